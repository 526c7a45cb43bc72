/*
 * Replaces the native methods of com.sydanor.pdf.core.SPSignature (engine libistylepdfengine-jni, not to
 * be had); called through stubs/native/istylepdfengine-jni.c. Signing saves the document incrementally
 * with PDFBox (a /Contents placeholder and the /ByteRange around it); the signatures are made and
 * checked with BouncyCastle:
 *   adbe.tlv.sm2_sm3    /Contents is filled later by the caller (SPReaderViews.signDocument) with a DER
 *                       SM2 signature of the digest text; /Cert holds the signer's certificate.
 *                       Verified as SM3withSM2 (default user id) of the digest text's bytes.
 *   adbe.pkcs7.detached CMS detached signature of the byte ranges with the PFX's key.
 *   adbe.x509.rsa_sha1  PKCS#1 SHA1withRSA signature (DER octet string) of the byte ranges; /Cert.
 */
package com.sydanor.pdf.engine;

import com.sydanor.pdf.core.SPSignature;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSInteger;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSNumber;
import org.apache.pdfbox.cos.COSString;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.ExternalSigningSupport;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.crypto.util.PublicKeyFactory;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Enumeration;

public final class SPSignatureNatives {
    private static final int CONTENTS_SIZE = 0x2000;
    private static final COSName CERT = COSName.getPDFName("Cert");
    private static final Provider BC = new BouncyCastleProvider();

    private SPSignatureNatives() {
    }

    private interface Signer {
        byte[] sign(byte[] data) throws Exception;
    }

    private static Engine.SigRef ref(long h) {
        return Engine.get(h, Engine.SigRef.class);
    }

    public static int[] nativeSigGetByteRange(SPSignature self, long sig) {
        Engine.SigRef s = ref(sig);
        return s == null ? new int[4] : byteRange(s);
    }

    private static int[] byteRange(Engine.SigRef s) {
        if (s.byteRange != null) return s.byteRange;
        COSDictionary v = s.value();
        COSArray br = v == null ? null : v.getCOSArray(COSName.BYTERANGE);
        int[] r = new int[4];
        for (int i = 0; br != null && i < 4 && i < br.size(); i++) r[i] = ((COSNumber) br.getObject(i)).intValue();
        return r;
    }

    /** Saves with an empty /Contents for an SM2 signature made outside (see signDocument). */
    public static long nativeSigSaveSM2(SPSignature self, long sig, String appearance, byte[] cert, String signId) {
        Engine.SigRef s = ref(sig);
        if (s == null || cert == null) return -1;
        return save(s, appearance, "adbe.tlv.sm2_sm3", cert, null);
    }

    public static long nativeSigSavePKCS1(SPSignature self, long sig, String appearance, byte[] pfx, String pwd) {
        Engine.SigRef s = ref(sig);
        if (s == null) return -1;
        try {
            final KeyStore.PrivateKeyEntry key = key(pfx, pwd);
            return save(s, appearance, "adbe.x509.rsa_sha1", key.getCertificate().getEncoded(), new Signer() {
                public byte[] sign(byte[] data) throws Exception {
                    Signature rsa = Signature.getInstance("SHA1withRSA", BC);
                    rsa.initSign(key.getPrivateKey());
                    rsa.update(data);
                    return new DEROctetString(rsa.sign()).getEncoded();
                }
            });
        } catch (Exception e) {
            return -2;
        }
    }

    public static long nativeSigSetByteContent(SPSignature self, long sig, byte[] content) {
        Engine.SigRef s = ref(sig);
        COSDictionary v = s == null ? null : s.value();
        if (v == null || content == null) return -1;
        byte[] padded = new byte[Math.max(CONTENTS_SIZE, content.length)];
        System.arraycopy(content, 0, padded, 0, content.length);
        COSString c = new COSString(padded);
        c.setForceHexForm(true);
        v.setItem(COSName.CONTENTS, c);
        // the caller writes the same bytes into the file; a later incremental save keeps the signed dictionary as it is there
        v.setNeedToBeUpdated(false);
        return 0;
    }

    public static byte[] nativeSigGetCertByte(SPSignature self, long sig) {
        Engine.SigRef s = ref(sig);
        COSDictionary v = s == null ? null : s.value();
        COSString c = v == null ? null : (COSString) v.getDictionaryObject(CERT);
        return c == null ? null : c.getBytes();
    }

    /** Fills the signer's name, issuer and validity on the SPSignature from its certificate. */
    public static void nativeSigParseInfo(SPSignature self, long sig) {
        Engine.SigRef s = ref(sig);
        if (s == null) return;
        try {
            X509CertificateHolder cert = certificate(s);
            if (cert == null) return;
            SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            RDN[] cn = cert.getSubject().getRDNs(BCStyle.CN);
            set(self, "mCommonName", cn.length > 0 ? IETFUtils.valueToString(cn[0].getFirst().getValue()) : cert.getSubject().toString());
            set(self, "mIssuerName", cert.getIssuer().toString());
            set(self, "mBeforeTime", f.format(cert.getNotBefore()));
            set(self, "mAfterTime", f.format(cert.getNotAfter()));
        } catch (Exception ignored) {
        }
    }

    private static X509CertificateHolder certificate(Engine.SigRef s) throws Exception {
        COSDictionary v = s.value();
        COSString c = (COSString) v.getDictionaryObject(CERT);
        if (c != null) return new X509CertificateHolder(c.getBytes());
        byte[] contents = contents(fileBytes(s), byteRange(s));
        CMSSignedData cms = new CMSSignedData(contents);
        SignerInformation si = cms.getSignerInfos().getSigners().iterator().next();
        @SuppressWarnings("unchecked")
        java.util.Collection<X509CertificateHolder> certs = cms.getCertificates().getMatches(si.getSID());
        return certs.isEmpty() ? null : certs.iterator().next();
    }

    private static void set(SPSignature self, String name, String value) throws Exception {
        Field f = SPSignature.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(self, value);
    }

    public static long nativeSigFree(SPSignature self, long sig) {
        Engine.remove(sig);
        return 0;
    }

    public static String nativeSignDate(SPSignature self, long sig) {
        Engine.SigRef s = ref(sig);
        COSDictionary v = s == null ? null : s.value();
        String m = v == null ? null : v.getString(COSName.M);
        return m == null ? "" : m;
    }

    public static long nativeSigSetName(SPSignature self, long sig, String name) {
        Engine.SigRef s = ref(sig);
        COSDictionary v = s == null ? null : s.value();
        if (v == null) return -1;
        v.setString(COSName.NAME, name);
        Engine.touch(v);
        return 0;
    }

    public static long nativeSigSaveByFile(SPSignature self, long sig, String appearance, String certPath, String pwd) {
        try {
            return nativeSigSaveByMem(self, sig, appearance, Files.readAllBytes(new File(certPath).toPath()), pwd);
        } catch (Exception e) {
            return -2;
        }
    }

    public static long nativeSigSaveByMem(SPSignature self, long sig, String appearance, byte[] pfx, String pwd) {
        Engine.SigRef s = ref(sig);
        if (s == null) return -1;
        try {
            final KeyStore.PrivateKeyEntry key = key(pfx, pwd);
            return save(s, appearance, "adbe.pkcs7.detached", null, new Signer() {
                public byte[] sign(byte[] data) throws Exception {
                    X509Certificate cert = (X509Certificate) key.getCertificate();
                    String alg = "RSA".equals(key.getPrivateKey().getAlgorithm()) ? "SHA256withRSA"
                            : "EC".equals(key.getPrivateKey().getAlgorithm()) ? "SM3withSM2" : "SHA256withDSA";
                    CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
                    gen.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(
                            new JcaDigestCalculatorProviderBuilder().setProvider(BC).build())
                            .build(new JcaContentSignerBuilder(alg).setProvider(BC).build(key.getPrivateKey()), cert));
                    gen.addCertificates(new JcaCertStore(Collections.singletonList(cert)));
                    return gen.generate(new CMSProcessableByteArray(data), false).getEncoded();
                }
            });
        } catch (Exception e) {
            return -2;
        }
    }

    /** 1 when the CMS signature in the file matches its byte ranges, else 0. */
    public static long nativeSigVerify(SPSignature self, long field, long sig, String fileName) {
        Engine.SigRef s = ref(sig);
        if (s == null) return 0;
        try {
            byte[] file = Files.readAllBytes(new File(fileName).toPath());
            int[] br = byteRange(s);
            CMSSignedData cms = new CMSSignedData(new CMSProcessableByteArray(signedBytes(file, br)), contents(file, br));
            for (SignerInformation si : cms.getSignerInfos().getSigners()) {
                @SuppressWarnings("unchecked")
                java.util.Collection<X509CertificateHolder> certs = cms.getCertificates().getMatches(si.getSID());
                if (certs.isEmpty() || !si.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(BC).build(certs.iterator().next()))) return 0;
            }
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    public static long nativeSigVerifyPkcs1(SPSignature self, long field, long sig, String fileName) {
        Engine.SigRef s = ref(sig);
        if (s == null) return 0;
        try {
            byte[] file = Files.readAllBytes(new File(fileName).toPath());
            int[] br = byteRange(s);
            ASN1OctetString value = ASN1OctetString.getInstance(firstObject(contents(file, br)));
            X509CertificateHolder cert = certificate(s);
            Signature rsa = Signature.getInstance("SHA1withRSA", BC);
            rsa.initVerify(new org.bouncycastle.cert.jcajce.JcaX509CertificateConverter().setProvider(BC).getCertificate(cert));
            rsa.update(signedBytes(file, br));
            return rsa.verify(value.getOctets()) ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 1 when the SM2 signature in the file's /Contents verifies, with the /Cert key, for the digest of the
     * file's byte ranges (SHA-1, upper-case hex, as SPReaderViews computes it), else 0.
     */
    public static long nativeSigSM2Verify(SPSignature self, long field, long sig, String fileName, String digest) {
        Engine.SigRef s = ref(sig);
        if (s == null) return 0;
        try {
            byte[] file = Files.readAllBytes(new File(fileName).toPath());
            int[] br = byteRange(s);
            String actual = Engine.hex(java.security.MessageDigest.getInstance("SHA1").digest(signedBytes(file, br)));
            if (!actual.equalsIgnoreCase(digest)) return 0;
            // r and s are read as unsigned numbers, as SPReaderViews.signDocument writes them (30 44 02 20 r 02 20 s)
            byte[] c = contents(file, br);
            int rLen = c[3], sAt = 4 + rLen;
            java.math.BigInteger r = new java.math.BigInteger(1, java.util.Arrays.copyOfRange(c, 4, 4 + rLen));
            java.math.BigInteger sv = new java.math.BigInteger(1, java.util.Arrays.copyOfRange(c, sAt + 2, sAt + 2 + c[sAt + 1]));
            byte[] der = new org.bouncycastle.asn1.DERSequence(new org.bouncycastle.asn1.ASN1Encodable[] {
                    new org.bouncycastle.asn1.ASN1Integer(r), new org.bouncycastle.asn1.ASN1Integer(sv)}).getEncoded();
            AsymmetricKeyParameter pub = PublicKeyFactory.createKey(certificate(s).getSubjectPublicKeyInfo());
            SM2Signer verifier = new SM2Signer();
            verifier.init(false, pub);
            byte[] msg = actual.getBytes(StandardCharsets.US_ASCII);
            verifier.update(msg, 0, msg.length);
            return verifier.verifySignature(der) ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String nativeSigGetSubFilter(SPSignature self, long sig) {
        Engine.SigRef s = ref(sig);
        COSDictionary v = s == null ? null : s.value();
        COSName f = v == null ? null : v.getCOSName(COSName.SUB_FILTER);
        return f == null ? "" : f.getName();
    }

    /**
     * Fills the signature value and saves incrementally with the signer's output (or zeros) in /Contents:
     * into the document's own file, which is then reloaded, when savePath is empty, else into savePath.
     */
    private static long save(Engine.SigRef s, String savePath, String subFilter, byte[] cert, Signer signer) {
        Engine.Doc doc = s.field.doc;
        COSDictionary v = s.value();
        if (v == null) return -1;
        try {
            v.setItem(COSName.TYPE, COSName.SIG);
            v.setItem(COSName.FILTER, COSName.ADOBE_PPKLITE);
            v.setItem(COSName.SUB_FILTER, COSName.getPDFName(subFilter));
            v.setDate(COSName.M, java.util.Calendar.getInstance());
            if (cert != null) {
                COSString c = new COSString(cert);
                c.setForceHexForm(true);
                v.setItem(CERT, c);
            }
            // PDFBox finds the placeholder only when /Contents comes before /ByteRange
            v.removeItem(COSName.CONTENTS);
            v.removeItem(COSName.BYTERANGE);
            COSString contents = new COSString(new byte[CONTENTS_SIZE]);
            contents.setForceHexForm(true);
            v.setItem(COSName.CONTENTS, contents);
            COSArray br = new COSArray();
            for (int x : new int[] {0, 1000000000, 1000000000, 1000000000}) br.add(COSInteger.get(x));
            v.setItem(COSName.BYTERANGE, br);
            Engine.touch(v, s.field.dict());
            doc.sync();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ExternalSigningSupport ess = doc.pd.saveIncrementalForExternalSigning(out);
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            try (java.io.InputStream in = ess.getContent()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) data.write(buf, 0, n);
            }
            ess.setSignature(signer == null ? new byte[0] : signer.sign(data.toByteArray()));
            if (savePath == null || savePath.isEmpty()) {
                doc.write(out.toByteArray());
                s.byteRange = null;
                s.byteRange = byteRange(s);
            } else {
                Files.write(new File(savePath).toPath(), out.toByteArray());
                try (org.apache.pdfbox.pdmodel.PDDocument saved = org.apache.pdfbox.Loader.loadPDF(out.toByteArray())) {
                    s.byteRange = saved.getLastSignatureDictionary().getByteRange();
                }
            }
            return 0;
        } catch (Exception e) {
            return -2;
        }
    }

    private static KeyStore.PrivateKeyEntry key(byte[] pfx, String pwd) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12", BC);
        char[] pw = pwd == null ? new char[0] : pwd.toCharArray();
        ks.load(new ByteArrayInputStream(pfx), pw);
        for (Enumeration<String> e = ks.aliases(); e.hasMoreElements(); ) {
            String alias = e.nextElement();
            if (ks.isKeyEntry(alias)) return (KeyStore.PrivateKeyEntry) ks.getEntry(alias, new KeyStore.PasswordProtection(pw));
        }
        throw new IllegalArgumentException("no key in PFX");
    }

    private static byte[] fileBytes(Engine.SigRef s) throws java.io.IOException {
        return Files.readAllBytes(new File(s.field.doc.path).toPath());
    }

    private static byte[] signedBytes(byte[] file, int[] br) {
        byte[] out = new byte[br[1] + br[3]];
        System.arraycopy(file, br[0], out, 0, br[1]);
        System.arraycopy(file, br[2], out, br[1], br[3]);
        return out;
    }

    /** The bytes of the hex string between the byte ranges, as it stands in the file. */
    private static byte[] contents(byte[] file, int[] br) {
        String hex = new String(file, br[1] + 1, br[2] - br[1] - 2, StandardCharsets.US_ASCII).trim();
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return out;
    }

    private static ASN1Primitive firstObject(byte[] der) throws java.io.IOException {
        try (ASN1InputStream in = new ASN1InputStream(der)) {
            return in.readObject();
        }
    }
}
