// Replacement for the signet SDK's JCE library cn.org.bjca.mssp.msspjce (not served by any registry),
// written from its callers in cn.org.bjca.signet; BouncyCastle does the work.
package cn.org.bjca.mssp.msspjce.jce.provider;

import java.security.Provider;

/** The JCE provider "MSSP": SM4 ciphers (any mode/padding) and X.509 certificate parsing. */
public final class MSSPProvider extends Provider {

    public MSSPProvider() {
        super("MSSP", 1.0, "signet SDK provider: SM4, X.509");
        put("Cipher.SM4", "org.bouncycastle.jcajce.provider.symmetric.SM4$ECB");
        put("CertificateFactory.X.509", "org.bouncycastle.jcajce.provider.asymmetric.x509.CertificateFactory");
        put("Alg.Alias.CertificateFactory.X509", "X.509");
    }
}
