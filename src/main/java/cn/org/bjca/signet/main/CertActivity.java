/*
 * A Handler bound to the main looper. Constructing it draws the scanner's viewfinder at once, and
 * quit() clears every pending callback and message, because a null token matches all of them.
 */
package cn.org.bjca.signet.main;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;

import java.util.Vector;

/**
 * Handler of the scanning screen while the camera is open; quit() drops its pending messages
 * when the screen pauses.
 */
final class CertActivity extends Handler {

    private final QRScanActivity activity;

    CertActivity(QRScanActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        activity.drawViewfinder();
    }

    void quit() {
        removeCallbacksAndMessages(null);
    }
}
