/*
 * Drives a two-step SMS login against server endpoints looked up by key: sendMsg asks the server
 * to send a verification code for a login name, and login submits that code and stores the
 * returned session and user data in shared preferences. Both post form parameters through
 * AppUtils.doVolley and get the reply on an anonymous Handler, which reads the body from the
 * message bundle under "value" and parses it only when what is 1. When the code request answers
 * that several users match, selectUser shows a dialog of those users and calls sendMsg again with
 * type "2" for the chosen one.
 */
package com.obrilio.zsgs.login.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.obrilio.zsgs.R;
import com.fentador.qcdzhapp.bean.BaseInfo;
import com.fentador.qcdzhapp.bean.UserBean;
import com.fentador.qcdzhapp.bean.UserBeans;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so the pending user choice in number is shared by every caller and
 * every dialog.
 */
public class LoginModelHeNan {


    /**
     * Compared with the type argument in sendMsg to decide whether the login name is copied into
     * the result's msg field.
     */
    private static final String CODE = "1";
    /**
     * Matched as a substring of the server's msg; a successful reply containing it starts user
     * selection instead of returning a phone number.
     */
    private static final String USERS_KEY = "请选择用户登录";
    /**
     * Index into the user list of the current selection dialog; reset to 0 when a dialog is built
     * and read when its submit button is pressed.
     */
    private static int number;

    /**
     * 发送短信
     */
    @SuppressLint("HandlerLeak")
    public static void sendMsg(final Context context, final String type, final String name, final MessageCallback<BaseInfo, String> callback) {
        String url = AppUtils.getInstance().getUrl("fsdx");
        Map<String, String> params = new HashMap<>(2);
        params.put("username", name);//登录名
        params.put("isTelOrNumber", type);
        LogUtil.e("发送短信参数：" + params.toString());
        // The Handler is created on the calling thread, so this method must be called from a
        // thread with a Looper, and the callback runs on that thread.
        AppUtils.getInstance().doVolley(url, params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle bundle = msg.getData();
                String value = bundle.getString("value");
                LogUtil.e("河南发送短信handleMessage: " + value);
                if (msg.what == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(value);
                        boolean success = jsonObject.optBoolean("success", false);
                        if (success) {
                            // In this case the callback can be called twice: once with the prompt
                            // from selectUser and again when the resent request for the chosen
                            // user answers.
                            if (jsonObject.optString("msg").contains(USERS_KEY)) {
                                selectUser(context, value, callback);
                            } else {
                                String phone = jsonObject.optString("phone");
                                // With type "1" only the phone goes back; any other type also
                                // returns the login name in msg, so the caller knows which account
                                // the code was sent for.
                                if (CODE.equals(type)) {
                                    BaseInfo baseInfo = new BaseInfo();
                                    baseInfo.setPhone(phone);
                                    callback.success(baseInfo);
                                } else {
                                    BaseInfo baseInfo = new BaseInfo();
                                    baseInfo.setMsg(name);
                                    baseInfo.setPhone(phone);
                                    callback.success(baseInfo);
                                }
                            }
                        } else {
                            // A reply with success false or absent is passed to fail with the
                            // server's own message, which is an empty string if msg is missing.
                            String msg1 = jsonObject.optString("msg");
                            callback.fail(msg1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.fail("数据异常，请稍后再试");
                    }
                } else {
                    // Any what other than 1 is reported as a network error without reading the
                    // body.
                    callback.fail("网络异常，请稍后再试");
                }
            }


        });
    }

    /**
     * 选择登录用户
     */
    private static void selectUser(final Context context, String result, final MessageCallback<BaseInfo, String> callback) {
        LogUtil.e("替换后的结果:" + result.replace("null", "\"\""));
        Gson gson = new Gson();
        // Gson maps the raw reply, not the string logged above, so fields that are JSON null stay
        // null in the beans.
        final UserBeans userBeans = gson.fromJson(result, UserBeans.class);
        if (userBeans.getEntuserList().size() > 0) {
            // Reported as success so the caller can show the prompt while the dialog is open; the
            // real result comes through the same callback after submission.
            BaseInfo baseInfo = new BaseInfo();
            baseInfo.setMsg("请选择登录用户");
            callback.success(baseInfo);
            final List<UserBeans.EntuserListBean> users = userBeans.getEntuserList();

            View view = View.inflate(context, R.layout.item_select_user, null);
            // The dialog needs an activity-style Context; it is shown before its rows are added,
            // and the rows appear as they are inserted.
            final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
            dialog.show();

            RadioGroup radioGroup = view.findViewById(R.id.radio_group);
            Button btnSubmit = view.findViewById(R.id.btn_submit);

            // Reset before the loop because the static value may still hold the index from an
            // earlier dialog.
            number = 0;// 默认选中第一个
            for (int i = 0; i < users.size(); i++) {
                UserBeans.EntuserListBean name = users.get(i);
                final RadioButton button = new RadioButton(context);
                final int index = i;
                button.setText(name.getUsername());
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.MATCH_PARENT, BaseUtil.getInstance().dip2px(40, context));
                button.setMaxLines(1);
                button.setEllipsize(TextUtils.TruncateAt.END);
                button.setPadding(40, 0, 0, 0);

                // 每个选项占两个位置：按钮和分隔线
                radioGroup.addView(button, i * 2, layoutParams);

                // The last user gets no separator line, so the list ends on a button.
                if (i != users.size() - 1) {
                    View v = new View(context);
                    // A one-pixel-high divider across the full width.
                    LinearLayout.LayoutParams layoutParams1 = new RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.MATCH_PARENT, 1);
                    v.setLayoutParams(layoutParams1);
                    v.setBackgroundColor(Color.parseColor("#444444"));
                    radioGroup.addView(v);
                }
                if (i == 0) {
                    // Checked before the listener is attached, so the listener does not fire for
                    // this first selection; number is already 0 to match.
                    button.setChecked(true);
                }
                button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // Only the newly checked button writes number; the button losing its
                            // check is ignored.
                            number = index;
                        }
                    }
                });
            }

            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBeans.EntuserListBean name = users.get(number);
                    String username = name.getUsername();
                    LogUtil.e("你选择的是第:" + number + "个，用户名是：" + username);
                    // Type "2" goes to the server with the chosen username, so this request takes
                    // the branch that returns both name and phone.
                    sendMsg(context, "2", username, callback);
                    dialog.cancel();
                }
            });
        } else {
            // Reached when the reply listed no users, even though its msg asked for a choice.
            callback.fail("获取用户列表失败");
        }
    }

    /**
     * 登录
     */
    @SuppressLint("HandlerLeak")
    public static void login(final String type, final String username, final String telOrCode, final MessageCallback<String, String> callback) {
        String url = AppUtils.getInstance().getUrl("yhdl");
        Map<String, String> params = new HashMap<>(4);
        params.put("username", username);
        params.put("phoneCode", telOrCode);
        params.put("isTelOrNumber", type);
        // Always sent empty; this login relies on the phone code alone.
        params.put("password", "");
        LogUtil.e("访问url：" + url);
        LogUtil.e("无用户名登录请求值：username=" + username + ", isTelOrNumber=" + type);
        // Same reply protocol as sendMsg: the body arrives in the bundle under "value" and what 1
        // marks a reply to parse.
        AppUtils.getInstance().doVolley(url, params, new Handler() {
            @Override
            public void handleMessage(Message msg) {

                Bundle bundle = msg.getData();
                String value = bundle.getString("value");

                if (msg.what == 1) {

                    try {
                        JSONObject jsonObject = new JSONObject(value);
                        LogUtil.e("登录返回值：" + jsonObject.optString("msg"));
                        boolean success = jsonObject.optBoolean("success", false);
                        if (success) {
                            String userJson = jsonObject.optString("entUser");
                            // The entUser object is stored as raw JSON text; optString yields an
                            // empty string when it is missing.
                            SystemUtil.setSharedString("user", userJson);

                            Gson gson = new Gson();
                            // The whole reply is mapped again with Gson to read token, entName and
                            // flowTypeSign, which sit beside entUser at the top level.
                            UserBean userBean = gson.fromJson(value, UserBean.class);
                            String token = userBean.getToken();
                            String entName = userBean.getEntName();
                            SystemUtil.setSharedString("token", token);
                            SystemUtil.setSharedString("name", entName);
                            // isLogin is set before the user fields are written. Those fields come
                            // from the separately parsed entUser object; a missing entUser leaves
                            // them unstored.
                            SystemUtil.setSharedBoolean("isLogin", true);
                            // Parsing an empty string with Gson gives null, which the check below
                            // skips.
                            UserBean.EntUserBean entUserBean = gson.fromJson(userJson, UserBean.EntUserBean.class);
                            if (entUserBean != null) {
                            String elename = entUserBean.getElename();
                            String elepapernumber = entUserBean.getElepapernumber();
                            String id = entUserBean.getId();
                            SystemUtil.setSharedString("userName", elename);
                            SystemUtil.setSharedString("userNumber", elepapernumber);
                            SystemUtil.setSharedString("userId", id);
                            }
                            // Stored for every successful login, including when entUser was
                            // absent.
                            SystemUtil.setSharedString("flowTypeSign", userBean.getFlowTypeSign());//流程类型
                            callback.success("登录成功 ");
                        } else {
                            // The server's message goes to fail unchanged, and nothing is written
                            // to preferences in this branch.
                            String msg1 = jsonObject.optString("msg");
                            callback.fail(msg1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.fail("数据异常，请稍后再试");
                    }
                } else {
                    callback.fail("网络异常，请稍后再试");
                }
            }
        });
    }


}
