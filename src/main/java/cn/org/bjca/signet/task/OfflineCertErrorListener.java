/*
 * Handles the confirm button of the offline-certificate failure popup: it closes the popup and
 * reports error code E0012 through ErrorReporter, using the task's context and request code.
 */
package cn.org.bjca.signet.task;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.main.ErrorReporter;

/**
 * <p/>
 * 离线证书下载任务错误处理
 */

final class OfflineCertErrorListener implements View.OnClickListener {
	private OfflineCertTask task;

	OfflineCertErrorListener(OfflineCertTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(View v) {
		PopupUtils.dismissLoginPopup();
		ErrorReporter reporter = new ErrorReporter(task.context);
        reporter.deliverSignDataResult("",
                "", "", "E0012",
                task.requestCode);
	}
}
