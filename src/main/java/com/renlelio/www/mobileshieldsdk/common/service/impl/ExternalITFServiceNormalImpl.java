package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;
import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.BusQueryResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.util.InitSdkLocal;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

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
				result.setResultCode("0");
				result.setResultDesc("初始化成功");
				soVersion = resultVo.getSoVersion();
				handlerNetResult.getSuccessResult(result);
				break;
			case -1:
				result.setResultCode("-4");
				result.setResultDesc("系统异常(初始化失败)");						
				handlerNetResult.getFailResult(result);	
				break;
			case -2:
				result.setResultCode("-4");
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
				result.setResultCode("0");
				result.setResultDesc("初始化成功");
				soVersion = resultVo1.getSoVersion();
				LogHelper.e("soVersion", soVersion+"soVersion1111");
				handlerNetResult.getSuccessResult(result);
				break;
			case -1:
				result.setResultCode("-4");
				result.setResultDesc("初始化系统异常");						
				handlerNetResult.getFailResult(result);	
				break;
			case -2:
				result.setResultCode("-4");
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
				result.setResultCode("0");
				LogHelper.e("-----申请证书最后一部---->>", "完成1");
				handlerNetResult.getSuccessResult(result);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"0","",InParamForRecordLog,OutParamForRecordLog,"申请证书成功");
			} else if(1001 == what) {// 申请证书失败
				result.setResultDesc("系统异常（申请证书）");
				result.setResultCode("-4");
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
				result.setResultCode("0");
				result.setCertID(certID);
				result.setSignCert(SignCert);
				result.setEncCert(EncrptCert);
				handlerNetResult.getSuccessResult(result);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"0","",InParamForRecordLog,OutParamForRecordLog,"证书更新成功");
			} else if(3001 == what) {//证书更新失败
				result.setResultDesc("系统异常（证书更新）");
				result.setResultCode("-4");
				handlerNetResult.getFailResult(result);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",InParamForRecordLog,OutParamForRecordLog,"证书更新失败");
			} else if(4000 == what) {//证书延期成功
				result.setResultDesc("证书延期成功");
				result.setResultCode("0");
				result.setSignCert(SignCert);
				result.setEncCert(EncrptCert);
				handlerNetResult.getSuccessResult(result);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"0","",InParamForRecordLog,OutParamForRecordLog,"证书延期成功");
			} else if(4001 == what) {//证书延期失败
				result.setResultDesc("系统异常（证书延期）");
				result.setResultCode("-4");
				handlerNetResult.getFailResult(result);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",InParamForRecordLog,OutParamForRecordLog,"证书延期失败");
			}else if(5000 == what){//用户信息变更成功
				result.setResultDesc("用户信息变更成功");
				result.setResultCode("0");
				result.setCertID(certID);
				result.setSignCert(SignCert);
				result.setEncCert(EncrptCert);
				handlerNetResult.getSuccessResult(result);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"0","",InParamForRecordLog,OutParamForRecordLog,"");
			}
			else if(5001 == msg.what){//用户信息变更失败
				result.setResultDesc("系统异常（用户信息更新失败）");
				result.setResultCode("-4");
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
				result.setResultCode("0");
				LogHelper.e("-----equipmentID---->>", equipmentID+"-----");
				LogHelper.e("-----containerId11---->>", containerId+"-----");
				LogHelper.e("-----申请证书最后一部---->>", "完成1");
				handlerNetResult.getSuccessResult(result);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"0","",InParamForRecordLog,OutParamForRecordLog,"企业申请证书成功");
			} else if(6001 == what) {// 申请证书失败（企业）
				result.setResultDesc("系统异常（企业申请证书）");
				result.setResultCode("-4");
				handlerNetResult.getFailResult(result);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",InParamForRecordLog,OutParamForRecordLog,"系统异常（企业申请证书）");
			}
		};
	};
	
}
