/*
 * Runs signing flows that unlock a user's stored PIN by fingerprint or ask for it on a numeric
 * keyboard, and hands signing results back to the calling activity. Each start method checks a
 * per-user flag pref. When the flag is "1" and fingerprint hardware is present, the method opens
 * an AES/CBC/PKCS7 decrypt cipher from the Android keystore with a per-user IV, shows a prompt,
 * and passes a callback and a handler to FingerprintManager. The callback later decrypts the PIN
 * and starts a task. A disabled flag or a failed setup opens the keyboard instead. The deliver
 * methods put their results in an Intent, set it as the result of the MSSPMainActivity held in
 * context, and finish that activity.
 */
package cn.org.bjca.signet.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Handler;
import android.security.keystore.KeyProperties;
import android.webkit.WebView;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.helper.bean.SignDataInfos;
import cn.org.bjca.signet.helper.protocol.AddSignDataJobResponse;
import cn.org.bjca.signet.helper.protocol.UserGetSignDataResponse;
import cn.org.bjca.signet.helper.protocol.UserSignInitResponse;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.keyboard.KeyBoardUtils;
import cn.org.bjca.signet.widget.DetailPopup;

import java.io.Serializable;
import java.security.KeyStore;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class ErrorReporter {

	/**
	 * The activity the reporter works in. The sign-data and document flows cast it to Activity,
	 * and the deliver methods cast it to MSSPMainActivity, so it must be that activity. The
	 * no-argument constructor leaves it null, which only startOfflineSign tolerates because it
	 * works from its own activity argument.
	 */
	Context context;
	public ErrorReporter() {

	}
	
	
	public ErrorReporter(Context context) {
		this.context = context;
	}

   
	private static int IMAGE_QUALITY = 70;
	
	private static int IMAGE_WIDTH = 640;
	
	private static int IMAGE_HEIGHT = 480;
	
	private static String BROADCAST_ACTION = "action.broadcast.live";
	
	private static int REQUEST_CODE_SIGN_DATA = 200001;
	
	private static int REQUEST_CODE_SIGN_DOCUMENT = 200002;
	
	private static int REQUEST_CODE_SIGN_LOGIN = 200003;

	private static int REQUEST_CODE_SIGN_CERT = 200004;
	
	private static int REQUEST_CODE_SIGN_OFFLINE = 200005;

	private static int REQUEST_CODE_SIGN_SETUP = 200006;
	
	
	
	/**
	 * Starts the sign-data flow for one user. The type decides what the PIN path gets. Types 1009,
	 * 1002, 1001, 1035, 1004 and 1008 finish with signData and uSignInitResponse. Types 1036 and
	 * 1050 finish with signData and addSignDataJobResp. Any other type signs signDataResp in mode
	 * "userSignData" with empty data.
	 */
	@SuppressLint("NewApi")
	public final void startSignDataFlow(final String userKey,UserGetSignDataResponse signDataResp,
			final WebView webView,String subject_dn,final int type,final String signData,
			final UserSignInitResponse uSignInitResponse,final AddSignDataJobResponse addSignDataJobResp){

		// Returning here avoids opening a popup or keyboard on a window that is closing. The cast
		// throws if context is not an Activity.
		if(((Activity)context).isFinishing()){
			 
			return ;
		}
	
		// Fingerprint is used only when the per-user flag pref equals "1", ignoring case. Any
		// other value goes straight to the PIN keyboard in the else branch.
		if(CertStore.getSecurePref(context,"bcheck_finger"+userKey).equalsIgnoreCase("1")){
	
	    	FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
	    	
	        if (fingerprintManager.isHardwareDetected()) {
	            // Device has fingerprint hardware
	        	Cipher cipher;
	        	FingerprintManager.CryptoObject cryptoObject;
	    		try {
	    			
	                // The key alias is the same for every user while the IV pref is per user. The
	                // IV stored for userKey must therefore be the one the stored PIN was encrypted
	                // with, or the later decrypt fails.
	                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
	                keyStore.load(null);
	                SecretKey key = (SecretKey) keyStore.getKey("mytestkey", null);
	                cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);	                
	                // The cipher is only initialised here; doFinal runs in the callback after
	                // authentication. An IV of the wrong length or a failing keystore call throws
	                // and lands in the catch below.
	                cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(StringUtils.base64Decode(CertStore.getSecurePref(context,"KEY_FINGER_IV"+userKey))));
	    			cryptoObject = new FingerprintManager.CryptoObject(cipher);
	    			
	    			if (key == null) {
	                    return;
	                }
	    		}catch (Exception e) {
	    			// Without a usable key or IV the PIN keyboard is shown instead.
	    			if(1009 == type || 1002 == type || 1001 == type || 1035 == type || 1004 == type || 1008 == type){
	    				// The catch repeats the three-way type choice of the else branch. A change
	    				// to the type groups has to be made here, in the else branch and in
	    				// SignDataFingerprintCallback.
	    				KeyBoardUtils.showNumKeyBoard(null, userKey, webView, (Activity) context,
	    						null, subject_dn, type, "userSignDataFinish",signData, uSignInitResponse, null);
	    			}else if(1036 == type || 1050 == type){
	    				KeyBoardUtils.showNumKeyBoard(null, userKey, webView, (Activity) context,
	    						null, subject_dn, type, "userSignDataFinish",signData, null, addSignDataJobResp);
	    			}else{
	    				KeyBoardUtils.showNumKeyBoard(null, userKey, webView, (Activity) context,
	    						signDataResp, subject_dn, type, "userSignData","", null, null);
	    			}
	    			return;
	    		}
	               
	    		// The same builder and dialog go to the handler, which dismisses the dialog on
	    		// success or shows the failure prompt through the builder.
	    		final DetailPopup.Builder signDataDialogHelper = new DetailPopup.Builder(context);
		    	final DetailPopup signDataProgress = signDataDialogHelper.build();
		    	PopupUtils.showFingerprintPrompt(context, signDataDialogHelper);
	    			
	            // The handler binds to the calling thread's looper, so this method must run on a
	            // looper thread such as the UI thread.
	            final Handler dismissFingerHandler = new SignDialogHandler(this,signDataDialogHelper,signDataProgress);		
	    			
	            // Passing the handler makes FingerprintManager deliver the callback methods on its
	            // thread. The callback gets the same cipher that is wrapped in cryptoObject and
	            // decrypts the stored PIN with it.
	            fingerprintManager.authenticate(cryptoObject, null, 0, new SignDataFingerprintCallback(this, dismissFingerHandler,
	            		cipher,userKey,type,subject_dn, uSignInitResponse, webView, signData, addSignDataJobResp, signDataResp),dismissFingerHandler);
	        }		
			
		}else{
			if(1009 == type || 1002 == type || 1001 == type || 1035 == type || 1004 == type || 1008 == type){
				
				KeyBoardUtils.showNumKeyBoard(null, userKey,
						webView, (Activity) context,
						null, subject_dn, 
						type, "userSignDataFinish",signData, uSignInitResponse, null);
			}else if(1036 == type || 1050 == type){
				
				KeyBoardUtils.showNumKeyBoard(null, userKey,
						webView, (Activity) context,
						null, subject_dn, 
						type, "userSignDataFinish",signData, null, addSignDataJobResp);
			}else{
				
				KeyBoardUtils.showNumKeyBoard(null, userKey,
						webView, (Activity) context,
						signDataResp, subject_dn, 
						type, "userSignData","", null, null);
			}
	
		}		
		
	}
	
	
	/**
	 * Starts document signing. The fingerprint check and setup match startSignDataFlow, but
	 * success goes to WebFingerprintCallback with subject_dn and signData. Every PIN fallback
	 * opens the keyboard in mode "userSignDocu" with a fixed type of 1009, whatever type was
	 * passed. The stored access token sits where the sign-data flow passes subject_dn, and
	 * subject_dn sits where it passes signData.
	 */
	@SuppressLint("NewApi")
	public final void startSignDocumentFlow(final String userKey,String subject_dn,
			final WebView webView,final String signData,final int type){

		if(((Activity)context).isFinishing()){
			 
			return ;
		}
		if(CertStore.getSecurePref(context,"bcheck_finger"+userKey).equalsIgnoreCase("1")){
	    	FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
	    	
	        if (fingerprintManager.isHardwareDetected()) {
	            // Device has fingerprint hardware
	        	Cipher cipher;
	        	FingerprintManager.CryptoObject cryptoObject;
	    		try {
	    			
	                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
	                keyStore.load(null);
	                SecretKey key = (SecretKey) keyStore.getKey("mytestkey", null);
	                cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);	                
	                cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(StringUtils.base64Decode(CertStore.getSecurePref(context,"KEY_FINGER_IV"+userKey))));
	    			cryptoObject = new FingerprintManager.CryptoObject(cipher);
	    			
	    			if (key == null) {
	                    return;
	                }
	    		}catch (Exception e) {
	    			// Without a usable key or IV the PIN keyboard is shown instead.
	    			KeyBoardUtils.showNumKeyBoard(null, userKey,
	    					webView, (Activity) context,
	    					null, CertStore.getSecurePref(context,
	    							"KEY_ACCESS_TOKEN"+userKey), 
	    					1009, "userSignDocu", subject_dn, null, null);
	    			return;
	    		}
	               
	    		final DetailPopup.Builder signDataDialogHelper = new DetailPopup.Builder(context);
		    	final DetailPopup signDataProgress = signDataDialogHelper.build();
		    	PopupUtils.showFingerprintPrompt(context, signDataDialogHelper);
	    			
			    	
		    	// FingerprintDismissHandler does the same dismiss-or-failure work for this flow as
		    	// SignDialogHandler does for sign data.
		    	final Handler dismissFingerHandler = new FingerprintDismissHandler(this, signDataDialogHelper,signDataProgress);
			    	
			    	
	            fingerprintManager.authenticate(cryptoObject, null, 0, new WebFingerprintCallback( this, dismissFingerHandler,
	            		cipher,userKey,subject_dn,webView,signData,type),dismissFingerHandler);
	        }		
			
		}else{
			KeyBoardUtils.showNumKeyBoard(null, userKey,
					webView, (Activity) context,
					null, CertStore.getSecurePref(context,
							"KEY_ACCESS_TOKEN"+userKey), 
					1009, "userSignDocu", subject_dn, null, null);
		}
		
	}
	
	
	/**
	 * Starts offline signing. Unlike the other flows it uses the activity argument, not the
	 * context field, for the finishing check, the prefs, the popup and the handler. Its fallback
	 * is the offline PIN keyboard, which receives every policy argument unchanged.
	 */
	@SuppressLint("NewApi")
	public final void startOfflineSign(final Activity activity,
			final String userId, final String algoPolicy,
			final String hashPolicy, final String signUsage, 
			final String dataType,final String signText) {
		if (activity.isFinishing()) {
			return;
		}

		if (CertStore.getSecurePref(activity, "bcheck_finger" + userId)
				.equalsIgnoreCase("1")) {

			FingerprintManager fingerprintManager = (FingerprintManager) activity
					.getSystemService(Activity.FINGERPRINT_SERVICE);

			if (fingerprintManager.isHardwareDetected()) {
				// Device has fingerprint hardware
				SecretKey key;
				Cipher cipher;
				FingerprintManager.CryptoObject cryptoObject;
				try {

					KeyStore keyStore = KeyStore
							.getInstance("AndroidKeyStore");
					keyStore.load(null);
					key = (SecretKey) keyStore.getKey(
							"mytestkey", null);
					cipher = Cipher
							.getInstance(KeyProperties.KEY_ALGORITHM_AES
									+ "/"
									+ KeyProperties.BLOCK_MODE_CBC
									+ "/"
									+ KeyProperties.ENCRYPTION_PADDING_PKCS7);
					cipher.init(
							Cipher.DECRYPT_MODE,
							key,
							new IvParameterSpec(
									StringUtils
											.base64Decode(CertStore
													.getSecurePref(
															activity,
															"KEY_FINGER_IV"
																	+ userId))));
					cryptoObject = new FingerprintManager.CryptoObject(
							cipher);
				} catch (Exception e) {
					// Without a usable key or IV the PIN keyboard is shown instead.
					KeyBoardUtils.showOfflineSignNumKeyBoard(activity, userId, algoPolicy, hashPolicy, signUsage, dataType, signText);
					return;
				}

				if (key == null) {
					return;
				}

				final DetailPopup.Builder offlineDialogHelper = new DetailPopup.Builder(
						activity);
				final DetailPopup offlineProgress = offlineDialogHelper
						.build();
				PopupUtils.showFingerprintPrompt(activity,
						offlineDialogHelper);

				final Handler dismissFingerHandler = new OfflineFingerprintHandler(
						this, activity, offlineDialogHelper, offlineProgress);

				// The callback receives every signing argument, so it can run OfflineSignTask with
				// the decrypted PIN or fall back to the same offline keyboard.
				fingerprintManager.authenticate(cryptoObject, null, 0,
						new OfflineFingerprintCallback(this,
								dismissFingerHandler, activity, cipher,
								userId, algoPolicy, hashPolicy, signUsage,
								dataType, signText), 
						dismissFingerHandler);
			}

		} else {
			KeyBoardUtils.showOfflineSignNumKeyBoard(activity, userId, algoPolicy, hashPolicy, signUsage, dataType, signText);
		}

	}
	
	/**
	 * Picks the stored certificate by algorithm and by purpose. The algorithm comes from algoPolicy
	 * containing "rsa" or "sm2" after lowercasing. A signType of "AUTH" selects the login cert and
	 * anything else selects the sign cert. Then the method returns success "0000". "rsa" is tested
	 * first, so a name containing both picks RSA. A name matching neither returns an empty cert.
	 */
	public final void deliverCertResult(String userId,final int requestCode,final String algoPolicy,final String signData,final String signType,final String signId){
		String cert = "";
		
		if(algoPolicy.toLowerCase(Locale.getDefault()).contains("rsa")){
			
			if(signType.equalsIgnoreCase("AUTH")){
				
				cert = CertStore.getSecurePref(context, "RSA_LOGIN_CERT"+userId);
			}else{
				
				cert = CertStore.getSecurePref(context, "RSA_SIGN_CERT"+userId);
			}
			
		}else if(algoPolicy.toLowerCase(Locale.getDefault()).contains("sm2")){
			
			if(signType.equalsIgnoreCase("AUTH")){
				
				cert = CertStore.getSecurePref(context, "SM2_LOGIN_CERT"+userId);				
			}else{
				
				cert = CertStore.getSecurePref(context, "SM2_SIGN_CERT"+userId);
			}
			
		}
				
		// The signed data passes through unchanged. That call sets the activity result and
		// finishes the activity, so nothing after it should expect the screen.
		deliverSignDataResult(signData, cert, signId, "0000",requestCode);
	}
	/**
	 * Picks the certificate the same way as deliverCertResult and returns the whole signDatas list
	 * with it. The resultCode extra is always "0000". The list must be a Serializable
	 * implementation such as ArrayList, or the cast throws ClassCastException. requestCode becomes
	 * the activity's result code.
	 */
	public final void deliverSignDatasResult(String userId,final int requestCode,final String algoPolicy,final List<SignDataInfos> signDatas,final String signType,final String signId){
		String cert = "";
		
		if(algoPolicy.toLowerCase(Locale.getDefault()).contains("rsa")){
			
			if(signType.equalsIgnoreCase("AUTH")){
				
				cert = CertStore.getSecurePref(context, "RSA_LOGIN_CERT"+userId);
			}else{
				
				cert = CertStore.getSecurePref(context, "RSA_SIGN_CERT"+userId);
			}
			
		}else if(algoPolicy.toLowerCase(Locale.getDefault()).contains("sm2")){
			
			if(signType.equalsIgnoreCase("AUTH")){
				
				cert = CertStore.getSecurePref(context, "SM2_LOGIN_CERT"+userId);				
			}else{
				
				cert = CertStore.getSecurePref(context, "SM2_SIGN_CERT"+userId);
			}
			
		}
				
		
		Intent intent = new Intent();
		intent.putExtra("requestCode",requestCode);
		intent.putExtra("signDatas", (Serializable)signDatas);
		intent.putExtra("cert", cert);
		intent.putExtra("resultCode", "0000");
		intent.putExtra("signId", signId);
		
		if("0000".equalsIgnoreCase("E0003")){
			
			intent.putExtra("errMsg","您尚未注册");
		}
		if("0000".equalsIgnoreCase("E0001")){
			
			intent.putExtra("errMsg","签名错误");
		}
		if("0000".equalsIgnoreCase("E0007")){
			
			intent.putExtra("errMsg","二维码格式错误");
		}
		if("0000".equalsIgnoreCase("E0008")){
			
			intent.putExtra("errMsg","二维码权限错误");
		}
		if("0000".equalsIgnoreCase("E0006")){
			
			intent.putExtra("errMsg","用户取消操作");
		}
		
		((MSSPMainActivity)context).setResult(requestCode, intent);
		((MSSPMainActivity)context).finish();
	}
	
	/**
	 * Returns a list of signed items with subject_dn stored under the "cert" key. Codes E0003,
	 * E0001, E0007, E0008 and E0006 get an errMsg, matched ignoring case. Any other code leaves
	 * errMsg out, success included.
	 */
	private void deliverSignResult(List<SignDataInfos> signDatas,final String subject_dn,
			final String signId,String resultCode,int REQUEST_CODE) {
		Intent intent = new Intent();
		intent.putExtra("requestCode",REQUEST_CODE);
		intent.putExtra("signDatas", (Serializable)signDatas);
		intent.putExtra("cert", subject_dn);
		intent.putExtra("resultCode", resultCode);
		intent.putExtra("signId", signId);
		
		if(resultCode.equalsIgnoreCase("E0003")){
			
			intent.putExtra("errMsg","您尚未注册");
		}
		if(resultCode.equalsIgnoreCase("E0001")){
			
			intent.putExtra("errMsg","签名错误");
		}
		if(resultCode.equalsIgnoreCase("E0007")){
			
			intent.putExtra("errMsg","二维码格式错误");
		}
		if(resultCode.equalsIgnoreCase("E0008")){
			
			intent.putExtra("errMsg","二维码权限错误");
		}
		if(resultCode.equalsIgnoreCase("E0006")){
			
			intent.putExtra("errMsg","用户取消操作");
		}
	
		
		((MSSPMainActivity)context).setResult(REQUEST_CODE, intent);
		((MSSPMainActivity)context).finish();
	}
	/**
	 * Returns one signed string and its cert, then finishes the activity. requestCode is both an
	 * extra and the activity result code, so the caller's onActivityResult receives it as
	 * resultCode. Seven codes get an errMsg: E0003, E0004, E0001, E0007, E0008, E0006 and E0012.
	 * For example, "e0004" also matches because the test ignores case, while "0000" gets none.
	 */
	public final void deliverSignDataResult(String signData,final String cert,
			final String signId,String resultCode,int requestCode) {
		Intent intent = new Intent();
		intent.putExtra("requestCode",requestCode);
		intent.putExtra("signData", signData);
		intent.putExtra("cert", cert);
		intent.putExtra("resultCode", resultCode);
		intent.putExtra("signId", signId);
		
		if(resultCode.equalsIgnoreCase("E0003")){
			
			intent.putExtra("errMsg","您尚未注册");
		}
		if(resultCode.equalsIgnoreCase("E0004")){
			
			intent.putExtra("errMsg","证书生成失败");
		}
		
		if(resultCode.equalsIgnoreCase("E0001")){
			
			intent.putExtra("errMsg","签名错误");
		}
		if(resultCode.equalsIgnoreCase("E0007")){
			
			intent.putExtra("errMsg","二维码格式错误");
		}
		if(resultCode.equalsIgnoreCase("E0008")){
			
			intent.putExtra("errMsg","二维码权限错误");
		}
		if(resultCode.equalsIgnoreCase("E0006")){
			
			intent.putExtra("errMsg","用户取消操作");
		}
		if(resultCode.equalsIgnoreCase("E0012")){
			
			intent.putExtra("errMsg","离线证书申请失败");
		}
		
		
		((MSSPMainActivity)context).setResult(requestCode, intent);
		((MSSPMainActivity)context).finish();
	}
	
	/**
	 * Reports a bare result code with no data. Only "0000" and "E0005" get an errMsg, so a caller
	 * should read resultCode first and treat errMsg as optional.
	 */
	public final void deliverResultCode(String resultCode,int requestCode) {
		Intent intent = new Intent();
		intent.putExtra("requestCode",requestCode);
		intent.putExtra("resultCode", resultCode);
		
		if(resultCode.equalsIgnoreCase("0000")){
			
			intent.putExtra("errMsg","操作成功");
		}
		
		if(resultCode.equalsIgnoreCase("E0005")){
			
			intent.putExtra("errMsg","签名设置失败");
		}
		
		((MSSPMainActivity)context).setResult(requestCode, intent);
		((MSSPMainActivity)context).finish();
	}
}
