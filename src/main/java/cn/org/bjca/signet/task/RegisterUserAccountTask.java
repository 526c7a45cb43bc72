/*
 * Registers a user account with the server by account name and authorization code, then hands the
 * outcome to a WebView or an error popup. onPreExecute shows a progress dialog, and the background
 * step posts the registration request. showResult closes the dialog and either passes the
 * response, serialised to JSON, to SignetFactory under "setregWithUserAccountResponse", or shows a
 * popup whose close button runs RegisterErrorListener2. Unlike the seal tasks, no connectivity
 * check runs first.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.webkit.WebView;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.helper.protocol.RegWithUserAccountRequest;
import cn.org.bjca.signet.helper.protocol.RegWithUserAccountResponse;
import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.JsonUtils;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.helper.utils.SignetHttpClient;
import cn.org.bjca.signet.invoke.SignetFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户帐号认证注册接口
 */
public final class RegisterUserAccountTask extends AsyncTask {

    private RegWithUserAccountRequest registerRequest;
    private ProgressDialog progressDialog;
    /**
     * Package-private so RegisterErrorListener2 can report the failure with the caller's request
     * code.
     */
    int requestCode;
    private WebView webView;
    private String userAccount;
    private String authCode;
    /**
     * Starts as null, not empty, and is set from the server's errMsg or the exception message
     * before the error popup shows it.
     */
    private String errorMsg;
    private RegWithUserAccountResponse registerResponse;
    Context context;

    private RegisterUserAccountTask() {
    }

    public RegisterUserAccountTask(Context context, String userAccount, String authCode, WebView webView, int requestCode) {
        this.context = context;
        this.userAccount = userAccount;
        this.authCode = authCode;
        this.webView = webView;
        this.requestCode = requestCode;
    }

    private Boolean requestRegistration() {
        registerRequest = new RegWithUserAccountRequest();
        registerRequest.setAuthCode(authCode);
        registerRequest.setAppId(CertStore.getSecurePref(context, "KEY_APP_ID"));
        registerRequest.setVersion("2.0");
        // The account name travels inside a user info map under the key USER_ACCOUNT.
        Map<String, String> uinfo = new HashMap<String, String>();
        uinfo.put("USER_ACCOUNT", userAccount);
        registerRequest.setUserInfo(uinfo);
        registerRequest.setDeviceInfo(AndroidUtils.getDeviceInfo(context));
        try {
            registerResponse = SignetHttpClient.post("m2/regwithuseraccount", JsonUtils.toJson(registerRequest), RegWithUserAccountResponse.class);
            // Only errCode "0", ignoring case, counts as success; a null errCode throws inside the
            // try and the catch turns it into a failure.
            if (!registerResponse.getErrCode().equalsIgnoreCase("0")) {
                errorMsg = registerResponse.getErrMsg();
                return false;
            }
        } catch (Exception e) {
            errorMsg = e.getMessage();
            return false;
        }
        return true;
    }

    private void showResult(Boolean result) {
        PopupUtils.dismissProgressDialog(progressDialog);
        if (result) {
            new SignetFactory(context, webView).invoke("setregWithUserAccountResponse",
                    JsonUtils.toJson(registerResponse));
        } else {
            RegisterErrorListener2 regErrorListener2 = new RegisterErrorListener2(this);
            // The context must be an Activity for this cast; the popup's close action both
            // dismisses it and reports E0006.
            PopupUtils.showLoginPopup((Activity) context, "提示", errorMsg, "关闭", regErrorListener2);
        }
        super.onPostExecute(result);
    }

    @Override
    protected final Object doInBackground(Object... urls) {
        return requestRegistration();
    }

    @Override
    protected final void onPostExecute(Object result) {
        showResult((Boolean) result);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog = PopupUtils.showProgressDialog(context, "请稍候");
    }
}
