/*
 * Logs in again with a known msspId and then resumes whatever the main activity was waiting on.
 * onPreExecute shows a progress dialog, and doInBackground posts the stored app id, msspId and
 * device info to "m2/userlogin". On success onPostExecute stores the returned token, user name and
 * sign image under keys suffixed with msspId, then calls the MSSPMainActivity method picked by
 * requestCode. On failure it shows a popup handled by RetryAutoLoginListener. The success path
 * casts context to MSSPMainActivity.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.helper.protocol.UserAutoLoginRequest;
import cn.org.bjca.signet.helper.protocol.UserAutoLoginResponse;
import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.JsonUtils;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.helper.utils.SignetHttpClient;
import cn.org.bjca.signet.main.MSSPMainActivity;

/**
 * Async task to log the user in automatically.
 */
public final class UserAutoLoginTask extends AsyncTask<Void, Void, Boolean> {
    private UserAutoLoginRequest request;
    private UserAutoLoginResponse response;
    private ProgressDialog progressDialog;
    private String errorMessage;
    /**
     * Package-visible, as is requestCode, so RetryAutoLoginListener can report the failure for
     * this task.
     */
    Context context;

    private String msspId;
    int requestCode;

    private UserAutoLoginTask() {
    }

    public UserAutoLoginTask(Context context, String msspId, int requestCode) {
        this.context = context;
        this.msspId = msspId;
        this.requestCode = requestCode;
    }

    /**
     * 处理自动登录结果
     *
     * @param isSuccess 登录成功标志
     */
    private void handleLoginResult(Boolean isSuccess) {
        PopupUtils.dismissProgressDialog(progressDialog);

        if (isSuccess) {
            // Saved as the current id, while the other values go under keys with msspId appended,
            // e.g. "A1" gives "KEY_ACCESS_TOKENA1", the same scheme ActiveDeviceTask writes.
            CertStore.putSecurePref(context, "KEY_MSSP_ID", msspId);
            CertStore.putSecurePref(context, "KEY_ACCESS_TOKEN" + msspId, this.response.getAccessToken());
            CertStore.putSecurePref(context, "KEY_USER_NAME" + msspId, this.response.getUserName());
            CertStore.putSecurePref(context, "KEY_SIGN_IMAGE" + msspId, response.getSignImage());
            // Continue the operation that was waiting for the login
            switch (requestCode) {
                // Grouped codes fall through to one handler, e.g. 1004 and 1008 both call
                // scanSignJobId; every branch casts context, so any other context type throws
                // ClassCastException here.
                case 1001:
                case 1002:
                    ((MSSPMainActivity) context).startSignWithAccessToken();
                    break;
                case 1035:
                    ((MSSPMainActivity) context).signWithGroupId();
                    break;
                case 1004:
                case 1008:
                    ((MSSPMainActivity) context).scanSignJobId();
                    break;
                case 1009:
                case 1042:
                    ((MSSPMainActivity) context).signDocu();
                    break;
                case 1010:
                    ((MSSPMainActivity) context).captureSignImage();
                    break;
                case 1013:
                    ((MSSPMainActivity) context).revertScreen();
                    break;
                case 1036:
                    ((MSSPMainActivity) context).signWithGroupInfo();
                    break;
                case 1050:
                    ((MSSPMainActivity) context).checkKeyState();
                    break;
                // Request codes not listed here are finished with the user info.
                default:
                    ((MSSPMainActivity) context).finishWithUserInfo(requestCode);
                    break;
            }
        } else {
            // The popup's close button ends the request with "E0006" through
            // RetryAutoLoginListener; there is no automatic retry.
            RetryAutoLoginListener listener = new RetryAutoLoginListener(UserAutoLoginTask.this);
            PopupUtils.showLoginPopup((Activity) context, "提示", errorMessage, "关闭", listener);
        }

        super.onPostExecute(isSuccess);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return autoLogin();
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        handleLoginResult(isSuccess);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = PopupUtils.showProgressDialog(context, "请稍候...");
    }

    /**
     * 执行自动登录动作
     *
     * @return 完成成功标识
     */
    private Boolean autoLogin() {

        // Built in doInBackground, so the secure-preference read and device info lookup run off
        // the UI thread on each execution.
        request = new UserAutoLoginRequest();
        request.setAppId(CertStore.getSecurePref(context, "KEY_APP_ID"));
        request.setMsspID(msspId);
        request.setDeviceInfo(AndroidUtils.getDeviceInfo(context));

        try {
            this.response = SignetHttpClient.post("m2/userlogin", JsonUtils.toJson(request), UserAutoLoginResponse.class);
            // Only errCode "0", in any letter case, counts as success; a null errCode or a failed
            // post throws and is caught, leaving the exception message in errorMessage.
            if (response.getErrCode().equalsIgnoreCase("0")) {
                return true;
            } else {
                this.errorMessage = response.getErrMsg();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            errorMessage = e1.getMessage();
        }
        return false;
    }
}
