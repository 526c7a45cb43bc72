/*
 * Holds process-wide static settings and starts the shared libraries when the app launches. init
 * stores the area code and application, derives the WeChat app id from the area, hands the
 * application to the utility classes, the toast library, OkGo and the X5 web engine, saves the
 * area's server address in shared preferences, and finally asks CommonUtil to load the area
 * configuration through the callback. getXinAnKey first tries to refresh AREA and isApp from
 * another Config class by reflection, then maps the area to a key. Both lookups read the shared
 * static AREA, so their result depends on which of them last wrote it.
 */
package com.fentador.qcdzhapp.config;

import android.app.Application;

import com.hjq.toast.ToastUtils;
import com.lzy.okgo.OkGo;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;

import java.lang.reflect.Field;

/**
  全局配置接口
 */

public class GsConfig {

    /**
     * Area code that selects the WeChat app id and the encryption key; init and getXinAnKey both
     * overwrite it.
     */
    public static  String AREA = "001";
    public static   boolean isApp = false;
    /**
     * Set only by init; initTbs reads it, so it is null until init has run.
     */
    public static  Application application;
    /**
     * Derived from AREA, but recomputed only in init, not when getXinAnKey changes AREA.
     */
    public static  String WEIXIN_APPID;


    static {
        // Runs once at class load, before init can change AREA, so the app id is picked from the
        // default "001"; init recomputes it when it sets a new area.
        WEIXIN_APPID = getWechatAppId();
    }



    /**初始化
     * @param app   application
     * @param area   地域标识
     * @param isAppZz    是否为分产版
     * @param callback  配置信息 回调
     */
    public static void init(Application app,String area,boolean isAppZz,MessageCallback<Integer,String> callback){
        // AREA must be assigned before getWechatAppId, which switches on it; swapping the two
        // would keep the previous area's id.
        AREA = area;
        WEIXIN_APPID = getWechatAppId();
        isApp = isAppZz;
        // Stored before the setup calls below because each of them uses it, including initTbs,
        // which reads the static field.
        application = app;
        AppUtils.setContext(application);
        ToastUtils.init(application);
        SystemUtil.setContext(application);
        OkGo.getInstance().init(application);
        // The server address is looked up from the area argument and kept in shared preferences
        // under "serverUrl".
        SystemUtil.setSharedString("serverUrl", AppUtils.getInstance().getAppserver(area));
        initTbs();
        // Runs last, after the HTTP client and preferences are ready; the callback receives the
        // outcome of loading this area's configuration.
        CommonUtil.getInstance().initConfig(AREA, callback);
    }

    /**
     * 获取心安加密密匙
     * @return
     */
    public static String getXinAnKey(){
        Class<?> classType2;
        try {
            // Copies the public static AREA and isApp of another Config class by reflection; for
            // static fields the argument to get and getBoolean is ignored. If the class or a field
            // is missing, the exception is printed and the current values stay.
            classType2 = Class.forName("com.fentador.qcdzh.config.Config");
            Field f_area = classType2.getField("AREA");
            AREA = (String) f_area.get(classType2);
            Field f_isApp = classType2.getField("isApp");
            isApp = f_isApp.getBoolean(classType2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Areas not listed below keep this default. AREA must be non-null, since a switch on a
        // null String throws NullPointerException.
        String key = "XINAN_KEY_PLACEHOLDER_DEFAULT";
        switch (AREA){
            case "410000"://河南省级：
            case "001"://河南省级客户端：
                key =  "XINAN_KEY_PLACEHOLDER_1";
                break;
            case "520000" ://贵州手机厅
                key="XINAN_KEY_PLACEHOLDER_2";
                break;
            case "002"://滁州
            case "540000"://西藏
                key="XINAN_KEY_PLACEHOLDER_3";
                break;
        }
        return key;
    }

    private static String getWechatAppId() {
        String id = "WECHAT_APP_ID_PLACEHOLDER_1";
        switch (AREA) {
            case "340000"://安徽省级安徽政务服务 ：
            case "340500"://安徽省级安徽政务服务马鞍山：
            case "340200"://安徽政务服务芜湖市：
            case "341300"://安徽政务服务宿州市：
                id = "WECHAT_APP_ID_PLACEHOLDER_2";
                break;
            case "001"://河南省
            case "410000"://河南省级：
                id = "WECHAT_APP_ID_PLACEHOLDER_1";
                break;
            case "420000"://湖北省级：
                id = "WECHAT_APP_ID_PLACEHOLDER_3";
                break;
            case "230000"://黑龙江：
            case "231000"://黑龙江政务服务牡丹江市：
            case "230200"://黑龙江政务服务齐齐哈尔市：
            case "230100"://黑龙江政务服务哈尔滨市：
            case "230108"://黑龙江高新区：
                id = "WECHAT_APP_ID_PLACEHOLDER_4";
                break;
            case "002"://滁州：
                id = "WECHAT_APP_ID_PLACEHOLDER_5";
                break;
            case "630000"://青海：
                id = "WECHAT_APP_ID_PLACEHOLDER_6";
                break;
            // These codes fall through to default, so they get the same id as any area not named
            // in the switch.
            case "341000"://安徽政务服务黄山市：
            case "340400"://安徽政务服务淮南市：
            case "450000"://广西：
            case "450500"://广西政务服务北海市：
            case "520000"://贵州手机厅：
            case "340100"://安徽政务服务合肥市：
            case "460000"://海南：
            case "460001"://海南政务服务三沙市：
            case "450100"://广西政务服务南宁市：
            case "640000"://宁夏：
            case "140000"://山西：
            case "650000"://新疆：
            case "540000"://西藏：
            default:
                id = "";
                break;
        }
        return id;
    }

    // 腾讯 X5 内核，提前加载内核
    private static void initTbs() {
        // Both pre-init callbacks are empty, so the outcome of loading the X5 core is not acted on
        // here.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {

            }

            @Override
            public void onCoreInitFinished() {

            }
        };

        // Registered before initialization starts; all three handlers ignore their events.
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
            }
            @Override
            public void onInstallFinish(int i) {
            }
            @Override
            public void onDownloadProgress(int i) {
            }
        });
        // Uses the application from the static field, which is why init sets application before
        // calling initTbs.
        QbSdk.initX5Environment(application,cb);
    }

}
