// Stand-in for the shield SDK's server (the /services/*.action calls of com.renlelio ExternalITFServiceNormalImpl):
// JDK HttpServer on 127.0.0.1; form field inputJson holds Base64 JSON or, for the protected calls, JSON
// encrypted to the server certificate (SM2) with an Sm4Key for the answer, which comes back SM4-encrypted
// and signed as util/ResponseSignatureCheck checks. A small SM2 CA issues real certificates from the CSR
// or public key it gets. Keeps users, platform accounts, business orders and certificates in memory.
package stubserver;

import android.content.Context;

import com.renlelio.www.mobileshieldsdk.util.ConfigManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ShieldServer {
    /** The server key pair's private half (its certificate is SoftMethods.SERVER_CERT). */
    private static final String SERVER_KEY = "MIGTAgEAMBMGByqGSM49AgEGCCqBHM9VAYItBHkwdwIBAQQgOailTqNWJ5qNFPj4eWJHnMqLFvIgv2PCbBS3Ofwjbv+gCgYIKoEcz1UBgi2hRANCAAQUU0awtoebL2mfs35lGKtCM7w9/yvOjvgoqx6vqskOXvcO2wFyX0AvyKlbMlo9vUZMkOX8wa3PaiOja/HjAbwF";
    private static final Provider BC = new BouncyCastleProvider();
    private static String baseUrl;
    private static PrivateKey serverKey;
    private static KeyPair caKey;
    private static final X500Name CA_NAME = new X500Name("CN=Shield Stand-in CA,O=Stand-in,C=CN");
    private static final AtomicLong serial = new AtomicLong(1000);
    /** platform id per cipher equipment id; user code per platform id; certificates by serial. */
    static final Map<String, String> platforms = new ConcurrentHashMap<>();
    static final Map<String, String> users = new ConcurrentHashMap<>();
    static final Map<String, String> certs = new ConcurrentHashMap<>();
    static final Map<String, String> certStatus = new ConcurrentHashMap<>();
    public static final Map<String, Integer> calls = new ConcurrentHashMap<>();

    public static synchronized String start(Context ctx) throws Exception {
        if (baseUrl == null) {
            serverKey = KeyFactory.getInstance("EC", BC).generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(SERVER_KEY)));
            KeyPairGenerator g = KeyPairGenerator.getInstance("EC", BC);
            g.initialize(new ECGenParameterSpec("sm2p256v1"));
            caKey = g.generateKeyPair();
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", ShieldServer::handle);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        // ConstantPartOfURL reads interface_url from ConfigManager's "config" table.
        ConfigManager.getInstance().getConfAttris().put(ConfigManager.INTERFACE_URL, baseUrl);
        return baseUrl;
    }

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            calls.merge(path, 1, Integer::sum);
            String body = read(ex.getRequestBody());
            String input = "";
            for (String p : body.split("&")) {
                if (p.startsWith("inputJson=")) input = URLDecoder.decode(p.substring(10), "UTF-8");
            }
            byte[] raw = Base64.getMimeDecoder().decode(input);
            String text = new String(raw, "UTF-8").trim();
            if (!text.startsWith("{")) {
                Cipher c = Cipher.getInstance("SM2", BC);
                c.init(Cipher.DECRYPT_MODE, serverKey);
                text = new String(c.doFinal(raw), "UTF-8");
            }
            JSONObject req = new JSONObject(text);
            JSONObject out = answer(path, req);
            String json = out.toString();
            byte[] reply;
            if (req.has("Sm4Key")) {
                out.put("Signature", sign(ResponseOrder.paramStr(path, out)));
                byte[] key = java.util.Arrays.copyOf(req.getString("Sm4Key").getBytes("UTF-8"), 16);
                Cipher c = Cipher.getInstance("SM4/ECB/PKCS5Padding", BC);
                c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "SM4"));
                reply = c.doFinal(out.toString().getBytes("UTF-8"));
            } else {
                reply = json.getBytes("UTF-8");
            }
            byte[] resp = Base64.getEncoder().encode(reply);
            ex.sendResponseHeaders(200, resp.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(resp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toString("UTF-8");
    }

    static String sign(String data) throws Exception {
        Signature s = Signature.getInstance("SM3withSM2", BC);
        s.initSign(serverKey);
        s.update(data.getBytes("UTF-8"));
        return Base64.getEncoder().encodeToString(s.sign());
    }

    private static JSONObject ok() throws Exception {
        return new JSONObject().put("ResultCode", "0000").put("ResultDesc", "成功");
    }

    /** Issues a certificate (Base64 DER) for a PKCS#10 request or a bare public key. */
    static String issue(String subject, byte[] csrOrKey) throws Exception {
        SubjectPublicKeyInfo spki;
        X500Name name = new X500Name(subject);
        try {
            PKCS10CertificationRequest csr = new PKCS10CertificationRequest(csrOrKey);
            spki = csr.getSubjectPublicKeyInfo();
            name = csr.getSubject();
        } catch (Exception notCsr) {
            spki = SubjectPublicKeyInfo.getInstance(csrOrKey);
        }
        Date now = new Date();
        BigInteger sn = BigInteger.valueOf(serial.incrementAndGet());
        X509v3CertificateBuilder b = new X509v3CertificateBuilder(CA_NAME, sn, new Date(now.getTime() - 60000),
                new Date(now.getTime() + 365L * 24 * 3600 * 1000), name, spki);
        byte[] der = b.build(new JcaContentSignerBuilder("SM3WITHSM2").setProvider(BC).build(caKey.getPrivate())).getEncoded();
        String cert = Base64.getEncoder().encodeToString(der);
        certs.put(sn.toString(16), cert);
        certStatus.put(sn.toString(16), "1");
        return cert;
    }

    private static JSONObject answer(String path, JSONObject req) throws Exception {
        String p = path.substring(path.lastIndexOf('/') + 1).replace(".action", "");
        switch (p) {
            case "checkVersion":
                return ok().put("Status", "0");
            case "securityPolicySyn": {
                String id = req.optString("CipherEquipmentID", "");
                if (id.isEmpty()) id = "CE" + serial.incrementAndGet();
                return ok().put("CipherEquipmentID", id);
            }
            case "register": {
                String platform = "PF" + serial.incrementAndGet();
                platforms.put(req.optString("CipherequipmentId"), platform);
                return ok().put("PlatFormId", platform);
            }
            case "userAuthen": {
                // A known platform account with its user code: both statuses normal (0).
                String user = req.optString("UserCode");
                boolean known = platforms.containsValue(req.optString("PlatformId"));
                return ok().put("UserStatus", known ? "0" : "-1").put("PlatStatus", known ? "0" : "-1")
                        .put("PlatformId", req.optString("PlatformId")).put("UserCode", user)
                        .put("SystemTime", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            }
            case "initialCheck": {
                // The device and the business it serves: user audit off (0), SM2, P10 requests.
                String id = req.optString("CipherEquipmentID", "");
                if (id.isEmpty()) id = "CE" + serial.incrementAndGet();
                return ok().put("CipherEquipmentID", id).put("UserAudit", "0").put("AlgFlag", "02")
                        .put("CAFlag", "STANDIN").put("PubKeyType", "cert_p10");
            }
            case "userCreate":
                // A new mobile-shield device for the user's CSR container.
                return ok().put("EquipmentID", "EQ" + serial.incrementAndGet()).put("UserTag", "UT" + req.optString("BusiUserCode"));
            case "busQuery":
                // Business open (2), SM2 keys (02), certificates from a PKCS#10 request.
                return ok().put("BusStatus", "2").put("AlgFlag", "02").put("CAFlag", "STANDIN")
                        .put("PubKeyType", "cert_p10").put("SignFlagCode", "01");
            case "certApply":
            case "certP10Apply": {
                // A signing certificate for the request's P10 (or public key); no encryption pair.
                String user = "U" + req.optString("PlatformId") + "_" + req.optString("CertificateNum");
                String cert = issue("CN=" + req.optString("UserName", "user"),
                        Base64.getMimeDecoder().decode(req.optString("P10", req.optString("PublicKey", ""))));
                String sn = new java.math.BigInteger(1, java.security.MessageDigest.getInstance("SHA-1").digest(cert.getBytes())).toString(16);
                users.put(user, cert);
                return ok().put("UserId", user).put("SignCert", cert).put("EncrptCert", "").put("EncrptKey", "")
                        .put("EncKeyType", "").put("PfxCertPin", "").put("Alg", "alg_sm4").put("CertId", sn);
            }
            default:
                return ok();
        }
    }

    /** The fields of each signed answer, in the order ResponseSignatureCheck joins them. */
    static class ResponseOrder {
        static final Map<String, String[]> ORDER = new TreeMap<>();

        static {
            ORDER.put("/services/certApply.action", new String[]{"UserId", "SignCert", "EncrptCert", "EncrptKey", "EncKeyType", "PfxCertPin", "Alg", "CertId"});
            ORDER.put("/services/certP10Apply.action", new String[]{"UserId", "SignCert", "EncrptCert", "EncrptKey", "EncKeyType", "Alg", "CertId", "PfxCertPin"});
            ORDER.put("/services/userAuthen.action", new String[]{"UserStatus", "PlatStatus", "CertificateNum", "CertificateType", "City", "PlatformId", "Province", "UserEmail", "UserMobile", "UserName", "Unit", "Org", "Sex", "Zip", "Adress", "CountryName", "SystemTime", "UserCode"});
        }

        static String paramStr(String path, JSONObject out) {
            String[] keys = ORDER.get(path);
            StringBuilder sb = new StringBuilder();
            if (path.endsWith("/initialCheck.action") || path.endsWith("/certEntApply.action")) {
                // Every value but ResultCode and ResultDesc, in the alphabetical order of the keys.
                TreeMap<String, String> sorted = new TreeMap<>();
                for (Iterator<String> it = out.keys(); it.hasNext(); ) {
                    String k = it.next();
                    if (!k.equals("ResultCode") && !k.equals("ResultDesc") && !k.equals("Signature")) sorted.put(k, out.optString(k));
                }
                for (String v : sorted.values()) sb.append(v);
                return sb.toString();
            }
            if (keys == null) return "";
            for (String k : keys) {
                String v = out.optString(k, "");
                if (!"null".equalsIgnoreCase(v)) sb.append(v);
            }
            return sb.toString();
        }
    }
}
