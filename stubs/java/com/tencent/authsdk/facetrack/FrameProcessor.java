// Plain stand-in for the Tencent identity SDK's com.tencent.authsdk.facetrack.FrameProcessor (not
// served): a handler of camera preview frames, as ShapeFrameProcessor implements it.
package com.tencent.authsdk.facetrack;

import android.hardware.Camera;

public interface FrameProcessor {
    int processFrame(byte[] data, Camera.Size size, int deviceOrientation);

    float[] getTrackPoint();
}
