/*
 * Close-button handler for the registration error popup: it dismisses the popup, then reports
 * error code E0006 with empty values through ErrorReporter, using the owning task's context and
 * request code.
 */
package cn.org.bjca.signet.task;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.main.ErrorReporter;

final class RegisterErrorListener2 implements View.OnClickListener {
    private RegisterUserAccountTask owner;

    RegisterErrorListener2(RegisterUserAccountTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        PopupUtils.dismissLoginPopup();
        new ErrorReporter(owner.context).deliverSignDataResult("", "", "", "E0006", owner.requestCode);
    }
}
