/*
 * Cancel button on the signature screen: finishes the activity with result code 312, the same code
 * the save button uses.
 */
package cn.org.bjca.signet.main;

import android.view.View;

final class SignCancelClickListener implements View.OnClickListener {
    private CaptureSignActivity activity;

    SignCancelClickListener(CaptureSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.setResult(312);
        this.activity.finish();
    }

}
