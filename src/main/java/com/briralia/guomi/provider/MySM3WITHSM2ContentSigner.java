/*
 * Implements Bouncy Castle's ContentSigner by buffering every byte written to its output stream.
 * On getSignature it passes the whole buffer, together with the private scalar and the fixed ID,
 * to SM2Utils.sign. getInstance stores the key; callers then write the data and read the
 * signature, which is labelled with OID 1.2.156.10197.1.501. Two DSAEncoder helpers convert an (r,
 * s) pair to and from either a DER SEQUENCE or a fixed-width concatenation.
 */
package com.briralia.guomi.provider;

import com.briralia.guomi.spi.SM2Utils;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.Arrays;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.jcajce.provider.asymmetric.util.DSAEncoder;
import org.bouncycastle.operator.ContentSigner;

public class MySM3WITHSM2ContentSigner implements ContentSigner{

    /**
     * Holds every byte written since construction and is never cleared, so one instance yields one
     * signature over everything written to it.
     */
    private byte[] data;
    private ECPrivateKeyParameters key;
    private SignatureOutputStream stream = new SignatureOutputStream();

    protected MySM3WITHSM2ContentSigner() {
    }

    /**
     * The constructor is protected, so this is how callers obtain a signer with its key already
     * set.
     */
    public static ContentSigner getInstance(ECPrivateKeyParameters key) {
        MySM3WITHSM2ContentSigner rsa = new MySM3WITHSM2ContentSigner();
        rsa.engineInitSign(key);
        return rsa;
    }

    public AlgorithmIdentifier getAlgorithmIdentifier() {
        return new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.2.156.10197.1.501"));
    }

    public OutputStream getOutputStream() {
        return stream;
    }

    private class SignatureOutputStream extends OutputStream {
        SignatureOutputStream() {
        }

        public void write(byte[] bytes, int off, int len) {
            engineUpdate(bytes, off, len);
        }

        public void write(byte[] bytes) {
            engineUpdate(bytes, 0, bytes.length);
        }

        public void write(int b) {
            engineUpdate((byte) b);
        }

        byte[] getSignature() {
            return engineSign();
        }


    }

    public byte[] getSignature() {
        return stream.getSignature();
    }


    protected void engineInitSign(ECPrivateKeyParameters key) {
        this.key = key;
    }

    protected void engineUpdate(byte b) {
        engineUpdate(new byte[]{b}, 0, 1);
    }

    /**
     * Each call copies the existing buffer into a new array n + len long and appends the slice;
     * for example, 10 buffered bytes plus a 4-byte write gives 14 bytes. A null buffer starts as a
     * fresh array of len bytes.
     */
    protected void engineUpdate(byte[] b, int off, int len) {
        int n = data == null ? 0 : data.length;
        data = data == null ? new byte[len] : Arrays.copyOf(data, n + len);
        System.arraycopy(b, off, data, n, len);
    }

    protected byte[] engineSign() {
        // getD() is the private scalar; toByteArray returns its two's-complement form, which may
        // begin with an extra zero byte.
        return SM2Utils.sign("1234567812345678".getBytes(), key.getD().toByteArray(), data);
    }

    /**
     * Encodes r and s as a DER SEQUENCE of two INTEGERs, and decodes by reading the first two
     * elements of such a sequence.
     */
    public static class StdDSAEncoder
            implements DSAEncoder
    {
        public byte[] encode(BigInteger r, BigInteger s)
                throws IOException
        {
            ASN1EncodableVector v = new ASN1EncodableVector();

            v.add(new ASN1Integer(r));
            v.add(new ASN1Integer(s));


            return new DERSequence(v).getEncoded(ASN1Encoding.DER);
        }

        public BigInteger[] decode(byte[] encoding)
                throws IOException
        {
            ASN1Sequence s = (ASN1Sequence)ASN1Primitive.fromByteArray(encoding);

            return new BigInteger[] {
                    ASN1Integer.getInstance(s.getObjectAt(0)).getValue(),
                    ASN1Integer.getInstance(s.getObjectAt(1)).getValue()
            };
        }
    }

    /**
     * Writes r and s as two equal-width, unsigned, big-endian halves, each right-aligned and
     * zero-padded to the longer value's length.
     */
    public static class PlainDSAEncoder
            implements DSAEncoder
    {
        public byte[] encode(
                BigInteger r,
                BigInteger s)
        {
            byte[] R = makeUnsigned(r);
            byte[] S = makeUnsigned(s);

            byte[] res;
            if (R.length > S.length)
            {
                res = new byte[R.length * 2];
            }
            else
            {
                res = new byte[S.length * 2];
            }

            // For example, an R of 31 bytes and an S of 32 bytes give a 64-byte result: R is
            // copied at offset 1 so byte 0 stays zero, and S goes at offset 32.
            System.arraycopy(R, 0, res, res.length / 2 - R.length, R.length);

            System.arraycopy(S, 0, res, res.length - S.length, S.length);

            return res;
        }

        private byte[] makeUnsigned(BigInteger t)
        {
            byte[] x = t.toByteArray();

            // Drops the sign byte that toByteArray adds when the top bit is set, so a 33-byte
            // array starting with 0 becomes 32 bytes. Zero, encoded as a single 0 byte, becomes an
            // empty array.
            if (x[0] == 0)
            {
                byte[] tmp = new byte[x.length - 1];

                System.arraycopy(x, 1, tmp, 0, tmp.length);

                return tmp;
            }

            return x;
        }

        public BigInteger[] decode(
                byte[] encoding)
        {
            BigInteger[] sig = new BigInteger[2];
            // Splits the input into two halves read as positive numbers; with an odd length the
            // last byte is ignored.
            byte[] R = new byte[encoding.length / 2];
            byte[] S = new byte[encoding.length / 2];

            System.arraycopy(encoding, 0, R, 0, R.length);
            System.arraycopy(encoding, R.length, S, 0, S.length);

            sig[0] = new BigInteger(1, R);
            sig[1] = new BigInteger(1, S);

            return sig;
        }
    }
}
