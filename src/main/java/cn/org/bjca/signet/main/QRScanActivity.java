/*
 * Full-screen QR scanner that builds its layout in code, shows the camera preview on a SurfaceView
 * and reports the outcome to its caller through setResult. The camera opens only once a surface
 * exists: onResume opens it at once when hasSurface is true, otherwise it waits for
 * surfaceCreated, and onPause quits and drops the handler. Each decoded Result reaches a(Result),
 * which beeps or vibrates, parses the text by the USE_FLAG extra and finishes with 302 on success.
 * Rejected codes and camera failures end with 303 through a popup; back or the cancel label ends
 * with 800.
 */
package cn.org.bjca.signet.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.org.bjca.signet.helper.bean.ActiveCodeImageBean;
import cn.org.bjca.signet.helper.bean.QRImageBean;
import cn.org.bjca.signet.helper.utils.JsonUtils;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Vector;

public class QRScanActivity extends Activity implements
        SurfaceHolder.Callback, com.google.zxing.b.e {

    /**
     * Left and right volume for MediaPlayer.setVolume on its 0.0 to 1.0 scale, so the beep plays
     * at a tenth of the stream volume.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private static final long VIBRATE_DURATION = 200L;
    /**
     * Created by initCamera only after the camera call succeeds, returned by a(), and quit and set
     * to null in onPause.
     */
    private CertActivity handler;
    private com.google.zxing.c.b viewfinderView;
    /**
     * True from surfaceCreated until surfaceDestroyed, and also cleared when opening the camera
     * fails in onResume; onResume reads it to choose between opening now and waiting for the
     * callback.
     */
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    private int scanMode;

    private static final int DECODE_MODE_ONE = 1;

    private static final int DECODE_MODE_TWO = 2;

    private com.google.zxing.b.f captureHandler;

    private boolean exitOnBack = false;

    /**
     * The caller's USE_FLAG extra; a(Result) compares it, ignoring case, with SCAN_SIGNJOBID and
     * SCAN_ACTIVECODE, and any other value sends every scan to the generic Error popup.
     */
    private String useFlag = null;

    private SurfaceView surfaceView;

    private FrameLayout rootLayout;

    /**
     * Passes the preview surface to the camera helper, then creates the handler. Any exception
     * from that call is rethrown as a bare Exception, so no handler is made and the caller shows
     * the E0008 popup.
     */
    private void initCamera(SurfaceHolder surfaceHolder) throws Exception {
        try {
            com.google.zxing.a.d.a().a(surfaceHolder);
        } catch (Exception e) {
            // 如果相机设置出错，抛出异常，由调用方提示摄像头错误
            throw new Exception();
        }
        // Keeps an existing handler; since onPause nulls it, the first open after each resume
        // makes a new one.
        if (handler == null) {
            handler = new CertActivity(QRScanActivity.this, null, null);
        }
    }

    /**
     * Builds the same view tree that onCreate builds inline and returns its root without
     * installing it; the layout notes in onCreate apply here too.
     */
    private View createScanView() {
        rootLayout = new FrameLayout(this);
        rootLayout
                .setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));

        surfaceView = new SurfaceView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        surfaceView.setId(1);
        rootLayout.addView(surfaceView, layoutParams);


        viewfinderView = new com.google.zxing.c.b(this, null);
        viewfinderView.setId(2);
        rootLayout.addView(viewfinderView, layoutParams);


        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int displayWidth = windowManager.getDefaultDisplay().getWidth();
        int displayHeight = windowManager.getDefaultDisplay().getHeight();
        int heightTop = (int) (displayHeight * 0.08);

        ViewGroup.LayoutParams layoutparams;

        FrameLayout layoutTop = new FrameLayout(this);
        layoutTop.setBackgroundColor(0x99000000);

        LinearLayout.LayoutParams layoutcontainer = new LinearLayout.LayoutParams(
                (int) (displayWidth * 0.14), heightTop);

        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);


        TextView textView = new TextView(this);
        layoutparams = new LinearLayout.LayoutParams(
                (int) (displayWidth * 0.04), heightTop);
        container.addView(textView, layoutparams);

        TextView cancelButton = new TextView(this);
        cancelButton.setText("取消");
        cancelButton.setTextColor(0xffffffff);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        layoutparams = new LinearLayout.LayoutParams(
                (int) (displayWidth * 0.1), heightTop);
        container.addView(cancelButton, layoutparams);

        layoutparams = layoutcontainer;
        layoutTop.addView(container, layoutparams);

        FrameLayout.LayoutParams layoutContainer = new FrameLayout.LayoutParams(
                displayWidth, heightTop);

        LinearLayout containertext = new LinearLayout(this);
        containertext.setOrientation(LinearLayout.HORIZONTAL);
        containertext.setGravity(Gravity.CENTER);

        TextView showInfo = new TextView(this);
        showInfo.setText("扫描二维码");
        showInfo.setTextColor(0xffffffff);
        showInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        showInfo.setGravity(Gravity.CENTER);
        layoutparams = new LinearLayout.LayoutParams(displayWidth, heightTop);
        containertext.addView(showInfo, layoutparams);

        layoutparams = layoutContainer;
        layoutTop.addView(containertext, layoutparams);

        layoutparams = new FrameLayout.LayoutParams(displayWidth, heightTop);
        rootLayout.addView(layoutTop, layoutparams);

        displayWidth = windowManager.getDefaultDisplay().getWidth();
        displayHeight = windowManager.getDefaultDisplay().getHeight();
        FrameLayout.LayoutParams layoutBottom = new FrameLayout.LayoutParams(
                displayWidth, displayHeight);

        LinearLayout bottomLayout = new LinearLayout(this);
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        bottomLayout.setGravity(Gravity.CENTER);

        TextView textTop = new TextView(this);
        layoutparams = new LinearLayout.LayoutParams(displayWidth,
                (int) (displayHeight * 0.4));
        bottomLayout.addView(textTop, layoutparams);

        TextView textBottom = new TextView(this);
        layoutparams = new LinearLayout.LayoutParams(displayWidth,
                (int) (displayHeight * 0.6));
        textBottom.setText("请将二维码放入框内");
        textBottom.setTextColor(0xffffffff);
        textBottom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textBottom.setGravity(Gravity.CENTER);

        bottomLayout.addView(textBottom, layoutparams);

        layoutparams = layoutBottom;
        rootLayout.addView(bottomLayout, layoutparams);
        return rootLayout;
    }

    /**
     * Its close button finishes the activity with 303 and error type E0008.
     */
    private void showCameraErrorDialog() {
        PopupUtils.showLoginPopup(QRScanActivity.this, "提示", "摄像头不可用,请在设置中开启摄像头权限\n",
                "关闭", new ErrorE0008ClickListener(this));
    }


    /**
     * Rewinds the player after each beep so the next start() plays from the beginning.
     */
    private final MediaPlayer.OnCompletionListener completionListener = new ScanSoundCompletionListener(this);

    /**
     * 初始化蜂鸣器相关参数
     */
    private void initBeepSound() {
        // Builds the player at most once per activity and only while beeps are on. Any exception
        // from setVolume or prepare leaves mediaPlayer null, which playBeepAndVibrate checks, so a
        // scan then makes no sound.
        if (playBeep && mediaPlayer == null) {
            // Points the hardware volume keys at the music stream, the stream the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(completionListener);
            try {
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            } catch (Exception e){
                mediaPlayer = null;
            }
        }
    }

    /**
     * 当扫描成功时，触发蜂鸣声或震动
     */
    private void playBeepAndVibrate() {
        // playBeep is checked again because the player survives resumes while the ringer mode may
        // have changed.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    @Override
    public final Handler a() {
        return handler;
    }

    /**
     * Handles each decoded result. For SCAN_SIGNJOBID the payload is the signtoken of the parsed
     * JSON; for SCAN_ACTIVECODE it is the whole raw text once it parses as an activation-code
     * bean. A non-empty payload ends the activity with 302; otherwise a popup shows the matching
     * message.
     */
    @Override
    public final void a(Result result) {
        captureHandler.a();
        playBeepAndVibrate();


        // An empty payload marks failure; qrJsonErr is the popup text and stays Error when useFlag
        // matches neither mode.
        String qrJson = "";
        String qrJsonErr = "Error";

        if (useFlag.equalsIgnoreCase("SCAN_SIGNJOBID")) {
            QRImageBean qrImageBean = JsonUtils.fromJson(result.getText(),
                    QRImageBean.class);
            // A null bean is treated as an unreadable code and sets the mode-specific message.
            if (qrImageBean != null) {
                qrJson = qrImageBean.getSigntoken();
            } else {
                qrJsonErr = "签名码不正确";
            }
        }
        if (useFlag.equalsIgnoreCase("SCAN_ACTIVECODE")) {
            ActiveCodeImageBean activeCodeImageBean = JsonUtils.fromJson(result.getText(),
                    ActiveCodeImageBean.class);
            if (activeCodeImageBean != null) {
                // Unlike the sign-job case, the caller gets the whole JSON text rather than one
                // field.
                qrJson = result.getText();
            } else {
                qrJsonErr = "激活码不正确";
            }
        }

        try {
            if (!StringUtils.isEmpty(qrJson)) {
                Intent intent = new Intent();
                // Both modes return their payload under the SIGN_JOB_ID key.
                intent.putExtra("SIGN_JOB_ID",
                        qrJson);
                setResult(302, intent);
                finish();
            } else {
                PopupUtils.showLoginPopup(QRScanActivity.this, "提示", qrJsonErr, "确定",
                        new ErrorE0007ClickListener(this));
            }
        } catch (Exception e) {
            // Any exception in the branch above lands here; this popup's button also finishes with
            // 303 and E0007.
            PopupUtils.showLoginPopup(QRScanActivity.this, "提示", "格式错误", "确定",
                    new DismissErrorClickListener(this));
        }

    }

    public final com.google.zxing.c.b getViewfinderView() {
        return viewfinderView;
    }

    public final void drawViewfinder() {
        viewfinderView.a();
    }

    /**
     * Builds and installs the scanner layout, reads the caller's extras, then calls the zxing
     * helper's static a with the application and creates captureHandler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView below, since Android rejects window features requested
        // after content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        rootLayout = new FrameLayout(this);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));

        // Added first, so in this FrameLayout every later child draws over the camera preview.
        surfaceView = new SurfaceView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        surfaceView.setId(1);
        rootLayout.addView(surfaceView, layoutParams);


        viewfinderView = new com.google.zxing.c.b(this, null);
        viewfinderView.setId(2);
        rootLayout.addView(viewfinderView, layoutParams);


        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int displayWidth = windowManager.getDefaultDisplay().getWidth();
        int displayHeight = windowManager.getDefaultDisplay().getHeight();
        // Top bar height is 8 percent of the display height, truncated: a 1920 px tall screen
        // gives (int) 153.6 = 153 px.
        int heightTop = (int) (displayHeight * 0.08);

        ViewGroup.LayoutParams layoutparams;

        FrameLayout layoutTop = new FrameLayout(this);
        // ARGB black with alpha 0x99 (153 of 255, about 60 percent opaque), so the preview shows
        // through the bar.
        layoutTop.setBackgroundColor(0x99000000);

        // Left block is 14 percent of the width, the 4 percent spacer plus the 10 percent cancel
        // label: on 1080 px, 151 = 43 + 108.
        LinearLayout.LayoutParams layoutcontainer = new LinearLayout.LayoutParams(
                (int) (displayWidth * 0.14), heightTop);

        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);


        TextView textView = new TextView(this);
        layoutparams = new LinearLayout.LayoutParams(
                (int) (displayWidth * 0.04), heightTop);
        container.addView(textView, layoutparams);

        TextView cancelButton = new TextView(this);
        cancelButton.setText("取消");
        cancelButton.setTextColor(0xffffffff);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        cancelButton.setGravity(Gravity.CENTER);
        // Same result as the back key: 800 with no data.
        cancelButton.setOnClickListener(new CancelClickListener(this));
        layoutparams = new LinearLayout.LayoutParams(
                (int) (displayWidth * 0.1), heightTop);
        container.addView(cancelButton, layoutparams);

        layoutparams = layoutcontainer;
        layoutTop.addView(container, layoutparams);

        // Full width, so the title is centred across the screen, drawn over the left block inside
        // layoutTop.
        FrameLayout.LayoutParams layoutContainer = new FrameLayout.LayoutParams(
                displayWidth, heightTop);

        LinearLayout containertext = new LinearLayout(this);
        containertext.setOrientation(LinearLayout.HORIZONTAL);
        containertext.setGravity(Gravity.CENTER);

        TextView showInfo = new TextView(this);
        showInfo.setText("扫描二维码");
        showInfo.setTextColor(0xffffffff);
        showInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        showInfo.setGravity(Gravity.CENTER);
        layoutparams = new LinearLayout.LayoutParams(displayWidth, heightTop);
        containertext.addView(showInfo, layoutparams);

        layoutparams = layoutContainer;
        layoutTop.addView(containertext, layoutparams);

        layoutparams = new FrameLayout.LayoutParams(displayWidth, heightTop);
        rootLayout.addView(layoutTop, layoutparams);

        displayWidth = windowManager.getDefaultDisplay().getWidth();
        displayHeight = windowManager.getDefaultDisplay().getHeight();
        // The bottom overlay spans the whole display and is added last, so it draws above every
        // other child.
        FrameLayout.LayoutParams layoutBottom = new FrameLayout.LayoutParams(
                displayWidth, displayHeight);

        LinearLayout bottomLayout = new LinearLayout(this);
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        bottomLayout.setGravity(Gravity.CENTER);

        // Empty spacer taking 40 percent of the height; at 1920 px that leaves 768 px above and
        // 1152 px in which the hint is centred.
        TextView textTop = new TextView(this);
        layoutparams = new LinearLayout.LayoutParams(displayWidth,
                (int) (displayHeight * 0.4));
        bottomLayout.addView(textTop, layoutparams);

        TextView textBottom = new TextView(this);
        layoutparams = new LinearLayout.LayoutParams(displayWidth,
                (int) (displayHeight * 0.6));
        textBottom.setText("请将二维码放入框内");
        textBottom.setTextColor(0xffffffff);
        textBottom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textBottom.setGravity(Gravity.CENTER);

        bottomLayout.addView(textBottom, layoutparams);

        layoutparams = layoutBottom;
        rootLayout.addView(bottomLayout, layoutparams);

        setContentView(rootLayout);

        useFlag = getIntent().getStringExtra("USE_FLAG");
        exitOnBack = getIntent().getBooleanExtra("FLAG_EXIT", false);
        getIntent().getIntExtra("REQUEST_CODE", 0);

        com.google.zxing.a.d.a(getApplication());
        captureHandler = new com.google.zxing.b.f(
                this);
    }


    @Override
    public void onDestroy() {
        captureHandler.b();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back always finishes with result 800 and consumes the event; other keys get default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK && exitOnBack)
                || keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(800);
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so initCamera makes a new handler on the next open; the helper's b() runs even
        // when no handler existed.
        if (handler != null) {
            handler.quit();
            handler = null;
        }
        com.google.zxing.a.d.a().b();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // With a live surface the camera opens at once; otherwise this activity registers as the
        // holder's callback and surfaceCreated opens it.
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            try {
                initCamera(surfaceHolder);
            } catch (Exception e) {
                // The return skips the beep and vibration setup below.
                hasSurface = false;
                showCameraErrorDialog();
                return;
            }
        } else {
            surfaceHolder.addCallback(this);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent and vibrate ringer modes turn the beep off; vibration is still enabled below.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // The player is built at most once, so later resumes only change playBeep.
        initBeepSound();
        vibrate = true;
    }


    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        // Stops a repeated callback from opening the camera twice; unlike onResume, a failure here
        // shows the popup but leaves hasSurface true.
        if (!hasSurface) {
            hasSurface = true;
            try {
                initCamera(surfaceholder);
            } catch (Exception e) {
                showCameraErrorDialog();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        // Cleared so the next onResume waits for a new surface instead of opening the camera on
        // this one.
        hasSurface = false;
    }

}
