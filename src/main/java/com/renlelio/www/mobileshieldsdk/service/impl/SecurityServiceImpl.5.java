package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.os.Message;
import android.util.Base64;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * SDK接口实现类：实现所有SDK对外提供的方法
 */
public class SecurityServiceImpl implements SecurityService {

	private int algorithm;
	private byte[] asyKey;
	private byte[] input;
	private static Context context;
	private static SecurePreOperate securePreOperate;
	private static ServiceFactory serviceFactory;
	
	
    private static byte[] enpassWord;
	private static byte[] depassWord;
	private NetResultVo netResult;
	private String businessCode;
	private String businessUserID;
    private int encryptFlag;
	private ExternalITFService externalITFService;
	private SecuritySDKService securitySDKService;


	private String TAG = "SecurityServiceImpl";
	private String handlerInput = "input is null";
	private String handlerDesc = "";
	private String handlerOutput = "output is null";
	private String handlerResult = "0";
	


	/**
	 * P7解信封
	 * 
	 * @param pkcs7
	 * @param pin
	 * @param rInterface
	 */
	private void ParseP7EnvelopedData(final byte[] pkcs7, String pin, ResultForShieldInterface rInterface) {
		LogHelper.e(TAG, "pkcs7Envelope：" + Base64.encodeToString(pkcs7, Base64.NO_WRAP));
		LogHelper.e(TAG, "businessUserID：" + Variables.businessUserID);
		byte[] p7Result = securitySDKService.ParseP7EnvelopedData(Variables.businessUserID, pin, pkcs7);

		if (p7Result != null) {

			netResult.setResultCode("0");
			String p = securePreOperate.encrypt(pin);
			netResult.setResultDesc(p);
			netResult.setDecData(p7Result);
			rInterface.callback(netResult);

			processFinish(context);
			ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
                    "0", "", p + ":" + pkcs7, Base64.encodeToString(p7Result, Base64.NO_WRAP),
					"拆解p7数字信封成功");
		} else {
			netResult.setResultCode("-19");
			netResult.setResultDesc("拆解数字信封失败!");
			rInterface.callback(netResult);

			processFinish(context);
			ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
                    "1", "", pin + ":" + pkcs7, "null", "拆解p7数字信封失败");
		}

	}

	/**
	 * 非对称加密算方法
	 * 
	 * @param context
	 * @param flag
	 * @param rInterface
	 */
	private void encrypt(final Context context, int flag, final ResultForShieldInterface rInterface) {

		byte[] encryped = null;

		LogHelper.e(TAG, "加密方法------->>");
		LogHelper.e(TAG, "加密方法------->>" + algorithm + asyKey + input);

		try {
			if (encryptFlag == 1) {
				encryped = securitySDKService.asyEncrypt(algorithm, asyKey, input);
			} else if (encryptFlag == 2) {
				encryped = securitySDKService.asyEncrypt(algorithm, new String(asyKey), input);
			} else {
				encryped = null;
			}
			LogHelper.e(TAG, "加密结果------->>" + encryped);
			if (!"".equals(encryped) && encryped != null) {
				LogHelper.e(TAG, "非对称解密,加密密文---->>" + new String(encryped) + "-----base64.encode---->>"
						+ Base64.encodeToString(encryped, Base64.NO_PADDING | Base64.NO_WRAP));
				rInterface.callback(returnResultasy(flag, "加密成功", "0", encryped));
				processFinish(context);
				if (encryptFlag == 1) {
					ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
                            "0", "", algorithm + "" + asyKey + input, "" + encryped,
							"非对称加密成功");
				} else if (encryptFlag == 2) {
					ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
                            "0", "", algorithm + new String(asyKey) + input, "" + encryped,
							"非对称加密成功");
				}
			} else {
				rInterface.callback(returnResultasy(flag, "加密失败", "-1", null));
				processFinish(context);
				if (encryptFlag == 1) {
					ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
                            "1", "", algorithm + "" + asyKey + input, "" + encryped, "非对称加密失败");
				} else if (encryptFlag == 2) {
					ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
                            "1", "", algorithm + new String(asyKey) + input, "" + encryped,
							"非对称加密失败");
				}
			}
		} catch (Exception e) {

			LogHelper.e(TAG, "error------->>" + e);
			rInterface.callback(returnResultasy(flag, "系统异常", "-4", null));

			processFinish(context);
			ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
                    "1", "", "" + encryped, "", "非对称加密系统异常");
		}
	}

	
	/**
	 * 非对称解密算法
	 * 
	 * @param context
	 * @param pin
	 * @param flag
	 * @param rInterface
	 */
	public void decrypt(final Context context, String pin, int flag, final ResultForShieldInterface rInterface) {
		LogHelper.e(TAG, "进入非对称解密");
		LogHelper.e(TAG, "非对称解密,待解密原文---->>" + new String(input) + "-----base64.encode---->>"
				+ Base64.encodeToString(input, Base64.NO_PADDING | Base64.NO_WRAP));

		byte[] decrypted = null;

		try {
			decrypted = securitySDKService.asyDecrypt(algorithm, input, pin, businessUserID);
			LogHelper.e("解密", decrypted + "");
			if (!"".equals(decrypted) && decrypted != null) {
				LogHelper.e(TAG, "非对称解密,解密后原文---->>" + new String(decrypted) + "-----base64.encode---->>"
						+ Base64.encodeToString(decrypted, Base64.NO_PADDING | Base64.NO_WRAP));
				String p = securePreOperate.encrypt(pin);
				rInterface.callback(returnResultasy(flag, p, "0", decrypted));
				processFinish(context);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
                        "0", "", algorithm + "" + input + p + businessUserID, "" + decrypted,
						"非对称解密成功");
			} else {
				rInterface.callback(returnResultasy(flag, "解密失败", "-1", null));
				processFinish(context);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
                        "1", "", algorithm + "" + input + pin + businessUserID, "" + decrypted,
						"非对称解密失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rInterface.callback(returnResultasy(flag, "系统异常", "-4", null));
			processFinish(context);
			ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName,
                    "1", "", "" + decrypted, "", "非对称解密系统异常");
		}

	}
	
	/**
	 * 对称加密
	 */
	@Override
	public SymResultVo symEncrypt(final String businessCode, String businessUserID, int flag, int algorithm,
			byte[] iv, byte[] key, byte[] input) {

		SymResultVo opt = new SymResultVo();
		if (input == null || input.length == 0 || businessCode == null || businessCode.equals("") || businessUserID == null
                || businessUserID.equals("") || key == null || key.length == 0) {
			LogHelper.e("", "1");
			opt.setResultCode("-3");
			opt.setResultDesc("参数错误");
			return opt;
		}

		try {

			byte[] ss = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).symEncrypt(202, 111,
					new byte[16], key, input);

			enpassWord = ss;
			LogHelper.e("加密", Base64.encodeToString(enpassWord, Base64.NO_PADDING | Base64.NO_WRAP));
			if (!"".equals(enpassWord) && enpassWord != null) {
				LogHelper.e("", "jinqu");
				opt.setResultCode("0");
				opt.setResultDesc("成功");
				opt.setEncData(enpassWord);

				handlerResult = "0";
				handlerDesc = "对称加密成功";
				handlerInput = Base64.encodeToString(input, Base64.NO_WRAP);
				handlerOutput = Base64.encodeToString(enpassWord, Base64.NO_WRAP);

				return opt;
			} else {

				opt.setResultCode("-1");
				opt.setResultDesc("加密失败");
				opt.setEncData(enpassWord);
				 
				handlerResult = "1";
				handlerDesc = "对称加密失败";
				handlerInput = Base64.encodeToString(input, Base64.NO_WRAP);
				return opt;

			}
		} catch (Exception e) {

			LogHelper.e("", "2");
			opt.setResultCode("-1");
			opt.setResultDesc("加密失败");
			return opt;

		}

	}

	/**
	 * 对称解密
	 */
	@Override
	public SymResultVo symDecrypt(final String businessCode, String businessUserID, int flag, int algorithm,
			byte[] iv, byte[] key, byte[] input) {

		SymResultVo opt = new SymResultVo();

		if (input == null || input.length == 0 || businessCode == null || businessCode.equals("") || businessUserID == null
                || businessUserID.equals("") || key == null || key.length == 0) {
			opt.setResultCode("-3");
			opt.setResultDesc("参数错误");
			return opt;
		}

		try {
			byte[] ss =  serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).symDecrypt(202, 111, 
					new byte[16], key, 
					input);
			depassWord = ss;
			LogHelper.e("解密", depassWord + "");
			if (!"".equals(depassWord) && depassWord != null) {

				opt.setResultCode("0");
				opt.setResultDesc("成功");
				opt.setDecData(depassWord);
				handlerResult = "0";
				handlerDesc = "对称解密成功";
				handlerInput = Base64.encodeToString(input, Base64.NO_WRAP);
				handlerOutput = Base64.encodeToString(depassWord, Base64.NO_WRAP);
				

				return opt;
			} else {
				opt.setResultCode("-1");
				opt.setResultDesc("解密失败");
				opt.setDecData(depassWord);
				handlerResult = "1";
				handlerDesc = "对称解密失败";
				handlerInput = Base64.encodeToString(input, Base64.NO_WRAP);

				return opt;

			}
		} catch (Exception e) {
			opt.setResultCode("-1");
			opt.setResultDesc("解密失败");
			return opt;

		}

	}

	/**
	 * 获取版本号
	 */
	@Override
	public String getVersion() {

		return ConstantPartOfURL.sdk_version;
	}

	@Override
	public void getHash(final String businessUserID, final String businessCode, final String algorithm,
			final byte[] input, final ResultForShieldInterface rInterface) {

		if (businessUserID == null || businessUserID.equals("")) {
			rInterface.callback(returnResult("参数错误：业务用户标识字段不正确", "-3", null));
			return;
		}

		if (businessCode == null || businessCode.equals("")) {
			rInterface.callback(returnResult("参数错误：业务编号字段不正确", "-3", null));
			return;
			}

		if ("301".equals(algorithm) || "302".equals(algorithm) || "303".equals(algorithm) || "304".equals(algorithm)) {

			if (input == null || "".equals(input)) {
				rInterface.callback(returnResult("参数错误: 摘要原文为空", "-3", null));
				return;
			}

		} else {
			rInterface.callback(returnResult("参数错误：摘要算法标识字段不正确", "-3", null));
			return;
		}

		showNonTextRoundProcessDialog(context);
		this.businessCode = businessCode;
		this.businessUserID = businessUserID;
		this.algorithm = Integer.parseInt(algorithm);
		this.input = input;
		// 自动获取版本号
		externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {

			@Override
			public void getSuccessResult(NetResultVo result) {
				// 判断SDK中间件服务是否已经被初始化
				externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {

					@Override
					public void getSuccessResult(NetResultVo result) {
						// 获取摘要服务
						byte[] digestOutput = serviceFactory
								.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getHash(Integer.parseInt(algorithm), input);
						if (!"".equals(digestOutput) && digestOutput != null) {
							rInterface.callback(returnResult("成功", "0", Base64.encode(digestOutput, Base64.NO_WRAP)));
							handlerResult = "0";
							handlerDesc = "摘要成功";

							handlerInput = Base64.encodeToString(input, Base64.NO_WRAP);
							handlerOutput = Base64.encodeToString(digestOutput, Base64.NO_WRAP);
							Message msg = new Message();
							msg.what = 1009;
							myHandler.sendMessage(msg);

						 

						} else {
							rInterface.callback(returnResult("摘要错误", "1", null));
							handlerResult = "1";
							handlerDesc = "摘要失败";
							 
							handlerInput = Base64.encodeToString(input, Base64.NO_WRAP);
							Message msg = new Message();
							msg.what = 1009;
							myHandler.sendMessage(msg);
							
						}
						 
						processFinish(context);

					}

					@Override
					public void getFailResult(NetResultVo result) {
						rInterface.callback(returnResult(result.getResultDesc(), result.getResultCode(), null));
						processFinish(context);
					}
				});
			}

			@Override
			public void getFailResult(NetResultVo result) {
				rInterface.callback(returnResult(result.getResultDesc(), result.getResultCode(), null));
				processFinish(context);

			}
		});

		
	}

	/**
	 * 本地摘要方法
	 */
	@Override
	public byte[] getHash(int algorithm, byte[] input) {

		byte[] digestOutput = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getHash(algorithm, input);

		return digestOutput;
	}

}
