/*
 * Helper methods gathered in one lazily created instance, plus a static accessor for the
 * application object. The only shared state is a SecureRandom used by both random-string methods.
 * Everything else works from its arguments or from resources, assets and settings reached through
 * a Context or application(). Validation methods return false on null and filters return an empty
 * string for null, so callers can pass raw input.
 */
package com.fentador.qcdzhapp.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fentador.qcdzhapp.base.QcdzhApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用工具：格式校验、屏幕尺寸、日期、随机串、输入过滤、资源读取
 */
public class BaseUtil {

    /**
     * Created on the first getInstance() call and reused after that.
     */
    private static BaseUtil instance;

    /**
     * Shared by getRandomInt and randomStr.
     */
    private final Random random = new SecureRandom();

    private BaseUtil() {
    }

    public static BaseUtil getInstance() {
        if (instance == null) {
            instance = new BaseUtil();
        }
        return instance;
    }

    public static Application application() {
        return QcdzhApplication.getInstance();
    }

    /** 手机号：1 开头的 11 位数字 */
    public boolean isPhone(String phone) {
        // The second digit must be 3 to 9, so an 11-digit number starting 12 fails.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    public boolean isEmail(String email) {
        // The domain part needs at least one dot-separated label after the first, so a bare host
        // name fails.
        return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    /** 居民身份证号：18 位，最后一位校验码 */
    public boolean isIdCard(String cerNo) {
        // Only digits may appear in the first 17 places, which the weighted loop relies on when it
        // subtracts '0'.
        if (cerNo == null || !cerNo.matches("^\\d{17}[\\dXx]$")) {
            return false;
        }
        int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] check = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (cerNo.charAt(i) - '0') * weight[i];
        }
        // The weighted sum of the first 17 digits, taken mod 11, picks the expected last character
        // from check. For example, a remainder of 2 requires X, and a lowercase x passes because
        // the actual character is upper-cased first.
        return Character.toUpperCase(cerNo.charAt(17)) == check[sum % 11];
    }

    /** 按证件类型校验：居民身份证（10）校验号码，其它证件只要求非空 */
    public boolean isIdCard(String cerNo, String certType) {
        // An empty type is treated like type 10, so the full check runs when no type is given.
        if (TextUtils.isEmpty(certType) || "10".equals(certType)) {
            return isIdCard(cerNo);
        }
        return !TextUtils.isEmpty(cerNo);
    }

    public boolean checkRule(String str, String regex) {
        // The regex is compiled on every call, and matches() requires the whole string to fit, not
        // just a substring.
        return str != null && Pattern.compile(regex).matcher(str).matches();
    }

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform resource is not found.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public int dip2px(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * metrics.density + 0.5f);
    }

    public void hideInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused there is no window token to pass, so the call is skipped.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** 毫秒时间转为给定格式的日期 */
    public String getDate(long time, String pattern) {
        // A new formatter on each call means no SimpleDateFormat instance is shared between
        // threads; the device's default time zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** 给定格式的日期转为毫秒时间，无法解析时为 0 */
    public long getTime(String date, String pattern) {
        try {
            // A null date makes parse throw NullPointerException, which is caught along with parse
            // failures, so both give 0.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** 设备标识 */
    public String getDeviceId() {
        String id = Settings.Secure.getString(application().getContentResolver(), Settings.Secure.ANDROID_ID);
        // An absent id becomes an empty string, so callers need no null check.
        return id == null ? "" : id;
    }

    /** count 位随机数字 */
    public String getRandomInt(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // A count of zero or less gives an empty string.
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /** count 位随机大写字母数字 */
    public String randomStr(int count) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Each character is drawn uniformly from the 36 letters and digits.
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /** 去掉空格、制表、回车、换行 */
    public String replaceBlank(String str) {
        if (str == null) {
            return "";
        }
        // \s* also matches the empty string, which is replaced with nothing, so the only effect is
        // that every whitespace character is removed.
        Matcher m = Pattern.compile("\\s*|\t|\r|\n").matcher(str);
        return m.replaceAll("");
    }

    /** 姓名过滤：只留汉字和间隔号 */
    public String stringFilter(String str) {
        // Both · and • are kept besides the U+4E00 to U+9FA5 range.
        return str == null ? "" : str.replaceAll("[^\\u4E00-\\u9FA5·•]", "");
    }

    /** 账号过滤：只留字母、数字、下划线 */
    public String acountFilter(String str) {
        return str == null ? "" : str.replaceAll("[^a-zA-Z0-9_]", "");
    }

    /** 账号过滤（可含中文）：只留汉字、字母、数字、下划线 */
    public String zwAcountFilter(String str) {
        return str == null ? "" : str.replaceAll("[^a-zA-Z0-9_\\u4E00-\\u9FA5]", "");
    }

    /** 读取 assets 文件，读取失败为 null */
    public byte[] getAssetResource(String name) {
        // try-with-resources closes the asset stream on both paths; any failure, including a
        // missing asset, is logged and gives null.
        try (InputStream in = application().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getAssetResourceStr(String name) {
        byte[] bytes = getAssetResource(name);
        // A missing asset reads as an empty string rather than null.
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    public long getFileSize(File file) {
        // A null or nonexistent file counts as 0 bytes.
        return file != null && file.exists() ? file.length() : 0;
    }

    /** 字节数转为 B/KB/MB/GB 文字 */
    public String getSize(int size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Thresholds step by 1024: 1536 gives 1.50KB, while 1023 stays 1023B with no decimals.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024f) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / 1024f / 1024f) + "MB";
        }
        // The int argument tops out just under 2 GiB, so this branch shows at most 2.00GB.
        return df.format(size / 1024f / 1024f / 1024f) + "GB";
    }

    /** 依次拼接各段文字，每段用对应颜色 */
    public SpannableStringBuilder setTextDifferent(Context context, String[] texts, int[] colors) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < texts.length; i++) {
            int start = builder.length();
            builder.append(texts[i] == null ? "" : texts[i]);
            // Texts beyond the colors array are appended without colour, and a null text adds
            // nothing. For example, texts a and bc with one color give abc with only a coloured.
            if (i < colors.length) {
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colors[i])), start,
                        builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
}
