/*
 * Restores the window alpha to 1.0 after the online keyboard closes. PopupDismissHandler posts it
 * through runOnUiThread on every dismiss; the outer handler is not stored.
 */
package cn.org.bjca.signet.keyboard;

import android.app.Activity;

/**
 * 重置背景透明度Runnable，
 * 在UI线程中将Activity背景透明度设为1.0（完全不透明）。
 */
final class ResetBackgroundAlphaRunnable implements Runnable {
    /** 宿主Activity */
    private final Activity activity;

    /**
     * 构造函数。
     *
     * @param outer    所属的弹窗关闭处理器实例（非静态内部类持有）
     * @param activity 宿主Activity
     */
    ResetBackgroundAlphaRunnable(PopupDismissHandler outer, Activity activity) {
        this.activity = activity;
    }

    /**
     * 重置背景透明度为1.0（完全不透明）。
     */
    @Override
    public final void run() {
        KeyBoardUtils.setBackgroundAlpha(activity, 1.0f);
    }
}
