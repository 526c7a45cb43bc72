/*
 * Receives the fingerprint outcome for startSignDocumentFlow. Error and failure send -1 and 0 to
 * the handler, which shows the verify-failed prompt. Success sends 1 to close the dialog, decrypts
 * the stored PIN with the cipher the flow prepared, and runs TokenSignTask. If decryption yields
 * nothing, it opens the document PIN keyboard instead.
 */
package cn.org.bjca.signet.main;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.Toast;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.keyboard.KeyBoardUtils;
import cn.org.bjca.signet.task.TokenSignTask;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

final class WebFingerprintCallback extends FingerprintManager.AuthenticationCallback {	
	
	private final Handler handler;
	private final String signData;
	private final WebView webView;
	private final String userKey;
	/**
	 * Holds the subject_dn from startSignDocumentFlow. It is the cert argument of TokenSignTask
	 * and the data argument of the fallback keyboard.
	 */
	private final String certName;
	/**
	 * Only TokenSignTask uses it; the fallback keyboard always passes 1009.
	 */
	private final int requestCode;
	private final Cipher cipher;
	private ErrorReporter owner;
	
	WebFingerprintCallback(ErrorReporter owner,Handler handler, 
			Cipher cipher,final String userKey,final String certName,
			WebView webView,String signData,final int requestCode) {
		this.owner = owner;
		this.handler = handler;
		this.cipher = cipher;
		this.userKey = userKey;
		this.certName = certName;
		this.webView = webView;
		this.signData = signData;
		this.requestCode = requestCode;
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
		

		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);

		byte[] bytes = null;
		
		try {
			// A block-size or padding error leaves bytes null and leads to the keyboard below.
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
			KeyBoardUtils.showNumKeyBoard(null, userKey, webView, (Activity) owner.context,
					null, CertStore.getSecurePref(owner.context, "KEY_ACCESS_TOKEN" + userKey),
					1009, "userSignDocu", certName, null, null);
			return;
		}
		// Decoded with the platform default charset.
		String pinCode = new String(bytes);

		
		new TokenSignTask(userKey,
				owner.context,certName, pinCode, webView,
				signData, requestCode).execute((Void) null);				
		
	}
}
