/*
 * Sends the two server requests of the signing flow, one to fetch the signing task id and one to
 * store the finished signature, and reports the outcome through MessageCallback. A single instance
 * is created lazily and shared through getUtil. Both methods send a form map through
 * AppUtils.doVolley and read the reply in a Handler callback, where what 1 means the request
 * succeeded and the "value" string holds the JSON body. randomCode is sent only when it is
 * non-empty.
 */
package com.fentador.qcdzhapp.newsign.bjca;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.LogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BjcaSignUtil {
    private static BjcaSignUtil util;

    private BjcaSignUtil() {
    }

    public static BjcaSignUtil getUtil() {
        if (util == null) {
            util = new BjcaSignUtil();
        }
        return util;
    }

    /**
     * 根据sendMsgId获取签名任务信息
     */
    public void getSignData(String server, String sendMsgId, String randomCode, final MessageCallback<String, String> callback) {
        String url = server + "/findSignGroupId.action";
        // Sized for at most two entries: sendMsgId and an optional randomCode.
        HashMap<String, String> map = new HashMap<>(2);
        map.put("sendMsgId", sendMsgId);
        if (!TextUtils.isEmpty(randomCode)) {
            map.put("randomCode", randomCode);
        }
        LogUtil.e("获取docId url:" + url + "，参数：" + map.toString());
        AppUtils.getInstance().doVolley(url, map, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String value = msg.getData().getString("value");
                LogUtil.e("获取docId结果:" + value);
                // Any transport result other than 1 fails, using the response text if there is one
                // and "网络异常" if there is none.
                if (msg.what != 1) {
                    callback.fail(value == null ? "网络异常" : value);
                } else {
                    try {
                        JSONObject object = new JSONObject(value);
                        // For {"success":true,"obj":{"signGroupId":"g1"}}, the callback receives
                        // "g1". An empty id fails, and "success":false passes on the server's msg,
                        // or a default message when it has none.
                        if (object.optBoolean("success", false)) {
                            JSONObject obj = object.optJSONObject("obj");
                            String signGroupId = obj.optString("signGroupId");
                            if (TextUtils.isEmpty(signGroupId)) {
                                callback.fail("获取签名任务失败");
                            } else {
                                callback.success(signGroupId);
                            }
                        } else {
                            String msg1 = object.optString("msg", "获取签名信息出错");
                            callback.fail(msg1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.fail("获取签名任务信息失败");
                    }
                }
                // Returning true marks the message as handled in this callback.
                return true;
            }
        }));
    }

    /**
     * 保存接受到的ID
     */
    public void saveBjcaSignDate(String server, String sendMsgId, String randomCode, String docId, String msspId,String pdfVersion, final MessageCallback<String, String> callback) {
        String url = server + "/bjcaSignSave.action";
        // Sized for the five entries sent: four fixed fields and an optional randomCode.
        HashMap<String, String> map = new HashMap<>(5);
        map.put("sendMsgId", sendMsgId);
        map.put("msspId", msspId);
        map.put("docId", docId);
        map.put("pdfVersion",pdfVersion);
        if (!TextUtils.isEmpty(randomCode)) {
            map.put("randomCode", randomCode);
        }
        AppUtils.getInstance().doVolley(url, map, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String value = msg.getData().getString("value");
                // Success depends on the transport result and on the success flag in the response body.
                if (msg.what == 1) {
                    try {
                        JSONObject object = new JSONObject(value);
                        if (object.optBoolean("success", false)) {
                            // The caller ignores this text; only reaching success matters, because
                            // it ends the activity with RESULT_OK.
                            callback.success("签名成功");
                        } else {
                            callback.fail(object.optString("msg", "签名失败，请稍后再试"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.fail("签名失败，请稍后再试");
                    }
                } else {
                    callback.fail(value == null ? "签名失败，请稍后再试" : value);
                }
                return true;
            }
        }));
    }
}
