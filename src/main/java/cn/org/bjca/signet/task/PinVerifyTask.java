/*
 * Checks a user's PIN against the server and records the outcome for fingerprint use. The
 * background step posts the PIN with the user's stored access token to m/checkpin and treats
 * errCode 0 as success. onPostExecute then either marks the fingerprint check as enabled and
 * finishes the activity with 0000, or clears the fingerprint entries and shows a popup whose close
 * button, through FingerSetupFailListener, finishes the activity with an error. The context must
 * be an MSSPMainActivity.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.helper.protocol.PinVerifyRequest;
import cn.org.bjca.signet.helper.protocol.PinVerifyResponse;
import cn.org.bjca.signet.helper.utils.JsonUtils;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.helper.utils.SignetHttpClient;
import cn.org.bjca.signet.main.MSSPMainActivity;

public final class PinVerifyTask extends AsyncTask {

	/**
	 * Package-private so that FingerSetupFailListener can reach the activity.
	 */
	Context context;
	/**
	 * Appended to every secure-pref key, so each user has separate token and fingerprint entries.
	 */
	private String userKeySuffix;
	private String pin;
	private PinVerifyRequest pinRequest;
	private PinVerifyResponse pinResponse;
	private ProgressDialog progressDialog;
	private String errorMsg;

	private PinVerifyTask() {
	}


	public PinVerifyTask(Context context, String pin, String userKeySuffix) {
		this.context = context;
		this.pin = pin;
		this.userKeySuffix = userKeySuffix;
	}


	private Boolean verifyPin()  {
	    pinRequest = new PinVerifyRequest();
		pinRequest.setPin(pin);
		String accessToken = CertStore.getSecurePref(context, "KEY_ACCESS_TOKEN" + userKeySuffix);
		pinRequest.setAccessToken(accessToken);
		pinRequest.setVersion("1.0");

		try {

			pinResponse = SignetHttpClient.post("m/checkpin", JsonUtils.toJson(pinRequest), PinVerifyResponse.class);

			if (!pinResponse.getErrCode().equalsIgnoreCase("0")) {

				errorMsg = pinResponse.getErrMsg();
				return false;
			}
		} catch (Exception e) {

			// Any exception from the call or from reading the response is reported through
			// errorMsg, the same way as a server error.
			errorMsg = e.getMessage();
			return false;
		}

		return true;
	}


	@Override
	protected final Object doInBackground(Object... params){

	    return verifyPin();
	}

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog = PopupUtils.showProgressDialog(context, "请稍候...");
    }


    @Override
    protected final void onPostExecute(Object result) {
        Boolean verifyResult = (Boolean) result;
        PopupUtils.dismissProgressDialog(progressDialog);

        if (verifyResult) {
            // On success the fingerprint check flag for this user is set to 1 before the activity
            // closes with code 0000.
            CertStore.putSecurePref(context, "bcheck_finger" + userKeySuffix, "1");
            ((MSSPMainActivity) context).finishWithError("0000", "操作成功");

        } else {
            // Failure resets the fingerprint flag and clears the stored encrypted fingerprint
            // result before the error popup is shown.
            CertStore.putSecurePref(context, "bcheck_finger" + userKeySuffix, "0");
            CertStore.putSecurePref(context, "KEY_FINGER_ENC_RESULT" + userKeySuffix, "");

            View.OnClickListener leftListener = new FingerSetupFailListener(this);
            PopupUtils.showLoginPopup((Activity) context, "提示", errorMsg, "关闭", leftListener);
        }

        super.onPostExecute(result);
    }
}
