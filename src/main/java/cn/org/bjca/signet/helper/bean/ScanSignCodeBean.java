/*
 * Carries one scanned sign code as three strings, data, operType and version, each set and read
 * through its own accessor pair with no checks.
 */
package cn.org.bjca.signet.helper.bean;

public class ScanSignCodeBean {
	public String getData() {
		return data;
	}
	public String getOperType() {
		return operType;
	}
	public String getVersion() {
		return version;
	}
	public void setData(String data) {
		this.data = data;
	}
	public void setOperType(String operType) {
		this.operType = operType;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	private String data;
	private String operType;
	/**
	 * No default is assigned here, so version reads null until set, even when operType is 0.
	 */
	private String version;//签名时，密钥类型（如果 operType 为 0，则可出现 version 字段），由合作伙伴填1（SM2），2（RSA），默认填1
}
