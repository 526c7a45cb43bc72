/*
 * Sends the sign data job id together with the inherited access token and version. The id is null
 * until set.
 */
package cn.org.bjca.signet.helper.protocol;

/**
 * Request of m/getsigndata.
 */
public class UserGetSignDataRequest extends MSSPRequestAuthBase {
    private String signDataJobID;

    public String getSignDataJobID() {
        return signDataJobID;
    }

    public void setSignDataJobID(String signDataJobID) {
        this.signDataJobID = signDataJobID;
    }
}
