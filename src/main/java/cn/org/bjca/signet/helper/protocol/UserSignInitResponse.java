/*
 * Response to a signing init call. It describes what is to be signed: the algorithm policy, data
 * and operation types, sender name, sign type, a group id and its list of sign data entries, plus
 * UI details in the nested uiInfo object. Every value is a plain field read and written through
 * matching getters and setters, with no checks or defaults, so any field left out of the reply
 * stays null.
 */
package cn.org.bjca.signet.helper.protocol;

import cn.org.bjca.signet.helper.bean.SignDataInfos;

import java.util.List;

public class UserSignInitResponse extends MSSPResponseBase {

	/** 算法策略 */
	private String algoPolicy;
	/** 数据类型 */
	private String dataType;
	/** 备注 */
	private String memo;
	/** 操作类型 */
	private String operateType;
	/** 签名发送方名称 */
	private String senderName;
	/** 签名数据组ID */
	private String signDataGroupId;
	/** 签名数据明细 */
	private List<SignDataInfos> signDataInfos;
	/** 签名类型 */
	private String signType;
	/** UI信息 */
	private uiInfo uiInfo;

	public String getAlgoPolicy() {
		return algoPolicy;
	}

	public String getDataType() {
		return dataType;
	}

	public String getMemo() {
		return memo;
	}

	public String getOperateType() {
		return operateType;
	}

	public String getSenderName() {
		return senderName;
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

	/**
	 * Returns null when the reply held no UI block.
	 */
	public uiInfo getUiInfo() {
		return uiInfo;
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

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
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

	public void setUiInfo(uiInfo uiInfo) {
		this.uiInfo = uiInfo;
	}
 
	/**
	 * A non-static inner class, so each instance is bound to an enclosing UserSignInitResponse;
	 * code outside this class needs an outer instance to create one directly. It carries the
	 * agent's name and image, app id, the creation and last dates as raw strings, an image with
	 * its name, and a UI type.
	 */
	public class uiInfo {
		private String agentImg;
		private String agentName;
		private String appId;
		private String createDate;
		private String image;
		private String imageName;
		private String lastDate;
		private String uiType;

		public String getAgentImg() {
			return agentImg;
		}

		public String getAgentName() {
			return agentName;
		}

		public String getAppId() {
			return appId;
		}

		public String getCreateDate() {
			return createDate;
		}

		public String getImage() {
			return image;
		}

		public String getImageName() {
			return imageName;
		}

		public String getLastDate() {
			return lastDate;
		}

		public String getUiType() {
			return uiType;
		}

		public void setAgentImg(String agentImg) {
			this.agentImg = agentImg;
		}

		public void setAgentName(String agentName) {
			this.agentName = agentName;
		}

		public void setAppId(String appId) {
			this.appId = appId;
		}

		public void setCreateDate(String createDate) {
			this.createDate = createDate;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public void setImageName(String imageName) {
			this.imageName = imageName;
		}

		public void setLastDate(String lastDate) {
			this.lastDate = lastDate;
		}

		public void setUiType(String uiType) {
			this.uiType = uiType;
		}

	}
}
