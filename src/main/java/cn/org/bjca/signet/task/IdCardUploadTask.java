/*
 * Uploads two stored ID card photos and the user's identity details in the background, then hands
 * the resulting file ids to a PrecheckTask. doInBackground runs uploadIdCard, which fills the
 * task's fields (file ids, name, ID number, success, errorMessage) on the worker thread.
 * onPostExecute reads those same fields on the main thread after it dismisses the progress dialog
 * opened in onPreExecute. The negative photo is uploaded only after the positive one returns
 * errCode "0". On failure, a popup shows errorMessage with a close button bound to a
 * DismissClickListener, and the context is cast to Activity for it.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.webkit.WebView;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.helper.bean.UploadIDPicBean;
import cn.org.bjca.signet.helper.bean.UserInfoBean;
import cn.org.bjca.signet.helper.protocol.MSSPResponseBase;
import cn.org.bjca.signet.helper.protocol.UploadIdCardInfoRequest;
import cn.org.bjca.signet.helper.utils.JsonUtils;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.helper.utils.SignetHttpClient;

/**
 * 身份证图片上传异步任务
 */
public final class IdCardUploadTask extends AsyncTask {

    /**
     * Created in onPreExecute and dismissed at the start of onPostExecute.
     */
    private ProgressDialog progressDialog;

    private Context context;

    private UploadIDPicBean positivePic = null;

    private UploadIDPicBean negativePic = null;

    private WebView webView;

    /**
     * File ids from the two upload responses; after success they are stored as secure prefs and
     * placed on the UserInfoBean.
     */
    private String positiveFileId;

    private String negativeFileId;

    private String errorMessage;

    /**
     * Passed through unchanged to PrecheckTask.
     */
    private int resultCode;

    /**
     * Written on the worker thread and read by onPostExecute in place of its argument; both hold
     * the same value, since uploadIdCard returns this field.
     */
    private boolean success = false;

    private String userName;

    private String headCode;

    private String idCardNumber;

    public IdCardUploadTask(Context context, WebView webView, int resultCode) {
        this.context = context;
        this.webView = webView;
        this.resultCode = resultCode;
    }

    private Boolean uploadIdCard() {
        try {

            // The file name is a fixed prefix, then the stored random pref, then ".jpg"; for
            // example, a pref value of "42" gives "ID_CARD_PIC_POSITIVE42.jpg".
            positivePic = JsonUtils.fromJson(SignetHttpClient.uploadFile(context, "ID_CARD_PIC_POSITIVE" +
                    CertStore.getPref(context, "TMP_POSPIC_RANDOM") + ".jpg"), UploadIDPicBean.class);

            // An errCode of "0", compared case-insensitively, counts as accepted; any other code,
            // or a null parse result, takes the else branch at the end.
            if (positivePic != null && positivePic.getErrCode().equalsIgnoreCase("0")) {
                positiveFileId = positivePic.getFileId();

                negativePic = JsonUtils.fromJson(SignetHttpClient.uploadFile(context, "ID_CARD_PIC_NEGTIVE" +
                        CertStore.getPref(context, "TMP_NEGPIC_RANDOM") + ".jpg"), UploadIDPicBean.class);

                if (negativePic != null && negativePic.getErrCode().equalsIgnoreCase("0")) {
                    negativeFileId = negativePic.getFileId();
                    // success becomes true only here, once both photos are accepted.
                    success = true;
                } else {
                    success = false;
                    // A null response gets a fixed network-unavailable message; otherwise the
                    // server's errMsg is shown.
                    errorMessage = negativePic==null?"网络不可用":negativePic.getErrMsg();
                }

                //头像上传
                userName = CertStore.getPref(context,"KEY_USER_NAME_INFO");
                idCardNumber = CertStore.getPref(context,"KEY_USER_IDNUM_INFO");
                headCode = CertStore.getPref(context,"KEY_IDCARD_HEAD_CODE");

                // Built from the name, ID number and head image saved in prefs, with ID type fixed
                // to "SF". The post runs whenever the positive photo succeeded, and its response
                // is discarded, so success rests on the two photo uploads alone.
                UploadIdCardInfoRequest uploadIdCardInfoRequest = new UploadIdCardInfoRequest();
                uploadIdCardInfoRequest.setAppId(CertStore.getSecurePref(context,"KEY_APP_ID"));
                uploadIdCardInfoRequest.setIdCard(idCardNumber);
                uploadIdCardInfoRequest.setIdCardType("SF");
                uploadIdCardInfoRequest.setImage(headCode);
                uploadIdCardInfoRequest.setName(userName);

                SignetHttpClient.post("m2/uploadidcardimage",
                        JsonUtils.toJson(uploadIdCardInfoRequest), MSSPResponseBase.class);

            } else {
                success = false;
                errorMessage = positivePic==null?"网络不可用":positivePic.getErrMsg();
            }
        } catch (Exception e) {
            // Any exception from an upload, parse or post lands here; its message, which may be
            // null, becomes the popup text.
            errorMessage = e.getMessage();
            success = false;
        }
        return success;
    }

    //在doInBackground 方法中进行大量的耗时操作（在线程池中运行）
    @Override
    protected final Object doInBackground(Object... params) {
        return uploadIdCard();
    }

    // 执行完成之后，对结果进行处理
    private void handleResult(Boolean result) {
        // Same steps as onPostExecute, but taking a typed Boolean.
        PopupUtils.dismissProgressDialog(progressDialog);
        if (success) {
            CertStore.putSecurePref(context, "KEY_POS_FILE_ID", positiveFileId);
            CertStore.putSecurePref(context, "KEY_NEG_FILE_ID", negativeFileId);

            UserInfoBean userInfoBean = new UserInfoBean();
            userInfoBean.setIdCard(idCardNumber);
            userInfoBean.setName(userName);
            userInfoBean.setIdCardType("SF");
            userInfoBean.setIdCardNegtivePicture(negativeFileId);
            userInfoBean.setIdCardPositivePicture(positiveFileId);

            // PrecheckTask continues the flow with the bean, resultCode and webView; execute
            // receives a single null Void.
            new PrecheckTask(context, userInfoBean, resultCode, webView).execute((Void) null);
        } else {
            DismissClickListener clickListener = new DismissClickListener(IdCardUploadTask.this);
            PopupUtils.showLoginPopup((Activity) context, "提示", errorMessage, "关闭", clickListener);
        }
        super.onPostExecute(result);
    }

    //在主线程中运行的方法，运行此方法时，后台任务已经执行完毕，可以将结果进行显示。
    @Override
    protected final void onPostExecute(Object result) {
        PopupUtils.dismissProgressDialog(progressDialog);
        // Branches on the success field, which matches the result argument.
        if (success) {
            // Both file ids are saved before PrecheckTask starts.
            CertStore.putSecurePref(context, "KEY_POS_FILE_ID", positiveFileId);
            CertStore.putSecurePref(context, "KEY_NEG_FILE_ID", negativeFileId);

            UserInfoBean userInfoBean = new UserInfoBean();
            userInfoBean.setIdCard(idCardNumber);
            userInfoBean.setName(userName);
            userInfoBean.setIdCardType("SF");
            userInfoBean.setIdCardNegtivePicture(negativeFileId);
            userInfoBean.setIdCardPositivePicture(positiveFileId);

            new PrecheckTask(context, userInfoBean, resultCode, webView).execute((Void) null);
        } else {
            DismissClickListener clickListener = new DismissClickListener(IdCardUploadTask.this);
            PopupUtils.showLoginPopup((Activity) context, "提示", errorMessage, "关闭", clickListener);
        }
        super.onPostExecute((Boolean) result);
    }

    //在doInBackground 执行之前执行此方法。通常在此方法中做一些准备工作。
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Shown on the main thread before doInBackground starts.
        progressDialog = PopupUtils.showProgressDialog(context, "请稍候...");
    }

}
