package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;

import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl.NetResult;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ReviewActivityInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class CertServiceImpl implements CertService{
	private ViewService viewService;
	private ExternalITFService externalITFService;
	private SecuritySDKService securitySDKService;
	private String businessUserID;
	private String businessCode;
	private String startDate;
	private String endDate;
	private String SignCertCn;
	private static Context context;
	public static SecurePreOperate securePreOperate;

	/**
	 * 证书延期：依次校验SDK版本、初始化、平台编码、用户登录和业务信息，
	 * 取出本地证书后按是否传入PIN码调用延期接口
	 */
	@Override
	public void extendCertDate(final String businessUserID,final String businessCode, final String startDate, final String endDate,final String pin, final ResultForShieldInterface rInterface) {
		// A null or empty user ID is rejected with -3 before any network step.
		if(businessUserID==null||"".equals(businessUserID)){
			NetResultVo vo=returnResult("参数错误：业务用户标识字段不正确","-3");
			rInterface.callback(vo);
			return;
		}
		if(businessCode==null||"".equals(businessCode)){
			NetResultVo vo=returnResult("参数错误：业务编号字段不正确","-3");
			rInterface.callback(vo);
			return;
		}
		// The dialog is shown only after both required arguments pass, so an early parameter error
		// leaves no dialog to close.
		showNonTextRoundProcessDialog(context);
		// Arguments are stored on the instance, so a second call before the first finishes
		// overwrites them.
		this.businessUserID=businessUserID;
		this.businessCode=businessCode;
		this.startDate=startDate;
		this.endDate=endDate;

		// Each step runs only after the previous one succeeds: SDK version, SDK init, platform
		// code, login, business query. Any failure is passed straight to the caller and the
		// progress dialog is finished.
		externalITFService.checkSdkVersion(new NetResult() {

			@Override
			public void getSuccessResult(NetResultVo vo) {
				LogHelper.e("---checkSdkVersion---->>", "2");
				externalITFService.checkInitSDK(new NetResult() {

					@Override
					public void getSuccessResult(NetResultVo vo) {
						LogHelper.e("---checkInitSDK---->>", "2");
						externalITFService.checkPlatCode(businessUserID, new NetResult() {

							@Override
							public void getSuccessResult(NetResultVo vo) {
								LogHelper.e("----checkPlatCodeForApplyCert--->>", "2");
								externalITFService.userLogin(businessUserID, businessCode, new NetResult() {

									@Override
									public void getSuccessResult(NetResultVo vo) {
										externalITFService.bussQueryForAuth(businessCode, new NetResult() {

											@Override
											public void getSuccessResult(NetResultVo vo) {

												final String algFlag=vo.getAlgFlag();
												final String CAFlag=vo.getCAFlag();
												LogHelper.e("---取出的证书-入参1->>",Variables.appId+"....");
												LogHelper.e("---取出的证书-入参2->>",businessUserID+"....");
												String cert = securitySDKService.getCert(Variables.appId, 0, businessUserID);
												LogHelper.e("---取出的证书-->>",cert+"....");
												// These two keys are built from
												// Variables.businessUserID, not from the
												// businessUserID parameter, so they can refer to a
												// different user than the certificate lookup.
												String enrollCert=securePreOperate.getApplyNum(Variables.businessUserID+"ApplyNum");
												String enrollCertTemp=securePreOperate.getApplyNum(Variables.businessUserID+"ApplyNumUpdate");
												final String certFlag=securePreOperate.getCertFlag(businessUserID+"CertFlag");
												// An empty or missing certificate ends the flow with
												// -6 before any flag checks.
												if(cert==null||"".equals(cert)){
													NetResultVo vo1=returnResult("证书不存在","-6");
													rInterface.callback(vo1);
													processFinish(context);
													return;
												}
												
												// With flag 1002 and a stored apply number under
												// either key, the certificate counts as absent and
												// the flow stops with -6 even though a certificate
												// was read.
												if("1002".equals(certFlag)&&((enrollCert!=null&&!"".equals(enrollCert))||(enrollCertTemp!=null&&!"".equals(enrollCertTemp)))){
													NetResultVo vo2=returnResult("证书不存在","-6");
													rInterface.callback(vo2);
													processFinish(context);
													return ;
												}
												// A certificate that cannot be parsed is reported as
												// a system error, -4.
												CertInfo certInfo = securitySDKService.analysisCert(cert.getBytes());
												if (certInfo==null) {
													NetResultVo vo3=returnResult("系统异常","-4");
													rInterface.callback(vo3);
													processFinish(context);
													return;
												}
												SignCertCn=certInfo.getCertSN();
												// Only an empty string selects the no-PIN branch; a
												// null pin goes to checkPin instead.
												if("".equals(pin)){
													securePreOperate.setInfoOfCustomer("businessUserIDIntent",businessUserID);;
													final int algorithmType;
														// Algorithm flag mapping: "01" gives 101, "02" gives
														// 103, anything else including null gives 0.
														if("01".equals(algFlag)){
															algorithmType=101;
														}
														else if("02".equals(algFlag)){
															algorithmType=103;
														}
														else{
															algorithmType=0;
														}
													externalITFService.extendCertMethod(businessCode, businessUserID, "", startDate, endDate, certFlag, algorithmType, CAFlag, new NetResult() {

														@Override
														public void getSuccessResult(final NetResultVo vo) {
															//实时认证：直接保存证书并返回结果
															if("1001".equals(certFlag)){
																// In this no-PIN branch the dialog is dismissed
																// before saving, while the PIN branch below leaves
																// it to processFinish only on the review path, and
																// its 1001 path ends without closing the dialog.
																dismissRoundProcessDialog(context);

																externalITFService.savePfxCert(vo.getCertID(), vo.getSignCert(), vo.getEncCert(), vo.getPfxCertPin(), businessUserID, new NetResult() {

																	@Override
																	public void getSuccessResult(NetResultVo result) {}

																	@Override
																	public void getFailResult(NetResultVo vo1) {
																	}
																});
																// Certificate data is cleared from the result only
																// after savePfxCert was handed the values, so the
																// caller never receives the certificate itself; the
																// save outcome is ignored either way.
																vo.setCertID(null);
																vo.setSignCert(null);
																vo.setEncCert(null);
																rInterface.callback(vo);
																return;
															}
															// For any flag other than 1001 the result is held
															// until the review screen calls back, so the caller
															// hears nothing before then.
															viewService.showReviewActivity(context, new ReviewActivityInterface() {

																@Override
																public void reviewActivityCallBack() {
																	rInterface.callback(vo);
																	dismissRoundProcessDialog(context);
																}
															});
														}

														@Override
														public void getFailResult(NetResultVo vo6) {
															rInterface.callback(vo6);
															dismissRoundProcessDialog(context);
														}
													});
												}
												else{
													final NetResultVo vo4 = checkPin(pin);

													// Only result code "0" from checkPin lets the
													// extension proceed; any other result is passed to
													// the caller unchanged.
													if("0".equals(vo4.getResultCode())){
														final int algorithmType;
														if("01".equals(algFlag)){
															algorithmType=101;
														}
														else if("02".equals(algFlag)){
															algorithmType=103;
														}
														else{
															algorithmType=0;
														}
														externalITFService.extendCertMethod(businessCode, businessUserID, pin, startDate, endDate, certFlag, algorithmType, CAFlag, new NetResult() {

															@Override
															public void getSuccessResult(final NetResultVo vo) {
																if("1001".equals(certFlag)){
																	externalITFService.savePfxCert(vo.getCertID(), vo.getSignCert(), vo.getEncCert(), vo.getPfxCertPin(), businessUserID, new NetResult() {

																		@Override
																		public void getSuccessResult(NetResultVo result) {}

																		@Override
																		public void getFailResult(NetResultVo vo1) {
																		}
																	});
																	vo.setCertID(null);
																	vo.setSignCert(null);
																	vo.setEncCert(null);
																	rInterface.callback(vo);
																	return;
																}
																viewService.showReviewActivity(context, new ReviewActivityInterface() {

																	@Override
																	public void reviewActivityCallBack() {
																		rInterface.callback(vo);
																		processFinish(context);
																	}
																});
															}

															@Override
															public void getFailResult(NetResultVo vo6) {
																rInterface.callback(vo6);
																processFinish(context);
															}
														});
													}
													else{
														rInterface.callback(vo4);
														processFinish(context);
														return ;
													}
												}

											}

											@Override
											public void getFailResult(NetResultVo vo) {
												rInterface.callback(vo);
												processFinish(context);
											}
										});
									}

									@Override
									public void getFailResult(NetResultVo vo) {
										rInterface.callback(vo);
										processFinish(context);
									}
								});
							}

							@Override
							public void getFailResult(NetResultVo vo) {
								LogHelper.e("-----checkPlatCodeForApplyCert-->>", "1");
								rInterface.callback(vo);
								processFinish(context);
							}
						});
					}

					@Override
					public void getFailResult(NetResultVo vo) {
						LogHelper.e("---checkInitSDK---->>", "1");
						rInterface.callback(vo);
						processFinish(context);
					}
				});
			}

			@Override
			public void getFailResult(NetResultVo vo) {
				LogHelper.e("---checkSdkVersion---->>", "1");
				rInterface.callback(vo);
				processFinish(context);
			}
		});

	}

}
