/*
 * When run, reloads the activity's web view with the index URL read from SignetConfig.
 */
package cn.org.bjca.signet.main;

import cn.org.bjca.signet.SignetConfig;

/**
 * Shows the SDK's index page behind the activation code scanner.
 */
final class ActiveCodeScanRunnable implements Runnable {

    private final MSSPMainActivity activity;

    ActiveCodeScanRunnable(MSSPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // WebView calls must run on the thread that owns the view, so this must be run on the UI
        // thread.
        activity.webView.loadUrl(SignetConfig.getSignetConfigInfo("MSSP_INDEX_URL"));
    }
}
