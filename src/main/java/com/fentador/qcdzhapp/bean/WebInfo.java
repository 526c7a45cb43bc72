/*
 * Pairs a page address with a business type for navigation; both getters turn null into an empty
 * string, while toString prints the raw fields, so a null shows there as the text null.
 */
package com.fentador.qcdzhapp.bean;

public class WebInfo {

    private String url;
    private String busiType;

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBusiType() {
        return busiType == null ? "" : busiType;
    }

    public void setBusiType(String busiType) {
        this.busiType = busiType;
    }

    public WebInfo(String url, String busiType) {
        this.url = url;
        this.busiType = busiType;
    }

    @Override
    public String toString() {
        return "WebInfo{" +
                "url='" + url + '\'' +
                ", busiType='" + busiType + '\'' +
                '}';
    }
}
