/*
 * Runnable that points the main activity's WebView at the configured MSSP_ACTIVE_URL page, then
 * clears that WebView's navigation history.
 */
package cn.org.bjca.signet.main;

import cn.org.bjca.signet.SignetConfig;

/**
 * 加载激活页面并清除WebView历史记录
 */
final class LoadActiveUrlTask implements Runnable {
    private MSSPMainActivity activity;

    LoadActiveUrlTask(MSSPMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        activity.webView.loadUrl(SignetConfig
                .getSignetConfigInfo("MSSP_ACTIVE_URL"));
        activity.webView.clearHistory();
    }
}
