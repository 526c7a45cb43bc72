/*
 * Shows cancel, start, capture and save buttons above an area that holds the camera preview and
 * the extracted signature, revealing each control as its step is reached. After a photo,
 * SignImageTask decodes it off the UI thread, turns it into ink and releases the camera. Moving
 * the brightness bar runs AdjustImageTask, which reapplies the threshold to the kept photo. The
 * button and seek bar listeners live in separate classes and drive these steps through the
 * package-visible fields. The camera is released at the end of a capture or in onDestroy,
 * whichever comes first.
 */
package cn.org.bjca.signet.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Photographs the user's signature written on paper and keeps the ink (darker than the chosen
 * brightness) as a transparent PNG: result 312 when saved, which MSSPMainActivity uploads.
 */
@SuppressWarnings("deprecation")
public class CaptureSignActivity extends Activity implements SurfaceHolder.Callback {

    Camera camera;
    /**
     * The value of the "KEY_MSSP_ID" intent extra, or null when the caller did not supply one.
     */
    String signId;
    /**
     * Gray-level threshold from 0 to 255: pixels darker than it count as ink. It starts at 128
     * while the bar shows 50 of 100, and the mapping between the two is left to the bar's
     * listener.
     */
    int brightness = 128;
    /**
     * The decoded photo, kept so the threshold can be applied again without shooting a new one.
     */
    Bitmap photoBitmap;
    final Camera.ShutterCallback shutterCallback = new SignShutterCallback(this);
    final Camera.PictureCallback rawCallback = new SignEmptyPictureCallback(this);
    final Camera.PictureCallback jpegCallback = new SignPictureCallback(this);
    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    FrameLayout cameraLayout;
    ImageView signImageView;
    Button startButton, captureButton, saveButton;
    SeekBar brightnessBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        signId = getIntent().getStringExtra("KEY_MSSP_ID");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout buttons = new LinearLayout(this);
        startButton = button("拍摄签名", new SignStartCameraClickListener(this));
        captureButton = button("拍照", new SignCaptureClickListener(this));
        saveButton = button("保存", new SignSaveClickListener(this));
        buttons.addView(button("取消", new SignCancelClickListener(this)));
        buttons.addView(startButton);
        buttons.addView(captureButton);
        buttons.addView(saveButton);
        // Capture, save, the brightness bar and the camera area all start hidden, so at first only
        // cancel and start show.
        captureButton.setVisibility(View.INVISIBLE);
        saveButton.setVisibility(View.INVISIBLE);
        root.addView(buttons);
        brightnessBar = new SeekBar(this);
        brightnessBar.setMax(100);
        brightnessBar.setProgress(50);
        brightnessBar.setOnSeekBarChangeListener(new SignBrightnessSeekBarListener(this));
        brightnessBar.setVisibility(View.INVISIBLE);
        root.addView(brightnessBar);
        FrameLayout area = new FrameLayout(this);
        cameraLayout = new FrameLayout(this);
        surfaceView = new SurfaceView(this);
        cameraLayout.addView(surfaceView);
        cameraLayout.setVisibility(View.INVISIBLE);
        surfaceView.setVisibility(View.INVISIBLE);
        area.addView(cameraLayout);
        signImageView = new ImageView(this);
        signImageView.setBackgroundColor(Color.WHITE);
        area.addView(signImageView);
        // Zero height with weight 1 lets the area take all the height left below the buttons and
        // the bar.
        root.addView(area, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /** Starts the preview of the opened camera with JPEG pictures. */
    void initCamera() {
        // Does nothing without an open camera. Otherwise it asks for JPEG pictures and starts the
        // preview.
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPictureFormat(android.graphics.ImageFormat.JPEG);
        camera.setParameters(parameters);
        camera.startPreview();
    }

    /** Ink pixels (darker than the threshold) in black, the rest transparent. */
    Bitmap extractInk(Bitmap photo, int threshold) {
        int w = photo.getWidth();
        int h = photo.getHeight();
        // Uses one int per pixel, so a 4000 by 3000 photo needs 12 million ints, about 48 MB, in
        // addition to both bitmaps.
        int[] pixels = new int[w * h];
        photo.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            // Integer luminance weighted 30, 59 and 11 percent. For example, (200,200,200) gives
            // 200, which is transparent at threshold 128, while (60,60,60) gives 60, which is
            // black. A threshold of 0 makes every pixel transparent, and the photo's alpha is
            // ignored.
            int gray = (Color.red(pixel) * 30 + Color.green(pixel) * 59 + Color.blue(pixel) * 11) / 100;
            pixels[i] = gray < threshold ? Color.BLACK : Color.TRANSPARENT;
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    private void showInk(Bitmap ink) {
        signImageView.setImageBitmap(ink);
        signImageView.setVisibility(View.VISIBLE);
        // The save button appears only once there is ink to save.
        saveButton.setVisibility(View.VISIBLE);
    }

    /** Decodes the photo, closes the camera and shows the ink. */
    final class SignImageTask extends AsyncTask<byte[], Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(byte[]... data) {
            // Runs off the UI thread. photoBitmap is assigned even when decoding fails, and in
            // that case later brightness changes produce nothing.
            photoBitmap = BitmapFactory.decodeByteArray(data[0], 0, data[0].length);
            return photoBitmap == null ? null : extractInk(photoBitmap, brightness);
        }

        @Override
        protected void onPostExecute(Bitmap ink) {
            // Runs on the UI thread and releases the camera after each picture, so the start
            // button can open it again. The ink is shown only when extraction produced a bitmap.
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
            cameraLayout.setVisibility(View.INVISIBLE);
            captureButton.setVisibility(View.INVISIBLE);
            startButton.setVisibility(View.VISIBLE);
            if (ink != null) {
                showInk(ink);
            }
        }
    }

    /** Extracts the ink again with the brightness the user chose. */
    final class AdjustImageTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Void... params) {
            // Reads brightness when the task runs, so the newest bar value is used.
            return photoBitmap == null ? null : extractInk(photoBitmap, brightness);
        }

        @Override
        protected void onPostExecute(Bitmap ink) {
            if (ink != null) {
                showInk(ink);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    protected void onDestroy() {
        // Releases a camera that is still open when the screen closes in the middle of a capture.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onDestroy();
    }
}
