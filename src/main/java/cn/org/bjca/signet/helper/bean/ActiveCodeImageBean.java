/*
 * Plain holder for the values behind an activation-code image: an app id, an auth code and a user
 * type, all strings stored as given.
 */
package cn.org.bjca.signet.helper.bean;

/**
 * 激活码图片BEAN
 */
public class ActiveCodeImageBean {
    private String appId;
    private String authCode;
    private String userType;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAuthCode() {
        return authCode;
    }

    /**
     * Writes the authCode field that getAuthCode reads back, although the setter's name is spelled
     * differently from the getter's.
     */
    public void setAutCode(String authCode) {
        this.authCode = authCode;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
