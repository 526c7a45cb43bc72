/*
 * Acts on a successful registration result by steering a WebView to an activation page. Each
 * handler reads the PIN flag from the result and looks up the stored mobile for the current ID. It
 * then installs a client that pushes that mobile into pages whose URL contains "active", and posts
 * a load of the PIN or no-PIN page named in configuration.
 */
package cn.org.bjca.signet.invoke;

import android.content.Context;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.SignetConfig;

public class SignetResBuilder {

	public void setRegwithAuthCodeResponse(final Context context,
			final WebView webView, Object result) {

		SignetResult regWithAuthCodeResult = (SignetResult) result;

		String resData = regWithAuthCodeResult.getProcessRetVal().toString();

		// The result has the form count+flag; for example, "3+Y" splits into "3" and "Y". A string
		// without '+' has no index 1 and throws here.
		final String needPinFlag = resData.split("\\+")[1];

		// Reads the current ID under KEY_MSSP_ID, then the mobile under KEY_USER_MOBILE with that
		// ID appended. These are the same key shapes the request handlers write.
		String userID = CertStore.getSecurePref(context, "KEY_MSSP_ID");

		final String mobile = toJsString(CertStore.getSecurePref(context,
				"KEY_USER_MOBILE" + userID));

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {

				if (url.contains("active")) {
					webView.loadUrl("javascript:setUserMobile('" + mobile
							+ "')");
				}
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {

			}

		});
		// Queues the page load on the WebView's thread, after the client above has already been
		// installed.
		webView.post(new Runnable() {

			@Override
			public void run() {

				if (needPinFlag.equalsIgnoreCase("Y")) {
					webView.loadUrl(SignetConfig
							.getSignetConfigInfo("MSSP_ACTIVE_PAGE_PIN"));
				} else {
					webView.loadUrl(SignetConfig
							.getSignetConfigInfo("MSSP_ACTIVE_PAGE_NO_PIN"));
				}

			}
		});

	}

	public void setregWithUserAccountResponse(final Context context,
			final WebView webView, Object result) {

		SignetResult regWithUserAccountResult = (SignetResult) result;

		String resData = regWithUserAccountResult.getProcessRetVal().toString();

		final String needPinFlag = resData.split("\\+")[1];

		String userID = CertStore.getSecurePref(context, "KEY_MSSP_ID");
		final String mobile = toJsString(CertStore.getSecurePref(context,
				"KEY_USER_MOBILE" + userID));
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {

				if (url.contains("active")) {
					webView.loadUrl("javascript:setUserMobile('" + mobile
							+ "')");
				}
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {

			}

		});
		webView.post(new Runnable() {

			@Override
			public void run() {
				if (needPinFlag.equalsIgnoreCase("Y")) {
					webView.loadUrl(SignetConfig
							.getSignetConfigInfo("MSSP_ACTIVE_PAGE_PIN"));
				} else {
					webView.loadUrl(SignetConfig
							.getSignetConfigInfo("MSSP_ACTIVE_PAGE_NO_PIN"));
				}

				// This handler also calls setUserMobile right after starting the load, in addition
				// to the client hook.
				webView.loadUrl("javascript:setUserMobile('" + mobile + "')");
			}
		});

	}

	private static String toJsString(String value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length() * 6);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z')
					|| (c >= 'A' && c <= 'Z')) {
				sb.append(c);
			} else {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int j = hex.length(); j < 4; j++) {
					sb.append('0');
				}
				sb.append(hex);
			}
		}
		return sb.toString();
	}

}
