package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.util.Base64;

import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * @Description CCITSecurity实现类
 */
public class SecurityServiceImpl implements SecurityService {
    /**
     * These static fields are shared by all instances, so whichever instance sets them last
     * decides the factory, context and preference helper used by every instance.
     */
    private static ServiceFactory serviceFactory;
    private SecuritySDKService securitySDKService;
    private ExternalITFService externalITFService;
    private ResultVo checkresult;
    private static Context context;
    private String TAG = "SecurityServiceImpl";
    private NetResultVo netResult;
    private String mServiceTime;
    private String userCode;
    private String userName;
    /**
     * The public static flags are read and written across instances; busQuery results overwrite
     * AlgFlag, CAFlag and PubKeyType.
     */
    public static String appId = "";
    public static String AlgFlag = "";
    public static String CAFlag = "";
    public static String PubKeyType = "";
    private static SecurePreOperate securePreOperate;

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
        // A fresh result object is built on every call, so concurrent verifications never share
        // the status object that is passed to the callback.
        final NetResultVo netResult = new NetResultVo();
        // Every early parameter rejection below reports the code set here; only the description
        // changes from check to check.
        netResult.setResultCode("-3");
        // Each parameter check reports through the callback and returns before the progress dialog
        // is shown, so a rejected call never needs processFinish.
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
        // Only the two identifiers 103 and 101 are accepted; any other integer, including 0, is
        // rejected before any network step runs.
        if (103 != algorithm && 101 != algorithm) {
            netResult.setResultDesc("\u53c2\u6570\u9519\u8bef\uff1a\u6458\u8981\u7b97\u6cd5\u6807\u8bc6\u5b57\u6bb5\u4e0d\u6b63\u786e");
            resultForShield.callback(netResult);
            return;
        }
        // An empty array counts as missing, the same as null, for both the original data and the
        // signature.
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
        // The arguments are also kept on the instance, so a later call on the same object
        // overwrites the values of an earlier call. The callbacks below read the final parameters
        // instead, so they are not affected.
        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        this.algorithm = algorithm;
        this.input = input;
        this.cert = cert;
        this.sign = sign;
        this.signStructType = signStructType;
        //检测sdk版本号
        LogHelper.e("\u5f00\u59cb\u68c0\u6d4b\u7248\u672c","--->>");
        // The steps run strictly in this order: version check, SDK init check, platform account
        // check, login, certificate lookup, business query, then local verification. Each step
        // starts only from the previous step's success callback.
        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo successResult) {
                // Every failure branch in this chain passes the failing step's own result object
                // to the caller unchanged, then closes the dialog.
                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo netResultVo) {
                        externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo successResult) {
                                externalITFService.userLogin(businessUserID, businessCode,new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getSuccessResult(NetResultVo successResult) {
                                        // The local certificate is looked up by the global
                                        // Variables.appId and the business user ID. Only whether
                                        // it exists is used; verification below uses the cert
                                        // argument instead.
                                        String mCert = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getCert(Variables.appId, 0, businessUserID);
                                        // A null or empty local certificate ends the flow with
                                        // code -6 and closes the dialog. The business query is
                                        // never made in that case.
                                        if(mCert==null||"".equals(mCert)){
                                            netResult.setResultDesc("\u8bc1\u4e66\u4e0d\u5b58\u5728");
                                            netResult.setResultCode("-6");
                                            resultForShield.callback(netResult);
                                            processFinish(context);
                                            return ;
                                        }
                                        externalITFService.busQuery(businessCode,new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(NetResultVo successResult) {
                                                // These statics are overwritten by every business
                                                // query, in this method and in envelopedData alike,
                                                // so all instances see the most recent values.
                                                AlgFlag = successResult.getAlgFlag();
                                                CAFlag = successResult.getCAFlag();
                                                PubKeyType = successResult.getPubKeyType();
                                                LogHelper.e("-----\u9a8c\u7b7e\u5165\u53c2--\u7b97\u6cd5\u6807\u8bc6--->>",algorithm+"");
                                                LogHelper.e("-----\u9a8c\u7b7e\u5165\u53c2--\u8bc1\u4e66--->>",cert);
                                                LogHelper.e("-----\u9a8c\u7b7e\u5165\u53c2--\u7b7e\u540d\u539f\u6587--->>", Base64.encodeToString(input,0));
                                                LogHelper.e("-----\u9a8c\u7b7e\u5165\u53c2--\u7b7e\u540d\u503c--->>", Base64.encodeToString(sign,0));
                                                final int value;
                                                // A non-empty signStructType selects the extended
                                                // verification overload, which takes the struct type
                                                // and an extra fixed string. Null or empty uses the
                                                // plain four-argument form.
                                                if(signStructType!=null&&!"".equals(signStructType)){
                                                    LogHelper.e("---------->","\u5e7f\u897fso\u9a8c\u7b7e");
                                                    value = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).verifySignature(algorithm, cert, input, sign,signStructType,"\u6269\u5c55\u5b57\u6bb5");
                                                }else{
                                                    value = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).verifySignature(algorithm, cert, input, sign);
                                                }
                                                LogHelper.e("-----\u9a8c\u7b7e\u7ed3\u679c\u7801--->>", successResult+"");
                                                final String ret = algorithm+cert+Base64.encodeToString(sign,0)+Base64.encodeToString(sign,0);
                                                // The SDK's integer result is mapped to two
                                                // outcomes: 0 becomes result code "0", and any other
                                                // value becomes "1". Lower-level codes are not
                                                // passed on.
                                                if (value == 0) {
                                                    netResult.setResultDesc("\u9a8c\u7b7e\u6210\u529f");
                                                    netResult.setResultCode("0");
                                                    resultForShield.callback(netResult);
                                                    // The user log uses the global Variables values, not
                                                    // this call's arguments. The callback fires before
                                                    // the log is written and before the dialog closes.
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
        try {
            checkresult = securitySDKService.checkPin(pwd,Cfca);
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.e("-----sdk\u9a8cpin\u7ed3\u679c---->",checkresult.getResultCode()+"-----"+checkresult.getResidueTime());
            return "\u9a8cpin\u5931\u8d25";
        }
        // On -50 (locked), the count read before the call is incremented. On -13 (wrong PIN), the
        // count is re-read and incremented. On 0 it is reset to 0.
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
        // Result codes other than -50, 0 and -13 leave the stored count unchanged and return an
        // empty string.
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
        try {
            checkresult = securitySDKService.checkPin(pwd, businessUserID);
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.e("-----sdk\u9a8cpin\u7ed3\u679c---->",checkresult.getResultCode()+"-----"+checkresult.getResidueTime());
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

    //业务系统用户标识
    private String businessUserID;
    //业务系统编号
    private String businessCode;
    // 签名/验签请求算法 103 或 101
    private int algorithm;
    //签名（原文）
    private byte[] input;
    //用户证书实体数据 在同步操作中是业务数据签名者 X509 证书实体内容，在异步操作中是签名者信息标识(任意，不为空)
    private String cert;
    //待验签签名值
    private byte[] sign;
    //验签签名头标识
    private String signStructType = "";
    //内容加密算法
    private int contentEncryAlgorithm;
    //加密密钥加密算法
    private int encryKeyAlgorithm;
    //数字信封数据
    private String envelopedData;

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
        LogHelper.e("\u6253\u5370\u5165\u53c2-1-------\u300b\u300b", businessUserID);
        LogHelper.e("\u6253\u5370\u5165\u53c2-2-------\u300b\u300b", businessCode);
        LogHelper.e("\u6253\u5370\u5165\u53c2-3-------\u300b\u300b", contentEncryAlgorithmCode);
        LogHelper.e("\u6253\u5370\u5165\u53c2-4-------\u300b\u300b", encryKeyAlgorithmCode);
        LogHelper.e("\u6253\u5370\u5165\u53c2-5-------\u300b\u300b", originalData == null ? "null" : String.valueOf(originalData.length));
        LogHelper.e("\u6253\u5370\u5165\u53c2-6-------\u300b\u300b", publicKey);
        // The instance fields are assigned before validation, so even a rejected call replaces the
        // stored business user, code, data and certificate.
        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        // Both algorithm codes are parsed with Integer.parseInt before any check, so null or
        // non-numeric text throws instead of reaching the callback.
        this.contentEncryAlgorithm = Integer.parseInt(contentEncryAlgorithmCode);
        this.encryKeyAlgorithm = Integer.parseInt(encryKeyAlgorithmCode);
        this.input = originalData;
        this.cert = publicKey;
        LogHelper.e("logs", "\u8fdb\u5165\u5c01\u88c5\u6570\u5b57\u8bc1\u4e66\u5bc6\u6d41\u7a0b>>");
        // These rejections reuse the netResult instance field rather than a new object, so the
        // callback receives the shared field.
        if (businessUserID == null || "".equals(businessUserID)) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("\u53c2\u6570\u9519\u8bef\uff1a\u4e1a\u52a1\u7528\u6237\u6807\u8bc6\u5b57\u6bb5\u4e0d\u6b63\u786e");
            rInterface.callback(netResult);
            return;
        }
        if (businessCode == null || "".equals(businessCode)) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("\u53c2\u6570\u9519\u8bef\uff1a\u4e1a\u52a1\u7f16\u53f7\u5b57\u6bb5\u4e0d\u6b63\u786e");
            rInterface.callback(netResult);
            return;
        }
        // Content encryption accepts only 201 or 202. Key encryption accepts only 101, 102 or 103.
        if (contentEncryAlgorithm != 201 && contentEncryAlgorithm != 202) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("\u53c2\u6570\u9519\u8bef\uff1a\u5185\u5bb9\u52a0\u5bc6\u7b97\u6cd5\u6807\u8bc6");
            rInterface.callback(netResult);
            return;
        }
        if (encryKeyAlgorithm != 101 && encryKeyAlgorithm != 102 && encryKeyAlgorithm != 103) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("\u53c2\u6570\u9519\u8bef\uff1a\u52a0\u5bc6\u5bc6\u94a5\u52a0\u5bc6\u7b97\u6cd5\u6807\u8bc6");
            rInterface.callback(netResult);
            return;
        }
        // An empty originalData is rejected, the same as null.
        if (originalData == null || originalData.length == 0) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("\u53c2\u6570\u9519\u8bef\uff1a\u52a0\u5bc6\u5185\u5bb9");
            rInterface.callback(netResult);
            return;
        }
        if (publicKey == null || "".equals(publicKey)) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("\u53c2\u6570\u9519\u8bef\uff1aX509\u8bc1\u4e66");
            rInterface.callback(netResult);
            return;
        }
        LogHelper.e(TAG, "\u53c2\u6570\u68c0\u9a8c\u901a\u8fc7\uff0c\u5f00\u59cb\u521d\u59cb\u5316>>");
        // The dialog opens only after every parameter has passed, so each later branch must end
        // with processFinish.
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
                                // This chain uses userLoginForSignature, where verifySignature
                                // uses userLogin. Its success result supplies the user code, user
                                // name and server time kept on the instance.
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
                                                // After the business query succeeds, the flow
                                                // continues in asypart with step 3 and an empty
                                                // extra argument. The dialog is not closed here.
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

}
