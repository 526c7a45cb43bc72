package cn.org.bjca.signet.keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.PopupWindow;

/**
 * PIN码提交Runnable，
 * 用户完成PIN码输入后延迟100ms执行，关闭键盘并触发离线签名任务。
 */
final class PinSubmitRunnable implements Runnable {

    /** 键盘弹窗引用 */
    private final PopupWindow window;
    /** 宿主Activity */
    private final Activity activity;
    /** 离线签名参数1 */
    private final String userId;
    /** 离线签名参数2 */
    private final String algoPolicy;
    /** 离线签名参数3 */
    private final String hashPolicy;
    /** 离线签名参数4 */
    private final String signUsage;
    /** 离线签名参数5 */
    private final String dataType;
    /** 离线签名参数6 */
    private final String signText;
    /** PIN码缓冲区 */
    private final StringBuffer pinBuffer;

    /**
     * 构造函数。
     *
     * @param outer     所属的PIN数字点击监听器实例（非静态内部类持有）
     * @param window    键盘弹窗引用
     * @param activity  宿主Activity
     * @param userId    离线签名参数1
     * @param algoPolicy    离线签名参数2
     * @param hashPolicy  离线签名参数3
     * @param signUsage   离线签名参数4
     * @param dataType   离线签名参数5
     * @param signText    离线签名参数6
     * @param pinBuffer PIN码缓冲区
     */
    PinSubmitRunnable(PinDigitClickListener outer, PopupWindow window, Activity activity,
                      String userId, String algoPolicy, String hashPolicy, String signUsage, String dataType,
                      String signText, StringBuffer pinBuffer) {
        // The outer listener is not kept. The buffer is the same shared object, so it is read only
        // when run() executes.
        this.window = window;
        this.activity = activity;
        this.userId = userId;
        this.algoPolicy = algoPolicy;
        this.hashPolicy = hashPolicy;
        this.signUsage = signUsage;
        this.dataType = dataType;
        this.signText = signText;
        // toString() is called in run(), so the PIN sent is the buffer's content after the 100 ms
        // delay, not at creation.
        this.pinBuffer = pinBuffer;
    }

    /**
     * 关闭键盘弹窗，创建并执行离线签名异步任务。
     */
    @SuppressLint("NewApi")
    @Override
    public final void run() {
        // 关闭键盘
        window.dismiss();
        // 执行签名，通过PIN码进行离线签名
        new cn.org.bjca.signet.task.OfflineSignTask(activity, userId, algoPolicy, hashPolicy, signUsage, dataType, signText, pinBuffer.toString()).execute(new Void[] { null });
    }
}
