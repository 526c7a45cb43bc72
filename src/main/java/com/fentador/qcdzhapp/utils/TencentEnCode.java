/*
 * Produces a Base64 token for a user code. A query-style string holding the code, the current time
 * in seconds and fixed m and e fields is signed with HMAC-SHA1 through getSignature, and the
 * signature bytes followed by that string are encoded.
 */
package com.fentador.qcdzhapp.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class TencentEnCode {
    private static final String HMAC_SHA1 = "HmacSHA1";

    public static String getSignature1(String userCode) {
        String TX_SIGN_CODE="YOUR_TX_SIGN_KEY";
        String token="";

        long tCurTime = System.currentTimeMillis()/1000;
        String token_time=tCurTime+"";

        String specialEncryData ="a="+userCode+"&m=appauth&t="+token_time+"&e=600";
        byte[] asCiiSpecialEncryData = specialEncryData.getBytes(Charset.forName("utf-8"));

        byte[] hmacSha1EncryData = null;
        try {
            hmacSha1EncryData = getSignature(specialEncryData,TX_SIGN_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any signing exception leaves this null, so the caller gets null instead of a token.
        if (hmacSha1EncryData==null) {return null;}
        // HMAC signature followed by the signed plain text, then Base64 encoded
        byte[] allArray = new byte[hmacSha1EncryData.length+asCiiSpecialEncryData.length];
        // The 20 MAC bytes come first and the text bytes follow, so a 40-byte text gives a 60-byte
        // buffer.
        for (int i=0;i< allArray.length;i++) {
            if (i< hmacSha1EncryData.length)
                allArray[i] = hmacSha1EncryData[i];
            else
                allArray[i] = asCiiSpecialEncryData[i-hmacSha1EncryData.length];
        }
        // The DEFAULT flag wraps lines and appends a newline, and that newline stays in the
        // returned token.
        byte[] token_encrypt = Base64.encode(allArray, Base64.DEFAULT);
        token = new String(token_encrypt,Charset.forName("utf-8"));
        return token;
    }

    /**
     * Failures propagate from here; getSignature1 catches them.
     */
    public static byte[] getSignature(String encryText, String encryOFFKey)
            throws Exception
    {
        byte[] keyData = encryOFFKey.getBytes("utf-8");
        SecretKey secretKey = new SecretKeySpec(keyData, HMAC_SHA1);
        Mac mac = Mac.getInstance(HMAC_SHA1);
        mac.init(secretKey);
        byte[] text = encryText.getBytes("utf-8");
        return mac.doFinal(text);
    }

}
