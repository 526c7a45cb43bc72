/*
 * Holds the completed signature text. JsonUtils.toSignature turns the whole response, not only
 * this field, into the JSON handed to the caller.
 */
package cn.org.bjca.signet.helper.protocol;

/**
 * Answer of m2/signdocufinish (and m/signdatafinish): the document's signature as the service completed it.
 */
public class UserSignDocuFinishResponse extends MSSPResponseBase {
    private String signature;

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
