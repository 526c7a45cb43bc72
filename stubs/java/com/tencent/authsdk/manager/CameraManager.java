// Plain stand-in for the Tencent identity SDK's com.tencent.authsdk.manager.CameraManager (camera
// device, not served): the front camera as the SDK uses it (mirrored, turned 270 degrees); the
// stand-in opens no camera, so there is no preview size.
package com.tencent.authsdk.manager;

import android.hardware.Camera;

public class CameraManager {
    private static final CameraManager INSTANCE = new CameraManager();

    public static CameraManager getInstance() {
        return INSTANCE;
    }

    public boolean needFlip() {
        return true;
    }

    public int getRotation() {
        return 270;
    }

    public Camera.Size getPreviewSize() {
        return null;
    }
}
