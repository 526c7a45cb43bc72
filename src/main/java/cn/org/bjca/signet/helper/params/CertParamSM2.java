/*
 * Pairs an SM2 public key with an SM2 parameter string; both are stored as given and are null
 * until set.
 */
package cn.org.bjca.signet.helper.params;

public class CertParamSM2 {
	public String getSm2Parame() {
		return sm2Parame;
	}
	public String getSm2PubKey() {
		return sm2PubKey;
	}
	public void setSm2Parame(String sm2Parame) {
		this.sm2Parame = sm2Parame;
	}
	public void setSm2PubKey(String sm2PubKey) {
		this.sm2PubKey = sm2PubKey;
	}
	private String sm2PubKey;
	private String sm2Parame;
}
