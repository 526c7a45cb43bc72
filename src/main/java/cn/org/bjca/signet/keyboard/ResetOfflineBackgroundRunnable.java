/*
 * Sets the window alpha back to 1.0, undoing the 0.7 applied by DimBackgroundRunnable.
 * OfflineDismissHandler posts it on every dismiss, whether or not the PIN was completed.
 */
package cn.org.bjca.signet.keyboard;

import android.app.Activity;

/**
 * 重置离线签名背景透明度Runnable，
 * 在UI线程中将Activity背景透明度设为1.0（完全不透明）。
 */
final class ResetOfflineBackgroundRunnable implements Runnable {
    /** 宿主Activity */
    private final Activity activity;

    /**
     * 构造函数。
     *
     * @param outer    所属的离线签名弹窗关闭处理器实例（非静态内部类持有）
     * @param activity 宿主Activity
     */
    ResetOfflineBackgroundRunnable(OfflineDismissHandler outer, Activity activity) {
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
