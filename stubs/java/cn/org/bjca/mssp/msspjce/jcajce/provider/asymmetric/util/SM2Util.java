// Replacement for the signet SDK's JCE library cn.org.bjca.mssp.msspjce (not served by any registry),
// written from its callers in cn.org.bjca.signet; BouncyCastle does the work.
package cn.org.bjca.mssp.msspjce.jcajce.provider.asymmetric.util;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.math.ec.ECPoint;

/** The SM2 signature digest SM3(Z || M), Z = SM3(ENTL || ID || a || b || xG || yG || xA || yA). */
public final class SM2Util {

    public static byte[] SM3ForSignature(byte[] data, byte[] publicPoint) {
        X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
        ECPoint p = curve.getCurve().decodePoint(publicPoint).normalize();
        byte[] id = "1234567812345678".getBytes();
        SM3Digest z = new SM3Digest();
        int bits = id.length * 8;
        z.update((byte) (bits >> 8));
        z.update((byte) bits);
        z.update(id, 0, id.length);
        update(z, curve.getCurve().getA().getEncoded());
        update(z, curve.getCurve().getB().getEncoded());
        update(z, curve.getG().getAffineXCoord().getEncoded());
        update(z, curve.getG().getAffineYCoord().getEncoded());
        update(z, p.getAffineXCoord().getEncoded());
        update(z, p.getAffineYCoord().getEncoded());
        byte[] zValue = new byte[32];
        z.doFinal(zValue, 0);
        SM3Digest e = new SM3Digest();
        update(e, zValue);
        update(e, data);
        byte[] out = new byte[32];
        e.doFinal(out, 0);
        return out;
    }

    private static void update(SM3Digest digest, byte[] data) {
        digest.update(data, 0, data.length);
    }
}
