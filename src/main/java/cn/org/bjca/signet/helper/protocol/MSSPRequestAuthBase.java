/*
 * Adds the access token to the version every request carries. The no-argument constructor leaves
 * the token null until setAccessToken is called.
 */
package cn.org.bjca.signet.helper.protocol;

/**
 * Base of the requests made with the user's access token.
 */
public class MSSPRequestAuthBase extends MSSPRequestBase {
    private String accessToken;

    public MSSPRequestAuthBase() {
    }

    public MSSPRequestAuthBase(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
