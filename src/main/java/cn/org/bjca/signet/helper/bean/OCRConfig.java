/*
 * Stores OCR settings: a policy expiry value, a retry value and a list of IdCardTypeInfo entries.
 */
package cn.org.bjca.signet.helper.bean;

import java.util.List;

/**
 * OCR 配置信息
 */
public class OCRConfig {
	/**
	 * Both ints default to 0 when unset, and this class fixes no unit for either.
	 */
	private int policyExptime;
	private int ocrRetryTime;
	private List<IdCardTypeInfo> idcardType;

	public int getPolicyExptime() {
		return policyExptime;
	}

	public void setPolicyExptime(int policyExptime) {
		this.policyExptime = policyExptime;
	}

	public int getOcrRetryTime() {
		return ocrRetryTime;
	}

	public void setOcrRetryTime(int ocrRetryTime) {
		this.ocrRetryTime = ocrRetryTime;
	}

	public List<IdCardTypeInfo> getIdcardType() {
		return idcardType;
	}

	public void setIdcardType(List<IdCardTypeInfo> idcardType) {
		this.idcardType = idcardType;
	}

}
