/*
 * A TextureView that runs a Camera2 preview and takes single JPEG stills. When the texture becomes
 * available, initCameraParameter reads the first camera's characteristics, picks a preview size
 * near the texture's ratio, requests the camera and builds an ImageReader. The open finishes later
 * in mStateCallback, which stores the device and starts a repeating preview into a session that
 * also holds the reader's surface. getPhoto stops that preview, sends one still capture to the
 * reader, and resumes the preview when the capture completes. The reader's listener copies the
 * JPEG bytes and passes them through mCameraHandler to the caller's callback. release closes the
 * session and the device.
 */
package com.fentador.qcdzhapp.weigt;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.TextureView;

import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.utils.LogUtil;

import java.nio.ByteBuffer;
import java.util.Arrays;

@TargetApi(21)
public class CameraView extends TextureView {
    /**
     * 用来保证方向的正确
     */
    private static final SparseIntArray ORIENTATION = new SparseIntArray();

    static {
        // Maps the display rotation to a JPEG_ORIENTATION value in degrees; for example,
        // ROTATION_0 gives 90.
        ORIENTATION.append(Surface.ROTATION_0, 90);
        ORIENTATION.append(Surface.ROTATION_90, 0);
        ORIENTATION.append(Surface.ROTATION_180, 270);
        ORIENTATION.append(Surface.ROTATION_270, 180);
    }

    /**
     * The "front" id is simply the second id in the camera list, or null; its facing is never
     * checked.
     */
    private String mCameraId, mCameraIdFront;
    private int mSensorOrientation;
    private Size mPreviewSize;
    private CameraDevice mCameraDevice;
    private CameraCaptureSession mPreviewSession;
    private CaptureRequest.Builder mPreviewBuilder;
    private CaptureRequest mCaptureRequest;
    private ImageReader mImageReader;
    /**
     * Created in setupImageReader. It carries the captured bytes to callback and is also passed as
     * the handler for the repeating preview request.
     */
    private Handler mCameraHandler;
    private Context mContext;
    /**
     * Replaced on each getPhoto call, so the image listener always reports to the most recent
     * caller.
     */
    private MessageCallback<byte[], String> callback;
    private CameraCharacteristics characteristics;   //摄像机特性
    private boolean isCameraFront = false;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // The texture's pixel size drives the preview size choice.
                initCameraParameter(width, height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false tells TextureView not to release the SurfaceTexture itself.
                return false;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    /**
     * 初始化相机参数
     */
    private void initCameraParameter(int width, int height) {
        CameraManager cameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);

        try {
            // On a device with no cameras, this index throws; the catch below swallows it and
            // nothing is opened.
            mCameraId = cameraManager.getCameraIdList()[0];
            // Index 1 is read only when the device has a second camera.
            mCameraIdFront = cameraManager.getCameraIdList().length > 1 ? cameraManager.getCameraIdList()[1] : null;


            if (isCameraFront) {
                characteristics = cameraManager.getCameraCharacteristics(mCameraIdFront);
            } else {
                characteristics = cameraManager.getCameraCharacteristics(mCameraId);
            }

            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            mSensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);

            // If the map lists no sizes, this returns null, and the log line below throws a
            // NullPointerException, which the same catch absorbs.
            mPreviewSize = getPreViewSize(map, width, height);

            LogUtil.e("控件尺寸，width:" + width + "，height:" + height);
            LogUtil.e("当前选择的预览尺寸，width:" + mPreviewSize.getWidth() + "，height:" + mPreviewSize.getHeight());


            // The open is asynchronous, and its callback is delivered on this thread's looper. So
            // openCamera's own startPreview call returns early while mCameraDevice is null, and
            // setupImageReader finishes before onOpened calls startPreview, which needs
            // mImageReader.
            openCamera(mCameraId);
            setupImageReader();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开相机
     *
     * @param cameraId
     */
    private void openCamera(String cameraId) {
        CameraManager cameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        try {
            // Without the CAMERA permission it returns silently, so there is no device and no
            // preview.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                return;
            cameraManager.openCamera(cameraId, mStateCallback, null);

            startPreview();
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始预览
     */
    public void startPreview() {

        // Quietly does nothing until the device is open, the texture is available and a size has
        // been chosen.
        if (mCameraDevice == null || !isAvailable() || mPreviewSize == null) {
            return;
        }

        SurfaceTexture texture = getSurfaceTexture();

        if (texture == null)
            return;

        try {
            // The old session is cleared at once, and mPreviewSession is set again only in
            // onConfigured. Until then getPhoto fails right away.
            closePreviewSession();

            texture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            mPreviewBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);

            Surface previewSurface = new Surface(texture);
            mPreviewBuilder.addTarget(previewSurface);

            mPreviewBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);

            // Both the texture surface and the reader surface are declared when the session is
            // created, so a later still capture can target the reader without building a new
            // session.
            mCameraDevice.createCaptureSession(Arrays.asList(previewSurface, mImageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    try {
                        // The built request is kept so that unLockFocus can resend the same
                        // preview request.
                        mCaptureRequest = mPreviewBuilder.build();
                        mPreviewSession = session;
                        mPreviewSession.setRepeatingRequest(mCaptureRequest, null, mCameraHandler);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {

                }
            }, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * onOpened stores the device and starts the preview. A disconnect or an error closes the
     * device and clears mCameraDevice, so startPreview and getPhoto then bail out.
     */
    private CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            mCameraDevice = camera;
            startPreview();
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            camera.close();
            mCameraDevice = null;
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            camera.close();
            mCameraDevice = null;
        }
    };

    @SuppressLint("HandlerLeak")
    private void setupImageReader() {
        // The JPEG reader uses the preview size and holds at most 2 images; each image is closed
        // in the listener to free its slot.
        mImageReader = ImageReader.newInstance(mPreviewSize.getWidth(), mPreviewSize.getHeight(), ImageFormat.JPEG, 2);
        // mCameraHandler is assigned only below, so on the first call this registration gets a
        // null handler and the listener runs on this thread's looper.
        mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                Image image = reader.acquireNextImage();

                // A JPEG image has one plane, which holds the whole compressed file.
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                byte[] data = new byte[buffer.remaining()];
                buffer.get(data);

                Message message = new Message();
                message.what = 0;
                message.obj = data;
                // what = 0 selects the success branch in handleMessage.
                mCameraHandler.sendMessage(message);

                buffer.clear();
                image.close();
            }
        }, mCameraHandler);
        // A Handler built with no arguments binds to the looper of the thread that runs this
        // method, so callback runs there.
        mCameraHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0)
                    callback.success((byte[]) msg.obj);
                else
                    callback.fail("拍照失败");
            }
        };

    }

    /**
     * 获取预览尺寸
     *
     * @param width
     * @param height
     * @return
     */
    private Size getPreViewSize(StreamConfigurationMap map, int width, int height) {
        // The texture's width/height is compared with each landscape size's height/width. Example:
        // a 1080x1920 texture gives 0.5625, and a 1920x1080 size matches exactly with height 1080,
        // which is within the 1080 cap.
        float rateAiming = width * 1.0f / height;

        Size[] outputSizes = map.getOutputSizes(SurfaceTexture.class);

        for (Size item : outputSizes) {
            LogUtil.e("预览尺寸： " + item.getWidth() + "，" + item.getHeight());
        }

        if (outputSizes.length == 0) {
            return null;
        }

        // The sizes are checked in the order the map returns them, and the first one within 0.1
        // wins.
        for (Size item : outputSizes) {
            int itemWidth = item.getWidth();
            int itemHeight = item.getHeight();
            //比例和目标尺寸比例不超过0.1
            if ((Math.abs(rateAiming - 1.0f * itemHeight / itemWidth) < 0.1) && (itemHeight <= 1080)) {
                return item;
            }
        }

        // If no size fits the ratio and height limits, the first listed size is used.
        return outputSizes[0];
    }


    /**
     * Fails at once if the device, texture, preview size or session is missing. Otherwise it stops the
     * repeating preview, issues one still capture, and resumes the preview when it completes.
     */
    public void getPhoto(Activity activity, String s, MessageCallback<byte[], String> callback) {
        if (mCameraDevice == null || !isAvailable() || mPreviewSize == null || mPreviewSession == null) {
            callback.fail("拍照失败");
            return;
        }
        // The callback is stored because the JPEG bytes arrive later, through the image listener
        // and mCameraHandler.
        this.callback = callback;
        try {
            CaptureRequest.Builder takefocosBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            takefocosBuilder.addTarget(mImageReader.getSurface());
            // The front path uses the fixed ROTATION_180 entry, 270 degrees. Otherwise the current
            // display rotation is looked up in ORIENTATION.
            if (isCameraFront)
                takefocosBuilder.set(CaptureRequest.JPEG_ORIENTATION, ORIENTATION.get(Surface.ROTATION_180));
            else
                takefocosBuilder.set(CaptureRequest.JPEG_ORIENTATION, ORIENTATION.get(rotation));

            takefocosBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
            takefocosBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);

            CameraCaptureSession.CaptureCallback CaptureCallback = new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
                    unLockFocus();
                }
            };
            // The repeating preview stops before the single capture is sent; onCaptureCompleted
            // restarts it through unLockFocus.
            mPreviewSession.stopRepeating();

            mPreviewSession.capture(takefocosBuilder.build(), CaptureCallback, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            callback.fail("拍照失败");
        }
    }

    /**
     * 解锁焦点
     */
    private void unLockFocus() {
        try {
            mPreviewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
            mPreviewBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
            // Resends the stored preview request to resume the preview that getPhoto stopped.
            mPreviewSession.setRepeatingRequest(mCaptureRequest, null, mCameraHandler);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void closePreviewSession() {
        if (mPreviewSession != null) {
            mPreviewSession.close();
            mPreviewSession = null;
        }
    }

    /**
     * Closes the session before the device.
     */
    public void release() {
        if (mPreviewSession != null) {
            mPreviewSession.close();
            mPreviewSession = null;
        }
        if (mCameraDevice != null) {
            mCameraDevice.close();
        }
    }
}
