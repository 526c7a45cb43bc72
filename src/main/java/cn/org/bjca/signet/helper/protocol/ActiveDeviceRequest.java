/*
 * Builds the request that activates a device: an app ID, a user type and a version, plus nested
 * EnterpriseInfo, UserInfo and DeviceInfo objects and an extension map. Callers fill it through
 * the setters. The nested objects and the map are stored by reference, so changes made to them
 * after they are set still show in this request.
 */
package cn.org.bjca.signet.helper.protocol;

import cn.org.bjca.signet.helper.bean.DeviceInfo;
import cn.org.bjca.signet.helper.bean.EnterpriseInfo;
import cn.org.bjca.signet.helper.bean.UserInfo;

import java.util.Map;

public class ActiveDeviceRequest{
	public String getAppId() {
		return appId;
	}
	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}
	public EnterpriseInfo getEnterpriseInfo() {
		return enterpriseInfo;
	}
	public Map<String, String> getExtMap() {
		return extMap;
	}
	public UserInfo getUserInfo() {
		return userInfo;
	}
	public String getUserType() {
		return userType;
	}
	public String getVersion() {
		return version;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public void setDeviceInfo(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}
	public void setEnterpriseInfo(EnterpriseInfo enterpriseInfo) {
		this.enterpriseInfo = enterpriseInfo;
	}
	public void setExtMap(Map<String, String> extMap) {
		this.extMap = extMap;
	}
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	private String appId;
	private EnterpriseInfo enterpriseInfo;
	private UserInfo userInfo;
	private String userType;
	private DeviceInfo deviceInfo;
	/**
	 * Holds the caller's map object itself; a null map stays null.
	 */
	private Map<String, String> extMap;
	/**
	 * Defaults to "2.0", so a request built without setVersion still carries a version. Calling
	 * setVersion(null) clears it.
	 */
	private String version = "2.0";
}
