/*
 * Runs a full-screen QR scanning screen whose view tree is built in code: it gets camera
 * permission (a runtime request on Android 6.0 and later, a trial camera open below that) and then
 * initializes CameraManager and a CaptureManager. The camera driver is opened once the preview
 * surface exists, either in surfaceCreated or directly in onResume when the surface survived a
 * pause, and a CaptureActivityHandler is created with it. Cancel, the back key, permission denial
 * and camera errors each write a code and message into the shared ResultInfo, pass it to the
 * static resultHandler and finish the activity. onPause stops the handler and closes the driver,
 * and onDestroy shuts down the capture manager.
 */
package cn.org.bjca.signet.component.qr.activity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.org.bjca.signet.component.qr.model.ResultInfo;
import cn.org.bjca.signet.component.qr.callback.ResultSink;
import cn.org.bjca.signet.component.qr.camera.CameraManager;
import cn.org.bjca.signet.component.qr.decode.CaptureCallback;
import cn.org.bjca.signet.component.qr.capture.CaptureManager;
import cn.org.bjca.signet.component.qr.capture.ViewfinderCallback;
import cn.org.bjca.signet.component.qr.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

public class QRScanActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback, SurfaceHolder.Callback, CaptureCallback, ViewfinderCallback {

    private ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
     * the camera at once and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Set to null on each resume and never assigned anything else here, so CaptureActivityHandler
     * always receives null for this and characterSet.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    /**
     * Cleared in onResume when the ringer is not in normal mode, which suppresses the beep after a
     * decode.
     */
    private boolean playBeep;
    private boolean vibrate;
    /**
     * Created lazily by openCamera and cleared in onPause, so each resume after a pause builds a
     * fresh handler.
     */
    private CaptureActivityHandler captureHandler;
    private static final float BEEP_VOLUME = 0.10f;
    private static final long VIBRATE_DURATION = 200L;
    private CaptureManager captureManager;
    private Context context = this;
    private FrameLayout rootLayout;
    private SurfaceView surfaceView;
    /**
     * Same value as Window.FEATURE_NO_TITLE, so the activity shows no title bar.
     */
    private static final int FEATURE_NO_TITLE = 1;
    /**
     * Must be set before this activity starts, because each exit path calls onResult on it with no
     * null check.
     */
    public static ResultSink resultHandler;
    private static final int MODE_SECOND = 2;
    /**
     * One instance reused for every reported outcome and also handed to CaptureActivityHandler, so
     * a later report overwrites the earlier code and message.
     */
    private ResultInfo resultInfo = new ResultInfo();
    private String[] cameraPermissions = {"android.permission.CAMERA"};


    private String lastResult = "";

    private MediaPlayer mediaPlayer;
    /**
     * Attached to each MediaPlayer that initBeepSound creates.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new PlaybackCompletionListener(this);


    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        Log.d("QR", "onCreate");

        // requestWindowFeature has to come before setContentView, otherwise Android throws.
        this.requestWindowFeature(FEATURE_NO_TITLE);
        this.setContentView(createContentView());

        // Below Android 6.0 the permission is granted at install time, so the camera is probed by
        // actually opening it instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0才用动态权限
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                try {
                    // The same 0x100 code is checked in onRequestPermissionsResult and
                    // onActivityResult; changing one without the others leaves the result ignored.
                    int REQUEST_CAMERA = 0x100;
                    String[] permissions = {Manifest.permission.CAMERA};
                    // The answer arrives asynchronously in onRequestPermissionsResult, which is
                    // where scanning starts if the user grants access.
                    ActivityCompat.requestPermissions(this, permissions, REQUEST_CAMERA);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                startScanning();
            }
        } else {
            if (isCameraAvailable()) {
                startScanning();
            } else {
                showCameraPermissionError();
            }
        }
    }

    /**
     * Opens the default camera and writes its parameters back; any exception, such as a denied or
     * busy camera, gives false.
     */
    public boolean isCameraAvailable() {
        Camera camera = null;
        boolean isAvailable;
        try {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            camera.setParameters(parameters);
            isAvailable = true;
        } catch (Exception e) {
            isAvailable = false;
        }
        // Released on both outcomes so the camera is free for the driver that openCamera opens
        // later; it stays null when open threw.
        if (camera != null) {
            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isAvailable;
    }

    /**
     * Calls CameraManager.init; openCamera and onPause later reach the camera only through
     * CameraManager.get.
     */
    private void startScanning() {

        CameraManager.init(context);

        captureManager = new CaptureManager(QRScanActivity.this);
    }

    /**
     * Reports code 0x11000001 with a user-cancelled message, then finishes.
     */
    final void onUserCancel() {
        resultInfo.setCode("0x11000001");
        resultInfo.setMessage("用户取消操作");
        resultHandler.onResult(resultInfo);
        QRScanActivity.this.finish();
    }

    /**
     * Stacks four layers in one FrameLayout: the camera surface (id 1), the viewfinder overlay (id
     * 2), a top bar and a full-screen hint. On a 1080x1920 display the bar is (int)(1920*0.08)=153
     * px high, with a 43 px spacer, a 108 px cancel label and a 151 px left container.
     */
    private View createContentView() {
        rootLayout = new FrameLayout(this);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        surfaceView = new SurfaceView(QRScanActivity.this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        surfaceView.setId(1);
        rootLayout.addView(surfaceView, params);
        viewfinderView = new ViewfinderView(this, null);
        viewfinderView.setId(2);
        rootLayout.addView(viewfinderView, params);
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = (int) (windowManager.getDefaultDisplay().getHeight() * 0.08);
        FrameLayout frameLayout = new FrameLayout(this);
        // Alpha 0x99 makes the top bar a translucent black.
        frameLayout.setBackgroundColor(0x99000000);

        LinearLayout leftButton = new LinearLayout(this);
        leftButton.setOrientation(LinearLayout.HORIZONTAL);
        leftButton.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                (int) (width * 0.04), height);
        TextView spacer = new TextView(this);
        leftButton.addView(spacer, layoutParams);

        TextView cancel = new TextView(this);
        cancel.setText("取消");
        cancel.setTextColor(Color.WHITE);
        cancel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 18);
        cancel.setGravity(Gravity.CENTER);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QRScanActivity.this.onUserCancel();
            }
        });
        layoutParams = new LinearLayout.LayoutParams(
                (int) (width * 0.10), height);
        leftButton.addView(cancel, layoutParams);

        // The left container is 14% of the width, which holds the 4% spacer plus the 10% cancel
        // label.
        frameLayout.addView(leftButton, new LinearLayout.LayoutParams(
                (int) (width * 0.14), height));

        LinearLayout centerText = new LinearLayout(this);
        centerText.setOrientation(LinearLayout.HORIZONTAL);
        centerText.setGravity(Gravity.CENTER);

        TextView titleText = new TextView(this);
        titleText.setText("扫描二维码");
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 20);
        titleText.setGravity(Gravity.CENTER);
        centerText.addView(titleText, new LinearLayout.LayoutParams(width, height));
        // The title spans the full width and is added after the left container, so it is centered
        // across the whole bar rather than in the space beside the cancel label.
        frameLayout.addView(centerText, new FrameLayout.LayoutParams(width, height));

        rootLayout.addView(frameLayout, new FrameLayout.LayoutParams(width, height));

        LinearLayout hintLayout = new LinearLayout(this);
        hintLayout.setOrientation(LinearLayout.VERTICAL);
        hintLayout.setGravity(Gravity.CENTER);
        // Reset to full display size because the hint layer covers the whole screen, unlike the
        // 8%-high bar above.
        width = windowManager.getDefaultDisplay().getWidth();
        height = windowManager.getDefaultDisplay().getHeight();
        TextView topSpacer = new TextView(this);
        // The 40% spacer pushes the hint into the lower 60%; at a height of 1920 that is 768 px of
        // space and a 1152 px area, with the text centered in it.
        hintLayout.addView(topSpacer, new LinearLayout.LayoutParams(width, (int) (0.4 * height)));

        TextView hintText = new TextView(this);
        hintText.setText("请将二维码放入框内");
        hintText.setTextColor(Color.WHITE);
        hintText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 15);
        hintText.setGravity(Gravity.CENTER);
        hintLayout.addView(hintText, new LinearLayout.LayoutParams(width, (int) (height * 0.6)));
        rootLayout.addView(hintLayout, new FrameLayout.LayoutParams(width, height));

        return rootLayout;
    }

    /**
     * Notifies the capture manager and beeps or vibrates; the decoded result and bitmap are not
     * read here, and the activity is not finished.
     */
    @Override
    public void handleDecode(Result rawResult, Bitmap barcode) {
        captureManager.onActivity();
        playBeepAndVibrate();
    }

    @Override
    protected void onRestart() {
        super.onRestart();


    }

    @Override
    protected void onResume() {
        Log.d("QR", "onResume");
        // Forces portrait whenever landscape was requested.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.

            try {
                openCamera(surfaceHolder);
            } catch (Exception e) {
                // The surface is marked as gone and the error is reported; super.onResume is still
                // called before returning because Android requires the super call.
                hasSurface = false;
                showError(e.getMessage());
                super.onResume();
                return;
            }
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
        }

        decodeFormats = null;
        characterSet = null;


        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate ringer modes both turn off the beep.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;

        super.onResume();
    }

    /**
     * Reports code 0x12200000 with the message prefixed, then finishes.
     */
    private void showError(String msg) {
        resultInfo.setCode("0x12200000");
        resultInfo.setMessage("异常 : " + msg);
        resultHandler.onResult(resultInfo);
        QRScanActivity.this.finish();
    }

    /**
     * Reports code 0x12200001; only reached on the pre-6.0 path when the trial open fails.
     */
    private void showCameraPermissionError() {
        resultInfo.setCode("0x12200001");
        resultInfo.setMessage("未开启相机权限");
        resultHandler.onResult(resultInfo);
        QRScanActivity.this.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int REQUEST_CAMERA = 0x100;
        if (requestCode == REQUEST_CAMERA) {
            // An empty grantResults array, as happens when the request is interrupted, counts as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScanning();
            } else {
                showError("未开启摄像头权限");
            }
        }
    }


    /**
     * Driver failures propagate unchanged so that onResume and surfaceCreated can report them
     * through showError.
     */
    private void openCamera(SurfaceHolder surfaceHolder) throws Exception {
        // camera error
        try {
            // Failures from openDriver are passed on, so the callers' catch blocks report them
            // through showError.
            CameraManager.get(context).openDriver(surfaceHolder);
        } catch (Exception e) {
            throw e;
        }

        // The null check keeps a second handler from being created when openCamera runs again
        // before onPause has cleared it.
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet, resultInfo);
        }
    }


    /**
     * Called when the surface is created.
     *
     * @see SurfaceHolder.Callback
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against a repeated surfaceCreated callback opening the driver twice.
        if (!hasSurface) {
            hasSurface = true;
            try {
                openCamera(holder);
            } catch (Exception e) {
                showError(e.getMessage());
            }
        }
    }

    /**
     * Called when the surface is destroyed.
     *
     * @see SurfaceHolder.Callback
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * Called when the surface changed size.
     *
     * @see SurfaceHolder.Callback
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Creates the player at most once while playBeep is set; any failure from setVolume or prepare
     * leaves mediaPlayer null, which playBeepAndVibrate treats as "no sound".
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            // Makes the volume keys adjust the music stream, the one the beep plays on, while this
            // activity is in front.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            MediaPlayer tempPlayer = new MediaPlayer();
            mediaPlayer = tempPlayer;
            tempPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            tempPlayer.setOnCompletionListener(beepCompletionListener);
            try {
                tempPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                tempPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            } catch (Exception e) {
                mediaPlayer = null;
            }
        }
    }

    /**
     * Returns null before the camera has opened and after onPause.
     */
    @Override
    public Handler getHandler() {
        return captureHandler;
    }

    public ViewfinderView getViewfinderView() {


        return viewfinderView;
    }

    public void refreshViewfinder() {
        viewfinderView.drawViewfinder();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and reported as a cancellation, so the default finish never
        // runs without notifying resultHandler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            QRScanActivity.this.onUserCancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int REQUEST_CAMERA = 0x100;
        // For results under code 0x100, the permission itself is rechecked; resultCode is not
        // consulted.
        if (requestCode == REQUEST_CAMERA) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                // 成功开启权限
                startScanning();
            } else {
                showError("未开启摄像头权限");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is stopped and cleared first, and then the driver is closed; clearing it
        // makes the next openCamera build a new one.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }

        if (CameraManager.get(context) != null) {
            CameraManager.get(context).closeDriver();
        }

        Log.d("QR", "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("QR", "onStop");
    }

    @Override
    public void onDestroy() {

        // captureManager stays null when scanning never started, for example after a permission
        // denial.
        if (captureManager != null) {
            captureManager.shutdown();
        }

        super.onDestroy();
        Log.d("QR", "onDestroy");
    }

    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        // vibrate is set true in every onResume, so a decode always vibrates for 200 ms.
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

}
