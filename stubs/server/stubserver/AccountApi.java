// Stand-in for the app server's account answers (part account): a user store with passwords, SMS codes
// and login tokens, registration, password change and reset, personal info, the picture code, the app
// release and the pending-sign list. AppServer's dispatch table hands these api codes and paths here.
package stubserver;

import com.google.gson.Gson;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class AccountApi {

    /** One registered user. */
    static final class User {
        String id, username, password, elename, elepapernumber, tel, email = "", alipayId;
    }

    private static final Map<String, User> USERS = new LinkedHashMap<>();
    private static final Map<String, String> TOKENS = new LinkedHashMap<>();
    /** Last text sent by SMS to each phone: the code, or the new password after a reset. */
    private static final Map<String, String> SMS = new LinkedHashMap<>();
    private static final Map<String, String> CODES = new LinkedHashMap<>();
    private static final Map<String, List<Map<String, Object>>> PENDING_SIGN = new LinkedHashMap<>();
    private static final List<Map<String, String>> OFFLINE_REQUESTS = new ArrayList<>();
    private static final Map<String, Object> RELEASE = new LinkedHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Gson GSON = new Gson();
    private static int nextId = 1;

    static {
        publish(1, "1.0", false, 1, "");
    }

    private AccountApi() {
    }

    /** The last SMS the stand-in sent to this phone (what the user reads on the phone). */
    public static synchronized String lastSms(String phone) {
        return SMS.get(phone);
    }

    /** The app release the server announces to appUpdate. */
    public static synchronized void publish(int versionCode, String versionName, boolean force, int minVersionCode, String msg) {
        RELEASE.put("androidVersionCode", String.valueOf(versionCode));
        RELEASE.put("androidVersionName", versionName);
        RELEASE.put("androidIfNeed", String.valueOf(force));
        RELEASE.put("androidMinVersionCode", String.valueOf(minVersionCode));
        RELEASE.put("androidMsg", msg);
    }

    /** A business waiting for the signature of the holder of cerNo (filed by the business pages). */
    public static synchronized void addPendingSign(String cerNo, String busId, String busiType, String entName, String leRepName) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("busId", busId);
        item.put("busiType", busiType);
        item.put("busiState", "0");
        item.put("cerNo", cerNo);
        item.put("entName", entName);
        item.put("leRepName", leRepName);
        PENDING_SIGN.computeIfAbsent(cerNo.toUpperCase(), k -> new ArrayList<>()).add(item);
    }

    public static synchronized List<Map<String, String>> offlineRequests() {
        return new ArrayList<>(OFFLINE_REQUESTS);
    }

    /** Answers an api code of wechat/index.action; null when the code is not an account one. */
    public static synchronized String api(String api, Map<String, String> p, String baseUrl) {
        switch (api) {
            case "yhmcc":
                return ok(!USERS.containsKey(p.get("username")), "该用户已存在");
            case "checkCerNo": {
                for (User u : USERS.values()) {
                    if (!empty(p.get("phone")) && p.get("phone").equals(u.tel)) return fail("该手机号已被注册");
                    if (!empty(p.get("cerNo")) && p.get("cerNo").equalsIgnoreCase(u.elepapernumber)) return fail("该证件号已被注册");
                }
                return ok(true, null);
            }
            case "fsdx":
                return sendSms(p);
            case "qmdxjy":
                return ok(checkCode(p.get("phone"), p.get("captchaCode")), "验证码错误");
            case "yhzc":
                return register(p);
            case "yhdl":
                return login(p);
            case "hqtoken": {
                User u = USERS.get(p.get("userName"));
                return u == null ? fail("用户不存在") : session(u);
            }
            case "alipayLogin": {
                Map<String, Object> r = result(true, null);
                r.put("orderInfo", "apiname=com.alipay.account.auth&app_id=stand-in&target_id=" + Long.toHexString(RANDOM.nextLong()));
                return GSON.toJson(r);
            }
            case "zfbdl": {
                for (User u : USERS.values()) {
                    if (u.alipayId != null && u.alipayId.equals(p.get("auth_code"))) {
                        Map<String, Object> r = result(true, null);
                        r.put("entUser", GSON.toJson(entUser(u)));
                        return GSON.toJson(r);
                    }
                }
                return fail("获取授权信息失败");
            }
            case "selectUsername": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (User u : USERS.values()) {
                    if (u.tel != null && u.tel.equals(p.get("mobilePhone")) && u.elepapernumber.equalsIgnoreCase(String.valueOf(p.get("elepapernumber")))) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("id", u.id);
                        m.put("username", u.username);
                        list.add(m);
                    }
                }
                Map<String, Object> r = result(!list.isEmpty(), "手机号与证件号不匹配");
                r.put("usernameList", list);
                return GSON.toJson(r);
            }
            case "forgetPWD": {
                for (User u : USERS.values()) {
                    if (u.id.equals(p.get("username")) && u.tel.equals(p.get("mobilePhone"))) {
                        u.password = "a" + (100000 + RANDOM.nextInt(900000));
                        SMS.put(u.tel, u.password);
                        return GSON.toJson(result(true, "密码重置成功，"));
                    }
                }
                return fail("用户验证失败");
            }
            case "resetPWD": {
                User u = byToken(p.get("token"));
                if (u == null) return fail("登录已失效，请重新登录");
                if (!u.username.equals(p.get("loginname")) || !u.password.equals(p.get("password"))) return fail("原密码错误");
                u.password = p.get("password1");
                return ok(true, null);
            }
            case "yhxxwh": {
                User u = byToken(p.get("token"));
                if (u == null) return fail("登录已失效，请重新登录");
                if (p.containsKey("phone")) {
                    if (!checkCode(p.get("phone"), p.get("code"))) return fail("验证码错误");
                    u.tel = p.get("phone");
                }
                if (p.containsKey("email")) u.email = p.get("email");
                return ok(true, null);
            }
            case "appUpdate": {
                Map<String, Object> version = new LinkedHashMap<>(RELEASE);
                version.put("androidDownLoadUrl", baseUrl + "/download/app.apk");
                Map<String, Object> r = result(true, null);
                r.put("appVersion", version);
                return GSON.toJson(r);
            }
            case "hqqmblywxx": {
                List<Map<String, Object>> list = PENDING_SIGN.get(String.valueOf(p.get("cerNo")).toUpperCase());
                Map<String, Object> r = result(true, null);
                r.put("datas", list == null ? new ArrayList<>() : list);
                return GSON.toJson(r);
            }
            default:
                return null;
        }
    }

    /** Answers a path of the app server; null when it is not an account one. */
    public static synchronized byte[] path(String path, Map<String, String> p) throws IOException {
        if (path.endsWith("/wechat/codeImg.action")) {
            return codeImage(String.valueOf(p.get("picCode")));
        }
        if (path.endsWith("/login/saicAppLoginPhoVerCode.action")) {
            User u = find(p.get("username"));
            return utf8(u == null ? fail("用户不存在") : sendCode(u.tel));
        }
        if (path.endsWith("/login/saveOfflineRegAutReqFromApp.action")) {
            if (empty(p.get("cerNo")) || empty(p.get("certEndDate"))) return utf8(fail("离线申请信息不完整"));
            OFFLINE_REQUESTS.add(new LinkedHashMap<>(p));
            return utf8(GSON.toJson(result(true, "离线申请已提交")));
        }
        if (path.endsWith("/download/app.apk")) {
            return String.valueOf(RELEASE).getBytes("UTF-8");
        }
        return null;
    }

    private static String sendSms(Map<String, String> p) {
        String account = p.get("tel") != null ? p.get("tel") : p.get("username");
        if ("1".equals(p.get("code")) && p.containsKey("password")) { // login screen: the password first
            User u = USERS.get(account);
            if (u == null || !u.password.equals(p.get("password"))) return fail("用户名或密码错误");
            return sendCode(u.tel);
        }
        if (p.get("tel") != null) return sendCode(p.get("tel"));
        if ("2".equals(p.get("isTelOrNumber"))) {
            User u = USERS.get(account);
            return u == null ? fail("用户不存在") : sendCode(u.tel);
        }
        List<User> found = findAll(account);
        if (found.isEmpty()) return fail("该手机号或证件号未注册");
        if (found.size() > 1 && "2".equals(p.get("code"))) { // several accounts: the app lets the user choose
            Map<String, Object> r = result(true, "请选择用户登录");
            List<Map<String, Object>> list = new ArrayList<>();
            for (User u : found) list.add(entUser(u));
            r.put("entuserList", list);
            return GSON.toJson(r);
        }
        return sendCode(found.get(0).tel);
    }

    private static String sendCode(String phone) {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        CODES.put(phone, code);
        SMS.put(phone, code);
        Map<String, Object> r = result(true, "短信发送成功");
        r.put("phone", phone);
        return GSON.toJson(r);
    }

    private static boolean checkCode(String phone, String code) {
        return phone != null && code != null && code.equals(CODES.get(phone));
    }

    private static String register(Map<String, String> p) {
        String username = p.get("username");
        if (empty(username)) username = p.get("phone"); // Alipay registration names no account
        if (USERS.containsKey(username)) return fail("该用户已存在");
        if (!"1".equals(p.get("nocheckMsg")) && !checkCode(p.get("phone"), p.get("phoneCode"))) return fail("验证码错误");
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.username = username;
        u.password = p.get("password");
        u.elename = p.get("agentName");
        u.elepapernumber = String.valueOf(p.get("agentCerNo")).toUpperCase();
        u.tel = p.get("phone");
        u.email = p.get("email") == null ? "" : p.get("email");
        USERS.put(username, u);
        return GSON.toJson(result(true, "注册成功"));
    }

    private static String login(Map<String, String> p) {
        String type = p.get("isTelOrNumber");
        User u;
        if (type != null) { // login by SMS code: "1" phone or ID number, "2" account name
            u = "2".equals(type) ? USERS.get(p.get("username")) : find(p.get("username"));
            if (u == null) return fail("用户不存在");
            if (!checkCode(u.tel, p.get("phoneCode"))) return fail("验证码错误");
        } else {
            u = USERS.get(p.get("username"));
            if (u == null || !u.password.equals(p.get("password"))) return fail("用户名或密码错误");
            if (p.get("phoneCode") != null && !checkCode(u.tel, p.get("phoneCode"))) return fail("验证码错误");
        }
        CODES.remove(u.tel);
        return session(u);
    }

    private static String session(User u) {
        String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        TOKENS.put(token, u.username);
        Map<String, Object> r = result(true, "登录成功");
        r.put("token", token);
        r.put("entName", u.elename);
        r.put("flowTypeSign", "03");
        r.put("entUser", entUser(u));
        return GSON.toJson(r);
    }

    private static Map<String, Object> entUser(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("username", u.username);
        m.put("elename", u.elename);
        m.put("elepapernumber", u.elepapernumber);
        m.put("tel", u.tel);
        m.put("email", u.email);
        return m;
    }

    private static User byToken(String token) {
        String name = token == null ? null : TOKENS.get(token);
        return name == null ? null : USERS.get(name);
    }

    private static User find(String phoneOrCerNo) {
        List<User> all = findAll(phoneOrCerNo);
        return all.isEmpty() ? null : all.get(0);
    }

    private static List<User> findAll(String phoneOrCerNo) {
        List<User> list = new ArrayList<>();
        for (User u : USERS.values()) {
            if (phoneOrCerNo != null && (phoneOrCerNo.equals(u.tel) || phoneOrCerNo.equalsIgnoreCase(u.elepapernumber))) list.add(u);
        }
        return list;
    }

    private static byte[] codeImage(String text) throws IOException {
        BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 48);
        g.setColor(new Color(0x3A80DE));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 30));
        g.drawString(text, 16, 36);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, Object> result(boolean success, String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("success", success);
        if (msg != null) r.put("msg", msg);
        return r;
    }

    private static String ok(boolean success, String failMsg) {
        return GSON.toJson(result(success, success ? null : failMsg));
    }

    private static String fail(String msg) {
        return GSON.toJson(result(false, msg));
    }

    private static byte[] utf8(String s) throws IOException {
        return s.getBytes("UTF-8");
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
