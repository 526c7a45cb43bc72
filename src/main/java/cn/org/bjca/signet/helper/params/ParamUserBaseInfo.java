/*
 * Holds a user's basic profile for a request: name, mobile number, signature image, a checkFinger
 * value, the MSSP ID and the app ID, all as strings with plain accessors.
 */
package cn.org.bjca.signet.helper.params;

public class ParamUserBaseInfo {
	public String getAppId() {
		return appId;
	}
	public String getCheckFinger() {
		return checkFinger;
	}
	public String getMsspID() {
		return msspID;
	}
	public String getUserMobile() {
		return userMobile;
	}
	public String getUserName() {
		return userName;
	}
	public String getUserSignImage() {
		return userSignImage;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public void setCheckFinger(String checkFinger) {
		this.checkFinger = checkFinger;
	}
	public void setMsspID(String msspID) {
		this.msspID = msspID;
	}
	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setUserSignImage(String userSignImage) {
		this.userSignImage = userSignImage;
	}
	private String userName;
	private String userMobile;
	private String userSignImage;
	/**
	 * checkFinger is a String, not a boolean, so it holds whatever text the caller sets and
	 * defaults to null.
	 */
	private String checkFinger;
	private String msspID;
	private String appId;
}
