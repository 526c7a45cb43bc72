/*
 * Extends MSSPResponseBase with a hash string and a serverSignData string, both null until set.
 */
package cn.org.bjca.signet.helper.protocol;

public class UserSignDocuHashResponse extends MSSPResponseBase {

    private String hash;

    private String serverSignData;

    public String getHash() {
        return hash;
    }

    public String getServerSignData() {
        return serverSignData;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setServerSignData(String serverSignData) {
        this.serverSignData = serverSignData;
    }

}
