/*
 * Groups an access token, a PIN and a version string for a PIN check. Unlike the protocol
 * requests, version has no default here and reads null until set.
 */
package cn.org.bjca.signet.helper.params;

public class ParamBeanPinVerify {
	public String getAccessToken() {
		return accessToken;
	}
	public String getPin() {
		return pin;
	}
	public String getVersion() {
		return version;
	}
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	public void setPin(String pin) {
		this.pin = pin;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	private String version;
	private String accessToken;
	private String pin;
}
