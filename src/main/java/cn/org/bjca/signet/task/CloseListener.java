/*
 * Click handler for the close button of SealUpdateTask's failure popup; it only dismisses the
 * login popup and reports nothing.
 */
package cn.org.bjca.signet.task;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;

final class CloseListener implements View.OnClickListener {
    @SuppressWarnings("unused")
    private SealUpdateTask owner;

    CloseListener(SealUpdateTask owner) {
    }

    @Override
    public final void onClick(View view) {
        PopupUtils.dismissLoginPopup();
    }
}
