/*
 * Relays fingerprint authentication outcomes to the Handler as message codes: -1 for an error, 0
 * for a failed match and 1 for success. On success it continues the flow named by
 * callbackFunction, either finishing cancellation or opening the PIN keyboard.
 */
package cn.org.bjca.signet.main;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Handler;

import cn.org.bjca.signet.keyboard.KeyBoardUtils;

/**
 * Fingerprint check of setting (FingerSetCallBack: the PIN keyboard follows, and the checked PIN
 * is kept under the fingerprint key) or cancelling (FingerCancelCallBack) the fingerprint.
 */
final class FingerAuthCallback extends FingerprintManager.AuthenticationCallback {

    private final MSSPMainActivity activity;
    private final Handler handler;
    private final String callbackFunction;

    FingerAuthCallback(MSSPMainActivity activity, Handler handler, String callbackFunction) {
        this.activity = activity;
        this.handler = handler;
        this.callbackFunction = callbackFunction;
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        handler.sendEmptyMessage(-1);
    }

    @Override
    public void onAuthenticationFailed() {
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // Message 1 is always sent first, before either branch below runs.
        handler.sendEmptyMessage(1);
        // Only the exact string FingerCancelCallBack takes the cancel path. Any other value,
        // including null, goes to the PIN keyboard.
        if ("FingerCancelCallBack".equals(callbackFunction)) {
            MSSPMainActivity.finishFingerCancel(activity);
        } else {
            // Hands the AuthenticationResult and the "checkPin" mode to KeyBoardUtils, with msspId
            // passed in two places and requestCode taken from the activity.
            KeyBoardUtils.showNumKeyBoard(result, activity.msspId, activity.webView, activity, null, "",
                    activity.requestCode, "checkPin", activity.msspId, null, null);
        }
    }
}
