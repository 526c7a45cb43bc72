/*
 * Adds an authCode and an msspID, both null until set, to the status fields inherited from
 * MSSPResponseBase.
 */
package cn.org.bjca.signet.helper.protocol;

public class SelfRegResponse extends MSSPResponseBase {
    private String authCode;

    private String msspID;

    public String getAuthCode() {
        return authCode;
    }

    public String getMsspID() {
        return msspID;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setMsspID(String msspID) {
        this.msspID = msspID;
    }
}
