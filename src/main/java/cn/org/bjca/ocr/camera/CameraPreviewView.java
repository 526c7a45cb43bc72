package cn.org.bjca.ocr.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.org.bjca.ocr.util.CameraUtils;

import java.io.ByteArrayOutputStream;

/**
 * Camera preview of the liveness screen: shows the front camera (the back one if there is none)
 * and keeps the latest preview frame, which it gives as a JPEG.
 */
@SuppressWarnings("deprecation")
public class CameraPreviewView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    private byte[] lastFrame;

    public CameraPreviewView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            int id = 0;
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                if (CameraUtils.hasFrontCamera(i)) {
                    id = i;
                }
            }
            camera = Camera.open(id);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            camera = null;
            // The liveness screen ends with the camera error 331 that its caller shows.
            ((Activity) getContext()).setResult(331);
            ((Activity) getContext()).finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        lastFrame = data;
    }

    /** The latest preview frame as JPEG, or null before the first frame. */
    public byte[] takeFrame() {
        if (lastFrame == null || camera == null) {
            return null;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        YuvImage image = new YuvImage(lastFrame, ImageFormat.NV21, size.width, size.height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compressToJpeg(new Rect(0, 0, size.width, size.height), 70, out);
        return out.toByteArray();
    }
}
