/*
 * Decides server trust by walking the presented chain from the first certificate. At each position
 * it accepts at once if the certificate is within its validity dates and verifies under a trusted
 * certificate's key. Otherwise that certificate must be valid and signed by the next one, and the
 * walk moves on. The chain is rejected when a link fails or when its end is reached with no
 * trusted issuer. Client chains get the same check, and the trusted certificates are parsed once,
 * in the constructor.
 */
package cn.org.bjca.signet.helper.utils;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.X509TrustManager;

/**
 * Trusts an HTTPS server whose certificate is, or is issued by, one of the SDK's trusted
 * certificates (PEM or base64 texts read from the assets).
 */
final class CertTrustManager implements X509TrustManager {

    private final List<X509Certificate> trusted = new ArrayList<X509Certificate>();

    CertTrustManager(String[] trustCerts) {
        if (trustCerts == null) {
            return;
        }
        for (String text : trustCerts) {
            try {
                // Strips armour lines such as "-----BEGIN CERTIFICATE-----" and all whitespace, so
                // both PEM and bare base64 texts decode. A text that fails to parse is printed and
                // skipped.
                String base64 = text.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
                trusted.add((X509Certificate) CertificateFactory.getInstance("X.509")
                        .generateCertificate(new ByteArrayInputStream(StringUtils.base64Decode(base64))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        checkServerTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Example: the chain is [leaf, intermediate] and a root is trusted. The leaf fails against
        // the root but verifies under the intermediate; the intermediate then verifies under the
        // root, so the chain is accepted. An empty chain or an empty trusted list always ends in
        // the exception, and authType is never consulted.
        for (int i = 0; i < chain.length; i++) {
            X509Certificate cert = chain[i];
            for (X509Certificate ca : trusted) {
                try {
                    cert.checkValidity();
                    cert.verify(ca.getPublicKey());
                    return;
                } catch (Exception e) {
                    // not issued by this one
                }
            }
            if (i + 1 >= chain.length) {
                break;
            }
            try {
                cert.checkValidity();
                cert.verify(chain[i + 1].getPublicKey());
            } catch (Exception e) {
                break;
            }
        }
        throw new CertificateException("server certificate not trusted");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return trusted.toArray(new X509Certificate[0]);
    }
}
