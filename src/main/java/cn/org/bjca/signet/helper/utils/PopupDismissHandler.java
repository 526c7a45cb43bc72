package cn.org.bjca.signet.helper.utils;

import android.app.Activity;
import android.widget.PopupWindow;

/**
 * Dismiss listener that restores the window alpha on the UI thread.
 */
final class PopupDismissHandler
implements PopupWindow.OnDismissListener {

    private final Activity activity;


 PopupDismissHandler(Activity activity) {
     this.activity = activity;
 }

 @Override
 public final void onDismiss() {
     // The alpha change is posted to the UI thread whatever thread calls this.
     this.activity.runOnUiThread(new PopupDismissTask(this, this.activity));
 }
}
