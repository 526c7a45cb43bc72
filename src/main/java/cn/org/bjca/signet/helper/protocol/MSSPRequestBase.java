package cn.org.bjca.signet.helper.protocol;

import java.util.Map;

/**
 * Common fields of every request sent to the signet service: protocol version and extension map.
 */
public class MSSPRequestBase {
    private String version = "2.0";
    private Map<String, String> extMap;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Map<String, String> getExtMap() {
        return extMap;
    }

    public void setExtMap(Map<String, String> extMap) {
        this.extMap = extMap;
    }
}
