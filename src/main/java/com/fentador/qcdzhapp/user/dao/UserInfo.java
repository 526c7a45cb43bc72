/*
 * Lazily created singleton that asks the server for the documents a user still has to sign.
 * getPdfList posts the user's certificate number, with a signed flag of 0, through the shared
 * Volley helper. The reply comes back as a Handler message whose what code selects between a
 * parsed body and a network failure. A body is parsed with Gson and turned into one of three
 * outcomes for the callback: a non-empty item list, an empty-list failure, or the server's own
 * failure message.
 */
package com.fentador.qcdzhapp.user.dao;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.fentador.qcdzhapp.bean.PdfListBean;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.LogUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 用户签名文件的获取
 */
public class UserInfo {
    private static UserInfo info;

    private UserInfo() {

    }

    /**
     * Synchronized so that two threads calling at once cannot both see null and create separate
     * instances.
     */
    public synchronized static UserInfo getInstance() {
        if (info == null) {
            info = new UserInfo();
        }
        return info;
    }

    /**
     * 获取需要签名的文件的列表
     *
     * @param cerNo    用户证件号
     * @param callback 接口回调
     */
    public void getPdfList(String cerNo, final MessageCallback<List<PdfListBean.DatasBean>, String> callback) {
        String url = AppUtils.getInstance().getUrl("hqqmblywxx");
        HashMap<String, String> hashMap = new HashMap<>(2);
        hashMap.put("cerNo", cerNo);
        hashMap.put("signed", 0 + "");
        LogUtil.e("请求地址：" + url + "，参数：" + hashMap.toString());
        // The Handler is created on the calling thread, so getPdfList must be called from a thread
        // with a Looper, and the callback runs on that Looper.
        AppUtils.getInstance().doVolley(url, hashMap, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle data = msg.getData();
                String value = data.getString("value");
                LogUtil.e("待签名数据");
                switch (msg.what) {
                    case 1:

                        // A null or non-JSON body is reported to the callback as a failure.
                        PdfListBean bean = null;
                        try {
                            bean = new Gson().fromJson(value, PdfListBean.class);
                        } catch (JsonParseException e) {
                            LogUtil.e("待签名数据解析失败：" + e.getMessage());
                        }
                        if (bean == null) {
                            callback.fail("获取可签名业务失败");
                        } else if (bean.isSuccess()) {
                            List<PdfListBean.DatasBean> datasBeans = bean.getDatas();
                            // For example, a bean whose success flag is true but whose list is
                            // null or empty reports the no-business message instead of a success
                            // with nothing in it.
                            if (datasBeans != null && datasBeans.size() > 0) {
                                callback.success(datasBeans);
                            } else {
                                callback.fail("暂无可签名业务");
                            }
                        } else {
                            String msg1 = bean.getMsg();
                            callback.fail(msg1 == null ? "获取可签名业务失败" : msg1);
                        }

                        break;
                    // Any what code other than 1 is reported to the callback as a network error.
                    default:
                        callback.fail("网络异常，请稍后再试");
                        break;
                }
                return true;
            }
        }));
    }


    public void getSignList(String cerNo, String ywlsh, final MessageCallback<String, String> callback) {

    }
}
