/*
 * Static app-wide settings; AREA and XINAN_APPKEY can be reassigned, WEIXIN_APPID is final.
 */
package com.fentador.qcdzhapp.config;

/**
 * 配置
 */


public class Config {
    public static String AREA = "450000";//区域代码
    //文件中心AppKey
    public static String XINAN_APPKEY = "YOUR_XINAN_APPKEY";
    //微信ID
    public static final String WEIXIN_APPID = "";
}
