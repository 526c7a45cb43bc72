/*
 * Click handler that dismisses the login popup through PopupUtils, then reports code E0001 through
 * ErrorReporter with empty sign fields and the activity's current requestCode.
 */
package cn.org.bjca.signet.main;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;

/**
 * Closes the "illegal request" popup of a sign request without a sign job and returns E0001.
 */
final class IllegalRequestListener implements View.OnClickListener {

    private final MSSPMainActivity activity;

    IllegalRequestListener(MSSPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PopupUtils.dismissLoginPopup();
        new ErrorReporter(activity).deliverSignDataResult("", "", "", "E0001", activity.requestCode);
    }
}
