/*
 * Closes the sign-id error popup on click and reports error code E0012 with empty fields, using
 * the task's context and requestCode.
 */
package cn.org.bjca.signet.task;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.main.ErrorReporter;

final class SignIdErrorListener implements View.OnClickListener {
	private SignIdTask task;

	SignIdErrorListener(SignIdTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(View view) {
		PopupUtils.dismissLoginPopup();
		new ErrorReporter(this.task.context).deliverSignDataResult("", "", "", "E0012", this.task.requestCode);

	}

}
