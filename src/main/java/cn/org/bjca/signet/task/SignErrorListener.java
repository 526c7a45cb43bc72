/*
 * Return-button handler for a SignDataTask failure popup. It closes the return popup in both
 * branches and, unless requestCode is -1, reports code "E0001" with the failed response's job id
 * as the third field.
 */
package cn.org.bjca.signet.task;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.main.ErrorReporter;

/**
 * 错误监听
 */

final class SignErrorListener implements View.OnClickListener {

    private SignDataTask owner;

    SignErrorListener(SignDataTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (owner.requestCode != -1) {
            PopupUtils.dismissReturnPopup();
            new ErrorReporter(owner.activity).deliverSignDataResult("", "", owner.response.getSignDataJobID(), "E0001", owner.requestCode);
        } else {
            PopupUtils.dismissReturnPopup();
        }
    }
}
