// Stand-in for the app server's account answers, registered in AppServer's dispatch table:
// registration and the user store (AppServer.USERS, with a password), SMS codes, logins that open
// AppServer sessions, password change and reset, personal info, the picture code, the app release
// (appUpdate and the APK download) and the pending-sign list. (Offline certificate requests: RealnameApi.)
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class AccountApi {

    /** Last text sent by SMS to each phone: the code, or the new password after a reset. */
    private static final Map<String, String> SMS = new LinkedHashMap<>();
    private static final Map<String, String> CODES = new LinkedHashMap<>();
    private static final Map<String, List<JSONObject>> PENDING_SIGN = new LinkedHashMap<>();
    private static final JSONObject RELEASE = AppServer.json("androidVersionCode", "1", "androidVersionName", "1.0",
            "androidIfNeed", "false", "androidMinVersionCode", "1", "androidMsg", "");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static int nextId = 1;

    private AccountApi() {
    }

    /** The last SMS the stand-in sent to this phone (what the user reads on the phone). */
    public static synchronized String lastSms(String phone) {
        return SMS.get(phone);
    }

    /** The app release the server announces to appUpdate. */
    public static synchronized void publish(int versionCode, String versionName, boolean force, int minVersionCode, String msg) throws Exception {
        RELEASE.put("androidVersionCode", String.valueOf(versionCode)).put("androidVersionName", versionName)
                .put("androidIfNeed", String.valueOf(force)).put("androidMinVersionCode", String.valueOf(minVersionCode))
                .put("androidMsg", msg);
    }

    /** A business waiting for the signature of the holder of cerNo (filed by the business pages). */
    public static synchronized void addPendingSign(String cerNo, String busId, String busiType, String entName, String leRepName) {
        PENDING_SIGN.computeIfAbsent(cerNo.toUpperCase(), k -> new ArrayList<>()).add(AppServer.json("busId", busId,
                "busiType", busiType, "busiState", "0", "cerNo", cerNo, "entName", entName, "leRepName", leRepName));
    }

    /** Registers the account api codes and paths in AppServer's dispatch table. */
    static void register() {
        AppServer.api("yhmcc", req -> byName(req.param("username")) == null ? AppServer.ok() : AppServer.fail("该用户已存在"));
        AppServer.api("checkCerNo", req -> {
            for (JSONObject user : AppServer.USERS.values()) {
                if (!empty(req.param("phone")) && req.param("phone").equals(user.optString("tel"))) return AppServer.fail("该手机号已被注册");
                if (!empty(req.param("cerNo")) && req.param("cerNo").equalsIgnoreCase(user.optString("elepapernumber"))) return AppServer.fail("该证件号已被注册");
            }
            return AppServer.ok();
        });
        AppServer.api("fsdx", AccountApi::sendSms);
        AppServer.api("qmdxjy", req -> checkCode(req.param("phone"), req.param("captchaCode")) ? AppServer.ok() : AppServer.fail("验证码错误"));
        AppServer.api("yhzc", AccountApi::register);
        AppServer.api("yhdl", AccountApi::login);
        AppServer.api("hqtoken", req -> {
            JSONObject user = byName(req.param("userName"));
            return user == null ? AppServer.fail("用户不存在") : session(user);
        });
        AppServer.api("alipayLogin", req -> AppServer.ok().put("orderInfo",
                "apiname=com.alipay.account.auth&app_id=stand-in&target_id=" + Long.toHexString(RANDOM.nextLong())));
        AppServer.api("zfbdl", req -> {
            for (JSONObject user : AppServer.USERS.values()) {
                if (!empty(req.param("auth_code")) && req.param("auth_code").equals(user.optString("alipayId"))) {
                    return AppServer.ok().put("entUser", entUser(user).toString());
                }
            }
            return AppServer.fail("获取授权信息失败");
        });
        AppServer.api("selectUsername", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject user : AppServer.USERS.values()) {
                if (user.optString("tel").equals(req.param("mobilePhone")) && user.optString("elepapernumber").equalsIgnoreCase(req.param("elepapernumber"))) {
                    list.put(AppServer.json("id", user.optString("id"), "username", user.optString("username")));
                }
            }
            return (list.length() > 0 ? AppServer.ok() : AppServer.fail("手机号与证件号不匹配")).put("usernameList", list);
        });
        AppServer.api("forgetPWD", req -> {
            JSONObject user = AppServer.USERS.get(String.valueOf(req.param("username")));
            if (user == null || !user.optString("tel").equals(req.param("mobilePhone"))) return AppServer.fail("用户验证失败");
            String password = "a" + (100000 + RANDOM.nextInt(900000));
            user.put("password", password);
            SMS.put(user.optString("tel"), password);
            return AppServer.ok().put("msg", "密码重置成功，");
        });
        AppServer.api("resetPWD", req -> {
            JSONObject user = byToken(req);
            if (user == null) return AppServer.fail("登录已失效，请重新登录");
            if (!user.optString("username").equals(req.param("loginname")) || !user.optString("password").equals(req.param("password"))) {
                return AppServer.fail("原密码错误");
            }
            user.put("password", req.param("password1"));
            return AppServer.ok();
        });
        AppServer.api("yhxxwh", req -> {
            JSONObject user = byToken(req);
            if (user == null) return AppServer.fail("登录已失效，请重新登录");
            if (req.param("phone") != null) {
                if (!checkCode(req.param("phone"), req.param("code"))) return AppServer.fail("验证码错误");
                user.put("tel", req.param("phone"));
            }
            if (req.param("email") != null) user.put("email", req.param("email"));
            return AppServer.ok();
        });
        AppServer.api("appUpdate", req -> {
            synchronized (AccountApi.class) {
                return AppServer.ok().put("appVersion", new JSONObject(RELEASE.toString())
                        .put("androidDownLoadUrl", AppServer.baseUrl() + "/app/qcdzhapp.apk"));
            }
        });
        AppServer.path("/app/qcdzhapp.apk", req -> {
            synchronized (AccountApi.class) {
                return new AppServer.FileBody("qcdzhapp.apk", RELEASE.toString().getBytes("UTF-8"));
            }
        });
        AppServer.api("hqqmblywxx", req -> {
            synchronized (AccountApi.class) {
                List<JSONObject> list = PENDING_SIGN.get(String.valueOf(req.param("cerNo")).toUpperCase());
                return AppServer.ok().put("datas", new JSONArray(list == null ? new ArrayList<>() : list));
            }
        });
        AppServer.path("/wechat/codeImg.action", req -> new AppServer.FileBody("code.png", codeImage(String.valueOf(req.param("picCode")))));
        AppServer.path("/login/saicAppLoginPhoVerCode.action", req -> {
            JSONObject user = find(req.param("username"));
            return user == null ? AppServer.fail("用户不存在") : sendCode(user.optString("tel"));
        });
    }

    private static Object sendSms(AppServer.Req req) throws Exception {
        String account = req.param("tel") != null ? req.param("tel") : req.param("username");
        if (req.param("password") != null) { // login screen: the password first
            JSONObject user = byName(account);
            if (user == null || !user.optString("password").equals(req.param("password"))) return AppServer.fail("用户名或密码错误");
            return sendCode(user.optString("tel"));
        }
        if (req.param("tel") != null) return sendCode(account);
        if ("2".equals(req.param("isTelOrNumber"))) {
            JSONObject user = byName(account);
            return user == null ? AppServer.fail("用户不存在") : sendCode(user.optString("tel"));
        }
        List<JSONObject> found = findAll(account);
        if (found.isEmpty()) return AppServer.fail("该手机号或证件号未注册");
        if (found.size() > 1 && "2".equals(req.param("code"))) { // several accounts: the app lets the user choose
            JSONArray list = new JSONArray();
            for (JSONObject user : found) list.put(entUser(user));
            return AppServer.ok().put("msg", "请选择用户登录").put("entuserList", list);
        }
        return sendCode(found.get(0).optString("tel"));
    }

    private static synchronized JSONObject sendCode(String phone) throws Exception {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        CODES.put(phone, code);
        SMS.put(phone, code);
        return AppServer.ok().put("msg", "短信发送成功").put("phone", phone);
    }

    private static synchronized boolean checkCode(String phone, String code) {
        return phone != null && code != null && code.equals(CODES.get(phone));
    }

    private static Object register(AppServer.Req req) throws Exception {
        String username = empty(req.param("username")) ? req.param("phone") : req.param("username"); // Alipay registration names no account
        if (byName(username) != null) return AppServer.fail("该用户已存在");
        if (!"1".equals(req.param("nocheckMsg")) && !checkCode(req.param("phone"), req.param("phoneCode"))) return AppServer.fail("验证码错误");
        String id;
        synchronized (AccountApi.class) {
            id = "r" + (nextId++);
        }
        AppServer.USERS.put(id, AppServer.json("id", id, "username", username, "password", String.valueOf(req.param("password")),
                "elename", req.param("agentName"), "elepapernumber", String.valueOf(req.param("agentCerNo")).toUpperCase(),
                "tel", req.param("phone"), "email", req.param("email") == null ? "" : req.param("email"), "userType", "1"));
        return AppServer.ok().put("msg", "注册成功");
    }

    private static Object login(AppServer.Req req) throws Exception {
        String type = req.param("isTelOrNumber");
        JSONObject user;
        if (type != null) { // login by SMS code: "1" phone or ID number, "2" account name
            user = "2".equals(type) ? byName(req.param("username")) : find(req.param("username"));
            if (user == null) return AppServer.fail("用户不存在");
            if (!checkCode(user.optString("tel"), req.param("phoneCode"))) return AppServer.fail("验证码错误");
        } else {
            user = byName(req.param("username"));
            if (user == null || !user.optString("password").equals(req.param("password"))) return AppServer.fail("用户名或密码错误");
            if (req.param("phoneCode") != null && !checkCode(user.optString("tel"), req.param("phoneCode"))) return AppServer.fail("验证码错误");
        }
        synchronized (AccountApi.class) {
            CODES.remove(user.optString("tel"));
        }
        return session(user);
    }

    private static JSONObject session(JSONObject user) throws Exception {
        return AppServer.ok().put("msg", "登录成功").put("token", AppServer.openSession(user.optString("id")))
                .put("entName", user.optString("elename")).put("flowTypeSign", "03").put("entUser", entUser(user));
    }

    private static JSONObject entUser(JSONObject user) throws Exception {
        JSONObject copy = new JSONObject(user.toString());
        copy.remove("password");
        return copy;
    }

    private static JSONObject byToken(AppServer.Req req) {
        String id = AppServer.sessionUser(req);
        return id == null ? null : AppServer.USERS.get(id);
    }

    private static JSONObject byName(String username) {
        for (JSONObject user : AppServer.USERS.values()) {
            if (username != null && username.equals(user.optString("username"))) return user;
        }
        return null;
    }

    private static JSONObject find(String phoneOrCerNo) {
        List<JSONObject> all = findAll(phoneOrCerNo);
        return all.isEmpty() ? null : all.get(0);
    }

    private static List<JSONObject> findAll(String phoneOrCerNo) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject user : AppServer.USERS.values()) {
            if (phoneOrCerNo != null && (phoneOrCerNo.equals(user.optString("tel")) || phoneOrCerNo.equalsIgnoreCase(user.optString("elepapernumber")))) {
                list.add(user);
            }
        }
        return list;
    }

    private static byte[] codeImage(String text) throws Exception {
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

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
