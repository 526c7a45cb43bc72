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
import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceNormalImpl;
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

public class SecurityServiceImplLocal implements SecurityService {
    private static ServiceFactory serviceFactory;
    private ExternalITFService externalITFService;
    private SecuritySDKService securitySDKService;
    private ViewService viewService;
    private String applyNum;//申请号

    private static SecurePreOperate securePreOperate;
    private String EquipmentID;
    private int algorithm;//算法标识

    private byte[] input; //签名原文
    private byte[] sign;//签名值
    private String signStructType;//签名结构

    private String businessCode;
    private String businessUserID;

    private String cert;
    private static Context context;
    public static String CAFlag = "";
    public static String AlgFlag = "";
    public static String PubKeyType = "";
    public static String appId = "";
    private Context resetPinContext;

    private EntVo entVo;
    private UserVo userVo;

    @Override
    public void getCert(final String businessUserID, String businessCode, final int certType, final ResultForShieldInterface rInterface) {
        final NetResultVo netResultVo = new NetResultVo();
        if (businessUserID == null || businessUserID.equals("")) {
            netResultVo.setResultCode("-3");
            netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
            rInterface.callback(netResultVo);
            return;
        }
        // Only 0 (signing) and 1 (encryption) are accepted. Any other value is answered with "-3"
        // before any state is touched.
        if (!(certType == 1 || certType == 0)) {
            netResultVo.setResultCode("-3");
            netResultVo.setResultDesc("参数错误：证书类型字段不正确");
            rInterface.callback(netResultVo);
            return;
        }

        if (businessCode == null || businessCode.equals("")) {
            netResultVo.setResultDesc("参数错误：业务编号字段不正确");
            rInterface.callback(netResultVo);
            return;
        } else {
            this.businessCode = businessCode;
            this.businessUserID = businessUserID;
            // The IDs are copied into both the instance fields and the static Variables, so later
            // calls and the PIN reset read these values.
            Variables.BusinessCode = businessCode;
            Variables.businessUserID = businessUserID;
        }
        // Every outcome of getCert is delivered through rInterface, and the success branch is
        // reached only after local SDK initialisation reports success. Only the failure path calls
        // processFinish.
        externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getFailResult(NetResultVo vo) {
                rInterface.callback(vo);
                processFinish(context);
            }

            @Override
            public void getSuccessResult(NetResultVo result) {
                // Falls back to the business user ID as the cipher equipment ID only when none is
                // set yet, so an existing value is kept.
                if (Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
                    Variables.CipherEquipmentID = businessUserID;
                }
                //根据用户标识获取平台标识
                String platCode = securePreOperate.getPlatCode(businessUserID + "platFormId");
                LogHelper.e("platCode", platCode);
                // An empty or null platform code for this user means no user template is stored,
                // and the caller gets "-6".
                if ("".equals(platCode) || platCode == null) {//用户模板不存在
                    netResultVo.setResultCode("-6");
                    netResultVo.setResultDesc("证书不存在");
                    rInterface.callback(netResultVo);
                } else {//用户模板存在
                    String applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");//首次申请申请号
                    String applyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");//续期申请申请号
                    // A stored first-issue or renewal application number on either key means the
                    // call reports "-6", the same as a missing template, and no certificate is
                    // read.
                    if ((!"".equals(applyNum) && applyNum != null) || (!"".equals(applyNumUpdate) && applyNumUpdate != null)) {
                        netResultVo.setResultCode("-6");
                        netResultVo.setResultDesc("证书不存在");
                        rInterface.callback(netResultVo);
                        return;
                    }
                    //获取证书
                    LogHelper.e("appid", Variables.appId + "~~~~");
                    // certType was already limited to 0 or 1 above. The result is stored as the
                    // encryption certificate when it is 1 and as the signing certificate when it
                    // is 0.
                    String certInfo = SecuritySDKServiceNormalImpl.getIntence(context).getCert(Variables.appId, certType, businessUserID);
                    if (certInfo == null) {
                        netResultVo.setResultCode("-29");
                        netResultVo.setResultDesc("获取证书失败");
                        rInterface.callback(netResultVo);
                    } else {
                        netResultVo.setResultCode("0");
                        netResultVo.setResultDesc("获取成功");
                        if (1 == certType) {//加密证书
                            netResultVo.setEncCert(certInfo);
                        } else {//签名证书
                            netResultVo.setSignCert(certInfo);
                        }
                        rInterface.callback(netResultVo);
                    }
                }
            }
        });

    }


    @Override
    public void verifySignature(String businessUserID, String businessCode, int algorithm, byte[] input, String cert, byte[] sign, String signStructType, String extension, ResultForShieldInterface rInterface) {
        int resultCode;
        NetResultVo netResultVo = new NetResultVo();
        // "-3" is preset once, so every early parameter rejection below reports that code. Only a
        // successful verify overwrites it with "0", and a failed verify with "1".
        netResultVo.setResultCode("-3");
        if (businessUserID == null || "".equals(businessUserID)) {
            netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
            rInterface.callback(netResultVo);
            return;
        }
        if (businessCode == null || "".equals(businessCode)) {
            netResultVo.setResultDesc("参数错误：业务编号字段不正确");
            rInterface.callback(netResultVo);
            return;
        }
        // The digest algorithm identifier must be exactly 101 or 103.
        if (103 != algorithm && 101 != algorithm) {
            netResultVo.setResultDesc("参数错误：摘要算法标识字段不正确");
            rInterface.callback(netResultVo);
            return;
        }
        // Empty arrays are rejected as well as null ones, so the Base64 logging further down
        // always has data.
        if (input == null || input.length <= 0) {
            netResultVo.setResultDesc("参数错误：签名原文字段不正确");
            rInterface.callback(netResultVo);
            return;
        }
        if (cert == null || "".equals(cert)) {
            netResultVo.setResultDesc("参数错误：X509证书字段不正确");
            rInterface.callback(netResultVo);
            return;
        }

        if (sign == null || sign.length <= 0) {
            netResultVo.setResultDesc("参数错误：签名值字段不正确");
            rInterface.callback(netResultVo);
            return;
        }
        // Only these exact literals pass, compared case-sensitively. A null signStructType fails
        // every equals call and is rejected here, while the empty string falls through to the
        // check below.
        if (!("bare_signbare_sign".equals(signStructType) || "P7_attached".equals(signStructType) || "P7_detach".equals(signStructType) || "custom_made".equals(signStructType) || "P1".equals(signStructType))) {
            netResultVo.setResultDesc("签名值结构类型字段不正确");
            rInterface.callback(netResultVo);
            return;
        }

        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        this.algorithm = algorithm;
        this.input = input;
        this.cert = cert;
        this.sign = sign;
        Variables.BusinessCode = businessCode;
        Variables.businessUserID = businessUserID;
        this.signStructType = signStructType;


        // Refreshes the static flags from Variables on every verify call.
        AlgFlag = Variables.AlgFlag;
        CAFlag = Variables.CAFlag;
        PubKeyType = Variables.PubKeyType;
        LogHelper.e("--------->>", "流程提示1");
        LogHelper.e("-----验签入参--算法标识--->>", algorithm + "");
        LogHelper.e("-----验签入参--证书--->>", cert);
        LogHelper.e("-----验签入参--签名原文--->>", Base64.encodeToString(input, Base64.DEFAULT));
        LogHelper.e("-----验签入参--签名值--->>", Base64.encodeToString(sign, Base64.DEFAULT));
        // An empty structure type takes the four-argument verify call; every other accepted type
        // goes through the overload that also passes the structure type and a fixed extension
        // string. A null type never gets here, because the membership check above rejects it.
        if ("".equals(signStructType)) {
            resultCode = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).verifySignature(algorithm, cert, input, sign);
        } else {
            LogHelper.e("---------->", "广西so验签");
            resultCode = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).verifySignature(algorithm, cert, input, sign, signStructType, "扩展字段");
        }
        // Any nonzero SDK result is reported as "1" (verify failed). Both outcomes call the
        // callback first and then processFinish.
        if (0 == resultCode) {
            netResultVo.setResultDesc("验签成功");
            netResultVo.setResultCode("0");
            rInterface.callback(netResultVo);
            processFinish(context);
        } else {
            netResultVo.setResultDesc("验签失败");
            netResultVo.setResultCode("1");
            rInterface.callback(netResultVo);
            processFinish(context);
        }
    }

    @Override
    public void generateElectronicSign(String businessUserID, String businessCode, String text1, String text2, String text3, byte[] data, String text4, int value1, int value2, String text5, Integer option1, Integer option2, ResultForShieldInterface rInterface) {

    }

    @Override
    public void verifyElectronicSign(String businessUserID, String businessCode, int value1, int value2, byte[] data, ResultForShieldInterface rInterface) {

    }

    @Override
    public byte[] SOF_EncryptData(long keyId, byte[] data) throws Exception {
        return null;
    }

    @Override
    public byte[] SOF_DecryptData(long keyId, byte[] data) throws Exception {
        return null;
    }

    @Override
    public String SOF_SignData(String containerName, byte[] data) throws Exception {
        return null;
    }

    @Override
    public boolean SOF_VerifySignedDataByP7(String signedData) throws Exception {
        return false;
    }

    @Override
    public byte[] SOF_EnvelopeDecrypt(byte[] envelope) throws Exception {
        return null;
    }

    @Override
    public boolean SOF_EnvelopeDecryptFromFile(String inFile, String outFile) throws Exception {
        return false;
    }

    @Override
    public byte[] SOF_EnvelopeEncrypt(String cert, byte[] encDataStruct) throws Exception {
        return null;
    }

    @Override
    public boolean SOF_EnvelopeEncryptFromFile(String cert, String inFile, String outFile) throws Exception {
        return false;
    }

    @Override
    public byte[] SOF_CertDecryptData(int certType, String data) throws Exception {
        return null;
    }

    @Override
    public String SOF_CertEncryptData(String cert, byte[] data) throws Exception {
        return null;
    }

    @Override
    public String SOF_Base64Encode(byte[] data) throws Exception {
        return null;
    }

    @Override
    public byte[] SOF_Base64Decode(String data) throws Exception {
        return null;
    }

    @Override
    public String SOF_GenRandom(int length) throws Exception {
        return null;
    }

    @Override
    public long SOF_GetSymmKeyID(int algorithm, String key) throws Exception {
        return 0;
    }

    @Override
    public String SOF_GenSymmKey(String algorithm) throws Exception {
        return null;
    }

    @Override
    public boolean SOF_DestroySymmKey(long keyId) throws Exception {
        return false;
    }

    @Override
    public void getCert(String businessUserID, String businessCode, int certType, String extension, ResultForShieldInterface rInterface) {

    }

    @Override
    public void resetPin(final ResultForShieldInterface rInterface) {
        // Relies on businessCode, businessUserID and EquipmentID already having been set by an
        // earlier call on this instance.
        LogHelper.e("----密码重置---->>", "业务编号：" + businessCode + "---业务用户标识：" + businessUserID + "---设备id:" + EquipmentID);
        viewService.showSetPinActivity(resetPinContext, new SetPinActivityInterface() {
            @Override
            public void callBackSucess(Context context, InputPinActivityCallBackResultVo vo) {
                //获取subject，重新生成signCSR
                String subject = "";
                String commonName = "";
                String OU = "";
                String org = "";
                String l = "";
                String st = "";
                String c = "";
                String unit = "";
                // User data is used in preference to enterprise data. If both are null, the
                // subject ends up holding only the default country.
                if (userVo != null) {
                    commonName = userVo.getUserName();
                    unit = userVo.getUnit();
                    org = userVo.getOrg();
                    l = userVo.getCity();
                    st = userVo.getProvince();
                    c = userVo.getCountryName();
                } else if (entVo != null) {
                    commonName = entVo.getEntCreditCode();
                    entVo.getEntEmail();
                    unit = entVo.getEntCity();
                    String ou1 = entVo.getEntAdress();
                    LogHelper.e("Unit", ou1);
                    // Each comma-separated part of the enterprise address becomes its own
                    // organizationalUnitName entry. For example, "A,B" gives
                    // "organizationalUnitName,A;organizationalUnitName,B;". A null address would
                    // throw NullPointerException here.
                    if (!ou1.isEmpty()) {
                        String[] strings = ou1.split("[,]");
                        for (int i = 0; i < strings.length; i++) {
                            OU += "organizationalUnitName," + strings[i] + ";";
                        }
                    }
                    org = entVo.getEntProvince();
                    c = entVo.getEntCountry();

                }
                if (commonName != null && !"".equals(commonName)) {
                    subject += "commonName," + commonName + ";";
                }
                if (unit != null && !"".equals(unit)) {
                    subject += "organizationalUnitName," + unit + ";";
                }
                if (org != null && !"".equals(org)) {
                    subject += "organizationName," + org + ";";
                }
                if (!"".equals(OU)) {
                    subject += OU;
                }
                if (l != null && !"".equals(l)) {
                    subject += "localityName," + l + ";";
                }
                if (st != null && !"".equals(st)) {
                    subject += "stateOrProvinceName," + st + ";";
                }
                // Each attribute is written as "name,value;" and only non-empty values are added.
                // countryName always comes last with no trailing ";" and defaults to "CN". For
                // example, commonName "Li" with no other values gives
                // "commonName,Li;countryName,CN".
                if (c != null && !"".equals(c)) {
                    subject += "countryName," + c;
                } else {
                    subject += "countryName," + "CN";
                }
                LogHelper.e("subject", subject);
                //根据用户标识获取到容器id
                String platCode = securePreOperate.getPlatCode(EquipmentID + businessUserID + "ContainerId");
                String platalgorithm = securePreOperate.getPlatCode(EquipmentID + businessUserID + "CSRalgorithm");

                // If the stored algorithm is missing or not numeric, the previous value of the
                // algorithm field is kept and used for the new CSR.
                try {
                    algorithm = Integer.parseInt(platalgorithm);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    LogHelper.e("获取算法失败", "error");
                }
                //清除旧csr
                int delResult = securitySDKService.delCertByCId(Variables.appId, platCode);
                LogHelper.e("----删除旧csr结果码--->>>", delResult + "");
                ((SetPinActivity) (context)).finish();
                // The subject is copied into a final local so the inner success callback can log
                // it.
                final String subjectForRecordLog = subject;
                //创建证书请求
                createCSRNEW(subject, platCode, vo.getPin(), new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo vo) {
                        vo.setEquipmentID(EquipmentID);
                        rInterface.callback(vo);
                        ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", subjectForRecordLog, vo.getPubkey(), "密码重置成功");
                    }

                    @Override
                    public void getFailResult(NetResultVo vo) {
                        rInterface.callback(vo);
                    }
                });
            }

            @Override
            public void callBackFail(Context context, InputPinActivityCallBackResultVo vo) {
            }
        });
    }

    /**
     * Regenerates the CSR under the new PIN in the same container. On success, the pubkey field
     * carries the CSR text. Any nonzero result or any exception is reported as "-13", with a
     * failure log entry.
     */
    private void createCSRNEW(String subject, String platCode, String newPin, ExternalITFServiceNormalImpl.NetResult result) {
        int algorithm_sign = algorithm;//算法
        String pin = newPin;//口令
        String containerId = platCode;//容器标识符

        ResultVo resultVo;
        NetResultVo netResultVo = new NetResultVo();
        try {
            LogHelper.e("------csrinput--1-------》", Variables.appId);
            LogHelper.e("------csrinput--2-------》", algorithm_sign + "...");
            // The PIN is masked in the log rather than printed.
            LogHelper.e("------csrinput--3-------》", "******");
            LogHelper.e("------csrinput--4-------》", containerId);
            LogHelper.e("------csrinput--5-------》", subject);

            // The final argument 1 is passed through to generateCSR unchanged.
            resultVo = securitySDKService.generateCSR(Variables.appId, algorithm_sign, pin, containerId, subject, 1);
            LogHelper.e("resultVo", resultVo.getResultCode() + "");
            LogHelper.e("resultVo", resultVo.getPublicKey() + "");

            if (0 == resultVo.getResultCode()) {
                String csr = resultVo.getCsr();
                LogHelper.e("------------ publicKey---》", csr);
                netResultVo.setResultCode("0");
                netResultVo.setResultDesc("密码重置成功");
                netResultVo.setPubkey(csr);
                result.getSuccessResult(netResultVo);
            } else {
                netResultVo.setResultCode("-13");
                netResultVo.setResultDesc("密码重置失败!");
                result.getFailResult(netResultVo);
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", subject, resultVo.getResultCode() + "", "密码重置失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            netResultVo.setResultCode("-13");
            netResultVo.setResultDesc("密码重置失败");
            result.getFailResult(netResultVo);
            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", subject, "密码重置失败(catch异常)", "密码重置失败");
        }
    }
}
