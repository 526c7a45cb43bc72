/*
 * Logs a user in automatically by msspId, then fetches the signing location for signId and hands
 * it to the hosting context as a DocuInfoResult. onPreExecute initializes SignetConfig and the
 * sign provider before the background step reads SERVICE_URL, and then shows a progress dialog.
 * doInBackground runs loginAndFetchLocation, which makes a connectivity probe, then two posts: the
 * second uses the access token returned by the first. onPostExecute dismisses the dialog, then
 * either calls getDocuInfoCallBack on the context or shows a toast. The context must implement
 * SignetCallBack, or the success branch throws ClassCastException.
 */
package cn.org.bjca.signet.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.SignetConfig;
import cn.org.bjca.signet.api.SignService;
import cn.org.bjca.signet.helper.protocol.LocationRequest;
import cn.org.bjca.signet.helper.protocol.LocationResponse;
import cn.org.bjca.signet.helper.protocol.UserAutoLoginRequest;
import cn.org.bjca.signet.helper.protocol.UserAutoLoginResponse;
import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.JsonUtils;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.helper.utils.SignetHttpClient;
import cn.org.bjca.signet.sdk.DocuInfoResult;
import cn.org.bjca.signet.sdk.SignetCallBack;

public final class AutoLoginTask extends AsyncTask {
	private String errorMessage;

	private String msspId;

	private String signId;

	/**
	 * Set only when both posts run; read on success to build the result.
	 */
	private LocationResponse locationResponse;

	private LocationRequest locationRequest;

	private UserAutoLoginRequest loginRequest;

	private Context context;

	private UserAutoLoginResponse loginResponse;

	private ProgressDialog progressDialog;

	public AutoLoginTask(Context context, String msspId, String signId) {
		this.context = context;
		this.msspId = msspId;
		this.signId = signId;

	}

	/**
	 * Returns true only when login and location lookup both report errCode "0". Every failure sets
	 * errorMessage, except the connectivity check.
	 */
	private Boolean loginAndFetchLocation() {
		// Probes the service URL with "/MSSPServer/" removed. On failure errorMessage stays null,
		// so the UI shows the network-unavailable toast.
		if (!SignetHttpClient.testConnect(SignetConfig.getSignetConfigInfo("SERVICE_URL").replace("/MSSPServer/", ""))) {
			return false;
		}

		loginRequest = new UserAutoLoginRequest();
		String appId = CertStore.getSecurePref(context, "KEY_APP_ID");
		loginRequest.setAppId(appId);
		loginRequest.setMsspID(this.msspId);
		loginRequest.setDeviceInfo(AndroidUtils
				.getDeviceInfo(this.context));
		try {
			loginResponse = SignetHttpClient.post("m2/userlogin",
					JsonUtils.toJson(loginRequest), UserAutoLoginResponse.class);
			
			// A null errCode throws here and is turned into a false result by the catch below.
			if (loginResponse.getErrCode().equalsIgnoreCase("0")) {
				
				// These values are saved as soon as login succeeds, so they stay stored even if
				// the location request then fails.
				CertStore.putSecurePref(context, "KEY_MSSP_ID", msspId);
				// Keys are suffixed with msspId so values for different users do not overwrite
				// each other.
				CertStore.putSecurePref(context,  "KEY_ACCESS_TOKEN"+msspId,
						loginResponse.getAccessToken());
				CertStore.putSecurePref(context, "KEY_USER_NAME"+msspId,
						loginResponse.getUserName());
				CertStore.putSecurePref(context, "KEY_SIGN_IMAGE"+msspId,
						loginResponse.getSignImage());

				locationRequest = new LocationRequest();
				locationRequest.setAccessToken(loginResponse.getAccessToken());
				locationRequest.setId(this.signId);
				// Fixed protocol version and an empty image are sent with every request.
				locationRequest.setVersion("2.0");
				locationRequest.setImage("");
				
				locationResponse = SignetHttpClient.post("m2/getsignlocation",
						JsonUtils.toJson(locationRequest),
						LocationResponse.class);

				if (locationResponse.getErrCode().equalsIgnoreCase("0")) {
					return true;
				} else {
					this.errorMessage = locationResponse.getErrMsg();
					return false;
				}
			} else {
				this.errorMessage = loginResponse.getErrMsg();
				return false;
			}
		} catch (Exception e) {
			// The exception message may be null, which leads to the generic network toast.
			this.errorMessage = e.getMessage();
			return false;
		}
	}

	private void showResult(Boolean result) {
		PopupUtils.dismissProgressDialog(progressDialog);
		if (result) {
			DocuInfoResult baseResult = new DocuInfoResult();
			baseResult.setDocuStatus(locationResponse.getDocuStatus());
			baseResult.setViewUrl(locationResponse.getViewURL());
			baseResult.setLocation(locationResponse.getLocation());
			baseResult.setImage("data:image/png;base64,"
					+ locationResponse.getImage());
			baseResult.setMsg("SUCCESS");
			baseResult.setRequestCode(1043);
			baseResult.setStatus("0000");
			((SignetCallBack) this.context)
					.getDocuInfoCallBack(baseResult);
		} else {
			if (this.errorMessage == null || "".equals(this.errorMessage))
				Toast.makeText(this.context, "当前网络不可用，请检查网络连接",
						Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(this.context, this.errorMessage,
						Toast.LENGTH_SHORT).show();
		}

		super.onPostExecute(result);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loginAndFetchLocation();
	}

	@Override
	protected final void onPostExecute(Object result) {
		PopupUtils.dismissProgressDialog(progressDialog);
		// The cast is safe because loginAndFetchLocation never returns null.
		if ((Boolean) result) {
			DocuInfoResult baseResult = new DocuInfoResult();
			baseResult.setDocuStatus(locationResponse.getDocuStatus());
			baseResult.setViewUrl(locationResponse.getViewURL());
			baseResult.setLocation(locationResponse.getLocation());
			// Turns the raw base64 string into a PNG data URI.
			baseResult.setImage("data:image/png;base64,"
					+ locationResponse.getImage());
			baseResult.setMsg("SUCCESS");
			// Request code 1043 and status "0000" are fixed for every successful result.
			baseResult.setRequestCode(1043);
			baseResult.setStatus("0000");
			((SignetCallBack) this.context)
					.getDocuInfoCallBack(baseResult);

		} else {
			// A null or empty message means the failure came from the connectivity check or an
			// exception without a message.
			if (this.errorMessage == null || "".equals(this.errorMessage))
				Toast.makeText(this.context, "当前网络不可用，请检查网络连接",
						Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(this.context, this.errorMessage,
						Toast.LENGTH_SHORT).show();
		}

		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// Both initializations run on the UI thread before the background work starts.
		SignetConfig.init(context);
		SignService.initProvider(this.context);
		progressDialog = PopupUtils.showProgressDialog(context,
				"签名生成中...");
	}

}
