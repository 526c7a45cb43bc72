/*
 * Signs and verifies with SM2 over sm2p256v1 using BouncyCastle's SM2Signer, which digests the
 * signer id, public key and data with SM3. The curve parameters are loaded once into static fields
 * that both methods share. Each call builds a fresh signer, so no state carries over between
 * calls.
 */
package com.briralia.guomi.spi;

import java.io.IOException;
import java.math.BigInteger;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithID;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.SM2Signer;

/**
 * SM3withSM2 signatures on the sm2p256v1 curve (BouncyCastle's SM2Signer); signatures are DER SEQUENCE{r, s}.
 */
public class SM2Utils {

    private static final X9ECParameters X9 = GMNamedCurves.getByName("sm2p256v1");
    /**
     * Domain parameters built from the named curve's curve, generator, order and cofactor, reused
     * by every key of both methods.
     */
    private static final ECDomainParameters DOMAIN =
            new ECDomainParameters(X9.getCurve(), X9.getG(), X9.getN(), X9.getH());

    /** Signs data with the private key d (big-endian bytes) and the signer id userId. */
    public static byte[] sign(byte[] userId, byte[] privateKey, byte[] sourceData) {
        SM2Signer signer = new SM2Signer();
        // The key bytes are read as an unsigned big-endian integer, so a first byte of 0x80 or
        // above does not make the key negative.
        ECPrivateKeyParameters key = new ECPrivateKeyParameters(new BigInteger(1, privateKey), DOMAIN);
        // ParametersWithRandom without an explicit source uses a default SecureRandom for the
        // per-signature nonce, so signing the same data twice gives different signatures.
        signer.init(true, new ParametersWithID(new ParametersWithRandom(key), userId));
        signer.update(sourceData, 0, sourceData.length);
        try {
            return signer.generateSignature();
        } catch (CryptoException e) {
            // CryptoException is rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** Verifies a DER signature against the public point (uncompressed 04|x|y or compressed). */
    public static boolean verifySign(byte[] userId, byte[] publicKey, byte[] sourceData, byte[] signData)
            throws IOException {
        // A missing key, missing data or missing signature gives false instead of an exception;
        // userId is not checked here.
        if (publicKey == null || publicKey.length == 0 || sourceData == null || signData == null) {
            return false;
        }
        SM2Signer signer = new SM2Signer();
        // decodePoint accepts the standard encoded point forms. A malformed or off-curve point
        // throws IllegalArgumentException rather than returning false.
        ECPublicKeyParameters key = new ECPublicKeyParameters(X9.getCurve().decodePoint(publicKey), DOMAIN);
        signer.init(false, new ParametersWithID(key, userId));
        signer.update(sourceData, 0, sourceData.length);
        return signer.verifySignature(signData);
    }
}
