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
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.ResponseSignatureCheck;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SymEncryptandDecrypt;
import com.renlelio.www.mobileshieldsdk.util.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 身份SDK对外接口类
 */
public class ExternalITFServiceNormalImpl implements ExternalITFService {

    private static SecuritySDKService sdkImpl;

    private static NetResult handlerNetResult;

    private String Alg = "";

    private static NetResultVo result;

    private int flag = 0;
    private String EncrptCert = "";
    private String EncrptKey = "";
    private String PfxCertPin = "";
    private String EncKeyType = "";
    private String SignCert = "";
    private String url;
    private String certID = "";
    private int alg = 0;
    private static Context context;
    private String containerId;
    private String InParamForRecordLog;
    private String OutParamForRecordLog;
    private String CipherEquipmentID;
    private static SecurePreOperate securePreOperate;


    public interface NetResult {
        void getSuccessResult(NetResultVo result);

        void getFailResult(NetResultVo failResult);
    }

    @Override
    public void certReissue(String pin, String AlgFlag, String PubKeyType, String certNum, String UserType, String businessUserId, String businessCode, final NetResult netResult) {
        handlerNetResult = netResult;
        int algorithm = 0;
        if ("01".equals(AlgFlag)) {
            algorithm = 101;
        } else if ("02".equals(AlgFlag)) {
            algorithm = 103;
        }
        LogHelper.e("算法标识", algorithm + "");
        LogHelper.e("PubKeyType", PubKeyType);
        ResultVo resultVo = null;
        if ("cert_gb".equals(Variables.PubKeyType)) {
            LogHelper.e("国钥", "");
            resultVo = sdkImpl.generateKeyPair(Variables.appId, algorithm, pin, Variables.CipherEquipmentID, Variables.businessUserID);
        } else if ("cert_p10".equals(Variables.PubKeyType)) {
            LogHelper.e("p10", "");
            String subject = "";
            if (!"".equals(Variables.CountryName) && Variables.CountryName != null) {
                subject = subject + "countryName,";
                subject = subject + Variables.CountryName + ";";
            } else {
                subject = subject + "countryName,";
                subject = subject + "CN" + ";";
            }
            if (!"".equals(Variables.Province) && Variables.Province != null) {
                subject = subject + "stateOrProvinceName,";
                subject = subject + Variables.Province + ";";
            }
            if (!"".equals(Variables.city) && Variables.city != null) {
                subject = subject + "localityName,";
                subject = subject + Variables.city + ";";
            }
            if (!"".equals(Variables.userorg) && Variables.userorg != null) {
                subject = subject + "organizationName,";
                subject = subject + Variables.userorg + ";";
            }
            String Unit = Variables.unitname;
            LogHelper.e("Unit", Unit);
            if (!Unit.isEmpty()) {
                String str_name[] = Unit.split("[,]");
                for (int i = 0; i < str_name.length; i++) {
                    subject = subject + "organizationalUnitName,";
                    subject = subject + str_name[i] + ";";
                }
            }

            subject = subject + "commonName,";
            subject = subject + Variables.UserName;
            LogHelper.e("subject", "" + subject);
            resultVo = sdkImpl.generateCSR(Variables.appId, algorithm, pin, Variables.businessUserID, subject, 1);
        } else {
            LogHelper.e("裸公钥", "111111");
            resultVo = sdkImpl.generateKeyPair_non(Variables.appId, algorithm, pin, Variables.PubKeyType, Variables.CipherEquipmentID, Variables.businessUserID);
        }
        if (resultVo.getResultCode() == 0) {
            String publicKey = "";
            if ("cert_p10".equals(Variables.PubKeyType)) {
                publicKey = resultVo.getCsr();
                LogHelper.e("------------河南  publicKey---》", publicKey);
            } else {
                publicKey = resultVo.getPublicKey();
                if (Variables.CAFlag.equals("ZJCA00") || Variables.CAFlag.equals("AHCA00") || Variables.CAFlag.equals("XJCA00")) {
                    int lengthIn = publicKey.length();


                    byte[] BUFFER_TOOL_M_ZJ = new byte[36];
                    BUFFER_TOOL_M_ZJ[0] = 0x00;
                    BUFFER_TOOL_M_ZJ[1] = 0x01;
                    for (int i = 0; i < 34; i++) {
                        BUFFER_TOOL_M_ZJ[i + 2] = 0x00;
                    }
                    LogHelper.e("------------浙江 安徽  publicKeyZJ---》", publicKey + "");
                    LogHelper.e("------------浙江 安徽  publicKeyZJ.length---》", lengthIn + "");
                    LogHelper.e("------------浙江 安徽  data.length---》", BUFFER_TOOL_M_ZJ.length + "");
                    byte[] data2 = Base64.decode(publicKey, Base64.NO_CLOSE);
                    byte[] pub2 = new byte[32];
                    System.arraycopy(data2, 0, pub2, 0, pub2.length);
                    byte[] data3 = Util.byteMerger(BUFFER_TOOL_M_ZJ, pub2);
                    LogHelper.e("------------浙江 安徽  pub1.length---》", pub2.length + "");
                    LogHelper.e("------------浙江 安徽  data1.length---》", data2.length + "");
                    LogHelper.e("------------浙江 安徽  data2.length---》", data3.length + "");
                    byte BUFFER_AND_TOOL_M_ZJ[] = new byte[32];
                    for (int i = 0; i < 32; i++) {
                        BUFFER_AND_TOOL_M_ZJ[i] = 0x00;
                    }
                    byte[] data4 = Util.byteMerger(data3, BUFFER_AND_TOOL_M_ZJ);
                    byte[] pub3 = new byte[32];
                    System.arraycopy(data2, 32, pub3, 0, pub3.length);
                    byte[] data5 = Util.byteMerger(data4, pub3);
                    LogHelper.e("------------浙江 安徽  data3.length---》", BUFFER_AND_TOOL_M_ZJ.length + "");
                    LogHelper.e("------------浙江 安徽  data4.length---》", data4.length + "");
                    LogHelper.e("------------浙江 安徽  pub2.length---》", pub3.length + "");
                    LogHelper.e("------------浙江 安徽  data6.length---》", data5.length + "");
                    publicKey = new String(android.util.Base64.encode(data5, Base64.NO_CLOSE));
                    LogHelper.e("****publicKey******", publicKey + "");
                }
            }
            // 随机生成sm4密钥，用于解密返回结果
            String sm4Key = EncryptionUtil.getAutoCreateAESKey();

            /*拼接签名原文*/
            String inSignString = "";//待签名的原文
            inSignString = Variables.city;
            inSignString = Variables.BusinessCode + URLEncoder.encode(certNum) + UserType;
            if (!"".equals(Variables.city) && Variables.city != null) {
                inSignString = inSignString + URLEncoder.encode(Variables.city) + resultVo.getContainerId() + securePreOperate.getPlatCode(Variables.businessUserID + "platFormId");
            } else {
                inSignString = inSignString + resultVo.getContainerId() + securePreOperate.getPlatCode(Variables.businessUserID + "platFormId");
            }

            if (!"".equals(Variables.Province) && Variables.Province != null) {
                inSignString = inSignString + URLEncoder.encode(Variables.Province) + publicKey;
            } else {
                inSignString = inSignString + publicKey;
            }
            if (Variables.UserEmail != null && !"".equals(Variables.UserEmail)) {
                inSignString = inSignString + Variables.UserEmail;
            }
            if (Variables.UserMobile != null && !"".equals(Variables.UserMobile)) {
                inSignString = inSignString + Variables.UserMobile;
            }
            try {
                inSignString = inSignString + URLEncoder.encode(Variables.UserName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (!"".equals(Variables.unitname) && Variables.unitname != null) {
                LogHelper.e("------------进入---》", Variables.unitname + ".....");
                LogHelper.e("------------进入---》", "1111");
                inSignString = inSignString + URLEncoder.encode(Variables.unitname);
            }
            if (!"".equals(Variables.userorg) && Variables.userorg != null) {
                LogHelper.e("------------进入---》", "2222");
                inSignString = inSignString + URLEncoder.encode(Variables.userorg);
            }
            if (!"".equals(Variables.Sex) && Variables.Sex != null) {
                inSignString = inSignString + Variables.Sex;
            }
            if ("cert_p10".equals(Variables.PubKeyType)) {
                if (!"".equals(Variables.CountryName) && Variables.CountryName != null) {
                    inSignString = inSignString + URLEncoder.encode(Variables.CountryName);
                } else {
                    inSignString = inSignString + "CN";
                }
                if (!"".equals(Variables.Zip) && Variables.Zip != null) {
                    inSignString = inSignString + Variables.Zip;
                }
                if (!"".equals(Variables.Adress) && Variables.Adress != null) {
                    inSignString = inSignString + URLEncoder.encode(Variables.Adress);
                }
            } else {
                if (!"".equals(Variables.CountryName) && Variables.CountryName != null) {
                    inSignString = inSignString + URLEncoder.encode(Variables.CountryName);
                } else {
                    inSignString = inSignString + "CN";
                }
                if (!"".equals(Variables.Zip) && Variables.Zip != null) {
                    inSignString = inSignString + Variables.Zip;
                }
                if (!"".equals(Variables.Adress) && Variables.Adress != null) {
                    inSignString = inSignString + URLEncoder.encode(Variables.Adress);
                }
            }

            inSignString = inSignString + Variables.businessUserID;
            if (Variables.Extend1 != null && !"".equals(Variables.Extend1)) {
                inSignString = inSignString + Variables.Extend1;
            }
            if (Variables.Extend2 != null && !"".equals(Variables.Extend2)) {
                inSignString = inSignString + Variables.Extend2;
            }
            if (Variables.Extend3 != null && !"".equals(Variables.Extend3)) {
                inSignString = inSignString + Variables.Extend3;
            }
            if (Variables.Extend4 != null && !"".equals(Variables.Extend4)) {
                inSignString = inSignString + Variables.Extend4;
            }

            if (Variables.Extend5 != null && !"".equals(Variables.Extend5)) {
                inSignString = inSignString + Variables.Extend5;
            }
            inSignString = inSignString + sm4Key + Variables.SignCertSn + Variables.EncCertSn;
            LogHelper.e("-----原文----------->>", inSignString);

            //签名函数调用
            String signRes = sdkImpl.signatureByDev(inSignString);


            LogHelper.e("-----签名值----------->>", signRes);
            /*请求参数封装- json格式*/
            JsonObject jsonInputPar = null;
            jsonInputPar = new JsonObject();
            jsonInputPar.addProperty("BusinessCode", Variables.BusinessCode);//业务编码
            jsonInputPar.addProperty("CertificateNum", URLEncoder.encode(certNum));//证件号码
            jsonInputPar.addProperty("CertificateType", UserType);//证件类型

            if (Variables.city != null && !Variables.city.trim().equals("")) {
                jsonInputPar.addProperty("City", URLEncoder.encode(Variables.city));//城市
            }
            jsonInputPar.addProperty("ContainerId", resultVo.getContainerId());//容器id

            jsonInputPar.addProperty("PlatformId", securePreOperate.getPlatCode(Variables.businessUserID + "platFormId"));//调用接口的平台id

            if (Variables.Province != null && !Variables.Province.trim().equals("")) {
                jsonInputPar.addProperty("Province", URLEncoder.encode(Variables.Province));//省份
            }
            jsonInputPar.addProperty("PublicKey", publicKey);//公钥

            if (Variables.UserEmail != null && !"".equals(Variables.UserEmail)) {
                jsonInputPar.addProperty("UserEmail", Variables.UserEmail);//用户邮箱
            }
            if (Variables.UserMobile != null && !"".equals(Variables.UserMobile)) {
                jsonInputPar.addProperty("UserMobile", Variables.UserMobile);//用户手机号
            }
            jsonInputPar.addProperty("UserName", URLEncoder.encode(Variables.UserName));//用户姓名
            if (!"".equals(Variables.unitname) && Variables.unitname != null) {
                jsonInputPar.addProperty("Unit", URLEncoder.encode(Variables.unitname));//所在单位
            }
            if (!"".equals(Variables.userorg) && Variables.userorg != null) {
                jsonInputPar.addProperty("Org", URLEncoder.encode(Variables.userorg));//所属组织
            }
            if (!"".equals(Variables.Sex) && Variables.Sex != null) {
                jsonInputPar.addProperty("Gender", Variables.Sex);//性别
            }
            if ("cert_p10".equals(Variables.PubKeyType)) {
                if (!"".equals(Variables.CountryName) && Variables.CountryName != null) {
                    jsonInputPar.addProperty("CountryName", Variables.CountryName);//国家
                } else {
                    jsonInputPar.addProperty("CountryName", "CN");//国家
                }
                if (!"".equals(Variables.Zip) && Variables.Zip != null) {
                    jsonInputPar.addProperty("Zip", Variables.Zip);//邮政编码
                }
                if (!"".equals(Variables.Adress) && Variables.Adress != null) {
                    jsonInputPar.addProperty("Adress", URLEncoder.encode(Variables.Adress));//地址
                }
            } else {
                if (!"".equals(Variables.CountryName) && Variables.CountryName != null) {
                    jsonInputPar.addProperty("CountryName", Variables.CountryName);//国家
                } else {
                    jsonInputPar.addProperty("CountryName", "CN");//国家
                }
                if (!"".equals(Variables.Zip) && Variables.Zip != null) {
                    jsonInputPar.addProperty("Zip", Variables.Zip);//邮政编码
                }
                if (!"".equals(Variables.Adress) && Variables.Adress != null) {
                    jsonInputPar.addProperty("Adress", URLEncoder.encode(Variables.Adress));//地址
                }
            }

            jsonInputPar.addProperty("BusiUserCode", Variables.businessUserID);//业务用户编码
            if (Variables.Extend1 != null && !"".equals(Variables.Extend1)) {
                jsonInputPar.addProperty("Extend1", Variables.Extend1);//拓展字段1
            }
            if (Variables.Extend2 != null && !"".equals(Variables.Extend2)) {
                jsonInputPar.addProperty("Extend2", Variables.Extend2);//拓展字段2
            }
            if (Variables.Extend3 != null && !"".equals(Variables.Extend3)) {
                jsonInputPar.addProperty("Extend3", Variables.Extend3);//拓展字段3
            }
            if (Variables.Extend4 != null && !"".equals(Variables.Extend4)) {
                jsonInputPar.addProperty("Extend4", Variables.Extend4);//拓展字段4
            }

            if (Variables.Extend5 != null && !"".equals(Variables.Extend5)) {
                jsonInputPar.addProperty("Extend5", Variables.Extend5);//拓展字段5
            }

            if (Variables.SignCertSn != null && !"".equals(Variables.SignCertSn)) {
                jsonInputPar.addProperty("SignCertSn", Variables.SignCertSn);//签名证书序列号
            }
            if (Variables.EncCertSn != null && !"".equals(Variables.EncCertSn)) {
                jsonInputPar.addProperty("EncCertSn", Variables.EncCertSn);//加密证书序列号
            }

            jsonInputPar.addProperty("Sm4Key", sm4Key);//sm4密钥
            jsonInputPar.addProperty("Signature", signRes);//签名值
            LogHelper.e("-----签名值-->>", signRes);
            LogHelper.e("-----证件类型-->>", UserType);
            LogHelper.e("-----用户名-->>", Variables.UserName);
            LogHelper.e("-----公钥-->>", publicKey);
            LogHelper.e("-----业务编码-->>", Variables.BusinessCode + "");
            LogHelper.e("-----证件号码-->>", certNum + "");
            String encode = sdkImpl.encrypt(jsonInputPar.toString());
            LogHelper.e("------请求json--->>>", jsonInputPar.toString() + "");
            //根据标志选择实时或非实时补办接口
            if ("1001".equals(Variables.FLAG)) {
                url = "/services/certReissue.action";
            } else if ("1002".equals(Variables.FLAG)) {
                url = "/services/certReissueSyn.action";
            }
            //保存请求json用于日志
            InParamForRecordLog = jsonInputPar.toString();
            LogHelper.e("-----申请证书地址-->", ConstantPartOfURL.base_url + url);
            /*网络访问*/
            OkHttpUtils.post().url(ConstantPartOfURL.base_url + url)
                    .addParams("inputJson", encode)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogHelper.e("---证书保存 失败---->>", "网络异常");
                            result.setResultCode("-4");
                            result.setResultDesc("系统异常");
                            netResult.getFailResult(result);
                            //保存日志信息
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, "" + e, " 证书补办--请求超时");

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            byte[] decode1 = null;
                            try {
                                //转换成二进制
                                decode1 = android.util.Base64.decode(response, android.util.Base64.DEFAULT);
                            } catch (Exception ex) {
                                result.setResultCode("-4");
                                result.setResultDesc("系统异常");
                                netResult.getFailResult(result);
                                //保存日志信息
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, "" + ex, " 证书补办--回参base64出错");
                                return;
                            }
                            LogHelper.e("---证书补办结果-->>", new String(decode1) + "-->");
                            //解密操作
                            SymResultVo descryptoData = SymEncryptandDecrypt.getIntence(context).decrypt(businessUserId, businessCode, 202, 111, new byte[16], sm4Key.getBytes(), decode1);
                            LogHelper.e("-----解密结果-----", descryptoData.getResultCode() + "-----" + descryptoData.getDecData());
                            //保存日志
                            OutParamForRecordLog = new String(descryptoData.getDecData());
                            if ("0".equals(descryptoData.getResultCode())) {// 解密成功
                                LogHelper.e("--解密后的原文-->", "****");
                                ApplyCertResult value = new Gson().fromJson(new String(descryptoData.getDecData()), ApplyCertResult.class);
                                String resultCode = value.getResultCode();
                                String resultDesc = value.getResultDesc();
                                if ("0000".equals(resultCode)) {// 业务平台处理成功
                                    //验签
                                    boolean signRes = ResponseSignatureCheck.checkSignature(url, new String(descryptoData.getDecData()), context);
                                    if (signRes) {
                                        //验签成功
                                        /*证书保存操作*/
                                        //保存userId
                                        String userID = value.getUserId();
                                        LogHelper.e("-----UserId-->>", userID);
                                        securePreOperate.setUserId(Variables.businessUserID + "UserId", userID);
                                        securePreOperate.setCertFlag(Variables.businessUserID + "CertFlag", Variables.FLAG);
                                        //判断证书申请方式
                                        if ("1001".equals(Variables.FLAG)) {//实时
                                            SignCert = value.getSignCert();//签名证书
                                            LogHelper.e("---返回的证书-->>", SignCert + "...");
                                            EncrptCert = value.getEncrptCert();//加密证书(公钥)
                                            EncrptKey = value.getEncrptKey();//加密证书(密钥对)
                                            Alg = value.getAlg();//算法标识
                                            PfxCertPin = value.getPfxCertPin();//pfx证书保护口令(实时)
                                            EncKeyType = value.getEncKeyType();//加密密钥结构体类型(实时)
                                            certID = value.getCertId();

                                            result.setEncCert(EncrptCert);
                                            result.setSignCert(SignCert);
                                            result.setPfxCertPin(PfxCertPin);
                                            result.setCertID(certID);


                                            LogHelper.e("---加密证书结果-->>", EncrptCert + "....");
                                            LogHelper.e("---加密密钥结果-->>", "****" + "....");
                                            LogHelper.e("---ALg-->>", Alg + "....");
                                            LogHelper.e("---加密密钥结构体类型-->>", EncKeyType + "....");
                                            //调用so库保存
                                            if ("01".equals(AlgFlag)) {
                                                flag = 101;
                                            } else if ("02".equals(AlgFlag)) {
                                                flag = 103;
                                            }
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
                                            if ("encKey_ide".equals(EncKeyType)) {//加密密钥结构体类型为ide
                                                //按CA单独处理
                                                if (Variables.CAFlag.equals("JXCA00")) {
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            LogHelper.e("---Variables.appId-->>", Variables.appId + "....");
                                                            LogHelper.e("---flag-->>", flag + "....");
                                                            LogHelper.e("---Variables.CipherEquipmentID-->>", Variables.CipherEquipmentID + "....");
                                                            LogHelper.e("---Variables.businessUserID-->>", Variables.businessUserID + "....");
                                                            LogHelper.e("---pin-->>", "****" + "....");
                                                            LogHelper.e("---SignCert-->>", SignCert + "....");
                                                            LogHelper.e("---EncrptCert-->>", EncrptCert + "....");
                                                            LogHelper.e("---EncrptKey-->>", "****" + "....");
                                                            int result = sdkImpl.importCertInfo_JX(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            LogHelper.e("jx", result + "");
                                                            String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                            LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_sm1 + "....");
                                                            Message msg = Message.obtain();
                                                            if (result == 0) {
                                                                SignCert = signCert_sm1;
                                                                String encrptCert_sm1 = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
                                                                EncrptCert = encrptCert_sm1;
                                                                msg.what = 1000;
                                                            } else {
                                                                msg.what = 1001;
                                                            }
                                                            handler.sendMessage(msg);
                                                        }
                                                    }).start();
                                                } else if (Variables.CAFlag.equals("GDCA00")) {//单独处理
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            int result = sdkImpl.importCertInfo_GD(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            LogHelper.e("gd", result + "");
                                                            String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                            LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_sm1 + "....");
                                                            Message msg = Message.obtain();
                                                            if (result == 0) {
                                                                SignCert = signCert_sm1;
                                                                String encrptCert_sm1 = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
                                                                EncrptCert = encrptCert_sm1;
                                                                msg.what = 1000;
                                                            } else {
                                                                msg.what = 1001;
                                                            }
                                                            handler.sendMessage(msg);
                                                        }
                                                    }).start();
                                                } else if (Variables.CAFlag.equals("SHAAN2")) {//单独处理
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            int result = sdkImpl.importCertInfo_SHAANX(Variables.appId, flag, Variables.CipherEquipmentID, businessUserId, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            LogHelper.e("gd", result + "");
                                                            String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0, businessUserId);
                                                            LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_sm1 + "....");
                                                            Message msg = Message.obtain();
                                                            if (result == 0) {
                                                                SignCert = signCert_sm1;
                                                                String encrptCert_sm1 = sdkImpl.getCert(Variables.appId, 1, businessUserId);
                                                                EncrptCert = encrptCert_sm1;
                                                                msg.what = 1000;
                                                            } else {
                                                                msg.what = 1001;
                                                            }
                                                            handler.sendMessage(msg);
                                                        }
                                                    }).start();
                                                } else if (Variables.CAFlag.equals("HEBEI1") || Variables.CAFlag.equals("CQCA00") || Variables.CAFlag.equals("XJCA00")) {//单独处理
                                                    //调用河北导入接口
                                                    LogHelper.e("---进入河北ca导入-->>", "....");
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            int result = sdkImpl.importCertInfo_HB(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                            LogHelper.e("---实时取出的证书signCert_hb-->>", signCert_sm1 + "....");
                                                            Message msg = Message.obtain();
                                                            if (result == 0) {
                                                                SignCert = signCert_sm1;
                                                                String encrptCert_sm1 = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
                                                                EncrptCert = encrptCert_sm1;
                                                                msg.what = 1000;
                                                            } else {
                                                                msg.what = 1001;
                                                            }
                                                            handler.sendMessage(msg);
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
                                                            LogHelper.e("---进入安徽ca导入pin-->>", "****" + "....");
                                                            LogHelper.e("---进入安徽ca导入SignCert-->>", SignCert + "....");
                                                            LogHelper.e("---进入安徽ca导入EncrptCert-->>", EncrptCert + "....");
                                                            LogHelper.e("---进入安徽ca导入EncrptKey-->>", "****" + "....");
                                                            LogHelper.e("---进入安徽ca导入alg-->>", alg + "....");
                                                            int result_AHCA = sdkImpl.importCertInfo_AH(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            String signCert_hb = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                            LogHelper.e("---实时取出的证书signCert_hb-->>", signCert_hb + "....");
                                                            LogHelper.e("---实时取出的证书hb-->>", result_AHCA + "....");
                                                            Message msg = Message.obtain();
                                                            if (result_AHCA == 0) {
                                                                LogHelper.e("---实时取出的证书1->>", "....");
                                                                SignCert = signCert_hb;
                                                                String encrptCert_hb = sdkImpl.getCert(Variables.appId, 1, containerId);
                                                                EncrptCert = encrptCert_hb;
                                                                msg.what = 1000;
                                                            } else {
                                                                msg.what = 1001;
                                                            }
                                                            handler.sendMessage(msg);
                                                        }
                                                    }).start();
                                                } else if ("GZCA00".equals(Variables.CAFlag)) {
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            int result = sdkImpl.importCertInfo_DA_GuiZhou(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            LogHelper.e("a", result + "");
                                                            String signCert_gz = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                            LogHelper.e("---贵州实时取出的证书-->>", signCert_gz + "....");
                                                            EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
                                                            LogHelper.e("---贵州实时取出的证书-->>", EncrptCert + "....");
                                                            Message msg = Message.obtain();
                                                            if (result == 0) {
                                                                msg.what = 1000;
                                                            } else {
                                                                msg.what = 1001;
                                                            }
                                                            handler.sendMessage(msg);
                                                        }
                                                    }).start();
                                                } else {
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            int result = sdkImpl.importCertInfo_DA_ShanDong(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            LogHelper.e("a", result + "");
                                                            String signCert_sd = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                            LogHelper.e("---山东实时取出的证书-->>", signCert_sd + "....");
                                                            EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
                                                            LogHelper.e("---山东实时取出的证书-->>", EncrptCert + "....");
                                                            Message msg = Message.obtain();
                                                            if (result == 0) {
                                                                msg.what = 1000;
                                                            } else {
                                                                msg.what = 1001;
                                                            }
                                                            handler.sendMessage(msg);
                                                        }
                                                    }).start();
                                                }
                                            } else if (alg == 206) {//实时且算法为sm1
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        LogHelper.e("---返回的证书-->>", SignCert + "...");
                                                        LogHelper.e("---加密证书结果-->>", EncrptCert + "....");
                                                        if (Variables.CAFlag.equals("NMGCA1")) {
                                                            byte[] decode = Base64.decode(EncrptKey, Base64.NO_WRAP);
                                                            byte[] subBytes = Util.subBytes(decode, 3, 388);//跳过前3字节，截取388字节
                                                            EncrptKey = Base64.encodeToString(subBytes, Base64.NO_WRAP);
                                                        }
                                                        LogHelper.e("---加密密钥结果-->>", "****" + "....");
                                                        LogHelper.e("---ALg-->>", Alg + "....");
                                                        LogHelper.e("---加密密钥结构体类型-->>", EncKeyType + "....");
                                                        int result = sdkImpl.importCertInfo(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg, EncKeyType, PfxCertPin);
                                                        LogHelper.e("b", result + "");
                                                        String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                        LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_sm1 + "....");
                                                        Message msg = Message.obtain();
                                                        if (result == 0) {
                                                            msg.what = 1000;
                                                        } else {
                                                            msg.what = 1001;
                                                        }
                                                        handler.sendMessage(msg);
                                                    }
                                                }).start();
                                            } else {//实时非sm1
                                                //调用so库保存到设备
                                                int importResult = sdkImpl.importCertInfo(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg, EncKeyType, PfxCertPin);
                                                LogHelper.e("b", importResult + "");
                                                String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                LogHelper.e("---实时取出的证书-->>", signCert_sm1 + "....");
                                                EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
                                                LogHelper.e("---实时取出的证书-->>", EncrptCert + "....");
                                                if (importResult == 0) {
                                                    result.setResultCode("0");
                                                    result.setResultDesc("证书补办成功");
                                                    netResult.getSuccessResult(result);
                                                    //保存日志文件
                                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", InParamForRecordLog, OutParamForRecordLog, "");
                                                } else {
                                                    result.setResultCode("-4");
                                                    result.setResultDesc("系统异常（");
                                                    netResult.getFailResult(result);
                                                    //保存日志文件
                                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书导入出错--错误码" + importResult);
                                                }
                                            }
                                        } else {//非实时
                                            //证书补办(非实时)-保存密钥到设备中
                                            certID = value.getCertId();
                                            String applyNum = value.getApplyNum();//流水号
                                            String encPubKey = value.getEncPubKey();//加密公钥
                                            String encPriKey = value.getEncPriKey();//加密私钥
                                            LogHelper.e("applyNum", applyNum + "");
                                            LogHelper.e("-----平台账号---1---->>", securePreOperate.getPlatCode(Variables.businessUserID + "platFormId"));

                                            securePreOperate.setApplyNum(Variables.businessUserID + "ApplyNum", applyNum);
                                            String getApplyNum = securePreOperate.getApplyNum(Variables.businessUserID + "ApplyNum");
                                            LogHelper.e("-----平台账号---2---->>", securePreOperate.getPlatCode(Variables.businessUserID + "platFormId"));
                                            LogHelper.e("非实时applyNum", getApplyNum + "");
                                            if (!getApplyNum.isEmpty()) {

                                                int flag = 0;
                                                if ("01".equals(AlgFlag)) {
                                                    flag = 101;
                                                } else if ("02".equals(AlgFlag)) {
                                                    flag = 103;
                                                }
                                                //调用so库保存无证书秘钥
                                                LogHelper.e("-------调用so库保存无证书秘钥--appID-->>", Variables.appId);
                                                LogHelper.e("-------调用so库保存无证书秘钥--algorithm-->>", flag + "");
                                                LogHelper.e("-------调用so库保存无证书秘钥--CipherEquipmentID-->>", Variables.CipherEquipmentID);
                                                LogHelper.e("-------调用so库保存无证书秘钥--containerID-->>", Variables.businessUserID);
                                                LogHelper.e("-------调用so库保存无证书秘钥--pin-->>", "****");
                                                LogHelper.e("-------调用so库保存无证书秘钥--encryptKey-->>", encPubKey);
                                                LogHelper.e("-------调用so库保存无证书秘钥--encryptPrivateKey-->>", "****");
                                                //非实时 补办保存到设备
                                                int saveResult = sdkImpl.saveEnckeyInfo(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, encPubKey, encPriKey);
                                                LogHelper.e("-------调用so库保存无证书秘钥--返回结果码-->>", "" + String.valueOf(result));
                                                if (saveResult == 0) {
                                                    result.setResultCode("0");
                                                    result.setResultDesc("证书受理流水号:" + getApplyNum);
                                                    netResult.getSuccessResult(result);
                                                    //保存日志文件
                                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", InParamForRecordLog, OutParamForRecordLog, "非实时证书补办成功--证书受理流水号" + getApplyNum);
                                                } else {
                                                    result.setResultCode("-4");
                                                    result.setResultDesc("系统异常（导入密钥对失败）");
                                                    netResult.getFailResult(result);
                                                    //保存日志文件
                                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "非实时证书补办成功--导入密钥对失败");
                                                }
                                            } else {
                                                result.setResultCode("-4");
                                                result.setResultDesc("系统异常（流水号不存在）");
                                                netResult.getFailResult(result);
                                                //保存日志
                                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "流水号不存在");
                                            }

                                        }
                                    }
                                } else if ("2004".equals(resultCode)) {
                                    result.setResultCode("-4");
                                    result.setResultDesc("用户状态异常(补办证书)");
                                    netResult.getFailResult(result);
                                    //保存日志
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "非实时证书补办成功--用户状态异常");
                                } else if ("1015".equals(resultCode)) {// 安全服务不可用
                                    result.setResultCode("-4");
                                    result.setResultDesc("系统异常（安全服务不可用）");
                                    netResult.getFailResult(result);
                                    //保存日志
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "非实时证书补办成功--安全服务不可用");
                                } else {
                                    result.setResultCode("-4");
                                    result.setResultDesc("系统异常(补办证书)");
                                    netResult.getFailResult(result);
                                    //保存日志
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "非实时证书补办成功--系统异常");
                                }
                            } else {
                                LogHelper.e("------返回结果解密出错-----", "-4");
                                result.setResultCode("-4");
                                result.setResultDesc("系统异常(补办证书)");
                                netResult.getFailResult(result);
                                //保存日志
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "非实时证书补办成功--系统异常");
                            }
                        }
                    });
        }

    }


}
