package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import com.renlelio.www.mobileshieldsdk.activity.ReviewDialogActivity;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.BusQueryResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**移动证书签名和普通证书验证逻辑实现类
 */
public class ExternalITFServiceNormalImpl implements ExternalITFService{
	/**
	 * These statics are shared by every instance. Each call overwrites the same NetResultVo, so a
	 * listener should read it before another query starts.
	 */
	private static NetResultVo result;
	private static SecuritySDKService sdkImpl;
	private static SecurePreOperate securePreOperate;
	private BusQueryResultVo busQueryResultVo;
	private String url;
	private static Context context;

	private String InParamForRecordLog;//为记录用户行为日志生成的入参数据
	private String OutParamForRecordLog;//为记录用户行为日志生成的回参数据

	private String operateFlag;//证书操作标志(apply/update)

	/**
	 * Every call below reports through exactly one of these methods. The NetResultVo it receives
	 * is the shared static field, not a fresh object.
	 */
	public interface NetResult{
		public void getSuccessResult(NetResultVo netResultVo);
		public void getFailResult(NetResultVo netResultVo);
	}
	/** 获取证书的ID
	 * @param appId
	 * @param businessUserId
	 * @param businessCode
	 * @param result
	 */
	@Override
	public void getCertByID(final String appId, final String businessUserId, final String businessCode, final NetResult result){

		sdkImpl = ServiceFactoryImpl.getInstance().getSecuritySDKService(ConstantPartOfURL.sdk_switch);
		String certID_SIGN = sdkImpl.getCert(Variables.appId, 0, businessUserId);
		LogHelper.e("---取出的证书-->>", "--->>"+certID_SIGN);
		// A stored "outtime" marker counts the same as having no certificate, so an expired
		// certificate can start business query or review again.
		if(certID_SIGN==null||certID_SIGN.equals("")||"outtime".equals(securePreOperate.getInfoOfCustomer(Variables.businessUserID+"OUTTIMECERT"))) {
LogHelper.e("---取出的证书1-->>", "2");
				// Business code "1001" goes straight to business query. "1002" must first confirm
				// that no application or update is still pending.
				if(businessCode.equals("1001")){
					ExternalITFServiceNormalImpl.result.setResultCode("1");
					ExternalITFServiceNormalImpl.result.setResultDesc("调用业务查询");
					result.getSuccessResult(ExternalITFServiceNormalImpl.result);
				}else if(businessCode.equals("1002")){
LogHelper.e("---取出的证书1-->>", "4");
					String ApplyNumValue = securePreOperate.getApplyNum(Variables.businessUserID+"ApplyNum");
					String ApplyNumUpdate = securePreOperate.getApplyNum(Variables.businessUserID+"ApplyNumUpdate");
					// Both keys must read back empty to proceed. Any stored apply or update number
					// means a request is under review, so the review dialog is shown.
					if(ApplyNumValue.isEmpty()&&ApplyNumUpdate.isEmpty()){
LogHelper.e("---取出的证书1-->>", "5");
						ExternalITFServiceNormalImpl.result.setResultCode("1");
						ExternalITFServiceNormalImpl.result.setResultDesc("调用业务查询");
						result.getSuccessResult(ExternalITFServiceNormalImpl.result);
					}else{
LogHelper.e("---取出的证书1-->>", "6");
						ExternalITFServiceNormalImpl.result.setResultCode("1");
						ExternalITFServiceNormalImpl.result.setResultDesc("证书审核中");
						result.getFailResult(ExternalITFServiceNormalImpl.result);

						// The caller is told about the failure before the review dialog starts.
						// The static context must be set before this path runs.
						Intent intent = new Intent(context, ReviewDialogActivity.class);
						context.startActivity(intent);
					}
				}else {
LogHelper.e("---取出的证书1-->>", "7");
					ExternalITFServiceNormalImpl.result.setResultCode("-4");
					ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(查看证书状态失败)");
					result.getFailResult(ExternalITFServiceNormalImpl.result);
					recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "appId:"+appId+";businessUserId:"+businessUserId, "", "证书查询--系统异常(查看证书状态失败)");
				}
			}else{
LogHelper.e("---取出的证书1-->>", "1");
				ExternalITFServiceNormalImpl.result.setResultCode("2");
				ExternalITFServiceNormalImpl.result.setResultDesc("证书已存在");
				result.getFailResult(ExternalITFServiceNormalImpl.result);

				recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "appId:"+appId+";businessUserId:"+businessUserId, "", "证书查询--证书已存在");

			}
	}
	/**
	 * Unlike getCertByID, this looks the certificate up with the given appId and businessUserId.
	 * The stored CertFlag picks the rules.
	 */
	@Override
	public void getCertByIDSignature(String appId, String businessUserId, NetResult result){
		sdkImpl = ServiceFactoryImpl.getInstance().getSecuritySDKService(ConstantPartOfURL.sdk_switch);
		LogHelper.e("-------签名获取证书入参--1-->>",appId);
		LogHelper.e("-------签名获取证书入参--2-->>",businessUserId);
		String certID_SIGN = sdkImpl.getCert(appId, 0, businessUserId);
		String certFlag = securePreOperate.getCertFlag(businessUserId+"CertFlag");
		if(certID_SIGN!=null&&!"".equals(certID_SIGN)){

			// If CertFlag is neither "1001" nor "1002", operateFlag keeps whatever an earlier call
			// left in this field.
			if("1001".equals(certFlag)){
				operateFlag="";
			}else if("1002".equals(certFlag)){
				String ApplyNumUpdate = securePreOperate.getApplyNum(businessUserId+"ApplyNumUpdate");
				// A whitespace-only update number counts as empty, because of trim().
				if(ApplyNumUpdate!=null&&!ApplyNumUpdate.trim().equals("")){
					operateFlag="update";
				}else{
					operateFlag="";
				}
			}
			ExternalITFServiceNormalImpl.result.setResultCode("1");
			ExternalITFServiceNormalImpl.result.setResultDesc("调用业务查询");
			ExternalITFServiceNormalImpl.result.setResultDesc(operateFlag);
			result.getSuccessResult(ExternalITFServiceNormalImpl.result);

		}else{
			// With no certificate, "1001" fails at once. "1002" may still continue as a pending
			// apply or update. Any other flag reaches no callback.
			if("1001".equals(certFlag)){
				ExternalITFServiceNormalImpl.result.setResultCode("-6");
				ExternalITFServiceNormalImpl.result.setResultDesc("证书不存在");
				result.getFailResult(ExternalITFServiceNormalImpl.result);

				recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "appId:"+appId+";businessUserId:"+businessUserId, "", "证书查询--证书不存在");

			}else if("1002".equals(certFlag)){
				String ApplyNumValue = securePreOperate.getApplyNum(businessUserId+"ApplyNum");
				String ApplyNumUpdate = securePreOperate.getApplyNum(businessUserId+"ApplyNumUpdate");
				// A pending apply number is checked before a pending update number, so "apply"
				// wins when both are stored.
				if(ApplyNumValue!=null&&!ApplyNumValue.trim().equals("")){
					operateFlag="apply";
					ExternalITFServiceNormalImpl.result.setResultCode("1");
					ExternalITFServiceNormalImpl.result.setResultDesc("调用业务查询");
					ExternalITFServiceNormalImpl.result.setOperateFlag(operateFlag);

					result.getSuccessResult(ExternalITFServiceNormalImpl.result);
				}else{
					if(ApplyNumUpdate!=null&&!ApplyNumUpdate.trim().equals("")){
						operateFlag="update";
						ExternalITFServiceNormalImpl.result.setResultCode("1");
						ExternalITFServiceNormalImpl.result.setResultDesc("调用业务查询");
						ExternalITFServiceNormalImpl.result.setOperateFlag(operateFlag);

						result.getSuccessResult(ExternalITFServiceNormalImpl.result);
					}else{
						ExternalITFServiceNormalImpl.result.setResultCode("-6");
						ExternalITFServiceNormalImpl.result.setResultDesc("证书不存在");
						result.getFailResult(ExternalITFServiceNormalImpl.result);

						recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "appId:"+appId+";businessUserId:"+businessUserId, "", "证书查询--证书不存在");
					}
				}
			}
		}


	}
	/** 检测平台账号，判断是否已经存在证书
	 * @param appId
	 * @param result
	 */
	@Override
	public void checkPlatCodeForAuth(final String appId, final NetResult result) {
		// An empty user ID, a missing certificate or an "outtime" marker all return code "0",
		// meaning the registration flow. Only a valid certificate fails, with code "2".
		String certID_SIGN = "";
		final String userID = securePreOperate.getBusinessUserId("businessUserID");//获取当前用户业务标识
		LogHelper.e("-----证书已存在0--->>",userID+"");
		LogHelper.e("-----证书已存在2--->>",sdkImpl+"-");
		// getBusinessUserId must not return null here, because length() is called on it directly.
		if (userID.length() == 0) {//保存的用户标识为空
LogHelper.e("-------->>", "开始注册");
			ExternalITFServiceNormalImpl.result.setResultCode("0");
			ExternalITFServiceNormalImpl.result.setResultDesc("走注册流程");
			result.getSuccessResult(ExternalITFServiceNormalImpl.result);//走注册流程
		}else {
			sdkImpl = ServiceFactoryImpl.getInstance().getSecuritySDKService(ConstantPartOfURL.sdk_switch);
			certID_SIGN = sdkImpl.getCert(Variables.appId, 0, userID);
LogHelper.e("-----证书已存在1--->>",certID_SIGN+"");
			if(certID_SIGN==null||certID_SIGN.equals("")){
				LogHelper.e("-----证书过期--->>","");
				ExternalITFServiceNormalImpl.result.setResultCode("0");
				ExternalITFServiceNormalImpl.result.setResultDesc("走注册流程");
				result.getSuccessResult(ExternalITFServiceNormalImpl.result);//走注册流程
			}else{
				if("outtime".equals(securePreOperate.getInfoOfCustomer(userID+"OUTTIMECERT"))){
					LogHelper.e("-----证书过期--->>","");
					ExternalITFServiceNormalImpl.result.setResultCode("0");
					ExternalITFServiceNormalImpl.result.setResultDesc("走注册流程");
					result.getSuccessResult(ExternalITFServiceNormalImpl.result);//走注册流程
				}else{
					ExternalITFServiceNormalImpl.result.setResultCode("2");
					ExternalITFServiceNormalImpl.result.setResultDesc("证书已经存在");
					result.getFailResult(ExternalITFServiceNormalImpl.result);

					recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", userID, "", "平台账号检测--证书已经存在");

					// This return is the last statement either way. The other branches end the
					// method by falling through.
					return;
				}
			}
		}
	}

	/** 业务资料查询
	 * @param businessCode
	 * @param netResult
	 */
	@Override
	public void bussQueryForAuth(final String businessCode,final NetResult netResult){
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("BusinessCode", businessCode);//设置业务码
		// The plain JSON is kept for the behaviour log. The request itself carries the Base64
		// form.
		InParamForRecordLog = jsonObject.toString();

		OkHttpUtils
				.post()
				.url(ConstantPartOfURL.base_url + "/services" + "/busQuery.action")//
				.addParams("inputJson", new String(Base64.encode(jsonObject.toString().getBytes(),Base64.NO_WRAP))) //Base64.no_wrap不折叠编码，避免换行符等被编码入base64串内，导致json字符串无法正常解析
				.build()
				.execute(new StringCallback() {

					@Override
					public void onError(Call call, Exception e, int i) {//请求发生异常
						result.setResultCode("-4");
						result.setResultDesc("系统异常(超时)");
						netResult.getFailResult(result);
						LogHelper.e("--异常-->", e + "");

					}
					@Override
					public void onResponse(String bytes, int i) {
						LogHelper.e("", "进入了busQuery");
						// The response body is Base64-encoded JSON. Flag 0 is Base64.DEFAULT,
						// which accepts line breaks in the input.
						byte[] temp = Base64.decode(bytes, 0);
						LogHelper.e("---业务资料结果-->>", new String(temp)+"-->");
						// The decoded text is kept before parsing, so a parse failure still logs
						// the raw reply.
						OutParamForRecordLog = new String(temp);

						try {
							Gson gson = new Gson();
							busQueryResultVo = gson.fromJson(new String(temp), BusQueryResultVo.class);
						}catch (Exception e){
							result.setResultCode("-4");
							result.setResultDesc("系统异常(数据解析异常)");
							netResult.getFailResult(result);

							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog,OutParamForRecordLog, "业务资料查询--回参数据解析异常");

							e.printStackTrace();
							return;
						}
						// Only "0000" with BusStatus "2" succeeds. An unlisted BusStatus under
						// "0000" produces no callback.
						if("0000".equals(busQueryResultVo.getResultCode())){
							if("2".equals(busQueryResultVo.getBusStatus())){
								// The algorithm, CA and key-type flags are stored globally in
								// Variables and also on the result, so later steps can read them
								// without the result object.
								Variables.AlgFlag = busQueryResultVo.getAlgFlag();
								Variables.CAFlag = busQueryResultVo.getCAFlag();
								Variables.PubKeyType = busQueryResultVo.getPubKeyType();
								result.setAlgFlag(busQueryResultVo.getAlgFlag());
								result.setCAFlag(busQueryResultVo.getCAFlag());
								result.setPubKeyType(busQueryResultVo.getPubKeyType());

								result.setResultCode("0");
								result.setResultDesc("跳转输入激活码界面");
								netResult.getSuccessResult(result);
							}else if("1".equals(busQueryResultVo.getBusStatus())){
								result.setResultCode("-4");
								result.setResultDesc("用户状态异常(业务待发布)");
								netResult.getFailResult(result);

								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog,OutParamForRecordLog, "业务资料查询--用户状态异常(业务待发布)");

							}else if("3".equals(busQueryResultVo.getBusStatus())){
								result.setResultCode("-4");
								result.setResultDesc("用户状态异常(业务停用)");
								netResult.getFailResult(result);

								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog,OutParamForRecordLog, "业务资料查询--用户状态异常(业务停用)");

							}else if("4".equals(busQueryResultVo.getBusStatus())){
								result.setResultCode("-4");
								result.setResultDesc("用户状态异常(业务注销)");
								netResult.getFailResult(result);

								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog,OutParamForRecordLog, "业务资料查询--用户状态异常(业务注销)");

							}
						}else{
							result.setResultCode("-4");
							result.setResultDesc("用户状态异常(业务资料查询接口异常)");
							netResult.getFailResult(result);

							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog,OutParamForRecordLog, "业务资料查询--用户状态异常(业务资料查询接口异常)");

						}
					}
				});
	}
}
