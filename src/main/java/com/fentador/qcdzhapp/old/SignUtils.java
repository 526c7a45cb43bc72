/*
 * Sends the form POST requests of a signing workflow and reports each result through a
 * MessageCallback. The requests fetch the signer's phone, check real-name certification and
 * signing order, read the signing mode and signature position, download a PDF, create a signature
 * image and upload a verification video. Each method starts an asynchronous request through
 * OkHttpUtils or AppUtils, and most close a loading dialog before handling the reply. Dialogs and
 * toasts use the Context in a static field, and getInstance overwrites that field on every call,
 * so they use whichever context was passed most recently. Several failure paths only print a stack
 * trace, so callers must not assume their callback always fires.
 */
package com.fentador.qcdzhapp.old;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.widget.Toast;

import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.LoadingUtils;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUtils {
    @SuppressLint("StaticFieldLeak")
    private static SignUtils sendMsgUtil;
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    /**
     * Day-precision pattern used for the createDate parameter in createSignPic; SimpleDateFormat
     * is not thread-safe, so this shared formatter should only be used from one thread at a time.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    private SignUtils() {
    }

    /**
     * synchronized so two threads cannot both see null and build separate instances; the context
     * is stored even when the instance already exists.
     */
    public static synchronized SignUtils getInstance(Context mcontext) {
        context = mcontext;
        if (sendMsgUtil == null) {
            sendMsgUtil = new SignUtils();
        }
        return sendMsgUtil;
    }

    /**
     * 获取签名手机号
     */
    public void getSignPhone(String url, String busiId, String cerNo, final MessageCallback<String, String> callback) {
        // Posts busiId and cerNo to url plus "/getLegalPersonPhone". The callback fires only when
        // success is true and phoneNumber is non-empty; on a transport error, an empty number or
        // unparsable JSON, nothing reaches the caller.
        OkHttpUtils
                .post()
                .url(url + "/getLegalPersonPhone")
                .addParams("busiId", busiId)
                .addParams("cerNo", cerNo)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jo = new JSONObject(response);
                            if (jo.getBoolean("success")) {
                                String signPhone = jo.getString("phoneNumber");
                                if (signPhone != null && !"".equals(signPhone)) {
                                    callback.success(signPhone);
                                }

                            } else {
                                // A false success flag is shown to the user as a toast instead of
                                // being passed to callback.fail.
                                Toast toast = Toast.makeText(context, "签名人员手机号缺失,请进行实名认证然后补全真实的手机号信息", Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 实名认证校验
     */
    public void realCertifyCheck(String url, String cerNo, final MessageCallback<String, String> callback) {
        // The dialog is created before the request and closed in both callbacks, so it stays up
        // until the server answers or the call fails.
        final Dialog dialog = LoadingUtils.createLoadingDialog(context, "正在进行实名认证校验...");
        OkHttpUtils
                .post()
                .url(url + "/qcdzhRealCertifyCheck")
                .addParams("paperNumber", cerNo)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LoadingUtils.closeDialog(dialog);
                        callback.fail("查询实名认证信息异常请稍后重试!");

                    }

                    @Override
                    public void onResponse(String response) {
                        // Closing first keeps the dialog from staying open when the body is not
                        // valid JSON, a case where neither success nor fail is called.
                        LoadingUtils.closeDialog(dialog);
                        try {
                            JSONObject jo = new JSONObject(response);
                            if (jo.getBoolean("success")) {
                                callback.success("认证成功");
                            } else {
                                callback.fail("认证失败");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * 签名顺序校验
     */
    public void signOrderCheck(String url, String userId, String busiId, final MessageCallback<String, String> callback) {
        // Same pattern as realCertifyCheck, but a transport error is shown as a toast rather than
        // passed to callback.fail, so the caller only hears back when a JSON body arrives.
        final Dialog dialog = LoadingUtils.createLoadingDialog(context, "正在校验签名人签名顺序请稍后...");
        OkHttpUtils
                .post()
                .url(url + "/getSignInfo")
                .addParams("userId", userId)
                .addParams("busiId", busiId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LoadingUtils.closeDialog(dialog);
                        Toast toast = Toast.makeText(context, "签名顺序校验异常请稍后重试", Toast.LENGTH_SHORT);
                        toast.show();
                    }

                    @Override
                    public void onResponse(String response) {
                        LoadingUtils.closeDialog(dialog);
                        try {
                            JSONObject jo = new JSONObject(response);
                            if (jo.getBoolean("success")) {
                                callback.success("认证成功");
                            } else {
                                callback.fail("认证失败");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 获取业务用户签名方式
     */
    public void getBusinessSignModel(String url, String busiId, final MessageCallback<String, String> callback) {
        Dialog dialog = LoadingUtils.createLoadingDialog(context, "正在获取签名方式...");
        OkHttpUtils
                .post()
                .url(url + "/getBusinessPDFSignInfo")
                .addParams("busiId", busiId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A network failure only dismisses the dialog; the callback is not told.
                        LoadingUtils.closeDialog(dialog);
                    }

                    @Override
                    public void onResponse(String response) {
                        LoadingUtils.closeDialog(dialog);
                        try {
                            JSONObject obj = new JSONObject(response);
                            // code is read before success is checked, and getString throws when a
                            // key is missing, so a response lacking either code or name ends in
                            // the catch without any callback, even when success is false.
                            String code = obj.getString("code");
                            obj.getString("name");
                            if (obj.getBoolean("success")) {
                                callback.success(code);
                            } else {
                                callback.fail("获取失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 下载签名pdf
     */
    public void downLoadPdf(String pdfPath, String url, String busiId, String token, String type, final MessageCallback<File, String> callback) {
        // type "hztzs" selects the approval-notice wording and, below, the extra hztzs and token
        // form fields; any other value, including null, takes the plain busiId request.
        String msg;
        if ("hztzs".equals(type)) {
            msg = "正在下载核准通知书请稍后...";
        } else {
            msg = "正在下载电子申请材料请稍后...";
        }
        Dialog dialog = LoadingUtils.createLoadingDialog(context, msg);
        // Makes pdfPath and any missing parents so FileCallBack has a directory to write into.
        File file = new File(pdfPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // A timestamp suffix keeps repeated downloads apart: busiId "B1" becomes "B1_" followed by
        // the current epoch milliseconds and ".pdf".
        String fileName = busiId + "_" + System.currentTimeMillis() + ".pdf";
        // Unlike the other request methods, url is used as given, with no path appended.
        PostFormBuilder buil = OkHttpUtils
                .post()
                .url(url);
        if ("hztzs".equals(type)) {
            buil.addParams("busiId", busiId)
                    .addParams("hztzs", "hztzs")
                    .addParams("token", token);
        } else {
            buil.addParams("busiId", busiId);
        }
        buil.build()
                .execute(new FileCallBack(pdfPath, fileName) {
                    @Override
                    public void onError(Call call, Exception e) {
                        LoadingUtils.closeDialog(dialog);
                        Toast toast = Toast.makeText(context, "下载核准通知书失败，请稍后重试", Toast.LENGTH_LONG);
                        toast.show();
                    }

                    @Override
                    public void onResponse(File response) {
                        LoadingUtils.closeDialog(dialog);
                        callback.success(response);
                    }

                    @Override
                    public void inProgress(float progress, long total) {

                    }

                });
    }

    /**
     * 获取签名位置
     */
    public void getSignPosition(String url, String signModel, String busiId, String busiType, String cerNo, String type, final MessageCallback<String, String> callback) {
        // Logs each request field before sending.
        Dialog dialog = LoadingUtils.createLoadingDialog(context, "正在获取签名位置...");
        String toSignUrl = url + "/getSignPosition";
        LogUtil.e("url:" + toSignUrl);
        LogUtil.e("busiId:" + busiId);
        LogUtil.e("busiType:" + busiType);
        LogUtil.e("cerNo:" + cerNo);
        LogUtil.e("signModel:" + signModel);
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url(toSignUrl);
        // The two branches differ only by the trailing hztzs flag.
        if ("hztzs".equals(type)) {
            builder.addParams("busiId", busiId)
                    .addParams("busiType", busiType)
                    .addParams("cerNo", cerNo)
                    .addParams("signModel", signModel)
                    .addParams("hztzs", "hztzs");
        } else {
            builder.addParams("busiId", busiId)
                    .addParams("busiType", busiType)
                    .addParams("cerNo", cerNo)
                    .addParams("signModel", signModel);
        }
        builder
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LoadingUtils.closeDialog(dialog);
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        LoadingUtils.closeDialog(dialog);
                        LogUtil.e("请求签名位置：" + response);
                        try {
                            JSONObject js = new JSONObject(response);
                            if (js.getBoolean("success")) {
                                // The caller receives the whole raw JSON text, not the parsed
                                // fields.
                                String position = response;
                                // These reads throw when x0, y0, x1, y1 or pagenum is missing or
                                // pagenum is not an int, so callback.success runs only for a
                                // response carrying all five; a false success flag produces no
                                // callback at all.
                                String x0 = js.getString("x0");//左上角坐标
                                String y0 = js.getString("y0");
                                String x1 = js.getString("x1");//右下角坐标
                                String y1 = js.getString("y1");
                                int pagenum = js.getInt("pagenum");
                                callback.success(position);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    /**
     * 创建签名图片
     */
    @SuppressLint("HandlerLeak")
    public void createSignPic(String URL, String signPath, String userId, String userName, final MessageCallback<String, String> callback) {
        // Creates signPath if needed so the PNG can be written there.
        File file = new File(signPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The name is the current epoch milliseconds plus ".png"; only this name, not the full
        // path, is passed to callback.success.
        String imgName = System.currentTimeMillis() + ".png";
        String url = URL + Api.GET_SIGN_PIC;
        HashMap<String, String> params = new HashMap<>();
        params.put("userName", userName);
        // createDate is today's date in yyyy-MM-dd form.
        params.put("createDate", format.format(new Date()));
        LogUtil.e("签名图片获取地址" + url + "，参数：" + params.toString());
        // The no-argument Handler binds to the calling thread's Looper, so this method must be
        // called from a thread that has one, such as the main thread; handleMessage then runs
        // there.
        AppUtils.getInstance().doVolley(url, params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // what 1 means the request returned a Base64 string in the "value" bundle entry;
                // any other code is reported as failure.
                if (msg.what == 1) {
                    String value = msg.getData().getString("value");
                    byte[] data = value.getBytes(Charset.forName("utf-8"));
                    // Decodes the Base64 text into the raw PNG bytes that are written below.
                    byte[] imageBytes = Base64.decode(data, Base64.DEFAULT);
                    for (int i = 0; i < imageBytes.length; i++) {
                        if (imageBytes[i] < 0) {// 调整异常数据
                            imageBytes[i] += 256;
                        }
                    }
                    OutputStream os = null;
                    try {
                        // 生成png图片
                        os = new FileOutputStream(new File(signPath + "/" + imgName));
                        os.write(imageBytes);
                        os.flush();
                        os.close();
                        callback.success(imgName);
                        LogUtil.e("生成签名图片成功：" + signPath + "/" + imgName);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.fail("生成图片失败");
                    } finally {
                        // Closes the stream when writing failed partway; on the normal path it was
                        // already closed above.
                        if (os != null) {
                            try {
                                os.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    callback.fail("生成图片失败");
                }
            }
        });
    }



    /**
     * 上传核验视频（api uploadVerificationVideo）：业务 busiId、签名人 cerNo、核验方式 onlineType（02/03）、
     * 类型 type（为空是普通视频核验），视频文件字段 "video"；服务端返回 success 为 true 时成功
     */
    @SuppressLint("HandlerLeak")
    public void upLoadCertVideo(Context context, String areaCode, String busiId, String cerNo, String localPath,
                                String onlineType, String type, final MessageCallback<String, String> callback) {
        // The endpoint comes from AppUtils for the given area code rather than from a base URL
        // argument.
        String url = AppUtils.getInstance().getUrl(areaCode, "uploadVerificationVideo");
        HashMap<String, String> map = new HashMap<>(4);
        map.put("busiId", busiId);
        // Null cerNo and type become empty strings so the form carries every key; per the doc
        // comment, an empty type means an ordinary video check.
        map.put("cerNo", cerNo == null ? "" : cerNo);
        map.put("onlineType", onlineType);
        map.put("type", type == null ? "" : type);
        // A single-element list because upLoadFile takes a list; the file is sent under the form
        // field "video".
        List<File> files = new ArrayList<>(1);
        files.add(new File(localPath));
        LogUtil.e("核验视频上传：" + url + "，参数：" + map.toString());
        // Uses the context argument rather than the shared static one; the Handler binds to the
        // calling thread's Looper as in createSignPic.
        AppUtils.getInstance().upLoadFile(context, url, files, map, "video", new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // value is read for every message but only parsed when what is 1.
                String value = msg.getData().getString("value");
                if (msg.what == 1) {
                    try {
                        JSONObject json = new JSONObject(value);
                        // optBoolean yields false when success is absent, and optString falls back
                        // to the default text when msg is missing, so every parsed reply reaches
                        // either success or fail.
                        if (json.optBoolean("success")) {
                            callback.success(value);
                        } else {
                            callback.fail(json.optString("msg", "视频上传失败"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.fail("视频上传失败，数据异常");
                    }
                } else if (msg.what == 3) {
                    callback.fail("视频上传失败");
                }
            }
        });
    }
}
