package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.os.Message;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinDialogActivityResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SystemInfoUtil;

public class CertServiceImpl implements CertService {
    private static Context context;
    private static String pin = null;
    public static SecurePreOperate securePreOperate = null;
    ResultForShieldInterface rInterface;
    //业务相关信息
    private String businessCode = null;
    private String businessUserID = null;
    private User user;
    private NetResultVo netResultVo;
    private int algorithm = 0;
    private String subject = "";

    private ExternalITFService externalITFService;
    private SecuritySDKService securitySDKService;
    private ViewService viewService;

    private String signatureCert = null;
    private String encryptCert = null;
    private String encryptedPrivateKey = null;
    private int synAlgorithm = 0;
    private String encryptKeyType = null;
    private String encCertPin = null;

    @Override
    public void generateCompanyCSR(Enterprise enterprise,
                                   final String businessCode,
                                   final String pin,
                                   final int algorithm,
                                   final String businessUserID,
                                   final ResultForShieldInterface rInterface) {

        // Each validation failure reports result code "-3" through the callback and returns before
        // any field or global value is changed, so a rejected call leaves earlier state in place.
        if (businessUserID == null || businessUserID.length() > 32 || businessUserID.length() == 0) {
            netResultVo = returnResult("业务用户标识字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        if (businessCode == null || businessCode.length() > 10 || businessCode.length() == 0) {
            netResultVo = returnResult("业务编号字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        if (enterprise == null || enterprise.equals("")) {
            netResultVo = returnResult("企业客户信息字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        if (enterprise.getEntName().length() > 32 || enterprise.getEntName().length() == 0) {
            netResultVo = returnResult("企业名称字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        if (enterprise.getSocialCreditCode() == null || enterprise.getSocialCreditCode().length() == 0) {
            netResultVo = returnResult("社会信用代码字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        if (enterprise.getUserName() == null || enterprise.getUserName().length() == 0) {
            netResultVo = returnResult("联系人字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        if (enterprise.getUserCardType() == null || enterprise.getUserCardType().length() == 0) {
            netResultVo = returnResult("联系人证件类型字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        if (enterprise.getUserCardNum() == null || enterprise.getUserCardNum().length() == 0) {
            netResultVo = returnResult("联系人证件号码字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        // Inputs are stored on the instance and in the static Variables before the network chain
        // starts, because the nested callbacks and queryBusinessForCompanyCreateCSR read them from
        // there and not from parameters.
        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        this.user = user;
        CertServiceImpl.pin = pin;
        this.algorithm = algorithm;
        Variables.UserName = enterprise.getEntName();//用户名
        Variables.city = enterprise.getCity();//市
        Variables.Province = enterprise.getProvince();//省份
        Variables.Adress = enterprise.getAddress();//地址
        Variables.CountryName = enterprise.getCountryName();
        Variables.UserEmail = enterprise.getEmail();//用户定义全局的邮箱信息
        // The steps run strictly in order: SDK version check, SDK init check, platform-code check,
        // then login or register, then business query. Each step starts only from the previous
        // step's success callback, and any failure reports its result and closes the progress
        // view.
        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo netResultVo) {
                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo netResultVo) {
                        externalITFService.checkPlatCodeForApplyCert(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo netResultVo) {
                                LogHelper.e("----->>", "checkPlatCodeForApplyCert");
                                externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getSuccessResult(NetResultVo netResultVo) {
                                        LogHelper.e("----->>", "userLogin");
                                        queryBusinessForCompanyCreateCSR(rInterface, pin);
                                    }

                                    @Override
                                    public void getFailResult(NetResultVo netResultVo) {
                                        LogHelper.e("------->", "鉴权失败");
                                        rInterface.callback(netResultVo);
                                        processFinish(context);
                                    }
                                });
                            }

                            // A failed platform-code check is treated as "user not yet
                            // registered": the device is registered automatically and the flow
                            // continues to the CSR step as it would after a login.
                            @Override
                            public void getFailResult(NetResultVo netResultVo) {
                                //自动注册
                                SystemInfoUtil infoUtil = new SystemInfoUtil(context);
                                String str_ei = infoUtil.getIMEI();
                                LogHelper.e("---注册入参-->>", "." + Variables.CipherEquipmentID);
                                // Registration sends the device identifier from SystemInfoUtil
                                // together with Variables.CipherEquipmentID, so both must be set
                                // by this point.
                                externalITFService.register(businessUserID, str_ei, Variables.CipherEquipmentID, ConstantPartOfURL.sysflag_code, new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getSuccessResult(NetResultVo netResultVo) {
                                        LogHelper.e("----->>", "userLogin");
                                        queryBusinessForCompanyCreateCSR(rInterface, pin);
                                    }

                                    @Override
                                    public void getFailResult(NetResultVo netResultVo) {
                                        rInterface.callback(netResultVo);
                                        processFinish(context);
                                        LogHelper.e("----->>", "userLogin");
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void getFailResult(NetResultVo netResultVo) {
                        rInterface.callback(netResultVo);
                        processFinish(context);
                    }
                });
            }

            @Override
            public void getFailResult(NetResultVo netResultVo) {
                rInterface.callback(netResultVo);
                processFinish(context);
            }
        });
    }

    /**
     * 查询业务后拼接subject并生成证书请求
     *
     * @param rInterface
     */
    private void queryBusinessForCompanyCreateCSR(final ResultForShieldInterface rInterface, final String pin) {

        externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo resultVo) {
                //拼接subject
                subject += "commonName" + "," + Variables.UserName + ";";
                if (!"".equals(Variables.unitname) && Variables.unitname != null) {
                    subject += "organizationalUnitName" + "," + Variables.unitname + ";";
                }
                if (!"".equals(Variables.userorg) && Variables.userorg != null) {
                    subject += "organizationName" + "," + Variables.userorg + ";";
                }
                if (!"".equals(Variables.city) && Variables.city != null) {
                    subject += "localityName" + "," + Variables.city + ";";
                }
                if (!"".equals(Variables.Province) && Variables.Province != null) {
                    subject += "stateOrProvinceName" + "," + Variables.Province + ";";
                }
                // countryName is always written last and is never left out; when no country is set
                // it falls back to "CN".
                if (!"".equals(Variables.CountryName) && Variables.CountryName != null) {
                    subject += "countryName" + "," + Variables.CountryName;
                } else {
                    subject += "countryName" + "," + "CN";
                }
                LogHelper.e("subject", subject);
                // With no PIN supplied, the user is asked for one through a dialog. The CSR is
                // only built inside the dialog callback, after the new PIN has been stored in the
                // static pin field, so createCSR reads the entered value.
                if ("".equals(pin) || pin == null) {
                    viewService.showSetPinDialogActivity(context, new SetPinDialogActivityResultVo() {
                        @Override
                        public void SetPinDialogActivityCallBack(Context context, String pin) {
                            // The progress view is closed before the CSR is generated, so the
                            // dialog's own context is used here and not the class-level one.
                            processFinish(context);
                            CertServiceImpl.pin = pin;
                            //生成PKCS10证书请求
                            createCSR(subject, rInterface);
                            // The subject is a field shared by every call on this instance, so it
                            // is emptied only after the CSR has been built; clearing it earlier
                            // would hand createCSR an empty subject, and not clearing it would
                            // make the next request append a second set of attributes.
                            subject = "";
                        }
                    });

                } else {
                    //生成PKCS10证书请求
                    createCSR(subject, rInterface);
                    subject = "";
                }

            }

            @Override
            public void getFailResult(NetResultVo resultVo) {
                rInterface.callback(resultVo);
                processFinish(context);
            }
        });

    }


    @Override
    public void importCertInfo(String businessCode,
                               final int algorithm,
                               String businessUserID,
                               final String pin,
                               final String signatureCert,
                               final String encryptCert,
                               final String encryptedPrivateKey,
                               int synAlgorithm,
                               String encryptKeyType,
                               String encCertPin,
                               final ResultForShieldInterface rInterface) {

        // The callback is kept on the instance so the handler that receives the background import
        // result can still reach it after this method has returned.
        this.rInterface = rInterface;
        if (businessUserID.length() > 32 || businessUserID.length() == 0) {
            netResultVo = returnResult("业务用户标识字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        if (businessCode.length() > 10 || businessCode.length() == 0) {
            netResultVo = returnResult("业务编号字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        // The PIN must be between 1 and 32 characters. In this method businessUserID, businessCode
        // and pin are not null-checked before length() is called, so callers must pass non-null
        // values.
        if (pin.length() > 32 || pin.length() == 0) {
            netResultVo = returnResult("密码位数不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        // Only algorithm codes 101 and 103 are accepted. The encryption certificate, private key
        // and key type are not validated, so they may be null or empty.
        if (algorithm != 101 && algorithm != 103) {
            netResultVo = returnResult("证书算法不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }
        if (signatureCert == null || signatureCert.equals("")) {
            netResultVo = returnResult("签名证书错误", "-3");
            rInterface.callback(netResultVo);
            return;
        }

        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        CertServiceImpl.pin = pin;
        this.algorithm = algorithm;
        this.signatureCert = signatureCert;
        this.encryptCert = encryptCert;
        this.encryptedPrivateKey = encryptedPrivateKey;
        this.synAlgorithm = synAlgorithm;
        this.encryptKeyType = encryptKeyType;
        this.encCertPin = encCertPin;
        // The import calls read the user ID and business code from Variables, not from these
        // parameters, so both must be set before busQuery runs.
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;

        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo netResultVo) {
                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo netResultVo) {
                        externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo resultVo) {
                                //根据CAFlag选择导入方式，SDCA00在子线程中导入
                                if (Variables.CAFlag.equals("CYCA00")) {
                                    // For CYCA00 the import runs synchronously on the callback
                                    // thread. A return value of 0 means success, and every other
                                    // value is reported as "-1".
                                    int importCertInfo = securitySDKService.importCertInfo(Variables.appId, algorithm, Variables.CipherEquipmentID,
                                            Variables.businessUserID, pin, signatureCert, encryptCert, encryptedPrivateKey, synAlgorithm, encryptKeyType, encCertPin);

                                    if (importCertInfo == 0) {
                                        //成功：0
                                        CertServiceImpl.this.netResultVo = returnResult("操作成功", "0");
                                        rInterface.callback(CertServiceImpl.this.netResultVo);
                                        ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", signatureCert, "0", "导入证书成功");

                                    } else {
                                        //失败：-1
                                        CertServiceImpl.this.netResultVo = returnResult("失败", "-1");
                                        rInterface.callback(CertServiceImpl.this.netResultVo);
                                        ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert", importCertInfo + "", "导入证书失败");
                                    }
                                } else if (Variables.CAFlag.equals("SDCA00")) {
                                    //导入证书的这一步抽取到开启的线程中，需要在子线程中执行，然后在handle中进行处理
                                    LogHelper.e("******进入山东导入证书********Variables.appId", Variables.appId + "--------------");
                                    LogHelper.e("******进入山东导入证书********algorithm", algorithm + "--------------");
                                    LogHelper.e("******进入山东导入证书********Variables.CipherEquipmentID", Variables.CipherEquipmentID + "--------------");
                                    LogHelper.e("******进入山东导入证书********containerId", Variables.businessUserID + "--------------");
                                    // The PIN is masked in the log, while the other import inputs
                                    // are logged as they are.
                                    LogHelper.e("******进入山东导入证书********pin", "******" + "--------------");
                                    LogHelper.e("******进入山东导入证书********signatureCert", signatureCert + "--------------");
                                    LogHelper.e("******进入山东导入证书********encryptCert", encryptCert + "--------------");
                                    LogHelper.e("******进入山东导入证书********encryptedPrivateKey", encryptedPrivateKey + "--------------");
                                    LogHelper.e("******进入山东导入证书********synAlgorithm", synAlgorithm + "--------------");
                                    // For SDCA00 the import runs on a new thread, and its result
                                    // goes to the handler as what=1000 on success and 1001
                                    // otherwise. The caller's callback is then fired from the
                                    // handler, not from this thread.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            int importResult = securitySDKService.importCertInfo_SD(Variables.appId, algorithm, Variables.CipherEquipmentID,
                                                    Variables.businessUserID, pin, signatureCert, encryptCert, encryptedPrivateKey, synAlgorithm);
                                            LogHelper.e("b", importResult + "");
                                            Message message = Message.obtain();
                                            if (importResult == 0) {
                                                message.what = 1000;
                                            } else {
                                                message.what = 1001;
                                            }
                                            handler.sendMessage(message);
                                        }
                                    }).start();

                                }

                            }

                            @Override
                            public void getFailResult(NetResultVo resultVo) {
                                rInterface.callback(resultVo);
                                processFinish(context);
                            }
                        });
                    }

                    @Override
                    public void getFailResult(NetResultVo netResultVo) {
                        rInterface.callback(netResultVo);
                        processFinish(context);
                    }
                });
            }

            @Override
            public void getFailResult(NetResultVo netResultVo) {
                rInterface.callback(netResultVo);
                processFinish(context);
            }
        });
    }

    /**
     * 验证pin
     */
    private NetResultVo checkPin(String pin) {
        // The failed-attempt count is stored per user under the key businessUserID + "pin", and
        // businessUserID is the last value stored on this instance.
        int inputPinNum = securePreOperate.getInputPinNum(businessUserID + "pin");
        NetResultVo netResult = new NetResultVo();
        com.renlelio.SecureCredential.bean.ResultVo resultVo = null;
        try {
            // If checkPin throws, resultVo stays null and the branch below reports "-4", the same
            // as a null result.
            resultVo = securitySDKService.checkPin(pin, businessUserID);
        } catch (Exception e) {
            e.printStackTrace();
            netResult.setResultCode("-4");
            netResult.setResultDesc("系统异常");
        }
        if (resultVo != null) {
            // Result -50 means the PIN is locked, reported as "-23". The counter is still
            // incremented.
            if (resultVo.getResultCode() == -50) {
                inputPinNum = inputPinNum + 1;
                securePreOperate.setInputPinNum(businessUserID + "pin", inputPinNum);
                netResult.setResultCode("-23");
                netResult.setResultDesc("证书密码已锁");
            } else if (resultVo.getResultCode() == 0) {
                securePreOperate.setInputPinNum(businessUserID + "pin", 0);
                netResult.setResultCode("0");
                netResult.setResultDesc("验pin成功");
            } else if (resultVo.getResultCode() == -13) {
                inputPinNum = securePreOperate.getInputPinNum(businessUserID + "pin");
                inputPinNum = inputPinNum + 1;
                securePreOperate.setInputPinNum(businessUserID + "pin", inputPinNum);
                netResult.setResultCode("-20");
                netResult.setResultDesc("证书密码错误");
            } else {
                netResult.setResultCode("-4");
                netResult.setResultDesc("系统异常");
            }
        } else {
            netResult.setResultCode("-4");
            netResult.setResultDesc("系统异常");
        }
        return netResult;
    }
}
