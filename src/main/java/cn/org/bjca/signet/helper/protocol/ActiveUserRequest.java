/*
 * Assembles the request that activates a user's key: an access token, certificate parameters and
 * an extension map (both as string maps), a PIN value for reset, and a version that defaults to
 * "2.0".
 */
package cn.org.bjca.signet.helper.protocol;

import java.util.Map;

public class ActiveUserRequest {
	public String getAccessToken() {
		return accessToken;
	}
	public Map<String, String> getCertParams() {
		return certParams;
	}
	public String getEncPin4Back() {
		return encPin4Back;
	}
	public Map<String, String> getExtMap() {
		return extMap;
	}
	public String getVersion() {
		return version;
	}
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	public void setCertParams(Map<String, String> certParams) {
		this.certParams = certParams;
	}
	public void setEncPin4Back(String encPin4Back) {
		this.encPin4Back = encPin4Back;
	}
	public void setExtMap(Map<String, String> extMap) {
		this.extMap = extMap;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	private String version = "2.0";
	private String encPin4Back; //用户重置PIN码  
	/**
	 * certParams is kept by reference, so entries the caller adds after setCertParams still appear
	 * in the request.
	 */
	private Map<String, String> certParams;
    private String accessToken; //密钥散度[Base64编码数据]
	private Map<String, String> extMap;
}
