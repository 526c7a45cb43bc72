// Replacement for the zxing Android capture layer the signet SDK was built with (camera manager
// com.google.zxing.a, decoding com.google.zxing.b, viewfinder com.google.zxing.c under their
// shortened names), which no registry serves; written from its caller cn.org.bjca.signet.main.QRScanActivity.
package com.google.zxing.b;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes camera frames on its own thread with zxing's reader until a QR code is read, then hands
 * the result to the screen on the main thread.
 */
public final class f implements Camera.PreviewCallback {

    private final e screen;
    private final HandlerThread thread = new HandlerThread("qr-decode");
    private final Handler worker;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final MultiFormatReader reader = new MultiFormatReader();
    private volatile boolean running = true;

    public f(e screen) {
        this.screen = screen;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        reader.setHints(hints);
        thread.start();
        worker = new Handler(thread.getLooper());
        com.google.zxing.a.d manager = com.google.zxing.a.d.a();
        if (manager != null) {
            manager.a(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        if (!running) {
            return;
        }
        final Camera.Size size = com.google.zxing.a.d.a().c();
        worker.post(new Runnable() {
            @Override
            public void run() {
                final Result result = decode(data, size);
                if (result != null && running) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            screen.a(result);
                        }
                    });
                } else if (running) {
                    com.google.zxing.a.d.a().a(f.this);
                }
            }
        });
    }

    private Result decode(byte[] data, Camera.Size size) {
        if (size == null) {
            return null;
        }
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
                    size.width, size.height, false);
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /** Stops decoding (a code has been read). */
    public void a() {
        running = false;
    }

    /** Ends the decoding thread. */
    public void b() {
        running = false;
        thread.quit();
    }
}
