/*
 * Logs a message at a level picked by a one-letter code, gated by the shared static DEBUG switch.
 */
package com.renlelio.SecureCredential.util;

import android.util.Log;

/**
 * The core component's log; level is "D", "I", "W" or "E".
 */
public class GetLog {
    public static boolean DEBUG = true;

    public static void ShowLog(String tag, String msg, String level) {
        if (!DEBUG) return;
        // Unknown or null levels log as debug.
        if ("E".equals(level)) Log.e(tag, String.valueOf(msg));
        else if ("W".equals(level)) Log.w(tag, String.valueOf(msg));
        else if ("I".equals(level)) Log.i(tag, String.valueOf(msg));
        else Log.d(tag, String.valueOf(msg));
    }
}
