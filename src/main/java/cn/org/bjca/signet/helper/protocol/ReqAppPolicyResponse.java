/*
 * Carries the app policy as unparsed JSON text, which is null until it is set.
 */
package cn.org.bjca.signet.helper.protocol;

/**
 * Answer of m2/getapppolicy: the app policy (JSON).
 */
public class ReqAppPolicyResponse extends MSSPResponseBase {
    private String appPolicy;

    public String getAppPolicy() {
        return appPolicy;
    }

    public void setAppPolicy(String appPolicy) {
        this.appPolicy = appPolicy;
    }
}
