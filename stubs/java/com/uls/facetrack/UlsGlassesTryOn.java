// Plain stand-in for the ULSee face tracker's com.uls.facetrack.UlsGlassesTryOn (not served): the
// shared tracking state the callers read and write, around a UlsMultiTracker stand-in.
package com.uls.facetrack;

import android.content.Context;

import com.uls.multifacetrackerlib.UlsMultiTracker;

public class UlsGlassesTryOn {
    public static final int MAX_FACES = 1;
    public static UlsMultiTracker mUlsMultiTracker;
    public static int mAliveFace;
    public static int mTimingCounter;
    public static long mTimingMS;
    public static long mTimeStartFrame;
    public static long mTimeDoFaceDet;
    public static volatile boolean mbFaceDetectionThreadRunning;
    public static float[][] mShape = new float[MAX_FACES][];
    public static float[][] mConfidence = new float[MAX_FACES][];
    public static float[][] mPose = new float[MAX_FACES][];
    public static float[] mPoseQuality = new float[MAX_FACES];
    public static float[][] mGaze = new float[MAX_FACES][];
    public static float[][] mPupils = new float[MAX_FACES][];

    /** The engine needs no activation key here. */
    public static synchronized void activate(Context context) {
        if (mUlsMultiTracker == null) mUlsMultiTracker = new UlsMultiTracker();
    }

    /** Clears the tracking state. */
    public static synchronized void init() {
        if (mUlsMultiTracker == null) mUlsMultiTracker = new UlsMultiTracker();
        mAliveFace = 0;
        mTimingCounter = 0;
        mTimingMS = 0;
        mTimeStartFrame = 0;
        mTimeDoFaceDet = 0;
        mbFaceDetectionThreadRunning = false;
        for (int i = 0; i < MAX_FACES; i++) {
            mShape[i] = null;
            mConfidence[i] = null;
            mPose[i] = null;
            mPoseQuality[i] = 0;
            mGaze[i] = null;
            mPupils[i] = null;
        }
    }
}
