/*
 * Collects shared app flows behind a lazily created singleton: server lookups (name and identity
 * checks, SMS send and verify, PDF version, configuration, real-name status, signer details, tips,
 * signing ways, random codes, error-log upload, token refresh), input dialogs, date pickers and
 * image compression. Most network calls build a parameter map and pass it with a Handler to
 * AppUtils.doVolley. The handler reads the body from the message's "value" entry: what 1 is parsed
 * as a reply, and other what values are treated as failures in most handlers. Results reach the
 * caller through MessageCallback, CheckRealCallBack, CertCallBack or TimeCallback. One
 * LoadingDialog field is shared by every flow: each spinner replaces it, and closeDialog acts on
 * whichever was set last. initConfig writes server flags into shared preferences, and later calls
 * such as login and shouldVerificationPhone read them back.
 */
package com.fentador.qcdzhapp.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.org.bjca.signet.sdk.SignetSDKInstance;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.nanchen.compresshelper.CompressHelper;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.ad.AdUtil;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.BJCARegistBean;
import com.fentador.qcdzhapp.bean.BaseInfo;
import com.fentador.qcdzhapp.bean.BusiBean;
import com.fentador.qcdzhapp.bean.BusiListBean;
import com.fentador.qcdzhapp.bean.CertResultBean;
import com.fentador.qcdzhapp.bean.ConfigBean;
import com.fentador.qcdzhapp.bean.PersonInfo;
import com.fentador.qcdzhapp.bean.SignFailBean;
import com.fentador.qcdzhapp.bean.SignPerson;
import com.fentador.qcdzhapp.callback.CheckRealCallBack;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.certification.callback.CertCallBack;
import com.fentador.qcdzhapp.certification.view.BankCertActivity;
import com.fentador.qcdzhapp.certification.view.PoliceCertActivity;
import com.fentador.qcdzhapp.certification.view.TencentCertActivity;
import com.fentador.qcdzhapp.certification.view.TencentNNActivity;
import com.fentador.qcdzhapp.config.Config;
import com.fentador.qcdzhapp.enums.CertRealType;
import com.fentador.qcdzhapp.enums.SilentCertType;
import com.fentador.qcdzhapp.login.view.LoginActivity;
import com.fentador.qcdzhapp.login.view.LoginNoUsernameActivity;
import com.fentador.qcdzhapp.main.view.MainActivity;
import com.fentador.qcdzhapp.pdfsign.dao.SignModel;
import com.fentador.qcdzhapp.silentlive.callback.TimeCallback;
import com.fentador.qcdzhapp.silentlive.view.SilentLiveStartActivity;
import com.fentador.qcdzhapp.user.callback.UserListener;
import com.fentador.qcdzhapp.user.dao.UserModel;
import com.fentador.qcdzhapp.web.view.UpLoadWebView;
import com.fentador.qcdzhapp.web.view.WebViewActivity;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 方便一些公用的功能
 */

public class CommonUtil {

    /**
     * Created on the first getInstance call and kept for the life of the process, so the dialog
     * field below is shared by every caller.
     */
    private static CommonUtil util;
    /**
     * The one spinner reference for all flows. Starting a flow that shows a spinner overwrites it,
     * so closeDialog, and handlers that test it, act on the most recent spinner, even if it
     * belongs to another flow.
     */
    private LoadingDialog dialog;

    private CommonUtil() {
    }

    /**
     * Synchronized so two threads calling at the same time cannot each build an instance. The
     * conditional assigns and returns the new instance in one expression.
     */
    public static synchronized CommonUtil getInstance() {
        return util == null ? util = new CommonUtil() : util;
    }

    /**
     * 检验用户名是否被使用
     */
    @SuppressLint("HandlerLeak")
    public void checkName(String name, final MessageCallback<String, String> callback) {

        // The endpoint key is resolved by AppUtils without an area argument. Other methods pass an
        // area code explicitly.
        String check_name = AppUtils.getInstance().getUrl("yhmcc");
        HashMap<String, String> map = new HashMap<>(1);
        map.put("username", name);
        // new Handler() binds to the calling thread's Looper, so this method must be called from a
        // thread that has one, normally the main thread. handleMessage then runs on that thread.
        AppUtils.getInstance().doVolley(check_name, map, new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // The body is read before the switch so the failure branch can reuse it. It may be
                // null when the request did not complete.
                String value = msg.getData().getString("value");
                LogUtil.e("用户名查重返回值：" + value);
                switch (msg.what) {
                    case 1:
                        try {
                            JSONObject jsonObject = new JSONObject(value);
                            // The default is true, so a reply with no success field counts as the
                            // name being free. Most other handlers in this class default to false.
                            if (jsonObject.optBoolean("success", true)) {//用户名可用
                                callback.success("用户名可用");
                            } else //该用户已存在
                                callback.fail("该用户已存在");
                        } catch (JSONException e) {
                            // A body that is not a JSON object lands here, and the caller gets a
                            // fixed data-error message instead of the raw text.
                            e.printStackTrace();
                            callback.fail("数据异常");
                        }
                        break;
                    default:
                        // Any what other than 1 is a failure. The raw body is passed on when
                        // present; otherwise a network-error text is used.
                        if (value == null)
                            value = "网络异常";
                        callback.fail(value);
                        break;
                }
            }
        });
    }

    /**
     * 校验用户信息是否重名
     */
    @SuppressLint("HandlerLeak")
    public void checkInfo(String phone, String cerNo, String email, final MessageCallback<String, String> callback) {

        // All three identity fields go to one endpoint with mark fixed to phoneCheck. Null
        // arguments are simply left out of the map, so the server checks only what was given.
        String url = AppUtils.getInstance().getUrl("checkCerNo");
        HashMap<String, String> map = new HashMap<>();
        map.put("mark", "phoneCheck");
        if (phone != null)
            map.put("phone", phone);
        if (cerNo != null)
            map.put("cerNo", cerNo);
        if (email != null)
            map.put("email", email);

        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                LogUtil.e("校验返回值：" + msg.getData().getString("value"));
                String value = msg.getData().getString("value");
                switch (msg.what) {
                    case 1://校验完成
                        try {
                            // Gson returns null for a null or empty body. The following isSuccess
                            // call then throws, and the broad catch below turns that into the
                            // data-error message.
                            BaseInfo info = new Gson().fromJson(value, BaseInfo.class);
                            // On refusal the server's own msg is passed to the caller unchanged.
                            if (info.isSuccess())
                                callback.success("重名验证完成");
                            else
                                callback.fail(info.getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.fail("数据异常，请稍后再试");
                        }
                        break;
                    default:
                        // The fallback text is used only when no body came back. Otherwise the
                        // failure body itself becomes the message.
                        if (value == null)
                            value = "网络异常，请稍后再试";

                        callback.fail(value);
                        break;
                }
            }
        });
    }

    /**
     * 检验手机号
     *
     * @param context   显示一些圈圈dialog
     * @param name      签名人姓名
     * @param cerNo     签名人证件号码
     * @param tel       手机号码
     * @param msgType   短信类型
     * @param code      短信参数code
     * @param flag      短信参数flag
     * @param busiId    业务流水号
     * @param callback  检验成功的回调
     */
    public void checkPhone(String areaCode, Context context, String name, String cerNo, String tel, String msgType, String code, String flag, String busiId, MessageCallback<String, String> callback) {
        // A tel that already passes isPhone is used directly, and the real-name lookup is skipped.
        if (BaseUtil.getInstance().isPhone(tel))//就不要用户名去获取真实手机号了
            checkPhoneImpl(context, tel, msgType, code, flag, busiId, callback);
        else {
            // Without a usable phone, both a name and a valid ID card number are needed to look up
            // the stored phone. Failing either check ends the flow before any dialog is shown.
            if (name == null || !BaseUtil.getInstance().isIdCard(cerNo)) {
                callback.fail("用户信息缺失");
                return;
            }

            // This spinner covers only the lookup. Both lookup outcomes close it before anything
            // else happens, so the SMS spinner opened in checkPhoneImpl does not stack on top of
            // it.
            dialog = new LoadingDialog(context, "用户信息获取中");
            dialog.show();
            // isCheckReal returns the phone stored with the user's real-name record. That number,
            // not tel, receives the SMS.
            isCheckReal(areaCode, name, cerNo, new CheckRealCallBack() {
                @Override
                public void success(String phone, long timestamp) {
                    closeDialog();
                    checkPhoneImpl(context, phone, msgType, code, flag, busiId, callback);
                }

                @Override
                public void fail(String msg) {
                    closeDialog();
                    callback.fail(msg);
                }
            });

        }
    }

    /**
     * Sends the code, then opens the code entry dialog. The caller's callback reports the result
     * of checking the code, not of sending it. checkPhone and shouldVerificationPhone both come
     * through here.
     */
    private void checkPhoneImpl(Context context, String phone, String msgType, String code, String flag, String busiId, MessageCallback<String, String> callback) {
        // Replaces the shared spinner reference. Its success and fail branches both close it
        // before continuing.
        dialog = new LoadingDialog(context, "短信发送中");
        dialog.show();
        sendMessagePhone(phone, msgType, code, flag, busiId, new MessageCallback<String, String>() {
            @Override
            public void success(String msg) {//短信发送成功
                if (dialog != null && dialog.isShowing())
                    dialog.cancel();

                // For an 11-digit number, substring(7) keeps the last four digits; 13812345678 is
                // shown as 5678.
                ToastUtil.getInstance().showMsg("短信已发送至尾号为：" + phone.substring(7) + "的手机上");
                // The code dialog reuses the same callback, so the caller hears about success only
                // once the entered code has been checked on the server.
                checkPhoneCode(context, phone, callback);
            }

            @Override
            public void fail(String msg) {
                // A send failure goes straight to the caller, and no code dialog is opened.
                closeDialog();
                callback.fail(msg);
            }
        });
    }

    /**
     * 发送短信到手机
     *
     * @param account   用户名或手机号码
     * @param msgType   短信类型
     * @param code      短信参数code
     * @param flag      短信参数flag
     * @param busiId    业务流水号
     * @param callback  发送成功的回调
     */
    @SuppressLint("HandlerLeak")
    public void sendMessagePhone(String account, String msgType, String code, String flag, String busiId, final MessageCallback<String, String> callback) {
        // The account may be either a phone number or an ID card number. Anything else fails at
        // once and no request is made.
        if (!BaseUtil.getInstance().isPhone(account) && !BaseUtil.getInstance().isIdCard(account)) {
            callback.fail(account + "不是有效的手机号或证件号");
            return;
        }

        String fsdx = AppUtils.getInstance().getUrl("fsdx");
        // The capacity is only a starting size. Up to six entries can be added and the map grows
        // as needed.
        HashMap map = new HashMap(1);
        // A phone is sent as tel. An ID card number is sent as username with isTelOrNumber set to
        // 1, and the server resolves the phone from it.
        if (BaseUtil.getInstance().isPhone(account))
            map.put("tel", account);
        else {
            map.put("username", account);
            map.put("isTelOrNumber", "1");
        }
        // Each optional field is added only when non-empty, so callers such as
        // shouldVerificationPhone can pass empty strings to leave them out.
        if (!TextUtils.isEmpty(msgType))
            map.put("msgType", msgType);
        if (!TextUtils.isEmpty(code))
            map.put("code", code);
        if (!TextUtils.isEmpty(flag))
            map.put("flag", flag);
        if (!TextUtils.isEmpty(busiId))
            map.put("busiId", busiId);

        LogUtil.e("发送短信参数：" + map.toString());
        AppUtils.getInstance().doVolley(fsdx, map, new Handler() {

            @Override
            public void handleMessage(Message msg) {
                String value = msg.getData().getString("value");
                LogUtil.e("发送短信返回值：" + value);
                switch (msg.what) {
                    case 1:
                        // A malformed or empty reply is reported through callback.fail.
                        try {
                            BaseInfo baseInfo = new Gson().fromJson(value, BaseInfo.class);
                            // Both outcomes pass the server's msg through, so the text the caller
                            // shows comes from the server.
                            if (baseInfo.isSuccess())
                                callback.success(baseInfo.getMsg());
                            else
                                callback.fail(baseInfo.getMsg());//发送失败
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.fail("数据异常，短信发送失败");
                        }
                        break;
                    default:
                        // A failure body gets the send-failure suffix appended. For example,
                        // "timeout" becomes "timeout，短信发送失败". A null body gets a complete fallback
                        // sentence instead.
                        if (value == null)
                            value = "网络异常，短信发送失败";
                        else
                            value += "，短信发送失败";
                        callback.fail(value);
                        break;
                }
            }
        });

    }

    /**
     * 获取PDF版本信息
     *
     * @param busiType  业务流水号
     * @param pdfFlag   pdf版本标识
     */
    @SuppressLint("HandlerLeak")
    public void pdfVersion(final String busiType, final String pdfFlag, final MessageCallback<Integer, String> callback) {
        String url = AppUtils.getInstance().getUrl("hqpdfbbh");
        HashMap map = new HashMap(2);
        // The busiType argument is sent under the key busiId, and pdfFlag is sent as given.
        map.put("busiId", busiType);
        map.put("pdfFlag", pdfFlag);
        LogUtil.e("pdf版本号：" + url +"，"+map.toString());
        AppUtils.getInstance().doVolley(url, map, new Handler() {

            @Override
            public void handleMessage(Message msg) {
                String value = msg.getData().getString("value");
                LogUtil.e("获取pdf版本信息的返回值：" + value);
                switch (msg.what) {
                    case 1:
                        try {
                            JSONObject jsonObject = new JSONObject(value);
                            // success defaults to false here, so a reply without the field is a
                            // failure.
                            boolean success = jsonObject.optBoolean("success", false);
                            if (success)
                                callback.success(jsonObject.optInt("pdfVersion", 0));
                            else
                                callback.fail(jsonObject.optString("msg", "获取版本信息出错"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.fail("获取版本信息出错");
                        }
                        break;
                    default:
                        if (value == null)
                            value = "网络异常";
                        callback.fail(value);
                        break;
                }
            }
        });
    }

    /**
     * 对短信验证码进行检验
     *
     * @param phone        短信发送的电话
     * @param captchaCode  用户填入的验证码
     * @param callback 短信校验成功的回调
     */
    public void checkCode(String phone, String captchaCode, MessageCallback<String, String> callback) {
        // Uses the globally configured area. Callers that need another region call the
        // four-argument overload.
        checkCode(Config.AREA, phone, captchaCode, callback);
    }

    /**
     * 对短信验证码进行检验
     *
     * @param phone        短信发送的电话
     * @param captchaCode  用户填入的验证码
     * @param callback 短信校验成功的回调
     */
    @SuppressLint("HandlerLeak")
    public void checkCode(String area, final String phone, final String captchaCode, final MessageCallback<String, String> callback) {

        // The area picks which regional server gets the code check. checkPhoneCode reaches this
        // through the overload above, so it always uses Config.AREA.
        String checkCode = AppUtils.getInstance().getUrl(area, "qmdxjy");
        HashMap<String, String> map = new HashMap<>(2);
        map.put("phone", phone);
        map.put("captchaCode", captchaCode);

        AppUtils.getInstance().doVolley(checkCode, map, new Handler() {

            @Override
            public void handleMessage(Message msg) {
                String value = msg.getData().getString("value");
                switch (msg.what) {
                    case 1:
                        LogUtil.e("短信检验返回值：" + value);
                        try {
                            JSONObject jsonObject = new JSONObject(value);
                            boolean success = jsonObject.optBoolean("success");
                            // With a null callback, a parsed reply is dropped silently. This check
                            // happens only on this parsed path.
                            if (callback == null)
                                return;

                            if (success)
                                callback.success("短信校验成功！");
                            else
                                callback.fail(jsonObject.optString("msg", "短信校验失败"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.fail("系统异常，请联系管理员！");
                        }
                        break;
                    default:
                        // A transport failure reports the raw body when there is one, and a
                        // network hint otherwise.
                        if (value == null) {
                            value = "网络异常，请稍后再试！";
                        }
                        callback.fail(value);
                        break;
                }
            }
        });
    }

    /**
     * 展示一个输入框dialog
     */
    public void showEditDialog(Context context, final MessageCallback<String, String> callback) {

        // A null context returns without calling the callback, so the caller gets no result at
        // all.
        if (context == null)
            return;

        @SuppressLint("InflateParams")
        View dialogView = View.inflate(context, R.layout.dialog_edit, null);
        // No cancel listener is set. Closing with the back key therefore calls neither callback
        // method.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();/*设置了点击返回键会消失*/
        dialog.setView(dialogView);
        final EditText editText = (EditText) dialogView.findViewById(R.id.et_num);
        Button submit = (Button) dialogView.findViewById(R.id.btn_submit);
        Button cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // The text is trimmed before it is returned and may be empty. Checking it is up to
                // the caller.
                callback.success(editText.getText().toString().trim());
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // The cancel button reports failure with a fixed cancellation message.
                callback.fail("取消检验");
            }
        });
        dialog.show();
    }

    /**
     * 注册、登录等使用的短信输入框
     */
    public void checkPhoneCode(final Context mContext, final String phone, final MessageCallback<String, String> callback) {

        // As in showEditDialog, a null context returns without any callback.
        if (mContext == null)
            return;


        View dialogView = View.inflate(mContext, R.layout.dialog_edit, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();/*设置了点击返回键会消失*/
        alertDialog.setView(dialogView);
        // Touching outside does not close the dialog, so the only exits are submit, the cancel
        // button and the back key.
        alertDialog.setCanceledOnTouchOutside(false);
        final EditText editText = (EditText) dialogView.findViewById(R.id.et_num);
        Button submit = (Button) dialogView.findViewById(R.id.btn_submit);
        Button cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneCode = editText.getText().toString().trim();
                // An empty code reports failure but leaves the dialog open. The callback can
                // therefore receive several fail calls before a final success or cancel.
                if (TextUtils.isEmpty(phoneCode))
                    callback.fail("验证码为空");
                else {
                    // The spinner goes into the shared field, so the closeDialog calls in the
                    // result branches below close this spinner.
                    dialog = new LoadingDialog(mContext, "短信验证中");
                    dialog.show();
                    // Checked against Config.AREA through the short overload, whatever area was
                    // used to send the SMS.
                    checkCode(phone, phoneCode, new MessageCallback<String, String>() {
                        @Override
                        public void success(String msg) {
                            closeDialog();
                            // Only success closes the entry dialog. A wrong code closes just the
                            // spinner, so the user can correct the code and submit again.
                            alertDialog.dismiss();
                            callback.success(msg);
                        }

                        @Override
                        public void fail(String msg) {
                            closeDialog();
                            callback.fail(msg);
                        }
                    });

                    // Attached after the request is started. The reply is delivered through the
                    // main-thread Handler, so the listener is in place before any result can
                    // arrive. Cancelling the spinner also closes the entry dialog and reports
                    // cancellation.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            alertDialog.dismiss();
                            callback.fail("取消检验");
                        }
                    });

                }

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("点击取消");
                alertDialog.dismiss();
                // The cancel button closes the dialog and reports cancellation in one step.
                callback.fail("取消检验");

            }
        });
        alertDialog.setCanceledOnTouchOutside(false);
        //处理点击返回键的回调
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                LogUtil.e("取消了");
                alertDialog.dismiss();
                callback.fail("取消检验");
            }
        });

        alertDialog.show();
    }

    /**
     * 登录界面使用的验证码输入框
     */
    public void checkAdPhoneCode(final Context mContext, final String phone, final MessageCallback<String, String> callback) {

        if (mContext == null)
            return;

        View dialogView = View.inflate(mContext, R.layout.dialog_edit, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();/*设置了点击返回键会消失*/
        alertDialog.setView(dialogView);
        alertDialog.setCanceledOnTouchOutside(false);
        final EditText editText = (EditText) dialogView.findViewById(R.id.et_num);
        Button submit = (Button) dialogView.findViewById(R.id.btn_submit);
        Button cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneCode = editText.getText().toString().trim();
                if (TextUtils.isEmpty(phoneCode))
                    callback.fail("验证码为空");
                else {
                    // Uses the shared spinner field, so the closeDialog calls in both result
                    // branches close this spinner.
                    dialog = new LoadingDialog(mContext, "短信验证中");
                    dialog.show();

                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            alertDialog.cancel();
                            callback.fail("取消检验");
                        }
                    });
                    // The phone and trimmed code go to AdUtil's own check rather than checkCode,
                    // so the endpoint and area are decided there.
                    AdUtil.Companion.getInstance().checkPhoneCode(phone, phoneCode, new MessageCallback<String, String>() {
                        @Override
                        public void success(String msg) {
                            closeDialog();
                            alertDialog.dismiss();
                            callback.success(msg);
                        }

                        @Override
                        public void fail(String msg) {
                            closeDialog();
                            // Unlike checkPhoneCode, a failed check only shows a toast. The
                            // caller's callback is not called, and the dialog stays open for
                            // another try.
                            ToastUtil.getInstance().showMsg(msg);
                        }
                    });
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                callback.fail("取消检验");
            }
        });
        //处理点击返回键的回调
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Reached through the back key and also through any alertDialog.cancel() call,
                // since cancel() fires the cancel listener.
                callback.fail("取消检验");
            }
        });
        alertDialog.show();
    }

    /**
     * 展示一个pin输入框
     */
    public void showPinInput(Context context, final MessageCallback<String, String> callback) {

        // Unlike the other dialog helpers there is no null-context guard, so context must be
        // non-null.
        View dialogView = View.inflate(context, R.layout.dialog_pin, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();/*设置了点击返回键会消失*/
        dialog.setView(dialogView);
        final EditText editText = (EditText) dialogView.findViewById(R.id.et_num);
        Button submit = (Button) dialogView.findViewById(R.id.btn_submit);
        Button cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String pin = editText.getText().toString().trim();
                // A PIN shorter than six characters shows a message, with the dialog left open.
                if (pin.length() < 6) {
                    ToastUtil.getInstance().showMsg("证书密码至少6位");
                } else {
                    // The dialog is closed before the PIN is handed on, so the callback can open
                    // another dialog without stacking.
                    dialog.cancel();
                    callback.success(pin);
                }


            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // Cancelling reports a signing-cancelled failure, which callers can tell apart
                // from a length problem because that case never calls back.
                callback.fail("签名取消");
            }
        });
        dialog.show();
    }

    /**
     * 开始实名认证
     *
     * @param context    上下文
     * @param signCerNo  签名人证件号码
     * @param signName   签名人姓名
     * @param areaCode   地区码
     * @param requestCode 请求码
     */
    public void startToRealCertifyCheck(final Activity context, final String signCerNo, final String signName, final String phone, final String areaCode, final String extra, final int requestCode) {
        // Gets the region's real-name ways from the server, turns them into a list of labels, then
        // either opens one verification screen directly or lets the user pick one. The chosen
        // screen is started with requestCode, so its result returns to the calling activity.
        new SignModel().getQmfsAndSmrz(areaCode, "qmfsAndSmrzfs", new MessageCallback<String, String>() {
            @Override
            public void success(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    // smrzfs is searched with contains, digit by digit. A value such as "1,5"
                    // enables both the digit-1 and the digit-5 entries.
                    final String smrzfs = result.optString("smrzfs");
                    // appId falls back to "0" and is passed only to TencentCertActivity. The
                    // password below is passed only to TencentNNActivity.
                    final String appId = result.optString("appId", "0");
                    final String password = result.optString("nnpwd", "NN_PASSWORD_PLACEHOLDER");
                    LogUtil.e("腾讯AppID", appId);
                    // The list is always built in the order 5, 1, 2, 3, 4, whatever order the
                    // server sends. For smrzfs "2,5" the list is the digit-5 label, then the
                    // digit-2 label.
                    final List<String> certWay = new ArrayList<>();
                    if (smrzfs.contains("5")) {
                        certWay.add("国家政务认证");
                    }
                    if (smrzfs.contains("1")) {
                        certWay.add("银行卡认证");
                    }
                    if (smrzfs.contains("2")) {
                        certWay.add("腾讯认证");
                    }
                    if (smrzfs.contains("3")) {
                        certWay.add("公安认证");
                    }
                    // Digit 4 counts only when the app's area is 001 or 450100. In any other area
                    // it is ignored, even if the server lists it.
                    if (smrzfs.contains("4") && (TextUtils.equals(Config.AREA, "001") || TextUtils.equals(Config.AREA, "450100"))) {
                        certWay.add("腾讯慧眼(南宁)");
                    }

                    // An empty list in area 001 falls back to four ways. In any other area the
                    // UpLoadWebView screen opens with an error extra for the same requestCode, and
                    // the method stops.
                    if (certWay.size() == 0) {//缺省处理
                        if ("001".equals(Config.AREA)) {
                            certWay.add("国家政务认证");
                            certWay.add("银行卡认证");
                            certWay.add("公安认证");
                            certWay.add("腾讯认证");
                        } else {
                            Intent intent = new Intent(context, UpLoadWebView.class);
                            intent.putExtra("error", "获取当前地区认证方式失败");
                            context.startActivityForResult(intent, requestCode);
                            return;
                        }
                    }

                    // With exactly one way, its screen opens directly and no picker is shown.
                    if (certWay.size() == 1) {
                        final Intent intent;
                        final String certType = certWay.get(0);
                        // Labels are matched back to screens by exact text. A label changed above
                        // but not here would fall into the final else and open the silent-live
                        // screen.
                        if ("银行卡认证".equals(certType)) {
                            intent = new Intent(context, BankCertActivity.class);
                        } else if ("公安认证".equals(certType)) {
                            intent = new Intent(context, PoliceCertActivity.class);
                        } else if (TextUtils.equals("腾讯认证", certType)) {
                            intent = new Intent(context, TencentCertActivity.class);
                            intent.putExtra("appId", appId);
                        } else if (TextUtils.equals("腾讯慧眼(南宁)", certType)) {
                            intent = new Intent(context, TencentNNActivity.class);
                            intent.putExtra("password", password);
                        } else {
                            new Intent(context, SilentLiveStartActivity.class);
                            intent = new Intent(context, SilentLiveStartActivity.class);
                            intent.putExtra("type", SilentCertType.MIDDLE);
                        }
                        // Every screen gets the same four identity extras, whichever way was
                        // chosen.
                        intent.putExtra("userName", signName);
                        intent.putExtra("idCardNumber", signCerNo);
                        intent.putExtra("phone", phone);
                        intent.putExtra("areaCode", areaCode);
                        context.startActivityForResult(intent, requestCode);
                    } else {
                        // With two or more ways, a confirmation dialog comes first. The picker
                        // opens only after the user confirms it.
                        new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert)
                                .setTitle("提示")
                                .setMessage("进行下一步操作需进行实名认证")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                                            @Override
                                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                                final Intent intent;
                                                // options1 is the index of the picked row. setPicker
                                                // is given certWay itself, so the index points
                                                // straight into that list.
                                                final String certType = certWay.get(options1);
                                                if ("银行卡认证".equals(certType)) {
                                                    intent = new Intent(context, BankCertActivity.class);
                                                } else if ("公安认证".equals(certType)) {
                                                    intent = new Intent(context, PoliceCertActivity.class);
                                                } else if (TextUtils.equals("腾讯认证", certType)) {
                                                    intent = new Intent(context, TencentCertActivity.class);
                                                    intent.putExtra("appId", appId);
                                                } else if (TextUtils.equals("腾讯慧眼(南宁)", certType)) {
                                                    intent = new Intent(context, TencentNNActivity.class);
                                                    intent.putExtra("password", password);
                                                } else {
                                                    intent = new Intent(context, SilentLiveStartActivity.class);
                                                    intent.putExtra("type", SilentCertType.MIDDLE);
                                                }
                                                intent.putExtra("userName", signName);
                                                intent.putExtra("idCardNumber", signCerNo);
                                                intent.putExtra("phone", phone);
                                                intent.putExtra("areaCode", areaCode);
                                                context.startActivityForResult(intent, requestCode);
                                            }
                                        }).build();
                                        optionsPickerView.setPicker(certWay);
                                        optionsPickerView.show();
                                    }
                                })
                                .create()
                                .show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String msg) {
                // When the lookup fails, the calling activity is finished with result code 198 and
                // a msg extra. Whatever started that activity receives the result.
                Intent intent = new Intent();
                intent.putExtra("msg", "获取认证方式失败");
                context.setResult(198, intent);
                context.finish();
            }
        });
    }

    /**
     * 获取并保存服务端配置项
     */
    @SuppressLint("HandlerLeak")
    public void initConfig(MessageCallback<Integer, String> callback) {
        // Uses the global area. The overload below also records which area the stored values came
        // from.
        initConfig(Config.AREA, callback);
    }

    @SuppressLint("HandlerLeak")
    public void initConfig(final String areaCode, final MessageCallback<Integer, String> callback) {

        // The tag parameter is fixed, so the only input that varies is the area code in the URL.
        String getConfig = AppUtils.getInstance().getUrl(areaCode, "HQPZX");
        HashMap<String, String> map = new HashMap<>();
        LogUtil.e("获取配置项的url：" + getConfig);
        map.put("tag", "tag");
        AppUtils.getInstance().doVolley(getConfig, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String value = msg.getData().getString("value");
                // A transport failure reaches a non-null callback with the body or a default text.
                // Stored settings are left as they were.
                if (msg.what != 1) {
                    if (callback != null) {
                        if (value == null)
                            value = "获取配置信息错误";

                        callback.fail(value);
                    }
                } else {
                    try {
                        ConfigBean configBean = new Gson().fromJson(value, ConfigBean.class);
                        // Settings are written only for a success reply with a body. Each value
                        // below goes into shared preferences under its own key, and other screens
                        // read it from there later.
                        if (configBean.isSuccess() && value != null) {
                            SystemUtil.setSharedString("areaCode", areaCode);
                            // The whole reply is kept as text, so later code can read fields that
                            // are not copied into separate keys here.
                            SystemUtil.setSharedString("config", value);//以字符串类型记录下来
                            ConfigBean.SysConstantsBean sysConstants = configBean.getSysConstants();
                            // The Y check ignores case. Any other value, including a missing one,
                            // stores false.
                            boolean handWrite = "Y".equalsIgnoreCase(sysConstants.getCAHandWrite());
                            SystemUtil.setSharedBoolean("handWrite", handWrite);
                            LogUtil.e("config，手写生成签名图片：" + handWrite);

                            String detailInfoPassKey = sysConstants.getDetailInfoPassKey();
                            // An empty or missing key is replaced by a built-in default. Then a
                            // leading ampersand is added if absent: "abc" becomes "&abc", and
                            // "&abc" stays as it is.
                            if (detailInfoPassKey == null || "".equalsIgnoreCase(detailInfoPassKey))
                                detailInfoPassKey = "&PASS_KEY_PLACEHOLDER";
                            if (!detailInfoPassKey.startsWith("&"))
                                detailInfoPassKey = "&" + detailInfoPassKey;
                            SystemUtil.setSharedString("detailInfoPassKey", detailInfoPassKey);

                            String registApply = sysConstants.getRegistApply();
                            // An empty or missing registApply is stored as "0", so readers never
                            // get an empty value for this key.
                            if (TextUtils.isEmpty(registApply))
                                registApply = "0";
                            SystemUtil.setSharedString("registApply", registApply);
                            LogUtil.e("config，registApply：" + registApply);

                            String notifyMc = sysConstants.getNotifyMc();
                            // The notify texts are stored exactly as received, so a missing field
                            // is written as null under its key.
                            SystemUtil.setSharedString("notifyMc", notifyMc);

                            String notifySl = sysConstants.getNotifySl();
                            SystemUtil.setSharedString("notifySl", notifySl);

                            String notifyBg = sysConstants.getNotifyBg();
                            SystemUtil.setSharedString("notifyBg", notifyBg);

                            String notifyBm = sysConstants.getNotifyBm();
                            SystemUtil.setSharedString("notifyBm", notifyBm);

                            String notifyQsz = sysConstants.getNotifyQsz();
                            SystemUtil.setSharedString("notifyQsz", notifyQsz);

                            String notifyZx = sysConstants.getNotifyZx();
                            SystemUtil.setSharedString("notifyZx", notifyZx);

                            String notifyGtksky = sysConstants.getNotifyGtksky();
                            SystemUtil.setSharedString("notifyGtksky", notifyGtksky);

                            String forwordNoIndex = sysConstants.getForwordNoIndex();
                            // The stored flag is inverted: forwordIndex becomes true when the
                            // server sends N or n, and false for anything else, including null.
                            SystemUtil.setSharedBoolean("forwordIndex", "N".equalsIgnoreCase(forwordNoIndex));

                            String oneSignToMorePlace = sysConstants.getOneSignToMorePlace();
                            boolean oneSignToMore = "Y".equalsIgnoreCase(oneSignToMorePlace);
                            SystemUtil.setSharedBoolean("signOneToMore", oneSignToMore);
                            LogUtil.e("config，是否使用一次多签：" + oneSignToMore);

                            String zfbLogin = sysConstants.getZfbLogin();
                            SystemUtil.setSharedBoolean("zfbLogin", "Y".equalsIgnoreCase(zfbLogin));
                            LogUtil.e("config，是否使用支付宝登录：" + zfbLogin);

                            String zongjuLogin = sysConstants.getSaicAppLogin();
                            LogUtil.e("config，是否启用政务登录：" + zongjuLogin);
                            // TextUtils.equals is case-sensitive, so only an upper-case Y turns
                            // this flag on. The same holds for the other TextUtils.equals and
                            // "Y".equals checks below.
                            SystemUtil.setSharedBoolean("zongju_login", TextUtils.equals("Y", zongjuLogin));

                            String licenseAutograph = sysConstants.getIsDdLicenseAutograph();
                            LogUtil.e("是否开启电子营业执照签名:" + licenseAutograph);
                            SystemUtil.setSharedBoolean("weiXin_sign", TextUtils.equals("Y", licenseAutograph));

                            String replace = sysConstants.getIsUseEntRepSignature();
                            // The replace flag is true for every value except "3", including null.
                            // The raw code is stored as well for readers that need the exact
                            // value.
                            SystemUtil.setSharedBoolean("replace", !"3".equals(replace));
                            SystemUtil.setSharedString("replace_code", replace);
                            LogUtil.e("config，是否开启代签：" + replace);

                            String selfCompanyReplace = sysConstants.getCompanyCanUseEntRepSign();
                            boolean selfCompanyCanReplace = TextUtils.equals("Y", selfCompanyReplace);
                            SystemUtil.setSharedBoolean("selfCompany_replace", selfCompanyCanReplace);
                            LogUtil.e("config，是否总公司开启代签：" + selfCompanyCanReplace);

                            String noUserNameRegister = sysConstants.getIsNoUserNameRegister();
                            boolean noUser = "Y".equalsIgnoreCase(noUserNameRegister);
                            SystemUtil.setSharedBoolean("noUserName", noUser);
                            LogUtil.e("config，是否启用了无用户名登录：" + noUser);

                            // Stored as given. The Tencent screen reached from
                            // startToRealCertifyCheck takes its appId from another request
                            // instead.
                            String appId = sysConstants.getAppTxId();
                            SystemUtil.setSharedString("appTxId", appId);
                            LogUtil.e("config，当前配置的腾讯认证appID：" + appId);

                            String xinAnMsg = sysConstants.getXinanSendMsg();
                            boolean xinAnOpen = "Y".equals(xinAnMsg);
                            SystemUtil.setSharedBoolean("xinAn_msg", xinAnOpen);
                            LogUtil.e("config，是否开启信安签名短信校验：" + xinAnOpen);

                            String bjcaMsg = sysConstants.getBJCASendMsg();
                            boolean bjcaOpen = "Y".equals(bjcaMsg);
                            SystemUtil.setSharedBoolean("bj_msg", bjcaOpen);
                            LogUtil.e("config，是否开启北京CA签名短信校验：" + bjcaOpen);

                            // The server address is stored even when null, which overwrites any
                            // earlier value.
                            String newSign_url = sysConstants.getCertSignUrlApp();
                            SystemUtil.setSharedString("xinAn_newSign_url", newSign_url);
                            LogUtil.e("config，信安新的签名缓存服务器：" + newSign_url);

                            String phoneCert = sysConstants.getOneXinAnCert();
                            boolean oneCert = "Y".equals(phoneCert);
                            SystemUtil.setSharedBoolean("one_xinAn", true);
                            LogUtil.e("config，手机只申请一个信安证书：" + oneCert);

                            sysConstants.getNnpwd();
                            String newPassword = "NN_PASSWORD_PLACEHOLDER";
                            SystemUtil.setSharedString("nnpwd", newPassword);
                            LogUtil.e("config，南宁实名认证的密码(未从数据获取)");

                            // Another case-insensitive Y check, so "y" also enables signing of the
                            // approval notice.
                            String open = sysConstants.getHztzsShowGDJLB();
                            boolean hztzs_open = "Y".equalsIgnoreCase(open);
                            SystemUtil.setSharedBoolean("hztzs_sign_flag", hztzs_open);
                            LogUtil.e("config，核准通知书是求需要签名：" + hztzs_open);

                            // Stored as raw text. It is not parsed into a number here.
                            String time = sysConstants.getValiditeTime();
                            SystemUtil.setSharedString("validate_time", time);
                            LogUtil.e("config，实名认证有限期(相当禁用)：" + time);

                            String AppId_BJ = sysConstants.getAppId_BJ();
                            SystemUtil.setSharedString("bjca_appId", AppId_BJ);
                            LogUtil.e("config，北京CA的appId：" + AppId_BJ);

                            // A case-insensitive Y means registration also does real-name
                            // recognition.
                            String register_RealName = sysConstants.getRegisterRealName();
                            SystemUtil.setSharedBoolean("register_discern", "Y".equalsIgnoreCase(register_RealName));
                            LogUtil.e("config，注册是否做实名认证：" + register_RealName);

                            String userCenter_canUse_Model = sysConstants.getUserCenterCanUseModel();
                            boolean userCenter = "Y".equalsIgnoreCase(userCenter_canUse_Model);
                            SystemUtil.setSharedBoolean("cert_test", userCenter);
                            LogUtil.e("config，是否跳过认证比较：" + userCenter);

                            String silent_getPhoto = sysConstants.getSilentGetPhoto();
                            boolean getPhoto = "Y".equalsIgnoreCase(silent_getPhoto);
                            SystemUtil.setSharedBoolean("get_id_photo", getPhoto);
                            LogUtil.e("config，政务认证是否采集照片：" + getPhoto);

                            String isForbidAll = sysConstants.getForbidRegister();
                            // A non-empty forbid text is stored together with its URL. Without a
                            // text the key is reset to an empty string. The URL is written only
                            // when present, so an earlier stored URL can remain.
                            if (!TextUtils.isEmpty(isForbidAll)) {
                                SystemUtil.setSharedString("forbid_register", isForbidAll);
                                LogUtil.e(String.format("禁止注册的提示语%s", isForbidAll));

                                String forbidUrl = sysConstants.getForbidRegisterUrl();
                                if (!TextUtils.isEmpty(forbidUrl)) {
                                    SystemUtil.setSharedString("forbid_register_url", forbidUrl);
                                    LogUtil.e(String.format("统一注册地址%s", forbidUrl));
                                }

                            } else {
                                LogUtil.e("config，没有配置禁止登录信息");
                                SystemUtil.setSharedString("forbid_register", "");
                            }

                            // Stored as received, which may be null.
                            String smart_agent_url = sysConstants.getSmartAgentUrl();
                            SystemUtil.setSharedString("smart_agent_url", smart_agent_url);
                            LogUtil.e("config，智能问答地址：" + smart_agent_url);

                            String dataInfo_params_collect = sysConstants.getAuthValidEntTime();
                            boolean isCollect = TextUtils.equals("Y", dataInfo_params_collect);
                            SystemUtil.setSharedBoolean("show_cert_date", isCollect);
                            LogUtil.e("是否采集认证有效期：" + isCollect);

                            //温馨提示
                            SystemUtil.setSharedString("cert_data_msg", "请慎重选择“实名认证有效期止”，认证超期后需重新进行实名认证方可签名！");

                            // Two separate flags: one shows the push-to-offline option on the
                            // personal screen, the other pushes right after verification. Both
                            // need an exact Y.
                            String offline_sign = sysConstants.getShowOfflineRegAuReq();
                            boolean offline = TextUtils.equals("Y", offline_sign);
                            SystemUtil.setSharedBoolean("cert_send_offline", offline);
                            LogUtil.e("个人界面是否推送实名信息到线下：" + offline);

                            String req = sysConstants.getOfflineRegAutReq();
                            SystemUtil.setSharedBoolean("cert_and_send_offline", TextUtils.equals("Y", req));
                            LogUtil.e("认证后是否马上推送到线下：" + TextUtils.equals("Y", req));

                            String NotChangePws = sysConstants.getLoginToIfly();
                            SystemUtil.setSharedBoolean("forbid_change_password", TextUtils.equals("Y", NotChangePws));
                            LogUtil.e("是否禁止修改密码：" + TextUtils.equals("Y", NotChangePws));

                            // The PDF submit prompt and the SMS interval are stored as text.
                            // shouldVerificationPhone reads the interval back and parses it as
                            // minutes.
                            String pdf_submit = sysConstants.getSubmitPrompt();
                            SystemUtil.setSharedString("pdf_submit_notify", pdf_submit);
                            LogUtil.e(String.format("pdf提交语：%s", pdf_submit));

                            String sms_verification_time = sysConstants.getFreeForSmsVer();
                            SystemUtil.setSharedString("sms_verification_time", sms_verification_time);
                            LogUtil.e(String.format("需要短信验证的时间：%s", sms_verification_time));

                            String fr_company_phone = sysConstants.getMustUseCollectTel();
                            SystemUtil.setSharedBoolean("fr_company_phone", TextUtils.equals("Y", fr_company_phone));
                            LogUtil.e(String.format("法人用业务手机号：%s", fr_company_phone));

                            String cut_max_image_size = sysConstants.getCutImgSize();
                            // The server value is in KB and is stored in bytes. "800" becomes
                            // 819200. A missing or non-numeric value keeps the default of 500 KB,
                            // which is 512000.
                            int max_image_size = 500 * 1024;
                            try {
                                max_image_size = Integer.parseInt(cut_max_image_size);
                                max_image_size = max_image_size * 1024;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            SystemUtil.setSharedInt("max_image_size", max_image_size);
                            LogUtil.e("config，压缩阀值：" + max_image_size);

                            String busi_image_size = sysConstants.getUploadBusiFileImgSize();
                            // Same KB-to-bytes rule for the threshold used on uploaded business
                            // images, with the same 512000 default.
                            int busiImageSize = 500 * 1024;
                            try {
                                busiImageSize = Integer.parseInt(busi_image_size);
                                busiImageSize = busiImageSize * 1024;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            SystemUtil.setSharedInt("busi_image_size", busiImageSize);
                            LogUtil.e("config，商务图片压缩阀值：" + busiImageSize);

                            String qmfs = sysConstants.getAppQmfs();
                            LogUtil.e("config，签名方式：" + qmfs);
                            // Empty or missing values fall back to "1" for the signing way. The
                            // real-name way below falls back to "5".
                            SystemUtil.setSharedString("sing_way", TextUtils.isEmpty(qmfs) ? "1" : qmfs);

                            String smrzfs = sysConstants.getAppSmrzfs();
                            LogUtil.e("config，实名认证方式：" + smrzfs);
                            SystemUtil.setSharedString("cert_way", TextUtils.isEmpty(smrzfs) ? "5" : smrzfs);

                            // Written as true on every successful load, whatever the server sends.
                            SystemUtil.setSharedBoolean("sign_apply", true);

                            // Compared without regard to case. A missing field counts as not
                            // required.
                            String person_is_register = sysConstants.getSignerNeedHaveUser();
                            boolean register = "Y".equalsIgnoreCase(person_is_register);
                            LogUtil.e("config，签名人员是否需要注册：" + register);
                            SystemUtil.setSharedBoolean("signer_must_regist", register);

                            String loginCode = sysConstants.getAppLoginWay();
                            LogUtil.e(String.format("config，登录验证码：%s", loginCode));
                            SystemUtil.setSharedString("login_code_model", loginCode);

                            // An exact Y turns on material pre-audit before signing.
                            String preAudit = sysConstants.getIsPreAudit();
                            boolean isPreAudit = TextUtils.equals("Y", preAudit);
                            LogUtil.e(String.format("config，签名前是否对材料预审核：%s", preAudit));
                            SystemUtil.setSharedBoolean("isPreAudit", isPreAudit);

                            //服务端的值不使用，固定为N
                            String isPreAuditZX = sysConstants.getIsPreAudit_zx();
                            isPreAuditZX = "N";
                            isPreAudit = TextUtils.equals("Y", isPreAuditZX);
                            LogUtil.e(String.format("config，签名前是否对材料预审核：%s", isPreAuditZX));
                            SystemUtil.setSharedBoolean("isPreAuditZX", isPreAudit);

                            //服务端的值不使用，固定为N
                            String isPreAuditBG = sysConstants.getIsPreAudit_bg();
                            isPreAuditBG = "N";
                            isPreAudit = TextUtils.equals("Y", isPreAuditBG);
                            LogUtil.e(String.format("config，签名前是否对材料预审核：%s", isPreAuditBG));
                            SystemUtil.setSharedBoolean("isPreAuditBG", isPreAudit);

                            // A missing or non-numeric version is stored as 0.
                            String version = sysConstants.getAppVersion();
                            int version_server = 0;
                            try {
                                version_server = Integer.parseInt(version);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LogUtil.e(String.format("config，服务端版本：%s", version_server));
                            SystemUtil.setSharedInt("app_version", version_server);


                            // loginType is 3 when no-username registration is on and 1 otherwise.
                            // The same number goes to the callback, so the caller can route
                            // without reading preferences.
                            int type = noUser ? 3 : 1;
                            SystemUtil.setSharedInt("loginType", type);

                            if (callback != null)
                                callback.success(type);
                        } else {
                            if (callback != null) callback.fail("获取配置信息错误");
                        }
                    } catch (Exception e) {
                        callback.fail("获取配置信息错误");
                    }
                }
            }
        });
    }

    /**
     * 跳转到登录界面
     */
    public void login(Context mContext, String busiType) {

        // The class of this intent is set further down from the noUserName flag that initConfig
        // stores.
        Intent intent = new Intent();
        // Marks the login screen as opened from a web page when the context is a WebViewActivity.
        if (mContext instanceof WebViewActivity)
            intent.putExtra("web", "web");

        if (busiType != null)
            intent.putExtra("busiType", busiType);

        Intent intent1 = new Intent(mContext, MainActivity.class);
        if (!(mContext instanceof Activity)) // 登录超时时从 Application 调用：需新任务栈
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (SystemUtil.getSharedBoolean("noUserName", false))
            intent.setClass(mContext, LoginNoUsernameActivity.class);
        else
            intent.setClass(mContext, LoginActivity.class);

        // MainActivity is started under the login screen in one stack, so leaving the login screen
        // returns to the main screen.
        mContext.startActivities(new Intent[]{intent1, intent});
    }

    /**
     * 判断实名情况，返回签名人的电话以及完成实名时间
     */
    @SuppressLint("HandlerLeak")
    public void isCheckReal(String areaCode, final String name, final String cerNo, final CheckRealCallBack callback) {
        // Queries the real-name record for this name and ID number in the given area. A success
        // gives the stored phone and the verification time in milliseconds.
        String getReal = AppUtils.getInstance().getUrl(areaCode, "smrzcx");
        HashMap<String, String> map = new HashMap<>(2);
        map.put("name", name);
        map.put("paperNumber", cerNo);
        AppUtils.getInstance().doVolley(getReal, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String result = msg.getData().getString("value");
                switch (msg.what) {
                    case 1:
                        try {
                            LogUtil.e("实名情况：" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.optBoolean("success")) {
                                // certification is itself a JSON string, so it is parsed a second
                                // time to reach phone and timestamp.
                                String certification = jsonObject.optString("certification");
                                jsonObject = new JSONObject(certification);
                                String phone = jsonObject.optString("phone");
                                String timestamp = jsonObject.optString("timestamp");//yyyy-MM-dd HH:mm:ss
                                // The timestamp text is parsed with the same pattern as shown in
                                // the comment above. BaseUtil.getTime decides what a mismatched
                                // text yields.
                                long time = BaseUtil.getInstance().getTime(timestamp, "yyyy-MM-dd HH:mm:ss");
                                // A record whose phone fails isPhone is reported as bad data.
                                // Callers such as checkPhone rely on receiving a valid number.
                                if (BaseUtil.getInstance().isPhone(phone))
                                    callback.success(phone, time);
                                else
                                    callback.fail("数据异常");
                            } else {
                                callback.fail("无实名认证信息");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.fail("数据异常");
                        }
                        break;
                    default:
                        if (result == null) {
                            result = "网络异常";
                        }
                        callback.fail(result);
                        break;
                }
            }
        });
    }

    /**
     * 展示填写的信息的弹窗
     */
    public void applyXinAnCA(final Activity activity, final String name, final String cerNo, final String phone, final MessageCallback<String, String> callback) {
        View view = View.inflate(activity, R.layout.item_apply_cer, null);
        final AlertDialog applyDialog = new AlertDialog.Builder(activity)
                .setView(view)
                .create();
        // The dialog is shown before its width is set, because its window attributes are changed
        // only after show. On a 1080-pixel screen the width becomes 864.
        applyDialog.show();
        int screenWidth = BaseUtil.getInstance().getScreenWidth(activity);
        WindowManager.LayoutParams params = applyDialog.getWindow().getAttributes();
        params.width = screenWidth * 4 / 5;
        applyDialog.getWindow().setAttributes(params);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_cer = (TextView) view.findViewById(R.id.tv_cer);
        tv_name.setText(name);
        tv_cer.setText(cerNo);
        Button btn_submit = (Button) view.findViewById(R.id.btn_submit);
        final EditText pin1 = (EditText) view.findViewById(R.id.et_pin1);
        final EditText pin2 = (EditText) view.findViewById(R.id.et_pin2);
        //手机号码无效时生成一个随机号码
        String phoneNumber = !BaseUtil.getInstance().isPhone(phone) ? "13" + BaseUtil.getInstance().getRandomInt(9) : phone;
        final String signPhone = phoneNumber;
        btn_submit.setOnClickListener(v -> {
            if (pin1.getText().toString().trim().length() != 6 && pin2.getText().toString().trim().length() != 6) {
                ToastUtil.getInstance().showMsg("pin码长度只能为6位");
                return;
            }
            // The two trimmed PINs must match exactly. A mismatch shows a toast and leaves the
            // form open.
            if (!pin1.getText().toString().trim().equals(pin2.getText().toString().trim())) {
                ToastUtil.getInstance().showMsg("对不起，您两次输入的 pin码不一致");
                return;
            }
            // The form closes before the spinner opens. After this point the user cannot edit the
            // PINs again in this dialog.
            applyDialog.cancel();
            dialog = new LoadingDialog(activity, "证书申请中");
            dialog.show();
            // The second PIN field's trimmed text is used. It equals the first after the check
            // above.
            XinAnUtil.getInstance().applyCerNoPage(activity, name, cerNo, signPhone, pin2.getText().toString().trim(), new MessageCallback<String, String>() {

                @Override
                public void success(String msg) {
                    // On success the spinner stays open. applyCallback closes it once its sync
                    // request returns.
                    applyCallback(cerNo, callback);
                }

                @Override
                public void fail(String msg) {
                    dialog.cancel();
                    callback.fail("证书申请失败");
                }
            });
        });
    }

    /**
     * 信安申请证书，需要同步
     *
     * @param cerNo    身份证号码
     * @param callback 返回回调
     */
    @SuppressLint("HandlerLeak")
    public void applyCallback(String cerNo, final MessageCallback<String, String> callback) {

        // The URL is the area's app server address plus a fixed API path, not a getUrl key.
        String applyCallback = AppUtils.getInstance().getAppserver(Config.AREA) + Api.APPLY_CER_CALLBACK;
        HashMap map = new HashMap();
        map.put("paperNumber", cerNo);
        // applySign and applyType are both fixed to 1. The only value that varies is the ID
        // number.
        map.put("applySign", "1");
        map.put("applyType", "1");
        LogUtil.e("信安证书同步url：" + applyCallback + "，参数：" + map.toString());
        AppUtils.getInstance().doVolley(applyCallback, map, new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Closes the spinner left open by applyXinAnCA, using the shared field rather than
                // a reference of its own.
                if (dialog != null && dialog.isShowing())
                    dialog.cancel();

                LogUtil.e("同步返回值：" + msg.getData().getString("value"));
                // The reply is only logged. Success is reported for every message, whatever its
                // what value.
                callback.success("证书申请成功");
            }
        });
    }

    /**
     * 北京CA的证书申请
     */
    public void applyBJCA(final Activity activity, final String name, final String cerNo, String phone, final SignetSDKInstance bjsdkInstance, final MessageCallback<String, String> callback) {

        String areaCode = Config.AREA;
        HashMap map = new HashMap(3);
        map.put("name", name);
        map.put("paperNumber", cerNo);
        map.put("phone", phone);
        String url = AppUtils.getInstance().getUrl(areaCode, "getBeiJinCA");
        // Shown before the request and closed as the first step of the handler, whatever the
        // outcome.
        dialog = new LoadingDialog(activity, "获取注册码");
        dialog.show();
        LogUtil.e("访问地址：" + url);
        LogUtil.e("参数：" + map.toString());
        AppUtils.getInstance().doVolley(url, map, new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                closeDialog();
                String value = msg.getData().getString("value");
                LogUtil.e("获取注册码返回值：" + value);
                switch (msg.what) {
                    case 1:

                        BJCARegistBean bean;
                        String returnCode;
                        try {
                            // Parse failures, including a null bean, report failure and break out
                            // of the switch. Later steps can then assume bean and returnCode were
                            // set.
                            bean = new Gson().fromJson(value, BJCARegistBean.class);
                            returnCode = bean.getReturnCode();
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.fail("数据异常，获取注册码失败");
                            break;
                        }
                        // Code 200 hands the returned QR code to the SDK's register call. The
                        // callback is not called on this path.
                        if (TextUtils.equals("200", returnCode)) {
                            String userQRCode = bean.getUserQRCode();

                            bjsdkInstance.register(activity, userQRCode);
                        } else if (TextUtils.equals("700", returnCode) || TextUtils.equals("705", returnCode)) {
                            // This local NotifyDialog hides the shared dialog field inside this
                            // block. closeDialog is not affected.
                            NotifyDialog dialog = new NotifyDialog(activity, false, "您已经申请过证书，是否马上找回？");
                            dialog.show();
                            dialog.setLister(new NotifyDialog.onLister() {
                                @Override
                                public void cancel() {
                                    callback.fail("用户取消找回");
                                }

                                @Override
                                public void affirm() {
                                    findBackBJCA(bjsdkInstance, name, cerNo, phone, activity, callback);
                                }
                            });
                        } else {
                            String result;
                            try {
                                // Any other code is looked up in the bjca_status_code.json asset.
                                // A code missing from that file gives a generic failure text; for
                                // example, if "701" is absent the user sees the default message.
                                String resource = BaseUtil.getInstance().getAssetResourceStr("bjca_status_code.json");
                                JSONObject jsonObject = new JSONObject(resource);
                                result = jsonObject.optString(returnCode, "未定义错误，证书申请失败");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                result = "数据异常，证书申请失败";
                            }
                            callback.fail(result);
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


    /**
     * 北京CA证书找回
     */
    @SuppressLint("HandlerLeak")
    private void findBackBJCA(final SignetSDKInstance bjsdkInstance, final String name, final String cerNo, final String mobile, final Activity activity, final MessageCallback<String, String> callback) {

        dialog = new LoadingDialog(activity, "修改中");
        dialog.show();
        // Resolved without an area argument, unlike applyBJCA, which passes Config.AREA.
        String url = AppUtils.getInstance().getUrl("xgsjhm_bj");
        HashMap map = new HashMap(3);
        map.put("name", name);
        map.put("mobile", mobile);
        map.put("paperNumber", cerNo);
        LogUtil.e("请求ur：:" + url);
        LogUtil.e("请求参数：" + map.toString());
        AppUtils.getInstance().doVolley(url, map, new Handler() {

            @Override
            public void handleMessage(Message msg) {
                String value = msg.getData().getString("value");
                // The spinner is closed before the reply is read, so every branch below starts
                // with it gone.
                closeDialog();
                LogUtil.e("修改手机号的返回值：" + value);
                switch (msg.what) {
                    case 1:
                        try {
                            JSONObject jsonObject = new JSONObject(value);
                            // A success hands over to the SDK's findBackUser with the name and ID
                            // number. As with register, the callback is not called here.
                            if (jsonObject.optBoolean("success", false))
                                bjsdkInstance.findBackUser(activity, name, cerNo);
                            else
                                callback.fail(jsonObject.optString("msg", "数据异常，请稍后再试"));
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
     * 添加代签
     */
    public void addDqr(final Context context, final String busiId, String id, String name, String cerNo, final MessageCallback<String, String> callback) {

        View dialogView = View.inflate(context, R.layout.item_add_dqr, null);
        // The form is shown at once. Prefilled values below are put into it after it is visible.
        final AlertDialog alertDialog = new AlertDialog.Builder(context).setView(dialogView).create();
        alertDialog.show();
        final EditText etName = (EditText) dialogView.findViewById(R.id.et_name);
        final EditText etCerId = (EditText) dialogView.findViewById(R.id.et_cerId);
        Button submit = (Button) dialogView.findViewById(R.id.btn_submit);
        // Only non-empty arguments prefill the fields, so null or blank values leave the hints
        // showing.
        if (!TextUtils.isEmpty(name))
            etName.setText(name);
        if (!TextUtils.isEmpty(cerNo))
            etCerId.setText(cerNo);

        etName.addTextChangedListener(new TextWatcher() {
            String filterSignName;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String signerName = etName.getText().toString();
                // stringFilter removes characters it does not allow. setText below fires this
                // watcher again, but the second pass sees text that already equals its filtered
                // form, so the rewrite stops there.
                filterSignName = BaseUtil.getInstance().stringFilter(signerName.toString());
                if (!signerName.equals(filterSignName)) {
                    etName.setText(filterSignName);
                    // After a rewrite the caret moves to the end; otherwise it would go back to
                    // the start of the field.
                    etName.setSelection(filterSignName.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString().trim();
                String cerId = etCerId.getText().toString().trim();
                // Checked in order: a non-empty name, at least two characters, then a valid ID
                // card number. Each failure shows a toast and leaves the form open.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.getInstance().showMsg("法定代表人姓名不能为空！");
                } else if (name.length() < 2) {
                    ToastUtil.getInstance().showMsg("不是有效的法定代表人姓名！");
                } else if (!BaseUtil.getInstance().isIdCard(cerId)) {
                    ToastUtil.getInstance().showMsg("不是有效的身份证号！");
                } else {
                    // The context is cast to Activity here, so this method must be given an
                    // Activity.
                    BaseUtil.getInstance().hideInput((Activity) context);
                    // The form closes before the request. After a server failure the caller gets
                    // fail and must call addDqr again to retry.
                    alertDialog.cancel();
                    dialog = new LoadingDialog(context, "提交中");
                    dialog.show();
                    String bcdqr = AppUtils.getInstance().getUrl("bcdqr");
                    HashMap map = new HashMap(4);
                    // The id argument goes out as sendMsgId, next to the business ID and the
                    // entered representative.
                    map.put("sendMsgId", id);
                    map.put("busiId", busiId);
                    map.put("entRepName", name);
                    map.put("entRepCerNo", cerId);
                    // Reads the login token saved in shared preferences.
                    map.put("token", SystemUtil.getSharedString("token"));
                    LogUtil.e("请求地址：" + bcdqr);
                    AppUtils.getInstance().doVolley(bcdqr, map, new Handler(new Handler.Callback() {

                        @Override
                        public boolean handleMessage(Message msg) {
                            String value = msg.getData().getString("value");
                            LogUtil.e("添加代签返回值：" + value);
                            // Closes the spinner through the shared field before looking at the
                            // result.
                            if (dialog != null && dialog.isShowing())
                                dialog.cancel();

                            switch (msg.what) {
                                case 1:
                                    try {
                                        JSONObject jsonObject = new JSONObject(value);
                                        if (jsonObject.optBoolean("success", false))
                                            callback.success("添加成功");
                                        else {
                                            String message = jsonObject.optString("msg", "添加失败");
                                            callback.fail(message);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        callback.fail("数据异常");
                                    }
                                    break;
                                default:
                                    callback.fail(value == null ? "网络异常" : value);
                                    break;
                            }
                            return true;
                        }
                    }));
                }
            }
        });
    }

    /**
     * 认证保存基本信息
     *
     * @param validDate     认证有效期
     * @param map           认证图片，frontPic 正面，backPic 反面，handPic 手持照
     * @param certRealType  认证方式
     * @param certBack  回调
     */
    public void saveRealCert(String areaCode, String name, String cerNo, String phone, String data, String validDate, HashMap<String, String> map, CertRealType certRealType, CertCallBack certBack) {
        // A blank area falls back to the global one. saveInfo later uses this areaCode entry to
        // choose the server.
        areaCode = TextUtils.isEmpty(areaCode) ? Config.AREA : areaCode;
        data = TextUtils.isEmpty(data) ? "" : data;
        HashMap<String, String> param = new HashMap<>();
        param.put("areaCode", areaCode);
        // paper is always 10 and is sent for every way of verification.
        param.put("paper", "10");
        param.put("name", name);
        param.put("paperNumber", cerNo);
        param.put("phone", phone);
        param.put("data", data);
        // The date picked in "yyyy年MM月dd日" format, as timeChooseWithEnd produces, is turned into
        // "yyyyMMdd" form. For example, 2030年01月15日 becomes 20300115.
        if (!TextUtils.isEmpty(validDate))//认证有效期
            param.put("validEndTime", AppUtils.getInstance().getNewStyleDate(validDate, "yyyy年MM月dd日", "yyyyMMdd"));
        LogUtil.e("认证保存基本数据：" + param.toString());
        // authType is set per way: BANK_CERT 2, the case after it 4, SILENT_LIVE_CERT 7,
        // POLICE_CERT 3, and the two shared cases 5.
        switch (certRealType) {
            case BANK_CERT:
                param.put("authType", "2");
                saveInfo(param, certBack);
                break;
            case ALIPAY_CERT:
                param.put("authType", "4");
                saveInfo(param, certBack);
                break;
            case SILENT_LIVE_CERT:
                param.put("authType", "7");
                // Silent-live images are optional. Without a map the request goes out with no file
                // entries.
                if (null != map) {
                    param.put("fileFront", map.get("frontPic"));//上传身份证
                    param.put("fileOpposite", map.get("backPic"));//上传国徽面
                }
                saveInfo(param, certBack);
                break;
            case POLICE_CERT:
                // Only the map size is checked. A map with three entries but a missing key puts
                // null under that file entry.
                if (null == map || map.size() < 3) {
                    certBack.fail("认证图片缺失");
                    return;
                }
                try {
                    param.put("authType", "3");
                    param.put("fileFront", map.get("frontPic"));//上传身份证
                    param.put("fileOpposite", map.get("backPic"));//上传国徽面
                    param.put("fileHand", map.get("handPic"));//公安认证需要传入手持照
                    saveInfo(param, certBack);
                } catch (Exception e) {
                    certBack.fail("获取认证图片失败");
                }
                break;
            case TENCENT_CERT:
            case TENCENT_NN_CERT:
                // Two images are needed here, the front and back of the card, and no hand-held
                // photo.
                if (null == map || map.size() < 2) {
                    certBack.fail("认证图片缺失");
                    return;
                } else {
                    try {
                        param.put("authType", "5");
                        param.put("fileFront", map.get("frontPic"));//上传身份证
                        param.put("fileOpposite", map.get("backPic"));//上传国徽面
                        saveInfo(param, certBack);
                    } catch (Exception e) {
                        certBack.fail("获取认证图片失败");
                    }
                }
                break;
            default:
                // Any other way is refused before a request is made.
                certBack.fail("不支持的认证方式");
        }
    }

    //保存认证信息到服务器
    private void saveInfo(HashMap<String, String> param, CertCallBack certBack) {
        // The area stored in the parameter map picks the regional server, so saveRealCert's
        // fallback area applies here too.
        String url = AppUtils.getInstance().getUrl(param.get("areaCode"), "smrzbc");
        AppUtils.getInstance().doVolley(url, param, new Handler(msg -> {
            String value = msg.getData().getString("value");
            LogUtil.e("保存实名信息：" + value);
            switch (msg.what) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(value);
                        boolean success = jsonObject.optBoolean("success");
                        if (success) {
                            // The result bean is built from the values that were sent, not from
                            // the reply, so it holds exactly what was saved.
                            CertResultBean bean = new CertResultBean(param.get("phone"), param.get("name"), param.get("paperNumber"));
                            certBack.success(bean);
                        } else {
                            certBack.fail(jsonObject.optString("msg", "实名认证保存失败"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        certBack.fail("数据格式错误");
                    }
                    break;
                // what 2 is a transport failure carrying an optional body. Any other non-1 value
                // gets a generic unknown-error text.
                case 2:
                    certBack.fail(value == null ? "网络错误，请稍后再试" : value);
                    break;
                default:
                    certBack.fail("未知错误");
                    break;
            }
            return true;
        }));
    }

    /**
     * Dismisses only a spinner that is still showing. With a null field or a hidden spinner this
     * does nothing.
     */
    private void closeDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * 检测北京ca证书是否可用
     *
     * @param context     上下文
     * @param sdkInstance 对应的sdk
     * @param id          查询对象
     * @param callback    返回回调
     */
    public void checkBjcaValid(String areaCode, Context context, final SignetSDKInstance sdkInstance, String id, @NonNull final MessageCallback<String, String> callback) {
        // A null context or SDK fails first, then an empty ID does. Neither case makes a request.
        if (context == null || sdkInstance == null) {
            callback.fail("对应已销毁");
            return;
        }

        if (TextUtils.isEmpty(id)) {
            callback.fail("查询对象为空");
            return;
        }

        // The device ID is read only to be logged. It is not sent with the request.
        String deviceId = sdkInstance.getDeviceId(context);
        LogUtil.e("本地设备id:" + deviceId);

        String getDevice = AppUtils.getInstance().getUrl(areaCode, "sbxx");
        HashMap map = new HashMap();
        map.put("token", SystemUtil.getSharedString("token"));
        map.put("msspID", id);
        LogUtil.e("请求url:" + getDevice);
        // The reply is only logged. After the guards above, the callback is never called.
        AppUtils.getInstance().doVolley(getDevice, map, new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                LogUtil.e("获取的设备信息：" + msg.getData().getString("value"));
                return true;
            }
        }));
    }

    /**
     * 选择时间
     *
     * @param context      上下文
     * @param isEnd        true代表获取的是结束时间
     * @param timeCallback 选择结果回调
     */
    public void timeChoose(Context context, boolean isEnd, final TimeCallback timeCallback) {
        // The context is cast to Activity to hide the keyboard, so an Activity must be passed.
        BaseUtil.getInstance().hideInput((Activity) context);
        String title = isEnd ? "有效期止选择" : "有效期起选择";
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        int thisYear = selectedDate.get(Calendar.YEAR);
        if (isEnd) {
            // Calendar months count from 0, so 11 is December. In 2024 the latest date is 31
            // December 2044, and the earliest is today.
            endDate.set((thisYear + 20), 11, 31);
            // The wheel starts on 1 October 2020, since month 9 is October.
            selectedDate.set(2020, 9, 1);
        } else {
            // For a start date the range runs from 1 January 1900 to today, and the wheel starts
            // on 1 October 2010.
            startDate.set(1900, 0, 1);
            selectedDate.set(2010, 9, 1);
        }

        TimePickerView pickerView = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // This picker returns dates like 2030.01.15. The other pickers return the
                // "yyyy年MM月dd日" form.
                SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy.MM.dd");
                String dateList = dataFormat.format(date);
                timeCallback.getTime(dateList);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentSize(18)
                .setTitleSize(20)
                .setTitleText(title)
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build();
        pickerView.show();
    }

    /**
     * 选择时间
     *
     * @param context      上下文
     * @param isEnd        true代表获取的是结束时间
     * @param end          可选的最晚时间，0则为二十年后
     * @param timeCallback 选择结果回调
     */
    public void timeChooseWithEnd(Context context, boolean isEnd, long end, final TimeCallback timeCallback) {
        BaseUtil.getInstance().hideInput((Activity) context);
        String title = isEnd ? "有效期止选择" : "有效期起选择";
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // end is an epoch time in milliseconds. Zero means twenty years from today on the same
        // month and day.
        if (end != 0) {
            endDate.setTime(new Date(end));
        } else
            endDate.set((selectedDate.get(Calendar.YEAR) + 20), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        // There is no setDate call, so the wheel's first position is left to the picker library.
        // The range runs from now to the end chosen above.
        TimePickerView pickerView = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The "yyyy年MM月dd日" result matches the input format saveRealCert expects for
                // validDate.
                SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy年MM月dd日");
                String dateList = dataFormat.format(date);
                timeCallback.getTime(dateList);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentSize(18)
                .setTitleSize(20)
                .setTitleText(title)
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build();
        pickerView.show();
    }

    /**
     * 截止日期的选择
     */
    public void timeChoose2(Context context, final TimeCallback timeCallback) {
        BaseUtil.getInstance().hideInput((Activity) context);
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // The range runs from today to the same day twenty years on. The title is fixed, whatever
        // the caller needs.
        endDate.set(selectedDate.get(Calendar.YEAR) + 20, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        TimePickerView pickerView = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Locale.CHINA is set explicitly for this formatter. The other pickers use the
                // device default locale.
                SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
                String dateList = dataFormat.format(date);
                timeCallback.getTime(dateList);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentSize(18)
                .setTitleSize(20)
                .setTitleText("截止日期")
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build();
        pickerView.show();
    }

    /**
     * 截止日期的选择，从今天开始
     */
    public void timeChooseWithEnd2(Context context, long end, final TimeCallback timeCallback) {
        BaseUtil.getInstance().hideInput((Activity) context);
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Formatting today's time as "yyyy.MM.dd" and parsing it back removes the time of day, so
        // the earliest date is today at midnight. A call at 15:42 starts the range at 00:00.
        String date = BaseUtil.getInstance().getDate(selectedDate.getTimeInMillis(), "yyyy.MM.dd");
        long time = BaseUtil.getInstance().getTime(date, "yyyy.MM.dd");
        startDate.setTimeInMillis(time);
        // As in timeChooseWithEnd, zero means no caller limit, and the range then ends twenty
        // years from today.
        if (end != 0) {
            endDate.setTime(new Date(end));
        } else
            endDate.set((selectedDate.get(Calendar.YEAR) + 20), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));

        TimePickerView pickerView = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy年MM月dd日");
                String dateList = dataFormat.format(date);
                timeCallback.getTime(dateList);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentSize(18)
                .setTitleSize(20)
                .setTitleText("截止日期")
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build();
        pickerView.show();
    }

    /**
     * 展示密码输入弹窗
     */
    @SuppressWarnings("unused")
    private void showEditText(final Activity activity) {
        View notice = View.inflate(activity, R.layout.pop_password, null);
        PopupWindow popupWindow = new PopupWindow(activity);
        popupWindow.setContentView(notice);
        /*设置宽度铺满*/
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        /*设置透明背景*/
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        PassWordInputEdit passWordInputEdit = (PassWordInputEdit) notice.findViewById(R.id.password_edit);
        passWordInputEdit.setListener(new PassWordInputEdit.InputListener() {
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
            public void inputOver(String msg) {
                ToastUtil.getInstance().showMsg("老哥你输入的密码是：" + msg);
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 去服务端获取第一个签名人的信息
     *
     * @param busiId   业务流水号
     * @param pdfFlag  pdf记录下标
     * @param callback 返回回调
     */
    @SuppressLint("HandlerLeak")
    public void getBossInfo(String busiId, final String pdfFlag, final MessageCallback<String, String> callback) {

        // Resolved without an area argument. getRealSignInfo reaches the same key with an explicit
        // area.
        String getBossInfo = AppUtils.getInstance().getUrl("qmryxx");
        HashMap map = new HashMap(2);
        map.put("id", busiId);
        map.put("pdfFlag", pdfFlag);
        LogUtil.e("获取法人信息的请求值：" + map.toString());
        AppUtils.getInstance().doVolley(getBossInfo, map, new Handler() {

            @Override
            public void handleMessage(Message msg) {
                String value = msg.getData().getString("value");
                LogUtil.e("法人信息：" + value);
                // Closes whatever spinner the shared field holds, including one the caller opened
                // before this call.
                closeDialog();
                switch (msg.what) {
                    case 1:

                        try {
                            JSONObject jsonObject = new JSONObject(value);
                            boolean success = jsonObject.optBoolean("success", false);
                            if (success) {
                                // Only the first entry of allsign is used. A missing array or an
                                // empty one throws JSONException, which goes to the catch below.
                                jsonObject = jsonObject.getJSONArray("allsign").getJSONObject(0);
                                String name = jsonObject.optString("name");
                                String cerNo = jsonObject.optString("cerno");
                                String mobtel = jsonObject.optString("mobtel");
                                // The three fields are joined as name=…&cerno=…&mobtel=…, and the
                                // caller has to split the string itself. Missing fields become
                                // empty strings.
                                callback.success("name=" + name + "&cerno=" + cerNo + "&mobtel=" + mobtel);
                            } else
                                callback.fail("获取签名人信息失败");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.fail("获取签名人信息失败");
                        }
                        break;
                    default:
                        // Transport failures use a fixed text. The body is not passed on.
                        callback.fail("网络异常，获取签名人信息失败");
                        break;
                }
            }
        });
    }

    /**
     * 删除已经签名成功的告知书
     * @param pdfCode  记录下标
     * @param callback 返回回调
     */
    @SuppressLint("HandlerLeak")
    public void deleteSignedGzs(String areaCode, String busiId, String pdfCode, final MessageCallback<String, String> callback) {

        // A delete of one PDF record, identified by busiId and pdfCode, on the given area's
        // server.
        String url = AppUtils.getInstance().getUrl(areaCode, "czzzflpdf");
        HashMap<String, String> map = new HashMap<>();
        map.put("operateType", "delete");
        map.put("pdfCode", pdfCode);
        map.put("busiId", busiId);
        AppUtils.getInstance().doVolley(url, map, new Handler() {

            @Override
            public void handleMessage(Message msg) {
                String value = msg.getData().getString("value");
                LogUtil.e("删除签名告知书：" + value);
                switch (msg.what) {
                    case 1:
                        try {
                            JSONObject jsonObject = new JSONObject(value);
                            // Success is read from deletedOver rather than success. A reply
                            // without it counts as not deleted.
                            boolean deletedOver = jsonObject.optBoolean("deletedOver", false);
                            if (deletedOver)
                                callback.success("删除成功");
                            else
                                callback.fail(jsonObject.optString("msg", "清除签名信息失败"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On a parse error the raw body is appended to the message, so the
                            // user sees what the server sent.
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
     * 获取提示语返回
     */
    public void getTipByKey(String areaCode, String tipsCode, final MessageCallback<String, String> callback) {

        String url = AppUtils.getInstance().getUrl(areaCode, "getTagtips");
        HashMap<String, String> map = new HashMap<>(1);
        map.put("tipsCode", tipsCode);
        AppUtils.getInstance().doVolley(url, map, new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                String value = msg.getData().getString("value");
                LogUtil.e("获取提示语：" + value);
                switch (msg.what) {
                    case 1:
                        try {
                            JSONObject jsonObject = new JSONObject(value);
                            // A success reply passes the value field, which is an empty string
                            // when the field is missing.
                            boolean success = jsonObject.optBoolean("success", false);
                            if (success)
                                callback.success(jsonObject.optString("value"));
                            else
                                callback.fail("获取提示信息失败");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.fail("数据异常，获取提示信息失败");
                        }
                        break;
                    case 2:
                        // what 2 passes the raw body through, which may be null.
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
     * 获取法人的真实信息
     *
     * @param id       业务流水号
     * @param pdfCode  记录id
     * @param callback 结果回调
     */
    @SuppressLint("HandlerLeak")
    public void getRealSignInfo(String areaCode, final String cerNo, String id, String pdfCode, final MessageCallback<PersonInfo, String> callback) {

        String getRealSignerInfo = AppUtils.getInstance().getUrl(areaCode, "qmryxx");
        HashMap map = new HashMap<>();
        map.put("id", id);
        // pdfFlag is sent only when a code is given. Without it the server is asked about the
        // whole business.
        if (pdfCode != null)
            map.put("pdfFlag", pdfCode);

        LogUtil.e("请求地址：" + getRealSignerInfo + ",请求参数：" + map.toString());
        AppUtils.getInstance().doVolley(getRealSignerInfo, map, new Handler() {

            @Override
            public void handleMessage(Message msg) {
                String value = msg.getData().getString("value");
                LogUtil.e("获取签名人员信息列表：" + value);
                // Every non-1 message gets the same list-failure text. Parsing and matching happen
                // in getPerSonInfo.
                if (msg.what != 1) {
                    callback.fail("获取签名人员列表失败");
                } else
                    getPerSonInfo(value, cerNo, callback);
            }
        });
    }

    private void getPerSonInfo(String value, String cerNo, MessageCallback<PersonInfo, String> callback) {
        try {
            SignPerson signPerson = new Gson().fromJson(value, SignPerson.class);

            if (signPerson.isSuccess()) {
                PersonInfo personInfo = null;
                // The first entry whose cerno equals cerNo wins, and the loop stops there. A null
                // cerNo matches only an entry whose cerno is also null.
                for (SignPerson.AllsignBean allsignBean : signPerson.getAllsign()) {
                    if (TextUtils.equals(cerNo, allsignBean.getCerno())) {

                        personInfo = new PersonInfo();
                        // signInfoType 0 means the signer's own name and ID number are used. Any
                        // other value takes them from the entRepresentative object.
                        if (TextUtils.equals("0", allsignBean.getSignInfoType())) {
                            personInfo.setCerNo(allsignBean.getCerno());
                            personInfo.setName(allsignBean.getName());
                        } else {
                            SignPerson.AllsignBean.ReplaceBean replaceBean = allsignBean.getEntRepresentative();
                            personInfo.setCerNo(replaceBean.getEntRepCerNo());
                            personInfo.setName(replaceBean.getEntRepName());
                        }
                        // The phone always comes from the list entry itself, whichever identity
                        // was chosen above.
                        personInfo.setPhone(allsignBean.getMobtel());
                        break;
                    }
                }

                if (personInfo != null)
                    callback.success(personInfo);
                else
                    callback.fail("获取签名人员信息失败");

            } else
                callback.fail("获取签名人员信息失败");

        } catch (Exception e) {
            // A null reply, a missing allsign list or a missing representative throws here, and
            // all of them give the same data-error text.
            e.printStackTrace();
            callback.fail("签名人员数据异常");
        }
    }

    /**
     * 获取当前可用的签名方式
     * @param busiId 业务流水号
     * @param busiType 具体业务类型
     * @param callback 回调
     */
    public void getSignWay(String areaCode, String busiId, String busiType, MessageCallback<String, String> callback) {

        String url = AppUtils.getInstance().getUrl(areaCode, "getSingConfig");
        HashMap map = new HashMap(2);
        // The business type goes to the server under the key busiLink.
        map.put("busiLink", busiType);
        map.put("busiId", busiId);
        LogUtil.e(String.format("获取签名方式的地址：%s,参数：%s", url, map.toString()));
        AppUtils.getInstance().doVolley(url, map, new Handler(msg -> {
            String value = msg.getData().getString("value");
            LogUtil.e("当前可用签名方式:" + value);
            switch (msg.what) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(value);
                        boolean success = jsonObject.optBoolean("success", false);
                        if (success)
                            callback.success(jsonObject.optString("relSigns", "3,4"));
                        else
                            callback.fail("获取签名方式失败");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.fail("数据异常，获取签名方式失败");
                    }
                    break;
                case 2:
                    callback.fail(value);
                    break;
                default:
                    callback.fail("未知异常，获取签名方式失败");
                    break;
            }
            return true;
        }));

    }

    /**
     * 清除线下授权信息
     */
    public void clearOfflineInfo(String busiId, final MessageCallback<String, String> callback) {

        // The URL is the area server plus a fixed API path. The business ID is sent as certNo,
        // with goongTag 0 and an empty goongEndDate.
        String url = AppUtils.getInstance().getAppserver(Config.AREA) + Api.SEND_OFFLINE;
        HashMap map = new HashMap(3);
        map.put("certNo", busiId);
        map.put("goongTag", "0");
        map.put("goongEndDate", "");
        LogUtil.e(String.format("提交地址：%s，参数：%s", url, map.toString()));
        AppUtils.getInstance().doVolley(url, map, new Handler(msg -> {
            // Closes any showing spinner in the shared field before handling the reply, whatever
            // the outcome.
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();

            String value = msg.getData().getString("value");
            LogUtil.e("线下授权返回：" + value);
            switch (msg.what) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(value);
                        boolean success = jsonObject.optBoolean("success", false);
                        // success is accepted as a boolean or as the text "true".
                        if (success || TextUtils.equals(jsonObject.optString("success", "false"), "true"))
                            callback.success("清除成功");
                        else
                            callback.fail(jsonObject.optString("msg", "提交失败，请稍后再试"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.fail("提交失败，数据异常");
                    }
                    break;
                case 2:
                    callback.fail(value);
                    break;
                default:
                    callback.fail("未知异常，提交失败");
                    break;
            }
            return true;
        }));

    }

    /**
     * 业务类型匹配具体名称
     */
    public String getBusiTypeName(String busiType) {

        // The type list is read from the businessType.json asset on each call. A null read returns
        // null.
        byte[] bytes = BaseUtil.getInstance().getAssetResource("businessType.json");
        if (null == bytes)
            return null;

        String data = new String(bytes, Charset.forName("utf-8"));
        BusiListBean busiListBean = new Gson().fromJson(data, BusiListBean.class);
        // A linear search by exact busiType. The first match's name is returned, and no match
        // returns null.
        for (BusiBean busiBean : busiListBean.getData())
            if (TextUtils.equals(busiType, busiBean.getBusiType()))
                return busiBean.getName();

        return null;
    }

    /**
     * 压缩文件，并将压缩后文件存到缓存文件
     *
     * @param context 上下文
     * @param file    压缩前文件
     * @return 压缩后文件
     */
    public File compressFile(Context context, String file) {

        if (TextUtils.isEmpty(file))
            return null;

        File photoFile = new File(file);
        if (!photoFile.exists())
            return null;

        LogUtil.e("压缩前值：" + photoFile.length());
        // Quality falls as the file grows: over 10 MB gives 80, over 6 MB gives 90, over 4 MB
        // gives 95, and anything smaller gives 100. A 7 MB photo is compressed at 90.
        int quality = 100;
        if (photoFile.length() > 10 * 1024 * 1024)
            quality = 80;
        else if (photoFile.length() > 6 * 1024 * 1024)
            quality = 90;
        else if (photoFile.length() > 4 * 1024 * 1024)
            quality = 95;
        LogUtil.e("压缩率：" + quality);

        // The extension is taken from the last dot, so the path must contain one.
        int index = file.lastIndexOf(".");
        String end = file.substring(index);

        File dir = context.getDir("cache", Context.MODE_PRIVATE);
        // The output name is built from the directory path, the current time in milliseconds and
        // the original extension.
        File compressedFile = new File(dir.getAbsolutePath() + System.currentTimeMillis() + end);
        // Width is capped at 720 pixels before the chosen quality is applied.
        Bitmap bitmap = new CompressHelper.Builder(context)
                .setMaxWidth(720f)
                .setQuality(quality)
                .build()
                .compressToBitmap(photoFile);
        // The bitmap is then re-encoded by writeBitmapToFile as JPEG at quality 95. If the write
        // fails, the original file is returned, so callers always get a usable file for an
        // existing input.
        if (writeBitmapToFile(compressedFile.getPath(), bitmap)) {
            LogUtil.e("压缩后值：" + compressedFile.length());
            return compressedFile;
        } else
            return photoFile;
    }

    /**
     * 获取随机码
     *
     * @param tag 拼接在地址后的请求参数
     */
    public void getRandomCode(String areaCode, String tag, MessageCallback<String, String> callback) {

        String url = AppUtils.getInstance().getAppserver(areaCode) + Api.GET_RANDOM_CODE;
        // tag is appended as the raw query string, and no parameter map is sent.
        String request = url + "?" + tag;
        AppUtils.getInstance().doVolley(request, null, new Handler(msg -> {
            String value = msg.getData().getString("value");
            LogUtil.e("获取到的随机码：" + value);
            if (msg.what != 1) {
                callback.fail("获取参数失败");
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    // success is compared as text, so both a boolean true and the string "true"
                    // pass.
                    if (TextUtils.equals("true", jsonObject.optString("success"))) {
                        String msgResult = jsonObject.optString("msg");
                        // A success with an empty msg still fails, since msg is the value being
                        // fetched.
                        if (!TextUtils.isEmpty(msgResult)) {
                            callback.success(msgResult);
                        } else {
                            callback.fail("获取参数为空");
                        }
                    } else {
                        callback.fail(jsonObject.optString("msg", "获取参数失败"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.fail("获取参数数据格式错误");
                }
            }
            return true;
        }));
    }

    /**
     * 签名前检验手机号
     *
     * @param context   弹框
     * @param phone     手机号
     * @param calltime  上次操作的时间
     */
    public void shouldVerificationPhone(Context context, long calltime, String phone, MessageCallback<String, String> callback) {
        // The interval in minutes stored by initConfig. A missing or non-numeric value leaves it
        // at 0.
        String callSendTime = SystemUtil.getSharedString("sms_verification_time");
        int callSendTimeInt = 0;
        try {
            callSendTimeInt = Integer.parseInt(callSendTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Zero turns verification off, and success is reported at once.
        if (callSendTimeInt == 0) {//不用校验
            callback.success("不用校验");
            return;
        }

        // The interval is in minutes: 30 gives 1,800,000 ms, so a calltime ten minutes ago skips
        // verification. The product uses int arithmetic and stays exact only up to 35791 minutes.
        if (System.currentTimeMillis() - calltime < callSendTimeInt * 60 * 1000) {
            callback.success("不用做手机验证");
            return;
        }

        // Empty SMS options are left out by sendMessagePhone, so only the phone is sent.
        checkPhoneImpl(context, phone, "", "", "", "", new MessageCallback<String, String>() {
            @Override
            public void success(String msg) {
                callback.success("手机验证成功");
            }

            @Override
            public void fail(String msg) {
                callback.fail(msg);
            }
        });
    }

    /**
     * 记录签名出错的信息
     */
    public void addSignErrorInfo(String busiId, String certNo, String name, String phone, String removeBadChar) {

        // Each record carries the current time and a device tag made of Android, brand, model and
        // release joined by underscores.
        SignFailBean failBean = new SignFailBean(busiId, certNo, name, phone, removeBadChar,
                BaseUtil.getInstance().getDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
                "Android_" + Build.BRAND + "_" + Build.MODEL + "_" + Build.VERSION.RELEASE);
        String json_string = SystemUtil.getSharedString("sign_fail_tag");
        JSONArray jsonArray;
        // A new record is appended to any stored log. An empty log starts a new array.
        if (TextUtils.isEmpty(json_string)) {
            jsonArray = new JSONArray();
            // Each record is added as a JSON string, so the array first holds quoted, escaped
            // objects.
            jsonArray.put(new Gson().toJson(failBean));
        } else {
            try {
                jsonArray = new JSONArray(json_string);
                jsonArray.put(new Gson().toJson(failBean));
            } catch (JSONException e) {
                e.printStackTrace();
                // A stored log that cannot be parsed is dropped and replaced by a log holding only
                // this record.
                jsonArray = new JSONArray();
                jsonArray.put(new Gson().toJson(failBean));
            }
        }

        json_string = jsonArray.toString();
        // Turns each quoted object into a real one: ["{\"a\":1}"] becomes [{"a":1}].
        json_string = json_string.replace("\"{", "{").replace("}\"", "}").replace("\\\"", "\"");
        // The log is saved before the upload, so it survives a failed request and can be sent
        // later by sendSignErrorMsg.
        SystemUtil.setSharedString("sign_fail_tag", json_string);
        String url = AppUtils.getInstance().getUrl("saveSignFailLog");
        LogUtil.e("上传的签名错误信息地址：" + url + "，内容：" + json_string);
        HashMap<String, String> map = new HashMap<>(1);
        // The whole stored log is sent, not just the newest record.
        map.put("signatureFailLogs", json_string);
        AppUtils.getInstance().doVolley(url, map, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String value = msg.getData().getString("value");
                LogUtil.e("上传错误信息返回：" + msg.getData().getString("value"));
                try {
                    // The stored log is cleared only when the reply has what == 1 and the body
                    // parses with success true. In every other case the log stays for
                    // sendSignErrorMsg to retry.
                    if (msg.what == 1) {
                        if (new JSONObject(value).optBoolean("success", false)) {
                            SystemUtil.setSharedString("sign_fail_tag", null);
                            LogUtil.e("上传错误信息成功");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("上传错误信息失败");
                }
                return true;
            }
        }));
    }

    /**
     * 发送记录的签名错误信息
     */
    public void sendSignErrorMsg() {
        String json_string = SystemUtil.getSharedString("sign_fail_tag");
        if (!TextUtils.isEmpty(json_string)) {
            try {
                // The array is parsed only to check it. An unparsable log skips the upload and is
                // cleared in the catch below.
                new JSONArray(json_string);
                String url = AppUtils.getInstance().getUrl("saveSignFailLog");
                LogUtil.e("上传的签名错误信息地址：" + url + "，内容：" + json_string);
                HashMap<String, String> map = new HashMap<>(1);
                map.put("signatureFailLogs", json_string);
                AppUtils.getInstance().doVolley(url, map, new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        LogUtil.e("上传错误信息返回：" + msg.getData().getString("value"));
                        // The stored log is cleared on what == 1, without looking at the response
                        // body.
                        if (msg.what == 1) {
                            SystemUtil.setSharedString("sign_fail_tag", null);
                        }
                        return true;
                    }
                }));
            } catch (JSONException e) {
                e.printStackTrace();
                // A corrupt log is discarded, so it is not tried again on the next call.
                SystemUtil.setSharedString("sign_fail_tag", null);
            }
        }
    }

    /**
     * 写图片到指定位置
     */
    public boolean writeBitmapToFile(String fileName, Bitmap bitmap) {
        File img = new File(fileName);
        try {
            // Always written as JPEG at quality 95, whatever the file name's extension. bitmap
            // must be non-null.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(img));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, bos);
            bos.flush();
            bos.close();
            // Returns true once the stream is flushed and closed. An IOException is logged and
            // gives false.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 检查辖区内的token是否过期
     *
     * @param activity 上下文
     */
    public void checkToken(Activity activity) {
        String thisToken = SystemUtil.getSharedString("token");
        // Without a stored token there is nothing to refresh, and no request is made.
        if (TextUtils.isEmpty(thisToken))
            return;
        String url = AppUtils.getInstance().getAppserver(Config.AREA) + Api.UPDATE_TOKEN;
        HashMap<String, String> map = new HashMap<>(1);
        map.put("token", thisToken);
        LogUtil.e(String.format("访问地址：%s", url));
        AppUtils.getInstance().doVolley(url, map, new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                String value = msg.getData().getString("value");
                LogUtil.e("更新token返回值：" + value);
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    // Only code -1 is acted on. Any other code, or a reply without code, leaves
                    // the session alone.
                    int code = jsonObject.optInt("code", 0);
                    String message = jsonObject.optString("msg", "登录信息过期，请重新登录");

                    if (code == -1) {
                        ToastUtil.getInstance().showMsg(message);
                        // The user is logged out first. The login screen opens only if quit
                        // succeeds; a failed quit does nothing more.
                        new UserModel().quit(new UserListener() {
                            @Override
                            public void success() {

                                // The MainActivity target is replaced by setClass on the next
                                // lines, so only a login screen is started.
                                Intent main = new Intent(activity, MainActivity.class);
                                if (SystemUtil.getSharedBoolean("noUserName", false))
                                    main.setClass(activity, LoginNoUsernameActivity.class);
                                else
                                    main.setClass(activity, LoginActivity.class);

                                activity.startActivity(main);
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

    /**
     * 获取法人对应手机号
     **/
    @SuppressLint("HandlerLeak")
    public void getSendMsgPhone(String cerNo, String id, MessageCallback<String, String> callback) {

        String getBossInfo = AppUtils.getInstance().getUrl("qmryxx");
        // Only the business ID is sent. Unlike getRealSignInfo, no pdfFlag is passed.
        HashMap map = new HashMap();
        map.put("id", id);
        LogUtil.e("获取签名列表地址：" + getBossInfo + "，参数：" + map.toString());
        AppUtils.getInstance().doVolley(getBossInfo, map, new Handler() {

            @Override
            public void handleMessage(Message msg) {
                String value = msg.getData().getString("value");
                LogUtil.e("获取签名人员信息列表：" + value);
                switch (msg.what) {
                    case 1:
                        try {
                            SignPerson person = new Gson().fromJson(value, SignPerson.class);
                            // isFind stays true until a signer with this cerNo is found. So true
                            // here means no match.
                            boolean isFind = true;
                            for (SignPerson.AllsignBean allsignBean : person.getAllsign()) {
                                if (TextUtils.equals(cerNo, allsignBean.getCerno())) {
                                    isFind = false;
                                    // The matching signer must have a position containing "legal"
                                    // and a valid phone. Otherwise the caller is told the signer
                                    // is not the legal person.
                                    if (allsignBean.getPosition().contains("legal") && BaseUtil.getInstance().isPhone(allsignBean.getMobtel())) {
                                        callback.success(allsignBean.getMobtel());
                                    } else
                                        callback.fail("当前签名人不是法人");
                                    // Only the first signer with this ID number is checked.
                                    break;
                                }
                            }

                            if (isFind) {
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
     * 获取核准通知书状态
     **/
    public void getHztzsStatus(String areaCode, String id, MessageCallback<Boolean, String> callback) {

        String url = AppUtils.getInstance().getUrl(areaCode, "hasHztzs");
        HashMap<String, String> map = new HashMap<>(2);
        map.put("busiId", id);
        String token = SystemUtil.getSharedString("token");
        // The token is added only when one is stored, so the call also works for users who are not
        // logged in.
        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        LogUtil.e(String.format("核准通知书状态获取地址：%s，业务：%s", url, id));
        AppUtils.getInstance().doVolley(url, map, new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                String value = msg.getData().getString("value");
                LogUtil.e("核准通知书状态：" + value);
                switch (msg.what) {
                    case 1://完成操作
                        try {
                            JSONObject jsonObject = new JSONObject(value);
                            if (jsonObject.optBoolean("success", false)) {
                                // A success reply passes hasHztzs, which is false when the field
                                // is missing.
                                callback.success(jsonObject.optBoolean("hasHztzs", false));
                            } else {
                                String msgTmp = jsonObject.optString("msg", "获取核准通知书状态失败");
                                callback.fail(msgTmp);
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
     * Drops the shared spinner reference when that spinner was built with the given context. A
     * spinner from another context is kept. The spinner itself is not dismissed.
     */
    public void release(Context context) {
        if (dialog != null && dialog.getContext() == context)
            dialog = null;
    }
}
