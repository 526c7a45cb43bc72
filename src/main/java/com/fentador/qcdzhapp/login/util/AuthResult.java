/*
 * Reads resultStatus and memo straight from the map, then parses the result string by splitting it
 * on '&' and each pair at its first '='. Only result_code and auth_code are kept. Any field whose
 * map entry, result string or key is missing stays null.
 */
package com.fentador.qcdzhapp.login.util;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果：authV2 返回的 resultStatus、memo 以及 result 串（key=value&key=value）中的
 * result_code 和 auth_code。
 */
public class AuthResult {

    private String resultStatus;
    private String memo;
    private String resultCode;
    private String authCode;

    /**
     * @param rawResult      authV2 的返回值
     * @param removeBrackets result 串中的值是否去掉两端的引号或大括号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves all four getters returning null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        memo = rawResult.get("memo");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            // Splitting at the first '=' keeps any later '=' in the value, and a pair with no '='
            // is skipped; for example, "result_code=200&auth_code=ab=" gives "200" and "ab=".
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets) {
                value = strip(value);
            }
            // If a key repeats, the later value overwrites the earlier one.
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    private static String strip(String value) {
        // Removes a single outer pair of quotes or braces: "\"x\"" gives x and "{}" gives an empty
        // string. A one-character value such as a lone quote is left as it is.
        if (value.length() >= 2 && (value.startsWith("\"") && value.endsWith("\"") || value.startsWith("{") && value.endsWith("}"))) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
