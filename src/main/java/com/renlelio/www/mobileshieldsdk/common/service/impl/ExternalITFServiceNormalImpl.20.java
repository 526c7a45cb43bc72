package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.util.Base64;

import com.renlelio.SecureCredential.base.AgentSettingsUtil;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.activity.PhoneInputActivationCodeActivity;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ApplyCertByPhoneVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.ResponseSignatureCheck;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SymEncryptandDecrypt;
import java.net.URLDecoder;

public class ExternalITFServiceNormalImpl implements
		ExternalITFService {

	private static Context context;

	private static SecurePreOperate securePreOperate;

	private static SecuritySDKService sdkImpl;

	private String busiUserCode;

	private String url;

	/**
	 * 根据 手机号+授权码 校验授权码
	 * 
	 * @param actionCode
	 *            授权码
	 * @param phone
	 *            手机号
	 */
	@Override
	public void verifyActionCodeByPhone( final String  actionCode,final String phone) {
		Variables.activationCode =actionCode;
		
		//密钥(SIGSM4)
		final String sig = EncryptionUtil.getAutoCreateAESKey();
		AgentSettingsUtil.setSigSM4(context, sig);
		//平台账号
		final String PlatformID = securePreOperate.getPlatCode(Variables.businessUserID + "platFormId");
		Variables.platFormId = PlatformID;
		//动态摘要（ActivationCode+PlatformID+Phone+BusinessID+BusinessCode+SIG）
		String signInfo = Variables.activationCode+Variables.platFormId+phone+Variables.businessUserID+Variables.BusinessCode+sig;
		LogHelper.e("---验证---授权码---->>", new StringBuilder().append(Variables.activationCode).toString() );
		LogHelper.e("------PlatformId---->>", PlatformID );
		LogHelper.e("------busiUserCode---->>", Variables.businessUserID );
		LogHelper.e("------Phone---->>", phone );
		LogHelper.e("------businessCode---->>", Variables.BusinessCode );
		
		String signatureValue = sdkImpl.signatureByDev(signInfo);
				LogHelper.e("-----签名值----------->>", signatureValue );
		JsonObject json = new JsonObject();
		json.addProperty("AuthorizationCode", actionCode);
		json.addProperty("PlatformId", PlatformID);
		json.addProperty("Phone", phone);
		json.addProperty("BusiUserCode", Variables.businessUserID);
		json.addProperty("BusinessCode", Variables.BusinessCode);
		json.addProperty("Sm4Key", sig);
		json.addProperty("Signature", signatureValue);
		//对本地生成字段集合的加密
		String inputJson = sdkImpl.encrypt(json.toString());
		LogHelper.e("-----密文----------->>",inputJson);

		LogHelper.e("-----授权码验证接口----->>",ConstantPartOfURL.base_url + "/services/checkActiveCode.action" );
		OkHttpUtils.post().url(ConstantPartOfURL.base_url + "/services/checkAuthCode.action").addParams("inputJson", inputJson).build()
				.execute(new StringCallback() {

					@Override
					public void onError(Call call, Exception e, int id) {
						PhoneInputActivationCodeActivity.wrong(context);
						recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(),e+"","服务器超时");

					}

					@Override
					public void onResponse(String response, int id) {
						byte[] inputJson = null;
						LogHelper.e("--------授权码成功-----",response);
						try {
							inputJson = Base64.decode(response, Base64.DEFAULT);
						} catch (Exception e) 
						{
							PhoneInputActivationCodeActivity.wrong(context);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "",e+"","授权码验证回参base64出错");
							return;
						}
						// 解密
						SymResultVo symResultVo = SymEncryptandDecrypt.getIntence(context)
								.decrypt("111", "222", 202, 111,new byte[16], sig.getBytes(), inputJson);
								LogHelper.e("-----解密结果-----",
										new StringBuilder().append(symResultVo.getResultCode()).append("--解密回参--->>").append(new String(symResultVo.getDecData())).toString() );
						String resultcode = symResultVo.getResultCode();
						LogHelper.e("-----resultCode-->>",
								new StringBuilder().append(resultcode).toString() );
						if ("0".equals(symResultVo.getResultCode())) {
								LogHelper.e("---授权码成功json--->>",new String(inputJson) );
							ApplyCertByPhoneVo applyCertByPhoneVo = new Gson().fromJson(new String(symResultVo.getDecData()), ApplyCertByPhoneVo.class);
							String errCode = applyCertByPhoneVo.getResultCode();
							String resultCode1 = applyCertByPhoneVo.getResultDesc();
							LogHelper.e("---授权码成功结果码--->>",errCode );
							LogHelper.e("---授权码成功结果描述--->>",resultCode1 );
							if ("0000".equals(errCode)) {
								if(ResponseSignatureCheck.checkSignature( "/services/checkAuthCode.action",new String(symResultVo.getDecData()), context)){
									busiUserCode = applyCertByPhoneVo.getBusiUserCode();
									Variables.businessUserID=busiUserCode;
									Variables.unitname = URLDecoder.decode(applyCertByPhoneVo.getUnit());
									LogHelper.e("---获取手机授权码接口结果描述getUnit--->>",URLDecoder.decode(applyCertByPhoneVo.getUnit()) );
									securePreOperate.setUSERNAME(Variables.businessUserID + "UserName" , applyCertByPhoneVo.getUserName());
									securePreOperate.setInfoOfCustomer("JX", "JX");
									LogHelper.e("---保存平台账号key--->>",busiUserCode);
									LogHelper.e("--保存平台账号platFormId->>",Variables.platFormId);
									securePreOperate.setPlatCode(busiUserCode+"platFormId" , Variables.platFormId);
									PhoneInputActivationCodeActivity.success(context);
								}else{
									PhoneInputActivationCodeActivity.wrong(context);
									recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", inputJson.toString(),new String(symResultVo.getDecData()),"授权码验证  回参验签失败");
								}
							}else if ("1001".equals(errCode)) {
								PhoneInputActivationCodeActivity.wrong(context);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", inputJson.toString(), new String(symResultVo.getDecData()),"请求参数异常");
							}else if ("2001".equals(errCode)) {
								PhoneInputActivationCodeActivity.wrong(context);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", inputJson.toString(), new String(symResultVo.getDecData()),"用户状态异常");
							}else if ("1015".equals(errCode)) {
								PhoneInputActivationCodeActivity.wrong(context);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", inputJson.toString(), new String(symResultVo.getDecData()),"安全服务不可用");
							} else if ("2019".equals(errCode)) {
								PhoneInputActivationCodeActivity.wrong(context);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", inputJson.toString(), new String(symResultVo.getDecData()),"授权码错误");
							} else if ("3001".equals(errCode)) {
								PhoneInputActivationCodeActivity.wrong(context);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", inputJson.toString(), new String(symResultVo.getDecData())," 调用用户中心失败");
							} else {
								PhoneInputActivationCodeActivity.wrong(context);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", inputJson.toString(), new String(symResultVo.getDecData()),"系统异常");
							}
						}else{
							PhoneInputActivationCodeActivity.wrong(context);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", inputJson.toString(), new String(symResultVo.getDecData()),"系统异常");
						}
					}
				});
	}

}
