/*
 * Runs on the UI thread after a popup closes and sets the activity window's alpha back to 1.0,
 * which is fully opaque.
 */
package cn.org.bjca.signet.helper.utils;

import android.app.Activity;

final class PopupDismissRunnable
  implements Runnable
{
  private final Activity activity;
  
  private PopupDismissListener2 owner;
  
  PopupDismissRunnable(PopupDismissListener2 listener, Activity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    PopupUtils.setWindowAlpha(this.activity, 1.0F);
  }
}
