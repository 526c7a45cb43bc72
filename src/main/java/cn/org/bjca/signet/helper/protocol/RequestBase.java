/*
 * Supplies the version, access token and extra map that are shared by the request types that
 * extend it.
 */
package cn.org.bjca.signet.helper.protocol;

import java.util.Map;

public class RequestBase {
    /**
     * Every subclass instance starts with "2.0". The field is private, so subclasses read and
     * change it only through getVersion and setVersion.
     */
    private String version = "2.0";

    private String accessToken;

    private Map<String, String> extMap;

    public String getAccessToken() {
        return accessToken;
    }

    public Map<String, String> getExtMap() {
        return extMap;
    }

    public String getVersion() {
        return version;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExtMap(Map<String, String> extMap) {
        this.extMap = extMap;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
