package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.os.Message;
import android.util.Base64;

import com.renlelio.SecureCredential.base.AgentSettingsUtil;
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

public class ExternalITFServiceNormalImpl implements ExternalITFService {

	public interface NetResult {
		void getSuccessResult(NetResultVo resultVo);

		void getFailResult(NetResultVo resultVo);
	}

	private static SecuritySDKService sdkImpl;

	private static Context context;

	private static SecurePreOperate securePreOperate;
	
	/**************申请证书部分*************/

	// 参数
	private int alg = 0;
	private static NetResultVo result;
	private String url;
	
	private String signCert;

	private static NetResult handlerNetResult;

	private String CertId;
	private String CipherEquipmentID;
	private String InParamForRecordLog;
	private String OutParamForRecordLog;
	private String Alg = "";
	private int flag = 0;
	private String EncrptCert = "";
	private String EncrptKey = "";
	private String PfxCertPin = "";
	private String EncKeyType = "";
	private String SignCert = "";

	@Override
	public void applyCertByAuthForActivity(String appKey, String authCodeLen,
			final String authCodeNew, final String securityPWD,
			String cipherEquipmentId, String inputPwdLen, String keyAlg,
			final NetResult netResult) {
		LogHelper.e("----1---->", Variables.appId + "");
		LogHelper.e("---2----->", "******");
		LogHelper.e("----3---->", Variables.CipherEquipmentID + "");
		LogHelper.e("---4----->", Variables.businessUserID + "");
		LogHelper.e("---5----->", sdkImpl + "-");
		LogHelper.e("---6----->", Variables.AlgFlag + "-");
		// 获得私钥密码
		handlerNetResult = netResult;
		String password = securityPWD;

		String pubK;
		String signature;
		ResultVo resultVo2 = null;
		int flag4 = 0;
		if ("01".equals(Variables.AlgFlag)) {
			flag4 = 101;
		} else if ("02".equals(Variables.AlgFlag)) {
			flag4 = 103;
		}
		LogHelper.e("算法标识", flag4 + "");
		if ("cert_gb".equals(Variables.PubKeyType)) {
			LogHelper.e("国钥", "---");
			resultVo2 = sdkImpl.generateKeyPair(Variables.appId, flag4, password,
					Variables.CipherEquipmentID, Variables.businessUserID);
		} else if ("cert_p10".equals(Variables.PubKeyType)) {
			LogHelper.e("p10", "----");
			String ausage = "countryName,CN;commonName,"
					+ Variables.businessUserID;
			resultVo2 = sdkImpl.generateCSR(Variables.appId, flag4, password,
					Variables.businessUserID, ausage, 1);
		} else {
			LogHelper.e("裸公钥", "----");
			sdkImpl.generateKeyPair_non(Variables.appId, flag4, password,
					Variables.PubKeyType, Variables.CipherEquipmentID,
					Variables.businessUserID);
		}
		if (resultVo2.getResultCode() == 0) {
			if ("cert_p10".equals(Variables.PubKeyType)) {
				pubK = resultVo2.getCsr();
				LogHelper.e("------------P10  publicKey---》", pubK);
			} else {
				// 获取公钥
				pubK = resultVo2.getPublicKey();
				if (Variables.CAFlag.equals("ZJCA00")||Variables.CAFlag.equals("AHCA00")) {
					byte[] data = new byte[36];
					data[0] = 0x00;
					data[1] = 0x01;
					int len = pubK.length();
					for (int i = 0; i < 34; i++) {
						data[i + 2] = 0x00;
					}
					LogHelper.e("------------浙江 安徽  publicKeyZJ---》",
							pubK + "");
					LogHelper.e("------------浙江 安徽  publicKeyZJ.length---》",
							pubK.length() + "");
					LogHelper.e("------------浙江 安徽  data.length---》",
							data.length + "");
					byte[] pub = Base64.decode(pubK, Base64.NO_CLOSE);
					// 获取公钥前32字节
					byte[] pub2 = new byte[32];
					System.arraycopy(pub, 0, pub2, 0, 32);
					// 合并data和pub2
					byte[] data1 = Util.byteMerger(data, pub2);
					LogHelper.e("------------浙江 安徽  pub1.length---》",
							pub2.length + "");
					LogHelper.e("------------浙江 安徽  data1.length---》",
							pub.length + "");
					LogHelper.e("------------浙江 安徽  data2.length---》",
							data1.length + "");
					byte[] two = new byte[32];
					for (int i = 0; i < two.length; i++) {
						two[i] = 0x00;
					}
					byte[] data2 = Util.byteMerger(data1, two);
					byte[] pub3 = new byte[32];
					System.arraycopy(pub, 32, pub3, 0, 32);
					byte[] data3 = Util.byteMerger(data2, pub3);
					LogHelper.e("------------浙江 安徽  data3.length---》",
							two.length + "");
					LogHelper.e("------------浙江 安徽  data4.length---》",
							data2.length + "");
					LogHelper.e("------------浙江 安徽  pub2.length---》",
							pub3.length + "");
					LogHelper.e("------------浙江 安徽  data6.length---》",
							data3.length + "");
					pubK = new String(Base64.encode(data3,
							Base64.NO_CLOSE));
					LogHelper.e("****publicKey******", pubK);

				}
			}

			LogHelper.e("------------用户名---》", Variables.UserName);

			String SM4Str = EncryptionUtil.getAutoCreateAESKey();
			AgentSettingsUtil.setSigSM4(context, SM4Str);
			LogHelper.e("------拼凑原文1---->>", authCodeNew + "");
			LogHelper.e("------拼凑原文-2--->>", Variables.BusinessCode + "");
			LogHelper.e("------拼凑原文3---->>", pubK);
			LogHelper.e("------拼凑原文4---->>", Variables.platFormId);
			LogHelper.e("------拼凑原文5---->>", Variables.businessUserID);
			LogHelper.e("------拼凑原文6---->>", "******");

			String str = authCodeNew + Variables.BusinessCode + pubK
					+ Variables.platFormId + Variables.businessUserID + SM4Str;
			LogHelper.e("-----原文----------->>", "******");
			signature = sdkImpl.signatureByDev(str);
			LogHelper.e("-----签名值----------->>", signature);

			JsonObject json = new JsonObject();
			json.addProperty("ActiveCode", authCodeNew);
			json.addProperty("BusiCode", Variables.BusinessCode);
			if ("cert_p10".equals(Variables.PubKeyType)) {
				json.addProperty("P10", pubK);
			} else {
				json.addProperty("PublicKey", pubK);
			}
			json.addProperty("PlatformId", Variables.platFormId);
			json.addProperty("ContainerId", Variables.businessUserID);
			json.addProperty("Sm4Key", SM4Str);
			json.addProperty("Signature", signature);

			LogHelper.e("-----公钥-->>", pubK);
			LogHelper.e("-----json-->>", "******");
			String msg_hex = sdkImpl.encrypt(json.toString());

			if ("cert_p10".equals(Variables.PubKeyType)) {
				url = "/services/userCertP10Apply.action";
			} else {
				url = "/services/userCertApply.action";
			}

			String appUrl = ConstantPartOfURL.base_url + url;
			InParamForRecordLog = json.toString();
			LogHelper.e("-----申请证书地址-->", appUrl + "");
			// 接口调用地址
			OkHttpUtils.post().url(appUrl).addParams("inputJson", msg_hex)
					.build().execute(new StringCallback() {
						/**
						 * 异常
						 */
						@Override
						public void onError(Call call, Exception arg1, int arg2) {
							result.setResultCode("-4");
							result.setResultDesc("系统异常（网络异常）");
							netResult.getFailResult(result);

							LogHelper.e("--异常-->", arg1 + "");

							recordUserLog(Variables.BusinessCode,
									Variables.businessUserID,
									Variables.processName, "1", "",
									InParamForRecordLog, arg1 + "", "系统网路异常");
						}

						/**
						 * 成功
						 */
						@Override
						public void onResponse(String arg0, int arg1) {
							LogHelper.e("--结果-->", arg0);
							byte[] data = null;
							try {
								data = Base64.decode(arg0, Base64.DEFAULT);
							} catch (Exception e) {
								result.setResultCode("-4");
								result.setResultDesc("系统异常（json）");
								netResult.getFailResult(result);

								recordUserLog(Variables.BusinessCode,
										Variables.businessUserID,
										Variables.processName, "1", "",
										InParamForRecordLog, e + "",
										"授权码申请证书回参base64解码异常");
								return;
							}
							LogHelper.d("---申请证书结果-->>",
									new String(data) + "-->");
							SymResultVo decResult = SymEncryptandDecrypt
									.getIntence(context).decrypt(
											Variables.businessUserID,
											Variables.BusinessCode, 202, 111,
											new byte[16], SM4Str.getBytes(),
											data);
							LogHelper.e("-----解密结果-----",
									decResult.getResultCode() + "-----"
											+ decResult.getDecData());
							OutParamForRecordLog = new String(
									decResult.getDecData());

							if ("0".equals(decResult.getResultCode())) {

								LogHelper.e("--解密原文-->",
										"******");
								Gson gson = new Gson();
								ApplyCertResult resultVo = gson.fromJson(
										new String(decResult.getDecData()),
										ApplyCertResult.class);

								String resultCode = resultVo.getResultCode();
								String resultDesc = resultVo.getResultDesc();

								LogHelper.e("-----resultCode-->>", resultCode
										+ "");
								LogHelper.e("-----resultCode-->>", resultDesc
										+ "");
								if ("0000".equals(resultCode)) {

									// 验签
									boolean verified = ResponseSignatureCheck
											.checkSignature(url,
													new String(decResult
															.getDecData()),
													context);
									if (verified) {
										LogHelper.e("-----Flag-->>",
												Variables.FLAG);
										String userId = resultVo.getUserId();

										LogHelper.e("-----UserId-->>", userId);

										// 保存用户标识
										securePreOperate
												.setUserId(
														Variables.businessUserID
																+ "UserId",
														userId);
										// 更新分组标识
										securePreOperate
												.setCertFlag(
														Variables.businessUserID
																+ "CertFlag",
														"1001");

										SignCert = resultVo.getSignCert();

										LogHelper.e("---返回的证书-->>",
												SignCert + "...");

										EncrptCert = resultVo.getEncrptCert();

										EncrptKey = resultVo.getEncrptKey();

										Alg = resultVo.getAlg();

										EncKeyType = resultVo.getEncKeyType();

										CertId = resultVo.getCertId();

										Variables.EncrptCert = EncrptCert;
										Variables.SignCert = SignCert;
										Variables.CertId = CertId;
										Variables.PfxCertPin = PfxCertPin;
										LogHelper.e("---返回的证书-对称算法->>", Alg
												+ "");
										LogHelper.e("---返回的证书-加密秘钥->>",
												"******");
										LogHelper.e("---返回的证书-加密证书->>",
												EncrptCert + "");
										LogHelper.e(
												"---返回的证书-秘钥体结构类型->>",
												EncKeyType + "");
										PfxCertPin = resultVo.getPfxCertPin();

										// 导入证书
										if ("01".equals(Variables.AlgFlag)) {
											flag = 101;
										} else if ("02"
												.equals(Variables.AlgFlag)) {
											flag = 103;
										}
										LogHelper.e("---AlgFlag-->>", flag + "");

										if (("alg_des").equals(Alg)) {
											alg = 203;
										} else if (("alg_3des").equals(Alg)) {
											alg = 204;
										} else if (("alg_aes").equals(Alg)) {
											alg = 201;
										} else if (("alg_sm1").equals(Alg)) {
											alg = 206;
										} else if (("alg_sm4").equals(Alg)) {
											alg = 202;
										}
										LogHelper.e("---alg-->>", alg + "");
										LogHelper.e("---调用德安入参1-->>",
												Variables.appId + "");
										LogHelper.e("---调用德安入参2-->>",
												flag + "");
										LogHelper.e("---调用德安入参3-->>",
												Variables.CipherEquipmentID
														+ "");
										LogHelper.e("---调用德安入参4-->>",
												Variables.businessUserID + "");
										LogHelper.e("---调用德安入参5-->>",
												"******");
										LogHelper.e("---调用德安入参6-->>",
												SignCert + "");
										LogHelper.e("---调用德安入参7-->>",
												EncrptCert + "");
										LogHelper.e("---调用德安入参8-->>",
												"******");
										LogHelper.e("---调用德安入参9-->>", alg
												+ "");

										if (Variables.CAFlag.equals("SDCA00")) {
											LogHelper.e("---山东导入结果-->>",
													"....");
											new Thread(new Runnable() {

												@Override
												public void run() {
													int importStr = sdkImpl
															.importCertInfo_DA_ShanDong(
																	Variables.appId,
																	flag,
																	Variables.CipherEquipmentID,
																	Variables.businessUserID,
																	securityPWD,
																	SignCert,
																	EncrptCert,
																	EncrptKey,
																	alg);
													LogHelper.e("--导入结果--->>",
															importStr + "");

													String certRet = sdkImpl
															.getCert(
																	Variables.appId,
																	0,
																	Variables.businessUserID);
													LogHelper.e("---实时取出的证书-->>",
															certRet + "....");
													EncrptCert = sdkImpl
															.getCert(
																	Variables.appId,
																	1,
																	Variables.businessUserID);
													LogHelper.e("---实时取出的证书-->>",
															EncrptCert
																	+ "....");

													Message msg = Message
															.obtain();
													if (importStr == 0) {
														// 保存container
														securePreOperate
																.setBusinessUserId(
																		"businessUserID",
																		Variables.businessUserID);
														msg.what = 0;
														// 导入证书成功
													} else {
														msg.what = 1001;
														// 导入证书失败
													}

													msg.obj = context;
													applyCerthandlerByAuth
															.sendMessage(msg);
												}
											}).start();
										} else {
											new Thread(new Runnable() {

												@Override
												public void run() {
													int importStr = sdkImpl
															.importCertInfo_DA_GuiZhou(
																	Variables.appId,
																	flag,
																	Variables.CipherEquipmentID,
																	Variables.businessUserID,
																	securityPWD,
																	SignCert,
																	EncrptCert,
																	EncrptKey,
																	alg);
													LogHelper.e(
															"---贵州导入证书结果-->>",
															importStr
																	+ "....");

													signCert = sdkImpl
															.getCert(
																	Variables.appId,
																	0,
																	Variables.businessUserID);
													LogHelper.e("---实时取出的证书-->>",
															signCert + "....");

													Message msg = Message
															.obtain();
													if (importStr == 0) {
														// 保存container
														securePreOperate
																.setBusinessUserId(
																		"businessUserID",
																		Variables.businessUserID);

														msg.what = 0;
														// 导入证书成功
													} else {
														msg.what = 1001;
														// 导入证书失败
													}

													msg.obj = context;
													applyCerthandlerByAuth
															.sendMessage(msg);
												}
											}).start();
										}

									} else {
										result.setResultCode("-4");
										result.setResultDesc("系统异常(验签失败)");
										netResult.getFailResult(result);
										recordUserLog(
												Variables.BusinessCode,
												Variables.businessUserID,
												Variables.processName, "1", "",
												InParamForRecordLog,
												OutParamForRecordLog,
												"系统异常(验签失败)");
									}

								} else {

									LogHelper.e("-----resultCode-->>",
											resultDesc
													+ "？？？？？？？？为啥？？？？？？？？？？？");
									result.setResultCode("-4");
									result.setResultDesc("系统异常(申请证书1)");
									netResult.getFailResult(result);

									recordUserLog(
											Variables.BusinessCode,
											Variables.businessUserID,
											Variables.processName,
											"1",
											"",
											InParamForRecordLog,
											OutParamForRecordLog,
											"系统异常(" + resultDesc + ")");
								}

							} else {
								result.setResultCode("-4");
								result.setResultDesc("系统异常(申请证书2)");
								netResult.getFailResult(result);

								recordUserLog(Variables.BusinessCode,
										Variables.businessUserID,
										Variables.processName, "1", "",
										InParamForRecordLog,
										OutParamForRecordLog, "系统异常(解密失败)");
							}

						}
					});
		} else if (-3 == resultVo2.getResultCode()) {
			result.setResultCode("-4");
			result.setResultDesc("系统异常(申请证书3)");
			netResult.getFailResult(result);

			recordUserLog(Variables.BusinessCode, Variables.businessUserID,
					Variables.processName, "1", "", "", "",
					"系统异常(生成密钥对出错，结果码--" + resultVo2.getResultCode() + ")");

		} else {
			result.setResultCode("-4");
			result.setResultDesc("系统异常(申请证书4)");
			netResult.getFailResult(result);

			recordUserLog(Variables.BusinessCode, Variables.businessUserID,
					Variables.processName, "1", "", "", "",
					"系统异常(生成密钥对出错，结果码--" + resultVo2.getResultCode() + ")");

		}

	}
}
