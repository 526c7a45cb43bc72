/*
 * Holds the issued certificates keyed by certificate policy id. The map is stored and returned as
 * given and is null until set.
 */
package cn.org.bjca.signet.helper.protocol;

import java.util.Map;

/**
 * Answer of m2/reqlocalcert: per certificate policy id, the issued certificate (base64).
 */
public class ReqOfflineCertResponse extends MSSPResponseBase {
    private Map<String,String> certs;

    public Map<String,String> getCerts() {
        return certs;
    }

    public void setCerts(Map<String,String> certs) {
        this.certs = certs;
    }
}
