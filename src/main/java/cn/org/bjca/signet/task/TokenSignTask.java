/*
 * Signs a document with the user's certificate, PIN, access token and algorithm in the background,
 * then reports the signature or offers retry and cancel. The constructor reads the access token
 * from secure prefs. sign() calls SignService.signDocument on the worker thread and records
 * signedData or errorMessage. On success, the signature and the stored sign certificate go to
 * ErrorReporter.deliverSignDataResult with the literal 1009 rather than resultCode. On failure,
 * RetryListener and CancelListener receive this task and read its package-visible fields when
 * clicked.
 */
package cn.org.bjca.signet.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.webkit.WebView;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.api.SignService;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.main.ErrorReporter;

/**
 * 用户签名AsyncTask
 */
@SuppressLint("NewApi")
public final class TokenSignTask extends AsyncTask {

    /**
     * Package-visible fields are read by RetryListener and CancelListener when their buttons are
     * clicked.
     */
    String userId;

    private String accessToken = null;

    String certId = null;

    private String pin = null;

    private ProgressDialog progressDialog;

    private String errorMessage;

    private String signedData;

    /**
     * Stays an empty string when the no-argument constructor is used.
     */
    String algorithm = "";

    Context context = null;

    WebView webView;

    int resultCode;

    public TokenSignTask() {
    }

    public TokenSignTask(String userId, Context context, String certId, String pin, WebView webView, String algorithm,int resultCode) {
        this.userId = userId;
        this.certId = certId;
        this.pin = pin;
        this.context = context;
        this.webView = webView;
        this.algorithm = algorithm;
        this.resultCode = resultCode;
        // Read once, on the constructing thread, under a key suffixed by userId.
        this.accessToken = CertStore.getSecurePref(context, "KEY_ACCESS_TOKEN" + userId);
    }

    private Boolean sign() {
        try {
            // An empty PIN fails before any signing call is made.
            if (StringUtils.isEmpty(pin)) {
                errorMessage = "请输入6-12位口令";
                return false;
            }

            signedData = SignService.signDocument(userId, certId, pin, accessToken, algorithm);

            return true;
        } catch (SignetException e) {
            // Only SignetException is caught; its message drives both the popup text and the
            // button choice.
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
            String signCert = CertStore.getSecurePref(context, "RSA_SIGN_CERT"+this.userId);
            new ErrorReporter(context).deliverSignDataResult(signedData,signCert,certId,"0000",1009);
        } else {

            final TokenSignTask savedObj = this;
            final String error = errorMessage;
            RetryListener retryListener = new RetryListener(savedObj);

            CancelListener cancelListener = new CancelListener(savedObj);

            if (error.contains("冻结") || error.contains("锁定")) {
                PopupUtils.showLoginPopup((Activity) context, "提示", error, "取消", cancelListener);
            } else {
                PopupUtils.showLoginWithReturnPopup((Activity) context, "提示", error, "重试", retryListener, "取消", cancelListener);
            }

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
            // Certificate read under a key suffixed by userId, then passed with the signature,
            // certId, "0000" and the literal 1009.
            String signCert = CertStore.getSecurePref(context, "RSA_SIGN_CERT"+this.userId);
            new ErrorReporter(context).deliverSignDataResult(signedData,signCert,certId,"0000",1009);
        } else {
            final TokenSignTask savedObj = this;
            final String error = errorMessage;
            RetryListener retryListener = new RetryListener(savedObj);

            CancelListener cancelListener = new CancelListener(savedObj);

            // Error text that mentions a frozen or locked state gets only a cancel button; any
            // other error also offers retry.
            if (error.contains("冻结") || error.contains("锁定")) {
                PopupUtils.showLoginPopup((Activity) context, "提示", error, "取消", cancelListener);
            } else {
                PopupUtils.showLoginWithReturnPopup((Activity) context, "提示", error, "重试", retryListener, "取消", cancelListener);
            }
        }
    }

    //在doInBackground 执行之前执行此方法。通常在此方法中做一些准备工作。
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Shown before doInBackground starts and dismissed in onPostExecute, whether signing
        // succeeded or not.
        progressDialog = PopupUtils.showProgressDialog(context, "签名中...");
    }

}
