/*
 * setListener attaches a layout observer to the activity's decor view and passes it the callback.
 * On each layout pass the observer compares the window's visible height with the last accepted
 * height, which serves as its baseline.
 */
package com.fentador.qcdzhapp.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出、收起监听：比较页面可见区域高度的变化
 */
public class SoftKeyBoardListener {

    private final View rootView;
    /**
     * Zero until the first layout pass, which only records the baseline.
     */
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // 可见高度变小超过 200 像素视为键盘弹出，变大超过 200 像素视为收起
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    // Example: with a baseline of 1800 and a visible height of 1100,
                    // keyBoardShow(700) is reported and 1100 becomes the new baseline; a change of
                    // 200 or less is ignored and the baseline stays as it was.
                    if (listener != null) {
                        listener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > 200) {
                    if (listener != null) {
                        listener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // Only the observer holds the new instance, and it is never removed, so each call adds
        // another observer to that activity.
        new SoftKeyBoardListener(activity).listener = listener;
    }
}
