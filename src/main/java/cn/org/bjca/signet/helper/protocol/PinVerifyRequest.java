/*
 * Carries a version, an access token and a PIN as three independent string properties with no
 * defaults or checks, so each stays null until its setter is called.
 */
package cn.org.bjca.signet.helper.protocol;

public class PinVerifyRequest {
    private String version;

    private String accessToken;

    private String pin;

    public String getAccessToken() {
        return accessToken;
    }

    public String getPin() {
        return pin;
    }

    public String getVersion() {
        return version;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
