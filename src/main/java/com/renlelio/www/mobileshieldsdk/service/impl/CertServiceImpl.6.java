package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ReviewActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinDialogActivityResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SystemInfoUtil;

import java.net.URLDecoder;

public class CertServiceImpl implements CertService {

    private SecuritySDKService securitySDKService;
    private ExternalITFService externalITFService;
    private ViewService viewService;
    private static Context context;

    private String businessUserID;
    private String businessCode;
    private String SignCertSn;
    private String startDate;
    private int month;

    public static SecurePreOperate securePreOperate;
    /*********
     * 算法标识
     *********/
    private String AlgFlag;
    private String FLAG;

    public void checkCertReissue(final String pin, final ResultForShieldInterface resultForShield) {
        LogHelper.e("--进入-checkCertReissue--success->>", "补办");
        String imei = new SystemInfoUtil(context).getIMEI();
        // businessCode and businessUserID are read from the instance fields here, and in the code
        // shown only updateCert assigns them. Calling this first sends whatever values are
        // currently stored.
        externalITFService.checkCertReissue(businessCode, businessUserID, imei, new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo vo) {
                // Transport success alone is not enough. Only result code "0" proceeds; any other
                // code is forwarded to the caller as-is.
                if ("0".equals(vo.getResultCode())) {
                    LogHelper.e("---checkCertReissue--success->>", "补办");
                    // store the user information returned by the server
                    Variables.city = vo.getCity();
                    // Province, name, unit, org and address arrive URL-encoded and are decoded
                    // with the platform default charset. The remaining fields are stored verbatim
                    // in the global Variables.
                    Variables.Province = URLDecoder.decode(vo.getProvince());
                    Variables.UserEmail = vo.getUserEmail();
                    Variables.UserMobile = vo.getUserMobile();
                    Variables.UserName = URLDecoder.decode(vo.getUserName());
                    Variables.unitname = URLDecoder.decode(vo.getUnit());
                    Variables.userorg = URLDecoder.decode(vo.getOrg());
                    Variables.Sex = vo.getSex();
                    Variables.CountryName = vo.getCountryName();
                    Variables.Zip = vo.getZip();
                    Variables.Adress = URLDecoder.decode(vo.getAdress());
                    Variables.SignCertSn = vo.getSignCertSn();
                    Variables.EncCertSn = vo.getEncCertSn();
                    Variables.Extend1 = vo.getExtend1();
                    Variables.Extend2 = vo.getExtend2();
                    Variables.Extend3 = vo.getExtend3();
                    Variables.Extend4 = vo.getExtend4();
                    Variables.Extend5 = vo.getExtend5();
                    // The authorization query supplies the key type, certificate number and
                    // certificate type that certReissue needs.
                    externalITFService.bussQueryForAuth(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(final NetResultVo result) {
                            LogHelper.e("---bussQueryForAuth--success->>", "补办");
                            // Only the exact empty string opens the PIN-setting screen. A null pin
                            // does not match here and goes to the else branch, where it is passed
                            // on unchanged as the PIN.
                            if ("".equals(pin)) {
                                // The progress dialog is dismissed before the PIN screen opens.
                                // The callback then shows a new one on the context handed back by
                                // that screen, so later processFinish calls use contextFromSetPin,
                                // not the static context.
                                dismissRoundProcessDialog(context);
                                viewService.showSetPinDialogActivity(context, new SetPinDialogActivityResultVo() {
                                    @Override
                                    public void SetPinDialogActivityCallBack(final Context contextFromSetPin, String newPin) {
                                        showNonTextRoundProcessDialog(contextFromSetPin);
                                        // The algorithm flag comes from the global Variables, not
                                        // from the AlgFlag field of this class.
                                        externalITFService.certReissue(newPin, Variables.AlgFlag, result.getPubKeyType(), result.getCertificateNum(), result.getCertificateType(), businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(final NetResultVo certResult) {
                                                processFinish(contextFromSetPin);
                                                // FLAG is an instance field, and it alone picks the
                                                // branch. "1001" saves locally and returns a
                                                // stripped result; any other value routes through
                                                // the review screen.
                                                if ("1001".equals(FLAG)) {
                                                    // savePfxCert reads the certificate material as
                                                    // arguments before the lines below clear it. Its
                                                    // outcome does not affect the caller, because both
                                                    // of its callbacks are empty. The caller's callback
                                                    // fires right after, without waiting for the save to
                                                    // finish.
                                                    externalITFService.savePfxCert(certResult.getCertID(), certResult.getSignCert(), certResult.getEncCert(), certResult.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                        @Override
                                                        public void getSuccessResult(NetResultVo saveResult) {
                                                        }

                                                        @Override
                                                        public void getFailResult(NetResultVo saveResult) {
                                                        }
                                                    });
                                                    // the certificate material is not handed back to the caller
                                                    certResult.setSignCert(null);
                                                    certResult.setEncCert(null);
                                                    certResult.setPfxCertPin(null);
                                                    certResult.setCertID(null);
                                                    resultForShield.callback(certResult);
                                                } else {
                                                    // On this path the caller is only notified after the
                                                    // review screen reports back, and certResult still
                                                    // holds the certificate fields. processFinish
                                                    // therefore runs twice: once above and once after
                                                    // the review.
                                                    viewService.showReviewActivity(context, new ReviewActivityInterface() {
                                                        @Override
                                                        public void reviewActivityCallBack() {
                                                            resultForShield.callback(certResult);
                                                            processFinish(contextFromSetPin);
                                                        }
                                                    });
                                                }
                                            }

                                            @Override
                                            public void getFailResult(NetResultVo certResult) {
                                                resultForShield.callback(certResult);
                                                processFinish(contextFromSetPin);
                                            }
                                        });
                                    }
                                });
                            } else {
                                externalITFService.certReissue(pin, Variables.AlgFlag, result.getPubKeyType(), result.getCertificateNum(), result.getCertificateType(), businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getSuccessResult(final NetResultVo certResult) {
                                        processFinish(context);
                                        if ("1001".equals(FLAG)) {
                                            // Same save-then-strip sequence as the PIN-dialog
                                            // branch, using the caller's pin and the shared
                                            // context.
                                            externalITFService.savePfxCert(certResult.getCertID(), certResult.getSignCert(), certResult.getEncCert(), certResult.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getSuccessResult(NetResultVo saveResult) {
                                                }

                                                @Override
                                                public void getFailResult(NetResultVo saveResult) {
                                                }
                                            });
                                            // the certificate material is not handed back to the caller
                                            certResult.setSignCert(null);
                                            certResult.setEncCert(null);
                                            certResult.setPfxCertPin(null);
                                            certResult.setCertID(null);
                                            resultForShield.callback(certResult);
                                        } else {
                                            // The caller is notified only once the review screen
                                            // returns. The certificate fields are left in the
                                            // result here.
                                            viewService.showReviewActivity(context, new ReviewActivityInterface() {
                                                @Override
                                                public void reviewActivityCallBack() {
                                                    resultForShield.callback(certResult);
                                                    processFinish(context);
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void getFailResult(NetResultVo certResult) {
                                        resultForShield.callback(certResult);
                                        processFinish(context);
                                    }
                                });
                            }
                        }

                        @Override
                        public void getFailResult(NetResultVo result) {
                            resultForShield.callback(result);
                            processFinish(context);
                        }
                    });
                } else {
                    resultForShield.callback(vo);
                    processFinish(context);
                }
            }

            @Override
            public void getFailResult(NetResultVo vo) {
                resultForShield.callback(vo);
                processFinish(context);
            }
        });
    }

    @Override
    public void updateCert(String businessUserID, String businessCode, int month, String startDate, final String pin, final ResultForShieldInterface rInterface) {
        // Argument checks run before any dialog is shown. An early "-3" return therefore leaves
        // nothing to dismiss, and the progress dialog is never opened.
        if (businessUserID == null || businessUserID.equals("")) {
            rInterface.callback(returnResult("参数错误：业务用户标识字段不正确", "-3"));
            return;
        }
        if (businessCode == null || businessCode.equals("")) {
            rInterface.callback(returnResult("参数错误：业务编号字段不正确", "-3"));
            return;
        }
        // The arguments are also stored in fields so that checkCertReissue can reuse them later.
        showNonTextRoundProcessDialog(context);
        this.businessUserID = businessUserID;
        this.businessCode = businessCode;

        this.month = month;

        this.startDate = startDate;
        // This is a final copy for the anonymous callbacks below. It is also the value stored
        // under the "businessUserIDIntent" key before the PIN screen opens.
        final String businessUserIDIntent = businessUserID;
        // The steps are strictly sequential: SDK version, SDK init, platform code, user login,
        // authorization query. Each step runs only inside the previous step's success callback.
        // Any failure forwards that step's result to the caller and closes the progress dialog.
        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo result) {
                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo result) {

                        externalITFService.checkPlatCode(businessUserIDIntent, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo result) {
                                // A successful call can still carry a business rejection. Any code
                                // other than "0" ends the flow.
                                if (!"0".equals(result.getResultCode())) {
                                    rInterface.callback(result);
                                    processFinish(context);
                                } else {
                                    externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                        @Override
                                        public void getSuccessResult(final NetResultVo result) {

                                            externalITFService.bussQueryForAuth(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getSuccessResult(NetResultVo result) {
                                                    try {
                                                        // The local signing certificate is looked up by
                                                        // appId and user. Null or empty means no certificate
                                                        // exists, and the caller gets "-6".
                                                        final String queryCertResult = securitySDKService.getCert(Variables.appId, 0, businessUserID);
                                                        LogHelper.e("----取签名证书---_--->>", queryCertResult);
                                                        // These preference keys are the user ID plus a fixed
                                                        // suffix, for example user "u1" reads "u1CertFlag",
                                                        // "u1ApplyNum" and "u1ApplyNumUpdate".
                                                        final String flag = securePreOperate.getCertFlag(businessUserID + "CertFlag");
                                                        String applyNumCert = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
                                                        String ApplyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");

                                                        if (queryCertResult == null || "".equals(queryCertResult)) {
                                                            LogHelper.e("-------_--->>", "111111");
                                                            NetResultVo netResultVo = returnResult("证书不存在", "-6");
                                                            processFinish(context);
                                                            rInterface.callback(netResultVo);
                                                        } else if ("1002".equals(flag) && ((applyNumCert != null && !"".equals(applyNumCert)) || (ApplyNumUpdate != null && !"".equals(ApplyNumUpdate)))) {
                                                            NetResultVo netResultVo = returnResult("证书不存在", "-6");
                                                            processFinish(context);
                                                            rInterface.callback(netResultVo);
                                                        } else {
                                                            // An empty pin means the user is asked for it. In
                                                            // that case the PIN is not passed through checkPin
                                                            // here, unlike the supplied-pin branch.
                                                            if ("".equals(pin)) {
                                                                dismissRoundProcessDialog(context);
                                                                securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserIDIntent);
                                                                viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                                                                    @Override
                                                                    public void callBackSucess(final Context contextFromInputPin, InputPinActivityCallBackResultVo resultVo) {
                                                                        showNonTextRoundProcessDialog(contextFromInputPin);
                                                                        // Inside this callback, result is the
                                                                        // authorization-query result, not the login result.
                                                                        // It supplies the certificate subject fields. month
                                                                        // is sent as text, so 12 becomes "12". The local
                                                                        // flag read above, not the FLAG field, is sent and
                                                                        // decides the branch below.
                                                                        externalITFService.updateCert(businessCode, businessUserID, String.valueOf(month), startDate, resultVo.getPin(), result.getCountryName(), result.getProvince(), result.getCity(), result.getOrg(), result.getUnit(), result.getAlgFlag(), result.getCAFlag(), result.getPubKeyType(), flag, result.getUserName(), new ExternalITFServiceNormalImpl.NetResult() {
                                                                            @Override
                                                                            public void getSuccessResult(NetResultVo result) {
                                                                                processFinish(contextFromInputPin);
                                                                                // For "1001" the caller is notified before the save
                                                                                // starts. The certificate material is left in the
                                                                                // result, unlike the reissue flow. The save outcome
                                                                                // is ignored.
                                                                                if ("1001".equals(flag)) {
                                                                                    rInterface.callback(result);
                                                                                    externalITFService.savePfxCert(result.getCertID(), result.getSignCert(), result.getEncCert(), result.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                                                        @Override
                                                                                        public void getSuccessResult(NetResultVo result) {
                                                                                        }

                                                                                        @Override
                                                                                        public void getFailResult(NetResultVo result) {
                                                                                        }
                                                                                    });
                                                                                } else {
                                                                                    // The review screen gets the shared static context,
                                                                                    // while processFinish closes the dialog opened on
                                                                                    // contextFromInputPin.
                                                                                    viewService.showReviewActivity(context, new ReviewActivityInterface() {
                                                                                        @Override
                                                                                        public void reviewActivityCallBack() {
                                                                                            rInterface.callback(result);
                                                                                            processFinish(contextFromInputPin);
                                                                                        }
                                                                                    });
                                                                                }
                                                                            }

                                                                            @Override
                                                                            public void getFailResult(NetResultVo result) {
                                                                                rInterface.callback(result);
                                                                                processFinish(contextFromInputPin);
                                                                            }
                                                                        });
                                                                    }

                                                                    @Override
                                                                    public void callBackFail(Context context, InputPinActivityCallBackResultVo resultVo) {
                                                                        processFinish(context);
                                                                    }
                                                                });

                                                            } else {
                                                                // The supplied pin is validated before any network
                                                                // call. A non-"0" result is returned to the caller
                                                                // and no update is attempted.
                                                                NetResultVo netResultVo = checkPin(pin);
                                                                if ("0".equals(netResultVo.getResultCode())) {
                                                                    externalITFService.updateCert(businessCode, businessUserID, String.valueOf(month), startDate, pin, result.getCountryName(), result.getProvince(), result.getCity(), result.getOrg(), result.getUnit(), result.getAlgFlag(), result.getCAFlag(), result.getPubKeyType(), flag, result.getUserName(), new ExternalITFServiceNormalImpl.NetResult() {
                                                                        @Override
                                                                        public void getSuccessResult(NetResultVo result) {
                                                                            processFinish(context);
                                                                            // Same rule as the input-PIN branch: "1001" notifies
                                                                            // first and then saves; other flags wait for the
                                                                            // review screen.
                                                                            if ("1001".equals(flag)) {
                                                                                rInterface.callback(result);
                                                                                externalITFService.savePfxCert(result.getCertID(), result.getSignCert(), result.getEncCert(), result.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                                                    @Override
                                                                                    public void getSuccessResult(NetResultVo result) {
                                                                                    }

                                                                                    @Override
                                                                                    public void getFailResult(NetResultVo result) {
                                                                                    }
                                                                                });
                                                                            } else {
                                                                                viewService.showReviewActivity(context, new ReviewActivityInterface() {
                                                                                    @Override
                                                                                    public void reviewActivityCallBack() {
                                                                                        rInterface.callback(result);
                                                                                        processFinish(context);
                                                                                    }
                                                                                });
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void getFailResult(NetResultVo result) {
                                                                            rInterface.callback(result);
                                                                            processFinish(context);
                                                                        }
                                                                    });
                                                                } else {
                                                                    rInterface.callback(netResultVo);
                                                                    processFinish(context);
                                                                }
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        LogHelper.e("-----证书解析失败--->>", e.toString());
                                                        // Any local failure is reported as "-4" with a
                                                        // generic message; the exception text is only
                                                        // logged.
                                                        NetResultVo netResultVo = returnResult("系统异常", "-4");
                                                        rInterface.callback(netResultVo);
                                                        processFinish(context);
                                                    }
                                                }

                                                @Override
                                                public void getFailResult(NetResultVo result) {
                                                    rInterface.callback(result);
                                                    processFinish(context);
                                                }
                                            });
                                        }

                                        @Override
                                        public void getFailResult(NetResultVo result) {
                                            rInterface.callback(result);
                                            processFinish(context);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void getFailResult(NetResultVo result) {
                                rInterface.callback(result);
                                processFinish(context);
                            }
                        });
                    }

                    @Override
                    public void getFailResult(NetResultVo result) {
                        rInterface.callback(result);
                        processFinish(context);
                    }
                });
            }

            @Override
            public void getFailResult(NetResultVo result) {
                rInterface.callback(result);
                processFinish(context);
            }
        });
    }
}
