/*
 * Wraps the signing-related server requests. Each method picks an action name and resolves it to a
 * URL through AppUtils.getUrl. It fills a string map of form parameters and hands both to
 * AppUtils.doVolley along with an anonymous Handler. The reply comes back as a Message whose what
 * field is 1 on success and whose data bundle holds the body under the key "value"; the handler
 * turns that into a success or fail call on the caller's callback. Some methods pass the raw body
 * on, while others parse it with Gson or org.json and judge success by the body's own "success"
 * flag. Each Handler uses the no-argument constructor, so it binds to the calling thread's Looper
 * and these methods must be called from a thread that has one, such as the main thread.
 */
package com.fentador.qcdzhapp.pdfsign.dao;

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
import com.fentador.qcdzhapp.config.Config;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SignModel {

    /**
     * Same request as the three-argument overload, with Config.AREA as the area.
     */
    @SuppressLint("HandlerLeak")
    public void getSignList(String id, final MessageCallback<String, String> callback) {

        getSignList(Config.AREA, id, callback);

    }

    /**
     * Asks the area-specific "qmryxx" action for the signers of record id and hands the raw body
     * to success without parsing it; SignPresent decides whether it holds any signers.
     */
    @SuppressLint("HandlerLeak")
    public void getSignList(String area, String id, final MessageCallback<String, String> callback) {
        final String url = AppUtils.getInstance().getUrl(area, "qmryxx");

        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        LogUtil.e("获取签名列表地址：" + url);
        // The anonymous Handler keeps the callback until the reply is handled; the @SuppressLint
        // on the method silences the lint warning for that inner Handler class.
        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String result = msg.getData().getString("value");
                LogUtil.e("获取签名人员信息列表：" + result);
                // Any what other than 1 counts as a failed request, so the body is only logged and
                // a fixed message goes to fail.
                if (msg.what != 1) {
                    callback.fail("获取签名人员列表失败");
                } else {
                    callback.success(result);
                }
            }
        });
    }

    /**
     * Looks up the agent for a business id, sending the stored "token" shared setting with it;
     * success receives only the nested agent object.
     */
    @SuppressLint("HandlerLeak")
    public void getAgent(String busiId, final MessageCallback<AgentInfo.AgentBean, String> callback) {
        final String url = AppUtils.getInstance().getUrl("getagentinfo");

        HashMap<String, String> map = new HashMap<>(2);
        map.put("busiId", busiId);
        map.put("token", SystemUtil.getSharedString("token"));

        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                LogUtil.e("获取到的委托代理人信息：" + msg.getData().getString("value"));
                if (msg.what != 1) {
                    callback.fail("获取委托代理人信息失败");
                } else {
                    AgentInfo agentInfo = new Gson().fromJson(msg.getData().getString("value"), AgentInfo.class);
                    // A reply that parses but has no agent entry is treated the same as a failed
                    // request.
                    if (agentInfo == null || agentInfo.getAgent() == null) {
                        callback.fail("获取委托代理人信息失败");
                        return;
                    }
                    AgentInfo.AgentBean agent = agentInfo.getAgent();
                    callback.success(agent);
                }
            }
        });
    }

    /**
     * Asks the server whether cerNo may sign record id at this point. An allowed request gives
     * success a fixed text, and a refusal passes the server's "msg" field to fail.
     */
    @SuppressLint("HandlerLeak")
    public void signOrder(String id, String cerNo, final MessageCallback<String, String> callback) {
        final String url = AppUtils.getInstance().getUrl("jyqmsx");

        HashMap<String, String> map = new HashMap<>(2);

        map.put("id", id);
        map.put("cerNo", cerNo);

        LogUtil.e("顺序校验的请求值： " + map.toString());
        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                LogUtil.e("检验返回值：" + msg.getData().getString("value"));
                if (msg.what != 1) {
                    callback.fail("检验信息失败，请稍后再试");
                } else {
                    String result = msg.getData().getString("value");

                    try {
                        JSONObject json = new JSONObject(result);
                        // optBoolean yields false when "success" is absent or not a boolean, so
                        // such a reply goes to fail. optString gives an empty message when "msg"
                        // is also missing.
                        boolean success = json.optBoolean("success");
                        if (success) {
                            callback.success("校验成功");
                        } else {
                            callback.fail(json.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }

    /**
     * Fetches the signing mode for a business id and returns only its code string.
     */
    @SuppressLint("HandlerLeak")
    public void getSignModel(String busiId, final MessageCallback<String, String> callback) {
        final String url = AppUtils.getInstance().getUrl("hqywqmfs");

        HashMap<String, String> map = new HashMap<>(1);

        map.put("busiId", busiId);
        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                LogUtil.e("签名方式：" + msg.getData().getString("value"));
                if (msg.what != 1) {
                    callback.fail("获取签名方式失败");
                } else {
                    // As in getAgent, an empty body gives a null signType, which falls through to fail.
                    SignTypeBean signType = new Gson().fromJson(msg.getData().getString("value"), SignTypeBean.class);
                    // Success needs all three: a parsed bean, a true success flag, and a code that
                    // is neither null nor empty.
                    if (signType == null || !signType.isSuccess() || TextUtils.isEmpty(signType.getCode())) {
                        callback.fail("无签名方式信息");
                    } else {
                        callback.success(signType.getCode());
                    }
                }
            }
        });
    }

    /**
     * Checks whether a name and ID number have a real-name record. If they do, it returns the
     * record's phone number and its time, converted to a long, through CheckRealCallBack.
     */
    @SuppressLint("HandlerLeak")
    public void isCheckReal(String name, String paperNumber, final CheckRealCallBack callback) {
        String url = AppUtils.getInstance().getUrl("smrzcx");
        HashMap<String, String> map = new HashMap<>(2);

        map.put("name", name);
        map.put("paperNumber", paperNumber);

        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != 1) {
                    callback.fail("网络异常");
                } else {
                    String result = msg.getData().getString("value");
                    try {
                        LogUtil.e("实名情况：" + result);
                        JSONObject json = new JSONObject(result);
                        boolean success = json.optBoolean("success");

                        if (success) {

                            // "certification" is read as text and parsed again as JSON. When it is
                            // missing, optString gives an empty string, the second JSONObject
                            // constructor throws, and the catch below reports a data error.
                            String certification = json.optString("certification");
                            JSONObject certJson = new JSONObject(certification);
                            String phone = certJson.optString("phone");
                            String timestamp = certJson.optString("timestamp");

                            // The timestamp text is converted with the pattern yyyy-MM-dd HH:mm:ss
                            // before it is handed to success.
                            long time = BaseUtil.getInstance().getTime(timestamp, "yyyy-MM-dd HH:mm:ss");


                            // A record is accepted only when its phone passes BaseUtil.isPhone;
                            // otherwise the check fails even though the server reported success.
                            if (BaseUtil.getInstance().isPhone(phone)) {
                                callback.success(phone, time);
                            } else {
                                callback.fail("无有效手机号");
                            }

                        } else {
                            //没有实名信息
                            callback.fail("没有实名信息");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.fail("数据异常");
                    }
                }
            }
        });
    }

    /**
     * Posts the id and signer certificate number to the action named by path and returns the raw
     * body; the only failure text is "error".
     */
    @SuppressLint("HandlerLeak")
    public void saveSign(String path, String id, String signCerNo, final MessageCallback<String, String> callback) {
        String url = AppUtils.getInstance().getUrl(path);

        HashMap<String, String> map = new HashMap<>(2);
        map.put("id", id);
        map.put("signcerno", signCerNo);

        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != 1) {
                    callback.fail("error");
                } else {
                    callback.success(msg.getData().getString("value"));
                }
            }
        });

    }

    /**
     * Looks up the signer for busiId and signCerNo and returns the phone number from the parsed
     * SignBean.
     */
    @SuppressLint("HandlerLeak")
    public void getSignInfo(String signCerNo, final String busiId,
                            final MessageCallback<String, String> callback) {

        final HashMap<String, String> map = new HashMap<>();
        map.put("busiId", busiId);
        map.put("signCerNo", signCerNo);
        final String url = AppUtils.getInstance().getUrl("hqrzrxx");

        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != 1) {
                    callback.fail("签名人员信息查询失败");
                } else {
                    String result = msg.getData().getString("value");
                    // As with getSignModel, a null bean from an empty body counts as failure.
                    SignBean bean = new Gson().fromJson(result, SignBean.class);
                    if (bean == null) {
                        callback.fail("签名人员信息查询失败");
                        return;
                    }
                    // On an unsuccessful bean, the server's msg is joined with a fixed suffix
                    // before it goes to fail.
                    if (bean.isSuccess()) {
                        //获取到签名人员信息
                        String phoneNumber = bean.getPhoneNumber();
                        callback.success(phoneNumber);
                    } else {
                        //发送验证码失败
                        callback.fail(bean.getMsg() + "，短信发送失败");

                    }
                }
            }
        });
    }

    /**
     * Requests signature coordinates for a signer; the body is returned unparsed for the caller to
     * read.
     */
    @SuppressLint("HandlerLeak")
    public void getSignCoord(String userName, String id, String cerNo, String flag,
                             String type, final MessageCallback<String, String> callback) {
        String url = AppUtils.getInstance().getUrl("hqqmwz");
        HashMap<String, String> map = new HashMap<>();
        map.put("cerNo", cerNo);
        map.put("id", id);
        map.put("userName", userName);
        map.put("flag", flag);
        // Only type "hztzs" adds the "hztzs" and "tag" parameters. Any other type, including null,
        // sends just the four base parameters.
        if ("hztzs".equals(type)) {
            map.put("hztzs", "hztzs");
            map.put("tag", "newApp");
        }
        LogUtil.e("获取签名坐标的地址：" + url + "，参数：" + map.toString());
        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != 1) {
                    callback.fail("获取签名位置失败");
                } else {
                    callback.success(msg.getData().getString("value"));
                }
            }
        });
    }

    /**
     * Submits busiId with the stored token to the action named by path; SignPresent.submit chooses
     * that path and parses the body.
     */
    @SuppressLint("HandlerLeak")
    public void submit(String path, final String busiId, final MessageCallback<String, String> callback) {

        String url = AppUtils.getInstance().getUrl(path);
        HashMap<String, String> map = new HashMap<>();
        map.put("busiId", busiId);
        map.put("token", SystemUtil.getSharedString("token"));

        LogUtil.e("提交的url：" + url + "，busiId：" + busiId);
        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != 1) {
                    callback.fail("error");
                } else {
                    callback.success(msg.getData().getString("value"));
                }
            }
        });

    }

    /**
     * Uses Config.AREA as the area, as the one-argument getSignList does.
     */
    @SuppressLint("HandlerLeak")
    public void getQmfsAndSmrz(String action, MessageCallback<String, String> callback) {
        getQmfsAndSmrz(Config.AREA, action, callback);
    }

    @SuppressLint("HandlerLeak")
    public void getQmfsAndSmrz(String area, String action, MessageCallback<String, String> callback) {
        String url = AppUtils.getInstance().getUrl(area, action);
        LogUtil.e("获取签名和实名认证方式：" + url);

        // This request sends no form parameters, so null is passed as the map.
        AppUtils.getInstance().doVolley(url, null, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != 1) {
                    callback.fail("获取认证方式失败");
                } else {
                    LogUtil.e("签名方式和认证方式：" + msg.getData().getString("value"));
                    try {
                        String result = msg.getData().getString("value");
                        JSONObject json = new JSONObject(result);
                        // With a default of false, a body without "success" counts as a failure.
                        // On success the whole body, not one field, is passed on.
                        boolean success = json.optBoolean("success", false);
                        if (success) {
                            callback.success(result);
                        } else {
                            callback.fail("获取认证方式出错");
                        }

                    } catch (JSONException e) {
                        // A body that is not valid JSON is reported with the same text as a failed
                        // request.
                        e.printStackTrace();
                        callback.fail("获取认证方式失败");
                    }
                }
            }
        });

    }

    /**
     * @return :获取流式文件支持上传
     */
    public boolean enableUpload(String busiId,String type) {
        // Returns false whatever busiId and type are; neither argument is read.
        return false;
    }

}
