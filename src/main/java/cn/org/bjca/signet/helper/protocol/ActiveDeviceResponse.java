/*
 * Receives the answer to a device activation: an access token, app policy, bound mobile number and
 * msspID, alongside whatever MSSPResponseBase carries.
 */
package cn.org.bjca.signet.helper.protocol;

public class ActiveDeviceResponse  extends MSSPResponseBase{
	 private String accessToken; //密钥散度数据     
	 private String appPolicy; //策略信息      
	 private String mobile; //绑定的手机号     
	 private String msspID; //msspID 
	/**
	 * All four fields start null, so if a response lacks one of them, that getter returns null.
	 */
	public String getAccessToken() {
		return accessToken;
	}
	public String getAppPolicy() {
		return appPolicy;
	}
	public String getMobile() {
		return mobile;
	}
	public String getMsspID() {
		return msspID;
	}
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	public void setAppPolicy(String appPolicy) {
		this.appPolicy = appPolicy;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setMsspID(String msspID) {
		this.msspID = msspID;
	} 	 
}
