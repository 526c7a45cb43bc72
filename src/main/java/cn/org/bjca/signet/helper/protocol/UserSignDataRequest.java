/*
 * Adds four strings to MSSPRequestAuthBase: signParame, signAlgo, signDataJobID and hashData. They
 * are independent properties with no defaults or validation, so each one reads null until its
 * setter runs.
 */
package cn.org.bjca.signet.helper.protocol;

public class UserSignDataRequest extends MSSPRequestAuthBase {
    private String signParame;

    private String signAlgo;

    private String signDataJobID;

    private String hashData;

    public String getHashData() {
        return hashData;
    }

    public String getSignAlgo() {
        return signAlgo;
    }

    public String getSignDataJobID() {
        return signDataJobID;
    }

    public String getSignParame() {
        return signParame;
    }

    public void setHashData(String hashData) {
        this.hashData = hashData;
    }

    public void setSignAlgo(String signAlgo) {
        this.signAlgo = signAlgo;
    }

    public void setSignDataJobID(String signDataJobID) {
        this.signDataJobID = signDataJobID;
    }

    public void setSignParame(String signParame) {
        this.signParame = signParame;
    }
}
