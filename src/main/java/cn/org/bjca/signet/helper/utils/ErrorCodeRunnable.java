/*
 * Runs on the UI thread after the sign confirmation is cancelled. It passes empty strings, the
 * fixed code "E0006" and the popup type to ErrorReporter.deliverSignDataResult.
 */
package cn.org.bjca.signet.helper.utils;

import android.app.Activity;

import cn.org.bjca.signet.main.ErrorReporter;

final class ErrorCodeRunnable implements Runnable {
    private CancelClickListener parent;
    private final Activity activity;
    private final int code;

    ErrorCodeRunnable(CancelClickListener parent, Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void run() {
        new ErrorReporter(activity).deliverSignDataResult("", "", "", "E0006", this.code);
    }
}
