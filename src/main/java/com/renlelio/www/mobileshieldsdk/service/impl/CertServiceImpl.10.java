package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.interfaces.IdentityAuditActivityResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinDialogActivityResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * Drives one certificate-request flow. It validates the input, runs several service checks in a
 * fixed order, collects the user's details and a PIN, builds the CSR and submits it. Results come
 * back only through the callback. Each failure path reports the result, then closes the progress
 * UI.
 */
public class CertServiceImpl implements CertService {
    private static Context context;
    private static String pin;
    public static SecurePreOperate securePreOperate;
    private NetResultVo netResultVo;
    private int algorithm;
    private String containerId;

    private User user;
    private String businessCode;
    private String businessUserID;
    private String subject = "";
    private String csr;
    private ViewService viewService;
    private ExternalITFService externalITFService;
    private String csralgorithm;
    private String platformId;
    private String equipmentID;




    @Override
    public void generateCSR(User user, String businessCode, String pin,
                            String containerIdArg, String algorithm, String businessUserID, String platformIdArg, ResultForShieldInterface rInterface) {

        // Stays empty when the user or the card number is null. The length checks below can then
        // call length() without a null guard.
        String cardNum = "";
        if(user != null){
            if(user.getCardNum()!=null){
                cardNum = user.getCardNum();
            }
        }
        // Used only for card type "01". It is false unless the number has exactly 15 or 18
        // characters.
        boolean isLengthPass = true;  //关键字段长度校验

        // The condition reduces to "length is neither 15 nor 18". An empty string is caught the
        // same way, because 0 is neither.
        if (("".equals(cardNum) || (cardNum.length() != 15)) && (cardNum.length() != 18 )) {
            isLengthPass = false;
        }


        // These checks run in a fixed order, and the first failure wins. Each one reports code
        // "-3" with its own message and returns before any state is stored.
        if (businessUserID.length() > 32 || (businessUserID.length() == 0)) {
            netResultVo = returnResult("业务用户标识字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }else if(businessCode.length() > 10 || (businessCode.length() == 0)){
            netResultVo = returnResult("业务编号字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }else if(user == null || user.equals("")){
            netResultVo = returnResult("用户信息字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }else if(user.getUserName().length() > 32 || (user.getUserName().length() == 0)){
            netResultVo = returnResult("用户姓名字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }else if(user.getCardType().length() > 2 || (user.getCardType().length() == 0)){
            netResultVo = returnResult("证件类型字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }else if(cardNum.length() > 20 || (cardNum.length() == 0)) {
            netResultVo = returnResult("证件号码字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }else if (("01".equals(user.getCardType())) && (!isLengthPass)) {
            netResultVo = returnResult("证件号码字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        } else if (("02".equals(user.getCardType())) && cardNum.length() > 12) {
            netResultVo = returnResult("证件号码字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        } else if (("03".equals(user.getCardType())) && cardNum.length() > 9) {
            netResultVo = returnResult("证件号码字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        } else if (("04".equals(user.getCardType())) && cardNum.length() > 11) {
            netResultVo = returnResult("证件号码字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        } else if (("05".equals(user.getCardType())) && cardNum.length() > 20) {
            netResultVo = returnResult("证件号码字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        } else if (("06".equals(user.getCardType())) && cardNum.length() > 12) {
            netResultVo = returnResult("证件号码字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        } else if (("99".equals(user.getCardType())) && cardNum.length() > 20) {
            netResultVo = returnResult("证件号码字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        }  else if (!("101".equals(algorithm) || "102".equals(algorithm) || "103".equals(algorithm))) {
            netResultVo = returnResult("证书算法字段不正确", "-3");
            rInterface.callback(netResultVo);
            return;
        } else {

            // State is stored only after every check has passed. A rejected call therefore leaves
            // the earlier values untouched.
            this.businessCode =  businessCode;
            this.businessUserID =  businessUserID;
            this.user =  user;
            // This is held in a static field, so it is shared by all instances. It is replaced
            // later by the PIN the user enters in the dialog.
            CertServiceImpl.pin = pin;
            this.algorithm = Integer.parseInt(algorithm);
            showNonTextRoundProcessDialog(context);
            // The user's name, card type and card number are saved here before the network steps
            // start. The activities shown later can then read them.
            securePreOperate = new SecurePreOperate(context);
            //用户相关信息存储到securePreOperate中
            securePreOperate.setInfoOfCustomer("userNameForIntent",user.getUserName());
            securePreOperate.setInfoOfCustomer("cardTypeForIntent",user.getCardType());
            securePreOperate.setInfoOfCustomer("cardNumForIntent",user.getCardNum());
            // The steps are nested so each starts only after the previous one succeeds. The order
            // is local SDK init, then device-ID check, then business init check ("1001"), then
            // user details, then PIN entry, then CSR creation, then user submission.
            externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
                //初始化
                @Override
                public void getFailResult(NetResultVo netResultVo) {
                    rInterface.callback(netResultVo);
                    processFinish(context);

                }

                @Override
                public void getSuccessResult(final NetResultVo netResultVo) {

                    externalITFService.checkEquipmentID(businessUserID, Integer.parseInt(algorithm), new ExternalITFServiceNormalImpl.NetResult() {
                        //手机盾设备码校验
                        @Override
                        public void getFailResult(NetResultVo netResultVo) {
                            rInterface.callback(netResultVo);
                            processFinish(context);

                        }

                        @Override
                        public void getSuccessResult(NetResultVo netResultVo) {

                            LogHelper.e("---手机盾设备id成功-->>",".");

                            externalITFService.initinalCheck(businessUserID,businessCode,"","1001", new ExternalITFServiceNormalImpl.NetResult() {
                                //业务初始化校验
                                @Override
                                public void getFailResult(NetResultVo netResultVo) {
                                    rInterface.callback(netResultVo);
                                    processFinish(context);

                                }

                                @Override
                                public void getSuccessResult(NetResultVo netResultVo) {
                                    // The platform ID returned here is kept. It is sent with the
                                    // user submission and stored under the device key.
                                    csralgorithm = netResultVo.getAlgFlag();
                                    platformId = netResultVo.getPlatFormId();
                                    LogHelper.e("platformId", platformId + "");
                                    // The spinner is dismissed before the details screen opens, so
                                    // it does not cover the user's input.
                                    dismissRoundProcessDialog(context);

                                    //显示录入用户资料组件
                                    viewService.showIdentityAuditActivity(context, new IdentityAuditActivityResultVo() {
                                        //录入用户资料组件回调
                                        @Override
                                        public void indentutyAuditActivityCallBack(Context c) {
                                            // The subject is a field and is built with +=. It
                                            // relies on being reset to "" after each CSR call;
                                            // otherwise entries from an earlier run would remain.
                                            // The common name takes the unit name.
                                            subject += "commonName,";
                                            subject += user.getUnitName();
                                            subject += ";";
                                            // Optional entries are added only when non-empty, and
                                            // each ends with ";". For example, unit "A", org "B"
                                            // and no city, province or country give
                                            // "commonName,A;organizationalUnitName,A;organizationName,B;countryName,CN".
                                            if (!"".equals(user.getUnitName()) && user.getUnitName() != null) {
                                                subject += "organizationalUnitName,";
                                                subject += user.getUnitName();
                                                subject += ";";
                                            }
                                            if (!"".equals(user.getUserOrg()) && user.getUserOrg() != null) {
                                                subject += "organizationName,";
                                                subject += user.getUserOrg();
                                                subject += ";";
                                            }
                                            if (!"".equals(user.getCity()) && user.getCity() != null) {
                                                subject += "localityName,";
                                                subject += user.getCity();
                                                subject += ";";
                                            }
                                            if (!"".equals(user.getProvince()) && user.getProvince() != null) {
                                                subject += "stateOrProvinceName,";
                                                subject += user.getProvince();
                                                subject += ";";
                                            }
                                            // The country always comes last, with no trailing ";",
                                            // and defaults to "CN" when missing.
                                            if (!"".equals(user.getCountryName()) && user.getCountryName() != null) {
                                                subject += "countryName,";
                                                subject += user.getCountryName();
                                            } else {
                                                subject += "countryName,";
                                                subject += "CN";
                                            }
                                            LogHelper.e("subject", subject);

                                    /*展示设置口令弹出框组建*/
                                            viewService.showSetPinDialogActivity(c, new SetPinDialogActivityResultVo() {


                                                @Override
                                                public void SetPinDialogActivityCallBack(Context context, String pin) {
                                                    // The PIN from the dialog replaces the one passed
                                                    // into generateCSR.
                                                    CertServiceImpl.pin = pin; //为用户重新设置密码

                                                    showNonTextRoundProcessDialog(context);
                                                    // The subject string is passed by value at this
                                                    // point. That is why clearing the field right after
                                                    // this call does not change the request already
                                                    // made.
                                                    createCSRNEW(subject, new ExternalITFServiceNormalImpl.NetResult() {

                                                        @Override
                                                        public void getSuccessResult(
                                                                final NetResultVo netResultVo) {
                                                            // The CSR is kept from the creation result, because
                                                            // the submission result is a different object.
                                                            csr = netResultVo.getPubkey();
                                                            //证书请求消息
                                                            externalITFService.csrUserCreate(user, platformId, businessUserID, businessCode, containerId, new ExternalITFServiceNormalImpl.NetResult() {
                                                                //用户信息提交包
                                                                @Override
                                                                public void getSuccessResult(
                                                                        NetResultVo netResultVo) {

                                                                    // The CSR is copied onto the submission result, so
                                                                    // the caller receives it alongside the server's
                                                                    // fields.
                                                                    netResultVo.setPubkey(csr);
                                                                    equipmentID = netResultVo.getEquipmentID();

                                                   /*此处进行，设备id与业务用户证书算法的映射关系，存入securePreOperate
                                                    *  equipmentID+businessUserId+CSRalgorithm  为key，签名算法的值为value
                                                    *  equipmentID+businessUserId+PlatformId   为key，平台的值为value
                                                    */
                                                                    securePreOperate.setPlatCode(equipmentID + businessUserID + "CSRalgorithm", algorithm + "");
                                                                    LogHelper.e("=====保存设备ID的key=====>>", businessUserID + algorithm + "EquipmentID");
                                                                    // This key does not contain the device ID, for
                                                                    // example "U1101EquipmentID". A later step can use
                                                                    // it to find the device ID from only the user ID and
                                                                    // the algorithm. The keys that follow are then built
                                                                    // from that device ID.
                                                                    securePreOperate.setPlatCode(businessUserID + algorithm + "EquipmentID", equipmentID);
                                                                    securePreOperate.setPlatCode(equipmentID + businessUserID + "PlatformId", platformId);
                                                                    securePreOperate.setPlatCode(equipmentID + businessUserID + "ContainerId", containerId);
                                                                    securePreOperate.setPlatCode(equipmentID + businessUserID + "UserID", netResultVo.getUserTag());

                                                                    // The caller is notified only after every mapping
                                                                    // has been written, so it can rely on them being
                                                                    // present.
                                                                    rInterface.callback(netResultVo);
                                                                    processFinish(context);

                                                                }

                                                                @Override
                                                                public void getFailResult(
                                                                        NetResultVo netResultVo) {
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
                                                    // This runs right after createCSRNEW is called,
                                                    // without waiting for its result. It clears the
                                                    // accumulated subject so the next flow starts empty.
                                                    subject = "";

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
