package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.util.Base64;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * 安全模块业务逻辑实现
 */
public class SecurityServiceImpl implements SecurityService {
    private static Context context;
    private NetResultVo netResult;
    private static SecurePreOperate securePreOperate;
    private ViewService viewService;
    //获取到的下载证书
    private String signCertDownload = "";
    //获取pfx证书客户端id
    private String applyNum;
    //业务证书名称
    private String businessUserID;
    //业务编码
    private String businessCode;
    //业务流水号
    private String businessNo;
    //签名结构类型
    private String signStructType = "";
    //操作标志(apply,update)申请，更新
    private String operateFlag;
    private String EquipmentID;

    private byte[] signContentByte;

    private String cert;

    private byte[] sign;


    public static String AlgFlag = "";

    public static String CAFlag = "";

    public static String PubKeyType = "";

    private ExternalITFService externalITFService;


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
            @Override
            public void getSuccessResult(NetResultVo netResultVo) {
                LogHelper.e("----业务资料查询接口---->>", "成功");
                // These values are kept both in this class's static fields and in Variables, so
                // later calls in this flow read the same algorithm, CA and key-type settings.
                AlgFlag = netResultVo.getAlgFlag();
                CAFlag = netResultVo.getCAFlag();
                PubKeyType = netResultVo.getPubKeyType();
                Variables.AlgFlag = AlgFlag;
                Variables.CAFlag = CAFlag;
                Variables.PubKeyType = PubKeyType;
                securePreOperate.getCertFlag(businessUserID + "CertFlag");
                // Any flag other than "apply" or "update", including null, takes the plain signing
                // path with no certificate download.
                if (!"apply".equals(operateFlag) && !"update".equals(operateFlag)) {
                    // An empty saved PIN means nothing was stored, so the user is asked for one;
                    // any other value is treated as an encrypted PIN and decrypted.
                    if ("".equals(pin)) {
                        //没有保存过pin弹出pin输入页面
                        securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                        // The progress dialog is closed before the PIN page is shown and reopened
                        // only once a valid PIN comes back.
                        dismissRoundProcessDialog(context);
                        //弹出输入框
                        viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                            @Override
                            public void callBackSucess(Context context, InputPinActivityCallBackResultVo result) {
                                // "-4" from the PIN page is passed to the caller with its own
                                // description, and the flow ends without signing.
                                if ("-4".equals(result.getResultCode())) {
                                    netResult.setResultCode("-4");
                                    netResult.setResultDesc(result.getResultDesc());
                                    resultForShield.callback(netResult);
                                    processFinish(context);
                                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "businessUserIDIntent" + businessUserID, "", "签名失败");
                                } else if ("0".equals(result.getResultCode())) {
                                    // A result code of "0" can still fail here: if the PIN page
                                    // reports 60000 ms or more, the request is answered with "-22"
                                    // and no signature is made.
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
                        // The stored PIN is decrypted and checked before use; only a check result
                        // of "0" leads to signing.
                        String Pindecryption = securePreOperate.decrypt(pin);
                        String checkPin = checkPin(Pindecryption);
                        // A PIN check returns "0" for success and "pin已锁" when the PIN is locked.
                        // Any other value is reported as a wrong PIN with "-20".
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
                                    String applyNum_Update = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
                                    // The certificate stored under the plain "ApplyNum" key takes
                                    // priority; the "ApplyNumUpdate" key is used only when the
                                    // first is empty and the second is not.
                                    if(applyNum.isEmpty()&&(!applyNum_Update.isEmpty())){
                                        applyNum = applyNum_Update;
                                    }
                                    // With no stored application number the download is skipped
                                    // entirely, but signing below still runs with the entered PIN.
                                    if (!applyNum.isEmpty()) {
                                        // The download and the save of the PFX certificate run
                                        // asynchronously and report nothing to the caller. Signing
                                        // below starts without waiting for them, so it uses
                                        // whatever certificate is already stored.
                                        externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag,
                                                CAFlag, PubKeyType, result.getPin(), new ExternalITFServiceNormalImpl.NetResult() {
                                                    @Override
                                                    public void getSuccessResult(NetResultVo netResultVo) {
                                                        LogHelper.e("-------签名---异步下载证书结果码-->>", netResultVo.getResultCode());
                                                        LogHelper.e("-------签名---异步下载证书结果描述-->>", netResultVo.getResultDesc());
                                                        if ("0".equals(netResultVo.getResultCode())) {
                                                            // The save is fired only when the download returns
                                                            // "0"; both of its outcomes are ignored.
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
                                    // This runs whether or not a download was started, so every
                                    // successful PIN entry in the apply or update flow leads to
                                    // exactly one signing attempt.
                                    showNonTextRoundProcessDialog(context);
                                    signatureData(result.getPin(), signContent, signType, resultForShield, context);
                                }
                            }

                            // In the apply and update flow a PIN page failure is ignored, so the
                            // caller gets no callback at all.
                            @Override
                            public void callBackFail(Context context, InputPinActivityCallBackResultVo result) {

                            }
                        });
                    } else {
                        //密码要加密的存储、用的时候解密
                        String Pindecryption = securePreOperate.decrypt(pin);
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
                // When the business query fails, the network result is passed to the caller
                // unchanged and signing never starts.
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
        LogHelper.e("-------------->", "---进入四合一签名---");
        String CSRalgorithm = securePreOperate.getPlatCode(EquipmentID + businessUserID + "CSRalgorithm");
        int CSRalg = 0;
        try {
            // If the stored algorithm value is missing or not numeric, signing continues with
            // algorithm 0.
            CSRalg = Integer.parseInt(CSRalgorithm);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        ServiceFactory factory = ServiceFactoryImpl.getInstance();
        //获取当前业务证书名称
        businessUserID = securePreOperate.getInfoOfCustomer("businessUserIDIntent");
        if ("1".equals(signType)) {
            // Only the "SDCA00" CA flag uses the separate signatureShanD call; every other CA flag
            // uses the standard signature call.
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
        // A null result from the SDK is the only failure signal here and is reported as "-7".
        if (sign == null) {
            //签名失败
            netResult.setResultCode("-7");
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
            // In the apply and update flow a non-empty downloaded certificate takes priority. A
            // null or empty one falls back to the certificate read from the SDK.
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
            // The signature serial number is the stored platform code followed by the current time
            // in milliseconds, for example "P01" + 1700000000000 gives "P011700000000000".
            String PlatFormId = platCode + System.currentTimeMillis();
            //签名成功
            netResult.setResultCode("0");
            // On success the result description carries the re-encrypted PIN, so the caller can
            // pass it back later as the saved PIN and skip the PIN page.
            pin = securePreOperate.encrypt(pin);
            netResult.setResultDesc(pin);
            //签名数据base64编码
            String signData = Base64.encodeToString(sign, Base64.NO_WRAP);
            netResult.setSignData(signData);
            netResult.setSignCert(signCertValue);
            netResult.setSerialNumberForRequest(businessNo);
            netResult.setSerialNumberForSignature(PlatFormId);
            // The caller is notified before processFinish and the user log, so the caller's
            // callback runs while the progress dialog is still showing.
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

}
