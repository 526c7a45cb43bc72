// Replaces zxing-scanner's com.mylhyl.zxing.scanner.ScannerView (library not served): a camera
// preview that decodes its frames with zxing core and reports the first code read, with a sound.
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.client.result.ResultParser;

public class ScannerView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private final SurfaceView surfaceView;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ScannerOptions options = new ScannerOptions.Builder().build();
    private OnScannerCompletionListener listener;
    private Camera camera;
    private HandlerThread decodeThread;
    private Handler decoder;
    private boolean hasSurface;
    private volatile boolean decoding;

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
    }

    public void setScannerOptions(ScannerOptions options) {
        this.options = options;
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        this.listener = listener;
    }

    public void onResume() {
        decodeThread = new HandlerThread("scanner-decode");
        decodeThread.start();
        decoder = new Handler(decodeThread.getLooper());
        if (hasSurface) openCamera(surfaceView.getHolder());
    }

    public void onPause() {
        closeCamera();
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
            decoder = null;
        }
    }

    private void openCamera(SurfaceHolder holder) {
        if (camera != null) return;
        try {
            camera = Camera.open();
            if (camera == null) return;
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            requestFrame();
        } catch (Exception e) {
            e.printStackTrace();
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Scans again (after a code was read) once the delay has passed. */
    public void restartPreviewAfterDelay(long delayMs) {
        main.postDelayed(this::requestFrame, delayMs);
    }

    private void requestFrame() {
        if (camera != null) camera.setOneShotPreviewCallback(this);
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera c) {
        if (decoder == null || decoding || camera == null) return;
        final Camera.Size size = c.getParameters().getPreviewSize();
        decoding = true;
        decoder.post(() -> {
            Result result = decode(data, size.width, size.height);
            decoding = false;
            main.post(() -> {
                if (result == null) {
                    requestFrame();
                } else {
                    beep();
                    // The barcode bitmap is always null in this stub, unlike the library, which
                    // passes the frame the code was read from.
                    if (listener != null) listener.onScannerCompletion(result, ResultParser.parseResult(result), null);
                }
            });
        });
    }

    /** Decodes an NV21 frame; the code may stand either way, so the rotated frame is tried too. */
    static Result decode(byte[] data, int width, int height) {
        MultiFormatReader reader = new MultiFormatReader();
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))));
        } catch (Exception ignored) {
            reader.reset();
        }
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) rotated[x * height + height - y - 1] = data[x + y * width];
        }
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false))));
        } catch (Exception e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    private void beep() {
        if (options.getMediaResId() == 0) return;
        try {
            MediaPlayer player = MediaPlayer.create(getContext(), options.getMediaResId());
            if (player == null) return;
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (decoder != null) openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        closeCamera();
    }
}
