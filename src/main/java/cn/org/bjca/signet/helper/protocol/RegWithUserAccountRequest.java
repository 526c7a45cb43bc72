/*
 * Adds an auth code, an app id, a user info map and a device bean to MSSPRequestUnAuthBase. Unlike
 * PrecheckRequest, the user details here are a string map rather than a UserInfoBean.
 */
package cn.org.bjca.signet.helper.protocol;

import cn.org.bjca.signet.helper.bean.DeviceInfo;

import java.util.Map;

public class RegWithUserAccountRequest extends MSSPRequestUnAuthBase {
    private String authCode;
    private String appId;
    /**
     * Stored by reference; if it is never set, getUserInfo returns null.
     */
    private Map<String,String> userInfo;
    private DeviceInfo deviceInfo;

    public String getAppId() {
        return appId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public Map<String, String> getUserInfo() {
        return userInfo;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setUserInfo(Map<String, String> userInfo) {
        this.userInfo = userInfo;
    }


}
