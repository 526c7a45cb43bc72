/*
 * Loads the confirm-ID page into the activity's webView. The page URL is read from SignetConfig
 * under MSSP_CONFIRM_ID_PAGE each time this runs.
 */
package cn.org.bjca.signet.main;

import cn.org.bjca.signet.SignetConfig;

/**
 * Opens the page where the user confirms the ID card data read by OCR.
 */
final class OcrPageRunnable implements Runnable {

    private final MSSPMainActivity activity;

    OcrPageRunnable(MSSPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.webView.loadUrl(SignetConfig.getSignetConfigInfo(SignetConfig.MSSP_CONFIRM_ID_PAGE));
    }
}
