/*
 * Activates the device with the server as an AsyncTask and then moves registration on.
 * onPreExecute shows a progress dialog and completes the request, doInBackground posts it to
 * "m2/activedevice", and onPostExecute passes the outcome to handleActivationResult. On success
 * the returned policy, id, access token and name go into secure preferences. The policy then
 * chooses between starting a live face check and sending the response JSON straight to the WebView
 * bridge as "setRegwithAuthCodeResponse". On failure a popup shows errorMessage.
 */
package cn.org.bjca.signet.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.webkit.WebView;

import cn.org.bjca.ocr.core.LiveActivity;
import cn.org.bjca.ocr.core.LiveSession;
import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.helper.bean.AppPolicy;
import cn.org.bjca.signet.helper.bean.EnterpriseInfo;
import cn.org.bjca.signet.helper.bean.UserInfo;
import cn.org.bjca.signet.helper.protocol.ActiveDeviceRequest;
import cn.org.bjca.signet.helper.protocol.ActiveDeviceResponse;
import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.JsonUtils;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.helper.utils.SignetHttpClient;
import cn.org.bjca.signet.invoke.SignetFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Async task to activate the current device at MSSP.
 */
@SuppressLint("SimpleDateFormat")
public final class ActiveDeviceTask extends AsyncTask<Void, Void, Boolean> {
    static int counter;
    Context context;

    WebView webView;
    int requestCode;

    /**
     * Filled in two stages: a constructor sets the user and enterprise info, and onPreExecute adds
     * the app id, device info and user type before doInBackground serializes it.
     */
    private ActiveDeviceRequest request = new ActiveDeviceRequest();
    /**
     * Replaced by the parsed reply in activeDevice; handleActivationResult reads it only when
     * activeDevice returned true.
     */
    private ActiveDeviceResponse response = new ActiveDeviceResponse();
    private ProgressDialog progressDialog;
    /**
     * Written on the background thread and read in onPostExecute; holds the server's errMsg or an
     * exception message, which can be null.
     */
    private String errorMessage;


    private ActiveDeviceTask() {
    }

    public ActiveDeviceTask(Context context, WebView webView, UserInfo userInfo, int requestCode) {
        this.context = context;
        this.webView = webView;
        this.requestCode = requestCode;
        request.setUserInfo(userInfo);
    }

    /**
     * A non-null enterpriseInfo makes onPreExecute send user type "ENTERPRISE"; the four-argument
     * constructor leaves it null, which gives "PERSONAL".
     */
    public ActiveDeviceTask(Context context, WebView webView, UserInfo userInfo, EnterpriseInfo enterpriseInfo, int requestCode) {
        this.context = context;
        this.webView = webView;
        this.requestCode = requestCode;
        request.setEnterpriseInfo(enterpriseInfo);
        request.setUserInfo(userInfo);
    }

    /**
     * 处理激活结果
     *
     * @param isSuccess 激活成功标志
     */
    private void handleActivationResult(Boolean isSuccess) {
        // Dismissed first so the dialog closes on every path, including the early returns below.
        PopupUtils.dismissProgressDialog(progressDialog);
        if (isSuccess) {
            String appPolicyStr = response.getAppPolicy();
            CertStore.putSecurePref(context, "APP_POLICY", appPolicyStr);
            CertStore.putSecurePref(context, "KEY_MSSP_ID", response.getMsspID());
            // Per-account keys append the id, e.g. id "42" stores the token under
            // "KEY_ACCESS_TOKEN42"; UserAutoLoginTask uses the same scheme.
            CertStore.putSecurePref(context, "KEY_ACCESS_TOKEN" + response.getMsspID(), response.getAccessToken());
            if (request.getUserInfo() != null)
                CertStore.putSecurePref(context, "KEY_USER_NAME" + response.getMsspID(), request.getUserInfo().getName());
            // If both infos are set, the enterprise NAME is written second and replaces the user
            // name under the same key.
            if (request.getEnterpriseInfo() != null)
                CertStore.putSecurePref(context, "KEY_USER_NAME" + response.getMsspID(), request.getEnterpriseInfo().getNAME());
            AppPolicy appPolicy = JsonUtils.fromJson(appPolicyStr, AppPolicy.class);

            if (appPolicy.isMobileLiveCheck()) {
                if (!AndroidUtils.cameraIsCanUse()) {
                    AndroidUtils.showCameraErr(context);
                    return;
                } else {
                    // Stored so that UploadLiveImageTask can pass this same JSON to
                    // "setRegwithAuthCodeResponse" once the live image is accepted.
                    CertStore.putSecurePref(context, "TMP_AUTHCODE_RESPONSE", JsonUtils.toJson(response));
                    String liveCheckActionStr = appPolicy.getLiveCheckAction();
                    // The action list is semicolon-separated integers, e.g. "1;3" becomes [1, 3];
                    // an empty or non-numeric entry makes parseInt throw NumberFormatException on
                    // the UI thread.
                    String[] liveCheckActions = liveCheckActionStr.split(";");
                    SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmm");
                    FaceImageSaver callback = new FaceImageSaver(ActiveDeviceTask.this, format);
                    ArrayList<Integer> actions = new ArrayList<Integer>();
                    for (int i = 0; i < liveCheckActions.length; i++) {
                        int liveAction = Integer.parseInt(liveCheckActions[i]);
                        actions.add(liveAction);
                    }
                    String sessionToken = "MDAxMDE1bm9kZXZpY2Vjd2F1dGhvcml6ZZ/n5+Xl5+bq3+bg5efm5Of+5uXl4Obg5Yjm5uvl5ubrkeXm5uvl5uai6+Xm5uvl5uTm6+Xm5uDm6uvn6+fr5+DV5+vn6+fr5/Xn5ubm5uc=";
                    LiveSession liveSession = new LiveSession();
                    // LiveSession takes its token, auto-capture flag and result callback through
                    // static fields, so they are set before startForResult; the context must be an
                    // Activity for the cast.
                    LiveSession.sessionToken = sessionToken;
                    LiveSession.autoCapture = true;
                    liveSession.configure(actions, 3, true, true, 2);
                    LiveSession.resultCallback = callback;
                    LiveSession.startForResult((Activity) context, LiveActivity.class, 200003);
                    return;
                }
            } else {
                new SignetFactory(context, this.webView).invoke("setRegwithAuthCodeResponse", JsonUtils.toJson(response));
            }
        } else {
            ReportOnClickListener listener = new ReportOnClickListener(ActiveDeviceTask.this);
            PopupUtils.showLoginPopup((Activity) context, "提示", errorMessage, "关闭", listener);
        }

        super.onPostExecute(isSuccess);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return activeDevice();
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        handleActivationResult(isSuccess);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // If the activity is finishing no dialog is shown, and progressDialog is still null when
        // passed to dismissProgressDialog.
        if (!((Activity) this.context).isFinishing()) {
            progressDialog = PopupUtils.showProgressDialog(context, "请稍候...");
        }
        request.setAppId(CertStore.getSecurePref(context, "KEY_APP_ID"));
        request.setDeviceInfo(AndroidUtils.getDeviceInfo(context));
        request.setUserType(request.getEnterpriseInfo() != null ? "ENTERPRISE" : "PERSONAL");
    }

    /**
     * 激活设备动作
     *
     * @return 激活成功与否标识
     */
    private Boolean activeDevice() {
        try {
            this.response = SignetHttpClient.post("m2/activedevice", JsonUtils.toJson(this.request), ActiveDeviceResponse.class);
            // Only errCode "0", in any letter case, counts as success; a null errCode throws
            // inside the try, so errorMessage becomes the exception message.
            if (response.getErrCode().equalsIgnoreCase("0")) {
                return true;
            } else {
                this.errorMessage = response.getErrMsg();
            }
        } catch (Exception e) {
            errorMessage = e.getMessage();
        }

        return false;
    }

}
