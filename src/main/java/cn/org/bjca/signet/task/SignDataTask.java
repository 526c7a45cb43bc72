/*
 * Signs a server-issued data job with the user's certificate and PIN in the background, then
 * reports the signature or offers retry. sign() runs SignService.signData on the worker thread
 * with the job fields from the UserGetSignDataResponse and records signType or errorMessage.
 * PolicyClickListener and SignErrorListener read the package-visible fields when the failure
 * popup's buttons are pressed. On success, two prefs are cleared and the result goes to
 * ErrorReporter.deliverCertResult, or a toast is shown when there is no job id or requestCode is
 * -1.
 */
package cn.org.bjca.signet.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.webkit.WebView;
import android.widget.Toast;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.api.SignService;
import cn.org.bjca.signet.helper.protocol.UserGetSignDataResponse;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.main.ErrorReporter;

/**
 * 用户签名AsyncTask
 */
@SuppressLint("NewApi")
public final class SignDataTask extends AsyncTask {
    /**
     * Package-visible fields are shared with the retry and return listeners.
     */
    String userId;

    UserGetSignDataResponse response;

    WebView webView;

    String certId;

    /**
     * Checked before signing; an empty PIN fails at once.
     */
    private String pin;

    private ProgressDialog progressDialog;

    private String errorMessage;

    int requestCode;

    Activity activity;

    private String signedData;

    /**
     * Copied from the response inside sign(), once the PIN check has passed.
     */
    String signType;

    public SignDataTask() {
    }

    public SignDataTask(String userId, WebView webView, Activity activity, UserGetSignDataResponse response, String certId, int requestCode, String pin) {
        this.userId = userId;
        this.response = response;
        this.webView = webView;
        this.certId = certId;
        this.pin = pin;
        this.requestCode = requestCode;
        this.activity = activity;
    }

    private Boolean sign() {
        try {
            // An empty PIN fails without calling SignService, with a message asking for a 6–12
            // character passphrase.
            if (StringUtils.isEmpty(pin)) {
                errorMessage = "请输入6-12位口令";
                return false;
            }

            signType = this.response.getSignType();

            // Arguments follow signData's order: user, certificate, algorithm policy, job id,
            // data, PIN, data type and sign type.
            signedData = SignService.signData(this.userId, this.certId, this.response.getAlgoPolicy(),
                    this.response.getSignDataJobID(), this.response.getData(), pin, this.response.getDataType(), this.response.getSignType());

            return true;
        } catch (SignetException e) {
            // Only SignetException is caught here; its message becomes the popup text.
            errorMessage = e.getMessage();
            return false;
        }
    }

    /**
     * Same steps as onPostExecute, but taking a typed Boolean.
     */
    private void handleResult(Boolean result) {
        super.onPostExecute(result);
        PopupUtils.dismissProgressDialog(progressDialog);
        if (result) {
            CertStore.putPref(activity, "KEY_NO_CERT_FLAG", "");
            CertStore.putPref(activity, "KEY_TMP_PIN", "");

            if (StringUtils.isEmpty(response.getSignDataJobID()) || requestCode == -1) {
                Toast.makeText(activity, "签名成功", Toast.LENGTH_SHORT).show();
            } else {
                new ErrorReporter(activity).deliverCertResult(userId, requestCode, response.getAlgoPolicy(), signedData, response.getSignType(), response.getSignDataJobID());
            }
        } else {
            PopupUtils.showLoginWithReturnPopup(activity, "提示", errorMessage, "重试", new PolicyClickListener(this), "返回", new SignErrorListener(this));
        }
    }

    //在doInBackground 方法中进行大量的耗时操作（在线程池中运行）
    //后台线程，主要用于处理耗时操作
    @Override
    protected final Object doInBackground(Object... params) {
        return sign();
    }

    //在主线程中运行的方法，运行此方法时，后台任务已经执行完毕，可以将结果进行显示。
    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Boolean) result);
        PopupUtils.dismissProgressDialog(progressDialog);
        if ((Boolean) result) {
            // Both prefs are reset to empty strings only after signing succeeds; a failure leaves
            // them unchanged.
            CertStore.putPref(activity, "KEY_NO_CERT_FLAG", "");
            CertStore.putPref(activity, "KEY_TMP_PIN", "");
            // For example, requestCode 5 with job id "J1" delivers the result, while requestCode
            // -1 or an empty job id shows the toast instead.
            if (StringUtils.isEmpty(response.getSignDataJobID()) || requestCode == -1) {
                Toast.makeText(activity, "签名成功", Toast.LENGTH_SHORT).show();
            } else {
                new ErrorReporter(activity).deliverCertResult(userId, requestCode, response.getAlgoPolicy(), signedData, response.getSignType(), response.getSignDataJobID());
            }
        } else {
            // Retry goes to PolicyClickListener and return goes to SignErrorListener, and each
            // receives this task.
            PopupUtils.showLoginWithReturnPopup(activity, "提示", errorMessage, "重试", new PolicyClickListener(this), "返回", new SignErrorListener(this));
        }
    }

    //在doInBackground 执行之前执行此方法。通常在此方法中做一些准备工作。
    @SuppressLint("NewApi")
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Shown on the activity before doInBackground starts; onPostExecute dismisses it.
        progressDialog = PopupUtils.showProgressDialog(activity, "请稍候...");
    }

}
