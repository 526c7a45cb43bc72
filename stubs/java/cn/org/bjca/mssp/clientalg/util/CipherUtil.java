// Replacement for the signet SDK's client algorithm library cn.org.bjca.mssp.clientalg (not served by any registry),
// written from its callers in cn.org.bjca.signet; the work is done with the JDK and BouncyCastle.
package cn.org.bjca.mssp.clientalg.util;

import org.bouncycastle.crypto.digests.SM3Digest;

import java.security.MessageDigest;

/** Message digests by name: SHA1, SHA256 (any case, with or without dash) and SM3. */
public final class CipherUtil {

    public static byte[] hash(String algorithm, byte[] data) {
        String name = algorithm.toUpperCase().replace("-", "");
        if (name.equals("SM3")) {
            SM3Digest digest = new SM3Digest();
            digest.update(data, 0, data.length);
            byte[] out = new byte[digest.getDigestSize()];
            digest.doFinal(out, 0);
            return out;
        }
        try {
            return MessageDigest.getInstance(name.replace("SHA", "SHA-")).digest(data);
        } catch (Exception e) {
            throw new IllegalArgumentException("unknown hash " + algorithm, e);
        }
    }
}
