/*
 * Holds four string fields from a result. authCode, msspId and userQRCode are turned from null
 * into "" both when set and when read, so their getters never return null. returnCode is stored
 * and returned unchanged and can be null.
 */
package com.fentador.qcdzhapp.bean;

public class BJCARegistBean {
    private String returnCode;
    private String authCode;
    private String msspId;
    private String userQRCode;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getAuthCode() {
        return authCode == null ? "" : authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode == null ? "" : authCode;
    }

    public String getMsspId() {
        return msspId == null ? "" : msspId;
    }

    public void setMsspId(String msspId) {
        this.msspId = msspId == null ? "" : msspId;
    }

    public String getUserQRCode() {
        return userQRCode == null ? "" : userQRCode;
    }

    public void setUserQRCode(String userQRCode) {
        this.userQRCode = userQRCode == null ? "" : userQRCode;
    }

}
