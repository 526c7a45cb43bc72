package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.content.pm.PackageManager;

import com.renlelio.SecureCredential.CoreComponent.Base64;
import com.renlelio.SecureCredential.CoreComponent.CryptographicFactory;
import com.renlelio.SecureCredential.CoreComponent.CryptographicLib;
import com.renlelio.SecureCredential.algorithm.AlgorithmFactory;
import com.renlelio.SecureCredential.algorithm.AsymmAlgorithm;
import com.renlelio.SecureCredential.base.AgentSettingsUtil;
import com.renlelio.SecureCredential.util.GetLog;
import com.renlelio.SecureCredential.util.ResultUtil;
import com.renlelio.SecureCredential.util.SpiteLogHelper;
import com.renlelio.SecureCredential.util.StringUtil;
import com.renlelio.SecureCredential.util.SystemInfoUtil;
import com.renlelio.base.se.LogHelper;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @ClassName: SecuritySDKServiceNormalImpl
 * @Description: 安全SDK普通接口实现类
 */
public class SecuritySDKServiceNormalImpl implements SecuritySDKService{

	/**
	 * The instance used for hashing is held statically; hashing methods call sdk.getHash, so sdk
	 * must be set before they run.
	 */
	private static SecuritySDKServiceNormalImpl sdk = null;		//安全sdk静态变量
	private static boolean hasInit = false;

	public static String mPlatformIp = "";					//平台IP
	public static int mPlatformTimeout = 10 * 1000;			//平台超时时间
	private static String checkAppId;						//appId
	public static String AppId;
	private static CryptographicLib mCore = null;			//adpapter接口
	private String TAG = "SecuritySDKServiceNormalImpl";
	private Context mContext = null;
	private SpiteLogHelper logSql;
	/**
	 * Counters are static and so are shared across instances for the life of the process.
	 */
	private static int pinErrorCount = 0;					//PIN码错误次数
	private static int decPinErrorCount = 0;				//解密验PIN码错误次数
	private static int mResult; 							//错误结果码
	
	private SystemInfoUtil mSysInfo = null;					//取getDeviceId,getCiperDeviceId用
	private int Base64Type = 2;		//加解密传入数据使用base64
	
	/**
	 * 使用设备密钥签名
	 * @param data
	 * @return
	 */
	@Override
	public String signatureByDev(String data) {
		byte[] sigRs = null;
		if (null == mCore) {
			CryptographicLib core = CryptographicFactory.getCryLib();
			mCore = core;
		}
		byte[] src = data.getBytes();
		// SignatureByDevKey uses the static checkAppId, so initService must have run before any
		// meaningful signing.
		sigRs = mCore.SignatureByDevKey(src, src.length, checkAppId);
		GetLog.ShowLog(TAG, "sigRs：" + sigRs, "E");
		if (null != sigRs) {
			return Base64.encodeToString(sigRs, 0);
		} else {
			return null;
		}
	}
	
	@Override
	public String encrypt(String str) {
		// Unlike the other methods this does not create mCore when it is missing, so it needs an
		// earlier call that set it.
		byte[] pwd = mCore.EncryptByServerCert(str.getBytes());
		if(null == pwd) {
			GetLog.ShowLog(TAG, "encode EncryptByServerCert error", "E");
			return null;
		}
		return Base64.encodeToString(pwd, 0);
	}
	
	@Override
	public int saveEnckeyInfo(String appId, int type, String pubCert, String UserId, String pin, String encPriKey, String envelope) {
		String logStr = "------------->>导入湖南不返回证书的加密密钥对开始";
		LogHelper.d(TAG, logStr);
		// Numeric type is turned into a string only so it fits the same null/empty check as the
		// other parameters; it always passes.
		if (!StringUtil.checkNull(new String[] { appId, (type + ""), UserId, pubCert, pin, encPriKey, envelope})) {
			GetLog.ShowLog(TAG, "params error", "D");
			return -3;
		}
		// Parameters are checked before initialisation, so bad input gives -3 even when the
		// service is not initialised (-23).
		if (!hasInit) {
			return -23;
		}
		// 验证PIN码
		if(checkPin(pin, UserId).getResultCode() != 0){
			return checkPin(pin, UserId).getResultCode();
		}
		
		if(null == mCore) {
			CryptographicLib core = CryptographicFactory.getCryLib();
			mCore = core;
		}
		byte[] pinbyte = pin.getBytes();
		// The native layer expects the PIN as a type-301 hash encoded in Base64 with flag 2, not
		// as the plain PIN.
		byte[] cpin = sdk.getHash(301, pinbyte);
		pin = Base64.encodeToString(cpin, 2);
		byte[] encPriKeyByte = Base64.decode(encPriKey.getBytes(), Base64Type);
		byte[] envelopeByte = Base64.decode(envelope.getBytes(), Base64Type);
		int returnCode = mCore.ImportHuNanStructureEncKeyPair(pin, type, encPriKeyByte, envelopeByte, UserId);
		return returnCode;
	}

	@Override
	public byte[] MakeP7EnvelopedData(byte[] cert, byte[] originData, int x, byte[] attached) {
		if(cert!=null  && originData!=null && attached!=null){
			if (mCore == null) {
				CryptographicLib core = CryptographicFactory.getCryLib();
				mCore = core;
			}

			return mCore.MakeP7EnvelopedData(cert, originData, x, attached);
		}else
			return null;
	}

	@Override
	public byte[] ParseP7EnvelopedData(byte[] envelop) {
		if(envelop == null){
			return null;
		}else {
			if (mCore == null) {
				CryptographicLib core = CryptographicFactory.getCryLib();
				mCore = core;
			}

			return mCore.ParseP7EnvelopedData(envelop);
		}
	}	
	
	@Override
	public byte[] MakeP7EnvelopedData(int x, byte[] cert, int y, byte[] originData, byte[] attached) {
		if(cert!=null  && originData!=null && attached!=null){
			if (mCore == null) {
				CryptographicLib core = CryptographicFactory.getCryLib();
				mCore = core;
			}

			return mCore.MakeP7EnvelopedData(x, cert, y, originData, attached);
		}else
			return null;
	}
	
	@Override
	public byte[] ParseP7EnvelopedData(String UseId, String Pin, byte[] envelop) {
		if(UseId!=null  && Pin!=null && envelop!=null){
			if (mCore == null) {
				CryptographicLib core = CryptographicFactory.getCryLib();
				mCore = core;
			}
			
			// The PIN is hashed and Base64-encoded in the same way as in saveEnckeyInfo before it
			// is handed to the native parse.
			byte[] cpin = sdk.getHash(301, Pin.getBytes());
			byte[] pin = cpin;
			String pinBase64Str = Base64.encodeToString(pin, 2);
			return mCore.ParseP7EnvelopedData(UseId, pinBase64Str, envelop);
		}else
			return null;
	}

	@Override
	public byte[] MakeQ7EnvelopedData(int x, byte[] cert, int y, byte[] originData, byte[] attached) {
		if(cert!=null  && originData!=null && attached!=null){
			if (mCore == null) {
				CryptographicLib core = CryptographicFactory.getCryLib();
				mCore = core;
			}

			// The x and y arguments are ignored; fixed constants 103 and 202 are always passed to
			// the native call.
			return mCore.MakeQ7EnvelopedData(103, cert, 202, originData, attached);
		}else
			return null;
	}

	/**
	 * 初始化服务
	 * @param checkAppId
	 * @param serverIp
	 * @param timeOut
	 * @param loggable 为true时使用固定appId "1111"
	 * @return
	 */
	private int initService(String checkAppId, String serverIp, int timeOut, boolean loggable) {
		// 平台IP
		mPlatformIp = serverIp;
		// 平台超时时间
		mPlatformTimeout = timeOut;
   		// The caller's appId is stored first and is then replaced by the fixed "1111" when
   		// loggable is set, while AppId below always keeps the caller's value; cert tags built from
   		// AppId and native calls using checkAppId can therefore differ.
   		SecuritySDKServiceNormalImpl.checkAppId = checkAppId;
   		
   		if (loggable) {
   			SecuritySDKServiceNormalImpl.checkAppId = "1111";
		}
		
		AppId = checkAppId;
		// 初始化 IM 核心组件
		int  init_resultCode = initSoComponent(SecuritySDKServiceNormalImpl.checkAppId);
		// Both 0 and -24 count as success here; -24 is returned unchanged to the caller, and only
		// other codes trigger risk event 4.
		if (init_resultCode != 0 && init_resultCode != -24) {
			GetLog.ShowLog(TAG, "init error init_resultCode is :" + init_resultCode, "E");
			// JNI错误时进行风控事件4的判断
			String ciperDeviceId = getCiperDeviceId(mContext);
			String newDate = getCurTime();
			// Event 4 is recorded only once the encrypted device id exists, so a failure on a
			// first install leaves no record.
			if (ciperDeviceId != null) {
				logSql.insertRecord("4",
						newDate, checkAppId, ciperDeviceId, getDeviceId());
				logSql.closeDB();
				GetLog.ShowLog(TAG, "initService,风控事件4", "V");
				}
		}
		return init_resultCode;
	}

	/**
	 * 对称加密
	 * @param ENC_SM4
	 * @param mode
	 * @param plainText
	 * @param key
	 * @param iv
	 * @return
	 */
	private byte[] Encrypt(int ENC_SM4, int mode, byte[] plainText, byte[] key,
			byte[] iv) {
		byte[] result = AlgorithmFactory.getSymmAlgorithm(ENC_SM4, mContext).encrypt(mode, plainText, key,
				iv);
		return result;
	}

	/**
	 * 对称解密
	 * @param ENC_SM4
	 * @param mode
	 * @param cipherText
	 * @param key
	 * @param iv
	 * @return
	 */
	private byte[] Decrypt(int ENC_SM4, int mode, byte[] cipherText, byte[] key,
			byte[] iv) {
		byte[] result = AlgorithmFactory.getSymmAlgorithm(ENC_SM4, mContext).decrypt(mode, cipherText, key, iv);
		return result;
	}

	/**
	 * 非对称加密
	 * @param sM1 算法常量
	 * @param mSm1Key
	 * @param plainText
	 * @return
	 */
	private byte[] Encrypt(int sM1, byte[] mSm1Key, byte[] plainText) {
		AsymmAlgorithm asymmAlgorithm = AlgorithmFactory.getAsymmAlgorithm(
				sM1, mContext);
		byte[] result = asymmAlgorithm.encrypt(mSm1Key, plainText);
		return result;
	}

	/**
	 * 非对称解密，先校验PIN码
	 * @param sM1
	 * @param ciperText
	 * @param mStructure
	 * @param userId
	 * @return
	 */
	private byte[] Decrypt(int sM1, byte[] ciperText, String mStructure, String userId) {
		// 检测PIN码
		int pinCode = checkPinSecurity(mStructure, userId).getResultCode();
		// Any PIN failure ends the call here with mResult set to -13 and nothing decrypted; the
		// caller has to read mResult to tell a PIN failure from a null returned for other reasons.
		if (pinCode != 0) {
			mResult = -13;
			GetLog.ShowLog(TAG, "PIN码错误", "D");
			return null;
		}
		// 获取DeviceID信息
		String deviceId = getDeviceId();
		// getDeviceId returns "" rather than null when no IMEI is available, so a missing IMEI
		// passes this test and the method goes on to decrypt.
		if (deviceId == null) {
			GetLog.ShowLog(TAG, "deviceId无", "D");
			return null;
		}
		// Only reached when checkPinSecurity returns -13, yet the earlier check already returns
		// null for any non-zero code, so this branch and its counter increment and event 7 record
		// do not run as the method stands.
		if (-13 == pinCode) {
			// 读取解密加密错误次数 
			String ciperDeviceId = getCiperDeviceId(mContext);// 设备标识加密设备ID
			decPinErrorCount += 1;
			checkPinErrorCount(checkAppId, ciperDeviceId, deviceId);
			String  newDate = getCurTime();// 获取当前系统时间
			logSql.insertRecord("7", newDate,
					checkAppId, ciperDeviceId, deviceId);
			logSql.closeDB();
			GetLog.ShowLog(TAG, "asyDecrypt,风控事件7", "V");
			return null;
		}
		// Algorithm constant 104 is never decrypted through this path; the method returns null for
		// it after the PIN has already been verified.
		if(104 != sM1) {
			AsymmAlgorithm asymmAlgorithm = AlgorithmFactory.getAsymmAlgorithm(
					sM1, mContext);
			byte[] result = asymmAlgorithm.decrypt(userId, ciperText,
					mStructure, checkAppId);
			return result;
		}
		return null;
	}

   /**
    * 计算标识：ciperDeviceId
    * @param curContext 安全控件上下文
    * @return
    */
   private String getCiperDeviceId(final Context curContext) {
       //计算SM4(deviceId,AppID)
       String cAESDeviceId = null;
       String ciperDeviceId = AgentSettingsUtil.getCiperDeviceIdSM4(curContext);// 获取系统文件中SM4(deviceId,AppID)
       GetLog.ShowLog(TAG, "CiperDeviceId,ciperDeviceIdSM4=" + ciperDeviceId, "D");
       // The stored value is SM4(deviceId, AppID); an empty or absent value means it has not been
       // computed yet, and callers must treat null as "no id".
       if ("".equals(ciperDeviceId) || ciperDeviceId == null) {
           return null;// ciperDeviceIdSM4 还未计算
       } else {
           /* 解密密钥是"设备ID"（设备ID为唯一值）的右补或左截取16位，设备ID短位在右后补，设备ID长位左截取。
            * 示例如下（仅做参考）：设备id短位0001234512456 需补为0001234512456000；
            * 设备id长位12345678901234567 需截取为1234567890123456，截最左侧的16位。	
            */
    	   String deviceId = getSysmKey(mSysInfo.getIMEI()); // imei(devicdid)
           GetLog.ShowLog(TAG, "CiperDeviceId.java,phoneId=" + deviceId, "V");
           if (null != deviceId) {
        	   // 将SM4(deviceId,AppID)解密得到SM4(deviceId)，解密失败时返回null
        	   byte[] encrypted = Base64.decode(ciperDeviceId, Base64Type);
               if (null != encrypted) {
                   // Uses a 16-byte all-zero IV with the padded device id as the key; a changed
                   // IMEI gives a different key, decryption returns null, and the method returns
                   // null.
                   byte[] desDecrypt = mCore.SymDecrypt(201, 111,
                           new byte[16], deviceId.getBytes(), encrypted);
                   if (desDecrypt != null) {
                       cAESDeviceId = new String(desDecrypt);//得到SM4(deviceId)
                       GetLog.ShowLog(TAG, "CiperDeviceId=" + cAESDeviceId, "D");
                       //ciperDeviceId最终计算结果SM4(deviceId)，返回ciperDeviceId
                       return cAESDeviceId;
                   }
               }
           } 
       }
       return null;
   }

   /**
    * 获取DeviceID信息
    */
   private String getDeviceId() {
       String deviceId = null;
       if (mSysInfo == null) {
     	  mSysInfo = new SystemInfoUtil(mContext);
     	}
       
       deviceId = mSysInfo.getIMEI();//获取IMEI
       
       GetLog.ShowLog(TAG, "DeviceId.java,imei=" + deviceId, "D");
       //deviceId为null时返回""而不是null
       if (deviceId != null) {
           return deviceId;
       } else {
           return "";
       }
   }
   
	/**
	 * 计算SM4的key，补齐或截取为16位
	 * @param deviceId 设备id
	 * @return
	 */
	private String getSysmKey(String deviceId) {
		// Pads or cuts the id to exactly 16 characters to form the 16-byte SM4 key; for example
		// "12345" becomes "12345" followed by eleven zeros, and a 17-character id loses its last
		// character.
		String phoneId = deviceId;
		if (null != phoneId) {
			int len = phoneId.length();
			if (len > 16) {
				return deviceId.substring(0, 16);
			} else if (len == 16) {
				return deviceId;
			} else {
				int num = 16 - len;
				StringBuilder zeroStr = new StringBuilder();
				for (int i = 0; i < num; i++) {
					zeroStr.append("0");
				}
				String zeroStr1 = zeroStr.toString();
				return deviceId + zeroStr1;
			}
		} else {
			return null;
		}
	}

	  /**
     * 检测PIN码错误次数是否达到5次，达到时记录风控事件1（验PIN）或风控事件2（解密验PIN）
     * 
     * @param appID
     * @param ciperDeviceId
     * @param deviceId
     * void
     */
    private void checkPinErrorCount(String appID, String ciperDeviceId, String deviceId) {
        String newDate = getCurTime();// 获取当前系统时间
        // A null ciperDeviceId, which getCiperDeviceId returns until the encrypted id has been
        // stored, skips both risk events.
        if (appID != null && ciperDeviceId != null && deviceId != null) {
            // The counters are static and are never reset in this class, so after the fifth error
            // every later call with non-null ids logs event 1 or 2 again.
            if (pinErrorCount > 4) {
                logSql.insertRecord("1", newDate, appID, ciperDeviceId, deviceId);// 保存PIN码错误达到5次风控事件1
                logSql.closeDB();
                GetLog.ShowLog(TAG, "checkPinErrorCount,风控事件1", "V");
            }
            if (decPinErrorCount > 4) {
                logSql.insertRecord("2", newDate, appID, ciperDeviceId, deviceId);// 保存解密PIN码错误达到5次风控事件2
                logSql.closeDB();
                GetLog.ShowLog(TAG, "checkPinErrorCount,风控事件2", "V");
            }
        }
    }

   /**
    * 获取当前系统时间
    * 
    * @return
    *             String
    */
   private String getCurTime() {
       // 获取当前系统时间
       SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
       Date date = new Date(System.currentTimeMillis());
       String newDate = df.format(date);
       return newDate;
   }

   /**
    * 初始化So核心组件
    * 
    * @param appId
    *            应用标识
    * @return
    */
   private int initSoComponent(String appId) {
		int resultCode;
		// Overwrites the static checkAppId again, so the id passed to the native init is the one
		// that all later calls use.
		checkAppId = appId;
		String pathCfg = this.mContext.getFilesDir().getPath();
		String apk_path = null;
		try {
			apk_path = mContext.getPackageManager().getApplicationInfo(
					mContext.getPackageName(), 0).sourceDir;
		} catch (PackageManager.NameNotFoundException e) {
			// Returns -1 instead of a translated core code, so this failure can be told apart from
			// native results.
			e.printStackTrace();
			GetLog.ShowLog(TAG, "get apk path error:" + e.getMessage(), "E");
			return -1;
		}

		if (null == apk_path || apk_path.equals("")) {
			GetLog.ShowLog(TAG, "the apk_path is null", "E");
			return -22;
		}
		// 需要把IMEI和IMSI合在一起使用
		String phoneID = mSysInfo.getIMEI();
		String mIMSI = mSysInfo.getIMSI();
		if (mIMSI != null) {
			phoneID = phoneID + mIMSI;
		}

		resultCode = mCore.InitSoComponent(appId, pathCfg, phoneID,
				apk_path);
		GetLog.ShowLog(TAG, "jni;So初始化返回结果：" + resultCode, "D");
		return ResultUtil.CoreComponentResultCheck(resultCode);
	}

   /**
    * 检查设备信息，发生变化时清除证书
    *
    * @param isNewVersion
    * @return
    */

   private int initComponent(boolean isNewVersion) {
	   // 判断设备信息是否发生变化
	   String mSerialNumberMD5 = AgentSettingsUtil.getmSerialNumberMD5(mContext);
	   if (mSerialNumberMD5 != null) {
		   if (!"".equals(mSerialNumberMD5)) {
			   // Compares the serial-number digest now with the stored one; on any change all keys
			   // and certs are destroyed before the new digest is saved, so a failed destroy is
			   // still marked as handled.
			   if (!mSysInfo.SerialNumberMD5(isNewVersion).equals(mSerialNumberMD5)) {
				   // 设备信息发生改变，清除证书
				   String mInfo = "init:设备信息发生改变，清除证书";
				   GetLog.ShowLog(TAG, mInfo, "I");
				   destoryPin();
				   AgentSettingsUtil.setmSerialNumberMD5(mContext, mSysInfo.SerialNumberMD5(isNewVersion));
			   }
		   }
	   }
	   // Always returns the translated success code, whatever destoryPin reported.
	   return ResultUtil.CoreComponentResultCheck(0);
   }

	/**
	 * 销毁设备上所有密钥及证书
	 * @see com.renlelio.SecureCredential.CoreComponent.CryptographicLib#DestroyAllKeys()
	 */
	private int destoryPin() {
		int resultCode = mCore.DestroyAllKeys();
		GetLog.ShowLog(TAG, "jni;销毁设备上所有密钥返回结果：" + resultCode, "D");
		// 清除保存的证书
		AgentSettingsUtil.deleteAllCerts(mContext);
		return ResultUtil.CoreComponentResultCheck(resultCode);
   }

  /**
   * 根据容器名删除证书内所有信息以及证书标签
   * 
   * @param mCertId
   * @param conName
   *            容器名
   * @return
   * @see com.renlelio.SecureCredential.CoreComponent.CryptographicLib#DeleteContainer
   *      (java.lang.String)
   */
  private int delCertByCIdSecurity(String mCertId, String conName) {
      int resultCode = mCore.DeleteContainer(conName);
      GetLog.ShowLog(TAG, "jni;删除业务签名和加密公私钥信息返回结果：" + resultCode, "D");
      resultCode = ResultUtil.CoreComponentResultCheck(resultCode);
      // Local cert tags are cleared only after the native container delete succeeds, so tags
      // remain whenever the container is left in place.
      if (resultCode == 0) {
          // 获取加密后设备ID
      	String ciperDeviceId = getCiperDeviceId(mContext);
          // 加密证书标签
      	String encodedCertTag = getEncryptCertTag(mCertId, ciperDeviceId, conName);
          // 签名证书标签
      	String sigCertTag = getSigCertTag(mCertId, ciperDeviceId, conName);
      	AgentSettingsUtil.clearId(mContext, encodedCertTag);
      	AgentSettingsUtil.clearId(mContext, sigCertTag);
  	}
      return resultCode;
  }
  
	/**
	 * @param mCertId
	 * @param ciperDeviceId
	 * @param conName
	 * @return
	 */
  private static String getEncryptCertTag(String mCertId, String ciperDeviceId, String conName) {
  	// Tags are plain concatenations; the same id, device and container always give the same key,
  	// with a suffix marking encrypt or sig.
  	String encodedCertTag_temp = mCertId + ciperDeviceId + conName + "encrypt";
  	return encodedCertTag_temp;
  }

	/**
	 * @param mCertId
	 * @param ciperDeviceId
	 * @param conName
	 * @return
	 */
  private static String getSigCertTag(String mCertId, String ciperDeviceId, String conName) {
  	String sigCertTag_temp = mCertId + ciperDeviceId + conName + "sig";
  	return sigCertTag_temp;
  }
   
   /**
    * 通过结构化数据获取单钥key
    * 
    * @param CM1KEY
    *            密钥结构化数据
    * @param CM1KEYLen
    * @param SM1keyPIN
    * @param key
    * @return
    */
   private byte[] GetSM1KeyFromGZStructure(String CM1KEY, int CM1KEYLen, byte[] SM1keyPIN, String key) {
       byte[] sm1Key = mCore.GetSM1KeyFromGZStructure(CM1KEY, CM1KEYLen, SM1keyPIN, key);
       return sm1Key;
   }

   /**
    * 通过结构化数据获取单钥key
    * 
    * @param sm1key
    *            密钥结构化数据
    * @param CM1KEYLen
    * @param key
    * @param key1
    * @return
    */
   private byte[] GetSM1KeyFromDeAnStructure(String sm1key, int CM1KEYLen, byte[] key, String key1) {
       byte[] sm1Key = mCore.GetSM1KeyFromDeAnStructure(sm1key, CM1KEYLen, key, key1);
       return sm1Key;
   }

   /**
    * 通过结构化数据获取单钥key
    * @param sm1key
    *            密钥结构化数据
    * @param CM1KEYLen
    *            
    * @param key
    *            
    * @param key1
    * 
    * @return
    */
   private byte[] GetSM1KeyFromQingDaoStructure(String sm1key, int CM1KEYLen, byte[] key, String key1) {
       byte[] sm1Key = mCore.GetSM1KeyFromQingDaoStructure(sm1key, CM1KEYLen, key, key1);
       return sm1Key;
   }

   /**
    * 通过结构化数据获取单钥key（使用DeAn结构解析）
    * @param sm1key
    *            密钥结构化数据
    * @param CM1KEYLen
    *            
    * @param key
    *           
    * @param key1
    *           
    * 
    * @return
    */
   private byte[] GetSM1KeyFromGuangDongStructure(String sm1key, int CM1KEYLen, byte[] key, String key1) {
       // Guangdong data is parsed with the DeAn structure routine.
       byte[] sm1Key = mCore.GetSM1KeyFromDeAnStructure(sm1key, CM1KEYLen, key, key1);
       return sm1Key;
   }
   
   /**
    * 通过P7结构化数据获取单钥key
    * 
    * @param CM1KEY
    *            密钥结构化数据
    * @param CM1KEYLen
    * @param SM1keyPIN
    * @param key
    * @return
    */
   private byte[] GetSM1KeyFromP7Structure(String CM1KEY, int CM1KEYLen, byte[] SM1keyPIN, String key) {
       byte[] sm1Key = mCore.GetSM1KeyFromP7Structure(CM1KEY, CM1KEYLen, SM1keyPIN, key);
       return sm1Key;
   }
  
   /**
    * 通过结构化数据获取单钥key
    * 
    * @param CM1KEY
    *            密钥结构化数据
    * @param CM1KEYLen
    * @param SM1keyPIN
    * @param key
    * @return
    */
   private byte[] GetSM1KeyFromJiangXiStructure(String CM1KEY, int CM1KEYLen, byte[] SM1keyPIN, String key) {
       byte[] sm1Key = mCore.GetSM1KeyFromJiangXiStructure(CM1KEY, CM1KEYLen, SM1keyPIN, key);
       return sm1Key;
   }

   /**
    * 通过解析P7B结构提取证书
    *
    * @return
    */
   private byte[] GetCertFromPKCS7BStructure(byte[] pkcs7b) {
       byte[] certificate = mCore.GetCertFromPKCS7BStructure(pkcs7b);
       return certificate;
   }
   
   /**
    * 使用SM2公钥验证签名
    * 
    * @param SM2KeyLen
    * @param SM2Key
    * @param OriginData
    * @param sigData
    * @return
    */
   private int verifySigBySM2PubkeySecurity(int SM2KeyLen, byte[] SM2Key, byte[] OriginData, byte[] sigData) {
       int pinCode = mCore.VerifySigData(SM2KeyLen, SM2Key, OriginData, sigData);
       return ResultUtil.CoreComponentResultCheck(pinCode);
   }
   
   /**
    * 解析数字信封获取对称密钥
    * 
    * @param UseId
    * @param envelopLen
    * @param envelop
    * @param Pin
    * @return
    */
   private byte[] GetSymKeyFromEnvelope(String UseId, int envelopLen, byte[] envelop, String Pin) {
       byte[] result = null;
   	result = mCore.GetSM1KeyFromGMStructure(UseId, envelopLen, envelop, Pin);
       return result;
   }
   
   /**
    * SM2签名
    */
   private byte[] signature(int SM2, byte[] originData,String keystore, String alias) {
       int pinCode = checkPinSecurity(keystore, alias).getResultCode();
		if (pinCode != 0 ) {
			mResult = -13;
			GetLog.ShowLog(TAG, "验pin错误", "D");
			return null;
		}
			//获取DeviceID信息
		String deviceId = getDeviceId();
		// getDeviceId never returns null, so this guard does not fire; an empty device id
		// continues into signing.
		if (deviceId == null) {
			GetLog.ShowLog(TAG, "获取sim卡信息失败", "D");
			return null;
		}
		// Like the same test in Decrypt, this follows an earlier return for every non-zero
		// pinCode, so pinErrorCount is not raised and event 8 is not logged here.
		if (-13 == pinCode) {
			// 验PIN码错误，进行风控事件2的判断
			pinErrorCount++;
			// 读取验PIN码错误次数
			String ciperDeviceId = getCiperDeviceId(mContext);// 设备标识加密设备ID
			checkPinErrorCount(checkAppId, ciperDeviceId, deviceId);
			String  newDate = getCurTime();// 获取当前系统时间
			logSql.insertRecord("8", newDate, checkAppId, ciperDeviceId, deviceId);
			logSql.closeDB();
			return null;
		}
		
		LogHelper.e("------------签名入参算法----->>", SM2+"");
		
       AsymmAlgorithm asymmAlgorithm = AlgorithmFactory.getAsymmAlgorithm(SM2, mContext);
       
       LogHelper.e("------------签名入参----->>", alias+";"+ new String(originData) + ";" + checkAppId);

       // The empty default lets a failed signature fall through: Base64 of "" decodes to an empty
       // array, so callers get a zero-length result rather than null when signing throws.
       String signature = "";
       
       try {
      	 signature = Base64.encodeToString(asymmAlgorithm.signature(alias, originData, keystore, checkAppId), 2);
	} catch(Exception e) {
		// 签名失败时返回空结果
	}
       
       GetLog.ShowLog(TAG, "----->>签名值" + signature, "D");
       // Encoding and then decoding gives back the raw signature bytes; the Base64 string exists
       // only for the log line above.
       return Base64.decode(signature, 2);
   }
   
   /**
    * SM2签名P1
    */
   private byte[] SignDataFormatP1(int SM2, byte[] sIn, String secId, String sCert) {
       AsymmAlgorithm asymmAlgorithm = AlgorithmFactory.getAsymmAlgorithm(SM2, mContext);
       
       LogHelper.e("------------签名入参----->>", sCert+";"+ sIn + ";" + checkAppId);
       byte[] sIn_SM3 = asymmAlgorithm.SignDataFormatP1(sIn, secId, sCert);
       if (null == sIn_SM3) {
       	return null;
       }
       String signature = Base64.encodeToString(sIn_SM3, 2);
       GetLog.ShowLog(TAG, "签名值" + signature, "D");
       return Base64.decode(signature, 2);
   }
   
	/**
	 * 分离签名PKCS7格式
	 */
	private byte[] MakeDetachPKCS7(byte[] Signature, byte[] pkcs1Signature) {
		byte[] result = null;

		if (Signature == null || pkcs1Signature == null) {
			return result;
		}

		result = mCore.MakeDetachPKCS7(Signature, pkcs1Signature);

		return result;
	}

   /**
    * PKCS7格式签名，type为"P7_attached"时为带原文签名，否则为分离签名
    */
   private byte[] signatureP7(int SM2, byte[] sIn, String secId, String sCert, String type, int signatureScheme) {
       int pinCode = checkPinSecurity(secId, sCert).getResultCode();
		if (pinCode != 0 ) {
			mResult = -13;
			GetLog.ShowLog(TAG, "验pin错误", "D");
			return null;
		}
			//获取DeviceID信息
		String deviceId = getDeviceId();
		if (deviceId == null) {
			GetLog.ShowLog(TAG, "获取sim卡信息失败", "D");
			return null;
		}
		if (-13 == pinCode) {
			// 验PIN码错误，进行风控事件2的判断
			pinErrorCount++;
			// 读取验PIN码错误次数
			String ciperDeviceId = getCiperDeviceId(mContext);// 设备标识加密设备ID
			checkPinErrorCount(checkAppId, ciperDeviceId, deviceId);
			String  newDate = getCurTime();// 获取当前系统时间
			logSql.insertRecord("8", newDate, checkAppId, ciperDeviceId, deviceId);
			logSql.closeDB();
			return null;
		}
		
		// 获取签名证书
	   	String ciperDeviceId = getCiperDeviceId(mContext);
	   	// The tag must be built with the same AppId, ciperDeviceId and container name used when
	   	// the cert was saved, or no cert is found.
	   	String sigCertTag = getSigCertTag(this.AppId, ciperDeviceId, sCert);
	   	String strSigCert = AgentSettingsUtil.getmCert(mContext, sigCertTag); 
	   	LogHelper.e(TAG,"签名证书："+strSigCert);
    	AsymmAlgorithm asymmAlgorithm = AlgorithmFactory.getAsymmAlgorithm(SM2, mContext);
		byte[] signDataP7 = null;
		// Scheme 1 hashes inside signature, scheme 2 signs the input as given; any other value
		// leaves signDataP7 null and returns null.
		if (1 == signatureScheme) {
			signDataP7 = asymmAlgorithm.signature(sCert, sIn, secId, checkAppId);
		} else if(2 == signatureScheme) {
			signDataP7 = asymmAlgorithm.SignDataWithNoHash(sIn, secId, sCert);
		}
		if (null == signDataP7) {
			return null;
		}
		//组装PKCS7签名值
		if (type.equals("P7_attached")) {
			LogHelper.e(TAG,"签名值："+Base64.encodeToString(signDataP7,2));
			LogHelper.e(TAG,"证书："+strSigCert);
        	LogHelper.e(TAG,"原文："+Base64.encodeToString(sIn,2));
			signDataP7 = mCore.MakeAttachPKCS7(Base64.decode(strSigCert, 2), signDataP7, sIn);
		} else {
			LogHelper.e(TAG,"签名值："+Base64.encodeToString(signDataP7,2));
        	signDataP7 = mCore.MakeDetachPKCS7(Base64.decode(strSigCert, 2), signDataP7);
		}
		if (null == signDataP7) {
			return null; 
		}
       return signDataP7;
   }
}
