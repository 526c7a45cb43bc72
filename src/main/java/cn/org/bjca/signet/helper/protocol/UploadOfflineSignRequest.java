/*
 * Bundles a signCert string with a list of SignDataInfos, an access token and an extra map, with
 * the version preset to "2.0". The list and the map are both stored and returned by reference, so
 * the caller's later edits to them are visible here.
 */
package cn.org.bjca.signet.helper.protocol;

import cn.org.bjca.signet.helper.bean.SignDataInfos;

import java.util.List;
import java.util.Map;

public class UploadOfflineSignRequest {

    private String version = "2.0";

    private String signCert;

    /**
     * Null until set. An empty list is held as given, since nothing checks its size.
     */
    private List<SignDataInfos> signDataInfos;

    private String accessToken;

    private Map<String, String> extMap;


    public String getAccessToken() {
        return accessToken;
    }

    public Map<String, String> getExtMap() {
        return extMap;
    }

    public String getSignCert() {
        return signCert;
    }

    public List<SignDataInfos> getSignDataInfos() {
        return signDataInfos;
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

    public void setSignCert(String signCert) {
        this.signCert = signCert;
    }

    public void setSignDataInfos(List<SignDataInfos> signDataInfos) {
        this.signDataInfos = signDataInfos;
    }


    public void setVersion(String version) {
        this.version = version;
    }

}
