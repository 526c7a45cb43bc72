/*
 * When camera autofocus finishes, whether or not it succeeded, posts message 222 to the activity's
 * handler 300 ms later to take the picture.
 */
package cn.org.bjca.signet.main;

import android.hardware.Camera;

final class IdCardAutoFocusCallback implements Camera.AutoFocusCallback {
    private CaptureIdCardActivity activity;

    IdCardAutoFocusCallback(CaptureIdCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        this.activity.handler.sendEmptyMessageDelayed(222, 300L);
    }

}
