package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.util.Base64;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CertReissueVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.ResponseSignatureCheck;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SymEncryptandDecrypt;

public class ExternalITFServiceNormalImpl implements ExternalITFService {
	private String url;
	private static SecuritySDKService sdkImpl;
	private static Context context;
	private static SecurePreOperate securePreOperate;
	private static NetResultVo result;// 请求网络的返回结果
	private String InParamForRecordLog;
	private String OutParamForRecordLog;
	public interface NetResult 
	{
		void getSuccessResult(NetResultVo result);
		void getFailResult(NetResultVo result);
	}


	@Override
	public void savePfxCert(String certId, String signCert, String encCert,
			String pfxCertPin, String containerId,final NetResult result) {
		/*
		 * 同步证书后，清空本地留存的证书时间
		 */
		securePreOperate.setInfoOfCustomer(containerId +"OUTTIMECERT", "");
		JsonObject json = new JsonObject();
		json.addProperty("CertId", certId);
		json.addProperty("SignCert", signCert);
		json.addProperty("EncCert", encCert);
		json.addProperty("PfxCertPin", pfxCertPin);
		json.addProperty("ContainerId", containerId);
		InParamForRecordLog = json.toString();
		OkHttpUtils.post()//
		.url(ConstantPartOfURL.base_url +"/services/savePfxCert.action")//
		.addParams("inputJson", new String(Base64.encode(json.toString().getBytes(), Base64.NO_WRAP)))
		.build()//
		.execute(new StringCallback()
		{
			@Override
			public void onError(Call arg0, Exception arg1, int arg2) {
				LogHelper.e("---同步证书 失败---->>", "网络异常");
				ExternalITFServiceNormalImpl.result.setResultCode("0");
				ExternalITFServiceNormalImpl.result.setResultDesc("网络请求异常");
				recordUserLog(Variables.BusinessCode, Variables.businessUserID, "21", "1", "", InParamForRecordLog, "" + arg1, "异步保存证书信息--请求超时");
			}
			@Override
			public void onResponse(final String arg0, int arg1) {
				LogHelper.e("---证书保存---response---->>", arg0);
				String responseStr = new String(Base64.decode(arg0, Base64.NO_WRAP));
				LogHelper.e("---证书保存---response---base64---->>", responseStr);
				Gson gson = new Gson();
				NetResultVo netResult = gson.fromJson(responseStr, NetResultVo.class);
				String resultCode = netResult.getResultCode();
				String resultDesc = netResult.getResultDesc();
				LogHelper.e("---证书保存---resultCode---->>", resultCode);
				LogHelper.e("---证书保存---resultDesc---->>", resultDesc);
				//成功
				ExternalITFServiceNormalImpl.result.setResultCode("0");
				ExternalITFServiceNormalImpl.result.setResultDesc("证书同步成功");
				recordUserLog(Variables.BusinessCode, Variables.businessUserID, "21", "0", "", InParamForRecordLog, responseStr, "");
			}
		});
	}


	@Override
	public void checkCertReissue(final String businessCode, final String businessUserId,
			final String imei, final NetResult netResult) {
		LogHelper.e("-----进入证书补办验证接口---->>","OK");	
		final String decryptKey = EncryptionUtil.getAutoCreateAESKey();
		final String platfromId = securePreOperate.getPlatCode(businessUserId+"platFormId"); 
		final String sourceStr = businessCode + businessUserId + imei + platfromId + decryptKey;
		String signValue = sdkImpl.signatureByDev(sourceStr);
		LogHelper.e("-----签名值----------->>", signValue);
		JsonObject json = new JsonObject();
		json.addProperty("BusinessCode", businessCode);
		json.addProperty("BusiUserCode", businessUserId);
		json.addProperty("Imei", imei);
		json.addProperty("PlatformId", platfromId);
		json.addProperty("Sm4Key", decryptKey);
		json.addProperty("Signature", signValue);
		InParamForRecordLog = json.toString();
		String resultstr = sdkImpl.encrypt(json.toString());
		OkHttpUtils.post()//
		.url(ConstantPartOfURL.base_url +"/services/certReissueUserInfo.action")//
		.addParams("inputJson", resultstr)
		.build()//
		.execute(new StringCallback()
		{
			@Override
			public void onError(Call arg0, Exception arg1, int arg2) {
					LogHelper.e("---证书补办验证接口---->>", "网络异常");
					result.setResultCode("-4");
					result.setResultDesc("系统异常(证书补办验证请求失败)");
					netResult.getFailResult(result);
					recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, "" + arg1, "证书补办验证--请求超时");
				}
			
			@Override
			public void onResponse(final String arg0, int arg1) {
					LogHelper.e("---证书补办验证接口返回值-->>", arg0);
					byte[] resultDec = null;
					try {
						resultDec = Base64.decode(arg0, Base64.DEFAULT);
					} catch (Exception e) {
						LogHelper.e("-----证书补办验证接口接口---->>", "Base64解码出错");
						result.setResultCode("-4");
						result.setResultDesc("系统异常(Base64解码出错)");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, "" + e, "证书补办验证--回参base64解码出错");
						return;
					}
					LogHelper.e("---证书补办验证接口成功--->>", new String(resultDec));
					SymResultVo symDecrypt = SymEncryptandDecrypt.getIntence(context).decrypt(businessUserId,businessCode,202, 111, new byte[16], decryptKey.getBytes(), resultDec);
				   	OutParamForRecordLog = new String(symDecrypt.getDecData());
					LogHelper.e("-----解密结果-----",symDecrypt.getResultCode()+"-----"+symDecrypt.getDecData());
				if ("0".equals(symDecrypt.getResultCode())) {
						LogHelper.e("--解密原文-->", new String(symDecrypt.getDecData()));
						Gson gson = new Gson();
						CertReissueVo userInfo = gson.fromJson(new String(symDecrypt.getDecData()),CertReissueVo.class);
						String resultCode = userInfo.getResultCode();
						String resultDesc = userInfo.getResultDesc();
						LogHelper.e("---证书下载成功结果码--->>", resultCode);
						LogHelper.e("---证书下载成功结果描述--->>", resultDesc);
						if ("0000".equals(resultCode)) 
						{
							if (ResponseSignatureCheck.checkSignature(
									"/services/certReissueUserInfo.action",
									new String(symDecrypt.getDecData()), context)) {
								if ("1".endsWith(userInfo.getUserStatus())) {// 正常使用

									result.setSignCertSn(userInfo.getSignCertSn());
									result.setEncCertSn(userInfo.getEncCertSn());
									result.setCity(userInfo.getCity());
									result.setProvince(userInfo.getProvince());
									result.setUserEmail(userInfo.getUserEmail());
									result.setUserMobile(userInfo.getUserMobile());
									result.setUserName(userInfo.getUserName());
									result.setUnit(userInfo.getUnit());
									result.setOrg(userInfo.getOrg());
									result.setSex(userInfo.getGender());
									result.setZip(userInfo.getZip());
									result.setAdress(userInfo.getAdress());
									result.setCountryName(userInfo.getCountryName());
									result.setExtend1(userInfo.getExtend1());
									result.setExtend2(userInfo.getExtend2());
									result.setExtend3(userInfo.getExtend3());
									result.setExtend4(userInfo.getExtend4());
									result.setExtend5(userInfo.getExtend5());
									result.setCertificateNum(userInfo.getCertificateNum());
									result.setCertificateType(userInfo.getCertificateType());
									result.setResultCode("0");
									result.setResultDesc("证书补办验证接口成功");
									netResult.getSuccessResult(result);
							} else if ("2".endsWith(userInfo.getUserStatus())) {// 停用
									result.setResultCode("-4");
									result.setResultDesc("系统异常(用户已停用)");
									netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书补办验证--用户已停用");
							} else if ("3".endsWith(userInfo.getUserStatus())) {// 注销
								result.setResultCode("-4");
								result.setResultDesc("系统异常(用户已注销)");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书补办验证--用户已注销");
							}
							}  else {
								LogHelper.e("-----证书补办验证接口载接口---->>", "验签失败");
								result.setResultCode("-4");
								result.setResultDesc("系统异常");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书补办验证--回参验签失败");
							}
						} else if ("2021".equals(resultCode)) {
							LogHelper.e("-----证书补办验证接口载接口---->>", "没有申请过证书不可进行补办");
							result.setResultCode("-13");
							result.setResultDesc("没有符合补办证书的条件 ");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书补办验证--没有申请过证书不可进行补办");
						} else if ("2022".equals(resultCode)) {
							LogHelper.e("-----证书补办验证接口载接口---->>", "没有申请过证书不可进行补办");
							result.setResultCode("-13");
							result.setResultDesc("没有符合补办证书的条件 ");
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书补办验证--没有申请过证书不可进行补办");
							netResult.getFailResult(result);
						}else if ("2023".equals(resultCode)) {
							LogHelper.e("-----证书补办验证接口载接口---->>", "不符合证书补办条件");
							result.setResultCode("-13");
							result.setResultDesc("不符合证书补办条件");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书补办验证--不符合证书补办条件");
						} else if ("7777".equals(resultCode)) {
							result.setResultCode("-24");
							result.setResultDesc("系统内部网络异常");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", resultDec.toString(), arg0, "系统内部网络异常");
						} else {
							LogHelper.e("-----证书补办验证接口载接口---->>", "接口报错");
							result.setResultCode("-4");
							result.setResultDesc("系统异常");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书补办验证--接口保错，结果码："+ resultCode);
						}
					} else {
						LogHelper.e("-----证书补办验证接口载接口---->>", "揭秘失败");
						result.setResultCode("-4");
						result.setResultDesc("系统异常");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书补办验证--回参解密出错");
					}
			}
		});
		
	}
}
