package cn.org.bjca.signet.main;

import android.app.Activity;

/**
 * Takes a photo of the hand-written signature and keeps it as the user's signature image.
 */
public class CaptureSignActivity extends Activity {
}
