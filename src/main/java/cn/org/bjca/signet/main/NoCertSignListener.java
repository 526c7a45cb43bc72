/*
 * Click handler that dismisses the login popup through PopupUtils, then reports code E0003 through
 * ErrorReporter with empty sign fields and the activity's current requestCode.
 */
package cn.org.bjca.signet.main;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;

/**
 * Closes the "no certificate" popup of a sign request and returns E0003.
 */
final class NoCertSignListener implements View.OnClickListener {

    private final MSSPMainActivity activity;

    NoCertSignListener(MSSPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PopupUtils.dismissLoginPopup();
        new ErrorReporter(activity).deliverSignDataResult("", "", "", "E0003", activity.requestCode);
    }
}
