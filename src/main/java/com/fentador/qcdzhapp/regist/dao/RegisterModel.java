/*
 * Sends the registration form to the "yhzc" endpoint and turns the reply into a callback. The
 * user's fields and a fixed nocheckMsg flag go into a parameter map that doVolley posts. The
 * result comes back as a Message on a Handler. what 1 carries the JSON reply, and its BaseInfo
 * success flag picks success or fail with the server message. Any other what value is reported as
 * a network error.
 */
package com.fentador.qcdzhapp.regist.dao;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.fentador.qcdzhapp.bean.BaseInfo;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.utils.AppUtils;

import java.util.HashMap;

public class RegisterModel {

    @SuppressLint("HandlerLeak")
    public void loadRegister(String userName, String psd,
                             String phoneAuthCode, final String email, String agentName,
                             String agentCerNo, String phone,
                             final MessageCallback<String, String> callback) {
        final String url = AppUtils.getInstance().getUrl("yhzc");
        final HashMap<String, String> map = new HashMap<>(7);
        map.put("username", userName);
        map.put("password", psd);
        map.put("agentName", agentName);
        map.put("agentCerNo", agentCerNo);
        map.put("phone", phone);
        map.put("email", email);
        map.put("phoneCode", phoneAuthCode);
        map.put("nocheckMsg", "1");
        // The Handler binds to the calling thread's Looper, so this method must be called from a
        // thread that has one, such as the UI thread. Callbacks then run on that same thread.
        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        String value = msg.getData().getString("value");
                        // The reply string from the "value" bundle entry is parsed with Gson, and
                        // only its success flag and message are used.
                        BaseInfo info = new Gson().fromJson(value, BaseInfo.class);
                        if (info.isSuccess()) {
                            callback.success(info.getMsg());
                        } else {
                            callback.fail(info.getMsg());
                        }
                        break;
                    default:
                        callback.fail("网络异常");
                        break;
                }
            }
        });
    }
}
