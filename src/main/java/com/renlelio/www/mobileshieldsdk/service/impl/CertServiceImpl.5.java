package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;

import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl.NetResult;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SystemInfoUtil;
import com.renlelio.www.mobileshieldsdk.util.Util;

/**
 * Certificate service: certificate query and certificate reissue. Both flows
 * check the SDK version and initialisation, then report the result back
 * through a callback.
 */
public class CertServiceImpl implements CertService {
	private SecuritySDKService securitySDKService;
	private ExternalITFService externalITFService;
	private ServiceFactory serviceFactory;
	private static Context context;
	private String businessUserID;
	private String businessCode;
	private String issuer;
	private String issueroucn;
	private String issuerou;
	private String issuero;
	private String issuerl;
	private String issuers;
	private String issuerc;
	private String notBefore;
	private String notAfter;
	private String subjectDN;
	private String signatureAlg;
	private String issuerDN = "";
	private String phone;
	private String sign_alg;
	private String usercn;
	private String userou;
	private String usero;
	private String userl;
	private String users;
	private String userc;
	private String user_mult;

	private String pubkey;
	//导入证书
	private String FLAG;
	//补办证书
	private NetResultVo netResultVo;

	/**
	 * Looks up the user's signing and encryption certificates and returns their dates, issuer,
	 * subject and serial numbers through rInterface; result code "0" means success.
	 */
	@Override
	public void queryCert(final String businessUserID,String businessCode,
			final ResultForShieldInterface rInterface) {

		
		// Both identifiers are checked before the progress dialog opens, so these early failures
		// return through the callback without a dialog to close.
		if( businessUserID==null||businessUserID.equals("")){
			NetResultVo fail=returnResult("参数错误：业务用户标识字段不正确", "-3");
			rInterface.callback(fail);
			return;
		}
		
		if(businessCode==null||businessCode.equals("")){
			NetResultVo fail=returnResult("参数错误：业务编号字段不正确", "-3");
			rInterface.callback(fail);
			return;
		}
		// From here on every exit path must call processFinish to close this dialog, including
		// each nested failure callback.
		showNonTextRoundProcessDialog(context);
		// ------------------------存变量--------------begin 
		this.businessUserID = businessUserID;
		this.businessCode=businessCode;
		// The identifiers are also written to the shared Variables, which the later steps read,
		// e.g. getCert uses Variables.businessUserID; a concurrent call would overwrite them.
		Variables.BusinessCode=businessCode;
		Variables.businessUserID=businessUserID;
		// ------------------------存变量--------------end
		// 检测sdk 版本号
		externalITFService.checkSdkVersion(new NetResult() {

			@Override
			public void getFailResult(NetResultVo netResultVo) {
				rInterface.callback(netResultVo);
				processFinish(context);
			}

			@Override
			public void getSuccessResult(NetResultVo netResultVo) {

				// 初始化sdk
				externalITFService.checkInitSDK(new NetResult() {
					@Override
					public void getFailResult(NetResultVo netResultVo) {
						rInterface.callback(netResultVo);
						processFinish(context);
					}

					@Override
					public void getSuccessResult(NetResultVo netResultVo) {
						// 报平台
						externalITFService.checkPlatCode(businessUserID,
								new NetResult() {
									@Override
									public void getFailResult(
											NetResultVo netResultVo) {
										rInterface.callback(netResultVo);
										processFinish(context);
									}

									@Override
									public void getSuccessResult(
											NetResultVo netResultVo) {
										// ============================
										// 实时取出签名证书===========================================
										String cert = securitySDKService
												.getCert(Variables.appId, 0,
														Variables.businessUserID);
										LogHelper.e("----取签名证书---_--->>", cert);

										// An empty or missing signing certificate means the user
										// has no certificate, reported as "-6"; a certificate that
										// cannot be parsed is reported as "-4".
										if (cert != null && !"".equals(cert)) {
											CertInfo certInfo = serviceFactory
													.getSecuritySDKService(
															ConstantPartOfURL.sdk_switch)
													.analysisCert(
															cert.getBytes());
											LogHelper.e("证书查询结果", certInfo+"");
											if (certInfo == null) {
												NetResultVo fail = returnResult(
														"系统异常", "-4");
												rInterface.callback(fail);
												processFinish(context);

												return;
											}

											// 签名证书 byte[] 证书字符串
											LogHelper.e("---实时取出的签名证书-->>",cert + "....");
											// ==============================
											// 实时取出加密证书==================
											String cert_encry = serviceFactory
													.getSecuritySDKService(
															ConstantPartOfURL.sdk_switch)
													.getCert(Variables.appId,
															1, businessUserID);
											LogHelper.e("---实时取出的加密证书-->>",cert_encry + "....");
											// The signing certificate is parsed a second time
											// here; its serial number and signature algorithm come
											// from this parse, while the date, issuer and user
											// fields come from the first parse.
											CertInfo certInfo_sign = serviceFactory
													.getSecuritySDKService(
															ConstantPartOfURL.sdk_switch)
													.analysisCert(
															cert.getBytes());
											CertInfo certInfo_encry = null;
											// The encryption certificate may be absent; then its
											// serial number stays "" and no parse is attempted.
											if (cert_encry != null
													&& !cert_encry.equals("")) {
												certInfo_encry = serviceFactory
														.getSecuritySDKService(
																ConstantPartOfURL.sdk_switch)
														.analysisCert(
																cert_encry
																		.getBytes());
											}

											String cert_sign_serialnumber = certInfo_sign
													.getCertSN();
											String cert_encry_serialnumber = "";
											if (certInfo_encry != null
													&& !certInfo_encry
															.equals("")) {
												cert_encry_serialnumber = certInfo_encry
														.getCertSN();
											}

											String signatureAlg = certInfo_sign
													.getSignatureAlg();
											// 过期时间字符串：notAfter 证书起始有效日期 :notBefore
											// 颁发者：issuer 使用者：subjectDN
											notAfter = certInfo.getNotAfter();
											notBefore = certInfo.getNotBefore();

											issuer = certInfo.getIssuer();
											issueroucn = certInfo.getSubjectDN();
											phone = certInfo.getPhone();
											sign_alg = certInfo.getSign_alg();
											issuerou = certInfo.getIssuerou();
											issuero = certInfo.getIssuero();
											issuerl = certInfo.getIssuerl();
											issuers = certInfo.getIssuers();
											issuerc = certInfo.getIssuerc();
											String issuercn = certInfo
													.getIssuerDN();

											LogHelper.e("---颁发者-->>",issuercn + "....");
											LogHelper.e("---issueroucn-->>",issueroucn + "....");
											LogHelper.e("---issuerou-->>",issuerou + "....");
											LogHelper.e("---issuero-->>",issuero + "....");
											LogHelper.e("---issuerl-->>",issuerl + "....");
											LogHelper.e("---issuers-->>",issuers + "....");
											LogHelper.e("---issuerc-->>",issuerc + "....");

											usercn = certInfo.getUsercn();
											userou = certInfo.getUserou();
											usero = certInfo.getUsero();
											userl = certInfo.getUserl();
											users = certInfo.getUsers();
											userc = certInfo.getUserc();

											user_mult = certInfo.getUser();
											pubkey = certInfo.getPubkey();

											// Each issuer part is added only when present, one
											// "KEY=value" per line, in the order CN, OU, O, L, S,
											// C; empty parts leave no blank line.
											if (issuercn != null
													&& !issuercn.equals("")) {
												issuerDN += "CN=" + issuercn
														+ "\n";
											}
											if (issuerou != null
													&& !issuerou.equals("")) {
												issuerDN += "OU=" + issuerou
														+ "\n";
											}
											if (issuero != null
													&& !issuero.equals("")) {
												issuerDN += "O=" + issuero
														+ "\n";
											}
											if (issuerl != null
													&& !issuerl.equals("")) {
												issuerDN += "L=" + issuerl
														+ "\n";
											}

											if (issuers != null
													&& !issuers.equals("")) {
												issuerDN += "S=" + issuers
														+ "\n";
											}
											if (issuerc != null
													&& !issuerc.equals("")) {
												issuerDN += "C=" + issuerc
														+ "\n";
											}

											if (user_mult != null
													&& !user_mult.equals("")) {
												// The combined user field separates its parts with
												// ';'; they are turned into lines, e.g. "CN=a;O=b"
												// becomes "CN=a\nO=b". If the field is empty,
												// subjectDN keeps whatever value an earlier query
												// stored.
												subjectDN = user_mult
														.replace(";", "\n");
											}
											NetResultVo p = new NetResultVo();
											p.setPhone(phone);
											p.setSign_alg(sign_alg);
											p.setPubkey(pubkey);
											// 起始日期：yyyyMMddHHmmss
											String startDate = "";
											String startDateStr = "";
											// notBefore is expected to begin with yyyyMMddHHmmss,
											// so only the first 14 characters are converted; a
											// shorter value leaves the start date empty instead of
											// failing, and a conversion error is logged and also
											// leaves it empty.
											if (notBefore.length() >= 14) {
												startDateStr = notBefore
														.substring(0, 14);
												try {
													startDate = Util
															.changeTime(startDateStr);
													LogHelper.e("---开始时间-->>",startDate
															+ "....");
												} catch (Exception e) {
													e.printStackTrace();
												}
											}

											String endDate = "";
											String endDateStr = "";
											// Same rule as the start date: fewer than 14
											// characters, or a failed conversion, gives an empty
											// end date rather than an error.
											if (notAfter.length() >= 14) {
												endDateStr = notAfter.substring(
														0, 14);
												try {
													endDate = Util
															.changeTime(endDateStr);
													LogHelper.e("---结束时间-->>",endDate
															+ "....");
												} catch (Exception e) {
													e.printStackTrace();
												}

											}
											p.setStartDate(startDate);
											p.setEndDate(endDate);
											p.setSubjectDN(subjectDN);
											
											// An empty algorithm name is not set, so the result
											// keeps its default algorithm value.
											if(signatureAlg != null && !"".equals(signatureAlg)){
												p.setAlgorithm(signatureAlg);
											}
											
											p.setIssuerDN(issuerDN);
											p.setIssuer(issuercn);
											// issuerDN is a field that each successful query
											// appends to, so it is cleared here after being copied
											// into the result; otherwise the next query would
											// append its issuer parts after this one's.
											issuerDN = "";
											p.setCertStatus("");

											p.setSignCertSerial(cert_sign_serialnumber);// 签名证书序列号
											p.setEncCertSerial(cert_encry_serialnumber);// 加密证书序列号
											p.setVersion(certInfo.getVersion());

											// The log entry is keyed by appId, then "1", then the
											// user ID, and records the encryption certificate.
											ExternalITFServiceNormalImpl.recordUserLog(
													Variables.BusinessCode,
													Variables.businessUserID,
													Variables.processName, "0",
													"", Variables.appId + "1"
															+ businessUserID,
													cert_encry, "证书查询成功");
											p.setResultCode("0");
											p.setResultDesc("成功");
											rInterface.callback(p);
											processFinish(context);
										} else {
											NetResultVo fail = returnResult(
													"证书不存在", "-6");
											rInterface.callback(fail);
											processFinish(context);

											return;
										}
									}

								});
					}

				});
			}
		});
	}

	/**
	 * Reissues a certificate only when none exists: result code "2" means a signing certificate is
	 * already present, "-3" means a bad argument; otherwise the reissue flow runs with the given
	 * pin.
	 */
	@Override
	public void reApplyCert(final String businessUserID,final String businessCode,
			final String Flag, final String pin,
			final ResultForShieldInterface resultForShield) {
		// The result object is a field, so a later call replaces it; the "already exists" branch
		// below reports through this shared object.
		netResultVo = new NetResultVo();
		netResultVo.setResultCode("-3");
		if( businessUserID==null||businessUserID.equals("")){
			netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}
		
		if(businessCode==null||businessCode.equals("")){
			netResultVo.setResultDesc("参数错误：业务编号字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}
		showNonTextRoundProcessDialog(context);
		// ------------------------存变量--------------begin 
		this.businessCode=businessCode;
		this.businessUserID = businessUserID;
		FLAG = Flag;
		Variables.BusinessCode=businessCode;
		Variables.businessUserID=businessUserID;
		// 导入标识存到全局变量
		Variables.FLAG = Flag;
		// ------------------------存变量--------------end 
		LogHelper.e("开始检测版本", "--->>");

		// 1 检测sdk 版本号
		externalITFService.checkSdkVersion(new NetResult() {

			@Override
			public void getSuccessResult(NetResultVo netResultVo) {
				LogHelper.e("---checkSdkVersion--success->>", "补办");
				// 2 初始化sdk
				externalITFService.checkInitSDK(new NetResult() {

					@Override
					public void getFailResult(NetResultVo netResultVo) {
						resultForShield.callback(netResultVo);
						processFinish(context);
					}

					@Override
					public void getSuccessResult(NetResultVo netResultVo) {

						// A failed platform check here is not treated as an error: it leads to
						// device registration, and a successful registration goes straight to
						// reissue without the login and existence check.
						externalITFService.checkPlatCodeForApplyCert(
								businessUserID, new NetResult() {

									@Override
									public void getSuccessResult(
											NetResultVo netResultVo) {

										LogHelper.e("---checkPlatCodeForApplyCert--success->>", "补办");

										externalITFService.userLogin(
												businessUserID,businessCode,
												new NetResult() {

													@Override
													public void getSuccessResult(
															NetResultVo netResultVo) {
														LogHelper.e("---userLogin--success->>", "补办");
														// 登陆成功后判断证书在不在，如果在另一个返回，如果不在补办证书
														LogHelper.e("---1--success->>", "补办" + Variables.appId);
														LogHelper.e("---2--success->>", "补办" + Variables.businessUserID);
														LogHelper.e("---3--success->>", "补办" + Flag);
														String cert = securitySDKService
																.getCert(Variables.appId, 0,Variables.businessUserID);
														LogHelper.e("---4--success->>", "补办" + cert);

														// A present signing certificate stops the reissue;
														// the callback and dialog close happen before the
														// log entry is recorded.
														if (cert != null
																&& !"".equals(cert)) {
															LogHelper.e("---4--success->>", "补办返回证书已经存在");
															CertServiceImpl.this.netResultVo
																	.setResultCode("2");
															CertServiceImpl.this.netResultVo
																	.setResultDesc("证书已存在");
															resultForShield
																	.callback(CertServiceImpl.this.netResultVo);
															processFinish(context);
															

															ExternalITFServiceNormalImpl
																	.recordUserLog(
																			Variables.BusinessCode,
																			Variables.businessUserID,
																			Variables.processName,
																			"1",
																			"",
																			Variables.appId
																					+ 0
																					+ Variables.businessUserID,
																			cert,
																			"证书补办验证--证书存在");
															return;
														} else {
															// 走补办流程
															checkCertReissue(pin,
																	resultForShield);
														}

													}

													@Override
													public void getFailResult(
															NetResultVo netResultVo) {
														resultForShield
																.callback(netResultVo);
														processFinish(context);
													}
												});
									}

									@Override
									public void getFailResult(
											NetResultVo netResultVo) {
										
										LogHelper.e("----->>", "证书补办，，，注册流程");
										// Registration sends the device IMEI together with the
										// cipher equipment ID and the system flag code.
										SystemInfoUtil systemInfoUtil = new SystemInfoUtil(context);
										String imei=systemInfoUtil.getIMEI();
										//注册
										externalITFService.register(businessUserID,imei,Variables.CipherEquipmentID,ConstantPartOfURL.sysflag_code,
												new NetResult(){
													@Override
													public void getSuccessResult(NetResultVo netResultVo) {
														checkCertReissue(pin,resultForShield);
													}

													@Override
													public void getFailResult(NetResultVo netResultVo) {
														resultForShield.callback(netResultVo);
														processFinish(context);
								                    }
												});
										
									}
								});
					}

					@Override
					public void getFailResult(NetResultVo netResultVo) {
						resultForShield.callback(netResultVo);
						processFinish(context);
					}
				});
			}

			@Override
			public void getFailResult(NetResultVo netResultVo) {
				resultForShield.callback(netResultVo);
				processFinish(context);
			}
		});

	}


}
