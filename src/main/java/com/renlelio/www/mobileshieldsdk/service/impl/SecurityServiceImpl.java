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
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.activity.SetPinActivity;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl.NetResult;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.HandwriteSignActivityInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ElectronicSignResult;
import java.util.Arrays;
import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceNormalImpl;

public class SecurityServiceImpl implements SecurityService {
    private String TAG = SecurityServiceImpl.class.getSimpleName();

    /**
     * Single shared instance built by getInstance(Context); because it is static, every caller of
     * getInstance(Context) gets the same object and works on the same per-call fields.
     */
    private static SecurityService securityServiceImpl;
    /**
     * Static factory handle assigned in the constructor; the symmetric methods, the hash,
     * verification and signing steps look up SDK services through it with
     * ConstantPartOfURL.sdk_switch.
     */
    private static ServiceFactory serviceFactory;
    /**
     * Local store for PIN failure counts, lock times, application numbers, platform codes,
     * container ids and the encryption of saved PINs; it is created once, together with the first
     * instance, from the context passed at that time.
     */
    private static SecurePreOperate securePreOperate;
    // 业务层视图提示框工具
    private RoundProcessDialog roundProcessDialogloding = new RoundProcessDialog();
    /**
     * Service instances picked by the switch fields when the constructor runs: externalITFService
     * runs the chained remote checks and downloads, securitySDKService the local cryptography, and
     * viewService the PIN, set-PIN and handwriting pages.
     */
    private ExternalITFService externalITFService;
    private SecuritySDKService securitySDKService;
    private ViewService viewService;
    /**
     * One result object reused by the signing, envelope and PIN flows; each flow overwrites its
     * code and description before calling back, so a caller receives an instance that a later flow
     * will change.
     */
    private NetResultVo netResult;
    /**
     * Static context used for dialogs, pages and processFinish; getInstance(Context) replaces it
     * on every call, so it always holds the context of the most recent caller.
     */
    private static Context context;
    /**
     * Algorithm code of the current operation; set by asyEncrypt, asyDecrypt, getHash and
     * verifySignature, and by resetPin from the stored CSR algorithm, and read later by encrypt,
     * decrypt and createCSRNEW.
     */
    private int algorithm;
    /**
     * Application number passed to downLoadCert; asypart and the PIN-page branches of
     * signaturepart reload it from the store, while the saved-PIN branches use whatever value it
     * already holds.
     */
    private String applyNum;
    private String businessCode;
    private String businessUserID;
    private String sig;
    private int cacheTime;
    /**
     * Base64 certificate supplied by envelopedData or verifySignature; asypart decodes it as the
     * envelope recipient.
     */
    private String cert;
    private String businessNo;
    /**
     * Signing certificate to return instead of the stored one in apply or update flows, but only
     * when non-empty; each signing entry point resets it to an empty string before starting.
     */
    private String signCertDownload = "";
    /**
     * User data from the equipment checks, kept so resetPin can build the CSR subject from it.
     */
    private UserVo userVo;
    private String userCode;
    private String userName;
    private String newPin;
    /**
     * Container id fetched in modifyPin; it keys the PIN failure count, lock time and cached
     * password of that container.
     */
    private String containerId;
    /**
     * Result of the most recent SDK PIN check; both checkPin overloads assign it and then read its
     * code.
     */
    private ResultVo checkresult;
    /**
     * Holds "apply" or "update" while a certificate application or update is pending. It is set
     * from login or check results or by asypart, and chooses between the download-and-sign path
     * and the plain PIN path. The download callbacks read it to pick which stored number to clear.
     */
    private String operateFlag;
    private String oldPin;
    // 算法标识
    public static String AlgFlag = "";
    // CA标识
    public static String CAFlag = "";
    // 公钥类型
    public static String PubKeyType = "";
    public static String appId = "";
    /**
     * Envelope algorithm codes parsed by envelopedData (201 or 202 for content, 101, 102 or 103
     * for the key) and passed to the SDK envelope call in asypart.
     */
    private int contentEncryAlgorithm;
    private int encryKeyAlgorithm;
    /**
     * 1 hands asyKey to the SDK as bytes, 2 as a String built from those bytes; it is checked only
     * when encrypting.
     */
    private int encryptFlag;
    /**
     * Equipment id from the equipment-based calls; together with businessUserID it forms the store
     * keys for the CSR algorithm and container id that signatureDatas and resetPin read.
     */
    private String EquipmentID;
    private String envelopedData;
    /**
     * Decoded envelope bytes set by the public ParseP7EnvelopedData and read by asypart when it
     * opens the envelope after the PIN step.
     */
    private byte[] pkcs7Envelope;


    /**
     * Payload of the current encrypt, decrypt, hash, envelope or verify operation; encrypt and
     * decrypt read this field at call time rather than taking the data as an argument.
     */
    private byte[] input;
    /**
     * Hash stored by the signatureByHash overloads; the type "2" signing paths sign this field,
     * not the bytes handed to them.
     */
    private byte[] signContentByte;
    private byte[] symkey;
    private byte[] asyKey;
    /**
     * Last symmetric encryption and decryption outputs; static, so they are shared by every
     * instance.
     */
    private static byte[] enpassWord;
    private static byte[] depassWord;
    /**
     * Last signature produced or verification input; signatureData clears it before signing, so an
     * SDK failure leaves it null.
     */
    private byte[] sign;

    private static AsyResultVo asyResultVo;
    private static SignatureResultVo signatureResultVo;
    private static SignatureByHashResultVo signatureByHashResultVo;
    private static DigestResultVo abstractResultVo;
    private static AsyEncAndDecResultVo asyEncAndDecResultVo;

    // PIN码重试次数
    private int errorNum;
    private String mServiceTime;
    private EntVo entVo;
    private static ActivtyManager activtyManager;
    // 接口响应回调的结果
    private InputPinActivityCallBackResultVo inputPinCallBackResultVo = null;
    /**
     * Context from a PIN page failure callback in the equipment signing flow; resetPin opens the
     * set-PIN page on it, so resetPin needs such a failure to have happened first.
     */
    private Context resetPinContext;

    /**
     * Switch values that decide which implementation the factory returns for the network, view and
     * SDK services.
     */
    private String netSwitch = ConstantPartOfURL.net_switch;
    private String viewSwitch = ConstantPartOfURL.view_switch;
    private String sdkSwitch = ConstantPartOfURL.sdk_switch;
    /**
     * Outcome, description, input and output written by getHash and the symmetric methods; the
     * 1009 handler reads them only when it processes the message, not when it is posted.
     */
    private String handlerResult = "0";
    private String handlerDesc = "";
    private String handlerInput = "input is null";
    private String handlerOutput = "output is null";


    /**
     * Signature structure type of the current signing; null or empty selects the SDK calls that
     * take no structure type.
     */
    private String signStructType = "";

    /**
     * modifyPin stores the current time here and subtracts lockPinTime from it to decide whether a
     * PIN lock has lasted a full day.
     */
    private long oneMinBefore = 0;
    private long oneMinAfter = 0;
    private long lockPinTime = 0;
    /**
     * 通知后台操作记录
     */
    Handler myHandler = new Handler() {
        // Handles message 1009, which getHash posts after reporting its digest. It re-checks SDK
        // initialization and writes a user log only from the success callback, so an
        // initialization failure logs nothing. The Handler is built with no looper argument, so it
        // is bound to the looper of the thread that constructs this instance.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1009: {
                    externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo resultVo) {
                            LogHelper.e("-----business-1---->>", "test" + Variables.BusinessCode);
                            LogHelper.e("-----business-2---->>", "test" + Variables.businessUserID);
                            // The log values are read at this moment, after getHash has set the
                            // handler fields for the operation that posted the message.
                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, handlerResult, "", handlerInput, handlerOutput, handlerDesc);
                        }

                        @Override
                        public void getFailResult(NetResultVo failResultVo) {

                        }
                    });
                    break;
                }

            }
        }
    };

    /**
     * Runs with whatever static context is set at that moment: getInstance(Context) assigns it
     * first, while getInstance() may construct with a context from an earlier call or with none.
     * The switch fields are already set here because field initializers run before the constructor
     * body.
     */
    private SecurityServiceImpl() {
        serviceFactory = ServiceFactoryImpl.getInstance(context);
        externalITFService = serviceFactory.getExternalITFService(netSwitch);
        securitySDKService = serviceFactory.getSecuritySDKService(sdkSwitch);
        viewService = serviceFactory.getViewService(viewSwitch);
        netResult = new NetResultVo();
    }

    /**
     * 初始化方法
     */
    public static SecurityService getInstance(Context c) {
        // The context is replaced on every call, even when the instance already exists, so later
        // dialogs and pages use the newest caller's context.
        context = c;
        // securePreOperate is created only alongside the first instance.
        if (securityServiceImpl == null) {
            securityServiceImpl = new SecurityServiceImpl();
            // 初始化存储文件的操作
            securePreOperate = new SecurePreOperate(context);
        }

        // The activity manager is fetched once and shared statically; processFinish uses it to
        // close all activities.
        if (activtyManager == null) {
            // 初始化活动管理类
            activtyManager = ActivtyManager.getInstance();

        }

        return securityServiceImpl;
    }

    /**
     * Returns the shared instance whenever one already exists.
     */
    public static SecurityService getInstance() {
        if (securityServiceImpl == null) {
            // Built without a context: not kept, so getInstance(Context) still builds the shared one.
            return new SecurityServiceImpl();
        } else {

            return securityServiceImpl;
        }
    }


    // 显示进度条
    public void showRoundProcessDialog(Context mContext) {
        roundProcessDialogloding.showRoundProcessDialog(mContext);
    }

    //显示不带参数文本环形进度条
    public void showNonTextRoundProcessDialog(Context mContext) {
        // Each operation shows this text-free dialog once its arguments pass and relies on
        // processFinish or dismissRoundProcessDialog to remove it.
        roundProcessDialogloding.showRoundProcessDialogloading(mContext);
    }

    // 消除进度条
    public void dismissRoundProcessDialog(Context mContext) {
        roundProcessDialogloding.dissmissProcessDialog(mContext);
    }

    /**
     * 业务流程出现问题，或者结束
     */
    private void processFinish(Context mContext) {
        // 消除进度条
        dismissRoundProcessDialog(mContext);
        // 关闭所有Activity
        activtyManager.finishAllActivity();
    }

    /**
     * 返回结果信息
     */
    public NetResultVo returnResultasy(int type, String resultDesc, String resultCode, byte[] result) {
        // Builds a new result rather than reusing netResult. An empty non-null array sets no data;
        // any other value, null included, becomes EncData for type 1 or DecData for type 2, and
        // other types carry only code and description. Example: type 2 with a 16-byte result sets
        // DecData to those 16 bytes; type 1 with new byte[0] sets nothing and logs the failure
        // text.
        NetResultVo resultVo = new NetResultVo();
        resultVo.setResultCode(resultCode);
        resultVo.setResultDesc(resultDesc);
        if (result != null && result.length == 0) {
            if (type == 1) {
                LogHelper.e(TAG, "加密失败------->>");
            }
        } else {
            LogHelper.e(TAG, "加密成功------->>");
            if (type == 1) {
                resultVo.setEncData(result);
            } else if (type == 2) {
                resultVo.setDecData(result);
            }

        }
        return resultVo;
    }

    /**
     * Used by getHash: the bytes always go into the encrypted-data slot whatever the operation,
     * and a null array is stored as null.
     */
    private NetResultVo returnResult(String resultDesc, String resultCode, byte[] result) {
        NetResultVo resultVo = new NetResultVo();
        resultVo.setResultDesc(resultDesc);
        resultVo.setResultCode(resultCode);
        resultVo.setEncData(result);
        return resultVo;
    }

    /**
     * Signing without an equipment id. Arguments are checked in order and the first bad one is
     * reported; allowed lengths are 1 to 32 for user id and business number, 1 to 10 for business
     * code and 1 to 2 for business type. It then runs version check, initialization check,
     * platform-account check and signature login in sequence, and hands over to signaturepart with
     * type "1".
     */
    @Override
    public void signature(final byte[] signContent, final String businessUserID,
                          final String businessCode, String businessType, final String businessNo,
                          final String pin, String signStructType, final ResultForShieldInterface resultForShield) {
        // The code is set once before the checks, so every rejection below reports PARAM_ERROR and
        // only the description differs.
        netResult.setResultCode(ErrorCodeConstants.PARAM_ERROR);
        if (signContent.length == 0) {
            netResult.setResultDesc("签名内容字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        if (businessUserID.length() > 32 || businessUserID.length() == 0) {
            netResult.setResultDesc("业务用户标识字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        if (businessCode.length() > 10 || businessCode.length() == 0) {
            netResult.setResultDesc("业务编号字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        if (businessType.length() > 2 || businessType.isEmpty()) {
            netResult.setResultDesc("业务类型字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        if (businessNo.length() > 32 || businessNo.length() == 0) {
            netResult.setResultDesc("业务流水号字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        // The dialog appears only after validation, so rejected calls return without any need for
        // processFinish.
        showNonTextRoundProcessDialog(context);
        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        // Cleared so that a certificate left by an earlier flow is not returned by signatureData.
        signCertDownload = "";
        this.businessNo = businessNo;
        // Variables carries the business code and user id into the user-log calls made by every
        // later step.
        Variables.BusinessCode = businessCode;
        Variables.businessUserID = businessUserID;
        // signatureData reads this field to choose between signing with or without a structure
        // type.
        this.signStructType = signStructType;
        LogHelper.e("--------->>", "流程提示1");
        // Each stage starts only from the previous stage's success callback; a failure at any
        // stage passes the service's own result object, not netResult, to the caller and ends with
        // processFinish.
        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo resultVo) {
                // 检测成功
                LogHelper.e("-----检测sdk版本号---->>", "成功");
                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo resultVo) {
                        // 初始化成功
                        LogHelper.e("-----初始化sdk---->>", "成功");
                        externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo resultVo) {
                                // 检测成功
                                LogHelper.e("----检测平台账号---->>", "成功");
                                externalITFService.userLoginForSignature(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getSuccessResult(NetResultVo resultVo) {
                                        // 鉴权成功
                                        LogHelper.e("----鉴权---->>", "成功");
                                        //通过验证时需要进行获取证书操作
                                        LogHelper.e("----获取证书1---->>", "成功");
                                        // The login result's operateFlag decides in signaturepart
                                        // whether a pending application or update is handled
                                        // before signing.
                                        operateFlag = resultVo.getOperateFlag();
                                        signaturepart(signContent, "1", pin, resultForShield);

                                    }

                                    @Override
                                    public void getFailResult(NetResultVo failResultVo) {
                                        resultForShield.callback(failResultVo);
                                        processFinish(context);
                                    }
                                });
                            }

                            @Override
                            public void getFailResult(NetResultVo failResultVo) {
                                resultForShield.callback(failResultVo);
                                LogHelper.e("----检测平台账号---->>", "失败");
                                processFinish(context);
                            }
                        });
                    }

                    @Override
                    public void getFailResult(NetResultVo failResultVo) {
                        resultForShield.callback(failResultVo);
                        processFinish(context);
                    }
                });
            }

            @Override
            public void getFailResult(NetResultVo failResultVo) {
                resultForShield.callback(failResultVo);
                processFinish(context);
            }
        });

    }

    /**
     * 安全模块业务逻辑实现
     */
    /**
     * 签名方法
     *
     * @param signContent     签名原文
     * @param signType        1标准签名，2非标准签名
     * @param pin             已保存的加密pin，为空时弹出pin输入页面
     * @param resultForShield 签名回调接口
     */
    private void signaturepart(final byte[] signContent, final String signType, final String pin, final ResultForShieldInterface resultForShield) {
        //  网络请求查询业务资料
        externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
            // Runs after busQuery succeeds. The query's algorithm, CA and key-type flags are
            // stored both in this class's static fields and in Variables before any branch,
            // because signatureData reads AlgFlag and CAFlag and the download calls pass all
            // three.
            @Override
            public void getSuccessResult(NetResultVo netResultVo) {
                LogHelper.e("----业务资料查询接口---->>", "成功");
                AlgFlag = netResultVo.getAlgFlag();
                CAFlag = netResultVo.getCAFlag();
                PubKeyType = netResultVo.getPubKeyType();
                Variables.AlgFlag = AlgFlag;
                Variables.CAFlag = CAFlag;
                Variables.PubKeyType = PubKeyType;
                securePreOperate.getCertFlag(businessUserID + "CertFlag");
                // Outside a pending application or update the PIN is only checked; the else branch
                // further down also starts a certificate download.
                if (!"apply".equals(operateFlag) && !"update".equals(operateFlag)) {
                    // An empty pin means no saved PIN was given, so the input page collects one; a
                    // non-empty pin is an encrypted saved value returned by an earlier successful
                    // signing.
                    if ("".equals(pin)) {
                        //没有保存过pin弹出pin输入页面
                        securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                        // The dialog is dismissed so it does not cover the PIN page; the success
                        // path shows it again before signing.
                        dismissRoundProcessDialog(context);
                        //弹出输入框
                        viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                            @Override
                            public void callBackSucess(Context context, InputPinActivityCallBackResultVo result) {
                                // Result code "-4" from the page is passed on with the page's own
                                // description, ends the flow and is logged as a failed signature.
                                if ("-4".equals(result.getResultCode())) {
                                    netResult.setResultCode("-4");
                                    netResult.setResultDesc(result.getResultDesc());
                                    resultForShield.callback(netResult);
                                    processFinish(context);
                                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "businessUserIDIntent" + businessUserID, "", "签名失败");
                                } else if ("0".equals(result.getResultCode())) {
                                    // The page reports how long input took; 60000 ms or more is
                                    // refused as a timeout with code "-22". An entry that took
                                    // 59999 ms still signs, while one that took 60000 ms does not.
                                    if (result.getTime() >= 60000L) {
                                        //时间计算超时
                                        netResult.setResultCode("-22");
                                        netResult.setResultDesc("签名超时");
                                        resultForShield.callback(netResult);
                                        processFinish(context);
                                        ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "businessUserIDIntent" + businessUserID, "", "签名超时");
                                    } else {
                                        LogHelper.e("---签名方法------->>", "走签名流程");
                                        showNonTextRoundProcessDialog(context);
                                        // This path does not call checkPin, so the entered PIN is
                                        // judged only by the SDK signing call inside
                                        // signatureData.
                                        signatureData(result.getPin(), signContent, signType, resultForShield, context);
                                    }
                                }
                            }

                            @Override
                            public void callBackFail(Context context, InputPinActivityCallBackResultVo result) {
                                if ("-4".equals(result.getResultCode())) {
                                    netResult.setResultCode("-4");
                                    netResult.setResultDesc(result.getResultDesc());
                                    resultForShield.callback(netResult);
                                    processFinish(context);
                                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "businessUserIDIntent" + businessUserID, "", "签名失败");

                                }
                            }
                        });
                    } else {
                        //密码要加密的存储、用的时候解密
                        processFinish(context);
                        // processFinish has already run just above, so the dialog is gone and open
                        // activities are finished before the saved PIN is decrypted and checked.
                        String Pindecryption = securePreOperate.decrypt(pin);
                        // checkPin returns "0" when the PIN is accepted and the lock text when the
                        // SDK reports a lock; every other outcome, including a check that threw,
                        // is reported here as a wrong PIN with code "-20".
                        String checkPin = checkPin(Pindecryption);
                        if ("0".equals(checkPin)) {
                            signatureData(Pindecryption, signContent, signType, resultForShield, context);
                        } else if ("pin已锁".equals(checkPin)) {
                            //PIN锁错误码对外部使用商标识
                            netResult.setResultCode("-23");
                            netResult.setResultDesc("pin码已锁");
                            resultForShield.callback(netResult);
                            processFinish(context);
                        } else {
                            //PIN错误码对外部使用商标识
                            netResult.setResultCode("-20");
                            netResult.setResultDesc("pin码错误");
                            resultForShield.callback(netResult);
                            processFinish(context);
                        }
                    }
                } else {
                    // In a pending application or update, the PIN-page success path reloads the
                    // application number from the store before signing.
                    if ("".equals(pin)) {
                        //没有保存过pin弹出pin输入页面
                        securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                        dismissRoundProcessDialog(context);
                        //弹出输入框
                        viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                            @Override
                            public void callBackSucess(Context context, InputPinActivityCallBackResultVo result) {
                                if ("-4".equals(result.getResultCode())) {
                                    netResult.setResultCode("-4");
                                    netResult.setResultDesc(result.getResultDesc());
                                    resultForShield.callback(netResult);
                                    processFinish(context);
                                } else if ("0".equals(result.getResultCode())) {
                                    //调用下载证书接口
                                    applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
                                    // The update number is used only when no application number is
                                    // stored. Example: ApplyNum empty and ApplyNumUpdate "U1"
                                    // gives applyNum "U1", while with both set the application
                                    // number is kept.
                                    String applyNum_Update = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
                                    if(applyNum.isEmpty()&&(!applyNum_Update.isEmpty())){
                                        applyNum = applyNum_Update;
                                    }
                                    // With a number, the certificate download starts and signing
                                    // continues at once without waiting for it; a successful
                                    // download is handed to savePfxCert, and download failures are
                                    // only logged.
                                    if (!applyNum.isEmpty()) {
                                        externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag,
                                                CAFlag, PubKeyType, result.getPin(), new ExternalITFServiceNormalImpl.NetResult() {
                                                    @Override
                                                    public void getSuccessResult(NetResultVo netResultVo) {
                                                        LogHelper.e("-------签名---异步下载证书结果码-->>", netResultVo.getResultCode());
                                                        LogHelper.e("-------签名---异步下载证书结果描述-->>", netResultVo.getResultDesc());
                                                        if ("0".equals(netResultVo.getResultCode())) {
                                                            // The downloaded certificate id, signing and
                                                            // encryption certificates and PFX PIN are saved for
                                                            // the same user; the save result is not reported to
                                                            // the caller.
                                                            externalITFService.savePfxCert(netResultVo.getCertID(), netResultVo.getSignCert(),
                                                                    netResultVo.getEncCert(), netResultVo.getPfxCertPin(),
                                                                    businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                                        @Override
                                                                        public void getSuccessResult(NetResultVo netResultVo) {
                                                                        }

                                                                        @Override
                                                                        public void getFailResult(NetResultVo netResult) {
                                                                        }
                                                                    });
                                                        }
                                                    }

                                                    @Override
                                                    public void getFailResult(NetResultVo netResult) {
                                                        LogHelper.e("-------签名---异步下载证书结果码-->>", netResult.getResultCode());
                                                        LogHelper.e("-------签名---异步下载证书结果描述-->>", netResult.getResultDesc());
                                                    }
                                                });
                                    }
                                    // The dialog is shown again before signing since it was
                                    // dismissed for the PIN page.
                                    showNonTextRoundProcessDialog(context);
                                    signatureData(result.getPin(), signContent, signType, resultForShield, context);
                                }
                            }

                            // In the apply and update flow a PIN page failure is passed to the
                            // caller with the page's own code and description, and the flow ends.
                            @Override
                            public void callBackFail(Context context, InputPinActivityCallBackResultVo result) {
                                netResult.setResultCode(result.getResultCode());
                                netResult.setResultDesc(result.getResultDesc());
                                resultForShield.callback(netResult);
                                processFinish(context);
                            }
                        });
                    } else {
                        //密码要加密的存储、用的时候解密
                        String Pindecryption = securePreOperate.decrypt(pin);
                        // Same check as the other saved-PIN branch; the codes "-23" and "-20"
                        // match, only the descriptions name the certificate password.
                        String checkPin = checkPin(Pindecryption);
                        if ("0".equals(checkPin)) {
                            //异步下载证书
                            externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag,
                                    CAFlag, PubKeyType, Pindecryption, new ExternalITFServiceNormalImpl.NetResult() {
                                        @Override
                                        public void getSuccessResult(NetResultVo netResultVo) {
                                            LogHelper.e("-------签名---异步下载证书结果码-->>", netResultVo.getResultCode());
                                            LogHelper.e("-------签名---异步下载证书结果描述-->>", netResultVo.getResultDesc());
                                        }

                                        @Override
                                        public void getFailResult(NetResultVo netResult) {
                                            LogHelper.e("-------签名---异步下载证书结果码-->>", netResult.getResultCode());
                                            LogHelper.e("-------签名---异步下载证书结果描述-->>", netResult.getResultDesc());
                                        }
                                    });
                            // Signing starts right after the download is requested, not after it
                            // finishes.
                            signatureData(Pindecryption, signContent, signType, resultForShield, context);
                        } else if ("pin已锁".equals(checkPin)) {
                            //PIN锁错误码对外部使用商表示
                            netResult.setResultCode("-23");
                            netResult.setResultDesc("证书密码已锁");
                            resultForShield.callback(netResult);
                            processFinish(context);
                        } else {
                            //PIN错误码对外部使用商表示
                            netResult.setResultCode("-20");
                            netResult.setResultDesc("证书密码错误");
                            resultForShield.callback(netResult);
                            processFinish(context);
                        }
                    }
                }
            }

            @Override
            public void getFailResult(NetResultVo netResult) {
                LogHelper.e("---------->>", "业务资料查询失败");
                resultForShield.callback(netResult);
                processFinish(context);
            }
        });

    }


    /**
     * 签名方法
     *
     * @param pin             证书密码
     * @param signContent     签名原文
     * @param signType        1标准签名，2非标准签名
     * @param resultForShield 签名回调接口
     * @param context         上下文
     */
    private void signatureDatas(String pin, byte[] signContent, String signType, final ResultForShieldInterface resultForShield, Context context) {
        // Signing for the equipment flows. The algorithm code comes from the store under equipment
        // id + user id + "CSRalgorithm"; a missing or non-numeric value makes parseInt throw
        // NumberFormatException, which is caught, so CSRalg stays 0 and 0 is passed to the SDK.
        // Example: a stored "101" gives 101.
        LogHelper.e("-------------->", "---进入四合一签名---");
        String CSRalgorithm = securePreOperate.getPlatCode(EquipmentID + businessUserID + "CSRalgorithm");
        int CSRalg = 0;
        try {
            CSRalg = Integer.parseInt(CSRalgorithm);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The factory is looked up without a context; the SDK service is fetched from it again for
        // each call below.
        ServiceFactory factory = ServiceFactoryImpl.getInstance();
        //获取当前业务证书名称
        businessUserID = securePreOperate.getInfoOfCustomer("businessUserIDIntent");
        if ("1".equals(signType)) {
            // Type "1" signs the content argument; the "SDCA00" CA flag selects signatureShanD,
            // otherwise the structure-type call with signStructType is used.
            if (CAFlag.equals("SDCA00")) {
                //山东证书
                LogHelper.e("进去", "山东");
                sign = factory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signatureShanD(CSRalg, 1, signContent, pin, businessUserID, 0);
            } else {
                LogHelper.e("----sdk签名入参----->>", "-1--" + CSRalg);
                LogHelper.e("----sdk签名入参----->>", "-2--" + signContent);
                LogHelper.e("----sdk签名入参----->>", "-3--");
                LogHelper.e("----sdk签名入参----->>", "-4--" + businessUserID);
                LogHelper.e("----sdk签名入参----->>", "-5--" + signStructType);
                //标准签名
                sign = factory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(CSRalg, 1, signContent, pin, businessUserID, signStructType, "扩展字段");
            }

        } else if ("2".equals(signType)) {
            // Type "2" signs the signContentByte field stored by signatureByHash, not the
            // signContent argument.
            LogHelper.e("--------->>", "非标准签名的核心流程");
            LogHelper.e("----1----->>", "---" + CSRalg);
            LogHelper.e("----2----->>", "---" + signContentByte);
            LogHelper.e("----3----->>", "---");
            LogHelper.e("----4----->>", "---" + businessUserID);
            LogHelper.e("----5----->>", "---" + 0);
            //非标准签名
            sign = factory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(CSRalg, 2, signContentByte, pin, businessUserID, signStructType, "扩展字段");
        }
        LogHelper.e("sign", "" + sign);
        // A null signature from the SDK is reported as SIGN_ERROR, whatever made the SDK fail.
        if (sign == null) {
            //签名失败
            netResult.setResultCode(ErrorCodeConstants.SIGN_ERROR);
            netResult.setResultDesc("签名失败");
            resultForShield.callback(netResult);
            processFinish(context);
            if ("1".equals(signType)) {
                //标准签名
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", CSRalg + "1" + signContentByte + businessUserID + 0, sign + "", "标准签名失败");
            } else if ("2".equals(signType)) {
                //非标准签名
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", CSRalg + "2" + signContentByte + businessUserID + 0, sign + "", "非标准签名失败");
            }
        } else {
            //签名证书获取
            String cert = factory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getCert(Variables.appId, 0, businessUserID);
            //签名证书
            String signCertValue = "";
            // signCertDownload is returned only in an apply or update flow and only when
            // non-empty; in every other case the stored signing certificate is returned.
            if ("apply".equals(operateFlag) || "update".equals(operateFlag)) {//申请
                if (signCertDownload != null) {
                    if (!"".equals(signCertDownload)) {
                        signCertValue = signCertDownload;
                    } else {
                        signCertValue = cert;
                    }
                } else {
                    signCertValue = cert;
                }
            } else {
                signCertValue = cert;
            }
            //签名流水号生成
            String platCode = securePreOperate.getPlatCode(businessUserID + "platFormId");
            // Signature serial number: the stored platform code followed by the current time in
            // milliseconds, so platform code "ab" at millisecond 123 gives "ab123".
            String PlatFormId = platCode + System.currentTimeMillis();
            //签名成功
            netResult.setResultCode(ErrorCodeConstants.SUCCESS);
            // The plain PIN is re-encrypted and returned as the result description; a caller can
            // pass that value back later as a saved pin, which signaturepart decrypts.
            pin = securePreOperate.encrypt(pin);
            netResult.setResultDesc(pin);
            //签名数据base64编码
            String signData = Base64.encodeToString(sign, Base64.NO_WRAP);
            netResult.setSignData(signData);
            netResult.setSignCert(signCertValue);
            netResult.setSerialNumberForRequest(businessNo);
            netResult.setSerialNumberForSignature(PlatFormId);
            resultForShield.callback(netResult);
            processFinish(context);
            if ("1".equals(signType)) {
                //标准签名
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", CSRalg + "1" + signContentByte + pin + businessUserID + 0, sign + "", "标准签名成功");
            } else if ("2".equals(signType)) {
                //非标准签名
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", CSRalg + "2" + signContentByte + pin + businessUserID + 0, sign + "", "非标准签名成功");
            }
        }
    }

    /**
     * 数字签名服务
     * @param signContentHash    待签名的内容（hash值）
     * @param hashAlgorithim         杂凑算法
     * @param businessUserID         业务用户账号
     * @param businessCode           应用编号
     * @param businessType           业务类型
     * @param businessNo             业务流水号
     * @param pin                    PIN码
     * @param resultCallback         结果回调接口
     */
    @Override
    public void signatureByHash(final byte[] signContentHash, int hashAlgorithim, final String businessUserID, final String businessCode, String businessType, String businessNo, final String pin,
                                final ResultForShieldInterface resultCallback) {

        // Hash-signing counterpart of signature with the same chain. The checks use else-if, so
        // exactly one rejection is reported or the chain runs. hashAlgorithim is only checked to
        // be non-zero, and the hash is stored in signContentByte for the type "2" signing.
        netResult.setResultCode(ErrorCodeConstants.PARAM_ERROR);
        if (signContentHash.length == 0) {
            netResult.setResultDesc("签名内容字段不正确");
            resultCallback.callback(netResult);
        } else if (hashAlgorithim == 0) {
            netResult.setResultDesc("杂凑算法字段不正确");
            resultCallback.callback(netResult);
        } else if (businessUserID.length() > 32 || businessUserID.length() == 0) {
            netResult.setResultDesc("业务用户标识字段不正确");
            resultCallback.callback(netResult);
        } else if (businessCode.length() > 10 || businessCode.length() == 0) {
            netResult.setResultDesc("业务编号字段不正确");
            resultCallback.callback(netResult);
        } else if (businessType.length() > 2 || businessType.isEmpty()) {
            netResult.setResultDesc("业务类型字段不正确");
            resultCallback.callback(netResult);
        } else if (businessNo.length() > 32 || businessNo.length() == 0) {
            netResult.setResultDesc("业务流水号字段不正确");
            resultCallback.callback(netResult);
        }  else {

            showNonTextRoundProcessDialog(context);

            this.businessCode = businessCode;
            this.businessUserID = businessUserID;

            signCertDownload = "";
            // The type "2" signing paths read the hash from this field.
            this.signContentByte = signContentHash;
            this.businessNo = businessNo;

            Variables.BusinessCode = businessCode;
            Variables.businessUserID = businessUserID;
            externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
                @Override
                public void getSuccessResult(NetResultVo resultVo) {
                    LogHelper.e("-----检测sdk版本号---->>", "成功");
                    externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo resultVo) {
                            LogHelper.e("-----初始化sdk---->>", "成功");
                            externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                @Override
                                public void getSuccessResult(NetResultVo resultVo) {
                                    LogHelper.e("----检测平台账号---->>", "成功");
                                    externalITFService.userLoginForSignature(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                        @Override
                                        public void getSuccessResult(NetResultVo resultVo) {
                                            LogHelper.e("----鉴权---->>", "成功");
                                            mServiceTime = resultVo.getSystemTime();
                                            LogHelper.e("----获取证书---->>", "成功");
                                            operateFlag = resultVo.getOperateFlag();
                                            // Type "2" makes signatureData sign signContentByte
                                            // rather than original content.
                                            signaturepart(signContentHash, "2", pin, resultCallback);
                                        }

                                        @Override
                                        public void getFailResult(NetResultVo resultVo) {
                                            resultCallback.callback(resultVo);
                                            processFinish(context);
                                        }
                                    });
                                }

                                @Override
                                public void getFailResult(NetResultVo resultVo) {
                                    resultCallback.callback(resultVo);
                                    processFinish(context);
                                }
                            });
                        }

                        @Override
                        public void getFailResult(NetResultVo nResult) {
                            resultCallback.callback(nResult);
                            processFinish(context);
                        }
                    });
                }

                @Override
                public void getFailResult(NetResultVo resultVo) {
                    resultCallback.callback(resultVo);
                    processFinish(context);
                }
            });

        }

    }

    /**
     * Signing for the non-equipment flows and for the pending-application path of the equipment
     * flow. AlgFlag from the business query maps "01" to 101 and "02" to 103; any other value
     * leaves 0, which is still passed to the SDK outside the SDCA00 branch.
     */
    private void signatureData(String pin, byte[] hashByte, String flag, final ResultForShieldInterface resultCallback, Context context) {
        int algFlag = 0;
        if ("01".equals(AlgFlag)) {
            algFlag = 101;
        } else if ("02".equals(AlgFlag)) {
            algFlag = 103;
        }
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
        sign = null;
        if ("1".equals(flag)) {
            if (CAFlag.equals("SDCA00")) {
                // 山东CA标准签名
                LogHelper.e("进去", "山东");
                // On the SDCA00 branch, an algFlag that is neither 101 nor 103 calls no signing
                // method. sign was cleared above, so it stays null and the call reports a
                // failure.
                if (algFlag == 101) {
                    sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(algFlag, 1, hashByte, pin, businessUserID, 0);
                } else if (algFlag == 103) {
                    // For 103 under SDCA00, an empty structure type uses signatureShanD and a
                    // non-empty one the structure-type call.
                    if (signStructType == null || "".equals(signStructType)) {
                        // 不带原文
                        sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signatureShanD(algFlag, 1, hashByte, pin, businessUserID, 0);
                    } else {
                        // 带原文
                        LogHelper.e("-----1---->>", "attach   p7" );
                        sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(algFlag, 1, hashByte, pin, businessUserID, signStructType, "扩展字段");
                    }
                }

            } else {
                // 非山东CA的标准签名
                if (signStructType == null || "".equals(signStructType)) {
                    // 不带原文
                    sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(algFlag, 1, hashByte, pin, businessUserID, 0);
                } else {
                    // 带原文
                    sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(algFlag, 1, hashByte, pin, businessUserID, signStructType, "扩展字段");
                }
            }

        } else if ("2".equals(flag)) {
            // Type "2" signs signContentByte, choosing the call with or without a structure type
            // by the same empty-or-not rule.
            LogHelper.e("--------->>", "非标准签名的核心流程");
            LogHelper.e("----1----->>", "---" + algFlag);
            LogHelper.e("----2----->>", "---" + signContentByte);
            LogHelper.e("----3----->>", "---" + "******");
            LogHelper.e("----4----->>", "---" + businessUserID);
            LogHelper.e("----5----->>", "---" + 0);

            if (signStructType == null || "".equals(signStructType)) {
                // 不带原文
                sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(algFlag, 2, signContentByte, pin, businessUserID, 0);
            } else {
                // 带原文
                sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(algFlag, 2, signContentByte, pin, businessUserID, signStructType, "扩展字段");
            }
        }
        LogHelper.e("sign", "" + sign);
        // Failure path: code SIGN_ERROR and a user log with result "1"; the logged input shows the
        // PIN as asterisks.
        if (sign == null) {
            netResult.setResultCode(ErrorCodeConstants.SIGN_ERROR);
            netResult.setResultDesc("签名失败");
            resultCallback.callback(netResult);
            processFinish(context);
            if ("1".equals(flag)) {
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", algFlag + "1" + signContentByte + "******" + businessUserID + 0, sign + "", "标准签名失败");
            } else if ("2".equals(flag)) {
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", algFlag + "2" + signContentByte + "******" + businessUserID + 0, sign + "", "非标准签名失败");
            }

        } else {
            LogHelper.e("---------------->>", "签名后取证书" + businessUserID);
            // The certificate is read after signing, for the user id held in businessUserID at
            // this moment.
            String cert = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getCert(Variables.appId, 0, businessUserID);
            String certResult;
            if ("apply".equals(operateFlag) || "update".equals(operateFlag)) {
                if (signCertDownload == null || "".equals(signCertDownload)) {
                    certResult = cert;
                } else {
                    certResult = signCertDownload;
                }
            } else {
                certResult = cert;
            }
            // Appending "" turns the platform code into text; with the current milliseconds added,
            // code "ab" at millisecond 500 gives "ab500".
            String userCode = securePreOperate.getPlatCode(businessUserID + "platFormId") + "";
            String serialNumberForSignature = (userCode + System.currentTimeMillis());
            netResult.setResultCode(ErrorCodeConstants.SUCCESS);
            // As in signatureDatas, the encrypted PIN travels back in the description so it can be
            // reused as a saved pin.
            String signSourceSign = securePreOperate.encrypt(pin);
            netResult.setResultDesc(signSourceSign);
            // The flag value 2 is Base64.NO_WRAP, so the signature is encoded without line breaks.
            netResult.setSignData(Base64.encodeToString(sign, 2));
            netResult.setSignCert(certResult);
            netResult.setSerialNumberForRequest(businessNo);
            netResult.setSerialNumberForSignature(serialNumberForSignature);
            resultCallback.callback(netResult);
            processFinish(context);
            if ("1".equals(flag)) {
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", algFlag + "1" + signContentByte + "******" + businessUserID + 0, sign + "", "标准签名成功");
            } else if ("2".equals(flag)) {
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", algFlag + "2" + signContentByte + "******" + businessUserID + 0, sign + "", "非标准签名成功");
            }

        }

    }

    /**
     * 非对称加密
     *
     * @param businessUserID 业务用户名
     * @param businessCode   业务编号
     * @param algorithm      算法标识（101 或 103）
     * @param encryptFlag    加密标识（1 或 2）
     * @param asyKey         加密公钥/证书
     * @param input          加密数据
     * @param resultCallback 返回参数的结果回调
     */
    @Override
    public void asyEncrypt(String businessUserID, String businessCode, int algorithm, int encryptFlag, byte[] asyKey, byte[] input, final ResultForShieldInterface resultCallback) {
        // Only stores the arguments in fields and hands over to asyCheckParams with flag 1. The
        // fields are what encrypt reads later, so a second call before the chain finishes replaces
        // them.
        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        this.algorithm = algorithm;
        this.encryptFlag = encryptFlag;
        this.asyKey = asyKey;
        this.input = input;
        LogHelper.e("logs", "进入非对称加密流程>>");
        asyCheckParams(1, input, resultCallback, "");
    }

    /**
     * 非对称解密
     * @param businessUserID 业务用户名
     * @param businessCode   业务编号
     * @param algorithm      算法标识（101 或 103）
     * @param encryptData    加密数据
     * @param pin            PIN码
     * @param resultCallback 返回参数的结果回调
     */
    @Override
    public void asyDecrypt(String businessUserID, String businessCode, int algorithm, byte[] encryptData, String pin, final ResultForShieldInterface resultCallback) {
        // Stores the arguments and hands over with flag 2; encryptFlag and asyKey keep their
        // earlier values because decryption does not use them. The pin goes on to asypart, where
        // an empty string opens the PIN page.
        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        this.algorithm = algorithm;
        this.input = encryptData;
        LogHelper.e("logs", "进入非对称解密流程>>");
        asyCheckParams(2, encryptData, resultCallback, pin);
    }

    /**
     * Validates the shared fields rather than arguments, except for input, and reports every
     * rejection through returnResultasy with type 1 and code "-3". encryptFlag, asyKey and input
     * are checked only for flag 1; decryption checks user id, business code and algorithm alone.
     * On success it runs version, initialization, platform, signature login and business query in
     * turn, then asypart.
     */
    private void asyCheckParams(final int flag, byte[] input, final ResultForShieldInterface cInterface, final String pin) {
        if (businessUserID == null || businessUserID.equals("")) {
            cInterface.callback(returnResultasy(1, "参数错误：业务用户标识字段不正确", "-3", null));
            return;
        }
        if (businessCode == null || businessCode.equals("")) {
            cInterface.callback(returnResultasy(1, "参数错误：业务编号字段不正确", "-3", null));
            return;
        }
        // The algorithm must be 101 or 103; 102, for example, is rejected.
        if (!(algorithm == 101 || algorithm == 103)) {
            cInterface.callback(returnResultasy(1, "参数错误：算法标识字段不正确", "-3", null));
            return;
        }
        if (flag == 1 && (!(encryptFlag == 1 || encryptFlag == 2))) {
            cInterface.callback(returnResultasy(1, "参数错误：加密标识字段不正确", "-3", null));
            return;
        }

        if (flag == 1 && (asyKey == null || asyKey.length == 0)) {
            cInterface.callback(returnResultasy(1, "参数错误：公钥/证书字段不正确", "-3", null));
            return;
        }
        if (flag == 1 && (input == null || input.length == 0)) {
            cInterface.callback(returnResultasy(1, "参数错误：加密内容字段不正确", "-3", null));
            return;
        }
        LogHelper.e(TAG, "参数检验通过，开始初始化>>");
        this.input = input;

        //以下为核心的流程是 检测sdk版本号、初始化sdk、检测平台账号、鉴权、查询业务资料
        showNonTextRoundProcessDialog(context);
        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo resultVo) {
                LogHelper.e("-----检测sdk版本号---->>", "成功");
                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo resultVo) {
                        LogHelper.e("-----sdk初始化---->>", "成功");
                        externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo resultVo) {
                                LogHelper.e("-----检测平台账号---->>", "成功");
                                externalITFService.userLoginForSignature(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getSuccessResult(NetResultVo resultVo) {
                                        userCode = resultVo.getUserCode();
                                        userName = resultVo.getUserName();
                                        mServiceTime = resultVo.getSystemTime();


                                        externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(NetResultVo resultVo) {
                                                LogHelper.e("----业务资料查询接口---->>", "成功");
                                                /*获取业务资料的返回值*/
                                                AlgFlag = resultVo.getAlgFlag();
                                                CAFlag = resultVo.getCAFlag();
                                                PubKeyType = resultVo.getPubKeyType();
                                                // The query's flags go into this class's static
                                                // fields before asypart; Variables is not updated on
                                                // this path.
                                                asypart(flag, cInterface, pin);

                                            }

                                            @Override
                                            public void getFailResult(NetResultVo resultVo) {
                                                cInterface.callback(resultVo);
                                                processFinish(context);
                                            }
                                        });
                                    }

                                    @Override
                                    public void getFailResult(NetResultVo resultVo) {
                                        cInterface.callback(resultVo);
                                        processFinish(context);
                                    }
                                });
                            }

                            @Override
                            public void getFailResult(NetResultVo resultVo) {
                                cInterface.callback(resultVo);
                                processFinish(context);
                            }
                        });
                    }

                    @Override
                    public void getFailResult(NetResultVo resultVo) {
                        cInterface.callback(resultVo);
                        processFinish(context);
                    }
                });
            }

            @Override
            public void getFailResult(NetResultVo resultVo) {
                cInterface.callback(resultVo);
                processFinish(context);
            }
        });


    }

    /**
     * 安全功能实现类
     */
	
	/**
	 * 根据证书及申请、更新流水号状态，校验pin码后执行加解密或数字信封操作
	 */
	private void asypart(int flag, final ResultForShieldInterface cInterface,String string){
		// Dispatches by flag: 1 encrypt, 2 decrypt, 3 build an envelope, 4 open an envelope. A
		// stored signing certificate for the user means the key exists; without one the flow
		// continues only when an application or update number is stored. The last argument is an
		// encrypted saved PIN or empty, and empty opens the PIN page.
		String cert = securitySDKService.getCert(Variables.appId, 0,businessUserID);//判断证书是否存在
		
		// Both stored numbers are read on every call; applyNum receives the application number and
		// Temp2 the update number.
		applyNum = securePreOperate.getApplyNum(businessUserID+"ApplyNum");//申请证书外联序列号
		String Temp2 = securePreOperate.getApplyNum(businessUserID+"ApplyNumUpdate");//是否存在更新证书外联序列号

		if (cert != null && !"".equals(cert)) {
			// With a certificate, encryption needs no PIN and runs at once.
			if(flag == 1){//加密
				LogHelper.e("---------->>", "证书正常");
				encrypt(context, 1, cInterface);
			}else if(flag == 3){//封装数字信封
				LogHelper.e("---------->>", "证书正常");
				LogHelper.e("---------->>", "开始封装数字信封");
				LogHelper.e("-----证书----->>", "开始封装数字信封" + this.cert);
				// The envelope recipient is the Base64 certificate the caller passed to
				// envelopedData, decoded here.
				byte[] certBytes = Base64.decode(this.cert.getBytes(), Base64.NO_WRAP);
				// A new AES key string is generated for each envelope; its bytes, taken with the
				// platform charset, become the symmetric key.
				sig = EncryptionUtil.getAutoCreateAESKey();
				symkey = sig.getBytes();
				LogHelper.e("-----秘钥byte----->>", "开始封装数字信封" + symkey);
				LogHelper.e("-----对称全部入参1----->>", "开始封装数字信封" + contentEncryAlgorithm);
				LogHelper.e("-----非对称全部入参8----->>", "开始封装数字信封" + encryKeyAlgorithm);
				byte[] envelopedData;
				// The CA choice reads Variables.CAFlag, which the signing flows set; the business
				// query in envelopedData updates only this class's CAFlag.
				if(Variables.CAFlag.equals("SDCA00")){
					envelopedData = securitySDKService.MakeQ7EnvelopedData(encryKeyAlgorithm, certBytes, contentEncryAlgorithm, symkey, input);
				}else{
					envelopedData = securitySDKService.MakeP7EnvelopedData(encryKeyAlgorithm, certBytes, contentEncryAlgorithm, symkey, input);
				}
				// A null envelope from the SDK is reported as "-18" through the shared netResult.
				if(envelopedData == null){
					netResult.setResultCode("-18");
					netResult.setResultDesc("封装数字信封失败");
					cInterface.callback(netResult);
					processFinish(context);
					ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", "CertX509", "null", "封装p7数字信封失败");
					return;
				}
				netResult.setResultCode(ErrorCodeConstants.SUCCESS);
				netResult.setResultDesc("成功");
				netResult.setEnvelopedData(envelopedData);
				cInterface.callback(netResult);
				processFinish(context);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", Base64.encodeToString(envelopedData, Base64.NO_WRAP), Base64.encodeToString(envelopedData, Base64.NO_WRAP), "封装p7数字信封成功");
			}else if(flag == 4){//拆数字信封
				LogHelper.e("---------->>>", "拆数字信封");
				LogHelper.e("------更新证书流水号---->>>", applyNum+"");
				// When opening with a stored update number, the flow sets operateFlag to "update"
				// and points applyNum at that number. After the PIN step it downloads the new
				// certificate in the background.
				if(Temp2 != null && !"".equals(Temp2)){//如果有更新证书流水号
					if("".equals(string)){//如果缓冲区pin码没有值
						operateFlag = "update";
						applyNum = Temp2;
						
						//跳转到输入pin码页面
						securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
						dismissRoundProcessDialog(context);
						viewService.showInputPinActivity(context, new InputPinActivityInterface() {
							
							// The callback parameters named netResult hide the shared field inside
							// these anonymous classes. Results for the caller come from
							// returnResultasy, and processFinish is given the static context
							// rather than the page's.
							@Override
							public void callBackSucess(Context context, InputPinActivityCallBackResultVo netResult) {
								if("0".equals(netResult.getResultCode())){
									
									externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, netResult.getPin(), new ExternalITFServiceNormalImpl.NetResult() {
										
										@Override
										public void getSuccessResult(NetResultVo netResult) {
											LogHelper.e("-------异步下载证书结果码-->>", netResult.getResultCode());
											LogHelper.e("-------异步下载证书结果描述-->>", netResult.getResultDesc());
											// On a successful download the stored number chosen by
											// operateFlag at that moment is cleared, so the next
											// call no longer sees a pending renewal. The
											// certificate is then saved with savePfxCert, and
											// download failures are ignored.
											if("0".equals(netResult.getResultCode())){
												if("update".equals(operateFlag)){
													//清除流水号
													securePreOperate.setApplyNum(businessUserID+"ApplyNumUpdate", "");
												}else{
													//清除流水号
													securePreOperate.setApplyNum(businessUserID+"ApplyNum", "");
												}
												
												//证书同步
												externalITFService.savePfxCert(netResult.getCertID(), netResult.getSignCert(), netResult.getEncCert(), netResult.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
													
													@Override
													public void getSuccessResult(NetResultVo netResult) {
														LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", netResult.getResultCode()  + "--" + netResult.getResultDesc());
													}
													
													@Override
													public void getFailResult(NetResultVo netResult) {
														LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", netResult.getResultCode() + "--" + netResult.getResultDesc());
													}
												});
											}
										}
										
										@Override
										public void getFailResult(NetResultVo netResult) {}
									});
									
									showNonTextRoundProcessDialog(context);
									// The envelope is opened with the PIN straight away, in
									// parallel with the download, from the pkcs7Envelope field set
									// by the public ParseP7EnvelopedData.
									ParseP7EnvelopedData(pkcs7Envelope, netResult.getPin(), cInterface);
								}else{
									NetResultVo netResults = returnResultasy(flag, netResult.getResultDesc(), netResult.getResultCode(), null);
									cInterface.callback(netResults);
									processFinish(SecurityServiceImpl.context);
								}
							}
							
							@Override
							public void callBackFail(Context context, InputPinActivityCallBackResultVo netResult) {
								cInterface.callback(returnResultasy(flag, netResult.getResultDesc(), netResult.getResultCode(), null));
								processFinish(SecurityServiceImpl.context);
							}
						});
					}else{//如果缓冲区pin码有值，进行pin码校验
						// A saved PIN is decrypted and checked first; only "0" lets the flow
						// continue.
						String pinValue = securePreOperate.decrypt(string);
						if("0".equals(checkPin(pinValue))){//pin码正确
							operateFlag = "update";
							applyNum = Temp2;
							
							//异步下载证书
							externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, pinValue, new ExternalITFServiceNormalImpl.NetResult() {
								
								@Override
								public void getSuccessResult(NetResultVo netResult) {
									LogHelper.e("-------异步下载证书结果码-->>", netResult.getResultCode());
									LogHelper.e("-------异步下载证书结果描述-->>", netResult.getResultDesc());
									if("0".equals(netResult.getResultCode())){
										if("update".equals(operateFlag)){
											//清除流水号
											securePreOperate.setApplyNum(businessUserID+"ApplyNumUpdate", "");
										}else{
											//清除流水号
											securePreOperate.setApplyNum(businessUserID+"ApplyNum", "");
										}
										
										//证书同步
										externalITFService.savePfxCert(netResult.getCertID(), netResult.getSignCert(), netResult.getEncCert(), netResult.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
											
											@Override
											public void getSuccessResult(NetResultVo netResult) {
												LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", netResult.getResultCode()  + "--" + netResult.getResultDesc());
											}
											
											@Override
											public void getFailResult(NetResultVo netResult) {
												LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", netResult.getResultCode() + "--" + netResult.getResultDesc());
											}
										});
									}
								}
								
								@Override
								public void getFailResult(NetResultVo netResult) {}
							});
							ParseP7EnvelopedData(pkcs7Envelope, pinValue, cInterface);
						}else{//pin码错误
							// In the envelope branch any result other than "0", a lock included,
							// is reported as a wrong PIN with code "-20".
							cInterface.callback(returnResultasy(flag, "pin码错误", "-20", null));
							processFinish(context);
						}
					}
				}else{//如果没有更新证书流水号
					// Without an update number there is nothing to download, so operateFlag is
					// cleared and the envelope is opened once the PIN is known.
					operateFlag = "";
					if("".equals(string)){//如果缓冲区pin码没有值
						LogHelper.e(TAG, "非对称解密，跳转输Pin页面>>");
						
						//跳转到输入pin码页面
						securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
						dismissRoundProcessDialog(context);
						viewService.showInputPinActivity(context, new InputPinActivityInterface() {
							
							@Override
							public void callBackSucess(Context context, InputPinActivityCallBackResultVo netResult) {
								if("0".equals(netResult.getResultCode())){
									showNonTextRoundProcessDialog(context);
									ParseP7EnvelopedData(pkcs7Envelope, netResult.getPin(), cInterface);
								}else{
									NetResultVo netResults = returnResultasy(flag, netResult.getResultDesc(), netResult.getResultCode(), null);
									cInterface.callback(netResults);
									processFinish(SecurityServiceImpl.context);
								}
							}
							
							@Override
							public void callBackFail(Context context, InputPinActivityCallBackResultVo netResult) {
								cInterface.callback(returnResultasy(flag, netResult.getResultDesc(), netResult.getResultCode(), null));
								processFinish(SecurityServiceImpl.context);
							}
						});
					}else{//如果缓冲区pin码有值，进行pin码校验
						String pinValue = securePreOperate.decrypt(string);
						if("0".equals(checkPin(pinValue))){//pin码正确
							ParseP7EnvelopedData(pkcs7Envelope, pinValue, cInterface);
						}else{//pin码错误
							LogHelper.e(TAG, "非对称解密，验Pin结果3--->>" + flag);
							cInterface.callback(returnResultasy(flag, "pin码错误", "-20", null));
							processFinish(context);
						}
					}
				}
			}else{
				// Any flag other than 1, 3 or 4 with an existing certificate lands here;
				// decryption needs the PIN.
				LogHelper.e("------更新证书流水号---->>>", applyNum+"");
				if(Temp2 != null && !"".equals(Temp2)){//如果有更新证书流水号
					
					//判断是否需要输入pin码
					if("".equals(string)){//如果缓冲区pin码没有值
						operateFlag = "update";
						applyNum = Temp2;
						
						//跳转到输入pin码页面
						securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
						dismissRoundProcessDialog(context);
						viewService.showInputPinActivity(context, new InputPinActivityInterface() {
							
							@Override
							public void callBackSucess(Context context, InputPinActivityCallBackResultVo netResult) {
								
								if("0".equals(netResult.getResultCode())){
									
									externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, netResult.getPin(), new ExternalITFServiceNormalImpl.NetResult() {
										
										@Override
										public void getSuccessResult(NetResultVo netResult) {
											LogHelper.e("-------异步下载证书结果码-->>", netResult.getResultCode());
											LogHelper.e("-------异步下载证书结果描述-->>", netResult.getResultDesc());
											if("0".equals(netResult.getResultCode())){
												if("update".equals(operateFlag)){
													//清除流水号
													securePreOperate.setApplyNum(businessUserID+"ApplyNumUpdate", "");
												}else{
													//清除流水号
													securePreOperate.setApplyNum(businessUserID+"ApplyNum", "");
												}
												
												//证书同步
												externalITFService.savePfxCert(netResult.getCertID(), netResult.getSignCert(), netResult.getEncCert(), netResult.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
													
													@Override
													public void getSuccessResult(NetResultVo netResult) {
														LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", netResult.getResultCode()  + "--" + netResult.getResultDesc());
													}
													
													@Override
													public void getFailResult(NetResultVo netResult) {
														LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", netResult.getResultCode() + "--" + netResult.getResultDesc());
													}
												});
											}
										}
										
										@Override
										public void getFailResult(NetResultVo netResult) {}
									});
									
									showNonTextRoundProcessDialog(context);
									// After the page, the entered PIN is handed straight to the
									// operation while the download runs on its own.
									if(flag == 1){//加密
										encrypt(context, 1, cInterface);
									}else if(flag == 2){//解密
										decrypt(context, netResult.getPin(), 2, cInterface);
									}
								}else{
									NetResultVo netResults = returnResultasy(flag, netResult.getResultDesc(), netResult.getResultCode(), null);
									cInterface.callback(netResults);
									processFinish(SecurityServiceImpl.context);
								}
							}
							
							@Override
							public void callBackFail(Context context, InputPinActivityCallBackResultVo netResult) {
								cInterface.callback(returnResultasy(flag, netResult.getResultDesc(), netResult.getResultCode(), null));
								processFinish(SecurityServiceImpl.context);
							}
						});					
					}else{//如果缓冲区pin码有值，进行pin码校验，校验成功则取出缓冲区值，进行业务操作
						
						String pinValue = securePreOperate.decrypt(string);
						// Unlike the envelope branch, a lock is reported separately here as "-23".
						String pinResult = checkPin(pinValue);//判断pin码是否正确
						if("0".equals(pinResult)){//pin码正确
							operateFlag = "update";
							applyNum = Temp2;
							
							//异步下载证书-----------------------------------
							externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, pinValue, new ExternalITFServiceNormalImpl.NetResult() {
								
								@Override
								public void getSuccessResult(NetResultVo netResult) {
									LogHelper.e("-------异步下载证书结果码-->>", netResult.getResultCode());
									LogHelper.e("-------异步下载证书结果描述-->>", netResult.getResultDesc());
									if("0".equals(netResult.getResultCode())){
										if("update".equals(operateFlag)){
											//清除流水号
											securePreOperate.setApplyNum(businessUserID+"ApplyNumUpdate", "");
										}else{
											//清除流水号
											securePreOperate.setApplyNum(businessUserID+"ApplyNum", "");
										}

										//证书同步
										externalITFService.savePfxCert(netResult.getCertID(), netResult.getSignCert(), netResult.getEncCert(), netResult.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
											
											@Override
											public void getSuccessResult(NetResultVo netResult) {
												LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", netResult.getResultCode()  + "--" + netResult.getResultDesc());
											}
											
											@Override
											public void getFailResult(NetResultVo netResult) {
												LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", netResult.getResultCode() + "--" + netResult.getResultDesc());
											}
										});
									}
								}
								
								@Override
								public void getFailResult(NetResultVo netResult) {}
							});
								
							if(flag == 1){//加密
								encrypt(context, 1, cInterface);
							}else if(flag == 2){//解密
								decrypt(context, pinValue, 2, cInterface);
							}
							
						}else if("pin已锁".equals(pinResult)){//pin已锁
							NetResultVo netResults = returnResultasy(flag, "pin码已锁", "-23", null);
							cInterface.callback(netResults);
							processFinish(context);
						}else{//pin错误
							NetResultVo netResults = returnResultasy(flag, "pin码错误", "-20", null);
							cInterface.callback(netResults);
							processFinish(context);
						}
					}
				}else{//如果没有更新证书流水号
					
					// No renewal is pending, so operateFlag is cleared and decryption runs as soon
					// as the PIN is known.
					operateFlag = "";
					
					//判断是否需要输入pin码
					if("".equals(string)){//如果缓冲区pin码没有值
						LogHelper.e(TAG, "非对称解密，跳转输Pin页面---->>无缓存");
						
						//跳转到输入pin码页面
						securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
						dismissRoundProcessDialog(context);
						viewService.showInputPinActivity(context, new InputPinActivityInterface() {
							
							@Override
							public void callBackSucess(Context context, InputPinActivityCallBackResultVo netResult) {
								if("0".equals(netResult.getResultCode())){
									showNonTextRoundProcessDialog(context);
									// This branch decrypts whatever the flag, using the PIN the
									// page returned.
									decrypt(context, netResult.getPin(), 2, cInterface);
								}else{
									NetResultVo netResults = returnResultasy(flag, netResult.getResultDesc(), netResult.getResultCode(), null);
									cInterface.callback(netResults);
									processFinish(SecurityServiceImpl.context);
								}
							}
							
							@Override
							public void callBackFail(Context context, InputPinActivityCallBackResultVo netResult) {
								cInterface.callback(returnResultasy(flag, netResult.getResultDesc(), netResult.getResultCode(), null));
								processFinish(SecurityServiceImpl.context);
							}
						});
					}else{//如果缓冲区pin码有值，进行pin码校验，校验成功则取出缓冲区值，进行业务操作
						LogHelper.e(TAG, "非对称解密，跳转输Pin页面---->>有缓存");
						String pinValue = securePreOperate.decrypt(string);
						
						String pinResult = checkPin(pinValue);//判断pin码是否正确
						if("0".equals(pinResult)){//pin码正确
							decrypt(context, pinValue, 2, cInterface);
						}else if("pin已锁".equals(pinResult)){//pin已锁
							NetResultVo netResults = returnResultasy(flag, "pin码已锁", "-23", null);
							cInterface.callback(netResults);
							processFinish(context);
						}else{//pin码错误
							NetResultVo netResults = returnResultasy(flag, "pin码错误", "-20", null);
							cInterface.callback(netResults);
							processFinish(context);
						}
					}
				}
			}
		}else{//判断是否申请或更新证书
			
			// No certificate yet: a non-blank application number marks "apply"; otherwise a
			// non-blank update number becomes applyNum and marks "update"; with neither, the
			// caller gets "-6". Example: ApplyNum "" and ApplyNumUpdate "U1" give applyNum "U1"
			// and "update".
			LogHelper.e("------申请证书流水号---->>>", applyNum+"");
			if (this.applyNum != null && !this.applyNum.trim().equals("")) {//申请
				operateFlag = "apply";//申请
			} else if (Temp2 != null && !Temp2.trim().equals("")) {//更新
				applyNum = Temp2;
				operateFlag = "update";//更新
			} else {//不存在
				operateFlag = "";//证书不存在
			}
					
			if (!"apply".equals(operateFlag) && !"update".equals(operateFlag)) {//不存在申请或更新证书流水号
				operateFlag = "";
				cInterface.callback(returnResultasy(flag, "证书不存在", "-6", null));
				processFinish(context);
			} else if("".equals(string)){//如果缓冲区pin码没有值
				
				//跳转到输入pin码页面
				securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
				dismissRoundProcessDialog(context);
				viewService.showInputPinActivity(context, new InputPinActivityInterface() {
					
					@Override
					public void callBackSucess(Context context, InputPinActivityCallBackResultVo netResult) {
						if("0".equals(netResult.getResultCode())){
							
							securePreOperate.getCertFlag(businessUserID + "CertFlag");
									
							// The download uses applyNum as set above; on success the matching
							// stored number is cleared and the certificate saved.
							externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType,
									netResult.getPin(), new ExternalITFServiceNormalImpl.NetResult() {
										
										@Override
										public void getSuccessResult(NetResultVo netResult) {
											LogHelper.e("-------异步下载证书结果码-->>", netResult.getResultCode());
											LogHelper.e("-------异步下载证书结果描述-->>", netResult.getResultDesc());
											if("0".equals(netResult.getResultCode())){
												if("update".equals(operateFlag)){
													//清除流水号
													securePreOperate.setApplyNum(businessUserID+"ApplyNumUpdate", "");
												}else{
													//清除流水号
													securePreOperate.setApplyNum(businessUserID+"ApplyNum", "");
												}
												//证书同步
												externalITFService.savePfxCert(netResult.getCertID(), netResult.getSignCert(), netResult.getEncCert(), netResult.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
													
													@Override
													public void getSuccessResult(NetResultVo netResult) {
														LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", netResult.getResultCode()  + "--" + netResult.getResultDesc());
													}
													
													@Override
													public void getFailResult(NetResultVo netResult) {
														LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", netResult.getResultCode() + "--" + netResult.getResultDesc());
													}
												});
											}
										}
										
										@Override
										public void getFailResult(NetResultVo netResult) {}
									});
							
							showNonTextRoundProcessDialog(context);
							// Encryption or decryption starts right after the download request,
							// not after the certificate arrives.
							if(flag == 1){
								encrypt(context, 1, cInterface);
							}else if(flag == 2){
								decrypt(context, netResult.getPin(), 2, cInterface);
							}
						}else{
							NetResultVo netResults = returnResultasy(flag, netResult.getResultDesc(), netResult.getResultCode(), null);
							cInterface.callback(netResults);
							processFinish(SecurityServiceImpl.context);
						}
					}
					
					@Override
					public void callBackFail(Context context, InputPinActivityCallBackResultVo netResult) {
						cInterface.callback(returnResultasy(flag, netResult.getResultDesc(), netResult.getResultCode(), null));
						processFinish(SecurityServiceImpl.context);
					}
				});
			}else{//如果缓冲区pin码有值，进行pin码校验，校验成功则取出缓冲区值，进行业务操作
				// Saved-PIN path: the PIN is checked locally first; "0" starts the download and
				// then the operation, a lock gives "-23" and anything else "-20", both through the
				// shared netResult.
				String pinValue = securePreOperate.decrypt(string);
				String pinResult = checkPin(pinValue);//判断pin码是否正确
				if("0".equals(pinResult)){//pin码正确
					externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, pinValue, new ExternalITFServiceNormalImpl.NetResult() {
						
						@Override
						public void getSuccessResult(NetResultVo netResult) {
							LogHelper.e("-------异步下载证书结果码-->>", netResult.getResultCode());
							LogHelper.e("-------异步下载证书结果描述-->>", netResult.getResultDesc());
							if("0".equals(netResult.getResultCode())){
								
								if("update".equals(operateFlag)){
									//清除流水号
									securePreOperate.setApplyNum(businessUserID+"ApplyNumUpdate", "");
								}else{
									//清除流水号
									securePreOperate.setApplyNum(businessUserID+"ApplyNum", "");
								}
								
								//证书同步
								externalITFService.savePfxCert(netResult.getCertID(), netResult.getSignCert(), netResult.getEncCert(), netResult.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
									
									@Override
									public void getSuccessResult(NetResultVo netResult) {
										LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", netResult.getResultCode()  + "--" + netResult.getResultDesc());
									}
									
									@Override
									public void getFailResult(NetResultVo netResult) {
										LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", netResult.getResultCode() + "--" + netResult.getResultDesc());
									}
								});
							}
						}
						
						@Override
						public void getFailResult(NetResultVo netResult) {}
					});
					
					if(flag == 1){//加密
						encrypt(context, 1, cInterface);
					}else if(flag == 2){//解密
						decrypt(context, pinValue, 2, cInterface);
					}
				}else if("pin已锁".equals(pinResult)){//pin已锁
					netResult.setResultCode("-23");
					netResult.setResultDesc("pin码已锁");
					cInterface.callback(netResult);
					processFinish(context);
				}else{//pin错误
					netResult.setResultCode("-20");
					netResult.setResultDesc("pin码错误");
					cInterface.callback(netResult);
					processFinish(context);
				}
			}
		}
	}

    /**
     * SDK接口实现类：实现所有SDK对外提供的方法
     */
	


	/**
	 * P7解信封
	 * 
	 * @param pkcs7
	 * @param pin
	 * @param rInterface
	 */
	private void ParseP7EnvelopedData(final byte[] pkcs7, String pin, ResultForShieldInterface rInterface) {
		// Opens the envelope synchronously for Variables.businessUserID. The public
		// ParseP7EnvelopedData does not set that value, so it holds the id from the last flow that
		// wrote Variables. On success the result carries the decrypted bytes with the re-encrypted
		// PIN as description; a null from the SDK gives "-19".
		LogHelper.e(TAG, "pkcs7Envelope：" + Base64.encodeToString(pkcs7, Base64.NO_WRAP));
		LogHelper.e(TAG, "businessUserID：" + Variables.businessUserID);
		byte[] p7Result = securitySDKService.ParseP7EnvelopedData(Variables.businessUserID, pin, pkcs7);

		if (p7Result != null) {

			netResult.setResultCode(ErrorCodeConstants.SUCCESS);
			String encryptedPin = securePreOperate.encrypt(pin);
			netResult.setResultDesc(encryptedPin);
			netResult.setDecData(p7Result);
			rInterface.callback(netResult);

			processFinish(context);
			ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
                    "0", "", encryptedPin + ":" + pkcs7, Base64.encodeToString(p7Result, Base64.NO_WRAP),
					"拆解p7数字信封成功");
		} else {
			netResult.setResultCode("-19");
			netResult.setResultDesc("拆解数字信封失败!");
			rInterface.callback(netResult);

			processFinish(context);
			ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
                    "1", "", "******" + ":" + pkcs7, "null", "拆解p7数字信封失败");
		}

	}

	/**
	 * 非对称加密算方法
	 * 
	 * @param context
	 * @param flag
	 * @param rInterface
	 */
	private void encrypt(final Context context, int flag, final ResultForShieldInterface rInterface) {

		// Encrypts input with asyKey under algorithm. encryptFlag 1 passes the key bytes, 2 passes
		// a String made from them with the platform charset, and any other value leaves the result
		// null, which is reported as "-1". Any exception becomes "-4".
		byte[] encryped = null;

		LogHelper.e(TAG, "加密方法------->>");
		LogHelper.e(TAG, "加密方法------->>" + algorithm + asyKey + input);

		try {
			if (encryptFlag == 1) {
				encryped = securitySDKService.asyEncrypt(algorithm, asyKey, input);
			} else if (encryptFlag == 2) {
				encryped = securitySDKService.asyEncrypt(algorithm, new String(asyKey), input);
			} else {
				encryped = null;
			}
			LogHelper.e(TAG, "加密结果------->>" + encryped);
			// Comparing "" with a byte array is always false, so only the null test decides; an
			// empty array therefore takes the success path, and returnResultasy then sets no data
			// for it.
			if (!"".equals(encryped) && encryped != null) {
				LogHelper.e(TAG, "非对称解密,加密密文---->>" + new String(encryped) + "-----base64.encode---->>"
						+ Base64.encodeToString(encryped, Base64.NO_PADDING | Base64.NO_WRAP));
				// Here flag is 1, so returnResultasy puts the ciphertext into EncData.
				rInterface.callback(returnResultasy(flag, "加密成功", "0", encryped));
				processFinish(context);
				if (encryptFlag == 1) {
					ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
                            "0", "", algorithm + "" + asyKey + input, "" + encryped,
							"非对称加密成功");
				} else if (encryptFlag == 2) {
					ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
                            "0", "", algorithm + new String(asyKey) + input, "" + encryped,
							"非对称加密成功");
				}
			} else {
				rInterface.callback(returnResultasy(flag, "加密失败", "-1", null));
				processFinish(context);
				if (encryptFlag == 1) {
					ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
                            "1", "", algorithm + "" + asyKey + input, "" + encryped, "非对称加密失败");
				} else if (encryptFlag == 2) {
					ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
                            "1", "", algorithm + new String(asyKey) + input, "" + encryped,
							"非对称加密失败");
				}
			}
		} catch (Exception e) {

			LogHelper.e(TAG, "error------->>" + e);
			rInterface.callback(returnResultasy(flag, "系统异常", "-4", null));

			processFinish(context);
			ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
                    "1", "", "" + encryped, "", "非对称加密系统异常");
		}
	}

	
	/**
	 * 非对称解密算法
	 * 
	 * @param context
	 * @param pin
	 * @param flag
	 * @param rInterface
	 */
	public void decrypt(final Context context, String pin, int flag, final ResultForShieldInterface rInterface) {
		// Decrypts input with the key of businessUserID and the given PIN. Success returns the
		// plain bytes in DecData and the re-encrypted PIN as description; a null result gives "-1"
		// and an exception "-4". It reads the algorithm, input and businessUserID fields, so they
		// must still hold the values of the current operation.
		LogHelper.e(TAG, "进入非对称解密");
		LogHelper.e(TAG, "非对称解密,待解密原文---->>" + new String(input) + "-----base64.encode---->>"
				+ Base64.encodeToString(input, Base64.NO_PADDING | Base64.NO_WRAP));

		byte[] decrypted = null;

		try {
			decrypted = securitySDKService.asyDecrypt(algorithm, input, pin, businessUserID);
			LogHelper.e("解密", decrypted + "");
			if (!"".equals(decrypted) && decrypted != null) {
				LogHelper.e(TAG, "非对称解密,解密后原文---->>" + new String(decrypted) + "-----base64.encode---->>"
						+ Base64.encodeToString(decrypted, Base64.NO_PADDING | Base64.NO_WRAP));
				String encryptedPin = securePreOperate.encrypt(pin);
				rInterface.callback(returnResultasy(flag, encryptedPin, "0", decrypted));
				processFinish(context);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
                        "0", "", algorithm + "" + input + encryptedPin + businessUserID, "" + decrypted,
						"非对称解密成功");
			} else {
				rInterface.callback(returnResultasy(flag, "解密失败", "-1", null));
				processFinish(context);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
                        "1", "", algorithm + "" + input + "******" + businessUserID, "" + decrypted,
						"非对称解密失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rInterface.callback(returnResultasy(flag, "系统异常", "-4", null));
			processFinish(context);
			ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
                    "1", "", "" + decrypted, "", "非对称解密系统异常");
		}

	}
	
	/**
	 * 对称加密
	 */
	@Override
	public SymResultVo symEncrypt(final String businessCode, String businessUserID, int flag, int algorithm,
			byte[] iv, byte[] key, byte[] input) {

		// Synchronous, with no dialog or service chain; the SymResultVo is returned directly.
		// Input, key, business code and user id must be non-null and non-empty, while iv, flag and
		// algorithm go to the SDK unchecked.
		SymResultVo opt = new SymResultVo();
		if (input == null || input.length == 0 || businessCode == null || businessCode.equals("") || businessUserID == null
                || businessUserID.equals("") || key == null || key.length == 0) {
			LogHelper.e("", "1");
			opt.setResultCode(ErrorCodeConstants.PARAM_ERROR);
			opt.setResultDesc("参数错误");
			return opt;
		}

		try {

			byte[] ss = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).symEncrypt(flag, algorithm,
					iv, key, input);

			enpassWord = ss;
			LogHelper.e("加密", Base64.encodeToString(enpassWord, Base64.NO_PADDING | Base64.NO_WRAP));
			// Success writes Base64 input and output into the handler fields; failure updates only
			// result, description and input, so the previous output stays.
			if (!"".equals(enpassWord) && enpassWord != null) {
				LogHelper.e("", "jinqu");
				opt.setResultCode(ErrorCodeConstants.SUCCESS);
				opt.setResultDesc("成功");
				opt.setEncData(enpassWord);

				handlerResult = "0";
				handlerDesc = "对称加密成功";
				handlerInput = Base64.encodeToString(input, Base64.NO_WRAP);
				handlerOutput = Base64.encodeToString(enpassWord, Base64.NO_WRAP);

				return opt;
			} else {

				opt.setResultCode("-1");
				opt.setResultDesc("加密失败");
				opt.setEncData(enpassWord);
				 
				handlerResult = "1";
				handlerDesc = "对称加密失败";
				handlerInput = Base64.encodeToString(input, Base64.NO_WRAP);
				return opt;

			}
		} catch (Exception e) {

			// An exception anywhere in the try returns "-1" with no data and leaves the handler
			// fields unchanged.
			LogHelper.e("", "2");
			opt.setResultCode("-1");
			opt.setResultDesc("加密失败");
			return opt;

		}

	}

	/**
	 * 对称解密
	 */
	@Override
	public SymResultVo symDecrypt(final String businessCode, String businessUserID, int flag, int algorithm,
			byte[] iv, byte[] key, byte[] input) {

		// Mirror of symEncrypt for decryption: the same argument rules apply and the result
		// carries DecData.
		SymResultVo opt = new SymResultVo();

		if (input == null || input.length == 0 || businessCode == null || businessCode.equals("") || businessUserID == null
                || businessUserID.equals("") || key == null || key.length == 0) {
			opt.setResultCode(ErrorCodeConstants.PARAM_ERROR);
			opt.setResultDesc("参数错误");
			return opt;
		}

		try {
			byte[] ss =  serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).symDecrypt(flag, algorithm, 
					iv, key, 
					input);
			depassWord = ss;
			LogHelper.e("解密", depassWord + "");
			if (!"".equals(depassWord) && depassWord != null) {

				opt.setResultCode(ErrorCodeConstants.SUCCESS);
				opt.setResultDesc("成功");
				opt.setDecData(depassWord);
				handlerResult = "0";
				handlerDesc = "对称解密成功";
				handlerInput = Base64.encodeToString(input, Base64.NO_WRAP);
				handlerOutput = Base64.encodeToString(depassWord, Base64.NO_WRAP);
				

				return opt;
			} else {
				opt.setResultCode("-1");
				opt.setResultDesc("解密失败");
				opt.setDecData(depassWord);
				handlerResult = "1";
				handlerDesc = "对称解密失败";
				handlerInput = Base64.encodeToString(input, Base64.NO_WRAP);

				return opt;

			}
		} catch (Exception e) {
			opt.setResultCode("-1");
			opt.setResultDesc("解密失败");
			return opt;

		}

	}

	/**
	 * 获取版本号
	 */
	@Override
	public String getVersion() {

		return ConstantPartOfURL.sdk_version;
	}

	/**
	 * Asynchronous digest. The user id and business code must be non-empty and algorithm one of
	 * "301" to "304"; the digest runs after the version and initialization checks. Success returns
	 * the digest already Base64-encoded in EncData, so a 32-byte digest arrives as 44 ASCII bytes;
	 * failure uses code "1". Either outcome posts message 1009, and the handler writes the user
	 * log later.
	 */
	@Override
	public void getHash(final String businessUserID, final String businessCode, final String algorithm,
			final byte[] input, final ResultForShieldInterface rInterface) {

		if (businessUserID == null || businessUserID.equals("")) {
			rInterface.callback(returnResult("参数错误：业务用户标识字段不正确", "-3", null));
			return;
		}

		if (businessCode == null || businessCode.equals("")) {
			rInterface.callback(returnResult("参数错误：业务编号字段不正确", "-3", null));
			return;
			}

		if ("301".equals(algorithm) || "302".equals(algorithm) || "303".equals(algorithm) || "304".equals(algorithm)) {

			if (input == null || "".equals(input)) {
				rInterface.callback(returnResult("参数错误: 摘要原文为空", "-3", null));
				return;
			}

		} else {
			rInterface.callback(returnResult("参数错误：摘要算法标识字段不正确", "-3", null));
			return;
		}

		showNonTextRoundProcessDialog(context);
		this.businessCode = businessCode;
		this.businessUserID = businessUserID;
		// parseInt cannot fail here because the string is one of the four codes checked above.
		this.algorithm = Integer.parseInt(algorithm);
		this.input = input;
		// 自动获取版本号
		externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {

			@Override
			public void getSuccessResult(NetResultVo result) {
				// 判断SDK中间件服务是否已经被初始化
				externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {

					@Override
					public void getSuccessResult(NetResultVo result) {
						// 获取摘要服务
						byte[] digestOutput = serviceFactory
								.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getHash(Integer.parseInt(algorithm), input);
						if (!"".equals(digestOutput) && digestOutput != null) {
							rInterface.callback(returnResult("成功", "0", Base64.encode(digestOutput, Base64.NO_WRAP)));
							// The handler fields are set after the callback but before the message
							// is posted, so the handler sees these values.
							handlerResult = "0";
							handlerDesc = "摘要成功";

							handlerInput = Base64.encodeToString(input, Base64.NO_WRAP);
							handlerOutput = Base64.encodeToString(digestOutput, Base64.NO_WRAP);
							Message msg = new Message();
							msg.what = 1009;
							myHandler.sendMessage(msg);

						 

						} else {
							rInterface.callback(returnResult("摘要错误", "1", null));
							handlerResult = "1";
							handlerDesc = "摘要失败";
							 
							handlerInput = Base64.encodeToString(input, Base64.NO_WRAP);
							Message msg = new Message();
							msg.what = 1009;
							myHandler.sendMessage(msg);
							
						}
						 
						// processFinish runs after either outcome of the digest.
						processFinish(context);

					}

					@Override
					public void getFailResult(NetResultVo result) {
						rInterface.callback(returnResult(result.getResultDesc(), result.getResultCode(), null));
						processFinish(context);
					}
				});
			}

			@Override
			public void getFailResult(NetResultVo result) {
				rInterface.callback(returnResult(result.getResultDesc(), result.getResultCode(), null));
				processFinish(context);

			}
		});

		
	}

	/**
	 * 本地摘要方法
	 */
	@Override
	public byte[] getHash(int algorithm, byte[] input) {

		// Synchronous digest with no checks, dialog or logging; the arguments go straight to the
		// SDK.
		byte[] digestOutput = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getHash(algorithm, input);

		return digestOutput;
	}

    /**
     * @Description CCITSecurity实现类
     */
    /**
     * PKCS#7签名数据验证接口
     * @param businessUserID 业务用户标识
     * @param businessCode 业务编号
     * @param algorithm 签名算法标识:  103 或 101
     * @param input 业务数据原文
     * @param cert 待验证签名者X509证书
     * @param sign 业务数据签名值
     * @param signStructType 验签签名头标识，非空时按该结构验签
     * @param resultForShield 结果回调（resultCode 0成功,其他失败）
     */
    @Override
    public void verifySignature(String businessUserID, final String businessCode, final int algorithm, final byte[] input,
                                    final String cert, final byte[] sign, String signStructType,
                                    final ResultForShieldInterface resultForShield) {
        // Uses its own NetResultVo rather than the shared field, so other flows cannot change this
        // result. It checks user id, business code, algorithm 101 or 103, and non-empty input,
        // certificate and signature. It then runs version, initialization, platform, login and
        // business query.
        final NetResultVo netResult = new NetResultVo();
        netResult.setResultCode(ErrorCodeConstants.PARAM_ERROR);
        if (businessUserID == null || "".equals(businessUserID)) {
            netResult.setResultDesc("\u53c2\u6570\u9519\u8bef\uff1a\u4e1a\u52a1\u7528\u6237\u6807\u8bc6\u5b57\u6bb5\u4e0d\u6b63\u786e");
            resultForShield.callback(netResult);
            return;
        }
        if (businessCode == null || "".equals(businessCode)) {
            netResult.setResultDesc("\u53c2\u6570\u9519\u8bef\uff1a\u4e1a\u52a1\u7f16\u53f7\u5b57\u6bb5\u4e0d\u6b63\u786e");
            resultForShield.callback(netResult);
            return;
        }
        if (103 != algorithm && 101 != algorithm) {
            netResult.setResultDesc("\u53c2\u6570\u9519\u8bef\uff1a\u6458\u8981\u7b97\u6cd5\u6807\u8bc6\u5b57\u6bb5\u4e0d\u6b63\u786e");
            resultForShield.callback(netResult);
            return;
        }
        if (input == null || input.length <= 0) {
            netResult.setResultDesc("\u53c2\u6570\u9519\u8bef\uff1a\u7b7e\u540d\u539f\u6587\u5b57\u6bb5\u4e0d\u6b63\u786e");
            resultForShield.callback(netResult);
            return;
        }
        if (cert == null || "".equals(cert)) {
            netResult.setResultDesc("\u53c2\u6570\u9519\u8bef\uff1aX509\u8bc1\u4e66\u5b57\u6bb5\u4e0d\u6b63\u786e");
            resultForShield.callback(netResult);
            return;
        }
        if (sign == null || sign.length <= 0) {
            netResult.setResultDesc("\u53c2\u6570\u9519\u8bef\uff1a\u7b7e\u540d\u503c\u5b57\u6bb5\u4e0d\u6b63\u786e");
            resultForShield.callback(netResult);
            return;
        }
        //客户端打开界面
        showNonTextRoundProcessDialog(context);
        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        this.algorithm = algorithm;
        this.input = input;
        this.cert = cert;
        this.sign = sign;
        this.signStructType = signStructType;
        //检测sdk版本号
        LogHelper.e("\u5f00\u59cb\u68c0\u6d4b\u7248\u672c","--->>");
        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo successResult) {
                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo netResultVo) {
                        externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo successResult) {
                                externalITFService.userLogin(businessUserID, businessCode,new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getSuccessResult(NetResultVo successResult) {
                                        // The stored certificate only shows that the user has one;
                                        // the verification below uses the certificate the caller
                                        // passed.
                                        String mCert = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getCert(Variables.appId, 0, businessUserID);
                                        if(mCert==null||"".equals(mCert)){
                                            netResult.setResultDesc("\u8bc1\u4e66\u4e0d\u5b58\u5728");
                                            netResult.setResultCode(ErrorCodeConstants.CERT_NOTEXIST);
                                            resultForShield.callback(netResult);
                                            processFinish(context);
                                            return ;
                                        }
                                        externalITFService.busQuery(businessCode,new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(NetResultVo successResult) {
                                                AlgFlag = successResult.getAlgFlag();
                                                CAFlag = successResult.getCAFlag();
                                                PubKeyType = successResult.getPubKeyType();
                                                LogHelper.e("-----\u9a8c\u7b7e\u5165\u53c2--\u7b97\u6cd5\u6807\u8bc6--->>",algorithm+"");
                                                LogHelper.e("-----\u9a8c\u7b7e\u5165\u53c2--\u8bc1\u4e66--->>",cert);
                                                LogHelper.e("-----\u9a8c\u7b7e\u5165\u53c2--\u7b7e\u540d\u539f\u6587--->>", Base64.encodeToString(input,0));
                                                LogHelper.e("-----\u9a8c\u7b7e\u5165\u53c2--\u7b7e\u540d\u503c--->>", Base64.encodeToString(sign,0));
                                                final int value;
                                                // A non-empty structure type selects the
                                                // structure-aware verify; otherwise the
                                                // four-argument call is used.
                                                if(signStructType!=null&&!"".equals(signStructType)){
                                                    LogHelper.e("---------->","\u5e7f\u897fso\u9a8c\u7b7e");
                                                    value = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).verifySignature(algorithm, cert, input, sign,signStructType,"\u6269\u5c55\u5b57\u6bb5");
                                                }else{
                                                    value = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).verifySignature(algorithm, cert, input, sign);
                                                }
                                                LogHelper.e("-----\u9a8c\u7b7e\u7ed3\u679c\u7801--->>", successResult+"");
                                                // The logged text joins the algorithm, the
                                                // certificate and the signature's Base64 twice;
                                                // DEFAULT flags insert line breaks.
                                                final String ret = algorithm+cert+Base64.encodeToString(sign,0)+Base64.encodeToString(sign,0);
                                                // Only 0 from the SDK means the signature is valid;
                                                // any other value is reported with code "1".
                                                if (value == 0) {
                                                    netResult.setResultDesc("\u9a8c\u7b7e\u6210\u529f");
                                                    netResult.setResultCode(ErrorCodeConstants.SUCCESS);
                                                    resultForShield.callback(netResult);
                                                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0","",ret,"", "\u9a8c\u7b7e\u6210\u529f");
                                                    processFinish(context);
                                                } else {
                                                    netResult.setResultDesc("\u9a8c\u7b7e\u5931\u8d25");
                                                    netResult.setResultCode("1");
                                                    resultForShield.callback(netResult);
                                                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1","",ret,"", "\u9a8c\u7b7e\u5931\u8d25");
                                                    processFinish(context);
                                                }
                                            }

                                            @Override
                                            public void getFailResult(NetResultVo failResult) {
                                                resultForShield.callback(failResult);
                                                processFinish(context);
                                            }
                                        });
                                    }

                                    @Override
                                    public void getFailResult(NetResultVo failResult) {
                                        resultForShield.callback(failResult);
                                        processFinish(context);
                                    }
                                });
                            }

                            @Override
                            public void getFailResult(NetResultVo failResult) {
                                resultForShield.callback(failResult);
                                processFinish(context);
                            }
                        });
                    }

                    @Override
                    public void getFailResult(NetResultVo failResult) {
                        resultForShield.callback(failResult);
                        processFinish(context);
                    }
                });
            }

            @Override
            public void getFailResult(NetResultVo failResult) {
                resultForShield.callback(failResult);
                processFinish(context);
            }
        });
    }

    // 验pin码，以Cfca作为错误次数的记录标识
    private String checkPin(String pwd,String Cfca)  {
        //获取输入pin码错误次数
        int num = securePreOperate.getInputPinNum(Cfca+"pin");
        // Checks the PIN for the container named by Cfca and keeps a failure count under Cfca +
        // "pin". A lock (-50) stores the count read before the check plus one, success (0) stores
        // 0, and a wrong PIN (-13) rereads the count and adds one; other codes change nothing.
        // Example: count 4 and -13 gives 5, the threshold modifyPin tests. An exception returns a
        // failure text without counting.
        try {
            checkresult = securitySDKService.checkPin(pwd,Cfca);
        } catch (Exception e) {
            e.printStackTrace();
            if (checkresult != null) {
                LogHelper.e("-----sdk\u9a8cpin\u7ed3\u679c---->",checkresult.getResultCode()+"-----"+checkresult.getResidueTime());
            }
            return "\u9a8cpin\u5931\u8d25";
        }
        if(checkresult.getResultCode()==-50){//已锁定 该要需要自己记录
            securePreOperate.setInputPinNum(Cfca+"pin",num+1);
            return "pin\u5df2\u9501";
        }else if(checkresult.getResultCode()==0){
            securePreOperate.setInputPinNum(Cfca+"pin",0);
            return "0";
        }else if(checkresult.getResultCode()==-13){
            int number = securePreOperate.getInputPinNum(Cfca+"pin");
            securePreOperate.setInputPinNum(Cfca+"pin",number+1);
            return "pin\u7801\u9519\u8bef";
        }
        return "";
    }

    /**
     * 验pin码，以businessUserID作为错误次数的记录标识
     * @param pwd
     *            密码字符串
     * @return "0" pin正确；其他为失败描述，未识别的结果码返回""
     */
    private String checkPin(String pwd) {
        //获取输入pin码错误次数
        int num = securePreOperate.getInputPinNum(businessUserID+"pin");
        // Same rules, with the count kept under businessUserID + "pin" and the check made for
        // businessUserID, plus -51 reported as PIN not set. Callers compare only with "0" and the
        // lock text, so every other outcome ends as a wrong PIN.
        try {
            checkresult = securitySDKService.checkPin(pwd, businessUserID);
        } catch (Exception e) {
            e.printStackTrace();
            if (checkresult != null) {
                LogHelper.e("-----sdk\u9a8cpin\u7ed3\u679c---->",checkresult.getResultCode()+"-----"+checkresult.getResidueTime());
            }
            return "\u9a8cpin\u5931\u8d25";
        }
        if(checkresult.getResultCode()==-50){//已锁定 该要需要自己记录
            securePreOperate.setInputPinNum(businessUserID+"pin",num+1);
            return "pin\u5df2\u9501";
        }else if(checkresult.getResultCode()==0){
            securePreOperate.setInputPinNum(businessUserID+"pin",0);
            return "0";
        }else if(checkresult.getResultCode()==-13){
            int number = securePreOperate.getInputPinNum(businessUserID+"pin");
            securePreOperate.setInputPinNum(businessUserID+"pin",number+1);
            return "pin\u7801\u9519\u8bef";
        }else if(checkresult.getResultCode()==-51){//pin 未设置
            return "pin\u7801\u672a\u8bbe\u7f6e";
        }
        return "";
    }

    /**
     * 数字信封封装接口
     * @param businessUserID 业务用户标识
     * @param businessCode 业务编号
     * @param contentEncryAlgorithmCode 内容加密算法标识（201 或 202）
     * @param encryKeyAlgorithmCode 加密密钥加密算法标识（101、102 或 103）
     * @param originalData 加密内容
     * @param publicKey X509证书
     * @param rInterface 结果回调
     */
    @Override
    public void envelopedData(String businessUserID, String businessCode, String contentEncryAlgorithmCode, String encryKeyAlgorithmCode, byte[] originalData, String publicKey, ResultForShieldInterface rInterface) {
        // Logs the arguments and stores them in fields before validation. Both algorithm codes are
        // parsed with Integer.parseInt before any check, so a null or non-numeric code throws
        // NumberFormatException to the caller instead of a callback. Valid codes are 201 or 202
        // for content and 101, 102 or 103 for the key; the standard chain then ends in asypart
        // with flag 3.
        LogHelper.e("\u6253\u5370\u5165\u53c2-1-------\u300b\u300b", businessUserID);
        LogHelper.e("\u6253\u5370\u5165\u53c2-2-------\u300b\u300b", businessCode);
        LogHelper.e("\u6253\u5370\u5165\u53c2-3-------\u300b\u300b", contentEncryAlgorithmCode);
        LogHelper.e("\u6253\u5370\u5165\u53c2-4-------\u300b\u300b", encryKeyAlgorithmCode);
        LogHelper.e("\u6253\u5370\u5165\u53c2-5-------\u300b\u300b", originalData == null ? "null" : String.valueOf(originalData.length));
        LogHelper.e("\u6253\u5370\u5165\u53c2-6-------\u300b\u300b", publicKey);
        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        this.contentEncryAlgorithm = Integer.parseInt(contentEncryAlgorithmCode);
        this.encryKeyAlgorithm = Integer.parseInt(encryKeyAlgorithmCode);
        this.input = originalData;
        this.cert = publicKey;
        LogHelper.e("logs", "\u8fdb\u5165\u5c01\u88c5\u6570\u5b57\u8bc1\u4e66\u5bc6\u6d41\u7a0b>>");
        // Parameter errors set both code and description on the shared netResult.
        if (businessUserID == null || "".equals(businessUserID)) {
            netResult.setResultCode(ErrorCodeConstants.PARAM_ERROR);
            netResult.setResultDesc("\u53c2\u6570\u9519\u8bef\uff1a\u4e1a\u52a1\u7528\u6237\u6807\u8bc6\u5b57\u6bb5\u4e0d\u6b63\u786e");
            rInterface.callback(netResult);
            return;
        }
        if (businessCode == null || "".equals(businessCode)) {
            netResult.setResultCode(ErrorCodeConstants.PARAM_ERROR);
            netResult.setResultDesc("\u53c2\u6570\u9519\u8bef\uff1a\u4e1a\u52a1\u7f16\u53f7\u5b57\u6bb5\u4e0d\u6b63\u786e");
            rInterface.callback(netResult);
            return;
        }
        if (contentEncryAlgorithm != 201 && contentEncryAlgorithm != 202) {
            netResult.setResultCode(ErrorCodeConstants.PARAM_ERROR);
            netResult.setResultDesc("\u53c2\u6570\u9519\u8bef\uff1a\u5185\u5bb9\u52a0\u5bc6\u7b97\u6cd5\u6807\u8bc6");
            rInterface.callback(netResult);
            return;
        }
        if (encryKeyAlgorithm != 101 && encryKeyAlgorithm != 102 && encryKeyAlgorithm != 103) {
            netResult.setResultCode(ErrorCodeConstants.PARAM_ERROR);
            netResult.setResultDesc("\u53c2\u6570\u9519\u8bef\uff1a\u52a0\u5bc6\u5bc6\u94a5\u52a0\u5bc6\u7b97\u6cd5\u6807\u8bc6");
            rInterface.callback(netResult);
            return;
        }
        if (originalData == null || originalData.length == 0) {
            netResult.setResultCode(ErrorCodeConstants.PARAM_ERROR);
            netResult.setResultDesc("\u53c2\u6570\u9519\u8bef\uff1a\u52a0\u5bc6\u5185\u5bb9");
            rInterface.callback(netResult);
            return;
        }
        if (publicKey == null || "".equals(publicKey)) {
            netResult.setResultCode(ErrorCodeConstants.PARAM_ERROR);
            netResult.setResultDesc("\u53c2\u6570\u9519\u8bef\uff1aX509\u8bc1\u4e66");
            rInterface.callback(netResult);
            return;
        }
        LogHelper.e(TAG, "\u53c2\u6570\u68c0\u9a8c\u901a\u8fc7\uff0c\u5f00\u59cb\u521d\u59cb\u5316>>");
        showNonTextRoundProcessDialog(context);
        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getFailResult(NetResultVo failResult) {
                rInterface.callback(failResult);
                processFinish(context);
            }

            @Override
            public void getSuccessResult(NetResultVo successResult) {
                LogHelper.e("-----\u68c0\u6d4bsdk\u7248\u672c\u53f7---->>", "\u6210\u529f");
                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo successResult) {
                        LogHelper.e("-----sdk\u521d\u59cb\u5316---->>", "\u6210\u529f" + businessUserID);
                        externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo successResult) {
                                LogHelper.e("-----\u68c0\u6d4b\u5e73\u53f0\u8d26\u53f7---->>", "\u6210\u529f");
                                externalITFService.userLoginForSignature(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getSuccessResult(NetResultVo successResult) {
                                        userCode = successResult.getUserCode();
                                        userName = successResult.getUserName();
                                        mServiceTime = successResult.getSystemTime();
                                        externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(NetResultVo successResult) {
                                                LogHelper.e("----\u4e1a\u52a1\u8d44\u6599\u67e5\u8be2\u63a5\u53e3---->>", "\u6210\u529f");
                                                AlgFlag = successResult.getAlgFlag();
                                                CAFlag = successResult.getCAFlag();
                                                PubKeyType = successResult.getPubKeyType();
                                                // An empty PIN string is passed because building an
                                                // envelope needs no PIN.
                                                asypart(3, rInterface, "");
                                            }

                                            @Override
                                            public void getFailResult(NetResultVo failResult) {
                                                rInterface.callback(failResult);
                                                processFinish(context);
                                            }
                                        });
                                    }

                                    @Override
                                    public void getFailResult(NetResultVo failResult) {
                                        rInterface.callback(failResult);
                                        processFinish(context);
                                    }
                                });
                            }

                            @Override
                            public void getFailResult(NetResultVo failResult) {
                                rInterface.callback(failResult);
                                processFinish(context);
                            }
                        });
                    }

                    @Override
                    public void getFailResult(NetResultVo failResult) {
                        rInterface.callback(failResult);
                        processFinish(context);
                    }
                });
            }
        });
    }

    /**
     * 与安全模块相关的服务实现
     */
    @Override
    public  void ParseP7EnvelopedData(String businessUserID,final String businessCode, String envelopedData, final String pin, final ResultForShieldInterface rInterface){

        // Checks user id, business code and a non-empty Base64 envelope, decodes it into
        // pkcs7Envelope and runs the standard chain. asypart with flag 4 then opens it after the
        // PIN step, and the pin argument is an encrypted saved PIN or empty.
        this.businessUserID=businessUserID;
        this.businessCode=businessCode;
        this.envelopedData=envelopedData;
        LogHelper.e("logs","进入拆解数字证书流程>>");
        if(businessUserID==null||businessUserID.equals("")){
            netResult.setResultCode(ErrorCodeConstants.PARAM_ERROR);
            netResult.setResultDesc("参数错误：业务用户标识字段不正确");
            rInterface.callback(netResult);
        }else{
            if(businessCode==null||businessCode.equals("")){
                netResult.setResultCode(ErrorCodeConstants.PARAM_ERROR);
                netResult.setResultDesc("参数错误：业务编号字段不正确");
                rInterface.callback(netResult);
            }else{
                if(envelopedData==null||"".equals(envelopedData)){
                    netResult.setResultCode(ErrorCodeConstants.PARAM_ERROR);
                    netResult.setResultDesc("参数错误：加密内容");
                    rInterface.callback(netResult);
                }else{
                    this.businessUserID=businessUserID;
                    this.businessCode=businessCode;
                    // Decoding happens before the chain so asypart can read the bytes from the
                    // field; Base64.decode throws IllegalArgumentException for malformed input.
                    pkcs7Envelope = Base64.decode(envelopedData, Base64.NO_WRAP);
                    LogHelper.e(TAG, "参数检验通过，开始初始化>>");
                    showNonTextRoundProcessDialog(context);
                    externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getFailResult(NetResultVo netResult) {
                            rInterface.callback(netResult);
                            SecurityServiceImpl.this.processFinish(context);
                        }

                        @Override
                        public void getSuccessResult(NetResultVo netResult) {
                            LogHelper.e("-----检测sdk版本号---->>","成功");
                            externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                                @Override
                                public void getFailResult(NetResultVo netResult) {
                                    rInterface.callback(netResult);
                                    SecurityServiceImpl.this.processFinish(context);
                                }
                                @Override
                                public void getSuccessResult(NetResultVo netResult) {
                                    LogHelper.e("-----sdk初始化---->>","成功");
                                    externalITFService.checkPlatCode(businessUserID,new ExternalITFServiceNormalImpl.NetResult() {
                                        @Override
                                        public void getFailResult(NetResultVo netResult) {
                                            rInterface.callback(netResult);
                                            SecurityServiceImpl.this.processFinish(context);
                                        }
                                        @Override
                                        public void getSuccessResult(NetResultVo netResult) {
                                            LogHelper.e("-----检测平台账号---->>","成功");
                                            externalITFService.userLoginForSignature(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getFailResult(NetResultVo netResult) {
                                                    rInterface.callback(netResult);
                                                    SecurityServiceImpl.this.processFinish(context);
                                                }

                                                @Override
                                                public void getSuccessResult(NetResultVo netResult) {
                                                    userCode = netResult.getUserCode();
                                                    userName = netResult.getUserName();
                                                    mServiceTime = netResult.getSystemTime();
                                                    externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                                        @Override
                                                        public void getFailResult(NetResultVo netResult) {
                                                            rInterface.callback(netResult);
                                                            SecurityServiceImpl.this.processFinish(context);
                                                        }

                                                        @Override
                                                        public void getSuccessResult(NetResultVo netResult) {
                                                            LogHelper.e("----业务资料查询接口---->>","成功");
                                                            AlgFlag=netResult.getAlgFlag();
                                                            CAFlag=netResult.getCAFlag();
                                                            PubKeyType=netResult.getPubKeyType();
                                                            asypart(4, rInterface,pin);
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                        }
                    });



                }
            }
        }
    }


    /**
     * 数字证书签名服务接口
     * @param signContent      待签名的内容
     * @param businessUserID   业务用户标识
     * @param businessType     业务类型
     * @param businessNo       业务流水号
     * @param pin              保护口令
     * @param equipmentId      手机盾设备ID
     * @param signStructType   签名值结构类型
     * @param businessCode     业务编号
     * @param resultForShield  结果返回接口
     */

    @Override
    public void signature(byte[] signContent, final String businessUserID, final String businessCode, String businessType, String businessNo, String pin, final String equipmentId, final String signStructType, String extraParam, final ResultForShieldInterface resultForShield) {
        // Equipment-based signing. It adds checks for an equipment id of 1 to 32 characters and a
        // non-empty structure type. It then runs local SDK initialization, container lookup by
        // equipment, an initial check of type "1001", and the five-argument signaturepart with
        // type "1".
        netResult.setResultCode(ErrorCodeConstants.PARAM_ERROR);
        if(signContent.length==0){
                        netResult.setResultDesc("签名内容字段不正确");
                        resultForShield.callback(netResult);
        }else{
            if(businessUserID.length()>32||businessUserID.length()==0){
                netResult.setResultDesc("业务用户标识字段不正确");
                    resultForShield.callback(netResult);
            }else{
                if(businessCode.length()>10||businessCode.length()==0){
                    netResult.setResultDesc("业务编号字段不正确");
                    resultForShield.callback(netResult);
                }else{
                    if(businessType.length()>2||businessType.isEmpty()){
                        netResult.setResultDesc("业务类型字段不正确");
                        resultForShield.callback(netResult);
                    }else{
                        if(businessNo.length()>32||businessNo.length()==0){
                            netResult.setResultDesc("业务流水号字段不正确");
                            resultForShield.callback(netResult);
                        }else{
                            if(equipmentId.length()>32||equipmentId.length()==0){
                                netResult.setResultDesc("手机盾设备ID字段不正确");
                                resultForShield.callback(netResult);
                            }else{
                                if(signStructType==null||signStructType.length()==0){
                                    netResult.setResultDesc("签名值结构类型字段不正确");
                                    resultForShield.callback(netResult);
                                }else{
                                    showNonTextRoundProcessDialog(context);
                                    //初始化中间变量
                                    this.businessCode=businessCode;
                                    this.businessUserID=businessUserID;
                                    signCertDownload="";
                                    this.businessNo=businessNo;
                                    // EquipmentID is kept for signatureDatas and resetPin, which
                                    // build store keys from it.
                                    this.EquipmentID=equipmentId;
                                    this.signStructType=signStructType;
                                    Variables.BusinessCode=businessCode;
                                    Variables.businessUserID=businessUserID;
                                    LogHelper.e("--------->>","流程提示1");
                                    // Equipment flows start with local initialization instead of
                                    // the version and remote initialization checks.
                                    externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
                                        @Override
                                        public void getFailResult(NetResultVo netResult) {
                                            resultForShield.callback(netResult);
                                            SecurityServiceImpl.this.processFinish(context);
                                        }

                                        @Override
                                        public void getSuccessResult(NetResultVo netResult) {
                                            externalITFService.getContainerIDByEquipmentID(equipmentId,businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getFailResult(NetResultVo netResult) {
                                                    resultForShield.callback(netResult);
                                                    SecurityServiceImpl.this.processFinish(context);

                                                }

                                                @Override
                                                public void getSuccessResult(NetResultVo netResult) {
                                                    // The container id is stored under
                                                    // businessUserIDIntent; signatureDatas reads it back
                                                    // as the identity to sign with.
                                                    securePreOperate.setInfoOfCustomer("businessUserIDIntent",netResult.getContainerId());
                                                    externalITFService.initinalCheck(businessUserID, businessCode, equipmentId, "1001", new ExternalITFServiceNormalImpl.NetResult() {
                                                        @Override
                                                        public void getFailResult(NetResultVo netResult) {

                                                            resultForShield.callback(netResult);
                                                            SecurityServiceImpl.this.processFinish(context);
                                                        }

                                                        @Override
                                                        public void getSuccessResult(NetResultVo netResult) {
                                                            operateFlag=netResult.getOperateFlag();
                                                            // User and entity data from the check are kept for
                                                            // resetPin's CSR subject.
                                                            userVo=netResult.getUserInfoVo();
                                                            entVo=netResult.getEntInfoVo();
                                                            // The check result itself carries the CA and
                                                            // key-type flags that signaturepart reads.
                                                            signaturepart(signContent, "1", pin, netResult,resultForShield);
                                                        }
                                                    });

                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            }
        }


    }
    /**
     * 数字证书签名服务接口
     * @param signContentHash  待签名的数据摘要
     * @param hashAlg          杂凑算法
     * @param businessUserID   业务用户标识
     * @param businessType     业务类型
     * @param businessNo       业务流水号
     * @param pin              保护口令
     * @param equipmentId      手机设备ID
     * @param signStructType   签名值结构类型
     * @param businessCode     业务编号
     * @param resultForShield  结果返回接口
     */

    @Override
    public void signatureByHash(byte[] signContentHash, int hashAlg , final String businessUserID, final String businessCode, String businessType, String businessNo, String pin, final String equipmentId, final String signStructType, String extraParam, final ResultForShieldInterface   resultForShield) {
        // Hash-signing counterpart of the equipment signature. A null or empty hash and a zero
        // hashAlg are rejected, the hash is kept in signContentByte, and the chain ends in
        // signaturepart with type "2".
        netResult.setResultCode(ErrorCodeConstants.PARAM_ERROR);
            if(signContentHash==null||signContentHash.length==0){
                netResult.setResultDesc("签名内容字段不正确");
                resultForShield.callback(netResult);

            }else{
                if(hashAlg==0){
                    netResult.setResultDesc("杂凑算法字段不正确");
                    resultForShield.callback(netResult);
                }else{
                    if(businessUserID.length()>32||businessUserID.length()==0){
                        netResult.setResultDesc("业务用户标识字段不正确");
                        resultForShield.callback(netResult);
                    }else{
                        if(businessCode.length()>10||businessCode.length()==0){
                            netResult.setResultDesc("业务编号字段不正确");
                            resultForShield.callback(netResult);
                        }else{
                            if(businessType.length()>2||businessType.isEmpty()){
                                netResult.setResultDesc("业务类型字段不正确");
                                resultForShield.callback(netResult);
                            }else{
                                if(businessNo.length()>32||businessNo.length()==0){
                                    netResult.setResultDesc("业务流水号字段不正确");
                                    resultForShield.callback(netResult);
                                }else{
                                    if(equipmentId==null||equipmentId.length()>32||equipmentId.equals("")){
                                        netResult.setResultDesc("手机盾设备ID字段不正确");
                                        resultForShield.callback(netResult);
                                    }else{
                                        if(signStructType==null||signStructType.equals("")){
                                            netResult.setResultDesc("签名值结构字段不正确");
                                            resultForShield.callback(netResult);
                                        }else{
                                            showNonTextRoundProcessDialog(context);
                                            //初始化中间变量
                                            this.businessCode=businessCode;
                                            this.businessUserID=businessUserID;
                                            signCertDownload="";
                                            this.signContentByte=signContentHash;
                                            this.signStructType=signStructType;
                                            this.businessNo=businessNo;
                                            this.EquipmentID=equipmentId;
                                            Variables.BusinessCode=businessCode;
                                            Variables.businessUserID=businessUserID;
                                            externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getFailResult(NetResultVo netResult) {
                                                    resultForShield.callback(netResult);
                                                    SecurityServiceImpl.this.processFinish(context);
                                                }

                                                @Override
                                                public void getSuccessResult(NetResultVo netResult) {
                                                    externalITFService.getContainerIDByEquipmentID(equipmentId,businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                        @Override
                                                        public void getFailResult(NetResultVo netResult) {
                                                            resultForShield.callback(netResult);
                                                            SecurityServiceImpl.this.processFinish(context);
                                                        }

                                                        @Override
                                                        public void getSuccessResult(NetResultVo netResult) {
                                                            securePreOperate.setInfoOfCustomer("businessUserIDIntent",netResult.getContainerId());
                                                            externalITFService.initinalCheck(businessUserID, businessCode, equipmentId, "1001", new ExternalITFServiceNormalImpl.NetResult() {
                                                                @Override
                                                                public void getFailResult(NetResultVo netResult) {

                                                                    resultForShield.callback(netResult);
                                                                    SecurityServiceImpl.this.processFinish(context);
                                                                }

                                                                @Override
                                                                public void getSuccessResult(NetResultVo netResult) {
                                                                    operateFlag=netResult.getOperateFlag();
                                                                    userVo=netResult.getUserInfoVo();
                                                                    entVo=netResult.getEntInfoVo();
                                                                    signaturepart(signContentHash, "2", pin, netResult,resultForShield);

                                                                }
                                                            });
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
    }

    /**
     * SDK接口实现类
     *
     */
    @Override
    public void modifyPin(final String businessUserID, final String businessCode, final String equipmentId, final String oldPin, final String newPin,
                          final String certPin, final ResultForShieldInterface rInterface) {
        // Changes the container PIN. Only the equipment id (1 to 32 characters) and both PINs
        // (exactly 6 characters each) are checked; user id and business code are stored as given.
        // After initialization, container lookup and the "1001" check, it may lift an old lock,
        // verifies the old PIN locally and calls modPin.
        netResult.setResultCode(ErrorCodeConstants.PARAM_ERROR);
        if (equipmentId == null || equipmentId.length() == 0 || equipmentId.length() > 32) {
            netResult.setResultDesc("手机盾设备ID字段不正确");
            rInterface.callback(netResult);
        } else if (oldPin == null || oldPin.length() == 0 || oldPin.length() != 6) {
            netResult.setResultDesc("旧证书密码字段不正确");
            rInterface.callback(netResult);
        } else if (newPin == null || newPin.length() == 0 || newPin.length() != 6) {
            netResult.setResultDesc("新证书密码字段不正确 ");
            rInterface.callback(netResult);
        } else {
            showNonTextRoundProcessDialog(context);
            this.businessCode = businessCode;
            this.businessUserID = businessUserID;
            this.oldPin = oldPin;
            this.newPin = newPin;
            Variables.BusinessCode = businessCode;
            Variables.businessUserID = businessUserID;
            //初始化SDK
            externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {

                @Override
                public void getSuccessResult(NetResultVo resultVo) {
                    // 根据手机盾id获取容器id
                    externalITFService.getContainerIDByEquipmentID(equipmentId, businessUserID, new ExternalITFServiceNormalImpl.NetResult() {

                        @Override
                        public void getSuccessResult(NetResultVo containerIdResult) {
                            // The container id keys the failure count, lock time and cached
                            // password used below.
                            containerId = containerIdResult.getContainerId();
                            LogHelper.e("----最新取出的容器ID--->>", businessUserID);
                            //初始化校验
                            externalITFService.initinalCheck(businessUserID, businessCode, equipmentId, "1001", new ExternalITFServiceNormalImpl.NetResult() {

                                @Override
                                public void getSuccessResult(NetResultVo initCheckResult) {
                                    LogHelper.e("initinalCheck", "成功");
                                    operateFlag = initCheckResult.getOperateFlag();
                                    oneMinBefore = System.currentTimeMillis();
                                    LogHelper.e("----容器id--->>", "--" + containerId);
                                    errorNum = securePreOperate.getInputPinNum(containerId + "pin");
                                    LogHelper.e("-----开始次数-1--->>", errorNum + "...");
                                    lockPinTime = securePreOperate.getLockTime(containerId + "locktime");
                                    LogHelper.e("-----开始次数-0--->>", lockPinTime + "...");
                                    //pin码错误次数达到5次时判断锁定时长
                                    if (errorNum >= 5) {
                                        LogHelper.e("-----开始次数--2-->>", errorNum + "");
                                        LogHelper.e("-----时间差值--2-->>", (oneMinBefore - lockPinTime) + "....");
                                        // 86400000 ms is 24 hours. With five or more failures and
                                        // a lock at least that old, UnLockPin is called, and the
                                        // count is reset only if it returns 0. Example: lock
                                        // stored at 1000 and now 86401000 give a difference of
                                        // 86400000, so the unlock runs.
                                        if (oneMinBefore - lockPinTime >= 86400000L) {
                                            //锁定超过一天则解锁
                                            LogHelper.e("-----开始时间---->>", (oneMinBefore - lockPinTime >= 86400000L) + "");
                                            int pinCount = ServiceFactoryImpl.getInstance().getSecuritySDKService(ConstantPartOfURL.sdk_switch).UnLockPin(containerId);
                                            if (pinCount == 0) {
                                                LogHelper.e("-----解锁成功--2-->>", pinCount + "....");
                                                securePreOperate.setInputPinNum(containerId + "pin", 0);
                                            }
                                            LogHelper.e("-----解锁成功--3-->>", pinCount + "....");
                                        }
                                    }
                                    // The old PIN goes through the counting checkPin for the
                                    // container, so a wrong old PIN adds to that container's
                                    // failure count.
                                    final String result = checkPin(oldPin, containerId);
                                    if ("0".equals(result)) {
                                        //修改pin码
                                        if (ServiceFactoryImpl.getInstance().getSecuritySDKService(ConstantPartOfURL.sdk_switch).modPin(oldPin, newPin, containerId, 3333).getResultCode() == 0) {
                                            //输入密码次数重置为0
                                            LogHelper.e("resultVo.getResultCode()---->>", "成功");
                                            // On success both the cached password for the
                                            // container and its failure count are cleared.
                                            securePreOperate.setCache(containerId + "password", "");
                                            securePreOperate.setInputPinNum(containerId + "pin", 0);
                                            netResult.setResultCode(ErrorCodeConstants.SUCCESS);
                                            netResult.setResultDesc("pin码修改成功");
                                            rInterface.callback(netResult);
                                            processFinish(context);
                                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", containerId + "3333", "", "修改pin成功");
                                        } else {
                                            netResult.setResultCode("-1");
                                            netResult.setResultDesc("pin码修改失败");
                                            rInterface.callback(netResult);
                                            processFinish(context);
                                        }
                                    } else if ("pin已锁".equals(result)) {
                                        netResult.setResultCode("-23");
                                        netResult.setResultDesc("证书密码已锁");
                                        rInterface.callback(netResult);
                                        processFinish(context);
                                        ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "", result, "证书密码锁定");
                                    } else {
                                        //pin码错误
                                        netResult.setResultCode("-20");
                                        netResult.setResultDesc("证书密码错误");
                                        rInterface.callback(netResult);
                                        processFinish(context);
                                        ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "", result, "证书密码错误");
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
                        public void getFailResult(NetResultVo failResult) {
                            rInterface.callback(failResult);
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
     * Second stage of the equipment flows, taking the initial-check result. CAFlag and PubKeyType
     * come from that result, but AlgFlag does not, so Variables.AlgFlag and signatureData use
     * whatever AlgFlag already holds. A pending application or update signs through signatureData,
     * every other case through signatureDatas.
     */
    private void signaturepart(final byte[] oldSource, final String signALG, final String pin, NetResultVo resultVo, final ResultForShieldInterface resultForShield) {
        LogHelper.e("----业务资料查询接口---->>", "成功");
        CAFlag = resultVo.getCAFlag();
        PubKeyType = resultVo.getPubKeyType();
        Variables.AlgFlag = AlgFlag;
        Variables.CAFlag = CAFlag;
        Variables.PubKeyType = PubKeyType;
        securePreOperate.getCertFlag(businessUserID + "CertFlag");
        if ("apply".equals(operateFlag) || "update".equals(operateFlag)) {
            // 申请或更新
            if ("".equals(pin)) {
                // Stores the user id under businessUserIDIntent, replacing the container id the
                // entry method stored there.
                securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                dismissRoundProcessDialog(context);
                viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                    @Override
                    public void callBackSucess(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                        if (("-4").equals(inputPinActivityCallBackResultVo.getResultCode())) {
                            netResult.setResultCode("-4");
                            netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                            resultForShield.callback(netResult);
                            processFinish(context);
                        } else if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                            applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
                            String applyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
                            if (applyNum.isEmpty() && !applyNumUpdate.isEmpty()) {
                                applyNum = applyNumUpdate;
                            }
                            //如果授权码不为空，就重新下载证书
                            if (!applyNum.isEmpty()) {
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
                            showNonTextRoundProcessDialog(context);
                            // The pending-application path signs through signatureData, which uses
                            // businessUserID directly and maps AlgFlag to 101 or 103.
                            signatureData(inputPinActivityCallBackResultVo.getPin(), oldSource, signALG, resultForShield, context);
                        }
                    }

                    @Override
                    public void callBackFail(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                        // The context from the failure callback is kept in resetPinContext. Result
                        // code "9999" is passed on to the caller with the PIN page left open; any
                        // other failure is passed on and the flow ends.
                        resetPinContext = context;
                        if ("9999".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                            netResult.setResultCode(inputPinActivityCallBackResultVo.getResultCode());
                            netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                            resultForShield.callback(netResult);
                        } else {
                            netResult.setResultCode(inputPinActivityCallBackResultVo.getResultCode());
                            netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                            resultForShield.callback(netResult);
                            processFinish(context);
                        }
                    }
                });
            } else {
                String urlPin = securePreOperate.decrypt(pin);
                String result = checkPin(urlPin);
                if ("0".equals(result)) {
                    // Uses applyNum as it stands; this branch does not reload it from the store.
                    externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, urlPin, new ExternalITFServiceNormalImpl.NetResult() {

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
                    signatureData(urlPin, oldSource, signALG, resultForShield, context);
                } else if ("pin已锁".equals(result)) {
                    netResult.setResultCode("-23");
                    netResult.setResultDesc("证书密码已锁");
                    resultForShield.callback(netResult);
                    processFinish(context);
                } else {
                    netResult.setResultCode("-20");
                    netResult.setResultDesc("证书密码错误");
                    resultForShield.callback(netResult);
                    processFinish(context);
                }
            }
        } else {
            // 验证pin码
            if ("".equals(pin)) {
                // No businessUserIDIntent write happens here, so signatureDatas signs with the
                // container id stored by the entry method.
                dismissRoundProcessDialog(context);
                viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                    @Override
                    public void callBackSucess(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                        if (("-4").equals(inputPinActivityCallBackResultVo.getResultCode())) {
                            netResult.setResultCode("-4");
                            netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                            resultForShield.callback(netResult);
                            processFinish(context);
                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "businessUserIDIntent" + businessUserID, "", "签名失败");
                        } else if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                            // Same 60000 ms input limit as the other PIN pages, giving "-22" when
                            // reached.
                            if (inputPinActivityCallBackResultVo.getTime() >= 60000) {
                                netResult.setResultCode("-22");
                                netResult.setResultDesc("签名超时");
                                resultForShield.callback(netResult);
                                processFinish(context);
                                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "businessUserIDIntent" + businessUserID, "", "签名超时");
                            } else {
                                LogHelper.e("---签名方法------->>", "走签名流程");
                                showNonTextRoundProcessDialog(context);
                                signatureDatas(inputPinActivityCallBackResultVo.getPin(), oldSource, signALG, resultForShield, context);
                            }
                        }
                    }

                    @Override
                    public void callBackFail(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                        LogHelper.e("----------inputPinActivityCallBackResultVo.getResultCode()------------", inputPinActivityCallBackResultVo.getResultCode());
                        // Code "9999" keeps the page open for resetPin and does not call
                        // processFinish; the caller still receives the code.
                        if ("9999".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                            resetPinContext = context;
                            netResult.setResultCode("9999");
                            netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                            resultForShield.callback(netResult);
                        } else {
                            netResult.setResultCode(inputPinActivityCallBackResultVo.getResultCode());
                            netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                            resultForShield.callback(netResult);
                            processFinish(context);
                        }
                    }
                });
            } else {
                // As in the four-argument version, processFinish runs before the saved PIN is
                // decrypted and checked.
                processFinish(context);
                String urlPin = securePreOperate.decrypt(pin);
                String result = checkPin(urlPin);
                if ("0".equals(result)) {
                    signatureDatas(urlPin, oldSource, signALG, resultForShield, context);
                } else if ("pin已锁".equals(result)) {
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
    }


    /**
     * Equipment-oriented verification with a local result object. Besides the usual checks,
     * signStructType must exactly match one of five accepted strings. The chain is local
     * initialization, an equipment-id lookup by user and algorithm, and a "1001" initial check;
     * the SDK verify then receives extend1 as its last argument.
     */
    @Override
    public void verifySignature(String businessUserID, String businessCode, int algorithm, byte[] input, String cert, byte[] sign, String signStructType, String extend1, final ResultForShieldInterface resultForShield) {
        NetResultVo netResultVo = new NetResultVo();
        netResultVo.setResultCode(ErrorCodeConstants.PARAM_ERROR);
        if (businessUserID == null || businessUserID.equals("")) {
            netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        if (businessCode == null || businessCode.equals("")) {
            netResultVo.setResultDesc("参数错误：业务编号字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }

        // 摘要算法标识只支持103和101
        if (!(103 == algorithm || 101 == algorithm)) {
            netResultVo.setResultDesc("参数错误：摘要算法标识字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }

        if (input == null || input.length <= 0) {
            netResultVo.setResultDesc("参数错误：签名原文字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }

        if (cert == null || cert.equals("")) {
            netResultVo.setResultDesc("参数错误：X509证书字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }

        if (sign == null || sign.length <= 0) {
            netResultVo.setResultDesc("参数错误：签名值字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }

        // The match is case-sensitive: "P7_attached" passes, "p7_attached" is rejected.
        if (!"bare_signbare_sign".equals(signStructType) && !"P7_attached".equals(signStructType) && !"P7_detach".equals(signStructType) && !"custom_made".equals(signStructType)
                && !"P1".equals(signStructType)) {
            netResultVo.setResultDesc("签名值结构类型字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        showNonTextRoundProcessDialog(this.context);//打开进度条对话框

        SecurityServiceImpl.this.businessCode = businessCode;
        SecurityServiceImpl.this.businessUserID = businessUserID;
        SecurityServiceImpl.this.algorithm = algorithm;
        SecurityServiceImpl.this.input = input;
        SecurityServiceImpl.this.cert = cert;
        SecurityServiceImpl.this.sign = sign;
        // 1、是否初始化
        externalITFService.initSDKLocal(new NetResult() {


            @Override
            public void getFailResult(NetResultVo netResultVo) {//如出现异常直接返回
                resultForShield.callback(netResultVo);
                processFinish(context);//关闭进度条对话框
            }

            @Override
            public void getSuccessResult(NetResultVo netResultVo) {// 初始化成功


                // The equipment id is looked up by user and algorithm rather than passed in by the
                // caller.
                externalITFService.getEquipmentID(businessUserID, algorithm, new NetResult() {

                    @Override
                    public void getSuccessResult(NetResultVo netResultVo) {
                        // 1001：验证签名
                        String type = "1001";
                        String equipmentID = netResultVo.getEquipmentID();
                        externalITFService.initinalCheck(businessUserID, businessCode, equipmentID,
                                type, new NetResult() {


                                    @Override
                                    public void getSuccessResult(NetResultVo checkResultVo) {  //校验 通过
                                        AlgFlag = checkResultVo.getAlgFlag();
                                        CAFlag = checkResultVo.getCAFlag();
                                        PubKeyType = checkResultVo.getPubKeyType();
                                        LogHelper.e("-----验签入参--算法标识--->>", algorithm + "");
                                        LogHelper.e("-----验签入参--证书--->>", cert);
                                        LogHelper.e("-----验签入参--签名原文--->>", android.util.Base64.encodeToString(input, Base64.DEFAULT));
                                        LogHelper.e("-----验签入参--签名值--->>", android.util.Base64.encodeToString(sign, Base64.DEFAULT));
                                        LogHelper.e("-----验签入参--结构--->>", signStructType);
                                        int resultCode = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).verifySignature(algorithm, cert, input, sign, signStructType, extend1);

                                        LogHelper.e("-----验签结果码--->>", resultCode + "");
                                        String subject = algorithm + cert + android.util.Base64.encodeToString(sign, Base64.DEFAULT) + android.util.Base64.encodeToString(sign, Base64.DEFAULT);
                                        if (resultCode == 0) {
                                            netResultVo.setResultDesc("验签成功");
                                            netResultVo.setResultCode(ErrorCodeConstants.SUCCESS);
                                            resultForShield.callback(netResultVo);
                                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0",
                                                    "", subject, "", "验签成功");
                                            processFinish(context);
                                        } else {
                                            netResultVo.setResultDesc("验签失败");
                                            netResultVo.setResultCode("1");
                                            resultForShield.callback(netResultVo);
                                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                                    "", subject, "", "验签失败");
                                            processFinish(context);
                                        }


                                    }

                                    @Override
                                    public void getFailResult(NetResultVo netResultVo) {//校验失败返回
                                        resultForShield.callback(netResultVo);
                                        processFinish(context);
                                    }
                                });
                    }


                    // Here processFinish runs before the caller is told, the reverse of the order
                    // on the other failure paths.
                    @Override
                    public void getFailResult(NetResultVo netResultVo) {
                        processFinish(context);
                        resultForShield.callback(netResultVo);
                    }


                });

            }
        });
    }

    /**
     * 密码重置
     */
    @Override
    public void resetPin(final ResultForShieldInterface rInterface) {
        // Opens the set-PIN page on resetPinContext, which a PIN page failure in the equipment
        // signing flow stored earlier. On success it builds a certificate subject, deletes the old
        // CSR for the stored container, closes the page and generates a new CSR with the new PIN.
        LogHelper.e("----密码重置---->>",
                "业务编号：" + businessCode + "---业务用户标识：" + businessUserID + "---设备id:" + EquipmentID);
        viewService.showSetPinActivity(resetPinContext, new SetPinActivityInterface() {
            @Override
            public void callBackSucess(Context context, InputPinActivityCallBackResultVo resultVo) {
                String subject = "";
                String commonName = "";
                String unit = "";
                String organizationname = "";
                String cilty = "";
                String provice = "";
                String unitExtends = "";
                String country = "";
                // A natural person, meaning userVo with a non-empty name, takes precedence.
                // Otherwise an entity with a non-empty name supplies its credit code as common
                // name, city as unit, province as organization and its country.
                if (userVo != null && userVo.getUserName() != null && !"".equals(userVo.getUserName())) {// 自然人

                    commonName = userVo.getUserName();
                    unit = userVo.getUnit();
                    organizationname = userVo.getOrg();
                    cilty = userVo.getCity();
                    provice = userVo.getProvince();
                    country = userVo.getCountryName();

                } else if (entVo != null && entVo.getEntName() != null && !"".equals(entVo.getEntName())) {// 法人

                    commonName = entVo.getEntCreditCode();
                    entVo.getEntEmail();
                    unit = entVo.getEntCity();
                    String entAdress = entVo.getEntAdress();
                    LogHelper.e("Unit", entAdress);
                    // Each comma-separated part of the entity address becomes an extra
                    // organizationalUnitName entry; "A,B" gives
                    // "organizationalUnitName,A;organizationalUnitName,B;".
                    if (!entAdress.isEmpty()) {
                        String[] split = entAdress.split("[,]");
                        for (int i = 0; i < split.length; i++) {
                            unitExtends += "organizationalUnitName," + split[i] + ";";
                        }

                    }
                    organizationname = entVo.getEntProvince();
                    country = entVo.getEntCountry();

                }
                // Subject parts are "attribute,value;" pairs added only when non-empty, in the
                // order common name, unit, organization, extra units, locality, state, country.
                if (commonName != null && !"".equals(commonName)) {
                    subject = subject + "commonName," + commonName + ";";
                }
                if (unit != null && !"".equals(unit)) {
                    subject = subject + "organizationalUnitName," + unit + ";";
                }

                if (organizationname != null && !"".equals(organizationname)) {
                    subject = subject + "organizationName," + organizationname + ";";
                }
                if (!"".equals(unitExtends)) {
                    subject = subject + unitExtends;
                }

                if (cilty != null && !"".equals(cilty)) {
                    subject = subject + "localityName," + cilty + ";";
                }

                if (provice != null && !"".equals(provice)) {
                    subject = subject + "stateOrProvinceName," + provice + ";";
                }
                // Country ends the subject without a trailing semicolon and defaults to "CN"; name
                // "N" and unit "U" alone give
                // "commonName,N;organizationalUnitName,U;countryName,CN".
                if (country != null && !"".equals(country)) {
                    subject = subject + "countryName," + country;
                } else {
                    subject = subject + "countryName," + "CN";
                }

                LogHelper.e("subject", subject);
                // 容器id
                String strContainerID = securePreOperate.getPlatCode(EquipmentID + businessUserID + "ContainerId");
                String storedAlgorithm = securePreOperate.getPlatCode(EquipmentID + businessUserID + "CSRalgorithm");

                try {
                    // If the stored value is not a number, algorithm keeps its previous value and
                    // that value is used for the CSR.
                    algorithm = Integer.parseInt(storedAlgorithm);
                } catch (NumberFormatException e2) {
                    e2.printStackTrace();
                    LogHelper.e("获取算法失败", "error");
                }

                //删除旧CSR
                int resultCode = securitySDKService.delCertByCId(Variables.appId, strContainerID);
                // The delete result is only logged. Next, the callback context is cast to
                // SetPinActivity and finished; any other context type throws ClassCastException.
                LogHelper.e("----删除旧csr结果码--->>>", resultCode + "");
                ((SetPinActivity) context).finish();
                final String subjectForRecordLog = subject;
                // subject is copied to a final local so the CSR callback can log it.
                createCSRNEW(subject, strContainerID, resultVo.getPin(), new NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo netResultVo) {
                        // The result is tagged with EquipmentID before it is passed to the caller.
                        netResultVo.setEquipmentID(EquipmentID);
                        rInterface.callback(netResultVo);

                        // 记录密码重置日志
                        ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", subjectForRecordLog, netResultVo.getPubkey(), "密码重置成功");
                    }

                    @Override
                    public void getFailResult(NetResultVo netResultVo) {
                        rInterface.callback(netResultVo);
                    }
                });

            }

            // A failure from the set-PIN page is not forwarded to rInterface.
            @Override
            public void callBackFail(Context context, InputPinActivityCallBackResultVo resultVo) {

            }
        });
    }

    // 创建CSR
    private void createCSRNEW(String subject, String strContainerID, String pin, NetResult result) {
        // Generates the CSR synchronously and calls the NetResult directly on the current thread.
        // Code 0 returns the CSR text in the pubkey field; any other code or an exception gives
        // "-13" and a failure log.
        ResultVo resultVo;
        NetResultVo csrResult = new NetResultVo();
        try {
            LogHelper.e("------csrinput--1-------》", Variables.appId);
            LogHelper.e("------csrinput--2-------》", algorithm + "...");
            LogHelper.e("------csrinput--3-------》", "******");
            LogHelper.e("------csrinput--4-------》", strContainerID);
            LogHelper.e("------csrinput--5-------》", subject);

            resultVo = securitySDKService.
                    generateCSR(Variables.appId,
                            algorithm, pin,
                            strContainerID, subject, 1);
            LogHelper.e("resultVo", resultVo.getResultCode() + "");
            LogHelper.e("resultVo", resultVo.getPublicKey() + "");
            if (resultVo.getResultCode() == 0) {
                String publicKey = resultVo.getCsr();
                LogHelper.e("------------ publicKey---》", publicKey);
                csrResult.setResultCode(ErrorCodeConstants.SUCCESS);
                csrResult.setResultDesc("密码重置成功");
                csrResult.setPubkey(publicKey);
                result.getSuccessResult(csrResult);
            } else {
                csrResult.setResultCode("-13");
                csrResult.setResultDesc("密码重置失败!");
                result.getFailResult(csrResult);
                // 记录日志
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", subject, resultVo.getResultCode() + "", "密码重置失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            csrResult.setResultCode("-13");
            csrResult.setResultDesc("密码重置失败");
            result.getFailResult(csrResult);
            // 记录日志
            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", subject, "密码重置失败(catch异常)", "密码重置失败");
        }

    }

    /**
     * 服务实现类
     */
    /**
     *
     * @param businessUserID 业务用户标识
     * @param businessCode 业务编号
     * @param keyword 关键字
     * @param moveType 移动类型
     * @param searchOrder 查找顺序
     * @param pdfBty pdf文件，byte数组形式
     * @param fileType 文件类型
     * @param digestAlgorithm 摘要算法
     * @param signatureAlgorithm 签名算法
     * @param sealType 签章类型
     * @param moveSize 左右偏移
     * @param heightMoveSize 上下偏移
     * @param resultForShield 回调
     */
    @Override
    public void generateElectronicSign(final String businessUserID, final String businessCode, final String keyword, final String moveType, final String searchOrder,
                                       final byte[] pdfBty, final String fileType,int digestAlgorithm, final int signatureAlgorithm,final String sealType,Integer moveSize,Integer heightMoveSize,
                                       final ResultForShieldInterface resultForShield) {
        // PDF seal flow with a local result object. After the checks it runs version,
        // initialization, platform check, login, a stored-certificate check and the business
        // query, then the handwriting page and the PIN page. With PIN result "0" the server builds
        // a digest for the PDF, the SDK signs it, and the signature goes back to the server to
        // finish the seal.
        final NetResultVo netResultVo = new NetResultVo();
        netResultVo.setResultCode(ErrorCodeConstants.PARAM_ERROR);
        if(businessUserID==null||businessUserID.equals("")){
            netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        if(businessCode==null||businessCode.equals("")){
            netResultVo.setResultDesc("参数错误：业务编号字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        if(keyword==null||keyword.equals("")){
            netResultVo.setResultDesc("参数错误：关键字字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        if(moveType==null||moveType.equals("")){
            netResultVo.setResultDesc("参数错误：移动类型字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        if(searchOrder==null||searchOrder.equals("")){
            netResultVo.setResultDesc("参数错误：关键字查找顺序字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        if(pdfBty==null||pdfBty.length<=0){
            netResultVo.setResultDesc("参数错误：签章文件字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        if(fileType==null||fileType.equals("")){
            netResultVo.setResultDesc("参数错误：文件类型字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        // Zero passes here; only negative algorithm codes are rejected.
        if(digestAlgorithm<0){
            netResultVo.setResultDesc("参数错误：摘要算法字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        if(signatureAlgorithm<0){
            netResultVo.setResultDesc("参数错误：摘要算法字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        if(sealType==null||sealType.equals("")){
            netResultVo.setResultDesc("参数错误：签章类型字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        if (moveSize == null){
            netResultVo.setResultDesc("参数错误：左右偏移字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        if (heightMoveSize == null){
            netResultVo.setResultDesc("参数错误：上下偏移字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        showNonTextRoundProcessDialog(context);
        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        LogHelper.e("开始检测版本","--->>");
        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getFailResult(NetResultVo versionResult) {
                resultForShield.callback(versionResult);
                processFinish(context);
            }

            @Override
            public void getSuccessResult(NetResultVo versionResult) {
                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo initResult) {
                        externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo platResult) {
                                // The platform id from this check is passed to both the digest
                                // request and the final seal request.
                                final String platFormID = platResult.getPlatFormId();
                                externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getSuccessResult(NetResultVo loginRes) {
                                        // The stored signing certificate is sent with the digest
                                        // request; when none exists the caller gets CERT_NOTEXIST.
                                        final String signCert = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getCert(Variables.appId, 0,businessUserID);
                                        if(signCert!=null&&!"".equals(signCert)){
                                            externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getSuccessResult(NetResultVo busResult) {
                                                    AlgFlag = busResult.getAlgFlag();
                                                    CAFlag = busResult.getCAFlag();
                                                    PubKeyType = busResult.getPubKeyType();
                                                    LogHelper.e(TAG,"pdf签章，跳转输Pin页面>>");
                                                    securePreOperate.setInfoOfCustomer("businessUserIDIntent",businessUserID);
                                                    dismissRoundProcessDialog(context);
                                                    viewService.showHandwriteSignActivity(context, new HandwriteSignActivityInterface() {
                                                        @Override
                                                        public void callBackFail(Context context, ElectronicSignResult result) {
                                                            netResultVo.setResultDesc("用户取消签名");
                                                            netResultVo.setResultCode("-4");
                                                            resultForShield.callback(netResultVo);
                                                            processFinish(SecurityServiceImpl.context);
                                                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "","pdf签章失败（用户取消手写签名）","pdf签章失败（用户取消手写签名）","pdf签章失败（用户取消手写签名）");
                                                        }

                                                        @Override
                                                        public void callBackSucess(Context context, ElectronicSignResult result) {
                                                            // The handwritten seal image from this page is sent
                                                            // with the digest request.
                                                            final byte[]  sealImgByte = result.getSealImg();
                                                            LogHelper.e("----签名图片--->>","----"+ Arrays.toString(sealImgByte));
                                                            // The PIN page opens on the static context, not on
                                                            // the handwriting page's context.
                                                            viewService.showInputPinActivity(SecurityServiceImpl.context, new InputPinActivityInterface() {
                                                                @Override
                                                                public void callBackSucess(final Context context, final InputPinActivityCallBackResultVo resultInputPin) {
                                                                    final String pinInput = resultInputPin.getPin();
                                                                    if("0".equals(resultInputPin.getResultCode())){
                                                                        showNonTextRoundProcessDialog(context);
                                                                        // The offsets, seal type and image go to the server,
                                                                        // which returns the digest data together with a
                                                                        // signing id and a file id.
                                                                        externalITFService.genElectronicSignDigest(businessCode, platFormID, keyword, moveType, searchOrder, pdfBty, fileType, signCert, digestAlgorithm, sealType,sealImgByte,moveSize,heightMoveSize, new ExternalITFServiceNormalImpl.NetResult() {
                                                                            @Override
                                                                            public void getSuccessResult(NetResultVo digestResult) {
                                                                                String signUniqueId = digestResult.getSignUniqueId();
                                                                                String fileUniqueId = digestResult.getFileUniqueId();
                                                                                String signDigestData = digestResult.getSignDigestData();
                                                                                if (signDigestData != null && !signDigestData.equals("")) {
                                                                                    // The digest is Base64-decoded and signed with
                                                                                    // algorithm 101, type 2 and structure
                                                                                    // "bare_signbare_sign"; signatureAlgorithm goes only
                                                                                    // to genElectronicSign.
                                                                                    byte[] signatureValue = securitySDKService.signature(101, 2, Base64.decode(signDigestData, Base64.NO_WRAP), pinInput,businessUserID, "bare_signbare_sign", "");
                                                                                    // The signing and file ids from the digest response
                                                                                    // tie this signature to the same document on the
                                                                                    // server.
                                                                                    externalITFService.genElectronicSign(businessCode, platFormID, signUniqueId, fileUniqueId, digestAlgorithm, signatureAlgorithm, signatureValue, new ExternalITFServiceNormalImpl.NetResult() {
                                                                                        @Override
                                                                                        public void getSuccessResult(NetResultVo signResult) {
                                                                                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "0", "","pdf签名成功","pdf签名成功","pdf签名成功");
                                                                                            resultForShield.callback(signResult);
                                                                                            processFinish(context);
                                                                                        }

                                                                                        @Override
                                                                                        public void getFailResult(NetResultVo signResult) {
                                                                                            resultForShield.callback(signResult);
                                                                                            processFinish(context);
                                                                                        }
                                                                                    });
                                                                                }
                                                                            }

                                                                            @Override
                                                                            public void getFailResult(NetResultVo digestResult) {
                                                                                resultForShield.callback(digestResult);
                                                                                processFinish(context);
                                                                            }
                                                                        });
                                                                    }else {
                                                                        netResultVo.setResultDesc("pin输入出错");
                                                                        netResultVo.setResultCode("-4");
                                                                        resultForShield.callback(netResultVo);
                                                                        processFinish(SecurityServiceImpl.context);
                                                                        ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "","pin输入出错","pin输入出错","pin输入出错");
                                                                    }
                                                                }

                                                                @Override
                                                                public void callBackFail(Context context,InputPinActivityCallBackResultVo resultInputPin) {
                                                                    netResultVo.setResultDesc("用户取消输入pin");
                                                                    netResultVo.setResultCode("-4");
                                                                    resultForShield.callback(netResultVo);
                                                                    processFinish(SecurityServiceImpl.context);
                                                                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "","pdf签章失败（用户取消输入pin）","pdf签章失败（用户取消输入pin）","pdf签章失败（用户取消输入pin）");
                                                                }
                                                            });
                                                        }
                                                    });

                                                }
                                                @Override
                                                public void getFailResult(NetResultVo busResult) {
                                                    resultForShield.callback(busResult);
                                                    processFinish(context);
                                                }
                                            });
                                        }else{
                                            netResultVo.setResultDesc("证书不存在");
                                            netResultVo.setResultCode(ErrorCodeConstants.CERT_NOTEXIST);
                                            resultForShield.callback(netResultVo);
                                            processFinish(context);
                                        }
                                    }
                                    @Override
                                    public void getFailResult(NetResultVo loginRes) {
                                        resultForShield.callback(loginRes);
                                        processFinish(context);
                                    }
                                });
                            }
                            @Override
                            public void getFailResult(NetResultVo platResult) {
                                resultForShield.callback(platResult);
                                processFinish(context);
                            }
                        });
                    }
                    @Override
                    public void getFailResult(NetResultVo initResult) {
                        resultForShield.callback(initResult);
                        processFinish(context);
                    }
                });
            }
        });
    }

    /**
     电子签章验证
     输入参数：
     businessUserID -业务用户标识
     businessCode - 业务编号
     digestAlgorithm -摘要算法
     signatureAlgorithm -签名算法
     pdfBty -签章文件
     输出参数：
     结果通过 ResultForShieldInterface 回调返回
     */
    @Override
    public void verifyElectronicSign( final String businessUserID,final String businessCode,final int digestAlgorithm,final int signatureAlgorithm,
                                    final byte[] pdfBty, final ResultForShieldInterface resultForShieldInterface){
        // PDF signature verification with a local result object. The chain matches
        // generateElectronicSign up to the business query, and the server's verifyElectronicSign
        // result is then passed on unchanged. The stored certificate serves only as an existence
        // check.
        final NetResultVo netResultVo=new NetResultVo();
        netResultVo.setResultCode(ErrorCodeConstants.PARAM_ERROR);
        if (businessUserID == null || businessUserID.equals("")) {
            netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
            resultForShieldInterface.callback(netResultVo);
            return;
        }
        if (businessCode==null||businessCode.equals("")) {
            netResultVo.setResultDesc("参数错误：业务编号字段不正确");
            resultForShieldInterface.callback(netResultVo);
            return;
        }
        if (digestAlgorithm<0) {
            netResultVo.setResultDesc("参数错误：摘要算法标识字段不正确");
            resultForShieldInterface.callback(netResultVo);
            return;
        }
        if (signatureAlgorithm<0) {
            netResultVo.setResultDesc("参数错误：签名算法字段不正确");
            resultForShieldInterface.callback(netResultVo);
            return;
        }
        if (pdfBty==null||pdfBty.length==0) {
            netResultVo.setResultDesc("参数错误：签章文件字段不正确");
            resultForShieldInterface.callback(netResultVo);
            return;
        }
        showNonTextRoundProcessDialog(context);
        this.businessCode=businessCode;
        this.businessUserID=businessUserID;
        LogHelper.e("开始检测版本","--->>");
        //先检测版本
        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getFailResult(NetResultVo vo) {
                resultForShieldInterface.callback(vo);
                processFinish(context);
            }
            @Override
            public void getSuccessResult(NetResultVo vo) {
                //先检测是否初始化过
                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo vo1) {
                        //再检测平台编号是否存在
                        externalITFService.checkPlatCode(businessUserID,new ExternalITFServiceNormalImpl.NetResult() {

                            @Override
                            public void getSuccessResult(NetResultVo vo2) {
                                final String platFormID=vo2.getPlatFormId();
                                //登录
                                externalITFService.userLogin(businessUserID,businessCode,new ExternalITFServiceNormalImpl.NetResult() {

                                    @Override
                                    public void getSuccessResult(NetResultVo vo3) {
                                        //取证书
                                        String cert=securitySDKService.getCert(Variables.appId,0, businessUserID);
                                        if (cert==null||"".equals(cert)) {
                                            netResultVo.setResultDesc("证书不存在");
                                            netResultVo.setResultCode(ErrorCodeConstants.CERT_NOTEXIST);
                                            resultForShieldInterface.callback(netResultVo);
                                            processFinish(context);
                                            return;
                                        }
                                        //根据业务编号获取配置信息
                                        externalITFService.busQuery(businessCode,new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(NetResultVo vo4) {
                                                AlgFlag = vo4.getAlgFlag();//算法标识
                                                CAFlag = vo4.getCAFlag();//CA类型
                                                PubKeyType = vo4.getPubKeyType();//公钥类型
                                                //验签
                                                externalITFService.verifyElectronicSign(businessCode,platFormID,digestAlgorithm,signatureAlgorithm,pdfBty,
                                                        new ExternalITFServiceNormalImpl.NetResult() {

                                                            @Override
                                                            public void getSuccessResult(NetResultVo vo5) {
                                                                resultForShieldInterface.callback(vo5);
                                                                processFinish(context);
                                                                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
                                                                        "0",""
                                                                        ,"pdf验签成功",
                                                                        "pdf验签成功",
                                                                        "pdf验签成功");
                                                            }

                                                            @Override
                                                            public void getFailResult(NetResultVo vo5) {
                                                                resultForShieldInterface.callback(vo5);
                                                                processFinish(context);
                                                            }
                                                        });
                                            }

                                            @Override
                                            public void getFailResult(NetResultVo vo4) {
                                                resultForShieldInterface.callback(vo4);
                                                processFinish(context);
                                            }
                                        });


                                    }

                                    @Override
                                    public void getFailResult(NetResultVo vo3) {
                                        resultForShieldInterface.callback(vo3);
                                        processFinish(context);
                                    }
                                });
                            }

                            @Override
                            public void getFailResult(NetResultVo vo2) {
                                resultForShieldInterface.callback(vo2);
                                processFinish(context);
                            }
                        });

                    }

                    @Override
                    public void getFailResult(NetResultVo vo1) {
                        resultForShieldInterface.callback(vo1);
                        processFinish(context);
                    }
                });


            }
        });


	}

    /**
     取证书
     输入参数：
     businessUserID - 业务用户标识
     businessCode - 业务编号
     certType - 证书类型
     0 签名证书
     1 加密证书
     输出参数：
     结果通过 ResultForShieldInterface 回调返回
     */
    @Override
    public void getCert(final String businessUserID, final String businessCode, final int certType,  final ResultForShieldInterface certServiceImplInterface) {
        // Returns the stored certificate of type 0 (signing) or 1 (encryption). Checks come in the
        // order user id, type, business code, and the result always uses a new local object.
        final NetResultVo netResultVo = new NetResultVo();
        if (businessUserID == null || businessUserID.equals("")) {
            netResultVo.setResultCode(ErrorCodeConstants.PARAM_ERROR);
            netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
            certServiceImplInterface.callback(netResultVo);
            return;
        }
        if (certType !=1 && certType !=0) {
            netResultVo.setResultCode(ErrorCodeConstants.PARAM_ERROR);
            netResultVo.setResultDesc("参数错误：证书类型字段不正确");
            certServiceImplInterface.callback(netResultVo);
            return;
        }else if(businessCode==null||businessCode.equals("")){
            netResultVo.setResultCode(ErrorCodeConstants.PARAM_ERROR);
            netResultVo.setResultDesc("参数错误：业务编号字段不正确");
            certServiceImplInterface.callback(netResultVo);
            return;
        }

        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        Variables.BusinessCode=businessCode;
        Variables.businessUserID=businessUserID;
        showNonTextRoundProcessDialog(context);
        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getFailResult(NetResultVo vo) {
                processFinish(context);
                netResultVo.setResultCode(vo.getResultCode());
                netResultVo.setResultDesc(vo.getResultDesc());
                certServiceImplInterface.callback(netResultVo);
            }
            @Override
            public void getSuccessResult(NetResultVo vo) {
                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                @Override
                public void getSuccessResult(NetResultVo vo1) {
                    // processFinish runs before the local lookups, so the dialog and activities
                    // are closed whatever the outcome.
                    processFinish(context);
                    String platCode=securePreOperate.getPlatCode(businessUserID+"platFormId");
                    LogHelper.e("platCode", platCode);
                    // No platform code under user id + "platFormId" is treated as no certificate.
                    if ("".equals(platCode)||platCode==null) {
                        netResultVo.setResultCode(ErrorCodeConstants.CERT_NOTEXIST);
                        netResultVo.setResultDesc("证书不存在");
                        certServiceImplInterface.callback(netResultVo);
                        return;
                    }else {
                        String applyNum = securePreOperate.getApplyNum(businessUserID+"ApplyNum");
                        String applyNumState = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
                        // 存在未完成的申请或更新时，视为证书不存在
                        if (!"".equals(applyNum) && applyNum != null|| (!"".equals(applyNumState) && applyNumState != null)) {
                            netResultVo.setResultCode(ErrorCodeConstants.CERT_NOTEXIST);
                            netResultVo.setResultDesc("证书不存在");
                            certServiceImplInterface.callback(netResultVo);
                            return;
                        } else {
                            // A null certificate gives "-29"; otherwise it goes into EncCert for
                            // type 1 and into SignCert for type 0.
                            String cert = SecuritySDKServiceNormalImpl.getIntence(context).getCert(Variables.appId, certType, businessUserID);
                            if (cert == null) {
                                netResultVo.setResultCode("-29");
                                netResultVo.setResultDesc("获取证书失败");
                                certServiceImplInterface.callback(netResultVo);
                            } else {
                                netResultVo.setResultCode(ErrorCodeConstants.SUCCESS);
                                netResultVo.setResultDesc("获取成功");
                                if (1 == certType) {
                                    netResultVo.setEncCert(cert);
                                } else {
                                    netResultVo.setSignCert(cert);
                                }
                                certServiceImplInterface.callback(netResultVo);
                            }
                        }
                    }
                }
                @Override
                public void getFailResult(NetResultVo vo1) {
                    processFinish(context);
                    netResultVo.setResultCode(vo1.getResultCode());
                    netResultVo.setResultDesc(vo1.getResultDesc());
                    certServiceImplInterface.callback(netResultVo);
                }});
            }
        });

    }

    /**
     取证书（手机盾）
     输入参数：
     businessUserID - 业务用户标识
     businessCode - 业务编号
     certType - 证书类型
     0 签名证书
     1 加密证书
     equipmentId -手机盾设备ID
     输出参数：
     结果通过 ResultForShieldInterface 回调返回
     */
    @Override
    public void getCert(final String businessUserID, final String businessCode, final int certType, final String equipmentId, final ResultForShieldInterface certServiceImplInterface) {
        // Equipment version. It also requires an equipment id, initializes locally and looks up
        // the container id under equipment id + user id + "ContainerId", the same key resetPin
        // reads. After a "1001" initial check the certificate is fetched by container id, and a
        // missing container id reports no certificate.
        final NetResultVo netResultVo = new NetResultVo();
        if (businessUserID == null || businessUserID.equals("")) {
            netResultVo.setResultCode(ErrorCodeConstants.PARAM_ERROR);
            netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
            certServiceImplInterface.callback(netResultVo);
            return;
        }
        if (certType !=1 && certType !=0) {
            netResultVo.setResultCode(ErrorCodeConstants.PARAM_ERROR);
            netResultVo.setResultDesc("参数错误：证书类型字段不正确");
            certServiceImplInterface.callback(netResultVo);
            return;
        }else if(businessCode==null||businessCode.equals("")){
            netResultVo.setResultCode(ErrorCodeConstants.PARAM_ERROR);
            netResultVo.setResultDesc("参数错误：业务编号字段不正确");
            certServiceImplInterface.callback(netResultVo);
            return;
        }else if(equipmentId==null||equipmentId.equals("")){
            netResultVo.setResultCode(ErrorCodeConstants.PARAM_ERROR);
            netResultVo.setResultDesc("参数错误：手机盾设备字段不正确");
            certServiceImplInterface.callback(netResultVo);
            return;
        }

        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        Variables.BusinessCode=businessCode;
        Variables.businessUserID=businessUserID;
        showNonTextRoundProcessDialog(context);
        externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo vo) {
                final String ContainerId = securePreOperate.getPlatCode(equipmentId + businessUserID + "ContainerId");
                if (ContainerId != null && !ContainerId.equals("")) {
                    externalITFService.initinalCheck(businessUserID, businessCode, equipmentId, "1001", new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo vo1) {
                            processFinish(context);
                            String cert = SecuritySDKServiceNormalImpl.getIntence(context).getCert(Variables.appId, certType, ContainerId);
                            if (cert == null) {
                                netResultVo.setResultCode("-29");
                                netResultVo.setResultDesc("获取证书失败");
                                certServiceImplInterface.callback(netResultVo);
                            } else {
                                netResultVo.setResultCode(ErrorCodeConstants.SUCCESS);
                                netResultVo.setResultDesc("获取成功");
                                if (1 == certType) {
                                    netResultVo.setEncCert(cert);
                                } else {
                                    netResultVo.setSignCert(cert);
                                }
                                certServiceImplInterface.callback(netResultVo);
                            }
                        }

                        @Override
                        public void getFailResult(NetResultVo vo1) {
                            processFinish(context);
                            netResultVo.setResultCode(vo1.getResultCode());
                            netResultVo.setResultDesc(vo1.getResultDesc());
                            certServiceImplInterface.callback(netResultVo);
                        }
                    });
                } else {
                    netResultVo.setResultCode(ErrorCodeConstants.CERT_NOTEXIST);
                    netResultVo.setResultDesc("证书不存在");
                    certServiceImplInterface.callback(netResultVo);
                    processFinish(context);
                }}

                @Override
                public void getFailResult(NetResultVo vo) {
                    processFinish(context);
                    netResultVo.setResultCode(vo.getResultCode());
                    netResultVo.setResultDesc(vo.getResultDesc());
                    certServiceImplInterface.callback(netResultVo);

                }
            });

    }




    @Override
    public String SOF_SignData(String strCert, byte[] in) throws Exception {
        return null;
    }

    @Override
    public boolean SOF_VerifySignedDataByP7(String in) throws Exception {
        return false;
    }

    @Override
    public String SOF_GenSymmKey(String strCert) throws Exception {
        return null;
    }

    @Override
    public long SOF_GetSymmKeyID(int symmKeyId, String strKeyValue_symm) throws Exception {
        return 0;
    }

    @Override
    public byte[] SOF_EncryptData(long lSymmKeyID, byte[] in) throws Exception {
        return null;
    }

    @Override
    public byte[] SOF_DecryptData(long lSymmKeyID, byte[] in) throws Exception {
        return null;
    }

    @Override
    public boolean SOF_DestroySymmKey(long lSymmKeyID) throws Exception {
        return false;
    }

    @Override
    public byte[] SOF_EnvelopeEncrypt(String strCertList, byte[] in) throws Exception {
        return null;
    }

    @Override
    public byte[] SOF_EnvelopeDecrypt(byte[] in) throws Exception {
        return null;
    }

    @Override
    public String SOF_Base64Encode(byte[] in) throws Exception {
        return null;
    }

    @Override
    public byte[] SOF_Base64Decode(String in) throws Exception {
        return null;
    }

    @Override
    public boolean SOF_EnvelopeEncryptFromFile(String strCertList, String strInFileName, String strOutFileName) throws Exception {
        return false;
    }

    @Override
    public boolean SOF_EnvelopeDecryptFromFile(String strInFileName, String strOutFileName) throws Exception {
        return false;
    }

    @Override
    public byte[] SOF_CertDecryptData(int nCert_symm, String in) throws Exception {
        return null;
    }

    @Override
    public String SOF_CertEncryptData(String strCert_symm, byte[] in) throws Exception {
        return null;
    }

    @Override
    public String SOF_GenRandom(int nRandomLen) throws Exception {
        return null;
    }

}
