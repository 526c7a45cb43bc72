/*
 * Detects root by looking for su at two system paths. For each file that exists, it runs ls -l and
 * checks the owner execute slot in the listing. The whole check is skipped, returning false,
 * whenever getDebug reports true. A separate helper searches the installed package list for a
 * name, ignoring case.
 */
package com.seldebex.commonlibsinterface.util

import android.content.Context
import android.util.Log
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader

private val TAG = "RootUtil"
/**
 * 判断Android设备是否Root
 *
 * @return 已Root true 未Root false
 */
fun isDeviceRooted(): Boolean {
    if (getDebug()){
        return false
    }
    val filePath1 = "/system/bin/su"
    val filePath2 = "/system/xbin/su"
    val f1 = File(filePath1)
    val f2 = File(filePath2)
    // Short-circuiting means ls runs only for a path that exists, and the second path is tried
    // only when the first does not qualify.
    return (f1.exists() && hasSuPermission(filePath1)
            || f2.exists() && hasSuPermission(filePath2))
}

private fun hasSuPermission(filePath: String): Boolean {
    var process: Process? = null
    var result = false
    try {
        //ls -l命令会查出文件目录信息
        val shellCode = "ls -l $filePath"
        //用命令打印目录信息
        process = Runtime.getRuntime().exec(shellCode)
        val inputStream = process!!.inputStream
        val `in` = BufferedReader(InputStreamReader(inputStream))
        // Only the first output line is read. For a file it looks like -rwsr-xr-x, where index 3
        // is the owner execute slot and shows s when setuid is also set.
        val str = `in`.readLine()
        if (str != null) Log.i(TAG, str)
        //取第4个字符
        if (str == null || str.length < 4) return false
        //拿到标示符中su权限的标志位
        val flag = str[3]
        //s或x表示可执行
        if (flag == 's' || flag == 'x') result = true
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        // This runs on every path, including the early return inside try, so the child process is
        // always released.
        process?.destroy()
    }
    return result
}

fun isMagiskInstalled(ctx: Context):Boolean{
    return isPackageInstalled(ctx, "com.topjohnwu.magisk")
}
fun isPackageInstalled(ctx: Context, packageName: String): Boolean {
    val pkgName = packageName.toLowerCase()
    return ctx.packageManager.getInstalledPackages(0)
        .any { pkgName == it.packageName.toLowerCase() }
}
