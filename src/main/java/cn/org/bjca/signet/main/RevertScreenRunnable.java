/*
 * Installs a SignSettingWebViewClient and then loads the sign-setting page URL read from
 * SignetConfig. The client is set before loadUrl so that it is in place for the load it has to
 * observe.
 */
package cn.org.bjca.signet.main;

import cn.org.bjca.signet.SignetConfig;

/**
 * Opens the sign settings page; once it has loaded, its callback receives the stored signature
 * image.
 */
final class RevertScreenRunnable implements Runnable {

    /**
     * Package-visible because SignSettingWebViewClient reaches the activity's webView through this
     * runnable.
     */
    final MSSPMainActivity activity;
    private final String callBack;
    private final String signImage;

    RevertScreenRunnable(MSSPMainActivity activity, String callBack, String signImage) {
        this.activity = activity;
        this.callBack = callBack;
        this.signImage = signImage;
    }

    @Override
    public void run() {
        activity.webView.setWebViewClient(new SignSettingWebViewClient(this, callBack, signImage));
        activity.webView.loadUrl(SignetConfig.getSignetConfigInfo(SignetConfig.MSSP_SIGN_SETTING_PAGE));
    }
}
