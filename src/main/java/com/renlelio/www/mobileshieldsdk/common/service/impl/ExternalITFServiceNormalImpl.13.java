package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.activity.ReviewDialogActivity;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ExtendCertDateResult;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/*********
 * 外部接口类的实现
 *
 *********/
public class ExternalITFServiceNormalImpl implements ExternalITFService {
	private static Context context;
	private String url;
	private String EncrptCert = "";
	private String EncKeyType = "";
	private String SignCert = "";
	private static SecuritySDKService sdkImpl;
	private static NetResultVo result;
	private static NetResult handlerNetResult;
	private String CipherEquipmentID;
	private static SecurePreOperate securePreOperate;
	private String InParamForRecordLog;
	private String OutParamForRecordLog;
	public interface NetResult {
		void getSuccessResult(NetResultVo result);

		void getFailResult(NetResultVo result);
	}
	@Override
	public void extendCertMethod(final String BusinessCode, final String businessUserID,
								 final String pin,
								 String startDate, String endDate, final String realTimeFlag, final int
										 AlgFlag, final String CAFlag, final NetResult netResult) {
		handlerNetResult = netResult;

		// 获取签名证书信息
		String signCert = sdkImpl.getCert(Variables.appId, 0,businessUserID);
		final String SignCertSn = sdkImpl.analysisCert(signCert.getBytes()).getCertSN();

		// 获取加密证书信息
		String encryCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
		final String EncCertSn = sdkImpl.analysisCert(encryCert.getBytes()).getCertSN();

		LogHelper.e("------证书延期接口调用 签名证书序列号---->>",SignCertSn);
		LogHelper.e("------证书延期接口调用 加密证书序列号---->>",EncCertSn);
		LogHelper.e("----证书延期接口调用 序列号原文-->>",SignCertSn+EncCertSn+BusinessCode+securePreOperate.getPlatCode(businessUserID+"platFormId")+businessUserID);

		byte[] signData = "signature".getBytes();
		LogHelper.e("----证书延期接口调用 序列号签名值---->>",new String(Base64.encode(signData, Base64.DEFAULT)));
		if (signData==null) {
			LogHelper.e("---证书延期接口调用 异常-->>","证书序列号签名失败");
			result.setResultCode("-4");
			result.setResultDesc("系统异常（证书延期签名）");
			netResult.getFailResult(result);
		}else {
			LogHelper.e("---证书延期接口调用-->>","开始调用证书延期接口>>");
			final JsonObject paramObj = new JsonObject();
			paramObj.addProperty("SignCertSn",SignCertSn);
			paramObj.addProperty("EncCertSn",EncCertSn);
			paramObj.addProperty("BusinessCode",BusinessCode);
			paramObj.addProperty("PlatformId",securePreOperate.getPlatCode(businessUserID+"platFormId"));
			paramObj.addProperty("BusiUserCode",businessUserID);
			if (!startDate.equals("")) {
				paramObj.addProperty("StartDate",startDate);
			}
			if (!endDate.equals("")) {
				paramObj.addProperty("EndDate",endDate);
			}
			paramObj.addProperty("Signature",new String(Base64.encode(signData, Base64.DEFAULT)));

			EncryptionUtil.getAutoCreateAESKey();
			/**
			 * 调用证书延期接口地址
			 */
			if("1001".equals(realTimeFlag)){
				url = "/services/certDateExtend.action";
			}else{
				url = "/services/certDateExtendSyn.action";
			}

			LogHelper.e("------------url---》", url);
			InParamForRecordLog = paramObj.toString();
			OkHttpUtils
					.post()
					.url(ConstantPartOfURL.base_url+url)
					.addParams(
							"inputJson",
							new String(Base64.encode(paramObj.toString().getBytes(), Base64.NO_WRAP)))
					.build()
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							LogHelper.e("---证书延期接口调用 异常-->>",e.toString());
							result.setResultCode("-4");
							result.setResultDesc("系统异常（网络异常）");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", paramObj.toString(), e+"", "系统异常（网络异常）");
						}

						@Override
						public void onResponse(String response, int id) {
							LogHelper.e("--结果-->",response);
							byte[] outdatastr = null;
							try {
								outdatastr = Base64.decode(response, Base64.DEFAULT);
							} catch (Exception e) {
								result.setResultCode("-4");
								result.setResultDesc("系统异常（json解析异常）");
								netResult.getFailResult(result);
							}
							if (outdatastr==null) {

								result.setResultCode("-4");
								result.setResultDesc("系统异常(回调数据为空)");
								netResult.getFailResult(result);
							}else{
								LogHelper.e("---证书延期结>>",new String(outdatastr)+"-->");
								Gson gson = new Gson();
								ExtendCertDateResult extendResult = gson.fromJson(new String(outdatastr),ExtendCertDateResult.class);
								OutParamForRecordLog = new String(outdatastr);
								// 服务器端返回结果状态码
								String resultCode = extendResult.getResultCode();
								// 服务器端返回结果描述
								String Flag = extendResult.getResultDesc();
								LogHelper.e("-----Flag-->>",resultCode);
								LogHelper.e("-----Flag-->>",Flag);
								SignCert = extendResult.getSignCert();
								EncrptCert = extendResult.getEncCert();

								if ("0000".equals(resultCode)) {
									LogHelper.e("-----Flag-->>",realTimeFlag);
									securePreOperate.setCertFlag(businessUserID+"CertFlag",realTimeFlag);
									if("1001".equals(realTimeFlag)){
										if(CAFlag.equals("JXCA00")){
											int retcode = sdkImpl.importCertInfo_JX(Variables.appId, Variables.CipherEquipmentID, businessUserID, SignCert, EncrptCert);

											if (retcode==0) {

												result.setResultDesc("证书延期成功");
												result.setResultCode("0");
												result.setSignCert(sdkImpl.getCert(Variables.appId, 0, businessUserID));
												result.setEncCert(sdkImpl.getCert(Variables.appId, 1, businessUserID));
												result.setCertID(extendResult.getCertId());
												netResult.getSuccessResult(result);
												recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", InParamForRecordLog, OutParamForRecordLog, "证书延期成功");
											}else{
												result.setResultDesc("系统异常（证书延期）");
												result.setResultCode("-4");
												netResult.getFailResult(result);
												recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书延期失败");
											}
										}else {
											int retcode = sdkImpl.importCertInfoWithoutKey(Variables.appId, Variables.CipherEquipmentID, businessUserID, SignCert, EncrptCert);

											if (retcode==0) {

												result.setResultDesc("证书延期成功");
												result.setResultCode("0");
												result.setSignCert(SignCert);
												result.setEncCert(EncrptCert);
												result.setCertID(extendResult.getCertId());
												netResult.getSuccessResult(result);
												recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", InParamForRecordLog, OutParamForRecordLog, "证书延期成功");
											}else{
												result.setResultDesc("系统异常（证书延期）");
												result.setResultCode("-4");
												netResult.getFailResult(result);
												recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书延期失败");
											}
										}

									}else{

										final String applyNum = extendResult.getApplyNum();// 获取服务器端返回的申请流水号。
										extendResult.getEncPubKey();
										extendResult.getEncPriKey();
										final String EncKeyType = extendResult.getEncKeyType();// 获取密钥类型。

										LogHelper.e("applyNum",applyNum+"");
										// 将申请流水号存储到本地
										LogHelper.e("-----平台账号---1---->>",securePreOperate.getPlatCode(businessUserID+"platFormId"));
										securePreOperate.setApplyNum(businessUserID+"ApplyNumUpdate", applyNum);
										// 从本地获取申请流水号。
										final String ApplyNumUpdate = securePreOperate.getApplyNum(businessUserID+"ApplyNumUpdate");
										LogHelper.e("-----平台账号---2---->>",securePreOperate.getPlatCode(businessUserID+"platFormId"));

										LogHelper.e("非实时更新applyNum",ApplyNumUpdate+"");
										if (ApplyNumUpdate.isEmpty()) {
											result.setResultCode("-4");
											result.setResultDesc("系统异常(更新流水号为空)");
											netResult.getFailResult(result);
										}else {
											if (!"01".equals(AlgFlag)) {
												"02".equals(AlgFlag);
											}

											new Thread(new Runnable() {

												@Override
												public void run() {
													ExternalITFServiceNormalImpl.getInstance().downLoadCert(BusinessCode,businessUserID,ApplyNumUpdate, AlgFlag + "", CAFlag, EncKeyType,pin, new NetResult() {
														@Override
														public void getSuccessResult(NetResultVo netResult) {
															// 异步下载证书成功回调
															LogHelper.e("-------异步下载证书结果码-->>",netResult.getResultCode());
															LogHelper.e("-------异步下载证书结果描述-->>",netResult.getResultDesc());

															//发送成功后删除之前的流水号。
															securePreOperate.setApplyNum(businessUserID+"ApplyNumUpdate", "");
														}

														@Override
														public void getFailResult(NetResultVo netResult) {
															// 异步下载证书失败回调
															LogHelper.e("-------异步下载证书结果码-->>",netResult.getResultCode());
															LogHelper.e("-------异步下载证书结果描述-->>",netResult.getResultDesc());
														}
													});
												}
											}).start();

											Intent intent = new Intent(context,ReviewDialogActivity.class);
											intent.putExtra("fromFlag", "updateCert");
											context.startActivity(intent);
										}

									}

								}else if("2024".equals(resultCode)){
									result.setResultDesc("证书已冻结");
									result.setResultCode("-12");
									netResult.getFailResult(result);
									recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", outdatastr.toString(), new String(Flag), "系统异常（证书已冻结）");
								}else if("2025".equals(resultCode)){
									result.setResultDesc("证书已吊销");
									result.setResultCode("-11");
									netResult.getFailResult(result);
									recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", outdatastr.toString(), new String(Flag), "系统异常（证书已吊销）");
								}else if("2026".equals(resultCode)){
									result.setResultDesc("证书已作废");
									result.setResultCode("-11");
									netResult.getFailResult(result);
									recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", outdatastr.toString(), new String(Flag), "系统异常（证书已做废）");
								}else if("2004".equals(resultCode)){
									result.setResultCode("-4");
									result.setResultDesc("用户状态异常(证书延期)");
									netResult.getFailResult(result);
									recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", outdatastr.toString(), new String(outdatastr), "用户状态异常(证书延期)");
								}else if("1015".equals(resultCode)){
									result.setResultCode("-4");
									result.setResultDesc("系统异常（安全服务不可用）");
									netResult.getFailResult(result);
									recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", outdatastr.toString(), new String(outdatastr), "系统异常（安全服务不可用）");
								}else if("7777".equals(resultCode)){
									result.setResultCode("-24");
									result.setResultDesc("系统内部网络异常");
									netResult.getFailResult(result);
									recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", outdatastr.toString(), response, "系统内部网络异常");
								}else {
									result.setResultCode("-4");
									result.setResultDesc("系统异常（证书延期）");
									netResult.getFailResult(result);
									recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", outdatastr.toString(), new String(outdatastr), "系统异常（证书延期）");
								}
							}

						}
					});

		}

	}
}
