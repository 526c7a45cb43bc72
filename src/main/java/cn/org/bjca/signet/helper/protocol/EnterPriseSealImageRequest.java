/*
 * Asks for one enterprise seal image by imageID, using an access token, with version defaulting to
 * "2.0" and an optional extension map.
 */
package cn.org.bjca.signet.helper.protocol;

import java.util.Map;

public class EnterPriseSealImageRequest {
	public String getAccessToken() {
		return accessToken;
	}
	public Map<String, String> getExtMap() {
		return extMap;
	}
	public String getImageID() {
		return imageID;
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
	public void setImageID(String imageID) {
		this.imageID = imageID;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	private String accessToken;
	/**
	 * imageID is stored as given, with no null or empty check.
	 */
	private String imageID;
	private String version = "2.0";
	private Map<String, String> extMap;
}
