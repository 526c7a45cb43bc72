/*
 * Small crypto helpers. One makes a random AES key as Base64 text; the other two run SM4
 * decryption and encryption through the SymmAlgorithm returned by AlgorithmFactory.
 */
package com.renlelio.SecureCredential.util;

import android.content.Context;

import android.util.Base64;
import com.renlelio.SecureCredential.algorithm.AlgorithmFactory;
import com.renlelio.SecureCredential.algorithm.SymmAlgorithm;

import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class EncryptionUtil {

    public static String secretKey = "<SECRET_KEY>";

    /**
     * AES加密128位随机密钥
     *
     * @return 返回随机密钥
     */

    public static String getAutoCreateAESKey() {
        KeyGenerator kgen = null;
        String base64_st = null;
        try {
            kgen = KeyGenerator.getInstance("AES");
            // 128 bits gives 16 key bytes, which Base64 without line wrapping turns into 24
            // characters ending in "==".
            kgen.init(128);
            SecretKey key = kgen.generateKey();
            base64_st = new String(Base64.encode(key.getEncoded(), Base64.NO_WRAP));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Null when the platform has no AES key generator.
        return base64_st;
    }


    //公司SM4解密，IV全零，key为Base64编码
    public static String symmAlgorithmSYMSM4(Context context, byte[] data, String key) {
        SymmAlgorithm mSym = AlgorithmFactory.getSymmAlgorithm(202, context);
        byte[] IV = new byte[16];
        // The key string is Base64-decoded before use, so it must be valid Base64 text.
        byte[] fosDecode = mSym.decrypt(111,
                IV, data, Base64.decode(key.getBytes(), Base64.NO_WRAP));
        // The plaintext bytes become a String using the platform default charset.
        return new String(fosDecode);
    }

    //公司SM4加密，IV全零，结果Base64编码
    public static String getSymmAlgorithmSYMSM4(Context context, byte[] data, String key) {
        SymmAlgorithm mSym = AlgorithmFactory.getSymmAlgorithm(202, context);
        byte[] IV = new byte[16];
        // Here the key is passed as the string's own bytes, with no Base64 decoding.
        byte[] fosEncrypt = mSym.encrypt(111,
                IV, data, key.getBytes());
        return Base64.encodeToString(fosEncrypt, Base64.NO_WRAP);
    }

}
