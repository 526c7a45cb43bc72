/*
 * Links a name to an msspID; both are strings that start null.
 */
package cn.org.bjca.signet.helper.params;

public class ParamUserRef {
	public String getMsspID() {
		return msspID;
	}
	public String getName() {
		return name;
	}
	public void setMsspID(String msspID) {
		this.msspID = msspID;
	}
	public void setName(String name) {
		this.name = name;
	}
	private String name;
	private String msspID;
}
