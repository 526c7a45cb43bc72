// Plain stand-in for the Tencent identity SDK's com.tencent.authsdk.facetrack.FaceDetectionTask
// (face engine, not served): the background face search GlassesFaceTracker starts when no face is
// tracked. The stand-in engine finds no face; the task records when it ran and frees the slot.
package com.tencent.authsdk.facetrack;

import android.hardware.Camera;

import com.uls.facetrack.UlsGlassesTryOn;

public class FaceDetectionTask implements Runnable {
    public FaceDetectionTask(GlassesFaceTracker tracker, byte[] data, Camera.Size size) {
    }

    @Override
    public void run() {
        UlsGlassesTryOn.mTimeDoFaceDet = System.currentTimeMillis();
        UlsGlassesTryOn.mbFaceDetectionThreadRunning = false;
    }
}
