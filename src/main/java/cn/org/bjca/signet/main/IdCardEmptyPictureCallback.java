/*
 * Picture callback that ignores the image bytes; its constructor does not store the activity, so
 * that field stays null.
 */
package cn.org.bjca.signet.main;

import android.hardware.Camera;

final class IdCardEmptyPictureCallback implements Camera.PictureCallback {
    private CaptureIdCardActivity activity;

    IdCardEmptyPictureCallback(CaptureIdCardActivity activity) {
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera)
    {

    }
}
