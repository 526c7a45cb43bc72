/*
 * Asks for the state of the key tied to an access token.
 */
package cn.org.bjca.signet.helper.protocol;

import java.util.Map;

public class GetKeyStateRequest {
	public String getAccessToken() {
		return accessToken;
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
	public void setExtMap(Map<String, String> extMap) {
		this.extMap = extMap;
	}
	private String accessToken;//密钥散度[Base64编码数据] - 远程签章时形成的数据
	/**
	 * There is no setter for version, so through this class it always reads "2.0".
	 */
	private String version = "2.0";
	private Map<String, String> extMap;
}
