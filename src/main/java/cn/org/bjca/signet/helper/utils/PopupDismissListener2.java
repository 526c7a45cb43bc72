package cn.org.bjca.signet.helper.utils;

import android.app.Activity;
import android.widget.PopupWindow;

/**
 * Dismiss listener that restores the window alpha on the UI thread.
 */
final class PopupDismissListener2
implements PopupWindow.OnDismissListener {

    private final Activity activity;


 PopupDismissListener2(Activity activity) {
     this.activity = activity;
 }

@Override
 public final void onDismiss() {
     // The dismiss callback may arrive off the UI thread, so the alpha is restored on the UI
     // thread.
     this.activity.runOnUiThread(new PopupDismissRunnable(this, this.activity));
 }
}
