/*
 * Shows a full-screen camera preview with a control bar and a hint for the side to shoot, and
 * hands each shot to the camera callbacks and IdCardCaptureHandler. The preview starts only once
 * the surface exists: surfaceCreated opens the camera and sends message 110 to the handler, and
 * restartCapture does the same for the next side. Results go into the static idCardInfo, which
 * onCreate clears and others read through captureResult. The camera is freed when the surface is
 * destroyed.
 */
package cn.org.bjca.signet.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.org.bjca.anysign.android.R2.api.core.ocr.idcard.IDCardScanner;
import cn.org.bjca.signet.helper.bean.IdCardInfo;
import cn.org.bjca.signet.helper.utils.AndroidUtils;

import java.io.FileOutputStream;

/**
 * Takes the photos of both sides of the ID card (front first) and reads them by OCR
 * (IdCardCaptureHandler). Results: 308 when both sides are read, 309 when cancelled, 330 when the
 * camera cannot be used.
 */
@SuppressWarnings("deprecation")
public class CaptureIdCardActivity extends Activity implements SurfaceHolder.Callback {

    /**
     * Static, so the result outlives this activity and is shared by every instance. onCreate
     * clears it, so a new capture drops the previous one.
     */
    static IdCardInfo idCardInfo = new IdCardInfo();
    /**
     * The same object as idCardInfo, not a copy, so readers of captureResult see whatever was
     * filled in most recently.
     */
    static IdCardInfo captureResult = idCardInfo;
    static Bitmap croppedBitmap;
    static IDCardScanner scanner = new IDCardScanner();

    Camera camera;
    Bitmap photoBitmap;
    /**
     * True while the front side is next to be shot; setScanFront changes it.
     */
    boolean scanFront = true;
    boolean captureEnabled = true;
    /**
     * Reset to 0 by restartCapture before each new shot.
     */
    int focusCount;
    final IdCardCaptureHandler handler = new IdCardCaptureHandler(this);
    final Camera.AutoFocusCallback autoFocusCallback = new IdCardAutoFocusCallback(this);
    final Camera.AutoFocusCallback tapFocusCallback = new IdCardFocusRetryCallback(this);
    final Camera.ShutterCallback shutterCallback = new IdCardShutterCallback(this);
    final Camera.PictureCallback rawCallback = new IdCardEmptyPictureCallback(this);
    final Camera.PictureCallback jpegCallback = new IdCardPictureCallback(this);
    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    TextView titleText, sideText, confirmText;
    View frontHintView, backHintView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        idCardInfo.setNull();
        FrameLayout root = new FrameLayout(this);
        surfaceView = new SurfaceView(this);
        root.addView(surfaceView);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(0x99000000);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new IdCardCancelClickListener(this));
        bar.addView(cancel);
        titleText = text("拍摄证件");
        bar.addView(titleText);
        sideText = text("人像面");
        bar.addView(sideText);
        confirmText = text("拍照");
        confirmText.setOnClickListener(new IdCardFocusClickListener(this));
        bar.addView(confirmText);
        root.addView(bar);
        frontHintView = text("请将身份证人像面放入框内");
        backHintView = text("请将身份证国徽面放入框内");
        backHintView.setVisibility(View.INVISIBLE);
        // Wrap-content width and height (-2), placed at the bottom centre. The back hint gets its
        // own copy of these parameters and stays invisible until it is switched on.
        FrameLayout.LayoutParams hint = new FrameLayout.LayoutParams(-2, -2, android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL);
        root.addView(frontHintView, hint);
        root.addView(backHintView, new FrameLayout.LayoutParams(hint));
        setContentView(root);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
    }

    private TextView text(String value) {
        TextView view = new TextView(this);
        view.setText(value);
        view.setTextColor(Color.WHITE);
        view.setPadding(20, 20, 20, 20);
        return view;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() takes the first back-facing camera. It throws when the camera is busy
            // or refused, and returns null when there is none, which the next call turns into an
            // exception. Any such failure sets result 330 and shows the camera error instead of a
            // preview.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            handler.sendEmptyMessage(110);
        } catch (Exception e) {
            setResult(330);
            AndroidUtils.showCameraErr(this);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The null check covers a surfaceCreated that failed before opening. Releasing frees the
        // camera for other users.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    void setCaptureEnabled(boolean enabled) {
        captureEnabled = enabled;
    }

    void setScanFront(boolean front) {
        scanFront = front;
    }

    /** Takes the next photo: preview again, focus, shoot. */
    void restartCapture() {
        // Clearing focusCount and re-enabling capture first keeps the next shot from inheriting
        // the previous attempt's state. Without a camera, only these fields are reset.
        focusCount = 0;
        setCaptureEnabled(true);
        if (camera != null) {
            camera.startPreview();
            handler.sendEmptyMessage(110);
        }
    }

    /**
     * Only swaps the reference: the previous camera is neither stopped nor released here.
     */
    void releaseCamera(Camera replacement) {
        camera = replacement;
    }

    /** Keeps a photo as a JPEG file in the app's files, named as the upload expects. */
    void saveBitmapFile(Bitmap bitmap, String name) {
        // Writes to filesDir/name.jpg at JPEG quality 80, so a name of "x" gives x.jpg in the
        // files directory. Failures are only printed.
        try {
            FileOutputStream out = new FileOutputStream(getFilesDir().getPath() + "/" + name + ".jpg");
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
