/*
 * Detects root by looking for an su binary at two fixed system paths, and counts it as present
 * only if its ls -l permission string shows it is executable.
 */
package com.seldebex.hnxacasdk.storage;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class RootUtil {
    public static boolean isRooted() {
        return new File("/system/bin/su").exists() && isSuExecutable("/system/bin/su")
                || new File("/system/xbin/su").exists() && isSuExecutable("/system/xbin/su");

    }

    //执行 ls -l 查看 su 文件的权限位，判断其是否可执行
    private static boolean isSuExecutable(String suPath) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("ls -l " + suPath);
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String str = in.readLine();
            Log.i("RootUtil",String.valueOf(str));
            if (str != null && str.length() >= 4) {
                // Index 3 is the owner execute slot: in "-rwsr-xr-x" it is 's' (setuid) and in
                // "-rwxr-xr-x" it is 'x'. Missing output, a line shorter than four characters, or
                // an IOException all count as not executable.
                char flag = str.charAt(3);
                if (flag == 's' || flag == 'x') {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return false;
    }
}
