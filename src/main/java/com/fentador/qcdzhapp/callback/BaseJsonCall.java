/*
 * OkGo string callback that funnels both outcomes into result: a delivered body is parsed by
 * BaseJsonCallResponseHandler, and a transport error reports false with a fixed network-failure
 * message.
 */
package com.fentador.qcdzhapp.callback;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * 返回 {"success":..,"msg":..} 的请求回调：子类在 result 中得到是否成功与提示
 */
public abstract class BaseJsonCall extends StringCallback {

    public abstract void result(boolean success, String msg);

    @Override
    public void onSuccess(Response<String> response) {
        new BaseJsonCallResponseHandler(response, this).invoke();
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        result(false, "网络请求失败");
    }
}
