/*
 * Handles the Return button of the sign confirmation popup. It closes the prompt popup, then posts
 * an ErrorCodeRunnable carrying the popup type to the activity's UI thread.
 */
package cn.org.bjca.signet.helper.utils;

import android.app.Activity;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    private final Activity activity;
    private final int type;

    CancelClickListener(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        PopupUtils.dismissPromptPopup();
        activity.runOnUiThread(new ErrorCodeRunnable(this, activity, type));
    }
}
