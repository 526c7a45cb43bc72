/*
 * Uploads a new personal seal image in the background and, on success, stores it locally and
 * reports "0000" under the caller's resultCode. upload() runs on the worker thread and posts the
 * image, minus its PNG data-URL prefix, together with the user's stored access token. It sets
 * errorMessage on a non-"0" errCode or an exception. onPostExecute closes the progress dialog from
 * onPreExecute, then either saves the image under a per-user key or shows a popup whose close
 * button just dismisses it.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.helper.protocol.UpdateUserSealRequest;
import cn.org.bjca.signet.helper.protocol.UpdateUserSealResponse;
import cn.org.bjca.signet.helper.utils.JsonUtils;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.helper.utils.SignetHttpClient;
import cn.org.bjca.signet.main.ErrorReporter;

/**
 * 个人印章更新AsyncTask
 */

public final class SealUpdateTask extends AsyncTask {


    /**
     * Cast to Activity when the failure popup is shown.
     */
    private Context context;

    private UpdateUserSealRequest request;

    private String imageData;

    private String errorMessage;

    private UpdateUserSealResponse response;

    private ProgressDialog progressDialog;

    private String userId;

    private int resultCode;

    /**
     * Being private, it leaves the four-argument constructor as the only way to create an instance
     * outside this class.
     */
    @SuppressWarnings("unused")
    private SealUpdateTask() {
    }

    public SealUpdateTask(Context context, String userId, String image, int resultCode) {
        this.context = context;
        this.imageData = image;
        this.userId = userId;
        this.resultCode = resultCode;
    }

    private Boolean upload() {
        request = new UpdateUserSealRequest();
        // The token is read under a key suffixed by userId, so each user has their own.
        request.setAccessToken(CertStore.getSecurePref(context, "KEY_ACCESS_TOKEN"+userId));
        // replace removes every occurrence of the PNG data-URL prefix; base64 text with no prefix
        // passes through unchanged.
        request.setImage(imageData.replace("data:image/png;base64,", ""));
        try {
            response = SignetHttpClient.post("m/updatepersonalseal", JsonUtils.toJson(request), UpdateUserSealResponse.class);
            // Any errCode other than "0", ignoring case, fails with the server's errMsg.
            if (!response.getErrCode().equalsIgnoreCase("0")) {
                errorMessage = response.getErrMsg();
                return false;
            }
        } catch (Exception e) {
            // Any exception fails with its message, which may be null.
            e.printStackTrace();
            errorMessage = e.getMessage();
            return false;
        }
        return true;
    }

    /**
     * Same steps as onPostExecute, but taking a typed Boolean.
     */
    private void handleResult(Boolean result) {
        PopupUtils.dismissProgressDialog(progressDialog);
        if (result) {
            CertStore.putSecurePref(context, "KEY_SIGN_IMAGE"+userId, imageData.replace("data:image/png;base64,", ""));
            new ErrorReporter(context).deliverResultCode("0000", resultCode);
        } else {
            CloseListener closeListener = new CloseListener(this);
            PopupUtils.showLoginPopup((Activity) context, "提示", errorMessage, "关闭", closeListener);
        }
        super.onPostExecute(result);
    }

    //在doInBackground 方法中进行大量的耗时操作（在线程池中运行）
    //后台线程，主要用于处理耗时操作
    @Override
    protected final Object doInBackground(Object... params) {
        return upload();
    }

    //在主线程中运行的方法，运行此方法时，后台任务已经执行完毕，可以将结果进行显示。
    @Override
    protected final void onPostExecute(Object result) {
        PopupUtils.dismissProgressDialog(progressDialog);
        if ((Boolean) result) {
            // Saved with the same prefix stripping as the upload, under a key suffixed by userId.
            CertStore.putSecurePref(context, "KEY_SIGN_IMAGE"+userId, imageData.replace("data:image/png;base64,", ""));
            new ErrorReporter(context).deliverResultCode("0000", resultCode);
        } else {
            // CloseListener keeps nothing from the task passed in; its button just dismisses the
            // popup.
            CloseListener closeListener = new CloseListener(this);
            PopupUtils.showLoginPopup((Activity) context, "提示", errorMessage, "关闭", closeListener);
        }
        super.onPostExecute((Boolean) result);
    }

    //在doInBackground 执行之前执行此方法。通常在此方法中做一些准备工作。
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();

        progressDialog = PopupUtils.showProgressDialog(context, "签名更新中,请稍候...");
    }

}
