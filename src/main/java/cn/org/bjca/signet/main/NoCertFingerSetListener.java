/*
 * Click handler that closes the login popup and reports error code E0006, with empty sign data,
 * for the activity's current request code.
 */
package cn.org.bjca.signet.main;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;

final class NoCertFingerSetListener implements View.OnClickListener{
	private MSSPMainActivity activity;
	
	NoCertFingerSetListener(MSSPMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		PopupUtils.dismissLoginPopup();
		new ErrorReporter(activity)
        .deliverSignDataResult("", "", "", "E0006", activity.requestCode);
	}

}
