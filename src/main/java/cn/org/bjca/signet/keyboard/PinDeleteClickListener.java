/*
 * Handles the offline keyboard's delete container by dropping the last PIN digit and clearing its
 * box. The logic is the same as PinBackspaceClickListener and shares the same buffer and boxes.
 */
package cn.org.bjca.signet.keyboard;

import android.view.View;
import android.widget.EditText;

/**
 * PIN码删除按钮点击监听器，
 * 删除PIN缓冲区末尾字符，并清除对应显示文本框。
 */
final class PinDeleteClickListener implements View.OnClickListener {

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
    PinDeleteClickListener(StringBuffer pinBuffer, EditText[] pinBoxes) {
        this.pinBuffer = pinBuffer;
        this.pinBoxes = pinBoxes;
    }

    /**
     * 点击时删除PIN缓冲区最后一个字符，清除对应显示文本框。
     */
    @Override
    public final void onClick(View v) {
        // Nothing happens on an empty buffer. Otherwise box length-1 is blanked before deleting,
        // because deleting first would shift the index back by one.
        if (pinBuffer.length() != 0) {
            pinBoxes[pinBuffer.length() - 1].setText("");
            pinBuffer.delete(pinBuffer.length() - 1, pinBuffer.length());
        }
    }
}
