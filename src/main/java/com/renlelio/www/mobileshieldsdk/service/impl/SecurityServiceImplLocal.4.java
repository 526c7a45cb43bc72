package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.util.Base64;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.CertTimeCheck;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class SecurityServiceImplLocal implements SecurityService{
    private String TAG = "SecurityServiceImpl";
    private static Context context;
    private SecuritySDKService securitySDKService;
    private static SecurePreOperate securePreOperate;
    private ViewService viewService;
    private ExternalITFService externalITFService;
    private NetResultVo netResult;

    private byte[] pkcs7Envelope;//密文
    private int contentEncryAlgorithm;//对称加密算法
    private byte[] input;
    private int encryKeyAlgorithm;    //非对称加密算法
    private String mServiceTime;//当前后台时间
    private String businessUserID;//用户唯一标识
    private String sig;
    private byte[] symkey;//对称密钥
    private String businessCode;//业务机构代码
    private String applyNum;//流水号
    private String operateFlag;
    private String cert;

    public static String appId = "";
    public static String CAFlag = "";
    public static String AlgFlag = "";
    public static String PubKeyType = "";

    //type为1部分为加密所用   type为2部分为解密所用   type为3为数字信封封装所用   type为4为拆数字信封所用
    private void asypart(final int type,final ResultForShieldInterface cInterface,String pin) {
        // Looks up the stored certificate before anything else, because every branch below depends
        // on whether it exists. The type value picks the operation: 1 encrypts, 3 builds a digital
        // envelope, 4 opens one, and any other value (2 in practice) takes the decrypt path. A pin
        // of "" means the user has not entered one yet, so the PIN screen is shown. Any other pin
        // is taken as an encrypted form that must be decrypted before it is checked.
        String cert = securitySDKService.getCert(Variables.appId, 0, businessUserID);
        //查询证书申请流水号
        applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
        //查询证书更新流水号
        String applyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");


        // Only a non-null, non-empty certificate counts as present. Anything else goes to the
        // no-certificate branch at the end, which may download one.
        if (cert != null && !"".equals(cert)) {
            if (type == 1) {
                //加密   + 证书有效性验证
                //验证证书

                long certCheckResult = CertTimeCheck.checkCertTimeByCert(SecurityServiceImplLocal.context, mServiceTime, Variables.appId, businessUserID);
                // The check result has three meanings, and every type uses them the same way: a
                // positive value means the certificate is usable, 0 means it has expired, and a
                // negative value means the check itself failed.
                if (certCheckResult > 0) {
                    LogHelper.e("---------->>","证书正常");
                    encrypt(context, type, cInterface);

                } else if (certCheckResult == 0) {

                    // When the certificate has expired, a flag is stored under the user ID with
                    // the suffix "OUTTIMECERT" before the caller gets -9. Each type writes this
                    // same flag on its own expiry branch.
                    securePreOperate.setInfoOfCustomer(businessUserID + "OUTTIMECERT", "outtime");
                    LogHelper.e("---------->>","证书已过期");
                    cInterface.callback(returnResultasy(type, "证书已过期", "-9", null));
                    // Each branch that reports a final result calls processFinish right after the
                    // callback, so the progress UI ends on success and on error alike.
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

                // A new symmetric key is generated for each call, so two envelopes over the same
                // input never share a key.
                if (certCheckResult > 0) {
                    LogHelper.e("---------->>","证书正常");
                    LogHelper.e("---------->>","开始封装数字信封");
                    LogHelper.e("-----证书----->>","开始封装数字信封" + this.cert);
                    // This reads the certificate from the cert field, not from the local cert
                    // looked up above. The field must therefore already hold Base64 text, decoded
                    // without line wrapping, or decode fails before the envelope is built.
                    byte[] mCertList = Base64.decode(this.cert.getBytes(), Base64.NO_WRAP);
                    sig = EncryptionUtil.getAutoCreateAESKey();
                    // The symmetric key bytes are the platform-default encoding of the generated
                    // key string, and they are passed straight to MakeP7EnvelopedData together
                    // with both algorithm ids.
                    symkey = sig.getBytes();
                    LogHelper.e("-----秘钥byte----->>","开始封装数字信封"+symkey);
                    LogHelper.e("-----对称全部入参1----->>","开始封装数字信封"+contentEncryAlgorithm);
                    LogHelper.e("-----对称全部入参3----->>","开始封装数字信封"+ Base64.encodeToString(input, Base64.NO_WRAP));
                    LogHelper.e("-----非对称全部入参8----->>","开始封装数字信封"+encryKeyAlgorithm);

                    byte[] envelopedData = securitySDKService.MakeP7EnvelopedData(encryKeyAlgorithm, mCertList, contentEncryAlgorithm, symkey, input);

                    // A null from MakeP7EnvelopedData is the only failure signal checked here; it
                    // is reported as -18.
                    if (envelopedData == null) {
                        netResult.setResultCode("-18");
                        netResult.setResultDesc("封装数字信封失败");
                        cInterface.callback(netResult);
                        processFinish(context);
                        return;
                    }

                    // On success the shared netResult is filled in and returned, so the caller
                    // receives the same object that the failure path also writes to.
                    netResult.setResultCode("0");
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
                // With no pending update, the envelope is opened against the current certificate
                // after the validity check.
                if (applyNumUpdate == null || "".equals(applyNumUpdate)) {
                    operateFlag = "";
                    long certCheckResult = CertTimeCheck.checkCertTimeByCert(context, mServiceTime,
                            Variables.appId, businessUserID);
                    if (certCheckResult > 0) {//拆数字信封
                        // The progress dialog is dismissed before the PIN screen opens and shown
                        // again once a PIN comes back, so the two never overlap.
                        if ("".equals(pin)) {//输入pin口令，跳转
                            LogHelper.e(TAG, "非对称解密，跳转输Pin页面>>");
                            // The user ID is stored under "businessUserIDIntent" before the PIN
                            // screen starts. Every PIN-prompt branch in this method does the same.
                            securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);

                            dismissRoundProcessDialog(context);

                            viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                                @Override
                                public void callBackSucess(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                    // Only result code "0" from the PIN screen continues. Any
                                    // other code is passed to the caller unchanged, together with
                                    // its description.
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
                            // On this path checkPin has two outcomes: "0" continues, and every
                            // other result, including a locked PIN, is reported as -20.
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
                    if ("".equals(pin)) {//输入pin
                        // When an update is pending, operateFlag and applyNum are switched to the
                        // update values before the PIN screen opens, so the download uses the
                        // update number.
                        operateFlag = "update";
                        applyNum = applyNumUpdate;
                        securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);

                        dismissRoundProcessDialog(context);

                        viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                            @Override
                            public void callBackSucess(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                                    // The download runs asynchronously and its failure callback is
                                    // empty. Opening the envelope below therefore starts at once,
                                    // without waiting for the new certificate.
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
                                                        // operateFlag is read when the download completes,
                                                        // not when the call was made. A later call to this
                                                        // method that changes the field in the meantime
                                                        // decides which stored number gets cleared.
                                                        if ("update".equals(operateFlag)) {

                                                            // After a successful download the matching stored
                                                            // number is reset to "". The next call then no
                                                            // longer takes the pending-application or
                                                            // pending-update branch for this user.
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
                        String pinCode = securePreOperate.decrypt(pin);
                        String checkResult = checkPin(pinCode);
                        if ("0".equals(checkResult)) {
                            // The flag and number are set only after the PIN passes. A wrong PIN
                            // leaves both stored numbers in place for a later attempt.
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


                            // This runs right after the download is started, not in its callback,
                            // so the envelope is opened with whatever certificate is stored at
                            // that moment.
                            ParseP7EnvelopedData(pkcs7Envelope, pinCode, cInterface);
                        } else {
                            cInterface.callback(returnResultasy(type, "pin码错误", "-20", null));
                            processFinish(context);
                        }

                    }
                }

            }
            else{
                // This branch covers type 2 and every type value not handled above. It mirrors the
                // type 4 flow but decrypts instead of opening an envelope.
                LogHelper.e("------更新证书流水号---->>>",String.valueOf(applyNum));
                if (applyNumUpdate == null || "".equals(applyNumUpdate)) {
                    operateFlag = "";
                    long certCheckResult = CertTimeCheck.checkCertTimeByCert(context, mServiceTime,
                            Variables.appId, businessUserID);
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
                                        // Decrypt is always called with operation code 2, whatever
                                        // type was passed in.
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
                    if ("".equals(pin)) {//输入pin
                        operateFlag = "update";
                        applyNum = applyNumUpdate;
                        securePreOperate.setInfoOfCustomer("businessUserIDIntent",businessUserID);

                        dismissRoundProcessDialog(context);

                        viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                            @Override
                            public void callBackSucess(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                                    // As with the envelope path, the certificate download is
                                    // started but not awaited before the operation below runs.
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
                                    // This dispatches on the original type, so a type not equal to
                                    // 1 or 2 runs neither operation and the caller gets no result
                                    // from this branch.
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


                            // The operation starts immediately after the download request; only
                            // the clearing of the stored number and the certificate sync wait for
                            // the download to finish.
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
            // A pending application number takes priority over a pending update number. If both
            // are empty, operateFlag stays "" and the caller is told the certificate does not
            // exist.
            if (applyNum == null || applyNum.trim().equals("")) {
                if (applyNumUpdate == null || applyNumUpdate.trim().equals("")) {
                    operateFlag = "";
                } else {
                    // Reusing applyNum for the update number lets the same download calls below
                    // serve both the "apply" and "update" cases. The flag alone decides which
                    // stored key is cleared afterwards.
                    applyNum = applyNumUpdate;
                    operateFlag = "update";
                }

            } else {
                operateFlag = "apply";
            }
            // A certificate can be downloaded only when a stored application or update number
            // exists. No certificate validity check happens on this path, because there is no
            // local certificate yet.
            if ("apply".equals(operateFlag)||"update".equals(operateFlag)){

                if ("".equals(pin)) {//输入pin
                    securePreOperate.setInfoOfCustomer("businessUserIDIntent",businessUserID);

                    dismissRoundProcessDialog(context);

                    viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                        @Override
                        public void callBackSucess(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                            if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                                // The stored certificate flag for the user is read here, before
                                // the download starts.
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

                                showNonTextRoundProcessDialog(context);
                                // Type 1 and type 2 continue after the download request; types 3
                                // and 4 do nothing here once the download has been requested.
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
                    String pinCode = securePreOperate.decrypt(pin);
                    String checkResult = checkPin(pinCode);
                    if ("0".equals(checkResult)) {

                            // applyNum and operateFlag were fixed by the selection above, before
                            // the PIN check, so this download uses whichever number won that
                            // selection.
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
                        // This branch reports its errors through the shared netResult instead of
                        // returnResultasy.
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
                // Resetting operateFlag here keeps a stale "apply" or "update" value from a
                // previous call from steering later download callbacks.
                operateFlag = "";
                //证书不存在
                cInterface.callback(returnResultasy(type, "证书不存在", "-6", null));
                processFinish(context);
            }


        }
    }
}
