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

    /**
     * 构造函数。
     *
     * @param pinBuffer PIN码缓冲区
     * @param pinBoxes  PIN码显示文本框数组
     * @param window    键盘弹窗引用
     * @param activity  宿主Activity
     * @param userId    离线签名参数1
     * @param algoPolicy    离线签名参数2
     * @param hashPolicy  离线签名参数3
     * @param signUsage   离线签名参数4
     * @param dataType   离线签名参数5
     * @param signText    离线签名参数6
     */
    PinDigitClickListener(StringBuffer pinBuffer, EditText[] pinBoxes, PopupWindow window, Activity activity,
                          String userId, String algoPolicy, String hashPolicy, String signUsage, String dataType,
                          String signText) {
        // The buffer and boxes are shared with the delete and backspace listeners of the same
        // keyboard, so all of them edit one PIN.
        this.pinBuffer = pinBuffer;
        this.pinBoxes = pinBoxes;
        this.window = window;
        this.activity = activity;
        this.userId = userId;
        this.algoPolicy = algoPolicy;
        this.hashPolicy = hashPolicy;
        this.signUsage = signUsage;
        this.dataType = dataType;
        this.signText = signText;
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
            new Handler().postDelayed(new PinSubmitRunnable(this, window, activity, userId, algoPolicy,
                    hashPolicy, signUsage, dataType, signText, pinBuffer), 100L);
        }
    }
}
