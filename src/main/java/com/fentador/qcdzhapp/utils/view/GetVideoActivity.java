/*
 * Records a short portrait MP4 clip from the camera into the app cache and returns its path and
 * length to the caller through the activity result. The surface callbacks, onResume and the
 * permission result each call openCamera behind canOpenCamera, so a camera already held in the
 * shared camera field is not opened again. The CircleButton drives recording. start calls record,
 * which builds the MediaRecorder on the open camera. over either keeps the clip through stop or
 * discards it and reopens the preview. Result codes are 21 for success, 22 for failure and 23 for
 * cancel.
 */
package com.fentador.qcdzhapp.utils.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.weigt.CircleButton;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 录制视频界面
 */
public class GetVideoActivity extends BaseActivity implements TextureView.SurfaceTextureListener,
        CircleButton.Listener, View.OnClickListener {

    private static final String TAG = "Video";
    /**
     * Clips must be longer than this to be kept: over tests use > 3, so a use of 3 is rejected and
     * 4 is kept.
     */
    private static final int VIDEO_MIN_LENGTH = 3;

    private TextureView textureView;
    private CircleButton recordBtn;
    private Camera camera;
    private Camera.Parameters parameters;
    private SurfaceTexture surface;
    private MediaRecorder mediaRecorder;
    private int duration;

    private String title;
    private String message;
    /**
     * Path of the file being recorded; set by record and read by stop, over and getSuccess.
     */
    private String tempPath;
    /**
     * Set from the id given to openCamera; record picks the orientation hint from it.
     */
    private int currentCamera;/*0表示后置,1表示前置*/
    private ImageView ivBack;

    @Override
    protected int setViewId() {
        return R.layout.activity_get_video;
    }

    @Override
    protected void initView() {
        textureView = findViewById(R.id.textureView);
        recordBtn = findViewById(R.id.circleBtn);
        ivBack = findViewById(R.id.iv_back);
        TextView tvTitle = findViewById(R.id.tv_notify);
        TextView tvPromise = findViewById(R.id.tv_promise);
        // 获取前一个页面传来的参数
        title = getIntent().getStringExtra("title");
        message = getIntent().getStringExtra("message");
        // The duration defaults to 10 when the extra is absent, and the record button receives the
        // same value.
        duration = getIntent().getIntExtra("duration", 10);
        recordBtn.setDuration(duration);

        // A missing or empty message falls back to a shared setting, whose own default is a string
        // resource.
        if (TextUtils.isEmpty(message)) {
            message = SystemUtil.getSharedString("video_promise_msg", getString(R.string.video_promise2));
        }

        if (textureView != null) {
            textureView.setSurfaceTextureListener(this);
        }

        // From Android M on, both permissions are requested together if either is missing.
        // canOpenCamera refuses while the camera permission is absent, so the camera is then
        // opened from onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 1);
            }
        }

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        tvPromise.setText(message);

        recordBtn.setListener(this);
        ivBack.setOnClickListener(this);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Neither the request code nor the second grant is checked; only the first entry, the
        // camera permission given the order requested in initView. The surface may already exist,
        // so the camera is opened here rather than waiting for onSurfaceTextureAvailable.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (textureView != null) {
                textureView.setSurfaceTextureListener(this);
                if (canOpenCamera()) {
                    surface = textureView.getSurfaceTexture();
                    openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, surface);
                }
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The surface is kept so that over can reopen the preview onto it later.
        this.surface = surface;
        if (canOpenCamera()) {
            openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // Starts an autofocus pass whenever the view's size changes and cancels focusing once it
        // reports success.
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                if (success) {
                    camera.cancelAutoFocus();
                }
            }
        });
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is kept while recording; otherwise it is freed for other apps and reopened in
        // onResume.
        if (camera != null && mediaRecorder == null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the camera released in onPause; when the surface is not ready yet,
        // onSurfaceTextureAvailable opens it instead.
        if (canOpenCamera()) {
            surface = textureView.getSurfaceTexture();
            openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, surface);
        }
    }

    /**
     * True only when no camera is held, the view has a surface and, from Android M on, the camera
     * permission is granted; below M permissions are granted at install.
     */
    private boolean canOpenCamera() {
        return camera == null && textureView.isAvailable()
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Cleanup used by the failure paths: the recorder, if any, is reset before it is released,
     * then the camera is released.
     */
    private void releaseRecorderAndCamera() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        camera.release();
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }


    public void openCamera(int cameraId, SurfaceTexture surface) {
        currentCamera = cameraId;
        camera = Camera.open(cameraId);
        parameters = camera.getParameters();
        try {
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            int height = BaseUtil.getInstance().getScreenHeight(this);
            int width = BaseUtil.getInstance().getScreenWidth(this);
            boolean hasSize = false;
            for (Camera.Size size : sizes) {
                LogUtil.e("遍历的尺寸，hieght：" + size.height + "，width：" + size.width);
                // Sizes are compared with the screen's dimensions swapped, matching the 90 degree
                // display rotation set below: on a 1080x2340 portrait screen only a 2340x1080
                // preview matches, and the view then keeps its layout size.
                if (size.width == height && size.height == width) {
                    hasSize = true;
                    parameters.setPreviewSize(size.width, size.height);
                    break;
                }
            }
            if (!hasSize) {
                // The first supported size is the fallback when 1920x1080 is not offered.
                Camera.Size previewSize = sizes.get(0);
                for (Camera.Size size : sizes) {
                    if (size.width == 1920 && size.height == 1080) {
                        previewSize = size;
                        break;
                    }
                }
                // Without an exact match the view is sized to the preview's aspect ratio in
                // portrait, for example a width of 1080 gives a height of 1920 for the 1920x1080
                // preview, which is used when supported.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,
                        (int) (width * (float) previewSize.width / previewSize.height));
                parameters.setPreviewSize(previewSize.width, previewSize.height);
                textureView.setLayoutParams(layoutParams);
            }
            camera.setParameters(parameters);
            // Rotates the preview by 90 degrees so it shows upright in portrait.
            camera.setDisplayOrientation(90);
            camera.setPreviewTexture(surface);
            camera.cancelAutoFocus();//取消自动对焦
        } catch (IOException e) {
            // A failure to attach the texture is only logged; the preview is still started.
            Log.d(TAG, "onSurfaceTextureAvailable: IO异常");
        }
        //开始预览
        camera.startPreview();
        // Makes the preview view fully opaque once the preview runs.
        textureView.setAlpha(1f);
    }

    public void record() {
        Log.d(TAG, "record: 开始录制");
        // The recorder is configured only when none exists. camera.unlock must come before
        // setCamera so MediaRecorder can take over the camera. The setters follow MediaRecorder's
        // required order: sources first, then output format, then encoders and sizes.
        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();// 创建mediarecorder对象
            camera.unlock();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setVideoSize(1280, 720);
            // 1440 * 1024 gives 1,474,560 bits per second of video.
            mediaRecorder.setVideoEncodingBitRate(1440 * 1024);
            mediaRecorder.setAudioSamplingRate(16000);
            mediaRecorder.setAudioEncodingBitRate(256000);
            mediaRecorder.setAudioChannels(2);
            mediaRecorder.setVideoFrameRate(30);
            // Front camera (1) output is tagged for a 270 degree rotation and back camera (0) for
            // 90, so playback is upright in portrait; any other id sets no hint.
            if (currentCamera == 1) {
                mediaRecorder.setOrientationHint(270);
            } else if (currentCamera == 0) {
                mediaRecorder.setOrientationHint(90);
            }
        }

        // All clips go into the cache's video folder, and each start deletes the files already
        // there, so only the newest recording remains.
        File saveFile = new File(getCacheDir().getAbsolutePath() + File.separator + "video");

        if (!saveFile.exists()) {
            saveFile.mkdirs();
        } else {
            //清空文件夹
            File[] listFiles = saveFile.listFiles();
            if (listFiles != null) {
                if (listFiles.length > 0) {
                    for (File file : listFiles) {
                        file.delete();
                    }
                }
            }
        }

        // The file name is VIDEO_ followed by the current time in milliseconds.
        saveFile = new File(saveFile.getPath() + File.separator + "VIDEO_" + System.currentTimeMillis() + ".mp4");
        tempPath = saveFile.getPath();
        mediaRecorder.setOutputFile(tempPath);
        // A failure in prepare or start is only printed; tempPath still names the intended file.
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop(int use) {

        try {
            // The recorder is stopped and released before the camera is locked, reconnected and
            // released; an exception at any step skips the rest, frees what is still held and is
            // reported through getFail.
            mediaRecorder.stop();
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            camera.lock();
            camera.reconnect();
            camera.release();
            LogUtil.e("录制成功，文件保存在：" + tempPath);
            // Reached only when every step above succeeded; hands back the file path with use as
            // its length.
            getSuccess(use);

        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorderAndCamera();
            getFail();
        }

    }

    @Override
    public void start() {
        record();
    }

    @Override
    public void over(int use) {

        // Otherwise the same teardown as stop runs, the short file is deleted and the front camera
        // preview is reopened so the user can record again.
        if (use > VIDEO_MIN_LENGTH) {

            stop(use);

        } else {

            ToastUtil.getInstance().showMsg("录制时间过短，请重新录制");

            try {
                mediaRecorder.stop();
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;
                camera.lock();
                camera.reconnect();
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
                releaseRecorderAndCamera();
            }

            try {
                File file = new File(tempPath);
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reuses the surface saved by onSurfaceTextureAvailable, onResume or the permission
            // result.
            openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, surface);

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the cancel result 23 is set instead of the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getCancel();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    // 取消
    private void getCancel() {
        // Any exception while releasing is printed and ignored; the cancel result and finish still
        // follow.
        try {
            camera.lock();
            camera.reconnect();
            camera.release();
            mediaRecorder.stop();
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
        setResult(23);
        finish();
    }

    // 获取失败
    private void getFail() {
        setResult(22);
        finish();
    }

    // 获取成功
    private void getSuccess(int use) {
        // The caller reads the clip from the path extra and its recorded length from the length
        // extra.
        Intent intent = new Intent();
        intent.putExtra("length", use);
        intent.putExtra("path", tempPath);
        setResult(21, intent);

        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow registers this listener, so any click here cancels.
        getCancel();
    }
}
