/*
 * Request body that closes an init-data step. It echoes a sign-data group id together with the
 * list of per-item sign data entries, both set by the caller before sending.
 */
package cn.org.bjca.signet.helper.protocol;

import cn.org.bjca.signet.helper.bean.SignDataInfos;

import java.util.List;

public class UserSignInitDataFinishRequest extends MSSPRequestAuthBase {

	private String signDataGroupId;
	/**
	 * Kept as given by the caller; no copy is taken, so later changes to the list show up in this
	 * request.
	 */
	private List<SignDataInfos> signDataInfos;

	public String getSignDataGroupId() {
		return signDataGroupId;
	}

	public List<SignDataInfos> getSignDataInfos() {
		return signDataInfos;
	}

	public void setSignDataGroupId(String signDataGroupId) {
		this.signDataGroupId = signDataGroupId;
	}

	public void setSignDataInfos(List<SignDataInfos> signDataInfos) {
		this.signDataInfos = signDataInfos;
	}

}
