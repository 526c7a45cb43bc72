/*
 * Submits a self-registration request on a worker thread. When the server accepts it, the task
 * chains straight into RegisterAuthCodeTask using the auth code from the response. submitSelfReg
 * fills selfRegRequest and selfRegResponse, and onPostExecute then reads both on the UI thread, so
 * those fields hold values only after a run. On failure, a popup shows errorMessage with a close
 * button.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.webkit.WebView;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.helper.bean.SelfRegUserInfo;
import cn.org.bjca.signet.helper.protocol.RegwithAuthCodeRequest;
import cn.org.bjca.signet.helper.protocol.SelfRegRequest;
import cn.org.bjca.signet.helper.protocol.SelfRegResponse;
import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.JsonUtils;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.helper.utils.SignetHttpClient;

/**
 * <p/>
 * 自注册任务
 */

public final class SelfRegTask extends AsyncTask<Object, Object, Object> {
	private ProgressDialog progressDialog;
	private Context context;
	private WebView webView;
	private int requestCode;
	private String errorMessage;
	private SelfRegUserInfo userInfo;
	private SelfRegRequest selfRegRequest;
	private SelfRegResponse selfRegResponse;

	@SuppressWarnings("unused")
	private SelfRegTask() {
	}

	/**
	 * 构造函数
	 *
	 * @param context
	 *            上下文
	 * @param userInfo
	 *            注册用户信息Bean
	 * @param requestCode
	 *            方法请求id
	 */
	public SelfRegTask(Context context, SelfRegUserInfo userInfo,
			int requestCode, WebView webView) {
		this.context = context;
		this.userInfo = userInfo;
		this.webView = webView;
		this.requestCode = requestCode;
	}

	/**
	 * 用户自注册方法
	 *
	 * @return 成功标识
	 */
	private Boolean submitSelfReg() {
		// The app id comes from secure preferences under "KEY_APP_ID" and is copied into the
		// follow-up registration request on success.
		selfRegRequest = new SelfRegRequest();
		selfRegRequest.setAppId(CertStore.getSecurePref(context,
				"KEY_APP_ID"));
		selfRegRequest.setUserInfo(userInfo);
		try {
			selfRegResponse = SignetHttpClient.post("m2/selfreg",
				JsonUtils.toJson(selfRegRequest),
				SelfRegResponse.class);
			// Error code "0" is success; any other code passes the server's message to the failure
			// popup.
			if (selfRegResponse.getErrCode().equalsIgnoreCase("0")) {
				return true;
			} else {
				errorMessage = selfRegResponse.getErrMsg();
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			errorMessage = e.getMessage();
			return false;
		}
	}

	/**
	 * 处理任务结果
	 *
	 * @param succeed
	 *            任务成功标识
	 */
	private void handleResult(Boolean succeed) {
		PopupUtils.dismissProgressDialog(progressDialog);
		if (succeed) {
			CertStore.putSecurePref(context, "KEY_USER_NAME"
					+ selfRegResponse.getMsspID(), selfRegRequest.getUserInfo()
					.getName());
			RegwithAuthCodeRequest request = new RegwithAuthCodeRequest();
			request.setAppId(selfRegRequest.getAppId());
			request.setAuthCode(selfRegResponse.getAuthCode());
			request.setDeviceInfo(AndroidUtils.getDeviceInfo(context));
			request.setUserType("PERSONAL");
			new RegisterAuthCodeTask(context, request, webView, requestCode)
					.execute((String) null);
		} else {
			SelfRegErrorListener registeredListner = new SelfRegErrorListener(
					SelfRegTask.this);
			PopupUtils.showLoginPopup((Activity) context, "提示",
					errorMessage, "关闭", registeredListner);
		}
		super.onPostExecute(succeed);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return submitSelfReg();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean isSuccess = (Boolean) result;
		PopupUtils.dismissProgressDialog(progressDialog);
		if (isSuccess) {
			// The user's name is stored per account, keyed by "KEY_USER_NAME" plus the msspID
			// returned by the server.
			CertStore.putSecurePref(context,
					"KEY_USER_NAME"
							+ selfRegResponse.getMsspID(),
					selfRegRequest.getUserInfo().getName());
			RegwithAuthCodeRequest request = new RegwithAuthCodeRequest();
			request.setAppId(selfRegRequest.getAppId());
			request.setAuthCode(selfRegResponse.getAuthCode());
			request.setDeviceInfo(AndroidUtils.getDeviceInfo(context));
			// The follow-up request registers a personal user with this device's info. webView and
			// requestCode are passed unchanged to the next task.
			request.setUserType("PERSONAL");
			new RegisterAuthCodeTask(context, request, webView, requestCode)
					.execute((String) null);
		} else {
			SelfRegErrorListener registeredListner = new SelfRegErrorListener(
					SelfRegTask.this);

			PopupUtils.showLoginPopup((Activity) context, "提示",
					errorMessage, "关闭", registeredListner);
		}
        super.onPostExecute(isSuccess);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.progressDialog = PopupUtils.showProgressDialog(context,
				"请稍候...");
	}
}
