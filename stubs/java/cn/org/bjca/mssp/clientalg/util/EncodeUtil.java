// Replacement for the signet SDK's client algorithm library cn.org.bjca.mssp.clientalg (not served by any registry),
// written from its callers in cn.org.bjca.signet; the work is done with the JDK and BouncyCastle.
package cn.org.bjca.mssp.clientalg.util;

import java.math.BigInteger;
import java.util.Base64;

/** Base64 and big-integer conversions. */
public final class EncodeUtil {

    public static byte[] base64Decode(String data) {
        return Base64.getMimeDecoder().decode(data);
    }

    public static String base64Encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static BigInteger byteArray2BigInteger(byte[] data) {
        return new BigInteger(1, data);
    }

    /** Unsigned big-endian bytes of value without leading zeros, at most length bytes (the low ones). */
    public static byte[] bigInteger2ByteArray(BigInteger value, int length) {
        byte[] raw = bigInteger2ByteArray(value);
        if (raw.length <= length) {
            return raw;
        }
        byte[] out = new byte[length];
        System.arraycopy(raw, raw.length - length, out, 0, length);
        return out;
    }

    /** Unsigned big-endian bytes of value, without a sign byte. */
    public static byte[] bigInteger2ByteArray(BigInteger value) {
        byte[] raw = value.toByteArray();
        if (raw.length > 1 && raw[0] == 0) {
            byte[] out = new byte[raw.length - 1];
            System.arraycopy(raw, 1, out, 0, out.length);
            return out;
        }
        return raw;
    }
}
