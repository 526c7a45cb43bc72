/*
 * Confirm button handler for SignTask2's error popup: closes the popup, then reports E0001 with
 * empty values.
 */
package cn.org.bjca.signet.task;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.main.ErrorReporter;

/**
 * 实现提示弹窗确认按钮监听
 *
 */
final class SignCancelListener implements View.OnClickListener {

    private SignTask2 task;

    SignCancelListener(SignTask2 task) {
        this.task = task;
    }

    public final void onClick(View view) {
        PopupUtils.dismissLoginPopup();
        // Reads the task's package-private activity and operationType fields.
        new ErrorReporter(task.activity).deliverSignDataResult("", "", "", "E0001", task.operationType);
    }

}
