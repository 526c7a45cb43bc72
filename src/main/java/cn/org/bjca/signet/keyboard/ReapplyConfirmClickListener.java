package cn.org.bjca.signet.keyboard;

import android.app.Activity;
import android.view.View;

/**
 * 重新申请离线证书确认按钮点击监听器，
 * 清除离线证书并关闭弹窗，上报错误码。
 */
final class ReapplyConfirmClickListener implements View.OnClickListener {
    /** 离线签名参数1（用于清除离线证书） */
    private final String userId;
    /** 宿主Activity */
    private final Activity activity;

    /**
     * 构造函数。
     *
     * @param outer    所属的重新申请离线证书点击监听器实例（非静态内部类持有）
     * @param userId   离线签名参数1（用于清除离线证书）
     * @param activity 宿主Activity
     */
    ReapplyConfirmClickListener(ReapplyOfflineCertClickListener outer, String userId, Activity activity) {
        // The outer listener is not kept; only userId and the Activity are needed for clearing and
        // reporting.
        this.userId = userId;
        this.activity = activity;
    }

    /**
     * 点击时清除离线证书，关闭确认弹窗，并上报E0001。
     *
     * @param v 被点击的确定按钮视图
     */
    @Override
    public final void onClick(View v) {
        // 清除离线证书
        cn.org.bjca.signet.CertStore.clearOfflineCerts(userId, activity);
        // 关闭确认弹窗
        cn.org.bjca.signet.helper.utils.PopupUtils.dismissLoginPopup();
        // 上报错误码
        // E0001 with code 1051 is reported only after the certificates are cleared and the popup
        // is closed.
        new cn.org.bjca.signet.main.ErrorReporter(activity).deliverSignDataResult("", "", "", "E0001", 1051);
    }
}
