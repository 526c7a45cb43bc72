/*
 * The click shows a confirmation popup through PopupUtils with fixed title, message and button
 * texts. Confirming runs ReapplyConfirmClickListener, which clears the offline certificates for
 * userId, closes the popup and reports E0001 with code 1051. KeyBoardUtils passes the same
 * Activity as both activity and confirmActivity.
 */
package cn.org.bjca.signet.keyboard;

import android.app.Activity;
import android.view.View;

/**
 * 重新申请离线证书点击监听器，
 * 显示重新申请确认弹窗。
 */
final class ReapplyOfflineCertClickListener implements View.OnClickListener {

    /** 宿主Activity */
    private final Activity activity;
    /** 离线签名参数1（用于清除离线证书） */
    private final String userId;
    /** 宿主Activity引用（用于确认弹窗回调） */
    private final Activity confirmActivity;

    /**
     * 构造函数。
     *
     * @param activity  宿主Activity
     * @param userId    离线签名参数1（用于清除离线证书）
     * @param confirmActivity 宿主Activity引用（用于确认弹窗回调）
     */
    ReapplyOfflineCertClickListener(Activity activity, String userId, Activity confirmActivity) {
        this.activity = activity;
        this.userId = userId;
        this.confirmActivity = confirmActivity;
    }

    /**
     * 点击时显示重新申请离线证书确认弹窗。
     *
     * @param v 被点击的重新申请按钮视图
     */
    @Override
    public final void onClick(View v) {
        // The first Activity hosts the popup; userId and confirmActivity are handed on for
        // clearing the certificates and reporting.
        cn.org.bjca.signet.helper.utils.PopupUtils.showLoginPopup(activity, "提示", "请重新申请离线证书", "确定",
                new ReapplyConfirmClickListener(this, userId, confirmActivity));
    }
}
