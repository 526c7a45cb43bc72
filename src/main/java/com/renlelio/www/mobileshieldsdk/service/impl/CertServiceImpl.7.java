package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;

import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ReviewActivityInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class CertServiceImpl implements CertService{

	private String businessUserID; // 业务用户标识
    private String businessCode; // 业务编号
    private String startDate; // 证书开始日期
    private String endDate; // 证书结束日期
    private String systemTime; // 系统时间
    /**
     * The context is static and shared by all instances; dialogs and screens in both methods use
     * it unless a callback supplies its own context.
     */
    private static Context context;
    private User user; // 用户信息
    private int certType; // 证书操作类型
	/**
	 * A static, public handle to the local preference store, read with per-user keys that are the
	 * user id followed by a fixed suffix.
	 */
	public static SecurePreOperate securePreOperate;
	private SecuritySDKService securitySDKService; // 本地服务
	private ExternalITFService externalITFService; // 外部接口
	private ViewService viewService; // 界面服务
	private String SignCertSn; // 签名证书SN号

    /**
     * @ 更新证书状态
     * @param_1 businessUserID 业务用户标识
     * @param_2 businessCode 业务编号
     * @param_3 certType 证书操作类型
     * @param_4 ResultForShieldInterface
     */
	@Override
	public void updateCertStatus(final String businessUserID, final String businessCode, final int certType, final ResultForShieldInterface resultForShieldInterface) {
		// Each parameter error returns "-3" right away and before any shared state changes, so a
		// rejected call leaves the fields and Variables.businessUserID as they were.
		if (businessUserID == null || businessUserID.equals("")) {
            resultForShieldInterface.callback(returnResult("参数错误：业务用户标识字段不正确", "-3"));
             return;
		} else if (businessCode == null || businessCode.equals("")) {
			resultForShieldInterface.callback(returnResult("参数错误：业务编号字段不正确", "-3"));
		     return;
		} else if (certType != 10 && certType != 20 && certType != 30) {
			resultForShieldInterface.callback(returnResult("参数错误：证书操作类型字段不正确", "-3"));
		     return;
		}
		// The dialog is shown only after validation passes; every asynchronous branch below must
		// end in processFinish so it does not stay open.
		this.showNonTextRoundProcessDialog(context);
		this.businessUserID = businessUserID;
        // The user id is also written to the global Variables holder, which other components read,
        // so a concurrent call replaces it.
        Variables.businessUserID = businessUserID;
		this.businessCode = businessCode;
		this.certType = certType;
        // 验证SDK 版本号
		externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
			@Override
			public void getSuccessResult(NetResultVo result) {
				// 初始化SDK
				externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
					@Override
					public void getSuccessResult(NetResultVo result) {
						// 检查平台标识
						externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
							@Override
							public void getSuccessResult(NetResultVo result) {
								// Any result code other than "0" from the platform code check
								// stops the chain here and is passed to the caller as it is.
								if (!"0".equals(result.getResultCode())) {
									resultForShieldInterface.callback(result);
									processFinish(context);
								} else {
									// 用户登录
									externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
										@Override
										public void getSuccessResult(NetResultVo result) {
											// 用户登录成功获取系统时间
											systemTime = result.getSystemTime();
									        externalITFService.bussQueryForAuth(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
												@Override
												public void getSuccessResult(NetResultVo result) {
													// Any exception from the local certificate reads,
													// parsing or the status update call is turned into a
													// single "-4" result, so the caller never sees the
													// exception itself.
													try {
														String signCert = securitySDKService.getCert(Variables.appId,
																0, businessUserID);
														LogHelper.e("----取签名证书---_--->>", signCert);
														String applyNum = securePreOperate.getApplyNum(businessUserID
																+ "ApplyNum");
														String updateApplyNum = securePreOperate.getApplyNum(businessUserID
																+ "ApplyNumUpdate");
                                                        String certFlag = securePreOperate.getCertFlag(businessUserID
                                                                + "CertFlag");
                                                        // Both null and an empty string from getCert mean no
                                                        // signing certificate is stored for this user, and
                                                        // the call ends with code "-6" before any parsing.
                                                        if (signCert == null || "".equals(signCert)) {
                                                            NetResultVo netResultVo = returnResult("证书不存在", "-6");
                                                            resultForShieldInterface.callback(netResultVo);
                                                            processFinish(context);
                                                       } else if ("1002".equals(certFlag) && (((applyNum != null)
                                                                && !"".equals(applyNum))
                                                                || (updateApplyNum != null && !"".equals(updateApplyNum)))) {
                                                            // 标识为1002且存在申请编号时按证书不存在处理
                                                            NetResultVo netResultVo = returnResult("证书不存在","-6");
                                                            resultForShieldInterface.callback(netResultVo);
                                                            processFinish(context);
                                                       } else {
                                                        	// 解析证书获取证书SN号
        													CertInfo certInfos = securitySDKService
																	.analysisCert(signCert.getBytes());
        											        if (certInfos == null){
        											        	NetResultVo netResultVo = returnResult("系统异常", "-4");
        											        	resultForShieldInterface.callback(netResultVo);
        									                    processFinish(context);
        											        } else {
	                       										// The serial number is kept in the instance field,
	                       										// so a later call on the same instance overwrites
	                       										// it.
	                       										SignCertSn = certInfos.getCertSN();
	                       										certInfos.getNotAfter();
	                       										// 按算法标识取算法类型，未知时为0
	                       										int algFlag = 0;
	                       										// The algorithm flag comes from the bussQueryForAuth
	                       										// result, not from the parsed certificate: "01" maps
	                       										// to 101, "02" to 103, and any other value, null
	                       										// included, leaves 0.
	                       										if ("01".equals(result.getAlgFlag())) {
	                       											algFlag = 101;
	                       										} else if ("02".equals(result.getAlgFlag()))  {
	                       											algFlag = 103;
	                       										}
	                       										// An empty string is passed in the fifth argument;
	                       										// certType is forwarded unchanged and was already
	                       										// limited to 10, 20 or 30.
	                       										externalITFService.updateCertStatus(businessCode, businessUserID, algFlag, certType, "", new ExternalITFServiceNormalImpl.NetResult() {
																	@Override
																	public void getSuccessResult(NetResultVo result) {
																	     // Only operation type 10 removes the local
																	     // certificate and clears the stored "platFormId"
																	     // entry, and only after the server reports success;
																	     // types 20 and 30 leave local state as it is.
																	     if(certType == 10){
																	    	 securitySDKService.delCertByCId(Variables.appId, businessUserID);
                                                                             securePreOperate.setInfoOfCustomer(businessUserID + "platFormId","");
																	     }
		                                                                 resultForShieldInterface.callback(result);
		         											               	 processFinish(context);
																	}

																	@Override
																	public void getFailResult(NetResultVo result) {
		                           												resultForShieldInterface.callback(result);
		         											                	processFinish(context);
																	}
																});
        											        }
                                                       }
	       										} catch (Exception ex) {
	       											LogHelper.e("-----证书解析失败--->>", ex.toString());
	       											NetResultVo netResultVo = returnResult("系统异常", "-4");
	       											resultForShieldInterface.callback(netResultVo);
	       											processFinish(context);
	       										}
											}

											@Override
											public void getFailResult(NetResultVo result) {
												resultForShieldInterface.callback(result);
												processFinish(context);
											}
								        });
											}

											@Override
											public void getFailResult(NetResultVo result) {
												resultForShieldInterface.callback(result);
												processFinish(context);
											}
										});
									}
								}

							@Override
							public void getFailResult(NetResultVo result) {
								resultForShieldInterface.callback(result);
								processFinish(context);
							}
						});
						}

						@Override
						public void getFailResult(NetResultVo result) {
							resultForShieldInterface.callback(result);
							processFinish(context);
						}
					});
			}

			@Override
			public void getFailResult(NetResultVo result) {
				resultForShieldInterface.callback(result);
				processFinish(context);
			}
		});
	}
	/**
     * @ 更新证书用户信息
     * @param_1 user 用户信息
     * @param_2 businessUserID 业务用户标识
     * @param_3 businessCode 业务编号
     * @param_4 startDate 开始日期
     * @param_5 endDate 结束日期
     * @param_6 pin 证书PIN码
     * @param_7 ResultForShieldInterface
     */
	@Override
	public void updateCertUserInfo(final User user, final String businessUserID,
			final String businessCode, final String startDate, final String endDate, final String pin, final ResultForShieldInterface resultForShieldInterface) {
		// User, name, card type, card number, user id and business code are all required. Start
		// date, end date and PIN are not checked here.
		if (user == null) {
    		 resultForShieldInterface.callback(returnResult("参数错误：用户信息字段不正确", "-3"));
             return;
		} else if (user.getUserName() == null || user.getUserName().equals("")) {
	         resultForShieldInterface.callback(returnResult("参数错误：用户信息-通用名字段不正确", "-3"));
	         return;
		} else if (user.getCardType() == null || user.getCardType().equals("")) {
        	 resultForShieldInterface.callback(returnResult("参数错误：用户信息-证件类型字段不正确", "-3"));
             return;
		} else if (user.getCardNum() == null || user.getCardNum().equals("")) {
			 resultForShieldInterface.callback(returnResult("参数错误：用户信息-证件号码字段不正确", "-3"));
		     return;
		} else if (businessUserID == null || businessUserID.equals("")) {
	         resultForShieldInterface.callback(returnResult("参数错误：业务用户标识字段不正确", "-3"));
	         return;
		} else if (businessCode == null || businessCode.equals("")) {
			resultForShieldInterface.callback(returnResult("参数错误：业务编号字段不正确", "-3"));
		     return;
		}
		this.showNonTextRoundProcessDialog(context);
		this.user = user;
		this.businessUserID = businessUserID;
		this.businessCode = businessCode;
		this.startDate = startDate;
		this.endDate = endDate;
		this.businessUserID = businessUserID;
        Variables.businessUserID = businessUserID;
		this.businessCode = businessCode;
		this.certType = certType;
        // 验证SDK 版本号
		externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
			@Override
			public void getSuccessResult(NetResultVo result) {
				// 初始化SDK
				externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
					@Override
					public void getSuccessResult(NetResultVo result) {
						// This platform code check moves on to login whenever its callback reports
						// success, without looking at the result code, unlike updateCertStatus.
						externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
							@Override
							public void getSuccessResult(NetResultVo result) {
								// 用户登录
								externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
									@Override
									public void getSuccessResult(NetResultVo result) {
										externalITFService.bussQueryForAuth(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
											@Override
											public void getSuccessResult(final NetResultVo result) {
												try {
													String signCert = securitySDKService.getCert(Variables.appId,
															0, businessUserID);
													LogHelper.e("----取签名证书---_--->>", signCert);
													String applyNum = securePreOperate.getApplyNum(businessUserID
															+ "ApplyNum");
													String updateApplyNum = securePreOperate.getApplyNum(businessUserID
															+ "ApplyNumUpdate");
                                                    String certFlag = securePreOperate.getCertFlag(businessUserID
                                                            + "CertFlag");
                                                    if (signCert == null || "".equals(signCert)) {
                                                        NetResultVo netResultVo = returnResult("证书不存在", "-6");
                                                        resultForShieldInterface.callback(netResultVo);
                                                        processFinish(context);
                                                    } else if ("1002".equals(certFlag) && (((applyNum != null)
                                                            && !"".equals(applyNum))
                                                            || (updateApplyNum != null && !"".equals(updateApplyNum)))) {
                                                        // 标识为1002且存在申请编号时按证书不存在处理
                                                        NetResultVo netResultVo = returnResult("证书不存在","-6");
                                                        resultForShieldInterface.callback(netResultVo);
                                                        processFinish(context);
                                                    } else {
                                                        // An empty PIN means the PIN has to be collected
                                                        // from the user, so the progress dialog is closed
                                                        // first and the input screen is opened. A null PIN
                                                        // does not take this branch; it goes to checkPin
                                                        // instead.
                                                        if ("".equals(pin)) {
                                                            LogHelper.e("用户信息变更弹pin", "-----进入用信息变更--->>>1");
                                                            dismissRoundProcessDialog(context);
                                                            // The user id is stored under a fixed key so the PIN
                                                            // input screen can read it.
                                                            securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                                                            viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                                                                //表明pin验证成功
                                                                @Override
                                                                public void callBackSucess(Context contextFromInputPin, InputPinActivityCallBackResultVo pinVo) {
                                                                     // A new dialog is shown on the context handed back
                                                                     // by the PIN screen, and processFinish in this
                                                                     // branch uses that same context rather than the
                                                                     // static one.
                                                                     showNonTextRoundProcessDialog(contextFromInputPin);
                                                                     // The business query result supplies the algorithm
                                                                     // flag, CA flag, public key type and user name; the
                                                                     // locally read certFlag is sent along with them.
                                                                     externalITFService.updateCertUserInfo(user, businessCode, businessUserID, startDate, endDate, pinVo.getPin(),result.getAlgFlag(),result.getCAFlag(),result.getPubKeyType(),certFlag,result.getUserName() ,new ExternalITFServiceNormalImpl.NetResult() {
                                                                          @Override
                                                                          public void getSuccessResult(NetResultVo result) {
                                                                               // The dialog is closed before the branch on
                                                                               // certFlag, so the review screen opens with no
                                                                               // progress dialog showing.
                                                                               processFinish(contextFromInputPin);
                                                                               // When the flag is "1001", the returned PFX material
                                                                               // is saved locally, then the certificate id, PFX
                                                                               // PIN, signing certificate and encryption
                                                                               // certificate are cleared before the result goes to
                                                                               // the caller. The clearing runs right after
                                                                               // savePfxCert is called, not from inside its
                                                                               // callbacks.
                                                                               if ("1001".equals(certFlag)) {
                                                                               // 保存pfx证书到本地
                                                                               externalITFService.savePfxCert(result.getCertID(), result.getSignCert(), result.getEncCert(), result.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                                               @Override
                                                                               public void getSuccessResult(NetResultVo result) {
                          														   }
                          														   @Override
                          														   public void getFailResult(NetResultVo result) {}
                          														   	});
		   													   					   result.setCertID(null);
		   													   					   result.setPfxCertPin(null);
		   													   					   result.setSignCert(null);
		   													   					   result.setEncCert(null);
		   													   					   resultForShieldInterface.callback(result);
	                                                                           } else {
	                                                                           // For any flag other than "1001", the caller is
	                                                                           // notified only after the review screen calls back.
	                                                                           viewService.showReviewActivity(context, new ReviewActivityInterface() {
		                                                                            @Override
		                                                                            public void reviewActivityCallBack() {
			                                                                         	resultForShieldInterface.callback(result);
			                                                                         	processFinish(contextFromInputPin);
		                                                                            }
	                                                                           });
                                                                            }
                                                                          }
                                                                          @Override
                                                                          public void getFailResult(NetResultVo result) {
		                                                                     resultForShieldInterface.callback(result);
		                                                                     processFinish(contextFromInputPin);
                                                                          }
                                                                   });
                                                                }
                                                                //表示pin验证失败
                                                                @Override
                                                                public void callBackFail(Context context,InputPinActivityCallBackResultVo resultVo) {
                                                                }
                                                            });
                                                        } else {
                                                            // A PIN that is supplied is checked locally first; a
                                                            // result code other than "0" is returned to the
                                                            // caller as it is, and no update request is sent.
                                                            NetResultVo netResultVo = checkPin(pin);
                                                            if ("0".equals(netResultVo.getResultCode())) {
                                                                LogHelper.e("用户信息变更传pin", "-----进入用信息变更--->>>2");
                                                                externalITFService.updateCertUserInfo(user, businessCode, businessUserID, startDate, endDate, pin,result.getAlgFlag(),result.getCAFlag(),result.getPubKeyType(),certFlag,result.getUserName() ,new ExternalITFServiceNormalImpl.NetResult() {
                                                                     @Override
                                                                     public void getSuccessResult(NetResultVo result) {
                                                                     processFinish(context);
                                                                     if ("1001".equals(certFlag)) {
                                                                     // 保存pfx证书到本地
                                                                     externalITFService.savePfxCert(result.getCertID(), result.getSignCert(), result.getEncCert(), result.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
				                                                     @Override
				                                                     public void getSuccessResult(NetResultVo result) {
			  														 }
			  														 @Override
			  														 public void getFailResult(NetResultVo result) {}
			  														 });
			  														 result.setCertID(null);
			  														 result.setPfxCertPin(null);
			  														 result.setSignCert(null);
			  														 result.setEncCert(null);
			  														 resultForShieldInterface.callback(result);
		                                                                     } else {
		                                                                      viewService.showReviewActivity(context, new ReviewActivityInterface() {
				                                                              @Override
				                                                              public void reviewActivityCallBack() {
					                                                          resultForShieldInterface.callback(result);
					                                                          processFinish(context);
				                                                              }
		                                                                      });
		                                                                      }
		                                                                      }
		                                                                

		                                                                      @Override
		                                                                      public void getFailResult(NetResultVo result) {
		                                                                        resultForShieldInterface.callback(result);
		                                                                        processFinish(context);
		                                                                      }
		                                                          		});
                                                            } else {
                                                                resultForShieldInterface.callback(netResultVo);
                                                                processFinish(context);
                                                            }
                                                        }
                                                    }
												} catch (Exception ex) {
													LogHelper.e("-----证书解析失败--->>", ex.toString());
													ex.printStackTrace();
													NetResultVo netResultVo = returnResult("系统异常", "-4");
													resultForShieldInterface.callback(netResultVo);
													processFinish(context);
												}
											}

											@Override
											public void getFailResult(NetResultVo result) {
												resultForShieldInterface.callback(result);
												processFinish(context);
											}
								        });
									}

									@Override
									public void getFailResult(NetResultVo result) {
										resultForShieldInterface.callback(result);
										processFinish(context);
									}
								});
							}

							@Override
							public void getFailResult(NetResultVo result) {
								resultForShieldInterface.callback(result);
								processFinish(context);
							}
						});
					}

					@Override
					public void getFailResult(NetResultVo result) {
						resultForShieldInterface.callback(result);
						processFinish(context);
					}
				});
			}

			@Override
			public void getFailResult(NetResultVo result) {
				resultForShieldInterface.callback(result);
				processFinish(context);
			}
		});
	}
}
