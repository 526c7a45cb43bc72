/*
 * Focus button: while capture is enabled and a camera exists, disables capture so that repeated
 * taps are ignored, then posts message 111 to start tap-to-focus.
 */
package cn.org.bjca.signet.main;

import android.view.View;

final class IdCardFocusClickListener implements View.OnClickListener {
    private CaptureIdCardActivity activity;

    IdCardFocusClickListener(CaptureIdCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        if((this.activity.captureEnabled) && (this.activity.camera != null))
        {
            // tap to focus
            this.activity.setCaptureEnabled(false);
            this.activity.handler.sendEmptyMessage(111);
        }
    }

}
