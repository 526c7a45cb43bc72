/*
 * Holds an app id, a device bean, an msspID and an extra map, with the version preset to "2.0". It
 * takes the same app id, msspID and device bean as ReActiveRequest, but also carries a version and
 * an extra map.
 */
package cn.org.bjca.signet.helper.protocol;

import cn.org.bjca.signet.helper.bean.DeviceInfo;

import java.util.Map;

public class UserAutoLoginRequest {
    private String appId;

    private String version = "2.0";

    private DeviceInfo deviceInfo;

    private String msspID;

    /**
     * Null by default; the setter keeps the passed map itself rather than a copy.
     */
    private Map<String,String> extMap;

    public String getAppId() {
        return appId;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public Map<String, String> getExtMap() {
        return extMap;
    }

    public String getMsspID() {
        return msspID;
    }

    public String getVersion() {
        return version;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setExtMap(Map<String, String> extMap) {
        this.extMap = extMap;
    }

    public void setMsspID(String msspID) {
        this.msspID = msspID;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
