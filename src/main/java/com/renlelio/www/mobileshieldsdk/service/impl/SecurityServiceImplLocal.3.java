package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class SecurityServiceImplLocal implements SecurityService {

	private ViewService viewService;
	private NetResultVo netResult;
	private static SecurePreOperate securePreOperate;
	private ExternalITFService externalITFService;
	public static String CAFlag = "";
	public static String AlgFlag = "";
	private static Context context;

	/** 业务用户标识 */
	private String businessUserID;
	/** 业务编码 */
	private String businessCode;
	/** 待签名内容 */
	private byte[] signContentByte;
	/** 签名结构类型 */
	private String signStructType;
	/** 业务流水号 */
	private String businessNo;

	private byte[] asyKey;

	private byte[] input;

	private int algorithm;

	private int encryptFlag;

	private String signCertDownload = "";

	@Override
	public void signatureByHash(final byte[] signContentHash,final int hashAlgorithm,
								final String businessUserID, final String businessCode,
								final String businessType,final String businessNo,
								final String pin, final ResultForShieldInterface resultForShield) {
		// Every parameter rejection below reuses this "-3" code and changes only the description,
		// so a caller tells failures apart by the text.
		netResult.setResultCode("-3");
		// 检查待签名的内容
		if (signContentHash.length == 0) {
			netResult.setResultDesc("\u7b7e\u540d\u5185\u5bb9\u5b57\u6bb5\u4e0d\u6b63\u786e");
			resultForShield.callback(netResult);
			return;
		}
		if(hashAlgorithm == 0 ){
			netResult.setResultDesc("\u6742\u51d1\u7b97\u6cd5\u5b57\u6bb5\u4e0d\u6b63\u786e");
			resultForShield.callback(netResult);
			return;
		}
		// Both bounds are inclusive of length 1: a user ID of 1 to 32 characters passes, while 0
		// or 33 is rejected. Business code allows 1 to 10, type 1 to 2 and serial number 1 to 32.
		if (businessUserID.length() > 32 || businessUserID.length() ==0) {
			netResult.setResultDesc("\u4e1a\u52a1\u7528\u6237\u6807\u8bc6\u5b57\u6bb5\u4e0d\u6b63\u786e");
			resultForShield.callback(netResult);
			return;
		}
		if (businessCode.length() > 10 || businessCode.length() ==0) {
			netResult.setResultDesc("\u4e1a\u52a1\u7f16\u53f7\u5b57\u6bb5\u4e0d\u6b63\u786e");
			resultForShield.callback(netResult);
			return;
		}
		if (businessType.length() > 2 || businessType.isEmpty()) {
			netResult.setResultDesc("\u4e1a\u52a1\u7c7b\u578b\u5b57\u6bb5\u4e0d\u6b63\u786e");
			resultForShield.callback(netResult);
			return;
		}
		if (businessNo.length() > 32 || businessNo.length() ==0) {
			netResult.setResultDesc("\u4e1a\u52a1\u6d41\u6c34\u53f7\u5b57\u6bb5\u4e0d\u6b63\u786e");
			resultForShield.callback(netResult);
			return;
		}

		showNonTextRoundProcessDialog(context);

		this.businessCode = businessCode;
		this.businessUserID = businessUserID;

			signCertDownload = "";

		signContentByte = signContentHash;
		this.businessNo = businessNo;

		// The user ID is also copied into the shared Variables holder, and the flag lookups just
		// below build their keys from it, so it must be set before them.
		Variables.BusinessCode = businessCode;
		Variables.businessUserID = businessUserID;

		signStructType = "";

		// 读取本地保存的算法标识和CA标识
		AlgFlag = securePreOperate.getCertFlag(Variables.businessUserID + "LocalAlgFlag");
		// The keys are the user ID plus a fixed suffix, so each business user keeps its own
		// algorithm and CA flags.
		CAFlag = securePreOperate.getCertFlag(Variables.businessUserID + "LocalCAFlag");

		LogHelper.e("--------->>", "\u6d41\u7a0b\u63d0\u793a2");
		// 初始化SDK
		externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
			@Override
			public void getFailResult(NetResultVo netResultVoSDK) {
				resultForShield.callback(netResultVoSDK);
				processFinish(context);
			}

			@Override
			public void getSuccessResult(NetResultVo netResultVoSDK) {
				// The user ID becomes the equipment ID only when none is set yet, either null or
				// empty; an existing value is kept.
				if (Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
					Variables.CipherEquipmentID = businessUserID;
				}

				// 校验平台码
				externalITFService.checkPlatCode(businessUserID,
						new ExternalITFServiceNormalImpl.NetResult() {
							@Override
							public void getFailResult(NetResultVo netResultVOCert) {
								resultForShield.callback(netResultVOCert);
								processFinish(context);
							}

							@Override
							public void getSuccessResult(NetResultVo netResultVOCert) {
								// An empty PIN means the user is asked for it through the input
								// activity; any other value is treated as already encrypted and is
								// decrypted and checked locally.
								if ("".equals(pin)) {
									dismissRoundProcessDialog(context);
									//存入本地缓存上下文
									securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
									viewService
											.showInputPinActivity(
													context,
													new InputPinActivityInterface() {
														public void callBackSucess(
																final Context context,
																InputPinActivityCallBackResultVo inputResultVo) {
															// A "-4" result is passed through with its own
															// description. Result codes other than "-4" and "0"
															// produce no callback at all.
															if(("-4").equals(inputResultVo.getResultCode())){
																netResult.setResultCode("-4");
																netResult.setResultDesc(inputResultVo.getResultDesc());
																resultForShield.callback(netResult);
															}else if("0".equals(inputResultVo.getResultCode())){
																// A PIN entered through the dialog is accepted only
																// if it took under 60 000 ms (60 * 1000); at 60 000
																// ms or more the callback gets code "-22" and no
																// signing happens.
																if (inputResultVo.getTime() >= 60 * 1000) {
																	netResult.setResultCode("-22");
																	netResult.setResultDesc("\u7b7e\u540d\u8d85\u65f6");
																	resultForShield.callback(netResult);
																} else {
																	LogHelper.e("---\u7b7e\u540d\u65b9\u6cd5------->>", "\u8d70\u7b7e\u540d\u6d41\u7a0b");
																	showNonTextRoundProcessDialog(context);
																	signatureData(inputResultVo.getPin(), signContentHash,
																			"2", resultForShield,context);
																}
															}
														}

														@Override
														public void callBackFail(
																Context context,
																InputPinActivityCallBackResultVo inputResultVo) {
															// 不处理

														}
													});

								} else {
									dismissRoundProcessDialog(context);
									String pinDecrypt = securePreOperate
											.decrypt(pin);
									String resultCheck = checkPin(pinDecrypt);
									// checkPin returns "0" for a match; a locked PIN is reported
									// as "-23" and any other mismatch as "-20".
									if ("0".equals(resultCheck)) {
										showNonTextRoundProcessDialog(context);

										// pin不为空，为本地进行比较
										signatureData(pinDecrypt, signContentHash,
												"2", resultForShield,context);

									} else {
										// This string is compared for equality with checkPin's
										// return value, so the two must stay identical.
										if ("pin\u5df2\u9501".equals(resultCheck)) {
											netResult.setResultCode("-23");
											netResult.setResultDesc("pin\u7801\u5df2\u9501");
											resultForShield.callback(netResult);
											processFinish(context);
										} else {
											netResult.setResultCode("-20");
											netResult.setResultDesc("pin\u7801\u9519\u8bef");
											resultForShield.callback(netResult);
											processFinish(context);
										}
									}
								}

							}

						});
			}
		});
	}

	/**
	 * The arguments are kept in fields because asyCheckParams validates the fields, not
	 * parameters, except for input.
	 */
	@Override
	public void asyEncrypt(String businessUserID, String businessCode, int algorithm, int encryFlag,
						   byte[] asyKey, byte[] input, ResultForShieldInterface resultForShield) {
		this.businessUserID = businessUserID;
		this.businessCode = businessCode;
		this.algorithm = algorithm;
		this.encryptFlag = encryFlag;
		this.asyKey = asyKey;
		this.input = input;

		LogHelper.e("logs", "\u8fdb\u5165\u975e\u5bf9\u79f0\u52a0\u5bc6\u6d41\u7a0b>>");
		asyCheckParams(1, input, resultForShield,"");
	}


	@Override
	public void asyDecrypt(String businessUserID, String businessCode, int algorithm,
						byte[] input, String pin,ResultForShieldInterface resultForShield) {

		this.businessUserID = businessUserID;
		this.businessCode = businessCode;
		this.algorithm = algorithm;
		this.input = input;

		LogHelper.e("logs", "\u8fdb\u5165\u975e\u5bf9\u79f0\u89e3\u5bc6\u6d41\u7a0b>>");
		asyCheckParams(2, input, resultForShield, pin);
	}

	/**
	 * The flag selects the operation: 1 encrypts, 2 decrypts. Key, input and encryption-flag
	 * checks apply only to flag 1, so a decrypt request with empty input still reaches
	 * initialisation.
	 */
	private void asyCheckParams(final int flag, final byte[] input, final ResultForShieldInterface resultForShield, final String pin) {

		if (businessUserID == null || businessUserID.equals("")) {
			resultForShield.callback(returnResultasy(1, "\u53c2\u6570\u9519\u8bef\uff1a\u4e1a\u52a1\u7528\u6237\u6807\u8bc6\u5b57\u6bb5\u4e0d\u6b63\u786e", "-3", null));
			return;
		} else if (businessCode == null || businessCode.equals("")) {
			resultForShield.callback(returnResultasy(1, "\u53c2\u6570\u9519\u8bef\uff1a\u4e1a\u52a1\u7f16\u53f7\u5b57\u6bb5\u4e0d\u6b63\u786e", "-3", null));
			return;
		} else if (!(algorithm == 101 || algorithm == 103)) {
			resultForShield.callback(returnResultasy(1, "\u53c2\u6570\u9519\u8bef\uff1a\u7b97\u6cd5\u6807\u8bc6\u5b57\u6bb5\u4e0d\u6b63\u786e", "-3", null));
			return;
		} else if (flag == 1 && (encryptFlag != 1 && encryptFlag != 2)) {
			resultForShield.callback(returnResultasy(1, "\u53c2\u6570\u9519\u8bef\uff1a\u52a0\u5bc6\u6807\u8bc6\u5b57\u6bb5\u4e0d\u6b63\u786e", "-3", null));
			return;
		} else if (flag == 1 && (asyKey == null || asyKey.length == 0)) {
			resultForShield.callback(returnResultasy(1, "\u53c2\u6570\u9519\u8bef\uff1a\u516c\u94a5/\u8bc1\u4e66\u5b57\u6bb5\u4e0d\u6b63\u786e", "-3", null));
			return;
		} else if (flag == 1 && (input == null || input.length == 0)) {
			resultForShield.callback(returnResultasy(1, "\u53c2\u6570\u9519\u8bef\uff1a\u5f85\u5904\u7406\u5b57\u6bb5\u4e0d\u6b63\u786e", "-3", null));
			return;
		}

		LogHelper.e("--------->>", "\u6d41\u7a0b\u63d0\u793a1");
		// 初始化SDK
		externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
			@Override
			public void getFailResult(NetResultVo netResultVoSDK) {
				resultForShield.callback(netResultVoSDK);
				processFinish(context);
			}

			@Override
			public void getSuccessResult(NetResultVo netResultVoSDK) {
				if (Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
					Variables.CipherEquipmentID = businessUserID;
				}

				// 校验平台码
				externalITFService.checkPlatCode(businessUserID,
						new ExternalITFServiceNormalImpl.NetResult() {
							@Override
							public void getFailResult(NetResultVo netResultVOCert) {
								resultForShield.callback(netResultVOCert);
								processFinish(context);
							}

							@Override
							public void getSuccessResult(NetResultVo netResultVOCert) {
								if (flag == 1) {
									// Encryption needs no PIN, so it runs straight after the
									// platform check.
									encrypt(context, 1, resultForShield);
								} else if (flag == 2) {
									// As in signing, an empty PIN opens the input activity and any
									// other value is decrypted and verified before the private-key
									// operation.
									if ("".equals(pin)) {
										securePreOperate.setInfoOfCustomer(
												"businessUserIDIntent", businessUserID);
										viewService.showInputPinActivity(
												context,
												new InputPinActivityInterface() {
													public void callBackSucess(
															Context context,
															InputPinActivityCallBackResultVo result) {
														LogHelper.e("---\u975e\u5bf9\u79f0\u52a0\u89e3\u5bc6\u65b9\u6cd5------->>", "\u8d70\u975e\u5bf9\u79f0\u52a0\u89e3\u5bc6\u6d41\u7a0b");
														showNonTextRoundProcessDialog(context);
														// Unlike signing, this path applies no time limit or
														// result-code check to the dialog result before
														// decrypting.
														decrypt(context, result.getPin(), 2, resultForShield);

													}

													@Override
													public void callBackFail(Context context, InputPinActivityCallBackResultVo result) {
														// 不处理

													}
												});

									} else {
										String pinDecrypt = securePreOperate.decrypt(pin);
										String resultCheck = checkPin(pinDecrypt);
										if ("0".equals(resultCheck)) {
											showNonTextRoundProcessDialog(context);

											// pin不为空，为本地进行比较
											decrypt(context, pinDecrypt, 2, resultForShield);

										} else {
											if ("pin\u5df2\u9501".equals(resultCheck)) {
												netResult.setResultCode("-23");
												netResult.setResultDesc("pin\u7801\u5df2\u9501");
												resultForShield.callback(netResult);
												processFinish(context);
											} else {
												netResult.setResultCode("-20");
												netResult.setResultDesc("pin\u7801\u9519\u8bef");
												resultForShield.callback(netResult);
												processFinish(context);
											}
										}
									}
								}

							}
						});
			}
		});
	}

}
