/*
 * Runs the action named by the method string once a full six-digit PIN has been entered, after
 * first closing the keyboard popup. Each method starts a different AsyncTask with the PIN text.
 * userSignData starts UserSignDataTask, userSignDocu starts PinSignTask, and userSignDataFinish
 * picks UserSignDataTask2 or SignDataTask by request code. checkPin stores a fingerprint-encrypted
 * PIN and then starts PinVerifyTask. The checks are separate ifs that ignore case, so a method
 * that matches none of them only closes the popup.
 */
package cn.org.bjca.signet.keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import javax.crypto.Cipher;

import cn.org.bjca.mssp.clientalg.util.SymKeyUtil;
import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.task.PinVerifyTask;
import cn.org.bjca.signet.helper.protocol.AddSignDataJobResponse;
import cn.org.bjca.signet.helper.protocol.UserGetSignDataResponse;
import cn.org.bjca.signet.helper.protocol.UserSignInitResponse;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;

final class SignActionRunnable implements  Runnable
{
	private final String method;
	private PinDigitClickListener2 pinDigitListener;
	private final UserGetSignDataResponse signDataResponse;
	private final String signDataId;
	private final int requestCode;
	private final StringBuffer pinBuffer;
	private final String signJobId;
	private final UserSignInitResponse signInitResponse;
	private final AddSignDataJobResponse addJobResponse;
	private final FingerprintManager.AuthenticationResult fingerprintResult;
	private final String userId;
	private final View view;
	private final Activity activity;
	private final PopupWindow popupWindow;

	SignActionRunnable(PinDigitClickListener2 listener, PopupWindow popupWindow, String method, String userId ,View view,Activity activity,
					   UserGetSignDataResponse signDataResponse,String signDataId, int requestCode, StringBuffer pinBuffer,String signJobId,UserSignInitResponse signInitResponse,
					   AddSignDataJobResponse addJobResponse,FingerprintManager.AuthenticationResult fingerprintResult)
	{
		this.popupWindow = popupWindow;
		this.method = method;
		this.userId = userId;
		this.view = view;
		this.activity = activity;
		this.signDataResponse = signDataResponse;
		this.signDataId = signDataId;
		this.requestCode = requestCode;
		this.pinBuffer = pinBuffer;
		this.signJobId = signJobId;
		this.signInitResponse = signInitResponse;
		this.addJobResponse = addJobResponse;
		this.fingerprintResult = fingerprintResult;

	}

	@SuppressLint("NewApi")
	public final void run()
	{
		// The popup is closed first, so the keyboard is gone whichever branch runs, including one
		// that then fails.
		this.popupWindow.dismiss();


		if (this.method.equalsIgnoreCase("userSignData")) {
			// Every branch casts view to WebView, so it has to be a WebView here.
			new UserSignDataTask(userId, (WebView)view, activity, signDataResponse, signDataId, requestCode, pinBuffer.toString()).execute(new Void[]{ null });
		}
		if (this.method.equalsIgnoreCase("userSignDocu")) {
			new PinSignTask(userId, this.activity, signJobId, pinBuffer.toString(), (WebView)view, this.method).execute(new Void[] { null });
		}
		if (this.method.equalsIgnoreCase("userSignDataFinish")) {

			// Request codes 1009, 1002, 1001, 1035, 1004 and 1008 go to UserSignDataTask2 with the
			// init response. Codes 1036 and 1050 go to SignDataTask with the add-job response. Any
			// other code starts nothing.
			if ((1009 == requestCode) || (1002 == requestCode)|| (1001 == requestCode)
					|| (1035 == requestCode) || (1004 == requestCode)|| (1008 == requestCode)) {

				new UserSignDataTask2(this.activity, pinBuffer.toString(), userId, this.signDataId, this.signInitResponse, (WebView)view, requestCode, this.signJobId).execute(new Void[]{null});
			} else if ((1036 == requestCode) || (1050 == requestCode)) {
				new SignDataTask(this.activity, pinBuffer.toString(), userId, this.signDataId, this.addJobResponse, (WebView)view, requestCode, this.signJobId).execute(new Void[]{null});
			}
		}

		if (this.method.equalsIgnoreCase("checkPin")) {
			try {
				String tmpPin = pinBuffer.toString();
				// PinVerifyTask receives the SymKeyUtil.encPin form of the PIN, while the
				// fingerprint cipher separately encrypts the raw PIN bytes.
				String encryptedPin = SymKeyUtil.encPin(tmpPin);

				// A null fingerprint result throws here, and the outer catch then shows the error
				// popup.
				Cipher cipher = fingerprintResult.getCryptoObject().getCipher();

				byte[] encryptedBytes = null;
				try
				{
					// If doFinal fails, the error goes to the outer catch and nothing is stored.
					encryptedBytes = cipher.doFinal(tmpPin.getBytes());
				}catch (Exception e){
					e.printStackTrace();
					throw e;

				}

				String encryptedBase64 = StringUtils.base64Encode(encryptedBytes);

				// The Base64 text is stored under "KEY_FINGER_ENC_RESULT" plus the user ID before
				// PinVerifyTask is started.
				CertStore.putSecurePref(this.activity,"KEY_FINGER_ENC_RESULT"+userId,encryptedBase64);


				new PinVerifyTask(this.activity, encryptedPin, this.userId).execute(new Void[] { null });
			}catch (Exception e) {

				e.printStackTrace();
				// Any failure in this branch ends in a one-button popup showing the exception
				// message. Its 关闭 button reports E0006 through CheckPinErrorClickListener.
				CheckPinErrorClickListener errorListener = new CheckPinErrorClickListener(this,this.activity,requestCode);
				PopupUtils.showLoginPopup(this.activity, "提示", e.getMessage(), "关闭", errorListener);
			}
		}


	}
}
