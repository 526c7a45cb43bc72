// Plain stand-in for the Tencent identity SDK's com.tencent.authsdk.facetrack.FrameDetectionTask
// (face engine, not served): the background face search ShapeFrameProcessor starts when no face is
// tracked. The stand-in engine finds no face; the task records when it ran and frees the slot.
package com.tencent.authsdk.facetrack;

import android.hardware.Camera;

import com.uls.facetrack.UlsGlassesTryOn;

public class FrameDetectionTask implements Runnable {
    public FrameDetectionTask(ShapeFrameProcessor processor, byte[] data, Camera.Size size, int deviceOrientation) {
    }

    @Override
    public void run() {
        UlsGlassesTryOn.mTimeDoFaceDet = System.currentTimeMillis();
        UlsGlassesTryOn.mbFaceDetectionThreadRunning = false;
    }
}
