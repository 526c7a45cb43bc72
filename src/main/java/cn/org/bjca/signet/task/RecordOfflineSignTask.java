/*
 * Posts an UploadOfflineSignRequest to "m2/recordlocalsigndata" as an AsyncTask. onPreExecute
 * shows a progress dialog, doInBackground sends the request and records errorMessage on failure,
 * and onPostExecute dismisses the dialog. Only on failure does it show a popup, whose close button
 * RetryOfflineSignListener handles; success brings no other UI.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import cn.org.bjca.signet.helper.protocol.MSSPResponseBase;
import cn.org.bjca.signet.helper.protocol.UploadOfflineSignRequest;
import cn.org.bjca.signet.helper.utils.JsonUtils;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.helper.utils.SignetHttpClient;

/**
 * 记录本地离线签名
 */
public final class RecordOfflineSignTask extends AsyncTask<Void, Void, Boolean> {
    private UploadOfflineSignRequest request;
    private MSSPResponseBase response;
    private ProgressDialog progressDialog;
    private String errorMessage;
    private String signData;
    private String signImage;
    Context context;
    /**
     * Package-visible so RetryOfflineSignListener can report against this context and request
     * code.
     */
    int requestCode;

    private RecordOfflineSignTask() {
    }

    private RecordOfflineSignTask(Context context, String signData, int requestCode) {
        this.context = context;
        this.requestCode = requestCode;
    }

    /**
     * 处理操作结果
     *
     * @param isSuccess 操作成功标志
     */
    private void handleRecordResult(Boolean isSuccess) {
        PopupUtils.dismissProgressDialog(progressDialog);

        // Success needs no follow-up here, so only the failure path shows anything.
        if (!isSuccess) {
            RetryOfflineSignListener listener = new RetryOfflineSignListener(RecordOfflineSignTask.this);
            PopupUtils.showLoginPopup((Activity) context, "提示", errorMessage, "关闭", listener);
        }
        super.onPostExecute(isSuccess);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return recordSignData();
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        handleRecordResult(isSuccess);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = PopupUtils.showProgressDialog(context, "");
    }

    /**
     * A new request is built on each run; a reply whose errCode is not "0" keeps its errMsg, and
     * any exception, such as a null errCode, keeps the exception message.
     */
    private Boolean recordSignData() {
        this.request = new UploadOfflineSignRequest();
        try {
            this.response = SignetHttpClient.post("m2/recordlocalsigndata", JsonUtils.toJson(request), MSSPResponseBase.class);
            if (response.getErrCode().equalsIgnoreCase("0")) {
                return true;
            } else {
                this.errorMessage = this.response.getErrMsg();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
        }
        return false;
    }
}
