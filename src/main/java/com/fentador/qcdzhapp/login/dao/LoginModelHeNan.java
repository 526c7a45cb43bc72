/*
 * Runs an SMS-code login with a dialog for choosing among several matching accounts. sendMsg posts
 * the SMS request. When the reply says several accounts match, selectUser shows a radio list and,
 * on submit, calls sendMsg again with type "2" and the chosen account name. login then posts a
 * username with the received code and, on success, stores the session and user fields in shared
 * preferences. The one piece of shared state is the static index of the chosen account, which the
 * dialog writes and its submit button reads.
 */
package com.fentador.qcdzhapp.login.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.fentador.qcdzhapp.R;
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

import org.json.JSONException;
import org.json.JSONObject;

public class LoginModelHeNan {
    /**
     * Index of the account chosen in the dialog. It is static, so it carries over between dialogs
     * and is reset to the first account when a new list is shown.
     */
    private static int number = 0;

    /**
     * 发送短信
     */
    @SuppressLint("HandlerLeak")
    public static void sendMsg(final Context context, final String type, final String username, final MessageCallback<BaseInfo, String> callback) {
        String url = AppUtils.getInstance().getUrl("fsdx");
        HashMap<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("isTelOrNumber", type);
        map.put("msgType", "login");
        map.put("code", "2");
        LogUtil.e("发送短信参数：" + map.toString());
        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String notes = msg.getData().getString("value");
                LogUtil.e("河南发送短信handleMessage: " + notes);
                // A reply with what other than 1 ends in a fixed network-error text, and its body
                // is only logged.
                if (msg.what != 1) {
                    callback.fail("网络异常，请稍后再试");
                } else {
                    try {
                        JSONObject object = new JSONObject(notes);
                        boolean success = object.optBoolean("success", false);
                        if (success) {
                            String msgstr = object.optString("msg");
                            // Multiple accounts are detected by that phrase inside msg. The early
                            // return means this reply gives no further callback here. The dialog
                            // path reports its own success and later triggers a second sendMsg, so
                            // in this flow success can fire twice: first with a prompt, then with
                            // the phone.
                            if (msgstr.contains("请选择用户登录")) {//多用户
                                selectUser(context, notes, callback);
                                return;
                            }

                            String phone = object.optString("phone");
                            if ("1".equals(type)) {
                                BaseInfo info = new BaseInfo();
                                info.setPhone(phone);
                                callback.success(info);
                            } else {
                                BaseInfo info = new BaseInfo();
                                info.setMsg(username);
                                info.setPhone(phone);
                                callback.success(info);
                            }

                        } else {
                            // A false or missing success passes the server's msg on as the failure
                            // text.
                            String msgstr = object.optString("msg");
                            callback.fail(msgstr);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that is not valid JSON ends up here with a fixed data-error text.
                        callback.fail("数据异常，请稍后再试");
                    }
                }
            }
        });
    }

    /**
     * 多用户情况下，选择用户
     */
    private static void selectUser(final Context context, String result, final MessageCallback<BaseInfo, String> callback) {
        String afterString = result.replace("null", "\"\"");
        LogUtil.e("替换后的结果:" + afterString);
        Gson gson = new Gson();
        final UserBeans userBeans = gson.fromJson(result, UserBeans.class);
        // The callback first receives a success that carries only a prompt message and no phone,
        // before the dialog's list is filled.
        if (userBeans.getEntuserList().size() > 0) {
            BaseInfo info = new BaseInfo();
            info.setMsg("请选择登录用户");
            callback.success(info);
            List<UserBeans.EntuserListBean> list = userBeans.getEntuserList();
            View dialogView = View.inflate(context, R.layout.item_select_user, null);

            final AlertDialog dialog=new AlertDialog.Builder(context).setView(dialogView).create();
            dialog.show();

            RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.radio_group);
            Button btn_submit = (Button) dialogView.findViewById(R.id.btn_submit);

            for (int i = 0; i < list.size(); i++) {
                UserBeans.EntuserListBean bean = list.get(i);
                RadioButton radioButton = new RadioButton(context);
                radioButton.setText(bean.getUsername());
                // The row height is 40 dp converted to pixels, while the left padding of 40 is in
                // raw pixels.
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.MATCH_PARENT,
                        BaseUtil.getInstance().dip2px(40, context));
                radioButton.setMaxLines(1);
                radioButton.setEllipsize(TextUtils.TruncateAt.END);
                radioButton.setPadding(40, 0, 0, 0);
                // Children are interleaved as button, line, button. Before button i is added there
                // are i buttons and i separators, so i*2 is the end position. For three accounts
                // the order is b0, line, b1, line, b2.
                radioGroup.addView(radioButton, i * 2, layoutParams);
                if (i != list.size() - 1) {
                    //中间加上横线
                    View view = new View(context);
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.MATCH_PARENT, 1);
                    view.setLayoutParams(params);
                    view.setBackgroundColor(Color.parseColor("#444444"));
                    radioGroup.addView(view);
                }

                // The first account starts checked, and number is reset to it here. Later clicks
                // update number through the change listener.
                if (i == 0) {
                    // setChecked runs before the change listener is attached, so it fires no
                    // callback; that is why number is set by hand.
                    radioButton.setChecked(true);
                    number = 0;
                }
                // index is a final copy of i for the listener to capture. A button being unchecked
                // fires with isChecked false and is ignored, so number follows the newly checked
                // button.
                final int index = i;
                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked) {
                            number = index;
                        }
                    }
                });
            }

            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // number is read at click time, so it reflects the last checked button. The
                    // second request uses type "2" and the chosen username, whatever type the
                    // first request had.
                    String userName = list.get(number).getUsername();
                    LogUtil.e("你选择的是第:" + number + "个，用户名是：" + userName);
                    sendMsg(context, "2", userName, callback);
                    dialog.cancel();
                }
            });
        } else {
            // An empty account list reports failure and shows no dialog.
            callback.fail("获取用户列表失败");
        }
    }

    /**
     * 登录
     */
    @SuppressLint("HandlerLeak")
    public static void login(String type, String username, String checkNum, final MessageCallback<String, String> callback) {
        String url = AppUtils.getInstance().getUrl("yhdl");
        HashMap<String, String> map = new HashMap<>(4);
        map.put("username", username);
        map.put("phoneCode", checkNum);         //验证码
        map.put("isTelOrNumber", type);
        map.put("password", "");

        LogUtil.e("访问url：" + url);
        LogUtil.e("无用户名登录请求值：" + map.keySet());

        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String notes = msg.getData().getString("value");
                LogUtil.e("登录返回值：" + notes);
                if (msg.what != 1) {
                    callback.fail("网络异常，请稍后再试");
                } else {
                    try {
                        JSONObject object = new JSONObject(notes);
                        boolean success = object.optBoolean("success", false);
                        if (success) {

                            // The raw entUser JSON goes under "user" first. The token, name and
                            // login flag follow, and then the split user fields when they are
                            // present.
                            String entUser = object.optString("entUser");
                            SystemUtil.setSharedString("user", entUser);
                            Gson gson = new Gson();
                            UserBean bean = gson.fromJson(notes, UserBean.class);
                            SystemUtil.setSharedString("token", bean.getToken());
                            SystemUtil.setSharedString("name", bean.getEntName());
                            SystemUtil.setSharedBoolean("isLogin", true);

                            // A missing entUser makes Gson return null; the user fields are then
                            // not stored.
                            UserBean.EntUserBean entUserBean=gson.fromJson(entUser, UserBean.EntUserBean.class);
                            if (entUserBean != null) {
                            String elename=entUserBean.getElename();
                            String number=entUserBean.getElepapernumber();
                            String id=entUserBean.getId();
                            SystemUtil.setSharedString("userName",elename);
                            SystemUtil.setSharedString("userNumber",number);
                            SystemUtil.setSharedString("userId",id);
                            }
                            // flowTypeSign is stored even when entUser is missing.
                            SystemUtil.setSharedString("flowTypeSign",bean.getFlowTypeSign());
                            callback.success("登录成功 ");
                        } else {
                            // A false or missing success passes the server's msg on as the failure
                            // text.
                            String msgstr = object.optString("msg");
                            callback.fail(msgstr);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.fail("数据异常，请稍后再试");
                    }
                }
            }
        });
    }
}
