package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.ErrorCodeConstants;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.AsyEncAndDecResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.DigestResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SignatureByHashResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.SignatureResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.AsyResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EntVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.UserVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.RoundProcessDialog;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import android.util.Base64;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.util.CertTimeCheck;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.activity.SetPinActivity;
import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinActivityInterface;

/**
 * The only instance lives in securityServiceImpl and the constructor is private, so callers go
 * through one of the getInstance overloads, which also set up the static helpers.
 */
public class SecurityServiceImplLocal implements SecurityService {
    /**
     * Algorithm flag of the current user's signing certificate. The signature entry points read it
     * from securePreOperate under businessUserID + "LocalAlgFlag", the busQuery path takes it from
     * the server reply, and verifySignature copies it from Variables. signatureData maps "01" to
     * 101, "02" to 103 and any other value to 0.
     */
    public static String AlgFlag = "";
    /**
     * CA flag read together with AlgFlag. When it equals "SDCA00", signing with flag "1" goes
     * through signatureShanD instead of the generic signature call.
     */
    public static String CAFlag = "";
    /**
     * Public-key type taken from the busQuery reply or Variables and passed unchanged to every
     * downLoadCert call.
     */
    public static String PubKeyType = "";
    private static DigestResultVo abstractResultVo;
    private static ActivtyManager activtyManager;
    public static String appId = "";
    private static AsyEncAndDecResultVo asyEncAndDecResultVo;
    private static AsyResultVo asyResultVo;
    /**
     * Shared Context used for dialogs, PIN screens, certificate time checks and the factory. Each
     * getInstance(Context) call replaces it, so later operations run against whichever Context was
     * passed last.
     */
    private static Context context;
    /**
     * Last symmetric decryption result written by symDecrypt; kept in a static field, so it
     * outlives the call that produced it.
     */
    private static byte[] depassWord;
    /**
     * Last symmetric encryption result written by symEncrypt, kept in the same static way as
     * depassWord.
     */
    private static byte[] enpassWord;
    /**
     * Key-value store used for certificate flags, apply numbers, PIN error counters, platform
     * codes and the reversible PIN encryption. It is created only in getInstance(Context) when the
     * singleton is first built.
     */
    private static SecurePreOperate securePreOperate;
    /**
     * Singleton slot checked by both getInstance overloads; once set, it is never replaced.
     */
    private static SecurityService securityServiceImpl;
    /**
     * Factory assigned in the constructor. The symmetric, digest and verify methods use it to
     * fetch the SDK service for ConstantPartOfURL.sdk_switch on every call.
     */
    private static ServiceFactory serviceFactory;
    private static SignatureByHashResultVo signatureByHashResultVo;
    private static SignatureResultVo signatureResultVo;
    /**
     * Device id set only by the ten-argument signature. signatureDatas and resetPin prefix their
     * storage keys with it, as EquipmentID + businessUserID + "CSRalgorithm" and + "ContainerId".
     */
    private String EquipmentID;
    /**
     * Algorithm id shared by asymmetric encrypt/decrypt, getHash and verifySignature. resetPin
     * overwrites it with the stored CSR algorithm, and createCSRNEW then reads it.
     */
    private int algorithm;
    /**
     * Certificate apply or update number used by downLoadCert. asypart and the signing paths
     * reload it from securePreOperate, and when no first-time apply number exists, the update
     * number is used instead.
     */
    private String applyNum;
    private byte[] asyKey;
    private String businessCode;
    private String businessNo;
    private String businessUserID;
    private int cacheTime;
    private String cert;
    /**
     * Result of the most recent SDK checkPin call. Both checkPin helpers read its code right after
     * the call, and the catch blocks only log it when an earlier call left a value.
     */
    private ResultVo checkresult;
    /**
     * Container id obtained in modifyPin from getContainerIDByEquipmentID. Its PIN counter, lock
     * time and cached password are all keyed on this id.
     */
    private String containerId;
    /**
     * Content-encryption algorithm parsed in envelopedData; only 201 and 202 pass validation
     * there, and the value is passed to MakeP7EnvelopedData.
     */
    private int contentEncryAlgorithm;
    /**
     * Key-encryption algorithm parsed in envelopedData; 101, 102 and 103 pass validation there.
     */
    private int encryKeyAlgorithm;
    /**
     * Encryption mode set by asyEncrypt: 1 passes asyKey to the SDK as raw bytes, 2 passes it as a
     * String. asyCheckParams rejects any other value when encrypting.
     */
    private int encryptFlag;
    private EntVo entVo;
    private String envelopedData;
    private int errorNum;
    /**
     * Data to process in the current asymmetric, digest, envelope or verify operation. decrypt
     * reads it from here rather than from a parameter, so asyDecrypt must set it first.
     */
    private byte[] input;
    /**
     * Server time handed to CertTimeCheck.checkCertTimeByCert whenever asypart checks whether the
     * local certificate is still valid.
     */
    private String mServiceTime;
    private String newPin;
    private String oldPin;
    /**
     * Certificate workflow state: "apply", "update" or "". In the signing helpers, apply or update
     * lets a downloaded signing certificate take precedence, and after a successful download it
     * decides which stored apply number gets cleared.
     */
    private String operateFlag;
    /**
     * Decoded PKCS#7 envelope. The public ParseP7EnvelopedData stores it so that its PIN-dialog
     * callback, and asypart type 4, can pass it to the private parser later.
     */
    private byte[] pkcs7Envelope;
    /**
     * Context captured when the PIN dialog in the five-argument signaturepart fails. resetPin
     * opens the set-PIN screen on it, so resetPin relies on that failure having happened first.
     */
    private Context resetPinContext;
    private String sig;
    /**
     * Signature bytes from the last signing call. signatureData and signatureDatas test it for
     * null and Base64-encode it into the result, and verifySignature stores its input here too.
     */
    private byte[] sign;
    /**
     * Hash to be signed. Signing with flag "2" reads this field rather than the signContent
     * parameter, so both signatureByHash variants assign it before signing.
     */
    private byte[] signContentByte;
    /**
     * Signature structure type. In signatureData an empty value selects the six-argument SDK
     * signature, and any other value selects the seven-argument form that carries it.
     */
    private String signStructType;
    /**
     * Symmetric key bytes for envelope creation: the bytes of the random AES key string stored in
     * sig, created fresh on each envelope.
     */
    private byte[] symkey;
    private String userCode;
    private String userName;
    /**
     * Subject source for resetPin. When it is non-null, its name, unit, organisation, city,
     * province and country fill the CSR subject; otherwise entVo is used.
     */
    private UserVo userVo;
    private String TAG = "SecurityServiceImpl";
    /**
     * One dialog helper shared by every operation; show and dismiss calls from nested callbacks
     * all act on this object.
     */
    private RoundProcessDialog roundProcessDialogloding = new RoundProcessDialog();
    /**
     * Signing certificate from a download, reset to "" when each signature call starts. The
     * signing helpers return it instead of the SDK certificate only while operateFlag is apply or
     * update and the value is non-empty.
     */
    private String signCertDownload = "";
    private InputPinActivityCallBackResultVo inputPinCallBackResultVo = null;
    /**
     * Outcome of the last symmetric or digest call ("0" success, "1" failure), recorded together
     * with handlerDesc, handlerInput and handlerOutput just before message 1009 is posted.
     */
    private String handlerResult = "0";
    private String handlerDesc = "";
    private String handlerInput = "input is null";
    private String handlerOutput = "output is null";
    /**
     * Time in milliseconds taken in modifyPin when the container id arrives; it is compared with
     * lockPinTime to decide whether a locked PIN is unlocked.
     */
    private long oneMinBefore = 0L;
    private long oneMinAfter = 0L;
    /**
     * Lock timestamp read from securePreOperate under containerId + "locktime"; modifyPin unlocks
     * the PIN once at least 86400000 ms have passed since it.
     */
    private long lockPinTime = 0L;
    // 消息1009时重新检查SDK初始化
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Only message 1009 is handled. It is posted after each symmetric or digest result and
            // re-runs checkInitSDK. On success the current Variables business code and user id are
            // logged, and a failure is ignored.
            if (message.what == 1009) {
                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo result) {
                        LogHelper.e("-----business-1---->>", "test" + Variables.BusinessCode);
                        LogHelper.e("-----business-2---->>", "test" + Variables.businessUserID);
                    }

                    @Override
                    public void getFailResult(NetResultVo result) {
                    }
                });
            }
        }
    };
    /**
     * Switch values from ConstantPartOfURL that choose which network, view and SDK implementations
     * the factory returns in the constructor.
     */
    private String netSwitch = ConstantPartOfURL.net_switch;
    private String viewSwitch = ConstantPartOfURL.view_switch;
    private String sdkSwitch = ConstantPartOfURL.sdk_switch;
    private ExternalITFService externalITFService;
    private SecuritySDKService securitySDKService;
    private ViewService viewService;
    private NetResultVo netResult;

    /**
     * 私有构造
     */
    private SecurityServiceImplLocal() {
        // 业务系统或第三方SDK
        serviceFactory = ServiceFactoryImpl.getInstance(context);
        // The factory is obtained with the static context, which getInstance(Context) sets before
        // construction; the no-argument getInstance builds with whatever context is already
        // stored.
        externalITFService = serviceFactory.getExternalITFService(netSwitch);
        securitySDKService = serviceFactory.getSecuritySDKService(sdkSwitch);
        // 展现层
        viewService = serviceFactory.getViewService(viewSwitch);
        // One NetResultVo is reused by most asynchronous flows and handed to callers each time.
        // Each flow sets the code and description, and any field a flow does not set keeps the
        // value left by an earlier flow.
        netResult = new NetResultVo();
    }

    /**
     * 获取实例
     *
     * @param context
     * @return
     */
    public static SecurityService getInstance(Context context) {
        // The context is replaced on every call, even when the instance already exists, so later
        // dialogs and checks use the latest Context passed in.
        SecurityServiceImplLocal.context = context;
        // securePreOperate is created only here, together with the first instance; if the
        // no-argument overload builds the singleton first, this branch is skipped and the store is
        // never created.
        if (securityServiceImpl == null) {
            securityServiceImpl = new SecurityServiceImplLocal();
            // 业务单元间数据存取和逻辑实现操作类
            securePreOperate =
                    new SecurePreOperate(
                            SecurityServiceImplLocal.context);
        }
        // 业务单元或第三方交易Activity栈管理类
        if (activtyManager == null) {
            // The activity manager is looked up once and then kept; processFinish uses it to close
            // the current business unit's screens.
            activtyManager = ActivtyManager.getInstance();
        }
        return securityServiceImpl;
    }

    /**
     * 获取实例
     *
     * @return
     */
    public static SecurityService getInstance() {
        // Builds the instance if needed without touching context, securePreOperate or
        // activtyManager, so the Context overload must already have run for PIN and flag storage
        // to work.
        if (securityServiceImpl == null) {
            securityServiceImpl = new SecurityServiceImplLocal();
            return securityServiceImpl;
        } else {
            return securityServiceImpl;
        }
    }

    /**
     * 交易loading显示
     *
     * @param context
     */
    public void showRoundProcessDialog(Context context) {
        // Shows the loading dialog that has text; the signing and envelope flows use the text-less
        // variant below.
        roundProcessDialogloding.showRoundProcessDialog(context);
    }

    /**
     * Text-less loading dialog shown before most asynchronous SDK work. It is dismissed before a
     * PIN screen opens and shown again once a PIN is accepted.
     */
    public void showNonTextRoundProcessDialog(Context context) {
        roundProcessDialogloding.showRoundProcessDialogloading(context);
    }

    /**
     * 交易loading关闭
     *
     * @param context
     */
    public void dismissRoundProcessDialog(Context context) {
        // Dismisses the shared loading dialog on the given context; processFinish calls this too,
        // so the dialog may be dismissed more than once on some paths.
        roundProcessDialogloding.dissmissProcessDialog(context);
    }

    /**
     * 交易结束 loading隐藏,当前业务单元所有的Activity结束
     *
     * @param context
     */
    private void processFinish(Context context) {
        // Ends an operation by closing the loading dialog and then finishing every activity
        // tracked by ActivtyManager, including any PIN input screen still open.
        dismissRoundProcessDialog(context);
        // This runs after the caller's callback on most paths, so screens close after the result
        // has been delivered.
        activtyManager.finishAllActivity();
    }

    /**
     * Builds a fresh NetResultVo for the asymmetric paths; i = 1 puts data into encData and i = 2
     * into decData, and asypart also passes 3 and 4.
     */
    public NetResultVo returnResultasy(int i, String resultDesc,
                                       String ResultCode, byte[] data) {
        NetResultVo netresult = new NetResultVo();
        netresult.setResultCode(ResultCode);
        netresult.setResultDesc(resultDesc);
        // An empty array takes the first branch and no payload is stored. Null takes the else
        // branch, logs success and stores null, so every failure call that passes null, such as
        // returnResultasy(1, desc, "-3", null), sets encData to null.
        if (data != null && data.length == 0) {
            if (i == 1) {
                LogHelper.e(TAG, "加密失败------->>");
            }

        } else {
            LogHelper.e(TAG, "加密成功------->>");
            // Example: returnResultasy(2, encryptedPin, "0", plain) sets decData = plain; with i =
            // 3 or 4 neither payload field is set.
            if (i == 1) {
                netresult.setEncData(data);
            } else if (i == 2) {
                netresult.setDecData(data);
            }
        }

        return netresult;
    }

    /**
     * 返回给调用方的最终数据格式
     *
     * @param resultDesc 结果描述
     * @param ResultCode 结果编码
     * @param data       结果数据
     * @return
     */
    private NetResultVo returnResult(String resultDesc, String ResultCode, byte[] data) {
        // Builds the result for the digest path, which always stores the data in encData,
        // whichever operation produced it.
        NetResultVo netresult = new NetResultVo();
        netresult.setResultDesc(resultDesc);
        netresult.setResultCode(ResultCode);
        netresult.setEncData(data);
        return netresult;
    }

    /**
     * 签名：先检查参数，再初始化SDK并检查平台编码；
     * pin为空时弹出口令输入界面，否则解密并校验传入的口令后签名。
     *
     * @param signContent       签名原文
     * @param businessUserID    业务用户标识，长度不小于1且不超过32
     * @param businessCode      业务编号，长度不小于1且不超过10
     * @param businessType      业务类型，长度不小于1且不超过2
     * @param businessNo        业务流水号，长度不小于1且不超过32
     * @param pin               加密的证书口令，为空时由用户输入
     * @param signStructType    结构体类型
     * @param resultForShield
     */
    @Override
    public void signature(byte[] signContent, String businessUserID, String businessCode,
                          String businessType, String businessNo, String pin, String signStructType, ResultForShieldInterface resultForShield) {
        // The code is preset to PARAM_ERROR so each validation branch only sets a description. A
        // null array or string argument throws NullPointerException here before any callback runs.
        netResult.setResultCode(ErrorCodeConstants.PARAM_ERROR);
        // Length limits: businessUserID 1..32, businessCode 1..10, businessType 1..2, businessNo
        // 1..32. For example, an 11-character businessCode fails the businessCode check and the
        // caller is called back with PARAM_ERROR.
        if (signContent.length == 0) {
            netResult.setResultDesc("签名内容字段不正确");
            resultForShield.callback(netResult);
        } else if (businessUserID.length() > 32 || businessUserID.length() == 0) {
            netResult.setResultDesc("业务用户标识字段不正确");
            resultForShield.callback(netResult);
        } else if (businessCode.length() > 10 || businessCode.length() == 0) {
            netResult.setResultDesc("业务编号字段不正确");
            resultForShield.callback(netResult);
        } else if (businessType.length() > 2 || businessType.isEmpty()) {
            netResult.setResultDesc("业务类型字段不正确");
            resultForShield.callback(netResult);
        } else if (businessNo.length() > 32 || businessNo.length() == 0) {
            netResult.setResultDesc("业务流水号字段不正确");
            resultForShield.callback(netResult);
        } else {
            // The loading dialog is shown only after validation passes; it is dismissed before a
            // PIN screen opens and shown again before signing.
            showNonTextRoundProcessDialog(context);
            this.businessCode = businessCode;
            this.businessUserID = businessUserID;
            signCertDownload = "";
            this.businessNo = businessNo;
            // The Variables globals receive the same values because other code reads them, such as
            // the 1009 handler's log and the private envelope parser.
            Variables.BusinessCode = businessCode;
            Variables.businessUserID = businessUserID;
            this.signStructType = signStructType;
            // 该业务标识下已签名证书密码算法和CA信息
            AlgFlag =
                    securePreOperate.getCertFlag(Variables.businessUserID + "LocalAlgFlag");
            CAFlag =
                    securePreOperate.getCertFlag(Variables.businessUserID + "LocalCAFlag");

            LogHelper.e("--------->>", "流程提示1");
            // 初始化本地SDK
            externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {

                @Override
                public void getFailResult(NetResultVo result) {
                    resultForShield.callback(result);
                    processFinish(context);
                }

                @Override
                public void getSuccessResult(NetResultVo result) {
                    // When no cipher device id has been set yet, the business user id is used as
                    // the device id; every flow that initialises the SDK repeats this default.
                    if (null == Variables.CipherEquipmentID || "".equals(Variables.CipherEquipmentID)) {
                        Variables.CipherEquipmentID = businessUserID;
                    }
                    // Step 2: platform code check for the user. Only when it succeeds does the
                    // flow pick between the PIN dialog and the PIN passed in.
                    externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getFailResult(NetResultVo result) {
                            resultForShield.callback(result);
                            processFinish(context);
                        }

                        @Override
                        public void getSuccessResult(NetResultVo result) {
                            // An empty pin means the user types it in a dialog. Any other value is
                            // treated as a PIN encrypted by securePreOperate and is decrypted
                            // before checking.
                            if ("".equals(pin)) {
                                dismissRoundProcessDialog(context);
                                // The user id is stored under businessUserIDIntent before the
                                // dialog opens; signatureDatas reads this key back as its user id.
                                securePreOperate.setInfoOfCustomer(
                                        "businessUserIDIntent", businessUserID);
                                viewService.showInputPinActivity(context,
                                        new InputPinActivityInterface() {
                                            @Override
                                            public void callBackSucess(
                                                    Context context,
                                                    InputPinActivityCallBackResultVo result) {
                                                // A "-4" code from the dialog is passed to the
                                                // caller without calling processFinish; only codes
                                                // "-4" and "0" are handled here, and any other code
                                                // produces no callback.
                                                if ("-4".equals(result.getResultCode())) {
                                                    netResult.setResultCode("-4");
                                                    netResult.setResultDesc(result.getResultDesc());
                                                    resultForShield.callback(netResult);
                                                } else if ("0".equals(result.getResultCode())) {
                                                    // PIN entry that took 60000 ms or more is rejected
                                                    // as a timeout: for example, getTime() = 61000
                                                    // returns "-22" and nothing is signed.
                                                    if (result.getTime() >= 60000) {
                                                        netResult.setResultCode("-22");
                                                        netResult.setResultDesc("签名超时");
                                                        resultForShield.callback(netResult);
                                                    } else {
                                                        LogHelper.e("---签名方法------->>",
                                                                "走签名流程");
                                                        showNonTextRoundProcessDialog(context);
                                                        // Flag "1" signs the signContent array itself; the
                                                        // PIN from the dialog is plain text and goes
                                                        // straight to signatureData.
                                                        signatureData(result.getPin(), signContent, "1", resultForShield, context);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void callBackFail(
                                                    Context context,
                                                    InputPinActivityCallBackResultVo result) {
                                                // When the dialog fails, its own code and
                                                // description are passed on and the screens are
                                                // closed.
                                                netResult.setResultCode(result.getResultCode());
                                                netResult.setResultDesc(result.getResultDesc());
                                                resultForShield.callback(netResult);
                                                processFinish(context);
                                            }
                                        });
                            } else {
                                dismissRoundProcessDialog(context);
                                // The PIN that was passed in is decrypted and then checked against
                                // the SDK before any signing, so a wrong PIN also increments the
                                // stored error counter.
                                String decryptPin = securePreOperate.decrypt(pin);
                                String re = checkPin(decryptPin);
                                // checkPin returns "0" for success and "pin已锁" when locked; every
                                // other result, including "" and "验pin失败", is reported here as
                                // -20.
                                if ("0".equals(re)) {
                                    showNonTextRoundProcessDialog(context);
                                    signatureData(decryptPin, signContent, "1", resultForShield, context);
                                } else if ("pin已锁".equals(re)) {
                                    netResult.setResultCode("-23");
                                    netResult.setResultDesc("pin码已锁");
                                    resultForShield.callback(netResult);
                                    processFinish(context);
                                } else {
                                    netResult.setResultCode("-20");
                                    netResult.setResultDesc("pin码错误");
                                    resultForShield.callback(netResult);
                                    processFinish(context);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Drives the signing flow. The flow is callback-based: each path ends by passing netResult to the
     * caller's ResultForShieldInterface and then calling processFinish.
     *///签名结果

	private void signaturepart(final byte[] signContent, final String flag, final String pin, final ResultForShieldInterface resultForShield) {
		// Fetches business data first: the reply's AlgFlag, CAFlag and PubKeyType overwrite the
		// static fields and the Variables globals that the later signing and download calls use.
		externalITFService.busQuery(businessCode,
				new ExternalITFServiceNormalImpl.NetResult() {

					@Override
					public void getSuccessResult(NetResultVo businessResultVo) {
						LogHelper.e("----业务资料查询接口---->>", "成功");
						AlgFlag = businessResultVo.getAlgFlag();
						CAFlag = businessResultVo.getCAFlag();
						PubKeyType = businessResultVo.getPubKeyType();

						Variables.AlgFlag = AlgFlag;
						Variables.CAFlag = CAFlag;
						Variables.PubKeyType = PubKeyType;

						securePreOperate.getCertFlag(businessUserID + "CertFlag");

						// Without a pending certificate apply or update, the flow only obtains a
						// PIN and signs; with one, it also starts a certificate download.
						if (!("apply").equals(operateFlag)
								&& !("update").equals(operateFlag)) {
							// An empty pin opens the dialog; the callBackFail handler below does
							// nothing, so a failed dialog produces no callback from this path.
							if (("").equals(pin)) {
								securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
								dismissRoundProcessDialog(context);
								viewService.showInputPinActivity(context, new InputPinActivityInterface() {
									@Override
									public void callBackSucess(final Context context,
											InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
										// Unlike signature, a cancel code here also calls
										// processFinish after notifying the caller.
										if ("-4".equals(inputPinActivityCallBackResultVo.getResultCode())) {
											netResult.setResultCode(inputPinActivityCallBackResultVo.getResultCode());
											netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
											resultForShield.callback(netResult);
											processFinish(context);
										} else if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {

											// Same 60-second limit as the public signature entry
											// points; a slower entry produces -22 and closes the
											// screens.
											if (inputPinActivityCallBackResultVo.getTime() >= 60000L) {
												netResult.setResultCode("-22");
												netResult.setResultDesc("签名超时");
												resultForShield.callback(netResult);
												processFinish(context);
											} else {
												LogHelper.e("---签名方法------->>", "走签名流程");
												showNonTextRoundProcessDialog(context);
												signatureData(inputPinActivityCallBackResultVo.getPin(), signContent,flag,resultForShield, context);
											}
										}
									}

									@Override
									public void callBackFail(Context context,
											InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

									}
								});
							} else {
								// The screens are finished before the passed-in PIN is checked;
								// the failure branches below call processFinish again.
								processFinish(context);
								String decryptedPin = securePreOperate.decrypt(pin);
								String checkPin = checkPin(decryptedPin);
								if("0".equals(checkPin)){
									signatureData(decryptedPin, signContent,flag,resultForShield, context);
								}else if("pin已锁".equals(checkPin)){
									netResult.setResultCode("-23");
									netResult.setResultDesc("pin码已锁");
									resultForShield.callback(netResult);
									processFinish(context);
								}else{
									netResult.setResultCode("-20");
									netResult.setResultDesc("pin码错误");
									resultForShield.callback(netResult);
									processFinish(context);
								}
							}
						} else if (("").equals(pin)) {
							// Apply/update flow with the PIN typed by the user: the apply number
							// is looked up after the PIN arrives, and signing does not wait for
							// the download.
							securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
							dismissRoundProcessDialog(context);
							viewService.showInputPinActivity(context, new InputPinActivityInterface() {

								@Override
								public void callBackSucess(final Context context,
										InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
									if ("-4"
											.equals(inputPinActivityCallBackResultVo
													.getResultCode())) {
										netResult.setResultCode(inputPinActivityCallBackResultVo.getResultCode());
										netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
										resultForShield.callback(netResult);
										processFinish(context);
									}else if ("0".equals(inputPinActivityCallBackResultVo
											.getResultCode())) {

										// The first-time apply number takes precedence. Example:
										// ApplyNum "" and ApplyNumUpdate "U7" give applyNum "U7";
										// if both are empty, no download starts.
										applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
										final String applyNumIntent = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
										if(applyNum.isEmpty() && !applyNumIntent.isEmpty()){
											applyNum = applyNumIntent;
										}
										/**
										 * 异步下载证书，不影响正常功能
										 */
										if(!applyNum.isEmpty()){
											// The download runs in the background. When it
											// succeeds, the certificate is saved through
											// savePfxCert and both results are ignored, and
											// signing continues at once below with whatever
											// certificate the SDK holds.
											externalITFService.downLoadCert(
													businessCode,
													businessUserID,
													applyNum,
													AlgFlag,
													CAFlag,
													PubKeyType,
													inputPinActivityCallBackResultVo.getPin(),
													new ExternalITFServiceNormalImpl.NetResult() {

														@Override
														public void getSuccessResult(
																NetResultVo netResultForDownLoadCert) {
															// 如果证书下载成功则将下载的证书信息保存下来，不需要弹出提示
															LogHelper.e("-------签名---异步下载证书结果码-->>", netResultForDownLoadCert.getResultCode());
															LogHelper.e("-------签名---异步下载证书结果描述-->>", netResultForDownLoadCert.getResultDesc());

															// Only result code "0" leads to saving the
															// downloaded certificate; any other code is just
															// logged.
															if("0".equals(netResultForDownLoadCert.getResultCode())){
																externalITFService.savePfxCert(
																		netResultForDownLoadCert.getCertID(),
																		netResultForDownLoadCert.getSignCert(),
																		netResultForDownLoadCert.getEncCert(),
																		netResultForDownLoadCert.getPfxCertPin(),
																		businessUserID,
																		new ExternalITFServiceNormalImpl.NetResult() {
																			@Override
																			public void getSuccessResult(NetResultVo netResultForSavePfxCert) {// 保存pfx证书

																			}
																			@Override
																			public void getFailResult(NetResultVo netResultForSavePfxCert) {}
																		});
															}
														}

														@Override
														public void getFailResult(NetResultVo netResultForDownLoadCert) {
															LogHelper.e("-------签名---异步下载证书结果码-->>", netResultForDownLoadCert.getResultCode());
															LogHelper.e("-------签名---异步下载证书结果描述-->>", netResultForDownLoadCert.getResultDesc());
														}
													});
										}
										// Signing starts right after the download request, so the
										// signature may use the certificate that existed before
										// the download finishes.
										showNonTextRoundProcessDialog(context);
										signatureData(inputPinActivityCallBackResultVo.getPin(), signContent,flag,resultForShield, context);
									}
								}

								@Override
								public void callBackFail(
										Context context,
										InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
									
								}
							});
						} else {
							// PIN passed in during an apply/update flow: it is decrypted and
							// checked first; on success a download starts with the applyNum field
							// as it stands, and signing follows without waiting for it.
							String decryptedPin = securePreOperate.decrypt(pin);
							String checkPin = checkPin(decryptedPin);
							if ("0".equals(checkPin)) {
								externalITFService.downLoadCert(
										businessCode,
										businessUserID,
										applyNum,
										AlgFlag,
										CAFlag,
										PubKeyType,
										decryptedPin,
										new ExternalITFServiceNormalImpl.NetResult() {

											@Override
											public void getSuccessResult(
													NetResultVo netResultForDownLoadCert) {
												LogHelper.e("-------签名---异步下载证书结果码-->>", netResultForDownLoadCert.getResultCode());
												LogHelper.e("-------签名---异步下载证书结果描述-->>", netResultForDownLoadCert.getResultDesc());
											}

											@Override
											public void getFailResult(NetResultVo netResultForDownLoadCert) {
												LogHelper.e("-------签名---异步下载证书结果码-->>", netResultForDownLoadCert.getResultCode());
												LogHelper.e("-------签名---异步下载证书结果描述-->>", netResultForDownLoadCert.getResultDesc());
											}
										});
								// The download's outcome is only logged, and signing proceeds with
								// the decrypted PIN.
								signatureData(decryptedPin,signContent,flag,resultForShield,context);
							}else if("pin已锁".equals(checkPin)){
								netResult.setResultCode("-23");
								netResult.setResultDesc("证书密码已锁");
								resultForShield.callback(netResult);
								processFinish(context);
							}else{
								netResult.setResultCode("-20");
								netResult.setResultDesc("证书密码错误");
								resultForShield.callback(netResult);
								processFinish(context);
							}
						}
					}

					// If the business query fails, its result goes to the caller unchanged and the
					// screens close.
					@Override
					public void getFailResult(NetResultVo netResultForBuz) {
						LogHelper.e("---------->>", "业务资料查询失败");
						resultForShield.callback(netResultForBuz);
						processFinish(context);
					}
				});
	}

	private void signatureDatas(final String pin, byte[] signContent ,String flag, final ResultForShieldInterface resultForShield, final Context context) {
		LogHelper.e("-------------->", "---进入四合一签名---");
		// The algorithm comes from the value stored for this device and user under EquipmentID +
		// businessUserID + "CSRalgorithm" and not from AlgFlag. Example: a stored "103" gives
		// algId 103, and a non-numeric or empty value is caught and leaves 0.
		String platCodes = securePreOperate.getPlatCode(EquipmentID+businessUserID+"CSRalgorithm");
		int algId = 0;
		try {
			algId = Integer.parseInt(platCodes);
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		}


		ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
		// The businessUserID field is replaced by the value stored under businessUserIDIntent; in
		// the ten-argument flows that is the container name. From here on it is used for signing,
		// getCert and the platform code key.
		businessUserID = securePreOperate.getInfoOfCustomer("businessUserIDIntent");

		// Flag "1" signs the signContent parameter with content type 1; flag "2" signs the
		// signContentByte field with content type 2 and ignores signContent.
		if(("1").equals(flag)){
			// CAFlag "SDCA00" switches to the signatureShanD call, whose last argument is 0 and
			// which takes no structure type.
			if (CAFlag.equals("SDCA00")) {
				LogHelper.e("进去","山东");
				sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signatureShanD(algId, 1 , signContent , pin, businessUserID, 0);
			} else {
				LogHelper.e("----sdk签名入参----->>", "-1--" + algId);
				LogHelper.e("----sdk签名入参----->>", "-2--" + signContent);
				LogHelper.e("----sdk签名入参----->>", "-3--***");
				LogHelper.e("----sdk签名入参----->>", "-4--" + businessUserID);
				LogHelper.e("----sdk签名入参----->>", "-5--" + signStructType);
				// The seven-argument SDK signature receives signStructType and the fixed extension
				// string "扩展字段".
				sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(algId, 1 ,signContent ,pin, businessUserID , signStructType , "扩展字段");
			}
		}else if(("2").equals(flag)){
			LogHelper.e("--------->>", "非标准签名的核心流程");
			LogHelper.e("----1----->>", "---" + algId);
			LogHelper.e("----2----->>", "---" + signContentByte);
			LogHelper.e("----3----->>", "---***");
			LogHelper.e("----4----->>", "---" + businessUserID);
			LogHelper.e("----5----->>", "---" + 0);
			// The hash path passes the structure type in the same way, and always takes the
			// generic signature call whatever CAFlag holds.
			sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(algId,
					2,
					signContentByte,
					pin,
					businessUserID,
					signStructType,
					"扩展字段");
		}
		LogHelper.e("sign", "" + sign);
		// A null signature is the only failure signal checked; it is reported as SIGN_ERROR with
		// "签名失败".
		if (null == sign) {
			netResult.setResultCode(ErrorCodeConstants.SIGN_ERROR);
			netResult.setResultDesc("签名失败");
			resultForShield.callback(netResult);
			processFinish(context);
		} else {
			// Certificate type 0 is requested, the same type getCert returns as the signing
			// certificate.
			String signCertificate = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getCert(Variables.appId, 0, businessUserID);
			String certificate;
			/**
			 * 申请或更新证书时，优先使用下载申请证书接口得到的签名证书
			 * */
			if(("apply").equals(operateFlag) || ("update").equals(operateFlag)){
				// During apply or update, a certificate delivered by download takes precedence
				// over the SDK one; an empty or null download falls back to the SDK certificate.
				if(signCertDownload != null && !"".equals(signCertDownload)){
					certificate = signCertDownload;
				}else{
					certificate = signCertificate;
				}
			}else{
				certificate = signCertificate;
			}

			// The platform code stored under user + "platFormId" forms the prefix of the signature
			// serial number.
			String platCode = securePreOperate.getPlatCode(businessUserID+"platFormId");
			// Example: platCode "P01" and currentTimeMillis 1234 give serial "P011234"; an empty
			// platCode leaves just the timestamp.
			String serialNumberForSignature = platCode + String.valueOf(System.currentTimeMillis());
			netResult.setResultCode(ErrorCodeConstants.SUCCESS);
			// On success the description carries the PIN re-encrypted by securePreOperate, so the
			// caller can pass it back as the pin argument and skip the dialog next time.
			String encryptedPin = securePreOperate.encrypt(pin);
			netResult.setResultDesc(encryptedPin);
			// The signature is Base64-encoded with NO_WRAP, giving one line without line breaks.
			netResult.setSignData(Base64.encodeToString(sign, Base64.NO_WRAP));
			netResult.setSignCert(certificate);
			// The caller's business serial number is returned unchanged next to the generated
			// signature serial.
			netResult.setSerialNumberForRequest(businessNo);
			netResult.setSerialNumberForSignature(serialNumberForSignature);
			resultForShield.callback(netResult);
			processFinish(context);
		}
	}

	private void signatureData(final String pin, byte[] signContent ,String flag, final ResultForShieldInterface resultForShield, final Context context) {
		int algId = 0;
		// The algorithm id comes from the static AlgFlag: "01" gives 101, "02" gives 103, and any
		// other value, including "", gives 0, which is still passed to the SDK.
		if ("01".equals(AlgFlag)) {
			algId = 101;
		} else if ("02".equals(AlgFlag)) {
			algId = 103;
		}


		ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
		// Same flag meaning as in signatureDatas, but the user id is the businessUserID field as
		// it stands and no businessUserIDIntent lookup takes place.
		if(("1").equals(flag)){
			if (CAFlag.equals("SDCA00")) {
				LogHelper.e("进去", "山东");
				sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signatureShanD(algId, 1 , signContent , pin, businessUserID, 0);
			} else {
				// A non-empty structure type uses the seven-argument signature; an empty one,
				// which the eight-argument signatureByHash sets on purpose, uses the six-argument
				// form with a trailing 0.
				if(!("").equals(signStructType)){
					sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(algId,
							1 ,signContent ,pin, businessUserID , signStructType , "扩展字段");
				}else{
					sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(algId,
							1,
							signContent,
							pin,
							businessUserID,
							0);
				}
			}
		}else if(("2").equals(flag)){
			LogHelper.e("--------->>", "非标准签名的核心流程");
			LogHelper.e("----1----->>", "---" + algId);
			LogHelper.e("----2----->>", "---" + signContentByte);
			LogHelper.e("----3----->>", "---***");
			LogHelper.e("----4----->>", "---" + businessUserID);
			LogHelper.e("----5----->>", "---" + 0);
			// The hash path signs signContentByte with content type 2 and always uses the
			// six-argument form, whatever signStructType holds.
			sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(algId, 2,
					signContentByte,pin, businessUserID,0);
		}

		LogHelper.e("sign", "" + sign);
		// Success and failure are handled exactly as in signatureDatas: a null signature gives
		// SIGN_ERROR, anything else gives the certificate, serials and the re-encrypted PIN.
		if (null == sign) {
			netResult.setResultCode(ErrorCodeConstants.SIGN_ERROR);
			netResult.setResultDesc("签名失败");
			resultForShield.callback(netResult);
			processFinish(context);
		} else {
			LogHelper.e("---------------->>", "签名后取证书"+businessUserID);
			// The certificate is looked up by the current businessUserID after signing, so it
			// matches the user that was passed to the SDK.
			String signCertificate = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getCert(Variables.appId, 0, businessUserID);
			String certificate;
			/**
			 * 申请或更新证书时，优先使用下载申请证书接口得到的签名证书
			 * */
			if(("apply").equals(operateFlag) || ("update").equals(operateFlag)){
				if(signCertDownload != null && !"".equals(signCertDownload)){
					certificate = signCertDownload;
				}else{
					certificate = signCertificate;
				}
			}else{
				certificate = signCertificate;
			}

			// Example: a stored platCode "A9" and time 50 give serial "A950".
			String platCode = securePreOperate.getPlatCode(businessUserID+"platFormId");
			String serialNumberForSignature = platCode + String.valueOf(System.currentTimeMillis());
			netResult.setResultCode(ErrorCodeConstants.SUCCESS);
			String encryptedPin = securePreOperate.encrypt(pin);
			netResult.setResultDesc(encryptedPin);
			netResult.setSignData(Base64.encodeToString(sign, Base64.NO_WRAP));
			netResult.setSignCert(certificate);
			netResult.setSerialNumberForRequest(businessNo);
			netResult.setSerialNumberForSignature(serialNumberForSignature);
			// The caller is notified before the screens are closed, as on every other finishing
			// path.
			resultForShield.callback(netResult);
			processFinish(context);
			LogHelper.e("内部流程走万", "成功");
		}
	}

	@Override
	public void signatureByHash(final byte[] signContentHash,final int hashAlgorithm,
								final String businessUserID, final String businessCode,
								final String businessType,final String businessNo,
								final String pin, final ResultForShieldInterface resultForShield) {
		// Each validation below ends with an early return, so a single bad field produces exactly
		// one parameter-error callback.
		netResult.setResultCode(ErrorCodeConstants.PARAM_ERROR);
		// 检查待签名的内容
		if (signContentHash.length == 0) {
			// The description strings in this method are written as Unicode escapes; the messages
			// are for the caller and the code does not branch on them.
			netResult.setResultDesc("\u7b7e\u540d\u5185\u5bb9\u5b57\u6bb5\u4e0d\u6b63\u786e");
			resultForShield.callback(netResult);
			return;
		}
		// The hash algorithm is only checked for zero; after this check the value is not used
		// further down.
		if(hashAlgorithm == 0 ){
			netResult.setResultDesc("\u6742\u51d1\u7b97\u6cd5\u5b57\u6bb5\u4e0d\u6b63\u786e");
			resultForShield.callback(netResult);
			return;
		}
		// Same length limits as signature: user id 1..32, business code 1..10, type 1..2, serial
		// 1..32.
		if (businessUserID.length() > 32 || businessUserID.length() ==0) {
			netResult.setResultDesc("\u4e1a\u52a1\u7528\u6237\u6807\u8bc6\u5b57\u6bb5\u4e0d\u6b63\u786e");
			resultForShield.callback(netResult);
			return;
		}
		if (businessCode.length() > 10 || businessCode.length() ==0) {
			netResult.setResultDesc("\u4e1a\u52a1\u7f16\u53f7\u5b57\u6bb5\u4e0d\u6b63\u786e");
			resultForShield.callback(netResult);
			return;
		}
		if (businessType.length() > 2 || businessType.isEmpty()) {
			netResult.setResultDesc("\u4e1a\u52a1\u7c7b\u578b\u5b57\u6bb5\u4e0d\u6b63\u786e");
			resultForShield.callback(netResult);
			return;
		}
		if (businessNo.length() > 32 || businessNo.length() ==0) {
			netResult.setResultDesc("\u4e1a\u52a1\u6d41\u6c34\u53f7\u5b57\u6bb5\u4e0d\u6b63\u786e");
			resultForShield.callback(netResult);
			return;
		}

		// The loading dialog is shown only after every check has passed.
		showNonTextRoundProcessDialog(context);

		// The fields set here stay in place across the asynchronous steps, and signatureData reads
		// them later.
		this.businessCode = businessCode;
		this.businessUserID = businessUserID;

			signCertDownload = "";

		// Signing with flag "2" reads this field rather than a parameter, so it must be set before
		// any callback can sign.
		signContentByte = signContentHash;
		this.businessNo = businessNo;

		Variables.BusinessCode = businessCode;
		Variables.businessUserID = businessUserID;

		// An empty structure type makes signatureData use the six-argument SDK signature for this
		// variant.
		signStructType = "";

		// 读取本地保存的算法标识和CA标识
		AlgFlag = securePreOperate.getCertFlag(Variables.businessUserID + "LocalAlgFlag");
		// The flags are read from local storage for the user just copied into Variables, not from
		// a server query.
		CAFlag = securePreOperate.getCertFlag(Variables.businessUserID + "LocalCAFlag");

		LogHelper.e("--------->>", "\u6d41\u7a0b\u63d0\u793a2");
		// 初始化SDK
		externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
			@Override
			public void getFailResult(NetResultVo netResultVoSDK) {
				resultForShield.callback(netResultVoSDK);
				processFinish(context);
			}

			@Override
			public void getSuccessResult(NetResultVo netResultVoSDK) {
				// Same default device id as the other flows: if none is set, the business user id
				// is used.
				if (Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
					Variables.CipherEquipmentID = businessUserID;
				}

				// 校验平台码
				externalITFService.checkPlatCode(businessUserID,
						new ExternalITFServiceNormalImpl.NetResult() {
							@Override
							public void getFailResult(NetResultVo netResultVOCert) {
								resultForShield.callback(netResultVOCert);
								processFinish(context);
							}

							@Override
							public void getSuccessResult(NetResultVo netResultVOCert) {
								// Empty pin opens the dialog; otherwise the encrypted PIN is
								// decrypted and checked locally.
								if ("".equals(pin)) {
									dismissRoundProcessDialog(context);
									//存入本地缓存上下文
									securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
									// The dialog result decides between cancel, timeout and
									// signing; other codes get no callback in this handler.
									viewService
											.showInputPinActivity(
													context,
													new InputPinActivityInterface() {
														public void callBackSucess(
																final Context context,
																InputPinActivityCallBackResultVo inputResultVo) {
															// Cancel ("-4") is reported without closing the
															// screens here.
															if(("-4").equals(inputResultVo.getResultCode())){
																netResult.setResultCode("-4");
																netResult.setResultDesc(inputResultVo.getResultDesc());
																resultForShield.callback(netResult);
															}else if("0".equals(inputResultVo.getResultCode())){
																// Example: getTime() = 59999 signs; 60000 is
																// reported as -22.
																if (inputResultVo.getTime() >= 60 * 1000) {
																	netResult.setResultCode("-22");
																	netResult.setResultDesc("\u7b7e\u540d\u8d85\u65f6");
																	resultForShield.callback(netResult);
																} else {
																	LogHelper.e("---\u7b7e\u540d\u65b9\u6cd5------->>", "\u8d70\u7b7e\u540d\u6d41\u7a0b");
																	showNonTextRoundProcessDialog(context);
																	// signContentHash is passed, but with flag "2"
																	// signatureData signs the signContentByte field set
																	// above.
																	signatureData(inputResultVo.getPin(), signContentHash,
																			"2", resultForShield,context);
																}
															}
														}

														@Override
														public void callBackFail(
																Context context,
																InputPinActivityCallBackResultVo inputResultVo) {
															// A dialog failure is passed on unchanged and the
															// screens close.
															netResult.setResultCode(inputResultVo.getResultCode());
															netResult.setResultDesc(inputResultVo.getResultDesc());
															resultForShield.callback(netResult);
															processFinish(context);
														}
													});

								} else {
									dismissRoundProcessDialog(context);
									// The passed-in PIN is decrypted, then checked through
									// checkPin, which updates the error counter for
									// businessUserID.
									String pinDecrypt = securePreOperate
											.decrypt(pin);
									String resultCheck = checkPin(pinDecrypt);
									// Only "0" signs; a locked PIN gives -23 and anything else
									// gives -20.
									if ("0".equals(resultCheck)) {
										showNonTextRoundProcessDialog(context);

										// pin不为空，为本地进行比较
										signatureData(pinDecrypt, signContentHash,
												"2", resultForShield,context);

									} else {
										if ("pin\u5df2\u9501".equals(resultCheck)) {
											netResult.setResultCode("-23");
											netResult.setResultDesc("pin\u7801\u5df2\u9501");
											resultForShield.callback(netResult);
											processFinish(context);
										} else {
											netResult.setResultCode("-20");
											netResult.setResultDesc("pin\u7801\u9519\u8bef");
											resultForShield.callback(netResult);
											processFinish(context);
										}
									}
								}

							}

						});
			}
		});
	}

	@Override
	public void asyEncrypt(String businessUserID, String businessCode, int algorithm, int encryFlag,
						   byte[] asyKey, byte[] input, ResultForShieldInterface resultForShield) {
		// The arguments are kept in fields because validation and the later encrypt call read them
		// from there rather than from parameters.
		this.businessUserID = businessUserID;
		this.businessCode = businessCode;
		this.algorithm = algorithm;
		this.encryptFlag = encryFlag;
		this.asyKey = asyKey;
		this.input = input;

		LogHelper.e("logs", "\u8fdb\u5165\u975e\u5bf9\u79f0\u52a0\u5bc6\u6d41\u7a0b>>");
		// Mode 1 means encrypt; encryption never asks for a PIN, so pin is "".
		asyCheckParams(1, input, resultForShield,"");
	}


	@Override
	public void asyDecrypt(String businessUserID, String businessCode, int algorithm,
						byte[] input, String pin,ResultForShieldInterface resultForShield) {

		// encryptFlag and asyKey are not assigned here, and the decrypt checks in asyCheckParams
		// do not look at them.
		this.businessUserID = businessUserID;
		this.businessCode = businessCode;
		this.algorithm = algorithm;
		this.input = input;

		LogHelper.e("logs", "\u8fdb\u5165\u975e\u5bf9\u79f0\u89e3\u5bc6\u6d41\u7a0b>>");
		// Mode 2 means decrypt; an empty pin makes the flow ask the user for one.
		asyCheckParams(2, input, resultForShield, pin);
	}

	private void asyCheckParams(final int flag, final byte[] input, final ResultForShieldInterface resultForShield, final String pin) {

		// Validation failures are built with returnResultasy(1, ..., "-3", null) whatever the
		// mode; no loading dialog has been shown yet, so none is dismissed.
		if (businessUserID == null || businessUserID.equals("")) {
			resultForShield.callback(returnResultasy(1, "\u53c2\u6570\u9519\u8bef\uff1a\u4e1a\u52a1\u7528\u6237\u6807\u8bc6\u5b57\u6bb5\u4e0d\u6b63\u786e", "-3", null));
			return;
		} else if (businessCode == null || businessCode.equals("")) {
			resultForShield.callback(returnResultasy(1, "\u53c2\u6570\u9519\u8bef\uff1a\u4e1a\u52a1\u7f16\u53f7\u5b57\u6bb5\u4e0d\u6b63\u786e", "-3", null));
			return;
		} else if (!(algorithm == 101 || algorithm == 103)) {
			resultForShield.callback(returnResultasy(1, "\u53c2\u6570\u9519\u8bef\uff1a\u7b97\u6cd5\u6807\u8bc6\u5b57\u6bb5\u4e0d\u6b63\u786e", "-3", null));
			return;
		} else if (flag == 1 && (encryptFlag != 1 && encryptFlag != 2)) {
			resultForShield.callback(returnResultasy(1, "\u53c2\u6570\u9519\u8bef\uff1a\u52a0\u5bc6\u6807\u8bc6\u5b57\u6bb5\u4e0d\u6b63\u786e", "-3", null));
			return;
		} else if (flag == 1 && (asyKey == null || asyKey.length == 0)) {
			resultForShield.callback(returnResultasy(1, "\u53c2\u6570\u9519\u8bef\uff1a\u516c\u94a5/\u8bc1\u4e66\u5b57\u6bb5\u4e0d\u6b63\u786e", "-3", null));
			return;
		} else if (flag == 1 && (input == null || input.length == 0)) {
			resultForShield.callback(returnResultasy(1, "\u53c2\u6570\u9519\u8bef\uff1a\u5f85\u5904\u7406\u5b57\u6bb5\u4e0d\u6b63\u786e", "-3", null));
			return;
		}

		LogHelper.e("--------->>", "\u6d41\u7a0b\u63d0\u793a1");
		// 初始化SDK
		externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
			@Override
			public void getFailResult(NetResultVo netResultVoSDK) {
				resultForShield.callback(netResultVoSDK);
				processFinish(context);
			}

			@Override
			public void getSuccessResult(NetResultVo netResultVoSDK) {
				// Same default device id pattern as the signing flows.
				if (Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
					Variables.CipherEquipmentID = businessUserID;
				}

				// 校验平台码
				externalITFService.checkPlatCode(businessUserID,
						new ExternalITFServiceNormalImpl.NetResult() {
							@Override
							public void getFailResult(NetResultVo netResultVOCert) {
								resultForShield.callback(netResultVOCert);
								processFinish(context);
							}

							@Override
							public void getSuccessResult(NetResultVo netResultVOCert) {
								// Encryption goes straight to encrypt once the platform code check
								// passes, with no certificate or PIN step.
								if (flag == 1) {
									encrypt(context, 1, resultForShield);
								} else if (flag == 2) {
									// Decryption asks for the PIN in a dialog when pin is empty;
									// otherwise it decrypts and checks the one passed in.
									if ("".equals(pin)) {
										// businessUserIDIntent is stored before the dialog opens,
										// as in the signing flows.
										securePreOperate.setInfoOfCustomer(
												"businessUserIDIntent", businessUserID);
										viewService.showInputPinActivity(
												context,
												new InputPinActivityInterface() {
													public void callBackSucess(
															Context context,
															InputPinActivityCallBackResultVo result) {
														LogHelper.e("---\u975e\u5bf9\u79f0\u52a0\u89e3\u5bc6\u65b9\u6cd5------->>", "\u8d70\u975e\u5bf9\u79f0\u52a0\u89e3\u5bc6\u6d41\u7a0b");
														// Unlike signing, this path applies no time limit to
														// the dialog result before decrypting. Any code other
														// than "0" is passed back to the caller.
														if ("0".equals(result.getResultCode())) {
															showNonTextRoundProcessDialog(context);
															decrypt(context, result.getPin(), 2, resultForShield);
														} else {
															// Any dialog code other than "0", including cancel,
															// is passed back through returnResultasy(2, ...)
															// with no payload.
															resultForShield.callback(returnResultasy(2, result.getResultDesc(), result.getResultCode(), null));
															processFinish(SecurityServiceImplLocal.context);
														}

													}

													@Override
													public void callBackFail(Context context, InputPinActivityCallBackResultVo result) {
														// processFinish here uses the static context and not
														// the callback's Context parameter.
														resultForShield.callback(returnResultasy(2, result.getResultDesc(), result.getResultCode(), null));
														processFinish(SecurityServiceImplLocal.context);
													}
												});

									} else {
										// A passed-in PIN is decrypted and checked, and decrypt
										// runs only when checkPin returns "0".
										String pinDecrypt = securePreOperate.decrypt(pin);
										String resultCheck = checkPin(pinDecrypt);
										if ("0".equals(resultCheck)) {
											showNonTextRoundProcessDialog(context);

											// pin不为空，为本地进行比较
											decrypt(context, pinDecrypt, 2, resultForShield);

										} else {
											if ("pin\u5df2\u9501".equals(resultCheck)) {
												netResult.setResultCode("-23");
												netResult.setResultDesc("pin\u7801\u5df2\u9501");
												resultForShield.callback(netResult);
												processFinish(context);
											} else {
												netResult.setResultCode("-20");
												netResult.setResultDesc("pin\u7801\u9519\u8bef");
												resultForShield.callback(netResult);
												processFinish(context);
											}
										}
									}
								}

							}
						});
			}
		});
	}

    //type为1部分为加密所用   type为2部分为解密所用   type为3为数字信封封装所用   type为4为拆数字信封所用
    private void asypart(final int type,final ResultForShieldInterface cInterface,String pin) {
        // Type 1 encrypts, 2 decrypts, 3 builds an envelope and 4 opens one. The first split is
        // whether the SDK holds a type-0 certificate for the user.
        String cert = securitySDKService.getCert(Variables.appId, 0, businessUserID);
        //查询证书申请流水号
        applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
        //查询证书更新流水号
        String applyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");


        // A null or empty certificate means none is installed yet; the outer else then looks for a
        // pending apply or update.
        if (cert != null && !"".equals(cert)) {
            // Encryption only needs the certificate to be valid in time, and no PIN is involved.
            if (type == 1) {
                //加密   + 证书有效性验证
                //验证证书

                long certCheckResult = CertTimeCheck.checkCertTimeByCert(SecurityServiceImplLocal.context, mServiceTime, Variables.appId, businessUserID);
                // checkCertTimeByCert returns a long: above 0 means valid, 0 means expired, which
                // is also recorded under user + "OUTTIMECERT", and below 0 is an error reported as
                // -4.
                if (certCheckResult > 0) {
                    LogHelper.e("---------->>","证书正常");
                    encrypt(context, type, cInterface);

                } else if (certCheckResult == 0) {

                    // The expiry marker "outtime" is stored under businessUserID + "OUTTIMECERT"
                    // before -9 is reported.
                    securePreOperate.setInfoOfCustomer(businessUserID + "OUTTIMECERT", "outtime");
                    LogHelper.e("---------->>","证书已过期");
                    cInterface.callback(returnResultasy(type, "证书已过期", "-9", null));
                    processFinish(context);
                } else {
                    LogHelper.e("---------->>","系统异常");
                    cInterface.callback(returnResultasy(type, "验证证书有效出错--系统异常", "-4", null));
                    processFinish(context);
                }
            }else if(type==3){
                //验证证书
                long certCheckResult = CertTimeCheck.checkCertTimeByCert(context, mServiceTime,
                        Variables.appId, businessUserID);

                if (certCheckResult > 0) {
                    LogHelper.e("---------->>","证书正常");
                    LogHelper.e("---------->>","开始封装数字信封");
                    LogHelper.e("-----证书----->>","开始封装数字信封" + this.cert);
                    // The recipient certificate is the Base64 this.cert field set by envelopedData
                    // or verifySignature, not the local certificate just fetched.
                    byte[] mCertList = Base64.decode(this.cert.getBytes(), Base64.NO_WRAP);
                    // A fresh random AES key string is created for each envelope, and its bytes
                    // become the content key handed to the SDK.
                    sig = EncryptionUtil.getAutoCreateAESKey();
                    symkey = sig.getBytes();
                    LogHelper.e("-----秘钥byte----->>","开始封装数字信封"+symkey);
                    LogHelper.e("-----对称全部入参1----->>","开始封装数字信封"+contentEncryAlgorithm);
                    LogHelper.e("-----对称全部入参3----->>","开始封装数字信封"+ Base64.encodeToString(input, Base64.NO_WRAP));
                    LogHelper.e("-----非对称全部入参8----->>","开始封装数字信封"+encryKeyAlgorithm);

                    // The SDK wraps the content key with the recipient certificate and encrypts
                    // input with it; a null reply means failure.
                    byte[] envelopedData = securitySDKService.MakeP7EnvelopedData(encryKeyAlgorithm, mCertList, contentEncryAlgorithm, symkey, input);

                    // A null envelope is reported as -18 and the method returns, so the success
                    // assignments below are skipped.
                    if (envelopedData == null) {
                        netResult.setResultCode("-18");
                        netResult.setResultDesc("封装数字信封失败");
                        cInterface.callback(netResult);
                        processFinish(context);
                        return;
                    }

                    // On success the envelope bytes go into envelopedData on the shared result
                    // object.
                    netResult.setResultCode(ErrorCodeConstants.SUCCESS);
                    netResult.setResultDesc("成功");
                    netResult.setEnvelopedData(envelopedData);
                    cInterface.callback(netResult);
                    processFinish(context);
                } else if (certCheckResult == 0) {
                    securePreOperate.setInfoOfCustomer(businessUserID + "OUTTIMECERT", "outtime");
                    LogHelper.e("---------->>","证书已过期");
                    cInterface.callback(returnResultasy(type, "证书已过期", "-9", null));
                    processFinish(context);
                } else {
                    LogHelper.e("---------->>","系统异常");
                    cInterface.callback(returnResultasy(type, "验证证书有效出错--系统异常", "-4", null));
                    processFinish(context);
                }
            }
            else if(type==4) {//拆数字信封

                LogHelper.e("---------->>>","拆数字信封");

                LogHelper.e("------更新证书流水号---->>>",String.valueOf(applyNum));
                // With no pending update number, operateFlag is cleared and the envelope is opened
                // only if the local certificate is still valid.
                if (applyNumUpdate == null || "".equals(applyNumUpdate)) {
                    operateFlag = "";
                    long certCheckResult = CertTimeCheck.checkCertTimeByCert(context, mServiceTime,
                            Variables.appId, businessUserID);
                    if (certCheckResult > 0) {//拆数字信封
                        // An empty pin opens the dialog, and the callback parses the envelope
                        // stored in pkcs7Envelope.
                        if ("".equals(pin)) {//输入pin口令，跳转
                            LogHelper.e(TAG, "非对称解密，跳转输Pin页面>>");
                            securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);

                            dismissRoundProcessDialog(context);

                            viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                                @Override
                                public void callBackSucess(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                    if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                                        showNonTextRoundProcessDialog(context);
                                        ParseP7EnvelopedData(pkcs7Envelope, inputPinActivityCallBackResultVo.getPin(), cInterface);
                                    } else {
                                        //失败的话回调
                                        NetResultVo failResult = returnResultasy(type, inputPinActivityCallBackResultVo.getResultDesc(), inputPinActivityCallBackResultVo.getResultCode(), null);
                                        cInterface.callback(failResult);
                                        processFinish(SecurityServiceImplLocal.context);
                                    }
                                }

                                @Override
                                public void callBackFail(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                }
                            });


                        } else {//解密pin
                            // A passed-in PIN is decrypted and checked; in this branch a locked
                            // PIN is also reported as -20.
                            String pinCode = securePreOperate.decrypt(pin);

                            String checkResult = checkPin(pinCode);
                            if ("0".equals(checkResult)) {
                                ParseP7EnvelopedData(pkcs7Envelope, pinCode, cInterface);
                            } else {
                                cInterface.callback(returnResultasy(type, "pin码错误", "-20", null));
                                processFinish(context);
                            }
                        }
                    } else if (certCheckResult == 0) {

                        securePreOperate.setInfoOfCustomer(businessUserID + "OUTTIMECERT", "outtime");
                        LogHelper.e("---------->>", "证书已过期");
                        cInterface.callback(returnResultasy(type, "证书已过期", "-9", null));
                        processFinish(context);
                    } else {
                        LogHelper.e("---------->>", "系统异常");
                        cInterface.callback(returnResultasy(type, "系统异常", "-4", null));
                        processFinish(context);
                    }
                } else {
                    // A pending update number switches to update mode: the certificate is
                    // downloaded in the background and the envelope is parsed without waiting for
                    // the download.
                    if ("".equals(pin)) {//输入pin
                        // operateFlag and applyNum are set before the dialog so the download
                        // callback knows which stored number to clear.
                        operateFlag = "update";
                        applyNum = applyNumUpdate;
                        securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);

                        dismissRoundProcessDialog(context);

                        viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                            @Override
                            public void callBackSucess(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                                    // The download uses the PIN typed in the dialog; a failed
                                    // download is ignored.
                                    externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, SecurityServiceImplLocal.CAFlag, PubKeyType,
                                            inputPinActivityCallBackResultVo.getPin(), new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getFailResult(NetResultVo failResultVo) {

                                                }

                                                @Override
                                                public void getSuccessResult(NetResultVo resultVo) {
                                                    LogHelper.e("-------异步下载证书结果码-->>", resultVo.getResultCode());
                                                    LogHelper.e("-------异步下载证书结果描述-->>", resultVo.getResultDesc());


                                                    // On a successful download, the stored number
                                                    // matching operateFlag is blanked so the same
                                                    // download is not started again.
                                                    if ("0".equals(resultVo.getResultCode())) {
                                                        // "update" clears ApplyNumUpdate and any other value
                                                        // clears ApplyNum; the certificate is then saved
                                                        // through savePfxCert, whose result is only logged.
                                                        if ("update".equals(operateFlag)) {

                                                            securePreOperate.setApplyNum(businessUserID + "ApplyNumUpdate", "");

                                                        } else {

                                                            securePreOperate.setApplyNum(businessUserID + "ApplyNum", "");

                                                        }
                                                        //做证书同步
                                                        externalITFService.savePfxCert(resultVo.getCertID(), resultVo.getSignCert(), resultVo.getEncCert(), resultVo.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                            @Override
                                                            public void getFailResult(NetResultVo failResultVo) {
                                                                LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", failResultVo.getResultCode() + "--" + failResultVo.getResultDesc());
                                                            }

                                                            @Override
                                                            public void getSuccessResult(NetResultVo resultVo) {
                                                                LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", resultVo.getResultCode() + "--" + resultVo.getResultDesc());
                                                            }
                                                        });
                                                    }
                                                }
                                            });
                                    // Parsing starts right after the download request, so it may
                                    // run against the certificate that existed before the
                                    // download.
                                    showNonTextRoundProcessDialog(context);
                                    //拆信封
                                    ParseP7EnvelopedData(pkcs7Envelope, inputPinActivityCallBackResultVo.getPin(), cInterface);
                                } else {
                                    //失败的话回调
                                    NetResultVo failResult = returnResultasy(type, inputPinActivityCallBackResultVo.getResultDesc(), inputPinActivityCallBackResultVo.getResultCode(), null);
                                    cInterface.callback(failResult);
                                    processFinish(SecurityServiceImplLocal.context);
                                }

                            }

                            @Override
                            public void callBackFail(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                            }
                        });
                    } else {//解码
                        // The passed-in PIN path does the same: decrypt, check, set update mode,
                        // start the download, then parse.
                        String pinCode = securePreOperate.decrypt(pin);
                        String checkResult = checkPin(pinCode);
                        if ("0".equals(checkResult)) {
                            // Update mode is set only after the PIN check passes, so a wrong PIN
                            // leaves operateFlag and applyNum as they were.
                            operateFlag = "update";
                            applyNum = applyNumUpdate;

                            externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, pinCode, new ExternalITFServiceNormalImpl.NetResult() {
                                @Override
                                public void getSuccessResult(NetResultVo resultVo) {
                                    LogHelper.e("-------异步下载证书结果码-->>", resultVo.getResultCode());
                                    LogHelper.e("-------异步下载证书结果描述-->>", resultVo.getResultDesc());


                                    if ("0".equals(resultVo.getResultCode())) {
                                        if ("update".equals(operateFlag)) {

                                            securePreOperate.setApplyNum(businessUserID + "ApplyNumUpdate", "");

                                        } else {

                                            securePreOperate.setApplyNum(businessUserID + "ApplyNum", "");

                                        }
                                        //做证书同步
                                        externalITFService.savePfxCert(resultVo.getCertID(), resultVo.getSignCert(), resultVo.getEncCert(), resultVo.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getFailResult(NetResultVo failResultVo) {
                                                LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", failResultVo.getResultCode() + "--" + failResultVo.getResultDesc());
                                            }

                                            @Override
                                            public void getSuccessResult(NetResultVo resultVo) {
                                                LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", resultVo.getResultCode() + "--" + resultVo.getResultDesc());
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void getFailResult(NetResultVo failResultVo) {

                                }
                            });


                            // The envelope is parsed in the same call, before the download's
                            // callbacks have necessarily run.
                            ParseP7EnvelopedData(pkcs7Envelope, pinCode, cInterface);
                        } else {
                            cInterface.callback(returnResultasy(type, "pin码错误", "-20", null));
                            processFinish(context);
                        }

                    }
                }

            }
            else{
                LogHelper.e("------更新证书流水号---->>>",String.valueOf(applyNum));
                // Types 1 and 2, and any other type, land here; the same update-pending split as
                // for type 4 decides the PIN and download steps.
                if (applyNumUpdate == null || "".equals(applyNumUpdate)) {
                    // No pending update: normal mode with a certificate time check before asking
                    // for the PIN.
                    operateFlag = "";
                    long certCheckResult = CertTimeCheck.checkCertTimeByCert(context, mServiceTime,
                            Variables.appId, businessUserID);
                    // Only a valid certificate proceeds to the PIN step; in this branch the dialog
                    // result always leads to decrypt.
                    if (certCheckResult > 0) {

                        if ("".equals(pin)) {//输入pin口令，跳转
                            LogHelper.e(TAG,"非对称解密，跳转输Pin页面>>");
                            securePreOperate.setInfoOfCustomer("businessUserIDIntent",businessUserID);

                            dismissRoundProcessDialog(context);

                            viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                                @Override
                                public void callBackSucess(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                    if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                                        showNonTextRoundProcessDialog(context);
                                        // decrypt reads input, algorithm and businessUserID from
                                        // the fields, so asyDecrypt must have set them before
                                        // asypart runs.
                                        decrypt(context, inputPinActivityCallBackResultVo.getPin(), 2, cInterface);
                                    } else {
                                        //失败的话回调
                                        NetResultVo failResult = returnResultasy(type, inputPinActivityCallBackResultVo.getResultDesc(), inputPinActivityCallBackResultVo.getResultCode(), null);
                                        cInterface.callback(failResult);
                                        processFinish(SecurityServiceImplLocal.context);
                                    }

                                }

                                @Override
                                public void callBackFail(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                }
                            });


                        } else {//解密pin，解密
                            String pinCode = securePreOperate.decrypt(pin);

                            String checkResult = checkPin(pinCode);
                            if ("0".equals(checkResult)) {
                                // A successful check decrypts with the plain PIN; a locked PIN
                                // gives -23 and any other result gives -20.
                                decrypt(context, pinCode, 2, cInterface);
                            } else if ("pin已锁".equals(checkResult)) {
                                cInterface.callback(returnResultasy(type, "pin码已锁", "-23", null));
                                processFinish(context);
                            } else {
                                cInterface.callback(returnResultasy(type, "pin码错误", "-20", null));
                                processFinish(context);
                            }
                        }
                    } else if (certCheckResult == 0) {

                        securePreOperate.setInfoOfCustomer(businessUserID + "OUTTIMECERT", "outtime");
                        LogHelper.e("---------->>", "证书已过期");
                        cInterface.callback(returnResultasy(type, "证书已过期", "-9", null));
                        processFinish(context);
                    } else {
                        LogHelper.e("---------->>", "系统异常");
                        cInterface.callback(returnResultasy(type, "系统异常", "-4", null));
                        processFinish(context);
                    }
                } else {
                    // Update pending: after the dialog, a download starts and then encrypt or
                    // decrypt runs according to type.
                    if ("".equals(pin)) {//输入pin
                        operateFlag = "update";
                        applyNum = applyNumUpdate;
                        securePreOperate.setInfoOfCustomer("businessUserIDIntent",businessUserID);

                        dismissRoundProcessDialog(context);

                        viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                            @Override
                            public void callBackSucess(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                                    externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, SecurityServiceImplLocal.CAFlag, PubKeyType,
                                            inputPinActivityCallBackResultVo.getPin(), new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getFailResult(NetResultVo failResultVo) {

                                                }

                                                @Override
                                                public void getSuccessResult(NetResultVo resultVo) {
                                                    LogHelper.e("-------异步下载证书结果码-->>", resultVo.getResultCode());
                                                    LogHelper.e("-------异步下载证书结果描述-->>", resultVo.getResultDesc());


                                                    if ("0".equals(resultVo.getResultCode())) {
                                                        if ("update".equals(operateFlag)) {

                                                            securePreOperate.setApplyNum(businessUserID + "ApplyNumUpdate", "");

                                                        } else {

                                                            securePreOperate.setApplyNum(businessUserID + "ApplyNum", "");

                                                        }
                                                        //做证书同步
                                                        externalITFService.savePfxCert(resultVo.getCertID(), resultVo.getSignCert(), resultVo.getEncCert(), resultVo.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                            @Override
                                                            public void getFailResult(NetResultVo failResultVo) {
                                                                LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", failResultVo.getResultCode() + "--" + failResultVo.getResultDesc());
                                                            }

                                                            @Override
                                                            public void getSuccessResult(NetResultVo resultVo) {
                                                                LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", resultVo.getResultCode() + "--" + resultVo.getResultDesc());
                                                            }
                                                        });
                                                    }
                                                }
                                            });
                                    showNonTextRoundProcessDialog(context);
                                    // The type decides the operation after the download request:
                                    // type 1 encrypts, type 2 decrypts with the typed PIN, and any
                                    // other type does nothing more.
                                    if (type == 1) {
                                        encrypt(context, type, cInterface);
                                    } else if (type == 2) {
                                        decrypt(context, inputPinActivityCallBackResultVo.getPin(), 2, cInterface);
                                    }
                                } else {
                                    //失败的话回调
                                    NetResultVo failResult = returnResultasy(type, inputPinActivityCallBackResultVo.getResultDesc(), inputPinActivityCallBackResultVo.getResultCode(), null);
                                    cInterface.callback(failResult);
                                    processFinish(SecurityServiceImplLocal.context);
                                }

                            }

                            @Override
                            public void callBackFail(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                            }
                        });
                    } else {//解码
                        String pinCode = securePreOperate.decrypt(pin);
                        String checkResult = checkPin(pinCode);
                        if ("0".equals(checkResult)) {
                            operateFlag = "update";
                            applyNum = applyNumUpdate;

                            externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, pinCode, new ExternalITFServiceNormalImpl.NetResult() {
                                @Override
                                public void getSuccessResult(NetResultVo resultVo) {
                                    LogHelper.e("-------异步下载证书结果码-->>", resultVo.getResultCode());
                                    LogHelper.e("-------异步下载证书结果描述-->>", resultVo.getResultDesc());


                                    if ("0".equals(resultVo.getResultCode())) {
                                        if ("update".equals(operateFlag)) {

                                            securePreOperate.setApplyNum(businessUserID + "ApplyNumUpdate", "");

                                        } else {

                                            securePreOperate.setApplyNum(businessUserID + "ApplyNum", "");

                                        }
                                        //做证书同步
                                        externalITFService.savePfxCert(resultVo.getCertID(), resultVo.getSignCert(), resultVo.getEncCert(), resultVo.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getFailResult(NetResultVo failResultVo) {
                                                LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", failResultVo.getResultCode() + "--" + failResultVo.getResultDesc());
                                            }

                                            @Override
                                            public void getSuccessResult(NetResultVo resultVo) {
                                                LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", resultVo.getResultCode() + "--" + resultVo.getResultDesc());
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void getFailResult(NetResultVo failResultVo) {

                                }
                            });


                            // Same choice for a passed-in PIN once checkPin returns "0".
                            if (type == 1) {
                                encrypt(context, type, cInterface);
                            } else if (type == 2) {
                                decrypt(context, pinCode, 2, cInterface);
                            }
                        } else if ("pin已锁".equals(checkResult)) {
                            cInterface.callback(returnResultasy(type, "pin码已锁", "-23", null));
                            processFinish(context);
                        } else {
                            cInterface.callback(returnResultasy(type, "pin码错误", "-20", null));
                            processFinish(context);
                        }

                    }
                }
            }
        }else {//没有证书的情况
            //异步下载数字证书

            LogHelper.e("------申请证书流水号---->>>",String.valueOf(applyNum));
            // With no certificate, the pending numbers set the mode. Example: ApplyNum "" and
            // ApplyNumUpdate "U9" give applyNum "U9" and "update"; both blank give "" and the -6
            // result below.
            if (applyNum == null || applyNum.trim().equals("")) {
                // trim() is applied, so a number made only of spaces counts as missing.
                if (applyNumUpdate == null || applyNumUpdate.trim().equals("")) {
                    operateFlag = "";
                } else {
                    applyNum = applyNumUpdate;
                    operateFlag = "update";
                }

            } else {
                // A non-blank first-time apply number takes precedence over any update number.
                operateFlag = "apply";
            }
            // Apply or update means a certificate can still be downloaded, so the flow asks for
            // the PIN and downloads before running the operation.
            if ("apply".equals(operateFlag)||"update".equals(operateFlag)){

                // Empty pin opens the dialog, and the download uses the typed PIN.
                if ("".equals(pin)) {//输入pin
                    securePreOperate.setInfoOfCustomer("businessUserIDIntent",businessUserID);

                    dismissRoundProcessDialog(context);

                    viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                        @Override
                        public void callBackSucess(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                            if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                                securePreOperate.getCertFlag(businessUserID + "CertFlag");
                                externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, SecurityServiceImplLocal.CAFlag, PubKeyType,
                                        inputPinActivityCallBackResultVo.getPin(), new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getFailResult(NetResultVo failResultVo) {

                                            }

                                            @Override
                                            public void getSuccessResult(NetResultVo resultVo) {
                                                LogHelper.e("-------异步下载证书结果码-->>", resultVo.getResultCode());
                                                LogHelper.e("-------异步下载证书结果描述-->>", resultVo.getResultDesc());

                                                if ("0".equals(resultVo.getResultCode())) {
                                                    if ("update".equals(operateFlag)) {

                                                        securePreOperate.setApplyNum(businessUserID + "ApplyNumUpdate", "");

                                                    } else {

                                                        securePreOperate.setApplyNum(businessUserID + "ApplyNum", "");

                                                    }
                                                    //做证书同步
                                                    externalITFService.savePfxCert(resultVo.getCertID(), resultVo.getSignCert(), resultVo.getEncCert(), resultVo.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                        @Override
                                                        public void getFailResult(NetResultVo failResultVo) {
                                                            LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", failResultVo.getResultCode() + "--" + failResultVo.getResultDesc());
                                                        }

                                                        @Override
                                                        public void getSuccessResult(NetResultVo resultVo) {
                                                            LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", resultVo.getResultCode() + "--" + resultVo.getResultDesc());
                                                        }
                                                    });
                                                }
                                            }
                                        });

                                // The operation runs right after the download request, as in the
                                // branches above.
                                showNonTextRoundProcessDialog(context);
                                if (type == 1) {
                                    encrypt(context, 1, cInterface);
                                } else if (type == 2) {
                                    decrypt(context, inputPinActivityCallBackResultVo.getPin(), 2, cInterface);
                                }
                            } else {
                                //失败的话回调
                                NetResultVo failResult = returnResultasy(type, inputPinActivityCallBackResultVo.getResultDesc(), inputPinActivityCallBackResultVo.getResultCode(), null);
                                cInterface.callback(failResult);
                                processFinish(SecurityServiceImplLocal.context);
                            }
                        }

                        @Override
                        public void callBackFail(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                        }
                    });
                } else {//解码
                    // A passed-in PIN is decrypted and checked, then the download and the
                    // operation follow.
                    String pinCode = securePreOperate.decrypt(pin);
                    String checkResult = checkPin(pinCode);
                    if ("0".equals(checkResult)) {

                            // The download reuses applyNum and operateFlag as chosen above for the
                            // no-certificate case.
                            externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, pinCode, new ExternalITFServiceNormalImpl.NetResult() {
                                @Override
                                public void getSuccessResult(NetResultVo resultVo) {
                                    LogHelper.e("-------异步下载证书结果码-->>", resultVo.getResultCode());
                                    LogHelper.e("-------异步下载证书结果描述-->>", resultVo.getResultDesc());


                                    if ("0".equals(resultVo.getResultCode())) {
                                        if ("update".equals(operateFlag)) {
                                            securePreOperate.setApplyNum(businessUserID + "ApplyNumUpdate", "");
                                        } else {
                                            securePreOperate.setApplyNum(businessUserID + "ApplyNum", "");
                                        }
                                        //做证书同步
                                        externalITFService.savePfxCert(resultVo.getCertID(), resultVo.getSignCert(), resultVo.getEncCert(), resultVo.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getFailResult(NetResultVo failResultVo) {
                                                LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", failResultVo.getResultCode() + "--" + failResultVo.getResultDesc());
                                            }

                                            @Override
                                            public void getSuccessResult(NetResultVo resultVo) {
                                                LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", resultVo.getResultCode() + "--" + resultVo.getResultDesc());
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void getFailResult(NetResultVo failResultVo) {

                                }
                            });
                        if (type == 1) {
                            encrypt(context, 1, cInterface);
                        } else if (type == 2) {
                            decrypt(context, pinCode, 2, cInterface);
                        }
                    } else if ("pin已锁".equals(checkResult)) {
                        // Here, unlike the returnResultasy branches, PIN failures reuse the shared
                        // netResult object.
                        netResult.setResultCode("-23");
                        netResult.setResultDesc("pin码已锁");
                        cInterface.callback(netResult);
                        processFinish(context);
                    } else {
                        netResult.setResultCode("-20");
                        netResult.setResultDesc("pin码错误");
                        cInterface.callback(netResult);
                        processFinish(context);
                    }
                }
            }else{
                // Neither a certificate nor a pending number exists, so -6 "证书不存在" is reported.
                operateFlag = "";
                //证书不存在
                cInterface.callback(returnResultasy(type, "证书不存在", "-6", null));
                processFinish(context);
            }


        }
    }

    /**
     * Local implementation of {@link SecurityService}.
     */
	private void ParseP7EnvelopedData(byte[] pkcs7Envelope,String pin,ResultForShieldInterface callBack) {
		// The whole envelope and the user id are logged before parsing.
		LogHelper.e(TAG, "pkcs7Envelope：" +  Base64.encodeToString(pkcs7Envelope, Base64.NO_WRAP));
		LogHelper.e(TAG, "businessUserID：" +  Variables.businessUserID);

		// The SDK opens the envelope with the user id from Variables, not the businessUserID
		// field, using the plain PIN.
		byte[] MsgData = securitySDKService.ParseP7EnvelopedData(Variables.businessUserID, pin, pkcs7Envelope);
		// Non-null content means success: the description carries the re-encrypted PIN and decData
		// holds the plain content.
		if (MsgData != null) {
			netResult.setResultCode(ErrorCodeConstants.SUCCESS);
			String encryptedPin = securePreOperate.encrypt(pin);
			netResult.setResultDesc(encryptedPin);
			netResult.setDecData(MsgData);
			callBack.callback(netResult);
			processFinish(context);
		} else {
			// A null reply is reported as -19 with no payload.
			netResult.setResultCode("-19");
			netResult.setResultDesc("拆解数字信封失败!");
			callBack.callback(netResult);
			processFinish(context);
		}

	}

	private void encrypt(Context context, int id, ResultForShieldInterface callBack) {
		// result stays null unless encryptFlag is 1 or 2, and null is then reported as a failure.
		byte[] result = null;
		LogHelper.e(TAG, "加密方法------->>");
		LogHelper.e(TAG, "加密方法------->>" + algorithm + asyKey + input);
		try{
			// Mode 1 passes the key or certificate as raw bytes; mode 2 turns them into a String
			// with the platform default charset first.
			if (encryptFlag == 1) {
				//证书方式
				result = securitySDKService.asyEncrypt(algorithm, asyKey, input);
			} else if (encryptFlag == 2) {
				//经济方式
				result = securitySDKService.asyEncrypt(algorithm, new String(asyKey), input);
			}
			LogHelper.e(TAG, "加密结果------->>" + result);
			// A null result is reported as -1 "加密失败".
			if ("".equals(result) || null == result) {
				callBack.callback(returnResultasy(id, "加密失败", "-1", null));
				processFinish(context);
			} else {
				LogHelper.e(TAG, "非对称解密,加密密文---->>" + new String(result)
						+ "-----base64.encode---->>"
						+ Base64.encodeToString(result, Base64.NO_PADDING | Base64.NO_WRAP));
				// Success returns the ciphertext in encData through returnResultasy with the
				// caller's id.
				callBack.callback(returnResultasy(id, "加密成功", "0", result));
				processFinish(context);
			}
		}catch (Exception e){
			// Any exception from the SDK is reported as -4 "系统异常" and the screens close.
			LogHelper.e(TAG, "error------->>" + e);
			callBack.callback(returnResultasy(id, "系统异常", "-4", null));
			processFinish(context);
		}
	}

	public void decrypt(Context context, String pin, int id, ResultForShieldInterface callBack) {
		// Decryption uses the fields input, algorithm and businessUserID, so asyDecrypt or asypart
		// must have set them first.
		byte[] MsgData;
		LogHelper.e(TAG, "进入非对称解密");
		try{
			// The input is logged as text and Base64; a null input throws here, and the catch
			// reports -4.
			LogHelper.e(TAG, "非对称解密,待解密原文---->>" + new String(input) + "-----base64.encode---->>"
					+ Base64.encodeToString(input, Base64.NO_PADDING | Base64.NO_WRAP));
			// The SDK decrypts with the user's private key, which the plain PIN unlocks.
			MsgData = securitySDKService.asyDecrypt(algorithm, input, pin, businessUserID);
			LogHelper.e("解密", ""+MsgData);
			// A null result is reported as -1 "解密失败".
			if ("".equals(MsgData) || null == MsgData) {
				callBack.callback(returnResultasy(id, "解密失败", "-1", null));
				processFinish(context);
			} else {
				LogHelper.e(TAG, "非对称解密,解密后原文---->>" + new String(MsgData)
						+ "-----base64.encode---->>"
						+ Base64.encodeToString(MsgData, Base64.NO_PADDING | Base64.NO_WRAP));
				// On success the description holds the re-encrypted PIN and decData holds the
				// plain text.
				String encryptedPin = securePreOperate.encrypt(pin);
				callBack.callback(returnResultasy(id, encryptedPin, "0", MsgData));
				processFinish(context);
			}
		}catch (Exception e){
			e.printStackTrace();
			callBack.callback(returnResultasy(id, "系统异常", "-4", null));
			processFinish(context);
		}
	}

	@Override
	public SymResultVo symEncrypt(String businessCode, String businessUserID, int EncAlgorithm, int HashAlgorithm, byte[] EncIv, byte[] key, byte[] input) {
		// Runs synchronously and returns a new SymResultVo; this local shadows the shared
		// netResult field.
		SymResultVo netResult=new SymResultVo();
		// Input, business code, user id and key must all be non-empty; the IV and the algorithm
		// ids are passed to the SDK unchecked.
		if(input==null||input.length==0||businessCode==null||businessCode.equals("")||businessUserID==null||businessUserID.equals("")||key==null||key.length==0){
			LogHelper.e("", "1");
			netResult.setResultCode(ErrorCodeConstants.PARAM_ERROR);
			netResult.setResultDesc("参数错误");
			return netResult;
		}
		try {
			// The result is kept in the static enpassWord.
			enpassWord= serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).symEncrypt(EncAlgorithm,HashAlgorithm,EncIv,key,input);
			// The result is Base64-logged before the null check, so a null SDK result throws here
			// and the catch answers -1 without posting message 1009.
			LogHelper.e("加密", Base64.encodeToString(enpassWord, Base64.NO_PADDING | Base64.NO_WRAP));
			if ("".equals(enpassWord) || null == enpassWord) {
				netResult.setResultCode("-1");
				netResult.setResultDesc("加密失败");
				netResult.setEncData(enpassWord);
				handlerResult = "1";
				handlerDesc = "对称加密失败";
				handlerInput = Base64.encodeToString(input,Base64.NO_WRAP);
			// Message 1009 is posted to myHandler, which handles it later on its Looper by
			// re-running checkInitSDK.
			Message msg = new Message();
			msg.what = 1009;
			myHandler.sendMessage(msg);
				return netResult;
			}
			else {
				// Success sets code SUCCESS, encData and the handler record fields, then posts
				// 1009 as the failure branch does.
				LogHelper.e("", "jinqu");
				netResult.setResultCode(ErrorCodeConstants.SUCCESS);
				netResult.setResultDesc("成功");
				netResult.setEncData(enpassWord);
				handlerResult ="0";
				handlerDesc = "对称加密成功";
				handlerInput = Base64.encodeToString(input,Base64.NO_WRAP);
				handlerOutput = Base64.encodeToString(enpassWord,Base64.NO_WRAP);
				Message msg = new Message();
				msg.what =1009;
				myHandler.sendMessage(msg);
				return netResult;
			}
		} catch (Exception e) {
			// Exceptions give -1 "加密失败" and post no message.
			LogHelper.e("", "2");
			netResult.setResultCode("-1");
			netResult.setResultDesc("加密失败");
			return netResult;
		}
	}

	@Override
	public SymResultVo symDecrypt(String businessCode, String businessUserID, int EncAlgorithm, int HashAlgorithm, byte[] EncIv, byte[] key, byte[] input) {
		// Same rules as symEncrypt: a new result object is returned synchronously and the shared
		// netResult is not touched.
		SymResultVo netResult = new SymResultVo();
		if(input==null||input.length==0||businessCode==null||businessCode.equals("")||businessUserID==null||businessUserID.equals("")||key==null||key.length==0){
			netResult.setResultCode(ErrorCodeConstants.PARAM_ERROR);
			netResult.setResultDesc("参数错误");
			return netResult;
		}
		try {
			// The result goes into the static depassWord.
			depassWord= serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).symDecrypt(EncAlgorithm, HashAlgorithm,EncIv,key,input);
			// String concatenation does not throw on null, so a null result reaches the failure
			// branch below.
			LogHelper.e("解密", ""+depassWord);
			if ("".equals(depassWord) || null == depassWord) {
				netResult.setResultCode("-1");
				netResult.setResultDesc("解密失败");
				netResult.setDecData(depassWord);
				handlerResult ="1";
				handlerDesc = "对称解密失败";
				handlerInput = Base64.encodeToString(input,Base64.NO_WRAP);
				Message msg=new Message();
				msg.what =1009;
				myHandler.sendMessage(msg);
				return netResult;
			} else {
				netResult.setResultCode(ErrorCodeConstants.SUCCESS);
				netResult.setResultDesc("成功");
				netResult.setDecData(depassWord);
				// Success records the Base64 input and output for the handler and posts 1009.
				handlerResult ="0";
				handlerDesc = "对称解密成功";
				handlerInput = Base64.encodeToString(input,Base64.NO_WRAP);
				handlerOutput = Base64.encodeToString(depassWord,Base64.NO_WRAP);
				Message msg=new Message();
				msg.what =1009;
				myHandler.sendMessage(msg);
				return netResult;

			}
		} catch (Exception e) {
			netResult.setResultCode("-1");
			netResult.setResultDesc("解密失败");
			return netResult;
		}
	}

	/**
	 * 获取sdk版本号
	 */
	@Override
	public  String getVersion() {
		// Returns the version constant directly, with no SDK call.
		return  ConstantPartOfURL.sdk_version;
	}

	@Override
	public void getHash(String businessUserID, String businessCode, String algorithm,
	                    byte[] bytesToBeDigest, ResultForShieldInterface callBack) {
		// A new result object is used so the shared netResult is not touched; the code is preset
		// to PARAM_ERROR.
		NetResultVo netResult = new NetResultVo();
		netResult.setResultCode(ErrorCodeConstants.PARAM_ERROR);
		// The user id and business code must be non-null and non-empty.
		if(null == businessUserID || businessUserID.equals("")){
			netResult.setResultDesc("参数错误：业务用户标识字段不正确");
			callBack.callback(netResult);
			return;
		}
		if(null == businessCode || businessCode.equals("")){
			netResult.setResultDesc("参数错误：业务编号字段不正确");
			callBack.callback(netResult);
			return;
		}
		// 算法标识须为 301~304
		if (!"301".equals(algorithm) && !"302".equals(algorithm) && !"303".equals(algorithm)
				&& !"304".equals(algorithm)) {
			// Only the strings "301" to "304" are accepted, so the Integer.parseInt below cannot
			// fail.
			netResult.setResultDesc("参数错误：摘要算法标识字段不正确");
			callBack.callback(netResult);
		}else if ("".equals(bytesToBeDigest)) {
			netResult.setResultDesc("参数错误: 摘要原文为空");
			callBack.callback(netResult);
		}else{
			// The loading dialog shows only for valid input, and processFinish closes it after the
			// digest.
			showNonTextRoundProcessDialog(context);
			this.businessCode = businessCode;
			this.businessUserID = businessUserID;
			// The fields are set for the shared state; the digest itself receives its values as
			// arguments.
			this.algorithm = Integer.parseInt(algorithm);
			this.input = bytesToBeDigest;
			// The digest runs only after the local SDK initialises; an initialisation failure is
			// passed on unchanged.
			externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
				@Override
				public void getSuccessResult(NetResultVo netResult) {
					if (null==Variables.CipherEquipmentID || "".equals(Variables.CipherEquipmentID)) {
						Variables.CipherEquipmentID = businessUserID;
					}
					// The private helper calls back with the digest and then processFinish closes
					// the screens.
					getHash(algorithm,bytesToBeDigest,callBack);
					processFinish(context);
				}
				@Override
				public void getFailResult(NetResultVo netResult) {
					callBack.callback(netResult);
					processFinish(context);
				}
			});
		}
	}
	private void getHash(String algorithm, byte[] bytesToBeDigest, ResultForShieldInterface callBack) {
		// The String id is parsed again and the SDK computes the digest synchronously.
		byte[] result = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getHash(Integer.parseInt(algorithm),bytesToBeDigest);
		if ("".equals(result)) {
			callBack.callback(returnResult("摘要错误", "1", null));
			handlerResult = "1";
			handlerDesc = "摘要失败";
			handlerInput = Base64.encodeToString(bytesToBeDigest,Base64.NO_WRAP);
			Message msg=new Message();
			msg.what=1009;
			myHandler.sendMessage(msg);

		} else {
			// The digest goes through returnResult as Base64 bytes in encData. Example: a 32-byte
			// digest gives 44 Base64 bytes.
			callBack.callback(returnResult("成功", "0", Base64.encode(result, Base64.NO_WRAP)));
			handlerResult = "0";
			handlerDesc = "摘要成功";
			handlerInput = Base64.encodeToString(bytesToBeDigest,Base64.NO_WRAP);
			handlerOutput = Base64.encodeToString(result,Base64.NO_WRAP);
			Message msg=new Message();
			msg.what=1009;
			myHandler.sendMessage(msg);

		}
	}


	@Override
	public byte[] getHash(int algorithm, byte[] bytesToBeDigest) {
		// Synchronous digest with no validation and no SDK initialisation; the SDK's reply is
		// returned as is.
		return serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getHash(algorithm,bytesToBeDigest);
	}


	@Override
	public void verifySignature(String businessUserID, String businessCode, int algorithm, byte[] input,
	                            String cert, byte[] sign,String signStructType,
	                            ResultForShieldInterface callBack) {
		// A local result object is used so the shared netResult stays untouched; the code is
		// preset to PARAM_ERROR.
		final NetResultVo netResult = new NetResultVo();
		netResult.setResultCode(ErrorCodeConstants.PARAM_ERROR);//参数不正确返回码
		if(null == businessUserID || businessUserID.equals("")){
			netResult.setResultDesc("参数错误：业务用户标识字段不正确");
			callBack.callback(netResult);
			return;
		}
		if(null == businessCode || businessCode.equals("")){
			netResult.setResultDesc("参数错误：业务编号字段不正确");
			callBack.callback(netResult);
			return;
		}
		// Nested checks: algorithm 101 or 103, non-empty input, certificate and signature, each
		// failure with its own description.
		if (103 == algorithm || 101 == algorithm) {
			if (input != null && input.length > 0) {
				if (cert != null && !cert.equals("")) {
					if (sign != null && sign.length > 0) {
						// The arguments are copied into the fields and Variables as in the other
						// flows.
						this.businessCode = businessCode;
						this.businessUserID = businessUserID;
						this.algorithm = algorithm;
						this.input = input;
						this.cert = cert;
						this.sign = sign;
						Variables.BusinessCode=businessCode;
						Variables.businessUserID=businessUserID;
						this.signStructType = signStructType;
						// The flags come from the Variables globals, not from storage.
						AlgFlag = Variables.AlgFlag;
						CAFlag = Variables.CAFlag;
						PubKeyType = Variables.PubKeyType;
						LogHelper.e("--------->>", "流程提示1");
						LogHelper.e("-----验签入参--算法标识--->>", algorithm + "");
						LogHelper.e("-----验签入参--证书--->>", cert);
						LogHelper.e("-----验签入参--签名原文--->>", Base64.encodeToString(input, Base64.DEFAULT));
						LogHelper.e("-----验签入参--签名值--->>", Base64.encodeToString(sign, Base64.DEFAULT));
						externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
							@Override
							public void getSuccessResult(NetResultVo vo) {
								if (null==Variables.CipherEquipmentID || "".equals(Variables.CipherEquipmentID)) {
									Variables.CipherEquipmentID = businessUserID;
								}
								// 验证数字签名
								int verifyResult;
								// An empty structure type uses the four-argument SDK verify; any
								// other value adds the type and the fixed extension string.
								if ("".equals(signStructType)) {
									verifyResult = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).verifySignature(algorithm, cert, input, sign);
								}else {
									LogHelper.e("---------->", "广西so验签");
									verifyResult = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).verifySignature(algorithm, cert, input, sign, signStructType, "扩展字段");
								}
								// SDK code 0 means valid; any other code is reported as "1"
								// "验签失败".
								if (verifyResult == 0) {
									netResult.setResultDesc("验签成功");
									netResult.setResultCode(ErrorCodeConstants.SUCCESS);
									callBack.callback(netResult);
									processFinish(context);
								} else {
									netResult.setResultDesc("验签失败");
									netResult.setResultCode("1");
									callBack.callback(netResult);
									processFinish(context);
								}

							}
							@Override
							public void getFailResult(NetResultVo vo) {
								callBack.callback(vo);
								processFinish(context);
							}
						});
					} else {
						netResult.setResultDesc("参数错误：签名值字段不正确");
						callBack.callback(netResult);
					}
				} else {
					netResult.setResultDesc("参数错误：X509证书字段不正确");
					callBack.callback(netResult);
				}
			} else {
				netResult.setResultDesc("参数错误：签名原文字段不正确");
				callBack.callback(netResult);
			}
		} else {
			netResult.setResultDesc("参数错误：摘要算法标识字段不正确");
			callBack.callback(netResult);
		}
	}

	/**
	 * PIN check keyed by a token, which modifyPin passes as its container id; the error counter is
	 * stored under token + "pin".
	 */
	private String checkPin(String pin,String token){
		String result = "";
		// The counter is read before the SDK call, and the locked branch increments this value.
		int currCount = securePreOperate.getInputPinNum(token+"pin");
		try{
			// 验pin 码
			checkresult = securitySDKService.checkPin(pin, token);
		}catch (Exception e){
			// An exception returns "验pin失败", which callers treat as a wrong PIN; checkresult then
			// still holds the previous call's result, which is only logged.
			e.printStackTrace();
			if (checkresult != null) {
				LogHelper.e("-----sdk验pin结果---->", checkresult.getResultCode()
						+ "-----" + checkresult.getResidueTime()+"");
			}
			result = "验pin失败";
			return result;
		}

		// SDK code -50 means locked: the counter goes up by one and "pin已锁" is returned.
		if (checkresult.getResultCode() == -50) {
			currCount += 1;
			securePreOperate.setInputPinNum(token+"pin", currCount);
			result = "pin已锁";
		} else if (checkresult.getResultCode() == 0) {
			securePreOperate.setInputPinNum(token+"pin", 0);
			result = "0";
		}else if (checkresult.getResultCode() == -13){
			// Code -13 means a wrong PIN; the counter is read again and incremented, so 2 becomes
			// 3. Any other code returns "" and leaves the counter unchanged.
			int count = securePreOperate.getInputPinNum(token+"pin");
			count += 1;
			securePreOperate.setInputPinNum(token+"pin", count);
			result = "pin码错误";
		}

		return result;
	}

	// 校验pin并记录输错次数，返回"0"表示校验通过
	private String checkPin(String pin){

		// Same logic as the token overload but keyed on the businessUserID field, so that field
		// must belong to the user whose PIN is checked.
		int pinNum = securePreOperate.getInputPinNum(businessUserID+"pin");
		// The SDK checks the plain PIN against the user's container; exceptions return "验pin失败".
		try {
			checkresult=securitySDKService.checkPin(pin,businessUserID);
		} catch (Exception e1) {
			e1.printStackTrace();
			if(checkresult!=null){
				LogHelper.e("-----sdk验pin结果---->",checkresult.getResultCode()+"-----"+checkresult.getResidueTime());
			}
			return "验pin失败";
		}
		// Locked (-50) increments the stored count. Example: a stored 4 becomes 5 and "pin已锁" is
		// returned.
		if(checkresult.getResultCode()==-50){
			securePreOperate.setInputPinNum(businessUserID+"pin",++pinNum);
			return "pin已锁";
		}else if(checkresult.getResultCode()==0){
			securePreOperate.setInputPinNum(businessUserID+"pin",0);
			return "0";
		}else if(checkresult.getResultCode()==-13){
			// A wrong PIN (-13) re-reads and increments the counter, then returns "pin码错误".
			securePreOperate.setInputPinNum(businessUserID+"pin",securePreOperate.getInputPinNum(businessUserID+"pin")+1);
			return "pin码错误";
		}else{
			// Any other SDK code returns "", which callers report as a wrong PIN.
			return "";
		}
	}

	/**
	 * 数字信封
	 * @param businessUserID--业务用户标识
	 * @param businessCode--业务编号
	 * @param contentAlgorithm--内容加密算法标识
	 * @param keyAlgorithm--加密密钥加密算法标识
	 * @param message--加密内容
	 * @param cert--证书
	 * @param rInterface--回调接口
	 */
	@Override
	public void envelopedData(String businessUserID, String businessCode, String contentAlgorithm, String keyAlgorithm,
							  byte[] message, String cert, final ResultForShieldInterface rInterface)  {

		// The arguments are logged first; message is logged only as its length, with 0 for null.
		LogHelper.e("打印入参-1-------》》",businessUserID);
		LogHelper.e("打印入参-2-------》》",businessCode);
		LogHelper.e("打印入参-3-------》》",contentAlgorithm);
		LogHelper.e("打印入参-4-------》》",keyAlgorithm);
		LogHelper.e("打印入参-5-------》》",String.valueOf(message==null?0:message.length));
		LogHelper.e("打印入参-6-------》》",cert);
		// Both algorithm strings are parsed before validation, so a null or non-numeric value
		// throws NumberFormatException and no callback is made.
		contentEncryAlgorithm = Integer.parseInt(contentAlgorithm);
		encryKeyAlgorithm = Integer.parseInt(keyAlgorithm);
		LogHelper.e("logs", "进入封装数字证书密流程>>");
		// Validation failures reuse the shared netResult with PARAM_ERROR and return at once.
		if(businessUserID==null||businessUserID.equals("")){
			netResult.setResultCode(ErrorCodeConstants.PARAM_ERROR);
			netResult.setResultDesc("参数错误：业务用户标识字段不正确");
			rInterface.callback(netResult);
			return;
		}
		if(businessCode==null||businessCode.equals("")){
			netResult.setResultCode(ErrorCodeConstants.PARAM_ERROR);
			netResult.setResultDesc("参数错误：业务编号字段不正确");
			rInterface.callback(netResult);
			return;
		}
		// Only content algorithms 201 and 202 are accepted.
		if(contentEncryAlgorithm!=201
				&&contentEncryAlgorithm!=202){
			netResult.setResultCode(ErrorCodeConstants.PARAM_ERROR);
			netResult.setResultDesc("参数错误：内容加密算法标识");
			rInterface.callback(netResult);
			return;
		}
		// Only key algorithms 101, 102 and 103 are accepted.
		if(encryKeyAlgorithm!=101
				&&encryKeyAlgorithm!=102&&encryKeyAlgorithm!=103){
			netResult.setResultCode(ErrorCodeConstants.PARAM_ERROR);
			netResult.setResultDesc("参数错误：加密密钥加密算法标识");
			rInterface.callback(netResult);
			return;
		}
		// Only null is rejected, so an empty message is still wrapped.
		if(message==null){
			netResult.setResultCode(ErrorCodeConstants.PARAM_ERROR);
			netResult.setResultDesc("参数错误：加密内容");
			rInterface.callback(netResult);
			return;
		}
		// The certificate must be non-empty; it is Base64-decoded only after the SDK initialises.
		if(cert==null||cert.equals("")){
			netResult.setResultCode(ErrorCodeConstants.PARAM_ERROR);
			netResult.setResultDesc("参数错误：X509证书");
			rInterface.callback(netResult);
			return;
		}

		// The loading dialog appears after validation and is dismissed before the SDK call in the
		// success callback.
		showNonTextRoundProcessDialog(context);
		this.businessUserID=businessUserID;
		this.businessCode=businessCode;
		this.input = message;
		this.cert = cert;
		LogHelper.e("--------->>", "流程提示1");
		// The envelope is built only after local initialisation succeeds; a failure is passed on
		// unchanged.
		externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
			@Override
			public void getSuccessResult(NetResultVo resultVo) {

				if(Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
					Variables.CipherEquipmentID = businessUserID;
				}

				// The dialog is dismissed before building the envelope, and processFinish follows
				// the result.
				dismissRoundProcessDialog(context);
				LogHelper.e("---P7数字信封封装方法------>>","走P7数字信封封装流程");
				// The Base64 certificate is decoded with NO_WRAP, and the bytes are passed as the
				// recipient certificate.
				byte[] pubkey = Base64.decode(cert.getBytes(),Base64.NO_WRAP);
				// A fresh random AES key is created for each envelope, and its string bytes become
				// the content key.
				sig= EncryptionUtil.getAutoCreateAESKey();
				symkey = sig.getBytes();
				LogHelper.e("-----对称全部入参1----->>",  "开始封装数字信封"+contentEncryAlgorithm);
				LogHelper.e("-----对称全部入参3----->>",  "开始封装数字信封"+message.length);
				LogHelper.e("-----非对称全部入参8----->>",  "开始封装数字信封"+encryKeyAlgorithm);
				// Same SDK call as asypart type 3, with the algorithms parsed from this call's
				// arguments.
				byte[] envelopedData= securitySDKService.MakeP7EnvelopedData(encryKeyAlgorithm, pubkey, contentEncryAlgorithm, symkey, message);
				if(envelopedData==null){
					netResult.setResultCode("-18");
					netResult.setResultDesc("封装数字信封失败");
					rInterface.callback(netResult);
					processFinish(context);
					return;
				}
				// Success puts the envelope bytes into the shared result; this path returns no
				// PIN.
				netResult.setResultCode(ErrorCodeConstants.SUCCESS);
				netResult.setResultDesc("成功");
				netResult.setEnvelopedData(envelopedData);

				rInterface.callback(netResult);

				processFinish(context);
			}

			@Override
			public void getFailResult(NetResultVo resultVo) {
				rInterface.callback(resultVo);
				processFinish(context);
			}
		});
	}

	/**拆解P7数字信封
	 * @param businessUserID--业务用户标识
	 * @param businessCode--业务编号
	 * @param envelopedData--加密数据
	 * @param pin--控件入的密码
	 * @param rInterface--回调接口
	 */
	@Override
	public void ParseP7EnvelopedData(final String businessUserID, String businessCode, String envelopedData, final String pin,
			final ResultForShieldInterface rInterface) {

		// The fields are set before validation, so even rejected calls overwrite businessUserID
		// and businessCode.
		this.businessUserID=businessUserID;
		this.businessCode=businessCode;
		LogHelper.e("logs", "进入拆解数字证书流程>>");
		if(businessUserID==null||businessUserID.equals("")){
			netResult.setResultCode(ErrorCodeConstants.PARAM_ERROR);
			netResult.setResultDesc("参数错误：业务用户标识字段不正确");
			rInterface.callback(netResult);
			return;
		}
		if(businessCode==null||businessCode.equals("")){
			netResult.setResultCode(ErrorCodeConstants.PARAM_ERROR);
			netResult.setResultDesc("参数错误：业务编号字段不正确");
			rInterface.callback(netResult);
			return;
		}
		// The envelope string must be non-empty; it is Base64-decoded only after validation
		// passes.
		if(envelopedData==null||"".equals(envelopedData)){
			netResult.setResultCode(ErrorCodeConstants.PARAM_ERROR);
			netResult.setResultDesc("参数错误：加密内容");
			rInterface.callback(netResult);
			return;
		}
		// The dialog shows once validation passes and stays until parsing finishes or the PIN
		// dialog opens.
		showNonTextRoundProcessDialog(context);
		this.businessUserID=businessUserID;
		this.businessCode=businessCode;
		// The decoded envelope is kept in pkcs7Envelope because the dialog callback parses it
		// later from there.
		pkcs7Envelope = Base64.decode(envelopedData, Base64.NO_WRAP);
		LogHelper.e("--------->>", "流程提示1");
		externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {

			@Override
			public void getSuccessResult(NetResultVo resultVo) {
				if(Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
					Variables.CipherEquipmentID = businessUserID;
				}

				// An empty pin opens the dialog; otherwise the encrypted PIN is decrypted and
				// checked.
				if("".equals(pin)){
					dismissRoundProcessDialog(context);
					securePreOperate.setInfoOfCustomer("businessUserIDIntent",businessUserID);
					viewService.showInputPinActivity(context, new InputPinActivityInterface() {
									
									@Override
									public void callBackSucess(Context context, InputPinActivityCallBackResultVo vo) {
										// "0" parses with the typed PIN; any other code goes back
										// with type 4 and no payload.
										if("0".equals(vo.getResultCode())){
											showNonTextRoundProcessDialog(context);
											ParseP7EnvelopedData(pkcs7Envelope,vo.getPin(), rInterface);
										}else{
											// Type 4 makes returnResultasy set neither encData nor
											// decData.
											NetResultVo vo2 = returnResultasy(4,vo.getResultDesc(), vo.getResultCode(), null);
											rInterface.callback(vo2);
											processFinish(SecurityServiceImplLocal.context);
										}
									}
									
									@Override
									public void callBackFail(Context context, InputPinActivityCallBackResultVo vo) {
										rInterface.callback(returnResultasy(4, vo.getResultDesc(), vo.getResultCode(), null));
										processFinish(SecurityServiceImplLocal.context);
									}
								});
				}else{
					// A passed-in PIN goes through checkPin for businessUserID; only "0" proceeds
					// to parsing.
					String decryptedPin= securePreOperate.decrypt(pin);
					String result = checkPin(decryptedPin);
					if("0".equals(result)){
						ParseP7EnvelopedData(pkcs7Envelope,decryptedPin,rInterface);
					}else if("pin已锁".equals(result)){
						netResult.setResultCode("-23");
						netResult.setResultDesc("pin码已锁");
						rInterface.callback(netResult);
						processFinish(context);
					}else{
						netResult.setResultCode("-20");
						netResult.setResultDesc("pin码错误");
						rInterface.callback(netResult);
						processFinish(context);
					}
				}
			}
			@Override
			public void getFailResult(NetResultVo resultVo) {
				rInterface.callback(resultVo);
				processFinish(context);
			}
		});
	}

    /**
     * SecurityService接口实现类
     *
     */
	/**
	 * 本地证书签名
	 *
	 * pin为空时弹出输入pin码界面，否则先解密并校验传入的pin再签名。
	 *
	 * @param signContent 需要签名的数据明文
	 * @param businessUserID 业务用户标识
	 * @param businessCode 业务编码
	 * @param businessType 业务类型
	 * @param businessNo 业务流水号
	 * @param pin 证书Pin值
	 * @param equipmentId 手机盾设备ID
	 * @param signStructType 签名值结构类型
	 * @param extraInfo 扩展字段
	 * @param resultForShield 签名回调
	 */
	@Override
	public void signature(final byte[] signContent, final String businessUserID, final String businessCode, final String businessType, final String businessNo, final String pin, final String equipmentId,
						  final String signStructType, String extraInfo,final ResultForShieldInterface resultForShield) {

		// Like the eight-argument signature, plus equipmentId must be 1..32 characters and
		// signStructType non-empty; a null equipmentId throws before any callback.
		netResult.setResultCode(ErrorCodeConstants.PARAM_ERROR);
		if (signContent.length == 0) {
			netResult.setResultDesc("签名内容字段不正确");
			resultForShield.callback(netResult);
		} else if (businessUserID.length() > 32 || businessUserID.length() == 0) {
			netResult.setResultDesc("业务用户标识字段不正确");
			resultForShield.callback(netResult);
		} else if (businessCode.length() > 10 || businessCode.length() == 0) {
			netResult.setResultDesc("业务编号字段不正确");
			resultForShield.callback(netResult);
		} else if (businessType.length() > 2 || businessType.isEmpty()) {
			netResult.setResultDesc("业务类型字段不正确");
			resultForShield.callback(netResult);
		} else if (businessNo.length() > 32 || businessNo.length() == 0) {
			netResult.setResultDesc("业务流水号字段不正确");
			resultForShield.callback(netResult);
		} else if(equipmentId.length() > 32 || equipmentId.length() == 0){
			netResult.setResultDesc("手机盾设备ID字段不正确");
			resultForShield.callback(netResult);
		} else if(signStructType == null || signStructType.length() == 0){
			netResult.setResultDesc("签名值结构类型字段不正确");
			resultForShield.callback(netResult);
		} else {
			// No loading dialog is shown before initialisation in this variant.
			this.businessCode = businessCode;
			this.businessUserID = businessUserID;
			signCertDownload = "";
			this.businessNo = businessNo;
			// The device id is kept for signatureDatas, which builds its algorithm key from it.
			this.EquipmentID = equipmentId;
			Variables.BusinessCode = businessCode;
			Variables.businessUserID = businessUserID;
			this.signStructType = signStructType;

			// AlgFlag and CAFlag are loaded from storage. The dialog path below ignores AlgFlag
			// because signatureDatas reads the CSR algorithm, while the passed-in PIN path uses it
			// through signatureData.
			AlgFlag = securePreOperate.getCertFlag(Variables.businessUserID + "LocalAlgFlag");
			CAFlag = securePreOperate.getCertFlag(Variables.businessUserID + "LocalCAFlag");

			LogHelper.e("--------->>","流程提示1");
			// This variant skips the platform code check and goes straight from initialisation to
			// the PIN step.
			externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
				@Override
				public void getFailResult(NetResultVo failResult) {
					resultForShield.callback(failResult);
					processFinish(context);
				}

				@Override
				public void getSuccessResult(NetResultVo netResultVo) {
					// 设置设备id
					if (Variables.CipherEquipmentID == null
							|| Variables.CipherEquipmentID.equals("")) {
						Variables.CipherEquipmentID = businessUserID;
					}
					// For the dialog, the user id stored for later is the container name, not the
					// business user id.
					if ("".equals(pin)) {
						// The container name is looked up under equipmentId + businessUserID +
						// "ContainerId". Example: "E1" and "U1" give the key "E1U1ContainerId".
						String containerAllName = securePreOperate.getPlatCode(new StringBuilder(equipmentId).append(businessUserID).toString() + "ContainerId");
						securePreOperate.setInfoOfCustomer("businessUserIDIntent", containerAllName);
						viewService.showInputPinActivity(context, new InputPinActivityInterface() {
							@Override
							public void callBackSucess(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
								if ("-4".equals(inputPinActivityCallBackResultVo.getResultCode())) {
									netResult.setResultCode("-4");
									netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
									resultForShield.callback(netResult);
								} else if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
									// PIN entry that took 60000 ms or more counts as a timeout, as
									// in the other signing entry points.
									long time = inputPinActivityCallBackResultVo.getTime();
									if (time >= 60000) {
										netResult.setResultCode("-22");
										netResult.setResultDesc("签名超时");
										resultForShield.callback(netResult);
									} else {
										LogHelper.e("---签名方法------->>","走签名流程");
										// The PIN typed in the dialog shadows the encrypted pin
										// parameter within this block.
										String pin = inputPinActivityCallBackResultVo.getPin();
										showNonTextRoundProcessDialog(context);
										// signatureDatas reads businessUserIDIntent back as its
										// user id, so it signs with the container name stored
										// above.
										signatureDatas(pin, signContent, "1", resultForShield, context);
									}
								}
							}

							@Override
							public void callBackFail(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
								netResult.setResultCode(inputPinActivityCallBackResultVo.getResultCode());
								netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
								resultForShield.callback(netResult);
								processFinish(context);
							}
						});
					} else {
						// A passed-in PIN is checked against businessUserID and then signed
						// through signatureData, which uses AlgFlag rather than the CSR algorithm.
						String newPin = securePreOperate.decrypt(pin);
						String resultPin = checkPin(newPin);
						if ("0".equals(resultPin)) {
							showNonTextRoundProcessDialog(context);
							// Flag "1" signs signContent; both branches end in processFinish
							// inside the signing helper.
							signatureData(newPin, signContent, "1", resultForShield, context);
						} else if ("pin已锁".equals(resultPin)) {
							netResult.setResultCode("-23");
							netResult.setResultDesc("pin码已锁");
							resultForShield.callback(netResult);
							processFinish(context);
						} else {
							netResult.setResultCode("-20");
							netResult.setResultDesc("pin码错误");
							resultForShield.callback(netResult);
							processFinish(context);
						}
					}
				}
			});
		}
	}

	/**
	 * 对摘要信息进行签名
	 *
	 * pin为空时弹出输入pin码界面，否则先解密并校验传入的pin再签名。
	 *
	 * @param signContentHash 摘要信息
	 * @param hashAlg 算法标识
	 * @param businessUserID 业务用户标识
	 * @param businessCode 业务编号
	 * @param businessType 业务类型
	 * @param businessNo 业务流水号
	 * @param pin 证书pin
	 * @param equipmentId 设备ID
	 * @param signStructType 签名值结构类型
	 * @param extraInfo 扩展字段
	 * @param resultForShield 签名结果
	 */
	@Override
	public void signatureByHash(final byte[] signContentHash, final int hashAlg, final String businessUserID, final String businessCode, final String businessType, final String businessNo, final String pin,
								final String equipmentId, final String signStructType, String extraInfo, final ResultForShieldInterface resultForShield) {
		// The code is preset so the checks below only set descriptions; unlike the other variant,
		// a null hash is caught here.
		netResult.setResultCode(ErrorCodeConstants.PARAM_ERROR);
		if ((signContentHash == null) || (signContentHash.length == 0)) {
			netResult.setResultDesc("签名内容字段不正确");
			resultForShield.callback(netResult);
		}
		else if(hashAlg == 0){
			netResult.setResultDesc("杂凑算法字段不正确");
			resultForShield.callback(netResult);
		}
		else if (businessUserID.length() > 32 || businessUserID.length() == 0) {
			netResult.setResultDesc("业务用户标识字段不正确");
			resultForShield.callback(netResult);
		} else if (businessCode.length() > 10 || businessCode.length() == 0) {
			netResult.setResultDesc("业务编号字段不正确");
			resultForShield.callback(netResult);
		} else if (businessType.length() > 2 || businessType.isEmpty()) {
			netResult.setResultDesc("业务类型字段不正确");
			resultForShield.callback(netResult);
		} else if (businessNo.length() > 32 || businessNo.length() == 0) {
			netResult.setResultDesc("业务流水号字段不正确");
			resultForShield.callback(netResult);
		} else if(equipmentId == null || equipmentId.length()> 32 || equipmentId.equals("")){
			netResult.setResultDesc("手机盾设备ID字段不正确");
			resultForShield.callback(netResult);
		} else if(signStructType == null || signStructType.equals("")){
			netResult.setResultDesc("签名值结构字段不正确");
			resultForShield.callback(netResult);
		} else {
			// The state is set for the signing helpers; EquipmentID is not set in this variant.
			this.businessCode = businessCode;
			this.businessUserID = businessUserID;
			signCertDownload = "";
			this.businessNo = businessNo;
			Variables.BusinessCode = businessCode;
			Variables.businessUserID = businessUserID;
			this.signStructType = signStructType;
			// signContentByte holds the hash because flag "2" signs from this field.
			signContentByte = signContentHash;
			AlgFlag = securePreOperate.getCertFlag(Variables.businessUserID + "LocalAlgFlag");
			CAFlag = securePreOperate.getCertFlag(Variables.businessUserID + "LocalCAFlag");
			LogHelper.e("--------->>","流程提示1");
			externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
				@Override
				public void getFailResult(NetResultVo failResult) {
					resultForShield.callback(failResult);
					processFinish(context);
				}

				@Override
				public void getSuccessResult(NetResultVo netResultVo) {
					// 设置设备id
					if (Variables.CipherEquipmentID == null
							|| Variables.CipherEquipmentID.equals("")) {
						Variables.CipherEquipmentID = businessUserID;
					}
					if ("".equals(pin)) {
						// The container name lookup and storage are the same as in the
						// ten-argument signature.
						String containerAllName = securePreOperate.getPlatCode(new StringBuilder(equipmentId).append(businessUserID).toString() + "ContainerId");
						securePreOperate.setInfoOfCustomer("businessUserIDIntent", containerAllName);
						viewService.showInputPinActivity(context, new InputPinActivityInterface() {
							@Override
							public void callBackSucess(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
								if ("-4".equals(inputPinActivityCallBackResultVo.getResultCode())) {
									netResult.setResultCode("-4");
									netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
									resultForShield.callback(netResult);
								} else if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
									long time = inputPinActivityCallBackResultVo.getTime();
									if (time >= 60000) {
										netResult.setResultCode("-22");
										netResult.setResultDesc("签名超时");
										resultForShield.callback(netResult);
									} else {
										LogHelper.e("---签名方法------->>","走签名流程");
										String pin = inputPinActivityCallBackResultVo.getPin();
										showNonTextRoundProcessDialog(context);
										// signatureDatas with flag "2" signs signContentByte with
										// its CSR-derived algorithm.
										signatureDatas(pin, signContentHash, "2", resultForShield, context);
									}
								}
							}

							@Override
							public void callBackFail(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
								netResult.setResultCode(inputPinActivityCallBackResultVo.getResultCode());
								netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
								resultForShield.callback(netResult);
								processFinish(context);
							}
						});
					} else {
						// A passed-in PIN is signed through signatureData with flag "2", the
						// AlgFlag-based algorithm and the structure type.
						String newPin = securePreOperate.decrypt(pin);
						String resultPin = checkPin(newPin);
						if ("0".equals(resultPin)) {
							showNonTextRoundProcessDialog(context);
							signatureData(newPin, signContentHash, "2", resultForShield, context);
						} else if ("pin已锁".equals(resultPin)) {
							netResult.setResultCode("-23");
							netResult.setResultDesc("pin码已锁");
							resultForShield.callback(netResult);
							processFinish(context);
						} else {
							netResult.setResultCode("-20");
							netResult.setResultDesc("pin码错误");
							resultForShield.callback(netResult);
							processFinish(context);
						}
					}
				}
			});
		}
	}

    @Override
    public void modifyPin(final String businessUserID, final String businessCode, final String equipmentId, final String oldPin, final String newPin, String userTitle, final ResultForShieldInterface rInterface) {
        // The code is preset to PARAM_ERROR; businessUserID and businessCode are not validated
        // here.
        netResult.setResultCode(ErrorCodeConstants.PARAM_ERROR); //  其他
        // The device id must be exactly 32 characters, and the two PINs below exactly 6 characters
        // each.
        if (equipmentId == null || equipmentId.length() != 32 || equipmentId.length() == 0) {
            netResult.setResultDesc("手机盾设备ID字段不正确");
            rInterface.callback(netResult);
        } else if (oldPin == null || oldPin.length() == 0) {
            netResult.setResultDesc("请输入旧证书密码");
            rInterface.callback(netResult);
        } else if (oldPin == null || oldPin.length() != 6) {
            netResult.setResultDesc("请输入6位字符旧密码");
            rInterface.callback(netResult);
        } else if (newPin == null || newPin.length() == 0) {
            netResult.setResultDesc("请输入新证书密码");
            rInterface.callback(netResult);
        } else if (newPin == null || newPin.length() != 6) {
            netResult.setResultDesc("请输入6位字符新密码");
            rInterface.callback(netResult);
        } else {
            // The loading dialog and the fields are set only once all checks have passed.
            showNonTextRoundProcessDialog(context);
            this.businessCode = businessCode;
            this.businessUserID = businessUserID;
            this.oldPin = oldPin;
            this.newPin = newPin;

            Variables.BusinessCode = businessCode;
            Variables.businessUserID = businessUserID;

            // Chain: local initialisation, container id lookup by device, optional unlock, old PIN
            // check, then modPin.
            externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
                @Override
                public void getSuccessResult(NetResultVo resultVo) {
                    // The reply supplies the container id and operateFlag for this device and
                    // user.
                    externalITFService.getContainerIDByEquipmentID(equipmentId, businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo resultVo) {
                            // Every counter, lock time and cache key below is built from this
                            // container id.
                            containerId = resultVo.getContainerId();
                            LogHelper.e("----最新取出的容器ID--->>", businessUserID);
                            LogHelper.e("initinalCheck", "成功");
                            // operateFlag is overwritten by the server reply, which affects later
                            // signing flows that read it.
                            operateFlag = resultVo.getOperateFlag();
                            // The current time is taken once and compared with the stored lock
                            // time.
                            oneMinBefore = System.currentTimeMillis();
                            LogHelper.e("----容器id--->>", "--" + containerId);

                            // The error counter under containerId + "pin" is the same one that
                            // checkPin(pin, token) updates.
                            errorNum = securePreOperate.getInputPinNum(containerId + "pin");
                            LogHelper.e("-----开始次数-1--->>", errorNum + "...");

                            // The lock time is stored under containerId + "locktime" and read in
                            // milliseconds.
                            lockPinTime = securePreOperate.getLockTime(containerId + "locktime");
                            LogHelper.e("-----开始次数-0--->>", lockPinTime + "...");

                            // Five or more recorded errors trigger the unlock check; below that
                            // the PIN check runs directly.
                            if (errorNum >= 5) {
                                LogHelper.e("-----开始次数--2-->>", "" + errorNum);
                                LogHelper.e("-----时间差值--2-->>", (oneMinBefore - lockPinTime) + "....");

                                // 86400000 ms is 24 hours. Example: locked at time T and now at T
                                // + 90000000 gives a difference above the limit, so the PIN is
                                // unlocked.
                                if (oneMinBefore - lockPinTime >= 86400000) {
                                    LogHelper.e("-----开始时间---->>", (oneMinBefore - lockPinTime >= 86400000) + "");
                                    // The unlock goes through a freshly obtained factory instance.
                                    int resultCode = ServiceFactoryImpl.getInstance()
                                            .getSecuritySDKService(ConstantPartOfURL.sdk_switch)
                                            .UnLockPin(containerId);
                                    // Only a 0 reply resets the error counter; otherwise it keeps
                                    // its value and checkPin will probably report locked.
                                    if (resultCode == 0) {
                                        LogHelper.e("-----解锁成功--2-->>", resultCode + "....");
                                        securePreOperate.setInputPinNum(containerId + "pin", 0);
                                    }
                                    LogHelper.e("-----解锁成功--3-->>", resultCode + "....");
                                }
                            }
                            //校验旧密码
                            String result = checkPin(oldPin, containerId);
                            // The old PIN is checked as passed in, with no securePreOperate
                            // decryption, unlike the signing flows.
                            if ("0".equals(result)) {

                                // modPin changes the PIN of this container.
                                ResultVo modPinResult = ServiceFactoryImpl.getInstance().
                                        getSecuritySDKService(ConstantPartOfURL.sdk_switch).modPin(oldPin, newPin, containerId, 3333);
                                // A result code of 0 from modPin reports success. Any other
                                // code is passed back to the caller as a failure.
                                if (modPinResult.getResultCode() == 0) {// 修改PIN密码成功
                                    LogHelper.e("resultVo.getResultCode()---->>", "成功");
                                    //清空缓存中的密码
                                    securePreOperate.setCache(containerId + "password", "");
                                    // After a successful change the cached password under
                                    // containerId + "password" is blanked and the counter is reset
                                    // to 0.
                                    securePreOperate.setInputPinNum(containerId + "pin", 0);

                                    netResult.setResultCode(ErrorCodeConstants.SUCCESS);
                                    netResult.setResultDesc("pin码修改成功");
                                    rInterface.callback(netResult);
                                    processFinish(context);
                                } else {
                                    // A failed modPin returns its numeric code as a string so the
                                    // caller sees the SDK code.
                                    netResult.setResultCode(String.valueOf(modPinResult.getResultCode()));
                                    netResult.setResultDesc("pin码修改失败");
                                    rInterface.callback(netResult);
                                    processFinish(context);
                                }
                            } else if ("pin已锁".equals(result)) {
                                // A locked PIN gives -23 and any other check failure gives -20,
                                // both with certificate password wording.
                                netResult.setResultCode("-23"); // pin已锁
                                netResult.setResultDesc("证书密码已锁");
                                rInterface.callback(netResult);
                                processFinish(context);
                            } else {
                                netResult.setResultCode("-20"); // pin错误
                                netResult.setResultDesc("证书密码错误");
                                rInterface.callback(netResult);
                                processFinish(context);
                            }

                        }

                        @Override
                        public void getFailResult(NetResultVo resultVo) {
                            rInterface.callback(resultVo);
                            processFinish(context);
                        }
                    });
                }

                @Override
                public void getFailResult(NetResultVo resultVo) {
                    rInterface.callback(resultVo);
                    processFinish(context);
                }
            });
        }
    }

    /**
     * Variant of signaturepart that receives the business query result as a parameter instead of
     * calling busQuery.
     */
    private void signaturepart(final byte[] signContent, final String flag, final String encryptedPin, NetResultVo resultVo, final ResultForShieldInterface resultForShield) {
        LogHelper.e("----业务资料查询接口---->>", "成功");
        // Only CAFlag and PubKeyType come from resultVo; AlgFlag keeps its current value, which
        // the next line copies to Variables.
        CAFlag = resultVo.getCAFlag();
        PubKeyType = resultVo.getPubKeyType();

        Variables.AlgFlag = AlgFlag;
        Variables.CAFlag = CAFlag;
        Variables.PubKeyType = PubKeyType;

        securePreOperate.getCertFlag(this.businessUserID + "CertFlag");

        // Apply or update mode downloads a certificate before signing; otherwise it only gets a
        // PIN and signs.
        if ("apply".equals(operateFlag) || "update".equals(operateFlag)) {
            // An empty PIN opens the dialog; otherwise the encrypted PIN is decrypted and checked
            // first.
            if ("".equals(encryptedPin)) {
                securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                dismissRoundProcessDialog(context);
                viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                    @Override
                    public void callBackSucess(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

                        // Cancel is passed on and the screens close.
                        if ("-4".equals(inputPinActivityCallBackResultVo.getResultCode())) {//取消
                            netResult.setResultCode("-4");//  用户取消录入
                            netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                            resultForShield.callback(netResult);
                            processFinish(context);

                        } else if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {

                            // Apply numbers are reloaded after the PIN arrives, with the
                            // first-time number taking precedence.
                            applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum"); //申请证书生成订单号
                            String applyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");//更新证书生成订单号

                            // Example: ApplyNum "" and update "U3" give "U3"; if both are empty,
                            // no download starts and signing goes ahead.
                            if (applyNum.isEmpty() && !applyNumUpdate.isEmpty()) {
                                applyNum = applyNumUpdate;
                            }

                            // The download and save happen in the background and their results are
                            // ignored; signing starts right after.
                            if (!applyNum.isEmpty()) {
                                //当前操作是申请证书流程或者更新证书流程才去调用下载证书
                                externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, inputPinActivityCallBackResultVo.getPin(), new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getSuccessResult(NetResultVo resultVo) {
                                        LogHelper.e("-------签名---异步下载证书结果码-->>", resultVo.getResultCode());
                                        LogHelper.e("-------签名---异步下载证书结果描述-->>", resultVo.getResultDesc());
                                        if ("0".equals(resultVo.getResultCode())) {
                                            externalITFService.savePfxCert(resultVo.getCertID(), resultVo.getSignCert(), resultVo.getEncCert(), resultVo.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getSuccessResult(NetResultVo resultVo) {

                                                }

                                                @Override
                                                public void getFailResult(NetResultVo resultVo) {

                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void getFailResult(NetResultVo resultVo) {
                                        LogHelper.e("-------签名---异步下载证书结果码-->>", resultVo.getResultCode());
                                        LogHelper.e("-------签名---异步下载证书结果描述-->>", resultVo.getResultDesc());
                                    }
                                });
                            }
                            // signatureData uses the AlgFlag-based algorithm and the
                            // businessUserID field.
                            showNonTextRoundProcessDialog(context);
                            signatureData(inputPinActivityCallBackResultVo.getPin(), signContent, flag, resultForShield, context);
                        }
                    }

                    @Override
                    public void callBackFail(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                        // The dialog's Context is kept for resetPin before the code is checked.
                        resetPinContext = context;
                        // Only "9999" reaches the caller; the screens stay open, so resetPin can
                        // show the set-PIN screen on resetPinContext.
                        if ("9999".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                            netResult.setResultCode(inputPinActivityCallBackResultVo.getResultCode());
                            netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                            resultForShield.callback(netResult);
                        }
                    }
                });
            } else {
                // A passed-in PIN is decrypted and checked; on success the download is started
                // with the current applyNum field.
                String pin = securePreOperate.decrypt(encryptedPin);
                String result = checkPin(pin);
                if ("0".equals(result)) {
                    // The download outcome is only logged, and signing follows at once.
                    externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, pin, new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo resultVo) {
                            LogHelper.e("-------签名---异步下载证书结果码-->>", resultVo.getResultCode());
                            LogHelper.e("-------签名---异步下载证书结果描述-->>", resultVo.getResultDesc());
                        }

                        @Override
                        public void getFailResult(NetResultVo resultVo) {
                            LogHelper.e("-------签名---异步下载证书结果码-->>", resultVo.getResultCode());
                            LogHelper.e("-------签名---异步下载证书结果描述-->>", resultVo.getResultDesc());
                        }
                    });
                    signatureData(pin, signContent, flag, resultForShield, context);
                } else if ("pin已锁".equals(result)) {
                    netResult.setResultCode("-23"); // pin已锁
                    netResult.setResultDesc("证书密码已锁");
                    resultForShield.callback(netResult);
                    processFinish(context);
                } else {
                    netResult.setResultCode("-20"); // pin错误
                    netResult.setResultDesc("证书密码错误");
                    resultForShield.callback(netResult);
                    processFinish(context);
                }
            }

        } else {
            // Normal mode: dialog or passed-in PIN, then signatureDatas with the CSR-derived
            // algorithm.
            if ("".equals(encryptedPin)) {
                // No businessUserIDIntent is stored here, so signatureDatas reads whichever value
                // an earlier flow saved.
                dismissRoundProcessDialog(context);
                viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                    @Override
                    public void callBackSucess(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

                        if ("-4".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                            netResult.setResultCode("-4");
                            netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                            resultForShield.callback(netResult);
                            processFinish(context);

                        } else if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                            if (inputPinActivityCallBackResultVo.getTime() >= 60000) {
                                netResult.setResultCode("-22"); // 签名超时
                                netResult.setResultDesc("签名超时");
                                resultForShield.callback(netResult);
                                processFinish(context);
                            } else {
                                LogHelper.e("---签名方法------->>", "走签名流程");
                                showNonTextRoundProcessDialog(context);
                                // Signing goes through signatureDatas; the flag chooses between
                                // signContent and signContentByte.
                                signatureDatas(inputPinActivityCallBackResultVo.getPin(), signContent, flag, resultForShield, context);
                            }
                        }
                    }

                    @Override
                    public void callBackFail(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                        LogHelper.e("----------inputPinActivityCallBackResultVo.getResultCode()------------", inputPinActivityCallBackResultVo.getResultCode());

                        // As in the apply branch, "9999" keeps the Context for resetPin and is
                        // passed to the caller.
                        if ("9999".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                            resetPinContext = context;
                            netResult.setResultCode("9999");
                            netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                            resultForShield.callback(netResult);
                        }
                    }
                });
            } else {
                // The screens close before the PIN check; the failure branches call processFinish
                // again.
                processFinish(context);
                String pin = securePreOperate.decrypt(encryptedPin);
                String result = checkPin(pin);
                if ("0".equals(result)) {
                    signatureDatas(pin, signContent, flag, resultForShield, context);
                } else if ("pin已锁".equals(result)) {
                    netResult.setResultCode("-23"); // pin已锁
                    netResult.setResultDesc("pin码已锁");
                    resultForShield.callback(netResult);
                    processFinish(context);
                } else {
                    netResult.setResultCode("-20"); // pin错误
                    netResult.setResultDesc("pin码错误");
                    resultForShield.callback(netResult);
                    processFinish(context);
                }
            }
        }
    }

    @Override
    public void getCert(final String businessUserID, String businessCode, final int certType, final ResultForShieldInterface rInterface) {
        // A fresh result object is used; unlike getHash, the code is set in each branch rather
        // than preset.
        final NetResultVo netResultVo = new NetResultVo();
        // The user id must be non-empty.
        if (businessUserID == null || businessUserID.equals("")) {
            netResultVo.setResultCode(ErrorCodeConstants.PARAM_ERROR);
            netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
            rInterface.callback(netResultVo);
            return;
        }
        // Certificate type 0 is the signing certificate and 1 the encryption certificate; other
        // values are rejected.
        if (!(certType == 1 || certType == 0)) {
            netResultVo.setResultCode(ErrorCodeConstants.PARAM_ERROR);
            netResultVo.setResultDesc("参数错误：证书类型字段不正确");
            rInterface.callback(netResultVo);
            return;
        }

        // A missing business code is reported with a description only; no code is assigned on this
        // branch.
        if (businessCode == null || businessCode.equals("")) {
            netResultVo.setResultDesc("参数错误：业务编号字段不正确");
            rInterface.callback(netResultVo);
            return;
        } else {
            this.businessCode = businessCode;
            this.businessUserID = businessUserID;
            Variables.BusinessCode = businessCode;
            Variables.businessUserID = businessUserID;
        }
        // The lookup runs after local initialisation; a failure is passed on and the screens
        // close.
        externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getFailResult(NetResultVo vo) {
                rInterface.callback(vo);
                processFinish(context);
            }

            @Override
            public void getSuccessResult(NetResultVo result) {
                if (Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
                    Variables.CipherEquipmentID = businessUserID;
                }
                //根据用户标识获取平台标识
                String platCode = securePreOperate.getPlatCode(businessUserID + "platFormId");
                LogHelper.e("platCode", platCode);
                // With no platform code stored for the user, the certificate is reported as not
                // existing.
                if ("".equals(platCode) || platCode == null) {//用户模板不存在
                    netResultVo.setResultCode(ErrorCodeConstants.CERT_NOTEXIST);
                    netResultVo.setResultDesc("证书不存在");
                    rInterface.callback(netResultVo);
                } else {//用户模板存在
                    // A pending first-time or update apply number also counts as no certificate,
                    // even if the SDK holds one.
                    String applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");//首次申请申请号
                    String applyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");//续期申请申请号
                    // Example: ApplyNum "" and ApplyNumUpdate "U1" give CERT_NOTEXIST and return
                    // before the SDK is asked.
                    if ((!"".equals(applyNum) && applyNum != null) || (!"".equals(applyNumUpdate) && applyNumUpdate != null)) {
                        netResultVo.setResultCode(ErrorCodeConstants.CERT_NOTEXIST);
                        netResultVo.setResultDesc("证书不存在");
                        rInterface.callback(netResultVo);
                        return;
                    }
                    //获取证书
                    LogHelper.e("appid", Variables.appId + "~~~~");
                    // The certificate is read directly from the SDK implementation with the
                    // Variables appId.
                    String certInfo = SecuritySDKServiceNormalImpl.getIntence(context).getCert(Variables.appId, certType, businessUserID);
                    if (certInfo == null) {
                        netResultVo.setResultCode("-29");
                        netResultVo.setResultDesc("获取证书失败");
                        rInterface.callback(netResultVo);
                    } else {
                        netResultVo.setResultCode(ErrorCodeConstants.SUCCESS);
                        netResultVo.setResultDesc("获取成功");
                        // Type 1 is returned as encCert and type 0 as signCert; the success paths
                        // do not call processFinish.
                        if (1 == certType) {//加密证书
                            netResultVo.setEncCert(certInfo);
                        } else {//签名证书
                            netResultVo.setSignCert(certInfo);
                        }
                        rInterface.callback(netResultVo);
                    }
                }
            }
        });

    }


    @Override
    public void verifySignature(String businessUserID, String businessCode, int algorithm, byte[] input, String cert, byte[] sign, String signStructType, String extension, ResultForShieldInterface rInterface) {
        // Synchronous verify: no initSDKLocal call, and processFinish runs after the callback.
        int resultCode;
        NetResultVo netResultVo = new NetResultVo();
        // The code is preset to PARAM_ERROR, and each check returns on failure.
        netResultVo.setResultCode(ErrorCodeConstants.PARAM_ERROR);
        if (businessUserID == null || "".equals(businessUserID)) {
            netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
            rInterface.callback(netResultVo);
            return;
        }
        if (businessCode == null || "".equals(businessCode)) {
            netResultVo.setResultDesc("参数错误：业务编号字段不正确");
            rInterface.callback(netResultVo);
            return;
        }
        // Only algorithm ids 101 and 103 pass.
        if (103 != algorithm && 101 != algorithm) {
            netResultVo.setResultDesc("参数错误：摘要算法标识字段不正确");
            rInterface.callback(netResultVo);
            return;
        }
        if (input == null || input.length <= 0) {
            netResultVo.setResultDesc("参数错误：签名原文字段不正确");
            rInterface.callback(netResultVo);
            return;
        }
        if (cert == null || "".equals(cert)) {
            netResultVo.setResultDesc("参数错误：X509证书字段不正确");
            rInterface.callback(netResultVo);
            return;
        }

        if (sign == null || sign.length <= 0) {
            netResultVo.setResultDesc("参数错误：签名值字段不正确");
            rInterface.callback(netResultVo);
            return;
        }
        // Only the listed structure types are accepted, including "" and the literal
        // "bare_signbare_sign".
        if (!("bare_signbare_sign".equals(signStructType) || "".equals(signStructType) || "P7_attached".equals(signStructType) || "P7_detach".equals(signStructType) || "custom_made".equals(signStructType) || "P1".equals(signStructType))) {
            netResultVo.setResultDesc("签名值结构类型字段不正确");
            rInterface.callback(netResultVo);
            return;
        }

        // The fields and Variables are set as in the asynchronous verify.
        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        this.algorithm = algorithm;
        this.input = input;
        this.cert = cert;
        this.sign = sign;
        Variables.BusinessCode = businessCode;
        Variables.businessUserID = businessUserID;
        this.signStructType = signStructType;


        // The flags are copied from the Variables globals.
        AlgFlag = Variables.AlgFlag;
        CAFlag = Variables.CAFlag;
        PubKeyType = Variables.PubKeyType;
        LogHelper.e("--------->>", "流程提示1");
        LogHelper.e("-----验签入参--算法标识--->>", algorithm + "");
        LogHelper.e("-----验签入参--证书--->>", cert);
        LogHelper.e("-----验签入参--签名原文--->>", Base64.encodeToString(input, Base64.DEFAULT));
        LogHelper.e("-----验签入参--签名值--->>", Base64.encodeToString(sign, Base64.DEFAULT));
        // An empty structure type uses the four-argument verify; the others pass the type and the
        // fixed extension string.
        if ("".equals(signStructType)) {
            resultCode = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).verifySignature(algorithm, cert, input, sign);
        } else {
            LogHelper.e("---------->", "广西so验签");
            resultCode = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).verifySignature(algorithm, cert, input, sign, signStructType, "扩展字段");
        }
        // 0 means valid; any other SDK code is reported as "1".
        if (0 == resultCode) {
            netResultVo.setResultDesc("验签成功");
            netResultVo.setResultCode(ErrorCodeConstants.SUCCESS);
            rInterface.callback(netResultVo);
            processFinish(context);
        } else {
            netResultVo.setResultDesc("验签失败");
            netResultVo.setResultCode("1");
            rInterface.callback(netResultVo);
            processFinish(context);
        }
    }

    @Override
    public void generateElectronicSign(String businessUserID, String businessCode, String text1, String text2, String text3, byte[] data, String text4, int value1, int value2, String text5, Integer option1, Integer option2, ResultForShieldInterface rInterface) {

    }

    @Override
    public void verifyElectronicSign(String businessUserID, String businessCode, int value1, int value2, byte[] data, ResultForShieldInterface rInterface) {

    }

    @Override
    public byte[] SOF_EncryptData(long keyId, byte[] data) throws Exception {
        return null;
    }

    @Override
    public byte[] SOF_DecryptData(long keyId, byte[] data) throws Exception {
        return null;
    }

    @Override
    public String SOF_SignData(String containerName, byte[] data) throws Exception {
        return null;
    }

    @Override
    public boolean SOF_VerifySignedDataByP7(String signedData) throws Exception {
        return false;
    }

    @Override
    public byte[] SOF_EnvelopeDecrypt(byte[] envelope) throws Exception {
        return null;
    }

    @Override
    public boolean SOF_EnvelopeDecryptFromFile(String inFile, String outFile) throws Exception {
        return false;
    }

    @Override
    public byte[] SOF_EnvelopeEncrypt(String cert, byte[] encDataStruct) throws Exception {
        return null;
    }

    @Override
    public boolean SOF_EnvelopeEncryptFromFile(String cert, String inFile, String outFile) throws Exception {
        return false;
    }

    @Override
    public byte[] SOF_CertDecryptData(int certType, String data) throws Exception {
        return null;
    }

    @Override
    public String SOF_CertEncryptData(String cert, byte[] data) throws Exception {
        return null;
    }

    @Override
    public String SOF_Base64Encode(byte[] data) throws Exception {
        return null;
    }

    @Override
    public byte[] SOF_Base64Decode(String data) throws Exception {
        return null;
    }

    @Override
    public String SOF_GenRandom(int length) throws Exception {
        return null;
    }

    @Override
    public long SOF_GetSymmKeyID(int algorithm, String key) throws Exception {
        return 0;
    }

    @Override
    public String SOF_GenSymmKey(String algorithm) throws Exception {
        return null;
    }

    @Override
    public boolean SOF_DestroySymmKey(long keyId) throws Exception {
        return false;
    }

    @Override
    public void getCert(String businessUserID, String businessCode, int certType, String extension, ResultForShieldInterface rInterface) {

    }

    @Override
    public void resetPin(final ResultForShieldInterface rInterface) {
        // Reset uses the state left by the last signing flow: businessCode, businessUserID,
        // EquipmentID and resetPinContext.
        LogHelper.e("----密码重置---->>", "业务编号：" + businessCode + "---业务用户标识：" + businessUserID + "---设备id:" + EquipmentID);
        // The set-PIN screen opens on resetPinContext, so that field must already be set by a
        // signaturepart callBackFail.
        viewService.showSetPinActivity(resetPinContext, new SetPinActivityInterface() {
            @Override
            public void callBackSucess(Context context, InputPinActivityCallBackResultVo vo) {
                //获取subject，重新生成signCSR
                String subject = "";
                // The subject parts start empty, and only non-empty parts are added below.
                String commonName = "";
                String OU = "";
                String org = "";
                String l = "";
                String st = "";
                String c = "";
                String unit = "";
                // Person data takes precedence; enterprise data is used only when userVo is null.
                if (userVo != null) {
                    commonName = userVo.getUserName();
                    unit = userVo.getUnit();
                    org = userVo.getOrg();
                    l = userVo.getCity();
                    st = userVo.getProvince();
                    c = userVo.getCountryName();
                } else if (entVo != null) {
                    // For an enterprise, the credit code becomes the commonName and the city
                    // becomes the unit.
                    commonName = entVo.getEntCreditCode();
                    entVo.getEntEmail();
                    unit = entVo.getEntCity();
                    String ou1 = entVo.getEntAdress();
                    LogHelper.e("Unit", ou1);
                    // The address is split on commas, and each piece is added as an
                    // organizationalUnitName entry.
                    if (!ou1.isEmpty()) {
                        // Example: "a,b" gives
                        // "organizationalUnitName,a;organizationalUnitName,b;".
                        String[] strings = ou1.split("[,]");
                        for (int i = 0; i < strings.length; i++) {
                            OU += "organizationalUnitName," + strings[i] + ";";
                        }
                    }
                    org = entVo.getEntProvince();
                    c = entVo.getEntCountry();

                }
                // Each part is added as "attribute,value;" in a fixed order: commonName, unit,
                // org, extra OUs, locality, state, country.
                if (commonName != null && !"".equals(commonName)) {
                    subject += "commonName," + commonName + ";";
                }
                if (unit != null && !"".equals(unit)) {
                    subject += "organizationalUnitName," + unit + ";";
                }
                if (org != null && !"".equals(org)) {
                    subject += "organizationName," + org + ";";
                }
                // The enterprise address entries follow the organizationName entry.
                if (!"".equals(OU)) {
                    subject += OU;
                }
                if (l != null && !"".equals(l)) {
                    subject += "localityName," + l + ";";
                }
                if (st != null && !"".equals(st)) {
                    subject += "stateOrProvinceName," + st + ";";
                }
                // Country comes last without a trailing semicolon and defaults to "CN". Example:
                // commonName "A" only gives "commonName,A;countryName,CN".
                if (c != null && !"".equals(c)) {
                    subject += "countryName," + c;
                } else {
                    subject += "countryName," + "CN";
                }
                // The finished subject string is logged before the container and algorithm
                // lookups.
                LogHelper.e("subject", subject);
                //根据用户标识获取到容器id
                String platCode = securePreOperate.getPlatCode(EquipmentID + businessUserID + "ContainerId");
                // The CSR algorithm is stored under EquipmentID + businessUserID + "CSRalgorithm";
                // a parse failure keeps the previous algorithm field value.
                String platalgorithm = securePreOperate.getPlatCode(EquipmentID + businessUserID + "CSRalgorithm");

                // createCSRNEW reads this algorithm field as its signing algorithm.
                try {
                    algorithm = Integer.parseInt(platalgorithm);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    LogHelper.e("获取算法失败", "error");
                }
                //清除旧csr
                int delResult = securitySDKService.delCertByCId(Variables.appId, platCode);
                // The old certificate or request for the container is deleted first; its result
                // code is only logged.
                LogHelper.e("----删除旧csr结果码--->>>", delResult + "");
                ((SetPinActivity) (context)).finish();
                // The subject is copied into a final local so the callback below can log it.
                final String subjectForRecordLog = subject;
                //创建证书请求
                createCSRNEW(subject, platCode, vo.getPin(), new ExternalITFServiceNormalImpl.NetResult() {
                    // Success attaches the device id and records a user log entry after calling
                    // back.
                    @Override
                    public void getSuccessResult(NetResultVo vo) {
                        // The caller receives EquipmentID with the CSR in the pubkey field.
                        vo.setEquipmentID(EquipmentID);
                        rInterface.callback(vo);
                        // The log record takes the business code, user id and process name from
                        // Variables, plus the subject and CSR.
                        ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", subjectForRecordLog, vo.getPubkey(), "密码重置成功");
                    }

                    @Override
                    public void getFailResult(NetResultVo vo) {
                        rInterface.callback(vo);
                    }
                });
            }

            @Override
            public void callBackFail(Context context, InputPinActivityCallBackResultVo vo) {
            }
        });
    }

    /**
     * Generates a new key pair and request with the new PIN for the container; the result goes to
     * the given NetResult callback.
     */
    private void createCSRNEW(String subject, String platCode, String newPin, ExternalITFServiceNormalImpl.NetResult result) {
        // The algorithm comes from the field resetPin set just before this call.
        int algorithm_sign = algorithm;//算法
        String pin = newPin;//口令
        String containerId = platCode;//容器标识符

        ResultVo resultVo;
        NetResultVo netResultVo = new NetResultVo();
        try {
            LogHelper.e("------csrinput--1-------》", Variables.appId);
            LogHelper.e("------csrinput--2-------》", algorithm_sign + "...");
            LogHelper.e("------csrinput--3-------》", "******");
            LogHelper.e("------csrinput--4-------》", containerId);
            LogHelper.e("------csrinput--5-------》", subject);

            // The SDK receives the appId, algorithm, PIN, container id and subject; its reply
            // carries a code, the CSR and a public key.
            resultVo = securitySDKService.generateCSR(Variables.appId, algorithm_sign, pin, containerId, subject, 1);
            LogHelper.e("resultVo", resultVo.getResultCode() + "");
            LogHelper.e("resultVo", resultVo.getPublicKey() + "");

            // Code 0 means success; the CSR is returned in the pubkey field with "密码重置成功".
            if (0 == resultVo.getResultCode()) {
                String csr = resultVo.getCsr();
                LogHelper.e("------------ publicKey---》", csr);
                netResultVo.setResultCode(ErrorCodeConstants.SUCCESS);
                netResultVo.setResultDesc("密码重置成功");
                // The CSR string, not the public key, is stored as pubkey.
                netResultVo.setPubkey(csr);
                result.getSuccessResult(netResultVo);
            } else {
                // A non-zero code gives -13 and a failure log record holding the SDK code.
                netResultVo.setResultCode("-13");
                netResultVo.setResultDesc("密码重置失败!");
                result.getFailResult(netResultVo);
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", subject, resultVo.getResultCode() + "", "密码重置失败");
            }
        } catch (Exception e) {
            // Any exception also gives -13, with a log record that marks it as an exception.
            e.printStackTrace();
            netResultVo.setResultCode("-13");
            netResultVo.setResultDesc("密码重置失败");
            result.getFailResult(netResultVo);
            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", subject, "密码重置失败(catch异常)", "密码重置失败");
        }
    }

}
