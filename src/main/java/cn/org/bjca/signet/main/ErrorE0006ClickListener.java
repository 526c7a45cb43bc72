/*
 * Closes the login popup and reports error E0006 with empty data fields through ErrorReporter,
 * passing the main activity's request code along.
 */
package cn.org.bjca.signet.main;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;

final class ErrorE0006ClickListener implements View.OnClickListener {
	private MSSPMainActivity activity;
	ErrorE0006ClickListener(MSSPMainActivity activity){
		this.activity = activity;
	}
	@Override
    public final void onClick(View v) {
        PopupUtils.dismissLoginPopup();
        new ErrorReporter(activity).deliverSignDataResult("", "", "",
                "E0006", activity.requestCode);
    }
};
