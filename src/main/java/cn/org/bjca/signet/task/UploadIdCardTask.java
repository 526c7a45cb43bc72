/*
 * Uploads ID card data already kept in plain preferences (name, ID number and head image) to
 * "m2/uploadidcardimage" as an AsyncTask. onPreExecute reads those preferences and builds the
 * request with card type "SF", and doInBackground posts it. onPostExecute either finishes the
 * activity with a result Intent carrying "0000", "SUCCESS" and the OCR name, number and period, or
 * reports "E0006" through ErrorReporter. This task shows no progress dialog and keeps no error
 * message.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.helper.protocol.MSSPResponseBase;
import cn.org.bjca.signet.helper.protocol.UploadIdCardInfoRequest;
import cn.org.bjca.signet.helper.utils.JsonUtils;
import cn.org.bjca.signet.helper.utils.SignetHttpClient;
import cn.org.bjca.signet.main.ErrorReporter;

/**
 * Uploads the OCR'd ID card data; on failure it ends the job with E0006 for the request code.
 */
public final class UploadIdCardTask extends AsyncTask<Void, Void, Boolean> {
    private UploadIdCardInfoRequest request;
    private Activity activity;
    /**
     * Used as the Intent extra and also as the result code given to setResult.
     */
    private int requestCode;
    private String appId;
    private MSSPResponseBase response;

    public UploadIdCardTask(String appId, Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.appId = appId;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return uploadIdCard();
    }

    @Override
    protected void onPostExecute(Boolean result) {

        if (result) {
            Intent intent = new Intent();
            intent.putExtra("requestCode", requestCode);
            intent.putExtra("resultCode", "0000");
            intent.putExtra("resultMsg", "SUCCESS");
            intent.putExtra("ocrName", CertStore.getPref(activity, "KEY_USER_NAME_INFO"));
            intent.putExtra("ocrCardNumber", CertStore.getPref(activity, "KEY_USER_IDNUM_INFO"));
            intent.putExtra("ocrPeriod", CertStore.getPref(activity, "KEY_USER_PERIOD_INFO"));
            // The caller's onActivityResult gets resultCode equal to this request code, e.g. a
            // request code of 7 arrives as resultCode 7, with "resultCode" "0000" inside the
            // extras.
            activity.setResult(requestCode, intent);
            activity.finish();
        } else {
            new ErrorReporter(activity).deliverSignDataResult("", "", "", "E0006", requestCode);
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Read from plain preferences, not secure ones, so these values must be stored before the
        // task is executed.
        String name = CertStore.getPref(activity, "KEY_USER_NAME_INFO");
        String idCard = CertStore.getPref(activity, "KEY_USER_IDNUM_INFO");
        String image = CertStore.getPref(activity, "KEY_IDCARD_HEAD_CODE");
        request = new UploadIdCardInfoRequest();
        request.setAppId(appId);
        request.setIdCard(idCard);
        request.setIdCardType("SF");
        request.setImage(image);
        request.setName(name);
    }

    private Boolean uploadIdCard() {
        try {
            this.response = SignetHttpClient.post("m2/uploadidcardimage", JsonUtils.toJson(request), MSSPResponseBase.class);
            // A non-zero errCode and any exception both return false, and the server's message is
            // dropped, so the caller sees only "E0006".
            if (response.getErrCode().equalsIgnoreCase("0")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Applies the same success Intent or "E0006" report as onPostExecute.
     */
    private void handleUploadResult(Boolean success) {
        if (success) {
            Intent intent = new Intent();
            intent.putExtra("requestCode", requestCode);
            intent.putExtra("resultCode", "0000");
            intent.putExtra("resultMsg", "SUCCESS");
            intent.putExtra("ocrName", CertStore.getPref(activity, "KEY_USER_NAME_INFO"));
            intent.putExtra("ocrCardNumber", CertStore.getPref(activity, "KEY_USER_IDNUM_INFO"));
            intent.putExtra("ocrPeriod", CertStore.getPref(activity, "KEY_USER_PERIOD_INFO"));
            activity.setResult(requestCode, intent);
            activity.finish();
        } else {
            new ErrorReporter(activity).deliverSignDataResult("", "", "", "E0006", requestCode);
        }
        super.onPostExecute(success);
    }
}
