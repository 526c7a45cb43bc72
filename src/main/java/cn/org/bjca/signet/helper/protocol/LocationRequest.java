/*
 * Adds the document id and seal image to the authenticated request base. Both are plain strings,
 * so the image travels as text.
 */
package cn.org.bjca.signet.helper.protocol;

/**
 * Request of m2/getsignlocation: document id and seal image.
 */
public class LocationRequest extends MSSPRequestAuthBase {
    private String id;
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
