package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.util.Base64;

import com.renlelio.SecureCredential.base.AgentSettingsUtil;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ActionCodeResult;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.ResponseSignatureCheck;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SymEncryptandDecrypt;

public class ExternalITFServiceNormalImpl implements ExternalITFService {

	private String busiUserCode;
	private static SecuritySDKService sdkImpl;
	private static Context context;
	private String url;
	private static NetResultVo result;

	private static SecurePreOperate securePreOperate;//sp存证的类



	// 回调接口 联网
	public interface NetResult {
		public void getSuccessResult(NetResultVo result);
		public void getFailResult(NetResultVo result);
	}
	// 验证激活码
	@Override
	public void verifyActionCode(String codeID, final NetResult netResult) {
		String Sm4Key = EncryptionUtil.getAutoCreateAESKey();// 从密码组件获得随机密钥
		AgentSettingsUtil.setSigSM4(context, Sm4Key);// 保存此密钥
		String a = codeID + Sm4Key;
		String Signature_value = sdkImpl.signatureByDev(a);// 对激活码和密钥签名
		LogHelper.e("-----签名值----------->>", Signature_value);
		final JsonObject json = new JsonObject();
		json.addProperty("ActiveCode", codeID);
		json.addProperty("Sm4Key", Sm4Key);
		json.addProperty("Signature", Signature_value);
		String pushPacket = json.toString();
		String encrypt2 = sdkImpl.encrypt(pushPacket);
		LogHelper.e("-----密文----------->>", encrypt2);
		LogHelper.e("-----激活码验证接口----->>", ""+ConstantPartOfURL.base_url+"/services/checkActiveCode.action");

		OkHttpUtils.post()
				.url(   ConstantPartOfURL.base_url+"/services/checkActiveCode.action")
				.addParams("inputJson", encrypt2)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						result.setResultDesc("系统异常（验证激活码网络异常）");
						result.setResultCode("-4");
						netResult.getFailResult(result);

						recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), e+"","系统异常（验证激活码网络异常）");


					}
					@Override
					public void onResponse(String response, int id) {
						LogHelper.e("--------激活码成功-----", response);
						byte[] b = null;
						try {
							b = Base64.decode(response, Base64.DEFAULT);
						} catch (Exception e) {
							result.setResultDesc("系统异常(json解析异常)");
							result.setResultCode("-4");
							netResult.getFailResult(result);

							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", String.valueOf(b), e+"","系统异常(json解析异常)");
							return;
						}

						SymResultVo symResult = SymEncryptandDecrypt
								.getIntence(context).decrypt("111", "222", 202,
										111, new byte[16], Sm4Key.getBytes(),
										b);
						LogHelper.e("-----解密结果-----", symResult.getResultCode() + "");
						String resultCode = symResult.getResultCode();
						LogHelper.e("-----resultCode-->>", resultCode + "");
						if ("0".equals(symResult.getResultCode())) {
							LogHelper.e("---激活码成功json--->>", new String(b)
									+ "");
							ActionCodeResult mActionCodeResult = new Gson()
									.fromJson(
											new String(symResult.getDecData()),
											ActionCodeResult.class);
							String RSAResultCode = mActionCodeResult
									.getResultCode();
							String RSAResultDesc = mActionCodeResult
									.getResultDesc();
							LogHelper.e("---激活码成功结果码--->>", RSAResultCode);
							LogHelper.e("---激活码成功结果描述--->>", RSAResultDesc);
							// 根据激活码返回 成功 0000 请求参数异常 1001 用户状态异常2001
							if ("0000".equals(RSAResultCode)) {
								//验证数据的签名
								boolean checkSignature = ResponseSignatureCheck.checkSignature("/services/checkActiveCode.action",
										new String(symResult.getDecData()), context);
								if(checkSignature){
									String busiUserCode = mActionCodeResult
											.getBusiUserCode();
									securePreOperate.setUSERNAME(busiUserCode+"UserName", mActionCodeResult.getUserName());
									Variables.businessUserID= busiUserCode;

									//保存存证信息
									securePreOperate.setInfoOfCustomer("GZ","GZ");
									securePreOperate.setPlatCode(busiUserCode+"platFormId",Variables.platFormId);//保存平台编码
									LogHelper.e("---保存平台账号key--->>",busiUserCode);
									LogHelper.e("---保存平台账号platFormId->>", securePreOperate.getPlatCode(busiUserCode+"platFormId"));
									LogHelper.e("----checkPlatCode---->>", "开始检测平台账号---->>"+securePreOperate);
									LogHelper.e("----checkPlatCode---->>", "开始检测平台账号---->>"+busiUserCode);
									LogHelper.e("----checkPlatCode---->>", "平台账号--->>"+securePreOperate.getPlatCode(busiUserCode+"platFormId"));

									result.setBusinessUserID(busiUserCode);
									result.setResultDesc("激活码有效性验证成功");
									result.setResultCode("0");
									netResult.getSuccessResult(result);

									recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "",  b+"", new String(symResult.getDecData())+"","系统异常(json解析异常)");

								}else{
									result.setResultDesc("系统异常(验签失败)");
									result.setResultCode("-4");
									netResult.getFailResult(result);
									recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",  b+"", new String(symResult.getDecData())+"","系统异常(验签失败)");

								}
							} else if ("1001".equals(RSAResultCode)) {
								result.setResultDesc("请求参数异常");
								result.setResultCode("-3");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",  b+"", new String(symResult.getDecData())+"","请求参数异常");



							} else if ("2001".equals(RSAResultCode)) {
								result.setResultDesc("用户状态异常");
								result.setResultCode("-4");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",  b+"", new String(symResult.getDecData())+"","用户状态异常");


							} else if ("1015".equals(RSAResultCode)) {
								result.setResultDesc("系统异常（安全服务不可用）");
								result.setResultCode("-4");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",  b+"", new String(symResult.getDecData())+"","系统异常（安全服务不可用）");


							}else if ("2019".equals(RSAResultCode)) {
								result.setResultDesc("激活码错误");
								result.setResultCode("-8");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",  b+"", new String(symResult.getDecData())+"","激活码错误");


							}  else if ("3001".equals(RSAResultCode)) {
								result.setResultDesc("系统异常（ 调用用户中心失败）");
								result.setResultCode("-4");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",  b+"", new String(symResult.getDecData())+"","系统异常（调用用户中心失败）");

							}
							else {
								result.setResultDesc("系统异常（ 验证激活码）");
								result.setResultCode("-4");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",  b+"", new String(symResult.getDecData())+"","系统异常（验证激活码出错）");

							}
						} else {
							result.setResultDesc("系统异常（ 验证激活码）");
							result.setResultCode("-4");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",  b+"", new String(symResult.getDecData())+"","系统异常（验证激活码出错）");

						}
					}
				});
	}

}
