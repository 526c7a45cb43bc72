/*
 * Signs a document job with a user-entered PIN off the UI thread and reports the outcome through
 * ErrorReporter. The constructor reads the access token and sign image from secure prefs keyed by
 * user ID. onPreExecute shows a progress dialog, doInBackground calls signWithPin, and
 * onPostExecute closes the dialog and then either delivers the result or shows an error popup
 * wired to PinRetryClickListener and PinErrorClickListener. Those listeners read userId, webView,
 * activity, signJobId and signType directly, which is why these fields are package-visible.
 */
package cn.org.bjca.signet.keyboard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.webkit.WebView;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.api.SignService;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.main.ErrorReporter;

public final class PinSignTask extends AsyncTask
{

	private  String accessToken = null;
	private  String signImage = "";
	String userId = "" ;
	WebView webView;
	Activity activity = null;
	String signJobId;
	String signType;
	private String signHint;
	private String pin;
	private ProgressDialog progressDialog;
	private String errorMessage;

	public PinSignTask() { }


	public PinSignTask(String userId, Activity activity, String signJobIdStr, String pin, WebView webView, String signType)
	{
		this.userId = userId;
		this.signJobId = signJobIdStr;
		this.pin = pin;
		this.activity = activity;
		this.webView = webView;
		this.signType = signType;
		this.accessToken = CertStore.getSecurePref(activity, "KEY_ACCESS_TOKEN" + userId);
		this.signImage = CertStore.getSecurePref(activity, "KEY_SIGN_IMAGE" + userId);

	}

	/**
	 * Returns false with errorMessage set when the PIN is empty or a SignetException is thrown.
	 * Returns true once SignService.signDocument returns normally.
	 */
	private Boolean signWithPin() {
		try {

			if (StringUtils.isEmpty(this.pin)) {
				this.errorMessage = "请输入6-12位PIN码";
				return false;
			}

			SignService.signDocument(this.userId, this.signJobId, this.pin, this.accessToken,this.signImage);
			return true;
		} catch (SignetException e) {
			this.errorMessage = e.getMessage();
		}
		return false;
	}



	/**
	 * Performs the same result handling as onPostExecute for a given outcome.
	 */
	private void showSignResult(Boolean success) {
		super.onPostExecute(success);

		PopupUtils.dismissProgressDialog(this.progressDialog);

		if (success) {
			String signCert = CertStore.getSecurePref(this.activity, "RSA_SIGN_CERT" + this.userId);
			new ErrorReporter(this.activity).deliverSignDataResult("", signCert, this.signJobId, "0000", 1009);


		} else {

			String message = this.errorMessage;

			PinRetryClickListener retryListener = new PinRetryClickListener(this);
			PinErrorClickListener errorListener = new PinErrorClickListener(this, message);

			if ((message.contains("请")) || (message.contains("分钟"))) {
				PopupUtils.showLoginPopup(this.activity, "提示", message, "取消", errorListener);
			} else {
				PopupUtils.showLoginWithReturnPopup(this.activity, "提示", message, "重试", retryListener,
						"取消", errorListener);
			}
		}
	}

	@Override
	protected final Object doInBackground(Object[] params) {

		return this.signWithPin();

	}

	@Override
	protected final void onPostExecute(Object o) {
		Boolean success = (Boolean) o;
		super.onPostExecute(success);

		PopupUtils.dismissProgressDialog(this.progressDialog);

		if (success) {
			// On success, the signing certificate stored under "RSA_SIGN_CERT" plus the user ID is
			// returned with code "0000" and request code 1009.
			String signCert = CertStore.getSecurePref(this.activity, "RSA_SIGN_CERT" + this.userId);
			new ErrorReporter(this.activity).deliverSignDataResult("", signCert, this.signJobId, "0000", 1009);


		} else {

			String message = this.errorMessage;

			PinRetryClickListener retryListener = new PinRetryClickListener(this);
			PinErrorClickListener errorListener = new PinErrorClickListener(this, message);

			// A message containing "请" or "分钟" gets a popup with only a cancel button. Any other
			// message also gets a 重试 button, which reopens the keyboard.
			if ((message.contains("请")) || (message.contains("分钟"))) {
				PopupUtils.showLoginPopup(this.activity, "提示", message, "取消", errorListener);
			} else {
				PopupUtils.showLoginWithReturnPopup(this.activity, "提示", message, "重试", retryListener,
						"取消", errorListener);
			}
		}
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		this.progressDialog = PopupUtils.showProgressDialog(this.activity, "签名中...");

	}


}
