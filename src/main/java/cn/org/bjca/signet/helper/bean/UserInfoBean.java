/*
 * Holds a person's identity details and three photos as strings: the same name, card type and card
 * number as UserInfo, plus the front and back of the ID card and a selfie. There are no checks or
 * defaults, so each field reads null until its setter runs.
 */
package cn.org.bjca.signet.helper.bean;

public class UserInfoBean {
	public String getIdCard() {
		return idCard;
	}
	public String getIdCardNegtivePicture() {
		return idCardNegtivePicture;
	}
	public String getIdCardPositivePicture() {
		return idCardPositivePicture;
	}
	public String getIdCardType() {
		return idCardType;
	}
	public String getName() {
		return name;
	}
	public String getSelfWithidCardPicture() {
		return selfWithidCardPicture;
	}
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	public void setIdCardNegtivePicture(String idCardNegtivePicture) {
		this.idCardNegtivePicture = idCardNegtivePicture;
	}
	public void setIdCardPositivePicture(String idCardPositivePicture) {
		this.idCardPositivePicture = idCardPositivePicture;
	}
	public void setIdCardType(String idCardType) {
		this.idCardType = idCardType;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSelfWithidCardPicture(String selfWithidCardPicture) {
		this.selfWithidCardPicture = selfWithidCardPicture;
	}
	private String name;//姓名
	private String idCardType;//证件类型；固定填1、即身份证
	private String idCard;//身份证ID
	/**
	 * The picture fields are plain strings, and this class applies no encoding or size limit to
	 * them.
	 */
	private String idCardPositivePicture;//身份证正面照
	private String idCardNegtivePicture;//身份证反面照
	private String selfWithidCardPicture;//自拍照
}
