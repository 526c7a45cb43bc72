/*
 * Holds the inputs of a self-registration call: extDn, channel id, app id, a SelfRegUserInfo bean
 * and an extra map, plus a version preset to "2.0". It stands alone instead of extending
 * RequestBase, so it has no access token field.
 */
package cn.org.bjca.signet.helper.protocol;

import cn.org.bjca.signet.helper.bean.SelfRegUserInfo;

import java.util.Map;

public class SelfRegRequest {
    private String version = "2.0";

    private String extDn;

    private String channelId;

    private SelfRegUserInfo userInfo;

    /**
     * Kept by reference from setExtMap. It is null by default, so readers must handle a missing
     * map.
     */
    private Map<String, String> extMap;

    private String appId;

    public String getAppId() {
        return appId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getExtDn() {
        return extDn;
    }

    public Map<String, String> getExtMap() {
        return extMap;
    }

    public SelfRegUserInfo getUserInfo() {
        return userInfo;
    }

    public String getVersion() {
        return version;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setExtDn(String extDn) {
        this.extDn = extDn;
    }

    public void setExtMap(Map<String, String> extMap) {
        this.extMap = extMap;
    }

    public void setUserInfo(SelfRegUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
