/*
 * Plain holder of a position fix. Coordinates and altitude are doubles that default to 0, so an
 * unset fix reads as 0, 0 at altitude 0.
 */
package cn.org.bjca.signet.helper.bean;

/**
 * Location of the device sent with requests.
 */
public class LocationInfo {
    private double longitude;
    private double latitude;
    private double altitude;
    /**
     * A long whose unit this class does not fix; it defaults to 0 when unset.
     */
    private long time;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
