/*
 * After a page whose URL contains "confirmID" finishes loading, clears the web view's cache and
 * calls the page's captureIdCardCallBack with the ID card result as JSON and a flag for whether
 * OCR attempts are used up. The retry limit and the attempt count are fixed at construction.
 */
package cn.org.bjca.signet.main;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.org.bjca.signet.helper.utils.JsonUtils;

class ConfirmIdWebViewClient extends WebViewClient{
	private MSSPMainActivity activity;
	private final int ocrRetryTime;
	private final int currentTime;
	
	ConfirmIdWebViewClient(MSSPMainActivity activity, int ocrRetryTime, int currentTime) {
		this.activity = activity;
		this.ocrRetryTime = ocrRetryTime;
		this.currentTime = currentTime;
	}

	@Override
	public void onPageFinished(WebView webView, final String url) {
		if(url.contains("confirmID")){
			activity.webView.clearCache(true);
			// 识别次数已用完时为true，-1表示不限次数
			boolean isLimited = ocrRetryTime != -1 && currentTime >= ocrRetryTime
					&& (ocrRetryTime == 0 || currentTime == ocrRetryTime);
			// isLimited is true when the limit is 0, whatever the count, or when the count equals
			// the limit. With a limit of 3 it is true at a count of 3 but false at 4. It reaches
			// the page as the text 'true' or 'false'.
			activity.webView.loadUrl("javascript:captureIdCardCallBack('"
					+ JsonUtils.toJson(CaptureIdCardActivity.captureResult) + "','" + isLimited + "')");
		}
	}

	@Override
	public void onReceivedSslError(WebView webView,
			SslErrorHandler sslErrorHandler, SslError sslError) {
		
	}
}
