// Stand-in for the app server's real-name answers, registered into AppServer's dispatch
// table: the allowed real-name ways (qmfsAndSmrzfs), the bank-card and police checks (realCertifyCheck),
// the Tencent face check's signature and detail info, the silent liveness checks, saving and looking up
// real-name records (smrzbc, with the ID photos sent; smrzcx), the offline request, and the OCR / ID-card photo uploads.
// Every answer is computed from the request and the kept state: ID numbers are checked by their
// GB 11643 check digit, bank card numbers by the Luhn digit, photos must decode as images.
package stubserver;

import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class RealnameApi {

    /** The real-name ways the server allows (smrzfs: 1 bank, 2 Tencent, 3 police, 4 Nanning, 5 silent). */
    public static volatile String ways = "1235";
    /** saved real-name records by ID number (smrzbc) */
    public static final Map<String, JSONObject> RECORDS = new ConcurrentHashMap<>();
    /** stored uploads: uuid or busiId -> number of pictures */
    public static final Map<String, Integer> UPLOADS = new ConcurrentHashMap<>();
    /** Tencent signatures handed out, and the offline requests received */
    private static final Map<String, Long> SIGNATURES = new ConcurrentHashMap<>();
    public static final Map<String, JSONObject> OFFLINE = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private RealnameApi() {
    }

    static void register() {
        AppServer.CONFIG.put("appTxId", "1400000001"); // the Tencent check's app id, which the config step stores
        AppServer.api("qmfsAndSmrzfs", req -> AppServer.ok().put("smrzfs", ways).put("qmfs", "1").put("appId", "1400000001"));
        AppServer.path("/wechat/realCertifyCheck.action", RealnameApi::realCertifyCheck);
        AppServer.path("/wechat/getTencentRealCertifyLoginSignature.action", req -> {
            String signature = hex(sha1(AppServer.baseUrl() + System.nanoTime() + RANDOM.nextLong()));
            SIGNATURES.put(signature, System.currentTimeMillis());
            return AppServer.ok().put("signature", signature);
        });
        AppServer.path("/wechat/getTencentRealCertifyDetailInfo.action", RealnameApi::tencentInfo);
        AppServer.path("/realname/card/", req -> {
            boolean front = req.path.endsWith("front.jpg");
            return new AppServer.FileBody(front ? "front.jpg" : "back.jpg", card(front));
        });
        AppServer.path("/saic/middleAuthCheck.action", RealnameApi::silentCheck);
        AppServer.path("/saic/primaryAuthCheck.action", RealnameApi::silentCheck);
        AppServer.api("smrzbc", req -> {
            String error = identityError(req.param("name"), req.param("paperNumber"));
            if (error != null) return AppServer.fail(error);
            JSONObject record = AppServer.json("name", req.param("name"), "paperNumber", req.param("paperNumber"),
                    "phone", req.param("phone"), "authType", req.param("authType"), "validEndTime", req.param("validEndTime"),
                    "timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()),
                    "fileFront", req.param("fileFront"), "fileOpposite", req.param("fileOpposite"));
            RECORDS.put(req.param("paperNumber"), record);
            return AppServer.ok();
        });
        AppServer.api("smrzcx", req -> {
            JSONObject record = RECORDS.get(String.valueOf(req.param("paperNumber")));
            if (record == null || !record.optString("name").equals(req.param("name"))) {
                return AppServer.fail("无实名认证信息");
            }
            // the app's readers (CommonUtil.isCheckReal, SignModel, SignUtil, NewCommonUtil) parse "certification" as a JSON text
            return AppServer.ok().put("certification", AppServer.json("phone", record.optString("phone"),
                    "timestamp", record.optString("timestamp")).toString());
        });
        AppServer.path("/login/saveOfflineRegAutReqFromApp.action", req -> {
            // The end-date screen and clearOfflineInfo send certNo, goongTag and goongEndDate; tag "0" withdraws.
            String certNo = req.param("certNo");
            if (certNo != null) {
                String endDate = req.param("goongEndDate");
                if ("0".equals(req.param("goongTag"))) OFFLINE.remove(certNo);
                else if (endDate == null || endDate.isEmpty()) return AppServer.fail("请选择证件有效期止");
                else OFFLINE.put(certNo, new JSONObject(req.params));
                return AppServer.ok();
            }
            String error = identityError(req.param("name"), req.param("cerNo"));
            if (error != null) return AppServer.fail(error);
            OFFLINE.put(req.param("cerNo"), new JSONObject(req.params));
            return AppServer.ok();
        });
        AppServer.path("/app/plugin/uploadImgApp.action", req -> pictures(req.param("uuid"), req, "zmPic", "fmPic"));
        AppServer.path("/ocr/uploadFileBase64.action", req -> pictures(req.param("busiId"), req, "zmPic", "fmPic"));
        AppServer.path("/reg/ruleUploadPersonAjax.action", req -> {
            if (req.files.isEmpty()) return AppServer.fail("未收到上传的照片");
            for (byte[] f : req.files.values()) {
                if (image(f) == null) return AppServer.fail("上传的照片无法识别");
            }
            UPLOADS.merge(String.valueOf(req.param("busiId")), req.files.size(), Integer::sum);
            return AppServer.ok().put("count", req.files.size());
        });
    }

    /** A plain ID card photo (JPEG): the portrait side with a blue block, the emblem side with a red one. */
    static byte[] card(boolean front) throws java.io.IOException {
        BufferedImage card = new BufferedImage(171, 108, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = card.createGraphics();
        g.setColor(front ? new java.awt.Color(0xE3F2FD) : new java.awt.Color(0xFFF3E0));
        g.fillRect(0, 0, 171, 108);
        g.setColor(front ? new java.awt.Color(0x1E88E5) : new java.awt.Color(0xE53935));
        g.fillRect(front ? 110 : 12, 20, 48, 60);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        ImageIO.write(card, "jpg", out);
        return out.toByteArray();
    }

    /** Bank-card check (model 1: name, ID number, card number, phone) and police check (model 2: uploaded photos). */
    private static Object realCertifyCheck(AppServer.Req req) throws Exception {
        String error = identityError(req.param("name"), req.param("idCardNum"));
        if (error != null) return AppServer.fail(error);
        if ("1".equals(req.param("realCertifyModel"))) {
            if (!luhn(req.param("bankNum"))) return AppServer.fail("银行卡号与身份信息不一致");
            return AppServer.ok();
        }
        if (req.files.size() < 3) return AppServer.fail("证件照片不全");
        for (byte[] f : req.files.values()) {
            if (image(f) == null) return AppServer.fail("证件照片无法识别");
        }
        return AppServer.ok();
    }

    /** The face check's detail, AES-encrypted under a key sent beside it (as EncodeUtil.aesDecode reads it). */
    private static Object tencentInfo(AppServer.Req req) throws Exception {
        String token = req.param("token");
        if (token == null || token.isEmpty()) return AppServer.fail("认证凭证为空");
        JSONObject detail;
        String error = identityError(req.param("name"), req.param("idCardNumber"));
        if (error != null) {
            detail = AppServer.json("comparestatus", "1", "comparemsg", error);
        } else {
            detail = AppServer.json("comparestatus", "0", "name", req.param("name"), "ID", req.param("idCardNumber"),
                    "phone", "", "frontpic", AppServer.baseUrl() + "/realname/card/front.jpg",
                    "backpic", AppServer.baseUrl() + "/realname/card/back.jpg");
        }
        byte[] key = new byte[8];
        RANDOM.nextBytes(key);
        String secretKey = hex(key);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "AES"));
        String data = Base64.getEncoder().encodeToString(cipher.doFinal(detail.toString().getBytes(StandardCharsets.UTF_8)));
        return new JSONObject().put("success", "true").put("secretKey", secretKey).put("data", data);
    }

    /** Silent liveness: the identity must be valid and the face photo must be an image with something on it. */
    private static Object silentCheck(AppServer.Req req) throws Exception {
        String error = identityError(req.param("name"), req.param("cerNo"));
        if (error != null) return AppServer.fail(error);
        String image = req.param("image");
        BufferedImage face = image == null ? null : image(Base64.getMimeDecoder().decode(image));
        if (face == null) return AppServer.fail("未检测到人脸照片");
        if (flat(face)) return AppServer.fail("活体检测未通过");
        return AppServer.ok();
    }

    private static Object pictures(String key, AppServer.Req req, String... names) throws Exception {
        int n = 0;
        for (String name : names) {
            String v = req.param(name);
            if (v == null || v.isEmpty()) continue;
            if (image(Base64.getMimeDecoder().decode(v)) == null) return AppServer.fail("证件照片无法识别");
            n++;
        }
        if (n == 0) return AppServer.fail("未收到证件照片");
        UPLOADS.merge(String.valueOf(key), n, Integer::sum);
        return AppServer.ok();
    }

    /** null when the name is given and the 18-digit ID number's check digit is right, else the reason. */
    static String identityError(String name, String id) {
        if (name == null || name.trim().isEmpty()) return "姓名不能为空";
        if (id == null || !id.matches("\\d{17}[\\dXx]")) return "身份证号码格式不正确";
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17)) ? null : "身份证号码校验失败";
    }

    static boolean luhn(String number) {
        if (number == null || !number.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static BufferedImage image(byte[] bytes) {
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (Exception e) {
            return null;
        }
    }

    /** An image of one colour shows no face. */
    private static boolean flat(BufferedImage img) {
        int first = img.getRGB(0, 0);
        for (int y = 0; y < img.getHeight(); y += 2) {
            for (int x = 0; x < img.getWidth(); x += 2) {
                if (img.getRGB(x, y) != first) return false;
            }
        }
        return true;
    }

    private static byte[] sha1(String s) throws Exception {
        return MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
