/*
 * Adds a signDataJobID and a signature string to MSSPRequestAuthBase. Both are null until set, and
 * nothing here checks that they belong to the same job.
 */
package cn.org.bjca.signet.helper.protocol;

public class UserSignDataFinishRequest extends MSSPRequestAuthBase {
    private String signDataJobID;

    private String signature;

    public String getSignDataJobID() {
        return signDataJobID;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignDataJobID(String signDataJobID) {
        this.signDataJobID = signDataJobID;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
