/*
 * Runs the JavaScript function scriptName in the activity's webView whenever a page whose URL
 * contains "signSetting" finishes loading, passing scriptArg as one single-quoted string.
 */
package cn.org.bjca.signet.main;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SignSettingWebViewClient extends WebViewClient{
	private RevertScreenRunnable host;
	private final String scriptName;
	private final String scriptArg;
	
	SignSettingWebViewClient(RevertScreenRunnable host, String scriptName, String scriptArg) {
		this.host = host;
		this.scriptName = scriptName;
		this.scriptArg = scriptArg;
	}

	@Override
	public void onPageFinished(WebView webView, final String url) {
		// Each finish of a matching URL, reloads included, triggers the call again. Pages whose
		// URL lacks the marker are left untouched.
		if(url.contains("signSetting")){
			host.activity.webView.loadUrl("javascript:"+scriptName+"('"+scriptArg+"')");
		}
	}

	@Override
	public void onReceivedSslError(WebView webView,
			SslErrorHandler sslErrorHandler, SslError sslError) {
		
	}
}
