package cn.org.bjca.signet.keyboard;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import cn.org.bjca.signet.SignetConfig;

/**
 * 忘记口令WebView加载任务，
 * 标记无证书状态并根据用户类型加载对应页面URL。
 */
final class ResetPasswordLoader implements Runnable {

    /** 宿主Activity */
    private final Activity activity;
    /** 用户ID */
    private final String userId;
    /** WebView控件 */
    private final View webView;

    /**
     * 构造函数。
     *
     * @param outer    所属的对话框点击监听器实例（非静态内部类持有）
     * @param activity 宿主Activity
     * @param userId   用户ID
     * @param webView  WebView控件
     */
    ResetPasswordLoader(DeleteCertConfirmClickListener outer, Activity activity, String userId, View webView) {
        // The outer instance is accepted but never stored; only the Activity, userId and WebView are
        // kept for run().
        this.activity = activity;
        this.userId = userId;
        this.webView = webView;
    }

    /**
     * Writes the no-certificate preference first, so the flag is already stored when the reset
     * page loads.
     */
    @Override
    public final void run() {
        // 标记无证书状态，并按用户ID（"ENA_"前缀为企业用户）加载对应页面
        cn.org.bjca.signet.CertStore.putPref(activity, "KEY_NO_CERT_FLAG", "NO_CERT");
        // User ids that start with "ENA_" get the enterprise URL and all others get the old-user URL.
        // A null userId throws here.
        if (userId.startsWith("ENA_")) {
            ((WebView) webView).loadUrl(SignetConfig.getSignetConfigInfo("MSSP_ENTERPRISE_URL"));
        } else {
            ((WebView) webView).loadUrl(SignetConfig.getSignetConfigInfo("MSSP_OLDUSER_URL"));
        }
        ((WebView) webView).clearHistory();
        Toast.makeText(activity, "忘记口令", Toast.LENGTH_LONG).show();
    }
}
