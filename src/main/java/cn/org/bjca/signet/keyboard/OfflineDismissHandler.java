package cn.org.bjca.signet.keyboard;

import android.app.Activity;
import android.widget.PopupWindow;

/**
 * 离线签名弹窗关闭回调处理器，
 * 恢复背景透明度，如果用户未完成PIN输入则上报E0006。
 */
final class OfflineDismissHandler implements PopupWindow.OnDismissListener {

    /** 宿主Activity */
    private final Activity activity;
    /** 宿主Activity引用（用于ErrorReporter） */
    private final Activity reportActivity;

    /**
     * 构造函数。
     *
     * @param activity  宿主Activity
     * @param reportActivity 宿主Activity引用（用于ErrorReporter）
     */
    OfflineDismissHandler(Activity activity, Activity reportActivity) {
        // Both fields hold the same Activity on the offline path; one is used for the UI and one
        // for reporting.
        this.activity = activity;
        this.reportActivity = reportActivity;
    }

    /**
     * Also fires when PinSubmitRunnable dismisses the window. pinComplete is already true then, so
     * no report is sent.
     */
    @Override
    public final void onDismiss() {
        // Restores full opacity on every dismissal.
        activity.runOnUiThread(new ResetOfflineBackgroundRunnable(this, activity));
        if (!KeyBoardUtils.pinComplete) {
            // PIN未输入完成，上报E0006
            // The code is fixed at 1051 rather than a caller value, unlike PopupDismissHandler.
            new cn.org.bjca.signet.main.ErrorReporter(reportActivity).deliverSignDataResult("", "", "", "E0006", 1051);
        }
    }
}
