/*
 * Sets the host Activity's window alpha to 0.7 to dim it. showOfflineSignNumKeyBoard posts it
 * through runOnUiThread right after showing the keyboard, and ResetOfflineBackgroundRunnable
 * undoes it.
 */
package cn.org.bjca.signet.keyboard;

import android.app.Activity;

/**
 * 暗化背景Runnable，
 * 在UI线程中将Activity背景透明度设为0.7（暗化效果）。
 */
final class DimBackgroundRunnable implements Runnable {
    /** 宿主Activity */
    private final Activity activity;

    /**
     * 构造函数。
     *
     * @param activity 宿主Activity
     */
    DimBackgroundRunnable(Activity activity) {
        this.activity = activity;
    }

    /**
     * 将背景透明度设为0.7，实现暗化效果。
     */
    @Override
    public final void run() {
        KeyBoardUtils.setBackgroundAlpha(activity, 0.7f);
    }
}
