/*
 * Runs the certificate flow of the signing SDK from one Activity. applyBJCA asks the server for a
 * registration code and hands it to the SDK, or, on codes 700 and 705, offers to recover the
 * existing certificate through findBackBJCA. queryBjca reads the SDK's user list and waits for it
 * through queryBaseBJCA's timed ticks. It then matches the user by name, and checkBjcaDeviceId
 * asks the server whether the certificate's device id includes this device's id. Results go out
 * through MessageCallback, with integer failure codes 0, 1 and 2 on the query path. The single
 * instance holds the Activity, the polling Handler and the tick count, and onDestory clears them
 * and resets the singleton so the next getUtil builds a fresh one.
 */
package com.fentador.qcdzhapp.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.org.bjca.signet.sdk.SignetSDKInstance;

import com.google.gson.Gson;
import com.fentador.qcdzhapp.base.QcdzhApplication;
import com.fentador.qcdzhapp.bean.BJCARegistBean;
import com.fentador.qcdzhapp.bean.BjcaDeviceBean;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.config.Config;
import com.fentador.qcdzhapp.weigt.NotifyDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 北京云证通工具类
 */
public class BjcaUtil {

    /**
     * Number of polling ticks in the current query; it is reset to 0 whenever polling ends, on
     * success or on timeout.
     */
    private int count = 0;
    /**
     * With the 500 ms delay per tick, polling gives up on the sixth tick: count reaches 6, which
     * is greater than 5, about 3 seconds after queryBaseBJCA starts.
     */
    private int maxCount = 5;

    @SuppressLint("StaticFieldLeak")
    private static BjcaUtil util;

    /**
     * Static and set only when the instance is first created, so every SDK call and dialog in this
     * class uses that first Activity until onDestory clears it.
     */
    @SuppressLint("StaticFieldLeak")
    private static Activity mContext;
    /**
     * Handler for the polling delay; a new one is made on each tick, bound to the Looper of the
     * thread that calls queryBaseBJCA.
     */
    private Handler mHandler;

    /**
     * Map read from the SDK in queryBjca; its keys are taken as msspId values and its values are
     * compared with the user's name.
     */
    private HashMap<String, String> userList;

    private BjcaUtil() {
        super();
    }

    /**
     * 北京云证通
     *
     * @param mContext 上下文
     * @return 北京云证通
     */
    public static synchronized BjcaUtil getUtil(Activity mContext) {
        // Only the first call stores its Activity; a later call with a different Activity gets the
        // existing instance and leaves mContext unchanged.
        if (util == null) {
            util = new BjcaUtil();
            BjcaUtil.mContext = mContext;
        }
        return util;
    }

    /**
     * 申请北京云证通证书
     *
     * @param name          姓名
     * @param cerNo         证件号码
     * @param phone         电话
     * @param bjSdkInstance sdk实例化对象
     * @param callback      申请回调
     */
    public void applyBJCA(String name, String cerNo, String phone, SignetSDKInstance bjSdkInstance, MessageCallback<String, String> callback) {
        // Posts name, ID number and phone to the area's getBeiJinCA endpoint. The Handler below
        // treats msg.what 1 as success and reads the reply body from the data key "value".
        String url = AppUtils.getInstance().getUrl(Config.AREA, "getBeiJinCA");
        HashMap<String, String> params = new HashMap<>(3);
        params.put("name", name);
        params.put("paperNumber", cerNo);
        params.put("phone", phone);

        LogUtil.e("访问地址：" + url);
        LogUtil.e("参数：" + params.toString());

        AppUtils.getInstance().doVolley(url, params, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String value = msg.getData().getString("value");
                LogUtil.e("获取注册码返回值：" + value);
                // Code 200 carries a QR registration code for the SDK. Codes 700 and 705 mean a
                // certificate already exists and lead to the recovery dialog. Any other code is
                // turned into text through the bjca_status_code.json asset.
                if (msg.what == 1) {//成功
                    BJCARegistBean bean = new Gson().fromJson(value, BJCARegistBean.class);
                    String returnCode = bean.getReturnCode();
                    if (TextUtils.equals("200", returnCode)) {
                        String userQRCode = bean.getUserQRCode();
                        // The outcome of registration is left to the SDK; the callback is not
                        // called on this path.
                        bjSdkInstance.register(mContext, userQRCode);
                    } else if (TextUtils.equals("700", returnCode) || TextUtils.equals("705", returnCode)) {
                        // The dialog decides the next step: cancel fails the callback, and affirm
                        // starts findBackBJCA with the same name, ID number and phone.
                        NotifyDialog notifyDialog = new NotifyDialog(mContext, false, "您已经申请过证书，是否马上找回？");
                        notifyDialog.show();
                        notifyDialog.setLister(new NotifyDialog.onLister() {
                            @Override
                            public void cancel() {
                                callback.fail("用户取消找回");
                            }

                            @Override
                            public void affirm() {
                                findBackBJCA(bjSdkInstance, name, cerNo, phone, callback);
                            }
                        });
                    } else {
                        String message;
                        try {
                            // A returnCode missing from the asset JSON gets the default message
                            // through optString, while asset text that does not parse lands in the
                            // catch below.
                            String assetResourceStr = BaseUtil.getInstance().getAssetResourceStr("bjca_status_code.json");
                            JSONObject json = new JSONObject(assetResourceStr);
                            message = json.optString(returnCode, "未定义错误，证书申请失败");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            message = "数据异常，证书申请失败";
                        }

                        callback.fail(message);
                    }
                } else {
                    // On the failure branch a null body is replaced with a fixed network message,
                    // so this path never passes null to the callback.
                    if (value == null) value = "网络异常，获取注册码失败";
                    callback.fail(value);
                }
                // Returning true marks the message as handled by this callback.
                return true;
            }
        }));
    }


    /**
     * 修改当前用户的手机号码
     */
    @SuppressLint("HandlerLeak")
    private void findBackBJCA(SignetSDKInstance bjsdkInstance, String name, String cerNo, String phone, MessageCallback<String, String> callback) {
        // Updates the phone on file through the xgsjhm_bj endpoint before recovery; the SDK's
        // findBackUser runs only when the reply's success flag is true.
        String url = AppUtils.getInstance().getUrl("xgsjhm_bj");
        HashMap<String, String> params = new HashMap<>(3);
        params.put("name", name);
        params.put("mobile", phone);
        params.put("paperNumber", cerNo);
        LogUtil.e("请求ur：:" + url);
        LogUtil.e("请求参数：" + params.toString());
        // The no-argument Handler binds to the Looper of the thread calling findBackBJCA.
        AppUtils.getInstance().doVolley(url, params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                String value = data.getString("value");
                LogUtil.e("修改手机号的返回值：" + value);
                if (msg.what == 1) {
                    try {
                        JSONObject json = new JSONObject(value);
                        boolean success = json.optBoolean("success", false);
                        if (success) {
                            // As with registration, success hands off to the SDK and does not call
                            // the callback.
                            bjsdkInstance.findBackUser(mContext, name, cerNo);
                        } else {
                            String msg1 = json.optString("msg", "数据异常，请稍后再试");
                            callback.fail(msg1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.fail("数据异常");
                    }
                } else {
                    if (value == null) value = "网络异常，请稍后再试";
                    callback.fail(value);
                }
            }
        });
    }

    public void queryBjca(String areaCode, String cardNo, String name, SignetSDKInstance bjSdkInstance, MessageCallback<String, Integer> callback) {
        // The user list is read once, before polling starts; each queryBaseBJCA tick then checks
        // only this field.
        userList = bjSdkInstance.getUserList(mContext);
        // Failure codes sent to the caller: 0 means no certificate (poll timeout or empty list), 1
        // means no user's name matches, and 2 comes from checkBjcaDeviceId.
        queryBaseBJCA(new MessageCallback<String, String>() {
            @Override
            public void fail(String msg) {
                callback.fail(0);//没有证书
            }

            @Override
            public void success(String result) {
                if (userList != null && userList.size() > 0) {
                    String msspId = null;
                    // The first entry whose value equals name, ignoring case, wins, and its key
                    // becomes the msspId. HashMap order is unspecified, so with duplicate names
                    // the chosen key is not fixed.
                    for (Map.Entry<String, String> entry : userList.entrySet()) {
                        LogUtil.e("key：" + entry.getKey() + "，value：" + entry.getValue());
                        if (name.equalsIgnoreCase(entry.getValue())) {
                            msspId = entry.getKey();
                            break;
                        }
                    }
                    if (msspId == null) {
                        callback.fail(1);//证书与你申请时信息不匹配
                        return;
                    }
                    // The same Integer callback is passed on, so a successful query reports the
                    // device check's success text.
                    checkBjcaDeviceId(areaCode, bjSdkInstance, msspId, callback);
                } else {
                    callback.fail(0);//没有证书
                }
            }
        });
    }

    /**
     * bjca操作基类
     */
    private void queryBaseBJCA(MessageCallback<String, String> callback) {

        // Each call posts one tick 500 ms later, and a tick either finishes or calls this method
        // again, so within one query the ticks run one after another.
        mHandler = new Handler();
        mHandler.postDelayed(() -> {

            count++;
            LogUtil.e("count:" + count);
            LogUtil.e("bjca查询结果：" + userList);
            // The limit is tested before userList, so the sixth tick fails the query even if the
            // list has just appeared.
            if (count > maxCount) {                             //递归结束出口
                count = 0;
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
                callback.fail("查询失败");
                return;
            }
            if (userList == null) {                             //递归执行
                queryBaseBJCA(callback);
            } else {
                // The callback runs before count is reset and the handler is dropped.
                callback.success("查询成功");
                count = 0;
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
        }, 500);
    }

    /**
     * 检查当前登录设备id与证书的设备id是否一致
     *
     * @param areaCode      地区编码
     * @param bjSdkInstance 北京云证通sdk实例化对象
     * @param msspId        服务id
     * @param callback      回调
     */
    public void checkBjcaDeviceId(String areaCode, SignetSDKInstance bjSdkInstance, String msspId, MessageCallback<String, Integer> callback) {
        // Asks the area's checkBjca endpoint for the device records bound to msspId; only the
        // first record in data is compared.
        String checkBjca = AppUtils.getInstance().getUrl(areaCode, "checkBjca");
        HashMap<String, String> params = new HashMap<>(1);
        params.put("msspId", msspId);
        AppUtils.getInstance().doVolley(checkBjca, params, new Handler(msg -> {
            String value = msg.getData().getString("value");

            LogUtil.e(String.format("msspId:%s,查询到设备信息:%s", msspId, value));
            try {

                // A body that does not parse, a null body (Gson returns null for it), an empty
                // data list or a null id all throw here, and every such case reports code 2 from
                // the catch.
                BjcaDeviceBean bean = new Gson().fromJson(value, BjcaDeviceBean.class);
                if (bean.isSuccess()) {
                    BjcaDeviceBean.DataBean dataBean = bean.getData().get(0);
                    String id = dataBean.getId();
                    // The local id is read with the application context rather than the stored
                    // Activity.
                    String s = bjSdkInstance.getDeviceId(QcdzhApplication.getInstance());

                    LogUtil.e("本地设备Id:" + s);

                    // This is a substring test: it passes when the server id contains the local
                    // id, so a server id "A1,B2" accepts the local id "B2".
                    if (id.contains(s)) {//证书有效，放行
                        callback.success("证书有效");
                    } else {
                        callback.fail(2);//当前证书非本设备所申请
                    }

                } else {
                    callback.fail(2);
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.fail(2);//当前证书非本设备所申请
            }
            return true;
        }));
    }

    /**
     * 销毁数据管理类
     */
    public void onDestory() {
        // Clears the static Activity, cancels any pending poll tick and drops the singleton. count
        // and userList stay on the old instance, which getUtil no longer returns.
        if (mContext != null) {
            mContext = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        util = null;
    }
}
