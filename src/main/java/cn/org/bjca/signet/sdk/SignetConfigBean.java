/*
 * Holds only the service base URL. Nothing validates the value, and it stays null until set.
 */
package cn.org.bjca.signet.sdk;

/**
 * Contents of the signet_config.json asset.
 */
public class SignetConfigBean {
    private String signetServUrl;

    public String getSignetServUrl() {
        return signetServUrl;
    }

    public void setSignetServUrl(String signetServUrl) {
        this.signetServUrl = signetServUrl;
    }
}
