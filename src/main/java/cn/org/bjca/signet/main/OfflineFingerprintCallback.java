package cn.org.bjca.signet.main;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.keyboard.KeyBoardUtils;
import cn.org.bjca.signet.task.OfflineSignTask;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

/**
 * Fingerprint callback for offline signing. After a match it decrypts the stored PIN and runs
 * OfflineSignTask. Toasts, prefs and the task all use the activity passed in.
 */
final class OfflineFingerprintCallback extends FingerprintManager.AuthenticationCallback {	
	
	
	private final Handler handler;
	private final String certName;
	private final String signData;
	private final String userKey;
	private final Activity activity;
	private final String signType;
	/**
	 * This field holds the appEmail argument that startOfflineSign passes in.
	 */
	private final String signDataExtra;
	private final String signId;
	private final Cipher cipher;
	private ErrorReporter owner;
	
	OfflineFingerprintCallback(ErrorReporter owner,Handler handler, 
			final Activity activity, final Cipher cipher,final String userKey,final String certName,
			final String signData,final String signId,final String signType,final String signDataExtra) {
		
		this.handler = handler;
		this.activity = activity;
		this.cipher = cipher;
		this.userKey = userKey;
		this.certName = certName;
		this.signData = signData;
		this.signId = signId;
		this.signType = signType;
		this.signDataExtra = signDataExtra;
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
		Toast.makeText(activity, helpString, Toast.LENGTH_SHORT).show();
	}

	// authentication was successful
	@Override
	public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {

		
		

		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);

		byte[] bytes = null;
		
		try {
			// The ciphertext is the Base64 pref KEY_FINGER_ENC_RESULT+userKey. The plaintext bytes
			// become the PIN through the platform default charset.
			bytes = cipher.doFinal(StringUtils.base64Decode(CertStore
					.getSecurePref(activity,
							"KEY_FINGER_ENC_RESULT" + userKey)));
		} catch (IllegalBlockSizeException e1) {
			e1.printStackTrace();
		} catch (BadPaddingException e2) {
			e2.printStackTrace();
		}

		
		if (bytes == null) {
			// Without a usable stored PIN the PIN keyboard is shown instead.
			KeyBoardUtils.showOfflineSignNumKeyBoard(activity, userKey, certName, signData, signId, signType, signDataExtra);
			return;
		}
		String pinCode = new String(bytes);

		// The arguments follow the task's parameter order, with signDataExtra (the appEmail)
		// placed just before pinCode.
		OfflineSignTask mTask = new OfflineSignTask(activity,userKey,certName,signData,signId,signType,signDataExtra,pinCode);
		mTask.execute((Void) null);
     		
		
	}
}
