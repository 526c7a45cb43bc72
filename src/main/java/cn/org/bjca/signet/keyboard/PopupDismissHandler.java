package cn.org.bjca.signet.keyboard;

import android.app.Activity;
import android.widget.PopupWindow;

/**
 * 弹窗关闭回调处理器，
 * 恢复背景透明度，如果用户未完成PIN输入则上报E0006。
 */
final class PopupDismissHandler implements PopupWindow.OnDismissListener {

    /** 宿主Activity */
    private final Activity activity;
    /** 上报使用的请求码 */
    private final int requestCode;

    /**
     * 构造函数。
     *
     * @param activity  宿主Activity
     * @param requestCode 上报使用的请求码
     */
    PopupDismissHandler(Activity activity, int requestCode) {
        // The same requestCode is passed to every E0006 report this handler sends.
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /**
     * Both the cancel path and the normal PIN-complete path end here, so pinComplete decides
     * whether to report.
     */
    @Override
    public final void onDismiss() {
        // The background alpha is reset on the UI thread, whether or not the PIN was finished.
        activity.runOnUiThread(new ResetBackgroundAlphaRunnable(this, activity));
        // pinComplete is a static flag shared by every keyboard. It is set to true only when the
        // sixth digit is entered.
        if (!KeyBoardUtils.pinComplete) {
            // PIN未输入完成，上报E0006
            new cn.org.bjca.signet.main.ErrorReporter(activity).deliverSignDataResult("", "", "", "E0006", requestCode);
        }
    }
}
