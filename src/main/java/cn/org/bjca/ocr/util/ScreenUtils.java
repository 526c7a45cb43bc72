/*
 * Looks up the platform's status bar height resource by name at run time. An id of 0 means the
 * resource is absent, and the height is then 0.
 */
package cn.org.bjca.ocr.util;

import android.content.Context;

/**
 * Height of the status bar, which the liveness layout leaves out of the camera area.
 */
final class ScreenUtils {

    static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
