/*
 * Converts dp to whole pixels, rounding to the nearest: 10 dp at density 2.625 is 26.25, which
 * becomes 26.
 */
package cn.org.bjca.ocr.util;

import android.content.Context;

/**
 * dp to pixel conversion for the liveness layout.
 */
final class DensityUtils {

    static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
