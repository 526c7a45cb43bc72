/*
 * Closes the given popup window and reports cancellation code E0006, with empty data, under the
 * stored request code.
 */
package cn.org.bjca.signet.keyboard;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import cn.org.bjca.signet.main.ErrorReporter;

final class PopupDismissCloseListener implements View.OnClickListener
{
	private final PopupWindow popupWindow;
	private final Activity activity;
	private final int requestCode;

	PopupDismissCloseListener(PopupWindow popupWindow, Activity activity, int requestCode)
	{
		this.popupWindow = popupWindow;
		this.activity = activity;
		this.requestCode = requestCode;
	}

	public final void onClick(View view)
	{
		this.popupWindow.dismiss();
		new ErrorReporter(activity).deliverSignDataResult("", "", "", "E0006", requestCode);

	}
}
