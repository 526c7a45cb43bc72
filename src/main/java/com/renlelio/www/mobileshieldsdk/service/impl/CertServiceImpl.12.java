package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl.NetResult;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.IdentityAuditActivityResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinDialogActivityResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class CertServiceImpl implements CertService {

    private ExternalITFService externalITFService;    //接口服务

    private SecuritySDKService securitySDKService;    //shieldSDK服务

    private ViewService viewService;                  //界面事件处理服务

    private static String pin;
    private int algorithm;                            //证书算法
    private static Context context;
    private String platformId; //平台标识
    private String containerId; //容器ID
    private String equipmentID;
    private String subject = "";
    private String csr;
    private String businessCode;
    private String businessUserID;
    private String csralgorithm;
    public static SecurePreOperate securePreOperate;
    private NetResultVo netResult;

    /*****企业表单验证*****/
    @Override
    public void generateCompanyCSR(Enterprise enterprise, String businessCode, String businessUserID, String certAlgorithm, String reserved, ResultForShieldInterface rInterface) {
        String userCardNum = "";
        if (enterprise != null && enterprise.getUserCardNum() != null) {
            userCardNum = enterprise.getUserCardNum();
        }
        // The flag is worked out before any validation. It is true when the contact card number is
        // empty or is not exactly 15 or 18 characters long, for example 16 characters. It is only
        // consulted for card type "01", further down.
        boolean userCardNumFlag = "".equals(userCardNum) || (userCardNum.length() != 15 && userCardNum.length() != 18);

        NetResultVo netResult = new NetResultVo();
        // Every validation failure in this method reports result code "-3". Only the description
        // changes, and the callback fires once per failure.
        netResult.setResultCode("-3");
        if (enterprise.getEntName() == null || enterprise.getEntName().equals("") || enterprise.getEntName().length() > 30) {
            netResult.setResultDesc("\u4f01\u4e1a\u540d\u79f0\u5b57\u6bb5\u4e0d\u6b63\u786e");
            rInterface.callback(netResult);
        } else {
            // The enterprise identifiers pass in either of two cases. The first is a social credit
            // code of 1 to 20 characters. The second is when business registration, organisation
            // code and tax registration numbers are all present, each 1 to 20 characters. If the
            // credit code is valid, the other three are never checked.
            if ((enterprise.getSocialCreditCode() == null || enterprise.getSocialCreditCode().length() == 0 || enterprise.getSocialCreditCode().length() > 20)
                    && (enterprise.getBusiRegNo() == null || enterprise.getBusiRegNo().equals("") || enterprise.getBusiRegNo().length() > 20
                    || enterprise.getEntOrgCode() == null || enterprise.getEntOrgCode().equals("") || enterprise.getEntOrgCode().length() > 20
                    || enterprise.getEntTaxRegNo() == null || enterprise.getEntTaxRegNo().equals("") || enterprise.getEntTaxRegNo().length() > 20)) {
                // A non-empty social credit code reaching this branch is always over 20
                // characters, so it is reported first. Otherwise the first failing field among the
                // three is reported, in the order business registration, organisation code, tax
                // registration.
                if (enterprise.getSocialCreditCode() != null && !enterprise.getSocialCreditCode().equals("")) {
                    netResult.setResultDesc("\u793e\u4f1a\u4fe1\u7528\u4ee3\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
                } else if (enterprise.getBusiRegNo() != null && !enterprise.getBusiRegNo().equals("")
                        && enterprise.getBusiRegNo().length() <= 20) {
                    if (enterprise.getEntOrgCode() != null && !enterprise.getEntOrgCode().equals("")
                            && enterprise.getEntOrgCode().length() <= 20) {
                        // Reaching here with the first two fields valid means the tax registration
                        // number must have failed. If it had passed, the outer condition would not
                        // have held.
                        if (enterprise.getEntTaxRegNo() == null || enterprise.getEntTaxRegNo().equals("")
                                || enterprise.getEntTaxRegNo().length() > 20) {
                            netResult.setResultDesc("\u4f01\u4e1a\u7a0e\u52a1\u767b\u8bb0\u53f7\u5b57\u6bb5\u4e0d\u6b63\u786e");
                        }
                    } else {
                        netResult.setResultDesc("\u4f01\u4e1a\u7ec4\u7ec7\u673a\u6784\u4ee3\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
                    }
                } else {
                    netResult.setResultDesc("\u5de5\u5546\u6ce8\u518c\u53f7\u5b57\u6bb5\u4e0d\u6b63\u786e");
                }
                rInterface.callback(netResult);
            } else {
                if (enterprise.getUserName().length() > 32 || enterprise.getUserName().length() == 0) {
                    netResult.setResultDesc("\u8054\u7cfb\u4eba\u59d3\u540d\u5b57\u6bb5\u4e0d\u6b63\u786e");
                    rInterface.callback(netResult);
                } else {
                    if (enterprise.getUserCardType().length() > 2 || enterprise.getUserCardType().length() == 0) {
                        netResult.setResultDesc("\u8054\u7cfb\u4eba\u8bc1\u4ef6\u7c7b\u578b\u5b57\u6bb5\u4e0d\u6b63\u786e");
                        rInterface.callback(netResult);
                    } else {
                        // This generic 1 to 20 character check runs before the per-type limits. A
                        // card type not listed below only needs to meet this bound.
                        if (userCardNum.length() > 20 || userCardNum.length() == 0) {
                            netResult.setResultDesc("\u8054\u7cfb\u4eba\u8bc1\u4ef6\u53f7\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
                            rInterface.callback(netResult);
                        } else {
                            if (businessUserID.length() > 32 || businessUserID.length() == 0) {
                                netResult.setResultDesc("\u4e1a\u52a1\u7528\u6237\u6807\u8bc6\u5b57\u6bb5\u4e0d\u6b63\u786e");
                                rInterface.callback(netResult);
                            } else {
                                if (businessCode.length() > 10 || businessCode.length() == 0) {
                                    netResult.setResultDesc("\u4e1a\u52a1\u7f16\u53f7\u5b57\u6bb5\u4e0d\u6b63\u786e");
                                    rInterface.callback(netResult);
                                } else {
                                    // Only the strings "101", "102" and "103" are accepted.
                                    // Because of this, the parseInt further down cannot throw.
                                    if (!"101".equals(certAlgorithm) && !"102".equals(certAlgorithm) && !"103".equals(certAlgorithm)) {
                                        netResult.setResultDesc("\u8bc1\u4e66\u7b97\u6cd5\u5b57\u6bb5\u4e0d\u6b63\u786e ");
                                        rInterface.callback(netResult);
                                    } else {
                                        if (enterprise == null || enterprise.equals("")) {
                                            netResult.setResultDesc("\u4f01\u4e1a\u4fe1\u606f\u5b57\u6bb5\u4e0d\u6b63\u786e");
                                            rInterface.callback(netResult);
                                        } else {
                                            // These are per-type length rules on the card number.
                                            // Type "01" needs exactly 15 or 18 characters. Types
                                            // "02" to "06" and "99" have the maximum lengths noted
                                            // inline. Any other type falls through to the request
                                            // chain.
                                            if ("01".equals(enterprise.getUserCardType())	//证件类型为01时须为15位或18位
                                                    && userCardNumFlag) {
                                                netResult.setResultDesc("\u8054\u7cfb\u4eba\u8bc1\u4ef6\u53f7\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
                                                rInterface.callback(netResult);
                                            }else if ("02".equals(enterprise.getUserCardType()) && userCardNum.length()>12) {	//证件类型02（最大12位）
                                                netResult.setResultDesc("\u8054\u7cfb\u4eba\u8bc1\u4ef6\u53f7\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
                                                rInterface.callback(netResult);
                                            } else if ("03".equals(enterprise.getUserCardType()) && userCardNum.length()>9) {	//证件类型03（最大9位）
                                                netResult.setResultDesc("\u8054\u7cfb\u4eba\u8bc1\u4ef6\u53f7\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
                                                rInterface.callback(netResult);
                                            } else if ("04".equals(enterprise.getUserCardType()) && userCardNum.length()>11) {	//证件类型04（最大11位）
                                                netResult.setResultDesc("\u8054\u7cfb\u4eba\u8bc1\u4ef6\u53f7\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
                                                rInterface.callback(netResult);
                                            }else if ("05".equals(enterprise.getUserCardType()) && userCardNum.length()>20) {	//证件类型05（最大20位）
                                                netResult.setResultDesc("\u8054\u7cfb\u4eba\u8bc1\u4ef6\u53f7\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
                                                rInterface.callback(netResult);
                                            } else if ("06".equals(enterprise.getUserCardType()) && userCardNum.length()>12) {	//证件类型06（最大12位）
                                                netResult.setResultDesc("\u8054\u7cfb\u4eba\u8bc1\u4ef6\u53f7\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
                                                rInterface.callback(netResult);
                                            } else if ("99".equals(enterprise.getUserCardType()) && userCardNum.length()>20) {	//99其他证（最大20位）
                                                netResult.setResultDesc("\u8054\u7cfb\u4eba\u8bc1\u4ef6\u53f7\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
                                                rInterface.callback(netResult);
                                            } else {
                                                // These are stored on the instance because the
                                                // nested callbacks and createCSRNEW read them after
                                                // this method returns.
                                                this.businessCode = businessCode;
                                                this.businessUserID = businessUserID;
                                                algorithm = Integer.parseInt(certAlgorithm);
                                                // This is a final copy so the anonymous callback
                                                // below can capture the value.
                                                final int algorithmInt = algorithm;
                                                // The progress dialog opened here is closed by
                                                // processFinish on every failure path. The success
                                                // path of initinalCheck closes it before the address
                                                // screen opens.
                                                showNonTextRoundProcessDialog(context);
                                                //初始化
                                                externalITFService.initSDKLocal(new NetResult() {
                                                    @Override
                                                    public void getFailResult(NetResultVo netResult) {
                                                        rInterface.callback(netResult);
                                                        processFinish(context);
                                                    }

                                                    @Override
                                                    public void getSuccessResult(NetResultVo netResult) {
                                                        externalITFService.checkEquipmentID(businessUserID, algorithmInt, new NetResult() {
                                                            @Override
                                                            public void getFailResult(NetResultVo netResult) {
                                                                rInterface.callback(netResult);
                                                                processFinish(context);
                                                            }

                                                            @Override
                                                            public void getSuccessResult(final NetResultVo netResult) {
                                                                LogHelper.e("---\u624b\u673a\u76fe\u8bbe\u5907id\u6210\u529f-->>", ".");
                                                                externalITFService.initinalCheck(businessUserID, businessCode, "", "1001", new NetResult() {
                                                                    @Override
                                                                    public void getFailResult(NetResultVo netResult) {
                                                                        rInterface.callback(netResult);
                                                                        processFinish(context);
                                                                    }

                                                                    @Override
                                                                    public void getSuccessResult(NetResultVo netResult) {
                                                                        // The platform id kept here is later passed to
                                                                        // createEnterprise and saved under the device and
                                                                        // user key.
                                                                        csralgorithm = netResult.getAlgFlag();
                                                                        platformId = netResult.getPlatFormId();
                                                                        dismissRoundProcessDialog(context);
                                                                        // securePreOperate is static and is replaced on each
                                                                        // successful initial check. Every key below is
                                                                        // written, and an empty string is written when a
                                                                        // field is absent. This keeps a value from an
                                                                        // earlier enterprise from surviving.
                                                                        securePreOperate = new SecurePreOperate(context);
                                                                        securePreOperate.setInfoOfCustomer("entNameForIntent", enterprise.getEntName());
                                                                        if (enterprise.getBusiRegNo() != null && !enterprise.getBusiRegNo().equals("")) {
                                                                            securePreOperate.setInfoOfCustomer("busiRegNoForIntent", enterprise.getBusiRegNo());
                                                                        } else {
                                                                            securePreOperate.setInfoOfCustomer("busiRegNoForIntent", "");
                                                                        }
                                                                        if (enterprise.getEntOrgCode() != null && !enterprise.getEntOrgCode().equals("")) {
                                                                            securePreOperate.setInfoOfCustomer("entOrgCodeForIntent", enterprise.getEntOrgCode());
                                                                        } else {
                                                                            securePreOperate.setInfoOfCustomer("entOrgCodeForIntent", "");
                                                                        }
                                                                        if (enterprise.getEntTaxRegNo() != null && !enterprise.getEntTaxRegNo().equals("")) {
                                                                            securePreOperate.setInfoOfCustomer("entTaxRegNoForIntent", enterprise.getEntTaxRegNo());
                                                                        } else {
                                                                            securePreOperate.setInfoOfCustomer("entTaxRegNoForIntent", "");
                                                                        }
                                                                        if (enterprise.getSocialCreditCode() != null && !enterprise.getSocialCreditCode().equals("")) {
                                                                            securePreOperate.setInfoOfCustomer("socialCreditCodeForIntent", enterprise.getSocialCreditCode());
                                                                        } else {
                                                                            securePreOperate.setInfoOfCustomer("socialCreditCodeForIntent", "");
                                                                        }

                                                                        //输入地址信息
                                                                        viewService.showIdentityEnterpriseActivity(context, new IdentityAuditActivityResultVo() {
                                                                            @Override
                                                                            public void indentutyAuditActivityCallBack(Context context) {
                                                                                // The subject is reset first so a repeated callback
                                                                                // does not append to a previous subject. Entries
                                                                                // take the form "attribute,value;", and countryName
                                                                                // comes last with no trailing semicolon. For
                                                                                // example, credit code X, city A, address "B,C",
                                                                                // province P and no country give
                                                                                // "commonName,X;organizationalUnitName,A;organizationalUnitName,B;organizationalUnitName,C;organizationName,P;countryName,CN".
                                                                                subject = "";
                                                                                subject += "commonName,"+enterprise.getSocialCreditCode()+";";
                                                                                if (!"".equals(enterprise.getCity()) && enterprise.getCity() != null) {
                                                                                    subject += "organizationalUnitName,"+enterprise.getCity()+";";
                                                                                }

                                                                                String Unit = enterprise.getAddress();
                                                                                LogHelper.e("Unit", Unit);
                                                                                if (Unit != null && Unit.isEmpty() == false){
                                                                                    // Each comma-separated part of the address becomes
                                                                                    // its own organizationalUnitName entry, placed after
                                                                                    // the city. String.split drops empty trailing parts,
                                                                                    // so "B,C," still gives two entries.
                                                                                    String[] UnitSplit = Unit.split("[,]");
                                                                                    for (int i = 0;i < UnitSplit.length;i++){
                                                                                        subject += "organizationalUnitName,"+ UnitSplit[i] +";";
                                                                                    }
                                                                                }

                                                                                if (!"".equals(enterprise.getProvince()) && enterprise.getProvince() != null) {
                                                                                    subject += "organizationName,"+enterprise.getProvince()+";";
                                                                                }
                                                                                if (!"".equals(enterprise.getCountryName()) && enterprise.getCountryName() != null) {
                                                                                    subject += "countryName,"+enterprise.getCountryName();
                                                                                } else {
                                                                                    // When no country name is given, "CN" is used as the
                                                                                    // default.
                                                                                    subject += "countryName,"+"CN";
                                                                                }
                                                                                LogHelper.e("subject", subject);

                                                                                //弹出设置证书密码对话框
                                                                                viewService.showSetPinDialogActivity(context, new SetPinDialogActivityResultVo() {
                                                                                    @Override
                                                                                    public void SetPinDialogActivityCallBack(final Context contexFromSetPin, String pinFromSetPinAcitvity) {
                                                                                        // The PIN is held in a static field because
                                                                                        // createCSRNEW reads it from there instead of taking
                                                                                        // it as a parameter.
                                                                                        pin = pinFromSetPinAcitvity;
                                                                                        // A new progress dialog is shown on the PIN dialog's
                                                                                        // own context. The later processFinish calls close
                                                                                        // it on that same context.
                                                                                        showNonTextRoundProcessDialog(contexFromSetPin);
                                                                                        createCSRNEW(subject, new NetResult() {
                                                                                            @Override
                                                                                            public void getSuccessResult(NetResultVo netResult) {
                                                                                                // The public key is captured here because
                                                                                                // createEnterprise hands back a different result
                                                                                                // object. It is attached to that result before the
                                                                                                // caller is notified.
                                                                                                final String publicKey = netResult.getPubkey();
                                                                                                // containerId is already set at this point.
                                                                                                // createCSRNEW assigns it before invoking its
                                                                                                // success callback.
                                                                                                externalITFService.createEnterprise(enterprise, businessCode, businessUserID, platformId, containerId, new NetResult() {
                                                                                                    @Override
                                                                                                    public void getSuccessResult(NetResultVo netResult) {
                                                                                                        equipmentID = netResult.getEquipmentID();
                                                                                                        // Most stored keys are equipmentID plus
                                                                                                        // businessUserID plus a suffix. The EquipmentID
                                                                                                        // entry is instead keyed by businessUserID plus
                                                                                                        // certAlgorithm, for example "u1101EquipmentID", so
                                                                                                        // it can be looked up before the device id is known.
                                                                                                        securePreOperate.setPlatCode(equipmentID + businessUserID + "CSRalgorithm", certAlgorithm);
                                                                                                        securePreOperate.setPlatCode(businessUserID + certAlgorithm + "EquipmentID", equipmentID);
                                                                                                        securePreOperate.setPlatCode(equipmentID + businessUserID + "PlatformId", platformId);
                                                                                                        securePreOperate.setPlatCode(equipmentID + businessUserID + "ContainerId", containerId);
                                                                                                        // The user id stored here comes from the entTag of
                                                                                                        // the enterprise creation result.
                                                                                                        securePreOperate.setPlatCode(equipmentID + businessUserID + "UserID", netResult.getEntTag());
                                                                                                        LogHelper.e("equipmentID", equipmentID+"");
                                                                                                        netResult.setPubkey(publicKey);
                                                                                                        // The dialog is finished before the caller's
                                                                                                        // callback, on both success and failure.
                                                                                                        processFinish(contexFromSetPin);
                                                                                                        rInterface.callback(netResult);
                                                                                                    }

                                                                                                    @Override
                                                                                                    public void getFailResult(NetResultVo netResult) {
                                                                                                        processFinish(contexFromSetPin);
                                                                                                        rInterface.callback(netResult);
                                                                                                    }
                                                                                                });
                                                                                            }

                                                                                            @Override
                                                                                            public void getFailResult(NetResultVo netResult) {
                                                                                                processFinish(contexFromSetPin);
                                                                                                rInterface.callback(netResult);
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
        }

    }

    /**
     * This method runs synchronously and invokes exactly one of the two callbacks. It relies on
     * the algorithm, pin and businessUserID fields already being set by generateCompanyCSR. It
     * reports through the netResult field, not a fresh object.
     */
    private void createCSRNEW(String Subject, final NetResult result) {
        com.renlelio.SecureCredential.bean.ResultVo resultVo = null;
        try {
            LogHelper.e("------csrinput--1-------\u300b", Variables.appId);
            LogHelper.e("------csrinput--2-------\u300b", algorithm+"...");
            // The PIN is never logged in clear. Only a mask is logged, or null when the PIN is
            // unset.
            LogHelper.e("------csrinput--3-------\u300b", pin == null ? null : "******");
            LogHelper.e("------csrinput--4-------\u300b", businessUserID);
            LogHelper.e("------csrinput--5-------\u300b", Subject);

            // The final argument 1 and the empty string are passed as they stand. The generated
            // container is tied to Variables.appId and the chosen algorithm.
            resultVo = securitySDKService.generateCSR(Variables.appId, algorithm, pin, "",
                    Subject, 1);
            // containerId is taken before the result code is checked, so it is also overwritten
            // when generation fails.
            containerId = resultVo.getContainerId();
            LogHelper.e("resultVo", resultVo.getResultCode() + "");
            // A result code of 0 is the only success. The CSR text is passed on as the public key
            // value.
            if (resultVo.getResultCode() == 0) {
                String publicKey = resultVo.getCsr();
                LogHelper.e("------------ publicKey---\u300b", publicKey);
                netResult.setResultCode("0");
                netResult.setResultDesc("\u6210\u529f");
                netResult.setPubkey(publicKey);
                result.getSuccessResult(netResult);
            } else {
                LogHelper.e("\u751f\u6210CSR\u5931\u8d25", null);
                // Both failure routes, a non-zero code or an exception, report "-13" to the
                // caller.
                netResult.setResultCode("-13");
                netResult.setResultDesc("\u751f\u6210CSR\u5931\u8d25!");
                result.getFailResult(netResult);
                //记录用户日志
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", Subject, resultVo.getResultCode()+"", "\u751f\u6210CSR\u5931\u8d25");
            }
        } catch (Exception e) {
            e.printStackTrace();
            netResult.setResultCode("-13");
            netResult.setResultDesc("\u751f\u6210CSR\u5931\u8d25");
            result.getFailResult(netResult);
            //记录用户日志
            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", Subject, "\u751f\u6210CSR\u5931\u8d25(catch\u5f02\u5e38)", "\u751f\u6210CSR\u5931\u8d25");
        }

    }

}
