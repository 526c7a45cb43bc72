package cn.org.bjca.signet.keyboard;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 关闭PopupWindow并通过ErrorReporter上报的点击监听器，
 * 关闭键盘并上报E0006错误码。
 */
final class CloseWindowReportClickListener implements View.OnClickListener {

    /** 待关闭的PopupWindow */
    private final PopupWindow window;
    /** 宿主Activity */
    private final Activity activity;

    /**
     * 构造函数。
     *
     * @param window   待关闭的PopupWindow
     * @param activity 宿主Activity
     */
    CloseWindowReportClickListener(PopupWindow window, Activity activity) {
        // The window is dismissed before reporting, which also fires the window's own dismiss
        // listener.
        this.window = window;
        this.activity = activity;
    }

    /**
     * 点击时关闭键盘窗口并上报E0006错误。
     */
    @Override
    public final void onClick(View v) {
        // 关闭键盘窗口
        window.dismiss();
        // 上报对应的错误码
        // Code 1051 is fixed here. The offline dismiss handler may send a second E0006 for the
        // same close.
        new cn.org.bjca.signet.main.ErrorReporter(activity).deliverSignDataResult("", "", "", "E0006", 1051);
    }
}
