/*
 * Serves as a base activity that bridges a page in a WebView to the certificate SDK and relays
 * each SDK result back to it. A subclass calls initWebView with its WebView. That enables
 * JavaScript, installs the clients, and registers the ShieldSDKObject singleton, bound to that
 * WebView, as the JavaScript object "shieldSDKObj". Links with the current page's scheme and
 * authority stay in the WebView; other links are handed to another app. The class implements every
 * SDK result interface, and each callback passes its result unchanged to the matching static
 * method on ShieldSDKObject.
 */
package com.renlelio.www.mobileshieldsdk.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renlelio.www.mobileshieldsdk.ShieldSDKObject;
import com.renlelio.www.mobileshieldsdk.interfaces.ApplyCertByAuthVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ApplyCertCompanyResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ApplyCertSynResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.AsyEncAndDecResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.DigestResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.DownLoadCerResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.EnvelopedDataResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ExtendCertDateResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.GenerateCSRResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.GenerateCompanyCSRResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ImportCertInfoVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ModifyPinResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ParseEnvelopedData;
import com.renlelio.www.mobileshieldsdk.interfaces.QueryCertResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ReApplyCertResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.SignatureByHashResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.SignatureResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.UpdateCertResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.UpdateCertStatusResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.UpdateCertUserInfoResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.VerifySignatureResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.AsyResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CSRResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CertResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EnvelopedDataVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.HashResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultByAuthVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultCompanyVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SignResultVo;

public class ShieldBaseActivity extends Activity implements
		ApplyCertSynResultVo, SignatureResultVo,AsyEncAndDecResultVo, UpdateCertStatusResultVo,
		UpdateCertResultVo,ExtendCertDateResultVo,UpdateCertUserInfoResultVo,
		QueryCertResultVo,ReApplyCertResultVo,DigestResultVo,EnvelopedDataResultVo,
		ParseEnvelopedData,DownLoadCerResultVo,ApplyCertByAuthVo,GenerateCSRResultVo, GenerateCompanyCSRResultVo, ImportCertInfoVo,
		SignatureByHashResultVo,VerifySignatureResultVo, ModifyPinResultVo, ApplyCertCompanyResultVo

{
	private WebView webView;
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * A null WebView is ignored: no settings or bridge are set, and the webView field stays unset.
	 * The bridge only exists once this has been called with a real view.
	 */
	protected void initWebView(WebView webView) {
		if(webView != null){
			this.webView = webView;
			this.webView.getSettings().setJavaScriptEnabled(true);
			this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			this.webView.getSettings().setSupportMultipleWindows(true);
			this.webView.setWebChromeClient(new WebChromeClient());
			// Replacing the WebViewClient means every link click passes through
			// shouldOverrideUrlLoading below.
			this.webView.setWebViewClient(new WebViewClient() {
				
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url){ 
					// Same origin means the same scheme (ignoring case) and the same authority, so
					// the load stays inside the WebView. Returning true tells the WebView the load
					// has been handled here.
					if (isSameOrigin(view.getUrl(), url)) {
						view.loadUrl(url);
						return true;
					}
					try {
						// Any other target, such as another host or a non-web scheme, goes to
						// whatever app handles ACTION_VIEW. If none exists, the exception is
						// swallowed and nothing opens.
						ShieldBaseActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						// no application can open this link
					}
					// Returns true even for external links, so the WebView never navigates away
					// from its page on its own.
					return true;
				}
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view,url);
				}
				
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view,url,favicon);
				}
			});
			// Whatever setWebView returns is what gets exposed to page scripts under the name
			// "shieldSDKObj". The activity itself is passed to getInstance here.
			this.webView.addJavascriptInterface(ShieldSDKObject.getInstance(this).setWebView(this.webView), "shieldSDKObj");
		}
	}

	/**
	 * Returns false when either URL is null, or when the current URL has no scheme. Authority
	 * covers user info, host and port, and it is compared exactly. For example, the same host with
	 * the ports 8443 and 443 gives false, while the schemes "HTTPS" and "https" on the same
	 * authority give true.
	 */
	private static boolean isSameOrigin(String currentUrl, String targetUrl) {
		if (currentUrl == null || targetUrl == null) {
			return false;
		}
		Uri current = Uri.parse(currentUrl);
		Uri target = Uri.parse(targetUrl);
		return current.getScheme() != null
				&& current.getScheme().equalsIgnoreCase(target.getScheme())
				&& TextUtils.equals(current.getAuthority(), target.getAuthority());
	}

	@Override
	public void applyCertSynCallBack(ResultVo result) {
		// Each forwarder first calls getInstance with the context field, then calls the static
		// callback. The field is never assigned in this class, so any initialisation there runs
		// with whatever the field holds.
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.applyCertSynCallBack(result);
	}

	@Override
	public void signatureCallBack(SignResultVo result) {
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.signatureCallBack(result);
	}

	@Override
	public void AsyEncAndDecCallBack(AsyResultVo result) {
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.asyEncAndDecCallBack(result);
	}
	
	@Override
	public void updateCertStatusCallBack(ResultVo result) {
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.updateCertStatusCallBack(result);
	}

	@Override
	public void updateCertCallBack(ResultVo result) {
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.updateCertCallBack(result);
	}

	@Override
	public void extendCertDateCallback(ResultVo result) {
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.extendCertDateCallback(result);
	}

	@Override
	public void UpdateCertUserInfoCallBack(ResultVo result) {
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.updateCertUserInfoCallBack(result);
	}

	@Override
	public void queryCertCallBack(CertResultVo result) {
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.queryCertCallBack(result);
	}

	@Override
	public void reApplyCertCallBack(ResultVo result) {
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.reApplyCertCallBack(result);
	}

	@Override
	public void digestCallBack(HashResultVo result) {
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.digestCallBack(result);
	}

	@Override
	public void envelopedDataCallBack(EnvelopedDataVo result){
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.envelopedDataCallBack(result);
	}

	@Override
	public void parseEnvelopedDataCallBack(EnvelopedDataVo result){
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.parseEnvelopedDataCallBack(result);
	}

	@Override
	public void downLoadCerCallBack(ResultVo result){
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.downLoadCerCallBack(result);
	}

	@Override
	public void applyCertSynCallBack(ResultByAuthVo result) {
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.applyCertByPhoneCallBack(result);
	}

	@Override
	public void generateCSRCallback(CSRResultVo result) {
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.generateCSRCallback(result);
	}

	@Override
	public void generateCompanyCSRCallback(CSRResultVo result) {
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.generateCompanyCSRCallback(result);
	}

	@Override
	public void importCertInfoCallback(ResultVo result) {
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.importCertInfoCallback(result);
	}

	@Override
	public void signatureByHashCallBack(SignResultVo result) {
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.signatureByHashCallBack(result);
	}

	@Override
	public void verifySignatureCallBack(ResultVo result) {
		ShieldSDKObject.getInstance(context);
		ShieldSDKObject.verifySignatureCallBack(result);
	}

	@Override
	public void applyCertCompanyCallBack(ResultCompanyVo result) {
		// Unlike the other forwarders, this one and modifyPinCallBack skip the getInstance call
		// and go straight to the static method.
		ShieldSDKObject.applyCertCompanyCallBack(result);
	}

	@Override
	public void modifyPinCallBack(ResultVo result) {
		ShieldSDKObject.modifyPinCallBack(result);
	}
}
