package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;

import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.IdentityAuditActivityResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.InputActivationCodeVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ReviewActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinByAuthVo;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinDialogActivityResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SystemInfoUtil;

/**
 * Drives both certificate flows: a business-query path that ends in identity audit, and an
 * activation-code path. Each ends by reporting one result to the caller's callback and then saving
 * the PFX certificate in the background.
 */
public class CertServiceImpl implements CertService {
    /**来自用户传入的业务标识*/
    private String businessCode;
    /**业务侧用户ID*/
    private String businessUserID;
    /**来自用户传入的流水号*/
    private String serialNo;
    /**用户资料*/
    private User user;

    /**缓存的context对象*/
    private static Context context;

    /**申请证书时上送的标志*/
    private String FLAG;

    /**视图层接口*/
    private ViewService viewService;
    /**对外接口层接口*/
    private ExternalITFService externalITFService;
    /**安全与加密接口*/
    private SecuritySDKService securitySDKService;

    /**
     * 业务查询后启动身份审核，再（按需设置PIN后）申请证书
     */
    private void queryBusiness(final ResultForShieldInterface certServiceImplInterface, final String pin) {
        externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getFailResult(NetResultVo netResultVo) {
                // A failed business query ends the flow here. No identity audit is shown.
                certServiceImplInterface.callback(netResultVo);
                processFinish(context);
            }

            @Override
            public void getSuccessResult(NetResultVo netResultVo) {
                LogHelper.e("---queryBusiness-->", businessCode+"666");
                // The waiting dialog is closed before the audit screen opens, so it does not cover
                // that screen.
                dismissRoundProcessDialog(context);
                viewService.showIdentityAuditActivity(context, new IdentityAuditActivityResultVo() {
                    @Override
                    public void indentutyAuditActivityCallBack(final Context contextFroIdenAudit) {
                        //识别成功,启动输入pin码页面
                        if ("".equals(pin)){
                            viewService.showSetPinDialogActivity(context, new SetPinDialogActivityResultVo() {
                                @Override
                                public void SetPinDialogActivityCallBack(final Context contextFromSetPin, String pinResult) {
                                    // A null PIN from the dialog ends this branch silently. The
                                    // caller's callback is not invoked, and no finish call is
                                    // made.
                                    if (pinResult!=null){
                                        LogHelper.e("-----businessCode-->>","-->"+businessCode);
                                        LogHelper.e("-----businessUserID-->>","-->"+businessUserID);
                                        LogHelper.e("-----pinResult-->>","-->***");
                                        LogHelper.e("-----getUserName-->>","-->"+user.getUserName());
                                        LogHelper.e("-----getCardType-->>","-->"+user.getCardType());
                                        LogHelper.e("-----getCardNum-->>","-->"+user.getCardNum());
                                        LogHelper.e("-----getCity-->>","-->"+user.getCity());
                                        LogHelper.e("-----getProvince-->>","-->"+user.getProvince());
                                        LogHelper.e("-----getEmail-->>","-->"+businessCode);
                                        LogHelper.e("-----getMobilePhone-->>","-->"+user.getMobilePhone());
                                        LogHelper.e("-----getUnitName-->>","-->"+user.getUnitName());
                                        LogHelper.e("-----getUserOrg-->>","-->"+user.getUserOrg());
                                        LogHelper.e("-----getGender-->>","-->"+user.getGender());
                                        LogHelper.e("-----getPostalCode-->>","-->"+user.getPostalCode());
                                        LogHelper.e("-----getAddress-->>","-->"+user.getAddress());
                                        LogHelper.e("-----getCountryName-->>","-->"+user.getCountryName());
                                        LogHelper.e("-----getAlgFlag-->>","-->"+netResultVo.getAlgFlag());
                                        LogHelper.e("-----getCAFlag-->>","-->"+netResultVo.getCAFlag());
                                        LogHelper.e("-----getPubKeyType-->>","-->"+netResultVo.getPubKeyType());
                                        LogHelper.e("-----FLAG-->>","-->"+FLAG);

                                        // The progress dialog is attached to the PIN screen's
                                        // context, not the cached one, so the same context is used
                                        // when the flow finishes.
                                        showNonTextRoundProcessDialog(contextFromSetPin);

                                        // The request takes the whole user object and also its
                                        // fields one by one. The email argument is
                                        // user.getEmail(), even though the log line above prints
                                        // businessCode under that label.
                                        externalITFService.applyCertForActivity(user,
                                                businessCode,
                                                businessUserID,
                                                pinResult,
                                                user.getUserName(),
                                                user.getCardType(),
                                                user.getCardNum(),
                                                user.getCity(),
                                                user.getProvince(),
                                                user.getEmail(),
                                                user.getMobilePhone(),
                                                user.getUnitName(),
                                                user.getUserOrg(),
                                                user.getGender(),
                                                user.getPostalCode(),
                                                user.getAddress(),
                                                user.getCountryName(),
                                                netResultVo.getAlgFlag(),
                                                netResultVo.getCAFlag(),
                                                netResultVo.getPubKeyType(),
                                                FLAG,
                                                new ExternalITFServiceNormalImpl.NetResult() {
                                                    @Override
                                                    public void getSuccessResult(final NetResultVo netResultVo) {
                                                        // Result code "0" means the certificate was issued.
                                                        // "1" shows the review screen before reporting. Any
                                                        // other code is passed straight to the caller.
                                                        if ("0".equals(netResultVo.getResultCode())){
                                                            LogHelper.e("-----主流程开始1-->>","savePfxCert");
                                                            LogHelper.e("-----主流程开始2-->>",netResultVo.getResultDesc());
                                                            LogHelper.e("-----主流程开始3-->>",netResultVo.getCertID());
                                                            LogHelper.e("-----主流程开始4-->>",netResultVo.getSignCert());
                                                            LogHelper.e("-----主流程开始5-->>",netResultVo.getEncCert());
                                                            LogHelper.e("-----主流程开始6-->>","***");
                                                            LogHelper.e("-----主流程开始7-->>",businessUserID);
                                                            // The caller is told of success before the
                                                            // certificate is saved. The save runs afterwards,
                                                            // and its outcome is not reported to anyone.
                                                            processFinish(contextFromSetPin);
                                                            certServiceImplInterface.callback(netResultVo);
                                                            // The save uses the certificate ID, signing cert,
                                                            // encryption cert and PFX PIN from this response,
                                                            // keyed by the business-side user ID.
                                                            externalITFService.savePfxCert(netResultVo.getCertID(),
                                                                    netResultVo.getSignCert(),
                                                                    netResultVo.getEncCert(),
                                                                    netResultVo.getPfxCertPin(),
                                                                    businessUserID,
                                                                    new ExternalITFServiceNormalImpl.NetResult() {
                                                                        @Override
                                                                        public void getSuccessResult(NetResultVo netResultVo) {

                                                                        }

                                                                        @Override
                                                                        public void getFailResult(NetResultVo netResultVo) {

                                                                        }
                                                                    });
                                                        }else if ("1".equals(netResultVo.getResultCode())){
                                                            // For code "1", the callback and finish wait until
                                                            // the user leaves the review screen.
                                                            viewService.showReviewActivity(contextFromSetPin, new ReviewActivityInterface() {
                                                                @Override
                                                                public void reviewActivityCallBack() {
                                                                    certServiceImplInterface.callback(netResultVo);
                                                                    processFinish(contextFromSetPin);
                                                                }
                                                            });
                                                        }
                                                        else {
                                                            certServiceImplInterface.callback(netResultVo);
                                                            processFinish(contextFromSetPin);
                                                        }
                                                    }

                                                    @Override
                                                    public void getFailResult(NetResultVo netResultVo) {
                                                        certServiceImplInterface.callback(netResultVo);
                                                        processFinish(contextFromSetPin);
                                                    }
                                                });
                                    }
                                }
                            });
                        }else {
                            // A PIN was supplied by the caller, so the request goes out directly.
                            // Dialogs and finish calls use the audit screen's context.
                            showNonTextRoundProcessDialog(contextFroIdenAudit);
                            LogHelper.e("---传pin模式-->",""+String.valueOf(context));
                            externalITFService.applyCertForActivity(user,
                                    businessCode,
                                    businessUserID,
                                    pin,
                                    user.getUserName(),
                                    user.getCardType(),
                                    user.getCardNum(),
                                    user.getCity(),
                                    user.getProvince(),
                                    user.getEmail(),
                                    user.getMobilePhone(),
                                    user.getUnitName(),
                                    user.getUserOrg(),
                                    user.getGender(),
                                    user.getPostalCode(),
                                    user.getAddress(),
                                    user.getCountryName(),
                                    netResultVo.getAlgFlag(),
                                    netResultVo.getCAFlag(),
                                    netResultVo.getPubKeyType(),
                                    FLAG,
                                    new ExternalITFServiceNormalImpl.NetResult() {
                                        @Override
                                        public void getSuccessResult(final NetResultVo netResultVo) {
                                            if ("0".equals(netResultVo.getResultCode())){
                                                LogHelper.e("-----主流程开始1-->>","savePfxCert");
                                                LogHelper.e("-----主流程开始2-->>",netResultVo.getResultDesc());
                                                LogHelper.e("-----主流程开始3-->>",netResultVo.getCertID());
                                                LogHelper.e("-----主流程开始4-->>",netResultVo.getSignCert());
                                                LogHelper.e("-----主流程开始5-->>",netResultVo.getEncCert());
                                                LogHelper.e("-----主流程开始6-->>","***");
                                                LogHelper.e("-----主流程开始7-->>",businessUserID);
                                                // In this branch the callback runs before the finish
                                                // call. In the dialog branch above, the order is the
                                                // other way round.
                                                certServiceImplInterface.callback(netResultVo);
                                                processFinish(contextFroIdenAudit);
                                                externalITFService.savePfxCert(netResultVo.getCertID(),
                                                        netResultVo.getSignCert(),
                                                        netResultVo.getEncCert(),
                                                        netResultVo.getPfxCertPin(),
                                                        businessUserID,
                                                        new ExternalITFServiceNormalImpl.NetResult() {
                                                            @Override
                                                            public void getSuccessResult(NetResultVo netResultVo) {

                                                            }

                                                            @Override
                                                            public void getFailResult(NetResultVo netResultVo) {

                                                            }
                                                        });
                                            }else if ("1".equals(netResultVo.getResultCode())){
                                                viewService.showReviewActivity(contextFroIdenAudit, new ReviewActivityInterface() {
                                                    @Override
                                                    public void reviewActivityCallBack() {
                                                        certServiceImplInterface.callback(netResultVo);
                                                        processFinish(contextFroIdenAudit);
                                                    }
                                                });
                                            }
                                            else {
                                                certServiceImplInterface.callback(netResultVo);
                                                processFinish(contextFroIdenAudit);
                                            }
                                        }

                                        @Override
                                        public void getFailResult(NetResultVo netResultVo) {
                                            certServiceImplInterface.callback(netResultVo);
                                            processFinish(contextFroIdenAudit);
                                        }
                                    });
                        }
                    }
                });
            }
        });
    }

    /**
     * 分析证书的公钥信息
     */
    @Override
    public String analysisCert(String cert) {
        // The certificate string is turned into bytes with the platform default charset before
        // parsing.
        CertInfo temp =  securitySDKService.analysisCert(cert.getBytes());
        // If the certificate cannot be parsed, an empty string is returned instead of null.
        if (temp == null){
            return "";
        }
        return temp.getPubkey();
    }

    /**
     * 以激活码授权方式申请证书的服务接口
     * <br/>
     * 1.校验SDK并注册
     * 2.业务查询，并输入、验证激活码
     * 3.未传入PIN时启动设置PIN界面，然后申请证书
     */
    @Override
    public void applyCertByAuth(final String serialNo, final String businessCode, final String pin, final ResultForShieldInterface resultForShield) {


        // Both validation failures report result code "-3", each with its own description.
        NetResultVo r = new NetResultVo();
        r.setResultCode("-3");

        // serialNo must be 1 to 32 characters long. A null value throws here before any callback
        // runs.
        if (serialNo.length()>32||serialNo.length()==0){
            //参数错误
            r.setResultDesc("业务用户标识字段不正确");
            resultForShield.callback(r);
            return;
        }

        // businessCode must be 1 to 10 characters long. For example, "1234567890" passes and
        // "12345678901" is rejected.
        if(businessCode.length()>10||businessCode.length()==0){
            r.setResultDesc("业务编号字段不正确");
            resultForShield.callback(r);
            return;
        }
        // These values are stored only after both checks pass. They are kept on the instance and
        // also in the shared Variables, which later steps read.
        this.businessCode = businessCode;
        this.serialNo = serialNo;
        Variables.BusinessCode = businessCode;
        Variables.serialNo= serialNo;
        // This dialog stays open through the version check, SDK check, platform-code check,
        // registration and business query. It closes only when the activation-code screen opens,
        // or through a finish call on failure.
        showNonTextRoundProcessDialog(context);

        // The steps run strictly in sequence. Each one starts only from the previous step's
        // success callback, and any failure reports to the caller and ends the flow.
        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getFailResult(NetResultVo netResultVo) {
                resultForShield.callback(netResultVo);
                processFinish(context);
            }

            @Override
            public void getSuccessResult(NetResultVo netResultVo) {
                LogHelper.e("------>>","checkSdkVersion");
                //SDK初始化核验
                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo netResultVo) {
                        LogHelper.e("------>>","checkInitSDK");
                        externalITFService.checkPlatCodeForAuth(businessCode,new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo netResultVo) {
                                LogHelper.e("------>>","checkPlatCodeForAuth");
                                //第三步：获得IMEI
                                SystemInfoUtil systemInfoUtil = new SystemInfoUtil(context);
                                String IMEI = systemInfoUtil.getIMEI();
                                // Registration sends the business user ID currently held in
                                // Variables. That value is only replaced after the activation code
                                // has been verified further down.
                                externalITFService.register(Variables.businessUserID,IMEI,
                                        Variables.CipherEquipmentID,
                                        ConstantPartOfURL.sysflag_code,
                                        new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(NetResultVo netResultVo) {
                                                LogHelper.e("------>>","register");
                                                LogHelper.e("----平台账号-->>",netResultVo.getPlatFormId());
                                                //第四步：业务查询
                                                externalITFService.bussQueryForAuth(businessCode,
                                                        new ExternalITFServiceNormalImpl.NetResult() {
                                                            @Override
                                                            public void getSuccessResult(NetResultVo netResultVo) {
                                                                LogHelper.e("------>>","bussQueryForAuth");

                                                                //结束等待
                                                                dismissRoundProcessDialog(context);
                                                                // The activation-code screen gets the validated
                                                                // serial number and business code. The key the user
                                                                // enters comes back through the callback.
                                                                viewService.showInputActivationCodeActivity(context,
                                                                        serialNo,
                                                                        businessCode,
                                                                        new InputActivationCodeVo() {
                                                                            @Override
                                                                            public void inputActivationCodeCallBack(final String key) {
                                                                                LogHelper.e("------>>","showInputActivationCodeActivity"+businessCode);
                                                                                //第五步：验证应用激活码
                                                                                externalITFService.verifyActionCode(key,
                                                                                        new ExternalITFServiceNormalImpl.NetResult() {
                                                                                            @Override
                                                                                            public void getSuccessResult(NetResultVo result) {
                                                                                                LogHelper.e("----激活码--》》","验证成功");
                                                                                                LogHelper.e("----businessUserId激活码-->>",result.getBusinessUserID());
                                                                                                // The user ID returned by verification replaces the
                                                                                                // global value. The later certificate request and
                                                                                                // the PFX save both read it from Variables.
                                                                                                Variables.businessUserID = result.getBusinessUserID();
                                                                                                // As in queryBusiness, only an empty pin opens the
                                                                                                // PIN dialog.
                                                                                                if ("".equals(pin)){
                                                                                                    //需要输入pin
                                                                                                    viewService.showSetPinDialogByAuthActivity(context, new SetPinByAuthVo() {
                                                                                                        @Override
                                                                                                        public void setPinByAuthCallBack(final Context context_fromPin, String pin) {
                                                                                                            showNonTextRoundProcessDialog(context_fromPin);
                                                                                                            //第六步：调用授权方式申请证书
                                                                                                            LogHelper.e("----ByAuth-1-businessCode->>", businessCode);
                                                                                                            LogHelper.e("----ByAuth-2-businessUserID->>", Variables.businessUserID);
                                                                                                            LogHelper.e("----ByAuth-3-key->>", "***");
                                                                                                            LogHelper.e("----ByAuth-4-pin->>", "***");
                                                                                                            LogHelper.e("----ByAuth-5-alg->>", result.getAlgFlag());
                                                                                                            LogHelper.e("----ByAuth-6-keytype->>", result.getPubKeyType());
                                                                                                            // The trailing "1001" is a fixed argument sent with
                                                                                                            // every activation-code request.
                                                                                                            externalITFService.applyCertByAuthForActivity(businessCode,
                                                                                                                    Variables.businessUserID, key, pin,
                                                                                                                    result.getAlgFlag(), result.getPubKeyType(),
                                                                                                                    "1001", new ExternalITFServiceNormalImpl.NetResult() {
                                                                                                                        @Override
                                                                                                                        public void getSuccessResult(NetResultVo netResultVo) {
                                                                                                                            // Any success callback counts as success here,
                                                                                                                            // whatever its result code. Unlike queryBusiness,
                                                                                                                            // there is no check for "0" or "1".
                                                                                                                            resultForShield.callback(netResultVo);
                                                                                                                            processFinish(context_fromPin);
                                                                                                                            // The save reads the certificate fields from the
                                                                                                                            // global Variables rather than from this response.
                                                                                                                            // It depends on the request having filled them in
                                                                                                                            // first.
                                                                                                                            externalITFService.savePfxCert(Variables.CertId, Variables.SignCert, Variables.EncrptCert, Variables.PfxCertPin, Variables.businessUserID,
                                                                                                                                    new ExternalITFServiceNormalImpl.NetResult() {
                                                                                                                                        @Override
                                                                                                                                        public void getSuccessResult(NetResultVo netResultVo) {

                                                                                                                                        }

                                                                                                                                        @Override
                                                                                                                                        public void getFailResult(NetResultVo netResultVo) {

                                                                                                                                        }
                                                                                                                                    });
                                                                                                                        }

                                                                                                                        @Override
                                                                                                                        public void getFailResult(NetResultVo netResultVo) {
                                                                                                                            resultForShield.callback(netResultVo);
                                                                                                                            processFinish(context_fromPin);
                                                                                                                        }
                                                                                                                    });
                                                                                                        }
                                                                                                    });
                                                                                                }else {
                                                                                                    //无需输入pin
                                                                                                    externalITFService.applyCertByAuthForActivity(businessCode,
                                                                                                            Variables.businessUserID, key, pin,
                                                                                                            result.getAlgFlag(), result.getPubKeyType(),
                                                                                                            "1001", new ExternalITFServiceNormalImpl.NetResult() {
                                                                                                                @Override
                                                                                                                public void getSuccessResult(NetResultVo netResultVo) {
                                                                                                                    resultForShield.callback(netResultVo);
                                                                                                                    // With no PIN screen in this branch, the finish uses
                                                                                                                    // the cached context.
                                                                                                                    processFinish(context);
                                                                                                                    externalITFService.savePfxCert(Variables.CertId, Variables.SignCert, Variables.EncrptCert, Variables.PfxCertPin, Variables.businessUserID,
                                                                                                                            new ExternalITFServiceNormalImpl.NetResult() {
                                                                                                                                @Override
                                                                                                                                public void getSuccessResult(NetResultVo netResultVo) {

                                                                                                                                }

                                                                                                                                @Override
                                                                                                                                public void getFailResult(NetResultVo netResultVo) {

                                                                                                                                }
                                                                                                                            });
                                                                                                                }

                                                                                                                @Override
                                                                                                                public void getFailResult(NetResultVo netResultVo) {
                                                                                                                    resultForShield.callback(netResultVo);
                                                                                                                    processFinish(context);
                                                                                                                }
                                                                                                            });
                                                                                                }
                                                                                            }

                                                                                            @Override
                                                                                            public void getFailResult(NetResultVo netResultVo) {
                                                                                                LogHelper.e("----激活码--》》","验证失败");
                                                                                                resultForShield.callback(netResultVo);
                                                                                                processFinish(context);
                                                                                            }
                                                                                        });
                                                                            }
                                                                        });

                                                            }

                                                            @Override
                                                            public void getFailResult(NetResultVo netResultVo) {
                                                                resultForShield.callback(netResultVo);
                                                                processFinish(context);
                                                            }
                                                        });
                                            }

                                            @Override
                                            public void getFailResult(NetResultVo netResultVo) {
                                                resultForShield.callback(netResultVo);
                                                processFinish(context);
                                            }
                                        });

                            }

                            @Override
                            public void getFailResult(NetResultVo netResultVo) {
                                resultForShield.callback(netResultVo);
                                processFinish(context);
                            }
                        });
                    }

                    @Override
                    public void getFailResult(NetResultVo netResultVo) {
                        resultForShield.callback(netResultVo);
                        processFinish(context);
                    }
                });
            }
        });
    }


    /**获取证书的服务接口*/
    @Override
    public String getCert(String userCode) {
        // The certificate is looked up using the global appId, the fixed value 1, and the given
        // user code.
        return securitySDKService.getCert(Variables.appId, 1, userCode);
    }

}
