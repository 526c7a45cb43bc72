/*
 * Requests the signed-in user's company list from the "zbybinfo" endpoint and reports the parsed
 * result through a MessageCallback. The user JSON and token stored in shared preferences become
 * the request parameters. AppUtils.doVolley sends the request, and the reply comes back as a
 * Handler message whose bundle holds the body under "value".
 */
package com.fentador.qcdzhapp.already.dao;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.fentador.qcdzhapp.bean.CompanyList;
import com.fentador.qcdzhapp.bean.UserBean;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;

import java.util.HashMap;

public class AlreadyFragmentModel {

    @SuppressLint("HandlerLeak")
    public void getCompanyList(final MessageCallback<CompanyList, String> callback) {
        final String url = AppUtils.getInstance().getUrl("zbybinfo");
        LogUtil.e("已办请求url:" + url);
        HashMap<String, String> params = new HashMap<>(2);

        Gson gson = new Gson();
        UserBean.EntUserBean userBean = gson.fromJson(SystemUtil.getSharedString("user"), UserBean.EntUserBean.class);
        // With no stored user or no id, the method returns before sending anything, and neither
        // callback method runs.
        if (userBean == null || userBean.getId() == null) {
            return;
        }
        params.put("id", userBean.getId());
        params.put("token", SystemUtil.getSharedString("token"));
        LogUtil.e("请求已办参数：id=" + userBean.getId());

        AppUtils.getInstance().doVolley(url, params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String value = msg.getData().getString("value");
                LogUtil.e("已经办返回值：" + value);
                // Only what == 1 goes on to parsing; any other code is reported as a fixed failure
                // text and the body is ignored.
                if (msg.what == 1) {
                    try {
                        Gson gson = new Gson();
                        // A malformed body makes Gson throw, and a null body parses to null, which
                        // throws on isSuccess; both end in the catch as a data error.
                        CompanyList companyList = gson.fromJson(value, CompanyList.class);
                        if (companyList.isSuccess()) {
                            callback.success(companyList);
                        } else {
                            callback.fail(companyList.getMsg());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.fail("数据异常");
                    }

                } else {
                    callback.fail("获取数据失败");
                }
            }
        });
    }
}
