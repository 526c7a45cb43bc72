/*
 * JPEG callback for the ID card camera. Non-null bytes stop the preview, go to the handler as
 * message 333 for decoding and OCR, and disable capture. Null bytes are ignored.
 */
package cn.org.bjca.signet.main;

import android.hardware.Camera;
import android.os.Message;

final class IdCardPictureCallback implements Camera.PictureCallback {
    private CaptureIdCardActivity activity;

    IdCardPictureCallback(CaptureIdCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        if(null!=data){
            this.activity.camera.stopPreview();
            Message message = this.activity.handler.obtainMessage();
            message.what = 333;
            message.obj = data;
            this.activity.handler.sendMessage(message);
            this.activity.setCaptureEnabled(false);
        }
    }

}
