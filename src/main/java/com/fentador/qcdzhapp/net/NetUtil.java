/*
 * Sends form-encoded POST requests through the application's Volley request queue and hands either
 * the response text or a NetworkError to a MessageCallback; Volley delivers both on the main
 * thread. The tag is set on each request so that requests can be matched in the queue by tag.
 */
package com.fentador.qcdzhapp.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.fentador.qcdzhapp.base.QcdzhApplication;
import com.fentador.qcdzhapp.callback.MessageCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 表单 POST 请求（Volley），应答在主线程回调；tag 标记请求
 */
public class NetUtil {

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final NetUtil util = new NetUtil();

    /** 请求失败的原因 */
    public static class NetworkError {
        private final String msg;

        public NetworkError(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }

    public void post(Context context, String url, final Map<String, String> params, String tag,
                     final MessageCallback<String, NetworkError> callback) {
        StringRequest request = new StringRequest(Request.Method.POST, url, callback::success,
                error -> callback.fail(new NetworkError(error.getMessage() == null ? "网络请求失败" : error.getMessage()))) {
            @Override
            protected Map<String, String> getParams() {
                // Null params send an empty form body instead of failing.
                return params == null ? new HashMap<>() : params;
            }
        };
        request.setTag(tag);
        // 30-second timeout with zero retries, so a POST that times out is not sent again.
        request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        QcdzhApplication.getInstance().getRequestQueue().add(request);
    }
}
