/*
 * Loads a private key and its certificate once from a PKCS12 or JKS file, then makes SHA1withRSA
 * signatures with that key, while verification is static and needs only a certificate. init must
 * run before sign, since sign uses the key that init stores. Key selection matches ReadCert: the
 * first alias whose leaf certificate has the digital-signature usage bit and is within its
 * validity period.
 */
package com.briralia.cert.util;

import java.io.FileInputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Enumeration;

import lombok.SneakyThrows;

public class SignerUtilForRSA {

    /**
     * Both fields are set together at the end of init and stay null until it succeeds.
     */
    private PrivateKey priKey;
    private X509Certificate cert;

    public static void main(String[] args) throws GeneralSecurityException {
        SignerUtilForRSA signer = new SignerUtilForRSA();
        signer.init("证书P12文件路径", "证书pin码");

        byte[] signedData = signer.sign("原文".getBytes());
        System.out.println(Base64.getEncoder().encodeToString(signedData));
        System.out.println(verify("123456abcd".getBytes(), signedData, signer.cert));
    }

    @SneakyThrows
    public void init(String url,String pin){
        KeyStore ks = null;
        // The suffix test here is case-insensitive, any other suffix means JKS, and both types use
        // the default provider.
        if(url.toLowerCase().endsWith(".pfx") || url.toLowerCase().endsWith(".p12")) {
            ks = KeyStore.getInstance("PKCS12");
        }else {
            ks = KeyStore.getInstance("JKS");
        }

        String alias = null;
        FileInputStream in = null;
        // The pin serves as the store password, and the stream is closed whether or not load
        // succeeds.
        try {
            in = new FileInputStream(url);
            ks.load(in, pin.toCharArray());
        } finally {
            if (in != null)
                in.close();
        }
        Enumeration<String> e = ks.aliases();
        if (e != null) {
            while (e.hasMoreElements()) {
                String candidate = e.nextElement();
                Certificate[] cc = ks.getCertificateChain(candidate);
                if (cc == null || cc.length == 0)
                    continue;

                X509Certificate cert = (X509Certificate) cc[0];

                if (!matchUsage(cert.getKeyUsage(), 1/* KeyUsage.digitalSignature */))
                    continue;
                try {
                    cert.checkValidity();
                } catch (CertificateException ex) {
                    continue;
                }

                alias = candidate;
                break;
            }
        }
        if (alias == null)
            throw new GeneralSecurityException("None certificate for sign in this keystore");

        // The same pin is used as the key password, so a store whose key password differs fails
        // here.
        this.priKey = (PrivateKey)ks.getKey(alias, pin.toCharArray());
        this.cert = (X509Certificate) ks.getCertificate(alias);
    }


    /**
     * Same rule as in ReadCert: every bit set in usage must be true in keyUsage, and a null array
     * passes.
     */
    private static boolean matchUsage(boolean[] keyUsage, int usage) {
        if(usage==0)return true;
        if(keyUsage==null)return true;

        int max = Math.min(keyUsage.length, 32);
        for(int i=0;i<max;i++){
            if((1<<i & usage)==0)continue;

            if(!keyUsage[i])return false;
        }
        return true;
    }

    @SneakyThrows
    public byte[] sign(byte[] source) {
        // A new Signature is made per call; calling before init fails in initSign because priKey
        // is still null.
        Signature s = Signature.getInstance("SHA1withRSA");
        s.initSign(priKey);
        s.update(source);
        return s.sign();
    }

	public static boolean verify(byte[] source, byte[] sign, X509Certificate cert)
			throws GeneralSecurityException {
		// A signature that does not match yields false, while a certificate whose key does not fit
		// SHA1withRSA makes initVerify throw.
		Signature sig = Signature.getInstance("SHA1withRSA");
		sig.initVerify(cert);
		sig.update(source);

		return sig.verify(sign);
	}

}
