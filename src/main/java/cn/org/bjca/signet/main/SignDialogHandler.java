package cn.org.bjca.signet.main;

import android.os.Handler;
import android.os.Message;

import cn.org.bjca.signet.widget.DetailPopup;
import cn.org.bjca.signet.helper.utils.PopupUtils;

// to handle authentication and dismiss the shown progress dialog
final class SignDialogHandler extends Handler {

	private final DetailPopup.Builder signHelper;
	private final DetailPopup progressDialog;
	private ErrorReporter owner;
	// handler constructor
	SignDialogHandler(ErrorReporter owner,DetailPopup.Builder signHelper, DetailPopup progressDialog) {
		this.owner = owner;
		this.signHelper = signHelper;
		this.progressDialog = progressDialog;
	}

	// overriding handleMessage method to handle the message received from
	// callback class
	@Override
	public void handleMessage(Message msg) {
		// The sign-data callback sends these codes: 1 after a match, 0 when a finger is not
		// recognized, and -1 on an authentication error. Other codes are ignored.
		switch (msg.what) {
		case 1:
			// dismiss dialog in UI thread
			progressDialog.dismiss();
			break;
		case -1:
		case 0:

			PopupUtils.showVerifyFailedPrompt(owner.context, signHelper);


			break;
		}
		super.handleMessage(msg);
	}
};
