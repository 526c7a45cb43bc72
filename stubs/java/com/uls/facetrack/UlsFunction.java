// Plain stand-in for the ULSee face tracker's com.uls.facetrack.UlsFunction (not served): frame
// clock and liveness analysis. The stand-in keeps no clock; without a tracked face the analysis
// answers NO_FACE.
package com.uls.facetrack;

public class UlsFunction {
    public static final int NO_FACE = -1;
    public static final int FACE_STILL = 0;

    public static void refreshClock() {
    }

    public static void countFrames() {
    }

    public static int doLivenessAnalysis(int shapeNum, float[] shape, float pitch, float yaw, float roll, int aliveFace) {
        if (aliveFace <= 0 || shape == null || shapeNum <= 0) return NO_FACE;
        return FACE_STILL;
    }
}
