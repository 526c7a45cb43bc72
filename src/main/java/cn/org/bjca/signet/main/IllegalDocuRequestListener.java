/*
 * Click handler that dismisses the login popup through PopupUtils, then reports code E0001 through
 * ErrorReporter with empty signature, cert and sign id and the activity's current requestCode.
 */
package cn.org.bjca.signet.main;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;

/**
 * Closes the "illegal request" popup of a document id that is not a document and returns E0001.
 */
final class IllegalDocuRequestListener implements View.OnClickListener {

    private final MSSPMainActivity activity;

    IllegalDocuRequestListener(MSSPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PopupUtils.dismissLoginPopup();
        new ErrorReporter(activity).deliverSignDataResult("", "", "", "E0001", activity.requestCode);
    }
}
