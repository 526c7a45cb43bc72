/*
 * Asks the server to resend an auth code by posting a reactivation request built from the stored
 * app id, the stored MSSP id and the device info, then shows the outcome in a short toast.
 * reactivate runs on the background thread and leaves errorMessage for onPostExecute to display.
 */
package cn.org.bjca.signet.task;

import android.content.Context;
import android.os.AsyncTask;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.helper.protocol.ReActiveRequest;
import cn.org.bjca.signet.helper.protocol.ReActiveResponse;
import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.SignetHttpClient;

public final class SendAuthCodeTask extends AsyncTask<String, Void, Boolean> {

	private Context						context;
	private ReActiveRequest				request;
	private ReActiveResponse			response;
	private String						errorMessage;

	@SuppressWarnings("unused")
	private SendAuthCodeTask() {

	}

	public SendAuthCodeTask(Context context) {
		this.context = context;
	}

	private Boolean reactivate() {

		request = new ReActiveRequest();

		request.setAppId( CertStore.getSecurePref(context, "KEY_APP_ID"));
		request.setDeviceInfo( AndroidUtils.getDeviceInfo(context));
		// Reads the MSSP id that RegisterAuthCodeTask saves under KEY_MSSP_ID after a successful
		// registration.
		request.setMsspID( CertStore.getSecurePref(context, "KEY_MSSP_ID"));

		try {

			// The request object is passed directly, where the other tasks pass a JSON string.
			response = SignetHttpClient.post(
					"m/reactive", request, ReActiveResponse.class);

			// Success requires errCode "0"; a null errCode throws and is caught as a failure.
			if (!response.getErrCode().equalsIgnoreCase("0")) {

				errorMessage = response.getErrMsg();

				return false;

			} else {

				return true;
			}

		} catch (Exception e) {

			errorMessage = e.getMessage();

			return false;
		}

	}

	/**
	 * 提示发送结果。
	 * 
	 * @param result
	 */

	private void showResult(Boolean result) {

		if (!result) {
			AndroidUtils.showShortToast(context, "验证码发送失败 :" + errorMessage);
		} else {
			AndroidUtils.showShortToast(context, "发送验证码成功");
		}
		super.onPostExecute(result);

	}

	@Override
	protected Boolean doInBackground(String... params) {
		return reactivate();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * 任务结束，提示发送结果。
	 */
	@Override
	protected void onPostExecute(Boolean result) {

		if (!result) {
			// errorMessage follows the colon and may be null when the exception carried no
			// message.
			AndroidUtils.showShortToast(context, "验证码发送失败 :" + errorMessage);
		} else {
			AndroidUtils.showShortToast(context, "发送验证码成功");
		}
		super.onPostExecute(result);
	}

}
