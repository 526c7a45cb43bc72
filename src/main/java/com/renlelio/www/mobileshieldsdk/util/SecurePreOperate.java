/*
 * Keeps per-user strings and counters in a private SharedPreferences file. Each value is encrypted
 * with AES under a 16-byte random key that the first instance generates and every later instance
 * reuses. The typed getters and setters pass a kind and a caller-built name to get and set, which
 * join them into the preference key and run decrypt or encrypt. The number getters turn an empty
 * read into zero.
 */
package com.renlelio.www.mobileshieldsdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The SDK's encrypted key/value store: SharedPreferences whose values are AES-encrypted with a
 * key made once per installation. Each get/set pair names a kind of value; the caller builds the
 * key (usually the business user id plus a suffix). Missing text values read as "".
 */
public class SecurePreOperate {
    private static final String PREFS = "shield_secure_pre";
    private static final String KEY_NAME = "__key__";
    private final SharedPreferences prefs;
    private final byte[] key;

    public SecurePreOperate(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String k = prefs.getString(KEY_NAME, null);
        // The key is made only when none is stored. commit writes it synchronously, so it is on
        // disk before any value is encrypted under it, and later instances decode the same bytes,
        // which keeps earlier values readable.
        if (k == null) {
            byte[] b = new byte[16];
            new SecureRandom().nextBytes(b);
            k = Base64.encodeToString(b, Base64.NO_WRAP);
            prefs.edit().putString(KEY_NAME, k).commit();
        }
        key = Base64.decode(k, Base64.NO_WRAP);
    }

    /** AES/CBC of the text under the store key, as Base64 of IV||cipher. */
    public String encrypt(String plain) {
        if (plain == null) return null;
        try {
            byte[] iv = new byte[16];
            // A fresh IV on each call means the same text gives a different stored string each
            // time.
            new SecureRandom().nextBytes(iv);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] enc = c.doFinal(plain.getBytes("UTF-8"));
            // The layout is the 16-byte IV followed by the ciphertext: "abc" pads to one 16-byte
            // block, so out is 32 bytes and the result is 44 Base64 characters.
            byte[] out = Arrays.copyOf(iv, 16 + enc.length);
            System.arraycopy(enc, 0, out, 16, enc.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public String decrypt(String cipher) {
        if (cipher == null || cipher.length() == 0) return "";
        try {
            byte[] in = Base64.decode(cipher, Base64.NO_WRAP);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The first 16 bytes are the IV and the rest is ciphertext, matching encrypt's layout;
            // bad Base64, input shorter than 16 bytes, or a wrong key or padding all land in the
            // catch and read as "".
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(in, 0, 16));
            return new String(c.doFinal(in, 16, in.length - 16), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private String get(String kind, String name) {
        // A name that was never set reads null from prefs, which decrypt returns as "".
        return decrypt(prefs.getString(kind + ":" + name, null));
    }

    private void set(String kind, String name, String value) {
        // The stored key is kind, a colon, then name, so setUserId("u1", v) writes "userId:u1" and
        // two kinds never collide for one name; a null value is stored as the encryption of "".
        prefs.edit().putString(kind + ":" + name, encrypt(value == null ? "" : value)).commit();
    }

    public String getApplyNum(String name) { return get("applyNum", name); }
    public void setApplyNum(String name, String value) { set("applyNum", name, value); }
    public String getBusinessUserId(String name) { return get("businessUserId", name); }
    public void setBusinessUserId(String name, String value) { set("businessUserId", name, value); }
    public String getCache(String name) { return get("cache", name); }
    public void setCache(String name, String value) { set("cache", name, value); }
    public String getCertFlag(String name) { return get("certFlag", name); }
    public void setCertFlag(String name, String value) { set("certFlag", name, value); }
    public String getInfoOfCustomer(String name) { return get("customer", name); }
    public void setInfoOfCustomer(String name, String value) { set("customer", name, value); }
    public String getPlatCode(String name) { return get("platCode", name); }
    public void setPlatCode(String name, String value) { set("platCode", name, value); }
    public String getUSERNAME(String name) { return get("userName", name); }
    public void setUSERNAME(String name, String value) { set("userName", name, value); }
    public String getUserId(String name) { return get("userId", name); }
    public void setUserId(String name, String value) { set("userId", name, value); }

    /** Wrong PIN entries counted for the key. */
    public int getInputPinNum(String name) {
        String v = get("inputPinNum", name);
        // An empty read, whether never set or undecryptable, counts as 0; a stored "3" gives 3.
        return v.length() == 0 ? 0 : Integer.parseInt(v);
    }

    public void setInputPinNum(String name, int value) { set("inputPinNum", name, String.valueOf(value)); }

    /** When the PIN was locked (ms), 0 if never. */
    public long getLockTime(String name) {
        String v = get("lockTime", name);
        // Follows the same rule as getInputPinNum: empty gives 0, otherwise the stored millisecond
        // count.
        return v.length() == 0 ? 0 : Long.parseLong(v);
    }

    public void setLockTime(String name, long value) { set("lockTime", name, String.valueOf(value)); }
}
