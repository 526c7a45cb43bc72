/*
 * Wraps a cryptographic SDK gateway behind the SecurityService interface as a process-wide
 * singleton. It offers signing and verification, certificate-based encryption and decryption,
 * enveloped data in memory and in files, symmetric session keys, random digit strings and Base64.
 * getInstance(Context) must run first: it sets the static context that the constructor uses to get
 * the gateway from the service factory, and it creates the secure-preference store that later
 * calls read. Each SOF_ method except the random and Base64 helpers returns null, false or 0
 * unless Variables.CipherEquipmentID is non-empty. Container-based operations resolve a user id,
 * then a container id and PIN, through a fixed chain of preference keys, and session keys are
 * stored in those preferences under timestamp ids.
 */
package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.util.Base64;

import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.RoundProcessDialog;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.StringUtil;
import com.renlelio.www.mobileshieldsdk.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Date;

/**
 * Implements SecurityService as a singleton. The static fields are shared by every instance,
 * including the unkept ones getInstance() may build, while the gateway, result object and dialog
 * belong to each instance.
 */
public class SOFSecurityServiceImpl implements SecurityService {

	// 算法标识
	public static String AlgFlag = "";
	// CA 标识
	public static String CAFlag = "";
	// 公钥类型
	public static String PubKeyType = "";
	// 用户在业务系统中的appid
	public static String appId = "";

	/**
	 * The one kept instance; only getInstance(Context) sets it, and it is then reused for the life
	 * of the process.
	 */
	private static SecurityService securityServiceImpl;

	/**
	 * Overwritten on every getInstance(Context) call, even after the singleton exists; the
	 * constructor reads it to obtain the service factory, so it must be set before the instance is
	 * built.
	 */
	private static Context context;

	// 单例activity管理器
	private static ActivtyManager activtyManager;
	// 本地存储类
	private static SecurePreOperate securePreOperate;
	// 底层加密网关的类
	private SecuritySDKService securitySDKService;
	// 初始化底层IOC容器类
	private static ServiceFactory serviceFactory;

	private NetResultVo netResult;

	private RoundProcessDialog roundProcessDialogloding = new RoundProcessDialog();

	private String netSwitch = ConstantPartOfURL.net_switch;
	private String viewSwitch = ConstantPartOfURL.view_switch;
	/**
	 * Instance field initializers run before the constructor body, so sdkSwitch already holds
	 * ConstantPartOfURL.sdk_switch when the constructor chooses the gateway with it.
	 */
	private String sdkSwitch = ConstantPartOfURL.sdk_switch;

	/**
	 * Private, so instances come only from the getInstance methods; each construction also
	 * reassigns the static serviceFactory that all instances share.
	 */
	private SOFSecurityServiceImpl() {

		// 获取服务工厂类
		serviceFactory = ServiceFactoryImpl.getInstance(context);
		// 获取安全平台sdk网关接口类
		securitySDKService = serviceFactory.getSecuritySDKService(sdkSwitch);
		// 实例化要返回给业务服务器的类
		netResult = new NetResultVo();
	}

	/**
	 * 返回安全平台接口的实例
	 * 
	 * @return
	 */
	public static SecurityService getInstance(Context _context) {
		// Assigned before the null check so the constructor below sees the caller's context; later
		// calls change this field but not securePreOperate, which keeps the context passed on the
		// first call.
		context = _context;
		if (securityServiceImpl == null) {
			securityServiceImpl = new SOFSecurityServiceImpl();
			// 实例化已经保存好数据类
			securePreOperate = new SecurePreOperate(context);
		}
		// Fetched once and kept in a static field, so every instance finishes activities through
		// the same manager.
		if (activtyManager == null) {
			activtyManager = ActivtyManager.getInstance();
		}

		return securityServiceImpl;
	}

	/**
	 * 返回安全平台接口的实例
	 * 
	 * @return
	 */
	public static SecurityService getInstance() {
		// Does not set the context; if getInstance(Context) has not run yet, the constructor
		// receives whatever the static context holds, which starts as null.
		if (securityServiceImpl == null) {
			// Built without a context: not kept, so getInstance(Context) still builds the shared one.
			return new SOFSecurityServiceImpl();
		} else {
			return securityServiceImpl;
		}
	}

	/**
	 * 显示loding动画
	 */
	public void showRoundProcessDialog(Context mContext) {
		// The show, show-without-text and dismiss helpers all delegate to this object's single
		// RoundProcessDialog field, so going through different service instances means using
		// different dialog objects.
		roundProcessDialogloding.showRoundProcessDialog(mContext);
	}

	/**
	 * 显示无文字的loding动画
	 */
	public void showNonTextRoundProcessDialog(Context context) {
		roundProcessDialogloding.showRoundProcessDialogloading(context);
	}

	/**
	 * 隐藏loding动画
	 */
	public void dismissRoundProcessDialog(Context mContext) {
		roundProcessDialogloding.dissmissProcessDialog(mContext);
	}

	/**
	 * 调用完成一个操作后的收尾操作
	 */
	private void processFinish(Context context) {
		// 隐藏动画
		dismissRoundProcessDialog(context);
		// 关闭所有的activity
		activtyManager.finishAllActivity();
	}

	/**
	 * 使用容器中的私钥进行P7_attached签名
	 */
	@Override
	public String SOF_SignData(String appid, byte[] src) throws Exception {
		// Stays null when the equipment-id gate fails or the gateway returns no signature bytes;
		// those are the only two ways this method returns null instead of throwing.
		String result = null;
		// Read fresh on every call; it goes into both the preference key and the gateway call, so
		// a different value between calls points to a different container.
		int Algorithm = StringUtil.getAlgorithm();

		try {
			// 获取设备id
			if (Variables.CipherEquipmentID != null
					&& !"".equals(Variables.CipherEquipmentID)) {
				// 获取容器id
				String userId = "";
				// An in-memory Variables.businessUserID takes precedence; only when it is null or
				// empty is the id read from secure preferences under the key "businessUserID".
				if (Variables.businessUserID == null
						|| "".equals(Variables.businessUserID)) {
					userId = securePreOperate
							.getBusinessUserId("businessUserID");
				} else {
					userId = Variables.businessUserID;
				}
				// 获取存储签名证书的容器的id
				String containerIDSign = securePreOperate
						.getPlatCode(userId + Algorithm + "EquipmentID");
				// The container id takes two lookups: getPlatCode(userId + Algorithm +
				// "EquipmentID"), then getPlatCode(firstResult + userId + "ContainerId"). With
				// user "u7", algorithm 1 and a first result "E9", the keys are "u71EquipmentID"
				// and "E9u7ContainerId", and the PIN is read under "E9u7PIN". Every
				// container-using method below repeats this chain, so all of them must change
				// together.
				String containerIdString = securePreOperate
						.getPlatCode(containerIDSign + userId + "ContainerId");

				// 获取输入的签名口令
				String PinOfkey = securePreOperate
						.getInfoOfCustomer(containerIDSign + userId + "PIN");

				// 签名
				byte[] binSignInfo = securitySDKService.signature(Algorithm,
						1, src, PinOfkey, containerIdString, "P7_attached",
						"");
				LogHelper.e("---p7_attched签名数据--->>>",
						"---" + Arrays.toString(binSignInfo));
				// A null or zero-length signature leaves result null rather than producing an
				// empty Base64 string.
				if (binSignInfo != null && binSignInfo.length > 0) {
					// NO_WRAP keeps the output on one line, so the string can be sent back to
					// SOF_VerifySignedDataByP7, which decodes with the same flag.
					result = Base64.encodeToString(binSignInfo, Base64.NO_WRAP);
				}
			}
		} catch (Exception e) {
			// The catch rethrows the same exception, so gateway and preference failures reach the
			// caller unchanged; every SOF_ method here follows this pattern.
			throw e;
		}

		return result;
	}

	@Override
	public boolean SOF_VerifySignedDataByP7(String source) throws Exception {

		int Algorithm = StringUtil.getAlgorithm();
		boolean result = false;

		try {
			// 获取设备id
			if (Variables.CipherEquipmentID != null
					&& !"".equals(Variables.CipherEquipmentID)) {
				// 获取容器id
				String userId = "";
				if (Variables.businessUserID == null
						|| "".equals(Variables.businessUserID)) {
					userId = securePreOperate
							.getBusinessUserId("businessUserID");
				} else {
					userId = Variables.businessUserID;
				}
				// 获取存储加密证书的容器的id
				String containerIDSign = securePreOperate
						.getPlatCode(userId + Algorithm + "EquipmentID");
				// Resolves the same container as SOF_SignData through the same key chain. The
				// certificate below is then fetched with Variables.appId and option 0, not with a
				// value passed by the caller.
				String containerIDIncrypt = securePreOperate
						.getPlatCode(containerIDSign + userId + "ContainerId");

				// 获取证书
				String certNo = securitySDKService.getCert(
						Variables.appId, 0, containerIDIncrypt);

				// source must be one-line Base64 of a whole P7_attached message, as SOF_SignData
				// returns. The decoded bytes go to ParsePKCS7, whose element at index 2 becomes
				// the third verify argument, and they are also passed whole as the signed message.
				byte[] binSignedMessage = Base64.decode(source.getBytes(),
						Base64.NO_WRAP);

				// 验签
				int ret = securitySDKService.verifySignature(Algorithm,
						certNo, com.renlelio.SecureCredential.CoreComponent.CryptographicFactory.getCryLib().ParsePKCS7(binSignedMessage).get(2),
						binSignedMessage, "P7_attached", "");

				// Only a gateway return code of 0 counts as verified; any other code, like a
				// failed gate, gives false.
				if (ret == 0) {
					result = true;
				} else {
					result = false;
				}
			}
		} catch (Exception e) {
			throw e;
		}

		return result;
	}

	/**
	 * 软硬证书使用証書加密數據
	 */
	@Override
	public String SOF_CertEncryptData(String plainText, byte[] certData)
			throws Exception {
		String result = null;
		int Algorithm = StringUtil.getAlgorithm();

		try {
			// 获取设备id
			if (Variables.CipherEquipmentID != null
					&& !"".equals(Variables.CipherEquipmentID)) {

				// 原文
				byte[] src = plainText.getBytes();
				// The plaintext is converted to bytes and back with the platform default charset
				// before it goes to asyEncrypt as a String; certData is passed through as the
				// recipient certificate.
				String plain = new String(src);

				// 使用公钥证书加密
				byte[] binEncryptInfo = securitySDKService.asyEncrypt(
						Algorithm, plain, certData);

				// As in signing, empty or null output leaves result null; otherwise the ciphertext
				// is returned as one-line Base64.
				if (binEncryptInfo != null && binEncryptInfo.length > 0) {
					result = Base64.encodeToString(binEncryptInfo,
							Base64.NO_WRAP);
				}
			}
		} catch (Exception e) {
			throw e;
		}

		return result;
	}

	/**
	 * 软硬证书使用密钥解密数字信封
	 */
	@Override
	public byte[] SOF_CertDecryptData(int algTag, String envelopedData)
			throws Exception {

		byte[] result = null;
		int Algorithm = StringUtil.getAlgorithm();

		try {
			// 获取设备id
			if (Variables.CipherEquipmentID != null
					&& !"".equals(Variables.CipherEquipmentID)) {
				// 获取容器id
				String userId = "";
				if (Variables.businessUserID == null
						|| "".equals(Variables.businessUserID)) {
					userId = securePreOperate
							.getBusinessUserId("businessUserID");
				} else {
					userId = Variables.businessUserID;
				}
				// 获取存储加密证书的容器的id
				String containerIDSign = securePreOperate
						.getPlatCode(userId + Algorithm + "EquipmentID");
				// Uses the same lookup chain as SOF_SignData, so decryption goes through the same
				// container and PIN that signing uses.
				String containerIDIncrypt = securePreOperate
						.getPlatCode(containerIDSign + userId + "ContainerId");
				// 获取输入的加密口令
				String encPin = securePreOperate
						.getInfoOfCustomer(containerIDSign + userId + "PIN");

				// envelopedData must be Base64 without line breaks; asyDecrypt's raw result, null
				// included, is returned without re-encoding.
				byte[] signedData = Base64.decode(envelopedData.getBytes(),
						Base64.NO_WRAP);

				// 使用证书解密
				result = securitySDKService.asyDecrypt(Algorithm, signedData,
						encPin, containerIDIncrypt);

			}
		} catch (Exception e) {
			throw e;
		}
		return result;
	}

	/**
	 * 软硬证书加密数字信封
	 */
	@Override
	public byte[] SOF_EnvelopeEncrypt(String plainText, byte[] certData)
			throws Exception {

		byte[] result = null;

		// 获取加密算法
		int Algorithm = StringUtil.getAlgorithm();
		try {
			if (Variables.CipherEquipmentID != null
					&& !"".equals(Variables.CipherEquipmentID)) {
				// 获取AES密钥
				String aesKey = EncryptionUtil.getAutoCreateAESKey();
				// The envelope is built only when EncryptionUtil yields a non-empty key string;
				// otherwise null is returned without an error.
				if (aesKey != null && !"".equals(aesKey)) {
					// Base64解码原文
					byte[] base64EncData = plainText.getBytes();
					// plainText here is Base64 of the content, not the content itself: "aGk="
					// decodes to the two bytes of "hi", and those bytes are sealed together with
					// the key string's bytes, the constant 0xCA and the recipient certificate.
					byte[] binEncData = Base64.decode(base64EncData,
							Base64.NO_WRAP);

					// 使用AES密钥制作数字信封
					result = securitySDKService.MakeP7EnvelopedData(Algorithm,
							binEncData, 0xCA, aesKey.getBytes(), certData);

				}
			}

		} catch (Exception e) {
			throw e;
		}

		return result;
	}

	/**
	 * 软硬证书数字信封拆封
	 */
	@Override
	public byte[] SOF_EnvelopeDecrypt(byte[] source) throws Exception {

		byte[] result = null;
		int Algorithm = StringUtil.getAlgorithm();
		try {
			if (Variables.CipherEquipmentID != null
					&& !"".equals(Variables.CipherEquipmentID)) {
				// 获取AES密钥
				String aesKey = EncryptionUtil.getAutoCreateAESKey();
				// Proceeds only when a non-empty key is produced. The envelope is then opened with
				// the container id and PIN, and source must be raw envelope bytes, as
				// SOF_EnvelopeEncrypt returns, not Base64.
				if (aesKey != null && !"".equals(aesKey)) {

					// 获取容器id
					String userId = "";
					if (Variables.businessUserID == null
							|| "".equals(Variables.businessUserID)) {
						userId = securePreOperate
								.getBusinessUserId("businessUserID");
					} else {
						userId = Variables.businessUserID;
					}
					// 获取存储加密证书的容器的id
					String containerIDSign = securePreOperate
							.getPlatCode(userId + Algorithm + "EquipmentID");
					String containerIDIncrypt = securePreOperate
							.getPlatCode(containerIDSign + userId
									+ "ContainerId");
					// 获取输入的加密口令
					String encPin = securePreOperate.getInfoOfCustomer(
							containerIDSign + userId + "PIN");
					
					LogHelper.e("-----拆封数字信封--->>","---"+containerIDIncrypt+"---"+new String(source));
					// 解密
					result = securitySDKService.ParseP7EnvelopedData(
							containerIDIncrypt, encPin, source);

				}
			}
		} catch (Exception e) {
			throw e;
		}
		return result;
	}

	@Override
	public boolean SOF_EnvelopeEncryptFromFile(String plainText,
			String inputFile, String outputFilePath) throws Exception {
		// 获取加密算法
		int Algorithm = StringUtil.getAlgorithm();
		boolean result = false;

		try {
			if (Variables.CipherEquipmentID != null
					&& !"".equals(Variables.CipherEquipmentID)) {
				// 获取AES密钥
				String aesKey = EncryptionUtil.getAutoCreateAESKey();
				if (aesKey != null && !"".equals(aesKey)) {
					// 原文
					byte[] base64EncData = plainText.getBytes();

					// Unlike SOF_EnvelopeEncrypt, the recipient certificate comes from the bytes
					// of inputFile, while plainText is still the Base64 content to seal.
					byte[] binCertInfo = null;

					// 读取输入文件内容
					File t_file = new File(inputFile);
					if (t_file != null) {
						binCertInfo = Util.File2Bytes(t_file);

						LogHelper.e("-----file-----", new String(binCertInfo));
						// 使用AES密钥制作数字信封
						byte[] outputData = securitySDKService
								.MakeP7EnvelopedData(Algorithm,
										Base64.decode(base64EncData,
												Base64.NO_WRAP), 0xCA,
										aesKey.getBytes(), binCertInfo);
						// When the gateway yields no envelope, nothing is written and false is
						// returned; true means the bytes were written and the stream closed.
						if (outputData != null && outputData.length > 0) {
							// 判断目录及文件是否存在，如果没有则创建
							File t_outfile = new File(outputFilePath);
							// outputFilePath must contain the platform separator, because the
							// parent directory is cut at the last one; with none, lastIndexOf
							// gives -1 and substring throws. mkdir creates only that last
							// directory: for "/a/b/out" only "/a/b" is made, so "/a" must already
							// exist.
							File dir = new File(outputFilePath.substring(0,
									outputFilePath.lastIndexOf(System
											.getProperty("file.separator"))));
							if (!dir.exists()) {
								dir.mkdir();
							}
							if (!t_outfile.exists()) {
								t_outfile.createNewFile();
							}

							// 保存文件
							FileOutputStream t_outRandomAccessFile = new FileOutputStream(
									t_outfile);
							// FileOutputStream truncates an existing file, so an earlier output is
							// replaced rather than appended to.
							t_outRandomAccessFile.write(outputData);
							t_outRandomAccessFile.close();
							result = true;
						}
					}
				}
			}

		} catch (Exception e) {
			throw e;
		}

		return result;
	}

	@Override
	public boolean SOF_EnvelopeDecryptFromFile(String inputFile,
			String outputpath) throws Exception {

		boolean result = false;
		int Algorithm = StringUtil.getAlgorithm();
		try {
			if (Variables.CipherEquipmentID != null
					&& !"".equals(Variables.CipherEquipmentID)) {
				// 获取AES密钥
				String aesKey = EncryptionUtil.getAutoCreateAESKey();

				if (aesKey != null && !"".equals(aesKey)) {
					// 获取容器id
					String userId = "";
					if (Variables.businessUserID == null
							|| "".equals(Variables.businessUserID)) {
						userId = securePreOperate
								.getBusinessUserId("businessUserID");
					} else {
						userId = Variables.businessUserID;
					}
					// 获取存储加密证书的容器的id
					String containerIDSign = securePreOperate
							.getPlatCode(userId + Algorithm + "EquipmentID");
					String containerIDIncrypt = securePreOperate
							.getPlatCode(containerIDSign + userId
									+ "ContainerId");
					// 获取输入的加密口令
					String encPin = securePreOperate.getInfoOfCustomer(
							containerIDSign + userId + "PIN");

					// inputFile must hold raw envelope bytes, such as the file
					// SOF_EnvelopeEncryptFromFile writes; the container and PIN resolved above
					// open it.
					byte[] binCertInfo = null;

					// 读取输入文件内容
					File t_file = new File(inputFile);
					if (t_file != null) {
						binCertInfo = Util.File2Bytes(t_file);
						LogHelper.e("-----file-----", new String(binCertInfo));
						// 拆开数字信封
						byte[] outputData = securitySDKService
								.ParseP7EnvelopedData(containerIDIncrypt,
										encPin, binCertInfo);

						// 判断目录是否存在，如果没有则创建
						File t_outfile = new File(outputpath);
						// The output directory is created before the decrypted result is checked,
						// so it can exist even when false is returned; the separator rule of the
						// encrypt-to-file method applies here too.
						File dir = new File(outputpath.substring(0,
								outputpath.lastIndexOf(System
										.getProperty("file.separator"))));
						if (!dir.exists()) {
							dir.mkdir();
						}

						// Only non-empty decrypted content is written; an empty result returns
						// false and never opens the output file, so an existing file keeps its
						// contents.
						if (outputData != null && outputData.length > 0) {
							// 判断文件是否存在，如果没有则创建
							if (!t_outfile.exists()) {
								t_outfile.createNewFile();
							}

							// 保存文件
							FileOutputStream t_outRandomAccessFile = new FileOutputStream(
									t_outfile);
							t_outRandomAccessFile.write(outputData);
							t_outRandomAccessFile.close();
							result = true;
						}

					}
				}
			}
		} catch (Exception e) {
			throw e;
		}
		return result;
	}

	@Override
	public String SOF_GenSymmKey(String plainText) throws Exception {
		// 获取加密算法
		int Algorithm = StringUtil.getAlgorithm();
		String result = null;

		try {
			if (Variables.CipherEquipmentID != null
					&& !"".equals(Variables.CipherEquipmentID)) {
				// 获取AES密钥
				String aesKey = EncryptionUtil.getAutoCreateAESKey();
				LogHelper.e("------生成会话秘钥--->>", "----");
				// plainText is passed as the data, and the generated key's bytes take the third
				// argument, where SOF_CertEncryptData passes a certificate. The output is returned
				// as one-line Base64, or null if it is empty.
				if (aesKey != null && !"".equals(aesKey)) {
					// 原文
					byte[] src = plainText.getBytes();
					String plain = new String(src);

					// 使用证书加密AES密钥
					byte[] binEncryptInfo = securitySDKService.asyEncrypt(
							Algorithm, plain, aesKey.getBytes());

					if (binEncryptInfo != null && binEncryptInfo.length > 0) {
						result = Base64.encodeToString(binEncryptInfo,
								Base64.NO_WRAP);
					}
				}
			}

		} catch (Exception e) {
			throw e;
		}

		return result;
	}

	@Override
	public long SOF_GetSymmKeyID(int verdate, String symmKey) throws Exception {

		// Zero is the failure value. It is returned when the gate fails or decryption yields
		// nothing, and SOF_DestroySymmKey ignores ids that are not positive.
		long result = 0;
		// 获取加密算法
		int Algorithm = StringUtil.getAlgorithm();
		try {
			if (Variables.CipherEquipmentID != null
					&& !"".equals(Variables.CipherEquipmentID)) {
				// 获取容器id
				String userId = "";
				if (Variables.businessUserID == null
						|| "".equals(Variables.businessUserID)) {
					userId = securePreOperate
							.getBusinessUserId("businessUserID");
				} else {
					userId = Variables.businessUserID;
				}
				// 获取存储加密证书的容器的id
				String containerIDSign = securePreOperate
						.getPlatCode(userId + Algorithm + "EquipmentID");
				String containerIDIncrypt = securePreOperate
						.getPlatCode(containerIDSign + userId + "ContainerId");
				// 获取输入的加密口令
				String encPin = securePreOperate.getInfoOfCustomer(containerIDSign
						+ userId + "PIN");

				// symmKey is one-line Base64 text; the decoded bytes are decrypted with the
				// container and PIN resolved through the shared chain.
				byte[] enc = Base64.decode(symmKey.getBytes(), Base64.NO_WRAP);

				// 使用证书解密
				byte[] result_temp = securitySDKService.asyDecrypt(Algorithm,
						enc, encPin, containerIDIncrypt);

				if (result_temp != null && result_temp.length > 0) {
					// The id is the current time in milliseconds from Date.getTime(), so it is
					// positive and tells apart keys decrypted at different instants.
					Date date = new Date();
					result = date.getTime();

					// 将解密得到的密钥用result做索引保存
					securePreOperate.setBusinessUserId(new String(result_temp)
							+ "uiSymmKeyIndex", result + "");
					// Two entries are stored: key text + "uiSymmKeyIndex" maps to the id, and id +
					// "uiSymmKey" maps to the key text. With id 42 and key "k", the keys are
					// "kuiSymmKeyIndex" and "42uiSymmKey". SOF_EncryptData and SOF_DecryptData
					// read only the second entry.
					securePreOperate.setBusinessUserId(result + "uiSymmKey",
							new String(result_temp));

				}

			}

		} catch (Exception e) {
			throw e;
		}

		return result;
	}

	@Override
	public boolean SOF_DestroySymmKey(long symmKeyID) throws Exception {

		boolean result = false;

		try {
			// An id of zero or below returns false without touching storage.
			if (Variables.CipherEquipmentID != null
					&& !"".equals(Variables.CipherEquipmentID) && symmKeyID > 0) {
				// The key text is read first because it forms the index entry's name. Both entries
				// are then overwritten with the empty string rather than removed, and true is
				// returned.
				String symmKey = securePreOperate.getBusinessUserId(symmKeyID
						+ "uiSymmKey");

				// 清空由symmKeyID做索引的symmKey值
				securePreOperate.setBusinessUserId(symmKey + "uiSymmKeyIndex",
						"");
				securePreOperate.setBusinessUserId(symmKeyID + "uiSymmKey", "");
				result = true;

			}
		} catch (Exception e) {
			throw e;
		}

		return result;
	}

	@Override
	public byte[] SOF_EncryptData(long symmKeyID, byte[] data) throws Exception {

		byte[] result = null;

		try {
			if (Variables.CipherEquipmentID != null
					&& !"".equals(Variables.CipherEquipmentID)) {

				// Uses the text that SOF_GetSymmKeyID stored under id + "uiSymmKey", converted to
				// bytes with the default charset.
				String symmKey = securePreOperate.getBusinessUserId(symmKeyID
						+ "uiSymmKey");
				// The constants 0xCA and 0x6F and the 16-byte IV array must match those in
				// SOF_DecryptData; if they differ, data encrypted here will not decrypt there.
				byte[] iv = new byte[16];
				// 对称密钥加密后的密文
				result = securitySDKService.symEncrypt(0xCA, 0x6F, iv,
						symmKey.getBytes(), data);

			}
		} catch (Exception e) {
			throw e;
		}

		return result;
	}

	@Override
	public byte[] SOF_DecryptData(long symmKeyID, byte[] encryptedData)
			throws Exception {
		byte[] result = null;

		try {
			if (Variables.CipherEquipmentID != null
					&& !"".equals(Variables.CipherEquipmentID)) {

				String symmKey = securePreOperate.getBusinessUserId(symmKeyID
						+ "uiSymmKey");
				// Mirrors SOF_EncryptData: the same stored key, the same two constants and an IV
				// array of the same length.
				byte[] iv = new byte[16];
				// 对称密钥解密后的原文
				result = securitySDKService.symDecrypt(0xCA, 0x6F, iv,
						symmKey.getBytes(), encryptedData);

			}
		} catch (Exception e) {
			throw e;
		}

		return result;
	}

	/**
	 * 生成数字随机串，length是随机数长度
	 */
	@Override
	public String SOF_GenRandom(int length) throws Exception {

		String result = null;

		try {
			
			// A fraction such as 0.4172 becomes the digit string "4172" once the leading "0." is
			// dropped; its length decides how many more fractions to append.
			String temp = String.valueOf(new SecureRandom().nextDouble())
					.replace("0.", "");
			int circle = 0;
			// circle is the number of fractions needed, rounded up. With a first string of 16
			// digits and length 20, 20 % 16 is 4, so circle is 2, one more fraction is appended,
			// and the result is cut to 20 characters.
			if (length % temp.length() == 0) {
				circle = length / temp.length();

			} else {
				circle = length / temp.length() + 1;
			}
			// The first fraction already counts toward circle, so the loop adds circle - 1 more.
			// For length 0, circle is 0, the loop does not run, and the result is the empty
			// string.
			int indexFlag = circle - 1;
			for (int index = 0; index < indexFlag; index++) {
				String tempSub = String.valueOf(new SecureRandom().nextDouble())
						.replace("0.", "");
				temp = temp + tempSub;
			}
			// Keeps the first length characters; a negative length makes substring throw, and the
			// exception is rethrown below.
			result = temp.substring(0, length);

		} catch (Exception e) {
			throw e;
		}

		return result;
	}

	@Override
	public String SOF_Base64Encode(byte[] source) throws Exception {

		String result = null;

		try {
			// NO_PADDING drops the trailing '=' characters: the single byte 0x00 encodes to "AA"
			// instead of "AA==", so the output length need not be a multiple of four.
			result = Base64.encodeToString(source, Base64.NO_PADDING | Base64.NO_WRAP);
		} catch (Exception e) {
			throw e;
		}

		return result;
	}

	@Override
	public byte[] SOF_Base64Decode(String base64String) throws Exception {

		byte[] result = null;
		try {
			// Decodes with the same flags as SOF_Base64Encode, so strings produced there, without
			// padding or line breaks, turn back into the original bytes.
			result = Base64.decode(base64String, Base64.NO_PADDING | Base64.NO_WRAP);
		} catch (Exception e) {
			throw e;
		}

		return result;
	}

	/**
	 * 获取Hash摘要
	 * 
	 * @param algorithm
	 *            算法
	 * @param sourceData
	 *            源数据
	 * @return
	 */
	@Override
	public byte[] getHash(int algorithm, byte[] sourceData) {
		return null;
	}

	/**
	 * 获取Hash摘要并异步返回数据
	 * 
	 * @param appId
	 *            业务应用唯一标识
	 * @param containerId
	 *            容器id
	 * @param pin
	 *            用户输入的pin码
	 * @param sourceData
	 *            源数据
	 * @param resultListener
	 *            返回数据的接口，实现此接口返回数据并异步返回数据
	 */
	@Override
	public void getHash(String appId, String containerId, String pin,
			byte[] sourceData, ResultForShieldInterface resultListener) {

	}

	/**
	 * 重置被锁死pin码
	 * 
	 * @param resultListener
	 *            函数调用后的回调函数
	 */
	@Override
	public void resetPin(ResultForShieldInterface resultListener) {

	}

	/**
	 * 修改私钥密码
	 * 
	 * 
	 * @param appId
	 *            业务应用id
	 * @param containerId
	 *            容器id
	 * @param oldPin
	 *            旧私钥密码
	 * @param newPin
	 *            新私钥密码
	 * @param oldAppName
	 *            原应用名称
	 * @param newAppName
	 *            新应用名称
	 * @param modifyPinListener
	 *            函数调用后的回调函数
	 */
	@Override
	public void modifyPin(String appId, String containerId, String oldPin,
			String newPin, String oldAppName, String newAppName,
			ResultForShieldInterface modifyPinListener) {

	}

	/**
	 * 生成Base64格式分离式签名
	 * 该方法暂不实现
	 * 
	 * @param data
	 *            数据内容
	 * @param appId
	 *            业务应用id
	 * @param containerId
	 *            容器id
	 * @param pin
	 *            私钥密码
	 * @param appName
	 *            应用名称
	 * @param ulAlgFlag
	 *            算法标识
	 * @param Digest
	 *            Digest
	 * @param P7ContentFlag
	 *            Content Flag
	 * @param SignFlag
	 *            签名标识
	 * @param signatureListener
	 *            函数调用后的回调函数
	 */
	@Override
	public void signature(byte[] data, String appId, String containerId,
			String pin, String appName, String ulAlgFlag, String Digest,
			String P7ContentFlag, String SignFlag,
			ResultForShieldInterface signatureListener) {

	}

	/**
	 * 验证Base64格式分离式签名
	 * 该方法暂不实现
	 * 
	 * @param appId
	 *            业务应用id
	 * @param containerId
	 *            容器id
	 * @param algorithm
	 *            算法标识
	 * @param source
	 *            签名数据
	 * @param appName
	 *            应用名称
	 * @param data
	 *            数据内容
	 * @param SignFlag
	 *            签名标识
	 * @param business
	 *            业务标识
	 * @param verifySignatureListener
	 *            函数调用后的回调函数
	 */
	@Override
	public void verifySignature(String appId, String containerId,
			int algorithm, byte[] source, String appName, byte[] data,
			String SignFlag, String business,
			ResultForShieldInterface verifySignatureListener) {

	}

	/**
	 * 电子签章
	 * 
	 * @param appId
	 *            业务应用id
	 * @param containerId
	 *            容器id
	 * @param pin
	 *            私钥密码
	 * @param generateElectronicSignListener
	 *            函数调用后的回调函数
	 */
	@Override
	public void generateElectronicSign(String appId, String containerId,
			String pin, String fileType, String fileName, byte[] fileData,
			String sealData, int posMode, int pageORKey, String posParam,
			Integer transparency, Integer scaling,
			ResultForShieldInterface generateElectronicSignListener) {

	}

	/**
	 * 验证文档签章
	 * 
	 * @param appId
	 *            业务应用id
	 * @param containerId
	 *            容器id
	 * @param verifyElectronicSignListener
	 *            函数调用后的回调函数
	 */
	@Override
	public void verifyElectronicSign(String appId, String containerId, int PosMode,
			int PageORKey, byte[] fileName,
			ResultForShieldInterface verifyElectronicSignListener) {

	}

	/**
	 * 获取客户端和控建的版本号
	 * 
	 * @return
	 */
	@Override
	public String getVersion() {
		return null;
	}

	@Override
	public SymResultVo symEncrypt(String appId, String containerId, int mode,
			int padding, byte[] iv, byte[] key, byte[] data) {
		return null;
	}

	@Override
	public SymResultVo symDecrypt(String appId, String containerId, int mode,
			int padding, byte[] iv, byte[] key, byte[] data) {
		return null;
	}

	@Override
	public void asyEncrypt(String appId, String containerId,
			int ulAlgGmORasoftsm, int ulAlg, byte[] plaintext, byte[] cert,
			ResultForShieldInterface resultListener) {

	}

	@Override
	public void getCert(String appId, String containerId, int option,
			String extra, ResultForShieldInterface resultListener) {

	}

	@Override
	public void getCert(String appId, String containerId, int option,
			ResultForShieldInterface resultListener) {

	}

	@Override
	public void signature(byte[] SrcData, String appId, String CertNo,
			String Pin, String DigestAlg, String outsig, String Flag,
			ResultForShieldInterface resultListener) {

	}

	@Override
	public void signatureByHash(byte[] SrcData, int SrcDataLen, String appId,
			String certNo, String pin, String outsig, String Flag,
			ResultForShieldInterface resultListener) {

	}

	@Override
	public void verifySignature(String appId, String certNo, int SignAlgRule,
			byte[] SignatureValue, String pubKeyType, byte[] DigestValue,
			String algFlag, ResultForShieldInterface resultListener) {

	}

	@Override
	public void signatureByHash(byte[] SrcData, int SrcDataLen, String appId,
			String certNo, String pin, String digestAlg, String algFlag,
			String pubKeyType, String outsig, String Flag,
			ResultForShieldInterface resultListener) {

	}

	@Override
	public void envelopedData(String sourceData, String containerId,
			String ContentEncryptAlg, String pubKeyType,
			byte[] CSPUserInfoSource, String SymmAlgType,
			ResultForShieldInterface resultListener) {

	}

	@Override
	public void ParseP7EnvelopedData(String P7EnvelopedData,
			String containerId, String pubKeyType,
			String ContentEncryptAlgType,
			ResultForShieldInterface resultListener) {

	}

	@Override
	public void asyDecrypt(String P7EnvelopedData, String appId,
			int SrcDataLen, byte[] SrcData, String certNo,
			ResultForShieldInterface resultListener) {

	}

}
