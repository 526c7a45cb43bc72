/*
 * Holds the text the service sent back, unchanged. Splitting an SM2 value at its semicolons is
 * left to whoever reads it.
 */
package cn.org.bjca.signet.helper.protocol;

/**
 * Answer of m/signdata: the service's share of the signature (RSA) or r;s2;s3 (SM2).
 */
public class UserSignDataResponse extends MSSPResponseBase {
    private String serverSignData;

    public String getServerSignData() {
        return serverSignData;
    }

    public void setServerSignData(String serverSignData) {
        this.serverSignData = serverSignData;
    }
}
