/*
 * Closes the registration error popup on click and reports error code E0004 with empty fields,
 * passing the task's requestCode as the final argument.
 */
package cn.org.bjca.signet.task;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.main.ErrorReporter;

final class RegisterErrorListener implements View.OnClickListener {
	private RegisterAuthCodeTask task;

	RegisterErrorListener(RegisterAuthCodeTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(View view) {
		PopupUtils.dismissLoginPopup();
		new ErrorReporter(this.task.context).deliverSignDataResult("", "", "", "E0004", this.task.requestCode);
	}

}
