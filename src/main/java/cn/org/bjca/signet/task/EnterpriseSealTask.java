/*
 * Logs the user in and fetches the list of enterprise seals, then returns the list and the
 * enterprise name to the caller. onPreExecute shows a progress dialog and loads configuration. The
 * background step checks connectivity, posts an auto-login for msspId, stores the session values
 * in secure preferences, and requests the seal list with the new access token. showResult closes
 * the dialog and either calls back the context as a SignetCallBack with request code 1040 or shows
 * a toast with errorMsg.
 */
package cn.org.bjca.signet.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.SignetConfig;
import cn.org.bjca.signet.api.SignService;
import cn.org.bjca.signet.helper.bean.EnterpriseSeal;
import cn.org.bjca.signet.helper.protocol.EnterPriseSealRequest;
import cn.org.bjca.signet.helper.protocol.EnterPriseSealResponse;
import cn.org.bjca.signet.helper.protocol.UserAutoLoginRequest;
import cn.org.bjca.signet.helper.protocol.UserAutoLoginResponse;
import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.JsonUtils;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.helper.utils.SignetHttpClient;
import cn.org.bjca.signet.sdk.ResultEntity;
import cn.org.bjca.signet.sdk.SignetCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取企业印章列表接口
 */
public final class EnterpriseSealTask extends AsyncTask {

    /**
     * Empty unless a server error or an exception sets it; when empty, the toast shows the
     * network-unavailable text instead.
     */
    private String errorMsg = "";
    private ProgressDialog progressDialog;
    private Context context;
    private UserAutoLoginRequest loginRequest;
    private UserAutoLoginResponse loginResponse;
    private EnterPriseSealRequest sealRequest;
    private EnterPriseSealResponse sealResponse;
    private String msspId;

    public EnterpriseSealTask(Context ctx, String mssp) {
        this.context = ctx;
        this.msspId = mssp;
    }

    private Boolean fetchSeal() {
        // Reachability is tested on the service URL with "/MSSPServer/m/" removed; failing it
        // skips the login and leaves errorMsg empty.
        if (!SignetHttpClient.testConnect(SignetConfig.getSignetConfigInfo("SERVICE_URL").replace("/MSSPServer/m/", ""))) {
            return false;
        }
        loginRequest = new UserAutoLoginRequest();
        loginRequest.setAppId(CertStore.getSecurePref(context, "KEY_APP_ID"));
        loginRequest.setMsspID(msspId);
        loginRequest.setDeviceInfo(AndroidUtils.getDeviceInfo(context));
        try {
            loginResponse = SignetHttpClient.post("m2/userlogin", JsonUtils.toJson(loginRequest), UserAutoLoginResponse.class);
            // Any errCode other than "0", ignoring case, ends the flow with the server message; a
            // null errCode throws and is handled by the catch below.
            if (!loginResponse.getErrCode().equalsIgnoreCase("0")) {
                errorMsg = loginResponse.getErrMsg();
                return false;
            }
            CertStore.putSecurePref(context, "KEY_MSSP_ID", msspId);
            // Session values are keyed per user by appending msspId, while KEY_MSSP_ID holds the
            // last user that logged in. They are saved even if the seal request later fails.
            CertStore.putSecurePref(context, "KEY_ACCESS_TOKEN" + msspId, loginResponse.getAccessToken());
            CertStore.putSecurePref(context, "KEY_USER_NAME" + msspId, loginResponse.getUserName());
            CertStore.putSecurePref(context, "KEY_SIGN_IMAGE" + msspId, loginResponse.getSignImage());
            sealRequest = new EnterPriseSealRequest();
            // The seal request authenticates with the token from this login, not a stored one.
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
            List<EnterpriseSeal> sealList = new ArrayList<EnterpriseSeal>();
            // sealResponse is read only on the success branch, where its errCode was "0".
            sealList = sealResponse.getEnterpriseSeal();
            ResultEntity resultEntity = new ResultEntity();
            resultEntity.setEnterpriseSeal(sealList);
            resultEntity.setEnterpriseName(sealResponse.getName());
            resultEntity.setMsg("SUCCESS");
            resultEntity.setRequestCode(1040);
            resultEntity.setStatus("0000");
            ((SignetCallBack) context).enterPriseSealSingleCallBack(resultEntity);
        } else {
            Toast.makeText(context, "".equals(errorMsg)?"当前网络不可用，请检查网络连接":errorMsg, Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }

    @Override
    protected final Object doInBackground(Object... urls) {
        return fetchSeal();
    }

    @Override
    protected final void onPostExecute(Object result) {
        showResult((Boolean) result);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // The dialog is created on the UI thread before the background step runs, and showResult
        // closes it in both outcomes.
        progressDialog = PopupUtils.showProgressDialog(context, "请稍候");
        SignetConfig.init(context);
        SignService.initProvider(context);
    }
}
