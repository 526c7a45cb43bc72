/*
 * Closes the return popup, then reports E0006 with empty values through ErrorReporter, using the
 * request code fixed at construction, so the caller learns the flow ended.
 */
package cn.org.bjca.signet.helper.utils;

import android.content.Context;
import android.view.View;

import cn.org.bjca.signet.main.ErrorReporter;

/**
 * "Quit" of the unfinished ID data popup: closes it and returns E0006 (user cancelled).
 */
final class ErrorClickListener implements View.OnClickListener {

    private final Context context;
    private final int requestCode;

    ErrorClickListener(Context context, int requestCode) {
        this.context = context;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View v) {
        PopupUtils.dismissReturnPopup();
        new ErrorReporter(context).deliverSignDataResult("", "", "", "E0006", requestCode);
    }
}
