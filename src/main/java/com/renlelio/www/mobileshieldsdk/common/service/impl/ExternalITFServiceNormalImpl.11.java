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
	private static SecuritySDKService sdkImpl;
	private static NetResultVo result;
	private static NetResult handlerNetResult;
	private String url;
	private String CipherEquipmentID;//密码设备标识
	private static Context context;
	private static SecurePreOperate securePreOperate;
	//记录用户日志要使用
	private String InParamForRecordLog;
	private String OutParamForRecordLog;
	private String Alg = "";//对称加密算法标识
	private String signCert;
	
	private int flag = 0;
	private String EncrptCert="";
	private String EncrptKey = "";
	private String PfxCertPin = "";
	private String EncKeyType = "";
	private String SignCert = "";
	private String certID = "";
	private int alg = 0;
	
	

	public interface NetResult {
		public void getSuccessResult(NetResultVo resultVo);
		public void getFailResult(NetResultVo resultVo);
	}

	/** 
	 * Describe:通过手机申请证书，生成密钥对或CSR后向平台申请并导入证书
	 * @param BusinessCode 客户标记
	 * @param businessUserID 容器ID   放证书的容器ID
	 * @param AuthCode 鉴权码
	 * @param pin 证书PIN码
	 * @param AlgFlag 算法标识 01 或 02
	 * @param PubKeyType 公钥类型 cert_gb cert_p10，其他为裸公钥
	 * @param realTimeFlag 证书标记，申请成功后保存
	 * @param netResult 结果回调
	 *
	 */
	@Override
	public void applyCertByPhoneForActivity(final String BusinessCode, final String businessUserID,
			final String AuthCode, final String pin, final String AlgFlag, final String PubKeyType,
			final String realTimeFlag, final NetResult netResult) {
		this.handlerNetResult = netResult;
		int algorithm = 0;
		ResultVo genKeyPairResultVo = null;
		LogHelper.e("----1---->",Variables.appId+"");
		LogHelper.e("---2----->", "***");
		LogHelper.e("----3---->",Variables.CipherEquipmentID+"");
		LogHelper.e("---4----->", businessUserID+"");
		LogHelper.e("---5----->", sdkImpl+"");

		
		String PlatformId = securePreOperate.getPlatCode("" + businessUserID + "platFormId");

		if ("01".equals(AlgFlag)) {
			algorithm = 101;
		}
		else if ("02".equals(AlgFlag)) {
			algorithm = 103;
		} 
		LogHelper.e("算法标识", algorithm+"");
		if ("cert_gb".equals(PubKeyType)) {
			LogHelper.e("国钥", "---");
			genKeyPairResultVo = sdkImpl.generateKeyPair(Variables.appId, algorithm, pin, Variables.CipherEquipmentID, businessUserID);
		}else if ("cert_p10".equals(PubKeyType)) {

			LogHelper.e("p10", "----");
			String distinguishName = "";
			if(!"".equals(Variables.CountryName) && Variables.CountryName != null){
				distinguishName = distinguishName +  "countryName,"+Variables.CountryName+";" ;
			}else {
				distinguishName = distinguishName +  "countryName,"+"CN"+";" ;

			}

			//              省份
			if (!"".equals(Variables.Province)&&Variables.Province!=null) {
				distinguishName = distinguishName +  "stateOrProvinceName,"+Variables.Province+";" ;
			}

			//            城市名字
			if (!"".equals(Variables.city)&&Variables.city!=null) {
				distinguishName = distinguishName +  "localityName,"+Variables.city+";" ;
			}

			//            公司名字
			if (!"".equals(Variables.userorg)&&Variables.userorg!=null) {
				distinguishName = distinguishName +  "organizationName,"+Variables.userorg+";" ;
			}

            String unit = Variables.unitname;
			LogHelper.e("Unit", unit);
			if(!unit.isEmpty()){
				String[] split = unit.split("[,]");
                for (int i= 0 ;i<split.length ;i++){
					String s = split[i];
					distinguishName = distinguishName +  "organizationalUnitName,"+s+";" ;
				}
			}
			distinguishName = distinguishName +  "commonName,"+Variables.UserName  ;
			genKeyPairResultVo = sdkImpl.generateCSR(Variables.appId,algorithm, pin, businessUserID, distinguishName, 1);
		}
		else {
			LogHelper.e("裸公钥", "----");
			sdkImpl.generateKeyPair_non(Variables.appId, algorithm, pin, PubKeyType, Variables.CipherEquipmentID, businessUserID);
		}
		String InParamForRecordLog = "appId:" + Variables.appId + ";"
				+ "algorithm" + algorithm + ";" 
				+ "pin:" + "***" + ";" + "PubKeyType:"
				+ PubKeyType + ";" + "CipherEquipmentID:"
				+ Variables.CipherEquipmentID + ";"
				+ "businessUserID:" + businessUserID;
		

		//判断是否生成成功
		if (genKeyPairResultVo.getResultCode() == 0) {
			String publicKey="";
			if ("cert_p10".equals(PubKeyType)) {
				publicKey = genKeyPairResultVo.getCsr();
				LogHelper.e("------------P10  publicKey---》", publicKey);
			}		  
			else {
				//公钥为base64编码后字符串
				publicKey = genKeyPairResultVo.getPublicKey();
				//浙江  安徽  公钥重新拼装：36字节头 + X + 32字节0 + Y
				if (Variables.CAFlag.equals("ZJCA00")||Variables.CAFlag.equals("AHCA00")) {

					int IVLength = 32;
					byte[] IV = new byte[IVLength+4];
					IV[0] = 0x00;
					IV[1] = 0x01;

					int length = publicKey.length();
					for (int i = 0 ; i<IVLength+2;i++) {
						IV[i+2]=0x00;					
					}
					LogHelper.e("------------浙江 安徽  publicKeyZJ---》", publicKey+"");
					LogHelper.e("------------浙江 安徽  publicKeyZJ.length---》", length+"");
					LogHelper.e("------------浙江 安徽  data.length---》", IV.length+"");
					//公钥base64解码成byte数组
					byte[] data = Base64.decode(publicKey, Base64.NO_CLOSE);

					byte[] pub1 = new byte[IVLength];

					System.arraycopy(data,0,pub1,0,32);

					byte [] data1 = Util.byteMerger(IV, pub1);

					LogHelper.e("------------浙江 安徽  pub1.length---》", pub1.length+"");
					LogHelper.e("------------浙江 安徽  data1.length---》", data.length+"");
					LogHelper.e("------------浙江 安徽  data2.length---》", data1.length+"");
					byte[] XL = new byte[IVLength];
					for(int i = 0;i < IVLength; i++){
						XL[i] = 0x00;
					}
					byte[] data2 = Util.byteMerger(data1, XL);
					byte[] pub2 = new byte[IVLength];
					System.arraycopy(data,32,pub2,0,32);
					byte[] data3 = Util.byteMerger(data2, pub2);

					LogHelper.e("------------浙江 安徽  data3.length---》", XL.length+"");
					LogHelper.e("------------浙江 安徽  data4.length---》", data2.length+"");
					LogHelper.e("------------浙江 安徽  pub2.length---》", pub2.length+"");
					LogHelper.e("------------浙江 安徽  data6.length---》", data3.length+"");
					//拼装后的byte数据base64编码成字符串
					publicKey = new String(Base64.encode(data3, Base64.NO_CLOSE));
					LogHelper.e("****publicKey******",publicKey);
				}else {
					publicKey = genKeyPairResultVo.getPublicKey();

				}
			}

			String sm4Key = EncryptionUtil.getAutoCreateAESKey();
			AgentSettingsUtil.setSigSM4(context, sm4Key);
			LogHelper.e("------拼凑原文1---->>", AuthCode+"");
			LogHelper.e("------拼凑原文-2--->>", BusinessCode+"");
			LogHelper.e("------拼凑原文3---->>", publicKey);
			LogHelper.e("------拼凑原文4---->>", PlatformId);
			LogHelper.e("------拼凑原文5---->>", businessUserID);
			LogHelper.e("------拼凑原文6---->>", "***");

			String signatureText =""+ AuthCode+BusinessCode+publicKey+ PlatformId+businessUserID+Variables.Phone+sm4Key+Variables.PubKeyType;
			LogHelper.e("-----原文----------->>", signatureText);



			String signature = sdkImpl.signatureByDev(signatureText);
			LogHelper.e("-----签名值----------->>", signature);
			
			final JsonObject json = new JsonObject();
			json.addProperty("AuthCode", AuthCode);
			json.addProperty("BusiCode", BusinessCode);
			if ("cert_p10".equals(PubKeyType)) {
				json.addProperty("PublicKey", publicKey);
			}else {
				json.addProperty("PublicKey", publicKey);

			}

			json.addProperty("PlatformId", Variables.platFormId);
			json.addProperty("ContainerId", businessUserID);
			json.addProperty("Phone", Variables.Phone);
			json.addProperty("Sm4Key", sm4Key);
			json.addProperty("PubKeyType", Variables.PubKeyType);
			json.addProperty("Signature", signature);
			LogHelper.e("-----公钥-->>", publicKey);
			LogHelper.e("-----json-->>", json+"");
			
			// 加密JSON字符串
			String encryJson = sdkImpl.encrypt(json.toString());
			url = "/services/phoneApplyCert.action";
			this.InParamForRecordLog = json.toString();

			LogHelper.e("-----申请证书地址-->", "" + ConstantPartOfURL.base_url + url);

			OkHttpUtils.post().url(ConstantPartOfURL.base_url + url).addParams("inputJson", encryJson).build().execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int id) {
					
					result.setResultDesc("系统异常（网络异常）");
					result.setResultCode("-4");
					netResult.getFailResult(result);
					
					recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1","", 
							json.toString(), "", "系统异常（网络异常）");		
					LogHelper.e("--异常-->", ""+e);
				}
				@Override
				public void onResponse(String response, int id) {
					LogHelper.e("--结果-->", response);
					
					byte[] bb = null;
					try {
						bb = Base64.decode(response, Base64.DEFAULT);
					} catch (Exception e) {
						result.setResultDesc("系统异常（json异常）");
						result.setResultCode("-4");

						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1","", 
								response, "", "系统异常（json异常）");		
						return;
					}
					LogHelper.d("---申请证书结果-->>", new String(bb)+"-->");
					OutParamForRecordLog =response;

					SymResultVo symResultVo = SymEncryptandDecrypt.getIntence(context)
							.decrypt(businessUserID,BusinessCode, 202, 111, new byte[16],
									sm4Key.getBytes(), bb);
					LogHelper.e("-----解密结果-----", symResultVo.getResultCode()+"-----"+symResultVo.getDecData());						
					if ("0".equals(symResultVo.getResultCode())) {
						LogHelper.e("--解密原文-->", new String(symResultVo.getDecData()));
						Gson gson = new Gson();
						ApplyCertResult applyCertResult = gson.fromJson(new String(symResultVo.getDecData()),
								ApplyCertResult.class);
						String resultCode = applyCertResult.getResultCode(); 
						String resultDesc = applyCertResult.getResultDesc();		
						LogHelper.e("-----resultCode-->>", resultCode+"");
						LogHelper.e("-----resultCode-->>", resultDesc+"");
						
						if ("0000".equals(resultCode)) {
							if(ResponseSignatureCheck.checkSignature(url,new String(symResultVo.getDecData()),context)){
							
							
							LogHelper.e("-----Flag-->>", realTimeFlag);
								String UserId = applyCertResult.getUserId();
								LogHelper.e("-----UserId-->>", UserId);
								securePreOperate.setUserId("" + businessUserID + "UserId", UserId);
								securePreOperate.setCertFlag("" + businessUserID + "CertFlag", realTimeFlag);
								SignCert = applyCertResult.getSignCert();
								LogHelper.e("---返回的证书-->>", SignCert+"...");
								EncrptCert = applyCertResult.getEncrptCert();
								EncrptKey = applyCertResult.getEncrptKey();
								Alg = applyCertResult.getAlg();
								EncKeyType = applyCertResult.getEncKeyType();
								certID = applyCertResult.getCertId();
								LogHelper.e("---返回的证书-对称算法->>", Alg + "");
								LogHelper.e("---返回的证书-加密秘钥->>", "***");
								LogHelper.e("---返回的证书-加密证书->>", EncrptCert + "");
								LogHelper.e("---返回的证书-秘钥体结构类型->>", EncKeyType + "");
								LogHelper.e("---返回的证书-平台账号->>", certID + "");
								result.setCertID(certID);
								result.setPfxCertPin(PfxCertPin);
								result.setResultDesc("申请证书成功");
								result.setResultCode("0");
								PfxCertPin = applyCertResult.getPfxCertPin();

								if ("01".equals(AlgFlag)) {
									flag = 101 ;
								} else if ("02".equals(AlgFlag)) {
									flag = 103 ;
								}
								LogHelper.e("---AlgFlag-->>", flag+"");

								if ("alg_des".equals(Alg)) {
									alg = 203;
								} else if ("alg_3des".equals(Alg)) {
									alg = 204;
								} else if ("alg_aes".equals(Alg)) {
									alg = 201;
								} else if ("alg_sm1".equals(Alg)) {
									alg = 206;//alg_sm1 206
								} else if ("alg_sm4".equals(Alg)) {
									alg = 202;
								}
								LogHelper.e("---alg-->>", alg+"");
								
								LogHelper.e("---调用德安入参1-->>", Variables.appId+"");
								LogHelper.e("---调用德安入参2-->>", flag+"");
								LogHelper.e("---调用德安入参3-->>", Variables.CipherEquipmentID+"");
								LogHelper.e("---调用德安入参4-->>", businessUserID+"");
								LogHelper.e("---调用德安入参5-->>", "***");
								LogHelper.e("---调用德安入参6-->>", SignCert+"");
								LogHelper.e("---调用德安入参7-->>", EncrptCert+"");
								LogHelper.e("---调用德安入参8-->>", "***");
								LogHelper.e("---调用德安入参9-->>", alg+"");
								if ("JXCA00".equals(Variables.CAFlag)) {
									//调用此函数返回0表示导入证书成功
									new Thread(new Runnable() {
										@Override
										public void run() {

											int result2 = sdkImpl.importCertInfo_JX(Variables.appId, flag,
													Variables.CipherEquipmentID, businessUserID, pin,
													SignCert, EncrptCert, EncrptKey, alg);
											
											
											//实时取到的签名证书和加密证书
											LogHelper.e("---江西导入证书结果-->>", result2+"....");
											SignCert = sdkImpl.getCert(Variables.appId, 0,businessUserID);
											LogHelper.e("---江西实时取出的证书-->>", SignCert+"....");
											EncrptCert = sdkImpl.getCert(Variables.appId, 1,businessUserID);
											LogHelper.e("---江西实时取出的证书-->>", EncrptCert+"....");
											
											result.setSignCert(SignCert);
											result.setEncCert(EncrptCert);
											
											Message msg = Message.obtain();
											if (0 == result2) {
												//设置容器 ID存储
												securePreOperate.setBusinessUserId("businessUserID", businessUserID );
												msg.what=1000;
												
											} else {
												msg.what=1001;
											}	
											msg.obj = context;
											handler.sendMessage(msg);
										}
									}).start();
								} else if ("SDCA00".equals(Variables.CAFlag)) {
									new Thread(new Runnable() {

										@Override
										public void run() {
											
											int result2 = sdkImpl.importCertInfo_DA_ShanDong(Variables.appId, flag,
													Variables.CipherEquipmentID, businessUserID, pin,
													SignCert, EncrptCert, EncrptKey, alg);
											LogHelper.e("a", result2+"");
											SignCert = sdkImpl.getCert(Variables.appId, 0,businessUserID);
											LogHelper.e("---实时取出的证书-->>", SignCert+"....");
											EncrptCert = sdkImpl.getCert(Variables.appId, 1,businessUserID);
											LogHelper.e("---实时取出的证书-->>", EncrptCert+"....");
											
											result.setSignCert(SignCert);
											result.setEncCert(EncrptCert);
											
											Message msg = Message.obtain();
											if (0 == result2) {
												msg.what=1000;
											} else {
												msg.what=1001;
											}
											msg.obj = context;
											handler.sendMessage(msg);
										}
									}).start();
								} else if ("GZCA00".equals(Variables.CAFlag)) {
									new Thread(new Runnable() {
										@Override
										public void run() {
										
											int result2 = sdkImpl.importCertInfo_DA_GuiZhou(Variables.appId, flag,
													Variables.CipherEquipmentID,Variables.businessUserID, pin,
													SignCert, EncrptCert, EncrptKey, alg);
											LogHelper.e("---贵州导入证书结果-->>", result2+"....");
											SignCert = sdkImpl.getCert(Variables.appId, 0,Variables.businessUserID);
											LogHelper.e("---实时取出的证书signCert-->>", SignCert+"....");
											EncrptCert = sdkImpl.getCert(Variables.appId, 1,Variables.businessUserID);
											LogHelper.e("---实时取出的证书EncrptCert-->>", EncrptCert+"....");
											
											result.setSignCert(SignCert);
											result.setEncCert(EncrptCert);
											
											Message msg = Message.obtain();
											if (0 == result2) {
												//设置容器 ID存储
												securePreOperate.setBusinessUserId("businessUserID", Variables.businessUserID);
												msg.what=1000;
											} else {												
												msg.what=1001;												
											}	
											msg.obj = context;
											handler.sendMessage(msg);												
										}
									}).start();
								} else {
									new Thread(new Runnable() {
										@Override
										public void run() {
											int result2 = sdkImpl.importCertInfo(Variables.appId, flag,
													Variables.CipherEquipmentID, businessUserID, pin,
													SignCert, EncrptCert, EncrptKey, alg , EncKeyType , PfxCertPin);
											LogHelper.e("结果b",result2+"");
											SignCert = sdkImpl.getCert(Variables.appId, 0,Variables.businessUserID);
											LogHelper.e("---实时取出的证书-->>", signCert+"....");
											EncrptCert = sdkImpl.getCert(Variables.appId, 1,Variables.businessUserID);
											LogHelper.e("---实时取出的证书-->>", EncrptCert+"....");
											
											result.setSignCert(SignCert);
											result.setEncCert(EncrptCert);
											
											Message msg = Message.obtain();
											if (0 == result2) {
												//设置容器 ID存储
												securePreOperate.setBusinessUserId("businessUserID", Variables.businessUserID);
												msg.what=1000;
											} else {												
												msg.what=1001;												
											}		
											msg.obj = context;
											handler.sendMessage(msg);													
										}
									}).start();								
								}
								if (SignCert !=null && !SignCert.equals("")) {
									try {
										 String PlatformId1 = securePreOperate.getPlatCode("" + businessUserID + "platFormId");
										LogHelper.e("-------pfx12-save入参1-->>", BusinessCode);
										LogHelper.e("-------pfx12-save入参2-->>", PlatformId1);
										LogHelper.e("-------pfx12-save入参3-->>", SignCert);
										LogHelper.e("-------pfx12-save入参4-->>", EncrptCert);
										LogHelper.e("-------pfx12-save入参5-->>", "***");
										LogHelper.e("-------pfx12-save入参6-->>", businessUserID);
										
								} catch (Exception e) {
									LogHelper.e("-------证书保存-save-->>", "保存失败");
									result.setResultDesc("系统异常（catch）");
									result.setResultCode("-4");
									netResult.getFailResult(result);
									
								}
								} else {
									result.setResultDesc("系统异常（签名证书为空）");
									result.setResultCode("-4");
									netResult.getFailResult(result);
									
								}
							}else {
								result.setResultDesc("系统异常（验签失败）");
								result.setResultCode("-4");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1","", bb.toString(), "回参验签失败", "验签失败");		
							}
						} else if ("2003".equals(resultCode)) {
							result.setResultDesc("平台账号不存在（申请证书）");
							result.setResultCode("-4");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "",bb.toString() ,"回参结果码"+resultCode, "系统异常（申请证书）");		
						} else if("2004".equals(resultCode)) {
							result.setResultDesc("用户状态异常（申请证书）");
							result.setResultCode("-4");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "",bb.toString(), "回参结果码"+resultCode,"系统异常（申请证书）");		
						} else if("2005".equals(resultCode)) {
							result.setResultDesc("平台账号状态异常（申请证书）");
							result.setResultCode("-4");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "", bb.toString(), "回参结果码"+resultCode,"系统异常（申请证书）");		
						} else if("2008".equals(resultCode)) {
							result.setResultDesc("用户在黑名单中（申请证书）");
							result.setResultCode("-4");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "", bb.toString(), "回参结果码"+resultCode,"系统异常（申请证书）");		
						} else {
							result.setResultDesc("系统异常（用户状态异常）");
							result.setResultCode("-4");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "", bb.toString(), "回参结果码"+resultCode, "系统异常（申请证书）");		
						}					
					} else {
						result.setResultDesc("系统异常（解密失败）");
						result.setResultCode("-4");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1","", bb.toString(), "回参解密异常", "系统异常（申请证书）");		
					}
				}
			});
		} else if( -3 == genKeyPairResultVo.getResultCode() ){
			result.setResultDesc("系统异常（申请证书）");
			result.setResultCode("-4");
			netResult.getFailResult(result);
			recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "",InParamForRecordLog, "生成公钥对出错，错误码：" +genKeyPairResultVo.getResultCode(), "系统异常（申请证书）");		
		} else {
			result.setResultDesc("系统异常（申请证书）");
			result.setResultCode("-4");
			netResult.getFailResult(result);
			recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "",InParamForRecordLog, "生成公钥对出错，错误码：" +genKeyPairResultVo.getResultCode(), "系统异常（申请证书）");		
		}
	}
	
}
