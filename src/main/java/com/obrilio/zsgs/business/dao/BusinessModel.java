/*
 * Fetches which business types the server has enabled, turns them into ordered BusiBean entries
 * from the businessType.json asset, and fetches the count of businesses in progress. getBusiList
 * sends the request and, when the reply arrives on its handler, passes the comma-separated type
 * list to getInfo. getInfo orders that list by the user's saved menu order and looks each type up
 * in the asset. Both public methods report only through the supplied callback, with either a
 * result or a fail message.
 */
package com.obrilio.zsgs.business.dao;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fentador.qcdzhapp.bean.BusiBean;
import com.fentador.qcdzhapp.bean.BusiListBean;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.obrilio.zsgs.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.fentador.qcdzhapp.business.dao.BusiCountBean;

public class BusinessModel {
    private static final String SPITFLAG = ",";
    /**
     * Used when the reply has no busiTypeIsEnable field.
     */
    private String defaultTypes = "01,02";

    public void getBusiList(final MessageCallback<List<BusiBean>, String> callback) {
        String url = AppUtils.getInstance().getUrl("getBusiTypeIsEnable");
        HashMap<String, String> params = new HashMap<>(1);
        params.put("apSign", "0");
        LogUtil.e("查询启用业务：" + url + "，参数：" + params.toString());
        // The handler is built on the calling thread, so the reply is handled on that thread's
        // looper; what equal to 1 carries the reply text under the key value, and any other value
        // is treated as failure.
        AppUtils.getInstance().doVolley(url, params, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String result = msg.getData().getString("value");
                LogUtil.e("已经启用业务：" + result);
                switch (msg.what) {
                    case 1:
                        try {
                            JSONObject job = new JSONObject(result);
                            // A missing field falls back to defaultTypes, while a reply that is
                            // not JSON at all fails in the catch below.
                            String busiTypes = job.optString("busiTypeIsEnable", defaultTypes);
                            getInfo(busiTypes, callback);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.fail("获取可办业务失败");
                        }
                        break;

                    default:
                        callback.fail("获取可办业务失败");
                        break;
                }
                return true;
            }
        }));
    }

    /**
     * 排序和筛选数据
     */
    private void getInfo(String types, MessageCallback<List<BusiBean>, String> callback) {
        List<String> newTypes;
        // An empty or null type string means no business is enabled.
        if (TextUtils.isEmpty(types)) {
            callback.fail("业务未开启");
            return;
        }
        // Example: "01,02" becomes [01, 02], while a string without a comma becomes a one-element
        // list.
        if (types.contains(SPITFLAG)) {
            String temp[] = types.split(SPITFLAG);
            newTypes = new ArrayList<>(Arrays.asList(temp));
        } else {
            newTypes = new ArrayList<>(1);
            newTypes.add(types);
        }
        // A string made only of commas, such as ",", splits into no elements and ends here.
        if (newTypes.size() == 0) {
            callback.fail("业务未开启");
            return;
        }
        // The saved menu order is a comma-separated list of types.
        String localOrder = SystemUtil.getSharedString("menu_order", "");
        String orders[] = localOrder.split(",");
        List<String> resultTypes = new ArrayList<>();
        byte[] typeString = BaseUtil.getInstance().getAssetResource("businessType.json");
        if (typeString != null) {
            try {
                String temp = new String(typeString, Charset.forName("utf-8"));
                Gson gson = new Gson();
                List<BusiBean> busiList = gson.fromJson(temp, BusiListBean.class).getData();
                // Types found in the saved order go first, in that order, and are taken out of
                // newTypes; the rest follow in server order. Example: enabled 01,02,03 with saved
                // order 03,01 gives 03, 01, 02.
                if (orders.length > 0) {
                    for (String type : orders) {
                        if (types.contains(type)) {
                            resultTypes.add(type);
                            newTypes.remove(type);
                        }
                    }
                }
                if (newTypes.size() > 0) {
                    resultTypes.addAll(newTypes);
                }
                LogUtil.e("已排序好的业务：" + resultTypes);
                List<BusiBean> result = new ArrayList<>();
                // Each type maps to the first asset entry with the same busiType; types with no
                // entry are dropped, so the result can be shorter than resultTypes or even empty.
                for (String type : resultTypes) {
                    for (BusiBean data : busiList) {
                        if (TextUtils.equals(type, data.getBusiType())) {
                            result.add(data);
                            break;
                        }
                    }
                }

                callback.success(result);
            } catch (Exception e) {
                callback.fail("获取数据失败");
            }
        } else {
            callback.fail("获取数据失败");
        }
    }


    /**
     * 获取在办数量
     */
    @SuppressLint("HandlerLeak")
    public void getBusiCount(final MessageCallback<BusiCountBean, String> callback) {
        String url = AppUtils.getInstance().getUrl("zbsl");
        HashMap<String, String> params = new HashMap<>(2);
        params.put("entUser", SystemUtil.getSharedString("user"));
        params.put("token", SystemUtil.getSharedString("token"));
        // Unlike getBusiList, only what values 1 and 2 lead to a callback; any other value leaves
        // the callback uncalled.
        AppUtils.getInstance().doVolley(url, params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        String result = msg.getData().getString("value");
                        Gson gson = new Gson();
                        BusiCountBean data;
                        try {
                            // A reply that is not valid JSON for BusiCountBean reports a fail, and
                            // break leaves the switch so success is not also called.
                            data = gson.fromJson(result, BusiCountBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            callback.fail("获取在办数量失败");
                            break;
                        }
                        callback.success(data);
                        break;

                    case 2:
                        callback.fail("获取在办数量失败");
                        break;
                }
            }
        });
    }

}
