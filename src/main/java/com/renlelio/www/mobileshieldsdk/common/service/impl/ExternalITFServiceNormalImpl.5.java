package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.util.Base64;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonSyntaxException;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.BusQueryResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.util.CertTimeCheck;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class ExternalITFServiceNormalImpl implements ExternalITFService {
	private String url;
	private BusQueryResultVo busQueryResultVo;
	/**
	 * result, securePreOperate and context are static and shared by every instance and every
	 * request. Concurrent queries write into the same NetResultVo, so a callback may see fields
	 * set by another request. None of them is assigned in this class, so each must be set before a
	 * query runs.
	 */
	private static NetResultVo result;
	private static SecurePreOperate securePreOperate;
	private static Context context;

	/**
	 * [业务资料查询]
	 *
	 * @param businessCode 业务编号
	 * @param netResult    返回数据
	 */
	@Override
	public void busQuery(String businessCode, final NetResult netResult) {
		final JsonObject json = new JsonObject();
		json.addProperty("BusinessCode", businessCode);
		OkHttpUtils.post()
				.url(ConstantPartOfURL.base_url + "/services/busQuery.action")
				.addParams("inputJson", new String(Base64.encode(json.toString().getBytes(), Base64.NO_WRAP)))
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						// Network errors and timeouts fail with -4. The request JSON is written to
						// the user log with an empty response.
						result.setResultCode("-4");
						result.setResultDesc("系统异常(超时)");
						netResult.getFailResult(result);
						LogHelper.e("--异常-->", e + "");
						recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), "", " 业务资料查询接口请求发送失败");
					}

					@Override
					public void onResponse(String response, int id) {
						LogHelper.e("", "进入了");
						// This local byte array hides the static field result, so the NetResultVo
						// is reached below as ExternalITFServiceNormalImpl.result.
						byte[] result = Base64.decode(response, Base64.DEFAULT);

						LogHelper.e("---业务资料结果-->>", new String(result) + "-->");
						try {
							Gson gson = new Gson();
							// The parsed response goes into the instance field busQueryResultVo,
							// so a second busQuery on the same object can replace it before the
							// first callback reads it. busQueryForSignature keeps its own local
							// copy instead.
							busQueryResultVo = gson.fromJson(new String(result), BusQueryResultVo.class);
						} catch (JsonSyntaxException e) {
							// A response that is not valid JSON fails with -4 and returns early,
							// so busQueryResultVo is not read after a failed parse.
							ExternalITFServiceNormalImpl.result.setResultCode("-4");
							ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(json解析异常)");
							netResult.getFailResult(ExternalITFServiceNormalImpl.result);
							e.printStackTrace();
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(result), "json参数异常");
							return;
						}
						// Only ResultCode "0000" with BusStatus "2" reaches getSuccessResult.
						// BusStatus "1", "3" and "4" fail with -4. Any other BusStatus, including
						// null, matches no branch, so neither callback of netResult is ever
						// called.
						if ("0000".equals(busQueryResultVo.getResultCode())) {
							if ("2".equals(busQueryResultVo.getBusStatus())) {
								ExternalITFServiceNormalImpl.result.setAlgFlag(busQueryResultVo.getAlgFlag());
								ExternalITFServiceNormalImpl.result.setCAFlag(busQueryResultVo.getCAFlag());
								Variables.CAFlag = busQueryResultVo.getCAFlag();
								Variables.AlgFlag = busQueryResultVo.getAlgFlag();
								// Algorithm and CA flags are saved in secure storage under keys
								// prefixed with Variables.businessUserID, so each business user
								// keeps its own copy. They also go into the shared Variables
								// fields for later calls.
								securePreOperate.setCertFlag(Variables.businessUserID + "LocalAlgFlag", busQueryResultVo.getAlgFlag());
								securePreOperate.setCertFlag(Variables.businessUserID + "LocalCAFlag", busQueryResultVo.getCAFlag());
								ExternalITFServiceNormalImpl.result.setPubKeyType(busQueryResultVo.getPubKeyType());
								ExternalITFServiceNormalImpl.result.setSignFlagCode(busQueryResultVo.getSignFlagCode());
								ExternalITFServiceNormalImpl.result.setResultCode("0");
								ExternalITFServiceNormalImpl.result.setResultDesc("根据用户标识获取证书");
								netResult.getSuccessResult(ExternalITFServiceNormalImpl.result);
							} else if ("1".equals(busQueryResultVo.getBusStatus())) {
								ExternalITFServiceNormalImpl.result.setResultCode("-4");
								ExternalITFServiceNormalImpl.result.setResultDesc("用户状态异常(业务待发布)");
								netResult.getFailResult(ExternalITFServiceNormalImpl.result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(result), "用户状态异常(业务待发布)");
							} else if ("3".equals(busQueryResultVo.getBusStatus())) {
								ExternalITFServiceNormalImpl.result.setResultCode("-4");
								ExternalITFServiceNormalImpl.result.setResultDesc("用户状态异常(业务停用)");
								netResult.getFailResult(ExternalITFServiceNormalImpl.result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(result), "用户状态异常(业务停用)");
							} else if ("4".equals(busQueryResultVo.getBusStatus())) {
								ExternalITFServiceNormalImpl.result.setResultCode("-4");
								ExternalITFServiceNormalImpl.result.setResultDesc("用户状态异常(业务注销)");
								netResult.getFailResult(ExternalITFServiceNormalImpl.result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(result), "用户状态异常(业务注销)");
							}
						} else {
							ExternalITFServiceNormalImpl.result.setResultCode("-4");
							ExternalITFServiceNormalImpl.result.setResultDesc("用户状态异常(业务资料查询接口异常)");
							netResult.getFailResult(ExternalITFServiceNormalImpl.result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(result), "用户状态异常(业务资料查询接口异常)");
						}
					}
				});
	}

	/**
	 * [业务资料查询]
	 *
	 * @param businessCode 业务编号
	 * @param netResult    返回数据
	 */
	public void busQueryForSignature(String businessCode, final String systemTime, final String operateFlag, final String Flag, final String businessUserID, final NetResult netResult) {
		final JsonObject json = new JsonObject();
		json.addProperty("BusinessCode", businessCode);
		OkHttpUtils.post()
				.url(ConstantPartOfURL.base_url + "/services/busQuery.action")
				.addParams("inputJson", new String(Base64.encode(json.toString().getBytes(), Base64.NO_WRAP)))
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						result.setResultCode("-4");
						result.setResultDesc("系统异常(超时)");
						netResult.getFailResult(result);
						LogHelper.e("--异常-->", e + "");
						recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), "", "系统异常(超时)");
					}

					@Override
					public void onResponse(String response, int id) {
						LogHelper.e("", "进入了");
						// This also hides the static result field, as in busQuery.
						byte[] result = Base64.decode(response, Base64.DEFAULT);
						LogHelper.e("---业务资料结果-->>", new String(result) + "-->");
						// This is local here, unlike in busQuery, so concurrent signature queries
						// do not overwrite each other's parsed response.
						BusQueryResultVo busQueryResultVo = null;
						try {
							Gson gson = new Gson();
							busQueryResultVo = gson.fromJson(new String(result), BusQueryResultVo.class);
						} catch (JsonSyntaxException e) {
							ExternalITFServiceNormalImpl.result.setResultCode("-4");
							ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(json解析异常)");
							netResult.getFailResult(ExternalITFServiceNormalImpl.result);
							e.printStackTrace();
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(result), "系统异常(json解析异常)");
							return;
						}
						if ("0000".equals(busQueryResultVo.getResultCode())) {
							if ("2".equals(busQueryResultVo.getBusStatus())) {
								LogHelper.e("-------------验证证书入参---------->>", "开始");
								ExternalITFServiceNormalImpl.result.setAlgFlag(busQueryResultVo.getAlgFlag());
								ExternalITFServiceNormalImpl.result.setCAFlag(busQueryResultVo.getCAFlag());
								// Only the CA flag is copied into Variables here. Unlike busQuery,
								// the algorithm flag is not saved to Variables or to secure
								// storage.
								Variables.CAFlag = busQueryResultVo.getCAFlag();
								ExternalITFServiceNormalImpl.result.setPubKeyType(busQueryResultVo.getPubKeyType());

								// Flag "1002" with operateFlag "apply" or "update" succeeds at
								// once with code "0" and never checks local certificate time,
								// because the certificate is still being fetched asynchronously.
								// Any other combination goes through the time check below.
								if (("1002".equals(Flag)) && (("apply".equals(operateFlag)) || ("update".equals(operateFlag)))) {
									LogHelper.e("------接口值---->>", "异步下载");
									ExternalITFServiceNormalImpl.result.setResultCode("0");
									ExternalITFServiceNormalImpl.result.setResultDesc("进行异步下载");
									netResult.getSuccessResult(ExternalITFServiceNormalImpl.result);
								} else {
									LogHelper.e("-------解析证书入参systemTime------>>", systemTime + "");
									LogHelper.e("-------解析证书入参appId------>>", Variables.appId + "");
									LogHelper.e("-------解析证书入参businessUserID------>>", businessUserID + "");
									// Status codes from checkCertTimeByCert: 0 writes the
									// OUTTIMECERT marker and fails with -9; -1 fails with -6; -2
									// fails with -7; -3 and -4 fail with -4; any positive value
									// lets signing go on with result code "1". Other negative
									// values fall to the final else and also report -4.
									long statusValue = CertTimeCheck.checkCertTimeByCert(context, systemTime, Variables.appId, businessUserID);
									if (0 == statusValue) {
										// The OUTTIMECERT marker is stored per user in secure
										// storage when the certificate has expired.
										securePreOperate.setInfoOfCustomer(businessUserID + "OUTTIMECERT", "outtime");
										LogHelper.e("---------->>", "证书已过期");
										ExternalITFServiceNormalImpl.result.setResultCode("-9");
										ExternalITFServiceNormalImpl.result.setResultDesc("证书已过期");
										netResult.getFailResult(ExternalITFServiceNormalImpl.result);
										recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(result), "证书已过期");
									} else if (-1 == statusValue) {
										LogHelper.e("---------->>", "证书不存在");
										ExternalITFServiceNormalImpl.result.setResultCode("-6");
										ExternalITFServiceNormalImpl.result.setResultDesc("证书不存在");
										netResult.getFailResult(ExternalITFServiceNormalImpl.result);
										recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(result), "证书不存在");
									} else if (-2 == statusValue) {
										// The log text says the certificate does not exist, but
										// this branch reports result -7, signing failed.
										LogHelper.e("---------->>", "证书不存在");
										ExternalITFServiceNormalImpl.result.setResultCode("-7");
										ExternalITFServiceNormalImpl.result.setResultDesc("签名失败");
										netResult.getFailResult(ExternalITFServiceNormalImpl.result);

										recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(result), "签名失败");
									} else if (-3 == statusValue) {
										LogHelper.e("---------->>", "系统异常");
										ExternalITFServiceNormalImpl.result.setResultCode("-4");
										ExternalITFServiceNormalImpl.result.setResultDesc("系统异常");
										netResult.getFailResult(ExternalITFServiceNormalImpl.result);

										recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(result), "系统异常");
									} else if (-4 == statusValue) {
										LogHelper.e("---------->>", "系统异常");
										ExternalITFServiceNormalImpl.result.setResultCode("-4");
										ExternalITFServiceNormalImpl.result.setResultDesc("系统异常");
										netResult.getFailResult(ExternalITFServiceNormalImpl.result);

										recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(result), "系统异常");
									} else if (0 < statusValue) {
										LogHelper.e("------接口值---->>", "进行签名");
										ExternalITFServiceNormalImpl.result.setResultCode("1");
										ExternalITFServiceNormalImpl.result.setResultDesc("进行签名");
										netResult.getSuccessResult(ExternalITFServiceNormalImpl.result);
									} else {
										LogHelper.e("---------->>", "系统异常");
										ExternalITFServiceNormalImpl.result.setResultCode("-4");
										ExternalITFServiceNormalImpl.result.setResultDesc("系统异常");
										netResult.getFailResult(ExternalITFServiceNormalImpl.result);

										recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(result), "系统异常");
									}
								}
							} else if ("1".equals(busQueryResultVo.getBusStatus())) {
								ExternalITFServiceNormalImpl.result.setResultCode("-4");
								ExternalITFServiceNormalImpl.result.setResultDesc("用户状态异常(业务待发布)");
								netResult.getFailResult(ExternalITFServiceNormalImpl.result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(result), "用户状态异常(业务待发布)");
							} else if ("3".equals(busQueryResultVo.getBusStatus())) {
								ExternalITFServiceNormalImpl.result.setResultCode("-4");
								ExternalITFServiceNormalImpl.result.setResultDesc("用户状态异常(业务停用)");
								netResult.getFailResult(ExternalITFServiceNormalImpl.result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(result), "用户状态异常(业务停用)");
							} else if ("4".equals(busQueryResultVo.getBusStatus())) {
								ExternalITFServiceNormalImpl.result.setResultCode("-4");
								ExternalITFServiceNormalImpl.result.setResultDesc("用户状态异常(业务注销)");
								netResult.getFailResult(ExternalITFServiceNormalImpl.result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(result), "用户状态异常(业务注销)");
							}
						} else {
							ExternalITFServiceNormalImpl.result.setResultCode("-4");
							ExternalITFServiceNormalImpl.result.setResultDesc("用户状态异常(业务资料查询接口异常)");
							netResult.getFailResult(ExternalITFServiceNormalImpl.result);

							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(result), "用户状态异常(业务资料查询接口异常)");
						}
					}
				});
	}

	/**
	 * Exactly one of these callbacks is called per query on every handled path. Both receive the
	 * shared static NetResultVo, so its contents should be read before the next query starts.
	 */
	public interface NetResult {
		public void getSuccessResult(NetResultVo resultVo);

		public void getFailResult(NetResultVo resultVo);
	}
}
