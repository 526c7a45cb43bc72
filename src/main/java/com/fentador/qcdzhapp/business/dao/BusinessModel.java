/*
 * Fetches data for the business screen through AppUtils.doVolley, whose replies are read on a
 * Handler from msg.what and a "value" string in the message data. getBusiLIst first asks the
 * server which business types are enabled, then getInfo filters the bundled businessType.json
 * asset down to those types. getBusiCount posts the stored user and token and parses the reply
 * into a BusiCountBean. Results and errors reach the caller only through the MessageCallback.
 */
package com.fentador.qcdzhapp.business.dao;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fentador.qcdzhapp.bean.BusiBean;
import com.fentador.qcdzhapp.bean.BusiListBean;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessModel {


    public void getBusiLIst(final MessageCallback<List<BusiBean>, String> callback) {

        String url = AppUtils.getInstance().getUrl("getBusiTypeIsEnable");
        HashMap<String, String> map = new HashMap<>(1);
        // apSign is sent as "0"; it is the only parameter in this request.
        map.put("apSign", "0");

        LogUtil.e("查询启用业务：" + url + "，参数：" + map.toString());

        AppUtils.getInstance().doVolley(url, map, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                String value = msg.getData().getString("value");
                LogUtil.e("已经启用业务：" + value);

                // what 1 is the success path; every other code reports the same failure message.
                switch (msg.what) {
                    case 1:
                        //成功

                        try {
                            JSONObject object = new JSONObject(value);
                            // A reply without the key falls back to defaultTypes; a reply that is
                            // not a JSON object goes to the catch below.
                            String busiTypeIsEnable = object.optString("busiTypeIsEnable", defaultTypes);

                            getInfo(busiTypeIsEnable, callback);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.fail("获取可办业务失败");
                        }

                        break;
                    default:
                        //失败
                        callback.fail("获取可办业务失败");
                        break;
                }
                return true;
            }
        }));
    }


    // used when the server does not return busiTypeIsEnable
    private String defaultTypes = "01,02,03,04,08,11,23";


    /**
     * Reads the bundled list on each call and keeps entries in asset order. A missing asset,
     * unparsable JSON, a null data list or a null busiType (the last three throw inside the try)
     * all end in fail.
     */
    private void getInfo(String busiTypes, MessageCallback<List<BusiBean>, String> callback) {
        byte[] busi = BaseUtil.getInstance().getAssetResource("businessType.json");

        if (busi != null) {
            try {
                String res = new String(busi, Charset.forName("utf-8"));
                List<BusiBean> list = new Gson().fromJson(res, BusiListBean.class).getData();

                List<BusiBean> list1 = new ArrayList<>();

                for (BusiBean busiBean : list) {
                    // A substring test on the comma-separated list: with "01,02,03", type "02" is
                    // kept and "08" is dropped.
                    if (busiTypes.contains(busiBean.getBusiType())) {
                        list1.add(busiBean);
                    }
                }
                callback.success(list1);

            } catch (Exception e) {
                callback.fail("获取数据失败");
            }
        } else {
            callback.fail("获取数据失败");
        }
    }


    @SuppressLint("HandlerLeak")
    public void getBusiCount(final MessageCallback<BusiCountBean, String> callback) {

        String url = AppUtils.getInstance().getUrl("zbsl");
        HashMap<String, String> map = new HashMap<>();

        // Both values are read from shared storage at call time and sent as they are, even if
        // empty.
        String user = SystemUtil.getSharedString("user");
        map.put("entUser", user);

        String token = SystemUtil.getSharedString("token");
        map.put("token", token);

        // Unlike getBusiLIst, this Handler is an anonymous subclass overriding handleMessage,
        // which is why HandlerLeak is suppressed above.
        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case 1:

                        String value = msg.getData().getString("value");
                        // A malformed body is reported as a failure, and an empty value gives a
                        // null bean; what, 2 is the only failure code handled.
                        BusiCountBean bean;
                        try {
                            bean = new Gson().fromJson(value, BusiCountBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            callback.fail("获取在办数量失败");
                            break;
                        }
                        callback.success(bean);

                        break;
                    case 2:
                        callback.fail("获取在办数量失败");
                        break;
                }
            }
        });
    }
}
