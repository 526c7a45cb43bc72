package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.IdentityAuditActivityResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ReviewActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinByAuthVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SystemInfoUtil;

public class CertServiceImpl implements CertService {

	/**
	 * The context is static, so it is shared by every instance. Each flow shows and finishes its
	 * dialogs on whatever context was set last.
	 */
	private static Context context;
	private String businessCode;
	private String businessUserID;
	private String FLAG;

	private ExternalITFService externalITFService;
	private SecuritySDKService securitySDKService;
	private ViewService viewService;
	private NetResultVo netResult;
	/**
	 * securePreOperate is static and public. All instances read and write stored apply numbers and
	 * customer info through it.
	 */
	public static SecurePreOperate securePreOperate;

	/**
	 * 手机申请证书：校验SDK版本、SDK初始化及平台码后登录（平台码校验失败则先注册），
	 * 再查询业务并申请证书
	 */
	@Override
	public void applyCertByPhone(final String businessUserID,final String businessCode,final String flag,final String pin,
								 final ResultForShieldInterface certServiceImplInterface) {
		// The result code is set to "-3" before any check, so both parameter errors below reach
		// the caller with that code. The same shared netResult object is reused for them rather
		// than a new one.
		netResult.setResultCode("-3");
		if (businessUserID == null || businessUserID.equals("")) {
			netResult.setResultDesc("业务用户标识字段不正确");
			certServiceImplInterface.callback(netResult);
			return;
		}
		if (businessCode == null || businessCode.equals("")) {
			netResult.setResultDesc("业务编号字段不正确");
			certServiceImplInterface.callback(netResult);
			return;
		}

		showNonTextRoundProcessDialog(CertServiceImpl.context);
		this.businessCode = businessCode;
		this.businessUserID = businessUserID;
		// These globals are set as well as the fields. Other code, such as getCert in
		// DownLoadCert, reads Variables.businessUserID instead of a parameter.
		Variables.BusinessCode = businessCode;
		Variables.businessUserID = businessUserID;
		this.FLAG = flag;
		// The steps run strictly nested: SDK version, SDK init, platform code, login, then
		// business query. Each failure goes to the caller and ends the dialog, and later steps
		// never start.
		externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {

			@Override
			public void getSuccessResult(NetResultVo result) {
				LogHelper.e("----->>", "checkSdkVersion");
				externalITFService
						.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {

							@Override
							public void getSuccessResult(
									NetResultVo result) {
								LogHelper.e("----->>", "checkInitSDK");
								externalITFService.checkPlatCodeForApplyCert(
										businessUserID, new ExternalITFServiceNormalImpl.NetResult() {

											@Override
											public void getSuccessResult(
													NetResultVo result) {
												LogHelper.e("----->>", "checkPlatCodeForApplyCert");
												externalITFService.userLogin(
														businessUserID, businessCode,
														new ExternalITFServiceNormalImpl.NetResult() {

															@Override
															public void getSuccessResult(
																	NetResultVo result) {
																LogHelper.e("----->>", "userLogin");
																queryBusinessByPhone(
																		certServiceImplInterface,
																		pin);
															}

															@Override
															public void getFailResult(
																	NetResultVo result) {
																certServiceImplInterface.callback(result);
																processFinish(CertServiceImpl.context);
															}
														});
											}

											// If the platform code check fails, the device is
											// registered and the flow then continues to the
											// business query. A check failure alone is therefore
											// never reported to the caller.
											@Override
											public void getFailResult(NetResultVo result) {
												// The IMEI and the cipher equipment ID are sent to
												// register together with the system flag.
												String imei = new SystemInfoUtil(
														CertServiceImpl.context).getIMEI();
												externalITFService.register(
														businessUserID,
														imei,
														Variables.CipherEquipmentID,
														ConstantPartOfURL.sysflag_code,
														new ExternalITFServiceNormalImpl.NetResult() {

															@Override
															public void getSuccessResult(
																	NetResultVo result) {
																LogHelper.e("----->>", "register");
																queryBusinessByPhone(
																		certServiceImplInterface,
																		pin);
																// processFinish runs right after
																// queryBusinessByPhone is started, while that query
																// is still pending. The login path does not do this.
																processFinish(CertServiceImpl.context);
															}

															@Override
															public void getFailResult(
																	NetResultVo result) {
																certServiceImplInterface.callback(result);
																processFinish(CertServiceImpl.context);
															}
														});
											}
										});
							}

							@Override
							public void getFailResult(NetResultVo result) {
								certServiceImplInterface.callback(result);
								processFinish(CertServiceImpl.context);
							}
						});
			}

			@Override
			public void getFailResult(NetResultVo result) {
				certServiceImplInterface.callback(result);
				processFinish(CertServiceImpl.context);
			}
		});

	}


	/**
	 * This runs after login or registration. It queries the business, shows the activation code
	 * screen, then applies for a certificate with the query's algorithm and key type and the fixed
	 * type "1001".
	 */
	private void queryBusinessByPhone(final ResultForShieldInterface certServiceImplInterface, final String pin) {
		externalITFService.bussQueryForAuth(this.businessCode,
				new ExternalITFServiceNormalImpl.NetResult() {

					@Override
					public void getFailResult(NetResultVo result) {
						certServiceImplInterface.callback(result);
						processFinish(CertServiceImpl.context);
					}

					@Override
					public void getSuccessResult(final NetResultVo result) {
						// The progress dialog is closed before the activation code screen opens.
						// Later dialogs are shown on the context that screen hands back.
						dismissRoundProcessDialog(CertServiceImpl.context);
						viewService.showInputActivationCodeByPhoneActivity(
								CertServiceImpl.context, businessUserID,
								businessCode, new IdentityAuditActivityResultVo() {

							@Override
							public void indentutyAuditActivityCallBack(
									final Context contextInputActivationCode) {
								// An empty pin means the caller supplied none, so the user is
								// asked to set one. Any other value is used directly without being
								// checked here.
								if ("".equals(pin)) {
									viewService.showSetPinDialogByAuthActivity(
											CertServiceImpl.context,
											new SetPinByAuthVo() {

												@Override
												public void setPinByAuthCallBack(
														final Context contextFromSetPinByAuth,
														String newPin) {
													// The dialog is attached to the set-PIN screen's
													// context, so processFinish below is called with
													// that same context.
													showNonTextRoundProcessDialog(contextFromSetPinByAuth);
													externalITFService
															.applyCertByPhoneForActivity(
																	businessCode,
																	businessUserID,
																	com.renlelio.www.mobileshieldsdk.constant.Variables.activationCode,
																	newPin,
																	result.getAlgFlag(),
																	result.getPubKeyType(),
																	"1001",
																	new ExternalITFServiceNormalImpl.NetResult() {

																		@Override
																		public void getSuccessResult(
																				NetResultVo result) {
																			certServiceImplInterface
																					.callback(result);
																			processFinish(contextFromSetPinByAuth);
																			// The caller is notified before the certificate is
																			// saved. The certificate is saved only when the
																			// result code is "0", and save outcomes arrive after
																			// the caller already has the apply result.
																			if ("0".equals(result
																					.getResultCode())) {
																				externalITFService
																						.savePfxCert(
																								result.getCertID(),
																								result.getSignCert(),
																								result.getEncCert(),
																								result.getPfxCertPin(),
																								businessUserID,
																								new ExternalITFServiceNormalImpl.NetResult() {

																									@Override
																									public void getFailResult(
																											NetResultVo result) {
																										certServiceImplInterface
																												.callback(result);
																										processFinish(contextFromSetPinByAuth);
																									}

																									@Override
																									public void getSuccessResult(
																											NetResultVo result) {

																									}
																								});
																			}
																		}

																		@Override
																		public void getFailResult(
																				NetResultVo result) {
																			certServiceImplInterface
																					.callback(result);
																			processFinish(contextFromSetPinByAuth);
																		}
																	});

												}
											});
								} else {
									// The dialog here is tied to the activation code screen's
									// context, matching the processFinish calls in this branch.
									showNonTextRoundProcessDialog(contextInputActivationCode);
									externalITFService
											.applyCertByPhoneForActivity(
													businessCode,
													businessUserID,
													com.renlelio.www.mobileshieldsdk.constant.Variables.activationCode,
													pin,
													result.getAlgFlag(),
													result.getPubKeyType(),
													"1001",
													new ExternalITFServiceNormalImpl.NetResult() {

														@Override
														public void getSuccessResult(
																NetResultVo result) {
															certServiceImplInterface
																	.callback(result);
															processFinish(contextInputActivationCode);
															// Same order as above: callback first, then the save
															// runs only on "0". Neither save outcome is reported
															// in this branch.
															if ("0".equals(result
																	.getResultCode())) {
																externalITFService
																		.savePfxCert(
																				result.getCertID(),
																				result.getSignCert(),
																				result.getEncCert(),
																				result.getPfxCertPin(),
																				businessUserID,
																				new ExternalITFServiceNormalImpl.NetResult() {

																					@Override
																					public void getFailResult(
																							NetResultVo result) {

																					}

																					@Override
																					public void getSuccessResult(
																							NetResultVo result) {

																					}
																				});
															}
														}

														@Override
														public void getFailResult(
																NetResultVo result) {
															certServiceImplInterface
																	.callback(result);
															processFinish(contextInputActivationCode);
														}
													});
								}
							}
						});
					}
				});
	}

	/**
	 * 下载证书：校验SDK版本、SDK初始化、平台码并登录，查询业务后按本地保存的申请号下载证书并保存
	 */
	@Override
	public void DownLoadCert(final String businessUserID, final String businessCode,
			final String pin,
			final ResultForShieldInterface rInterface) {
		// A user ID must be 1 to 32 characters and a business code 1 to 10 characters. Both are
		// dereferenced directly here, so they must not be null, unlike in applyCertByPhone.
		if (businessUserID.length() > 32 || businessUserID.length() == 0) {
			rInterface.callback(returnResult("业务用户标识不正确", "-3"));
			return;
		}
		if (businessCode.length() > 10 || businessCode.length() == 0) {
			rInterface.callback(returnResult("业务编号不正确", "-3"));
			return;
		}
		// This path shows the dialog with text, while applyCertByPhone uses the non-text dialog.
		showRoundProcessDialog(CertServiceImpl.context);
		this.businessUserID = businessUserID;
		this.businessCode = businessCode;
		externalITFService
				.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {

					@Override
					public void getFailResult(NetResultVo result) {
						rInterface.callback(result);
						processFinish(CertServiceImpl.context);
					}

					@Override
					public void getSuccessResult(NetResultVo result) {
						externalITFService
								.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {

									@Override
									public void getFailResult(NetResultVo result) {
										rInterface.callback(result);
										processFinish(CertServiceImpl.context);
									}

									@Override
									public void getSuccessResult(NetResultVo result) {
										externalITFService.checkPlatCode(businessUserID,
												new ExternalITFServiceNormalImpl.NetResult() {

													@Override
													public void getFailResult(NetResultVo result) {
														rInterface.callback(result);
														processFinish(CertServiceImpl.context);
													}

													@Override
													public void getSuccessResult(NetResultVo result) {
														externalITFService.userLogin(businessUserID, businessCode,
																new ExternalITFServiceNormalImpl.NetResult() {

																	@Override
																	public void getFailResult(NetResultVo result) {
																		rInterface.callback(result);
																		processFinish(CertServiceImpl.context);
																	}

																	@Override
																	public void getSuccessResult(NetResultVo result) {
																		externalITFService.bussQueryForAuth(businessCode,
																				new ExternalITFServiceNormalImpl.NetResult() {

																					@Override
																					public void getFailResult(NetResultVo result) {
																						rInterface.callback(result);
																						processFinish(CertServiceImpl.context);
																					}

																					@Override
																					public void getSuccessResult(final NetResultVo result) {
																						// This reads the certificate for
																						// Variables.businessUserID, the global, not the
																						// businessUserID parameter. DownLoadCert does not
																						// set that global itself.
																						String cert = securitySDKService
																								.getCert(Variables.appId, 0, Variables.businessUserID);
																						LogHelper.e("---取出的证书-->>",cert+"....");
																						// The apply number is stored per user under
																						// "<businessUserID>ApplyNum". The
																						// "<businessUserID>ApplyNumUpdate" value below is
																						// used only as a fallback when the first one is
																						// empty.
																						String applyNum = securePreOperate
																								.getApplyNum(businessUserID + "ApplyNum");
																						String applyNum1 = securePreOperate
																								.getApplyNum(businessUserID + "ApplyNumUpdate");
																						LogHelper.e("---非实时更新applyNum", applyNum1+"----用户id--->>"+businessUserID);

																						// flag becomes 1 only when neither "ApplyNum" nor
																						// "ApplyNumUpdate" holds a value. In that case no
																						// download can be attempted because there is no
																						// apply number to send.
																						int flag = 0;
																						if (applyNum.isEmpty()) {
																							if (!applyNum1.isEmpty()) {
																								applyNum = applyNum1;
																							} else {

																								flag = 1;
																							}
																						}

																						// 本地已有证书且没有申请号时不再下载
																						if (cert != null && !cert.equals("")
																								&& !"outtime".equals(securePreOperate
																										.getInfoOfCustomer(businessUserID
																												+ "OUTTIMECERT"))
																								&& flag != 0) {
																							LogHelper.e("---取出的证书1-->>","1");
																							rInterface
																									.callback(returnResult("证书已存在", "2"));
																							processFinish(CertServiceImpl.context);
																						} else {
																							LogHelper.e("---取出的证书1-->>","2");
																							LogHelper.e("---取出的证书1-->>","4");
																							// Reaching here with flag set means no apply number
																							// and no usable local certificate. That is reported
																							// as "-4" without contacting the server.
																							if (flag != 0) {
																								LogHelper.e("---取出的证书1-->>","5");
																								rInterface.callback(
																										returnResult("系统异常(未申请证书)", "-4"));
																								processFinish(CertServiceImpl.context);
																							} else {
																								LogHelper.e("---取出的证书1-->>","6");
																								// The user ID is saved under "businessUserIDIntent"
																								// before any PIN handling, so it is stored whichever
																								// PIN path follows.
																								securePreOperate.setInfoOfCustomer(
																										("businessUserIDIntent"), businessUserID);

																								if("".equals(pin)){
																									//判断pin为空弹出输入pin码界面
																									dismissRoundProcessDialog(CertServiceImpl.context);
																									// The apply number is copied into a final local so
																									// the anonymous PIN callback can capture it.
																									final String applyNumForDl =applyNum;
																									viewService.showInputPinActivity(CertServiceImpl.context, new InputPinActivityInterface() {
																										@Override
																										public void callBackSucess(final Context context, InputPinActivityCallBackResultVo userChoiceVo) {
																											showRoundProcessDialog(context);
																											externalITFService.downLoadCert(businessCode,
																													businessUserID, applyNumForDl,
																													result.getAlgFlag(),
																													result.getCAFlag(),
																													result.getPubKeyType(),
																													userChoiceVo.getPin(),
																													new ExternalITFServiceNormalImpl.NetResult() {

																														@Override
																														public void getSuccessResult(
																																final NetResultVo result) {
																															processFinish(context);
																															// Code "0" saves the returned certificate. Code "1"
																															// opens the review screen and holds back the
																															// callback until that screen reports back. Any other
																															// code is passed straight to the caller.
																															if ("0".equals(result
																																	.getResultCode())) {
																																rInterface.callback(result);
																																externalITFService
																																		.savePfxCert(
																																				result.getCertID(),
																																				result.getSignCert(),
																																				result.getEncCert(),
																																				result.getPfxCertPin(),
																																				businessUserID,
																																				new ExternalITFServiceNormalImpl.NetResult() {

																																					@Override
																																					public void getSuccessResult(
																																							NetResultVo result) {
																																						LogHelper.e("-------证书下载-->>",
																																								result.getResultCode());
																																						LogHelper.e("-------证书下载-->>",
																																								result.getResultDesc());
																																					}

																																					@Override
																																					public void getFailResult(
																																							NetResultVo result) {
																																						LogHelper.e("-------证书下载-->>",
																																								result.getResultCode());
																																						LogHelper.e("-------证书下载-->>",
																																								result.getResultDesc());
																																					}
																																				});
																															} else if ("1"
																																	.equals(result
																																			.getResultCode())) {
																																// The callback and processFinish run only when the
																																// review screen calls back. If it never does, the
																																// caller never hears of this result.
																																viewService.showReviewActivity(CertServiceImpl.context, new ReviewActivityInterface() {
																																	@Override
																																	public void reviewActivityCallBack() {
																																		rInterface.callback(result);
																																		processFinish(context);
																																	}
																																});
																															} else {
																																// This path returns the result without calling
																																// processFinish.
																																rInterface.callback(result);
																															}
																														}

																														@Override
																														public void getFailResult(
																																NetResultVo result) {
																															rInterface.callback(result);
																															processFinish(context);
																														}
																													});

																										}

																										/**
																										 * 取消或失败时销毁自己
																										 * */
																										@Override
																										public void callBackFail(Context context, InputPinActivityCallBackResultVo userChoiceVo) {
																											// Cancelling PIN entry hands the caller the earlier
																											// business query result, not an error of its own.
																											rInterface.callback(result);
																											processFinish(context);
																										}
																									});
																								}else{
																									// checkPin reports through its result code. Only "0"
																									// lets the download go ahead, and any other result
																									// is returned to the caller as is.
																									NetResultVo tempNetResult = checkPin(pin);
																									if ("0".equals(tempNetResult
																											.getResultCode())) {
																										externalITFService.downLoadCert(businessCode,
																												businessUserID, applyNum,
																												result.getAlgFlag(),//签名算法
																												result.getCAFlag(),//ca标识
																												result.getPubKeyType(),//证书存储介质
																												pin,
																												new ExternalITFServiceNormalImpl.NetResult() {

																													@Override
																													public void getSuccessResult(final NetResultVo result) {
																														processFinish(CertServiceImpl.context);

																														if ("0".equals(result
																																.getResultCode())) {
																															rInterface.callback(result);
																															externalITFService.savePfxCert(
																																	result.getCertID(),
																																	result.getSignCert(), result.getEncCert(),
																																	result.getPfxCertPin(), businessUserID,
																																	new ExternalITFServiceNormalImpl.NetResult() {

																																		@Override
																																		public void getSuccessResult(
																																				NetResultVo result) {
																																			LogHelper.e("-------证书下载-->>",
																																					result.getResultCode());
																																			LogHelper.e("-------证书下载-->>",
																																					result.getResultDesc());
																																		}

																																		@Override
																																		public void getFailResult(NetResultVo result) {
																																			LogHelper.e("-------证书下载-->>",
																																					result.getResultCode());
																																			LogHelper.e("-------证书下载-->>",
																																					result.getResultDesc());
																																		}
																																	});
																														} else if ("1"
																																.equals(result
																																		.getResultCode())) {
																															viewService.showReviewActivity(CertServiceImpl.context, new ReviewActivityInterface() {
																																@Override
																																public void reviewActivityCallBack() {
																																	rInterface.callback(result);
																																	processFinish(CertServiceImpl.context);
																																}
																															});
																														} else {
																															rInterface.callback(result);
																														}
																													}

																													@Override
																													public void getFailResult(NetResultVo result) {
																														rInterface.callback(result);
																														processFinish(CertServiceImpl.context);
																													}
																												});
																									}else {
																										rInterface.callback(tempNetResult);
																										processFinish(CertServiceImpl.context);
																									}
																								}
																							}
																						}
																					}
																				});
																	}
																});
													}
												});
									}
								});
					}
				});
	}

}
