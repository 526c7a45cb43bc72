/*
 * Shutter callback with no action; the constructor ignores the activity, so that field stays null.
 */
package cn.org.bjca.signet.main;

import android.hardware.Camera;

final class IdCardShutterCallback implements Camera.ShutterCallback {
    private CaptureIdCardActivity activity;

    IdCardShutterCallback(CaptureIdCardActivity activity) {
    }

    @Override
    public final void onShutter() {
    }

}
