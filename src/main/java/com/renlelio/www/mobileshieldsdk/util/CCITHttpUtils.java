/*
 * Posts a JSON object to ConstantPartOfURL.base_url plus a path with OkHttpUtils, and passes the
 * reply text to a success or fail callback. httpPost sends the JSON Base64-encoded in the
 * inputJson form field and Base64-decodes the reply. httpPostWithEncrypt sends the JSON through
 * SecuritySDKServiceNormalImpl.encrypt, then decrypts the reply with SymEncryptandDecrypt using
 * the Sm4Key member of the same JSON. Each response and error handler dismisses the progress
 * dialog first.
 */
package com.renlelio.www.mobileshieldsdk.util;

import android.util.Base64;
import android.content.Context;

import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.google.gson.JsonObject;
import okhttp3.Call;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class CCITHttpUtils {
    private Context context;
    // 判断页面加载
    private RoundProcessDialog roundProcessDialogloding;
    private SecuritySDKServiceNormalImpl sdkImpl;

    public CCITHttpUtils(Context context) {
        this.context = context;
        roundProcessDialogloding = new RoundProcessDialog();
        sdkImpl = SecuritySDKServiceNormalImpl.getIntence(context);
    }
    /**未采用加密，请求*/
    public void httpPost(JsonObject map, final String path, final HttpUtilSuccessCallback successCallback, final HttpUtilFailCallback failCallback) {
        String url = ConstantPartOfURL.base_url + path;
        OkHttpUtils
                .post()
                .url(url)
                .addParams("inputJson", new String(Base64.encode(map.toString().getBytes(), 2)))
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        roundProcessDialogloding.dissmissProcessDialog(context);
                        LogHelper.e("检测sdk版本号失败", e + "");
                        if (failCallback != null) {
                            // Only the error text, the path and the full URL are passed;
                            // responseCode, errorCode and type are null.
                            failCallback.FailCallback(null, null, e + "", path, null, ConstantPartOfURL.base_url + path);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        roundProcessDialogloding.dissmissProcessDialog(context);
                        String result;
                        try {
                            // A reply that is not valid Base64 throws IllegalArgumentException. It
                            // is routed to the fail callback, and the return keeps the success
                            // callback from running.
                            result = new String(Base64.decode(response, 2));
                        } catch (IllegalArgumentException e) {
                            if (failCallback != null) {
                                failCallback.FailCallback(null, null, e + "", path, null, ConstantPartOfURL.base_url + path);
                            }
                            return;
                        }
                        // successCallback is called without a null check, unlike failCallback, so
                        // callers must supply it.
                        successCallback.SuccessCallback(result);
                        LogHelper.e("response", result);
                    }
                });

    }

    /**采用密文链接*/
    public void httpPostWithEncrypt(JsonObject map, final String path, final HttpUtilSuccessCallback successCallback, final HttpUtilFailCallback failCallback) {
        String url = ConstantPartOfURL.base_url + path;
        // Encryption runs on the calling thread before the request is queued.
        String encryptedParams = sdkImpl.encrypt(map.toString());
        OkHttpUtils
                .post()
                .url(url)
                .addParams("inputJson", encryptedParams)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        roundProcessDialogloding.dissmissProcessDialog(context);
                        LogHelper.e("检测sdk版本号失败", e + "");
                        if (failCallback != null) {
                            failCallback.FailCallback(null, null, e + "", path, null, ConstantPartOfURL.base_url + path);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        roundProcessDialogloding.dissmissProcessDialog(context);
                        LogHelper.e("response", response + "");
                        byte[] responseByte = null;
                        try {
                            responseByte = Base64.decode(response, 0);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        // The reply is encrypted with the Sm4Key the request carries.
                        SymResultVo resultVo = SymEncryptandDecrypt.getIntence(context).decrypt(path, path, 202, 111, new byte[16], map.get("Sm4Key").getAsString().getBytes(), responseByte);
                        LogHelper.e("response", response);
                        // Result code "0" means the decrypted bytes become the success text, in
                        // the default charset. Any other code goes to the fail callback with the
                        // result code and description.
                        if ("0".equals(resultVo.getResultCode())) {
                            successCallback.SuccessCallback(new String(resultVo.getDecData()));
                        } else if (failCallback != null) {
                            failCallback.FailCallback(resultVo.getResultCode(), null, resultVo.getResultDesc(), path, null, ConstantPartOfURL.base_url + path);
                        }
                    }
                });

    }

    /**
     * Parameter order is responseCode, errorCode, errorMessage, function, type, url. The callers
     * here pass the path as function and the full URL as url.
     */
    interface HttpUtilFailCallback {
        void FailCallback(String responseCode,String errorCode,String errorMessage,String function,String type,String url);
    }

    interface HttpUtilSuccessCallback {
        void SuccessCallback(String returnCode);
    }
}
