/*
 * Cancel button for ID card capture: finishes the activity with result code 309 and no data
 * intent.
 */
package cn.org.bjca.signet.main;

import android.view.View;

final class IdCardCancelClickListener implements View.OnClickListener {
    private CaptureIdCardActivity activity;

    IdCardCancelClickListener(CaptureIdCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        this.activity.setResult(309);
        this.activity.finish();
    }

}
