package cn.org.bjca.signet.main;

import android.hardware.Camera;

/**
 * Refocuses once more after a successful focus and keeps refocusing after a failed one.
 */
final class IdCardFocusRetryCallback implements Camera.AutoFocusCallback {
    private CaptureIdCardActivity activity;

    IdCardFocusRetryCallback(CaptureIdCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera)
    {
        // Only the first success triggers another focus pass, so success messages stop once
        // focusCount passes 1.
        if(success)
        {
            this.activity.focusCount++;
            if(this.activity.focusCount<=1)
                this.activity.handler.sendEmptyMessage(110);
        }
        else
        {
            // Failure sends 110 again, so a camera that never focuses gets no upper limit on
            // retries.
            this.activity.handler.sendEmptyMessage(110);
        }
    }

}
