/*
 * Runs content signing, hash signing, asymmetric decryption and P7 enveloped-data parsing through
 * SecurityServiceImplLocal, then hands each outcome back to the Context the SDK was created with.
 * Every public method first writes its operation flag, and usually the user ID and request code,
 * into static fields of Variables, with the networking flag set to "1". It then calls the service
 * with an anonymous ResultForShieldInterface. On result code "0" that callback replaces the
 * description, copies fields from NetResultVo into a result object, and calls the interface the
 * Context is cast to. The WithCache variants read a per-user value from SecurePreOperate before
 * the call and store a new one after success. getInstance must run first so the static context is
 * set.
 */
package com.renlelio.www.mobileshieldsdk;

import android.content.Context;

import com.renlelio.www.mobileshieldsdk.base.BaseShieldSDKLocal;
import com.renlelio.www.mobileshieldsdk.constant.ErrorCodeConstants;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ApplyCertSynResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.AsyEncAndDecResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ForgetPinResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ParseEnvelopedData;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SignatureByHashResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.SignatureResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.AsyResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EnvelopedDataVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SignResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.service.impl.SecurityServiceImplLocal;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * 移动安全控件SDK
 */
public class ShieldSDKLocal extends BaseShieldSDKLocal {
	/**
	 * Shared by every instance. Each getInstance call replaces it, so methods on any earlier
	 * instance also use the newest Context, both for the service lookup and for the callback
	 * casts.
	 */
	private static Context context;
	/**
	 * Created by the first WithCache method that runs and then kept as is. It stays bound to the
	 * Context that was current at that first call, even after getInstance replaces context.
	 */
	private static SecurePreOperate securePreOperate;
	/**
	 * Overwritten on every getInstance call rather than reused, so it only ever holds the most
	 * recent instance.
	 */
	private static ShieldSDKLocal shieldSdk ;
	private ApplyCertSynResultVo applyCertSynResultVo;

	/**
	 * Private, so instances come only from getInstance; the base class receives the same Context.
	 */
	private ShieldSDKLocal(Context context){
		super(context);
	}

	/**
	 * Not a cached singleton: each call builds a new instance and overwrites both statics. The
	 * Context passed must implement the callback interfaces that later methods cast it to:
	 * SignatureResultVo, SignatureByHashResultVo, ForgetPinResultVo, AsyEncAndDecResultVo or
	 * ParseEnvelopedData.
	 */
	public static ShieldSDKLocal getInstance(Context context){
		ShieldSDKLocal.context = context;
		shieldSdk = new ShieldSDKLocal(context);

		return shieldSdk;
	}

	/**
	 * 电子签名
	 *
	 * @param businessDigest    待签名的业务摘要信息
	 * @param BusinessUserID    用户唯一标识
	 * @param BusinessCode      请求码
	 * @param certID            签名证书
	 * @param integrity 原文扩展
	 */
	public void signature(byte[] businessDigest, String BusinessUserID, String BusinessCode, String certID,
						  String integrity) {
		// These are process-wide static fields, and every operation writes the same ones. If a
		// second operation starts before the first one calls back, it replaces these values.
		Variables.processName = ErrorCodeConstants.CONTENT_SIGN_FLAG_;
		Variables.businessUserID = BusinessUserID;
		Variables.BusinessCode = BusinessCode;
		Variables.netWorking = "1";
		// The service is looked up on each call from the static context.
		SecurityService securityService = SecurityServiceImplLocal.getInstance(context);
		// The cast runs before the service call. A Context that does not implement
		// SignatureResultVo throws ClassCastException here, and no signing starts.
		final SignatureResultVo signatureResultVo = (SignatureResultVo) context;
		// Both trailing strings are empty here. The cPin overload fills the last one, and
		// signatureWithCache fills the one before it.
		securityService.signature(businessDigest, BusinessUserID, BusinessCode, certID, integrity, "","", new ResultForShieldInterface() {

			@Override
			public void callback(NetResultVo netResultVo) {
				// Only result code "0" counts as success, and then the service's description is
				// replaced by a fixed success text. Any other code keeps the service's description
				// for the caller.
				if ("0".equals(netResultVo.getResultCode())) {
					netResultVo.setResultDesc("原文签名成功");
				}
				// Built for every result code, so failures also reach signatureCallBack. The
				// request serial number maps to businessNo and the signature serial number to
				// signNo.
				SignResultVo signResultVo = new SignResultVo();
				signResultVo.setResultDesc(netResultVo.getResultDesc());
				signResultVo.setResultCode(netResultVo.getResultCode());
				signResultVo.setSignData(netResultVo.getSignData());
				signResultVo.setSignCert(netResultVo.getSignCert());
				signResultVo.setBusinessNo(netResultVo.getSerialNumberForRequest());
				signResultVo.setSignNo(netResultVo.getSerialNumberForSignature());
				signatureResultVo.signatureCallBack(signResultVo);
			}
		});
	}



	/**
	 * 电子签名
	 *
	 * @param businessDigest    待签名的业务摘要信息
	 * @param BusinessUserID    用户唯一标识
	 * @param BusinessCode      请求码
	 * @param certID            签名证书
	 * @param integrity 原文扩展
	 */
	public void signature(byte[] businessDigest, String BusinessUserID,
						  String BusinessCode, String certID,
						  String integrity,String cPin) {
		// Same flow as the five-argument overload; only the added cPin differs.
		Variables.processName = ErrorCodeConstants.CONTENT_SIGN_FLAG_;
		Variables.businessUserID = BusinessUserID;
		Variables.BusinessCode = BusinessCode;
		Variables.netWorking = "1";
		SecurityService securityService = SecurityServiceImplLocal.getInstance(context);
		final SignatureResultVo signatureResultVo = (SignatureResultVo) context;
		// cPin goes into the last string slot, and the slot before it stays empty.
		// signatureWithCache uses the opposite slot.
		securityService.signature(businessDigest, BusinessUserID, BusinessCode, certID, integrity, "", cPin, new ResultForShieldInterface() {

			@Override
			public void callback(NetResultVo netResultVo) {
				if ("0".equals(netResultVo.getResultCode())) {
					netResultVo.setResultDesc("原文签名成功");
				}
				SignResultVo signResultVo = new SignResultVo();
				signResultVo.setResultDesc(netResultVo.getResultDesc());
				signResultVo.setResultCode(netResultVo.getResultCode());
				signResultVo.setSignData(netResultVo.getSignData());
				signResultVo.setSignCert(netResultVo.getSignCert());
				signResultVo.setBusinessNo(netResultVo.getSerialNumberForRequest());
				signResultVo.setSignNo(netResultVo.getSerialNumberForSignature());
				signatureResultVo.signatureCallBack(signResultVo);
			}
		});
	}

	/**
	 * 支持口令缓存机制
	 * @param businessDigest
	 * @param BusinessUserID
	 * @param BusinessCode
	 * @param certID
	 * @param integrity
	 */
	public void signatureWithCache(byte[] businessDigest, final String BusinessUserID,
						  String BusinessCode, String certID,
						  String integrity) {
		Variables.processName = ErrorCodeConstants.CONTENT_SIGN_FLAG_;
		Variables.businessUserID = BusinessUserID;
		Variables.BusinessCode = BusinessCode;
		Variables.netWorking = "1";
		// Lazy creation shared with the other WithCache methods; the same object serves every
		// later call.
		if (securePreOperate == null) {
			securePreOperate = new SecurePreOperate(context);
		}
		// The key is the user ID with "password" appended, so each user has its own entry: user
		// "u1" reads "u1password". The callback writes back to the same key.
		String pin = securePreOperate.getCache(BusinessUserID + "password");
		SecurityService securityService = SecurityServiceImplLocal.getInstance(context);
		final SignatureResultVo signatureResultVo = (SignatureResultVo) context;
		// The cached value goes into the slot before the last string, and the last slot stays
		// empty, the reverse of the cPin overload.
		securityService.signature(businessDigest, BusinessUserID, BusinessCode, certID, integrity, pin, "", new ResultForShieldInterface() {

			@Override
			public void callback(NetResultVo netResultVo) {
				if ("0".equals(netResultVo.getResultCode())) {
					// On success the service's description is stored under the key before being
					// replaced by the fixed text; swapping these two lines would cache the fixed
					// text instead. Failure codes leave the stored entry unchanged.
					securePreOperate.setCache(BusinessUserID + "password", netResultVo.getResultDesc());
					netResultVo.setResultDesc("签名成功");
				}
				SignResultVo signResultVo = new SignResultVo();
				signResultVo.setResultDesc(netResultVo.getResultDesc());
				signResultVo.setResultCode(netResultVo.getResultCode());
				signResultVo.setSignData(netResultVo.getSignData());
				signResultVo.setSignCert(netResultVo.getSignCert());
				signResultVo.setBusinessNo(netResultVo.getSerialNumberForRequest());
				signResultVo.setSignNo(netResultVo.getSerialNumberForSignature());
				signatureResultVo.signatureCallBack(signResultVo);
			}
		});
	}

	/**
	 * 电子签名(摘要签名)
	 *
	 * @param businessDigest    待签名的业务摘要信息
	 * @param digestAlg         签名摘要算法
	 * @param BusinessUserID    用户唯一标识
	 * @param BusinessCode      请求码
	 * @param certID            签名证书
	 * @param authCode          访问授权码

	 */
	public void signatureByHash(byte[] businessDigest, int digestAlg,
								String BusinessUserID, String BusinessCode,
								String certID, String authCode) {
		// Hash signing marks DIGEST_SIGN_FLAG_ instead of CONTENT_SIGN_FLAG_; the rest of the
		// state setup matches content signing.
		Variables.processName = ErrorCodeConstants.DIGEST_SIGN_FLAG_;
		Variables.businessUserID = BusinessUserID;
		Variables.BusinessCode = BusinessCode;
		Variables.netWorking = "1";
		SecurityService securityService = SecurityServiceImplLocal.getInstance(context);
		// Here the Context must implement SignatureByHashResultVo, not SignatureResultVo.
		final SignatureByHashResultVo signatureByHashResultVo = (SignatureByHashResultVo) context;
		// The empty string after authCode is the cached-value slot, which signatureByHashWithCache
		// fills.
		securityService.signatureByHash(businessDigest, digestAlg, BusinessUserID, BusinessCode, certID, authCode, "", new ResultForShieldInterface() {

			@Override
			public void callback(NetResultVo netResultVo) {
				if ("0".equals(netResultVo.getResultCode())) {
					netResultVo.setResultDesc("摘要签名成功");
				}
				SignResultVo signResultVo = new SignResultVo();
				signResultVo.setResultDesc(netResultVo.getResultDesc());
				signResultVo.setResultCode(netResultVo.getResultCode());
				signResultVo.setSignData(netResultVo.getSignData());
				signResultVo.setSignCert(netResultVo.getSignCert());
				signResultVo.setBusinessNo(netResultVo.getSerialNumberForRequest());
				signResultVo.setSignNo(netResultVo.getSerialNumberForSignature());
				signatureByHashResultVo.signatureByHashCallBack(signResultVo);
			}
		});
	}

	/**
	 * 电子签名(摘要签名),支持口令缓存机制
	 *
	 * @param businessDigest    待签名的业务摘要信息
	 * @param digestAlg         签名摘要算法
	 * @param BusinessUserID    用户唯一标识
	 * @param BusinessCode      请求码
	 * @param certID            签名证书
	 * @param authCode          访问授权码

	 */
	public void signatureByHashWithCache(byte[] businessDigest, int digestAlg,
								final String BusinessUserID, String BusinessCode,
								String certID, String authCode) {
		Variables.processName = ErrorCodeConstants.DIGEST_SIGN_FLAG_;
		Variables.businessUserID = BusinessUserID;
		Variables.BusinessCode = BusinessCode;
		Variables.netWorking = "1";
		if (securePreOperate == null) {
			securePreOperate = new SecurePreOperate(context);
		}
		// Same per-user key as signatureWithCache, so content and hash signing for one user read
		// and write a single shared entry.
		String cPin = securePreOperate.getCache(BusinessUserID + "password");
		SecurityService securityService = SecurityServiceImplLocal.getInstance(context);
		final SignatureByHashResultVo signatureByHashResultVo = (SignatureByHashResultVo) context;
		securityService.signatureByHash(businessDigest, digestAlg, BusinessUserID, BusinessCode, certID, authCode, cPin, new ResultForShieldInterface() {

			@Override
			public void callback(NetResultVo netResultVo) {
				if ("0".equals(netResultVo.getResultCode())) {
					// As in signatureWithCache, the description is cached before it is
					// overwritten, and only for result code "0".
					securePreOperate.setCache(BusinessUserID + "password", netResultVo.getResultDesc());
					netResultVo.setResultDesc("签名成功");
				}
				SignResultVo signResultVo = new SignResultVo();
				signResultVo.setResultDesc(netResultVo.getResultDesc());
				signResultVo.setResultCode(netResultVo.getResultCode());
				signResultVo.setSignData(netResultVo.getSignData());
				signResultVo.setSignCert(netResultVo.getSignCert());
				signResultVo.setBusinessNo(netResultVo.getSerialNumberForRequest());
				signResultVo.setSignNo(netResultVo.getSerialNumberForSignature());
				signatureByHashResultVo.signatureByHashCallBack(signResultVo);
			}
		});
	}

	/**
	 * 电子签名
	 *
	 * @param businessDigest    待签名的业务摘要信息
	 * @param BusinessUserID    用户唯一标识
	 * @param BusinessCode      请求码
	 * @param certID            签名证书
	 * @param integrity         原文扩展
	 * @param password          用户密码
	 * @param cardID            卡号
	 * @param bankName          行名
	 */
	public void signature(byte[] businessDigest, String BusinessUserID, String BusinessCode, String certID,
						  String integrity, String password, String cardID,
						  String bankName) {
		Variables.processName = ErrorCodeConstants.CONTENT_SIGN_FLAG_;
		Variables.businessUserID = BusinessUserID;
		Variables.BusinessCode = BusinessCode;
		Variables.netWorking = "1";
		SecurityService securityService = SecurityServiceImplLocal.getInstance(context);
		final SignatureResultVo signatureResultVo = (SignatureResultVo) context;
		// Both casts run up front. This overload therefore needs a Context that implements
		// SignatureResultVo and ForgetPinResultVo, even if the reset path is never taken.
		final ForgetPinResultVo forgetPinResultVo = (ForgetPinResultVo) context;
		// This longer service overload also carries the password, card number and bank name. The
		// empty string leaves the cached-value slot unused.
		securityService.signature(businessDigest, BusinessUserID, BusinessCode, certID, integrity, "",
				password, cardID, bankName, new ResultForShieldInterface() {

			@Override
			public void callback(NetResultVo netResultVo) {
				// Result code "9999" goes only to forgetPinCallBack: no SignResultVo is built and
				// signatureCallBack is not called. The log text names this the business-side
				// review step of a password reset.
				if ("9999".equals(netResultVo.getResultCode())) {
					LogHelper.e("-----密码重置  业务方审核用户信息回调------", "密码重置  业务方审核用户信息回调");
						forgetPinResultVo.forgetPinCallBack();
				} else {
					// Every code other than "9999" takes the normal path, where only "0" gets the
					// success text.
					if ("0".equals(netResultVo.getResultCode())) {
						netResultVo.setResultDesc("原文签名成功");
					}
					SignResultVo signResultVo = new SignResultVo();
					signResultVo.setResultDesc(netResultVo.getResultDesc());
					signResultVo.setResultCode(netResultVo.getResultCode());
					signResultVo.setSignData(netResultVo.getSignData());
					signResultVo.setSignCert(netResultVo.getSignCert());
					signResultVo.setBusinessNo(netResultVo
							.getSerialNumberForRequest());
					signResultVo.setSignNo(netResultVo
							.getSerialNumberForSignature());
					signatureResultVo.signatureCallBack(signResultVo);
				}

			}
		});
	}

	/**
	 * 电子签名(摘要签名)
	 *
	 * @param businessDigest    待签名的业务摘要信息
	 * @param digestAlg         签名摘要算法
	 * @param BusinessUserID    用户唯一标识
	 * @param BusinessCode      请求码
	 * @param certID            签名证书
	 * @param authCode          访问授权码
	 * @param password          用户密码
	 * @param cardID            卡号
	 * @param bankName          行名
	 */
	public void signatureByHash(byte[] businessDigest, int digestAlg,
								String BusinessUserID, String BusinessCode,
								String certID, String authCode,
								String password,  String cardID, String bankName) {
		Variables.processName = ErrorCodeConstants.DIGEST_SIGN_FLAG_;
		Variables.businessUserID = BusinessUserID;
		Variables.BusinessCode = BusinessCode;
		Variables.netWorking = "1";
		SecurityService securityService = SecurityServiceImplLocal.getInstance(context);
		final SignatureByHashResultVo signatureByHashResultVo = (SignatureByHashResultVo) context;
		final ForgetPinResultVo forgetPinResultVo = (ForgetPinResultVo) context;
		// Same layout as the content overload: an empty cached-value slot, then password, card ID
		// and bank name.
		securityService.signatureByHash(businessDigest, digestAlg, BusinessUserID, BusinessCode, certID, authCode,
				"", password, cardID, bankName, new ResultForShieldInterface() {

					@Override
					public void callback(NetResultVo netResultVo) {
						// As in the content overload, "9999" only triggers forgetPinCallBack, here
						// without the log line.
						if ("9999".equals(netResultVo.getResultCode())) {
							forgetPinResultVo.forgetPinCallBack();
						} else {
							if ("0".equals(netResultVo.getResultCode())) {
								netResultVo.setResultDesc("摘要签名成功");
							}
							SignResultVo signResultVo = new SignResultVo();
							signResultVo.setResultDesc(netResultVo.getResultDesc());
							signResultVo.setResultCode(netResultVo.getResultCode());
							signResultVo.setSignData(netResultVo.getSignData());
							signResultVo.setSignCert(netResultVo.getSignCert());
							signResultVo.setBusinessNo(netResultVo
									.getSerialNumberForRequest());
							signResultVo.setSignNo(netResultVo.getSerialNumberForSignature());
							signatureByHashResultVo.signatureByHashCallBack(signResultVo);

						}

					}
				});
	}



	/**
	 * 非对称加解密对称密钥
	 *
	 * @param BusinessUserID
	 * @param CertID
	 * @param AsyAlg
	 * @param EncData
	 */
	public void asyDecrypt(String BusinessUserID, String CertID, int AsyAlg,
						   byte[] EncData) {
		// Unlike the signing methods, only the flag and networking fields are set.
		// Variables.businessUserID and BusinessCode keep whatever the previous operation stored.
		Variables.processName = ErrorCodeConstants.ASY_DECRYPT_FLAG_;
		Variables.netWorking = "1";
		// The Context must implement AsyEncAndDecResultVo, and this cast fails before the service
		// is even looked up.
		final AsyEncAndDecResultVo asyEncAndDecResultVo = (AsyEncAndDecResultVo) context;
		SecurityService securityService = SecurityServiceImplLocal .getInstance(context);
		// The empty string fills the cached-value slot; asyDecryptWithCache passes the stored
		// value there instead.
		securityService.asyDecrypt(BusinessUserID, CertID, AsyAlg, EncData, "", new ResultForShieldInterface() {

			@Override
			public void callback(NetResultVo netResultVo) {
				if ("0".equals(netResultVo.getResultCode())) {
					netResultVo.setResultDesc("非对称解密成功");
				}
				// Only the result code, description and decrypted data are copied, and
				// AsyEncAndDecCallBack receives the object for every code.
				AsyResultVo asyResultVo = new AsyResultVo();
				asyResultVo.setResultCode(netResultVo.getResultCode());
				asyResultVo.setResultDesc(netResultVo.getResultDesc());
				asyResultVo.setDecData(netResultVo.getDecData());
				asyEncAndDecResultVo.AsyEncAndDecCallBack(asyResultVo);
			}
		});
	}

	/**
	 * 非对称加解密对称密钥,支持口令缓存机制
	 *
	 * @param BusinessUserID
	 * @param CertID
	 * @param AsyAlg
	 * @param EncData
	 */
	public void asyDecryptWithCache(final String BusinessUserID, String CertID, int AsyAlg, byte[] EncData) {
		Variables.processName = ErrorCodeConstants.ASY_DECRYPT_FLAG_;
		Variables.netWorking = "1";
		if (securePreOperate == null) {
			securePreOperate = new SecurePreOperate(context);
		}
		// Same "<userID>password" key as the signing methods, so a value cached by a signature
		// call is also used here, and the reverse.
		String cPin = securePreOperate.getCache(BusinessUserID + "password");
		final AsyEncAndDecResultVo asyEncAndDecResultVo = (AsyEncAndDecResultVo) context;
		SecurityService securityService = SecurityServiceImplLocal .getInstance(context);
		securityService.asyDecrypt(BusinessUserID, CertID, AsyAlg, EncData, cPin, new ResultForShieldInterface() {

			@Override
			public void callback(NetResultVo netResultVo) {
				if ("0".equals(netResultVo.getResultCode())) {
					// Cached before the description becomes the decryption success text. Failures
					// leave the entry unchanged.
					securePreOperate.setCache(BusinessUserID + "password", netResultVo.getResultDesc());
					netResultVo.setResultDesc("非对称解密成功");
				}
				AsyResultVo asyResultVo = new AsyResultVo();
				asyResultVo.setResultCode(netResultVo.getResultCode());
				asyResultVo.setResultDesc(netResultVo.getResultDesc());
				asyResultVo.setDecData(netResultVo.getDecData());
				asyEncAndDecResultVo.AsyEncAndDecCallBack(asyResultVo);
			}
		});
	}



	/**
	 * p7解密
	 *
	 * @param BusinessUserID  业务用户编号
	 * @param BusinessCode    业务请求码
	 * @param EncryptCertID   加密证书
	 * @param DecData         解密数据
	 */
	public void disEnvelopedDataWithCach(final String BusinessUserID, String BusinessCode, String EncryptCertID, String seralNumber, String DecData) {
		// P7 parsing uses P7_ANALYSIS_FLAG_ and, like the signing methods, records the user ID and
		// request code.
		Variables.processName = ErrorCodeConstants.P7_ANALYSIS_FLAG_;
		Variables.businessUserID = BusinessUserID;
		Variables.BusinessCode = BusinessCode;
		Variables.netWorking = "1";
		if (securePreOperate == null) {
			securePreOperate = new SecurePreOperate(context);
		}
		String cPin = securePreOperate.getCache(BusinessUserID + "password");
		final ParseEnvelopedData parseEnvelopedData = (ParseEnvelopedData) context;
		SecurityService securityService = SecurityServiceImplLocal.getInstance(context);
		// The enveloped data arrives as a String, unlike asyDecrypt's byte array. The cached value
		// is the fourth argument.
		securityService.ParseP7EnvelopedData(BusinessUserID, BusinessCode, DecData, cPin, new ResultForShieldInterface() {

			@Override
			public void callback(NetResultVo netResultVo) {
				if ("0".equals(netResultVo.getResultCode())) {
					// Stored under the user's key before the description is set to the generic
					// success text; swapping them would cache that text.
					securePreOperate.setCache(BusinessUserID + "password", netResultVo.getResultDesc());
					netResultVo.setResultDesc("成功");
				}
				// Only the decrypted data, code and description reach parseEnvelopedDataCallBack,
				// for every result code.
				EnvelopedDataVo envelopedDataVo = new EnvelopedDataVo();
				envelopedDataVo.setDecData(netResultVo.getDecData());
				envelopedDataVo.setResultCode(netResultVo.getResultCode());
				envelopedDataVo.setResultDesc(netResultVo.getResultDesc());
				parseEnvelopedData.parseEnvelopedDataCallBack(envelopedDataVo);
			}
		});
	}

	/**
	 * p7解密
	 *
	 * @param BusinessUserID  业务用户编号
	 * @param BusinessCode    业务请求码
	 * @param EncryptCertID   加密证书
	 * @param DecData         解密数据
	 */
	public void disEnvelopedData(String BusinessUserID, String BusinessCode, String EncryptCertID, String seralNumber, String DecData) {
		// Counterpart without the cache: it passes an empty string where disEnvelopedDataWithCach
		// passes the stored value, and never touches SecurePreOperate.
		Variables.processName = ErrorCodeConstants.P7_ANALYSIS_FLAG_;
		Variables.businessUserID = BusinessUserID;
		Variables.BusinessCode = BusinessCode;
		Variables.netWorking = "1";
		SecurityService securityService = SecurityServiceImplLocal.getInstance(context);
		final ParseEnvelopedData parseEnvelopedData = (ParseEnvelopedData) context;
		securityService.ParseP7EnvelopedData(BusinessUserID, BusinessCode, DecData, "", new ResultForShieldInterface() {

			@Override
			public void callback(NetResultVo netResultVo) {
				// A successful parse gets the same generic success text as the cached variant, but
				// nothing is written to the cache.
				if ("0".equals(netResultVo.getResultCode())) {
					netResultVo.setResultDesc("成功");
				}
				EnvelopedDataVo envelopedDataVo = new EnvelopedDataVo();
				envelopedDataVo.setDecData(netResultVo.getDecData());
				envelopedDataVo.setResultCode(netResultVo.getResultCode());
				envelopedDataVo.setResultDesc(netResultVo.getResultDesc());
				parseEnvelopedData.parseEnvelopedDataCallBack(envelopedDataVo);
			}
		});
	}
}
