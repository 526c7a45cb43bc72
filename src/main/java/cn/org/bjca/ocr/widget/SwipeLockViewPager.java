/*
 * Wraps ViewPager so that touch paging happens only while swipeEnabled is true; it starts false.
 * While disabled, both touch hooks return false and the events go on to child views.
 */
package cn.org.bjca.ocr.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

/**
 * 功能描述：控制 ViewPager 是否可用左右滑动
 */
public final class SwipeLockViewPager extends ViewPager {
    private boolean swipeEnabled = false;

    public SwipeLockViewPager(Context context) {
        super(context);
    }

    private void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Because of the short-circuit, the superclass never sees the event while disabled, so no
        // drag is started.
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onTouchEvent(event);
    }
}
