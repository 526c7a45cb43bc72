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
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ApplyCertResult;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.ResponseSignatureCheck;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SymEncryptandDecrypt;
import com.renlelio.www.mobileshieldsdk.util.Util;
import java.net.URLDecoder;

public class ExternalITFServiceNormalImpl implements ExternalITFService {
    private static SecuritySDKService sdkImpl;
    private static NetResultVo result;
    private static NetResult handlerNetResult;
    private String Alg = "";
    private int flag = 0;
    private String	url;
    private String	EncrptCert = "";
    private String	EncrptKey = "";
    private String  PfxCertPin = "";
    private String	EncKeyType = "";
    private String	SignCert = "";
	private String	CipherEquipmentID;
	private static SecurePreOperate securePreOperate;
    private String certID ="";
	private String InParamForRecordLog;
	private String OutParamForRecordLog;
	private static Context context;
	private int alg = 0;

    public interface NetResult {

        void getSuccessResult(NetResultVo result);

        void getFailResult(NetResultVo result);
    }
	@Override
	public void updateCert(String BusinessCode, final String businessUserID, final String month,
			final String startDate, String pin, final String country, final String province,
			final String locality, final String organization, final String organizationalUnits, String AlgFlag,
			String CAFlag, String PubKeyType, String realTimeFlag, final String commonName, final NetResult netResult) {
		handlerNetResult=netResult;
		LogHelper.e("----1---->",""+Variables.appId);
		LogHelper.e("---2----->","***");
		LogHelper.e("----3---->",""+Variables.CipherEquipmentID);
		LogHelper.e("---4----->",""+businessUserID);
		LogHelper.e("---5----->",""+sdkImpl);

		//从存储中取的平台值
		String platid = securePreOperate.getPlatCode(businessUserID + "platFormId");
		//算法标识
		int si_alg = 0;
		if ("01".equals(AlgFlag)) {
			si_alg = 101;
		} else if ("02".equals(AlgFlag)) {
			si_alg = 103;//02 为SM2算法标识
		}

		LogHelper.e("算法标识",""+si_alg);
		LogHelper.e("PubKeyType",PubKeyType);
		final ResultVo resultVo;
		if ("cert_gb".equals(PubKeyType)) {
			LogHelper.e("国钥","1");
			resultVo = sdkImpl.generateKeyPair(Variables.appId, si_alg, pin, Variables.CipherEquipmentID, businessUserID);
		} else if ("cert_p10".equals(PubKeyType)) {
			LogHelper.e("p10","");
			String subject = "";
			if (!"".equals(country)&&country!=null) {
				subject += "countryName,"+country+";";
			} else {
				subject += "countryName,"+"CN"+";";
			}
			if (!"".equals(province)&&province!=null) {
				subject += "stateOrProvinceName,"+province+";";
			}
			if (!"".equals(locality)&&locality!=null) {
				subject += "localityName,"+locality+";";
			}
			if (!"".equals(organization)&&organization!=null) {
				subject += "organizationName,"+organization+";";
			}

            LogHelper.e("Unit",organizationalUnits);
			if (organizationalUnits!=null&&!organizationalUnits.isEmpty()) {
				String[] unit = organizationalUnits.split("[,]");
				for (int i = 0; i < unit.length; i++) {
					subject += "organizationalUnitName,"+unit[i]+";";
				}
			}
			subject += "commonName,"+URLDecoder.decode(commonName);

            LogHelper.e("subject",subject);
			resultVo = sdkImpl.generateCSR(Variables.appId, si_alg, pin, businessUserID, subject, 1);
		} else {
            LogHelper.e("裸公钥","111111");
			resultVo = sdkImpl.generateKeyPair_non(Variables.appId, si_alg, pin, PubKeyType, Variables.CipherEquipmentID, businessUserID);
		}

        LogHelper.e("resultVo",""+resultVo.getResultCode());
        LogHelper.e("resultVo",""+resultVo.getPublicKey());
		String inputInfo = "appId:"+Variables.appId+";" +
				"algorithm"+si_alg+";" +
				"pin:***;" +
				"PubKeyType:"+PubKeyType+";" +
				"CipherEquipmentID:"+Variables.CipherEquipmentID+";" +
				"businessUserID:"+businessUserID;

		if (resultVo.getResultCode() == 0) {
			final String publicKey;
			if ("cert_p10".equals(PubKeyType)) {
				publicKey = resultVo.getCsr();
                LogHelper.e("------------河南  publicKey---》",publicKey);
			} else {
				String publicKey_old = resultVo.getPublicKey();
                // 浙江、安徽、新疆
				if (Variables.CAFlag.equals("ZJCA00")||Variables.CAFlag.equals("AHCA00")||Variables.CAFlag.equals("XJCA00")) {
					// 36 字节头部 + 公钥前32字节 + 32字节零 + 公钥后32字节
					byte[] data = new byte[36];
					data[0] = 0;
					data[1] = 1;
					publicKey_old.length();

					for (int i = 0; i < 34; i++) {
						data[i + 2] = 0;
					}
                    LogHelper.e("------------浙江 安徽  publicKeyZJ---》",""+publicKey_old);
                    LogHelper.e("------------浙江 安徽  publicKeyZJ.length---》",""+publicKey_old.length());
                    LogHelper.e("------------浙江 安徽  data.length---》",""+data.length);
					byte[] bs = Base64.decode(publicKey_old, Base64.NO_CLOSE);
					byte[] pub1 = new byte[32];
					System.arraycopy(bs, 0, pub1, 0, 32);
                    byte[]data1 = Util.byteMerger(data, pub1);
                    LogHelper.e("------------浙江 安徽  pub1.length---》",""+pub1.length);
                    LogHelper.e("------------浙江 安徽  data1.length---》",""+bs.length);
                    LogHelper.e("------------浙江 安徽  data2.length---》",""+data1.length);
					byte[] data2 = new byte[32];
					for (int i = 0; i < data2.length; i++) {
						data2[i] = 0;
					}
                    byte[]data3 = Util.byteMerger(data1, data2);

					byte[] pub2 = new byte[32];
					System.arraycopy(bs, 32, pub2, 0, 32);
                    byte[]data4 = Util.byteMerger(data3, pub2);
                    LogHelper.e("------------浙江 安徽  data3.length---》",""+data2.length);
                    LogHelper.e("------------浙江 安徽  data4.length---》",""+data3.length);
                    LogHelper.e("------------浙江 安徽  pub2.length---》",""+pub2.length);
                    LogHelper.e("------------浙江 安徽  data6.length---》",""+data4.length);

                    publicKey = new String(Base64.encode(data4,Base64.NO_CLOSE));
                    LogHelper.e("****publicKey******",publicKey);
				} else {
					publicKey = resultVo.getPublicKey();
				}
			}

            LogHelper.e("------------用户名---》",businessUserID);
			// 自动生成 SM4 对称密钥
			final String symKey = EncryptionUtil.getAutoCreateAESKey();
            LogHelper.e("------------对称秘钥---》","***");
            LogHelper.e("------------securePreOperate---》",""+securePreOperate);

			final String signCert = sdkImpl.getCert(Variables.appId, 0, businessUserID);
            LogHelper.e("---更新证书取出的签名证书-->>",""+signCert+"....");
			EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
            LogHelper.e("---更新证书取出的加密证书-->>",""+EncrptCert+"....");
			CertInfo certInfoSign = sdkImpl.analysisCert(signCert.getBytes());
			CertInfo certInfoEnc = sdkImpl.analysisCert(EncrptCert.getBytes());
			String certCnGeneral = certInfoSign.getCertSN();
			String certCnSpecial = certInfoEnc.getCertSN();

			String input = null;
			if ("GZ".equals(securePreOperate.getInfoOfCustomer("GZ"))) {
				String commonHead = certCnSpecial+certCnGeneral+publicKey+platid+BusinessCode;
				if (month!=null&&!"".equals(month)) {
					commonHead+=month;
				}
				if (startDate!=null&&!"".equals(startDate)) {
					commonHead+=startDate;
				}

				input = commonHead+businessUserID+symKey;
                LogHelper.e("========进来了========》","贵州");
			} else if ("cert_p10".equals(PubKeyType)) {
				if ("1001".equals(realTimeFlag)) {
					String commonHead = certCnSpecial+certCnGeneral+publicKey+platid+BusinessCode;
					if (month!=null&&!"".equals(month)) {
						commonHead+=month;
					}
					if (startDate!=null&&!"".equals(startDate)) {
						commonHead+=startDate;
					}
					input = commonHead+businessUserID+symKey;
				} else {
					String commonHead = certCnSpecial+certCnGeneral+publicKey+BusinessCode+platid;
					if (month!=null&&!"".equals(month)) {
						commonHead+=month;
					}
					if (startDate!=null&&!"".equals(startDate)) {
						commonHead+=startDate;
					}
					input = commonHead+businessUserID+symKey;
				}
			} else {
				if ("1001".equals(realTimeFlag)) {
					String commonHead = certCnSpecial+certCnGeneral+publicKey+platid+BusinessCode;
					if (month!=null&&!"".equals(month)) {
						commonHead+=month;
					}
					if (startDate!=null&&!"".equals(startDate)) {
						commonHead+=startDate;
					}
					input = commonHead+businessUserID+symKey;
				} else {
					String commonHead = certCnSpecial+certCnGeneral+publicKey+BusinessCode;
					if (month!=null&&!"".equals(month)) {
						commonHead+=month;
					}
					if (startDate!=null&&!"".equals(startDate)) {
						commonHead+=startDate;
					}
					input = commonHead+symKey+platid+businessUserID;
				}
			}
            LogHelper.e("------------input---》",""+input);
            LogHelper.e("-----原文----------->>",""+input);
			final String outputString = sdkImpl.signatureByDev(input);
            LogHelper.e("-----签名值----------->>",outputString);
			JsonObject json = new JsonObject();
			json.addProperty("EncCertCn", certCnSpecial);
			json.addProperty("SignCertCn", certCnGeneral);
			if ("cert_p10".equals(PubKeyType)) {
				json.addProperty("P10", publicKey);
			} else {
				json.addProperty("PublicKey", publicKey);
			}
			json.addProperty("BusinessCode", BusinessCode);
			json.addProperty("BusiUserCode", businessUserID);
			json.addProperty("PlatformId", platid);
			if (month!=null&&!"".equals(month)) {
				json.addProperty("Month", month);
			}
			if (startDate!=null&&!"".equals(startDate)) {
				json.addProperty("StartDate", startDate);
			}
			json.addProperty("Sm4Key", symKey);
			json.addProperty("Signature", outputString);

			String resultString = sdkImpl.encrypt(json.toString());
			if ("cert_p10".equals(PubKeyType)) {
				if ("1001".equals(realTimeFlag)) {
					url = "/services/certP10Upd.action";
				} else if ("1002".equals(realTimeFlag)) {
					url = "/services/cert10UpdSyn.action";
				}
			} else {
				if ("1001".equals(realTimeFlag)) {
					url = "/services/certUpd.action";
				} else if ("1002".equals(realTimeFlag)) {
					url = "/services/certUpdSyn.action";
				}
			}
            LogHelper.e("-----更新证书证书地址-->",""+ConstantPartOfURL.base_url + url);
			InParamForRecordLog = json.toString();
			OkHttpUtils.post().url(ConstantPartOfURL.base_url + url).addParams("inputJson", resultString).build()
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int arg2) {
                            LogHelper.e("--异常-->",""+e);
							result.setResultDesc("系统异常（证书更新网络异常）");
							result.setResultCode("-4");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), e+"", "系统异常（申请证书）");
						}
						@Override
						public void onResponse(String arg0, int arg1) {
                            LogHelper.e("--结果-->",arg0);
							byte[] errorText = null;
							try {
								errorText = Base64.decode(arg0, Base64.DEFAULT);
							} catch (Exception e) {
								result.setResultDesc("系统异常（证书更新json）");
								result.setResultCode("-4");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", ""+arg0, e+"", "系统异常（证书更新json）");
								return;
							}
                            LogHelper.e("---更新证书结果-->>",new String(errorText)+"-->");
							SymResultVo resultVo = SymEncryptandDecrypt.getIntence(context).decrypt(businessUserID, BusinessCode,
									202, 111, new byte[16],
									symKey.getBytes(), errorText);
                            LogHelper.e("-----解密结果-----",""+resultVo.getResultCode()+"-----"+resultVo.getDecData());
							if ("0".equals(resultVo.getResultCode())) {
                                LogHelper.e("--解密后的原文-->",""+new String(resultVo.getDecData()));
								ApplyCertResult applyCertResult = new Gson().fromJson(new String(resultVo.getDecData()), ApplyCertResult.class);
								OutParamForRecordLog = new String(resultVo.getDecData());
								String ResultCode = applyCertResult.getResultCode();
								applyCertResult.getResultDesc();
                                LogHelper.e("-----=结果码-->>",ResultCode);
                                LogHelper.e("-----验签入参-1->>",url);
                                LogHelper.e("-----验签入参-2->>",""+new String(resultVo.getDecData()));
                                LogHelper.e("-----验签入参-3->>",""+context);
								if ("0000".equals(ResultCode)) {
									if (ResponseSignatureCheck.checkSignature(url, new String(resultVo.getDecData()), context)) {

                                        LogHelper.e("-----Flag-->>",realTimeFlag);
                                        LogHelper.e("-----验签成功-->>",""+"ok");
										// 用户ID
										final String UserId = applyCertResult.getUserId();
                                        LogHelper.e("-----UserId-->>",UserId);
										securePreOperate.setUserId(businessUserID+"UserId", UserId);
										securePreOperate.setCertFlag(businessUserID+"CertFlag", realTimeFlag);
										// 实时更新
										if ("1001".equals(realTimeFlag)) {
											SignCert = applyCertResult.getSignCert();
                                            LogHelper.e("---返回的证书--签名-->>",""+SignCert+"...");
											EncrptCert = applyCertResult.getEncrptCert();
											EncrptKey = applyCertResult.getEncrptKey();
											Alg = applyCertResult.getAlg();
											PfxCertPin = applyCertResult.getPfxCertPin();
											EncKeyType = applyCertResult.getEncKeyType();
											certID = applyCertResult.getCertId();
                                            LogHelper.e("---返回的证书--加密-->>",""+EncrptCert+"....");
                                            LogHelper.e("---加密密钥结果-->>",""+EncrptKey+"....");
                                            LogHelper.e("---ALg-->>",""+Alg+"....");
                                            LogHelper.e("---加密密钥结构体类型-->>",""+EncKeyType+"....");
											result.setCertID(certID);
											result.setSignCert(SignCert);
											result.setEncCert(EncrptCert);
											result.setPfxCertPin(PfxCertPin);
											result.setResultDesc("更新证书成功");
											result.setResultCode("0");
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
											if ("encKey_ide".equals(EncKeyType)) {
												if (CAFlag.equals("JXCA00")) {
													new Thread(new Runnable() {
														@Override
														public void run() {
															int result = sdkImpl.importCertInfo_JX(Variables.appId, flag, Variables.CipherEquipmentID,businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            LogHelper.e("jx",""+result);
															String signCert1 = sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                            LogHelper.e("---实时取出的证书signCert_sm1-->>",""+signCert1+"....");
															Message msg = Message.obtain();
															if (result==0) {
																SignCert=signCert1;
																EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
																msg.what=3000;
															} else {
																msg.what=3001;
															}
															handler.sendMessage(msg);
														}
													}).start();
												} else if (CAFlag.equals("GDCA00")) {
													new Thread(new Runnable() {
														@Override
														public void run() {
															int result = sdkImpl.importCertInfo_GD(Variables.appId, flag, Variables.CipherEquipmentID,businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            LogHelper.e("gd",""+result);
															String signCert1 = sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                            LogHelper.e("---实时取出的证书signCert_sm1-->>",""+signCert1+"....");
															Message msg = Message.obtain();
															if (result==0) {
																SignCert=signCert1;
																EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
																msg.what=3000;
															} else {
																msg.what=3001;
															}
															handler.sendMessage(msg);
														}
													}).start();
												} else if (CAFlag.equals("SHAAN2")) {
													new Thread(new Runnable() {
														@Override
														public void run() {
															int result = sdkImpl.importCertInfo_SHAANX(Variables.appId, flag, Variables.CipherEquipmentID,businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            LogHelper.e("gd",""+result);
															String signCert1 = sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                            LogHelper.e("---实时取出的证书signCert_sm1-->>",""+signCert1+"....");
															Message msg = Message.obtain();
															if (result==0) {
																SignCert=signCert1;
																EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
																msg.what=1000;
															} else {
																msg.what=1001;
															}
															handler.sendMessage(msg);
														}
													}).start();
												}else if (CAFlag.equals("GZCA00")) {
                                                    //贵州
                                                    LogHelper.e("---贵州证书更新-->>","...");
													new Thread(new Runnable() {
														@Override
														public void run() {
															int result = sdkImpl.importCertInfo_DA_GuiZhou(Variables.appId, flag, Variables.CipherEquipmentID,businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            LogHelper.e("---贵州导入证书结果-->>",""+result+"....");
															String signCert1 = sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                            LogHelper.e("---实时取出的证书-->>",""+signCert1+"....");
															Message msg = Message.obtain();
															if (result==0) {
																securePreOperate.setBusinessUserId("businessUserID", businessUserID);
																msg.what=3000;
															} else {
																msg.what=3001;
															}
															msg.obj = context;
															handler.sendMessage(msg);
														}
													}).start();
												}else if (CAFlag.equals("HEBEI1")||CAFlag.equals("CQCA00")||CAFlag.equals("XJCA00")) {
                                                    //河北CA、重庆、新疆
                                                    LogHelper.e("---进入河北ca导入-->>","....");
													int result = sdkImpl.importCertInfo_HB(Variables.appId, flag, Variables.CipherEquipmentID,businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
													String signCert1 = sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                    LogHelper.e("---实时取出的证书signCert_hb-->>",""+signCert1+"....");
													Message msg = Message.obtain();
													if (result==0) {
														securePreOperate.setBusinessUserId("businessUserID", businessUserID);
														msg.what=3000;
													} else {
														msg.what=3001;
													}
													handler.sendMessage(msg);
												}else if (Variables.CAFlag.equals("AHCA00")) {
													//安徽CA
													new Thread(new Runnable() {
														@Override
														public void run() {
                                                            LogHelper.e("---进入安徽ca导入Variables.appId-->>",Variables.appId+"....");
                                                            LogHelper.e("---进入安徽ca导入flag-->>",flag+"....");
                                                            LogHelper.e("---进入安徽ca导入Variables.CipherEquipmentID-->>",Variables.CipherEquipmentID+"....");
                                                            LogHelper.e("---进入安徽ca导入Variables.businessUserID-->>",Variables.businessUserID+"....");
                                                            LogHelper.e("---进入安徽ca导入pin-->>","***....");
                                                            LogHelper.e("---进入安徽ca导入SignCert-->>",SignCert+"....");
                                                            LogHelper.e("---进入安徽ca导入EncrptCert-->>",EncrptCert+"....");
                                                            LogHelper.e("---进入安徽ca导入EncrptKey-->>",EncrptKey+"....");
                                                            LogHelper.e("---进入安徽ca导入alg-->>",alg+"....");
															int result = sdkImpl.importCertInfo_AH(Variables.appId, flag, Variables.CipherEquipmentID,Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
															String signCert1 = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                            LogHelper.e("---实时取出的证书signCert_hb-->>",""+signCert1+"....");
                                                            LogHelper.e("---实时取出的证书hb-->>",""+result+"....");
															Message msg = Message.obtain();
															if (result==0) {
                                                                LogHelper.e("---实时取出的证书1->>","....");
																SignCert=signCert1;
																EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
																msg.what=1000;
															} else {
																msg.what=1001;
															}
															handler.sendMessage(msg);
														}
													}).start();	
												} else {
												    new Thread(new Runnable() {
														@Override
														public void run() {
															int result = sdkImpl.importCertInfo_DA_ShanDong(Variables.appId, flag, Variables.CipherEquipmentID,businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            LogHelper.e("a",""+result);
															String signCert1 = sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                            LogHelper.e("---实时取出的证书-->>",""+signCert1+"....");
															EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
                                                            LogHelper.e("---实时取出的证书-->>",""+EncrptCert+"....");
															Message msg = Message.obtain();
															if (result==0) {
																msg.what=3000;
															} else {
																msg.what=3001;
															}
															handler.sendMessage(msg);
														}
													}).start();
												    //山东
												}
											} else {
												if (alg==206) {
													new Thread(new Runnable() {
														@Override
														public void run() {
                                                            LogHelper.e("---返回的证书-->>",""+SignCert+"...");
                                                            LogHelper.e("---加密证书结果-->>",""+EncrptCert+"....");
															if (Variables.CAFlag.equals("NMGCA1")) {
																//内蒙的证书多了个tag，去掉前三个字节，其余为密钥值
																byte[] sourceb = Base64.decode(EncrptKey, 2);
																sourceb = Util.subBytes(sourceb, 3, 388);
																EncrptKey = Base64.encodeToString(sourceb, 2);
															}
                                                            LogHelper.e("---加密密钥结果-->>",""+EncrptKey+"....");
                                                            LogHelper.e("---ALg-->>",""+Alg+"....");
                                                            LogHelper.e("---加密密钥结构体类型-->>",""+EncKeyType+"....");
															final int flag1 = sdkImpl.importCertInfo(Variables.appId, flag, Variables.CipherEquipmentID,businessUserID, pin, 
																	SignCert, EncrptCert, EncrptKey, alg, EncKeyType,PfxCertPin);
                                                            LogHelper.e("b",""+flag1);
															String signCert1 = sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                            LogHelper.e("---实时取出的证书signCert_sm1-->>",""+signCert1+"....");
															Message msg = Message.obtain();
															if (flag1==0) {
																msg.what=3000;
															} else {
																msg.what=3001;
															}
															handler.sendMessage(msg);
														}
													}).start();
												} else {
                                                    LogHelper.e("---保存前的证书--签名-->>",""+SignCert+"....");
                                                    LogHelper.e("---保存前的证书--加密-->>",""+EncrptCert+"....");
													int flag1 = sdkImpl.importCertInfo(Variables.appId, flag, Variables.CipherEquipmentID,
															businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg,
															EncKeyType,PfxCertPin);
                                                    LogHelper.e("b",""+flag1);
													String signCert1 = sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                    LogHelper.e("---实时取出的证书-->>",""+signCert1+"....");
													EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
                                                    LogHelper.e("---实时取出的证书-->>",""+EncrptCert+"....");
													if (flag1 == 0) {
														netResult.getSuccessResult(result);
														recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", InParamForRecordLog, OutParamForRecordLog, "");
													} else {
														result.setResultDesc("系统异常");
														result.setResultCode("-4");
														netResult.getFailResult(result);
													}
												}
											} 
										} else {
											String applyNum = applyCertResult.getApplyNum();//申请编号
											String encPubKey = applyCertResult.getEncPubKey();
											String encPriKey = applyCertResult.getEncPriKey();
                                            LogHelper.e("applyNum",""+applyNum);
                                            LogHelper.e("-----平台账号---1---->>",securePreOperate.getPlatCode(businessUserID + "platFormId"));
											securePreOperate.setApplyNum(businessUserID+"ApplyNumUpdate", applyNum);
											final String ApplyNumUpdate = securePreOperate.getApplyNum(businessUserID+"ApplyNumUpdate");
                                            LogHelper.e("-----平台账号---2---->>",securePreOperate.getPlatCode(businessUserID + "platFormId"));
                                            LogHelper.e("非实时更新applyNum",""+ApplyNumUpdate+"----用户id--->>"+businessUserID);
											if (ApplyNumUpdate.isEmpty()) {
												result.setResultDesc("系统异常");
												result.setResultCode("-4");
												netResult.getFailResult(result);
											}else {
												int flag1 = 0;
												if ("01".equals(AlgFlag)) {
													flag1 = 101;
												} else if ("02".equals(AlgFlag)) {
													flag1 = 103;
												}
												sdkImpl.saveEnckeyInfo(Variables.appId, flag1, Variables.CipherEquipmentID, businessUserID, pin, encPubKey, encPriKey);
												result.setResultDesc("证书更新成功");
												result.setResultCode("0");
												netResult.getSuccessResult(result);
												new Thread(new Runnable() {
													@Override
													public void run() {
														getInstance().downLoadCert(BusinessCode, businessUserID, ApplyNumUpdate, AlgFlag, CAFlag, PubKeyType, pin, new NetResult() {
															@Override
															public void getSuccessResult(NetResultVo result) {
                                                                LogHelper.e("-------异步下载证书结果码-->>",result.getResultCode());
                                                                LogHelper.e("-------异步下载证书结果描述-->>",result.getResultDesc());
															}
															@Override
															public void getFailResult(NetResultVo result) {
                                                                LogHelper.e("-------异步下载证书结果码-->>",result.getResultCode());
                                                                LogHelper.e("-------异步下载证书结果描述-->>",result.getResultDesc());
															}
														});
													}
												}).start();
											}
										}
									} else {
										result.setResultDesc("系统异常（验签失败）");
										result.setResultCode("-4");
										netResult.getFailResult(result);
										recordUserLog(Variables.BusinessCode, Variables.businessUserID,
												Variables.processName, "1", "", errorText.toString(),
												new String(resultVo.getDecData()), "系统异常（验签失败）");
									}
								} else {
									if ("2004".equals(ResultCode)) {
										result.setResultDesc("用户状态异常(证书更新)");
										result.setResultCode("-4");
										netResult.getFailResult(result);
										recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", errorText.toString(), new String(resultVo.getDecData()), "用户状态异常(证书更新)");

									} else if ("1015".equals(ResultCode)) {
										result.setResultDesc("系统异常（安全服务不可用）");
										result.setResultCode("-4");
										netResult.getFailResult(result);
										recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", errorText.toString(), new String(resultVo.getDecData()), "系统异常（安全服务不可用）");

									} else if ("2024".equals(ResultCode)) {//2024（证书已冻结）
										result.setResultDesc("证书已冻结");
										result.setResultCode("-12");
										netResult.getFailResult(result);
										recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", errorText.toString(), new String(resultVo.getDecData()), "系统异常（证书已冻结）");

									}else if ("2025".equals(ResultCode)) {//2025（证书已吊销）
										result.setResultDesc("证书已吊销");
										result.setResultCode("-11");
										netResult.getFailResult(result);
										recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", errorText.toString(), new String(resultVo.getDecData()), "系统异常（证书已吊销）");

									}else if ("2026".equals(ResultCode)) {//2026（证书已作废）
										result.setResultDesc("证书已作废");
										result.setResultCode("-11"); 
										netResult.getFailResult(result);
										recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", errorText.toString(), new String(resultVo.getDecData()), "系统异常（证书已做废）");

									}else if ("7777".equals(ResultCode)) {
										result.setResultCode("-24");
										result.setResultDesc("系统内部网络异常");
										netResult.getFailResult(result);
										recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", errorText.toString(), arg0, "系统内部网络异常");

									} else {
										result.setResultDesc("系统异常（证书更新）");
										result.setResultCode("-4");
										netResult.getFailResult(result);
										recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", errorText.toString(), new String(resultVo.getDecData()), "系统异常（证书更新）");

									}
								}
							} else {
                                LogHelper.e("------返回结果解密出错-----","-4");
								result.setResultDesc("系统异常");
								result.setResultCode("-4");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", errorText.toString(), new String(resultVo.getDecData()), "系统异常");
							}
						}
					});
		} else if (-3 == resultVo.getResultCode()) {
			result.setResultDesc("系统异常");
			result.setResultCode("-4");
			netResult.getFailResult(result);
			recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", inputInfo, "生成密钥对出错，结果码：" + resultVo.getResultCode(), "系统异常");
		} else {
			result.setResultDesc("系统异常");
			result.setResultCode("-4");
			netResult.getFailResult(result);
			recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", inputInfo, "生成密钥对出错，结果码：" + resultVo.getResultCode(), "系统异常");
		}
	}

}
