/*
 * Turns registration responses, given as JSON text, into stored device settings plus a short
 * summary string. Each handler first checks the required fields. It then writes the token and
 * mobile under keys ending in the account ID, records that ID under KEY_MSSP_ID, and saves the raw
 * app policy. It returns the policy's maximum device count joined to a PIN flag.
 */
package cn.org.bjca.signet.invoke;

import cn.org.bjca.signet.ErrorCodes;
import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.api.SignetDevice;
import cn.org.bjca.signet.helper.bean.AppPolicy;
import cn.org.bjca.signet.helper.bean.CertPolicy;
import cn.org.bjca.signet.helper.protocol.RegWithAuthCodeResponse;
import cn.org.bjca.signet.helper.protocol.RegWithUserAccountResponse;
import cn.org.bjca.signet.helper.utils.JsonUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;

import java.util.List;

public class SignetReqBuilder {

	/**
	 * Stays null after the no-argument constructor, so the handlers need the constructor that
	 * takes a device; SignetFactory uses that one.
	 */
	private SignetDevice device = null;

	public SignetReqBuilder() {

	}

	public SignetReqBuilder(SignetDevice device) {
		this.device = device;
	}

	public SignetResult setRegwithAuthCodeResponse(String reqData)
			throws SignetException {

		RegWithAuthCodeResponse regWithAuthCodeResponse = JsonUtils.fromJson(
				reqData, RegWithAuthCodeResponse.class);
		String accessToken = regWithAuthCodeResponse.getAccessToken();
		String userMobile = regWithAuthCodeResponse.getMobile();
		String msspID = regWithAuthCodeResponse.getMsspID();
		String appPolicy = regWithAuthCodeResponse.getAppPolicy();

		// A missing token, policy or ID returns a PARAM_ERROR result instead of throwing, and
		// nothing has been stored yet.
		if (StringUtils.isEmpty(accessToken) || StringUtils.isEmpty(appPolicy)
				|| StringUtils.isEmpty(msspID)) {

			return new SignetResult(ErrorCodes.PARAM_ERROR,
					":\u53c2\u6570\u9519\u8bef");
		}

		// Per-account keys get the ID appended; for example, ID 42 stores the token under
		// KEY_ACCESS_TOKEN42.
		device.setConfig("KEY_ACCESS_TOKEN" + msspID, accessToken);
		device.setConfig("KEY_USER_MOBILE" + msspID, userMobile);
		device.setConfig("KEY_MSSP_ID", msspID);

		AppPolicy policy = JsonUtils.fromJson(appPolicy, AppPolicy.class);
		int maxDeviceCount = policy.getMaxDeviceCount();
		boolean usePin = false;

		List<CertPolicy> certPolicyList = policy.getCertPolicys();
		// One certificate policy marked USE_PIN, in any case, is enough to set the flag, and the
		// loop stops there.
		for (CertPolicy certPolicy : certPolicyList) {
			if (certPolicy.getUsePINPolicy().equalsIgnoreCase("USE_PIN")) {
				usePin = true;
				break;
			}
		}
		device.setConfig("APP_POLICY", appPolicy);
		// For example, a maximum of 3 devices with a PIN policy gives "3+Y". SignetResBuilder
		// splits this on '+' to read the flag.
		String resData = maxDeviceCount + "+" + (usePin ? "Y" : "N");
		return new SignetResult(resData);
	}

	public SignetResult setregWithUserAccountResponse(String reqData)
			throws SignetException {

		RegWithUserAccountResponse regWithUserAccountResponseDTO = JsonUtils
				.fromJson(reqData, RegWithUserAccountResponse.class);
		String accessToken = regWithUserAccountResponseDTO.getAccessToken();
		String username = regWithUserAccountResponseDTO.getName();
		String userMobile = regWithUserAccountResponseDTO.getMobile();
		String userID = regWithUserAccountResponseDTO.getUserId();
		String appPolicy = regWithUserAccountResponseDTO.getAppPolicy();

		if (StringUtils.isEmpty(accessToken) || StringUtils.isEmpty(appPolicy)
				|| StringUtils.isEmpty(userID)) {

			return new SignetResult(ErrorCodes.PARAM_ERROR,
					":\u53c2\u6570\u9519\u8bef");
		}

		device.setConfig("KEY_USER_NAME" + userID, username);
		device.setConfig("KEY_ACCESS_TOKEN" + userID, accessToken);
		device.setConfig("KEY_USER_MOBILE" + userID, userMobile);
		// The user ID doubles as the KEY_MSSP_ID value, so readers of that key find this account's
		// suffixed entries.
		device.setConfig("KEY_MSSP_ID", userID);

		AppPolicy policy = JsonUtils.fromJson(appPolicy, AppPolicy.class);
		int maxDeviceCount = policy.getMaxDeviceCount();
		boolean usePin = false;

		List<CertPolicy> certPolicyList = policy.getCertPolicys();
		for (CertPolicy certPolicy : certPolicyList) {
			if (certPolicy.getUsePINPolicy().equalsIgnoreCase("USE_PIN")) {
				usePin = true;
				break;
			}
		}
		device.setConfig("APP_POLICY", appPolicy);
		String resData = maxDeviceCount + "+" + (usePin ? "Y" : "N");
		return new SignetResult(resData);
	}

}
