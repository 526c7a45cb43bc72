/*
 * Holds the result fields of one seal signing as six strings, each with a plain getter and setter.
 * It extends MSSPRequestBase and so also carries whatever that base type defines.
 */
package cn.org.bjca.signet.helper.bean;

import cn.org.bjca.signet.helper.protocol.MSSPRequestBase;

public class QRImageBean extends MSSPRequestBase{
	public String getCert() {
		return cert;
	}
	public String getDataLevel() {
		return dataLevel;
	}
	public String getEseal() {
		return eseal;
	}
	public String getSignature() {
		return signature;
	}
	public String getSigntoken() {
		return signtoken;
	}
	public String getState() {
		return state;
	}
	public void setCert(String cert) {
		this.cert = cert;
	}
	public void setDataLevel(String dataLevel) {
		this.dataLevel = dataLevel;
	}
	public void setEseal(String eseal) {
		this.eseal = eseal;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public void setSigntoken(String signtoken) {
		this.signtoken = signtoken;
	}
	public void setState(String state) {
		this.state = state;
	}
	/**
	 * Every field starts as null and stays null until its setter runs. The setters store null or
	 * empty strings unchanged, so callers must check the values themselves.
	 */
	private String cert;//印章P10,base64
	private String eseal;//印章数据,base64
	private String signature;//签名数据,base64
	private String signtoken;//精简签名凭证,base64
	private String dataLevel;//签名数据等级
	private String state;//签名状态
}
