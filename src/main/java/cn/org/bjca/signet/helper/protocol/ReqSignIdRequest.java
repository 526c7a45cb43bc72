/*
 * Adds a sign type, an algoPolicy and a memo to RequestBase. It therefore also carries the base
 * version "2.0", the access token and the extra map. The three added strings have no defaults.
 */
package cn.org.bjca.signet.helper.protocol;

public class ReqSignIdRequest extends RequestBase {
    private String signType;
    private String algoPolicy;

    private String memo;
    public String getAlgoPolicy() {
        return algoPolicy;
    }

    public String getMemo() {
        return memo;
    }

    public String getSignType() {
        return signType;
    }

    public void setAlgoPolicy(String algoPolicy) {
        this.algoPolicy = algoPolicy;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }


}
