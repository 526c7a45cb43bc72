/*
 * Response to the document-signing init call, holding a hash value and the name of the signing
 * algorithm next to the inherited response fields.
 */
package cn.org.bjca.signet.helper.protocol;

public class UserSignDocuInitResponse extends MSSPResponseBase {

	private String hash;
	private String signAlgo;

	public String getHash() {
		return hash;
	}

	public String getSignAlgo() {
		return signAlgo;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public void setSignAlgo(String signAlgo) {
		this.signAlgo = signAlgo;
	}

}
