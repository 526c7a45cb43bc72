/*
 * Plain pair of a seal's image id and name. It holds no image data itself, only the id as a
 * string, with no checks.
 */
package cn.org.bjca.signet.helper.bean;

/**
 * An enterprise seal of the user's company.
 */
public class EnterpriseSeal {
    private String imageID;
    private String name;

    public String getImageID() {
        return imageID;
    }

    public void setImageID(String imageID) {
        this.imageID = imageID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
