/*
 * Decides whether the device may use the key module: checkNotRooted returns true only when
 * RootUtil finds no executable su binary and a specific root-management package is absent.
 * Otherwise it shows a warning dialog and returns false.
 */
package com.seldebex.hnxacasdk.storage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;

import java.util.List;

public class RootChecker {
    public static boolean checkNotRooted(Context context) {
        if(!RootUtil.isRooted() && !isPackageInstalled(context,"com.topjohnwu.magisk")) {
            return true;
        }else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context).setTitle("安全提示")
                    .setMessage("手机已被ROOT，在此手机上使用密码模块不利于您的密钥安全，请更换手机使用！")
                    .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
            // show() does not block, so false is returned at once and the button only dismisses
            // the dialog; callers must stop on false themselves.
            dialog.create().show();
            return false;
        }
    }
    private static boolean isPackageInstalled(Context context, String packageName) {
        final PackageManager pm = context.getPackageManager();
        List<PackageInfo> apps = pm.getInstalledPackages(0);
        // Both sides are lowercased, so the match ignores case; the scan runs linearly over every
        // package returned by getInstalledPackages.
        packageName = packageName.toLowerCase();
        for (int i = 0; i < apps.size(); i++) {
            // 获取所有应用程序的包名
            String pkName = apps.get(i).packageName.toLowerCase();
            if (packageName.equals(pkName)){
                return true;
            }
        }
        return false;
    }
}
