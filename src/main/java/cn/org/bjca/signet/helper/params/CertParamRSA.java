/*
 * Holder with one string field; this class neither encrypts nor checks encPin.
 */
package cn.org.bjca.signet.helper.params;

/**
 * Parameter of an RSA co-signing policy in m2/useractive: the client key material under the one-time code.
 */
public class CertParamRSA {
    private String encPin;

    public String getEncPin() {
        return encPin;
    }

    public void setEncPin(String encPin) {
        this.encPin = encPin;
    }
}
