/*
 * Implements Bouncy Castle's ContentVerifier for a raw public key. Bytes written to
 * getOutputStream are buffered, and verify passes them with the expected signature and the fixed
 * ID to SM2Utils.verifySign. The output stream is an inner class that routes writes to update,
 * which appends to the shared buffer, and its verify calls myVerify. It reports OID
 * 1.2.156.10197.1.501 and carries the same two DSAEncoder helpers as MySM3WITHSM2ContentSigner.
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
import org.bouncycastle.jcajce.provider.asymmetric.util.DSAEncoder;
import org.bouncycastle.operator.ContentVerifier;

public class MySM3WITHSM2ContentVerifier implements ContentVerifier{

    /**
     * Key bytes as given by the caller, handed unchanged to SM2Utils.verifySign.
     */
    private byte[] pbkey;
    private SignatureOutputStream outputStream;
    /**
     * Buffer of everything written, never reset, so an instance checks a single message.
     */
    private byte[] data;

    public MySM3WITHSM2ContentVerifier(byte[] pbkey) {//公钥
        this.pbkey = pbkey;
        outputStream = new SignatureOutputStream();
    }

    public AlgorithmIdentifier getAlgorithmIdentifier() {
        return new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.2.156.10197.1.501"));
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    /**
     * Must be called after all content has been written. Returns false when SM2Utils throws
     * IOException.
     */
    public boolean verify(byte[] expected) {
        return outputStream.verify(expected);
    }

    private class SignatureOutputStream extends OutputStream {
        SignatureOutputStream() {
        }

        public void write(byte[] bytes, int off, int len) {
            update(bytes, off, len);
        }

        public void write(byte[] bytes) {
            update(bytes);
        }

        public void write(int b) {
            update((byte) b);
        }

        boolean verify(byte[] expected) {
            return myVerify(expected);
        }

    }

    public void update(byte[] bytes, int off, int len) {
        append(bytes, off, len);
    }

    public void update(byte[] bytes) {
        append(bytes, 0, bytes.length);
    }

    public void update(int b) {
        append(new byte[]{(byte) b}, 0, 1);
    }

    /**
     * Copies the buffer into one that is len bytes longer and appends the slice. A null buffer
     * counts as empty, so a first 5-byte write gives 5 bytes.
     */
    private void append(byte[] bytes, int off, int len) {
        byte[] old = data == null ? new byte[0] : data;
        data = Arrays.copyOf(old, old.length + len);
        System.arraycopy(bytes, off, data, old.length, len);
    }

    public boolean myVerify(byte[] expected) {
        try {
            return SM2Utils.verifySign("1234567812345678".getBytes(), pbkey, data, expected);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses the same DER SEQUENCE-of-two-INTEGERs encoding as the signer class.
     */
    public static class StdDSAEncoder
            implements DSAEncoder {
        public byte[] encode(BigInteger r, BigInteger s)
                throws IOException {
            ASN1EncodableVector v = new ASN1EncodableVector();

            v.add(new ASN1Integer(r));
            v.add(new ASN1Integer(s));


            return new DERSequence(v).getEncoded(ASN1Encoding.DER);
        }

        public BigInteger[] decode(byte[] encoding)
                throws IOException {
            ASN1Sequence s = (ASN1Sequence) ASN1Primitive.fromByteArray(encoding);

            return new BigInteger[]{
                    ASN1Integer.getInstance(s.getObjectAt(0)).getValue(),
                    ASN1Integer.getInstance(s.getObjectAt(1)).getValue()
            };
        }
    }

    /**
     * Fixed-width form: r and s are right-aligned in halves sized by the longer value, and decode
     * splits the input at the midpoint.
     */
    public static class PlainDSAEncoder
            implements DSAEncoder {
        public byte[] encode(
                BigInteger r,
                BigInteger s) {
            byte[] R = makeUnsigned(r);
            byte[] S = makeUnsigned(s);

            byte[] res;
            if (R.length > S.length) {
                res = new byte[R.length * 2];
            } else {
                res = new byte[S.length * 2];
            }

            System.arraycopy(R, 0, res, res.length / 2 - R.length, R.length);

            System.arraycopy(S, 0, res, res.length - S.length, S.length);

            return res;
        }

        private byte[] makeUnsigned(BigInteger t) {
            byte[] x = t.toByteArray();

            // Strips the leading sign byte from toByteArray, for example turning 33 bytes into 32.
            if (x[0] == 0) {
                byte[] tmp = new byte[x.length - 1];

                System.arraycopy(x, 1, tmp, 0, tmp.length);

                return tmp;
            }

            return x;
        }

        public BigInteger[] decode(
                byte[] encoding) {
            BigInteger[] sig = new BigInteger[2];
            // A 64-byte encoding gives a 32-byte R and S, both read as positive; an odd length
            // loses its last byte.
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
