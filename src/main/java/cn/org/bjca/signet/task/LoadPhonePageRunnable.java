/*
 * Runnable that, when posted to the precheck task's WebView, loads the configured phone-input page
 * into it.
 */
package cn.org.bjca.signet.task;

import cn.org.bjca.signet.SignetConfig;

final class LoadPhonePageRunnable implements Runnable {

    private PrecheckTask task;


	LoadPhonePageRunnable(PrecheckTask task) {
	    this.task = task;
	}


    @Override
    public final void run() {

        task.webView.loadUrl(SignetConfig.getSignetConfigInfo("MSSP_INPUT_PHONE_PAGE"));
    }
}
