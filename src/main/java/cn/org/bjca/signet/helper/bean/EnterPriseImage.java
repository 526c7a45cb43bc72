/*
 * Plain holder of a seal's display name and image location, both as strings with no checks or
 * logic of their own.
 */
package cn.org.bjca.signet.helper.bean;

/**
 * Image of an enterprise seal.
 */
public class EnterPriseImage {
    private String name;
    private String imgurl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
