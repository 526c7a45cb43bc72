/*
 * Wraps a native crypto core (mCore) and a remote service as one SDK facade: it initialises both,
 * hashes, encrypts, signs and verifies, manages PINs, and imports, stores, reads and deletes
 * certificates and key pairs per container. Public methods check input and the static hasInit
 * flag, usually turn the PIN into the Base64 NO_WRAP form of getHash(301), then hand off to a
 * private helper that calls mCore or an AlgorithmFactory algorithm. Shared statics hold the
 * singleton sdk, mCore, hasInit, checkAppId, AppId and mResult, the last error code. initSDK or
 * initSDKLocal must run first, and several imports block on a CountDownLatch while another thread
 * awaits a remote envelope result.
 */
package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.util.Base64;
import com.renlelio.SecureCredential.CoreComponent.CryptographicFactory;
import com.renlelio.SecureCredential.CoreComponent.CryptographicLib;
import com.renlelio.SecureCredential.base.AgentSettingsUtil;
import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.SecureCredential.util.Constant;
import com.renlelio.SecureCredential.util.GetLog;
import com.renlelio.SecureCredential.util.SpiteLogHelper;
import com.renlelio.www.mobileshieldsdk.util.StringUtil;
import com.renlelio.www.mobileshieldsdk.util.SystemInfoUtil;
import com.renlelio.base.se.LogHelper;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import com.renlelio.SecureCredential.util.ResultUtil;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.util.Util;
import android.content.pm.PackageManager;
import com.renlelio.SecureCredential.algorithm.AlgorithmFactory;
import com.renlelio.SecureCredential.algorithm.AsymmAlgorithm;
import java.util.ArrayList;
import com.renlelio.SecureCredential.base.SIDUnique;
import com.renlelio.SecureCredential.util.SecuritySm2;

/**
 * 普通版本的实现类
 */
public class SecuritySDKServiceNormalImpl implements SecuritySDKService {

	/**
	 * Log tag taken from the runtime class's simple name; every GetLog and LogHelper call in this
	 * class passes it, so all output from this service can be filtered under one tag.
	 */
	private String TAG = SecuritySDKServiceNormalImpl.this.getClass().getSimpleName();

	/**
	 * Singleton returned by getIntence. Instance methods hash PINs through sdk.getHash rather than
	 * this.getHash; both reach the same object once getIntence has created it, which every normal
	 * caller has done before reaching an instance method.
	 */
	private static SecuritySDKServiceNormalImpl sdk = null;
	/**
	 * Set by initService to the caller's app id and never to the fixed test id. signatureP7 and
	 * signatureShanD build the signature-certificate tag from it, so it must equal the first part
	 * of the tag used when that certificate was stored, or the lookup finds nothing.
	 */
	public static String AppId;
	/**
	 * App id handed to the native core: InitSoComponent, device-key signing and decryption,
	 * asymmetric decrypt and sign, and the risk-event records. Several methods write it (initSDK,
	 * initSDKLocal, generateCSR, initService, initSoComponent), and while testFlag is true it
	 * always ends up as "1111".
	 */
	private static String checkAppId;
	/**
	 * Gate for most public methods, which return -23 or null while it is false. policySyn sets it
	 * at the end of initSDK and initSDKLocal sets it directly; nothing in this class ever clears
	 * it, so once set it stays set for the life of the process.
	 */
	private static boolean hasInit = false;
	/**
	 * Last error code, read by getLastErrorCode. It is static and written by many methods when
	 * they fail, while most successful calls leave it untouched, so it shows the most recent
	 * failure from any caller or thread rather than the result of the last call.
	 */
	private static int mResult = 0;// 记录错误码
	/**
	 * Context from the first getIntence call; used for settings storage, the files directory and
	 * the package lookup in initSoComponent, and passed to AlgorithmFactory for every algorithm it
	 * hands out.
	 */
	private Context mContext;
	/**
	 * Source of IMEI, IMSI and the serial-number digest. The IMEI also feeds the key that protects
	 * the stored encrypted device id, so a changed IMEI makes that stored id unreadable.
	 */
	private SystemInfoUtil mSysInfo = null;
	/**
	 * Static factory assigned in the constructor and used there only to pick externalITFService; a
	 * second construction would replace it.
	 */
	private static ServiceFactory serviceFactory = null;
	/**
	 * Remote interface chosen by netSwitch. It carries the security policy sync, the erase notice
	 * sent by clearDevice and the envelope opening (anaSM1DigEnv) that the key-import methods wait
	 * for.
	 */
	private ExternalITFService externalITFService;
	// 引擎
	private static CryptographicLib mCore = null;

	/**
	 * Default platform timeout; initService overwrites it with the caller's value. Inside initSDK
	 * and initSDKLocal the parameters of the same name shadow this field, so those methods only
	 * reach it through initService.
	 */
	public static int mPlatformTimeout = 10000;
	/**
	 * Platform address, empty until initService stores the value given to initSDK or initSDKLocal.
	 */
	public static String mPlatformIp = "";

	/**
	 * Never set to false in this class, so every path that tests it replaces checkAppId with
	 * "1111" and initService always runs with loggable true.
	 */
	private boolean testFlag = true;

	/**
	 * Flags value 2 for android.util.Base64, which is NO_WRAP: encodings made with it carry no
	 * line breaks, so they match the explicit NO_WRAP encodings used elsewhere in this class and
	 * round-trip with them.
	 */
	private int Base64Type = 2;

	/**
	 * Reached only through getIntence. Builds the system-info helper, reads the network switch,
	 * asks the factory for the external service matching that switch, and opens the risk-event log
	 * helper. The order matters because the external service is chosen from netSwitch.
	 */
	private SecuritySDKServiceNormalImpl(Context context) {
		this.mContext = context;
		mSysInfo = new SystemInfoUtil(context);
		// netSwitch has to be read before getExternalITFService, because it is the argument that
		// decides which implementation the factory returns.
		netSwitch = ConstantPartOfURL.net_switch;
		serviceFactory = ServiceFactoryImpl.getInstance(mContext);
		externalITFService = serviceFactory.getExternalITFService(netSwitch);
		// Created here because risk events from init failures, PIN failures and certificate
		// removals are all written through it; as the instance is a singleton, one helper serves
		// the whole SDK.
		logSql = new SpiteLogHelper(mContext);
	}

	private String netSwitch;
	/**
	 * PIN failures counted during signing, static across instances; checkPinErrorCount records
	 * event 1 once it passes 4, i.e. from the fifth failure on.
	 */
	private static int pinErrorCount;

	/**
	 * No hasInit check, so hashing works before initialisation. Null input is the only rejection,
	 * returning null with mResult -3; an empty array is hashed normally through getHashSecurity.
	 * Id 301 is the one every PIN and container-name digest in this class uses, so changing it
	 * would break every stored PIN and container.
	 */
	@Override
	public byte[] getHash(int algorithm, byte[] input) {
		if (input == null) {
			mResult = -3;
			GetLog.ShowLog(TAG, "getHash params error ", "D");
			return null;
		}
		return getHashSecurity(algorithm, input);
	}

	/**
	 * Lazy singleton: the first call fixes the context and builds the instance; later calls return
	 * that instance and ignore their own context argument.
	 */
	public static SecuritySDKServiceNormalImpl getIntence(Context context) {

		if (sdk != null) {
			return sdk;
		}
		sdk = new SecuritySDKServiceNormalImpl(context);
		return sdk;
	}

	/**
	 * Full start-up in a fixed order: create the core, check appId and platform address, run the
	 * native init through initService, sync policy with the server in policySyn (which blocks
	 * until the server answers and sets hasInit), then compare the device serial digest in
	 * initComponent. The ResultVo carries the first failure met, or the sync result.
	 */
	@Override
	public ResultVo initSDK(String mAppId, boolean flag, String mPlatformIp, int mPlatformTimeout) {
		// mCore is static and created once; the other methods that might run first repeat this
		// lazy creation so they never call into a null core.
		if (mCore == null) {
			mCore = CryptographicFactory.getCryLib();
		}

		// The library version is read only for this log line; policySyn also receives it but does
		// nothing beyond logging it.
		GetLog.ShowLog(TAG, "So-Version:" + mCore.getLibVersion(), "D");

		ResultVo ret = new ResultVo();
		// A false result from checkNull is treated as a missing or empty appId or address and ends
		// init with -3 before the native core is touched or hasInit changes.
		if (!StringUtil.checkNull(new String[] { mAppId, mPlatformIp })) {
			GetLog.ShowLog(TAG, "initService params error ", "D");
			mResult = -3;
			ret.setResultCode(mResult);
			return ret;
		}
		// This value and the "1111" override are written again inside initService and
		// initSoComponent, and the value left by those calls is what the native init finally
		// receives.
		checkAppId = mAppId;
		if (testFlag) {
			checkAppId = "1111";
		}
		// initService returns the translated InitSoComponent code and 0 continues. Any other code,
		// including -24, stops start-up here: the caller sees that exact code in ret while mResult
		// records -24.
		int initService = initService(mAppId, mPlatformIp, mPlatformTimeout, testFlag);
		if (initService != 0) {
			mResult = -24;
			ret.setResultCode(initService);
			return ret;
		}
		// policySyn waits on a latch for the remote answer. Any exception, for example an
		// interrupted wait, becomes -22, and hasInit then keeps its previous value because
		// policySyn sets it only after the wait.
		try {
			ret = policySyn(mAppId, false, mCore.getLibVersion(), flag);
		} catch (Exception e) {
			ret = new ResultVo();
			ret.setResultCode(-22);
		}

		// Runs after the sync so the serial-digest check sees a working core; a device change
		// destroys all keys and certificates. mResult is reassigned here, so after a failed sync
		// the failure survives only in ret's code.
		mResult = initComponent(flag);
		if (mResult != 0) {
			ret.setResultCode(mResult);
		}

		return ret;
	}

	/**
	 * Same steps as initSDK without the server sync: it validates, runs the native init, checks
	 * the device serial digest and marks the service initialised itself. The returned ResultVo
	 * carries the native library version and, on failure, the init or component code.
	 */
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
		// A fresh ResultVo replaces the one used during validation, so its code keeps the ResultVo
		// default unless initComponent reports a failure.
		ret = new ResultVo();
		String so_version = mCore.getLibVersion();
		GetLog.ShowLog(TAG, "So-Version:" + so_version, "E");
		// The version is returned here because the local init sends it nowhere else, unlike
		// initSDK, which hands it to policySyn.
		ret.setSoVersion(so_version);

		mResult = initComponent(flag);
		if (mResult != 0) {
			ret.setResultCode(mResult);
		}
		// hasInit is set even when initComponent reported an error, so the gated methods are
		// allowed afterwards regardless of that code.
		hasInit = true;

		return ret;
	}

	/**
	 * Clears a container's locally stored signature certificate and records event 10 through
	 * sendUpdateCertStatusReq. start is overridden: super.start() launches a thread whose run is
	 * the default, and the request itself then executes on the calling thread, so delCertByCId
	 * finishes it before deleting the container.
	 */
	class UpdateCertStatusThread extends Thread {

		private String appId;
		/**
		 * Container name; an empty value makes sendUpdateCertStatusReq delete every stored
		 * certificate instead of one tag.
		 */
		private String containerId;

		public UpdateCertStatusThread(String appId, String containerId) {
			super();
			this.appId = appId;
			this.containerId = containerId;
		}

		@Override
		public void start() {
			super.start();
			// The outcome is only logged under the delCertByCId label; nothing reaches the caller
			// of delCertByCId from this step.
			int resultCode = sendUpdateCertStatusReq(appId, containerId).getResultCode();
			if (resultCode != 0) {
				GetLog.ShowLog(TAG, "delCertByCId by containerId, error rs:" + resultCode, "E");
			} else {
				GetLog.ShowLog(TAG, "delCertByCId by containerId, Sucess rs:" + resultCode, "E");
			}
		}
	}

	/**
	 * Symmetric encryption through AlgorithmFactory, with no hasInit check. The key is turned into
	 * a String with the default charset and its character count must be at least 16: a 16-byte
	 * ASCII key passes, a 15-byte one returns null with mResult -31. A null iv gives -3, and a
	 * null from the algorithm sets -1.
	 */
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
		// This is the symmetric Encrypt overload: the algorithm id picks the implementation and
		// paddingtype travels as its mode, followed by data, key and iv unchanged.
		byte[] result = Encrypt(algorithm, paddingtype, input, key, iv);
		if (result == null) {
			mResult = -1;
		}

		return result;
	}

	/**
	 * Counterpart of symEncrypt without the 16-character key test, so keys of any length reach the
	 * algorithm. A null iv gives -3, and a null result from the algorithm sets -1.
	 */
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

	/**
	 * Encrypts with the public key read from a Base64 certificate string. It needs hasInit because
	 * analysisCert does, and a certificate with no readable public key returns null. This overload
	 * uses the AlgorithmFactory asymmetric algorithm, while the byte[] overload calls
	 * mCore.ExtPubKeyEncrypt directly.
	 */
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
		// cert.getBytes() is the Base64 text itself; analysisCertSecurity decodes it to DER before
		// reading the items.
		CertInfo certInfo = analysisCert(cert.getBytes());
		if (null == certInfo) {
			return null;
		} else {
			String pubKey = certInfo.getPubkey();
			if (null == pubKey) {
				return null;
			}
			// Id 104 is remapped to 103 for encryption; every other id is passed on unchanged.
			if (104 == algorithm) {
				algorithm = 103;
			}
			LogHelper.d(TAG, "pubKey: " + pubKey);
			// The key handed on is the bytes of the Base64 public-key string, not the decoded key,
			// so the algorithm implementation receives the text form produced by
			// analysisCertSecurity.
			byte[] encKey = pubKey.getBytes();
			byte[] result = Encrypt(algorithm, encKey, input);
			if (result == null) {
				mResult = -1;
			}
			return result;
		}
	}

	/**
	 * Encrypts with a caller-supplied public key through the native ExtPubKeyEncrypt. The key
	 * bytes go to the core as given, with no DER prefix or Base64 handling here, and a null result
	 * sets mResult -1.
	 */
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
		// Concatenating a byte[] into the log prints the array's identity string, not the key
		// content.
		LogHelper.d(TAG, "pubKey: " + encKey);
		byte[] result = mCore.ExtPubKeyEncrypt(algorithm, encKey, input);
		if (result == null) {
			mResult = -1;
		}
		return result;
	}

	/**
	 * Decrypts with the container's private key. The PIN is replaced by the Base64 of its 301
	 * digest before Decrypt, which checks that digest with checkPinSecurity and then decrypts
	 * through the AlgorithmFactory algorithm for the given id.
	 */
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
		// sdk.getHash returns null only for null input; pin was checked just above, so the digest
		// exists for the encoding that follows.
		byte[] pinHash = sdk.getHash(301, pin.getBytes());
		String modSecPin = Base64.encodeToString(pinHash, Base64.NO_WRAP);
		return Decrypt(algorithm, input, modSecPin, containerId);
	}

	/**
	 * Signs input with the container's key. hash_bool 1 routes to the private signature helper;
	 * any other value signs the data as given through SignDataWithNoHash. out_Detache is not read.
	 * The PIN is digested first, and the checks below then test the encoded digest rather than the
	 * PIN.
	 */
	@Override
	public byte[] signature(int algorithm, int hash_bool, byte[] input, String pin, String containerId, int out_Detache) {

		GetLog.ShowLog(TAG, "开始签名：algorithm=" + algorithm + ";input=" + input + ";containerId=" + containerId,
				"D");
		byte[] pinHash = sdk.getHash(301, pin.getBytes());
		String modSecPin = Base64.encodeToString(pinHash, Base64.NO_WRAP);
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

	/**
	 * Signs in the format named by signMode. With hash_bool 1 the bare mode uses the hashing
	 * helper; otherwise it signs the data as given. "custom_made" and any unrecognised mode return
	 * null without setting mResult, so getLastErrorCode may show an older code.
	 */
	@Override
	public byte[] signature(int algorithm, int hash_bool, byte[] input, String pin, String containerId, String signMode,
			String Jsoninfo) {

		GetLog.ShowLog(TAG, "开始签名：algorithm=" + algorithm + ";input=" + input + ";containerId=" + containerId,
				"D");
		byte[] pinHash = sdk.getHash(301, pin.getBytes());
		String modSecPin = Base64.encodeToString(pinHash, Base64.NO_WRAP);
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
		// A null signMode is treated as empty, which matches no mode and ends in a null result.
		if (signMode == null) {
			signMode = "";
		}
		if (hash_bool == 1) {
			// The mode string must be exactly "bare_signbare_sign"; a plain "bare_sign" falls to
			// the final else and returns null.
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
			// With hash_bool other than 1 the bare mode signs the data as given, the P7 modes
			// receive the same hash_bool, and P1 uses the same helper as in the hashed branch.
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

	/**
	 * The signatureShanD path: with hash_bool 1 the private signatureShanD wraps the data in a
	 * PKCS#7 structure built by MakePKCS7forShanDongPart and MakePKCS7forShanDongFull around the
	 * key signature; any other value returns a plain signature over the data as given. out_Detache
	 * is not read.
	 */
	@Override
	public byte[] signatureShanD(int algorithm, int hash_bool, byte[] input, String pin, String containerId, int out_Detache) {

		GetLog.ShowLog(TAG, "开始山东签名：algorithm=" + algorithm + ";input=" + input + ";containerId=" + containerId,
				"D");
		byte[] pinHash = sdk.getHash(301, pin.getBytes());
		String modSecPin = Base64.encodeToString(pinHash, Base64.NO_WRAP);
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

	/**
	 * Verifies a raw signature against a Base64 certificate. The certificate's public key, itself
	 * Base64 text, travels as bytes to the private overload, which Base64-decodes it; the result
	 * is the translated core code.
	 */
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
			// analysisCert is gated by hasInit, which the branch above has already confirmed, so
			// certInfo comes from the core parse with whatever fields it could read.
			CertInfo certInfo = analysisCert(cert.getBytes());
			String pubKey = certInfo.getPubkey();
			if (null == pubKey) {
				mResult = -3;
				return mResult;
			}
			// pubKey was encoded with Base64Type (NO_WRAP) and the private overload decodes with
			// NO_WRAP, so the key bytes round-trip unchanged.
			return verifySignature(algorithm, pubKey.getBytes(), Indata, signature);
		}

	}

	/**
	 * Verifies in a chosen signature format. Arguments go by position, so containerId arrives in
	 * the private overload as signStruct and selects the format ("bare_signbare_sign",
	 * "P7_attached", "P7_detach", "custom_made", "P1"); extra becomes signedDataType, which that
	 * overload does not read.
	 */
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
			return verifySignature(algorithm, pubKey.getBytes(), Indata, signature, containerId, extra);
		}
	}

	/**
	 * Returns a stored certificate as Base64 text. The lookup tag is first argument + encrypted
	 * device id + third argument + "sig" or "encrypt"; the callers in this class pass the app id
	 * first and the container id third. flag 0 reads the signature certificate, 1 the encryption
	 * one, anything else sets -3.
	 */
	@Override
	public String getCert(String containerId, int flag, String appId) {

		// Only containerId is checked; a null appId reaches the tag builder, where string
		// concatenation turns it into the text "null".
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
		// getCertSecurity runs twice on success and reads settings both times. An empty stored
		// value sets mResult -18; a missing encrypted device id returns null without setting it.
		if (getCertSecurity(containerId, flag, appId) != null) {
			return new String(getCertSecurity(containerId, flag, appId));
		}
		return null;
	}

	/**
	 * Parses a Base64 certificate into a CertInfo. Requires hasInit; every item the core cannot
	 * read stays null in the result, so callers such as asyEncrypt check getPubkey for null before
	 * using it.
	 */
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
		return analysisCertSecurity(cert);
	}

	/**
	 * Changes a container PIN. Both PINs are digested and encoded before the checks, and flag 104
	 * is refused with -1 without touching the core. The result carries the translated code and,
	 * when GetPINInfo reports status 0, the remaining tries.
	 */
	@Override
	public ResultVo modPin(String oldPin, String modPin, String containerId, int flag) {
		ResultVo resultVo = new ResultVo();
		String oldPinSec = Base64.encodeToString(sdk.getHash(301, oldPin.getBytes()), Base64.NO_WRAP);
		String modPinSec = Base64.encodeToString(sdk.getHash(301, modPin.getBytes()), Base64.NO_WRAP);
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

	/**
	 * Returns the shared static code; it is not cleared at the start of each call, so a success
	 * can leave an earlier failure visible here.
	 */
	@Override
	public int getLastErrorCode() {
		return mResult;
	}

	/**
	 * Wipes the device: destroys all native keys and stored certificates and, only on success,
	 * clears cached settings and the user certificate, then sends an asynchronous erase notice for
	 * cipherEquipmentID. The destroy code is returned without waiting for the server; appId is not
	 * read.
	 */
	@Override
	public int clearDevice(String appId, String cipherEquipmentID) {

		// destoryPin deletes all stored certificates whatever the native result, so a non-zero
		// code can still leave the certificate store empty.
		int result = destoryPin();

		if (result == 0) {
			AgentSettingsUtil.clearAllData(mContext);/*缓存清除*/
			AgentSettingsUtil.unSetUsermCertificate(mContext);
			// The server callbacks only log the result code, so an erase failure is never reported
			// back to the caller.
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

	/**
	 * Unlocks with the PIN passed unchanged, unlike checkPin and modPin, which send its digest.
	 * Returns 0 on success and -37 for any other core code.
	 */
	@Override
	public int UnLockPin(String pin) {
		if (!hasInit) {
			mResult = -23;
			GetLog.ShowLog(TAG, "UnLockPin no init ", "D");
			return mResult;
		}
		return UnLockpin(pin);
	}

	/**
	 * Verifies a server signature through VerifyByServerCert without a hasInit check; input and
	 * signature are forwarded in that order after the null test.
	 */
	public int verifyServerSig(byte[] input, byte[] signature) {
		if (input == null || signature == null) {
			return -3;
		}
		return verifyServerSigSecurity(input, signature);
	}

	/**
	 * Removes a container. UpdateCertStatusThread.start first clears the local
	 * signature-certificate tag and logs event 10 on this thread, then delCertByCIdSecurity
	 * deletes the native container and, on success, clears the tags built with the encrypted
	 * device id.
	 */
	@Override
	public int delCertByCId(String appId, String containerId) {
		if (!hasInit) {
			mResult = -23;
			GetLog.ShowLog(TAG, "delCertByCId no init ", "D");
			return mResult;
		}
		UpdateCertStatusThread updateCertStatusThread = new UpdateCertStatusThread(appId, containerId);
		updateCertStatusThread.start();

		// Only the native delete result is returned; the certificate-status step is logged, not
		// returned.
		return delCertByCIdSecurity(appId, containerId);
	}

	/**
	 * Decrypts with the device key under checkAppId, without a hasInit check, and returns the
	 * bytes as a String in the default charset, or null.
	 */
	@Override
	public String decryptByDeviceKey(byte[] input) {
		if (input == null) {
			mResult = -3;
			return null;
		}
		return decryptAgentParam(input);
	}

	/**
	 * Checks a PIN against a container. The PIN is digested and encoded in the same form as
	 * everywhere else, and the ResultVo carries the translated code plus remaining tries. The
	 * digest is computed before the init test, so hashing still happens when -23 is returned.
	 */
	@Override
	public ResultVo checkPin(String pin, String containerId) {
		ResultVo resultVo = new ResultVo();
		String modPinSec = Base64.encodeToString(sdk.getHash(301, pin.getBytes()), Base64.NO_WRAP);
		if (!hasInit) {
			mResult = -23;
			resultVo.setResultCode(mResult);
			GetLog.ShowLog(TAG, "checkPin no init ", "D");
			return resultVo;
		}

		// containerId is not checked here and goes to the core as given.
		return checkPinSecurity(modPinSec, containerId);

	}

	/**
	 * Synchronises the security policy for this device and stores the encrypted device id the
	 * server returns. The request runs on a new thread while this one waits on a latch with no
	 * timeout, so initSDK blocks until a callback fires. unLock and soVersion are only logged;
	 * syncFlag is not read.
	 */
	private ResultVo policySyn(final String appId, boolean unLock, String soVersion, final boolean syncFlag) throws Exception {

		final CountDownLatch latch = new CountDownLatch(1);

		final ResultVo resultVo = new ResultVo();

		GetLog.ShowLog(TAG, "信息同步入参" + appId, "E");
		GetLog.ShowLog(TAG, "信息同步入参" + unLock, "E");
		GetLog.ShowLog(TAG, "信息同步入参" + soVersion, "E");
		// Null until an earlier sync stored the encrypted id, so the first sync on a device sends
		// an empty string.
		String ciperDeviceId = getCiperDeviceId(mContext);
		if (ciperDeviceId == null)
			ciperDeviceId = "";
		final String ciperDeviceIdFinal = ciperDeviceId;
		// The callback interface reports through getSuccessResult or getFailResult; pairing a
		// worker thread with the latch turns that into a synchronous call for initSDK.
		new Thread(new Runnable() {
			@Override
			public void run() {
				externalITFService.securityPolicySyn(ciperDeviceIdFinal, new ExternalITFServiceNormalImpl.NetResult() {

					@Override
					public void getSuccessResult(NetResultVo netResultVo) {
						// Kept on the instance and returned in resultVo below; the encrypted copy
						// written next is what getCiperDeviceId later decrypts back to this value.
						CipherEquipmentID = netResultVo.getCipherEquipmentID();
						if (CipherEquipmentID != null) {
							byte[] body = CipherEquipmentID.getBytes();
							// Without an IMEI the id is still returned but not stored, so
							// getCiperDeviceId keeps returning null after this sync.
							String imei = mSysInfo.getIMEI();
							String sysMkey = null;
							if (imei != null) {
								// getSysmKey pads or cuts the IMEI to 16 characters;
								// getCiperDeviceId rebuilds the same key from the same IMEI to
								// decrypt.
								sysMkey = getSysmKey(imei);
								// A new 16-byte IV; getCiperDeviceId passes a new 16-byte array of
								// the same kind with the same algorithm 201 and mode 111, which
								// the stored value needs to decrypt.
								byte[] iv = new byte[16];
								if (sysMkey != null) {
									// store the cipher device id encrypted with a key derived from the IMEI
									byte[] encCeid = mCore.SymEncrypt(201, 111, iv, sysMkey.getBytes(), body);
									if (encCeid != null) {
										// Encoded with Base64Type so the Base64Type decode in
										// getCiperDeviceId reads it back exactly.
										String config = Base64.encodeToString(encCeid, Base64Type);
										if (config != null) {
											// Stored under the setting that
											// AgentSettingsUtil.getCiperDeviceIdSM4 reads in
											// getCiperDeviceId.
											AgentSettingsUtil.setCiperDeviceIdSM4(mContext, config);
										}
									}
								}
							}

							resultVo.setCipherDeviceId(CipherEquipmentID);
						}
						// Counted down only after the id is stored, so once await returns the
						// setting and resultVo are already written.
						latch.countDown();
					}

					@Override
					public void getFailResult(NetResultVo netResultVo) {

						// Maps the server's code string to an SDK error: "4" to -40, "3" to -44,
						// "5" to -38, "2" to -30 and anything else to -22. The value lands in the
						// shared mResult, which the waiting caller then reads.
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
		// Blocks until a callback counts down; an interrupt throws InterruptedException, which
		// initSDK turns into -22.
		latch.await();
		// Code -40 from the server wipes the device through clearDevice, after which it is
		// reported as the general -22.
		if (mResult == -40) {
			clearDevice(appId, ciperDeviceId);
			mResult = -22;
		}

		// The code is read from the shared mResult; the success callback does not write it, so a
		// successful sync reports whatever mResult already held.
		resultVo.setResultCode(mResult);
		// hasInit is set whatever the sync returned, so a failed sync still opens the gated
		// methods.
		hasInit = true;
		return resultVo;
	}

	/**
	 * PIN failures counted during decryption, static like pinErrorCount; checkPinErrorCount
	 * records event 2 once it passes 4.
	 */
	private static int decPinErrorCount;
	ExecutorService executorService;

	/**
	 * Encrypted device id from the last successful sync, written on the callback thread before the
	 * latch is released.
	 */
	String CipherEquipmentID;

	/**
	 * Shared slot for the ciphertext returned by anaSM1DigEnv in the import methods; the callback
	 * thread writes it and the importing thread reads it after the latch. Some imports set it to
	 * null before the request, others leave the previous value in place.
	 */
	private String cip;
	private String sdkSwitch;
	private String viewSwitch;

	/**
	 * Every insertRecord in this class is immediately followed by closeDB, so each risk-event
	 * write is paired with its own close.
	 */
	private SpiteLogHelper logSql;
	
	
	/**
	 * 检查签名证书有效期
	 * @return 0:有效，101:30天内到期，102:已过期，-1:未查询到证书，-2:证书解析失败，-3:参数错误
	 * */
	@Override
	public int checkCertTime(String userId, String serverTime, String appId, String mContainerName) 
	{
		// The certificate is looked up under userId + appId + container name + "sig", so it is
		// found only if it was stored with appId as the middle part of its tag. serverTime must be
		// "yyyy-MM-dd", and the certificate's notAfter must start with its year, month and day
		// digits.
		int checkResult = 0;
		
		if(!StringUtil.checkNull(new String[]{userId,serverTime,appId, mContainerName}))
		{
			GetLog.ShowLog(TAG, "参数错误 ", "D");
			return -3;//参数错误
		}
		
		String certName = userId + appId + mContainerName+"sig";
		String cert = AgentSettingsUtil.getmCert(mContext,certName);
		if(cert == null || cert.equals(""))
		{
			GetLog.ShowLog(TAG, "未查询到证书 ", "D");
			return -1;//未查询到证书
		}else{

			// analysisCert returns null before init, which this method reports as -2 in the same
			// way as a parse failure.
			CertInfo certInfo = analysisCert(cert.getBytes());
			if(certInfo == null){
				GetLog.ShowLog(TAG, "证书解析失败 ", "D");
				return -2;
			}
			GetLog.ShowLog(TAG, "证书到期时间："+certInfo.getNotAfter(), "D");
			Date currentDate = new Date (System.currentTimeMillis()); 
			Date serverDate;
			Date userCertDate;
			SimpleDateFormat matter1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);//设置时间显示格式
			try {
				serverDate = matter1.parse(serverTime);
				String certDay = certInfo.getNotAfter();
				// Turns the leading yyyyMMdd digits of notAfter into yyyy-MM-dd so both values
				// parse with one pattern; anything after the eighth character, such as a time
				// part, is dropped.
				String certInfoTime = certDay.substring(0, 4)+"-"+certDay.substring(4, 6)+"-"+certDay.substring(6, 8);
				userCertDate = matter1.parse(certInfoTime);
			} catch (ParseException e) {
				GetLog.ShowLog(TAG, "证书解析失败 ", "D");
				return -2;
			}
			// before is strict, so a certificate ending on the server's day counts as expired and
			// yields 102.
			boolean timeCompare = serverDate.before(userCertDate);
			GetLog.ShowLog(TAG, "服务器时间是否小于证书时间："+timeCompare, "D");
			if(timeCompare){
				// Both dates are midnight in the default time zone, so this is a day count: 45
				// days apart gives 45 and result 0, exactly 30 gives 101, and 1 gives 101.
				long daysLeft = (userCertDate.getTime()-serverDate.getTime())/ (1000 *60*60*24);
				GetLog.ShowLog(TAG, "证书距离到期时间还有---->"+daysLeft+"<----天", "D");
				if(daysLeft<=30){
					//证书将要过期
					checkResult = 101;
				}else{
					//证书有效
					checkResult = 0;
				}
			}else{
				//证书过期
				checkResult = 102;
			}
			// Only 0, 101 and 102 come out of this path; -1, -2 and -3 are returned earlier.
			return checkResult;
		}
	}
	
	/**
	 * 验证外部公钥签名
	 * @param hashalg hash算法标识
	 * @param srcData 原文数据
	 * @param publicKey 签名公钥
	 * @param sigData 签名值,R|S格式
	 * @return 验签结果 0:验签正确
	 * */
	@Override
	public int verifySigBySM2Pubkey(int hashalg, byte[] srcData,
			byte[] publicKey, byte[] sigData) {
		// No hasInit check. The public key may be the 91-byte DER form built by sm2PubKeyDerEncode
		// or the raw 64-byte value; both reduce to the 64 bytes after the prefix. The core's code
		// is translated by ResultUtil before it is returned.
		if(publicKey == null || sigData == null || srcData == null){
			mResult = -3;//参数错误
			GetLog.ShowLog(TAG, "verifySigBySM2Pubkey params error ", "D");
			return mResult;
		}
		byte pubKeyVal[] = new byte[64];
		// 91 = 27-byte prefix + 64-byte key, so offset 27 skips exactly the prefix that
		// sm2PubKeyDerEncode prepends.
		if(publicKey.length == 91)
		{
			System.arraycopy(publicKey,27, pubKeyVal, 0, 64);
		}
		else
		{
			if(publicKey.length == 64)
			{
				System.arraycopy(publicKey,0, pubKeyVal, 0, 64);
			}
			else
			{
				mResult = -3;//参数错误
				GetLog.ShowLog(TAG, "public key length is error ", "D");
				return mResult;
			}
		}
		// hashalg is forwarded as the first argument of VerifySigData, ahead of the 64-byte key.
		return verifySigBySM2PubkeySecurity(hashalg, srcData, pubKeyVal ,sigData);
	}

	

	
	/**
	 * Checks userId and appId, requires init, then delegates to generateKeyPairSecurity, which
	 * makes a container id when containerName is empty, digests the secret, generates the pair in
	 * the core and returns the public key in Base64. A null from the helper is passed on as is,
	 * with mResult -2.
	 */
	@Override
	public ResultVo generateKeyPair(String userId, int keyIndex, String appId,
                                    String pin, String containerName) {
		ResultVo resultVo = new ResultVo();
		if(!StringUtil.checkNull(new String[]{userId,appId}))
		{
			GetLog.ShowLog(TAG, "params error", "D");
			resultVo.setResultCode(-3);//参数错误
			return resultVo;
		}
		if(!hasInit)
		{
			resultVo.setResultCode(-23);//未初始化
			return resultVo;
		}
		return generateKeyPairSecurity(userId,keyIndex,appId,pin,containerName);

	}
	
	//===========================================================================================
	//=================================== 导入证书 ==============================================
	//===========================================================================================
	
	/**
	 * 导入证书到容器
	 * @param userId 用户名/手机号
	 * @param keyIndex 密钥index
	 * @param appId 应用ID
	 * @param pin pin值
	 * @param mContainerName 容器名
	 * @param signCert 签名证书
	 * @param encryptCert 加密证书
	 * @param encryptExpCert 加密密钥信封
	 * @param encryptAlg 对称密钥算法
	 * @return 接口调用结果  0:成功，其他失败
	 */
	@Override
	public int importCertInfo_Sh(String userId, int keyIndex, String appId, final String pin,
			final String mContainerName, String signCert, String encryptCert,
			String encryptExpCert, int encryptAlg) 
	{
		// Validates, requires init, checks the PIN, then imports the encryption key pair by
		// encryptAlg and stores the certificates. 206 unwraps an envelope, sends the inner key and
		// ciphertext with the signature certificate's prefixed public key to anaSM1DigEnv, and
		// imports the returned ciphertext under 202; 202 and 201 (0xC9) import the envelope
		// directly; other values return -301.
		LogHelper.d(TAG, "------------->>写入证书开始");
		//判断参数是否正确
		if(!StringUtil.checkNull(new String[]{userId,keyIndex + "",pin,mContainerName,signCert,encryptAlg + ""}))
		{
			GetLog.ShowLog(TAG, "params error", "D");
			return -3;//参数错误
		}
		if(!hasInit)
		{
			return -23;//未初始化
		}
		
		// The code is read twice on failure, so the PIN check runs a second time before returning.
		if(checkPin(mContainerName,pin).getResultCode() != 0)
		{	
			return checkPin(mContainerName,pin).getResultCode();
		}
		// Init has already created mCore, but this guard keeps the native calls below from meeting
		// a null core.
		if(mCore == null)
		{
			mCore = CryptographicFactory.getCryLib();
		}
		
		//将加密证书、密钥对写入容器
		if(!"".equals(encryptCert)&&encryptCert!=null)//如果有加密证书传入
		{
			if(encryptAlg == 206)//SM1 P7导入
			{
				LogHelper.d(TAG, "------------->>SM1");
				// Without an envelope in encryptExpCert nothing is imported, yet the encryption
				// certificate is still stored below and 0 returned.
				if(!"".equals(encryptExpCert) && encryptExpCert != null)//如果加密证书则存入加密拓展证书
				{
                    // The envelope arrives as Base64 text and is decoded before
                    // GetSymKeyFromEnvelope, which forwards to the core's
                    // GetSM1KeyFromGMStructure.
                    byte[] keyEnv = Base64.decode(encryptExpCert.getBytes(), Base64Type);
					// The four positions receive the container name, keyIndex, the envelope bytes
					// and the PIN, in that order.
					byte[] originKey = GetSymKeyFromEnvelope(mContainerName, keyIndex,keyEnv ,pin);
					if(originKey ==null){
						LogHelper.d(TAG, "没有秘钥");
						return -9999;
					}
					int oriKeyLength = originKey.length;
					LogHelper.d(TAG, "长度："+oriKeyLength );
					// Three bytes or fewer is taken as an error code in the first byte and
					// translated through ResultUtil before return.
					if(oriKeyLength <= 3){
						LogHelper.d(TAG, "错误了："+originKey[0]);
						return ResultUtil.CoreComponentResultCheck(originKey[0]);
					}

					//最后一字节为明文长度，其后为密文
					//明文
					byte byteKey[] = new byte[originKey[oriKeyLength-1]];
					// Layout is key || ciphertext || length byte. With 37 bytes ending in 16, the
					// key is bytes 0 to 15 and the ciphertext the 20 bytes 16 to 35; the final
					// length byte is not copied.
					for(int i = 0;i< originKey[oriKeyLength-1];i++)
					{
						byteKey[i] = originKey[i];
					}
					//密文
					byte byteCip[] = new byte[oriKeyLength-1-originKey[oriKeyLength-1]];

					for(int i = originKey[oriKeyLength-1],index = 0;i<oriKeyLength-1;i++,index++)
					{
						byteCip[index] = originKey[i];
					}
					String mKey = Base64.encodeToString(byteKey,Base64Type);
					String enc = Base64.encodeToString(byteCip,Base64Type);

					LogHelper.d(TAG,"对称秘钥已获取");


					CertInfo ci = analysisCert(signCert.getBytes());
					LogHelper.d(TAG,"签名公钥："+ci.getPubkey());

					// This thread waits for the remote result; cip is cleared first so a value
					// from an earlier import cannot be taken as this one's answer.
					CountDownLatch countDownLatch = new CountDownLatch(1);
					String M_key = mKey;
					String code = enc;
					cip = null;
					try {
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								// anaSM1DigEnv receives the Base64 inner key, the fixed value
								// 1110, the signature certificate's public key extended to 91 DER
								// bytes and re-encoded, and the Base64 ciphertext. Only the
								// success callback writes cip; failure just releases the latch.
								externalITFService.anaSM1DigEnv(M_key, 1110, Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(ci.getPubkey(),Base64Type)),Base64Type), code, new ExternalITFServiceNormalImpl.NetResult() {
									@Override
									public void getSuccessResult(NetResultVo vo) {
										cip = vo.getCipherText();
										countDownLatch.countDown();
									}

									@Override
									public void getFailResult(NetResultVo vo) {
										countDownLatch.countDown();
									}
								});
							}
						};
						new Thread(runnable).start();
						countDownLatch.await();
					} catch (InterruptedException e) {
						// An interrupt while waiting returns -9998, the same code as a failed
						// envelope below.
						return -9998;
					}
					if(cip!=null){
						LogHelper.d(TAG,"成功解信封");
						// The returned ciphertext is imported with the decoded encryption
						// certificate, the fixed 111 and a new 16-byte array, and symmetric id 202
						// rather than 206.
						int iResult = mCore.ImportP7StructureEncKeyPair(mContainerName, keyIndex, 111, new byte[16], Base64.decode(encryptCert.getBytes(), Base64Type), Base64.decode(cip.getBytes(), Base64Type), pin,202);
						if(iResult != 0)
						{
							return iResult;
						}
					}else{
						LogHelper.d(TAG,"解信封失败：");
						return -9998;
					}
				}
			}else if(encryptAlg == 202)//SM4
			{
				LogHelper.d(TAG, "------------->>SM4");
				if(!"".equals(encryptExpCert) && encryptExpCert != null)//如果加密证书则存入加密拓展证书
				{
					int iResult = mCore.ImportP7StructureEncKeyPair(mContainerName, keyIndex, 111, new byte[16], Base64.decode(encryptCert.getBytes(), Base64Type), Base64.decode(encryptExpCert.getBytes(), Base64Type), pin,encryptAlg);
					if(iResult != 0)
					{
						return iResult;
					}
				}	
			}else if(encryptAlg == 0xC9)//AES
			{
				LogHelper.d(TAG, "------------->>AES");
				if(!"".equals(encryptExpCert) && encryptExpCert != null)//如果加密证书则存入加密拓展证书
				{
					// This branch passes encryptAlg in the position where the 206 and 202 branches
					// pass keyIndex.
					int iResult = mCore.ImportP7StructureEncKeyPair(mContainerName, encryptAlg, 111, new byte[16], Base64.decode(encryptCert.getBytes(), Base64Type), Base64.decode(encryptExpCert.getBytes(), Base64Type), pin,encryptAlg);
					if(iResult != 0)
					{
						return iResult;
					}
				}	
			}
			else
			{
				// Any encryptAlg other than 206, 202 and 201 stops here, before either certificate
				// is stored.
				return -301;//不支持的密钥算法
			}
			//将加密证书写入本地文件
			String encryptCertFlag = getEncryptCertTag(userId, appId,pin);
			AgentSettingsUtil.setmCert(mContext, encryptCert,encryptCertFlag);
		}
		
		//将签名证书写入文件
		String signCertFlag = getSigCertTag(userId, appId,pin);
		AgentSettingsUtil.setmCert(mContext, signCert,signCertFlag);
		return 0;
	}
	
	
	/**
	 * 导入证书到容器
	 * @param userId 用户名/手机号
	 * @param keyIndex 密钥index
	 * @param appId 应用ID
	 * @param pin pin值
	 * @param mContainerName 容器名
	 * @param signCert 签名证书
	 * @param encryptCert 加密证书
	 * @param encryptExpCert 加密密钥信封
	 * @param encryptAlg 对称密钥算法
	 * @return 接口调用结果  0:成功，其他失败
	 */
	@Override
	public int importCertInfo(String userId, int keyIndex, String appId, final String pin,
			final String mContainerName, String signCert, String encryptCert,
			String encryptExpCert, int encryptAlg) 
	{
		// Like importCertInfo_Sh, but the native container is the Base64 301 digest of
		// mContainerName, and the 206 path imports the encryption certificate's public key in DER
		// form. When encryptCert is empty only the parameters are checked before the signature
		// certificate is stored; init and PIN are not checked on that path.
		LogHelper.d(TAG, "------------->>写入证书开始");
		//判断参数是否正确
		String[] params = {userId,keyIndex + "",pin,mContainerName,signCert,encryptAlg + ""};


		if(!"".equals(encryptCert))
		{
			// The encryption certificate's public key is read here, ahead of the checks, and
			// re-encoded with the 27-byte prefix for the 206 import.
			CertInfo ci = analysisCert(encryptCert.getBytes());
			LogHelper.d(TAG,"加密证书公钥："+ci.getPubkey());
			byte[] pubKey = Base64.decode(ci.getPubkey(),Base64Type);
			// 27-byte prefix + 64-byte key = 91 bytes; the Base64 form is only logged, and the
			// byte form is what the 206 branch imports.
			byte[] pubKeyDer = sm2PubKeyDerEncode(pubKey);//公钥DER编码
			String pub_ = Base64.encodeToString(pubKeyDer,Base64Type);
			LogHelper.d(TAG,"加头公钥："+pub_);



			if(!StringUtil.checkNull(params))
			{
				GetLog.ShowLog(TAG, "params error", "D");
				return -3;//参数错误
			}
			if(!hasInit)
			{
				return -23;//未初始化
			}

			if(checkPin(mContainerName,pin).getResultCode() != 0)
			{
				return checkPin(mContainerName,pin).getResultCode();
			}
			if(mCore == null)
			{
				mCore = CryptographicFactory.getCryLib();
			}
			//容器名的SM3摘要作为实际容器名
			byte[] hashContainer = getHash(301,mContainerName.getBytes());
			// The native import calls address this encoded digest, while checkPin above and the
			// certificate tags below use mContainerName as given.
			String mContainerHashBase64 = Base64.encodeToString(hashContainer,Base64.NO_WRAP);

			//将加密证书、密钥对写入容器
			if(!"".equals(encryptCert)&&encryptCert!=null)//如果有加密证书传入
			{

				if(encryptAlg == 206)//SM1 P7导入
				{
					LogHelper.d(TAG, "------------->>SM1");
					if(!"".equals(encryptExpCert) && encryptExpCert != null)//如果加密证书则存入加密拓展证书
					{
						byte[] keyEnv = Base64.decode(encryptExpCert.getBytes(), Base64Type);
						// The envelope is opened under the hashed container name, the same name
						// the import below uses.
						byte[] originKey = GetSymKeyFromEnvelope(mContainerHashBase64, keyIndex,keyEnv ,pin);
						if(originKey ==null){
							LogHelper.d(TAG, "没有秘钥");
							return -9999;
						}
						int oriKeyLength = originKey.length;
						LogHelper.d(TAG, "长度："+oriKeyLength );
						if(oriKeyLength <= 3){
							LogHelper.d(TAG, "错误了："+originKey[0]);
							return ResultUtil.CoreComponentResultCheck(originKey[0]);
						}

						//最后一字节为明文长度，其后为密文
						//明文
						byte byteKey[] = new byte[originKey[oriKeyLength-1]];
						// Same split as in importCertInfo_Sh: 50 bytes ending in 32 give a key of
						// bytes 0 to 31 and a ciphertext of the 17 bytes 32 to 48.
						for(int i = 0;i< originKey[oriKeyLength-1];i++)
						{
							byteKey[i] = originKey[i];
						}
						//密文
						byte byteCip[] = new byte[oriKeyLength-1-originKey[oriKeyLength-1]];

						for(int i = originKey[oriKeyLength-1],index = 0;i<oriKeyLength-1;i++,index++)
						{
							byteCip[index] = originKey[i];
						}
						String mKey = Base64.encodeToString(byteKey,Base64Type);
						String enc = Base64.encodeToString(byteCip,Base64Type);

						LogHelper.d(TAG,"对称秘钥已获取");


						// The public key sent to the server comes from the signature certificate,
						// while the import below uses the encryption certificate's key.
						CertInfo ci_s = analysisCert(signCert.getBytes());
						LogHelper.d(TAG,"加密证书公钥："+ci_s.getPubkey());

						CountDownLatch countDownLatch = new CountDownLatch(1);
						String M_key = mKey;
						String code = enc;
						cip = null;
						try {
							Runnable runnable = new Runnable() {
								@Override
								public void run() {
									externalITFService.anaSM1DigEnv(M_key, 1110, Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(ci_s.getPubkey(),Base64Type)),Base64Type), code, new ExternalITFServiceNormalImpl.NetResult() {
										@Override
										public void getSuccessResult(NetResultVo vo) {
											cip = vo.getCipherText();
											countDownLatch.countDown();
										}

										@Override
										public void getFailResult(NetResultVo vo) {
											countDownLatch.countDown();
										}
									});
								}
							};
							new Thread(runnable).start();
							countDownLatch.await();
						} catch (InterruptedException e) {
							return -9998;
						}
						if(cip!=null){
							LogHelper.d(TAG,"成功解信封");

							// Imports pubKeyDer, the prefixed public key of the encryption
							// certificate, in place of the certificate itself, together with the
							// ciphertext from the server.
							int iResult = mCore.ImportP7StructureEncKeyPair(mContainerHashBase64, keyIndex, 111, new byte[16],pubKeyDer, Base64.decode(cip.getBytes(), Base64Type), pin,202);
							if(iResult != 0)
							{
								return iResult;
							}
						}else{
							LogHelper.d(TAG,"解信封失败：");
							return -9998;
						}
					}
				}else if(encryptAlg == 202)//SM4
				{
					LogHelper.d(TAG, "------------->>SM4");
					if(!"".equals(encryptExpCert) && encryptExpCert != null)//如果加密证书则存入加密拓展证书
					{
						int iResult = mCore.ImportP7StructureEncKeyPair(mContainerHashBase64, keyIndex, 111, new byte[16], Base64.decode(encryptCert, Base64Type), Base64.decode(encryptExpCert.getBytes(), Base64Type), pin,encryptAlg);
						if(iResult != 0)
						{
							return iResult;
						}
					}
				}else if(encryptAlg == 0xC9)//AES
				{
					LogHelper.d(TAG, "------------->>AES");
					if(!"".equals(encryptExpCert) && encryptExpCert != null)//如果加密证书则存入加密拓展证书
					{
						// As in importCertInfo_Sh, encryptAlg takes the keyIndex position in this
						// branch.
						int iResult = mCore.ImportP7StructureEncKeyPair(mContainerHashBase64, encryptAlg, 111, new byte[16], Base64.decode(encryptCert, Base64Type), Base64.decode(encryptExpCert.getBytes(), Base64Type), pin,encryptAlg);
						if(iResult != 0)
						{
							return iResult;
						}
					}
				}
				else
				{
					return -301;//不支持的密钥算法
				}
				//将加密证书写入本地文件
				String encryptCertFlag = getEncryptCertTag(userId, appId,pin);
				AgentSettingsUtil.setmCert(mContext, encryptCert,encryptCertFlag);
			}
			String signCertFlag = getSigCertTag(userId, appId,pin);
			AgentSettingsUtil.setmCert(mContext, signCert,signCertFlag);
			return 0;
		}

		// Reached only when encryptCert is empty: the parameters are checked, but neither hasInit
		// nor the PIN, before the signature certificate is written.
		if(!StringUtil.checkNull(params))
		{
			GetLog.ShowLog(TAG, "params error", "D");
			return -3;//参数错误
		}

		//将签名证书写入文件
		String signCertFlag = getSigCertTag(userId, appId,pin);
		AgentSettingsUtil.setmCert(mContext, signCert,signCertFlag);
		return 0;
	}

    /**
     * Imports certificates and, for a non-empty encryptCert, an encryption key pair. An empty
     * encryptCert only stores the signature certificate under appId + certFlag + containerId +
     * "sig". Otherwise 202 imports the envelope through ImportDeAnStructureEncKeyPair, 206
     * extracts a key from the DeAn structure, passes it through anaSM1DigEnv and imports the
     * returned ciphertext under 202, and other ids return -301.
     */
    @Override
    public int importCertInfo_DA_ShanDong(String appId, int keyIndex, String certFlag, String
            containerId, String oldPin, String signCert, String encryptCert, String
                                                  encryptKey, int SynAlgorithm) {
        LogHelper.d(TAG, "------德安------->>写入证书开始");

        //必填参数，判空用
        String[] needCheckParams = new String[]{appId, keyIndex + "", containerId,
                oldPin, signCert,
                SynAlgorithm + ""};

        int methodCheck = 0;
        // A null encryptCert does not equal "", so it takes this branch, passes the init and PIN
        // checks, skips the key block and ends with only the signature certificate stored.
        if(!"".equals(encryptCert)) {
            if (!StringUtil.checkNull(needCheckParams)) {
                GetLog.ShowLog(TAG, "params error", "D");
                return -3;
            }
        }else{
            if (!StringUtil.checkNull(needCheckParams)) {
                GetLog.ShowLog(TAG, "params error", "D");
                return -3;
            }
            //导入签名证书保存+容器ID
            String mSignTag = getSigCertTag(appId, certFlag, containerId);
            AgentSettingsUtil.setmCert(mContext, signCert, mSignTag);
            return 0;

        }

        //已初始化
        if (!hasInit) {
            return -23;
        }
        // checkPin digests the PIN itself; on failure it runs again to produce the returned code.
        methodCheck = checkPin(oldPin, containerId).getResultCode();
        if (methodCheck != 0) {
            return checkPin(oldPin, containerId).getResultCode();
        }

        if (mCore == null) {
            mCore = CryptographicFactory.getCryLib();
        }

        // This digest becomes the Base64 PIN string for the 202 import; the 206 path computes its
        // own copy.
        byte[] pinHash = getHash(301, oldPin.getBytes());
        int ir = 0;

        //加密证书非空才处理
        if(!"".equals(encryptCert) && encryptCert != null) {

            if(SynAlgorithm == 202){//SM4
                String pin = Base64.encodeToString(pinHash, Base64.NO_WRAP);
                LogHelper.d(TAG,"------------->>SM4");
                if(!"".equals(encryptKey) && encryptKey != null) {
                    LogHelper.d(TAG, "-----调用德安导入-------->>SM4");
                    LogHelper.d(TAG, "-----调用德安导入1-------->>SM4");
                    LogHelper.d(TAG, "-----调用德安导入2-------->>SM4" + keyIndex);
                    LogHelper.d(TAG,"-----调用德安导入3-------->>SM4"+Base64.decode(encryptCert,
                            Base64Type));
                    LogHelper.d(TAG,"-----调用德安导入4-------->>SM4"+Base64.decode
                            (encryptKey
                                    .getBytes
                                            (), Base64Type));
                    LogHelper.d(TAG,"-----调用德安导入6-------->>SM4"+containerId);
                    LogHelper.d(TAG,"-----调用德安导入7-------->>SM4"+SynAlgorithm);
                    // The DeAn import takes the digest string, keyIndex, the decoded encryption
                    // certificate and envelope, the container and the 202 id, and its non-zero
                    // code is returned as is.
                    ir = mCore
                            .ImportDeAnStructureEncKeyPair(pin, keyIndex,
                                    Base64
                                    .decode
                                            (encryptCert, Base64Type),
                                    Base64.decode(encryptKey.getBytes(), Base64Type), containerId, SynAlgorithm);
                    if(ir != 0){
                        return ir;
                    }
                }
            }else if( SynAlgorithm == 206){//SM1
                LogHelper.d(TAG,"------------->>SM1");
                if(!"".equals(encryptKey) && encryptKey != null) {
                    LogHelper.d(TAG,"--------进入----->>SM1");
                    if (!"".equals(encryptKey) && encryptKey != null) {
                        LogHelper.d(TAG, "--------进入----->>拆解");
                        //拆解SM1密钥 GetSM1KeyFromDeAnStructure
                        LogHelper.d(TAG,"--------进入1----->>");
                        LogHelper.d(TAG,"--------进入2----->>"+keyIndex);
                        LogHelper.d(TAG,"--------进入3--String--->>"+encryptKey);
                        LogHelper.d(TAG,"--------进入4----->>"+containerId);
                        // The 206 path digests the PIN again through sdk and passes the same
                        // string both to the structure extraction and to the final import.
                        byte[] pinSm3Hash = sdk.getHash(301, oldPin.getBytes
                                ());
                        String PrivkeyExtractPCsHash=Base64.encodeToString(pinSm3Hash, Base64.NO_WRAP);
                        LogHelper.d(TAG,"--------哈希pin----->>");
                        LogHelper.d(TAG,"--------GetSM1KeyFromDeAnStructure---->>");
                        // Despite its name, pin holds the extracted key material: key bytes, then
                        // ciphertext, then a trailing length byte.
                        byte[] pin = GetSM1KeyFromDeAnStructure(PrivkeyExtractPCsHash,
                                keyIndex, Base64
                                .decode(encryptKey
                                                .getBytes(),
                                        Base64Type), containerId);

                        LogHelper.d(TAG,"--------拆解的结果----->>"+pin);
                        if(pin != null) {
                            int pinlength = pin.length;
                            LogHelper.d(TAG, "长度：" + pinlength);
                            if (pinlength > 3) {
                                //末字节为对称密钥长度，其前依次为对称密钥和密文
                                if (pin[pinlength - 1] < 0 || pin[pinlength - 1] > pinlength - 1) {
                                    return -9999;
                                }
                                byte[] SymKey = new byte[pin[pinlength - 1]];
                                for (int index = 0; index < SymKey.length; index++) {
                                    SymKey[index] = pin[index];
                                }
                                byte[] cipherBytes = new byte[pinlength - 1 - pin[pinlength - 1]];
                                int j = 0;
                                for (int index = pin[pinlength - 1]; index < pinlength - 1; index++, j++) {
                                    cipherBytes[j] = pin[index];
                                }

                                String SymKeyString = Base64.encodeToString(SymKey, Base64Type);
                                String cipherText = Base64.encodeToString(cipherBytes, Base64Type);
                                LogHelper.d(TAG, "对称秘钥：");
                                LogHelper.d(TAG, "密文：" + cipherText);

                                String SignData = cipherText;
                                // The envelope request uses the signature certificate's public
                                // key, extended to 91 bytes by sm2PubKeyDerEncode and re-encoded.
                                String PubKey = analysisCert(signCert.getBytes()).getPubkey();
                                LogHelper.d(TAG, "签名证书公钥：" + PubKey);
                                final String Rkey = SymKeyString;
                                final String signDataTemp = SignData;
                                final String pubKey = Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode
                                        (PubKey, Base64Type)), Base64Type);


                                final CountDownLatch latch = new CountDownLatch(1);
                                try {
                                    Runnable run = new Runnable() {
                                        @Override
                                        public void run() {
                                            externalITFService
                                                    .anaSM1DigEnv(Rkey,
                                                            1110, pubKey,
                                                            signDataTemp, new ExternalITFServiceNormalImpl.NetResult() {

                                                                @Override
                                                                public void getSuccessResult
                                                                        (NetResultVo sucVo) {
                                                                   // Written on the callback thread; the latch await
                                                                   // makes the value visible to the importing thread
                                                                   // once countDown has run.
                                                                   SecuritySDKServiceNormalImpl.this.cip = sucVo.getCipherText();
                                                                    latch.countDown();
                                                                }

                                                                @Override
                                                                public void getFailResult(NetResultVo errVo) {
                                                                    latch.countDown();
                                                                }
                                                            });
                                        }
                                    };
                                    Thread thread = new Thread(run);
                                    thread.start();
                                    // 等待
                                    latch.await();
                                } catch (InterruptedException e) {
                                    return -9998;
                                }
                                LogHelper.d(TAG, "--------cip----->>" + cip);
                                if (cip != null) {
                                    LogHelper.d(TAG, "成功解信封:" + cip);
                                    LogHelper.d(TAG, "------shandong--pin----->>");
                                    LogHelper.d(TAG, "------shandong--algorithm----->>"
                                            + keyIndex);
                                    LogHelper.d(TAG, "------shandong--encrypt----->>"
                                            + encryptCert);
                                    LogHelper.d(TAG, "------shandong--containerId----->>"
                                            + containerId);
                                    LogHelper.d(TAG, "------shandong--AlgorithmConstant.SYM_SM4----->>202");
                                    // The import uses the digest, keyIndex, the fixed 111 and a
                                    // new 16-byte array, the decoded encryption certificate, the
                                    // ciphertext from the server, the container and 202.
                                    ir = mCore.ImportP7StructureEncKeyPair(PrivkeyExtractPCsHash, keyIndex,
                                            111, new byte[16], Base64
                                                    .decode(encryptCert
                                                                    .getBytes(),
                                                            Base64Type),
                                            Base64.decode(cip.getBytes(),
                                            Base64Type), containerId, 202);
                                    LogHelper.d(TAG, "---shandong---ir------->>" + ir);
                                    if (ir != 0) {
                                        return ir;
                                    }
                                } else {
                                    LogHelper.d(TAG, "解信封失败：");
                                    return -9998;
                                }
                            } else {
                                LogHelper.d(TAG, "错误了：" + pin[0]);
                                // A result of three bytes or fewer carries a core error in its
                                // first byte, translated before return.
                                return ResultUtil.CoreComponentResultCheck(pin[0]);
                            }
                        }else {
                            LogHelper.d(TAG, "没有秘钥");
                            return -9999;
                        }
                    }

                }
            }else {
                // Only 202 and 206 are accepted once an encryption certificate is present.
                return -301;

            }

            //导入加密证书保存+容器ID
            String mEncryptTag = getEncryptCertTag(appId, certFlag, containerId);
            // Both certificates are stored only after the chosen import succeeded or was skipped
            // because encryptKey was empty.
            AgentSettingsUtil.setmCert(mContext, encryptCert, mEncryptTag);
        }

        //导入签名证书保存+容器ID
        String mSignTag = getSigCertTag(appId, certFlag, containerId);
        AgentSettingsUtil.setmCert(mContext, signCert, mSignTag);
        return 0;
    }
    /**
     * 广东导入证书，密钥
     *
     * @param appId          应用ID
     * @param keyIndex       密钥索引
     * @param certFlag       证书标识
     * @param containerId    容器id
     * @param oldPin         原密码
     * @param signCert       签名证书
     * @param encryptCert    加密证书
     * @param encrypt        加密密钥
     * @param SynAlgorithm   对称算法标识
     * @return 0 成功，其他为错误码
     */
    @Override
    public int importCertInfo_GD(String appId, int keyIndex, String certFlag, String containerId
            , String oldPin, String signCert, String encryptCert, String encrypt, int
                                         SynAlgorithm) {
        // Same outline as importCertInfo_DA_ShanDong, but id 201 imports directly through
        // ImportGuangDongStructureEncKeyPair and 206 extracts through
        // GetSM1KeyFromGuangDongStructure, which calls the DeAn extractor. The empty test here
        // also covers null, so a null encryptCert stores only the signature certificate.
        LogHelper.d(TAG, "------广东------->>写入证书开始");

        //必填参数，判空用
        String[] needCheckParams = new String[]{appId, keyIndex + "", containerId,
                oldPin, signCert,
                SynAlgorithm + ""};

        int methodCheck = 0;
        if(!"".equals(encryptCert) && encryptCert != null) {
            if (!StringUtil.checkNull(needCheckParams)) {
                GetLog.ShowLog(TAG, "params error", "D");
                return -3;
            }
        }else{
            if (!StringUtil.checkNull(needCheckParams)) {
                GetLog.ShowLog(TAG, "params error", "D");
                return -3;
            }
            //导入签名证书保存+容器ID
            String mSignTag = getSigCertTag(appId, certFlag, containerId);
            AgentSettingsUtil.setmCert(mContext, signCert, mSignTag);
            return 0;

        }

        //已初始化
        if (!hasInit) {
            return -23;
        }
        methodCheck = checkPin(oldPin, containerId).getResultCode();
        if (methodCheck != 0) {
            return checkPin(oldPin, containerId).getResultCode();
        }

        if (mCore == null) {
            mCore = CryptographicFactory.getCryLib();
        }

        byte[] pinHash = getHash(301, oldPin.getBytes());
        int ir = 0;
        LogHelper.d(TAG, "------广东synAlgorithm------->>"+SynAlgorithm);
        // Id 201 is the direct-import branch here; 202 is not accepted and returns -301.
        if (SynAlgorithm == 201) {//AES
            String pin = Base64.encodeToString(pinHash, Base64.NO_WRAP);
            LogHelper.d(TAG, "------------->>AES");
            if (!"".equals(encrypt) && encrypt != null) {//加密密钥非空才导入
                LogHelper.d(TAG, "-----调用广东导入-------->>AES");
                LogHelper.d(TAG, "-----调用广东导入1-------->>AES");
                LogHelper.d(TAG, "-----调用广东导入2-------->>AES" + keyIndex);
                LogHelper.d(TAG, "-----调用广东导入3-------->>AES" + Base64.decode(encryptCert,
                        Base64Type));
                LogHelper.d(TAG, "-----调用广东导入4-------->>AES" + Base64.decode(encrypt
                                .getBytes
                                        (), Base64Type));

                LogHelper.d(TAG, "-----调用广东导入6-------->>AES" + containerId);
                LogHelper.d(TAG, "-----调用广东导入7-------->>AES" + SynAlgorithm);
                // Unlike the DeAn import, no symmetric id is passed: the call takes the digest,
                // keyIndex, the decoded certificate and envelope, and the container.
                ir = mCore.ImportGuangDongStructureEncKeyPair(pin, keyIndex,
                        Base64.decode(encryptCert, Base64Type),
                        Base64.decode(encrypt.getBytes(), Base64Type), containerId);

                if (ir != 0) {
                    return ir;
                }
            }
        }else if( SynAlgorithm == 206){//SM1
            LogHelper.d(TAG,"------------->>SM1");
            if(!"".equals(encrypt) && encrypt != null) {
                LogHelper.d(TAG,"--------进入广东----->>SM1");
                if (!"".equals(encrypt) && encrypt != null) {
                    LogHelper.d(TAG, "--------进入----->>拆解");
                    //拆解SM1密钥 GetSM1KeyFromGuangDongStructure
                    LogHelper.d(TAG,"--------进入1----->>");
                    LogHelper.d(TAG,"--------进入2----->>"+keyIndex);
                    LogHelper.d(TAG,"--------进入3--String--->>"+encrypt);
                    LogHelper.d(TAG,"--------进入4----->>"+containerId);
                    byte[] pinSm3Hash = sdk.getHash(301, oldPin.getBytes
                            ());
                    String PrivkeyExtractPCsHash=Base64.encodeToString(pinSm3Hash, Base64.NO_WRAP);
                    LogHelper.d(TAG,"--------哈希pin----->>");
                    byte[] pin = GetSM1KeyFromGuangDongStructure(PrivkeyExtractPCsHash,
                            keyIndex, Base64.decode(encrypt.getBytes(), Base64Type),
                            containerId);

                    LogHelper.d(TAG,"--------拆解的结果----->>"+pin);
                    if(pin != null) {
                        int pinlength = pin.length;
                        LogHelper.d(TAG, "长度：" + pinlength);
                        if (pinlength > 3) {
                            //末字节为对称密钥长度，其前依次为对称密钥和密文
                            if (pin[pinlength - 1] < 0 || pin[pinlength - 1] > pinlength - 1) {
                                return -9999;
                            }
                            byte[] SymKey = new byte[pin[pinlength - 1]];
                            for (int index = 0; index < SymKey.length; index++) {
                                SymKey[index] = pin[index];
                            }
                            byte[] cipherBytes = new byte[pinlength - 1 - pin[pinlength - 1]];
                            int j = 0;
                            for (int index = pin[pinlength - 1]; index < pinlength - 1; index++, j++) {
                                cipherBytes[j] = pin[index];
                            }

                            String SymKeyString = Base64.encodeToString(SymKey, Base64Type);
                            String cipherText = Base64.encodeToString(cipherBytes, Base64Type);
                            LogHelper.d(TAG, "对称秘钥：");
                            LogHelper.d(TAG, "密文：" + cipherText);

                            String SignData = cipherText;
                            String PubKey = analysisCert(signCert.getBytes()).getPubkey();
                            LogHelper.d(TAG, "签名证书公钥：" + PubKey);
                            final String Rkey = SymKeyString;
                            final String signDataTemp = SignData;
                            final String pubKey = Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode
                                    (PubKey, Base64Type)), Base64Type);


                            final CountDownLatch latch = new CountDownLatch(1);
                            try {
                                Runnable run = new Runnable() {
                                    @Override
                                    public void run() {
                                        externalITFService
                                                .anaSM1DigEnv(Rkey,
                                                        1110, pubKey,
                                                        signDataTemp, new ExternalITFServiceNormalImpl.NetResult() {

                                                            @Override
                                                            public void getSuccessResult
                                                                    (NetResultVo sucVo) {
                                                                SecuritySDKServiceNormalImpl.this.cip = sucVo.getCipherText();
                                                                latch.countDown();
                                                            }

                                                            @Override
                                                            public void getFailResult(NetResultVo errVo) {
                                                                latch.countDown();
                                                            }
                                                        });
                                    }
                                };
                                Thread thread = new Thread(run);
                                thread.start();
                                // 等待
                                latch.await();
                            } catch (InterruptedException e) {
                                return -9998;
                            }
                            LogHelper.d(TAG, "--------cip----->>" + cip);
                            if (cip != null) {
                                LogHelper.d(TAG, "成功解信封:" + cip);
                                LogHelper.d(TAG, "------shandong--pin----->>");
                                LogHelper.d(TAG, "------shandong--algorithm----->>"
                                        + keyIndex);
                                LogHelper.d(TAG, "------shandong--encrypt----->>"
                                        + encryptCert);
                                LogHelper.d(TAG, "------shandong--containerId----->>"
                                        + containerId);
                                LogHelper.d(TAG, "------shandong--AlgorithmConstant.SYM_SM4----->>202");
                                // Imported under 202 exactly as in the DeAn variant, with the
                                // digest, keyIndex and the ciphertext returned by the server.
                                ir = mCore.ImportP7StructureEncKeyPair(PrivkeyExtractPCsHash, keyIndex,
                                        111, new byte[16], Base64
                                                .decode(encryptCert
                                                                .getBytes(),
                                                        Base64Type),
                                        Base64.decode(cip.getBytes(),
                                                Base64Type), containerId, 202);
                                LogHelper.d(TAG, "---shandong---ir------->>" + ir);
                                if (ir != 0) {
                                    return ir;
                                }
                            } else {
                                LogHelper.d(TAG, "解信封失败：");
                                return -9998;
                            }
                        } else {
                            LogHelper.d(TAG, "错误了：" + pin[0]);
                            return ResultUtil.CoreComponentResultCheck(pin[0]);
                        }
                    }else {
                        LogHelper.d(TAG, "没有秘钥");
                        return -9999;
                    }
                }

            }
        }else {
            return -301;
        }

        //导入加密证书保存+容器ID
        String mEncryptTag = getEncryptCertTag(appId, certFlag, containerId);
        // Reached after a successful import or when encrypt was empty; in the second case no key
        // pair is imported but both certificates are stored.
        AgentSettingsUtil.setmCert(mContext, encryptCert, mEncryptTag);
        //导入签名证书保存+容器ID
        String mSignTag = getSigCertTag(appId, certFlag, containerId);
        AgentSettingsUtil.setmCert(mContext, signCert, mSignTag);
        return 0;
    }

    /**
     * 陕西导入证书，密钥
     *
     * @param appId          应用ID
     * @param keyIndex       密钥索引
     * @param certFlag       证书标识
     * @param containerId    容器id
     * @param oldPin         原密码
     * @param signCert       签名证书
     * @param encryptCert    加密证书
     * @param encryptKey     加密密钥
     * @param SynAlgorithm   对称算法标识
     * @return 0 成功，其他为错误码
     */
    @Override
    public int importCertInfo_SHAANX(String appId, int keyIndex, String certFlag, String
            containerId, String oldPin, String signCert, String encryptCert, String encryptKey,
                                     int SynAlgorithm) {
        // Accepts only id 202 when an encryption certificate is present, importing through
        // ImportShaanXiStructureEncKeyPair and then storing both certificates; any other id
        // returns -301 without storing anything. An empty or null encryptCert stores the signature
        // certificate without init or PIN checks.
        LogHelper.d(TAG, "------陕西------->>写入证书开始");

        //必填参数，判空用
        String[] needCheckParams = new String[]{appId, keyIndex + "", containerId,
                oldPin, signCert,
                SynAlgorithm + ""};

        int methodCheck = 0;
        if(!"".equals(encryptCert) && encryptCert != null) {
            // The parse result is not kept; the call has no effect on the flow beyond
            // analysisCert's own mResult updates.
            analysisCert(encryptCert.getBytes());
            if (!StringUtil.checkNull(needCheckParams)) {
                GetLog.ShowLog(TAG, "params error", "D");
                return -3;
            }
        }else{
            if (!StringUtil.checkNull(needCheckParams)) {
                GetLog.ShowLog(TAG, "params error", "D");
                return -3;
            }
            //导入签名证书保存+容器ID
            String mSignTag = getSigCertTag(appId, certFlag, containerId);
            AgentSettingsUtil.setmCert(mContext, signCert, mSignTag);
            return 0;

        }

        //已初始化
        if (!hasInit) {
            return -23;
        }
        methodCheck = checkPin(oldPin, containerId).getResultCode();
        if (methodCheck != 0) {
            return checkPin(oldPin, containerId).getResultCode();
        }

        if (mCore == null) {
            mCore = CryptographicFactory.getCryLib();
        }

        // The digest is computed before the id test but used only inside the 202 branch.
        byte[] pinHash = getHash(301, oldPin.getBytes());
        int ir = 0;
        LogHelper.d(TAG, "------陕西synAlgorithm------->>"+SynAlgorithm);
        if(SynAlgorithm == 202){//SM4
            String pin = Base64.encodeToString(pinHash, Base64.NO_WRAP);
            LogHelper.d(TAG,"------------->>AES");
            if(!"".equals(encryptKey) && encryptKey != null) {//加密密钥非空才导入
                LogHelper.d(TAG, "-----调用陕西导入-------->>AES");
                LogHelper.d(TAG, "-----调用陕西导入1-------->>AES");
                LogHelper.d(TAG, "-----调用陕西导入2-------->>AES" + keyIndex);
                LogHelper.d(TAG,"-----调用陕西导入3-------->>AES"+Base64.decode(encryptCert,
                        Base64Type));
                LogHelper.d(TAG,"-----调用陕西导入4-------->>AES"+Base64.decode(encryptKey
                                .getBytes
                                        (), Base64Type));

                LogHelper.d(TAG,"-----调用陕西导入6-------->>AES"+containerId);
                LogHelper.d(TAG,"-----调用陕西导入7-------->>AES"+SynAlgorithm);
                // Takes the digest, keyIndex, the decoded certificate and key envelope, and the
                // container; no symmetric id is passed to this import.
                ir = mCore
                        .ImportShaanXiStructureEncKeyPair(pin, keyIndex,
                                Base64
                                .decode
                                        (encryptCert, Base64Type),
                                Base64.decode(encryptKey.getBytes(), Base64Type), containerId);

                LogHelper.d(TAG,"-----调用陕西导入结果-------->>ir~~~~~~~~"+ir);
                if(ir != 0){
                    return ir;
                }

            }

            //导入加密证书保存+容器ID
            String gdmEncryptTag = getEncryptCertTag(appId, certFlag, containerId);

            // With an empty encryptKey nothing is imported, yet both certificates are stored and 0
            // returned.
            AgentSettingsUtil.setmCert(mContext, encryptCert, gdmEncryptTag);
            //导入签名证书保存+容器ID
            String mSignTag = getSigCertTag(appId, certFlag, containerId);
            AgentSettingsUtil.setmCert(mContext, signCert, mSignTag);
            return 0;
        }else {
            return  -301;
        }
    }
    /**
     * Prepends a fixed 27-byte DER prefix to a raw public key inside a 91-byte array;
     * verifySigBySM2Pubkey strips the same 27 bytes. A 64-byte key fills the array exactly, a
     * shorter one leaves trailing zero bytes, and null gives null.
     */
    private static byte[] sm2PubKeyDerEncode(byte[] pubKey2) {
        byte pubKey[] = pubKey2;
        if(pubKey == null)
            return null;
        // SM2公钥的DER前缀
        byte der[] =
        {
            48, 89, 48, 19, 6, 7, 42, -122, 
            72, -50, 61, 2, 1, 6, 8, 42, 
            -127, 28, -49, 85, 1, -126, 45, 3, 
            66, 0, 4
        };
        // The output length is fixed at 91 rather than computed from der.length + pubKey.length.
        byte result[] = new byte[91];
        for(int i = 0; i < der.length; i++)
            result[i] = der[i];

        for(int i = 0; i < pubKey.length; i++)
            result[der.length + i] = pubKey[i];

        return result;
    }

    /**
     * Creates a certificate request: validates appId, containerId and certSubject, requires init
     * and calls genCSR, with no PIN check first. Arguments reach genCSR by position and the last
     * one arrives as newExistKey, so only 1 (new pair) or 2 (existing pair) produce a CSR; other
     * values give null with mResult -2.
     */
    @Override
    public ResultVo generateCSR(String appId, int keySize, String containerId, String pin, String certSubject, int algorithm) {
        if (mCore == null) {
            mCore = CryptographicFactory.getCryLib();
        }
        GetLog.ShowLog(TAG, "So-Version:" + mCore.getLibVersion(), "D");

        ResultVo resultVo = new ResultVo();
        if (!StringUtil.checkNull(new String[]{appId, containerId, certSubject})) {
            GetLog.ShowLog(TAG, "initService params error ", "D");
            mResult = -3;
            resultVo.setResultCode(mResult);
            return resultVo;
        }
        // Setting checkAppId here affects the native calls that follow, not genCSR, which does not
        // read it.
        checkAppId = appId;
        if (testFlag) {
            checkAppId = "1111";
        }

        if (!hasInit) {
            resultVo.setResultCode(-23);
            return resultVo;
        }
        return genCSR(appId, keySize, containerId, certSubject, pin, algorithm);
    }

    /**
     * Validates appId and containerId, requires init, then delegates to
     * generateKeyPair_nonSecurity, which generates the pair and, for algorithm 103, re-encodes the
     * public key in the form named by its byte2cert argument.
     */
    @Override
    public ResultVo generateKeyPair_non(String appId, int keySize, String containerId, String pin,String algorithm,String mKeyUsage) {
        ResultVo resultVo = new ResultVo();
        if (!StringUtil.checkNull(new String[]{appId, containerId})) {
            GetLog.ShowLog(TAG, "params error", "D");
            resultVo.setResultCode(-3);
            return resultVo;
        }

        if (!hasInit) {
            resultVo.setResultCode(-23);
            return resultVo;
        }

        return generateKeyPair_nonSecurity(appId,keySize,containerId,pin,algorithm,mKeyUsage);
    }

    @Override
    public int importCertInfo(final String appId, int algorithm, String certSubject, final String containerId,
                              String pin, String signCert, String encryptCert, String encryptedPrivateKey,
                              int synAlgorithm, String enckeyType, String encCertPin) {

        // With encryptCert present: validate, require init, check the PIN, digest it, then branch
        // on synAlgorithm (206, 202, or 201/203) and the suffix of enckeyType (encKey_p7,
        // encKey_gb, encKey_pfx). Certificates are stored under appId + certSubject + containerId
        // with "encrypt" or "sig". An empty encryptCert only validates and stores the signature
        // certificate.
        LogHelper.d(TAG,"------------->>写入证书开始");

        String[] params = {appId, "" + algorithm, containerId, pin, signCert, "" + synAlgorithm};


        // A null encryptCert also enters this branch, but the inner test below excludes it, so
        // only the signature certificate is stored after the checks.
        if (!"".equals(encryptCert)) {
            LogHelper.d(TAG,"加密证书："+encryptCert);
            if (!StringUtil.checkNull(params)) {
                GetLog.ShowLog(TAG, "params error", "D");
                return -3;
            }

            if (!hasInit) {
                return -23;
            }

            if (checkPin(pin, containerId).getResultCode() != 0) {
                return checkPin(pin, containerId).getResultCode();
            }

            if (mCore == null) {
                mCore = CryptographicFactory.getCryLib();
            }

            // The digest string stands in for the PIN in every core call below; checkPin above
            // digests on its own.
            String pinHash = Base64.encodeToString(getHash(301, pin.getBytes()), Base64.NO_WRAP);
            //若存在加密密钥对的话
            if (!"".equals(encryptCert) && encryptCert != null) {
                if (synAlgorithm == 206) {
                    LogHelper.d(TAG,"------------->>SM1");
                    LogHelper.d(TAG,"------------->>EncryptedPrivateKey"+encryptedPrivateKey);
                    // 206 with a p7 or gb key takes the unwrap-and-envelope path, an encKey_pfx
                    // type goes to the P12 branch instead, and an empty key with any other type
                    // returns -3.
                    if(!"".equals(encryptedPrivateKey) && encryptedPrivateKey != null && !"encKey_pfx".equals(enckeyType)){
                        LogHelper.d(TAG,"------------->>SM1in");
                        LogHelper.d(TAG,"------------->>SM1in"+enckeyType);
                        byte[] caseA = null;
                        // endsWith matches by suffix, so any type ending in "encKey_p7" counts as
                        // p7; a type with neither suffix leaves caseA null and returns -9999.
                        if (enckeyType.endsWith("encKey_p7")) {
                            // p7 data goes through GetSM1KeyFromP7Structure and gb data through
                            // GetSymKeyFromEnvelope; both give key || ciphertext || length byte.
                            caseA = GetSM1KeyFromP7Structure(pinHash,algorithm,Base64.decode(encryptedPrivateKey.getBytes(), Base64Type), containerId);
                            LogHelper.d(TAG,"encKey_p7"+caseA);
                        } else if(enckeyType.endsWith("encKey_gb")) {
                            caseA = GetSymKeyFromEnvelope(pinHash,algorithm,Base64.decode(encryptedPrivateKey.getBytes(), Base64Type), containerId);
                            LogHelper.d(TAG,"encKey_gb"+caseA);
                        }

                        if (caseA != null) {
                            int size = caseA.length;
                            LogHelper.d(TAG,"长度："+size);
                            if(size <= 3){
                                LogHelper.d(TAG,"错误了："+caseA[0]);
                                return ResultUtil.CoreComponentResultCheck(caseA[0]);
                            }
                            //最后一个字节为对称密钥长度，其前为对称密钥和密文
                            int keyLen = caseA[size - 1];
                            // Example: 30 bytes ending in 8 give an 8-byte key and 21 bytes of
                            // ciphertext from 8 to 28; a length byte outside 0 to 29 returns
                            // -9999.
                            if (keyLen < 0 || keyLen > size - 1) {
                                LogHelper.d(TAG,"没有秘钥");
                                return -9999;
                            }
                            byte[] symKey = new byte[keyLen];
                            for (int i = 0; i < keyLen; i++) {
                                symKey[i] = caseA[i];
                            }
                            byte[] cipherBytes = new byte[size - 1 - keyLen];
                            for (int j = keyLen; j < size - 1; j++) {
                                cipherBytes[j - keyLen] = caseA[j];
                            }

                            final String encodedSymKey = Base64.encodeToString(symKey, Base64Type);//对称密钥
                            final String encodedCipher = Base64.encodeToString(cipherBytes, Base64Type);//pfx中加密私钥（密文）

                            LogHelper.d(TAG,"密文："+encodedCipher);

                            // The signature certificate's key is sent to the server and, for the
                            // p7 type, also imported below.
                            final CertInfo certInfo = analysisCert(signCert.getBytes());
                            LogHelper.d(TAG,"加密证书公钥："+certInfo.getPubkey());

                            cip = null;
                            CountDownLatch countDownLatch = new CountDownLatch(1);
                            try {
                                final CountDownLatch cc = countDownLatch;

                                Thread process = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String SM2pubkey = Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(certInfo.getPubkey(),Base64Type)), Base64Type);
                                        externalITFService.anaSM1DigEnv(encodedSymKey, 1110, SM2pubkey, encodedCipher, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(NetResultVo resultVo) {
                                                cip = resultVo.getCipherText();
                                                cc.countDown();
                                            }

                                            @Override
                                            public void getFailResult(NetResultVo resultVo) {
                                                cc.countDown();
                                            }
                                        });
                                    }
                                });
                                process.start();
                                cc.await();
                            } catch (InterruptedException e) {
                                return -9998;
                            }

                            if (cip != null){
                                LogHelper.d(TAG,"成功解信封:"+cip);
                                // For p7 the DER-prefixed signature public key is imported with
                                // the ciphertext; for gb the decoded encryption certificate is
                                // imported instead.
                                byte[] sm2PubKey = sm2PubKeyDerEncode(Base64.decode(certInfo.getPubkey(), Base64Type));

                                int result;
                                if (enckeyType.endsWith("encKey_p7")) {
                                    //p7的导入方式
                                    result = mCore.ImportP7StructureEncKeyPair(
                                        pinHash,
                                        algorithm,
                                        111,
                                        new byte[16],//用于p7导入的密钥索引值
                                        sm2PubKey,
                                        Base64.decode(cip.getBytes(), Base64Type),
                                        containerId,
                                        202
                                    );
                                    LogHelper.d(TAG,"mCore.ImportP7导入"+result);
                                } else if (enckeyType.endsWith("encKey_gb")) {
                                    // gb的导入方式
                                    LogHelper.d(TAG,"mCore.ImportGM导入sm1");
                                    result = mCore.ImportP7StructureEncKeyPair(
                                        pinHash,
                                        algorithm,
                                        111,
                                        new byte[16],//用于p7导入的密钥索引值
                                        Base64.decode(encryptCert.getBytes(), Base64Type),
                                        Base64.decode(cip.getBytes(), Base64Type),
                                        containerId,
                                        202
                                    );
                                    LogHelper.d(TAG,"mCore.ImportGM导入"+result);
                                } else {
                                    result = -9998;
                                }
                                if (result != 0)
                                    return result;
                            } else {
                                LogHelper.d(TAG,"解信封失败：");
                                return -9998;
                            }
                        } else {
                            LogHelper.d(TAG,"没有秘钥");
                            return -9999;
                        }

                    }else if(enckeyType.endsWith("encKey_pfx")){
                        LogHelper.d(TAG,"------------->>pfx/p12文件");
                        // The P12 import writes the encryption certificate into this 8192-byte
                        // buffer; the first pdwBufferLen bytes are then copied out and
                        // Base64-encoded, replacing encryptCert, so the stored encryption
                        // certificate is the one taken from the P12 data.
                        byte[] pbEncCertBufer = new byte[8192];
                        Integer pdwBufferLen = new Integer(8192);
                        LogHelper.d(TAG,"---------->>algorithm: "+algorithm);
                        LogHelper.d(TAG,"---------->>encrypt: "+encryptCert);
                        LogHelper.d(TAG,"---------->>containerId: "+containerId);
                        LogHelper.d(TAG,"---------->>encCert_p12: "+pbEncCertBufer);
                        LogHelper.d(TAG,"---------->>encCertLen_p12: "+pdwBufferLen);
                        // encryptCert carries the P12 data here, and encCertPin is Base64-decoded
                        // before being passed with it.
                        int importResult=mCore.ImportP12StructureEncKeyPair(
                            pinHash,
                            algorithm,
                            Base64.decode(encryptCert.getBytes(), Base64Type),
                            Base64.decode(encCertPin.getBytes(), Base64Type),
                            containerId,
                            pbEncCertBufer,
                            pdwBufferLen
                        );
                        LogHelper.d(TAG,"------开始调用p12导入结果------->>"+importResult);
                        if (importResult!=0)
                            return importResult;
                        byte[] encCert_p12 = new byte[pdwBufferLen];
                        System.arraycopy(pbEncCertBufer, 0, encCert_p12, 0, pdwBufferLen);

                        LogHelper.d(TAG,"------开始调用p12导入结果------->>"+new String(encCert_p12));
                        encryptCert = new String(Base64.encode(encCert_p12, Base64Type));
                    }else{
                        GetLog.ShowLog(TAG, "params error---EncryptedPrivateKey"+encryptedPrivateKey, "D");
                        LogHelper.d(TAG,"params error---EncryptedPrivateKey");
                        return -3;
                    }
                }else if (synAlgorithm == 202){
                    LogHelper.d(TAG,"------------->>SM4");
                    LogHelper.d(TAG,"------EncryptedPrivateKey------->>"+encryptedPrivateKey);
                    LogHelper.d(TAG,"------encryptKeyType------->>"+enckeyType);

                    // With id 202 an empty encryptedPrivateKey skips the import, but the
                    // encryption certificate is still stored below.
                    if (!"".equals(encryptedPrivateKey) && encryptedPrivateKey != null) {
                        LogHelper.d(TAG,"------encryptKeyType1111------->>"+enckeyType);
                        if (enckeyType.endsWith("encKey_p7")) {
                            LogHelper.d(TAG,"------开始调用p7导入------->>algorithm："+algorithm);
                            LogHelper.d(TAG,"------开始调用p7导入------->>Base64.decode(encrypt, Base64Type)："+encryptCert);
                            LogHelper.d(TAG,"------开始调用p7导入------->>EncryptedPrivateKey.getBytes()："+encryptedPrivateKey);
                            LogHelper.d(TAG,"------开始调用p7导入------->>containerId："+containerId);
                            LogHelper.d(TAG,"------开始调用p7导入------->>synAlgorithm："+synAlgorithm);
                            // 202 imports the envelope directly with the digest, algorithm, fixed
                            // 111 and a new 16-byte array, the decoded certificate and key, the
                            // container and the 202 id.
                            int importResult=mCore.ImportP7StructureEncKeyPair(
                                pinHash,
                                algorithm,
                                111,
                                new byte[16],//用于p7导入的密钥索引值
                                Base64.decode(encryptCert, Base64Type),
                                Base64.decode(encryptedPrivateKey.getBytes(), Base64Type),
                                containerId,
                                synAlgorithm
                            );
                            LogHelper.d(TAG,"------开始调用p7导入结果------->>"+importResult);
                            if (importResult!=0)
                                return importResult;
                        } else if (enckeyType.endsWith("encKey_gb")) {
                            LogHelper.d(TAG,"------开始调用国密导入------->>algorithm："+algorithm);
                            LogHelper.d(TAG,"------开始调用国密导入------->>Base64.decode(encrypt, Base64Type)："+encryptCert);
                            LogHelper.d(TAG,"------开始调用国密导入------->>EncryptedPrivateKey.getBytes()："+encryptedPrivateKey);
                            LogHelper.d(TAG,"------开始调用国密导入------->>containerId："+containerId);
                            LogHelper.d(TAG,"------开始调用国密导入------->>synAlgorithm："+synAlgorithm);
                            // gb data goes to ImportGMStructureEncKeyPair with the same argument
                            // layout as the p7 call above it.
                            int importResult=mCore.ImportGMStructureEncKeyPair(
                                    pinHash,
                                    algorithm,
                                    111,
                                    new byte[16],//用于p7导入的密钥索引值
                                    Base64.decode(encryptCert, Base64Type),
                                    Base64.decode(encryptedPrivateKey.getBytes(), Base64Type),
                                    containerId,
                                    synAlgorithm
                            );
                            if (importResult!=0)
                                return importResult;
                        }else if(enckeyType.endsWith("encKey_pfx")){
                            // In this branch encryptCert is stored as given after the P12 call,
                            // while the 206 and 201/203 pfx branches replace it with the buffer
                            // contents.
                            byte[] pbEncCertBufer = new byte[8192];
                            Integer pdwBufferLen = new Integer(8192);
                            int importResult=mCore.ImportP12StructureEncKeyPair(
                                    pinHash,
                                    algorithm,
                                    Base64.decode(encryptCert.getBytes(), Base64Type),
                                    Base64.decode(encCertPin.getBytes(), Base64Type),
                                    containerId,
                                    pbEncCertBufer,
                                    pdwBufferLen
                            );
                            LogHelper.d(TAG,"------开始调用p12导入结果------->>"+importResult);
                        }else{
                            return -301;
                        }
                    }
                }else if(synAlgorithm == 201 || synAlgorithm == 203){
                    LogHelper.d(TAG,"------------->>AES");
                    // 201 and 203 share one branch, and the id itself is forwarded to the core.
                    if (!"".equals(encryptedPrivateKey) && encryptedPrivateKey != null) {
                        if(enckeyType.endsWith("encKey_p7")) {
                            int importResult=mCore.ImportP7StructureEncKeyPair(
                                    pinHash,
                                    algorithm,
                                    111,
                                    new byte[16],//用于p7导入的密钥索引值
                                    Base64.decode(encryptCert, Base64Type),
                                    Base64.decode(encryptedPrivateKey.getBytes(), Base64Type),
                                    containerId,
                                    synAlgorithm
                            );
                            if (importResult!=0)
                                return importResult;
                        }else if(enckeyType.endsWith("encKey_gb")){
                            int importResult=mCore.ImportGMStructureEncKeyPair(
                                    pinHash,
                                    algorithm,
                                    111,
                                    new byte[16],//用于p7导入的密钥索引值
                                    Base64.decode(encryptCert, Base64Type),
                                    Base64.decode(encryptedPrivateKey.getBytes(), Base64Type),
                                    containerId,
                                    synAlgorithm
                            );
                            if (importResult!=0)
                                return importResult;
                        }else if(enckeyType.endsWith("encKey_pfx")){
                            LogHelper.d(TAG,"------------->>pfx/p12文件");
                            byte[] pbEncCertBufer = new byte[8192];
                            Integer pdwBufferLen = new Integer(8192);
                            LogHelper.d(TAG,"---------->>algorithm: "+algorithm);
                            LogHelper.d(TAG,"---------->>encrypt: "+encryptCert);
                            LogHelper.d(TAG,"---------->>containerId: "+containerId);
                            LogHelper.d(TAG,"---------->>encCert_p12: "+pbEncCertBufer);
                            LogHelper.d(TAG,"---------->>encCertLen_p12: "+pdwBufferLen);
                            // Here the P12 data comes from encryptedPrivateKey, whereas the 206
                            // pfx branch passes encryptCert.
                            int importResult=mCore.ImportP12StructureEncKeyPair(
                                    pinHash,
                                    algorithm,
                                    Base64.decode(encryptedPrivateKey.getBytes(), Base64Type),
                                    Base64.decode(encCertPin.getBytes(), Base64Type),
                                    containerId,
                                    pbEncCertBufer,
                                    pdwBufferLen
                            );
                            LogHelper.d(TAG,"------开始调用p12导入结果------->>"+importResult);
                            if (importResult!=0)
                                return importResult;
                            byte[] encCert_p12 = new byte[pdwBufferLen];
                            System.arraycopy(pbEncCertBufer, 0, encCert_p12, 0, pdwBufferLen);

                            LogHelper.d(TAG,"------开始调用p12导入结果------->>"+new String(encCert_p12));
                            encryptCert = new String(Base64.encode(encCert_p12, Base64Type));
                        }else{
                            //参数错误
                            GetLog.ShowLog(TAG, "params error---EncryptedPrivateKey"+encryptedPrivateKey, "D");
                            LogHelper.d(TAG,"params error---EncryptedPrivateKey");
                            return -3;
                        }

                    }
                }else{
                    return -301;
                }
                // This tag has certSubject as its middle part, while getCert looks up
                // Variables.appId + encrypted device id + containerId, so the two lookups below
                // find this entry only when those parts match.
                final String storageTag = getEncryptCertTag(appId, certSubject, containerId);

                LogHelper.d(TAG,"------加密证书保存标签------->>"+storageTag);
                LogHelper.d(TAG,"------加密证书保存参数1------->>"+encryptCert);
                LogHelper.d(TAG,"------加密证书保存参数2------->>"+mContext);
                AgentSettingsUtil.setmCert(mContext, encryptCert, storageTag);
                LogHelper.d(TAG,"------加密证书保存参数5------->>");
                // These getCert calls feed only the log lines below; their results are not used
                // otherwise.
                String cert = getCert(Variables.appId, 1, containerId);
                LogHelper.d(TAG,"------加密证书保存参数6------->>");
                String cert2 = getCert(Variables.appId, 0, containerId);
                LogHelper.d(TAG,"------加密证书保存参数3------->>"+cert);
                LogHelper.d(TAG,"------加密证书保存参数4------->>"+cert2);
            }
            final String storageTag2 = getSigCertTag(appId, certSubject, containerId);
            AgentSettingsUtil.setmCert(mContext, signCert, storageTag2);
            return 0;
        }
        // Empty encryptCert path: only the parameters are checked, then the signature certificate
        // is stored.
        if (!StringUtil.checkNull(params)) {
            GetLog.ShowLog(TAG, "params error", "D");
            return -3;
        }
        LogHelper.d(TAG,"------加密证书保存标签------->>"+appId);
        LogHelper.d(TAG,"------加密证书保存参数1------->>"+certSubject);
        LogHelper.d(TAG,"------加密证书保存参数2------->>"+containerId);
        final String storageTag2 = getSigCertTag(appId, certSubject, containerId);
        AgentSettingsUtil.setmCert(mContext, signCert, storageTag2);
        String cert = getCert(Variables.appId, 0, containerId);
        LogHelper.d(TAG,"------加密证书保存参数3------->>"+cert);
        return 0;
    }


    /*
     * Imports the signing certificate and, when an encryption certificate is given,
     * the encryption key pair in the form selected by keyAlg and encryptKeyType.
     */
    @Override
    public int importCertInfo(String certID, int certType, int keyUsage, byte[] IV, String addInfo, String keyID , String pin , String certData , String encCert , String encKey,  int keyAlg, String encryptKeyType, String encCertPin) {
        int RV = 0;
        LogHelper.d(TAG, "------------->>写入证书开始");
        // certType and keyAlg are turned into strings only to share the null/empty test, which
        // they always pass.
        String[] strings = new String[]{certID, certType + "", keyID, pin, certData, keyAlg+""};
        if(!"".equals(encCert)){
            LogHelper.d(TAG, "加密证书："+encCert);
            if(!StringUtil.checkNull(strings)){
                GetLog.ShowLog(TAG, "params error", "D");
                return -3;
            }
            if(!hasInit){
                return -23;
            }
            // this.checkPin digests pin itself, so it has to run before pin is replaced with its
            // digest just below.
            if (this.checkPin(pin,keyID).getResultCode() != 0) {
                return this.checkPin(pin,keyID).getResultCode();
            }

            if (mCore == null) {
                mCore = CryptographicFactory.getCryLib();
            }
            byte[] pinHash = getHash(301, pin.getBytes());
            // From here pin holds the Base64 digest, and every core call receives that form.
            pin = Base64.encodeToString(pinHash, Base64.NO_WRAP);

            if ((encCert != null) && (!"".equals(encCert))) {
                if (keyAlg == 206) {
                    LogHelper.d(TAG, "------------->>SM1");

                    LogHelper.d(TAG, "------------->>EncryptedPrivateKey"+encKey);

                    // Same routing as the 11-argument import: p7 or gb goes through unwrap and
                    // envelope, pfx through P12, and anything else returns -3.
                    if ((encKey != null) && (!"".equals(encKey)) &&
                            (!"encKey_pfx".equals(encryptKeyType))){
                        LogHelper.d(TAG, "------------->>SM1in");
                        LogHelper.d(TAG, "------------->>SM1in"+encryptKeyType);
                        byte[] symKey = null;
                        if (encryptKeyType.endsWith("encKey_p7")) {
                            symKey = GetSM1KeyFromP7Structure(pin, certType, Base64.decode(encKey.getBytes(), Base64Type), keyID);
                            LogHelper.d(TAG, "encKey_p7"+symKey);
                        } else if (encryptKeyType.endsWith("encKey_gb")) {
                            symKey = GetSymKeyFromEnvelope(pin, certType, Base64.decode(encKey.getBytes(), Base64Type), keyID);
                            LogHelper.d(TAG, "encKey_gb"+symKey);
                        }

                        if (symKey == null) {
                            LogHelper.d(TAG, "没有秘钥");
                            return -9999;
                        }

                        int symKeyLen = symKey.length;

                        LogHelper.d(TAG, "长度：" + symKeyLen);

                        if (symKeyLen <= 3) {
                            LogHelper.d(TAG, "错误了：" + symKey[0]);
                            return ResultUtil.CoreComponentResultCheck(symKey[0]);
                        }

                        // The last byte holds the length of the symmetric key that precedes the cipher data
                        byte[] symKey1 = new byte[symKey[(symKeyLen - 1)]];
                        // Example: 26 bytes ending in 16 give a 16-byte symKey1 and 9 bytes of
                        // enveData1 from 16 to 24.
                        int k = 0;
                        for (int i = 0; i < symKey[(symKeyLen - 1)]; i++) {
                            symKey1[k] = symKey[i];
                            k++;
                        }

                        byte[] enveData1 = new byte[symKeyLen - 1 - symKey[(symKeyLen - 1)]];
                        int j = 0;
                        for (int i = symKey[(symKeyLen - 1)]; i < symKeyLen - 1; i++) {
                            enveData1[j] = symKey[i];
                            j++;
                        }
                        final String enveSymKey = Base64.encodeToString(symKey1, Base64Type);
                        final String enveData = Base64.encodeToString(enveData1, Base64Type);
                        LogHelper.d(TAG, "对称秘钥：******");
                        LogHelper.d(TAG, "密文：" + enveData);
                        // The public key of certData, the signature certificate, is sent to the
                        // server and, for p7, also imported below.
                        final CertInfo certInfo = analysisCert(certData.getBytes());
                        LogHelper.d(TAG, "加密证书公钥：" + certInfo.getPubkey());
                        final CountDownLatch countDownLatch = new CountDownLatch(1);

                        try {
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    externalITFService.anaSM1DigEnv(enveSymKey,1110,Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(certInfo.getPubkey(), Base64Type)),Base64Type),enveData
                                            ,new ExternalITFServiceNormalImpl.NetResult(){

                                                @Override
                                                public void getSuccessResult(NetResultVo netResultVo) {
                                                    cip = netResultVo.getCipherText();
                                                    countDownLatch.countDown();
                                                }

                                                @Override
                                                public void getFailResult(NetResultVo netResultVo) {
                                                    countDownLatch.countDown();
                                                }
                                            }
                                    );
                                }
                            });
                            thread.start();
                            countDownLatch.await();
                        } catch (InterruptedException e) {
                            return -9998;
                        }

                        if (cip!=null) {
                            LogHelper.d(TAG, "成功解信封:" + cip);

                            byte[] pubkey = sm2PubKeyDerEncode(Base64.decode(certInfo.getPubkey(),Base64Type));
                            if (encryptKeyType.endsWith("encKey_p7")) {


                                RV = mCore.ImportP7StructureEncKeyPair(
                                        pin, certType,
                                        111,
                                        new byte[16],
                                        pubkey,
                                        Base64.decode(cip.getBytes(), Base64Type),
                                        keyID, 202);

                                LogHelper.d(TAG, "mCore.ImportP7导入" + RV);
                            } else if (encryptKeyType.endsWith("encKey_gb")) {
                                LogHelper.d(TAG, "mCore.ImportGM导入sm1");
                                RV = mCore.ImportP7StructureEncKeyPair(
                                        pin, certType,111,
                                        new byte[16],
                                        Base64.decode(encCert.getBytes(), Base64Type),
                                        Base64.decode(cip.getBytes(), Base64Type),
                                        keyID, 202);
                                LogHelper.d(TAG, "mCore.ImportGM导入" + RV);

                            } else {
                                RV = -9998;
                            }
                        }else{
                            // A failed envelope and an unmatched type both end as -9998 through
                            // the shared RV test below.
                            RV = -9998;
                            LogHelper.d(TAG, "解信封失败：");
                        }

                        if (RV!= 0)
                        {
                            return RV;
                        }
                    }else if(encryptKeyType.endsWith("encKey_pfx")){
                        LogHelper.d(TAG, "------------->>pfx/p12文件");
                        byte[] encCert_p12 = new byte[8192];
                        // Same buffer pattern as the 11-argument version: the native call fills
                        // the 8192-byte array and the copy below is sized by encCertLen_p12.
                        Integer encCertLen_p12 = new Integer(8192);

                        LogHelper.d(TAG, "---------->>algorithm: " + certType);
                        LogHelper.d(TAG, "---------->>encrypt: " + encCert);
                        LogHelper.d(TAG, "---------->>encCertPin: ******");
                        LogHelper.d(TAG, "---------->>containerId: " + keyID);
                        LogHelper.d(TAG, "---------->>encCert_p12: " + encCert_p12);
                        LogHelper.d(TAG, "---------->>encCertLen_p12: " + encCertLen_p12);

                        RV = mCore.ImportP12StructureEncKeyPair(pin, certType,
                                Base64.decode(encCert.getBytes(), Base64Type),
                                Base64.decode(encCertPin.getBytes(), Base64Type),
                                keyID, encCert_p12, encCertLen_p12);
                        LogHelper.d(TAG, "------开始调用p12导入结果------->>" + RV);
                        if(RV != 0){
                            return RV;
                        }
                        byte[] realEncCertPrivate = new byte[encCertLen_p12.intValue()];
                        System.arraycopy(encCert_p12,0,realEncCertPrivate,0,encCertLen_p12);

                        LogHelper.d(TAG, "------开始调用p12导入结果------->>" + new String(realEncCertPrivate));
                        encCert = new String(Base64.encode(realEncCertPrivate, Base64Type));
                    } else {
                        GetLog.ShowLog(TAG, "params error---EncryptedPrivateKey" + encKey, "D");
                        LogHelper.d(TAG, "params error---EncryptedPrivateKey");
                        return -3;
                    }
                } else if (keyAlg == 202) {
                    LogHelper.d(TAG, "------------->>SM4");

                    LogHelper.d(TAG, "------EncryptedPrivateKey------->>"+encKey);
                    LogHelper.d(TAG, "------encryptKeyType------->>"+encryptKeyType);
                    if ((encKey != null) && (!"".equals(encKey))) {
                        LogHelper.d(TAG, "------encryptKeyType1111------->>"+encryptKeyType);
                        if (encryptKeyType.endsWith("encKey_p7")) {
                            LogHelper.d(TAG, "------开始调用p7导入------->>"+"SM4");
                            LogHelper.d(TAG, "------开始调用p7导入------->>"+"新版导入密钥对");
                            // The 202 imports and the 201/203 gb import forward the caller's
                            // keyUsage and IV; the other imports pass 111 and a new 16-byte array.
                            RV = mCore.ImportP7StructureEncKeyPair(
                                    pin, certType,
                                    keyUsage,
                                    IV,
                                    Base64.decode(encCert, Base64Type),
                                    Base64.decode(encKey.getBytes(), Base64Type),
                                    keyID, keyAlg);
                            LogHelper.d(TAG, "------开始调用p7导入结果------->>"+RV);
                            if(RV != 0){
                                return RV;
                            }
                        } else if (encryptKeyType.endsWith("encKey_gb")) {
                            RV = mCore.ImportGMStructureEncKeyPair(
                                    pin, certType,
                                    keyUsage,
                                    IV,
                                    Base64.decode(encCert, Base64Type),
                                    Base64.decode(encKey.getBytes(), Base64Type),
                                    keyID, keyAlg);
                            if(RV != 0){
                                return RV;
                            }
                        } else if (encryptKeyType.endsWith("encKey_pfx")) {
                            byte[] encCert_p12 = new byte[8192];
                            Integer encCertLen_p12 = new Integer(8192);
                            // After this 202 pfx call, encCert is stored as given rather than
                            // replaced from the buffer.
                            RV = mCore.ImportP12StructureEncKeyPair(pin, certType,
                                    Base64.decode(encCert.getBytes(), Base64Type),
                                    Base64.decode(encCertPin.getBytes(), Base64Type),
                                    keyID, encCert_p12, encCertLen_p12);
                            LogHelper.d(TAG, "------开始调用p12导入结果------->>" + RV);
                        } else {
                            return -301;
                        }
                    }
                } else if ((keyAlg == 201) ||
                        (keyAlg == 203)) {
                    LogHelper.d(TAG, "------------->>AES");
                    if ((encKey != null) && (!"".equals(encKey))) {
                        if (encryptKeyType.endsWith("encKey_p7")) {
                            LogHelper.d(TAG, "------------->>AES--------encKey_p7");

                            RV = mCore.ImportP7StructureEncKeyPair(
                                    pin, certType,
                                    111,
                                    new byte[16],
                                    Base64.decode(encCert, Base64Type),
                                    Base64.decode(encKey.getBytes(), Base64Type),
                                    keyID, keyAlg);

                            if(RV != 0){
                                return RV;
                            }
                        } else if (encryptKeyType.endsWith("encKey_gb")) {
                            RV = mCore.ImportGMStructureEncKeyPair(
                                    pin, certType,
                                    keyUsage,
                                    IV,
                                    Base64.decode(encCert, Base64Type),
                                    Base64.decode(encKey.getBytes(), Base64Type),
                                    keyID, keyAlg);
                            if(RV != 0){
                                return RV;
                            }
                        } else if (encryptKeyType.endsWith("encKey_pfx")) {
                            // pfx/p12 key data is not imported for AES keys
                        }
                    }
                } else {
                    return -301;
                }
                // Tag parts are certID, addInfo and keyID; the getCert calls below only supply log
                // output.
                String tag = getEncryptCertTag(certID, addInfo, keyID);
                LogHelper.d(TAG, "------加密证书保存标签------->>"+tag);
                LogHelper.d(TAG, "------加密证书保存参数1------->>"+encCert);
                LogHelper.d(TAG, "------加密证书保存参数2------->>"+mContext);
                AgentSettingsUtil.setmCert(mContext, encCert, tag);
                LogHelper.d(TAG, "------加密证书保存参数5------->>");
                String encCertSaved = getCert(Variables.appId, 1, keyID);
                LogHelper.d(TAG, "------加密证书保存参数6------->>");
                String sigCertSaved = getCert(Variables.appId, 0, keyID);
                LogHelper.d(TAG, "------加密证书保存参数3------->>"+encCertSaved);
                LogHelper.d(TAG, "------加密证书保存参数4------->>"+sigCertSaved);
            }
            String tag = getSigCertTag(certID, addInfo, keyID);
            AgentSettingsUtil.setmCert(mContext, certData, tag);
        }else{
            // No encryption certificate: validate, then store the signature certificate without
            // init or PIN checks.
            if(!StringUtil.checkNull(strings)){
                GetLog.ShowLog(TAG, "params error", "D");
                return -3;
            }
            LogHelper.d(TAG, "------加密证书保存标签------->>"+certID);
            LogHelper.d(TAG, "------加密证书保存参数1------->>"+addInfo);
            LogHelper.d(TAG, "------加密证书保存参数2------->>"+keyID);
            String tag = getSigCertTag(certID, addInfo, keyID);
            AgentSettingsUtil.setmCert(mContext, certData, tag);
            String sigCertSaved = getCert(Variables.appId, 0, keyID);
            LogHelper.d(TAG, "------加密证书保存参数3------->>"+sigCertSaved);

        }

        return 0;
    }

    /**
     * Service facade for importing signature and encryption certificates into the local key store.
     * State is held in statics (mCore, sdk, hasInit), so every instance shares one crypto core and
     * init flag.
     */
 

    /**
     * Imports a signature certificate and, when encCert is present, an encrypted key pair. Returns
     * 0 on success, -3 on bad parameters, -23 before init, -301 for an unsupported algorithm,
     * -9998 when the envelope step fails or is interrupted, -9999 when key extraction yields
     * nothing, or a core error code.
     */
    @Override
    public int importCertInfo_DA_GuiZhou(String account, int type, String mim, String userID, String pin, String sigCert, String encCert, String encryptKey, int algorithm) {
        LogHelper.d(TAG, "------------->>写入证书开始");
        // encryptKey and type are concatenated with "" first, so a null encryptKey becomes the
        // text "null" and passes this check; the later null tests on encryptKey are what actually
        // guard it.
        if (!StringUtil.checkNull(new String[]{account, "" + type, userID, pin, sigCert, "" + encryptKey})) {
            GetLog.ShowLog(TAG, "params error", "D");
            return -3;
        }
        if (!hasInit) {
            return -23;
        }
        LogHelper.d(TAG, "-----pin-------->>");
        // checkPin is called up to three times on failure; each call repeats the check, so the
        // code returned is from the third call, not the first.
        if (checkPin(pin, userID).getResultCode() != 0) {
            LogHelper.d(TAG, "--------pin结果吗----->>" + checkPin(pin, userID).getResultCode());
            return checkPin(pin, userID).getResultCode();
        }
        if (mCore == null) {
            mCore = CryptographicFactory.getCryLib();
        }

        LogHelper.d(TAG, "------------->>加密锁证书是否为空");
        // Without an encryption certificate only the signature certificate is stored below, and
        // algorithm is never examined.
        if (!"".equals(encCert) && encCert != null) {
            LogHelper.d(TAG, "------------->>加密不为空");
            // For algorithm 206 the PIN is hashed and used to unwrap a structure holding a
            // symmetric key plus ciphertext; that key material is then sent to the remote envelope
            // service before the key pair can be imported. If encryptKey is empty here, nothing is
            // imported but the encryption certificate is still stored and 0 is returned.
            if (algorithm == 206) {
                LogHelper.d(TAG, "--------进入----->>SM1");
                if (!"".equals(encryptKey) && encryptKey != null) {
                    LogHelper.d(TAG, "--------进入----->>拆解");
                    LogHelper.d(TAG, "--------进入1----->>");
                    LogHelper.d(TAG, "--------进入2----->>" + type);
                    LogHelper.d(TAG, "--------进入3--String--->>" + encryptKey);
                    LogHelper.d(TAG, "--------进入4----->>" + userID);
                    // The PIN is passed to the core as a Base64 of its 301 hash, not as plain
                    // text; the same digest string must be reused for the import below.
                    String digestHexStr = Base64.encodeToString(sdk.getHash(301, pin.getBytes()),Base64.NO_WRAP);
                    LogHelper.d(TAG, "--------哈希pin----->>");
                    // The GZ extractor receives the digest string, type, the decoded key structure
                    // and the container, in that order.
                    byte[] result = GetSM1KeyFromGZStructure(digestHexStr, type, Base64.decode(encryptKey.getBytes(), Base64Type), userID);
                    LogHelper.d(TAG, "--------拆解的结果----->>" + result);
                    if (result != null) {
                        int resultLen = result.length;
                        LogHelper.d(TAG, "长度：" + resultLen);
                        // A result of three bytes or fewer is an error code in its first byte, not
                        // key data.
                        if (resultLen <= 3) {
                            LogHelper.d(TAG, "错误了：" + result[0]);
                            return ResultUtil.CoreComponentResultCheck(result[0]);
                        } else {
                            // the last byte holds the length of the leading symmetric key, the rest is ciphertext
                            int keyLen = result[resultLen - 1];
                            // Layout is key || ciphertext || keyLen. Example: 21 bytes ending in
                            // 16 gives a 16-byte key at 0..15 and a 4-byte ciphertext at 16..19. A
                            // negative byte (lengths above 127) is rejected here.
                            if (keyLen < 0 || keyLen > resultLen - 1) {
                                return -3;
                            }
                            byte[] key = new byte[keyLen];
                            for (int i = 0; i < keyLen; i++) {
                                key[i] = result[i];
                            }
                            byte[] cipherBytes = new byte[resultLen - 1 - keyLen];
                            for (int i = keyLen, j = 0; i < (resultLen - 1); i++, j++) {
                                cipherBytes[j] = result[i];
                            }
                            final String keys = Base64.encodeToString(key, Base64Type);
                            final String cipherData = Base64.encodeToString(cipherBytes, Base64Type);
                            LogHelper.d(TAG, "对称秘钥：");
                            LogHelper.d(TAG, "密文：" + cipherData);
                            // The signature certificate supplies the public key sent with the
                            // envelope request.
                            CertInfo ci = analysisCert(sigCert.getBytes());
                            LogHelper.d(TAG, "签名证书公钥：" + ci.getPubkey());
                            // The service call runs on a new thread while this thread blocks on
                            // the latch until either callback counts it down. If neither callback
                            // ever fires, this method waits forever.
                            final CountDownLatch downLatch = new CountDownLatch(1);
                            try {
                                final CertInfo certInfo = ci;
                                //解数字信封
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        externalITFService.anaSM1DigEnv(keys, 1110, Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(certInfo.getPubkey(), Base64Type)), Base64Type), cipherData, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(NetResultVo netResultVo) {
                                                // cip is an instance field written from another
                                                // thread; a value left from an earlier call is not
                                                // cleared, so a failed callback can leave an older
                                                // non-null cip in place. The latch await makes this
                                                // write visible after countDown.
                                                cip = netResultVo.getCipherText();
                                                downLatch.countDown();
                                            }

                                            @Override
                                            public void getFailResult(NetResultVo netResultVo) {
                                                downLatch.countDown();
                                            }
                                        });
                                    }
                                };
                                new Thread(runnable).start();
                                downLatch.await();
                            } catch (InterruptedException e) {
                                return -9998;
                            }
                            LogHelper.d(TAG, "--------cip----->>" + (cip != null));
                            if (cip != null) {
                                int ir =0;
                                LogHelper.d(TAG, "成功解信封:");
                                LogHelper.d(TAG, "------guizhou--pin----->>");
                                LogHelper.d(TAG, "------guizhou--algorithm----->>" + type);
                                LogHelper.d(TAG, "------guizhou--encrypt----->>" + encCert);
                                LogHelper.d(TAG, "------guizhou--containerId----->>" + userID);
                                LogHelper.d(TAG, "------guizhou--AlgorithmConstant.SYM_SM4----->>202");
                                // The decrypted key is imported with symmetric algorithm 202 and a
                                // 16-byte all-zero argument, and the hashed PIN rather than the
                                // raw one, matching the 206 unwrap.
                                ir = mCore.ImportP7StructureEncKeyPair(digestHexStr, type, 111,
                                        new byte[16], Base64.decode(encCert.getBytes(), Base64Type), Base64.decode(cip.getBytes(), Base64Type), userID, 202);
                                LogHelper.d(TAG, "---guizhou---ir------->>" + ir);
                                if (ir != 0) {
                                    return ir;
                                }
                            } else {
                                LogHelper.d(TAG, "解信封失败：");
                                return -9998;
                            }
                        }
                    } else {
                        LogHelper.d(TAG, "没有秘钥");
                        return -9999;
                    }
                }
            } else if (algorithm == 202) {
                LogHelper.d(TAG, "------------->>SM4");
                if (!"".equals(encryptKey) && encryptKey != null) {
                    // For 202 the raw PIN and type are passed; for 201 algorithm replaces type as
                    // the second argument. A failed or skipped import still reaches the
                    // certificate storage only on success, since errors return here.
                    int ir = mCore.ImportP7StructureEncKeyPair(Base64.encodeToString(sdk.getHash(301, pin.getBytes()),Base64.NO_WRAP), type, 111,
                            new byte[16], Base64.decode(encCert.getBytes(), Base64Type), Base64.decode(encryptKey.getBytes(), Base64Type), userID, algorithm);
                    if (ir != 0) {
                        return ir;
                    }
                }
            } else if (algorithm == 201) {
                LogHelper.d(TAG, "------------->>AES");
                if (!"".equals(encryptKey) && encryptKey != null) {
                    // The 201 branch passes pin as given and algorithm in the second position,
                    // while the 202 and 206 branches pass the Base64 digest and type.
                    int ir = mCore.ImportP7StructureEncKeyPair(pin, algorithm, 111,
                            new byte[16], Base64.decode(encCert.getBytes(), Base64Type), Base64.decode(encryptKey.getBytes(), Base64Type), userID, algorithm);
                    if (ir != 0) {
                        return ir;
                    }
                }
            } else {
                return -301;
            }
            // Certificates are stored only after any key import succeeded; the tag is derived from
            // account, mim and userID, so the same triple overwrites an earlier entry.
            String encCertTag = getEncryptCertTag(account, mim, userID);
            AgentSettingsUtil.setmCert(mContext, encCert, encCertTag);
        }

        String signCertTag = getSigCertTag(account, mim, userID);
        AgentSettingsUtil.setmCert(mContext, sigCert, signCertTag);


        return 0;
    }

    /**
     * Variant where certificates arrive as PKCS#7 structures and the embedded certificate is
     * extracted before storing. Only algorithm 206 is accepted with an encryption certificate;
     * anything else returns -301, and a missing encryptKey returns -3.
     */
    @Override
    public int importCertInfo_JX(String account, int type, String mim, String userID, String pin, String sigCert, String encrypt, String encryptKey, int algorithm) {
        LogHelper.d(TAG, "------------->>写入证书开始");
        if (!StringUtil.checkNull(new String[]{account, "" + type, userID, pin, sigCert, "" + encryptKey})) {
            GetLog.ShowLog(TAG, "params error", "D");
            return -3;
        }
        if (!hasInit) {
            return -23;
        }
        LogHelper.d(TAG, "-----pin-------->>");
        if (checkPin(pin, userID).getResultCode() != 0) {
            LogHelper.d(TAG, "--------pin结果吗----->>" + checkPin(pin, userID).getResultCode());
            return checkPin(pin, userID).getResultCode();
        }
        if (mCore == null) {
            mCore = CryptographicFactory.getCryLib();
        }
        if (!"".equals(encrypt) && encrypt != null) {
            LogHelper.d(TAG, "------------->>加密证书不为空");
            if (algorithm == 206) {
                if (!"".equals(encryptKey) && encryptKey != null) {

                    LogHelper.d(TAG, "--------进入----->>拆解");
                    LogHelper.d(TAG, "--------进入1----->>");
                    LogHelper.d(TAG, "--------进入2----->>" + type);
                    LogHelper.d(TAG, "--------进入3--String--->>" + encryptKey);
                    LogHelper.d(TAG, "--------进入4----->>" + userID);
                    String digestHexStr = Base64.encodeToString(sdk.getHash(301, pin.getBytes()),Base64.NO_WRAP);
                    LogHelper.d(TAG, "--------哈希pin----->>");
                    // GetSM1KeyFromJiangXiStructure returns key || ciphertext || length byte like
                    // the other extractors.
                    byte[] result = GetSM1KeyFromJiangXiStructure(digestHexStr, type, Base64.decode(encryptKey.getBytes(), Base64Type), userID);
                    LogHelper.d(TAG, "--------拆解的结果----->>" + result);
                    if (result != null) {
                        int resultLen = result.length;
                        LogHelper.d(TAG, "长度：" + resultLen);
                        if (resultLen <= 3) {
                            LogHelper.d(TAG, "错误了：" + result[0]);
                            return ResultUtil.CoreComponentResultCheck(result[0]);
                        } else {
                            // the last byte holds the length of the leading symmetric key, the rest is ciphertext
                            int keyLen = result[resultLen - 1];
                            // Example: 25 bytes ending in 16 give a 16-byte key and 8 bytes of
                            // ciphertext from 16 to 23; an out-of-range length returns -3 here
                            // rather than -9999.
                            if (keyLen < 0 || keyLen > resultLen - 1) {
                                return -3;
                            }
                            byte[] key = new byte[keyLen];
                            for (int i = 0; i < keyLen; i++) {
                                key[i] = result[i];
                            }
                            byte[] cipherBytes = new byte[resultLen - 1 - keyLen];
                            for (int i = keyLen, j = 0; i < (resultLen - 1); i++, j++) {
                                cipherBytes[j] = result[i];
                            }
                            final String keys = Base64.encodeToString(key, Base64Type);
                            final String cipherData = Base64.encodeToString(cipherBytes, Base64Type);
                            LogHelper.d(TAG, "对称秘钥：");
                            LogHelper.d(TAG, "密文：" + cipherData);
                            // The public key for the envelope request comes from the certificate
                            // extracted from the PKCS#7 signature structure, re-encoded as Base64
                            // bytes for analysisCert.
                            byte[] sig_jx = GetCertFromPKCS7BStructure(Base64.decode(sigCert, Base64Type));
                            LogHelper.d(TAG, "sig_jx:" + Base64.encodeToString(sig_jx,Base64Type));
                            CertInfo ci = analysisCert(Base64.encode(sig_jx, Base64Type));
                            LogHelper.d(TAG, "签名证书公钥：" + ci.getPubkey());
                            final CountDownLatch downLatch = new CountDownLatch(1);
                            try {
                                final CertInfo certInfo = ci;
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        externalITFService.anaSM1DigEnv(keys, 1110, Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(certInfo.getPubkey(), Base64Type)), Base64Type), cipherData, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(NetResultVo netResultVo) {
                                                cip = netResultVo.getCipherText();
                                                downLatch.countDown();
                                            }

                                            @Override
                                            public void getFailResult(NetResultVo netResultVo) {
                                                downLatch.countDown();
                                            }
                                        });
                                    }
                                };
                                new Thread(runnable).start();
                                downLatch.await();
                            } catch (InterruptedException e) {
                                return -9998;
                            }
                            LogHelper.d(TAG, "--------cip----->>" + (cip != null));
                            if (cip != null) {
                                int ir =0;
                                LogHelper.d(TAG, "成功解信封:");
                                LogHelper.d(TAG, "------江西--pin----->>");
                                LogHelper.d(TAG, "------江西--algorithm----->>" + type);
                                LogHelper.d(TAG, "------江西--encrypt----->>" + encrypt);
                                LogHelper.d(TAG, "------江西--containerId----->>" + userID);
                                LogHelper.d(TAG, "------江西--AlgorithmConstant.SYM_SM4----->>202");
                                // The encryption certificate is also taken out of its PKCS#7 form,
                                // and the raw DER bytes go to the import.
                                byte[] encrypt_jx = GetCertFromPKCS7BStructure(Base64.decode(encrypt, Base64Type));
                                LogHelper.d(TAG, "---江西---encrypt_jx------->>" + new String(Base64.encode(encrypt_jx, Base64Type)));
                                ir = mCore.ImportP7StructureEncKeyPair(digestHexStr, type, 111,
                                        new byte[16], encrypt_jx, Base64.decode(cip.getBytes(), Base64Type), userID, 202);
                                LogHelper.d(TAG, "---江西---ir------->>" + ir);
                                // Both certificates are stored only when the key pair import
                                // returns 0, unlike the method above which also stores them when
                                // no key is imported.
                                if (ir == 0) {
                                    LogHelper.d(TAG, "保存密钥对成功:");
                                    String mimLog = getEncryptCertTag(account, mim, userID);
                                    // What is stored is the extracted DER re-encoded with
                                    // Base64Type, not the PKCS#7 input.
                                    AgentSettingsUtil.setmCert(mContext, Base64.encodeToString(encrypt_jx, Base64Type), mimLog);
                                    String mimLog1 = getSigCertTag(account, mim, userID);
                                    AgentSettingsUtil.setmCert(mContext, Base64.encodeToString(sig_jx, Base64Type), mimLog1);
                                } else {
                                    return ir;
                                }
                            } else {
                                LogHelper.d(TAG, "解信封失败：");
                                return -9998;
                            }

                        }
                    } else {
                        LogHelper.d(TAG, "没有秘钥");
                        return -9999;
                    }
                } else {
                    return -3;
                }
            } else {
                return -301;
            }

        } else {
            // Without an encryption certificate only the signature certificate, extracted from its
            // PKCS#7 structure, is stored; no PIN or key step is needed for it beyond the checks
            // above.
            LogHelper.d(TAG, "单证书流程");
            byte[] sig_jx = GetCertFromPKCS7BStructure(Base64.decode(sigCert, Base64Type));
            String sigCertTag = getSigCertTag(account, mim, userID);
            AgentSettingsUtil.setmCert(mContext,Base64.encodeToString(sig_jx,Base64Type), sigCertTag);

        }
        return 0;
    }
    /**
     * Stores certificates from PKCS#7 structures without checking a PIN or importing keys. There
     * is no null check on sigCert before decoding.
     */
    @Override
    public int importCertInfo_JX(String account, String mim, String userID, String sigCert, String encrypt) {
        LogHelper.d(TAG, "------------->>写入证书开始");
        if (!hasInit) {
            return -23;
        }
 
        if (mCore == null) {
            mCore = CryptographicFactory.getCryLib();
        }
        if (!"".equals(encrypt) && encrypt != null) {
            // Both certificates are pulled out of their PKCS#7 structures and stored in Base64; no
            // key call reaches the core, so mCore is only prepared.
            byte[] sig_jx = GetCertFromPKCS7BStructure(Base64.decode(sigCert, Base64Type));
            LogHelper.d(TAG, "sig_jx:" + Base64.encodeToString(sig_jx,Base64Type));
            byte[] encrypt_jx = GetCertFromPKCS7BStructure(Base64.decode(encrypt, Base64Type));
            LogHelper.d(TAG, "---江西---encrypt_jx------->>" + new String(Base64.encode(encrypt_jx, Base64Type)));
            LogHelper.d(TAG, "保存密钥对成功:");
            String mimLog = getEncryptCertTag(account, mim, userID);
            AgentSettingsUtil.setmCert(mContext, Base64.encodeToString(encrypt_jx, Base64Type), mimLog);
            String mimLog1 = getSigCertTag(account, mim, userID);
            AgentSettingsUtil.setmCert(mContext, Base64.encodeToString(sig_jx, Base64Type), mimLog1);
        } else {
            LogHelper.d(TAG, "单证书流程");
            byte[] sig_jx = GetCertFromPKCS7BStructure(Base64.decode(sigCert, Base64Type));
            String sigCertTag = getSigCertTag(account, mim, userID);
            AgentSettingsUtil.setmCert(mContext,Base64.encodeToString(sig_jx,Base64Type), sigCertTag);

        }
        return 0;
    }

    /**
     * Stores the given certificate strings as they are, without PKCS#7 extraction, PIN check or
     * key import. Returns -23 before init, otherwise 0.
     */
    @Override
    public int importCertInfoWithoutKey(String account, String mim, String userID, String signCert, String encCert) {
        LogHelper.d(TAG, "------------->>写入证书开始");
        if (!hasInit) {
            return -23;
        }
        if (mCore == null) {
            mCore = CryptographicFactory.getCryLib();
        }
        // A null or empty encCert stores only signCert; otherwise both are written under account +
        // mim + userID tags.
        if (!"".equals(encCert) && encCert != null) {
            LogHelper.d(TAG, "保存密钥对成功:");
            String mimLog = getEncryptCertTag(account, mim, userID);
            AgentSettingsUtil.setmCert(mContext, encCert, mimLog);
            String mimLog1 = getSigCertTag(account, mim, userID);
            AgentSettingsUtil.setmCert(mContext, signCert, mimLog1);
        } else {
            LogHelper.d(TAG, "单证书流程");
            String sigCertTag = getSigCertTag(account, mim, userID);
            AgentSettingsUtil.setmCert(mContext, signCert, sigCertTag);
        }
        return 0;
    }

    /**
     * 安全组件业务功能实现
     */
    @Override

    public int importCertInfo_HB(String sIdentity, int iUsage, String CertAlg, String containerName, String pin, String signCert, String encryptCert, String encryptedPrivateKey, int SynAlg) {
        // Imports a 202 key pair whose data arrives as two Base64 parts joined by "|": private-key
        // ciphertext, then key envelope. After the PIN check the parts go with the decoded
        // encryption certificate to ImportHeBeiStructureEncKeyPair, then both certificates are
        // stored under sIdentity + CertAlg + containerName tags. Other SynAlg values return -301.
        LogHelper.d(TAG, "------------->>河北写入证书开始");
        int i = 0;

        if (!StringUtil.checkNull(new String[]{sIdentity, "" + iUsage, containerName, pin, signCert, "" + encryptedPrivateKey})) {
            GetLog.ShowLog(TAG, "params error", "D");
            return -3;
        }
        if (!hasInit) {
            return -23;
        }
        LogHelper.d(TAG, "-----pin-------->>");
        //check the pin
        if (this.checkPin(pin, containerName).getResultCode() != 0) {
            LogHelper.d(TAG, "--------pin结果吗----->>" + this.checkPin(pin, containerName).getResultCode());
            return this.checkPin(pin, containerName).getResultCode();
        }
        if (mCore == null) {
            mCore = CryptographicFactory.getCryLib();
        }
        if (!"".equals(encryptCert) && encryptCert != null) {
            LogHelper.d(TAG, "------------->>加密证书不为空");
            LogHelper.d("-----synAlgorithm------", SynAlg + "....");
            // 202：SM4
            if (202 == SynAlg) {
                LogHelper.d(TAG, "------------->>SM4");
                LogHelper.d(TAG, "-------containerId------>>" + containerName);
                if (encryptedPrivateKey != null && !"".equals(encryptedPrivateKey)) {
                    LogHelper.d(TAG, "------------->>截取密钥");
                    // Split at the first "|": "AAA|BBB|CCC" gives "AAA" here and "BBB|CCC" below.
                    String GeteryptedPrivateKey = encryptedPrivateKey.substring(0, encryptedPrivateKey.indexOf("|"));
                    LogHelper.d(TAG, "------------->>私钥密文" + GeteryptedPrivateKey);
                    //重新截取
                    String keyEnvData = encryptedPrivateKey.substring(encryptedPrivateKey.indexOf("|") + 1);
                    LogHelper.d(TAG, "------------->>对称密钥密文" + keyEnvData );

                  // The import receives the Base64 digest of the PIN, the same form checkPin
                  // sends.
                  String spPin = Base64.encodeToString(sdk.getHash(301,pin.getBytes()),Base64.NO_WRAP);
                    //保存密钥对
                    int saveksResult = mCore.ImportHeBeiStructureEncKeyPair(spPin, iUsage, Base64.decode(encryptCert.getBytes(),Base64Type),
                            Base64.decode(GeteryptedPrivateKey.getBytes(),Base64Type),
                            Base64.decode(keyEnvData.getBytes(), Base64Type), containerName);
                    if (saveksResult != 0) {
                        //如果失败，返回具体的错误码
                        return saveksResult;
                    }
                    LogHelper.d(TAG, "保存密钥对成功:");
                } else {
                    //encryptedPrivateKey异常，无法进行业务操作
                    LogHelper.d(TAG, "没有秘钥");
                    return -9999;
                }
                //加密证书保存
                String CertID = getEncryptCertTag(sIdentity, CertAlg, containerName);
                AgentSettingsUtil.setmCert(mContext, encryptCert, CertID);
                //签名证书保存
                String SignCertID = getSigCertTag(sIdentity, CertAlg, containerName);
                AgentSettingsUtil.setmCert(mContext, signCert, SignCertID);
            } else {
                //不支持的对称算法
                return -301;
            }
        } else {
            //加密证书为空值
            String CertID = getSigCertTag(sIdentity, CertAlg, containerName);
            AgentSettingsUtil.setmCert(mContext, signCert, CertID);
        }
        return i;
    }

    @Override
    public int importCertInfo_AH(String sIdentity, int iUsage, String CertAlg, String containerName, String pin, String signCert, String encryptCert, String encryptedPrivateKey,int SynAlg) {
        // Routes by the number of "|" separators in encryptedPrivateKey, not by SynAlg, which is
        // only logged. Exactly two means a three-part value whose middle part is the structure for
        // GetSM1KeyFromGMStructure, followed by the envelope round trip and a 202 import; any
        // other count is handled as the two-part HeBei import. Both certificates are stored
        // afterwards.
        LogHelper.d(TAG, "------------->>河北写入证书开始");
        int i = 0;

        if (!StringUtil.checkNull(new String[]{sIdentity, "" + iUsage, containerName, pin, signCert, "" + encryptedPrivateKey})) {
            GetLog.ShowLog(TAG, "params error", "D");
        return  -3;
        }
        if (!hasInit) {
            return -23;
        }
        LogHelper.d(TAG, "-----pin-------->>");
        //check the pin
        if (this.checkPin(pin, containerName).getResultCode() != 0) {
            LogHelper.d(TAG, "--------pin结果吗----->>" + this.checkPin(pin, containerName).getResultCode());
            return this.checkPin(pin, containerName).getResultCode();
        }
        if (mCore == null) {
            mCore = CryptographicFactory.getCryLib();
        }
        if (!"".equals(encryptCert) && encryptCert != null) {
            LogHelper.d(TAG, "------------->>加密证书不为空");
            LogHelper.d("-----synAlgorithm------",SynAlg + "....");
            int  num  = Util.countStr(encryptedPrivateKey, "|");
            // Util.counter is reset right after countStr, before the count is used.
            Util.counter=0;
            LogHelper.d("-----num------",num + "....");
            LogHelper.d("-----encryptedPrivateKey------",encryptedPrivateKey + "....");
            if(num == 2){//-----SM1------
                // For "A|B|C", keyEnvData is "B|C" and session is "B"; the first and last parts
                // are not used in this branch.
                String keyEnvData = encryptedPrivateKey.substring(encryptedPrivateKey.indexOf("|") + 1,encryptedPrivateKey.length());
                String session = keyEnvData.substring(0,keyEnvData.indexOf("|"));
                LogHelper.d(TAG, "------------->>SM1|个数"  + num);
                if (session != null && !"".equals(session)){
                    LogHelper.d(TAG, "--------进入----->>SM1"  + num);
                    if(session != null && !"".equals(session)){
                       LogHelper.d(TAG, "--------进入----->>拆解");
                     //1调用组件接口GetSM1KeyFromGMStructure拆解
                    LogHelper.d(TAG, "--------进入1----->>");
                    LogHelper.d(TAG, "--------进入2----->>" +iUsage );
                    LogHelper.d(TAG, "--------进入3--String--->>" + session);
                    LogHelper.d(TAG, "--------进入4----->>" + containerName);
                    String spPin = Base64.encodeToString(sdk.getHash(301,pin.getBytes()),Base64.NO_WRAP);
                         LogHelper.d(TAG, "--------哈希pin----->>");
                     byte[] ecrymt = mCore.GetSM1KeyFromGMStructure(spPin,iUsage, Base64.decode(session.getBytes(),Base64Type),containerName);
                    LogHelper.d(TAG, "--------拆解的结果----->>" +ecrymt );
                    if (ecrymt != null) {
                        int len = ecrymt.length;
                        LogHelper.d(TAG, "长度：" + len);
                        if (len > 3) {
                            // Example: 22 bytes ending in 16 give a 16-byte key and 5 bytes of
                            // ciphertext from 16 to 20.
                            byte[] key = new byte[ecrymt[len - 1]];
                            for (int i1 = 0; i1 < ecrymt[len - 1]; i1++) {
                                key[i1] = ecrymt[i1];
                            }
                            byte[] data = new byte[len - 1 - ecrymt[len - 1]];
                            for (int i1 = ecrymt[len - 1], j = 0; i1 < len - 1; i1++, j++) {
                                data[j] = ecrymt[i1];
                            }
                            final String SM1Key = Base64.encodeToString(key, Base64Type);
                            final String SM1cip = Base64.encodeToString(data, Base64Type);
                            LogHelper.d(TAG, "对称秘钥：");
                            LogHelper.d(TAG, "密文：" + SM1cip);
                            //解析签名证书
                            CertInfo info = analysisCert(signCert.getBytes());
                            LogHelper.d(TAG, "签名证书公钥：" + info.getPubkey());
                            final CertInfo finalCert = info;
                            final CountDownLatch latch = new CountDownLatch(1);
                            try {
                                Runnable runnable = new Runnable() {
                                    public void run() {
                                     externalITFService.anaSM1DigEnv(SM1Key, 1110
                                             ,Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(finalCert.getPubkey(),Base64Type)),Base64Type)
                                             ,SM1cip,new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(NetResultVo resultVo) {
                                                cip = resultVo.getCipherText();
                                                latch.countDown();
                                            }

                                            @Override
                                            public void getFailResult(NetResultVo resultVo) {
                                                latch.countDown();
                                            }
                                        });
                                    }
                                };
                                Thread mythread = new Thread(runnable);
                                mythread.start();
                                latch.await();
                            } catch (InterruptedException e) {
                                return -9998;
                            }
                            LogHelper.d(TAG, "--------cip----->>" +cip );

                        if (cip != null) {
                                    LogHelper.d(TAG, "成功解信封:" + cip);
                                    //importP7ks
                                    LogHelper.d(TAG, "------AH--pin----->>");
                                    LogHelper.d(TAG, "------AH--algorithm----->>" + iUsage);
                                    LogHelper.d(TAG, "------AH--encrypt----->>" + encryptCert);
                                    LogHelper.d(TAG, "------AH--containerId----->>" + containerName);
                                    LogHelper.d(TAG, "------AH--AlgorithmConstant.SYM_SM4----->>202");
                                    // Imported under 202 with the Base64 PIN digest, as in the
                                    // other envelope imports.
                                    int ir = mCore.ImportP7StructureEncKeyPair(spPin, iUsage, 111, new byte[16], Base64.decode(encryptCert.getBytes(), Base64Type), Base64.decode(cip.getBytes(), Base64Type), containerName, 202);
                                    LogHelper.d(TAG, "---shandong---ir------->>" +ir );
                                    if (ir != 0) {
                                        return ir;
                                    }
                        }
                        } else {
                                    LogHelper.d(TAG, "错误了：" + ecrymt[0]);
                                    return ResultUtil.CoreComponentResultCheck(ecrymt[0]);
                                }
                            } else {
                                LogHelper.d(TAG, "解信封失败：");
                                return -9998;
                            }

                     }else{
                    LogHelper.d(TAG, "没有秘钥");
                    return -9999;
                        }

                }
            }else{
                //-----SM4------
                    LogHelper.d(TAG, "------------->>SM4");
                    LogHelper.d(TAG, "-------containerId------>>" + containerName);
                    if (encryptedPrivateKey != null && !"".equals(encryptedPrivateKey)) {
                        LogHelper.d(TAG, "------------->>截取密钥");
                        // Any count other than two: the two-part split of importCertInfo_HB, so
                        // "P|E" gives "P" and "E".
                        String GeteryptedPrivateKey = encryptedPrivateKey.substring(0, encryptedPrivateKey.indexOf("|"));
                        LogHelper.d(TAG, "------------->>私钥密文" + GeteryptedPrivateKey);
                        //重新截取
                        String keyEnvData = encryptedPrivateKey.substring(encryptedPrivateKey.indexOf("|") + 1);
                        LogHelper.d(TAG, "------------->>对称密钥密文" + keyEnvData );

                        String spPin = Base64.encodeToString(sdk.getHash(301,pin.getBytes()),Base64.NO_WRAP);
                        //保存密钥对
                        int saveksResult = mCore.ImportHeBeiStructureEncKeyPair(spPin, iUsage, Base64.decode(encryptCert.getBytes(),Base64Type),
                                Base64.decode(GeteryptedPrivateKey.getBytes(),Base64Type),
                                Base64.decode(keyEnvData.getBytes(), Base64Type), containerName);
                        if (saveksResult != 0) {
                            //如果失败，返回具体的错误码
                            return saveksResult;
                        }
                    } else {
                        //encryptedPrivateKey异常，无法进行业务操作
                        LogHelper.d(TAG, "没有秘钥");
                        return -9999;
                    }
                }
                LogHelper.d(TAG, "保存密钥对成功:");
                //加密证书保存
                String CertID = getEncryptCertTag(sIdentity, CertAlg, containerName);
                AgentSettingsUtil.setmCert(mContext, encryptCert, CertID);
            //签名证书保存
            String SignCertID = getSigCertTag(sIdentity, CertAlg, containerName);
            AgentSettingsUtil.setmCert(mContext, signCert, SignCertID);
        } else {
            //加密证书为空值
            String CertID = getSigCertTag(sIdentity, CertAlg, containerName);
            AgentSettingsUtil.setmCert(mContext, signCert, CertID);
        }
        return i;
    }

    @Override
    public int importCertInfo_SD(String sIdentity, int iUsage, String CertAlg, String containerName, String pin, String signCert, String encryptCert, String encryptedPrivateKey,int SynAlg) {
        // Routes by the "|" count: none means the whole value is the structure for
        // GetSM1KeyFromGMStructure, followed by the envelope round trip and a 202 import; any
        // other count sends it to the two-part HeBei import. SynAlg is only logged, and both
        // certificates are stored after either path.
        LogHelper.d(TAG, "------------->>河北写入证书开始");
        int i = 0;

        if (!StringUtil.checkNull(new String[]{sIdentity,  ""+iUsage,containerName, pin, signCert,""+encryptedPrivateKey})) {
            GetLog.ShowLog(TAG, "params error", "D");
            return  -3;
        }
        if (!hasInit) {
            return -23;
        }
        LogHelper.d(TAG, "-----pin-------->>");
        //check the pin
        if (this.checkPin(pin, containerName).getResultCode() != 0) {
            LogHelper.d(TAG, "--------pin结果吗----->>" + this.checkPin(pin, containerName).getResultCode());
            return this.checkPin(pin, containerName).getResultCode();
        }
        if (mCore == null) {
            mCore = CryptographicFactory.getCryLib();
        }
        if (!"".equals(encryptCert) && encryptCert != null) {
            LogHelper.d(TAG, "------------->>加密证书不为空");
            LogHelper.d("-----synAlgorithm------",SynAlg + "....");
            int  num  = Util.countStr(encryptedPrivateKey, "|");
            LogHelper.d("-----num------",num + "....");

            if(num == 0){//-----SM1------
                    LogHelper.d(TAG, "------------->>SM1|个数"  + num);
                    if (encryptedPrivateKey != null && !"".equals(encryptedPrivateKey)){
                        LogHelper.d(TAG, "--------进入----->>SM1"  + num);
                        if(encryptedPrivateKey != null && !"".equals(encryptedPrivateKey)){
                            LogHelper.d(TAG, "--------进入----->>拆解");
                            //1调用组件接口GetSM1KeyFromGMStructure拆解
                            LogHelper.d(TAG, "--------进入1----->>");
                            LogHelper.d(TAG, "--------进入2----->>" +iUsage );
                            LogHelper.d(TAG, "--------进入3--String--->>" + encryptedPrivateKey);
                            LogHelper.d(TAG, "--------进入4----->>" + containerName);
                            String spPin = Base64.encodeToString(sdk.getHash(301,pin.getBytes()),Base64.NO_WRAP);
                            LogHelper.d(TAG, "--------哈希pin----->>");
                            byte[] ecrymt = mCore.GetSM1KeyFromGMStructure(spPin,iUsage,Base64.decode(encryptedPrivateKey.getBytes(),Base64Type),containerName);
                            LogHelper.d(TAG, "--------拆解的结果----->>" +ecrymt );
                            if (ecrymt != null) {
                                int len = ecrymt.length;
                                LogHelper.d(TAG, "长度：" + len);
                                if (len > 3) {
                                    // Example: 19 bytes ending in 8 give an 8-byte key and 10
                                    // bytes of ciphertext from 8 to 17.
                                    byte[] key = new byte[ecrymt[len - 1]];
                                    for (int i1 = 0; i1 < ecrymt[len - 1]; i1++) {
                                        key[i1] = ecrymt[i1];
                                    }
                                    byte[] data = new byte[len - 1 - ecrymt[len - 1]];
                                    for (int i1 = ecrymt[len - 1], j = 0; i1 < len - 1; i1++, j++) {
                                        data[j] = ecrymt[i1];
                                    }
                                    final String SM1Key = Base64.encodeToString(key, Base64Type);
                                    final String SM1cip = Base64.encodeToString(data, Base64Type);
                                    LogHelper.d(TAG, "对称秘钥：");
                                    LogHelper.d(TAG, "密文：" + SM1cip);
                                    //解析签名证书
                                    CertInfo info = analysisCert(signCert.getBytes());
                                    LogHelper.d(TAG, "签名证书公钥：" + info.getPubkey());
                                    final CertInfo finalCert = info;
                                    final CountDownLatch latch = new CountDownLatch(1);
                                    try {
                                        Runnable runnable = new Runnable() {
                                            public void run() {
                                                externalITFService.anaSM1DigEnv(SM1Key, 1110
                                                        ,Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(finalCert.getPubkey(),Base64Type)),Base64Type)
                                                        ,SM1cip,new ExternalITFServiceNormalImpl.NetResult() {
                                                            @Override
                                                            public void getSuccessResult(NetResultVo resultVo) {
                                                                cip = resultVo.getCipherText();
                                                                latch.countDown();
                                                            }

                                                            @Override
                                                            public void getFailResult(NetResultVo resultVo) {
                                                                latch.countDown();
                                                            }
                                                        });
                                            }
                                        };
                                        Thread mythread = new Thread(runnable);
                                        mythread.start();
                                        latch.await();
                                    } catch (InterruptedException e) {
                                        return -9998;
                                    }
                                    LogHelper.d(TAG, "--------cip----->>" +cip );

                                    if (cip != null) {
                                        LogHelper.d(TAG, "成功解信封:" + cip);
                                        //importP7ks
                                        LogHelper.d(TAG, "------AH--pin----->>");
                                        LogHelper.d(TAG, "------AH--algorithm----->>" + iUsage);
                                        LogHelper.d(TAG, "------AH--encrypt----->>" + encryptCert);
                                        LogHelper.d(TAG, "------AH--containerId----->>" + containerName);
                                        LogHelper.d(TAG, "------AH--AlgorithmConstant.SYM_SM4----->>202");
                                        int ir = mCore.ImportP7StructureEncKeyPair(spPin, iUsage, 111, new byte[16], Base64.decode(encryptCert.getBytes(), Base64Type), Base64.decode(cip.getBytes(), Base64Type), containerName, 202);
                                        LogHelper.d(TAG, "---shandong---ir------->>" +ir );
                                        if (ir != 0) {
                                            return ir;
                                        }
                                    }
                                } else {
                                    LogHelper.d(TAG, "错误了：" + ecrymt[0]);
                                    return ResultUtil.CoreComponentResultCheck(ecrymt[0]);
                                }
                            } else {
                                LogHelper.d(TAG, "解信封失败：");
                                return -9998;
                            }

                        }else{
                            LogHelper.d(TAG, "没有秘钥");
                            return -9999;
                        }

                    }

                    LogHelper.d(TAG, "保存密钥对成功:");
                    //加密证书保存
                    String CertID = getEncryptCertTag(sIdentity, CertAlg, containerName);
                    AgentSettingsUtil.setmCert(mContext, encryptCert, CertID);
                    //签名证书保存
                    String SignCertID = getSigCertTag(sIdentity, CertAlg, containerName);
                    AgentSettingsUtil.setmCert(mContext, signCert, SignCertID);

            }else{
                //-----SM4------
                LogHelper.d(TAG, "------------->>SM4");
                LogHelper.d(TAG, "-------containerId------>>" + containerName);
                if (encryptedPrivateKey != null && !"".equals(encryptedPrivateKey)) {
                    LogHelper.d(TAG, "------------->>截取密钥");
                    // Same split as importCertInfo_HB: text before the first "|" is the
                    // private-key ciphertext, the rest is the envelope.
                    String GeteryptedPrivateKey = encryptedPrivateKey.substring(0, encryptedPrivateKey.indexOf("|"));
                    LogHelper.d(TAG, "------------->>私钥密文" + GeteryptedPrivateKey);
                    //重新截取
                    String keyEnvData = encryptedPrivateKey.substring(encryptedPrivateKey.indexOf("|") + 1);
                    LogHelper.d(TAG, "------------->>对称密钥密文" + keyEnvData );

                    String spPin = Base64.encodeToString(sdk.getHash(301,pin.getBytes()),Base64.NO_WRAP);
                    //保存密钥对
                    int saveksResult = mCore.ImportHeBeiStructureEncKeyPair(spPin, iUsage, Base64.decode(encryptCert.getBytes(),Base64Type),
                            Base64.decode(GeteryptedPrivateKey.getBytes(),Base64Type),
                            Base64.decode(keyEnvData.getBytes(), Base64Type), containerName);
                    if (saveksResult != 0) {
                        //如果失败，返回具体的错误码
                        return saveksResult;
                    }
                } else {
                    //encryptedPrivateKey异常，无法进行业务操作
                    LogHelper.d(TAG, "没有秘钥");
                    return -9999;
                }

                LogHelper.d(TAG, "保存密钥对成功:");
                //加密证书保存
                String CertID = getEncryptCertTag(sIdentity, CertAlg, containerName);
                AgentSettingsUtil.setmCert(mContext, encryptCert, CertID);
                //签名证书保存
                String SignCertID = getSigCertTag(sIdentity, CertAlg, containerName);
                AgentSettingsUtil.setmCert(mContext, signCert, SignCertID);
            }
        } else {
            //加密证书为空值
            String CertID = getSigCertTag(sIdentity, CertAlg, containerName);
            AgentSettingsUtil.setmCert(mContext, signCert, CertID);
        }
        return i;
    }

    /**
     * @ClassName: SecuritySDKServiceNormalImpl
     * @Description: 安全SDK普通接口实现类
     */		//加解密传入数据使用base64
	
	/**
	 * 使用设备密钥签名
	 * @param data
	 * @return
	 */
	@Override
	public String signatureByDev(String data) {
		// Signs with the device key under checkAppId, creating mCore if needed but without a
		// hasInit check.
		byte[] sigRs = null;
		if (null == mCore) {
			mCore = CryptographicFactory.getCryLib();
		}
		byte[] src = data.getBytes();
		// SignatureByDevKey uses the static checkAppId, so initService must have run before any
		// meaningful signing.
		sigRs = mCore.SignatureByDevKey(src, src.length, checkAppId);
		GetLog.ShowLog(TAG, "sigRs：" + sigRs, "E");
		if (null != sigRs) {
			// Encoded with Base64.DEFAULT, so long values carry line breaks, unlike the NO_WRAP
			// encodings used for signatures elsewhere.
			return Base64.encodeToString(sigRs, Base64.DEFAULT);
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
		// Base64.DEFAULT again, so the result may contain line breaks.
		return Base64.encodeToString(pwd, Base64.DEFAULT);
	}
	
	@Override
	public int saveEnckeyInfo(String appId, int type, String pubCert, String UserId, String pin, String encPriKey, String envelope) {
		LogHelper.d(TAG, "------------->>导入湖南不返回证书的加密密钥对开始");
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
			mCore = CryptographicFactory.getCryLib();
		}
		byte[] pinbyte = pin.getBytes();
		// The native layer expects the PIN as a type-301 hash encoded in Base64 with NO_WRAP, not
		// as the plain PIN.
		byte[] cpin = sdk.getHash(301, pinbyte);
		pin = Base64.encodeToString(cpin, Base64.NO_WRAP);
		// The private key and envelope arrive as Base64 and are decoded with NO_WRAP flags before
		// the import.
		byte[] encPriKeyByte = Base64.decode(encPriKey.getBytes(), Base64Type);
		byte[] envelopeByte = Base64.decode(envelope.getBytes(), Base64Type);
		// The core result is returned as the core gives it, without ResultUtil translation.
		return mCore.ImportHuNanStructureEncKeyPair(pin, type, encPriKeyByte, envelopeByte, UserId);
	}

	/**
	 * Builds an enveloped structure for cert around originData; any null argument gives null, and
	 * there is no hasInit check.
	 */
	@Override
	public byte[] MakeP7EnvelopedData(byte[] cert, byte[] originData, int keyAlg, byte[] attached) {
		if(cert!=null  && originData!=null && attached!=null){
			if (mCore == null) {
				mCore = CryptographicFactory.getCryLib();
			}

			return mCore.MakeP7EnvelopedData(cert, originData, keyAlg, attached);
		}else
			return null;
	}

	/**
	 * Parses an envelope with no PIN; null input gives null, and there is no hasInit check.
	 */
	@Override
	public byte[] ParseP7EnvelopedData(byte[] envelop) {
		if(envelop == null){
			return null;
		}else {
			if (mCore == null) {
				mCore = CryptographicFactory.getCryLib();
			}

			return mCore.ParseP7EnvelopedData(envelop);
		}
	}	
	
	/**
	 * Overload that forwards flag with the same data in a different order; how flag is used is up
	 * to the core.
	 */
	@Override
	public byte[] MakeP7EnvelopedData(int flag, byte[] cert, int keyAlg, byte[] originData, byte[] attached) {
		if(cert!=null  && originData!=null && attached!=null){
			if (mCore == null) {
				mCore = CryptographicFactory.getCryLib();
			}

			return mCore.MakeP7EnvelopedData(flag, cert, keyAlg, originData, attached);
		}else
			return null;
	}
	
	/**
	 * Opens an envelope with a user's key; all three arguments must be non-null, otherwise null is
	 * returned.
	 */
	@Override
	public byte[] ParseP7EnvelopedData(String UseId, String Pin, byte[] envelop) {
		if(UseId!=null  && Pin!=null && envelop!=null){
			if (mCore == null) {
				mCore = CryptographicFactory.getCryLib();
			}
			
			// The PIN is hashed and Base64-encoded in the same way as in saveEnckeyInfo before it
			// is handed to the native parse.
			byte[] cpin = sdk.getHash(301, Pin.getBytes());
			String pinBase64Str = Base64.encodeToString(cpin, Base64.NO_WRAP);
			return mCore.ParseP7EnvelopedData(UseId, pinBase64Str, envelop);
		}else
			return null;
	}

	/**
	 * Same null rule as the P7 builders: any missing argument gives null before the core is
	 * created.
	 */
	@Override
	public byte[] MakeQ7EnvelopedData(int flag, byte[] cert, int keyAlg, byte[] originData, byte[] attached) {
		if(cert!=null  && originData!=null && attached!=null){
			if (mCore == null) {
				mCore = CryptographicFactory.getCryLib();
			}

			// The flag and keyAlg arguments are ignored; fixed constants 103 and 202 are always passed to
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
		// -24 is returned as is, and initSDK treats it as a failure like any other non-zero code.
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
		// The factory is asked for a symmetric algorithm for the id and context; mode, data, key
		// and iv are passed through unchanged.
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
		// Mirror of the symmetric Encrypt, with the same algorithm lookup and cipherText in place
		// of plainText.
		return AlgorithmFactory.getSymmAlgorithm(ENC_SM4, mContext).decrypt(mode, cipherText, key, iv);
	}

	/**
	 * 非对称加密
	 * @param sM1 算法常量
	 * @param mSm1Key
	 * @param plainText
	 * @return
	 */
	private byte[] Encrypt(int sM1, byte[] mSm1Key, byte[] plainText) {
		// The asymmetric algorithm for the id encrypts with mSm1Key as given, which asyEncrypt
		// supplies as Base64 text bytes.
		AsymmAlgorithm asymmAlgorithm = AlgorithmFactory.getAsymmAlgorithm(
				sM1, mContext);
		return asymmAlgorithm.encrypt(mSm1Key, plainText);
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
			// decrypt receives the container, ciphertext, the PIN digest string and checkAppId.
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
       // Returns the plain device id from the last sync by decrypting the stored Base64 ciphertext
       // with a key derived from the current IMEI; null when nothing is stored, no IMEI is
       // available or decryption fails.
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
                       // Decoded with the platform default charset, the reverse of getBytes in
                       // policySyn.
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
       // Recreates the system-info helper if it is missing, then reads the IMEI on every call.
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
				return deviceId + zeroStr.toString();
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
       // Timestamp text yyyyMMddHHmmssSSS in the default time zone, used as the event time of risk
       // records.
       Date date = new Date(System.currentTimeMillis());
       return df.format(date);
   }

   /**
    * 初始化So核心组件
    * 
    * @param appId
    *            应用标识
    * @return
    */
   private int initSoComponent(String appId) {
		// Native init for the app id: reads the files directory and APK path, combines IMEI and
		// IMSI as the phone id, calls InitSoComponent and translates its code. A missing APK path
		// returns -1 or -22 before the core is called.
		int resultCode;
		// Overwrites the static checkAppId again, so the id passed to the native init is the one
		// that all later calls use.
		checkAppId = appId;
		// The app's files directory becomes the configuration path handed to the core.
		String pathCfg = this.mContext.getFilesDir().getPath();
		String apk_path = null;
		try {
			// The APK path comes from ApplicationInfo.sourceDir of this package and is passed to
			// the native init.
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
		// With a null IMSI only the IMEI is used; a null IMEI with an IMSI becomes the text "null"
		// followed by the IMSI, through string concatenation.
		if (mIMSI != null) {
			phoneID = phoneID + mIMSI;
		}

		resultCode = mCore.InitSoComponent(appId, pathCfg, phoneID,
				apk_path);
		GetLog.ShowLog(TAG, "jni;So初始化返回结果：" + resultCode, "D");
		// The raw native code is translated by ResultUtil before initService compares it with 0
		// and -24.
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
	   // Nothing happens when no digest is stored yet, and this method never writes the first one,
	   // so a device without a stored value is not wiped here.
	   if (mSerialNumberMD5 != null) {
		   if (!"".equals(mSerialNumberMD5)) {
			   // Compares the serial-number digest now with the stored one; on any change all keys
			   // and certs are destroyed before the new digest is saved, so a failed destroy is
			   // still marked as handled.
			   if (!mSysInfo.SerialNumberMD5(isNewVersion).equals(mSerialNumberMD5)) {
				   // 设备信息发生改变，清除证书
				   GetLog.ShowLog(TAG, "init:设备信息发生改变，清除证书", "I");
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
		// Destroys every native key, then deletes the stored certificates whatever the native
		// result was.
		int resultCode = mCore.DestroyAllKeys();
		GetLog.ShowLog(TAG, "jni;销毁设备上所有密钥返回结果：" + resultCode, "D");
		// 清除保存的证书
		AgentSettingsUtil.deleteAllCerts(mContext);
		// The translated native code is returned; clearDevice continues its cleanup only for 0.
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
      // Deletes the native container named conName; mCertId is used only for the tags.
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
      	// Tags here are mCertId + encrypted device id + conName; with no stored device id the
      	// middle part becomes the text "null".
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
  	return mCertId + ciperDeviceId + conName + "encrypt";
  }

	/**
	 * @param mCertId
	 * @param ciperDeviceId
	 * @param conName
	 * @return
	 */
  private static String getSigCertTag(String mCertId, String ciperDeviceId, String conName) {
  	// Sibling of getEncryptCertTag; the two differ only in suffix, so both certificates of a
  	// container share the same prefix.
  	return mCertId + ciperDeviceId + conName + "sig";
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
       // Plain forward to the core; callers fill the positions with the PIN digest, type, decoded
       // structure and container, whatever the parameter names say.
       return mCore.GetSM1KeyFromGZStructure(CM1KEY, CM1KEYLen, SM1keyPIN, key);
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
       // Forwards to the DeAn extractor; callers pass the PIN digest, key index, decoded structure
       // and container.
       return mCore.GetSM1KeyFromDeAnStructure(sm1key, CM1KEYLen, key, key1);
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
       return mCore.GetSM1KeyFromQingDaoStructure(sm1key, CM1KEYLen, key, key1);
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
       return mCore.GetSM1KeyFromDeAnStructure(sm1key, CM1KEYLen, key, key1);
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
       // Used by the two synthetic-id imports for encKey_p7 data, with the PIN digest and decoded
       // structure.
       return mCore.GetSM1KeyFromP7Structure(CM1KEY, CM1KEYLen, SM1keyPIN, key);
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
       // Used by importCertInfo_JX with the PIN digest, type, decoded structure and container.
       return mCore.GetSM1KeyFromJiangXiStructure(CM1KEY, CM1KEYLen, SM1keyPIN, key);
   }

   /**
    * 通过解析P7B结构提取证书
    *
    * @return
    */
   private byte[] GetCertFromPKCS7BStructure(byte[] pkcs7b) {
       // Returns the certificate DER taken from a PKCS#7 structure, which the JX imports store in
       // Base64.
       return mCore.GetCertFromPKCS7BStructure(pkcs7b);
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
       // The first argument is the hash id from verifySigBySM2Pubkey and the 64-byte raw key is
       // the second.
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
   	// Forwards to the core's GM structure extractor. Callers fill these positions differently:
   	// importCertInfo_Sh passes container, index, envelope and PIN, while the synthetic-id imports
   	// pass PIN digest, type, envelope and container.
   	result = mCore.GetSM1KeyFromGMStructure(UseId, envelopLen, envelop, Pin);
       return result;
   }
   
   /**
    * SM2签名
    */
   private byte[] signature(int SM2, byte[] originData,String keystore, String alias) {
       // Bare signing: checks the PIN digest against the container (alias), then asks the
       // factory's algorithm to sign originData with the keystore string and checkAppId.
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
      	 signature = Base64.encodeToString(asymmAlgorithm.signature(alias, originData, keystore, checkAppId), Base64.NO_WRAP);
	} catch(Exception e) {
		// 签名失败时返回空结果
	}
       
       GetLog.ShowLog(TAG, "----->>签名值" + signature, "D");
       // Encoding and then decoding gives back the raw signature bytes; the Base64 string exists
       // only for the log line above.
       return Base64.decode(signature, Base64.NO_WRAP);
   }
   
   /**
    * SM2签名P1
    */
   private byte[] SignDataFormatP1(int SM2, byte[] sIn, String secId, String sCert) {
       // P1 signing with no PIN or init check here; the algorithm's SignDataFormatP1 receives the
       // data, the PIN digest and the container.
       AsymmAlgorithm asymmAlgorithm = AlgorithmFactory.getAsymmAlgorithm(SM2, mContext);
       
       LogHelper.e("------------签名入参----->>", sCert+";"+ sIn + ";" + checkAppId);
       byte[] sIn_SM3 = asymmAlgorithm.SignDataFormatP1(sIn, secId, sCert);
       if (null == sIn_SM3) {
       	return null;
       }
       String signature = Base64.encodeToString(sIn_SM3, Base64.NO_WRAP);
       GetLog.ShowLog(TAG, "签名值" + signature, "D");
       return Base64.decode(signature, Base64.NO_WRAP);
   }
   
	/**
	 * 分离签名PKCS7格式
	 */
	private byte[] MakeDetachPKCS7(byte[] Signature, byte[] pkcs1Signature) {
		// Wraps a certificate and a raw signature into a detached PKCS#7 through the core; either
		// null gives null.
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
       // P7 signing: verify the PIN, sign with or without hashing according to signatureScheme,
       // then wrap the signature with the stored signature certificate, including sIn for
       // "P7_attached" and detached for any other type. sCert here is the container name.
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
			LogHelper.e(TAG,"签名值："+Base64.encodeToString(signDataP7,Base64.NO_WRAP));
			LogHelper.e(TAG,"证书："+strSigCert);
        	LogHelper.e(TAG,"原文："+Base64.encodeToString(sIn,Base64.NO_WRAP));
			// Attached form: the certificate DER, the signature and the original data.
			signDataP7 = mCore.MakeAttachPKCS7(Base64.decode(strSigCert, Base64.NO_WRAP), signDataP7, sIn);
		} else {
			LogHelper.e(TAG,"签名值："+Base64.encodeToString(signDataP7,Base64.NO_WRAP));
        	// Detached form: the certificate DER and the signature only.
        	signDataP7 = mCore.MakeDetachPKCS7(Base64.decode(strSigCert, Base64.NO_WRAP), signDataP7);
		}
		if (null == signDataP7) {
			return null; 
		}
       return signDataP7;
   }

    /**
     * 安全组件的SDK服务实现
     */
    /**
     * 生成P7格式签名
     *
     * @param algorithm 算法类型
     * @param data      原文
     * @param pin       pin码
     * @param index     证书
     * @return P7签名值
     */
    private byte[] signatureShanD(int algorithm, byte[] data, String pin, String index) {
        // Two-stage P7: verify the PIN, build the partial structure from data with
        // MakePKCS7forShanDongPart, sign that structure with the container key, then combine data,
        // the stored signature certificate, the partial structure and the signature in
        // MakePKCS7forShanDongFull.
        ResultVo resultVo = checkPinSecurity(pin, index);
        int checkPinWrong = resultVo.getResultCode();
        if (checkPinWrong != 0) {
            mResult = -13;
            GetLog.ShowLog(TAG, "验pin错误", "D");
            return null;
        }
        String telNumber = getDeviceId();
        if (telNumber == null) {
            GetLog.ShowLog(TAG, "获取sim卡信息失败", "D");
            return null;
        }
        if (checkPinWrong == -13) {
            pinErrorCount++;
            //获取密文设备号
            String cipherDeviceId = getCiperDeviceId(mContext);
            //核心组件设置pin错误次数
            checkPinErrorCount(checkAppId, cipherDeviceId, telNumber);
            String time = getCurTime();
            logSql.insertRecord("8", time, checkAppId, cipherDeviceId, telNumber);
            logSql.closeDB();
            return null;
        }

        AsymmAlgorithm asymmAlgorithm = AlgorithmFactory.getAsymmAlgorithm(algorithm, mContext);
        byte[] p7_original = mCore.MakePKCS7forShanDongPart(data);// 生成p7原文
        if (p7_original == null) {
            LogHelper.e(TAG, "p7原文：" + Base64.encodeToString(p7_original, Base64.NO_WRAP));
            return null;
        } else {
            LogHelper.e(TAG, "p7原文：" + Base64.encodeToString(p7_original, Base64.NO_WRAP));
        }
        // The signature covers p7_original, not the raw data.
        byte[] sig = asymmAlgorithm.signature(index, p7_original, pin, checkAppId);
        if (sig == null) {
            LogHelper.e(TAG, "签名值：" + Base64.encodeToString(sig, Base64.NO_WRAP));
            return null;
        } else {
            LogHelper.e(TAG, "签名值：" + Base64.encodeToString(sig, Base64.NO_WRAP));
        }

        String cipherDeviceId = getCiperDeviceId(mContext);
        // The certificate is found under AppId + encrypted device id + container + "sig".
        String sigCertTag = getSigCertTag(AppId, cipherDeviceId, index);
        String Cert_Pub = AgentSettingsUtil.getmCert(mContext, sigCertTag);// 签名证书
        LogHelper.e(TAG, "签名证书：" + Cert_Pub);

        byte[] der = Base64.decode(Cert_Pub, Base64.NO_WRAP);
        byte[] p7 = mCore.MakePKCS7forShanDongFull(data, der, p7_original, sig);// 生成p7最终签名
        if (p7 == null) {
            LogHelper.e(TAG, "p7签名：" + Base64.encodeToString(p7, Base64.NO_WRAP));
            return null;
        } else {
            LogHelper.e(TAG, "p7签名：" + Base64.encodeToString(p7, Base64.NO_WRAP));
            return p7;
        }

    }

    /**
     * 截取byte数组   不改变原数组
     *
     * @param data   原数组
     * @param snip_index   开始
     * @param snip_length 要生成的新数组的长度
     * @return 新数组
     */
    private static byte[] subBytes(byte[] data, int snip_index,
                                   int snip_length) {
        // Copies snip_length bytes starting at snip_index: 10 bytes with index 2 and length 3 give
        // bytes 2, 3 and 4.
        byte[] ret = new byte[snip_length];
        for (int i = snip_index; i < snip_index + snip_length; i++) {
            ret[i - snip_index] = data[i];
        }
        return ret;
    }

    /**
     * 验证签名
     *
     * @param algorithm   算法类型
     * @param cert        证书 base64之后的数据
     * @param original    原文
     * @param sig         签名值
     * @return 错误码
     */
    private int verifySignature(int algorithm, byte[] cert, byte[] original, byte[] sig) {
        //算法类型
        GetLog.ShowLog(TAG, "algorithm=" + algorithm, "E");
        //证书
        GetLog.ShowLog(TAG, "cert=" + new String(cert), "E");
        //原文
        GetLog.ShowLog(TAG, "src=" + new String(original), "E");
        //签名值
        GetLog.ShowLog(TAG, "sign=" + new String(Base64.encode(sig, Base64.NO_WRAP)), "E");
        // cert is Base64 text of the public key; it is decoded here before the algorithm verifies
        // sig over original.
        int result = AlgorithmFactory.getAsymmAlgorithm(algorithm, mContext).verifySignature(Base64.decode(cert, Base64.NO_WRAP), original, sig);
        GetLog.ShowLog(TAG, "错误码=" + result, "E");
        //错误码统一
        return ResultUtil.CoreComponentResultCheck(result);
    }

    /**
     * 验证签名
     *
     * @param algorithm   算法类型
     * @param cert        证书 base64之后的数据
     * @param original    原文
     * @param sig         签名值
     * @param signStruct 签名值格式
     * @return 错误码
     */
    private int verifySignature(int algorithm, byte[] cert, byte[] original, byte[] sig, String signStruct, String signedDataType) {
        //算法类型
        GetLog.ShowLog(TAG, "algorithm=" + algorithm, "E");
        //证书
        GetLog.ShowLog(TAG, "cert=" + new String(cert), "E");
        //原文
        GetLog.ShowLog(TAG, "src=" + new String(original), "E");
        //签名格式
        GetLog.ShowLog(TAG, "signStructType=" + signStruct, "E");
        //签名值
        GetLog.ShowLog(TAG, "sign=" + new String(Base64.encode(sig, Base64.NO_WRAP)), "E");

        // "bare_signbare_sign" and "P1" verify with the passed key; the P7 types ignore it and use
        // the certificate carried inside sig.
        if (signStruct.equals("bare_signbare_sign")) {
            int result = AlgorithmFactory.getAsymmAlgorithm(algorithm, mContext).verifySignature(Base64.decode(cert, Base64.NO_WRAP), original, sig);
            //错误码统一
            GetLog.ShowLog(TAG, "错误码=" + result, "E");
            return ResultUtil.CoreComponentResultCheck(result);
        } else if (signStruct.equals("P7_attached")) {
            //分解pkcs7  p7信息结果
            ArrayList<byte[]> result = mCore.ParsePKCS7(sig);
            // ParsePKCS7 returns the signature first and the certificate second, and for attached
            // data the original as a third item.
            if (result.get(0) != null) {
                GetLog.ShowLog(TAG, "sig:" + Base64.encodeToString(result.get(0), Base64.NO_WRAP), "D");
            }
            if (result.get(1) != null) {
                //pkcs7 证书信息
                GetLog.ShowLog(TAG, "cert:" + new String(Base64.encode(result.get(1), Base64.NO_WRAP)), "D");
                //pkcs7 公钥信息
                GetLog.ShowLog(TAG, "key:" + new String(analysisCert(Base64.encode(result.get(1), Base64.NO_WRAP)).getPubkey().getBytes()), "D");

            }
            // The embedded original is only logged; verification uses the caller's original.
            if (result.size() == 3) {
                //pkcs7：[签名值、签名证书、原文]
                GetLog.ShowLog(TAG, "src:" + new String(Base64.encode(result.get(2), Base64.NO_WRAP)), "D");
            }
            //用证书中的公钥验证签名值
            int verifyResult = AlgorithmFactory.getAsymmAlgorithm(algorithm, mContext).verifySignature(Base64.decode(analysisCert(Base64.encode(result.get(1), 2)).getPubkey().getBytes(), Base64.NO_WRAP), original, result.get(0));
            GetLog.ShowLog(TAG, "**********************错误码=**********************", "E");
            //错误码统一
            GetLog.ShowLog(TAG, "错误码=" + verifyResult, "E");
            return ResultUtil.CoreComponentResultCheck(verifyResult);
        } else if (signStruct.equals("P7_detach")) {
            //分解pkcs7  p7信息结果
            ArrayList<byte[]> result = mCore.ParsePKCS7(sig);
            if (result.get(0) != null) {
                GetLog.ShowLog(TAG, "sig:" + Base64.encodeToString(result.get(0), Base64.NO_WRAP), "D");
            }
            if (result.get(1) != null) {
                //pkcs7 证书信息
                GetLog.ShowLog(TAG, "cert:" + new String(result.get(1)), "D");
            }
            //用证书中的公钥验证签名值
            int verifyResult = AlgorithmFactory.getAsymmAlgorithm(algorithm, mContext).verifySignature(Base64.decode(analysisCert(Base64.encode(result.get(1), 2)).getPubkey().getBytes(), Base64.NO_WRAP), original, result.get(0));
            //错误码统一
            GetLog.ShowLog(TAG, "错误码=" + verifyResult, "E");
            return ResultUtil.CoreComponentResultCheck(verifyResult);
        } else if (signStruct.equals("custom_made")) {
            //自定义格式不做验证
            return 0;
        } else if (signStruct.equals("P1")) {
            int verifyResult = AlgorithmFactory.getAsymmAlgorithm(algorithm, mContext).verifySignature(Base64.decode(cert, Base64.NO_WRAP), original, sig);
            //错误码统一
            GetLog.ShowLog(TAG, "错误码=" + verifyResult, "E");
            return ResultUtil.CoreComponentResultCheck(verifyResult);
        } else {
            // Unknown formats give -301, the code used elsewhere for unsupported algorithms.
            return -301;
        }

    }

    /**
     * 非hash数据签名
     *
     * @param algorithm   算法类型
     * @param src        需要签名的原文
     * @param pin         pin码
     * @param cert        证书
     * @return 签名值
     */
    private byte[] SignDataWithNoHash(int algorithm, byte[] src, String pin, String cert) {
        // Signs src as given: the same PIN and device-id steps as the hashing path, then the
        // algorithm's SignDataWithNoHash with the PIN digest and container; a missing algorithm
        // gives null.
        ResultVo resultVo = checkPinSecurity(pin, cert);
        int checkPinWrong = resultVo.getResultCode();
        if (checkPinWrong != 0) {
            mResult = -13;
            GetLog.ShowLog(TAG, "验pin错误", "D");
            return null;
        }
        String telNumber = getDeviceId();
        if (telNumber == null) {
            GetLog.ShowLog(TAG, "获取sim卡信息失败", "D");
            return null;
        }
        if (checkPinWrong == -13) {
            pinErrorCount++;
            //获取密文设备号
            String cipherDeviceId = getCiperDeviceId(mContext);
            //核心组件设置pin错误次数
            checkPinErrorCount(checkAppId, cipherDeviceId, telNumber);
            String time = getCurTime();
            logSql.insertRecord("8", time, checkAppId, cipherDeviceId, telNumber);
            logSql.closeDB();
            return null;
        }
        AsymmAlgorithm asymmAlgorithm = AlgorithmFactory.getAsymmAlgorithm(algorithm, mContext);
        if (asymmAlgorithm == null) {
            return null;
        }
        byte[] signtruebyte = asymmAlgorithm.SignDataWithNoHash(src, pin, cert);
        if (signtruebyte == null) {
            return null;
        }
        String signdatabase64 = Base64.encodeToString(signtruebyte, Base64.NO_WRAP);
        GetLog.ShowLog(TAG, "签名值" + signdatabase64, "D");
        return Base64.decode(signdatabase64, Base64.NO_WRAP);
    }

    /**
     * 非hash数据验签
     *
     * @param algorithm 算法类型
     * @param cert      证书
     * @param src       原文
     * @param sig       签名值
     * @return 错误码
     */
    private int VerifySigDataWithNoHash(int algorithm, byte[] cert, byte[] src, byte[] sig) {
        //算法类型
        GetLog.ShowLog(TAG, "algorithm=" + algorithm, "E");
        //Base64编码  证书
        GetLog.ShowLog(TAG, "src=" + new String(cert), "E");
        //原文
        GetLog.ShowLog(TAG, "src=" + new String(src), "E");
        //签名值
        GetLog.ShowLog(TAG, "src=" + new String(sig), "E");
        // cert goes to the algorithm as given, without the Base64 decode the other verify helpers
        // apply.
        int result = AlgorithmFactory.getAsymmAlgorithm(algorithm, mContext).VerifySigDataWithNoHash(cert, src, sig);
        //错误码
        GetLog.ShowLog(TAG, "错误码=" + result, "E");
        //统一返回错误码
        return ResultUtil.CoreComponentResultCheck(result);
    }

    /**
     * 获取 证书
     *
     * @param certType 要获取的证书：0为签名证书、1为加密证书
     * @return 证书，获取失败时为null
     */
    private byte[] getCertSecurity(String algorithm, int certType, String signStruct) {
        String certBase64 = "";
        String cipherDeviceId = getCiperDeviceId(mContext);
        // Without a stored encrypted device id no tag can be built, so null is returned without
        // touching mResult.
        if (cipherDeviceId == null) {
            return null;
        }
        String encCertTag = getEncryptCertTag(algorithm, cipherDeviceId, signStruct);
        //获取签名证书tag
        String signCertTag = getSigCertTag(algorithm, cipherDeviceId, signStruct);
        GetLog.ShowLog(TAG, "encryptCertTag:" + encCertTag, "D");
        GetLog.ShowLog(TAG, "sigCertTag:" + signCertTag, "D");
        // 0 selects the signature tag and 1 the encryption tag; the tag pieces are algorithm +
        // device id + signStruct, whatever these parameter names suggest.
        if (certType == 0) {
            certBase64 = AgentSettingsUtil.getmCert(mContext, signCertTag);
            GetLog.ShowLog(TAG, "sig cert:" + certBase64, "D");
            if (!certBase64.equals("")) {
                return certBase64.getBytes();
            } else {
                mResult = -18;
                return null;
            }
        } else if (certType == 1) {
            certBase64 = AgentSettingsUtil.getmCert(mContext, encCertTag);
            GetLog.ShowLog(TAG, "encrypt cert:" + certBase64, "D");
            if (!certBase64.equals("")) {
                return certBase64.getBytes();
            } else {
                mResult = -18;
                return null;
            }
        } else {
            mResult = -3;
            return null;
        }
    }

    /**
     * 解析证书信息
     *
     * @param cert Base64编码的证书
     * @return 证书信息
     */
    private CertInfo analysisCertSecurity(byte[] cert) {
        CertInfo certInfo = new CertInfo();
        byte[] result;
        // The certificate is Base64-decoded once, and each item is then read from the DER with its
        // own GetCertItem call.
        byte[] derCert = Base64.decode(cert, Base64Type);
        //版本号
        result = mCore.GetCertItem(derCert, Constant.CERT_VERSION);
        // Each item is optional: a null from the core leaves that CertInfo field unset rather than
        // failing the whole parse.
        if (null != result) {
            certInfo.setVersion(new String(result));
            GetLog.ShowLog(TAG, "analysisCert--version:" + new String(result), "D");
        }
        //序列号
        result = mCore.GetCertItem(derCert, Constant.CERT_SERIAL);
        if (null != result) {
            certInfo.setCertSN(new String(result));
            GetLog.ShowLog(TAG, "analysisCert--serial:" + new String(result), "D");
        }
        //使用者DN
        result = mCore.GetCertItem(derCert, Constant.CERT_SUBJECT);
        if (null != result) {
            certInfo.setSubjectDN(new String(result));
            GetLog.ShowLog(TAG, "analysisCert--subject:" + new String(result), "D");
        }
        //颁发者DN
        result = mCore.GetCertItem(derCert, Constant.CERT_ISSUER);
        if (null != result) {
            certInfo.setIssuerDN(new String(result));
            GetLog.ShowLog(TAG, "analysisCert--issuer:" + new String(result), "D");
        }
        //有效期结束时间
        result = mCore.GetCertItem(derCert, Constant.CERT_NOT_AFTER_TIME);
        if (null != result) {
            certInfo.setNotAfter(new String(result));
            GetLog.ShowLog(TAG, "analysisCert--after_time:" + certInfo.getNotAfter(), "D");
        }
        //有效期开始时间
        result = mCore.GetCertItem(derCert, Constant.CERT_NOT_BEFORE_TIME);
        if (null != result) {
            GetLog.ShowLog(TAG, "analysisCert--before_time:" + new String(result), "D");
            certInfo.setNotBefore(new String(result));
        }
        //公钥值
        result = mCore.GetCertItem(derCert, Constant.CERT_PUBKEY);
        if (null != result) {
            GetLog.ShowLog(TAG, "analysisCert--pubkey:" + Base64.encodeToString(result, Base64Type), "D");
            // The public key is the only binary item and is kept as Base64 text; asyEncrypt and
            // verifySignature pass this text on.
            certInfo.setPubkey(Base64.encodeToString(result, Base64Type));
        }
        //手机号码
        result = mCore.GetCertItem(derCert, Constant.SSIM_GET_CERT_PHONE);
        if (null != result) {
            GetLog.ShowLog(TAG, "analysisCert--custom_phone:" + new String(result), "D");
            certInfo.setPhone(new String(result));
        }
        //使用者CN
        result = mCore.GetCertItem(derCert, Constant.SSIM_GET_CERT_USERCN);
        if (null != result) {
            GetLog.ShowLog(TAG, "analysisCert--cert_usercn:" + new String(result), "D");
            certInfo.setUsercn(new String(result));
        }
        //证书签名算法
        result = mCore.GetCertItem(derCert, Constant.SSIM_GET_CERT_SIGN_ALG);
        if (null != result) {
            GetLog.ShowLog(TAG, "analysisCert--cert_sign_alg:" + new String(result), "D");
            certInfo.setSign_alg(new String(result));
        }
        //颁发者OU
        result = mCore.GetCertItem(derCert, Constant.SSIM_GET_CERT_ISSUEROU);
        if (null != result) {
            GetLog.ShowLog(TAG, "analysisCert--cert_issuerou:" + new String(result), "D");
            certInfo.setIssuerou(new String(result));
        }
        //颁发者O
        result = mCore.GetCertItem(derCert, Constant.SSIM_GET_CERT_ISSUERO);
        if (null != result) {
            GetLog.ShowLog(TAG, "analysisCert--cert_issuero:" + new String(result), "D");
            certInfo.setIssuero(new String(result));
        }
        //颁发者L
        result = mCore.GetCertItem(derCert, Constant.SSIM_GET_CERT_ISSUERL);
        if (null != result) {
            GetLog.ShowLog(TAG, "analysisCert--cert_issuerl:" + new String(result), "D");
            certInfo.setIssuerl(new String(result));
        }
        //颁发者S
        result = mCore.GetCertItem(derCert, Constant.SSIM_GET_CERT_ISSUERS);
        if (null != result) {
            GetLog.ShowLog(TAG, "analysisCert--cert_issuers:" + new String(result), "D");
            certInfo.setIssuers(new String(result));
        }
        //颁发者C
        result = mCore.GetCertItem(derCert, Constant.SSIM_GET_CERT_ISSUERC);
        if (null != result) {
            GetLog.ShowLog(TAG, "analysisCert--cert_issuerc:" + new String(result), "D");
            certInfo.setIssuerc(new String(result));
        }
        //使用者OU
        GetLog.ShowLog(TAG, "********使用者OU**Constant.SSIM_GET_CERT_USEROU***16*****", "D");
        result = mCore.GetCertItem(derCert, Constant.SSIM_GET_CERT_USEROU);
        if (null != result) {
            GetLog.ShowLog(TAG, "analysisCert--cert_userou:" + new String(result), "D");
            certInfo.setUserou(new String(result));
        }
        //使用者O
        result = mCore.GetCertItem(derCert, Constant.SSIM_GET_CERT_USERO);
        if (null != result) {
            GetLog.ShowLog(TAG, "analysisCert--cert_usero:" + new String(result), "D");
            certInfo.setUsero(new String(result));
        }
        //使用者L
        result = mCore.GetCertItem(derCert, Constant.SSIM_GET_CERT_USERL);
        if (null != result) {
            GetLog.ShowLog(TAG, "analysisCert--cert_userl:" + new String(result), "D");
            certInfo.setUserl(new String(result));
        }
        //使用者S
        result = mCore.GetCertItem(derCert, Constant.SSIM_GET_CERT_USERS);
        if (null != result) {
            GetLog.ShowLog(TAG, "analysisCert--cert_users:" + new String(result), "D");
            certInfo.setUsers(new String(result));
        }
        //使用者C
        result = mCore.GetCertItem(derCert, Constant.SSIM_GET_CERT_USERC);
        if (null != result) {
            GetLog.ShowLog(TAG, "analysisCert--cert_userc:" + new String(result), "D");
            certInfo.setUserc(new String(result));
        }
        //使用者
        GetLog.ShowLog(TAG, "********使用者**Constant.SSIM_GET_CERT_USER**21**********", "D");
        result = mCore.GetCertItem(derCert, Constant.SSIM_GET_CERT_USER);
        if (null != result) {
            GetLog.ShowLog(TAG, "analysisCert--cert_user:" + new String(result), "D");
            certInfo.setUser(new String(result));
        }
        return certInfo;
    }


    /**
     * pin码修改
     *
     * @param oldpin  老pin码
     * @param pin     新pin码
     * @param setPin  证书
     * @return 错误码+剩余次数
     */
    private ResultVo modPin(String oldpin, String pin, String setPin) {
        ResultVo resultVo = new ResultVo();
        // The core receives both PIN digests and the container.
        int iRet = mCore.ModifyUserPin(oldpin, pin, setPin);
        resultVo.setResultCode( ResultUtil.CoreComponentResultCheck(iRet));
        int[] iResult = mCore.GetPINInfo(setPin);
        // GetPINInfo is read after the change; index 0 is its status and index 2 the remaining
        // tries, copied only when the status is 0.
        if (iResult != null && iResult[0] == 0) {
            resultVo.setResidueTime(iResult[2]);
            return resultVo;
        }
        return resultVo;
    }

    /**
     * pin码验证
     * @param pin  pin码
     * @param index 证书
     * @return 错误码+剩余次数
     */
    private ResultVo checkPinSecurity(String pin, String index) {
        ResultVo resultVo = new ResultVo();
        // CheckPin runs before GetPINInfo, so the remaining count already reflects this attempt.
        int iRet = mCore.CheckPin(pin, index);
        int[] iResult = mCore.GetPINInfo(index);
        if (iResult != null) {
            // The remaining tries are copied whenever info comes back, whatever its status, unlike
            // modPin.
            resultVo.setResidueTime(iResult[2]);
        }
        resultVo.setResultCode(ResultUtil.CoreComponentResultCheck(iRet));
        return resultVo;
    }

    /**
     * 解锁pin码
     * @param pin Ukey的pin码
     * @return 错误码
     */
    private int UnLockpin(String pin) {
        int iResult = mCore.UnLockPin(pin);
        GetLog.ShowLog(TAG, "jni;解锁pin返回结果：" + iResult, "D");
        // Any non-zero core code collapses to -37, so the specific reason is not returned.
        if (iResult == 0) {
            return 0;
        } else {
            return -37;
        }
    }

    /**
     * 清除证书：Pid不为空时清除对应签名证书，否则删除全部证书
     *
     * @param id  应用标识
     * @param Pid 证书标识
     * @return 错误码+密文设备号
     */
    private ResultVo sendUpdateCertStatusReq(String id, String Pid) {
        // mResult is cleared first, so a successful run returns 0 in the ResultVo.
        mResult = 0;
        ResultVo resultVo = new ResultVo();
        String cipherDeviceId = getCiperDeviceId(mContext);
        // Without the encrypted device id the tag cannot be built, and -38 is returned.
        if (cipherDeviceId == null) {
            resultVo.setResultCode(-38);
            return resultVo;
        }
        // With a container name only that signature tag is cleared, after the certificate is read
        // so its serial can be logged; an empty name deletes every stored certificate.
        if (!"".equals(Pid)) {
            String sigCertTag = getSigCertTag(id, cipherDeviceId, Pid);
            // 读取用户证书
            String cert = AgentSettingsUtil.getmCert(mContext, sigCertTag);
            AgentSettingsUtil.clearId(mContext, sigCertTag);
            GetLog.ShowLog(TAG, "sigCertTag:" + sigCertTag, "I");
            AgentSettingsUtil.clearId(mContext, sigCertTag);
            // The tag is already cleared when an empty certificate returns -18.
            if ("".equals(cert)) {
                resultVo.setResultCode(-18);
                return resultVo;
            }
            GetLog.ShowLog(TAG, "sigCert:" + cert, "I");
            String certsn = analysisCert(cert.getBytes()).getCertSN();
            GetLog.ShowLog(TAG, "certSN:" + certsn, "I");
        } else {
            GetLog.ShowLog(TAG, "删除证书开始:", "D");
            AgentSettingsUtil.deleteAllCerts(mContext);
            GetLog.ShowLog(TAG, "删除证书结束:", "D");
        }
        resultVo.setCipherDeviceId(cipherDeviceId);
        // 记录操作日志
        String time = getCurTime();
        // Event 10 records the removal under checkAppId and the encrypted device id.
        logSql.insertRecord("10", time, checkAppId, cipherDeviceId, getDeviceId());
        logSql.closeDB();

        resultVo.setResultCode(mResult);
        GetLog.ShowLog(TAG, "sendUpdateCertStatusReq iResult = " + mResult, "V");
        return resultVo;
    }

    //验证服务器签名
    private int verifyServerSigSecurity(byte[] decode, byte[] plainText) {
        // The caller's input is the first argument and its signature the second; the core code is
        // translated before return.
        int result = mCore.VerifyByServerCert(decode, plainText);
        GetLog.ShowLog(TAG, "jni;服务器签名验证返回结果：" + result, "D");
        return ResultUtil.CoreComponentResultCheck(result);
    }

    //设备密钥解密
    private String decryptAgentParam(byte[] encodeString) {
        byte[] decrypt = mCore.DecryptByDevKey(encodeString, encodeString.length, checkAppId);
        GetLog.ShowLog(TAG, "jni;软密码设备解密返回结果：" + (decrypt != null ? new String(decrypt) : null), "D");
        // The decrypted bytes become a String in the default charset, or null when the core
        // returns nothing.
        return decrypt != null ? new String(decrypt) : null;
    }

    public ResultVo generateKeyPairSecurity(String sidUniqueLength, int algorithmId, String passWd, String appId, String containerId) {
        ResultVo resultVo = new ResultVo();
        // The crypto library is created lazily and kept in a static field, so every instance
        // shares one instance after the first call.
        if (mCore==null){
            mCore = CryptographicFactory.getCryLib();
        }
        //1.判断是否输入containerId
        String cId;
        // "".endsWith(containerId) is true only for an empty containerId, so both tests pick the
        // same case; a null containerId throws before a container id is generated.
        if (containerId.isEmpty() || "".endsWith(containerId)){
            // Only the length of sidUniqueLength is used, so its content is ignored and only its
            // character count sizes the generated id.
            cId = SIDUnique.getSIDUnique(sidUniqueLength.length());
        }else {
            cId  = containerId;
        }
        // The container id is set before key generation, so callers can read it even if generation
        // fails later, though failure returns null rather than this object.
        resultVo.setContainerId(cId);
        // The native layer receives the Base64 of the password hash, never the raw password; the
        // same hash algorithm and encoding must be used on every later call for this container.
        byte[] hashPasswd = getHash(301, passWd.getBytes());
        String sHashPasswd = Base64.encodeToString(hashPasswd, Base64.NO_WRAP);
        byte[] rs;
        // GenKeyPair returns the public key bytes, which the next line turns into a String only
        // for the log.
        rs = mCore.GenKeyPair(algorithmId,sHashPasswd, cId);
        GetLog.ShowLog(TAG, "jni非门限;生成业务密钥对返回结果：" + new String(rs), "E");

        // For SM2 the raw public key is DER encoded before the null check, so the result encoded
        // and returned below is the DER form.
        if(algorithmId == 103){  //if sm2
            rs = SecuritySm2.sm2PubKeyDerEncode(rs);
            String base64Key = new String(Base64.encode(rs, Base64.NO_WRAP));
            GetLog.ShowLog(TAG, "once,base64,pubKey=" + base64Key, "E");
        }
        // Failure is reported by returning null and leaving -2 in the shared static mResult.
        if (rs == null) {
            mResult = -2;
            GetLog.ShowLog(TAG, "Generate KeyPair error,mResult :" + mResult, "E");
            return null;
        }
        GetLog.ShowLog(TAG,"jni非门限执行结束","E");
        // The final encoding uses Base64Type (NO_WRAP), so the public key string has no line
        // breaks.
        String base64Key = new String(Base64.encode(rs, Base64Type));
        resultVo.setPublicKey(base64Key);
        GetLog.ShowLog(TAG, "sendApplyCertReq, publicKeyBase64=" + base64Key + "; length=" + base64Key.length(), "D");
        return resultVo;
    }

    /**
     * Generates a CSR in a container. The container-id rule and secret digest match
     * generateKeyPairSecurity, and the CSR bytes come back Base64-encoded in the csr field.
     */
    public ResultVo genCSR(String sidUniqueLength, int algorithmType, String passWord, String subject, String containerId, int newExistKey) {
        ResultVo resultVo = new ResultVo();
        if (mCore==null){
            mCore = CryptographicFactory.getCryLib();
        }
        //1.判断是否输入containerId
        String cId;
        if (containerId.isEmpty() || "".endsWith(containerId)){
            cId = SIDUnique.getSIDUnique(sidUniqueLength.length());
        }else {
            cId  = containerId;
        }
        resultVo.setContainerId(cId);
        byte[] hashPasswd = getHash(301, passWord.getBytes());
        String sHashPasswd = Base64.encodeToString(hashPasswd, Base64.NO_WRAP);
        byte[] rs = null;
        // Mode 1 makes a CSR with a new key pair and mode 2 reuses the container's existing pair;
        // any other value leaves rs null, so the method returns null.
        if(1 == newExistKey){
            GetLog.ShowLog(TAG, "入参:" + algorithmType + "-" + subject + "-" + cId, "E");
            rs = mCore.GenCSR(algorithmType, sHashPasswd, subject, cId);
            GetLog.ShowLog(TAG, "回参:" + rs, "E");
            GetLog.ShowLog(TAG, "jni非门限;生成业务密钥对返回结果1：" + Base64.encodeToString(rs,Base64.NO_WRAP), "E");
        }else if(2 == newExistKey){
            rs = mCore.GenCSRByExistKeyPair(algorithmType, sHashPasswd, subject, "" , cId);
            GetLog.ShowLog(TAG, "jni非门限;生成业务密钥对返回结果2：" + Base64.encodeToString(rs,Base64.NO_WRAP), "E");
        }
        GetLog.ShowLog(TAG, "jni非门限;生成业务密钥对返回结果：" + (rs == null ? null : new String(rs)), "E");
        if (rs == null) {
            mResult = -2;
            GetLog.ShowLog(TAG, "Generate KeyPair error,mResult :" + mResult, "E");
            return null;
        }
        GetLog.ShowLog(TAG,"jni非门限执行结束","E");
        String base64Key = new String(Base64.encode(rs, Base64Type));
        resultVo.setCsr(base64Key);
        GetLog.ShowLog(TAG, "sendApplyCertReq, publicKeyBase64=" + base64Key + "; length=" + base64Key.length(), "D");
        return resultVo;
    }

    /**
     * Like generateKeyPairSecurity, but for algorithm 103 the public key is re-encoded according
     * to byte2cert before it is returned.
     */
    public ResultVo generateKeyPair_nonSecurity(String sidUniqueLength, int algorithmId, String passWd, String byte2cert, String appId, String containerId) {
        ResultVo resultVo = new ResultVo();
        if (mCore==null){
            mCore = CryptographicFactory.getCryLib();
        }
        //1.判断是否输入containerId
        String cId;
        if (containerId.isEmpty() || "".endsWith(containerId)){
            cId = SIDUnique.getSIDUnique(sidUniqueLength.length());
        }else {
            cId  = containerId;
        }
        resultVo.setContainerId(cId);
        byte[] hashPasswd = getHash(301, passWd.getBytes());
        String sHashPasswd = Base64.encodeToString(hashPasswd, Base64.NO_WRAP);
        byte[] rs;
        rs = mCore.GenKeyPair(algorithmId,sHashPasswd, cId);
        GetLog.ShowLog(TAG, "jni非门限;生成业务密钥对返回结果：" + new String(rs), "E");
        GetLog.ShowLog(TAG,"算法标识"+algorithmId,"E");
        if(algorithmId == 103){  //if sm2

            // endsWith is called on the literal, so any suffix matches: "xy", "pub_xy" or an empty
            // byte2cert all select the raw XY branch, and the order of these checks decides which
            // branch wins.
            if ("cert_pub_xy".endsWith(byte2cert)){ //如果是 待签名公钥 XY，保持原样

            }else if("cert_pub_04xy".endsWith(byte2cert)){
                //如果是 待签名公钥 04XY
                rs = SecuritySm2.sm2PubKeyDerEncodefor_04xy(rs);
            }else if("cert_pub_bits".endsWith(byte2cert)){
                //如果是 待签名公钥 bitstring
                rs = SecuritySm2.sm2PubKeyDerEncodefor_BitString(rs);
            }else{
                // An unrecognised byte2cert clears the key, so the method falls through to the
                // null check below and returns null.
                rs = null;
            }
            GetLog.ShowLog(TAG, "before,base64,pubKey=" + rs, "E");
            String base64Key = new String(Base64.encode(rs, Base64.NO_WRAP));
            GetLog.ShowLog(TAG, "once,base64,pubKey=" + base64Key, "E");
        }
        if (rs == null) {
            mResult = -2;
            GetLog.ShowLog(TAG, "Generate KeyPair error,mResult :" + mResult, "E");
            return null;
        }
        GetLog.ShowLog(TAG,"jni非门限执行结束","E");
        String base64Key = new String(Base64.encode(rs, Base64Type));
        resultVo.setPublicKey(base64Key);
        GetLog.ShowLog(TAG, "sendApplyCertReq, publicKeyBase64=" + base64Key + "; length=" + base64Key.length(), "D");
        return resultVo;
    }


    /**
     * Public and without a null check: getHash adds the -3 check, while direct callers pass data
     * through as given.
     */
    public byte[] getHashSecurity(int hashAlgorithm, byte[] data) {
        return AlgorithmFactory.getDigestAlgorithm(hashAlgorithm, mContext).getHash(data);
    }
}
