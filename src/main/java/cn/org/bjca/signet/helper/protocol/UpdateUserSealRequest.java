/*
 * Pairs an access token with an image string. It has no version or extra map, and both fields
 * start null.
 */
package cn.org.bjca.signet.helper.protocol;

public class UpdateUserSealRequest {
    private String accessToken;

    private String image;

    public String getAccessToken() {
        return accessToken;
    }

    public String getImage() {
        return image;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
