/*
 * Closes the login popup on click and, unless the PrecheckTask's flowType is 1012 or 1014, reports
 * error code E0004 with empty fields for that flow type.
 */
package cn.org.bjca.signet.task;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.main.ErrorReporter;

final class ErrorDialogListener implements View.OnClickListener {
	private PrecheckTask task;

	ErrorDialogListener(PrecheckTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(View view) {
		PopupUtils.dismissLoginPopup();

		if ((this.task.flowType != 1012) && (this.task.flowType != 1014)) {
			new ErrorReporter(task.context).deliverSignDataResult("", "", "", "E0004", task.flowType);
		}

	}

}
