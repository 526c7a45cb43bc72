/*
 * Uploads the best live-check face image and, if the server accepts it, resumes registration.
 * onPreExecute shows a progress dialog. doInBackground loads the image path from
 * "KEY_LIVE_CHECK_BEST_IMG", downsamples, rotates by EXIF, JPEG-compresses and Base64-encodes the
 * image, then posts it with the access token to "m2/uploadliveimage". onPostExecute either passes
 * the response JSON that ActiveDeviceTask saved under "TMP_AUTHCODE_RESPONSE" to the WebView
 * bridge, or shows an error popup handled by RetryLiveImageListener.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.webkit.WebView;

import cn.org.bjca.ocr.util.BitmapUtils;
import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.helper.protocol.MSSPResponseBase;
import cn.org.bjca.signet.helper.protocol.UploadLiveImgRequest;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.helper.utils.SignetHttpClient;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.invoke.SignetFactory;

/**
 * Async task to upload the user's live check image<br>
 */
public final class UploadLiveImageTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Package-visible, as is requestCode, so RetryLiveImageListener can report the failure against
     * this task.
     */
    Context context;

    private WebView webView;
    int requestCode;

    private String accessToken;
    private ProgressDialog progressDialog;
    private String errorMessage;

    public UploadLiveImageTask(WebView webView, Context context, String accessToken, int requestCode) {
        this.webView = webView;
        this.context = context;
        this.accessToken = accessToken;
        this.requestCode = requestCode;
    }

    /**
     * 处理上传结果
     *
     * @param isSuccess 上传成功标志
     */
    private void handleUploadResult(Boolean isSuccess) {

        PopupUtils.dismissProgressDialog(progressDialog);

        if (isSuccess) {
            // The same stored payload reaches "setRegwithAuthCodeResponse" as in
            // ActiveDeviceTask's path without a live check, only delayed until the image is
            // accepted.
            new SignetFactory(context, this.webView).invoke("setRegwithAuthCodeResponse", CertStore.getSecurePref(context, "TMP_AUTHCODE_RESPONSE"));
        } else {
            RetryLiveImageListener listener = new RetryLiveImageListener(UploadLiveImageTask.this);
            PopupUtils.showLoginPopup((Activity) context, "提示", errorMessage, "确认", listener);
        }

        super.onPostExecute(isSuccess);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return uploadLiveImage();
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        handleUploadResult(isSuccess);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = PopupUtils.showProgressDialog(context, "图片比对中,请稍候...");
    }

    private Boolean uploadLiveImage() {
        try {
            String largeImagePath = CertStore.getPref(context, "KEY_LIVE_CHECK_BEST_IMG");
            // The rotation comes from the file's EXIF data, which a decoded Bitmap no longer
            // carries, so it is read from the path before decoding.
            int largeBitmap = BitmapUtils.readExifRotation(largeImagePath);

            // RGB_565 uses 2 bytes per pixel, so a 1600 by 1600 bitmap takes 1600 * 1600 * 2 =
            // 5,120,000 bytes, half the ARGB_8888 size.
            Bitmap sampledLargeBitmap = BitmapUtils.decodeSampledBitmap(largeImagePath, 1600, 1600, Bitmap.Config.RGB_565);

            Bitmap uploadLargeBitmap = BitmapUtils.rotateBitmap(largeBitmap, sampledLargeBitmap);
            // Compressed as JPEG at quality 70 before Base64 encoding, which grows the byte count
            // by about a third.
            byte[] uploadLargeImageBytes = BitmapUtils.bitmapToBytes(uploadLargeBitmap, Bitmap.CompressFormat.JPEG, 70);

            String largeImageStr = StringUtils.base64Encode(uploadLargeImageBytes);

            UploadLiveImgRequest request = new UploadLiveImgRequest();
            request.setImage(largeImageStr);
            request.setAccessToken(this.accessToken);

            MSSPResponseBase response = SignetHttpClient.post("m2/uploadliveimage", request, MSSPResponseBase.class);

            // Only errCode "0" counts as success; a null errCode or a failing decode throws and is
            // caught, so errorMessage becomes the exception message.
            if (response.getErrCode().equalsIgnoreCase("0")) {
                return true;
            } else {
                this.errorMessage = response.getErrMsg();
                return false;
            }
        } catch (Exception e) {
            errorMessage = e.getMessage();
        }
        return false;
    }

}
