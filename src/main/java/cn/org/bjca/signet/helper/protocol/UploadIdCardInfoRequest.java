/*
 * Carries an image string together with an ID card type, a name and an idCard value, plus an app
 * id, an extra map and a version preset to "2.0". It stands alone and has no access token, unlike
 * UploadLiveImgRequest, which sends its image alongside one.
 */
package cn.org.bjca.signet.helper.protocol;

import java.util.Map;

public class UploadIdCardInfoRequest {

    /**
     * Preset to "2.0"; the other six fields start null.
     */
    private String version = "2.0";

    private String appId;

    private String idCardType;

    private String image;

    private String name;

    private String idCard;

    private Map<String,String> extMap;

    public String getAppId() {
        return appId;
    }

    public Map<String, String> getExtMap() {
        return extMap;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIdCardType() {
        return idCardType;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setExtMap(Map<String, String> extMap) {
        this.extMap = extMap;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
