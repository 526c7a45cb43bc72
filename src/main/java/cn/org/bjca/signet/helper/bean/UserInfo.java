/*
 * Carries a user's name, ID card type and ID card number as strings for ActiveDeviceRequest, which
 * holds one instance; all three start null.
 */
package cn.org.bjca.signet.helper.bean;

public class UserInfo {
	public String getIdCard() {
		return idCard;
	}
	public String getIdCardType() {
		return idCardType;
	}
	public String getName() {
		return name;
	}
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	public void setIdCardType(String idCardType) {
		this.idCardType = idCardType;
	}
	public void setName(String name) {
		this.name = name;
	}
	private String name;//姓名
	private String idCardType;//证件类型；固定填1、即身份证
	private String idCard;//身份证ID
}
