/*
 * The image stays a base64 string; nothing here decodes it or checks the base response.
 */
package cn.org.bjca.signet.helper.protocol;

/**
 * Answer of m2/getenterprisesealimage: the seal image (base64 PNG).
 */
public class EnterPriseSealImageResponse extends MSSPResponseBase {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
