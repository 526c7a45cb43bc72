/*
 * Wraps the app server calls used around signing and real-name checks: PDF version info, signed
 * PDF upload, real-name records and their validity, SMS code checks and server time. Each call
 * builds a URL and parameter map and passes them with a Handler to AppUtils. The Handler treats
 * msg.what 1 as a server reply, reads the bundle's "value" string, and turns the result into a
 * callback success or failure. The Handlers are built without an explicit Looper, so the calling
 * thread must have one, such as the main thread. authUseful and authStatus both start from
 * getAuthInfo, and authStatus may go on through certIsTerm, getValidTerm and getCurrentTime.
 */
package com.fentador.qcdzhapp.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.PdfInfoBean;
import com.fentador.qcdzhapp.bean.ValidDateBean2;
import com.fentador.qcdzhapp.callback.CheckRealCallBack;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.enums.CertResult;
import com.fentador.qcdzhapp.weigt.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewCommonUtil {
    /**
     * Created on first getInstance call; the class keeps no other state, so each method works only
     * from its arguments and shared preferences.
     */
    private static NewCommonUtil util;

    private NewCommonUtil() { }

    public static synchronized NewCommonUtil getInstance(){
        if (util == null){
            util = new NewCommonUtil();
        }
        return util;
    }

    /**
     * @Description: 获取PDF版本信息
     */
    public void getPdfVersion(String server, String msgId, String randomCode,
                              final MessageCallback<PdfInfoBean, String> callback) {
        // The action path is appended straight to server; randomCode is sent only when non-empty.
        String url = server + "/getUpLoadDatumItemBySendMsgId.action";
        Map<String, String> params = new HashMap<>(2);
        params.put("sendMsgId", msgId);
        if (!TextUtils.isEmpty(randomCode)) {
            params.put("randomCode", randomCode);
        }
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String value = msg.getData().getString("value");
                if (msg.what == 1) {
                    try {
                        JSONObject object = new JSONObject(value);
                        // The "object" field holds the payload; optString returns its JSON text,
                        // which Gson then maps onto PdfInfoBean.
                        String data = object.optString("object");
                        boolean success = object.optBoolean("success", false);
                        // A true success flag and a non-empty payload are both needed; otherwise
                        // the server's msg, or a default text, is reported.
                        if (success && !TextUtils.isEmpty(data)) {
                            PdfInfoBean infoBean = new Gson().fromJson(data, PdfInfoBean.class);
                            callback.success(infoBean);
                        } else {
                            callback.fail(object.optString("msg", "获取PDF版本信息失败"));
                        }
                    } catch (Exception e) {
                        // Malformed JSON or a payload Gson cannot map ends here with a fixed
                        // message instead of reaching the caller as an exception.
                        e.printStackTrace();
                        callback.fail("数据格式异常，获取PDF版本信息失败");
                    }
                } else {
                    // For a failed request the value string is passed on when present.
                    callback.fail(value == null ? "获取PDF版本信息失败" : value);
                }
                return true;
            }
        });
        AppUtils.getInstance().doVolley(url, params, handler);
    }

    /**
     * @Description: 提交pdf文件
     */
    public void submitPdf(Context mContext, String server, String filePath, String msgId,
            String randomCode, String pdfVersion, String signWay, final MessageCallback<String, String> callback) {
        String url = server + "/xaSignSave.action";
        Map<String, String> params = new HashMap<>(4);
        params.put("sendMsgId", msgId);
        params.put("signWay", signWay);
        params.put("pdfVersion", pdfVersion);
        if (!TextUtils.isEmpty(randomCode)) {
            params.put("randomCode", randomCode);
        }
        // The PDF at filePath is sent as the only file, under the form field "uploadfile",
        // together with the text parameters.
        File file = new File(filePath);
        List<File> files = new ArrayList<>();
        files.add(file);
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String value = msg.getData().getString("value");
                // The upload reports through three message codes: 1 carries the server reply, 2 a
                // progress value that is only logged, and 3 a failed upload; other codes are
                // ignored.
                switch (msg.what) {
                    case 1:
                        try {
                            JSONObject object = new JSONObject(value);
                            // getString turns a JSON boolean into the text "true", so both true
                            // and "true" count as success; a missing success or msg field throws
                            // and is reported as 数据异常.
                            boolean success = "true".equals(object.getString("success"));
                            if (success) {
                                callback.success("文件上传成功");
                            } else {
                                callback.fail(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            callback.fail("数据异常");
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        //上传进度
                        float progress = msg.getData().getFloat("progress");
                        LogUtil.e("上传进度：" + progress);
                        break;
                    case 3:
                        callback.fail("签章上传失败");
                        break;
                }
                return true;
            }
        });
        AppUtils.getInstance().upLoadFile(mContext, url, files, params, "uploadfile", handler);
    }

    /**
     * @Description: 验证认证有没有过期
     */
    public void authUseful(String server, String cardName, String cardNo,
                           final MessageCallback<CertResult, CertResult> callback) {
        LogUtil.i("验证认证有效期");
        // Stays 0 if the minutes preference cannot be parsed, so a record counts as expired unless
        // its timestamp lies ahead of the device clock.
        long validate = 0;
        try {
            String validate_time = SystemUtil.getSharedString("validate_time","0");
            long validateTime = Long.parseLong(validate_time);
            // Minutes to milliseconds: a preference of "60" gives 3,600,000 ms.
            validate = validateTime * 60 * 1000;
        }catch (Exception e){
            e.printStackTrace();
        }
        final long validate_time = validate;
        getAuthInfo(server, cardName, cardNo, new CheckRealCallBack() {
            @Override
            public void success(String phone, long realTime) {
                // The server-time request must succeed before the age check runs; if it fails the
                // result is CERT_NULL even though a real-name record was found.
                getCurrentTime(server, new MessageCallback<String, String>() {
                    @Override
                    public void success(String currentTime) {
                        try {
                            // The age is measured against the device clock: a record 30 minutes
                            // old gives 1,800,000 ms, inside a 60-minute window of 3,600,000, so
                            // CERT_USEFUL is returned with its time and phone.
                            long injectTime = System.currentTimeMillis() - realTime;
                            if (validate_time > injectTime) {
                                CertResult useful = CertResult.CERT_USEFUL;
                                useful.setTime(realTime);
                                useful.setPhone(phone);
                                callback.success(useful);
                            } else {
                                // An expired record still carries the phone, so the caller can
                                // reuse it.
                                CertResult unuseful = CertResult.CERT_UNUSEFUL;
                                unuseful.setPhone(phone);
                                callback.fail(unuseful);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.fail(CertResult.CERT_NULL);
                        }
                    }

                    @Override
                    public void fail(String error) {
                        callback.fail(CertResult.CERT_NULL);
                    }
                });
            }

            @Override
            public void fail(String error) {
                callback.fail(CertResult.CERT_NULL);
            }
        });
    }

    /**
     * @Description: 获取认证有效期
     */
    private void getValidTerm(String server, String cardNo, final MessageCallback<ValidDateBean2, String> callback) {
        // getFullUrl builds the endpoint from server and the action name; the only parameter is
        // the ID number under cerNo.
        String fullUrl = AppUtils.getInstance().getFullUrl(server, "getOfflineRegAuth");
        Map<String, String> params = new HashMap<>(1);
        params.put("cerNo", cardNo);
        LogUtil.e("有效期地址：" + fullUrl);
        LogUtil.e("有效期参数：" + params.toString());
        Handler handler = new Handler(msg -> {
            String value = msg.getData().getString("value");
            LogUtil.e("有效期限：" + value);
            if (msg.what == 1) { //成功
                // A null or malformed body is reported as a failure.
                ValidDateBean2 desBean;
                try {
                    desBean = new Gson().fromJson(value, ValidDateBean2.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    desBean = null;
                }
                // Success needs a parsed bean, isSuccess true and non-null data, so success
                // callers such as certIsTerm can call getData without a null check.
                if (desBean == null) {
                    callback.fail("获取基本信息失败");
                } else if (desBean.isSuccess()) {
                    if (desBean.getData() != null) {
                        callback.success(desBean);
                    } else {
                        callback.fail("数据丢失");
                    }
                } else {
                    callback.fail(desBean.getMsg() == null ? "获取基本信息失败" : desBean.getMsg());
                }
            } else {
                // On a failed request value may be null and is passed on unchanged.
                callback.fail(value);
            }
            return true;
        });
        AppUtils.getInstance().doVolley(fullUrl, params, handler);
    }

    /**
     * @Description: 验证证书是否过期
     */
    private void certIsTerm(String server, String cardNo, final MessageCallback<String, String> callback) {
        // Validity is judged in two steps: the record's end time from getValidTerm, then the
        // current time from the server, with the device clock as fallback.
        getValidTerm(server, cardNo, new MessageCallback<ValidDateBean2, String>() {
            @Override
            public void success(ValidDateBean2 desBean) {
                // validEndTime is read as a millisecond timestamp string; an empty value stops the
                // check before any time request.
                final String validEndTime = desBean.getData().getValidEndTime();
                if (TextUtils.isEmpty(validEndTime)) {
                    callback.fail("获取认证信息失败");
                } else {
                    getCurrentTime(server, new MessageCallback<String, String>() {
                        @Override
                        public void success(String currentTime) {
                            LogUtil.e("实名认证有效期：" + validEndTime + "，系统时间：" + currentTime);
                            // The end time is turned into seconds and given one extra day (86,400
                            // s), then compared with server time in seconds. Example: "5000000"
                            // gives 5,000 + 86,400 = 91,400, so a server time of 90,000 is still
                            // valid and 91,400 is not.
                            long term = (Long.valueOf(validEndTime) / 1000) + 86400;
                            if (term - (Long.valueOf(currentTime)) > 0) {
                                callback.success("有效期内");
                            } else {
                                callback.fail("实名认证已失效");
                            }
                        }

                        @Override
                        public void fail(String error) {
                            //本地判断
                            long currentTime_new = System.currentTimeMillis();
                            // When server time is unavailable the device clock is used and no
                            // extra day is added, so this check ends exactly at validEndTime.
                            long termEnd2 = Long.valueOf(validEndTime) / 1000;
                            long bulletBox = termEnd2 - (currentTime_new / 1000);
                            if (bulletBox > 0) {
                                callback.success("有效期内");
                            } else {
                                callback.fail("实名认证已失效");
                            }
                        }
                    });
                }
            }

            @Override
            public void fail(String error) {
                // Any failure of getValidTerm, including a server message, is replaced by one
                // fixed message.
                callback.fail("获取认证信息失败");
            }
        });
    }

    /**
     * @Description: 用户的实名认证状态，并判断用户的有效期
     */
    public void authStatus(String server, String cardName, String cardNo, final MessageCallback<String, String> callback) {
        getAuthInfo(server, cardName, cardNo, new CheckRealCallBack() {
            @Override
            public void success(String phone, long realTime) {
                // With the show_cert_date preference off, its default, a found real-name record is
                // enough and the validity check is skipped.
                boolean isShowDate = SystemUtil.getSharedBoolean("show_cert_date", false);
                if (isShowDate) {//展示证书失效日期
                    certIsTerm(server, cardNo, new MessageCallback<String, String>() {
                        @Override
                        public void success(String str) {
                            // The caller receives the phone from the real-name record, not
                            // certIsTerm's text.
                            callback.success(phone);
                        }

                        @Override
                        public void fail(String error) {
                            callback.fail(error);
                        }
                    });
                } else {//不展示证书失效日期
                    callback.success(phone);
                }
            }

            @Override
            public void fail(String error) {
                callback.fail(error);
            }
        });
    }

    /**
     * @Description: 获取实名认证信息
     */
    public void getAuthInfo(String server, String cardName, String cardNo, final CheckRealCallBack callback) {
        // Looks the record up by name and ID number on the smrzcx action.
        String fullUrl = AppUtils.getInstance().getFullUrl(server, "smrzcx");
        Map<String, String> params = new HashMap<>(2);
        params.put("name", cardName);
        params.put("paperNumber", cardNo);
        // Unlike the lambda handlers, this subclass overrides handleMessage; it is still bound to
        // the calling thread's Looper.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String value = msg.getData().getString("value");
                if (msg.what == 1) {//成功
                    try {
                        LogUtil.e("实名情况：" + value);
                        JSONObject object = new JSONObject(value);
                        if (object.optBoolean("success")) {
                            // certification holds a nested JSON object as text, so it is parsed a
                            // second time; its timestamp must match yyyy-MM-dd HH:mm:ss and
                            // becomes realTime, which callers subtract from
                            // System.currentTimeMillis().
                            String cer = object.optString("certification");
                            JSONObject object2 = new JSONObject(cer);
                            String time = object2.optString("timestamp");
                            long realTime = BaseUtil.getInstance().getTime(time, "yyyy-MM-dd HH:mm:ss");
                            String phone = object2.optString("phone");
                            // A record is accepted only when its phone passes isPhone, so every
                            // success carries a phone that passed that check.
                            if (BaseUtil.getInstance().isPhone(phone)) {
                                callback.success(phone, realTime);
                            } else {
                                callback.fail("实名信息异常");
                            }
                        } else {
                            // A false success flag is reported as having no real-name record.
                            callback.fail("无实名认证信息");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.fail("实名信息异常");
                    }
                } else {
                    callback.fail(value == null ? "网络异常" : value);
                }
            }
        };
        AppUtils.getInstance().doVolley(fullUrl, params, handler);
    }

    /**
     * @Description: 输入短信验证码
     */
    public void checkPhoneCode(Context mContext, String server, String phone, final MessageCallback<String, String> callback) {
        // Touching outside does not close the dialog, and back is taken by the key listener, so
        // each way of leaving without a correct code reports to the callback.
        View view = View.inflate(mContext, R.layout.dialog_edit, null);
        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.setView(view);
        EditText et_num = view.findViewById(R.id.et_num);
        Button btn_submit = view.findViewById(R.id.btn_submit);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        alertDialog.setCanceledOnTouchOutside(false);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = et_num.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    // An empty code is reported as a failure but the dialog stays open, so the
                    // callback may be called more than once for one dialog.
                    callback.fail("验证码不可为空");
                } else {
                    // A loading dialog covers the server check and is closed on either result.
                    LoadingDialog dialog = new LoadingDialog(mContext, "短信验证中");
                    dialog.show();
                    checkCode(server, phone, code, new MessageCallback<String, String>() {
                        @Override
                        public void success(String message) {
                            dialog.cancel();
                            // Only a correct code closes the input dialog; on failure it stays
                            // open for a retry, and each attempt reports to callback.
                            alertDialog.cancel();
                            callback.success(message);
                        }

                        @Override
                        public void fail(String error) {
                            dialog.cancel();
                            callback.fail(error);
                        }
                    });
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                callback.fail("认证取消");
            }
        });
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Back is consumed; on key up the dialog is closed and cancellation is reported
                // once.
                if (i == KeyEvent.KEYCODE_BACK) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        alertDialog.cancel();
                        callback.fail("认证取消");
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        alertDialog.show();
    }

    /**
     * @Description: 验证短信验证码
     */
    private void checkCode(String server, String phone, String code, final MessageCallback<String, String> callback) {
        // The phone and the entered code are sent to the qmdxjy action.
        String fullUrl = AppUtils.getInstance().getFullUrl(server, "qmdxjy");
        Map<String, String> params = new HashMap<>(2);
        params.put("phone", phone);
        params.put("captchaCode", code);
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String value = msg.getData().getString("value");
                if (msg.what == 1) {//成功
                    LogUtil.e("短信检验返回值：" + value);
                    try {
                        JSONObject object = new JSONObject(value);
                        boolean result = object.optBoolean("success");
                        if (callback == null) {
                            return;
                        }
                        if (result) {
                            callback.success("短信校验成功！");
                        } else {
                            // The server's msg is shown when present, otherwise a default.
                            String msg1 = object.optString("msg", "短信校验失败");
                            callback.fail(msg1);
                        }
                    } catch (JSONException e) {
                        callback.fail("系统异常，请联系管理员！");
                        e.printStackTrace();
                    }
                } else {
                    callback.fail(value == null ? "网络异常，请稍后再试！" : value);
                }
            }
        };
        AppUtils.getInstance().doVolley(fullUrl, params, handler);
    }

    /**
     * @Description: 获取系统时间
     */
    public void getCurrentTime(String server, MessageCallback<String, String> callback) {
        // Server time is requested with no parameters.
        String url = server + Api.CLIENT_TIME;
        Handler handler = new Handler(msg -> {
            String value = msg.getData().getString("value");
            if (msg.what == 1) {
                try {
                    JSONObject object = new JSONObject(value);
                    boolean success = object.optBoolean("success", false);
                    if (success) {
                        // When currentTime is missing, the device clock in seconds is used, the
                        // unit certIsTerm compares against.
                        String datetime = object.optString(
                                "currentTime", System.currentTimeMillis() / 1000 + "");
                        callback.success(datetime);
                    } else {
                        callback.fail(object.optString("msg", "获取系统时间失败"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.fail("获取系统时间失败，数据格式错误");
                }
            } else {
                // On a failed request the raw value, which may be null, is passed on.
                callback.fail(value);
            }
            return true;
        });
        AppUtils.getInstance().doVolley(url, null, handler);
    }

}
