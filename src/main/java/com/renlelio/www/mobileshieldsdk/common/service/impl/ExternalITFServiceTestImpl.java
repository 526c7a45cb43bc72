/*
 * Answers each ExternalITFService request locally. Most methods write fixed values into one shared
 * NetResultVo and pass it to the caller's NetResult success or fail callback; some also read or
 * write local storage through SecurePreOperate, or call the SecuritySDKService that
 * ServiceFactoryImpl picks. Callers obtain the singleton from getInstance(), which also replaces
 * the shared result, and must call SetContext() before any method that touches storage or the
 * Context. An init method, or getCertByID(), assigns sdkImpl, and the import, key and signing
 * calls then use it. Two Handlers carry asynchronous outcomes: mHandler takes the init thread's
 * codes, handler takes certificate codes, and both report through the stored handlerNetResult.
 */
package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.widget.Toast;

import com.renlelio.SecureCredential.base.AgentSettingsUtil;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.activity.PhoneInputActivationCodeActivity;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl.NetResult;
import com.renlelio.www.mobileshieldsdk.constant.ErrorCodeConstants;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.google.gson.Gson;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.InitSdk;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Per-instance state (device id, algorithm flags, certificate strings) lives on the singleton.
 * result, context, handlerNetResult and storage are static, so every caller of getInstance()
 * shares them.
 */
public class ExternalITFServiceTestImpl implements ExternalITFService {
	// 模拟测试
	private static ExternalITFServiceTestImpl externalITFServiceTestImpl;
	/**
	 * Set by SetContext(). The Toasts in handler, the AgentSettingsUtil calls and the activation
	 * callbacks all use whichever Context was passed last.
	 */
	private static Context context;
	/**
	 * Set by checkInitSDK() and applyCertByPhoneForActivity(). Both Handlers report through
	 * whichever callback was stored last.
	 */
	private static NetResult handlerNetResult;
	/**
	 * The single result object that every method writes into and hands to callbacks. Fields set by
	 * one call stay visible to later callbacks until they are overwritten or getInstance() creates
	 * a new NetResultVo.
	 */
	private static NetResultVo result;
	/**
	 * Empty until checkInitSDK() or the enterprise applyCertForActivity() assigns it. While it is
	 * non-empty, checkSdkVersion(), initSDKLocal(), checkInitSDK() and initSDKLocalForDT() skip
	 * their checks and report success at once.
	 */
	public String CipherEquipmentID = "";
	private String containerId;//容器id
	/**
	 * Symmetric algorithm name. applyCertByPhoneForActivity() sets it to alg_sm4, and
	 * extendCertMethod() and updateCertUserInfo() turn it into the numeric alg field.
	 */
	private String Alg = "";
	/**
	 * Written only by the Alg mapping in extendCertMethod() and updateCertUserInfo(), for example
	 * alg_sm4 gives 0xCA. If Alg matches none of the names, alg keeps its previous value, which
	 * starts at 0.
	 */
	private int alg;//算法标识
	/**
	 * Set from a two-digit flag to 101 or 103. certReissue() sets it to 1002, which decides the
	 * CertFlag value stored there.
	 */
	private int flag = 0;//证书业务标识
	/**
	 * Chosen by getCertByIDSignature() as empty, update or apply, depending on the stored CertFlag
	 * and apply numbers.
	 */
	private String operateFlag;//前台业务标识
	/**
	 * Static app id passed to importCertInfo() and saveEnckeyInfo() and used to build the
	 * certificate tags. Some methods pass Variables.appId instead.
	 */
	public static String appId = "YOUR_APP_ID";//测试appid
	/**
	 * Picked by ServiceFactoryImpl from ConstantPartOfURL.sdk_switch. It stays null until an init
	 * method or getCertByID() runs, so any method that calls it needs one of those first.
	 */
	private SecuritySDKService sdkImpl;
	/**
	 * Static and built once in SetContext(), so it keeps the first Context even if SetContext() is
	 * called again with another one.
	 */
	private static SecurePreOperate securePreOperate;
	/**
	 * Uses the no-argument Handler constructor, so it must be created on a thread that has a
	 * Looper, and handleMessage runs on that thread. InitSdk is given this Handler when
	 * checkInitSDK() starts it.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ResultVo resultVo = new ResultVo();
			// Only what 0, -1 and -2 are handled; any other code is dropped without a callback.
			// Each case writes into the result current at delivery time and reports through
			// handlerNetResult as stored at that moment.
			switch (msg.what) {
			//初始化系统成功
			case 0:
				LogHelper.e("----密码设备id--->>", "->" + CipherEquipmentID);
				// Copies the device id into the global Variables, where other classes and the
				// enterprise key generation read it.
				Variables.CipherEquipmentID = CipherEquipmentID;
				result.setResultCode(ErrorCodeConstants.SUCCESS);
				result.setResultDesc("初始化成功");
				handlerNetResult.getSuccessResult(result);
				break;
			//初始化系统异常
			case -1:
				result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);//系统异常
				result.setResultDesc("初始化系统异常");
				handlerNetResult.getFailResult(result);
				break;
				//初始化系统异常
			case -2:
				result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);//系统异常
				result.setResultDesc("初始化系统异常");
				handlerNetResult.getFailResult(result);
				break;
			}
		};
	};

	/***
	 * 通过上下文初始化本地存储工具类
	 * **/
	@Override
	public ExternalITFServiceTestImpl SetContext(Context mContext) {
		// The context is replaced on every call, whereas securePreOperate is not.
		context = mContext;
		// Guarded so storage is wrapped only once. If this method is never called,
		// securePreOperate stays null and every storage read or write throws.
		if (securePreOperate == null) {
			securePreOperate = new SecurePreOperate(context);
			LogHelper.e("securePreOperate","进入了");
		}
		
		// Returning this lets callers chain getInstance().SetContext(ctx).
		return this;
	}
	/**
	 * 获得安全工具类
	 * */
	public static ExternalITFServiceTestImpl getInstance() {
		// Lazy creation: the first call makes the instance and later calls reuse it.
		if (externalITFServiceTestImpl == null) {
			externalITFServiceTestImpl = new ExternalITFServiceTestImpl();
		}
		// Runs on every call, not only the first. Each getInstance() therefore drops any fields
		// earlier methods left in result, and pending Handler messages will write into the new
		// object.
		result = new NetResultVo();
		return externalITFServiceTestImpl;
	}
	
	/***
	 * 
	 * SDK版本检测
	 *
	 * **/
	@Override
	public void checkSdkVersion(NetResult netResult){
		// A blank device id means init has not run, so the version is checked. Otherwise success
		// is reported without checking.
		if(CipherEquipmentID == null || CipherEquipmentID.equals("")){
			// Accepts only the literal 1.1.0. Any other sdk_version, including null, goes to the
			// fail callback.
			if("1.1.0".equals(ConstantPartOfURL.sdk_version)){
				result.setResultCode(ErrorCodeConstants.SUCCESS);
				result.setResultDesc("成功");
				netResult.getSuccessResult(result);
				
			} else{
				result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
				result.setResultDesc("系统异常(版本异常)");
				netResult.getFailResult(result);
			}
		}
		else{
			result.setResultCode(ErrorCodeConstants.SUCCESS);
			result.setResultDesc("成功");
			netResult.getSuccessResult(result);
		}
		
	}
	
	/**
	 * 
	 * 初始化SDK 本地验证
	 *
	 * **/
	@Override 
	public void initSDKLocal(NetResult netResult){
		LogHelper.e("----密码设备id--->>", "->" + CipherEquipmentID);
		if(CipherEquipmentID == null || CipherEquipmentID.equals("")){
			// Assigned before the version test, so sdkImpl is set even when the version check
			// fails.
			sdkImpl = ServiceFactoryImpl.getInstance().getSecuritySDKService(
					ConstantPartOfURL.sdk_switch);
			// Unlike checkSdkVersion(), this accepts only 1.0.0.
			if("1.0.0".equals(ConstantPartOfURL.sdk_version)){
				result.setResultCode(ErrorCodeConstants.SUCCESS);
				result.setResultDesc("成功");
				netResult.getSuccessResult(result);
				
			} else{
				result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
				result.setResultDesc("系统异常(版本异常)");
				netResult.getFailResult(result);
			}
		}
		else{
			result.setResultCode(ErrorCodeConstants.SUCCESS);
			result.setResultDesc("成功");
			netResult.getSuccessResult(result);
		}
		
	}
	/***
	 * 
	 * 初始化系统
	 *
	 * **/
	@SuppressWarnings("unused")
	@Override 
	public void checkInitSDK(NetResult netResult) { 
		// Stored before the branch, so both Handlers later report to this callback unless another
		// method stores a different one.
		handlerNetResult = netResult;
			if(CipherEquipmentID == null || CipherEquipmentID.equals("")){
				sdkImpl = ServiceFactoryImpl.getInstance().getSecuritySDKService(
						ConstantPartOfURL.sdk_switch);
				// 启动子线程
				new InitSdk(mHandler, sdkImpl).start();
				// The device id is set and success is reported right after the thread starts,
				// without waiting for it. If InitSdk later posts what 0, mHandler reports success
				// to the stored callback a second time.
				CipherEquipmentID = "111111";
				Variables.CipherEquipmentID = CipherEquipmentID;
				LogHelper.e("----密码设备id--->>", "->" + CipherEquipmentID);
				result.setResultCode(ErrorCodeConstants.SUCCESS);
				result.setResultDesc("初始化成功");
				netResult.getSuccessResult(result);
			}
			else{
				// A repeat call after init only reports success again; no new thread is started.
				result.setResultCode(ErrorCodeConstants.SUCCESS);
				result.setResultDesc("初始化成功");
				netResult.getSuccessResult(result);
			}
		
	}


	/***
	 * 
	 * 判断本地是否存在平台账号
	 * 
	 ***/
	@Override
	public void checkPlatCodeForApplyCert(String platFormId, NetResult netResult) {
		// 本地保存的平台账号
		String localSavePlatAccount = securePreOperate
				.getPlatCode(platFormId + "platFormId");
		// The key is the platform id plus the suffix platFormId, the same key register() writes.
		// For example, id P1 reads key P1platFormId.
		LogHelper.e("----判断本地是否存在平台账号----->>", "--"
				+ localSavePlatAccount);

		// 没有平台账号的情况
		if (localSavePlatAccount == null || "".equals(localSavePlatAccount)) {
			// A null or empty account goes to the fail callback with code 0 and a registration
			// description. A stored account gives code 1 through the success callback.
			result.setResultDesc("没有平台账号（注册流程）");
			result.setResultCode("0");
			netResult.getFailResult(result);
		} else {
			result.setResultDesc("平台账号检测成功（登录流程）");
			result.setResultCode("1");
			netResult.getSuccessResult(result);
		}
	}
	/**
	 * 平台账号检测（固定测试账号）
	 * 
	 ******/
	@Override
	public void checkPlatCode(String platFormId, NetResult netResult) {
		// 本地保存的平台账号
		String localSavePlatAccount = securePreOperate.getPlatCode(platFormId + "platFormId");
		// The branch below tests this literal, which is non-empty, so the success branch runs.
		String realNamePlatAccount = "1258496213046";
		LogHelper.e("----判断本地是否存在平台账号----->>", "--"+realNamePlatAccount );

		// 没有平台账号的情况
		if (realNamePlatAccount == null || "".equals(realNamePlatAccount)) {
			result.setResultDesc("没有证书");
			result.setResultCode(ErrorCodeConstants.CERT_NOTEXIST);
			netResult.getFailResult(result);
		} else {
			result.setResultDesc("平台账号检测成功（登录流程）");
			result.setResultCode(ErrorCodeConstants.SUCCESS);
			netResult.getSuccessResult(result);
		}
	}
	

	/***
	 *注册
	 * 
	 ***/
	@Override
	public void register(String platFormId, String userBridge, String certType,
			String algorithm, NetResult netResult) {
		// 注册的时候需要保存平台账号
		
		String platCode = "123456";
		// Writes a fixed account under platFormId plus the platFormId suffix. After this,
		// checkPlatCodeForApplyCert() with the same id reports code 1.
		securePreOperate.setPlatCode(platFormId + "platFormId", platCode);
		LogHelper.e("platFormId", platFormId);
		// Reading the value back right after writing it lets the log show what storage returned.
		String platCode1 = securePreOperate.getPlatCode(platFormId
				+ "platFormId");
		LogHelper.e("---取出的平台账号-->>", platCode1);
		//保存平台账号成功
		result.setResultCode(ErrorCodeConstants.SUCCESS);
		result.setResultDesc("成功");
		netResult.getSuccessResult(result);
	}

	
	/***
	 * 
	 * 用户登录
	 * 
	 ***/

	@Override
	public void userLogin(String UserID, String registType,
			NetResult netResult) {
		// Fills the profile fields with fixed values. They stay in the shared result and reach
		// later callbacks unless something overwrites them.
		result.setProvince("河北");
		result.setCity("石家庄");
		result.setOrg("");
		result.setUnit("");
		result.setSex("男");
		result.setZip("111111");
		result.setAdress("豆腐干岁的法国");
		result.setCountryName("CN");
		result.setUserName("张三");
		result.setResultCode(ErrorCodeConstants.SUCCESS);
		result.setResultDesc("根据用户标识获取证书getCertByID()");
		// Of the profile-filling methods, this is the only one that sets systemTime, using a fixed
		// 12-digit string.
		result.setSystemTime("201704281508");

		netResult.getSuccessResult(result);

	}

	
	/***
	 * 
	 * 添加用户登录
	 * 
	 ***/
	@Override
	public void userLoginForSignature(String userCert, String base64Data,
			NetResult netResult) {
		result.setProvince("河北");
		result.setCity("石家庄");
		result.setOrg("");
		result.setUnit("");
		result.setSex("男");
		result.setZip("111111");
		result.setAdress("豆腐干岁的法国");
		result.setCountryName("CN");
		result.setUserName("张三");
		// operateFlag apply stays in result after this call, so later callbacks also carry it
		// until it is overwritten or getInstance() replaces result.
		result.setOperateFlag("apply");
		result.setResultCode(ErrorCodeConstants.SUCCESS);
		result.setResultDesc("根据用户标识获取证书getCertByID()");
		netResult.getSuccessResult(result);

	}

	
	/***
	 * 
	 * 业务查询
	 * 
	 ***/
	@Override
	public void busQuery(String busiUserID, NetResult netResult) {
		// Returns algorithm flag 02, a fixed CA flag and key type cert_gb, whatever busiUserID is.
		result.setAlgFlag("02");
		result.setCAFlag("GXCA00");
		result.setPubKeyType("cert_gb");
		result.setSignFlagCode("");
		result.setResultCode(ErrorCodeConstants.SUCCESS);
		result.setResultDesc("根据用户标识获取证书");
		netResult.getSuccessResult(result);

	}

	
	/***
	 * 
	 * 用户申请证书
	 * 
	 ***/
	@Override
	public void applyCertForActivity(User user, String signPin,
			String userId, String encPin, String userOranization,
			String gender, String nationality, String identityCard,
			String academicDegress, String email, String postcode, String mobile,
			String address, String businessName, String businessType,
			String registeredAddres, String placeOfIncorporation,
			String calType, String signCert, String encCert, String certPin,
			NetResult netResult) {
		// Maps calType to an algorithm id: 01 gives 101, 02 gives 103, anything else gives 0. This
		// local shadows the alg field.
		int alg = 0;
		if ("01".equals(calType)) {
			alg = 101;
		} else if ("02".equals(calType)) {
			alg = 103;
		}
		// Stores a fixed value under userId plus UserId; the log then reads it back.
		securePreOperate.setUserId(userId + "UserId", "你好");
		String userId1 = securePreOperate.getUserId(userId + "UserId");
		LogHelper.e("-----平台账号---1---->>", userId1);
		// certPin is stored as the CertFlag. getCertByIDSignature() later reads it and compares it
		// with 1001 and 1002.
		securePreOperate.setCertFlag(userId + "CertFlag", certPin);
		LogHelper.e("-----平台账号---1---->>", certPin);
		String certFlag = securePreOperate.getCertFlag(userId + "CertFlag");
		LogHelper.e("-----平台账号---1---->>", certFlag);

		// certPin 1001 imports a certificate through sdkImpl. Any other value records an apply
		// number and saves the encryption key. Both paths need sdkImpl to have been set by an init
		// method.
		if("1001".equals(certPin)){
			int ret = sdkImpl.importCertInfo(appId, 0, CipherEquipmentID, userId, encPin, "asdfghjkl", "zxcvbnm", "11111", 1, "1111", "11111");
			if (ret == 0) {
				// 导入成功
				result.setResultDesc("成功");
				result.setResultCode(ErrorCodeConstants.SUCCESS);
				netResult.getSuccessResult(result);
			} else {
				// 系统异常
				result.setResultDesc("系统异常");
				result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
				netResult.getFailResult(result);
			}
		}else{
			// This read goes to the log. What getCertByIDSignature() checks later, when no
			// certificate is found, is the apply number stored next under userId plus ApplyNum.
			String platCode = securePreOperate.getPlatCode(userId + "platFormId");//查询登录保存的平台账号
			LogHelper.e("-----平台账号---1---->>",platCode );
			//需要保存
			String applyNum = "111111";
			securePreOperate.setApplyNum( userId + "ApplyNum", applyNum);
			String applyNum1 = securePreOperate.getApplyNum(userId + "ApplyNum");	
			LogHelper.e("-----平台账号---2---->>",platCode );
			// alg here is the local value from calType, so calType 02 passes 103.
			int ret = sdkImpl.saveEnckeyInfo(appId,alg,CipherEquipmentID,userId,encPin,"111111","111111");	
			// 保存无证书密钥，返回交易受理流水号
			LogHelper.e("-------调用so库保存无证书秘钥--返回结果码-->>", ret+"");
			// Success is reported with code 1, and the description carries the stored apply
			// number.
			if(ret == 0){
				result.setResultDesc("证书受理流水号:"+applyNum1);
				result.setResultCode("1");
				netResult.getSuccessResult(result);
			}else{
				result.setResultDesc("系统异常");
				result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
				netResult.getFailResult(result);
			}

		}

	}

	
	/***
	 * 
	 * 申请证书
	 * 
	 ***/
	@Override
	public void applyCertForForgetActivity(String UserID,String registType,String orgization, String commonName, String server,
			String salt, String cardType,String village,
			String province,String cardNum,String roomNumber,
			String certType, String district,String bureau,
			String unit, String password, String city,
			String country,String algoritmFlag,String certFlag,String encryptType,String signCert,
			NetResult netResult) {

		{	
			// Same 01 to 101 and 02 to 103 mapping as applyCertForActivity(); here the result is
			// logged.
			int alg = 0;
			if ("01".equals(algoritmFlag)) {
				alg = 101;
			} else if ("02".equals(algoritmFlag)) {
				alg = 103;
			}
			
			LogHelper.e("算法标识", alg+"");
			LogHelper.e("PubKeyType", encryptType);
			// encryptType selects cert_gb, cert_p10, or, for anything else, a bare public key.
			// Only cert_p10 builds a subject string.
			if ("cert_gb".equals(encryptType)){
				LogHelper.e("国钥", "1111");
			}else if("cert_p10".equals(encryptType)){
				LogHelper.e("p10", "");
				// The subject is a run of name,value; pairs. Example: country empty, province P,
				// village empty, bureau O, district A,B and commonName N give
				// countryName,CN;stateOrProvinceName,P;organizationName,O;organizationalUnitName,A;organizationalUnitName,B;commonName,N.
				String subject = "";
				// 国家
				if(!"".equals(country)){
					subject += "countryName," + country + ";";
				}else{
					subject += "countryName" + "," + "CN" + ";";
				}
				
				//省市
				if(!"".equals(province)){
					subject += "stateOrProvinceName" + "," +province+ ";";
				}
				//自治区和县
				if(!"".equals(village)){
					subject += "localityName" + "," +village+ ";";
				}
				//组织
				if(!"".equals(bureau) ){
					subject += "organizationName" + "," + bureau + ";";
				}
				LogHelper.e("Unit", district);
				// district must be non-null here. Each comma-separated part becomes one
				// organizationalUnitName entry, and String.split drops trailing empty parts, so
				// A,B, gives two entries.
				if(!district.isEmpty()){
					String[] split = district.split("[,]");
					for (int i = 0; i < split.length; i++) {
						subject += "organizationalUnitName" + "," + split[i] + ";";
					}
				}
				
				//用户个人信息
				subject += "commonName" + "," + commonName ;
				
			}
			else{
				//裸公钥
				LogHelper.e("裸公钥", "");
			}
			
			// A new bean gets fixed CSR and public key strings. keyStr takes the CSR for cert_p10
			// and the public key otherwise, but only when getResultCode() returns 0.
			com.renlelio.SecureCredential.bean.ResultVo resultVo = new com.renlelio.SecureCredential.bean.ResultVo();
			String csr = "asdfgh";
			resultVo.setCsr(csr);
			String publicKey = "zxcvb";
			resultVo.setPublicKey(publicKey);
			
			String keyStr = null;
			if (resultVo.getResultCode() == 0) {
				// 成功生成公密钥
				if ("cert_p10".equals(encryptType)) {
					keyStr = resultVo.getCsr();
				} else {
					keyStr = resultVo.getPublicKey();
				}
			}
			// The outcome goes to handler as what 2000, which only shows a Toast. The netResult
			// passed in is not called here.
			Message msg = Message.obtain();
			msg.what = 2000;
			// These overwrite the shared certificate strings that later methods such as
			// updateCert() and extendCertMethod() report.
			SignCert = "asdfghj";
			EncrptCert = "zxcvbnm";
			handler.sendMessage(msg);

		}

	}


	/**
	 * 1000, 3000, 4000 and 5000 report success, and 1001, 3001, 4001 and 5001 report failure, all
	 * through handlerNetResult. 2000 and 2001 only show a Toast. SignCert and EncrptCert are read
	 * when the message is handled, not when it was sent.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			if (1000 == what) {
				result.setCertID(certID);
				result.setSignCert(SignCert);
				result.setEncCert(EncrptCert);
				result.setPfxCertPin(PfxCertPin);
				result.setResultDesc("申请证书成功");
				result.setResultCode(ErrorCodeConstants.SUCCESS);
				handlerNetResult.getSuccessResult(result);
			} else if (1001 == what) {
				result.setResultDesc("系统异常（申请证书）");
				result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
				handlerNetResult.getFailResult(result);
			}else if(2000==what){
				// Uses the static context, so SetContext() must have run before this message is
				// handled.
				Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
			}else if(2001==what){
				Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
			} else if (3000 == msg.what) {
				result.setResultDesc("证书更新成功");
				result.setResultCode(ErrorCodeConstants.SUCCESS);
				result.setSignCert(SignCert);
				result.setEncCert(EncrptCert);
				handlerNetResult.getSuccessResult(result);
			} else if (3001 == msg.what) {
				result.setResultDesc("系统异常（证书更新）");
				result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
				handlerNetResult.getFailResult(result);
			} else if (4000 == msg.what) {
				result.setResultDesc("证书延期成功");
				result.setResultCode(ErrorCodeConstants.SUCCESS);
				result.setSignCert(SignCert);
				result.setEncCert(EncrptCert);
				handlerNetResult.getSuccessResult(result);
			} else if (4001 == msg.what) {
				result.setResultDesc("系统异常（证书延期）");
				result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
				handlerNetResult.getFailResult(result);
			} else if (5000 == msg.what) {
				result.setResultDesc("用户信息变更成功");
				result.setResultCode(ErrorCodeConstants.SUCCESS);
				result.setSignCert(SignCert);
				result.setEncCert(EncrptCert);
				handlerNetResult.getSuccessResult(result);
			} else if (5001 == msg.what) {
				result.setResultDesc("系统异常（用户信息更新失败）");
				result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
				handlerNetResult.getFailResult(result);
			}

		};
	};
	private String busiUserCode;
	private String certID = "";
	/**
	 * Shared across calls. Several methods overwrite these strings, and later methods report
	 * whatever they hold at the time.
	 */
	private String SignCert = "asdfghj";// Base64签名证书
	private String EncrptCert = "zxcvb";// Base64加密证书
	private String EncrptKey = "";
	private String PfxCertPin = "";
	private String EncKeyType = "";

	
	/***
	 * 
	 * 快速申请证书
	 * 
	 ***/
	@Override
	public void applyCertByPhoneForActivity(String UserID,
			String deviceID, String signPin, String encPin,
			String phoneNumber, String cardNumber, String idType,
			NetResult netResult) {

		// Sets Alg to alg_sm4, so a later extendCertMethod() or updateCertUserInfo() maps alg to
		// 0xCA.
		EncrptCert = "zxcvbnm";// Base64加密证书
		EncrptKey = "123456";
		Alg = "alg_sm4";
		EncKeyType = "";

		// Reports through handler with what 3000, so the result goes to netResult.
		handlerNetResult = netResult;
		Message message = Message.obtain();
		message.what = 3000;
		handler.sendMessage(message);

	}

	
	/***
	 * 用户信息校验
	 * 
	 ***/
	@Override
	public void verifyUser(String UserID, String registType, String certID,
			String UserName, String CertificateType, NetResult netResult) {
		// Fixed profile values are reported as a successful verification, whatever ids and names
		// are passed.
		result.setProvince("河北省");
		result.setCity("石家庄");
		result.setOrg("");
		result.setUnit("");
		result.setSex("男");
		result.setZip("111111");
		result.setAdress("豆腐干岁的法国");
		result.setCountryName("张三");
		result.setResultCode(ErrorCodeConstants.SUCCESS);
		result.setResultDesc("信息验证成功");

		netResult.getSuccessResult(result);

		// Both tests compare a non-empty literal with an empty string, so neither Toast is shown.
		if ("1001".equals("")) {
			Toast.makeText(context, "系统异常请重试", Toast.LENGTH_LONG).show();
		} else if ("2001".equals("")) {
			Toast.makeText(context, "系统异常请重试", Toast.LENGTH_LONG).show();
		}
	}

	
	/***
	 * 非对称数据加解密
	 * 
	 ***/
	@Override
	public void asyEncAndDecDataSyn(String UserID, String merchantId,
			String encData, String signatureKey, String pinId,
			byte[] randomNum, String filePath, String bizID, String date,
			String sign, String type) {
		// Formats the current time as 17 digits. hh is the 12-hour field, so 15:08 prints as 03.
		// The value goes into the parameter, and because Java passes references by value, the
		// caller's date argument is unchanged.
		Date date2 = new Date();// 取时间
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddhhmmssSSS");
		date = formatter.format(date2);
	}

	
	/***
	 * 证书状态改变
	 * 
	 ***/
	@Override
	public void updateCertStatus(String userId, String serialNumber,
			 int changeType,int registType,String EquipmentID,NetResult netResult) {

		// Success is reported first. The test that follows compares two different literals, so the
		// fail callback does not fire.
		result.setResultDesc("证书状态变更成功");
		result.setResultCode(ErrorCodeConstants.SUCCESS);
		netResult.getSuccessResult(result);
		
		if ("0000".equals("'")) {
			result.setResultDesc("证书状态变更失败");
			result.setResultCode("-8");
			netResult.getFailResult(result);
		}
		
	}

	
	/***
	 * 验证激活码
	 * 
	 ***/
	@Override
	public void verifyActionCode(String cifType, NetResult netResult) {
		// Generates an AES key and stores it through AgentSettingsUtil with the static context, so
		// SetContext() must have run first.
		String AutoCreateAESKey = EncryptionUtil.getAutoCreateAESKey();
		AgentSettingsUtil.setSigSM4(context, AutoCreateAESKey);
		// 保存平台账号
		securePreOperate.setUSERNAME(busiUserCode + "UserName", "张三");
		// Writes a fixed customer-info pair; accessAuth() and verifyActionCodeByPhone() each write
		// their own pair.
		securePreOperate.setInfoOfCustomer("GZ", "GZ");
		LogHelper.e("---保存平台账号key--->>", busiUserCode);
		LogHelper.e("--保存平台账号platFormId->>",
				securePreOperate.getPlatCode("111111" + "platFormId"));

		result.setResultDesc("激活码有效性验证成功");
		result.setResultCode(ErrorCodeConstants.SUCCESS);
		netResult.getSuccessResult(result);
	}

	
	/***
	 * 
	 * 证书更新
	 * 
	 ***/
	@Override
	public void updateCert(String userId, String platFormId,String address,String applyType,
			String certType, String country, String city, String village,String unit,String enterpriseType,
			String algFlag, String legalMan, String PubKeyType, String organizationName, String commonName,
			NetResult netResult) {

		// platCode is read with the same platFormId key scheme that register() uses.
		String platCode = securePreOperate.getPlatCode(platFormId + "platFormId");

		// 公钥算法
		int alg = 0;
		// Local algorithm id: 01 gives 101, 02 gives 103, else 0. It is only logged.
		if ("01".equals(algFlag)) {
			alg = 101;
		} else if ("02".equals(algFlag)) {
			alg = 103;
		}
		LogHelper.e("算法标识", alg+"");
		LogHelper.e("PubKeyType", PubKeyType);
		
		// 判断生成密钥类型
		if ("cert_gb".equals(PubKeyType)) {
			LogHelper.e("国钥", "1");
		} else if ("cert_p10".equals(PubKeyType)) {
			LogHelper.e("p10", "");
			String subject = "";
			// 国家
			if("".equals(country) || country == null){
				// Here both null and empty count as missing. A missing country becomes CN and
				// other missing parts are left out. Example: country null, city C, unit U,
				// enterpriseType X and commonName N give
				// countryName,CN;stateOrProvinceName,C;organizationName,U;organizationalUnitName,X;commonName,N.
				subject += "countryName" + "," + "CN" + ";";
			}else {
				subject += "countryName" + "," +country+ ";";
			}
			//州和省
			if ("".equals(city) || city == null) {
			}else {
				subject += "stateOrProvinceName" + "," +city+ ";";
			}
			//自治区和县
			if ("".equals(village) || village == null) {
			}else {
				subject += "localityName" + "," +village+ ";";
			}
			
			//组织
			if("".equals(unit) || unit == null){
			}else {
				subject += "organizationName" + "," + unit + ";";
			}
			LogHelper.e("Unit", enterpriseType);
			// enterpriseType must be non-null here; each comma-separated part adds one
			// organizationalUnitName entry.
			if(!enterpriseType.isEmpty()){
				String[] split = enterpriseType.split("[,]");
				for (int i = 0; i < split.length; i++) {
					subject += "organizationalUnitName" + "," + split[i] + ";";
				}
			}
			
			subject += "commonName" + "," + commonName;
			
			LogHelper.e("subject", subject);
			
			
		}
		else {
			// 裸公钥
			String pubKey = "111111";
			LogHelper.e("裸公钥", pubKey);
		}
		
		// Builds the storage tags for the encryption and signature certificates and logs what
		// AgentSettingsUtil holds under them for the current context.
		String encryptCertTag = getEncryptCertTag(appId, "111111", "111111");
		LogHelper.e("----->>", "" + encryptCertTag);
		String sigCertTag = getSigCertTag(appId, "111111", "111111");
		LogHelper.e("----->>", "" + sigCertTag);
		LogHelper.e("----->>", "" + AgentSettingsUtil.getmCert(context, sigCertTag));
		LogHelper.e("----->>", "" + AgentSettingsUtil.getmCert(context, encryptCertTag));
	
		// Success carries whatever SignCert and EncrptCert hold now, which depends on which
		// methods ran earlier.
		result.setResultDesc("证书更新成功");
		result.setResultCode(ErrorCodeConstants.SUCCESS);
		result.setSignCert(SignCert);
		result.setEncCert(EncrptCert);
		
		netResult.getSuccessResult(result);

	}

	/***
	 * 加密证书存储标签
	 ***/
	public static String getEncryptCertTag(String appId, String equipmentId, String userId) {
		// Joins the parts with no separator, for example appId A, equipment E and user U give
		// AEUencrypt. Different splits of the same text therefore produce the same tag.
		return appId + equipmentId + userId + "encrypt";
	}

	/***
	 * 签名证书存储标签
	 ***/
	public static String getSigCertTag(String appId, String equipmentId, String userId) {
		// Same scheme as getEncryptCertTag() with the suffix sig, for example AEUsig.
		return appId + equipmentId + userId + "sig";
	}
	
	
	/***
	 * 
	 * 证书延期
	 * 
	 ***/
	@Override
	public void extendCertMethod(String userId, String registType, String certID,
			String algoritmFlag, String signCertType,
			String encryCertType, int encKeyType, String oldPin,
			NetResult netResult) {
		
		if ("01".equals(encKeyType))
			flag = 101;
		else if ("02".equals(encKeyType))
			flag = 103;
		
		// 对称算法标识
		if ("alg_des".equals(Alg))
			alg = 0xCB;
		else if ("alg_3des".equals(Alg))
			alg = 0xCC;
		else if ("alg_aes".equals(Alg))
			alg = 0xC9;
		else if ("alg_sm1".equals(Alg))
			alg = 0xCE;
		else if ("alg_sm4".equals(Alg))
			alg = 0xCA;
		// alg comes from the Alg field: alg_des 0xCB, alg_3des 0xCC, alg_aes 0xC9, alg_sm1 0xCE,
		// alg_sm4 0xCA. After applyCertByPhoneForActivity() has set alg_sm4, this logs 202.
		LogHelper.e("---alg-->>", alg + "....");
		// Imports the current SignCert and EncrptCert, passing certID as one argument. Success is
		// reported whatever importCertInfo() returns, and sdkImpl must already be set.
		sdkImpl.importCertInfo(appId, 0, "111111",
				"111111", certID, SignCert,
				EncrptCert, "11111", 1, "1111",
				"11111");

		result.setResultDesc("证书延期成功");
		result.setResultCode(ErrorCodeConstants.SUCCESS);
		result.setSignCert(SignCert);
		result.setEncCert(EncrptCert);
		netResult.getSuccessResult(result);
	}
	

	
	/***
	 * 用户信息变更
	 * 
	 ***/
	@Override
	public void updateCertUserInfo(User user, String bridgeing,
			String platFormId, String encPin, String certCode, String certPin,
			String algoritmFlag, String password_old, String encryCertData,
			String salt, String gender, NetResult netResult) {
		// user must be non-null, since its getters are called next. The platform code is read only
		// for the log.
		String platCode = securePreOperate.getPlatCode(platFormId + "platFormId");
		LogHelper.e("-----变更用户信息平台账号--->>", platCode);

		String userCountry = user.getCountryName();
		LogHelper.e("-----变更用户信息国家--->>", userCountry + "");
		String province = user.getProvince();
		String city = user.getCity();
		String userOrg = user.getUserOrg();
		String unitName = user.getUnitName();
		String userGender = user.getGender();
		String userMobile = user.getMobilePhone();
		String userEmail = user.getEmail();
		String userPostalCode = user.getPostalCode();
		String userAddress = user.getAddress();
		// Same flag and Alg mapping as extendCertMethod(). flag and alg are instance fields, so
		// their values carry over to later calls.
		if ("01".equals(algoritmFlag))
			flag = 101;
		else if ("02".equals(algoritmFlag))
			flag = 103;

		// 对称算法标识
		if ("alg_des".equals(Alg))
			alg = 0xCB;
		else if ("alg_3des".equals(Alg))
			alg = 0xCC;
		else if ("alg_aes".equals(Alg))
			alg = 0xC9;
		else if ("alg_sm1".equals(Alg))
			alg = 0xCE;
		else if ("alg_sm4".equals(Alg))
			alg = 0xCA;

		// Imports the current certificate strings, passing certPin. Success follows whatever the
		// call returns.
		sdkImpl.importCertInfo(appId, 0, "111111",
				"111111", certPin, SignCert,
				EncrptCert, "11111", 1, "1111",
				"11111");

		Message message = Message.obtain();
		// 成功
		result.setResultDesc("用户信息变更成功");
		result.setResultCode(ErrorCodeConstants.SUCCESS);
		result.setSignCert(SignCert);
		result.setEncCert(EncrptCert);
		netResult.getSuccessResult(result);

	}

	
	/***
	 * 
	 * 根据用户标识检测证书是否存在
	 * 
	 ***/
	@Override
	public void getCertByID(String appId, String UserID,String UserName,NetResult netResult) {
		// Creates sdkImpl from the factory on every call, so this method works even before any
		// init method.
		sdkImpl = ServiceFactoryImpl.getInstance().getSecuritySDKService(
				ConstantPartOfURL.sdk_switch);
		// A non-empty certificate blocks registration unless the stored OUTTIMECERT marker equals
		// outtime. The marker key uses Variables.businessUserID, not the UserID argument.
		String myCert = sdkImpl.getCert(appId, 0, UserID);
		LogHelper.e("---取出的证书1-->>", "1" + myCert);
		String outTime = securePreOperate
				.getInfoOfCustomer(Variables.businessUserID + "OUTTIMECERT");
		if (myCert != null && !myCert.equals("")&& !"outtime".equals(outTime)) {
			// 证书已存在不能进行注册流程
			LogHelper.e("---取出的证书1-->>", "1");
			result.setResultCode(ErrorCodeConstants.CERT_EXIST);
			result.setResultDesc("证书已存在");
			netResult.getFailResult(result);
		} else {
			// 无证书或证书过期
			result.setResultDesc("成功");
			result.setResultCode(ErrorCodeConstants.SUCCESS);
			netResult.getSuccessResult(result);
		}
	}

	
	/***
	 * 
	 * 签章证书检测
	 * 
	 ***/			
	@Override
	public void getCertByIDSignature(String appId, String UserID,NetResult netResult) {
		
		// Needs sdkImpl from an earlier call; unlike getCertByID(), this method does not create
		// it.
		String myCert = sdkImpl.getCert(appId, 0, UserID);
		// 根据平台用户id 取出用户操作标示 1001:过期续费 1002：新申请
		String certPin = securePreOperate.getCertFlag(UserID + "CertFlag");
		// With a local certificate, 1001 gives an empty operateFlag, and 1002 gives update when an
		// ApplyNumUpdate value exists, otherwise empty. Any other CertFlag leaves operateFlag as
		// the previous call set it.
		if (myCert != null && !"".equals(myCert)) {
			// 本地存在证书
			if ("1001".equals(certPin)) {
				operateFlag = "";
			} else if ("1002".equals(certPin)) {
				String ApplyNum = securePreOperate.getApplyNum(UserID
						+ "ApplyNumUpdate");
				if (ApplyNum != null && !ApplyNum.trim().equals("")) {
					operateFlag = "update";
				} else {
					operateFlag = "";
				}
			}

			// Code 1 marks success. The description is set twice, so the callback sees operateFlag
			// as the description.
			result.setResultCode("1");
			result.setResultDesc("调用业务查询");
			result.setResultDesc(operateFlag);
			netResult.getSuccessResult(result);

		} else {
			// Without a local certificate, 1001 fails with CERT_NOTEXIST. 1002 gives apply if an
			// ApplyNum exists, else update if an ApplyNumUpdate exists, else fails. Any other
			// CertFlag, including null, produces no callback.
			if ("1001".equals(certPin)) {
				// 过期续期 密码设备不存在证书
				result.setResultCode(ErrorCodeConstants.CERT_NOTEXIST);
				result.setResultDesc("证书不存在");
				netResult.getFailResult(result);
			}  else if ("1002".equals(certPin)) {
				String applyNum = securePreOperate.getApplyNum(UserID
						+ "ApplyNum");// 注册的时候获取的证书流水号
				String applyNumUpdate = securePreOperate
						.getApplyNum(UserID + "ApplyNumUpdate");// 变更的时候获取的证书流水号

				// Example: applyCertForActivity() called with certPin 1002 stored both CertFlag
				// 1002 and an ApplyNum, so a user with no local certificate gets operateFlag apply
				// here.
				if (applyNum != null && !applyNum.trim().equals("")) {
					operateFlag = "apply";// 注册
					result.setResultCode("1");
					result.setResultDesc("调用业务查询");
					result.setOperateFlag(operateFlag);
					netResult.getSuccessResult(result);
				} else if (applyNumUpdate != null
						&& !applyNumUpdate.trim().equals("")) {
					operateFlag = "update";// 变更
					result.setResultCode("1");
					result.setResultDesc(operateFlag);
					result.setOperateFlag("update");
					netResult.getSuccessResult(result);
				} else {
					result.setResultCode(ErrorCodeConstants.CERT_NOTEXIST);
					result.setResultDesc("证书不存在");
					netResult.getFailResult(result);
				}

			}
		}
	}

	/***
	 * 
	 * 证书下载
	 * 
	 ***/
	@Override
	public void downLoadCert(String certId, String platFormId,
			String bizID, String encPin, String certCode, String servSn,
			String pin, NetResult netResult) {
		// The text to sign joins bizID, a fixed string, certCode and a newly generated AES key, so
		// it differs on every call.
		String AutoCreateAESKey = EncryptionUtil.getAutoCreateAESKey();
		String platCode = securePreOperate.getPlatCode(platFormId + "platFormId");
		// 加密原文
		String encryDUa = bizID + "111111" + certCode + AutoCreateAESKey;
		LogHelper.e("-----原文----------->>", encryDUa);
		sdkImpl.signatureByDev(encryDUa);
		// SignCert gets a non-empty value just before the test, so the import-and-success branch
		// runs, and later methods see this value.
		SignCert = "asdfgh";
		if (SignCert.isEmpty()) {
			LogHelper.e("-----异步调用证书下载接口---->>", "证书审核中");
			result.setResultCode(ErrorCodeConstants.CERT_AUDIT);
			result.setResultDesc("证书审核中");
			netResult.getFailResult(result);
		} else {
			// alg is the instance field from the last Alg mapping and is only logged.
			LogHelper.e("---alg-->>", alg + "....");
			sdkImpl.importCertInfo(appId, 0, "111111", "111111", pin,
					SignCert, EncrptCert, "11111", 1, "1111", "11111");
			result.setResultCode(ErrorCodeConstants.SUCCESS);
			result.setResultDesc("证书下载成功");
			netResult.getSuccessResult(result);
		}
	}

	
	/***
	 * 
	 * 判断是否证书存在
	 * 
	 ***/
	@Override
	public void checkPlatCodeForAuth(String registType, NetResult netResult) {
		// getBusinessUserId() must return non-null, since length() is called on it. An empty id
		// goes straight to the registration path.
		String user = securePreOperate.getBusinessUserId("businessUserID");
		if (user.length() != 0) {
			// Uses Variables.appId, not the appId field that the import calls use.
			String myCert = sdkImpl.getCert(Variables.appId, 0, user);
			LogHelper.e("-----证书已存在1--->>", myCert + "");
			String outTime = securePreOperate
					.getInfoOfCustomer(user + "OUTTIMECERT");
			// Same rule as getCertByID(): an existing certificate fails with CERT_EXIST unless
			// this user's OUTTIMECERT marker is outtime.
			if (myCert != null && !myCert.equals("")
					&& !"outtime".equals(outTime)) {
				// 证书已存在不能进行注册流程
				result.setResultCode(ErrorCodeConstants.CERT_EXIST);
				result.setResultDesc("证书已经存在");
				netResult.getFailResult(result);
			} else {
				// 证书过期,需要重新进行认证走注册流程
				LogHelper.e("-----证书过期--->>", "");
				result.setResultCode(ErrorCodeConstants.SUCCESS);
				result.setResultDesc("走注册流程");
				netResult.getSuccessResult(result);
			}
		} else {
			LogHelper.e("-----证书已存在2--->>", "开始注册");
			result.setResultCode(ErrorCodeConstants.SUCCESS);
			result.setResultDesc("走注册流程");
			netResult.getSuccessResult(result);
		}
	}

	
	/***
	 * 
	 * 基本信息查询
	 * 
	 ***/
	@Override
	public void bussQueryForAuth(String businessUserID, NetResult netResult) {
		// 以下假数据
		if ("2".equals("2")) {
			// The condition compares equal literals, so this branch runs and the failure branches
			// are not reached.
			result.setAlgFlag("01");
			result.setCAFlag("GXCA00");
			result.setPubKeyType("cert_gb");
			result.setResultCode(ErrorCodeConstants.SUCCESS);
			result.setResultDesc("成功");
			netResult.getSuccessResult(result);
		} else if ("1".equals("'")) {
			result.setResultCode("-4");
			result.setResultDesc("用户状态异常(业务待发布)");
			netResult.getFailResult(result);
		} else if ("3".equals("")) {
			result.setResultCode("-4");
			result.setResultDesc("用户状态异常(业务停用)");
			netResult.getFailResult(result);
		} else if ("4".equals("")) {
			result.setResultCode("-4");
			result.setResultDesc("用户状态异常(业务注销)");
			netResult.getFailResult(result);
		}
	}

	
	/***
	 * 
	 * 接入认证
	 * 
	 ***/
	@Override
	public void accessAuth(String phoneNumber, String cardNumber,
			String cardType, final Context context, NetResult netResult) {

		// 外部加密Key
		String AutoCreateAESKey = EncryptionUtil.getAutoCreateAESKey();
		// 保存平台秘钥
		Variables.platFormId = securePreOperate.getPlatCode(phoneNumber
				+ "platFormId");
		// Joins the stored platform id, phone, card number, card type and a new AES key, then
		// signs the result through sdkImpl. A null stored id is joined as the text null.
		String encryOfData = Variables.platFormId + phoneNumber + cardNumber + cardType + AutoCreateAESKey ;
		LogHelper.e("-----原文----------->>", encryOfData);
		// 密码设备生成验签值
		String signatureOfValue = sdkImpl.signatureByDev(encryOfData);
		LogHelper.e("-----签名值----------->>", signatureOfValue);

		// The literal 0000 selects the first branch. That branch saves profile data and the
		// platform id, and calls no NetResult method.
		String flagBehindSignatureValue = "0000";
		if ("0000".equals(flagBehindSignatureValue)) {
			securePreOperate.setUSERNAME(
					Variables.businessUserID + "UserName", "张三");
			securePreOperate.setInfoOfCustomer("JX", "JX");
			LogHelper.e("---保存平台账号key--->>", busiUserCode);
			LogHelper.e("--保存平台账号platFormId->>",
					Variables.platFormId);
			// Writes under busiUserCode plus platFormId, the key scheme that
			// checkPlatCodeForApplyCert() reads.
			securePreOperate.setPlatCode(busiUserCode
					+ "platFormId", Variables.platFormId);
		} else if ("1001".equals("0000")) {
			result.setResultCode(ErrorCodeConstants.PARAM_ERROR);
			result.setResultDesc("请求参数异常");
			netResult.getFailResult(result);
		} else if ("2001".equals("0000")) {
			result.setResultCode("-4");
			result.setResultDesc("用户状态异常");
			netResult.getFailResult(result);
		} else if ("1015".equals("0000")) {
			result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
			result.setResultDesc("系统异常（安全服务不可用）");
			netResult.getFailResult(result);
		} else if ("2019".equals("0000")) {
			result.setResultCode(ErrorCodeConstants.ACTIVATI_ERROR);
			result.setResultDesc("激活码错误");
			netResult.getFailResult(result);
		} else if ("3001".equals("0000")) {
			result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
			result.setResultDesc("系统异常（ 调用用户中心失败）");
			netResult.getFailResult(result);
		} else {
			result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
			result.setResultDesc("系统异常");
			netResult.getFailResult(result);
		}
	}

	
	/***
	 * 
	 * 证书补办验证
	 * 
	 ***/
	@Override
	public void checkCertReissue(String serverSn, String platFormId,
			String encPin, NetResult netResult) {
		// 外部加密Key
		String AutoCreateAESKey = EncryptionUtil.getAutoCreateAESKey();
		// Signs serverSn, platFormId, encPin, the stored platform code and a new AES key. The
		// signature is only logged.
		String platCode = securePreOperate.getPlatCode(platFormId + "platFormId");
		String encryOfData = serverSn + platFormId + encPin
						+ platCode + AutoCreateAESKey;
		LogHelper.e("-----原文----------->>", encryOfData);
		LogHelper.e("-----签名值----------->>", sdkImpl.signatureByDev(encryOfData));
		
		//假数据
		if ("0000".equals("0000")) {
			// The preceding test compares equal literals, so these fixed holder details and
			// certificate serial numbers are returned.
			result.setSignCertSn("1");
			result.setEncCertSn("2");
			result.setCity("石家庄");
			result.setProvince("河北省");
			result.setUserEmail("111111");
			result.setUserMobile("15600000000");
			result.setUserName("张三");
			result.setUnit("");
			result.setOrg("");
			result.setSex("男");
			result.setZip("fdfsdg");
			result.setAdress("据哈市的公交卡");
			result.setCountryName("CN");
			result.setExtend1("");
			result.setExtend2("");
			result.setExtend3("");
			result.setExtend4("");
			result.setExtend5("");
			// 证件号码
			result.setCertificateNum("000000000000000000");
			// 证件类型
			result.setCertificateType("0");				
			result.setResultCode(ErrorCodeConstants.SUCCESS);
			result.setResultDesc("证书补办验证接口成功");
			netResult.getSuccessResult(result);
		} else {
			// 返回状态码错误
			LogHelper.e("-----证书补办验证接口载接口---->>", "验签失败");
			result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
			result.setResultDesc("系统异常");
			netResult.getFailResult(result);
		}
		
	}

	
	/***
	 * 
	 * 证书补办
	 * 
	 ***/
	@Override
	public void certReissue(String serverSn, String platFormId,
			String bizID, String sign, String pacKet, String UserID,
			String pin, NetResult netResult) {
		LogHelper.e("-----进入证书补办验证接口---->>", "OK");
		// 保存本地加密密钥密码
		securePreOperate.setUserId(Variables.businessUserID + "UserId", UserID);
		// 区分是新申请还是过期续费
		flag = 1002;
		Message message = Message.obtain();
		// flag was set to 1002 just above, so CertFlag 1002 is stored and no message is sent to
		// handler.
		if (flag == 1001) {
			securePreOperate.setCertFlag(Variables.businessUserID
					+ "CertFlag", "1001");
			handler.sendMessage(message);
		} else if (flag == 1002) {
			securePreOperate.setCertFlag(Variables.businessUserID
					+ "CertFlag", "1002");
		}
		// 证书存本地
		int ret1 = sdkImpl.importCertInfo(appId, 0, "111111",
				"111111", serverSn, SignCert, EncrptCert,
				"11111", 1, "1111", "11111");

		LogHelper.e("保存密钥对结果b",ret1+"");
		// ret1 is logged, and success is reported whatever it was, along with the current
		// certificate fields.
		result.setCertID(certID);
		result.setSignCert(SignCert);
		result.setEncCert(EncrptCert);
		result.setPfxCertPin(PfxCertPin);
		result.setResultDesc("申请证书成功");
		result.setResultCode(ErrorCodeConstants.SUCCESS);
		netResult.getSuccessResult(result);
	}
	
	
	/***
	 * 
	 * 验证激活码--手机号--静默激活
	 * 
	 ***/
	@Override
	public void verifyActionCodeByPhone(String phoneNumber, String userIfDataRoot) {
		// Needs SetContext() first, because both AgentSettingsUtil and
		// PhoneInputActivationCodeActivity use the static context.
		String AutoCreateAESKey = EncryptionUtil.getAutoCreateAESKey();
		AgentSettingsUtil.setSigSM4(context, AutoCreateAESKey);
		// 保存平台账号
		Variables.platFormId = securePreOperate.getPlatCode(
				Variables.businessUserID + "platFormId");
		// The outer test is true. The inner tests compare 0000, 1001 and the other codes with 0,
		// and all are false, so control reaches the last else and calls
		// PhoneInputActivationCodeActivity.wrong().
		if ("0".equals("0")) { 
			Gson gson = new Gson();
			if ("0000".equals("0")) {
				securePreOperate.setUSERNAME(
						Variables.businessUserID + "UserName", "张三");
				securePreOperate.setInfoOfCustomer("JX", "JX");
				LogHelper.e("---保存平台账号key--->>", busiUserCode);
				LogHelper.e("--保存平台账号platFormId->>",
						Variables.platFormId);
				// 保存平台账号根据key
				securePreOperate.setPlatCode(busiUserCode
						+ "platFormId", Variables.platFormId);
				// 激活成功
				PhoneInputActivationCodeActivity.success(context);

			} else if ("1001".equals("0")) {
				// 请求参数异常
				PhoneInputActivationCodeActivity.wrong(context);
			} else if ("2001".equals("0")) {
				// 用户状态异常
				PhoneInputActivationCodeActivity.wrong(context);
			} else if ("1015".equals("0")) {
				// 系统异常（安全服务不可用）
				PhoneInputActivationCodeActivity.wrong(context);
			} else if ("2019".equals("0")) {
				// 激活码错误
				PhoneInputActivationCodeActivity.wrong(context);
			} else if ("3001".equals("0")) {
				// 系统异常（ 调用用户中心失败）
				PhoneInputActivationCodeActivity.wrong(context);
			} else {
				// 系统异常
				PhoneInputActivationCodeActivity.wrong(context);
			}
		}		
	}
	
	
	/***
	 * 
	 * 初检 返回用户CA公钥类型、证书算法及用户基本信息
	 * 
	 ***/
	@Override
	public void initinalCheck(String busiUserID,String busiCode,String busiType,String merchantType,NetResult netResult) {
		
		// 公钥类型
		result.setPubKeyType("cert_p10");
		// 证书标识
		result.setAlgFlag("01");
		// Reports key type cert_p10 and algorithm flag 01 with fixed profile fields, whatever ids
		// are passed.
		result.setProvince("河北");
		result.setCity("石家庄");
		result.setOrg("");
		result.setUnit("");
		result.setSex("男");
		result.setZip("111111");
		result.setAdress("豆腐干岁的法国");
		result.setCountryName("CN");
		result.setUserName("张三");
		result.setResultCode(ErrorCodeConstants.SUCCESS);
		result.setResultDesc("根据用户标识获取证书getCertByID()");
		netResult.getSuccessResult(result);
		
	}

	
	/***
	 * 
	 * 证书申请,根据用户id判断设备id是否存在
	 * 
	 ***/
	@Override
	public void checkEquipmentID(String UserID, int Flag, NetResult netResult) {
		// Reads through getPlatCode() with the key UserID plus Flag plus EquipmentID, with the int
		// printed in decimal, so user U with Flag 1 gives U1EquipmentID. A stored id counts as an
		// existing certificate, and key generation is refused.
		String equipmentID = securePreOperate.getPlatCode(UserID+ Flag + "EquipmentID");
		LogHelper.e("equipmentID", equipmentID+ "");
		if (equipmentID != null && !"".equals(equipmentID)) {
			// 证书已存在,不让生成密钥对
			result.setResultDesc("证书已存在");
			result.setResultCode(ErrorCodeConstants.CERT_EXIST);
			netResult.getFailResult(result);
		} else {
			// 可以生成密钥对
			result.setResultDesc("检测手机盾设备id成功");
			result.setResultCode(ErrorCodeConstants.SUCCESS);
			netResult.getSuccessResult(result);
		}
		
	}

	
	 
	/** 企业接口 start **/
	
	/***
	 * 
	 * 1、createEnterprise(创建企业)
	 * 
	 ***/
	@Override
	public void createEnterprise(Enterprise enterprise, String BusiCode,
			String BusiUserCode, String PlatformId, String ContainerId,
			NetResult netResult) {
		// Reports success without reading the enterprise data or ids.
		result.setResultDesc("创建成功");
		result.setResultCode(ErrorCodeConstants.SUCCESS);
		netResult.getSuccessResult(result);
	}

	/***
	 * 
	 * 2、csrUserCreate(创建用户C和O值)
	 * 
	 ***/
	@Override
	public void csrUserCreate(User user, String PlatformId, String BusiUserCode,
			String BusiCode, String ContainerId, NetResult netResult) {
		result.setResultDesc("创建成功");
		result.setResultCode(ErrorCodeConstants.SUCCESS);
		netResult.getSuccessResult(result);
	}

	
	/***
	 * 
	 * 3、根据设备id取出容器id
	 * 
	 ***/
	@Override
	public void getContainerIDByEquipmentID(String EquipmentID,
			String userId, NetResult netResult) {
		// Both tests use literals and are true, so success is returned with the fixed container
		// id.
		if (!"".equals("111111") && "111111" != null) {
			result.setResultDesc("0");
			result.setResultCode("成功");
			result.setContainerId("111111");
			netResult.getSuccessResult(result);
		} else {
			result.setResultDesc("证书不存在");
			result.setResultCode(ErrorCodeConstants.CERT_NOTEXIST);
			netResult.getFailResult(result);
		}

	}

	
	/***
	 * 
	 * 4、生成密钥对并申请证书
	 * 
	 ***/
	@Override
	public void applyCertForActivity(Enterprise enterprise, String BusinessCode,
			String certUserID, String platFormId, String certTye, String certVersion,
			String algFlag, String certPin, String pciFlag, String prdId,
			NetResult netResult) {
		// Local algorithm id: 01 gives 101, 02 gives 103, else 0, and it is passed to the key
		// generation below.
		int alg = 0;
		if ("01".equals(algFlag)) {
			alg = 101;
		} else if ("02".equals(algFlag)) {
			alg = 103;
		}
		// cert_gb generates a key pair with the global Variables device id. cert_p10 only builds
		// and logs a subject. Any other type generates a bare key pair.
		if ("cert_gb".equals(certTye)) {
			LogHelper.e("国钥", "");
			LogHelper.e("------sdkImpl---", "00" + sdkImpl + "");
			LogHelper.e("------sdkImpl---", "00" + alg + "");
			LogHelper.e("------sdkImpl---", "00" + "****");
			LogHelper.e("------sdkImpl---", "00" + Variables.CipherEquipmentID
					+ "");
			LogHelper.e("------sdkImpl---", "00" + certUserID + "");
			// 生成密钥对并返回公钥
			sdkImpl.generateKeyPair(Variables.appId, alg, certPin,
					Variables.CipherEquipmentID, "");
		} else if ("cert_p10".equals(certTye)) {
			LogHelper.e("p10", "");
			String subject = "";
			// Here commonName comes first and countryName last, with no trailing semicolon. For
			// example, name N, city C, no province and no country give
			// commonName,N;localityName,C;countryName,CN.
			subject += "commonName" + "," + Variables.UserName + ";";
			
			if (!"".equals(Variables.city) && Variables.city != null) {
				subject += "localityName,"+ Variables.city + ";";
			}
			
			if (!"".equals(Variables.Province) && Variables.Province != null) {
				subject += "stateOrProvinceName" + "," + Variables.Province + ";";
			}
			
			if (!"".equals(Variables.CountryName) && Variables.CountryName != null) {
				subject += "countryName" + "," + Variables.CountryName;
			}else{
				subject += "countryName" + "," + "CN";
			}			
			LogHelper.e("subject", subject);
			
		} else {
			// 裸公钥
			LogHelper.e("裸公钥", "111111");
			LogHelper.e("裸公钥入参1", "----" + Variables.appId);
			LogHelper.e("裸公钥入参2", "----" + alg);
			LogHelper.e("裸公钥入参3", "----" + "****");
			LogHelper.e("裸公钥入参4", "----" + certTye);
			LogHelper.e("裸公钥入参5", "----" + Variables.CipherEquipmentID);
			LogHelper.e("裸公钥入参6", "----" + certUserID);
			// 生成密钥对并返回公钥
			sdkImpl.generateKeyPair_non(Variables.appId, alg, certPin, certTye,
					Variables.CipherEquipmentID, "");
		}

		// 容器id----当前是假数据
		containerId = "111111";
		// 密码设备id
		CipherEquipmentID = "111111";
		// Both ids were just set to fixed values. Because CipherEquipmentID is now non-empty,
		// later init calls return success at once.
		LogHelper.e("containerId", containerId);
		LogHelper.e("CipherEquipmentID", CipherEquipmentID);
		LogHelper.e("pin", "****");

		// 恢复证书
		if ("1001".equals(pciFlag)) {
			// Only pciFlag 1001 imports and reports; any other pciFlag returns without a callback.
			int ret = sdkImpl.importCertInfo(appId, 0, CipherEquipmentID, containerId,
					certPin, "asdfghjkl", "zxcvbnm", "11111", 1, "1111",
					"11111");
			// 恢复证书后，保存用户的容器id和申请的算法标识
			if (ret == 0) {
				String save = "111111";
				// On a successful import, stores five entries keyed by certUserID. The EquipmentID
				// key is certUserID plus algFlag, so U with 01 gives U01EquipmentID, which
				// checkEquipmentID() finds when its UserID and Flag join to the same text.
				securePreOperate.setPlatCode(save + certUserID + "CSRalgorithm",algFlag);
				securePreOperate.setPlatCode(certUserID+algFlag + "EquipmentID",CipherEquipmentID + "");
				securePreOperate.setPlatCode(save+ certUserID + "PlatformId",platFormId);
				securePreOperate.setPlatCode(save + certUserID + "ContainerId",containerId);
				securePreOperate.setPlatCode(save + certUserID + "UserID","111111");
				// 导入成功
				result.setResultDesc("成功");
				result.setResultCode(ErrorCodeConstants.SUCCESS);
				netResult.getSuccessResult(result);
			} else {
				result.setResultDesc("系统异常");
				result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
				netResult.getFailResult(result);
			}
		}

	}

	
	/***
	 * 
	 * 5、AnaSM1DigEnvelope
	 * 
	 ***/
	@Override
	public void anaSM1DigEnv(String password, int UserID,String platFormID,
			String version, NetResult netResult) {
		// 以下假数据
		result.setResultDesc("成功");
		// The success code and description are delivered through getFailResult().
		result.setResultCode(ErrorCodeConstants.SUCCESS);
		netResult.getFailResult(result);
	}

	
	/***
	 * 
	 * 6、根据用户id取出设备id
	 * 
	 ***/
	@Override
	public void getEquipmentID(String UserID, int flag, NetResult netResult) {
		// Both tests use literals and are true, so success is returned with the fixed equipment
		// id.
		if (!"".equals("111111") && "111111" != null) {
			result.setResultDesc("0");
			result.setResultCode("成功");
			result.setEquipmentID("111111");
			netResult.getSuccessResult(result);
		} else {
			result.setResultDesc("证书不存在");
			result.setResultCode(ErrorCodeConstants.CERT_NOTEXIST);
			netResult.getFailResult(result);
		}
		
		
	}

	@Override
	public void securityPolicySyn(String bussId, NetResult netResult) {
		
	}

	@Override
	public void signatureDataSyn(String appId, String bizId, String dataPath,
			String equipmentID, String containerID, String customKey) {
		
	}

	@Override
	public void eraseResultAsy(String path, NetResult netResult) {
		
		
	}
	
	@Override
	public void savePfxCert(String equipmentID, String containerID,
			String pfxData, String pinIndex, String customKey,
			NetResult netResult) {
		
	}

	@Override
	public void genElectronicSignDigest(String filePath, String fileWriteFlag,
			String discription, String tagID, String tsaUrl, byte[] signValue,
			String signPin,String signFlag, int pageNumber,String containerID, byte[] certData, 
			final Integer selectedPage, final Integer selectedPage2,NetResult netResult) {
		
		// Returns fixed digest and id strings, whatever file and signing inputs are passed.
		result.setResultCode(ErrorCodeConstants.SUCCESS);
		result.setResultDesc("pdf签名摘要成功");
		result.setSignDigestData("VOWtfjzGBJw2Xn2vQCGkqAbNB5g=");
		result.setSignUniqueId("6225f1ade9394503af8821f552e07e7f_2130706433");
		result.setFileUniqueId("1493347701884");
		netResult.getSuccessResult(result);
		
	}
	@Override
	public void genElectronicSign(String BusinessCode, String businessUserID, String SignUniqueID,
			String FileUniqueID, final int DigestAlgorithm, final int SignatureAlgorithm, byte[] ClientSignData,
			NetResult netResult) {
		result.setResultCode(ErrorCodeConstants.SUCCESS);
		result.setResultDesc("pdf签名摘要成功");
		// pdfBty holds the Base64 of the bytes of success, taken in the platform's default
		// charset, with no line breaks.
		result.setPdfBty(Base64.encodeToString("success".getBytes(), Base64.NO_WRAP));
		netResult.getSuccessResult(result);
		
	}
	
	@Override
	public void verifyElectronicSign(String businessCode, String platformId, int digestAlgorithm,
			int signatureAlgorithm, byte[] pdfData, NetResult netResult) {
		result.setResultCode(ErrorCodeConstants.SUCCESS);
		result.setResultDesc("pdf验签成功");
		netResult.getSuccessResult(result);
	}
	
	/**手机投保**/
	@Override
	public void initSDKLocalForDT(NetResult netResult) {
		// Same flow as initSDKLocal(): the 1.0.0 version test, and early success once a device id
		// is set.
		LogHelper.e("----密码设备id--->>", "->" + CipherEquipmentID);
		if(CipherEquipmentID == null || CipherEquipmentID.equals("")){
			sdkImpl = ServiceFactoryImpl.getInstance().getSecuritySDKService(
					ConstantPartOfURL.sdk_switch);
			if("1.0.0".equals(ConstantPartOfURL.sdk_version)){
				result.setResultCode(ErrorCodeConstants.SUCCESS);
				result.setResultDesc("成功");
				netResult.getSuccessResult(result);
				
			} else{
				result.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
				result.setResultDesc("系统异常(版本异常)");
				netResult.getFailResult(result);
			}
		}
		else{
			result.setResultCode(ErrorCodeConstants.SUCCESS);
			result.setResultDesc("成功");
			netResult.getSuccessResult(result);
		}
		
	}
	
	/**手机投保**/
	@Override
	public void initinalCheckForDT(String busiUserID, String busiCode,
			String busiType, String merchantType, NetResult netResult) {
		// 公钥类型
				result.setPubKeyType("cert_p10");
				// 证书标识
				result.setAlgFlag("01");
				// Same fixed profile values as initinalCheck().
				result.setProvince("河北");
				result.setCity("石家庄");
				result.setOrg("");
				result.setUnit("");
				result.setSex("男");
				result.setZip("111111");
				result.setAdress("豆腐干岁的法国");
				result.setCountryName("CN");
				result.setUserName("张三");
				result.setResultCode(ErrorCodeConstants.SUCCESS);
				result.setResultDesc("根据用户标识获取证书getCertByID()");
				netResult.getSuccessResult(result);
				
	}
	
	
	
	@Override
	public void applyCertForDT(User userEntry, String ecPin, String signPin,
			String userId, String bizId, String certUserId, 
			String CalType, String certPin, String pubKeyType, NetResult netResult) {
			
			// Overwrites the shared certificate strings and fills result, but netResult is not
			// called. These values reach the caller through the next callback that passes result.
			SignCert = "signCert";// Base64签名证书
			EncrptCert = "encryptCert";// Base64加密证书
			EncrptKey = "encryptKey";

			result.setCertID(certID);
			result.setSignCert(SignCert);
			result.setEncCert(EncrptCert);
			result.setPfxCertPin(PfxCertPin);
			result.setResultDesc("申请证书成功");
			//用户标签
			result.setUserTag("111");
			result.setResultCode(ErrorCodeConstants.SUCCESS);
			//设备id
			result.setEquipmentID("111222333");
			//容器id
			result.setContainerId(containerId);
			
		}

	@Override
	public void applyCertByAuthForActivity(String userId, String bridgeing,
			String crtPin, String credentials, String certType,
			String algFlag, String pubKeyType, NetResult netResult) {
	}

	
}
