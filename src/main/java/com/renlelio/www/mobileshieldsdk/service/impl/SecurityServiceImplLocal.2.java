package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.util.Base64;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * Drives the signing flow. The flow is callback-based: each path ends by passing netResult to the
 * caller's ResultForShieldInterface and then calling processFinish.
 */
public class SecurityServiceImplLocal implements SecurityService{


	private NetResultVo netResult;//接口回调结果
	private ViewService viewService;//页面显示service（比如加载dialog等）

	/**
	 * Static, so every instance shares one preference store and one context.
	 */
	private static SecurePreOperate securePreOperate;//用于操作securePreference类
	private ExternalITFService externalITFService;

	private static Context context;
	//算法标识，CA标识，公钥类型
	public static String AlgFlag = "";
	public static String CAFlag = "";
	public static String PubKeyType = "";

	private String businessCode;//业务编码
	private String cert;
	/**
	 * Stays empty unless a certificate download sets it. It is only read when operateFlag is
	 * "apply" or "update".
	 */
	private String signCertDownload = "";//下载申请证书接口调用并且下载成功之后，签名证书的临时变量

	private String businessUserID;//业务用户标识
	private String EquipmentID;//移动平台ID
	private String applyNum;//申请序列号
	private String operateFlag;//操作标识
	private String signStructType;//签名结构类型
	private String businessNo;//业务流水号

	private byte[] signContentByte;//待签名数据，byte数组形式
	private byte[] sign;//签名结果

	/**
	 * Runs the business query first, because AlgFlag, CAFlag and PubKeyType must be set before
	 * signing picks an algorithm. An empty pin means the user is asked for one. Any other pin is
	 * taken as encrypted and is decrypted before it is checked.
	 */
	private void signaturepart(final byte[] signContent, final String flag, final String pin, final ResultForShieldInterface resultForShield) {
		externalITFService.busQuery(businessCode,
				new ExternalITFServiceNormalImpl.NetResult() {

					@Override
					public void getSuccessResult(NetResultVo businessResultVo) {
						LogHelper.e("----业务资料查询接口---->>", "成功");
						AlgFlag = businessResultVo.getAlgFlag();
						CAFlag = businessResultVo.getCAFlag();
						PubKeyType = businessResultVo.getPubKeyType();

						Variables.AlgFlag = AlgFlag;
						Variables.CAFlag = CAFlag;
						Variables.PubKeyType = PubKeyType;

						// The return value is discarded.
						securePreOperate.getCertFlag(businessUserID + "CertFlag");

						// Without "apply" or "update", only the pin is gathered before signing. No
						// certificate download is started on this path.
						if (!("apply").equals(operateFlag)
								&& !("update").equals(operateFlag)) {
							if (("").equals(pin)) {
								// Saved so that the pin screen can identify which user it is
								// asking for.
								securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
								// The progress dialog is closed before the pin screen opens and
								// shown again only when signing starts.
								dismissRoundProcessDialog(context);
								viewService.showInputPinActivity(context, new InputPinActivityInterface() {
									@Override
									public void callBackSucess(final Context context,
											InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
										// "-4" from the pin screen is passed to the caller
										// unchanged.
										if ("-4".equals(inputPinActivityCallBackResultVo.getResultCode())) {
											netResult.setResultCode(inputPinActivityCallBackResultVo.getResultCode());
											netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
											resultForShield.callback(netResult);
											processFinish(context);
										} else if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {

											// A pin entry that took 60000 ms or more is refused
											// with "-22", even if the pin itself is correct.
											if (inputPinActivityCallBackResultVo.getTime() >= 60000L) {
												netResult.setResultCode("-22");
												netResult.setResultDesc("签名超时");
												resultForShield.callback(netResult);
												processFinish(context);
											} else {
												LogHelper.e("---签名方法------->>", "走签名流程");
												showNonTextRoundProcessDialog(context);
												signatureData(inputPinActivityCallBackResultVo.getPin(), signContent,flag,resultForShield, context);
											}
										}
									}

									@Override
									public void callBackFail(Context context,
											InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

									}
								});
							} else {
								// The dialog is closed before the pin check. Each failure branch
								// below calls processFinish again.
								processFinish(context);
								String decryptedPin = securePreOperate.decrypt(pin);
								String checkPin = checkPin(decryptedPin);
								// checkPin returns "0" when the pin is accepted and "pin已锁" when
								// it is locked. Any other value is reported as a wrong pin.
								if("0".equals(checkPin)){
									signatureData(decryptedPin, signContent,flag,resultForShield, context);
								}else if("pin已锁".equals(checkPin)){
									netResult.setResultCode("-23");
									netResult.setResultDesc("pin码已锁");
									resultForShield.callback(netResult);
									processFinish(context);
								}else{
									netResult.setResultCode("-20");
									netResult.setResultDesc("pin码错误");
									resultForShield.callback(netResult);
									processFinish(context);
								}
							}
						} else if (("").equals(pin)) {
							securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
							dismissRoundProcessDialog(context);
							viewService.showInputPinActivity(context, new InputPinActivityInterface() {

								@Override
								public void callBackSucess(final Context context,
										InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
									if ("-4"
											.equals(inputPinActivityCallBackResultVo
													.getResultCode())) {
										netResult.setResultCode(inputPinActivityCallBackResultVo.getResultCode());
										netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
										resultForShield.callback(netResult);
										processFinish(context);
									}else if ("0".equals(inputPinActivityCallBackResultVo
											.getResultCode())) {

										// The normal ApplyNum key is used first. The
										// "ApplyNumUpdate" key is used only when the normal one is
										// empty.
										applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
										final String applyNumIntent = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
										if(applyNum.isEmpty() && !applyNumIntent.isEmpty()){
											applyNum = applyNumIntent;
										}
										/**
										 * 异步下载证书，不影响正常功能
										 */
										if(!applyNum.isEmpty()){
											// The download is not awaited. Signing below starts
											// right away, so signCertDownload is not set by this
											// call and the download result cannot change the
											// certificate returned for this signature.
											externalITFService.downLoadCert(
													businessCode,
													businessUserID,
													applyNum,
													AlgFlag,
													CAFlag,
													PubKeyType,
													inputPinActivityCallBackResultVo.getPin(),
													new ExternalITFServiceNormalImpl.NetResult() {

														@Override
														public void getSuccessResult(
																NetResultVo netResultForDownLoadCert) {
															// 如果证书下载成功则将下载的证书信息保存下来，不需要弹出提示
															LogHelper.e("-------签名---异步下载证书结果码-->>", netResultForDownLoadCert.getResultCode());
															LogHelper.e("-------签名---异步下载证书结果描述-->>", netResultForDownLoadCert.getResultDesc());

															// The downloaded certificate is saved as PFX only on
															// result code "0". A failed save is ignored.
															if("0".equals(netResultForDownLoadCert.getResultCode())){
																externalITFService.savePfxCert(
																		netResultForDownLoadCert.getCertID(),
																		netResultForDownLoadCert.getSignCert(),
																		netResultForDownLoadCert.getEncCert(),
																		netResultForDownLoadCert.getPfxCertPin(),
																		businessUserID,
																		new ExternalITFServiceNormalImpl.NetResult() {
																			@Override
																			public void getSuccessResult(NetResultVo netResultForSavePfxCert) {// 保存pfx证书

																			}
																			@Override
																			public void getFailResult(NetResultVo netResultForSavePfxCert) {}
																		});
															}
														}

														@Override
														public void getFailResult(NetResultVo netResultForDownLoadCert) {
															LogHelper.e("-------签名---异步下载证书结果码-->>", netResultForDownLoadCert.getResultCode());
															LogHelper.e("-------签名---异步下载证书结果描述-->>", netResultForDownLoadCert.getResultDesc());
														}
													});
										}
										showNonTextRoundProcessDialog(context);
										signatureData(inputPinActivityCallBackResultVo.getPin(), signContent,flag,resultForShield, context);
									}
								}

								@Override
								public void callBackFail(
										Context context,
										InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
									
								}
							});
						} else {
							// On this path applyNum is used as it is, without reading it again
							// from preferences.
							String decryptedPin = securePreOperate.decrypt(pin);
							String checkPin = checkPin(decryptedPin);
							if ("0".equals(checkPin)) {
								// The download result is only logged and does not affect signing.
								externalITFService.downLoadCert(
										businessCode,
										businessUserID,
										applyNum,
										AlgFlag,
										CAFlag,
										PubKeyType,
										decryptedPin,
										new ExternalITFServiceNormalImpl.NetResult() {

											@Override
											public void getSuccessResult(
													NetResultVo netResultForDownLoadCert) {
												LogHelper.e("-------签名---异步下载证书结果码-->>", netResultForDownLoadCert.getResultCode());
												LogHelper.e("-------签名---异步下载证书结果描述-->>", netResultForDownLoadCert.getResultDesc());
											}

											@Override
											public void getFailResult(NetResultVo netResultForDownLoadCert) {
												LogHelper.e("-------签名---异步下载证书结果码-->>", netResultForDownLoadCert.getResultCode());
												LogHelper.e("-------签名---异步下载证书结果描述-->>", netResultForDownLoadCert.getResultDesc());
											}
										});
								signatureData(decryptedPin,signContent,flag,resultForShield,context);
							}else if("pin已锁".equals(checkPin)){
								// The result codes match the no-operation-flag path, but the
								// descriptions refer to the certificate password.
								netResult.setResultCode("-23");
								netResult.setResultDesc("证书密码已锁");
								resultForShield.callback(netResult);
								processFinish(context);
							}else{
								netResult.setResultCode("-20");
								netResult.setResultDesc("证书密码错误");
								resultForShield.callback(netResult);
								processFinish(context);
							}
						}
					}

					@Override
					public void getFailResult(NetResultVo netResultForBuz) {
						LogHelper.e("---------->>", "业务资料查询失败");
						// The query failure result is passed to the caller directly, not copied
						// into netResult.
						resultForShield.callback(netResultForBuz);
						processFinish(context);
					}
				});
	}

	/**
	 * Alternative signing entry point. Its algorithm id comes from a stored CSR setting instead of
	 * AlgFlag. It also reloads businessUserID from preferences, which replaces the field for later
	 * calls.
	 */
	private void signatureDatas(final String pin, byte[] signContent ,String flag, final ResultForShieldInterface resultForShield, final Context context) {
		LogHelper.e("-------------->", "---进入四合一签名---");
		String platCodes = securePreOperate.getPlatCode(EquipmentID+businessUserID+"CSRalgorithm");
		int algId = 0;
		try {
			// If the stored value is missing or not numeric, algId stays 0 and signing is still
			// attempted.
			algId = Integer.parseInt(platCodes);
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		}


		ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
		businessUserID = securePreOperate.getInfoOfCustomer("businessUserIDIntent");

		if(("1").equals(flag)){
			// CAFlag must not be null here. It is "" until a business query succeeds.
			if (CAFlag.equals("SDCA00")) {
				LogHelper.e("进去","山东");
				sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signatureShanD(algId, 1 , signContent , pin, businessUserID, 0);
			} else {
				LogHelper.e("----sdk签名入参----->>", "-1--" + algId);
				LogHelper.e("----sdk签名入参----->>", "-2--" + signContent);
				LogHelper.e("----sdk签名入参----->>", "-3--***");
				LogHelper.e("----sdk签名入参----->>", "-4--" + businessUserID);
				LogHelper.e("----sdk签名入参----->>", "-5--" + signStructType);
				// "扩展字段" is passed as a fixed extension field value.
				sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(algId, 1 ,signContent ,pin, businessUserID , signStructType , "扩展字段");
			}
		}else if(("2").equals(flag)){
			LogHelper.e("--------->>", "非标准签名的核心流程");
			LogHelper.e("----1----->>", "---" + algId);
			// The non-standard path signs the signContentByte field, not the signContent argument.
			LogHelper.e("----2----->>", "---" + signContentByte);
			LogHelper.e("----3----->>", "---***");
			LogHelper.e("----4----->>", "---" + businessUserID);
			LogHelper.e("----5----->>", "---" + 0);
			sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(algId,
					2,
					signContentByte,
					pin,
					businessUserID,
					signStructType,
					"扩展字段");
		}
		LogHelper.e("sign", "" + sign);
		// A null signature is the only failure that is detected and reported, with code "-7".
		if (null == sign) {
			netResult.setResultCode("-7");
			netResult.setResultDesc("签名失败");
			resultForShield.callback(netResult);
			processFinish(context);
		} else {
			String signCertificate = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getCert(Variables.appId, 0, businessUserID);
			String certificate;
			/**
			 * 申请或更新证书时，优先使用下载申请证书接口得到的签名证书
			 * */
			if(("apply").equals(operateFlag) || ("update").equals(operateFlag)){
				if(signCertDownload != null && !"".equals(signCertDownload)){
					certificate = signCertDownload;
				}else{
					certificate = signCertificate;
				}
			}else{
				certificate = signCertificate;
			}

			String platCode = securePreOperate.getPlatCode(businessUserID+"platFormId");
			// The signature serial is the stored platform id followed by the current epoch
			// milliseconds. For example, "P01" with 1700000000000 gives "P011700000000000".
			String serialNumberForSignature = platCode + String.valueOf(System.currentTimeMillis());
			netResult.setResultCode("0");
			// On success the result description holds the encrypted pin, not a message.
			String encryptedPin = securePreOperate.encrypt(pin);
			netResult.setResultDesc(encryptedPin);
			// NO_WRAP gives a single line of Base64 with no line breaks.
			netResult.setSignData(Base64.encodeToString(sign, Base64.NO_WRAP));
			netResult.setSignCert(certificate);
			netResult.setSerialNumberForRequest(businessNo);
			netResult.setSerialNumberForSignature(serialNumberForSignature);
			resultForShield.callback(netResult);
			processFinish(context);
		}
	}

	/**
	 * Main signing step. flag "1" signs signContent and flag "2" signs the signContentByte field.
	 * With any other flag nothing is signed, so sign keeps its previous value.
	 */
	private void signatureData(final String pin, byte[] signContent ,String flag, final ResultForShieldInterface resultForShield, final Context context) {
		int algId = 0;
		// AlgFlag "01" maps to algId 101 and "02" to 103. Any other value leaves algId 0.
		if ("01".equals(AlgFlag)) {
			algId = 101;
		} else if ("02".equals(AlgFlag)) {
			algId = 103;
		}


		ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
		if(("1").equals(flag)){
			if (CAFlag.equals("SDCA00")) {
				LogHelper.e("进去", "山东");
				sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signatureShanD(algId, 1 , signContent , pin, businessUserID, 0);
			} else {
				// The overload with a structure type is used only when signStructType is
				// non-empty. signStructType must not be null here.
				if(!("").equals(signStructType)){
					sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(algId,
							1 ,signContent ,pin, businessUserID , signStructType , "扩展字段");
				}else{
					sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(algId,
							1,
							signContent,
							pin,
							businessUserID,
							0);
				}
			}
		}else if(("2").equals(flag)){
			LogHelper.e("--------->>", "非标准签名的核心流程");
			LogHelper.e("----1----->>", "---" + algId);
			LogHelper.e("----2----->>", "---" + signContentByte);
			LogHelper.e("----3----->>", "---***");
			LogHelper.e("----4----->>", "---" + businessUserID);
			LogHelper.e("----5----->>", "---" + 0);
			sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(algId, 2,
					signContentByte,pin, businessUserID,0);
		}

		LogHelper.e("sign", "" + sign);
		if (null == sign) {
			netResult.setResultCode("-7");
			netResult.setResultDesc("签名失败");
			resultForShield.callback(netResult);
			processFinish(context);
		} else {
			LogHelper.e("---------------->>", "签名后取证书"+businessUserID);
			String signCertificate = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getCert(Variables.appId, 0, businessUserID);
			String certificate;
			/**
			 * 申请或更新证书时，优先使用下载申请证书接口得到的签名证书
			 * */
			if(("apply").equals(operateFlag) || ("update").equals(operateFlag)){
				// During apply or update, a non-empty downloaded certificate takes precedence over
				// the one read from the SDK.
				if(signCertDownload != null && !"".equals(signCertDownload)){
					certificate = signCertDownload;
				}else{
					certificate = signCertificate;
				}
			}else{
				certificate = signCertificate;
			}

			String platCode = securePreOperate.getPlatCode(businessUserID+"platFormId");
			String serialNumberForSignature = platCode + String.valueOf(System.currentTimeMillis());
			netResult.setResultCode("0");
			String encryptedPin = securePreOperate.encrypt(pin);
			netResult.setResultDesc(encryptedPin);
			netResult.setSignData(Base64.encodeToString(sign, Base64.NO_WRAP));
			netResult.setSignCert(certificate);
			netResult.setSerialNumberForRequest(businessNo);
			netResult.setSerialNumberForSignature(serialNumberForSignature);
			resultForShield.callback(netResult);
			processFinish(context);
			LogHelper.e("内部流程走万", "成功");
		}
	}


}
