/*
 * Exposes the shield operations (asymmetric encryption, hashing, certificate query, signature
 * verification, certificate status update, certificate validity extension, enveloped data and
 * closing the PIN view) as asynchronous calls. Apart from closing the PIN view, each operation
 * gets the security or certificate service from ServiceFactoryImpl for the stored Context. Before
 * calling that service, it writes a step flag, and in most cases the business user and code, into
 * the static fields of Variables. It also hands the service an anonymous ResultForShieldInterface.
 * When the service answers with a NetResultVo, that callback copies only the fields the operation
 * needs into a narrower result object and passes it to a listener. Most operations come in two
 * overloads: one takes the listener as an argument, the other casts the Context itself to the
 * listener interface.
 */
package com.renlelio.www.mobileshieldsdk.base;

import android.content.Context;

import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.constant.ErrorCodeConstants;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.AsyEncAndDecResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.DigestResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.EnvelopedDataResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ExtendCertDateResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.QueryCertResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.UpdateCertStatusResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.VerifySignatureResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.AsyResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CertResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EnvelopedDataVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.HashResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;

/**
 * The public operations below all return void; their outcome reaches the caller only through
 * listener callbacks, never through a return value.
 */
public class BaseShieldSDK extends BaseSDK {
    /**
     * Needed by every method for two things: looking up the services through ServiceFactoryImpl,
     * and, in the overloads without a listener argument, being cast to the listener interface.
     */
    private Context context;

    /**
     * Protected, so instances come only from subclasses or this package; the Context given here
     * must implement each listener interface that the listener-free overloads will cast it to.
     */
    protected BaseShieldSDK(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 该函数用于对传入的数据进行非对称加密，结果通过回调返回加密数据、应答信息码和应答信息描述。
     */
    public void asyEncrypt(String businessUserID, String businessCode, int type,
                               int mode, byte[] content, byte[] extra) {
        // These three static fields are written by every method in this class and in
        // BaseShieldSDKLocal, so each call replaces whatever the previous call left there; they
        // are assigned before the service call starts.
        Variables.processName = ErrorCodeConstants.ASY_ENCRYPT_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        // The cast runs before any request is made, so a Context that does not implement
        // AsyEncAndDecResultVo fails here with a ClassCastException and no encryption is started.
        final AsyEncAndDecResultVo asyEncAndDecResultVo = (AsyEncAndDecResultVo) context;
        // This method does not wait: it returns as soon as the service has the request, and the
        // encrypted bytes arrive later through the anonymous callback.
        ServiceFactoryImpl.getInstance(context).getSecurityService()
                .asyEncrypt(businessUserID, businessCode, type, mode, content, extra,
                        new ResultForShieldInterface() {

                            @Override
                            public void callback(NetResultVo resultData) {
                                // Only the result code, description and encrypted bytes are copied
                                // out of the NetResultVo; any other field the service filled is
                                // dropped.
                                AsyResultVo asyResultVo = new AsyResultVo();
                                asyResultVo
                                        .setResultCode(resultData.getResultCode());
                                asyResultVo
                                        .setResultDesc(resultData.getResultDesc());
                                asyResultVo.setEncData(resultData.getEncData());
                                asyEncAndDecResultVo.AsyEncAndDecCallBack(asyResultVo);
                            }
                        });
    }

    /**
     * Same flow as the overload above, but the listener comes from the caller, so the Context need
     * not implement AsyEncAndDecResultVo; the listener is only dereferenced when the callback
     * fires.
     */
    public void asyEncrypt(String businessUserID, String businessCode, int type,
                               int mode, byte[] content, byte[] extra, AsyEncAndDecResultVo asyEncAndDecResultVo) {
        Variables.processName = ErrorCodeConstants.ASY_ENCRYPT_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        ServiceFactoryImpl.getInstance(context).getSecurityService()
                .asyEncrypt(businessUserID, businessCode, type, mode, content, extra,
                        new ResultForShieldInterface() {

                            @Override
                            public void callback(NetResultVo resultData) {
                                AsyResultVo asyResultVo = new AsyResultVo();
                                asyResultVo
                                        .setResultCode(resultData.getResultCode());
                                asyResultVo
                                        .setResultDesc(resultData.getResultDesc());
                                asyResultVo.setEncData(resultData.getEncData());
                                asyEncAndDecResultVo.AsyEncAndDecCallBack(asyResultVo);
                            }
                        });
    }


    /**
     * 此方法用于获取原文的HASH处理数据，结果通过回调返回HASH运算结果、应答信息码和应答信息描述。
     */
    public void getHash(String businessUserID, String businessCode, String alg_oid,
                            byte[] Content) {
        // Listener-free form of hashing: the Context must implement DigestResultVo, which the cast
        // two lines down checks before the service is called.
        Variables.processName = ErrorCodeConstants.DIGEST_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        final DigestResultVo digestResultVo = (DigestResultVo) context;
        ServiceFactoryImpl.getInstance(context).getSecurityService()
                .getHash(businessUserID, businessCode, alg_oid, Content,
                        new ResultForShieldInterface() {
                            @Override
                            public void callback(NetResultVo resultData) {
                                // The digest travels in the encData field of both NetResultVo and
                                // HashResultVo, the same field asyEncrypt uses for ciphertext.
                                HashResultVo hashResultVo = new HashResultVo();
                                hashResultVo.setResultCode(resultData.getResultCode());
                                hashResultVo.setResultDesc(resultData.getResultDesc());
                                hashResultVo.setEncData(resultData.getEncData());
                                digestResultVo.digestCallBack(hashResultVo);
                            }
                        });
    }

    /**
     * Takes the digest listener directly; it is final so the anonymous callback can capture it,
     * and it must be non-null by the time the result comes back.
     */
    public void getHash(String businessUserID, String businessCode, String alg_oid,
                            byte[] Content, final DigestResultVo absractResultVo) {
        Variables.processName = ErrorCodeConstants.DIGEST_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        ServiceFactoryImpl.getInstance(context).getSecurityService()
                .getHash(businessUserID, businessCode, alg_oid, Content,
                        new ResultForShieldInterface() {
                            @Override
                            public void callback(NetResultVo resultData) {
                                HashResultVo hashResultVo = new HashResultVo();
                                hashResultVo.setResultCode(resultData.getResultCode());
                                hashResultVo.setResultDesc(resultData.getResultDesc());
                                hashResultVo.setEncData(resultData.getEncData());
                                absractResultVo.digestCallBack(hashResultVo);

                            }
                        });
    }

    /**
     * 该函数用于通过查询指令请求服务器返回证书公钥、起止时间、证书主题项、算法标识、颁发者项、证书状态、
     * 签名证书序列号、加密证书序列号和证书版本等信息，并返回服务器的状态码、描述信息等。
     */
    public void queryCert(String businessUserID, String businessCode) {
        // Unlike the other operations, queryCert sets only the step flag, so
        // Variables.businessUserID and BusinessCode keep whatever an earlier call stored.
        Variables.processName = ErrorCodeConstants.QUERY_CERT_FLAG_;
        final QueryCertResultVo queryCertResultVo = (QueryCertResultVo) context;
        // Goes to the certificate service rather than the security service, as do updateCertStatus
        // and extendCertDate.
        ServiceFactoryImpl.getInstance(context).getCertService()
                .queryCert(businessUserID, businessCode, new ResultForShieldInterface() {

                    @Override
                    public void callback(NetResultVo resultData) {
                        // The result carries the certificate details (public key, validity dates,
                        // subject and issuer, status, signing and encryption serial numbers,
                        // version) plus the result code and description.
                        CertResultVo certResultVo = new CertResultVo();
                        certResultVo.setPubkey(resultData.getPubkey());
                        certResultVo.setStartDate(resultData.getStartDate());
                        certResultVo.setEndDate(resultData.getEndDate());
                        certResultVo.setSubjectDN(resultData.getSubjectDN());
                        // The signature algorithm read by getSign_alg is stored under the name
                        // algorithm in the result object, so callers read it with the algorithm
                        // accessor.
                        certResultVo.setAlgorithm(resultData.getSign_alg());
                        certResultVo.setIssuerDN(resultData.getIssuerDN());
                        certResultVo.setCertStatus(resultData
                                .getCertStatus());
                        certResultVo.setSignCertSerial(resultData
                                .getSignCertSerial());
                        certResultVo.setEncCertSerial(resultData
                                .getEncCertSerial());
                        certResultVo.setVersion(resultData.getVersion());
                        certResultVo.setResultCode(resultData.getResultCode());
                        certResultVo.setResultDesc(resultData.getResultDesc());
                        queryCertResultVo.queryCertCallBack(certResultVo);
                    }
                });
    }

    /**
     * Listener-taking form of queryCert; like the one above, it leaves the business user and code
     * in Variables untouched.
     */
    public void queryCert(String businessUserID, String businessCode,
                              final QueryCertResultVo queryCertResultVo) {
        Variables.processName = ErrorCodeConstants.QUERY_CERT_FLAG_;
        ServiceFactoryImpl.getInstance(context).getCertService()
                .queryCert(businessUserID, businessCode, new ResultForShieldInterface() {

                    @Override
                    public void callback(NetResultVo resultData) {
                        CertResultVo certResultVo = new CertResultVo();
                        certResultVo.setPubkey(resultData.getPubkey());
                        certResultVo.setStartDate(resultData.getStartDate());
                        certResultVo.setEndDate(resultData.getEndDate());
                        certResultVo.setSubjectDN(resultData.getSubjectDN());
                        certResultVo.setAlgorithm(resultData.getSign_alg());
                        certResultVo.setIssuerDN(resultData.getIssuerDN());
                        certResultVo.setCertStatus(resultData
                                .getCertStatus());
                        certResultVo.setSignCertSerial(resultData
                                .getSignCertSerial());
                        certResultVo.setEncCertSerial(resultData
                                .getEncCertSerial());
                        certResultVo.setVersion(resultData.getVersion());
                        certResultVo.setResultCode(resultData.getResultCode());
                        certResultVo.setResultDesc(resultData.getResultDesc());
                        queryCertResultVo.queryCertCallBack(certResultVo);
                    }
                });
    }

    /**
     * 中间件 Token SDK 使用 PKI 技术基于数字证书验证签名的原文以及签名，并且返回服务器总的状态码、描述信息等。
     * 验证报文是否由对应身份签名者签名，验证移动端传输报文的完整性和真实性。
     */
    public void verifySignature(String businessUserID, String businessCode,
                                    int type, byte[] Content, String signCert, byte[] signature) {
        // Verification follows the same pattern as the other operations: flag and identifiers
        // first, then the Context cast, then the asynchronous service call.
        Variables.processName = ErrorCodeConstants.VERIFY_SIGN_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        SecurityService securityService = ServiceFactoryImpl.getInstance(context).getSecurityService();
        final VerifySignatureResultVo verifySignatureResultVo = (VerifySignatureResultVo) context;
        // An empty string fills the detached-sign argument; callers who need to set it use the
        // overload that takes isDeatchSign.
        securityService
                .verifySignature(businessUserID, businessCode, type, Content,
                        signCert, signature, "", new ResultForShieldInterface() {

                            @Override
                            public void callback(NetResultVo resultData) {
                                // Only the result code and description come back, so whether the
                                // signature checked out must be read from them.
                                ResultVo checkCertResultVo = new ResultVo();
                                String resultCode = resultData.getResultCode();
                                String resultDesc = resultData.getResultDesc();
                                checkCertResultVo.setResultCode(resultCode);
                                checkCertResultVo.setResultDesc(resultDesc);
                                verifySignatureResultVo.verifySignatureCallBack(checkCertResultVo);
                            }
                        });
    }

    /**
     * Listener-taking form of the overload above; it also sends an empty detached-sign value.
     */
    public void verifySignature(String businessUserID, String businessCode,
                                    int type, byte[] Content, String signCert, byte[] signature,
                                    final VerifySignatureResultVo verifySignatureResultVo) {
        Variables.processName = ErrorCodeConstants.VERIFY_SIGN_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        ServiceFactoryImpl.getInstance(context).getSecurityService()
                .verifySignature(businessUserID, businessCode, type, Content,
                        signCert, signature, "", new ResultForShieldInterface() {

                            @Override
                            public void callback(NetResultVo resultData) {
                                ResultVo checkCertResultVo = new ResultVo();
                                String resultCode = resultData.getResultCode();
                                String resultDesc = resultData.getResultDesc();
                                checkCertResultVo.setResultCode(resultCode);
                                checkCertResultVo.setResultDesc(resultDesc);
                                verifySignatureResultVo.verifySignatureCallBack(checkCertResultVo);
                            }
                        });
    }


    /**
     * Lets the caller supply the detached-sign value; there is no matching overload with a
     * listener argument, so the Context must implement VerifySignatureResultVo.
     */
    public void verifySignature(String businessUserID, String businessCode,
                                    int type, byte[] Content, String signCert, byte[] signature,
                                    String isDeatchSign) {
        Variables.processName = ErrorCodeConstants.VERIFY_SIGN_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        // Fetched before the cast below, unlike the asyEncrypt and getHash forms, which cast first
        // and look the service up afterwards.
        SecurityService securityService = ServiceFactoryImpl.getInstance(context).getSecurityService();
        final VerifySignatureResultVo verifySignatureResultVo = (VerifySignatureResultVo) context;
        securityService
                .verifySignature(businessUserID, businessCode, type, Content,
                        signCert, signature, isDeatchSign, new ResultForShieldInterface() {
                            @Override
                            public void callback(NetResultVo resultData) {
                                ResultVo checkCertResultVo = new ResultVo();
                                String resultCode = resultData.getResultCode();
                                String resultDesc = resultData.getResultDesc();
                                checkCertResultVo.setResultCode(resultCode);
                                checkCertResultVo.setResultDesc(resultDesc);
                                verifySignatureResultVo.verifySignatureCallBack(checkCertResultVo);
                            }
                        });
    }

    /**
     * 该函数用于实现更新证书状态的功能。
     */
    public void updateCertStatus(String businessUserID, String businessCode,
                                     int certStatus) {
        // certStatus is forwarded as given; no range or value check happens in this class.
        Variables.processName = ErrorCodeConstants.CHANGE_CERT_STATUS_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        // Cast before the request, so a Context without UpdateCertStatusResultVo throws here and
        // the status change is never sent.
        final UpdateCertStatusResultVo updateCertStatusResultVo = (UpdateCertStatusResultVo) context;
        ServiceFactoryImpl.getInstance(context).getCertService()
                .updateCertStatus(businessUserID, businessCode, certStatus,
                        new ResultForShieldInterface() {

                            @Override
                            public void callback(NetResultVo resultData) {
                                // The status update reports back only a code and a description,
                                // wrapped in a plain ResultVo.
                                ResultVo resultVo = new ResultVo();
                                String resultCode = resultData.getResultCode();
                                String resultDesc = resultData.getResultDesc();
                                resultVo.setResultCode(resultCode);
                                resultVo.setResultDesc(resultDesc);
                                updateCertStatusResultVo.updateCertStatusCallBack(resultVo);
                            }
                        });
    }

    /**
     * Listener-taking form; the listener is final so the anonymous callback can reach it.
     */
    public void updateCertStatus(String businessUserID, String businessCode,
                                     int certStatus, final UpdateCertStatusResultVo updateCertStatusResultVo) {
        Variables.processName = ErrorCodeConstants.CHANGE_CERT_STATUS_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        ServiceFactoryImpl.getInstance(context).getCertService()
                .updateCertStatus(businessUserID, businessCode, certStatus,
                        new ResultForShieldInterface() {
                            @Override
                            public void callback(NetResultVo resultData) {
                                ResultVo resultVo = new ResultVo();
                                String resultCode = resultData.getResultCode();
                                String resultDesc = resultData.getResultDesc();
                                resultVo.setResultCode(resultCode);
                                resultVo.setResultDesc(resultDesc);
                                updateCertStatusResultVo.updateCertStatusCallBack(resultVo);
                            }
                        });
    }

    /**
     * 更新证书年限
     */
    public void extendCertDate(String businessUserID, String businessCode,
                                   String pkcs10Request, String contextType) {
        Variables.processName = ErrorCodeConstants.EXTEND_CERT_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        final ExtendCertDateResultVo resultVo = (ExtendCertDateResultVo) context;
        // pkcs10Request and contextType go to the service unchanged, and an empty string fills the
        // following service parameter, which no overload here lets the caller set.
        ServiceFactoryImpl.getInstance(context).getCertService()
                .extendCertDate(businessUserID, businessCode, pkcs10Request,
                        contextType, "", new ResultForShieldInterface() {
                            @Override
                            public void callback(NetResultVo resultData) {
                                ResultVo certDateResultVo = new ResultVo();
                                String resultCode = resultData.getResultCode();
                                String resultDesc = resultData.getResultDesc();
                                certDateResultVo.setResultCode(resultCode);
                                certDateResultVo.setResultDesc(resultDesc);
                                // This listener's method is spelled extendCertDateCallback, with a
                                // lower-case b, unlike the CallBack spelling of the other
                                // listeners.
                                resultVo.extendCertDateCallback(certDateResultVo);
                            }
                        });
    }

    public void extendCertDate(String businessUserID, String businessCode,
                                   String pkcs10Request, String contextType, final ExtendCertDateResultVo resultVo) {
        // Listener-taking form of extendCertDate, with the same empty trailing argument.
        Variables.processName = ErrorCodeConstants.EXTEND_CERT_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        ServiceFactoryImpl.getInstance(context).getCertService()
                .extendCertDate(businessUserID, businessCode, pkcs10Request,
                        contextType, "", new ResultForShieldInterface() {
                            @Override
                            public void callback(NetResultVo resultData) {
                                ResultVo certDateResultVo = new ResultVo();
                                String resultCode = resultData.getResultCode();
                                String resultDesc = resultData.getResultDesc();
                                certDateResultVo.setResultCode(resultCode);
                                certDateResultVo.setResultDesc(resultDesc);
                                resultVo.extendCertDateCallback(certDateResultVo);
                            }
                        });
    }

    /**
     * 该函数用于对传入的数据进行数字信封加密，结果通过回调返回数字信封数据、应答信息码和应答信息描述。
     */
    public void envelopedData(String businessUserID, String businessCode,
                                  String hashAlg, String participantEncCert, byte[] Content,
                                  String extraInfo) {
        // Enveloped data is flagged with the P7_MAKE step constant rather than a constant of its
        // own name.
        Variables.processName = ErrorCodeConstants.P7_MAKE_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        final EnvelopedDataResultVo resultVo = (EnvelopedDataResultVo) context;
        // hashAlg, participantEncCert, Content and extraInfo are passed through unchanged; the
        // envelope comes back in its own envelopedData field rather than in encData.
        ServiceFactoryImpl.getInstance(context).getSecurityService()
                .envelopedData(businessUserID, businessCode, hashAlg,
                        participantEncCert, Content, extraInfo,
                        new ResultForShieldInterface() {
                            @Override
                            public void callback(NetResultVo resultData) {
                                // Named certResultVo, but it is an EnvelopedDataVo holding the
                                // envelope, code and description.
                                EnvelopedDataVo certResultVo = new EnvelopedDataVo();
                                certResultVo.setEnvelopedData(resultData.getEnvelopedData());
                                certResultVo.setResultCode(resultData.getResultCode());
                                certResultVo.setResultDesc(resultData.getResultDesc());
                                resultVo.envelopedDataCallBack(certResultVo);
                            }
                        });
    }

    public void envelopedData(String businessUserID, String businessCode,
                                  String hashAlg, String participantEncCert, byte[] Content,
                                  String extraInfo, final EnvelopedDataResultVo resultVo) {
        // Listener-taking form; the Context is used only to look up the service here.
        Variables.processName = ErrorCodeConstants.P7_MAKE_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        ServiceFactoryImpl.getInstance(context).getSecurityService()
                .envelopedData(businessUserID, businessCode, hashAlg,
                        participantEncCert, Content, extraInfo,
                        new ResultForShieldInterface() {
                            @Override
                            public void callback(NetResultVo resultData) {
                                EnvelopedDataVo certResultVo = new EnvelopedDataVo();
                                certResultVo.setEnvelopedData(resultData.getEnvelopedData());
                                certResultVo.setResultCode(resultData.getResultCode());
                                certResultVo.setResultDesc(resultData.getResultDesc());
                                resultVo.envelopedDataCallBack(certResultVo);
                            }
                        });
    }


    /**
     * 中间件 Token SDK 使用 PKI 技术基于数字证书验证签名的原文以及签名，并且返回服务器总的状态码、描述信息等。
     * 验证报文是否由对应身份签名者签名，验证移动端传输报文的完整性和真实性。
     */
    public void verifySignature(String businessUserID, String businessCode,
                                    int type, byte[] Content, String signCert, byte[] signature,
                                    String isDeatchSign, String hashAlg) {
        // Adding hashAlg selects a different service overload of verifySignature, one that takes
        // both the detached-sign value and the hash algorithm.
        Variables.processName = ErrorCodeConstants.VERIFY_SIGN_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        final VerifySignatureResultVo verifySignatureResultVo = (VerifySignatureResultVo) context;
        ServiceFactoryImpl.getInstance(context).getSecurityService()
                .verifySignature(businessUserID, businessCode, type, Content,
                        signCert, signature, isDeatchSign, hashAlg, new ResultForShieldInterface() {
                            @Override
                            public void callback(NetResultVo resultData) {
                                ResultVo checkCertResultVo = new ResultVo();
                                String resultCode = resultData.getResultCode();
                                String resultDesc = resultData.getResultDesc();
                                checkCertResultVo.setResultCode(resultCode);
                                checkCertResultVo.setResultDesc(resultDesc);
                                verifySignatureResultVo.verifySignatureCallBack(checkCertResultVo);
                            }
                        });
    }

    /**
     * Listener-taking form of the hash-algorithm variant, with the same result mapping.
     */
    public void verifySignature(String businessUserID, String businessCode,
                                    int type, byte[] Content, String signCert, byte[] signature,
                                    String isDeatchSign, String hashAlg,
                                    final VerifySignatureResultVo verifySignatureResultVo) {
        Variables.processName = ErrorCodeConstants.VERIFY_SIGN_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        ServiceFactoryImpl.getInstance(context).getSecurityService()
                .verifySignature(businessUserID, businessCode, type, Content,
                        signCert, signature, isDeatchSign, hashAlg, new ResultForShieldInterface() {
                            @Override
                            public void callback(NetResultVo resultData) {
                                ResultVo checkCertResultVo = new ResultVo();
                                String resultCode = resultData.getResultCode();
                                String resultDesc = resultData.getResultDesc();
                                checkCertResultVo.setResultCode(resultCode);
                                checkCertResultVo.setResultDesc(resultDesc);
                                verifySignatureResultVo.verifySignatureCallBack(checkCertResultVo);
                            }
                        });
    }

    /**
     * 关闭App端的输入界面
     */
    public void closeInputPinView() {
        // Asks the factory for the view service under the key "0" and closes the PIN input screen;
        // it sets no Variables fields and takes no listener.
        ServiceFactoryImpl.getInstance(context).getViewService("0").closeInputPinView();
    }
}
