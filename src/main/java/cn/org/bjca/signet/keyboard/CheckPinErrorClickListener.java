/*
 * Handles the close button of the popup that SignActionRunnable shows when its checkPin step
 * throws. It closes the login popup and reports cancellation code E0006, with empty data, under
 * the stored request code.
 */
package cn.org.bjca.signet.keyboard;

import android.app.Activity;
import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.main.ErrorReporter;

final class CheckPinErrorClickListener implements View.OnClickListener
{
	private  SignActionRunnable owner;
	private final Activity activity;
	private final int requestCode;

	CheckPinErrorClickListener(SignActionRunnable runnable,Activity activity, int requestCode)
	{

		this.activity = activity;
		this.requestCode = requestCode;
	}

	public final void onClick(View view)
	{

		PopupUtils.dismissLoginPopup();

		new ErrorReporter(this.activity).deliverSignDataResult("", "", "", "E0006", requestCode);
	}
}
