// Replacement for the signet SDK's client algorithm library cn.org.bjca.mssp.clientalg (not served by any registry),
// written from its callers in cn.org.bjca.signet; the work is done with the JDK and BouncyCastle.
package cn.org.bjca.mssp.clientalg.util;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;
import java.security.PublicKey;

/**
 * Two-party SM2 signing on the SM2 curve. The client's private share d1 is derived from its key
 * material; the service holds d2; the public key is ((d1*d2)^-1 - 1)G. To sign, the client sends
 * Q1 = k1*G, the service answers r, s2 = d2*k3, s3 = d2*(r + k2), and the client finishes
 * s = d1*k1*s2 + d1*s3 - r (mod n).
 */
public final class SEMSM2Util {

    public static final X9ECParameters CURVE = GMNamedCurves.getByName("sm2p256v1");

    private static final byte[] DEFAULT_ID = "1234567812345678".getBytes();

    /** A scalar in [1, n-1] from arbitrary key material. */
    public static BigInteger scalar(byte[] material) {
        BigInteger n = CURVE.getN();
        return new BigInteger(1, CipherUtil.hash("SM3", material)).mod(n.subtract(BigInteger.ONE)).add(BigInteger.ONE);
    }

    /** The point d*G (uncompressed) of the scalar derived from the material. */
    public static byte[] generateSM2PublicKeyPoint(byte[] material) {
        return CURVE.getG().multiply(scalar(material)).normalize().getEncoded(false);
    }

    /** k*G for the random k (first message of a signature). */
    public static byte[] calckG(byte[] random) {
        return generateSM2PublicKeyPoint(random);
    }

    /** The client's final step: s from the service's r, s2, s3, the random k1 and the key material. */
    public static byte[] clientSemSign(byte[] r, byte[] s2, byte[] s3, byte[] random, byte[] keyMaterial) {
        BigInteger n = CURVE.getN();
        BigInteger d1 = scalar(keyMaterial);
        BigInteger k1 = scalar(random);
        BigInteger rr = new BigInteger(1, r);
        BigInteger s = d1.multiply(k1).multiply(new BigInteger(1, s2)).add(d1.multiply(new BigInteger(1, s3)))
                .subtract(rr).mod(n);
        byte[] out = new byte[64];
        System.arraycopy(EncodeUtil.bigInteger2ByteArray(rr, 32), 0, out, 0, 32);
        System.arraycopy(EncodeUtil.bigInteger2ByteArray(s, 32), 0, out, 32, 32);
        return out;
    }

    /** Batch form: the parts the service needs from the client for one item (Q1, e, k1*G of d1). */
    public static byte[][] semsign2(byte[] serverParam, byte[] keyMaterial, byte[] hash) {
        BigInteger d1 = scalar(keyMaterial);
        ECPoint q = CURVE.getCurve().decodePoint(serverParam).multiply(d1).normalize();
        return new byte[][]{q.getEncoded(false), hash, CURVE.getG().multiply(d1).normalize().getEncoded(false)};
    }

    /** PKCS#10 request from its DER CertificationRequestInfo and an SM2 signature (r||s). */
    public static byte[] packCertReq(byte[] certRequestInfo, byte[] signature) throws Exception {
        ASN1EncodableVector sig = new ASN1EncodableVector();
        sig.add(new ASN1Integer(new BigInteger(1, java.util.Arrays.copyOfRange(signature, 0, 32))));
        sig.add(new ASN1Integer(new BigInteger(1, java.util.Arrays.copyOfRange(signature, 32, 64))));
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(ASN1Primitive.fromByteArray(certRequestInfo));
        v.add(new AlgorithmIdentifier(GMObjectIdentifiers.sm2sign_with_sm3));
        v.add(new DERBitString(new DERSequence(sig).getEncoded()));
        return new DERSequence(v).getEncoded();
    }

    /** The uncompressed public point of an SM2 public key. */
    public static byte[] getPoint(PublicKey key) {
        return SubjectPublicKeyInfo.getInstance(key.getEncoded()).getPublicKeyData().getBytes();
    }

    /** SM3(Z || data), Z over the default user id and the key's point. */
    public static byte[] sm3ForSM2(PublicKey key, byte[] data) {
        return cn.org.bjca.mssp.msspjce.jcajce.provider.asymmetric.util.SM2Util.SM3ForSignature(data, getPoint(key));
    }

    /** SM2 verification of a digest; signature as r||s or DER. */
    public static boolean verify(PublicKey key, byte[] signature, byte[] hash) {
        BigInteger n = CURVE.getN();
        BigInteger r, s;
        if (signature.length == 64) {
            r = new BigInteger(1, java.util.Arrays.copyOfRange(signature, 0, 32));
            s = new BigInteger(1, java.util.Arrays.copyOfRange(signature, 32, 64));
        } else {
            ASN1Sequence seq = ASN1Sequence.getInstance(signature);
            r = ASN1Integer.getInstance(seq.getObjectAt(0)).getValue();
            s = ASN1Integer.getInstance(seq.getObjectAt(1)).getValue();
        }
        BigInteger t = r.add(s).mod(n);
        if (t.signum() == 0) {
            return false;
        }
        ECPoint p = CURVE.getCurve().decodePoint(getPoint(key));
        ECPoint x = CURVE.getG().multiply(s).add(p.multiply(t)).normalize();
        return new BigInteger(1, hash).add(x.getAffineXCoord().toBigInteger()).mod(n).equals(r);
    }
}
