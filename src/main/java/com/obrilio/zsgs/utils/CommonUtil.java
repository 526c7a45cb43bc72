/*
 * Gathers the app's shared network, dialog and settings helpers behind one lazily created
 * instance. Most public methods build a parameter map, get a URL from AppUtils, pass both to
 * doVolley and read the reply in a Handler. In that Handler, what code 1 carries a response body
 * to parse and other codes report a failed request. The outcome then goes to a MessageCallback,
 * CertCallBack, CheckRealCallBack or TimeCallback. Several flows chain these calls: checkPhone
 * runs isCheckReal when needed, then sendMessagePhone, then the code-entry dialog of
 * checkPhoneCode, which calls checkCode. initConfig writes the server settings into shared
 * preferences through SystemUtil, and other methods read values such as sms_verification_time,
 * noUserName and token back; the single LoadingDialog field is shared by every flow, so each new
 * wait dialog replaces the reference that closeDialog later cancels.
 */
package com.obrilio.zsgs.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import cn.org.bjca.signet.sdk.SignetSDKInstance;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.nanchen.compresshelper.CompressHelper;
import com.obrilio.zsgs.R;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.BaseInfo;
import com.fentador.qcdzhapp.bean.BJCARegistBean;
import com.fentador.qcdzhapp.bean.BusiBean;
import com.fentador.qcdzhapp.bean.BusiListBean;
import com.fentador.qcdzhapp.bean.CertResultBean;
import com.fentador.qcdzhapp.bean.ConfigBean;
import com.fentador.qcdzhapp.bean.Constant;
import com.fentador.qcdzhapp.bean.PersonInfo;
import com.fentador.qcdzhapp.bean.SignFailBean;
import com.fentador.qcdzhapp.bean.SignPerson;
import com.fentador.qcdzhapp.certification.callback.CertCallBack;
import com.fentador.qcdzhapp.callback.CheckRealCallBack;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.silentlive.callback.TimeCallback;
import com.fentador.qcdzhapp.certification.view.BankCertActivity;
import com.fentador.qcdzhapp.certification.view.PoliceCertActivity;
import com.fentador.qcdzhapp.silentlive.view.SilentLiveStartActivity;
import com.fentador.qcdzhapp.certification.view.TencentNNActivity;
import com.fentador.qcdzhapp.certification.view.TencentCertActivity;
import com.obrilio.zsgs.config.GsConfig;
import com.fentador.qcdzhapp.enums.CertRealType;
import com.fentador.qcdzhapp.enums.SilentCertType;
import com.fentador.qcdzhapp.login.view.LoginActivity;
import com.obrilio.zsgs.login.view.LoginNoUsernameActivity;
import com.obrilio.zsgs.main.view.MainActivity;
import com.obrilio.zsgs.sign.dao.SignModel;
import com.fentador.qcdzhapp.user.callback.UserListener;
import com.obrilio.zsgs.user.dao.UserModel;
import com.fentador.qcdzhapp.web.view.UpLoadWebView;
import com.obrilio.zsgs.web.view.WebViewActivity;
import com.fentador.qcdzhapp.weigt.LoadingDialog;
import com.fentador.qcdzhapp.weigt.NotifyDialog;
import com.fentador.qcdzhapp.weigt.PassWordInputEdit;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;

/**
 * 基础方法类
 */

public class CommonUtil {
    /**
     * Return codes compared with BJCARegistBean.getReturnCode in applyBjca. The first leads
     * straight to registration through the SDK instance. Either of the other two opens the prompt
     * that can run findBackBjca. Any other code is looked up in an asset file to find a message
     * for the caller.
     */
    private static final String BJCA_APPLY_SUCCESS_CODE = "200";
    private static final String BJCA_APPLY_REPEAT1 = "700";
    private static final String BJCA_APPLY_REPEAT2 = "705";

    private static final int BYTE_LENGTH = 1024;
    /**
     * Key of the boolean flag that most replies here are judged by. FALSE_STR and TRUE_STR let
     * clearOfflineInfo and getRandomCode also accept the flag when it arrives as text rather than
     * as a JSON boolean.
     */
    private static final String SUCCESS_STR = "success";
    private static final String FALSE_STR = "false";
    private static final String TRUE_STR = "true";
    /**
     * Prefix that setConfig1 makes sure the stored detailInfoPassKey starts with.
     */
    private static final String AMPERSAND = "&";
    private static final int COMPRESS_6 = 6;
    private static final int COMPRESS_4 = 4;
    private static final int COMPRESS_10 = 10;

    /**
     * Certificate PIN length: showPinInput takes it as a minimum, while applyXinAnCa requires both
     * entries to have exactly this many characters after trimming.
     */
    private static final int PASSWORD_LENGTH = 6;
    /**
     * Digits looked for inside the smrzfs text of the server reply in startToRealCertifyCheck.
     * Each is tested with contains, so a reply such as 125 switches on the silent, bank and
     * AUTH_TYPE_TENCENT methods at once, and the order of digits in the reply does not matter.
     */
    private static final String AUTH_CODE_TENCENT = "2";
    private static final String AUTH_CODE_BANK = "1";
    private static final String AUTH_CODE_POLICE = "3";
    private static final String AUTH_CODE_NN = "4";
    private static final String AUTH_CODE_SILENT = "5";

    /**
     * Labels shown in the picker of goToCertActivity. The same strings are compared again after
     * the user chooses, so a label here and its matching branch there must stay equal or the
     * choice falls through to the silent method.
     */
    private static final String AUTH_TYPE_NN = "实人认证";
    private static final String AUTH_TYPE_POLICE = "公安认证";
    private static final String AUTH_TYPE_BANK = "银行卡认证";
    private static final String AUTH_TYPE_TENCENT = "腾讯认证";
    private static final String AUTH_TYPE_SILENT = "国家政务认证";

    private static final int NAME_MIN_LENGTH = 2;
    /**
     * Milliseconds in one minute; shouldVerificationPhone multiplies the configured minutes by it
     * to get the window length.
     */
    private static final int COUNT_PRE_MINTUES = 60 * 1000;
    /**
     * Least number of entries saveRealCert needs in imgMap for POLICE_CERT; TENCENT_PHOTO_COUNT
     * below plays the same part for TENCENT_CERT.
     */
    private static final int POLICE_PHOTO_COUNT = 3;

    /**
     * Lazily created single instance returned by getInstance.
     */
    private static CommonUtil util;
    /**
     * Wait dialog shared by every flow of the instance. Each flow assigns a new LoadingDialog here
     * before its request, and closeDialog and the reply handlers cancel whatever this field holds
     * at that moment.
     */
    private LoadingDialog dialog;
    private static final int TENCENT_PHOTO_COUNT = 2;

    /**
     * Private so the only instance comes from getInstance.
     */
    private CommonUtil() {
    }

    /**
     * Synchronized so two threads that both find util null cannot each create an instance.
     */
    public static synchronized CommonUtil getInstance() {
        if (util == null) {
            util = new CommonUtil();
        }
        return util;
    }

    /**
     * 重名验证
     *
     * @param userName 重名名
     * @param callback 回调
     */
    @SuppressLint("HandlerLeak")
    public void checkName(String userName, MessageCallback<String, String> callback) {
        // Asks the server whether the user name is already taken and reports the answer as a
        // readable message.
        String url = AppUtils.getInstance().getUrl("yhmcc");
        HashMap<String, String> params = new HashMap<>(1);
        params.put("username", userName);
        // A Handler built with no arguments binds to the looper of the calling thread, so this and
        // the other methods using new Handler() must be called from a thread that has one, such as
        // the main thread; the reply is delivered there.
        AppUtils.getInstance().doVolley(url, params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                String value = data.getString("value");
                LogUtil.e("用户名查重返回值：" + value);
                // Code 1 carries the response body; any other code is a failed request, whose
                // value, if present, is passed on as the message and otherwise replaced by a fixed
                // network text.
                switch (msg.what) {
                    case 1:
                        try {
                            JSONObject jsonObject = new JSONObject(value);

                            // The default true means a reply without a success key is read as the
                            // name being free; only an explicit false reports it as taken.
                            boolean success = jsonObject.optBoolean(SUCCESS_STR, true);
                            if (success) {
                                callback.success("用户名可用");
                            } else {
                                callback.fail("该用户已存在");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.fail("数据异常");
                        }
                        break;
                    default:
                        callback.fail(value == null ? "网络异常" : value);
                        break;
                }

            }
        });
    }

    /**
     * 验证身份证号或手机号是否被注册过
     *
     * @param phone    手机号
     * @param cerNo    身份证号
     * @param certType 证件类型
     */
    @SuppressLint("HandlerLeak")
    public void checkInfo(String phone, String cerNo, String certType,
                          MessageCallback<String, String> payCallback) {
        // Checks with the server whether the phone or ID number is already registered. Only the
        // arguments that are not null are sent, next to the fixed mark phoneCheck.
        String url = AppUtils.getInstance().getUrl("checkCerNo");
        HashMap<String, String> map = new HashMap<>(3);
        map.put("mark", "phoneCheck");
        if (phone != null) {
            map.put("phone", phone);
        }
        if (cerNo != null) {
            map.put("cerNo", cerNo);
        }
        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                String value = data.getString("value");
                LogUtil.e("校验返回值：" + value);
                switch (msg.what) {
                    case 1:
                        try {
                            Gson gson = new Gson();
                            // If value is null, Gson returns null and isSuccess throws; the catch
                            // below turns that, and any bad JSON, into the generic failure text.
                            BaseInfo info = gson.fromJson(value, BaseInfo.class);
                            if (info.isSuccess()) {
                                payCallback.success("重名验证完成");
                            } else {
                                // A failed check passes the server's own msg text to the caller.
                                payCallback.fail(info.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            payCallback.fail("数据异常，请稍后再试");
                        }

                        break;
                    default:
                        payCallback.fail(value == null ? "网络异常，请稍后再试" : value);
                        break;
                }

            }
        });

    }

    /**
     * 发送短信进行验证
     *
     * @param phone    手机号
     * @param callback 回调
     */
    public void checkPhone(String areaCode, Context mContext, String userName, String
            cerNo, String phone, String type, String code, String flag,
                           String busiId, MessageCallback<String, String> callback) {
        // A valid phone goes straight to the SMS step. Otherwise the phone is looked up through
        // isCheckReal from the user's name and ID number, and the number it returns is used in its
        // place.
        if (BaseUtil.getInstance().isPhone(phone)) {
            checkPhoneImpl(areaCode, mContext, phone, type, code, flag, busiId,
                    callback);
        } else {
            // Both values are needed for that lookup, so a missing one fails at once without any
            // request or dialog.
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(cerNo)) {
                callback.fail("用户信息缺失");
                return;
            }

            // Replaces the shared wait dialog; both callbacks below close it before going on, so
            // the next step can open its own.
            dialog = new LoadingDialog(mContext, "用户信息获取中");
            dialog.show();
            isCheckReal(areaCode, userName, cerNo, new CheckRealCallBack() {
                @Override
                public void success(String phoneCode, long endTime) {
                    closeDialog();
                    checkPhoneImpl(areaCode, mContext, phoneCode, type, code, flag,
                            busiId, callback);
                }

                @Override
                public void fail(String e) {
                    closeDialog();
                    callback.fail(e);
                }
            });
        }
    }

    private void checkPhoneImpl(String areaCode, Context mContext, String phone, String
            type, String code, String flag, String busiId,
                                MessageCallback<String, String> callback) {
        // Shows a wait dialog and sends the SMS. On success it opens the code-entry dialog of
        // checkPhoneCode, whose outcome is what callback finally receives; send failures end the
        // chain at once.
        dialog = new LoadingDialog(mContext, "短信发送中");
        dialog.show();
        sendMessagePhone(areaCode, phone, type, code, flag, busiId, new
                MessageCallback<String, String>() {
                    @Override
                    public void success(String result) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.cancel();
                        }

                        // Shows the digits from index 7 on; for an 11-digit number such as
                        // 13812345678 that is the last four, 5678.
                        ToastUtil.getInstance().showMsg("短信已发送至尾号为：" + phone.substring(7) +
                                "的手机上");

                        // The wait dialog has already been closed above, so checkPhoneCode can
                        // show its entry dialog and later its own wait dialog.
                        checkPhoneCode(areaCode, mContext, phone, callback);
                    }

                    @Override
                    public void fail(String result) {
                        closeDialog();
                        callback.fail(result);
                    }
                });
    }

    /**
     * 发送短信
     *
     * @param info     信息
     * @param callback 回调
     */
    @SuppressLint("HandlerLeak")
    public void sendMessagePhone(String areaCode, String info, MessageCallback<String, String>
            callback) {
        // Accepts either a phone number or an ID number; anything else fails at once without a
        // request.
        if (BaseUtil.getInstance().isPhone(info) || BaseUtil.getInstance().isIdCard(info)) {
            String url = AppUtils.getInstance().getUrl(areaCode, "fsdx");
            HashMap<String, String> params = new HashMap<>(1);
            // A phone goes under tel; an ID number goes under username instead, marked by
            // isTelOrNumber set to 1.
            if (BaseUtil.getInstance().isPhone(info)) {
                params.put("tel", info);
            } else {
                params.put("username", info);
                params.put("isTelOrNumber", "1");
            }
            LogUtil.e("发送短信参数：" + params.toString());
            AppUtils.getInstance().doVolley(url, params, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    Bundle data = msg.getData();
                    String value = data.getString("value");
                    LogUtil.e("发送短信返回值：" + value);
                    switch (msg.what) {
                        case 1:
                            // A malformed or empty response is reported through callback.fail.
                            try {
                                Gson gson = new Gson();
                                BaseInfo emi = gson.fromJson(value, BaseInfo.class);
                                if (emi.isSuccess()) {
                                    callback.success(emi.getMsg());
                                } else {
                                    callback.fail(emi.getMsg());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.fail("数据异常，短信发送失败");
                            }
                            break;
                        default:
                            // Request errors get a send-failed suffix appended to the server text,
                            // or a fixed message when no text came back.
                            callback.fail(value == null ? "网络异常，短信发送失败" : value +
                                    "，短信发送失败");
                            break;
                    }
                }
            });
        } else {
            callback.fail(info + "不是有效的手机号或证件号");
        }

    }

    @SuppressLint("HandlerLeak")
    public void sendMessagePhone(String areaCode, String info, String type, String code,
                                 String
                                         flag, String busiId, MessageCallback<String, String> callback) {
        // Same as the shorter overload, plus four optional fields sent with the request.
        if (BaseUtil.getInstance().isPhone(info) || BaseUtil.getInstance().isIdCard(info)) {
            String url = AppUtils.getInstance().getUrl(areaCode, "fsdx");
            HashMap<String, String> params = new HashMap<>(1);
            if (BaseUtil.getInstance().isPhone(info)) {
                params.put("tel", info);
            } else {
                params.put("username", info);
                params.put("isTelOrNumber", "1");
            }
            // Each optional field is sent only when non-empty, so callers that pass empty strings,
            // such as shouldVerificationPhone, send nothing beyond the phone or ID fields.
            if (!TextUtils.isEmpty(type)) {
                params.put("msgType", type);
            }
            if (!TextUtils.isEmpty(code)) {
                params.put("code", code);
            }
            if (!TextUtils.isEmpty(flag)) {
                params.put("flag", flag);
            }
            if (!TextUtils.isEmpty(busiId)) {
                params.put("busiId", busiId);
            }
            LogUtil.e("发送短信参数：" + params.toString());
            AppUtils.getInstance().doVolley(url, params, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    Bundle data = msg.getData();
                    String value = data.getString("value");
                    LogUtil.e("发送短信返回值：" + value);
                    switch (msg.what) {
                        case 1:
                            try {
                                Gson gson = new Gson();
                                BaseInfo emi = gson.fromJson(value, BaseInfo.class);
                                if (emi.isSuccess()) {
                                    callback.success(emi.getMsg());
                                } else {
                                    callback.fail(emi.getMsg());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.fail("数据异常，短信发送失败");
                            }
                            break;
                        default:
                            callback.fail(value == null ? "网络异常，短信发送失败" : value +
                                    "，短信发送失败");
                            break;
                    }
                }
            });
        } else {
            callback.fail(info + "不是有效的手机号或证件号");
        }

    }

    /**
     * 发送短信
     *
     * @param userName     用户名
     * @param password     密码
     * @param isTelOrFalse 是不是手机
     */
    @SuppressLint("HandlerLeak")
    public void sendMessageUsername(String userName, String password, int isTelOrFalse, MessageCallback<String, String> callback) {
        // Sends an SMS keyed by user name and password instead of a phone. isTelOrFalse goes to
        // the server as its decimal text, for example 0 becomes "0". The URL is built without an
        // area code.
        String url = AppUtils.getInstance().getUrl("fsdx");
        HashMap<String, String> params = new HashMap<>(3);
        params.put("username", userName);
        params.put("password", password);
        params.put("isTelOrNumber", isTelOrFalse + "");
        AppUtils.getInstance().doVolley(url, params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                String value = data.getString("value");
                LogUtil.e("handleMessage: " + value);
                switch (msg.what) {
                    case 1:
                        try {
                            JSONObject json = new JSONObject(value);
                            // A missing success key counts as failure here, unlike checkName,
                            // where it counts as success.
                            if (json.optBoolean(SUCCESS_STR, false)) {
                                callback.success("短信发送成功");
                            } else {
                                callback.fail(json.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.fail("数据异常");
                        }

                        break;
                    default:
                        callback.fail(value == null ? "网络异常，短信发送失败" : value +
                                "，短信发送失败");
                        break;
                }
            }
        });
    }

    /**
     * 获取当前PDF的版本号
     *
     * @param busiId      业务id
     * @param fileType    pdf标识
     * @param pdfVerIdMap 回调
     */
    @SuppressLint("HandlerLeak")
    public void pdfVersion(String areaCode, String busiId, String fileType, MessageCallback<Integer,
            String> pdfVerIdMap) {
        // Asks for the current version number of the PDF identified by busiId and fileType for the
        // given area.
        String url = AppUtils.getInstance().getUrl(areaCode, "hqpdfbbh");
        HashMap<String, String> params = new HashMap<>(2);
        params.put("busiId", busiId);
        params.put("pdfFlag", fileType);
        LogUtil.e("pdf版本号：" + url + "，" + params.toString());
        AppUtils.getInstance().doVolley(url, params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                String value = data.getString("value");
                LogUtil.e("获取pdf版本信息的返回值：" + value);
                switch (msg.what) {
                    case 1:
                        try {
                            JSONObject jsonObject = new JSONObject(value);
                            boolean success = jsonObject.optBoolean(SUCCESS_STR, false);
                            if (success) {
                                // A successful reply without pdfVersion yields 0.
                                int pdfVerId = jsonObject.optInt("pdfVersion", 0);
                                pdfVerIdMap.success(pdfVerId);
                            } else {
                                pdfVerIdMap.fail(jsonObject.optString("msg", "获取版本信息出错"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pdfVerIdMap.fail("获取版本信息出错");
                        }
                        break;
                    default:
                        pdfVerIdMap.fail(value == null ? "网络异常" : value);
                        break;
                }
            }
        });
    }

    /**
     * 手机验证
     *
     * @param phone    手机号
     * @param captcha  验证码
     * @param callback 回调
     */
    @SuppressLint("HandlerLeak")
    public void checkCode(String areaCode, String phone, String captcha, MessageCallback<String, String>
            callback) {
        // Verifies the SMS code the user typed for this phone against the area's server.
        String url = AppUtils.getInstance().getUrl(areaCode, "qmdxjy");
        HashMap<String, String> map = new HashMap<>(2);
        map.put("phone", phone);
        map.put("captchaCode", captcha);

        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                String value = data.getString("value");
                switch (msg.what) {
                    case 1:
                        LogUtil.e("短信检验返回值：" + value);
                        try {
                            JSONObject json = new JSONObject(value);
                            // optBoolean without a default gives false for a missing key, so such
                            // a reply falls to the failure branch.
                            boolean isSuccess = json.optBoolean(SUCCESS_STR);
                            // A null callback makes the parsed reply a no-op.
                            if (callback == null) {
                                return;
                            }
                            if (isSuccess) {
                                callback.success("短信校验成功！");

                            } else {
                                callback.fail(json.optString("msg", "短信校验失败"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.fail("系统异常，请联系管理员！");
                        }
                        break;

                    default:
                        callback.fail(value == null ? "网络异常，请稍后再试！" : value);
                }

            }
        });
    }

    /**
     * 输入验证码对话框
     *
     * @param context  上下文
     * @param callback 回调
     */
    public void showEditDialog(Context context, MessageCallback<String, String> callback) {
        // Without a context nothing is shown and callback is never called.
        if (context == null) {
            return;
        }
        View view = View.inflate(context, R.layout.dialog_edit, null);
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(view);
        EditText etNum = view.findViewById(R.id.et_num);
        Button btnSubmit = view.findViewById(R.id.btn_submit);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is passed on even when empty; checking it is left to the
                // caller, unlike checkPhoneCode, which rejects an empty code.
                alertDialog.cancel();
                callback.success(etNum.getText().toString().trim());
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                callback.fail("取消检验");
            }
        });
        alertDialog.show();
    }

    /**
     * 输入验证码对话框
     *
     * @param mContext 上下文
     * @param phone    手机号
     * @param callback 回调
     */
    public void checkPhoneCode(String areaCode, Context mContext, String phone, MessageCallback<String,
            String> callback) {
        // Shows the code-entry dialog and verifies the typed code with checkCode. A null context
        // returns without any callback.
        if (mContext == null) {
            return;
        }
        View view = View.inflate(mContext, R.layout.dialog_edit, null);
        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.setView(view);
        EditText etNum = view.findViewById(R.id.et_num);
        Button btnSubmit = view.findViewById(R.id.btn_submit);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneCode = etNum.getText().toString().trim();
                // An empty code reports fail but leaves the entry dialog open, so the user may
                // still type a code and submit again; callback can therefore be called more than
                // once.
                if (TextUtils.isEmpty(phoneCode)) {
                    callback.fail("验证码为空");
                } else {
                    dialog = new LoadingDialog(mContext, "短信验证中");
                    dialog.show();
                    checkCode(areaCode, phone, phoneCode, new MessageCallback<String, String>() {
                        @Override
                        public void success(String result) {
                            closeDialog();
                            // The entry dialog closes only after a successful check; after a
                            // failed check it stays open for another try.
                            alertDialog.cancel();
                            callback.success(result);
                        }

                        @Override
                        public void fail(String result) {
                            closeDialog();
                            callback.fail(result);
                        }
                    });
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                callback.fail("取消检验");
            }
        });
        alertDialog.show();
    }

    /**
     * 密码输入对话框
     *
     * @param context  上下文
     * @param callback 回调
     */
    public void showPinInput(Context context, MessageCallback<String, String> callback) {
        // Collects the certificate PIN. A PIN shorter than six characters only shows a toast and
        // keeps the dialog open; six or more characters are accepted.
        View view = View.inflate(context, R.layout.dialog_pin, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(view);
        EditText etNum = view.findViewById(R.id.et_num);
        Button btnSubmit = view.findViewById(R.id.btn_submit);
        Button btnCancel = view.findViewById(R.id.btn_cancel);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pin = etNum.getText().toString().trim();
                if (pin.length() < PASSWORD_LENGTH) {
                    ToastUtil.getInstance().showMsg("证书密码至少" + PASSWORD_LENGTH + "位");
                } else {
                    alertDialog.cancel();
                    callback.success(pin);
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                callback.fail("签名取消");
            }
        });
        alertDialog.show();
    }

    /**
     * 实名认证方式
     *
     * @param context     上下文
     * @param signCerNo   当前业务的第一个签名人证件号
     * @param signName    当前业务的第一个签名人姓名
     * @param phone       当前业务第一个签名人的手机号
     * @param certType    证件类型
     * @param requestCode 跳转码
     */
    public void startToRealCertifyCheck(Activity context, String signCerNo, String signName,
                                        String phone, String areaCode, String certType, int requestCode) {
        // Blank certType or code 10 asks the server which real-name methods the area allows; any
        // other certificate type goes only to the silent method. Either way goToCertActivity
        // starts the chosen screen for requestCode.
        if (TextUtils.isEmpty(certType) || TextUtils.equals(certType, "10")) {
            String certWay = SystemUtil.getSharedString("cert_way");
            SignModel model = new SignModel();
            model.getQmfsAndSmrz(areaCode, "qmfsAndSmrzfs", new MessageCallback<String, String>() {
                @Override
                public void success(String result) {
                    try {
                        JSONObject json = new JSONObject(result);
                        String smrz = json.optString("smrzfs");//实名认证方式
                        // Defaults apply when the reply lacks a key: appId becomes "0" and nnpwd
                        // the fixed default shown.
                        String appId = json.optString("appId", "0");//腾讯认证appId
                        String nnpwd = json.optString("nnpwd", "NN_PASSWORD_PLACEHOLDER");//南宁实名认证密码
                        LogUtil.e("腾讯AppID", appId);
                        List<String> smrzList = new ArrayList<>();
                        // The list is built in a fixed order, silent, bank, AUTH_TYPE_TENCENT,
                        // police, then AUTH_TYPE_NN, whatever order the digits have in smrzfs. For
                        // example 31 gives bank then police.
                        if (smrz.contains(AUTH_CODE_SILENT)) {
                            smrzList.add(AUTH_TYPE_SILENT);
                        }
                        if (smrz.contains(AUTH_CODE_BANK)) {
                            smrzList.add(AUTH_TYPE_BANK);
                        }
                        if (smrz.contains(AUTH_CODE_TENCENT)) {
                            smrzList.add(AUTH_TYPE_TENCENT);
                        }
                        if (smrz.contains(AUTH_CODE_POLICE)) {
                            smrzList.add(AUTH_TYPE_POLICE);
                        }

                        if (smrz.contains(AUTH_CODE_NN)) {
                            // AUTH_TYPE_NN is offered only when GsConfig.AREA is 001 or 450100,
                            // even if the server lists its code.
                            if (TextUtils.equals(GsConfig.AREA, "001") ||
                                    TextUtils.equals(GsConfig.AREA, "450100")) {
                                smrzList.add(AUTH_TYPE_NN);
                            }
                        }

                        int size = smrzList.size();
                        // With no usable method, area 001 falls back to four methods; every other
                        // area opens UpLoadWebView with an error extra and stops.
                        if (size == 0) {
                            if (!"001".equals(GsConfig.AREA)) {
                                Intent intent = new Intent(context, UpLoadWebView.class);
                                intent.putExtra("error", "获取当前地区认证方式失败");
                                context.startActivityForResult(intent, requestCode);
                                return;
                            } else {
                                smrzList.add(AUTH_TYPE_SILENT);
                                smrzList.add(AUTH_TYPE_BANK);
                                smrzList.add(AUTH_TYPE_POLICE);
                                smrzList.add(AUTH_TYPE_TENCENT);
                            }

                        }

                        goToCertActivity(appId, nnpwd, smrzList, context, signName, signCerNo,
                                phone, areaCode, certType, requestCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String result) {
                    // If the methods cannot be fetched, the calling activity ends with result code
                    // 198 and a msg extra.
                    Intent intent = new Intent();
                    intent.putExtra("msg", "获取认证方式失败");
                    context.setResult(198, intent);
                    context.finish();
                }
            });
        } else {
            // Other certificate types get a one-item list, so goToCertActivity starts that method
            // without asking.
            List<String> typeList = new ArrayList<>();
            typeList.add(AUTH_TYPE_SILENT);
            goToCertActivity("", "", typeList, context, signName, signCerNo, phone,
                    areaCode, certType, requestCode);
        }
    }

    /**
     * 跳转认证页面
     *
     * @param appId       腾讯appId
     * @param nnPwd       南宁密码
     * @param certList    认证方式
     * @param context     上下文
     * @param signName    签名人姓名
     * @param signCert    签名证件号
     * @param phone       手机号
     * @param areaCode    地区码
     * @param certType    证件类型
     * @param requestCode 跳转码
     */
    private void goToCertActivity(String appId, String nnPwd, List<String> certList, Activity
            context, String signName, String signCert, String phone, String areaCode,
                                  String certType, int requestCode) {
        // With exactly one method it launches directly without asking, using the same cases as
        // the picker.
        if (certList.size() == 1) {
            String type = certList.get(0);
            Intent intent;
            if (AUTH_TYPE_BANK.equals(type)) {
                intent = new Intent(context, BankCertActivity.class);
            } else if (AUTH_TYPE_POLICE.equals(type)) {
                intent = new Intent(context, PoliceCertActivity.class);
            } else if (AUTH_TYPE_TENCENT.equals(type)) {
                intent = new Intent(context, TencentCertActivity.class);
                // appId reaches only this screen, either as fetched in startToRealCertifyCheck or
                // empty when that fetch was skipped.
                intent.putExtra("appId", appId);
            } else if (AUTH_TYPE_NN.equals(type)) {
                intent = new Intent(context, TencentNNActivity.class);
                intent.putExtra("password", nnPwd);
            } else {
                // Any label that matches none of the branches above, AUTH_TYPE_SILENT included,
                // starts SilentLiveStartActivity with SilentCertType.MIDDLE.
                intent = new Intent(context, SilentLiveStartActivity.class);
                intent.putExtra("type", SilentCertType.MIDDLE);
            }
            // Every method's screen gets the same five extras; its result comes back to context's
            // onActivityResult under requestCode.
            intent.putExtra("userName", signName);
            intent.putExtra("idCardNumber", signCert);
            intent.putExtra("phone", phone);
            intent.putExtra("certType", certType);
            intent.putExtra("areaCode", areaCode);
            context.startActivityForResult(intent, requestCode);
        } else {
            // With several methods, a notice dialog comes first and its confirm button opens a
            // picker of certList; dismissing the notice starts nothing.
            new android.support.v7.app.AlertDialog.Builder(context, R.style
                    .Theme_AppCompat_Light_Dialog_Alert).setTitle("提示")
                    .setMessage("进行下一步操作需进行实名认证").setPositiveButton("确定", new
                    DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new
                                    OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int options2, int
                                        options3, View v) {
                                    // options1 is the picked row, which indexes certList in the
                                    // order it was built.
                                    String type = certList.get(options1);
                                    Intent intent;
                                    if (AUTH_TYPE_BANK.equals(type)) {
                                        intent = new Intent(context, BankCertActivity.class);
                                    } else if (AUTH_TYPE_POLICE.equals(type)) {
                                        intent = new Intent(context, PoliceCertActivity.class);
                                    } else if (TextUtils.equals(AUTH_TYPE_TENCENT, type)) {
                                        intent = new Intent(context, TencentCertActivity.class);
                                        intent.putExtra("appId", appId);
                                    } else if (TextUtils.equals(AUTH_TYPE_NN, type)) {
                                        intent = new Intent(context, TencentNNActivity.class);
                                        intent.putExtra("password", nnPwd);
                                    } else {
                                        intent = new Intent(context, SilentLiveStartActivity
                                                .class);
                                        intent.putExtra("type", SilentCertType.MIDDLE);
                                    }
                                    intent.putExtra("userName", signName);
                                    intent.putExtra("idCardNumber", signCert);
                                    intent.putExtra("phone", phone);
                                    intent.putExtra("areaCode", areaCode);
                                    intent.putExtra("certType", certType);
                                    context.startActivityForResult(intent, requestCode);
                                }
                            }).build();
                            // Only one column is set, so only options1 matters in the listener.
                            pvOptions.setPicker(certList);
                            pvOptions.show();
                        }
                    }).create().show();
        }
    }


    /**
     * 初始化默认配置项
     *
     * @param callback 回调
     */
    @SuppressLint("HandlerLeak")
    public void initConfig(MessageCallback<Integer, String> callback) {
        // Loads the configuration for the app's own area, GsConfig.AREA.
        initConfig(GsConfig.AREA, callback);
    }

    @SuppressLint("HandlerLeak")
    public void initConfig(String areaCode, MessageCallback<Integer, String> callback) {
        // Downloads the area's settings and stores them in shared preferences. callback receives
        // the login type from setConfig4, or a failure text.
        String url = AppUtils.getInstance().getUrl(areaCode, "HQPZX");
        HashMap<String, String> params = new HashMap<>(1);
        LogUtil.e("获取配置项的url：" + url);
        // The request carries a single fixed tag parameter.
        params.put("tag", "tag");
        AppUtils.getInstance().doVolley(url, params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                String value = data.getString("value");
                switch (msg.what) {
                    case 1:
                        try {
                            Gson gson = new Gson();
                            ConfigBean configBean = gson.fromJson(value, ConfigBean.class);
                            // If value is null Gson returns null and the call above throws, which
                            // the catch turns into a failure. areaCode and the raw reply are
                            // stored before any single setting is applied.
                            if (configBean.isSuccess() && value != null) {
                                SystemUtil.setSharedString("areaCode", areaCode);
                                SystemUtil.setSharedString("config", value);
                                ConfigBean.SysConstantsBean sysConstants = configBean
                                        .getSysConstants();
                                // The order matters to callers: setConfig4 calls callback.success
                                // partway through, so the settings written after that call in
                                // setConfig4, and all of setConfig5, are not yet stored when the
                                // callback runs.
                                setConfig1(sysConstants);
                                setConfig2(sysConstants);
                                setConfig3(sysConstants);
                                setConfig4(sysConstants, callback);
                                setConfig5(sysConstants);
                            } else if (callback != null) {
                                callback.fail("获取配置信息错误:" + value);
                            }
                        } catch (Exception e) {
                            // Any exception thrown while applying the settings, not only while
                            // parsing, ends here.
                            callback.fail("获取配置信息错误");
                        }
                        break;
                    default:
                        if (callback != null) {
                            callback.fail(value == null ? "获取配置信息错误" : value);
                        }
                        break;
                }
            }
        });
    }

    private void setConfig5(ConfigBean.SysConstantsBean sysConstants) {
        // Minutes after a phone check during which shouldVerificationPhone skips a new one; stored
        // as the raw text and parsed there.
        String smsTime = sysConstants.getFreeForSmsVer();
        SystemUtil.setSharedString("sms_verification_time", smsTime);
        LogUtil.e(String.format("需要短信验证的时间：%s", smsTime));

        String useCollectTel = sysConstants.getMustUseCollectTel();
        // The flags in this method use TextUtils.equals, so only an upper-case Y turns them on,
        // while setConfig4 and parts of setConfig2 and setConfig3 also accept a lower-case y.
        SystemUtil.setSharedBoolean("fr_company_phone", TextUtils.equals("Y", useCollectTel));
        LogUtil.e(String.format("法人用业务手机号：%s", useCollectTel));

        String newBusiType = sysConstants.getNewAppBusiType();
        LogUtil.e(String.format("config，新框架业务：%s", newBusiType));
        SystemUtil.setSharedString("no_title_type", newBusiType);

        String needAuditString = sysConstants.getIsPreAudit();
        SystemUtil.setSharedBoolean("isPreAudit", TextUtils.equals("Y", needAuditString));
        LogUtil.e(String.format("config，签名前是否对材料预审核：%s", needAuditString));

        String needAuditString2 = sysConstants.getIsPreAudit_zx();
        SystemUtil.setSharedBoolean("isPreAuditZX", TextUtils.equals("Y", needAuditString2));
        LogUtil.e(String.format("config，签名前是否对材料预审核：%s", needAuditString2));

        String needAuditString3 = sysConstants.getIsPreAudit_bg();
        SystemUtil.setSharedBoolean("isPreAuditBG", TextUtils.equals("Y", needAuditString3));
        LogUtil.e(String.format("config，签名前是否对材料预审核：%s", needAuditString3));

        String canForegner = sysConstants.getTopiimsCheck();
        SystemUtil.setSharedBoolean("topiimsCheck", TextUtils.equals("Y", canForegner));
        LogUtil.e(String.format("config，外籍人员是否可以实名认证：%s", canForegner));

        String showCompanyInfo = sysConstants.getParentLeg_yc();
        SystemUtil.setSharedString("parentLegYc", showCompanyInfo);
        LogUtil.e(String.format("config，是否展示总公司企业法人信息（外省）：%s", showCompanyInfo));

        String menuOrderCode = sysConstants.getMenuOrderWX();
        SystemUtil.setSharedString("menu_order", menuOrderCode);
        LogUtil.e(String.format("config，首页业务排序：%s", menuOrderCode));

        String pwdcomplex = sysConstants.getIsComplexPwd();
        SystemUtil.setSharedBoolean("complex_pwd", TextUtils.equals("Y", pwdcomplex));
        LogUtil.e(String.format("config，是否启用复杂密码：%s", pwdcomplex));

        String zwbl = sysConstants.getIsAllowInputZW();
        SystemUtil.setSharedBoolean("register_zw", TextUtils.equals("Y", zwbl));
        LogUtil.e(String.format("condif，注册用户名可否为中文：%s", zwbl));
    }

    private void setConfig4(ConfigBean.SysConstantsBean sysConstants, MessageCallback<Integer,
            String> callback) {
        // Image size threshold in bytes. A missing, unparsable or zero value becomes 1024 * 500 =
        // 512000; for example "abc" fails to parse, gives 0 and is stored as 512000.
        String maxImageSize = sysConstants.getCutImgSize();
        int size;
        try {
            size = Integer.parseInt(maxImageSize);
        } catch (Exception e) {
            e.printStackTrace();
            size = 0;
        }
        if (size == 0) {
            size = 1024 * 500;
        }
        SystemUtil.setSharedInt("max_image_size", size);
        LogUtil.e("config，压缩阈值：" + size);

        String signWay = sysConstants.getAppQmfs();
        LogUtil.e("config，签名方式：" + signWay);
        SystemUtil.setSharedString("sing_way", signWay);
        String certWay = sysConstants.getAppSmrzfs();
        LogUtil.e("config，实名认证方式：" + certWay);
        SystemUtil.setSharedString("cert_way", certWay);
        SystemUtil.setSharedBoolean("sign_apply", true);

        // A missing value counts as not required.
        String signerHaveUser = sysConstants.getSignerNeedHaveUser();
        boolean signerMustRegist = "Y".equalsIgnoreCase(signerHaveUser);
        LogUtil.e("config，签名人员是否需要注册：" + signerMustRegist);
        SystemUtil.setSharedBoolean("signer_must_regist", signerMustRegist);

        String loginCodeModel = sysConstants.getAppLoginWay();
        SystemUtil.setSharedString("login_code_model", loginCodeModel);
        LogUtil.e(String.format("config，登录验证码：%s", loginCodeModel));

        // loginType is 3 when user-name-free registration is on and 1 otherwise; login and
        // checkToken choose LoginNoUsernameActivity from the noUserName flag stored here.
        boolean isNoUsername = "Y".equalsIgnoreCase(sysConstants.getIsNoUserNameRegister());
        SystemUtil.setSharedBoolean("noUserName", isNoUsername);
        LogUtil.e("config，是否启用了无用户名登录：" + isNoUsername);
        int loginType = isNoUsername ? 3 : 1;
        SystemUtil.setSharedInt("loginType", loginType);
        // This is the only success call of the initConfig flow, so it happens before app_version
        // and all of setConfig5 are stored.
        if (callback != null) {
            callback.success(loginType);
        }

        // A missing or unparsable version is stored as 0.
        int version = 0;
        try {
            String appVersion = sysConstants.getAppVersion();
            version = Integer.parseInt(appVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e(String.format("config，服务端版本：%s", version));
        SystemUtil.setSharedInt("app_version", version);
    }

    private void setConfig3(ConfigBean.SysConstantsBean sysConstants) {
        String validiteTime = sysConstants.getValiditeTime();
        SystemUtil.setSharedString("validate_time", "0");
        LogUtil.e("config，实名认证有限期(相当禁用)：" + validiteTime);

        String appId = sysConstants.getAppId_BJ();
        SystemUtil.setSharedString("bjca_appId", appId);
        LogUtil.e("config，北京CA的appId：" + appId);

        // The flags in this method mix equalsIgnoreCase, which accepts Y or y, with
        // TextUtils.equals, which accepts only Y.
        String discern = sysConstants.getRegisterRealName();
        SystemUtil.setSharedBoolean("register_discern", "Y".equalsIgnoreCase(discern));
        LogUtil.e("config，注册是否做实名认证：" + discern);

        boolean certTest = "Y".equalsIgnoreCase(sysConstants.getUserCenterCanUseModel());
        SystemUtil.setSharedBoolean("cert_test", certTest);
        LogUtil.e("config，是否跳过认证比较：" + certTest);


        boolean sign_sid_photo = "Y".equalsIgnoreCase(sysConstants.getSilentGetPhoto());
        SystemUtil.setSharedBoolean("get_id_photo", sign_sid_photo);
        LogUtil.e("config，政务认证是否采集照片：" + sign_sid_photo);

        String forbidTips = sysConstants.getForbidRegister();
        // When a forbid tip is set it is stored, with forbid_register_url only when that is set
        // too. Without a tip the stored tip is reset to empty so a tip from an earlier load does
        // not stay; forbid_register_url is left as it was.
        if (!TextUtils.isEmpty(forbidTips)) {
            SystemUtil.setSharedString("forbid_register", forbidTips);
            LogUtil.e(String.format("禁止注册的提示语%s", forbidTips));

            String forbidUrl = sysConstants.getForbidRegisterUrl();
            if (!TextUtils.isEmpty(forbidUrl)) {
                SystemUtil.setSharedString("forbid_register_url", forbidUrl);
                LogUtil.e(String.format("统一注册地址%s", forbidUrl));
            }
        } else {
            LogUtil.e("config，没有配置禁止登录信息");
            SystemUtil.setSharedString("forbid_register", "");//如果没配置，需要移除
        }

        String weiXinSign = sysConstants.getIsDdLicenseAutograph();
        LogUtil.e("是否开启电子营业执照签名:" + weiXinSign);
        SystemUtil.setSharedBoolean("weiXin_sign", TextUtils.equals("Y", weiXinSign));

        String robotUrl = sysConstants.getSmartAgentUrl();
        SystemUtil.setSharedString("smart_agent_url", robotUrl);
        LogUtil.e("config，智能问答地址：" + robotUrl);

        String isNeedDate = sysConstants.getAuthValidEntTime();
        SystemUtil.setSharedBoolean("show_cert_date", TextUtils.equals("Y", isNeedDate));
        LogUtil.e("是否采集认证有效期：" + TextUtils.equals("Y", isNeedDate));

        String isNeedReplace = sysConstants.getShowOfflineRegAuReq();
        SystemUtil.setSharedBoolean("cert_send_offline", TextUtils.equals("Y", isNeedReplace));
        LogUtil.e("个人界面是否推送实名信息到线下：" + TextUtils.equals("Y", isNeedReplace));

        String isNeedSend = sysConstants.getOfflineRegAutReq();
        SystemUtil.setSharedBoolean("cert_and_send_offline", TextUtils.equals("Y", isNeedSend));
        LogUtil.e("认证后是否马上推送到线下：" + TextUtils.equals("Y", isNeedSend));

        String loginIfly = sysConstants.getLoginToIfly();
        SystemUtil.setSharedBoolean("forbid_change_password", TextUtils.equals("Y", loginIfly));
        LogUtil.e("是否禁止修改密码：" + TextUtils.equals("Y", loginIfly));

        String submitNotify = sysConstants.getSubmitPrompt();
        SystemUtil.setSharedString("pdf_submit_notify", submitNotify);
        LogUtil.e(String.format("pdf提交语：%s", submitNotify));

        String canNameDelay = sysConstants.getZzhmCanDelay();
        SystemUtil.setSharedBoolean("zzhm_can_delay", TextUtils.equals("Y", canNameDelay));
        LogUtil.e("是否可做名称延期限：" + canNameDelay);
    }

    private void setConfig2(ConfigBean.SysConstantsBean sysConstants) {
        // Calling equalsIgnoreCase or equals on a constant string is null-safe, so a setting
        // missing from the reply reads as off throughout these methods.
        boolean hwtc = "Y".equalsIgnoreCase(sysConstants.getCAHandWrite());
        SystemUtil.setSharedBoolean("handWrite", hwtc);
        LogUtil.e("config，手写生成签名图片：" + hwtc);

        String alipay = sysConstants.getZfbLogin();
        SystemUtil.setSharedBoolean("zfbLogin", "Y".equalsIgnoreCase(alipay));
        LogUtil.e("config，是否使用支付宝登录：" + alipay);

        String zongjuLogin = sysConstants.getSaicAppLogin();
        LogUtil.e("config，是否启用政务登录：" + zongjuLogin);
        SystemUtil.setSharedBoolean("zongju_login", TextUtils.equals("Y", zongjuLogin));

        String allowReplace = sysConstants.getIsUseEntRepSignature();
        // Representative signing counts as allowed for every code except 3, including a missing
        // one; the raw code is stored too for callers that need the exact value.
        SystemUtil.setSharedBoolean("replace", !"3".equals(allowReplace));
        SystemUtil.setSharedString("replace_code", allowReplace);
        LogUtil.e("config，是否开启代签：" + allowReplace);

        boolean allowCompanyReplace = TextUtils.equals("Y", sysConstants.getCompanyCanUseEntRepSign());
        SystemUtil.setSharedBoolean("selfCompany_replace", allowCompanyReplace);
        LogUtil.e("config，是否总公司开启代签：" + allowCompanyReplace);

        String appTxId = sysConstants.getAppTxId();
        SystemUtil.setSharedString("appTxId", appTxId);
        LogUtil.e("config，当前配置的腾讯认证appID：" + appTxId);

        // These two flags use equals, so only an upper-case Y turns on the SMS check for each
        // signing service.
        boolean xinAnMsg = "Y".equals(sysConstants.getXinanSendMsg());
        SystemUtil.setSharedBoolean("xinAn_msg", xinAnMsg);
        LogUtil.e("config，是否开启信安签名短信校验：" + xinAnMsg);


        boolean bjMsg = "Y".equals(sysConstants.getBJCASendMsg());
        SystemUtil.setSharedBoolean("bj_msg", bjMsg);
        LogUtil.e("config，是否开启北京CA签名短信校验：" + bjMsg);

        String newSignUrl = sysConstants.getCertSignUrlApp();
        SystemUtil.setSharedString("xinAn_newSign_url", newSignUrl);
        LogUtil.e("config，信安新的签名缓存服务器：" + newSignUrl);

        boolean oneModel = "Y".equals(sysConstants.getOneXinAnCert());
        SystemUtil.setSharedBoolean("one_xinAn", true);
        LogUtil.e("config，手机只申请一个信安证书：" + oneModel);

        String nnPwd = sysConstants.getNnpwd();
        SystemUtil.setSharedString("nnpwd", nnPwd);
        // Only whether the value is set is logged, not the value itself.
        LogUtil.e("config，南宁实名认证的密码：" + (TextUtils.isEmpty(nnPwd) ? "未配置" : "已配置"));

        boolean hztzsSign = "Y".equalsIgnoreCase(sysConstants.getHztzsShowGDJLB());
        SystemUtil.setSharedBoolean("hztzs_sign_flag", hztzsSign);
        LogUtil.e("config，核准通知书是求需要签名：" + hztzsSign);
    }

    private void setConfig1(ConfigBean.SysConstantsBean sysConstants) {
        String pwdKey = sysConstants.getDetailInfoPassKey();
        // A null or empty key is replaced by the default, then an ampersand is put in front if
        // missing: "abc" becomes "&abc", while "&abc" is kept as it is.
        if (pwdKey == null || "".equalsIgnoreCase(pwdKey)) {
            pwdKey = "&PASS_KEY_PLACEHOLDER";
        }
        pwdKey = !pwdKey.startsWith(AMPERSAND) ? AMPERSAND + pwdKey : pwdKey;
        SystemUtil.setSharedString("detailInfoPassKey", pwdKey);

        String apply = sysConstants.getRegistApply();
        // An empty or null registApply is stored as "0".
        if (TextUtils.isEmpty(apply)) {
            apply = "0";
        }
        SystemUtil.setSharedString("registApply", apply);
        LogUtil.e("config，registApply：" + apply);

        String mcPhase = sysConstants.getNotifyMc();
        SystemUtil.setSharedString("notifyMc", mcPhase);

        String slPhase = sysConstants.getNotifySl();
        SystemUtil.setSharedString("notifySl", slPhase);

        String bgPhase = sysConstants.getNotifyBg();
        SystemUtil.setSharedString("notifyBg", bgPhase);

        String bmPhase = sysConstants.getNotifyBm();
        SystemUtil.setSharedString("notifyBm", bmPhase);

        String qszPhase = sysConstants.getNotifyQsz();
        SystemUtil.setSharedString("notifyQsz", qszPhase);

        String zxPhase = sysConstants.getNotifyZx();
        SystemUtil.setSharedString("notifyZx", zxPhase);

        String notifyGtksky = sysConstants.getNotifyGtksky();
        SystemUtil.setSharedString("notifyGtksky", notifyGtksky);

        // forwordIndex is true when the server sends N, in either case, and false for anything
        // else, including a missing value.
        boolean forwordIndex = "N".equalsIgnoreCase(sysConstants.getForwordNoIndex());
        SystemUtil.setSharedBoolean("forwordIndex", forwordIndex);

        boolean oneMoreSign = "Y".equalsIgnoreCase(sysConstants.getOneSignToMorePlace());
        SystemUtil.setSharedBoolean("signOneToMore", oneMoreSign);
        LogUtil.e("config，是否使用一次多签：" + oneMoreSign);

        // Fixed notice text stored with the config rather than taken from the reply.
        String certDataString = "请慎重选择“实名认证有效期止”，认证超期后需重新进行实名认证方可签名！";
        SystemUtil.setSharedString("cert_data_msg", certDataString);
    }

    /**
     * 是否需要校验手机号
     *
     * @param lastVerifyTIme 上次检验时间
     * @param phone          手机号
     * @param callback       回调
     */
    public void shouldVerificationPhone(String areaCode, Context context, long
            lastVerifyTIme, String phone, MessageCallback<String, String> callback) {
        // Decides whether the phone must be checked again, using the window from
        // sms_verification_time written by setConfig5.
        String timeString = SystemUtil.getSharedString("sms_verification_time");
        int minutes = 0;
        try {
            minutes = Integer.parseInt(timeString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An unset or unparsable value leaves minutes at 0 and so turns the check off altogether.
        if (minutes == 0) {//不用校验
            callback.success("不用校验");
        } else {
            // With 30 minutes configured the window is 30 * 60000 = 1800000 ms; a check 10 minutes
            // ago gives 600000, below the window, so no SMS is sent.
            long countTime = System.currentTimeMillis() - lastVerifyTIme;
            if (countTime < minutes * COUNT_PRE_MINTUES) {//不用校验
                callback.success("不用做手机验证");
            } else {
                // Past the window an SMS is sent and checked through checkPhoneImpl with no
                // optional fields; the caller's callback gets its own success text, not the
                // server's.
                checkPhoneImpl(areaCode, context, phone, "", "", "", "", new
                        MessageCallback<String, String>() {
                            @Override
                            public void success(String result) {
                                callback.success("手机验证成功");
                            }

                            @Override
                            public void fail(String result) {
                                callback.fail(result);
                            }
                        });
            }
        }
    }

    /**
     * 用户登录
     *
     * @param context  上下文
     * @param busiType 业务id
     */
    public void login(Context context, String busiType) {
        // Opens the login screen that matches the noUserName flag stored by setConfig4.
        Intent intent = new Intent();
        // Calls from WebViewActivity are marked with a web extra.
        if (context instanceof WebViewActivity) {
            intent.putExtra("web", "web");
        }
        if (busiType != null) {
            intent.putExtra("busiType", busiType);
        }
        if (SystemUtil.getSharedBoolean("noUserName", false)) {
            intent.setClass(context, LoginNoUsernameActivity.class);
        } else {
            intent.setClass(context, LoginActivity.class);
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 是否需要实名校验
     *
     * @param areaCode   地区
     * @param name       用户名
     * @param icardNum   身份证号
     * @param callback 回调
     */
    @SuppressLint("HandlerLeak")
    public void isCheckReal(String areaCode, String name, String icardNum, CheckRealCallBack callback) {
        // Looks up the stored real-name record for name and ID number and returns its phone and
        // validity end time.
        String url = AppUtils.getInstance().getUrl(areaCode, "smrzcx");
        HashMap<String, String> params = new HashMap<>(2);
        params.put("name", name);
        params.put("paperNumber", icardNum);
        AppUtils.getInstance().doVolley(url, params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                String value = data.getString("value");
                switch (msg.what) {
                    case 1:
                        try {
                            LogUtil.e("实名情况：" + value);
                            JSONObject json = new JSONObject(value);
                            boolean success = json.optBoolean(SUCCESS_STR);
                            if (success) {
                                // certification holds a nested JSON object as text; when it is
                                // missing, optString gives an empty string, the constructor below
                                // throws, and the catch reports a data error.
                                String certification = json.optString
                                        ("certification");
                                JSONObject jsonCert = new JSONObject(certification);
                                String phone = jsonCert.optString("phone");
                                String timestamp = jsonCert.optString("timestamp");
                                // endTime is the timestamp as BaseUtil.getTime returns it for the
                                // pattern yyyy-MM-dd HH:mm:ss.
                                long endTime = BaseUtil.getInstance().getTime
                                        (timestamp, "yyyy-MM-dd HH:mm:ss");

                                // A record whose phone fails isPhone is reported as bad data
                                // rather than as a missing record.
                                if (BaseUtil.getInstance().isPhone(phone)) {
                                    callback.success(phone, endTime);
                                } else {
                                    callback.fail("数据异常");
                                }
                            } else {
                                callback.fail("无实名认证信息");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.fail("数据异常");
                        }

                        break;
                    default:
                        callback.fail(value == null ? "网络异常" : value);
                        break;
                }

            }
        });
    }

    /**
     * 信安证书申请
     *
     * @param activity     上下文
     * @param userName     用户名
     * @param paperNumber  身份证号
     * @param phone        手机号
     * @param callback     回调
     */
    public void applyXinAnCa(Activity activity, String userName, String paperNumber, String
            phone, MessageCallback<String, String> callback) {
        // Shows a form with the user's name and ID, collects a six-digit PIN twice, applies for
        // the certificate through XinAnUtil and then reports the application with applyCallback.
        View view = View.inflate(activity, R.layout.item_apply_cer, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(view).create();
        alertDialog.show();
        // The width is set after show(); for a 1080-pixel screen it becomes 1080 * 4 / 5 = 864.
        int width = BaseUtil.getInstance().getScreenWidth(activity);
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        lp.width = width * 4 / 5;
        alertDialog.getWindow().setAttributes(lp);

        TextView tvUserName = view.findViewById(R.id.tv_name);
        TextView tvCerNo = view.findViewById(R.id.tv_cer);
        tvUserName.setText(userName);
        tvCerNo.setText(paperNumber);

        Button btnSubmit = view.findViewById(R.id.btn_submit);
        EditText etPin = view.findViewById(R.id.et_pin1);
        EditText etCheck = view.findViewById(R.id.et_pin2);

        // A number that fails isPhone is replaced by "13" followed by BaseUtil.getRandomInt(9)
        // before the application.
        if (!BaseUtil.getInstance().isPhone(phone)) {
            phone = "13" + BaseUtil.getInstance().getRandomInt(9);
        }
        String finalPhone = phone;
        btnSubmit.setOnClickListener(v -> {
            // Both entries must be exactly PASSWORD_LENGTH characters after trimming and must
            // match; each failure only shows a toast and keeps the form open.
            boolean wrongLength = etPin.getText().toString().trim().length() != PASSWORD_LENGTH || etCheck.getText().toString().trim().length() != PASSWORD_LENGTH;
            if (wrongLength) {
                ToastUtil.getInstance().showMsg("pin码长度只能为6位");
                return;
            }

            if (!etPin.getText().toString().trim().equals(etCheck.getText().toString().trim())) {
                ToastUtil.getInstance().showMsg("对不起，您两次输入的 pin码不一致");
                return;
            }
            alertDialog.cancel();
            dialog = new LoadingDialog(activity, "证书申请中");
            dialog.show();
            // The second entry is sent as the PIN; by this point it equals the first.
            XinAnUtil.getInstance().applyCerNoPage(activity, userName, paperNumber, finalPhone,
                    etCheck.getText().toString().trim(), new MessageCallback<String, String>() {
                        @Override
                        public void success(String result) {
                            // The wait dialog stays open here and is closed by applyCallback's
                            // reply handler.
                            applyCallback(paperNumber, callback);
                        }

                        @Override
                        public void fail(String result) {
                            dialog.cancel();
                            callback.fail("证书申请失败");
                        }
                    });

        });

    }

    /**
     * 信安证书申请成功后回调
     *
     * @param paperNumber 证件号
     * @param callback  回调
     */
    @SuppressLint("HandlerLeak")
    public void applyCallback(String paperNumber, MessageCallback<String, String> callback) {
        // Tells the app server that the certificate for paperNumber was applied for.
        String url = AppUtils.getInstance().getAppserver(GsConfig.AREA) + Api.APPLY_CER_CALLBACK;
        HashMap<String, String> map = new HashMap<>(3);
        map.put("paperNumber", paperNumber);
        map.put("applySign", "1");
        map.put("applyType", "1");
        LogUtil.e("信安证书同步url：" + url + "，参数：" + map.toString());
        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every reply, whatever its code, closes the wait dialog and ends in
                // callback.success; the body is only logged.
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
                Bundle data = msg.getData();
                String value = data.getString("value");
                LogUtil.e("同步返回值：" + value);
                callback.success("证书申请成功");
            }
        });
    }

    /**
     * 北京CA注册
     *
     * @param activity     上下文
     * @param userName     用户名
     * @param paperNumber  身份证号
     * @param phone        手机号
     * @param bjSdkInstance sdk实例
     * @param callback       回调
     */
    public void applyBjca(Activity activity, String userName, String paperNumber, String
            phone, SignetSDKInstance bjSdkInstance, MessageCallback<String, String> callback) {

        // Requests a registration code for the user and hands it to the SDK instance's register
        // call. Users the server reports as already applied are offered findBackBjca instead.
        String areaCode = GsConfig.AREA;
        HashMap<String, String> params = new HashMap<>(3);
        params.put("name", userName);
        params.put("paperNumber", paperNumber);
        params.put("phone", phone);
        String url = AppUtils.getInstance().getUrl(areaCode, "getBeiJinCA");
        dialog = new LoadingDialog(activity, "获取注册码");
        dialog.show();

        LogUtil.e("访问地址：" + url);
        LogUtil.e("参数：" + params.toString());
        AppUtils.getInstance().doVolley(url, params, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The wait dialog is closed first, so every branch below, including the SDK screen
                // and the notice dialog, runs without it.
                closeDialog();
                Bundle data = msg.getData();
                String value = data.getString("value");
                LogUtil.e("获取注册码返回值：" + value);
                switch (msg.what) {
                    case 1:
                        Gson gson = new Gson();
                        BJCARegistBean bjcaResultBean;
                        String returnCode;
                        try {
                            bjcaResultBean = gson.fromJson(value, BJCARegistBean.class);
                            returnCode = bjcaResultBean.getReturnCode();
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.fail("数据异常，获取注册码失败");
                            // break leaves the switch; the return below still marks the message as
                            // handled.
                            break;
                        }
                        if (TextUtils.equals(BJCA_APPLY_SUCCESS_CODE, returnCode)) {
                            String regCode = bjcaResultBean.getUserQRCode();
                            // No callback is called on this path.
                            bjSdkInstance.register(activity, regCode);
                        } else if (TextUtils.equals(BJCA_APPLY_REPEAT1, returnCode) || TextUtils
                                .equals(BJCA_APPLY_REPEAT2, returnCode)) {
                            // This local dialog hides the shared field of the same name inside
                            // this branch.
                            NotifyDialog dialog = new NotifyDialog(activity, false, "您已经申请过证书，是否马上找回？");
                            dialog.show();
                            dialog.setLister(new NotifyDialog.onLister() {
                                @Override
                                public void cancel() {
                                    // Declining the prompt ends the flow with a failure.
                                    callback.fail("用户取消找回");
                                }

                                @Override
                                public void affirm() {
                                    // Confirming hands the same user data and callback to
                                    // findBackBjca.
                                    findBackBjca(bjSdkInstance, userName, paperNumber,
                                            phone, activity, callback);
                                }
                            });
                        } else {
                            String reason;
                            try {
                                // Other codes map to a message read from the asset
                                // bjca_status_code.json, keyed by the code; an unknown code gets
                                // the generic text, and an unreadable file the data-error text.
                                String result = BaseUtil.getInstance().getAssetResourceStr("bjca_status_code.json");
                                JSONObject json = new JSONObject(result);
                                reason = json.optString(returnCode, "未定义错误，证书申请失败");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                reason = "数据异常，证书申请失败";
                            }
                            callback.fail(reason);
                        }
                        break;
                    default:
                        callback.fail(value == null ? "网络异常，获取注册码失败" : value);
                        break;
                }
                return true;
            }
        }));

    }

    @SuppressLint("HandlerLeak")
    private void findBackBjca(SignetSDKInstance bjsdkInstance, String userName, String
            paperNumber, String phone, Activity activity,
                              MessageCallback<String, String> callback) {
        // Updates the phone on record for this user, then on success starts the SDK instance's
        // find-back call. Only failures reach callback from here.
        dialog = new LoadingDialog(activity, "修改中");
        dialog.show();
        String url = AppUtils.getInstance().getUrl("xgsjhm_bj");
        HashMap<String, String> params = new HashMap<>(3);
        params.put("name", userName);
        params.put("mobile", phone);
        params.put("paperNumber", paperNumber);
        LogUtil.e("请求ur：:" + url);
        LogUtil.e("请求参数：" + params.toString());
        AppUtils.getInstance().doVolley(url, params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                String value = data.getString("value");
                closeDialog();
                LogUtil.e("修改手机号的返回值：" + value);
                switch (msg.what) {
                    case 1:
                        try {
                            JSONObject json = new JSONObject(value);
                            boolean success = json.optBoolean(SUCCESS_STR, false);
                            if (success) {
                                // callback is not called on this path.
                                bjsdkInstance.findBackUser(activity, userName,
                                        paperNumber);
                            } else {
                                callback.fail(json.optString("msg", "数据异常，请稍后再试"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.fail("数据异常");
                        }

                        break;
                    default:
                        callback.fail(value == null ? "网络异常，请稍后再试" : value);
                        break;
                }

            }
        });

    }

    /**
     * 添加法定代表人
     *
     * @param context     上下文
     * @param busiId      业务ID
     * @param sendMsgId   发送短信业务ID
     * @param name        法定代表人
     * @param cerNo       证件号
     * @param cardType    证件类型
     * @param callback    回调
     */
    public void addDqr(Context context, String busiId, String sendMsgId, String name, String cerNo,
                       String cardType, MessageCallback<String, String> callback) {

        // Shows a form for the representative's name, ID type and number, validates it and posts
        // it through submitDqrInfo. context is cast to Activity on submit, so it must be one.
        View view = View.inflate(context, R.layout.item_add_dqr, null);
        AlertDialog alertDialog = new AlertDialog.Builder(context).setView(view).create();
        alertDialog.show();

        String[] datas = context.getResources().getStringArray(R.array.card_type);

        // A one-element array, so the spinner listener, an inner class, can store the chosen type
        // code where the submit lambda can read it.
        String[] type = new String[1];
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_view, datas);
        Spinner spinner = view.findViewById(R.id.sp_card_type);
        EditText etName = view.findViewById(R.id.et_name);
        EditText etCerId = view.findViewById(R.id.et_cerId);
        Button btnSubmit = view.findViewById(R.id.btn_submit);
        spinner.setAdapter(adapter);
        if (!TextUtils.isEmpty(cardType)) {
            // Preselects the spinner by turning cardType into its display name and finding that
            // name in datas; a name not found leaves position 0.
            String typeName = CommonUtil.getInstance().getCardNameByCode(cardType);
            int selected = 0;
            for (int i = 0; i < datas.length; i++) {
                if (TextUtils.equals(typeName, datas[i])) {
                    selected = i;
                    break;
                }
            }
            spinner.setSelection(selected);
        }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String itemName = parent.getItemAtPosition(position).toString();
                // Turns the shown name back into a code; getCardCodeByName falls back to 10 for
                // names not in Constant.CARD_TYPE_MAP.
                type[0] = CommonUtil.getInstance().getCardCodeByName(itemName);
                LogUtil.e("type:" + type[0]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        if (!TextUtils.isEmpty(name)) {
            etName.setText(name);
        }
        if (!TextUtils.isEmpty(cerNo)) {
            etCerId.setText(cerNo);
        }
        etName.addTextChangedListener(new TextWatcher() {
            String str;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int
                    after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters the name through stringFilter; setText fires this listener again, but
                // then the text is unchanged and the check below stops the loop. The cursor is
                // moved to the end after each rewrite.
                str = etName.getText().toString();
                str = BaseUtil.getInstance().stringFilter(str);
                if (!str.equals(etName.getText().toString())) {
                    etName.setText(str);
                    etName.setSelection(str.length());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnSubmit.setOnClickListener(v -> {
            String name1 = etName.getText().toString().trim();
            String cerNo1 = etCerId.getText().toString().trim();

            if (TextUtils.isEmpty(name1)) {
                ToastUtil.getInstance().showMsg("法定代表人姓名不能为空！");
                return;
            }
            // Names shorter than two characters are rejected, the same length as NAME_MIN_LENGTH.
            if (name1.length() < 2) {
                ToastUtil.getInstance().showMsg("不是有效的法定代表人姓名！");
                return;
            }

            // The number is checked against the type code last set by the spinner.
            if (!BaseUtil.getInstance().isIdCard(cerNo1, type[0])) {
                ToastUtil.getInstance().showMsg("不是有效的证件号！");
                return;
            }
            BaseUtil.getInstance().hideInput((Activity) context);
            alertDialog.cancel();
            dialog = new LoadingDialog(context, "提交中");
            dialog.show();
            // submitDqrInfo closes the wait dialog created just above, so it must only be called
            // after one is set.
            submitDqrInfo(name1, cerNo1, sendMsgId, busiId, type[0], callback);
        });
    }

    private void submitDqrInfo(String name, String cerNo, String sendMsgId, String busiId, String
            type, MessageCallback<String, String> callback) {
        // Posts the representative's name, number and type with the stored login token and the two
        // business ids.
        String url = AppUtils.getInstance().getUrl("bcdqr");
        HashMap<String, String> params = new HashMap<>(6);
        params.put("sendMsgId", sendMsgId);
        params.put("busiId", busiId);
        params.put("entRepName", name);
        params.put("entRepCerNo", cerNo);
        params.put("entRepType", type);
        params.put("token", SystemUtil.getSharedString("token"));
        LogUtil.e("请求地址：" + url + "，业务id：" + busiId);
        AppUtils.getInstance().doVolley(url, params, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle data = msg.getData();
                String value = data.getString("value");
                LogUtil.e("添加代签返回值：" + value);
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
                switch (msg.what) {
                    case 1:
                        try {
                            JSONObject json = new JSONObject(value);
                            boolean success = json.optBoolean(SUCCESS_STR, false);
                            if (success) {
                                callback.success("添加成功");
                            } else {
                                String reason = json.optString("msg", "添加失败");
                                callback.fail(reason);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.fail("数据异常");
                        }
                        break;
                    default:
                        // Request errors pass the server text on, or a fixed network message when
                        // none came back.
                        callback.fail(value == null ? "网络异常" : value);
                        break;
                }
                return true;
            }
        }));
    }

    /**
     * 保存实人信息
     *
     * @param areaCode     地区码
     * @param userName     用户名
     * @param paperNumber  证件号
     * @param phone        手机号
     * @param paper        认证数据
     * @param success      回调
     */
    public void saveRealCert(String areaCode, String userName, String paperNumber, String phone,
                             String paper, String endTime, HashMap<String, String> imgMap,
                             CertRealType type, CertCallBack success) {
        // Uses ID type code 10 for callers that do not pass a certificate type.
        saveRealCert(areaCode, userName, paperNumber, "10", phone, paper, endTime,
                imgMap, type, success);
    }

    public void saveRealCert(String areaCode, String userName, String paperNumber, String
            cerType, String phone, String paper, String endTime, HashMap<String, String> imgMap,
                             CertRealType type, CertCallBack success) {
        // Blank areaCode, paper and cerType fall back to GsConfig.AREA, an empty string and 10.
        areaCode = TextUtils.isEmpty(areaCode) ? GsConfig.AREA : areaCode;
        paper = TextUtils.isEmpty(paper) ? "" : paper;
        cerType = TextUtils.isEmpty(cerType) ? "10" : cerType;

        HashMap<String, String> map = new HashMap<>(9);
        map.put("areaCode", areaCode);
        // The certificate type goes under the key paper, while the paper argument goes under data.
        map.put("paper", cerType);
        map.put("name", userName);
        map.put("paperNumber", paperNumber);
        map.put("phone", phone);
        map.put("data", paper);
        if (!TextUtils.isEmpty(endTime)) {
            // The end date is converted from the form 2030年01月31日 to 20300131 before sending; a
            // blank endTime leaves validEndTime out.
            String newTime = AppUtils.getInstance().getNewStyleDate
                    (endTime, "yyyy年MM月dd日", "yyyyMMdd");
            map.put("validEndTime", newTime);
        }

        LogUtil.e("认证保存基本数据：" + map.toString());

        // Each method sets its own authType code: BANK_CERT 2, POLICE_CERT 3, ALIPAY_CERT 4,
        // TENCENT_CERT 5, TENCENT_NN_CERT 6 and SILENT_LIVE_CERT 7. The three picture-based
        // methods add image entries from imgMap.
        switch (type) {
            case BANK_CERT:
                map.put("authType", "2");
                saveInfo(map, success);
                break;

            case ALIPAY_CERT:
                map.put("authType", "4");
                saveInfo(map, success);
                break;

            case SILENT_LIVE_CERT:
                map.put("authType", "7");
                // Pictures are optional for this method; without imgMap the record is sent without
                // them.
                if (imgMap != null) {
                    map.put("fileFront", imgMap.get("frontPic"));
                    map.put("fileOpposite", imgMap.get("backPic"));
                }
                saveInfo(map, success);
                break;

            case POLICE_CERT:
                // Only the number of entries is checked, not which keys are present; a missing key
                // puts null into map.
                if (imgMap == null || imgMap.size() < POLICE_PHOTO_COUNT) {
                    success.fail("认证图片缺失");
                    return;
                }
                try {
                    map.put("authType", "3");
                    map.put("fileFront", imgMap.get("frontPic"));
                    map.put("fileOpposite", imgMap.get("backPic"));
                    map.put("fileHand", imgMap.get("handPic"));
                    saveInfo(map, success);
                } catch (Exception e) {
                    success.fail("获取认证图片失败");
                }
                break;

            case TENCENT_CERT:
                if (imgMap == null || imgMap.size() < TENCENT_PHOTO_COUNT) {
                    success.fail("认证图片缺失");
                    return;
                }
                try {
                    map.put("authType", "5");
                    map.put("fileFront", imgMap.get("frontPic"));
                    map.put("fileOpposite", imgMap.get("backPic"));
                    saveInfo(map, success);
                } catch (Exception e) {
                    success.fail("获取认证图片失败");
                }
                break;

            case TENCENT_NN_CERT:
                map.put("authType", "6");
                saveInfo(map, success);
                break;

            default:
                success.fail("不支持的认证方式");
        }

    }

    /**
     * Posts the record to the area's smrzbc address and, on success, returns a CertResultBean
     * built from the phone, name and number that were sent.
     */
    private void saveInfo(HashMap<String, String> map, CertCallBack callback) {
        String url = AppUtils.getInstance().getUrl(map.get("areaCode"), "smrzbc");
        AppUtils.getInstance().doVolley(url, map, new Handler(message -> {
                    String value = message.getData().getString("value");
                    LogUtil.e("保存实名信息：" + value);
                    switch (message.what) {
                        case 1:
                            try {
                                JSONObject json = new JSONObject(value);
                                boolean success = json.optBoolean("success");
                                if (success) {
                                    CertResultBean resultBean = new CertResultBean
                                            (map.get("phone"), map.get("name"),
                                                    map.get("paperNumber"));
                                    callback.success(resultBean);
                                } else {
                                    callback.fail(json.optString("msg", "实名认证保存失败"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.fail("数据格式错误");
                            }
                            break;
                        // Code 2 is a request error whose text, if any, is passed on; any other
                        // code gets a generic message.
                        case 2:
                            callback.fail(value == null ? "网络错误，请稍后再试" : value);
                            break;
                        default:
                            callback.fail("未知错误");
                            break;
                    }
                    return true;
                })
        );
    }

    /**
     * 关闭等待提示框
     */
    private void closeDialog() {
        // Cancels whatever wait dialog the shared field holds, if it is showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * Checks its arguments, reads the SDK instance's device ID and asks the server for the device
     * record of msspId. Only the two early checks call callback; the reply is only logged.
     */
    public void checkBjcaValid(String areaCode, Context context, SignetSDKInstance
            signetInstance, String msspId, @NonNull MessageCallback<String,
            String> callback) {
        if (context == null || signetInstance == null) {
            callback.fail("对应已销毁");
            return;
        }
        if (TextUtils.isEmpty(msspId)) {
            callback.fail("查询对象为空");
            return;
        }
        String deviceId = signetInstance.getDeviceId(context);
        LogUtil.e("本地设备id:" + deviceId);
        String url = AppUtils.getInstance().getUrl(areaCode, "sbxx");
        HashMap<String, String> params = new HashMap<>(2);
        params.put("token", SystemUtil.getSharedString("token"));
        params.put("msspID", msspId);

        LogUtil.e("请求url:" + url + "，msspID：" + msspId);
        AppUtils.getInstance().doVolley(url, params, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle data = msg.getData();
                String value = data.getString("value");
                LogUtil.e("获取的设备信息：" + value);
                return true;
            }
        }));
    }

    /**
     * 时间选择
     *
     * @param context  上下文
     * @param isEnd    是否有效期止
     * @param callback 回调
     */
    public void timeChoose(Context context, boolean isEnd, TimeCallback callback) {
        // context is cast to Activity to hide the keyboard, so it must be one.
        BaseUtil.getInstance().hideInput((Activity) context);
        String title = isEnd ? "有效期止选择" : "有效期起选择";
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        int nowYear = selectedDate.get(Calendar.YEAR);
        // Calendar months count from 0, so 11 is December and 9 is October. For an end date the
        // range runs from today to 31 December twenty years on, with 1 October 2020 shown first;
        // for a start date it runs from 1 January 1900 to today, with 1 October 2010 shown first.
        if (isEnd) {
            //设置最大日期为二十年后
            endDate.set(nowYear + 20, 11, 31);
            //主要用于显示时间选择器的默认时间
            selectedDate.set(2020, 9, 1);
        } else {
            //设置起始时间
            startDate.set(1900, 0, 1);
            //选择他的开始日期
            selectedDate.set(2010, 9, 1);
        }

        TimePickerView timePickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen day is reported as yyyy.MM.dd, for example 2031.03.05.
                SimpleDateFormat form1 = new SimpleDateFormat("yyyy.MM.dd");
                String dateStr = form1.format(date);
                callback.getTime(dateStr);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText(title)
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();

        timePickerView.show();

    }

    /**
     * 时间选择
     *
     * @param context  上下文
     * @param isEnd    是否有效期止
     * @param endTime  截至日期
     * @param callback 回调
     */
    public void timeChooseWithEnd(Context context, boolean isEnd, long endTime, TimeCallback callback) {
        // Picks a date from today up to endTime in milliseconds, or up to the same day twenty
        // years on when endTime is 0.
        BaseUtil.getInstance().hideInput((Activity) context);
        String title = isEnd ? "有效期止选择" : "有效期起选择";
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        if (endTime != 0) {
            endCal.setTime(new Date(endTime));
        } else {
            //设置最大日期为二十年后
            endCal.set(selectedDate.get(Calendar.YEAR) + 20,
                    selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        }

        TimePickerView timePickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // This picker reports the date as yyyy年MM月dd日, the form saveRealCert converts
                // before sending.
                SimpleDateFormat form1 = new SimpleDateFormat("yyyy年MM月dd日");
                String dateStr = form1.format(date);
                callback.getTime(dateStr);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText(title)
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setRangDate(startDate, endCal)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();

        timePickerView.show();

    }

    /**
     * 时间选择2
     *
     * @param context  上下文
     * @param callback 回调
     */
    public void timeChoose2(Context context, TimeCallback callback) {
        // Picks an end date from today to the same day twenty years on and reports it as
        // yyyy年MM月dd日.
        BaseUtil.getInstance().hideInput((Activity) context);
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        //设置最大日期为二十年后
        endDate.set(selectedDate.get(Calendar.YEAR) + 20,
                selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

        TimePickerView timePickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat form1 = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
                String dateStr = form1.format(date);
                callback.getTime(dateStr);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("截止日期")
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setRangDate(startDate, endDate) // 起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();

        timePickerView.show();

    }

    /**
     * 时间选择2
     *
     * @param context  上下文
     * @param endTime  截至时间
     * @param callback 回调
     */
    public void timeChooseWithEnd2(Context context, long endTime, TimeCallback callback) {
        BaseUtil.getInstance().hideInput((Activity) context);
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        // Formatting now as yyyy.MM.dd and parsing it back drops the time of day, so the range
        // starts at today's midnight and today stays selectable.
        String dateString1 = BaseUtil.getInstance().getDate(selectedDate.getTimeInMillis(), "yyyy" +
                ".MM" +
                ".dd");
        long tempTime = BaseUtil.getInstance().getTime(dateString1, "yyyy.MM.dd");
        startDate.setTimeInMillis(tempTime);
        // endTime 0 means no limit from the caller; the range then ends on the same day twenty
        // years from today.
        if (endTime != 0) {
            endDate.setTime(new Date(endTime));
        } else {
            //设置最大日期为二十年后
            endDate.set(selectedDate.get(Calendar.YEAR) + 20,
                    selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        }


        TimePickerView timePickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat form1 = new SimpleDateFormat("yyyy年MM月dd日");
                String dateStr = form1.format(date);
                callback.getTime(dateStr);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("截止日期")
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();

        timePickerView.show();

    }

    /**
     * 弹出输入密码控件
     */
    private void showEditText(Activity activity) {
        // Shows a password entry popup along the bottom of the activity window; each listener
        // event shows a toast, and cancel or a finished entry dismisses it.
        View view = View.inflate(activity, R.layout.pop_password, null);

        PopupWindow popupWindow = new PopupWindow(activity);
        //设置popuWindow尺寸
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A fully transparent background drawable.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        PassWordInputEdit edit = view.findViewById(R.id.password_edit);
        edit.setListener(new PassWordInputEdit.InputListener() {
            @Override
            public void msgClick() {
                ToastUtil.getInstance().showMsg("老哥，我知道你要去修改密码了");
            }

            @Override
            public void cancel() {
                ToastUtil.getInstance().showMsg("老哥，你取消了输入");
                popupWindow.dismiss();
            }

            @Override
            public void inputOver(String s) {
                ToastUtil.getInstance().showMsg("老哥你输入的密码是：" + s);
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 获取法人信息
     *
     * @param busiId   业务id
     * @param pdfFlag  pdf标识
     * @param callback 回调
     */
    @SuppressLint("HandlerLeak")
    public void getBossInfo(String busiId, String pdfFlag, MessageCallback<String,
            String> callback) {
        // Fetches the signer list of a business and returns the first signer as text of the form
        // name=...&cerno=....
        String url = AppUtils.getInstance().getUrl("qmryxx");
        HashMap<String, String> map = new HashMap<>(2);
        map.put("id", busiId);
        map.put("pdfFlag", pdfFlag);
        LogUtil.e("获取法人信息的请求值：" + map.toString());
        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                String value = data.getString("value");
                LogUtil.e("法人信息：" + value);
                // Closes any wait dialog first, whatever the outcome.
                closeDialog();
                switch (msg.what) {
                    case 1:
                        try {
                            JSONObject json = new JSONObject(value);
                            boolean success = json.optBoolean(SUCCESS_STR, false);
                            if (success) {
                                // Only the first entry is used; an empty or missing allsign array
                                // throws and is reported as a failure.
                                JSONArray jsonArray = json.getJSONArray("allsign");
                                JSONObject object = jsonArray.getJSONObject(0);
                                String name = object.optString("name");
                                String cardNo = object.optString("cerno");
                                callback.success("name=" + name + "&cerno=" + cardNo);
                            } else {
                                callback.fail("获取签名人信息失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.fail("获取签名人信息失败");
                        }
                        break;
                    default:
                        // Request errors report a fixed message; the error text in value is only
                        // logged.
                        callback.fail("网络异常，获取签名人信息失败");
                        break;
                }
            }
        });
    }

    /**
     * 清除已签名告知书
     *
     * @param busiId   业务id
     * @param pdfCode  pdf标识
     * @param callback 回调
     */
    @SuppressLint("HandlerLeak")
    public void deleteSignedGzs(String areaCode, String busiId, String pdfCode,
                                MessageCallback<String, String> callback) {
        // Asks the server to delete the signed notice PDF identified by pdfCode for busiId.
        String url = AppUtils.getInstance().getUrl(areaCode, "czzzflpdf");
        HashMap<String, String> params = new HashMap<>(3);
        params.put("operateType", "delete");
        params.put("pdfCode", pdfCode);
        params.put("busiId", busiId);

        AppUtils.getInstance().doVolley(url, params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                String value = data.getString("value");
                LogUtil.e("删除签名告知书：" + value);
                switch (msg.what) {
                    case 1:
                        try {
                            JSONObject json = new JSONObject(value);
                            // This reply is judged by deletedOver rather than success; a missing
                            // key counts as not deleted.
                            boolean deletedOver = json.optBoolean("deletedOver", false);
                            if (deletedOver) {
                                callback.success("删除成功");
                            } else {
                                callback.fail(json.optString("msg", "清除签名信息失败"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.fail("清除签名信息失败，" + value);
                        }
                        break;
                    default:
                        callback.fail("网络异常，清除签名信息失败");
                        break;

                }
            }
        });
    }

    /**
     * 获取提示语
     *
     * @param areaCode 地区编码
     * @param key      提示语key
     * @param callback 回调
     */
    public void getTipByKey(String areaCode, String key, MessageCallback<String, String> callback) {
        // Fetches the tip text stored under key for the area.
        String url = AppUtils.getInstance().getUrl(areaCode, "getTagtips");
        HashMap<String, String> params = new HashMap<>(1);
        params.put("tipsCode", key);
        AppUtils.getInstance().doVolley(url, params, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle data = msg.getData();
                String value = data.getString("value");
                LogUtil.e("获取提示语：" + value);
                switch (msg.what) {
                    case 1:
                        try {
                            JSONObject json = new JSONObject(value);
                            boolean success = json.optBoolean(SUCCESS_STR, false);
                            if (success) {
                                String tip = json.optString("value");
                                callback.success(tip);
                            } else {
                                callback.fail("获取提示信息失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.fail("数据异常，获取提示信息失败");
                        }
                        break;
                    // Code 2 passes the request's own error text on, which may be null.
                    case 2:
                        callback.fail(value);
                        break;
                    default:
                        callback.fail("未知异常，获取提示信息失败");
                        break;
                }
                return true;
            }
        }));
    }

    /**
     * 获取签名人信息
     *
     * @param areaCode 地区码
     * @param cerNo    证件号
     * @param busiId   业务id
     * @param pdfFlag  pdf标识
     * @param callback 回调
     */
    @SuppressLint("HandlerLeak")
    public void getRealSignInfo(String areaCode, String cerNo, String busiId, String pdfFlag,
                                MessageCallback<PersonInfo, String> callback) {
        // Fetches the signer list and picks the signer whose ID number equals cerNo through
        // getPerSonInfo. pdfFlag is sent only when not null.
        String url = AppUtils.getInstance().getUrl(areaCode, "qmryxx");
        HashMap<String, String> param = new HashMap<>(2);
        param.put("id", busiId);
        if (pdfFlag != null) {
            param.put("pdfFlag", pdfFlag);
        }
        LogUtil.e("请求地址：" + url + ",请求参数：" + param.toString());
        AppUtils.getInstance().doVolley(url, param, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                String value = data.getString("value");
                LogUtil.e("获取签名人员信息列表：" + value);
                switch (msg.what) {
                    case 1:
                        getPerSonInfo(value, cerNo, callback);
                        break;
                    default:
                        callback.fail("获取签名人员列表失败");
                        break;
                }

            }
        });
    }

    /**
     * Finds the first signer whose cerno equals cerNo. Signer type 0 uses the signer's own name,
     * number and type; any other type uses the entRepresentative fields instead. The phone is the
     * signer's mobtel in both cases.
     */
    private void getPerSonInfo(String value, String cerNo, MessageCallback<PersonInfo, String>
            callback) {
        try {
            Gson gson = new Gson();
            SignPerson signPerson = gson.fromJson(value, SignPerson.class);
            if (signPerson.isSuccess()) {
                PersonInfo personInfo = null;
                for (SignPerson.AllsignBean bean : signPerson.getAllsign()) {
                    if (TextUtils.equals(cerNo, bean.getCerno())) {
                        personInfo = new PersonInfo();
                        if (TextUtils.equals("0", bean.getSignInfoType())) {
                            personInfo.setCerNo(bean.getCerno());
                            personInfo.setName(bean.getName());
                            personInfo.setCertType(bean.getCerType());
                            personInfo.setPhone(bean.getMobtel());
                        } else {
                            SignPerson.AllsignBean.ReplaceBean replaceBean = bean
                                    .getEntRepresentative();
                            personInfo.setCerNo(replaceBean.getEntRepCerNo());
                            personInfo.setName(replaceBean.getEntRepName());
                            personInfo.setCertType(replaceBean.getEntRepType());
                            personInfo.setPhone(bean.getMobtel());
                        }
                        personInfo.setPhone(bean.getMobtel());
                        break;
                    }

                }
                // No matching signer gives the same failure text as an unsuccessful reply.
                if (personInfo != null) {
                    callback.success(personInfo);
                } else {
                    callback.fail("获取签名人员信息失败");
                }
            } else {
                callback.fail("获取签名人员信息失败");
            }
        } catch (Exception e) {
            // A null reply or a null allsign list throws and ends in the data error message.
            e.printStackTrace();
            callback.fail("签名人员数据异常");
        }
    }

    /**
     * 获取签名方式
     *
     * @param areaCode 地区码
     * @param busiId   业务id
     * @param busiType  业务标志
     * @param callback1  回调
     */
    public void getSignWay(String areaCode, String busiId, String busiType,
                           MessageCallback<String, String> callback1) {
        // Returns the relSigns text listing the signing methods for this business and stage, or an
        // empty string when the key is missing.
        String url = AppUtils.getInstance().getUrl(areaCode, "getSingConfig");
        HashMap<String, String> params = new HashMap<>(2);
        params.put("busiLink", busiType);
        params.put("busiId", busiId);
        LogUtil.e(String.format("获取签名方式的地址：%s,参数：%s", url, params.toString()));
        AppUtils.getInstance().doVolley(url, params, new Handler(msg -> {
            String result = msg.getData().getString("value");
            LogUtil.e("当前可用签名方式:" + result);
            switch (msg.what) {
                case 1:
                    try {
                        JSONObject json = new JSONObject(result);
                        boolean success = json.optBoolean(SUCCESS_STR, false);
                        if (success) {
                            String ways = json.optString("relSigns", "");
                            callback1.success(ways);
                        } else {
                            callback1.fail("获取签名方式失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback1.fail("数据异常，获取签名方式失败");
                    }
                    break;
                case 2:
                    callback1.fail(result);
                    break;
                default:
                    callback1.fail("未知异常，获取签名方式失败");
                    break;
            }
            return true;
        }));
    }

    /**
     * 取消线下推送
     *
     * @param cerNo    证件号
     * @param callback 回调
     */
    public void clearOfflineInfo(String cerNo, MessageCallback<String, String>
            callback) {
        // Tells the app server to clear the offline push for cerNo by sending goongTag 0 with an
        // empty end date.
        String url = AppUtils.getInstance().getAppserver(GsConfig.AREA) + Api.SEND_OFFLINE;
        HashMap<String, String> params = new HashMap<>(3);
        params.put("certNo", cerNo);
        params.put("goongTag", "0");
        params.put("goongEndDate", "");
        LogUtil.e(String.format("提交地址：%s，参数：%s", url, params.toString()));

        AppUtils.getInstance().doVolley(url, params, new Handler(message -> {
            // Dismisses the shared wait dialog, which the caller may have opened before calling.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            String result = message.getData().getString("value");
            LogUtil.e("线下授权返回：" + result);
            switch (message.what) {
                case 1:
                    try {
                        JSONObject json = new JSONObject(result);
                        boolean success = json.optBoolean(SUCCESS_STR, false);
                        // Success is accepted whether the flag reads as a boolean or as the text
                        // true.
                        if (success || TextUtils.equals(json.optString(SUCCESS_STR,
                                FALSE_STR), TRUE_STR)) {
                            callback.success("清除成功");
                        } else {
                            callback.fail(json.optString("msg", "提交失败，请稍后再试"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.fail("提交失败，数据异常");
                    }
                    break;
                case 2:
                    callback.fail(result);
                    break;
                default:
                    callback.fail("提交失败，未知异常");
                    break;
            }
            return true;
        }));
    }

    /**
     * 通过编码获取业务名称
     *
     * @param code 编码
     * @return 名称
     */
    public String getBusiTypeName(String code) {
        // Looks up the display name for a business type code in the asset businessType.json;
        // returns null when the asset cannot be read or no entry matches.
        byte[] bytes = BaseUtil.getInstance().getAssetResource("businessType.json");
        if (bytes != null) {
            // The bytes are decoded as UTF-8 and the whole list is parsed again on every call.
            String json = new String(bytes, Charset.forName("utf-8"));
            Gson gson = new Gson();
            BusiListBean busiListBean = gson.fromJson(json, BusiListBean.class);

            for (BusiBean bean : busiListBean.getData()) {
                if (TextUtils.equals(code, bean.getBusiType())) {
                    return bean.getName();
                }
            }
        }
        return null;
    }

    /**
     * 图片压缩
     *
     * @param context  上下文
     * @param filePath 文件地址
     */
    public File compressFile(Context context, String filePath) {
        // Shrinks an image to at most 720 wide with a quality picked from the file size and writes
        // it as a new file. It returns null for an empty path or a missing file, and the original
        // file when writing fails.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        LogUtil.e("压缩前值：" + file.length());
        int compress;
        // Larger files get lower quality: over 10 MB 80, over 6 MB 90, over 4 MB 95, otherwise
        // 100. A 7 MB file, 7340032 bytes, passes the 6291456 limit but not 10485760, so it gets
        // 90.
        if (file.length() > 10 * 1024 * 1024) {
            compress = 80;
        } else if (file.length() > 6 * 1024 * 1024) {
            compress = 90;
        } else if (file.length() > 4 * 1024 * 1024) {
            compress = 95;
        } else {
            compress = 100;
        }
        LogUtil.e("压缩率：" + compress);
        // The extension is taken from the last dot, dot included, so photo.jpg keeps .jpg.
        String format = filePath.substring(filePath.lastIndexOf("."));
        // The current time in milliseconds makes the new name differ between calls.
        String newPath = context.getDir("cache", Context.MODE_PRIVATE).getAbsolutePath() + System
                .currentTimeMillis() + format;
        File newFile = new File(newPath);

        Bitmap bitmap = new CompressHelper.Builder(context)
                .setMaxWidth(720f)
                .setQuality(compress)
                .build()
                .compressToBitmap(file);
        // writeBitmapToFile saves as JPEG at quality 95, so the image is encoded again after the
        // CompressHelper pass.
        if (writeBitmapToFile(newFile.getPath(), bitmap)) {
            LogUtil.e("压缩后值：" + newFile.length());
            return newFile;
        } else {
            return file;
        }
    }

    /**
     * 获取随机码
     *
     * @param areaCode 区域码
     * @param params   参数
     * @param callback 回调
     */
    public void getRandomCode(String areaCode, String params, MessageCallback<String,
            String> callback) {
        // params must already be a query string; it is appended after a question mark and no form
        // map is sent.
        String url = AppUtils.getInstance().getAppserver(areaCode) + Api.GET_RANDOM_CODE;
        String urlParams = url + "?" + params;

        AppUtils.getInstance().doVolley(urlParams, null, new Handler(msg -> {
            String result = msg.getData().getString("value");
            LogUtil.e("获取到的随机码：" + result);
            switch (msg.what) {
                case 1:
                    try {
                        JSONObject json = new JSONObject(result);
                        String success = json.optString(SUCCESS_STR);
                        // Success needs the flag to read as the text true; the code itself comes
                        // from the msg field, and an empty one counts as failure.
                        if (TextUtils.equals(TRUE_STR, success)) {
                            String value = json.optString("msg");
                            if (!TextUtils.isEmpty(value)) {
                                callback.success(value);
                            } else {
                                callback.fail("获取参数为空");
                            }
                        } else {
                            callback.fail(json.optString("msg", "获取参数失败"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.fail("获取参数数据格式错误");
                    }
                    break;
                default:
                    callback.fail("获取参数失败");
                    break;
            }

            return true;
        }));

    }

    /**
     * 获取签名法人的手机号
     *
     * @param cerNo    证件号
     * @param busiId   业务id
     * @param callback 回调
     */
    @SuppressLint("HandlerLeak")
    public void getSendMsgPhone(String cerNo, String busiId, MessageCallback<String,
            String> callback) {
        // Returns the mobile of the business signer with ID cerNo, but only when that signer's
        // position contains legal and the number passes isPhone.
        String url = AppUtils.getInstance().getUrl("qmryxx");
        HashMap<String, String> map = new HashMap<>(1);
        map.put("id", busiId);
        LogUtil.e("获取签名列表地址：" + url + "，参数：" + map.toString());

        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                String value = data.getString("value");
                LogUtil.e("获取签名人员信息列表：" + value);
                switch (msg.what) {
                    case 1:
                        try {
                            Gson gson = new Gson();
                            SignPerson person = gson.fromJson(value, SignPerson.class);
                            boolean isExit = false;//签名人员是否存在
                            // The loop stops at the first matching signer, so a later entry with
                            // the same ID is never examined.
                            for (SignPerson.AllsignBean bean : person.getAllsign()) {

                                if (TextUtils.equals(cerNo, bean.getCerno())) {
                                    isExit = true;
                                    if (bean.getPosition().contains("legal") && BaseUtil.getInstance()
                                            .isPhone(bean.getMobtel())) {
                                        callback.success(bean.getMobtel());
                                    } else {
                                        callback.fail("当前签名人不是法人");
                                    }
                                    break;
                                }

                            }

                            if (!isExit) {
                                callback.fail("签名人员不属于当前业务签名人");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.fail("获取签名人员信息失败");
                        }
                        break;
                    default:
                        callback.fail("获取签名人员列表失败");
                        break;
                }
            }
        });
    }

    /**
     * 检测token是否过期
     *
     * @param activity 上下文
     */
    public void checkToken(Activity activity) {
        // Refreshes the stored token with the app server; does nothing when no token is stored.
        String token = SystemUtil.getSharedString("token");
        if (!TextUtils.isEmpty(token)) {
            String url = AppUtils.getInstance().getAppserver(GsConfig.AREA) + Api.UPDATE_TOKEN;
            HashMap<String, String> params = new HashMap<>(1);
            params.put("token", token);
            LogUtil.e(String.format("访问地址：%s", url));
            AppUtils.getInstance().doVolley(url, params, new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    String value = msg.getData().getString("value");
                    LogUtil.e("更新token返回值：" + value);
                    // Every result code is parsed the same way; there is no separate branch for
                    // request errors, and a reply that is not JSON is ignored.
                    try {
                        JSONObject jsonObject = new JSONObject(value);
                        int code = jsonObject.optInt("code", 0);
                        String reason = jsonObject.optString("msg", "登录信息过期，请重新登录");
                        // Code -1 is handled as an expired login: a toast, then UserModel.quit,
                        // and after a successful quit the login screen chosen by noUserName. Any
                        // other code, and a failed quit, changes nothing.
                        if (code == -1) {
                            ToastUtil.getInstance().showMsg(reason);
                            UserModel model = new UserModel();
                            model.quit(new UserListener() {
                                @Override
                                public void success() {
                                    Intent intent = new Intent(activity, MainActivity.class);
                                    if (SystemUtil.getSharedBoolean("noUserName", false)) {
                                        intent.setClass(activity, LoginNoUsernameActivity.class);
                                    } else {
                                        intent.setClass(activity, LoginActivity.class);
                                    }
                                    activity.startActivity(intent);
                                }

                                @Override
                                public void fail() {

                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    return true;
                }
            }));
        }
    }

    /**
     * 添加签名错误信息
     *
     * @param signWay        签名方式
     * @param pdfName        pdf名称
     * @param pdfId          pdf标识
     * @param signResultCode 签名错误码
     * @param signResultMsg  签名错误信息
     */
    public void addSignErrorInfo(String signWay, String pdfName, String pdfId, String
            signResultCode, String signResultMsg) {
        // Appends a record of the failed signature to the log kept under sign_fail_tag, stores the
        // log and uploads the whole log. The record carries the time and a device tag of the form
        // Android_brand_model_release built from Build.
        SignFailBean bean = new SignFailBean(signWay, pdfName, pdfId, signResultCode, signResultMsg,
                BaseUtil.getInstance().getDate(System.currentTimeMillis(), "yyyy-MM-dd " +
                        "HH:mm:ss"), "Android_" + Build.BRAND + "_" + Build.MODEL + "_" + Build
                .VERSION.RELEASE);
        String logResult = SystemUtil.getSharedString("sign_fail_tag");
        JSONArray logArray;
        // An unreadable stored log is dropped and replaced by a new array holding only this
        // record.
        if (!TextUtils.isEmpty(logResult)) {
            try {
                logArray = new JSONArray(logResult);
                logArray.put(new Gson().toJson(bean));
            } catch (JSONException e) {
                e.printStackTrace();
                logArray = new JSONArray();
                logArray.put(new Gson().toJson(bean));
            }
        } else {
            logArray = new JSONArray();
            logArray.put(new Gson().toJson(bean));
        }
        // Gson's output is put into the array as a string, so toString wraps each record in quotes
        // and escapes its inner quotes. The replacements undo that: ["{\"a\":1}"] becomes
        // [{"a":1}], a plain array of objects.
        String result = logArray.toString()
                .replace("\"{", "{")
                .replace("}\"", "}")
                .replace("\\\"", "\"");
        SystemUtil.setSharedString("sign_fail_tag", result);
        // The URL is built without an area code, as in the other calls that pass only a key.
        String url = AppUtils.getInstance().getUrl("saveSignFailLog");
        LogUtil.e("上传的签名错误信息地址：" + url + "，内容：" + result);
        HashMap<String, String> params = new HashMap<>(1);
        params.put("signatureFailLogs", result);

        AppUtils.getInstance().doVolley(url, params, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String value = msg.getData().getString("value");
                LogUtil.e("上传错误信息返回：" + value);
                // The stored log is cleared only when the result code is 1. Any other code keeps
                // it, so sendSignErrorMsg can resend the whole array later.
                if (msg.what == 1) {
                    SystemUtil.setSharedString("sign_fail_tag", null);
                }
                return true;
            }
        }));
    }

    /**
     * 上报签名错误信息
     */
    public void sendSignErrorMsg() {
        // Resends a stored log, for example one kept after addSignErrorInfo got a result code
        // other than 1.
        String logResult = SystemUtil.getSharedString("sign_fail_tag");
        if (!TextUtils.isEmpty(logResult)) {
            try {
                // Parsed only to check the format; the stored text itself is sent unchanged.
                new JSONArray(logResult);
                //到这一步说明，数据格式正常，开始上传
                String url = AppUtils.getInstance().getUrl("saveSignFailLog");
                LogUtil.e("上传的签名错误信息地址：" + url + "，内容：" + logResult);
                HashMap<String, String> params = new HashMap<>(1);
                params.put("signatureFailLogs", logResult);
                AppUtils.getInstance().doVolley(url, params, new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        String value = msg.getData().getString("value");
                        LogUtil.e("上传错误信息返回：" + value);
                        // Same rule as in addSignErrorInfo: only code 1 clears the stored log.
                        if (msg.what == 1) {
                            SystemUtil.setSharedString("sign_fail_tag", null);
                        }
                        return true;
                    }
                }));

            } catch (JSONException e) {
                e.printStackTrace();
                //数据不正常，直接清空原有标记
                SystemUtil.setSharedString("sign_fail_tag", null);
            }
        }
    }

    /**
     * 核准通知书状态
     *
     * @param areaCode 地区码
     * @param busiId   业务id
     * @param callback 回调
     */
    public void getHztzsStatus(String areaCode, String busiId, MessageCallback<Boolean, String>
            callback) {
        // Asks whether the business has an approval notice; the stored token is sent only when
        // present.
        String url = AppUtils.getInstance().getUrl(areaCode, "hasHztzs");
        HashMap<String, String> params = new HashMap<>(2);
        params.put("busiId", busiId);
        String token = SystemUtil.getSharedString("token");
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        LogUtil.e(String.format("核准通知书状态获取地址：%s，业务id：%s", url, busiId));

        AppUtils.getInstance().doVolley(url, params, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String value = msg.getData().getString("value");
                LogUtil.e("核准通知书状态：" + value);
                switch (msg.what) {
                    case 1:
                        try {
                            JSONObject json = new JSONObject(value);
                            boolean success = json.optBoolean(SUCCESS_STR, false);
                            if (success) {
                                // A successful reply without hasHztzs reports false.
                                boolean hasHztsz = json.optBoolean("hasHztzs", false);
                                callback.success(hasHztsz);
                            } else {
                                String reason = json.optString("msg", "获取核准通知书状态失败");
                                callback.fail(reason);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.fail("获取核准通知书状态失败,数据异常");
                        }
                        break;
                    default:
                        callback.fail("获取核准通知书状态失败");
                        break;
                }
                return true;
            }
        }));
    }

    /**
     * 外籍人员证件校验
     *
     * @param areaCode 地区码
     * @param name     姓名
     * @param cerNo    证件号
     * @param cerType  证件类型
     * @param callback 回调
     */
    public void checkForeigner(String areaCode, String name, String cerNo, String cerType,
                               MessageCallback<String, String> callback) {
        // Asks the server to check a foreign national's name, number and certificate type.
        String url = AppUtils.getInstance().getUrl(areaCode, "crjCernoInfo");
        HashMap<String, String> params = new HashMap<>(3);
        params.put("name", name);
        params.put("cerNo", cerNo);
        params.put("certType", cerType);

        AppUtils.getInstance().doVolley(url, params, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String value = msg.getData().getString("value");
                LogUtil.e("验证结果：" + value);
                switch (msg.what) {
                    // The success branch handles result code 1, like the other requests in this
                    // class. Every other code gives no callback.
                    case 1:
                        try {
                            JSONObject json = new JSONObject(value);
                            boolean success = json.optBoolean(SUCCESS_STR, false);
                            if (success) {
                                callback.success("可以校验");
                            } else {
                                callback.fail(json.optString("msg", "查询失败"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.fail("验证失败");
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        }));

    }

    /**
     * 将图片写入到磁盘
     *
     * @param fileName 文件名
     * @param bm       图片
     */
    public boolean writeBitmapToFile(String fileName, Bitmap bm) {
        // Writes bm as JPEG at quality 95 to fileName and returns whether that finished without an
        // IOException.
        File file = new File(fileName);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bm.compress(Bitmap.CompressFormat.JPEG, 95, bos);
            bos.flush();
            bos.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 根据证件类型名称获取编码
     *
     * @param name 身份名称
     * @return 返回证件类型编码
     */
    public String getCardCodeByName(String name) {
        // Reverse lookup in Constant.CARD_TYPE_MAP: returns the key of the first entry whose value
        // equals name, or 10 when none does.
        for (Map.Entry<String, String> item : Constant.CARD_TYPE_MAP.entrySet()) {
            String key = item.getKey();
            if (TextUtils.equals(name, item.getValue())) {
                return key;
            }
        }
        return "10";
    }

    /**
     * 根据证件类型获取相应的证件名称
     *
     * @param cardCode 证件编码
     * @return 证件名称
     */
    public String getCardNameByCode(String cardCode) {
        // Returns the type name for cardCode, falling back to the resident identity card name when
        // the code is unknown or maps to an empty name.
        String result = Constant.CARD_TYPE_MAP.get(cardCode);
        return TextUtils.isEmpty(result) ? "中华人民共和国居民身份证" : result;
    }

}
