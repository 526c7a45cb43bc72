/*
 * Tracks the face in each NV21 preview frame with the shared UlsGlassesTryOn tracker and checks
 * whether the landmarks sit inside the visible preview. processFrame updates the tracker on every
 * frame or every other frame, depending on measured speed, and starts a FrameDetectionTask thread
 * when no face is tracked. It then maps the landmarks into a rotated frame and stores them in
 * shapePoints under lock, returning 0 when the face is within bounds, 1 when it is out of them and
 * 2 when there is no shape. getTrackPoint reads the same shapePoints under lock to place one
 * landmark in view coordinates.
 */
package com.tencent.authsdk.facetrack;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.tencent.authsdk.manager.CameraManager;
import com.uls.facetrack.UlsFunction;
import com.uls.facetrack.UlsGlassesTryOn;
import com.uls.multifacetrackerlib.UlsMultiTracker;

import java.util.Arrays;

/**
 * 人脸跟踪逻辑处理，使用shape信息，校验人脸是否保留在框中
 */
public class ShapeFrameProcessor implements  FrameProcessor {

    private SurfaceView surfaceView;
    private float[] shapePoints;
    /**
     * Guards shapePoints and faceRect, which processFrame writes and getTrackPoint reads.
     */
    public Object lock = new Object();
    public Rect faceRect = null;
    private int frameCounter = 0;
    private int detectInterval = 1;         // 动态调整面部识别的帧率
    private Context context;
    public ShapeFrameProcessor(Context context, SurfaceView surfaceView) {
        this.context = context;
        this.surfaceView = surfaceView;
        UlsGlassesTryOn.activate(this.context);
        UlsGlassesTryOn.init();
    }
    /**
     * 图像处理
     */
    @Override
    public int processFrame(byte[] data, Camera.Size size, int deviceOrientation) {
        long start = System.currentTimeMillis();
        if (UlsGlassesTryOn.mTimingCounter == 0) {
            UlsGlassesTryOn.mTimeStartFrame = start;
        }
        frameCounter++;
        if (frameCounter >= detectInterval) {
            // 重置时钟
            UlsFunction.refreshClock();
            UlsGlassesTryOn.mAliveFace = UlsGlassesTryOn.mUlsMultiTracker.update(data, size.width, size.height, UlsMultiTracker.ImageDataType.NV21);
            frameCounter = 0;
        }
        long end = System.currentTimeMillis();
        UlsGlassesTryOn.mTimingCounter++;
        UlsGlassesTryOn.mTimingMS += (end - start);
        if (UlsGlassesTryOn.mTimingCounter == 10) {
            //如果计算结果出来FPS达不到20说明要多次隔帧检测了
            if ((int)(1000.0 / ((double)(end - UlsGlassesTryOn.mTimeStartFrame)/(double)(UlsGlassesTryOn.mTimingCounter-1))) < 20 && detectInterval < 2) detectInterval++;
            UlsGlassesTryOn.mTimingCounter = 0;
            UlsGlassesTryOn.mTimingMS = 0;
        }

        if (UlsGlassesTryOn.mAliveFace == 0) {
            // 没有人脸、距上次检测已超过500毫秒且检测线程未在运行时，启动人脸检测
            if (start - UlsGlassesTryOn.mTimeDoFaceDet >= 500 && (!UlsGlassesTryOn.mbFaceDetectionThreadRunning)) {
                UlsGlassesTryOn.mbFaceDetectionThreadRunning = true;
                new Thread(new FrameDetectionTask(ShapeFrameProcessor.this, data, size, deviceOrientation)).start();
            }
        }

        // 校验
        float[] shape = UlsGlassesTryOn.mUlsMultiTracker.getShape(0);
        synchronized (lock) {
            faceRect = null;
            if(shape != null) {
                // Works on a copy, so the tracker's array is not modified. Each (x, y) becomes
                // (height - y, width - x), swapping axes for the rotated preview; with a 640x480
                // preview, (100, 200) becomes (280, 540).
                shapePoints = Arrays.copyOf(shape, shape.length);
                for(int i = 0; i< shapePoints.length; i+=2){

                    float x = shapePoints[i];
                    float y = shapePoints[i+1];

                    shapePoints[i] = size.height - y;
                    shapePoints[i+1] = size.width - x ;

                }
            }else{
                shapePoints = null;
            }
        }

        Rect surfacedsROI = surfaceView.getHolder().getSurfaceFrame();
        // Because of the swap, preview width maps to view height and preview height to view width.
        // For example, a 1080x1920 view over a 640x480 preview gives scaleX 2.25 and scaleY 3.
        double scaleY = (float)surfacedsROI.height() / (float)size.width;
        double scaleX = (float)surfacedsROI.width() / (float)size.height;
        if(shapePoints == null){
            return 2;
        }
        // Each edge is a single coordinate read from a fixed index of the transformed landmarks,
        // with one of them moved by 100 pixels.
        int faceBorderTop = (int) shapePoints[0];
        int faceBorderRight = (int) shapePoints[37] - 100;
        int faceBorderBottom = (int) shapePoints[32];
        int faceBorderLeft = (int) shapePoints[17];
        synchronized (lock){
            faceRect = new Rect(faceBorderBottom, faceBorderRight, faceBorderTop, faceBorderLeft);
        }

        // Edges are scaled into view pixels and offset by the view's position on screen.
        int rPointS = (int) (faceBorderTop  * scaleX + surfaceView.getX());
        int lPointS = (int) (faceBorderBottom * scaleX + surfaceView.getX());
        int uPointS = (int) (faceBorderRight * scaleY + surfaceView.getY());
        double dPointS = faceBorderLeft * scaleY + surfaceView.getY();
        int msg = 0;

        //0 无错误   1人脸没在框中
        float margin = 100;//左右边缘留出的像素

        // Returns 1 when the left edge lies below x = 100, when the right edge lies past the
        // view's right border minus 100, or when the upper edge lies above the view's top;
        // otherwise returns 0.
        if(lPointS < margin || rPointS > surfaceView.getX() + surfacedsROI.width() - margin){
            msg = 1;
        }

        if(uPointS < surfaceView.getY()) {
            msg = 1;
        }
        return msg;
    }

    /**
     * 计算shape中下标88、89对应的点在界面上的坐标
     */
    @Override
    public float[] getTrackPoint(){
        // Returns null until a shape has been stored. Otherwise it returns the pair at indices 88
        // and 89, scaled the same way as in processFrame but using CameraManager's current preview
        // size.
        float[] point = null;
        Camera.Size size = CameraManager.getInstance().getPreviewSize();
        int width = surfaceView.getHolder().getSurfaceFrame().width();
        float scaleY = (float)surfaceView.getHolder().getSurfaceFrame().height() / (float)size.width;
        float scaleX = (float)width / (float)size.height;
        synchronized (lock) {
            if(shapePoints != null) {
                point = new float[2];
                System.arraycopy(shapePoints, 88, point, 0, 2);
                point[0] = point[0] * scaleX + surfaceView.getX();
                point[1] = point[1] * scaleY + surfaceView.getY();
            }
        }
        return point;
    }
}
