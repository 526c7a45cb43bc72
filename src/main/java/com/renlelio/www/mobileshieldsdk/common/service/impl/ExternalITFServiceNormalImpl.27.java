package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import com.renlelio.SecureCredential.base.AgentSettingsUtil;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonSyntaxException;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Response;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EntVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.UserVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.ResponseSignatureCheck;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SymEncryptandDecrypt;
import com.renlelio.www.mobileshieldsdk.util.SystemInfoUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求接口实现类
 * 
 */
public class ExternalITFServiceNormalImpl implements ExternalITFService {
	private static SecuritySDKService sdkImpl;
	private String url;
	private static Context context;
	private static SecurePreOperate securePreOperate;
	private int Base64Type = Base64.NO_WRAP;
	private static NetResultVo result;
	private String InParamForRecordLog;
	private String OutParamForRecordLog;
	private String CipherEquipmentID;

	public interface NetResult {
		void getFailResult(NetResultVo netResultVo);

		void getSuccessResult(NetResultVo netResultVo);
	}
	
	// 初始化检查：上报设备信息，解密并校验服务端返回结果，保存密码设备ID
	@Override
	public void initinalCheckForDT(final String userID, final String businessCode, final String platformCode, final String paramValue,
			final NetResult netResult) {
		final JsonObject jsonObject = new JsonObject();
		LogHelper.e("----->>>","开始网络初始化");
        String autoCreateAESKey = EncryptionUtil.getAutoCreateAESKey();
		String cipherId = securePreOperate.getCertFlag("CipherEquipmentID");
            jsonObject.addProperty("SdkCode", ConstantPartOfURL.sdk_code);
            jsonObject.addProperty("SdkVersion", ConstantPartOfURL.sdk_version);
			if (null != platformCode && !"".equals(platformCode)) {
			    jsonObject.addProperty("PlatformId",
	                    securePreOperate.getPlatCode(platformCode + userID + "PlatformId"));
				String codeTemp = securePreOperate
						.getPlatCode(platformCode + userID + "UserID");
				if (null != codeTemp && !"".equals(codeTemp)) {
					jsonObject.addProperty("IdentityCode", codeTemp);
				}
			}
			if (null != cipherId && !"".equals(cipherId)) {
				jsonObject.addProperty("CipherEquipmentID", cipherId);
			}
			String serialNumber = "";
			String manufactures = "";
			String phonModels = "";
			String androiVersion = "";
			try {
				SystemInfoUtil si = new SystemInfoUtil(context);
				phonModels = si.PhonModels();
				androiVersion = si.AndroidVersion();
				manufactures = si.Manufactures();
				serialNumber = si.getIMEI();
			} catch (Exception e) {
				LogHelper.e("---信息同步接口--获取系统信息出错-->>", "--"+e.toString());
			}
			jsonObject.addProperty("SerialNumber", serialNumber);
			jsonObject.addProperty("Manufacturers", manufactures);
			jsonObject.addProperty("Phonmodels", phonModels);
			jsonObject.addProperty("Osversion", androiVersion);
			jsonObject.addProperty("BusinessCode", businessCode);
			String systemcode = ConstantPartOfURL.sysflag_code;
			jsonObject.addProperty("SysFlag", systemcode);
            jsonObject.addProperty("Sm4Key", autoCreateAESKey);

			InParamForRecordLog = jsonObject.toString();
			LogHelper.e("----大唐四合一初始化json--->>",
					InParamForRecordLog + "---0");
		try {
			Response response = OkHttpUtils.post()
					.url(ConstantPartOfURL.base_url + "/services/initialCheck.action")
					.addParams("inputJson", new String(Base64.encode(jsonObject.toString().getBytes(), Base64.NO_WRAP))).build()
					.execute();
			if (!response.isSuccessful()) {
				result = new NetResultVo();
				result.setResultDesc("系统异常(初始化)");
				result.setResultCode("-4");
				netResult.getFailResult(result);
				recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, "大唐-初始化(系统异常)", "大唐-初始化(系统异常)");
			} else {
			    String mesage = response.body().string();
	            LogHelper.e("----大唐四合一初始化response--->>",mesage + "---0");
	            byte[] resultTemp = Base64.decode(mesage, Base64.DEFAULT);
				if (null != resultTemp && !"".equals(resultTemp)) {
					LogHelper.e("---初始化接口回参--->>", new String(resultTemp)+"-->");
					SymEncryptandDecrypt sd = SymEncryptandDecrypt.getIntence(context);
					SymResultVo res =sd.decrypt(userID, businessCode, 202, 111, new byte[16],
					        autoCreateAESKey.getBytes(), resultTemp);
					LogHelper.e("-----解密结果-----", res.getResultCode()
							+ "-----" + res.getDecData());
					if ("0".equals(res.getResultCode())) {
						LogHelper.e("--解密后的原文-->", new String(res.getDecData()));
						result = new Gson().fromJson(
								new String(res.getDecData()),
								NetResultVo.class);
						// 返回json格式为URL编码，先解码后吧json串转为json对象
						try {
							JSONObject json = new JSONObject(new String(res.getDecData()));
							if (json.has("EntVo")) {
								if (json.get("EntVo") != null) {
									JSONObject entInfo = (JSONObject) json.get("EntVo");
									try {
										EntVo entVo = new Gson().fromJson(URLDecoder.decode(entInfo.toString(),"UTF-8"), EntVo.class);
										result.setEntInfoVo(entVo);
										LogHelper.e("----entvo------>>", entVo.toString());
									} catch (JsonSyntaxException e) {
										e.printStackTrace();
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
								}
							}
							if (json.has("UserVo")) {
								if (json.get("UserVo") != null) {
									JSONObject userInfo = (JSONObject) json.get("UserVo");
									UserVo userVo = new Gson().fromJson(URLDecoder.decode(userInfo.toString()), UserVo.class);
									result.setUserInfoVo(userVo);
									LogHelper.e("----userVo------>>", userVo.toString());
								}
							}	
						} catch (JSONException e1) {
							e1.printStackTrace();
						}		
						OutParamForRecordLog = new String(res.getDecData());			
						String resultcode = result.getResultCode();
						String resultDesc = result.getResultDesc();
						if ("0000".equals(resultcode)) {
							// 验签
							boolean flag = ResponseSignatureCheck
									.checkSignatureForInitCheck("/services/initialCheck.action", new String(res.getDecData()), context);
							if (flag) {
								netResult.getSuccessResult(result);
								// 保存密码设备ID
								Variables.CipherEquipmentID = result.getCipherEquipmentID();
                                securePreOperate.setCertFlag("CipherEquipmentID", result.getCipherEquipmentID());
								CipherEquipmentID = result.getCipherEquipmentID();
								Variables.UserAudit = result.getUserAudit();																
								// 加密后保存
								byte[] cipherEquipmentIdByte = CipherEquipmentID.getBytes();
								LogHelper.e("cipherEquipmentIdByte", ""+cipherEquipmentIdByte);
								String key = getSysmKey(serialNumber);
								SymResultVo res1 = sd.encrypt(userID, businessCode,
	                                            201, 111, new byte[16],
	                                            key.getBytes(), cipherEquipmentIdByte);
								String resultCode = res1.getResultCode();
								LogHelper.e("----加密软密码设备ID--->>resultcode", resultCode+"1111");
	                            byte[] cipherEquipmentIdSM4 = res1.getEncData();
	                            LogHelper.e("----加密软密码设备ID--->>cipherEquipmentIdSM4", cipherEquipmentIdSM4+"1111");
	                            LogHelper.e("cipherEquipmentIdSM4", new String(res1.getEncData()) + "1111");
	                            //Base64编码一次
	                            String ciperId = Base64.encodeToString(cipherEquipmentIdSM4, Base64Type);
	                            LogHelper.e("----加密软密码设备ID--->>ciperId", ciperId+"1111");
	                            AgentSettingsUtil.setCiperDeviceIdSM4(context, ciperId);
							    	String result = AgentSettingsUtil.getCiperDeviceIdSM4(context);
								LogHelper.e("----取出软密码涉笔ID一--->>", result + "---取出的结果--");
							} else {
								result.setResultCode("-4");
                                result.setResultDesc("系统异常");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "回参验签失败");
							}

						} else if ("1001".equals(resultcode)) {
							result.setResultCode("-3");
							result.setResultDesc("请求参数异常");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "回参验签失败");
						} else if("1015".equals(resultcode)){ //安全服务不可用
							 result.setResultDesc("系统异常(安全服务不可用)");
		                     result.setResultCode("-4");
		                     netResult.getFailResult(result);
		                     Toast.makeText(context, "安全服务不可用！", Toast.LENGTH_SHORT).show();
		                     recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), OutParamForRecordLog, "系统异常(安全服务不可用)");
		                }else if ("2001".equals(resultcode)) {
                            result.setResultCode("-4");
                            result.setResultDesc("系统异常(用户不存在)");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), OutParamForRecordLog, "大唐-初始化（用户不存在）");
                        }else if ("2003".equals(resultcode)) {
                            result.setResultCode("-4");
                            result.setResultDesc("系统异常(平台账号不存在)");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), OutParamForRecordLog, "大唐-初始化（平台账号不存在）");
                        }else if ("2004".equals(resultcode)) {
                            result.setResultCode("-4");
                            result.setResultDesc("系统异常(用户状态异常)");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), OutParamForRecordLog, "大唐-初始化（用户状态异常）");
                        }else if ("2005".equals(resultcode)) {
                            result.setResultCode("-4");
                            result.setResultDesc("系统异常(平台账号状态异常)");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), OutParamForRecordLog, "大唐-初始化（平台账号状态异常）");
                        }else if ("2006".equals(resultcode)) {
                            result.setResultDesc("系统异常(业务不存在)");
                            result.setResultCode("-4");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), OutParamForRecordLog, "大唐-初始化(业务不存在)");
                        }else if ("2007".equals(resultcode)) {
                            result.setResultDesc("系统异常(业务状态异常)");
                            result.setResultCode("-4");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), OutParamForRecordLog, "大唐-初始化(业务状态异常)");
                        }else if ("2008".equals(resultcode)) {
                            result.setResultDesc("系统异常(用户在黑名单中)");
                            result.setResultCode("-4");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), OutParamForRecordLog, "大唐-初始化(用户在黑名单中)");
                        }else if ("2009".equals(resultcode)) {
                            result.setResultDesc("系统异常(业务客户端不存在)");
                            result.setResultCode("-4");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), OutParamForRecordLog, "大唐-初始化(业务客户端不存在)");
                        }else if ("2010".equals(resultcode)) {
                            result.setResultDesc("系统异常(业务客户端状态异常)");
                            result.setResultCode("-4");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), OutParamForRecordLog, "大唐-初始化(业务客户端状态异常)");
                        }else if ("2014".equals(resultcode)) {
                            result.setResultDesc("系统异常(客户端版本信息不存在)");
                            result.setResultCode("-4");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), OutParamForRecordLog, "大唐-初始化(客户端版本信息不存在)");
                        }else if ("2015".equals(resultcode)) {
                            result.setResultDesc("系统异常(客户端状态异常)");
                            result.setResultCode("-4");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), OutParamForRecordLog, "大唐-初始化(客户端状态异常)");
                        }else if ("2027".equals(resultcode)) {
                            result.setResultDesc("用户状态异常(用户已停用)");
                            result.setResultCode("-4");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), OutParamForRecordLog, "大唐-初始化(用户已停用)");
                        }else if ("2028".equals(resultcode)) {
                            result.setResultDesc("用户状态异常(用户已注销)");
                            result.setResultCode("-4");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), OutParamForRecordLog, "大唐-初始化(用户已注销)");
                        }else if ("4001".equals(resultcode)) {
                            result.setResultCode("-4");
                            result.setResultDesc(resultDesc);
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "大唐-初始化(" + resultDesc + ")");
                        }else if ("4002".equals(resultcode)) {
                            result.setResultCode("-4");
                            result.setResultDesc(resultDesc);
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "大唐-初始化(：" + resultDesc + ")");
                        }else if ("4003".equals(resultcode)) {
                            result.setResultCode("-4");
                            result.setResultDesc(resultDesc);
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "大唐-初始化(" + resultDesc + ")");
                        }else if ("4004".equals(resultcode)) {
                            result.setResultCode("-4");
                            result.setResultDesc(resultDesc);
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "大唐-初始化(" + resultDesc + ")");
                        }else if("4005".equals(resultcode)) {
                            result.setResultCode("-4");
							result.setResultDesc("密码设备ID已擦除");
							netResult.getFailResult(result);
							clearPlatformInfo(userID, platformCode);
							sdkImpl.clearDevice(Variables.appId, cipherId);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "大唐-初始化(" + resultDesc + ")");
						}else if ("4006".equals(resultcode)) {
	                        result.setResultCode("-4");
	                        result.setResultDesc(resultDesc);
	                        netResult.getFailResult(result);
	                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "大唐-初始化(" + resultDesc + ")");
		                } else if ("7777".equals(resultcode)) {
							result.setResultCode("-24");
							result.setResultDesc("系统内部网络异常");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",
									jsonObject.toString(), mesage, "大唐-系统内部网络异常");
						}else {
							result.setResultCode("-4");							
                            result.setResultDesc("系统异常(初始化)");
                            netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",
									jsonObject.toString(), mesage, "大唐-系统异常(初始化" + resultDesc + ")");
						}
					} else {
						LogHelper.e("------返回结果解密出错-----", "-4");
						result = new NetResultVo();
						result.setResultDesc("系统异常(初始化)");
						result.setResultCode("-4");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, new String(res.getDecData()), "大唐-系统异常（初始化）");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = new NetResultVo();
			result.setResultDesc("系统异常(初始化)");
			result.setResultCode("-4");
			netResult.getFailResult(result);
			recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, "大唐-初始化(catch异常)", "大唐-初始化(catch异常)");
		}
	}
}
