/*
 * Wraps remote encrypt and decrypt services and holds addresses of related authentication
 * endpoints. encode serializes a map to JSON, sends it as the single "parameter" field, and turns
 * the Content of a State 0 reply back into a map. decode sends a key and unwraps a reply that
 * nests a second State/Content envelope inside a JSON string. Both report through a
 * MessageCallback from a Handler created on the calling thread, which therefore needs a Looper.
 */
package com.fentador.qcdzhapp.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.fentador.qcdzhapp.callback.MessageCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SrrzUtil {
    /**
     * The two private addresses are used only by encode and decode; the public constants below are
     * not used in this file.
     */
    private static final String ENCODE_URL = "http://www.nngaj.gov.cn:10000/JMT_API/api/CryptUtils/Encrypt";
    private static final String DECODE_URl = "http://www.nngaj.gov.cn:10000/JMT_API/api/CryptUtils/Decrypt";
    public static final String CER_KEY = "http://www.nngaj.gov.cn:10000/JMT_API/api/OtherAuth/AuthRequest";
    public static final String CER_URL = "http://www.nngaj.gov.cn/NNGAJWAP/OtherAuth/Auth.aspx";
    public static final String CER_RESULT = "http://www.nngaj.gov.cn:10000/JMT_API/api/OtherAuth/GetIDCardInfoHHByID";
    public static final String SECRET_URL = "http://www.nngaj.gov.cn:10000/JMT_API/api/Check/getkey";
    public static final String ACOUNT = "YOUR_ACCOUNT";
    public static final String PWD = "YOUR_PASSWORD";

    @SuppressLint("HandlerLeak")
    public static void encode(HashMap<String, String> request, final MessageCallback<HashMap<String, String>, String> callback) {
        String param = AppUtils.mapToJson(request);
        HashMap<String, String> map = new HashMap<>();
        map.put("parameter", param);
        AppUtils.getInstance().doVolley(ENCODE_URL, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String backResult = msg.getData().getString("value");
                // A network failure discards any body and reports a fixed message.
                if (msg.what != 1) {
                    callback.fail("网络错误");
                } else {
                    try {
                        JSONObject object = new JSONObject(backResult);
                        // optInt with a -1 default means a missing or non-numeric State is handled
                        // as an error reply, reporting Msg, which is an empty string if absent.
                        if (object.optInt("State", -1) == 0) {
                            String content = object.optString("Content");
                            // Content must itself be a JSON object text; the result is whatever
                            // AppUtils.jsonToMap builds from it.
                            HashMap<String, String> result = AppUtils.jsonToMap(content);
                            callback.success(result);
                        } else {
                            String msg1 = object.optString("Msg");
                            callback.fail(msg1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.fail("数据异常");
                    }
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public static void decode(String jmInfo, final MessageCallback<String, String> callback) {
        // jmInfo is spliced in without escaping, so it must not contain quote or backslash
        // characters for the parameter to stay valid JSON.
        String params = "{\"key\":\"" + jmInfo + "\"}";
        HashMap<String, String> map = new HashMap<>();
        map.put("parameter", params);

        AppUtils.getInstance().doVolley(DECODE_URl, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != 1) {
                    callback.fail("网络异常");
                } else {
                    String object = msg.getData().getString("value");
                    try {
                        // The reply has two envelopes: for example, Content
                        // {"key":"{\"State\":0,\"Content\":\"abc\"}"} with outer State 0 passes
                        // abc to success.
                        JSONObject object1 = new JSONObject(object);
                        if (object1.optInt("State", -1) == 0) {
                            String content = object1.optString("Content");
                            String key = new JSONObject(content).optString("key");
                            JSONObject keyJson = new JSONObject(key);
                            if (keyJson.optInt("State", -1) == 0) {
                                String result = keyJson.optString("Content");
                                callback.success(result);
                            } else {
                                // Both envelope levels fall back to a generic decryption-failure
                                // text when Msg is absent.
                                callback.fail(keyJson.optString("Msg", "数据解密失败"));
                            }
                        } else {
                            callback.fail(object1.optString("Msg", "数据解密失败"));
                        }
                    } catch (JSONException e) {
                        // Reached when the body, the outer Content or the key field is not valid
                        // JSON.
                        e.printStackTrace();
                        callback.fail("数据格式异常");
                    }
                }
            }
        });
    }

}
