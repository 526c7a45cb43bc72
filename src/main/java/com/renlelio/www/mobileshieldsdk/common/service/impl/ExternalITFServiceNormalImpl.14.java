package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.os.Message;
import android.util.Base64;
import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ExtendCertDateResult;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.ResponseSignatureCheck;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SymEncryptandDecrypt;
import com.renlelio.www.mobileshieldsdk.util.Util;
import java.net.URLEncoder;

/**
 * 类功能描述：对外接口实现类
 */
public class ExternalITFServiceNormalImpl implements ExternalITFService {

    private static NetResultVo result;
    private static NetResult handlerNetResult;
    private static SecuritySDKService sdkImpl;
    private static SecurePreOperate securePreOperate;
    private static Context context;
    private String url;

    private String Alg = "";
    private String EncrptCert = "";
    private String EncrptKey = "";
    private String PfxCertPin = "";
    private String EncKeyType = "";
    private String SignCert = "";
    private String certID = "";
    private String CipherEquipmentID;
    private String InParamForRecordLog;
    private String OutParamForRecordLog;

    private int alg = 0;
    private int flag = 0;

    public interface NetResult {
        void getFailResult(NetResultVo netResultVo);

        void getSuccessResult(NetResultVo netResultVo);
    }

    @Override
    public void updateCertUserInfo(User user, String BusinessCode, String businessUserId, String startDate, String endDate,
                                   final String pin, String AlgFlag, String CAFlag, final String PubKeyType, final String Flag, String commonName, final NetResult netResult) {

        handlerNetResult = netResult;

        final String platformId = securePreOperate.getPlatCode(businessUserId+"platFormId");
        LogHelper.e("-----变更用户信息平台账号--->>",platformId);
        String CountryName = user.getCountryName();
        LogHelper.e("-----变更用户信息国家--->>",CountryName+"");
        String Province = user.getProvince();
        String City = user.getCity();
        String userOrg = user.getUserOrg();
        String UnitName = user.getUnitName();
        String Gender = user.getGender();
        String Phone = user.getMobilePhone();
        String email = user.getEmail();
        String PostCode = user.getPostalCode();
        String Address = user.getAddress();
        int algCode = 0;
        if("01".equals(AlgFlag)){
            algCode = 101;
        }else if("02".equals(AlgFlag)){
            algCode = 103;
        }
        LogHelper.e("算法标识", algCode+"");
        LogHelper.e("PubKeyType", PubKeyType);
        final String finalPin = pin;
        String SignCert_post = sdkImpl.getCert(Variables.appId, 0, businessUserId);
        LogHelper.e("---实时取出的签名证书-->>", SignCert_post + "....");
        EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserId);
        LogHelper.e("---实时取出的加密证书-->>", EncrptCert + "....");
        //分析签名证书
        CertInfo SignCertInfo_post = sdkImpl.analysisCert(SignCert_post.getBytes());
        //分析加密证书
        CertInfo EncrptCertInfo_post = sdkImpl.analysisCert(EncrptCert.getBytes());
        //从证书中解析证书序列号
        String SignCertSn = SignCertInfo_post.getCertSN();
        String EncCertSn = EncrptCertInfo_post.getCertSN();

        ResultVo resultVo ;
        String subject ;
        String publicKey = "";
        if("cert_p10".equals(PubKeyType)) {
            LogHelper.e("p10","");
            subject = "";
            if (!("".equals(CountryName)) && CountryName != null) {
                subject += "countryName," + CountryName + ";";
            }else {
                subject += "countryName," + "CN" + ";";
            }
            if (!("".equals(Province)) && Province != null) {
                subject += "stateOrProvinceName," + Province + ";";
            }
            if (!("".equals(City)) && City != null) {
                subject += "localityName," + City + ";";
            }
            if (!("".equals(userOrg)) && userOrg != null) {
                subject += "organizationName," + userOrg + ";";
            }
            String getUnitname = Variables.unitname;
            LogHelper.e("Unit", getUnitname);
            if(!getUnitname.isEmpty()){
                String [] arry = getUnitname.split("[,]");
                for(int i = 0 ;i<arry.length;i++){

                    subject += "organizationalUnitName," + arry[i] + ";";
                }
            }
            subject += "commonName,"+commonName;
            LogHelper.e("subject",subject);
            //生成P10证书请求
            resultVo = sdkImpl.generateCSR(Variables.appId, algCode,pin, businessUserId, subject, 2);
            if (resultVo == null) {
                result.setResultCode("-4");
                result.setResultDesc("系统异常(生成CSR失败)");
                netResult.getFailResult(result);
                return;
            }
            publicKey = resultVo.getCsr();
        }
        LogHelper.e("------------入参公钥---》",("publicKey:  " + publicKey));
        String AESKey = EncryptionUtil.getAutoCreateAESKey();

        final String plainText_pre = SignCertSn + EncCertSn + BusinessCode + platformId;

        JsonObject input = new JsonObject();
        input.addProperty("SignCertSn", SignCertSn);
        input.addProperty("EncCertSn", EncCertSn);
        input.addProperty("BusinessCode", BusinessCode);
        input.addProperty("PlatformId", platformId);

        String strToSign = plainText_pre;
        if (publicKey != null && !"".equals(publicKey)) {
            strToSign += publicKey;
            input.addProperty("PublicKey", publicKey);
        }

        if (startDate != null && !"".equals(startDate)) {
            strToSign += startDate;
            input.addProperty("StartDate", startDate);
        }
        if (endDate != null && !"".equals(endDate)) {
            strToSign += endDate;
            input.addProperty("EndDate", endDate);
        }
        String CommonName = URLEncoder.encode(user.getUserName());
        String IdNo = URLEncoder.encode(user.getCardNum());
        strToSign += (CommonName + user.getCardType() + IdNo);
        input.addProperty("CommonName", CommonName);
        input.addProperty("IdType", user.getCardType());
        input.addProperty("IdNo", IdNo);

        if (Gender != null && !"".equals(Gender)) {
            strToSign += Gender;
            input.addProperty("Gender", Gender);
        }
        if (Phone != null && !"".equals(Phone)) {
            strToSign += Phone;
            input.addProperty("Phone", Phone);
        }
        if (email != null && !"".equals(email)) {
            strToSign += email;
            input.addProperty("Email", email);
        }
        if (PostCode != null && !"".equals(PostCode)) {
            strToSign += PostCode;
            input.addProperty("PostCode", PostCode);
        }
        if (Address != null && !"".equals(Address)) {
            Address = URLEncoder.encode(Address);
            strToSign += Address;
            input.addProperty("Adress", Address);
        }
        if (userOrg != null && !"".equals(userOrg)) {
            userOrg = URLEncoder.encode(userOrg);
            strToSign += userOrg;
            input.addProperty("Organization", userOrg);
        }
        if (UnitName != null && !"".equals(UnitName)) {
            UnitName = URLEncoder.encode(UnitName);
            strToSign += UnitName;
            input.addProperty("Department", UnitName);
        }
        if (Province != null && !"".equals(Province)) {
            Province = URLEncoder.encode(Province);
            strToSign += Province;
            input.addProperty("Province", Province);
        }
        if (City != null && !"".equals(City)) {
            City = URLEncoder.encode(City);
            strToSign += City;
            input.addProperty("City", City);
        }
        if (CountryName != null && !"".equals(CountryName)) {
            strToSign += CountryName;
            input.addProperty("CountryName", CountryName);
        } else {
            strToSign += "CN";
            input.addProperty("CountryName", "CN");
        }
        strToSign += businessUserId;
        strToSign += AESKey;
        input.addProperty("BusiUserCode", businessUserId);
        input.addProperty("Sm4Key", AESKey);

        String Signature = sdkImpl.signatureByDev(strToSign);
        LogHelper.e("-----签名值----------->>", Signature);
        input.addProperty("Signature", Signature);

        InParamForRecordLog = input.toString();
        final String str = sdkImpl.encrypt(input.toString());

        if ("1001".equals(Flag)) {
            url = "/services/certUserInfoUpdate.action";
        } else {
            url = "/services/certUserInfoUpdate.action";
        }
            LogHelper.e("-----用户信息变更地址-->",ConstantPartOfURL.base_url + url);
            OkHttpUtils
                .post()
                .url(ConstantPartOfURL.base_url + url)
                .addParams("inputJson", str)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e , final int id) {
                        LogHelper.e("--异常-->", e+"");
                        result.setResultCode("-4");
                        result.setResultDesc("系统异常（网络异常）");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, e + "", "用户信息变更--请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LogHelper.e("--用户信息变更 返回原文-->", response);


                        byte[] bytes1 = null;
                        try {
                            bytes1 = Base64.decode(response, Base64.DEFAULT);
                        } catch (Exception e) {

                            result.setResultCode("-4");
                            result.setResultDesc("系统异常(json解析异常)");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, e + "", "用户信息变更--回参base64解码出错");
                            return;
                        }


                        LogHelper.e("---用户信息变更-->>", (new String(bytes1)+"-->"));
                        LogHelper.e("---用户信息变更  base64解码-->>", (new String(bytes1)+"-->"));
                        SymResultVo sym = SymEncryptandDecrypt.getIntence(context).decrypt(businessUserId,BusinessCode,202,111,new byte[16],AESKey.getBytes(),bytes1);
                        OutParamForRecordLog = new String(sym.getDecData());
                        LogHelper.e("-----解密结果-----",sym.getResultCode()+"-----"+sym.getDecData());

                        if("0".equals(sym.getResultCode())) {

                            Gson gson = new Gson();
                            ExtendCertDateResult extendCertDateResult = gson.fromJson(new String(sym.getDecData()), ExtendCertDateResult.class);
                            String resultCode = extendCertDateResult.getResultCode();
                            extendCertDateResult.getResultDesc();
                            LogHelper.e("-----=结果码-->>", resultCode);

                            LogHelper.e("-----验签入参-1->>", url);

                            LogHelper.e("-----验签入参-3->>", context+"");

                            if ("0000".equals(resultCode)) {
                                if (ResponseSignatureCheck.checkSignature(url, new String(sym.getDecData()), context)) {
                                    LogHelper.e("-----Flag-->>", Flag);
                                    LogHelper.e("-----验签成功-->>", "ok");
                                    securePreOperate.setCertFlag(businessUserId + "CertFlag", Flag);
                                    if ("1001".equals(Flag)) {

                                        SignCert = extendCertDateResult.getSignCert();
                                        LogHelper.e("---返回的证书-->>", SignCert + "...");
                                        EncrptCert = extendCertDateResult.getEncCert();
                                        EncrptKey = extendCertDateResult.getEncKey();
                                        Alg = extendCertDateResult.getAlg();
                                        PfxCertPin = extendCertDateResult.getPfxCertPin();
                                        EncKeyType = extendCertDateResult.getEncKeyType();
                                        certID = extendCertDateResult.getCertId();
                                        LogHelper.e("---加密证书结果-->>", EncrptCert + "....");
                                        LogHelper.e("---加密密钥结果-->>", EncrptKey + "....");
                                        LogHelper.e("---ALg-->>", Alg + "....");
                                        LogHelper.e("---加密密钥结构体类型-->>", EncKeyType + "....");
                                        result.setCertID(certID);
                                        result.setPfxCertPin(PfxCertPin);
                                        result.setResultDesc("用户信息变更成功");
                                        result.setResultCode("0");
                                        if ("01".equals(AlgFlag)) {
                                            ExternalITFServiceNormalImpl.this.flag = 101;
                                        } else if ("02".equals(AlgFlag)) {
                                            ExternalITFServiceNormalImpl.this.flag = 103;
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


                                        /**
                                         * 判断结构体类型，导入证书
                                         * */
                                        if ("encKey_ide".equals(EncKeyType)) {
                                            if (CAFlag.equals("JXCA00")) {
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        final int c = sdkImpl.importCertInfo_JX(Variables.appId, flag, Variables.CipherEquipmentID, businessUserId, finalPin, SignCert, EncrptCert, EncrptKey, alg);
                                                        LogHelper.e("jx", c + "");

                                                        String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0, businessUserId);
                                                        LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_sm1 + "....");

                                                        Message m = Message.obtain();
                                                        if (c == 0) {
                                                            SignCert = signCert_sm1;
                                                            EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserId);
                                                            result.setSignCert(SignCert);
                                                            result.setEncCert(EncrptCert);
                                                            m.what = 5000;
                                                        } else {
                                                            m.what = 5001;
                                                        }
                                                        m.obj = context;
                                                        handler.sendMessage(m);
                                                    }
                                                }).start();
                                            } else if (Variables.CAFlag.equals("GDCA00")) {
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        final int c = sdkImpl.importCertInfo_GD(Variables.appId, flag, Variables.CipherEquipmentID, businessUserId, finalPin, SignCert, EncrptCert, EncrptKey, alg);


                                                        LogHelper.e("gd", c + "");

                                                        //导入后 再取证书
                                                        String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0, businessUserId);
                                                        LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_sm1 + "....");

                                                        Message m = Message.obtain();
                                                        if (c == 0) {
                                                            SignCert = signCert_sm1;
                                                            EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
                                                            result.setSignCert(SignCert);
                                                            result.setEncCert(EncrptCert);
                                                            m.what = 5000;
                                                        } else {
                                                            m.what = 5001;
                                                        }
                                                        m.obj = context;
                                                        handler.sendMessage(m);
                                                    }
                                                }).start();
                                            } else if (CAFlag.equals("SHAAN2")) {
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        final int d = sdkImpl.importCertInfo_SHAANX(Variables.appId, flag, Variables.CipherEquipmentID, businessUserId, finalPin, SignCert, EncrptCert, EncrptKey, alg);


                                                        LogHelper.e("gd", d + "");
                                                        //导入后 再取证书
                                                        String signCert = sdkImpl.getCert(Variables.appId, 0, businessUserId);
                                                        LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert + "....");

                                                        Message m = Message.obtain();
                                                        if (d == 0) {
                                                            SignCert = signCert;
                                                            EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserId);
                                                            m.what = 1000;
                                                        } else {
                                                            m.what = 1001;
                                                        }
                                                        handler.sendMessage(m);
                                                    }
                                                }).start();
                                            } else if (Variables.CAFlag.equals("GZCA00")) {

                                                LogHelper.e("---贵州证书信息变更-->>", "...");
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        final int c = sdkImpl.importCertInfo_DA_GuiZhou(Variables.appId, flag, Variables.CipherEquipmentID, businessUserId, finalPin, SignCert, EncrptCert, EncrptKey, alg);
                                                        LogHelper.e("---贵州导入证书结果-->>", c + "....");

                                                        String signCer = sdkImpl.getCert(Variables.appId, 0, businessUserId);
                                                        LogHelper.e("---实时取出的证书-->>", signCer + "....");
                                                        Message m = Message.obtain();
                                                        if (c == 0) {
                                                            SignCert = signCer;
                                                            EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserId);
                                                            result.setSignCert(SignCert);
                                                            result.setEncCert(EncrptCert);
                                                            securePreOperate.setBusinessUserId("businessUserID", Variables.businessUserID);
                                                            m.what = 5000;
                                                        } else {
                                                            m.what = 5001;
                                                        }
                                                        m.obj = context;
                                                        handler.sendMessage(m);
                                                    }


                                                }).start();
                                            } else if (!Variables.CAFlag.equals("HEBEI1") && !CAFlag.equals("CQCA00") && !Variables.CAFlag.equals("XJCA00")) {
                                                if (Variables.CAFlag.equals("AHCA00")) {
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            LogHelper.e("---进入安徽ca导入Variables.appId-->>", Variables.appId + "....");
                                                            LogHelper.e("---进入安徽ca导入flag-->>", flag + "....");
                                                            LogHelper.e("---进入安徽ca导入Variables.CipherEquipmentID-->>", Variables.CipherEquipmentID + "....");
                                                            LogHelper.e("---进入安徽ca导入Variables.businessUserID-->>", Variables.businessUserID + "....");
                                                            LogHelper.e("---进入安徽ca导入pin-->>", "....");
                                                            LogHelper.e("---进入安徽ca导入SignCert-->>", SignCert + "....");
                                                            LogHelper.e("---进入安徽ca导入EncrptCert-->>", EncrptCert + "....");
                                                            LogHelper.e("---进入安徽ca导入EncrptKey-->>", EncrptKey + "....");
                                                            LogHelper.e("---进入安徽ca导入alg-->>", alg + "....");

                                                            final int e = sdkImpl.importCertInfo_AH(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, finalPin, SignCert, EncrptCert, EncrptKey, alg);
                                                            String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                            LogHelper.e("---实时取出的证书signCert_hb-->>", signCert_sm1 + "....");
                                                            LogHelper.e("---实时取出的证书hb-->>", e + "....");
                                                            Message m = Message.obtain();

                                                            if (e == 0) {
                                                                LogHelper.e("---实时取出的证书1->>", "....");
                                                                SignCert = signCert_sm1;
                                                                EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
                                                                m.what = 1000;
                                                            } else {
                                                                m.what = 1001;
                                                            }
                                                            handler.sendMessage(m);
                                                        }
                                                    }).start();
                                                } else {//山东
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            final int c = sdkImpl.importCertInfo_DA_ShanDong(Variables.appId, flag, Variables.CipherEquipmentID, businessUserId, finalPin, SignCert, EncrptCert, EncrptKey, alg);

                                                            LogHelper.e("a", c + "");
                                                            String signCert = sdkImpl.getCert(Variables.appId, 0, businessUserId);
                                                            LogHelper.e("---实时取出的证书-->>", signCert + "....");

                                                            Message m = Message.obtain();
                                                            if (c == 0) {
                                                                securePreOperate.setBusinessUserId("businessUserID", Variables.businessUserID);
                                                                SignCert = signCert;
                                                                EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserId);
                                                                result.setSignCert(SignCert);
                                                                result.setEncCert(EncrptCert);
                                                                LogHelper.e("---实时取出的证书encCert_sm1-->>", EncrptCert + "....");
                                                                m.what = 5000;
                                                            } else {
                                                                m.what = 5001;
                                                            }
                                                            m.obj = context;
                                                            handler.sendMessage(m);
                                                        }
                                                    }).start();
                                                }
                                            } else {
                                                LogHelper.e("---进入河北ca导入-->>", "....");
                                                final int c = sdkImpl.importCertInfo_HB(Variables.appId, flag, Variables.CipherEquipmentID, businessUserId, finalPin, SignCert, EncrptCert, EncrptKey, alg);

                                                String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0, businessUserId);
                                                LogHelper.e("---实时取出的证书signCert_hb-->>", signCert_sm1 + "....");
                                                Message m = Message.obtain();
                                                if (c == 0) {
                                                    securePreOperate.setBusinessUserId("businessUserID", businessUserId);
                                                    SignCert = signCert_sm1;
                                                    EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserId);
                                                    result.setSignCert(SignCert);
                                                    result.setEncCert(EncrptCert);
                                                    m.what = 5000;
                                                } else {
                                                    m.what = 5001;
                                                }
                                                m.obj = context;
                                                handler.sendMessage(m);
                                            }
                                        } else if (alg == 206) {
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // 保存证书
                                                    LogHelper.e("---返回的证书-->>", SignCert + "...");
                                                    LogHelper.e("---加密证书结果-->>", EncrptCert + "....");
                                                    // NMGCA1 的加密密钥只截取其中一段再导入
                                                    if (Variables.CAFlag.equals("NMGCA1")) {
                                                        byte[] temp = Util.subBytes(Base64.decode(EncrptKey, Base64.NO_WRAP), 3, 388);
                                                        EncrptKey = Base64.encodeToString(temp, Base64.NO_WRAP);
                                                    }
                                                    LogHelper.e("---加密密钥结果-->>", EncrptKey + "....");
                                                    LogHelper.e("---ALg-->>", Alg + "....");
                                                    LogHelper.e("---加密密钥结构体类型-->>", EncKeyType + "....");
                                                    final int b = sdkImpl.importCertInfo(Variables.appId, flag, Variables.CipherEquipmentID, businessUserId, finalPin, SignCert, EncrptCert, EncrptKey, alg, EncKeyType, PfxCertPin);
                                                    LogHelper.e("b", b + "");

                                                    String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0, businessUserId);
                                                    LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_sm1 + "....");
                                                    Message m = Message.obtain();
                                                    if (b == 0) {
                                                        securePreOperate.setBusinessUserId("businessUserID", Variables.businessUserID);
                                                        SignCert = signCert_sm1;
                                                        EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserId);
                                                        result.setSignCert(SignCert);
                                                        result.setEncCert(EncrptCert);
                                                        LogHelper.e("---实时取出的证书encCert_sm1-->>", EncrptCert + "....");
                                                        m.what = 5000;
                                                    } else {
                                                        m.what = 5001;
                                                    }
                                                    m.obj = context;
                                                    handler.sendMessage(m);
                                                }
                                            }).start();

                                        } else {
                                            // 保存证书
                                            final int a = sdkImpl.importCertInfo(Variables.appId, flag, Variables.CipherEquipmentID, businessUserId, finalPin, SignCert, EncrptCert, EncrptKey, alg, EncKeyType, PfxCertPin);
                                            LogHelper.e("b", a + "");


                                            SignCert = sdkImpl.getCert(Variables.appId, 0, businessUserId);
                                            LogHelper.e("---实时取出的证书-1->>", SignCert + "....");
                                            EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserId);
                                            result.setSignCert(SignCert);
                                            result.setEncCert(EncrptCert);
                                            LogHelper.e("---实时取出的证书-2->>", EncrptCert + "....");

                                            if (a == 0) {
                                                securePreOperate.setBusinessUserId("businessUserID", Variables.businessUserID);
                                                netResult.getSuccessResult(result);
                                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", InParamForRecordLog, OutParamForRecordLog, "");
                                            } else {

                                                result.setResultDesc("系统异常");
                                                result.setResultCode("-4");
                                                netResult.getFailResult(result);
                                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "用户信息变更--so库保存证书出错，结果码：" + a);
                                            }
                                        }

                                    } else {//非实时更新
                                        //更新流水号
                                        final String applyNum = extendCertDateResult.getApplyNum();
                                        LogHelper.e("applyNum", applyNum + "");
                                        final String pubKey = extendCertDateResult.getEncPubKey();
                                        final String priKey = extendCertDateResult.getEncPriKey();
                                        LogHelper.e("-----平台账号---1---->>", securePreOperate.getPlatCode(businessUserId+"platFormId"));
                                        securePreOperate.setApplyNum(businessUserId + "ApplyNumUpdate", applyNum);
                                        String ApplyNumUpdate = securePreOperate.getApplyNum(businessUserId + "ApplyNumUpdate");
                                        LogHelper.e("-----平台账号---2---->>", securePreOperate.getPlatCode(businessUserId+"platFormId"));
                                        //非实时更新applyNum
                                        LogHelper.e("非实时更新applyNum", ApplyNumUpdate + "");
                                        if (ApplyNumUpdate.isEmpty()) {

                                            result.setResultCode("-4");
                                            result.setResultDesc("系统异常(更新流水号为空)");
                                            netResult.getFailResult(result);
                                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "用户信息变更--更新流水号为空");

                                        } else {
                                            int algCode1 = 0;
                                            if ("01".equals(AlgFlag)) {
                                                algCode1 = 101;
                                            } else if ("02".equals(AlgFlag)) {
                                                algCode1 = 103;
                                            }
                                            sdkImpl.saveEnckeyInfo(Variables.appId, algCode1, Variables.CipherEquipmentID, Variables.businessUserID, pin, pubKey, priKey);
                                            result.setResultCode("0");
                                            result.setResultDesc("信息变更成功");
                                            netResult.getFailResult(result);

                                            //启动异步下载证书
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    ExternalITFServiceNormalImpl.getInstance().downLoadCert(BusinessCode, businessUserId, ApplyNumUpdate, AlgFlag, CAFlag , PubKeyType, pin, new NetResult() {
                                                        @Override
                                                        public void getSuccessResult(NetResultVo netResultVo) {
                                                            LogHelper.e("-------异步下载证书结果码-->>", netResultVo.getResultCode());
                                                            LogHelper.e("-------异步下载证书结果描述-->>", netResultVo.getResultDesc());
                                                            securePreOperate.setApplyNum(businessUserId + "ApplyNumUpdate", "");
                                                        }

                                                        @Override
                                                        public void getFailResult(NetResultVo netResultVo) {

                                                            LogHelper.e("-------异步下载证书结果码-->>", netResultVo.getResultCode());
                                                            LogHelper.e("-------异步下载证书结果描述-->>", netResultVo.getResultDesc());
                                                        }
                                                    });
                                                }
                                            }).start();
                                        }
                                    }
                                } else {
                                    result.setResultCode("-4");
                                    result.setResultDesc("系统异常（验签失败）");
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "用户信息变更--回参验签失败");
                                }
                            } else if ("2024".equals(resultCode)) {
                                result.setResultDesc("证书已冻结");
                                result.setResultCode("-12");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", bytes1.toString(), new String(sym.getDecData()), "系统异常（证书已冻结）");
                            } else if ("2025".equals(resultCode))    {
                                result.setResultDesc("证书已吊销");
                                result.setResultCode("-11");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", bytes1.toString(), new String(sym.getDecData()), "系统异常（证书已吊销）");
                            } else if ("2026".equals(resultCode))    {
                                result.setResultDesc("证书已作废");
                                result.setResultCode("-11");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", bytes1.toString(), new String(sym.getDecData()), "系统异常（证书已做废）");
                            } else if ("2004".equals(resultCode)) {
                                result.setResultCode("-4");
                                result.setResultDesc("用户状态异常(信息变更)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "用户信息变更--用户状态异常");
                            } else if ("1015".equals(resultCode)) {
                                result.setResultCode("-4");
                                result.setResultDesc("系统异常（安全服务不可用）");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "用户信息变更--安全服务不可用");
                            } else if ("7777".equals(resultCode)) {
                                result.setResultCode("-24");
                                result.setResultDesc("系统内部网络异常");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", bytes1.toString(), response, "系统内部网络异常");
                            } else {//其他
                                result.setResultCode("-4");
                                result.setResultDesc("系统异常（信息变更）");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "用户信息变更--接口调用出错，结果码：" + resultCode);
                            }
                        } else {
                            LogHelper.e("------返回结果解密出错-----", "-4");
                            result.setResultCode("-4");
                            result.setResultDesc("系统异常（解密出错）");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "用户信息变更--回参解密出错");
                        }
                    }
                });
        }
}
