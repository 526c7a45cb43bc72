/*
 * Adds a result string, a name and a device map to the status fields inherited from
 * MSSPResponseBase. getDeviceMap returns the stored reference, or null when none was set.
 */
package cn.org.bjca.signet.helper.protocol;

import java.util.Map;

public class PrecheckResponse extends MSSPResponseBase {
    private String result;

    private String name;

    private Map<String, String> deviceMap;

    public Map<String, String> getDeviceMap() {
        return deviceMap;
    }

    public String getName() {
        return name;
    }

    public String getResult() {
        return result;
    }

    public void setDeviceMap(Map<String, String> deviceMap) {
        this.deviceMap = deviceMap;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
