package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;

import com.renlelio.SecureCredential.CoreComponent.Base64;
import com.renlelio.SecureCredential.CoreComponent.CryptographicFactory;
import com.renlelio.SecureCredential.CoreComponent.CryptographicLib;
import com.renlelio.SecureCredential.base.AgentSettingsUtil;
import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.SecureCredential.util.GetLog;
import com.renlelio.SecureCredential.util.SpiteLogHelper;
import com.renlelio.SecureCredential.util.StringUtil;
import com.renlelio.SecureCredential.util.SystemInfoUtil;
import com.renlelio.base.se.LogHelper;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

/**
 * 普通版本的实现类
 */
public class SecuritySDKServiceNormalImpl implements SecuritySDKService {

	private String TAG = SecuritySDKServiceNormalImpl.this.getClass().getSimpleName();

	private static SecuritySDKServiceNormalImpl sdk = null;
	public static String AppId;
	private static String checkAppId;
	private static boolean hasInit = false;
	private static int mResult = 0;// 记录错误码
	private Context mContext;
	private SystemInfoUtil mSysInfo = null;
	private static ServiceFactory serviceFactory = null;
	private ExternalITFService externalITFService;
	// 引擎
	private static CryptographicLib mCore = null;

	public static int mPlatformTimeout = 10000;
	public static String mPlatformIp = "";

	private boolean testFlag = true;

	private int Base64Type = 2;

	private SecuritySDKServiceNormalImpl(Context context) {
		this.mContext = context;
		mSysInfo = new SystemInfoUtil(context);
		netSwitch = ConstantPartOfURL.net_switch;
		serviceFactory = ServiceFactoryImpl.getInstance(mContext);
		externalITFService = serviceFactory.getExternalITFService(netSwitch);
		logSql = new SpiteLogHelper(mContext);
	}

	private String netSwitch;
	private static int pinErrorCount;

	@Override
	public byte[] getHash(int algorithm, byte[] input) {
		if (input == null) {
			mResult = -3;
			GetLog.ShowLog(TAG, "getHash params error ", "D");
			return null;
		}
		return getHashSecurity(algorithm, input);
	}

	public static SecuritySDKServiceNormalImpl getIntence(Context context) {

		if (sdk != null) {
			return sdk;
		}
		sdk = new SecuritySDKServiceNormalImpl(context);
		return sdk;
	}

	@Override
	public ResultVo initSDK(String mAppId, boolean flag, String mPlatformIp, int mPlatformTimeout) {
		if (mCore == null) {
			mCore = CryptographicFactory.getCryLib();
		}

		GetLog.ShowLog(TAG, "So-Version:" + mCore.getLibVersion(), "D");

		ResultVo ret = new ResultVo();
		if (!StringUtil.checkNull(new String[] { mAppId, mPlatformIp })) {
			GetLog.ShowLog(TAG, "initService params error ", "D");
			mResult = -3;
			ret.setResultCode(mResult);
			return ret;
		}
		checkAppId = mAppId;
		if (testFlag) {
			checkAppId = "1111";
		}
		int initService = initService(mAppId, mPlatformIp, mPlatformTimeout, testFlag);
		if (initService != 0) {
			mResult = -24;
			ret.setResultCode(initService);
			return ret;
		}
		try {
			ret = policySyn(mAppId, false, mCore.getLibVersion(), flag);
		} catch (Exception e) {
			ret = new ResultVo();
			ret.setResultCode(-22);
		}

		mResult = initComponent(flag);
		if (mResult != 0) {
			ret.setResultCode(mResult);
		}

		return ret;
	}

	@Override
	public ResultVo initSDKLocal(String mAppId, boolean flag, String mPlatformIp, int mPlatformTimeout) {
		if (mCore == null) {
			mCore = CryptographicFactory.getCryLib();
		}

		GetLog.ShowLog(TAG, "So-Version:" + mCore.getLibVersion(), "E");

		ResultVo ret = new ResultVo();
		if (!StringUtil.checkNull(new String[] { mAppId, mPlatformIp })) {
			GetLog.ShowLog(TAG, "initService params error ", "D");
			mResult = -3;
			ret.setResultCode(mResult);
			return ret;
		}
		checkAppId = mAppId;
		if (testFlag) {
			checkAppId = "1111";
		}

		int initService = initService(mAppId, mPlatformIp, mPlatformTimeout, testFlag);
		if (initService != 0) {
			mResult = -24;
			ret.setResultCode(initService);
			return ret;
		}
		ret = new ResultVo();
		String so_version = mCore.getLibVersion();
		GetLog.ShowLog(TAG, "So-Version:" + so_version, "E");
		ret.setSoVersion(so_version);

		mResult = initComponent(flag);
		if (mResult != 0) {
			ret.setResultCode(mResult);
		}
		hasInit = true;

		return ret;
	}

	class UpdateCertStatusThread extends Thread {

		private String appId;
		private String containerId;

		public UpdateCertStatusThread(String appId, String containerId) {
			super();
			this.appId = appId;
			this.containerId = containerId;
		}

		@Override
		public void start() {
			super.start();
			int resultCode = sendUpdateCertStatusReq(appId, containerId).getResultCode();
			if (resultCode != 0) {
				GetLog.ShowLog(TAG, "delCertByCId by containerId, error rs:" + resultCode, "E");
			} else {
				GetLog.ShowLog(TAG, "delCertByCId by containerId, Sucess rs:" + resultCode, "E");
			}
		}
	}

	@Override
	public byte[] symEncrypt(int algorithm, int paddingtype, byte[] input, byte[] key, byte[] iv) {
		String key1 = new String(key);
		if (key1 == null || key1.equals("") || iv == null) {
			mResult = -3;
			GetLog.ShowLog(TAG, "symencrypt params error ", "D");
			return null;
		}
		if (key1.length() < 16) {
			mResult = -31;
			return null;
		}
		byte[] result = Encrypt(algorithm, paddingtype, input, key, iv);
		if (result == null) {
			mResult = -1;
		}

		return result;
	}

	@Override
	public byte[] symDecrypt(int algorithm, int paddingtype, byte[] input, byte[] key, byte[] iv) {
		if (key == null || key.equals("") || iv == null) {
			mResult = -3;
			GetLog.ShowLog(TAG, "symencrypt params error ", "D");
			return null;
		}
		byte[] result = Decrypt(algorithm, paddingtype, input, key, iv);
		if (result == null) {
			mResult = -1;
		}
		return result;
	}

	@Override
	public byte[] asyEncrypt(int algorithm, String cert, byte[] input) {
		if (cert == null || input == null || "".equals(cert)) {
			mResult = -3;
			GetLog.ShowLog(TAG, "asyEncrypt params error ", "D");
			return null;
		}
		if (!hasInit) {
			mResult = -23;
			GetLog.ShowLog(TAG, "asyEncrypt no init ", "D");
			return null;
		}
		CertInfo certInfo = analysisCert(cert.getBytes());
		if (null == certInfo) {
			return null;
		} else {
			String pubKey = certInfo.getPubkey();
			if (null == pubKey) {
				return null;
			}
			if (104 == algorithm) {
				algorithm = 103;
			}
			LogHelper.d(TAG, "pubKey: " + pubKey);
			byte[] encKey = pubKey.getBytes();
			byte[] result = Encrypt(algorithm, encKey, input);
			if (result == null) {
				mResult = -1;
			}
			return result;
		}
	}

	@Override
	public byte[] asyEncrypt(int algorithm, byte[] encKey, byte[] input) {
		if (encKey == null || input == null) {
			mResult = -3;
			GetLog.ShowLog(TAG, "asyEncrypt params error ", "D");
			return null;
		}
		if (!hasInit) {
			mResult = -23;
			GetLog.ShowLog(TAG, "asyEncrypt no init ", "D");
			return null;
		}
		LogHelper.d(TAG, "pubKey: " + encKey);
		byte[] result = mCore.ExtPubKeyEncrypt(algorithm, encKey, input);
		if (result == null) {
			mResult = -1;
		}
		return result;
	}

	@Override
	public byte[] asyDecrypt(int algorithm, byte[] input, String pin, String containerId) {
		if (input == null || pin == null || containerId == null) {
			mResult = -3;
			GetLog.ShowLog(TAG, "asyDecrypt params error ", "D");
			return null;
		}
		if (!hasInit) {
			mResult = -23;
			GetLog.ShowLog(TAG, "asyDecrypt no init ", "D");
			return null;
		}
		byte[] pinHash = sdk.getHash(301, pin.getBytes());
		String modSecPin = Base64.encodeToString(pinHash, 2);
		byte[] result = Decrypt(algorithm, input, modSecPin, containerId);
		return result;
	}

	@Override
	public byte[] signature(int algorithm, int hash_bool, byte[] input, String pin, String containerId, int out_Detache) {

		GetLog.ShowLog(TAG, "开始签名：algorithm=" + algorithm + ";input=" + input + ";containerId=" + containerId,
				"D");
		byte[] pinHash = sdk.getHash(301, pin.getBytes());
		String modSecPin = Base64.encodeToString(pinHash, 2);
		if (input == null || modSecPin == null || containerId == null) {
			mResult = -3;
			GetLog.ShowLog(TAG, "signature params error ", "D");
			return null;
		}
		if (!hasInit) {
			mResult = -23;
			GetLog.ShowLog(TAG, "signature no init ", "D");
			return null;
		}
		if (hash_bool == 1) {
			return signature(algorithm, input, modSecPin, containerId);
		} else {
			return SignDataWithNoHash(algorithm, input, modSecPin, containerId);
		}

	}

	@Override
	public byte[] signature(int algorithm, int hash_bool, byte[] input, String pin, String containerId, String signMode,
			String Jsoninfo) {

		GetLog.ShowLog(TAG, "开始签名：algorithm=" + algorithm + ";input=" + input + ";containerId=" + containerId,
				"D");
		byte[] pinHash = sdk.getHash(301, pin.getBytes());
		String modSecPin = Base64.encodeToString(pinHash, 2);
		if (input == null || modSecPin == null || containerId == null) {
			mResult = -3;
			GetLog.ShowLog(TAG, "signature params error ", "D");
			return null;
		}
		if (!hasInit) {
			mResult = -23;
			GetLog.ShowLog(TAG, "signature no init ", "D");
			return null;
		}
		if (signMode == null) {
			signMode = "";
		}
		if (hash_bool == 1) {
			if (signMode.equals("bare_signbare_sign")) {
				LogHelper.e("---sdk--bare_signbare_sign----->>", "签名");
				return signature(algorithm, input, modSecPin, containerId);
			} else if (signMode.equals("P7_attached") || signMode.equals("P7_detach")) {
				LogHelper.e("---sdk--P7_attached----->>", "签名");
				return signatureP7(algorithm, input, modSecPin, containerId, signMode, hash_bool);
			} else if (signMode.equals("custom_made")) {
				return null;
			} else if (signMode.equals("P1")) {
				LogHelper.e("---sdk--P1----->>", "签名");
				return SignDataFormatP1(algorithm, input, modSecPin, containerId);
			} else {
				return null;
			}
		} else {
			if (signMode.equals("bare_signbare_sign")) {
				return SignDataWithNoHash(algorithm, input, modSecPin, containerId);
			} else if (signMode.equals("P7_attached") || signMode.equals("P7_detach")) {
				return signatureP7(algorithm, input, modSecPin, containerId, signMode, hash_bool);
			} else if (signMode.equals("custom_made")) {
				return null;
			} else if (signMode.equals("P1")) {
				return SignDataFormatP1(algorithm, input, modSecPin, containerId);
			} else {
				return null;
			}

		}
	}

	@Override
	public byte[] signatureShanD(int algorithm, int hash_bool, byte[] input, String pin, String containerId, int out_Detache) {

		GetLog.ShowLog(TAG, "开始山东签名：algorithm=" + algorithm + ";input=" + input + ";containerId=" + containerId,
				"D");
		byte[] pinHash = sdk.getHash(301, pin.getBytes());
		String modSecPin = Base64.encodeToString(pinHash, 2);
		if (input == null || modSecPin == null || containerId == null) {
			mResult = -3;
			GetLog.ShowLog(TAG, "signature params error ", "D");
			return null;
		}
		if (!hasInit) {
			mResult = -23;
			GetLog.ShowLog(TAG, "signature no init ", "D");
			return null;
		}
		if (hash_bool == 1) {
			GetLog.ShowLog(TAG, "山东签名标准", "E");
			return signatureShanD(algorithm, input, modSecPin, containerId);
		} else {
			return SignDataWithNoHash(algorithm, input, modSecPin, containerId);
		}

	}

	@Override
	public int verifySignature(int algorithm, String cert, byte[] Indata, byte[] signature) {

		if (cert == null || "".equals(cert) || Indata == null || signature == null) {
			mResult = -3;
			GetLog.ShowLog(TAG, "verifySignature params error ", "D");
			return mResult;
		} else if (!hasInit) {
			mResult = -23;
			GetLog.ShowLog(TAG, "verifySignature no init ", "D");
			return mResult;
		} else {
			CertInfo certInfo = analysisCert(cert.getBytes());
			String pubKey = certInfo.getPubkey();
			if (null == pubKey) {
				mResult = -3;
				return mResult;
			}
			int result = verifySignature(algorithm, pubKey.getBytes(), Indata, signature);
			return result;
		}

	}

	@Override
	public int verifySignature(int algorithm, String cert, byte[] Indata, byte[] signature, String containerId, String extra) {

		if (cert == null || "".equals(cert) || Indata == null || signature == null) {
			mResult = -3;
			GetLog.ShowLog(TAG, "verifySignature params error ", "D");
			return mResult;
		} else if (!hasInit) {
			mResult = -23;
			GetLog.ShowLog(TAG, "verifySignature no init ", "D");
			return mResult;
		} else {
			CertInfo certInfo = analysisCert(cert.getBytes());
			String pubKey = certInfo.getPubkey();
			int result = verifySignature(algorithm, pubKey.getBytes(), Indata, signature, containerId, extra);
			return result;
		}
	}

	@Override
	public String getCert(String containerId, int flag, String appId) {

		if (!StringUtil.checkNull(new String[] { containerId })) {
			mResult = -3;
			GetLog.ShowLog(TAG, "getCert params error ", "D");
			return null;
		}
		if (!hasInit) {
			mResult = -23;
			GetLog.ShowLog(TAG, "getCert no init ", "D");
			return null;
		}
		if (getCertSecurity(containerId, flag, appId) != null) {
			return new String(getCertSecurity(containerId, flag, appId));
		}
		return null;
	}

	@Override
	public CertInfo analysisCert(byte[] cert) {
		if (cert == null) {
			mResult = -3;
			GetLog.ShowLog(TAG, "analysisCert params error ", "D");
			return null;
		}
		if (!hasInit) {
			mResult = -23;
			GetLog.ShowLog(TAG, "analysisCert no init ", "D");
			return null;
		}
		CertInfo result = analysisCertSecurity(cert);
		return result;
	}

	@Override
	public ResultVo modPin(String oldPin, String modPin, String containerId, int flag) {
		ResultVo resultVo = new ResultVo();
		String oldPinSec = Base64.encodeToString(sdk.getHash(301, oldPin.getBytes()), 2);
		String modPinSec = Base64.encodeToString(sdk.getHash(301, modPin.getBytes()), 2);
		if (!StringUtil.checkNull(new String[] { modPinSec, oldPinSec, containerId })) {
			mResult = -3;
			GetLog.ShowLog(TAG, "modPin params error ", "D");
			resultVo.setResultCode(mResult);
			return resultVo;
		}
		if (!hasInit) {
			mResult = -23;
			GetLog.ShowLog(TAG, "modPin no init ", "D");
			resultVo.setResultCode(mResult);
			return resultVo;
		}

		if (flag != 104) {
			return modPin(oldPinSec, modPinSec, containerId);

		} else {
			ResultVo result = new ResultVo();
			result.setResultCode(-1);
			return result;
		}
	}

	@Override
	public int getLastErrorCode() {
		return mResult;
	}

	@Override
	public int clearDevice(String appId, String cipherEquipmentID) {

		int result = destoryPin();

		if (result == 0) {
			AgentSettingsUtil.clearAllData(mContext);/*缓存清除*/
			AgentSettingsUtil.unSetUsermCertificate(mContext);
			externalITFService.eraseResultAsy(cipherEquipmentID, new ExternalITFServiceNormalImpl.NetResult() {

				@Override
				public void getSuccessResult(NetResultVo netResultVo) {
					GetLog.ShowLog(TAG, "调用擦除同步接口成功，结果码：" + netResultVo.getResultCode(), "D");
				}

				@Override
				public void getFailResult(NetResultVo netResultVo) {
					GetLog.ShowLog(TAG, "调用擦除同步接口失败，结果码：" + netResultVo.getResultCode(), "D");
				}
			});
		}

		return result;
	}

	@Override
	public int UnLockPin(String pin) {
		if (!hasInit) {
			mResult = -23;
			GetLog.ShowLog(TAG, "UnLockPin no init ", "D");
			return mResult;
		}
		return UnLockpin(pin);
	}

	public int verifyServerSig(byte[] input, byte[] signature) {
		if (input == null || signature == null) {
			return -3;
		}
		return verifyServerSigSecurity(input, signature);
	}

	@Override
	public int delCertByCId(String appId, String containerId) {
		if (!hasInit) {
			mResult = -23;
			GetLog.ShowLog(TAG, "delCertByCId no init ", "D");
			return mResult;
		}
		UpdateCertStatusThread updateCertStatusThread = new UpdateCertStatusThread(appId, containerId);
		updateCertStatusThread.start();

		int ret = delCertByCIdSecurity(appId, containerId);
		return ret;
	}

	@Override
	public String decryptByDeviceKey(byte[] input) {
		if (input == null) {
			mResult = -3;
			return null;
		}
		return decryptAgentParam(input);
	}

	@Override
	public ResultVo checkPin(String pin, String containerId) {
		ResultVo resultVo = new ResultVo();
		String modPinSec = Base64.encodeToString(sdk.getHash(301, pin.getBytes()), 2);
		if (!hasInit) {
			mResult = -23;
			resultVo.setResultCode(mResult);
			GetLog.ShowLog(TAG, "checkPin no init ", "D");
			return resultVo;
		}

		return checkPinSecurity(modPinSec, containerId);

	}

	private ResultVo policySyn(final String appId, boolean unLock, String soVersion, final boolean syncFlag) throws Exception {

		final CountDownLatch latch = new CountDownLatch(1);

		final ResultVo resultVo = new ResultVo();

		GetLog.ShowLog(TAG, "信息同步入参" + appId, "E");
		GetLog.ShowLog(TAG, "信息同步入参" + unLock, "E");
		GetLog.ShowLog(TAG, "信息同步入参" + soVersion, "E");
		String ciperDeviceId = getCiperDeviceId(mContext);
		if (ciperDeviceId == null)
			ciperDeviceId = "";
		final String ciperDeviceIdFinal = ciperDeviceId;
		new Thread(new Runnable() {
			@Override
			public void run() {
				externalITFService.securityPolicySyn(ciperDeviceIdFinal, new ExternalITFServiceNormalImpl.NetResult() {

					@Override
					public void getSuccessResult(NetResultVo netResultVo) {
						CipherEquipmentID = netResultVo.getCipherEquipmentID();
						if (CipherEquipmentID != null) {
							byte[] body = CipherEquipmentID.getBytes();
							String imei = mSysInfo.getIMEI();
							String sysMkey = null;
							if (imei != null) {
								sysMkey = getSysmKey(imei);
								byte[] iv = new byte[16];
								if (sysMkey != null) {
									// store the cipher device id encrypted with a key derived from the IMEI
									byte[] encCeid = mCore.SymEncrypt(201, 111, iv, sysMkey.getBytes(), body);
									if (encCeid != null) {
										String config = Base64.encodeToString(encCeid, Base64Type);
										if (config != null) {
											AgentSettingsUtil.setCiperDeviceIdSM4(mContext, config);
										}
									}
								}
							}

							resultVo.setCipherDeviceId(CipherEquipmentID);
						}
						latch.countDown();
					}

					@Override
					public void getFailResult(NetResultVo netResultVo) {

						if (netResultVo.getResultCode().equals("4")) {
							mResult = -40;
						} else if (netResultVo.getResultCode().equals("3")) {
							mResult = -44;
						} else if (netResultVo.getResultCode().equals("5")) {
							mResult = -38;
						} else if (netResultVo.getResultCode().equals("2")) {
							mResult = -30;
						} else {
							mResult = -22;
						}
						latch.countDown();
					}
				});
			}
		}).start();
		latch.await();
		if (mResult == -40) {
			clearDevice(appId, ciperDeviceId);
			mResult = -22;
		}

		resultVo.setResultCode(mResult);
		hasInit = true;
		return resultVo;
	}

	private static int decPinErrorCount;
	ExecutorService executorService;

	String CipherEquipmentID;

	private String cip;
	private String sdkSwitch;
	private String viewSwitch;

	private SpiteLogHelper logSql;
}
