/*
 * Runs a liveness-detection screen and reports the outcome to the callback held by CallbackHelper
 * as a JSON string with State, Message, Value and Content keys. Once the base detector
 * initializes, verification starts. On success, an AsyncTask reads the detection package bytes off
 * the UI thread, then either returns them Base64-encoded or posts them encrypted to the
 * authentication API for face comparison. Each exit path shown (init failure, detection failure,
 * missing package, network error, server response) sends one result and finishes the activity. The
 * user fields read from CallbackHelper are cleared in onDestroy, so they must be set before this
 * activity starts.
 */
package com.example.authlibrary.liveness;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;

import com.example.authlibrary.R;
import com.example.authlibrary.bean.PostBean;
import com.example.authlibrary.liveness.view_controller.LivenessDetectionMainActivity;
import com.example.authlibrary.util.DialogUtils;
import com.example.authlibrary.util.DigestUtils;
import com.example.authlibrary.util.JSONUtils;
import com.example.authlibrary.utils.CallbackHelper;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.OliveappFaceInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

public class SampleLivenessActivity extends LivenessDetectionMainActivity {
    public static final String TAG = SampleLivenessActivity.class.getSimpleName();
    /**
     * Holds the verification bytes of the last detection package; it is written on the background
     * thread in doInBackground, and the same array is passed on to onPostExecute.
     */
    private byte[] mPackageByteArray;

    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onInitializeSucc() {
        // Verification is started only from this callback, so detection never begins before the
        // base class reports a successful initialization.
        super.onInitializeSucc();

        // start verification.
        super.startVerification();
    }

    @Override
    public void onInitializeFail(Throwable tr) {
        super.onInitializeFail(tr);
        // If no callback is registered the failure result is dropped, but the activity still
        // finishes.
        if(CallbackHelper.getAuthCallback()!=null){
            CallbackHelper.getAuthCallback().getAuthCallback(returnAuthResultJson(0,"无法初始化活体检测","",""));
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback and stored user data are cleared when the activity is destroyed.
        CallbackHelper.clear();
    }

    @Override
    public void onLivenessSuccess(OliveappFaceInfo faceInfo) {
        // Null is passed for the frames argument, and the two-argument override below is empty;
        // the real success handling is the CheckImagePackage task.
        super.onLivenessSuccess(null, faceInfo);
        new CheckImagePackage().execute();//验证最佳照片
    }

    @Override
    public void onLivenessFail(final int code, final LivenessDetectionFrames faceInfo) {
        super.onLivenessFail(code, faceInfo);
        // Queues the report on the current thread's looper, so the callback and finish run after
        // the base-class failure handling has returned.
        new android.os.Handler().post(new Runnable() {
            @Override
            public void run() {
                String message = "活检失败，请重试";
                // 4: 超时
                if (code == 4) {
                    message = "超时，请重试";
                }
                if(CallbackHelper.getAuthCallback()!=null){
                    CallbackHelper.getAuthCallback().getAuthCallback(returnAuthResultJson(0,message,"",""));
                }
                finish();
            }
        });
    }

    @Override
    public void onLivenessSuccess(final LivenessDetectionFrames faceInfo, OliveappFaceInfo livenessDetectionFrames) {
        //留空
    }

    /**
     * Reads the detection package in the background and picks the result path on the UI thread.
     */
    private class CheckImagePackage extends AsyncTask<Void, Void, byte[]> {

        @Override
        protected void onPreExecute() {
            // Every exit path of this task, including the HTTP callbacks in
            // OtherFacePairVerification, dismisses this wait dialog before finishing.
            DialogUtils.showWaitDialog(SampleLivenessActivity.this, "正在比对，请稍等");
        }

        @Override
        protected byte[] doInBackground(Void... params) {
            LivenessDetectionFrames pack = getLivenessDetectionPackage();
            // When the detector returns no package, onPostExecute gets null and reports a failure.
            if (pack == null) {
                return null;
            }
            mPackageByteArray = pack.verificationData;
            return mPackageByteArray;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            if (result == null) {
                DialogUtils.dissmissWaitDialog();
                if(CallbackHelper.getAuthCallback()!=null){
                    CallbackHelper.getAuthCallback().getAuthCallback(returnAuthResultJson(0,"活检失败，请重试","",""));
                }
                finish();
                return;
            }
            String packageName = SampleLivenessActivity.this.getPackageName();//获得当前包名
            // For this one host package name, the package is returned at once with State 1 and no
            // server comparison; any other host goes through the authentication API.
            if ("com.Jungle.nnmobilepolice".equals(packageName)) {
                if(CallbackHelper.getAuthCallback()!=null){
                    CallbackHelper.getAuthCallback().getAuthCallback(returnAuthResultJson(1,"成功","",Base64.encodeToString(result,Base64.NO_WRAP)));
                }
                DialogUtils.dissmissWaitDialog();//关闭等待框
                finish();
            } else {
                // NO_WRAP keeps the Base64 on a single line with no newlines, so it embeds as a
                // plain JSON string value in the request.
                OtherFacePairVerification(Base64.encodeToString(result,Base64.NO_WRAP));
            }

        }
    }

    /**
     * 调用认证接口进行人脸比对
     * @param bestPhotos 活体检测数据包(Base64)
     */
    private void OtherFacePairVerification(String bestPhotos) {
        //资源文件中获取认证接口地址
        String API_URL = getString(R.string.api_url);
        //获取请求参数
        String json = getParamOtherFacePairVerificationJson(bestPhotos);

        // The request body is the encrypted JSON, and the response is decrypted before it is
        // parsed. Both the error and response callbacks dismiss the dialog, report once and
        // finish.
        OkHttpUtils
                .postString()
                .url(API_URL)
                .content(DigestUtils.encrypt(json))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e) {
                        DialogUtils.dissmissWaitDialog();
                        if(CallbackHelper.getAuthCallback()!=null){
                            CallbackHelper.getAuthCallback().getAuthCallback(returnAuthResultJson(0,getString(R.string.authentication_exception),"",""));
                        }
                        finish();
                    }

                    @Override
                    public void onResponse(String response) {
                        DialogUtils.dissmissWaitDialog();
                        String decryptResponse = DigestUtils.decrypt(response);
                        if(CallbackHelper.getAuthCallback()!=null){
                            CallbackHelper.getAuthCallback().getAuthCallback(returnAuthResultJson(decryptResponse));
                        }
                        finish();
                    }
                });
    }

    /**
     * 获得认证接口的请求参数
     * @param bestPhotos 活体检测数据包(Base64)
     * @return 请求参数
     */
    private String getParamOtherFacePairVerificationJson(String bestPhotos) {
        // Only the name, ID card and mobile come from CallbackHelper. LY, YYTYPE and LZZT are
        // fixed literals, and every other field is sent as an empty string.
        Map<String,Object> ssryxid = new HashMap<>();
        ssryxid.put("MEMBER_ID", "");
        ssryxid.put("NAME", CallbackHelper.getName());
        ssryxid.put("SEX", "");
        ssryxid.put("FAMILY", "");
        ssryxid.put("ID", CallbackHelper.getIdcard());
        ssryxid.put("MOBILE", CallbackHelper.getMobile());
        ssryxid.put("ID_ADDRESS", "");
        ssryxid.put("QFJG", "");
        ssryxid.put("BDZP", "");
        ssryxid.put("FRONTPIC", "");
        ssryxid.put("BACKPIC", "");
        ssryxid.put("LY", "1");
        ssryxid.put("YYTYPE", "0");
        ssryxid.put("LZZT", "0");
        ssryxid.put("USERPWD", "");
        ssryxid.put("AUTHRESULT", "");
        ssryxid.put("ISFORMALCERT", "");
        ssryxid.put("ID_VALID_DATE", "");
        ssryxid.put("BIRTHDATE", "");

        // ModuleStr holds the identity map already serialized to JSON text, so the server receives
        // JSON nested as a string inside JSON. query_image_package carries the Base64 detection
        // package; the remaining values are fixed literals.
        Map<String,Object> kxpar = new HashMap<>();
        kxpar.put("ModuleStr", JSONUtils.toJson(ssryxid));
        kxpar.put("RequestToken", CallbackHelper.getRequestToken());
        kxpar.put("database_image_type", "3");
        kxpar.put("query_image_package", bestPhotos);
        kxpar.put("query_image_type", "301");
        kxpar.put("true_negative_rate", "99.99");

        // SBH names the remote service. PARAMETER is the whole parameter map serialized again,
        // which gives three layers of string-embedded JSON in the final body.
        PostBean postBean = new PostBean();
        postBean.getParasInfo().setSBH("OtherFacePairVerification");
        postBean.getParasInfo().setPARAMETER(JSONUtils.toJson(kxpar));

        return JSONUtils.toJson(postBean);
    }

    /**
     * 构造认证结果
     * @param state   状态码
     * @param message 提示消息
     * @param value   相似度json数据
     * @param content 流转消息json数据
     * @return json字符串
     */
    private String returnAuthResultJson(int state, String message, String value, String content) {
        // Builds the locally produced result: failures use State 0 and success uses 1. Value and
        // Content are passed through as given, which is empty on every failure path here.
        Map<String, Object> result = new HashMap<>();
        result.put("State", state);
        result.put("Message", message);
        result.put("Value", value);
        result.put("Content", content);
        return JSONUtils.toJson(result);
    }
    /**
     * 由认证接口返回值构造认证结果
     * @param resData 认证接口返回的json数据
     * @return json字符串
     */
    private String returnAuthResultJson(String resData) {
        // Each field is read with a default argument to JSONUtils.get. Value and Content are
        // themselves JSON strings and are parsed a second time for their inner keys.
        int state = (int) JSONUtils.get(resData, "State", 0);
        String message = (String) JSONUtils.get(resData, "Message", "");
        String value = (String) JSONUtils.get(resData, "Value", "");
        String similarity = (String) JSONUtils.get(value, "Similarity", "0");
        // Only Similarity is kept from Value; for example, a Value of
        // {"Similarity":"87.5","Other":"x"} becomes {"Similarity":"87.5"}, and any other inner
        // keys are dropped.
        Map<String,Object> valueInfo = new HashMap<>();
        valueInfo.put("Similarity", similarity);
        String content = (String) JSONUtils.get(resData, "Content", "");
        String tid = (String) JSONUtils.get(content, "TID", "");
        String lzzt = (String) JSONUtils.get(content, "LZZT", "");
        // Content is likewise cut down to TID and LZZT only.
        Map<String,Object> contentInfo = new HashMap<>();
        contentInfo.put("TID", tid);
        contentInfo.put("LZZT", lzzt);

        // The output has the same four keys as the local-result overload, so the callback always
        // sees one shape, with Value and Content as JSON strings.
        Map<String, Object> result = new HashMap<>();
        result.put("State", state);
        result.put("Message", message);
        result.put("Value", JSONUtils.toJson(valueInfo));
        result.put("Content", JSONUtils.toJson(contentInfo));
        return JSONUtils.toJson(result);
    }


}
