/*
 * Loads the held URL into the activity's webView when run. Android requires WebView calls on the
 * thread that created the WebView, so this must run on that thread.
 */
package cn.org.bjca.signet.main;

/**
 * Opens the page of a user finding back an enterprise certificate.
 */
final class EnterpriseUrlRunnable implements Runnable {

    private final MSSPMainActivity activity;
    private final String url;

    EnterpriseUrlRunnable(MSSPMainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        activity.webView.loadUrl(url);
    }
}
