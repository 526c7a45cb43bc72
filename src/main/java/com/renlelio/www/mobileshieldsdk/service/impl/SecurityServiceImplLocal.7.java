package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * SecurityService接口实现类
 *
 */
public class SecurityServiceImplLocal implements SecurityService {

	/**
	 * Shared by every instance. It is used only after it has been set, to read the per-user flags
	 * and to decrypt and look up PINs.
	 */
	private static SecurePreOperate securePreOperate = null;
	private ExternalITFService externalITFService;
	private NetResultVo netResult;
	private ViewService viewService;
	private String signStructType;
	private String businessUserID;
	private String businessCode;
	private String businessNo;
	private String signCertDownload = "";

	/**
	 * Static, so every instance sees it. Each signing call overwrites it with the stored CA flag
	 * of its own business user.
	 */
	public static String CAFlag = "";
	private byte[] signContentByte;
	private String EquipmentID;
	/**
	 * Static like CAFlag. It is reloaded on every signing call from the key businessUserID +
	 * "LocalAlgFlag".
	 */
	public static String AlgFlag = "";
	private static Context context;

	/**
	 * 本地证书签名
	 *
	 * pin为空时弹出输入pin码界面，否则先解密并校验传入的pin再签名。
	 *
	 * @param signContent 需要签名的数据明文
	 * @param businessUserID 业务用户标识
	 * @param businessCode 业务编码
	 * @param businessType 业务类型
	 * @param businessNo 业务流水号
	 * @param pin 证书Pin值
	 * @param equipmentId 手机盾设备ID
	 * @param signStructType 签名值结构类型
	 * @param extraInfo 扩展字段
	 * @param resultForShield 签名回调
	 */
	@Override
	public void signature(final byte[] signContent, final String businessUserID, final String businessCode, final String businessType, final String businessNo, final String pin, final String equipmentId,
						  final String signStructType, String extraInfo,final ResultForShieldInterface resultForShield) {

		// One result object is reused. Its code is set to "-3" before validation so that any check
		// that fails reports "-3" with its own description.
		netResult.setResultCode("-3");
		// Checks run in order and only the first failing field is reported. Limits: user ID,
		// serial number and device ID take 1 to 32 chars, business code 1 to 10, business type 1
		// to 2.
		if (signContent.length == 0) {
			netResult.setResultDesc("签名内容字段不正确");
			resultForShield.callback(netResult);
		} else if (businessUserID.length() > 32 || businessUserID.length() == 0) {
			netResult.setResultDesc("业务用户标识字段不正确");
			resultForShield.callback(netResult);
		} else if (businessCode.length() > 10 || businessCode.length() == 0) {
			netResult.setResultDesc("业务编号字段不正确");
			resultForShield.callback(netResult);
		} else if (businessType.length() > 2 || businessType.isEmpty()) {
			netResult.setResultDesc("业务类型字段不正确");
			resultForShield.callback(netResult);
		} else if (businessNo.length() > 32 || businessNo.length() == 0) {
			netResult.setResultDesc("业务流水号字段不正确");
			resultForShield.callback(netResult);
		} else if(equipmentId.length() > 32 || equipmentId.length() == 0){
			netResult.setResultDesc("手机盾设备ID字段不正确");
			resultForShield.callback(netResult);
		} else if(signStructType == null || signStructType.length() == 0){
			netResult.setResultDesc("签名值结构类型字段不正确");
			resultForShield.callback(netResult);
		} else {
			this.businessCode = businessCode;
			this.businessUserID = businessUserID;
			signCertDownload = "";
			this.businessNo = businessNo;
			this.EquipmentID = equipmentId;
			// Variables.businessUserID must be set before the two flag reads below, because their
			// keys are built from it. For user "u1" the keys are "u1LocalAlgFlag" and
			// "u1LocalCAFlag".
			Variables.BusinessCode = businessCode;
			Variables.businessUserID = businessUserID;
			this.signStructType = signStructType;

			AlgFlag = securePreOperate.getCertFlag(Variables.businessUserID + "LocalAlgFlag");
			CAFlag = securePreOperate.getCertFlag(Variables.businessUserID + "LocalCAFlag");

			LogHelper.e("--------->>","流程提示1");
			// Signing starts only after local SDK initialisation succeeds. On failure the SDK's
			// own result is passed through unchanged and the progress UI is closed.
			externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
				@Override
				public void getFailResult(NetResultVo netResult1) {
					resultForShield.callback(netResult1);
					processFinish(context);
				}

				@Override
				public void getSuccessResult(NetResultVo netResultVo) {
					// 设置设备id
					if (Variables.CipherEquipmentID == null
							|| Variables.CipherEquipmentID.equals("")) {
						// When no cipher device ID is stored yet, the business user ID is used in
						// its place. A value that is already set is kept.
						Variables.CipherEquipmentID = businessUserID;
					}
					// An empty PIN means the user must type it. Any other value is treated as an
					// encrypted PIN supplied by the caller.
					if ("".equals(pin)) {
						// The container key is the device ID, then the user ID, then
						// "ContainerId". For device "d1" and user "u1" the key is
						// "d1u1ContainerId". It is stored for the PIN screen to read.
						String containerAllName = securePreOperate.getPlatCode(new StringBuilder(equipmentId).append(businessUserID).toString() + "ContainerId");
						securePreOperate.setInfoOfCustomer("businessUserIDIntent", containerAllName);
						viewService.showInputPinActivity(context, new InputPinActivityInterface() {
							@Override
							public void callBackSucess(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
								// "-4" from the PIN screen is passed back with the screen's own
								// description.
								if ("-4".equals(inputPinActivityCallBackResultVo.getResultCode())) {
									netResult.setResultCode("-4");
									netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
									resultForShield.callback(netResult);
								} else if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
									long time = inputPinActivityCallBackResultVo.getTime();
									// Entry that took 60000 ms or more is rejected as a timeout
									// with "-22". For example, 59999 ms still signs.
									if (time >= 60000) {
										netResult.setResultCode("-22");
										netResult.setResultDesc("签名超时");
										resultForShield.callback(netResult);
									} else {
										LogHelper.e("---签名方法------->>","走签名流程");
										String pin = inputPinActivityCallBackResultVo.getPin();
										showNonTextRoundProcessDialog(context);
										// "1" marks the data as plain content to be signed.
										// PIN-screen entries go to signatureDatas, while PINs from
										// the caller go to signatureData after decryption.
										signatureDatas(pin, signContent, "1", resultForShield, context);
									}
								}
							}

							@Override
							public void callBackFail(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

							}
						});
					} else {
						String newPin = securePreOperate.decrypt(pin);
						// checkPin returns "0" when the PIN is accepted and "pin已锁" when it is
						// locked. Any other value is reported as a wrong PIN.
						String resultPin = checkPin(newPin);
						if ("0".equals(resultPin)) {
							showNonTextRoundProcessDialog(context);
							signatureData(newPin, signContent, "1", resultForShield, context);
						} else if ("pin已锁".equals(resultPin)) {
							netResult.setResultCode("-23");
							netResult.setResultDesc("pin码已锁");
							resultForShield.callback(netResult);
							processFinish(context);
						} else {
							netResult.setResultCode("-20");
							netResult.setResultDesc("pin码错误");
							resultForShield.callback(netResult);
							processFinish(context);
						}
					}
				}
			});
		}
	}

	/**
	 * 对摘要信息进行签名
	 *
	 * pin为空时弹出输入pin码界面，否则先解密并校验传入的pin再签名。
	 *
	 * @param signContentHash 摘要信息
	 * @param hashAlg 算法标识
	 * @param businessUserID 业务用户标识
	 * @param businessCode 业务编号
	 * @param businessType 业务类型
	 * @param businessNo 业务流水号
	 * @param pin 证书pin
	 * @param equipmentId 设备ID
	 * @param signStructType 签名值结构类型
	 * @param extraInfo 扩展字段
	 * @param resultForShield 签名结果
	 */
	@Override
	public void signatureByHash(final byte[] signContentHash, final int hashAlg, final String businessUserID, final String businessCode, final String businessType, final String businessNo, final String pin,
								final String equipmentId, final String signStructType, String extraInfo, final ResultForShieldInterface resultForShield) {
		// Same flow as signature, but the input is a digest. Unlike signature, a null digest or
		// null device ID is reported as "-3" here.
		netResult.setResultCode("-3");
		if ((signContentHash == null) || (signContentHash.length == 0)) {
			netResult.setResultDesc("签名内容字段不正确");
			resultForShield.callback(netResult);
		}
		else if(hashAlg == 0){
			netResult.setResultDesc("杂凑算法字段不正确");
			resultForShield.callback(netResult);
		}
		else if (businessUserID.length() > 32 || businessUserID.length() == 0) {
			netResult.setResultDesc("业务用户标识字段不正确");
			resultForShield.callback(netResult);
		} else if (businessCode.length() > 10 || businessCode.length() == 0) {
			netResult.setResultDesc("业务编号字段不正确");
			resultForShield.callback(netResult);
		} else if (businessType.length() > 2 || businessType.isEmpty()) {
			netResult.setResultDesc("业务类型字段不正确");
			resultForShield.callback(netResult);
		} else if (businessNo.length() > 32 || businessNo.length() == 0) {
			netResult.setResultDesc("业务流水号字段不正确");
			resultForShield.callback(netResult);
		} else if(equipmentId == null || equipmentId.length()> 32 || equipmentId.equals("")){
			netResult.setResultDesc("手机盾设备ID字段不正确");
			resultForShield.callback(netResult);
		} else if(signStructType == null || signStructType.equals("")){
			netResult.setResultDesc("签名值结构字段不正确");
			resultForShield.callback(netResult);
		} else {
			this.businessCode = businessCode;
			this.businessUserID = businessUserID;
			signCertDownload = "";
			this.businessNo = businessNo;
			Variables.BusinessCode = businessCode;
			Variables.businessUserID = businessUserID;
			this.signStructType = signStructType;
			// The digest is kept on the instance. The local calls below still use the parameter
			// directly.
			signContentByte = signContentHash;
			// Reads the same per-user flags as signature, keyed by Variables.businessUserID set
			// just above.
			AlgFlag = securePreOperate.getCertFlag(Variables.businessUserID + "LocalAlgFlag");
			CAFlag = securePreOperate.getCertFlag(Variables.businessUserID + "LocalCAFlag");
			LogHelper.e("--------->>","流程提示1");
			externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
				@Override
				public void getFailResult(NetResultVo netResult1) {
					resultForShield.callback(netResult1);
					processFinish(context);
				}

				@Override
				public void getSuccessResult(NetResultVo netResultVo) {
					// 设置设备id
					if (Variables.CipherEquipmentID == null
							|| Variables.CipherEquipmentID.equals("")) {
						// Falls back to the business user ID only when no cipher device ID has
						// been stored.
						Variables.CipherEquipmentID = businessUserID;
					}
					if ("".equals(pin)) {
						String containerAllName = securePreOperate.getPlatCode(new StringBuilder(equipmentId).append(businessUserID).toString() + "ContainerId");
						securePreOperate.setInfoOfCustomer("businessUserIDIntent", containerAllName);
						viewService.showInputPinActivity(context, new InputPinActivityInterface() {
							@Override
							public void callBackSucess(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
								if ("-4".equals(inputPinActivityCallBackResultVo.getResultCode())) {
									netResult.setResultCode("-4");
									netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
									resultForShield.callback(netResult);
								} else if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
									long time = inputPinActivityCallBackResultVo.getTime();
									// Same 60000 ms limit on PIN entry as in signature.
									if (time >= 60000) {
										netResult.setResultCode("-22");
										netResult.setResultDesc("签名超时");
										resultForShield.callback(netResult);
									} else {
										LogHelper.e("---签名方法------->>","走签名流程");
										String pin = inputPinActivityCallBackResultVo.getPin();
										showNonTextRoundProcessDialog(context);
										// "2" marks the data as a precomputed digest rather than
										// plain content.
										signatureDatas(pin, signContentHash, "2", resultForShield, context);
									}
								}
							}

							@Override
							public void callBackFail(Context context, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

							}
						});
					} else {
						String newPin = securePreOperate.decrypt(pin);
						String resultPin = checkPin(newPin);
						if ("0".equals(resultPin)) {
							showNonTextRoundProcessDialog(context);
							// The caller's PIN is decrypted and checked before the digest is
							// signed, with mode "2".
							signatureData(newPin, signContentHash, "2", resultForShield, context);
						} else if ("pin已锁".equals(resultPin)) {
							netResult.setResultCode("-23");
							netResult.setResultDesc("pin码已锁");
							resultForShield.callback(netResult);
							processFinish(context);
						} else {
							netResult.setResultCode("-20");
							netResult.setResultDesc("pin码错误");
							resultForShield.callback(netResult);
							processFinish(context);
						}
					}
				}
			});
		}
	}
}
