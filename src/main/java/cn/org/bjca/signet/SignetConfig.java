/*
 * Holds process-wide configuration in two static maps. init fills errorMap with message texts and
 * configMap with asset page URLs, request paths and callback names. It then reads
 * signet_config.json from the app assets, parses it into SignetConfigBean, stores the service URL
 * and installs trust certificates on SignetHttpClient. Both getters fall back to returning the key
 * itself, so callers get a string even before init or for an unknown key.
 */
package cn.org.bjca.signet;

import android.content.Context;
import android.content.res.AssetManager;

import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.JsonUtils;
import cn.org.bjca.signet.helper.utils.SignetHttpClient;
import cn.org.bjca.signet.sdk.SignetConfigBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class SignetConfig {

    /**
     * Filled by initErrCode with decimal code strings as keys; calling init again overwrites the
     * same entries.
     */
    public static final Map<String ,String> errorMap = new HashMap<>();
    /**
     * Not final, so it can be reassigned; getSignetConfigInfo checks it for null before use.
     */
    public static Map<String, String> configMap = new HashMap<>();

    public static final String SERVICE_URL = "SERVICE_URL";

    public static final String MSSP_ENTERPRISE_SEAL = "MSSP_ENTERPRISE_SEAL";
    public static final String MSSP_ENTERPRISE_SEAL_IMAGE = "MSSP_ENTERPRISE_SEAL_IMAGE";

    // olduser.html
    public static final String MSSP_OLDUSER_URL = "MSSP_OLDUSER_URL";
    // olduseren.html
    public static final String MSSP_ENTERPRISE_URL = "MSSP_ENTERPRISE_URL";
    // active_pin.html
    public static final String MSSP_ACTIVE_PAGE_PIN = "MSSP_ACTIVE_PAGE_PIN";
    // active_nopin.html
    public static final String MSSP_ACTIVE_PAGE_NO_PIN = "MSSP_ACTIVE_PAGE_NO_PIN";
    //signSetting.html
    public static final String MSSP_SIGN_SETTING_PAGE = "MSSP_SIGN_SETTING_PAGE";

    public static final String MSSP_INPUT_PHONE_PAGE = "MSSP_INPUT_PHONE_PAGE";
    //confirmID.html
    public static final String MSSP_CONFIRM_ID_PAGE = "MSSP_CONFIRM_ID_PAGE";

    /**
     * initConfigMap puts no entry for this key, so unless an entry is stored elsewhere, a lookup
     * returns the key string itself.
     */
    public static final String MSSP_ACTIVE_PAGE = "MSSP_ACTIVE_PAGE";

    public static final String MSSP_ACTIVE_URL = "MSSP_ACTIVE_URL";

    /**
     * Returns the stored value, or the key itself when the map is null or has no value for it. For
     * example, getSignetConfigInfo("UNKNOWN") yields "UNKNOWN".
     */
    public static String getSignetConfigInfo(String key) {
        if (configMap == null) {
            return key;
        }
        String value = configMap.get(key);
        if (value == null) {
            return key;
        }
        return value;
    }

    /**
     * Same fallback for error texts: after init, "2003" gives "参数错误", while "2998" gives back
     * "2998".
     */
    public static String getSignetErrorInfo(String key) {
        if (errorMap == null) {
            return key;
        }
        String value = errorMap.get(key);
        if (value == null) {
            return key;
        }
        return value;
    }

    public static boolean init(Context context) {
        initErrCode(errorMap);
        initConfigMap(configMap);
        // readLine strips line breaks, so the file's lines are joined into one string with no
        // separators.
        StringBuilder sb = new StringBuilder();

        try {
            InputStream inputStream = null;
            InputStreamReader inputStreamReader = null;
            BufferedReader bufferedReader = null;
            AssetManager am = context.getAssets();
            inputStream = am.open("signet_config.json");
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            String str = null;
            while ((str = bufferedReader.readLine()) != null) {
                sb.append(str);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        SignetConfigBean signetConfigBean = JsonUtils.fromJson(sb.toString(), SignetConfigBean.class);
        // Only the service URL is copied from the parsed file into configMap, under SERVICE_URL.
        configMap.put(SERVICE_URL, signetConfigBean.getSignetServUrl());

        try {
            // Any exception while loading or installing trust certificates makes init return
            // false; the map entries and service URL set earlier stay in place.
            SignetHttpClient.setTrustCerts(AndroidUtils.getTrustCert(context));
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    private static void initConfigMap(Map<String, String> configMap) {
        // 老用户url
        configMap.put(MSSP_OLDUSER_URL, "file:///android_asset/MsspClient/olduser.html");
        // 首页
        configMap.put("MSSP_INDEX_URL", "file:///android_asset/MsspClient/index.html#/");
        configMap.put(MSSP_ENTERPRISE_URL, "file:///android_asset/MsspClient/olduseren.html");
        configMap.put(MSSP_ACTIVE_PAGE_PIN, "file:///android_asset/MsspClient/active_pin.html");
        configMap.put(MSSP_ACTIVE_PAGE_NO_PIN, "file:///android_asset/MsspClient/active_nopin.html");
        configMap.put(MSSP_INPUT_PHONE_PAGE, "file:///android_asset/MsspClient/inputPhoneNum.html");
        configMap.put(MSSP_SIGN_SETTING_PAGE, "file:///android_asset/MsspClient/signSetting.html");
        configMap.put(MSSP_CONFIRM_ID_PAGE, "file:///android_asset/MsspClient/confirmID.html");
        configMap.put("USERREG", "m/userreg");
        configMap.put("USERACTIVE", "m/useractive");
        configMap.put("USERREQCERT", "m/reqcert");
        configMap.put("USERREACTIVE", "m/reactive");
        configMap.put("GETDOCULIST", "m/getdoculist");
        configMap.put("GETDEVICELIST", "m/getdevicelist");
        configMap.put("GETDOCUNUMBER", "m/welcome");
        configMap.put("INITMETHOD", "initMethod");
        configMap.put("REGIESTCALLBACK", "userRegiestCallBack");
        configMap.put("ACTIVECALLBACK", "userActiveCallBack");
        configMap.put("REQCERTCALLBACK", "userRequestCertCallBack");
        configMap.put("REACTIVECALLBACK", "userReActiveCallBack");
        configMap.put("GETDEVICELISTCALLBACK", "userGetDeviceListCallBack");
        configMap.put("GETUSERBASEINFOCALLBACK", "getUserBaseInfoCallBack");
        configMap.put("GETUSERDEVINFOCALLBACK", "getUserDevInfoCallBack");
        configMap.put("SCANACTIVECALLBACK", "scanActiveCallBack");
        configMap.put("REVERTSCREENCALLBACK", "revertScreenCallBack");
        configMap.put("USERENCPINCALLBACK", "userEncPinCallBack");
    }

    /**
     * Error messages keyed by the code strings "2001" to "2010"; the first three match the
     * ErrorCodes constants.
     */
    private static void initErrCode(Map<String, String> errorMap) {
        errorMap.put("2001", "实例化异常");
        errorMap.put("2002", "客户端计算错误");
        errorMap.put("2003", "参数错误");
        errorMap.put("2004", "获取设备信息错误");
        errorMap.put("2005", "证书错误");
        errorMap.put("2006", "页面JS调用原生库异常");
        errorMap.put("2007", "用户激活错误");
        errorMap.put("2008", "证书申请错误");
        errorMap.put("2009", "读取证书错误");
        errorMap.put("2010", "证书解析错误");
    }


}
