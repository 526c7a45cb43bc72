/*
 * Describes one document entry in a signing job: the data to sign, the document's name and URL,
 * the IDs that tie it to a business and a job, and the error code, message and signature that come
 * back. It implements Serializable, and AddSignDataJobRequest and AddSignDataJobResponse each hold
 * a list of these entries.
 */
package cn.org.bjca.signet.helper.bean;

import java.io.Serializable;

public class SignDataInfos  implements Serializable {
	/**
	 * Kept fixed at 1 so serialized forms stay compatible. Changing it makes Java serialization
	 * reject earlier serialized instances with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String businessId;//业务ID。传JobID+pdf文件路径的MD5。例如：IgnaBtvxCUzwKC2Ypl8B7valz45oSfe/1ea9aa09f9bad9553c500805fc5cd84a
	private String data;//P1：待签数据M
	private String docuName;//文档名字
	private String docuUrl;//文档的URL路径
	/**
	 * errCode and errMsg sit beside the request fields, so one instance can serve both as an input
	 * entry and as a per-document result.
	 */
	private String errCode;//返回的错误码
	private String errMsg;//返回的错误信息
	private String serialNum;//业务流水号,合作伙伴自己传的。一般是业务ID+pdf文件的MD5
	private String signDataJobID;//Job标识（签名JobID）：该JobID的Md5值（算法策略了，签名类型和待签数据类型）
	/**
	 * signParame and signature, like every field here, are plain strings that start null and are
	 * stored unchecked.
	 */
	private String signParame;
	private String signature;
	
	
	public String getBusinessId() {
		return businessId;
	}
	public String getData() {
		return data;
	}
	public String getDocuName() {
		return docuName;
	}
	public String getDocuUrl() {
		return docuUrl;
	}
	public String getErrCode() {
		return errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public String getSerialNum() {
		return serialNum;
	}
	public String getSignDataJobID() {
		return signDataJobID;
	}
	public String getSignParame() {
		return signParame;
	}
	public String getSignature() {
		return signature;
	}
	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}
	public void setData(String data) {
		this.data = data;
	}
	public void setDocuName(String docuName) {
		this.docuName = docuName;
	}
	public void setDocuUrl(String docuUrl) {
		this.docuUrl = docuUrl;
	}
	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
	public void setSerialNum(String serialNum) {
		this.serialNum = serialNum;
	}
	public void setSignDataJobID(String signDataJobID) {
		this.signDataJobID = signDataJobID;
	}
	public void setSignParame(String signParame) {
		this.signParame = signParame;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	
	
}
