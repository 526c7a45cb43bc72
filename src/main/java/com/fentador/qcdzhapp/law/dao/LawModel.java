/*
 * Issues the three law requests and turns their replies into LawCallBack calls. Each method builds
 * a URL from an api key through AppUtils.getUrl, fills a small parameter map and passes both to
 * AppUtils.doVolley together with a Handler. The Handler treats what == 1 as a reply whose "value"
 * string is JSON, parses it with Gson and routes it to the success or failure callback by
 * isSuccess. Any other what is a failure whose message is "value" when present, and a fixed
 * default text otherwise.
 */
package com.fentador.qcdzhapp.law.dao;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.fentador.qcdzhapp.bean.LawData;
import com.fentador.qcdzhapp.bean.LawItemBean;
import com.fentador.qcdzhapp.bean.LawTitles;
import com.fentador.qcdzhapp.law.callback.LawCallBack;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;

import java.util.HashMap;

public class LawModel {

    /**
     * 获取标题
     */

    @SuppressLint("HandlerLeak")
    public void getTitles(String api, final LawCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", api);
        String url = AppUtils.getInstance().getUrl(map, true);
        HashMap<String, String> params = new HashMap<>(1);
        String token = SystemUtil.getSharedString("token");
        // A missing token is sent as "0".
        token = token == null ? "0" : SystemUtil.getSharedString("token");
        params.put("token", token);
        // new Handler() binds to the calling thread's Looper, so these methods must be called from
        // a thread that has one, such as the main thread; the callbacks then run on that thread.
        AppUtils.getInstance().doVolley(url, params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // value carries the response body as a JSON string for LawTitles.
                        String result = msg.getData().getString("value");
                        Gson gson = new Gson();
                        LawTitles bean = gson.fromJson(result, LawTitles.class);
                        // A reply that parses as not successful still reaches the failure
                        // callback, with the server's msg rather than the default text.
                        if (bean.isSuccess()) {
                            callBack.getTitleSuccess(bean);
                        } else {
                            callBack.getTitleFail(bean.getMsg());
                        }
                        break;
                    default:
                        // Used only when the failed message carries no "value"; e.g. a what of 0
                        // with value "timeout" reports "timeout".
                        String failMsg = "获取列表失败";
                        String value = msg.getData().getString("value");
                        if (value != null) {
                            failMsg = value;
                        }
                        callBack.getTitleFail(failMsg);
                        break;
                }
            }
        });
    }

    /**
     * 获取子选项列表
     */
    @SuppressLint("HandlerLeak")
    public void getChildList(String api, String entTypeCode, final LawCallBack callBack) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("api", api);
        String url = AppUtils.getInstance().getUrl(map, true);
        HashMap<String, String> params = new HashMap<>(1);
        // Only entTypeCode is sent here; no token is added, unlike getTitles.
        params.put("entTypeCode", entTypeCode);
        AppUtils.getInstance().doVolley(url, params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        String result = msg.getData().getString("value");
                        Gson gson = new Gson();
                        LawItemBean bean = gson.fromJson(result, LawItemBean.class);
                        if (bean.isSuccess()) {
                            // Success passes on only the strShowImg string from the reply, not the
                            // whole bean.
                            callBack.getChildSuccedd(bean.getStrShowImg());
                        } else {
                            callBack.getChildFail(bean.getMsg());
                        }
                        break;
                    default:
                        String failMsg = "获取列表失败";
                        String value = msg.getData().getString("value");
                        if (value != null) {
                            failMsg = value;
                        }
                        callBack.getChildFail(failMsg);
                        break;
                }
            }
        });
    }


    /**
     * 获取列表
     */
    @SuppressLint("HandlerLeak")
    public void getDataList(String api, String entTypeCode, final String name, String busiType,
                            final LawCallBack callBack) {
        // name is not sent; the Handler holds it and hands it back unchanged with the parsed list
        // so the caller can label it.
        HashMap<String, String> map = new HashMap<>(1);
        map.put("api", api);
        String url = AppUtils.getInstance().getUrl(map, true);
        HashMap<String, String> params = new HashMap<>(2);
        params.put("entTypeCode", entTypeCode);
        params.put("busiType", busiType);
        AppUtils.getInstance().doVolley(url, params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        String result = msg.getData().getString("value");
                        // Logs the raw JSON reply before parsing.
                        LogUtil.e("列表：" + result);
                        Gson gson = new Gson();
                        LawData bean = gson.fromJson(result, LawData.class);
                        if (bean.isSuccess()) {
                            callBack.getDataListSuccess(name, bean.getList());
                        } else {
                            callBack.getDataListFail(bean.getMsg());
                        }
                        break;
                    default:
                        // The default failure text here differs from the one used by the other two
                        // requests.
                        String failMsg = "获取材料信息失败";
                        String value = msg.getData().getString("value");
                        if (value != null) {
                            failMsg = value;
                        }
                        callBack.getDataListFail(failMsg);
                        break;
                }
            }
        });
    }

}
