/*
 * Logs the user in, fetches the enterprise seal list, and then starts EnterpriseSealDetailTask to
 * turn that list into images. The background step checks connectivity, posts an auto-login for
 * msspId, stores the session values in secure preferences, and requests the seal list with the new
 * access token. Unlike the single-call tasks, success reports nothing directly: the chained task
 * delivers the result, while failure shows a toast.
 */
package cn.org.bjca.signet.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.SignetConfig;
import cn.org.bjca.signet.api.SignService;
import cn.org.bjca.signet.helper.protocol.EnterPriseSealRequest;
import cn.org.bjca.signet.helper.protocol.EnterPriseSealResponse;
import cn.org.bjca.signet.helper.protocol.UserAutoLoginRequest;
import cn.org.bjca.signet.helper.protocol.UserAutoLoginResponse;
import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.JsonUtils;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.helper.utils.SignetHttpClient;

public final class LoginEnterpriseSealTask extends AsyncTask {

    /**
     * Left empty when the connectivity check fails, so the toast falls back to the
     * network-unavailable text.
     */
    private String errorMsg = "";
    private ProgressDialog progressDialog;
    private Context context;
    private UserAutoLoginRequest loginRequest;
    private UserAutoLoginResponse loginResponse;
    private EnterPriseSealRequest sealRequest;
    private EnterPriseSealResponse sealResponse;
    private String msspId;

    public LoginEnterpriseSealTask(Context ctx, String mssp) {
        this.context = ctx;
        this.msspId = mssp;
    }

    private Boolean loginAndFetchSeal() {
        if (!SignetHttpClient.testConnect(SignetConfig.getSignetConfigInfo("SERVICE_URL").replace("/MSSPServer/m/", ""))) {
            return false;
        }
        loginRequest = new UserAutoLoginRequest();
        loginRequest.setAppId(CertStore.getSecurePref(context, "KEY_APP_ID"));
        loginRequest.setMsspID(msspId);
        loginRequest.setDeviceInfo(AndroidUtils.getDeviceInfo(context));
        try {
            loginResponse = SignetHttpClient.post("m2/userlogin", JsonUtils.toJson(loginRequest), UserAutoLoginResponse.class);
            // errCode must equal "0" ignoring case; a null errCode throws here and is caught
            // below, which sets errorMsg from the exception.
            if (!loginResponse.getErrCode().equalsIgnoreCase("0")) {
                errorMsg = loginResponse.getErrMsg();
                return false;
            }
            // Per-user values are stored under keys suffixed with msspId, e.g. "KEY_USER_NAME" +
            // "u1"; they stay stored even if the seal request fails.
            CertStore.putSecurePref(context, "KEY_MSSP_ID", msspId);
            CertStore.putSecurePref(context, "KEY_ACCESS_TOKEN" + msspId, loginResponse.getAccessToken());
            CertStore.putSecurePref(context, "KEY_USER_NAME" + msspId, loginResponse.getUserName());
            CertStore.putSecurePref(context, "KEY_SIGN_IMAGE" + msspId, loginResponse.getSignImage());
            sealRequest = new EnterPriseSealRequest();
            sealRequest.setAccessToken(loginResponse.getAccessToken());
            sealRequest.setVersion("2.0");
            sealResponse = SignetHttpClient.post("m2/getenterpriseseal", JsonUtils.toJson(sealRequest), EnterPriseSealResponse.class);
            if (!sealResponse.getErrCode().equalsIgnoreCase("0")) {
                errorMsg = sealResponse.getErrMsg();
                return false;
            }
            return true;
        } catch (Exception e) {
            errorMsg = e.getMessage();
            return false;
        }
    }

    private void showResult(Boolean result) {
        PopupUtils.dismissProgressDialog(progressDialog);
        if (result) {
            // This task is started from onPostExecute, so it runs on the UI thread as AsyncTask
            // requires. The detail task ignores the single null argument and reuses this login's
            // token to download every seal's image. The progress dialog is already closed here,
            // and the detail task shows none of its own.
            new EnterpriseSealDetailTask(context,loginResponse.getAccessToken(),sealResponse.getEnterpriseSeal(), sealResponse.getName()).execute(new Void[]{null});
        } else {
            Toast.makeText(context, "".equals(errorMsg)?"当前网络不可用，请检查网络连接":errorMsg, Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }

    @Override
    protected final Object doInBackground(Object... urls) {
        return loginAndFetchSeal();
    }

    @Override
    protected final void onPostExecute(Object result) {
        showResult((Boolean) result);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Shown before the background step; showResult dismisses it before chaining or toasting.
        progressDialog = PopupUtils.showProgressDialog(context, "请稍候");
        SignetConfig.init(context);
        SignService.initProvider(context);
    }
}
