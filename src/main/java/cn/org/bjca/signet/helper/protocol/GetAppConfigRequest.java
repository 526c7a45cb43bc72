/*
 * Asks for an app's configuration by appId. Version is "2.0" unless overwritten, and the optional
 * extension map is stored by reference.
 */
package cn.org.bjca.signet.helper.protocol;

import java.util.Map;

public class GetAppConfigRequest {
	public String getAppId() {
		return appId;
	}
	public Map<String, String> getExtMap() {
		return extMap;
	}
	public String getVersion() {
		return version;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public void setExtMap(Map<String, String> extMap) {
		this.extMap = extMap;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	private String appId;
	private String version = "2.0";
	private Map<String, String> extMap;
}
