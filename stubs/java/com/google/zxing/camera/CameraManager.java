// Replaces com.google.zxing.camera.CameraManager (the zxing Android camera manager, in no served
// artifact): only what com/google/zxing/view calls, the rectangle of the screen where the viewfinder
// frames a code, computed from the screen size as the zxing client does.
package com.google.zxing.camera;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public final class CameraManager {
    private static final int MIN_FRAME_SIZE = 240;
    private static final int MAX_FRAME_SIZE = 675;
    private static CameraManager cameraManager;
    private final Resources resources;
    private Rect framingRect;

    private CameraManager(Resources resources) {
        this.resources = resources;
    }

    public static synchronized void init(Context context) {
        if (cameraManager == null) cameraManager = new CameraManager(context.getResources());
    }

    public static synchronized CameraManager get() {
        // If init was never called, this stub builds a manager from the system resources; zxing's
        // client returns null then.
        if (cameraManager == null) cameraManager = new CameraManager(Resources.getSystem());
        return cameraManager;
    }

    /** A centred square of 3/4 of the shorter screen side, kept between 240 and 675 pixels. */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics dm = resources.getDisplayMetrics();
            if (dm.widthPixels <= 0 || dm.heightPixels <= 0) return null;
            int size = Math.min(dm.widthPixels, dm.heightPixels) * 3 / 4;
            size = Math.max(MIN_FRAME_SIZE, Math.min(MAX_FRAME_SIZE, size));
            int left = (dm.widthPixels - size) / 2;
            int top = (dm.heightPixels - size) / 2;
            framingRect = new Rect(left, top, left + size, top + size);
        }
        return framingRect;
    }
}
