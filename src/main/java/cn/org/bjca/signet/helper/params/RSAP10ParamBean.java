/*
 * Carries the RSA pieces of a certificate request as four separate strings: the to-be-signed
 * request, a server signature, the signature algorithm name and the public key.
 */
package cn.org.bjca.signet.helper.params;

public class RSAP10ParamBean {
	public String getRsaPubKey() {
		return rsaPubKey;
	}
	public String getRsaServerSign() {
		return rsaServerSign;
	}
	public String getRsaSignAlg() {
		return rsaSignAlg;
	}
	public String getRsaTBSCertReq() {
		return rsaTBSCertReq;
	}
	public void setRsaPubKey(String rsaPubKey) {
		this.rsaPubKey = rsaPubKey;
	}
	public void setRsaServerSign(String rsaServerSign) {
		this.rsaServerSign = rsaServerSign;
	}
	public void setRsaSignAlg(String rsaSignAlg) {
		this.rsaSignAlg = rsaSignAlg;
	}
	public void setRsaTBSCertReq(String rsaTBSCertReq) {
		this.rsaTBSCertReq = rsaTBSCertReq;
	}
	/**
	 * The fields are independent; nothing here checks that rsaSignAlg matches the key or the
	 * signature.
	 */
	private String rsaTBSCertReq;
	private String rsaServerSign;
	private String rsaSignAlg;
	private String rsaPubKey;
}
