/*
 * Receives the fingerprint outcome for startSignDataFlow. Error and failure send -1 and 0 to the
 * handler, which shows the verify-failed prompt. Success sends 1 to close the dialog, then
 * decrypts the stored PIN with the cipher the flow prepared and starts a signing task chosen by
 * requestCode. When decryption yields nothing, it opens the PIN keyboard with the same type
 * grouping the flow uses.
 */
package cn.org.bjca.signet.main;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.Toast;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.helper.protocol.AddSignDataJobResponse;
import cn.org.bjca.signet.helper.protocol.UserGetSignDataResponse;
import cn.org.bjca.signet.helper.protocol.UserSignInitResponse;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.keyboard.KeyBoardUtils;
import cn.org.bjca.signet.task.SignDataTask;
import cn.org.bjca.signet.task.SignTask;
import cn.org.bjca.signet.task.UserSignTask;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

final class SignDataFingerprintCallback extends FingerprintManager.AuthenticationCallback {	
	
	private final Handler handler;
	private final UserGetSignDataResponse signDataResponse;
	private final String signData;
	private final WebView webView;
	private final UserSignInitResponse signInitResponse;
	private final String userKey;
	private final String certSubjectDn;
	/**
	 * Carries the type argument of startSignDataFlow. It selects both the fallback keyboard mode
	 * and the signing task.
	 */
	private final int requestCode;
	private final Cipher cipher;
	private final AddSignDataJobResponse addSignDataJob;
	/**
	 * Supplies the context for toasts, the keyboard and the tasks. It is cast to Activity, so the
	 * reporter must have been built with one.
	 */
	private ErrorReporter owner;
	
	SignDataFingerprintCallback(ErrorReporter owner,Handler handler, 
			Cipher cipher,final String userKey,final int requestCode,final String certSubjectDn,
			final UserSignInitResponse uSignInitResponse,final WebView webView,
			final String signData,final AddSignDataJobResponse addSignDataJob,
			final UserGetSignDataResponse uGetSignDataResponse) {
		this.owner = owner;
		this.handler = handler;
		this.cipher = cipher;
		this.userKey = userKey;
		this.requestCode = requestCode;
		this.certSubjectDn = certSubjectDn;
		this.signInitResponse = uSignInitResponse;
		this.webView = webView;
		this.signData = signData;
		this.addSignDataJob = addSignDataJob;
		this.signDataResponse = uGetSignDataResponse;
	}

	@Override
	public void onAuthenticationError(int errMsgId, CharSequence errString) {
		try {
			// send failed message to UI
			Message msg = new Message();
			msg.what = -1;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAuthenticationFailed() {
		try {
			// send failed message to UI
			Message msg = new Message();
			msg.what = 0;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
		Toast.makeText(owner.context, helpString, Toast.LENGTH_SHORT).show();
	}

	// authentication was successful
	@Override
	public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {

		
		

		// The dismiss message is sent before decrypting, so the fingerprint dialog closes even
		// when decryption fails and the keyboard appears instead.
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);

		byte[] bytes = null;
		
		try {
			// Only block-size and padding errors are caught, and each leaves bytes null. The IV,
			// key and ciphertext prefs must all come from the same encryption for this to yield
			// the PIN.
			bytes = cipher.doFinal(StringUtils.base64Decode(CertStore
					.getSecurePref(owner.context,
							"KEY_FINGER_ENC_RESULT" + userKey)));
		} catch (IllegalBlockSizeException e1) {
			e1.printStackTrace();
		} catch (BadPaddingException e2) {
			e2.printStackTrace();
		}

		
		if (bytes == null) {
			// Without a usable stored PIN the PIN keyboard is shown instead.
			if(1009 == requestCode || 1002 == requestCode || 1001 == requestCode
					|| 1035 == requestCode || 1004 == requestCode || 1008 == requestCode){
				KeyBoardUtils.showNumKeyBoard(null, userKey, webView, (Activity) owner.context,
						null, certSubjectDn, requestCode, "userSignDataFinish", signData, signInitResponse, null);
			}else if(1036 == requestCode || 1050 == requestCode){
				KeyBoardUtils.showNumKeyBoard(null, userKey, webView, (Activity) owner.context,
						null, certSubjectDn, requestCode, "userSignDataFinish", signData, null, addSignDataJob);
			}else{
				KeyBoardUtils.showNumKeyBoard(null, userKey, webView, (Activity) owner.context,
						signDataResponse, certSubjectDn, requestCode, "userSignData", "", null, null);
			}
			return;
		}
		// The bytes become the PIN through the platform default charset.
		String pinCode = new String(bytes);

		// For example, requestCode 1002 runs UserSignTask with signInitResponse, and 1036 runs
		// SignTask with addSignDataJob. 1050, or any code outside the first group, runs
		// SignDataTask with signDataResponse.
		if(1009 == requestCode || 1002 == requestCode || 1001 == requestCode
				|| 1035 == requestCode || 1004 == requestCode || 1008 == requestCode){
			
			new UserSignTask((Activity)owner.context,pinCode,
					userKey,certSubjectDn, signInitResponse,webView,requestCode,signData).execute((Void) null);		
			
		}else if(1036 == requestCode){
			
			
			new SignTask((Activity)owner.context,pinCode,
					userKey, 
					certSubjectDn, addSignDataJob, webView,requestCode,signData).execute((Void) null);
		}else{
			
			new SignDataTask(userKey,
					webView,(Activity)owner.context, signDataResponse,
					certSubjectDn, requestCode, pinCode).execute((Void) null);
		}
		
	}
}
