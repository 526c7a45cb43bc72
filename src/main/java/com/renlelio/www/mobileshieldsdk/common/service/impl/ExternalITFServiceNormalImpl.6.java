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
 * 第三方调用接口实现类
 */
public class ExternalITFServiceNormalImpl implements ExternalITFService {
	private String CipherEquipmentID = null;
	private String InParamForRecordLog;
	private String OutParamForRecordLog;
	public interface NetResult {
		void getFailResult(NetResultVo result);
		void getSuccessResult(NetResultVo result);
	}

	private static SecuritySDKService sdkImpl;

	private static Context context;

	// 返回信息
	private static NetResultVo result;

	private String Alg = "",url;

	// 签名证书
	private String SignCert = "";

	// 算法标识
	private int alg = 0;

	// 证书ID
	private String certID = "";

	// 加密证书
	private String EncrptCert = "";

	// 加密秘钥
	private String EncrptKey = "";

	// p12证书密码
	private String PfxCertPin = "";

	private int flag = 0;

	private String EncKeyType = "";

	private static SecurePreOperate securePreOperate = null;

	private static NetResult handlerNetResult;

	@Override
	public void applyCertForActivity(User user, final String BusinessCode, final String businessUserID, final String pin,
			 String userName, String certType, String certNum, String locality, String province, String email,
			String mobile, String unit, String org, String gender, String zip, String address, String countryName,
			String AlgFlag, String CAFlag, String pubKeyType, String realTimeFlag, final NetResult netResult) {
		handlerNetResult = netResult;

		LogHelper.e("----1---->", Variables.appId + "");
		LogHelper.e("---2----->", "******");
		LogHelper.e("----3---->", Variables.CipherEquipmentID + "");
		LogHelper.e("---4----->", Variables.businessUserID + "");
		LogHelper.e("---5----->", sdkImpl + "");
		final String inParams ;

		ResultVo resultVo = null;

		int algorithm = 0;
		if ("01".equals(AlgFlag)) {
			algorithm = 101;
		} else if ("02".equals(AlgFlag)) {
			algorithm = 103;
		}

		LogHelper.e("算法标识", algorithm + "");
		LogHelper.e("PubKeyType", pubKeyType);
		// 生成key并返回uuid
		if ("cert_gb".equals(pubKeyType)) { // 国密生成秘钥
			LogHelper.e("国钥", "");
			LogHelper.e("------sdkImpl---", "00" + sdkImpl);
			LogHelper.e("------sdkImpl---", "00" + algorithm);
			LogHelper.e("------sdkImpl---", "00" + "******");
			LogHelper.e("------sdkImpl---", "00" + Variables.CipherEquipmentID);
			LogHelper.e("------sdkImpl---", "00" + businessUserID);
			resultVo = sdkImpl.generateKeyPair(Variables.appId, algorithm, pin, Variables.CipherEquipmentID,
					businessUserID);
		} else if ("cert_p10".equals(pubKeyType)) {
			LogHelper.e("p10", "");
			String subject = "";
			if (!"".equals(countryName) && countryName != null) {
				subject += "countryName," + countryName + ";";
			} else {
				subject += "countryName," + "CN" + ";";
			}
			if (!"".equals(province) && province != null) {
				subject += "stateOrProvinceName," + province + ";";
			}
			if (!"".equals(locality) && locality != null) {
				subject += "localityName," + locality + ";";
			}
			if (!"".equals(org) && org != null) {
				subject += "organizationName," + Variables.userorg + ";";
			}
			if (!"".equals(unit) && unit != null) {
				subject += "organizationalUnitName," + unit + ";";
			}
			subject += "commonName," + URLDecoder.decode(userName);
			LogHelper.e("subject", subject);

			resultVo = sdkImpl.generateCSR(Variables.appId, algorithm, pin, businessUserID, subject, 1);
		} else { // 裸公钥生成秘钥
			LogHelper.e("裸公钥", "111111");
			LogHelper.e("裸公钥入参1", "----" + Variables.appId);
			LogHelper.e("裸公钥入参2", "----" + algorithm);
			LogHelper.e("裸公钥入参3", "----" + "******");
			LogHelper.e("裸公钥入参4", "----" + pubKeyType);
			LogHelper.e("裸公钥入参5", "----" + Variables.CipherEquipmentID);
			LogHelper.e("裸公钥入参6", "----" + businessUserID);
			resultVo = sdkImpl.generateKeyPair_non(Variables.appId, algorithm, pin, pubKeyType,
					Variables.CipherEquipmentID, businessUserID);
		}
		LogHelper.e("resultVo", resultVo.getResultCode() + "");
		LogHelper.e("resultVo", resultVo.getPublicKey() + "");

		if (resultVo.getResultCode() == 0) {
			String publicKey = null;
			if ("cert_p10".equals(pubKeyType)) {
				publicKey = resultVo.getCsr();
				LogHelper.e("------------河南  publicKey---》", publicKey);
			} else {
				publicKey = resultVo.getPublicKey();
				LogHelper.e("------------Variables.CAFlag---》", "" + Variables.CAFlag + "----");
				if (Variables.CAFlag.equals("ZJCA00") || Variables.CAFlag.equals("AHCA00") || Variables.CAFlag.equals("XJCA00")) {
					// 36字节前缀：0x00 0x01 后补零
					byte[] data = new byte[36];
					data[0] = 0x00;
					data[1] = 0x01;
					int sub = publicKey.length();
					for (int i = 0; i < 34; i++) {
						data[i + 2] = 0x00;
					}

					LogHelper.e("------------浙江 安徽  publicKeyZJ---》", publicKey + "");
					LogHelper.e("------------浙江 安徽  publicKeyZJ.length---》", publicKey.length() + "");
					LogHelper.e("------------浙江 安徽  data.length---》", data.length + "");

					byte[] pubTemp = publicKey.getBytes();
					byte[] pub = Base64.decode(pubTemp, Base64.NO_CLOSE);
					byte[] pub1 = new byte[32];
					System.arraycopy(pub, 0, pub1, 0, 32);
					byte[] data2 = Util.byteMerger(data, pub1);
					LogHelper.e("------------浙江 安徽  pub1.length---》", pub1.length + "");
					LogHelper.e("------------浙江 安徽  data1.length---》", pub.length + "");
					LogHelper.e("------------浙江 安徽  data2.length---》", data2.length + "");

					byte[] data3 = new byte[32];
					for (int i = 0; i < 32; i++) {
						data3[i] = 0x00;
					}
					byte[] data4 = Util.byteMerger(data2, data3);
					byte[] pub2 = new byte[32];
					System.arraycopy(pub, 32, pub2, 0, 32);

					byte[] data5 = Util.byteMerger(data4, pub2);

					LogHelper.e("------------浙江 安徽  data3.length---》", data3.length + "");
					LogHelper.e("------------浙江 安徽  data4.length---》", data4.length + "");
					LogHelper.e("------------浙江 安徽  pub2.length---》", pub2.length + "");

					LogHelper.e("------------浙江 安徽  data6.length---》", data5.length + "");

					publicKey = new String(Base64.encode(data5, Base64.NO_CLOSE));
					LogHelper.e("****publicKey******", publicKey);
				}
			}

			LogHelper.e("------------用户名---》", businessUserID);
			String random = EncryptionUtil.getAutoCreateAESKey();

			String inPutValue = null;

			String City = user.getCity();

			String originalText = BusinessCode + URLEncoder.encode(certNum) + certType;
			if (City != null && !"".equals(City)) {
				inPutValue = originalText + URLEncoder.encode(City) + businessUserID + ""
						+ securePreOperate.getPlatCode(businessUserID + "platFormId");
			} else {
				inPutValue = originalText + resultVo.getContainerId() + ""
						+ securePreOperate.getPlatCode(businessUserID + "platFormId");
			}

			if (province != null && !"".equals(province)) {
				inPutValue = inPutValue + URLEncoder.encode(province);
			}

			String originalTxt = inPutValue + publicKey;

			if (email != null && !"".equals(email)) {
				inPutValue = originalTxt + email;
			} else {
				inPutValue = originalTxt;
			}

			if (mobile != null && !"".equals(mobile)) {
				inPutValue = inPutValue + mobile;
			}
			try {
				inPutValue = inPutValue + URLEncoder.encode(userName, "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			if (unit != null && !"".equals(unit)) {
				LogHelper.e("------------进入---》", unit + ".....");
				LogHelper.e("------------进入---》", "1111");
				inPutValue = inPutValue + URLEncoder.encode(unit);
			}
			if (org != null && !"".equals(org)) {
				LogHelper.e("------------进入---》", "2222");
				inPutValue = inPutValue + URLEncoder.encode(org);
			}
			if (gender != null && !"".equals(gender)) {
				inPutValue = inPutValue + gender;
			}

			if ("cert_p10".equals(pubKeyType)) {
				if (zip != null && !"".equals(zip)) {
					inPutValue = inPutValue + zip;
				}
				if (address != null && !"".equals(address)) {
					inPutValue = inPutValue + URLEncoder.encode(address);
				}
				if (countryName != null && !"".equals(countryName)) {
					inPutValue = inPutValue + URLEncoder.encode(countryName);
				} else {
					inPutValue = inPutValue + "CN";
				}
			} else {
				if (countryName != null && !"".equals(countryName)) {
					inPutValue = inPutValue + URLEncoder.encode(countryName);
				} else {
					inPutValue = inPutValue + "CN";
				}
				if (zip != null && !"".equals(zip)) {
					inPutValue = inPutValue + zip;
				}
				if (address != null && !"".equals(address)) {
					inPutValue = inPutValue + URLEncoder.encode(address);
				}
			}

			inPutValue = inPutValue + businessUserID;

			if (user.getExtend1() != null && !"".equals(user.getExtend1())) {
				inPutValue = inPutValue + user.getExtend1();
			}

			if (user.getExtend2() != null && !"".equals(user.getExtend2())) {
				inPutValue = inPutValue + user.getExtend2();
			}

			if (user.getExtend3() != null && !"".equals(user.getExtend3())) {
				inPutValue = inPutValue + user.getExtend3();
			}

			if (user.getExtend4() != null && !"".equals(user.getExtend4())) {
				inPutValue = inPutValue + user.getExtend4();
			}
			if (user.getExtend5() != null && !"".equals(user.getExtend5())) {
				inPutValue = inPutValue + user.getExtend5();
			}

			LogHelper.e("-----原文----------->>", inPutValue + "******");
			inPutValue = inPutValue + random;

			String SignatureValue = sdkImpl.signatureByDev(inPutValue);
			LogHelper.e("-----签名值----------->>", SignatureValue);
			
			JsonObject paramJson = new JsonObject();
			paramJson.addProperty("BusinessCode", BusinessCode);
			paramJson.addProperty("CertificateNum", URLEncoder.encode(certNum));
			paramJson.addProperty("CertificateType", certType);
			if (City != null && !City.trim().equals("")) {
				paramJson.addProperty("City", URLEncoder.encode(City));
			}
			paramJson.addProperty("ContainerId", resultVo.getContainerId());
			paramJson.addProperty("PlatformId", securePreOperate.getPlatCode(businessUserID + "platFormId"));
			if (province != null && !province.trim().equals("")) {
				paramJson.addProperty("Province", URLEncoder.encode(province));
			}

			if ("cert_p10".equals(pubKeyType)) {
				paramJson.addProperty("P10", publicKey);
			} else {
				paramJson.addProperty("PublicKey", publicKey);
			}

			if (email != null && !"".equals(email)) {
				paramJson.addProperty("UserEmail", email);
			}

			if (mobile != null && !"".equals(mobile)) {
				paramJson.addProperty("UserMobile", mobile);
			}

			paramJson.addProperty("UserName", URLEncoder.encode(userName));
			if (!"".equals(unit) && unit != null) {
				paramJson.addProperty("Unit", URLEncoder.encode(unit));
			}

			if (!"".equals(org) && org != null) {
				paramJson.addProperty("Org", URLEncoder.encode(org));
			}

			if (!"".equals(gender) && gender != null) {
				paramJson.addProperty("Gender", gender);
			}

			if ("cert_p10".equals(pubKeyType)) {
				if (!"".equals(zip) && zip != null) {
					paramJson.addProperty("Zip", zip);
				}
				if (!"".equals(address) && address != null) {
					paramJson.addProperty("Adress", URLEncoder.encode(address));
				}
				if (!"".equals(countryName) && countryName != null) {
					paramJson.addProperty("CountryName", countryName);
				} else {
					paramJson.addProperty("CountryName", "CN");
				}
			} else {
				if (!"".equals(countryName) && countryName != null) {
					paramJson.addProperty("CountryName", countryName);
				} else {
					paramJson.addProperty("CountryName", "CN");
				}
				if (!"".equals(zip) && zip != null) {
					paramJson.addProperty("Zip", zip);
				}
				if (!"".equals(address) && address != null) {
					paramJson.addProperty("Adress", URLEncoder.encode(address));
				}
			}

			paramJson.addProperty("BusiUserCode", businessUserID);

			if (user.getExtend1() != null && !"".equals(user.getExtend1())) {
				paramJson.addProperty("Extend1", user.getExtend1());
			}

			if (user.getExtend2() != null && !"".equals(user.getExtend2())) {
				paramJson.addProperty("Extend2", user.getExtend2());
			}

			if (user.getExtend3() != null && !"".equals(user.getExtend3())) {
				paramJson.addProperty("Extend3", user.getExtend3());
			}

			if (user.getExtend4() != null && !"".equals(user.getExtend4())) {
				paramJson.addProperty("Extend4", user.getExtend4());
			}

			if (user.getExtend5() != null && !"".equals(user.getExtend5())) {
				paramJson.addProperty("Extend5", user.getExtend5());
			}

			paramJson.addProperty("Sm4Key", random);

			paramJson.addProperty("Signature", SignatureValue);
			LogHelper.e("-----签名值-->>", SignatureValue);
			LogHelper.e("-----证件类型-->>", certType);
			LogHelper.e("-----用户名-->>", userName);
			LogHelper.e("-----公钥-->>", publicKey);
			LogHelper.e("-----业务编码-->>", Variables.BusinessCode + "");
			LogHelper.e("-----证件号码-->>", certNum + "");

			String inputJson = sdkImpl.encrypt(paramJson.toString());
			LogHelper.e("------请求json--->>>", paramJson.toString().replace(random, "******"));

			if ("cert_p10".equals(pubKeyType)) {
				// 申请P10
				if ("1001".equals(realTimeFlag)) {
					url = "/services/certP10Apply.action";
				} else if ("1002".equals(realTimeFlag)) {
					url = "/services/certP10ApplyNonRealTime.action";
				}
			} else {
				// 申请证书(公钥)
				if ("1001".equals(realTimeFlag)) {
					url = "/services/certApply.action";
				} else if ("1002".equals(realTimeFlag)) {
					url = "/services/certApplyNonRealTime.action";
				}
			}
			LogHelper.e("-----申请证书地址-->", ConstantPartOfURL.base_url + url);

			inParams = InParamForRecordLog = paramJson.toString();
			OkHttpUtils.post().url(ConstantPartOfURL.base_url + url).addParams("inputJson", inputJson).build()
					.execute(new StringCallback() {

						@Override
						public void onError(Call call, Exception e, int id) {
							result.setResultCode("-4");
							result.setResultDesc("系统异常(网络超时)");
							netResult.getFailResult(result);
							 LogHelper.e("--异常-->", e+"");
							 recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1","",inParams,"","系统异常(网络超时)");
						}

						@Override
						public void onResponse(String response, int id) {

							 LogHelper.e("--结果-->", response);
							byte[] b = null;
							try {
								b = Base64.decode(response,
										Base64.DEFAULT);
							} catch (Exception e) {
								result.setResultCode("-4");
								result.setResultDesc("系统异常(json异常)");
								netResult.getFailResult(result);
								 recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1","",inParams,"","系统异常(json异常)");
								return;
							}

							 LogHelper.e("---申请证书结果-->>", new String(b) + "-->");

							SymResultVo resultVo = SymEncryptandDecrypt.getIntence(context).decrypt(
									businessUserID, BusinessCode, 0xca, 0x6f, new byte[16],
									random.getBytes(), b);
							LogHelper.e("-----解密结果-----", resultVo.getResultCode() + "-----" + resultVo.getDecData());
							if ("0".equals(resultVo.getResultCode())) {
								LogHelper.e("--解密后的原文-->", "******");
								ApplyCertResult applyCertResult = new Gson().fromJson(new String(resultVo.getDecData()),
										ApplyCertResult.class);
								OutParamForRecordLog = new String(resultVo.getDecData());
								String resultCode = applyCertResult.getResultCode();
								final String resultDesc = applyCertResult.getResultDesc(); 
								if ("0000".equals(resultCode)) {
									//验签
									boolean checkRet = ResponseSignatureCheck.checkSignature(url, new String(resultVo.getDecData()), context);
									if(checkRet){
									    LogHelper.e("-----Flag-->>", realTimeFlag);
									    final String UserId = applyCertResult.getUserId();
									    LogHelper.e("-----UserId-->>", UserId);

									    securePreOperate.setUserId(businessUserID + "UserId", UserId);
									    securePreOperate.setCertFlag(businessUserID + "CertFlag", realTimeFlag);
									    securePreOperate.setUSERNAME(businessUserID + "UserName", userName);

									    if ("1001".equals(realTimeFlag)) {

									    	SignCert = applyCertResult.getSignCert();
										    LogHelper.e("---返回的证书-->>", SignCert + "...");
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
										    result.setResultCode("0");

										    LogHelper.e("---PfxCertPin-->>", "******" + "....");
										    LogHelper.e("---加密证书结果-->>", EncrptCert + "....");
										    LogHelper.e("---加密密钥结果-->>", "******" + "....");
										    LogHelper.e("---ALg-->>", Alg + "....");
										    LogHelper.e("---加密密钥结构体类型-->>", EncKeyType + "....");

										    if ("01".equals(AlgFlag)) { // 椭圆加密标识
											    flag = 0x65;
										    } else if ("02".equals(AlgFlag)) { // RSA加密
											    flag = 0x67;
										    }

										    // 对称算法标识
										    if ("alg_des".equals(Alg)) { // DES
											    alg = 0xcb;
										    } else if ("alg_3des".equals(Alg)) { // 3DES
											    alg = 0xcc;
										    } else if ("alg_aes".equals(Alg)) { // AES
											    alg = 0xc9;
										    } else if ("alg_sm1".equals(Alg)) { // SM1
											    alg = 0xce;
										    } else if ("alg_sm4".equals(Alg)) { // SM4
											    alg = 0xca;
										    }

										    LogHelper.e("---alg-->>", alg + "....");

										    if ("encKey_ide".equals(EncKeyType)) {

											    if (CAFlag.equals("JXCA00")) { // 江西兼容

												    new Thread(new Runnable() {
													    @Override
													    public void run() {
														    int importAction = sdkImpl.importCertInfo_JX(Variables.appId, flag,
																    Variables.CipherEquipmentID, businessUserID, pin, SignCert,
																    EncrptCert, EncrptKey, alg);
														    LogHelper.e("jx", "" + importAction);
														    final String signCert_jx = sdkImpl.getCert(Variables.appId, 0,
																    businessUserID);
														    LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_jx + "....");

														    EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
														    LogHelper.e("---实时取出的证书-->>", EncrptCert + "...00.");

														    final Message jxMsg = Message.obtain();
														    if (importAction == 0) {
															    SignCert = signCert_jx;
															    EncrptCert = sdkImpl.getCert(Variables.appId, 1,
																	    businessUserID);
															    jxMsg.what = 1000;
														    } else {
															    jxMsg.what = 1001;
														    }
														    handler.sendMessage(jxMsg);
													    }
												    }).start();
											    } else if (CAFlag.equals("GDCA00")) { // 广东兼容
												    new Thread(new Runnable() {
													    @Override
													    public void run() {

														    int importAction = sdkImpl.importCertInfo_GD(Variables.appId, flag,
																    Variables.CipherEquipmentID, businessUserID, pin, SignCert
																    , EncrptCert, EncrptKey, alg);
														    LogHelper.e("gd", "" + importAction);
														    final String signCert_jx = sdkImpl.getCert(Variables.appId, 0,
																    businessUserID);
														    LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_jx + "....");

														    final Message gdMsg = Message.obtain();
														    if (importAction == 0) {
															    SignCert = signCert_jx;
															    EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
															    gdMsg.what = 1000;
														    } else {
															    gdMsg.what = 1001;
														    }
														    handler.sendMessage(gdMsg);
													    }
												    }).start();

											    } else if (CAFlag.equals("SHAAN2")) { // 陕西兼容
												    new Thread(new Runnable() {
													    @Override
													    public void run() {

														    int importAction = sdkImpl.importCertInfo_SHAANX(Variables.appId, flag,
																    Variables.CipherEquipmentID, businessUserID, pin, SignCert
																    , EncrptCert, EncrptKey, alg);
														    LogHelper.e("gd", "" + importAction);
														    final String signCert_jx = sdkImpl.getCert(Variables.appId, 0,
																    businessUserID);
														    LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_jx + "....");

														    final Message gdMsg = Message.obtain();
														    if (importAction == 0) {
															    SignCert = signCert_jx;
															    EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
															    gdMsg.what = 1000;
														    } else {
															    gdMsg.what = 1001;
														    }
														    handler.sendMessage(gdMsg);
													    }
												    }).start();
											    } else if (!CAFlag.equals("HEBEI1") && !CAFlag.equals("CQCA00") && !CAFlag.equals("XJCA00")) {
													if(Variables.CAFlag.equals("AHCA00")){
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
														        LogHelper.e("---进入安徽ca导入EncrptKey-->>", "******" + "....");
														        LogHelper.e("---进入安徽ca导入alg-->>", alg + "....");
											                    int importAction = sdkImpl.importCertInfo_AH(Variables.appId, flag,
												                    Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert,
												                    EncrptCert, EncrptKey, alg);
                                                                    final String signCert_jx = sdkImpl.getCert(Variables.appId, 0,
                                                                            Variables.businessUserID);
                                                                    LogHelper.e("---实时取出的证书signCert_hb-->>", signCert_jx + "....");
                                                                    LogHelper.e("---实时取出的证书hb-->>", importAction + "....");
											                    final Message hbMsg = Message.obtain();
											                    if (importAction == 0) {
											                    	LogHelper.e("---实时取出的证书1->>", "....");
												                    SignCert = signCert_jx;
												                    EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
												                    hbMsg.what = 1000;
											                    } else {
												                    hbMsg.what = 1001;
											                    }
											                    handler.sendMessage(hbMsg);
												    }
											    }).start();
													}else{
											    new Thread(new Runnable() {
												    @Override
												    public void run() {

													    int importAction = sdkImpl.importCertInfo_DA_ShanDong(Variables.appId, flag,
															    Variables.CipherEquipmentID, businessUserID, pin, SignCert
															    , EncrptCert, EncrptKey, alg);
													    LogHelper.e("a", "" + importAction);

													    final String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0,
															    businessUserID);
													    LogHelper.e("---实时取出的证书-->>", signCert_sm1 + "....");

													    EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
													    LogHelper.e("---实时取出的证书-->>", EncrptCert + "....");
													    final Message sm1Msg = Message.obtain();
													    if (importAction == 0) {
														    LogHelper.e("---实时取出的证书1->>", "....");
														    SignCert = signCert_sm1;
														    EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
														    sm1Msg.what = 1000;
													    } else {
														    sm1Msg.what = 1001;
													    }
													    handler.sendMessage(sm1Msg);
												    }
											    }).start();
										    }
										    } else { // 河北兼容
											    LogHelper.e("---进入河北ca导入-->>", "....");
											    new Thread(new Runnable() {
												    @Override
												    public void run() {
													    int importAction = sdkImpl.importCertInfo_HB(Variables.appId, flag,
															    Variables.CipherEquipmentID, businessUserID, pin, SignCert,
															    EncrptCert, EncrptKey, alg);
													    final String signCert_jx = sdkImpl.getCert(Variables.appId, 0,
															    businessUserID);
													    LogHelper.e("---实时取出的证书signCert_hb-->>", signCert_jx + "....");

													    final Message hbMsg = Message.obtain();
													    if (importAction == 0) {
														    SignCert = signCert_jx;
														    EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
														    hbMsg.what = 1000;
													    } else {
														    hbMsg.what = 1001;
													    }

													    handler.sendMessage(hbMsg);
												    }
											    }).start();
										    }
									    } else if (alg == 0xce) {
										    new Thread(new Runnable() {
											    @Override
											    public void run() {
												    LogHelper.e("---返回的证书-->>", SignCert + "...");
												    LogHelper.e("---加密证书结果-->>", EncrptCert + "....");
												    LogHelper.e("---加密密钥结果前-->>", "******" + "....");
												    if (Variables.CAFlag.equals("NMGCA1")) { //内蒙古兼容
													    byte[] temp = Base64.decode(EncrptKey,Base64.NO_WRAP);
													    byte[] temp1 = Util.subBytes(temp, 3, 388);
													    EncrptKey = Base64.encodeToString(temp1, Base64.NO_WRAP);
												    }
												    LogHelper.e("---加密密钥结果后-->>", "******" + "....");
												    LogHelper.e("---ALg-->>", Alg + "....");
												    LogHelper.e("---加密密钥结构体类型-->>", EncKeyType + "....");

														    int importAction = sdkImpl.importCertInfo(Variables.appId, flag,
															    Variables.CipherEquipmentID, businessUserID, pin, SignCert,
															    EncrptCert, EncrptKey, alg, EncKeyType, PfxCertPin);
														    LogHelper.e("b", importAction + "");
														    final String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0,
																    businessUserID);
														    LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_sm1 + "....");

														    final Message gmMsg = Message.obtain();
														    if (importAction == 0) {
															    gmMsg.what = 1000;
														    } else {
															    gmMsg.what = 1001;
														    }
														    handler.sendMessage(gmMsg);

											    }
										    }).start();
									    }
									    else {
										    LogHelper.e("导入入参PfxCertPin", "******" + "--*CQCA");
										    int importAction = sdkImpl.importCertInfo(Variables.appId, flag, Variables.CipherEquipmentID,
												    businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg, EncKeyType, PfxCertPin);
										    LogHelper.e("结果b", importAction + "");
										    String SignCert = sdkImpl.getCert(Variables.appId, 0, businessUserID);
										    LogHelper.e("---实时取出的证书-10->>", SignCert + "....");
										    EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
										    LogHelper.e("---实时取出的证书-20->>", EncrptCert + "....");
										    LogHelper.e("---实时取出的证书-20->>", "流程名字" + Variables.processName);
										    if (importAction == 0) {
												 netResult.getSuccessResult(result);
												 recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"0","",inParams,new String(resultVo.getDecData()),"申请证书成功");
										    } else {
												recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",inParams,new String(resultVo.getDecData()),"系统异常");
											    result.setResultDesc("系统异常");
											    result.setResultCode("-4");
												netResult.getFailResult(result);
										    }
									    }
									    } else {
										    certID = applyCertResult.getCertId();
										    String applyNum = applyCertResult.getApplyNum();
										    String encPubKey = applyCertResult.getEncPubKey();
										    String encPriKey = applyCertResult.getEncPriKey();
										    LogHelper.e("applyNum", "" + applyNum);
										    LogHelper.e("-----平台账号---1---->>", securePreOperate.getPlatCode(businessUserID + "platFormId"));
										    securePreOperate.setApplyNum(businessUserID + "ApplyNum", applyNum);
										    String applyNum1 = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
										    LogHelper.e("-----平台账号---2---->>", securePreOperate.getPlatCode(businessUserID + "platFormId"));
										    LogHelper.e("非实时applyNum", "" + applyNum1);
										    if (applyNum1.isEmpty()) {
											    result.setResultDesc("系统异常");
											    result.setResultCode("-4");
											    netResult.getFailResult(result);
										    } else {
											    int algorithm = 0;
											    if ("01".equals(AlgFlag)) {
												    algorithm = 101;
											    } else if ("02".equals(AlgFlag)) {
												    algorithm = 103;
											    }
											    LogHelper.e("-------调用so库保存无证书秘钥--appID-->>", Variables.appId);
											    LogHelper.e("-------调用so库保存无证书秘钥--algorithm-->>", algorithm + "");
											    LogHelper.e("-------调用so库保存无证书秘钥--CipherEquipmentID-->>", Variables.CipherEquipmentID);
											    LogHelper.e("-------调用so库保存无证书秘钥--containerID-->>", businessUserID);
											    LogHelper.e("-------调用so库保存无证书秘钥--pin-->>", "******");
											    LogHelper.e("-------调用so库保存无证书秘钥--encryptKey-->>", encPubKey);
											    LogHelper.e("-------调用so库保存无证书秘钥--encryptPrivateKey-->>", "******");
											    int saveAction = sdkImpl.saveEnckeyInfo(Variables.appId, algorithm,
													    Variables.CipherEquipmentID, businessUserID, pin, encPubKey, encPriKey);
											    LogHelper.e("-------调用so库保存无证书秘钥--返回结果码-->>", "" + saveAction);
											    if (saveAction == 0) {
												    result.setResultDesc("证书受理流水号:" + applyNum1);
												    result.setResultCode("1");
												    netResult.getSuccessResult(result);
											    } else {
												    result.setResultDesc("系统异常");
												    result.setResultCode("-4");
												    netResult.getFailResult(result);
												    recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",inParams,new String(resultVo.getDecData()),"系统异常");
											    }
										    }
									    }
									} else {
										result.setResultDesc("系统异常（验签失败）");
										result.setResultCode("-4");
										netResult.getFailResult(result);
										recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",inParams,new String(resultVo.getDecData()),"验签失败");
									}
								} else {
									 if ("2004".equals(resultCode)) {
										 result.setResultDesc("用户状态异常(申请证书)");
										 result.setResultCode("-4");
										 netResult.getFailResult(result);
										 recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",inParams,new String(resultVo.getDecData()),"用户 状态异常（申请证书）");
								    } else if("1015".equals(resultCode)){
										 result.setResultCode("-4");
										 result.setResultDesc("系统异常（安全服务不可用）");
										 netResult.getFailResult(result);
										 recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",inParams,new String(resultVo.getDecData()),"系统异常（安全服务不可用）");
									} else if ("7777".equals(resultCode)) {
										 result.setResultCode("-24");
										 result.setResultDesc("系统内部网络异常");
										 netResult.getFailResult(result);
										 recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",b+"",response,"系统内部网络异常");
									} else {
										 result.setResultDesc("系统异常(申请证书)");
									   	 result.setResultCode("-4");
										 netResult.getFailResult(result);
										 recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",inParams,new String(resultVo.getDecData()),"系统异常（申请证书）");
									}
								}
							} else {
								LogHelper.e("------返回结果解密出错-----", -4 + "");
								 result.setResultDesc("系统异常(申请证书)");
								 result.setResultCode("-4");
								 netResult.getFailResult(result);
								 recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",inParams,new String(resultVo.getDecData()),"系统异常（申请证书）");
							}
						}
					});
			// 返回错误信息
		} else if (-3 == resultVo.getResultCode()) {
            result.setResultDesc("系统异常(申请证书)");
            result.setResultCode("-4");
            netResult.getFailResult(result);
            recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","","","","系统异常（申请证书）");
		} else {
			result.setResultDesc("系统异常(申请证书)");
			result.setResultCode("-4");
            netResult.getFailResult(result);
            recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","","","","系统异常（申请证书）");
		}
	}	
}
