/*
 * Groups user-account actions. quit clears the stored session keys and notifies an optional
 * listener. changePassword and changeUserInfo each build a parameter map that includes the stored
 * token, send it with AppUtils.doVolley, and receive the reply through a Handler. The Handler
 * turns message code 1 plus a JSON body into success or failure on the given callback; every other
 * code becomes a network-error failure.
 */
package com.obrilio.zsgs.user.dao;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.user.callback.UserListener;
import com.obrilio.zsgs.utils.AppUtils;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserModel {

    /**
     * 注销登录
     */
    public void quit(UserListener listener) {
        // Each session key is overwritten with null and "isLogin" is set to false, so later reads
        // find no logged-in user.
        SystemUtil.setSharedString("user", null);
        SystemUtil.setSharedString("userName", null);
        SystemUtil.setSharedString("userId", null);
        SystemUtil.setSharedString("userNumber", null);
        SystemUtil.setSharedString("token", null);
        SystemUtil.setSharedString("name", null);
        SystemUtil.setSharedBoolean("isLogin", false);
        // The listener is optional; passing null clears the session without any notification.
        if (listener != null) listener.success();
    }

    /**
     * 修改密码
     */
    @SuppressLint("HandlerLeak")
    public void changePassword(String username, String oldPw, String newPw, MessageCallback<String, String> callback) {
        String apiUrl = AppUtils.getInstance().getUrl("resetPWD");

        // Sized for the four request parameters below.
        HashMap<String, String> map = new HashMap<>(4);
        map.put("loginname", username);
        map.put("password", oldPw);
        map.put("password1", newPw);
        // The token is read from shared preferences at call time, so the user must be logged in
        // for it to be present.
        map.put("token", SystemUtil.getSharedString("token"));

        // Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, and handleMessage runs on that thread.
        AppUtils.getInstance().doVolley(apiUrl, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // A code of 1 carries the response body in the message data under "value".
                    case 1:
                        String value = msg.getData().getString("value");
                        try {
                            JSONObject json = new JSONObject(value);
                            // A reply without a "success" field counts as a failure.
                            if (json.optBoolean("success", false)) {
                                callback.success("修改密码成功");
                            } else {
                                // The server's "msg" is passed on as is, and becomes an empty
                                // string if absent.
                                callback.fail(json.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not valid JSON is reported as a data error instead of
                            // throwing.
                            callback.fail("数据异常，请稍后再试");
                        }
                        break;
                    default:
                        callback.fail("网络异常，请稍后再试");
                }
            }
        });
    }

    /**
     * 修改个人信息
     *
     * @param name  用户真实名字
     * @param phone 电话号码
     * @param code  验证码
     */
    @SuppressLint("HandlerLeak")
    public void changeUserInfo(String name, String phone, String code, String email, MessageCallback<Boolean, String> callback) {

        String apiUrl = AppUtils.getInstance().getUrl("yhxxwh");

        // Holds the name and token plus up to three optional fields.
        HashMap<String, String> map = new HashMap<>(5);
        map.put("name", name);
        map.put("token", SystemUtil.getSharedString("token"));
        // Optional fields are sent only when non-null; for example, a null phone leaves the
        // "phone" key out of the request.
        if (phone != null)
            map.put("phone", phone);
        if (email != null)
            map.put("email", email);
        if (code != null)
            map.put("code", code);
        AppUtils.getInstance().doVolley(apiUrl, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The value is read and logged before the code is checked, so failed replies are
                // logged as well.
                String value = msg.getData().getString("value");
                LogUtil.e("修改个人信息的的返回值：" + value);
                switch (msg.what) {
                    case 1:
                        try {
                            JSONObject json = new JSONObject(value);
                            // optBoolean without a default returns false when "success" is missing
                            // or not a boolean.
                            if (json.optBoolean("success")) {
                                callback.success(true);
                            } else {
                                callback.fail(json.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.fail("数据异常，请稍后再试");
                        }
                        break;
                    default:
                        callback.fail("网络异常，请稍后再试");
                }
            }
        });
    }

}
