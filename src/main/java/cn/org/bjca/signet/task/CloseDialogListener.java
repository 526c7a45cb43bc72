/*
 * Closes the key-state failure popup shown by KeyStateTask and ends the activity that started the
 * task.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 获取密钥状态失败提示关闭按钮
 *
 */
final class CloseDialogListener implements View.OnClickListener {

    private KeyStateTask keyStateTask;

    CloseDialogListener(KeyStateTask keyStateTask) {
        this.keyStateTask = keyStateTask;
    }

    public final void onClick(View view) {
        // The clicked button's grandparent is taken as the popup container and hidden before the
        // activity finishes.
        LinearLayout mlLayout = (LinearLayout) view.getParent();
        LinearLayout parentLayout = (LinearLayout) mlLayout.getParent();
        parentLayout.setVisibility(View.INVISIBLE);

        ((Activity) keyStateTask.context).finish();
    }

}
