// Replacement for the signet SDK's client algorithm library cn.org.bjca.mssp.clientalg (not served by any registry),
// written from its callers in cn.org.bjca.signet; the work is done with the JDK and BouncyCastle.
package cn.org.bjca.mssp.clientalg.util;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

import java.security.SecureRandom;

/**
 * Random keys, the one-time-code encryption of key material sent to the signet service
 * (SM4/ECB/PKCS7 under the first 16 bytes of SM3(otp)), and the PIN digest the service keeps.
 */
public final class SymKeyUtil {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static byte[] GenRandomKey(int length) {
        byte[] key = new byte[length];
        RANDOM.nextBytes(key);
        return key;
    }

    public static byte[] encryptByOTP(byte[] otp, byte[] plainText) throws Exception {
        return sm4(true, otp, plainText);
    }

    public static byte[] decryptByOTP(byte[] otp, byte[] cipherText) throws Exception {
        return sm4(false, otp, cipherText);
    }

    private static byte[] sm4(boolean encrypt, byte[] otp, byte[] data) throws Exception {
        byte[] key = new byte[16];
        System.arraycopy(CipherUtil.hash("SM3", otp), 0, key, 0, 16);
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine());
        cipher.init(encrypt, new KeyParameter(key));
        byte[] out = new byte[cipher.getOutputSize(data.length)];
        int n = cipher.processBytes(data, 0, data.length, out, 0);
        n += cipher.doFinal(out, n);
        byte[] result = new byte[n];
        System.arraycopy(out, 0, result, 0, n);
        return result;
    }

    /** The PIN as the service stores and checks it: base64 of its SM3 digest. */
    public static String encPin(String pin) throws Exception {
        return EncodeUtil.base64Encode(CipherUtil.hash("SM3", pin.getBytes("UTF-8")));
    }
}
