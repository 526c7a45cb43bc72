/*
 * Restores the activity window to full opacity by calling PopupUtils.setWindowAlpha with 1.0 when
 * posted after a popup dismissal.
 */
package cn.org.bjca.signet.helper.utils;

import android.app.Activity;

final class ResetAlphaRunnable implements Runnable {
    private PopupDismissListener parent;
    private final Activity activity;

    ResetAlphaRunnable(PopupDismissListener listener, Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PopupUtils.setWindowAlpha(activity, 1.0F);
    }
}
