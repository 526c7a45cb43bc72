package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.os.Message;
import android.util.Base64;
import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ApplyCertResult;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.ResponseSignatureCheck;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.StringUtil;
import com.renlelio.www.mobileshieldsdk.util.SymEncryptandDecrypt;
import com.renlelio.www.mobileshieldsdk.util.Util;

public class ExternalITFServiceNormalImpl implements ExternalITFService {

    private static NetResultVo result;
    private static SecuritySDKService sdkImpl;
    private static NetResult handlerNetResult;
    private static SecurePreOperate securePreOperate;
    private static Context context;

    private String url;

    private String SignCert = "";
    private String EncrptCert = "";
    private String containerId;
    private String certID = "";
    private String InParamForRecordLog;
    private String OutParamForRecordLog;
    private int flag=0;
    private int alg=0;//int 加密密钥算法标识(0)
    private int mod=0;//int 密钥算法模式(0)
    private String equipmentID;//设备ID
    private String UserId;//服务中注册的用户ID

    private String Alg = "";//服务器返回
    private String AlgPattern;//模式

    private String EncrptKey = "";
    private String PfxCertPin = "";
    private String EncKeyType = "";

    private String CipherEquipmentID;

    public interface NetResult {
        void getFailResult(NetResultVo resultVo);

        void getSuccessResult(NetResultVo resultVo);
    }

    @Override
    public void applyCertForActivity(Enterprise enterprise,
                                     final String BusinessCode, final String businessUserID, final String platformId,
                                     final String pubKeyType, final String certType,
                                     final String csralgorithm, final String pin, final String realTimeFlag,
                                     final String CAFlag, final NetResult netResult) {
        this.handlerNetResult = netResult;

        LogHelper.e("----1---->", Variables.appId + "");
        LogHelper.e("---2----->", "******");
        LogHelper.e("----3---->", Variables.CipherEquipmentID + "");
        LogHelper.e("---4----->", Variables.businessUserID + "");
        LogHelper.e("---5----->", sdkImpl + "");

        ResultVo resultGenerateKeyPair;
        int algorithm = Integer.parseInt(csralgorithm);
        LogHelper.e("算法标识", algorithm + "");
        LogHelper.e("PubKeyType", pubKeyType);
        if ("cert_gb".equals(pubKeyType)) {
            LogHelper.e("国钥", "");

            LogHelper.e("------sdkImpl---", "00"+sdkImpl);
            LogHelper.e("------sdkImpl---", "00"+algorithm);
            LogHelper.e("------sdkImpl---", "******");
            LogHelper.e("------sdkImpl---", "00"+Variables.CipherEquipmentID);
            LogHelper.e("------sdkImpl---", "业务用户标识"+businessUserID);
            resultGenerateKeyPair = sdkImpl.generateKeyPair(Variables.appId,
                    algorithm, pin, Variables.CipherEquipmentID, "");
        } else if ("cert_p10".equals(pubKeyType)) {
            LogHelper.e("p10", "");
            String subject = "";
            String CN = enterprise.getSocialCreditCode();
            String OU = enterprise.getCity();
            String O = enterprise.getProvince();
            String C = enterprise.getCountryName();
            enterprise.getEmail();
            String unitSubject = "";
            String Unit = enterprise.getAddress();
            LogHelper.e("Unit", Unit);
            if (!Unit.isEmpty()) {
                String[] UnitArr = Unit.split("[,]");
                for (int i = 0; i < UnitArr.length; i++) {
                    unitSubject += "organizationalUnitName," + UnitArr[i] + ";";
                }
            }
            if (CN != null && !"".equals(CN)) {
                subject += "commonName," + CN + ";";
            }
            if (OU != null && !"".equals(OU)) {
                subject += "organizationalUnitName," + OU + ";";
            }
            if (!"".equals(unitSubject)) {
                subject += unitSubject;
            }
            if (O != null && !"".equals(O)) {
                subject += "organizationName," + O + ";";
            }
            if (C != null && !"".equals(C)) {
                subject += "countryName," + C;
            } else {
                subject += "countryName," + "CN";
            }

            LogHelper.e("subject", subject);
            resultGenerateKeyPair = sdkImpl.generateCSR(Variables.appId,
                    algorithm, pin, "", subject, 1);
        } else {
            LogHelper.e("裸公钥", "111111");
            LogHelper.e("裸公钥入参1", "----" + Variables.appId);
            LogHelper.e("裸公钥入参2", "----" + algorithm);
            LogHelper.e("裸公钥入参3", "----" + "******");
            LogHelper.e("裸公钥入参4", "----" + pubKeyType);
            LogHelper.e("裸公钥入参5", "----" + Variables.CipherEquipmentID);
            LogHelper.e("裸公钥入参6", "----" + businessUserID);
            resultGenerateKeyPair = sdkImpl.generateKeyPair_non(Variables.appId, algorithm, pin, pubKeyType, Variables.CipherEquipmentID, "");
        }

        containerId = resultGenerateKeyPair.getContainerId();
        LogHelper.e("-----containerId---->>", containerId + "-----");
        LogHelper.e("resultVo", resultGenerateKeyPair.getResultCode() + "");
        LogHelper.e("resultVo", resultGenerateKeyPair.getPublicKey() + "");

        if (resultGenerateKeyPair.getResultCode() == 0) {
            String publicKeyEncode = null;

            if ("cert_p10".equals(pubKeyType)) {
                publicKeyEncode = resultGenerateKeyPair.getCsr();
                LogHelper.e("------------河南  publicKey---》", publicKeyEncode);
            } else {
                String publicKey = resultGenerateKeyPair.getPublicKey();
                LogHelper.e("------------Variables.CAFlag---》", Variables.CAFlag + "----");
                if (Variables.CAFlag.equals("ZJCA00") || Variables.CAFlag.equals("AHCA00")) {
                    byte[] data = new byte[36];
                    // 2字节
                    data[0] = (byte) 0x00;
                    data[1] = (byte) 0x01;
                    publicKey.length();
                    for (int i = 0; i < 34; i++) {
                        data[i + 2] = (byte) 0x00;
                    }

                    LogHelper.e("------------浙江 安徽  publicKeyZJ---》", publicKey + "");
                    LogHelper.e("------------浙江 安徽  publicKeyZJ.length---》", publicKey.length() + "");

                    LogHelper.e("------------浙江 安徽  data.length---》", data.length + "");
                    byte[] pub = Base64.decode(publicKey, Base64.NO_CLOSE);//pub
                    byte[] pub1 = new byte[32];
                    System.arraycopy(pub, 0, pub1, 0, 32);
                    byte[] data1 = Util.byteMerger(data, pub1);

                    LogHelper.e("------------浙江 安徽  pub1.length---》", pub1.length + "");
                    LogHelper.e("------------浙江 安徽  data1.length---》", pub.length + "");
                    LogHelper.e("------------浙江 安徽  data2.length---》", data1.length + "");

                    // 32个字节的0
                    byte[] data3 = new byte[32];
                    for (int i = 0; i < 32; i++) {
                        data3[i] = (byte) 0x00;
                    }
                    byte[] data4 = Util.byteMerger(data1, data3);

                    //公钥的后32个字节取出
                    byte[] pub2 = new byte[32];
                    System.arraycopy(pub, 32, pub2, 0, 32);
                    byte[] data6 = Util.byteMerger(data4, pub2);

                    LogHelper.e("------------浙江 安徽  data3.length---》", data3.length + "");
                    LogHelper.e("------------浙江 安徽  data4.length---》", data4.length + "");
                    LogHelper.e("------------浙江 安徽  pub2.length---》", pub2.length + "");
                    LogHelper.e("------------浙江 安徽  data6.length---》", data6.length + "");
                    publicKeyEncode = new String(Base64.encode(data6, Base64.NO_CLOSE));
                    LogHelper.e("****publicKey******", publicKeyEncode);
                } else {
                    publicKeyEncode = resultGenerateKeyPair.getPublicKey();
                }
            }

            LogHelper.e("------------用户名---》", businessUserID);
            final String key = EncryptionUtil.getAutoCreateAESKey();
            JsonObject jsonObject = StringUtil.enterprise2Json(enterprise);
            jsonObject.addProperty("BusinessCode", BusinessCode);
            jsonObject.addProperty("BusiUserCode", businessUserID);
            jsonObject.addProperty("ContainerId", resultGenerateKeyPair.getContainerId());
            jsonObject.addProperty("PlatformId", platformId);
            jsonObject.addProperty("PublicKey", publicKeyEncode);
            jsonObject.addProperty("CertType", certType);
            String algFlag = "";
            if ("101".equals(csralgorithm)) {
                algFlag = "01";
            } else if ("103".equals(csralgorithm)) {
                algFlag = "02";
            }
            jsonObject.addProperty("AlgFlag", algFlag);
            jsonObject.addProperty("Sm4Key", key);
            enterprise.getCity();
            String source = StringUtil.orderByAlphabet(jsonObject);
            LogHelper.e("-----原文----------->>", source);
            String signature = sdkImpl.signatureByDev(source);
            LogHelper.e("-----签名值----------->>", signature);
            jsonObject.addProperty("Signature", signature);
            LogHelper.e("-----签名值-->>", signature);
            LogHelper.e("-----证件类型-->>", enterprise.getUserCardType());
            LogHelper.e("-----用户名-->>", enterprise.getUserName());
            LogHelper.e("-----公钥-->>", publicKeyEncode);
            LogHelper.e("-----业务编码-->>", Variables.BusinessCode + "");
            LogHelper.e("-----证件号码-->>", enterprise.getUserCardNum() + "");
            String inputJson = sdkImpl.encrypt(jsonObject.toString());
            LogHelper.e("------请求json--->>>", jsonObject.toString());

            if ("cert_p10".equals(pubKeyType)) {
                if ("1001".equals(realTimeFlag)) {
                    url = "/services/certP10Apply.action";
                } else if ("1002".equals(realTimeFlag)) {
                    url = "/services/certP10ApplyNonRealTime.action";
                }
            } else {
                if ("1001".equals(realTimeFlag)) {
                    url = "/services/certEntApply.action";
                } else if ("1002".equals(realTimeFlag)) {
                    url = "/services/certApplyNonRealTime.action";
                }
            }

            LogHelper.e("-----申请证书地址-->", ConstantPartOfURL.base_url + url);
            this.InParamForRecordLog = jsonObject.toString();
            final String inParams = InParamForRecordLog;

            OkHttpUtils.post().url(ConstantPartOfURL.base_url + url)
                    .addParams("inputJson", inputJson).build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            result.setResultCode("-4");
                            result.setResultDesc("系统异常(网络超时)");
                            netResult.getFailResult(result);
                            LogHelper.e("--异常-->", e + "");
                            recordUserLog(Variables.BusinessCode,
                                    Variables.businessUserID,
                                    Variables.processName, "1", "", inParams, "","系统异常(网络超时)");
                        }

                        @Override
                        public void onResponse(String responseString, int id) {

                            LogHelper.e("--结果-->", responseString);
                            byte[] returnBase64Json = null;
                            try {
                                returnBase64Json = Base64.decode(responseString, Base64.DEFAULT);
                            } catch (Exception e) {
                                result.setResultCode("-4");
                                result.setResultDesc("系统异常(json异常)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
                                        "1","",inParams ,"","系统异常(json异常)");
                                return;
                            }
                            LogHelper.e("---申请证书结果-->>", new String(returnBase64Json) + "-->");
                            SymResultVo resultVo = SymEncryptandDecrypt
                                    .getIntence(context).decrypt(businessUserID, BusinessCode, 202, 111,
                                            new byte[16], key.getBytes(), returnBase64Json);

                            LogHelper.e("-----解密结果-----", resultVo.getResultCode() + "-----" + resultVo.getDecData());
                            if ("0".equals(resultVo.getResultCode())) {
                                LogHelper.e("--解密后的原文-->", new String(resultVo.getDecData()));
                                ApplyCertResult applyCertResult = null;
                                applyCertResult = new Gson().fromJson(new String(resultVo.getDecData()), ApplyCertResult.class);
                                OutParamForRecordLog=new String(resultVo.getDecData());
                                String resultCode = applyCertResult.getResultCode();
                                applyCertResult.getResultDesc();
                                if ("0000".equals(resultCode)) {

                                    if (ResponseSignatureCheck.checkSignature(url, new String(resultVo.getDecData()), context)) {
                                        LogHelper.e("-----Flag-->>", realTimeFlag);
                                        UserId = applyCertResult.getEntCode();
                                        LogHelper.e("-----UserId-->>", UserId);
                                        equipmentID=applyCertResult.getEquipmentID();
                                        LogHelper.e("equipmentID",equipmentID+"----");
                                        if ("1001".equals(realTimeFlag)) {


                                            SignCert = applyCertResult.getSignCert();
                                            LogHelper.e("---返回的证书-->>", SignCert + "...");
                                            EncrptCert = applyCertResult.getEncrptCert();
                                            EncrptKey = applyCertResult.getEncrptKey();
                                            Alg = applyCertResult.getAlg();
                                            PfxCertPin = applyCertResult.getPfxCertPin();
                                            EncKeyType = applyCertResult.getEncKeyType();
                                            certID = applyCertResult.getCertId();
                                            AlgPattern = applyCertResult.getAlgPattern();

                                            LogHelper.e("---AlgPattern-->>", AlgPattern + "....");
                                            LogHelper.e("---PfxCertPin-->>", "******" + "....");
                                            LogHelper.e("---加密证书结果-->>", EncrptCert + "....");
                                            LogHelper.e("---加密密钥结果-->>", EncrptKey + "....");
                                            LogHelper.e("---ALg-->>", Alg + "....");
                                            LogHelper.e("---加密密钥结构体类型-->>", EncKeyType + "....");
                                            LogHelper.e("---算法模式-->>", AlgPattern + "....");

                                            flag = Integer.parseInt(csralgorithm);

                                            if ("alg_des".equals(Alg)) {
                                                alg = 203;
                                            } else if ("alg_3des".equals(Alg)) {
                                                alg = 204;
                                            } else if ("alg_aes".equals(Alg)) {
                                                alg = 201;
                                            } else if ("alg_sm1".equals(Alg)) {
                                                alg = 206;
                                            } else if ("alg_sm4".equals(Alg)) {
                                                alg = 202;
                                            }

                                            LogHelper.e("---alg-->>", alg + "....");

                                            if (AlgPattern.equals("ECB_PKCS5Padding") || AlgPattern.equals("ECB_NOPADDING")) {
                                                mod = 111;
                                            } else if (AlgPattern.equals("CBC_PKCS5Padding") || AlgPattern.equals("CBC_NOPADDING")) {
                                                mod = 114;
                                            } else if (AlgPattern.equals("CFB_PKCS5Padding") || AlgPattern.equals("CFB_NOPADDING")) {
                                                mod = 112;
                                            } else if (AlgPattern.equals("OFB_PKCS5Padding") || AlgPattern.equals("OFB_NOPADDING")) {
                                                mod = 113;
                                            }

                                            if ("encKey_ide".equals(EncKeyType)) {

                                                if (CAFlag.equals("HEBEI1")) {
                                                    LogHelper.e("---进入河北ca导入-->>", "....");
                                                    final int resultIntegel;

                                                    resultIntegel = sdkImpl.importCertInfo_HB(Variables.appId, flag, Variables.CipherEquipmentID, containerId, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                    String signCert_hb = sdkImpl.getCert(Variables.appId, 0, containerId);
                                                    LogHelper.e("---实时取出的证书signCert_hb-->>", signCert_hb + "....");
                                                    final Message message = Message.obtain();
                                                    if (resultIntegel == 0) {
                                                        SignCert = signCert_hb;
                                                        EncrptCert = sdkImpl.getCert(Variables.appId, 1, containerId);
                                                        message.what = 6000;
                                                    } else {
                                                        message.what = 6001;
                                                    }
                                                    handler.sendMessage(message);
                                                } else if (CAFlag.equals("JXCA00")) {
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            final int importResult = sdkImpl.importCertInfo_JX(Variables.appId, flag, Variables.CipherEquipmentID, containerId, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            LogHelper.e("jx", "" + importResult);
                                                            String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0, containerId);
                                                            LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_sm1 + "....");
                                                            EncrptCert = sdkImpl.getCert(Variables.appId, 1, containerId);
                                                            LogHelper.e("---实时取出的证书-->>", EncrptCert + "...00.");
                                                            final Message message = Message.obtain();
                                                            if (importResult == 0) {
                                                                SignCert = signCert_sm1;
                                                                EncrptCert = sdkImpl.getCert(Variables.appId, 1, containerId);
                                                                message.what = 6000;
                                                            } else {
                                                                message.what = 6001;
                                                            }
                                                            handler.sendMessage(message);
                                                        }
                                                    }).start();
                                                } else if (CAFlag.equals("SHAAN2")) {
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            final int importResult = sdkImpl.importCertInfo_SHAANX(Variables.appId, flag, Variables.CipherEquipmentID, businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            LogHelper.e("gd", "" + importResult);
                                                            String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                            LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_sm1 + "....");
                                                            final Message message = Message.obtain();
                                                            if (importResult == 0) {
                                                                SignCert = signCert_sm1;
                                                                EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
                                                                message.what = 1000;
                                                            } else {
                                                                message.what = 1001;
                                                            }
                                                            handler.sendMessage(message);
                                                        }
                                                    }).start();
                                                } else if (CAFlag.equals("GDCA00")) {
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            final int importResult = sdkImpl.importCertInfo_GD(Variables.appId, flag, Variables.CipherEquipmentID, containerId, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            LogHelper.e("gd", "" + importResult);
                                                            String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0, containerId);
                                                            LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_sm1 + "....");
                                                            final Message message = Message.obtain();
                                                            if (importResult == 0) {
                                                                SignCert = signCert_sm1;
                                                                EncrptCert = sdkImpl.getCert(Variables.appId, 1, containerId);
                                                                message.what = 6000;
                                                            } else {
                                                                message.what = 6001;
                                                            }
                                                            handler.sendMessage(message);
                                                        }
                                                    }).start();
                                                } else if (Variables.CAFlag.equals("AHCA00")) {
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            LogHelper.e("---进入安徽ca导入Variables.appId-->>", Variables.appId + "....");
                                                            LogHelper.e("---进入安徽ca导入flag-->>", flag + "....");
                                                            LogHelper.e("---进入安徽ca导入Variables.CipherEquipmentID-->>", Variables.CipherEquipmentID + "....");
                                                            LogHelper.e("---进入安徽ca导入Variables.businessUserID-->>", Variables.businessUserID + "....");
                                                            LogHelper.e("---进入安徽ca导入pin-->>", "******" + "....");
                                                            LogHelper.e("---进入安徽ca导入SignCert-->>", SignCert + "....");
                                                            LogHelper.e("---进入安徽ca导入EncrptCert-->>", EncrptCert + "....");
                                                            LogHelper.e("---进入安徽ca导入EncrptKey-->>", EncrptKey + "....");
                                                            LogHelper.e("---进入安徽ca导入alg-->>", alg + "....");

                                                            final int resultIntegel;
                                                            resultIntegel = sdkImpl.importCertInfo_AH(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            String signCert_hb = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                            LogHelper.e("---实时取出的证书signCert_hb-->>", signCert_hb + "....");
                                                            LogHelper.e("---实时取出的证书hb-->>", resultIntegel + "....");
                                                            final Message message = Message.obtain();
                                                            if (resultIntegel == 0) {
                                                                LogHelper.e("---实时取出的证书1->>", "....");
                                                                SignCert = signCert_hb;
                                                                EncrptCert = sdkImpl.getCert(Variables.appId, 1, containerId);
                                                                message.what = 1000;
                                                            } else {
                                                                message.what = 1001;
                                                            }
                                                            handler.sendMessage(message);
                                                        }
                                                    }).start();
                                                } else {
                                                    int resultDASD = sdkImpl.importCertInfo_DA_ShanDong(Variables.appId, flag, Variables.CipherEquipmentID, containerId, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                    LogHelper.e("a", resultDASD + "");
                                                    String signCert = sdkImpl.getCert(Variables.appId, 0, containerId);
                                                    LogHelper.e("---实时取出的证书-->>", signCert + "....");
                                                    EncrptCert = sdkImpl.getCert(Variables.appId, 1, containerId);
                                                    LogHelper.e("---实时取出的证书-->>", EncrptCert + "....");
                                                    if (resultDASD == 0) {
                                                        netResult.getSuccessResult(result);
                                                    } else {
                                                        result.setResultDesc("系统异常");
                                                        result.setResultCode("-4");
                                                        netResult.getFailResult(result);
                                                        recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
                                                                "1","",inParams ,new String(resultVo.getDecData()),"系统异常");
                                                    }
                                                }
                                            } else {
                                                if (alg == 206) {
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            LogHelper.e("---返回的证书-->>", SignCert + "...");
                                                            LogHelper.e("---加密证书结果-->>", EncrptCert + "....");
                                                            LogHelper.e("---加密密钥结果-->>", EncrptKey + "....");
                                                            LogHelper.e("---ALg-->>", Alg + "....");
                                                            LogHelper.e("---加密密钥结构体类型-->>", EncKeyType + "....");
                                                            int resultIntegelImport = sdkImpl.importCertInfo(Variables.appId, flag, mod, new byte[16], Variables.CipherEquipmentID, containerId,
                                                                    pin, SignCert, EncrptCert, EncrptKey, alg, EncKeyType, PfxCertPin);
                                                            LogHelper.e("b", "" + resultIntegelImport);
                                                            String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0, containerId);
                                                            LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_sm1 + "....");
                                                            Message message = Message.obtain();

                                                            if (resultIntegelImport == 0) {
                                                                message.what = 6000;
                                                            } else {
                                                                message.what = 6001;
                                                            }
                                                            handler.sendMessage(message);
                                                        }
                                                    }).start();

                                                } else {
                                                    int resultIntegel = 0;
                                                    LogHelper.e("导入入参Variables.appId", Variables.appId + "--");
                                                    LogHelper.e("导入入参flag", flag + "--");
                                                    LogHelper.e("导入入参Variables.CipherEquipmentID", Variables.CipherEquipmentID + "--");
                                                    LogHelper.e("导入入参containerId", containerId + "--");
                                                    LogHelper.e("导入入参pin", "******" + "--");
                                                    LogHelper.e("导入入参SignCert", SignCert + "--");
                                                    LogHelper.e("导入入参EncrptCert", EncrptCert + "--");
                                                    LogHelper.e("导入入参EncrptKey", EncrptKey + "--");
                                                    LogHelper.e("导入入参alg", alg + "--");
                                                    LogHelper.e("导入入参EncKeyType", EncKeyType + "--");
                                                    LogHelper.e("导入入参PfxCertPin", "******" + "--");
                                                    resultIntegel = sdkImpl.importCertInfo(Variables.appId, flag, mod, new byte[16], Variables.CipherEquipmentID, containerId,
                                                            pin, SignCert, EncrptCert, EncrptKey, alg, EncKeyType, PfxCertPin);
                                                    LogHelper.e("结果b", resultIntegel + "");
                                                    String signCert = sdkImpl.getCert(Variables.appId, 0, containerId);
                                                    LogHelper.e("---实时取出的证书-10->>", signCert + "....");
                                                    EncrptCert = sdkImpl.getCert(Variables.appId, 1, containerId);
                                                    LogHelper.e("---实时取出的证书-20->>", EncrptCert + "....");
                                                    LogHelper.e("---实时取出的证书-20->>","流程名字"+Variables.processName);
                                                    final Message message = Message.obtain();
                                                    if (resultIntegel == 0) {
                                                        message.what = 6000;
                                                    } else {
                                                        message.what = 6001;
                                                    }
                                                    handler.sendMessage(message);
                                                }
                                            }
                                        } else {
                                            certID = applyCertResult.getCertId();
                                            String applyNum = applyCertResult.getApplyNum();
                                            String encPubKey = applyCertResult.getEncPubKey();
                                            String encPriKey = applyCertResult.getEncPriKey();
                                            LogHelper.e("applyNum", applyNum+"");
                                            LogHelper.e("-----平台账号---1---->>", securePreOperate.getPlatCode(businessUserID + "platFormId"));
                                            securePreOperate.setApplyNum(businessUserID + "ApplyNum", applyNum);
                                            String applyNumStr = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
                                            LogHelper.e("-----平台账号---2---->>", securePreOperate.getPlatCode(businessUserID + "platFormId"));
                                            LogHelper.e("非实时applyNum", applyNumStr+"");
                                            if (applyNumStr.isEmpty()) {
                                                result.setResultDesc("系统异常");
                                                result.setResultCode("-4");
                                                netResult.getFailResult(result);
                                            } else {
                                                int algorithm = 0;
                                                if ("01".equals(csralgorithm)) {
                                                    algorithm = 101;
                                                } else if ("02".equals(csralgorithm)) {
                                                    algorithm = 103;
                                                }
                                                LogHelper.e("-------调用so库保存无证书秘钥--appID-->>", Variables.appId);
                                                LogHelper.e("-------调用so库保存无证书秘钥--algorithm-->>", algorithm + "");
                                                LogHelper.e("-------调用so库保存无证书秘钥--CipherEquipmentID-->>", Variables.CipherEquipmentID);
                                                LogHelper.e("-------调用so库保存无证书秘钥--containerID-->>", businessUserID);
                                                LogHelper.e("-------调用so库保存无证书秘钥--pin-->>", "******");
                                                LogHelper.e("-------调用so库保存无证书秘钥--encryptKey-->>", encPubKey);
                                                LogHelper.e("-------调用so库保存无证书秘钥--encryptPrivateKey-->>", encPriKey);
                                                int resultEnc = sdkImpl.saveEnckeyInfo(Variables.appId, algorithm, Variables.CipherEquipmentID, businessUserID, pin, encPubKey, encPriKey);
                                                LogHelper.e("-------调用so库保存无证书秘钥--返回结果码-->>", resultEnc + "");
                                                if (resultEnc == 0) {
                                                    result.setResultDesc("证书受理流水号:" + applyNumStr);
                                                    result.setResultCode("1");

                                                    netResult.getSuccessResult(result);
                                                } else {
                                                    result.setResultDesc("系统异常");
                                                    result.setResultCode("-4");
                                                    netResult.getFailResult(result);
                                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
                                                            "1","",inParams ,new String(resultVo.getDecData()),"系统异常");
                                                }
                                            }
                                        }
                                    } else {
                                        result.setResultDesc("系统异常（验签失败）");
                                        result.setResultCode("-4");
                                        netResult.getFailResult(result);
                                        recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
                                                "1","",inParams ,new String(resultVo.getDecData()),"验签失败");
                                    }
                                } else if ("2004".equals(resultCode)) {
                                    result.setResultDesc("用户状态异常(申请证书)");
                                    result.setResultCode("-4");
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
                                            "1","",inParams ,new String(resultVo.getDecData()),"用户 状态异常（申请证书）");
                                } else if ("1015".equals(resultCode)) {
                                    result.setResultDesc("系统异常（安全服务不可用）");
                                    result.setResultCode("-4");
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
                                            "1","",inParams ,new String(resultVo.getDecData()),"系统异常（安全服务不可用）");
                                } else if ("7777".equals(resultCode)) {
                                    result.setResultCode("-24");
                                    result.setResultDesc("系统内部网络异常");
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
                                            "1","",returnBase64Json.toString() ,responseString,"系统内部网络异常");
                                }else {

                                    result.setResultDesc("系统异常(申请证书)");
                                    result.setResultCode("-4");
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
                                            "1","",inParams ,new String(resultVo.getDecData()),"系统异常（申请证书）");
                                }

                            } else {
                                LogHelper.e("------返回结果解密出错-----", "-4");
                                result.setResultDesc("系统异常(申请证书)");
                                result.setResultCode("-4");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
                                        "1","",inParams ,new String(resultVo.getDecData()),"系统异常（申请证书）");
                            }
                        }
                    });
        } else {
            if (-3 == resultGenerateKeyPair.getResultCode()) {
                result.setResultDesc("系统异常(申请证书)");
                result.setResultCode("-4");
                netResult.getFailResult(result);
                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
                        "1","","","","系统异常（申请证书）");
            } else {
                result.setResultDesc("系统异常(申请证书)");
                result.setResultCode("-4");
                netResult.getFailResult(result);
                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
                        "1","","","","系统异常（申请证书）");
            }
        }
    }
}
