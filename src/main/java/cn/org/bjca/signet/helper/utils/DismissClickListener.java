/*
 * Closes the return popup through PopupUtils and delivers no result.
 */
package cn.org.bjca.signet.helper.utils;

import android.view.View;

/**
 * "Continue" of the unfinished ID data popup: only closes it.
 */
final class DismissClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        PopupUtils.dismissReturnPopup();
    }
}
