/*
 * Shutter callback that does nothing; its constructor does not keep the activity.
 */
package cn.org.bjca.signet.main;

import android.hardware.Camera;

final class SignShutterCallback implements Camera.ShutterCallback {
    private CaptureSignActivity activity;

    SignShutterCallback(CaptureSignActivity activity) {
    }

    @Override
    public final void onShutter() {
    }

}
