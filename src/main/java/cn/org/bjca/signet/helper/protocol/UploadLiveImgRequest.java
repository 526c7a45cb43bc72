/*
 * Sends an image string with an access token and an optional extra map, and the version starts at
 * "2.0". Its fields are RequestBase's plus image, but it declares them itself instead of extending
 * that class.
 */
package cn.org.bjca.signet.helper.protocol;

import java.util.Map;

public class UploadLiveImgRequest {
    private String version = "2.0";

    private String accessToken;

    private String image;

    private Map<String, String> extMap;

    public String getAccessToken() {
        return accessToken;
    }

    public Map<String, String> getExtMap() {
        return extMap;
    }

    public String getImage() {
        return image;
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

    public void setImage(String image) {
        this.image = image;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
