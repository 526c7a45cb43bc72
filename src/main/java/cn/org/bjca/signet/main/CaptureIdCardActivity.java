package cn.org.bjca.signet.main;

import android.app.Activity;

/**
 * Takes the photos of both sides of the ID card and reads the front by OCR.
 */
public class CaptureIdCardActivity extends Activity {

    static Object captureResult;
}
