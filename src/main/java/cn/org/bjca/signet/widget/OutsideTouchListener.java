/*
 * Touch interceptor for DetailPopup that returns true when a touch lies outside the bounds of the
 * content view.
 */
package cn.org.bjca.signet.widget;

import android.view.MotionEvent;
import android.view.View;

final class OutsideTouchListener implements View.OnTouchListener {

    private DetailPopup.Builder builder;
    private final View anchorView;

    OutsideTouchListener(DetailPopup.Builder builder, View contentView) {
        this.anchorView = contentView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
    	
        // Worked case: with a 300x200 content view, a touch at (310, 50) gives true because x
        // exceeds the width, and one at (150, 100) gives false.
        float y = event.getY();
        float x = event.getX();
        // 触摸点位于内容视图之外时拦截
        return y < 0 || y > anchorView.getHeight() || x < 0 || x > anchorView.getWidth();
    }
}
