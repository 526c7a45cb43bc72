/*
 * Sends the login-screen network requests and reads local data for that screen, reporting results
 * through the listener and callback interfaces. Each request method builds a parameter map, posts
 * it through AppUtils.doVolley and handles the reply in a Handler. There, what equal to 1 marks a
 * received response, whose body sits under the bundle key "value". A successful login writes the
 * token, names and user record into shared preferences. smLogin later reads the token and paper
 * number back from those keys.
 */
package com.fentador.qcdzhapp.login.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.Gson;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.BaseInfo;
import com.fentador.qcdzhapp.bean.UserBean;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.config.Config;
import com.fentador.qcdzhapp.login.callback.EditTextFocusedListener;
import com.fentador.qcdzhapp.login.callback.LoginListener;
import com.fentador.qcdzhapp.login.callback.MsgListener;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class LoginModel {


    @SuppressLint("HandlerLeak")
    public void sendMessage(String mobile, String number, final MsgListener listener) {
        String url = AppUtils.getInstance().getUrl("fsdx");
        HashMap<String, String> map = new HashMap<>(3);
        map.put("username", mobile);
        map.put("password", number);
        map.put("msgType", "login");
        map.put("code", "1");
        LogUtil.e("访问url：" + url);
        LogUtil.e("请求参数：" + map.keySet());
        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String notes = msg.getData().getString("value");
                LogUtil.e("发送短信返回值: " + notes);
                if (msg.what != 1) {
                    BaseInfo info = new BaseInfo();
                    info.setSuccess(false);
                    info.setMsg(notes);
                    listener.getNote(info);
                } else {
                    try {
                        Gson gson = new Gson();
                        BaseInfo info = gson.fromJson(notes, BaseInfo.class);
                        listener.getNote(info);
                    } catch (Exception e) {
                        e.printStackTrace();
                        BaseInfo info = new BaseInfo();
                        info.setSuccess(false);
                        info.setMsg("发送短信失败");
                        listener.getNote(info);
                    }
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public void login(Context context, String mobile, String number, String verificationCode, final LoginListener listener) {
        String url = AppUtils.getInstance().getUrl("yhdl");
        HashMap<String, String> map = new HashMap<>(3);
        map.put("username", mobile);  //用户名
        map.put("password", number);  //密码
        // TextUtils.isEmpty treats null and "" alike, so a password-only login leaves phoneCode
        // out of the request entirely.
        if (!TextUtils.isEmpty(verificationCode)) {
            map.put("phoneCode", verificationCode);  //验证码
        }
        LogUtil.e("用户登录地址：" + url);
        LogUtil.e("用户登录的参数：" + map.keySet());
        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    String notes = msg.getData().getString("value");
                    LogUtil.e("登录返回值：" + notes);
                    try {
                        JSONObject object = new JSONObject(notes);
                        boolean success = object.optBoolean("success", false);
                        // The raw entUser JSON is stored under "user" before anything else, so
                        // smLogin can still parse the paper number from it when "userNumber" is
                        // absent.
                        if (success) {
                            String entUser=object.optString("entUser");
                            SystemUtil.setSharedString("user",entUser);
                            Gson gson = new Gson();
                            UserBean bean = gson.fromJson(notes, UserBean.class);
                            SystemUtil.setSharedString("token", bean.getToken());
                            SystemUtil.setSharedString("name", bean.getEntName());
                            SystemUtil.setSharedBoolean("isLogin", true);

                            // The entUser string is parsed a second time into EntUserBean, so that
                            // elename, elepapernumber and id can each be stored under its own key.
                            UserBean.EntUserBean entUserBean=gson.fromJson(entUser, UserBean.EntUserBean.class);
                            String elename=entUserBean.getElename();
                            String number=entUserBean.getElepapernumber();
                            String id=entUserBean.getId();
                            SystemUtil.setSharedString("userName",elename);
                            SystemUtil.setSharedString("userNumber",number);
                            SystemUtil.setSharedString("userId",id);
                            SystemUtil.setSharedString("flowTypeSign",bean.getFlowTypeSign());
                            // loginSuccess is called only after all of the writes above.
                            listener.loginSuccess();
                        } else {
                            String msgstr = object.optString("msg");
                            listener.loginFail(msgstr);
                        }
                    } catch (Exception e) {
                        listener.loginFail("数据异常");
                        e.printStackTrace();
                    }
                } else {
                    // A reply with what other than 1 is only logged and reported as a network
                    // error.
                    String notes = msg.getData().getString("value");
                    LogUtil.e("请求失败：" + notes);
                    listener.loginFail("网络异常");
                }
            }
        });
    }

    /**
     * 获取区域列表
     */
    public List<String> getAddressList(Context context) {
        String[] show_belongCity = context.getResources().getStringArray(R.array.area_list);
        // Arrays.asList returns a fixed-size list backed by the resource array, so add or remove
        // on it throws UnsupportedOperationException.
        return Arrays.asList(show_belongCity);
    }

    /**
     * 任一输入框有焦点时通知监听者
     */
    public void checkFocused(List<EditText> list, EditTextFocusedListener listener) {
        // The listener is called once for each field that has focus, not once overall.
        for (EditText editText : list) {
            if (editText.hasFocus()) {
                listener.getFocused();
            }
        }
    }

    /**
     * 扫码登录
     */
    @SuppressLint("HandlerLeak")
    public void smLogin(HashMap<String, String> params, final MessageCallback<String, String> callback) {
        String bu = params.get("bu");
        String appServer = AppUtils.getInstance().getAppserver(Config.AREA) + Api.PROJECT_NAME;
        if (bu.endsWith(".action") && isSameServer(bu, appServer))
            bu = params.get("bu");
        else
            bu = appServer + "/wechat/index.action";
        String url = AppUtils.getInstance().getLoginUrl(bu, "smLogin");
        // The caller's own map is changed, since token and paperNumber are added to it directly.
        params.put("token", SystemUtil.getSharedString("token"));
        String certNumber = SystemUtil.getSharedString("userNumber");
        // paperNumber comes from the stored "userNumber". When that key returns null, it is parsed
        // instead from the raw entUser JSON that login saved under "user".
        if (null == certNumber) {
            String user = SystemUtil.getSharedString("user");
            String number = new Gson().fromJson(user, UserBean.EntUserBean.class).getElepapernumber();
            params.put("paperNumber",number);
        }else{
            params.put("paperNumber",certNumber);
        }

        LogUtil.e("扫码登录访问url：" + url);
        LogUtil.e("扫码登录参数：" + params.keySet());
        AppUtils.getInstance().doVolley(url, params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    String notes = msg.getData().getString("value");
                    LogUtil.e("扫码返回值：" + notes);
                    try {
                        Gson gson=new Gson();
                        BaseInfo info=gson.fromJson(notes, BaseInfo.class);
                        // The server's msg is passed on for both outcomes. A parse error or a
                        // failed request gives a fixed error text instead.
                        if(info.isSuccess()){
                            callback.success(info.getMsg());
                        }else{
                            callback.fail(info.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.fail("数据异常");
                    }
                } else {
                    callback.fail("网络异常，请稍后再试");
                }
            }
        });
    }


    private static boolean isSameServer(String url, String server) {
        try {
            URI target = new URI(url);
            URI base = new URI(server);
            return target.getHost() != null
                    && target.getHost().equalsIgnoreCase(base.getHost())
                    && target.getScheme() != null
                    && target.getScheme().equalsIgnoreCase(base.getScheme())
                    && target.getPort() == base.getPort();
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /**
     * 保存区县信息
     */
    public void saveAreaInfo(Context context, String areaCode){
        AppUtils.getInstance().saveAreaCode( context, areaCode);
    }
}
