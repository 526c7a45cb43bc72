/*
 * Click handler that dismisses the login popup through PopupUtils, then reports code E0006 through
 * ErrorReporter with empty sign fields and the activity's current requestCode.
 */
package cn.org.bjca.signet.main;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;

/**
 * Closes the "no fingerprint" popup and returns E0006.
 */
final class FingerUnsupportedListener implements View.OnClickListener {

    private final MSSPMainActivity activity;

    FingerUnsupportedListener(MSSPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PopupUtils.dismissLoginPopup();
        new ErrorReporter(activity).deliverSignDataResult("", "", "", "E0006", activity.requestCode);
    }
}
