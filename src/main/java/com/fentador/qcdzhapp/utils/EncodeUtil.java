/*
 * Static helpers for DES-CBC encryption and decryption carried as Base64 text, AES decryption, MD5
 * hex digests and URL decoding. The DES methods build both the key and the IV from one string
 * through getRawKey. desEncode and the one-argument desDecode use the built-in constant, so they
 * reverse each other. Exceptions inside the try blocks are printed and turned into a null result,
 * or an empty string for doMd5, instead of being thrown.
 */
package com.fentador.qcdzhapp.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * @description 加密基类
 */
public class EncodeUtil {

    private static final String ALGORITHM = "DES";
    private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";
    /**
     * Used both as key material and as the IV. CBC with DES needs an 8-byte IV, so the string must
     * be exactly 8 bytes in UTF-8.
     */
    private static final String IVPARAMETERSPEC = "CHANGEME";

    /**
     * des加密
     *
     * @param data 需要加密的数据
     */
    public static String desEncode(byte[] data) {
        // Stays null if any step fails. Base64.DEFAULT output wraps lines every 76 characters and
        // ends with a newline.
        String result = null;
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            IvParameterSpec iv = new IvParameterSpec(IVPARAMETERSPEC.getBytes(StandardCharsets.UTF_8));
            cipher.init(Cipher.ENCRYPT_MODE, getRawKey(IVPARAMETERSPEC), iv);
            byte bt[] = cipher.doFinal(data);
            result = Base64.encodeToString(bt, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /*
     * des解密
     */
    public static String desDecode(String data) {
        return desDecode(data, IVPARAMETERSPEC);
    }

    /**
     * des解码
     *
     * @param data 需要解码的数据
     * @param key  解码密钥
     * @return 返回解码后的数据
     */
    public static String desDecode(String data, String key) {
        if (data == null)
            return null;
        // Base64 decoding happens outside the try, so malformed input throws
        // IllegalArgumentException to the caller instead of returning null.
        byte[] buf = Base64.decode(data, Base64.DEFAULT);

        String result = null;
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The key also serves as the IV, so keys whose UTF-8 form is not exactly 8 bytes make
            // init or the key spec fail, and the method returns null.
            IvParameterSpec iv = new IvParameterSpec(key.getBytes("utf-8"));
            cipher.init(Cipher.DECRYPT_MODE, getRawKey(key), iv);
            byte[] buf2 = cipher.doFinal(buf);
            result = new String(buf2, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    private static Key getRawKey(String key) throws Exception {
        // DESKeySpec takes the first 8 bytes as the key and throws for fewer than 8.
        DESKeySpec dks = new DESKeySpec(key.getBytes("utf-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
        // key的长度不能够小于8位字节
        return keyFactory.generateSecret(dks);
    }

    public static String aesDecode(String key, String data) {
        if (data == null || key == null) return null;
        // As in desDecode, malformed Base64 throws before the try.
        byte[] buf = Base64.decode(data, Base64.DEFAULT);
        String result = null;
        try {
            // The bare "AES" transformation leaves mode and padding to the BC provider's defaults.
            // The key bytes must be 16, 24 or 32 long, or init fails and null is returned.
            Cipher cipher = Cipher.getInstance("AES", "BC");
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(Charset.forName("utf-8")), "AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] buf2 = cipher.doFinal(buf);
            result = new String(buf2, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;


    }

    /**
     * MD5 加密
     */
    public static String doMd5(String targetStr) {

        // Null input gives "" rather than a digest.
        if (targetStr == null)
            return "";
        byte[] digest = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(targetStr.getBytes(Charset.forName("UTF-8")));
            digest = md5.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";

        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            byte b = digest[i];
            // Masking turns a signed byte such as -1 into 255, so toHexString gives "ff" rather
            // than "ffffffff". Single digits are zero-padded, so 10 becomes "0a", and the result
            // is always 32 hex characters.
            int intValue = b & 0xff;
            String str = Integer.toHexString(intValue);
            if (str.length() == 1) {
                str = "0" + str;
            }
            sb.append(str);
        }

        return sb.toString();
    }

    public static String md5Encryption(String pwd) {
        try {
            // Null is hashed as the text "null", unlike doMd5, which returns "". For non-null
            // input both give the same lowercase hex.
            if (pwd == null) {
                pwd = "null";
            }
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(pwd.getBytes("UTF-8"));
            byte[] data = digest.digest();
            StringBuffer buffer = new StringBuffer("");
            for (int i = 0; i < data.length; i++) {
                int val = data[i];
                if (val < 0) {
                    val += 256;
                }

                if (val < 16) {
                    buffer.append("0");
                }
                buffer.append(Integer.toHexString(val));
            }
            return buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String doMd5(String targetStr, int count) {
        // Applies MD5 count times, each round hashing the previous hex string; a count of 0 or 1
        // both give one hash.
        if (TextUtils.isEmpty(targetStr)) {
            return "";
        } else {
            String result = doMd5(targetStr);
            for (int i = 0; i < count - 1; i++) {
                result = doMd5(result);
            }
            return result;
        }
    }

    public static String decodeURL(String string) {

        String result = null;
        try {
            // URLDecoder also turns '+' into a space; the result stays null only if UTF-8 is
            // reported unsupported.
            result = URLDecoder.decode(string, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

}
