/*
 * Reports whether the device has a front-facing camera by reading the info of each camera in turn.
 */
package cn.org.bjca.ocr.util;

import android.annotation.SuppressLint;
import android.hardware.Camera;
import android.os.Build;

@SuppressLint("NewApi")
public final class CameraUtils {

    @SuppressLint("NewApi")
    public static boolean hasFrontCamera(int cameraId) {
        // Camera.getNumberOfCameras and getCameraInfo exist only from API 9, so older systems
        // report no front camera.
        if (Build.VERSION.SDK_INT < 9) {
            return false;
        }
        
        int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // One CameraInfo object is reused for each index, and the loop stops at the first
        // front-facing camera.
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (Camera.CameraInfo.CAMERA_FACING_FRONT == cameraInfo.facing) {
                return true;
            }
        }
        
        return false;
    }
}
