/*
 * Handles the cancel button of KeyStateTask's locked-key popup by closing the popup and reporting
 * back.
 */
package cn.org.bjca.signet.task;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.main.ErrorReporter;

/**
 * 密钥冻结提示取消按钮监听
 *
 */
final class KeyStateRetryListener implements View.OnClickListener {

    private KeyStateTask keyStateTask;

    KeyStateRetryListener(KeyStateTask keyStateTask) {
        this.keyStateTask = keyStateTask;
    }

    public final void onClick(View view) {
        PopupUtils.dismissLoginPopup();
        // Reports empty values with code E0001 and the task's operation type.
        new ErrorReporter(keyStateTask.context).deliverSignDataResult("", "", "", "E0001", keyStateTask.operationType);
    }

}
