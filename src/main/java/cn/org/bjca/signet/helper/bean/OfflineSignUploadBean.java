/*
 * Upload request that groups several OfflineSignDataInfos under one signing certificate. It also
 * carries a version defaulting to "2.0", an msspId, an access token and an optional extension map.
 */
package cn.org.bjca.signet.helper.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OfflineSignUploadBean {
    private String version = "2.0";
    private String msspId;
    private String accessToken;
    private String signCert;//签名证书
    /**
     * Starts as an empty ArrayList, so callers can add entries at once through getSignDataInfos.
     * setSignDataInfos replaces the whole list and may set it to null.
     */
    private List<OfflineSignDataInfos> signDataInfos = new ArrayList<>();
    /**
     * Unlike signDataInfos, this map is null until set.
     */
    private Map<String, String> extMap;//扩展字段


    public String getMsspId() {
        return msspId;
    }

    public void setMsspId(String msspId) {
        this.msspId = msspId;
    }

    public String getSignCert() {
        return signCert;
    }

    public void setSignCert(String signCert) {
        this.signCert = signCert;
    }

    public List<OfflineSignDataInfos> getSignDataInfos() {
        return signDataInfos;
    }

    public void setSignDataInfos(List<OfflineSignDataInfos> signDataInfos) {
        this.signDataInfos = signDataInfos;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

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
