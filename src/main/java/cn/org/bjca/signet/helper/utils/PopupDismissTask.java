/*
 * Posted to the UI thread when a popup is dismissed. It restores the activity window's alpha to
 * the fully opaque value 1.0.
 */
package cn.org.bjca.signet.helper.utils;

import android.app.Activity;

final class PopupDismissTask
        implements Runnable {
    private PopupDismissHandler owner;
    private final Activity activity;

    PopupDismissTask(PopupDismissHandler handler, Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PopupUtils.setWindowAlpha(this.activity, 1.0F);
    }
}
