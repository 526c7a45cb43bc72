/*
 * Holds a version-update response: a success flag plus one AppVersionBean carrying parallel
 * Android and iOS release data. Every field is a plain String or boolean with no defaulting, so
 * any getter can return null when the value was never set, and callers must check before use.
 */
package com.fentador.qcdzhapp.bean;

//版本更新
public class VersionBean {

    /**
     * Defaults to false until set, so an instance built without it reads as unsuccessful.
     */
    private boolean success;
    /**
     * Null until set; check it even when success is true, since nothing here ties the two
     * together.
     */
    private AppVersionBean appVersion;

    public AppVersionBean getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(AppVersionBean appVersion) {
        this.appVersion = appVersion;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Each platform has the same six values: version code, version name, download address, need
     * flag, minimum version code and message; id is the only field without a platform prefix.
     */
    public static class AppVersionBean {

        /**
         * Version codes are Strings, so compare them as numbers after parsing: compared as text,
         * "10" sorts before "9".
         */
        private String androidVersionCode;
        private String androidVersionName;
        private String androidDownLoadUrl;
        /**
         * Kept as raw text with no meaning assigned to its values here, so any parsing is left to
         * the caller.
         */
        private String androidIfNeed;
        private String androidMinVersionCode;
        private String androidMsg;
        private String iosVersionCode;
        private String iosVersionName;
        private String iosDownLoadUrl;
        private String iosIfNeed;
        private String iosMinVersionCode;
        private String iosMsg;
        private String id;

        public String getAndroidDownLoadUrl() {
            return androidDownLoadUrl;
        }

        public void setAndroidDownLoadUrl(String androidDownLoadUrl) {
            this.androidDownLoadUrl = androidDownLoadUrl;
        }

        public String getAndroidIfNeed() {
            return androidIfNeed;
        }

        public void setAndroidIfNeed(String androidIfNeed) {
            this.androidIfNeed = androidIfNeed;
        }

        public String getAndroidMinVersionCode() {
            return androidMinVersionCode;
        }

        public void setAndroidMinVersionCode(String androidMinVersionCode) {
            this.androidMinVersionCode = androidMinVersionCode;
        }

        public String getAndroidMsg() {
            return androidMsg;
        }

        public void setAndroidMsg(String androidMsg) {
            this.androidMsg = androidMsg;
        }

        public String getAndroidVersionCode() {
            return androidVersionCode;
        }

        public void setAndroidVersionCode(String androidVersionCode) {
            this.androidVersionCode = androidVersionCode;
        }

        public String getAndroidVersionName() {
            return androidVersionName;
        }

        public void setAndroidVersionName(String androidVersionName) {
            this.androidVersionName = androidVersionName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * This pair reads and writes iosIfNeed under the names getIodIfNeed and setIodIfNeed, so
         * code looking for a getIosIfNeed accessor will not find one.
         */
        public String getIodIfNeed() {
            return iosIfNeed;
        }

        public void setIodIfNeed(String iosIfNeed) {
            this.iosIfNeed = iosIfNeed;
        }

        public String getIosDownLoadUrl() {
            return iosDownLoadUrl;
        }

        public void setIosDownLoadUrl(String iosDownLoadUrl) {
            this.iosDownLoadUrl = iosDownLoadUrl;
        }

        public String getIosMinVersionCode() {
            return iosMinVersionCode;
        }

        public void setIosMinVersionCode(String iosMinVersionCode) {
            this.iosMinVersionCode = iosMinVersionCode;
        }

        public String getIosMsg() {
            return iosMsg;
        }

        public void setIosMsg(String iosMsg) {
            this.iosMsg = iosMsg;
        }

        public String getIosVersionCode() {
            return iosVersionCode;
        }

        public void setIosVersionCode(String iosVersionCode) {
            this.iosVersionCode = iosVersionCode;
        }

        public String getIosVersionName() {
            return iosVersionName;
        }

        public void setIosVersionName(String iosVersionName) {
            this.iosVersionName = iosVersionName;
        }
    }
}
