/*
 * Carries one base64 PKCS#10 request per certificate policy id, such as CertRequestUtil returns,
 * together with the inherited token and version.
 */
package cn.org.bjca.signet.helper.protocol;

import java.util.Map;

/**
 * Request of m2/reqcert: per certificate policy id, the PKCS#10 request (base64).
 */
public class UserReqCertRequest2 extends MSSPRequestAuthBase {
    private Map<String,String> p10Map;

    public Map<String,String> getP10Map() {
        return p10Map;
    }

    public void setP10Map(Map<String,String> p10Map) {
        this.p10Map = p10Map;
    }
}
