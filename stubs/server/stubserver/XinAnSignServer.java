// Stand-in server (test class path): the XinAn sign cache server of old/QrCodeUtil; see the class comment.
package stubserver;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.json.JSONObject;

/**
 * Stand-in for the XinAn sign cache server of old/QrCodeUtil's certificate signing (the "certSignUrlApp" config value,
 * kept by the app as the setting "xinAn_newSign_url"). recCertAndPicOrSign type 1 takes a signer's certificate and
 * signature picture under cert_id and prepares the hash to sign: SM3 of the id, the certificate and the picture;
 * getCertAndPicOrSign type 3 hands that hash out under hash_id; recCertAndPicOrSign type 2 takes the signature
 * (sign_id, sign_base64) and stores it only if it verifies (SM3withSM2) with the certificate over that hash.
 * start(ctx) writes the setting and the app server's config value, so a config refresh keeps it.
 */
public final class XinAnSignServer {

    private static final String OK = "0X00000000";
    private static HttpServer server;
    private static String base;
    /** cert_id -> [certificate DER, picture, hash, signature or null] */
    private static final Map<String, byte[][]> SIGNS = new ConcurrentHashMap<>();

    private XinAnSignServer() {
    }

    public static synchronized String start(Context ctx) throws Exception {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", XinAnSignServer::handle);
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        AppServer.CONFIG.put("certSignUrlApp", base);
        ctx.getSharedPreferences("zsgsCache", Context.MODE_PRIVATE).edit().putString("xinAn_newSign_url", base).commit();
        return base;
    }

    /** What the server holds for cert_id: null, "stored" (hash prepared) or "signed" (a verified signature). */
    public static String state(String certId) {
        byte[][] s = SIGNS.get(certId);
        return s == null ? null : s[3] == null ? "stored" : "signed";
    }

    private static JSONObject answer(String path, Map<String, String> form) throws Exception {
        String type = form.get("type");
        if (path.endsWith("/recCertAndPicOrSign") && "1".equals(type)) {
            byte[] cert = Base64.getMimeDecoder().decode(form.get("cert_base64"));
            byte[] pic = Base64.getMimeDecoder().decode(form.get("pic_base64"));
            x509(cert);
            SM3Digest sm3 = new SM3Digest();
            for (byte[] part : new byte[][]{form.get("cert_id").getBytes(StandardCharsets.UTF_8), cert, pic}) {
                sm3.update(part, 0, part.length);
            }
            byte[] hash = new byte[32];
            sm3.doFinal(hash, 0);
            SIGNS.put(form.get("cert_id"), new byte[][]{cert, pic, hash, null});
            return result(OK, "已接收并存储");
        }
        if (path.endsWith("/getCertAndPicOrSign") && "3".equals(type)) {
            byte[][] s = SIGNS.get(form.get("hash_id"));
            if (s == null) {
                return result("0X00000001", "未找到签名信息");
            }
            return result(OK, "已获取hash值").put("data", new JSONObject().put("hash_id", form.get("hash_id"))
                    .put("hash", Base64.getEncoder().encodeToString(s[2])));
        }
        if (path.endsWith("/recCertAndPicOrSign") && "2".equals(type)) {
            byte[][] s = SIGNS.get(form.get("sign_id"));
            if (s == null) {
                return result("0X00000001", "未找到签名信息");
            }
            byte[] sig = Base64.getMimeDecoder().decode(form.get("sign_base64"));
            Signature v = Signature.getInstance("SM3WITHSM2", new BouncyCastleProvider());
            v.initVerify(x509(s[0]).getPublicKey());
            v.update(s[2]);
            if (!v.verify(sig)) {
                return result("0X00000002", "签名验证失败");
            }
            s[3] = sig;
            return result(OK, "已接收并存储");
        }
        return result("0X00000003", "未知请求");
    }

    private static X509Certificate x509(byte[] der) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509", new BouncyCastleProvider())
                .generateCertificate(new ByteArrayInputStream(der));
    }

    private static JSONObject result(String code, String msg) throws Exception {
        return new JSONObject().put("result_code", code).put("msg", msg);
    }

    private static void handle(HttpExchange ex) {
        byte[] out;
        int status = 200;
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                in.transferTo(body);
            }
            Map<String, String> form = new HashMap<>();
            for (String pair : body.toString(StandardCharsets.UTF_8.name()).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            out = answer(ex.getRequestURI().getPath(), form).toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        try (OutputStream os = ex.getResponseBody()) {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, out.length);
            os.write(out);
        } catch (Exception ignored) {
        }
    }
}
