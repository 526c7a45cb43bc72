/*
 * Handles the return button of the signing failure popup. It closes the popup and, unless the
 * task's requestCode is -1, reports error E0001 with the task's sign type.
 */
package cn.org.bjca.signet.task;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.main.ErrorReporter;

/**
 * <p/>
 * 用户签章任务错误处理
 */

final class SignBackListener implements View.OnClickListener {
	private SignTask task;

	SignBackListener(SignTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(View v) {
		if (task.requestCode != -1) {
			PopupUtils.dismissReturnPopup();
			ErrorReporter reporter = new ErrorReporter(task.activity);
            reporter.deliverSignDataResult("", "", task.signType,
                    "E0001", task.requestCode);
		} else {
			PopupUtils.dismissReturnPopup();
		}
	}
}
