/*
 * Handles the crash-upload popup's button: it dismisses the popup and reports error E0006 with the
 * task's requestCode through an ErrorReporter built on the task's activity.
 */
package cn.org.bjca.signet.task;

import android.view.View;
import android.view.View.OnClickListener;

import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.main.ErrorReporter;

final class CrashRetryListener implements OnClickListener {
	private CrashLogUploadTask task;

	CrashRetryListener(CrashLogUploadTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(View view) {
		PopupUtils.dismissLoginPopup();
		new ErrorReporter(this.task.activity).deliverSignDataResult("",  "", "", "E0006" ,task.requestCode);
	}
}
