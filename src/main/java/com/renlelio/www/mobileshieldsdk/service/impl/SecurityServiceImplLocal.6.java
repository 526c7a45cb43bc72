package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.util.Base64;

import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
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

public class SecurityServiceImplLocal implements SecurityService{

	private static Context context;

	//sdk本地拆解密
	private byte[] pkcs7Envelope;
	private SecuritySDKService securitySDKService;
	//验pin结果
	private ResultVo  checkresult;
	private String envelopedData;
	
	private int contentEncryAlgorithm;
	private int encryKeyAlgorithm;
	private String sig;
	private String cert;
	
	private byte[] input;
	private byte[] symkey;
	private String businessUserID;//业务用户标识
	private String businessCode;//业务编号
	private NetResultVo netResult;
	private static SecurePreOperate securePreOperate;
	private ViewService viewService;
	private ExternalITFService externalITFService;

	// 校验pin并记录输错次数，返回"0"表示校验通过
	private String checkPin(String pin){

		int pinNum = securePreOperate.getInputPinNum(businessUserID+"pin");
		try {
			checkresult=securitySDKService.checkPin(pin,businessUserID);
		} catch (Exception e1) {
			e1.printStackTrace();
			// checkresult is still the value from the previous call when checkPin throws, so this
			// logs the previous result, not the current one.
			if(checkresult!=null){
				LogHelper.e("-----sdk验pin结果---->",checkresult.getResultCode()+"-----"+checkresult.getResidueTime());
			}
			return "验pin失败";
		}
		// Result code -50 is reported as a lock, and the stored per-user error count is still
		// incremented, so the counter keeps growing after the lock.
		if(checkresult.getResultCode()==-50){
			securePreOperate.setInputPinNum(businessUserID+"pin",++pinNum);
			return "pin已锁";
		}else if(checkresult.getResultCode()==0){
			// A correct pin resets the stored error count to 0. The count is kept in
			// securePreOperate under the key businessUserID+"pin", for example "u1pin" for user
			// "u1".
			securePreOperate.setInputPinNum(businessUserID+"pin",0);
			return "0";
		}else if(checkresult.getResultCode()==-13){
			// The count is re-read here instead of using pinNum, so the result is the stored value
			// plus one. For example, a stored value of 2 becomes 3.
			securePreOperate.setInputPinNum(businessUserID+"pin",securePreOperate.getInputPinNum(businessUserID+"pin")+1);
			return "pin码错误";
		}else{
			// Any other result code returns an empty string and leaves the counter unchanged. The
			// caller treats this the same as a wrong pin.
			return "";
		}
	}

	/**
	 * 数字信封
	 * @param businessUserID--业务用户标识
	 * @param businessCode--业务编号
	 * @param contentAlgorithm--内容加密算法标识
	 * @param keyAlgorithm--加密密钥加密算法标识
	 * @param message--加密内容
	 * @param cert--证书
	 * @param rInterface--回调接口
	 */
	@Override
	public void envelopedData(String businessUserID, String businessCode, String contentAlgorithm, String keyAlgorithm,
							  byte[] message, String cert, final ResultForShieldInterface rInterface)  {

		LogHelper.e("打印入参-1-------》》",businessUserID);
		LogHelper.e("打印入参-2-------》》",businessCode);
		LogHelper.e("打印入参-3-------》》",contentAlgorithm);
		LogHelper.e("打印入参-4-------》》",keyAlgorithm);
		LogHelper.e("打印入参-5-------》》",String.valueOf(message==null?0:message.length));
		LogHelper.e("打印入参-6-------》》",cert);
		// Integer.parseInt throws NumberFormatException on null or non-numeric input, before any
		// callback is made. The range checks below only apply to numeric strings.
		contentEncryAlgorithm = Integer.parseInt(contentAlgorithm);
		encryKeyAlgorithm = Integer.parseInt(keyAlgorithm);
		LogHelper.e("logs", "进入封装数字证书密流程>>");
		if(businessUserID==null||businessUserID.equals("")){
			netResult.setResultCode("-3");
			netResult.setResultDesc("参数错误：业务用户标识字段不正确");
			rInterface.callback(netResult);
			return;
		}
		if(businessCode==null||businessCode.equals("")){
			netResult.setResultCode("-3");
			netResult.setResultDesc("参数错误：业务编号字段不正确");
			rInterface.callback(netResult);
			return;
		}
		// Only content algorithm ids 201 and 202 are accepted. Key algorithm ids must be 101, 102
		// or 103.
		if(contentEncryAlgorithm!=201
				&&contentEncryAlgorithm!=202){
			netResult.setResultCode("-3");
			netResult.setResultDesc("参数错误：内容加密算法标识");
			rInterface.callback(netResult);
			return;
		}
		if(encryKeyAlgorithm!=101
				&&encryKeyAlgorithm!=102&&encryKeyAlgorithm!=103){
			netResult.setResultCode("-3");
			netResult.setResultDesc("参数错误：加密密钥加密算法标识");
			rInterface.callback(netResult);
			return;
		}
		// An empty array passes this check. Only null is rejected.
		if(message==null){
			netResult.setResultCode("-3");
			netResult.setResultDesc("参数错误：加密内容");
			rInterface.callback(netResult);
			return;
		}
		if(cert==null||cert.equals("")){
			netResult.setResultCode("-3");
			netResult.setResultDesc("参数错误：X509证书");
			rInterface.callback(netResult);
			return;
		}

		showNonTextRoundProcessDialog(context);
		this.businessUserID=businessUserID;
		this.businessCode=businessCode;
		this.input = message;
		this.cert = cert;
		LogHelper.e("--------->>", "流程提示1");
		externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
			@Override
			public void getSuccessResult(NetResultVo resultVo) {

				// The first successful init fills the shared Variables.CipherEquipmentID with this
				// user id, and it is never overwritten afterwards. Later users therefore keep the
				// first user's id.
				if(Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
					Variables.CipherEquipmentID = businessUserID;
				}

				dismissRoundProcessDialog(context);
				LogHelper.e("---P7数字信封封装方法------>>","走P7数字信封封装流程");
				// cert is expected to be Base64 without line wraps. The decoded bytes are passed
				// on as the public key input.
				byte[] pubkey = Base64.decode(cert.getBytes(),Base64.NO_WRAP);
				// A fresh symmetric key is generated for every envelope. Its string bytes become
				// the content key passed to MakeP7EnvelopedData.
				sig= EncryptionUtil.getAutoCreateAESKey();
				symkey = sig.getBytes();
				LogHelper.e("-----对称全部入参1----->>",  "开始封装数字信封"+contentEncryAlgorithm);
				LogHelper.e("-----对称全部入参3----->>",  "开始封装数字信封"+message.length);
				LogHelper.e("-----非对称全部入参8----->>",  "开始封装数字信封"+encryKeyAlgorithm);
				byte[] envelopedData= securitySDKService.MakeP7EnvelopedData(encryKeyAlgorithm, pubkey, contentEncryAlgorithm, symkey, message);
				// A null envelope maps to -18. Either way, processFinish runs after the callback.
				if(envelopedData==null){
					netResult.setResultCode("-18");
					netResult.setResultDesc("封装数字信封失败");
					rInterface.callback(netResult);
					processFinish(context);
					return;
				}
				netResult.setResultCode("0");
				netResult.setResultDesc("成功");
				netResult.setEnvelopedData(envelopedData);

				rInterface.callback(netResult);

				processFinish(context);
			}

			@Override
			public void getFailResult(NetResultVo resultVo) {
				rInterface.callback(resultVo);
				processFinish(context);
			}
		});
	}

	/**拆解P7数字信封
	 * @param businessUserID--业务用户标识
	 * @param businessCode--业务编号
	 * @param envelopedData--加密数据
	 * @param pin--控件入的密码
	 * @param rInterface--回调接口
	 */
	@Override
	public void ParseP7EnvelopedData(final String businessUserID, String businessCode, String envelopedData, final String pin,
			final ResultForShieldInterface rInterface) {

		this.businessUserID=businessUserID;
		this.businessCode=businessCode;
		LogHelper.e("logs", "进入拆解数字证书流程>>");
		if(businessUserID==null||businessUserID.equals("")){
			netResult.setResultCode("-3");
			netResult.setResultDesc("参数错误：业务用户标识字段不正确");
			rInterface.callback(netResult);
			return;
		}
		if(businessCode==null||businessCode.equals("")){
			netResult.setResultCode("-3");
			netResult.setResultDesc("参数错误：业务编号字段不正确");
			rInterface.callback(netResult);
			return;
		}
		if(envelopedData==null||"".equals(envelopedData)){
			netResult.setResultCode("-3");
			netResult.setResultDesc("参数错误：加密内容");
			rInterface.callback(netResult);
			return;
		}
		showNonTextRoundProcessDialog(context);
		this.businessUserID=businessUserID;
		this.businessCode=businessCode;
		// The Base64 input is decoded before init. The callbacks read the field pkcs7Envelope, so
		// a second call made before init finishes would replace it.
		pkcs7Envelope = Base64.decode(envelopedData, Base64.NO_WRAP);
		LogHelper.e("--------->>", "流程提示1");
		externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {

			@Override
			public void getSuccessResult(NetResultVo resultVo) {
				if(Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
					Variables.CipherEquipmentID = businessUserID;
				}

				// An empty pin opens the pin entry screen. A non-empty pin is decrypted first and
				// then checked with checkPin. A null pin goes to the decrypt branch.
				if("".equals(pin)){
					dismissRoundProcessDialog(context);
					// The user id is stored under "businessUserIDIntent" before the pin screen
					// opens.
					securePreOperate.setInfoOfCustomer("businessUserIDIntent",businessUserID);
					viewService.showInputPinActivity(context, new InputPinActivityInterface() {
									
									@Override
									public void callBackSucess(Context context, InputPinActivityCallBackResultVo vo) {
										if("0".equals(vo.getResultCode())){
											showNonTextRoundProcessDialog(context);
											// The dialog is shown again because it was dismissed
											// before the pin screen opened.
											ParseP7EnvelopedData(pkcs7Envelope,vo.getPin(), rInterface);
										}else{
											// When pin entry is not successful, its own code and
											// description are passed through to the caller.
											NetResultVo vo2 = returnResultasy(4,vo.getResultDesc(), vo.getResultCode(), null);
											rInterface.callback(vo2);
											processFinish(SecurityServiceImplLocal.context);
										}
									}
									
									@Override
									public void callBackFail(Context context, InputPinActivityCallBackResultVo vo) {
										
									}
								});
				}else{
					String temp2= securePreOperate.decrypt(pin);
					String result = checkPin(temp2);
					if("0".equals(result)){
						ParseP7EnvelopedData(pkcs7Envelope,temp2,rInterface);
					}else if("pin已锁".equals(result)){
						netResult.setResultCode("-23");
						netResult.setResultDesc("pin码已锁");
						rInterface.callback(netResult);
						processFinish(context);
					}else{
						netResult.setResultCode("-20");
						netResult.setResultDesc("pin码错误");
						rInterface.callback(netResult);
						processFinish(context);
					}
				}
			}
			@Override
			public void getFailResult(NetResultVo resultVo) {
				rInterface.callback(resultVo);
				processFinish(context);
			}
		});
	}

}
