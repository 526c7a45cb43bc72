/*
 * Entry point a host app uses to reach this module's screens and services. getInstance records the
 * region in GsConfig only when it creates the instance, so a different area passed later is
 * ignored until release clears it. The navigation methods open screens only while the shared
 * isLogin flag is true, and that flag is set asynchronously by getUserInfo once the user lookup
 * returns a token. Screen URLs are built from the serverUrl preference, which initSp or initConfig
 * store before refreshing configuration through CommonUtil, so a working order is initSp or
 * initConfig, then getUserInfo, then the start or go methods.
 */
package com.fentador.qcdzhapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.AppUserBean;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.config.GsConfig;
import com.fentador.qcdzhapp.main.view.SjMainActivity;
import com.fentador.qcdzhapp.web.view.UpLoadWebView;
import com.fentador.qcdzhapp.web.view.WebViewActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作用：导入到app工程提供调用的接口入口
 */
public class ZsgsInterface {

    public static final String LOGIN_OUT_ACTION = "com.obrilio.esp.login.BROADCAST_LOGIN_OUT";  //退出广播

    private static ZsgsInterface instance;

    private ZsgsInterface() {
    }

    /**
     * GsConfig.AREA and isApp are written only when the instance is created, so later calls with
     * another area leave both unchanged.
     */
    public static synchronized ZsgsInterface getInstance(String area) {
        if (instance == null) {
            GsConfig.AREA = area;
            GsConfig.isApp = false;
            instance = new ZsgsInterface();
        }
        return instance;
    }

    /**
     * 描述：转到主界面
     */
    public void startToQcdzhMain(Activity activity) {
        // isLogin is set true only in getGsUserInfo after a token arrives, so calling this before
        // that response shows the toast instead.
        if (SystemUtil.getSharedBoolean("isLogin", false)){
            Intent intent = new Intent(activity, SjMainActivity.class);
            intent.putExtra("lauch",true);
            activity.startActivity(intent);
        }else {
            ToastUtil.getInstance().showMsg("获取用户信息失败，请重新登录后再试");
        }
    }

    /**
     * 描述：根据业务类型和业务id，直接跳转到项目主界面
     */
    public void startToCompanyInfo(Activity activity,String busiType, String busiId) {
        if (SystemUtil.getSharedBoolean("isLogin", false)) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            String url = SystemUtil.getSharedString("serverUrl") + Api.PROJECT_NAME + "/wechatApp/tohtml.action";
            intent.putExtra("url", url);
            // The tag extra is the only difference from startToAlreadyCompanyInfo, which sends
            // "already" instead.
            intent.putExtra("tag", "tagForsjhy");
            intent.putExtra("busiId",busiId);
            intent.putExtra("busiType",busiType);
            activity.startActivity(intent);
        }else {
            ToastUtil.getInstance().showMsg("获取用户信息失败，请重新登录后再试");
        }
    }
    /**
     * 描述：根据业务类型和业务id，直接跳转到项目主界面
     */
    public void startToAlreadyCompanyInfo(Activity activity,String busiType, String busiId) {
        if (SystemUtil.getSharedBoolean("isLogin", false)) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            String url = SystemUtil.getSharedString("serverUrl") + Api.PROJECT_NAME + "/wechatApp/tohtml.action";
            intent.putExtra("url", url);
            intent.putExtra("tag", "already");
            intent.putExtra("busiId",busiId);
            intent.putExtra("busiType",busiType);
            activity.startActivity(intent);
        }else {
            ToastUtil.getInstance().showMsg("获取用户信息失败，请重新登录后再试");
        }
    }

    /**
     * 描述：根据业务类型，直接跳转到业务界面
     */
    public void goBusi(Activity activity,String busiType) {
        if (SystemUtil.getSharedBoolean("isLogin", false)) {
            // Unlike the company-info methods, no tag or busiId extra is sent, only the business
            // type.
            Intent intent = new Intent(activity, WebViewActivity.class);
            String url = SystemUtil.getSharedString("serverUrl") + Api.PROJECT_NAME + "/wechatApp/tohtml.action";
            intent.putExtra("url", url);
            intent.putExtra("busiType", busiType);
            activity.startActivity(intent);
        }else {
            ToastUtil.getInstance().showMsg("获取用户信息失败，请重新登录后再试");
        }
    }

    /**
     * 描述：重新请求服务数据
     */
    public void initSp(final MessageCallback<String, String> callback) {
        String serverUrl = SystemUtil.getSharedString("serverUrl");
        // An existing serverUrl is kept; only an empty one is replaced by the default address for
        // GsConfig.AREA before configuration is requested.
        if (TextUtils.isEmpty(serverUrl)) {
            serverUrl = AppUtils.getInstance().getAppserver(GsConfig.AREA);
            SystemUtil.setSharedString("serverUrl", serverUrl);
        }
        // The Integer result and the failure text from CommonUtil are dropped; the caller only
        // sees fixed success or failure messages.
        CommonUtil.getInstance().initConfig(GsConfig.AREA, new MessageCallback<Integer, String>() {
            @Override
            public void success(Integer s) {
                callback.success("初始化成功");
            }

            @Override
            public void fail(String s) {
                callback.fail("初始化失败");
            }
        });
    }

    /**
     * 描述：设置服务地址并重新获取接口信息
     */
    public void initConfig(String serverUrl, final MessageCallback<String, String> callback) {
        // Unlike initSp, this overwrites any stored serverUrl unconditionally before the
        // configuration refresh.
        SystemUtil.setSharedString("serverUrl", serverUrl);
        CommonUtil.getInstance().initConfig(GsConfig.AREA, new MessageCallback<Integer, String>() {
            @Override
            public void success(Integer s) {
                callback.success("初始化成功");
            }

            @Override
            public void fail(String s) {
                callback.fail("初始化失败");
            }
        });
    }

    /**
     * 描述：获取用户信息
     */
    public void getUserInfo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("share_preferences_esp_name", Context.MODE_PRIVATE);
        String localUserJson = sharedPreferences.getString("userInfo", "");
        LogUtil.e("获取到的用户信息：" + localUserJson);
        try {
            // An empty stored value makes Gson return null and a malformed one throws; either way
            // the exception is caught below and only logged, so no lookup is made and isLogin
            // stays as it was.
            AppUserBean userBean = new Gson().fromJson(localUserJson, AppUserBean.class);
            AppUserBean.BodyBean.UserBean user = userBean.getBody().getUser();
            getGsUserInfo(user);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("获取用户信息失败");
        }
    }

    /**
     * 描述：处理二维码信息
     */
    public void goQrCode(Activity activity,String content) {
        Intent intent = new Intent(activity, UpLoadWebView.class);
        // Strips every U+FEFF byte order mark character from the content; a null content throws
        // here.
        intent.putExtra("content", content.toString().replace("\ufeff", ""));
        activity.startActivity(intent);
    }

    /**
     * 描述：判断传入的二维码内容是否为证书公司相关的二维码扫码信息
     */
    public boolean isZsgsQrCodeContent(String content) {
        // Each test is a case-sensitive substring match, so any text containing http matches. The
        // uId, pId and bu keys count only together: "uId=1&pId=2&bu=3" matches while "uId=1&pId=2"
        // does not. sendMsgId likewise needs singWay, and null content throws.
        return (content.contains("http")) || (content.contains("bjca")) || (content.contains("paperNumber"))
                || (content.contains("businessNo")) || (content.contains("sxqm")) || (content.contains("smca"))
                || (content.contains("flag=xinan")) || (content.contains("gajgrz")) || (content.contains("uploadIdCard"))
                || (content.contains("uId") && content.contains("pId") && content.contains("bu")) || (content.contains("effDate"))
                || (content.contains("upLoadIdCard")) || (content.contains("imgUploadPlugin"))
                || (content.contains("sendMsgId") && content.contains("singWay"));
    }

    private void getGsUserInfo(AppUserBean.BodyBean.UserBean user) {
        String userName = user.getUsername();
        String elepapernumber = user.getElepapernumber();
        String elename = user.getElename();
        String tel = user.getTel();
        String menHuUserFaceUrl = AppUtils.getInstance().getUrl("menHuUserFace");
        // userName and tel are always put, even when null, while elename and elepapernumber are
        // sent only when non-empty.
        HashMap<String, String> hashMap = new HashMap<>(4);
        hashMap.put("userName", userName);
        if (!TextUtils.isEmpty(elename)) {
            hashMap.put("elename", elename);
        }
        if (!TextUtils.isEmpty(elepapernumber)) {
            hashMap.put("elepapernumber", elepapernumber);
        }
        hashMap.put("tel", tel);
        // The handler runs on the calling thread's Looper; responses whose what is not 1 are
        // logged and otherwise ignored.
        AppUtils.getInstance().doVolley(menHuUserFaceUrl, hashMap, new Handler(msg -> {
            Bundle data = msg.getData();
            String value = data.getString("value");
            LogUtil.e("获取到全程电子化的用户信息：" + value);
            if (msg.what == 1) {
                try {
                    JSONObject result = new JSONObject(value);
                    String token = result.optString("token");
                    String entUser = result.optString("entUser");
                    // Only a non-empty token stores the token and entUser and sets isLogin; a
                    // response without one leaves any earlier login state untouched.
                    if (!TextUtils.isEmpty(token)) {
                        SystemUtil.setSharedString("token", token);
                        SystemUtil.setSharedString("user", entUser);
                        SystemUtil.setSharedBoolean("isLogin", true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }));
    }

    /**
     * 描述：释放当前实例，以便重新实例化
     */
    public void release() {
        // Clearing the reference lets the next getInstance apply a new area, but GsConfig values
        // already written are not reset.
        if (instance != null) {
            instance = null;
        }
    }
}
