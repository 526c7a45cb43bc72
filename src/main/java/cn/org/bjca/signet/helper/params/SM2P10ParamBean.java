/*
 * SM2 counterpart of RSAP10ParamBean: holds the to-be-signed certificate request, a server
 * signature and a server public key as strings. It has no algorithm field.
 */
package cn.org.bjca.signet.helper.params;

public class SM2P10ParamBean {
	public String getSm2ServerPubKey() {
		return sm2ServerPubKey;
	}
	public String getSm2ServerSign() {
		return sm2ServerSign;
	}
	public String getSm2TBSCertReq() {
		return sm2TBSCertReq;
	}
	public void setSm2ServerPubKey(String sm2ServerPubKey) {
		this.sm2ServerPubKey = sm2ServerPubKey;
	}
	public void setSm2ServerSign(String sm2ServerSign) {
		this.sm2ServerSign = sm2ServerSign;
	}
	public void setSm2TBSCertReq(String sm2TBSCertReq) {
		this.sm2TBSCertReq = sm2TBSCertReq;
	}
	/**
	 * Each field starts null, and the setters store values unchecked.
	 */
	private String sm2TBSCertReq;
	private String sm2ServerSign;
	private String sm2ServerPubKey;
}
