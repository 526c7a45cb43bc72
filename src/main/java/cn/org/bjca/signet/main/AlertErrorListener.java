/*
 * On click, dismisses the login popup through PopupUtils and reports nothing to the caller.
 */
package cn.org.bjca.signet.main;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;

/**
 * Closes the error popup a page asked for.
 */
final class AlertErrorListener implements View.OnClickListener {

    private final MSSPMainActivity activity;

    AlertErrorListener(MSSPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PopupUtils.dismissLoginPopup();
    }
}
