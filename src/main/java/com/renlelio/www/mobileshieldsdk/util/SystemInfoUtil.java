/*
 * Collects identifying facts about the running device: release and API level from
 * android.os.Build, maker and model, the os.version system property, and the IMEI and IMSI from
 * the TelephonyManager obtained in the constructor. SerialNumberMD5 joins the maker, model and
 * IMEI, plus the release string when asked, into one MD5 hex string, so its value changes whenever
 * any of these inputs changes.
 */
package com.renlelio.www.mobileshieldsdk.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 获取系统信息类
 * 
 * 
 */
public class SystemInfoUtil {
    private static final String OSVERSIONTAG = "os.version";
    private static final String TAG = "SystemInfoUtil";
    /**
     * Null when the system returns no telephony service for the context; getIMEI and getIMSI then
     * return null.
     */
    private TelephonyManager tm = null;
    private String SystemInfoUtil_Tag="SystemInfoUtil.java";
    private Context mContext;

    public SystemInfoUtil(Context context){
        tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        mContext=context;
    }



    /** 获取系统版本 */
    public String AndroidVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /** 获取系统版本-OS版本 */
    public String OSVersion() {
        return getSysProperty(OSVERSIONTAG);
    }

    /** 获取厂商 */
    public String Manufactures() {
        return android.os.Build.MANUFACTURER;
    }

    /** 获取机型以及具体型号 */
    public String PhonModels() {
        return android.os.Build.MODEL;
    }

    /** 获取设备SDK版本 */
    public String SdkIn() {
        // API level as a string, e.g. "28"; SDK_INT gives the same level as an int.
        return android.os.Build.VERSION.SDK;
    }

    public int SDK_INT() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * 获取手机IMEI(international mobile equipment identity) 国际移动设备身份码
     * */
    public String getIMEI() {
        String imei = null;
        LogHelper.d(SystemInfoUtil_Tag, (tm==null)?"true":"false");
        if (tm != null) {
            LogHelper.d(SystemInfoUtil_Tag,"getIMEI tm:"+tm.toString());
            // getDeviceId needs the READ_PHONE_STATE permission and may return null, for example
            // on a device without a phone radio.
            imei = tm
					.getDeviceId();
            LogHelper.d(SystemInfoUtil_Tag,"tm getDeviceId result:"+imei);
        }
        return imei;
    }


    /**
     * 获取手机IMSI(国际移动用户识别码)，值为"UNKNOW"时返回null */
    public String getIMSI() {
        String imsi = null;
        if (tm != null) {
            // getSubscriberId returns null when there is no SIM card.
            imsi = tm.getSubscriberId();
            if (imsi != null) {
                imsi = imsi.trim();
            }
            // The comparison runs after trimming and is case-sensitive, so "unknow" is kept
            // unchanged.
            if ("UNKNOW".equals(imsi)) {
                imsi = null;
            }
        }
        return imsi;
    }



    /**
     * MD5 (hex) of the device's identity: maker, model and IMEI, and from the new version on the
     * Android version too; a change tells that the certificates now sit on another device.
     */
    public String SerialNumberMD5(boolean isNewVersion) {
        // A null IMEI is appended as the text "null", so the hash is still computed.
        String info = Manufactures() + PhonModels() + getIMEI();
        if (isNewVersion) {
            info = info + AndroidVersion();
        }
        try {
            // The 16-byte MD5 digest becomes 32 lowercase hex characters; "%02x" prints a negative
            // byte such as -1 as "ff".
            byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest(info.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : md5) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // If MD5 or UTF-8 is unavailable, the method returns "" instead of throwing.
            return "";
        }
    }

    /** 获取属性 */
    private String getSysProperty(String propertyName) {
        // Returns null when the property is not set.
        return System.getProperty(propertyName);
    }

}
