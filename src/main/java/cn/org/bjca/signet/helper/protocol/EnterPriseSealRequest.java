/*
 * Requests enterprise seals using an access token; it holds only the token, a version that
 * defaults to "2.0" and an extension map.
 */
package cn.org.bjca.signet.helper.protocol;

import java.util.Map;

public class EnterPriseSealRequest {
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
	public void setVersion(String version) {
		this.version = version;
	}
	private String version = "2.0";
	private String accessToken;
	private Map<String, String> extMap;
}
