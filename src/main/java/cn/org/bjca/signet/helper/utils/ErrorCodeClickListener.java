/*
 * On click, dismisses the prompt popup and delivers a sign-data result with error code E0006. The
 * result has empty data fields and carries the request code given at construction.
 */
package cn.org.bjca.signet.helper.utils;

import android.app.Activity;
import android.view.View;

import cn.org.bjca.signet.main.ErrorReporter;

/**
 * Click listener that dismisses the prompt popup and reports error "E0006".
 */
final class ErrorCodeClickListener
implements View.OnClickListener {

    private final Activity activity;
    private final int requestCode;


 ErrorCodeClickListener(Activity activity, int requestCode) {
     this.activity = activity;
     this.requestCode = requestCode;
 }

 @Override
 public final void onClick(View view) {
     PopupUtils.dismissPromptPopup();
     new ErrorReporter(this.activity).deliverSignDataResult("", "", "", "E0006", this.requestCode);
 }
}
