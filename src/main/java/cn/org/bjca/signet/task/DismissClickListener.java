/*
 * Click handler that closes the login popup through PopupUtils and does nothing else.
 */
package cn.org.bjca.signet.task;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;

final class DismissClickListener implements View.OnClickListener {
    private IdCardUploadTask task;

    DismissClickListener(IdCardUploadTask task) {
    }

    @Override
    public void onClick(View v) {
        PopupUtils.dismissLoginPopup();
    }
}
