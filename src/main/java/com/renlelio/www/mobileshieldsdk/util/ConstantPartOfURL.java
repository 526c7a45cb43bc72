/*
 * Loads the server address and switch values into static fields the first time any field of the
 * class is touched, so every later reader sees the same strings without rereading the settings
 * file. The fields are not final, so code may overwrite them after loading.
 */
package com.renlelio.www.mobileshieldsdk.util;

/**
 * The server address and the switches of the SDK, read once from ConfigManager's "config" settings
 * file (config.properties): interface_url, netswitch, sdkswitch, viewswitch, sdk_code, sdk_version, sysflag.
 */
public class ConstantPartOfURL {
    public static String base_url;
    /** "0" selects the Normal ExternalITFService, "1" the Test one. */
    public static String net_switch;
    /** "0" selects the Normal SecuritySDKService, "1" the Test one. */
    public static String sdk_switch;
    /** "0" selects the Normal ViewService, "1" the Test one. */
    public static String view_switch;
    public static String sdk_code;
    public static String sdk_version;
    public static String sysflag_code;

    static {
        // Runs once per class load, so ConfigManager must be able to read its file at that moment;
        // nothing here loads the values again.
        ConfigManager config = ConfigManager.getInstance();
        base_url = config.getValueFormFile(ConfigManager.INTERFACE_URL);
        net_switch = config.getValueFormFile(ConfigManager.NETSWITCH);
        sdk_switch = config.getValueFormFile(ConfigManager.SDKSWITCH);
        view_switch = config.getValueFormFile(ConfigManager.VIEWSWITCH);
        sdk_code = config.getValueFormFile(ConfigManager.SDK_CODE);
        sdk_version = config.getValueFormFile(ConfigManager.SDK_VERSION);
        sysflag_code = config.getValueFormFile(ConfigManager.SYSFLAG_CODE);
    }
}
