/*
 * Collects helpers for signed request URLs, MD5 hex digests and the choice of per-area server
 * addresses. setProvince stores the area code in the "zsgsCache" preferences, and getAppServer and
 * getSignServer read it back and look it up in Constant.SERVER_URL_MAP. Every server lookup picks
 * the test_ variant of a key when the installed package is debuggable. Other helpers read a stream
 * fully and compare the IP and port prefix of two URLs.
 */
package com.fentador.qcdzhapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import com.fentador.qcdzhapp.bean.Constant;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    private static Pattern pattern = Pattern.compile("^(((http|https)://)?((\\d{1,3}\\.){3}\\d{1,3}):(\\d{2,5}))(/)?");

    public static String genSignUrlPath(String host, String signkey, String api) {
        // The sign covers exactly this query text plus signkey: for api=a, time 1 and key k, the
        // hashed input is api=a&time=1&version=1k. The api value is inserted unencoded.
        String params = "api=" + api + "&time=" + System.currentTimeMillis() + "&version=1";
        StringBuilder path = new StringBuilder();
        path.append(host).append("?").append(params)
                .append("&sign=")
                .append(getMd5Strig(params + signkey));
        return path.toString();
    }

    public static String getMd5Strig(String params) {
        StringBuilder sb = new StringBuilder();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(params.getBytes(Charset.forName("UTF-8")));
            for (byte b : digest) {
                // 0xff & b turns the signed byte into 0..255, and a single hex digit such as a for
                // 10 is padded to 0a, so a digest always gives 32 characters.
                String s = Integer.toHexString(0xff & b);
                sb.append(s.length() == 1 ? "0" + s : s);
            }

        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the method returns an empty string rather than throwing.
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 获取app服务器地址
     */
    public static String getAppServer(Context context) {
        return getZsgsSharedPreferences(context, 0);
    }

    /**
     * 获取签章服务器地址
     */
    public static String getSignServer(Context context) {
        return getZsgsSharedPreferences(context, 1);
    }

    /**
     * 通过固化的sharedPreferences来获取签名或者app服务器的地址
     *
     * @param type    0 app服务器 1 签章服务器
     */
    private static String getZsgsSharedPreferences(Context context, int type) {
        String result = "";
        SharedPreferences sharedPreferences = context.getSharedPreferences("zsgsCache", Context.MODE_PRIVATE);
        String areaCode = sharedPreferences.getString("areaCode", "");
        boolean apkInDebug = isApkInDebug(context);
        // With no stored area, an unknown area, or a type other than 0 or 1, the result stays
        // empty; a known area whose map lacks the chosen key yields null.
        if (areaCode != null && !"".equals(areaCode)) {
            Map<String, String> map = Constant.SERVER_URL_MAP.get(areaCode);
            if (map != null && map.size() > 0) {
                switch (type) {
                    case 0:
                        result = apkInDebug ? map.get("test_app_server") : map.get("app_server");
                        break;
                    case 1:
                        result = apkInDebug ? map.get("test_sign_server") : map.get("sign_server");
                        break;
                }
            }
        }
        return result;
    }

    /**
     * 通过app服务器地址获取该地所在省份的code
     *
     * @param test 当前是否是debug包
     */
    public static String getAreaCodeByAppServerUrl(String url, boolean test) {
        // A linear scan returns the first area whose app server equals url exactly, with no scheme
        // or trailing-slash normalisation. url must be non-null, and null is returned when nothing
        // matches.
        Iterator<Map.Entry<String, Map<String, String>>> it = Constant.SERVER_URL_MAP.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Map<String, String>> entry = it.next();
            String key = entry.getKey();
            Map<String, String> value = entry.getValue();
            String appServer = test ? value.get("test_app_server") : value.get("app_server");
            if (url.equals(appServer)) {
                return key;
            }
        }
        return null;
    }

    /**
     * 通过地区code获取对应当前环境的签名服务器地址
     */
    public static String getAreaSignServerByCode(Context context, String areaCode) {
        boolean test = isApkInDebug(context);
        //获取当前省份的服务器地址
        Map<String, String> map = Constant.SERVER_URL_MAP.get(areaCode);
        // areaCode must be a key of SERVER_URL_MAP; otherwise map is null and this line throws
        // NullPointerException, as do the two sibling lookups.
        return test ? map.get("test_sign_server") : map.get("sign_server");
    }

    /**
     * 通过地区code获取对应服务器地址
     */
    public static String getAreaAppServerByCode(Context context, String areaCode) {
        boolean test = isApkInDebug(context);
        Map<String, String> map = Constant.SERVER_URL_MAP.get(areaCode);
        return test ? map.get("test_app_server") : map.get("app_server");
    }

    /**
     * 通过地区code获取对应当前环境的go服务器地址
     */
    public static String getGoServerByCode(Context context, String areaCode) {
        StringBuilder sb = new StringBuilder();
        boolean test = isApkInDebug(context);
        //获取当前省份的服务器地址
        Map<String, String> map = Constant.SERVER_URL_MAP.get(areaCode);
        // If the go key is missing, StringBuilder.append(null) adds the text "null", so the method
        // returns "null" rather than null.
        if (test) {
            sb.append(map.get("test_go_server"));
        } else {
            sb.append(map.get("go_server"));
        }
        return sb.toString();
    }

    /**
     * 通过地区code获取地区名字
     */
    public static String getProvinceNameByCode(String code) {
        return Constant.AREA_CODE_MAP.get(code);
    }

    public static String[] getAllAreaCode() {
        List<Object> result = new ArrayList<>();
        Set<String> strings = Constant.SERVER_URL_MAP.keySet();
        for (Object area : strings) {
            result.add(area);
        }
        // The keys come out in the map's iteration order, and the array is sized to the key count.
        return result.toArray(new String[strings.size()]);
    }

    /**
     * 比较两个地址的IP地址是否相同
     */
    private static boolean compareIp(String url1, String url2) {
        String ip1 = null, ip2 = null;

        Matcher matcher = pattern.matcher(url1);
        if (matcher.find()) {
            ip1 = matcher.group(1);
        }

        matcher = pattern.matcher(url2);
        if (matcher.find()) {
            ip2 = matcher.group(1);
        }

        return ip1 != null && ip1.equals(ip2);

    }

    /**
     * 判断当前app是否是debug模式
     */
    public static boolean isApkInDebug(Context mContext) {
        try {
            ApplicationInfo info = mContext.getApplicationInfo();
            // FLAG_DEBUGGABLE reflects the installed package's debuggable attribute, and any
            // failure to read it counts as non-debug.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static byte[] readFully(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] bytes = new byte[1024];
        int len;
        // read returns -1 only at end of stream. The stream is not closed here, so the caller
        // keeps ownership of it.
        while ((len = inputStream.read(bytes)) != -1) {
            byteArrayOutputStream.write(bytes, 0, len);
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * 将当前地区存储到sharedPreferences
     *
     * @return 是否存储成功
     */
    public static boolean setProvince(Context mContext, String cityCode) {
        boolean back = false;
        try {
            SharedPreferences sp = mContext.getSharedPreferences("zsgsCache", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("areaCode", cityCode);
            // commit writes synchronously, and the method returns false only when an exception is
            // thrown, not based on commit's own result.
            edit.commit();
            back = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return back;
    }

}
