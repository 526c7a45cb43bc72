/*
 * Capture button on the signature screen: takes a picture with the activity's shutter, raw and
 * JPEG callbacks, so the start button must already have opened the camera.
 */
package cn.org.bjca.signet.main;

import android.view.View;

final class SignCaptureClickListener implements View.OnClickListener {
    private CaptureSignActivity activity;

    SignCaptureClickListener(CaptureSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.camera.takePicture(activity.shutterCallback, activity.rawCallback, activity.jpegCallback);

    }

}
