/*
 * Click handler for the cancel button of a TokenSignTask failure popup. It closes the return
 * popup, then reports an empty signing result with code "E0006" under the task's resultCode.
 */
package cn.org.bjca.signet.task;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.main.ErrorReporter;

/**
 * 取消监听
 */

final class CancelListener implements View.OnClickListener {

    /**
     * The task whose context and resultCode are read when the button is clicked.
     */
    private TokenSignTask owner;

    CancelListener(TokenSignTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        PopupUtils.dismissReturnPopup();
        new ErrorReporter(owner.context).deliverSignDataResult("", "", "", "E0006", owner.resultCode);
    }
}
