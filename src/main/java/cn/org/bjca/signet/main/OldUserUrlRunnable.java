/*
 * Loads the held URL into the activity's webView when run, so it must run on the thread that owns
 * the WebView.
 */
package cn.org.bjca.signet.main;

/**
 * Opens the page of a user finding back a personal certificate.
 */
final class OldUserUrlRunnable implements Runnable {

    private final MSSPMainActivity activity;
    private final String url;

    OldUserUrlRunnable(MSSPMainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        activity.webView.loadUrl(url);
    }
}
