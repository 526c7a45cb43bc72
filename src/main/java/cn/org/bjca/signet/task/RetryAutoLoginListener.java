/*
 * Close handler for the failed auto-login popup: it dismisses the popup and reports code "E0006"
 * with empty values through ErrorReporter, using the task's context and requestCode.
 */
package cn.org.bjca.signet.task;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.main.ErrorReporter;

final class RetryAutoLoginListener implements View.OnClickListener {
    private UserAutoLoginTask task;

    RetryAutoLoginListener(UserAutoLoginTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        PopupUtils.dismissLoginPopup();
        new ErrorReporter(task.context).deliverSignDataResult("", "", "", "E0006", task.requestCode);
    }
}
