/*
 * Collects an auth code, app id, device bean, user type and extra map, with the version preset to
 * "2.0". It has PrecheckRequest's fields except user and enterprise info, but it stands alone
 * rather than extending a request base class.
 */
package cn.org.bjca.signet.helper.protocol;

import cn.org.bjca.signet.helper.bean.DeviceInfo;

import java.util.Map;

public class RegwithAuthCodeRequest {
    /**
     * Because of this preset, a request built without setVersion still reports "2.0". Calling
     * setVersion(null) replaces the preset with null.
     */
    private String version = "2.0";

    private String authCode;

    private String appId;

    private DeviceInfo deviceInfo;

    private String userType;

    private Map<String, String> extMap;

    public String getAppId() {
        return appId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public Map<String, String> getExtMap() {
        return extMap;
    }

    public String getUserType() {
        return userType;
    }

    public String getVersion() {
        return version;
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

    public void setExtMap(Map<String, String> extMap) {
        this.extMap = extMap;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
