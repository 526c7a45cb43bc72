/*
 * Fetches enterprise seal data by posting version "2.0" requests that carry the access token
 * through SignetHttpClient.post. An errCode other than "0" raises SignetException with the
 * server's errMsg. Every exception inside the try, that one included, is caught and rethrown as a
 * new SignetException holding only the message, so the code and the cause are not kept.
 * fetchEnterpriseSeal posts the request object itself, while getEnterpriseSealImage posts it
 * serialized by JsonUtils.toJson.
 */
package cn.org.bjca.signet.api;

import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.helper.protocol.EnterPriseSealImageRequest;
import cn.org.bjca.signet.helper.protocol.EnterPriseSealImageResponse;
import cn.org.bjca.signet.helper.protocol.EnterPriseSealRequest;
import cn.org.bjca.signet.helper.protocol.EnterPriseSealResponse;
import cn.org.bjca.signet.helper.utils.JsonUtils;
import cn.org.bjca.signet.helper.utils.SignetHttpClient;

public final class EnterpriseSealApi {

	/**
	 * 获取企业印章信息列表
	 * 
	 * @param token
	 *            已经取到的token
	 * @return EnterPriseSealResponse
	 */
	private static EnterPriseSealResponse fetchEnterpriseSeal(String token) {
		EnterPriseSealRequest request = new EnterPriseSealRequest();
		request.setAccessToken(token);
		request.setVersion("2.0");

		try {
			EnterPriseSealResponse response = SignetHttpClient.post("m2/getenterpriseseal", request, EnterPriseSealResponse.class);
			if (!response.getErrCode().equalsIgnoreCase("0")) {
				throw new SignetException(response.getErrMsg());
			}
			return response;
		} catch (Exception e) {
			throw new SignetException(e.getMessage());
		}
	}

	/**
	 * 获取企业印章图片
	 * 
	 * @param token
	 *            已经取到的token
	 * @param imaged
	 *            取到的存储印章图片的ID
	 * @return 印章图片
	 */
	public static String getEnterpriseSealImage(String token, String imaged) {
		EnterPriseSealImageRequest request = new EnterPriseSealImageRequest();
		request.setAccessToken(token);
		// imaged is the stored image ID that identifies which seal picture the server should
		// return.
		request.setImageID(imaged);
		request.setVersion("2.0");

		try {
			EnterPriseSealImageResponse response = SignetHttpClient.post("m2/getenterprisesealimage", JsonUtils.toJson(request), EnterPriseSealImageResponse.class);
			// The comparison ignores case; a null errCode raises NullPointerException, which the
			// catch below also wraps.
			if (!response.getErrCode().equalsIgnoreCase("0")) {
				throw new SignetException(response.getErrMsg());
			}
			return response.getImage();
		} catch (Exception e) {
			throw new SignetException(e.getMessage());
		}
	}
}
