/*
 * Runs two searches against the same "zbybinfo" endpoint, each sending the stored user id, the
 * token, the search text as "value" and "signData" set to "1". Replies come back on a Handler and
 * are parsed with Gson. searchByName parses into CompanyListByName, and searchByName2 parses into
 * CompanyList2 after unwrapping a list sent as a quoted string. In both, a successful reply with a
 * null or empty list is reported through fail, so success only ever receives a non-empty list.
 */
package com.fentador.qcdzhapp.already.dao;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.fentador.qcdzhapp.bean.CompanyList2;
import com.fentador.qcdzhapp.bean.CompanyListByName;
import com.fentador.qcdzhapp.bean.UserBean;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;

import java.util.HashMap;
import java.util.List;

public class AlreadySearchModel {

    //通过id查询
    @SuppressLint("HandlerLeak")
    public void searchByName(final String value, final MessageCallback<List<CompanyListByName.InfoListBean>, String> callback) {
        final String url = AppUtils.getInstance().getUrl("zbybinfo");
        HashMap<String, String> params = new HashMap<>();

        // A missing stored user is reported as a failure before the request is sent.
        UserBean.EntUserBean user = new Gson().fromJson(SystemUtil.getSharedString("user"), UserBean.EntUserBean.class);
        if (user == null) {
            callback.fail("数据异常");
            return;
        }
        params.put("id", user.getId());
        params.put("token", SystemUtil.getSharedString("token"));
        params.put("value", value);
        params.put("signData", "1");
        LogUtil.e("已办查询url:" + url + "，参数:" + value);
        // The default Handler constructor binds to the calling thread's Looper, so these methods
        // must be called from a thread that has one, such as the main thread.
        AppUtils.getInstance().doVolley(url, params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    try {

                        // This local shadows the search-text parameter, so what is logged and
                        // parsed here is the reply body.
                        String value = msg.getData().getString("value");
                        LogUtil.e("查询到的结果:" + value);
                        Gson gson = new Gson();
                        CompanyListByName companyListByName = gson.fromJson(value, CompanyListByName.class);
                        if (companyListByName.isSuccess()) {
                            // A successful reply with no entries goes to fail with a no-data
                            // message instead of passing an empty list to success.
                            if (companyListByName.getInfoList() == null || companyListByName.getInfoList().size() == 0) {
                                callback.fail("暂无相关数据");
                            } else {
                                List<CompanyListByName.InfoListBean> companyLists = companyListByName.getInfoList();
                                callback.success(companyLists);
                            }
                        } else {
                            callback.fail(companyListByName.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.fail("数据异常");
                    }
                } else {
                    // For any other message code, the bundle text itself is passed to fail rather
                    // than a fixed message.
                    callback.fail(msg.getData().getString("value"));
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public void searchByName2(final String value, final MessageCallback<List<CompanyList2.InfoListBean>, String> callback) {
        final String url = AppUtils.getInstance().getUrl("zbybinfo");
        HashMap<String, String> params = new HashMap<>();
        UserBean.EntUserBean user = new Gson().fromJson(SystemUtil.getSharedString("user"), UserBean.EntUserBean.class);
        if (user == null) {
            callback.fail("数据异常");
            return;
        }
        params.put("id", user.getId());
        params.put("token", SystemUtil.getSharedString("token"));
        params.put("value", value);
        params.put("signData", "1");
        LogUtil.e("已办查询url:" + url + "，参数:" + value);
        AppUtils.getInstance().doVolley(url, params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    try {
                        String value = msg.getData().getString("value");
                        // 去掉列表外层多余的引号和转义符
                        if (value != null) {
                            // The list arrives as a JSON string. Dropping the quotes around its
                            // brackets and every backslash turns "x":"[{\"k\":1}]" into
                            // "x":[{"k":1}], which Gson can map to a list. Backslashes elsewhere
                            // in the body are removed too.
                            value = value.replace("\"[", "[").replace("]\"", "]").replace("\\", "");
                        }
                        LogUtil.e("查询到的结果:" + value);
                        Gson gson = new Gson();
                        CompanyList2 companyListByName = gson.fromJson(value, CompanyList2.class);
                        // A null body skips the rewrite and parses to null, so it fails in the
                        // catch below as a data error.
                        if (companyListByName.isSuccess()) {
                            if (companyListByName.getInfoList() == null || companyListByName.getInfoList().size() == 0) {
                                callback.fail("暂无相关数据");
                            } else {
                                List<CompanyList2.InfoListBean> companyLists = companyListByName.getInfoList();
                                callback.success(companyLists);
                            }
                        } else {
                            callback.fail(companyListByName.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.fail("数据异常");
                    }
                } else {
                    callback.fail(msg.getData().getString("value"));
                }
            }
        });
    }
}
