/*
 * Logs the user in and fetches one enterprise seal image by its ID, then returns it to the caller.
 * A progress dialog opens in onPreExecute and closes in showResult. In between, the background
 * step checks connectivity, posts an auto-login for msspId, saves the returned session values to
 * secure preferences, and uses the fresh access token to request the image. Success is reported to
 * the context as a SignetCallBack with request code 1041; any failure ends in a toast showing
 * errorMsg.
 */
package cn.org.bjca.signet.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.SignetConfig;
import cn.org.bjca.signet.api.SignService;
import cn.org.bjca.signet.helper.protocol.EnterPriseSealImageRequest;
import cn.org.bjca.signet.helper.protocol.EnterPriseSealImageResponse;
import cn.org.bjca.signet.helper.protocol.UserAutoLoginRequest;
import cn.org.bjca.signet.helper.protocol.UserAutoLoginResponse;
import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.JsonUtils;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.helper.utils.SignetHttpClient;
import cn.org.bjca.signet.sdk.ResultEntity;
import cn.org.bjca.signet.sdk.SignetCallBack;

/**
 * 获取企业印章图片接口
 */
public final class EnterpriseSealImageTask extends AsyncTask {

    /**
     * Stays empty when the connectivity check fails, which makes the toast fall back to the
     * network-unavailable text; otherwise it holds the server's errMsg or the exception message.
     */
    private String errorMsg = "";
    private ProgressDialog progressDialog;
    private Context context;
    private UserAutoLoginRequest loginRequest;
    private UserAutoLoginResponse loginResponse;
    private EnterPriseSealImageRequest sealImageRequest;
    private EnterPriseSealImageResponse sealImageResponse;
    private String msspId;
    private String sealImageId;

    public EnterpriseSealImageTask(Context ctx, String mssp, String imgId) {
        this.context = ctx;
        this.msspId = mssp;
        this.sealImageId = imgId;
    }

    private Boolean fetchSealImage() {
        if (!SignetHttpClient.testConnect(SignetConfig.getSignetConfigInfo("SERVICE_URL").replace("/MSSPServer/m/", ""))) {
            return false;
        }
        loginRequest = new UserAutoLoginRequest();
        loginRequest.setAppId(CertStore.getSecurePref(context, "KEY_APP_ID"));
        loginRequest.setMsspID(msspId);
        loginRequest.setDeviceInfo(AndroidUtils.getDeviceInfo(context));
        try {
            loginResponse = SignetHttpClient.post("m2/userlogin", JsonUtils.toJson(loginRequest), UserAutoLoginResponse.class);
            // Any errCode other than "0" (case ignored) stops the flow; a null errCode throws
            // inside the try and ends in the catch branch.
            if (!loginResponse.getErrCode().equalsIgnoreCase("0")) {
                errorMsg = loginResponse.getErrMsg();
                return false;
            }
            // Per-user keys append msspId, so for msspId "u1" the token lands under
            // "KEY_ACCESS_TOKENu1". These values are written before the image request, so they
            // stay stored even if that request fails.
            CertStore.putSecurePref(context, "KEY_MSSP_ID", msspId);
            CertStore.putSecurePref(context, "KEY_ACCESS_TOKEN" + msspId, loginResponse.getAccessToken());
            CertStore.putSecurePref(context, "KEY_USER_NAME" + msspId, loginResponse.getUserName());
            CertStore.putSecurePref(context, "KEY_SIGN_IMAGE" + msspId, loginResponse.getSignImage());
            sealImageRequest = new EnterPriseSealImageRequest();
            // Uses the token just returned by login rather than one read from preferences.
            sealImageRequest.setAccessToken(loginResponse.getAccessToken());
            sealImageRequest.setVersion("2.0");
            sealImageRequest.setImageID(sealImageId);
            sealImageResponse = SignetHttpClient.post("m2/getenterprisesealimage", JsonUtils.toJson(sealImageRequest), EnterPriseSealImageResponse.class);
            if (!sealImageResponse.getErrCode().equalsIgnoreCase("0")) {
                errorMsg = sealImageResponse.getErrMsg();
                return false;
            }
            return true;
        } catch (Exception e) {
            errorMsg = e.getMessage();
            return false;
        }
    }

    private void showResult(Boolean result) {
        // The dialog is closed before both the success callback and the error toast.
        PopupUtils.dismissProgressDialog(progressDialog);
        if (result) {
            ResultEntity resultEntity = new ResultEntity();
            // sealImageResponse is set only on the success path, so it is read here only when
            // result is true.
            resultEntity.setEnterpriseImage("data:image/png;base64," + sealImageResponse.getImage());
            resultEntity.setMsg("SUCCESS");
            resultEntity.setRequestCode(1041);
            resultEntity.setStatus("0000");
            ((SignetCallBack) context).enterPriseSealImageSingleCallBack(resultEntity);
        } else {
            Toast.makeText(context, "".equals(errorMsg)?"当前网络不可用，请检查网络连接":errorMsg, Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }

    @Override
    protected final Object doInBackground(Object... urls) {
        return fetchSealImage();
    }

    @Override
    protected final void onPostExecute(Object result) {
        showResult((Boolean) result);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog = PopupUtils.showProgressDialog(context, "请稍候");
        SignetConfig.init(context);
        SignService.initProvider(context);
    }
}
