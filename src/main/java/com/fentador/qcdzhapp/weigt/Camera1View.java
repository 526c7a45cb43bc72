/*
 * A SurfaceView that opens the first back-facing camera through the legacy Camera API once its
 * surface exists, and shows a preview turned 90 degrees for portrait. A one-shot layout listener
 * records the view's width and height. The surface callback then calls prewCamera, which picks the
 * preview size first and then uses it to pick the picture size. getPhoto writes one JPEG to a file
 * path, light toggles the torch, and both surfaceDestroyed and destory release the camera. Both
 * size pickers read viewWidth and viewHeight, which stay 0 until the layout listener has fired.
 */
package com.fentador.qcdzhapp.weigt;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewTreeObserver;

import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class Camera1View extends SurfaceView {

    /**
     * Measured view size in pixels, written once by the layout listener.
     */
    private int viewHeight;
    private int viewWidth;
    private Camera mCamera;
    private Camera.Parameters mParameters;
    /**
     * Preview size chosen in prewCamera; getOutPicSize reads it, so it must be set before the
     * picture size is chosen.
     */
    private Size prewSize;
    private Size baseSize;


    public Camera1View(Context context) {
        this(context, null);
    }

    public Camera1View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Camera1View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //背景透明
        init();
    }

    private void init() {

        getHolder().setKeepScreenOn(true);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        // Opening the camera waits for surfaceCreated, because setPreviewDisplay needs a holder
        // whose surface exists.
        getHolder().addCallback(new CameraHolderCallback());

        //获取控件高度
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewHeight = getHeight();
                viewWidth = getWidth();
                LogUtil.e(String.format("控件尺寸，宽:%S，高:%s", viewWidth, viewHeight));
                // The listener removes itself, so the size is captured only once; later relayouts
                // do not update viewWidth or viewHeight.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * 预览相机
     *
     * @param cameraId
     */
    private void prewCamera(int cameraId, SurfaceHolder holder) {


        mCamera = Camera.open(cameraId);
        try {
            mCamera.setPreviewDisplay(holder);
            // The preview is turned 90 degrees while the sensor sizes stay landscape, so the size
            // matching below pairs each size's height with viewWidth and its width with
            // viewHeight.
            mCamera.setDisplayOrientation(90);
            mParameters = mCamera.getParameters();
            // The order matters: prewSize is assigned here, before getOutPicSize runs, because
            // that method takes its target ratio from prewSize.
            prewSize = getPreViewSize(mParameters.getSupportedPreviewSizes());
            Size outPicSize = getOutPicSize(mParameters.getSupportedPictureSizes());
            mParameters.setPreviewSize(prewSize.width, prewSize.height);
            mParameters.setPictureSize(outPicSize.width, outPicSize.height);
            List<String> mModes = mParameters.getSupportedFocusModes();
            // Continuous-picture focus is set only when the device lists it; otherwise the default
            // focus mode stays.
            for (String mode : mModes) {
                if (mode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    break;
                }
            }
            mParameters.setPictureFormat(ImageFormat.JPEG);
            // All settings go to the camera in one setParameters call, before the preview starts.
            mCamera.setParameters(mParameters);

            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取输出尺寸  照片
     *
     * @param pictureSizes
     * @return
     */
    private Size getOutPicSize(List<Size> pictureSizes) {

        // Picks a picture size in up to four steps: an entry identical to prewSize, then an exact
        // ratio match whose height is within 360 px of viewWidth, then a widening ratio tolerance,
        // then the first entry. The list is reversed in place whenever its first width is smaller
        // than its last, so an ascending list becomes widest-first.
        Size afterSize = null;
        //关键  需要调整 统一为宽度降序排列 ，方便使用
        if (pictureSizes.get(0).width < pictureSizes.get(pictureSizes.size() - 1).width)

            Collections.reverse(pictureSizes);

        //先找与预览图比率完全对上的 宽高比例，以及比率 应保持一致的情况
        if (prewSize != null) {
            for (Size size : pictureSizes) {
                if (prewSize == size) {
                    afterSize = size;
                    break;
                }
            }
        }

        double baseRate;
        if (prewSize == null) {
            baseRate = (double) viewWidth / viewHeight;
            LogUtil.e("预览高：" + viewWidth);
        } else {
            // When called from prewCamera, prewSize is already set, so this branch runs; a
            // 1280x720 preview gives baseRate 720/1280 = 0.5625.
            baseRate = (double) prewSize.height / prewSize.width;
            LogUtil.e("预览高：" + prewSize.height);
        }


        if (afterSize == null) {
            for (Size size : pictureSizes) {
                int width = size.width;
                int height = size.height;
                double rate = (double) height / width;
                //首先比率和预览高的比率一致，然后选择接近预览宽度的尺寸
                if (baseRate == rate && (Math.abs(viewWidth - height) <= 360)) {
                    afterSize = size;
                    LogUtil.e("有完全契合尺寸：" + size.width + "，" + size.height);
                    break;
                }
                LogUtil.e(String.format("输出支持，宽：%s，高：%s", width, height));
            }

        }

        // The tolerance grows 0.01, 0.06, 0.11 and so on. The loop ends once some size has its
        // height within 360 px of viewWidth, or when no size has such a height.
        double unit = 0.01;
        boolean heightFits = true;
        while (afterSize == null && heightFits) {
            LogUtil.e("选用的阀值:" + unit);
            heightFits = false;
            for (Size size : pictureSizes) {
                int width = size.width;
                int height = size.height;
                double rate = (double) height / width;
                // heightFits depends only on height, not on unit. Example: baseRate 0.5625 and a
                // 1440x1080 size (rate 0.75, height 1080, viewWidth 1080) is picked on the fifth
                // pass, where unit is about 0.21 and covers the gap of 0.1875.
                if (Math.abs(viewWidth - height) <= 360) heightFits = true;
                if ((Math.abs(baseRate - rate) <= unit) && (Math.abs(viewWidth - height) <= 360)) {
                    afterSize = size;
                    break;
                }
            }
            unit += 0.05;
        }
        // After the reverse this is the widest entry if the list was ascending.
        if (afterSize == null) afterSize = pictureSizes.get(0);
        LogUtil.e(String.format("输出选择，宽：%s，高：%s", afterSize.width, afterSize.height));
        return afterSize;
    }

    /**
     * 获取预览尺寸
     *
     * @param supportedPreviewSizes
     * @return
     */
    private Size getPreViewSize(List<Size> supportedPreviewSizes) {

        // Compares the view ratio viewWidth/viewHeight with each landscape size's height/width. It
        // first looks for an exact ratio whose height equals viewWidth, then widens a strict
        // tolerance from 0.1 in steps of 0.01, accepting only widths up to 1.2 times viewHeight.
        // If neither finds a size, it takes the last entry. Like getOutPicSize, it may reverse the
        // caller's list in place.
        Size afterSize = null;
        //关键  需要调整 统一为宽度降序排列 ，方便使用
        if (supportedPreviewSizes.get(0).width < supportedPreviewSizes.get(supportedPreviewSizes.size() - 1).width)

            Collections.reverse(supportedPreviewSizes);

        //先找与控件比率完全对上的 宽高比例，以及相差not bad 情况
        double rate = (double) viewWidth / viewHeight;
        for (Size size : supportedPreviewSizes) {
            int width = size.width;
            int height = size.height;
            double mrate = (double) height / width;
            // Example: a 1080x1920 view gives rate 0.5625, and a 1920x1080 size gives mrate 0.5625
            // with height 1080 equal to viewWidth, so that size is chosen at once.
            if (rate == mrate && viewWidth == height) {
                afterSize = size;
                break;
            }
            LogUtil.e(String.format("预览支持，宽：%s，高：%s", width, height));
        }

        double unit = 0.1;
        boolean widthFits = true;
        while (afterSize == null && widthFits) {
            LogUtil.e("选用的阀值:" + unit);
            widthFits = false;
            for (Size size : supportedPreviewSizes) {
                int width = size.width;
                int height = size.height;
                double mrate = (double) height / width;
                // With viewHeight 1920, widths up to 2304 qualify. In a widest-first list, the
                // first hit within tolerance is the widest qualifying size.
                if (width <= viewHeight * 1.2) widthFits = true;
                if ((Math.abs(rate - mrate) < unit) && (width <= viewHeight * 1.2)) {
                    afterSize = size;
                    break;
                }
            }
            unit += 0.01;
        }
        // If no width fits, this is the narrowest entry of a widest-first list.
        if (afterSize == null) afterSize = supportedPreviewSizes.get(supportedPreviewSizes.size() - 1);
        LogUtil.e(String.format("预览选择，宽：%s，高：%s", afterSize.width, afterSize.height));
        return afterSize;
    }


    /**
     * Needs mCamera to be open. Only the JPEG callback is supplied with data; it writes the bytes
     * to path, replacing any file there, and reports the result through callback.
     */
    public void getPhoto(final String path, final MessageCallback<String, String> callback) {
        mCamera.takePicture(new Camera.ShutterCallback() {
            @Override
            public void onShutter() {

            }
        }, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                try {
                    File savePath = new File(path);
                    FileOutputStream fos = new FileOutputStream(savePath);
                    fos.write(data);
                    fos.flush();
                    fos.close();
                    callback.success("拍照成功");
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.fail("拍照失败");
                }

            }
        });
    }

    /**
     * Any flash mode other than torch, including null on a device without flash, leads to setting
     * torch. Needs mParameters from prewCamera.
     */
    public void light() {
        if (TextUtils.equals(mParameters.getFlashMode(), Camera.Parameters.FLASH_MODE_TORCH)) {
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(mParameters);
        } else {
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            mCamera.setParameters(mParameters);
        }
    }


    class CameraHolderCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            //获取支持的摄像头 id值 优先返回后置摄像头
            int numberOfCameras = Camera.getNumberOfCameras();
            Camera.CameraInfo cameraInfo;
            if (numberOfCameras == 0) {
                return;
            }
            // Only a back-facing camera is opened; if the device has only other cameras, the loop
            // ends with mCamera still null.
            for (int i = 0; i < numberOfCameras; i++) {
                cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    prewCamera(i, holder);
                    break;
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The null check and the reset to null make this teardown and destory safe to run in
            // either order: the second call does nothing.
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        }
    }


    /**
     * Restarts the preview and reconnects before releasing the camera. If reconnect throws,
     * release is skipped and mCamera stays set.
     */
    public void destory() {
        if (mCamera != null) {
            try {
                mCamera.startPreview();
                mCamera.reconnect();
                mCamera.release();
                mCamera = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
