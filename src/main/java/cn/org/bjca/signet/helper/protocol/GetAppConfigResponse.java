/*
 * Holds the configuration as raw JSON text and leaves parsing to the caller.
 */
package cn.org.bjca.signet.helper.protocol;

/**
 * Answer of m2/getappconfig: the app's OCR configuration (JSON).
 */
public class GetAppConfigResponse extends MSSPResponseBase {
    private String appConfig;

    public String getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(String appConfig) {
        this.appConfig = appConfig;
    }
}
