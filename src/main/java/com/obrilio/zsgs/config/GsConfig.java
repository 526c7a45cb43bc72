/*
 * Maps the current AREA value to a per-area key string and a WeChat app id through two switch
 * tables. getXinAnKey reads AREA on every call, so it always reflects the latest value.
 * WEIXIN_APPID is computed once, when the class is initialised, from whatever AREA held at that
 * moment. Areas missing from a table fall back to the default branch of that table.
 */
package com.obrilio.zsgs.config;

public class GsConfig {

    /**
     * Shared, mutable selector read by both switches below; it must be non-null because a String
     * switch on null throws NullPointerException. It is declared before WEIXIN_APPID so that it is
     * already set when that field's initialiser runs.
     */
    public  static String AREA = "001";

    public static boolean isApp = false;

    /**
     * Looks the key up fresh on each call, so reassigning AREA at runtime changes the result
     * immediately, unlike WEIXIN_APPID.
     */
    public static String getXinAnKey() {
        String key;
        // Several area values share one key through fall-through cases. For example, the default
        // "001" and "540000" both yield the same literal, and "650000" yields the same literal as
        // the default branch.
        switch (AREA) {
            case "230000":
            case "230100":
            case "230108":
            case "230200":
            case "231000":
                key = "XINAN_KEY_PLACEHOLDER_12"; //黑龙江省信安
                break;
            case "520000":
                key = "XINAN_KEY_PLACEHOLDER_7"; //贵州省信安
                break;
            case "640000":
                key = "XINAN_KEY_PLACEHOLDER_14"; //宁夏信安
                break;
            case "630000":
                key = "XINAN_KEY_PLACEHOLDER_15"; //青海信安
                break;
            case "540000":
                key = "XINAN_KEY_PLACEHOLDER_13";
                break;
            case "650000":
                key = "XINAN_KEY_PLACEHOLDER_18"; //公网测试key
                break;
            case "460000":
                key = "XINAN_KEY_PLACEHOLDER_10"; //海南
                break;
            case "460001":
                key = "XINAN_KEY_PLACEHOLDER_11"; //海口市
                break;
            case "450000":  //广西信安
            case "450500":
                key = "XINAN_KEY_PLACEHOLDER_5";
                break;
            case "450100":
                key = "XINAN_KEY_PLACEHOLDER_6";
                break;
            case "340000":
            case "340200":
            case "340400":
            case "340500":
            case "341300":
                key = "XINAN_KEY_PLACEHOLDER_1"; //安徽
                break;
            case "340100":
                key = "XINAN_KEY_PLACEHOLDER_2";
                break;
            case "410000":
                key = "XINAN_KEY_PLACEHOLDER_8"; //河南
                break;
            case "420000":
                key = "XINAN_KEY_PLACEHOLDER_9"; //湖北
                break;
            case "341600":
                key = "XINAN_KEY_PLACEHOLDER_3"; //亳州
                break;
            case "341000":
                key = "XINAN_KEY_PLACEHOLDER_4"; //黄山
                break;
            case "140000":

                key = "XINAN_KEY_PLACEHOLDER_16";
                break;
            case "140100":

                key = "XINAN_KEY_PLACEHOLDER_17";
                break;
            case "001": //内部测试key
            case "002": //内部测试key
                key = "XINAN_KEY_PLACEHOLDER_13";
                break;
            // Any AREA value not listed, such as "999999", lands here and gets the same key as
            // "650000".
            default:
                key = "XINAN_KEY_PLACEHOLDER_18";//公网测试环境
                break;
        }
        return key;
    }

    /**
     * Static initialisers run in source order, so this reads AREA's initial "001" and stores the
     * app id for that case. Assigning AREA later does not recompute this field.
     */
    public static String WEIXIN_APPID = getWechatAppId();
    /**
     * Many listed areas return an empty string, which is the same result as the default. A caller
     * therefore cannot tell an unlisted area from a listed one that has no app id.
     */
    private static String getWechatAppId() {
        String appid = "";
        switch (AREA) {
            case "230000":
            case "230100":
            case "230108":
            case "230200":
            case "231000":
                appid = "WECHAT_APP_ID_PLACEHOLDER_4";
                break;
            case "520000":
                appid = "";
                break;
            case "640000":
                appid = "";
                break;
            case "630000":
                appid = "WECHAT_APP_ID_PLACEHOLDER_6";
                break;
            case "540000":
                appid = "";
                break;
            case "650000":
                appid = "";
                break;
            case "450000":  //广西信安
            case "450500":
                appid = "";
                break;
            case "450100":
                appid = "";
                break;
            case "340000":
            case "340200":
            case "340400":
            case "340500":
            case "341300":
            // "341000" shares this app id with the other grouped values, although getXinAnKey
            // gives it its own key. "341600" is not listed here, so it falls to the empty default.
            case "341000":
                appid = "WECHAT_APP_ID_PLACEHOLDER_1";
                break;
            case "340100":
                appid = "";
                break;
            case "410000":
                appid = "WECHAT_APP_ID_PLACEHOLDER_2";
                break;
            case "420000":
                appid = "WECHAT_APP_ID_PLACEHOLDER_3";
                break;
            case "140000":
                appid = "";
                break;
            case "460000":
                appid = ""; //海南
                break;
            case "460001":
                appid = ""; //海口市
                break;
            case "001": //内部测试环境
            case "002": //内部测试环境
                appid = "WECHAT_APP_ID_PLACEHOLDER_5";
                break;
            default:
                appid = "";
                break;
        }
        return appid;
    }
}
