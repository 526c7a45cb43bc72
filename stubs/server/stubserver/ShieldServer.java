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
import org.bouncycastle.cert.X509CertificateHolder;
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
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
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
    public static final Map<String, String> certStatus = new ConcurrentHashMap<>();
    public static final Map<String, Integer> calls = new ConcurrentHashMap<>();
    /** Requests waiting for review by apply number; activation codes a business issued (code to user); codes sent by SMS (phone to code). */
    static final Map<String, String> pending = new ConcurrentHashMap<>();
    public static final Map<String, String> activationCodes = new ConcurrentHashMap<>();
    public static final Map<String, String> sms = new ConcurrentHashMap<>();
    static final Map<String, String> phoneUsers = new ConcurrentHashMap<>();
    /** The CA each business uses (its CAFlag), STANDIN if not set. */
    public static final Map<String, String> businessCa = new ConcurrentHashMap<>();
    /** The user-audit flag of each business (01: the business reviews its users itself), 0 if not set. */
    public static final Map<String, String> userAudit = new ConcurrentHashMap<>();
    /** The details of each user (by user id, "U" and the business user code) as the application gave them. */
    static final Map<String, JSONObject> profiles = new ConcurrentHashMap<>();
    /** The encryption key pair made for a waiting application. */
    static final Map<String, KeyPair> pendingKeys = new ConcurrentHashMap<>();
    /** The operation log of each platform account (recordUserLog); the PFX record of each certificate id (savePfxCert). */
    public static final Map<String, List<JSONObject>> userLogs = new ConcurrentHashMap<>();
    public static final Map<String, JSONObject> pfxCerts = new ConcurrentHashMap<>();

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
            JSONObject req;
            try {
                req = new JSONObject(text);
            } catch (org.json.JSONException encrypted) {
                Cipher c = Cipher.getInstance("SM2", BC);
                c.init(Cipher.DECRYPT_MODE, serverKey);
                req = new JSONObject(new String(c.doFinal(raw), "UTF-8"));
            }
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

    /** Issues a certificate (Base64 DER, a year from now) for a PKCS#10 request or a bare public key. */
    static String issue(String subject, byte[] csrOrKey) throws Exception {
        Date now = new Date();
        return issue(subject, csrOrKey, new Date(now.getTime() - 60000), new Date(now.getTime() + 365L * 24 * 3600 * 1000));
    }

    static String issue(String subject, byte[] csrOrKey, Date from, Date to) throws Exception {
        SubjectPublicKeyInfo spki;
        X500Name name = new X500Name(subject);
        try {
            PKCS10CertificationRequest csr = new PKCS10CertificationRequest(csrOrKey);
            spki = csr.getSubjectPublicKeyInfo();
            name = csr.getSubject();
        } catch (Exception notCsr) {
            spki = SubjectPublicKeyInfo.getInstance(csrOrKey);
        }
        BigInteger sn = BigInteger.valueOf(serial.incrementAndGet());
        X509v3CertificateBuilder b = new X509v3CertificateBuilder(CA_NAME, sn, from, to, name, spki);
        byte[] der = b.build(new JcaContentSignerBuilder("SM3WITHSM2").setProvider(BC).build(caKey.getPrivate())).getEncoded();
        String cert = Base64.getEncoder().encodeToString(der);
        certs.put(sn.toString(16), cert);
        certStatus.put(sn.toString(16), "1");
        return cert;
    }

    /** The certificate of that serial (hex, any case), or null. */
    static X509CertificateHolder cert(String sn) throws Exception {
        String cert = certs.get(sn.toLowerCase());
        return cert == null ? null : new X509CertificateHolder(Base64.getDecoder().decode(cert));
    }

    /**
     * A signing certificate for the request (P10 or public key) and an encryption pair made here: its
     * certificate and its private key (PKCS#8) in an envelope to the signing key, the form the core opens
     * (SEQUENCE { 1, SM2-encrypted SM4 key, 202, iv, SM4-CBC content }).
     */
    public static JSONObject certPair(String subject, String p10OrKey, String userId) throws Exception {
        return certPair(subject, p10OrKey, userId, null);
    }

    static JSONObject certPair(String subject, String p10OrKey, String userId, KeyPair enc) throws Exception {
        byte[] req = Base64.getMimeDecoder().decode(p10OrKey);
        String sign = issue(subject, req);
        X509CertificateHolder signCert = new X509CertificateHolder(Base64.getDecoder().decode(sign));
        java.security.PublicKey signKey = KeyFactory.getInstance("EC", BC).generatePublic(
                new java.security.spec.X509EncodedKeySpec(signCert.getSubjectPublicKeyInfo().getEncoded()));
        if (enc == null) enc = sm2Pair();
        String encCert = issue(subject, enc.getPublic().getEncoded());
        return ok().put("UserId", userId).put("SignCert", sign).put("EncrptCert", encCert)
                .put("EncrptKey", envelope(signKey, enc.getPrivate().getEncoded())).put("EncKeyType", "encKey_p7").put("PfxCertPin", "")
                .put("Alg", "alg_sm4").put("AlgPattern", "ECB_PKCS5Padding").put("CertId", signCert.getSerialNumber().toString(16))
                .put("EquipmentID", "EQ" + serial.incrementAndGet()).put("EntCode", userId);
    }

    /** The user's details as given at application ("" where none; the name defaults to the user code). */
    static JSONObject profile(String user, JSONObject out) throws Exception {
        JSONObject prof = profiles.getOrDefault(user, new JSONObject());
        for (String k : new String[]{"UserName", "CertificateNum", "CertificateType", "City", "Province", "Unit", "Org",
                "CountryName", "Adress", "UserEmail", "UserMobile", "Gender", "Zip"})
            out.put(k, prof.optString(k, k.equals("UserName") ? user : ""));
        return out;
    }

    static KeyPair sm2Pair() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("EC", BC);
        g.initialize(new ECGenParameterSpec("sm2p256v1"));
        return g.generateKeyPair();
    }

    /** The public key of a PKCS#10 request. */
    static java.security.PublicKey requestKey(String p10) throws Exception {
        return KeyFactory.getInstance("EC", BC).generatePublic(new java.security.spec.X509EncodedKeySpec(
                new PKCS10CertificationRequest(Base64.getMimeDecoder().decode(p10)).getSubjectPublicKeyInfo().getEncoded()));
    }

    /** An envelope of the content to that key (Base64). */
    static String envelope(java.security.PublicKey to, byte[] content) throws Exception {
        byte[] key = new byte[16], iv = new byte[16];
        new java.security.SecureRandom().nextBytes(key);
        new java.security.SecureRandom().nextBytes(iv);
        Cipher sm2 = Cipher.getInstance("SM2", BC);
        sm2.init(Cipher.ENCRYPT_MODE, to);
        Cipher sm4 = Cipher.getInstance("SM4/CBC/PKCS5Padding", BC);
        sm4.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "SM4"), new javax.crypto.spec.IvParameterSpec(iv));
        return Base64.getEncoder().encodeToString(new org.bouncycastle.asn1.DERSequence(new org.bouncycastle.asn1.ASN1Encodable[]{
                new org.bouncycastle.asn1.ASN1Integer(1), new org.bouncycastle.asn1.DEROctetString(sm2.doFinal(key)),
                new org.bouncycastle.asn1.ASN1Integer(202), new org.bouncycastle.asn1.DEROctetString(iv),
                new org.bouncycastle.asn1.DEROctetString(sm4.doFinal(content))}).getEncoded());
    }

    /** Re-issues the certificate of that serial with the same key for the new validity (yyyyMMdd); the old one is superseded (4). */
    static String reissue(String sn, String from, String to) throws Exception {
        X509CertificateHolder old = cert(sn);
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyyMMdd");
        certStatus.put(sn.toLowerCase(), "4");
        return issue(old.getSubject().toString(), old.getSubjectPublicKeyInfo().getEncoded(), f.parse(from), f.parse(to));
    }

    private static JSONObject answer(String path, JSONObject req) throws Exception {
        String action = path.substring(path.lastIndexOf('/') + 1).replace(".action", "");
        switch (action) {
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
                // A known platform account with its user code: both statuses normal (0), and the user's details.
                String user = req.optString("UserCode");
                JSONObject out = ok();
                boolean known = platforms.containsValue(req.optString("PlatformId"));
                return profile(user, out).put("UserStatus", known ? "0" : "-1").put("PlatStatus", known ? "0" : "-1")
                        .put("PlatformId", req.optString("PlatformId")).put("UserCode", user)
                        .put("SystemTime", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            }
            case "initialCheck": {
                // The device and the business it serves: its user audit flag, SM2, P10 requests.
                String id = req.optString("CipherEquipmentID", "");
                if (id.isEmpty()) id = "CE" + serial.incrementAndGet();
                return ok().put("CipherEquipmentID", id).put("UserAudit", userAudit.getOrDefault(req.optString("BusinessCode"), "0")).put("AlgFlag", "02")
                        .put("CAFlag", "STANDIN").put("PubKeyType", "cert_p10");
            }
            case "userCreate":
                // A new mobile-shield device for the user's CSR container.
                return ok().put("EquipmentID", "EQ" + serial.incrementAndGet()).put("UserTag", "UT" + req.optString("BusiUserCode"));
            case "busQuery":
                // Business open (2), SM2 keys (02), certificates from a PKCS#10 request.
                return ok().put("BusStatus", "2").put("AlgFlag", "02").put("CAFlag", businessCa.getOrDefault(req.optString("BusinessCode"), "STANDIN"))
                        .put("PubKeyType", "cert_p10").put("SignFlagCode", "01");
            case "certApply":
            case "certP10Apply":
            case "certEntApply": {
                // A signing certificate for the request's P10 (or public key) and an encryption pair.
                String user = "U" + req.optString("BusiUserCode");
                JSONObject out = certPair("CN=" + URLDecoder.decode(req.optString("UserName", "user"), "UTF-8"), req.optString("P10", req.optString("PublicKey", "")), user);
                users.put(user, out.getString("SignCert"));
                profiles.put(user, req);
                return out;
            }
            case "certApplyNonRealTime":
            case "certP10ApplyNonRealTime": {
                String num = "AN" + serial.incrementAndGet();
                // Accepted for review: the encryption pair comes now, the certificates at loadCert.
                String p10 = req.optString("P10");
                KeyPair enc = sm2Pair();
                pending.put(num, p10);
                pendingKeys.put(num, enc);
                profiles.put("U" + req.optString("BusiUserCode"), req);
                return ok().put("UserId", "U" + req.optString("BusiUserCode")).put("ApplyNum", num).put("CertId", "")
                        .put("EncPriKey", envelope(requestKey(p10), enc.getPrivate().getEncoded()))
                        .put("EncPubKey", Base64.getEncoder().encodeToString(enc.getPublic().getEncoded()));
            }
            case "loadCert": {
                String p10 = pending.remove(req.optString("ApplyNum"));
                if (p10 == null) return new JSONObject().put("ResultCode", "2004").put("ResultDesc", "no such application");
                return certPair("CN=user", p10, "", pendingKeys.remove(req.optString("ApplyNum")));
            }
            case "checkActiveCode": {
                // An activation code the business issued for a user.
                String user = activationCodes.get(req.optString("ActiveCode"));
                if (user == null) return new JSONObject().put("ResultCode", "2019").put("ResultDesc", "wrong activation code");
                return ok().put("UserName", user).put("Status", "0").put("BusiUserCode", user);
            }
            case "userCertApply":
            case "userCertP10Apply": {
                String user = activationCodes.remove(req.optString("ActiveCode"));
                if (user == null) return new JSONObject().put("ResultCode", "2019").put("ResultDesc", "wrong activation code");
                return certPair("CN=" + user, req.optString("P10", req.optString("PublicKey", "")), "U" + user).put("BusiUserCode", user);
            }
            case "checkPhone": {
                // Sends an authorisation code to the phone (kept in the outbox).
                String code = String.format("%06d", serial.incrementAndGet() % 1000000);
                sms.put(req.optString("Phone"), code);
                phoneUsers.put(req.optString("Phone"), req.optString("BusiUserCode"));
                return ok().put("UserName", req.optString("BusiUserCode")).put("Status", "0").put("BusiUserCode", req.optString("BusiUserCode"))
                        .put("UserMobile", req.optString("Phone"));
            }
            case "checkAuthCode": {
                // The code sent to that phone: the user it was sent for.
                String user = phoneUsers.get(req.optString("Phone"));
                if (!req.optString("AuthorizationCode").equals(sms.get(req.optString("Phone"))))
                    return new JSONObject().put("ResultCode", "2019").put("ResultDesc", "wrong authorisation code");
                return ok().put("UserName", user).put("Status", "0").put("BusiUserCode", user).put("Unit", "")
                        .put("UserMobile", req.optString("Phone"));
            }
            case "phoneApplyCert": {
                if (!req.optString("AuthCode").equals(sms.remove(req.optString("Phone"))))
                    return new JSONObject().put("ResultCode", "2019").put("ResultDesc", "wrong authorisation code");
                return certPair("CN=" + req.optString("ContainerId"), req.optString("PublicKey"), "U" + req.optString("ContainerId"))
                        .put("BusiUserCode", req.optString("ContainerId"));
            }
            case "userAuthenId": {
                // Identity check for a forgotten PIN: a user with that document (0), or none (1).
                for (Map.Entry<String, JSONObject> e : profiles.entrySet())
                    if (e.getValue().optString("CertificateNum").equals(req.optString("CertificateNum"))
                            && e.getValue().optString("CertificateType").equals(req.optString("CertificateType")))
                        return profile(e.getKey(), ok()).put("Result", "0");
                return ok().put("Result", "1");
            }
            case "certReissueUserInfo":
                // The user's details, for a reissue on a new device: account in use (1).
                return profile("U" + req.optString("BusiUserCode"), ok()).put("UserStatus", "1");
            case "certReissue":
            case "certP10Upd":
            case "certUpd":
                // A new certificate pair for the new key (reissue, renewal).
                return certPair("CN=" + URLDecoder.decode(req.optString("UserName", req.optString("BusiUserCode", "user")), "UTF-8"),
                        req.optString("P10", req.optString("PublicKey", "")), "U" + req.optString("BusiUserCode"));
            case "certUserInfoUpdate": {
                // The new key certified with the changed details.
                String name = URLDecoder.decode(req.optString("CommonName"), "UTF-8");
                profiles.getOrDefault("U" + req.optString("BusiUserCode"), new JSONObject()).put("UserName", name);
                String key = Base64.getEncoder().encodeToString(new PKCS10CertificationRequest(
                        Base64.getMimeDecoder().decode(req.optString("PublicKey"))).getSubjectPublicKeyInfo().getEncoded());
                JSONObject out = certPair("C=CN,CN=" + name, key, "");
                return ok().put("SignCert", out.get("SignCert")).put("EncCert", out.get("EncrptCert")).put("EncKey", out.get("EncrptKey"))
                        .put("EncKeyType", out.get("EncKeyType")).put("Alg", out.get("Alg")).put("PfxCertPin", "").put("CertId", out.get("CertId"));
            }
            case "certDateExtend": {
                // The same keys certified for the new validity.
                String sign = reissue(req.optString("SignCertSn"), req.optString("StartDate"), req.optString("EndDate"));
                String enc = reissue(req.optString("EncCertSn"), req.optString("StartDate"), req.optString("EndDate"));
                return ok().put("SignCert", sign).put("EncCert", enc)
                        .put("CertId", new X509CertificateHolder(Base64.getDecoder().decode(sign)).getSerialNumber().toString(16));
            }
            case "changeStatus": {
                // 10 revoke (3), 20 freeze (2), 30 unfreeze (1); a revoked certificate stays revoked.
                String sn = req.optString("SignCertSn").toLowerCase();
                if (!certStatus.containsKey(sn) || "3".equals(certStatus.get(sn)))
                    return new JSONObject().put("ResultCode", "2026").put("ResultDesc", "certificate revoked");
                String to = req.optString("CertType").equals("10") ? "3" : req.optString("CertType").equals("20") ? "2" : "1";
                certStatus.put(sn, to);
                certStatus.put(req.optString("EncCertSn").toLowerCase(), to);
                return ok();
            }
            case "genClientSignDigest": {
                // The document (a PDF holding the keyword) with the hand-written seal: its digest to be signed by the certificate's key.
                byte[] pdf = Base64.getDecoder().decode(req.optString("pdfBty"));
                String keyword = new String(Base64.getDecoder().decode(req.optString("keyword")), "UTF-8");
                if (!new String(pdf, "ISO-8859-1").startsWith("%PDF")) return new JSONObject().put("ResultCode", "8000").put("ResultDesc", "pdf");
                if (!new String(pdf, "UTF-8").contains(keyword)) return new JSONObject().put("ResultCode", "8001").put("ResultDesc", "keyword");
                String id = "S" + serial.incrementAndGet();
                seals.put(id, new String[]{req.optString("pdfBty"), req.optString("sealImg"), req.optString("signCert")});
                return ok().put("SignUniqueId", id).put("FileUniqueId", "F" + serial.incrementAndGet())
                        .put("SignDigestData", Base64.getEncoder().encodeToString(sealDigest(pdf, Base64.getDecoder().decode(req.optString("sealImg")))));
            }
            case "genClientSign": {
                // The client's signature of that digest, checked, then the sealed PDF: the document, then a line with seal, certificate and signature.
                String[] seal = seals.get(req.optString("signUniqueId"));
                if (seal == null) return new JSONObject().put("ResultCode", "1001").put("ResultDesc", "unknown sign");
                byte[] pdf = Base64.getDecoder().decode(seal[0]);
                if (!sealVerifies(pdf, seal[1], seal[2], req.optString("clientSignData")))
                    return new JSONObject().put("ResultCode", "8003").put("ResultDesc", "signature");
                String signed = new String(pdf, "ISO-8859-1") + "\n%SEAL " + seal[1] + " " + seal[2] + " " + req.optString("clientSignData") + "\n%%EOF\n";
                return ok().put("PdfBty", Base64.getEncoder().encodeToString(signed.getBytes("ISO-8859-1")));
            }
            case "pdfVerify": {
                String pdf = new String(Base64.getDecoder().decode(req.optString("pdfBty")), "ISO-8859-1");
                int at = pdf.lastIndexOf("\n%SEAL ");
                if (at < 0) return new JSONObject().put("ResultCode", "8003").put("ResultDesc", "no seal");
                String[] f = pdf.substring(at + 7).split("[ \n]");
                return sealVerifies(pdf.substring(0, at).getBytes("ISO-8859-1"), f[0], f[1], f[2]) ? ok()
                        : new JSONObject().put("ResultCode", "8004").put("ResultDesc", "tampered");
            }
            case "recordUserLog": {
                // One entry of the platform account's operation log, its Base64 texts decoded.
                JSONObject entry = new JSONObject().put("UserOperation", req.optString("UserOperation")).put("OperationResult", req.optString("OperationResult"));
                for (String k : new String[]{"InParamter", "OutParamter", "FailReason", "Remark"})
                    entry.put(k, new String(Base64.getDecoder().decode(req.optString(k)), "UTF-8"));
                userLogs.computeIfAbsent(req.optString("PlatformId"), k -> new CopyOnWriteArrayList<>()).add(entry);
                return ok();
            }
            case "savePfxCert":
                // The certificates of a container and the PFX password, by certificate id.
                pfxCerts.put(req.optString("CertId"), req);
                return ok();
            default:
                return ok();
        }
    }

    /** Seals waiting for the client's signature: document, seal image and certificate (Base64) by sign id. */
    static final Map<String, String[]> seals = new ConcurrentHashMap<>();

    static byte[] sealDigest(byte[] pdf, byte[] img) {
        org.bouncycastle.crypto.digests.SM3Digest d = new org.bouncycastle.crypto.digests.SM3Digest();
        d.update(pdf, 0, pdf.length);
        d.update(img, 0, img.length);
        byte[] out = new byte[32];
        d.doFinal(out, 0);
        return out;
    }

    /** Whether the signature (Base64) is the certificate key's SM2 signature of the seal digest. */
    static boolean sealVerifies(byte[] pdf, String img, String cert, String sig) {
        try {
            Signature s = Signature.getInstance("SM3withSM2", BC);
            s.initVerify(new JcaX509CertificateConverter().setProvider(BC).getCertificate(new X509CertificateHolder(Base64.getMimeDecoder().decode(cert))));
            s.update(sealDigest(pdf, Base64.getDecoder().decode(img)));
            return s.verify(Base64.getDecoder().decode(sig));
        } catch (Exception e) {
            return false;
        }
    }

    /** The fields of each signed answer, in the order ResponseSignatureCheck joins them. */
    static class ResponseOrder {
        static final Map<String, String[]> ORDER = new TreeMap<>();

        static {
            ORDER.put("/services/certApply.action", new String[]{"UserId", "SignCert", "EncrptCert", "EncrptKey", "EncKeyType", "PfxCertPin", "Alg", "CertId"});
            ORDER.put("/services/certApplyNonRealTime.action", new String[]{"UserId", "ApplyNum", "CertId", "EncPriKey", "EncPubKey"});
            ORDER.put("/services/loadCert.action", new String[]{"SignCert", "EncrptCert", "EncrptKey", "EncKeyType", "PfxCertPin", "Alg", "CertId"});
            ORDER.put("/services/userAuthenId.action", new String[]{"Result", "City", "Province", "UserEmail", "UserMobile", "UserName", "Unit", "Org", "Sex", "Zip", "Adress", "CountryName", "SignCertSn", "EncCertSn", "Extend1", "Extend2", "Extend3", "Extend4", "Extend5"});
            ORDER.put("/services/userCertApply.action", new String[]{"UserId", "SignCert", "EncrptCert", "EncrptKey", "EncKeyType", "Alg", "BusiUserCode", "CertId"});
            ORDER.put("/services/certP10Apply.action", new String[]{"UserId", "SignCert", "EncrptCert", "EncrptKey", "EncKeyType", "Alg", "CertId", "PfxCertPin"});
            ORDER.put("/services/certP10ApplyNonRealTime.action", new String[]{"UserId", "ApplyNum", "CertId", "EncPriKey", "EncPubKey"});
            ORDER.put("/services/userCertP10Apply.action", new String[]{"UserId", "SignCert", "EncrptCert", "EncrptKey", "BusiUserCode", "EncKeyType", "Alg"});
            ORDER.put("/services/checkActiveCode.action", new String[]{"UserName", "Status", "BusiUserCode", "City", "Province", "UserEmail", "UserMobile", "Unit", "Org", "Sex", "Zip", "Adress", "CountryName"});
            ORDER.put("/services/userAuthen.action", new String[]{"UserStatus", "PlatStatus", "CertificateNum", "CertificateType", "City", "PlatformId", "Province", "UserEmail", "UserMobile", "UserName", "Unit", "Org", "Sex", "Zip", "Adress", "CountryName", "SystemTime", "UserCode"});
            ORDER.put("/services/certReissue.action", new String[]{"UserId", "SignCert", "EncrptCert", "EncrptKey", "EncKeyType", "PfxCertPin", "Alg", "CertId"});
            ORDER.put("/services/certP10Upd.action", new String[]{"UserId", "SignCert", "EncrptCert", "EncrptKey", "EncKeyType", "PfxCertPin", "Alg", "CertId"});
            ORDER.put("/services/certReissueSyn.action", new String[]{"UserId", "ApplyNum", "CertId", "EncPriKey", "EncPubKey"});
            ORDER.put("/services/certUpd.action", new String[]{"UserId", "SignCert", "EncrptCert", "EncrptKey", "EncKeyType", "PfxCertPin", "Alg", "CertId"});
            ORDER.put("/services/certUpdSyn.action", new String[]{"UserId", "ApplyNum", "CertId", "EncPriKey", "EncPubKey"});
            ORDER.put("/services/gzcertUpd.action", new String[]{"UserId", "SignCert", "EncrptCert", "EncrptKey", "EncKeyType", "PfxCertPin", "Alg", "CertId"});
            ORDER.put("/services/certUserInfoUpdate.action", new String[]{"SignCert", "EncCert", "EncKey", "EncKeyType", "Alg", "PfxCertPin", "CertId"});
            ORDER.put("/services/certReissueUserInfo.action", new String[]{"CertificateNum", "CertificateType", "City", "Province", "UserEmail", "UserMobile", "UserName", "Unit", "Org", "Gender", "CountryName", "Zip", "Adress", "Extend1", "Extend2", "Extend3", "Extend4", "Extend5", "SignCertSn", "EncCertSn", "UserStatus"});
            ORDER.put("/services/checkPhone.action", new String[]{"UserName", "CertificateNum", "CertificateType", "Status", "BusiUserCode", "City", "Province", "UserEmail", "UserMobile", "Unit", "Org", "Sex", "Zip", "Adress", "CountryName"});
            ORDER.put("/services/phoneApplyCert.action", new String[]{"UserId", "SignCert", "EncrptCert", "EncrptKey", "EncKeyType", "Alg", "BusiUserCode", "CertId"});
            ORDER.put("/services/checkAuthCode.action", new String[]{"UserName", "CertificateNum", "CertificateType", "Status", "BusiUserCode", "City", "Province", "UserEmail", "UserMobile", "Unit", "Org", "Sex", "Zip", "Adress", "CountryName"});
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
