/*
 * Holds the protocol version each request sends: "2.0" from construction unless setVersion
 * replaces it.
 */
package cn.org.bjca.signet.helper.protocol;

/**
 * Common field of every request sent to the signet service: the protocol version.
 */
public class MSSPRequestBase {
    private String version = "2.0";

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
