/*
 * Records one keypad press of a six-digit PIN and, once six digits are in, hands the buffer and
 * every value needed for signing to SignActionRunnable. The buffer and the field array are shared
 * with the backspace and delete listeners, so all three edit the same entry state. The runnable
 * keeps the buffer object itself and reads its text only when it runs.
 */
package cn.org.bjca.signet.keyboard;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.org.bjca.signet.helper.protocol.AddSignDataJobResponse;
import cn.org.bjca.signet.helper.protocol.UserGetSignDataResponse;
import cn.org.bjca.signet.helper.protocol.UserSignInitResponse;

final class PinDigitClickListener2 implements View.OnClickListener
{
	private final StringBuffer pinBuffer;
	private final EditText[] pinFields;
	private final PopupWindow popupWindow;
	private final String method;
	private final String userId;
	private final View view;
	private final Activity activity;
	private final UserGetSignDataResponse signDataResponse;
	private final String signDataId;
	private final int requestCode;
	private final String signJobId;
	private final UserSignInitResponse signInitResponse;
	private final AddSignDataJobResponse addJobResponse;
	private final FingerprintManager.AuthenticationResult fingerprintResult;

	PinDigitClickListener2(StringBuffer pinBuffer, EditText[] pinFields, PopupWindow popupWindow, String method,
	                       String userId, View view, Activity activity, UserGetSignDataResponse signDataResponse,String signDataId, int requestCode,String signJobId,UserSignInitResponse signInitResponse,AddSignDataJobResponse addJobResponse,FingerprintManager.AuthenticationResult fingerprintResult)
	{
		this.pinBuffer = pinBuffer;
		this.pinFields = pinFields;
		this.popupWindow = popupWindow;
		this.method = method;
		this.userId = userId;
		this.view = view;
		this.activity = activity;
		this.signDataResponse = signDataResponse;
		this.signDataId = signDataId;
		this.requestCode = requestCode;
		this.signJobId = signJobId;
		this.signInitResponse = signInitResponse;
		this.addJobResponse = addJobResponse;
		this.fingerprintResult = fingerprintResult;

	}

	public final void onClick(View view)
	{
		// Only the first six presses mask a field. A later press still appends a digit, but it
		// shows nothing and posts nothing, because the length has then passed 6.
		if (pinBuffer.length() < 6)
		{
			pinFields[this.pinBuffer.length()].setText("*");
		}
		// The digit is looked up in KeyMapping.digitKeyChars by the pressed view's ID, so every
		// key's ID must be in that map.
		pinBuffer.append(KeyMapping.digitKeyChars.get(Integer.valueOf(view.getId())).charValue());

		if (this.pinBuffer.length() == 6)
		{
			KeyBoardUtils.pinComplete = true;

			// Handler() binds to this thread's looper, so the sign action runs on the UI thread
			// 100 ms after this click returns.
			Handler handler = new Handler();
			SignActionRunnable signAction = new SignActionRunnable(this, this.popupWindow, this.method,
					this.userId, this.view, this.activity, signDataResponse,signDataId,requestCode,pinBuffer,signJobId,signInitResponse,addJobResponse,fingerprintResult);


			handler.postDelayed(signAction, 100L);
		}
	}
}
