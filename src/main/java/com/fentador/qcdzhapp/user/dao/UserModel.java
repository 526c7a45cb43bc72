/*
 * Performs the account actions that change user state: local logout, password change and profile
 * update. quit works only on SharedPreferences and reports back synchronously. The other two
 * methods send a parameter map that includes the stored token through the shared Volley helper and
 * receive the reply as a Handler message. A what of 1 means a body arrived; it is parsed with
 * org.json, and its success flag decides between the callback's success and fail. Any other what
 * code becomes a network error message.
 */
package com.fentador.qcdzhapp.user.dao;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.user.callback.UserListener;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserModel {

    public void quit(UserListener listener) {
        boolean fzrqsave = SystemUtil.getSharedBoolean("01", false);
        boolean cstqsave = SystemUtil.getSharedBoolean("02", false);
        boolean cxtqsave = SystemUtil.getSharedBoolean("03", false);
        boolean five = SystemUtil.getSharedBoolean("08", false);
        boolean six = SystemUtil.getSharedBoolean("11", false);
        boolean sevenSp = SystemUtil.getSharedBoolean("04", false);
        boolean sevenXz = SystemUtil.getSharedBoolean("23", false);
        String uuid = SystemUtil.getSharedString("uuid", "");
        String url = SystemUtil.getSharedString("serverUrl");
        // Logout writes null over the stored user identity and token, then sets isLogin to false,
        // which is the flag UserPresenter checks before each account action.
        SystemUtil.setSharedString("user", null);
        SystemUtil.setSharedString("userName", null);
        SystemUtil.setSharedString("userId", null);
        SystemUtil.setSharedString("userNumber", null);
        SystemUtil.setSharedString("token", null);
        SystemUtil.setSharedString("name", null);
        SystemUtil.setSharedBoolean("isLogin", false);
        // Called synchronously, so the view is updated before quit returns.
        listener.success();
    }

    /**
     * 修改密码的接口
     */
    @SuppressLint("HandlerLeak")
    public void changePassword(String loginName, String password, String password1, final MessageCallback<String, String> callback) {

        String url = AppUtils.getInstance().getUrl("resetPWD");
        HashMap<String, String> hashMap = new HashMap<>(4);
        hashMap.put("loginname", loginName);
        hashMap.put("password", password);
        hashMap.put("password1", password1);
        // The token stored at login is sent along with the login name and both password fields
        // exactly as given.
        hashMap.put("token", SystemUtil.getSharedString("token"));
        LogUtil.e("修改密码地址：" + url);
        // The no-argument Handler binds to the calling thread's Looper, so changePassword must run
        // on a thread that has one, normally the main thread, and the callback runs there.
        AppUtils.getInstance().doVolley(url, hashMap, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                String value = data.getString("value");
                LogUtil.e("修改密码返回值：" + value);
                switch (msg.what) {
                    case 1:
                        try {
                            JSONObject jsonObject = new JSONObject(value);
                            // A missing or non-boolean success field counts as failure; the fail
                            // message is the server's msg field, or an empty string when that
                            // field is absent.
                            boolean success = jsonObject.optBoolean("success", false);
                            if (success) {
                                callback.success("修改密码成功");
                            } else {
                                callback.fail(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.fail("数据异常，请稍后再试");
                        }
                        break;
                    default:
                        callback.fail("网络异常，请稍后再试");
                        break;
                }
            }
        });

    }

    /**
     * 修改用户信息接口
     *
     * @param name     姓名
     * @param phone    手机号
     * @param code     code 字段
     * @param email    邮箱
     * @param callback 接口回调
     */
    @SuppressLint("HandlerLeak")
    public void changeUserInfo(String name, String phone, String code, String email, final MessageCallback<Boolean, String> callback) {
        String url = AppUtils.getInstance().getUrl("yhxxwh");
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("name", name);
        stringStringHashMap.put("token", SystemUtil.getSharedString("token"));
        // Name and token are always sent, but phone, email and code are added only when non-null,
        // so a caller passes null to leave that field out of the request.
        if (phone != null) {
            stringStringHashMap.put("phone", phone);
        }
        if (email != null) {
            stringStringHashMap.put("email", email);
        }
        if (code != null) {
            stringStringHashMap.put("code", code);
        }

        AppUtils.getInstance().doVolley(url, stringStringHashMap, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                String value = data.getString("value");
                LogUtil.e("修改个人信息的的返回值：" + value);
                switch (msg.what) {
                    case 1:
                        try {
                            JSONObject jsonObject = new JSONObject(value);
                            // optBoolean without a default also yields false when the field is
                            // missing, so an unexpected body is reported as a failure.
                            boolean success = jsonObject.optBoolean("success");
                            if (success) {
                                callback.success(true);
                            } else {
                                callback.fail(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.fail("数据异常，请稍后再试");
                        }
                        break;
                    default:
                        callback.fail("网络异常，请稍后再试");
                        break;
                }
            }
        });
    }


}
