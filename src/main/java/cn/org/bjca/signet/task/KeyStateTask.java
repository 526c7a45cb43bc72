/*
 * Checks the state of a user's key on a worker thread, then decides on the main thread whether
 * signing may go on. fetchKeyState posts a request carrying the user's stored access token and
 * keeps the response and any error text in fields, which onPostExecute reads afterwards. A
 * PIN_LOCKED key shows a popup whose cancel button reports back through KeyStateRetryListener. Any
 * other state calls ErrorReporter.startSignDocumentFlow, and a failed request shows a popup whose
 * close button finishes the activity.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.webkit.WebView;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.helper.protocol.GetKeyStateRequest;
import cn.org.bjca.signet.helper.protocol.GetKeyStateResponse;
import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.JsonUtils;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.helper.utils.SignetHttpClient;
import cn.org.bjca.signet.main.ErrorReporter;
import cn.org.bjca.signet.main.MSSPMainActivity;

/**
 * 获取密钥状态
 *
 */
public final class KeyStateTask extends AsyncTask<Void, Void, Boolean> {

    private WebView webView;
    private String signInfo, callbackUrl, userId;
    private GetKeyStateRequest keyStateRequest;
    private GetKeyStateResponse keyStateResponse;
    /**
     * Package-private so both listeners can read it; it is cast to Activity, and for a locked key
     * to MSSPMainActivity, so it must be one.
     */
    Context context;
    private String errorMessage;
    int operationType;

    private KeyStateTask() {
    }

    public KeyStateTask(Context context, String userId, String signInfo,
                        WebView webView, String callbackUrl, int operationType) {
        this.context = context;
        this.userId = userId;
        this.signInfo = signInfo;
        this.webView = webView;
        this.callbackUrl = callbackUrl;
        this.operationType = operationType;
    }

    /**
     * 拿到密钥状态
     */
    private Boolean fetchKeyState() {
        keyStateRequest = new GetKeyStateRequest();
        // The token is looked up per user, under KEY_ACCESS_TOKEN followed by userId.
        keyStateRequest.setAccessToken(CertStore.getSecurePref(context, "KEY_ACCESS_TOKEN" + userId));

        try {
            keyStateResponse = SignetHttpClient.post(
                    "m2/getuserkeystate", JsonUtils.toJson(keyStateRequest),
                    GetKeyStateResponse.class);
            // Only an errCode of "0", ignoring case, counts as success; any other code keeps the
            // server's message for the popup.
            if (keyStateResponse.getErrCode().equalsIgnoreCase("0")) {
                return true;
            }
            errorMessage = keyStateResponse.getErrMsg();
        } catch (Exception e) {
            // Any exception from the request or the checks above ends here and gives a false
            // result.
            errorMessage = e.getMessage();
        }

        return false;
    }

    @Override
    protected final Boolean doInBackground(final Void... params) {
        return fetchKeyState();
    }

    @Override
    protected final void onPostExecute(final Boolean result) {

        if (result) {
            if (keyStateResponse.getState()
                    .equalsIgnoreCase("PIN_LOCKED")) {
                errorMessage = "密钥已冻结"
                        + "\n请"
                        + AndroidUtils.showLockTime(keyStateResponse
                        .getLockTime()) + "后重试";
                KeyStateRetryListener keyStateRetryListener = new KeyStateRetryListener(this);
                PopupUtils.showLoginPopup((MSSPMainActivity) context, "提示",
                        errorMessage, "取消", keyStateRetryListener);
            } else {
                // Any state other than PIN_LOCKED, ignoring case, lets signing proceed.
                new ErrorReporter(context).startSignDocumentFlow(userId, signInfo,
                        webView, callbackUrl, operationType);
            }
        } else {
            CloseDialogListener closeDialogListener = new CloseDialogListener(this);
            PopupUtils.showLoginPopup((Activity) context, "提示",
                    errorMessage, "关闭", closeDialogListener);
        }

        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

}
