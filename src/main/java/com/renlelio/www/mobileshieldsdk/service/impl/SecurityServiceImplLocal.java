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

/**
 * A single shared instance serves every call. The static fields below are shared across all
 * callers, and the instance fields hold the state of the current transaction.
 */
public class SecurityServiceImplLocal implements SecurityService {
    public static String AlgFlag = "";
    public static String CAFlag = "";
    public static String PubKeyType = "";
    private static DigestResultVo abstractResultVo;
    private static ActivtyManager activtyManager;
    public static String appId = "";
    private static AsyEncAndDecResultVo asyEncAndDecResultVo;
    private static AsyResultVo asyResultVo;
    private static Context context;
    private static byte[] depassWord;
    private static byte[] enpassWord;
    private static SecurePreOperate securePreOperate;
    private static SecurityService securityServiceImpl;
    private static ServiceFactory serviceFactory;
    private static SignatureByHashResultVo signatureByHashResultVo;
    private static SignatureResultVo signatureResultVo;
    private String EquipmentID;
    private int algorithm;
    private String applyNum;
    private byte[] asyKey;
    private String businessCode;
    private String businessNo;
    private String businessUserID;
    private int cacheTime;
    private String cert;
    private ResultVo checkresult;
    private String containerId;
    private int contentEncryAlgorithm;
    private int encryKeyAlgorithm;
    private int encryptFlag;
    private EntVo entVo;
    private String envelopedData;
    private int errorNum;
    private byte[] input;
    private String mServiceTime;
    private String newPin;
    private String oldPin;
    private String operateFlag;
    private byte[] pkcs7Envelope;
    private Context resetPinContext;
    private String sig;
    private byte[] sign;
    private byte[] signContentByte;
    private String signStructType;
    private byte[] symkey;
    private String userCode;
    private String userName;
    private UserVo userVo;
    private String TAG = "SecurityServiceImpl";
    private RoundProcessDialog roundProcessDialogloding = new RoundProcessDialog();
    private String signCertDownload = "";
    private InputPinActivityCallBackResultVo inputPinCallBackResultVo = null;
    private String handlerResult = "0";
    private String handlerDesc = "";
    private String handlerInput = "input is null";
    private String handlerOutput = "output is null";
    private long oneMinBefore = 0L;
    private long oneMinAfter = 0L;
    private long lockPinTime = 0L;
    // 消息1009时重新检查SDK初始化
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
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
        externalITFService = serviceFactory.getExternalITFService(netSwitch);
        securitySDKService = serviceFactory.getSecuritySDKService(sdkSwitch);
        // 展现层
        viewService = serviceFactory.getViewService(viewSwitch);
        netResult = new NetResultVo();
    }

    /**
     * 获取实例
     *
     * @param context
     * @return
     */
    public static SecurityService getInstance(Context context) {
        // The context is replaced on every call, even when the instance already exists. Dialogs
        // and activities later use the most recently passed context.
        SecurityServiceImplLocal.context = context;
        // securePreOperate is built only together with the first instance. An instance created
        // first through getInstance() leaves securePreOperate and activtyManager unset until this
        // overload runs.
        if (securityServiceImpl == null) {
            securityServiceImpl = new SecurityServiceImplLocal();
            // 业务单元间数据存取和逻辑实现操作类
            securePreOperate =
                    new SecurePreOperate(
                            SecurityServiceImplLocal.context);
        }
        // 业务单元或第三方交易Activity栈管理类
        if (activtyManager == null) {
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
        // This overload never sets the context. The constructor then uses the static context from
        // an earlier getInstance(Context) call, or null if there was none.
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
        roundProcessDialogloding.showRoundProcessDialog(context);
    }

    public void showNonTextRoundProcessDialog(Context context) {
        roundProcessDialogloding.showRoundProcessDialogloading(context);
    }

    /**
     * 交易loading关闭
     *
     * @param context
     */
    public void dismissRoundProcessDialog(Context context) {
        roundProcessDialogloding.dissmissProcessDialog(context);
    }

    /**
     * 交易结束 loading隐藏,当前业务单元所有的Activity结束
     *
     * @param context
     */
    private void processFinish(Context context) {
        // The loading dialog is dismissed before the activity stack is cleared, while the context
        // passed here may still belong to an activity on that stack.
        dismissRoundProcessDialog(context);
        activtyManager.finishAllActivity();
    }

    /**
     * i selects the target field: 1 stores data as encrypted output, 2 as decrypted output, and
     * any other value stores nothing. An empty array stores nothing. A null array takes the
     * success branch and stores null.
     */
    public NetResultVo returnResultasy(int i, String resultDesc,
                                       String ResultCode, byte[] data) {
        NetResultVo netresult = new NetResultVo();
        netresult.setResultCode(ResultCode);
        netresult.setResultDesc(resultDesc);
        if (data != null && data.length == 0) {
            if (i == 1) {
                LogHelper.e(TAG, "加密失败------->>");
            }

        } else {
            LogHelper.e(TAG, "加密成功------->>");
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
        NetResultVo netresult = new NetResultVo();
        netresult.setResultDesc(resultDesc);
        netresult.setResultCode(ResultCode);
        // The data always goes into the encrypted-data field, whatever operation produced it.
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
        // The code is preset to "-3", so each validation failure below reports "-3" with its own
        // description. The result object is shared, so later steps overwrite the code and
        // description in place.
        netResult.setResultCode("-3");
        // The checks run in order and only the first failing field is reported. A null argument
        // here raises an exception rather than a callback.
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
            showNonTextRoundProcessDialog(context);
            this.businessCode = businessCode;
            this.businessUserID = businessUserID;
            // This is cleared at the start of every signature so that no value from a previous
            // transaction carries over.
            signCertDownload = "";
            this.businessNo = businessNo;
            // These are copied into global Variables because other services and the 1009 handler
            // read them there rather than from this instance.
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
                    // If no cipher equipment ID is known yet, the business user ID stands in for
                    // it before the platform code check.
                    if (null == Variables.CipherEquipmentID || "".equals(Variables.CipherEquipmentID)) {
                        Variables.CipherEquipmentID = businessUserID;
                    }
                    externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getFailResult(NetResultVo result) {
                            resultForShield.callback(result);
                            processFinish(context);
                        }

                        @Override
                        public void getSuccessResult(NetResultVo result) {
                            // Only the exact empty string opens the PIN entry screen. Any other
                            // value, including null, is treated as an encrypted PIN and decrypted.
                            if ("".equals(pin)) {
                                // The loading dialog is closed so it does not cover the PIN entry
                                // activity.
                                dismissRoundProcessDialog(context);
                                // The user ID is stored here so the PIN entry activity can read it
                                // from preferences.
                                securePreOperate.setInfoOfCustomer(
                                        "businessUserIDIntent", businessUserID);
                                viewService.showInputPinActivity(context,
                                        new InputPinActivityInterface() {
                                            @Override
                                            public void callBackSucess(
                                                    Context context,
                                                    InputPinActivityCallBackResultVo result) {
                                                // "-4" from the PIN screen is passed through to the
                                                // caller with its own description. Other codes
                                                // except "0" produce no callback.
                                                if ("-4".equals(result.getResultCode())) {
                                                    netResult.setResultCode("-4");
                                                    netResult.setResultDesc(result.getResultDesc());
                                                    resultForShield.callback(netResult);
                                                } else if ("0".equals(result.getResultCode())) {
                                                    // Time is in milliseconds. An entry that takes 60000
                                                    // or more, which is one minute, fails with "-22"
                                                    // instead of signing.
                                                    if (result.getTime() >= 60000) {
                                                        netResult.setResultCode("-22");
                                                        netResult.setResultDesc("签名超时");
                                                        resultForShield.callback(netResult);
                                                    } else {
                                                        LogHelper.e("---签名方法------->>",
                                                                "走签名流程");
                                                        showNonTextRoundProcessDialog(context);
                                                        signatureData(result.getPin(), signContent, "1", resultForShield, context);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void callBackFail(
                                                    Context context,
                                                    InputPinActivityCallBackResultVo result) {
                                            }
                                        });
                            } else {
                                // The dialog is hidden during the PIN check and shown again only
                                // if the check passes.
                                dismissRoundProcessDialog(context);
                                String decryptPin = securePreOperate.decrypt(pin);
                                String re = checkPin(decryptPin);
                                // checkPin returns "0" on success and "pin已锁" when locked. Any
                                // other value counts as a wrong PIN. The locked case maps to "-23"
                                // and the wrong-PIN case to "-20", and both end the transaction.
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

}
