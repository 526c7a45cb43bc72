// Stand-in server (test class path): the XinAn RA server of the soft-key SDK; see the class comment.
package stubserver;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.util.PrivateKeyFactory;
import org.bouncycastle.crypto.util.PublicKeyFactory;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequest;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.encoders.Base64;
import org.json.JSONObject;

/**
 * Stand-in for the XinAn RA server the soft-key SDK (com.seldebex) talks to over HTTPS. A stand-in SM2 CA made at
 * start issues, from the P10 of new_RA_certService_applyCert, a real signing certificate (SM3withSM2) and an
 * encryption certificate whose private key goes back SM2-encrypted to the P10's key; up_terminal_info records the
 * terminal; xasv/cert_disable freezes a user's certificates; xasv/check_new_cert answers the newest live serial.
 * The SDK reaches it through ServerConfig, pointed here by the setting seldebex_sdk/xinan_server_url.
 */
public final class XinAnRaServer {

    private static final BouncyCastleProvider BC = new BouncyCastleProvider();
    private static final SecureRandom RANDOM = new SecureRandom();

    private static String baseUrl;
    private static KeyPair caKey;
    private static X509Certificate caCert;
    /** card number -> issued certificates, oldest first */
    private static final Map<String, List<Issued>> issued = new HashMap<>();
    /** app_user_id -> card number, from up_terminal_info */
    private static final Map<String, String> terminals = new HashMap<>();

    private static final class Issued {
        final String serial;
        boolean disabled;

        Issued(String serial) {
            this.serial = serial;
        }
    }

    private XinAnRaServer() {
    }

    public static synchronized String start(Context context) throws Exception {
        if (baseUrl == null) {
            caKey = sm2KeyPair();
            X500Name caName = new X500Name("CN=XinAn Stand-in CA,O=stubserver,C=CN");
            caCert = certificate(caName, caName, caKey.getPublic(), 120, new BasicConstraints(true),
                    KeyUsage.keyCertSign | KeyUsage.cRLSign);

            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
            server.createContext("/certifyServer/services/new_RA_certService_applyCert", ex -> answer(ex, () -> applyCert(form(ex))));
            server.createContext("/certifyServer/services/up_terminal_info", ex -> answer(ex, () -> terminal(form(ex))));
            server.createContext("/certifyServer/xasv/cert_disable", ex -> answer(ex, () -> disable(form(ex))));
            server.createContext("/certifyServer/xasv/check_new_cert", ex -> answer(ex, () -> newest(form(ex))));
            server.setExecutor(Executors.newFixedThreadPool(4));
            server.start();
            baseUrl = "https://127.0.0.1:" + server.getAddress().getPort();
        }
        context.getSharedPreferences("seldebex_sdk", Context.MODE_PRIVATE).edit()
                .putString("xinan_server_url", baseUrl).commit();
        return baseUrl;
    }

    // ---- the RA's services ----------------------------------------------------------------------------

    private static synchronized JSONObject applyCert(Map<String, String> form) throws Exception {
        if (form.getOrDefault("author_code", "").isEmpty()) {
            return result("-1", "缺少授权码");
        }
        PKCS10CertificationRequest p10;
        try {
            p10 = new PKCS10CertificationRequest(Base64.decode(form.getOrDefault("p10", "")));
        } catch (Exception e) {
            return result("-1", "P10格式错误");
        }
        JcaPKCS10CertificationRequest request = new JcaPKCS10CertificationRequest(p10).setProvider(BC);
        if (!p10.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider(BC).build(request.getPublicKey()))) {
            return result("-1", "P10签名验证失败");
        }
        int months = Integer.parseInt(form.getOrDefault("monthCount", "12"));
        X500Name issuer = X500Name.getInstance(caCert.getSubjectX500Principal().getEncoded());
        X509Certificate sign = certificate(issuer, p10.getSubject(), request.getPublicKey(), months, new BasicConstraints(false),
                KeyUsage.digitalSignature | KeyUsage.nonRepudiation);
        KeyPair encPair = sm2KeyPair();
        X509Certificate enc = certificate(issuer, p10.getSubject(), encPair.getPublic(), months, new BasicConstraints(false),
                KeyUsage.keyEncipherment | KeyUsage.dataEncipherment);
        byte[] d = BigIntegers.asUnsignedByteArray(32,
                ((ECPrivateKeyParameters) PrivateKeyFactory.createKey(encPair.getPrivate().getEncoded())).getD());
        SM2Engine sm2 = new SM2Engine(SM2Engine.Mode.C1C3C2);
        sm2.init(true, new ParametersWithRandom(PublicKeyFactory.createKey(request.getPublicKey().getEncoded()), RANDOM));
        byte[] encKey = sm2.processBlock(d, 0, d.length);

        String cn = form.getOrDefault("cn", form.getOrDefault("serial", ""));
        issued.computeIfAbsent(cn, k -> new ArrayList<>()).add(new Issued(sign.getSerialNumber().toString()));
        JSONObject data = new JSONObject();
        data.put("signCert", Base64.toBase64String(sign.getEncoded()));
        data.put("encCert", Base64.toBase64String(enc.getEncoded()));
        data.put("encKey", Base64.toBase64String(encKey));
        data.put("isAlert", "1");
        return result("0", "成功").put("data", data);
    }

    private static synchronized JSONObject terminal(Map<String, String> form) throws Exception {
        String credentials = form.getOrDefault("credentials", "");
        if (credentials.isEmpty()) {
            return result("-1", "缺少证书");
        }
        X509Certificate cert = (X509Certificate) java.security.cert.CertificateFactory.getInstance("X.509")
                .generateCertificate(new java.io.ByteArrayInputStream(Base64.decode(credentials)));
        cert.verify(caCert.getPublicKey(), BC);
        String serial = cert.getSerialNumber().toString();
        for (Map.Entry<String, List<Issued>> e : issued.entrySet()) {
            for (Issued i : e.getValue()) {
                if (i.serial.equals(serial)) {
                    terminals.put(form.getOrDefault("app_user_id", ""), e.getKey());
                    return result("0", "成功");
                }
            }
        }
        return result("-1", "证书不是本CA签发");
    }

    private static String user(Map<String, String> form) {
        String cn = form.get("cn");
        return cn != null ? cn : terminals.get(form.getOrDefault("app_user_id", ""));
    }

    private static synchronized JSONObject disable(Map<String, String> form) throws Exception {
        List<Issued> certs = issued.get(String.valueOf(user(form)));
        int count = 0;
        if (certs != null) {
            for (Issued i : certs) {
                if (!i.disabled) {
                    i.disabled = true;
                    count++;
                }
            }
        }
        return result("0", count == 0 ? "没有可冻结的证书" : "已冻结" + count + "张证书");
    }

    private static synchronized JSONObject newest(Map<String, String> form) throws Exception {
        List<Issued> certs = issued.get(String.valueOf(user(form)));
        if (certs != null) {
            for (int i = certs.size() - 1; i >= 0; i--) {
                if (!certs.get(i).disabled) {
                    return result("0", "成功").put("data", new JSONObject().put("sign_sn", certs.get(i).serial));
                }
            }
        }
        return result("1", "没有有效的证书");
    }

    // ---- helpers ---------------------------------------------------------------------------------------

    private static JSONObject result(String code, String msg) throws Exception {
        return new JSONObject().put("result_code", code).put("msg", msg);
    }

    private static KeyPair sm2KeyPair() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("EC", BC);
        g.initialize(new ECGenParameterSpec("sm2p256v1"), RANDOM);
        return g.generateKeyPair();
    }

    private static X509Certificate certificate(X500Name issuer, X500Name subject, PublicKey key, int months,
                                               BasicConstraints constraints, int usage) throws Exception {
        long now = System.currentTimeMillis();
        X509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(issuer, new BigInteger(63, RANDOM).add(BigInteger.ONE),
                new Date(now - 86_400_000L), new Date(now + months * 30L * 86_400_000L), subject, key);
        b.addExtension(Extension.basicConstraints, true, constraints);
        b.addExtension(Extension.keyUsage, true, new KeyUsage(usage));
        return new JcaX509CertificateConverter().setProvider(BC).getCertificate(
                b.build(new JcaContentSignerBuilder("SM3WITHSM2").setProvider(BC).build(caKey.getPrivate())));
    }

    /** The TLS key of the stand-in: an RSA key and self-signed certificate for 127.0.0.1 made at start. */
    private static SSLContext tlsContext() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(2048, RANDOM);
        KeyPair tls = g.generateKeyPair();
        X500Name name = new X500Name("CN=127.0.0.1");
        long now = System.currentTimeMillis();
        X509Certificate cert = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(name,
                BigInteger.valueOf(now), new Date(now - 86_400_000L), new Date(now + 86_400_000L * 365), name, tls.getPublic())
                .addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName(GeneralName.iPAddress, "127.0.0.1")))
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(tls.getPrivate())));
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        ks.setKeyEntry("tls", tls.getPrivate(), new char[0], new java.security.cert.Certificate[]{cert});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, new char[0]);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, RANDOM);
        return ssl;
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private interface Answer {
        JSONObject get() throws Exception;
    }

    private static void answer(HttpExchange ex, Answer answer) throws IOException {
        String body;
        try {
            body = answer.get().toString();
        } catch (Exception e) {
            body = "{\"result_code\":\"-1\",\"msg\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
