package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.widget.Toast;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinDialogActivityResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SystemInfoUtil;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Applies for a CSR in several steps: it validates the input, runs a chain of server checks,
 * builds the subject, obtains a PIN, and then calls the security SDK. Each outcome reaches the
 * caller through ResultForShieldInterface.callback.
 */
public class CertServiceImpl implements CertService {

	private static Context context;

	private ViewService viewService;

	private ExternalITFService externalITFService;

	private SecuritySDKService securitySDKService;

	private User user;

	private NetResultVo netResult;

	private int algorithm;

	/**
	 * Static, so this PIN is shared by all instances. Both the PIN dialog callback and createCSR
	 * read it from here.
	 */
	private static String pin;

	private NetResultVo netResultVo;

	private String businessCode;

	private String businessUserID;

	private String subject = "";

	@SuppressWarnings("unused")
	private String csr;

	/**
	 * Builds a result object with the given code and description. Every input-validation failure
	 * in generateCSR reports code "-3" through this helper.
	 */
	public NetResultVo returnResult(String info, String code) {
		NetResultVo netResultVo = new NetResultVo();
		netResultVo.setResultCode(code);
		netResultVo.setResultDesc(info);
		return netResultVo;
	}

	/**
	 * 生成CSR
	 */
	@Override
	public void generateCSR(final User user, final String businessCode, String pin, final String pinype, final int algorithm, final String businessUserID,
			final ResultForShieldInterface rInterface) {
		String cardNum = "";
		if (user!=null) {
			if (user.getCardNum() != null) {
				cardNum = user.getCardNum();
			}
		}
		
		// The card number falls back to "" when user or its card number is null. This keeps the
		// length checks below free of null checks on the number itself.
		boolean f = "".equals(cardNum);
		// 证件号码长度不是15或18位时为true
		boolean flag = true;
		if (!f) {
			if (cardNum.length() == 15 || cardNum.length() == 18) {
				flag = false;
			}
		} 
		// 验证业务用户标识
		if (businessUserID.length() <= 32 && businessUserID.length() != 0)// 业务用户标识 命名要求
		{
			// 验证业务编号
			if (businessCode.length() <= 10 && businessCode.length() != 0)// 业务
			{
				if (user != null && !user.equals("")) {
					// 用户名非空 验证用户名
					if (user.getUserName().length() <= 32 && user.getUserName().length() != 0)
					{
						// 验证证件类型
						if (user.getCardType().length() <= 2 && user.getCardType().length()!= 0) {
							// 验证证件号码
							if (cardNum.length() <= 20 && cardNum.length() != 0) {
								// Each card type has its own length rule, applied after the
								// general 1 to 20 check. Type "01" must be exactly 15 or 18
								// characters, using flag from above. Types "02" and "06" allow up
								// to 12, "03" up to 9, "04" up to 11, and "05" and "99" up to 20.
								// Any other two-character type passes.
								if("01".equals(user.getCardType()) && flag){
									netResultVo = returnResult("证件号码字段不正确","-3");
									rInterface.callback(netResultVo);
									
								}else if("02".equals(user.getCardType()) && cardNum.length()>12){
									netResultVo = returnResult("证件号码字段不正确","-3");
									rInterface.callback(netResultVo);
								
								}else if("03".equals(user.getCardType()) && cardNum.length()>9){
									netResultVo = returnResult("证件号码字段不正确","-3");
									rInterface.callback(netResultVo);
									
								}else if("04".equals(user.getCardType()) && cardNum.length()>11){
									netResultVo = returnResult("证件号码字段不正确","-3");
									rInterface.callback(netResultVo);
								
								}else if("05".equals(user.getCardType()) && cardNum.length()>20){
									netResultVo = returnResult("证件号码字段不正确","-3");
									rInterface.callback(netResultVo);
								
								}else if("06".equals(user.getCardType()) && cardNum.length()>12){
									netResultVo = returnResult("证件号码字段不正确","-3");
									rInterface.callback(netResultVo);
									
								}else if("99".equals(user.getCardType()) && cardNum.length()>20){
									netResultVo = returnResult("证件号码字段不正确","-3");
									rInterface.callback(netResultVo);
									
								}else{
									// The arguments are copied into fields only after validation
									// succeeds. The asynchronous callbacks and createCSR read
									// these fields, not the parameters.
									this.businessCode = businessCode;
									this.businessUserID = businessUserID;
									this.user = user;
									CertServiceImpl.pin = pin;
									this.algorithm = algorithm;

									// 赋值
									Variables.UserName = user.getUserName();
									Variables.unitname = user.getUnitName();
									Variables.userorg = user.getUserOrg();
									Variables.city = user.getCity();
									Variables.Province = user.getProvince();
									Variables.Adress = user.getAddress();
									Variables.Zip = user.getPostalCode();
									Variables.Sex = user.getGender();
									Variables.CountryName = user.getCountryName();
									Variables.UserEmail = user.getEmail();
									Variables.UserMobile = user.getMobilePhone();

									// 验证版本信息
									externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {

										@Override
										public void getFailResult(NetResultVo netResult) {
											rInterface.callback(netResult);
											processFinish(context);
										}

										@Override
										public void getSuccessResult(NetResultVo netResult) {
											// 初始化SDK
											externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
												@Override
												public void getFailResult(NetResultVo netResult) {
													rInterface.callback(netResult);
													processFinish(context);
												}

												@Override
												public void getSuccessResult(NetResultVo netResult) {
													// 开通平台编码
													externalITFService.checkPlatCodeForApplyCert(businessUserID,
															new ExternalITFServiceNormalImpl.NetResult() {
																@Override
																public void getSuccessResult(NetResultVo netResult) {
																	// 鉴权处理
																	LogHelper.e("----->>", "checkPlatCodeForApplyCert");
																	externalITFService.userLogin(businessUserID, businessCode,
																			new ExternalITFServiceNormalImpl.NetResult() {
																				@Override
																				public void getSuccessResult(
																						NetResultVo netResult) {
																					// 根据businessCode获得所需要的创建csr的证书主题内容
																					LogHelper.e("----->>", "userLogin");
																					queryBusinessForCreateCSR(rInterface,pin,pinype);
																				}

																				@Override
																				public void getFailResult(
																						NetResultVo netResult) {
																					LogHelper.e("------->", "鉴权失败");
																					rInterface.callback(netResult);
																					processFinish(context);
																				}
																			});
																}

																// An unopened platform code is not reported as an
																// error. The device registers with its IMEI and
																// Variables.CipherEquipmentID, and on success
																// continues to the business query just as a
																// successful login does.
																@Override
																public void getFailResult(NetResultVo netResult) {
																	// 平台编码未开通
																	// 注册
																	SystemInfoUtil sysInfoHelper = new SystemInfoUtil(context);
																	String mobileIMEI = sysInfoHelper.getIMEI();
																	LogHelper.e("---注册入参-->>","."+Variables.CipherEquipmentID);
																	externalITFService.register(businessUserID, mobileIMEI,Variables.CipherEquipmentID,
																			ConstantPartOfURL.sysflag_code,
																			new ExternalITFServiceNormalImpl.NetResult() {
																				@Override
																				public void getSuccessResult(
																						NetResultVo netResult) {
																					// 根据businessCode获得所需要的创建csr的证书主题内容
																					LogHelper.e("----->>", "userLogin");
																					queryBusinessForCreateCSR(rInterface,pin,pinype);

																				}

																				@Override
																				public void getFailResult(
																						NetResultVo netResult) {
																					rInterface.callback(netResult);
																					processFinish(context);
																					LogHelper.e("----->>", "userLogin");
																				}
																			});
																}
															});
												}
											});
										}
									});

								}

							} else {
								// 证件号码字段不正确
								netResultVo = returnResult("证件号码字段不正确","-3");
								rInterface.callback(netResultVo);

							}

						} else {
							// 证件类型字段不正确
							netResultVo = returnResult("证件类型字段不正确","-3");
							rInterface.callback(netResultVo);

						}

					} else {
						// 用户名字段不正确
						netResultVo = returnResult("用户名字段不正确","-3");
						rInterface.callback(netResultVo);

					}
				} else {
					// 用户信息字段不正确
					netResultVo = returnResult("用户信息字段不正确","-3");
					rInterface.callback(netResultVo);

				}

			} else {
				// 业务编号字段不正确
				netResultVo = returnResult("业务编号字段不正确","-3");
				rInterface.callback(netResultVo);

			}

		} else {
			// 业务用户标识字段不正确
			netResultVo = returnResult("业务用户标识字段不正确","-3");
			rInterface.callback(netResultVo);

		}

	}

	/**
	 * Queries the business, then builds the certificate subject from the Variables fields set in
	 * generateCSR.
	 */
	private void queryBusinessForCreateCSR(final ResultForShieldInterface rInterface, final String pin,
			final String pinype) {
		externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {

			@Override
			public void getFailResult(NetResultVo netResult) {
				rInterface.callback(netResult);
				processFinish(context);
			}

			@Override
			public void getSuccessResult(NetResultVo netResult) {

				// The subject is appended to the instance field as "name,value;" pairs. Only
				// commonName and countryName are always present. For example, with user name "A",
				// organization "B" and no country, the result is
				// "commonName,A;organizationName,B;countryName,CN".
				subject += "commonName," + Variables.UserName + ";";
				// 单位名称不为空时 传入subject
				if (!("".equals(Variables.unitname)) && Variables.unitname != null) {
					subject += "organizationalUnitName," + Variables.unitname + ";";
				}
				// 组织 地市 省份 国家不为空时 传入subject
				// 国家代号为空时，默认为CN
				if (!("".equals(Variables.userorg)) && Variables.userorg != null) {
					subject += "organizationName," + Variables.userorg + ";";
				}

				if (!("".equals(Variables.city)) && Variables.city != null) {
					subject += "localityName," + Variables.city + ";";
				}
				if (!("".equals(Variables.Province)) && Variables.Province != null) {
					subject += "stateOrProvinceName," + Variables.Province + ";";
				}
				if (!("".equals(Variables.CountryName)) && Variables.CountryName != null) {
					// countryName is always the last pair, so it carries no trailing ";". An empty
					// or null country defaults to "CN".
					subject += "countryName," + Variables.CountryName;
				} else {
					subject += "countryName," + "CN";
				}
				LogHelper.e("subject", subject);
				// pinype decides where the PIN comes from. "tanpin" shows a dialog and replaces
				// the stored PIN with the one entered. "chuanPin" uses the PIN passed into
				// generateCSR. Any other value creates no CSR and sends no callback.
				if (pinype.equals("tanpin")) {
					viewService.showSetPinDialogActivity(context, new SetPinDialogActivityResultVo() {
						@Override
						public void SetPinDialogActivityCallBack(Context context, String newpin) {
							processFinish(context);
							CertServiceImpl.pin = newpin;
							createCSR(subject, rInterface);
							// The subject is cleared only after createCSR has run, so the next
							// request starts from an empty string.
							subject = "";
						}
					});
				} else if (pinype.equals("chuanPin")) {
					if (!"".equals(pin) && pin != null) {
						createCSR(subject, rInterface);
						subject = "";
					} else {
						// An empty or null PIN only shows a toast. rInterface receives no callback
						// on this path.
						Toast.makeText(context, "请输入pin码", Toast.LENGTH_SHORT).show();
					}
				}

			}
		});

	}

	// 生成时间戳加4位随机数
	public String getFourRandom() {
		// 获取时间戳 yyyyMMddHH
		String yyyyMMddmmss = new SimpleDateFormat("yyyyMMddHH").format(new Date(System.currentTimeMillis()));
		// 获取4位随机数
		Random random = new Random();
		// nextInt(10000) gives 0 to 9999, and the loop left-pads it to 4 digits, so 42 becomes
		// "0042". The full result is always 10 time digits plus 4 random digits, 14 characters in
		// all.
		String result = "" + random.nextInt(10000);
		int randLength = result.length();
		if (randLength < 4) {
			for (int i = 1; i <= 4 - randLength; i++)
				result = "0" + result;
		}

		String random20 = yyyyMMddmmss + result;
		return random20;
	}

	/**
	 * 创建CSR
	 * @param subject
	 * @param rInterface
	 */
	private void createCSR(String subject, final ResultForShieldInterface rInterface) {
		try {
			LogHelper.e("------csrinput--1-------》", Variables.appId);
			LogHelper.e("------csrinput--2-------》", algorithm + "...");
			// The PIN is masked here so that it never reaches the log.
			LogHelper.e("------csrinput--3-------》", "******");
			LogHelper.e("------csrinput--4-------》", businessUserID);
			LogHelper.e("------csrinput--5-------》", subject);

			com.renlelio.SecureCredential.bean.ResultVo resultVo = securitySDKService.generateCSR(Variables.appId,
					algorithm, pin, businessUserID, subject, 1);
			LogHelper.e("resultVo", resultVo.getResultCode() + "");
			LogHelper.e("resultVo", resultVo.getPublicKey() + "");
			// A result code of 0 means success. The CSR text is read through getCsr and returned
			// to the caller as the pubkey field.
			if (resultVo.getResultCode() == 0) {
				String publicKey = resultVo.getCsr();
				LogHelper.e("------------ publicKey---》", publicKey);
				netResult.setResultCode("0");
				netResult.setResultDesc("成功");
				netResult.setPubkey(publicKey);
				// The equipment ID returned with the CSR is the timestamp-plus-random string from
				// getFourRandom, so it is freshly generated on each call.
				netResult.setEquipmentID(getFourRandom());
				rInterface.callback(netResult);
				// 记录日志
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
						Variables.processName, "0", "", subject, publicKey, "生成CSR成功");
			} else {
				LogHelper.e("生成CSR失败", null);
				// A non-zero SDK code is reported to the caller as "-13". The raw code is kept
				// only in the user log.
				netResult.setResultCode("-13");
				netResult.setResultDesc("生成CSR失败!");
				rInterface.callback(netResult);
				// 记录日志
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
						Variables.processName, "1", "", subject, resultVo.getResultCode() + "", "生成CSR失败");
			}
		} catch (Exception e) {
			// Any exception is reported the same way as an SDK failure, with code "-13". The log
			// entry marks it as having come from the catch block.
			e.printStackTrace();
			netResult.setResultCode("-13");
			netResult.setResultDesc("生成CSR失败");
			rInterface.callback(netResult);
			ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
					Variables.processName, "1", "", subject, "生成CSR失败(catch异常)", "生成CSR失败");
		}
	}

}
