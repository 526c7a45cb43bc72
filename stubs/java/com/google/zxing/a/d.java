// Replacement for the zxing Android capture layer the signet SDK was built with (camera manager
// com.google.zxing.a, decoding com.google.zxing.b, viewfinder com.google.zxing.c under their
// shortened names), which no registry serves; written from its caller cn.org.bjca.signet.main.QRScanActivity.
package com.google.zxing.a;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

/** The camera manager: one per application; opens the back camera on a surface and hands out frames. */
@SuppressWarnings("deprecation")
public final class d {

    private static d instance;

    private Camera camera;

    private d() {
    }

    /** Creates the manager once. */
    public static void a(Context context) {
        if (instance == null) {
            instance = new d();
        }
    }

    public static d a() {
        return instance;
    }

    /** Opens the camera and starts its preview on the surface. */
    public void a(SurfaceHolder holder) throws Exception {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new Exception("no camera");
            }
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        }
    }

    /** Stops the preview and releases the camera. */
    public void b() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Asks for the next preview frame. */
    public void a(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setOneShotPreviewCallback(callback);
        }
    }

    public Camera.Size c() {
        return camera == null ? null : camera.getParameters().getPreviewSize();
    }
}
