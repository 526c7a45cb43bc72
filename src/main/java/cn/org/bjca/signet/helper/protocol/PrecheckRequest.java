/*
 * Groups the inputs of a precheck call: version, auth code and app id strings, user, device and
 * enterprise beans, a user type and an extra string map. Every field starts null, including
 * version, while several other request types here preset it to "2.0", so a caller has to set it
 * explicitly.
 */
package cn.org.bjca.signet.helper.protocol;

import cn.org.bjca.signet.helper.bean.DeviceInfo;
import cn.org.bjca.signet.helper.bean.EnterpriseInfo;
import cn.org.bjca.signet.helper.bean.UserInfoBean;

import java.util.Map;

public class PrecheckRequest {
    private String version;

    private String authCode;

    private String appId;

    private UserInfoBean userInfo;

    private DeviceInfo deviceInfo;

    private String userType;

    private EnterpriseInfo enterpriseInfo;

    /**
     * The setter keeps the caller's map reference rather than a copy, so later changes to that map
     * show through getExtMap.
     */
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

    public EnterpriseInfo getEnterpriseInfo() {
        return enterpriseInfo;
    }

    public Map<String, String> getExtMap() {
        return extMap;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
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

    public void setEnterpriseInfo(EnterpriseInfo enterpriseInfo) {
        this.enterpriseInfo = enterpriseInfo;
    }

    public void setExtMap(Map<String, String> extMap) {
        this.extMap = extMap;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
