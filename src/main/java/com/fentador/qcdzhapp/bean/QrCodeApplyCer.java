/*
 * Stores eight String values, and none of its getters returns null. Each setter stores "" in place
 * of null, and each getter also maps a null field to "", which covers fields never set. For
 * example, setPhone(null) followed by getPhone() gives "", and a fresh instance's getUrl() gives
 * "" as well. Any other text, including whitespace, is stored and returned unchanged.
 */
package com.fentador.qcdzhapp.bean;

/**
 * No constructor is declared, so fields start as null and the getters hide that by returning "".
 */
public class QrCodeApplyCer {
    private String name;
    private String paper;
    private String paperNumber;
    private String url;
    private String time;
    private String area;
    private String signature;
    private String phone;

    public String getName() {
        return name==null?"":name;
    }

    public void setName(String name) {
        this.name = name==null?"":name;
    }

    public String getPaper() {
        return paper==null?"":paper;
    }

    public void setPaper(String paper) {
        this.paper = paper==null?"":paper;
    }

    public String getPaperNumber() {
        return paperNumber==null?"":paperNumber;
    }

    public void setPaperNumber(String paperNumber) {
        this.paperNumber = paperNumber==null?"":paperNumber;
    }

    public String getUrl() {
        return url==null?"":url;
    }

    public void setUrl(String url) {
        this.url = url==null?"":url;
    }

    public String getTime() {
        return time==null?"":time;
    }

    public void setTime(String time) {
        this.time = time==null?"":time;
    }

    public String getArea() {
        return area==null?"":area;
    }

    public void setArea(String area) {
        this.area = area==null?"":area;
    }

    public String getSignature() {
        return signature==null?"":signature;
    }

    public void setSignature(String signature) {
        this.signature = signature==null?"":signature;
    }

    public String getPhone() {
        return phone==null?"":phone;
    }

    public void setPhone(String phone) {
        this.phone = phone==null?"":phone;
    }
}
