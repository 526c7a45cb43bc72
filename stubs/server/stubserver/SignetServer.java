// Stand-in for the signet (BJCA MSSP) service the signet SDK (cn.org.bjca.signet) talks to: users
// registered with activation codes, one-time codes, co-signing RSA keys (the service keeps its share
// d2 = d - d1 of each private exponent, the device keeps d1), a CA issuing X.509 certificates from the
// PKCS#10 requests it gets, sign jobs and documents whose signatures it completes and verifies, PIN
// error counting and locking. JSON in and out, as the SDK's request and response beans.
package stubserver;

import android.content.Context;

import cn.org.bjca.signet.DeviceKeyStore;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Security;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class SignetServer {

    /** Wrong PINs allowed before the key is locked, and how long it stays locked. */
    static final int MAX_PIN_TRIES = 5;
    static final long LOCK_MILLIS = 30 * 60 * 1000L;

    private static String baseUrl;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static KeyPair caKey;
    private static X500Name caName;

    static final class Key {
        RSAPublicKey pub;
        BigInteger d;
        BigInteger d2;
        String policyId;
    }

    static final class User {
        String msspId, name, idCard, mobile, token, otp, pinDigest, device, signImage = "";
        /** its registration asks for the live check (mobileLiveCheck in the app policy) */
        boolean liveCheck;
        /** an enterprise account: its name, credit code and seals (image id -> name, image) */
        String company, org;
        final Map<String, String[]> seals = new java.util.LinkedHashMap<String, String[]>();
        int pinErrors;
        long lockedUntil;
        final Map<String, Key> keys = new HashMap<String, Key>();
        final Map<String, String> certs = new HashMap<String, String>();
    }

    static final class Job {
        String groupId, msspId, algoPolicy = "SHA256withRSA", dataType = "CLEAR_DATA", signType = "SIGN", memo = "";
        final List<String> data = new ArrayList<String>();
        final List<String> signatures = new ArrayList<String>();
    }

    static final class Docu {
        String id, name, hash, signature;
        byte[] content;
    }

    private static final Map<String, User> users = new HashMap<String, User>();
    private static final Map<String, User> byToken = new HashMap<String, User>();
    private static final Map<String, User> byAuthCode = new HashMap<String, User>();
    private static final Map<String, Job> jobs = new HashMap<String, Job>();
    private static final Map<String, Docu> docus = new HashMap<String, Docu>();
    private static final Map<String, String> files = new HashMap<String, String>();
    /** ID card numbers whose uploads (m2/uploadidcardimage) are refused, and how many were tried. */
    private static final Map<String, Integer> refusedCards = new HashMap<String, Integer>();
    private static int counter;
    /** The device (deviceInfo.imei) of the request being answered. */
    private static String device;

    private SignetServer() {
    }

    /**
     * Starts the service once on 127.0.0.1 and serves the address of the signet_config.json asset
     * (signetServUrl) from it: connections to that host go to this server. Returns its base URL.
     * Also installs the device's key store (DeviceKeyStore) that the SDK's fingerprint jobs open.
     */
    public static synchronized String start(Context ctx) throws Exception {
        if (baseUrl != null) {
            return baseUrl;
        }
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new DeviceKeyStore());
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        caKey = generator.generateKeyPair();
        caName = new X500Name("CN=Signet Stand-in CA,O=stubserver,C=CN");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", SignetServer::handle);
        server.start();
        final InetSocketAddress local = new InetSocketAddress("127.0.0.1", server.getAddress().getPort());
        String json = new Scanner(ctx.getAssets().open("signet_config.json"), "UTF-8").useDelimiter("\\A").next();
        final URI configured = URI.create(JsonParser.parseString(json).getAsJsonObject().get("signetServUrl").getAsString());
        final ProxySelector previous = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (configured.getHost().equalsIgnoreCase(uri.getHost())) {
                    return Collections.singletonList(new Proxy(Proxy.Type.HTTP, local));
                }
                return previous == null ? Collections.singletonList(Proxy.NO_PROXY) : previous.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        baseUrl = configured.toString();
        return baseUrl;
    }

    // ---- what the business side does: users, sign jobs, documents -------------------------------

    /** Creates a user and returns the activation code the app hands to SignetSDKInstance.register. */
    public static synchronized String issueAuthCode(String name, String idCard, String mobile) {
        return issueAuthCode(newUser(name, idCard, mobile));
    }

    /** As issueAuthCode, for a user whose registration asks for the live check. */
    public static synchronized String issueLiveCheckAuthCode(String name, String idCard, String mobile) {
        User user = newUser(name, idCard, mobile);
        user.liveCheck = true;
        return issueAuthCode(user);
    }

    /** The service refuses uploads of this ID card (m2/uploadidcardimage answers a non-zero errCode). */
    public static synchronized void refuseIdCard(String idCard) {
        refusedCards.put(idCard, 0);
    }

    /** How many uploads of a refused ID card were tried. */
    public static synchronized int idCardUploads(String idCard) {
        return refusedCards.get(idCard);
    }

    private static String issueAuthCode(User user) {
        String code = "AC" + (++counter) + Long.toHexString(RANDOM.nextLong());
        byAuthCode.put(code, user);
        JsonObject bean = new JsonObject();
        bean.addProperty("version", "2.0");
        bean.addProperty("operType", "ActiveUser");
        bean.addProperty("data", code);
        return bean.toString();
    }

    /** An enterprise account (msspId ENA_...) its operator can activate on a device by the credit code. */
    public static synchronized void newEnterprise(String name, String org, String operator, String idCard, String mobile) {
        User enterprise = newUser(operator, idCard, mobile);
        users.remove(enterprise.msspId);
        enterprise.msspId = "ENA_" + enterprise.msspId;
        enterprise.org = org;
        enterprise.company = name;
        users.put(enterprise.msspId, enterprise);
    }

    /** Adds a seal (base64 image) to the enterprise with that credit code. */
    public static synchronized void addSeal(String org, String sealName, String image) {
        for (User known : users.values()) {
            if (org.equals(known.org)) {
                known.seals.put("SEAL_" + (++counter), new String[]{sealName, image});
            }
        }
    }

    /** The one-time code last sent to the user's mobile. */
    public static synchronized String lastOtp(String mobile) {
        for (User user : users.values()) {
            if (mobile.equals(user.mobile)) {
                return user.otp;
            }
        }
        return null;
    }

    /** A sign job for the user over the given texts; returns its id (for SignetSDKInstance.signData). */
    public static synchronized String newSignJob(String msspId, String... texts) {
        Job job = new Job();
        job.groupId = "SG" + (++counter);
        job.msspId = msspId;
        for (String text : texts) {
            job.data.add(Base64.getEncoder().encodeToString(text.getBytes()));
        }
        jobs.put(job.groupId, job);
        return job.groupId;
    }

    /** An enterprise document group (ENDOCG_...) for an enterprise account: signed as the data of a job. */
    public static synchronized String newDocumentGroup(String msspId, byte[] content) {
        Job job = new Job();
        job.groupId = "ENDOCG_" + (++counter);
        job.msspId = msspId;
        job.data.add(Base64.getEncoder().encodeToString(content));
        jobs.put(job.groupId, job);
        return job.groupId;
    }

    /** A job by its group id, or by the id of one of its items (group id + "_" + index). */
    private static Job job(String id) {
        return jobs.containsKey(id) ? jobs.get(id) : jobs.get(id.replaceFirst("_\\d+$", ""));
    }

    /** The completed signatures of a job (base64), once signed. */
    public static synchronized List<String> signatures(String groupId) {
        return jobs.get(groupId).signatures;
    }

    /** A document to sign; returns its id (for SignetSDKInstance.signDocuInit). */
    public static synchronized String newDocument(String name, byte[] content) {
        Docu docu = new Docu();
        docu.id = "DOCU_" + (++counter);
        docu.name = name;
        docu.content = content;
        docus.put(docu.id, docu);
        return docu.id;
    }

    /** The document's signature, once signed. */
    public static synchronized String documentSignature(String docuId) {
        return docus.get(docuId).signature;
    }

    /** The user's hand-written seal (base64 PNG) as last uploaded. */
    public static synchronized String signImage(String msspId) {
        return users.get(msspId).signImage;
    }

    /** The CA certificate (base64 DER) the issued certificates chain to. */
    public static String caCertificate() throws Exception {
        return Base64.getEncoder().encodeToString(issue(caName, SubjectPublicKeyInfo.getInstance(caKey.getPublic().getEncoded())).getEncoded());
    }

    /** The app server's BJCA answers (registered in AppServer's dispatch table), from this service's users. */
    public static void appApi() {
        // registration code for a person; 700 when the person already holds a certificate (find back instead)
        AppServer.api("getBeiJinCA", req -> {
            synchronized (SignetServer.class) {
                for (User known : users.values()) {
                    if (known.idCard.equals(req.param("paperNumber")) && !known.certs.isEmpty()) {
                        return new org.json.JSONObject().put("returnCode", "700");
                    }
                }
            }
            return new org.json.JSONObject().put("returnCode", "200")
                    .put("userQRCode", issueAuthCode(req.param("name"), req.param("paperNumber"), req.param("phone")));
        });
        // the device a user's certificate was registered on
        AppServer.api("checkBjca", req -> {
            synchronized (SignetServer.class) {
                User known = users.get(req.param("msspId"));
                if (known == null || known.device == null) {
                    return AppServer.fail("无证书信息");
                }
                return AppServer.ok().put("data", new org.json.JSONArray().put(new org.json.JSONObject().put("id", known.device)));
            }
        });
        AppServer.path("/login/realNameAuthUpdate.action", req -> {
            synchronized (SignetServer.class) {
                for (User known : users.values()) {
                    if (known.idCard.equals(req.param("paperNumber")) && !known.certs.isEmpty()) {
                        return AppServer.ok();
                    }
                }
            }
            return AppServer.fail("未申请证书");
        });
    }

    private static User newUser(String name, String idCard, String mobile) {
        User user = new User();
        user.msspId = String.format("AU%04d%06x", ++counter, RANDOM.nextInt() & 0xffffff);
        user.name = name;
        user.idCard = idCard;
        user.mobile = mobile;
        users.put(user.msspId, user);
        return user;
    }

    // ---- HTTP ------------------------------------------------------------------------------------

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        byte[] body = readAll(exchange.getRequestBody());
        JsonObject out;
        try {
            synchronized (SignetServer.class) {
                out = answer(path, body, exchange.getRequestHeaders().getFirst("Content-Type"));
            }
        } catch (Exception e) {
            out = error("0x80000001", "服务端错误:" + e);
        }
        if (out == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        if (!out.has("errCode")) {
            out.addProperty("errCode", "0");
            out.addProperty("errMsg", "");
        }
        byte[] bytes = out.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static JsonObject error(String code, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("errCode", code);
        out.addProperty("errMsg", message);
        return out;
    }

    private static String str(JsonObject in, String name) {
        JsonElement e = in.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject answer(String path, byte[] body, String contentType) throws Exception {
        String endpoint = path.substring(path.indexOf('/') + 1).toLowerCase();
        if (endpoint.equals("uploadfile")) {
            String id = "FILE_" + (++counter);
            files.put(id, Base64.getEncoder().encodeToString(body));
            JsonObject out = new JsonObject();
            out.addProperty("fileId", id);
            return out;
        }
        JsonObject in = body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, "UTF-8")).getAsJsonObject();
        User user = str(in, "accessToken") == null ? null : byToken.get(str(in, "accessToken"));
        device = in.has("deviceInfo") ? str(in.getAsJsonObject("deviceInfo"), "imei") : null;
        JsonObject out = new JsonObject();
        switch (endpoint) {
            case "getappconfig":
                out.addProperty("appConfig", "{\"policyExptime\":30,\"ocrRetryTime\":3,\"idcardType\":[{\"type\":\"SF\",\"name\":\"身份证\"}]}");
                return out;
            case "getapppolicy":
                out.addProperty("appPolicy", appPolicy());
                return out;
            case "reportbug":
                return out;
            case "precheck": {
                if (str(in, "authCode") == null || str(in, "authCode").isEmpty()) {
                    // no code: the ID card the user photographed says whether the person is known
                    String idCard = str(in.getAsJsonObject("userInfo"), "idCard");
                    out.addProperty("result", "NO_USER");
                    for (User known : users.values()) {
                        if (known.idCard.equals(idCard)) {
                            out.addProperty("result", "USER_EXIST");
                        }
                    }
                    return out;
                }
                JsonObject code = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(str(in, "authCode")), "UTF-8")).getAsJsonObject();
                User owner = byAuthCode.get(str(code, "data"));
                if (owner == null) {
                    return error("0x80001001", "激活码无效");
                }
                out.addProperty("result", "AUTHCODE_RIGHT");
                out.addProperty("name", owner.name);
                return out;
            }
            case "regwithauthcode": {
                JsonObject code = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(str(in, "authCode")), "UTF-8")).getAsJsonObject();
                User owner = byAuthCode.remove(str(code, "data"));
                if (owner == null) {
                    return error("0x80001001", "激活码无效");
                }
                return registered(owner, out);
            }
            case "activedevice": {
                JsonObject info = in.getAsJsonObject("userInfo");
                String org = in.has("enterpriseInfo") ? str(in.getAsJsonObject("enterpriseInfo"), "ORG") : null;
                for (User known : users.values()) {
                    if (known.name.equals(str(info, "name")) && known.idCard.equals(str(info, "idCard"))
                            && (org == null ? known.org == null : org.equals(known.org))) {
                        return registered(known, out);
                    }
                }
                return error("0x80001002", "用户不存在");
            }
            case "regwithuseraccount": {
                // an anonymous account: the account name also stands for its mobile
                String account = str(in.getAsJsonObject("userInfo"), "USER_ACCOUNT");
                if (account == null || str(in, "authCode") == null || str(in, "authCode").isEmpty()) {
                    return error("0x80001001", "授权码无效");
                }
                User owner = newUser(account, "", account);
                return registered(owner, out);
            }
            case "selfreg": {
                JsonObject info = in.getAsJsonObject("userInfo");
                User owner = newUser(str(info, "name"), str(info, "idCard"), str(info, "mobile"));
                String bean = issueAuthCode(owner);
                out.addProperty("authCode", Base64.getEncoder().encodeToString(bean.getBytes("UTF-8")));
                out.addProperty("msspID", owner.msspId);
                return out;
            }
            case "reactive":
                if (user != null) {
                    user.otp = otp();
                }
                return out;
            case "uploadidcardimage":
                if (refusedCards.containsKey(str(in, "idCard"))) {
                    refusedCards.put(str(in, "idCard"), refusedCards.get(str(in, "idCard")) + 1);
                    return error("0x80003001", "身份证上传失败");
                }
                return out;
            case "uploadliveimage":
                return user == null && endpoint.equals("uploadliveimage") ? error("0x80002001", "请重新登录") : out;
            case "userlogin": {
                User known = users.get(str(in, "msspID"));
                if (known == null || known.certs.isEmpty()) {
                    return error("0x80001002", "用户不存在");
                }
                known.token = token(known);
                out.addProperty("accessToken", known.token);
                out.addProperty("userName", known.name);
                out.addProperty("signImage", known.signImage);
                return out;
            }
        }
        if (user == null) {
            return error("0x80002001", "请重新登录");
        }
        switch (endpoint) {
            case "useractive":
                return userActive(user, in, out);
            case "reqcert":
                return requestCerts(user, in, out);
            case "reqlocalcert": {
                JsonObject certs = new JsonObject();
                for (Map.Entry<String, JsonElement> e : in.getAsJsonObject("p10Map").entrySet()) {
                    CertificationRequest p10 = CertificationRequest.getInstance(Base64.getMimeDecoder().decode(e.getValue().getAsString()));
                    certs.addProperty(e.getKey(), Base64.getEncoder().encodeToString(
                            issue(p10.getCertificationRequestInfo().getSubject(), p10.getCertificationRequestInfo().getSubjectPublicKeyInfo()).getEncoded()));
                }
                out.add("certs", certs);
                return out;
            }
            case "recordlocalsigndata":
            case "updatepersonalseal":
                if (endpoint.equals("updatepersonalseal")) {
                    user.signImage = str(in, "image") == null ? user.signImage : str(in, "image");
                }
                return out;
            case "checkpin":
                if (user.pinDigest != null && user.pinDigest.equals(str(in, "pin"))) {
                    return out;
                }
                return wrongPin(user);
            case "getuserkeystate":
                out.addProperty("state", keyState(user));
                out.addProperty("times", MAX_PIN_TRIES - user.pinErrors);
                out.addProperty("lockTime", Math.max(0, user.lockedUntil - System.currentTimeMillis()) / 1000);
                return out;
            case "signinit":
            case "getsigndata":
                return signInit(user, in, out, endpoint.equals("getsigndata"));
            case "addsigndatajob":
            case "reqchallengesign": {
                Job job = new Job();
                job.groupId = "SG" + (++counter);
                job.msspId = user.msspId;
                if (str(in, "algoPolicy") != null && !str(in, "algoPolicy").isEmpty()) {
                    job.algoPolicy = str(in, "algoPolicy");
                    job.dataType = str(in, "dataType");
                    job.signType = str(in, "signType");
                    job.memo = str(in, "memo");
                }
                if (in.has("signDataInfos")) {
                    for (JsonElement e : in.getAsJsonArray("signDataInfos")) {
                        job.data.add(str(e.getAsJsonObject(), "data"));
                    }
                } else {
                    job.data.add(Base64.getEncoder().encodeToString(("challenge-" + RANDOM.nextLong()).getBytes()));
                }
                jobs.put(job.groupId, job);
                return fillJob(job, out);
            }
            case "signdata":
                return signDataShare(user, in, out);
            case "signdatafinish":
                return signFinish(user, in, out);
            case "signdocuinit":
                return signDocuInit(user, in, out);
            case "signdocufinish":
                return signDocuFinish(user, in, out);
            case "getsignlocation": {
                Docu docu = docus.get(str(in, "id"));
                out.addProperty("docuStatus", docu == null ? "NOT_FOUND" : docu.signature == null ? "UNSIGNED" : "SIGNED");
                out.addProperty("viewURL", baseUrl + "m2/docu/" + str(in, "id"));
                out.addProperty("location", "1,100,100");
                out.addProperty("image", user.signImage);
                return out;
            }
            case "getenterpriseseal": {
                if (user.org == null) {
                    return error("0x80007001", "非企业用户");
                }
                JsonArray seals = new JsonArray();
                for (Map.Entry<String, String[]> e : user.seals.entrySet()) {
                    JsonObject seal = new JsonObject();
                    seal.addProperty("imageID", e.getKey());
                    seal.addProperty("name", e.getValue()[0]);
                    seals.add(seal);
                }
                out.add("enterpriseSeal", seals);
                out.addProperty("name", user.company);
                return out;
            }
            case "getenterprisesealimage":
                if (!user.seals.containsKey(str(in, "imageID"))) {
                    return error("0x80007002", "印章不存在");
                }
                out.addProperty("image", user.seals.get(str(in, "imageID"))[1]);
                return out;
        }
        return null;
    }

    private static String otp() {
        return String.format("%06d", RANDOM.nextInt(1000000));
    }

    private static String token(User user) {
        byToken.values().remove(user);
        String token = "TK" + Long.toHexString(RANDOM.nextLong());
        byToken.put(token, user);
        return token;
    }

    private static String appPolicy() {
        return "{\"maxDeviceCount\":3,\"mobileLiveCheck\":false,\"liveCheckAction\":\"1;2\",\"certPolicys\":["
                + "{\"id\":\"P_SIGN_RSA\",\"signType\":\"SIGN\",\"keyLength\":2048,\"algoPolicy\":\"RSA\","
                + "\"usePINPolicy\":\"USE_PIN\",\"certGenType\":\"COORDINATION\"},"
                + "{\"id\":\"P_OFFLINE_RSA\",\"signType\":\"SIGN\",\"keyLength\":1024,\"algoPolicy\":\"RSA\","
                + "\"usePINPolicy\":\"USE_PIN\",\"certGenType\":\"SOFT_CERT\"}]}";
    }

    private static JsonObject registered(User user, JsonObject out) {
        user.device = device;
        user.token = token(user);
        user.otp = otp();
        out.addProperty("msspID", user.msspId);
        out.addProperty("userId", user.msspId);
        out.addProperty("accessToken", user.token);
        out.addProperty("name", user.name);
        out.addProperty("mobile", user.mobile);
        out.addProperty("appPolicy", user.liveCheck ? appPolicy().replace("\"mobileLiveCheck\":false", "\"mobileLiveCheck\":true") : appPolicy());
        return out;
    }

    // ---- keys and certificates --------------------------------------------------------------------

    /** Takes the device's share d1 (sent under the one-time code), makes the key pair, keeps d2 = d - d1. */
    private static JsonObject userActive(User user, JsonObject in, JsonObject out) throws Exception {
        JsonObject result = new JsonObject();
        for (Map.Entry<String, JsonElement> e : in.getAsJsonObject("certParams").entrySet()) {
            JsonObject param = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(e.getValue().getAsString()), "UTF-8")).getAsJsonObject();
            byte[] d1;
            try {
                d1 = sm4(false, user.otp.getBytes("UTF-8"), Base64.getMimeDecoder().decode(str(param, "encPin")));
            } catch (Exception wrongOtp) {
                return error("0x80001003", "短信验证码错误");
            }
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair pair = generator.generateKeyPair();
            Key key = new Key();
            key.pub = (RSAPublicKey) pair.getPublic();
            key.d = ((RSAPrivateCrtKey) pair.getPrivate()).getPrivateExponent();
            key.d2 = key.d.subtract(new BigInteger(1, d1));
            key.policyId = e.getKey();
            user.keys.put(e.getKey(), key);
            X500NameBuilder subject = new X500NameBuilder(BCStyle.INSTANCE);
            subject.addRDN(BCStyle.C, "CN");
            subject.addRDN(BCStyle.CN, user.company != null ? user.company : user.name);
            subject.addRDN(BCStyle.UID, user.msspId);
            CertificationRequestInfo tbs = new CertificationRequestInfo(subject.build(),
                    SubjectPublicKeyInfo.getInstance(key.pub.getEncoded()), new DERSet(new ASN1Encodable[0]));
            byte[] tbsBytes = tbs.getEncoded();
            JsonObject bean = new JsonObject();
            bean.addProperty("rsaTBSCertReq", Base64.getEncoder().encodeToString(tbsBytes));
            bean.addProperty("rsaSignAlg", "SHA1withRSA");
            bean.addProperty("rsaPubKey", Base64.getEncoder().encodeToString(key.pub.getEncoded()));
            bean.addProperty("rsaServerSign", Base64.getEncoder().encodeToString(
                    share(key, MessageDigest.getInstance("SHA-1").digest(tbsBytes))));
            result.addProperty(e.getKey(), bean.toString());
        }
        user.pinDigest = str(in, "encPin4Back");
        user.pinErrors = 0;
        out.add("userActiveResult", result);
        return out;
    }

    /** Issues a certificate for each PKCS#10 whose key is the one made for that policy. */
    private static JsonObject requestCerts(User user, JsonObject in, JsonObject out) throws Exception {
        JsonObject certs = new JsonObject();
        for (Map.Entry<String, JsonElement> e : in.getAsJsonObject("p10Map").entrySet()) {
            Key key = user.keys.get(e.getKey());
            CertificationRequestInfo info = CertificationRequest.getInstance(
                    Base64.getMimeDecoder().decode(e.getValue().getAsString())).getCertificationRequestInfo();
            if (key == null || !java.util.Arrays.equals(info.getSubjectPublicKeyInfo().getEncoded(), key.pub.getEncoded())) {
                return error("0x80003001", "证书请求与密钥不符");
            }
            String cert = Base64.getEncoder().encodeToString(issue(info.getSubject(), info.getSubjectPublicKeyInfo()).getEncoded());
            user.certs.put(e.getKey(), cert);
            certs.addProperty(e.getKey(), cert);
        }
        out.addProperty("mobile", user.mobile);
        out.add("certs", certs);
        return out;
    }

    private static java.security.cert.X509Certificate issue(X500Name subject, SubjectPublicKeyInfo publicKey) throws Exception {
        Date now = new Date();
        X509v3CertificateBuilder builder = new X509v3CertificateBuilder(caName, BigInteger.valueOf(System.nanoTime()),
                now, new Date(now.getTime() + 365L * 24 * 3600 * 1000), subject, publicKey);
        return new JcaX509CertificateConverter().getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(caKey.getPrivate())));
    }

    // ---- co-signing ---------------------------------------------------------------------------------

    private static final byte[] SHA1_PREFIX = hex("3021300906052b0e03021a05000414");
    private static final byte[] SHA256_PREFIX = hex("3031300d060960864801650304020105000420");

    private static byte[] hex(String s) {
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    /** PKCS#1 v1.5 block of a SHA-1 or SHA-256 digest. */
    static BigInteger encode(byte[] hash, BigInteger n) {
        byte[] prefix = hash.length == 32 ? SHA256_PREFIX : SHA1_PREFIX;
        int k = (n.bitLength() + 7) / 8;
        byte[] block = new byte[k];
        block[1] = 1;
        int t = prefix.length + hash.length;
        for (int i = 2; i < k - t - 1; i++) {
            block[i] = (byte) 0xff;
        }
        System.arraycopy(prefix, 0, block, k - t, prefix.length);
        System.arraycopy(hash, 0, block, k - hash.length, hash.length);
        return new BigInteger(1, block);
    }

    private static byte[] bytes(BigInteger v, BigInteger n) {
        int k = (n.bitLength() + 7) / 8;
        byte[] raw = v.toByteArray();
        byte[] out = new byte[k];
        int len = Math.min(raw.length, k);
        System.arraycopy(raw, raw.length - len, out, k - len, len);
        return out;
    }

    /** The service's share m^d2 mod n (d2 may be negative: then the inverse is used). */
    private static byte[] share(Key key, byte[] hash) {
        BigInteger n = key.pub.getModulus();
        return bytes(encode(hash, n).modPow(key.d2, n), n);
    }

    /** Completes a signature from the device's share and verifies it; null when it does not verify. */
    private static byte[] complete(Key key, byte[] hash, byte[] deviceShare) {
        BigInteger n = key.pub.getModulus();
        BigInteger m = encode(hash, n);
        BigInteger s = new BigInteger(1, deviceShare).multiply(m.modPow(key.d2, n)).mod(n);
        return s.modPow(key.pub.getPublicExponent(), n).equals(m) ? bytes(s, n) : null;
    }

    private static Key signKey(User user) {
        return user.keys.get("P_SIGN_RSA");
    }

    private static String keyState(User user) {
        if (user.lockedUntil > System.currentTimeMillis()) {
            return "PIN_LOCKED";
        }
        return user.pinErrors > 0 ? "PIN_ERROR" : "NORMAL";
    }

    private static JsonObject wrongPin(User user) {
        user.pinErrors++;
        if (user.pinErrors >= MAX_PIN_TRIES) {
            user.lockedUntil = System.currentTimeMillis() + LOCK_MILLIS;
            user.pinErrors = 0;
            return error("0x80004004", "密钥已冻结");
        }
        return error("0x80004004", "口令错误");
    }

    private static byte[] digest(Job job, String data) throws Exception {
        byte[] raw = Base64.getMimeDecoder().decode(data);
        if (!job.dataType.equalsIgnoreCase("CLEAR_DATA")) {
            return raw;
        }
        return MessageDigest.getInstance(job.algoPolicy.toLowerCase().contains("sha1") ? "SHA-1" : "SHA-256").digest(raw);
    }

    private static JsonObject fillJob(Job job, JsonObject out) {
        out.addProperty("signDataGroupId", job.groupId);
        out.addProperty("algoPolicy", job.algoPolicy);
        out.addProperty("dataType", job.dataType);
        out.addProperty("signType", job.signType);
        out.addProperty("memo", job.memo);
        JsonArray infos = new JsonArray();
        for (int i = 0; i < job.data.size(); i++) {
            JsonObject info = new JsonObject();
            info.addProperty("data", job.data.get(i));
            info.addProperty("signDataJobID", job.groupId + "_" + i);
            info.addProperty("serialNum", String.valueOf(i));
            infos.add(info);
        }
        out.add("signDataInfos", infos);
        return out;
    }

    private static JsonObject signInit(User user, JsonObject in, JsonObject out, boolean single) {
        String id = str(in, single ? "signDataJobID" : "signDataGroupId");
        Job job = id == null ? null : job(id);
        if (job == null || !job.msspId.equals(user.msspId)) {
            return error("0x80005001", "签名任务不存在");
        }
        if (single) {
            out.addProperty("signDataJobID", job.groupId);
            out.addProperty("data", job.data.get(0));
            out.addProperty("senderName", "stubserver");
        }
        return fillJob(job, out);
    }

    /** Batch finish (m2/signdatafinish): completes every item from the device's share. */
    private static JsonObject signFinish(User user, JsonObject in, JsonObject out) throws Exception {
        if (keyState(user).equals("PIN_LOCKED")) {
            return error("0x80004005", "密钥已冻结");
        }
        if (!in.has("signDataInfos")) {
            // m/signdatafinish: the device already joined both shares; the whole signature is checked
            Job job = job(str(in, "signDataJobID"));
            byte[] hash = digest(job, job.data.get(0));
            RSAPublicKey pub = signKey(user).pub;
            BigInteger s = new BigInteger(1, Base64.getMimeDecoder().decode(str(in, "signature")));
            if (!s.modPow(pub.getPublicExponent(), pub.getModulus()).equals(encode(hash, pub.getModulus()))) {
                return wrongPin(user);
            }
            job.signatures.add(str(in, "signature"));
            user.pinErrors = 0;
            return out;
        }
        Job job = jobs.get(str(in, "signDataGroupId"));
        if (job == null) {
            return error("0x80005001", "签名任务不存在");
        }
        JsonArray done = new JsonArray();
        List<String> signatures = new ArrayList<String>();
        for (JsonElement e : in.getAsJsonArray("signDataInfos")) {
            JsonObject info = e.getAsJsonObject();
            byte[] hash = digest(job, str(info, "data"));
            byte[] hashPart = java.util.Arrays.copyOfRange(hash, hash.length - (job.algoPolicy.toLowerCase().contains("sha1") ? 20 : 32), hash.length);
            byte[] sign = complete(signKey(user), hashPart, Base64.getMimeDecoder().decode(str(info, "signature")));
            if (sign == null) {
                return wrongPin(user);
            }
            info.addProperty("signature", Base64.getEncoder().encodeToString(sign));
            signatures.add(Base64.getEncoder().encodeToString(sign));
            done.add(info);
        }
        user.pinErrors = 0;
        job.signatures.clear();
        job.signatures.addAll(signatures);
        out.addProperty("signDataGroupId", job.groupId);
        out.add("signDataInfos", done);
        return out;
    }

    /** Single sign (m/signdata): the service's share of the given digest. */
    private static JsonObject signDataShare(User user, JsonObject in, JsonObject out) throws Exception {
        if (keyState(user).equals("PIN_LOCKED")) {
            return error("0x80004005", "密钥已冻结");
        }
        byte[] hash = Base64.getMimeDecoder().decode(str(in, "hashData"));
        byte[] part = java.util.Arrays.copyOfRange(hash, hash.length - (str(in, "signAlgo").toLowerCase().contains("sha1") ? 20 : 32), hash.length);
        out.addProperty("serverSignData", Base64.getEncoder().encodeToString(share(signKey(user), part)));
        return out;
    }

    private static JsonObject signDocuInit(User user, JsonObject in, JsonObject out) throws Exception {
        Docu docu = docus.get(str(in, "id"));
        if (docu == null) {
            return error("0x80006001", "文档不存在");
        }
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        sha.update(docu.content);
        if (str(in, "image") != null) {
            sha.update(str(in, "image").getBytes("UTF-8"));
        }
        docu.hash = Base64.getEncoder().encodeToString(sha.digest());
        out.addProperty("hash", docu.hash);
        out.addProperty("signAlgo", "SHA256withRSA");
        return out;
    }

    private static JsonObject signDocuFinish(User user, JsonObject in, JsonObject out) throws Exception {
        if (keyState(user).equals("PIN_LOCKED")) {
            return error("0x80004004", "密钥已冻结");
        }
        Docu docu = docus.get(str(in, "taskID"));
        if (docu == null || docu.hash == null) {
            return error("0x80006001", "文档不存在");
        }
        JsonArray array = in.getAsJsonArray("signData");
        byte[] share = new byte[array.size()];
        for (int i = 0; i < share.length; i++) {
            share[i] = array.get(i).getAsByte();
        }
        byte[] sign = complete(signKey(user), Base64.getMimeDecoder().decode(docu.hash), share);
        if (sign == null) {
            return wrongPin(user);
        }
        user.pinErrors = 0;
        docu.signature = Base64.getEncoder().encodeToString(sign);
        out.addProperty("signature", docu.signature);
        return out;
    }

    /** SM4/ECB/PKCS7 under the first 16 bytes of SM3(otp), as the SDK encrypts key material. */
    private static byte[] sm4(boolean encrypt, byte[] otp, byte[] data) throws Exception {
        org.bouncycastle.crypto.digests.SM3Digest sm3 = new org.bouncycastle.crypto.digests.SM3Digest();
        sm3.update(otp, 0, otp.length);
        byte[] digest = new byte[32];
        sm3.doFinal(digest, 0);
        Cipher cipher = Cipher.getInstance("SM4/ECB/PKCS5Padding", new org.bouncycastle.jce.provider.BouncyCastleProvider());
        cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(digest, 0, 16, "SM4"));
        return cipher.doFinal(data);
    }
}
