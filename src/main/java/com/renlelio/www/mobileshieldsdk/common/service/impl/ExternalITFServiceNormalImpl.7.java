package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.os.Message;
import android.util.Base64;
import android.widget.Toast;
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
import java.net.URLEncoder;

public class ExternalITFServiceNormalImpl implements ExternalITFService {

	private static NetResultVo result;
	private static SecuritySDKService sdkImpl;
	private static SecurePreOperate securePreOperate;
	private static Context context;
	private String url;

	private String Alg ="";
	private int flag =0;
	private String EncrptCert="";
	private String EncrptKey="";
	private String PfxCertPin="";
	private String EncKeyType="";
	private String SignCert="";
	private int alg =0;
	private String CipherEquipmentID;
	


	public static interface NetResult {
		/**
		 * 成功时返回的结果
		 * 
		 * @param result
		 */
		void getSuccessResult(NetResultVo result);

		/**
		 * 失败时返回的错误信息
		 * 
		 * @param result
		 */
		void getFailResult(NetResultVo result);
	}

	/**
	 * 忘记密码后申请证书的接口
	 *
	 * @param certFlag
	 *            1001 为直接导入证书，其他为保存申请编号
	 * @param pin 容器密码
	 * @param businessUserID 平台内部的业务用户ID
	 * @param userName
	 *            用户名（commonName）
	 * @param certType
	 *            证件类型
	 * @param certNum
	 *            证件号码
	 * @param BusinessCode
	 *            业务编码
	 * @param city
	 *            【市】
	 * @param province
	 *            【省】
	 * @param userEmail
	 *            用户邮箱
	 * @param userMobile
	 *            用户手机号
	 * @param displayName
	 *            显示用户名（仅写入日志）
	 * @param unit
	 *            部门（OU），多个以逗号分隔
	 * @param org
	 *            单位（O）
	 * @param sex
	 *            性别
	 * @param zip
	 *            邮编（ZIP）
	 * @param address
	 *            详细地址（ADDRESS）
	 * @param countryName
	 *            国家代码，默认 CN
	 * @param AlgFlag
	 *            密钥对算法标识（01、02）
	 * @param CAFlag
	 *            标识准备请求哪个CA的证书
	 * @param pubKeyType
	 *            1. 国密提交公钥（cert_gb） 2.
	 *            提交P10 （cert_p10） 3. 提交裸公钥（其他）
	 * @param realTimeFlag
	 *            标识符：1001为实时申请请求，1002为非实时申请请求
	 * @param netResult
	 *            结果回调
	 */

	@Override
	public void applyCertForForgetActivity(String certFlag, String pin,
			String businessUserID, String userName, String certType,
			String certNum, String BusinessCode, String city, String province,
			String userEmail, String userMobile, String displayName,
			String unit, String org, String sex, String zip, String address,
			String countryName, String AlgFlag, String CAFlag,
			String pubKeyType, String realTimeFlag, final NetResult netResult) {
		String appId = Variables.appId+"";

		LogHelper.e("----1---->", appId + "");
		LogHelper.e("----3---->", Variables.CipherEquipmentID + "");
		LogHelper.e("---4----->", businessUserID + "");
		LogHelper.e("---5----->", sdkImpl + "");
		int algFlag = 0;
		if ("01".equals(AlgFlag)) {
			algFlag = 101;
		} else if ("02".equals(AlgFlag)) {
			algFlag = 103;
		}

		LogHelper.e("算法标识", algFlag+"");
		ResultVo keyPairResp;

		LogHelper.e("PubKeyType", pubKeyType);
		if ("cert_gb".equals(pubKeyType)) {
			LogHelper.e("国钥", "1111");
			keyPairResp = sdkImpl.generateKeyPair(Variables.appId, algFlag, pin,
					Variables.CipherEquipmentID, businessUserID);
		
		} else if ("cert_p10".equals(pubKeyType)) {

			LogHelper.e("p10", "");
			String SubjectInfo = "";
			// subject
			if (!"".equals(countryName)) {
				SubjectInfo = SubjectInfo + "countryName," + countryName + ";";
			} else {
				SubjectInfo = SubjectInfo + "countryName," + "CN" + ";";
			}
			if (!"".equals(province)) {
				SubjectInfo = SubjectInfo + "stateOrProvinceName," + province
						+ ";";
			}
			if (!"".equals(city)) {
				SubjectInfo = SubjectInfo + "localityName," + city + ";";
			}

			if (!"".equals(org)) {
				SubjectInfo = SubjectInfo + "organizationName," + org + ";";
			}
			LogHelper.e("Unit", unit);
			// 判断部门不为空
			if (!unit.isEmpty()) {

				String[] souUnitName = unit.split("[,]");
				for (int i = 0; i < souUnitName.length; i++) {
					SubjectInfo = SubjectInfo + "organizationalUnitName,"
							+ souUnitName[i] + ";";
				}
			}
			SubjectInfo = SubjectInfo + "commonName," + userName;

			// 产生P10
			
			keyPairResp  = sdkImpl.generateCSR(Variables.appId, algFlag, pin, businessUserID,
					SubjectInfo, 1);
		
		} else {
			LogHelper.e("裸公钥", "");
			// 生成裸公钥
				
			keyPairResp = sdkImpl.generateKeyPair_non(Variables.appId, algFlag, pin, pubKeyType, Variables.CipherEquipmentID, businessUserID);
			
		}
		if (keyPairResp.getResultCode() == 0) {

			if ("cert_p10".equals(pubKeyType)) {
				keyPairResp.getCsr();
			}
			
			String publicKey = keyPairResp.getPublicKey();
			String publicKeyZJ;
			if (Variables.CAFlag.equals("ZJCA00") || Variables.CAFlag.equals("AHCA00")) {
				// 公钥重组：36字节头（00 01 + 34个0）+ 前32字节 + 32个0 + 后32字节
				byte[] data = new byte[36];
				data[0] = 0x00;
				data[1] = 0x01;
				publicKey.length();
				for (int i = 0; i < (34); i++) {
					data[i + 2] = 0x00;
				}
				LogHelper.e("------------浙江 安徽  publicKeyZJ---》", ""+publicKey);

				LogHelper.e("------------浙江 安徽  publicKeyZJ.length---》",
						publicKey.length() + "");
				LogHelper.e("------------浙江 安徽  data.length---》", data.length
						+ "");
				byte[] data1 = Base64.decode(publicKey,
						Base64.NO_CLOSE);
				byte[] pub1 = new byte[32];
				System.arraycopy(data1, 0, pub1, 0, 32);

				byte[] data2 = Util.byteMerger(data, pub1);
				LogHelper.e("------------浙江 安徽  pub1.length---》",
						pub1.length + "");
				LogHelper.e("------------浙江 安徽  data1.length---》",
						data1.length + "");
				LogHelper.e("------------浙江 安徽  data2.length---》",
						data2.length + "");

				byte[] data3 = new byte[32];

				for (int j = 0; j < (32); j++) {
					data3[j] = 0x00;
				}

				byte[] data4 = Util.byteMerger(data2, data3);

				byte[] pub2 = new byte[32];
				System.arraycopy(data1, 32, pub2, 0, 32);

				byte[] data6 = Util.byteMerger(data4, pub2);
				LogHelper.e("------------浙江 安徽  data3.length---》",
						data3.length + "");
				LogHelper.e("------------浙江 安徽  data4.length---》",
						data4.length + "");
				LogHelper.e("------------浙江 安徽  pub2.length---》",
						pub2.length + "");
				LogHelper.e("------------浙江 安徽  data6.length---》",
						data6.length + "");

				publicKeyZJ = new String(Base64.encode(data6,
						Base64.NO_CLOSE));
				LogHelper.e("****publicKey******", publicKeyZJ);

			}else {
				publicKeyZJ = keyPairResp.getPublicKey();
				
			}

				LogHelper.e("------------用户名---》", displayName);
			if (keyPairResp.getResultCode() == 0) {

				LogHelper.e("------------用户名---》", displayName);
				LogHelper.e("----1---->", BusinessCode + "");
				LogHelper.e("---2----->", certNum);
				LogHelper.e("----3---->", certType + "");
				LogHelper.e("---4----->", city + "");
				LogHelper.e("---5----->", businessUserID);
				LogHelper.e("---5----->",
						securePreOperate.getPlatCode(businessUserID
								+ "platFormId"));
				LogHelper.e("---5----->", province);
				LogHelper.e("---5----->", userEmail + "");
				LogHelper.e("---5----->", userMobile);
				LogHelper.e("---5----->", userName + "");

				String sm4Key = EncryptionUtil.getAutoCreateAESKey();
				String Source = BusinessCode
						+
						URLEncoder.encode(certNum) + certType;

				LogHelper.e("-----Variables.city---------->>", city+"1");

				if (!"".equals(city)&&city != null) {
					Source = Source + city + businessUserID
							+ securePreOperate.getPlatCode(businessUserID + "platFormId");
				} else {
					Source = Source + keyPairResp.getContainerId() + securePreOperate.getPlatCode(businessUserID + "platFormId");
				}

				if (!"".equals(province)&&province != null) {
					Source = Source + province + publicKeyZJ + userEmail + userMobile + userName;
				} else {
					Source = Source + publicKeyZJ + userEmail + userMobile
							+ userName;
				}

				if (!"".equals(unit)&&unit != null){
					LogHelper.e("------------进入---》", unit+".....");
					Source = Source + unit;
				}
				if (!"".equals(org)&&org != null) {
					LogHelper.e("------------进入---》", "2222");
					Source = Source + org;
				}
				if ("cert_p10".equals(pubKeyType)) {
					if (!"".equals(sex)&&sex != null) {
						Source = Source + sex;
					}
					if (!"".equals(zip)&&zip != null) {
						Source = Source + zip;
					}
					if (!"".equals(address)&&address != null) {
						Source = Source + address;
					}
					if (!"".equals(countryName)&&countryName != null) {
						Source = Source + countryName;
					} else {
						Source = Source + "CN";
					}
				}

				Source = Source + businessUserID + sm4Key;

				String Signature = sdkImpl.signatureByDev(Source);

				LogHelper.e("-----签名值----------->>", Signature);

				JsonObject crtApp = new JsonObject();

				crtApp.addProperty("BusinessCode", BusinessCode);
				crtApp.addProperty("CertificateNum", URLEncoder.encode(certNum));
				crtApp.addProperty("CertificateType", certType);
				crtApp.addProperty("City", city);
				crtApp.addProperty("ContainerId", keyPairResp.getContainerId());
				crtApp.addProperty("PlatformId",
						securePreOperate.getPlatCode(businessUserID
								+ "platFormId"));
				crtApp.addProperty("Province", province);

				if ("cert_p10".equals(pubKeyType)) {
					crtApp.addProperty("P10", publicKeyZJ);
				} else {
					crtApp.addProperty("PublicKey", publicKeyZJ);
				}
				crtApp.addProperty("UserEmail", userEmail);
				crtApp.addProperty("UserMobile", userMobile);
				crtApp.addProperty("UserName", userName);

				if (!"".equals(unit)&&unit != null) {
					crtApp.addProperty("Unit", URLEncoder.encode(unit));
				}
				if (!"".equals(org)&&org != null) {
					crtApp.addProperty("Org", URLEncoder.encode(org));
				}

				if ("cert_p10".equals(pubKeyType)) {
					if (!"".equals(sex)&&sex != null) {
						crtApp.addProperty("Sex", sex);
					}
					if (!"".equals(zip)&&zip != null) {
						crtApp.addProperty("Zip", zip);
					}
					if (!"".equals(address)&&address != null) {
						crtApp.addProperty("Adress", address);
					}
					if (!"".equals(countryName)&&countryName != null) {
						crtApp.addProperty("CountryName", countryName);
					} else {
						crtApp.addProperty("CountryName", "CN");
					}
				}
				crtApp.addProperty("Extend1", businessUserID);

				crtApp.addProperty("Sm4Key", sm4Key);
				crtApp.addProperty("Signature", Signature);

				LogHelper.e("-----签名值-->>", Signature);
				LogHelper.e("-----证件类型-->>", certType);
				LogHelper.e("-----用户名-->>", userName);
				LogHelper.e("-----公钥-->>", publicKeyZJ);
				LogHelper.e("-----业务编码-->>", BusinessCode + "");
				LogHelper.e("-----证件号码-->>", certNum + "");
				String inputJson = crtApp.toString();
				
				String output = sdkImpl.encrypt(inputJson);
				
				if ("cert_p10".equals(pubKeyType)) {
					if ("1001".equals(realTimeFlag)) {
						url = "/services/certP10Apply.action";
					} else if ("1002".equals(realTimeFlag)) {
						url = "/services/certP10ApplyNonRealTime.action";
					}

				} else {
					if ("1001".equals(realTimeFlag)) {
						url = "/services/certApply.action";
					} else if ("1002".equals(realTimeFlag)) {
						url = "/services/certApplyNonRealTime.action";
					}
				}

				LogHelper.e("-----申请证书地址-->", ConstantPartOfURL.base_url + url);
				OkHttpUtils.post()
						.url(ConstantPartOfURL.base_url + url)
						.addParams("inputJson", output)
						.build().execute(new StringCallback() {
							@Override
							public void onError(Call call, Exception e, int id) {
								LogHelper.e("--异常-->", e+"");
								Toast.makeText(context, "修改失败",
										Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onResponse(String response, int id) {
								LogHelper.e("--结果-->", response);
								SymResultVo symresultvo;
								byte[] responseBase64;
								try {
									responseBase64 = Base64
											.decode(response,
													Base64.DEFAULT);
								} catch (Exception e) {
									responseBase64 = null;
									result.setResultCode("-4");
									result.setResultDesc("系统异常(json)");
									netResult.getFailResult(result);
								}
								symresultvo = SymEncryptandDecrypt
										.getIntence(context).decrypt(
												businessUserID,
												BusinessCode, 0xCA, 0x6f,
												new byte[16],
												sm4Key.getBytes(),
												responseBase64);

								LogHelper.e("-----解密结果-----", symresultvo.getResultCode()+"-----"+symresultvo.getDecData());

								if ("0".equals(symresultvo.getResultCode())) {
									LogHelper.e("--解密原文-->", new String(symresultvo.getDecData()));
									Gson gson = new Gson();
									ApplyCertResult applyCertResult = gson.fromJson(new String(symresultvo.getDecData()), ApplyCertResult.class);

									String resultCode = applyCertResult.getResultCode();
									String resultDesc = applyCertResult.getResultDesc();

									if ("0000".equals(resultCode)) {
										if (ResponseSignatureCheck
												.checkSignature(url,
														new String(symresultvo
																.getDecData()),
														context)) {
											LogHelper.e("-----Flag-->>", certFlag);
											String userId = applyCertResult
													.getUserId();
											LogHelper.e("-----UserId-->>",
													userId);
											securePreOperate.setUserId(
													businessUserID
															+ "UserId",
													userId);

											securePreOperate
													.setCertFlag(
															businessUserID
																	+ "CertFlag",
															realTimeFlag);
											if ("1001".equals(certFlag)) {

												SignCert = applyCertResult
														.getSignCert();
												EncrptCert = applyCertResult
														.getEncrptCert();
												EncrptKey = applyCertResult
														.getEncrptKey();
												Alg = applyCertResult.getAlg();
												PfxCertPin = applyCertResult
														.getPfxCertPin();
												EncKeyType = applyCertResult.getEncKeyType();
												 
												if("01".equals(AlgFlag)){
													flag = 101;
												}else if("02".equals(AlgFlag)){
													flag = 103;
												}
												if ("alg_des".equals(Alg)) {
													alg = 203;
												} else if ("alg_3des".equals(Alg)) {
													alg = 204;
												} else if ("alg_aes".equals(Alg)) {
													alg = 201;
												}else if ("alg_sm1".equals(Alg)) {
													alg = 206;
												}else if ("alg_sm4".equals(Alg)) {
													alg = 202;
												}
												
												int res = 0;
												if ("encKey_ide".equals(EncKeyType)) {
													
													// 按CA标识选择证书导入方式
													if (CAFlag
															.equals("JXCA00")) {

														new Thread(
																new Runnable() {
																	@Override
																	public void run() {
																		int res1 = sdkImpl
																				.importCertInfo_JX(
																						Variables.appId,
																						flag,
																						Variables.CipherEquipmentID,
																						businessUserID,
																						pin,
																						SignCert,
																						EncrptCert,
																						EncrptKey,
																						alg);
																		LogHelper
																				.e("jx",
																						""
																								+ res1);

																		String signCert = sdkImpl
																				.getCert(
																						Variables.appId,
																						0x00,
																						businessUserID);
																		LogHelper
																				.e("---实时取出的证书signCert_sm1-->>",
																						signCert
																								+ "....");

																		Message message = Message
																				.obtain();
																		if (signCert == null
																				|| signCert
																						.equals("")) {
																			message.what = 2001;

																		} else {
																			
																			SignCert = signCert ;
																			EncrptCert = sdkImpl
																					.getCert(
																							Variables.appId,
																							0x01,
																							businessUserID);
																			result.setResultDesc("申请证书成功");
																			netResult.getSuccessResult(result);
																			message.what = 2000;
																		}

																		handler.sendMessage(message);
																	}
																}).start();

													} else if (CAFlag
															.equals("GDCA00")) {

														new Thread(
																new Runnable() {
																	@Override
																	public void run() {

																		int res2 = sdkImpl
																				.importCertInfo_GD(
																						Variables.appId,
																						flag,
																						Variables.CipherEquipmentID,
																						businessUserID,
																						pin,
																						SignCert,
																						EncrptCert,
																						EncrptKey,
																						alg);

																		LogHelper
																				.e("gd",
																						""
																								+ res2);
																		String signCert = sdkImpl
																				.getCert(
																						Variables.appId,
																						0x00,
																						businessUserID);
																		LogHelper
																				.e("---实时取出的证书signCert_sm1-->>",
																						signCert
																								+ "....");

																		Message message = Message
																				.obtain();
																		if (res2 == 0) {
																			
																			SignCert = signCert;
																			EncrptCert = sdkImpl
																					.getCert(
																							Variables.appId,
																							0x01,
																							businessUserID);
																			message.what = 2000;
																		} else {
																			message.what = 2001;
																		}

																		handler.sendMessage(message);
																	}
																}).start();

													} else if (CAFlag
															.equals("SHAAN2")) {

														new Thread(
																new Runnable() {
																	@Override
																	public void run() {
																	
																		int res3 = sdkImpl
																				.importCertInfo_SHAANX(
																						Variables.appId,
																						flag,
																						Variables.CipherEquipmentID,
																						businessUserID,
																						pin,
																						SignCert,
																						EncrptCert,
																						EncrptKey,
																						alg);

																		LogHelper
																				.e("gd",
																						""
																								+ res3);
																		String signCert = sdkImpl
																				.getCert(
																						Variables.appId,
																						0x00,
																						businessUserID);
																		LogHelper
																				.e("---实时取出的证书signCert_sm1-->>",
																						signCert
																								+ "....");
																		
																		Message message = Message
																				.obtain();
																		if (res3 == 0) {
																			
																			SignCert = signCert;
																			EncrptCert = sdkImpl
																					.getCert(
																							Variables.appId,
																							0x01,
																							businessUserID);
																			message.what = 1000;
																		} else {
																			message.what = 1001;
																		}

																		handler.sendMessage(message);
																	}
																}).start();

													} else if (CAFlag
															.equals("HEBEI1")) {

														LogHelper.e(
																"---进入河北ca导入-->>",
																"....");
														int res4 = sdkImpl
																.importCertInfo_HB(
																		Variables.appId,
																		flag,
																		Variables.CipherEquipmentID,
																		businessUserID,
																		pin,
																		SignCert,
																		EncrptCert,
																		EncrptKey,
																		alg);

														String signCert = sdkImpl
																.getCert(
																		Variables.appId,
																		0x00,
																		businessUserID);
														LogHelper
																.e("---实时取出的证书signCert_hb-->>",
																		signCert
																				+ "....");

														Message message = Message
																.obtain();
														if (res4 == 0) {
															
															SignCert = signCert;
															EncrptCert = sdkImpl
																	.getCert(
																			Variables.appId,
																			0x01,
																			businessUserID);
															message.what = 2000;
														} else {
															message.what = 2001;
														}

														handler.sendMessage(message);
													} else if (Variables.CAFlag
															.equals("AHCA00")) {

														new Thread(
																new Runnable() {
																	@Override
																	public void run() {

																		LogHelper
																				.e("---进入安徽ca导入Variables.appId-->>",
																						Variables.appId
																								+ "....");
																		LogHelper
																				.e("---进入安徽ca导入flag-->>",
																						flag
																								+ "....");
																		LogHelper
																				.e("---进入安徽ca导入Variables.CipherEquipmentID-->>",
																						Variables.CipherEquipmentID
																								+ "....");
																		LogHelper
																				.e("---进入安徽ca导入Variables.businessUserID-->>",
																						Variables.businessUserID
																								+ "....");

																		LogHelper
																				.e("---进入安徽ca导入SignCert-->>",
																						SignCert
																								+ "....");
																		LogHelper
																				.e("---进入安徽ca导入EncrptCert-->>",
																						EncrptCert
																								+ "....");
																		LogHelper
																				.e("---进入安徽ca导入EncrptKey-->>",
																						EncrptKey
																								+ "....");
																		LogHelper
																				.e("---进入安徽ca导入alg-->>",
																						alg
																								+ "....");
																		int res5 = sdkImpl
																				.importCertInfo_AH(
																						Variables.appId,
																						flag,
																						Variables.CipherEquipmentID,
																						Variables.businessUserID,
																						pin,
																						SignCert,
																						EncrptCert,
																						EncrptKey,
																						alg);

																		String signCert = sdkImpl
																				.getCert(
																						Variables.appId,
																						0x00,
																						Variables.businessUserID);
																		LogHelper
																				.e("---实时取出的证书signCert_hb-->>",
																						signCert
																								+ "....");
																		LogHelper
																				.e("---实时取出的证书hb-->>",
																						res5
																								+ "....");

																		Message message = Message
																				.obtain();
																		if (res5 == 0) {
																			LogHelper
																					.e("---实时取出的证书1->>",
																							"....");
																			
																			SignCert =signCert ;
																			EncrptCert = sdkImpl
																					.getCert(
																							Variables.appId,
																							0x01,
																							Variables.businessUserID);
																			message.what = 1000;
																		} else {
																			message.what = 1001;
																		}

																		handler.sendMessage(message);
																	}
																}).start();

													
													} else {
														int res10 = sdkImpl
																.importCertInfo_DA_ShanDong(
																		Variables.appId,
																		flag,
																		Variables.CipherEquipmentID,
																		businessUserID,
																		pin,
																		SignCert,
																		EncrptCert,
																		EncrptKey,
																		alg);
														LogHelper
																.e("a",
																		""
																				+ res10
																				+ "德安");
														String signCert = sdkImpl
																.getCert(
																		Variables.appId,
																		0x00,
																		businessUserID);
														LogHelper
																.e("---实时取出的证书-->>",
																		signCert
																				+ "....");
														EncrptCert = sdkImpl
																.getCert(
																		Variables.appId,
																		0x01,
																		businessUserID);
														LogHelper
																.e("---实时取出的证书-->>",
																		EncrptCert
																				+ "....");

														if (signCert == null
																|| signCert
																		.equals("")) {
																Toast.makeText(
																		context,
																		"修改失败",
																		Toast.LENGTH_SHORT)
																		.show();
														}else {
															result.setResultDesc("申请证书成功");
															result.setResultCode("0");
															netResult.getSuccessResult(result);
														}
														
													}

												} else {
													

													if (alg == 0x00CE) {

														new Thread(
																new Runnable() {
																	@Override
																	public void run() {
																		LogHelper
																				.e("---返回的证书-->>",
																						SignCert
																								+ "...");
																		LogHelper
																				.e("---加密证书结果-->>",
																						EncrptCert
																								+ "....");
																		LogHelper
																				.e("---加密密钥结果-->>",
																						EncrptKey
																								+ "....");
																		LogHelper
																				.e("---ALg-->>",
																						Alg
																								+ "....");
																		LogHelper
																				.e("---加密密钥结构体类型-->>",
																						EncKeyType
																								+ "....");
																		int res6 = sdkImpl
																				.importCertInfo(
																						Variables.appId,
																						flag,
																						Variables.CipherEquipmentID,
																						businessUserID,
																						pin,
																						SignCert,
																						EncrptCert,
																						EncrptKey,
																						alg,
																						EncKeyType,
																						PfxCertPin);
																		LogHelper
																				.e("b",
																						""
																								+ res6);
																		String signCert_sm1 = sdkImpl
																				.getCert(
																						Variables.appId,
																						0x01,
																						businessUserID);
																		LogHelper
																				.e("---实时取出的证书signCert_sm1-->>",
																						signCert_sm1
																								+ "....");
																		Message message = Message
																				.obtain();
																		if (signCert_sm1 == null
																				|| signCert_sm1
																						.equals("")) {
																			message.what = 2001;
																		} else {
																			result.setResultDesc("申请证书成功");
																			result.setResultCode("0");
																			netResult.getSuccessResult(result);
																			message.what = 2000;
																		}

																		handler.sendMessage(message);
																	}
																}).start();
													} else {
														res = sdkImpl
																.importCertInfo(
																		Variables.appId,
																		flag,
																		Variables.CipherEquipmentID,
																		businessUserID,
																		pin,
																		SignCert,
																		EncrptCert,
																		EncrptKey,
																		alg,
																		EncKeyType,
																		PfxCertPin);
														LogHelper
																.e("b",
																		""
																				+ res);
														
														LogHelper
															.e("appId",
																	Variables.appId
																			+ "---");
														LogHelper
																.e("businessUserID",
																		businessUserID
																				+ "----");
														
														String signCert = sdkImpl
																.getCert(
																		Variables.appId, 0,
																		businessUserID);
														LogHelper
																.e("---实时取出的证书-->>",
																		signCert
																				+ "....");
														EncrptCert = sdkImpl
																.getCert(
																		Variables.appId,
																		1,
																		businessUserID);
														LogHelper
																.e("---实时取出的证书-->>",
																		EncrptCert
																				+ "....");

														if (signCert == null
																|| signCert
																		.equals("")) {
															Toast.makeText(context, "修改失败", 0).show();
														} else {
															result.setResultDesc("申请证书成功");
															result.setResultCode("0");
															netResult.getSuccessResult(result);
														}

													}
												}

											} else {
												
												String applyNum = applyCertResult
														.getApplyNum();
												LogHelper.e("applyNum", applyNum
														+ "");

												LogHelper.e("-----平台账号---1---->>", 
														securePreOperate.getPlatCode(businessUserID
																+ "platFormId"));
												securePreOperate.setApplyNum(
														businessUserID
																+ "ApplyNum",
														applyNum);
												String applyNum1 = securePreOperate
														.getApplyNum(businessUserID
																+ "ApplyNum");
												LogHelper.e("-----平台账号---2---->>", 
														securePreOperate.getPlatCode(businessUserID
																+ "platFormId"));
												LogHelper.e("applyNum",
														applyNum1 + "");
												if (applyNum1.isEmpty()) {
													Toast.makeText(context, "修改失败", 0).show();
												} else {
													Toast.makeText(context, "修改成功", 0).show();
												}

											}

										} else {
											Toast.makeText(
													context,
													"修改失败，请重试",
													0).show();
										}

									} else {
										Toast.makeText(context,
												"修改失败，请重试", 0).show();
									}
								} else {
									Toast.makeText(context, "修改失败，请重试",
											0).show();
								}

							}
						});
			} else if (-3 == keyPairResp.getResultCode()) {
				Toast.makeText(context, "修改失败，请重试", 0).show();
			} else {
				Toast.makeText(context, "修改失败，请重试", 0).show();

			}

		}
	}

}
