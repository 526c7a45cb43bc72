/*
 * Carries the fields the registration answer fills in, read and written through plain getters and
 * setters. Each field is null until it is set.
 */
package cn.org.bjca.signet.helper.protocol;

/**
 * Answer of m2/regwithauthcode: the new user's id, token, name, mobile and the app policy (JSON).
 */
public class RegWithAuthCodeResponse extends MSSPResponseBase {
    /**
     * The id the service gives the newly registered user.
     */
    private String msspID;
    private String accessToken;
    private String name;
    private String mobile;
    /**
     * Kept as raw JSON text and not parsed here. A reader must parse it itself, for example with
     * JsonUtils.fromJson, which returns null for an empty text or the text "null".
     */
    private String appPolicy;

    public String getMsspID() {
        return msspID;
    }

    public void setMsspID(String msspID) {
        this.msspID = msspID;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAppPolicy() {
        return appPolicy;
    }

    public void setAppPolicy(String appPolicy) {
        this.appPolicy = appPolicy;
    }
}
