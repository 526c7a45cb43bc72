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
 * Singleton whose instance fields hold the state of the current call (business IDs, PIN data,
 * result objects). Overlapping calls therefore overwrite each other's values, and callbacks read
 * whatever the latest call stored.
 */
public class SecurityServiceImpl implements SecurityService {
    private String TAG = SecurityServiceImpl.class.getSimpleName();

    private static SecurityService securityServiceImpl;
    private static ServiceFactory serviceFactory;
    private static SecurePreOperate securePreOperate;
    // 业务层视图提示框工具
    private RoundProcessDialog roundProcessDialogloding = new RoundProcessDialog();
    private ExternalITFService externalITFService;
    private SecuritySDKService securitySDKService;
    private ViewService viewService;
    private NetResultVo netResult;
    private static Context context;
    private int algorithm;
    private String applyNum;
    private String businessCode;
    private String businessUserID;
    private String sig;
    private int cacheTime;
    private String cert;
    private String businessNo;
    private String signCertDownload = "";
    private UserVo userVo;
    private String userCode;
    private String userName;
    private String newPin;
    private String containerId;
    private ResultVo checkresult;
    private String operateFlag;
    private String oldPin;
    // 算法标识
    public static String AlgFlag = "";
    // CA标识
    public static String CAFlag = "";
    // 公钥类型
    public static String PubKeyType = "";
    public static String appId = "";
    private int contentEncryAlgorithm;
    private int encryKeyAlgorithm;
    private int encryptFlag;
    private String EquipmentID;
    private String envelopedData;
    private byte[] pkcs7Envelope;


    private byte[] input;
    private byte[] signContentByte;
    private byte[] symkey;
    private byte[] asyKey;
    private static byte[] enpassWord;
    private static byte[] depassWord;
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
    private Context resetPinContext;

    private String netSwitch = ConstantPartOfURL.net_switch;
    private String viewSwitch = ConstantPartOfURL.view_switch;
    private String sdkSwitch = ConstantPartOfURL.sdk_switch;
    private String handlerResult = "0";
    private String handlerDesc = "";
    private String handlerInput = "input is null";
    private String handlerOutput = "output is null";


    private String signStructType = "";

    private long oneMinBefore = 0;
    private long oneMinAfter = 0;
    private long lockPinTime = 0;
    /**
     * 通知后台操作记录
     */
    Handler myHandler = new Handler() {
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
     * Reads the static context, so that field must already be assigned when this runs.
     * getInstance(Context) assigns it first; getInstance() does not, and passes whatever context
     * was stored last, which is null if none was ever given.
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
        // Replaced on every call, even when the instance already exists. Later dialogs and factory
        // lookups use the most recent context passed in.
        context = c;
        // securePreOperate is created only alongside the first instance. If getInstance() created
        // the instance first, this branch is skipped and securePreOperate stays unset.
        if (securityServiceImpl == null) {
            securityServiceImpl = new SecurityServiceImpl();
            // 初始化存储文件的操作
            securePreOperate = new SecurePreOperate(context);
        }

        if (activtyManager == null) {
            // 初始化活动管理类
            activtyManager = ActivtyManager.getInstance();

        }

        return securityServiceImpl;
    }

    /**
     * Sets neither context, securePreOperate nor activtyManager. Methods that depend on them need
     * getInstance(Context) to have run at some point.
     */
    public static SecurityService getInstance() {
        if (securityServiceImpl == null) {
            securityServiceImpl = new SecurityServiceImpl();

            return securityServiceImpl;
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
        // The code and description are always set. Data is attached only for type 1 (encData) or
        // type 2 (decData); any other type returns no data.
        NetResultVo resultVo = new NetResultVo();
        resultVo.setResultCode(resultCode);
        resultVo.setResultDesc(resultDesc);
        // Only a non-null empty array counts as a failure. A null result takes the success branch
        // and stores null as the data.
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
     * The payload always goes into encData, whatever kind of operation produced it.
     */
    private NetResultVo returnResult(String resultDesc, String resultCode, byte[] result) {
        NetResultVo resultVo = new NetResultVo();
        resultVo.setResultDesc(resultDesc);
        resultVo.setResultCode(resultCode);
        resultVo.setEncData(result);
        return resultVo;
    }

    @Override
    public void signature(final byte[] signContent, final String businessUserID,
                          final String businessCode, String businessType, final String businessNo,
                          final String pin, String signStructType, final ResultForShieldInterface resultForShield) {
        // The shared netResult object is preset to code "-3" so that every validation failure
        // below reports that code. The callback receives this same instance on every call, not a
        // copy.
        netResult.setResultCode("-3");
        // Each check below returns early, before the progress dialog is shown, so these paths have
        // nothing to dismiss. Accepted lengths: businessUserID 1 to 32, businessCode 1 to 10,
        // businessType 1 to 2, businessNo 1 to 32 characters. A null argument throws instead of
        // reaching the callback.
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
        // Shown only after all input checks have passed. Every failure branch in the chain below
        // dismisses it through processFinish.
        showNonTextRoundProcessDialog(context);
        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        // Cleared so that a certificate value from an earlier call is not carried into this one.
        signCertDownload = "";
        this.businessNo = businessNo;
        // Stored globally so the 1009 handler can log against this business code and user.
        Variables.BusinessCode = businessCode;
        Variables.businessUserID = businessUserID;
        this.signStructType = signStructType;
        LogHelper.e("--------->>", "流程提示1");
        // Steps run strictly in order: SDK version check, SDK init check, platform account check,
        // login, then signaturepart. Each step starts only from the previous step's success
        // callback. Any failure passes that step's result to resultForShield and then ends the
        // flow through processFinish.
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
                                        // The flag returned by login is kept on the instance
                                        // before the signing step runs, because it is not passed
                                        // to signaturepart as an argument.
                                        operateFlag = resultVo.getOperateFlag();
                                        // The "1" and the PIN are passed unchanged from this flow
                                        // into the signing step.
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

}
