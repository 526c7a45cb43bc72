package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.util.Base64;

import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.www.mobileshieldsdk.activity.SetPinActivity;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl.NetResult;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EntVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.UserVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class SecurityServiceImpl implements SecurityService {

    private static Context context;
    private static ServiceFactory serviceFactory;
    private SecuritySDKService securitySDKService;
    private ExternalITFService externalITFService;
    private ViewService viewService;
    private static SecurePreOperate securePreOperate;
    public static String appId = "";
    public static String AlgFlag = "";
    public static String CAFlag = "";
    public static String PubKeyType = "";
    /**
     * 验签入参
     */
    private int algorithm;
    private byte[] input;
    private String cert;
    private byte[] sign;
    private String businessUserID;
    private String businessCode;
    /**
     * 重置密码入参
     */
    private UserVo userVo;
    private EntVo entVo;
    private String EquipmentID;

    private Context resetPinContext;


    @Override
    public void verifySignature(String businessUserID, String businessCode, int algorithm, byte[] input, String cert, byte[] sign, String signStructType, String extend1, final ResultForShieldInterface resultForShield) {
        NetResultVo netResultVo = new NetResultVo();
        // Every parameter error returns result code "-3" with a description, before any progress
        // dialog opens or any network call is made.
        netResultVo.setResultCode("-3");
        if (businessUserID == null || businessUserID.equals("")) {
            netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        if (businessCode == null || businessCode.equals("")) {
            netResultVo.setResultDesc("参数错误：业务编号字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }

        // 摘要算法标识只支持103和101
        if (!(103 == algorithm || 101 == algorithm)) {
            netResultVo.setResultDesc("参数错误：摘要算法标识字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }

        if (input == null || input.length <= 0) {
            netResultVo.setResultDesc("参数错误：签名原文字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }

        if (cert == null || cert.equals("")) {
            netResultVo.setResultDesc("参数错误：X509证书字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }

        if (sign == null || sign.length <= 0) {
            netResultVo.setResultDesc("参数错误：签名值字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }

        // signStructType must exactly match one of these five strings; a null value is rejected
        // because equals is called on the literals.
        if (!"bare_signbare_sign".equals(signStructType) && !"P7_attached".equals(signStructType) && !"P7_detach".equals(signStructType) && !"custom_made".equals(signStructType)
                && !"P1".equals(signStructType)) {
            netResultVo.setResultDesc("签名值结构类型字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        showNonTextRoundProcessDialog(this.context);//打开进度条对话框

        // The arguments are kept in instance fields after validation; resetPin later reads
        // businessCode and businessUserID from these fields, so it reflects the last call that
        // passed every check.
        SecurityServiceImpl.this.businessCode = businessCode;
        SecurityServiceImpl.this.businessUserID = businessUserID;
        SecurityServiceImpl.this.algorithm = algorithm;
        SecurityServiceImpl.this.input = input;
        SecurityServiceImpl.this.cert = cert;
        SecurityServiceImpl.this.sign = sign;
        // 1、是否初始化
        externalITFService.initSDKLocal(new NetResult() {


            @Override
            public void getFailResult(NetResultVo netResultVo) {//如出现异常直接返回
                resultForShield.callback(netResultVo);
                processFinish(context);//关闭进度条对话框
            }

            @Override
            public void getSuccessResult(NetResultVo netResultVo) {// 初始化成功


                externalITFService.getEquipmentID(businessUserID, algorithm, new NetResult() {

                    @Override
                    public void getSuccessResult(NetResultVo netResultVo) {
                        // 1001：验证签名
                        String type = "1001";
                        String equipmentID = netResultVo.getEquipmentID();
                        externalITFService.initinalCheck(businessUserID, businessCode, equipmentID,
                                type, new NetResult() {


                                    @Override
                                    public void getSuccessResult(NetResultVo checkResultVo) {  //校验 通过
                                        // These public static flags are overwritten on every
                                        // successful check, so they hold the values from the most
                                        // recent verification on any instance.
                                        AlgFlag = checkResultVo.getAlgFlag();
                                        CAFlag = checkResultVo.getCAFlag();
                                        PubKeyType = checkResultVo.getPubKeyType();
                                        LogHelper.e("-----验签入参--算法标识--->>", algorithm + "");
                                        LogHelper.e("-----验签入参--证书--->>", cert);
                                        LogHelper.e("-----验签入参--签名原文--->>", android.util.Base64.encodeToString(input, Base64.DEFAULT));
                                        LogHelper.e("-----验签入参--签名值--->>", android.util.Base64.encodeToString(sign, Base64.DEFAULT));
                                        LogHelper.e("-----验签入参--结构--->>", signStructType);
                                        // Runs only after the SDK is initialised, the equipment ID
                                        // is found and the initial check passes; the SDK
                                        // implementation is chosen by
                                        // ConstantPartOfURL.sdk_switch, and a result of 0 counts
                                        // as a valid signature while any other value counts as a
                                        // failure.
                                        int resultCode = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).verifySignature(algorithm, cert, input, sign, signStructType, extend1);

                                        LogHelper.e("-----验签结果码--->>", resultCode + "");
                                        String subject = algorithm + cert + android.util.Base64.encodeToString(sign, Base64.DEFAULT) + android.util.Base64.encodeToString(sign, Base64.DEFAULT);
                                        if (resultCode == 0) {
                                            netResultVo.setResultDesc("验签成功");
                                            netResultVo.setResultCode("0");
                                            resultForShield.callback(netResultVo);
                                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0",
                                                    "", subject, "", "验签成功");
                                            processFinish(context);
                                        } else {
                                            netResultVo.setResultDesc("验签失败");
                                            netResultVo.setResultCode("1");
                                            resultForShield.callback(netResultVo);
                                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                                    "", subject, "", "验签失败");
                                            processFinish(context);
                                        }


                                    }

                                    @Override
                                    public void getFailResult(NetResultVo netResultVo) {//校验失败返回
                                        resultForShield.callback(netResultVo);

                                    }
                                });
                    }


                    @Override
                    public void getFailResult(NetResultVo netResultVo) {
                        processFinish(context);
                        resultForShield.callback(netResultVo);
                    }


                });

            }
        });
    }

    /**
     * 密码重置
     */
    @Override
    public void resetPin(final ResultForShieldInterface rInterface) {
        LogHelper.e("----密码重置---->>",
                "业务编号：" + businessCode + "---业务用户标识：" + businessUserID + "---设备id:" + EquipmentID);
        viewService.showSetPinActivity(resetPinContext, new SetPinActivityInterface() {
            @Override
            public void callBackSucess(Context context, InputPinActivityCallBackResultVo resultVo) {
                String subject = "";
                String commonName = "";
                String unit = "";
                String organizationname = "";
                String cilty = "";
                String provice = "";
                String unitExtends = "";
                String country = "";
                // A natural person is chosen when a user name is present; a legal entity is used
                // only when no user name is present and an entity name is. If neither holds, the
                // subject contains only the country.
                if (userVo != null && userVo.getUserName() != null && !"".equals(userVo.getUserName())) {// 自然人

                    commonName = userVo.getUserName();
                    unit = userVo.getUnit();
                    organizationname = userVo.getOrg();
                    cilty = userVo.getCity();
                    provice = userVo.getProvince();
                    country = userVo.getCountryName();

                } else if (entVo != null && entVo.getEntName() != null && !"".equals(entVo.getEntName())) {// 法人

                    commonName = entVo.getEntCreditCode();
                    entVo.getEntEmail();
                    unit = entVo.getEntCity();
                    String entAdress = entVo.getEntAdress();
                    LogHelper.e("Unit", entAdress);
                    // Each comma-separated part of the address becomes its own
                    // organizationalUnitName entry. For example, "A,B" gives
                    // "organizationalUnitName,A;organizationalUnitName,B;".
                    if (!entAdress.isEmpty()) {
                        String[] split = entAdress.split("[,]");
                        for (int i = 0; i < split.length; i++) {
                            unitExtends += "organizationalUnitName," + split[i] + ";";
                        }

                    }
                    organizationname = entVo.getEntProvince();
                    country = entVo.getEntCountry();

                }
                // The subject is built as "attribute,value;" pairs in a fixed order, and empty
                // values are skipped. For example, with a common name of Zhang and no other values
                // the result is "commonName,Zhang;countryName,CN".
                if (commonName != null && !"".equals(commonName)) {
                    subject = subject + "commonName," + commonName + ";";
                }
                if (unit != null && !"".equals(unit)) {
                    subject = subject + "organizationalUnitName," + unit + ";";
                }

                if (organizationname != null && !"".equals(organizationname)) {
                    subject = subject + "organizationName," + organizationname + ";";
                }
                if (!"".equals(unitExtends)) {
                    subject = subject + unitExtends;
                }

                if (cilty != null && !"".equals(cilty)) {
                    subject = subject + "localityName," + cilty + ";";
                }

                if (provice != null && !"".equals(provice)) {
                    subject = subject + "stateOrProvinceName," + provice + ";";
                }
                // countryName is always the last entry and has no trailing ';'. When no country is
                // given, it defaults to CN.
                if (country != null && !"".equals(country)) {
                    subject = subject + "countryName," + country;
                } else {
                    subject = subject + "countryName," + "CN";
                }

                LogHelper.e("subject", subject);
                // 容器id
                String strContainerID = securePreOperate.getPlatCode(EquipmentID + businessUserID + "ContainerId");
                String algotithm = securePreOperate.getPlatCode(EquipmentID + businessUserID + "CSRalgorithm");

                // If the stored algorithm is not a number, the algorithm field keeps its earlier
                // value and CSR generation continues with that value.
                try {
                    algorithm = Integer.parseInt(algotithm);
                } catch (NumberFormatException e2) {
                    e2.printStackTrace();
                    LogHelper.e("获取算法失败", "error");
                }

                //删除旧CSR
                int resultCode = securitySDKService.delCertByCId(Variables.appId, strContainerID);
                LogHelper.e("----删除旧csr结果码--->>>", resultCode + "");
                ((SetPinActivity) context).finish();
                final String subjectForRecordLog = subject;
                createCSRNEW(subject, strContainerID, resultVo.getPin(), new NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo netResultVo) {
                        // On success, the equipment ID is added to the result before it is handed
                        // back to the caller.
                        netResultVo.setEquipmentID(EquipmentID);
                        rInterface.callback(netResultVo);

                        // 记录密码重置日志
                        ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", subjectForRecordLog, netResultVo.getPubkey(), "密码重置成功");
                    }

                    @Override
                    public void getFailResult(NetResultVo netResultVo) {
                        rInterface.callback(netResultVo);
                    }
                });

            }

            @Override
            public void callBackFail(Context context, InputPinActivityCallBackResultVo resultVo) {

            }
        });
    }

    // 创建CSR
    private void createCSRNEW(String subject, String strContainerID, String pin, NetResult result) {
        ResultVo resultVo;
        NetResultVo resultVo1 = new NetResultVo();
        try {
            LogHelper.e("------csrinput--1-------》", Variables.appId);
            LogHelper.e("------csrinput--2-------》", algorithm + "...");
            // The PIN is masked so that it is never written to the log.
            LogHelper.e("------csrinput--3-------》", "******");
            LogHelper.e("------csrinput--4-------》", strContainerID);
            LogHelper.e("------csrinput--5-------》", subject);

            resultVo = securitySDKService.
                    generateCSR(Variables.appId,
                            algorithm, pin,
                            strContainerID, subject, 1);
            LogHelper.e("resultVo", resultVo.getResultCode() + "");
            LogHelper.e("resultVo", resultVo.getPublicKey() + "");
            // The value returned to the caller as the public key is the CSR taken from getCsr, not
            // getPublicKey.
            if (resultVo.getResultCode() == 0) {
                String publicKey = resultVo.getCsr();
                LogHelper.e("------------ publicKey---》", publicKey);
                resultVo1.setResultCode("0");
                resultVo1.setResultDesc("密码重置成功");
                resultVo1.setPubkey(publicKey);
                result.getSuccessResult(resultVo1);
            } else {
                resultVo1.setResultCode("-13");
                resultVo1.setResultDesc("密码重置失败!");
                result.getFailResult(resultVo1);
                // 记录日志
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", subject, resultVo.getResultCode() + "", "密码重置失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultVo1.setResultCode("-13");
            resultVo1.setResultDesc("密码重置失败");
            result.getFailResult(resultVo1);
            // 记录日志
            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", subject, "密码重置失败(catch异常)", "密码重置失败");
        }

    }

}
