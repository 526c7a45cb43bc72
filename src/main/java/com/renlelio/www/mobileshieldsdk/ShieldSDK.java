/*
 * Acts as the single public entry point through which an Android screen applies for, downloads,
 * renews, re-issues and imports certificates, builds certificate requests, signs content or
 * digests, decrypts data and P7 envelopes, and makes or checks electronic seals. Each public
 * method first writes an operation flag and the caller's IDs into the static Variables fields. It
 * then hands the work to a CertService or SecurityService, reached through ServiceFactoryImpl or
 * SecurityServiceImpl. Finally it turns the returned NetResultVo into a smaller result object for
 * a listener. Most operations come in pairs: one overload casts the stored Context to the listener
 * interface, the other takes the listener as a parameter. The WithCache variants share one lazily
 * built SecurePreOperate that keeps a value per businessUserID between calls, and getInstance must
 * run first because every method reads the static context it sets.
 */
package com.renlelio.www.mobileshieldsdk;

import android.content.Context;
import android.util.Base64;

import com.renlelio.www.mobileshieldsdk.base.BaseShieldSDK;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.constant.ErrorCodeConstants;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ApplyCertByAuthVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ApplyCertCompanyResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ApplyCertSynResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.AsyEncAndDecResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.DownLoadCerResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ElectronicSignResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ForgetPinResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.GenerateCSRResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.GenerateCompanyCSRResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ImportCertInfoVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ParseEnvelopedData;
import com.renlelio.www.mobileshieldsdk.interfaces.ReApplyCertResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SignatureByHashResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.SignatureResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.UpdateCertResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.UpdateCertUserInfoResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.AsyResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CSRResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ElectronicSignResult;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EnvelopedDataVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultByAuthVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultCompanyVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SignResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.service.impl.SecurityServiceImpl;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * 户端组件SDK主类
 */
public class ShieldSDK extends BaseShieldSDK{
	/**
	 * Static, so it is shared by every ShieldSDK object and replaced on each getInstance call.
	 * Every method therefore works with the Context passed most recently, whichever object it is
	 * called on. The listener-less overloads also cast this Context to their callback interface,
	 * which throws ClassCastException when the Context does not implement that interface.
	 */
	private static Context context;
	/**
	 * Overwritten with a newly built object on every getInstance call rather than being checked
	 * and reused, so it always refers to the latest instance.
	 */
	private static ShieldSDK shieldSdk;
	/**
	 * Built on the first call of any WithCache method and then kept for the life of the class. It
	 * stays bound to the Context that was current at that first call, even after getInstance is
	 * called again with another Context. All cached values are stored under the key businessUserID
	 * + "password".
	 */
	private static SecurePreOperate securePreOperate;
	/**
	 * Written only by the listener-less applyCert and applyCertAsyn, which cast the Context into
	 * it. Their callbacks read the field when the reply arrives, not when the request is sent. The
	 * overloads that take a listener have a parameter with this same name, which shadows the
	 * field, so those overloads never touch it.
	 */
	private ApplyCertSynResultVo applyCertSynResultVo;
	
	/**
	 * Private, so objects come only from getInstance. The Context is handed to BaseShieldSDK, but
	 * the methods of this class read the static copy instead.
	 */
	private ShieldSDK(Context context) {
		super(context);
	}

	
	/**
	 * 获取ShieldSDK实例
	 * @return ShieldSDK实例
	 */
	public static ShieldSDK getInstance(Context con) {
		// Must be stored before the object is constructed and used, because every method reads
		// only this static field and keeps no per-instance Context.
		context = con;	
		// Creates a fresh object on every call instead of returning an existing one. Two callers
		// holding different instances still share the static context, securePreOperate and the
		// Variables globals.
		shieldSdk = new ShieldSDK(context);
		return shieldSdk;
	}
	
	

	
	/**
	 * 新户本地证书申请方法V2 此方法可申请单证或者双证，发起同步申请证书请求，具体业务操作时，在addExt(Bundle bundle)
	 * 中设置参数D(双证),如果不设置或传其他字符默认申请单证，例子：bundle.putString("certNum", "D");
	 */
	public void applyCert(User user,String businessUserID,String businessCode){
		// The operation flag and the two IDs go into static Variables fields before the service is
		// called. They are global, so the next call of any method in this class overwrites them,
		// even while this request is still waiting for its reply.
		Variables.processName = ErrorCodeConstants.APPLY_CERT_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		// The factory is looked up anew on every call with the current Context rather than being
		// held in a field. A later getInstance with a new Context therefore affects later calls
		// too.
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		// The cast runs before the request is sent. A Context that does not implement
		// ApplyCertSynResultVo throws ClassCastException here, and no request is made.
		applyCertSynResultVo = (ApplyCertSynResultVo) context;
		// The literal "1001" is the only difference between this call and the one in
		// applyCertAsyn, which passes "1002". What the code means is decided inside CertService.
		// The trailing empty string fills the service's last text argument.
		serviceFactoryImpl.getCertService().applyCert(user,businessUserID, businessCode,"1001","", new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo netResultVo) {
				// Only the result code and description are copied. Any certificate or equipment
				// data in netResultVo stays there and is not handed to the listener.
				ResultVo result = new ResultVo();//申请证书同步返回结果对象
				result.setResultCode(netResultVo.getResultCode());
				result.setResultDesc(netResultVo.getResultDesc());
				// Reads the instance field at callback time, not a captured local. If a second
				// listener-less applyCert or applyCertAsyn runs on this object before the reply
				// comes back, the reply goes to whatever that later call stored.
				applyCertSynResultVo.applyCertSynCallBack(result);
			}
		});
		
	}
	
	
	/**
	 * 新户本地证书申请方法V2 此方法可申请单证或者双证，发起同步申请证书请求，具体业务操作时，在addExt(Bundle bundle)
	 * 中设置参数D(双证),如果不设置或传其他字符默认申请单证，例子：bundle.putString("certNum", "D");
	 */
	public void applyCert(User user,String businessUserID,String businessCode,final ApplyCertSynResultVo applyCertSynResultVo){
		// Same steps as the overload above, except that the listener arrives as a parameter.
		// Because the parameter shadows the field of the same name, the field is left untouched,
		// and the Context does not need to implement ApplyCertSynResultVo.
		Variables.processName = ErrorCodeConstants.APPLY_CERT_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		// Sends the same "1001" code and empty trailing string as the listener-less form. Only the
		// source of the listener differs.
		serviceFactoryImpl.getCertService().applyCert(user,businessUserID, businessCode,"1001","", new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo netResultVo) {
				ResultVo result = new ResultVo();//申请证书同步返回结果对象
				result.setResultCode(netResultVo.getResultCode());
				result.setResultDesc(netResultVo.getResultDesc());
				// Calls the captured parameter, so several overlapping requests made through this
				// overload each report to their own listener.
				applyCertSynResultVo.applyCertSynCallBack(result);
			}
		});
		
	}
	
	/**
	 * 新户异步申请证书方法V2<br>
	 * 
	 * 此方法可申请单证或者双证，发起异步申请证书请求，具体业务操作时，在<br>
	 * addExt(Bundle bundle)中设置参数D(双证),如果不设置或传其他字符默认申请单证，<br>
	 * bundle.putString("certNum", "D");   D代表双证.(异步方式不支持远程业务号查询证书，请同步方式证书下载)
	 */
	public void applyCertAsyn(User user,String businessUserID,String businessCode){
		// Uses the same global bookkeeping as applyCert, and the result also comes back through
		// applyCertSynCallBack. One listener method therefore receives the replies to both the
		// "1001" and the "1002" requests, and it cannot tell them apart from the result object
		// alone.
		Variables.processName = ErrorCodeConstants.APPLY_CERT_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		// Here the field is assigned before the factory lookup, the reverse of applyCert. Neither
		// step depends on the other, so the order has no effect.
		applyCertSynResultVo = (ApplyCertSynResultVo) context;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		// Passes "1002" where applyCert passes "1001". Every other argument matches, including the
		// empty trailing string.
		serviceFactoryImpl.getCertService().applyCert(user,businessUserID, businessCode,"1002","", new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo netResultVo) {
				// As in applyCert, only the code and description reach the listener.
				ResultVo result = new ResultVo();//申请证书返回结果对象
				result.setResultCode(netResultVo.getResultCode());
				result.setResultDesc(netResultVo.getResultDesc());
				applyCertSynResultVo.applyCertSynCallBack(result);
			}
		});
		
	}
	
	/**
	 * 新户异步申请证书方法V2<br>
	 * 
	 * 此方法可申请单证或者双证，发起异步申请证书请求，具体业务操作时，在<br>
	 * addExt(Bundle bundle)中设置参数D(双证),如果不设置或传其他字符默认申请单证，<br>
	 * bundle.putString("certNum", "D");   D代表双证.(异步方式不支持远程业务号查询证书，请同步方式证书下载)
	 */
	public void applyCertAsyn(User user,String businessUserID,String businessCode,final ApplyCertSynResultVo applyCertSynResultVo){
		// Parameter-listener form of applyCertAsyn. Apart from where the listener comes from, it
		// sends exactly the same request.
		Variables.processName = ErrorCodeConstants.APPLY_CERT_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		serviceFactoryImpl.getCertService().applyCert(user,businessUserID, businessCode,"1002","", new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo netResultVo) {
				ResultVo result = new ResultVo();//申请证书返回结果对象
				result.setResultCode(netResultVo.getResultCode());
				result.setResultDesc(netResultVo.getResultDesc());
				// Uses the captured parameter rather than the field, so the field stays as earlier
				// listener-less calls left it.
				applyCertSynResultVo.applyCertSynCallBack(result);
			}
		});
		
	}
	
	/**
	 * 证书下载方法V2<br>
	 * 
	 * 此方法下载双证：<br>
	 * businessCode送用户身份证号码，<br>
	 * 1.由业务方按照自己实际情况来看是否将证书下载事件放到他们自己的服务端执行。<br>
	 * 2.手机key证书下载，业务方在调用此方法起先去接受通知，通知用户申请审核状态，当用户审核通过状态时，然后调用此方法下载证书。<br>
	 * 3.接口调用的前提，必须先经过业务方调用证书申请接口，然后才能提交此申请<br>
	 * 4.调用下载证书方法成功后必须调用证书导入，才能进行电子签章业务，此方法只负责下载证书
	 */
	public void downLoadCer(String businessUserID,String businessCode){
		// Tags the global Variables with the download flag. businessUserID and businessCode are
		// passed unchanged to DownLoadCert as its first two arguments.
		Variables.processName = ErrorCodeConstants.DOWN_CERT_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		// Declared final so the anonymous callback can capture it. The cast happens before the
		// request, so a Context without DownLoadCerResultVo fails before anything is sent.
		final DownLoadCerResultVo downLoadCerResultVo = (DownLoadCerResultVo) context;
		// Unlike the apply methods, no "1001"/"1002" code is sent. The only extra argument is the
		// empty string.
		serviceFactoryImpl.getCertService().DownLoadCert(businessUserID,businessCode,"", new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo netResultVo) {
				// Only the code and description are passed on. Any certificate data in the reply
				// is not exposed by this method.
				ResultVo result = new ResultVo();// 证书下载返回结果对象
				result.setResultCode(netResultVo.getResultCode());
				result.setResultDesc(netResultVo.getResultDesc());
				downLoadCerResultVo.downLoadCerCallBack(result);
			}
		});
	}
	
	/**
	 * 证书下载方法V2<br>
	 * 
	 * 此方法下载双证：<br>
	 * businessCode送用户身份证号码，<br>
	 * 1.由业务方按照自己实际情况来看是否将证书下载事件放到他们自己的服务端执行。<br>
	 * 2.手机key证书下载，业务方在调用此方法起先去接受通知，通知用户申请审核状态，当用户审核通过状态时，然后调用此方法下载证书。<br>
	 * 3.接口调用的前提，必须先经过业务方调用证书申请接口，然后才能提交此申请<br>
	 * 4.调用下载证书方法成功后必须调用证书导入，才能进行电子签章业务，此方法只负责下载证书
	 */
	public void downLoadCer(String businessUserID,String businessCode,final DownLoadCerResultVo downLoadCerResultVo){
		// Parameter-listener form of downLoadCer. The download request is identical to the one
		// above.
		Variables.processName = ErrorCodeConstants.DOWN_CERT_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		serviceFactoryImpl.getCertService().DownLoadCert(businessUserID,businessCode,"", new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo netResultVo) {
				ResultVo result = new ResultVo();// 证书下载返回结果对象
				result.setResultCode(netResultVo.getResultCode());
				result.setResultDesc(netResultVo.getResultDesc());
				// The captured parameter is called, so the Context does not have to implement
				// DownLoadCerResultVo for this overload.
				downLoadCerResultVo.downLoadCerCallBack(result);
			}
		});
	}
	
	/**
	 * 授权码申请证书方法(V2)<br><br>
	 * 证件类型固定，是身份证，且仅支持申请单证,根据适配不同SDK接口调用方法<br>
	 * 1.端证（简称普通证书），单证即为端证，双证即有加密证书与签名证书.<br>
	 * 2.系统传入的参数只有登录用户的身份证号码，系统会自动根据用户身份证号码查找用户信息.<br>
	 * 3.网关密钥是本地生成,证书申请成功后导入数据库.<br>
	 * 4.证书申请成功后导入数据库(加密证书在前，签名证书在后，换行中添加交易ID)<br>
	 * 5.证书申请后下载的证书格式为PEM格式,无证书链<br>
	 * 注意：1.ShieldSDKActivity需继承ApplyCertActivity,重写方法applyCertSynCallBack.<br>
	 * 2.在Bundle中加入证书的证件盒证件号码所对应的证书类型
	 */
	public void applyCertByAuth(String businessUserID,String authCode){
		// The authorization code is written into Variables.BusinessCode. Any code that reads that
		// global during this request sees the auth code in place of a business code.
		Variables.processName=ErrorCodeConstants.APPLY_CERT_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = authCode;
		// Cast before the request. This listener type is shared with applyCertByPhone, so one
		// applyCertSynCallBack implementation receives both kinds of reply.
		final ApplyCertByAuthVo applyCertByAuthVo = (ApplyCertByAuthVo)context;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		// No User object is sent here. The service gets only the user ID, the auth code and an
		// empty string.
		serviceFactoryImpl.getCertService().applyCertByAuth(businessUserID,authCode, "",new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo netResultVo) {
				// ResultByAuthVo also carries the user ID and both certificates from the reply,
				// unlike the plain ResultVo used by applyCert.
				ResultByAuthVo result = new ResultByAuthVo();//申请证书同步返回结果对象
				result.setResultCode(netResultVo.getResultCode());
				result.setResultDesc(netResultVo.getResultDesc());
				result.setBusinessUserID(netResultVo.getBusinessUserID());
				// The reply's getEncCert value goes into setEnCert. The getter and setter names
				// differ, so a search for one name will not find the other.
				result.setEnCert(netResultVo.getEncCert());
				result.setSignCert(netResultVo.getSignCert());
				applyCertByAuthVo.applyCertSynCallBack(result);
			}
		});
	}
	
	/**
	 * 授权码申请证书方法(V2)<br><br>
	 * 证件类型固定，是身份证，且仅支持申请单证,根据适配不同SDK接口调用方法<br>
	 * 1.端证（简称普通证书），单证即为端证，双证即有加密证书与签名证书.<br>
	 * 2.系统传入的参数只有登录用户的身份证号码，系统会自动根据用户身份证号码查找用户信息.<br>
	 * 3.网关密钥是本地生成,证书申请成功后导入数据库.<br>
	 * 4.证书申请成功后导入数据库(加密证书在前，签名证书在后，换行中添加交易ID)<br>
	 * 5.证书申请后下载的证书格式为PEM格式,无证书链<br>
	 * 注意：1.ShieldSDKActivity需继承ApplyCertActivity,重写方法applyCertSynCallBack.<br>
	 * 2.在Bundle中加入证书的证件盒证件号码所对应的证书类型
	 */
	public void applyCertByAuth(String businessUserID,String authCode,final ApplyCertByAuthVo applyCertByAuthVo){
		// Parameter-listener form of applyCertByAuth. It copies the same five fields into the
		// result.
		Variables.processName=ErrorCodeConstants.APPLY_CERT_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = authCode;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		serviceFactoryImpl.getCertService().applyCertByAuth(businessUserID,authCode, "",new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo netResultVo) {
				ResultByAuthVo result = new ResultByAuthVo();//申请证书同步返回结果对象
				result.setResultCode(netResultVo.getResultCode());
				result.setResultDesc(netResultVo.getResultDesc());
				result.setBusinessUserID(netResultVo.getBusinessUserID());
				result.setEnCert(netResultVo.getEncCert());
				result.setSignCert(netResultVo.getSignCert());
				// The listener passed in is used instead of a cast of the Context.
				applyCertByAuthVo.applyCertSynCallBack(result);
			}
		});
	}
	
	/**
	 * 进行手机实名认证申请(V2)方法,发起同步申请证书请求，具体业务操作时，<br>
	 * 在addExt(Bundle bundle)中设置参数D(双证),如果不设置或传其他字符默认申请单证，<br>
	 * 例子：bundle.putString("certNum", "D");
	 */
	public void applyCertByPhone(String businessUserID, String businessCode) {
		// Shares APPLY_CERT_FLAG_ with the other apply methods, so the global process name alone
		// does not show that a phone application is in progress.
		Variables.processName = ErrorCodeConstants.APPLY_CERT_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		// Reuses the auth-code listener interface. A single applyCertSynCallBack implementation
		// serves both auth-code and phone applications.
		final ApplyCertByAuthVo applyCertByAuthVo = (ApplyCertByAuthVo) context;
		// "1001" is sent as in the synchronous applyCert. This class has no phone variant that
		// sends "1002".
		serviceFactoryImpl.getCertService().applyCertByPhone(businessUserID,businessCode, "1001","",new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo netResultVo) {
				// The result type is the same as in applyCertByAuth, but only the code and
				// description are filled. The user ID and certificate fields stay at whatever
				// defaults ResultByAuthVo gives them.
				ResultByAuthVo result = new ResultByAuthVo();// 申请证书同步返回结果对象
				result.setResultCode(netResultVo.getResultCode());
				result.setResultDesc(netResultVo.getResultDesc());
				applyCertByAuthVo.applyCertSynCallBack(result);
			}
		});
	}
	
	/**
	 * 进行手机实名认证申请(V2)方法,发起同步申请证书请求，具体业务操作时，<br>
	 * 在addExt(Bundle bundle)中设置参数D(双证),如果不设置或传其他字符默认申请单证，<br>
	 * 例子：bundle.putString("certNum", "D");
	 */
	public void applyCertByPhone(String businessUserID, String businessCode,final ApplyCertByAuthVo applyCertByAuthVo) {
		// Parameter-listener form of applyCertByPhone. It fills the same two fields.
		Variables.processName = ErrorCodeConstants.APPLY_CERT_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		serviceFactoryImpl.getCertService().applyCertByPhone(businessUserID,businessCode, "1001","",new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo netResultVo) {
				ResultByAuthVo result = new ResultByAuthVo();// 申请证书同步返回结果对象
				result.setResultCode(netResultVo.getResultCode());
				result.setResultDesc(netResultVo.getResultDesc());
				// A listener that also handles applyCertByAuth results has to cope with this reply
				// carrying no certificates.
				applyCertByAuthVo.applyCertSynCallBack(result);
			}
		});
	}
	

	/**
	 * 原文签名(V2)方法<br>
	 * 1.双证模式:签名用加签证书，证书ID是<User signCertSN="C87C2DC5BDDBEFC6FDA2C7EBF7E57"/>的<br>
	 * SignCert字段中<br>
	 * 2.单证模式:证书ID是<User signCertSN="C87C2DC5BDDBEFC6FDA2C7EBF7E57"/>的<br>
	 * SignCert字段中<br>
	 * 3.单证模式:证书ID是<cert_sn>
	 * <br>3231443730363762434239323831344331434441443944433344464130453234</cert_sn>的<br>
	 *     cert字段中,此方法主要用于WebService模式
	 * 4.签空操作，要确保传进原文的原文sn号和hash一一对应<br>
	 * 5.调用方法时参数要传入Base64格式的数据，Base64签名并不是多次转换后的字符串，而是进行一次<br>
	 *    文件或者字节数组的Base64
	 */
	public void signature(byte[] sourceMessage, String businessUserID,String businessCode,String certID, String signAlg) {
		// The content-signature flag separates these methods from the digest methods, which set
		// DIGEST_SIGN_FLAG_.
		Variables.processName = ErrorCodeConstants.CONTENT_SIGN_FLAG_;//流水号类型
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		
		// The signing service is obtained directly from SecurityServiceImpl.getInstance, whereas
		// decryption and envelope methods go through the ServiceFactory.
		SecurityService signatureServiceImpl = SecurityServiceImpl.getInstance(context);
		// Cast before signing. A Context that does not implement SignatureResultVo stops the call
		// here with ClassCastException.
		final SignatureResultVo signatureResultVo = (SignatureResultVo) context;
		// The two empty strings are the cached-PIN slot and the PIN slot of
		// SecurityService.signature. The WithCache variants fill the first, the pin overload fills
		// the second, and this plain form leaves both empty.
		signatureServiceImpl.signature(sourceMessage, businessUserID,businessCode,certID, signAlg, "", "", new ResultForShieldInterface() {
			
			@Override
			public void callback(NetResultVo netResultVo) {
				// 签名
				if ("0".equals(netResultVo.getResultCode())) {
					// Only when the result code is "0" is the service's description replaced by a
					// fixed success text. The listener never sees the service's own success
					// message, while failure descriptions pass through unchanged.
					netResultVo.setResultDesc("原文签名成功");
				}
				// getSerialNumberForRequest becomes businessNo and getSerialNumberForSignature
				// becomes signNo. Together with the signature bytes and the signing certificate,
				// these are the six fields the listener receives.
				SignResultVo sr = new SignResultVo();
				sr.setResultDesc(netResultVo.getResultDesc());
				sr.setResultCode(netResultVo.getResultCode());
				sr.setSignData(netResultVo.getSignData());
				sr.setSignCert(netResultVo.getSignCert());
				sr.setBusinessNo(netResultVo.getSerialNumberForRequest());
				sr.setSignNo(netResultVo.getSerialNumberForSignature());
				signatureResultVo.signatureCallBack(sr);
			}
		});
	}
	
	
	/**
	 * 原文签名(V2)方法<br>
	 * 1.双证模式:签名用加签证书，证书ID是<User signCertSN="C87C2DC5BDDBEFC6FDA2C7EBF7E57"/>的<br>
	 * SignCert字段中<br>
	 * 2.单证模式:证书ID是<User signCertSN="C87C2DC5BDDBEFC6FDA2C7EBF7E57"/>的<br>
	 * SignCert字段中<br>
	 * 3.单证模式:证书ID是<cert_sn>
	 * <br>3231443730363762434239323831344331434441443944433344464130453234</cert_sn>的<br>
	 *     cert字段中,此方法主要用于WebService模式
	 * 4.签空操作，要确保传进原文的原文sn号和hash一一对应<br>
	 * 5.调用方法时参数要传入Base64格式的数据，Base64签名并不是多次转换后的字符串，而是进行一次<br>
	 *    文件或者字节数组的Base64
	 */
	public void signature(byte[] sourceMessage, String businessUserID,String businessCode,String certID, String signAlg,final SignatureResultVo signatureResultVo) {
		// Parameter-listener form of the plain content signature. It leaves both PIN slots empty,
		// exactly like the overload above.
		Variables.processName = ErrorCodeConstants.CONTENT_SIGN_FLAG_;//流水号类型
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		
		SecurityService signatureServiceImpl = SecurityServiceImpl.getInstance(context);
		// Same argument list as the listener-less form, so the two produce the same request.
		signatureServiceImpl.signature(sourceMessage, businessUserID,businessCode,certID, signAlg, "", "", new ResultForShieldInterface() {
					
					@Override
					public void callback(NetResultVo netResultVo) {
						// 签名
						if ("0".equals(netResultVo.getResultCode())) {
							netResultVo.setResultDesc("原文签名成功");
						}
						SignResultVo sr = new SignResultVo();
						sr.setResultDesc(netResultVo.getResultDesc());
						sr.setResultCode(netResultVo.getResultCode());
						sr.setSignData(netResultVo.getSignData());
						sr.setSignCert(netResultVo.getSignCert());
						sr.setBusinessNo(netResultVo.getSerialNumberForRequest());
						sr.setSignNo(netResultVo.getSerialNumberForSignature());
						// Reports to the captured parameter rather than the Context.
						signatureResultVo.signatureCallBack(sr);
			}
		});
	}
	
	/**
	 * 原文签名(V2)方法<br>
	 * 1.双证模式:签名用加签证书，证书ID是<User signCertSN="C87C2DC5BDDBEFC6FDA2C7EBF7E57"/>的<br>
	 * SignCert字段中<br>
	 * 2.单证模式:证书ID是<User signCertSN="C87C2DC5BDDBEFC6FDA2C7EBF7E57"/>的<br>
	 * SignCert字段中<br>
	 * 3.单证模式:证书ID是<cert_sn>
	 * <br>3231443730363762434239323831344331434441443944433344464130453234</cert_sn>的<br>
	 *     cert字段中,此方法主要用于WebService模式
	 * 4.签空操作，要确保传进原文的原文sn号和hash一一对应<br>
	 * 5.调用方法时参数要传入Base64格式的数据，Base64签名并不是多次转换后的字符串，而是进行一次<br>
	 *    文件或者字节数组的Base64
	 */
	public void signature(byte[] sourceMessage, String businessUserID,String businessCode,String certID, String signAlg,String pin) {
		// Identical to the plain form except that pin goes into the second of the two PIN slots.
		// The listener is still taken from the Context.
		Variables.processName = ErrorCodeConstants.CONTENT_SIGN_FLAG_;//流水号类型
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		
		SecurityService signatureServiceImpl = SecurityServiceImpl.getInstance(context);
		// Like the plain form, the Context must implement SignatureResultVo even though a PIN is
		// supplied.
		final SignatureResultVo signatureResultVo = (SignatureResultVo) context;
		// The cached-PIN slot stays empty, so this path never reads or writes securePreOperate.
		signatureServiceImpl.signature(sourceMessage, businessUserID,businessCode,certID, signAlg, "", pin, new ResultForShieldInterface() {
					
					@Override
					public void callback(NetResultVo netResultVo) {
						// 签名
						if ("0".equals(netResultVo.getResultCode())) {
							// Same success text as the plain form, so the listener cannot tell
							// from the description whether a PIN was supplied.
							netResultVo.setResultDesc("原文签名成功");
						}
						SignResultVo sr = new SignResultVo();
						sr.setResultDesc(netResultVo.getResultDesc());
						sr.setResultCode(netResultVo.getResultCode());
						sr.setSignData(netResultVo.getSignData());
						sr.setSignCert(netResultVo.getSignCert());
						sr.setBusinessNo(netResultVo.getSerialNumberForRequest());
						sr.setSignNo(netResultVo.getSerialNumberForSignature());
						signatureResultVo.signatureCallBack(sr);
			}
		});
	}
	
	/**
	 * 缓存PIN码原文签名(V2)方法<br>
	 * 1.普通原文签名方法，把需要签名的字符串调用该方法进行原文签名.<br>
	 * 2.要使用缓存pin码原文签名，必须先在ShieldConfig.properties做相关配置。
	 *    to:缓存pin码   isCachePinCode=true,cachePinTime=1800000.<br>
	 * 3.单证模式:证书ID为通用ID<br>
	 * 4.双证模式:证书ID为通用ID(默认使用签名证书的SignCert)<br>
	 * 5.此方法常用于，预签的场景，就是比如用户在签署一份电子合同的时候，最后签个末尾页就好了，<br>
	 * 			但是每页都要填写pin码，在指定的过期时间内，用户不须要重复填写密码就可以实现签名.<br>
	 * 6.<br>
	 * for i=０;i<10;i++){<br>
	 * 		1.每次签名之前先判断是否已经存在可用的pin码<br>
	 * 		2.获取不可用的原文(即过期的原文)<br>
	 * 		3.请用户输入pin码<br>
	 * 		4.用户输入pin码之后再进行原文签名
	 * }
	 */
	public void signatureWithCache(byte[] sourceMessage, String businessUserID,String businessCode,String certID, String signAlg) {
		// Sets the same content-signature flag as the plain form. The difference lies in where the
		// PIN comes from and in the cache update on success.
		Variables.processName = ErrorCodeConstants.CONTENT_SIGN_FLAG_;//流水号类型
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		// The lazy creation is shared by every WithCache method. Whichever of them runs first
		// fixes the Context that SecurePreOperate keeps from then on.
		if(securePreOperate == null){
			securePreOperate = new SecurePreOperate(context);
		}
		// The key is the user ID plus the literal suffix "password", so user "u01" reads key
		// "u01password". Whatever getCache returns for that key is passed on as it is.
		String pinCode = securePreOperate.getCache(businessUserID + "password");
		SecurityService signatureServiceImpl = SecurityServiceImpl.getInstance(context);
		final SignatureResultVo signatureResultVo = (SignatureResultVo) context;
		// The cached value goes into the first PIN slot and the second is left empty. This is the
		// mirror image of the pin overload of signature.
		signatureServiceImpl.signature(sourceMessage, businessUserID,businessCode,certID, signAlg, pinCode, "", new ResultForShieldInterface() {
					
					@Override
					public void callback(NetResultVo netResultVo) {
						// 签名结果
						if ("0".equals(netResultVo.getResultCode())) {
							// 把pin值缓存
							securePreOperate.setCache(businessUserID + "password", netResultVo.getResultDesc());
							// This runs after the service's description has been stored in the
							// cache just above. The cache keeps the service's description, while
							// the listener receives the fixed text. Swapping the two lines would
							// cache the text instead. Calls that do not return "0" leave the cache
							// as it was.
							netResultVo.setResultDesc("签名成功");
						}
						// The result is built the same way as in the plain form, apart from the
						// success text "签名成功".
						SignResultVo sr = new SignResultVo();
						sr.setResultDesc(netResultVo.getResultDesc());
						sr.setResultCode(netResultVo.getResultCode());
						sr.setSignData(netResultVo.getSignData());
						sr.setSignCert(netResultVo.getSignCert());
						sr.setBusinessNo(netResultVo.getSerialNumberForRequest());
						sr.setSignNo(netResultVo.getSerialNumberForSignature());
						signatureResultVo.signatureCallBack(sr);
			}
		});
	}
	
	/**
	 * 缓存PIN码原文签名(V2)方法<br>
	 * 1.普通原文签名方法，把需要签名的字符串调用该方法进行原文签名.<br>
	 * 2.要使用缓存pin码原文签名，必须先在ShieldConfig.properties做相关配置。
	 *    to:缓存pin码   isCachePinCode=true,cachePinTime=1800000.<br>
	 * 3.单证模式:证书ID为通用ID<br>
	 * 4.双证模式:证书ID为通用ID(默认使用签名证书的SignCert)<br>
	 * 5.此方法常用于，预签的场景，就是比如用户在签署一份电子合同的时候，最后签个末尾页就好了，<br>
	 * 			但是每页都要填写pin码，在指定的过期时间内，用户不须要重复填写密码就可以实现签名.<br>
	 * 6.<br>
	 * for i=０;i<10;i++){<br>
	 * 		1.每次签名之前先判断是否已经存在可用的pin码<br>
	 * 		2.获取不可用的原文(即过期的原文)<br>
	 * 		3.请用户输入pin码<br>
	 * 		4.用户输入pin码之后再进行原文签名
	 * }
	 */
	public void signatureWithCache(byte[] sourceMessage, String businessUserID,String businessCode,String certID, String signAlg,final SignatureResultVo signatureResultVo) {
		// Parameter-listener form of signatureWithCache. It uses the same key, the same cache and
		// the same order of write and replace.
		Variables.processName = ErrorCodeConstants.CONTENT_SIGN_FLAG_;//流水号类型
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		if(securePreOperate == null){
			securePreOperate = new SecurePreOperate(context);
		}
		// Reads the same per-user key as the listener-less form, so both overloads see each
		// other's cached values.
		String pinCode = securePreOperate.getCache(businessUserID + "password");
		SecurityService signatureServiceImpl = SecurityServiceImpl.getInstance(context);
		// The cached value again goes into the first PIN slot.
		signatureServiceImpl.signature(sourceMessage, businessUserID,businessCode,certID, signAlg, pinCode, "", new ResultForShieldInterface() {
					
					@Override
					public void callback(NetResultVo netResultVo) {
						// 签名结果
						if ("0".equals(netResultVo.getResultCode())) {
							// 把pin值缓存
							securePreOperate.setCache(businessUserID + "password", netResultVo.getResultDesc());
							// As above, the cache write must come before this replacement, or the
							// fixed text would be cached.
							netResultVo.setResultDesc("签名成功");
						}
						SignResultVo sr = new SignResultVo();
						sr.setResultDesc(netResultVo.getResultDesc());
						sr.setResultCode(netResultVo.getResultCode());
						sr.setSignData(netResultVo.getSignData());
						sr.setSignCert(netResultVo.getSignCert());
						sr.setBusinessNo(netResultVo.getSerialNumberForRequest());
						sr.setSignNo(netResultVo.getSerialNumberForSignature());
						signatureResultVo.signatureCallBack(sr);
			}
		});
	}
	
	/**
	 * 摘要签名(V2)<br>
	 * 1.摘要签名, 传入sourceMessage是摘要值Hash值.<br>
	 * 2.签名用加签证书，证书ID是<User signCertSN="C87C2DC5BDDBEFC6FDA2C7EBF7E57"/>的<br>
	 * SignCert字段中<br>
	 * 3.1，如果用SHA256(默认)值摘要,传入摘要算法hashType参数就是1
	 * 摘要为SHA256(默认值) 则传入1. hashType=1;signAlg可为空<br>
	 * 4.2，如果用了SHA1值摘要,传入摘要算法hashType参数就是0
	 * 摘要为SHA1 则传入0. hashType=0;signAlg可为空<br>
	 * 5.3，如果用了国密值摘要,传入摘要算法hashType参数就是3
	 * 摘要为国密 则传入3. hashType=3;signAlg可为空<br>
	 * 6.手机Key只支持单证
	 */
	public void signatureByHash(byte[] sourceHash,int hashType, String businessUserID,String businessCode,String certID, String signAlg) {
		// Sends a digest the caller has already computed. hashType is passed through unchanged and
		// is not checked here.
		Variables.processName = ErrorCodeConstants.DIGEST_SIGN_FLAG_;//流水号类型
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		
		// The signing service is again taken directly from SecurityServiceImpl.
		SecurityService signatureServiceImpl = SecurityServiceImpl.getInstance(context);
		// Cast before the request. A Context without SignatureByHashResultVo fails before anything
		// is sent.
		final SignatureByHashResultVo signatureByHashResultVo = (SignatureByHashResultVo) context;
		// The digest service method has a single PIN slot, and this plain form fills it with an
		// empty string.
		signatureServiceImpl.signatureByHash(sourceHash, hashType, businessUserID,businessCode,certID, signAlg, "", new ResultForShieldInterface() {
			
			@Override
			public void callback(NetResultVo netResultVo) {
				// 签名
				if ("0".equals(netResultVo.getResultCode())) {
					// The success text differs from the content-signature text, so a listener can
					// tell which kind of signature succeeded from the description alone.
					netResultVo.setResultDesc("摘要签名成功");
				}
				SignResultVo sr = new SignResultVo();
				sr.setResultDesc(netResultVo.getResultDesc());
				sr.setResultCode(netResultVo.getResultCode());
				sr.setSignData(netResultVo.getSignData());
				sr.setSignCert(netResultVo.getSignCert());
				sr.setBusinessNo(netResultVo.getSerialNumberForRequest());
				sr.setSignNo(netResultVo.getSerialNumberForSignature());
				// Reports through signatureByHashCallBack, not signatureCallBack. A Context that
				// offers both kinds of signing must implement both interfaces.
				signatureByHashResultVo.signatureByHashCallBack(sr);
			}
		});
	}
	
	/**
	 * 摘要签名(V2)<br>
	 * 1.摘要签名, 传入sourceMessage是摘要值Hash值.<br>
	 * 2.签名用加签证书，证书ID是<User signCertSN="C87C2DC5BDDBEFC6FDA2C7EBF7E57"/>的<br>
	 * SignCert字段中<br>
	 * 3.1，如果用SHA256(默认)值摘要,传入摘要算法hashType参数就是1
	 * 摘要为SHA256(默认值) 则传入1. hashType=1;signAlg可为空<br>
	 * 4.2，如果用了SHA1值摘要,传入摘要算法hashType参数就是0
	 * 摘要为SHA1 则传入0. hashType=0;signAlg可为空<br>
	 * 5.3，如果用了国密值摘要,传入摘要算法hashType参数就是3
	 * 摘要为国密 则传入3. hashType=3;signAlg可为空<br>
	 * 6.手机Key只支持单证
	 */
	public void signatureByHash(byte[] sourceHash,int hashType, String businessUserID,String businessCode,String certID, String signAlg,final SignatureByHashResultVo signatureByHashResultVo) {
		// Parameter-listener form of the plain digest signature. The request is the same as above.
		Variables.processName = ErrorCodeConstants.DIGEST_SIGN_FLAG_;//流水号类型
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		
		SecurityService signatureServiceImpl = SecurityServiceImpl.getInstance(context);
		// The single PIN slot is left empty here too.
		signatureServiceImpl.signatureByHash(sourceHash, hashType, businessUserID,businessCode,certID, signAlg, "", new ResultForShieldInterface() {
			
			@Override
			public void callback(NetResultVo netResultVo) {
						// 签名
						if ("0".equals(netResultVo.getResultCode())) {
							netResultVo.setResultDesc("摘要签名成功");
						}
						SignResultVo sr = new SignResultVo();
						sr.setResultDesc(netResultVo.getResultDesc());
						sr.setResultCode(netResultVo.getResultCode());
						sr.setSignData(netResultVo.getSignData());
						sr.setSignCert(netResultVo.getSignCert());
						sr.setBusinessNo(netResultVo.getSerialNumberForRequest());
						sr.setSignNo(netResultVo.getSerialNumberForSignature());
						// Goes to the captured listener rather than the Context.
						signatureByHashResultVo.signatureByHashCallBack(sr);
			}
		});
	}
	
	/**
	 * 缓存Pin码摘要签名(V2)<br>
	 * 1.摘要签名, 传入sourceMessage是摘要值的原文<br>
	 * 2.可以指定摘要算法进行摘要签名(hashType),默认是sha256.<br>
	 * 3.签名用加签证书，证书ID是<User signCertSN="C87C2DC5BDDBEFC6FDA2C7EBF7E57"/>的<br>
	 * SignCert字段中<br>
	 * 4.1，如果用了SHA1值摘要,传入摘要算法hashType参数就是0
	 * 摘要为SHA1 则传入0. hashType=0;<br>
	 * 5.2，如果用SHA256值摘要,传入摘要算法hashType参数就是1
	 * 摘要为SHA256 则传入1. hashType=1;<br>
	 * 6.3，如果用了国密值摘要,传入摘要算法hashType参数就是3
	 * 摘要为国密 则传入3. hashType=3; signAlg可为空<br>
	 * 7.SignAlg ： 后缀，请传空<br>
	 * 8.手机Key只支持单证
	 */
	public void signatureByHashWithCache(byte[] sourceHash,int hashType ,String businessUserID,String businessCode,String certID, String signAlg) {
		// Digest counterpart of signatureWithCache. It shares the same SecurePreOperate and the
		// same per-user key, so a value cached by a content signature is reused by a digest
		// signature and the other way round.
		Variables.processName = ErrorCodeConstants.DIGEST_SIGN_FLAG_;//流水号类型
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		// Any WithCache method may be the first to create the shared SecurePreOperate.
		if(securePreOperate == null){
			securePreOperate = new SecurePreOperate(context);
		}
		// The same key as in the content variants, for example "u01password" for user "u01".
		String pinCode = securePreOperate.getCache(businessUserID + "password");
		SecurityService signatureServiceImpl = SecurityServiceImpl.getInstance(context);
		final SignatureByHashResultVo signatureByHashResultVo = (SignatureByHashResultVo) context;
		// The cached value fills the one PIN slot of signatureByHash.
		signatureServiceImpl.signatureByHash(sourceHash, hashType, businessUserID,businessCode,certID, signAlg, pinCode, new ResultForShieldInterface() {
			
			@Override
			public void callback(NetResultVo netResultVo) {
						// 签名
						if ("0".equals(netResultVo.getResultCode())) {
							// 把pin值缓存
							securePreOperate.setCache(businessUserID + "password", netResultVo.getResultDesc());
							// Follows the cache write above, so the cache holds the service's
							// description and the listener gets "签名成功". Codes other than "0" leave
							// the cache untouched.
							netResultVo.setResultDesc("签名成功");
						}
						SignResultVo sr = new SignResultVo();
						sr.setResultDesc(netResultVo.getResultDesc());
						sr.setResultCode(netResultVo.getResultCode());
						sr.setSignData(netResultVo.getSignData());
						sr.setSignCert(netResultVo.getSignCert());
						sr.setBusinessNo(netResultVo.getSerialNumberForRequest());
						sr.setSignNo(netResultVo.getSerialNumberForSignature());
						// Unlike the plain digest signature, the success text here is the generic
						// one shared with signatureWithCache.
						signatureByHashResultVo.signatureByHashCallBack(sr);
			}
		});
	}
	
	/**
	 * 缓存Pin码摘要签名(V2)<br>
	 * 1.摘要签名, 传入sourceMessage是摘要值的原文<br>
	 * 2.可以指定摘要算法进行摘要签名(hashType),默认是sha256.<br>
	 * 3.签名用加签证书，证书ID是<User signCertSN="C87C2DC5BDDBEFC6FDA2C7EBF7E57"/>的<br>
	 * SignCert字段中<br>
	 * 4.1，如果用了SHA1值摘要,传入摘要算法hashType参数就是0
	 * 摘要为SHA1 则传入0. hashType=0;<br>
	 * 5.2，如果用SHA256值摘要,传入摘要算法hashType参数就是1
	 * 摘要为SHA256 则传入1. hashType=1;<br>
	 * 6.3，如果用了国密值摘要,传入摘要算法hashType参数就是3
	 * 摘要为国密 则传入3. hashType=3; signAlg可为空<br>
	 * 7.SignAlg ： 后缀，请传空<br>
	 * 8.手机Key只支持单证
	 */
	public void signatureByHashWithCache(byte[] sourceHash,int hashType ,String businessUserID,String businessCode,String certID, String signAlg,final SignatureByHashResultVo signatureByHashResultVo) {
		// Parameter-listener form of signatureByHashWithCache. It handles the cache in the same
		// way.
		Variables.processName = ErrorCodeConstants.DIGEST_SIGN_FLAG_;//流水号类型
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		if(securePreOperate == null){
			securePreOperate = new SecurePreOperate(context);
		}
		// Reads the shared per-user key.
		String pinCode = securePreOperate.getCache(businessUserID + "password");
		SecurityService signatureServiceImpl = SecurityServiceImpl.getInstance(context);
		// The cached value goes into the single PIN slot.
		signatureServiceImpl.signatureByHash(sourceHash, hashType, businessUserID,businessCode,certID, signAlg, pinCode, new ResultForShieldInterface() {
			
			@Override
			public void callback(NetResultVo netResultVo) {
						// 签名
						if ("0".equals(netResultVo.getResultCode())) {
							// 把pin值缓存
							securePreOperate.setCache(businessUserID + "password", netResultVo.getResultDesc());
							// The cache is written before this replacement, just as in the
							// listener-less form.
							netResultVo.setResultDesc("签名成功");
						}
						SignResultVo sr = new SignResultVo();
						sr.setResultDesc(netResultVo.getResultDesc());
						sr.setResultCode(netResultVo.getResultCode());
						sr.setSignData(netResultVo.getSignData());
						sr.setSignCert(netResultVo.getSignCert());
						sr.setBusinessNo(netResultVo.getSerialNumberForRequest());
						sr.setSignNo(netResultVo.getSerialNumberForSignature());
						signatureByHashResultVo.signatureByHashCallBack(sr);
			}
		});
	}
	
	
	/**
	 * 信息解密V2
	 * @param businessUserID 参考ShieldConfig配置文件说明：businessUserType=1
	 * @param certID 证书ID,传入证书ID会根据certID确定调用加密证书加密还是签名证书
	 * @param asyEncAndDecType 解密模式:1:RSA,2:SM2
	 * @param message 待解密的信息
	 */
	public void asyDecrypt(String businessUserID,String certID,int asyEncAndDecType,byte[] message){
		// Only the process name is written here. Variables.businessUserID and
		// Variables.BusinessCode keep whatever the previous call stored, because businessUserID is
		// passed only to the service.
		Variables.processName = ErrorCodeConstants.ASY_DECRYPT_FLAG_;//流水号类型
		// Cast before the request. A Context without AsyEncAndDecResultVo fails before decryption
		// starts.
		final AsyEncAndDecResultVo asyEncAndDecResultVo = (AsyEncAndDecResultVo) context;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		// Decryption goes through the factory's SecurityService, whereas the signing methods call
		// SecurityServiceImpl.getInstance directly.
		SecurityService securityServiceImpl = serviceFactoryImpl.getSecurityService();
		// asyEncAndDecType and message pass through unchecked. The empty string fills the PIN
		// slot, so no cached value is used.
		securityServiceImpl.asyDecrypt(businessUserID, certID, asyEncAndDecType, message, "", new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo netResultVo) {
				if("0".equals(netResultVo.getResultCode())){
					// Only code "0" gets the fixed decryption-success text. Other descriptions are
					// passed through unchanged.
					netResultVo.setResultDesc("非对称解密成功");
				}
				AsyResultVo asyResultVo = new AsyResultVo();
				asyResultVo.setResultCode(netResultVo.getResultCode());
				asyResultVo.setResultDesc(netResultVo.getResultDesc());
				// The decrypted bytes are the only payload copied. The listener method is
				// AsyEncAndDecCallBack, starting with a capital A.
				asyResultVo.setDecData(netResultVo.getDecData());
				asyEncAndDecResultVo.AsyEncAndDecCallBack(asyResultVo);
			}
		});
	}
	
	/**
	 * 信息解密V2
	 * @param businessUserID 参考ShieldConfig配置文件说明：businessUserType=1
	 * @param certID 证书ID,传入证书ID会根据certID确定调用加密证书加密还是签名证书
	 * @param asyEncAndDecType 解密模式:1:RSA,2:SM2
	 * @param message 待解密的信息
	 */
	public void asyDecrypt(String businessUserID,String certID,int asyEncAndDecType,byte[] message,final AsyEncAndDecResultVo asyEncAndDecResultVo){
		// Parameter-listener form of asyDecrypt. As above, only the process name is written to the
		// globals.
		Variables.processName = ErrorCodeConstants.ASY_DECRYPT_FLAG_;//流水号类型
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		SecurityService securityServiceImpl = serviceFactoryImpl.getSecurityService();
		// The request matches the one in the listener-less form exactly.
		securityServiceImpl.asyDecrypt(businessUserID, certID, asyEncAndDecType, message, "", new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo netResultVo) {
				if("0".equals(netResultVo.getResultCode())){
					netResultVo.setResultDesc("非对称解密成功");
				}
				AsyResultVo asyResultVo = new AsyResultVo();
				asyResultVo.setResultCode(netResultVo.getResultCode());
				asyResultVo.setResultDesc(netResultVo.getResultDesc());
				asyResultVo.setDecData(netResultVo.getDecData());
				// The captured listener receives the result.
				asyEncAndDecResultVo.AsyEncAndDecCallBack(asyResultVo);
			}
		});
	}
	
	/**
	 * 缓存Pin码信息解密V2
	 * @param businessUserID 参考ShieldConfig配置文件说明：businessUserType=1
	 * @param certID 证书ID,传入证书ID会根据certID确定调用加密证书加密还是签名证书
	 * @param asyEncAndDecType 解密模式
	 * @param message 待解密的信息
	 */
	public void asyDecryptWithCache(String businessUserID,String certID,int asyEncAndDecType,byte[] message){
		// Like asyDecrypt, only the process name is updated in Variables. The user ID is still
		// used for the cache key.
		Variables.processName = ErrorCodeConstants.ASY_DECRYPT_FLAG_;//流水号类型
		// The shared SecurePreOperate is created here if no other WithCache method has created it
		// yet.
		if(securePreOperate == null){
			securePreOperate = new SecurePreOperate(context);
		}
		// The per-user key, for example "u01password", is the same one the signing methods use. A
		// value cached during signing is therefore offered here too.
		String pinCode = securePreOperate.getCache(businessUserID + "password");
		final AsyEncAndDecResultVo asyEncAndDecResultVo = (AsyEncAndDecResultVo) context;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		SecurityService securityServiceImpl = serviceFactoryImpl.getSecurityService();
		// The cached value takes the place of the empty string used by asyDecrypt.
		securityServiceImpl.asyDecrypt(businessUserID, certID, asyEncAndDecType, message, pinCode, new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo netResultVo) {
				if("0".equals(netResultVo.getResultCode())){
					// The service's description is stored before it is overwritten on the next
					// line. Reversing the two lines would cache the fixed text instead.
					securePreOperate.setCache(businessUserID + "password", netResultVo.getResultDesc());
					netResultVo.setResultDesc("非对称解密成功");
				}
				// The result carries code, description and decrypted bytes, just as in asyDecrypt.
				AsyResultVo resultVo = new AsyResultVo();
				resultVo.setResultCode(netResultVo.getResultCode());
				resultVo.setResultDesc(netResultVo.getResultDesc());
				resultVo.setDecData(netResultVo.getDecData());
				asyEncAndDecResultVo.AsyEncAndDecCallBack(resultVo);
			}
		});
		
	}
	
	/**
	 * 缓存Pin码信息解密V2
	 * @param businessUserID 参考ShieldConfig配置文件说明：businessUserType=1
	 * @param certID 证书ID,传入证书ID会根据certID确定调用加密证书加密还是签名证书
	 * @param asyEncAndDecType 解密加密模式
	 * @param message 待解密的信息
	 */
	public void asyDecryptWithCache(String businessUserID,String certID,int asyEncAndDecType,byte[] message,final AsyEncAndDecResultVo asyEncAndDecResultVo){
		// Parameter-listener form of asyDecryptWithCache. It uses the same key and the same order
		// of write and replace.
		Variables.processName = ErrorCodeConstants.ASY_DECRYPT_FLAG_;//流水号类型
		if(securePreOperate == null){
			securePreOperate = new SecurePreOperate(context);
		}
		// Reads the shared per-user key.
		String pinCode = securePreOperate.getCache(businessUserID + "password");
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		SecurityService securityServiceImpl = serviceFactoryImpl.getSecurityService();
		// The cached value goes into the PIN slot.
		securityServiceImpl.asyDecrypt(businessUserID, certID, asyEncAndDecType, message, pinCode, new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo netResultVo) {
				if("0".equals(netResultVo.getResultCode())){
					// The write comes before the replacement, as in the listener-less form.
					securePreOperate.setCache(businessUserID + "password", netResultVo.getResultDesc());
					netResultVo.setResultDesc("非对称解密成功");
				}
				AsyResultVo resultVo = new AsyResultVo();
				resultVo.setResultCode(netResultVo.getResultCode());
				resultVo.setResultDesc(netResultVo.getResultDesc());
				resultVo.setDecData(netResultVo.getDecData());
				asyEncAndDecResultVo.AsyEncAndDecCallBack(resultVo);
			}
		});
		
	}
	
	/**
	 * 本地证书更新方法V2<br>
	 * 此方法用于更新本地证书.<br>
	 * 本地证书可分为两种证书类型，单证和双证.
	 * 根据certType来决定更新证书的类型.
	 * 1: 只更新单证或者双证中的签名证书<br>
	 * 2: 只更新单证或者双证中的加密证书<br>
	 * 3: 更新单证（因为单证签名证书与加密证书是同一个证书，所以会走单证的更新逻辑）<br>
	 * 4: 更新双证中的签名证书与加密证书<br>
	 *
	 * @param businessUserID  用户业务ID，如果传空则使用默认ID
	 * @param businessCode 自定义的业务号
	 * @param certType 证书类型
	 * @param newPin 新PIN码
	 */
	public void updateCert(String businessUserID,String businessCode,int certType,String newPin){
		// certType and newPin are forwarded untouched. This class checks neither of them, so any
		// validation is left to CertService.
		Variables.processName = ErrorCodeConstants.UPDATE_CERT_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		// Cast before the request. A Context without UpdateCertResultVo fails at this point.
		final UpdateCertResultVo updateCertResultVo = (UpdateCertResultVo) context;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		CertService certServiceImpl = serviceFactoryImpl.getCertService();
		// Argument order is user ID, business code, certType, newPin, then an empty string.
		certServiceImpl.updateCert(businessUserID, businessCode, certType, newPin,"", new ResultForShieldInterface() {

			@Override
			public void callback(NetResultVo netResultVo) {
				// Only the code and description reach the listener. No updated certificate data is
				// returned by this method.
				ResultVo result = new ResultVo();//证书更新同步返回结果对象
				String resultCode = netResultVo.getResultCode();
				String resultDesc = netResultVo.getResultDesc();
				result.setResultCode(resultCode);
				result.setResultDesc(resultDesc);
				updateCertResultVo.updateCertCallBack(result);
			}
		});
	}
	
	
	/**
	 * 本地证书更新方法V2<br>
	 * 此方法用于更新本地证书.<br>
	 * 本地证书可分为两种证书类型，单证和双证.
	 * 根据certType来决定更新证书的类型.
	 * 1: 只更新单证或者双证中的签名证书<br>
	 * 2: 只更新单证或者双证中的加密证书<br>
	 * 3: 更新单证（因为单证签名证书与加密证书是同一个证书，所以会走单证的更新逻辑）<br>
	 * 4: 更新双证中的签名证书与加密证书<br>
	 *
	 * @param businessUserID  用户业务ID，如果传空则使用默认ID
	 * @param businessCode 自定义的业务号
	 * @param certType 证书类型
	 * @param newPin 新PIN码
	 */
	public void updateCert(String businessUserID,String businessCode,int certType,String newPin,final UpdateCertResultVo updateCertResultVo){
		// Parameter-listener form of updateCert. It sends the same request.
		Variables.processName = ErrorCodeConstants.UPDATE_CERT_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		CertService certServiceImpl = serviceFactoryImpl.getCertService();
		// Same argument order as in the listener-less form.
		certServiceImpl.updateCert(businessUserID, businessCode, certType, newPin,"", new ResultForShieldInterface() {

			@Override
			public void callback(NetResultVo netResultVo) {
				ResultVo result = new ResultVo();//证书更新同步返回结果对象
				String resultCode = netResultVo.getResultCode();
				String resultDesc = netResultVo.getResultDesc();
				result.setResultCode(resultCode);
				result.setResultDesc(resultDesc);
				// The captured listener receives the result.
				updateCertResultVo.updateCertCallBack(result);
			}
		});
	}
	
	 /** 
      * 个人证书用户信息修改方法(V2)<br/> 
      * 1.证书用户信息修改方法，端证普通证书(有加密密钥和签名密钥).   
      * 2.根据不同类型生成不同的密钥请求， 软证书类型除了加密密钥请求还有双密钥请求.    
      * 3.业务方可以获取密钥请求，进行发起证书用户信息修改请求服务端.<br/> 
      * 4.修改本地证书和密钥数据库的信息，此时传入的密码为修改后的密码
       *  @param user 用户信息<br/>
	   *   @param businessUserID 用户ID<br/>
	   *   @param businessCode 业务码<br/>
	   *   @param pin 新的密码<br/>
	   *   @param oldPin  原密码<br/>
      */
	public void updateCertUserInfo(User user,String businessUserID,String businessCode,String pin,String oldPin){
		// The new pin comes before oldPin in both this method and the service call. Swapping them
		// at a call site would send the values the wrong way round.
		Variables.processName = ErrorCodeConstants.UPDATE_USER_INFO_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
   	// Cast before the request. A Context without UpdateCertUserInfoResultVo fails here.
   	final UpdateCertUserInfoResultVo resultVo = (UpdateCertUserInfoResultVo) context;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		CertService certServiceImpl = serviceFactoryImpl.getCertService();
		// The full User object is passed together with both PINs and an empty trailing string.
		certServiceImpl.updateCertUserInfo(user,businessUserID, businessCode, pin,oldPin,"", new ResultForShieldInterface() {

			@Override
			public void callback(NetResultVo netResultVo) {
				ResultVo result = new ResultVo();//用户信息修改返回结果对象
				String resultCode = netResultVo.getResultCode();
				String resultDesc = netResultVo.getResultDesc();
				result.setResultCode(resultCode);
				result.setResultDesc(resultDesc);
			   	// The listener method starts with a capital U, unlike most callbacks in this
			   	// class.
			   	resultVo.UpdateCertUserInfoCallBack(result);
			}
		});
	}
    
	 /** 
     * 个人证书用户信息修改方法(V2)<br/> 
     * 1.证书用户信息修改方法，端证普通证书(有加密密钥和签名密钥).   
     * 2.根据不同类型生成不同的密钥请求， 软证书类型除了加密密钥请求还有双密钥请求.    
     * 3.业务方可以获取密钥请求，进行发起证书用户信息修改请求服务端.<br/> 
     * 4.修改本地证书和密钥数据库的信息，此时传入的密码为修改后的密码
      *  @param user 用户信息<br/>
 	   *   @param businessUserID 用户ID<br/>
 	   *   @param businessCode 业务码<br/>
 	   *   @param pin 新的密码<br/>
 	   *   @param oldPin  原密码<br/>
     */
	public void updateCertUserInfo(User user,String businessUserID,String businessCode,String pin,String oldPin,final UpdateCertUserInfoResultVo resultVo){
		// Parameter-listener form of updateCertUserInfo. It keeps the same order: new pin, then
		// old pin.
		Variables.processName = ErrorCodeConstants.UPDATE_USER_INFO_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		CertService certServiceImpl = serviceFactoryImpl.getCertService();
		// The request is identical to the listener-less form.
		certServiceImpl.updateCertUserInfo(user,businessUserID, businessCode, pin,oldPin,"", new ResultForShieldInterface() {

			@Override
			public void callback(NetResultVo netResultVo) {
				ResultVo result = new ResultVo();//用户信息修改返回结果对象
				String resultCode = netResultVo.getResultCode();
				String resultDesc = netResultVo.getResultDesc();
				result.setResultCode(resultCode);
				result.setResultDesc(resultDesc);
			   	// The captured listener receives the result.
			   	resultVo.UpdateCertUserInfoCallBack(result);
			}
		});
	}
	
	/**
	 * 证书重签发(V2)方法<br>
	 * 此方法还是走证书申请逻辑，但是会根据本地数据库中的现有证书信息<br>
	 * 请求服务端更新表中特定字段(此字段值为sharenum),修改证书有效期之后，<br>
	 * 此时本地证书重新申请替换以前的证书<br>
	 * 1.如果是单证状态，本地证书与密钥对将会被统一替换.<br>
	 * 2.如果是双证模式，本地的加密证书与密钥对，签名证书与密钥对都会替换.<br>
	 * 3.如果是第一种情况 WebService模式 支持手机Key <br>
	 * 4.如果是第二种情况，客户端要知道 证书的是哪个证书(sign/enc)要更新这样 更新的证书替换
	 * 比如知道userType=0/1/2参考AppDemo.
	 * 5.调用reApplyCert() 在 ShieldSDKActivity中重写 reApplyCertCallBack(ResultVo vo)
	 * 收到返回值之后，调用 getSignCertBase64()/getEnCertBase64() 回去证书base64字符串，
	 * 可正常使用 请参考 ShieldSDKActivity
	 */
	public void reApplyCert(String businessUserID,String businessCode) {
		// Re-issue uses its own process flag, but repeats the "1001"/"1002" split seen in
		// applyCert; reApplyCertAsyn passes "1002".
		Variables.processName = ErrorCodeConstants.REAPPLY_CERT_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		CertService certServiceImpl = serviceFactoryImpl.getCertService();
		// Cast before the request. A Context without ReApplyCertResultVo fails here.
		final ReApplyCertResultVo reApplyCertResultVo = (ReApplyCertResultVo) context;
		// Sends "1001" and an empty string. No User data is sent, only the two IDs.
		certServiceImpl.reApplyCert(businessUserID, businessCode, "1001","", new ResultForShieldInterface() {

			@Override
			public void callback(NetResultVo netResultVo) {
				// Only the code and description are copied. Certificates have to be read back by
				// other means after this callback.
				ResultVo result = new ResultVo();//证书重签发同步返回结果对象
				String resultCode = netResultVo.getResultCode();
				String resultDesc = netResultVo.getResultDesc();
				result.setResultCode(resultCode);
				result.setResultDesc(resultDesc);
				reApplyCertResultVo.reApplyCertCallBack(result);
			}
		});
	}
	
	/**
	 * 证书重签发(V2)方法<br>
	 * 此方法还是走证书申请逻辑，但是会根据本地数据库中的现有证书信息<br>
	 * 请求服务端更新表中特定字段(此字段值为sharenum),修改证书有效期之后，<br>
	 * 此时本地证书重新申请替换以前的证书<br>
	 * 1.如果是单证状态，本地证书与密钥对将会被统一替换.<br>
	 * 2.如果是双证模式，本地的加密证书与密钥对，签名证书与密钥对都会替换.<br>
	 * 3.如果是第一种情况 WebService模式 支持手机Key <br>
	 * 4.如果是第二种情况，客户端要知道 证书的是哪个证书(sign/enc)要更新这样 更新的证书替换
	 * 比如知道userType=0/1/2参考AppDemo.
	 * 5.调用reApplyCert() 在 ShieldSDKActivity中重写 reApplyCertCallBack(ResultVo vo)
	 * 收到返回值之后，调用 getSignCertBase64()/getEnCertBase64() 回去证书base64字符串，
	 * 可正常使用 请参考 ShieldSDKActivity
	 */
	public void reApplyCert(String businessUserID,String businessCode,final ReApplyCertResultVo reApplyCertResultVo) {
		// Parameter-listener form of reApplyCert with the "1001" code.
		Variables.processName = ErrorCodeConstants.REAPPLY_CERT_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		CertService certServiceImpl = serviceFactoryImpl.getCertService();
		// The request matches the listener-less form.
		certServiceImpl.reApplyCert(businessUserID, businessCode, "1001","", new ResultForShieldInterface() {

			@Override
			public void callback(NetResultVo netResultVo) {
				ResultVo result = new ResultVo();//证书重签发同步返回结果对象
				String resultCode = netResultVo.getResultCode();
				String resultDesc = netResultVo.getResultDesc();
				result.setResultCode(resultCode);
				result.setResultDesc(resultDesc);
				// The captured listener receives the result.
				reApplyCertResultVo.reApplyCertCallBack(result);
			}
		});
	}
	
	/**
	 * 异步证书重签发(V2)方法<br>
	 * 此方法还是走证书申请逻辑，但是会根据本地数据库中的现有证书信息<br>
	 * 请求服务端更新表中特定字段(此字段值为sharenum),修改证书有效期之后，<br>
	 * 此时本地证书重新申请替换以前的证书<br>
	 * 1.如果是单证状态，本地证书与密钥对将会被统一替换.<br>
	 * 2.如果是双证模式，本地的加密证书与密钥对，签名证书与密钥对都会替换.<br>
	 * 3.如果是第一种情况 WebService模式 支持手机Key <br>
	 * 4.如果是第二种情况，客户端要知道 证书的是哪个证书(sign/enc)要更新这样 更新的证书替换
	 * 比如知道userType=0/1/2参考AppDemo.
	 * 5.调用reApplyCertAsyn() 在 ShieldSDKActivity中重写 reApplyCertCallBack(ResultVo vo)
	 * 收到返回值之后，调用 getSignCertBase64()/getEnCertBase64() 回去证书base64字符串，
	 * 可正常使用 请参考 ShieldSDKActivity
	 */
	public void reApplyCertAsyn(String businessUserID,String businessCode) {
		// Same as reApplyCert except for the "1002" code. The result arrives at the same
		// reApplyCertCallBack, so the listener cannot tell the two apart.
		Variables.processName = ErrorCodeConstants.REAPPLY_CERT_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		CertService certServiceImpl = serviceFactoryImpl.getCertService();
		// Cast before the request, as in reApplyCert.
		final ReApplyCertResultVo reApplyCertResultVo = (ReApplyCertResultVo) context;
		// "1002" is the only value that differs from reApplyCert.
		certServiceImpl.reApplyCert(businessUserID, businessCode, "1002","", new ResultForShieldInterface() {

			@Override
			public void callback(NetResultVo netResultVo) {
				ResultVo result = new ResultVo();//证书重签发返回结果对象
				String resultCode = netResultVo.getResultCode();
				String resultDesc = netResultVo.getResultDesc();
				result.setResultCode(resultCode);
				result.setResultDesc(resultDesc);
				reApplyCertResultVo.reApplyCertCallBack(result);
			}
		});
	}
	
	/**
	 * 异步证书重签发(V2)方法<br>
	 * 此方法还是走证书申请逻辑，但是会根据本地数据库中的现有证书信息<br>
	 * 请求服务端更新表中特定字段(此字段值为sharenum),修改证书有效期之后，<br>
	 * 此时本地证书重新申请替换以前的证书<br>
	 * 1.如果是单证状态，本地证书与密钥对将会被统一替换.<br>
	 * 2.如果是双证模式，本地的加密证书与密钥对，签名证书与密钥对都会替换.<br>
	 * 3.如果是第一种情况 WebService模式 支持手机Key <br>
	 * 4.如果是第二种情况，客户端要知道 证书的是哪个证书(sign/enc)要更新这样 更新的证书替换
	 * 比如知道userType=0/1/2参考AppDemo.
	 * 5.调用reApplyCertAsyn() 在 ShieldSDKActivity中重写 reApplyCertCallBack(ResultVo vo)
	 * 收到返回值之后，调用 getSignCertBase64()/getEnCertBase64() 回去证书base64字符串，
	 * 可正常使用 请参考 ShieldSDKActivity
	 */
	public void reApplyCertAsyn(String businessUserID,String businessCode,final ReApplyCertResultVo reApplyCertResultVo) {
		// Parameter-listener form of reApplyCertAsyn with the "1002" code.
		Variables.processName = ErrorCodeConstants.REAPPLY_CERT_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		CertService certServiceImpl = serviceFactoryImpl.getCertService();
		// Sends the same request as the listener-less form.
		certServiceImpl.reApplyCert(businessUserID, businessCode, "1002","", new ResultForShieldInterface() {

			@Override
			public void callback(NetResultVo netResultVo) {
				ResultVo result = new ResultVo();//证书重签发返回结果对象
				String resultCode = netResultVo.getResultCode();
				String resultDesc = netResultVo.getResultDesc();
				result.setResultCode(resultCode);
				result.setResultDesc(resultDesc);
				reApplyCertResultVo.reApplyCertCallBack(result);
			}
		});
	}
	
	/**
	 * 数字信封解密(V2)(使用PIN码缓存)<br>
	 * 1.PIN码缓存时间是在配置文件中ShieldConfig.properties 的cachePinTime,缺省是<br>
	 * 30分钟 >> 1800000 即30*60*1000<br>
	 * 2.用于解析P7数字信封<br>
	 * @param envelopedData
	 * @param businessUserID 参考ShieldConfig配置文件说明：businessUserType=1
	 *            进行网关使用
	 */
	public void disEnvelopedDataWithCach(String businessUserID, String businessCode, String envelopedData) {
		// Callers must match the method name exactly as spelled, WithCach. envelopedData arrives
		// as a String and is passed on unchanged.
		Variables.processName = ErrorCodeConstants.P7_ANALYSIS_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		// Creates the shared SecurePreOperate if no other WithCache method has done so yet.
		if(securePreOperate == null){
			securePreOperate = new SecurePreOperate(context);
		}
		// Reads the same per-user key as the signing and decryption variants.
		String pinCode = securePreOperate.getCache(businessUserID + "password");
		// Cast before the request. A Context without ParseEnvelopedData fails here.
		final ParseEnvelopedData parseEnvelopedData = (ParseEnvelopedData) context;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		SecurityService securityServiceImpl = serviceFactoryImpl.getSecurityService();
		// Unlike asyDecrypt, this service call also receives businessCode. The cached value fills
		// its single PIN slot.
		securityServiceImpl.ParseP7EnvelopedData(businessUserID,businessCode, envelopedData,pinCode, new ResultForShieldInterface() {
			
			@Override
			public void callback(NetResultVo netResultVo) {
				if("0".equals(netResultVo.getResultCode())){
					// The service's description is stored before it is replaced by the short
					// success text on the next line. Failures leave the cache as it was.
					securePreOperate.setCache(businessUserID + "password", netResultVo.getResultDesc());
					netResultVo.setResultDesc("成功");
				}
				// The decrypted content, code and description are all that reach the listener.
				EnvelopedDataVo envelopedDataVo = new EnvelopedDataVo();
				envelopedDataVo.setDecData(netResultVo.getDecData());
				envelopedDataVo.setResultCode(netResultVo.getResultCode());
				envelopedDataVo.setResultDesc(netResultVo.getResultDesc());
				parseEnvelopedData.parseEnvelopedDataCallBack(envelopedDataVo);
			}
		});
	}
	
	/**
	 * 数字信封解密(V2)(使用PIN码缓存)<br>
	 * 1.PIN码缓存时间是在配置文件中ShieldConfig.properties 的cachePinTime,缺省是<br>
	 * 30分钟 >> 1800000 即30*60*1000<br>
	 * 2.用于解析P7数字信封<br>
	 * @param envelopedData
	 * @param businessUserID 参考ShieldConfig配置文件说明：businessUserType=1 
	 *            进行网关使用
	 */
	public void disEnvelopedDataWithCach(String businessUserID, String businessCode, String envelopedData,final ParseEnvelopedData parseEnvelopedData) {
		// Parameter-listener form of disEnvelopedDataWithCach. It uses the same key and the same
		// order of write and replace.
		Variables.processName = ErrorCodeConstants.P7_ANALYSIS_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		if(securePreOperate == null){
			securePreOperate = new SecurePreOperate(context);
		}
		// Reads the shared per-user key.
		String pinCode = securePreOperate.getCache(businessUserID + "password");
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		SecurityService securityServiceImpl = serviceFactoryImpl.getSecurityService();
		// The cached value goes into the PIN slot.
		securityServiceImpl.ParseP7EnvelopedData(businessUserID,businessCode, envelopedData,pinCode, new ResultForShieldInterface() {
			
			@Override
			public void callback(NetResultVo netResultVo) {
				if("0".equals(netResultVo.getResultCode())){
					// The cache write must precede the replacement, as above.
					securePreOperate.setCache(businessUserID + "password", netResultVo.getResultDesc());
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
	
	
	/**
	 * 数字信封解密(V2)<br>
	 * 1.用于解析P7数字信封<br>
	 * @param envelopedData
	 * @param businessUserID 参考ShieldConfig配置文件说明：businessUserType=1 
	 *            进行网关使用
	 */
	public void disEnvelopedData(String businessUserID, String businessCode, String envelopedData) {
		// Plain form of envelope decryption. No SecurePreOperate is created or read.
		Variables.processName = ErrorCodeConstants.P7_ANALYSIS_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		SecurityService securityServiceImpl = serviceFactoryImpl.getSecurityService();
		// Cast before the request. A Context without ParseEnvelopedData fails here.
		final ParseEnvelopedData parseEnvelopedData = (ParseEnvelopedData) context;
		// An empty string fills the PIN slot instead of a cached value.
		securityServiceImpl.ParseP7EnvelopedData(businessUserID,businessCode, envelopedData,"", new ResultForShieldInterface() {
			
			@Override
			public void callback(NetResultVo netResultVo) {
				if("0".equals(netResultVo.getResultCode())){
					// Only the description changes on success. Nothing is written to the cache.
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
	
	/**
	 * 数字信封解密(V2)<br>
	 * 1.用于解析P7数字信封<br>
	 * @param envelopedData
	 * @param businessUserID 参考ShieldConfig配置文件说明：businessUserType=1 
	 *            进行网关使用
	 */
	public void disEnvelopedData(String businessUserID, String businessCode, String envelopedData,final ParseEnvelopedData parseEnvelopedData) {
		// Parameter-listener form of disEnvelopedData. It also leaves the cache alone.
		Variables.processName = ErrorCodeConstants.P7_ANALYSIS_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		SecurityService securityServiceImpl = serviceFactoryImpl.getSecurityService();
		// Sends the same request as the listener-less form.
		securityServiceImpl.ParseP7EnvelopedData(businessUserID,businessCode, envelopedData,"", new ResultForShieldInterface() {
			
			@Override
			public void callback(NetResultVo netResultVo) {
				if("0".equals(netResultVo.getResultCode())){
					netResultVo.setResultDesc("成功");
				}
				EnvelopedDataVo envelopedDataVo = new EnvelopedDataVo();
				envelopedDataVo.setDecData(netResultVo.getDecData());
				envelopedDataVo.setResultCode(netResultVo.getResultCode());
				envelopedDataVo.setResultDesc(netResultVo.getResultDesc());
				// The captured listener receives the result.
				parseEnvelopedData.parseEnvelopedDataCallBack(envelopedDataVo);
			}
		});
	}
	
	/**
	 * 个人证书密钥请求生成方法V2<br/>
	 * 
	 * 1.密钥请求生成方法，拿到个人证书请求密钥.   
	 * 2.业务方可以获取密钥请求，进行发证书生成申请请求服务端.    
	 * 3.生成LocalKeyInfo数据库数据，然后发起生成密钥请求服务端<br/>
	 *  @param user 用户信息<br/>
     *   @param generateType 0 单证 1双证<br/>
     *   @param businessCode  业务码<br/>
     *   @param businessUserID 用户ID<br/>
     */
	public void generateCSR(User user,String businessCode,int generateType,String businessUserID) {
		// Sets the process name and IDs but not Variables.algorithm. That global keeps the value
		// from the last algorithm-based generateCSR, if one ran.
		Variables.processName = ErrorCodeConstants.CREATE_CSR_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		// Cast before the request. A Context without GenerateCSRResultVo fails here.
		final GenerateCSRResultVo generateCSRResultVo = (GenerateCSRResultVo) context;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		CertService certServiceImpl = serviceFactoryImpl.getCertService();
		// The third argument is null and the fourth is the literal "tanpin". The
		// parameter-listener overload sends "nopin" in that position, so the two overloads do not
		// send the same request.
		certServiceImpl.generateCSR(user,businessCode, null,"tanpin", generateType,businessUserID ,new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo netResultVo) {
				CSRResultVo csrResultVo = new CSRResultVo();
				String resultCode = netResultVo.getResultCode();
				String resultDesc = netResultVo.getResultDesc();
				// The public key returned by the service is what the listener receives as the CSR.
				// The equipment ID is copied next to it.
				String pubkey = netResultVo.getPubkey();//先跟服务方交互协商，得到结果之后进行后续操作
				String equipmentID = netResultVo.getEquipmentID();
				csrResultVo.setResultCode(resultCode);
				csrResultVo.setResultDesc(resultDesc);
				csrResultVo.setCsr(pubkey);
				csrResultVo.setEquipmentId(equipmentID);
				generateCSRResultVo.generateCSRCallback(csrResultVo);
			}
		});
	}
	
	/**
	 * 个人证书密钥请求生成方法V2<br/>
	 * 
	 * 1.密钥请求生成方法，拿到个人证书请求密钥.   
	 * 2.业务方可以获取密钥请求，进行发证书生成申请请求服务端.    
	 * 3.生成LocalKeyInfo数据库数据，然后发起生成密钥请求服务端<br/>
	 *  @param user 用户信息<br/>
     *   @param generateType 0 单证 1双证<br/>
     *   @param businessCode  业务码<br/>
     *   @param businessUserID 用户ID<br/>
     */
	public void generateCSR(User user,String businessCode,int generateType,String businessUserID,final GenerateCSRResultVo csrResultVo) {
		// Parameter-listener form with the same generateType argument, but with a different fourth
		// literal, shown in the call below.
		Variables.processName = ErrorCodeConstants.CREATE_CSR_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		CertService certServiceImpl = serviceFactoryImpl.getCertService();
		// Sends "nopin" where the listener-less overload sends "tanpin". Keep this difference in
		// mind before swapping one overload for the other.
		certServiceImpl.generateCSR(user,businessCode, null,"nopin", generateType,businessUserID ,new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo netResultVo) {
				CSRResultVo csrResult = new CSRResultVo();
				String resultCode = netResultVo.getResultCode();
				String resultDesc = netResultVo.getResultDesc();
				String pubkey = netResultVo.getPubkey();//先跟服务方交互协商，得到结果之后进行后续操作
				String equipmentID = netResultVo.getEquipmentID();
				csrResult.setResultCode(resultCode);
				csrResult.setResultDesc(resultDesc);
				csrResult.setCsr(pubkey);
				csrResult.setEquipmentId(equipmentID);
				// The reply is shaped the same way: the public key goes into csr, and the
				// equipment ID is copied too.
				csrResultVo.generateCSRCallback(csrResult);
			}
		});
	}
	
	
	/**
     * 单位证书请求包生成方法V2.
     * 
     * @param enterprise
     *            单位信息.
     * @param generateType
     *            密钥对类型.
     */
	public void generateCompanyCSR(Enterprise enterprise,String businessCode,int generateType,String businessUserID) {
		// Company counterpart of generateCSR. It takes an Enterprise and leaves
		// Variables.algorithm untouched.
		Variables.processName = ErrorCodeConstants.CREATE_CSR_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		// Cast before the request. A Context without GenerateCompanyCSRResultVo fails here.
		final GenerateCompanyCSRResultVo generateCompanyCSRResultVo = (GenerateCompanyCSRResultVo) context;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		CertService certServiceImpl = serviceFactoryImpl.getCertService();
		// No PIN literal is sent. The third argument is null, followed by generateType and the
		// user ID.
		certServiceImpl.generateCompanyCSR(enterprise,businessCode, null, generateType,businessUserID ,new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo netResultVo) {
				CSRResultVo csrResultVo = new CSRResultVo();
				String resultCode = netResultVo.getResultCode();
				String resultDesc = netResultVo.getResultDesc();
				String pubkey = netResultVo.getPubkey();//先跟服务方交互协商，得到结果之后进行后续操作
				String equipmentID = netResultVo.getEquipmentID();
				csrResultVo.setResultCode(resultCode);
				csrResultVo.setResultDesc(resultDesc);
				csrResultVo.setCsr(pubkey);
				csrResultVo.setEquipmentId(equipmentID);
				// The result is filled like the personal CSR result, with the public key in the
				// csr field.
				generateCompanyCSRResultVo.generateCompanyCSRCallback(csrResultVo);
			}
		});
	}
	
	/**
     * 单位证书请求包生成方法V2.
     * 
     * @param enterprise
     *            单位信息.
     * @param generateType
     *            密钥对类型.
     */
	public void generateCompanyCSR(Enterprise enterprise,String businessCode,int generateType,String businessUserID,final GenerateCompanyCSRResultVo csrResultVo) {
		// Parameter-listener form of generateCompanyCSR. Unlike the personal pair, its request
		// matches the listener-less form exactly.
		Variables.processName = ErrorCodeConstants.CREATE_CSR_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		CertService certServiceImpl = serviceFactoryImpl.getCertService();
		// Same arguments as above, null included.
		certServiceImpl.generateCompanyCSR(enterprise,businessCode, null, generateType,businessUserID ,new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo netResultVo) {
				CSRResultVo csrResult = new CSRResultVo();
				String resultCode = netResultVo.getResultCode();
				String resultDesc = netResultVo.getResultDesc();
				String pubkey = netResultVo.getPubkey();//先跟服务方交互协商，得到结果之后进行后续操作
				String equipmentID = netResultVo.getEquipmentID();
				csrResult.setResultCode(resultCode);
				csrResult.setResultDesc(resultDesc);
				csrResult.setCsr(pubkey);
				csrResult.setEquipmentId(equipmentID);
				// The captured listener receives the result.
				csrResultVo.generateCompanyCSRCallback(csrResult);
			}
		});
	}
	
	/**
	 * 原文签名(V2)方法，结果码为9999时回调忘记密码接口forgetPinCallBack
	 */
	public void signature(byte[] sourceMessage, String businessUserID,String businessCode,String certID, String signAlg,String pin,String extParam1,String extParam2) {
		// In this overload the result code "9999" sends the flow to a PIN-reset listener instead
		// of the signature listener. extParam1 and extParam2 go to the service as well.
		Variables.processName = ErrorCodeConstants.CONTENT_SIGN_FLAG_;//流水号类型
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		
		SecurityService signatureServiceImpl = SecurityServiceImpl.getInstance(context);
		// Both casts run before the request, so the Context must implement SignatureResultVo and
		// ForgetPinResultVo. If either is missing, ClassCastException is thrown and nothing is
		// sent.
		final SignatureResultVo signatureResultVo = (SignatureResultVo) context;
		final ForgetPinResultVo authenticationResultVo = (ForgetPinResultVo) context;
		// Uses the longer service signature. The cached-PIN slot is empty, pin fills the next
		// slot, and the two extension values follow.
		signatureServiceImpl.signature(sourceMessage, businessUserID,businessCode,certID, signAlg, "", pin, extParam1, extParam2, new ResultForShieldInterface() {
			
			@Override
			public void callback(NetResultVo netResultVo) {
				// "9999" is tested before "0". On "9999" only forgetPinCallBack runs, with no
				// arguments, and the signature listener receives nothing for this request.
				if ("9999".equals(netResultVo.getResultCode())) {
					LogHelper.e("-----密码重置  业务方审核用户信息回调------", "密码重置  业务方审核用户信息回调");
					authenticationResultVo.forgetPinCallBack();
				} else {
					// Every code other than "9999" takes this branch, success or failure, and ends
					// in signatureCallBack.
					if ("0".equals(netResultVo.getResultCode())) {
						netResultVo.setResultDesc("原文签名成功");
					}
					// The signature result is built the same way as in the shorter signature
					// overloads.
					SignResultVo sr = new SignResultVo();
					sr.setResultDesc(netResultVo.getResultDesc());
					sr.setResultCode(netResultVo.getResultCode());
					sr.setSignData(netResultVo.getSignData());
					sr.setSignCert(netResultVo.getSignCert());
					sr.setBusinessNo(netResultVo.getSerialNumberForRequest());
					sr.setSignNo(netResultVo.getSerialNumberForSignature());
					signatureResultVo.signatureCallBack(sr);
				}
			}
		});
	}
	
	/**
	 * 原文签名(V2)方法，结果码为9999时回调忘记密码接口forgetPinCallBack
	 */
	public void signature(byte[] sourceMessage, String businessUserID,String businessCode,String certID, String signAlg,String pin,String extParam1,String extParam2,
			final ForgetPinResultVo authenticationResultVo,final SignatureResultVo signatureResultVo) {
		// Parameter-listener form. The reset listener comes first in the parameter list and the
		// signature listener second.
		Variables.processName = ErrorCodeConstants.CONTENT_SIGN_FLAG_;//流水号类型
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		
		SecurityService signatureServiceImpl = SecurityServiceImpl.getInstance(context);
		// The service arguments are the same as in the listener-less form above.
		signatureServiceImpl.signature(sourceMessage, businessUserID,businessCode,certID, signAlg, "", pin, extParam1, extParam2, new ResultForShieldInterface() {
			
			@Override
			public void callback(NetResultVo netResultVo) {
				// The same "9999" test, which runs only the reset listener.
				if ("9999".equals(netResultVo.getResultCode())) {
					LogHelper.e("-----密码重置  业务方审核用户信息回调------", "密码重置  业务方审核用户信息回调");
					authenticationResultVo.forgetPinCallBack();
				} else {
					// Codes other than "9999" go to the signature listener, with the success text
					// set only for "0".
					if ("0".equals(netResultVo.getResultCode())) {
						netResultVo.setResultDesc("原文签名成功");
					}
					SignResultVo sr = new SignResultVo();
					sr.setResultDesc(netResultVo.getResultDesc());
					sr.setResultCode(netResultVo.getResultCode());
					sr.setSignData(netResultVo.getSignData());
					sr.setSignCert(netResultVo.getSignCert());
					sr.setBusinessNo(netResultVo.getSerialNumberForRequest());
					sr.setSignNo(netResultVo.getSerialNumberForSignature());
					signatureResultVo.signatureCallBack(sr);
				}
			}
		});
	}
	
	/**
	 * 摘要签名(V2)，hashType以字符串传入，结果码为9999时回调忘记密码接口forgetPinCallBack
	 */
	public void signatureByHash(byte[] sourceHash,String hashType, String businessUserID,String businessCode,String certID, String signAlg,String pin,String extParam1,String extParam2) {
		// The Variables fields are written before hashType is parsed. A bad hashType still leaves
		// the globals changed even though no request is made.
		Variables.processName = ErrorCodeConstants.DIGEST_SIGN_FLAG_;//流水号类型
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		// Integer.parseInt turns "1" into 1. For null or non-numeric text such as "sha1" it throws
		// NumberFormatException before any service or listener is reached. A leading "+" or "-" is
		// accepted.
		int hashTypeValue = Integer.parseInt(hashType);
		SecurityService signatureServiceImpl = SecurityServiceImpl.getInstance(context);
		// Both casts run before the request, so the Context must implement SignatureByHashResultVo
		// and ForgetPinResultVo.
		final SignatureByHashResultVo signatureByHashResultVo = (SignatureByHashResultVo) context;
		final ForgetPinResultVo authenticationResultVo = (ForgetPinResultVo) context;
		// Passes the parsed int, an empty cached-PIN slot, the pin and both extension values.
		signatureServiceImpl.signatureByHash(sourceHash, hashTypeValue, businessUserID,businessCode,certID, signAlg, "", pin, extParam1, extParam2, new ResultForShieldInterface() {
			
			@Override
			public void callback(NetResultVo netResultVo) {
				// Unlike the content-signature version, the reset path writes no log line here.
				if ("9999".equals(netResultVo.getResultCode())) {
					authenticationResultVo.forgetPinCallBack();
				} else {
					if ("0".equals(netResultVo.getResultCode())) {
						// Success keeps the digest-specific text, so these replies match those of
						// the plain signatureByHash.
						netResultVo.setResultDesc("摘要签名成功");
					}
					SignResultVo sr = new SignResultVo();
					sr.setResultDesc(netResultVo.getResultDesc());
					sr.setResultCode(netResultVo.getResultCode());
					sr.setSignData(netResultVo.getSignData());
					sr.setSignCert(netResultVo.getSignCert());
					sr.setBusinessNo(netResultVo.getSerialNumberForRequest());
					sr.setSignNo(netResultVo.getSerialNumberForSignature());
					signatureByHashResultVo.signatureByHashCallBack(sr);
				}
			}
		});
	}
	
	/**
	 * 摘要签名(V2)，结果码为9999时回调忘记密码接口forgetPinCallBack
	 */
	public void signatureByHash(byte[] sourceHash,int hashType, String businessUserID,String businessCode,String certID, String signAlg,String pin,String extParam1,String extParam2,
			final ForgetPinResultVo authenticationResultVo,final SignatureByHashResultVo signatureByHashResultVo) {
		// Parameter-listener form that takes hashType as an int, so no parsing or
		// NumberFormatException is possible here.
		Variables.processName = ErrorCodeConstants.DIGEST_SIGN_FLAG_;//流水号类型
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		
		SecurityService signatureServiceImpl = SecurityServiceImpl.getInstance(context);
		// Same service arguments as the string form after parsing.
		signatureServiceImpl.signatureByHash(sourceHash, hashType, businessUserID,businessCode,certID, signAlg, "", pin, extParam1, extParam2, new ResultForShieldInterface() {
			
			@Override
			public void callback(NetResultVo netResultVo) {
				// "9999" reaches only the reset listener, and the digest listener gets nothing.
				if ("9999".equals(netResultVo.getResultCode())) {
					authenticationResultVo.forgetPinCallBack();
				} else {
					if ("0".equals(netResultVo.getResultCode())) {
						netResultVo.setResultDesc("摘要签名成功");
					}
					SignResultVo sr = new SignResultVo();
					sr.setResultDesc(netResultVo.getResultDesc());
					sr.setResultCode(netResultVo.getResultCode());
					sr.setSignData(netResultVo.getSignData());
					sr.setSignCert(netResultVo.getSignCert());
					sr.setBusinessNo(netResultVo.getSerialNumberForRequest());
					sr.setSignNo(netResultVo.getSerialNumberForSignature());
					signatureByHashResultVo.signatureByHashCallBack(sr);
				}
			}
		});
	}
	
	/**
	 * 个人证书密钥请求生成方法V2，按指定算法生成<br/>
	 *  @param algorithm 密钥算法<br/>
	 */
	public void generateCSR(User user,String businessCode,String businessUserID,String algorithm,String extension) {
		// This form stores the algorithm text in the global Variables.algorithm as well as passing
		// it to the service. The algorithm text replaces the generateType number.
		Variables.processName = ErrorCodeConstants.CREATE_CSR_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		Variables.algorithm = algorithm;
		// Cast before the request, as in the generateType form.
		final GenerateCSRResultVo generateCSRResultVo = (GenerateCSRResultVo) context;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		CertService certServiceImpl = serviceFactoryImpl.getCertService();
		// Sends "tanpin". businessUserID comes before extension, and the fourth literal and null
		// match the generateType listener-less form.
		certServiceImpl.generateCSR(user,businessCode, null,"tanpin", algorithm,businessUserID,extension ,new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo netResultVo) {
				CSRResultVo csrResultVo = new CSRResultVo();
				String resultCode = netResultVo.getResultCode();
				String resultDesc = netResultVo.getResultDesc();
				String pubkey = netResultVo.getPubkey();
				String equipmentID = netResultVo.getEquipmentID();
				csrResultVo.setResultCode(resultCode);
				csrResultVo.setResultDesc(resultDesc);
				csrResultVo.setCsr(pubkey);
				csrResultVo.setEquipmentId(equipmentID);
				// The public key again reaches the listener as the CSR.
				generateCSRResultVo.generateCSRCallback(csrResultVo);
			}
		});
	}
	
	/**
	 * 个人证书密钥请求生成方法V2，按指定算法生成<br/>
	 *  @param algorithm 密钥算法<br/>
	 */
	public void generateCSR(User user,String businessCode,String businessUserID,String algorithm,String extension,final GenerateCSRResultVo generateCSRResultVo) {
		// Unlike the generateType pair, this overload sends the same "tanpin" literal as its
		// listener-less twin, and it also updates Variables.algorithm.
		Variables.processName = ErrorCodeConstants.CREATE_CSR_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		Variables.algorithm = algorithm;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		CertService certServiceImpl = serviceFactoryImpl.getCertService();
		// The request is identical to the listener-less form above.
		certServiceImpl.generateCSR(user,businessCode, null,"tanpin", algorithm,businessUserID,extension ,new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo netResultVo) {
				CSRResultVo csrResultVo = new CSRResultVo();
				String resultCode = netResultVo.getResultCode();
				String resultDesc = netResultVo.getResultDesc();
				String pubkey = netResultVo.getPubkey();
				String equipmentID = netResultVo.getEquipmentID();
				csrResultVo.setResultCode(resultCode);
				csrResultVo.setResultDesc(resultDesc);
				csrResultVo.setCsr(pubkey);
				csrResultVo.setEquipmentId(equipmentID);
				// The captured listener receives the result.
				generateCSRResultVo.generateCSRCallback(csrResultVo);
			}
		});
	}
	
	/**
	 * 单位证书申请方法V2，同步申请
	 */
	public void applyCert(Enterprise enterprise,String businessUserID,String businessCode,String extension1,String extension2,String extension3){
		// Company application, an overload of the personal applyCert told apart by the Enterprise
		// type. Three extension values pass through in order after businessCode.
		Variables.processName = ErrorCodeConstants.APPLY_CERT_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		// Cast before the request. A Context without ApplyCertCompanyResultVo fails here.
		final ApplyCertCompanyResultVo applyCertCompanyResultVo = (ApplyCertCompanyResultVo) context;
		// Always sends "1001". This class has no company method that sends "1002".
		serviceFactoryImpl.getCertService().applyCert(enterprise,businessUserID, businessCode,extension1,extension2,extension3,"1001","", new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo netResultVo) {
				// ResultCompanyVo also carries the equipment ID and both certificates, so these
				// reach the listener, unlike with the personal applyCert.
				ResultCompanyVo result = new ResultCompanyVo();
				result.setResultCode(netResultVo.getResultCode());
				result.setResultDesc(netResultVo.getResultDesc());
				result.setEquipmentId(netResultVo.getEquipmentID());
				result.setSignCert(netResultVo.getSignCert());
				result.setEncCert(netResultVo.getEncCert());
				applyCertCompanyResultVo.applyCertCompanyCallBack(result);
			}
		});
	}
	
	/**
	 * 单位证书申请方法V2，同步申请
	 */
	public void applyCert(Enterprise enterprise,String businessUserID,String businessCode,String extension1,String extension2,String extension3,
			final ApplyCertCompanyResultVo applyCertCompanyResultVo){
		// Parameter-listener form of the company application. It sends the same request.
		Variables.processName = ErrorCodeConstants.APPLY_CERT_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		// Same arguments, including the fixed "1001".
		serviceFactoryImpl.getCertService().applyCert(enterprise,businessUserID, businessCode,extension1,extension2,extension3,"1001","", new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo netResultVo) {
				ResultCompanyVo result = new ResultCompanyVo();
				result.setResultCode(netResultVo.getResultCode());
				result.setResultDesc(netResultVo.getResultDesc());
				result.setEquipmentId(netResultVo.getEquipmentID());
				result.setSignCert(netResultVo.getSignCert());
				result.setEncCert(netResultVo.getEncCert());
				// The captured listener receives the result.
				applyCertCompanyResultVo.applyCertCompanyCallBack(result);
			}
		});
	}
	
	/**
     * 单位证书请求包生成方法V2.
     */
	public void generateCompanyCSR(Enterprise enterprise,String businessCode,String businessUserID,String algorithm,String extension) {
		// Unlike the personal algorithm-based generateCSR, this does not update
		// Variables.algorithm. The value from any earlier personal call stays in place.
		Variables.processName = ErrorCodeConstants.CREATE_CSR_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		// Cast before the request. A Context without GenerateCompanyCSRResultVo fails here.
		final GenerateCompanyCSRResultVo generateCompanyCSRResultVo = (GenerateCompanyCSRResultVo) context;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		CertService certServiceImpl = serviceFactoryImpl.getCertService();
		// businessUserID takes the third position, where the generateType overload passes null,
		// and the algorithm and extension follow it.
		certServiceImpl.generateCompanyCSR(enterprise,businessCode, businessUserID, algorithm, extension ,new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo netResultVo) {
				CSRResultVo csrResultVo = new CSRResultVo();
				String resultCode = netResultVo.getResultCode();
				String resultDesc = netResultVo.getResultDesc();
				String pubkey = netResultVo.getPubkey();
				String equipmentID = netResultVo.getEquipmentID();
				csrResultVo.setResultCode(resultCode);
				csrResultVo.setResultDesc(resultDesc);
				csrResultVo.setCsr(pubkey);
				csrResultVo.setEquipmentId(equipmentID);
				// The reply is handled in the same way as in the other company CSR methods.
				generateCompanyCSRResultVo.generateCompanyCSRCallback(csrResultVo);
			}
		});
	}
	
	/**
     * 单位证书请求包生成方法V2.
     */
	public void generateCompanyCSR(Enterprise enterprise,String businessCode,String businessUserID,String algorithm,String extension,final GenerateCompanyCSRResultVo csrResultVo) {
		// Parameter-listener form. Its request is identical to the listener-less form.
		Variables.processName = ErrorCodeConstants.CREATE_CSR_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		CertService certServiceImpl = serviceFactoryImpl.getCertService();
		// Same argument order as above.
		certServiceImpl.generateCompanyCSR(enterprise,businessCode, businessUserID, algorithm, extension ,new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo netResultVo) {
				CSRResultVo csrResult = new CSRResultVo();
				String resultCode = netResultVo.getResultCode();
				String resultDesc = netResultVo.getResultDesc();
				String pubkey = netResultVo.getPubkey();
				String equipmentID = netResultVo.getEquipmentID();
				csrResult.setResultCode(resultCode);
				csrResult.setResultDesc(resultDesc);
				csrResult.setCsr(pubkey);
				csrResult.setEquipmentId(equipmentID);
				// The captured listener receives the result.
				csrResultVo.generateCompanyCSRCallback(csrResult);
			}
		});
	}
	
	/**
     * 重置PIN码(生成CSR包)V2.<br/>
     * 1.此方法限用于 1.普通证书(单证密钥、双钥证书、ESS证书).<br/> 
     * 2.根据不同类型生成不同的签名密钥请求 除了软证书类型还有双密钥请求 3. <br/>
     * 3.业务方可以获取签名密钥请求，进行发起密码重置请求到服务端.<br/>
     * 0000 - 申请通过<br/>
     * 0001 - 成功（没有EE证书）<br/>
     * 0002 - 成功（单密钥证书）<br/>
     * 1111 - 密钥对生成失败<br/>
     * 2222 - 验证派生因子信息 及 生成P10失败<br/>
     * 9999 - 业务方申请，返回密码重置通知给业务方
      * @param resetPinResultVo<br/>
     */
	public void resetPin(GenerateCSRResultVo resetPinResultVo) {
		// Logs at error level on every call. The method takes no user or business IDs of its own.
		LogHelper.e("----------忘记密码回调ShieldSDK_resetPin------------", "忘记密码回调ShieldSDK_resetPin");
		// The process name is the literal "05" rather than an ErrorCodeConstants value.
		// Variables.businessUserID and Variables.BusinessCode stay as the previous call left them,
		// for example the IDs of a signature that just returned "9999", unless another method ran
		// in between.
		Variables.processName = "05";
		// Copied into a final local so the anonymous callback can capture it, because the
		// parameter itself is not final.
		final GenerateCSRResultVo resultVo = resetPinResultVo;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		SecurityService securityServiceImpl = serviceFactoryImpl.getSecurityService();
		// Only the callback is passed to the service. The reply is reshaped exactly like a CSR
		// result.
		securityServiceImpl.resetPin(new ResultForShieldInterface() {
			@Override
			public void callback(NetResultVo netResultVo) {
				CSRResultVo csrResultVo = new CSRResultVo();
				String resultCode = netResultVo.getResultCode();
				String resultDesc = netResultVo.getResultDesc();
				String pubkey = netResultVo.getPubkey();//先跟服务方交互协商，得到结果之后进行后续操作
				String equipmentID = netResultVo.getEquipmentID();
				csrResultVo.setResultCode(resultCode);
				csrResultVo.setResultDesc(resultDesc);
				csrResultVo.setCsr(pubkey);
				csrResultVo.setEquipmentId(equipmentID);
				// Reports through generateCSRCallback, so a listener shared with generateCSR
				// receives reset replies on the same method.
				resultVo.generateCSRCallback(csrResultVo);
			}
		});
	}
	
	/**
     * 证书数据入库方法V2<br/>
     * 1.此方法用于把申请下来的证书导入数据库，当申请双证的情况下，<br/>
     * 签名证书在前，加密证书在后，中间用“$”隔开.<br/>
     * 2.证书格式必须为(PEM格式、且无证书链),不在证书之间添加交易ID<br/>
     * 
     * 	@param businessCode 业务码<br/>
     * 	@param keyUsage 密钥使用,2:为单证keyType:2;1:双证keyType:1;签名证书signCert:1;加密证书envelopedCert:1;<br/>
      *  @param certData 证书数据base64<br/>
 	  *  @param userName 用户信息<br/>
 	  *  @param signEncryptAlgType 签名证书算法类型(0-rsa,1-sm2)<br/>
 	  *  @param signCertBase64 签名证书base64编码<br/>
 	  *  @param signCertSN 签名证书SN<br/>
 	  *  @param signBeginTime 签名证书产生时间<br/>
 	  *  @param signEndTime 签名证书过期时间<br/>
 	  *  @param signDNX500Name 签名证书主题名<br/>
 	  *  @param cert pem格式证书链，换行用$分割，集合之间用#分割,以后扩展用的<br/>
     */
	public void importCertInfo(String businessCode, String businessUserID, String keyUsage,
			String certData, String userName, int signEncryptAlgType,
			String signCertBase64, String signCertSN, String signBeginTime,
			String signEndTime, String signDNX500Name, String cert) {
		
		// Tags the globals with the save-certificate flag before the service call.
		Variables.processName = ErrorCodeConstants.SAVE_CERT_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		// Cast before the request. A Context without ImportCertInfoVo fails here.
		final ImportCertInfoVo importCertInfoVo = (ImportCertInfoVo) context;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		CertService certServiceImpl = serviceFactoryImpl.getCertService();
		// An empty string is inserted between businessUserID and keyUsage. Every other argument
		// keeps the order of this method's parameters, so adding a parameter means editing both
		// lists in step.
		certServiceImpl.importCertInfo(businessCode, businessUserID, "", 
				keyUsage, certData, userName, signEncryptAlgType,
				signCertBase64, signCertSN, signBeginTime, signEndTime, signDNX500Name, cert, new ResultForShieldInterface() {
					
					@Override
					public void callback(NetResultVo netResultVo) {
						// Only the code and description reach the listener.
						ResultVo result = new ResultVo();
						String resultCode = netResultVo.getResultCode();
						String resultDesc = netResultVo.getResultDesc();
						result.setResultCode(resultCode);
						result.setResultDesc(resultDesc);
						importCertInfoVo.importCertInfoCallback(result);
					}
				});
		
		
	}
	
	
	/**
     * 证书数据入库方法V2<br/>
     * 1.此方法用于把申请下来的证书导入数据库，当申请双证的情况下，<br/>
     * 签名证书在前，加密证书在后，中间用“$”隔开.<br/>
     * 2.证书格式必须为(PEM格式、且无证书链),不在证书之间添加交易ID<br/>
     * 
     * 	@param businessCode 业务码<br/>
     * 	@param keyUsage 密钥使用,2:为单证keyType:2;1:双证keyType:1;签名证书signCert:1;加密证书envelopedCert:1;<br/>
      *  @param certData 证书数据base64<br/>
 	  *  @param userName 用户信息<br/>
 	  *  @param signEncryptAlgType 签名证书算法类型(0-rsa,1-sm2)<br/>
 	  *  @param signCertBase64 签名证书base64编码<br/>
 	  *  @param signCertSN 签名证书SN<br/>
 	  *  @param signBeginTime 签名证书产生时间<br/>
 	  *  @param signEndTime 签名证书过期时间<br/>
 	  *  @param signDNX500Name 签名证书主题名<br/>
 	  *  @param cert pem格式证书链，换行用$分割，集合之间用#分割,以后扩展用的<br/>
     */
	public void importCertInfo(String businessCode, String businessUserID, String keyUsage,
			String certData, String userName, int signEncryptAlgType,
			String signCertBase64, String signCertSN, String signBeginTime,
			String signEndTime, String signDNX500Name, String cert,final ImportCertInfoVo importCertInfoVo) {
		
		// Parameter-listener form of importCertInfo. It inserts the same empty string.
		Variables.processName = ErrorCodeConstants.SAVE_CERT_FLAG_;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		CertService certServiceImpl = serviceFactoryImpl.getCertService();
		// Same argument order as the listener-less form.
		certServiceImpl.importCertInfo(businessCode, businessUserID, "", 
				keyUsage, certData, userName, signEncryptAlgType,
				signCertBase64, signCertSN, signBeginTime, signEndTime, signDNX500Name, cert, new ResultForShieldInterface() {
					
					@Override
					public void callback(NetResultVo netResultVo) {
						ResultVo result = new ResultVo();
						String resultCode = netResultVo.getResultCode();
						String resultDesc = netResultVo.getResultDesc();
						result.setResultCode(resultCode);
						result.setResultDesc(resultDesc);
						// The captured listener receives the result.
						importCertInfoVo.importCertInfoCallback(result);
					}
				});
		
		
	}
	
	
	/**
	 * Produces an electronic seal from the seal image and file content. The listener receives the
	 * produced bytes only when the service returns "0".
	 */
	public void generateElectronicSign(String businessUserID, String businessCode, String certSN,
			Integer keyIndex, Integer alg, String keyWord, String keyPosition,String password, 
			byte[] sealImg,String fileContent, int saveMode, int sealType) {
		// Has its own process flag, separate from both content and digest signing.
		Variables.processName = ErrorCodeConstants.ELECTRONIC_SIGN;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		// Cast before the request. A Context without ElectronicSignResultVo fails here.
		final ElectronicSignResultVo eleSignResultVo = (ElectronicSignResultVo)context;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		SecurityService securityServiceImpl = serviceFactoryImpl.getSecurityService();
		// The argument order differs from this method's own: keyWord, keyPosition, sealImg,
		// fileContent, saveMode and sealType come first, then password, keyIndex and alg. keyWord,
		// keyPosition and password are all String, so a misplaced one still compiles.
		securityServiceImpl.generateElectronicSign(businessUserID, businessCode, certSN,keyWord,
				keyPosition,sealImg,fileContent,saveMode,sealType,password, keyIndex, alg, new ResultForShieldInterface() {
					@Override
					public void callback(NetResultVo netResultVo) {
						ElectronicSignResult result = new ElectronicSignResult();
						result.setResultCode(netResultVo.getResultCode());
						result.setResultDesc(netResultVo.getResultDesc());
						// Only for code "0" is the Base64 text from getPdfBty decoded with the
						// NO_WRAP flag into the seal bytes. For any other code elecSign is never
						// set.
						if (result.getResultCode().equals("0")) {
							result.setElecSign(Base64.decode(netResultVo.getPdfBty(),Base64.NO_WRAP));
						}
						// The listener is called on every code, with or without seal bytes.
						eleSignResultVo.electronicSignCallback(result);
					}
		});
	}
	
	
	/**
	 * keyIndex and keyAlg are plain ints here, where generateElectronicSign takes Integer. In the
	 * service call they are moved ahead of electronicSign.
	 */
	public void verifyElectronicSign(String businessUserID, String businessCode, byte[] electronicSign, int keyIndex, int keyAlg) {
		// Has its own verify flag, so the global process name separates verification from sealing.
		Variables.processName = ErrorCodeConstants.ELECTRONIC_SIGN_VERIFY;
		Variables.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		// Uses the same listener interface and method as generateElectronicSign, so a Context that
		// does both must tell the replies apart by its own state.
		final ElectronicSignResultVo eleSignResultVo = (ElectronicSignResultVo)context;
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance(context);
		SecurityService securityServiceImpl = serviceFactoryImpl.getSecurityService();
		securityServiceImpl.verifyElectronicSign(businessUserID, businessCode, keyIndex, keyAlg,electronicSign, new ResultForShieldInterface() {
					@Override
					public void callback(NetResultVo netResultVo) {
						// Only the code and description are set. No seal bytes are returned on
						// verification.
						ElectronicSignResult result = new ElectronicSignResult();
						result.setResultCode(netResultVo.getResultCode());
						result.setResultDesc(netResultVo.getResultDesc());
						eleSignResultVo.electronicSignCallback(result);
					}
		});
	}
	
}
