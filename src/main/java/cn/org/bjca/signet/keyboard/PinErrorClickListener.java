/*
 * Cancel handler for the error popup of a failed PinSignTask. It closes that popup and reports
 * code E0006 with the task's job ID under request code 1009.
 */
package cn.org.bjca.signet.keyboard;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.main.ErrorReporter;

final class PinErrorClickListener implements View.OnClickListener
{
	private PinSignTask task;
	private final String errorMessage;

	PinErrorClickListener(PinSignTask task, String errorMessage)
	{
		this.task = task;
		this.errorMessage = errorMessage;
	}

	public final void onClick(View view)
	{
		// This is the same text test PinSignTask uses to choose the popup kind, so the popup that
		// was actually shown is the one dismissed.
		if ((errorMessage.contains("请")) || (errorMessage.contains("分钟")))
		{
			PopupUtils.dismissLoginPopup();
		}
		else
		{
			PopupUtils.dismissReturnPopup();
		}
		new ErrorReporter(task.activity).deliverSignDataResult("", "", task.signJobId, "E0006", 1009);
	}
}
