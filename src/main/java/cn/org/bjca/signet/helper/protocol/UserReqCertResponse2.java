/*
 * Extends MSSPResponseBase with a mobile string and a certs map of string pairs. The map is
 * returned exactly as stored, or null when it was never set.
 */
package cn.org.bjca.signet.helper.protocol;

import java.util.Map;

public class UserReqCertResponse2 extends MSSPResponseBase {
    private String mobile;
    private Map<String,String> certs;

    public Map<String, String> getCerts() {
        return certs;
    }

    public String getMobile() {
        return mobile;
    }

    public void setCerts(Map<String, String> certs) {
        this.certs = certs;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}
