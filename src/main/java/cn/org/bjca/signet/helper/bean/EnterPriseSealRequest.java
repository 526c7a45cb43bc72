/*
 * Request bean holding a version that defaults to "2.0", an access token and a map of extension
 * values, all stored as given.
 */
package cn.org.bjca.signet.helper.bean;

import java.util.Map;

/**
 * 获取服务器印章信息
 */
public class EnterPriseSealRequest {
    private String version = "2.0";

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    private String accessToken;
    /**
     * Null unless set, so code that reads it must handle a missing map.
     */
    private Map<String,String> extMap;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public Map<String, String> getExtMap() {
        return extMap;
    }

    public void setExtMap(Map<String, String> extMap) {
        this.extMap = extMap;
    }
}
