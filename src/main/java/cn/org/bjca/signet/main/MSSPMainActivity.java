/*
 * Hosts the signing SDK's WebView screen: it reads the launching intent, branches on an integer
 * requestCode to start background tasks, popups, QR or camera screens or fingerprint prompts, and
 * sends the outcome back through setResult. onCreate builds the layout, finds the WebView and
 * reads requestCode, and onResult then fills the instance fields and registers this object as the
 * JavaScript bridge "signet". The public methods and transmit read those fields later, so onResult
 * must run first. Child-screen results come back through onActivityResult, keyed by the codes each
 * launcher uses (301, 304, 307, 311, 314, 200003), and most per-user values live in CertStore
 * preferences whose keys end in msspId.
 */
package cn.org.bjca.signet.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import cn.org.bjca.signet.Callback2;
import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.SignetConfig;
import cn.org.bjca.signet.api.SignService;
import cn.org.bjca.signet.widget.DetailPopup;
import cn.org.bjca.signet.helper.bean.ActiveCodeBean;
import cn.org.bjca.signet.helper.bean.EnterpriseInfo;
import cn.org.bjca.signet.helper.bean.OCRCardInfoBean;
import cn.org.bjca.signet.helper.bean.OCRConfig;
import cn.org.bjca.signet.helper.bean.ScanSignCodeBean;
import cn.org.bjca.signet.helper.bean.SelfRegUserInfo;
import cn.org.bjca.signet.helper.bean.SignDataInfos;
import cn.org.bjca.signet.helper.bean.UserInfo;
import cn.org.bjca.signet.helper.params.ParamActiveUser;
import cn.org.bjca.signet.helper.params.ParamEnterActiveDevice;
import cn.org.bjca.signet.helper.params.ParamUserActiveDevice;
import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.JsonUtils;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.invoke.IWebView;
import cn.org.bjca.signet.keyboard.KeyBoardUtils;
import cn.org.bjca.signet.task.ActiveDeviceTask;
import cn.org.bjca.signet.task.RegisterUserAccountTask;
import cn.org.bjca.signet.task.AppConfigTask;
import cn.org.bjca.signet.task.CertRequestTask;
import cn.org.bjca.signet.task.CrashLogUploadTask;
import cn.org.bjca.signet.task.IdCardUploadTask;
import cn.org.bjca.signet.task.KeyStateTask;
import cn.org.bjca.signet.task.PrecheckTask;
import cn.org.bjca.signet.task.SealUpdateTask;
import cn.org.bjca.signet.task.SelfRegTask;
import cn.org.bjca.signet.task.SendAuthCodeTask;
import cn.org.bjca.signet.task.SignIdTask;
import cn.org.bjca.signet.task.SignTask2;
import cn.org.bjca.signet.task.UploadIdCardTask;
import cn.org.bjca.signet.task.UploadLiveImageTask;
import cn.org.bjca.signet.task.UserAutoLoginTask;

import java.security.KeyStore;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * msspApi对接Activity
 */

@SuppressLint({ "NewApi" })
public class MSSPMainActivity extends Activity implements IWebView,Callback2 {

	// Set only by findWebView during onCreate; it stays null if the layout has no direct WebView
	// child, which is the case onKeyDown checks for before anything else.
	WebView webView;

	// Suffix for most secure-preference keys such as "KEY_ACCESS_TOKEN" + msspId; under Java
	// string concatenation a null id becomes the text "null" in the key.
	String msspId;

	private String appId = null;

	private String signJobId = null;

	// -1 until read from the intent in onCreate and again in onResult; it picks the flow and is
	// echoed as the "requestCode" extra in every result intent.
	int requestCode = -1;

	// Becomes true only in the 1003 branch, before scanActiveCode runs, and is forwarded to every
	// QRScanActivity launch as FLAG_EXIT.
	private boolean exitFlag = false;
	
	private boolean finishFlag = false;
	
	// Read from the intent only for request 1005, where it is parsed as ActiveCodeBean JSON.
	private String activeCode = null;

	private String userName;

	private String idCardType;

	private String idCardNumber;
	
	private String enterpriseNumber;
	
	// The sign-group fields from here down to signAddSignInfos are forwarded as they are to
	// SignTask2 by signWithGroupInfo.
	private String signGroupTypeData;
	
	private String signGroupPolicy;
	
	private String signGroupTypeSign;
	
	private String signGroupMemo;
	
	private List<SignDataInfos> signAddSignInfos;
	
	private String signGroupId;
	
	// Read only in the 1009/1042 branch and handed to KeyStateTask by signDocu.
	private String docuImageUrl;

	// Entry point for the flow: it copies the intent extras into fields, saves appId to secure
	// prefs and wires up the WebView. It then dispatches on requestCode, and each branch either
	// starts one async task, shows a popup whose listener closes the flow, or launches another
	// screen, so at most one action begins per call. Codes missing from the switch do nothing,
	// which leaves the blank screen open.
	@Override
	public final void onResult() {

		Intent intent = getIntent();
		// Read again even though onCreate already set it, because the switch below depends on it.
		requestCode = intent.getIntExtra("requestCode", -1);

		if (requestCode == 1005) {
			activeCode = intent.getStringExtra("ACTIVE_CODE");
		}
		AndroidUtils.initWebView(webView, this);
		// After this, page JavaScript can call transmit through the object named "signet".
		webView.addJavascriptInterface(this, "signet");

		appId = intent.getStringExtra("APP_ID");
		// appId is stored before any branch, so tasks that read KEY_APP_ID see this launch's value
		// even when the switch takes no action.
		CertStore.putSecurePref(this, "KEY_APP_ID", appId);

		msspId = intent.getStringExtra("mssp_id");

		userName = intent.getStringExtra("USER_NAME");

		idCardType = intent.getStringExtra("ID_CARD_TYPE");

		idCardNumber = intent.getStringExtra("ID_CARD_NUMBER");
		
		enterpriseNumber = intent.getStringExtra("ENTERPRISE_NUMBER");
		
		signGroupTypeData = intent.getStringExtra("SIGN_GROUP_TYPE_DATA");
		
		signGroupTypeSign = intent.getStringExtra("SIGN_GROUP_TYPE_SIGN");
		
		signGroupPolicy = intent.getStringExtra("SIGN_GROUP_POLICY");
		
		signGroupMemo = intent.getStringExtra("SIGN_GROUP_MEMO");
		
		signAddSignInfos = (List<SignDataInfos>) intent.getSerializableExtra("SIGN_ADD_SIGN_INFOS");
		
		signGroupId = intent.getStringExtra("SIGN_GROUP_ID");
		
		// The returned value is discarded.
		intent.getStringExtra("IMAGE_ID");
		
		// signJobId is loaded only when a requestCode was supplied; an empty SIGN_JOB_ID falls
		// back to SIGN_GROUP_ID, so group signing flows also pass the non-empty job check below.
		if (requestCode != -1) {
			signJobId = intent.getStringExtra("SIGN_JOB_ID");

			if (StringUtils.isEmpty(signJobId)) {
				signJobId = intent.getStringExtra("SIGN_GROUP_ID");
			}
		}

		// Read once here; only the 1004/1008 branch uses it.
		String accessToken = CertStore.getSecurePref(this, "KEY_ACCESS_TOKEN" + msspId);

		switch (requestCode) {

		case 1001:
		case 1002:
		case 1035:
		case 1036:
			
			// With certificates present, 1001/1002 need a non-empty signJobId and 1035/1036 do
			// not. For example, 1001 sent without SIGN_JOB_ID and without SIGN_GROUP_ID reaches
			// the "非法请求" popup.
			if(CertStore.checkCerts(this.msspId, this)){
				if ((requestCode == 1002 || requestCode == 1001) && !StringUtils.isEmpty(signJobId)) {
					new UserAutoLoginTask(this, this.msspId, requestCode).execute((Void) null);
				}else if(requestCode == 1035 || requestCode == 1036){
					new UserAutoLoginTask(this, this.msspId, requestCode).execute((Void) null);
				}else {
					PopupUtils.showLoginPopup(this, "提示", "非法请求", "确认", new IllegalRequestListener(this));
				}
			}else{
				PopupUtils.showLoginPopup(this, "提示", "本地无证书", "确认", new NoCertSignListener(this));
			}
			
			break;

		case 1003:
			// exitFlag is set before scanActiveCode builds its intent, so the scanner receives
			// FLAG_EXIT true; the scan result returns under request 304.
			webView.post(new ActiveCodeScanRunnable(this));
			exitFlag = true;
			scanActiveCode();
			break;

		case 1004:
		case 1008:
			// Auto-login needs both a stored access token and a true result from checkCerts; if
			// either is missing, the old-user page is loaded instead.
			if (!StringUtils.isEmpty(accessToken) && CertStore.checkCerts(this.msspId, this)) {
				new UserAutoLoginTask(this, this.msspId, requestCode).execute((Void) null);
			} else {
				webView.loadUrl(SignetConfig.getSignetConfigInfo("MSSP_OLDUSER_URL"));
			}
			break;

		case 1005:
			// An empty code only shows a toast and the activity stays open with no result set.
			if (StringUtils.isEmpty(activeCode)) {
				Toast.makeText(MSSPMainActivity.this, "参数错误", Toast.LENGTH_SHORT).show();
			} else {
				ActiveCodeBean activeCodeBean = JsonUtils.fromJson(activeCode, ActiveCodeBean.class);

				new PrecheckTask(this, activeCodeBean, requestCode, webView).execute((Void) null);
			}
			break;

		case 1007:
		case 1011:
		case 1012:
		case 1014:
		case 1015:
		case 1034:
		case 1037:
			// These codes share a single path, and AppConfigTask receives requestCode to tell them
			// apart.
			new AppConfigTask(this, webView, requestCode).execute((Void) null);
			break;

		case 1009:
		case 1042: {
			// Both values are read from the intent here because signDocu and KeyStateTask use them
			// later.
			docuId = getIntent().getStringExtra("DOCU_ID");
			docuImageUrl = getIntent().getStringExtra("DOCU_IMAGE");
			String signImage = CertStore.getSecurePref(this, "KEY_SIGN_IMAGE" + this.msspId);
			// Ids starting with "ENA_" skip the handwritten-signature check. Others need
			// KEY_SIGN_IMAGE + msspId to be non-empty before the certificate and docuId checks
			// run.
			if (!this.msspId.startsWith("ENA_") && StringUtils.isEmpty(signImage)) {
				PopupUtils.showLoginPopup(this, "提示", "请先设置手写签名", "确定", new SignImageMissingListener(this));
			} else if (CertStore.checkCerts(this.msspId, this)) {
				// Only ids prefixed "DOCU_" or "ENDOCG_" proceed; for example, "ABC123" gets the
				// illegal-request popup.
				if (!StringUtils.isEmpty(docuId) && (docuId.startsWith("DOCU_") || docuId.startsWith("ENDOCG_"))) {
					new UserAutoLoginTask(this, this.msspId, requestCode).execute((Void) null);
				} else {
					PopupUtils.showLoginPopup(this, "提示", "非法请求", "确认", new IllegalDocuRequestListener(this));
				}
			} else {
				PopupUtils.showLoginPopup(this, "提示", "本地无证书,请先激活设备", "确认", new NoCertDocuListener(this));
			}
			break;
		}

		case 1010:
		case 1050:
			// These two codes go straight to auto-login without any certificate check.
			new UserAutoLoginTask(this, this.msspId, requestCode).execute((Void) null);
			break;

		case 1013:
			
			if(CertStore.checkCerts(this.msspId, this)){
				new UserAutoLoginTask(this, msspId, requestCode).execute((Void) null);
			}else{
				PopupUtils.showLoginPopup(MSSPMainActivity.this, "提示" ,"本地无证书,请先激活设备","确认", new ExistCaNoCertListener(this));
			}
			break;

		case 1020: {
			// The returned value is discarded; only the id and auth code are passed to the task.
			intent.getSerializableExtra("ANONYMOUS_USER_TYPE");
			String anonymousUserId = intent.getStringExtra("ANONYMOUS_USER_ID");
			String anonymousAuthCode = intent.getStringExtra("ANONYMOUS_USER_AUTH_CODE");
			new RegisterUserAccountTask(this, anonymousUserId, anonymousAuthCode, webView, requestCode).execute((Void) null);
			break;
		}

		case 1031:
            if(CertStore.checkCerts(this.msspId, this)){
			    // The string is the callback name that FingerAuthCallback receives, so the 1031
			    // and 1032 flows differ only in this argument.
			    startFingerprintAuth("FingerSetCallBack");
            }else{
                PopupUtils.showLoginPopup(MSSPMainActivity.this, "提示" ,"本地无证书,请先激活设备","确认", new NoCertFingerSetListener(this));
            }
			break;

		case 1032:
            if(CertStore.checkCerts(this.msspId, this)){
			    startFingerprintAuth("FingerCancelCallBack");
            }else{
                PopupUtils.showLoginPopup(MSSPMainActivity.this, "提示" ,"本地无证书,请先激活设备","确认", new CancelFingerNoCertListener(this));
            }

			break;

		case 1051: {
			String offlineSignPolicy = intent.getStringExtra("OFFLINE_SIGN_POLICY");
			String offlineHashPolicy = intent.getStringExtra("OFFLINE_HASH_POLICY");
			String offlineSignType = intent.getStringExtra("OFFLINE_SIGN_TYPE");
			String offlineDataType = intent.getStringExtra("OFFLINE_DATA_TYPE");
			String offlineText = intent.getStringExtra("OFFLINE_TEXT");
			// One reporter instance is shared by the handler and the callback below.
			ErrorReporter reporter = new ErrorReporter(this);
			if (!isFinishing()) {
				// 已开启指纹时用指纹解密签名，否则弹出数字键盘输入PIN
				if (CertStore.getSecurePref(this, "bcheck_finger" + msspId).equalsIgnoreCase("1")) {
					FingerprintManager manager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
					// When no fingerprint hardware is detected, the branch ends with no UI and no
					// result.
					if (manager.isHardwareDetected()) {
						SecretKey key;
						Cipher cipher;
						FingerprintManager.CryptoObject cryptoObject;
						try {
							// Rebuilds a decrypt cipher from the "mytestkey" key and the IV that
							// startFingerprintAuth saved under KEY_FINGER_IV + msspId, so the 1031
							// flow must have run earlier. Any exception falls back to the PIN
							// keyboard.
							KeyStore offlineKeyStore = KeyStore.getInstance("AndroidKeyStore");
							offlineKeyStore.load(null);
							key = (SecretKey) offlineKeyStore.getKey("mytestkey", null);
							cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
							cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(StringUtils.base64Decode(CertStore.getSecurePref(this, "KEY_FINGER_IV" + msspId))));
							cryptoObject = new FingerprintManager.CryptoObject(cipher);
						} catch (Exception e) {
							KeyBoardUtils.showOfflineSignNumKeyBoard(this, msspId, offlineSignPolicy, offlineHashPolicy,
									offlineSignType, offlineDataType, offlineText);
							return;
						}
						// A null key ends the flow without showing anything.
						if (key == null) {
							return;
						}
						DetailPopup.Builder popupBuilder = new DetailPopup.Builder(MSSPMainActivity.this);
						DetailPopup detailPopup = popupBuilder.build();
						PopupUtils.showFingerprintPrompt(this, popupBuilder);
						OfflineFingerprintHandler handler = new OfflineFingerprintHandler(reporter, this, popupBuilder, detailPopup);
						// The CryptoObject ties the cipher to this authentication, and the
						// callback receives the same cipher plus the offline-signing parameters to
						// finish the signature.
						manager.authenticate(cryptoObject, null, 0, new OfflineFingerprintCallback(reporter, handler, this, cipher, msspId,
								offlineSignPolicy, offlineHashPolicy, offlineSignType, offlineDataType, offlineText), handler);
					}
				} else {
					KeyBoardUtils.showOfflineSignNumKeyBoard(this, msspId, offlineSignPolicy, offlineHashPolicy,
							offlineSignType, offlineDataType, offlineText);
				}
			}
			break;
		}

		default:
			break;
		}

	}	

	// Builds a failure-style result. For 1005 it adds E0010 only when activeCode is empty, and
	// every other code gets E0004/FAIL. For example, 1005 with a code present yields only
	// requestCode and cert. The login certificate is attached unless resultCode is 1006.
	private void finishWithResult(int resultCode) {

		Intent intent = new Intent();
		intent.putExtra("requestCode", requestCode);

		switch (resultCode) {

		case 1005:
			if (StringUtils.isEmpty(activeCode)) {
				intent.putExtra("resultCode", "E0010");
				intent.putExtra("resultMsg", "参数不能为空");
			} 
			break;
		default:
			intent.putExtra("resultCode", "E0004");
			intent.putExtra("resultMsg", "FAIL");
		}
		
		if (resultCode != 1006) {
			intent.putExtra("cert", CertStore.getSecurePref(this, "RSA_LOGIN_CERT" + msspId));
		}

		setResult(resultCode, intent);
		finish();

	}

	// The listener attached here decides what happens after the user confirms.
	private void showSignCodeError(String message) {
		PopupUtils.showLoginPopup(this, "提示", message, "确认", new SignCodeErrorListener(this));
	}

	// Static counterpart of cancelFingerprint for listener classes: it turns the fingerprint flag
	// off, clears the stored encrypted result, and returns success "0000" using requestCode as the
	// activity result code.
	static void finishFingerCancel(MSSPMainActivity activity) {
		CertStore.putSecurePref(activity, "bcheck_finger" + activity.msspId, "0");
		CertStore.putSecurePref(activity, "KEY_FINGER_ENC_RESULT" + activity.msspId, "");
		Intent intent = new Intent();
		intent.putExtra("requestCode", activity.requestCode);
		intent.putExtra("resultCode", "0000");
		intent.putExtra("errMsg", "指纹取消成功");
		activity.setResult(activity.requestCode, intent);
		activity.finish();
	}

	// Success result. msspID comes from the KEY_MSSP_ID preference, not the field, and is omitted
	// for 1006. For 1014 it adds user details, and for 1015 it adds OCR data with the three image
	// random values joined by "|*|". For example, "a", "b" and "c" produce "a|*|b|*|c".
	public final void finishWithUserInfo(int resultCode) {

		Intent intent = new Intent();
		intent.putExtra("requestCode", requestCode);
		intent.putExtra("resultCode", "0000");
		intent.putExtra("resultMsg", "SUCCESS");
		
		String msspID = CertStore.getSecurePref(this, "KEY_MSSP_ID");
		
		if (resultCode != 1006) {
			intent.putExtra("msspID", msspID);
		}

		if (resultCode == 1014) {
			intent.putExtra("userName", CertStore.getPref(this, "KEY_USER_NAME_INFO"));
			intent.putExtra("userPhoneNumber", CertStore.getSecurePref(this, "KEY_USER_MOBILE" + msspID));
			intent.putExtra("userIdCardNumber", CertStore.getPref(this, "KEY_USER_IDNUM_INFO"));
		}else if(resultCode == 1015){
			
			intent.putExtra("ocrName", CertStore.getPref(MSSPMainActivity.this, "KEY_USER_NAME_INFO"));
			intent.putExtra("ocrCardNumber", 
					CertStore.getPref(MSSPMainActivity.this, "KEY_USER_IDNUM_INFO"));
			intent.putExtra("ocrRequestId", 
					CertStore.getPref(MSSPMainActivity.this, "TMP_POSPIC_RANDOM")+"|*|"
			+CertStore.getPref(MSSPMainActivity.this, "TMP_NEGPIC_RANDOM")+"|*|"
			+CertStore.getPref(MSSPMainActivity.this, "TMP_HEAD_RANDOM"));
			
		}

		setResult(resultCode, intent);
		finish();

	}

	// The activity result code is requestCode, not a status, so callers must read the error from
	// the "resultCode" and "errMsg" extras.
	public final void finishWithError(String errorCode, String errorMsg) {

		Intent intent = new Intent();
		intent.putExtra("requestCode", requestCode);
		intent.putExtra("resultCode", errorCode);
		intent.putExtra("errMsg", errorMsg);
		setResult(requestCode, intent);

		finish();
	}	

	// Scans only direct children, and when several match, the last WebView found is kept.
	private void findWebView(ViewGroup viewGroup) {
		if (viewGroup != null) {
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				View view = viewGroup.getChildAt(i);
				if (view instanceof WebView) {
					webView = (WebView) view;
				}
			}
		}
	}

	// Switches portrait or unspecified orientation to landscape, then hands the configured
	// callback name and a PNG data URI built from the stored signature image to a runnable on the
	// UI thread, whatever thread calls this method.
	public final void revertScreen() {
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				|| getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		String signImage = "data:image/png;base64," + CertStore.getSecurePref(this, "KEY_SIGN_IMAGE" + msspId);
		String callBack = SignetConfig.getSignetConfigInfo("REVERTSCREENCALLBACK");
		runOnUiThread(new RevertScreenRunnable(this, callBack, signImage));
	}

	public final void captureIdCard() {
		// Rewrites the OCR attempt counter: an empty value becomes "0", otherwise the stored
		// number is parsed and saved back. The camera result returns under request 314.
		CertStore.putPref(this, "KEY_OCR_CURRENT_TIME",
				String.valueOf(!StringUtils.isEmpty(CertStore.getPref(this, "KEY_OCR_CURRENT_TIME"))
				? Integer.parseInt(CertStore.getPref(this, "KEY_OCR_CURRENT_TIME")) : 0));
		Intent intent = new Intent();
		intent.putExtra("KEY_MSSP_ID", msspId);
		intent.setClass(this, CaptureIdCardActivity.class);
		startActivityForResult(intent, 314);
	}

	// Needs docuId to be set already, either by onResult for 1009/1042 or by a scanned SignDocu
	// code. "ENDOCG_" ids go straight to SignTask2 with docuId as both job and final argument; all
	// others go through KeyStateTask first.
	public final void signDocu() {
		if (docuId.startsWith("ENDOCG_")) {
			new SignTask2(false, msspId, this, CertStore.getSecurePref(this, "KEY_ACCESS_TOKEN" + msspId), docuId,
					requestCode, webView, null, "", "", "", "", docuId).execute((Void) null);
			return;
		}
		new KeyStateTask(this, msspId, docuId, webView, docuImageUrl, requestCode).execute((Void) null);
	}

	// The signature-capture result returns under 311: 312 uploads the new seal and 313 reports
	// E0005.
	public final void captureSignImage() {
		Intent intent = new Intent();
		intent.putExtra("KEY_MSSP_ID", msspId);
		intent.setClass(this, CaptureSignActivity.class);
		startActivityForResult(intent, 311);
	}

	// Signs the job using only signGroupId as the final argument, with no add-sign list or policy
	// strings.
	public final void signWithGroupId() {
		new SignTask2(false, msspId, this, CertStore.getSecurePref(this, "KEY_ACCESS_TOKEN" + msspId), signJobId,
				requestCode, webView, null, "", "", "", "", signGroupId).execute((Void) null);
	}

	// Unlike signWithGroupId, this passes the group list, policy, types and memo from the intent
	// and leaves the final argument empty.
	public final void signWithGroupInfo() {
		new SignTask2(false, msspId, this, CertStore.getSecurePref(this, "KEY_ACCESS_TOKEN" + msspId), signJobId,
				requestCode, webView, signAddSignInfos, signGroupPolicy, signGroupTypeData, signGroupTypeSign,
				signGroupMemo, "").execute((Void) null);
	}

	public final void checkKeyState() {
		new SignIdTask(this, msspId, requestCode, webView).execute((String) null);
	}

	// E0006 is the code every cancel or back path in this class reports.
	public final void reportE0006() {
		new ErrorReporter(this).deliverSignDataResult("", "", "", "E0006", requestCode);
	}

	// The scanner's result returns under 301 and is handled in onActivityResult.
	public final void scanSignJobId() {
		Intent intent = new Intent();
		intent.putExtra("USE_FLAG", "SCAN_SIGNJOBID");
		intent.putExtra("FLAG_EXIT", exitFlag);
		intent.setClass(this, QRScanActivity.class);
		intent.putExtra("REQUEST_CODE", requestCode);
		startActivityForResult(intent, 301);
	}

	// Sends the same scanner request as scanSignJobId, and its result also returns under 301.
	private void startScanSignJobId() {
		Intent intent = new Intent();
		intent.putExtra("USE_FLAG", "SCAN_SIGNJOBID");
		intent.putExtra("FLAG_EXIT", exitFlag);
		intent.setClass(this, QRScanActivity.class);
		intent.putExtra("REQUEST_CODE", requestCode);
		startActivityForResult(intent, 301);
	}

	// Results return under 304; code 302 carries the active-code JSON and 800 means cancelled.
	private void scanActiveCode() {
		Intent intent = new Intent();
		intent.putExtra("USE_FLAG", "SCAN_ACTIVECODE");
		intent.putExtra("FLAG_EXIT", exitFlag);
		intent.putExtra("REQUEST_CODE", requestCode);
		intent.setClass(this, QRScanActivity.class);
		startActivityForResult(intent, 304);
	}

	private void showConfirmIdBack() {
		AndroidUtils.showConfirmIDBackDlg(this, webView, requestCode);
	}

	// 1015 uploads with UploadIdCardTask and appId, and every other code uses IdCardUploadTask on
	// the WebView; transmit makes the same choice for onSubmitIDInfo.
	private void uploadIdCardInfo() {
		if (requestCode == 1015) {
			new UploadIdCardTask(appId, this, requestCode).execute((Void) null);
			return;
		}
		new IdCardUploadTask(this, webView, requestCode).execute((Void) null);
	}

	// An empty idCardType defaults to "SF", and the default is kept in the field for later calls.
	public final void activeUserDevice() {
		if (StringUtils.isEmpty(idCardType)) {
			idCardType = "SF";
		}
		UserInfo userInfo = new UserInfo();
		userInfo.setName(userName);
		userInfo.setIdCard(idCardNumber);
		userInfo.setIdCardType(idCardType);
		new ActiveDeviceTask(this, webView, userInfo, requestCode).execute((Void) null);
	}

	// Posting through the WebView queues the load on its UI thread.
	public final void loadOldUserUrl() {
		String url = SignetConfig.getSignetConfigInfo("MSSP_OLDUSER_URL");
		webView.post(new OldUserUrlRunnable(this, url));
	}

	// The field defaults only when null, but the UserInfo sent always carries type "SF" whatever
	// the field holds.
	public final void activeEnterpriseDevice() {
		if (idCardType == null) {
			idCardType = "SF";
		}
		UserInfo userInfo = new UserInfo();
		userInfo.setName(userName);
		userInfo.setIdCard(idCardNumber);
		userInfo.setIdCardType("SF");
		EnterpriseInfo enterpriseInfo = new EnterpriseInfo();
		enterpriseInfo.setORG(enterpriseNumber);
		new ActiveDeviceTask(this, webView, userInfo, enterpriseInfo, requestCode).execute((Void) null);
	}

	public final void loadEnterpriseUrl() {
		String url = SignetConfig.getSignetConfigInfo("MSSP_ENTERPRISE_URL");
		webView.post(new EnterpriseUrlRunnable(this, url));
	}

	// The layout is built in code, and the WebView is located before config init so onResult can
	// use it. Resetting KEY_OCR_CURRENT_TIME to "0" starts each launch with no OCR attempts
	// counted.
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		contentView = new MainLayout(this);

		setContentView(contentView);

		findWebView(contentView);

		SignetConfig.init(this);
		SignService.initProvider(this);

		requestCode = getIntent().getIntExtra("requestCode", -1);
		
		
		CertStore.putPref(MSSPMainActivity.this, "KEY_OCR_CURRENT_TIME", "0");

	}

	// Once a WebView exists, the back key is always consumed, so the activity is never closed by
	// the default handler. Each path updates KEY_NO_CERT_FLAG and reports E0006 through
	// ErrorReporter.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (webView == null) {
			return super.onKeyDown(keyCode, event);
		}

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// A valid certificate marks the flag "HAS_CERT", and a leftover "no_cert" value is
			// cleared.
			if (!StringUtils.isEmpty(msspId) && CertStore.checkCerts(msspId, this)) {
				CertStore.putPref(this, "KEY_NO_CERT_FLAG", "HAS_CERT");
			}

			if (!StringUtils.isEmpty(msspId) && CertStore.getPref(this, "KEY_NO_CERT_FLAG").equalsIgnoreCase("no_cert")) {
				CertStore.putPref(this, "KEY_NO_CERT_FLAG", "");
			}

			if (requestCode == 1004 || requestCode == 1008 || requestCode == 1003) {
				new ErrorReporter(this).deliverSignDataResult("", "", "", "E0006", requestCode);
			}

			// For 1007, or 1037 on a URL containing "active", back navigates WebView history when
			// possible and returns without reporting. With no history, it falls through to the
			// final block, which reports E0006.
			if(requestCode == 1007 || ( requestCode==1037 && webView.getUrl().contains("active") ) ){
				CertStore.putPref(this, "KEY_NO_CERT_FLAG", "");
				if (webView.canGoBack()) {
					webView.goBack();
					return true;
				}
			}else if(requestCode == 1007  || requestCode == 1011 ||
					 requestCode==1034 ||
							 requestCode==1037 ){
				CertStore.putPref(this, "KEY_NO_CERT_FLAG", "");
				new ErrorReporter(this).deliverSignDataResult("", "", "", "E0006", requestCode);
			}else {
				new ErrorReporter(this).deliverSignDataResult("", "", "", "E0006", requestCode);
			}

			if(requestCode == 1007 || requestCode==1037 ){
				CertStore.putPref(this, "KEY_NO_CERT_FLAG", "");
				new ErrorReporter(this).deliverSignDataResult("", "", "", "E0006", requestCode);
			}

			return true;

		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	// Makes the crash-log upload run only on the first focus gain of this activity instance.
	private boolean focusHandled = false;
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
		super.onWindowFocusChanged(hasFocus);
		
		if(hasFocus && !focusHandled){
			
			new CrashLogUploadTask(this, this,  requestCode).execute((Void)null);
			
			focusHandled = true;
		}
	}

	private ViewGroup contentView;

	// JavaScript bridge entry, called by the page on the WebView's background thread. The action
	// is matched case-insensitively, unknown actions are ignored, and callBackName is not used by
	// any branch.
	@Override
	@JavascriptInterface
	public void transmit(String callBackName, String action, String params) {

		if (action.equalsIgnoreCase("reactive")) {
			new SendAuthCodeTask(this).execute((String) null);
		} 
		
		else if (action.equalsIgnoreCase("updatepersonalseal")) {
			new SealUpdateTask(this, msspId, params, requestCode).execute((Void) null);
		}else if(action.equalsIgnoreCase("onSubmitIDInfo")){
			
			// Name and card number go into plain preferences, where inputNumber and the 1015
			// result in finishWithUserInfo read them later.
			if (!StringUtils.isEmpty(params)) {				
				OCRCardInfoBean ocrCardInfoBean = JsonUtils.fromJson(params, OCRCardInfoBean.class);				
				
				CertStore.putPref(MSSPMainActivity.this, "KEY_USER_NAME_INFO", ocrCardInfoBean.getName());
				CertStore.putPref(MSSPMainActivity.this, "KEY_USER_IDNUM_INFO", ocrCardInfoBean.getCardNum());
			}
			
			if(requestCode == 1015){
				new UploadIdCardTask(appId, this, requestCode).execute((Void) null);
			}else{
				new IdCardUploadTask(this, webView, requestCode).execute((Void) null);
			}
			
			
		}else if(action.equalsIgnoreCase("inputNumber")){
			// The mobile number is stored under KEY_USER_MOBILE with no msspId suffix. It is
			// combined with the name and card number saved by onSubmitIDInfo and the two uploaded
			// image ids.
			if (StringUtils.isEmpty(params)) {
				return;
			}else{
				CertStore.putPref(this, "KEY_USER_MOBILE", params);
				SelfRegUserInfo userInfo = new SelfRegUserInfo();
				userInfo.setName(CertStore.getPref(this, "KEY_USER_NAME_INFO"));
				userInfo.setIdCard(CertStore.getPref(this, "KEY_USER_IDNUM_INFO"));
				userInfo.setIdCardType("SF");
				userInfo.setIdCardPositivePicture(CertStore.getSecurePref(this, "KEY_POS_FILE_ID"));
				userInfo.setIdCardNegtivePicture(CertStore.getSecurePref(this, "KEY_NEG_FILE_ID"));
				userInfo.setMobile(params);
				new SelfRegTask(this, userInfo, requestCode, webView).execute((java.lang.Void) null);
			}
			
		}
		else if (action.equalsIgnoreCase("activeUser")) {

			// An empty payload only shows a toast; otherwise the JSON becomes ParamActiveUser for
			// the certificate request.
			if(StringUtils.isEmpty(params)){
				Toast.makeText(MSSPMainActivity.this, "参数错误", Toast.LENGTH_SHORT).show();
				return;
			}else{
				
				ParamActiveUser paramActiveUser = 
						JsonUtils.fromJson(params, ParamActiveUser.class);
				new CertRequestTask(MSSPMainActivity.this, paramActiveUser, requestCode).execute((Void)null);
				
			}
			
		}else if(action.equalsIgnoreCase("userActiveDevice")){
			if(StringUtils.isEmpty(params)){
				Toast.makeText(MSSPMainActivity.this, "参数错误", Toast.LENGTH_SHORT).show();
				return;
			}else{	
				// Only the name and card number are taken from the payload, and the type is always
				// "SF".
				ParamUserActiveDevice paramActiveDevice = JsonUtils.fromJson(params, ParamUserActiveDevice.class);				
				UserInfo userInfo = new UserInfo();
				userInfo.setName(paramActiveDevice.getName());
				userInfo.setIdCard(paramActiveDevice.getIdCardNumber());
				userInfo.setIdCardType("SF");
				
				new ActiveDeviceTask(
						MSSPMainActivity.this, webView, userInfo, requestCode).execute((Void)null);
				
				
			}
		}else if(action.equalsIgnoreCase("enterpriseActiveDevice")){
			if(StringUtils.isEmpty(params)){
				Toast.makeText(MSSPMainActivity.this, "参数错误", Toast.LENGTH_SHORT).show();
				return;
			}else{	
				// The organisation number and person details from one JSON payload go into a
				// single device-activation task.
				ParamEnterActiveDevice paramEnterActiveDevice = JsonUtils.fromJson(params, ParamEnterActiveDevice.class);
				
				EnterpriseInfo enterpriseInfo = new EnterpriseInfo();
				enterpriseInfo.setORG(paramEnterActiveDevice.getORG());
				
				UserInfo userInfo = new UserInfo();
				userInfo.setName(paramEnterActiveDevice.getName());
				userInfo.setIdCard(paramEnterActiveDevice.getIdCard());
				userInfo.setIdCardType("SF");
				new ActiveDeviceTask(
						MSSPMainActivity.this, webView, userInfo, enterpriseInfo, requestCode).execute((Void)null);
			}
		}else if(action.equalsIgnoreCase("signSettingBack")){
			
			// Undoes the landscape switch that revertScreen makes, before reporting E0006 back to
			// the caller.
			if(this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			
			if(CertStore.getPref(this, "KEY_NO_CERT_FLAG").equalsIgnoreCase("NO_CERT")){
				CertStore.putPref(this, "KEY_NO_CERT_FLAG", "");
			}
			
			new ErrorReporter(this).deliverSignDataResult("", "", "", "E0006", requestCode);
		}else if(action.equalsIgnoreCase("backToRegister")){
			AndroidUtils.showConfirmIDBackDlg(this, webView, requestCode);
			
		}else if(action.equalsIgnoreCase("alertError")){
			PopupUtils.showLoginPopup(MSSPMainActivity.this, "提示", params, "关闭", new AlertErrorListener(this));
		}else if(action.equalsIgnoreCase("showToast")){
			Toast.makeText(MSSPMainActivity.this , params, Toast.LENGTH_SHORT).show();
        }else if(action.equalsIgnoreCase("messgeErrorBack")){
            // Increments the OCR attempt counter before recapturing; the 308 branch of
            // onActivityResult later reads the count.
            CertStore.putPref(MSSPMainActivity.this, "KEY_OCR_CURRENT_TIME", String.valueOf(Integer.parseInt(CertStore.getPref(MSSPMainActivity.this, "KEY_OCR_CURRENT_TIME"))+1));
            captureIdCard();
        }
	}

	private String userValue;

	// Set by onResult for 1009/1042 or by a scanned SignDocu code, and read by signDocu.
	private String docuId;
	
	// The parameter requestCode shadows the field, so the child request is compared bare and the
	// launching flow is always this.requestCode. Branches are checked in order, and several return
	// early.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 200003) {
			// 200006 loads the old-user page for flow 1011 and reports E0006 for every other flow;
			// 200005 uploads the live image using the token for the stored KEY_MSSP_ID.
			if (resultCode == 200006) {
				if (this.requestCode == 1011) {
					webView.loadUrl(SignetConfig.getSignetConfigInfo("MSSP_OLDUSER_URL"));
				} else {
					new ErrorReporter(this).deliverSignDataResult("", "", "", "E0006", this.requestCode);
				}
			}
			if (resultCode == 200005) {
				new UploadLiveImageTask(webView, this,
						CertStore.getSecurePref(this, "KEY_ACCESS_TOKEN" + CertStore.getSecurePref(this, "KEY_MSSP_ID")),
						this.requestCode).execute((Void) null);
			}
		}
		if((requestCode == 307 || requestCode == 314) && resultCode == 309){
			new ErrorReporter(this).deliverSignDataResult("", "", "", "E0006", this.requestCode);
		}
		
		if((requestCode == 307 || requestCode == 314) && resultCode == 330){
			AndroidUtils.showCameraErr(this);
		}
		
		if(requestCode == 200003 && resultCode == 331){
			AndroidUtils.showCameraErr(this);
		}
		
		// After an ID capture (308), the retry limit from the stored OCR config and the current
		// attempt count go into a new WebViewClient, which is installed before the OCR page is
		// posted.
		if((requestCode == 307 || requestCode == 314) && resultCode == 308){
			
			int ocrRetryTime = JsonUtils.fromJson(CertStore.getSecurePref(MSSPMainActivity.this, "KEY_OCR_CONFIG"), OCRConfig.class).getOcrRetryTime();
			
			int currentTime = Integer.parseInt(CertStore.getPref(MSSPMainActivity.this, "KEY_OCR_CURRENT_TIME"));
			
			webView.setWebViewClient(new ConfirmIdWebViewClient(this, ocrRetryTime, currentTime));
			webView.post(new OcrPageRunnable(this));
			return;
		}
		
		if (requestCode == 311 && resultCode == 312) {
			new SealUpdateTask(this, msspId, CertStore.getSecurePref(this, "KEY_SIGN_IMAGE" + msspId), this.requestCode)
					.execute((Void) null);
			return;
		}
		
		if (requestCode == 311 && resultCode == 313) {
			new ErrorReporter(this).deliverResultCode("E0005", this.requestCode);
			return;
		}
		
		// The returned value is discarded.
		CertStore.getSecurePref(this, "KEY_ACCESS_TOKEN" + msspId);
		
		if ((requestCode == 304 || requestCode == 301) && resultCode == 800) {
			new ErrorReporter(this).deliverSignDataResult("", "", "", "E0006", this.requestCode);
		}
		
		if (requestCode == 304 && resultCode == 302) {
			// The scanner returns the active-code JSON in the extra named SIGN_JOB_ID.
			ActiveCodeBean activeCodeBean = JsonUtils.fromJson(data.getStringExtra("SIGN_JOB_ID"), ActiveCodeBean.class);
			new PrecheckTask(this, activeCodeBean, this.requestCode, webView).execute((Void) null);
		}
		
		// Parses the scanned sign code. SignDocu needs a signature image unless msspId starts with
		// "ENA_", then signs "ENDOCG_" ids directly or starts the document flow. SignData passes
		// its data as both job id and final argument. For example, operType "SignData" with data
		// "X" starts SignTask2 with "X" twice.
		if (requestCode == 301 && resultCode == 302) {
			String signCode = data.getStringExtra("SIGN_JOB_ID");
			String signData;
			try {
				ScanSignCodeBean scanSignCodeBean = JsonUtils.fromJson(signCode, ScanSignCodeBean.class);
				if (scanSignCodeBean.getOperType().equalsIgnoreCase("SignDocu")) {
					if (!msspId.startsWith("ENA_")
							&& StringUtils.isEmpty(CertStore.getSecurePref(this, "KEY_SIGN_IMAGE" + msspId))) {
						PopupUtils.showLoginPopup(this, "提示", "签署文档请先设置手写签名", "确认", new ScanSignImageListener(this));
						return;
					}
					docuId = scanSignCodeBean.getData();
					if (docuId.startsWith("ENDOCG_")) {
						String accessToken = CertStore.getSecurePref(this, "KEY_ACCESS_TOKEN" + msspId);
						new SignTask2(false, msspId, this, accessToken, null, this.requestCode, webView, null, "", "", "", "", docuId)
								.execute((Void) null);
						return;
					}
					new ErrorReporter(this).startSignDocumentFlow(msspId, docuId, webView, "", this.requestCode);
					return;
				}
				// Any operType other than the two known values, or any parsing exception, shows
				// the sign-code error popup.
				if (!scanSignCodeBean.getOperType().equalsIgnoreCase("SignData")
						&& !scanSignCodeBean.getOperType().equalsIgnoreCase("SignDocu")) {
					showSignCodeError("签名码不正确");
					return;
				}
				signData = scanSignCodeBean.getData();
			} catch (Exception e) {
				showSignCodeError("签名码不正确");
				return;
			}
			String accessToken = CertStore.getSecurePref(this, "KEY_ACCESS_TOKEN" + msspId);
			new SignTask2(false, msspId, this, accessToken, signData, this.requestCode, webView, null, "", "", "", "", signData)
					.execute((Void) null);
			return;
		}
		
		// 303 forwards the scanner's error type as the error code, but only when the launching
		// flow code is not 0.
		if ((requestCode == 301 || requestCode == 304) && resultCode == 303 && this.requestCode != 0) {
			String errType = data.getStringExtra("QR_ERR_TYPEQR_ERR_TYPE");
			new ErrorReporter(this).deliverSignDataResult("", "", signJobId, errType, this.requestCode);
		}
	}
	
	 // Creates an AES key under alias "mytestkey" that needs user authentication, with CBC and
	 // PKCS7 padding; failures are only logged.
	 @SuppressLint("NewApi")
	private void generateFingerKey() {
		Log.d("fingertest-key", "LocalAndroidKeyStore" + "生成加密密钥...");
		try {
			keyStore = KeyStore.getInstance("AndroidKeyStore");
			KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
			keyStore.load(null);
			keyGenerator.init(new KeyGenParameterSpec.Builder("mytestkey",
					KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
					.setUserAuthenticationRequired(true)//需要指纹认证
					.setBlockModes(KeyProperties.BLOCK_MODE_CBC)
					.setEncryptionPaddings(
							KeyProperties.ENCRYPTION_PADDING_PKCS7)
					.build());
			keyGenerator.generateKey();
			Log.d("fingertest-key", "LocalAndroidKeyStore" + "生成加密密钥成功");
		} catch (Exception e) {
			Log.d("fingertest-key", "LocalAndroidKeyStore" + "生成加密密钥失败");
			e.printStackTrace();
		}
	}
	
	// Below API 23 it shows an unsupported popup, and without fingerprint hardware it does
	// nothing. Otherwise it generates the key, builds an encrypt cipher, saves its IV, shows the
	// prompt and starts authentication. Any failure after key generation returns with no popup or
	// result.
	private void startFingerprintAuth(String callbackFunction) {
		 
			if (Build.VERSION.SDK_INT < 23) {
	               PopupUtils.showLoginPopup(this, "提示", "设备不支持指纹",  "确定", new FingerUnsupportedListener(this));
				return;
			}
			fingerprintManager = (FingerprintManager) 
					getSystemService(Context.FINGERPRINT_SERVICE);
			if (fingerprintManager.isHardwareDetected()) {
				
				//生成秘钥
				Log.d("fingertest-key", "LocalAndroidKeyStore" + "生成加密密钥...");
				try {
					// Generated again on every call under the same alias, so the IV saved below
					// always belongs to the key from this call.
					keyStore = KeyStore.getInstance("AndroidKeyStore");
					// Set the alias of the entry in Android KeyStore where the key will appear
					// and the constrains (purposes) in the constructor of the Builder
					KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
					keyStore.load(null);
					keyGenerator.init(new KeyGenParameterSpec.Builder("mytestkey",
							KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
							.setUserAuthenticationRequired(true)//需要指纹认证
							.setBlockModes(KeyProperties.BLOCK_MODE_CBC)
							.setEncryptionPaddings(
									KeyProperties.ENCRYPTION_PADDING_PKCS7)
							.build());
					keyGenerator.generateKey();
					Log.d("fingertest-key", "LocalAndroidKeyStore" + "生成加密密钥成功");
				} catch (Exception e) {
					Log.d("fingertest-key", "LocalAndroidKeyStore" + "生成加密密钥失败");
					e.printStackTrace();
				}

				//生成加密需要的Cipher对象
				SecretKey key;
				FingerprintManager.CryptoObject cryptoObject;
				try {
					keyStore = KeyStore.getInstance("AndroidKeyStore");
					keyStore.load(null);
					key = (SecretKey) keyStore.getKey(
							"mytestkey", null);
					Cipher defaultCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
					// Encrypt mode lets the provider pick the IV. It is saved base64-encoded under
					// KEY_FINGER_IV + msspId because the 1051 offline flow needs it to rebuild the
					// decrypt cipher.
					defaultCipher.init(Cipher.ENCRYPT_MODE, key);
					fingerprintIv = defaultCipher.getIV();
					//保存IV
					CertStore.putSecurePref(this, "KEY_FINGER_IV" + msspId, StringUtils.base64Encode(fingerprintIv));
					//设置指纹密钥和加密
					cryptoObject = new FingerprintManager.CryptoObject(defaultCipher);
				}catch (Exception e){
					return;
				}
				if (key == null) {
					return;
				}

				DetailPopup.Builder popupBuilder = new DetailPopup.Builder(MSSPMainActivity.this);
				DetailPopup detailPopup = popupBuilder.build();
				PopupUtils.showFingerprintPrompt(this, popupBuilder);
				FingerprintHandler handler = new FingerprintHandler(MSSPMainActivity.this, detailPopup, popupBuilder);
				// The handler serves as both the callback's handler and the popup controller, and
				// callbackFunction tells the callback which flow it is finishing.
				fingerprintManager.authenticate(cryptoObject, null, 0, new FingerAuthCallback(this, handler, callbackFunction), handler);
			}
		}
	 
	 private FingerprintManager fingerprintManager;
	 private KeyStore keyStore;
	 // The one-byte initial array is replaced by the cipher's IV once startFingerprintAuth
	 // succeeds.
	 private byte[] fingerprintIv = new byte[1];
	
	// Plain job signing: it passes signJobId with no group data and an empty final argument.
	public final void startSignWithAccessToken() {
		String accessToken = CertStore.getSecurePref(MSSPMainActivity.this, "KEY_ACCESS_TOKEN"+msspId);
		
		new SignTask2(false, msspId, MSSPMainActivity.this, accessToken, signJobId, requestCode, webView, null, "", "", "", "", "").execute((Void)null);
		
	}
	// Instance form of finishFingerCancel: it turns the fingerprint flag off, clears the stored
	// encrypted result, and returns "0000" with requestCode as the activity result code.
	private void cancelFingerprint() {
		CertStore.putSecurePref(this, "bcheck_finger" + msspId, "0");
		CertStore.putSecurePref(this, "KEY_FINGER_ENC_RESULT" + msspId, "");
		Intent intent = new Intent();
		intent.putExtra("requestCode", requestCode);
		intent.putExtra("resultCode", "0000");
		intent.putExtra("errMsg", "指纹取消成功");
		setResult(requestCode, intent);
		finish();
	}
}
