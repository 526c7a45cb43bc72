/*
 * Closes the login popup and then finishes the context. The context must be an Activity, or the
 * cast throws ClassCastException.
 */
package cn.org.bjca.signet.helper.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Closes the "camera not available" popup and the screen behind it.
 */
final class FinishClickListener implements View.OnClickListener {

    private final Context context;

    FinishClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        PopupUtils.dismissLoginPopup();
        ((Activity) context).finish();
    }
}
