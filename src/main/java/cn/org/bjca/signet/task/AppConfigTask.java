/*
 * Fetches the app's configuration from the server on a background thread and then continues a flow
 * on the hosting activity, chosen by requestCode. onPreExecute shows a progress dialog.
 * doInBackground runs fetchConfig, which stores the response or an error message in fields.
 * onPostExecute then runs on the UI thread, dismisses the dialog, and either saves the config and
 * calls an MSSPMainActivity method, or shows an error popup whose button is a RetryClickListener.
 * The context must be an MSSPMainActivity for the success branch and an Activity for the failure
 * branch, or the cast throws ClassCastException.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View.OnClickListener;
import android.webkit.WebView;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.helper.protocol.GetAppConfigRequest;
import cn.org.bjca.signet.helper.protocol.GetAppConfigResponse;
import cn.org.bjca.signet.helper.utils.JsonUtils;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.helper.utils.SignetHttpClient;
import cn.org.bjca.signet.main.MSSPMainActivity;

public final class AppConfigTask extends AsyncTask {
	/**
	 * Package-private so RetryClickListener can pass it to ErrorReporter.
	 */
	Context context;

	/**
	 * Never read here; RetryClickListener checks its current URL.
	 */
	WebView webView;

	/**
	 * Picks the follow-up call on success and is also passed on by RetryClickListener.
	 */
	int requestCode;

	/**
	 * Written on the background thread and read in onPostExecute; AsyncTask orders the two, so no
	 * locking is used.
	 */
	private GetAppConfigResponse configResponse;

	/**
	 * Holds either the server's errMsg or an exception message, so it can be null.
	 */
	private String errorMessage;

	private ProgressDialog progressDialog;

	private GetAppConfigRequest configRequest;

	@SuppressWarnings("unused")
	private AppConfigTask() {
	}

	public AppConfigTask(Context context, WebView webView, int requestCode) {
		this.context = context;
		this.webView = webView;
		this.requestCode = requestCode;
	}

	/**
	 * Posts the app ID from secure prefs to "m2/getappconfig". It returns true only when errCode
	 * equals "0", ignoring case. A null errCode throws inside the try, so it ends up as a false
	 * result like any other exception.
	 */
	private Boolean fetchConfig() {
		configRequest = new GetAppConfigRequest();
		String appId = CertStore.getSecurePref(context, "KEY_APP_ID");
		configRequest.setAppId(appId);
		try {
			configResponse = SignetHttpClient.post("m2/getappconfig",
					JsonUtils.toJson(configRequest),
					GetAppConfigResponse.class);
			if (configResponse.getErrCode().equalsIgnoreCase("0")) {
				return true;
			} else {
				this.errorMessage = configResponse.getErrMsg();
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.errorMessage = e.getMessage();
			return false;
		}
	}

	private void showResult(Boolean result) {
		PopupUtils.dismissProgressDialog(progressDialog);
		if (result) {
			String config = configResponse.getAppConfig();
			CertStore.putSecurePref(this.context, "KEY_OCR_CONFIG", config);
			switch (requestCode) {
			case 1037:
				((MSSPMainActivity) (this.context)).loadEnterpriseUrl();
				break;
			case 1007:
				((MSSPMainActivity) (this.context)).activeUserDevice();
				break;
			case 1011:
				((MSSPMainActivity) (this.context)).loadOldUserUrl();
				break;
			case 1012:
			case 1014:
			case 1015:
				((MSSPMainActivity) (this.context)).captureIdCard();
				break;
			case 1034:
				((MSSPMainActivity) (this.context)).activeEnterpriseDevice();
				break;
			}
		} else {
			OnClickListener retryClick = new RetryClickListener(this);
			PopupUtils.showLoginPopup(((Activity) (this.context)),
					"提示", this.errorMessage,
					"关闭",retryClick);
			
		}
		super.onPostExecute(result);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return fetchConfig();
	}

	@Override
	protected final void onPostExecute(Object result) {
		PopupUtils.dismissProgressDialog(progressDialog);
		// fetchConfig never returns null, so this unboxing cannot fail.
		if ((Boolean) result) {
			String config = configResponse.getAppConfig();
			CertStore.putSecurePref(this.context, "KEY_OCR_CONFIG", config);
			// For a request code not listed, the config is still saved but no follow-up method is
			// called.
			switch (requestCode) {
			case 1037:
				((MSSPMainActivity) (this.context)).loadEnterpriseUrl();
				break;
			case 1007:
				((MSSPMainActivity) (this.context)).activeUserDevice();
				break;
			case 1011:
				((MSSPMainActivity) (this.context)).loadOldUserUrl();
				break;
			case 1012:
			case 1014:
			case 1015:
				((MSSPMainActivity) (this.context)).captureIdCard();
				break;
			case 1034:
				((MSSPMainActivity) (this.context)).activeEnterpriseDevice();
				break;
			}
		} else {
			// The listener gets this task so it can read webView, context and requestCode.
			OnClickListener retryClick = new RetryClickListener(this);
			PopupUtils.showLoginPopup(((Activity) (this.context)), "提示",
					this.errorMessage, "关闭",retryClick);
			
		}
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// Kept in a field so onPostExecute can dismiss it on either outcome.
		progressDialog = PopupUtils.showProgressDialog(context,
				"请稍候...");

	}
}
