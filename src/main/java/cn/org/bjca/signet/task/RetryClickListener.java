/*
 * Handles the button on AppConfigTask's error popup: it closes the popup and reports error E0006
 * with the task's requestCode through ErrorReporter.
 */
package cn.org.bjca.signet.task;

import android.view.View;
import android.view.View.OnClickListener;

import cn.org.bjca.mssp.clientalg.util.StringUtil;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.main.ErrorReporter;

final class RetryClickListener implements OnClickListener {
	
	private AppConfigTask task;

	RetryClickListener(AppConfigTask appConfigTask) {
		this.task=appConfigTask;
	}
	

	@Override
	public final void onClick(View btnDismiss) {
		
		PopupUtils.dismissLoginPopup();
		
		// When the web view already has a URL, the click only closes the popup.
		if (StringUtil.isEmpty(task.webView.getUrl())) {
			new ErrorReporter(task.context).deliverSignDataResult(
					"",  "",
					"", "E0006" ,task.requestCode);
		}
	}
}
