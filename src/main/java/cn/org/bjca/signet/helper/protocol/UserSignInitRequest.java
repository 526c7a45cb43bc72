/*
 * Names the group of sign data whose signing starts, sent with the inherited access token and
 * version. The id is null until set.
 */
package cn.org.bjca.signet.helper.protocol;

/**
 * Request of m2/signinit.
 */
public class UserSignInitRequest extends MSSPRequestAuthBase {
    private String signDataGroupId;

    public String getSignDataGroupId() {
        return signDataGroupId;
    }

    public void setSignDataGroupId(String signDataGroupId) {
        this.signDataGroupId = signDataGroupId;
    }
}
