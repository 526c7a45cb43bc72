/*
 * Wraps the BJCA signet SDK as a process-wide singleton and runs the server calls around it.
 * getInstance creates the SDK once from the bjca_appId preference and keeps the first Context it
 * is given, which the other methods use for loading dialogs and SDK calls. applyBeiJinCA and
 * findBackBJCA post form parameters through AppUtils.doVolley and handle the reply in a Handler.
 * findBackBJCA starts the SDK's user recovery only after the server confirms the phone change.
 * queryBJCA polls every 500 ms until userList is set or the try limit passes, and destory clears
 * the static references so the next getInstance starts over.
 */
package com.fentador.qcdzhapp.sign.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.org.bjca.signet.sdk.SignetSDKInstance;

import com.google.gson.Gson;
import com.fentador.qcdzhapp.bean.BJCARegistBean;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.weigt.LoadingDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 北京ca工具类
 */

public class BjcaUtil {
    /**
     * SDK handle shared by all instances; built once per singleton lifetime and cleared by
     * destory.
     */
    private static SignetSDKInstance bjsdkInstance;
    /**
     * Context from the first getInstance call; later contexts are ignored until destory resets it.
     */
    private static Context mContext;
    private static BjcaUtil util;
    private LoadingDialog dialog;
    private String data;
    private String message;
    private String msspId;
    private Handler mHandler;
    /**
     * Poll attempts made by queryBJCA; reset to 0 when polling ends either way.
     */
    private int count = 0;
    private int maxCount = 10;
    /**
     * queryBJCA treats any non-null value here as success.
     */
    private HashMap<String, String> userList = null;

    private BjcaUtil() {
    }

    /**
     * The context argument is used only when no instance exists, so callers after the first get
     * the earlier Context.
     */
    public static synchronized BjcaUtil getInstance(Context context) {
        if (util == null) {
            mContext = context;
            if (bjsdkInstance == null) {
                // The app id comes from shared preferences; the SDK instance is created only if
                // none is held.
                String appId = SystemUtil.getSharedString("bjca_appId");
                bjsdkInstance = SignetSDKInstance.getInstance(appId);
            }
            util = new BjcaUtil();
        }
        return util;
    }

    public SignetSDKInstance getSdk() {
        return bjsdkInstance;
    }

    /**
     * 获取北京CA注册码
     *
     * @param areaCode
     * @param name
     * @param cerNo
     * @param phone
     */
    @SuppressLint("HandlerLeak")
    public void applyBeiJinCA(String areaCode, String name, String cerNo, String phone) {

        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("paperNumber", cerNo);
        params.put("phone", phone);

        // Area-specific URL for the getBeiJinCA action.
        String url_qcdzh = AppUtils.getInstance().getUrl(areaCode, "getBeiJinCA");
        dialog = new LoadingDialog(mContext, "获取注册码");
        dialog.show();
        LogUtil.e("访问地址：" + url_qcdzh);
        LogUtil.e("参数：" + params.toString());
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        AppUtils.getInstance().doVolley(url_qcdzh, params, new Handler() {
            public void handleMessage(Message msg) {
                // The dialog closes for every reply; only msg.what == 1 is parsed, with Gson
                // turning the JSON into a BJCARegistBean.
                closeDialog();
                if (msg.what == 1) {
                    String value = msg.getData().getString("value");
                    LogUtil.e("获取注册码返回值：" + value);
                    BJCARegistBean bjcaRegistBean = new Gson().fromJson(value, BJCARegistBean.class);
                }
            }
        });
    }

    /**
     * 找回证书重新修改手机号
     *
     * @param bjcaSdk
     * @param name
     * @param cerNo
     * @param phone
     */
    @SuppressLint("HandlerLeak")
    private void findBackBJCA(SignetSDKInstance bjcaSdk, String name, String cerNo, String phone) {
        dialog = new LoadingDialog(mContext, "加载中");
        dialog.show();
        // Uses the single-argument getUrl, so no area code selects the server here.
        String url_qcdzh = AppUtils.getInstance().getUrl("xgsjhm_bj");
        HashMap<String, String> params = new HashMap<>(3);
        params.put("name", name);
        params.put("mobile", phone);
        params.put("paperNumber", cerNo);
        LogUtil.e("请求ur：:" + url_qcdzh);
        LogUtil.e("请求参数：" + params.toString());
        AppUtils.getInstance().doVolley(url_qcdzh, params, new Handler() {
            public void handleMessage(Message msg) {

                String value = msg.getData().getString("value");
                // Cancelled before the what check so the dialog closes on network errors too.
                dialog.cancel();
                LogUtil.e("修改手机号的返回值：" + value);
                if (msg.what == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(value);
                        // A missing or non-boolean success counts as false; then the server's msg
                        // is shown, or a default text if it is absent.
                        boolean success = jsonObject.optBoolean("success", false);
                        if (success) {
                            // Only after the server accepts the new phone does the SDK start its
                            // find-back flow with the same name and ID number.
                            bjcaSdk.findBackUser(mContext, name, cerNo);
                        } else {
                            String msg1 = jsonObject.optString("msg", "数据异常，请稍后再试");
                            ToastUtil.getInstance().showMsg(msg1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.getInstance().showMsg("数据异常");
                    }
                } else {
                    ToastUtil.getInstance().showMsg("网络异常");
                }
            }
        });
    }

    /**
     * 查看用户是否已在北京ca进行注册用户
     */
    private void queryBJCA(MessageCallback<String, String> callback) {
        // A fresh Handler is made on each poll, and each round schedules exactly one run 500 ms
        // later.
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            @SuppressLint("HandlerLeak")
            public void run() {
                count = count + 1;
                LogUtil.e("count:" + count);
                // count rises once per run: with maxCount 10, runs 1 to 10 re-poll while userList
                // is null and run 11 fails, about 5.5 s after the first call.
                if (count > maxCount) {//超过最大次数查询失败
                    count = 0;
                    // Dropping pending runs and the handler stops polling; count was reset so a
                    // later query starts from 0.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                    closeDialog();
                    callback.fail("查询失败");
                } else {
                    if (userList == null) {
                        queryBJCA(callback);
                    } else {
                        callback.success("查询成功");
                        count = 0;
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler = null;
                    }
                }
            }
        }, 500);
    }

    /**
     * 关闭dialog
     */
    private void closeDialog() {
        // Dismisses only a dialog that exists and is showing, so repeated calls are harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 销毁方法
     */
    public void destory() {
        // Clears the static references; the next getInstance builds a new SDK handle with the
        // then-current bjca_appId and Context.
        if (mContext != null) {
            mContext = null;
        }
        if (bjsdkInstance != null) {
            bjsdkInstance = null;
        }
        if (util != null) {
            util = null;
        }
    }
}
