/*
 * Holds the outcome of one signing as four serializable strings: the business ID and the job ID
 * that identify it, a certificate and the signature, each with a plain getter and setter.
 */
package cn.org.bjca.signet.helper.bean;

import java.io.Serializable;

public class SignDataReturnInfo  implements Serializable {
	/**
	 * Kept at 1 to match serialized copies; changing it breaks reading older ones.
	 */
	private static final long serialVersionUID = 1L;
	private String businessId;//业务ID。传JobID+pdf文件路径的MD5。例如：IgnaBtvxCUzwKC2Ypl8B7valz45oSfe/1ea9aa09f9bad9553c500805fc5cd84a
	private String cert;
	private String signDataJobID;//Job标识（签名JobID）：该JobID的Md5值（算法策略了，签名类型和待签数据类型）
	private String signature;//Base64编码的签名数据
	public String getBusinessId() {
		return businessId;
	}
	public String getCert() {
		return cert;
	}
	public String getSignDataJobID() {
		return signDataJobID;
	}
	public String getSignature() {
		return signature;
	}
	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}
	public void setCert(String cert) {
		this.cert = cert;
	}
	public void setSignDataJobID(String signDataJobID) {
		this.signDataJobID = signDataJobID;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	
}
