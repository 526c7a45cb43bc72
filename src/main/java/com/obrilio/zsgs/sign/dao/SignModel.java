/*
 * Each method here wraps one server call of the signing flow in the same way: it turns an endpoint
 * key into a URL through AppUtils, puts its arguments into a parameter map and passes both to
 * doVolley with an anonymous Handler. The reply arrives in that Handler as a Message whose what
 * field is 1 on success and whose data bundle holds the response body under "value". Each handler
 * either forwards the raw body or parses it with Gson or org.json and reports one extracted value.
 * Failures go to the callback's fail method with a fixed message. No state is shared between calls
 * apart from the one string constant.
 */
package com.obrilio.zsgs.sign.dao;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fentador.qcdzhapp.bean.AgentInfo;
import com.fentador.qcdzhapp.bean.SignBean;
import com.fentador.qcdzhapp.bean.SignTypeBean;
import com.fentador.qcdzhapp.callback.CheckRealCallBack;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.obrilio.zsgs.config.GsConfig;
import com.obrilio.zsgs.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SignModel {
    /**
     * Serves twice in getSignCoord: it is the value num is compared with, and it is both the key
     * and the value of the extra parameter that is then added.
     */
    private static final String HZTZS_STR = "hztzs";

    /**
     * The lint suppression covers the anonymous Handler subclass, which keeps the callback
     * reachable until the reply arrives. Because new Handler() without arguments binds to the
     * calling thread's Looper, this method and all the others here must be called from a thread
     * that has one, such as the main thread.
     */
    @SuppressLint("HandlerLeak")
    public void getSignList(String busiId, final MessageCallback<String, String> callback) {
        getSignList(GsConfig.AREA, busiId, callback);
    }

    @SuppressLint("HandlerLeak")
    public void getSignList(String area, String busiId, final MessageCallback<String, String> callback) {
        // Uses the two-argument getUrl overload with the area first, unlike most methods here,
        // which pass only an endpoint key.
        String url = AppUtils.getInstance().getUrl(area, "qmryxx");
        HashMap<String, String> map = new HashMap<>(1);
        map.put("id", busiId);
        LogUtil.e("获取签名列表地址：" + url);
        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String json = msg.getData().getString("value");
                LogUtil.e("获取签名人员信息列表：" + json);
                // Any what value other than 1 counts as failure, and the caller gets a fixed
                // message rather than the server body.
                if (msg.what != 1) {
                    callback.fail("获取签名人员列表失败");
                    return;
                }
                callback.success(json);
            }
        });
    }

    /**
     * Sends the business id together with the value SystemUtil holds under "token", and reports
     * only the nested agent object.
     */
    @SuppressLint("HandlerLeak")
    public void getAgent(String busiId, final MessageCallback<AgentInfo.AgentBean, String> callback) {
        String url = AppUtils.getInstance().getUrl("getagentinfo");
        HashMap<String, String> map = new HashMap<>(2);
        map.put("busiId", busiId);
        map.put("token", SystemUtil.getSharedString("token"));
        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                LogUtil.e("获取到的委托代理人信息：" + msg.getData().getString("value"));
                if (msg.what != 1) {
                    callback.fail("获取委托代理人信息失败");
                    return;
                }
                String json = msg.getData().getString("value");
                Gson gson = new Gson();
                AgentInfo agentInfo = gson.fromJson(json, AgentInfo.class);
                // A null result from Gson and a reply without an agent both lead to the same
                // failure message, so success never receives null.
                if (agentInfo == null || agentInfo.getAgent() == null) {
                    callback.fail("获取委托代理人信息失败");
                    return;
                }
                AgentInfo.AgentBean agent = agentInfo.getAgent();
                callback.success(agent);
            }
        });
    }

    /**
     * Sends the business id and certificate number and turns the reply's success flag into a
     * success or fail call.
     */
    @SuppressLint("HandlerLeak")
    public void signOrder(String busiId, String cerNo, final MessageCallback<String, String> callback) {
        String url = AppUtils.getInstance().getUrl("jyqmsx");
        HashMap<String, String> map = new HashMap<>(2);
        map.put("id", busiId);
        map.put("cerNo", cerNo);
        LogUtil.e("顺序校验的请求值： " + map.toString());
        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                LogUtil.e("检验返回值：" + msg.getData().getString("value"));
                if (msg.what != 1) {
                    callback.fail("检验信息失败，请稍后再试");
                    return;
                }
                String json = msg.getData().getString("value");
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optBoolean yields false when the key is missing or is not a boolean, so such
                    // replies take the fail branch.
                    boolean success = jsonObject.optBoolean("success");
                    if (success) {
                        callback.success("校验成功");
                    } else {
                        String message = jsonObject.optString("msg");
                        callback.fail(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reports only the code field of the reply, not the whole body.
     */
    @SuppressLint("HandlerLeak")
    public void getSignModel(String busiId, final MessageCallback<String, String> callback) {
        String url = AppUtils.getInstance().getUrl("hqywqmfs");
        HashMap<String, String> map = new HashMap<>(1);
        map.put("busiId", busiId);
        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                LogUtil.e("签名方式：" + msg.getData().getString("value"));
                if (msg.what != 1) {
                    callback.fail("获取签名方式失败");
                    return;
                }
                String json = msg.getData().getString("value");
                Gson gson = new Gson();
                // An empty body yields no signTypeBean and fails with the same message.
                SignTypeBean signTypeBean = gson.fromJson(json, SignTypeBean.class);
                // Success needs all three at once: a parsed object, its success flag set and a
                // non-empty code. If any one is missing, the same fixed message is reported.
                if (signTypeBean == null || !signTypeBean.isSuccess() || TextUtils.isEmpty(signTypeBean.getCode())) {
                    callback.fail("无签名方式信息");
                    return;
                }
                callback.success(signTypeBean.getCode());
            }
        });
    }

    /**
     * Sends the name and the certificate number, the latter under the key paperNumber, and reports
     * the phone and timestamp taken from the reply's certification field.
     */
    @SuppressLint("HandlerLeak")
    public void isCheckReal(String name, String cerNo, final CheckRealCallBack callback) {
        String url = AppUtils.getInstance().getUrl("smrzcx");
        HashMap<String, String> map = new HashMap<>(2);
        map.put("name", name);
        map.put("paperNumber", cerNo);
        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != 1) {
                    callback.fail("网络异常");
                    return;
                }
                String value = msg.getData().getString("value");
                try {
                    LogUtil.e("实名情况：" + value);
                    JSONObject jsonObject = new JSONObject(value);
                    boolean success = jsonObject.optBoolean("success");
                    if (success) {
                        // certification holds a JSON object encoded as a string, so it is parsed a
                        // second time. If the field is missing or is not object text, the nested
                        // parse throws and the catch below reports the data-error message.
                        String certification = jsonObject.optString("certification");
                        JSONObject jsonObject1 = new JSONObject(certification);
                        String phone = jsonObject1.optString("phone");
                        String timestamp = jsonObject1.optString("timestamp");
                        // The timestamp text is converted with the pattern yyyy-MM-dd HH:mm:ss
                        // before it is handed on with the phone.
                        long time = BaseUtil.getInstance().getTime(timestamp, "yyyy-MM-dd HH:mm:ss");
                        // Only a phone that BaseUtil.isPhone accepts reaches success. A positive
                        // reply without such a phone is reported as a failure.
                        if (BaseUtil.getInstance().isPhone(phone)) {
                            callback.success(phone, time);
                        } else {
                            callback.fail("无有效手机号");
                        }
                    } else {
                        callback.fail("没有实名信息");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.fail("数据异常");
                }
            }
        });
    }

    /**
     * The url argument is an endpoint key, not a full address. It is resolved here and the
     * parameter is overwritten with the result.
     */
    @SuppressLint("HandlerLeak")
    public void saveSign(String url, String busiId, String cerNo, final MessageCallback<String, String> callback) {
        url = AppUtils.getInstance().getUrl(url);
        HashMap<String, String> map = new HashMap<>(2);
        map.put("id", busiId);
        map.put("signcerno", cerNo);
        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != 1) {
                    callback.fail("error");
                    return;
                }
                String json = msg.getData().getString("value");
                callback.success(json);
            }
        });
    }

    /**
     * The certificate number comes first in this argument list, but the map sends it after busiId,
     * under signCerNo.
     */
    @SuppressLint("HandlerLeak")
    public void getSignInfo(String cerNo, String busiId, final MessageCallback<String, String> callback) {
        HashMap<String, String> map = new HashMap<>(2);
        map.put("busiId",busiId);
        map.put("signCerNo", cerNo);
        String url = AppUtils.getInstance().getUrl("hqrzrxx");
        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != 1) {
                    callback.fail("签名人员信息查询失败");
                    return;
                }
                String json = msg.getData().getString("value");
                Gson gson = new Gson();
                SignBean signBean = gson.fromJson(json, SignBean.class);
                if (signBean == null) {
                    callback.fail("签名人员信息查询失败");
                    return;
                }
                // On success only the phone number is passed on. On a negative reply the server's
                // msg is passed on with a fixed suffix appended.
                if (signBean.isSuccess()) {
                    String phone = signBean.getPhoneNumber();
                    callback.success(phone);
                } else {
                    callback.fail(signBean.getMsg() + "，短信发送失败");
                }
            }
        });
    }

    /**
     * Parameter names differ from the keys they are sent under: uniqueId goes out as cerNo, cerTag
     * as id and signType as flag. SignPresent.getSignCoord passes its own id and cerNo into cerTag
     * and uniqueId, so they end up under id and cerNo again.
     */
    @SuppressLint("HandlerLeak")
    public void getSignCoord(String userName, String cerTag, String uniqueId, String signType, String num, final MessageCallback<String, String> callback) {
        String url = AppUtils.getInstance().getUrl("hqqmwz");
        HashMap<String, String> map = new HashMap<>(4);
        map.put("cerNo", uniqueId);
        map.put("id", cerTag);
        map.put("userName", userName);
        map.put("flag", signType);
        // The two extra parameters are added only when num equals HZTZS_STR. Any other num,
        // including null, sends just the four base keys.
        if (HZTZS_STR.equals(num)) {
            map.put("hztzs", HZTZS_STR);
            map.put("tag", "newApp");
        }
        LogUtil.e("获取签名坐标的地址：" + url + "，参数：" + map.toString());
        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != 1) {
                    callback.fail("获取签名位置失败");
                    return;
                }
                String json = msg.getData().getString("value");
                callback.success(json);
            }
        });
    }

    /**
     * As in saveSign, url is an endpoint key resolved here. The request carries the business id
     * and the stored token, and SignPresent.submit parses the reply.
     */
    @SuppressLint("HandlerLeak")
    public void submit(String url, String busiId, final MessageCallback<String, String> callback) {
        url = AppUtils.getInstance().getUrl(url);
        HashMap<String, String> map = new HashMap<>(2);
        map.put("busiId", busiId);
        map.put("token", SystemUtil.getSharedString("token"));
        LogUtil.e("提交的url：" + url + "，busiId：" + busiId);
        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != 1) {
                    callback.fail("error");
                    return;
                }
                String json = msg.getData().getString("value");
                callback.success(json);
            }
        });
    }

    /**
     * Here the caller's param is the second getUrl argument, and null is passed to doVolley
     * instead of a parameter map.
     */
    @SuppressLint("HandlerLeak")
    public void getQmfsAndSmrz(String url, String param, final MessageCallback<String, String> callback) {
        url = AppUtils.getInstance().getUrl(url, param);
        LogUtil.e("获取签名和实名认证方式：" + url);
        AppUtils.getInstance().doVolley(url, null, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != 1) {
                    callback.fail("获取认证方式失败");
                    return;
                }
                LogUtil.e("签名方式和认证方式：" + msg.getData().getString("value"));
                try {
                    String json = msg.getData().getString("value");
                    JSONObject jsonObject = new JSONObject(json);
                    // A reply without a true success flag counts as failure. On success the whole
                    // body is passed on, not a field of it.
                    boolean success = jsonObject.optBoolean("success", false);
                    if (success) {
                        callback.success(json);
                    } else {
                        callback.fail("获取认证方式出错");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON is reported with the same text as a transport failure.
                    callback.fail("获取认证方式失败");
                }
            }
        });
    }
}
