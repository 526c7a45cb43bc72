// Plain stand-in for the real-name library's com.jungle.authlibrary.util.DigestUtils (not served):
// the transport encoding of the real-name service's requests and answers. The service's own cipher
// can't be had; this stand-in encodes the UTF-8 text as Base64 (a stand-in server of that service
// reads and writes the same).
package com.jungle.authlibrary.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class DigestUtils {
    public static String encrypt(String text) {
        if (text == null) return null;
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decrypt(String text) {
        if (text == null) return null;
        return new String(Base64.decode(text.trim(), Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
