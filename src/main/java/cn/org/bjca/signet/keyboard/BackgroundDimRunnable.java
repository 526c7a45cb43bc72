/*
 * Dims the held activity's background to alpha 0.7 when run, so a caller can post the dimming as a
 * deferred task.
 */
package cn.org.bjca.signet.keyboard;

import android.app.Activity;

final class BackgroundDimRunnable implements  Runnable
{
	private final Activity activity;

	BackgroundDimRunnable(Activity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		KeyBoardUtils.setBackgroundAlpha(this.activity, 0.7F);
	}
}
