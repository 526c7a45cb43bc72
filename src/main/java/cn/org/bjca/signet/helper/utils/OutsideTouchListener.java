/*
 * Touch interceptor that consumes any touch whose coordinates fall outside the anchor view's width
 * or height and passes inside touches on. For example, with height 533, y=540 returns true.
 */
package cn.org.bjca.signet.helper.utils;

import android.view.MotionEvent;
import android.view.View;

final class OutsideTouchListener implements View.OnTouchListener {
    private final View anchorView;

    OutsideTouchListener(View dialog) {
        anchorView = dialog;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getY() < 0.0F || event.getY() > anchorView.getHeight() ||
                event.getX() < 0.0F || event.getX() > anchorView.getWidth()) {
            return true;
        }
        return false;
    }
}
