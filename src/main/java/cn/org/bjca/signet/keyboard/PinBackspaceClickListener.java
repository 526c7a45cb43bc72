/*
 * Handles the offline keyboard's backspace key by removing the last PIN digit and blanking its
 * box. The StringBuffer and box array are the same objects the digit and delete listeners use.
 */
package cn.org.bjca.signet.keyboard;

import android.view.View;
import android.widget.EditText;

/**
 * PIN码退格按钮点击监听器，
 * 删除PIN缓冲区末尾字符，并清除对应显示文本框。
 */
final class PinBackspaceClickListener implements View.OnClickListener {

    /** PIN码缓冲区 */
    private final StringBuffer pinBuffer;
    /** PIN码显示文本框数组 */
    private final EditText[] pinBoxes;

    /**
     * 构造函数。
     *
     * @param pinBuffer PIN码缓冲区
     * @param pinBoxes  PIN码显示文本框数组
     */
    PinBackspaceClickListener(StringBuffer pinBuffer, EditText[] pinBoxes) {
        this.pinBuffer = pinBuffer;
        this.pinBoxes = pinBoxes;
    }

    /**
     * 点击时删除PIN缓冲区最后一个字符，清除对应显示文本框。
     */
    @Override
    public final void onClick(View v) {
        // The empty-buffer check avoids index -1. The box is cleared first because its index comes
        // from the current length; for example, at length 3, box 2 is blanked and then character 2
        // is deleted.
        if (pinBuffer.length() != 0) {
            pinBoxes[pinBuffer.length() - 1].setText("");
            pinBuffer.delete(pinBuffer.length() - 1, pinBuffer.length());
        }
    }
}
