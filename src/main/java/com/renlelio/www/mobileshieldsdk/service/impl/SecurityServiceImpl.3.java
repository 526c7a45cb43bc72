package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.util.Base64;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class SecurityServiceImpl implements SecurityService {

    private static SecurePreOperate securePreOperate = null;

    /*业务流水号*/
    private String businessNo;
    /*业务用户名*/
    private String businessUserID;
    /*业务编号*/
    private String businessCode;
    /*签名数据*/
    private byte[] signContentByte;
    private int algorithm;
    private int encryptFlag;
    private byte[] asyKey;
    private byte[] input;
    /*用户名称*/
    private String userName;
    /*用户代码*/
    private String userCode;
    /*服务器时间*/
    private String mServiceTime;
    /*业务资料查询返回的算法标志*/
    public static String AlgFlag = "";
    /*业务资料查询返回的CA供应商标识*/
    public static String CAFlag = "";
    /*业务资料查询返回的公钥类型标识*/
    public static String PubKeyType = "";
    /*签名*/
    private byte[] sign;
    /*操作标识*/
    private String operateFlag;
    /*签名证书*/
    private String cert;
    private String signCertDownload = "";
    private String signStructType = "";
    /*返回结果实体类*/
    private NetResultVo netResult;
    /*上下文*/
    private static Context context;
    private String TAG = "SecurityServiceImpl";

    private ExternalITFService externalITFService;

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

        // The result code is set to -3 before validation. Every early rejection below is therefore
        // reported as a parameter error, and the shared netResult object is reused across calls.
        netResult.setResultCode("-3");
        // signContentHash, businessUserID, businessCode, businessType and businessNo are
        // dereferenced without null checks. Length limits: user id 1–32, business code 1–10,
        // business type 1–2, serial number 1–32. A hashAlgorithim of 0 is rejected.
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

            // The dialog opened here must be closed on every path. Each failure callback below
            // calls processFinish after it reports.
            showNonTextRoundProcessDialog(context);

            this.businessCode = businessCode;
            this.businessUserID = businessUserID;

            signCertDownload = "";
            this.signContentByte = signContentHash;
            this.businessNo = businessNo;

            // These values are also copied into the static Variables fields. recordUserLog later
            // reads those fields, so a concurrent call can overwrite them.
            Variables.BusinessCode = businessCode;
            Variables.businessUserID = businessUserID;
            // The steps run strictly in order: SDK version check, SDK init, platform account
            // check, then login. Each step starts only from the success callback of the step
            // before it, and the first failure is passed straight to the caller.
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
                                            // The server time and operate flag are saved before
                                            // signing, because signatureData later chooses the
                                            // certificate source from operateFlag.
                                            mServiceTime = resultVo.getSystemTime();
                                            LogHelper.e("----获取证书---->>", "成功");
                                            operateFlag = resultVo.getOperateFlag();
                                            // Always takes the non-standard path "2", which signs
                                            // the stored signContentByte.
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
     * Builds the signature for the current request. With flag "1" it signs hashByte in mode 1;
     * with flag "2" it signs the stored signContentByte in mode 2 and ignores hashByte. AlgFlag,
     * CAFlag and signStructType must already hold the values this flow relies on, since they are
     * read here and not passed in.
     */
    private void signatureData(String pin, byte[] hashByte, String flag, final ResultForShieldInterface resultCallback, Context context) {
        // Maps the business-data algorithm flag to the SDK algorithm id: "01" gives 101 and "02"
        // gives 103. Any other value, including an empty AlgFlag, leaves algFlag at 0, and that 0
        // is passed on to the signing calls unchanged.
        int algFlag = 0;
        if ("01".equals(AlgFlag)) {
            algFlag = 101;
        } else if ("02".equals(AlgFlag)) {
            algFlag = 103;
        }
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
        if ("1".equals(flag)) {
            // CAFlag is dereferenced directly, so it must not be null here. The static field
            // starts as "", and it is overwritten by the business-data query in the asymmetric
            // flow.
            if (CAFlag.equals("SDCA00")) {
                // 山东CA标准签名
                LogHelper.e("进去", "山东");
                // On the SDCA00 branch, an algFlag that is neither 101 nor 103 calls no signing
                // method. sign then keeps whatever value the previous call left in it, because the
                // field is not cleared first.
                if (algFlag == 101) {
                    sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(algFlag, 1, hashByte, pin, businessUserID, 0);
                } else if (algFlag == 103) {
                    // An empty or null signStructType means the signature is made without the
                    // original data attached. A non-empty value selects the overload that takes
                    // the structure type and an extension field.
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
            LogHelper.e("--------->>", "非标准签名的核心流程");
            LogHelper.e("----1----->>", "---" + algFlag);
            LogHelper.e("----2----->>", "---" + signContentByte);
            LogHelper.e("----3----->>", "---" + "******");
            LogHelper.e("----4----->>", "---" + businessUserID);
            LogHelper.e("----5----->>", "---" + 0);

            // Flag "2" reads the field signContentByte, not the hashByte parameter.
            // signatureByHash assigns this field before the network chain starts, so it must stay
            // in place until the chain calls back.
            if (signStructType == null || "".equals(signStructType)) {
                // 不带原文
                sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(algFlag, 2, signContentByte, pin, businessUserID, 0);
            } else {
                // 带原文
                sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(algFlag, 2, signContentByte, pin, businessUserID, signStructType, "扩展字段");
            }
        }
        LogHelper.e("sign", "" + sign);
        // A null sign is reported as result code -7. The progress dialog is closed after the
        // callback has fired, and the user log is written last.
        if (sign == null) {
            netResult.setResultCode("-7");
            netResult.setResultDesc("签名失败");
            resultCallback.callback(netResult);
            processFinish(context);
            if ("1".equals(flag)) {
                // The logged input is made by string concatenation. A byte array concatenates as
                // its identity string, not its contents, and the PIN is masked as "******".
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", algFlag + "1" + signContentByte + "******" + businessUserID + 0, sign + "", "标准签名失败");
            } else if ("2".equals(flag)) {
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", algFlag + "2" + signContentByte + "******" + businessUserID + 0, sign + "", "非标准签名失败");
            }

        } else {
            LogHelper.e("---------------->>", "签名后取证书" + businessUserID);
            // The certificate is read back from the security SDK only after signing succeeds. For
            // an "apply" or "update" operation, a non-empty signCertDownload takes priority over
            // it.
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
            // The signature serial number is the platform code for this user followed by the
            // current time in milliseconds. For example, a user code of "U1" at time 1700000000000
            // gives "U11700000000000". Two signatures in the same millisecond would therefore
            // share a number.
            String userCode = securePreOperate.getPlatCode(businessUserID + "platFormId") + "";
            String serialNumberForSignature = (userCode + System.currentTimeMillis());
            netResult.setResultCode("0");
            // On success, the result description carries the encrypted form of the PIN, not a
            // readable message.
            String signSourceSign = securePreOperate.encrypt(pin);
            netResult.setResultDesc(signSourceSign);
            // Base64 flag 2 is NO_WRAP, so the encoded signature comes back as a single line with
            // no line breaks.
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
        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        // The parameters are stored in fields instead of being passed along, because
        // asyCheckParams and the asynchronous callbacks read them from there. Overlapping calls on
        // one instance will overwrite each other's values.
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
        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        this.algorithm = algorithm;
        // Decryption leaves encryptFlag and asyKey as they were from earlier calls. The checks
        // below apply those two only when flag == 1.
        this.input = encryptData;
        LogHelper.e("logs", "进入非对称解密流程>>");
        asyCheckParams(2, encryptData, resultCallback, pin);
    }

    /**
     * flag 1 means encrypt and flag 2 means decrypt. Each rejection returns result code -3 through
     * returnResultasy and returns before the dialog is shown, so no dialog is left open on those
     * paths.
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
        // Only algorithm ids 101 and 103 are accepted. These are the same two values signatureData
        // derives from AlgFlag.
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
        // For decryption, empty encrypted data is not rejected here; only the encryption path
        // checks the input length.
        if (flag == 1 && (input == null || input.length == 0)) {
            cInterface.callback(returnResultasy(1, "参数错误：加密内容字段不正确", "-3", null));
            return;
        }
        LogHelper.e(TAG, "参数检验通过，开始初始化>>");
        this.input = input;

        //以下为核心的流程是 检测sdk版本号、初始化sdk、检测平台账号、鉴权、查询业务资料
        showNonTextRoundProcessDialog(context);
        // This is the same chain as in signing, with one extra step: a business-data query runs
        // after login. That query fills the static AlgFlag, CAFlag and PubKeyType, which asypart
        // and later signatures depend on.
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
}
