/*
 * Start button on the signature screen. It shows the preview area, opens a camera and attaches it
 * to the surface holder, then calls initCamera. Finally it swaps the image view and save button
 * for the capture button and brightness bar.
 */
package cn.org.bjca.signet.main;

import android.annotation.SuppressLint;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.View;

import cn.org.bjca.signet.helper.utils.AndroidUtils;

import java.io.IOException;

final class SignStartCameraClickListener implements View.OnClickListener {
    private CaptureSignActivity activity;

    SignStartCameraClickListener(CaptureSignActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("NewApi")
    public final void onClick(View view) {

        activity.cameraLayout.setVisibility(View.VISIBLE);
        activity.surfaceView.setVisibility(View.VISIBLE);
        activity.startButton.setVisibility(View.INVISIBLE);

        // Camera.open(int) exists only from API 9. If it fails, the error is shown and the steps
        // below still run, with camera unchanged.
        if (Build.VERSION.SDK_INT >= 9) {
            try {
                activity.camera = Camera.open(0);
            } catch (Exception e1) {
                e1.printStackTrace();
                AndroidUtils.showCameraErr(activity);
            }

        } else {
            activity.camera = Camera.open();
        }

        activity.surfaceHolder = activity.surfaceView.getHolder();
        // The activity itself receives the surface's create, change and destroy callbacks.
        activity.surfaceHolder.addCallback(activity);
        // Camera preview needs SURFACE_TYPE_PUSH_BUFFERS before API 11; later versions ignore it.
        activity.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // The preview display and orientation are set only if a camera was opened; orientation 0
        // keeps the sensor's native landscape rotation.
        if (activity.camera != null) {
            try {
                activity.camera.setPreviewDisplay(activity.surfaceHolder);
                activity.camera.setDisplayOrientation(0);
            } catch (IOException e1) {
                e1.printStackTrace();
                AndroidUtils.showCameraErr(activity);
            }
        }

        // initCamera is called even when no camera was opened.
        activity.initCamera();

        activity.signImageView.setVisibility(View.INVISIBLE);
        activity.saveButton.setVisibility(View.INVISIBLE);
        activity.captureButton.setVisibility(View.VISIBLE);
        activity.brightnessBar.setVisibility(View.VISIBLE);
    }

}
