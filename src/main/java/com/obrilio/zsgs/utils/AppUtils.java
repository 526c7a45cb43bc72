/*
 * Builds signed request URLs and sends HTTP work for the app through three libraries: Volley for
 * form POSTs, OkGo for file uploads, and OkDownload for downloads into a "zsgs" folder on external
 * storage. Results go back to callers as Android Handler messages whose what code means success,
 * progress or error, and each method uses its own codes. Higher-level helpers chain these calls
 * into callbacks, such as checking a certificate's expiry against the server clock, and there are
 * small converters between maps, query strings, JSON text and Base64. All instance methods share
 * one lazily created singleton and the static context set by setContext, so setContext must run
 * with the Application before any request, URL or debug check.
 */
package com.obrilio.zsgs.utils;

import android.app.Application;
import android.content.Context;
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
import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.Constant;
import com.fentador.qcdzhapp.bean.ValidDateBean;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.obrilio.zsgs.config.GsConfig;
import com.obrilio.zsgs.user.dao.UserModel;
import com.fentador.qcdzhapp.weigt.NotifyDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.EncodeUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;

public class AppUtils {
    /**
     * Static application context shared by every method; getApp casts it to Application, so
     * setContext must be given the Application object itself.
     */
    private static Context mContext;
    private static AppUtils utils;

    public static void setContext(Context context) {
        mContext = context;
    }

    /**
     * Creates the single instance lazily on first call; later calls return the same object.
     */
    public static AppUtils getInstance() {
        if (utils == null)
            utils = new AppUtils();
        return utils;
    }

    private AppUtils() {
    }

    /**
     * Volley queue created on first use in getRequestQueue and reused for every later request.
     */
    private RequestQueue mRequestQueue;

    public Application getApp() {
        return (Application) mContext;
    }

    /**
     * Returns the shared queue, creating it on the first call.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
        // Every call also queues a ClearCacheRequest on the "volley" cache directory, so the disk
        // cache is emptied before each request sent through doVolley.
        File sdcache = new File(mContext.getCacheDir(), "volley");
        DiskBasedCache cache = new DiskBasedCache(sdcache);
        mRequestQueue.add(new ClearCacheRequest(cache, null));
        return mRequestQueue;
    }


    /**
     * Shortcut for a signed URL on the default area whose only caller parameter is api.
     */
    public String getUrl(String api) {
        HashMap<String, String> params = new HashMap<>(5);
        params.put("api", api);
        return getUrl(params, true);
    }

    /**
     * Same as getUrl(api), but resolves the server from the given area code.
     */
    public String getUrl(String areaCode, String api){
        HashMap<String, String> params = new HashMap<>(5);
        params.put("api", api);
        return getUrl(areaCode, params, true);
    }

    public String getUrl(String api, boolean isNeedSign) {
        HashMap<String, String> params = new HashMap<>(5);
        params.put("api", api);
        return getUrl(params, isNeedSign);
    }

    public String getUrl(HashMap<String, String> params) {
        return getUrl(params, true);
    }

    /**
     * Uses GsConfig.AREA as the area; every getUrl overload ends in the three-argument form below.
     */
    public String getUrl(HashMap<String, String> params, boolean isNeedSign) {
        return getUrl(GsConfig.AREA, params, isNeedSign);
    }

    /**
     * Returns base server URL plus Api.URL plus a query string; when signing, time and version are
     * added and the keys are sorted, otherwise params are written in HashMap order.
     */
    public String getUrl(String areaCode, HashMap<String, String> params, boolean isNeedSign) {
        String baseUrl = getAppserver(areaCode) + Api.URL;
        StringBuilder stringBuilder = new StringBuilder();
        if (isNeedSign) {
            // time and version go in first and putAll runs after, so a caller parameter with
            // either of those names replaces the built-in value.
            HashMap<String, String> map = new HashMap<>(5);
            map.put("time", System.currentTimeMillis() + "");
            map.put("version", "1");
            map.putAll(params);
            Set<String> set = map.keySet();
            ArrayList<String> arrayList = new ArrayList<>(set);
            // Sorting gives a fixed key order that the signature depends on; for example api=foo
            // gives "api=foo&time=<millis>&version=1".
            Collections.sort(arrayList);
            for (int i = 0; i < map.size(); i++) {
                String key = arrayList.get(i);
                String value = map.get(key);
                stringBuilder.append(key);
                stringBuilder.append("=");
                stringBuilder.append(value);
                // Adds "&" between pairs and never after the last one, so the string has no
                // trailing separator.
                if (i != map.size() - 1)
                    stringBuilder.append("&");
            }
            String params_s = stringBuilder.toString();
            // The signing key comes from shared preferences, with a built-in default when none is
            // stored.
            String detailInfoPassKey =
                    SystemUtil.getSharedString("detailInfoPassKey", "&SIGN_KEY_PLACEHOLDER");
            // The signature is the MD5 of the sorted query string with the key appended, so
            // changing the order or content of params_s changes the sign.
            String sign = EncodeUtil.md5Encryption(params_s + detailInfoPassKey);
            return baseUrl + "?" + params_s + "&sign=" + sign + SystemUtil.getSharedString("detailInfoPassKey", detailInfoPassKey);
        } else {
            // Unsigned URLs are neither sorted nor given time and version; only the caller's pairs
            // appear.
            Set<String> set = params.keySet();
            ArrayList<String> arrayList = new ArrayList<>(set);
            for (int i = 0; i < params.size(); i++) {
                String key = arrayList.get(i);
                String value = params.get(key);
                stringBuilder.append(key);
                stringBuilder.append("=");
                stringBuilder.append(value);
                if (i != params.size() - 1)
                    stringBuilder.append("&");
            }
            String params_s = stringBuilder.toString();
            return baseUrl + "?" + params_s;
        }
    }

    /**
     * Builds a signed query for the given login base URL using only time, version and api, with no
     * other parameters.
     */
    public String getLoginUrl(String login_s, String api) {
        StringBuilder stringBuilder = new StringBuilder();
        HashMap<String, String> map = new HashMap<>(5);
        map.put("time", System.currentTimeMillis() + "");
        map.put("version", "1");
        map.put("api", api);
        Set<String> set = map.keySet();
        ArrayList<String> arrayList = new ArrayList<>(set);
        Collections.sort(arrayList);
        for (int i = 0; i < map.size(); i++) {
            String key = arrayList.get(i);
            String value = map.get(key);
            stringBuilder.append(key);
            stringBuilder.append("=");
            stringBuilder.append(value);
            if (i != map.size() - 1)
                stringBuilder.append("&");
        }
        String params_s = stringBuilder.toString();
        String detailInfoPassKey =
                SystemUtil.getSharedString("detailInfoPassKey", "&SIGN_KEY_PLACEHOLDER");
        // Uses the same signing scheme as the signed branch of getUrl.
        String sign = EncodeUtil.md5Encryption(params_s + detailInfoPassKey);
        return login_s + "?" + params_s + "&sign=" + sign + detailInfoPassKey;
    }

    /**
     * Splits the query part of a URL into a key-to-value map; returns null only if an exception
     * escapes the outer block, such as a null url.
     */
    public HashMap<String, String> parseUrl(String url) {
        HashMap<String, String> result = new HashMap<>(5);
        try {
            // With no "?", indexOf gives -1, so the whole string is read as the query.
            String substring = url.substring(url.indexOf("?") + 1);
            String[] split = substring.split("&");
            for (String s : split) {
                try {
                    String[] s1 = s.split("=");
                    // Only exact key=value pairs are kept: "b=" splits to one part and "c=x=y" to
                    // three, so both are dropped.
                    if (s1.length == 2) {
                        result.put(s1[0], s1[1]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Resolves the app server base URL for an area code; a null code falls back to GsConfig.AREA,
     * and the code must be a key of Constant.SERVER_URL_MAP.
     */
    public String getAppserver(String areaCode) {
        if (areaCode == null)
            areaCode = GsConfig.AREA;
        // For area "001" a server URL saved by saveAreaCode takes precedence over the table, and
        // the debug/release choice is skipped.
        if (areaCode.equals("001")) {
            String serverUrl = SystemUtil.getSharedString("serverUrl");
            if (TextUtils.isEmpty(serverUrl))
                return Constant.SERVER_URL_MAP.get(areaCode).get("app_server");
            else {
                return SystemUtil.getSharedString("serverUrl");
            }
        }
        // Other areas pick the test server in debuggable builds and the production server
        // otherwise.
        if (isApkInDebug()) {
            return Constant.SERVER_URL_MAP.get(areaCode).get("test_app_server");
        } else {
            return Constant.SERVER_URL_MAP.get(areaCode).get("app_server");
        }
    }

    /**
     * Marker text that, when found anywhere in a response body, triggers logout and a new login.
     */
    private static final String RELOGIN_STR = "重新登录";
    private static final String SUCCESS_STR = "success";

    /**
     * Posts without a "key" header; the empty string means the header is left out.
     */
    public void doVolley(String url, HashMap<String, String> params, Handler mHandler) {
        doVolley(url, params, "", mHandler);
    }

    /**
     * POSTs params as a form and reports to mHandler: what=1 with the body in "value" on success,
     * what=2 with an error text from volleyErrorInfo on failure.
     */
    public void doVolley(String url, final HashMap<String, String> params, final String key, final Handler mHandler) {
        RequestQueue requestQueue = getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // Without a handler the response is dropped, and the relogin check below
                        // is skipped too.
                        if (mHandler == null)
                            return;
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        data.putString("value", s);
                        msg.setData(data);
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                        // The handler message is sent before this check, so the caller gets the
                        // body even when a forced relogin follows.
                        if (s.contains(RELOGIN_STR)) {//重新登录
                            new UserModel().quit(null);
                            ToastUtil.getInstance().showMsg("登录超时，请重新登录！");
                            CommonUtil.getInstance().login(mContext, null);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyErrorInfo(volleyError, mHandler);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>(5);
                if (!TextUtils.isEmpty(key))
                    headers.put("key", key);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        // 60-second timeout, one retry and a backoff multiplier of 1, so a retry waits just as
        // long.
        request.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000, 1, 1f));
        requestQueue.add(request);
    }

    /**
     * Turns a Volley error into a user-facing message sent as what=2 with the text in "value".
     */
    private void volleyErrorInfo(VolleyError volleyError, Handler mHandler) {
        if (mHandler == null)
            return;
        String errorStr = null;
        if (volleyError instanceof TimeoutError) {
            errorStr = "访问超时";
        } else if (volleyError instanceof NoConnectionError) {
            errorStr = "无网络连接，请检查网络连接";
        } else if (volleyError instanceof ServerError) {
            int statusCode;
            try {
                // A ServerError may come without a network response; the caught
                // NullPointerException leaves the status at 0, which gives the message with no
                // code.
                statusCode = volleyError.networkResponse.statusCode;
            } catch (NullPointerException e) {
                statusCode = 0;
                e.printStackTrace();
            }
            if (statusCode == 0)
                errorStr = "服务器异常";
            else
                errorStr = "服务器异常：" + statusCode;
        } else if (volleyError instanceof ParseError) {
            errorStr = "数据格式异常";
        } else {
            errorStr = "未知异常";
        }
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("value", errorStr);
        msg.setData(data);
        msg.what = 2;
        mHandler.sendMessage(msg);
    }

    /**
     * Like the keyed doVolley, but the request body is the given raw bytes; since getBody is
     * overridden, params are not encoded into the body.
     */
    public void doVolley(String url, final HashMap<String, String> params, final byte[] bytes, final Handler mHandler) {
        RequestQueue requestQueue = getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        if (mHandler == null)
                            return;
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        data.putString("value", s);
                        msg.setData(data);
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                        if (s.contains(RELOGIN_STR)) {//重新登录
                            new UserModel().quit(null);
                            ToastUtil.getInstance().showMsg("登录超时，请重新登录！");
                            // Logs in again with the stored Application context, the same object
                            // getApp returns.
                            CommonUtil.getInstance().login(AppUtils.getInstance().getApp(), null);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyErrorInfo(volleyError, mHandler);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return bytes;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000, 1, 1f));
        requestQueue.add(request);
    }

    public void upLoadFile(Context context, String url, List<File> files, HashMap<String, String> params, final Handler mHandler) {
        upLoadFile(context, url, files, params, "file", mHandler);
    }

    /**
     * Uploads the files under fileKey together with the form params and reports to mHandler:
     * what=1 body on success, what=2 progress fraction under "progress", what=3 on error; mHandler
     * must not be null.
     */
    public void upLoadFile(Context context, String url, List<File> files, HashMap<String, String> params, String fileKey, final Handler mHandler) {
        if (files.size() > 0) {
            // Tagged with the context so requests can be grouped by that tag in OkGo.
            PostRequest<String> request = OkGo.<String>post(url)//
                    .tag(context)//
                    .isMultipart(false)
                    .params(params)        // 这里可以上传参数
                    .addFileParams(fileKey, files);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putString("value", response.body());
                    msg.setData(data);
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    Bundle data = new Bundle();
                    // On error the "value" is the response body, which may be null when no body
                    // came back.
                    data.putString("value", response.body());
                    Message msg = new Message();
                    msg.what = 3;
                    msg.setData(data);
                    mHandler.sendMessage(msg);
                }

                @Override
                public void uploadProgress(Progress progress) {
                    super.uploadProgress(progress);
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    // fraction is a float, normally from 0 to 1, so 0.5 means half the bytes are
                    // sent.
                    data.putFloat("progress", progress.fraction);
                    msg.setData(data);
                    msg.what = 2;
                    mHandler.sendMessage(msg);
                }

                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    return super.convertResponse(response);
                }
            });
        } else {
            // An empty file list sends no request and reports what=3 with an "empty upload"
            // message instead.
            Bundle data = new Bundle();
            data.putString("value", "上传文件为空");
            Message msg = new Message();
            msg.what = 3;
            msg.setData(data);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Downloads an image from the image server path plus url, then hands its Base64 text to
     * callback.success, or a failure message to callback.fail.
     */
    public void getImageToBase64(Context context, String url, MessageCallback<String, String> callback) {
        //下载图片
        downLoadFile(System.currentTimeMillis() + "", "http://www.image-server.example" + url, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // what=0 means the download finished and carries "path"; what=2 is an error;
                // progress messages (what=1) fall through unhandled.
                switch (msg.what) {
                    case 0: {
                        try {
                            Bundle data = msg.getData();
                            String path = data.getString("path");
                            if (path == null) {
                                callback.fail("图片获取失败");
                                break;
                            }
                            // imageToBase64 returns null on a read error, so success may receive
                            // null rather than fail being called.
                            callback.success(imageToBase64(path));
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.fail("图片获取失败");
                        }
                        break;
                    }
                    case 2: {
                        callback.fail("图片获取失败");
                        break;
                    }
                }
                return true;
            }
        }));
    }

    /**
     * Downloads by GET into the "zsgs" folder and reports what=1 with a percent string, what=2 on
     * error, and what=0 with the saved file's "path".
     */
    public void downLoadFile(String tag, String file_url, final Handler myHandle) {
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/zsgs/";
        OkDownload.request(tag, OkGo.<File>get(file_url))//
                .folder(filePath)
                .save()
                .register(new DownloadListener(tag) {
                    @Override
                    public void onStart(Progress progress) {

                    }

                    @Override
                    public void onProgress(Progress progress) {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        // A fraction of 0.25 gives the text "25.0%".
                        data.putString("progress", (progress.fraction * 100) + "%");
                        msg.setData(data);
                        msg.what = 1;
                        myHandle.sendMessage(msg);
                    }

                    @Override
                    public void onError(Progress progress) {
                        Message msg = new Message();
                        msg.what = 2;
                        myHandle.sendMessage(msg);
                    }

                    @Override
                    public void onFinish(File file, Progress progress) {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        String name = file.getName();
                        // A saved name ending in ".action" is renamed to .pdf, cut at the first
                        // dot, so "report.action" becomes "report.pdf" and "a.b.action" becomes
                        // "a.pdf".
                        if (name.endsWith(".action")) {
                            name = name.substring(0, name.indexOf("."));
                            File nFile = new File(file.getParent() + File.separator + name + ".pdf");
                            boolean rename = file.renameTo(nFile);
                            // If the rename fails, the original file's path is reported instead.
                            if (rename)
                                data.putString("path", nFile.getAbsolutePath());
                            else
                                data.putString("path", file.getAbsolutePath());
                        } else {
                            data.putString("path", file.getAbsolutePath());
                        }
                        msg.setData(data);
                        msg.what = 0;
                        myHandle.sendMessage(msg);
                    }

                    @Override
                    public void onRemove(Progress progress) {

                    }
                }).start();
    }

    /**
     * Same as the GET download above, but the finished file is renamed to the given name, keeping
     * its extension.
     */
    public void downLoadFile(String tag, String file_url, final String name, final Handler myHandle) {
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/zsgs/";
        OkDownload.request(tag, OkGo.<File>get(file_url))//
                .folder(filePath)
                .save()
                .register(new DownloadListener(tag) {
                    @Override
                    public void onStart(Progress progress) {

                    }

                    @Override
                    public void onProgress(Progress progress) {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        data.putString("progress", (progress.fraction * 100) + "%");
                        msg.setData(data);
                        msg.what = 1;
                        myHandle.sendMessage(msg);
                    }

                    @Override
                    public void onError(Progress progress) {
                        Message msg = new Message();
                        msg.what = 2;
                        myHandle.sendMessage(msg);
                    }

                    @Override
                    public void onFinish(File file, Progress progress) {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        String fname = file.getName();
                        // The extension runs from the first dot, so "x.tar.gz" saved as name "doc"
                        // becomes "doc.tar.gz"; a name with no dot gets no extension.
                        String hz = fname.indexOf(".") >= 0 ? fname.substring(fname.indexOf(".")) : "";
                        File nFile = new File(file.getParent() + File.separator + name + hz);
                        boolean rename = file.renameTo(nFile);
                        if (rename)
                            data.putString("path", nFile.getAbsolutePath());
                        else
                            data.putString("path", file.getAbsolutePath());
                        msg.setData(data);
                        msg.what = 0;
                        myHandle.sendMessage(msg);
                    }

                    @Override
                    public void onRemove(Progress progress) {

                    }
                }).start();
    }

    /**
     * Downloads by POST with params and always saves as "<millis>.png" in the "zsgs" folder,
     * whatever the content type.
     */
    public void downLoadFile(String tag, String file_url, HashMap<String, String> params, final Handler myHandle) {
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/zsgs/";
        OkDownload.request(tag, (PostRequest) OkGo.<File>post(file_url)//
                .params(params))//
                .folder(filePath)
                .save()
                .fileName(System.currentTimeMillis() + ".png")//
                .register(new DownloadListener(tag) {
                    @Override
                    public void onStart(Progress progress) {

                    }

                    @Override
                    public void onProgress(Progress progress) {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        data.putString("progress", (progress.fraction * 100) + "%");
                        msg.setData(data);
                        msg.what = 1;
                        myHandle.sendMessage(msg);
                    }

                    @Override
                    public void onError(Progress progress) {
                        Message msg = new Message();
                        msg.what = 2;
                        Bundle data = new Bundle();
                        // Unlike the other downloads, the error message carries the progress text
                        // under "error".
                        data.putString("error", progress.toString());
                        msg.setData(data);
                        myHandle.sendMessage(msg);
                    }

                    @Override
                    public void onFinish(File file, Progress progress) {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        // No rename here; the path is the timestamped .png file.
                        data.putString("path", file.getAbsolutePath());
                        msg.setData(data);
                        msg.what = 0;
                        myHandle.sendMessage(msg);
                    }

                    @Override
                    public void onRemove(Progress progress) {

                    }
                }).start();
    }

    /**
     * 将图片转换成Base64编码的字符串
     *
     * @param path 图片路径
     * @return base64编码的字符串
     */
    public String imageToBase64(String path) {
        // An empty or null path returns null without touching the file system.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        // A FileInputStream's available() gives the remaining file size, so one read is used to
        // fill the whole array.
        try {
            is = new FileInputStream(path);
            //创建一个字符流大小的数组。
            data = new byte[is.available()];
            //写入数组
            is.read(data);
            //用默认的编码格式进行编码
            result = Base64.encodeToString(data, Base64.DEFAULT);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null is returned whenever opening or reading the file throws an IOException.
        return result;


    }

    /**
     * Looks up the area code whose display name equals areaName and stores both the code and its
     * server URL; when no name matches, nothing is stored.
     */
    public void saveAreaCode(Context context, String areaName) {
        Set<Map.Entry<String, String>> entries = Constant.AREA_CODE_MAP.entrySet();
        String code = null;
        for (Map.Entry<String, String> entry : entries) {
            String value = entry.getValue();
            // Every entry is scanned with no break, so if several codes share the name, the last
            // one in map order wins.
            if (areaName.equals(value))
                code = entry.getKey();
        }
        if (code != null) {
            SystemUtil.setSharedString("areaCode", code);
            // The stored serverUrl is what getAppserver returns for area "001".
            SystemUtil.setSharedString("serverUrl", getAppServerByCode(context, code));
        }
    }

    /**
     * Picks the test or production URL for the code depending on whether the build is debuggable;
     * the code must exist in SERVER_URL_MAP.
     */
    private String getAppServerByCode(Context mContext, String areaCode) {
        boolean apkInDebug = isApkInDebug();
        String serverUrl;
        Map<String, String> stringStringMap = Constant.SERVER_URL_MAP.get(areaCode);
        if (apkInDebug) {
            serverUrl = stringStringMap.get("test_app_server");
        } else {
            serverUrl = stringStringMap.get("app_server");
        }
        return serverUrl;
    }

    //判断软件是否是debug版本
    public static boolean isApkInDebug() {
        // Any exception, such as no context set yet, is treated as a release build and gives
        // false.
        try {
            Context context = AppUtils.getInstance().getApp();
            ApplicationInfo info = context.getApplicationInfo();
            // Reads the manifest's debuggable flag from the application info.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    //将map转换为json
    public static String mapToJson(HashMap<String, String> param) {
        StringBuilder result = new StringBuilder();
        result.append(JSONSTART);
        int count = 0;
        for (Map.Entry<String, String> entry : param.entrySet()) {
            count++;
            String key = entry.getKey();
            String value = entry.getValue();
            result.append("\"").append(key).append("\"")
                    .append(":").append("\"").append(value).append("\"");
            // count tracks entries written so the comma is left off after the last one.
            if (count != param.size())
                result.append(",");
        }
        result.append(JSONEND);
        return result.toString();
    }

    //将json转换为map
    public static HashMap<String, String> jsonToMap(String json) {
        HashMap<String, String> result = new HashMap<>(5);
        // Assumes at least two characters; a shorter string makes substring throw.
        String substring = json.substring(1, json.length() - 1);
        String[] split = substring.split(",");
        for (String s : split) {
            // Splitting on the first colon only keeps a value like "x:y" whole, so
            // {"a":"1","b":"x:y"} gives a=1 and b=x:y.
            String[] split1 = s.split(":", 2);
            if (split1.length < 2)
                continue;
            // All quote characters are removed, including any inside keys or values.
            String key = split1[0].replace("\"", "");
            String value = split1[1].replace("\"", "");
            result.put(key, value);
        }
        return result;
    }

    //将返回的字符串数据转换成map
    public HashMap<String, String> contentToMap(String json) {
        HashMap<String, String> result = new HashMap<>(5);
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                // Byte-order marks and quote characters are removed, and the text is trimmed, so
                // keys match plain names.
                String key = name.replace("\"", "").replace("\ufeff", "").trim();
                // optString turns numbers, booleans and nested objects into their string form.
                String value = jsonObject.optString(name).replace("\"", "").replace("\ufeff", "").trim();
                result.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The braces are removed one at a time, so a reply wrapped in only one of them is
            // still handled.
            if (json.startsWith(JSONSTART))
                json = json.substring(1);
            if (json.endsWith(JSONEND))
                json = json.substring(0, json.length() - 1);
            String[] split = json.split("&");
            for (String s : split) {
                // Pairs with an empty value such as "k=" are skipped; an empty reply gives the
                // single part "", where indexOf gives -1 and length-1 is also -1, so the result is
                // an empty map.
                if (s.indexOf("=") == s.length() - 1)
                    continue;
                // The limit of 2 keeps any further "=" inside the value.
                String[] split1 = s.split("=", 2);
                if (split1.length < 2)
                    continue;
                String key = split1[0].replace("\ufeff", "").trim();
                String value = split1[1].replace("\ufeff", "").trim();
                result.put(key, value);
            }
        }
        return result;
    }

    /**
     * Joins the map as key=value pairs in HashMap order with "&" between them and no URL encoding;
     * an empty map gives "".
     */
    public String map2Str(HashMap<String, String> map) {
        StringBuilder stringBuilder = new StringBuilder();
        if (map.size() > 0) {
            Set<String> keySet = map.keySet();
            for (String key : keySet) {
                String value = map.get(key);
                stringBuilder.append(key).append("=").append(value).append("&");
            }
            // Removes the "&" written after the last pair.
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    /**
     * Reformats a date string from fromStyle to toStyle through a time value; on any failure the
     * input is returned unchanged.
     */
    public String getNewStyleDate(String oldStyle, String fromStyle, String toStyle) {
        String time = null;
        try {
            long tm = BaseUtil.getInstance().getTime(oldStyle, fromStyle);
            time = BaseUtil.getInstance().getDate(tm, toStyle);
        } catch (Exception e) {
            e.printStackTrace();
            time = oldStyle;
            LogUtil.e("名称延期，日期格式转换失败");
        }
        return time;
    }

    ////////////以下是JSON格式

    private static final String JSONEND = "}";
    /**
     * Brace markers used by mapToJson and contentToMap.
     */
    private static final String JSONSTART = "{";
    private static final String ACTION_STR = ".action";

    //获取证书有效期
    public void getValidTerm(String areaCode, String cerNo, final MessageCallback<ValidDateBean, String> callback) {
        final String url = getUrl(areaCode, "getOfflineRegAuth");
        HashMap<String, String> param = new HashMap<>(1);
        param.put("cerNo", cerNo);
        LogUtil.e("有效期地址：" + url);
        LogUtil.e("有效期参数：" + param.toString());
        doVolley(url, param, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle data = msg.getData();
                String value = data.getString("value");
                LogUtil.e("有效期限：" + value);
                switch (msg.what) {
                    case 1:
                        //判断证书号是否有效
                        ValidDateBean validDateBean = null;
                        try {
                            // A reply that is not valid JSON leaves validDateBean null, which is
                            // reported as failure below.
                            validDateBean = new Gson().fromJson(value, ValidDateBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (validDateBean == null) {
                            callback.fail("获取基本信息失败");
                            break;
                        }
                        if (validDateBean.isSuccess()) {
                            if (validDateBean.getData() != null)
                                callback.success(validDateBean);
                            else
                                callback.fail("数据丢失");
                        } else {
                            String msg1 = validDateBean.getMsg();
                            callback.fail(msg1 == null ? "获取基本信息失败" : msg1);
                        }
                        break;
                    // Error messages (what=2) pass the error text from volleyErrorInfo to fail.
                    default:
                        callback.fail(value);
                }
                return true;
            }
        }));
    }

    //证书是否过期
    public void certIsTerm(final String areaCode, String cerNo, final MessageCallback<String, String> callback) {
        getValidTerm(areaCode, cerNo, new MessageCallback<ValidDateBean, String>() {
            @Override
            public void success(ValidDateBean data) {
                // Safe to read here because getValidTerm only calls success when getData() is not
                // null.
                final String validEndTime = data.getData().getValidEndTime();
                if (TextUtils.isEmpty(validEndTime)) {
                    callback.fail("获取认证信息失败");
                    return;
                }
                getCurrentTime(areaCode, new MessageCallback<String, String>() {
                    @Override
                    public void success(String currentTime) {
                        //服务器当前时间
                        LogUtil.e("实名认证有效期：" + validEndTime + "，系统时间：" + currentTime);
                        // The end time is in milliseconds and the server time in seconds; one day
                        // is added as grace, so an end of 1000000000000 ms gives 1000086400, which
                        // is valid while the server time is below that.
                        if (((Long.valueOf(validEndTime) / 1000) + 24 * 60 * 60 - Long.valueOf(currentTime)) > 0)
                            //没有过期
                            callback.success("有效期内");
                        else
                            callback.fail("实名认证认证已失效");
                    }

                    @Override
                    public void fail(String errMsg) {
                        // This fallback uses the device clock in seconds and adds no day of grace.
                        if (((Long.valueOf(validEndTime) / 1000) - (System.currentTimeMillis() / 1000)) > 0)
                            callback.success("有效期内");
                        else
                            callback.fail("实名认证认证已失效");
                    }
                });
            }

            @Override
            public void fail(String errMsg) {
                // Any error from getValidTerm becomes one fixed failure message; the original text
                // is not passed on.
                callback.fail("获取认证信息失败");
            }
        });

    }

    /**
     * Posts an empty form to Api.CLIENT_TIME and passes the server's currentTime, as a string of
     * seconds, to the callback.
     */
    private void getCurrentTime(String areaCode, final MessageCallback<String, String> messageCallback) {
        String url = getAppserver(areaCode) + Api.CLIENT_TIME;
        HashMap<String, String> param = new HashMap<>(1);
        doVolley(url, param, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle data = msg.getData();
                String value = data.getString("value");
                switch (msg.what) {
                    case 1:
                        try {
                            JSONObject jsonObject = new JSONObject(value);
                            boolean success = jsonObject.optBoolean(SUCCESS_STR, false);
                            if (success)
                                messageCallback.success(jsonObject.optString("currentTime", "" + (System.currentTimeMillis() / 1000)));
                            else {
                                String msg1 = jsonObject.optString("msg", "获取系统时间失败");
                                messageCallback.fail(msg1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            messageCallback.fail("获取系统时间失败，数据格式错误");
                        }
                        break;
                    default:
                        // Volley errors (what=2) pass their text to fail.
                        messageCallback.fail(value);
                }
                return true;
            }
        }));
    }

    /**
     * Shows a NotifyDialog and maps its buttons to the callback: cancel calls fail("取消"), affirm
     * calls success("确定"); a null callback just closes the dialog with no report.
     */
    public void showDialog(Context context, String message, boolean isOnly, MessageCallback<String, String> callback) {
        NotifyDialog dialog = new NotifyDialog(context, isOnly, message);
        dialog.show();
        // The listener is set after show; button presses come through the dialog, so the handlers
        // are in place before the user can tap.
        dialog.setLister(new NotifyDialog.onLister() {
            @Override
            public void cancel() {
                if (callback != null)
                    callback.fail("取消");
            }

            @Override
            public void affirm() {
                if (callback != null)
                    callback.success("确定");
            }
        });
    }

    /**
     * 判断与自然土地无关
     */
    public boolean notMotherLand(String wdlx) {
        boolean result = false;
        switch (wdlx) {
            case "40":
            case "55":
            case "57":
                result = true;
                break;
        }
        return result;
    }
}
