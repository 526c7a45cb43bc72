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
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Response;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ApplyCertResult;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.ResponseSignatureCheck;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SymEncryptandDecrypt;
import com.renlelio.www.mobileshieldsdk.util.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 实现类
 */
public class ExternalITFServiceNormalImpl implements ExternalITFService{

    private static Context context;
    private static SecuritySDKService sdkImpl;
    private static SecurePreOperate securePreOperate;

    //签名证书
    private String SignCert = "";

    //算法标识
    private String Alg = "";
    
    private int flag=0;

    //加密证书
    private String EncrptCert = "";
    //加密密钥
    private String EncrptKey = "";

    //私钥保护密码
    private String PfxCertPin = "";

    //加密密钥结构体类型
    private String EncKeyType = "";

    private static NetResultVo result;

    private String certID = ""; // 证书的ID

    private String url;
    private String CipherEquipmentID;//密码设备ID
    private String containerId;//容器ID
    
    private int alg=0;
    
    private String InParamForRecordLog;
    
    private String OutParamForRecordLog;



    public static interface NetResult {
        void getSuccessResult(NetResultVo netResultVo);

        void getFailResult(NetResultVo netResultVo);
    }

    private static NetResult handlerNetResult;




    @Override
                       public void applyCertForDT(final User user, final String businessCode, final String businessUserID,
                    		   final String platformId, String pubKeyType, final String algType, final String pin, String applyType, String caCode, NetResult handlerNetResult){
                            ExternalITFServiceNormalImpl.handlerNetResult = handlerNetResult;
                    final   String userOrg = user.getUserOrg();//机构
                    final   String countryName = user.getCountryName();
                    final   String email = user.getEmail();
                    final   String unitName = user.getUnitName();//部门
                    final	String province = user.getProvince();//省份
                    final	String city = user.getCity();//城市
                    final	String cardType = user.getCardType();//证件类型
                    final	String cardNum = user.getCardNum();//证件号码
                    final	String mobilePhone = user.getMobilePhone();//手机号
                    final	String userName =  user.getUserName();//用户名
                    final	String gender = user.getGender();//性别
                    final	String postalCode = user.getPostalCode();//邮编
                    final	String address = user.getAddress();//地址
                            
                        int keyAlg = 0;
                        if("01".equals(algType)){
                            keyAlg = 101;
                        }else if("02".equals(algType)){
                            keyAlg = 103;
                        }
                        LogHelper.e("算法标识",keyAlg+"");
                        LogHelper.e("PubKeyType",pubKeyType);
                        ResultVo resultVo;

                        //生成密钥对
                        if ("cert_gb".equals(pubKeyType)){
                        	LogHelper.e("国钥","");
                            //国密
                        	LogHelper.e("------sdkImpl---","00"+sdkImpl);
                        	LogHelper.e("------sdkImpl---","00"+keyAlg);
                        	LogHelper.e("------sdkImpl---","00"+"****");
                        	LogHelper.e("------sdkImpl---","00"+Variables.CipherEquipmentID);
                        	LogHelper.e("------sdkImpl---","00"+businessUserID);
                            resultVo = sdkImpl.generateKeyPair(Variables.appId, keyAlg, pin,Variables.CipherEquipmentID, "");
                        }else if("cert_p10".equals(pubKeyType)){
                        	LogHelper.e("p10","");
                            String subject = "";
                            //国家名
                            if(!"".equals(countryName)&&countryName!=null){
                                subject+="countryName,"+countryName+";";
                            }else{
                                subject+="countryName,"+"CN"+";";
                            }
                            //省份
                            if(!"".equals(province)&&province!=null){
                                subject+="stateOrProvinceName,"+province+";";
                            }
                            //城市
                            if(!"".equals(city)&&city!=null){
                                subject+="localityName,"+city+";";
                            }
                            //公司名
                            if(!"".equals(userOrg)&&userOrg!=null){
                                subject+="organizationName,"+userOrg+";";
                            }
                            //部门名
                            if(!"".equals(unitName)&&unitName!=null){
                                subject+="organizationalUnitName,"+unitName+";";
                            }

                            subject +="commonName,"+ URLDecoder.decode(userName);

                            LogHelper.e("subject",subject);
                            //p10密钥生成
                            resultVo = sdkImpl.generateCSR(Variables.appId, keyAlg, pin, "",subject, 1);
                        }else{
                            //裸公钥
                        	LogHelper.e("裸公钥","111111");
                        	LogHelper.e("裸公钥入参1","----"+Variables.appId);
                        	LogHelper.e("裸公钥入参2","----"+keyAlg);
                        	LogHelper.e("裸公钥入参3","----"+"****");
                        	LogHelper.e("裸公钥入参4","----"+pubKeyType);
                        	LogHelper.e("裸公钥入参5","----"+Variables.CipherEquipmentID);
                        	LogHelper.e("裸公钥入参6","----"+businessUserID);
                            resultVo = sdkImpl.generateKeyPair_non(Variables.appId, keyAlg, pin,pubKeyType, Variables.CipherEquipmentID, "");
                        }
                        LogHelper.e("resultVo",resultVo.getResultCode()+"");
                        LogHelper.e("resultVo",resultVo.getPublicKey()+"");
                        if(resultVo.getResultCode() == 0){

                            //成功
                            containerId = resultVo.getContainerId();
                            String publicKey = "";
                            if("cert_p10".equals(pubKeyType)){
                                publicKey = resultVo.getCsr();
                                LogHelper.e("------------河南  publicKey---》",publicKey);
                            }else{
                                publicKey = resultVo.getPublicKey();
                              //浙江、安徽、新疆CA需要重新拼装公钥
                                LogHelper.e("------------Variables.CAFlag---》",Variables.CAFlag+"----");
                        		if(Variables.CAFlag.equals("ZJCA00")||Variables.CAFlag.equals("AHCA00")||Variables.CAFlag.equals("XJCA00")){
                        			       //32字节需要补零
                        			        byte[] data1=new byte[36];
                        			        int i=publicKey.length();
                        			        data1[0]=0x00;
                        			        data1[1]=0x01;
                        			        for(int i1=0;i1<34;i1++){
                        			        	data1[i1+2]=0x00;
                        			        }
                        			        LogHelper.e("------------浙江 安徽  publicKeyZJ---》",publicKey+"");
                        			        LogHelper.e("------------浙江 安徽  publicKeyZJ.length---》",publicKey.length()+"");
                        			        LogHelper.e("------------浙江 安徽  data.length---》",data1.length+"");
                      			        byte[] pubbyte_1 = Base64.decode(publicKey, Base64.NO_CLOSE); 
                      			        byte[] pub1 = new byte[32]; 
                      			        System.arraycopy(pubbyte_1, 0, pub1, 0, 32);
                      			        byte[] data2=Util.byteMerger(data1,pub1);//数据复制
                      			        LogHelper.e("------------浙江 安徽  pub1.length---》",pub1.length+"");
                      			        LogHelper.e("------------浙江 安徽  data1.length---》",pubbyte_1.length+"");
                      			        LogHelper.e("------------浙江 安徽  data2.length---》",data2.length+"");
                      			        byte []data3=new byte[32];
                      			        for(int i2=0;i2<32;i2++){
                      	                    data3[i2] = 0x00;
                      	                }
                        			        byte []data4=Util.byteMerger(data2, data3);
                        			        byte []pub2= new byte[32];
                        			        System.arraycopy(pubbyte_1, 32, pub2, 0, 32);
                        			        byte []data6=Util.byteMerger(data4, pub2);//数据复制
                        			        LogHelper.e("------------浙江 安徽  data3.length---》",data3.length+"");
                        			        LogHelper.e("------------浙江 安徽  data4.length---》",data4.length+"");
                        			        LogHelper.e("------------浙江 安徽  pub2.length---》",pub2.length+"");
                        			        LogHelper.e("------------浙江 安徽  data6.length---》",data6.length+"");
                        	
                		        			publicKey = new String(Base64.encode(data6, Base64.NO_CLOSE));
                	        				LogHelper.e("****publicKey******",publicKey+"");
                	        			}
                            }



                            LogHelper.e("------------用户名---》",businessUserID);

                            String key = EncryptionUtil.getAutoCreateAESKey();
                            String cipherText = businessCode + URLEncoder.encode(cardNum) + cardType;


                            if(!"".equals(city) && city != null){
                                cipherText+= URLEncoder.encode(city)+businessUserID+securePreOperate.getPlatCode(businessUserID+"platFormId");
                            }else{
                                cipherText+= resultVo.getContainerId()+platformId;
                            }

                            //省份
                            if(!"".equals(province) && province != null){
                                cipherText+= URLEncoder.encode(province);
                            }

                            //公钥
                            cipherText+=publicKey;

                            if(email != null && !"".equals(email)){
                                cipherText += email;
                            }

                            if(mobilePhone != null && !"".equals(mobilePhone)){
                                cipherText += mobilePhone;
                            }

                            try {
                                cipherText += URLEncoder.encode(userName,"UTF-8");//姓名
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            if(!"".equals(unitName)&&unitName!=null){
                            	LogHelper.e("------------进入---》",unitName+".....");
                            	LogHelper.e("------------进入---》","1111");
                                cipherText += URLEncoder.encode(unitName);
                            }else{
                                cipherText += "";
                            }

                            if(!"".equals(userOrg)&&userOrg!=null){
                            	LogHelper.e("------------进入---》","2222");
                                cipherText += URLEncoder.encode(userOrg);
                            }else{
                                cipherText += "";
                            }

                            if(!"".equals(gender)&&gender!=null){
                                cipherText += gender;
                            }else{
                                cipherText += "";
                            }

                            if("cert_p10".equals(pubKeyType)){
                                if(!"".equals(postalCode)&&postalCode!=null){
                                    cipherText += postalCode;
                                }else{
                                    cipherText += "";
                                }
                                if(!"".equals(address)&&address!=null){
                                    cipherText += URLEncoder.encode(address);
                                }else{
                                    cipherText += "";
                                }
                                if(!"".equals(countryName)&&countryName!=null){
                                    cipherText += URLEncoder.encode(countryName);
                                }else{
                                    cipherText += "CN";
                                }
                            }else{
                                if(!"".equals(countryName)&&countryName!=null){
                                    cipherText += URLEncoder.encode(countryName);
                                }else{
                                    cipherText += "CN";
                                }
                                if(!"".equals(postalCode)&&postalCode!=null){
                                    cipherText += postalCode;
                                }else{
                                    cipherText += "";
                                }
                                if(!"".equals(address)&&address!=null){
                                    cipherText += URLEncoder.encode(address);
                                }else{
                                    cipherText += "";
                                }
                            }

                            cipherText += businessUserID;

                            if (user.getExtend1()!=null && !"".equals(user.getExtend1())){
                                cipherText+=user.getExtend1();
                            }

                            if (user.getExtend2()!=null && !"".equals(user.getExtend2())){
                                cipherText += user.getExtend2();
                            }

                            if (user.getExtend3()!=null && !"".equals(user.getExtend3())){
                                cipherText += user.getExtend3();
                            }

                            if (user.getExtend4()!=null && !"".equals(user.getExtend4())){
                                cipherText += user.getExtend4();
                            }

                            if (user.getExtend5()!=null && !"".equals(user.getExtend5())){
                                cipherText += user.getExtend5();
                            }

                            cipherText += key;

                            LogHelper.e("-----原文----------->>", cipherText);

                            String Signature = sdkImpl.signatureByDev(cipherText);
                            LogHelper.e("-----签名值----------->>", Signature);
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("BusinessCode", businessCode);
                            jsonObject.addProperty("CertificateNum", URLEncoder.encode(cardNum));//证件号
                            jsonObject.addProperty("CertificateType", cardType);//证件类型
                            //可传 市区
                            if (city!=null && !city.trim().equals("")) {
                                jsonObject.addProperty("City", URLEncoder.encode(city));
                            }
                            //容器ID
                            jsonObject.addProperty("ContainerId", resultVo.getContainerId());
                            //平台号
                            jsonObject.addProperty("PlatformId", platformId);
                            //省
                            if (province!=null && !province.trim().equals("")) {
                                jsonObject.addProperty("Province", URLEncoder.encode(province));
                            }
                            
                            //P10请求
                            if("cert_p10".equals(pubKeyType)){
                                jsonObject.addProperty("P10", publicKey);//p10请求
                            }else{
                                jsonObject.addProperty("PublicKey", publicKey);//公钥
                            }
                            //用户邮箱
                            if (email != null && !"".equals(email)) {
                                jsonObject.addProperty("UserEmail", email);
                            }
                            //用户手机号码
                            if (mobilePhone != null && !"".equals(mobilePhone)) {
                                jsonObject.addProperty("UserMobile", mobilePhone);
                            }
                            //用户名
                            jsonObject.addProperty("UserName", URLEncoder.encode(userName));
                            if (!"".equals(unitName)&&unitName !=null) {
                                //单位/部门
                                jsonObject.addProperty("Unit", URLEncoder.encode(unitName));
                            }
                            if (!"".equals(userOrg)&&userOrg !=null) {
                                //机构
                                jsonObject.addProperty("Org", URLEncoder.encode(userOrg));
                            }
                            //性别
                            if (!"".equals(gender)&&gender !=null) {
                                jsonObject.addProperty("Gender", gender);
                            }

                            if("cert_p10".equals(pubKeyType)){
                                //邮编
                                if (!"".equals(postalCode)&&postalCode !=null) {
                                    jsonObject.addProperty("Zip", postalCode);
                                }
                                //地址
                                if (!"".equals(address)&&address !=null) {
                                    jsonObject.addProperty("Adress", URLEncoder.encode(address));
                                }
                                //国籍
                                if (!"".equals(countryName)&&countryName != null) {
                                    //国际化/国籍
                                    jsonObject.addProperty("CountryName", countryName);
                                }else{
                                    //国际化/国籍
                                    jsonObject.addProperty("CountryName", "CN");
                                }
                            }else{
                                //国籍
                                if (!"".equals(countryName)&&countryName != null) {
                                    //国际化/国籍
                                    jsonObject.addProperty("CountryName", countryName);
                                }else{
                                    //国际化/国籍
                                    jsonObject.addProperty("CountryName", "CN");
                                }
                                //邮编
                                if (!"".equals(postalCode)&&postalCode !=null) {
                                    jsonObject.addProperty("Zip", postalCode);
                                }
                                //地址
                                if (!"".equals(address)&&address !=null) {
                                    jsonObject.addProperty("Adress", URLEncoder.encode(address));
                                }
                            }
                            //用户编码
                            jsonObject.addProperty("BusiUserCode", businessUserID);
                            //扩展字段1
                            if (user.getExtend1()!=null && !"".equals(user.getExtend1())){
                                jsonObject.addProperty("Extend1",user.getExtend1());
                            }
                            //扩展字段2
                            if (user.getExtend2()!=null && !"".equals(user.getExtend2())){
                                jsonObject.addProperty("Extend2",user.getExtend2());
                            }
                            //扩展字段3
                            if (user.getExtend3()!=null && !"".equals(user.getExtend3())){
                                jsonObject.addProperty("Extend3",user.getExtend3());
                            }
                            //扩展字段4
                            if (user.getExtend4()!=null && !"".equals(user.getExtend4())){
                                jsonObject.addProperty("Extend4",user.getExtend4());
                            }
                            //扩展字段5
                            if (user.getExtend5()!=null && !"".equals(user.getExtend5())){
                                jsonObject.addProperty("Extend5",user.getExtend5());
                            }
                            //sm4密钥
                            jsonObject.addProperty("Sm4Key", key);
                            //签名值
                            jsonObject.addProperty("Signature", Signature);

                            LogHelper.e("-----签名值-->>",Signature);
                            LogHelper.e("-----证件类型-->>",cardType);
                            LogHelper.e("-----用户名-->>",userName);
                            LogHelper.e("-----公钥-->>",publicKey);
                            LogHelper.e("-----业务编码-->>",Variables.BusinessCode+"");
                            LogHelper.e("-----证件号码-->>",cardNum+"");



                            String inputJson = sdkImpl.encrypt(jsonObject.toString());

                            LogHelper.e("------请求json--->>>",jsonObject.toString());

                            if("cert_p10".equals(pubKeyType)){
                                if("1001".equals(applyType)){
                                    //实时
                                    url = "/services/certP10Apply.action";
                                }else if ("1002".equals(applyType)) {
                                    //非实时
                                    url = "/services/certP10ApplyNonRealTime.action";
                                }
                            }else{
                                if("1001".equals(applyType)){
                                    //实时
                                    url = "/services/certApply.action";
                                }else if ("1002".equals(applyType)) {
                                    //非实时
                                    url = "/services/certApplyNonRealTime.action";
                                }
                            }
                            LogHelper.e("-----申请证书地址-->",ConstantPartOfURL.base_url + url);

                            InParamForRecordLog = jsonObject.toString();
                            
                            try {
                                Response response = OkHttpUtils
                                        .post()
                                        .url(ConstantPartOfURL.base_url + url)
                                        .addParams("inputJson", inputJson)
                                        .build()
                                        .execute();
                                if (response.isSuccessful()) {
                                    String resu = response.body().string();
                                    LogHelper.e("--结果-->", resu);
                                    byte[] result1 = Base64.decode(resu, Base64.DEFAULT);
                                    LogHelper.e("---申请证书结果-->>", new String(result1) + "-->");
                                    //解密
                                    SymEncryptandDecrypt symEncryptandDecrypt = SymEncryptandDecrypt.getIntence(context);
                                    byte[] IV = new byte[16];
                                    byte[] keydata = key.getBytes();
                                    SymResultVo symResultVo = symEncryptandDecrypt.decrypt(businessUserID, businessCode, 202, 111, IV, keydata, result1);
                                    LogHelper.e("-----解密结果-----", symResultVo.getResultCode() + "-----" + symResultVo.getDecData());
                                    if ("0".equals(symResultVo.getResultCode())) {
                                        LogHelper.e("--解密后的原文-->", new String(symResultVo.getDecData()));
                                        Gson gson = new Gson();

                                        ApplyCertResult applyCertResult = gson.fromJson(new String(symResultVo.getDecData()), ApplyCertResult.class);
                                        OutParamForRecordLog = new String(symResultVo.getDecData());
                                        String ResultCode1 = applyCertResult.getResultCode();
                                        String ResultDesc1 = applyCertResult.getResultDesc();

                                        if ("0000".equals(ResultCode1)) {

                                            //请求验签
                                            boolean isLegal = ResponseSignatureCheck.checkSignature(url, new String(symResultVo.getDecData()), context);

                                            if (isLegal) {
                                            	LogHelper.e("-----Flag-->>", applyType);
                                            	String UserId = applyCertResult.getUserId();
                                            	LogHelper.e("-----UserId-->>", UserId);

                                            	if ("1001".equals(applyType)) {
                                            
                                            		SignCert = applyCertResult.getSignCert();
                                            		LogHelper.e("---返回的证书-->>",SignCert+"...");
                                            		EncrptCert = applyCertResult.getEncrptCert();
                                            		EncrptKey = applyCertResult.getEncrptKey();
                                            		Alg = applyCertResult.getAlg();
                                            		PfxCertPin = applyCertResult.getPfxCertPin();
                                            		EncKeyType = applyCertResult.getEncKeyType();
                                            		certID = applyCertResult.getCertId();
                                            		result.setCertID(certID);
                                            		result.setSignCert(SignCert);
                                            		result.setEncCert(EncrptCert);
                                            		result.setPfxCertPin(PfxCertPin);
                                            		result.setResultDesc("申请证书成功");
                                            		result.setUserTag(UserId);
                                            		result.setResultCode("0");
                                            		result.setEquipmentID(applyCertResult.getEquipmentID());
                                            		result.setContainerId(containerId);
                                            		LogHelper.e("---PfxCertPin-->>","****"+"....");
                                            		LogHelper.e("---加密证书结果-->>",EncrptCert+"....");
                                            		LogHelper.e("---加密密钥结果-->>",EncrptKey+"....");
                                            		LogHelper.e("---ALg-->>",Alg+"....");
                                            		LogHelper.e("---加密密钥结构体类型-->>",EncKeyType+"....");
                                            	if ("01".equals(algType)) {
                                                    flag=101;
                                                }else if("02".equals(algType)){
                                                    flag=103;
                                                }

                                            	if ("alg_des".equals(Alg)){
                                            		alg=203;
                                            	}else  if ("alg_3des".equals(Alg)){
                                            		alg=204;
                                            	}else  if ("alg_aes".equals(Alg)) {
                                            		alg=201;
                                            	}else  if ("alg_sm1".equals(Alg)) {
                                            		alg=206;
                                            	}else  if ("alg_sm4".equals(Alg)) {
                                            		alg=202;
                                            	}
                                            	LogHelper.e("---alg-->>",alg+"....");
                                            	if("encKey_ide".equals(EncKeyType)){

                                                int infoResultCode;

                                            	if (caCode.equals("JXCA00")) {
                                                /**
                                                 * 对SDK接口ImportCertInfo_JX的方法调用
                                                 */
                                            		infoResultCode = sdkImpl.importCertInfo_JX(Variables.appId, flag, Variables.CipherEquipmentID, businessUserID, pin,
                                                        SignCert, EncrptCert, EncrptKey, alg);

                                            		LogHelper.e("jx",infoResultCode+"");
                                            		String signCert_jx=sdkImpl.getCert(Variables.appId, 0, containerId);
                                            		LogHelper.e("---实时取出的证书signCert_sm1-->>",signCert_jx+"....");
                                            		EncrptCert=sdkImpl.getCert(Variables.appId, 1, containerId);
                                            		LogHelper.e("---实时取出的证书-->>",EncrptCert+"...00.");
                                            		Message msg = Message.obtain();

                                            		if (infoResultCode == 0) {
                                            			//成功
                                            			handlerNetResult.getSuccessResult(result);
                                            		recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "",
                                                        InParamForRecordLog, OutParamForRecordLog, "示例客户-保存证书成功");
                                            		} else {
                                            			//失败
                                            			result.setResultDesc("系统异常");
                                            			result.setResultCode("-4");
                                            			handlerNetResult.getFailResult(result);
                                            		recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",
                                                        InParamForRecordLog, OutParamForRecordLog, "示例客户-保存证书失败");
                                            		}
                                                    return;
                                                }else if (caCode.equals("GDCA00")) {
                                                //广东
                                                infoResultCode = sdkImpl.importCertInfo_GD(Variables.appId, flag, Variables.CipherEquipmentID, businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                LogHelper.e("gd",infoResultCode+"");
                                                String signCert_sm1=sdkImpl.getCert(Variables.appId, 0, containerId);
                                        		LogHelper.e("---实时取出的证书signCert_sm1-->>",signCert_sm1+"....");
                                            	Message msg = Message.obtain();

                                            	if (infoResultCode == 0) {
                                            	//成功
                                            		handlerNetResult.getSuccessResult(result);
                                            		recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "",
                                                            InParamForRecordLog, OutParamForRecordLog, "示例客户-保存证书成功");
                                            		} else {
                                            		//失败
                                            			result.setResultDesc("系统异常");
                                            			result.setResultCode("-4");
                                            			handlerNetResult.getFailResult(result);
                                            			recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",
                                                        InParamForRecordLog, OutParamForRecordLog, "示例客户-保存证书失败");
                                            	 }
                                            	return;
                                                }else if (caCode.equals("SHAAN2")) {
                                                	//陕西：在子线程中导入，结果通过handler通知
                                                	new Thread(new Runnable() {

                                                		@Override
                                                		public void run() {
                                                			int result_shaanxi = sdkImpl.importCertInfo_SHAANX(Variables.appId, flag, Variables.CipherEquipmentID, businessUserID, pin,
                                                					SignCert, EncrptCert, EncrptKey, alg);
                                                		LogHelper.e("gd",result_shaanxi+"");
                                                		String signCert_sm1=sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                		LogHelper.e("---实时取出的证书signCert_sm1-->>",signCert_sm1+"....");
                                                		Message msg = Message.obtain();
                                                		if (result_shaanxi == 0) {
                                                			//成功
                                                			SignCert=signCert_sm1;
                                                			EncrptCert=sdkImpl.getCert(Variables.appId, 1, businessUserID);
                                                			msg.what = 1000;
                                                		} else {
                                                			//失败
                                                			msg.what = 1001;
                                                		}
                                                		handler.sendMessage(msg);
                                                		}

                                                	}).start();
                                                	return;
                                                }else if (caCode.equals("HEBEI1")||caCode.equals("XJCA00")) {
                                                	LogHelper.e("---进入河北ca导入-->>","....");
                                                	infoResultCode = sdkImpl.importCertInfo_HB(Variables.appId, flag, Variables.CipherEquipmentID, containerId, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                	String signCert_hb=sdkImpl.getCert(Variables.appId, 0, containerId);
                                        		LogHelper.e("---实时取出的证书signCert_hb-->>",signCert_hb+"....");
                                        		Message msg = Message.obtain();

                                        			if (infoResultCode == 0) {
                                        				//成功
                                        				handlerNetResult.getSuccessResult(result);
                                        				recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "",
                                                                InParamForRecordLog, OutParamForRecordLog, "示例客户-保存证书成功");
                                        			} else {
                                        				//失败
                                        				result.setResultDesc("系统异常");
                                        				result.setResultCode("-4");
                                        				handlerNetResult.getFailResult(result);
                                        				recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",
                                                                InParamForRecordLog, OutParamForRecordLog, "示例客户-保存证书失败");
                                        			}
                                            	return;
                                                }else if (Variables.CAFlag.equals("AHCA00")) {
                                                	LogHelper.e("---进入安徽ca导入Variables.appId-->>",Variables.appId+"....");
                                                	LogHelper.e("---进入安徽ca导入flag-->>",flag+"....");
                                                	LogHelper.e("---进入安徽ca导入Variables.CipherEquipmentID-->>",Variables.CipherEquipmentID+"....");
                                                	LogHelper.e("---进入安徽ca导入Variables.businessUserID-->>",Variables.businessUserID+"....");
                                                	LogHelper.e("---进入安徽ca导入pin-->>","****"+"....");
                                                	LogHelper.e("---进入安徽ca导入SignCert-->>",SignCert+"....");
                                                	LogHelper.e("---进入安徽ca导入EncrptCert-->>",EncrptCert+"....");
                                                	LogHelper.e("---进入安徽ca导入EncrptKey-->>",EncrptKey+"....");
                                                	LogHelper.e("---进入安徽ca导入alg-->>",alg+"....");
                                                	infoResultCode = sdkImpl.importCertInfo_AH(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                	String signCert_hb=sdkImpl.getCert(Variables.appId, 0, containerId);
                                        		LogHelper.e("---实时取出的证书signCert_hb-->>",signCert_hb+"....");
                                        		LogHelper.e("---实时取出的证书hb-->>",infoResultCode+"....");
                                        		Message msg = Message.obtain();

                                        			if (infoResultCode == 0) {
                                        				//成功
                                        				handlerNetResult.getSuccessResult(result);
                                        				recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "",
                                                                InParamForRecordLog, OutParamForRecordLog, "示例客户-保存证书成功");
                                        			} else {
                                        				//失败
                                        				result.setResultDesc("系统异常");
                                        				result.setResultCode("-4");
                                        				handlerNetResult.getFailResult(result);
                                        				recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",
                                                                InParamForRecordLog, OutParamForRecordLog, "示例客户-保存证书失败");
                                        			}
                                            	return;
                                                }else{

                                                		int importResult;
                                                importResult =sdkImpl.importCertInfo_DA_ShanDong(Variables.appId,flag,Variables.CipherEquipmentID, businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                LogHelper.e("a",importResult+"");
                                                String signCert=sdkImpl.getCert(Variables.appId, 0, containerId);
                                                	LogHelper.e("---实时取出的证书-->>",signCert+"....");  
                                                EncrptCert=sdkImpl.getCert(Variables.appId, 1, containerId);
                                            	LogHelper.e("---实时取出的证书-->>",EncrptCert+"....");  
                                                
                                                Message msg = Message.obtain();
                                                if (importResult == 0) {
                                                    //成功
                                                    handlerNetResult.getSuccessResult(result);
                                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "",
                                                            InParamForRecordLog, OutParamForRecordLog, "示例客户-保存证书成功");
                                                } else {
                                                    //失败

                                                    result.setResultDesc("系统异常");
                                                    result.setResultCode("-4");
                                                    handlerNetResult.getFailResult(result);
                                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",
                                                            InParamForRecordLog, OutParamForRecordLog, "示例客户-保存证书失败");
                                                }
                                                return;
                                            	}
                                            	}else{
                                            		

                                            /*
                                                 * 对SDK接口ImportCertInfo的方法调用
                                                 * 206：SM1算法
                                                 */
                                                int resultInt;
                                                if (alg == 206){
                                                	
                                                	LogHelper.e("---返回的证书-->>",SignCert+"...");
                                            		
                                            		LogHelper.e("---加密证书结果-->>",EncrptCert+"....");
                                            		LogHelper.e("---加密密钥结果-->>",EncrptKey+"....");
                                            		LogHelper.e("---ALg-->>",Alg+"....");
                                            		LogHelper.e("---加密密钥结构体类型-->>",EncKeyType+"....");
                                            		
                                                    resultInt = sdkImpl.importCertInfo(Variables.appId,
                                                   		flag, Variables.CipherEquipmentID, containerId, pin,
                                                   		SignCert,EncrptCert, EncrptKey, alg, EncKeyType, PfxCertPin);
                                                    LogHelper.e("b",resultInt+"");
                                                    
                                                   
                                                    String signCert_sm1=sdkImpl.getCert(Variables.appId, 0, containerId);
                                                	LogHelper.e("---实时取出的证书signCert_sm1-->>",signCert_sm1+"....");

                                                    Message msg = Message.obtain();
                                                    if (resultInt == 0) {
                                                        //成功
                                                        handlerNetResult.getSuccessResult(result);
                                                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "",
                                                                InParamForRecordLog, OutParamForRecordLog, "示例客户-保存证书成功");
                                                    } else {
                                                        //失败

                                                        result.setResultDesc("系统异常");
                                                        result.setResultCode("-4");
                                                        handlerNetResult.getFailResult(result);
                                                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",
                                                                InParamForRecordLog, OutParamForRecordLog, "示例客户-保存证书失败");
                                                    }
                                                	
                                                } else {
                                                	

                                            		LogHelper.e("导入入参PfxCertPin","****"+"--");
                                                    resultInt = sdkImpl.importCertInfo(Variables.appId,
                                                   		flag, Variables.CipherEquipmentID, containerId, pin,
                                                   		SignCert,EncrptCert, EncrptKey, alg, EncKeyType, PfxCertPin);

                                                    LogHelper.e("结果b",resultInt+"");
                                                    
                                                    
                                                    String signCert_sm1=sdkImpl.getCert(Variables.appId, 0, containerId);
                                                	LogHelper.e("---实时取出的证书-10->>",signCert_sm1+"....");
                                                	
                                                    EncrptCert=sdkImpl.getCert(Variables.appId, 1, containerId);
                                                	LogHelper.e("---实时取出的证书-20->>",EncrptCert+"....");
                                                	LogHelper.e("---实时取出的证书-20->>","流程名字"+Variables.processName);
                                                	

                                                    if (resultInt == 0) {
                                                        //成功
                                                    	result.setContainerId(containerId);
                                                    	handlerNetResult.getSuccessResult(result);
                                                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "",
                                                                InParamForRecordLog, OutParamForRecordLog, "示例客户-保存证书成功");
                                                    } else {
                                                        //失败
                                                        result.setResultDesc("系统异常");
                                                        result.setResultCode("-4");
                                                        handlerNetResult.getFailResult(result);
                                                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",
                                                                InParamForRecordLog, OutParamForRecordLog, "示例客户-保存证书失败");
                                                    }
                                            	
                                            	
                                            	} }
                                            	}
                                            }else{
                                                 result.setResultDesc("系统异常（验签失败）");
                                                 result.setResultCode("-4");
                                                 handlerNetResult.getFailResult(result);
                                                 recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "",
                                                         InParamForRecordLog, OutParamForRecordLog, "示例客户-申请证书(回参验签失败)");
                                            }

                                        } else {
                                            if("2004".equals(ResultCode1)){
                                                result.setResultDesc("用户状态异常(申请证书)");
                                                result.setResultCode("-4");
                                                handlerNetResult.getFailResult(result);
                                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "",
                                                        InParamForRecordLog, OutParamForRecordLog, "示例客户-申请证书(用户状态异常");
                                            }else if ("1015".equals(ResultCode1)){
                                                result.setResultDesc("系统异常（安全服务不可用）");
                                                result.setResultCode("-4");
                                                handlerNetResult.getFailResult(result);
                                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "",
                                                        InParamForRecordLog, OutParamForRecordLog, "示例客户-申请证书(安全服务不可用)");
                                            }else if ("7777".equals(ResultCode1)){
                                                result.setResultCode("-24");
                                                result.setResultDesc("系统内部网络异常");
                                                handlerNetResult
                                                        .getFailResult(result);
                                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "",
                                                        InParamForRecordLog, OutParamForRecordLog, "示例客户-申请证书(系统网络异常)");
                                            } else {
                                                result.setResultDesc("系统异常(申请证书)");
                                                result.setResultCode("-4");
                                                handlerNetResult.getFailResult(result);
                                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "",
                                                        InParamForRecordLog, OutParamForRecordLog, "示例客户-申请证书(系统异常)");
                                            }
                                        }
                                    } else {
                                    	LogHelper.e("------返回结果解密出错-----","-4");
                                        result.setResultDesc("系统异常(申请证书)");
                                        result.setResultCode("-4");
                                        handlerNetResult.getFailResult(result);
                                        recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "",
                                                InParamForRecordLog, resu, "示例客户-申请证书(回参解密出错)");
                                    }
                                } else {
                                    result.setResultDesc("系统异常(申请证书)");
                                    result.setResultCode("-4");
                                    handlerNetResult
                                            .getFailResult(result);
                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "",
                                            InParamForRecordLog, response.toString(), "示例客户-申请证书(网络请求异常)");
                                }
                            }catch(Exception e){

                                e.printStackTrace();
                                result.setResultDesc("系统异常(申请证书)");
                                result.setResultCode("-4");
                                handlerNetResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",
                                        InParamForRecordLog, "示例客户-申请证书catch异常", "示例客户-申请证书(catch异常)");
                            }


                        }else{
                            result.setResultCode("-4");
                            result.setResultDesc("系统异常(生成公钥失败)");
                            handlerNetResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",
                                    InParamForRecordLog, "示例客户-申请证书(生成公钥失败)", "示例客户-申请证书(生成公钥失败)");
                        }

                    }

                }
