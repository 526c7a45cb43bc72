/*
 * Builds signed request URLs for per-area app servers, sends Volley POST requests and OkGo uploads
 * and downloads, and converts between maps, query strings and JSON-like text. The server is chosen
 * from the area code, a stored serverUrl override and whether the APK is debuggable; saveAreaCode
 * writes that override. Every network helper reports to a caller-supplied Handler through
 * Message.what plus a bundle key such as "value", "path" or "progress". Higher-level helpers
 * (getImageToBase64, getValidTerm, getCurrentTime) wrap those Handler messages into
 * MessageCallback success/fail calls. certIsTerm chains getValidTerm and then getCurrentTime
 * before it decides.
 */
package com.fentador.qcdzhapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.fentador.qcdzhapp.base.QcdzhApplication;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.Constant;
import com.fentador.qcdzhapp.bean.ValidDateBean;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.config.Config;
import com.fentador.qcdzhapp.user.callback.UserListener;
import com.fentador.qcdzhapp.user.dao.UserModel;
import com.fentador.qcdzhapp.weigt.NotifyDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton with no per-instance state; every method works from its arguments,
 * Config, Constant maps and values kept through SystemUtil shared strings.
 */
public class AppUtils {

    private static AppUtils instance;

    private static Context context;

    private AppUtils() {
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    /**
     * The first call creates the instance and later calls return that same object for the life of
     * the process.
     */
    public static AppUtils getInstance() {
        if (instance == null) {
            instance = new AppUtils();
        }
        return instance;
    }

    /**
     * Signed URL for Config.AREA whose only caller parameter is api; time and version are added by
     * the core getUrl.
     */
    public String getUrl(String mApi) {
        HashMap<String, String> params = new HashMap<>();
        params.put("api", mApi);
        return getUrl(params, true);
    }
    /**
     * Same as the single-argument form, but for the given area; a null area falls back to
     * Config.AREA inside the core getUrl.
     */
    public String getUrl(String mAreaCode, String mApi) {
        HashMap<String, String> params = new HashMap<>();
        params.put("api", mApi);
        return getUrl(mAreaCode, params, true);
    }

    /**
     * 指定服务地址的接口地址（带签名参数）
     */
    public String getFullUrl(String server, String mApi) {
        // Builds the signed URL for the default area, then keeps only the part from Api.URL onward
        // and puts the given server in front of it, so path and signed query stay the same while
        // the host changes.
        String url = getUrl(mApi);
        return server + url.substring(url.indexOf(Api.URL));
    }

    /**
     * With isSign false the result carries no time, version or sign parameters, only api.
     */
    public String getUrl(String mApi, boolean isSign) {
        HashMap<String, String> params = new HashMap<>();
        params.put("api", mApi);
        return getUrl(params, isSign);
    }

    public String getUrl(HashMap<String, String> params) {
        return getUrl(params, true);
    }

    /**
     * Always uses Config.AREA; callers that need another area use the three-argument form.
     */
    public String getUrl(HashMap<String, String> params, boolean isSign) {
        return getUrl(Config.AREA, params, isSign);
    }

    /**
     * Core URL builder that all getUrl overloads reach; the base is getAppserver(Area) + Api.URL,
     * and the query is either signed and sorted or plain.
     */
    public String getUrl(String Area, HashMap<String, String> params, boolean isSign) {
        if (Area == null) {
            Area = Config.AREA;
        }
        String upUrl = getAppserver(Area) + Api.URL;

        StringBuilder sb = new StringBuilder();
        if (isSign) {
            // time (milliseconds) and version are put in before putAll, so a caller map that holds
            // either key replaces these defaults.
            HashMap<String, String> sortParams = new HashMap<>();
            sortParams.put("time", "" + System.currentTimeMillis());
            sortParams.put("version", "1");
            sortParams.putAll(params);

            //取出所有key值
            Set<String> keys = sortParams.keySet();
            ArrayList<String> keys_list = new ArrayList<>(keys);
            // Keys are sorted so the signed string has a fixed order; for api=x, time=123,
            // version=1 it becomes "api=x&time=123&version=1".
            Collections.sort(keys_list);

            for (int i = 0; i < sortParams.size(); i++) {
                String key = keys_list.get(i);
                String value = sortParams.get(key);
                sb.append(key).append("=").append(value);

                // The separator is added only between entries, so the string never ends with "&".
                if (i != sortParams.size() - 1) {
                    sb.append("&");
                }
            }
            String params_str = sb.toString();
            // The pass key comes from the shared string "detailInfoPassKey", with the literal
            // shown here used when it is absent.
            String passKey = SystemUtil.getSharedString("detailInfoPassKey", "&obrilio");
            // The result is base?params&sign= followed by EncodeUtil.md5Encryption of params_str
            // with passKey appended, and then the stored detailInfoPassKey string (or passKey when
            // unset) is appended directly after the sign.
            return upUrl + "?" + params_str + "&sign=" + EncodeUtil.md5Encryption(params_str + passKey) + SystemUtil.getSharedString("detailInfoPassKey", passKey);
        } else {
            //取出所有key值
            Set<String> keys = params.keySet();
            ArrayList<String> keys_list = new ArrayList<>(keys);
            for (int i = 0; i < params.size(); i++) {
                String key = keys_list.get(i);
                String value = params.get(key);
                sb.append(key).append("=").append(value);

                if (i != params.size() - 1) {
                    sb.append("&");
                }
            }
            return upUrl + "?" + sb.toString();
        }
    }

    /**
     * Signs like the signed getUrl, but against an arbitrary weblink and with only time, version
     * and api as parameters; passKey is appended after the sign without a second shared-string
     * lookup.
     */
    public String getLoginUrl(String weblink, String api) {
        StringBuilder sb = new StringBuilder();
        HashMap<String, String> params = new HashMap<>();
        params.put("time", "" + System.currentTimeMillis());
        params.put("version", "1");
        params.put("api", api);

        //取出所有key值
        Set<String> keys = params.keySet();
        ArrayList<String> keys_list = new ArrayList<>(keys);
        Collections.sort(keys_list);

        for (int i = 0; i < params.size(); i++) {
            String key = keys_list.get(i);
            String value = params.get(key);
            sb.append(key).append("=").append(value);

            if (i != params.size() - 1) {
                sb.append("&");
            }
        }

        String params_str = sb.toString();

        String passKey = SystemUtil.getSharedString("detailInfoPassKey", "&obrilio");
        return weblink + "?" + params_str + "&sign=" + EncodeUtil.md5Encryption(params_str + passKey) + passKey;
    }

    /**
     * Reads from the character after the first "?", or from the start when there is none because
     * indexOf gives -1. Only pairs that split into exactly two parts are kept, so "flag" and
     * "a=b=c" are dropped, and a repeated key keeps its last value. Null input is caught by the
     * outer try and returns null.
     */
    public HashMap<String, String> parseUrl(String urlStr) {
        try {
            HashMap<String, String> map = new HashMap<>();
            String url = urlStr.substring(urlStr.indexOf("?") + 1);
            String[] keyValues = url.split("&");
            for (String keyValue : keyValues) {
                try {
                    String[] split = keyValue.split("=");
                    if (split.length == 2) {
                        map.put(split[0], split[1]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Area "001" ignores the debug flag: it returns the saved serverUrl when that shared string is
     * not null, and otherwise the map's app_server. Every other area picks test_app_server on a
     * debuggable build and app_server otherwise.
     */
    public String getAppserver(String Area) {
        if (Area == null) {
            Area = Config.AREA;
        }
        if (Area.equals("001")) {
            if (SystemUtil.getSharedString("serverUrl") == null) {
                return Constant.SERVER_URL_MAP.get(Area).get("app_server");
            } else {
                return SystemUtil.getSharedString("serverUrl");
            }
        } else {
            if (isApkInDebug()) {
                return Constant.SERVER_URL_MAP.get(Area).get("test_app_server");
            } else {
                return Constant.SERVER_URL_MAP.get(Area).get("app_server");
            }
        }
    }

    /**
     * Unlike getAppserver there is no null-area fallback here; Area is used as given to look up
     * sign_server or test_sign_server.
     */
    public String getSignServer(String Area) {
        if (isApkInDebug()) {
            return Constant.SERVER_URL_MAP.get(Area).get("test_sign_server");
        } else {
            return Constant.SERVER_URL_MAP.get(Area).get("sign_server");
        }
    }

    /**
     * Passes an empty token, so getHeaders adds no "key" header.
     */
    public void doVolley(String url, final Map<String, String> params, final Handler mHandler) {
        doVolley(url, params, "", mHandler);
    }

    /**
     * Form POST whose outcome goes to mHandler: what 1 carries the raw response body under
     * "value", and what 2 carries a readable error text under "value". Volley delivers these
     * listeners on the main thread.
     */
    public void doVolley(String url, final Map<String, String> params, final String token, final Handler mHandler) {
        RequestQueue mQueue = QcdzhApplication.getInstance().getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String value) {

                        // With a null handler the response is dropped, and the re-login check
                        // below is skipped as well because this return comes first.
                        if (mHandler == null) {
                            return;
                        }
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("value", value);
                        message.setData(bundle);
                        message.what = 1;
                        mHandler.sendMessage(message);

                        // 判断登录是否超时
                        if (value.contains("重新登录") && !value.contains("code")) {
                            new UserModel().quit(new UserListener() {
                                @Override
                                public void success() {
                                    ToastUtil.getInstance().showMsg("登录超时，请重新登录！");
                                    CommonUtil.getInstance().login(QcdzhApplication.getInstance(), null);
                                }

                                @Override
                                public void fail() {
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mHandler == null) {
                    return;
                }
                String err;
                // Maps the Volley error class to a message. For ServerError the HTTP status is
                // added when networkResponse exists, for example 500 gives "服务器异常：500". A null
                // networkResponse is caught and leaves code at 0, which gives the message without
                // a number.
                if (error instanceof TimeoutError) {
                    err = "访问超时";
                } else if (error instanceof NoConnectionError) {
                    err = "无网络连接，请检查网络连接";
                } else if (error instanceof ServerError) {
                    int code = 0;
                    try {
                        code = error.networkResponse.statusCode;
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    err = code == 0 ? "服务器异常" : "服务器异常：" + code;
                } else if (error instanceof ParseError) {
                    err = "数据格式异常";
                } else {
                    err = "未知异常，网络错误";
                }

                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("value", err);
                message.setData(bundle);
                message.what = 2;
                mHandler.sendMessage(message);
            }
        }) {

            // 在这里设置需要post的参数
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The caller's map becomes the form body, because Volley's default getBody encodes
                // whatever getParams returns.
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The token is sent in a header named "key" only when it is non-empty; otherwise
                // no extra headers are sent.
                Map<String, String> headers = new HashMap<>();
                if (!TextUtils.isEmpty(token)) {
                    headers.put("key", token);
                }
                return headers;
            }
        };


        // 200000 ms initial timeout, one retry, backoff multiplier 1.0; Volley grows the timeout
        // by timeout × multiplier on retry, so the second attempt waits up to 400000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                200000,
                1,
                1.0f));


        // 添加到请求队列
        mQueue.add(stringRequest);
    }

    //将字符串以文本形式发送，不做格式化
    public void doVolley(String url, final String token, final String params, final Handler mHandler) {
        // Differs from the Map overload only in argument types (token before a String body), so
        // the Java compiler picks the overload from the argument types; the body is sent as raw
        // text.
        RequestQueue mQueue = QcdzhApplication.getInstance().getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String value) {

                        if (mHandler == null) {
                            return;
                        }
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("value", value);
                        message.setData(bundle);
                        message.what = 1;
                        mHandler.sendMessage(message);

                        // 判断登录是否超时
                        if (value.contains("重新登录")) {
                            new UserModel().quit(new UserListener() {
                                @Override
                                public void success() {
                                    ToastUtil.getInstance().showMsg("登录超时，请重新登录！");
                                    CommonUtil.getInstance().login(QcdzhApplication.getInstance(), null);
                                }

                                @Override
                                public void fail() {
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mHandler == null) {
                    return;
                }
                String err;
                if (error instanceof TimeoutError) {
                    err = "访问超时";
                } else if (error instanceof NoConnectionError) {
                    err = "无网络连接，请检查网络连接";
                } else if (error instanceof ServerError) {
                    int code = 0;
                    try {
                        code = error.networkResponse.statusCode;
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    err = code == 0 ? "服务器异常" : "服务器异常：" + code;
                } else if (error instanceof ParseError) {
                    err = "数据格式异常";
                } else {
                    err = "未知异常，网络错误";
                }

                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("value", err);
                message.setData(bundle);
                message.what = 2;
                mHandler.sendMessage(message);
            }
        }) {

            @Override
            public byte[] getBody() throws AuthFailureError {
                // A non-empty string is sent as its UTF-8 bytes. An empty or null string falls
                // back to Volley's default body, which is built from getParams; that method is not
                // overridden here.
                if (!TextUtils.isEmpty(params)) {
                    return params.getBytes(StandardCharsets.UTF_8);
                } else {
                    return super.getBody();
                }
            }
        };


        // Same retry settings as the form overload: 200000 ms, one retry, multiplier 1.0.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                200000,
                1,
                1.0f));


        // 添加到请求队列
        mQueue.add(stringRequest);
    }

    /**
     * Sends fileData as the exact request body. Because getBody is overridden, Volley's default
     * form encoding of getParams is not used to build the body.
     */
    public void doVolley(String url, final HashMap<String, String> params, final byte[] fileData, final Handler mHandler) {
        RequestQueue mQueue = QcdzhApplication.getInstance().getRequestQueue();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String value) {

                        if (mHandler == null) {
                            return;
                        }
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("value", value);
                        message.setData(bundle);
                        message.what = 1;
                        mHandler.sendMessage(message);

                        // 判断登录是否超时
                        if (value.contains("重新登录")) {
                            new UserModel().quit(new UserListener() {
                                @Override
                                public void success() {
                                    ToastUtil.getInstance().showMsg("登录超时，请重新登录！");
                                    CommonUtil.getInstance().login(QcdzhApplication.getInstance(), null);
                                }

                                @Override
                                public void fail() {
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mHandler == null) {
                    return;
                }
                String err;
                if (error instanceof TimeoutError) {
                    err = "访问超时";
                } else if (error instanceof NoConnectionError) {
                    err = "无网络连接，请检查网络连接";
                } else if (error instanceof ServerError) {
                    int code = 0;
                    try {
                        code = error.networkResponse.statusCode;
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    err = code == 0 ? "服务器异常" : "服务器异常：" + code;
                } else if (error instanceof ParseError) {
                    err = "数据格式异常";
                } else {
                    err = "未知异常，网络错误";
                }

                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("value", err);
                message.setData(bundle);
                message.what = 2;
                mHandler.sendMessage(message);
            }
        }) {

            // 在这里设置需要post的参数
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return fileData;
            }
        };


        // Shorter policy than the text overloads: 60000 ms initial timeout and one retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                1,
                1.0f));

        // 添加到请求队列
        mQueue.add(stringRequest);
    }

    /**
     * TextUtils.equals handles null on either side, so a null code matches only when Config.AREA
     * is also null.
     */
    public boolean isLocalAreaCode(String mAreaCode) {
        return TextUtils.equals(Config.AREA, mAreaCode);
    }

    /**
     * Files go under the form field name "file".
     */
    public void upLoadFile(Context context, String url, List<File> urls, final Map<String, String> params, final Handler handler) {
        upLoadFile(context, url, urls, params, "file", handler);
    }

    /**
     * OkGo POST reporting to handler: what 1 with the body under "value", what 2 with
     * progress.fraction (0.0 to 1.0) as a float under "progress", and what 3 on error. The handler
     * is used without a null check, so callers must pass one.
     */
    public void upLoadFile(Context context, String url, List<File> urls, final Map<String, String> params, final String fileName, final Handler handler) {
        if (urls.size() > 0) {
            OkGo.<String>post(url)
                    .tag(context)
                    .isMultipart(false)
                    .params(params)             // 这里可以上传参数
                    .addFileParams(fileName, urls)  // 这里支持一个key传多个文件
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putString("value", response.body());
                            message.setData(bundle);
                            message.what = 1;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void onError(com.lzy.okgo.model.Response<String> response) {
                            // On the file branch the error message still carries response.body()
                            // under "value", which may be null when no response arrived.
                            super.onError(response);
                            Bundle bundle = new Bundle();
                            bundle.putString("value", response.body());
                            Message message = new Message();
                            message.what = 3;
                            message.setData(bundle);
                            handler.sendMessage(message);

                        }

                        @Override
                        public void uploadProgress(Progress progress) {
                            super.uploadProgress(progress);
                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putFloat("progress", progress.fraction);
                            message.setData(bundle);
                            message.what = 2;
                            handler.sendMessage(message);
                        }

                        // Only delegates to StringCallback's own conversion of the body to a
                        // String.
                        @Override
                        public String convertResponse(okhttp3.Response response) throws Throwable {
                            return super.convertResponse(response);
                        }
                    });

        } else {
            // With an empty file list only params are posted; the callbacks mirror the file
            // branch.
            OkGo.<String>post(url)
                    .tag(context)
                    .isMultipart(false)
                    .params(params)             // 这里可以上传参数
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putString("value", response.body());
                            message.setData(bundle);
                            message.what = 1;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void onError(com.lzy.okgo.model.Response<String> response) {
                            // The error message on this branch has no bundle, so a handler reading
                            // "value" gets nothing for what 3.
                            super.onError(response);
                            Message message = new Message();
                            message.what = 3;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void uploadProgress(Progress progress) {
                            super.uploadProgress(progress);
                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putFloat("progress", progress.fraction);
                            message.setData(bundle);
                            message.what = 2;
                            handler.sendMessage(message);
                        }

                        @Override
                        public String convertResponse(okhttp3.Response response) throws Throwable {
                            return super.convertResponse(response);
                        }
                    });

        }


    }

    //获取证照Base64
    public void getImageToBase64(Context context, String urlStr, MessageCallback<String, String> iCallBack) {
        // Input without the expected host text is treated as a path relative to the fixed auth
        // server and gets that server prefixed.
        if (!urlStr.contains("registry.example")){
            String authServer = "https://auth.registry.example/";
            urlStr = authServer + urlStr;
        }
        LogUtil.e("获取证件图片地址：" + urlStr);
        // The current time in milliseconds serves as the download tag, so each call starts a
        // separate OkDownload task. The Handler(Callback) constructor binds to the calling
        // thread's Looper, so this must run on a thread that has one.
        AppUtils.getInstance().downLoadFile(System.currentTimeMillis() + "", urlStr, new Handler(msg -> {
            switch (msg.what) {
                case 0:
                    try {
                        String path = msg.getData().getString("path");
                        if (path != null) {
                            // imageToBase64 returns null if the file cannot be read, and that null
                            // is still passed to success.
                            iCallBack.success(imageToBase64(path));
                        } else {
                            iCallBack.fail("图片获取失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        iCallBack.fail("图片获取失败");
                    }
                    break;
                // Progress messages (what 1) are ignored; only finish (0) and error (2) end the
                // callback.
                case 2:
                    iCallBack.fail("图片获取失败");
                    break;
            }
            return true;
        }));
    }

    /**
     * Downloads into a "zsgs" folder on external storage. The handler gets what 1 with a percent
     * string under "progress" (fraction 0.25 gives "25.0%"), what 2 with no bundle on error, and
     * what 0 with the file path under "path".
     */
    public void downLoadFile(String tag, String url, Handler handler) {
        String basePath = Environment.getExternalStorageDirectory().getPath() + "/zsgs/";
        OkDownload.request(tag, OkGo.<File>get(url))
                .folder(basePath)
                .save()
                .register(new DownloadListener(tag) {
                    @Override
                    public void onStart(Progress progress) {
                    }

                    @Override
                    public void onProgress(Progress progress) {
                        Message msg = new Message();
                        Bundle bd = new Bundle();
                        bd.putString("progress", progress.fraction * 100 + "%");
                        msg.setData(bd);
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onError(Progress progress) {
                        Message msg = new Message();
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onFinish(File file, Progress progress) {
                        Message msg = new Message();
                        Bundle bd = new Bundle();
                        String fileName = file.getName();
                        // A name ending in ".action" is cut at its first dot and given ".pdf":
                        // "view.do.action" becomes "view.pdf". If the rename fails, the original
                        // path is reported.
                        if (fileName.endsWith(".action")) {
                            fileName = fileName.substring(0, fileName.indexOf("."));
                            File to_file = new File(file.getParent() + File.separator + fileName + ".pdf");
                            if (file.renameTo(to_file)) {
                                bd.putString("path", to_file.getAbsolutePath());
                            } else {
                                bd.putString("path", file.getAbsolutePath());
                            }
                        } else {
                            bd.putString("path", file.getAbsolutePath());
                        }


                        msg.setData(bd);
                        msg.what = 0;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onRemove(Progress progress) {
                    }
                }).start();
    }

    /**
     * Same reporting as the two-argument download; on finish the file is renamed to newFileName
     * plus everything from the first dot of its downloaded name.
     */
    public void downLoadFile(String tag, String url, String newFileName, Handler handler) {
        String basePath = Environment.getExternalStorageDirectory().getPath() + "/zsgs/";
        OkDownload.request(tag, OkGo.<File>get(url))
                .folder(basePath)
                .save()
                .register(new DownloadListener(tag) {
                    @Override
                    public void onStart(Progress progress) {
                    }

                    @Override
                    public void onProgress(Progress progress) {
                        Message msg = new Message();
                        Bundle bd = new Bundle();
                        bd.putString("progress", progress.fraction * 100 + "%");
                        msg.setData(bd);
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onError(Progress progress) {
                        Message msg = new Message();
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onFinish(File file, Progress progress) {
                        Message msg = new Message();
                        Bundle bd = new Bundle();
                        // "report.tar.gz" gives the suffix ".tar.gz"; a name with no dot gives an
                        // empty suffix, so the file becomes just newFileName.
                        String fileName = file.getName().indexOf(".") >= 0 ? file.getName().substring(file.getName().indexOf(".")) : "";
                        File to_file = new File(file.getParent() + File.separator + newFileName + fileName);
                        if (file.renameTo(to_file)) {
                            bd.putString("path", to_file.getAbsolutePath());
                        } else {
                            bd.putString("path", file.getAbsolutePath());
                        }

                        msg.setData(bd);
                        msg.what = 0;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onRemove(Progress progress) {
                    }
                }).start();
    }

    /**
     * POSTs params and saves the reply as <current millis>.png without renaming. Unlike the other
     * downloads, the error message carries progress.toString() under "error".
     */
    public void downLoadFile(String tag, String url, HashMap<String, String> params, Handler handler) {
        String basePath = Environment.getExternalStorageDirectory().getPath() + "/zsgs/";

        OkDownload.request(tag, OkGo.<File>post(url).params(params))
                .folder(basePath)
                .save()
                .fileName(System.currentTimeMillis() + ".png")
                .register(new DownloadListener(tag) {
                    @Override
                    public void onStart(Progress progress) {
                    }

                    @Override
                    public void onProgress(Progress progress) {
                        Message msg = new Message();
                        Bundle bd = new Bundle();
                        bd.putString("progress", progress.fraction * 100 + "%");
                        msg.setData(bd);
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onError(Progress progress) {
                        Message msg = new Message();
                        msg.what = 2;
                        Bundle bd = new Bundle();
                        bd.putString("error", progress.toString());
                        msg.setData(bd);
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onFinish(File file, Progress progress) {
                        Message msg = new Message();
                        Bundle bd = new Bundle();
                        bd.putString("path", file.getAbsolutePath());
                        msg.setData(bd);
                        msg.what = 0;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onRemove(Progress progress) {
                    }
                }).start();
    }

    /**
     * Null or empty path returns null. The whole file is read in one read call into an array sized
     * by available(). Base64.DEFAULT inserts line breaks into the output. An IOException leaves
     * the result null.
     */
    public String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        try {
            is = new FileInputStream(path);
            // 创建一个字符流大小的数组
            data = new byte[is.available()];
            // 读入数组
            is.read(data);
            // 用默认的编码格式进行编码
            result = Base64.encodeToString(data, Base64.DEFAULT);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void saveAreaCode(Context context, String CurrentAreaCode) {

        String areaCode = null;

        // Reverse lookup: finds the AREA_CODE_MAP key whose value equals CurrentAreaCode. If
        // several keys match, the last one iterated wins.
        for (Map.Entry<String, String> entry : Constant.AREA_CODE_MAP.entrySet()) {

            if (CurrentAreaCode.equals(entry.getValue())) {
                areaCode = entry.getKey();
            }
        }
        // With no match nothing is stored. Otherwise areaCode, serverUrl and signUrl are written;
        // serverUrl is what getAppserver reads for area "001".
        if (areaCode != null) {
            SystemUtil.setSharedString("areaCode", areaCode);
            SystemUtil.setSharedString("serverUrl", getAppServerByCode(context, areaCode));
            SystemUtil.setSharedString("signUrl", getAppSignServerByCode(context, areaCode));
        }
    }

    /**
     * Debuggable builds get test_app_server and others get app_server for the given code.
     */
    private String getAppServerByCode(Context context, String areaCode) {
        boolean isTest = isApkInDebug();
        Map<String, String> maps = Constant.SERVER_URL_MAP.get(areaCode);
        if (isTest) {
            return maps.get("test_app_server");
        }
        return maps.get("app_server");
    }

    /**
     * Same debug switch as getAppServerByCode, but choosing between test_sign_server and
     * sign_server.
     */
    private String getAppSignServerByCode(Context context, String areaCode) {
        boolean isTest = isApkInDebug();
        Map<String, String> maps = Constant.SERVER_URL_MAP.get(areaCode);
        if (isTest) {
            return maps.get("test_sign_server");
        }
        return maps.get("sign_server");
    }

    /**
     * 是否为测试环境
     *
     * @return true：测试环境，false：正式环境
     */
    public static boolean isApkInDebug() {
        // Tests the FLAG_DEBUGGABLE bit of the running application's info. Any exception while
        // reading it counts as a non-debug (production) build.
        try {
            ApplicationInfo info = QcdzhApplication.getInstance().getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The context must be an Activity, or the cast throws; the result comes back to that
     * Activity's onActivityResult with tag as the request code.
     */
    private void startToSignActivity(Context context, Intent intent, int tag) {
        ((Activity) (context)).startActivityForResult(intent, tag);
    }

    /**
     * Builds the object text by hand, quoting every value as a string and placing keys and values
     * between quotes as they are: {a=1} gives {"a":"1"}, and an empty map gives "{}".
     */
    public static String mapToJson(HashMap<String, String> dataMap) {
        StringBuilder sb = new StringBuilder();
        //起始符{
        sb.append("{");
        int index = 0;
        for (Map.Entry<String, String> entry : dataMap.entrySet()) {
            //集合元素遍历
            index++;
            String keyEntry = entry.getKey();//键
            String valueEntry = entry.getValue();//值
            sb.append("\"");
            sb.append(keyEntry).append("\"");
            sb.append(":").append("\"");
            sb.append(valueEntry).append("\"");
            // index counts entries already written, so a comma goes after every entry except the
            // last.
            if (index != dataMap.size()) {
                sb.append(",");
            }
        }
        //最后结束符}
        sb.append("}");
        return sb.toString();
    }

    /**
     * Drops the first and last characters, splits on commas, then splits each piece at its first
     * colon and removes all quote characters: {"a":"1","t":"x:y"} gives a=1 and t=x:y. Pieces
     * without a colon are skipped.
     */
    public static HashMap<String, String> jsonToMap(String str) {
        HashMap<String, String> data = new HashMap<>();
        str = str.substring(1, str.length() - 1);
        String[] split = str.split(",");
        for (String s : split) {
            String[] split1 = s.split(":", 2);
            if (split1.length < 2)
                continue;
            data.put(split1[0].replace("\"", ""), split1[1].replace("\"", ""));
        }
        return data;
    }

    //字符串转map(将请求参数转map)
    public HashMap<String, String> contentToMap(String str) {
        // All spaces are removed before parsing, including spaces inside values.
        str = str.replace(" ", "");
        HashMap<String, String> data = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                // Keys and values have any U+FEFF characters removed and are trimmed; optString
                // turns non-string JSON values into their text.
                data.put(key.replace("\uFEFF", "").trim(), jsonObject.optString(key).replace("\uFEFF", "").trim());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Non-JSON input is treated as key=value pairs joined by "&", with one surrounding
            // brace on each side stripped when present.
            if (str.startsWith("{")) {
                str = str.substring(1);
            }
            if (str.endsWith("}")) {
                str = str.substring(0, str.length() - 1);
            }
            String[] split = str.split("&");
            for (String s : split) {
                // Pairs whose "=" is the last character are skipped, so "a=" is dropped; the split
                // stops at the first "=", so "a=b=c" gives a to "b=c".
                if (s.contains("=") && s.indexOf("=") != s.length() - 1) {
                    String[] split1 = s.split("=", 2);
                    data.put(split1[0].replace("\uFEFF", "").trim(), split1[1].replace("\uFEFF", "").trim());
                }
            }
        }

        return data;
    }

    //map转为 key=value&key=value 形式的字符串
    public String map2Str(HashMap<String, String> hashMap) {
        StringBuilder sb = new StringBuilder();
        if (hashMap.size() > 0) {
            for (String key : hashMap.keySet()) {
                String value = hashMap.get(key);
                sb.append(key).append("=").append(value).append("&");
            }
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * If parsing or formatting throws, the original dateTime string is returned unchanged.
     */
    public String getNewStyleDate(String dateTime, String sourceDatePattern, String newDatePattern) {
        try {
            long time = BaseUtil.getInstance().getTime(dateTime, sourceDatePattern);
            dateTime = BaseUtil.getInstance().getDate(time, newDatePattern);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("名称延期，日期格式转换失败");
        }
        return dateTime;
    }

    //查询有效期
    public void getValidTerm(String mAreaCode, String certNo, MessageCallback<ValidDateBean, String> iCallBack) {
        // Signed getOfflineRegAuth URL for the given area; the certificate number is posted as the
        // form field "cerNo".
        String url = getUrl(mAreaCode, "getOfflineRegAuth");
        HashMap<String, String> map = new HashMap<>(1);
        map.put("cerNo", certNo);
        LogUtil.e("有效期地址：" + url);
        LogUtil.e("有效期参数：" + map.toString());
        AppUtils.getInstance().doVolley(url, map, new Handler(msg -> {
            String value = msg.getData().getString("value");
            LogUtil.e("有效期限：" + value);
            // what 1 means an HTTP reply arrived. Any other code means value already holds the
            // readable error text from doVolley, which is passed to fail as it is.
            if (msg.what == 1) {
                ValidDateBean bean = null;
                try {
                    bean = new Gson().fromJson(value, ValidDateBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // A null bean (JSON that does not parse, or an empty reply) fails with a generic
                // message. Success without data fails with a data-lost message. An unsuccessful
                // reply forwards its msg, or the generic text when msg is null.
                if (bean == null) {
                    iCallBack.fail("获取基本信息失败");
                } else if (bean.isSuccess()) {
                    if (bean.getData() != null) {
                        iCallBack.success(bean);
                    } else {
                        iCallBack.fail("数据丢失");
                    }
                } else {
                    String message = bean.getMsg();
                    if (message == null) {
                        message = "获取基本信息失败";
                    }
                    iCallBack.fail(message);
                }
            } else {
                iCallBack.fail(value);
            }
            return true;
        }));
    }

    //判断实名认证是否在有效期内
    public void certIsTerm(String mAreaCode, String certNumber, MessageCallback<String, String> iCallBack) {
        getValidTerm(mAreaCode, certNumber, new MessageCallback<ValidDateBean, String>() {
            @Override
            public void success(ValidDateBean bean) {
                //有效期
                String validEndTime = bean.getData().getValidEndTime();
                if (TextUtils.isEmpty(validEndTime)) {
                    iCallBack.fail("获取认证信息失败");
                } else {
                    //系统时间
                    getCurrentTime(mAreaCode, new MessageCallback<String, String>() {
                        @Override
                        public void success(String currentTime) {
                            LogUtil.e("实名认证有效期：" + validEndTime + "，系统时间：" + currentTime);
                            // validEndTime is in milliseconds and is turned into seconds plus one
                            // day of grace, then compared with server seconds. Example:
                            // 1700000000000 ms gives 1700000000 + 86400 = 1700086400; with server
                            // time 1700050000 the difference is 36400 > 0, so the certificate is
                            // valid.
                            long l = (Long.valueOf(validEndTime) / 1000) + (24 * 60 * 60) - Long.valueOf(currentTime);
                            if (l > 0) {
                                iCallBack.success("有效期内");
                            } else {
                                iCallBack.fail("实名认证认证已失效");
                            }
                        }

                        @Override
                        public void fail(String msg) {
                            //有效期小于当前系统时间，则失败
                            long l = (Long.valueOf(validEndTime) / 1000) - (System.currentTimeMillis() / 1000);
                            if (l > 0) {
                                iCallBack.success("有效期内");
                            } else {
                                iCallBack.fail("实名认证认证已失效");
                            }
                        }
                    });

                }
            }

            @Override
            public void fail(String msg) {
                iCallBack.fail("获取认证信息失败");
            }
        });
    }

    //获取系统时间
    private void getCurrentTime(String Areacode, MessageCallback<String, String> iCallBack) {
        // Unsigned URL built from the area's app server plus Api.CLIENT_TIME; an empty form is
        // posted.
        String url = getAppserver(Areacode) + Api.CLIENT_TIME;
        doVolley(url, new HashMap<>(1), new Handler(msg -> {
            String value = msg.getData().getString("value");
            if (msg.what != 1) {
                iCallBack.fail(value);
                return true;
            }
            try {
                JSONObject jsonBean = new JSONObject(value);
                if (jsonBean.optBoolean("success", false)) {
                    // When the reply has success true but no currentTime, the device time in
                    // seconds is used, so the value is always in seconds.
                    iCallBack.success(jsonBean.optString("currentTime", System.currentTimeMillis() / 1000 + ""));
                } else {
                    iCallBack.fail(jsonBean.optString("msg", "获取系统时间失败"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                iCallBack.fail("获取系统时间失败，数据格式错误");
            }
            return true;
        }));
    }

    //提示框
    public void showDialog(Context context, String msg, boolean isAffirm, MessageCallback<String, String> iCallBack) {
        // The dialog is shown before its listener is attached. A null callback is allowed, in
        // which case both buttons just close with no report; cancel maps to fail and affirm to
        // success.
        NotifyDialog dialog = new NotifyDialog(context, isAffirm, msg);
        dialog.show();
        dialog.setLister(new NotifyDialog.onLister() {
            @Override
            public void cancel() {
                if (iCallBack != null) {
                    iCallBack.fail("取消");
                }
            }

            @Override
            public void affirm() {
                if (iCallBack != null) {
                    iCallBack.success("确定");
                }
            }
        });
    }
}
