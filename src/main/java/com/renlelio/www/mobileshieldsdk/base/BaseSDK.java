/*
 * Entry point the host app calls. Each method records call details in the shared static Variables
 * fields, then delegates to the service from ServiceFactoryImpl or directly to
 * SecuritySDKServiceNormalImpl. getCert is asynchronous and reports through the context cast to
 * GetCertVo, while the symmetric and hash calls return their results directly. setToneVal stores a
 * checked color in Variables.toneVal, which TipActivity reads when it builds its shapes.
 */
package com.renlelio.www.mobileshieldsdk.base;

import android.content.Context;
import android.graphics.Color;

import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.ErrorCodeConstants;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.GetCertVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CommonResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;

/**
 * App调用接口 sdk入口
 */
public class BaseSDK {

	/**
	 * Besides being passed to the services, this is cast to GetCertVo by both getCert methods, so
	 * it must implement that interface.
	 */
	private Context context;

	/**
	 * 构造函数
	 * @param context
	 */
	protected BaseSDK(Context context) {
		this.context = context;
	}

	/**
	 * 获取用户证书信息
	 * @param businessUserID   用户ID
	 * @param businessCode    业务编码
	 * @param type				证书类型
	 */
	public void getCert(final String businessUserID, String businessCode,int type) {
		Variables.businessUserID = businessUserID;	//用户ID
		// The cast happens before the request is sent; a context that does not implement GetCertVo
		// throws ClassCastException and no request is made.
		final GetCertVo getCertVo = (GetCertVo) context;

		ServiceFactoryImpl.getInstance(context).getSecurityService()
				.getCert(businessUserID, businessCode,type,new ResultForShieldInterface() {

			@Override
			public void callback(NetResultVo netResultVo) {
				// Copies code, description and both certificates from the network result into the
				// value the app receives.
				CommonResultVo commonResultVo=new CommonResultVo();
				commonResultVo.setResultCode(netResultVo.getResultCode());
				commonResultVo.setResultDesc(netResultVo.getResultDesc());
				commonResultVo.setEnCert(netResultVo.getEncCert());
				commonResultVo.setSignCert(netResultVo.getSignCert());
				getCertVo.GetCertSynCallBack(commonResultVo);
			}
		});
	}

	/**
	 * 获取用户证书
	 * @param businessUserID  用户ID
	 * @param businessCode  业务编码
	 * @param type  证书类型
	 * @param extendInfo  扩展特征码
	 */
	public void getCert(final String businessUserID, String businessCode,int type, String extendInfo) {
		Variables.businessUserID = businessUserID;
		// Same flow as the overload above; the only difference is that extendInfo is forwarded to
		// the service.
		final GetCertVo getCertVo = (GetCertVo) context;
		ServiceFactoryImpl.getInstance(context).getSecurityService()
				.getCert(businessUserID, businessCode,type,extendInfo,new ResultForShieldInterface() {

			@Override
			public void callback(NetResultVo netResultVo) {
				CommonResultVo commonResultVo=new CommonResultVo();
				commonResultVo.setResultCode(netResultVo.getResultCode());
				commonResultVo.setResultDesc(netResultVo.getResultDesc());
				commonResultVo.setEnCert(netResultVo.getEncCert());
				commonResultVo.setSignCert(netResultVo.getSignCert());
				getCertVo.GetCertSynCallBack(commonResultVo);
			}
		});
	}

	/**
	 * 解析证书信息
	 * @param cert 证书信息
	 * @return 证书公钥，解析失败返回空串
	 */
	public String analysisCert(String cert){
		SecuritySDKServiceNormalImpl securityCoreService = SecuritySDKServiceNormalImpl.getIntence(context);

		// cert.getBytes() uses the platform default charset. A null CertInfo is turned into an
		// empty string rather than an exception.
		CertInfo certInfo = securityCoreService.analysisCert(cert.getBytes());
		if (certInfo == null){
			return "";
		}else {
			return certInfo.getPubkey();
		}

	}

	/**
	 * 对称加密
	 * @param businessUserID  用户ID
	 * @param businessCode  业务编码
	 * @param mode  加密方式
	 * @param data  加密数据
	 * @param IV  向量
	 * @return 加密结果
	 */
	public SymResultVo symEncrypt(String businessUserID,String businessCode,int mode,byte[] data,byte[] IV) {
		// Overwrites the shared process name, user and business code on each call, so after
		// concurrent calls these fields hold the last caller's values.
		Variables.processName = ErrorCodeConstants.SYM_ENCRYPT_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;

		// mode, data and IV come from the caller, while 0x6f and a fresh 16-byte array are fixed
		// here exactly as in symDecrypt.
		return ServiceFactoryImpl.getInstance(context).getSecurityService()
				.symEncrypt(businessUserID,businessCode,mode, 0x6f,new byte[16], IV, data);
	}

	/**
	 * 对称解密
	 * @param businessUserID  用户ID
	 * @param businessCode   业务编码
	 * @param mode  解密方式
	 * @param data  解密数据
	 * @param IV  向量
	 * @return 解密结果
	 */
	public SymResultVo symDecrypt(String businessUserID,String businessCode,int mode,byte[] data,byte[] IV) {
		Variables.processName = ErrorCodeConstants.SYM_DECRYPT_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;

		return ServiceFactoryImpl.getInstance(context).getSecurityService()
				.symDecrypt(businessUserID,businessCode,mode,0x6f,
				new byte[16], IV, data);
	}

	/**摘要
	 * @param algorithm hash算法
	 * @param data   hash数据
	 * @return  摘要
	 */
	public byte[] getHash(int algorithm, byte[] data) {
		// Unlike the symmetric calls, this sets only processName and leaves businessUserID and
		// BusinessCode unchanged.
		Variables.processName = ErrorCodeConstants.DIGEST_FLAG_;
		SecuritySDKServiceNormalImpl authService = SecuritySDKServiceNormalImpl
				.getIntence(context);

		return authService.getHash(algorithm, data);
	}
	/*
     *获取SDK版本号
     * */
	public String getVersion(){
		return ConstantPartOfURL.sdk_version;
	}

	/*
	 * 设置色值
	 * */
	public ResultVo setToneVal(String color, String businessUserID){
		ResultVo resultVo = new ResultVo();
		try{
			// parseColor serves only as validation. For example, "#FF8800" is stored and reported
			// as success, while "#12345" throws, returns "-4" and leaves toneVal unchanged.
			Color.parseColor(color);
			Variables.toneVal=color;
			resultVo.setResultCode(ErrorCodeConstants.SUCCESS);
			resultVo.setResultDesc("成功");
		}catch(Exception e){
			resultVo.setResultCode("-4");
			resultVo.setResultDesc("色值字段不正确！");
		}
		return resultVo;

	}
}
