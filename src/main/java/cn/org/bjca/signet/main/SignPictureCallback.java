/*
 * Passes each captured picture's bytes, including null, to a new SignImageTask of the activity.
 */
package cn.org.bjca.signet.main;

import android.hardware.Camera;

final class SignPictureCallback implements Camera.PictureCallback {
    private CaptureSignActivity activity;

    SignPictureCallback(CaptureSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        this.activity.new SignImageTask().execute(new byte[][]{data});

    }

}
