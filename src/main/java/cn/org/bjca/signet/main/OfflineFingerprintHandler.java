package cn.org.bjca.signet.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.widget.DetailPopup;

// to handle authentication and dismiss the shown progress dialog
final class OfflineFingerprintHandler extends Handler {

	private final DetailPopup.Builder signHelper;
	private final DetailPopup progressDialog;
	private final Activity activity;
	private ErrorReporter owner;
	// handler constructor
	OfflineFingerprintHandler(ErrorReporter owner, Activity activity,DetailPopup.Builder signHelper, DetailPopup progressDialog) {
		this.activity = activity;
		this.signHelper = signHelper;
		this.progressDialog = progressDialog;
	}

	// overriding handleMessage method to handle the message received from
	// callback class
	@Override
	public void handleMessage(Message msg) {
		// The offline callback sends these codes: 1 after a match, 0 when a finger is not
		// recognized, and -1 on an authentication error. The prompt is shown on the activity
		// passed in.
		switch (msg.what) {
		case 1:
			// dismiss dialog in UI thread
			progressDialog.dismiss();
			break;
		case -1:
		case 0:

			PopupUtils.showVerifyFailedPrompt(activity, signHelper);

			break;
		}
		super.handleMessage(msg);
	}
};
