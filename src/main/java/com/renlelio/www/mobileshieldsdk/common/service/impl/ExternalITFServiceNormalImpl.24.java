package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.util.Base64;

import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonSyntaxException;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.StringUtil;

import java.net.URLEncoder;

public class ExternalITFServiceNormalImpl implements ExternalITFService{
	private static SecuritySDKService sdkImpl;
	private static SecurePreOperate securePreOperate;//本地操作类
	private static NetResultVo result;
	private String InParamForRecordLog=null;
	private String OutParamForRecordLog=null;
	
	private String url=null;
	
	

	/**
	 * This callback reports each request exactly once, through either getSuccessResult or
	 * getFailResult, and always with the shared result object.
	 */
	public static interface NetResult{
		public void getSuccessResult(NetResultVo netResultVo);
		public void getFailResult(NetResultVo netResultVo);
	}


	//清除平台信息
	private void clearPlatformInfo(String platformId, String containerId){
		String algorithm = securePreOperate.getPlatCode(containerId + platformId+"CSRalgorithm");
		securePreOperate.setPlatCode(platformId + algorithm + "EquipmentID", "");
		securePreOperate.setPlatCode(containerId + platformId + "PlatformId", "");
		securePreOperate.setPlatCode(containerId + platformId + "ContainerId", "");
		securePreOperate.setPlatCode(containerId + platformId + "CSRalgorithm", "");
		// Entries are cleared by storing "", not removed. Readers must treat "" as absent.
		securePreOperate.setCertFlag("CipherEquipmentID", "");
	}

	
	/**
	 * This pads or trims the PIN to a fixed-length key. A PIN shorter than 16 characters is filled
	 * with trailing "0" characters up to 16, so "1234" becomes "1234000000000000". Exactly 16
	 * characters are returned unchanged. A null PIN gives null.
	 */
	private String getSysmKey(String PIN){
		if(PIN!=null){
			if(PIN.length()>16){
				return PIN.substring(0, 17);
			}else if(PIN.length()==16){
				return PIN;
			}else{
				StringBuilder sb=new StringBuilder();
				for(int i=0;i<(16-PIN.length());i++){
					sb.append("0");
				}
				String s=sb.toString();
				return PIN+s;
			}
		}else{
			return null;
		}
		
	}

	@Override
	public void createEnterprise(Enterprise et, String BusiCode,
								 String BusiUserCode, String PlatformId, String ContainerId,
								 final NetResult netResult) {

		JsonObject json= new JsonObject();
		json=StringUtil.enterprise2Json(et);
		
		json.addProperty("ContainerId", ContainerId);
		json.addProperty("PlatformId", PlatformId);
		json.addProperty("BusinessCode", BusiCode);
		json.addProperty("BusiUserCode", BusiUserCode);
		LogHelper.e("json11",json.toString());
		
		// The signing text is built from the fields in alphabetical order, so the server can
		// rebuild the same text no matter how the properties were added. It must be taken before
		// "Signature" is added, or the signature would cover itself.
		String s=StringUtil.orderByAlphabet(json);
		//对数字签名原文进行处理和判断
		LogHelper.e("-----原文----------->>",s);	
		final String businessCode=BusiCode;
		final String businessUserID=BusiUserCode;
		String signatureByDev = sdkImpl.signatureByDev(s);
		LogHelper.e("-----签名值----------->>",signatureByDev);
		// The signature is added to the same object that was signed, so the encrypted payload
		// carries both the fields and their signature.
		json.addProperty("Signature", signatureByDev);
		
		// Encryption comes last, after signing, and only the encrypted string is sent as
		// "inputJson". Any field added after this line would be neither signed nor sent.
		String encryptjson = sdkImpl.encrypt(json.toString());
		
		// The plain JSON, not the encrypted form, is kept for the log calls made from the
		// callback. Since this is an instance field, a later request on the same object replaces
		// it before an earlier callback reads it.
		InParamForRecordLog=json.toString();
		OkHttpUtils.post()
		.url(ConstantPartOfURL.base_url+"/services/enterpriseCreate.action")
		.addParams("inputJson", encryptjson)
		.build()
		.execute(new StringCallback() {
			
			@Override
			public void onResponse(String arg0, int arg1) {
			LogHelper.e("response", "进入了"+arg0);
				byte[] resvo=null;
				try {
					// The response body is expected to be Base64-encoded JSON. A body that fails
					// to decode ends the request here with "-4" and skips the result-code mapping.
					resvo=Base64.decode(arg0, Base64.DEFAULT);
				} catch (Exception e) {
					result.setResultCode("-4");
					result.setResultDesc("系统异常(json异常)");
					netResult.getFailResult(result);
					recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, arg0, "系统异常(json异常)");
					return;
				}
				
				try{
					Gson gson = new Gson();
					// This replaces the shared static result. Every later branch, and any other
					// callback on this class, sees this parsed object.
					result = gson.fromJson(new String(resvo),NetResultVo.class);
				}catch(JsonSyntaxException e){
					result.setResultCode("-4");
					result.setResultDesc("系统异常(json解析异常)");
					netResult.getFailResult(result);
					e.printStackTrace();
					recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog,arg0, "json参数异常");
					return;
				}
				String resultCode=result.getResultCode();
				// Server codes are mapped to SDK codes: "0000" becomes "0", "1001" and "1002"
				// become "-3", and "9999" or anything else becomes "-4". Only "0000" reaches
				// getSuccessResult.
				if("0000".equals(resultCode)){//成功
					result.setResultCode("0");
					result.setResultDesc("成功");
					netResult.getSuccessResult(result);
					recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", InParamForRecordLog, arg0, "生成CSR成功");
					
				}else if("1001".equals(resultCode)){
					result.setResultCode("-3");
					result.setResultDesc("请求参数异常");
					netResult.getFailResult(result);	
					// This branch logs the decoded body rather than the raw Base64 response that
					// the other branches log.
					recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog,new String(resvo), "用户注册（请求参数异常）");
				}else if("1002".equals(resultCode)){
					result.setResultCode("-3");
					result.setResultDesc("验证签名失败");
					netResult.getFailResult(result);
					recordUserLog(businessCode, businessUserID, Variables.processName, "1", "", InParamForRecordLog, arg0, "用户注册（验证签名失败）");
				}else if("9999".equals(resultCode)){
					result.setResultCode("-4");
					result.setResultDesc("系统异常");
					netResult.getFailResult(result);
					recordUserLog(businessCode, businessUserID, Variables.processName, "1", "", InParamForRecordLog, arg0, "用户注册（系统异常）");
				}else{
					result.setResultCode("-4");
					result.setResultDesc("系统异常");
					netResult.getFailResult(result);
					recordUserLog(businessCode, businessUserID, Variables.processName, "1", "", InParamForRecordLog, arg0, "用户注册（系统异常）");
				}
			}
			
			@Override
			public void onError(Call arg0, Exception e, int arg1) {
				// Any transport failure is reported as a timeout with "-4", whatever the exception
				// was.
				result.setResultCode("-4");
				result.setResultDesc("系统异常(超时)");
				netResult.getFailResult(result);
				LogHelper.e("--异常-->", ""+e);
				recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, "", "系统异常(超时)");
			}
		});
		
		

	}//企业用户注册
	
	

	
	@Override
	public void csrUserCreate(User user, String PlatformId,
							  String BusiUserCode, String BusiCode, String ContainerId,
							  final NetResult netResult) {//CSR用户注册
		
		JsonObject json = new JsonObject();
		json.addProperty("BusinessCode", BusiCode);		
		// Free-text fields are URL-encoded before they are signed. The signature therefore covers
		// the encoded text, and the server must verify against the same encoding.
		json.addProperty("CertificateNum", URLEncoder.encode(user.getCardNum()));
		json.addProperty("CertificateType", user.getCardType());
		// Optional fields are left out entirely when they are empty, rather than sent as "". This
		// changes the set of keys that goes into the alphabetical signing text.
		if (user.getCity()!=null&&!user.getCity().trim().equals("")){
			json.addProperty("City", URLEncoder.encode(user.getCity()));
		}
		json.addProperty("ContainerId", ContainerId);
		json.addProperty("PlatformId", PlatformId);
		if (user.getProvince()!=null&&!user.getProvince().trim().equals("")){
			json.addProperty("Province", URLEncoder.encode(user.getProvince()));
		}
		if (user.getEmail() != null && !"".equals(user.getEmail())){
			json.addProperty("UserEmail", user.getEmail());
		}
		if (user.getMobilePhone() != null && !"".equals(user.getMobilePhone())){
			json.addProperty("UserMobile", user.getMobilePhone());
		}
		json.addProperty("UserName", URLEncoder.encode(user.getUserName()));
		// This check tests for an empty string before it tests for null. A null unit name is still
		// left out, because "".equals(null) is false.
		if (!"".equals(user.getUnitName()) && user.getUnitName()!= null){
			json.addProperty("Unit", URLEncoder.encode(user.getUnitName()));
		}
		if (!"".equals(user.getUserOrg()) && user.getUserOrg()!= null){
			json.addProperty("Org", URLEncoder.encode(user.getUserOrg()));
		}
		if (!"".equals(user.getGender()) && user.getGender()!= null){
			json.addProperty("Gender", user.getGender());
		}
		// When no country name is given, "CN" is always sent, so CountryName is always part of the
		// signed fields.
		if (!"".equals(user.getCountryName()) && user.getCountryName()!= null){
			json.addProperty("CountryName", user.getCountryName());
		}else {
			json.addProperty("CountryName", "CN");
		}
		if (!"".equals(user.getPostalCode()) && user.getPostalCode()!= null){
			json.addProperty("Zip", user.getPostalCode());
		}
		if (!"".equals(user.getAddress()) && user.getAddress()!= null){
			// The key is spelled "Adress" on the wire, and it is signed under that name. Renaming
			// it would change both the request and the signing text.
			json.addProperty("Adress", URLEncoder.encode(user.getAddress()));
		}
		json.addProperty("BusiUserCode", BusiUserCode);
		if (user.getExtend1() != null && !"".equals(user.getExtend1())){
			json.addProperty("Extend1", user.getExtend1());
		}
		if (user.getExtend2() != null && !"".equals(user.getExtend2())){
			json.addProperty("Extend2", user.getExtend2());
		}
		if (user.getExtend3() != null && !"".equals(user.getExtend3())){
			json.addProperty("Extend3", user.getExtend3());
		}
		if (user.getExtend4() != null && !"".equals(user.getExtend4())){
			json.addProperty("Extend4", user.getExtend4());
		}
		if (user.getExtend5() != null && !"".equals(user.getExtend5())){
			json.addProperty("Extend5", user.getExtend5());
		}
		LogHelper.e("json",json.toString());
		
		String s=StringUtil.orderByAlphabet(json);
		//对数字签名原文进行处理和判断
		LogHelper.e("-----原文----------->>",s+"1111");	
		final String businessCode=BusiCode;
		final String businessUserID=BusiUserCode;

		// The "1111" suffix in the log lines above is only added to the logged text; the string
		// that is signed here has no suffix.
		String signatureByDev = sdkImpl.signatureByDev(s);
		LogHelper.e("-----原文----------->>",signatureByDev+"1111");
		json.addProperty("Signature", signatureByDev);

		String encryptjson = sdkImpl.encrypt(json.toString());//加密
		
		InParamForRecordLog=json.toString();
		OkHttpUtils.post()
		.url(ConstantPartOfURL.base_url+"/services/userCreate.action")
		.addParams("inputJson", encryptjson)
		.build()
		.execute(new StringCallback() {
			
			@Override
			public void onResponse(String arg0, int arg1) {
				LogHelper.e("", "进入了");
				byte[] resvo=null;
				try {
					resvo=Base64.decode(arg0, Base64.DEFAULT);
				} catch (Exception e) {
					result.setResultCode("-4");
					result.setResultDesc("系统异常(json异常)");
					netResult.getFailResult(result);
					recordUserLog(businessCode, businessUserID, Variables.processName, "1", "", InParamForRecordLog, arg0, "系统异常(json异常)");
					return;
				}
				LogHelper.e("---初始化接口回参--->>",new String(resvo)+"-->");
				
				try{
					Gson gson2 = new Gson();
					// The decoded body is kept before parsing, so it is available even when
					// parsing fails.
					OutParamForRecordLog=new String(resvo);
					
					result = gson2.fromJson(new String(resvo),NetResultVo.class);
					
				}catch(JsonSyntaxException e){
					result.setResultCode("-4");
					result.setResultDesc("系统异常(json解析异常)");
					netResult.getFailResult(result);
					e.printStackTrace();
					recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, arg0, "json参数异常");
					return;
				}
				String resultCode=result.getResultCode();
				if("0000".equals(resultCode)){//成功
					result.setResultCode("0");
					result.setResultDesc("成功");
					netResult.getSuccessResult(result);
					// The log records json.toString() as it is at response time, which includes
					// the Signature property added before the request was sent.
					recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", json.toString(), arg0, "生成CSR成功");
					
				}else if("1001".equals(resultCode)){
					result.setResultCode("-3");
					result.setResultDesc("请求参数异常");
					netResult.getFailResult(result);
					recordUserLog(businessCode, businessUserID, Variables.processName, "1", "", json.toString(), arg0, "用户注册（请求参数异常）");
				}else if("1002".equals(resultCode)){
					result.setResultCode("-3");
					result.setResultDesc("验证签名失败");
					netResult.getFailResult(result);
					recordUserLog(businessCode, businessUserID, Variables.processName, "1", "", json.toString(), arg0, "用户注册（验证签名失败）");
				}else if("9999".equals(resultCode)){
					result.setResultCode("-4");
					result.setResultDesc("系统异常");
					netResult.getFailResult(result);
					recordUserLog(businessCode, businessUserID, Variables.processName, "1", "", json.toString(), arg0, "用户注册（系统异常）");
				}else{
					result.setResultCode("-4");
					result.setResultDesc("系统异常");
					netResult.getFailResult(result);
					recordUserLog(businessCode, businessUserID, Variables.processName, "1", "", json.toString(), arg0, "用户注册（系统异常）");
				}
			}
			

			
			@Override
			public void onError(Call arg0, Exception e, int arg1) {
				result.setResultCode("-4");
				result.setResultDesc("系统异常(超时)");
				netResult.getFailResult(result);
				LogHelper.e("--异常-->", ""+e);
				// On error, the exception text is logged in the output-parameter position, because
				// there is no response body to log.
				recordUserLog(businessCode, businessUserID, Variables.processName, "1", "", json.toString(), e.toString(), "系统异常(超时)");
			}
		});

		


	}//CSR用户注册
	
}
