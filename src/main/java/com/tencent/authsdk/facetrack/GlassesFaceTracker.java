/*
 * Runs face tracking over NV21 camera preview frames, turns each frame's tracking result into a
 * liveness code, and counts how often that code matches an expected state before reporting
 * success, a wrong face, a restart or failure through TrackCallback. processFrame feeds the shared
 * UlsGlassesTryOn tracker, copies face 0's features into its static arrays, and starts a
 * background FaceDetectionTask when no face is tracked. The static running flag links frames: when
 * eye shape and gaze pass, or liveness is 0, it is raised so that the next processFrame call saves
 * a flipped and rotated snapshot as lastBitmap, which onSuccess later receives. expectedState
 * stays 0 until setExpectedState is called, and reset() clears the per-attempt counters and
 * re-initialises the tracker.
 */
package com.tencent.authsdk.facetrack;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;

import com.tencent.authsdk.core.AuthSdkManager;
import com.tencent.authsdk.manager.CameraManager;
import com.uls.facetrack.UlsFunction;
import com.uls.facetrack.UlsGlassesTryOn;
import com.uls.multifacetrackerlib.UlsMultiTracker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class GlassesFaceTracker{
    private static final String TAG = "b";
    private Bitmap lastBitmap;
    private TrackCallback listener;
    /**
     * Frames since the last tracker update. The tracker runs once this reaches detectInterval, so
     * with an interval of 2 every other frame is tracked.
     */
    private int frameCounter = 0;
    private int detectInterval = 1;         // incrementally adjusted tracking interval
    private int expectedState;
    /**
     * Number of matching frames after which onSuccess fires. Matches need not be consecutive,
     * because mismatches never clear matchCount.
     */
    private static int matchThreshold = 3;
    /**
     * Static and shared by all instances. True asks the next processFrame call to capture a
     * snapshot, and that call clears it again.
     */
    private static volatile boolean running = false;
   //与期望状态一致的帧计数
    private int matchCount = 0;
    /**
     * Mismatching frames since the last reset or early match; every sampleInterval-th one adds to
     * failCount.
     */
    private int sampleCount = 0;
    private int sampleInterval = 50;
    /**
     * Compared against the configured maxFailCount. For example, with maxFailCount 1, failCount
     * reaches 2 on the 100th mismatch, and onFailed fires from then on.
     */
    private int failCount = 0;
    public interface TrackCallback {
        void onSuccess(Bitmap bitmap);
        void onFailed();
        void onWrongFace();
        void onRestart();
    }
    public GlassesFaceTracker(Context context, TrackCallback listener) {
        this.listener = listener;
        UlsGlassesTryOn.activate(context);
        reset();
    }

    public static synchronized void setRunning(boolean run) {
        running = run;
    }

    public static synchronized boolean isRunning() {
        return running;
    }

    /**
     * A ratio above this counts as passing; see isShapeValid.
     */
    final double eyeRatioThreshold = 0.85;
    /**
     * 通过shape信息判断眯眼幅度
     */
    private boolean isShapeValid(float[] shape) {
        // Returns true when at least one of the four eye ratios is at or below eyeRatioThreshold,
        // and false only when all four exceed it or shape is null. The indices address x,y pairs
        // in the flat landmark array. A ratio from coincident points is NaN, which fails the >
        // test and so makes the result true.
        if(shape != null) {
            float leftEyeVertical = pointRatio(shape[72], shape[73], shape[74], shape[75], shape[82], shape[83]);
            float leftEyeHorizontal = pointRatio(shape[78], shape[79], shape[76], shape[77], shape[80], shape[81]);
            float rightEyeVertical = pointRatio(shape[84], shape[85], shape[86], shape[87], shape[94], shape[95]);
            float rightEyeHorizontal = pointRatio(shape[90], shape[91], shape[88], shape[89], shape[92], shape[93]);
            boolean leftEyeAndRightEyeJudge = (leftEyeVertical > eyeRatioThreshold) && (leftEyeHorizontal > eyeRatioThreshold) && (rightEyeVertical > eyeRatioThreshold) && (rightEyeHorizontal > eyeRatioThreshold);

            return !leftEyeAndRightEyeJudge;
        } else {
            return false;
        }
    }
    /**
     * 头部姿态检测
     */
    private boolean isGazeValid(float[] gaze) {
        if(gaze == null) {
            return false;
        }
        // Both gaze components must lie strictly inside their bounds. For example, gaze {0.2,
        // -0.29} passes, while {0.27, 0} fails.
        return Math.abs(gaze[1]) < 0.30 && Math.abs(gaze[0]) < 0.27;
    }
    /**
     * Projects p3 onto the line from p1 towards p2 and returns its position as a fraction of
     * |p1p2|: dot(p2-p1, p3-p1) / |p2-p1|², since the two square roots multiply back to length2.
     * For example, p1 (0,0), p2 (10,0) and p3 (9,3) give 90/100 = 0.9; 0 means p3 is level with p1
     * and 1 means level with p2.
     */
    public float pointRatio(float p1x, float p1y, float p2x, float p2y, float p3x, float p3y) {
        float x1 = p2x - p1x;
        float y1 = p2y - p1y;
        float x2 = p3x - p1x;
        float y2 = p3y - p1y;

        double length2 = x1 * x1 + y1 * y1;
        return (float) ((x1 * x2 + y1 * y2) / (Math.sqrt(length2) * Math.sqrt(length2)));
    }

     /**
     * 图像处理
     */
    public int processFrame(byte[] data, Camera.Size size) {

        try {

            //保存处理后的图片数据留作显示
            if(isRunning()){
                // Clears the request first, so a single request produces a single snapshot.
                setRunning(false);
                //YuvImage: 用来对帧数据进行处理
                      YuvImage image = new YuvImage(data.clone(), ImageFormat.NV21, size.width, size.height, null);
                if(image != null){
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // JPEG-encodes the whole frame at quality 100 and decodes it back, giving a
                    // Bitmap that the Matrix below can transform.
                    image.compressToJpeg(new Rect(0, 0, size.width, size.height), 100, stream);

                    Bitmap bmp = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());
                    try {
                        stream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

                    Matrix matrix = new Matrix();

                    if(CameraManager.getInstance().needFlip()){
                        // Scales both axes by -1 about the origin; the rotation then turns the
                        // image about its centre by the camera rotation, and createBitmap applies
                        // the combined matrix with filtering.
                        matrix.postScale(-1,-1);
                    }
                    matrix.postRotate(CameraManager.getInstance().getRotation(), bmp.getWidth() / 2, bmp.getHeight() / 2);
                    lastBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                    setRunning(false);
                }
            }
            long start = System.currentTimeMillis();

            // mTimingCounter is 0 at the start of each ten-frame window, so this stamps the
            // window's first frame.
            if (UlsGlassesTryOn.mTimingCounter == 0) {
                UlsGlassesTryOn.mTimeStartFrame = start;
            }

            frameCounter++;
            // With detectInterval 1 the tracker runs on every frame. With 2 it skips every other
            // frame, and mAliveFace keeps the previous result on skipped frames.
            if (frameCounter >= detectInterval) {
                UlsFunction.refreshClock();

                UlsGlassesTryOn.mAliveFace = UlsGlassesTryOn.mUlsMultiTracker.update(data, size.width, size.height,
                    UlsMultiTracker.ImageDataType.NV21);

                frameCounter = 0;
            }

            long end = System.currentTimeMillis();
            UlsGlassesTryOn.mTimingCounter++;
            UlsGlassesTryOn.mTimingMS += (end - start);

            // After ten frames, the average frame time is (end - window start) / 9. For example,
            // 540 ms gives 60 ms, and 1000 / 60 truncates to 16 fps, below 20, so detectInterval
            // goes from 1 to 2. It never rises past 2, and only reset() lowers it again.
            if (UlsGlassesTryOn.mTimingCounter == 10) {
                if ((int)(1000.0
                        / ((double)(end - UlsGlassesTryOn.mTimeStartFrame)/(double)(UlsGlassesTryOn.mTimingCounter-1))) < 20 && detectInterval < 2) detectInterval++;
                UlsGlassesTryOn.mTimingCounter = 0;
                UlsGlassesTryOn.mTimingMS = 0;
            }

            //if no face found then check for a new one
            if (UlsGlassesTryOn.mAliveFace == 0) {
                // Starts at most one detection thread at a time, and only 500 ms or more after
                // mTimeDoFaceDet. The flag is set here, before the thread starts, so the next
                // frame does not start another.
                if (start - UlsGlassesTryOn.mTimeDoFaceDet >= 500
                    && (!UlsGlassesTryOn.mbFaceDetectionThreadRunning)) {
                    UlsGlassesTryOn.mbFaceDetectionThreadRunning = true;
                    new Thread(new FaceDetectionTask(GlassesFaceTracker.this, data, size)).start();
                }
            }

            //update model
            if (UlsGlassesTryOn.mAliveFace > 0) {

                //get tracker features
                float[] shape  = UlsGlassesTryOn.mUlsMultiTracker.getShape(0);
                float[] gaze   = UlsGlassesTryOn.mUlsMultiTracker.getGaze(0);
                // A capture is requested only while no snapshot has been kept yet and both eye
                // shape and gaze pass.
                if(shape != null && gaze != null){
                    boolean isShapeValid = isShapeValid(shape);
                    boolean isGazeValid = isGazeValid(gaze);

                    if(isShapeValid && isGazeValid && lastBitmap == null){
                        setRunning(true);
                    }
                }

                    //get tracker features
                    int facenum = 1;
                    // Only face slot 0 is filled, since facenum is fixed at 1.
                    for (int fno = 0; fno < facenum; fno++) {

                        UlsGlassesTryOn.mShape[fno]      = UlsGlassesTryOn.mUlsMultiTracker.getShape(fno);
                        UlsGlassesTryOn.mConfidence[fno] = UlsGlassesTryOn.mUlsMultiTracker.getConfidence(fno);

                        float[] translation = UlsGlassesTryOn.mUlsMultiTracker.getTranslationInImage(fno);
                        // Pose layout: three rotation angles at 0..2, image translation at 3..4
                        // and scale at 5. With no translation the slot is set to null.
                        if (translation != null) {
                            UlsGlassesTryOn.mPose[fno] = new float[6];
                            float[] rotation = UlsGlassesTryOn.mUlsMultiTracker.getRotationAngles(fno);
                            UlsGlassesTryOn.mPose[fno][0] = rotation[0];
                            UlsGlassesTryOn.mPose[fno][1] = rotation[1];
                            UlsGlassesTryOn.mPose[fno][2] = rotation[2];
                            UlsGlassesTryOn.mPose[fno][3] = translation[0];
                            UlsGlassesTryOn.mPose[fno][4] = translation[1];
                            UlsGlassesTryOn.mPose[fno][5] = UlsGlassesTryOn.mUlsMultiTracker.getScaleInImage(fno);
                        } else {
                            UlsGlassesTryOn.mPose[fno] = null;
                        }

                        UlsGlassesTryOn.mPoseQuality[fno] = UlsGlassesTryOn.mUlsMultiTracker.getPoseQuality(fno);
                        UlsGlassesTryOn.mGaze[fno] = UlsGlassesTryOn.mUlsMultiTracker.getGaze(fno);
                        UlsGlassesTryOn.mPupils[fno] = UlsGlassesTryOn.mUlsMultiTracker.getPupils(fno);
                    }

                } else {
                    int facenum = 1;
                    // Here mAliveFace is not positive, so when it is 0 this clears slot 0 and no
                    // stale features from an earlier face survive.
                    for (int fno = UlsGlassesTryOn.mAliveFace; fno < facenum; fno++) {
                        UlsGlassesTryOn.mShape[fno]  = null;
                        UlsGlassesTryOn.mConfidence[fno]  = null;
                        UlsGlassesTryOn.mPose[fno] = null;
                        UlsGlassesTryOn.mPoseQuality[fno] = 0;
                        UlsGlassesTryOn.mGaze[fno] = null;
                        UlsGlassesTryOn.mPupils[fno] = null;
                    }
                }
            float[] shape = null;
            int shapeNum = 0;
            float mPitch = 0, mYaw = 0, mRoll = 0;


            if (UlsGlassesTryOn.mAliveFace > 0) {
                shape = UlsGlassesTryOn.mShape[0];
                shapeNum = UlsGlassesTryOn.mUlsMultiTracker.getNumberOfPoints(0);
                // Converts the pose radians to degrees. Yaw is shifted by 90 and negated, so a yaw
                // of π/2 rad gives 0 and π rad gives -90.
                mPitch = (float)(UlsGlassesTryOn.mPose[0][1] * 180.0f / 3.141592653589793238463);
                mYaw   = (float)((UlsGlassesTryOn.mPose[0][2] * 180.0f / 3.141592653589793238463 - 90) * -1);
                mRoll  = (float)(UlsGlassesTryOn.mPose[0][0] * 180.0f / 3.141592653589793238463);
            } else {
                UlsFunction.countFrames();
            }

            // With no face, the analysis gets a null shape, zero points and zero angles. The code
            // it returns is what onFaceState compares with expectedState.
            int liveness = UlsFunction.doLivenessAnalysis(shapeNum, shape, mPitch, mYaw, mRoll, UlsGlassesTryOn.mAliveFace);
            onFaceState(liveness);
        }catch (Exception e){
            // Any exception while processing the frame is reported as liveness -1, which counts as
            // a mismatch unless expectedState is -1.
            onFaceState(-1);
        }
        // Always 0; outcomes go through the callback.
        return 0;
    }

    /**
     * Clears the snapshot and the per-attempt counters, then re-initialises the shared tracker
     * state. running and expectedState are left as they are.
     */
    public void reset(){
        lastBitmap = null;
        matchCount = 0;
        sampleCount = 0;
        failCount = 0;
        frameCounter = 0;
        detectInterval = 1;
        UlsGlassesTryOn.init();
    }

    public void setExpectedState(int expectedState) {
        this.expectedState = expectedState;
    }

    private void onFaceState(int liveness){
        // Also requests a snapshot when a face is present, liveness is 0 and no snapshot is kept
        // yet.
        if(UlsGlassesTryOn.mAliveFace != 0 && liveness == 0 && lastBitmap == null){
            setRunning(true);
        }
        // Each mismatch reports onWrongFace until failCount exceeds maxFailCount; after that,
        // every mismatch reports onFailed.
        if(liveness != expectedState) {
            sampleCount++;
            if(sampleCount % sampleInterval == 0){
                failCount ++;
            }
            if(failCount > AuthSdkManager.getConfig().maxFailCount){
                listener.onFailed();
            } else {
                listener.onWrongFace();
            }
        }else{
            // 根据match次数，帧计数，判断是否成功
            matchCount++;
            // The first two matches reset the failure counters and call onRestart. The third calls
            // onSuccess with lastBitmap, which is null if no snapshot has been taken, and later
            // matches report nothing.
            if(matchCount == matchThreshold){
                listener.onSuccess(lastBitmap);
            }else if (matchCount > matchThreshold){
                return;
            }else{
                sampleCount = 0;
                failCount = 0;
                listener.onRestart();
            }
        }
    }
}
