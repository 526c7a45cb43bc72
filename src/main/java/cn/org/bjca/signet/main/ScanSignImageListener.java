/*
 * Click handler that dismisses the login popup, then reports only the code E0005 through
 * ErrorReporter.deliverResultCode with the activity's requestCode, unlike the sign-data listeners.
 */
package cn.org.bjca.signet.main;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;

/**
 * Closes the "set your hand-written signature first" popup of a scanned document code and returns E0005.
 */
final class ScanSignImageListener implements View.OnClickListener {

    private final MSSPMainActivity activity;

    ScanSignImageListener(MSSPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PopupUtils.dismissLoginPopup();
        new ErrorReporter(activity).deliverResultCode("E0005", activity.requestCode);
    }
}
