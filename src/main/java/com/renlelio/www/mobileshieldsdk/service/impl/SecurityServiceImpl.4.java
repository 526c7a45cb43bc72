package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.util.Base64;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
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

/**
 * 安全功能实现类
 */
public class SecurityServiceImpl implements SecurityService{
	private String TAG = "SecurityServiceImpl";
	private SecuritySDKService securitySDKService;//安全功能接口
	private ViewService viewService;//视图接口
	private ExternalITFService externalITFService;//外联服务接口
	private static Context context;//上下文对象

	//通讯基本信息
	public static String AlgFlag = "";//算法标识
	public static String CAFlag = "";//CA标识
	public static String PubKeyType = "";//公钥类型
	public static String appId = "";//应用标识
	
	private static SecurePreOperate securePreOperate = null;//存值操作对象
	
	private String businessUserID;

	private String operateFlag;
	private String applyNum;
	
	private String businessCode;
	
	//数字信封对称密钥（字符串形式）
	private String sig;
	
	private byte[] symkey;
	private NetResultVo netResult;
	
	//数字信封所用证书（Base64）
	private String cert;
	
	private byte[] input, pkcs7Envelope;
	private int encryKeyAlgorithm, contentEncryAlgorithm;
	
	/**
	 * 根据证书及申请、更新流水号状态，校验pin码后执行加解密或数字信封操作
	 */
	private void asypart(int flag, final ResultForShieldInterface cInterface,String string){
		// This local cert only decides whether a certificate exists; the envelope at line 74 is
		// built from the field this.cert, which this local hides inside the method.
		String cert = securitySDKService.getCert(Variables.appId, 0,businessUserID);//判断证书是否存在
		
		// The apply serial and the update serial are stored under businessUserID plus the suffix
		// "ApplyNum" or "ApplyNumUpdate". The download callbacks clear these same keys, so any
		// change to the suffixes must be made in both places.
		applyNum = securePreOperate.getApplyNum(businessUserID+"ApplyNum");//申请证书外联序列号
		String Temp2 = securePreOperate.getApplyNum(businessUserID+"ApplyNumUpdate");//是否存在更新证书外联序列号

		// With a certificate present, flag 1 encrypts at once without any PIN check. Flag 3 builds
		// an envelope, flag 4 opens one, and every other flag goes to the decrypt branch below.
		if (cert != null && !"".equals(cert)) {
			if(flag == 1){//加密
				LogHelper.e("---------->>", "证书正常");
				encrypt(context, 1, cInterface);
			}else if(flag == 3){//封装数字信封
				LogHelper.e("---------->>", "证书正常");
				LogHelper.e("---------->>", "开始封装数字信封");
				LogHelper.e("-----证书----->>", "开始封装数字信封" + this.cert);
				// The field cert holds Base64 text, so it is decoded to DER bytes before it goes
				// to the envelope call.
				byte[] certBytes = Base64.decode(this.cert.getBytes(), Base64.NO_WRAP);
				// A fresh symmetric key is made for each envelope. Its string form is kept in sig,
				// and its bytes in the platform default charset become the content key.
				sig = EncryptionUtil.getAutoCreateAESKey();
				symkey = sig.getBytes();
				LogHelper.e("-----秘钥byte----->>", "开始封装数字信封" + symkey);
				LogHelper.e("-----对称全部入参1----->>", "开始封装数字信封" + contentEncryAlgorithm);
				LogHelper.e("-----非对称全部入参8----->>", "开始封装数字信封" + encryKeyAlgorithm);
				byte[] envelopedData;
				// The CA flag is read from Variables here, not from the static CAFlag of this
				// class. "SDCA00" selects the Q7 builder and any other value selects the P7
				// builder.
				if(Variables.CAFlag.equals("SDCA00")){
					envelopedData = securitySDKService.MakeQ7EnvelopedData(encryKeyAlgorithm, certBytes, contentEncryAlgorithm, symkey, input);
				}else{
					envelopedData = securitySDKService.MakeP7EnvelopedData(encryKeyAlgorithm, certBytes, contentEncryAlgorithm, symkey, input);
				}
				// A null result is the only failure signal from the builder. The caller gets -18,
				// the dialog closes, the failure is logged, and the method returns before the
				// success path runs.
				if(envelopedData == null){
					netResult.setResultCode("-18");
					netResult.setResultDesc("封装数字信封失败");
					cInterface.callback(netResult);
					processFinish(context);
					ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", "CertX509", "null", "封装p7数字信封失败");
					return;
				}
				// The shared netResult field is changed in place and then handed to the callback.
				// Values left in it by earlier calls remain unless they are overwritten here.
				netResult.setResultCode("0");
				netResult.setResultDesc("成功");
				netResult.setEnvelopedData(envelopedData);
				cInterface.callback(netResult);
				processFinish(context);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", Base64.encodeToString(envelopedData, Base64.NO_WRAP), Base64.encodeToString(envelopedData, Base64.NO_WRAP), "封装p7数字信封成功");
			}else if(flag == 4){//拆数字信封
				LogHelper.e("---------->>>", "拆数字信封");
				LogHelper.e("------更新证书流水号---->>>", applyNum+"");
				// When an update serial exists, the updated certificate is requested with the same
				// PIN, and the envelope is opened with the certificate that is currently present.
				if(Temp2 != null && !"".equals(Temp2)){//如果有更新证书流水号
					// An empty string means no PIN is cached, so the user is sent to the PIN page.
					// Any other value is taken as an encrypted cached PIN.
					if("".equals(string)){//如果缓冲区pin码没有值
						// operateFlag and applyNum must be set before the download starts. The
						// download reads applyNum, and its callback reads operateFlag to decide
						// which serial key to clear.
						operateFlag = "update";
						applyNum = Temp2;
						
						//跳转到输入pin码页面
						securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
						// The progress dialog is closed while the PIN page is shown and is
						// reopened after a PIN comes back.
						dismissRoundProcessDialog(context);
						viewService.showInputPinActivity(context, new InputPinActivityInterface() {
							
							@Override
							public void callBackSucess(Context context, InputPinActivityCallBackResultVo netResult) {
								if("0".equals(netResult.getResultCode())){
									
									// The download runs asynchronously, and the envelope is parsed
									// right after it starts without waiting for the result. A
									// failed download does nothing, because getFailResult is
									// empty.
									externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, netResult.getPin(), new ExternalITFServiceNormalImpl.NetResult() {
										
										@Override
										public void getSuccessResult(NetResultVo netResult) {
											LogHelper.e("-------异步下载证书结果码-->>", netResult.getResultCode());
											LogHelper.e("-------异步下载证书结果描述-->>", netResult.getResultDesc());
											if("0".equals(netResult.getResultCode())){
												// operateFlag is read when the callback fires, not
												// when the download was requested. A later call that
												// changes the field therefore changes which serial
												// key is cleared here.
												if("update".equals(operateFlag)){
													//清除流水号
													securePreOperate.setApplyNum(businessUserID+"ApplyNumUpdate", "");
												}else{
													//清除流水号
													securePreOperate.setApplyNum(businessUserID+"ApplyNum", "");
												}
												
												//证书同步
												externalITFService.savePfxCert(netResult.getCertID(), netResult.getSignCert(), netResult.getEncCert(), netResult.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
													
													@Override
													public void getSuccessResult(NetResultVo netResult) {
														LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", netResult.getResultCode()  + "--" + netResult.getResultDesc());
													}
													
													@Override
													public void getFailResult(NetResultVo netResult) {
														LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", netResult.getResultCode() + "--" + netResult.getResultDesc());
													}
												});
											}
										}
										
										@Override
										public void getFailResult(NetResultVo netResult) {}
									});
									
									showNonTextRoundProcessDialog(context);
									ParseP7EnvelopedData(pkcs7Envelope, netResult.getPin(), cInterface);
								}else{
									// A non-zero code from the PIN page is passed through to the
									// caller unchanged.
									NetResultVo netResults = returnResultasy(flag, netResult.getResultDesc(), netResult.getResultCode(), null);
									cInterface.callback(netResults);
									// The parameter context hides the static field here, so the
									// static field is named explicitly.
									processFinish(SecurityServiceImpl.context);
								}
							}
							
							@Override
							public void callBackFail(Context context, InputPinActivityCallBackResultVo netResult) {}
						});
					}else{//如果缓冲区pin码有值，进行pin码校验
						// The cached PIN is decrypted before it is checked. checkPin returns "0"
						// for a correct PIN.
						String pinValue = securePreOperate.decrypt(string);
						if("0".equals(checkPin(pinValue))){//pin码正确
							operateFlag = "update";
							applyNum = Temp2;
							
							//异步下载证书
							externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, pinValue, new ExternalITFServiceNormalImpl.NetResult() {
								
								@Override
								public void getSuccessResult(NetResultVo netResult) {
									LogHelper.e("-------异步下载证书结果码-->>", netResult.getResultCode());
									LogHelper.e("-------异步下载证书结果描述-->>", netResult.getResultDesc());
									if("0".equals(netResult.getResultCode())){
										if("update".equals(operateFlag)){
											//清除流水号
											securePreOperate.setApplyNum(businessUserID+"ApplyNumUpdate", "");
										}else{
											//清除流水号
											securePreOperate.setApplyNum(businessUserID+"ApplyNum", "");
										}
										
										//证书同步
										externalITFService.savePfxCert(netResult.getCertID(), netResult.getSignCert(), netResult.getEncCert(), netResult.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
											
											@Override
											public void getSuccessResult(NetResultVo netResult) {
												LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", netResult.getResultCode()  + "--" + netResult.getResultDesc());
											}
											
											@Override
											public void getFailResult(NetResultVo netResult) {
												LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", netResult.getResultCode() + "--" + netResult.getResultDesc());
											}
										});
									}
								}
								
								@Override
								public void getFailResult(NetResultVo netResult) {}
							});
							ParseP7EnvelopedData(pkcs7Envelope, pinValue, cInterface);
						}else{//pin码错误
							// In the envelope branch a locked PIN is not told apart from a wrong
							// one, and both are reported as -20.
							cInterface.callback(returnResultasy(flag, "pin码错误", "-20", null));
							processFinish(context);
						}
					}
				}else{//如果没有更新证书流水号
					// operateFlag is cleared so that a value left over from an earlier call does
					// not reach later download callbacks.
					operateFlag = "";
					if("".equals(string)){//如果缓冲区pin码没有值
						LogHelper.e(TAG, "非对称解密，跳转输Pin页面>>");
						
						//跳转到输入pin码页面
						securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
						dismissRoundProcessDialog(context);
						viewService.showInputPinActivity(context, new InputPinActivityInterface() {
							
							@Override
							public void callBackSucess(Context context, InputPinActivityCallBackResultVo netResult) {
								if("0".equals(netResult.getResultCode())){
									showNonTextRoundProcessDialog(context);
									ParseP7EnvelopedData(pkcs7Envelope, netResult.getPin(), cInterface);
								}else{
									NetResultVo netResults = returnResultasy(flag, netResult.getResultDesc(), netResult.getResultCode(), null);
									cInterface.callback(netResults);
									processFinish(SecurityServiceImpl.context);
								}
							}
							
							@Override
							public void callBackFail(Context context, InputPinActivityCallBackResultVo netResult) {}
						});
					}else{//如果缓冲区pin码有值，进行pin码校验
						String pinValue = securePreOperate.decrypt(string);
						if("0".equals(checkPin(pinValue))){//pin码正确
							ParseP7EnvelopedData(pkcs7Envelope, pinValue, cInterface);
						}else{//pin码错误
							LogHelper.e(TAG, "非对称解密，验Pin结果3--->>" + flag);
							cInterface.callback(returnResultasy(flag, "pin码错误", "-20", null));
							processFinish(context);
						}
					}
				}
			}else{
				// Every flag other than 1, 3 and 4 comes here. Only flags 1 and 2 do anything
				// after the update download, and flag 1 never reaches this branch because it is
				// handled earlier.
				LogHelper.e("------更新证书流水号---->>>", applyNum+"");
				if(Temp2 != null && !"".equals(Temp2)){//如果有更新证书流水号
					
					//判断是否需要输入pin码
					if("".equals(string)){//如果缓冲区pin码没有值
						operateFlag = "update";
						applyNum = Temp2;
						
						//跳转到输入pin码页面
						securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
						dismissRoundProcessDialog(context);
						viewService.showInputPinActivity(context, new InputPinActivityInterface() {
							
							@Override
							public void callBackSucess(Context context, InputPinActivityCallBackResultVo netResult) {
								
								if("0".equals(netResult.getResultCode())){
									
									externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, netResult.getPin(), new ExternalITFServiceNormalImpl.NetResult() {
										
										@Override
										public void getSuccessResult(NetResultVo netResult) {
											LogHelper.e("-------异步下载证书结果码-->>", netResult.getResultCode());
											LogHelper.e("-------异步下载证书结果描述-->>", netResult.getResultDesc());
											if("0".equals(netResult.getResultCode())){
												if("update".equals(operateFlag)){
													//清除流水号
													securePreOperate.setApplyNum(businessUserID+"ApplyNumUpdate", "");
												}else{
													//清除流水号
													securePreOperate.setApplyNum(businessUserID+"ApplyNum", "");
												}
												
												//证书同步
												externalITFService.savePfxCert(netResult.getCertID(), netResult.getSignCert(), netResult.getEncCert(), netResult.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
													
													@Override
													public void getSuccessResult(NetResultVo netResult) {
														LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", netResult.getResultCode()  + "--" + netResult.getResultDesc());
													}
													
													@Override
													public void getFailResult(NetResultVo netResult) {
														LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", netResult.getResultCode() + "--" + netResult.getResultDesc());
													}
												});
											}
										}
										
										@Override
										public void getFailResult(NetResultVo netResult) {}
									});
									
									showNonTextRoundProcessDialog(context);
									if(flag == 1){//加密
										encrypt(context, 1, cInterface);
									}else if(flag == 2){//解密
										decrypt(context, netResult.getPin(), 2, cInterface);
									}
								}else{
									NetResultVo netResults = returnResultasy(flag, netResult.getResultDesc(), netResult.getResultCode(), null);
									cInterface.callback(netResults);
									processFinish(SecurityServiceImpl.context);
								}
							}
							
							@Override
							public void callBackFail(Context context, InputPinActivityCallBackResultVo netResult) {}
						});					
					}else{//如果缓冲区pin码有值，进行pin码校验，校验成功则取出缓冲区值，进行业务操作
						
						String pinValue = securePreOperate.decrypt(string);
						String pinResult = checkPin(pinValue);//判断pin码是否正确
						if("0".equals(pinResult)){//pin码正确
							operateFlag = "update";
							applyNum = Temp2;
							
							//异步下载证书-----------------------------------
							externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, pinValue, new ExternalITFServiceNormalImpl.NetResult() {
								
								@Override
								public void getSuccessResult(NetResultVo netResult) {
									LogHelper.e("-------异步下载证书结果码-->>", netResult.getResultCode());
									LogHelper.e("-------异步下载证书结果描述-->>", netResult.getResultDesc());
									if("0".equals(netResult.getResultCode())){
										if("update".equals(operateFlag)){
											//清除流水号
											securePreOperate.setApplyNum(businessUserID+"ApplyNumUpdate", "");
										}else{
											//清除流水号
											securePreOperate.setApplyNum(businessUserID+"ApplyNum", "");
										}

										//证书同步
										externalITFService.savePfxCert(netResult.getCertID(), netResult.getSignCert(), netResult.getEncCert(), netResult.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
											
											@Override
											public void getSuccessResult(NetResultVo netResult) {
												LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", netResult.getResultCode()  + "--" + netResult.getResultDesc());
											}
											
											@Override
											public void getFailResult(NetResultVo netResult) {
												LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", netResult.getResultCode() + "--" + netResult.getResultDesc());
											}
										});
									}
								}
								
								@Override
								public void getFailResult(NetResultVo netResult) {}
							});
								
							if(flag == 1){//加密
								encrypt(context, 1, cInterface);
							}else if(flag == 2){//解密
								decrypt(context, pinValue, 2, cInterface);
							}
							
						}else if("pin已锁".equals(pinResult)){//pin已锁
							NetResultVo netResults = returnResultasy(flag, "pin码已锁", "-23", null);
							cInterface.callback(netResults);
							processFinish(context);
						}else{//pin错误
							NetResultVo netResults = returnResultasy(flag, "pin码错误", "-20", null);
							cInterface.callback(netResults);
							processFinish(context);
						}
					}
				}else{//如果没有更新证书流水号
					
					operateFlag = "";
					
					//判断是否需要输入pin码
					if("".equals(string)){//如果缓冲区pin码没有值
						LogHelper.e(TAG, "非对称解密，跳转输Pin页面---->>无缓存");
						
						//跳转到输入pin码页面
						securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
						dismissRoundProcessDialog(context);
						// Without an update serial, a PIN from the page goes straight to decrypt
						// for every flag that reaches this branch.
						viewService.showInputPinActivity(context, new InputPinActivityInterface() {
							
							@Override
							public void callBackSucess(Context context, InputPinActivityCallBackResultVo netResult) {
								if("0".equals(netResult.getResultCode())){
									showNonTextRoundProcessDialog(context);
									decrypt(context, netResult.getPin(), 2, cInterface);
								}else{
									NetResultVo netResults = returnResultasy(flag, netResult.getResultDesc(), netResult.getResultCode(), null);
									cInterface.callback(netResults);
									processFinish(SecurityServiceImpl.context);
								}
							}
							
							@Override
							public void callBackFail(Context context, InputPinActivityCallBackResultVo netResult) {}
						});
					}else{//如果缓冲区pin码有值，进行pin码校验，校验成功则取出缓冲区值，进行业务操作
						LogHelper.e(TAG, "非对称解密，跳转输Pin页面---->>有缓存");
						String pinValue = securePreOperate.decrypt(string);
						
						String pinResult = checkPin(pinValue);//判断pin码是否正确
						if("0".equals(pinResult)){//pin码正确
							decrypt(context, pinValue, 2, cInterface);
						}else if("pin已锁".equals(pinResult)){//pin已锁
							NetResultVo netResults = returnResultasy(flag, "pin码已锁", "-23", null);
							cInterface.callback(netResults);
							processFinish(context);
						}else{//pin码错误
							NetResultVo netResults = returnResultasy(flag, "pin码错误", "-20", null);
							cInterface.callback(netResults);
							processFinish(context);
						}
					}
				}
			}
		}else{//判断是否申请或更新证书
			
			LogHelper.e("------申请证书流水号---->>>", applyNum+"");
			// When no certificate is present, the apply serial takes priority over the update
			// serial. applyNum becomes Temp2 only when there is no apply serial.
			if (this.applyNum != null && !this.applyNum.trim().equals("")) {//申请
				operateFlag = "apply";//申请
			} else if (Temp2 != null && !Temp2.trim().equals("")) {//更新
				applyNum = Temp2;
				operateFlag = "update";//更新
			} else {//不存在
				operateFlag = "";//证书不存在
			}
					
			// With neither serial present there is nothing to download, so the caller gets -6 and
			// no PIN is requested.
			if (!"apply".equals(operateFlag) && !"update".equals(operateFlag)) {//不存在申请或更新证书流水号
				operateFlag = "";
				cInterface.callback(returnResultasy(flag, "证书不存在", "-6", null));
				processFinish(context);
			} else if("".equals(string)){//如果缓冲区pin码没有值
				
				//跳转到输入pin码页面
				securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
				dismissRoundProcessDialog(context);
				viewService.showInputPinActivity(context, new InputPinActivityInterface() {
					
					@Override
					public void callBackSucess(Context context, InputPinActivityCallBackResultVo netResult) {
						if("0".equals(netResult.getResultCode())){
							
							securePreOperate.getCertFlag(businessUserID + "CertFlag");
									
							// Here encrypt or decrypt starts as soon as the download request is
							// sent, without waiting for the certificate to arrive.
							externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType,
									netResult.getPin(), new ExternalITFServiceNormalImpl.NetResult() {
										
										@Override
										public void getSuccessResult(NetResultVo netResult) {
											LogHelper.e("-------异步下载证书结果码-->>", netResult.getResultCode());
											LogHelper.e("-------异步下载证书结果描述-->>", netResult.getResultDesc());
											if("0".equals(netResult.getResultCode())){
												// Any flag other than "update", which in this branch
												// means "apply", clears the apply serial key.
												if("update".equals(operateFlag)){
													//清除流水号
													securePreOperate.setApplyNum(businessUserID+"ApplyNumUpdate", "");
												}else{
													//清除流水号
													securePreOperate.setApplyNum(businessUserID+"ApplyNum", "");
												}
												//证书同步
												externalITFService.savePfxCert(netResult.getCertID(), netResult.getSignCert(), netResult.getEncCert(), netResult.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
													
													@Override
													public void getSuccessResult(NetResultVo netResult) {
														LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", netResult.getResultCode()  + "--" + netResult.getResultDesc());
													}
													
													@Override
													public void getFailResult(NetResultVo netResult) {
														LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", netResult.getResultCode() + "--" + netResult.getResultDesc());
													}
												});
											}
										}
										
										@Override
										public void getFailResult(NetResultVo netResult) {}
									});
							
							showNonTextRoundProcessDialog(context);
							if(flag == 1){
								encrypt(context, 1, cInterface);
							}else if(flag == 2){
								decrypt(context, netResult.getPin(), 2, cInterface);
							}
						}else{
							NetResultVo netResults = returnResultasy(flag, netResult.getResultDesc(), netResult.getResultCode(), null);
							cInterface.callback(netResults);
							processFinish(SecurityServiceImpl.context);
						}
					}
					
					@Override
					public void callBackFail(Context context, InputPinActivityCallBackResultVo netResult) {}
				});
			}else{//如果缓冲区pin码有值，进行pin码校验，校验成功则取出缓冲区值，进行业务操作
				// The cached PIN is checked locally before any download is started, so a wrong or
				// locked PIN never reaches the network.
				String pinValue = securePreOperate.decrypt(string);
				String pinResult = checkPin(pinValue);//判断pin码是否正确
				if("0".equals(pinResult)){//pin码正确
					externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, pinValue, new ExternalITFServiceNormalImpl.NetResult() {
						
						@Override
						public void getSuccessResult(NetResultVo netResult) {
							LogHelper.e("-------异步下载证书结果码-->>", netResult.getResultCode());
							LogHelper.e("-------异步下载证书结果描述-->>", netResult.getResultDesc());
							if("0".equals(netResult.getResultCode())){
								
								if("update".equals(operateFlag)){
									//清除流水号
									securePreOperate.setApplyNum(businessUserID+"ApplyNumUpdate", "");
								}else{
									//清除流水号
									securePreOperate.setApplyNum(businessUserID+"ApplyNum", "");
								}
								
								//证书同步
								externalITFService.savePfxCert(netResult.getCertID(), netResult.getSignCert(), netResult.getEncCert(), netResult.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
									
									@Override
									public void getSuccessResult(NetResultVo netResult) {
										LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", netResult.getResultCode()  + "--" + netResult.getResultDesc());
									}
									
									@Override
									public void getFailResult(NetResultVo netResult) {
										LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>", netResult.getResultCode() + "--" + netResult.getResultDesc());
									}
								});
							}
						}
						
						@Override
						public void getFailResult(NetResultVo netResult) {}
					});
					
					if(flag == 1){//加密
						encrypt(context, 1, cInterface);
					}else if(flag == 2){//解密
						decrypt(context, pinValue, 2, cInterface);
					}
				}else if("pin已锁".equals(pinResult)){//pin已锁
					// These replies reuse the shared netResult field instead of building a new
					// result with returnResultasy.
					netResult.setResultCode("-23");
					netResult.setResultDesc("pin码已锁");
					cInterface.callback(netResult);
					processFinish(context);
				}else{//pin错误
					netResult.setResultCode("-20");
					netResult.setResultDesc("pin码错误");
					cInterface.callback(netResult);
					processFinish(context);
				}
			}
		}
	}
}
