/*
 * Carries six count values as Strings, filled by Gson from the count response in
 * BusinessModel.getBusiCount. Gson matches JSON keys to these field names, so a key that is absent
 * or named differently leaves its field null, and no getter replaces null.
 */
package com.fentador.qcdzhapp.business.dao;

public class BusiCountBean {
    private String mcSize;
    private String slSize;
    private String bgSize;
    private String qszSize;
    private String bmSize;
    private String zxSize;

    public String getMcSize() {
        return mcSize;
    }

    public void setMcSize(String mcSize) {
        this.mcSize = mcSize;
    }

    public String getSlSize() {
        return slSize;
    }

    public void setSlSize(String slSize) {
        this.slSize = slSize;
    }

    public String getBgSize() {
        return bgSize;
    }

    public void setBgSize(String bgSize) {
        this.bgSize = bgSize;
    }

    public String getQszSize() {
        return qszSize;
    }

    public void setQszSize(String qszSize) {
        this.qszSize = qszSize;
    }

    public String getBmSize() {
        return bmSize;
    }

    public void setBmSize(String bmSize) {
        this.bmSize = bmSize;
    }

    public String getZxSize() {
        return zxSize;
    }

    public void setZxSize(String zxSize) {
        this.zxSize = zxSize;
    }
}
