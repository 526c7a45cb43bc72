/*
 * On click, closes the login popup, then reports E0006 with empty values through ErrorReporter. It
 * uses the activity's requestCode as read at click time, not at construction.
 */
package cn.org.bjca.signet.main;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;

/**
 * Closes the "no certificate" popup of cancelling the fingerprint and returns E0006.
 */
final class CancelFingerNoCertListener implements View.OnClickListener {

    private final MSSPMainActivity activity;

    CancelFingerNoCertListener(MSSPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PopupUtils.dismissLoginPopup();
        new ErrorReporter(activity).deliverSignDataResult("", "", "", "E0006", activity.requestCode);
    }
}
