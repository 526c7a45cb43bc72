/*
 * Exposes certificate issuance, maintenance and signing operations for an Android caller, each as
 * a method that returns at once and reports its outcome later through a callback. Every public
 * method first writes the operation kind, and usually the caller's user ID and business code, into
 * the shared static Variables holder. It then hands the request to a certificate service or
 * security service looked up for the stored context, and finally copies fields of the returned
 * NetResultVo into a smaller result object for the caller. Each operation comes as a pair of
 * overloads: one takes an explicit callback, the other casts the stored context to the callback
 * interface. All methods depend on the static context that only getInstance sets. Signing,
 * asymmetric decryption and envelope parsing pass the PIN through SecurePreOperate.encrypt first,
 * while the certificate-service calls and modifyPin forward it unchanged.
 */
package com.renlelio.www.mobileshieldsdk;

import android.content.Context;

import com.renlelio.www.mobileshieldsdk.base.BaseShieldSDK;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.constant.ErrorCodeConstants;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ApplyCertByAuthVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ApplyCertSynResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.AsyEncAndDecResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.DownLoadCerResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.GenerateCSRResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.GenerateCompanyCSRResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ImportCertInfoVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ModifyPinResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ParseEnvelopedData;
import com.renlelio.www.mobileshieldsdk.interfaces.ReApplyCertResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SignatureByHashResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.SignatureResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.UpdateCertResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.UpdateCertUserInfoResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.AsyResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CSRResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EnvelopedDataVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultByAuthVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SignResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.service.impl.SecurityServiceImpl;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * Facade over the certificate and security services. All of its state is static, so every instance
 * ever returned by getInstance shares the same context and the same SecurePreOperate helper.
 */
public class ShieldSDKWithPin extends BaseShieldSDK {

	/**
	 * Holds the most recently created instance. It is overwritten on every getInstance call, and
	 * nothing else in this class reads it.
	 */
	private static ShieldSDKWithPin shieldSDKWithPin;
	/**
	 * Static context read by every operation, both for the service lookups and, in the overloads
	 * without a callback parameter, as the callback target. It is assigned only in getInstance, so
	 * no operation can run correctly before that call.
	 */
	private static Context context;
	/**
	 * Helper that transforms PINs before they reach the security service. The signing,
	 * hash-signing and envelope methods create it lazily and then reuse it. asyDecrypt replaces it
	 * with a new object on every call.
	 */
	private static SecurePreOperate securePreOperate;


	/**
	 * The private constructor forces callers through getInstance, which is the only place the
	 * static context gets assigned.
	 */
	private ShieldSDKWithPin(Context context){
		super(context);
	}

	/**
	 *
	 * 【功能说明】获取sdk实例
	 * @param context 必须是实现了所有sdk回调接口的activity
	 */
	public static ShieldSDKWithPin getInstance(Context context){

		// The static field is set before the object is built, so any later call on any instance
		// uses this context. If a second activity calls getInstance, calls on older instances also
		// start delivering results to that new activity.
		ShieldSDKWithPin.context = context;

		// A fresh instance is built on every call rather than cached, so two calls with the same
		// context still return two different objects.
		shieldSDKWithPin = new ShieldSDKWithPin(context);

		return shieldSDKWithPin;
	}

    /**
     * 【功能说明】证书申请，同步申请（结果使用接口 applyCertSynCallBack）
     *
     * @param user             待申请用户信息
     * @param businessUserID   用户id
     * @param businessCode     业务码
     * @param pin              原始pin
     */
    public void applyCert(User user, String businessUserID, String businessCode, String pin) {
        // These three globals are written before the service call because the service layer and
        // its error handling may read them. If a later operation starts before this one finishes,
        // it replaces all three values.
        Variables.processName = ErrorCodeConstants.APPLY_CERT_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        // The cast runs immediately, before any request is sent. If the context does not implement
        // ApplyCertSynResultVo, a ClassCastException is thrown here and no application is
        // attempted.
        ApplyCertSynResultVo appliResultVo = (ApplyCertSynResultVo) context;
        // The literal "1001" is the only argument that differs from applyCertAsyn, which passes
        // "1002" in the same position. Everything else, including the raw PIN, is forwarded
        // unchanged.
        ServiceFactoryImpl.getInstance(context).getCertService()
                .applyCert(user, businessUserID, businessCode, "1001", pin, new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo netResultVo) {
                        // Only the result code and description are carried over. Any other data in
                        // netResultVo is dropped for this operation.
                        ResultVo resultVo = new ResultVo();
                        String resultCode = netResultVo.getResultCode();
                        String resultDesc = netResultVo.getResultDesc();
                        resultVo.setResultCode(resultCode);
                        resultVo.setResultDesc(resultDesc);
                        // The result is delivered to the activity captured above, not to an
                        // argument of this method.
                        appliResultVo.applyCertSynCallBack(resultVo);
                    }
                });

    }
    /**
     * 【功能说明】证书申请，同步申请（结果用方法参数）
     *
     * @param user             待申请用户信息
     * @param businessUserID   用户id
     * @param businessCode     业务码
     * @param pin              pin
     * @param appliResultVo    申请回调接口
     */
	public void applyCert(User user, String businessUserID, String businessCode, String pin,
						  final ApplyCertSynResultVo appliResultVo) {
        // Same global bookkeeping as the context-callback overload. The two applyCert overloads
        // differ only in where the result is delivered.
        Variables.processName = ErrorCodeConstants.APPLY_CERT_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
		// Sends the same "1001" request as the overload above. No cast of the context is needed,
		// because the caller supplies the callback directly.
		ServiceFactoryImpl.getInstance(context).getCertService()
				.applyCert(user, businessUserID, businessCode, "1001", pin, new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo netResultVo) {
				// Builds a new result object on every callback rather than reusing netResultVo, so
				// the caller never gets a reference to the service's object.
				ResultVo resultVo = new ResultVo();
				String resultCode = netResultVo.getResultCode();
				String resultDesc = netResultVo.getResultDesc();
				resultVo.setResultCode(resultCode);
				resultVo.setResultDesc(resultDesc);
				// A null appliResultVo is not rejected when the method is called; it only fails
				// here, once the service responds.
				appliResultVo.applyCertSynCallBack(resultVo);
			}
		});
	}

	/**
	 * 【功能说明】证书申请，异步
	 *
	 * @param businessUserID   用户id
	 * @param businessCode     业务码
	 * @param user             待申请用户信息
	 * @param pin              pin
	 */
	public void applyCertAsyn(User user, String businessUserID, String businessCode,String pin){
        // The same process flag as synchronous application is used, so the globals cannot tell the
        // caller which of the two modes was requested.
        Variables.processName = ErrorCodeConstants.APPLY_CERT_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
		// Casts the stored context just like the synchronous variant does, and the result is
		// delivered through the same applyCertSynCallBack method.
		ApplyCertSynResultVo appliResultVo = (ApplyCertSynResultVo) context;
		// Differs from applyCert only in passing "1002" instead of "1001". The PIN is passed
		// unchanged.
		ServiceFactoryImpl.getInstance(context).getCertService()
				.applyCert(user, businessUserID, businessCode, "1002", pin, new ResultForShieldInterface() {
					@Override
					public void callback(NetResultVo netResultVo) {
						// Maps just the code and description, exactly as the synchronous path
						// does.
						ResultVo resultVo = new ResultVo();
						String resultCode = netResultVo.getResultCode();
						String resultDesc = netResultVo.getResultDesc();
						resultVo.setResultCode(resultCode);
						resultVo.setResultDesc(resultDesc);
                        appliResultVo.applyCertSynCallBack(resultVo);
					}
				});
	}

	/**
	 * 【功能说明】证书申请，异步
	 *
	 * @param businessUserID   用户id
	 * @param businessCode     业务码
	 * @param user             待申请用户信息
	 * @param pin              pin
	 * @param appliResultVo    申请回调接口
	 */
	public void applyCertAsyn(User user, String businessUserID, String businessCode,String pin,
							  final ApplyCertSynResultVo appliResultVo){
        // Records the operation and the caller's identifiers before the request is handed off.
        Variables.processName = ErrorCodeConstants.APPLY_CERT_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
		// Explicit-callback form of the "1002" request. The service call itself is identical to
		// the overload above.
		ServiceFactoryImpl.getInstance(context).getCertService()
				.applyCert(user, businessUserID, businessCode, "1002", pin, new ResultForShieldInterface() {
					@Override
					public void callback(NetResultVo netResultVo) {
						ResultVo resultVo = new ResultVo();
						String resultCode = netResultVo.getResultCode();
						String resultDesc = netResultVo.getResultDesc();
						resultVo.setResultCode(resultCode);
						resultVo.setResultDesc(resultDesc);
						// The result arrives through the synchronous callback name even though
						// this is the "1002" path.
						appliResultVo.applyCertSynCallBack(resultVo);
					}
				});
	}

	/**
	 * 【功能说明】下载证书
	 *
	 * @param businessUserID    用户id
	 * @param businessCode      业务码
	 * @param serialNumber      需要下载的证书序列号
	 */
	public void downLoadCer(String businessUserID, String businessCode, String serialNumber) {
        // Download uses its own process flag, but the user ID and business code are still written
        // to the shared globals.
        Variables.processName = ErrorCodeConstants.DOWN_CERT_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
		// The result target is fixed here from the context. A missing DownLoadCerResultVo
		// implementation fails at this line, before the download request is sent.
		final DownLoadCerResultVo downLoadCerResultVo = (DownLoadCerResultVo) context;
		// Passes the serial number of the certificate to fetch. The callback receives only a
		// status, not the certificate itself.
		ServiceFactoryImpl.getInstance(context).getCertService()
				.DownLoadCert(businessUserID, businessCode, serialNumber,new ResultForShieldInterface() {
					@Override
					public void callback(NetResultVo netResultVo) {
						// Copies the status straight from the service result without changing the
						// description.
						ResultVo resultVo = new ResultVo();
						resultVo.setResultCode(netResultVo.getResultCode());
						resultVo.setResultDesc(netResultVo.getResultDesc());
						// Called once for whatever code the service reports, whether it indicates
						// success or failure.
						downLoadCerResultVo.downLoadCerCallBack(resultVo);
					}
				});
	}

	/**
	 * 【功能说明】下载证书
	 *
	 * @param businessUserID    用户id
	 * @param businessCode      业务码
	 * @param serialNumber      需要下载的证书序列号
	 * @param downLoadCerResultVo    下载回调接口
	 */
	public void downLoadCer(String businessUserID, String businessCode, String serialNumber,
							final DownLoadCerResultVo downLoadCerResultVo) {
        // Same bookkeeping as the context-based download overload.
        Variables.processName = ErrorCodeConstants.DOWN_CERT_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
		// Identical request to the overload above; only the result delivery differs.
		ServiceFactoryImpl.getInstance(context).getCertService()
				.DownLoadCert(businessUserID, businessCode, serialNumber, new ResultForShieldInterface() {
					@Override
					public void callback(NetResultVo netResultVo) {
						ResultVo resultVo = new ResultVo();
						resultVo.setResultCode(netResultVo.getResultCode());
						resultVo.setResultDesc(netResultVo.getResultDesc());
						// The explicit callback is invoked directly, so a null downLoadCerResultVo
						// fails here rather than at the time of the call.
						downLoadCerResultVo.downLoadCerCallBack(resultVo);
					}
				});
	}

    /**
     * 【功能说明】通过授权码申请证书
     *
     * @param businessUserID   用户id
     * @param businessCode     业务码
     * @param authCode         授权码
     */
    public void applyCertByAuth(String businessUserID, String businessCode, String authCode){
        // Authorization-code application shares the application process flag with applyCert.
        Variables.processName = ErrorCodeConstants.APPLY_CERT_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        // The ApplyCertByAuthVo interface is required on the context, not ApplyCertSynResultVo,
        // even though its callback method has the same name.
        final ApplyCertByAuthVo applyCertByAuthVo = (ApplyCertByAuthVo) context;
        // No PIN or mode literal is passed. The authorization code alone accompanies the user ID
        // and business code.
        ServiceFactoryImpl.getInstance(context).getCertService()
                .applyCertByAuth(businessUserID, businessCode, authCode, new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo netResultVo) {
                        // Uses the richer ResultByAuthVo so that the issued certificates can be
                        // returned to the caller along with the status.
                        ResultByAuthVo resultByAuthVo = new ResultByAuthVo();
                        resultByAuthVo.setResultCode(netResultVo.getResultCode());
                        resultByAuthVo.setResultDesc(netResultVo.getResultDesc());
                        // The user ID is taken from the service response rather than from the
                        // argument, so the caller sees whatever the service reports.
                        resultByAuthVo.setBusinessUserID(netResultVo.getBusinessUserID());
                        // The setter name is EnCert while the getter is EncCert, so the encryption
                        // certificate is copied across despite the mismatched spelling.
                        resultByAuthVo.setEnCert(netResultVo.getEncCert());
                        // The signing certificate is copied alongside the encryption certificate.
                        resultByAuthVo.setSignCert(netResultVo.getSignCert());
                        // Delivers the status, user ID and both certificates in a single callback.
                        applyCertByAuthVo.applyCertSynCallBack(resultByAuthVo);
                    }
                });
    }

    /**
     * 【功能说明】通过授权码申请证书
     *
     * @param businessUserID   用户id
     * @param businessCode     业务码
     * @param authCode         授权码
     * @param applyCertByAuthVo   申请回调接口
     */
    public void applyCertByAuth(String businessUserID, String businessCode, String authCode,
                                final ApplyCertByAuthVo applyCertByAuthVo){
        // Records the process and identifiers for the explicit-callback form.
        Variables.processName = ErrorCodeConstants.APPLY_CERT_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        // Sends the same authorization-code request as the overload above.
        ServiceFactoryImpl.getInstance(context).getCertService()
                .applyCertByAuth(businessUserID, businessCode, authCode, new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo netResultVo) {
                        // Maps the same five fields as the context-based form, so both overloads
                        // report the same data.
                        ResultByAuthVo resultByAuthVo = new ResultByAuthVo();
                        resultByAuthVo.setResultCode(netResultVo.getResultCode());
                        resultByAuthVo.setResultDesc(netResultVo.getResultDesc());
                        resultByAuthVo.setBusinessUserID(netResultVo.getBusinessUserID());
                        resultByAuthVo.setEnCert(netResultVo.getEncCert());
                        resultByAuthVo.setSignCert(netResultVo.getSignCert());
                        // The caller-supplied callback receives the populated ResultByAuthVo.
                        applyCertByAuthVo.applyCertSynCallBack(resultByAuthVo);
                    }
                });
    }

    /**
     * 【功能说明】通过手机号申请证书
     *
     * @param businessUserID   用户id
     * @param businessCode     业务码
     */
    public void applyCertByPhone(String businessUserID, String businessCode, String pin){
        // Phone-based application is recorded under the application process flag, like the other
        // application paths.
        Variables.processName = ErrorCodeConstants.APPLY_CERT_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        // Reuses the authorization callback interface, so the same activity method handles both
        // authorization and phone results.
        final ApplyCertByAuthVo applyCertByAuthVo = (ApplyCertByAuthVo) context;
        // Passes "1001" and the raw PIN, the same literal the synchronous applyCert uses.
        ServiceFactoryImpl.getInstance(context).getCertService()
                .applyCertByPhone(businessUserID, businessCode, "1001", pin, new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo netResultVo) {
                        // Unlike applyCertByAuth, only the code and description are set. The user
                        // ID and certificate fields of the result stay at whatever ResultByAuthVo
                        // defaults to.
                        ResultByAuthVo resultByAuthVo = new ResultByAuthVo();
                        resultByAuthVo.setResultCode(netResultVo.getResultCode());
                        resultByAuthVo.setResultDesc(netResultVo.getResultDesc());
                        // Results come through applyCertSynCallBack on the ApplyCertByAuthVo
                        // interface.
                        applyCertByAuthVo.applyCertSynCallBack(resultByAuthVo);
                    }
                });
    }

    /**
     * 【功能说明】通过手机号申请证书
     *
     * @param businessUserID   用户id
     * @param businessCode     业务码
     * @param applyCertByAuthVo   申请回调接口
     */
    public void applyCertByPhone(String businessUserID, String businessCode, String pin,
                                 final ApplyCertByAuthVo applyCertByAuthVo){
        // Bookkeeping for the explicit-callback phone application.
        Variables.processName = ErrorCodeConstants.APPLY_CERT_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        // Same "1001" request with the raw PIN as the overload above.
        ServiceFactoryImpl.getInstance(context).getCertService()
                .applyCertByPhone(businessUserID, businessCode, "1001", pin, new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo netResultVo) {
                        // Only status fields are filled, matching the context-based phone path.
                        ResultByAuthVo resultByAuthVo = new ResultByAuthVo();
                        resultByAuthVo.setResultCode(netResultVo.getResultCode());
                        resultByAuthVo.setResultDesc(netResultVo.getResultDesc());
                        // The result is delivered to the caller-supplied callback.
                        applyCertByAuthVo.applyCertSynCallBack(resultByAuthVo);
                    }
                });
    }

    /**
     * 【功能说明】P7签名（输出结果使用接口 signatureCallBack）
     *
     *
     * @param originData       原文数据
     * @param businessUserID   用户id
     * @param businessCode     业务码
     * @param certSerial       证书序列号
     * @param pin              证书pin码
     * @param DataType         业务自定义
     */

	public void signature(byte[] originData, String businessUserID, String businessCode, String certSerial, String DataType,
						  String pin) {
        // Signing uses the content-sign flag, which separates it from hash signing further down.
        Variables.processName = ErrorCodeConstants.CONTENT_SIGN_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        // The PIN helper is created once and then reused by later signing and envelope calls,
        // unless asyDecrypt replaces it in between.
        if (securePreOperate == null) {
            securePreOperate = new SecurePreOperate(context);
        }
		// Goes to SecurityServiceImpl directly instead of through the service factory that the
		// certificate operations use.
		SecurityService securityService = SecurityServiceImpl.getInstance(context);
		// The signing result interface must be implemented by the context; otherwise this cast
		// throws before signing starts.
		final SignatureResultVo signatureResultVo = (SignatureResultVo) context;
		// The PIN is passed through securePreOperate.encrypt before the call. An empty string
		// fills the argument after the PIN in every signing request from this class.
		securityService.signature(originData, businessUserID, businessCode,
				certSerial,DataType,securePreOperate.encrypt(pin),"",new ResultForShieldInterface() {
					@Override
					public void callback(NetResultVo netResultVo) {
						// Only the code "0" triggers the fixed success text. For example, code "0"
						// with any service description yields "签名成功", while any other code, such
						// as "1", keeps the service's own description.
						if("0".equals(netResultVo.getResultCode())){
							netResultVo.setResultDesc("签名成功");
						}

						// SignResultVo carries the signature data in addition to the status
						// fields.
						SignResultVo resultVo = new SignResultVo();
						resultVo.setResultDesc(netResultVo.getResultDesc());
						resultVo.setResultCode(netResultVo.getResultCode());
						// Signature data and the signing certificate are copied as returned,
						// without any conversion.
						resultVo.setSignData(netResultVo.getSignData());
						resultVo.setSignCert(netResultVo.getSignCert());
						// The request serial number becomes businessNo and the signature serial
						// number becomes signNo, so the caller sees names that differ from those
						// in NetResultVo.
						resultVo.setBusinessNo(netResultVo.getSerialNumberForRequest());
						resultVo.setSignNo(netResultVo.getSerialNumberForSignature());
						// Called exactly once per service callback, whatever the result code.
						signatureResultVo.signatureCallBack(resultVo);
					}
				});
	}


    /**
     * 【功能说明】P7签名（结果通过方法参数返回）
     *
     *
     * @param originData       原文数据
     * @param businessUserID   用户id
     * @param businessCode     业务码
     * @param certSerial       证书序列号
     * @param pin              证书pin码
     * @param DataType         业务自定义
     * @param signResultVo     签名回调接口
     */

    public void signature(byte[] originData, String businessUserID, String businessCode, String certSerial, String DataType,
                              String pin, final SignatureResultVo signResultVo) {
        // The explicit-callback signing overload keeps the same global bookkeeping as the
        // context-based one.
        Variables.processName = ErrorCodeConstants.CONTENT_SIGN_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        // The same lazy initialization as above, so whichever signing or envelope call runs first
        // creates the shared helper.
        if (securePreOperate == null) {
            securePreOperate = new SecurePreOperate(context);
        }
        // As in the other overload, the security service is fetched directly rather than through
        // the factory.
        SecurityService securityService = SecurityServiceImpl.getInstance(context);
        // The PIN is transformed the same way, and the same trailing empty string is passed.
        securityService.signature(originData, businessUserID, businessCode,
                certSerial, DataType, securePreOperate.encrypt(pin), "", new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo netResultVo) {
                        // The description is overwritten in netResultVo itself before the fields
                        // are copied, so the replacement text is what gets copied.
                        if("0".equals(netResultVo.getResultCode())){
                            netResultVo.setResultDesc("签名成功");
                        }

                        // Performs the same six-field mapping as the context-based signing path.
                        SignResultVo resultVo = new SignResultVo();
                        resultVo.setResultDesc(netResultVo.getResultDesc());
                        resultVo.setResultCode(netResultVo.getResultCode());
						resultVo.setSignData(netResultVo.getSignData());
						resultVo.setSignCert(netResultVo.getSignCert());
						resultVo.setBusinessNo(netResultVo.getSerialNumberForRequest());
						resultVo.setSignNo(netResultVo.getSerialNumberForSignature());
                        // Results go to the caller's callback rather than to the context.
                        signResultVo.signatureCallBack(resultVo);
                    }
                });
    }

    /**
     * 【功能说明】P7签名(Hash签名)（输出结果使用接口 signatureByHashCallBack）
     *
     *
     * @param originData       原文数据
     * @param hashAlgorithm    哈希算法
     * @param businessUserID   用户id
     * @param businessCode     业务码
     * @param certSerial       证书序列号
     * @param pin              证书pin码
     * @param DataType         业务自定义
     */

    public void signatureByHash(byte[] originData, int hashAlgorithm, String businessUserID, String businessCode,
                                String certSerial, String DataType,String pin) {
        // The digest-sign flag separates hash signing from content signing in the shared process
        // name.
        Variables.processName = ErrorCodeConstants.DIGEST_SIGN_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        // Shares the same lazily created PIN helper with the signing and envelope methods.
        if (securePreOperate == null) {
            securePreOperate = new SecurePreOperate(context);
        }
        // Again the security service is obtained directly instead of through the factory.
        SecurityService securityService = SecurityServiceImpl.getInstance(context);
        // Requires SignatureByHashResultVo on the context; the cast fails before any work is done.
        final SignatureByHashResultVo signatureByHashResultVo = (SignatureByHashResultVo) context;
        // The integer hashAlgorithm is forwarded untouched. Unlike signature, no empty-string
        // argument is passed here.
        securityService.signatureByHash(originData, hashAlgorithm, businessUserID,
                businessCode, certSerial, DataType, securePreOperate.encrypt(pin),new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo netResultVo) {
                        // Code "0" replaces the description with the fixed success text; any other
                        // code keeps the service's text.
                        if("0".equals(netResultVo.getResultCode())){
                            netResultVo.setResultDesc("签名成功");
                        }

                        // Reuses SignResultVo, so hash and content signatures reach callers in the
                        // same shape.
                        SignResultVo resultVo = new SignResultVo();
                        resultVo.setResultDesc(netResultVo.getResultDesc());
                        resultVo.setResultCode(netResultVo.getResultCode());
						resultVo.setSignData(netResultVo.getSignData());
						resultVo.setSignCert(netResultVo.getSignCert());
						resultVo.setBusinessNo(netResultVo.getSerialNumberForRequest());
						resultVo.setSignNo(netResultVo.getSerialNumberForSignature());
                        // Delivered through the hash-specific callback method, even though the
                        // result type is shared with content signing.
                        signatureByHashResultVo.signatureByHashCallBack(resultVo);
                    }
                    });
	}

    /**
     * 【功能说明】P7签名(Hash签名)（结果通过方法参数返回）
     *
     *
     * @param originData       原文数据
     * @param hashAlgorithm    哈希算法
     * @param businessUserID   用户id
     * @param businessCode     业务码
     * @param certSerial       证书序列号
     * @param pin              证书pin码
     * @param DataType         业务自定义
     * @param signatureByHashResultVo     签名回调接口
     */
    public void signatureByHash(byte[] originData, int hashAlgorithm, String businessUserID, String businessCode,
                                String certSerial, String DataType,String pin,
                                final SignatureByHashResultVo signatureByHashResultVo) {
        // Bookkeeping for the explicit-callback hash signature.
        Variables.processName = ErrorCodeConstants.DIGEST_SIGN_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        // Lazily creates the shared PIN helper if no earlier call has done so.
        if (securePreOperate == null) {
            securePreOperate = new SecurePreOperate(context);
        }
        // The direct service lookup matches the other signing paths.
        SecurityService securityService = SecurityServiceImpl.getInstance(context);
        // The request is identical to the context-based hash-signing overload.
        securityService.signatureByHash(originData, hashAlgorithm, businessUserID,
                businessCode, certSerial, DataType, securePreOperate.encrypt(pin),new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo netResultVo) {
                        // The same success-text rule as all the signing paths.
                        if("0".equals(netResultVo.getResultCode())){
                            netResultVo.setResultDesc("签名成功");
                        }

                        // Performs the same field mapping, including the renamed serial numbers
                        // businessNo and signNo.
                        SignResultVo resultVo = new SignResultVo();
                        resultVo.setResultDesc(netResultVo.getResultDesc());
                        resultVo.setResultCode(netResultVo.getResultCode());
                        resultVo.setSignData(netResultVo.getSignData());
                        resultVo.setSignCert(netResultVo.getSignCert());
                        resultVo.setBusinessNo(netResultVo.getSerialNumberForRequest());
                        resultVo.setSignNo(netResultVo.getSerialNumberForSignature());
                        // Hands the result to the caller's callback.
                        signatureByHashResultVo.signatureByHashCallBack(resultVo);
                    }
                });
    }

    /**
     * 【功能说明】非对称解密（结果通过方法参数返回）
     *
     *
     * @param businessUserID   用户id
     * @param certSerial       证书序列号
     * @param cryptoAlgorithm  算法
     * @param encryptedData    加密数据
     * @param pin              证书pin码
     * @param asyEncAndDecResultVo     解密回调接口
     */
    public void asyDecrypt(String businessUserID, String certSerial,
							 int cryptoAlgorithm, byte[] encryptedData, String pin,
                              final AsyEncAndDecResultVo asyEncAndDecResultVo) {
        // Only processName is set here. Variables.businessUserID and BusinessCode keep whatever
        // the previous operation stored.
        Variables.processName = ErrorCodeConstants.ASY_DECRYPT_FLAG_;
        // Goes through the factory, unlike signing, which uses SecurityServiceImpl directly.
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);
        // Always builds a new helper, replacing the shared one that the signing and envelope
        // methods would otherwise reuse.
        securePreOperate = new SecurePreOperate(context);
        // The PIN is transformed before it reaches the service, just as in signing.
        String iPin = securePreOperate.encrypt(pin);
        // No business code is sent; the certificate is identified by businessUserID and certSerial
        // together with the algorithm number.
        serviceFactory.getSecurityService().asyDecrypt(businessUserID, certSerial, cryptoAlgorithm,  encryptedData, iPin, new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo netResultVo) {

                // Code "0" turns the description into "非对称解密成功"; other codes pass the service's
                // text through.
                if("0".equals(netResultVo.getResultCode())){
                    netResultVo.setResultDesc("非对称解密成功");
                }

                // AsyResultVo adds the decrypted bytes to the usual status fields.
                AsyResultVo resultVo = new AsyResultVo();
                resultVo.setResultCode(netResultVo.getResultCode());
                resultVo.setResultDesc(netResultVo.getResultDesc());
                // The decrypted data is copied as the service returned it. It is presumably empty
                // or null on failure, but that depends on the service.
                resultVo.setDecData(netResultVo.getDecData());
                // Note the capitalized callback method name on AsyEncAndDecResultVo.
                asyEncAndDecResultVo.AsyEncAndDecCallBack(resultVo);
            }
        });
    }

    /**
     * 【功能说明】非对称解密
     *
     *
     * @param businessUserID   用户id
     * @param certSerial       证书序列号
     * @param cryptoAlgorithm  算法
     * @param encryptedData    加密数据
     * @param pin              证书pin码
     */
	public void asyDecrypt(String businessUserID, String certSerial,
							 int cryptoAlgorithm, byte[] encryptedData, String pin) {
        // As in the other overload, the user ID and business code globals are left untouched.
        Variables.processName = ErrorCodeConstants.ASY_DECRYPT_FLAG_;
        // The context must implement AsyEncAndDecResultVo, or this cast throws before decryption
        // is requested.
        AsyEncAndDecResultVo asyEncAndDecResultVo = (AsyEncAndDecResultVo) context;
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);
        // Replaces the shared helper on every call, as the explicit-callback overload does.
        securePreOperate = new SecurePreOperate(context);
        String iPin = securePreOperate.encrypt(pin);
        // The request is identical to the explicit-callback overload.
        serviceFactory.getSecurityService().asyDecrypt(businessUserID, certSerial, cryptoAlgorithm,  encryptedData, iPin, new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo netResultVo) {

                // The same success-text rule as above.
                if("0".equals(netResultVo.getResultCode())){
                    netResultVo.setResultDesc("非对称解密成功");
                }

                // Maps code, description and decrypted data.
                AsyResultVo resultVo = new AsyResultVo();
                resultVo.setResultCode(netResultVo.getResultCode());
                resultVo.setResultDesc(netResultVo.getResultDesc());
                resultVo.setDecData(netResultVo.getDecData());
                // The result is delivered to the activity.
                asyEncAndDecResultVo.AsyEncAndDecCallBack(resultVo);
            }
        });
    }

    /**
     *【功能说明】
     *
     * 更新证书
     *
     * @param businessUserID    用户id
     * @param businessCode      业务码
     * @param oldCertSerial	旧证书序列号
     * @param newUserInfo 新用户信息
     * @param pin		证书pin码
     * @param updateCertResultVo 更新证书接口
     */
	public void updateCert(String businessUserID, String businessCode,int oldCertSerial,
						   String newUserInfo, String pin,
						   final UpdateCertResultVo updateCertResultVo){
        // Certificate update records its own process flag before the request is made.
        Variables.processName = ErrorCodeConstants.UPDATE_CERT_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
		// oldCertSerial is an int here, whereas updateCertUserInfo takes it as a String. The PIN
		// is passed raw.
		ServiceFactoryImpl.getInstance(context).getCertService()
				.updateCert(businessUserID, businessCode, oldCertSerial,
						newUserInfo, pin,
						new ResultForShieldInterface() {
					@Override
					public void callback(NetResultVo netResultVo) {
						// Only the status is reported back for an update.
						ResultVo resultVo = new ResultVo();
						String resultCode = netResultVo.getResultCode();
						String resultDesc = netResultVo.getResultDesc();
						resultVo.setResultCode(resultCode);
						resultVo.setResultDesc(resultDesc);
						// The callback receives the service's code and description unchanged.
						updateCertResultVo.updateCertCallBack(resultVo);
					}
        });
    }

    /**
     *【功能说明】
     *
     * 更新证书
     *
     * @param businessUserID    用户id
     * @param businessCode      业务码
     * @param oldCertSerial	旧证书序列号
     * @param newUserInfo 新用户信息
     * @param pin		证书pin码
     */
    public void updateCert(String businessUserID, String businessCode,int oldCertSerial,
                           String newUserInfo, String pin){
        // Bookkeeping for the context-callback update.
        Variables.processName = ErrorCodeConstants.UPDATE_CERT_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        // The cast fails early if the context lacks UpdateCertResultVo.
        final UpdateCertResultVo updateCertResultVo = (UpdateCertResultVo) context;
        // Sends the same request as the explicit-callback update.
        ServiceFactoryImpl.getInstance(context).getCertService()
                .updateCert(businessUserID, businessCode, oldCertSerial,
                        newUserInfo, pin,
                        new ResultForShieldInterface() {
                            @Override
                            public void callback(NetResultVo netResultVo) {
                                // The same two-field mapping as the explicit-callback update.
                                ResultVo resultVo = new ResultVo();
                                String resultCode = netResultVo.getResultCode();
                                String resultDesc = netResultVo.getResultDesc();
                                resultVo.setResultCode(resultCode);
                                resultVo.setResultDesc(resultDesc);
                                // Delivered to the activity captured above.
                                updateCertResultVo.updateCertCallBack(resultVo);
                            }
                        });
    }

    /**
     *【功能说明】
     *
     * 证书更新信息
     *
     * @param user 用户对象
     * @param businessUserID    用户id
     * @param businessCode      业务码
     * @param updatePath	证书更新路径
     * @param oldCertSerial     旧证书序列号
     */
	public void updateCertUserInfo(User user, String businessUserID,
								   String businessCode, String updatePath, String oldCertSerial,
								   String pin){
        // User-info update has a separate process flag from the certificate update.
        Variables.processName = ErrorCodeConstants.UPDATE_USER_INFO_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
		// Requires UpdateCertUserInfoResultVo on the context.
		final UpdateCertUserInfoResultVo updatecertUserInfoResultVo = (UpdateCertUserInfoResultVo) context;
		// updatePath and the String serial are forwarded as given, and the PIN is forwarded raw.
		ServiceFactoryImpl.getInstance(context).getCertService()
				.updateCertUserInfo(user, businessUserID, businessCode,
						updatePath, oldCertSerial, 
						pin, new ResultForShieldInterface() {
					@Override
					public void callback(NetResultVo netResultVo) {
						// Only the code and description are copied.
						ResultVo resultVo = new ResultVo();
						String resultCode = netResultVo.getResultCode();
						String resultDesc = netResultVo.getResultDesc();
						resultVo.setResultCode(resultCode);
						resultVo.setResultDesc(resultDesc);
                        // The callback method name is capitalized on this interface.
                        updatecertUserInfoResultVo.UpdateCertUserInfoCallBack(resultVo);
					}
        });
    }

    /**
     *【功能说明】
     *
     * 证书更新信息
     *
     * @param user 用户对象
     * @param businessUserID    用户id
     * @param businessCode      业务码
     * @param updatePath	证书更新路径
     * @param oldCertSerial     旧证书序列号
     * @param updateCertUserInfoResultVo 证书更新信息接口
     */
    public void updateCertUserInfo(User user, String businessUserID,
                                   String businessCode, String updatePath, String oldCertSerial,
                                   String pin, final UpdateCertUserInfoResultVo updateCertUserInfoResultVo){
        // Bookkeeping for the explicit-callback user-info update.
        Variables.processName = ErrorCodeConstants.UPDATE_USER_INFO_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        // The same request as the context-based overload.
        ServiceFactoryImpl.getInstance(context).getCertService()
                .updateCertUserInfo(user, businessUserID, businessCode,
                        updatePath, oldCertSerial,
                        pin, new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo netResultVo) {
                        // The same two-field mapping.
                        ResultVo resultVo = new ResultVo();
                        String resultCode = netResultVo.getResultCode();
                        String resultDesc = netResultVo.getResultDesc();
                        resultVo.setResultCode(resultCode);
                        resultVo.setResultDesc(resultDesc);
                        // The result goes to the caller-supplied callback.
                        updateCertUserInfoResultVo.UpdateCertUserInfoCallBack(resultVo);
                    }
                });
    }

    /**
     *【功能说明】
     *
     * 重新申请证书
     * @param businessUserID    用户id
     * @param businessCode      业务码
     * @param pin		证书pin码
     * @param reApplyCertResultVo 重新申请证书接口
     */
	public void reApplyCert(String businessUserID, String businessCode,
							String pin, final ReApplyCertResultVo reApplyCertResultVo){
        // Re-application has its own process flag.
        Variables.processName = ErrorCodeConstants.REAPPLY_CERT_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
		// Passes "1001", matching the synchronous applyCert. reApplyCertAsyn passes "1002"
		// instead.
		ServiceFactoryImpl.getInstance(context).getCertService()
				.reApplyCert(businessUserID, businessCode, "1001", pin,new ResultForShieldInterface() {
					@Override
					public void callback(NetResultVo netResultVo) {
						// Only the status is returned.
						ResultVo resultVo = new ResultVo();
						String resultCode = netResultVo.getResultCode();
						String resultDesc = netResultVo.getResultDesc();
						resultVo.setResultCode(resultCode);
						resultVo.setResultDesc(resultDesc);
                        // The explicit callback receives the result.
                        reApplyCertResultVo.reApplyCertCallBack(resultVo);
					}
        });
    }

    /**
     *【功能说明】
     *
     * 重新申请证书
     * @param businessUserID    用户id
     * @param businessCode      业务码
     * @param pin		证书pin码
     */
    public void reApplyCert(String businessUserID, String businessCode,
                            String pin){
        // Bookkeeping for the context-based re-application.
        Variables.processName = ErrorCodeConstants.REAPPLY_CERT_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        // Requires ReApplyCertResultVo on the context.
        final ReApplyCertResultVo applyCertResultVo = (ReApplyCertResultVo) context;
        // The same "1001" request as the explicit-callback form.
        ServiceFactoryImpl.getInstance(context).getCertService()
                .reApplyCert(businessUserID, businessCode, "1001", pin, new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo netResultVo) {
                        ResultVo resultVo = new ResultVo();
                        String resultCode = netResultVo.getResultCode();
                        String resultDesc = netResultVo.getResultDesc();
                        resultVo.setResultCode(resultCode);
                        resultVo.setResultDesc(resultDesc);
                        // Delivered to the activity.
                        applyCertResultVo.reApplyCertCallBack(resultVo);
                    }
                });
    }
    /**
     *【功能说明】
     *
     * 重新申请证书（异步）
     * @param businessUserID    用户id
     * @param businessCode      业务码
     * @param pin		证书pin码
     */
	public void reApplyCertAsyn(String businessUserID, String businessCode,
								String pin){
        // Uses the same process flag as the synchronous re-application.
        Variables.processName = ErrorCodeConstants.REAPPLY_CERT_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
		// The service is held in a local variable here, but the call is equivalent to the chained
		// form used elsewhere.
		CertService certService = ServiceFactoryImpl.getInstance(context).getCertService();
		// The context cast happens before the request, so an unsuitable context fails before
		// anything is sent.
		final ReApplyCertResultVo reApplyCertResultVo = (ReApplyCertResultVo) context;
		// Differs from reApplyCert only in the literal "1002".
		certService.reApplyCert(businessUserID, businessCode, "1002", pin, new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo netResultVo) {
				ResultVo resultVo = new ResultVo();
				String resultCode = netResultVo.getResultCode();
				String resultDesc = netResultVo.getResultDesc();
				resultVo.setResultCode(resultCode);
				resultVo.setResultDesc(resultDesc);
				// Both modes report through reApplyCertCallBack.
				reApplyCertResultVo.reApplyCertCallBack(resultVo);
			}
		});
	}

    /**
     *【功能说明】
     *
     * 重新申请证书（异步）
     * @param businessUserID    用户id
     * @param businessCode      业务码
     * @param pin		证书pin码
     * @param reApplyCertResultVo 重新申请证书接口
     */
    public void reApplyCertAsyn(String businessUserID, String businessCode,
                                String pin, final ReApplyCertResultVo reApplyCertResultVo){
        // Bookkeeping for the explicit-callback "1002" re-application.
        Variables.processName = ErrorCodeConstants.REAPPLY_CERT_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        // The same request as the context-based reApplyCertAsyn.
        ServiceFactoryImpl.getInstance(context).getCertService()
                .reApplyCert(businessUserID, businessCode, "1002", pin, new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo netResultVo) {
                        ResultVo resultVo = new ResultVo();
                        String resultCode = netResultVo.getResultCode();
                        String resultDesc = netResultVo.getResultDesc();
                        resultVo.setResultCode(resultCode);
                        resultVo.setResultDesc(resultDesc);
                        // The result is delivered to the supplied callback.
                        reApplyCertResultVo.reApplyCertCallBack(resultVo);
                    }
                });
    }

    /**
     *【功能说明】
     *
     * 生成CSR(个人)(结果通过方法参数返回)
     *
     * @param user              用户信息
     * @param businessCode      业务码
     * @param pin		证书pin码
     * @param keysize           密钥长度
     * @param businessUserID    用户id
     * @param generateCSRResultVo 生成csr接口
     */
	public void generateCSR(User user, String businessCode,String pin,
							int keysize, String businessUserID,
							final GenerateCSRResultVo generateCSRResultVo){
        // Personal and company CSR generation share the CREATE_CSR flag.
        Variables.processName = ErrorCodeConstants.CREATE_CSR_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
		// The literal "chuanPin" is passed alongside the raw PIN and the key size. The company CSR
		// call has no such argument.
		ServiceFactoryImpl.getInstance(context).getCertService()
				.generateCSR(user, businessCode, pin, "chuanPin", keysize,
						businessUserID, new ResultForShieldInterface() {
					@Override
					public void callback(NetResultVo netResultVo) {
						// CSRResultVo carries the generated request and a device identifier in
						// addition to the status.
						CSRResultVo csrResultVo = new CSRResultVo();
						String resultCode = netResultVo.getResultCode();
						String resultDesc = netResultVo.getResultDesc();
						// The CSR value is read from the getPubkey field of NetResultVo and stored
						// as csr.
						String csr = netResultVo.getPubkey();
						// The equipment ID is returned so that the caller can pass it back later,
						// for example as the equipmentId argument of importCertInfo.
						String equipmentID = netResultVo.getEquipmentID();
						csrResultVo.setResultCode(resultCode);
						csrResultVo.setResultDesc(resultDesc);
						csrResultVo.setCsr(csr);
						csrResultVo.setEquipmentId(equipmentID);
						// Called once with all four fields.
						generateCSRResultVo.generateCSRCallback(csrResultVo);
					}
				});
    }

    /**
     *【功能说明】
     *
     * 生成CSR（个人）(结果使用接口 generateCSRCallback)
     *
     * @param user              用户信息
     * @param businessCode      业务码
     * @param pin		证书pin码
     * @param keysize           密钥长度
     * @param businessUserID    用户id
     */
    public void generateCSR(User user, String businessCode,String pin,
                            int keysize, String businessUserID){
        // Bookkeeping for the context-based personal CSR.
        Variables.processName = ErrorCodeConstants.CREATE_CSR_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        // Requires GenerateCSRResultVo on the context.
        final GenerateCSRResultVo generateCSRResultVo = (GenerateCSRResultVo) context;
        // The same request as the explicit-callback overload, including the "chuanPin" literal.
        ServiceFactoryImpl.getInstance(context).getCertService()
                .generateCSR(user, businessCode, pin, "chuanPin", keysize,
                        businessUserID, new ResultForShieldInterface() {
                            @Override
                            public void callback(NetResultVo netResultVo) {
                                // Performs the same mapping, where pubkey becomes csr.
                                CSRResultVo csrResultVo = new CSRResultVo();
                                String resultCode = netResultVo.getResultCode();
                                String resultDesc = netResultVo.getResultDesc();
                                String csr = netResultVo.getPubkey();
                                String equipmentID = netResultVo.getEquipmentID();
                                csrResultVo.setResultCode(resultCode);
                                csrResultVo.setResultDesc(resultDesc);
                                csrResultVo.setCsr(csr);
                                csrResultVo.setEquipmentId(equipmentID);
                                // Delivered to the activity.
                                generateCSRResultVo.generateCSRCallback(csrResultVo);
                            }
                        });
    }


    /**
     *【功能说明】
     *
     * 生成企业CSR（结果通过方法参数返回）
     *
     * @param user              企业信息
     * @param businessCode      业务码
     * @param pin		证书pin码
     * @param keySize           密钥长度
     * @param businessUserID    用户id
     * @param generateCompanyCSRResultVo 生成csr接口
     */
	public void generateCompanyCSR(Enterprise user,
                                   String businessCode, String pin,
                                   int keySize, String businessUserID,
                                   final GenerateCompanyCSRResultVo generateCompanyCSRResultVo){
        // Uses the same process flag as the personal CSR.
        Variables.processName = ErrorCodeConstants.CREATE_CSR_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
		// Takes an Enterprise instead of a User and passes no extra literal.
		ServiceFactoryImpl.getInstance(context).getCertService()
				.generateCompanyCSR(user, businessCode, pin, keySize,
						businessUserID, new ResultForShieldInterface() {
					@Override
					public void callback(NetResultVo netResultVo) {
						// Returns the same CSRResultVo shape as the personal CSR, so callers can
						// handle both alike.
						CSRResultVo csrResultVo = new CSRResultVo();
						String resultCode = netResultVo.getResultCode();
						String resultDesc = netResultVo.getResultDesc();
						// The CSR again comes from the pubkey field.
						String csr = netResultVo.getPubkey();
						String equipmentID = netResultVo.getEquipmentID();
						csrResultVo.setResultCode(resultCode);
						csrResultVo.setResultDesc(resultDesc);
						csrResultVo.setCsr(csr);
						csrResultVo.setEquipmentId(equipmentID);
						// Delivered through the company-specific callback method.
						generateCompanyCSRResultVo.generateCompanyCSRCallback(csrResultVo);
					}
				});
    }

    /**
     *【功能说明】
     *
     * 生成企业CSR（结果使用接口 generateCompanyCSRCallback）
     *
     * @param user              企业信息
     * @param businessCode      业务码
     * @param pin		证书pin码
     * @param keySize           密钥长度
     * @param businessUserID    用户id
     */
    public void generateCompanyCSR(Enterprise user,
                                   String businessCode, String pin,
                                   int keySize, String businessUserID){

        // Bookkeeping for the context-based company CSR.
        Variables.processName = ErrorCodeConstants.CREATE_CSR_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        // Requires GenerateCompanyCSRResultVo on the context.
        final GenerateCompanyCSRResultVo generateCompanyCSRResultVo = (GenerateCompanyCSRResultVo) context;
        // The same request as the explicit-callback company CSR.
        ServiceFactoryImpl.getInstance(context).getCertService()
                .generateCompanyCSR(user, businessCode, pin, keySize,
                        businessUserID, new ResultForShieldInterface() {
                            @Override
                            public void callback(NetResultVo netResultVo) {
                                // Performs the same four-field mapping.
                                CSRResultVo csrResultVo = new CSRResultVo();
                                String resultCode = netResultVo.getResultCode();
                                String resultDesc = netResultVo.getResultDesc();
                                String csr = netResultVo.getPubkey();
                                String equipmentID = netResultVo.getEquipmentID();
                                csrResultVo.setResultCode(resultCode);
                                csrResultVo.setResultDesc(resultDesc);
                                csrResultVo.setCsr(csr);
                                csrResultVo.setEquipmentId(equipmentID);
                                // Delivered to the activity.
                                generateCompanyCSRResultVo.generateCompanyCSRCallback(csrResultVo);
                            }
                        });
    }


    /**
     *【功能说明】
     *
     * 导入证书（结果通过方法参数返回）
     *
     * @param businessCode      业务码
     * @param businessUserID    用户id
     * @param pin		证书pin码
     * @param importCertInfoVo 导入证书接口
     */
	public void importCertInfo(String businessCode, int oldCertSerial,
							   String businessUserID, String alg,
							   String equipmentId, String newCertPath,
							   String newCertPwd, int certType,
							   String pin, String remark,
							   final ImportCertInfoVo importCertInfoVo){
        // All four importCertInfo overloads record SAVE_CERT as the process.
        Variables.processName = ErrorCodeConstants.SAVE_CERT_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
		// This overload pair forwards an int oldCertSerial, a certificate path and its password.
		// The other pair sends certificate content as a string instead.
		ServiceFactoryImpl.getInstance(context).getCertService()
				.importCertInfo(businessCode, oldCertSerial, businessUserID,
						alg, equipmentId, newCertPath,
						newCertPwd, certType,
						pin, remark, new ResultForShieldInterface() {
					@Override
					public void callback(NetResultVo netResultVo) {
						// Only the status is returned for an import.
						ResultVo resultVo = new ResultVo();
						String resultCode = netResultVo.getResultCode();
						String resultDesc = netResultVo.getResultDesc();
						resultVo.setResultCode(resultCode);
						resultVo.setResultDesc(resultDesc);
						// The explicit callback receives the result.
						importCertInfoVo.importCertInfoCallback(resultVo);
					}
        });
    }
    /**
     *【功能说明】
     *
     * 导入证书（结果使用接口 importCertInfoCallback）
     *
     * @param businessCode      业务码
     * @param businessUserID    用户id
     * @param pin		证书pin码
     */
    public void importCertInfo(String businessCode, int oldCertSerial,
                               String businessUserID, String alg,
                               String equipmentId, String newCertPath,
                               String newCertPwd, int certType,
                               String pin, String remark){
        // Bookkeeping for the context-based path import.
        Variables.processName = ErrorCodeConstants.SAVE_CERT_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        // Requires ImportCertInfoVo on the context.
        final ImportCertInfoVo importCertInfoVo = (ImportCertInfoVo) context;
        // The same ten arguments as the explicit-callback path import, forwarded in the same
        // order.
        ServiceFactoryImpl.getInstance(context).getCertService()
                .importCertInfo(businessCode, oldCertSerial, businessUserID,
                        alg, equipmentId, newCertPath,
                        newCertPwd, certType,
                        pin, remark, new ResultForShieldInterface() {
                            @Override
                            public void callback(NetResultVo netResultVo) {
                                ResultVo resultVo = new ResultVo();
                                String resultCode = netResultVo.getResultCode();
                                String resultDesc = netResultVo.getResultDesc();
                                resultVo.setResultCode(resultCode);
                                resultVo.setResultDesc(resultDesc);
                                // Delivered to the activity.
                                importCertInfoVo.importCertInfoCallback(resultVo);
                            }
                        });
    }

    /**
     *【功能说明】
     *
     * 导入证书（结果使用接口 importCertInfoCallback）
     *
     * @param businessCode      业务码
     * @param businessUserID    用户id
     * @param pin		证书pin码
     * @param remark	业务自定义字段
     */
    public void importCertInfo(String businessCode, String businessUserID,
                               String newUserInfo, String certPassword, String certTitle,
                               String identNo, int newCertType, String newCertString,
                               String oldIndexNo, String pin, String remark,
                               String alg, String equipmentId) {
        // Bookkeeping for the string-content import.
        Variables.processName = ErrorCodeConstants.SAVE_CERT_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        // The cast to ImportCertInfoVo fails before the request if the context does not implement
        // it.
        final ImportCertInfoVo importCertInfoVo = (ImportCertInfoVo) context;
        // This variant takes newCertString, oldIndexNo and identNo instead of a path and an int
        // serial. Overload resolution depends entirely on the different parameter lists.
        ServiceFactoryImpl.getInstance(context).getCertService()
                .importCertInfo(businessCode, businessUserID, newUserInfo, certPassword,
                        certTitle, identNo, newCertType, newCertString, oldIndexNo,
                        pin, remark, alg, equipmentId,
                        new ResultForShieldInterface() {
                            @Override
                            public void callback(NetResultVo netResultVo) {
                                ResultVo resultVo = new ResultVo();
                                String resultCode = netResultVo.getResultCode();
                                String resultDesc = netResultVo.getResultDesc();
                                resultVo.setResultCode(resultCode);
                                resultVo.setResultDesc(resultDesc);
                                // Delivered to the activity.
                                importCertInfoVo.importCertInfoCallback(resultVo);
                            }
                        });
    }

    /**
     *【功能说明】
     *
     * 导入证书（结果通过方法参数返回）
     *
     * @param businessCode      业务码
     * @param businessUserID    用户id
     * @param pin		证书pin码
     * @param remark	业务自定义字段
     * @param importCertInfoVo 导入证书接口
     */
    public void importCertInfo(String businessCode, String businessUserID,
                               String newUserInfo, String certPassword, String certTitle,
                               String identNo, int newCertType, String newCertString,
                               String oldIndexNo, String pin, String remark,
                               String alg, String equipmentId, final ImportCertInfoVo importCertInfoVo) {
        // Bookkeeping for the explicit-callback string-content import.
        Variables.processName = ErrorCodeConstants.SAVE_CERT_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        // The same thirteen arguments as the context-based string-content overload.
        ServiceFactoryImpl.getInstance(context).getCertService()
                .importCertInfo(businessCode, businessUserID, newUserInfo, certPassword,
                        certTitle, identNo, newCertType, newCertString, oldIndexNo,
                        pin, remark, alg, equipmentId,
                        new ResultForShieldInterface() {
                            @Override
                            public void callback(NetResultVo netResultVo) {
                                ResultVo resultVo = new ResultVo();
                                String resultCode = netResultVo.getResultCode();
                                String resultDesc = netResultVo.getResultDesc();
                                resultVo.setResultCode(resultCode);
                                resultVo.setResultDesc(resultDesc);
                                // Delivered to the caller-supplied callback.
                                importCertInfoVo.importCertInfoCallback(resultVo);
                            }
                        });
    }

    /**
     *【功能说明】
     *
     * 解开P7数字信封
     *
     * @param businessUserID    用户id
     * @param businessCode      业务码
     * @param envelopedData 证书
     * @param pin            证书pin
     */
	public void disEnvelopedData(String businessUserID, String businessCode, String envelopedData,
								 String pin){
        // Envelope parsing uses process code "20".
        Variables.processName = ErrorCodeConstants.P7_ANALYSIS_FLAG_;
        // The user ID and business code are recorded after the process flag, as in the other
        // operations.
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
		// Requires ParseEnvelopedData on the context.
		final ParseEnvelopedData parseEnvelopedData = (ParseEnvelopedData) context;
		// Envelope parsing goes through the factory's security service, like asyDecrypt.
		ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);
        // Reuses the shared PIN helper when one exists, unlike asyDecrypt, which always replaces
        // it.
        if (securePreOperate == null) {
            securePreOperate = new SecurePreOperate(context);
        }
        // The PIN is transformed before use, as in signing.
        String iPin = securePreOperate.encrypt(pin);
		// The envelope is passed as a String together with the transformed PIN.
		serviceFactory.getSecurityService().
				ParseP7EnvelopedData(businessUserID, businessCode, envelopedData,
				iPin,new ResultForShieldInterface() {

						@Override
						public void callback(NetResultVo netResultVo) {
							// Code "0" sets the description to "成功"; any other code keeps the
							// service's text.
							if("0".equals(netResultVo.getResultCode())){
								netResultVo.setResultDesc("成功");
							}

							// EnvelopedDataVo carries the recovered content in decData.
							EnvelopedDataVo dataVo = new EnvelopedDataVo();
							dataVo.setDecData(netResultVo.getDecData());
							dataVo.setResultCode(netResultVo.getResultCode());
							dataVo.setResultDesc(netResultVo.getResultDesc());
							// Called once per service response.
							parseEnvelopedData.parseEnvelopedDataCallBack(dataVo);
						}
		});
    }

    /**
     *【功能说明】
     *
     * 解开P7数字信封
     *
     * @param businessUserID    用户id
     * @param businessCode      业务码
     * @param envelopedData 证书
     * @param pin            证书pin
     * @param parseEnvelopedData 解开信封回调接口
     */
    public void disEnvelopedData(String businessUserID, String businessCode, String envelopedData,
                                 String pin,
                                 final ParseEnvelopedData parseEnvelopedData){
        // Bookkeeping for the explicit-callback envelope parse.
        Variables.processName = ErrorCodeConstants.P7_ANALYSIS_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        // The service is looked up through the factory, just as in the overload above.
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance(context);

        // The same lazy creation of the shared helper.
        if (securePreOperate == null) {
            securePreOperate = new SecurePreOperate(context);
        }
        // The PIN transformation matches the context-based overload.
        String iPin = securePreOperate.encrypt(pin);
        // The same request as above.
        serviceFactory.getSecurityService().
                ParseP7EnvelopedData(businessUserID, businessCode, envelopedData,
                        iPin,new ResultForShieldInterface() {

                            @Override
                            public void callback(NetResultVo netResultVo) {
                                // The same success-text rule.
                                if("0".equals(netResultVo.getResultCode())){
                                    netResultVo.setResultDesc("成功");
                                }

                                // The same three-field mapping.
                                EnvelopedDataVo dataVo = new EnvelopedDataVo();
                                dataVo.setDecData(netResultVo.getDecData());
                                dataVo.setResultCode(netResultVo.getResultCode());
                                dataVo.setResultDesc(netResultVo.getResultDesc());
                                // The result goes to the supplied callback.
                                parseEnvelopedData.parseEnvelopedDataCallBack(dataVo);
                            }
                        });
    }

    /**
     *【功能说明】
     *
     * 修改证书pin码
     *
     * @param businessUserID    用户id
     * @param businessCode      业务码
     * @param pin		证书pin码
     * @param newPin		新证书pin码
     * @param repeatPin 重复新证书pin码
     * @param oldCertSerial        旧证书序列号
     */
	public void modifyPin(String businessUserID, String businessCode, String pin,
						  String newPin, String repeatPin,
						  String oldCertSerial){
        // The PIN change uses the MODIFY_PIN flag.
        Variables.processName = ErrorCodeConstants.MODIFY_PIN;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
		// Requires ModifyPinResultVo on the context.
		final ModifyPinResultVo modifyPinResultVo = (ModifyPinResultVo) context;
		// The old, new and repeated PINs are all forwarded without going through SecurePreOperate.
		// Any comparison of newPin with repeatPin is left to the service.
		ServiceFactoryImpl.getInstance(context).getSecurityService()
				.modifyPin(businessUserID, businessCode, pin, newPin,
						repeatPin, oldCertSerial, new ResultForShieldInterface() {
					@Override
					public void callback(NetResultVo netResultVo) {
						// Code "0" replaces the description with "证书密码修改成功"; other codes keep the
						// service's text.
						if("0".equals(netResultVo.getResultCode())){
							netResultVo.setResultDesc("证书密码修改成功");
						}
						// Only the status is reported back.
						ResultVo resultVo = new ResultVo();
						resultVo.setResultCode(netResultVo.getResultCode());
						resultVo.setResultDesc(netResultVo.getResultDesc());
						// Delivered to the activity.
						modifyPinResultVo.modifyPinCallBack(resultVo);
					}
        });
    }

    /**
     *【功能说明】
     *
     * 修改证书pin码
     *
     * @param businessUserID    用户id
     * @param businessCode      业务码
     * @param pin		证书pin码
     * @param newPin		新证书pin码
     * @param repeatPin 重复新证书pin码
     * @param oldCertSerial        旧证书序列号
     * @param modifyPinResultVo 修改Pin回调接口
     */
    public void modifyPin(String businessUserID, String businessCode, String pin,
                          String newPin, String repeatPin,
                          String oldCertSerial, final ModifyPinResultVo modifyPinResultVo){
        // Bookkeeping for the explicit-callback PIN change.
        Variables.processName = ErrorCodeConstants.MODIFY_PIN;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        // The same raw-PIN request as the context-based overload.
        ServiceFactoryImpl.getInstance(context).getSecurityService()
                .modifyPin(businessUserID, businessCode, pin, newPin,
                        repeatPin, oldCertSerial, new ResultForShieldInterface() {
                            @Override
                            public void callback(NetResultVo netResultVo) {
                                // The same success-text rule.
                                if("0".equals(netResultVo.getResultCode())){
                                    netResultVo.setResultDesc("证书密码修改成功");
                                }
                                // The same two-field mapping.
                                ResultVo resultVo = new ResultVo();
                                resultVo.setResultCode(netResultVo.getResultCode());
                                resultVo.setResultDesc(netResultVo.getResultDesc());
                                // The result goes to the supplied callback.
                                modifyPinResultVo.modifyPinCallBack(resultVo);
                            }
                        });
    }
}
