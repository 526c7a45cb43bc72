/*
 * Entry point for a host app: it fixes the area, sets up the server address and config, turns a
 * stored user record into a session and opens the module's screens. getUserInfo reads the host's
 * user JSON from a private preferences file and sends the user's fields to a remote service. If
 * the reply carries a non-empty token, token, user and isLogin=true are stored through SystemUtil.
 * Every screen method except goQrCode checks that isLogin flag first and otherwise only shows a
 * toast, so that request must have succeeded before them. Web pages open at the stored serverUrl
 * plus fixed path parts, with the business type and number as extras.
 */
package com.obrilio.zsgs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.AppUserBean;
import com.fentador.qcdzhapp.bean.Constant;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.obrilio.zsgs.config.GsConfig;
import com.obrilio.zsgs.main.view.SjMainActivity;
import com.fentador.qcdzhapp.web.view.UpLoadWebView;
import com.obrilio.zsgs.web.view.WebViewActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;

/**
 * Holds no fields besides its single instance: the area lives in GsConfig.AREA and everything else
 * in shared preferences.
 */
public class ZsgsInterface {

    private static ZsgsInterface instance;

    private ZsgsInterface() {
    }

    /**
     * area is written to GsConfig.AREA only when the instance is created. Later calls with another
     * area keep the first one until release() clears the instance.
     */
    public static synchronized ZsgsInterface getInstance(String area) {
        if (instance == null) {
            GsConfig.AREA = area;
            instance = new ZsgsInterface();
        }
        return instance;
    }

    /**
     * 启动市监局首页
     *
     * @param activity
     */
    public void startToQcdzhMain(@NonNull Activity activity) {
        // isLogin is set by getGsUserInfo after a token arrives; without it no activity starts.
        boolean isLogin = SystemUtil.getSharedBoolean("isLogin", false);
        if (isLogin) {
            Intent intent = new Intent(activity, SjMainActivity.class);
            intent.putExtra("lauch", true);
            activity.startActivity(intent);
        } else {
            ToastUtil.getInstance().showMsg("获取用户信息失败，请重新登录后再试");
        }
    }


    /**
     * 待审核的资格证书
     *
     * @param activity
     * @param eleType   类型
     * @param eleNumber 类型编号 e.g:BI0220191106143823252368
     */
    public void startToCompanyInfo(@NonNull Activity activity, @NonNull String eleType, @NonNull String eleNumber) {
        boolean isLogin = SystemUtil.getSharedBoolean("isLogin", false);
        if (isLogin) {
            Intent intent1 = new Intent(activity, WebViewActivity.class);
            // serverUrl comes from initSp or initConfig, so one of them must have run before this.
            intent1.putExtra("url", SystemUtil.getSharedString("serverUrl") + Api.PROJECT_NAME + Constant.INDEX_URL);
            // Differs from startToAlreadyCompanyInfo only in this tag value, which is "already"
            // there.
            intent1.putExtra("tag", "tagForsjhy");
            intent1.putExtra("busiId", eleNumber);
            intent1.putExtra("busiType", eleType);
            activity.startActivity(intent1);
        } else {
            ToastUtil.getInstance().showMsg("获取用户信息失败，请重新登录后再试");
        }
    }

    /**
     * 已经下载的资格证书
     *
     * @param activity
     * @param eleType   类型
     * @param eleNumber 类型编号 e.g:BI0220191106143823252368
     */
    public void startToAlreadyCompanyInfo(@NonNull Activity activity, @NonNull String eleType, @NonNull String eleNumber) {
        boolean isLogin = SystemUtil.getSharedBoolean("isLogin", false);
        if (isLogin) {
            Intent intent1 = new Intent(activity, WebViewActivity.class);
            intent1.putExtra("url", SystemUtil.getSharedString("serverUrl") + Api.PROJECT_NAME + Constant.INDEX_URL);
            intent1.putExtra("tag", "already");
            intent1.putExtra("busiId", eleNumber);
            intent1.putExtra("busiType", eleType);
            activity.startActivity(intent1);
        } else {
            ToastUtil.getInstance().showMsg("获取用户信息失败，请重新登录后再试");
        }
    }

    /**
     * 联网办理审批项目
     *
     * @param activity
     * @param eleType  项目参数
     */
    public void goBusi(Activity activity, String eleType) {
        boolean isLogin = SystemUtil.getSharedBoolean("isLogin", false);
        if (isLogin) {
            Intent intent1 = new Intent(activity, WebViewActivity.class);
            intent1.putExtra("url", SystemUtil.getSharedString("serverUrl") + Api.PROJECT_NAME + Constant.INDEX_URL);
            // Sends only busiType, with no tag or busiId.
            intent1.putExtra("busiType", eleType);
            activity.startActivity(intent1);
        } else {
            ToastUtil.getInstance().showMsg("获取用户信息失败，请重新登录后再试");
        }
    }


    /**
     * 初始化：服务地址为空时使用默认地址
     */
    public void initSp(MessageCallback<String, String> callback) {
        // Fills in the area's default server only when none is stored, so an address already set
        // by initConfig survives.
        if (TextUtils.isEmpty(SystemUtil.getSharedString("serverUrl"))) {
            SystemUtil.setSharedString("serverUrl", AppUtils.getInstance().getAppserver(GsConfig.AREA));
        }
        // The Integer result of the config call is dropped; callback sees only fixed success or
        // failure text.
        CommonUtil.getInstance().initConfig(GsConfig.AREA, new MessageCallback<Integer, String>() {
            @Override
            public void success(Integer integer) {
                callback.success("初始化成功");
            }

            @Override
            public void fail(String s) {
                callback.fail("初始化失败");
            }
        });
    }

    /**
     * 初始化：配置URL服务
     */
    public void initConfig(String url, MessageCallback<String, String> callback) {
        // Overwrites any stored address unconditionally, before loading the config.
        SystemUtil.setSharedString("serverUrl", url);
        CommonUtil.getInstance().initConfig(GsConfig.AREA, new MessageCallback<Integer, String>() {
            @Override
            public void success(Integer integer) {
                callback.success("初始化成功");
            }

            @Override
            public void fail(String s) {
                callback.fail("初始化失败");
            }
        });
    }

    /**
     * 获取用户信息
     *
     * @param context
     */
    public void getUserInfo(Context context) {
        // The stored userInfo JSON must contain body.user. An empty or malformed value ends in the
        // catch block, which only logs.
        SharedPreferences preferences = context.getSharedPreferences("share_preferences_esp_name", Context.MODE_PRIVATE);
        String user = preferences.getString("userInfo", "");
        LogUtil.e("获取到的用户信息：" + user);
        try {
            Gson gson = new Gson();
            AppUserBean bean = gson.fromJson(user, AppUserBean.class);
            AppUserBean.BodyBean.UserBean userBean = bean.getBody().getUser();

            // Login is not finished when this returns; isLogin is set later, in the request's
            // answer.
            getGsUserInfo(userBean);//进入全程电子化，查用户信息
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("获取用户信息失败");
        }
    }

    /**
     * 二维码业务入口
     *
     * @param activity
     * @param qrCode
     */
    public void goQrCode(Activity activity, String qrCode) {
        Intent intent = new Intent(activity, UpLoadWebView.class);
        // Removes every U+FEFF byte-order-mark character from the scanned text; toString on a
        // String returns the same string.
        intent.putExtra("content", qrCode.toString().replace("\uFEFF", ""));
        activity.startActivity(intent);
    }


    /**
     * 判断二维码内容是否属于本模块业务
     *
     * @param result 二维码内容
     * @return
     */
    public boolean isZsgsQrCodeContent(String result) {
        // && binds tighter than ||, so the uId, pId and bu checks form one group that must all
        // hold; "uId=1&pId=2&bu=3" matches through that group alone. Any text containing "http"
        // matches, and a null result throws.
        return result.contains("http") ||
                result.contains("bjca") ||
                result.contains("paperNumber") ||
                result.contains("businessNo") ||
                result.contains("sxqm") ||
                result.contains("smca") ||
                result.contains("flag=xinan") ||
                result.contains("gajgrz") ||
                result.contains("uploadIdCard") ||
                result.contains("uId") && result.contains("pId") && result.contains("bu") ||
                result.contains("effDate") ||
                result.contains("upLoadIdCard") ||
                result.contains("imgUploadPlugin");
    }

    /**
     * 获取全程电子化系统的用户信息
     */
    private void getGsUserInfo(AppUserBean.BodyBean.UserBean userBean) {
        String userName = userBean.getUsername();
        String papNumber = userBean.getElepapernumber();//法人身份证号
        String userNamee = userBean.getElename();//法人姓名
        String tel = userBean.getTel();

        String url = AppUtils.getInstance().getUrl("menHuUserFace");
        // Raw HashMap sized for the four possible fields. elename and elepapernumber are added
        // only when non-empty, while userName and tel are always put, even when null.
        HashMap maps = new HashMap<>(4);
        maps.put("userName", userName);
        if (!TextUtils.isEmpty(userNamee)) {
            maps.put("elename", userNamee);
        }
        if (!TextUtils.isEmpty(papNumber)) {
            maps.put("elepapernumber", papNumber);
        }
        maps.put("tel", tel);
        // The Handler is bound to the calling thread's Looper. msg.what 1 marks success, and the
        // reply body is under the bundle key "value".
        AppUtils.getInstance().doVolley(url, maps, new Handler((msg) -> {
            String info = msg.getData().getString("value");
            LogUtil.e("获取到全程电子化的用户信息：" + info);
            if (msg.what == 1) {
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    String token = jsonObject.optString("token");
                    String user = jsonObject.optString("entUser");
                    // Without a token nothing is stored, so isLogin keeps its earlier value.
                    if (!TextUtils.isEmpty(token)) {
                        SystemUtil.setSharedString("token", token);
                        SystemUtil.setSharedString("user", user);
                        SystemUtil.setSharedBoolean("isLogin", true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Returning true tells the Handler the message has been handled.
            return true;
        }));
    }

    /**
     * 模块退出，清除资源
     */
    public void release(){
        // Drops the singleton so the next getInstance sets a new area; stored preferences such as
        // isLogin and serverUrl stay as they are.
        if(instance != null){
            instance = null;
        }
    }
}
