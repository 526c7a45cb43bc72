/*
 * Turns the message codes sent by FingerAuthCallback into popup changes. Code 1 dismisses the held
 * popup, while 0 and -1 show the verify-failed prompt built from the held builder.
 */
package cn.org.bjca.signet.main;

import android.os.Handler;
import android.os.Message;

import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.widget.DetailPopup;

/**
 * Fingerprint prompt of setting or cancelling the fingerprint (1031, 1032): 1 closes the prompt,
 * 0 and -1 show the verification failure.
 */
final class FingerprintHandler extends Handler {

    private final MSSPMainActivity activity;
    private final DetailPopup popup;
    private final DetailPopup.Builder builder;

    FingerprintHandler(MSSPMainActivity activity, DetailPopup popup, DetailPopup.Builder builder) {
        this.activity = activity;
        this.popup = popup;
        this.builder = builder;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value changes nothing and only reaches the base handler.
        switch (msg.what) {
        case 1:
            popup.dismiss();
            break;
        case 0:
        case -1:
            PopupUtils.showVerifyFailedPrompt(activity, builder);
            break;
        }
        // Handler.handleMessage does nothing by default, so this call adds no behaviour of its
        // own.
        super.handleMessage(msg);
    }
}
