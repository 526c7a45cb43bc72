/*
 * Holds one application-wide context and uses it for preference storage, package version lookups
 * and relaunching the system installer. setContext must run before any other method, since every
 * preference and version call dereferences the static context. installApk remembers the last
 * package path, so install() can repeat the install later without the caller keeping that path.
 */
package com.fentador.qcdzhapp.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 系统工具：共享参数读写、版本信息、安装包安装
 */
public class SystemUtil {

    private static final String SP_NAME = "zsgsCache";

    private static Context context;

    /** 最近一次等待安装的安装包 */
    private static String apkPath;

    public static void setContext(Context ctx) {
        // The application context is preferred so the static field does not keep an activity
        // alive; the fallback covers a context whose application context is null.
        context = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
    }

    private static SharedPreferences sp() {
        // Every call reopens the same private file by name, and all keys share it.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getSharedString(String key) {
        return getSharedString(key, null);
    }

    public static String getSharedString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void setSharedString(String key, String value) {
        // apply() writes to disk asynchronously, but later reads see the new value at once.
        sp().edit().putString(key, value).apply();
    }

    public static boolean getSharedBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void setSharedBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static int getSharedInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void setSharedInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    private static PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 当前版本名 */
    public static String getSystemVersion() {
        PackageInfo info = packageInfo();
        // Lookup failures give an empty name or a code of 0.
        return info == null ? "" : info.versionName;
    }

    /** 当前版本号 */
    public static int getSystemVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /** 安装下载好的安装包；记住路径，授权安装未知应用后由 install() 再次安装 */
    public static void installApk(Context ctx, String path) {
        apkPath = path;
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context may be the application context, which cannot start an
        // activity without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android N a file URI cannot be passed to another app, so a FileProvider content URI
        // with read permission is used; the authority must equal the package name plus
        // .fileprovider as declared for the provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        ctx.startActivity(intent);
    }

    /** 再次安装最近一次的安装包 */
    public static void install() {
        if (apkPath != null) {
            // Uses the stored application context, which is why the NEW_TASK flag is set; does
            // nothing if no install was attempted before.
            installApk(context, apkPath);
        }
    }
}
