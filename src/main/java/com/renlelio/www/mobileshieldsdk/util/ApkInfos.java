/*
 * Static helpers that read facts about apps from Android's PackageManager and ActivityManager: the
 * current process id, an installed package's APK path and version name, and the process name that
 * matches a pid. A package that cannot be found makes getApkPath and getVersionName return null.
 * getAppName returns an empty string when no process matches.
 */
package com.renlelio.www.mobileshieldsdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Iterator;
import java.util.List;

public class ApkInfos {
    private static String TAG="ApkInfos";
    public static int getApkPid() {
        return android.os.Process.myPid();
    }
    /**
     * 获取指定包名程序的 ApK 完整路径
     * @param context
     * @param packName 应用程序的包名
     * @return APK 路径，找不到包时返回 null
     */
    public static String getApkPath(Context context, String packName) {
        PackageManager pm = context.getPackageManager();
        try {
            // sourceDir is the full path of the package's base APK.
            return pm.getApplicationInfo(packName, 0).sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getVersionName(Context context,String packName) {
        String versionName;
        try {
            // Any exception, including a missing package, leads to a null return.
            versionName = context.getPackageManager().getPackageInfo(packName, 0).versionName;
            LogHelper.d(TAG, "versionName:" + versionName);
        } catch (Exception e) {
            versionName = null;
        }
        return versionName;
    }
    public static String getAppName(Context context, int pID) {
        String processName="";
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = context.getPackageManager();
        // The scan does not stop at a match, so if several entries carry the pid, the last one
        // wins.
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i
                    .next());
            try {
                if (info.pid == pID) {
                    // The label itself is discarded. If the process name does not resolve to
                    // application info, the exception skips the assignment below and that entry is
                    // ignored.
                    pm.getApplicationLabel(pm
                            .getApplicationInfo(info.processName,
                                    PackageManager.GET_META_DATA));
                    processName = info.processName;
                }
            } catch (Exception e) {
                LogHelper.i(TAG,"获取包名错误");
            }
        }
        return processName;
    }
}
