/*
 * Submits a signing job: one sign type, data type and algorithm policy that apply to a list of
 * SignDataInfos entries, plus a free-text memo. It extends MSSPRequestAuthBase.
 */
package cn.org.bjca.signet.helper.protocol;

import cn.org.bjca.signet.helper.bean.SignDataInfos;

import java.util.List;

public class AddSignDataJobRequest  extends MSSPRequestAuthBase{
	public String getAlgoPolicy() {
		return algoPolicy;
	}
	public String getDataType() {
		return dataType;
	}
	public String getMemo() {
		return memo;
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
	public void setSignDataInfos(List<SignDataInfos> signDataInfos) {
		this.signDataInfos = signDataInfos;
	}
	public void setSignType(String signType) {
		this.signType = signType;
	}
	private String signType;//签名类型Code
	private String dataType;//待签数据类型
	private String algoPolicy;//算法策略
	/**
	 * The list is stored as passed, not copied. A null or empty list is accepted unchanged, so one
	 * job may carry any number of documents.
	 */
	private List<SignDataInfos> signDataInfos;//待签原文以及签名结果
	private String memo;
}
