package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * Implements SecurityService on top of ExternalITFService callbacks. Each public operation checks
 * its arguments, shows a progress dialog, and then runs a chain of asynchronous steps. Each step
 * starts only from the previous step's success callback. Every branch ends in exactly one callback
 * to the caller.
 */
public class SecurityServiceImpl implements SecurityService {
    public static String AlgFlag = "";
    public static String CAFlag = "";
    public static String PubKeyType = "";
    private ExternalITFService externalITFService;
    private SecuritySDKService securitySDKService;
    public static String appId = "";
    private String cert;
    private String applyNum;
    private static Context context;
    private String businessUserID;
    private String businessCode;
    private static SecurePreOperate securePreOperate;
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
        final NetResultVo netResultVo=new NetResultVo();
        // The result code is preset to -3 so that every parameter check below only needs a
        // message. The certificate-missing branch later reuses this object and overrides the code
        // with -6.
        netResultVo.setResultCode("-3");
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
        // Zero is accepted; only negative algorithm identifiers are rejected.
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
        // Both null and zero-length content are rejected before any network call.
        if (pdfBty==null||pdfBty.length==0) {
            netResultVo.setResultDesc("参数错误：签章文件字段不正确");
            resultForShieldInterface.callback(netResultVo);
            return;
        }
        // The dialog is shown only after all checks pass, so the early returns above never leave
        // it open. Every asynchronous branch below calls processFinish.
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
                                // This value is captured here because the final verify call needs
                                // it, several callbacks later.
                                final String platFormID=vo2.getPlatFormId();
                                //登录
                                externalITFService.userLogin(businessUserID,businessCode,new ExternalITFServiceNormalImpl.NetResult() {

                                    @Override
                                    public void getSuccessResult(NetResultVo vo3) {
                                        //取证书
                                        String cert=securitySDKService.getCert(Variables.appId,0, businessUserID);
                                        // No verification is attempted without a local signing
                                        // certificate. The result is -6.
                                        if (cert==null||"".equals(cert)) {
                                            netResultVo.setResultDesc("证书不存在");
                                            netResultVo.setResultCode("-6");
                                            resultForShieldInterface.callback(netResultVo);
                                            processFinish(context);
                                            return;
                                        }
                                        //根据业务编号获取配置信息
                                        externalITFService.busQuery(businessCode,new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(NetResultVo vo4) {
                                                // These are static, so they are shared by all
                                                // instances and overwritten by every busQuery
                                                // success.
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
                                                                // The log uses the Variables fields, which getCert
                                                                // sets and this method does not. They hold whatever
                                                                // values the most recent getCert stored.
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
        final NetResultVo netResultVo = new NetResultVo();
        if (businessUserID == null || businessUserID.equals("")) {
            netResultVo.setResultCode("-3");
            netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
            certServiceImplInterface.callback(netResultVo);
            return;
        }
        // The business code is checked only once certType is 0 or 1. A call with both wrong
        // reports only the certificate-type message.
        if (certType !=1 && certType !=0) {
            netResultVo.setResultCode("-3");
            netResultVo.setResultDesc("参数错误：证书类型字段不正确");
            certServiceImplInterface.callback(netResultVo);
            return;
        }else if(businessCode==null||businessCode.equals("")){
            netResultVo.setResultCode("-3");
            netResultVo.setResultDesc("参数错误：业务编号字段不正确");
            certServiceImplInterface.callback(netResultVo);
            return;
        }

        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        // These are copied into Variables so that later user-log records carry this caller's ids.
        Variables.BusinessCode=businessCode;
        Variables.businessUserID=businessUserID;
        // The dialog is shown only after validation, so the parameter errors above return without
        // touching it.
        showNonTextRoundProcessDialog(context);
        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getFailResult(NetResultVo vo) {
                processFinish(context);
                // The upstream code and message are copied into this method's own result object
                // rather than passing vo through.
                netResultVo.setResultCode(vo.getResultCode());
                netResultVo.setResultDesc(vo.getResultDesc());
                certServiceImplInterface.callback(netResultVo);
            }
            @Override
            public void getSuccessResult(NetResultVo vo) {
                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                @Override
                public void getSuccessResult(NetResultVo vo1) {
                    // The dialog is closed here because everything after this point reads local
                    // storage with no further network calls.
                    processFinish(context);
                    // The key is the user id with "platFormId" appended, e.g. user "u1" gives the
                    // key "u1platFormId". An empty or null value means no certificate, result -6.
                    String platCode=securePreOperate.getPlatCode(businessUserID+"platFormId");
                    LogHelper.e("platCode", platCode);
                    if ("".equals(platCode)||platCode==null) {
                        netResultVo.setResultCode("-6");
                        netResultVo.setResultDesc("证书不存在");
                        certServiceImplInterface.callback(netResultVo);
                        return;
                    }else {
                        String applyNum = securePreOperate.getApplyNum(businessUserID+"ApplyNum");
                        String applyNumState = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
                        // 存在未完成的申请或更新时，视为证书不存在
                        if (!"".equals(applyNum) && applyNum != null|| (!"".equals(applyNumState) && applyNumState != null)) {
                            netResultVo.setResultCode("-6");
                            netResultVo.setResultDesc("证书不存在");
                            certServiceImplInterface.callback(netResultVo);
                            return;
                        } else {
                            // Only null counts as failure (-29). Any other returned string, even
                            // an empty one, is reported as success.
                            String cert = SecuritySDKServiceNormalImpl.getIntence(context).getCert(Variables.appId, certType, businessUserID);
                            if (cert == null) {
                                netResultVo.setResultCode("-29");
                                netResultVo.setResultDesc("获取证书失败");
                                certServiceImplInterface.callback(netResultVo);
                            } else {
                                netResultVo.setResultCode("0");
                                netResultVo.setResultDesc("获取成功");
                                // certType has already been limited to 0 or 1. A value of 1 fills
                                // the encryption certificate field, and 0 fills the signing
                                // certificate field.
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
        final NetResultVo netResultVo = new NetResultVo();
        if (businessUserID == null || businessUserID.equals("")) {
            netResultVo.setResultCode("-3");
            netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
            certServiceImplInterface.callback(netResultVo);
            return;
        }
        if (certType !=1 && certType !=0) {
            netResultVo.setResultCode("-3");
            netResultVo.setResultDesc("参数错误：证书类型字段不正确");
            certServiceImplInterface.callback(netResultVo);
            return;
        }else if(businessCode==null||businessCode.equals("")){
            netResultVo.setResultCode("-3");
            netResultVo.setResultDesc("参数错误：业务编号字段不正确");
            certServiceImplInterface.callback(netResultVo);
            return;
        }else if(equipmentId==null||equipmentId.equals("")){
            netResultVo.setResultCode("-3");
            netResultVo.setResultDesc("参数错误：手机盾设备字段不正确");
            certServiceImplInterface.callback(netResultVo);
            return;
        }

        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        Variables.BusinessCode=businessCode;
        Variables.businessUserID=businessUserID;
        showNonTextRoundProcessDialog(context);
        // This variant starts with initSDKLocal instead of the version and init checks used by the
        // other getCert.
        externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo vo) {
                // The key joins equipment id, user id and "ContainerId", e.g. equipment "e9" and
                // user "u1" give "e9u1ContainerId". The certificate is then read by this container
                // id, not by the user id.
                final String ContainerId = securePreOperate.getPlatCode(equipmentId + businessUserID + "ContainerId");
                if (ContainerId != null && !ContainerId.equals("")) {
                    // "1001" is passed through as given; it is only meaningful to initinalCheck.
                    externalITFService.initinalCheck(businessUserID, businessCode, equipmentId, "1001", new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo vo1) {
                            // The dialog closes before the certificate read, since that read is
                            // local.
                            processFinish(context);
                            // Only null counts as failure (-29). Any other returned string, even
                            // an empty one, is reported as success.
                            String cert = SecuritySDKServiceNormalImpl.getIntence(context).getCert(Variables.appId, certType, ContainerId);
                            if (cert == null) {
                                netResultVo.setResultCode("-29");
                                netResultVo.setResultDesc("获取证书失败");
                                certServiceImplInterface.callback(netResultVo);
                            } else {
                                netResultVo.setResultCode("0");
                                netResultVo.setResultDesc("获取成功");
                                // certType has already been limited to 0 or 1. A value of 1 fills
                                // the encryption certificate field, and 0 fills the signing
                                // certificate field.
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
                    // No stored container for this device and user pair means no certificate, so
                    // initinalCheck is never called.
                    netResultVo.setResultCode("-6");
                    netResultVo.setResultDesc("证书不存在");
                    certServiceImplInterface.callback(netResultVo);
                    processFinish(context);
                }}

                @Override
                public void getFailResult(NetResultVo vo) {
                    // The failure result from initSDKLocal is copied into the shared result object
                    // and returned.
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
