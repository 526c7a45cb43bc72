/*
 * Click handler that dismisses the login popup, then reports only the code E0005 through
 * ErrorReporter.deliverResultCode, without the empty sign fields the other listeners pass.
 */
package cn.org.bjca.signet.main;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;

/**
 * Closes the "set your hand-written signature first" popup of a document sign request and returns E0005.
 */
final class SignImageMissingListener implements View.OnClickListener {

    private final MSSPMainActivity activity;

    SignImageMissingListener(MSSPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PopupUtils.dismissLoginPopup();
        new ErrorReporter(activity).deliverResultCode("E0005", activity.requestCode);
    }
}
