/*
 * Handles the 返回 button after a failed UserSignDataTask2 and closes the return popup. Unless the
 * task's request code is -1, it also reports E0001, passing the task's pin field, which
 * SignActionRunnable fills with the sign job ID.
 */
package cn.org.bjca.signet.keyboard;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.main.ErrorReporter;

final class UserSignCancelClickListener implements View.OnClickListener
{
	private UserSignDataTask2 task;

	UserSignCancelClickListener(UserSignDataTask2 task)
	{
		this.task = task;
	}

	public final void onClick(View view)
	{
		if (this.task.requestCode != -1)
		{
			PopupUtils.dismissReturnPopup();
			new ErrorReporter(task.activity).deliverSignDataResult("", "", this.task.pin, "E0001", this.task.requestCode);


		}
		else
		{
			PopupUtils.dismissReturnPopup();
		}
	}
}
