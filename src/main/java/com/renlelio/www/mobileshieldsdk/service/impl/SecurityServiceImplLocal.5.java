package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.os.Message;
import android.util.Base64;

import com.renlelio.SecureCredential.bean.ResultVo;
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
 * Local implementation of {@link SecurityService}.
 */
public class SecurityServiceImplLocal implements SecurityService {
	private String TAG="SecurityServiceImpl";
	private static ServiceFactory serviceFactory;
	private static SecurePreOperate securePreOperate;
	private static Context context;
	// 算法标识
	private int algorithm;
	// 加密密钥
	private byte[] asyKey;
	// 加密密文/解密原文
	private byte[] input;
	//非对称加密 1:证书， 2：全局经济密钥
	private int encryptFlag;
	private ResultVo checkresult;
	private byte[] sign;
	private NetResultVo netResult;
	private SecuritySDKService securitySDKService;
	public static String AlgFlag = "";
	public static String CAFlag = "";
	public static String PubKeyType = "";
	private String businessUserID;
	private String signStructType;
	private ExternalITFService externalITFService;
	private String businessCode;
	private String cert;
	private static  byte[] enpassWord;
	private static byte[] depassWord;
	private String handlerResult ="0";
	private String handlerDesc ="";
	private String handlerInput ="input is null";
	private String handlerOutput ="output is null";

	private void ParseP7EnvelopedData(byte[] pkcs7Envelope,String businessUserID,ResultForShieldInterface callBack) {
		LogHelper.e(TAG, "pkcs7Envelope：" +  Base64.encodeToString(pkcs7Envelope, Base64.NO_WRAP));
		LogHelper.e(TAG, "businessUserID：" +  Variables.businessUserID);

		byte[] MsgData = securitySDKService.ParseP7EnvelopedData(Variables.businessUserID, businessUserID, pkcs7Envelope);
		if (MsgData != null) {
			netResult.setResultCode("0");
			String leftCount = securePreOperate.encrypt(businessUserID);
			netResult.setResultDesc(leftCount);
			netResult.setDecData(MsgData);
			callBack.callback(netResult);
			processFinish(context);
		} else {
			netResult.setResultCode("-19");
			netResult.setResultDesc("拆解数字信封失败!");
			callBack.callback(netResult);
			processFinish(context);
		}

	}

	private void encrypt(Context context, int id, ResultForShieldInterface callBack) {
		byte[] result = null;
		LogHelper.e(TAG, "加密方法------->>");
		LogHelper.e(TAG, "加密方法------->>" + algorithm + asyKey + input);
		try{
			if (encryptFlag == 1) {
				//证书方式
				result = securitySDKService.asyEncrypt(algorithm, asyKey, input);
			} else if (encryptFlag == 2) {
				//经济方式
				result = securitySDKService.asyEncrypt(algorithm, new String(asyKey), input);
			}
			LogHelper.e(TAG, "加密结果------->>" + result);
			if ("".equals(result) || null == result) {
				callBack.callback(returnResultasy(id, "加密失败", "-1", null));
				processFinish(context);
			} else {
				LogHelper.e(TAG, "非对称解密,加密密文---->>" + new String(result)
						+ "-----base64.encode---->>"
						+ Base64.encodeToString(result, Base64.NO_PADDING | Base64.NO_WRAP));
				callBack.callback(returnResultasy(id, "加密成功", "0", result));
				processFinish(context);
			}
		}catch (Exception e){
			LogHelper.e(TAG, "error------->>" + e);
			callBack.callback(returnResultasy(id, "系统异常", "-4", null));
			processFinish(context);
		}
	}

	public void decrypt(Context context, String pin, int id, ResultForShieldInterface callBack) {
		byte[] MsgData;
		LogHelper.e(TAG, "进入非对称解密");
		LogHelper.e(TAG, "非对称解密,待解密原文---->>" + new String(input) + "-----base64.encode---->>"
				+ Base64.encodeToString(input, Base64.NO_PADDING | Base64.NO_WRAP));
		try{
			MsgData = securitySDKService.asyDecrypt(algorithm, input, pin, businessUserID);
			LogHelper.e("解密", ""+MsgData);
			if ("".equals(MsgData) || null == MsgData) {
				callBack.callback(returnResultasy(id, "解密失败", "-1", null));
				processFinish(context);
			} else {
				LogHelper.e(TAG, "非对称解密,解密后原文---->>" + new String(MsgData)
						+ "-----base64.encode---->>"
						+ Base64.encodeToString(MsgData, Base64.NO_PADDING | Base64.NO_WRAP));
				String leftCount = securePreOperate.encrypt(pin);
				callBack.callback(returnResultasy(id, leftCount, "0", MsgData));
				processFinish(context);
			}
		}catch (Exception e){
			e.printStackTrace();
			callBack.callback(returnResultasy(id, "系统异常", "-4", null));
			processFinish(context);
		}
	}

	@Override
	public SymResultVo symEncrypt(String businessCode, String businessUserID, int EncAlgorithm, int HashAlgorithm, byte[] EncIv, byte[] key, byte[] input) {
		SymResultVo netResult=new SymResultVo();
		if(input==null||input.length==0||businessCode==null||businessCode.equals("")||businessUserID==null||businessUserID.equals("")||key==null||key.length==0){
			LogHelper.e("", "1");
			netResult.setResultCode("-3");
			netResult.setResultDesc("参数错误");
			return netResult;
		}
		try {
			enpassWord= serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).symEncrypt(202,111,new byte[16],key,input);
			LogHelper.e("加密", Base64.encodeToString(enpassWord, Base64.NO_PADDING | Base64.NO_WRAP));
			if ("".equals(enpassWord) || null == enpassWord) {
				netResult.setResultCode("-1");
				netResult.setResultDesc("加密失败");
				netResult.setEncData(enpassWord);
				handlerResult = "1";
				handlerDesc = "对称加密失败";
				handlerInput = Base64.encodeToString(input,Base64.NO_WRAP);
			Message msg = new Message();
			msg.what = 1009;
			myHandler.sendMessage(msg);
				return netResult;
			}
			else {
				LogHelper.e("", "jinqu");
				netResult.setResultCode("0");
				netResult.setResultDesc("成功");
				netResult.setEncData(enpassWord);
				handlerResult ="0";
				handlerDesc = "对称加密成功";
				handlerInput = Base64.encodeToString(input,Base64.NO_WRAP);
				handlerOutput = Base64.encodeToString(enpassWord,Base64.NO_WRAP);
				Message msg = new Message();
				msg.what =1009;
				myHandler.sendMessage(msg);
				return netResult;
			}
		} catch (Exception e) {
			LogHelper.e("", "2");
			netResult.setResultCode("-1");
			netResult.setResultDesc("加密失败");
			return netResult;
		}
	}

	@Override
	public SymResultVo symDecrypt(String businessCode, String businessUserID, int EncAlgorithm, int HashAlgorithm, byte[] EncIv, byte[] key, byte[] input) {
		SymResultVo netResult = new SymResultVo();
		if(input==null||input.length==0||businessCode==null||businessCode.equals("")||businessUserID==null||businessUserID.equals("")||key==null||key.length==0){
			netResult.setResultCode("-3");
			netResult.setResultDesc("参数错误");
			return netResult;
		}
		try {
			depassWord= serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).symDecrypt(202, 111,new byte[16],key,input);
			LogHelper.e("解密", ""+depassWord);
			if ("".equals(depassWord) || null == depassWord) {
				netResult.setResultCode("-1");
				netResult.setResultDesc("解密失败");
				netResult.setDecData(depassWord);
				handlerResult ="1";
				handlerDesc = "对称解密失败";
				handlerInput = Base64.encodeToString(input,Base64.NO_WRAP);
				Message msg=new Message();
				msg.what =1009;
				myHandler.sendMessage(msg);
				return netResult;
			} else {
				netResult.setResultCode("0");
				netResult.setResultDesc("成功");
				netResult.setDecData(depassWord);
				handlerResult ="0";
				handlerDesc = "对称解密成功";
				handlerInput = Base64.encodeToString(input,Base64.NO_WRAP);
				handlerOutput = Base64.encodeToString(depassWord,Base64.NO_WRAP);
				Message msg=new Message();
				msg.what =1009;
				myHandler.sendMessage(msg);
				return netResult;

			}
		} catch (Exception e) {
			netResult.setResultCode("-1");
			netResult.setResultDesc("解密失败");
			return netResult;
		}
	}

	/**
	 * 获取sdk版本号
	 */
	@Override
	public  String getVersion() {
		return  ConstantPartOfURL.sdk_version;
	}

	@Override
	public void getHash(String businessUserID, String businessCode, String algorithm,
	                    byte[] bytesToBeDigest, ResultForShieldInterface callBack) {
		NetResultVo netResult = new NetResultVo();
		netResult.setResultCode("-3");
		if(null == businessUserID || businessUserID.equals("")){
			netResult.setResultDesc("参数错误：业务用户标识字段不正确");
			callBack.callback(netResult);
			return;
		}
		if(null == businessCode || businessCode.equals("")){
			netResult.setResultDesc("参数错误：业务编号字段不正确");
			callBack.callback(netResult);
			return;
		}
		// 算法标识须为 301~304
		if (!"301".equals(algorithm) && !"302".equals(algorithm) && !"303".equals(algorithm)
				&& !"304".equals(algorithm)) {
			netResult.setResultDesc("参数错误：摘要算法标识字段不正确");
			callBack.callback(netResult);
		}else if ("".equals(bytesToBeDigest)) {
			netResult.setResultDesc("参数错误: 摘要原文为空");
			callBack.callback(netResult);
		}else{
			showNonTextRoundProcessDialog(context);
			this.businessCode = businessCode;
			this.businessUserID = businessUserID;
			this.algorithm = Integer.parseInt(algorithm);
			this.input = bytesToBeDigest;
			externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
				@Override
				public void getSuccessResult(NetResultVo netResult) {
					if (null==Variables.CipherEquipmentID || "".equals(Variables.CipherEquipmentID)) {
						Variables.CipherEquipmentID = businessUserID;
					}
					getHash(algorithm,bytesToBeDigest,callBack);
					processFinish(context);
				}
				@Override
				public void getFailResult(NetResultVo netResult) {
					callBack.callback(netResult);
					processFinish(context);
				}
			});
		}
	}
	private void getHash(String algorithm, byte[] bytesToBeDigest, ResultForShieldInterface callBack) {
		byte[] result = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getHash(Integer.parseInt(algorithm),bytesToBeDigest);
		if ("".equals(result)) {
			callBack.callback(returnResult("摘要错误", "1", null));
			handlerResult = "1";
			handlerDesc = "摘要失败";
			handlerInput = Base64.encodeToString(bytesToBeDigest,Base64.NO_WRAP);
			Message msg=new Message();
			msg.what=1009;
			myHandler.sendMessage(msg);

		} else {
			callBack.callback(returnResult("成功", "0", Base64.encode(result, Base64.NO_WRAP)));
			handlerResult = "0";
			handlerDesc = "摘要成功";
			handlerInput = Base64.encodeToString(bytesToBeDigest,Base64.NO_WRAP);
			handlerOutput = Base64.encodeToString(result,Base64.NO_WRAP);
			Message msg=new Message();
			msg.what=1009;
			myHandler.sendMessage(msg);

		}
	}


	@Override
	public byte[] getHash(int algorithm, byte[] bytesToBeDigest) {
		return serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getHash(algorithm,bytesToBeDigest);
	}


	@Override
	public void verifySignature(String businessUserID, String businessCode, int algorithm, byte[] input,
	                            String cert, byte[] sign,String signStructType,
	                            ResultForShieldInterface callBack) {
		final NetResultVo netResult = new NetResultVo();
		netResult.setResultCode("-3");//参数不正确返回码
		if(null == businessUserID || businessUserID.equals("")){
			netResult.setResultDesc("参数错误：业务用户标识字段不正确");
			callBack.callback(netResult);
			return;
		}
		if(null == businessCode || businessCode.equals("")){
			netResult.setResultDesc("参数错误：业务编号字段不正确");
			callBack.callback(netResult);
			return;
		}
		if (103 == algorithm || 101 == algorithm) {
			if (input != null && input.length > 0) {
				if (cert != null && !cert.equals("")) {
					if (sign != null && sign.length > 0) {
						this.businessCode = businessCode;
						this.businessUserID = businessUserID;
						this.algorithm = algorithm;
						this.input = input;
						this.cert = cert;
						this.sign = sign;
						Variables.BusinessCode=businessCode;
						Variables.businessUserID=businessUserID;
						this.signStructType = signStructType;
						AlgFlag = Variables.AlgFlag;
						CAFlag = Variables.CAFlag;
						PubKeyType = Variables.PubKeyType;
						LogHelper.e("--------->>", "流程提示1");
						LogHelper.e("-----验签入参--算法标识--->>", algorithm + "");
						LogHelper.e("-----验签入参--证书--->>", cert);
						LogHelper.e("-----验签入参--签名原文--->>", Base64.encodeToString(input, Base64.DEFAULT));
						LogHelper.e("-----验签入参--签名值--->>", Base64.encodeToString(sign, Base64.DEFAULT));
						externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
							@Override
							public void getSuccessResult(NetResultVo vo) {
								if (null==Variables.CipherEquipmentID || "".equals(Variables.CipherEquipmentID)) {
									Variables.CipherEquipmentID = businessUserID;
								}
								// 验证数字签名
								int verifyResult;
								if ("".equals(signStructType)) {
									verifyResult = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).verifySignature(algorithm, cert, input, sign);
								}else {
									LogHelper.e("---------->", "广西so验签");
									verifyResult = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).verifySignature(algorithm, cert, input, sign, signStructType, "扩展字段");
								}
								if (verifyResult == 0) {
									netResult.setResultDesc("验签成功");
									netResult.setResultCode("0");
									callBack.callback(netResult);
									processFinish(context);
								} else {
									netResult.setResultDesc("验签失败");
									netResult.setResultCode("1");
									callBack.callback(netResult);
									processFinish(context);
								}

							}
							@Override
							public void getFailResult(NetResultVo vo) {
								callBack.callback(vo);
								processFinish(context);
							}
						});
					} else {
						netResult.setResultDesc("参数错误：签名值字段不正确");
						callBack.callback(netResult);
					}
				} else {
					netResult.setResultDesc("参数错误：X509证书字段不正确");
					callBack.callback(netResult);
				}
			} else {
				netResult.setResultDesc("参数错误：签名原文字段不正确");
				callBack.callback(netResult);
			}
		} else {
			netResult.setResultDesc("参数错误：摘要算法标识字段不正确");
			callBack.callback(netResult);
		}
	}

	private String checkPin(String pin,String token){
		String result = "";
		int currCount = securePreOperate.getInputPinNum(token+"pin");
		try{
			// 验pin 码
			checkresult = securitySDKService.checkPin(pin, token);
		}catch (Exception e){
			e.printStackTrace();
			LogHelper.e("-----sdk验pin结果---->", checkresult.getResultCode()
					+ "-----" + checkresult.getResidueTime()+"");
			result = "验pin失败";
			return result;
		}

		if (checkresult.getResultCode() == -50) {
			currCount += 1;
			securePreOperate.setInputPinNum(token+"pin", currCount);
			result = "pin已锁";
		} else if (checkresult.getResultCode() == 0) {
			securePreOperate.setInputPinNum(token+"pin", 0);
			result = "0";
		}else if (checkresult.getResultCode() == -13){
			int count = securePreOperate.getInputPinNum(token+"pin");
			count += 1;
			securePreOperate.setInputPinNum(token+"pin", count);
			result = "pin码错误";
		}

		return result;
	}
}
