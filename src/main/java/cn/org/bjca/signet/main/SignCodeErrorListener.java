/*
 * Click handler that dismisses the login popup through PopupUtils, then reports code E0007 through
 * ErrorReporter with empty sign fields and the activity's current requestCode.
 */
package cn.org.bjca.signet.main;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;

/**
 * Closes the popup of a wrong scanned sign code and returns E0007.
 */
final class SignCodeErrorListener implements View.OnClickListener {

    private final MSSPMainActivity activity;

    SignCodeErrorListener(MSSPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PopupUtils.dismissLoginPopup();
        new ErrorReporter(activity).deliverSignDataResult("", "", "", "E0007", activity.requestCode);
    }
}
