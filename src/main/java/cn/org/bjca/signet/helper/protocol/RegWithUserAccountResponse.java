/*
 * Extends MSSPResponseBase with five string results: user id, access token, app policy, mobile and
 * name. None has a default, so each reads null until set, while the inherited version, error code,
 * message and trace keep their base defaults.
 */
package cn.org.bjca.signet.helper.protocol;

public class RegWithUserAccountResponse extends MSSPResponseBase {

    private String userId;
    private String accessToken;
    private String appPolicy;
    private String mobile;
    private String name;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAppPolicy() {
        return appPolicy;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAppPolicy(String appPolicy) {
        this.appPolicy = appPolicy;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
