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
	private final String algoPolicy;
	private final String hashPolicy;
	private final String userId;
	private final Activity activity;
	private final String dataType;
	/**
	 * This field holds the signText argument that startOfflineSign passes in.
	 */
	private final String signText;
	private final String signUsage;
	private final Cipher cipher;
	private ErrorReporter owner;
	
	OfflineFingerprintCallback(ErrorReporter owner,Handler handler, 
			final Activity activity, final Cipher cipher,final String userId,final String algoPolicy,
			final String hashPolicy,final String signUsage,final String dataType,final String signText) {
		
		this.handler = handler;
		this.activity = activity;
		this.cipher = cipher;
		this.userId = userId;
		this.algoPolicy = algoPolicy;
		this.hashPolicy = hashPolicy;
		this.signUsage = signUsage;
		this.dataType = dataType;
		this.signText = signText;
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
			// The ciphertext is the Base64 pref KEY_FINGER_ENC_RESULT+userId. The plaintext bytes
			// become the PIN through the platform default charset.
			bytes = cipher.doFinal(StringUtils.base64Decode(CertStore
					.getSecurePref(activity,
							"KEY_FINGER_ENC_RESULT" + userId)));
		} catch (IllegalBlockSizeException e1) {
			e1.printStackTrace();
		} catch (BadPaddingException e2) {
			e2.printStackTrace();
		}

		
		if (bytes == null) {
			// Without a usable stored PIN the PIN keyboard is shown instead.
			KeyBoardUtils.showOfflineSignNumKeyBoard(activity, userId, algoPolicy, hashPolicy, signUsage, dataType, signText);
			return;
		}
		String pinCode = new String(bytes);

		// The arguments follow the task's parameter order, with signText
		// placed just before pinCode.
		new OfflineSignTask(activity,userId,algoPolicy,hashPolicy,signUsage,dataType,signText,pinCode).execute((Void) null);
     		
		
	}
}
