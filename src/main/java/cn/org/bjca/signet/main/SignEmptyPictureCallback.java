/*
 * Picture callback that discards its data; the constructor leaves the activity field unset, so it
 * stays null.
 */
package cn.org.bjca.signet.main;

import android.hardware.Camera;

final class SignEmptyPictureCallback implements Camera.PictureCallback {
    private CaptureSignActivity activity;

    SignEmptyPictureCallback(CaptureSignActivity activity) {
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {

    }

}
