package cn.org.bjca.signet.keyboard;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

/**
 * PIN码数字按钮点击监听器，
 * 拼接数字到PIN缓冲区，并实时显示*号提示；
 * PIN码满6位时自动触发离线签名任务。
 */
final class PinDigitClickListener implements View.OnClickListener {

    /** PIN码缓冲区 */
    private final StringBuffer pinBuffer;
    /** PIN码显示文本框数组 */
    private final EditText[] pinBoxes;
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

    /**
     * 构造函数。
     *
     * @param pinBuffer PIN码缓冲区
     * @param pinBoxes  PIN码显示文本框数组
     * @param window    键盘弹窗引用
     * @param activity  宿主Activity
     * @param argOne    离线签名参数1
     * @param argTwo    离线签名参数2
     * @param argThree  离线签名参数3
     * @param argFour   离线签名参数4
     * @param argFive   离线签名参数5
     * @param argSix    离线签名参数6
     */
    PinDigitClickListener(StringBuffer pinBuffer, EditText[] pinBoxes, PopupWindow window, Activity activity,
                          String argOne, String argTwo, String argThree, String argFour, String argFive,
                          String argSix) {
        // The buffer and boxes are shared with the delete and backspace listeners of the same
        // keyboard, so all of them edit one PIN.
        this.pinBuffer = pinBuffer;
        this.pinBoxes = pinBoxes;
        this.window = window;
        this.activity = activity;
        this.argOne = argOne;
        this.argTwo = argTwo;
        this.argThree = argThree;
        this.argFour = argFour;
        this.argFive = argFive;
        this.argSix = argSix;
    }

    /**
     * 点击数字按钮时拼接数字到PIN缓冲区，显示*号提示；
     * PIN码满6位时延迟关闭键盘并触发离线签名任务。
     */
    @Override
    public final void onClick(View v) {
        // The box index is the current length. For example, a length of 2 marks the third box, and
        // the guard keeps the index below 6.
        if (pinBuffer.length() < 6) {
            // 显示*号提示用户已输入第n位口令
            pinBoxes[pinBuffer.length()].setText("*");
        }
        // The button id maps to the digit shuffled onto it, so the stored digit is the label shown
        // on the key, not the key's position.
        pinBuffer.append(KeyMapping.digitKeyChars.get(v.getId()).charValue());
        // Only an exact length of 6 triggers submission, so the signing task starts once per
        // buffer.
        if (pinBuffer.length() == 6) {
            // Set before dismissal so the dismiss handler does not report E0006.
            KeyBoardUtils.pinComplete = true;
            // The 100 ms delay lets the sixth asterisk appear before the window closes.
            new Handler().postDelayed(new PinSubmitRunnable(this, window, activity, argOne, argTwo,
                    argThree, argFour, argFive, argSix, pinBuffer), 100L);
        }
    }
}
