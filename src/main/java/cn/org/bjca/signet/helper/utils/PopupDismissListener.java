/*
 * When its popup closes, posts a ResetAlphaRunnable to the activity's UI thread so the window
 * alpha goes back to 1.0.
 */
package cn.org.bjca.signet.helper.utils;

import android.app.Activity;
import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final Activity activity;

    PopupDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.runOnUiThread(new ResetAlphaRunnable(this, activity));
    }
}
