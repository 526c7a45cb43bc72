/*
 * Close handler for the failed offline-sign popup: it dismisses the popup and reports code "E0012"
 * with empty values through ErrorReporter, using the task's context and requestCode.
 */
package cn.org.bjca.signet.task;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.main.ErrorReporter;

final class RetryOfflineSignListener implements View.OnClickListener {
    private RecordOfflineSignTask task;

    RetryOfflineSignListener(RecordOfflineSignTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        PopupUtils.dismissLoginPopup();
        new ErrorReporter(task.context).deliverSignDataResult("", "", "", "E0012", task.requestCode);
    }

}
