/*
 * Forwards certificate, signing, encryption, session-key, random and Base64 calls to two service
 * objects and returns their results. getInstance is the only way to get an object, because the
 * constructor is private; it creates both services from the Context and reads the signing server
 * and business code from the configuration. All of this state is static, so each call to
 * getInstance replaces the services and settings used by instances obtained earlier. Each wrapper
 * prints the stack trace of any exception and rethrows it unchanged, so callers see the service's
 * own failure.
 */
package com.renlelio.www.mobileshieldsdk;

import android.content.Context;

import com.renlelio.www.mobileshieldsdk.interfaces.MobileShieldConfig;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.service.impl.SOFCertServiceImpl;
import com.renlelio.www.mobileshieldsdk.service.impl.SOFSecurityServiceImpl;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * 类名：MobileShieldSDK
 * 
 */
public class MobileShieldSDK {
	private static SecurePreOperate securePreOperate;
	/**
	 * Set from the configuration's signed-server value in getInstance and set again in
	 * SOF_Initialize.
	 */
	private static String certServerUrl = "";// 站点路径
	/**
	 * Passed to the certificate service on initialization and read again from the configuration on
	 * each SOF_Initialize call.
	 */
	private static String businessCode;// 应用业务代码
	private static MobileShieldSDK mobileShieldSDK;
	/**
	 * Holds the Context from the most recent getInstance call and is shared by all instances.
	 */
	private static Context context;
	// SDK服务句柄
	private static SecurityService securityService;
	private static CertService certService;

	/**
	 * 私有化构造器
	 */
	private MobileShieldSDK(Context context) {
		// This assigns the shared static field, so creating an instance changes the Context for
		// every instance.
		MobileShieldSDK.context = context;
	}

	/**
	 * 描述： 获取到MobileShieldSDK对象
	 * 
	 * @param context
	 * @param mobileShieldConfig
	 * @return
	 */
	public static MobileShieldSDK getInstance(Context context,
			MobileShieldConfig mobileShieldConfig) {
		MobileShieldSDK.context = context;
		// A new object is created on every call; the earlier mobileShieldSDK is not reused.
		mobileShieldSDK = new MobileShieldSDK(context);
		// Both services are obtained through their own getInstance methods using the same Context.
		securityService = SOFSecurityServiceImpl.getInstance(context);
		certService = SOFCertServiceImpl.getInstance(context);
		certServerUrl = mobileShieldConfig.getSignedServer();
		businessCode = mobileShieldConfig.getBusinessCode();
		return mobileShieldSDK;
	}

	/**
	 * 描述： 初始化安全设备
	 * 
	 * @param userName
	 * @param passWord
	 * @param cardNum
	 * @param terminalCert
	 * @throws Exception
	 */
	public int SOF_Initialize(String userName, String passWord, String cardNum,
			String terminalCert, MobileShieldConfig mobileShieldConfig)
			throws Exception {
		try {
			/* 初始化参数 */
			certServerUrl = mobileShieldConfig.getSignedServer();
			businessCode = mobileShieldConfig.getBusinessCode();
			User user = new User();
			user.setUserName(userName);
			// Card type, country and province are fixed; only the user name and card number come
			// from the caller.
			user.setCardType("01");
			user.setCardNum(cardNum);
			user.setCountryName("CN");// 国家必须是
			user.setProvince("新疆维吾尔自治区");// 省直辖市必填
			// The business code and user name are passed together with the User object, the
			// password and the terminal certificate.
			return certService.SOF_Initialize(businessCode, userName, user,
					passWord, terminalCert);
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrowing after printing keeps the original exception type and message for the
			// caller.
			throw e;
		}
	}

	/**
	 * 描述：删除证书
	 * 
	 * @return
	 */
	public int SOF_DestoryData() throws Exception {
		try {
			return certService.SOF_DestoryData();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	// 结束处理
	public void SOF_Finalize() {
		// This is the only wrapper without a catch, so a runtime exception here propagates without
		// its stack trace being printed first.
		certService.SOF_Finalize();
	}

	/**
	 * 描述： 获取证书序列号
	 * 
	 * @param lIndex
	 * @return
	 */
	public String SOF_GetCertSerialNo(int lIndex) throws Exception {
		try {
			return certService.SOF_GetCertSerialNo(lIndex);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 描述： 获取证书Base64串
	 * 
	 * @param biSN
	 * @return
	 */
	public String SOF_GetCertBase64(String biSN) throws Exception {
		try {
			return certService.SOF_GetCertBase64(biSN);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 描述：明文数字签名
	 * 
	 * @param biSN
	 * @param data
	 * @return
	 */
	public String SOF_SignData(String biSN, byte[] data) throws Exception {
		try {
			return securityService.SOF_SignData(biSN, data);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 描述：验证P7签名
	 * 
	 * @param certChainBase64
	 * @return
	 */
	public boolean SOF_VerifySignedDataByP7(String certChainBase64)
			throws Exception {
		try {
			return securityService.SOF_VerifySignedDataByP7(certChainBase64);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 描述： 证书公钥加密
	 * 
	 * @param certBase64
	 * @param data
	 * @return
	 */
	public String SOF_CertEncryptData(String certBase64, byte[] data)
			throws Exception {
		try {
			return securityService.SOF_CertEncryptData(certBase64, data);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 描述： 证书解密
	 * 
	 * @param type
	 * @param encryData
	 * @return
	 */
	public byte[] SOF_CertDecryptData(int type, String encryData)
			throws Exception {
		try {
			return securityService.SOF_CertDecryptData(type, encryData);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 描述： 私钥解密
	 * 
	 * @param encryData
	 * @return
	 */
	public byte[] SOF_CertDecryptData(String encryData) throws Exception {
		try {
			// Same as calling the two-argument SOF_CertDecryptData with type 2.
			return securityService.SOF_CertDecryptData(2, encryData);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

	}

	/**
	 * 描述：数字信封加密
	 * 
	 * @param certBase64
	 * @param data
	 * @return
	 */
	public byte[] SOF_EnvelopeEncrypt(String certBase64, byte[] data)
			throws Exception {
		try {
			return securityService.SOF_EnvelopeEncrypt(certBase64, data);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 描述： 数字信封解密
	 * 
	 * @param data
	 * @return
	 */
	public byte[] SOF_EnvelopeDecrypt(byte[] data) throws Exception {
		try {
			return securityService.SOF_EnvelopeDecrypt(data);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 描述： 数字信封文件加密
	 * 
	 * @param certBase64
	 * @param plainFilePath
	 * @param encryFilePath
	 * @return
	 */
	public boolean SOF_EnvelopeEncryptFromFile(String certBase64,
			String plainFilePath, String encryFilePath) throws Exception {
		try {
			return securityService.SOF_EnvelopeEncryptFromFile(certBase64,
					plainFilePath, encryFilePath);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 描述： 数字信封文件解密
	 * 
	 * @param envelopeEncryFilePath
	 * @param plainFilePath
	 * @return
	 */
	public boolean SOF_EnvelopeDecryptFromFile(String envelopeEncryFilePath,
			String plainFilePath) throws Exception {
		try {
			return securityService.SOF_EnvelopeDecryptFromFile(
					envelopeEncryFilePath, plainFilePath);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 描述： 设置会话密钥
	 * 
	 * @param keyData
	 * @return
	 */
	public String SOF_GenSymmKey(String keyData) throws Exception {
		try {
			return securityService.SOF_GenSymmKey(keyData);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 描述： 获取会话密钥标识
	 * 
	 * @param type
	 * @param keyData
	 * @return
	 */
	public long SOF_GetSymmKeyID(int type, String keyData) throws Exception {
		try {
			return securityService.SOF_GetSymmKeyID(type, keyData);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 描述：获取会话密钥标识(加密密钥)
	 * 
	 * @param keyData
	 * @return
	 */
	public long SOF_GetSymmKeyID(String keyData) throws Exception {
		try {
			// Same as calling SOF_GetSymmKeyID(2, keyData).
			return securityService.SOF_GetSymmKeyID(2, keyData);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 描述：销毁会话密钥
	 * 
	 * @param lKeyID
	 * @return
	 */
	public boolean SOF_DestroySymmKey(long lKeyID) throws Exception {
		try {
			return securityService.SOF_DestroySymmKey(lKeyID);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 描述： 会话密钥加密
	 * 
	 * @param lKeyID
	 * @param data
	 * @return
	 */
	public byte[] SOF_EncryptData(long lKeyID, byte[] data) throws Exception {
		try {
			return securityService.SOF_EncryptData(lKeyID, data);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 描述：会话密钥解密
	 * 
	 * @param lKeyID
	 * @param encData
	 * @return
	 */
	public byte[] SOF_DecryptData(long lKeyID, byte[] encData) throws Exception {
		try {
			return securityService.SOF_DecryptData(lKeyID, encData);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 描述： 产生随机数
	 * 
	 * @param len
	 * @return
	 */
	public String SOF_GenRandom(int len) throws Exception {
		try {
			// No range check is done here; len is passed to the security service unchanged.
			return securityService.SOF_GenRandom(len);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 描述： Base64编码
	 * 
	 * @param data
	 * @return
	 */
	public String SOF_Base64Encode(byte[] data) throws Exception {
		try {
			return securityService.SOF_Base64Encode(data);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 描述： Base64解码
	 * 
	 * @param data
	 * @return
	 */
	public byte[] SOF_Base64Decode(String data) throws Exception {
		try {
			// A decoding failure comes back as the security service's exception, which is printed
			// and rethrown like in the other wrappers.
			return securityService.SOF_Base64Decode(data);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
}
