// Plain stand-in for the Tencent identity SDK's com.tencent.authsdk.core.AuthSdkManager (not
// served): the state of the running identity check (its settings, callback, token and extras).
package com.tencent.authsdk.core;

import com.tencent.authsdk.AuthConfig;
import com.tencent.authsdk.callback.IdentityCallback;

import java.util.HashMap;
import java.util.Map;

public class AuthSdkManager {
    /** Settings of the SDK's screens. */
    public static class Config {
        public boolean verifyEnabled;
        public String verifyFailTip = "身份信息校验不通过";
        public boolean showFrontTip = true;
        public boolean idcardEditable = true;
        public boolean nameEditable = true;
        public String frontTipText = "请核对身份证信息";
        public int maxFailCount = 3;
    }

    private static final Config CONFIG = new Config();
    private static final Map<String, String> EXTRAS = new HashMap<>();
    private static AuthConfig authConfig;
    private static IdentityCallback identityCallback;
    private static String token;

    public static Config getConfig() {
        return CONFIG;
    }

    public static synchronized void start(AuthConfig config, IdentityCallback callback, String newToken) {
        authConfig = config;
        identityCallback = callback;
        token = newToken;
        EXTRAS.clear();
    }

    public static synchronized AuthConfig getAuthConfig() {
        return authConfig;
    }

    public static synchronized IdentityCallback getIdentityCallback() {
        return identityCallback;
    }

    public static synchronized String getToken() {
        return token;
    }

    public static synchronized void putExtra(String key, String value) {
        EXTRAS.put(key, value);
    }

    public static synchronized String getExtra(String key) {
        return EXTRAS.get(key);
    }
}
