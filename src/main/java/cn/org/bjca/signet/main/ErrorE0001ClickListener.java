/*
 * Closes the login popup, then reports error E0001 with three empty data fields through
 * ErrorReporter, tagged with the main activity's request code.
 */
package cn.org.bjca.signet.main;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;

final class ErrorE0001ClickListener implements View.OnClickListener{
	private MSSPMainActivity activity;
	ErrorE0001ClickListener(MSSPMainActivity activity){
		this.activity = activity;
	}
	@Override
    public final void onClick(View v) {
        PopupUtils.dismissLoginPopup();
        new ErrorReporter(activity).deliverSignDataResult("", "", "",
                "E0001", activity.requestCode);
    }
    
};
