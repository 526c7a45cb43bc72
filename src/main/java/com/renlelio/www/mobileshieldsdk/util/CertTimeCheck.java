/*
 * Works out how many whole days remain before a certificate's end date, measured from a date
 * supplied by the server, and returns a negative code for each kind of failure.
 * checkCertTimeByCert first checks ConstantPartOfURL.view_switch. It then fetches the certificate
 * through the SecuritySDKService chosen by sdk_switch, parses it and reads its NotAfter.
 * checkCertTime takes the end date as a string instead. Both read the first eight characters of
 * each date as year, month and day.
 */
package com.renlelio.www.mobileshieldsdk.util;

import android.content.Context;

import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 证书查询
 */
public class CertTimeCheck {
    private static String TAG = "---证书过期检测-->>";

    /**
     * @param timeService 服务器时间
     * @param userName 证书编号
     * @param ECflag 取证书时传入的标志
     * @return -1：未查询到证书;-2：证书解析失败;<br />
     * -3：服务器时间解析失败;<br />
     * -4：证书时间解析失败;<br />
     * 0：证书已过期;正数：证书剩余天数;100：未开启检测
     */
    public static long checkCertTimeByCert(Context context, String timeService, String userName, String ECflag) {
        // Any view_switch other than "0" skips the lookup entirely and returns 100.
        if("0".equals(ConstantPartOfURL.view_switch)){
            String signCert = null;
            CertInfo info;
            try {
                SecuritySDKService interService = ServiceFactoryImpl.getInstance().getSecuritySDKService(ConstantPartOfURL.sdk_switch);
                signCert = interService.getCert(userName, 0, ECflag);
                LogHelper.e("----取签名证书---_--->>", signCert);
                if (null == signCert || signCert.equals("")) {
                    LogHelper.e(TAG, "未查询到证书 ");
                    return -1;//未查询到证书返回为-1
                }
                // The certificate string is passed to analysisCert as its default-charset bytes.
                info = interService.analysisCert(signCert.getBytes());
                if (info == null) {
                    LogHelper.e(TAG, "证书解析失败 ");
                    return -2;//本地证书解析失败
                }
            } catch (Exception e) {
                LogHelper.e(TAG, "证书解析失败 ");
                return -2;//本地证书解析失败
            }
            // The pattern is "yy", but a four-digit year such as 2024 is parsed literally, because
            // only exactly two digits get a century adjustment.
            SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd", Locale.CHINA);
            // 接口获取的服务器的时间
            String timeYear;
            Date date1;
            try {
                // For example, "20240315" becomes "2024-03-15". A null value or one shorter than
                // eight characters throws, which is caught and returns -3.
                timeYear = timeService.substring(0, 4) + "-" + timeService.substring(4, 6) + "-" + timeService.substring(6, 8);
            } catch (Exception pe) {
                LogHelper.e(TAG, "服务器时间解析失败 ");
                return -3;
            }
            // 获取证书的时间
            String certNotAfter;
            Date date2;
            try {
                // The server date is parsed inside this block, so a server date that splits but
                // does not parse returns -4, not -3.
                date1 = sdf.parse(timeYear);
                LogHelper.e(TAG, "服务器规范后的到期时间：" + date1);
                //证书时间
                certNotAfter = info.getNotAfter();
                date2 = sdf.parse(certNotAfter.substring(0, 4) + "-" + certNotAfter.substring(4, 6) + "-" + certNotAfter.substring(6, 8));
            } catch (Exception pe) {
                LogHelper.e(TAG, "证书时间解析失败 ");
                return -4;//证书时间解析失败返回为-4
            }
            // Equal dates give false, so a certificate that ends on the server's date counts as
            // expired and returns 0.
            boolean isTimeTrue = date1.before(date2);
            LogHelper.e(TAG, "服务器时间：" + date1);
            LogHelper.e(TAG, "服务器时间是否小于证书时间：" + isTimeTrue);
            if (isTimeTrue) {
                //证书未过期，返回日期差
                long d = (date2.getTime() - date1.getTime()) / (1000 * 60 * 60 * 24);
                LogHelper.e(TAG, "证书距离到期时间还有---->" + d + "<----天");
                return d;//证书未过期，返回日期差
            } else {
                return 0;//证书过期，返回0
            }
        }else {
           return 100;
        }
    }
    /**
     * @param timeService 服务器时间
     * @param userName 证书到期时间
     * @return -3：服务器时间解析失败;<br />
     * -4：证书时间解析失败;<br />
     * 0：证书已过期;正数：证书剩余天数
     */
    public static long checkCertTime(String timeService, String userName) {
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd", Locale.CHINA);
        LogHelper.e(TAG, "服务器时间--->>" + null + "--证书时间---->>" + userName);

        String timeYear;
        Date date1;
        try {
            timeYear = timeService.substring(0, 4) + "-" + timeService.substring(4, 6) + "-" + timeService.substring(6, 8);
        } catch (Exception pe) {
            LogHelper.e(TAG, "服务器时间解析失败 ");
            return -3;
        }
        // 获取证书的时间
        Date date2;
        try {
            date1 = sdf.parse(timeYear);
            LogHelper.e(TAG, "服务器规范后的到期时间：" + date1);
            // userName is read here as the end date, using its first eight characters in yyyyMMdd
            // form.
            date2 = sdf.parse(userName.substring(0, 4) + "-" + userName.substring(4, 6) + "-" + userName.substring(6, 8));
        } catch (Exception pe) {
            LogHelper.e(TAG, "证书时间解析失败 ");
            return -4;//证书时间解析失败返回为-4
        }
        boolean isTimeTrue = date1.before(date2);
        LogHelper.e(TAG, "服务器时间：" + date1);
        LogHelper.e(TAG, "服务器时间是否小于证书时间：" + isTimeTrue);
        if (isTimeTrue) {
                //证书未过期，返回日期差
            long d = (date2.getTime() - date1.getTime()) / (1000 * 60 * 60 * 24);
            LogHelper.e(TAG, "证书距离到期时间还有---->" + d + "<----天");
            return d;//证书未过期，返回日期差
        } else {
            return 0;//证书过期，返回0
        }
    }
}
