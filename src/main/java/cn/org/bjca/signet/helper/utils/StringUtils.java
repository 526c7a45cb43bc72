/*
 * Static helpers whose Base64 methods pass null through, and whose idea of empty is looser than
 * String.isEmpty.
 */
package cn.org.bjca.signet.helper.utils;

import android.util.Base64;

/**
 * String helpers of the SDK: emptiness, Base64 and a check for Chinese names.
 */
public final class StringUtils {

    public static boolean isEmpty(String value) {
        // Whitespace-only text and the word "null" in any case also count as empty: "  " and
        // "NULL" both return true.
        return value == null || value.trim().length() == 0 || value.equalsIgnoreCase("null");
    }

    public static String base64Encode(byte[] data) {
        if (data == null) {
            return null;
        }
        // NO_WRAP keeps the output on one line with no trailing newline.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] base64Decode(String data) {
        if (data == null) {
            return null;
        }
        return Base64.decode(data, Base64.DEFAULT);
    }

    public static boolean isChinese(String value) {
        // Accepts Han characters and the middle dot '·', so "·" alone passes. An empty string
        // returns true, and null throws NullPointerException.
        for (char c : value.toCharArray()) {
            if (c != '·' && Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) {
                return false;
            }
        }
        return true;
    }
}
