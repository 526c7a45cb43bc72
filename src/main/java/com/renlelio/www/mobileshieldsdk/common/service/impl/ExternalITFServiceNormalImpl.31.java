package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.util.Base64;

import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ElectronicSignResult;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;

/**
 * Electronic-signature verification call for PDF documents: builds the request,
 * posts it, and maps the server's result codes onto success or failure callbacks.
 */
public class ExternalITFServiceNormalImpl implements ExternalITFService {

	/**
	 * This one shared object is filled in and handed to every callback, so concurrent calls
	 * overwrite each other's code and description.
	 */
	private static NetResultVo result;
	private String url;
	private String InParamForRecordLog;
	private String OutParamForRecordLog;
	@Override
	public void verifyElectronicSign(String businessCode,
									  String platformId, int digestAlgorithm, int signatureAlgorithm,
									  byte[] pdfData, final NetResult netResult) {

		JsonObject object = new JsonObject();
		object.addProperty("businessCode", businessCode);
		object.addProperty("platformId", platformId);
		object.addProperty("digestAlgorithm", digestAlgorithm);
		object.addProperty("signatureAlgorithm", signatureAlgorithm);
		// NO_WRAP keeps the encoded PDF on one line, so the JSON string carries no embedded line
		// breaks.
		object.addProperty("pdfBty", Base64.encodeToString(pdfData, Base64.NO_WRAP));
		// The full request JSON, including the Base64 PDF, is kept in a field so the failure logs
		// further down can include it.
		InParamForRecordLog=object.toString();
		try {
			LogHelper.e("PDF验签入参---->>", object.toString());
			// The JSON is Base64-encoded a second time and sent as the single form field
			// "inputJson". The server reply comes back Base64-encoded in the same way.
			OkHttpUtils
					.post()
					.url(ConstantPartOfURL.base_url + "/services/pdfVerify.action")
					.addParams("inputJson",
							new String(Base64.encode(object.toString().getBytes(),Base64.NO_WRAP)))
					.build().execute(new StringCallback() {

				@Override
				public void onError(Call call, Exception e, int id) {
					LogHelper.e("------PDF验签接口调用异常--->>", e.toString());
					recordUserLog(Variables.BusinessCode,
							Variables.businessUserID, Variables.processName, "1",
							"", "", "", "PDF签章摘要接口调用网络请求异常");

				}

				@Override
				public void onResponse(String response, int id) {
					LogHelper.e("--结果-->", response);
					byte[] bty = null;
					try {
						// The response body is itself Base64 text wrapping the JSON result, so it
						// has to be decoded before Gson can read it.
						bty = Base64.decode(response, Base64.DEFAULT);
					} catch (Exception e) {
						result.setResultCode("-4");
						result.setResultDesc("系统异常（json解析异常）");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,
								Variables.businessUserID, Variables.processName, "1",
								"", "", "", "PDF签章摘要接口调用(回参解析异常)");
					}
					// bty stays null only when the decode above threw, because Base64.decode
					// returns an array for any input it accepts.
					if (bty == null) {
						result.setResultCode("-4");
						result.setResultDesc("系统异常(回调数据为空)");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,
								Variables.businessUserID, Variables.processName, "1",
								"", "", "", "PDF签章摘要接口调用(回调数据为空)");
						return;
					}

					LogHelper.e("---pdf验签-->>", new String(bty) + "-->");
					Gson gson = new Gson();
					ElectronicSignResult vo = gson.fromJson(
							new String(bty), ElectronicSignResult.class);
					// The decoded reply is kept in a field so every failure branch below can
					// attach both the request and the reply to its user log entry.
					OutParamForRecordLog=new String(bty);
					// Flag and resultDesc come straight from the server reply. The branches below
					// compare Flag with the literal first, so a null code falls through to the
					// final else.
					String Flag = vo.getResultCode();
					String resultDesc = vo.getResultDesc();
					LogHelper.e("-----Flag-->>", Flag);
					LogHelper.e("-----Flag-->>", resultDesc);
					// Server codes are mapped onto the SDK's own codes: "0000" becomes "0", input
					// and document problems become "-3", and account, chain, merge and unknown
					// failures become "-4".
					if ("0000".equals(Flag)) {
						result.setResultCode("0");
						result.setResultDesc("pdf签章验签成功");
						netResult.getSuccessResult(result);
					} else if ("1001".equals(Flag)) {
						result.setResultCode("-3");
						result.setResultDesc("参数错误");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,
								Variables.businessUserID, Variables.processName, "1",
								"",  InParamForRecordLog, OutParamForRecordLog, "参数错误"+Flag);
					} else if ("2001".equals(Flag)) {
						result.setResultCode("-4");
						result.setResultDesc("用户不存在");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,
								Variables.businessUserID, Variables.processName, "1",
								"", InParamForRecordLog, OutParamForRecordLog, "用户不存在"+Flag);
					} else if ("2003".equals(Flag)) {
						result.setResultCode("-4");
						result.setResultDesc("平台账号不存在");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,
								Variables.businessUserID, Variables.processName, "1",
								"", InParamForRecordLog, OutParamForRecordLog, "平台账号不存在"+Flag);
					} else if ("2004".equals(Flag)) {
						result.setResultCode("-4");
						result.setResultDesc("用户状态异常");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,
								Variables.businessUserID, Variables.processName, "1",
								"", InParamForRecordLog, OutParamForRecordLog, "用户状态异常"+Flag);
					} else if ("8000".equals(Flag)) {
						result.setResultCode("-3");
						result.setResultDesc("参数错误(PDF文档错误)");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,
								Variables.businessUserID, Variables.processName, "1",
								"", InParamForRecordLog, OutParamForRecordLog, "参数错误(PDF文档错误)"+Flag);
					} else if ("8001".equals(Flag)) {
						result.setResultCode("-3");
						result.setResultDesc("参数错误(关键字不存在)");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,
								Variables.businessUserID, Variables.processName, "1",
								"", InParamForRecordLog, OutParamForRecordLog, "参数错误(关键字不存在)"+Flag);
					} else if ("8002".equals(Flag)) {
						result.setResultCode("-3");
						result.setResultDesc("参数错误(签章证书有效期错误)");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,
								Variables.businessUserID, Variables.processName, "1",
								"", InParamForRecordLog, OutParamForRecordLog, "参数错误(签章证书有效期错误)"+Flag);
					} else if ("8003".equals(Flag)) {
						result.setResultCode("-3");
						result.setResultDesc("参数错误(验证签名错误)");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,
								Variables.businessUserID, Variables.processName, "1",
								"", InParamForRecordLog, OutParamForRecordLog, "参数错误(验证签名错误)"+Flag);
					} else if ("8004".equals(Flag)) {
						result.setResultCode("-3");
						result.setResultDesc("参数错误(PDF文档已篡改)");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,
								Variables.businessUserID, Variables.processName, "1",
								"", InParamForRecordLog, OutParamForRecordLog, "参数错误(PDF文档已篡改)"+Flag);
					} else if ("8005".equals(Flag)) {
						result.setResultCode("-4");
						result.setResultDesc("证书链验证失败");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,
								Variables.businessUserID, Variables.processName, "1",
								"", InParamForRecordLog, OutParamForRecordLog, "证书链验证失败"+Flag);
					}  else if ("8007".equals(Flag)) {
						result.setResultCode("-4");
						result.setResultDesc("合并PDF签章文件失败");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,
								Variables.businessUserID, Variables.processName, "1",
								"", InParamForRecordLog, OutParamForRecordLog, "合并PDF签章文件失败"+Flag);
					} else {
						// 不明错误
						result.setResultCode("-4");
						result.setResultDesc("验证签名失败");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,
								Variables.businessUserID, Variables.processName, "1",
								"", InParamForRecordLog, OutParamForRecordLog, "产生客户端签章摘要失败-服务端返回结果码"+Flag);
					}

				}
			});

		} catch (Exception e) {
			LogHelper.e("PDF验签---->>", e.toString());
			result.setResultDesc("系统异常");
			result.setResultCode("-4");
			netResult.getFailResult(result);
			recordUserLog(Variables.BusinessCode,
					Variables.businessUserID, Variables.processName, "1",
					"", InParamForRecordLog, "", "PDF签章摘要接口调用(catch异常)");

		}

	}

	/**
	 * Callback pair for verifyElectronicSign. Exactly one of the two methods is expected per
	 * outcome, and both receive the shared result object.
	 */
	public interface NetResult {
		public void getSuccessResult(NetResultVo result);

		public void getFailResult(NetResultVo result);
	}

}
