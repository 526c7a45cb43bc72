/*
 * Builds three encodings of an SM2 public key from its raw coordinates, all through the private
 * point helper that ensures the 0x04 uncompressed-point prefix; the DER forms use Bouncy Castle
 * ASN.1 classes.
 */
package com.renlelio.SecureCredential.util;

import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;

/**
 * Encodings of an SM2 public key given as its point X||Y (64 bytes).
 */
public class SecuritySm2 {
    private static byte[] point(byte[] xy) {
        // An input of 65 bytes that starts with 04 is returned as is, not copied; anything else
        // gets 04 put in front, so 64 bytes become 65.
        if (xy.length == 65 && xy[0] == 4) return xy;
        byte[] p = new byte[xy.length + 1];
        p[0] = 4;
        System.arraycopy(xy, 0, p, 1, xy.length);
        return p;
    }

    /** SubjectPublicKeyInfo DER (id-ecPublicKey, sm2p256v1). */
    public static byte[] sm2PubKeyDerEncode(byte[] xy) {
        if (xy == null) return null;
        try {
            return new SubjectPublicKeyInfo(new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey,
                    GMObjectIdentifiers.sm2p256v1), point(xy)).getEncoded("DER");
        } catch (Exception e) {
            // Null input or any encoding failure gives null rather than an exception.
            return null;
        }
    }

    /** The uncompressed point 04||X||Y. */
    public static byte[] sm2PubKeyDerEncodefor_04xy(byte[] xy) {
        return xy == null ? null : point(xy);
    }

    /** The point as a DER BIT STRING. */
    public static byte[] sm2PubKeyDerEncodefor_BitString(byte[] xy) {
        if (xy == null) return null;
        try {
            return new DERBitString(point(xy)).getEncoded("DER");
        } catch (Exception e) {
            return null;
        }
    }
}
