/*
 * Bundles an app id, an msspID and a device bean. It does not extend RequestBase, so it carries no
 * version, access token or extra map, and all three fields stay null until set.
 */
package cn.org.bjca.signet.helper.protocol;

import cn.org.bjca.signet.helper.bean.DeviceInfo;

public class ReActiveRequest {
    private String appId;
    private String msspID;

    private DeviceInfo deviceInfo;

    public String getAppId() {
        return appId;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getMsspID() {
        return msspID;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setMsspID(String msspID) {
        this.msspID = msspID;
    }

}
