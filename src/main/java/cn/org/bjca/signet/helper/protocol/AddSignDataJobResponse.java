/*
 * Returns a submitted signing job. It echoes the request's sign type, data type, algorithm policy
 * and memo, adds a signDataGroupId, and returns per-document results in a SignDataInfos list.
 */
package cn.org.bjca.signet.helper.protocol;

import cn.org.bjca.signet.helper.bean.SignDataInfos;

import java.util.List;

public class AddSignDataJobResponse extends MSSPResponseBase {
	public String getAlgoPolicy() {
		return algoPolicy;
	}
	public String getDataType() {
		return dataType;
	}
	public String getMemo() {
		return memo;
	}
	public String getSignDataGroupId() {
		return signDataGroupId;
	}
	public List<SignDataInfos> getSignDataInfos() {
		return signDataInfos;
	}
	public String getSignType() {
		return signType;
	}
	public void setAlgoPolicy(String algoPolicy) {
		this.algoPolicy = algoPolicy;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public void setSignDataGroupId(String signDataGroupId) {
		this.signDataGroupId = signDataGroupId;
	}
	public void setSignDataInfos(List<SignDataInfos> signDataInfos) {
		this.signDataInfos = signDataInfos;
	}
	public void setSignType(String signType) {
		this.signType = signType;
	}
	private String memo;
	private String signType;
	private String dataType;
	private String algoPolicy;
	/**
	 * signDataGroupId exists only on this response type, not on the request, and stays null if
	 * never set.
	 */
	private String signDataGroupId;
	/**
	 * Each entry carries its own errCode and errMsg, so results can be checked document by
	 * document.
	 */
	private List<SignDataInfos> signDataInfos;
}
