/*
 * Gathers descriptive strings about the client device and app into one bean, plus a single nested
 * LocationInfo. Every field starts as null and is set on its own through its setter. Nothing here
 * checks formats or relates one field to another, so callers must not assume that related ids were
 * filled in together.
 */
package cn.org.bjca.signet.helper.bean;

/**
 * 设备信息
 */
public class DeviceInfo {
    private String mobile;
    private String deviceName;
    private String osVersion;
    private String mobileID;
    private String wifiSSID;
    private String imsi;
    /**
     * location holds a LocationInfo object, unlike the other fields, which are strings.
     */
    private LocationInfo location;
    private String channelID;
    /**
     * Separate from channelID and mobileID; each of the three is set and read on its own.
     */
    private String id;
    private String imei;
    private String appVersion;
    /**
     * Kept as a String, so its format is whatever the caller writes; nothing here parses or
     * validates it.
     */
    private String date;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getMobileID() {
        return mobileID;
    }

    public void setMobileID(String mobileID) {
        this.mobileID = mobileID;
    }

    public String getWifiSSID() {
        return wifiSSID;
    }

    public void setWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public LocationInfo getLocation() {
        return location;
    }

    /**
     * Stores the given LocationInfo by reference, so later changes to that object show through
     * getLocation.
     */
    public void setLocation(LocationInfo location) {
        this.location = location;
    }

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }


}
