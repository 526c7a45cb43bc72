/*
 * Adds a p10Map and a signDataJobID to the version, access token and extra map inherited from
 * RequestBase. Both added fields start null, and the map is kept by reference.
 */
package cn.org.bjca.signet.helper.protocol;

import java.util.Map;

public class ReqOffliceCertRequest extends RequestBase {
    private Map<String,String> p10Map;

    private String signDataJobID;

    public Map<String, String> getP10Map() {
        return p10Map;
    }

    public String getSignDataJobID() {
        return signDataJobID;
    }

    public void setP10Map(Map<String, String> p10Map) {
        this.p10Map = p10Map;
    }

    public void setSignDataJobID(String signDataJobID) {
        this.signDataJobID = signDataJobID;
    }

}
