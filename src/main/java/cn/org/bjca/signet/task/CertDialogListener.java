/*
 * Click listener that closes the login popup through PopupUtils whenever the view it is attached
 * to is clicked.
 */
package cn.org.bjca.signet.task;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;

final class CertDialogListener implements View.OnClickListener {
    private CertRequestTask owner;

    CertDialogListener(CertRequestTask owner) {
    }

    @Override
    public final void onClick(View view) {
        PopupUtils.dismissLoginPopup();
    }
}
