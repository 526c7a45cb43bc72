/*
 * Sends debug, error and info messages to android.util.Log only while the public DEBUG flag is
 * true; setting it false silences all three.
 */
package com.renlelio.www.mobileshieldsdk.util;

import android.util.Log;

/**
 * The SDK's log: forwards to android.util.Log while DEBUG is on.
 */
public class LogHelper {
    public static boolean DEBUG = true;

    public static void d(String tag, String msg) {
        // String.valueOf turns a null msg into "null".
        if (DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (DEBUG) Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (DEBUG) Log.i(tag, String.valueOf(msg));
    }
}
