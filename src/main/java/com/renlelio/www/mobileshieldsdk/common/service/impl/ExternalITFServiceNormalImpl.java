package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;
import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.ErrorCodeConstants;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.BusQueryResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.util.InitSdkLocal;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import android.os.Bundle;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import okhttp3.Call;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CheckVersionResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.RegisterResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.InitSdk;
import android.content.Intent;
import android.util.Base64;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.activity.TipActivity;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.LoginResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.service.impl.CertServiceImpl;
import com.renlelio.www.mobileshieldsdk.util.ResponseSignatureCheck;
import com.renlelio.www.mobileshieldsdk.util.SymEncryptandDecrypt;
import com.google.gson.JsonSyntaxException;
import com.renlelio.www.mobileshieldsdk.util.CertTimeCheck;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ApplyCertResult;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.util.Util;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.UserConfireResultVo;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.renlelio.SecureCredential.base.AgentSettingsUtil;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ActionCodeResult;
import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.www.mobileshieldsdk.activity.ReviewDialogActivity;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ExtendCertDateResult;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CertReissueVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.DownLoadResult;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ApplyCertByPhoneVo;
import com.renlelio.www.mobileshieldsdk.activity.PhoneInputActivationCodeActivity;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EntVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.UserVo;
import com.renlelio.www.mobileshieldsdk.util.SystemInfoUtil;
import org.json.JSONException;
import org.json.JSONObject;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.util.StringUtil;
import okhttp3.Response;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ElectronicSignResult;

/**
 * Turns the SDK's numbered Handler messages into NetResultVo callbacks, along with a result code,
 * a description and, for certificate flows, a user log record.
 */
public class ExternalITFServiceNormalImpl implements ExternalITFService {

	public interface NetResult {
		void getSuccessResult(NetResultVo netResultVo);

		void getFailResult(NetResultVo netResultVo);
	}
	
	
	/**
	 * Shared by all callers. A later assignment replaces the earlier one for everyone.
	 */
	private static ExternalITFServiceNormalImpl externalITFServiceNormalImpl = null;
	private String UserId;
	private String equipmentID;
	private String containerId;
	private String signCert;
	private String url;
	String AuthorizationCode;//授权码

	/**
	 * These default to "" so that if a flow never sets them, the result carries empty strings
	 * rather than nulls.
	 */
	private String certID = "";//证书SN号
	private String SignCert = "";//带链签名证书
	private String EncrptCert = "";//加密证书
	private String PfxCertPin = "";//pfx证书口令
	
	
	private String InParamForRecordLog;
	private String OutParamForRecordLog;

	private int signflag;

	

	
	private String Alg = "";

	/**
	 * Both are static and are read by every handler, so they must be assigned before any message
	 * is delivered, or handling throws NullPointerException. Since they are shared, a second
	 * operation that starts before the first finishes overwrites the callback and result object of
	 * the first.
	 */
	private static NetResult handlerNetResult;
	private static NetResultVo result;

	/**
	 * The Toasts for codes 2000 and 2001 use this. It must be set before those messages arrive.
	 */
	private static Context context;
	private String CipherEquipmentID;
	private int flag = 0;

	/**
	 * Written only when code 0 is handled, by either initialization handler.
	 */
	private static String soVersion;//so版本号
	
	private String EncrptKey = "";//加密私钥

	private String EncKeyType = "";//加密密钥类型

	private int alg = 0;
	private int Base64Type = 2;
	
	private String operateFlag;
	private BusQueryResultVo busQueryResultVo;
	private String busiUserCode;
	private String CertId;
	private static SecurePreOperate securePreOperate;
	private static SecuritySDKService sdkImpl;
	private int mod;
	private String AlgPattern;
	
	
	/**
	 * 初始化结果回调
	 */
	Handler mHandler = new Handler() {
		// Maps initialization codes to result codes: 0 -> "0", -1 and -2 -> "-4", -22 -> "-26",
		// -30 -> "-25", -38 -> "-27", -44 -> "-28". Any other code falls through silently and no
		// callback fires, so the caller waits forever. All three Handlers use the no-argument
		// constructor, so each one is bound to the Looper of the thread that builds this instance.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			ResultVo resultVo = new ResultVo();
			int what = msg.what;
			switch(what){
			case 0:
				result.setResultCode(ErrorCodeConstants.SUCCESS);
				result.setResultDesc("初始化成功");
				soVersion = resultVo.getSoVersion();
				handlerNetResult.getSuccessResult(result);
				break;
			case -1:
				result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
				result.setResultDesc("系统异常(初始化失败)");						
				handlerNetResult.getFailResult(result);	
				break;
			case -2:
				result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
				result.setResultDesc("系统异常(初始化异常Exception)");				
				handlerNetResult.getFailResult(result);
				break;
			case -22:
				result.setResultCode("-26");
				result.setResultDesc("软密码设备ID擦除");
				handlerNetResult.getFailResult(result);
				break;
			case -30:
				result.setResultCode("-25");
				result.setResultDesc("终端设备注销");
				handlerNetResult.getFailResult(result);
				break;
			case -38:
				result.setResultCode("-27");
				result.setResultDesc("软密码设备ID不存在");
				handlerNetResult.getFailResult(result);
				break;
			case -44:
				result.setResultCode("-28");
				result.setResultDesc("软密码设备ID注销");
				handlerNetResult.getFailResult(result);
				break;
			default:
				break;
			
			}
		};

		
		
		
	};
	
	//本地初始化结果回调
	Handler nHandler = new Handler() {
		// Same code mapping as mHandler, but on success the version comes from
		// InitSdkLocal.resultVo. That field must be filled before code 0 is sent, or the
		// getSoVersion call fails on null.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			ResultVo resultVo1 = InitSdkLocal.resultVo;
			int what = msg.what;
			switch(what){
			case 0:
				result.setResultCode(ErrorCodeConstants.SUCCESS);
				result.setResultDesc("初始化成功");
				soVersion = resultVo1.getSoVersion();
				LogHelper.e("soVersion", soVersion+"soVersion1111");
				handlerNetResult.getSuccessResult(result);
				break;
			case -1:
				result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
				result.setResultDesc("初始化系统异常");						
				handlerNetResult.getFailResult(result);	
				break;
			case -2:
				result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
				result.setResultDesc("初始化系统异常");				
				handlerNetResult.getFailResult(result);
				break;
			case -22:
				result.setResultCode("-26");
				result.setResultDesc("软密码设备ID擦除");
				handlerNetResult.getFailResult(result);
				break;
			case -30:
				result.setResultCode("-25");
				result.setResultDesc("终端设备注销");
				handlerNetResult.getFailResult(result);
				break;
			case -38:
				result.setResultCode("-27");
				result.setResultDesc("软密码设备ID不存在");
				handlerNetResult.getFailResult(result);
				break;
			case -44:
				result.setResultCode("-28");
				result.setResultDesc("软密码设备ID注销");
				handlerNetResult.getFailResult(result);
				break;
			default:
				break;
			
			}	
		};

		
		
		
	};

	/**
	 * 异步返回结果
	 */
	private Handler handler = new Handler() {
		// Codes come in pairs, where N000 means success and N001 means failure. Every failure
		// reports "-4" through getFailResult, and every log call passes "0" for success and "1"
		// for failure. Codes that fall outside these pairs are ignored.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			int what = msg.what;

			// Personal application: returns the serial, signing cert, encryption cert and PFX PIN.
			// The fields must be filled before 1000 is posted.
			if(1000 == what) {// 申请证书成功（个人）

				result.setCertID(certID);
				result.setSignCert(SignCert);
				result.setEncCert(EncrptCert);
				result.setPfxCertPin(PfxCertPin);
				result.setResultDesc("申请证书成功");
				result.setResultCode(ErrorCodeConstants.SUCCESS);
				LogHelper.e("-----申请证书最后一部---->>", "完成1");
				handlerNetResult.getSuccessResult(result);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"0","",InParamForRecordLog,OutParamForRecordLog,"申请证书成功");
			} else if(1001 == what) {// 申请证书失败
				result.setResultDesc("系统异常（申请证书）");
				result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
				handlerNetResult.getFailResult(result);
				LogHelper.e("-----申请证书最后一部---->>", "完成2");
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",InParamForRecordLog,OutParamForRecordLog,"系统异常");
			} 
			else if(2000 == what) {//忘记密码修改本地密码成功
				Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"0","",InParamForRecordLog,OutParamForRecordLog,"忘记密码流程成功");
			} else if(2001 == what) {//忘记密码修改本地密码失败
				Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",InParamForRecordLog,OutParamForRecordLog,"忘记密码流程失败");
			} else if(3000 == what) {//证书更新成功
				result.setResultDesc("证书更新成功");
				result.setResultCode(ErrorCodeConstants.SUCCESS);
				result.setCertID(certID);
				result.setSignCert(SignCert);
				result.setEncCert(EncrptCert);
				handlerNetResult.getSuccessResult(result);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"0","",InParamForRecordLog,OutParamForRecordLog,"证书更新成功");
			} else if(3001 == what) {//证书更新失败
				result.setResultDesc("系统异常（证书更新）");
				result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
				handlerNetResult.getFailResult(result);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",InParamForRecordLog,OutParamForRecordLog,"证书更新失败");
			} else if(4000 == what) {//证书延期成功
				result.setResultDesc("证书延期成功");
				result.setResultCode(ErrorCodeConstants.SUCCESS);
				result.setSignCert(SignCert);
				result.setEncCert(EncrptCert);
				handlerNetResult.getSuccessResult(result);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"0","",InParamForRecordLog,OutParamForRecordLog,"证书延期成功");
			} else if(4001 == what) {//证书延期失败
				result.setResultDesc("系统异常（证书延期）");
				result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
				handlerNetResult.getFailResult(result);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",InParamForRecordLog,OutParamForRecordLog,"证书延期失败");
			}else if(5000 == what){//用户信息变更成功
				result.setResultDesc("用户信息变更成功");
				result.setResultCode(ErrorCodeConstants.SUCCESS);
				result.setCertID(certID);
				result.setSignCert(SignCert);
				result.setEncCert(EncrptCert);
				handlerNetResult.getSuccessResult(result);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"0","",InParamForRecordLog,OutParamForRecordLog,"");
			}
			else if(5001 == msg.what){//用户信息变更失败
				result.setResultDesc("系统异常（用户信息更新失败）");
				result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
				handlerNetResult.getFailResult(result);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",InParamForRecordLog,OutParamForRecordLog,"用户信息变更--系统异常");
			} else if(6000 == what) {// 申请证书成功（企业）

				result.setCertID(certID);
				result.setSignCert(SignCert);
				result.setEncCert(EncrptCert);
				result.setPfxCertPin(PfxCertPin);
				result.setEquipmentID(equipmentID);
				result.setEntTag(UserId);
				result.setContainerId(containerId);
				result.setResultDesc("申请证书成功");
				result.setResultCode(ErrorCodeConstants.SUCCESS);
				LogHelper.e("-----equipmentID---->>", equipmentID+"-----");
				LogHelper.e("-----containerId11---->>", containerId+"-----");
				LogHelper.e("-----申请证书最后一部---->>", "完成1");
				handlerNetResult.getSuccessResult(result);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"0","",InParamForRecordLog,OutParamForRecordLog,"企业申请证书成功");
			} else if(6001 == what) {// 申请证书失败（企业）
				result.setResultDesc("系统异常（企业申请证书）");
				result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
				handlerNetResult.getFailResult(result);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",InParamForRecordLog,OutParamForRecordLog,"系统异常（企业申请证书）");
			}
		};
	};

    /**
     * 处理申请证书的结果
     */
    private Handler applyCerthandlerByAuth = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            Bundle bundle = msg.getData();
            String inParamter = bundle.getString("InParamter");
            String outParamter = bundle.getString("OutParamter");
            // A message with what equal to 0 marks a certificate that was issued. Any other value
            // takes the branch that sets code -4. Both branches read InParamter and OutParamter
            // from the bundle for the user log.
            if (what == 0) {
                result.setResultCode(ErrorCodeConstants.SUCCESS);
                result.setResultDesc("申请证书成功");
                handlerNetResult.getSuccessResult(result);
                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", inParamter, outParamter, "");
            } else {
                result.setResultDesc("系统异常(申请证书失败)");
                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                handlerNetResult.getSuccessResult(result);
                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", inParamter, outParamter, "申请证书失败");
            }
        }
    };

    /**
     * This is a lazy singleton with no locking. The instance is built on the first call and reused
     * after that, while the result object is rebuilt on every call.
     */
    public static ExternalITFServiceNormalImpl getInstance() {
        if (externalITFServiceNormalImpl == null) {
            externalITFServiceNormalImpl = new ExternalITFServiceNormalImpl();
        }
        // The result object is static and shared by every method and callback, so each getInstance
        // call replaces it with an empty one. Fields set by one call, such as a platform id,
        // container id or equipment id, stay on it until the next getInstance. Callers that keep
        // the object passed to a callback should not expect it to stay unchanged.
        result = new NetResultVo();
        return externalITFServiceNormalImpl;
    }

    @Override
    public ExternalITFServiceNormalImpl SetContext(Context context) {
        // The context is stored in a static field, so the most recent call wins for every holder
        // of the singleton.
        this.context = context;
        // SecurePreOperate is created only once, with the first context given. Later SetContext
        // calls do not rebuild it. This must run before any method that reads or writes the secure
        // store, or those methods have no store to use.
        if (securePreOperate == null) {
            securePreOperate = new SecurePreOperate(context);
        }
        return this;
    }

    public SecuritySDKService getSDKImpl() {
        return sdkImpl;
    }

    @Override
    public void checkSdkVersion(final NetResult handlerNetResult) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("SdkCode", ConstantPartOfURL.sdk_code);
        jsonObject.addProperty("SdkVersion", ConstantPartOfURL.sdk_version);
        LogHelper.e("检测sdk版本号SdkCode", ConstantPartOfURL.sdk_code);
        LogHelper.e("检测sdk版本号失败SdkVersion", ConstantPartOfURL.sdk_version);
        // The request body is the JSON text, Base64-encoded with NO_WRAP and sent as the form
        // field inputJson. The server's reply is decoded the same way before it is parsed.
        OkHttpUtils.post()
                .url(ConstantPartOfURL.base_url + "/services/checkVersion.action")
                .addParams("inputJson", new String(android.util.Base64.encode(jsonObject.toString().getBytes(),android.util.Base64.NO_WRAP)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                        result.setResultDesc("系统异常(验证版本发送请求失败)");
                        handlerNetResult.getFailResult(result);
                        LogHelper.e("检测sdk版本号失败", e+"");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // The response must be Base64 that parses into a CheckVersionResultVo.
                        // Nothing here catches a decode or parse failure.
                        byte[] de = android.util.Base64.decode(response, android.util.Base64.NO_WRAP);
                        String res = new String(de);
                        Gson gson = new Gson();
                        LogHelper.e("response", res);
                        CheckVersionResultVo checkVersionResultVo = gson.fromJson(res, CheckVersionResultVo.class);
                        LogHelper.e("检测sdk版本号成功", checkVersionResultVo.toString());
                        // Two levels must both pass. resultCode "0000" means the request was
                        // handled, and status "0" means this SDK version is still active. Any
                        // other status is reported as deregistered.
                        if ("0000".equals(checkVersionResultVo.getResultCode())){
                            if ("0".equals(checkVersionResultVo.getStatus())){
                                result.setResultCode(ErrorCodeConstants.SUCCESS);
                                result.setResultDesc("成功");
                                handlerNetResult.getSuccessResult(result);
                            } else {
                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                result.setResultDesc("系统异常(状态注销)");
                                handlerNetResult.getFailResult(result);
                            }
                        } else {
                            result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                            result.setResultDesc("系统异常(版本异常)");
                            handlerNetResult.getFailResult(result);
                        }
                    }
                });
    }

    /**
     * 检测是否初始化SDK库
     *
     * @param handlerNetResult
     */
    @Override
    public void checkInitSDK(NetResult handlerNetResult) {
        // The callback is kept in a static field so the certificate handler, which has no
        // parameter for it, can report to the last caller.
        this.handlerNetResult = handlerNetResult;
        // The SDK service is fetched before the initialized check, so getSDKImpl returns a value
        // on both paths.
        sdkImpl = ServiceFactoryImpl.getInstance().getSecuritySDKService(ConstantPartOfURL.sdk_switch);
        // A non-empty Variables.CipherEquipmentID counts as proof of initialization, and success
        // is reported at once without starting InitSdk.
        if ((null != Variables.CipherEquipmentID) && (!Variables.CipherEquipmentID.equals(""))) {
            //已初始化，直接返回成功
            result.setResultCode(ErrorCodeConstants.SUCCESS);
            result.setResultDesc("初始化成功");
            handlerNetResult.getSuccessResult(result);
        } else {
            //初始化未成功~这里需要执行
            LogHelper.e("初始化", "进入初始化");
            InitSdk InitSdk = new InitSdk(mHandler, sdkImpl);
            InitSdk.start();
        }
    }

    /**
     * 本地初始化SDK库，确定so版本号
     *
     * @param handlerNetResult
     */
    @Override
    public void initSDKLocal(NetResult handlerNetResult) {
        this.handlerNetResult = handlerNetResult;
        sdkImpl = ServiceFactoryImpl.getInstance().getSecuritySDKService(ConstantPartOfURL.sdk_switch);
        if ((null != Variables.CipherEquipmentID) && (!Variables.CipherEquipmentID.equals(""))) {
            //已初始化，直接返回成功
            soVersion = "125648";
            result.setResultCode(ErrorCodeConstants.SUCCESS);
            result.setResultDesc("初始化成功");
            handlerNetResult.getSuccessResult(result);
        } else {
            //初始化未成功~这里需要执行
            InitSdkLocal initSdkLocal = new InitSdkLocal(nHandler);
            initSdkLocal.start();
        }
    }

    /**
     * 判断本地是否存在平台账号
     *
     * @param businessUserID 业务用户标识
     * @param result         得到的结果集
     */
    @Override
    public void checkPlatCodeForApplyCert(String businessUserID, ExternalITFServiceNormalImpl.NetResult result) {
        // Platform ids are stored under the business user id with "platFormId" appended. For
        // example, user "u1" uses the key "u1platFormId". register writes this same key, so the
        // two must stay in step.
        String platCode = securePreOperate.getPlatCode(businessUserID+"platFormId");
        LogHelper.e("----判断本地是否存在平台账号----->>", "--"+platCode);
        // The codes here are the reverse of the other checks. "1" means an account exists and the
        // login flow follows, through the success callback. "0" means no account, so the
        // registration flow follows, through the failure callback.
        if (null != platCode && !"".equals(platCode)){
            this.result.setResultDesc("平台账号检测成功（登录流程）");
            this.result.setResultCode("1");
            result.getSuccessResult(this.result);
        } else {
            this.result.setResultDesc("没有平台账号（注册流程）");
            this.result.setResultCode("0");
            result.getFailResult(this.result);
        }
    }

    /**
     * 判断本地是否存在平台账号
     * @param businessUserID 业务用户标识
     * @param netResult      得到的结果集
     */
    @Override
    public void checkPlatCode(String businessUserID, ExternalITFServiceNormalImpl.NetResult netResult) {
        LogHelper.e("----checkPlatCode-1--->>", "开始检测平台账号---->>"+securePreOperate);
        LogHelper.e("----checkPlatCode-2--->>", "开始检测平台账号---->>"+businessUserID);
        String platCode = securePreOperate.getPlatCode(businessUserID+"platFormId");
        LogHelper.e("----checkPlatCode---->>", "平台账号--->>"+platCode);
        LogHelper.e("platCode", platCode);
        // On success, the platform id is copied onto the shared result so the caller can read it
        // from the success callback.
        if (null != platCode && !"".equals(platCode)) {
            result.setResultDesc("平台账号检测成功");
            result.setResultCode(ErrorCodeConstants.SUCCESS);
            result.setPlatFormId(platCode);
            netResult.getSuccessResult(result);
        } else {
            result.setResultDesc("证书不存在");
            result.setResultCode(ErrorCodeConstants.CERT_NOTEXIST);
            netResult.getFailResult(result);
            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", businessUserID, "平台账号为空", "证书不存在");
        }
    }

    /**
     * 判断手机盾设备id是否已存在
     *
     * @param businessUserID
     * @param algorithm
     * @param result
     */
    @Override
    public void checkEquipmentID(String businessUserID, int algorithm, ExternalITFServiceNormalImpl.NetResult result) {
        // Equipment ids use the key user id, then the algorithm number, then "EquipmentID". For
        // example, "u1" with algorithm 2 gives "u12EquipmentID". getEquipmentID builds the same
        // key.
        String equipmentID = securePreOperate.getPlatCode(businessUserID + algorithm + "EquipmentID");
        LogHelper.e("equipmentID", equipmentID + "11");
        // Here an existing id is the failure case (-6), because a new device must not replace one
        // that is already stored. getEquipmentID treats the same lookup the other way around.
        if (null != equipmentID && !"".equals(equipmentID)) {
            this.result.setResultDesc("手机盾设备已存在");
            this.result.setResultCode("-6");
            result.getFailResult(this.result);
            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", businessUserID, "手机盾设备ID已存在", "手机盾设备已存在");
        } else {
            this.result.setResultDesc("检测手机盾设备id成功");
            this.result.setResultCode(ErrorCodeConstants.SUCCESS);
            result.getSuccessResult(this.result);
        }
    }

    @Override
    public void getContainerIDByEquipmentID(String equipmentID, String businessUserID, NetResult result) {

        LogHelper.e("------->>保存容器ID-key", "------>>"+equipmentID+businessUserID+"ContainerId");
        // The container key puts the equipment id before the user id, then adds "ContainerId". For
        // example, device "d9" and user "u1" give "d9u1ContainerId".
        String containerId = securePreOperate.getPlatCode(equipmentID+businessUserID+"ContainerId");
        LogHelper.e("------->>保存容器ID-containerId", "------>>"+containerId);
        // A null or empty value counts as missing in every lookup below. The order of the two
        // checks does not matter, because "".equals(null) returns false.
        if (!"".equals(containerId) && null != containerId) {
            this.result.setResultDesc("成功");
            this.result.setResultCode(ErrorCodeConstants.SUCCESS);
            this.result.setContainerId(containerId);
            result.getSuccessResult(this.result);
        } else {
            this.result.setResultDesc("手机盾设备不存在");
            this.result.setResultCode("-6");
            result.getFailResult(this.result);
            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "设备id:"+equipmentID+",业务用户标识："+businessUserID, "容器id不存在", "容器id不存在");
        }
    }

    @Override
    public void getEquipmentID(String businessUserID, int algorithm, NetResult result) {
        LogHelper.e("---businessUserID-->>", businessUserID);
        LogHelper.e("---algorithm-->>", algorithm+"");
        String equipmentID = securePreOperate.getPlatCode(businessUserID + algorithm + "EquipmentID");
        LogHelper.e("------->>获取设备ID-equipmentID", "------>>"+equipmentID);
        if (!"".equals(equipmentID) && null != equipmentID) {
            this.result.setResultDesc("成功");
            this.result.setResultCode(ErrorCodeConstants.SUCCESS);
            this.result.setEquipmentID(equipmentID);
            result.getSuccessResult(this.result);
        } else {
            this.result.setResultDesc("证书不存在");
            this.result.setResultCode(ErrorCodeConstants.CERT_NOTEXIST);
            result.getFailResult(this.result);
        }
    }

    /**
     * 注册
     *
     * @param businessUserID    业务用户标识
     * @param Imei
     * @param CipherEquipmentId 密文设备id
     * @param SysFlag
     * @param netResult         返回结果
     */
    @Override
    public void register(final String businessUserID, String Imei, String CipherEquipmentId, String SysFlag, final ExternalITFServiceNormalImpl.NetResult netResult) {
        // The JsonObject is final so the callbacks can put the exact request text into the user
        // log on failure.
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Imei", Imei);
        jsonObject.addProperty("CipherequipmentId", CipherEquipmentId);
        jsonObject.addProperty("SysFlag", SysFlag);
        LogHelper.e("json", jsonObject + "");
        OkHttpUtils.post()
                .url(ConstantPartOfURL.base_url + "/services/register.action")
                .addParams("inputJson", new String(android.util.Base64.encode(jsonObject.toString().getBytes(),android.util.Base64.NO_WRAP)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //注册失败,产生系统异常
                        result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                        result.setResultDesc("系统异常(用户注册请求失败)");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), e+"", "注册发送请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogHelper.e("response1", response);
                        byte[] de = android.util.Base64.decode(response, android.util.Base64.NO_WRAP);
                        String res = new String(de);
                        LogHelper.e("response2", res);
                        //接收服务端返回的信息
                        Gson gson = new Gson();
                        RegisterResultVo registerResultVo = gson.fromJson(res, RegisterResultVo.class);
                        String resultCode = registerResultVo.getResultCode();
                        registerResultVo.getResultDesc();
                        // Server codes map to SDK codes as follows: "0000" to 0, "1001" to -3,
                        // "7777" to -24, and "2001", "1015" and any other code to -4.
                        if ("0000".equals(resultCode)) {
                            //注册成功
                            String platFormId = registerResultVo.getPlatFormId();
                            // The new platform id is saved both in memory and in the secure store
                            // before success is reported. This lets checkPlatCode find it in later
                            // sessions.
                            Variables.platFormId = platFormId;
                            LogHelper.e("---注册的平台账号-->>", platFormId);
                            LogHelper.e("---保存平台账号key-->>", businessUserID);
                            securePreOperate.setPlatCode(businessUserID+"platFormId", platFormId);
                            // This reads the id back from the store so the log shows what was
                            // actually saved.
                            LogHelper.e("---取出的平台账号-->>", securePreOperate.getPlatCode(businessUserID+"platFormId"));
                            result.setResultCode(ErrorCodeConstants.SUCCESS);
                            result.setResultDesc("成功");
                            netResult.getSuccessResult(result);
                        } else if ("1001".equals(resultCode)) {
                            //注册请求参数异常
                            result.setResultCode(ErrorCodeConstants.PARAM_ERROR);
                            result.setResultDesc("请求参数异常");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), res, "注册（请求参数异常）");

                        } else if ("2001".equals(resultCode)) {
                            //注册用户状态异常
                            result.setResultCode("-4");
                            result.setResultDesc("用户状态异常");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), res, "注册（用户状态异常）");

                        } else if ("1015".equals(resultCode)) {
                            //注册系统异常（安全服务不可用）
                            result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                            result.setResultDesc("系统异常（安全服务不可用）");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), res, "注册系统异常（安全服务不可用）");

                        } else if ("7777".equals(resultCode)) {
                            //系统内部网络异常
                            result.setResultCode("-24");
                            result.setResultDesc("系统内部网络异常");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), res, "系统内部网络异常");

                        } else {
                            //注册系统异常
                            result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                            result.setResultDesc("注册系统异常");
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), res, "注册系统异常");
                            netResult.getFailResult(result);
                        }
                    }
                });
    }
    @Override
    public void userLogin(String businessUserID, final String BusiCode, final NetResult netResult) {
        //获取用户标识
        String userID = securePreOperate.getUserId(businessUserID + "UserId");
        //获取平台标识
        String platFormId = securePreOperate.getPlatCode(businessUserID + "platFormId");
        LogHelper.e("------UserId--->>-", userID);
        final byte[] inputdata = new byte[16];
        final String sm4Key = EncryptionUtil.getAutoCreateAESKey();
        //签名原文拼接 注意顺序  用户标识+平台标识+项目标识+业务标识+smk
        String original = userID + platFormId + ConstantPartOfURL.sysflag_code + BusiCode + sm4Key;
        final String signature = sdkImpl.signatureByDev(original);
        LogHelper.e("-----非对称加解密 签名值----------->>",signature);
        final JsonObject json = new JsonObject();
        json.addProperty("UserCode", userID);
        json.addProperty("PlatformId", platFormId);
        json.addProperty("SysFlag", ConstantPartOfURL.sysflag_code);
        json.addProperty("BusiCode", BusiCode);
        json.addProperty("Sm4Key", sm4Key);
        json.addProperty("Signature",signature);
        String input = sdkImpl.encrypt(json.toString());
        OkHttpUtils.post().url(ConstantPartOfURL.base_url + "/services/userAuthen.action").
                addParams("inputJson", input)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                result.setResultDesc("系统异常(鉴权接口请求失败)");
                netResult.getFailResult(result);
                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), e + "", "鉴权发送请求失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogHelper.e("response", response + "");
                byte[] responseByte = null;
                SymResultVo resultVo = null;
                try {
                    responseByte = Base64.decode(response, Base64.DEFAULT);
                    resultVo = SymEncryptandDecrypt.getIntence(context).decrypt(businessUserID, BusiCode, 0xCA, 111, inputdata, sm4Key.getBytes(), responseByte);
                    LogHelper.e("-----用户鉴权---解密结果-----", resultVo.getResultCode() + "-----" + resultVo.getDecData());

                    if ("0".equals(resultVo.getResultCode())) {
                        LoginResultVo vo = new Gson().fromJson(new String(resultVo.getDecData()), LoginResultVo.class);
                        String code = vo.getResultCode();
                        LogHelper.e("-----resultCode-----",code);
                        LogHelper.e("-----解密原文111-----",new String(resultVo.getDecData()));
                        if ("0000".equals(code)) {
                            if (ResponseSignatureCheck.checkSignature("/services/userAuthen.action", new String(resultVo.getDecData()), context)) {
                                // 用户状态
                                String userStatus = vo.getUserStatus();
                                // 平台状态
                                String platStatus = vo.getPlatStatus();
                                LogHelper.e("-----userStatus-----",userStatus);
                                LogHelper.e("-----platStatus-----",platStatus);
                                if ("0".equals(userStatus) && "0".equals(platStatus)) {
                                    result.setProvince(vo.getProvince());
                                    result.setCity(vo.getCity());
                                    result.setOrg(vo.getOrg());
                                    result.setUnit(vo.getUnit());
                                    result.setSex(vo.getSex());
                                    result.setZip(vo.getZip());
                                    result.setAdress(vo.getAdress());
                                    result.setCountryName(vo.getCountryName());
                                    result.setUserName(vo.getUserName());
                                    result.setSystemTime(vo.getSystemTime());
                                    result.setResultCode(ErrorCodeConstants.SUCCESS);
                                    result.setUserCode(vo.getUserCode());
                                    result.setResultDesc("根据用户标识获取证书getCertByID()");
                                    netResult.getSuccessResult(result);
                                } else if ("0".equals(userStatus) && "1".equals(platStatus)) {
                                    //平台状态为1 已停用 不能再使用
                                    CertServiceImpl.dismissRoundProcessDialog(context);
                                    result.setResultDesc("系统异常（用户已停用）");
                                    result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", responseByte.toString(), new String(resultVo.getDecData()), "用户已停用");
                                } else if ("0".equals(userStatus) && "2".equals(platStatus)) {
                                    //注销
                                    CertServiceImpl.dismissRoundProcessDialog(context);
                                    result.setResultDesc("系统异常（用户已注销）");
                                    result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", responseByte.toString(), new String(resultVo.getDecData()), "用户已注销");

                                } else if ("0".equals(userStatus) && "-1".equals(platStatus)) {
                                    //平台下不存在 需调用注册接口
                                    result.setResultCode("1");
                                    result.setResultDesc("调用注册接口");
                                    netResult.getSuccessResult(result);
                                } else if ("1".equals(userStatus)) {
                                    result.setResultDesc("系统异常（用户已停用）");
                                    result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                    netResult.getFailResult(result);
                                    //用户状态为1 已停用 不能再使用

                                    CertServiceImpl.dismissRoundProcessDialog(context);
                                    recordUserLog(Variables.BusinessCode
                                            , Variables.businessUserID, Variables.processName, "1", "", responseByte.toString(), new String(resultVo.getDecData()), "用户已停用");
                                } else if ("2".equals(userStatus)) {
                                    CertServiceImpl.dismissRoundProcessDialog(context);
                                    result.setResultDesc("系统异常（用户已注销）");
                                    result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", responseByte.toString(), new String(resultVo.getDecData()), "用户已注销");
                                } else if ("-1".equals(userStatus) && "1".equals(platStatus)) {
                                    // 用户状态为-1 但平台状态为1 已停用
                                    CertServiceImpl.dismissRoundProcessDialog(context);
                                    result.setResultDesc("系统异常（用户已停用）");
                                    result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode
                                            , Variables.businessUserID, Variables.processName, "1", "", responseByte.toString(), new String(resultVo.getDecData()), "用户已停用");
                                } else if ("-1".equals(userStatus) && "0".equals(platStatus)) {
                                    result.setProvince(vo.getProvince());
                                    result.setCity(vo.getCity());
                                    result.setOrg(vo.getOrg());
                                    result.setUnit(vo.getUnit());
                                    result.setSex(vo.getSex());
                                    result.setZip(vo.getZip());
                                    result.setAdress(vo.getAdress());
                                    result.setCountryName(vo.getCountryName());
                                    result.setResultCode(ErrorCodeConstants.SUCCESS);
                                    result.setResultDesc("根据用户标识获取证书getCertByID()");
                                    netResult.getSuccessResult(result);
                                } else if ("-1".equals(userStatus) && "2".equals(platStatus)) {
                                    // 平台状态为2 已注销 提示用户
                                    Intent intent = new Intent(context, TipActivity.class);
                                    intent.putExtra("tip", "用户已注销");
                                    intent.putExtra("code", "2");
                                    CertServiceImpl.dismissRoundProcessDialog(context);
                                    context.startActivity(intent);
                                    result.setResultDesc("系统异常（用户已注销）");
                                    result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", responseByte.toString(), new String(resultVo.getDecData()), "用户已注销");
                                } else if ("-1".equals(userStatus) && "-1".equals(platStatus)) {
                                    result.setResultCode("1");
                                    result.setResultDesc("调用注册接口");
                                    netResult.getSuccessResult(result);
                                } else {
                                    result.setResultDesc("系统异常（鉴权）userStatus：" + userStatus + "platStatus:" + platStatus);
                                    result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                    netResult.getFailResult(result);
                                    // 用户标识/平台标识状态异常
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", responseByte.toString(), new String(resultVo.getDecData()), "鉴权系统异常");
                                }
                            } else {
                                result.setResultDesc("系统异常（鉴权*）");
                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", responseByte.toString(), new String(resultVo.getDecData()), "鉴权系统异常");
                            }
                        } else {
                            if ("1001".equals(code)) {
                                //请求参数异常
                                result.setResultDesc("请求参数异常");
                                result.setResultCode(ErrorCodeConstants.PARAM_ERROR);
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode
                                        , Variables.businessUserID, Variables.processName, "1", "", responseByte.toString(), new String(resultVo.getDecData()), "鉴权请求参数异常");
                            } else if ("2001".equals(code)) {
                                //用户状态异常
                                result.setResultDesc("系统异常(用户状态异常)");
                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                netResult.getFailResult(result);
                                Toast.makeText(context, "用户状态异常！", Toast.LENGTH_SHORT).show();
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", responseByte.toString(), new String(resultVo.getDecData()), "鉴权系统异常（用户状态异常）");
                            } else if ("1015".equals(code)) {
                                result.setResultDesc("系统异常(安全服务不可用)");
                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                netResult.getFailResult(result);
                                //安全服务不可用
                                Toast.makeText(context, "安全服务不可用！", Toast.LENGTH_SHORT).show();
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", responseByte.toString(), new String(resultVo.getDecData()), "系统异常(安全服务不可用)");
                            } else if ("2008".equals(code)) {
                                //用户在黑名单中
                                result.setResultDesc("系统异常(用户在黑名单中)");
                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                netResult.getFailResult(result);
                                Toast.makeText(context, "用户在黑名单中！", Toast.LENGTH_SHORT).show();
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", responseByte.toString(), new String(resultVo.getDecData()), "系统异常(用户在黑名单中)");
                            } else {
                                result.setResultDesc("系统异常（鉴权.）");
                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", responseByte.toString(), new String(resultVo.getDecData()), "系统异常（鉴权.）");
                            }
                        }
                    } else {
                        result.setResultDesc("系统异常（解密失败）");
                        result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", responseByte.toString(), new String(resultVo.getDecData()), "系统异常（解密失败）");
                    }
                } catch (Exception e) {
                    result.setResultDesc("系统异常（鉴权catch）");
                    result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                    netResult.getFailResult(result);
                    // responseByte is still null when the response could not be decoded
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", String.valueOf(responseByte), "", "鉴权系统异常（鉴权catch）");
                }
            }
        });
    }

        @Override
        public void userLoginForSignature(final String businessUserID,
                                          final String BusiCode, final NetResult netResult) {
            String UserId = securePreOperate.getUserId(businessUserID
                    + "UserId");
            final String PlatformId = securePreOperate.getPlatCode(businessUserID
                    + "platFormId");

            LogHelper.e("------UserId--->>-", UserId);
            final String SysFlag = ConstantPartOfURL.sysflag_code;
            final String Sm4Key = EncryptionUtil.getAutoCreateAESKey();

            String encryptStr = UserId + PlatformId + SysFlag + BusiCode
                    + Sm4Key;
            String Signature = sdkImpl.signatureByDev(encryptStr);
            LogHelper.e("-----非对称加解密 签名值----------->>", Signature);

            final JsonObject json = new JsonObject();
            json.addProperty("UserCode", UserId);
            json.addProperty("PlatformId", PlatformId);
            json.addProperty("SysFlag", SysFlag);
            json.addProperty("BusiCode", BusiCode);
            json.addProperty("Sm4Key", Sm4Key);
            json.addProperty("Signature", Signature);

            String jsonEncry = sdkImpl.encrypt(json.toString());

            OkHttpUtils
                    .post()
                    .url(ConstantPartOfURL.base_url
                            + "/services/userAuthen.action")
                    .addParams("inputJson", jsonEncry).build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                            result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                            result.setResultDesc("系统异常(鉴权接口请求失败)");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode,
                                    Variables.businessUserID,
                                    Variables.processName, "1", "",
                                    json.toString(), "", "系统异常(鉴权接口请求失败)");

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogHelper.e("response", response + "");
                            LoginResultVo loginResultVo = null;
                            byte[] resultJsonData = null;
                            try {
                                resultJsonData = Base64.decode(response,
                                        Base64.DEFAULT);
                                SymResultVo symResultVo = SymEncryptandDecrypt.getIntence(
                                        context).decrypt(
                                        businessUserID,
                                        BusiCode,
                                        202,
                                        111, new byte[16],
                                        Sm4Key.getBytes(), resultJsonData);
                                LogHelper.e("-----解密结果-----",
                                        symResultVo.getResultCode() + "-----"
                                                + symResultVo.getDecData());
                                if ("0".equals(symResultVo.getResultCode())) {

                                    loginResultVo = new com.google.gson.Gson()
                                            .fromJson(
                                                    new String(symResultVo
                                                            .getDecData()),
                                                    LoginResultVo.class);
                                    String resultCode = loginResultVo.getResultCode();
                                    if ("0000".equals(resultCode)) {

                                        boolean flag = ResponseSignatureCheck
                                                .checkSignature(
                                                        "/services/userAuthen.action",
                                                        new String(symResultVo
                                                                .getDecData()),
                                                        context);

                                        if (flag) {

                                            String userStatus = loginResultVo
                                                    .getUserStatus();
                                            String platStatus = loginResultVo
                                                    .getPlatStatus();
                                            if ("0".equals(userStatus) && "0".equals(platStatus)) {// 正常
                                                result.setProvince(loginResultVo
                                                        .getProvince());
                                                result.setCity(loginResultVo
                                                        .getCity());
                                                result.setOrg(loginResultVo
                                                        .getOrg());
                                                result.setUnit(loginResultVo
                                                        .getUnit());
                                                result.setSex(loginResultVo
                                                        .getSex());
                                                result.setZip(loginResultVo
                                                        .getZip());
                                                result.setAdress(loginResultVo
                                                        .getAdress());
                                                result.setCountryName(loginResultVo
                                                        .getCountryName());
                                                result.setSystemTime(loginResultVo
                                                        .getSystemTime());
                                                result.setUserName(loginResultVo
                                                        .getUserName());
                                                result.setResultCode(ErrorCodeConstants.SUCCESS);
                                                result.setResultDesc("根据用户标识获取证书getCertByID()");
                                                netResult.getSuccessResult(result);
                                            } else if ("0".equals(userStatus) && "1".equals(platStatus)) {// 平台停用状态
                                                result.setResultDesc("系统异常（用户已停用）");
                                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                                netResult.getFailResult(result);
                                                recordUserLog(
                                                        Variables.BusinessCode,
                                                        Variables.businessUserID,
                                                        Variables.processName,
                                                        "1", "",
                                                        resultJsonData.toString(),
                                                        new String(symResultVo
                                                                .getDecData()),
                                                        "用户已停用");
                                            } else if ("0".equals(userStatus) && "2".equals(platStatus)) {// 平台注销

                                                result.setResultDesc("系统异常（用户已注销）");
                                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                                netResult.getFailResult(result);
                                                recordUserLog(
                                                        Variables.BusinessCode,
                                                        Variables.businessUserID,
                                                        Variables.processName,
                                                        "1", "",
                                                        resultJsonData.toString(),
                                                        new String(symResultVo
                                                                .getDecData()),
                                                        "用户已注销");
                                            } else if ("0".equals(userStatus) && "-1".equals(platStatus)) {// 平台未注册
                                                result.setResultDesc("系统异常（未注册）");
                                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                                netResult.getFailResult(result);
                                                recordUserLog(
                                                        Variables.BusinessCode,
                                                        Variables.businessUserID,
                                                        Variables.processName,
                                                        "1", "",
                                                        resultJsonData.toString(),
                                                        new String(symResultVo
                                                                .getDecData()),
                                                        "用户未注册");
                                            } else if ("1".equals(userStatus)) {// 用户停用状态

                                                result.setResultDesc("系统异常（用户已停用）");
                                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                                netResult.getFailResult(result);
                                                recordUserLog(
                                                        Variables.BusinessCode,
                                                        Variables.businessUserID,
                                                        Variables.processName,
                                                        "1", "",
                                                        resultJsonData.toString(),
                                                        new String(symResultVo
                                                                .getDecData()),
                                                        "用户已停用");
                                            } else if ("2".equals(userStatus)) {// 用户注销状态
                                                result.setResultDesc("系统异常（用户已注销）");
                                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                                netResult.getFailResult(result);
                                                recordUserLog(
                                                        Variables.BusinessCode,
                                                        Variables.businessUserID,
                                                        Variables.processName,
                                                        "1", "",
                                                        resultJsonData.toString(),
                                                        new String(symResultVo
                                                                .getDecData()),
                                                        "用户已注销");
                                            } else if ("-1".equals(userStatus) && "1".equals(platStatus)) {// 用户未注册或未激活。平台停用状态
                                                result.setResultDesc("系统异常（用户已停用）");
                                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                                netResult.getFailResult(result);
                                                recordUserLog(
                                                        Variables.BusinessCode,
                                                        Variables.businessUserID,
                                                        Variables.processName,
                                                        "1", "",
                                                        resultJsonData.toString(),
                                                        new String(symResultVo
                                                                .getDecData()),
                                                        "用户已停用");
                                            } else if ("-1".equals(userStatus) && "0".equals(platStatus)) {// 用户未激活
                                                // 请激活用户

                                                result.setProvince(loginResultVo
                                                        .getProvince());
                                                result.setCity(loginResultVo
                                                        .getCity());
                                                result.setOrg(loginResultVo
                                                        .getOrg());
                                                result.setUnit(loginResultVo
                                                        .getUnit());
                                                result.setSex(loginResultVo
                                                        .getSex());
                                                result.setZip(loginResultVo
                                                        .getZip());
                                                result.setAdress(loginResultVo
                                                        .getAdress());
                                                result.setCountryName(loginResultVo
                                                        .getCountryName());
                                                result.setResultCode(ErrorCodeConstants.SUCCESS);
                                                result.setResultDesc("根据用户标识获取证书getCertByID()");
                                                netResult.getSuccessResult(result);

                                            } else if ("-1".equals(userStatus) && "2".equals(platStatus)) {// 用户未注册或未激活。平台注销状态

                                                result.setResultDesc("系统异常（用户已注销）");
                                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                                netResult.getFailResult(result);
                                                recordUserLog(
                                                        Variables.BusinessCode,
                                                        Variables.businessUserID,
                                                        Variables.processName,
                                                        "1", "",
                                                        resultJsonData.toString(),
                                                        new String(symResultVo
                                                                .getDecData()),
                                                        "用户已注销");
                                            } else if ("-1".equals(userStatus) && "-1".equals(platStatus)) {// 用户和平台未注册或未激活
                                                result.setResultDesc("系统异常（未注册）");
                                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                                netResult.getFailResult(result);
                                                recordUserLog(
                                                        Variables.BusinessCode,
                                                        Variables.businessUserID,
                                                        Variables.processName,
                                                        "1", "",
                                                        resultJsonData.toString(),
                                                        new String(symResultVo
                                                                .getDecData()),
                                                        "用户未注册");
                                            } else {
                                                result.setResultDesc("系统异常）");
                                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                                netResult.getFailResult(result);
                                                recordUserLog(
                                                        Variables.BusinessCode,
                                                        Variables.businessUserID,
                                                        Variables.processName,
                                                        "1", "",
                                                        resultJsonData.toString(),
                                                        new String(symResultVo
                                                                .getDecData()),
                                                        "系统异常");
                                            }
                                        } else {
                                            result.setResultDesc("系统异常）");
                                            result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                            netResult.getFailResult(result);
                                            recordUserLog(
                                                    Variables.BusinessCode,
                                                    Variables.businessUserID,
                                                    Variables.processName, "1",
                                                    "", resultJsonData.toString(),
                                                    new String(symResultVo
                                                            .getDecData()),
                                                    "鉴权系统异常");
                                        }
                                    } else if ("1001".equals(resultCode)) {
                                        result.setResultDesc("请求参数异常）");
                                        result.setResultCode(ErrorCodeConstants.PARAM_ERROR);
                                        netResult.getFailResult(result);
                                        recordUserLog(
                                                Variables.BusinessCode,
                                                Variables.businessUserID,
                                                Variables.processName, "1", "",
                                                resultJsonData.toString(),
                                                new String(symResultVo
                                                        .getDecData()), "请求参数异常");
                                    } else if ("2001".equals(resultCode)) {
                                        result.setResultDesc("用户状态异常");
                                        result.setResultCode("-4");
                                        netResult.getFailResult(result);
                                        recordUserLog(
                                                Variables.BusinessCode,
                                                Variables.businessUserID,
                                                Variables.processName, "1", "",
                                                resultJsonData.toString(),
                                                new String(symResultVo
                                                        .getDecData()), "用户状态异常");
                                    } else if ("1015".equals(resultCode)) {
                                        result.setResultDesc("系统异常（安全服务不可用）");
                                        result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                        netResult.getFailResult(result);
                                        recordUserLog(
                                                Variables.BusinessCode,
                                                Variables.businessUserID,
                                                Variables.processName, "1", "",
                                                resultJsonData.toString(),
                                                new String(symResultVo
                                                        .getDecData()), "系统异常（安全服务不可用）");
                                    } else if ("2008".equals(resultCode)) {
                                        result.setResultDesc("系统异常(用户在黑名单中)");
                                        result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                        netResult.getFailResult(result);
                                        recordUserLog(
                                                Variables.BusinessCode,
                                                Variables.businessUserID,
                                                Variables.processName, "1", "",
                                                resultJsonData.toString(),
                                                new String(symResultVo
                                                        .getDecData()),
                                                "系统异常(用户在黑名单中)");
                                    } else {
                                        result.setResultDesc("系统异常）");
                                        result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                        netResult.getFailResult(result);
                                        recordUserLog(
                                                Variables.BusinessCode,
                                                Variables.businessUserID,
                                                Variables.processName, "1", "",
                                                resultJsonData.toString(),
                                                new String(symResultVo
                                                        .getDecData()), "系统异常");
                                    }
                                } else {

                                    result.setResultDesc("系统异常（解密失败））");
                                    result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                    netResult.getFailResult(result);
                                    recordUserLog(
                                            Variables.BusinessCode,
                                            Variables.businessUserID,
                                            Variables.processName,
                                            "1",
                                            "",
                                            resultJsonData.toString(),
                                            new String(symResultVo.getDecData()),
                                            "系统异常（解密失败））");

                                }
                            } catch (Exception e) {
                                result.setResultDesc("系统异常）");
                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,
                                        Variables.businessUserID,
                                        Variables.processName, "1", "",
                                        resultJsonData == null ? "" : resultJsonData.toString(),
                                        "", "鉴权系统异常");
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
						result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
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
							ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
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
								ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.SUCCESS);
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
						result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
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
							ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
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
									ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.SUCCESS);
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
										ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.CERT_EXPIRED);
										ExternalITFServiceNormalImpl.result.setResultDesc("证书已过期");
										netResult.getFailResult(ExternalITFServiceNormalImpl.result);
										recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(result), "证书已过期");
									} else if (-1 == statusValue) {
										LogHelper.e("---------->>", "证书不存在");
										ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.CERT_NOTEXIST);
										ExternalITFServiceNormalImpl.result.setResultDesc("证书不存在");
										netResult.getFailResult(ExternalITFServiceNormalImpl.result);
										recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(result), "证书不存在");
									} else if (-2 == statusValue) {
										// The log text says the certificate does not exist, but
										// this branch reports result -7, signing failed.
										LogHelper.e("---------->>", "证书不存在");
										ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.SIGN_ERROR);
										ExternalITFServiceNormalImpl.result.setResultDesc("签名失败");
										netResult.getFailResult(ExternalITFServiceNormalImpl.result);

										recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(result), "签名失败");
									} else if (-3 == statusValue) {
										LogHelper.e("---------->>", "系统异常");
										ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
										ExternalITFServiceNormalImpl.result.setResultDesc("系统异常");
										netResult.getFailResult(ExternalITFServiceNormalImpl.result);

										recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), new String(result), "系统异常");
									} else if (-4 == statusValue) {
										LogHelper.e("---------->>", "系统异常");
										ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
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
										ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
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
     * 第三方调用接口实现类
     */
	@Override
	public void applyCertForActivity(User user, final String BusinessCode, final String businessUserID, final String pin,
			 String userName, String certType, String certNum, String locality, String province, String email,
			String mobile, String unit, String org, String gender, String zip, String address, String countryName,
			String AlgFlag, String CAFlag, String pubKeyType, String realTimeFlag, final NetResult netResult) {
		handlerNetResult = netResult;

		LogHelper.e("----1---->", Variables.appId + "");
		LogHelper.e("---2----->", "******");
		LogHelper.e("----3---->", Variables.CipherEquipmentID + "");
		LogHelper.e("---4----->", Variables.businessUserID + "");
		LogHelper.e("---5----->", sdkImpl + "");
		final String inParams ;

		ResultVo resultVo = null;

		int algorithm = 0;
		if ("01".equals(AlgFlag)) {
			algorithm = 101;
		} else if ("02".equals(AlgFlag)) {
			algorithm = 103;
		}

		LogHelper.e("算法标识", algorithm + "");
		LogHelper.e("PubKeyType", pubKeyType);
		// 生成key并返回uuid
		if ("cert_gb".equals(pubKeyType)) { // 国密生成秘钥
			LogHelper.e("国钥", "");
			LogHelper.e("------sdkImpl---", "00" + sdkImpl);
			LogHelper.e("------sdkImpl---", "00" + algorithm);
			LogHelper.e("------sdkImpl---", "00" + "******");
			LogHelper.e("------sdkImpl---", "00" + Variables.CipherEquipmentID);
			LogHelper.e("------sdkImpl---", "00" + businessUserID);
			resultVo = sdkImpl.generateKeyPair(Variables.appId, algorithm, pin, Variables.CipherEquipmentID,
					businessUserID);
		} else if ("cert_p10".equals(pubKeyType)) {
			LogHelper.e("p10", "");
			String subject = "";
			if (!"".equals(countryName) && countryName != null) {
				subject += "countryName," + countryName + ";";
			} else {
				subject += "countryName," + "CN" + ";";
			}
			if (!"".equals(province) && province != null) {
				subject += "stateOrProvinceName," + province + ";";
			}
			if (!"".equals(locality) && locality != null) {
				subject += "localityName," + locality + ";";
			}
			if (!"".equals(org) && org != null) {
				subject += "organizationName," + Variables.userorg + ";";
			}
			if (!"".equals(unit) && unit != null) {
				subject += "organizationalUnitName," + unit + ";";
			}
			subject += "commonName," + URLDecoder.decode(userName);
			LogHelper.e("subject", subject);

			resultVo = sdkImpl.generateCSR(Variables.appId, algorithm, pin, businessUserID, subject, 1);
		} else { // 裸公钥生成秘钥
			LogHelper.e("裸公钥", "111111");
			LogHelper.e("裸公钥入参1", "----" + Variables.appId);
			LogHelper.e("裸公钥入参2", "----" + algorithm);
			LogHelper.e("裸公钥入参3", "----" + "******");
			LogHelper.e("裸公钥入参4", "----" + pubKeyType);
			LogHelper.e("裸公钥入参5", "----" + Variables.CipherEquipmentID);
			LogHelper.e("裸公钥入参6", "----" + businessUserID);
			resultVo = sdkImpl.generateKeyPair_non(Variables.appId, algorithm, pin, pubKeyType,
					Variables.CipherEquipmentID, businessUserID);
		}
		LogHelper.e("resultVo", resultVo.getResultCode() + "");
		LogHelper.e("resultVo", resultVo.getPublicKey() + "");

		if (resultVo.getResultCode() == 0) {
			String publicKey = null;
			if ("cert_p10".equals(pubKeyType)) {
				publicKey = resultVo.getCsr();
				LogHelper.e("------------河南  publicKey---》", publicKey);
			} else {
				publicKey = resultVo.getPublicKey();
				LogHelper.e("------------Variables.CAFlag---》", "" + Variables.CAFlag + "----");
				if (Variables.CAFlag.equals("ZJCA00") || Variables.CAFlag.equals("AHCA00") || Variables.CAFlag.equals("XJCA00")) {
					// 36字节前缀：0x00 0x01 后补零
					byte[] data = new byte[36];
					data[0] = 0x00;
					data[1] = 0x01;
					int sub = publicKey.length();
					for (int i = 0; i < 34; i++) {
						data[i + 2] = 0x00;
					}

					LogHelper.e("------------浙江 安徽  publicKeyZJ---》", publicKey + "");
					LogHelper.e("------------浙江 安徽  publicKeyZJ.length---》", publicKey.length() + "");
					LogHelper.e("------------浙江 安徽  data.length---》", data.length + "");

					byte[] pubTemp = publicKey.getBytes();
					byte[] pub = Base64.decode(pubTemp, Base64.NO_CLOSE);
					byte[] pub1 = new byte[32];
					System.arraycopy(pub, 0, pub1, 0, 32);
					byte[] data2 = Util.byteMerger(data, pub1);
					LogHelper.e("------------浙江 安徽  pub1.length---》", pub1.length + "");
					LogHelper.e("------------浙江 安徽  data1.length---》", pub.length + "");
					LogHelper.e("------------浙江 安徽  data2.length---》", data2.length + "");

					byte[] data3 = new byte[32];
					for (int i = 0; i < 32; i++) {
						data3[i] = 0x00;
					}
					byte[] data4 = Util.byteMerger(data2, data3);
					byte[] pub2 = new byte[32];
					System.arraycopy(pub, 32, pub2, 0, 32);

					byte[] data5 = Util.byteMerger(data4, pub2);

					LogHelper.e("------------浙江 安徽  data3.length---》", data3.length + "");
					LogHelper.e("------------浙江 安徽  data4.length---》", data4.length + "");
					LogHelper.e("------------浙江 安徽  pub2.length---》", pub2.length + "");

					LogHelper.e("------------浙江 安徽  data6.length---》", data5.length + "");

					publicKey = new String(Base64.encode(data5, Base64.NO_CLOSE));
					LogHelper.e("****publicKey******", publicKey);
				}
			}

			LogHelper.e("------------用户名---》", businessUserID);
			String random = EncryptionUtil.getAutoCreateAESKey();

			String inPutValue = null;

			String City = user.getCity();

			String originalText = BusinessCode + URLEncoder.encode(certNum) + certType;
			if (City != null && !"".equals(City)) {
				inPutValue = originalText + URLEncoder.encode(City) + businessUserID + ""
						+ securePreOperate.getPlatCode(businessUserID + "platFormId");
			} else {
				inPutValue = originalText + resultVo.getContainerId() + ""
						+ securePreOperate.getPlatCode(businessUserID + "platFormId");
			}

			if (province != null && !"".equals(province)) {
				inPutValue = inPutValue + URLEncoder.encode(province);
			}

			String originalTxt = inPutValue + publicKey;

			if (email != null && !"".equals(email)) {
				inPutValue = originalTxt + email;
			} else {
				inPutValue = originalTxt;
			}

			if (mobile != null && !"".equals(mobile)) {
				inPutValue = inPutValue + mobile;
			}
			try {
				inPutValue = inPutValue + URLEncoder.encode(userName, "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			if (unit != null && !"".equals(unit)) {
				LogHelper.e("------------进入---》", unit + ".....");
				LogHelper.e("------------进入---》", "1111");
				inPutValue = inPutValue + URLEncoder.encode(unit);
			}
			if (org != null && !"".equals(org)) {
				LogHelper.e("------------进入---》", "2222");
				inPutValue = inPutValue + URLEncoder.encode(org);
			}
			if (gender != null && !"".equals(gender)) {
				inPutValue = inPutValue + gender;
			}

			if ("cert_p10".equals(pubKeyType)) {
				if (zip != null && !"".equals(zip)) {
					inPutValue = inPutValue + zip;
				}
				if (address != null && !"".equals(address)) {
					inPutValue = inPutValue + URLEncoder.encode(address);
				}
				if (countryName != null && !"".equals(countryName)) {
					inPutValue = inPutValue + URLEncoder.encode(countryName);
				} else {
					inPutValue = inPutValue + "CN";
				}
			} else {
				if (countryName != null && !"".equals(countryName)) {
					inPutValue = inPutValue + URLEncoder.encode(countryName);
				} else {
					inPutValue = inPutValue + "CN";
				}
				if (zip != null && !"".equals(zip)) {
					inPutValue = inPutValue + zip;
				}
				if (address != null && !"".equals(address)) {
					inPutValue = inPutValue + URLEncoder.encode(address);
				}
			}

			inPutValue = inPutValue + businessUserID;

			if (user.getExtend1() != null && !"".equals(user.getExtend1())) {
				inPutValue = inPutValue + user.getExtend1();
			}

			if (user.getExtend2() != null && !"".equals(user.getExtend2())) {
				inPutValue = inPutValue + user.getExtend2();
			}

			if (user.getExtend3() != null && !"".equals(user.getExtend3())) {
				inPutValue = inPutValue + user.getExtend3();
			}

			if (user.getExtend4() != null && !"".equals(user.getExtend4())) {
				inPutValue = inPutValue + user.getExtend4();
			}
			if (user.getExtend5() != null && !"".equals(user.getExtend5())) {
				inPutValue = inPutValue + user.getExtend5();
			}

			LogHelper.e("-----原文----------->>", inPutValue + "******");
			inPutValue = inPutValue + random;

			String SignatureValue = sdkImpl.signatureByDev(inPutValue);
			LogHelper.e("-----签名值----------->>", SignatureValue);
			
			JsonObject paramJson = new JsonObject();
			paramJson.addProperty("BusinessCode", BusinessCode);
			paramJson.addProperty("CertificateNum", URLEncoder.encode(certNum));
			paramJson.addProperty("CertificateType", certType);
			if (City != null && !City.trim().equals("")) {
				paramJson.addProperty("City", URLEncoder.encode(City));
			}
			paramJson.addProperty("ContainerId", resultVo.getContainerId());
			paramJson.addProperty("PlatformId", securePreOperate.getPlatCode(businessUserID + "platFormId"));
			if (province != null && !province.trim().equals("")) {
				paramJson.addProperty("Province", URLEncoder.encode(province));
			}

			if ("cert_p10".equals(pubKeyType)) {
				paramJson.addProperty("P10", publicKey);
			} else {
				paramJson.addProperty("PublicKey", publicKey);
			}

			if (email != null && !"".equals(email)) {
				paramJson.addProperty("UserEmail", email);
			}

			if (mobile != null && !"".equals(mobile)) {
				paramJson.addProperty("UserMobile", mobile);
			}

			paramJson.addProperty("UserName", URLEncoder.encode(userName));
			if (!"".equals(unit) && unit != null) {
				paramJson.addProperty("Unit", URLEncoder.encode(unit));
			}

			if (!"".equals(org) && org != null) {
				paramJson.addProperty("Org", URLEncoder.encode(org));
			}

			if (!"".equals(gender) && gender != null) {
				paramJson.addProperty("Gender", gender);
			}

			if ("cert_p10".equals(pubKeyType)) {
				if (!"".equals(zip) && zip != null) {
					paramJson.addProperty("Zip", zip);
				}
				if (!"".equals(address) && address != null) {
					paramJson.addProperty("Adress", URLEncoder.encode(address));
				}
				if (!"".equals(countryName) && countryName != null) {
					paramJson.addProperty("CountryName", countryName);
				} else {
					paramJson.addProperty("CountryName", "CN");
				}
			} else {
				if (!"".equals(countryName) && countryName != null) {
					paramJson.addProperty("CountryName", countryName);
				} else {
					paramJson.addProperty("CountryName", "CN");
				}
				if (!"".equals(zip) && zip != null) {
					paramJson.addProperty("Zip", zip);
				}
				if (!"".equals(address) && address != null) {
					paramJson.addProperty("Adress", URLEncoder.encode(address));
				}
			}

			paramJson.addProperty("BusiUserCode", businessUserID);

			if (user.getExtend1() != null && !"".equals(user.getExtend1())) {
				paramJson.addProperty("Extend1", user.getExtend1());
			}

			if (user.getExtend2() != null && !"".equals(user.getExtend2())) {
				paramJson.addProperty("Extend2", user.getExtend2());
			}

			if (user.getExtend3() != null && !"".equals(user.getExtend3())) {
				paramJson.addProperty("Extend3", user.getExtend3());
			}

			if (user.getExtend4() != null && !"".equals(user.getExtend4())) {
				paramJson.addProperty("Extend4", user.getExtend4());
			}

			if (user.getExtend5() != null && !"".equals(user.getExtend5())) {
				paramJson.addProperty("Extend5", user.getExtend5());
			}

			paramJson.addProperty("Sm4Key", random);

			paramJson.addProperty("Signature", SignatureValue);
			LogHelper.e("-----签名值-->>", SignatureValue);
			LogHelper.e("-----证件类型-->>", certType);
			LogHelper.e("-----用户名-->>", userName);
			LogHelper.e("-----公钥-->>", publicKey);
			LogHelper.e("-----业务编码-->>", Variables.BusinessCode + "");
			LogHelper.e("-----证件号码-->>", certNum + "");

			String inputJson = sdkImpl.encrypt(paramJson.toString());
			LogHelper.e("------请求json--->>>", paramJson.toString().replace(random, "******"));

			if ("cert_p10".equals(pubKeyType)) {
				// 申请P10
				if ("1001".equals(realTimeFlag)) {
					url = "/services/certP10Apply.action";
				} else if ("1002".equals(realTimeFlag)) {
					url = "/services/certP10ApplyNonRealTime.action";
				}
			} else {
				// 申请证书(公钥)
				if ("1001".equals(realTimeFlag)) {
					url = "/services/certApply.action";
				} else if ("1002".equals(realTimeFlag)) {
					url = "/services/certApplyNonRealTime.action";
				}
			}
			LogHelper.e("-----申请证书地址-->", ConstantPartOfURL.base_url + url);

			inParams = InParamForRecordLog = paramJson.toString();
			OkHttpUtils.post().url(ConstantPartOfURL.base_url + url).addParams("inputJson", inputJson).build()
					.execute(new StringCallback() {

						@Override
						public void onError(Call call, Exception e, int id) {
							result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
							result.setResultDesc("系统异常(网络超时)");
							netResult.getFailResult(result);
							 LogHelper.e("--异常-->", e+"");
							 recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1","",inParams,"","系统异常(网络超时)");
						}

						@Override
						public void onResponse(String response, int id) {

							 LogHelper.e("--结果-->", response);
							byte[] decoded = null;
							try {
								decoded = Base64.decode(response,
										Base64.DEFAULT);
							} catch (Exception e) {
								result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
								result.setResultDesc("系统异常(json异常)");
								netResult.getFailResult(result);
								 recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1","",inParams,"","系统异常(json异常)");
								return;
							}

							 LogHelper.e("---申请证书结果-->>", new String(decoded) + "-->");

							SymResultVo resultVo = SymEncryptandDecrypt.getIntence(context).decrypt(
									businessUserID, BusinessCode, 0xca, 0x6f, new byte[16],
									random.getBytes(), decoded);
							LogHelper.e("-----解密结果-----", resultVo.getResultCode() + "-----" + resultVo.getDecData());
							if ("0".equals(resultVo.getResultCode())) {
								LogHelper.e("--解密后的原文-->", "******");
								ApplyCertResult applyCertResult = new Gson().fromJson(new String(resultVo.getDecData()),
										ApplyCertResult.class);
								OutParamForRecordLog = new String(resultVo.getDecData());
								String resultCode = applyCertResult.getResultCode();
								final String resultDesc = applyCertResult.getResultDesc(); 
								if ("0000".equals(resultCode)) {
									//验签
									boolean checkRet = ResponseSignatureCheck.checkSignature(url, new String(resultVo.getDecData()), context);
									if(checkRet){
									    LogHelper.e("-----Flag-->>", realTimeFlag);
									    final String UserId = applyCertResult.getUserId();
									    LogHelper.e("-----UserId-->>", UserId);

									    securePreOperate.setUserId(businessUserID + "UserId", UserId);
									    securePreOperate.setCertFlag(businessUserID + "CertFlag", realTimeFlag);
									    securePreOperate.setUSERNAME(businessUserID + "UserName", userName);

									    if ("1001".equals(realTimeFlag)) {

									    	SignCert = applyCertResult.getSignCert();
										    LogHelper.e("---返回的证书-->>", SignCert + "...");
										    EncrptCert = applyCertResult.getEncrptCert();
										    EncrptKey = applyCertResult.getEncrptKey();
										    Alg = applyCertResult.getAlg();

										    PfxCertPin = applyCertResult.getPfxCertPin();
										    EncKeyType = applyCertResult.getEncKeyType();

										    certID = applyCertResult.getCertId();
										    result.setCertID(certID);

										    result.setSignCert(SignCert);
										    result.setEncCert(EncrptCert);
										    result.setPfxCertPin(PfxCertPin);
										    result.setResultDesc("申请证书成功");
										    result.setResultCode(ErrorCodeConstants.SUCCESS);

										    LogHelper.e("---PfxCertPin-->>", "******" + "....");
										    LogHelper.e("---加密证书结果-->>", EncrptCert + "....");
										    LogHelper.e("---加密密钥结果-->>", "******" + "....");
										    LogHelper.e("---ALg-->>", Alg + "....");
										    LogHelper.e("---加密密钥结构体类型-->>", EncKeyType + "....");

										    if ("01".equals(AlgFlag)) { // 椭圆加密标识
											    flag = 0x65;
										    } else if ("02".equals(AlgFlag)) { // RSA加密
											    flag = 0x67;
										    }

										    // 对称算法标识
										    if ("alg_des".equals(Alg)) { // DES
											    alg = 0xcb;
										    } else if ("alg_3des".equals(Alg)) { // 3DES
											    alg = 0xcc;
										    } else if ("alg_aes".equals(Alg)) { // AES
											    alg = 0xc9;
										    } else if ("alg_sm1".equals(Alg)) { // SM1
											    alg = 0xce;
										    } else if ("alg_sm4".equals(Alg)) { // SM4
											    alg = 0xca;
										    }

										    LogHelper.e("---alg-->>", alg + "....");

										    if ("encKey_ide".equals(EncKeyType)) {

											    if (CAFlag.equals("JXCA00")) { // 江西兼容

												    new Thread(new Runnable() {
													    @Override
													    public void run() {
														    int importAction = sdkImpl.importCertInfo_JX(Variables.appId, flag,
																    Variables.CipherEquipmentID, businessUserID, pin, SignCert,
																    EncrptCert, EncrptKey, alg);
														    LogHelper.e("jx", "" + importAction);
														    final String signCert_jx = sdkImpl.getCert(Variables.appId, 0,
																    businessUserID);
														    LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_jx + "....");

														    EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
														    LogHelper.e("---实时取出的证书-->>", EncrptCert + "...00.");

														    final Message jxMsg = Message.obtain();
														    if (importAction == 0) {
															    SignCert = signCert_jx;
															    EncrptCert = sdkImpl.getCert(Variables.appId, 1,
																	    businessUserID);
															    jxMsg.what = 1000;
														    } else {
															    jxMsg.what = 1001;
														    }
														    handler.sendMessage(jxMsg);
													    }
												    }).start();
											    } else if (CAFlag.equals("GDCA00")) { // 广东兼容
												    new Thread(new Runnable() {
													    @Override
													    public void run() {

														    int importAction = sdkImpl.importCertInfo_GD(Variables.appId, flag,
																    Variables.CipherEquipmentID, businessUserID, pin, SignCert
																    , EncrptCert, EncrptKey, alg);
														    LogHelper.e("gd", "" + importAction);
														    final String signCert_jx = sdkImpl.getCert(Variables.appId, 0,
																    businessUserID);
														    LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_jx + "....");

														    final Message gdMsg = Message.obtain();
														    if (importAction == 0) {
															    SignCert = signCert_jx;
															    EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
															    gdMsg.what = 1000;
														    } else {
															    gdMsg.what = 1001;
														    }
														    handler.sendMessage(gdMsg);
													    }
												    }).start();

											    } else if (CAFlag.equals("SHAAN2")) { // 陕西兼容
												    new Thread(new Runnable() {
													    @Override
													    public void run() {

														    int importAction = sdkImpl.importCertInfo_SHAANX(Variables.appId, flag,
																    Variables.CipherEquipmentID, businessUserID, pin, SignCert
																    , EncrptCert, EncrptKey, alg);
														    LogHelper.e("gd", "" + importAction);
														    final String signCert_jx = sdkImpl.getCert(Variables.appId, 0,
																    businessUserID);
														    LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_jx + "....");

														    final Message gdMsg = Message.obtain();
														    if (importAction == 0) {
															    SignCert = signCert_jx;
															    EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
															    gdMsg.what = 1000;
														    } else {
															    gdMsg.what = 1001;
														    }
														    handler.sendMessage(gdMsg);
													    }
												    }).start();
											    } else if (!CAFlag.equals("HEBEI1") && !CAFlag.equals("CQCA00") && !CAFlag.equals("XJCA00")) {
													if(Variables.CAFlag.equals("AHCA00")){
														new Thread(new Runnable() {
													        @Override
													        public void run() {
													        	LogHelper.e("---进入安徽ca导入Variables.appId-->>", Variables.appId + "....");
													        	LogHelper.e("---进入安徽ca导入flag-->>", flag + "....");
														        LogHelper.e("---进入安徽ca导入Variables.CipherEquipmentID-->>", Variables.CipherEquipmentID + "....");
														        LogHelper.e("---进入安徽ca导入Variables.businessUserID-->>", Variables.businessUserID + "....");
														        LogHelper.e("---进入安徽ca导入pin-->>", "******" + "....");
														        LogHelper.e("---进入安徽ca导入SignCert-->>", SignCert + "....");
														        LogHelper.e("---进入安徽ca导入EncrptCert-->>", EncrptCert + "....");
														        LogHelper.e("---进入安徽ca导入EncrptKey-->>", "******" + "....");
														        LogHelper.e("---进入安徽ca导入alg-->>", alg + "....");
											                    int importAction = sdkImpl.importCertInfo_AH(Variables.appId, flag,
												                    Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert,
												                    EncrptCert, EncrptKey, alg);
                                                                    final String signCert_jx = sdkImpl.getCert(Variables.appId, 0,
                                                                            Variables.businessUserID);
                                                                    LogHelper.e("---实时取出的证书signCert_hb-->>", signCert_jx + "....");
                                                                    LogHelper.e("---实时取出的证书hb-->>", importAction + "....");
											                    final Message hbMsg = Message.obtain();
											                    if (importAction == 0) {
											                    	LogHelper.e("---实时取出的证书1->>", "....");
												                    SignCert = signCert_jx;
												                    EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
												                    hbMsg.what = 1000;
											                    } else {
												                    hbMsg.what = 1001;
											                    }
											                    handler.sendMessage(hbMsg);
												    }
											    }).start();
													}else{
											    new Thread(new Runnable() {
												    @Override
												    public void run() {

													    int importAction = sdkImpl.importCertInfo_DA_ShanDong(Variables.appId, flag,
															    Variables.CipherEquipmentID, businessUserID, pin, SignCert
															    , EncrptCert, EncrptKey, alg);
													    LogHelper.e("a", "" + importAction);

													    final String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0,
															    businessUserID);
													    LogHelper.e("---实时取出的证书-->>", signCert_sm1 + "....");

													    EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
													    LogHelper.e("---实时取出的证书-->>", EncrptCert + "....");
													    final Message sm1Msg = Message.obtain();
													    if (importAction == 0) {
														    LogHelper.e("---实时取出的证书1->>", "....");
														    SignCert = signCert_sm1;
														    EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
														    sm1Msg.what = 1000;
													    } else {
														    sm1Msg.what = 1001;
													    }
													    handler.sendMessage(sm1Msg);
												    }
											    }).start();
										    }
										    } else { // 河北兼容
											    LogHelper.e("---进入河北ca导入-->>", "....");
											    new Thread(new Runnable() {
												    @Override
												    public void run() {
													    int importAction = sdkImpl.importCertInfo_HB(Variables.appId, flag,
															    Variables.CipherEquipmentID, businessUserID, pin, SignCert,
															    EncrptCert, EncrptKey, alg);
													    final String signCert_jx = sdkImpl.getCert(Variables.appId, 0,
															    businessUserID);
													    LogHelper.e("---实时取出的证书signCert_hb-->>", signCert_jx + "....");

													    final Message hbMsg = Message.obtain();
													    if (importAction == 0) {
														    SignCert = signCert_jx;
														    EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
														    hbMsg.what = 1000;
													    } else {
														    hbMsg.what = 1001;
													    }

													    handler.sendMessage(hbMsg);
												    }
											    }).start();
										    }
									    } else if (alg == 0xce) {
										    new Thread(new Runnable() {
											    @Override
											    public void run() {
												    LogHelper.e("---返回的证书-->>", SignCert + "...");
												    LogHelper.e("---加密证书结果-->>", EncrptCert + "....");
												    LogHelper.e("---加密密钥结果前-->>", "******" + "....");
												    if (Variables.CAFlag.equals("NMGCA1")) { //内蒙古兼容
													    byte[] temp = Base64.decode(EncrptKey,Base64.NO_WRAP);
													    byte[] temp1 = Util.subBytes(temp, 3, 388);
													    EncrptKey = Base64.encodeToString(temp1, Base64.NO_WRAP);
												    }
												    LogHelper.e("---加密密钥结果后-->>", "******" + "....");
												    LogHelper.e("---ALg-->>", Alg + "....");
												    LogHelper.e("---加密密钥结构体类型-->>", EncKeyType + "....");

														    int importAction = sdkImpl.importCertInfo(Variables.appId, flag,
															    Variables.CipherEquipmentID, businessUserID, pin, SignCert,
															    EncrptCert, EncrptKey, alg, EncKeyType, PfxCertPin);
														    LogHelper.e("b", importAction + "");
														    final String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0,
																    businessUserID);
														    LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_sm1 + "....");

														    final Message gmMsg = Message.obtain();
														    if (importAction == 0) {
															    gmMsg.what = 1000;
														    } else {
															    gmMsg.what = 1001;
														    }
														    handler.sendMessage(gmMsg);

											    }
										    }).start();
									    }
									    else {
										    LogHelper.e("导入入参PfxCertPin", "******" + "--*CQCA");
										    int importAction = sdkImpl.importCertInfo(Variables.appId, flag, Variables.CipherEquipmentID,
												    businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg, EncKeyType, PfxCertPin);
										    LogHelper.e("结果b", importAction + "");
										    String SignCert = sdkImpl.getCert(Variables.appId, 0, businessUserID);
										    LogHelper.e("---实时取出的证书-10->>", SignCert + "....");
										    EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
										    LogHelper.e("---实时取出的证书-20->>", EncrptCert + "....");
										    LogHelper.e("---实时取出的证书-20->>", "流程名字" + Variables.processName);
										    if (importAction == 0) {
												 netResult.getSuccessResult(result);
												 recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"0","",inParams,new String(resultVo.getDecData()),"申请证书成功");
										    } else {
												recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",inParams,new String(resultVo.getDecData()),"系统异常");
											    result.setResultDesc("系统异常");
											    result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
												netResult.getFailResult(result);
										    }
									    }
									    } else {
										    certID = applyCertResult.getCertId();
										    String applyNum = applyCertResult.getApplyNum();
										    String encPubKey = applyCertResult.getEncPubKey();
										    String encPriKey = applyCertResult.getEncPriKey();
										    LogHelper.e("applyNum", "" + applyNum);
										    LogHelper.e("-----平台账号---1---->>", securePreOperate.getPlatCode(businessUserID + "platFormId"));
										    securePreOperate.setApplyNum(businessUserID + "ApplyNum", applyNum);
										    String applyNum1 = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
										    LogHelper.e("-----平台账号---2---->>", securePreOperate.getPlatCode(businessUserID + "platFormId"));
										    LogHelper.e("非实时applyNum", "" + applyNum1);
										    if (applyNum1.isEmpty()) {
											    result.setResultDesc("系统异常");
											    result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
											    netResult.getFailResult(result);
										    } else {
											    int algorithm = 0;
											    if ("01".equals(AlgFlag)) {
												    algorithm = 101;
											    } else if ("02".equals(AlgFlag)) {
												    algorithm = 103;
											    }
											    LogHelper.e("-------调用so库保存无证书秘钥--appID-->>", Variables.appId);
											    LogHelper.e("-------调用so库保存无证书秘钥--algorithm-->>", algorithm + "");
											    LogHelper.e("-------调用so库保存无证书秘钥--CipherEquipmentID-->>", Variables.CipherEquipmentID);
											    LogHelper.e("-------调用so库保存无证书秘钥--containerID-->>", businessUserID);
											    LogHelper.e("-------调用so库保存无证书秘钥--pin-->>", "******");
											    LogHelper.e("-------调用so库保存无证书秘钥--encryptKey-->>", encPubKey);
											    LogHelper.e("-------调用so库保存无证书秘钥--encryptPrivateKey-->>", "******");
											    int saveAction = sdkImpl.saveEnckeyInfo(Variables.appId, algorithm,
													    Variables.CipherEquipmentID, businessUserID, pin, encPubKey, encPriKey);
											    LogHelper.e("-------调用so库保存无证书秘钥--返回结果码-->>", "" + saveAction);
											    if (saveAction == 0) {
												    result.setResultDesc("证书受理流水号:" + applyNum1);
												    result.setResultCode("1");
												    netResult.getSuccessResult(result);
											    } else {
												    result.setResultDesc("系统异常");
												    result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
												    netResult.getFailResult(result);
												    recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",inParams,new String(resultVo.getDecData()),"系统异常");
											    }
										    }
									    }
									} else {
										result.setResultDesc("系统异常（验签失败）");
										result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
										netResult.getFailResult(result);
										recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",inParams,new String(resultVo.getDecData()),"验签失败");
									}
								} else {
									 if ("2004".equals(resultCode)) {
										 result.setResultDesc("用户状态异常(申请证书)");
										 result.setResultCode("-4");
										 netResult.getFailResult(result);
										 recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",inParams,new String(resultVo.getDecData()),"用户 状态异常（申请证书）");
								    } else if("1015".equals(resultCode)){
										 result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
										 result.setResultDesc("系统异常（安全服务不可用）");
										 netResult.getFailResult(result);
										 recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",inParams,new String(resultVo.getDecData()),"系统异常（安全服务不可用）");
									} else if ("7777".equals(resultCode)) {
										 result.setResultCode("-24");
										 result.setResultDesc("系统内部网络异常");
										 netResult.getFailResult(result);
										 recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",decoded+"",response,"系统内部网络异常");
									} else {
										 result.setResultDesc("系统异常(申请证书)");
									   	 result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
										 netResult.getFailResult(result);
										 recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",inParams,new String(resultVo.getDecData()),"系统异常（申请证书）");
									}
								}
							} else {
								LogHelper.e("------返回结果解密出错-----", -4 + "");
								 result.setResultDesc("系统异常(申请证书)");
								 result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
								 netResult.getFailResult(result);
								 recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",inParams,new String(resultVo.getDecData()),"系统异常（申请证书）");
							}
						}
					});
			// 返回错误信息
		} else if (-3 == resultVo.getResultCode()) {
            result.setResultDesc("系统异常(申请证书)");
            result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
            netResult.getFailResult(result);
            recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","","","","系统异常（申请证书）");
		} else {
			result.setResultDesc("系统异常(申请证书)");
			result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
            netResult.getFailResult(result);
            recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","","","","系统异常（申请证书）");
		}
	}

	/**
	 * 忘记密码后申请证书的接口
	 *
	 * @param certFlag
	 *            1001 为直接导入证书，其他为保存申请编号
	 * @param pin 容器密码
	 * @param businessUserID 平台内部的业务用户ID
	 * @param userName
	 *            用户名（commonName）
	 * @param certType
	 *            证件类型
	 * @param certNum
	 *            证件号码
	 * @param BusinessCode
	 *            业务编码
	 * @param city
	 *            【市】
	 * @param province
	 *            【省】
	 * @param userEmail
	 *            用户邮箱
	 * @param userMobile
	 *            用户手机号
	 * @param displayName
	 *            显示用户名（仅写入日志）
	 * @param unit
	 *            部门（OU），多个以逗号分隔
	 * @param org
	 *            单位（O）
	 * @param sex
	 *            性别
	 * @param zip
	 *            邮编（ZIP）
	 * @param address
	 *            详细地址（ADDRESS）
	 * @param countryName
	 *            国家代码，默认 CN
	 * @param AlgFlag
	 *            密钥对算法标识（01、02）
	 * @param CAFlag
	 *            标识准备请求哪个CA的证书
	 * @param pubKeyType
	 *            1. 国密提交公钥（cert_gb） 2.
	 *            提交P10 （cert_p10） 3. 提交裸公钥（其他）
	 * @param realTimeFlag
	 *            标识符：1001为实时申请请求，1002为非实时申请请求
	 * @param netResult
	 *            结果回调
	 */

	@Override
	public void applyCertForForgetActivity(String certFlag, String pin,
			String businessUserID, String userName, String certType,
			String certNum, String BusinessCode, String city, String province,
			String userEmail, String userMobile, String displayName,
			String unit, String org, String sex, String zip, String address,
			String countryName, String AlgFlag, String CAFlag,
			String pubKeyType, String realTimeFlag, final NetResult netResult) {
		String appId = Variables.appId+"";

		LogHelper.e("----1---->", appId + "");
		LogHelper.e("----3---->", Variables.CipherEquipmentID + "");
		LogHelper.e("---4----->", businessUserID + "");
		LogHelper.e("---5----->", sdkImpl + "");
		int algFlag = 0;
		if ("01".equals(AlgFlag)) {
			algFlag = 101;
		} else if ("02".equals(AlgFlag)) {
			algFlag = 103;
		}

		LogHelper.e("算法标识", algFlag+"");
		ResultVo keyPairResp;

		LogHelper.e("PubKeyType", pubKeyType);
		if ("cert_gb".equals(pubKeyType)) {
			LogHelper.e("国钥", "1111");
			keyPairResp = sdkImpl.generateKeyPair(Variables.appId, algFlag, pin,
					Variables.CipherEquipmentID, businessUserID);
		
		} else if ("cert_p10".equals(pubKeyType)) {

			LogHelper.e("p10", "");
			String SubjectInfo = "";
			// subject
			if (!"".equals(countryName)) {
				SubjectInfo = SubjectInfo + "countryName," + countryName + ";";
			} else {
				SubjectInfo = SubjectInfo + "countryName," + "CN" + ";";
			}
			if (!"".equals(province)) {
				SubjectInfo = SubjectInfo + "stateOrProvinceName," + province
						+ ";";
			}
			if (!"".equals(city)) {
				SubjectInfo = SubjectInfo + "localityName," + city + ";";
			}

			if (!"".equals(org)) {
				SubjectInfo = SubjectInfo + "organizationName," + org + ";";
			}
			LogHelper.e("Unit", unit);
			// 判断部门不为空
			if (!unit.isEmpty()) {

				String[] souUnitName = unit.split("[,]");
				for (int i = 0; i < souUnitName.length; i++) {
					SubjectInfo = SubjectInfo + "organizationalUnitName,"
							+ souUnitName[i] + ";";
				}
			}
			SubjectInfo = SubjectInfo + "commonName," + userName;

			// 产生P10
			
			keyPairResp  = sdkImpl.generateCSR(Variables.appId, algFlag, pin, businessUserID,
					SubjectInfo, 1);
		
		} else {
			LogHelper.e("裸公钥", "");
			// 生成裸公钥
				
			keyPairResp = sdkImpl.generateKeyPair_non(Variables.appId, algFlag, pin, pubKeyType, Variables.CipherEquipmentID, businessUserID);
			
		}
		if (keyPairResp.getResultCode() == 0) {

			if ("cert_p10".equals(pubKeyType)) {
				keyPairResp.getCsr();
			}
			
			String publicKey = keyPairResp.getPublicKey();
			String publicKeyZJ;
			if (Variables.CAFlag.equals("ZJCA00") || Variables.CAFlag.equals("AHCA00")) {
				// 公钥重组：36字节头（00 01 + 34个0）+ 前32字节 + 32个0 + 后32字节
				byte[] data = new byte[36];
				data[0] = 0x00;
				data[1] = 0x01;
				publicKey.length();
				for (int i = 0; i < (34); i++) {
					data[i + 2] = 0x00;
				}
				LogHelper.e("------------浙江 安徽  publicKeyZJ---》", ""+publicKey);

				LogHelper.e("------------浙江 安徽  publicKeyZJ.length---》",
						publicKey.length() + "");
				LogHelper.e("------------浙江 安徽  data.length---》", data.length
						+ "");
				byte[] data1 = Base64.decode(publicKey,
						Base64.NO_CLOSE);
				byte[] pub1 = new byte[32];
				System.arraycopy(data1, 0, pub1, 0, 32);

				byte[] data2 = Util.byteMerger(data, pub1);
				LogHelper.e("------------浙江 安徽  pub1.length---》",
						pub1.length + "");
				LogHelper.e("------------浙江 安徽  data1.length---》",
						data1.length + "");
				LogHelper.e("------------浙江 安徽  data2.length---》",
						data2.length + "");

				byte[] data3 = new byte[32];

				for (int j = 0; j < (32); j++) {
					data3[j] = 0x00;
				}

				byte[] data4 = Util.byteMerger(data2, data3);

				byte[] pub2 = new byte[32];
				System.arraycopy(data1, 32, pub2, 0, 32);

				byte[] data6 = Util.byteMerger(data4, pub2);
				LogHelper.e("------------浙江 安徽  data3.length---》",
						data3.length + "");
				LogHelper.e("------------浙江 安徽  data4.length---》",
						data4.length + "");
				LogHelper.e("------------浙江 安徽  pub2.length---》",
						pub2.length + "");
				LogHelper.e("------------浙江 安徽  data6.length---》",
						data6.length + "");

				publicKeyZJ = new String(Base64.encode(data6,
						Base64.NO_CLOSE));
				LogHelper.e("****publicKey******", publicKeyZJ);

			}else {
				publicKeyZJ = keyPairResp.getPublicKey();
				
			}

				LogHelper.e("------------用户名---》", displayName);
			if (keyPairResp.getResultCode() == 0) {

				LogHelper.e("------------用户名---》", displayName);
				LogHelper.e("----1---->", BusinessCode + "");
				LogHelper.e("---2----->", certNum);
				LogHelper.e("----3---->", certType + "");
				LogHelper.e("---4----->", city + "");
				LogHelper.e("---5----->", businessUserID);
				LogHelper.e("---5----->",
						securePreOperate.getPlatCode(businessUserID
								+ "platFormId"));
				LogHelper.e("---5----->", province);
				LogHelper.e("---5----->", userEmail + "");
				LogHelper.e("---5----->", userMobile);
				LogHelper.e("---5----->", userName + "");

				String sm4Key = EncryptionUtil.getAutoCreateAESKey();
				String Source = BusinessCode
						+
						URLEncoder.encode(certNum) + certType;

				LogHelper.e("-----Variables.city---------->>", city+"1");

				if (!"".equals(city)&&city != null) {
					Source = Source + city + businessUserID
							+ securePreOperate.getPlatCode(businessUserID + "platFormId");
				} else {
					Source = Source + keyPairResp.getContainerId() + securePreOperate.getPlatCode(businessUserID + "platFormId");
				}

				if (!"".equals(province)&&province != null) {
					Source = Source + province + publicKeyZJ + userEmail + userMobile + userName;
				} else {
					Source = Source + publicKeyZJ + userEmail + userMobile
							+ userName;
				}

				if (!"".equals(unit)&&unit != null){
					LogHelper.e("------------进入---》", unit+".....");
					Source = Source + unit;
				}
				if (!"".equals(org)&&org != null) {
					LogHelper.e("------------进入---》", "2222");
					Source = Source + org;
				}
				if ("cert_p10".equals(pubKeyType)) {
					if (!"".equals(sex)&&sex != null) {
						Source = Source + sex;
					}
					if (!"".equals(zip)&&zip != null) {
						Source = Source + zip;
					}
					if (!"".equals(address)&&address != null) {
						Source = Source + address;
					}
					if (!"".equals(countryName)&&countryName != null) {
						Source = Source + countryName;
					} else {
						Source = Source + "CN";
					}
				}

				Source = Source + businessUserID + sm4Key;

				String Signature = sdkImpl.signatureByDev(Source);

				LogHelper.e("-----签名值----------->>", Signature);

				JsonObject crtApp = new JsonObject();

				crtApp.addProperty("BusinessCode", BusinessCode);
				crtApp.addProperty("CertificateNum", URLEncoder.encode(certNum));
				crtApp.addProperty("CertificateType", certType);
				crtApp.addProperty("City", city);
				crtApp.addProperty("ContainerId", keyPairResp.getContainerId());
				crtApp.addProperty("PlatformId",
						securePreOperate.getPlatCode(businessUserID
								+ "platFormId"));
				crtApp.addProperty("Province", province);

				if ("cert_p10".equals(pubKeyType)) {
					crtApp.addProperty("P10", publicKeyZJ);
				} else {
					crtApp.addProperty("PublicKey", publicKeyZJ);
				}
				crtApp.addProperty("UserEmail", userEmail);
				crtApp.addProperty("UserMobile", userMobile);
				crtApp.addProperty("UserName", userName);

				if (!"".equals(unit)&&unit != null) {
					crtApp.addProperty("Unit", URLEncoder.encode(unit));
				}
				if (!"".equals(org)&&org != null) {
					crtApp.addProperty("Org", URLEncoder.encode(org));
				}

				if ("cert_p10".equals(pubKeyType)) {
					if (!"".equals(sex)&&sex != null) {
						crtApp.addProperty("Sex", sex);
					}
					if (!"".equals(zip)&&zip != null) {
						crtApp.addProperty("Zip", zip);
					}
					if (!"".equals(address)&&address != null) {
						crtApp.addProperty("Adress", address);
					}
					if (!"".equals(countryName)&&countryName != null) {
						crtApp.addProperty("CountryName", countryName);
					} else {
						crtApp.addProperty("CountryName", "CN");
					}
				}
				crtApp.addProperty("Extend1", businessUserID);

				crtApp.addProperty("Sm4Key", sm4Key);
				crtApp.addProperty("Signature", Signature);

				LogHelper.e("-----签名值-->>", Signature);
				LogHelper.e("-----证件类型-->>", certType);
				LogHelper.e("-----用户名-->>", userName);
				LogHelper.e("-----公钥-->>", publicKeyZJ);
				LogHelper.e("-----业务编码-->>", BusinessCode + "");
				LogHelper.e("-----证件号码-->>", certNum + "");
				String inputJson = crtApp.toString();
				
				String output = sdkImpl.encrypt(inputJson);
				
				if ("cert_p10".equals(pubKeyType)) {
					if ("1001".equals(realTimeFlag)) {
						url = "/services/certP10Apply.action";
					} else if ("1002".equals(realTimeFlag)) {
						url = "/services/certP10ApplyNonRealTime.action";
					}

				} else {
					if ("1001".equals(realTimeFlag)) {
						url = "/services/certApply.action";
					} else if ("1002".equals(realTimeFlag)) {
						url = "/services/certApplyNonRealTime.action";
					}
				}

				LogHelper.e("-----申请证书地址-->", ConstantPartOfURL.base_url + url);
				OkHttpUtils.post()
						.url(ConstantPartOfURL.base_url + url)
						.addParams("inputJson", output)
						.build().execute(new StringCallback() {
							@Override
							public void onError(Call call, Exception e, int id) {
								LogHelper.e("--异常-->", e+"");
								Toast.makeText(context, "修改失败",
										Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onResponse(String response, int id) {
								LogHelper.e("--结果-->", response);
								SymResultVo symresultvo;
								byte[] responseBase64;
								try {
									responseBase64 = Base64
											.decode(response,
													Base64.DEFAULT);
								} catch (Exception e) {
									responseBase64 = null;
									result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
									result.setResultDesc("系统异常(json)");
									netResult.getFailResult(result);
								}
								symresultvo = SymEncryptandDecrypt
										.getIntence(context).decrypt(
												businessUserID,
												BusinessCode, 0xCA, 0x6f,
												new byte[16],
												sm4Key.getBytes(),
												responseBase64);

								LogHelper.e("-----解密结果-----", symresultvo.getResultCode()+"-----"+symresultvo.getDecData());

								if ("0".equals(symresultvo.getResultCode())) {
									LogHelper.e("--解密原文-->", new String(symresultvo.getDecData()));
									Gson gson = new Gson();
									ApplyCertResult applyCertResult = gson.fromJson(new String(symresultvo.getDecData()), ApplyCertResult.class);

									String resultCode = applyCertResult.getResultCode();
									String resultDesc = applyCertResult.getResultDesc();

									if ("0000".equals(resultCode)) {
										if (ResponseSignatureCheck
												.checkSignature(url,
														new String(symresultvo
																.getDecData()),
														context)) {
											LogHelper.e("-----Flag-->>", certFlag);
											String userId = applyCertResult
													.getUserId();
											LogHelper.e("-----UserId-->>",
													userId);
											securePreOperate.setUserId(
													businessUserID
															+ "UserId",
													userId);

											securePreOperate
													.setCertFlag(
															businessUserID
																	+ "CertFlag",
															realTimeFlag);
											if ("1001".equals(certFlag)) {

												SignCert = applyCertResult
														.getSignCert();
												EncrptCert = applyCertResult
														.getEncrptCert();
												EncrptKey = applyCertResult
														.getEncrptKey();
												Alg = applyCertResult.getAlg();
												PfxCertPin = applyCertResult
														.getPfxCertPin();
												EncKeyType = applyCertResult.getEncKeyType();
												 
												if("01".equals(AlgFlag)){
													flag = 101;
												}else if("02".equals(AlgFlag)){
													flag = 103;
												}
												if ("alg_des".equals(Alg)) {
													alg = 203;
												} else if ("alg_3des".equals(Alg)) {
													alg = 204;
												} else if ("alg_aes".equals(Alg)) {
													alg = 201;
												}else if ("alg_sm1".equals(Alg)) {
													alg = 206;
												}else if ("alg_sm4".equals(Alg)) {
													alg = 202;
												}
												
												int res = 0;
												if ("encKey_ide".equals(EncKeyType)) {
													
													// 按CA标识选择证书导入方式
													if (CAFlag
															.equals("JXCA00")) {

														new Thread(
																new Runnable() {
																	@Override
																	public void run() {
																		int res1 = sdkImpl
																				.importCertInfo_JX(
																						Variables.appId,
																						flag,
																						Variables.CipherEquipmentID,
																						businessUserID,
																						pin,
																						SignCert,
																						EncrptCert,
																						EncrptKey,
																						alg);
																		LogHelper
																				.e("jx",
																						""
																								+ res1);

																		String signCert = sdkImpl
																				.getCert(
																						Variables.appId,
																						0x00,
																						businessUserID);
																		LogHelper
																				.e("---实时取出的证书signCert_sm1-->>",
																						signCert
																								+ "....");

																		Message message = Message
																				.obtain();
																		if (signCert == null
																				|| signCert
																						.equals("")) {
																			message.what = 2001;

																		} else {
																			
																			SignCert = signCert ;
																			EncrptCert = sdkImpl
																					.getCert(
																							Variables.appId,
																							0x01,
																							businessUserID);
																			result.setResultDesc("申请证书成功");
																			netResult.getSuccessResult(result);
																			message.what = 2000;
																		}

																		handler.sendMessage(message);
																	}
																}).start();

													} else if (CAFlag
															.equals("GDCA00")) {

														new Thread(
																new Runnable() {
																	@Override
																	public void run() {

																		int res2 = sdkImpl
																				.importCertInfo_GD(
																						Variables.appId,
																						flag,
																						Variables.CipherEquipmentID,
																						businessUserID,
																						pin,
																						SignCert,
																						EncrptCert,
																						EncrptKey,
																						alg);

																		LogHelper
																				.e("gd",
																						""
																								+ res2);
																		String signCert = sdkImpl
																				.getCert(
																						Variables.appId,
																						0x00,
																						businessUserID);
																		LogHelper
																				.e("---实时取出的证书signCert_sm1-->>",
																						signCert
																								+ "....");

																		Message message = Message
																				.obtain();
																		if (res2 == 0) {
																			
																			SignCert = signCert;
																			EncrptCert = sdkImpl
																					.getCert(
																							Variables.appId,
																							0x01,
																							businessUserID);
																			message.what = 2000;
																		} else {
																			message.what = 2001;
																		}

																		handler.sendMessage(message);
																	}
																}).start();

													} else if (CAFlag
															.equals("SHAAN2")) {

														new Thread(
																new Runnable() {
																	@Override
																	public void run() {
																	
																		int res3 = sdkImpl
																				.importCertInfo_SHAANX(
																						Variables.appId,
																						flag,
																						Variables.CipherEquipmentID,
																						businessUserID,
																						pin,
																						SignCert,
																						EncrptCert,
																						EncrptKey,
																						alg);

																		LogHelper
																				.e("gd",
																						""
																								+ res3);
																		String signCert = sdkImpl
																				.getCert(
																						Variables.appId,
																						0x00,
																						businessUserID);
																		LogHelper
																				.e("---实时取出的证书signCert_sm1-->>",
																						signCert
																								+ "....");
																		
																		Message message = Message
																				.obtain();
																		if (res3 == 0) {
																			
																			SignCert = signCert;
																			EncrptCert = sdkImpl
																					.getCert(
																							Variables.appId,
																							0x01,
																							businessUserID);
																			message.what = 1000;
																		} else {
																			message.what = 1001;
																		}

																		handler.sendMessage(message);
																	}
																}).start();

													} else if (CAFlag
															.equals("HEBEI1")) {

														LogHelper.e(
																"---进入河北ca导入-->>",
																"....");
														int res4 = sdkImpl
																.importCertInfo_HB(
																		Variables.appId,
																		flag,
																		Variables.CipherEquipmentID,
																		businessUserID,
																		pin,
																		SignCert,
																		EncrptCert,
																		EncrptKey,
																		alg);

														String signCert = sdkImpl
																.getCert(
																		Variables.appId,
																		0x00,
																		businessUserID);
														LogHelper
																.e("---实时取出的证书signCert_hb-->>",
																		signCert
																				+ "....");

														Message message = Message
																.obtain();
														if (res4 == 0) {
															
															SignCert = signCert;
															EncrptCert = sdkImpl
																	.getCert(
																			Variables.appId,
																			0x01,
																			businessUserID);
															message.what = 2000;
														} else {
															message.what = 2001;
														}

														handler.sendMessage(message);
													} else if (Variables.CAFlag
															.equals("AHCA00")) {

														new Thread(
																new Runnable() {
																	@Override
																	public void run() {

																		LogHelper
																				.e("---进入安徽ca导入Variables.appId-->>",
																						Variables.appId
																								+ "....");
																		LogHelper
																				.e("---进入安徽ca导入flag-->>",
																						flag
																								+ "....");
																		LogHelper
																				.e("---进入安徽ca导入Variables.CipherEquipmentID-->>",
																						Variables.CipherEquipmentID
																								+ "....");
																		LogHelper
																				.e("---进入安徽ca导入Variables.businessUserID-->>",
																						Variables.businessUserID
																								+ "....");

																		LogHelper
																				.e("---进入安徽ca导入SignCert-->>",
																						SignCert
																								+ "....");
																		LogHelper
																				.e("---进入安徽ca导入EncrptCert-->>",
																						EncrptCert
																								+ "....");
																		LogHelper
																				.e("---进入安徽ca导入EncrptKey-->>",
																						EncrptKey
																								+ "....");
																		LogHelper
																				.e("---进入安徽ca导入alg-->>",
																						alg
																								+ "....");
																		int res5 = sdkImpl
																				.importCertInfo_AH(
																						Variables.appId,
																						flag,
																						Variables.CipherEquipmentID,
																						Variables.businessUserID,
																						pin,
																						SignCert,
																						EncrptCert,
																						EncrptKey,
																						alg);

																		String signCert = sdkImpl
																				.getCert(
																						Variables.appId,
																						0x00,
																						Variables.businessUserID);
																		LogHelper
																				.e("---实时取出的证书signCert_hb-->>",
																						signCert
																								+ "....");
																		LogHelper
																				.e("---实时取出的证书hb-->>",
																						res5
																								+ "....");

																		Message message = Message
																				.obtain();
																		if (res5 == 0) {
																			LogHelper
																					.e("---实时取出的证书1->>",
																							"....");
																			
																			SignCert =signCert ;
																			EncrptCert = sdkImpl
																					.getCert(
																							Variables.appId,
																							0x01,
																							Variables.businessUserID);
																			message.what = 1000;
																		} else {
																			message.what = 1001;
																		}

																		handler.sendMessage(message);
																	}
																}).start();

													
													} else {
														int res10 = sdkImpl
																.importCertInfo_DA_ShanDong(
																		Variables.appId,
																		flag,
																		Variables.CipherEquipmentID,
																		businessUserID,
																		pin,
																		SignCert,
																		EncrptCert,
																		EncrptKey,
																		alg);
														LogHelper
																.e("a",
																		""
																				+ res10
																				+ "德安");
														String signCert = sdkImpl
																.getCert(
																		Variables.appId,
																		0x00,
																		businessUserID);
														LogHelper
																.e("---实时取出的证书-->>",
																		signCert
																				+ "....");
														EncrptCert = sdkImpl
																.getCert(
																		Variables.appId,
																		0x01,
																		businessUserID);
														LogHelper
																.e("---实时取出的证书-->>",
																		EncrptCert
																				+ "....");

														if (signCert == null
																|| signCert
																		.equals("")) {
																Toast.makeText(
																		context,
																		"修改失败",
																		Toast.LENGTH_SHORT)
																		.show();
														}else {
															result.setResultDesc("申请证书成功");
															result.setResultCode(ErrorCodeConstants.SUCCESS);
															netResult.getSuccessResult(result);
														}
														
													}

												} else {
													

													if (alg == 0x00CE) {

														new Thread(
																new Runnable() {
																	@Override
																	public void run() {
																		LogHelper
																				.e("---返回的证书-->>",
																						SignCert
																								+ "...");
																		LogHelper
																				.e("---加密证书结果-->>",
																						EncrptCert
																								+ "....");
																		LogHelper
																				.e("---加密密钥结果-->>",
																						EncrptKey
																								+ "....");
																		LogHelper
																				.e("---ALg-->>",
																						Alg
																								+ "....");
																		LogHelper
																				.e("---加密密钥结构体类型-->>",
																						EncKeyType
																								+ "....");
																		int res6 = sdkImpl
																				.importCertInfo(
																						Variables.appId,
																						flag,
																						Variables.CipherEquipmentID,
																						businessUserID,
																						pin,
																						SignCert,
																						EncrptCert,
																						EncrptKey,
																						alg,
																						EncKeyType,
																						PfxCertPin);
																		LogHelper
																				.e("b",
																						""
																								+ res6);
																		String signCert_sm1 = sdkImpl
																				.getCert(
																						Variables.appId,
																						0x01,
																						businessUserID);
																		LogHelper
																				.e("---实时取出的证书signCert_sm1-->>",
																						signCert_sm1
																								+ "....");
																		Message message = Message
																				.obtain();
																		if (signCert_sm1 == null
																				|| signCert_sm1
																						.equals("")) {
																			message.what = 2001;
																		} else {
																			result.setResultDesc("申请证书成功");
																			result.setResultCode(ErrorCodeConstants.SUCCESS);
																			netResult.getSuccessResult(result);
																			message.what = 2000;
																		}

																		handler.sendMessage(message);
																	}
																}).start();
													} else {
														res = sdkImpl
																.importCertInfo(
																		Variables.appId,
																		flag,
																		Variables.CipherEquipmentID,
																		businessUserID,
																		pin,
																		SignCert,
																		EncrptCert,
																		EncrptKey,
																		alg,
																		EncKeyType,
																		PfxCertPin);
														LogHelper
																.e("b",
																		""
																				+ res);
														
														LogHelper
															.e("appId",
																	Variables.appId
																			+ "---");
														LogHelper
																.e("businessUserID",
																		businessUserID
																				+ "----");
														
														String signCert = sdkImpl
																.getCert(
																		Variables.appId, 0,
																		businessUserID);
														LogHelper
																.e("---实时取出的证书-->>",
																		signCert
																				+ "....");
														EncrptCert = sdkImpl
																.getCert(
																		Variables.appId,
																		1,
																		businessUserID);
														LogHelper
																.e("---实时取出的证书-->>",
																		EncrptCert
																				+ "....");

														if (signCert == null
																|| signCert
																		.equals("")) {
															Toast.makeText(context, "修改失败", 0).show();
														} else {
															result.setResultDesc("申请证书成功");
															result.setResultCode(ErrorCodeConstants.SUCCESS);
															netResult.getSuccessResult(result);
														}

													}
												}

											} else {
												
												String applyNum = applyCertResult
														.getApplyNum();
												LogHelper.e("applyNum", applyNum
														+ "");

												LogHelper.e("-----平台账号---1---->>", 
														securePreOperate.getPlatCode(businessUserID
																+ "platFormId"));
												securePreOperate.setApplyNum(
														businessUserID
																+ "ApplyNum",
														applyNum);
												String applyNum1 = securePreOperate
														.getApplyNum(businessUserID
																+ "ApplyNum");
												LogHelper.e("-----平台账号---2---->>", 
														securePreOperate.getPlatCode(businessUserID
																+ "platFormId"));
												LogHelper.e("applyNum",
														applyNum1 + "");
												if (applyNum1.isEmpty()) {
													Toast.makeText(context, "修改失败", 0).show();
												} else {
													Toast.makeText(context, "修改成功", 0).show();
												}

											}

										} else {
											Toast.makeText(
													context,
													"修改失败，请重试",
													0).show();
										}

									} else {
										Toast.makeText(context,
												"修改失败，请重试", 0).show();
									}
								} else {
									Toast.makeText(context, "修改失败，请重试",
											0).show();
								}

							}
						});
			} else if (-3 == keyPairResp.getResultCode()) {
				Toast.makeText(context, "修改失败，请重试", 0).show();
			} else {
				Toast.makeText(context, "修改失败，请重试", 0).show();

			}

		}
	}

    @Override
    public void verifyUser(final String businessCode, final String businessUserId, final String certificateType, final String certificateNum, final String operateFlag, final NetResult netResult) {
        try {
            String sm4Key = EncryptionUtil.getAutoCreateAESKey();
            StringBuffer sb = new StringBuffer();
            sb.append(businessCode);//业务系统标识
            String platFormId = securePreOperate.getPlatCode(businessUserId + "platFormId");
            sb.append(platFormId);//业务用户标识
            sb.append(certificateNum);//证件号
            sb.append(ConstantPartOfURL.sysflag_code);
            sb.append(certificateType);//证件类型
            sb.append(sm4Key);//SM4密钥
            String original = sb.toString();
            String signature = sdkImpl.signatureByDev(original);
            LogHelper.e("-----签名值----------->>", signature);
            final JsonObject json = new JsonObject();
            json.addProperty("BusinessCode", businessCode);//业务系统标识
            json.addProperty("PlatformId", securePreOperate.getPlatCode(businessUserId + "platFormId"));//用户标识  业务自己定义的标识
            json.addProperty("CertificateNum", certificateNum);//证件号
            json.addProperty("SysFlag", ConstantPartOfURL.sysflag_code);//系统渠道标识
            json.addProperty("CertificateType", certificateType);//证件类型
            json.addProperty("Sm4Key", sm4Key);//接口调用方临时生产的SM4为密钥
            json.addProperty("Signature", signature);// 业务参数签名数据

            String encMsg = sdkImpl.encrypt(json.toString());
            OkHttpUtils.post().url(ConstantPartOfURL.base_url + "/services/userAuthenId.action").addParams("inputJson", encMsg).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogHelper.e("-----用户信息验证接口调用---->>", "系统异常");
                    result.setResultDesc("系统异常（用户信息验证）");
                    result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                    netResult.getFailResult(result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), "", "系统异常(网络超时)");
                }
                @Override
                public void onResponse(String response, int id) {
                    LogHelper.e("response", "" + new String(Base64.decode(response, Base64.NO_WRAP)));
                    byte[] normalDecData = null;
                    try {
                        normalDecData = Base64.decode(response, Base64.DEFAULT);
                        SymResultVo symResultVo = SymEncryptandDecrypt.getIntence(context).decrypt(businessUserId, businessCode, 202, 111, new byte[16], sm4Key.getBytes(), normalDecData);
                        LogHelper.e("-----解密结果-----", "" + symResultVo.getResultCode() + "-----" + symResultVo.getDecData());
                        if ("0".equals(symResultVo.getResultCode()) )
                        {
                            LogHelper.e("--解密原文-->", new String(symResultVo.getDecData()) );
                            UserConfireResultVo userConfireResultVo = new Gson().fromJson(new String(symResultVo.getDecData()), UserConfireResultVo.class);
                            String resultCode = userConfireResultVo.getResultCode();
                            if ("0000".equals(resultCode)) {

                                boolean signatureValid = ResponseSignatureCheck.checkSignature("/services/userAuthenId.action", new String(symResultVo.getDecData()), context);

                                if (signatureValid) {
                                    if ("0".equals(userConfireResultVo.getResult())) {
                                        if("1".equals(operateFlag)) {
                                            LogHelper.e("flag","进去了");
                                            int i = sdkImpl.UnLockPin(businessUserId);
                                            if (i == 0) {
                                                LogHelper.e("-----用户信息验证接口调用---->>", "解锁成功");
                                                result.setResultDesc("解锁成功");
                                                result.setResultCode(ErrorCodeConstants.SUCCESS);
                                                netResult.getSuccessResult(result);
                                            }
                                            else
                                            {
                                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", normalDecData.toString(), new String(symResultVo.getDecData()), "解锁失败");
                                                Toast.makeText(context, "解锁失败", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        else if("2".equals(operateFlag))
                                        {
                                            LogHelper.e("-----用户信息验证接口调用---->>", "信息验证成功");
                                            result.setProvince(userConfireResultVo.getProvince());
                                            result.setCity(userConfireResultVo.getCity());
                                            result.setOrg(userConfireResultVo.getOrg());
                                            result.setUnit(userConfireResultVo.getUnit());
                                            result.setSex(userConfireResultVo.getSex());
                                            result.setZip(userConfireResultVo.getZip());
                                            result.setAdress(userConfireResultVo.getAdress());
                                            result.setCountryName(userConfireResultVo.getCountryName());
                                            result.setResultCode(ErrorCodeConstants.SUCCESS);
                                            result.setResultDesc("信息验证成功");
                                            netResult.getSuccessResult(result);
                                        }

                                    } else {
                                        Toast.makeText(context, "验证失败，请填写正确的信息", Toast.LENGTH_LONG).show();
                                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", normalDecData.toString(), new String(symResultVo.getDecData()), "验证失败，请填写正确的信息");
                                    }
                                } else {
                                    Toast.makeText(context, "系统异常请重试", Toast.LENGTH_LONG).show();
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", normalDecData.toString(), new String(symResultVo.getDecData()), "系统异常请重试");
                                }
                            } else if ("1001".equals(resultCode)) {
                                Toast.makeText(context, "系统异常请重试", Toast.LENGTH_LONG).show();
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", normalDecData.toString(), new String(symResultVo.getDecData()), "系统异常请重试");
                            } else if ("2001".equals(resultCode)) {
                                Toast.makeText(context, "系统异常请重试", Toast.LENGTH_LONG).show();
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", normalDecData.toString(), new String(symResultVo.getDecData()), "系统异常请重试");
                            } else {
                                Toast.makeText(context, "系统异常请重试", Toast.LENGTH_LONG).show();
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", normalDecData.toString(), new String(symResultVo.getDecData()), "系统异常请重试");
                            }
                        } else {
                            Toast.makeText(context, "系统异常请重试", Toast.LENGTH_LONG).show();
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", normalDecData.toString(), new String(symResultVo.getDecData()), "系统异常请重试");
                        }

                    } catch (Exception e) {
                        Toast.makeText(context, "系统异常请重试", Toast.LENGTH_LONG).show();
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", normalDecData.toString(), "", "系统异常请重试");
                    }
                }
            });
        } catch (Exception exception) {
            LogHelper.e("----用户信息验证接口调用异常---->>", exception.toString());
            Toast.makeText(context, "系统异常请重试", Toast.LENGTH_LONG).show();
            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "", "","系统异常请重试");
        }
    }

//签名记录同步
    @Override
    public void signatureDataSyn(final String businessCode, String businessDataNo, String originalText, final String businessUserId, String scheme, String signatureValue) {
        try {
            JsonObject json = new JsonObject();
            json.addProperty("BusinessCode", businessCode);//业务系统标识
            json.addProperty("BusiSerialNo", businessDataNo);//业务流水号
            json.addProperty("SignText", originalText);//签名原文
            json.addProperty("PlatformId", securePreOperate.getPlatCode(businessUserId + "platFormId"));//平台id
            if ("".equals(signatureValue)) {
                json.addProperty("SignValue", "");//签名结果值
            } else {
                json.addProperty("SignValue", signatureValue);//签名结果值
            }
            json.addProperty("BusiUserCode", businessUserId);//业务用户标识，登录用户名
            json.addProperty("OperCode", "1001");//操作员帐号
            if ("".equals(scheme)) {
                json.addProperty("SignStatus", "0");//签名状态
            } else {
                json.addProperty("SignStatus", "1");//签名状态
            }
            json.addProperty("Reason", scheme);
            String userName = securePreOperate.getUSERNAME(businessUserId + "UserName");
            json.addProperty("UserName", URLEncoder.encode(userName));


            LogHelper.e("签名同步入参json", json.toString());
            OkHttpUtils.post().url(ConstantPartOfURL.base_url + "/services/synchroSignRecord.action").addParams("inputJson", new String(Base64.encode(json.toString().getBytes(), Base64.NO_WRAP))).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), "", "签名同步系统异常");
                    LogHelper.e("------签名记录同步接口调用异常--->>", e.toString());
                }

                @Override
                public void onResponse(String response, int id) {
                    byte[] decode = Base64.decode(response, Base64.DEFAULT);
                    LogHelper.e("------签名记录同步接口调用结果--->>", response);
                    LogHelper.e("------签名记录同步接口调用base64结果--->>", new String(decode));
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", json.toString(), new String(decode), "签名同步系统成功");
                }
            });
        } catch (Exception e) {
            LogHelper.e("---签名记录同步接口调用异常--->>", e.toString());
        }
    }

 //非对称加解密记录同步

    @Override
    public void asyEncAndDecDataSyn(String businessCode, String businessUserId, String signatureValue, String userName, String encORdec, byte[] originalText, String schemeCode, String schemeMessage, String algFlag, String scheme, String status) {
        try {
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmssSSS");
            String format = sdf.format(date);
            JsonObject json = new JsonObject();
            json.addProperty("BusinessCode", businessCode);//业务系统标识
            json.addProperty("BusiSerialNo", format);//业务流水号
            json.addProperty("PlatformId", securePreOperate.getPlatCode(businessUserId + "platFormId"));//平台id
            json.addProperty("BusiUserCode", businessUserId);//业务用户标识，登录用户名
            json.addProperty("OperCode", "1001");//操作员帐号
            json.addProperty("UserName", userName);//操作员姓名
            json.addProperty("OperType", encORdec);//操作类型
            json.addProperty("AlgFlag", algFlag);//算法标识
            json.addProperty("OperResult", status);//操作结果
            json.addProperty("Reason", scheme);//原因
            if ("1".equals(encORdec)) {
                json.addProperty("SignText", new String(originalText));//签名原文
                json.addProperty("EncFlag", schemeCode + "");//加密方式
                json.addProperty("Key", new String(schemeMessage));//密钥
            } else {
                json.addProperty("SignText", Base64.encodeToString(originalText, Base64.NO_PADDING | Base64.NO_WRAP));//签名原文
            }

            LogHelper.e("非对称加解密同步----》》", json.toString());
            OkHttpUtils.post().url(ConstantPartOfURL.base_url + "/services/encAndDecRecord.action").addParams("inputJson", new String(Base64.encode(json.toString().getBytes(), Base64.NO_WRAP))).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogHelper.e("------非对称加解密记录同步接口调用异常--->>", e.toString());
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), "", "签名同步系统异常");
                }

                @Override
                public void onResponse(String response, int id) {
                    byte[] decode = Base64.decode(response, Base64.DEFAULT);
                    LogHelper.e("------非对称加解密记录同步接口调用结果--->>", response);
                    LogHelper.e("------非对称加解密记录同步接口调用base64结果--->>", new String(decode));
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", json.toString(), new String(decode), "签名同步系统成功");
                }
            });
        } catch (Exception e) {
            LogHelper.e("------非对称加解密记录同步接口调用异常--->>", e.toString());
        }
    }

    /**
     * 证书状态变更接口
     *
     * @param businessCode
     *            业务编码
     * @param busiUserCode
     *            业务用户号
     * @param reserved
     *            未使用
     * @param certType
     *            10 吊销，20 冻结，30 解冻
     * @param remark
     *            未使用
     * @param netResult
     *            结果回调
     */
    @Override
    public void updateCertStatus(String businessCode, String busiUserCode, int reserved, int certType, String remark,
                                 final NetResult netResult) {

        try {
            String cert = sdkImpl.getCert(Variables.appId, 0, busiUserCode);
            String signatureCert = sdkImpl.analysisCert(cert.getBytes()).getCertSN();
            String cert1 = sdkImpl.getCert(Variables.appId, 1, busiUserCode);
            String encryptCert = sdkImpl.analysisCert(cert1.getBytes()).getCertSN();
            LogHelper.e("------证书状态变更接口调用 签名证书序列号---->>", signatureCert);
            LogHelper.e("------证书状态变更接口调用 加密证书序列号---->>", encryptCert);
            String platCode = securePreOperate.getPlatCode(busiUserCode + "platFormId");
            LogHelper.e("----证书状态变更接口调用 序列号原文-->>", signatureCert + encryptCert + businessCode
                    + platCode + busiUserCode);
            // 序列号签名值使用固定字节
            byte signature[] = "signature".getBytes();
            LogHelper.e("----证书状态变更接口调用 序列号签名值---->>", new String(Base64.encode(signature, Base64.DEFAULT)));
            if (signature == null) {
                LogHelper.e("---证书状态变更接口调用 异常-->>", "证书序列号签名失败");
                result.setResultDesc("系统异常（证书状态变更）");
                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                netResult.getFailResult(result);
            } else {
                LogHelper.e("---证书状态变更接口调用-->>", "开始调用证书状态更新接口>>");
                JsonObject json = new JsonObject();
                json.addProperty("SignCertSn", signatureCert);
                json.addProperty("EncCertSn", encryptCert);
                json.addProperty("BusinessCode", businessCode);
                json.addProperty("BusiUserCode", busiUserCode);
                json.addProperty("PlatformId",
                        securePreOperate.getPlatCode(busiUserCode + "platFormId"));
                json.addProperty("CertType", certType + "");
                json.addProperty("Signature", new String(Base64.encode(signature, Base64.DEFAULT)));
                OkHttpUtils.post().url(ConstantPartOfURL.base_url + "/services/changeStatus.action")
                        .addParams("inputJson", new String(Base64.encode(json.toString().getBytes(), Base64.NO_WRAP)))
                        .build().connTimeOut(60000).readTimeOut(60000).writeTimeOut(60000)
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogHelper.e("---证书状态变更接口调用 异常-->>", e.toString());
                                result.setResultDesc("系统异常（证书状态更新网络异常）");
                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                        "", json.toString(), "", "系统异常（证书状态更新网络异常）");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogHelper.e("---证书状态变更接口调用-->>", "进入了");
                                byte[] decoded = Base64.decode(response, Base64.DEFAULT);
                                LogHelper.e("---证书状态变更接口调用 结果-->>", new String(decoded) + "-->");
                                try {
                                    Gson gson = new Gson();
                                    busQueryResultVo = gson.fromJson(new String(decoded), BusQueryResultVo.class);
                                } catch (JsonSyntaxException e) {
                                    result.setResultDesc("系统异常(json解析异常)");
                                    result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                            "", json.toString(), new String(decoded), "系统异常(json解析异常)");
                                    return;
                                }

                                if ("0000".equals(busQueryResultVo.getResultCode())) {
                                    if (certType == 10) {
                                        result.setResultDesc("证书吊销成功");
                                    } else if (certType == 20) {
                                        result.setResultDesc("证书冻结成功");
                                    } else if (certType == 30) {
                                        result.setResultDesc("证书解冻成功");
                                    }
                                    result.setResultCode(ErrorCodeConstants.SUCCESS);
                                    netResult.getSuccessResult(result);
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0",
                                            "", json.toString(), new String(decoded), "证书状态变更成功");
                                } else {
                                    if ("2026".equals(busQueryResultVo.getResultCode())) {
                                        result.setResultDesc("证书已作废");
                                        result.setResultCode("-11");
                                        netResult.getFailResult(result);
                                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                                "", json.toString(), new String(decoded), "证书状态变更失败（证书已做废）");
                                    } else if ("7777".equals(busQueryResultVo.getResultCode())) {
                                        result.setResultCode("-24");
                                        result.setResultDesc("系统内部网络异常");
                                        netResult.getFailResult(result);
                                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                                "", json.toString(), response, "系统内部网络异常");
                                    } else {
                                        if (certType == 10) {
                                            result.setResultDesc("证书吊销失败");
                                        } else if (certType == 20) {
                                            result.setResultDesc("证书冻结失败");
                                        } else if (certType == 30) {
                                            result.setResultDesc("证书解冻失败");
                                        }
                                        result.setResultCode("-8");
                                        netResult.getFailResult(result);
                                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                                "", json.toString(), new String(decoded), "证书状态变更失败");
                                    }
                                }
                            }
                        });
            }

        } catch (Exception e) {
            LogHelper.e("----证书状态变更接口调用 异常-->>", e.toString());
            result.setResultDesc("证书状态变更异常");
            result.setResultCode("-4");
            netResult.getFailResult(result);
            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "catch异常", "",
                    "" + e, "证书状态变更失败(catch异常)");
        }

    }
	// 验证激活码
	@Override
	public void verifyActionCode(String codeID, final NetResult netResult) {
		String Sm4Key = EncryptionUtil.getAutoCreateAESKey();// 从密码组件获得随机密钥
		AgentSettingsUtil.setSigSM4(context, Sm4Key);// 保存此密钥
		String original = codeID + Sm4Key;
		String Signature_value = sdkImpl.signatureByDev(original);// 对激活码和密钥签名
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
						result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
						netResult.getFailResult(result);

						recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), e+"","系统异常（验证激活码网络异常）");


					}
					@Override
					public void onResponse(String response, int id) {
						LogHelper.e("--------激活码成功-----", response);
						byte[] decoded = null;
						try {
							decoded = Base64.decode(response, Base64.DEFAULT);
						} catch (Exception e) {
							result.setResultDesc("系统异常(json解析异常)");
							result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
							netResult.getFailResult(result);

							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", String.valueOf(decoded), e+"","系统异常(json解析异常)");
							return;
						}

						SymResultVo symResult = SymEncryptandDecrypt
								.getIntence(context).decrypt("111", "222", 202,
										111, new byte[16], Sm4Key.getBytes(),
										decoded);
						LogHelper.e("-----解密结果-----", symResult.getResultCode() + "");
						String resultCode = symResult.getResultCode();
						LogHelper.e("-----resultCode-->>", resultCode + "");
						if ("0".equals(symResult.getResultCode())) {
							LogHelper.e("---激活码成功json--->>", new String(decoded)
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
									result.setResultCode(ErrorCodeConstants.SUCCESS);
									netResult.getSuccessResult(result);

									recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "",  decoded+"", new String(symResult.getDecData())+"","系统异常(json解析异常)");

								}else{
									result.setResultDesc("系统异常(验签失败)");
									result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
									netResult.getFailResult(result);
									recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",  decoded+"", new String(symResult.getDecData())+"","系统异常(验签失败)");

								}
							} else if ("1001".equals(RSAResultCode)) {
								result.setResultDesc("请求参数异常");
								result.setResultCode(ErrorCodeConstants.PARAM_ERROR);
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",  decoded+"", new String(symResult.getDecData())+"","请求参数异常");



							} else if ("2001".equals(RSAResultCode)) {
								result.setResultDesc("用户状态异常");
								result.setResultCode("-4");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",  decoded+"", new String(symResult.getDecData())+"","用户状态异常");


							} else if ("1015".equals(RSAResultCode)) {
								result.setResultDesc("系统异常（安全服务不可用）");
								result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",  decoded+"", new String(symResult.getDecData())+"","系统异常（安全服务不可用）");


							}else if ("2019".equals(RSAResultCode)) {
								result.setResultDesc("激活码错误");
								result.setResultCode(ErrorCodeConstants.ACTIVATI_ERROR);
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",  decoded+"", new String(symResult.getDecData())+"","激活码错误");


							}  else if ("3001".equals(RSAResultCode)) {
								result.setResultDesc("系统异常（ 调用用户中心失败）");
								result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",  decoded+"", new String(symResult.getDecData())+"","系统异常（调用用户中心失败）");

							}
							else {
								result.setResultDesc("系统异常（ 验证激活码）");
								result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",  decoded+"", new String(symResult.getDecData())+"","系统异常（验证激活码出错）");

							}
						} else {
							result.setResultDesc("系统异常（ 验证激活码）");
							result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",  decoded+"", new String(symResult.getDecData())+"","系统异常（验证激活码出错）");

						}
					}
				});
	}

	/** 
	 * Describe:通过手机申请证书，生成密钥对或CSR后向平台申请并导入证书
	 * @param BusinessCode 客户标记
	 * @param businessUserID 容器ID   放证书的容器ID
	 * @param AuthCode 鉴权码
	 * @param pin 证书PIN码
	 * @param AlgFlag 算法标识 01 或 02
	 * @param PubKeyType 公钥类型 cert_gb cert_p10，其他为裸公钥
	 * @param realTimeFlag 证书标记，申请成功后保存
	 * @param netResult 结果回调
	 *
	 */
	@Override
	public void applyCertByPhoneForActivity(final String BusinessCode, final String businessUserID,
			final String AuthCode, final String pin, final String AlgFlag, final String PubKeyType,
			final String realTimeFlag, final NetResult netResult) {
		this.handlerNetResult = netResult;
		int algorithm = 0;
		ResultVo genKeyPairResultVo = null;
		LogHelper.e("----1---->",Variables.appId+"");
		LogHelper.e("---2----->", "***");
		LogHelper.e("----3---->",Variables.CipherEquipmentID+"");
		LogHelper.e("---4----->", businessUserID+"");
		LogHelper.e("---5----->", sdkImpl+"");

		
		String PlatformId = securePreOperate.getPlatCode("" + businessUserID + "platFormId");

		if ("01".equals(AlgFlag)) {
			algorithm = 101;
		}
		else if ("02".equals(AlgFlag)) {
			algorithm = 103;
		} 
		LogHelper.e("算法标识", algorithm+"");
		if ("cert_gb".equals(PubKeyType)) {
			LogHelper.e("国钥", "---");
			genKeyPairResultVo = sdkImpl.generateKeyPair(Variables.appId, algorithm, pin, Variables.CipherEquipmentID, businessUserID);
		}else if ("cert_p10".equals(PubKeyType)) {

			LogHelper.e("p10", "----");
			String distinguishName = "";
			if(!"".equals(Variables.CountryName) && Variables.CountryName != null){
				distinguishName = distinguishName +  "countryName,"+Variables.CountryName+";" ;
			}else {
				distinguishName = distinguishName +  "countryName,"+"CN"+";" ;

			}

			//              省份
			if (!"".equals(Variables.Province)&&Variables.Province!=null) {
				distinguishName = distinguishName +  "stateOrProvinceName,"+Variables.Province+";" ;
			}

			//            城市名字
			if (!"".equals(Variables.city)&&Variables.city!=null) {
				distinguishName = distinguishName +  "localityName,"+Variables.city+";" ;
			}

			//            公司名字
			if (!"".equals(Variables.userorg)&&Variables.userorg!=null) {
				distinguishName = distinguishName +  "organizationName,"+Variables.userorg+";" ;
			}

            String unit = Variables.unitname;
			LogHelper.e("Unit", unit);
			if(!unit.isEmpty()){
				String[] split = unit.split("[,]");
                for (int i= 0 ;i<split.length ;i++){
					String s = split[i];
					distinguishName = distinguishName +  "organizationalUnitName,"+s+";" ;
				}
			}
			distinguishName = distinguishName +  "commonName,"+Variables.UserName  ;
			genKeyPairResultVo = sdkImpl.generateCSR(Variables.appId,algorithm, pin, businessUserID, distinguishName, 1);
		}
		else {
			LogHelper.e("裸公钥", "----");
			sdkImpl.generateKeyPair_non(Variables.appId, algorithm, pin, PubKeyType, Variables.CipherEquipmentID, businessUserID);
		}
		String InParamForRecordLog = "appId:" + Variables.appId + ";"
				+ "algorithm" + algorithm + ";" 
				+ "pin:" + "***" + ";" + "PubKeyType:"
				+ PubKeyType + ";" + "CipherEquipmentID:"
				+ Variables.CipherEquipmentID + ";"
				+ "businessUserID:" + businessUserID;
		

		//判断是否生成成功
		if (genKeyPairResultVo.getResultCode() == 0) {
			String publicKey="";
			if ("cert_p10".equals(PubKeyType)) {
				publicKey = genKeyPairResultVo.getCsr();
				LogHelper.e("------------P10  publicKey---》", publicKey);
			}		  
			else {
				//公钥为base64编码后字符串
				publicKey = genKeyPairResultVo.getPublicKey();
				//浙江  安徽  公钥重新拼装：36字节头 + X + 32字节0 + Y
				if (Variables.CAFlag.equals("ZJCA00")||Variables.CAFlag.equals("AHCA00")) {

					int IVLength = 32;
					byte[] IV = new byte[IVLength+4];
					IV[0] = 0x00;
					IV[1] = 0x01;

					int length = publicKey.length();
					for (int i = 0 ; i<IVLength+2;i++) {
						IV[i+2]=0x00;					
					}
					LogHelper.e("------------浙江 安徽  publicKeyZJ---》", publicKey+"");
					LogHelper.e("------------浙江 安徽  publicKeyZJ.length---》", length+"");
					LogHelper.e("------------浙江 安徽  data.length---》", IV.length+"");
					//公钥base64解码成byte数组
					byte[] data = Base64.decode(publicKey, Base64.NO_CLOSE);

					byte[] pub1 = new byte[IVLength];

					System.arraycopy(data,0,pub1,0,32);

					byte [] data1 = Util.byteMerger(IV, pub1);

					LogHelper.e("------------浙江 安徽  pub1.length---》", pub1.length+"");
					LogHelper.e("------------浙江 安徽  data1.length---》", data.length+"");
					LogHelper.e("------------浙江 安徽  data2.length---》", data1.length+"");
					byte[] zeros = new byte[IVLength];
					for(int i = 0;i < IVLength; i++){
						zeros[i] = 0x00;
					}
					byte[] data2 = Util.byteMerger(data1, zeros);
					byte[] pub2 = new byte[IVLength];
					System.arraycopy(data,32,pub2,0,32);
					byte[] data3 = Util.byteMerger(data2, pub2);

					LogHelper.e("------------浙江 安徽  data3.length---》", zeros.length+"");
					LogHelper.e("------------浙江 安徽  data4.length---》", data2.length+"");
					LogHelper.e("------------浙江 安徽  pub2.length---》", pub2.length+"");
					LogHelper.e("------------浙江 安徽  data6.length---》", data3.length+"");
					//拼装后的byte数据base64编码成字符串
					publicKey = new String(Base64.encode(data3, Base64.NO_CLOSE));
					LogHelper.e("****publicKey******",publicKey);
				}else {
					publicKey = genKeyPairResultVo.getPublicKey();

				}
			}

			String sm4Key = EncryptionUtil.getAutoCreateAESKey();
			AgentSettingsUtil.setSigSM4(context, sm4Key);
			LogHelper.e("------拼凑原文1---->>", AuthCode+"");
			LogHelper.e("------拼凑原文-2--->>", BusinessCode+"");
			LogHelper.e("------拼凑原文3---->>", publicKey);
			LogHelper.e("------拼凑原文4---->>", PlatformId);
			LogHelper.e("------拼凑原文5---->>", businessUserID);
			LogHelper.e("------拼凑原文6---->>", "***");

			String signatureText =""+ AuthCode+BusinessCode+publicKey+ PlatformId+businessUserID+Variables.Phone+sm4Key+Variables.PubKeyType;
			LogHelper.e("-----原文----------->>", signatureText);



			String signature = sdkImpl.signatureByDev(signatureText);
			LogHelper.e("-----签名值----------->>", signature);
			
			final JsonObject json = new JsonObject();
			json.addProperty("AuthCode", AuthCode);
			json.addProperty("BusiCode", BusinessCode);
			if ("cert_p10".equals(PubKeyType)) {
				json.addProperty("PublicKey", publicKey);
			}else {
				json.addProperty("PublicKey", publicKey);

			}

			json.addProperty("PlatformId", Variables.platFormId);
			json.addProperty("ContainerId", businessUserID);
			json.addProperty("Phone", Variables.Phone);
			json.addProperty("Sm4Key", sm4Key);
			json.addProperty("PubKeyType", Variables.PubKeyType);
			json.addProperty("Signature", signature);
			LogHelper.e("-----公钥-->>", publicKey);
			LogHelper.e("-----json-->>", json+"");
			
			// 加密JSON字符串
			String encryJson = sdkImpl.encrypt(json.toString());
			url = "/services/phoneApplyCert.action";
			this.InParamForRecordLog = json.toString();

			LogHelper.e("-----申请证书地址-->", "" + ConstantPartOfURL.base_url + url);

			OkHttpUtils.post().url(ConstantPartOfURL.base_url + url).addParams("inputJson", encryJson).build().execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int id) {
					
					result.setResultDesc("系统异常（网络异常）");
					result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
					netResult.getFailResult(result);
					
					recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1","", 
							json.toString(), "", "系统异常（网络异常）");		
					LogHelper.e("--异常-->", ""+e);
				}
				@Override
				public void onResponse(String response, int id) {
					LogHelper.e("--结果-->", response);
					
					byte[] decoded = null;
					try {
						decoded = Base64.decode(response, Base64.DEFAULT);
					} catch (Exception e) {
						result.setResultDesc("系统异常（json异常）");
						result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);

						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1","", 
								response, "", "系统异常（json异常）");		
						return;
					}
					LogHelper.d("---申请证书结果-->>", new String(decoded)+"-->");
					OutParamForRecordLog =response;

					SymResultVo symResultVo = SymEncryptandDecrypt.getIntence(context)
							.decrypt(businessUserID,BusinessCode, 202, 111, new byte[16],
									sm4Key.getBytes(), decoded);
					LogHelper.e("-----解密结果-----", symResultVo.getResultCode()+"-----"+symResultVo.getDecData());						
					if ("0".equals(symResultVo.getResultCode())) {
						LogHelper.e("--解密原文-->", new String(symResultVo.getDecData()));
						Gson gson = new Gson();
						ApplyCertResult applyCertResult = gson.fromJson(new String(symResultVo.getDecData()),
								ApplyCertResult.class);
						String resultCode = applyCertResult.getResultCode(); 
						String resultDesc = applyCertResult.getResultDesc();		
						LogHelper.e("-----resultCode-->>", resultCode+"");
						LogHelper.e("-----resultCode-->>", resultDesc+"");
						
						if ("0000".equals(resultCode)) {
							if(ResponseSignatureCheck.checkSignature(url,new String(symResultVo.getDecData()),context)){
							
							
							LogHelper.e("-----Flag-->>", realTimeFlag);
								String UserId = applyCertResult.getUserId();
								LogHelper.e("-----UserId-->>", UserId);
								securePreOperate.setUserId("" + businessUserID + "UserId", UserId);
								securePreOperate.setCertFlag("" + businessUserID + "CertFlag", realTimeFlag);
								SignCert = applyCertResult.getSignCert();
								LogHelper.e("---返回的证书-->>", SignCert+"...");
								EncrptCert = applyCertResult.getEncrptCert();
								EncrptKey = applyCertResult.getEncrptKey();
								Alg = applyCertResult.getAlg();
								EncKeyType = applyCertResult.getEncKeyType();
								certID = applyCertResult.getCertId();
								LogHelper.e("---返回的证书-对称算法->>", Alg + "");
								LogHelper.e("---返回的证书-加密秘钥->>", "***");
								LogHelper.e("---返回的证书-加密证书->>", EncrptCert + "");
								LogHelper.e("---返回的证书-秘钥体结构类型->>", EncKeyType + "");
								LogHelper.e("---返回的证书-平台账号->>", certID + "");
								result.setCertID(certID);
								result.setPfxCertPin(PfxCertPin);
								result.setResultDesc("申请证书成功");
								result.setResultCode(ErrorCodeConstants.SUCCESS);
								PfxCertPin = applyCertResult.getPfxCertPin();

								if ("01".equals(AlgFlag)) {
									flag = 101 ;
								} else if ("02".equals(AlgFlag)) {
									flag = 103 ;
								}
								LogHelper.e("---AlgFlag-->>", flag+"");

								if ("alg_des".equals(Alg)) {
									alg = 203;
								} else if ("alg_3des".equals(Alg)) {
									alg = 204;
								} else if ("alg_aes".equals(Alg)) {
									alg = 201;
								} else if ("alg_sm1".equals(Alg)) {
									alg = 206;//alg_sm1 206
								} else if ("alg_sm4".equals(Alg)) {
									alg = 202;
								}
								LogHelper.e("---alg-->>", alg+"");
								
								LogHelper.e("---调用德安入参1-->>", Variables.appId+"");
								LogHelper.e("---调用德安入参2-->>", flag+"");
								LogHelper.e("---调用德安入参3-->>", Variables.CipherEquipmentID+"");
								LogHelper.e("---调用德安入参4-->>", businessUserID+"");
								LogHelper.e("---调用德安入参5-->>", "***");
								LogHelper.e("---调用德安入参6-->>", SignCert+"");
								LogHelper.e("---调用德安入参7-->>", EncrptCert+"");
								LogHelper.e("---调用德安入参8-->>", "***");
								LogHelper.e("---调用德安入参9-->>", alg+"");
								if ("JXCA00".equals(Variables.CAFlag)) {
									//调用此函数返回0表示导入证书成功
									new Thread(new Runnable() {
										@Override
										public void run() {

											int result2 = sdkImpl.importCertInfo_JX(Variables.appId, flag,
													Variables.CipherEquipmentID, businessUserID, pin,
													SignCert, EncrptCert, EncrptKey, alg);
											
											
											//实时取到的签名证书和加密证书
											LogHelper.e("---江西导入证书结果-->>", result2+"....");
											SignCert = sdkImpl.getCert(Variables.appId, 0,businessUserID);
											LogHelper.e("---江西实时取出的证书-->>", SignCert+"....");
											EncrptCert = sdkImpl.getCert(Variables.appId, 1,businessUserID);
											LogHelper.e("---江西实时取出的证书-->>", EncrptCert+"....");
											
											result.setSignCert(SignCert);
											result.setEncCert(EncrptCert);
											
											Message msg = Message.obtain();
											if (0 == result2) {
												//设置容器 ID存储
												securePreOperate.setBusinessUserId("businessUserID", businessUserID );
												msg.what=1000;
												
											} else {
												msg.what=1001;
											}	
											msg.obj = context;
											handler.sendMessage(msg);
										}
									}).start();
								} else if ("SDCA00".equals(Variables.CAFlag)) {
									new Thread(new Runnable() {

										@Override
										public void run() {
											
											int result2 = sdkImpl.importCertInfo_DA_ShanDong(Variables.appId, flag,
													Variables.CipherEquipmentID, businessUserID, pin,
													SignCert, EncrptCert, EncrptKey, alg);
											LogHelper.e("a", result2+"");
											SignCert = sdkImpl.getCert(Variables.appId, 0,businessUserID);
											LogHelper.e("---实时取出的证书-->>", SignCert+"....");
											EncrptCert = sdkImpl.getCert(Variables.appId, 1,businessUserID);
											LogHelper.e("---实时取出的证书-->>", EncrptCert+"....");
											
											result.setSignCert(SignCert);
											result.setEncCert(EncrptCert);
											
											Message msg = Message.obtain();
											if (0 == result2) {
												msg.what=1000;
											} else {
												msg.what=1001;
											}
											msg.obj = context;
											handler.sendMessage(msg);
										}
									}).start();
								} else if ("GZCA00".equals(Variables.CAFlag)) {
									new Thread(new Runnable() {
										@Override
										public void run() {
										
											int result2 = sdkImpl.importCertInfo_DA_GuiZhou(Variables.appId, flag,
													Variables.CipherEquipmentID,Variables.businessUserID, pin,
													SignCert, EncrptCert, EncrptKey, alg);
											LogHelper.e("---贵州导入证书结果-->>", result2+"....");
											SignCert = sdkImpl.getCert(Variables.appId, 0,Variables.businessUserID);
											LogHelper.e("---实时取出的证书signCert-->>", SignCert+"....");
											EncrptCert = sdkImpl.getCert(Variables.appId, 1,Variables.businessUserID);
											LogHelper.e("---实时取出的证书EncrptCert-->>", EncrptCert+"....");
											
											result.setSignCert(SignCert);
											result.setEncCert(EncrptCert);
											
											Message msg = Message.obtain();
											if (0 == result2) {
												//设置容器 ID存储
												securePreOperate.setBusinessUserId("businessUserID", Variables.businessUserID);
												msg.what=1000;
											} else {												
												msg.what=1001;												
											}	
											msg.obj = context;
											handler.sendMessage(msg);												
										}
									}).start();
								} else {
									new Thread(new Runnable() {
										@Override
										public void run() {
											int result2 = sdkImpl.importCertInfo(Variables.appId, flag,
													Variables.CipherEquipmentID, businessUserID, pin,
													SignCert, EncrptCert, EncrptKey, alg , EncKeyType , PfxCertPin);
											LogHelper.e("结果b",result2+"");
											SignCert = sdkImpl.getCert(Variables.appId, 0,Variables.businessUserID);
											LogHelper.e("---实时取出的证书-->>", signCert+"....");
											EncrptCert = sdkImpl.getCert(Variables.appId, 1,Variables.businessUserID);
											LogHelper.e("---实时取出的证书-->>", EncrptCert+"....");
											
											result.setSignCert(SignCert);
											result.setEncCert(EncrptCert);
											
											Message msg = Message.obtain();
											if (0 == result2) {
												//设置容器 ID存储
												securePreOperate.setBusinessUserId("businessUserID", Variables.businessUserID);
												msg.what=1000;
											} else {												
												msg.what=1001;												
											}		
											msg.obj = context;
											handler.sendMessage(msg);													
										}
									}).start();								
								}
								if (SignCert !=null && !SignCert.equals("")) {
									try {
										 String PlatformId1 = securePreOperate.getPlatCode("" + businessUserID + "platFormId");
										LogHelper.e("-------pfx12-save入参1-->>", BusinessCode);
										LogHelper.e("-------pfx12-save入参2-->>", PlatformId1);
										LogHelper.e("-------pfx12-save入参3-->>", SignCert);
										LogHelper.e("-------pfx12-save入参4-->>", EncrptCert);
										LogHelper.e("-------pfx12-save入参5-->>", "***");
										LogHelper.e("-------pfx12-save入参6-->>", businessUserID);
										
								} catch (Exception e) {
									LogHelper.e("-------证书保存-save-->>", "保存失败");
									result.setResultDesc("系统异常（catch）");
									result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
									netResult.getFailResult(result);
									
								}
								} else {
									result.setResultDesc("系统异常（签名证书为空）");
									result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
									netResult.getFailResult(result);
									
								}
							}else {
								result.setResultDesc("系统异常（验签失败）");
								result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1","", decoded.toString(), "回参验签失败", "验签失败");		
							}
						} else if ("2003".equals(resultCode)) {
							result.setResultDesc("平台账号不存在（申请证书）");
							result.setResultCode("-4");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "",decoded.toString() ,"回参结果码"+resultCode, "系统异常（申请证书）");		
						} else if("2004".equals(resultCode)) {
							result.setResultDesc("用户状态异常（申请证书）");
							result.setResultCode("-4");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "",decoded.toString(), "回参结果码"+resultCode,"系统异常（申请证书）");		
						} else if("2005".equals(resultCode)) {
							result.setResultDesc("平台账号状态异常（申请证书）");
							result.setResultCode("-4");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "", decoded.toString(), "回参结果码"+resultCode,"系统异常（申请证书）");		
						} else if("2008".equals(resultCode)) {
							result.setResultDesc("用户在黑名单中（申请证书）");
							result.setResultCode("-4");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "", decoded.toString(), "回参结果码"+resultCode,"系统异常（申请证书）");		
						} else {
							result.setResultDesc("系统异常（用户状态异常）");
							result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "", decoded.toString(), "回参结果码"+resultCode, "系统异常（申请证书）");		
						}					
					} else {
						result.setResultDesc("系统异常（解密失败）");
						result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1","", decoded.toString(), "回参解密异常", "系统异常（申请证书）");		
					}
				}
			});
		} else if( -3 == genKeyPairResultVo.getResultCode() ){
			result.setResultDesc("系统异常（申请证书）");
			result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
			netResult.getFailResult(result);
			recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "",InParamForRecordLog, "生成公钥对出错，错误码：" +genKeyPairResultVo.getResultCode(), "系统异常（申请证书）");		
		} else {
			result.setResultDesc("系统异常（申请证书）");
			result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
			netResult.getFailResult(result);
			recordUserLog(Variables.BusinessCode, Variables.businessUserID,Variables.processName, "1", "",InParamForRecordLog, "生成公钥对出错，错误码：" +genKeyPairResultVo.getResultCode(), "系统异常（申请证书）");		
		}
	}
	@Override
	public void updateCert(String BusinessCode, final String businessUserID, final String month,
			final String startDate, String pin, final String country, final String province,
			final String locality, final String organization, final String organizationalUnits, String AlgFlag,
			String CAFlag, String PubKeyType, String realTimeFlag, final String commonName, final NetResult netResult) {
		handlerNetResult=netResult;
		LogHelper.e("----1---->",""+Variables.appId);
		LogHelper.e("---2----->","***");
		LogHelper.e("----3---->",""+Variables.CipherEquipmentID);
		LogHelper.e("---4----->",""+businessUserID);
		LogHelper.e("---5----->",""+sdkImpl);

		//从存储中取的平台值
		String platid = securePreOperate.getPlatCode(businessUserID + "platFormId");
		//算法标识
		int si_alg = 0;
		if ("01".equals(AlgFlag)) {
			si_alg = 101;
		} else if ("02".equals(AlgFlag)) {
			si_alg = 103;//02 为SM2算法标识
		}

		LogHelper.e("算法标识",""+si_alg);
		LogHelper.e("PubKeyType",PubKeyType);
		final ResultVo resultVo;
		if ("cert_gb".equals(PubKeyType)) {
			LogHelper.e("国钥","1");
			resultVo = sdkImpl.generateKeyPair(Variables.appId, si_alg, pin, Variables.CipherEquipmentID, businessUserID);
		} else if ("cert_p10".equals(PubKeyType)) {
			LogHelper.e("p10","");
			String subject = "";
			if (!"".equals(country)&&country!=null) {
				subject += "countryName,"+country+";";
			} else {
				subject += "countryName,"+"CN"+";";
			}
			if (!"".equals(province)&&province!=null) {
				subject += "stateOrProvinceName,"+province+";";
			}
			if (!"".equals(locality)&&locality!=null) {
				subject += "localityName,"+locality+";";
			}
			if (!"".equals(organization)&&organization!=null) {
				subject += "organizationName,"+organization+";";
			}

            LogHelper.e("Unit",organizationalUnits);
			if (organizationalUnits!=null&&!organizationalUnits.isEmpty()) {
				String[] unit = organizationalUnits.split("[,]");
				for (int i = 0; i < unit.length; i++) {
					subject += "organizationalUnitName,"+unit[i]+";";
				}
			}
			subject += "commonName,"+URLDecoder.decode(commonName);

            LogHelper.e("subject",subject);
			resultVo = sdkImpl.generateCSR(Variables.appId, si_alg, pin, businessUserID, subject, 1);
		} else {
            LogHelper.e("裸公钥","111111");
			resultVo = sdkImpl.generateKeyPair_non(Variables.appId, si_alg, pin, PubKeyType, Variables.CipherEquipmentID, businessUserID);
		}

        LogHelper.e("resultVo",""+resultVo.getResultCode());
        LogHelper.e("resultVo",""+resultVo.getPublicKey());
		String inputInfo = "appId:"+Variables.appId+";" +
				"algorithm"+si_alg+";" +
				"pin:***;" +
				"PubKeyType:"+PubKeyType+";" +
				"CipherEquipmentID:"+Variables.CipherEquipmentID+";" +
				"businessUserID:"+businessUserID;

		if (resultVo.getResultCode() == 0) {
			final String publicKey;
			if ("cert_p10".equals(PubKeyType)) {
				publicKey = resultVo.getCsr();
                LogHelper.e("------------河南  publicKey---》",publicKey);
			} else {
				String publicKey_old = resultVo.getPublicKey();
                // 浙江、安徽、新疆
				if (Variables.CAFlag.equals("ZJCA00")||Variables.CAFlag.equals("AHCA00")||Variables.CAFlag.equals("XJCA00")) {
					// 36 字节头部 + 公钥前32字节 + 32字节零 + 公钥后32字节
					byte[] data = new byte[36];
					data[0] = 0;
					data[1] = 1;
					publicKey_old.length();

					for (int i = 0; i < 34; i++) {
						data[i + 2] = 0;
					}
                    LogHelper.e("------------浙江 安徽  publicKeyZJ---》",""+publicKey_old);
                    LogHelper.e("------------浙江 安徽  publicKeyZJ.length---》",""+publicKey_old.length());
                    LogHelper.e("------------浙江 安徽  data.length---》",""+data.length);
					byte[] bs = Base64.decode(publicKey_old, Base64.NO_CLOSE);
					byte[] pub1 = new byte[32];
					System.arraycopy(bs, 0, pub1, 0, 32);
                    byte[]data1 = Util.byteMerger(data, pub1);
                    LogHelper.e("------------浙江 安徽  pub1.length---》",""+pub1.length);
                    LogHelper.e("------------浙江 安徽  data1.length---》",""+bs.length);
                    LogHelper.e("------------浙江 安徽  data2.length---》",""+data1.length);
					byte[] data2 = new byte[32];
					for (int i = 0; i < data2.length; i++) {
						data2[i] = 0;
					}
                    byte[]data3 = Util.byteMerger(data1, data2);

					byte[] pub2 = new byte[32];
					System.arraycopy(bs, 32, pub2, 0, 32);
                    byte[]data4 = Util.byteMerger(data3, pub2);
                    LogHelper.e("------------浙江 安徽  data3.length---》",""+data2.length);
                    LogHelper.e("------------浙江 安徽  data4.length---》",""+data3.length);
                    LogHelper.e("------------浙江 安徽  pub2.length---》",""+pub2.length);
                    LogHelper.e("------------浙江 安徽  data6.length---》",""+data4.length);

                    publicKey = new String(Base64.encode(data4,Base64.NO_CLOSE));
                    LogHelper.e("****publicKey******",publicKey);
				} else {
					publicKey = resultVo.getPublicKey();
				}
			}

            LogHelper.e("------------用户名---》",businessUserID);
			// 自动生成 SM4 对称密钥
			final String symKey = EncryptionUtil.getAutoCreateAESKey();
            LogHelper.e("------------对称秘钥---》","***");
            LogHelper.e("------------securePreOperate---》",""+securePreOperate);

			final String signCert = sdkImpl.getCert(Variables.appId, 0, businessUserID);
            LogHelper.e("---更新证书取出的签名证书-->>",""+signCert+"....");
			EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
            LogHelper.e("---更新证书取出的加密证书-->>",""+EncrptCert+"....");
			CertInfo certInfoSign = sdkImpl.analysisCert(signCert.getBytes());
			CertInfo certInfoEnc = sdkImpl.analysisCert(EncrptCert.getBytes());
			String certCnGeneral = certInfoSign.getCertSN();
			String certCnSpecial = certInfoEnc.getCertSN();

			String input = null;
			if ("GZ".equals(securePreOperate.getInfoOfCustomer("GZ"))) {
				String commonHead = certCnSpecial+certCnGeneral+publicKey+platid+BusinessCode;
				if (month!=null&&!"".equals(month)) {
					commonHead+=month;
				}
				if (startDate!=null&&!"".equals(startDate)) {
					commonHead+=startDate;
				}

				input = commonHead+businessUserID+symKey;
                LogHelper.e("========进来了========》","贵州");
			} else if ("cert_p10".equals(PubKeyType)) {
				if ("1001".equals(realTimeFlag)) {
					String commonHead = certCnSpecial+certCnGeneral+publicKey+platid+BusinessCode;
					if (month!=null&&!"".equals(month)) {
						commonHead+=month;
					}
					if (startDate!=null&&!"".equals(startDate)) {
						commonHead+=startDate;
					}
					input = commonHead+businessUserID+symKey;
				} else {
					String commonHead = certCnSpecial+certCnGeneral+publicKey+BusinessCode+platid;
					if (month!=null&&!"".equals(month)) {
						commonHead+=month;
					}
					if (startDate!=null&&!"".equals(startDate)) {
						commonHead+=startDate;
					}
					input = commonHead+businessUserID+symKey;
				}
			} else {
				if ("1001".equals(realTimeFlag)) {
					String commonHead = certCnSpecial+certCnGeneral+publicKey+platid+BusinessCode;
					if (month!=null&&!"".equals(month)) {
						commonHead+=month;
					}
					if (startDate!=null&&!"".equals(startDate)) {
						commonHead+=startDate;
					}
					input = commonHead+businessUserID+symKey;
				} else {
					String commonHead = certCnSpecial+certCnGeneral+publicKey+BusinessCode;
					if (month!=null&&!"".equals(month)) {
						commonHead+=month;
					}
					if (startDate!=null&&!"".equals(startDate)) {
						commonHead+=startDate;
					}
					input = commonHead+symKey+platid+businessUserID;
				}
			}
            LogHelper.e("------------input---》",""+input);
            LogHelper.e("-----原文----------->>",""+input);
			final String outputString = sdkImpl.signatureByDev(input);
            LogHelper.e("-----签名值----------->>",outputString);
			JsonObject json = new JsonObject();
			json.addProperty("EncCertCn", certCnSpecial);
			json.addProperty("SignCertCn", certCnGeneral);
			if ("cert_p10".equals(PubKeyType)) {
				json.addProperty("P10", publicKey);
			} else {
				json.addProperty("PublicKey", publicKey);
			}
			json.addProperty("BusinessCode", BusinessCode);
			json.addProperty("BusiUserCode", businessUserID);
			json.addProperty("PlatformId", platid);
			if (month!=null&&!"".equals(month)) {
				json.addProperty("Month", month);
			}
			if (startDate!=null&&!"".equals(startDate)) {
				json.addProperty("StartDate", startDate);
			}
			json.addProperty("Sm4Key", symKey);
			json.addProperty("Signature", outputString);

			String resultString = sdkImpl.encrypt(json.toString());
			if ("cert_p10".equals(PubKeyType)) {
				if ("1001".equals(realTimeFlag)) {
					url = "/services/certP10Upd.action";
				} else if ("1002".equals(realTimeFlag)) {
					url = "/services/cert10UpdSyn.action";
				}
			} else {
				if ("1001".equals(realTimeFlag)) {
					url = "/services/certUpd.action";
				} else if ("1002".equals(realTimeFlag)) {
					url = "/services/certUpdSyn.action";
				}
			}
            LogHelper.e("-----更新证书证书地址-->",""+ConstantPartOfURL.base_url + url);
			InParamForRecordLog = json.toString();
			OkHttpUtils.post().url(ConstantPartOfURL.base_url + url).addParams("inputJson", resultString).build()
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
                            LogHelper.e("--异常-->",""+e);
							result.setResultDesc("系统异常（证书更新网络异常）");
							result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", json.toString(), e+"", "系统异常（申请证书）");
						}
						@Override
						public void onResponse(String response, int id) {
                            LogHelper.e("--结果-->",response);
							byte[] errorText = null;
							try {
								errorText = Base64.decode(response, Base64.DEFAULT);
							} catch (Exception e) {
								result.setResultDesc("系统异常（证书更新json）");
								result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", ""+response, e+"", "系统异常（证书更新json）");
								return;
							}
                            LogHelper.e("---更新证书结果-->>",new String(errorText)+"-->");
							SymResultVo resultVo = SymEncryptandDecrypt.getIntence(context).decrypt(businessUserID, BusinessCode,
									202, 111, new byte[16],
									symKey.getBytes(), errorText);
                            LogHelper.e("-----解密结果-----",""+resultVo.getResultCode()+"-----"+resultVo.getDecData());
							if ("0".equals(resultVo.getResultCode())) {
                                LogHelper.e("--解密后的原文-->",""+new String(resultVo.getDecData()));
								ApplyCertResult applyCertResult = new Gson().fromJson(new String(resultVo.getDecData()), ApplyCertResult.class);
								OutParamForRecordLog = new String(resultVo.getDecData());
								String ResultCode = applyCertResult.getResultCode();
								applyCertResult.getResultDesc();
                                LogHelper.e("-----=结果码-->>",ResultCode);
                                LogHelper.e("-----验签入参-1->>",url);
                                LogHelper.e("-----验签入参-2->>",""+new String(resultVo.getDecData()));
                                LogHelper.e("-----验签入参-3->>",""+context);
								if ("0000".equals(ResultCode)) {
									if (ResponseSignatureCheck.checkSignature(url, new String(resultVo.getDecData()), context)) {

                                        LogHelper.e("-----Flag-->>",realTimeFlag);
                                        LogHelper.e("-----验签成功-->>",""+"ok");
										// 用户ID
										final String UserId = applyCertResult.getUserId();
                                        LogHelper.e("-----UserId-->>",UserId);
										securePreOperate.setUserId(businessUserID+"UserId", UserId);
										securePreOperate.setCertFlag(businessUserID+"CertFlag", realTimeFlag);
										// 实时更新
										if ("1001".equals(realTimeFlag)) {
											SignCert = applyCertResult.getSignCert();
                                            LogHelper.e("---返回的证书--签名-->>",""+SignCert+"...");
											EncrptCert = applyCertResult.getEncrptCert();
											EncrptKey = applyCertResult.getEncrptKey();
											Alg = applyCertResult.getAlg();
											PfxCertPin = applyCertResult.getPfxCertPin();
											EncKeyType = applyCertResult.getEncKeyType();
											certID = applyCertResult.getCertId();
                                            LogHelper.e("---返回的证书--加密-->>",""+EncrptCert+"....");
                                            LogHelper.e("---加密密钥结果-->>",""+EncrptKey+"....");
                                            LogHelper.e("---ALg-->>",""+Alg+"....");
                                            LogHelper.e("---加密密钥结构体类型-->>",""+EncKeyType+"....");
											result.setCertID(certID);
											result.setSignCert(SignCert);
											result.setEncCert(EncrptCert);
											result.setPfxCertPin(PfxCertPin);
											result.setResultDesc("更新证书成功");
											result.setResultCode(ErrorCodeConstants.SUCCESS);
											if ("01".equals(AlgFlag)) {
												flag = 101;
											} else if ("02".equals(AlgFlag)) {
												flag = 103;
											}
											if ("alg_des".equals(Alg)) {
												alg = 203;
											} else if ("alg_3des".equals(Alg)) {
												alg = 204;
											} else if ("alg_aes".equals(Alg)) {
												alg = 201;
											} else if ("alg_sm1".equals(Alg)) {
												alg = 206;
											} else if ("alg_sm4".equals(Alg)) {
												alg = 202;
											}
											if ("encKey_ide".equals(EncKeyType)) {
												if (CAFlag.equals("JXCA00")) {
													new Thread(new Runnable() {
														@Override
														public void run() {
															int result = sdkImpl.importCertInfo_JX(Variables.appId, flag, Variables.CipherEquipmentID,businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            LogHelper.e("jx",""+result);
															String signCert1 = sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                            LogHelper.e("---实时取出的证书signCert_sm1-->>",""+signCert1+"....");
															Message msg = Message.obtain();
															if (result==0) {
																SignCert=signCert1;
																EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
																msg.what=3000;
															} else {
																msg.what=3001;
															}
															handler.sendMessage(msg);
														}
													}).start();
												} else if (CAFlag.equals("GDCA00")) {
													new Thread(new Runnable() {
														@Override
														public void run() {
															int result = sdkImpl.importCertInfo_GD(Variables.appId, flag, Variables.CipherEquipmentID,businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            LogHelper.e("gd",""+result);
															String signCert1 = sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                            LogHelper.e("---实时取出的证书signCert_sm1-->>",""+signCert1+"....");
															Message msg = Message.obtain();
															if (result==0) {
																SignCert=signCert1;
																EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
																msg.what=3000;
															} else {
																msg.what=3001;
															}
															handler.sendMessage(msg);
														}
													}).start();
												} else if (CAFlag.equals("SHAAN2")) {
													new Thread(new Runnable() {
														@Override
														public void run() {
															int result = sdkImpl.importCertInfo_SHAANX(Variables.appId, flag, Variables.CipherEquipmentID,businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            LogHelper.e("gd",""+result);
															String signCert1 = sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                            LogHelper.e("---实时取出的证书signCert_sm1-->>",""+signCert1+"....");
															Message msg = Message.obtain();
															if (result==0) {
																SignCert=signCert1;
																EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
																msg.what=1000;
															} else {
																msg.what=1001;
															}
															handler.sendMessage(msg);
														}
													}).start();
												}else if (CAFlag.equals("GZCA00")) {
                                                    //贵州
                                                    LogHelper.e("---贵州证书更新-->>","...");
													new Thread(new Runnable() {
														@Override
														public void run() {
															int result = sdkImpl.importCertInfo_DA_GuiZhou(Variables.appId, flag, Variables.CipherEquipmentID,businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            LogHelper.e("---贵州导入证书结果-->>",""+result+"....");
															String signCert1 = sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                            LogHelper.e("---实时取出的证书-->>",""+signCert1+"....");
															Message msg = Message.obtain();
															if (result==0) {
																securePreOperate.setBusinessUserId("businessUserID", businessUserID);
																msg.what=3000;
															} else {
																msg.what=3001;
															}
															msg.obj = context;
															handler.sendMessage(msg);
														}
													}).start();
												}else if (CAFlag.equals("HEBEI1")||CAFlag.equals("CQCA00")||CAFlag.equals("XJCA00")) {
                                                    //河北CA、重庆、新疆
                                                    LogHelper.e("---进入河北ca导入-->>","....");
													int result = sdkImpl.importCertInfo_HB(Variables.appId, flag, Variables.CipherEquipmentID,businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
													String signCert1 = sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                    LogHelper.e("---实时取出的证书signCert_hb-->>",""+signCert1+"....");
													Message msg = Message.obtain();
													if (result==0) {
														securePreOperate.setBusinessUserId("businessUserID", businessUserID);
														msg.what=3000;
													} else {
														msg.what=3001;
													}
													handler.sendMessage(msg);
												}else if (Variables.CAFlag.equals("AHCA00")) {
													//安徽CA
													new Thread(new Runnable() {
														@Override
														public void run() {
                                                            LogHelper.e("---进入安徽ca导入Variables.appId-->>",Variables.appId+"....");
                                                            LogHelper.e("---进入安徽ca导入flag-->>",flag+"....");
                                                            LogHelper.e("---进入安徽ca导入Variables.CipherEquipmentID-->>",Variables.CipherEquipmentID+"....");
                                                            LogHelper.e("---进入安徽ca导入Variables.businessUserID-->>",Variables.businessUserID+"....");
                                                            LogHelper.e("---进入安徽ca导入pin-->>","***....");
                                                            LogHelper.e("---进入安徽ca导入SignCert-->>",SignCert+"....");
                                                            LogHelper.e("---进入安徽ca导入EncrptCert-->>",EncrptCert+"....");
                                                            LogHelper.e("---进入安徽ca导入EncrptKey-->>",EncrptKey+"....");
                                                            LogHelper.e("---进入安徽ca导入alg-->>",alg+"....");
															int result = sdkImpl.importCertInfo_AH(Variables.appId, flag, Variables.CipherEquipmentID,Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
															String signCert1 = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                            LogHelper.e("---实时取出的证书signCert_hb-->>",""+signCert1+"....");
                                                            LogHelper.e("---实时取出的证书hb-->>",""+result+"....");
															Message msg = Message.obtain();
															if (result==0) {
                                                                LogHelper.e("---实时取出的证书1->>","....");
																SignCert=signCert1;
																EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
																msg.what=1000;
															} else {
																msg.what=1001;
															}
															handler.sendMessage(msg);
														}
													}).start();	
												} else {
												    new Thread(new Runnable() {
														@Override
														public void run() {
															int result = sdkImpl.importCertInfo_DA_ShanDong(Variables.appId, flag, Variables.CipherEquipmentID,businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            LogHelper.e("a",""+result);
															String signCert1 = sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                            LogHelper.e("---实时取出的证书-->>",""+signCert1+"....");
															EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
                                                            LogHelper.e("---实时取出的证书-->>",""+EncrptCert+"....");
															Message msg = Message.obtain();
															if (result==0) {
																msg.what=3000;
															} else {
																msg.what=3001;
															}
															handler.sendMessage(msg);
														}
													}).start();
												    //山东
												}
											} else {
												if (alg==206) {
													new Thread(new Runnable() {
														@Override
														public void run() {
                                                            LogHelper.e("---返回的证书-->>",""+SignCert+"...");
                                                            LogHelper.e("---加密证书结果-->>",""+EncrptCert+"....");
															if (Variables.CAFlag.equals("NMGCA1")) {
																//内蒙的证书多了个tag，去掉前三个字节，其余为密钥值
																byte[] sourceb = Base64.decode(EncrptKey, Base64.NO_WRAP);
																sourceb = Util.subBytes(sourceb, 3, 388);
																EncrptKey = Base64.encodeToString(sourceb, Base64.NO_WRAP);
															}
                                                            LogHelper.e("---加密密钥结果-->>",""+EncrptKey+"....");
                                                            LogHelper.e("---ALg-->>",""+Alg+"....");
                                                            LogHelper.e("---加密密钥结构体类型-->>",""+EncKeyType+"....");
															final int flag1 = sdkImpl.importCertInfo(Variables.appId, flag, Variables.CipherEquipmentID,businessUserID, pin, 
																	SignCert, EncrptCert, EncrptKey, alg, EncKeyType,PfxCertPin);
                                                            LogHelper.e("b",""+flag1);
															String signCert1 = sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                            LogHelper.e("---实时取出的证书signCert_sm1-->>",""+signCert1+"....");
															Message msg = Message.obtain();
															if (flag1==0) {
																msg.what=3000;
															} else {
																msg.what=3001;
															}
															handler.sendMessage(msg);
														}
													}).start();
												} else {
                                                    LogHelper.e("---保存前的证书--签名-->>",""+SignCert+"....");
                                                    LogHelper.e("---保存前的证书--加密-->>",""+EncrptCert+"....");
													int flag1 = sdkImpl.importCertInfo(Variables.appId, flag, Variables.CipherEquipmentID,
															businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg,
															EncKeyType,PfxCertPin);
                                                    LogHelper.e("b",""+flag1);
													String signCert1 = sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                    LogHelper.e("---实时取出的证书-->>",""+signCert1+"....");
													EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
                                                    LogHelper.e("---实时取出的证书-->>",""+EncrptCert+"....");
													if (flag1 == 0) {
														netResult.getSuccessResult(result);
														recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", InParamForRecordLog, OutParamForRecordLog, "");
													} else {
														result.setResultDesc("系统异常");
														result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
														netResult.getFailResult(result);
													}
												}
											} 
										} else {
											String applyNum = applyCertResult.getApplyNum();//申请编号
											String encPubKey = applyCertResult.getEncPubKey();
											String encPriKey = applyCertResult.getEncPriKey();
                                            LogHelper.e("applyNum",""+applyNum);
                                            LogHelper.e("-----平台账号---1---->>",securePreOperate.getPlatCode(businessUserID + "platFormId"));
											securePreOperate.setApplyNum(businessUserID+"ApplyNumUpdate", applyNum);
											final String ApplyNumUpdate = securePreOperate.getApplyNum(businessUserID+"ApplyNumUpdate");
                                            LogHelper.e("-----平台账号---2---->>",securePreOperate.getPlatCode(businessUserID + "platFormId"));
                                            LogHelper.e("非实时更新applyNum",""+ApplyNumUpdate+"----用户id--->>"+businessUserID);
											if (ApplyNumUpdate.isEmpty()) {
												result.setResultDesc("系统异常");
												result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
												netResult.getFailResult(result);
											}else {
												int flag1 = 0;
												if ("01".equals(AlgFlag)) {
													flag1 = 101;
												} else if ("02".equals(AlgFlag)) {
													flag1 = 103;
												}
												sdkImpl.saveEnckeyInfo(Variables.appId, flag1, Variables.CipherEquipmentID, businessUserID, pin, encPubKey, encPriKey);
												result.setResultDesc("证书更新成功");
												result.setResultCode(ErrorCodeConstants.SUCCESS);
												netResult.getSuccessResult(result);
												new Thread(new Runnable() {
													@Override
													public void run() {
														getInstance().downLoadCert(BusinessCode, businessUserID, ApplyNumUpdate, AlgFlag, CAFlag, PubKeyType, pin, new NetResult() {
															@Override
															public void getSuccessResult(NetResultVo result) {
                                                                LogHelper.e("-------异步下载证书结果码-->>",result.getResultCode());
                                                                LogHelper.e("-------异步下载证书结果描述-->>",result.getResultDesc());
															}
															@Override
															public void getFailResult(NetResultVo result) {
                                                                LogHelper.e("-------异步下载证书结果码-->>",result.getResultCode());
                                                                LogHelper.e("-------异步下载证书结果描述-->>",result.getResultDesc());
															}
														});
													}
												}).start();
											}
										}
									} else {
										result.setResultDesc("系统异常（验签失败）");
										result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
										netResult.getFailResult(result);
										recordUserLog(Variables.BusinessCode, Variables.businessUserID,
												Variables.processName, "1", "", errorText.toString(),
												new String(resultVo.getDecData()), "系统异常（验签失败）");
									}
								} else {
									if ("2004".equals(ResultCode)) {
										result.setResultDesc("用户状态异常(证书更新)");
										result.setResultCode("-4");
										netResult.getFailResult(result);
										recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", errorText.toString(), new String(resultVo.getDecData()), "用户状态异常(证书更新)");

									} else if ("1015".equals(ResultCode)) {
										result.setResultDesc("系统异常（安全服务不可用）");
										result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
										netResult.getFailResult(result);
										recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", errorText.toString(), new String(resultVo.getDecData()), "系统异常（安全服务不可用）");

									} else if ("2024".equals(ResultCode)) {//2024（证书已冻结）
										result.setResultDesc("证书已冻结");
										result.setResultCode(ErrorCodeConstants.CERT_FROZEN);
										netResult.getFailResult(result);
										recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", errorText.toString(), new String(resultVo.getDecData()), "系统异常（证书已冻结）");

									}else if ("2025".equals(ResultCode)) {//2025（证书已吊销）
										result.setResultDesc("证书已吊销");
										result.setResultCode(ErrorCodeConstants.CERT_REVOKE);
										netResult.getFailResult(result);
										recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", errorText.toString(), new String(resultVo.getDecData()), "系统异常（证书已吊销）");

									}else if ("2026".equals(ResultCode)) {//2026（证书已作废）
										result.setResultDesc("证书已作废");
										result.setResultCode("-11"); 
										netResult.getFailResult(result);
										recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", errorText.toString(), new String(resultVo.getDecData()), "系统异常（证书已做废）");

									}else if ("7777".equals(ResultCode)) {
										result.setResultCode("-24");
										result.setResultDesc("系统内部网络异常");
										netResult.getFailResult(result);
										recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", errorText.toString(), response, "系统内部网络异常");

									} else {
										result.setResultDesc("系统异常（证书更新）");
										result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
										netResult.getFailResult(result);
										recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", errorText.toString(), new String(resultVo.getDecData()), "系统异常（证书更新）");

									}
								}
							} else {
                                LogHelper.e("------返回结果解密出错-----","-4");
								result.setResultDesc("系统异常");
								result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", errorText.toString(), new String(resultVo.getDecData()), "系统异常");
							}
						}
					});
		} else if (-3 == resultVo.getResultCode()) {
			result.setResultDesc("系统异常");
			result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
			netResult.getFailResult(result);
			recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", inputInfo, "生成密钥对出错，结果码：" + resultVo.getResultCode(), "系统异常");
		} else {
			result.setResultDesc("系统异常");
			result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
			netResult.getFailResult(result);
			recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", inputInfo, "生成密钥对出错，结果码：" + resultVo.getResultCode(), "系统异常");
		}
	}

    /*********
     * 外部接口类的实现
     *
     *********/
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
			result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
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
							result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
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
								result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
								result.setResultDesc("系统异常（json解析异常）");
								netResult.getFailResult(result);
							}
							if (outdatastr==null) {

								result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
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
												result.setResultCode(ErrorCodeConstants.SUCCESS);
												result.setSignCert(sdkImpl.getCert(Variables.appId, 0, businessUserID));
												result.setEncCert(sdkImpl.getCert(Variables.appId, 1, businessUserID));
												result.setCertID(extendResult.getCertId());
												netResult.getSuccessResult(result);
												recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", InParamForRecordLog, OutParamForRecordLog, "证书延期成功");
											}else{
												result.setResultDesc("系统异常（证书延期）");
												result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
												netResult.getFailResult(result);
												recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书延期失败");
											}
										}else {
											int retcode = sdkImpl.importCertInfoWithoutKey(Variables.appId, Variables.CipherEquipmentID, businessUserID, SignCert, EncrptCert);

											if (retcode==0) {

												result.setResultDesc("证书延期成功");
												result.setResultCode(ErrorCodeConstants.SUCCESS);
												result.setSignCert(SignCert);
												result.setEncCert(EncrptCert);
												result.setCertID(extendResult.getCertId());
												netResult.getSuccessResult(result);
												recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", InParamForRecordLog, OutParamForRecordLog, "证书延期成功");
											}else{
												result.setResultDesc("系统异常（证书延期）");
												result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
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
											result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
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
									result.setResultCode(ErrorCodeConstants.CERT_FROZEN);
									netResult.getFailResult(result);
									recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", outdatastr.toString(), new String(Flag), "系统异常（证书已冻结）");
								}else if("2025".equals(resultCode)){
									result.setResultDesc("证书已吊销");
									result.setResultCode(ErrorCodeConstants.CERT_REVOKE);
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
									result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
									result.setResultDesc("系统异常（安全服务不可用）");
									netResult.getFailResult(result);
									recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", outdatastr.toString(), new String(outdatastr), "系统异常（安全服务不可用）");
								}else if("7777".equals(resultCode)){
									result.setResultCode("-24");
									result.setResultDesc("系统内部网络异常");
									netResult.getFailResult(result);
									recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", outdatastr.toString(), response, "系统内部网络异常");
								}else {
									result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
									result.setResultDesc("系统异常（证书延期）");
									netResult.getFailResult(result);
									recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", outdatastr.toString(), new String(outdatastr), "系统异常（证书延期）");
								}
							}

						}
					});

		}

	}

    /**
     * 类功能描述：对外接口实现类
     */
    @Override
    public void updateCertUserInfo(User user, String BusinessCode, String businessUserId, String startDate, String endDate,
                                   final String pin, String AlgFlag, String CAFlag, final String PubKeyType, final String Flag, String commonName, final NetResult netResult) {

        handlerNetResult = netResult;

        final String platformId = securePreOperate.getPlatCode(businessUserId+"platFormId");
        LogHelper.e("-----变更用户信息平台账号--->>",platformId);
        String CountryName = user.getCountryName();
        LogHelper.e("-----变更用户信息国家--->>",CountryName+"");
        String Province = user.getProvince();
        String City = user.getCity();
        String userOrg = user.getUserOrg();
        String UnitName = user.getUnitName();
        String Gender = user.getGender();
        String Phone = user.getMobilePhone();
        String email = user.getEmail();
        String PostCode = user.getPostalCode();
        String Address = user.getAddress();
        int algCode = 0;
        if("01".equals(AlgFlag)){
            algCode = 101;
        }else if("02".equals(AlgFlag)){
            algCode = 103;
        }
        LogHelper.e("算法标识", algCode+"");
        LogHelper.e("PubKeyType", PubKeyType);
        final String finalPin = pin;
        String SignCert_post = sdkImpl.getCert(Variables.appId, 0, businessUserId);
        LogHelper.e("---实时取出的签名证书-->>", SignCert_post + "....");
        EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserId);
        LogHelper.e("---实时取出的加密证书-->>", EncrptCert + "....");
        //分析签名证书
        CertInfo SignCertInfo_post = sdkImpl.analysisCert(SignCert_post.getBytes());
        //分析加密证书
        CertInfo EncrptCertInfo_post = sdkImpl.analysisCert(EncrptCert.getBytes());
        //从证书中解析证书序列号
        String SignCertSn = SignCertInfo_post.getCertSN();
        String EncCertSn = EncrptCertInfo_post.getCertSN();

        ResultVo resultVo ;
        String subject ;
        String publicKey = "";
        if("cert_p10".equals(PubKeyType)) {
            LogHelper.e("p10","");
            subject = "";
            if (!("".equals(CountryName)) && CountryName != null) {
                subject += "countryName," + CountryName + ";";
            }else {
                subject += "countryName," + "CN" + ";";
            }
            if (!("".equals(Province)) && Province != null) {
                subject += "stateOrProvinceName," + Province + ";";
            }
            if (!("".equals(City)) && City != null) {
                subject += "localityName," + City + ";";
            }
            if (!("".equals(userOrg)) && userOrg != null) {
                subject += "organizationName," + userOrg + ";";
            }
            String getUnitname = Variables.unitname;
            LogHelper.e("Unit", getUnitname);
            if(!getUnitname.isEmpty()){
                String [] arry = getUnitname.split("[,]");
                for(int i = 0 ;i<arry.length;i++){

                    subject += "organizationalUnitName," + arry[i] + ";";
                }
            }
            subject += "commonName,"+commonName;
            LogHelper.e("subject",subject);
            //生成P10证书请求
            resultVo = sdkImpl.generateCSR(Variables.appId, algCode,pin, businessUserId, subject, 2);
            if (resultVo == null) {
                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                result.setResultDesc("系统异常(生成CSR失败)");
                netResult.getFailResult(result);
                return;
            }
            publicKey = resultVo.getCsr();
        }
        LogHelper.e("------------入参公钥---》",("publicKey:  " + publicKey));
        String AESKey = EncryptionUtil.getAutoCreateAESKey();

        final String plainText_pre = SignCertSn + EncCertSn + BusinessCode + platformId;

        JsonObject input = new JsonObject();
        input.addProperty("SignCertSn", SignCertSn);
        input.addProperty("EncCertSn", EncCertSn);
        input.addProperty("BusinessCode", BusinessCode);
        input.addProperty("PlatformId", platformId);

        String strToSign = plainText_pre;
        if (publicKey != null && !"".equals(publicKey)) {
            strToSign += publicKey;
            input.addProperty("PublicKey", publicKey);
        }

        if (startDate != null && !"".equals(startDate)) {
            strToSign += startDate;
            input.addProperty("StartDate", startDate);
        }
        if (endDate != null && !"".equals(endDate)) {
            strToSign += endDate;
            input.addProperty("EndDate", endDate);
        }
        String CommonName = URLEncoder.encode(user.getUserName());
        String IdNo = URLEncoder.encode(user.getCardNum());
        strToSign += (CommonName + user.getCardType() + IdNo);
        input.addProperty("CommonName", CommonName);
        input.addProperty("IdType", user.getCardType());
        input.addProperty("IdNo", IdNo);

        if (Gender != null && !"".equals(Gender)) {
            strToSign += Gender;
            input.addProperty("Gender", Gender);
        }
        if (Phone != null && !"".equals(Phone)) {
            strToSign += Phone;
            input.addProperty("Phone", Phone);
        }
        if (email != null && !"".equals(email)) {
            strToSign += email;
            input.addProperty("Email", email);
        }
        if (PostCode != null && !"".equals(PostCode)) {
            strToSign += PostCode;
            input.addProperty("PostCode", PostCode);
        }
        if (Address != null && !"".equals(Address)) {
            Address = URLEncoder.encode(Address);
            strToSign += Address;
            input.addProperty("Adress", Address);
        }
        if (userOrg != null && !"".equals(userOrg)) {
            userOrg = URLEncoder.encode(userOrg);
            strToSign += userOrg;
            input.addProperty("Organization", userOrg);
        }
        if (UnitName != null && !"".equals(UnitName)) {
            UnitName = URLEncoder.encode(UnitName);
            strToSign += UnitName;
            input.addProperty("Department", UnitName);
        }
        if (Province != null && !"".equals(Province)) {
            Province = URLEncoder.encode(Province);
            strToSign += Province;
            input.addProperty("Province", Province);
        }
        if (City != null && !"".equals(City)) {
            City = URLEncoder.encode(City);
            strToSign += City;
            input.addProperty("City", City);
        }
        if (CountryName != null && !"".equals(CountryName)) {
            strToSign += CountryName;
            input.addProperty("CountryName", CountryName);
        } else {
            strToSign += "CN";
            input.addProperty("CountryName", "CN");
        }
        strToSign += businessUserId;
        strToSign += AESKey;
        input.addProperty("BusiUserCode", businessUserId);
        input.addProperty("Sm4Key", AESKey);

        String Signature = sdkImpl.signatureByDev(strToSign);
        LogHelper.e("-----签名值----------->>", Signature);
        input.addProperty("Signature", Signature);

        InParamForRecordLog = input.toString();
        final String encryptedInput = sdkImpl.encrypt(input.toString());

        if ("1001".equals(Flag)) {
            url = "/services/certUserInfoUpdate.action";
        } else {
            url = "/services/certUserInfoUpdate.action";
        }
            LogHelper.e("-----用户信息变更地址-->",ConstantPartOfURL.base_url + url);
            OkHttpUtils
                .post()
                .url(ConstantPartOfURL.base_url + url)
                .addParams("inputJson", encryptedInput)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e , final int id) {
                        LogHelper.e("--异常-->", e+"");
                        result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                        result.setResultDesc("系统异常（网络异常）");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, e + "", "用户信息变更--请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LogHelper.e("--用户信息变更 返回原文-->", response);


                        byte[] decoded = null;
                        try {
                            decoded = Base64.decode(response, Base64.DEFAULT);
                        } catch (Exception e) {

                            result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                            result.setResultDesc("系统异常(json解析异常)");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, e + "", "用户信息变更--回参base64解码出错");
                            return;
                        }


                        LogHelper.e("---用户信息变更-->>", (new String(decoded)+"-->"));
                        LogHelper.e("---用户信息变更  base64解码-->>", (new String(decoded)+"-->"));
                        SymResultVo symResult = SymEncryptandDecrypt.getIntence(context).decrypt(businessUserId,BusinessCode,202,111,new byte[16],AESKey.getBytes(),decoded);
                        OutParamForRecordLog = new String(symResult.getDecData());
                        LogHelper.e("-----解密结果-----",symResult.getResultCode()+"-----"+symResult.getDecData());

                        if("0".equals(symResult.getResultCode())) {

                            Gson gson = new Gson();
                            ExtendCertDateResult extendCertDateResult = gson.fromJson(new String(symResult.getDecData()), ExtendCertDateResult.class);
                            String resultCode = extendCertDateResult.getResultCode();
                            extendCertDateResult.getResultDesc();
                            LogHelper.e("-----=结果码-->>", resultCode);

                            LogHelper.e("-----验签入参-1->>", url);

                            LogHelper.e("-----验签入参-3->>", context+"");

                            if ("0000".equals(resultCode)) {
                                if (ResponseSignatureCheck.checkSignature(url, new String(symResult.getDecData()), context)) {
                                    LogHelper.e("-----Flag-->>", Flag);
                                    LogHelper.e("-----验签成功-->>", "ok");
                                    securePreOperate.setCertFlag(businessUserId + "CertFlag", Flag);
                                    if ("1001".equals(Flag)) {

                                        SignCert = extendCertDateResult.getSignCert();
                                        LogHelper.e("---返回的证书-->>", SignCert + "...");
                                        EncrptCert = extendCertDateResult.getEncCert();
                                        EncrptKey = extendCertDateResult.getEncKey();
                                        Alg = extendCertDateResult.getAlg();
                                        PfxCertPin = extendCertDateResult.getPfxCertPin();
                                        EncKeyType = extendCertDateResult.getEncKeyType();
                                        certID = extendCertDateResult.getCertId();
                                        LogHelper.e("---加密证书结果-->>", EncrptCert + "....");
                                        LogHelper.e("---加密密钥结果-->>", EncrptKey + "....");
                                        LogHelper.e("---ALg-->>", Alg + "....");
                                        LogHelper.e("---加密密钥结构体类型-->>", EncKeyType + "....");
                                        result.setCertID(certID);
                                        result.setPfxCertPin(PfxCertPin);
                                        result.setResultDesc("用户信息变更成功");
                                        result.setResultCode(ErrorCodeConstants.SUCCESS);
                                        if ("01".equals(AlgFlag)) {
                                            ExternalITFServiceNormalImpl.this.flag = 101;
                                        } else if ("02".equals(AlgFlag)) {
                                            ExternalITFServiceNormalImpl.this.flag = 103;
                                        }

                                        if ("alg_des".equals(Alg)) {
                                            alg = 203;
                                        } else if ("alg_3des".equals(Alg)) {
                                            alg = 204;
                                        } else if ("alg_aes".equals(Alg)) {
                                            alg = 201;
                                        } else if ("alg_sm1".equals(Alg)) {
                                            alg = 206;
                                        } else if ("alg_sm4".equals(Alg)) {
                                            alg = 202;
                                        }


                                        /**
                                         * 判断结构体类型，导入证书
                                         * */
                                        if ("encKey_ide".equals(EncKeyType)) {
                                            if (CAFlag.equals("JXCA00")) {
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        final int importResult = sdkImpl.importCertInfo_JX(Variables.appId, flag, Variables.CipherEquipmentID, businessUserId, finalPin, SignCert, EncrptCert, EncrptKey, alg);
                                                        LogHelper.e("jx", importResult + "");

                                                        String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0, businessUserId);
                                                        LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_sm1 + "....");

                                                        Message m = Message.obtain();
                                                        if (importResult == 0) {
                                                            SignCert = signCert_sm1;
                                                            EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserId);
                                                            result.setSignCert(SignCert);
                                                            result.setEncCert(EncrptCert);
                                                            m.what = 5000;
                                                        } else {
                                                            m.what = 5001;
                                                        }
                                                        m.obj = context;
                                                        handler.sendMessage(m);
                                                    }
                                                }).start();
                                            } else if (Variables.CAFlag.equals("GDCA00")) {
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        final int importResult = sdkImpl.importCertInfo_GD(Variables.appId, flag, Variables.CipherEquipmentID, businessUserId, finalPin, SignCert, EncrptCert, EncrptKey, alg);


                                                        LogHelper.e("gd", importResult + "");

                                                        //导入后 再取证书
                                                        String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0, businessUserId);
                                                        LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_sm1 + "....");

                                                        Message m = Message.obtain();
                                                        if (importResult == 0) {
                                                            SignCert = signCert_sm1;
                                                            EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
                                                            result.setSignCert(SignCert);
                                                            result.setEncCert(EncrptCert);
                                                            m.what = 5000;
                                                        } else {
                                                            m.what = 5001;
                                                        }
                                                        m.obj = context;
                                                        handler.sendMessage(m);
                                                    }
                                                }).start();
                                            } else if (CAFlag.equals("SHAAN2")) {
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        final int importResult = sdkImpl.importCertInfo_SHAANX(Variables.appId, flag, Variables.CipherEquipmentID, businessUserId, finalPin, SignCert, EncrptCert, EncrptKey, alg);


                                                        LogHelper.e("gd", importResult + "");
                                                        //导入后 再取证书
                                                        String signCert = sdkImpl.getCert(Variables.appId, 0, businessUserId);
                                                        LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert + "....");

                                                        Message m = Message.obtain();
                                                        if (importResult == 0) {
                                                            SignCert = signCert;
                                                            EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserId);
                                                            m.what = 1000;
                                                        } else {
                                                            m.what = 1001;
                                                        }
                                                        handler.sendMessage(m);
                                                    }
                                                }).start();
                                            } else if (Variables.CAFlag.equals("GZCA00")) {

                                                LogHelper.e("---贵州证书信息变更-->>", "...");
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        final int importResult = sdkImpl.importCertInfo_DA_GuiZhou(Variables.appId, flag, Variables.CipherEquipmentID, businessUserId, finalPin, SignCert, EncrptCert, EncrptKey, alg);
                                                        LogHelper.e("---贵州导入证书结果-->>", importResult + "....");

                                                        String signCer = sdkImpl.getCert(Variables.appId, 0, businessUserId);
                                                        LogHelper.e("---实时取出的证书-->>", signCer + "....");
                                                        Message m = Message.obtain();
                                                        if (importResult == 0) {
                                                            SignCert = signCer;
                                                            EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserId);
                                                            result.setSignCert(SignCert);
                                                            result.setEncCert(EncrptCert);
                                                            securePreOperate.setBusinessUserId("businessUserID", Variables.businessUserID);
                                                            m.what = 5000;
                                                        } else {
                                                            m.what = 5001;
                                                        }
                                                        m.obj = context;
                                                        handler.sendMessage(m);
                                                    }


                                                }).start();
                                            } else if (!Variables.CAFlag.equals("HEBEI1") && !CAFlag.equals("CQCA00") && !Variables.CAFlag.equals("XJCA00")) {
                                                if (Variables.CAFlag.equals("AHCA00")) {
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            LogHelper.e("---进入安徽ca导入Variables.appId-->>", Variables.appId + "....");
                                                            LogHelper.e("---进入安徽ca导入flag-->>", flag + "....");
                                                            LogHelper.e("---进入安徽ca导入Variables.CipherEquipmentID-->>", Variables.CipherEquipmentID + "....");
                                                            LogHelper.e("---进入安徽ca导入Variables.businessUserID-->>", Variables.businessUserID + "....");
                                                            LogHelper.e("---进入安徽ca导入pin-->>", "....");
                                                            LogHelper.e("---进入安徽ca导入SignCert-->>", SignCert + "....");
                                                            LogHelper.e("---进入安徽ca导入EncrptCert-->>", EncrptCert + "....");
                                                            LogHelper.e("---进入安徽ca导入EncrptKey-->>", EncrptKey + "....");
                                                            LogHelper.e("---进入安徽ca导入alg-->>", alg + "....");

                                                            final int importResult = sdkImpl.importCertInfo_AH(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, finalPin, SignCert, EncrptCert, EncrptKey, alg);
                                                            String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                            LogHelper.e("---实时取出的证书signCert_hb-->>", signCert_sm1 + "....");
                                                            LogHelper.e("---实时取出的证书hb-->>", importResult + "....");
                                                            Message m = Message.obtain();

                                                            if (importResult == 0) {
                                                                LogHelper.e("---实时取出的证书1->>", "....");
                                                                SignCert = signCert_sm1;
                                                                EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
                                                                m.what = 1000;
                                                            } else {
                                                                m.what = 1001;
                                                            }
                                                            handler.sendMessage(m);
                                                        }
                                                    }).start();
                                                } else {//山东
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            final int importResult = sdkImpl.importCertInfo_DA_ShanDong(Variables.appId, flag, Variables.CipherEquipmentID, businessUserId, finalPin, SignCert, EncrptCert, EncrptKey, alg);

                                                            LogHelper.e("a", importResult + "");
                                                            String signCert = sdkImpl.getCert(Variables.appId, 0, businessUserId);
                                                            LogHelper.e("---实时取出的证书-->>", signCert + "....");

                                                            Message m = Message.obtain();
                                                            if (importResult == 0) {
                                                                securePreOperate.setBusinessUserId("businessUserID", Variables.businessUserID);
                                                                SignCert = signCert;
                                                                EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserId);
                                                                result.setSignCert(SignCert);
                                                                result.setEncCert(EncrptCert);
                                                                LogHelper.e("---实时取出的证书encCert_sm1-->>", EncrptCert + "....");
                                                                m.what = 5000;
                                                            } else {
                                                                m.what = 5001;
                                                            }
                                                            m.obj = context;
                                                            handler.sendMessage(m);
                                                        }
                                                    }).start();
                                                }
                                            } else {
                                                LogHelper.e("---进入河北ca导入-->>", "....");
                                                final int importResult = sdkImpl.importCertInfo_HB(Variables.appId, flag, Variables.CipherEquipmentID, businessUserId, finalPin, SignCert, EncrptCert, EncrptKey, alg);

                                                String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0, businessUserId);
                                                LogHelper.e("---实时取出的证书signCert_hb-->>", signCert_sm1 + "....");
                                                Message m = Message.obtain();
                                                if (importResult == 0) {
                                                    securePreOperate.setBusinessUserId("businessUserID", businessUserId);
                                                    SignCert = signCert_sm1;
                                                    EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserId);
                                                    result.setSignCert(SignCert);
                                                    result.setEncCert(EncrptCert);
                                                    m.what = 5000;
                                                } else {
                                                    m.what = 5001;
                                                }
                                                m.obj = context;
                                                handler.sendMessage(m);
                                            }
                                        } else if (alg == 206) {
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // 保存证书
                                                    LogHelper.e("---返回的证书-->>", SignCert + "...");
                                                    LogHelper.e("---加密证书结果-->>", EncrptCert + "....");
                                                    // NMGCA1 的加密密钥只截取其中一段再导入
                                                    if (Variables.CAFlag.equals("NMGCA1")) {
                                                        byte[] temp = Util.subBytes(Base64.decode(EncrptKey, Base64.NO_WRAP), 3, 388);
                                                        EncrptKey = Base64.encodeToString(temp, Base64.NO_WRAP);
                                                    }
                                                    LogHelper.e("---加密密钥结果-->>", EncrptKey + "....");
                                                    LogHelper.e("---ALg-->>", Alg + "....");
                                                    LogHelper.e("---加密密钥结构体类型-->>", EncKeyType + "....");
                                                    final int importResult = sdkImpl.importCertInfo(Variables.appId, flag, Variables.CipherEquipmentID, businessUserId, finalPin, SignCert, EncrptCert, EncrptKey, alg, EncKeyType, PfxCertPin);
                                                    LogHelper.e("b", importResult + "");

                                                    String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0, businessUserId);
                                                    LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_sm1 + "....");
                                                    Message m = Message.obtain();
                                                    if (importResult == 0) {
                                                        securePreOperate.setBusinessUserId("businessUserID", Variables.businessUserID);
                                                        SignCert = signCert_sm1;
                                                        EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserId);
                                                        result.setSignCert(SignCert);
                                                        result.setEncCert(EncrptCert);
                                                        LogHelper.e("---实时取出的证书encCert_sm1-->>", EncrptCert + "....");
                                                        m.what = 5000;
                                                    } else {
                                                        m.what = 5001;
                                                    }
                                                    m.obj = context;
                                                    handler.sendMessage(m);
                                                }
                                            }).start();

                                        } else {
                                            // 保存证书
                                            final int importResult = sdkImpl.importCertInfo(Variables.appId, flag, Variables.CipherEquipmentID, businessUserId, finalPin, SignCert, EncrptCert, EncrptKey, alg, EncKeyType, PfxCertPin);
                                            LogHelper.e("b", importResult + "");


                                            SignCert = sdkImpl.getCert(Variables.appId, 0, businessUserId);
                                            LogHelper.e("---实时取出的证书-1->>", SignCert + "....");
                                            EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserId);
                                            result.setSignCert(SignCert);
                                            result.setEncCert(EncrptCert);
                                            LogHelper.e("---实时取出的证书-2->>", EncrptCert + "....");

                                            if (importResult == 0) {
                                                securePreOperate.setBusinessUserId("businessUserID", Variables.businessUserID);
                                                netResult.getSuccessResult(result);
                                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", InParamForRecordLog, OutParamForRecordLog, "");
                                            } else {

                                                result.setResultDesc("系统异常");
                                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                                netResult.getFailResult(result);
                                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "用户信息变更--so库保存证书出错，结果码：" + importResult);
                                            }
                                        }

                                    } else {//非实时更新
                                        //更新流水号
                                        final String applyNum = extendCertDateResult.getApplyNum();
                                        LogHelper.e("applyNum", applyNum + "");
                                        final String pubKey = extendCertDateResult.getEncPubKey();
                                        final String priKey = extendCertDateResult.getEncPriKey();
                                        LogHelper.e("-----平台账号---1---->>", securePreOperate.getPlatCode(businessUserId+"platFormId"));
                                        securePreOperate.setApplyNum(businessUserId + "ApplyNumUpdate", applyNum);
                                        String ApplyNumUpdate = securePreOperate.getApplyNum(businessUserId + "ApplyNumUpdate");
                                        LogHelper.e("-----平台账号---2---->>", securePreOperate.getPlatCode(businessUserId+"platFormId"));
                                        //非实时更新applyNum
                                        LogHelper.e("非实时更新applyNum", ApplyNumUpdate + "");
                                        if (ApplyNumUpdate.isEmpty()) {

                                            result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                            result.setResultDesc("系统异常(更新流水号为空)");
                                            netResult.getFailResult(result);
                                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "用户信息变更--更新流水号为空");

                                        } else {
                                            int algCode1 = 0;
                                            if ("01".equals(AlgFlag)) {
                                                algCode1 = 101;
                                            } else if ("02".equals(AlgFlag)) {
                                                algCode1 = 103;
                                            }
                                            sdkImpl.saveEnckeyInfo(Variables.appId, algCode1, Variables.CipherEquipmentID, Variables.businessUserID, pin, pubKey, priKey);
                                            result.setResultCode(ErrorCodeConstants.SUCCESS);
                                            result.setResultDesc("信息变更成功");
                                            netResult.getFailResult(result);

                                            //启动异步下载证书
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    ExternalITFServiceNormalImpl.getInstance().downLoadCert(BusinessCode, businessUserId, ApplyNumUpdate, AlgFlag, CAFlag , PubKeyType, pin, new NetResult() {
                                                        @Override
                                                        public void getSuccessResult(NetResultVo netResultVo) {
                                                            LogHelper.e("-------异步下载证书结果码-->>", netResultVo.getResultCode());
                                                            LogHelper.e("-------异步下载证书结果描述-->>", netResultVo.getResultDesc());
                                                            securePreOperate.setApplyNum(businessUserId + "ApplyNumUpdate", "");
                                                        }

                                                        @Override
                                                        public void getFailResult(NetResultVo netResultVo) {

                                                            LogHelper.e("-------异步下载证书结果码-->>", netResultVo.getResultCode());
                                                            LogHelper.e("-------异步下载证书结果描述-->>", netResultVo.getResultDesc());
                                                        }
                                                    });
                                                }
                                            }).start();
                                        }
                                    }
                                } else {
                                    result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                    result.setResultDesc("系统异常（验签失败）");
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "用户信息变更--回参验签失败");
                                }
                            } else if ("2024".equals(resultCode)) {
                                result.setResultDesc("证书已冻结");
                                result.setResultCode(ErrorCodeConstants.CERT_FROZEN);
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", decoded.toString(), new String(symResult.getDecData()), "系统异常（证书已冻结）");
                            } else if ("2025".equals(resultCode))    {
                                result.setResultDesc("证书已吊销");
                                result.setResultCode(ErrorCodeConstants.CERT_REVOKE);
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", decoded.toString(), new String(symResult.getDecData()), "系统异常（证书已吊销）");
                            } else if ("2026".equals(resultCode))    {
                                result.setResultDesc("证书已作废");
                                result.setResultCode("-11");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", decoded.toString(), new String(symResult.getDecData()), "系统异常（证书已做废）");
                            } else if ("2004".equals(resultCode)) {
                                result.setResultCode("-4");
                                result.setResultDesc("用户状态异常(信息变更)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "用户信息变更--用户状态异常");
                            } else if ("1015".equals(resultCode)) {
                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                result.setResultDesc("系统异常（安全服务不可用）");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "用户信息变更--安全服务不可用");
                            } else if ("7777".equals(resultCode)) {
                                result.setResultCode("-24");
                                result.setResultDesc("系统内部网络异常");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", decoded.toString(), response, "系统内部网络异常");
                            } else {//其他
                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                result.setResultDesc("系统异常（信息变更）");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "用户信息变更--接口调用出错，结果码：" + resultCode);
                            }
                        } else {
                            LogHelper.e("------返回结果解密出错-----", "-4");
                            result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                            result.setResultDesc("系统异常（解密出错）");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "用户信息变更--回参解密出错");
                        }
                    }
                });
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
			public void onError(Call call, Exception e, int id) {
				LogHelper.e("---同步证书 失败---->>", "网络异常");
				ExternalITFServiceNormalImpl.result.setResultCode("0");
				ExternalITFServiceNormalImpl.result.setResultDesc("网络请求异常");
				recordUserLog(Variables.BusinessCode, Variables.businessUserID, ErrorCodeConstants.CERT_UPLOAD, "1", "", InParamForRecordLog, "" + e, "异步保存证书信息--请求超时");
			}
			@Override
			public void onResponse(final String response, int id) {
				LogHelper.e("---证书保存---response---->>", response);
				String responseStr = new String(Base64.decode(response, Base64.NO_WRAP));
				LogHelper.e("---证书保存---response---base64---->>", responseStr);
				Gson gson = new Gson();
				NetResultVo netResult = gson.fromJson(responseStr, NetResultVo.class);
				String resultCode = netResult.getResultCode();
				String resultDesc = netResult.getResultDesc();
				LogHelper.e("---证书保存---resultCode---->>", resultCode);
				LogHelper.e("---证书保存---resultDesc---->>", resultDesc);
				//成功
				ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.SUCCESS);
				ExternalITFServiceNormalImpl.result.setResultDesc("证书同步成功");
				recordUserLog(Variables.BusinessCode, Variables.businessUserID, ErrorCodeConstants.CERT_UPLOAD, "0", "", InParamForRecordLog, responseStr, "");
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
			public void onError(Call call, Exception e, int id) {
					LogHelper.e("---证书补办验证接口---->>", "网络异常");
					result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
					result.setResultDesc("系统异常(证书补办验证请求失败)");
					netResult.getFailResult(result);
					recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, "" + e, "证书补办验证--请求超时");
				}
			
			@Override
			public void onResponse(final String response, int id) {
					LogHelper.e("---证书补办验证接口返回值-->>", response);
					byte[] resultDec = null;
					try {
						resultDec = Base64.decode(response, Base64.DEFAULT);
					} catch (Exception e) {
						LogHelper.e("-----证书补办验证接口接口---->>", "Base64解码出错");
						result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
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
									result.setResultCode(ErrorCodeConstants.SUCCESS);
									result.setResultDesc("证书补办验证接口成功");
									netResult.getSuccessResult(result);
							} else if ("2".endsWith(userInfo.getUserStatus())) {// 停用
									result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
									result.setResultDesc("系统异常(用户已停用)");
									netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书补办验证--用户已停用");
							} else if ("3".endsWith(userInfo.getUserStatus())) {// 注销
								result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
								result.setResultDesc("系统异常(用户已注销)");
								netResult.getFailResult(result);
								recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书补办验证--用户已注销");
							}
							}  else {
								LogHelper.e("-----证书补办验证接口载接口---->>", "验签失败");
								result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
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
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", resultDec.toString(), response, "系统内部网络异常");
						} else {
							LogHelper.e("-----证书补办验证接口载接口---->>", "接口报错");
							result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
							result.setResultDesc("系统异常");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书补办验证--接口保错，结果码："+ resultCode);
						}
					} else {
						LogHelper.e("-----证书补办验证接口载接口---->>", "揭秘失败");
						result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
						result.setResultDesc("系统异常");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书补办验证--回参解密出错");
					}
			}
		});
		
	}

    /*
    * 下载证书接口(代码详解请见方法具体实现)
    * */
    @Override
    public void downLoadCert(final String businessCode, final String businessUserId, final String applyNum, final String AlgFlag, final String caFlag, String extraParam, String pin, final NetResult netResult) {
        try {
            LogHelper.e("-----进入异步调用下载证书接口---->>", "OK");
            //获取临时密钥
            final String sig = EncryptionUtil.getAutoCreateAESKey();
            //获取平台号
            String platFormId = securePreOperate.getPlatCode(businessUserId + "platFormId");
            //获取数字签名原文
            String sourceText = applyNum + platFormId + caFlag + sig;
            String signatureVal = sdkImpl.signatureByDev(sourceText);
            LogHelper.e("-----签名值----------->>", signatureVal);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("ApplyNum", applyNum);
            jsonObject.addProperty("PlatformId", platFormId);
            jsonObject.addProperty("CAFlag", caFlag);
            jsonObject.addProperty("Sm4Key", sig);
            jsonObject.addProperty("Signature", signatureVal);
            InParamForRecordLog = jsonObject.toString();
            String encData = sdkImpl.encrypt(jsonObject.toString());
            OkHttpUtils.post().url(ConstantPartOfURL.base_url + "/services/loadCert.action").addParams("inputJson", encData).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogHelper.e("-----异步调用证书下载接口---->>", "系统异常(下载证书请求失败)");
                    result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                    result.setResultDesc("系统异常(下载证书请求失败)");
                    netResult.getFailResult(result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, e + "", "证书下载--请求超时");

                }

                @Override
                public void onResponse(String response, int id) {
                    byte[] hashDataBytes;
                    LogHelper.e("---证书下载返回值-->>", response);
                    try {
                        hashDataBytes = Base64.decode(response, Base64.DEFAULT);

                    } catch (Exception e) {
                        LogHelper.e("-----异步调用证书下载接口---->>", "Base64解码出错");
                        result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                        result.setResultDesc("系统异常(Base64解码出错)");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, e + "", "证书下载--回参Base64解码出错");
                        return;
                    }

                    SymResultVo dencodeXml = SymEncryptandDecrypt.getIntence(context).decrypt(businessUserId, businessCode, 202, 111, (new byte[16]), sig.getBytes(), hashDataBytes);
                    OutParamForRecordLog = new String(dencodeXml.getDecData());
                    LogHelper.e("-----解密结果-----", dencodeXml.getResultCode() + "-----" + dencodeXml.getDecData());
                    if ("0".equals(dencodeXml.getResultCode())) {
                        DownLoadResult downLoadResult = new Gson().fromJson(new String(dencodeXml.getDecData()), DownLoadResult.class);
                        String resultCode = downLoadResult.getResultCode();
                        String descripute = downLoadResult.getResultDesc();
                        LogHelper.e("---证书下载成功结果码--->>", resultCode);
                        LogHelper.e("---证书下载成功结果描述--->>", descripute);
                        LogHelper.e("---证书下载成功签名证书--->>", downLoadResult.getSignCert());
                        LogHelper.e("---证书下载成功加密证书--->>", downLoadResult.getEncrptCert());
                        LogHelper.e("---证书下载成功加密密要--->>", "///" + (downLoadResult.getEncrptKey() == null ? null : "***"));

                        if ("0000".equals(resultCode)) {

                            boolean reVal = ResponseSignatureCheck.checkSignature("/services/loadCert.action", new String(dencodeXml.getDecData()), context);
                            if (reVal) {
                                String signCert = downLoadResult.getSignCert();
                                String encrptCert = downLoadResult.getEncrptCert();
                                String encrptkey = downLoadResult.getEncrptKey();
                                String alg = downLoadResult.getAlg();
                                String certId = downLoadResult.getCertId();
                                String pfxCertPin = downLoadResult.getPfxCertPin();
                                LogHelper.e("---PfxCertPin--->>", "///" + (pfxCertPin == null ? null : "***"));
                                String encKeyType = downLoadResult.getEncKeyType();
                                //返回输出参数
                                result.setCertID(certId);
                                result.setPfxCertPin(pfxCertPin);
                                result.setAlgFlag(alg);
                                if (signCert.isEmpty()) {
                                    //如果返回的签名证书为空，则是审核状态
                                    LogHelper.e("-----异步调用证书下载接口---->>", "证书审核中");
                                    result.setResultCode(ErrorCodeConstants.CERT_AUDIT);
                                    result.setResultDesc("证书审核中");
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书下载--证书审核中");

                                } else {
                                    //证书类型转化成数字表示
                                    int cttype = 0;
                                    if ("01".equals(AlgFlag)) {
                                        cttype = 101;
                                    } else if ("02".equals(AlgFlag)) {
                                        cttype = 103;
                                    }

                                    //对称算法标识转化成数字表示
                                    int algtpe = 0;

                                    if ("alg_des".equals(alg)) {
                                        algtpe = 203;
                                    } else if ("alg_3des".equals(alg)) {
                                        algtpe = 204;
                                    } else if ("alg_aes".equals(alg)) {
                                        algtpe = 201;
                                    } else if ("alg_sm1".equals(alg)) {
                                        algtpe = 206;
                                    } else if ("alg_sm4".equals(alg)) {
                                        algtpe = 202;
                                    }


                                    //不区分证书类型，都调用SO importCertInfo方法把三个证书保存
                                    LogHelper.e("---alg--->>", "///" + algtpe);
                                    LogHelper.e("---EncKeyType--->>", "///" + encKeyType);

                                    int reSlutN = sdkImpl.importCertInfo(Variables.appId, cttype, Variables.CipherEquipmentID, businessUserId, pin, signCert, encrptCert, encrptkey, algtpe, encKeyType, pfxCertPin);
                                    String singcert = sdkImpl.getCert(Variables.appId, 0, businessUserId);
                                    String encCert = sdkImpl.getCert(Variables.appId, 1, businessUserId);
                                    result.setSignCert(singcert);
                                    result.setEncCert(encCert);
                                    LogHelper.e("---取出的证书--->>", "///" + singcert);
                                    if (reSlutN == 0) {
                                        try {
                                            LogHelper.e("-------pfx12-save入参1-->>", businessCode);
                                            LogHelper.e("-------pfx12-save入参2-->>", platFormId);
                                            LogHelper.e("-------pfx12-save入参3-->>", singcert);
                                            LogHelper.e("-------pfx12-save入参4-->>", encCert);
                                            LogHelper.e("-------pfx12-save入参5-->>", pfxCertPin == null ? null : "***");
                                            LogHelper.e("-------pfx12-save入参6-->>", businessUserId);
                                            LogHelper.e("-------pfx12-save入参7-->>", applyNum);
                                            securePreOperate.setApplyNum(businessUserId + "ApplyNum", "");
                                            securePreOperate.setApplyNum(businessUserId + "ApplyNumUpdate", "");
                                            result.setResultCode(ErrorCodeConstants.SUCCESS);
                                            result.setResultDesc("证书下载成功");
                                            netResult.getSuccessResult(result);
                                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", InParamForRecordLog, OutParamForRecordLog, "");

                                        } catch (Exception e) {
                                            LogHelper.e("-------pfx12-save-->>", "保存p12失败");
                                            result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                            result.setResultDesc("系统异常（证书类型保存失败）");
                                            netResult.getFailResult(result);
                                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书下载--系统异常（证书类型保存失败）");

                                        }

                                    } else {
                                        LogHelper.e("-----异步调用证书下载接口---->>", "证书下载失败");
                                        result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                        result.setResultDesc("系统异常");
                                        netResult.getFailResult(result);
                                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书下载--系统异常（so保存证书出错，结果码：" + reSlutN + "）");

                                    }

                                }
                            } else {
                                LogHelper.e("-----异步调用证书下载接口---->>", "系统异常");
                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                result.setResultDesc("系统异常");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书下载--回参验签出错");

                            }
                        } else if ("1001".equals(resultCode)) {
                            result.setResultCode(ErrorCodeConstants.PARAM_ERROR);
                            result.setResultDesc("参数异常");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书下载--参数异常");

                        } else if ("3003".equals(resultCode)) {
                            //证书正在审核中
                            LogHelper.e("-----异步调用证书下载接口---->>", "证书正在审核中，结果码"+"3003");
                            result.setResultCode(ErrorCodeConstants.CERT_AUDIT);
                            result.setResultDesc("证书审核中");
                            netResult.getSuccessResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书下载--证书审核中");

                        } else {
                            LogHelper.e("-----异步调用证书下载接口---->>", "系统异常");
                            result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                            result.setResultDesc("系统异常");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书下载--系统异常");

                        }

                    } else {
                        LogHelper.e("-----异步调用证书下载接口---->>", "系统异常");
                        result.setResultCode("-1");
                        result.setResultDesc("系统异常");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书下载--回参解密失败");

                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void accessAuth(final String BusiUserCode, String Phone, String BusinessCode, final Context context, final NetResult netResult) {
        String Sm4Key= EncryptionUtil.getAutoCreateAESKey();
        String PlatformId = securePreOperate.getPlatCode(BusiUserCode+"platFormId");
        Variables.platFormId = PlatformId;
        LogHelper.e("--入参PlatformId->>", PlatformId);
        LogHelper.e("--入参BusiUserCode->>", BusiUserCode);
        String preimage=PlatformId+BusiUserCode+Phone+BusinessCode+Sm4Key;
        // the session key is part of the signed text and is kept out of the log
        LogHelper.e("-----原文----------->>", PlatformId+BusiUserCode+Phone+BusinessCode);
        String Signature = sdkImpl.signatureByDev(preimage);
        LogHelper.e("-----签名值----------->>", Signature);
        JsonObject inputJson = new JsonObject();
        LogHelper.e("--获取手机授权码入参PlatformId->>", PlatformId);
        LogHelper.e("--获取手机授权码入参BusiUserCode->>", BusiUserCode);
        inputJson.addProperty("PlatformId", PlatformId);
        inputJson.addProperty("BusiUserCode", BusiUserCode);
        inputJson.addProperty("Phone", Phone);
        inputJson.addProperty("BusinessCode", BusinessCode);
        inputJson.addProperty("Sm4Key", Sm4Key);
        inputJson.addProperty("Signature", Signature);
          InParamForRecordLog =inputJson.toString();
        String inputJsonStr=sdkImpl.encrypt(inputJson.toString());

        OkHttpUtils
                .post()
                .url(ConstantPartOfURL.base_url + "/services/checkPhone.action")
                .addParams("inputJson", inputJsonStr)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogHelper.e("-----异步调用获取手机授权码接口---->>", "系统异常(获取手机授权码失败)");
                        result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                        result.setResultDesc("系统异常(手机授权码送请求失败)");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, e + "", "获取手机授权码--系统异常(手机授权码送请求失败)");
                    }
                    @Override
                    public void onResponse(String originResponse, int id) {
                        LogHelper.e("---获取手机授权码接口返回值-->>", originResponse);

                        byte[] originResponseByte = null;
                        try {
                            originResponseByte = Base64.decode(originResponse,Base64.DEFAULT);
                        } catch (Exception e) {
                            LogHelper.e("-----异步调用获取手机授权码接口---->>", "Base64解码出错");
                            result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                            result.setResultDesc("系统异常(Base64解码失败)");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, e + "", "获取手机授权码--系统异常(Base64解码失败)");
                            return;
                        }
                        LogHelper.e("---获取手机授权码接口成功--->>",new String(originResponseByte));
                        SymResultVo symResult = SymEncryptandDecrypt.getIntence(context).decrypt(BusiUserCode,BusinessCode,202,111,new byte[16],Sm4Key.getBytes(),originResponseByte);
                        OutParamForRecordLog=new String(symResult.getDecData());
                        LogHelper.e("-----解密结果-----", symResult.getResultCode()+"-----"+symResult.getDecData());
                        if ("0".equals(symResult.getResultCode())) {
                            LogHelper.e("--解密原文-->", new String(symResult.getDecData()));
                            ApplyCertByPhoneVo applyCertByPhoneVo = new Gson().fromJson(new String(symResult.getDecData()), ApplyCertByPhoneVo.class);
                            String ResultCode = applyCertByPhoneVo.getResultCode();
                            String ResultDesc = applyCertByPhoneVo.getResultDesc();
                            LogHelper.e("---获取手机授权码接口成功结果码--->>", ResultCode);
                            LogHelper.e("---获取手机授权码接口结果描述--->>", ResultDesc);
                            if ("1".equals(applyCertByPhoneVo.getStatus())) {
                                if ("6001".equals(ResultCode)) {

                                    Toast.makeText(context, ResultDesc, Toast.LENGTH_SHORT).show();
                                } else if ("6002".equals(ResultCode)) {
                                    result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                    result.setResultDesc("系统异常");
                                    netResult.getFailResult(result);
                                } else if ("6003".equals(ResultCode)) {
                                    Toast.makeText(context, "您的手机号已被使用过,请更换其他手机号码申请证书", Toast.LENGTH_SHORT).show();
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "获取手机授权码--系统异常（ 手机号已被使用过）");
                                } else {
                                    Toast.makeText(context, "手机号不在白名单", Toast.LENGTH_SHORT).show();
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "获取手机授权码--手机号不在白名单");
                                }
                            } else if ("0000".equals(ResultCode)) {
                                if (ResponseSignatureCheck.checkSignature("/services/checkPhone.action", new String(symResult.getDecData()),context)){
                                    Toast.makeText(context, "授权码发送成功", Toast.LENGTH_SHORT).show();
                                    securePreOperate.setUSERNAME(BusiUserCode+"UserName", applyCertByPhoneVo.getUserName());
                                    securePreOperate.setInfoOfCustomer("JX","JX");
                                    result.setResultCode(ErrorCodeConstants.SUCCESS);
                                    result.setResultDesc("成功");
                                    netResult.getSuccessResult(result);
                                    LogHelper.e("---保存平台账号key--->>", BusiUserCode);
                                    LogHelper.e("--保存平台账号platFormId->>", Variables.platFormId);
                                    securePreOperate.setPlatCode(BusiUserCode + "platFormId", Variables.platFormId);
                                }else {
                                    result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                    result.setResultDesc("系统异常(验签失败)");
                                    netResult.getFailResult(result);
                                    Toast.makeText(context, "授权码发送失败", Toast.LENGTH_SHORT).show();
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "获取手机授权码--系统异常(验签失败)");
                                }
                            } else if ("1001".equals(ResultCode)) {
                                result.setResultCode(ErrorCodeConstants.PARAM_ERROR);
                                result.setResultDesc("请求参数异常");
                                netResult.getFailResult(result);
                                Toast.makeText(context, "授权码发送失败", Toast.LENGTH_SHORT).show();
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "获取手机授权码--请求参数异常");
                            } else if ("2001".equals(ResultCode)) {
                                result.setResultCode("-4");
                                result.setResultDesc("用户状态异常");
                                netResult.getFailResult(result);
                                Toast.makeText(context, "授权码发送失败", Toast.LENGTH_SHORT).show();
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "获取手机授权码--用户状态异常");
                            }else if ("1015".equals(ResultCode)){
                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                result.setResultDesc("系统异常（安全服务不可用）");
                                netResult.getFailResult(result);
                                Toast.makeText(context, "授权码发送失败", Toast.LENGTH_SHORT).show();
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "获取手机授权码--系统异常（安全服务不可用）");
                            }else if ("2019".equals(ResultCode)) {
                                result.setResultCode(ErrorCodeConstants.ACTIVATI_ERROR);
                                result.setResultDesc("激活码错误");
                                netResult.getFailResult(result);
                                Toast.makeText(context, "授权码发送失败", Toast.LENGTH_SHORT).show();
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "获取手机授权码--激活码错误");
                            } else if ("3001".equals(ResultCode)) {
                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                result.setResultDesc("系统异常（ 调用用户中心失败）");
                                netResult.getFailResult(result);
                                Toast.makeText(context, "授权码发送失败", Toast.LENGTH_SHORT).show();
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "获取手机授权码--系统异常（ 调用用户中心失败）");
                            } else {
                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                result.setResultDesc("系统异常");
                                netResult.getFailResult(result);
                                Toast.makeText(context, "授权码发送失败", Toast.LENGTH_SHORT).show();
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "获取手机授权码--系统异常");

                            }
                        }else {//回参解密结果码处理
                            LogHelper.e("-----异步调用获取手机授权码接口---->>", "系统异常");
                            result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                            result.setResultDesc("系统异常");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog,OutParamForRecordLog, "获取手机授权码--系统异常--回参解密出错");
                        }
                    }

                });
    }

    /**移动证书签名和普通证书验证逻辑实现类
     */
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
						ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.CERT_AUDIT);
						ExternalITFServiceNormalImpl.result.setResultDesc("证书审核中");
						result.getFailResult(ExternalITFServiceNormalImpl.result);

						// The caller is told about the failure before the review dialog starts.
						// The static context must be set before this path runs.
						Intent intent = new Intent(context, ReviewDialogActivity.class);
						context.startActivity(intent);
					}
				}else {
LogHelper.e("---取出的证书1-->>", "7");
					ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
					ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(查看证书状态失败)");
					result.getFailResult(ExternalITFServiceNormalImpl.result);
					recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "appId:"+appId+";businessUserId:"+businessUserId, "", "证书查询--系统异常(查看证书状态失败)");
				}
			}else{
LogHelper.e("---取出的证书1-->>", "1");
				ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.CERT_EXIST);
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
				ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.CERT_NOTEXIST);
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
						ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.CERT_NOTEXIST);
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
			ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.SUCCESS);
			ExternalITFServiceNormalImpl.result.setResultDesc("走注册流程");
			result.getSuccessResult(ExternalITFServiceNormalImpl.result);//走注册流程
		}else {
			sdkImpl = ServiceFactoryImpl.getInstance().getSecuritySDKService(ConstantPartOfURL.sdk_switch);
			certID_SIGN = sdkImpl.getCert(Variables.appId, 0, userID);
LogHelper.e("-----证书已存在1--->>",certID_SIGN+"");
			if(certID_SIGN==null||certID_SIGN.equals("")){
				LogHelper.e("-----证书过期--->>","");
				ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.SUCCESS);
				ExternalITFServiceNormalImpl.result.setResultDesc("走注册流程");
				result.getSuccessResult(ExternalITFServiceNormalImpl.result);//走注册流程
			}else{
				if("outtime".equals(securePreOperate.getInfoOfCustomer(userID+"OUTTIMECERT"))){
					LogHelper.e("-----证书过期--->>","");
					ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.SUCCESS);
					ExternalITFServiceNormalImpl.result.setResultDesc("走注册流程");
					result.getSuccessResult(ExternalITFServiceNormalImpl.result);//走注册流程
				}else{
					ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.CERT_EXIST);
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
						result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
						result.setResultDesc("系统异常(超时)");
						netResult.getFailResult(result);
						LogHelper.e("--异常-->", e + "");

					}
					@Override
					public void onResponse(String response, int i) {
						LogHelper.e("", "进入了busQuery");
						// The response body is Base64-encoded JSON. Base64.DEFAULT accepts line
						// breaks in the input.
						byte[] temp = Base64.decode(response, Base64.DEFAULT);
						LogHelper.e("---业务资料结果-->>", new String(temp)+"-->");
						// The decoded text is kept before parsing, so a parse failure still logs
						// the raw reply.
						OutParamForRecordLog = new String(temp);

						try {
							Gson gson = new Gson();
							busQueryResultVo = gson.fromJson(new String(temp), BusQueryResultVo.class);
						}catch (Exception e){
							result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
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

								result.setResultCode(ErrorCodeConstants.SUCCESS);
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

    /**
     * 身份SDK对外接口类
     */
    @Override
    public void certReissue(String pin, String AlgFlag, String PubKeyType, String certNum, String UserType, String businessUserId, String businessCode, final NetResult netResult) {
        handlerNetResult = netResult;
        int algorithm = 0;
        if ("01".equals(AlgFlag)) {
            algorithm = 101;
        } else if ("02".equals(AlgFlag)) {
            algorithm = 103;
        }
        LogHelper.e("算法标识", algorithm + "");
        LogHelper.e("PubKeyType", PubKeyType);
        ResultVo resultVo = null;
        if ("cert_gb".equals(Variables.PubKeyType)) {
            LogHelper.e("国钥", "");
            resultVo = sdkImpl.generateKeyPair(Variables.appId, algorithm, pin, Variables.CipherEquipmentID, Variables.businessUserID);
        } else if ("cert_p10".equals(Variables.PubKeyType)) {
            LogHelper.e("p10", "");
            String subject = "";
            if (!"".equals(Variables.CountryName) && Variables.CountryName != null) {
                subject = subject + "countryName,";
                subject = subject + Variables.CountryName + ";";
            } else {
                subject = subject + "countryName,";
                subject = subject + "CN" + ";";
            }
            if (!"".equals(Variables.Province) && Variables.Province != null) {
                subject = subject + "stateOrProvinceName,";
                subject = subject + Variables.Province + ";";
            }
            if (!"".equals(Variables.city) && Variables.city != null) {
                subject = subject + "localityName,";
                subject = subject + Variables.city + ";";
            }
            if (!"".equals(Variables.userorg) && Variables.userorg != null) {
                subject = subject + "organizationName,";
                subject = subject + Variables.userorg + ";";
            }
            String Unit = Variables.unitname;
            LogHelper.e("Unit", Unit);
            if (!Unit.isEmpty()) {
                String str_name[] = Unit.split("[,]");
                for (int i = 0; i < str_name.length; i++) {
                    subject = subject + "organizationalUnitName,";
                    subject = subject + str_name[i] + ";";
                }
            }

            subject = subject + "commonName,";
            subject = subject + Variables.UserName;
            LogHelper.e("subject", "" + subject);
            resultVo = sdkImpl.generateCSR(Variables.appId, algorithm, pin, Variables.businessUserID, subject, 1);
        } else {
            LogHelper.e("裸公钥", "111111");
            resultVo = sdkImpl.generateKeyPair_non(Variables.appId, algorithm, pin, Variables.PubKeyType, Variables.CipherEquipmentID, Variables.businessUserID);
        }
        if (resultVo.getResultCode() == 0) {
            String publicKey = "";
            if ("cert_p10".equals(Variables.PubKeyType)) {
                publicKey = resultVo.getCsr();
                LogHelper.e("------------河南  publicKey---》", publicKey);
            } else {
                publicKey = resultVo.getPublicKey();
                if (Variables.CAFlag.equals("ZJCA00") || Variables.CAFlag.equals("AHCA00") || Variables.CAFlag.equals("XJCA00")) {
                    int lengthIn = publicKey.length();


                    byte[] BUFFER_TOOL_M_ZJ = new byte[36];
                    BUFFER_TOOL_M_ZJ[0] = 0x00;
                    BUFFER_TOOL_M_ZJ[1] = 0x01;
                    for (int i = 0; i < 34; i++) {
                        BUFFER_TOOL_M_ZJ[i + 2] = 0x00;
                    }
                    LogHelper.e("------------浙江 安徽  publicKeyZJ---》", publicKey + "");
                    LogHelper.e("------------浙江 安徽  publicKeyZJ.length---》", lengthIn + "");
                    LogHelper.e("------------浙江 安徽  data.length---》", BUFFER_TOOL_M_ZJ.length + "");
                    byte[] data2 = Base64.decode(publicKey, Base64.NO_CLOSE);
                    byte[] pub2 = new byte[32];
                    System.arraycopy(data2, 0, pub2, 0, pub2.length);
                    byte[] data3 = Util.byteMerger(BUFFER_TOOL_M_ZJ, pub2);
                    LogHelper.e("------------浙江 安徽  pub1.length---》", pub2.length + "");
                    LogHelper.e("------------浙江 安徽  data1.length---》", data2.length + "");
                    LogHelper.e("------------浙江 安徽  data2.length---》", data3.length + "");
                    byte BUFFER_AND_TOOL_M_ZJ[] = new byte[32];
                    for (int i = 0; i < 32; i++) {
                        BUFFER_AND_TOOL_M_ZJ[i] = 0x00;
                    }
                    byte[] data4 = Util.byteMerger(data3, BUFFER_AND_TOOL_M_ZJ);
                    byte[] pub3 = new byte[32];
                    System.arraycopy(data2, 32, pub3, 0, pub3.length);
                    byte[] data5 = Util.byteMerger(data4, pub3);
                    LogHelper.e("------------浙江 安徽  data3.length---》", BUFFER_AND_TOOL_M_ZJ.length + "");
                    LogHelper.e("------------浙江 安徽  data4.length---》", data4.length + "");
                    LogHelper.e("------------浙江 安徽  pub2.length---》", pub3.length + "");
                    LogHelper.e("------------浙江 安徽  data6.length---》", data5.length + "");
                    publicKey = new String(android.util.Base64.encode(data5, Base64.NO_CLOSE));
                    LogHelper.e("****publicKey******", publicKey + "");
                }
            }
            // 随机生成sm4密钥，用于解密返回结果
            String sm4Key = EncryptionUtil.getAutoCreateAESKey();

            /*拼接签名原文*/
            String inSignString = "";//待签名的原文
            inSignString = Variables.city;
            inSignString = Variables.BusinessCode + URLEncoder.encode(certNum) + UserType;
            if (!"".equals(Variables.city) && Variables.city != null) {
                inSignString = inSignString + URLEncoder.encode(Variables.city) + resultVo.getContainerId() + securePreOperate.getPlatCode(Variables.businessUserID + "platFormId");
            } else {
                inSignString = inSignString + resultVo.getContainerId() + securePreOperate.getPlatCode(Variables.businessUserID + "platFormId");
            }

            if (!"".equals(Variables.Province) && Variables.Province != null) {
                inSignString = inSignString + URLEncoder.encode(Variables.Province) + publicKey;
            } else {
                inSignString = inSignString + publicKey;
            }
            if (Variables.UserEmail != null && !"".equals(Variables.UserEmail)) {
                inSignString = inSignString + Variables.UserEmail;
            }
            if (Variables.UserMobile != null && !"".equals(Variables.UserMobile)) {
                inSignString = inSignString + Variables.UserMobile;
            }
            try {
                inSignString = inSignString + URLEncoder.encode(Variables.UserName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (!"".equals(Variables.unitname) && Variables.unitname != null) {
                LogHelper.e("------------进入---》", Variables.unitname + ".....");
                LogHelper.e("------------进入---》", "1111");
                inSignString = inSignString + URLEncoder.encode(Variables.unitname);
            }
            if (!"".equals(Variables.userorg) && Variables.userorg != null) {
                LogHelper.e("------------进入---》", "2222");
                inSignString = inSignString + URLEncoder.encode(Variables.userorg);
            }
            if (!"".equals(Variables.Sex) && Variables.Sex != null) {
                inSignString = inSignString + Variables.Sex;
            }
            if ("cert_p10".equals(Variables.PubKeyType)) {
                if (!"".equals(Variables.CountryName) && Variables.CountryName != null) {
                    inSignString = inSignString + URLEncoder.encode(Variables.CountryName);
                } else {
                    inSignString = inSignString + "CN";
                }
                if (!"".equals(Variables.Zip) && Variables.Zip != null) {
                    inSignString = inSignString + Variables.Zip;
                }
                if (!"".equals(Variables.Adress) && Variables.Adress != null) {
                    inSignString = inSignString + URLEncoder.encode(Variables.Adress);
                }
            } else {
                if (!"".equals(Variables.CountryName) && Variables.CountryName != null) {
                    inSignString = inSignString + URLEncoder.encode(Variables.CountryName);
                } else {
                    inSignString = inSignString + "CN";
                }
                if (!"".equals(Variables.Zip) && Variables.Zip != null) {
                    inSignString = inSignString + Variables.Zip;
                }
                if (!"".equals(Variables.Adress) && Variables.Adress != null) {
                    inSignString = inSignString + URLEncoder.encode(Variables.Adress);
                }
            }

            inSignString = inSignString + Variables.businessUserID;
            if (Variables.Extend1 != null && !"".equals(Variables.Extend1)) {
                inSignString = inSignString + Variables.Extend1;
            }
            if (Variables.Extend2 != null && !"".equals(Variables.Extend2)) {
                inSignString = inSignString + Variables.Extend2;
            }
            if (Variables.Extend3 != null && !"".equals(Variables.Extend3)) {
                inSignString = inSignString + Variables.Extend3;
            }
            if (Variables.Extend4 != null && !"".equals(Variables.Extend4)) {
                inSignString = inSignString + Variables.Extend4;
            }

            if (Variables.Extend5 != null && !"".equals(Variables.Extend5)) {
                inSignString = inSignString + Variables.Extend5;
            }
            inSignString = inSignString + sm4Key + Variables.SignCertSn + Variables.EncCertSn;
            LogHelper.e("-----原文----------->>", inSignString);

            //签名函数调用
            String signRes = sdkImpl.signatureByDev(inSignString);


            LogHelper.e("-----签名值----------->>", signRes);
            /*请求参数封装- json格式*/
            JsonObject jsonInputPar = null;
            jsonInputPar = new JsonObject();
            jsonInputPar.addProperty("BusinessCode", Variables.BusinessCode);//业务编码
            jsonInputPar.addProperty("CertificateNum", URLEncoder.encode(certNum));//证件号码
            jsonInputPar.addProperty("CertificateType", UserType);//证件类型

            if (Variables.city != null && !Variables.city.trim().equals("")) {
                jsonInputPar.addProperty("City", URLEncoder.encode(Variables.city));//城市
            }
            jsonInputPar.addProperty("ContainerId", resultVo.getContainerId());//容器id

            jsonInputPar.addProperty("PlatformId", securePreOperate.getPlatCode(Variables.businessUserID + "platFormId"));//调用接口的平台id

            if (Variables.Province != null && !Variables.Province.trim().equals("")) {
                jsonInputPar.addProperty("Province", URLEncoder.encode(Variables.Province));//省份
            }
            jsonInputPar.addProperty("PublicKey", publicKey);//公钥

            if (Variables.UserEmail != null && !"".equals(Variables.UserEmail)) {
                jsonInputPar.addProperty("UserEmail", Variables.UserEmail);//用户邮箱
            }
            if (Variables.UserMobile != null && !"".equals(Variables.UserMobile)) {
                jsonInputPar.addProperty("UserMobile", Variables.UserMobile);//用户手机号
            }
            jsonInputPar.addProperty("UserName", URLEncoder.encode(Variables.UserName));//用户姓名
            if (!"".equals(Variables.unitname) && Variables.unitname != null) {
                jsonInputPar.addProperty("Unit", URLEncoder.encode(Variables.unitname));//所在单位
            }
            if (!"".equals(Variables.userorg) && Variables.userorg != null) {
                jsonInputPar.addProperty("Org", URLEncoder.encode(Variables.userorg));//所属组织
            }
            if (!"".equals(Variables.Sex) && Variables.Sex != null) {
                jsonInputPar.addProperty("Gender", Variables.Sex);//性别
            }
            if ("cert_p10".equals(Variables.PubKeyType)) {
                if (!"".equals(Variables.CountryName) && Variables.CountryName != null) {
                    jsonInputPar.addProperty("CountryName", Variables.CountryName);//国家
                } else {
                    jsonInputPar.addProperty("CountryName", "CN");//国家
                }
                if (!"".equals(Variables.Zip) && Variables.Zip != null) {
                    jsonInputPar.addProperty("Zip", Variables.Zip);//邮政编码
                }
                if (!"".equals(Variables.Adress) && Variables.Adress != null) {
                    jsonInputPar.addProperty("Adress", URLEncoder.encode(Variables.Adress));//地址
                }
            } else {
                if (!"".equals(Variables.CountryName) && Variables.CountryName != null) {
                    jsonInputPar.addProperty("CountryName", Variables.CountryName);//国家
                } else {
                    jsonInputPar.addProperty("CountryName", "CN");//国家
                }
                if (!"".equals(Variables.Zip) && Variables.Zip != null) {
                    jsonInputPar.addProperty("Zip", Variables.Zip);//邮政编码
                }
                if (!"".equals(Variables.Adress) && Variables.Adress != null) {
                    jsonInputPar.addProperty("Adress", URLEncoder.encode(Variables.Adress));//地址
                }
            }

            jsonInputPar.addProperty("BusiUserCode", Variables.businessUserID);//业务用户编码
            if (Variables.Extend1 != null && !"".equals(Variables.Extend1)) {
                jsonInputPar.addProperty("Extend1", Variables.Extend1);//拓展字段1
            }
            if (Variables.Extend2 != null && !"".equals(Variables.Extend2)) {
                jsonInputPar.addProperty("Extend2", Variables.Extend2);//拓展字段2
            }
            if (Variables.Extend3 != null && !"".equals(Variables.Extend3)) {
                jsonInputPar.addProperty("Extend3", Variables.Extend3);//拓展字段3
            }
            if (Variables.Extend4 != null && !"".equals(Variables.Extend4)) {
                jsonInputPar.addProperty("Extend4", Variables.Extend4);//拓展字段4
            }

            if (Variables.Extend5 != null && !"".equals(Variables.Extend5)) {
                jsonInputPar.addProperty("Extend5", Variables.Extend5);//拓展字段5
            }

            if (Variables.SignCertSn != null && !"".equals(Variables.SignCertSn)) {
                jsonInputPar.addProperty("SignCertSn", Variables.SignCertSn);//签名证书序列号
            }
            if (Variables.EncCertSn != null && !"".equals(Variables.EncCertSn)) {
                jsonInputPar.addProperty("EncCertSn", Variables.EncCertSn);//加密证书序列号
            }

            jsonInputPar.addProperty("Sm4Key", sm4Key);//sm4密钥
            jsonInputPar.addProperty("Signature", signRes);//签名值
            LogHelper.e("-----签名值-->>", signRes);
            LogHelper.e("-----证件类型-->>", UserType);
            LogHelper.e("-----用户名-->>", Variables.UserName);
            LogHelper.e("-----公钥-->>", publicKey);
            LogHelper.e("-----业务编码-->>", Variables.BusinessCode + "");
            LogHelper.e("-----证件号码-->>", certNum + "");
            String encode = sdkImpl.encrypt(jsonInputPar.toString());
            LogHelper.e("------请求json--->>>", jsonInputPar.toString() + "");
            //根据标志选择实时或非实时补办接口
            if ("1001".equals(Variables.FLAG)) {
                url = "/services/certReissue.action";
            } else if ("1002".equals(Variables.FLAG)) {
                url = "/services/certReissueSyn.action";
            }
            //保存请求json用于日志
            InParamForRecordLog = jsonInputPar.toString();
            LogHelper.e("-----申请证书地址-->", ConstantPartOfURL.base_url + url);
            /*网络访问*/
            OkHttpUtils.post().url(ConstantPartOfURL.base_url + url)
                    .addParams("inputJson", encode)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogHelper.e("---证书保存 失败---->>", "网络异常");
                            result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                            result.setResultDesc("系统异常");
                            netResult.getFailResult(result);
                            //保存日志信息
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, "" + e, " 证书补办--请求超时");

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            byte[] decode1 = null;
                            try {
                                //转换成二进制
                                decode1 = android.util.Base64.decode(response, android.util.Base64.DEFAULT);
                            } catch (Exception ex) {
                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                result.setResultDesc("系统异常");
                                netResult.getFailResult(result);
                                //保存日志信息
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, "" + ex, " 证书补办--回参base64出错");
                                return;
                            }
                            LogHelper.e("---证书补办结果-->>", new String(decode1) + "-->");
                            //解密操作
                            SymResultVo descryptoData = SymEncryptandDecrypt.getIntence(context).decrypt(businessUserId, businessCode, 202, 111, new byte[16], sm4Key.getBytes(), decode1);
                            LogHelper.e("-----解密结果-----", descryptoData.getResultCode() + "-----" + descryptoData.getDecData());
                            //保存日志
                            OutParamForRecordLog = new String(descryptoData.getDecData());
                            if ("0".equals(descryptoData.getResultCode())) {// 解密成功
                                LogHelper.e("--解密后的原文-->", "****");
                                ApplyCertResult value = new Gson().fromJson(new String(descryptoData.getDecData()), ApplyCertResult.class);
                                String resultCode = value.getResultCode();
                                String resultDesc = value.getResultDesc();
                                if ("0000".equals(resultCode)) {// 业务平台处理成功
                                    //验签
                                    boolean signRes = ResponseSignatureCheck.checkSignature(url, new String(descryptoData.getDecData()), context);
                                    if (signRes) {
                                        //验签成功
                                        /*证书保存操作*/
                                        //保存userId
                                        String userID = value.getUserId();
                                        LogHelper.e("-----UserId-->>", userID);
                                        securePreOperate.setUserId(Variables.businessUserID + "UserId", userID);
                                        securePreOperate.setCertFlag(Variables.businessUserID + "CertFlag", Variables.FLAG);
                                        //判断证书申请方式
                                        if ("1001".equals(Variables.FLAG)) {//实时
                                            SignCert = value.getSignCert();//签名证书
                                            LogHelper.e("---返回的证书-->>", SignCert + "...");
                                            EncrptCert = value.getEncrptCert();//加密证书(公钥)
                                            EncrptKey = value.getEncrptKey();//加密证书(密钥对)
                                            Alg = value.getAlg();//算法标识
                                            PfxCertPin = value.getPfxCertPin();//pfx证书保护口令(实时)
                                            EncKeyType = value.getEncKeyType();//加密密钥结构体类型(实时)
                                            certID = value.getCertId();

                                            result.setEncCert(EncrptCert);
                                            result.setSignCert(SignCert);
                                            result.setPfxCertPin(PfxCertPin);
                                            result.setCertID(certID);


                                            LogHelper.e("---加密证书结果-->>", EncrptCert + "....");
                                            LogHelper.e("---加密密钥结果-->>", "****" + "....");
                                            LogHelper.e("---ALg-->>", Alg + "....");
                                            LogHelper.e("---加密密钥结构体类型-->>", EncKeyType + "....");
                                            //调用so库保存
                                            if ("01".equals(AlgFlag)) {
                                                flag = 101;
                                            } else if ("02".equals(AlgFlag)) {
                                                flag = 103;
                                            }
                                            if ("alg_des".equals(Alg)) {
                                                alg = 203;
                                            } else if ("alg_3des".equals(Alg)) {
                                                alg = 204;
                                            } else if ("alg_aes".equals(Alg)) {
                                                alg = 201;
                                            } else if ("alg_sm1".equals(Alg)) {
                                                alg = 206;
                                            } else if ("alg_sm4".equals(Alg)) {
                                                alg = 202;
                                            }
                                            LogHelper.e("---alg-->>", alg + "....");
                                            if ("encKey_ide".equals(EncKeyType)) {//加密密钥结构体类型为ide
                                                //按CA单独处理
                                                if (Variables.CAFlag.equals("JXCA00")) {
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            LogHelper.e("---Variables.appId-->>", Variables.appId + "....");
                                                            LogHelper.e("---flag-->>", flag + "....");
                                                            LogHelper.e("---Variables.CipherEquipmentID-->>", Variables.CipherEquipmentID + "....");
                                                            LogHelper.e("---Variables.businessUserID-->>", Variables.businessUserID + "....");
                                                            LogHelper.e("---pin-->>", "****" + "....");
                                                            LogHelper.e("---SignCert-->>", SignCert + "....");
                                                            LogHelper.e("---EncrptCert-->>", EncrptCert + "....");
                                                            LogHelper.e("---EncrptKey-->>", "****" + "....");
                                                            int result = sdkImpl.importCertInfo_JX(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            LogHelper.e("jx", result + "");
                                                            String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                            LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_sm1 + "....");
                                                            Message msg = Message.obtain();
                                                            if (result == 0) {
                                                                SignCert = signCert_sm1;
                                                                String encrptCert_sm1 = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
                                                                EncrptCert = encrptCert_sm1;
                                                                msg.what = 1000;
                                                            } else {
                                                                msg.what = 1001;
                                                            }
                                                            handler.sendMessage(msg);
                                                        }
                                                    }).start();
                                                } else if (Variables.CAFlag.equals("GDCA00")) {//单独处理
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            int result = sdkImpl.importCertInfo_GD(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            LogHelper.e("gd", result + "");
                                                            String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                            LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_sm1 + "....");
                                                            Message msg = Message.obtain();
                                                            if (result == 0) {
                                                                SignCert = signCert_sm1;
                                                                String encrptCert_sm1 = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
                                                                EncrptCert = encrptCert_sm1;
                                                                msg.what = 1000;
                                                            } else {
                                                                msg.what = 1001;
                                                            }
                                                            handler.sendMessage(msg);
                                                        }
                                                    }).start();
                                                } else if (Variables.CAFlag.equals("SHAAN2")) {//单独处理
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            int result = sdkImpl.importCertInfo_SHAANX(Variables.appId, flag, Variables.CipherEquipmentID, businessUserId, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            LogHelper.e("gd", result + "");
                                                            String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0, businessUserId);
                                                            LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_sm1 + "....");
                                                            Message msg = Message.obtain();
                                                            if (result == 0) {
                                                                SignCert = signCert_sm1;
                                                                String encrptCert_sm1 = sdkImpl.getCert(Variables.appId, 1, businessUserId);
                                                                EncrptCert = encrptCert_sm1;
                                                                msg.what = 1000;
                                                            } else {
                                                                msg.what = 1001;
                                                            }
                                                            handler.sendMessage(msg);
                                                        }
                                                    }).start();
                                                } else if (Variables.CAFlag.equals("HEBEI1") || Variables.CAFlag.equals("CQCA00") || Variables.CAFlag.equals("XJCA00")) {//单独处理
                                                    //调用河北导入接口
                                                    LogHelper.e("---进入河北ca导入-->>", "....");
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            int result = sdkImpl.importCertInfo_HB(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                            LogHelper.e("---实时取出的证书signCert_hb-->>", signCert_sm1 + "....");
                                                            Message msg = Message.obtain();
                                                            if (result == 0) {
                                                                SignCert = signCert_sm1;
                                                                String encrptCert_sm1 = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
                                                                EncrptCert = encrptCert_sm1;
                                                                msg.what = 1000;
                                                            } else {
                                                                msg.what = 1001;
                                                            }
                                                            handler.sendMessage(msg);
                                                        }
                                                    }).start();
                                                } else if (Variables.CAFlag.equals("AHCA00")) {
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            LogHelper.e("---进入安徽ca导入Variables.appId-->>", Variables.appId + "....");
                                                            LogHelper.e("---进入安徽ca导入flag-->>", flag + "....");
                                                            LogHelper.e("---进入安徽ca导入Variables.CipherEquipmentID-->>", Variables.CipherEquipmentID + "....");
                                                            LogHelper.e("---进入安徽ca导入Variables.businessUserID-->>", Variables.businessUserID + "....");
                                                            LogHelper.e("---进入安徽ca导入pin-->>", "****" + "....");
                                                            LogHelper.e("---进入安徽ca导入SignCert-->>", SignCert + "....");
                                                            LogHelper.e("---进入安徽ca导入EncrptCert-->>", EncrptCert + "....");
                                                            LogHelper.e("---进入安徽ca导入EncrptKey-->>", "****" + "....");
                                                            LogHelper.e("---进入安徽ca导入alg-->>", alg + "....");
                                                            int result_AHCA = sdkImpl.importCertInfo_AH(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            String signCert_hb = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                            LogHelper.e("---实时取出的证书signCert_hb-->>", signCert_hb + "....");
                                                            LogHelper.e("---实时取出的证书hb-->>", result_AHCA + "....");
                                                            Message msg = Message.obtain();
                                                            if (result_AHCA == 0) {
                                                                LogHelper.e("---实时取出的证书1->>", "....");
                                                                SignCert = signCert_hb;
                                                                String encrptCert_hb = sdkImpl.getCert(Variables.appId, 1, containerId);
                                                                EncrptCert = encrptCert_hb;
                                                                msg.what = 1000;
                                                            } else {
                                                                msg.what = 1001;
                                                            }
                                                            handler.sendMessage(msg);
                                                        }
                                                    }).start();
                                                } else if ("GZCA00".equals(Variables.CAFlag)) {
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            int result = sdkImpl.importCertInfo_DA_GuiZhou(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            LogHelper.e("a", result + "");
                                                            String signCert_gz = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                            LogHelper.e("---贵州实时取出的证书-->>", signCert_gz + "....");
                                                            EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
                                                            LogHelper.e("---贵州实时取出的证书-->>", EncrptCert + "....");
                                                            Message msg = Message.obtain();
                                                            if (result == 0) {
                                                                msg.what = 1000;
                                                            } else {
                                                                msg.what = 1001;
                                                            }
                                                            handler.sendMessage(msg);
                                                        }
                                                    }).start();
                                                } else {
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            int result = sdkImpl.importCertInfo_DA_ShanDong(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            LogHelper.e("a", result + "");
                                                            String signCert_sd = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                            LogHelper.e("---山东实时取出的证书-->>", signCert_sd + "....");
                                                            EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
                                                            LogHelper.e("---山东实时取出的证书-->>", EncrptCert + "....");
                                                            Message msg = Message.obtain();
                                                            if (result == 0) {
                                                                msg.what = 1000;
                                                            } else {
                                                                msg.what = 1001;
                                                            }
                                                            handler.sendMessage(msg);
                                                        }
                                                    }).start();
                                                }
                                            } else if (alg == 206) {//实时且算法为sm1
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        LogHelper.e("---返回的证书-->>", SignCert + "...");
                                                        LogHelper.e("---加密证书结果-->>", EncrptCert + "....");
                                                        if (Variables.CAFlag.equals("NMGCA1")) {
                                                            byte[] decode = Base64.decode(EncrptKey, Base64.NO_WRAP);
                                                            byte[] subBytes = Util.subBytes(decode, 3, 388);//跳过前3字节，截取388字节
                                                            EncrptKey = Base64.encodeToString(subBytes, Base64.NO_WRAP);
                                                        }
                                                        LogHelper.e("---加密密钥结果-->>", "****" + "....");
                                                        LogHelper.e("---ALg-->>", Alg + "....");
                                                        LogHelper.e("---加密密钥结构体类型-->>", EncKeyType + "....");
                                                        int result = sdkImpl.importCertInfo(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg, EncKeyType, PfxCertPin);
                                                        LogHelper.e("b", result + "");
                                                        String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                        LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_sm1 + "....");
                                                        Message msg = Message.obtain();
                                                        if (result == 0) {
                                                            msg.what = 1000;
                                                        } else {
                                                            msg.what = 1001;
                                                        }
                                                        handler.sendMessage(msg);
                                                    }
                                                }).start();
                                            } else {//实时非sm1
                                                //调用so库保存到设备
                                                int importResult = sdkImpl.importCertInfo(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg, EncKeyType, PfxCertPin);
                                                LogHelper.e("b", importResult + "");
                                                String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                LogHelper.e("---实时取出的证书-->>", signCert_sm1 + "....");
                                                EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
                                                LogHelper.e("---实时取出的证书-->>", EncrptCert + "....");
                                                if (importResult == 0) {
                                                    result.setResultCode(ErrorCodeConstants.SUCCESS);
                                                    result.setResultDesc("证书补办成功");
                                                    netResult.getSuccessResult(result);
                                                    //保存日志文件
                                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", InParamForRecordLog, OutParamForRecordLog, "");
                                                } else {
                                                    result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                                    result.setResultDesc("系统异常（");
                                                    netResult.getFailResult(result);
                                                    //保存日志文件
                                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书导入出错--错误码" + importResult);
                                                }
                                            }
                                        } else {//非实时
                                            //证书补办(非实时)-保存密钥到设备中
                                            certID = value.getCertId();
                                            String applyNum = value.getApplyNum();//流水号
                                            String encPubKey = value.getEncPubKey();//加密公钥
                                            String encPriKey = value.getEncPriKey();//加密私钥
                                            LogHelper.e("applyNum", applyNum + "");
                                            LogHelper.e("-----平台账号---1---->>", securePreOperate.getPlatCode(Variables.businessUserID + "platFormId"));

                                            securePreOperate.setApplyNum(Variables.businessUserID + "ApplyNum", applyNum);
                                            String getApplyNum = securePreOperate.getApplyNum(Variables.businessUserID + "ApplyNum");
                                            LogHelper.e("-----平台账号---2---->>", securePreOperate.getPlatCode(Variables.businessUserID + "platFormId"));
                                            LogHelper.e("非实时applyNum", getApplyNum + "");
                                            if (!getApplyNum.isEmpty()) {

                                                int flag = 0;
                                                if ("01".equals(AlgFlag)) {
                                                    flag = 101;
                                                } else if ("02".equals(AlgFlag)) {
                                                    flag = 103;
                                                }
                                                //调用so库保存无证书秘钥
                                                LogHelper.e("-------调用so库保存无证书秘钥--appID-->>", Variables.appId);
                                                LogHelper.e("-------调用so库保存无证书秘钥--algorithm-->>", flag + "");
                                                LogHelper.e("-------调用so库保存无证书秘钥--CipherEquipmentID-->>", Variables.CipherEquipmentID);
                                                LogHelper.e("-------调用so库保存无证书秘钥--containerID-->>", Variables.businessUserID);
                                                LogHelper.e("-------调用so库保存无证书秘钥--pin-->>", "****");
                                                LogHelper.e("-------调用so库保存无证书秘钥--encryptKey-->>", encPubKey);
                                                LogHelper.e("-------调用so库保存无证书秘钥--encryptPrivateKey-->>", "****");
                                                //非实时 补办保存到设备
                                                int saveResult = sdkImpl.saveEnckeyInfo(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, encPubKey, encPriKey);
                                                LogHelper.e("-------调用so库保存无证书秘钥--返回结果码-->>", "" + String.valueOf(result));
                                                if (saveResult == 0) {
                                                    result.setResultCode(ErrorCodeConstants.SUCCESS);
                                                    result.setResultDesc("证书受理流水号:" + getApplyNum);
                                                    netResult.getSuccessResult(result);
                                                    //保存日志文件
                                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", InParamForRecordLog, OutParamForRecordLog, "非实时证书补办成功--证书受理流水号" + getApplyNum);
                                                } else {
                                                    result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                                    result.setResultDesc("系统异常（导入密钥对失败）");
                                                    netResult.getFailResult(result);
                                                    //保存日志文件
                                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "非实时证书补办成功--导入密钥对失败");
                                                }
                                            } else {
                                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                                result.setResultDesc("系统异常（流水号不存在）");
                                                netResult.getFailResult(result);
                                                //保存日志
                                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "流水号不存在");
                                            }

                                        }
                                    }
                                } else if ("2004".equals(resultCode)) {
                                    result.setResultCode("-4");
                                    result.setResultDesc("用户状态异常(补办证书)");
                                    netResult.getFailResult(result);
                                    //保存日志
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "非实时证书补办成功--用户状态异常");
                                } else if ("1015".equals(resultCode)) {// 安全服务不可用
                                    result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                    result.setResultDesc("系统异常（安全服务不可用）");
                                    netResult.getFailResult(result);
                                    //保存日志
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "非实时证书补办成功--安全服务不可用");
                                } else {
                                    result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                    result.setResultDesc("系统异常(补办证书)");
                                    netResult.getFailResult(result);
                                    //保存日志
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "非实时证书补办成功--系统异常");
                                }
                            } else {
                                LogHelper.e("------返回结果解密出错-----", "-4");
                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                result.setResultDesc("系统异常(补办证书)");
                                netResult.getFailResult(result);
                                //保存日志
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "非实时证书补办成功--系统异常");
                            }
                        }
                    });
        }

    }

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

	@Override
	public void applyCertByAuthForActivity(String appKey, String authCodeLen,
			final String authCodeNew, final String securityPWD,
			String cipherEquipmentId, String inputPwdLen, String keyAlg,
			final NetResult netResult) {
		LogHelper.e("----1---->", Variables.appId + "");
		LogHelper.e("---2----->", "******");
		LogHelper.e("----3---->", Variables.CipherEquipmentID + "");
		LogHelper.e("---4----->", Variables.businessUserID + "");
		LogHelper.e("---5----->", sdkImpl + "-");
		LogHelper.e("---6----->", Variables.AlgFlag + "-");
		// 获得私钥密码
		handlerNetResult = netResult;
		String password = securityPWD;

		String pubK;
		String signature;
		ResultVo resultVo2 = null;
		int flag4 = 0;
		if ("01".equals(Variables.AlgFlag)) {
			flag4 = 101;
		} else if ("02".equals(Variables.AlgFlag)) {
			flag4 = 103;
		}
		LogHelper.e("算法标识", flag4 + "");
		if ("cert_gb".equals(Variables.PubKeyType)) {
			LogHelper.e("国钥", "---");
			resultVo2 = sdkImpl.generateKeyPair(Variables.appId, flag4, password,
					Variables.CipherEquipmentID, Variables.businessUserID);
		} else if ("cert_p10".equals(Variables.PubKeyType)) {
			LogHelper.e("p10", "----");
			String ausage = "countryName,CN;commonName,"
					+ Variables.businessUserID;
			resultVo2 = sdkImpl.generateCSR(Variables.appId, flag4, password,
					Variables.businessUserID, ausage, 1);
		} else {
			LogHelper.e("裸公钥", "----");
			sdkImpl.generateKeyPair_non(Variables.appId, flag4, password,
					Variables.PubKeyType, Variables.CipherEquipmentID,
					Variables.businessUserID);
		}
		if (resultVo2.getResultCode() == 0) {
			if ("cert_p10".equals(Variables.PubKeyType)) {
				pubK = resultVo2.getCsr();
				LogHelper.e("------------P10  publicKey---》", pubK);
			} else {
				// 获取公钥
				pubK = resultVo2.getPublicKey();
				if (Variables.CAFlag.equals("ZJCA00")||Variables.CAFlag.equals("AHCA00")) {
					byte[] data = new byte[36];
					data[0] = 0x00;
					data[1] = 0x01;
					int len = pubK.length();
					for (int i = 0; i < 34; i++) {
						data[i + 2] = 0x00;
					}
					LogHelper.e("------------浙江 安徽  publicKeyZJ---》",
							pubK + "");
					LogHelper.e("------------浙江 安徽  publicKeyZJ.length---》",
							pubK.length() + "");
					LogHelper.e("------------浙江 安徽  data.length---》",
							data.length + "");
					byte[] pub = Base64.decode(pubK, Base64.NO_CLOSE);
					// 获取公钥前32字节
					byte[] pub2 = new byte[32];
					System.arraycopy(pub, 0, pub2, 0, 32);
					// 合并data和pub2
					byte[] data1 = Util.byteMerger(data, pub2);
					LogHelper.e("------------浙江 安徽  pub1.length---》",
							pub2.length + "");
					LogHelper.e("------------浙江 安徽  data1.length---》",
							pub.length + "");
					LogHelper.e("------------浙江 安徽  data2.length---》",
							data1.length + "");
					byte[] zeros = new byte[32];
					for (int i = 0; i < zeros.length; i++) {
						zeros[i] = 0x00;
					}
					byte[] data2 = Util.byteMerger(data1, zeros);
					byte[] pub3 = new byte[32];
					System.arraycopy(pub, 32, pub3, 0, 32);
					byte[] data3 = Util.byteMerger(data2, pub3);
					LogHelper.e("------------浙江 安徽  data3.length---》",
							zeros.length + "");
					LogHelper.e("------------浙江 安徽  data4.length---》",
							data2.length + "");
					LogHelper.e("------------浙江 安徽  pub2.length---》",
							pub3.length + "");
					LogHelper.e("------------浙江 安徽  data6.length---》",
							data3.length + "");
					pubK = new String(Base64.encode(data3,
							Base64.NO_CLOSE));
					LogHelper.e("****publicKey******", pubK);

				}
			}

			LogHelper.e("------------用户名---》", Variables.UserName);

			String SM4Str = EncryptionUtil.getAutoCreateAESKey();
			AgentSettingsUtil.setSigSM4(context, SM4Str);
			LogHelper.e("------拼凑原文1---->>", authCodeNew + "");
			LogHelper.e("------拼凑原文-2--->>", Variables.BusinessCode + "");
			LogHelper.e("------拼凑原文3---->>", pubK);
			LogHelper.e("------拼凑原文4---->>", Variables.platFormId);
			LogHelper.e("------拼凑原文5---->>", Variables.businessUserID);
			LogHelper.e("------拼凑原文6---->>", "******");

			String str = authCodeNew + Variables.BusinessCode + pubK
					+ Variables.platFormId + Variables.businessUserID + SM4Str;
			LogHelper.e("-----原文----------->>", "******");
			signature = sdkImpl.signatureByDev(str);
			LogHelper.e("-----签名值----------->>", signature);

			JsonObject json = new JsonObject();
			json.addProperty("ActiveCode", authCodeNew);
			json.addProperty("BusiCode", Variables.BusinessCode);
			if ("cert_p10".equals(Variables.PubKeyType)) {
				json.addProperty("P10", pubK);
			} else {
				json.addProperty("PublicKey", pubK);
			}
			json.addProperty("PlatformId", Variables.platFormId);
			json.addProperty("ContainerId", Variables.businessUserID);
			json.addProperty("Sm4Key", SM4Str);
			json.addProperty("Signature", signature);

			LogHelper.e("-----公钥-->>", pubK);
			LogHelper.e("-----json-->>", "******");
			String msg_hex = sdkImpl.encrypt(json.toString());

			if ("cert_p10".equals(Variables.PubKeyType)) {
				url = "/services/userCertP10Apply.action";
			} else {
				url = "/services/userCertApply.action";
			}

			String appUrl = ConstantPartOfURL.base_url + url;
			InParamForRecordLog = json.toString();
			LogHelper.e("-----申请证书地址-->", appUrl + "");
			// 接口调用地址
			OkHttpUtils.post().url(appUrl).addParams("inputJson", msg_hex)
					.build().execute(new StringCallback() {
						/**
						 * 异常
						 */
						@Override
						public void onError(Call call, Exception e, int id) {
							result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
							result.setResultDesc("系统异常（网络异常）");
							netResult.getFailResult(result);

							LogHelper.e("--异常-->", e + "");

							recordUserLog(Variables.BusinessCode,
									Variables.businessUserID,
									Variables.processName, "1", "",
									InParamForRecordLog, e + "", "系统网路异常");
						}

						/**
						 * 成功
						 */
						@Override
						public void onResponse(String response, int id) {
							LogHelper.e("--结果-->", response);
							byte[] data = null;
							try {
								data = Base64.decode(response, Base64.DEFAULT);
							} catch (Exception e) {
								result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
								result.setResultDesc("系统异常（json）");
								netResult.getFailResult(result);

								recordUserLog(Variables.BusinessCode,
										Variables.businessUserID,
										Variables.processName, "1", "",
										InParamForRecordLog, e + "",
										"授权码申请证书回参base64解码异常");
								return;
							}
							LogHelper.d("---申请证书结果-->>",
									new String(data) + "-->");
							SymResultVo decResult = SymEncryptandDecrypt
									.getIntence(context).decrypt(
											Variables.businessUserID,
											Variables.BusinessCode, 202, 111,
											new byte[16], SM4Str.getBytes(),
											data);
							LogHelper.e("-----解密结果-----",
									decResult.getResultCode() + "-----"
											+ decResult.getDecData());
							OutParamForRecordLog = new String(
									decResult.getDecData());

							if ("0".equals(decResult.getResultCode())) {

								LogHelper.e("--解密原文-->",
										"******");
								Gson gson = new Gson();
								ApplyCertResult resultVo = gson.fromJson(
										new String(decResult.getDecData()),
										ApplyCertResult.class);

								String resultCode = resultVo.getResultCode();
								String resultDesc = resultVo.getResultDesc();

								LogHelper.e("-----resultCode-->>", resultCode
										+ "");
								LogHelper.e("-----resultCode-->>", resultDesc
										+ "");
								if ("0000".equals(resultCode)) {

									// 验签
									boolean verified = ResponseSignatureCheck
											.checkSignature(url,
													new String(decResult
															.getDecData()),
													context);
									if (verified) {
										LogHelper.e("-----Flag-->>",
												Variables.FLAG);
										String userId = resultVo.getUserId();

										LogHelper.e("-----UserId-->>", userId);

										// 保存用户标识
										securePreOperate
												.setUserId(
														Variables.businessUserID
																+ "UserId",
														userId);
										// 更新分组标识
										securePreOperate
												.setCertFlag(
														Variables.businessUserID
																+ "CertFlag",
														"1001");

										SignCert = resultVo.getSignCert();

										LogHelper.e("---返回的证书-->>",
												SignCert + "...");

										EncrptCert = resultVo.getEncrptCert();

										EncrptKey = resultVo.getEncrptKey();

										Alg = resultVo.getAlg();

										EncKeyType = resultVo.getEncKeyType();

										CertId = resultVo.getCertId();

										Variables.EncrptCert = EncrptCert;
										Variables.SignCert = SignCert;
										Variables.CertId = CertId;
										Variables.PfxCertPin = PfxCertPin;
										LogHelper.e("---返回的证书-对称算法->>", Alg
												+ "");
										LogHelper.e("---返回的证书-加密秘钥->>",
												"******");
										LogHelper.e("---返回的证书-加密证书->>",
												EncrptCert + "");
										LogHelper.e(
												"---返回的证书-秘钥体结构类型->>",
												EncKeyType + "");
										PfxCertPin = resultVo.getPfxCertPin();

										// 导入证书
										if ("01".equals(Variables.AlgFlag)) {
											flag = 101;
										} else if ("02"
												.equals(Variables.AlgFlag)) {
											flag = 103;
										}
										LogHelper.e("---AlgFlag-->>", flag + "");

										if (("alg_des").equals(Alg)) {
											alg = 203;
										} else if (("alg_3des").equals(Alg)) {
											alg = 204;
										} else if (("alg_aes").equals(Alg)) {
											alg = 201;
										} else if (("alg_sm1").equals(Alg)) {
											alg = 206;
										} else if (("alg_sm4").equals(Alg)) {
											alg = 202;
										}
										LogHelper.e("---alg-->>", alg + "");
										LogHelper.e("---调用德安入参1-->>",
												Variables.appId + "");
										LogHelper.e("---调用德安入参2-->>",
												flag + "");
										LogHelper.e("---调用德安入参3-->>",
												Variables.CipherEquipmentID
														+ "");
										LogHelper.e("---调用德安入参4-->>",
												Variables.businessUserID + "");
										LogHelper.e("---调用德安入参5-->>",
												"******");
										LogHelper.e("---调用德安入参6-->>",
												SignCert + "");
										LogHelper.e("---调用德安入参7-->>",
												EncrptCert + "");
										LogHelper.e("---调用德安入参8-->>",
												"******");
										LogHelper.e("---调用德安入参9-->>", alg
												+ "");

										if (Variables.CAFlag.equals("SDCA00")) {
											LogHelper.e("---山东导入结果-->>",
													"....");
											new Thread(new Runnable() {

												@Override
												public void run() {
													int importStr = sdkImpl
															.importCertInfo_DA_ShanDong(
																	Variables.appId,
																	flag,
																	Variables.CipherEquipmentID,
																	Variables.businessUserID,
																	securityPWD,
																	SignCert,
																	EncrptCert,
																	EncrptKey,
																	alg);
													LogHelper.e("--导入结果--->>",
															importStr + "");

													String certRet = sdkImpl
															.getCert(
																	Variables.appId,
																	0,
																	Variables.businessUserID);
													LogHelper.e("---实时取出的证书-->>",
															certRet + "....");
													EncrptCert = sdkImpl
															.getCert(
																	Variables.appId,
																	1,
																	Variables.businessUserID);
													LogHelper.e("---实时取出的证书-->>",
															EncrptCert
																	+ "....");

													Message msg = Message
															.obtain();
													if (importStr == 0) {
														// 保存container
														securePreOperate
																.setBusinessUserId(
																		"businessUserID",
																		Variables.businessUserID);
														msg.what = 0;
														// 导入证书成功
													} else {
														msg.what = 1001;
														// 导入证书失败
													}

													msg.obj = context;
													applyCerthandlerByAuth
															.sendMessage(msg);
												}
											}).start();
										} else {
											new Thread(new Runnable() {

												@Override
												public void run() {
													int importStr = sdkImpl
															.importCertInfo_DA_GuiZhou(
																	Variables.appId,
																	flag,
																	Variables.CipherEquipmentID,
																	Variables.businessUserID,
																	securityPWD,
																	SignCert,
																	EncrptCert,
																	EncrptKey,
																	alg);
													LogHelper.e(
															"---贵州导入证书结果-->>",
															importStr
																	+ "....");

													signCert = sdkImpl
															.getCert(
																	Variables.appId,
																	0,
																	Variables.businessUserID);
													LogHelper.e("---实时取出的证书-->>",
															signCert + "....");

													Message msg = Message
															.obtain();
													if (importStr == 0) {
														// 保存container
														securePreOperate
																.setBusinessUserId(
																		"businessUserID",
																		Variables.businessUserID);

														msg.what = 0;
														// 导入证书成功
													} else {
														msg.what = 1001;
														// 导入证书失败
													}

													msg.obj = context;
													applyCerthandlerByAuth
															.sendMessage(msg);
												}
											}).start();
										}

									} else {
										result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
										result.setResultDesc("系统异常(验签失败)");
										netResult.getFailResult(result);
										recordUserLog(
												Variables.BusinessCode,
												Variables.businessUserID,
												Variables.processName, "1", "",
												InParamForRecordLog,
												OutParamForRecordLog,
												"系统异常(验签失败)");
									}

								} else {

									LogHelper.e("-----resultCode-->>",
											resultDesc
													+ "？？？？？？？？为啥？？？？？？？？？？？");
									result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
									result.setResultDesc("系统异常(申请证书1)");
									netResult.getFailResult(result);

									recordUserLog(
											Variables.BusinessCode,
											Variables.businessUserID,
											Variables.processName,
											"1",
											"",
											InParamForRecordLog,
											OutParamForRecordLog,
											"系统异常(" + resultDesc + ")");
								}

							} else {
								result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
								result.setResultDesc("系统异常(申请证书2)");
								netResult.getFailResult(result);

								recordUserLog(Variables.BusinessCode,
										Variables.businessUserID,
										Variables.processName, "1", "",
										InParamForRecordLog,
										OutParamForRecordLog, "系统异常(解密失败)");
							}

						}
					});
		} else if (-3 == resultVo2.getResultCode()) {
			result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
			result.setResultDesc("系统异常(申请证书3)");
			netResult.getFailResult(result);

			recordUserLog(Variables.BusinessCode, Variables.businessUserID,
					Variables.processName, "1", "", "", "",
					"系统异常(生成密钥对出错，结果码--" + resultVo2.getResultCode() + ")");

		} else {
			result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
			result.setResultDesc("系统异常(申请证书4)");
			netResult.getFailResult(result);

			recordUserLog(Variables.BusinessCode, Variables.businessUserID,
					Variables.processName, "1", "", "", "",
					"系统异常(生成密钥对出错，结果码--" + resultVo2.getResultCode() + ")");

		}

	}

    /**
     * Uploads user operation logs. All state is static, and nothing shown here assigns context or
     * securePreOperate, so both must be set before recordUserLog runs.
     */
    /**
     * 上传用户操作日志：组装日志参数、签名并加密后提交到服务器。
     */
    public static void recordUserLog(String reserved, String UserID, String userOperation, String OperationResult, String Remark, String InParamter, String OutParamter, String FailReason) {

        try {
            String platformID="";


            //判断算法模式是否为空
            LogHelper.e("====0===>>","上传日志算法"+Variables.algorithm);
            // With an algorithm set, the platform id is fetched in two lookups: the first result
            // becomes part of the key for the second. Without one, a single lookup keyed on UserID
            // plus "platFormId" is used.
            if(!"".equals(Variables.algorithm)) {
                //取出并组合(二次加密)
                // EquipmentId AES+ algorithm
                LogHelper.e("====1===>>","上传日志算法"+UserID+Variables.algorithm+"EquipmentID");
                String platformId1 = securePreOperate.getPlatCode(UserID + Variables.algorithm+"EquipmentID");

                LogHelper.e("====2===>>","上传日志算法"+platformId1);
                // AlgorithmId+ equipmentId aes+PlatformId
                platformID =securePreOperate.getPlatCode(platformId1+UserID+"PlatformId");
                LogHelper.e("====3===>>","上传日志算法"+platformID);

            }else {
                //取出并组合
                platformID = securePreOperate.getPlatCode(UserID + "platFormId");

            }


            // A fresh AES key is made and stored on every call, before signing and encryption.
            String autoAesKey = EncryptionUtil.getAutoCreateAESKey();
            AgentSettingsUtil.setSigSM4(context, autoAesKey);
            //要传的参数 Base64编码
            JsonObject RecordInfo = new JsonObject();
            String signSource="";
            // The signed string must concatenate fields in the same order the server rebuilds
            // them: FailReason, InParamter, OperationResult, OutParamter, PlatformId, Remark,
            // UserOperation. Optional fields are left out of both the signature and the JSON when
            // they are empty.
            if(!FailReason.isEmpty()) {
                signSource=signSource + Base64.encodeToString(FailReason.getBytes(),Base64.NO_WRAP);
                RecordInfo.addProperty("FailReason",Base64.encodeToString(FailReason.getBytes(),Base64.NO_WRAP));

            }
            signSource=signSource+Base64.encodeToString(InParamter.getBytes(),Base64.NO_WRAP)+OperationResult+Base64.encodeToString(OutParamter.getBytes(),Base64.NO_WRAP);
            RecordInfo.addProperty("InParamter",Base64.encodeToString(InParamter.getBytes(),Base64.NO_WRAP));
            RecordInfo.addProperty("OperationResult",OperationResult);
            RecordInfo.addProperty("OutParamter",Base64.encodeToString(OutParamter.getBytes(),Base64.NO_WRAP));


            if(!platformID.isEmpty()) {
                signSource=signSource+ platformID;
                RecordInfo.addProperty("PlatformId", platformID);
            }
            if(!Remark.isEmpty()) {
                signSource=signSource+ Base64.encodeToString(Remark.getBytes(),Base64.NO_WRAP);
                RecordInfo.addProperty("Remark", Base64.encodeToString(Remark.getBytes(),Base64.NO_WRAP));
            }

            signSource=signSource+userOperation;
            RecordInfo.addProperty("UserOperation", userOperation);


            // 判断类型
            sdkImpl = ServiceFactoryImpl.getInstance(context).getSecuritySDKService(ConstantPartOfURL.sdk_switch);
  LogHelper.e("-----同步日志对象----------->>", "---" + sdkImpl);
  LogHelper.e("-----同步日志原文----------->>", signSource);

            String Signature = sdkImpl.signatureByDev(signSource);
            LogHelper.e("-----同步日志签名值----------->>", Signature);
            RecordInfo.addProperty("Signature", Signature);//签名值
            //将应用日志上传服务器
            LogHelper.e("-----json-->>", ""+RecordInfo);


            // Only the encrypted JSON is sent, as the inputJson form parameter.
            String RecordInfo_encode = sdkImpl.encrypt(RecordInfo.toString());//加密

            // The upload is asynchronous, so this method returns before the server answers.
            // Failures are only logged and never reach the caller.
            OkHttpUtils
                    .post()
                    .url(ConstantPartOfURL.base_url + "/services/recordUserLog.action")
                    .addParams("inputJson", RecordInfo_encode)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            LogHelper.e("------用户日志记录接口调用异常--->>", e.toString());
                        }

                        @Override
                        public void onResponse(String response, int i) {
                            LogHelper.e("------用户日志记录接口调用结果--->>", response);
                        }
                    });
        } catch (Exception e) {
            LogHelper.e("---用户日志记录接口调用异常--->>", e.toString());
        }
    }
    @Override
    public void initinalCheck(final String businessUserID, final String businessCode, String originalPlatformID, String appId, final NetResult netResult) {
        final JsonObject jsonIn = new JsonObject();
        String imei = "";
        final String SM4Key = EncryptionUtil.getAutoCreateAESKey();
        final String CipherEquipmentID = securePreOperate.getCertFlag("CipherEquipmentID");
        jsonIn.addProperty("SdkCode", ConstantPartOfURL.sdk_code);
        jsonIn.addProperty("SdkVersion",ConstantPartOfURL.sdk_version);
        if (originalPlatformID != null && !"".equals(originalPlatformID)) {
            jsonIn.addProperty("PlatformId", securePreOperate.getPlatCode(originalPlatformID + businessUserID + "PlatformId"));
            String userid = securePreOperate.getPlatCode(originalPlatformID + businessUserID + "UserID");
            if (userid != null && !"".equals(userid)) {
                jsonIn.addProperty("IdentityCode", userid);
            }
        }
        if (CipherEquipmentID!=null && !"".equals(CipherEquipmentID)){
            jsonIn.addProperty("CipherEquipmentID", CipherEquipmentID);
        }

        String Manu="";
        String Phon="";
        String AndroidVersion="";

        try {
            SystemInfoUtil si = new SystemInfoUtil(context);
             Phon = si.PhonModels();
             AndroidVersion = si.AndroidVersion();
             Manu = si.Manufactures();
            imei = si.getIMEI();
        }catch (Exception e){
            LogHelper.e("---信息同步接口--获取系统信息出错-->>","--"+e.toString());
        }


        jsonIn.addProperty("SerialNumber", imei);
        jsonIn.addProperty("Manufacturers",Manu);
        jsonIn.addProperty("Phonmodels",Phon);
        jsonIn.addProperty("Osversion",AndroidVersion);
        jsonIn.addProperty("BusinessCode",businessCode);

        jsonIn.addProperty("SysFlag",ConstantPartOfURL.sysflag_code);
        jsonIn.addProperty("Sm4Key",SM4Key);

        InParamForRecordLog= jsonIn.toString();
        LogHelper.e("---sdk初始化接口入参-->>","--"+InParamForRecordLog);
        final String finalImei = imei;
        OkHttpUtils.post().url(ConstantPartOfURL.base_url + "/services/initialCheck.action").addParams("inputJson", new String(Base64.encode(jsonIn.toString().getBytes(), Base64.NO_WRAP)))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                result.setResultDesc("系统异常(超时)");
                netResult.getFailResult(result);
                LogHelper.e("--异常-->", "" + e);
                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                        "", jsonIn.toString(), "", "系统异常(超时)");
            }

            @Override
            public void onResponse(String response, int id) {
                byte[] decodedBytes = null;
                LogHelper.e("", "进入了");
                try{
                    decodedBytes = Base64.decode(response, Base64.DEFAULT);
                }catch (Exception e){
                    ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                    ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(json异常)");
                    netResult.getFailResult(ExternalITFServiceNormalImpl.result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                            "", InParamForRecordLog, response, "系统异常(json异常)");
                    return;
                }

                LogHelper.e("---初始化接口回参--->>", new String(decodedBytes) + "-->");
                SymEncryptandDecrypt symEncryptandDecrypt = SymEncryptandDecrypt.getIntence(context);
                SymResultVo symResultVo=null;
                byte[] iv = new byte[16];
                symResultVo = symEncryptandDecrypt.decrypt(businessUserID, businessCode, 202,
                        111, iv, SM4Key.getBytes(), decodedBytes);
                LogHelper.e("-----解密结果-----", symResultVo.getResultCode() + "-----" + symResultVo.getDecData());
                if ("0".equals(symResultVo.getResultCode())) {
                    LogHelper.e("--解密后的原文-->", new String(symResultVo.getDecData()));
                    Gson gson  = new Gson();
                    ExternalITFServiceNormalImpl.result = gson.fromJson(new String(symResultVo.getDecData()), NetResultVo.class);

                    try {
                        JSONObject jsonObject = new JSONObject(new String(symResultVo.getDecData()));
                        if (jsonObject.has("EntVo")&&jsonObject.get("EntVo")!=null&&!"{}".equals(jsonObject.get("EntVo"))) {
                            JSONObject entJsonObject = (JSONObject) jsonObject.get("EntVo");
                            try {
                                EntVo entVo = gson.fromJson(URLDecoder.decode(entJsonObject.toString(), "UTF-8"), EntVo.class);
                                ExternalITFServiceNormalImpl.result.setEntInfoVo(entVo);
                                LogHelper.e("----entvo------>>",entVo.toString());
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                        }
                        if (jsonObject.has("UserVo")&&jsonObject.get("UserVo")!=null&&!"{}".equals(jsonObject.get("UserVo"))) {
                            JSONObject userjsonObject = (JSONObject) jsonObject.get("UserVo");
                            UserVo userVo = gson.fromJson(URLDecoder.decode(userjsonObject.toString()), UserVo.class);
                            ExternalITFServiceNormalImpl.result.setUserInfoVo(userVo);
                            LogHelper.e("----userVo------>>",userVo.toString());

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    OutParamForRecordLog=new String(symResultVo.getDecData());
                    String resultcode = ExternalITFServiceNormalImpl.result.getResultCode();
                    String dec = ExternalITFServiceNormalImpl.result.getResultDesc();

                    if ("0000".equals(resultcode)) {
                        // 验签
                        boolean flag = ResponseSignatureCheck.checkSignatureForInitCheck("/services/initialCheck.action",
                                new String(symResultVo.getDecData()), context);
                        if (flag) {
                            netResult.getSuccessResult(ExternalITFServiceNormalImpl.result);
                            Variables.CipherEquipmentID = ExternalITFServiceNormalImpl.result.getCipherEquipmentID();
                            securePreOperate.setCertFlag("CipherEquipmentID", ExternalITFServiceNormalImpl.result.getCipherEquipmentID());

                            ExternalITFServiceNormalImpl.this.CipherEquipmentID = ExternalITFServiceNormalImpl.result.getCipherEquipmentID();
                            Variables.UserAudit = ExternalITFServiceNormalImpl.result.getUserAudit();
                            securePreOperate.setCertFlag(Variables.businessUserID + "LocalAlgFlag", ExternalITFServiceNormalImpl.result.getAlgFlag());
                            securePreOperate.setCertFlag(Variables.businessUserID + "LocalCAFlag", ExternalITFServiceNormalImpl.result.getCAFlag());

                            // 加密密码设备ID
                            byte[] cipherEquipmentIdByte = ExternalITFServiceNormalImpl.this.CipherEquipmentID.getBytes();
                            LogHelper.e("cipherEquipmentIdByte", cipherEquipmentIdByte + "");
                            String key = getSysmKey(finalImei);
                            SymResultVo symResultForED = symEncryptandDecrypt.encrypt(businessUserID, businessCode, 201, 111, new byte[16], key.getBytes(), cipherEquipmentIdByte);
                            String resultcodeSM4 = symResultForED.getResultCode();
                            LogHelper.e("----加密软密码设备ID--->>resultcode", resultcodeSM4 + "1111");
                            byte[] cipherEquipmentIdSM4 = symResultForED.getEncData();
                            LogHelper.e("----加密软密码设备ID--->>cipherEquipmentIdSM4", cipherEquipmentIdSM4 + "1111");
                            LogHelper.e("cipherEquipmentIdSM4", (new String(cipherEquipmentIdSM4) + "1111"));
                            String ciperId = Base64.encodeToString(cipherEquipmentIdSM4, Base64Type);
                            LogHelper.e("----加密软密码设备ID--->>ciperId", ciperId + "1111");
                            AgentSettingsUtil.setCiperDeviceIdSM4(context, ciperId);
                            String CiperIDSM4 = AgentSettingsUtil.getCiperDeviceIdSM4(context);
                            LogHelper.e("----取出软密码涉笔ID一--->>", CiperIDSM4 + "---取出的结果--");


                        } else {
                            ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                            ExternalITFServiceNormalImpl.result.setResultDesc("系统异常");
                            netResult.getFailResult(ExternalITFServiceNormalImpl.result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                    "", InParamForRecordLog, OutParamForRecordLog, "回参验签失败");

                        }

                    } else if ("1001".equals(resultcode)) {//请求参数异常
                        ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.PARAM_ERROR);
                        ExternalITFServiceNormalImpl.result.setResultDesc("请求参数异常");
                        netResult.getFailResult(ExternalITFServiceNormalImpl.result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", jsonIn.toString(), response, "注册（请求参数异常）");
                    } else if ("1015".equals(resultcode)) {//安全服务不可用
                        ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(安全服务不可用)");
                        ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", jsonIn.toString(), new String(symResultVo.getDecData()), "系统异常(安全服务不可用)");
                    } else if ("2001".equals(resultcode)) {//用户不存在
                        ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                        ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(用户不存在)");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", jsonIn.toString(), response, "初始化（用户不存在）");
                    } else if ("2003".equals(resultcode)) {//平台账号不存在
                        ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                        ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(平台账号不存在)");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", jsonIn.toString(), response, "初始化（平台账号不存在）");
                    } else if ("2004".equals(resultcode)) {//用户状态异常
                        ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                        ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(用户状态异常)");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", jsonIn.toString(), response, "初始化（用户状态异常）");
                    } else if ("2005".equals(resultcode)) {//平台账号状态异常
                        ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                        ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(平台账号状态异常)");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", jsonIn.toString(), response, "初始化（平台账号状态异常）");
                    } else if ("2006".equals(resultcode)) {//业务不存在
                        ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(业务不存在)");
                        ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", jsonIn.toString(), new String(symResultVo.getDecData()), "初始化(业务不存在)");
                    } else if ("2007".equals(resultcode)) {//业务状态异常
                        ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(业务状态异常)");
                        ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", jsonIn.toString(), new String(symResultVo.getDecData()), "初始化(业务状态异常)");
                    } else if ("2008".equals(resultcode)) {//用户在黑名单中
                        ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(用户在黑名单中)");
                        ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", jsonIn.toString(), new String(symResultVo.getDecData()), "初始化(用户在黑名单中)");
                    } else if ("2009".equals(resultcode)) {//业务客户端不存在
                        ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(业务客户端不存在)");
                        ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", jsonIn.toString(), new String(symResultVo.getDecData()), "初始化(业务客户端不存在)");
                    } else if ("2010".equals(resultcode)) {//业务客户端状态异常
                        ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(业务客户端状态异常)");
                        ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", jsonIn.toString(), new String(symResultVo.getDecData()), "初始化(业务客户端状态异常)");
                    } else if ("2014".equals(resultcode)) {//客户端版本信息不存在
                        ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(客户端版本信息不存在)");
                        ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", jsonIn.toString(), new String(symResultVo.getDecData()), "初始化(客户端版本信息不存在)");
                    } else if ("2015".equals(resultcode)) {//客户端状态异常
                        ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(客户端状态异常)");
                        ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", jsonIn.toString(), new String(symResultVo.getDecData()), "初始化(客户端状态异常)");
                    } else if ("2027".equals(resultcode)) {//用户已停用
                        ExternalITFServiceNormalImpl.result.setResultDesc("用户状态异常(用户已停用)");
                        ExternalITFServiceNormalImpl.result.setResultCode("-4");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", jsonIn.toString(), new String(symResultVo.getDecData()), "初始化(用户已停用)");
                    } else if ("2028".equals(resultcode)) {//用户已注销
                        ExternalITFServiceNormalImpl.result.setResultDesc("用户状态异常(用户已注销)");
                        ExternalITFServiceNormalImpl.result.setResultCode("-4");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", jsonIn.toString(), new String(symResultVo.getDecData()), "初始化(用户已注销)");
                    } else if ("4001".equals(resultcode)) {
                        ExternalITFServiceNormalImpl.result.setResultCode("-4");
                        ExternalITFServiceNormalImpl.result.setResultDesc(dec);
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", InParamForRecordLog, OutParamForRecordLog, "初始化(" + dec + ")");
                    } else if ("4002".equals(resultcode)) {
                        ExternalITFServiceNormalImpl.result.setResultCode("-4");
                        ExternalITFServiceNormalImpl.result.setResultDesc(dec);
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", InParamForRecordLog, OutParamForRecordLog, "初始化(：" + dec + ")");
                    } else if ("4003".equals(resultcode)) {
                        ExternalITFServiceNormalImpl.result.setResultCode("-4");
                        ExternalITFServiceNormalImpl.result.setResultDesc(dec);
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", InParamForRecordLog, OutParamForRecordLog, "初始化(" + dec + ")");
                    } else if ("4004".equals(resultcode)) {
                        ExternalITFServiceNormalImpl.result.setResultCode("-4");
                        ExternalITFServiceNormalImpl.result.setResultDesc(dec);
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", InParamForRecordLog, OutParamForRecordLog, "初始化(" + dec + ")");
                    } else if ("4005".equals(resultcode)) {//密码设备已擦除
                        ExternalITFServiceNormalImpl.result.setResultCode("-4");
                        ExternalITFServiceNormalImpl.result.setResultDesc("密码设备已擦除");
                        netResult.getFailResult(result);
                        clearPlatformInfo(businessUserID,originalPlatformID);
                        sdkImpl.clearDevice(Variables.appId, CipherEquipmentID);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", InParamForRecordLog, OutParamForRecordLog, "初始化(" + dec + ")");

                    } else if ("4006".equals(resultcode)) {
                        ExternalITFServiceNormalImpl.result.setResultCode("-4");
                        ExternalITFServiceNormalImpl.result.setResultDesc(dec);
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", InParamForRecordLog, OutParamForRecordLog, "初始化(" + dec + ")");
                    } else if ("7777".equals(resultcode)) {
                        ExternalITFServiceNormalImpl.result.setResultCode("-24");
                        ExternalITFServiceNormalImpl.result.setResultDesc("系统内部网络异常");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", jsonIn.toString(), response, "系统内部网络异常");
                    }  else {
                        ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                        ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(初始化)");
                        netResult.getFailResult(result);
                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                                "", jsonIn.toString(), response, "系统异常(初始化-"+dec+")");

                    }

                } else {
                    LogHelper.e("------返回结果解密出错-----", -4 + "");
                    ExternalITFServiceNormalImpl.result = new NetResultVo();
                    ExternalITFServiceNormalImpl.result.setResultDesc("系统异常(初始化)");
                    ExternalITFServiceNormalImpl.result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                    netResult.getFailResult(result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1",
                            "", InParamForRecordLog,new String(symResultVo.getDecData()), "系统异常（初始化）");
                }
            }
        });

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
				return PIN+sb.toString();
			}
		}else{
			return null;
		}
		
	}

	@Override
	public void createEnterprise(Enterprise enterprise, String BusiCode,
								 String BusiUserCode, String PlatformId, String ContainerId,
								 final NetResult netResult) {

		JsonObject json= new JsonObject();
		json=StringUtil.enterprise2Json(enterprise);
		
		json.addProperty("ContainerId", ContainerId);
		json.addProperty("PlatformId", PlatformId);
		json.addProperty("BusinessCode", BusiCode);
		json.addProperty("BusiUserCode", BusiUserCode);
		LogHelper.e("json11",json.toString());
		
		// The signing text is built from the fields in alphabetical order, so the server can
		// rebuild the same text no matter how the properties were added. It must be taken before
		// "Signature" is added, or the signature would cover itself.
		String original=StringUtil.orderByAlphabet(json);
		//对数字签名原文进行处理和判断
		LogHelper.e("-----原文----------->>",original);	
		final String businessCode=BusiCode;
		final String businessUserID=BusiUserCode;
		String signatureByDev = sdkImpl.signatureByDev(original);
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
			public void onResponse(String response, int id) {
			LogHelper.e("response", "进入了"+response);
				byte[] resvo=null;
				try {
					// The response body is expected to be Base64-encoded JSON. A body that fails
					// to decode ends the request here with "-4" and skips the result-code mapping.
					resvo=Base64.decode(response, Base64.DEFAULT);
				} catch (Exception e) {
					result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
					result.setResultDesc("系统异常(json异常)");
					netResult.getFailResult(result);
					recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, response, "系统异常(json异常)");
					return;
				}
				
				try{
					Gson gson = new Gson();
					// This replaces the shared static result. Every later branch, and any other
					// callback on this class, sees this parsed object.
					result = gson.fromJson(new String(resvo),NetResultVo.class);
				}catch(JsonSyntaxException e){
					result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
					result.setResultDesc("系统异常(json解析异常)");
					netResult.getFailResult(result);
					e.printStackTrace();
					recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog,response, "json参数异常");
					return;
				}
				String resultCode=result.getResultCode();
				// Server codes are mapped to SDK codes: "0000" becomes "0", "1001" and "1002"
				// become "-3", and "9999" or anything else becomes "-4". Only "0000" reaches
				// getSuccessResult.
				if("0000".equals(resultCode)){//成功
					result.setResultCode(ErrorCodeConstants.SUCCESS);
					result.setResultDesc("成功");
					netResult.getSuccessResult(result);
					recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", InParamForRecordLog, response, "生成CSR成功");
					
				}else if("1001".equals(resultCode)){
					result.setResultCode(ErrorCodeConstants.PARAM_ERROR);
					result.setResultDesc("请求参数异常");
					netResult.getFailResult(result);	
					// This branch logs the decoded body rather than the raw Base64 response that
					// the other branches log.
					recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog,new String(resvo), "用户注册（请求参数异常）");
				}else if("1002".equals(resultCode)){
					result.setResultCode("-3");
					result.setResultDesc("验证签名失败");
					netResult.getFailResult(result);
					recordUserLog(businessCode, businessUserID, Variables.processName, "1", "", InParamForRecordLog, response, "用户注册（验证签名失败）");
				}else if("9999".equals(resultCode)){
					result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
					result.setResultDesc("系统异常");
					netResult.getFailResult(result);
					recordUserLog(businessCode, businessUserID, Variables.processName, "1", "", InParamForRecordLog, response, "用户注册（系统异常）");
				}else{
					result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
					result.setResultDesc("系统异常");
					netResult.getFailResult(result);
					recordUserLog(businessCode, businessUserID, Variables.processName, "1", "", InParamForRecordLog, response, "用户注册（系统异常）");
				}
			}
			
			@Override
			public void onError(Call call, Exception e, int id) {
				// Any transport failure is reported as a timeout with "-4", whatever the exception
				// was.
				result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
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
		
		String original=StringUtil.orderByAlphabet(json);
		//对数字签名原文进行处理和判断
		LogHelper.e("-----原文----------->>",original+"1111");	
		final String businessCode=BusiCode;
		final String businessUserID=BusiUserCode;

		// The "1111" suffix in the log lines above is only added to the logged text; the string
		// that is signed here has no suffix.
		String signatureByDev = sdkImpl.signatureByDev(original);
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
			public void onResponse(String response, int id) {
				LogHelper.e("", "进入了");
				byte[] resvo=null;
				try {
					resvo=Base64.decode(response, Base64.DEFAULT);
				} catch (Exception e) {
					result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
					result.setResultDesc("系统异常(json异常)");
					netResult.getFailResult(result);
					recordUserLog(businessCode, businessUserID, Variables.processName, "1", "", InParamForRecordLog, response, "系统异常(json异常)");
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
					result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
					result.setResultDesc("系统异常(json解析异常)");
					netResult.getFailResult(result);
					e.printStackTrace();
					recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, response, "json参数异常");
					return;
				}
				String resultCode=result.getResultCode();
				if("0000".equals(resultCode)){//成功
					result.setResultCode(ErrorCodeConstants.SUCCESS);
					result.setResultDesc("成功");
					netResult.getSuccessResult(result);
					// The log records json.toString() as it is at response time, which includes
					// the Signature property added before the request was sent.
					recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", json.toString(), response, "生成CSR成功");
					
				}else if("1001".equals(resultCode)){
					result.setResultCode(ErrorCodeConstants.PARAM_ERROR);
					result.setResultDesc("请求参数异常");
					netResult.getFailResult(result);
					recordUserLog(businessCode, businessUserID, Variables.processName, "1", "", json.toString(), response, "用户注册（请求参数异常）");
				}else if("1002".equals(resultCode)){
					result.setResultCode("-3");
					result.setResultDesc("验证签名失败");
					netResult.getFailResult(result);
					recordUserLog(businessCode, businessUserID, Variables.processName, "1", "", json.toString(), response, "用户注册（验证签名失败）");
				}else if("9999".equals(resultCode)){
					result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
					result.setResultDesc("系统异常");
					netResult.getFailResult(result);
					recordUserLog(businessCode, businessUserID, Variables.processName, "1", "", json.toString(), response, "用户注册（系统异常）");
				}else{
					result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
					result.setResultDesc("系统异常");
					netResult.getFailResult(result);
					recordUserLog(businessCode, businessUserID, Variables.processName, "1", "", json.toString(), response, "用户注册（系统异常）");
				}
			}
			

			
			@Override
			public void onError(Call call, Exception e, int id) {
				result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
				result.setResultDesc("系统异常(超时)");
				netResult.getFailResult(result);
				LogHelper.e("--异常-->", ""+e);
				// On error, the exception text is logged in the output-parameter position, because
				// there is no response body to log.
				recordUserLog(businessCode, businessUserID, Variables.processName, "1", "", json.toString(), e.toString(), "系统异常(超时)");
			}
		});

		


	}

    @Override
    public void applyCertForActivity(Enterprise enterprise,
                                     final String BusinessCode, final String businessUserID, final String platformId,
                                     final String pubKeyType, final String certType,
                                     final String csralgorithm, final String pin, final String realTimeFlag,
                                     final String CAFlag, final NetResult netResult) {
        this.handlerNetResult = netResult;

        LogHelper.e("----1---->", Variables.appId + "");
        LogHelper.e("---2----->", "******");
        LogHelper.e("----3---->", Variables.CipherEquipmentID + "");
        LogHelper.e("---4----->", Variables.businessUserID + "");
        LogHelper.e("---5----->", sdkImpl + "");

        ResultVo resultGenerateKeyPair;
        int algorithm = Integer.parseInt(csralgorithm);
        LogHelper.e("算法标识", algorithm + "");
        LogHelper.e("PubKeyType", pubKeyType);
        if ("cert_gb".equals(pubKeyType)) {
            LogHelper.e("国钥", "");

            LogHelper.e("------sdkImpl---", "00"+sdkImpl);
            LogHelper.e("------sdkImpl---", "00"+algorithm);
            LogHelper.e("------sdkImpl---", "******");
            LogHelper.e("------sdkImpl---", "00"+Variables.CipherEquipmentID);
            LogHelper.e("------sdkImpl---", "业务用户标识"+businessUserID);
            resultGenerateKeyPair = sdkImpl.generateKeyPair(Variables.appId,
                    algorithm, pin, Variables.CipherEquipmentID, "");
        } else if ("cert_p10".equals(pubKeyType)) {
            LogHelper.e("p10", "");
            String subject = "";
            String CN = enterprise.getSocialCreditCode();
            String OU = enterprise.getCity();
            String O = enterprise.getProvince();
            String C = enterprise.getCountryName();
            enterprise.getEmail();
            String unitSubject = "";
            String Unit = enterprise.getAddress();
            LogHelper.e("Unit", Unit);
            if (!Unit.isEmpty()) {
                String[] UnitArr = Unit.split("[,]");
                for (int i = 0; i < UnitArr.length; i++) {
                    unitSubject += "organizationalUnitName," + UnitArr[i] + ";";
                }
            }
            if (CN != null && !"".equals(CN)) {
                subject += "commonName," + CN + ";";
            }
            if (OU != null && !"".equals(OU)) {
                subject += "organizationalUnitName," + OU + ";";
            }
            if (!"".equals(unitSubject)) {
                subject += unitSubject;
            }
            if (O != null && !"".equals(O)) {
                subject += "organizationName," + O + ";";
            }
            if (C != null && !"".equals(C)) {
                subject += "countryName," + C;
            } else {
                subject += "countryName," + "CN";
            }

            LogHelper.e("subject", subject);
            resultGenerateKeyPair = sdkImpl.generateCSR(Variables.appId,
                    algorithm, pin, "", subject, 1);
        } else {
            LogHelper.e("裸公钥", "111111");
            LogHelper.e("裸公钥入参1", "----" + Variables.appId);
            LogHelper.e("裸公钥入参2", "----" + algorithm);
            LogHelper.e("裸公钥入参3", "----" + "******");
            LogHelper.e("裸公钥入参4", "----" + pubKeyType);
            LogHelper.e("裸公钥入参5", "----" + Variables.CipherEquipmentID);
            LogHelper.e("裸公钥入参6", "----" + businessUserID);
            resultGenerateKeyPair = sdkImpl.generateKeyPair_non(Variables.appId, algorithm, pin, pubKeyType, Variables.CipherEquipmentID, "");
        }

        containerId = resultGenerateKeyPair.getContainerId();
        LogHelper.e("-----containerId---->>", containerId + "-----");
        LogHelper.e("resultVo", resultGenerateKeyPair.getResultCode() + "");
        LogHelper.e("resultVo", resultGenerateKeyPair.getPublicKey() + "");

        if (resultGenerateKeyPair.getResultCode() == 0) {
            String publicKeyEncode = null;

            if ("cert_p10".equals(pubKeyType)) {
                publicKeyEncode = resultGenerateKeyPair.getCsr();
                LogHelper.e("------------河南  publicKey---》", publicKeyEncode);
            } else {
                String publicKey = resultGenerateKeyPair.getPublicKey();
                LogHelper.e("------------Variables.CAFlag---》", Variables.CAFlag + "----");
                if (Variables.CAFlag.equals("ZJCA00") || Variables.CAFlag.equals("AHCA00")) {
                    byte[] data = new byte[36];
                    // 2字节
                    data[0] = (byte) 0x00;
                    data[1] = (byte) 0x01;
                    publicKey.length();
                    for (int i = 0; i < 34; i++) {
                        data[i + 2] = (byte) 0x00;
                    }

                    LogHelper.e("------------浙江 安徽  publicKeyZJ---》", publicKey + "");
                    LogHelper.e("------------浙江 安徽  publicKeyZJ.length---》", publicKey.length() + "");

                    LogHelper.e("------------浙江 安徽  data.length---》", data.length + "");
                    byte[] pub = Base64.decode(publicKey, Base64.NO_CLOSE);//pub
                    byte[] pub1 = new byte[32];
                    System.arraycopy(pub, 0, pub1, 0, 32);
                    byte[] data1 = Util.byteMerger(data, pub1);

                    LogHelper.e("------------浙江 安徽  pub1.length---》", pub1.length + "");
                    LogHelper.e("------------浙江 安徽  data1.length---》", pub.length + "");
                    LogHelper.e("------------浙江 安徽  data2.length---》", data1.length + "");

                    // 32个字节的0
                    byte[] data3 = new byte[32];
                    for (int i = 0; i < 32; i++) {
                        data3[i] = (byte) 0x00;
                    }
                    byte[] data4 = Util.byteMerger(data1, data3);

                    //公钥的后32个字节取出
                    byte[] pub2 = new byte[32];
                    System.arraycopy(pub, 32, pub2, 0, 32);
                    byte[] data6 = Util.byteMerger(data4, pub2);

                    LogHelper.e("------------浙江 安徽  data3.length---》", data3.length + "");
                    LogHelper.e("------------浙江 安徽  data4.length---》", data4.length + "");
                    LogHelper.e("------------浙江 安徽  pub2.length---》", pub2.length + "");
                    LogHelper.e("------------浙江 安徽  data6.length---》", data6.length + "");
                    publicKeyEncode = new String(Base64.encode(data6, Base64.NO_CLOSE));
                    LogHelper.e("****publicKey******", publicKeyEncode);
                } else {
                    publicKeyEncode = resultGenerateKeyPair.getPublicKey();
                }
            }

            LogHelper.e("------------用户名---》", businessUserID);
            final String key = EncryptionUtil.getAutoCreateAESKey();
            JsonObject jsonObject = StringUtil.enterprise2Json(enterprise);
            jsonObject.addProperty("BusinessCode", BusinessCode);
            jsonObject.addProperty("BusiUserCode", businessUserID);
            jsonObject.addProperty("ContainerId", resultGenerateKeyPair.getContainerId());
            jsonObject.addProperty("PlatformId", platformId);
            jsonObject.addProperty("PublicKey", publicKeyEncode);
            jsonObject.addProperty("CertType", certType);
            String algFlag = "";
            if ("101".equals(csralgorithm)) {
                algFlag = "01";
            } else if ("103".equals(csralgorithm)) {
                algFlag = "02";
            }
            jsonObject.addProperty("AlgFlag", algFlag);
            jsonObject.addProperty("Sm4Key", key);
            enterprise.getCity();
            String source = StringUtil.orderByAlphabet(jsonObject);
            LogHelper.e("-----原文----------->>", source);
            String signature = sdkImpl.signatureByDev(source);
            LogHelper.e("-----签名值----------->>", signature);
            jsonObject.addProperty("Signature", signature);
            LogHelper.e("-----签名值-->>", signature);
            LogHelper.e("-----证件类型-->>", enterprise.getUserCardType());
            LogHelper.e("-----用户名-->>", enterprise.getUserName());
            LogHelper.e("-----公钥-->>", publicKeyEncode);
            LogHelper.e("-----业务编码-->>", Variables.BusinessCode + "");
            LogHelper.e("-----证件号码-->>", enterprise.getUserCardNum() + "");
            String inputJson = sdkImpl.encrypt(jsonObject.toString());
            LogHelper.e("------请求json--->>>", jsonObject.toString());

            if ("cert_p10".equals(pubKeyType)) {
                if ("1001".equals(realTimeFlag)) {
                    url = "/services/certP10Apply.action";
                } else if ("1002".equals(realTimeFlag)) {
                    url = "/services/certP10ApplyNonRealTime.action";
                }
            } else {
                if ("1001".equals(realTimeFlag)) {
                    url = "/services/certEntApply.action";
                } else if ("1002".equals(realTimeFlag)) {
                    url = "/services/certApplyNonRealTime.action";
                }
            }

            LogHelper.e("-----申请证书地址-->", ConstantPartOfURL.base_url + url);
            this.InParamForRecordLog = jsonObject.toString();
            final String inParams = InParamForRecordLog;

            OkHttpUtils.post().url(ConstantPartOfURL.base_url + url)
                    .addParams("inputJson", inputJson).build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                            result.setResultDesc("系统异常(网络超时)");
                            netResult.getFailResult(result);
                            LogHelper.e("--异常-->", e + "");
                            recordUserLog(Variables.BusinessCode,
                                    Variables.businessUserID,
                                    Variables.processName, "1", "", inParams, "","系统异常(网络超时)");
                        }

                        @Override
                        public void onResponse(String responseString, int id) {

                            LogHelper.e("--结果-->", responseString);
                            byte[] returnBase64Json = null;
                            try {
                                returnBase64Json = Base64.decode(responseString, Base64.DEFAULT);
                            } catch (Exception e) {
                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                result.setResultDesc("系统异常(json异常)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
                                        "1","",inParams ,"","系统异常(json异常)");
                                return;
                            }
                            LogHelper.e("---申请证书结果-->>", new String(returnBase64Json) + "-->");
                            SymResultVo resultVo = SymEncryptandDecrypt
                                    .getIntence(context).decrypt(businessUserID, BusinessCode, 202, 111,
                                            new byte[16], key.getBytes(), returnBase64Json);

                            LogHelper.e("-----解密结果-----", resultVo.getResultCode() + "-----" + resultVo.getDecData());
                            if ("0".equals(resultVo.getResultCode())) {
                                LogHelper.e("--解密后的原文-->", new String(resultVo.getDecData()));
                                ApplyCertResult applyCertResult = null;
                                applyCertResult = new Gson().fromJson(new String(resultVo.getDecData()), ApplyCertResult.class);
                                OutParamForRecordLog=new String(resultVo.getDecData());
                                String resultCode = applyCertResult.getResultCode();
                                applyCertResult.getResultDesc();
                                if ("0000".equals(resultCode)) {

                                    if (ResponseSignatureCheck.checkSignature(url, new String(resultVo.getDecData()), context)) {
                                        LogHelper.e("-----Flag-->>", realTimeFlag);
                                        UserId = applyCertResult.getEntCode();
                                        LogHelper.e("-----UserId-->>", UserId);
                                        equipmentID=applyCertResult.getEquipmentID();
                                        LogHelper.e("equipmentID",equipmentID+"----");
                                        if ("1001".equals(realTimeFlag)) {


                                            SignCert = applyCertResult.getSignCert();
                                            LogHelper.e("---返回的证书-->>", SignCert + "...");
                                            EncrptCert = applyCertResult.getEncrptCert();
                                            EncrptKey = applyCertResult.getEncrptKey();
                                            Alg = applyCertResult.getAlg();
                                            PfxCertPin = applyCertResult.getPfxCertPin();
                                            EncKeyType = applyCertResult.getEncKeyType();
                                            certID = applyCertResult.getCertId();
                                            AlgPattern = applyCertResult.getAlgPattern();

                                            LogHelper.e("---AlgPattern-->>", AlgPattern + "....");
                                            LogHelper.e("---PfxCertPin-->>", "******" + "....");
                                            LogHelper.e("---加密证书结果-->>", EncrptCert + "....");
                                            LogHelper.e("---加密密钥结果-->>", EncrptKey + "....");
                                            LogHelper.e("---ALg-->>", Alg + "....");
                                            LogHelper.e("---加密密钥结构体类型-->>", EncKeyType + "....");
                                            LogHelper.e("---算法模式-->>", AlgPattern + "....");

                                            flag = Integer.parseInt(csralgorithm);

                                            if ("alg_des".equals(Alg)) {
                                                alg = 203;
                                            } else if ("alg_3des".equals(Alg)) {
                                                alg = 204;
                                            } else if ("alg_aes".equals(Alg)) {
                                                alg = 201;
                                            } else if ("alg_sm1".equals(Alg)) {
                                                alg = 206;
                                            } else if ("alg_sm4".equals(Alg)) {
                                                alg = 202;
                                            }

                                            LogHelper.e("---alg-->>", alg + "....");

                                            if (AlgPattern.equals("ECB_PKCS5Padding") || AlgPattern.equals("ECB_NOPADDING")) {
                                                mod = 111;
                                            } else if (AlgPattern.equals("CBC_PKCS5Padding") || AlgPattern.equals("CBC_NOPADDING")) {
                                                mod = 114;
                                            } else if (AlgPattern.equals("CFB_PKCS5Padding") || AlgPattern.equals("CFB_NOPADDING")) {
                                                mod = 112;
                                            } else if (AlgPattern.equals("OFB_PKCS5Padding") || AlgPattern.equals("OFB_NOPADDING")) {
                                                mod = 113;
                                            }

                                            if ("encKey_ide".equals(EncKeyType)) {

                                                if (CAFlag.equals("HEBEI1")) {
                                                    LogHelper.e("---进入河北ca导入-->>", "....");
                                                    final int resultIntegel;

                                                    resultIntegel = sdkImpl.importCertInfo_HB(Variables.appId, flag, Variables.CipherEquipmentID, containerId, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                    String signCert_hb = sdkImpl.getCert(Variables.appId, 0, containerId);
                                                    LogHelper.e("---实时取出的证书signCert_hb-->>", signCert_hb + "....");
                                                    final Message message = Message.obtain();
                                                    if (resultIntegel == 0) {
                                                        SignCert = signCert_hb;
                                                        EncrptCert = sdkImpl.getCert(Variables.appId, 1, containerId);
                                                        message.what = 6000;
                                                    } else {
                                                        message.what = 6001;
                                                    }
                                                    handler.sendMessage(message);
                                                } else if (CAFlag.equals("JXCA00")) {
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            final int importResult = sdkImpl.importCertInfo_JX(Variables.appId, flag, Variables.CipherEquipmentID, containerId, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            LogHelper.e("jx", "" + importResult);
                                                            String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0, containerId);
                                                            LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_sm1 + "....");
                                                            EncrptCert = sdkImpl.getCert(Variables.appId, 1, containerId);
                                                            LogHelper.e("---实时取出的证书-->>", EncrptCert + "...00.");
                                                            final Message message = Message.obtain();
                                                            if (importResult == 0) {
                                                                SignCert = signCert_sm1;
                                                                EncrptCert = sdkImpl.getCert(Variables.appId, 1, containerId);
                                                                message.what = 6000;
                                                            } else {
                                                                message.what = 6001;
                                                            }
                                                            handler.sendMessage(message);
                                                        }
                                                    }).start();
                                                } else if (CAFlag.equals("SHAAN2")) {
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            final int importResult = sdkImpl.importCertInfo_SHAANX(Variables.appId, flag, Variables.CipherEquipmentID, businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            LogHelper.e("gd", "" + importResult);
                                                            String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                            LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_sm1 + "....");
                                                            final Message message = Message.obtain();
                                                            if (importResult == 0) {
                                                                SignCert = signCert_sm1;
                                                                EncrptCert = sdkImpl.getCert(Variables.appId, 1, businessUserID);
                                                                message.what = 1000;
                                                            } else {
                                                                message.what = 1001;
                                                            }
                                                            handler.sendMessage(message);
                                                        }
                                                    }).start();
                                                } else if (CAFlag.equals("GDCA00")) {
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            final int importResult = sdkImpl.importCertInfo_GD(Variables.appId, flag, Variables.CipherEquipmentID, containerId, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            LogHelper.e("gd", "" + importResult);
                                                            String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0, containerId);
                                                            LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_sm1 + "....");
                                                            final Message message = Message.obtain();
                                                            if (importResult == 0) {
                                                                SignCert = signCert_sm1;
                                                                EncrptCert = sdkImpl.getCert(Variables.appId, 1, containerId);
                                                                message.what = 6000;
                                                            } else {
                                                                message.what = 6001;
                                                            }
                                                            handler.sendMessage(message);
                                                        }
                                                    }).start();
                                                } else if (Variables.CAFlag.equals("AHCA00")) {
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            LogHelper.e("---进入安徽ca导入Variables.appId-->>", Variables.appId + "....");
                                                            LogHelper.e("---进入安徽ca导入flag-->>", flag + "....");
                                                            LogHelper.e("---进入安徽ca导入Variables.CipherEquipmentID-->>", Variables.CipherEquipmentID + "....");
                                                            LogHelper.e("---进入安徽ca导入Variables.businessUserID-->>", Variables.businessUserID + "....");
                                                            LogHelper.e("---进入安徽ca导入pin-->>", "******" + "....");
                                                            LogHelper.e("---进入安徽ca导入SignCert-->>", SignCert + "....");
                                                            LogHelper.e("---进入安徽ca导入EncrptCert-->>", EncrptCert + "....");
                                                            LogHelper.e("---进入安徽ca导入EncrptKey-->>", EncrptKey + "....");
                                                            LogHelper.e("---进入安徽ca导入alg-->>", alg + "....");

                                                            final int resultIntegel;
                                                            resultIntegel = sdkImpl.importCertInfo_AH(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                            String signCert_hb = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                            LogHelper.e("---实时取出的证书signCert_hb-->>", signCert_hb + "....");
                                                            LogHelper.e("---实时取出的证书hb-->>", resultIntegel + "....");
                                                            final Message message = Message.obtain();
                                                            if (resultIntegel == 0) {
                                                                LogHelper.e("---实时取出的证书1->>", "....");
                                                                SignCert = signCert_hb;
                                                                EncrptCert = sdkImpl.getCert(Variables.appId, 1, containerId);
                                                                message.what = 1000;
                                                            } else {
                                                                message.what = 1001;
                                                            }
                                                            handler.sendMessage(message);
                                                        }
                                                    }).start();
                                                } else {
                                                    int resultDASD = sdkImpl.importCertInfo_DA_ShanDong(Variables.appId, flag, Variables.CipherEquipmentID, containerId, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                    LogHelper.e("a", resultDASD + "");
                                                    String signCert = sdkImpl.getCert(Variables.appId, 0, containerId);
                                                    LogHelper.e("---实时取出的证书-->>", signCert + "....");
                                                    EncrptCert = sdkImpl.getCert(Variables.appId, 1, containerId);
                                                    LogHelper.e("---实时取出的证书-->>", EncrptCert + "....");
                                                    if (resultDASD == 0) {
                                                        netResult.getSuccessResult(result);
                                                    } else {
                                                        result.setResultDesc("系统异常");
                                                        result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                                        netResult.getFailResult(result);
                                                        recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
                                                                "1","",inParams ,new String(resultVo.getDecData()),"系统异常");
                                                    }
                                                }
                                            } else {
                                                if (alg == 206) {
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            LogHelper.e("---返回的证书-->>", SignCert + "...");
                                                            LogHelper.e("---加密证书结果-->>", EncrptCert + "....");
                                                            LogHelper.e("---加密密钥结果-->>", EncrptKey + "....");
                                                            LogHelper.e("---ALg-->>", Alg + "....");
                                                            LogHelper.e("---加密密钥结构体类型-->>", EncKeyType + "....");
                                                            int resultIntegelImport = sdkImpl.importCertInfo(Variables.appId, flag, mod, new byte[16], Variables.CipherEquipmentID, containerId,
                                                                    pin, SignCert, EncrptCert, EncrptKey, alg, EncKeyType, PfxCertPin);
                                                            LogHelper.e("b", "" + resultIntegelImport);
                                                            String signCert_sm1 = sdkImpl.getCert(Variables.appId, 0, containerId);
                                                            LogHelper.e("---实时取出的证书signCert_sm1-->>", signCert_sm1 + "....");
                                                            Message message = Message.obtain();

                                                            if (resultIntegelImport == 0) {
                                                                message.what = 6000;
                                                            } else {
                                                                message.what = 6001;
                                                            }
                                                            handler.sendMessage(message);
                                                        }
                                                    }).start();

                                                } else {
                                                    int resultIntegel = 0;
                                                    LogHelper.e("导入入参Variables.appId", Variables.appId + "--");
                                                    LogHelper.e("导入入参flag", flag + "--");
                                                    LogHelper.e("导入入参Variables.CipherEquipmentID", Variables.CipherEquipmentID + "--");
                                                    LogHelper.e("导入入参containerId", containerId + "--");
                                                    LogHelper.e("导入入参pin", "******" + "--");
                                                    LogHelper.e("导入入参SignCert", SignCert + "--");
                                                    LogHelper.e("导入入参EncrptCert", EncrptCert + "--");
                                                    LogHelper.e("导入入参EncrptKey", EncrptKey + "--");
                                                    LogHelper.e("导入入参alg", alg + "--");
                                                    LogHelper.e("导入入参EncKeyType", EncKeyType + "--");
                                                    LogHelper.e("导入入参PfxCertPin", "******" + "--");
                                                    resultIntegel = sdkImpl.importCertInfo(Variables.appId, flag, mod, new byte[16], Variables.CipherEquipmentID, containerId,
                                                            pin, SignCert, EncrptCert, EncrptKey, alg, EncKeyType, PfxCertPin);
                                                    LogHelper.e("结果b", resultIntegel + "");
                                                    String signCert = sdkImpl.getCert(Variables.appId, 0, containerId);
                                                    LogHelper.e("---实时取出的证书-10->>", signCert + "....");
                                                    EncrptCert = sdkImpl.getCert(Variables.appId, 1, containerId);
                                                    LogHelper.e("---实时取出的证书-20->>", EncrptCert + "....");
                                                    LogHelper.e("---实时取出的证书-20->>","流程名字"+Variables.processName);
                                                    final Message message = Message.obtain();
                                                    if (resultIntegel == 0) {
                                                        message.what = 6000;
                                                    } else {
                                                        message.what = 6001;
                                                    }
                                                    handler.sendMessage(message);
                                                }
                                            }
                                        } else {
                                            certID = applyCertResult.getCertId();
                                            String applyNum = applyCertResult.getApplyNum();
                                            String encPubKey = applyCertResult.getEncPubKey();
                                            String encPriKey = applyCertResult.getEncPriKey();
                                            LogHelper.e("applyNum", applyNum+"");
                                            LogHelper.e("-----平台账号---1---->>", securePreOperate.getPlatCode(businessUserID + "platFormId"));
                                            securePreOperate.setApplyNum(businessUserID + "ApplyNum", applyNum);
                                            String applyNumStr = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
                                            LogHelper.e("-----平台账号---2---->>", securePreOperate.getPlatCode(businessUserID + "platFormId"));
                                            LogHelper.e("非实时applyNum", applyNumStr+"");
                                            if (applyNumStr.isEmpty()) {
                                                result.setResultDesc("系统异常");
                                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                                netResult.getFailResult(result);
                                            } else {
                                                int algorithm = 0;
                                                if ("01".equals(csralgorithm)) {
                                                    algorithm = 101;
                                                } else if ("02".equals(csralgorithm)) {
                                                    algorithm = 103;
                                                }
                                                LogHelper.e("-------调用so库保存无证书秘钥--appID-->>", Variables.appId);
                                                LogHelper.e("-------调用so库保存无证书秘钥--algorithm-->>", algorithm + "");
                                                LogHelper.e("-------调用so库保存无证书秘钥--CipherEquipmentID-->>", Variables.CipherEquipmentID);
                                                LogHelper.e("-------调用so库保存无证书秘钥--containerID-->>", businessUserID);
                                                LogHelper.e("-------调用so库保存无证书秘钥--pin-->>", "******");
                                                LogHelper.e("-------调用so库保存无证书秘钥--encryptKey-->>", encPubKey);
                                                LogHelper.e("-------调用so库保存无证书秘钥--encryptPrivateKey-->>", encPriKey);
                                                int resultEnc = sdkImpl.saveEnckeyInfo(Variables.appId, algorithm, Variables.CipherEquipmentID, businessUserID, pin, encPubKey, encPriKey);
                                                LogHelper.e("-------调用so库保存无证书秘钥--返回结果码-->>", resultEnc + "");
                                                if (resultEnc == 0) {
                                                    result.setResultDesc("证书受理流水号:" + applyNumStr);
                                                    result.setResultCode("1");

                                                    netResult.getSuccessResult(result);
                                                } else {
                                                    result.setResultDesc("系统异常");
                                                    result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                                    netResult.getFailResult(result);
                                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
                                                            "1","",inParams ,new String(resultVo.getDecData()),"系统异常");
                                                }
                                            }
                                        }
                                    } else {
                                        result.setResultDesc("系统异常（验签失败）");
                                        result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                        netResult.getFailResult(result);
                                        recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
                                                "1","",inParams ,new String(resultVo.getDecData()),"验签失败");
                                    }
                                } else if ("2004".equals(resultCode)) {
                                    result.setResultDesc("用户状态异常(申请证书)");
                                    result.setResultCode("-4");
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
                                            "1","",inParams ,new String(resultVo.getDecData()),"用户 状态异常（申请证书）");
                                } else if ("1015".equals(resultCode)) {
                                    result.setResultDesc("系统异常（安全服务不可用）");
                                    result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
                                            "1","",inParams ,new String(resultVo.getDecData()),"系统异常（安全服务不可用）");
                                } else if ("7777".equals(resultCode)) {
                                    result.setResultCode("-24");
                                    result.setResultDesc("系统内部网络异常");
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
                                            "1","",returnBase64Json.toString() ,responseString,"系统内部网络异常");
                                }else {

                                    result.setResultDesc("系统异常(申请证书)");
                                    result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
                                            "1","",inParams ,new String(resultVo.getDecData()),"系统异常（申请证书）");
                                }

                            } else {
                                LogHelper.e("------返回结果解密出错-----", "-4");
                                result.setResultDesc("系统异常(申请证书)");
                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
                                        "1","",inParams ,new String(resultVo.getDecData()),"系统异常（申请证书）");
                            }
                        }
                    });
        } else {
            if (-3 == resultGenerateKeyPair.getResultCode()) {
                result.setResultDesc("系统异常(申请证书)");
                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                netResult.getFailResult(result);
                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
                        "1","","","","系统异常（申请证书）");
            } else {
                result.setResultDesc("系统异常(申请证书)");
                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                netResult.getFailResult(result);
                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,
                        "1","","","","系统异常（申请证书）");
            }
        }
    }

    /**
     * 安全策略信息同步
     *
     * @param cipherEquipmentID : 设备唯一标识
     * @param handlerNetResult : 网络请求回调
     */
    @Override
    public void securityPolicySyn(String cipherEquipmentID, final NetResult handlerNetResult) {
        JsonObject inputJosnob = new JsonObject();
        if (cipherEquipmentID != null && !cipherEquipmentID.equals("")) {
            inputJosnob.addProperty("CipherEquipmentID", cipherEquipmentID);
        }
        String Phonmodels = "";
        String SerialNumber = "";
        String Manufacturers = "";
        String Osversion = "";
        try {
            SystemInfoUtil info = new SystemInfoUtil(context);
            Phonmodels = info.PhonModels();
            Osversion = info.AndroidVersion();
            Manufacturers = info.Manufactures();
            SerialNumber = info.getIMEI();
        } catch (Exception e) {
            LogHelper.e("---信息同步接口--获取系统信息出错-->>", "--" + e.toString());
        }
        inputJosnob.addProperty("SerialNumber", SerialNumber);
        inputJosnob.addProperty("Manufacturers", Manufacturers);
        inputJosnob.addProperty("Phonmodels", Phonmodels);
        inputJosnob.addProperty("Osversion", Osversion);
        inputJosnob.addProperty("BusinessCode", Variables.BusinessCode);
        LogHelper.e("---信息同步接口--入参-->>", "---" + inputJosnob.toString());
        InParamForRecordLog = inputJosnob.toString();
        OkHttpUtils.post().url(ConstantPartOfURL.base_url + "/services/securityPolicySyn.action").addParams("inputJson", new String(Base64.encode(inputJosnob.toString().getBytes(), Base64.NO_WRAP))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                result.setResultDesc("系统异常(网络超时)");
                handlerNetResult.getFailResult(result);
                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, "", "系统异常(网络超时)");
            }

            @Override
            public void onResponse(String response, int id) {
                LogHelper.e("--结果-->", response);
                byte[] decoded = null;
                try {
                    decoded = Base64.decode(response, Base64.DEFAULT);
                } catch (Exception e1) {
                    result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                    result.setResultDesc("系统异常(json异常)");
                    handlerNetResult.getFailResult(result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, response, "系统异常(json异常)");
                    return;
                }
                LogHelper.e(
                        "---信息同步回参-->>",
                        new String(decoded) + "-->");
                OutParamForRecordLog = new String(decoded);
                result = new Gson().fromJson(new String(decoded), NetResultVo.class);
                String resultCode = result.getResultCode();
                String resultDesc = result.getResultDesc();
                if ("0000".equals(resultCode)) {
                    result.setResultCode(ErrorCodeConstants.SUCCESS);
                    result.setResultDesc(resultDesc);
                    handlerNetResult.getSuccessResult(result);
                } else if ("1001".equals(resultCode)) {
                    result.setResultCode(ErrorCodeConstants.PARAM_ERROR);// 参数异常
                    result.setResultDesc("参数异常");
                    handlerNetResult.getFailResult(result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "参数异常");
                    return;
                } else if ("4001".equals(resultCode)) {
                    result.setResultCode("-4");//系统异常
                    result.setResultDesc(resultDesc);
                    handlerNetResult.getFailResult(result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "信息同步接口结果描述：" + resultDesc);
                } else if ("4002".equals(resultCode)) {
                    result.setResultCode("2");
                    result.setResultDesc(resultDesc);
                    handlerNetResult.getFailResult(result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "信息同步接口结果描述：" + resultDesc);
                } else if ("4003".equals(resultCode)) {
                    result.setResultCode("5");
                    result.setResultDesc(resultDesc);
                    handlerNetResult.getFailResult(result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "信息同步接口结果描述：" + resultDesc);
                } else if ("4004".equals(resultCode)) {
                    result.setResultCode("3");
                    result.setResultDesc(resultDesc);
                    handlerNetResult.getFailResult(result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "信息同步接口结果描述：" + resultDesc);
                } else if ("4005".equals(resultCode)) {
                    // 清除保存的平台编码
                    securePreOperate.setPlatCode(
                            Variables.businessUserID + "platFormId",
                            "");
                    result.setResultCode("4");
                    result.setResultDesc(resultDesc);
                    handlerNetResult.getFailResult(result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "信息同步接口结果描述：" + resultDesc);
                } else if ("4006".equals(resultCode)) {
                    result.setResultCode("5");
                    result.setResultDesc(resultDesc);
                    handlerNetResult.getFailResult(result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "信息同步接口结果描述：" + resultDesc);
                } else {
                    result.setResultCode("-4");
                    result.setResultDesc("信息同步接口调用异常(" + resultDesc + ")");
                    handlerNetResult.getFailResult(result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "信息同步接口调用异常(" + resultDesc + ")");
                }
            }
        });
    }

    /**
     * 接口名：anaSM1DigEnv 接口功能：将客户端的SM1数字信封进行解析,并返回数据给客户端
     *
     * @param dkey           对称密钥
     * @param alg            算法
     * @param prukey         公钥
     * @param cipherData     密文
     * @param handlerNetResult 网络回调
     */
    @Override
    public void anaSM1DigEnv(String dkey, int alg, String prukey,
                             String cipherData, final NetResult handlerNetResult) {
        JsonObject inputJosnob = new JsonObject();
        inputJosnob.addProperty("SymKey", dkey);

        if (alg == 0) {
            if (AlgPattern != null && !"".equals(AlgPattern)) {
                AlgPattern = AlgPattern.replace("_", "/");
            } else {
                AlgPattern = "ECB/PKCS5Padding";
            }
        } else if (alg == 111) {
            AlgPattern = "ECB/PKCS5Padding";
        } else if (alg == 1110) {
            AlgPattern = "ECB/NOPADDING";
        } else if (alg == 114) {
            AlgPattern = "CBC/PKCS5Padding";
        } else if (alg == 1140) {
            AlgPattern = "CBC/NOPADDING";
        } else if (alg == 112) {
            AlgPattern = "CFB/PKCS5Padding";
        } else if (alg == 1120) {
            AlgPattern = "CFB/NOPADDING";
        } else if (alg == 113) {
            AlgPattern = "OFB/PKCS5Padding";
        } else if (alg == 1130) {
            AlgPattern = "OFB/NOPADDING";
        }
        inputJosnob.addProperty("AlgPattern", AlgPattern);
        inputJosnob.addProperty("PublicKey", prukey);
        inputJosnob.addProperty("Ciphertext", cipherData);
        LogHelper.e("---解析sm1数字信封--入参-->>", dkey + "--" + alg + "--" + prukey + "--"
                + cipherData);
        InParamForRecordLog = inputJosnob.toString();
        OkHttpUtils.post().url(ConstantPartOfURL.base_url + "/services/anaSM1DigEnv.action").addParams("inputJson", new String(Base64.encode(inputJosnob.toString().getBytes(), Base64.NO_WRAP))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                result.setResultDesc("系统异常(网络超时)");
                handlerNetResult.getFailResult(result);
                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, "", "系统异常(网络超时)");
            }

            @Override
            public void onResponse(String response, int id) {
                LogHelper.e("--结果-->", response);
                byte[] decoded = null;
                try {
                    decoded = Base64.decode(response, Base64.DEFAULT);
                } catch (Exception e1) {
                    result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                    result.setResultDesc("系统异常(json异常)");
                    handlerNetResult.getFailResult(result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, response, "系统异常(json异常)");
                    return;
                }
                LogHelper.e(
                        "---解析SM1数字信封回参-->>",
                        new String(decoded) + "-->");
                OutParamForRecordLog = new String(decoded);
                result = new Gson().fromJson(new String(decoded), NetResultVo.class);
                String resultCode = result.getResultCode();
                String resultDesc = result.getResultDesc();
                if ("0000".equals(resultCode)) {
                    result.setResultCode(ErrorCodeConstants.SUCCESS);
                    result.setResultDesc(resultDesc);
                    result.setCipherText(result.getCipherText());
                    handlerNetResult.getSuccessResult(result);
                } else if ("1001".equals(resultCode)) {
                    result.setResultCode(ErrorCodeConstants.PARAM_ERROR);// 参数异常
                    result.setResultDesc("参数异常");
                    handlerNetResult.getFailResult(result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "参数异常");
                } else {
                    result.setResultCode("-4");
                    result.setResultDesc("解析SM1数字信封接口调用异常(" + resultDesc + ")");
                    handlerNetResult.getFailResult(result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "解析SM1数字信封接口调用异常(" + resultDesc + ")");
                }
            }
        });
    }

    @Override
    public void eraseResultAsy(String CipherEquipmentID, final NetResult handlerNetResult) {
        JsonObject josnob = new JsonObject();
        josnob.addProperty("CipherEquipmentID", CipherEquipmentID);

        LogHelper.e(
                "--擦除结果同步--CipherEquipmentID",
                CipherEquipmentID);
        InParamForRecordLog=josnob.toString();
        OkHttpUtils.post().url(ConstantPartOfURL.base_url + "/services/eraseResultSyn.action").addParams("inputJson", new String(Base64.encode(josnob.toString().getBytes(), Base64.NO_WRAP))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogHelper.e(
                        "------擦除结果同步接口调用异常--->>",
                        e.toString());
                result.setResultCode("-4");
                result.setResultDesc("擦除结果同步调用异常");
                handlerNetResult.getFailResult(result);
            }


            @Override
            public void onResponse(String response, int id) {
                LogHelper.e(
                        "------擦除结果同步接口调用结果--->>",
                        response);
                result.setResultCode(ErrorCodeConstants.SUCCESS);
                result.setResultDesc("擦除结果同步调用成功" + response);
                handlerNetResult.getSuccessResult(result);
            }
        });
    }

    /**
     * 初始化SDK本地
     */
    @Override
    public void initSDKLocalForDT(final NetResult netResult) {
        handlerNetResult = netResult;
        sdkImpl = ServiceFactoryImpl.getInstance().getSecuritySDKService(ConstantPartOfURL.sdk_switch);
        if (Variables.CipherEquipmentID != null && !Variables.CipherEquipmentID.equals("") && !"null".equals(Variables.CipherEquipmentID)) {
            result.setResultCode(ErrorCodeConstants.SUCCESS);
            result.setResultDesc("初始化成功");
            handlerNetResult.getSuccessResult(result);
        } else {
            ResultVo result1 = sdkImpl.initSDKLocal(Variables.appId,
                        Variables.sim, Variables.serviceUrl + "/scsinc/services/scs.action",
                    6000);
            LogHelper.d(
                        "-----大唐初始化---->>",
                        "----------安全服务初始化结果--------->>"
                                + result1.getResultCode());
            if (result1.getResultCode() == 0) {
                result.setResultCode(ErrorCodeConstants.SUCCESS);
                result.setResultDesc("初始化成功");
                soVersion = result1.getSoVersion();

                Variables.CipherEquipmentID = result.getContainerId();
                handlerNetResult.getSuccessResult(result);
            } else if (result1.getResultCode() == -24) {
                result.setResultCode("-4");
                result.setResultDesc("系统初始化异常");
                handlerNetResult.getFailResult(result);
            } else {
                result.setResultCode("-4");
                result.setResultDesc("系统初始化异常");
                handlerNetResult.getFailResult(result);
            }
        }
    }

    /**
     * 网络请求接口实现类
     * 
     */
	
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
				result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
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
								result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                result.setResultDesc("系统异常");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "回参验签失败");
							}

						} else if ("1001".equals(resultcode)) {
							result.setResultCode(ErrorCodeConstants.PARAM_ERROR);
							result.setResultDesc("请求参数异常");
							netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "回参验签失败");
						} else if("1015".equals(resultcode)){ //安全服务不可用
							 result.setResultDesc("系统异常(安全服务不可用)");
		                     result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
		                     netResult.getFailResult(result);
		                     Toast.makeText(context, "安全服务不可用！", Toast.LENGTH_SHORT).show();
		                     recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), OutParamForRecordLog, "系统异常(安全服务不可用)");
		                }else if ("2001".equals(resultcode)) {
                            result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                            result.setResultDesc("系统异常(用户不存在)");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), OutParamForRecordLog, "大唐-初始化（用户不存在）");
                        }else if ("2003".equals(resultcode)) {
                            result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                            result.setResultDesc("系统异常(平台账号不存在)");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), OutParamForRecordLog, "大唐-初始化（平台账号不存在）");
                        }else if ("2004".equals(resultcode)) {
                            result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                            result.setResultDesc("系统异常(用户状态异常)");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), OutParamForRecordLog, "大唐-初始化（用户状态异常）");
                        }else if ("2005".equals(resultcode)) {
                            result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                            result.setResultDesc("系统异常(平台账号状态异常)");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), OutParamForRecordLog, "大唐-初始化（平台账号状态异常）");
                        }else if ("2006".equals(resultcode)) {
                            result.setResultDesc("系统异常(业务不存在)");
                            result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), OutParamForRecordLog, "大唐-初始化(业务不存在)");
                        }else if ("2007".equals(resultcode)) {
                            result.setResultDesc("系统异常(业务状态异常)");
                            result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), OutParamForRecordLog, "大唐-初始化(业务状态异常)");
                        }else if ("2008".equals(resultcode)) {
                            result.setResultDesc("系统异常(用户在黑名单中)");
                            result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), OutParamForRecordLog, "大唐-初始化(用户在黑名单中)");
                        }else if ("2009".equals(resultcode)) {
                            result.setResultDesc("系统异常(业务客户端不存在)");
                            result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), OutParamForRecordLog, "大唐-初始化(业务客户端不存在)");
                        }else if ("2010".equals(resultcode)) {
                            result.setResultDesc("系统异常(业务客户端状态异常)");
                            result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), OutParamForRecordLog, "大唐-初始化(业务客户端状态异常)");
                        }else if ("2014".equals(resultcode)) {
                            result.setResultDesc("系统异常(客户端版本信息不存在)");
                            result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", jsonObject.toString(), OutParamForRecordLog, "大唐-初始化(客户端版本信息不存在)");
                        }else if ("2015".equals(resultcode)) {
                            result.setResultDesc("系统异常(客户端状态异常)");
                            result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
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
							result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);							
                            result.setResultDesc("系统异常(初始化)");
                            netResult.getFailResult(result);
							recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",
									jsonObject.toString(), mesage, "大唐-系统异常(初始化" + resultDesc + ")");
						}
					} else {
						LogHelper.e("------返回结果解密出错-----", "-4");
						result = new NetResultVo();
						result.setResultDesc("系统异常(初始化)");
						result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, new String(res.getDecData()), "大唐-系统异常（初始化）");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = new NetResultVo();
			result.setResultDesc("系统异常(初始化)");
			result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
			netResult.getFailResult(result);
			recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, "大唐-初始化(catch异常)", "大唐-初始化(catch异常)");
		}
	}

    /**
     * 实现类
     */
    @Override
                       public void applyCertForDT(final User user, final String businessCode, final String businessUserID,
                    		   final String platformId, String pubKeyType, final String algType, final String pin, String applyType, String caCode, NetResult handlerNetResult){
                            ExternalITFServiceNormalImpl.handlerNetResult = handlerNetResult;
                    final   String userOrg = user.getUserOrg();//机构
                    final   String countryName = user.getCountryName();
                    final   String email = user.getEmail();
                    final   String unitName = user.getUnitName();//部门
                    final	String province = user.getProvince();//省份
                    final	String city = user.getCity();//城市
                    final	String cardType = user.getCardType();//证件类型
                    final	String cardNum = user.getCardNum();//证件号码
                    final	String mobilePhone = user.getMobilePhone();//手机号
                    final	String userName =  user.getUserName();//用户名
                    final	String gender = user.getGender();//性别
                    final	String postalCode = user.getPostalCode();//邮编
                    final	String address = user.getAddress();//地址
                            
                        int keyAlg = 0;
                        if("01".equals(algType)){
                            keyAlg = 101;
                        }else if("02".equals(algType)){
                            keyAlg = 103;
                        }
                        LogHelper.e("算法标识",keyAlg+"");
                        LogHelper.e("PubKeyType",pubKeyType);
                        ResultVo resultVo;

                        //生成密钥对
                        if ("cert_gb".equals(pubKeyType)){
                        	LogHelper.e("国钥","");
                            //国密
                        	LogHelper.e("------sdkImpl---","00"+sdkImpl);
                        	LogHelper.e("------sdkImpl---","00"+keyAlg);
                        	LogHelper.e("------sdkImpl---","00"+"****");
                        	LogHelper.e("------sdkImpl---","00"+Variables.CipherEquipmentID);
                        	LogHelper.e("------sdkImpl---","00"+businessUserID);
                            resultVo = sdkImpl.generateKeyPair(Variables.appId, keyAlg, pin,Variables.CipherEquipmentID, "");
                        }else if("cert_p10".equals(pubKeyType)){
                        	LogHelper.e("p10","");
                            String subject = "";
                            //国家名
                            if(!"".equals(countryName)&&countryName!=null){
                                subject+="countryName,"+countryName+";";
                            }else{
                                subject+="countryName,"+"CN"+";";
                            }
                            //省份
                            if(!"".equals(province)&&province!=null){
                                subject+="stateOrProvinceName,"+province+";";
                            }
                            //城市
                            if(!"".equals(city)&&city!=null){
                                subject+="localityName,"+city+";";
                            }
                            //公司名
                            if(!"".equals(userOrg)&&userOrg!=null){
                                subject+="organizationName,"+userOrg+";";
                            }
                            //部门名
                            if(!"".equals(unitName)&&unitName!=null){
                                subject+="organizationalUnitName,"+unitName+";";
                            }

                            subject +="commonName,"+ URLDecoder.decode(userName);

                            LogHelper.e("subject",subject);
                            //p10密钥生成
                            resultVo = sdkImpl.generateCSR(Variables.appId, keyAlg, pin, "",subject, 1);
                        }else{
                            //裸公钥
                        	LogHelper.e("裸公钥","111111");
                        	LogHelper.e("裸公钥入参1","----"+Variables.appId);
                        	LogHelper.e("裸公钥入参2","----"+keyAlg);
                        	LogHelper.e("裸公钥入参3","----"+"****");
                        	LogHelper.e("裸公钥入参4","----"+pubKeyType);
                        	LogHelper.e("裸公钥入参5","----"+Variables.CipherEquipmentID);
                        	LogHelper.e("裸公钥入参6","----"+businessUserID);
                            resultVo = sdkImpl.generateKeyPair_non(Variables.appId, keyAlg, pin,pubKeyType, Variables.CipherEquipmentID, "");
                        }
                        LogHelper.e("resultVo",resultVo.getResultCode()+"");
                        LogHelper.e("resultVo",resultVo.getPublicKey()+"");
                        if(resultVo.getResultCode() == 0){

                            //成功
                            containerId = resultVo.getContainerId();
                            String publicKey = "";
                            if("cert_p10".equals(pubKeyType)){
                                publicKey = resultVo.getCsr();
                                LogHelper.e("------------河南  publicKey---》",publicKey);
                            }else{
                                publicKey = resultVo.getPublicKey();
                              //浙江、安徽、新疆CA需要重新拼装公钥
                                LogHelper.e("------------Variables.CAFlag---》",Variables.CAFlag+"----");
                        		if(Variables.CAFlag.equals("ZJCA00")||Variables.CAFlag.equals("AHCA00")||Variables.CAFlag.equals("XJCA00")){
                        			       //32字节需要补零
                        			        byte[] data1=new byte[36];
                        			        int i=publicKey.length();
                        			        data1[0]=0x00;
                        			        data1[1]=0x01;
                        			        for(int i1=0;i1<34;i1++){
                        			        	data1[i1+2]=0x00;
                        			        }
                        			        LogHelper.e("------------浙江 安徽  publicKeyZJ---》",publicKey+"");
                        			        LogHelper.e("------------浙江 安徽  publicKeyZJ.length---》",publicKey.length()+"");
                        			        LogHelper.e("------------浙江 安徽  data.length---》",data1.length+"");
                      			        byte[] pubbyte_1 = Base64.decode(publicKey, Base64.NO_CLOSE); 
                      			        byte[] pub1 = new byte[32]; 
                      			        System.arraycopy(pubbyte_1, 0, pub1, 0, 32);
                      			        byte[] data2=Util.byteMerger(data1,pub1);//数据复制
                      			        LogHelper.e("------------浙江 安徽  pub1.length---》",pub1.length+"");
                      			        LogHelper.e("------------浙江 安徽  data1.length---》",pubbyte_1.length+"");
                      			        LogHelper.e("------------浙江 安徽  data2.length---》",data2.length+"");
                      			        byte []data3=new byte[32];
                      			        for(int i2=0;i2<32;i2++){
                      	                    data3[i2] = 0x00;
                      	                }
                        			        byte []data4=Util.byteMerger(data2, data3);
                        			        byte []pub2= new byte[32];
                        			        System.arraycopy(pubbyte_1, 32, pub2, 0, 32);
                        			        byte []data6=Util.byteMerger(data4, pub2);//数据复制
                        			        LogHelper.e("------------浙江 安徽  data3.length---》",data3.length+"");
                        			        LogHelper.e("------------浙江 安徽  data4.length---》",data4.length+"");
                        			        LogHelper.e("------------浙江 安徽  pub2.length---》",pub2.length+"");
                        			        LogHelper.e("------------浙江 安徽  data6.length---》",data6.length+"");
                        	
                		        			publicKey = new String(Base64.encode(data6, Base64.NO_CLOSE));
                	        				LogHelper.e("****publicKey******",publicKey+"");
                	        			}
                            }



                            LogHelper.e("------------用户名---》",businessUserID);

                            String key = EncryptionUtil.getAutoCreateAESKey();
                            String cipherText = businessCode + URLEncoder.encode(cardNum) + cardType;


                            if(!"".equals(city) && city != null){
                                cipherText+= URLEncoder.encode(city)+businessUserID+securePreOperate.getPlatCode(businessUserID+"platFormId");
                            }else{
                                cipherText+= resultVo.getContainerId()+platformId;
                            }

                            //省份
                            if(!"".equals(province) && province != null){
                                cipherText+= URLEncoder.encode(province);
                            }

                            //公钥
                            cipherText+=publicKey;

                            if(email != null && !"".equals(email)){
                                cipherText += email;
                            }

                            if(mobilePhone != null && !"".equals(mobilePhone)){
                                cipherText += mobilePhone;
                            }

                            try {
                                cipherText += URLEncoder.encode(userName,"UTF-8");//姓名
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            if(!"".equals(unitName)&&unitName!=null){
                            	LogHelper.e("------------进入---》",unitName+".....");
                            	LogHelper.e("------------进入---》","1111");
                                cipherText += URLEncoder.encode(unitName);
                            }else{
                                cipherText += "";
                            }

                            if(!"".equals(userOrg)&&userOrg!=null){
                            	LogHelper.e("------------进入---》","2222");
                                cipherText += URLEncoder.encode(userOrg);
                            }else{
                                cipherText += "";
                            }

                            if(!"".equals(gender)&&gender!=null){
                                cipherText += gender;
                            }else{
                                cipherText += "";
                            }

                            if("cert_p10".equals(pubKeyType)){
                                if(!"".equals(postalCode)&&postalCode!=null){
                                    cipherText += postalCode;
                                }else{
                                    cipherText += "";
                                }
                                if(!"".equals(address)&&address!=null){
                                    cipherText += URLEncoder.encode(address);
                                }else{
                                    cipherText += "";
                                }
                                if(!"".equals(countryName)&&countryName!=null){
                                    cipherText += URLEncoder.encode(countryName);
                                }else{
                                    cipherText += "CN";
                                }
                            }else{
                                if(!"".equals(countryName)&&countryName!=null){
                                    cipherText += URLEncoder.encode(countryName);
                                }else{
                                    cipherText += "CN";
                                }
                                if(!"".equals(postalCode)&&postalCode!=null){
                                    cipherText += postalCode;
                                }else{
                                    cipherText += "";
                                }
                                if(!"".equals(address)&&address!=null){
                                    cipherText += URLEncoder.encode(address);
                                }else{
                                    cipherText += "";
                                }
                            }

                            cipherText += businessUserID;

                            if (user.getExtend1()!=null && !"".equals(user.getExtend1())){
                                cipherText+=user.getExtend1();
                            }

                            if (user.getExtend2()!=null && !"".equals(user.getExtend2())){
                                cipherText += user.getExtend2();
                            }

                            if (user.getExtend3()!=null && !"".equals(user.getExtend3())){
                                cipherText += user.getExtend3();
                            }

                            if (user.getExtend4()!=null && !"".equals(user.getExtend4())){
                                cipherText += user.getExtend4();
                            }

                            if (user.getExtend5()!=null && !"".equals(user.getExtend5())){
                                cipherText += user.getExtend5();
                            }

                            cipherText += key;

                            LogHelper.e("-----原文----------->>", cipherText);

                            String Signature = sdkImpl.signatureByDev(cipherText);
                            LogHelper.e("-----签名值----------->>", Signature);
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("BusinessCode", businessCode);
                            jsonObject.addProperty("CertificateNum", URLEncoder.encode(cardNum));//证件号
                            jsonObject.addProperty("CertificateType", cardType);//证件类型
                            //可传 市区
                            if (city!=null && !city.trim().equals("")) {
                                jsonObject.addProperty("City", URLEncoder.encode(city));
                            }
                            //容器ID
                            jsonObject.addProperty("ContainerId", resultVo.getContainerId());
                            //平台号
                            jsonObject.addProperty("PlatformId", platformId);
                            //省
                            if (province!=null && !province.trim().equals("")) {
                                jsonObject.addProperty("Province", URLEncoder.encode(province));
                            }
                            
                            //P10请求
                            if("cert_p10".equals(pubKeyType)){
                                jsonObject.addProperty("P10", publicKey);//p10请求
                            }else{
                                jsonObject.addProperty("PublicKey", publicKey);//公钥
                            }
                            //用户邮箱
                            if (email != null && !"".equals(email)) {
                                jsonObject.addProperty("UserEmail", email);
                            }
                            //用户手机号码
                            if (mobilePhone != null && !"".equals(mobilePhone)) {
                                jsonObject.addProperty("UserMobile", mobilePhone);
                            }
                            //用户名
                            jsonObject.addProperty("UserName", URLEncoder.encode(userName));
                            if (!"".equals(unitName)&&unitName !=null) {
                                //单位/部门
                                jsonObject.addProperty("Unit", URLEncoder.encode(unitName));
                            }
                            if (!"".equals(userOrg)&&userOrg !=null) {
                                //机构
                                jsonObject.addProperty("Org", URLEncoder.encode(userOrg));
                            }
                            //性别
                            if (!"".equals(gender)&&gender !=null) {
                                jsonObject.addProperty("Gender", gender);
                            }

                            if("cert_p10".equals(pubKeyType)){
                                //邮编
                                if (!"".equals(postalCode)&&postalCode !=null) {
                                    jsonObject.addProperty("Zip", postalCode);
                                }
                                //地址
                                if (!"".equals(address)&&address !=null) {
                                    jsonObject.addProperty("Adress", URLEncoder.encode(address));
                                }
                                //国籍
                                if (!"".equals(countryName)&&countryName != null) {
                                    //国际化/国籍
                                    jsonObject.addProperty("CountryName", countryName);
                                }else{
                                    //国际化/国籍
                                    jsonObject.addProperty("CountryName", "CN");
                                }
                            }else{
                                //国籍
                                if (!"".equals(countryName)&&countryName != null) {
                                    //国际化/国籍
                                    jsonObject.addProperty("CountryName", countryName);
                                }else{
                                    //国际化/国籍
                                    jsonObject.addProperty("CountryName", "CN");
                                }
                                //邮编
                                if (!"".equals(postalCode)&&postalCode !=null) {
                                    jsonObject.addProperty("Zip", postalCode);
                                }
                                //地址
                                if (!"".equals(address)&&address !=null) {
                                    jsonObject.addProperty("Adress", URLEncoder.encode(address));
                                }
                            }
                            //用户编码
                            jsonObject.addProperty("BusiUserCode", businessUserID);
                            //扩展字段1
                            if (user.getExtend1()!=null && !"".equals(user.getExtend1())){
                                jsonObject.addProperty("Extend1",user.getExtend1());
                            }
                            //扩展字段2
                            if (user.getExtend2()!=null && !"".equals(user.getExtend2())){
                                jsonObject.addProperty("Extend2",user.getExtend2());
                            }
                            //扩展字段3
                            if (user.getExtend3()!=null && !"".equals(user.getExtend3())){
                                jsonObject.addProperty("Extend3",user.getExtend3());
                            }
                            //扩展字段4
                            if (user.getExtend4()!=null && !"".equals(user.getExtend4())){
                                jsonObject.addProperty("Extend4",user.getExtend4());
                            }
                            //扩展字段5
                            if (user.getExtend5()!=null && !"".equals(user.getExtend5())){
                                jsonObject.addProperty("Extend5",user.getExtend5());
                            }
                            //sm4密钥
                            jsonObject.addProperty("Sm4Key", key);
                            //签名值
                            jsonObject.addProperty("Signature", Signature);

                            LogHelper.e("-----签名值-->>",Signature);
                            LogHelper.e("-----证件类型-->>",cardType);
                            LogHelper.e("-----用户名-->>",userName);
                            LogHelper.e("-----公钥-->>",publicKey);
                            LogHelper.e("-----业务编码-->>",Variables.BusinessCode+"");
                            LogHelper.e("-----证件号码-->>",cardNum+"");



                            String inputJson = sdkImpl.encrypt(jsonObject.toString());

                            LogHelper.e("------请求json--->>>",jsonObject.toString());

                            if("cert_p10".equals(pubKeyType)){
                                if("1001".equals(applyType)){
                                    //实时
                                    url = "/services/certP10Apply.action";
                                }else if ("1002".equals(applyType)) {
                                    //非实时
                                    url = "/services/certP10ApplyNonRealTime.action";
                                }
                            }else{
                                if("1001".equals(applyType)){
                                    //实时
                                    url = "/services/certApply.action";
                                }else if ("1002".equals(applyType)) {
                                    //非实时
                                    url = "/services/certApplyNonRealTime.action";
                                }
                            }
                            LogHelper.e("-----申请证书地址-->",ConstantPartOfURL.base_url + url);

                            InParamForRecordLog = jsonObject.toString();
                            
                            try {
                                Response response = OkHttpUtils
                                        .post()
                                        .url(ConstantPartOfURL.base_url + url)
                                        .addParams("inputJson", inputJson)
                                        .build()
                                        .execute();
                                if (response.isSuccessful()) {
                                    String responseBody = response.body().string();
                                    LogHelper.e("--结果-->", responseBody);
                                    byte[] decoded = Base64.decode(responseBody, Base64.DEFAULT);
                                    LogHelper.e("---申请证书结果-->>", new String(decoded) + "-->");
                                    //解密
                                    SymEncryptandDecrypt symEncryptandDecrypt = SymEncryptandDecrypt.getIntence(context);
                                    byte[] IV = new byte[16];
                                    byte[] keydata = key.getBytes();
                                    SymResultVo symResultVo = symEncryptandDecrypt.decrypt(businessUserID, businessCode, 202, 111, IV, keydata, decoded);
                                    LogHelper.e("-----解密结果-----", symResultVo.getResultCode() + "-----" + symResultVo.getDecData());
                                    if ("0".equals(symResultVo.getResultCode())) {
                                        LogHelper.e("--解密后的原文-->", new String(symResultVo.getDecData()));
                                        Gson gson = new Gson();

                                        ApplyCertResult applyCertResult = gson.fromJson(new String(symResultVo.getDecData()), ApplyCertResult.class);
                                        OutParamForRecordLog = new String(symResultVo.getDecData());
                                        String ResultCode1 = applyCertResult.getResultCode();
                                        String ResultDesc1 = applyCertResult.getResultDesc();

                                        if ("0000".equals(ResultCode1)) {

                                            //请求验签
                                            boolean isLegal = ResponseSignatureCheck.checkSignature(url, new String(symResultVo.getDecData()), context);

                                            if (isLegal) {
                                            	LogHelper.e("-----Flag-->>", applyType);
                                            	String UserId = applyCertResult.getUserId();
                                            	LogHelper.e("-----UserId-->>", UserId);

                                            	if ("1001".equals(applyType)) {
                                            
                                            		SignCert = applyCertResult.getSignCert();
                                            		LogHelper.e("---返回的证书-->>",SignCert+"...");
                                            		EncrptCert = applyCertResult.getEncrptCert();
                                            		EncrptKey = applyCertResult.getEncrptKey();
                                            		Alg = applyCertResult.getAlg();
                                            		PfxCertPin = applyCertResult.getPfxCertPin();
                                            		EncKeyType = applyCertResult.getEncKeyType();
                                            		certID = applyCertResult.getCertId();
                                            		result.setCertID(certID);
                                            		result.setSignCert(SignCert);
                                            		result.setEncCert(EncrptCert);
                                            		result.setPfxCertPin(PfxCertPin);
                                            		result.setResultDesc("申请证书成功");
                                            		result.setUserTag(UserId);
                                            		result.setResultCode(ErrorCodeConstants.SUCCESS);
                                            		result.setEquipmentID(applyCertResult.getEquipmentID());
                                            		result.setContainerId(containerId);
                                            		LogHelper.e("---PfxCertPin-->>","****"+"....");
                                            		LogHelper.e("---加密证书结果-->>",EncrptCert+"....");
                                            		LogHelper.e("---加密密钥结果-->>",EncrptKey+"....");
                                            		LogHelper.e("---ALg-->>",Alg+"....");
                                            		LogHelper.e("---加密密钥结构体类型-->>",EncKeyType+"....");
                                            	if ("01".equals(algType)) {
                                                    flag=101;
                                                }else if("02".equals(algType)){
                                                    flag=103;
                                                }

                                            	if ("alg_des".equals(Alg)){
                                            		alg=203;
                                            	}else  if ("alg_3des".equals(Alg)){
                                            		alg=204;
                                            	}else  if ("alg_aes".equals(Alg)) {
                                            		alg=201;
                                            	}else  if ("alg_sm1".equals(Alg)) {
                                            		alg=206;
                                            	}else  if ("alg_sm4".equals(Alg)) {
                                            		alg=202;
                                            	}
                                            	LogHelper.e("---alg-->>",alg+"....");
                                            	if("encKey_ide".equals(EncKeyType)){

                                                int infoResultCode;

                                            	if (caCode.equals("JXCA00")) {
                                                /**
                                                 * 对SDK接口ImportCertInfo_JX的方法调用
                                                 */
                                            		infoResultCode = sdkImpl.importCertInfo_JX(Variables.appId, flag, Variables.CipherEquipmentID, businessUserID, pin,
                                                        SignCert, EncrptCert, EncrptKey, alg);

                                            		LogHelper.e("jx",infoResultCode+"");
                                            		String signCert_jx=sdkImpl.getCert(Variables.appId, 0, containerId);
                                            		LogHelper.e("---实时取出的证书signCert_sm1-->>",signCert_jx+"....");
                                            		EncrptCert=sdkImpl.getCert(Variables.appId, 1, containerId);
                                            		LogHelper.e("---实时取出的证书-->>",EncrptCert+"...00.");
                                            		Message msg = Message.obtain();

                                            		if (infoResultCode == 0) {
                                            			//成功
                                            			handlerNetResult.getSuccessResult(result);
                                            		recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "",
                                                        InParamForRecordLog, OutParamForRecordLog, "示例客户-保存证书成功");
                                            		} else {
                                            			//失败
                                            			result.setResultDesc("系统异常");
                                            			result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                            			handlerNetResult.getFailResult(result);
                                            		recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",
                                                        InParamForRecordLog, OutParamForRecordLog, "示例客户-保存证书失败");
                                            		}
                                                    return;
                                                }else if (caCode.equals("GDCA00")) {
                                                //广东
                                                infoResultCode = sdkImpl.importCertInfo_GD(Variables.appId, flag, Variables.CipherEquipmentID, businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                LogHelper.e("gd",infoResultCode+"");
                                                String signCert_sm1=sdkImpl.getCert(Variables.appId, 0, containerId);
                                        		LogHelper.e("---实时取出的证书signCert_sm1-->>",signCert_sm1+"....");
                                            	Message msg = Message.obtain();

                                            	if (infoResultCode == 0) {
                                            	//成功
                                            		handlerNetResult.getSuccessResult(result);
                                            		recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "",
                                                            InParamForRecordLog, OutParamForRecordLog, "示例客户-保存证书成功");
                                            		} else {
                                            		//失败
                                            			result.setResultDesc("系统异常");
                                            			result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                            			handlerNetResult.getFailResult(result);
                                            			recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",
                                                        InParamForRecordLog, OutParamForRecordLog, "示例客户-保存证书失败");
                                            	 }
                                            	return;
                                                }else if (caCode.equals("SHAAN2")) {
                                                	//陕西：在子线程中导入，结果通过handler通知
                                                	new Thread(new Runnable() {

                                                		@Override
                                                		public void run() {
                                                			int result_shaanxi = sdkImpl.importCertInfo_SHAANX(Variables.appId, flag, Variables.CipherEquipmentID, businessUserID, pin,
                                                					SignCert, EncrptCert, EncrptKey, alg);
                                                		LogHelper.e("gd",result_shaanxi+"");
                                                		String signCert_sm1=sdkImpl.getCert(Variables.appId, 0, businessUserID);
                                                		LogHelper.e("---实时取出的证书signCert_sm1-->>",signCert_sm1+"....");
                                                		Message msg = Message.obtain();
                                                		if (result_shaanxi == 0) {
                                                			//成功
                                                			SignCert=signCert_sm1;
                                                			EncrptCert=sdkImpl.getCert(Variables.appId, 1, businessUserID);
                                                			msg.what = 1000;
                                                		} else {
                                                			//失败
                                                			msg.what = 1001;
                                                		}
                                                		handler.sendMessage(msg);
                                                		}

                                                	}).start();
                                                	return;
                                                }else if (caCode.equals("HEBEI1")||caCode.equals("XJCA00")) {
                                                	LogHelper.e("---进入河北ca导入-->>","....");
                                                	infoResultCode = sdkImpl.importCertInfo_HB(Variables.appId, flag, Variables.CipherEquipmentID, containerId, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                	String signCert_hb=sdkImpl.getCert(Variables.appId, 0, containerId);
                                        		LogHelper.e("---实时取出的证书signCert_hb-->>",signCert_hb+"....");
                                        		Message msg = Message.obtain();

                                        			if (infoResultCode == 0) {
                                        				//成功
                                        				handlerNetResult.getSuccessResult(result);
                                        				recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "",
                                                                InParamForRecordLog, OutParamForRecordLog, "示例客户-保存证书成功");
                                        			} else {
                                        				//失败
                                        				result.setResultDesc("系统异常");
                                        				result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                        				handlerNetResult.getFailResult(result);
                                        				recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",
                                                                InParamForRecordLog, OutParamForRecordLog, "示例客户-保存证书失败");
                                        			}
                                            	return;
                                                }else if (Variables.CAFlag.equals("AHCA00")) {
                                                	LogHelper.e("---进入安徽ca导入Variables.appId-->>",Variables.appId+"....");
                                                	LogHelper.e("---进入安徽ca导入flag-->>",flag+"....");
                                                	LogHelper.e("---进入安徽ca导入Variables.CipherEquipmentID-->>",Variables.CipherEquipmentID+"....");
                                                	LogHelper.e("---进入安徽ca导入Variables.businessUserID-->>",Variables.businessUserID+"....");
                                                	LogHelper.e("---进入安徽ca导入pin-->>","****"+"....");
                                                	LogHelper.e("---进入安徽ca导入SignCert-->>",SignCert+"....");
                                                	LogHelper.e("---进入安徽ca导入EncrptCert-->>",EncrptCert+"....");
                                                	LogHelper.e("---进入安徽ca导入EncrptKey-->>",EncrptKey+"....");
                                                	LogHelper.e("---进入安徽ca导入alg-->>",alg+"....");
                                                	infoResultCode = sdkImpl.importCertInfo_AH(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                	String signCert_hb=sdkImpl.getCert(Variables.appId, 0, containerId);
                                        		LogHelper.e("---实时取出的证书signCert_hb-->>",signCert_hb+"....");
                                        		LogHelper.e("---实时取出的证书hb-->>",infoResultCode+"....");
                                        		Message msg = Message.obtain();

                                        			if (infoResultCode == 0) {
                                        				//成功
                                        				handlerNetResult.getSuccessResult(result);
                                        				recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "",
                                                                InParamForRecordLog, OutParamForRecordLog, "示例客户-保存证书成功");
                                        			} else {
                                        				//失败
                                        				result.setResultDesc("系统异常");
                                        				result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                        				handlerNetResult.getFailResult(result);
                                        				recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",
                                                                InParamForRecordLog, OutParamForRecordLog, "示例客户-保存证书失败");
                                        			}
                                            	return;
                                                }else{

                                                		int importResult;
                                                importResult =sdkImpl.importCertInfo_DA_ShanDong(Variables.appId,flag,Variables.CipherEquipmentID, businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                LogHelper.e("a",importResult+"");
                                                String signCert=sdkImpl.getCert(Variables.appId, 0, containerId);
                                                	LogHelper.e("---实时取出的证书-->>",signCert+"....");  
                                                EncrptCert=sdkImpl.getCert(Variables.appId, 1, containerId);
                                            	LogHelper.e("---实时取出的证书-->>",EncrptCert+"....");  
                                                
                                                Message msg = Message.obtain();
                                                if (importResult == 0) {
                                                    //成功
                                                    handlerNetResult.getSuccessResult(result);
                                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "",
                                                            InParamForRecordLog, OutParamForRecordLog, "示例客户-保存证书成功");
                                                } else {
                                                    //失败

                                                    result.setResultDesc("系统异常");
                                                    result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                                    handlerNetResult.getFailResult(result);
                                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",
                                                            InParamForRecordLog, OutParamForRecordLog, "示例客户-保存证书失败");
                                                }
                                                return;
                                            	}
                                            	}else{
                                            		

                                            /*
                                                 * 对SDK接口ImportCertInfo的方法调用
                                                 * 206：SM1算法
                                                 */
                                                int resultInt;
                                                if (alg == 206){
                                                	
                                                	LogHelper.e("---返回的证书-->>",SignCert+"...");
                                            		
                                            		LogHelper.e("---加密证书结果-->>",EncrptCert+"....");
                                            		LogHelper.e("---加密密钥结果-->>",EncrptKey+"....");
                                            		LogHelper.e("---ALg-->>",Alg+"....");
                                            		LogHelper.e("---加密密钥结构体类型-->>",EncKeyType+"....");
                                            		
                                                    resultInt = sdkImpl.importCertInfo(Variables.appId,
                                                   		flag, Variables.CipherEquipmentID, containerId, pin,
                                                   		SignCert,EncrptCert, EncrptKey, alg, EncKeyType, PfxCertPin);
                                                    LogHelper.e("b",resultInt+"");
                                                    
                                                   
                                                    String signCert_sm1=sdkImpl.getCert(Variables.appId, 0, containerId);
                                                	LogHelper.e("---实时取出的证书signCert_sm1-->>",signCert_sm1+"....");

                                                    Message msg = Message.obtain();
                                                    if (resultInt == 0) {
                                                        //成功
                                                        handlerNetResult.getSuccessResult(result);
                                                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "",
                                                                InParamForRecordLog, OutParamForRecordLog, "示例客户-保存证书成功");
                                                    } else {
                                                        //失败

                                                        result.setResultDesc("系统异常");
                                                        result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                                        handlerNetResult.getFailResult(result);
                                                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",
                                                                InParamForRecordLog, OutParamForRecordLog, "示例客户-保存证书失败");
                                                    }
                                                	
                                                } else {
                                                	

                                            		LogHelper.e("导入入参PfxCertPin","****"+"--");
                                                    resultInt = sdkImpl.importCertInfo(Variables.appId,
                                                   		flag, Variables.CipherEquipmentID, containerId, pin,
                                                   		SignCert,EncrptCert, EncrptKey, alg, EncKeyType, PfxCertPin);

                                                    LogHelper.e("结果b",resultInt+"");
                                                    
                                                    
                                                    String signCert_sm1=sdkImpl.getCert(Variables.appId, 0, containerId);
                                                	LogHelper.e("---实时取出的证书-10->>",signCert_sm1+"....");
                                                	
                                                    EncrptCert=sdkImpl.getCert(Variables.appId, 1, containerId);
                                                	LogHelper.e("---实时取出的证书-20->>",EncrptCert+"....");
                                                	LogHelper.e("---实时取出的证书-20->>","流程名字"+Variables.processName);
                                                	

                                                    if (resultInt == 0) {
                                                        //成功
                                                    	result.setContainerId(containerId);
                                                    	handlerNetResult.getSuccessResult(result);
                                                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "",
                                                                InParamForRecordLog, OutParamForRecordLog, "示例客户-保存证书成功");
                                                    } else {
                                                        //失败
                                                        result.setResultDesc("系统异常");
                                                        result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                                        handlerNetResult.getFailResult(result);
                                                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",
                                                                InParamForRecordLog, OutParamForRecordLog, "示例客户-保存证书失败");
                                                    }
                                            	
                                            	
                                            	} }
                                            	}
                                            }else{
                                                 result.setResultDesc("系统异常（验签失败）");
                                                 result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                                 handlerNetResult.getFailResult(result);
                                                 recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "",
                                                         InParamForRecordLog, OutParamForRecordLog, "示例客户-申请证书(回参验签失败)");
                                            }

                                        } else {
                                            if("2004".equals(ResultCode1)){
                                                result.setResultDesc("用户状态异常(申请证书)");
                                                result.setResultCode("-4");
                                                handlerNetResult.getFailResult(result);
                                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "",
                                                        InParamForRecordLog, OutParamForRecordLog, "示例客户-申请证书(用户状态异常");
                                            }else if ("1015".equals(ResultCode1)){
                                                result.setResultDesc("系统异常（安全服务不可用）");
                                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                                handlerNetResult.getFailResult(result);
                                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "",
                                                        InParamForRecordLog, OutParamForRecordLog, "示例客户-申请证书(安全服务不可用)");
                                            }else if ("7777".equals(ResultCode1)){
                                                result.setResultCode("-24");
                                                result.setResultDesc("系统内部网络异常");
                                                handlerNetResult
                                                        .getFailResult(result);
                                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "",
                                                        InParamForRecordLog, OutParamForRecordLog, "示例客户-申请证书(系统网络异常)");
                                            } else {
                                                result.setResultDesc("系统异常(申请证书)");
                                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                                handlerNetResult.getFailResult(result);
                                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "",
                                                        InParamForRecordLog, OutParamForRecordLog, "示例客户-申请证书(系统异常)");
                                            }
                                        }
                                    } else {
                                    	LogHelper.e("------返回结果解密出错-----","-4");
                                        result.setResultDesc("系统异常(申请证书)");
                                        result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                        handlerNetResult.getFailResult(result);
                                        recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "",
                                                InParamForRecordLog, responseBody, "示例客户-申请证书(回参解密出错)");
                                    }
                                } else {
                                    result.setResultDesc("系统异常(申请证书)");
                                    result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                    handlerNetResult
                                            .getFailResult(result);
                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "",
                                            InParamForRecordLog, response.toString(), "示例客户-申请证书(网络请求异常)");
                                }
                            }catch(Exception e){

                                e.printStackTrace();
                                result.setResultDesc("系统异常(申请证书)");
                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                handlerNetResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",
                                        InParamForRecordLog, "示例客户-申请证书catch异常", "示例客户-申请证书(catch异常)");
                            }


                        }else{
                            result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                            result.setResultDesc("系统异常(生成公钥失败)");
                            handlerNetResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",
                                    InParamForRecordLog, "示例客户-申请证书(生成公钥失败)", "示例客户-申请证书(生成公钥失败)");
                        }

                    }

    /**
     * Builds the request for a PDF signature digest, posts it to the service, and maps the service's
     * result codes onto the SDK's own codes before calling back through NetResult.
     */
    @Override
    public void genElectronicSignDigest(String businessCode, String appId, String keyWord, String position, String keyWordIndex,
                                        byte[] pdfBty, String signAlg, String signCert, int hashAlg, String signImgType,
                                        byte[] signImgBty, Integer moveX, Integer moveY, final NetResult netResult){
        //组装json
        JsonObject sendObj = new JsonObject();
        sendObj.addProperty("businessCode",businessCode);
        sendObj.addProperty("platformId",appId);
        // The keyword is sent only when it is non-empty. It is Base64-encoded from the platform's
        // default charset bytes.
        if (keyWord != null && !("").equals(keyWord)) {
            sendObj.addProperty("keyword", Base64.encodeToString(keyWord.getBytes(), Base64.NO_WRAP));//编码
        }
        sendObj.addProperty("moveType",position);
        sendObj.addProperty("searchOrder",keyWordIndex);
        // The PDF bytes are sent inline as NO_WRAP Base64, which keeps the JSON string free of
        // line breaks.
        sendObj.addProperty("pdfBty", Base64.encodeToString(pdfBty,Base64.NO_WRAP));
        sendObj.addProperty("fileType",signAlg);
        sendObj.addProperty("signCert",signCert);
        // hashAlg is an int, so it goes into the JSON as a number, not a string.
        sendObj.addProperty("digestAlgorithm",hashAlg);
        sendObj.addProperty("sealType",signImgType);
        // The seal image is encoded the same way as the PDF.
        sendObj.addProperty("sealImg",Base64.encodeToString(signImgBty,Base64.NO_WRAP));//编码
        // moveX and moveY are boxed Integers and are written as numeric properties.
        sendObj.addProperty("moveSize",moveX);
        sendObj.addProperty("heightMoveSize",moveY);

        //初始化记录用户操作日志
        InParamForRecordLog = sendObj.toString();
        try {
            LogHelper.e("PDF签名图片base64---->>",Base64.encodeToString(signImgBty, Base64.NO_WRAP));
            LogHelper.e("PDF签章摘要入参---->>","---"+sendObj.toString());
            // The JSON is Base64-encoded again as a whole and sent as the form field inputJson.
            // The response is expected to be Base64 text that decodes to JSON.
            OkHttpUtils.post()
                    .url(ConstantPartOfURL.base_url+"/services/genClientSignDigest.action")
                    .addParams("inputJson",new String(Base64.encode(sendObj.toString().getBytes(),Base64.NO_WRAP)))
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            LogHelper.e("------PDF签章摘要接口调用异常--->>",e.toString());
                            // A network failure is logged with status "1" and empty in and out
                            // parameters.
                            recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1",
                                    "","","","PDF签章摘要接口调用网络请求异常");
                        }

                        @Override
                        public void onResponse(String response, int i) {
                            LogHelper.e("--结果-->",response);
                            byte[] decoded = null;
                            try {
                                decoded = Base64.decode(response,Base64.DEFAULT);
                            } catch (Exception e) {
                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                result.setResultDesc("系统异常（json解析异常）");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1",
                                        "","","","PDF签章摘要接口调用(回参解析异常)");
                            }
                            // The operation is reported as failed when the response could not be
                            // decoded.
                            if(decoded==null){
                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                result.setResultDesc("系统异常(回调数据为空)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1",
                                        "","","","PDF签章摘要接口调用(回调数据为空)");
                                return;
                            }
                            // The decoded bytes are read with the platform default charset.
                            String resultJson = new String(decoded);
                            LogHelper.e("---pdf摘要-->>",resultJson+"-->");
                            Gson gson = new Gson();
                            ElectronicSignResult electronicSignResult = gson.fromJson(resultJson, ElectronicSignResult.class);

                            //记录用户操作日志
                            OutParamForRecordLog = new String(resultJson);

                            String resultCode = electronicSignResult.getResultCode();
                            String resultDesc = electronicSignResult.getResultDesc();
                            LogHelper.e("-----Flag-->>",resultCode);
                            LogHelper.e("-----Flag-->>",resultDesc);
                            // Service codes map to SDK codes as follows. "0000" becomes "0" and is
                            // the only path that calls getSuccessResult. "1001" and "8000" to
                            // "8004" become "-3" (parameter errors). Every other code becomes
                            // "-4".
                            if ("0000".equals(resultCode)) {
                                // Only on success are the digest and the two unique ids copied
                                // into the result for the caller.
                                result.setResultCode(ErrorCodeConstants.SUCCESS);
                                result.setResultDesc("pdf签名摘要成功");
                                result.setSignDigestData(electronicSignResult.getSignDigestData());
                                result.setSignUniqueId(electronicSignResult.getSignUniqueId());
                                result.setFileUniqueId(electronicSignResult.getFileUniqueId());
                                netResult.getSuccessResult(result);
                            } else if ("1001".equals(resultCode)) {
                                result.setResultCode(ErrorCodeConstants.PARAM_ERROR);
                                result.setResultDesc("参数错误");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1",
                                        "",InParamForRecordLog,OutParamForRecordLog,"参数错误"+resultCode);
                            } else if ("2001".equals(resultCode)) {
                                result.setResultCode("-4");
                                result.setResultDesc("用户不存在");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1",
                                        "",InParamForRecordLog,OutParamForRecordLog,"用户不存在"+resultCode);
                            } else if ("2003".equals(resultCode)) {
                                result.setResultCode("-4");
                                result.setResultDesc("平台账号不存在");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1",
                                        "",InParamForRecordLog,OutParamForRecordLog,"平台账号不存在"+resultCode);
                            } else if ("2004".equals(resultCode)) {
                                result.setResultCode("-4");
                                result.setResultDesc("用户状态异常");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1",
                                        "",InParamForRecordLog,OutParamForRecordLog,"用户状态异常"+resultCode);
                            } else if ("8000".equals(resultCode)) {
                                result.setResultCode(ErrorCodeConstants.PARAM_ERROR);
                                result.setResultDesc("参数错误(PDF文档错误)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1",
                                        "",InParamForRecordLog,OutParamForRecordLog,"参数错误(PDF文档错误)"+resultCode);
                            } else if ("8001".equals(resultCode)) {
                                result.setResultCode(ErrorCodeConstants.PARAM_ERROR);
                                result.setResultDesc("参数错误(关键字不存在)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1",
                                        "",InParamForRecordLog,OutParamForRecordLog,"参数错误(关键字不存在)"+resultCode);
                            } else if ("8002".equals(resultCode)) {
                                result.setResultCode(ErrorCodeConstants.PARAM_ERROR);
                                result.setResultDesc("参数错误(签章证书有效期错误)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1",
                                        "",InParamForRecordLog,OutParamForRecordLog,"参数错误(签章证书有效期错误)"+resultCode);
                            } else if ("8003".equals(resultCode)) {
                                result.setResultCode(ErrorCodeConstants.PARAM_ERROR);
                                result.setResultDesc("参数错误(验证签名错误)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1",
                                        "",InParamForRecordLog,OutParamForRecordLog,"参数错误(验证签名错误)"+resultCode);
                            } else if ("8004".equals(resultCode)) {
                                result.setResultCode(ErrorCodeConstants.PARAM_ERROR);
                                result.setResultDesc("参数错误(PDF文档已篡改)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1",
                                        "",InParamForRecordLog,OutParamForRecordLog,"参数错误(PDF文档已篡改)"+resultCode);
                            } else if ("8005".equals(resultCode)) {
                                result.setResultCode("-4");
                                result.setResultDesc("证书链验证失败");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1",
                                        "",InParamForRecordLog,OutParamForRecordLog,"证书链验证失败"+resultCode);
                            } else if ("8006".equals(resultCode)) {
                                result.setResultCode("-4");
                                result.setResultDesc("产生客户端签章摘要失败");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1",
                                        "",InParamForRecordLog,OutParamForRecordLog,"产生客户端签章摘要失败"+resultCode);
                            } else {
                                result.setResultCode("-4");
                                result.setResultDesc("产生客户端签章摘要失败");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1",
                                        "",InParamForRecordLog,OutParamForRecordLog,"产生客户端签章摘要失败-服务端返回结果码"+resultCode);
                            }
                        }
                    });
        } catch (Exception e) {
            LogHelper.e("PDF签章摘要入参---->>",e.toString());
            result.setResultDesc("系统异常");
            result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
            netResult.getFailResult(result);
            recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1",
                    "",InParamForRecordLog,"","PDF签章摘要接口调用(catch异常)");
        }
    }

    /**
     * Calls the PDF signing service over HTTP and turns its result codes into NetResultVo values for
     * the caller. All outcomes are delivered through the shared static result object, so one call's
     * values can be overwritten by another.
     */
    /** 对PDF签名*/
    @Override
    public void genElectronicSign(String BusinessCode, String businessUserID, String SignUniqueID, String FileUniqueID, int DigestAlgorithm, int SignatureAlgorithm, byte[] ClientSignData, final NetResult callback) {
        // 请求json串
        JsonObject requestJasonBody = new JsonObject();
        requestJasonBody.addProperty("businessCode", BusinessCode);
        requestJasonBody.addProperty("platformId", businessUserID);
        requestJasonBody.addProperty("signUniqueId", SignUniqueID);
        requestJasonBody.addProperty("fileUniqueId", FileUniqueID);
        requestJasonBody.addProperty("digestAlgorithm", DigestAlgorithm);
        requestJasonBody.addProperty("signatureAlgorithm", SignatureAlgorithm);
        // The signature bytes are Base64-encoded without line breaks so the value stays a single
        // JSON string.
        requestJasonBody.addProperty("clientSignData", Base64.encodeToString(ClientSignData, Base64.NO_WRAP));
        // The request JSON is stored before sending because the asynchronous callbacks log it on
        // every failure path.
        InParamForRecordLog = requestJasonBody.toString();
        try {
            LogHelper.e("合并PDF签名入参---->>", requestJasonBody.toString());
            // The request body travels as Base64 of the JSON text, sent in the form field
            // "inputJson", so the server sees JSON only after decoding that field. The same JSON
            // was already kept in InParamForRecordLog for the failure logs.
            OkHttpUtils.post()
                    .url(ConstantPartOfURL.base_url + "/services/genClientSign.action")
                    .addParams("inputJson", new String(Base64.encode(requestJasonBody.toString().getBytes(), Base64.NO_WRAP)))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Only a log record is written for network errors here, and no
                            // NetResult method is called on this path.
                            LogHelper.e("------合并PDF签名接口调用异常--->>", e.toString());
                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, "", "PDF签章摘要接口调用网络请求异常");
                        }

                        @Override
                        public void onResponse(String json, int id) {
                            LogHelper.e("--结果-->", json);
                            byte[] jsonBytes = null;
                            try {
                                // The response body is expected to be Base64 text that decodes to
                                // JSON. It is decoded with DEFAULT flags, so line breaks in the
                                // encoded text are accepted.
                                jsonBytes = Base64.decode(json, Base64.DEFAULT);
                            } catch (Exception e) {
                                // Reached when the response body is not valid Base64.
                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                result.setResultDesc("系统异常（json解析异常）");
                                callback.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, "", "PDF签章摘要接口调用(回参解析异常)");
                            }
                            // jsonBytes stays null whenever decoding throws, so this check also
                            // runs after the catch above has reported its failure.
                            if (jsonBytes == null) {
                                result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                                result.setResultDesc("系统异常(回调数据为空)");
                                callback.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, "", "PDF签章摘要接口调用(回调数据为空)");
                                return;
                            }

                            LogHelper.e("---合并pdf签名-->>", new String(jsonBytes) + "-->");
                            // A new Gson instance is created for each response. If the JSON has no
                            // resultCode, Flag is null and no listed code matches it.
                            Gson gson = new Gson();
                            ElectronicSignResult jsonResult = gson.fromJson(new String(jsonBytes), ElectronicSignResult.class);

                            // The decoded response is kept as text so every non-success branch
                            // below can log exactly what the server returned.
                            OutParamForRecordLog = new String(jsonBytes);
                            String Flag = jsonResult.getResultCode();
                            String ErrDesc = jsonResult.getResultDesc();

                            LogHelper.e("-----Flag-->>", Flag);
                            LogHelper.e("-----Flag-->>", ErrDesc);
                            // Server codes are mapped to SDK codes. "0000" becomes "0" for
                            // success, parameter and PDF-content errors ("1001", "8000" to "8004")
                            // become "-3", and every other failure becomes "-4".
                            if ("0000".equals(Flag)) {//成功
                                result.setResultCode(ErrorCodeConstants.SUCCESS);
                                result.setResultDesc("pdf签名成功");
                                // The signed PDF is optional in a success reply. When it is null
                                // or empty, a success is still reported but PdfBty and ElecSign
                                // keep whatever values result already held.
                                if (jsonResult.getPdfBty() != null && !"".equals(jsonResult.getPdfBty())) {
                                    result.setPdfBty(jsonResult.getPdfBty());
                                    // PdfBty keeps the Base64 text, while ElecSign gets the
                                    // decoded bytes, so callers can choose either form.
                                    byte[] elecSign = Base64.decode(jsonResult.getPdfBty(), Base64.NO_WRAP);
                                    result.setElecSign(elecSign);
                                }
                                callback.getSuccessResult(result);
                            } else if ("1001".equals(Flag)) {//参数错误
                                result.setResultCode(ErrorCodeConstants.PARAM_ERROR);
                                result.setResultDesc("参数错误");
                                callback.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "参数错误" + Flag);
                            } else if ("2001".equals(Flag)) {//用户不存在
                                result.setResultCode("-4");
                                result.setResultDesc("用户不存在");
                                callback.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "用户不存在" + Flag);
                            } else if ("2003".equals(Flag)) {//平台账号不存在
                                result.setResultCode("-4");
                                result.setResultDesc("平台账号不存在");
                                callback.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "平台账号不存在" + Flag);
                            } else if ("2004".equals(Flag)) {//用户状态异常
                                result.setResultCode("-4");
                                result.setResultDesc("用户状态异常");
                                callback.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "用户状态异常" + Flag);
                            } else if ("8000".equals(Flag)) {//参数错误(PDF文档错误)
                                result.setResultCode(ErrorCodeConstants.PARAM_ERROR);
                                result.setResultDesc("参数错误(PDF文档错误)");
                                callback.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "参数错误(PDF文档错误)" + Flag);
                            } else if ("8001".equals(Flag)) {//参数错误(关键字不存在)
                                result.setResultCode(ErrorCodeConstants.PARAM_ERROR);
                                result.setResultDesc("参数错误(关键字不存在)");
                                callback.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "参数错误(关键字不存在)" + Flag);
                            } else if ("8002".equals(Flag)) {//参数错误(签章证书有效期错误)
                                result.setResultCode(ErrorCodeConstants.PARAM_ERROR);
                                result.setResultDesc("参数错误(签章证书有效期错误)");
                                callback.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "参数错误(签章证书有效期错误)" + Flag);
                            } else if ("8003".equals(Flag)) {//参数错误(验证签名错误)
                                result.setResultCode(ErrorCodeConstants.PARAM_ERROR);
                                result.setResultDesc("参数错误(验证签名错误)");
                                callback.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "参数错误(验证签名错误)" + Flag);
                            } else if ("8004".equals(Flag)) {//参数错误(PDF文档已篡改)
                                result.setResultCode(ErrorCodeConstants.PARAM_ERROR);
                                result.setResultDesc("参数错误(PDF文档已篡改)");
                                callback.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "参数错误(PDF文档已篡改)" + Flag);
                            } else if ("8005".equals(Flag)) {//证书链验证失败
                                result.setResultCode("-4");
                                result.setResultDesc("证书链验证失败");
                                callback.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书链验证失败" + Flag);
                            } else if ("8007".equals(Flag)) {//合并PDF签章文件失败
                                result.setResultCode("-4");
                                result.setResultDesc("合并PDF签章文件失败");
                                callback.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "合并PDF签章文件失败" + Flag);
                            } else {
                                result.setResultCode("-4");
                                result.setResultDesc("产生客户端签章摘要失败");
                                callback.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "产生客户端签章摘要失败" + "-服务端返回结果码" + Flag);
                            }
                        }
                    });
        } catch (Exception e) {
            // This catch only covers exceptions thrown while building or dispatching the request
            // on this thread. Failures inside the asynchronous callbacks never reach it.
            LogHelper.e("pdf签名---->>", e.toString());
            result.setResultDesc("系统异常");
            result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
            callback.getFailResult(result);
            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, "", "PDF签章摘要接口调用(catch异常)");
        }
    }

    /**
     * Electronic-signature verification call for PDF documents: builds the request,
     * posts it, and maps the server's result codes onto success or failure callbacks.
     */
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
					byte[] decoded = null;
					try {
						// The response body is itself Base64 text wrapping the JSON result, so it
						// has to be decoded before Gson can read it.
						decoded = Base64.decode(response, Base64.DEFAULT);
					} catch (Exception e) {
						result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
						result.setResultDesc("系统异常（json解析异常）");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,
								Variables.businessUserID, Variables.processName, "1",
								"", "", "", "PDF签章摘要接口调用(回参解析异常)");
					}
					// decoded stays null only when the decode above threw, because Base64.decode
					// returns an array for any input it accepts.
					if (decoded == null) {
						result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
						result.setResultDesc("系统异常(回调数据为空)");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,
								Variables.businessUserID, Variables.processName, "1",
								"", "", "", "PDF签章摘要接口调用(回调数据为空)");
						return;
					}

					LogHelper.e("---pdf验签-->>", new String(decoded) + "-->");
					Gson gson = new Gson();
					ElectronicSignResult vo = gson.fromJson(
							new String(decoded), ElectronicSignResult.class);
					// The decoded reply is kept in a field so every failure branch below can
					// attach both the request and the reply to its user log entry.
					OutParamForRecordLog=new String(decoded);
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
						result.setResultCode(ErrorCodeConstants.SUCCESS);
						result.setResultDesc("pdf签章验签成功");
						netResult.getSuccessResult(result);
					} else if ("1001".equals(Flag)) {
						result.setResultCode(ErrorCodeConstants.PARAM_ERROR);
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
						result.setResultCode(ErrorCodeConstants.PARAM_ERROR);
						result.setResultDesc("参数错误(PDF文档错误)");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,
								Variables.businessUserID, Variables.processName, "1",
								"", InParamForRecordLog, OutParamForRecordLog, "参数错误(PDF文档错误)"+Flag);
					} else if ("8001".equals(Flag)) {
						result.setResultCode(ErrorCodeConstants.PARAM_ERROR);
						result.setResultDesc("参数错误(关键字不存在)");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,
								Variables.businessUserID, Variables.processName, "1",
								"", InParamForRecordLog, OutParamForRecordLog, "参数错误(关键字不存在)"+Flag);
					} else if ("8002".equals(Flag)) {
						result.setResultCode(ErrorCodeConstants.PARAM_ERROR);
						result.setResultDesc("参数错误(签章证书有效期错误)");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,
								Variables.businessUserID, Variables.processName, "1",
								"", InParamForRecordLog, OutParamForRecordLog, "参数错误(签章证书有效期错误)"+Flag);
					} else if ("8003".equals(Flag)) {
						result.setResultCode(ErrorCodeConstants.PARAM_ERROR);
						result.setResultDesc("参数错误(验证签名错误)");
						netResult.getFailResult(result);
						recordUserLog(Variables.BusinessCode,
								Variables.businessUserID, Variables.processName, "1",
								"", InParamForRecordLog, OutParamForRecordLog, "参数错误(验证签名错误)"+Flag);
					} else if ("8004".equals(Flag)) {
						result.setResultCode(ErrorCodeConstants.PARAM_ERROR);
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
			result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
			netResult.getFailResult(result);
			recordUserLog(Variables.BusinessCode,
					Variables.businessUserID, Variables.processName, "1",
					"", InParamForRecordLog, "", "PDF签章摘要接口调用(catch异常)");

		}

	}
	
}
