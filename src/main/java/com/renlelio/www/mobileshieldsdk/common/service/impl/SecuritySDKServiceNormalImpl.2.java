package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;

import com.renlelio.SecureCredential.CoreComponent.Base64;
import com.renlelio.SecureCredential.CoreComponent.CryptographicFactory;
import com.renlelio.SecureCredential.CoreComponent.CryptographicLib;
import com.renlelio.SecureCredential.base.AgentSettingsUtil;
import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.SecureCredential.util.GetLog;
import com.renlelio.SecureCredential.util.ResultUtil;
import com.renlelio.SecureCredential.util.StringUtil;
import com.renlelio.base.se.LogHelper;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

public class SecuritySDKServiceNormalImpl implements SecuritySDKService{
	private String TAG = "SecuritySDKServiceNormalImpl";
    private Context mContext;
    private String cip;
	private int Base64Type = 2;
	
	
	/**
	 * 检查签名证书有效期
	 * @return 0:有效，101:30天内到期，102:已过期，-1:未查询到证书，-2:证书解析失败，-3:参数错误
	 * */
	@Override
	public int checkCertTime(String userId, String serverTime, String appId, String mContainerName) 
	{
		int checkResult = 0;
		
		if(!StringUtil.checkNull(new String[]{userId,serverTime,appId, mContainerName}))
		{
			GetLog.ShowLog(TAG, "参数错误 ", "D");
			return -3;//参数错误
		}
		
		String certName = userId + appId + mContainerName+"sig";
		String cert = AgentSettingsUtil.getmCert(mContext,certName);
		if(cert == null || cert.equals(""))
		{
			GetLog.ShowLog(TAG, "未查询到证书 ", "D");
			return -1;//未查询到证书
		}else{

			CertInfo certInfo = analysisCert(cert.getBytes());
			if(certInfo == null){
				GetLog.ShowLog(TAG, "证书解析失败 ", "D");
				return -2;
			}
			GetLog.ShowLog(TAG, "证书到期时间："+certInfo.getNotAfter(), "D");
			Date currentDate = new Date (System.currentTimeMillis()); 
			Date serverDate;
			Date userCertDate;
			SimpleDateFormat matter1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);//设置时间显示格式
			try {
				serverDate = matter1.parse(serverTime);
				String certDay = certInfo.getNotAfter();
				String certInfoTime = certDay.substring(0, 4)+"-"+certDay.substring(4, 6)+"-"+certDay.substring(6, 8);
				userCertDate = matter1.parse(certInfoTime);
			} catch (ParseException e) {
				GetLog.ShowLog(TAG, "证书解析失败 ", "D");
				return -2;
			}
			boolean timeCompare = serverDate.before(userCertDate);
			GetLog.ShowLog(TAG, "服务器时间是否小于证书时间："+timeCompare, "D");
			if(timeCompare){
				long cha = (userCertDate.getTime()-serverDate.getTime())/ (1000 *60*60*24);
				GetLog.ShowLog(TAG, "证书距离到期时间还有---->"+cha+"<----天", "D");
				if(cha<=30){
					//证书将要过期
					checkResult = 101;
				}else{
					//证书有效
					checkResult = 0;
				}
			}else{
				//证书过期
				checkResult = 102;
			}
			return checkResult;
		}
	}
	
	/**
	 * 验证外部公钥签名
	 * @param hashalg hash算法标识
	 * @param srcData 原文数据
	 * @param publicKey 签名公钥
	 * @param sigData 签名值,R|S格式
	 * @return 验签结果 0:验签正确
	 * */
	@Override
	public int verifySigBySM2Pubkey(int hashalg, byte[] srcData,
			byte[] publicKey, byte[] sigData) {
		if(publicKey == null || sigData == null || srcData == null){
			mResult = -3;//参数错误
			GetLog.ShowLog(TAG, "verifySigBySM2Pubkey params error ", "D");
			return mResult;
		}
		byte pubKeyVal[] = new byte[64];
		if(publicKey.length == 91)
		{
			System.arraycopy(publicKey,27, pubKeyVal, 0, 64);
		}
		else
		{
			if(publicKey.length == 64)
			{
				System.arraycopy(publicKey,0, pubKeyVal, 0, 64);
			}
			else
			{
				mResult = -3;//参数错误
				GetLog.ShowLog(TAG, "public key length is error ", "D");
				return mResult;
			}
		}
		return verifySigBySM2PubkeySecurity(hashalg, srcData, pubKeyVal ,sigData);
	}

	

	
	@Override
	public ResultVo generateKeyPair(String userId, int keyIndex, String appId,
                                    String pin, String containerName) {
		ResultVo resultVo = new ResultVo();
		if(!StringUtil.checkNull(new String[]{userId,appId}))
		{
			GetLog.ShowLog(TAG, "params error", "D");
			resultVo.setResultCode(-3);//参数错误
			return resultVo;
		}
		if(!hasInit)
		{
			resultVo.setResultCode(-23);//未初始化
			return resultVo;
		}
		return generateKeyPairSecurity(userId,keyIndex,appId,pin,containerName);

	}
	
	//===========================================================================================
	//=================================== 导入证书 ==============================================
	//===========================================================================================
	
	/**
	 * 导入证书到容器
	 * @param userId 用户名/手机号
	 * @param keyIndex 密钥index
	 * @param appId 应用ID
	 * @param pin pin值
	 * @param mContainerName 容器名
	 * @param signCert 签名证书
	 * @param encryptCert 加密证书
	 * @param encryptExpCert 加密密钥信封
	 * @param encryptAlg 对称密钥算法
	 * @return 接口调用结果  0:成功，其他失败
	 */
	@Override
	public int importCertInfo_Sh(String userId, int keyIndex, String appId, final String pin,
			final String mContainerName, String signCert, String encryptCert,
			String encryptExpCert, int encryptAlg) 
	{
		LogHelper.d(TAG, "------------->>写入证书开始");
		//判断参数是否正确
		if(!StringUtil.checkNull(new String[]{userId,keyIndex + "",pin,mContainerName,signCert,encryptAlg + ""}))
		{
			GetLog.ShowLog(TAG, "params error", "D");
			return -3;//参数错误
		}
		if(!hasInit)
		{
			return -23;//未初始化
		}
		
		if(checkPin(mContainerName,pin).getResultCode() != 0)
		{	
			return checkPin(mContainerName,pin).getResultCode();
		}
		if(mCore == null)
		{
			mCore = CryptographicFactory.getCryLib();
		}
		
		//将加密证书、密钥对写入容器
		if(!"".equals(encryptCert)&&encryptCert!=null)//如果有加密证书传入
		{
			if(encryptAlg == 206)//SM1 P7导入
			{
				LogHelper.d(TAG, "------------->>SM1");
				if(!"".equals(encryptExpCert) && encryptExpCert != null)//如果加密证书则存入加密拓展证书
				{
                    byte[] keyEnv = Base64.decode(encryptExpCert.getBytes(), Base64Type);
					byte[] originKey = GetSymKeyFromEnvelope(mContainerName, keyIndex,keyEnv ,pin);
					if(originKey ==null){
						LogHelper.d(TAG, "没有秘钥");
						return -9999;
					}
					int oriKeyLength = originKey.length;
					LogHelper.d(TAG, "长度："+oriKeyLength );
					if(oriKeyLength <= 3){
						LogHelper.d(TAG, "错误了："+originKey[0]);
						return ResultUtil.CoreComponentResultCheck(originKey[0]);
					}

					//最后一字节为明文长度，其后为密文
					//明文
					byte byteKey[] = new byte[originKey[oriKeyLength-1]];
					for(int i = 0;i< originKey[oriKeyLength-1];i++)
					{
						byteKey[i] = originKey[i];
					}
					//密文
					byte byteCip[] = new byte[oriKeyLength-1-originKey[oriKeyLength-1]];

					for(int i = originKey[oriKeyLength-1],index = 0;i<oriKeyLength-1;i++,index++)
					{
						byteCip[index] = originKey[i];
					}
					String mKey = Base64.encodeToString(byteKey,Base64Type);
					String enc = Base64.encodeToString(byteCip,Base64Type);

					LogHelper.d(TAG,"对称秘钥已获取");


					CertInfo ci = analysisCert(signCert.getBytes());
					LogHelper.d(TAG,"签名公钥："+ci.getPubkey());

					CountDownLatch countDownLatch = new CountDownLatch(1);
					String M_key = mKey;
					String code = enc;
					cip = null;
					try {
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								externalITFService.anaSM1DigEnv(M_key, 1110, Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(ci.getPubkey(),Base64Type)),Base64Type), code, new ExternalITFServiceNormalImpl.NetResult() {
									@Override
									public void getSuccessResult(NetResultVo vo) {
										cip = vo.getCipherText();
										countDownLatch.countDown();
									}

									@Override
									public void getFailResult(NetResultVo vo) {
										countDownLatch.countDown();
									}
								});
							}
						};
						new Thread(runnable).start();
						countDownLatch.await();
					} catch (InterruptedException e) {
						return -9998;
					}
					if(cip!=null){
						LogHelper.d(TAG,"成功解信封");
						int iResult = mCore.ImportP7StructureEncKeyPair(mContainerName, keyIndex, 111, new byte[16], Base64.decode(encryptCert.getBytes(), Base64Type), Base64.decode(cip.getBytes(), Base64Type), pin,202);
						if(iResult != 0)
						{
							return iResult;
						}
					}else{
						LogHelper.d(TAG,"解信封失败：");
						return -9998;
					}
				}
			}else if(encryptAlg == 202)//SM4
			{
				LogHelper.d(TAG, "------------->>SM4");
				if(!"".equals(encryptExpCert) && encryptExpCert != null)//如果加密证书则存入加密拓展证书
				{
					int iResult = mCore.ImportP7StructureEncKeyPair(mContainerName, keyIndex, 111, new byte[16], Base64.decode(encryptCert.getBytes(), Base64Type), Base64.decode(encryptExpCert.getBytes(), Base64Type), pin,encryptAlg);
					if(iResult != 0)
					{
						return iResult;
					}
				}	
			}else if(encryptAlg == 0xC9)//AES
			{
				LogHelper.d(TAG, "------------->>AES");
				if(!"".equals(encryptExpCert) && encryptExpCert != null)//如果加密证书则存入加密拓展证书
				{
					int iResult = mCore.ImportP7StructureEncKeyPair(mContainerName, encryptAlg, 111, new byte[16], Base64.decode(encryptCert.getBytes(), Base64Type), Base64.decode(encryptExpCert.getBytes(), Base64Type), pin,encryptAlg);
					if(iResult != 0)
					{
						return iResult;
					}
				}	
			}
			else
			{
				return -301;//不支持的密钥算法
			}
			//将加密证书写入本地文件
			String encryptCertFlag = getEncryptCertTag(userId, appId,pin);
			AgentSettingsUtil.setmCert(mContext, encryptCert,encryptCertFlag);
		}
		
		//将签名证书写入文件
		String signCertFlag = getSigCertTag(userId, appId,pin);
		AgentSettingsUtil.setmCert(mContext, signCert,signCertFlag);
		return 0;
	}
	
	
	/**
	 * 导入证书到容器
	 * @param userId 用户名/手机号
	 * @param keyIndex 密钥index
	 * @param appId 应用ID
	 * @param pin pin值
	 * @param mContainerName 容器名
	 * @param signCert 签名证书
	 * @param encryptCert 加密证书
	 * @param encryptExpCert 加密密钥信封
	 * @param encryptAlg 对称密钥算法
	 * @return 接口调用结果  0:成功，其他失败
	 */
	@Override
	public int importCertInfo(String userId, int keyIndex, String appId, final String pin,
			final String mContainerName, String signCert, String encryptCert,
			String encryptExpCert, int encryptAlg) 
	{
		LogHelper.d(TAG, "------------->>写入证书开始");
		//判断参数是否正确
		String[] params = {userId,keyIndex + "",pin,mContainerName,signCert,encryptAlg + ""};


		if(!"".equals(encryptCert))
		{
			CertInfo ci = analysisCert(encryptCert.getBytes());
			LogHelper.d(TAG,"加密证书公钥："+ci.getPubkey());
			byte[] pubKey = Base64.decode(ci.getPubkey(),Base64Type);
			byte[] pubKeyDer = sm2PubKeyDerEncode(pubKey);//公钥DER编码
			String pub_ = Base64.encodeToString(pubKeyDer,Base64Type);
			LogHelper.d(TAG,"加头公钥："+pub_);



			if(!StringUtil.checkNull(params))
			{
				GetLog.ShowLog(TAG, "params error", "D");
				return -3;//参数错误
			}
			if(!hasInit)
			{
				return -23;//未初始化
			}

			if(checkPin(mContainerName,pin).getResultCode() != 0)
			{
				return checkPin(mContainerName,pin).getResultCode();
			}
			if(mCore == null)
			{
				mCore = CryptographicFactory.getCryLib();
			}
			//容器名的SM3摘要作为实际容器名
			byte[] hashContainer = getHash(301,mContainerName.getBytes());
			String mContainerHashBase64 = Base64.encodeToString(hashContainer,2);

			//将加密证书、密钥对写入容器
			if(!"".equals(encryptCert)&&encryptCert!=null)//如果有加密证书传入
			{

				if(encryptAlg == 206)//SM1 P7导入
				{
					LogHelper.d(TAG, "------------->>SM1");
					if(!"".equals(encryptExpCert) && encryptExpCert != null)//如果加密证书则存入加密拓展证书
					{
						byte[] keyEnv = Base64.decode(encryptExpCert.getBytes(), Base64Type);
						byte[] originKey = GetSymKeyFromEnvelope(mContainerHashBase64, keyIndex,keyEnv ,pin);
						if(originKey ==null){
							LogHelper.d(TAG, "没有秘钥");
							return -9999;
						}
						int oriKeyLength = originKey.length;
						LogHelper.d(TAG, "长度："+oriKeyLength );
						if(oriKeyLength <= 3){
							LogHelper.d(TAG, "错误了："+originKey[0]);
							return ResultUtil.CoreComponentResultCheck(originKey[0]);
						}

						//最后一字节为明文长度，其后为密文
						//明文
						byte byteKey[] = new byte[originKey[oriKeyLength-1]];
						for(int i = 0;i< originKey[oriKeyLength-1];i++)
						{
							byteKey[i] = originKey[i];
						}
						//密文
						byte byteCip[] = new byte[oriKeyLength-1-originKey[oriKeyLength-1]];

						for(int i = originKey[oriKeyLength-1],index = 0;i<oriKeyLength-1;i++,index++)
						{
							byteCip[index] = originKey[i];
						}
						String mKey = Base64.encodeToString(byteKey,Base64Type);
						String enc = Base64.encodeToString(byteCip,Base64Type);

						LogHelper.d(TAG,"对称秘钥已获取");


						CertInfo ci_s = analysisCert(signCert.getBytes());
						LogHelper.d(TAG,"加密证书公钥："+ci_s.getPubkey());

						CountDownLatch countDownLatch = new CountDownLatch(1);
						String M_key = mKey;
						String code = enc;
						cip = null;
						try {
							Runnable runnable = new Runnable() {
								@Override
								public void run() {
									externalITFService.anaSM1DigEnv(M_key, 1110, Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(ci_s.getPubkey(),Base64Type)),Base64Type), code, new ExternalITFServiceNormalImpl.NetResult() {
										@Override
										public void getSuccessResult(NetResultVo vo) {
											cip = vo.getCipherText();
											countDownLatch.countDown();
										}

										@Override
										public void getFailResult(NetResultVo vo) {
											countDownLatch.countDown();
										}
									});
								}
							};
							new Thread(runnable).start();
							countDownLatch.await();
						} catch (InterruptedException e) {
							return -9998;
						}
						if(cip!=null){
							LogHelper.d(TAG,"成功解信封");

							int iResult = mCore.ImportP7StructureEncKeyPair(mContainerHashBase64, keyIndex, 111, new byte[16],pubKeyDer, Base64.decode(cip.getBytes(), Base64Type), pin,202);
							if(iResult != 0)
							{
								return iResult;
							}
						}else{
							LogHelper.d(TAG,"解信封失败：");
							return -9998;
						}
					}
				}else if(encryptAlg == 202)//SM4
				{
					LogHelper.d(TAG, "------------->>SM4");
					if(!"".equals(encryptExpCert) && encryptExpCert != null)//如果加密证书则存入加密拓展证书
					{
						int iResult = mCore.ImportP7StructureEncKeyPair(mContainerHashBase64, keyIndex, 111, new byte[16], Base64.decode(encryptCert, Base64Type), Base64.decode(encryptExpCert.getBytes(), Base64Type), pin,encryptAlg);
						if(iResult != 0)
						{
							return iResult;
						}
					}
				}else if(encryptAlg == 0xC9)//AES
				{
					LogHelper.d(TAG, "------------->>AES");
					if(!"".equals(encryptExpCert) && encryptExpCert != null)//如果加密证书则存入加密拓展证书
					{
						int iResult = mCore.ImportP7StructureEncKeyPair(mContainerHashBase64, encryptAlg, 111, new byte[16], Base64.decode(encryptCert, Base64Type), Base64.decode(encryptExpCert.getBytes(), Base64Type), pin,encryptAlg);
						if(iResult != 0)
						{
							return iResult;
						}
					}
				}
				else
				{
					return -301;//不支持的密钥算法
				}
				//将加密证书写入本地文件
				String encryptCertFlag = getEncryptCertTag(userId, appId,pin);
				AgentSettingsUtil.setmCert(mContext, encryptCert,encryptCertFlag);
			}
			String signCertFlag = getSigCertTag(userId, appId,pin);
			AgentSettingsUtil.setmCert(mContext, signCert,signCertFlag);
			return 0;
		}

		if(!StringUtil.checkNull(params))
		{
			GetLog.ShowLog(TAG, "params error", "D");
			return -3;//参数错误
		}

		//将签名证书写入文件
		String signCertFlag = getSigCertTag(userId, appId,pin);
		AgentSettingsUtil.setmCert(mContext, signCert,signCertFlag);
		return 0;
	}

	private static boolean hasInit = false;
	private static int mResult;
	private static CryptographicLib mCore;
	private ExternalITFService externalITFService;
}
