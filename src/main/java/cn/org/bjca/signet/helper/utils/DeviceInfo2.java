/*
 * Reads device identity and environment details through static helpers that query Build or system
 * services obtained from the supplied context, keeping no state between calls. The location helper
 * returns a record filled with zeros whenever the last known location cannot be read.
 */
package cn.org.bjca.signet.helper.utils;

import android.content.Context;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import cn.org.bjca.signet.helper.bean.LocationInfo;

public final class DeviceInfo2{

	/**
	 * 获取设备型号
	 * 
	 * @return
	 */
	public static String getDeviceModel() {
		Build bd = new Build();
		return Build.MODEL;
	}

	/**
	 * 获取IMEI号码
	 * 
	 * @return
	 */
	public static String getImei(Context appContext) {
		TelephonyManager tm = (TelephonyManager) appContext
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Nothing is caught here, so a missing phone-state permission reaches the caller as a
		// SecurityException.
		return tm.getDeviceId();
	}

	/**
	 * 获取操作系统类型
	 * 
	 * @return
	 */
	public static String getOsVersion() {
		// For example, a RELEASE of "9" gives "Android 9".
		return "Android " + android.os.Build.VERSION.RELEASE;
	}

	/**
	 * 获取IMSI号码
	 * 
	 * @return
	 */
	public static String getImsi(Context appContext) {
		TelephonyManager tm = (TelephonyManager) appContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns null when no SIM subscriber ID is available; the value is passed through
		// unchanged.
		return tm.getSubscriberId();
	}

	/**
	 * 获取 WIFI信息
	 * 
	 * @return
	 */
	public static String getWifiSsid(Context appContext) {
		WifiManager mWifiMgr = (WifiManager) appContext
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = mWifiMgr.getConnectionInfo();
		// Android may return the SSID wrapped in double quotes or as a placeholder when it is
		// unknown.
		return info.getSSID();
	}

	/**
	 * 获取位置信息
	 * 
	 * @return
	 */
	private static LocationInfo getLocationInfo(Context appContext) {
		// The zero defaults make any failure below yield a record whose coordinates and time are
		// all 0.
		LocationInfo locationInfo = new LocationInfo();
		locationInfo.setAltitude(0);
		locationInfo.setLatitude(0);
		locationInfo.setLongitude(0);
		locationInfo.setTime(0);

		try {
			CertRequestUtil certRequestUtil = new CertRequestUtil(appContext);
			// A null location makes the first getter throw, and the empty catch leaves every field
			// at zero.
			Location location = certRequestUtil.getLastLocation();
			locationInfo.setLongitude(location.getLongitude());
			locationInfo.setLatitude(location.getLatitude());
			locationInfo.setAltitude(location.getAltitude());
			locationInfo.setTime(location.getTime());
		} catch (Exception e) {
		}
		return locationInfo;
	}
}
