/*
 * Extends MSSPResponseBase with a user name, a signImage string and an access token. All three are
 * null until set, while the inherited error code starts at "0".
 */
package cn.org.bjca.signet.helper.protocol;

public class UserAutoLoginResponse extends MSSPResponseBase {
    private String userName;

    private String signImage;

    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getSignImage() {
        return signImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setSignImage(String signImage) {
        this.signImage = signImage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
