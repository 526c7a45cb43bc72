/*
 * Prepares a signing job with two posts on a background thread. First it fetches and stores the
 * app policy with the stored access token, then it requests a challenge-sign job and saves that
 * job's group id. Back on the UI thread, success hands the token, group id and response to
 * ErrorReporter.startSignDataFlow, and failure shows a popup whose button reports through
 * SignIdErrorListener.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.webkit.WebView;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.helper.bean.AppPolicy;
import cn.org.bjca.signet.helper.bean.SignDataInfos;
import cn.org.bjca.signet.helper.protocol.AddSignDataJobResponse;
import cn.org.bjca.signet.helper.protocol.ReqAppPolicyResponse;
import cn.org.bjca.signet.helper.protocol.ReqSignIdRequest;
import cn.org.bjca.signet.helper.protocol.RequestBase;
import cn.org.bjca.signet.helper.utils.JsonUtils;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.helper.utils.SignetHttpClient;
import cn.org.bjca.signet.main.ErrorReporter;

import java.util.List;

public final class SignIdTask extends AsyncTask<String, Void, Boolean> {

	Context							context;
	private ReqSignIdRequest		signIdRequest;
	private AddSignDataJobResponse	signDataResponse;
	private ReqAppPolicyResponse	appPolicyResponse;
	private ProgressDialog			progressDialog;
	/**
	 * Appended to each per-user key; for example, suffix "42" reads KEY_ACCESS_TOKEN42 and writes
	 * REQ_OFFLICE_CERT_SIGNID42, the same key shape RegisterAuthCodeTask writes with the MSSP id.
	 */
	private String					accessTokenSuffix;
	private String					errorMessage;
	private String					signDataGroupId;
	private RequestBase				baseRequest;
	private List<SignDataInfos>		signDataInfos;
	int								requestCode;
	private WebView					webView;

	@SuppressWarnings("unused")
	private SignIdTask() {

	}

	public SignIdTask(Context context, String accessTokenSuffix, int requestCode, WebView webView) {

		this.context = context;
		this.accessTokenSuffix = accessTokenSuffix;
		this.requestCode = requestCode;
		this.webView = webView;

	}

	private Boolean requestSignId() {

		baseRequest = new RequestBase();

		baseRequest.setAccessToken( CertStore.getSecurePref(context, "KEY_ACCESS_TOKEN"
				+ accessTokenSuffix));

		try {

			// Any exception from this first post skips the sign-job request and fails the task
			// through the catch.
			appPolicyResponse = SignetHttpClient.post(
					"m2/getapppolicy", JsonUtils.toJson(baseRequest),
					ReqAppPolicyResponse.class);

			// The parsed object is discarded; if parsing throws, the catch fails the task before
			// the policy is stored.
			JsonUtils.fromJson(appPolicyResponse.getAppPolicy(), AppPolicy.class);

			 // The raw policy JSON is saved under APP_POLICY without the suffix, so one entry
			 // serves every user.
			 CertStore.putSecurePref(context, "APP_POLICY", appPolicyResponse.getAppPolicy());

			signIdRequest = new ReqSignIdRequest();

			signIdRequest.setAccessToken( CertStore.getSecurePref(context, "KEY_ACCESS_TOKEN"
					+ accessTokenSuffix));

			signDataResponse = SignetHttpClient.post(
					"m2/reqchallengesign", JsonUtils.toJson(signIdRequest),
					AddSignDataJobResponse.class);

			if (!signDataResponse.getErrCode().equalsIgnoreCase("0")) {

				errorMessage = signDataResponse.getErrMsg();

				return false;

			} else {

				// The group id is stored per suffix and is also passed on from signDataResponse in
				// onPostExecute.
				signDataGroupId = signDataResponse.getSignDataGroupId();

				CertStore.putSecurePref(context, "REQ_OFFLICE_CERT_SIGNID"
						+ accessTokenSuffix, signDataGroupId);

				return true;
			}

		} catch (Exception e) {

			errorMessage = e.getMessage();

			return false;
		}

	}

	/**
	 * 隐藏进度窗口，
	 * 
	 * @param result
	 */

	private void handleResult(Boolean result) {

		PopupUtils.dismissProgressDialog(progressDialog);

		if (result) {

			new ErrorReporter(context).startSignDataFlow(accessTokenSuffix, null, webView,
					 CertStore.getSecurePref(context, "KEY_ACCESS_TOKEN"
							+ accessTokenSuffix), requestCode, signDataResponse.getSignDataGroupId(),
					null, signDataResponse);

		} else {

			PopupUtils.showLoginPopup((Activity) context, "提示", errorMessage, "确定",
					new SignIdErrorListener(this));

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

		// On success the token is read from storage again and passed with the group id and the
		// whole response; the two null arguments are passed as they are.
		if (result) {

			new ErrorReporter(context).startSignDataFlow(accessTokenSuffix, null, webView,
					 CertStore.getSecurePref(context, "KEY_ACCESS_TOKEN"
							+ accessTokenSuffix), requestCode, signDataResponse.getSignDataGroupId(),
					null, signDataResponse);

		} else {

			// context must be an Activity for this cast.
			PopupUtils.showLoginPopup((Activity) context, "提示", errorMessage, "确定",
					new SignIdErrorListener(this));
		}
		super.onPostExecute(result);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return requestSignId();
	}
}
