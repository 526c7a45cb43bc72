/*
 * Registers with an auth code off the UI thread, then acts on the outcome on the UI thread.
 * doInBackground posts the serialized request to "m2/regwithauthcode" and leaves the reply in
 * response, or a reason in errorMessage. onPostExecute then either stores the returned identifiers
 * and continues with a live-check activity or the web view bridge, or shows an error popup. The
 * progress dialog shown in onPreExecute is dismissed first thing in onPostExecute.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.webkit.WebView;

import cn.org.bjca.ocr.core.LiveActivity;
import cn.org.bjca.ocr.core.LiveSession;
import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.helper.bean.AppPolicy;
import cn.org.bjca.signet.helper.protocol.RegWithAuthCodeResponse;
import cn.org.bjca.signet.helper.protocol.RegwithAuthCodeRequest;
import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.JsonUtils;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.helper.utils.SignetHttpClient;
import cn.org.bjca.signet.invoke.SignetFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class RegisterAuthCodeTask extends
		AsyncTask<String, Void, Boolean> {

	/**
	 * Must be an Activity on every branch of onPostExecute except the web view hand-off, because
	 * it is cast to Activity there and a plain Context would throw ClassCastException.
	 */
	Context context;
	private RegwithAuthCodeRequest request;
	private RegWithAuthCodeResponse response;
	private ProgressDialog progressDialog;
	private String errorMessage;
	int requestCode;
	private WebView webView;
	static int frameIndex = 0;

	@SuppressWarnings("unused")
	private RegisterAuthCodeTask() {

	}

	/**
	 * The request is only serialized when doInBackground runs, so changes made to it before then
	 * are sent.
	 */
	public RegisterAuthCodeTask(Context context,
			RegwithAuthCodeRequest request, WebView webView, int requestCode) {
		this.context = context;
		this.request = request;
		this.webView = webView;
		this.requestCode = requestCode;
	}

	/**
	 * 隐藏进度窗口，
	 * 
	 * @param result
	 */
	private void showResult(Boolean result) {

		// Repeats the steps of onPostExecute one for one.
		PopupUtils.dismissProgressDialog(progressDialog);

		if (result) {

			String appPolicyStr = response.getAppPolicy();

			CertStore.putSecurePref(context, "KEY_MSSP_ID",
					response.getMsspID());
			CertStore.putSecurePref(context, "KEY_ACCESS_TOKEN"
					+ response.getMsspID(), response.getAccessToken());
			CertStore.putSecurePref(context,
					"KEY_USER_NAME" + response.getMsspID(), response.getName());

			AppPolicy appPolicy = JsonUtils.fromJson(appPolicyStr,
					AppPolicy.class);

			if (appPolicy.isMobileLiveCheck()) {

				if (!AndroidUtils.cameraIsCanUse()) {

					AndroidUtils.showCameraErr(context);

					return;

				}

				CertStore.putSecurePref(context, "TMP_AUTHCODE_RESPONSE",
						JsonUtils.toJson(response));

				String liveCheckAction = appPolicy.getLiveCheckAction();

				String[] actions = liveCheckAction.split(";");

				final SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyMMddHHmm");

				SaveLiveImageCallback requestCallback = new SaveLiveImageCallback(this, dateFormat);

				ArrayList<Integer> actionArray = new ArrayList<Integer>();

				for (int i = 0; i < actions.length; i++) {
					actionArray.add(Integer.parseInt(actions[i]));
				}

				LiveSession videoAuth = new LiveSession();

				LiveSession.sessionToken = "MDAxMDE1bm9kZXZpY2Vjd2F1dGhvcml6ZZ/n5+Xl5+bq3+bg5efm5Of+5uXl4Obg5Yjm5uvl5ubrkeXm5uvl5uai6+Xm5uvl5uTm6+Xm5uDm6uvn6+fr5+DV5+vn6+fr5/Xn5ubm5uc=";

				LiveSession.autoCapture = true;

				videoAuth.configure(actionArray, 3, true, true, 2);

				LiveSession.resultCallback = requestCallback;

				LiveSession.startForResult((Activity) context,
						LiveActivity.class, 200003);

				return;

			} else {

				new SignetFactory(context, webView).invoke("setRegwithAuthCodeResponse",
						JsonUtils.toJson(response));

			}
		} else {

			PopupUtils.showLoginPopup((Activity) context, "提示", errorMessage,
					"关闭", new RegisterErrorListener(this));

		}

		super.onPostExecute(result);

	}

	// 任务开始，显示进度窗口。
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = PopupUtils.showProgressDialog(context, "请稍候...");
	}

	// 任务结束，隐藏进度窗口。
	@Override
	protected void onPostExecute(Boolean result) {

		PopupUtils.dismissProgressDialog(progressDialog);

		if (result) {

			String appPolicyStr = response.getAppPolicy();

			CertStore.putSecurePref(context, "KEY_MSSP_ID",
					response.getMsspID());
			// Token and name are keyed per ID by appending getMsspID(); ID "42" gives the key
			// "KEY_ACCESS_TOKEN42".
			CertStore.putSecurePref(context, "KEY_ACCESS_TOKEN"
					+ response.getMsspID(), response.getAccessToken());
			CertStore.putSecurePref(context,
					"KEY_USER_NAME" + response.getMsspID(), response.getName());

			AppPolicy appPolicy = JsonUtils.fromJson(appPolicyStr,
					AppPolicy.class);

			if (appPolicy.isMobileLiveCheck()) {

				if (!AndroidUtils.cameraIsCanUse()) {

					AndroidUtils.showCameraErr(context);

					// Returning here skips both the live check and the web view hand-off, so the
					// stored preferences are all that remain of this registration.
					return;

				}

				// This branch never hands the response to SignetFactory, so its JSON is kept here
				// while the live-check activity runs.
				CertStore.putSecurePref(context, "TMP_AUTHCODE_RESPONSE",
						JsonUtils.toJson(response));

				String liveCheckAction = appPolicy.getLiveCheckAction();

				// The action list must be integers separated by semicolons: "1;3;2" becomes [1, 3,
				// 2]. A non-numeric entry throws NumberFormatException on the UI thread, and a
				// null list throws NullPointerException.
				String[] actions = liveCheckAction.split(";");

				final SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyMMddHHmm");

				SaveLiveImageCallback requestCallback = new SaveLiveImageCallback(this, dateFormat);

				ArrayList<Integer> actionArray = new ArrayList<Integer>();

				for (int i = 0; i < actions.length; i++) {
					actionArray.add(Integer.parseInt(actions[i]));
				}

				LiveSession videoAuth = new LiveSession();

				LiveSession.sessionToken = "MDAxMDE1bm9kZXZpY2Vjd2F1dGhvcml6ZZ/n5+Xl5+bq3+bg5efm5Of+5uXl4Obg5Yjm5uvl5ubrkeXm5uvl5uai6+Xm5uvl5uTm6+Xm5uDm6uvn6+fr5+DV5+vn6+fr5/Xn5ubm5uc=";

				LiveSession.autoCapture = true;

				videoAuth.configure(actionArray, 3, true, true, 2);

				// The callback goes into a static field, so the task that most recently started a
				// session is the one that receives its result.
				LiveSession.resultCallback = requestCallback;

				LiveSession.startForResult((Activity) context,
						LiveActivity.class, 200003);

				return;

			} else {

				// Without a live check, the response JSON goes straight to the
				// "setRegwithAuthCodeResponse" bridge call for the web view.
				new SignetFactory(context, webView).invoke("setRegwithAuthCodeResponse",
						JsonUtils.toJson(response));

			}
		} else {

			// errorMessage holds either the server's errMsg or an exception message, and either of
			// them can be null.
			PopupUtils.showLoginPopup((Activity) context, "提示", errorMessage,
					"关闭", new RegisterErrorListener(this));

		}

		super.onPostExecute(result);

	}

	private Boolean registerWithAuthCode() {

		try {

			response = SignetHttpClient.post(
					"m2/regwithauthcode",
					JsonUtils.toJson(request), RegWithAuthCodeResponse.class);

			// Success means an errCode of "0", ignoring case. A null response or errCode raises
			// NullPointerException, which the catch below turns into false.
			if (!response.getErrCode().equalsIgnoreCase("0")) {

				errorMessage = response.getErrMsg();

				return false;

			} else {

				return true;
			}

		} catch (Exception e) {

			// Every failure, network or parsing, ends as false, and the exception's message
			// becomes the popup text.
			errorMessage = e.getMessage();

			return false;
		}

	}

	@Override
	protected Boolean doInBackground(String... params) {
		// The params are ignored, since all input comes from the constructor.
		return registerWithAuthCode();
	}

}
