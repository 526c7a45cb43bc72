// Plain stand-in for the Tencent identity SDK's com.tencent.authsdk.AuthConfig (not served): the
// settings of one identity check.
package com.tencent.authsdk;

public class AuthConfig {
    public final String baseUrl;
    public final String appId;
    public final String packageName;
    public final String signature;
    public final String sceneId;

    private AuthConfig(Builder b) {
        baseUrl = b.baseUrl;
        appId = b.appId;
        packageName = b.packageName;
        signature = b.signature;
        sceneId = b.sceneId;
    }

    public static class Builder {
        private final String baseUrl;
        private final String appId;
        private final String packageName;
        private String signature;
        private String sceneId;

        public Builder(String baseUrl, String appId, String packageName) {
            this.baseUrl = baseUrl;
            this.appId = appId;
            this.packageName = packageName;
        }

        public Builder signature(String signature) {
            this.signature = signature;
            return this;
        }

        public Builder sceneID(String sceneId) {
            this.sceneId = sceneId;
            return this;
        }

        public AuthConfig build() {
            return new AuthConfig(this);
        }
    }
}
