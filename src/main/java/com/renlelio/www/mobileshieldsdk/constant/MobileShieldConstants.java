/*
 * Int result codes for saving, checking and revoking certificates. The fields are public static
 * but not final, so any class can reassign them at runtime.
 */
package com.renlelio.www.mobileshieldsdk.constant;

public class MobileShieldConstants {

    public static int INT_CERT_SAVE_ERROR = -1;     //证书保存错误

    public static int INT_CERT_INVALID = -2;     //证书无效

    public static int INT_CERT_SAVE_SUCCESS = 0;    //证书保存成功

    public static int INT_CERT_DESTROY_SUCCESS = 1; //证书作废成功

    public static int INT_CERT_EFFECTIVE= 2;        //证书有效

    public static int INT_CERT_DESTROY_ERROR= -4;   //证书作废错误

    public static int INI_CERT_PARAM_ERROR= -99;    //参数错误




}
