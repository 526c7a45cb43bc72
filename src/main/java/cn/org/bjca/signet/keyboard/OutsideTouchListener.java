/*
 * Consumes touch events whose Y coordinate is negative, meaning above the view's top edge, and
 * lets every other touch pass through.
 */
package cn.org.bjca.signet.keyboard;

import android.view.MotionEvent;
import android.view.View;

final class OutsideTouchListener implements
		android.view.View.OnTouchListener
{
	public final boolean onTouch(View view, MotionEvent event)
	{
		return event.getY() < 0.0F;
	}
}
