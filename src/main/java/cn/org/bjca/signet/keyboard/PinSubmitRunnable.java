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
    private final String argOne;
    /** 离线签名参数2 */
    private final String argTwo;
    /** 离线签名参数3 */
    private final String argThree;
    /** 离线签名参数4 */
    private final String argFour;
    /** 离线签名参数5 */
    private final String argFive;
    /** 离线签名参数6 */
    private final String argSix;
    /** PIN码缓冲区 */
    private final StringBuffer pinBuffer;

    /**
     * 构造函数。
     *
     * @param outer     所属的PIN数字点击监听器实例（非静态内部类持有）
     * @param window    键盘弹窗引用
     * @param activity  宿主Activity
     * @param argOne    离线签名参数1
     * @param argTwo    离线签名参数2
     * @param argThree  离线签名参数3
     * @param argFour   离线签名参数4
     * @param argFive   离线签名参数5
     * @param argSix    离线签名参数6
     * @param pinBuffer PIN码缓冲区
     */
    PinSubmitRunnable(PinDigitClickListener outer, PopupWindow window, Activity activity,
                      String argOne, String argTwo, String argThree, String argFour, String argFive,
                      String argSix, StringBuffer pinBuffer) {
        // The outer listener is not kept. The buffer is the same shared object, so it is read only
        // when run() executes.
        this.window = window;
        this.activity = activity;
        this.argOne = argOne;
        this.argTwo = argTwo;
        this.argThree = argThree;
        this.argFour = argFour;
        this.argFive = argFive;
        this.argSix = argSix;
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
        new cn.org.bjca.signet.task.OfflineSignTask(activity, argOne, argTwo, argThree, argFour, argFive, argSix, pinBuffer.toString()).execute(new Void[] { null });
    }
}
