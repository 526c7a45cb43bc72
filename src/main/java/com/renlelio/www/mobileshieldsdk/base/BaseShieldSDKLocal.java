/*
 * Provides signature verification, asymmetric encryption, enveloped data, hashing and certificate
 * retrieval through SecurityServiceImplLocal.getInstance, instead of through ServiceFactoryImpl as
 * BaseShieldSDK does. Each method casts the stored Context to the matching listener interface and
 * passes an anonymous ResultForShieldInterface, which turns the service's NetResultVo into a
 * narrower result object. Most methods also record the step flag and business identifiers in the
 * static Variables fields, which BaseShieldSDK writes as well. No method takes a listener
 * argument, so the Context must implement the listener interface of every method that is used.
 */
package com.renlelio.www.mobileshieldsdk.base;

import android.content.Context;

import com.renlelio.www.mobileshieldsdk.constant.ErrorCodeConstants;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.AsyEncAndDecResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.DigestResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.EnvelopedDataResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.GetCertVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.VerifySignatureResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.AsyResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CommonResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EnvelopedDataVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.HashResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.service.impl.SecurityServiceImplLocal;

public class BaseShieldSDKLocal extends BaseSDK {
    /**
     * Used both to obtain the local service and as the listener for every result.
     */
    private Context context;

    /**
     * Protected, so only subclasses or this package can create instances.
     */
    protected BaseShieldSDKLocal(Context context) {
        super(context);
        this.context = context;
    }

    public void verifySignature(String businessUserID, String businessCode, int type, byte[] content, String signCert,
                                byte[] signature) {
        Variables.processName = ErrorCodeConstants.VERIFY_SIGN_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        // The local service is fetched on each call with the stored Context, not kept in a field.
        SecurityService securityService = SecurityServiceImplLocal
                .getInstance(context);
        final VerifySignatureResultVo verifySignatureResultVo = (VerifySignatureResultVo) context;
        securityService.verifySignature(businessUserID, businessCode, type,
                content, signCert, signature, "", new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo resultData) {
                        // The result code and description are the only fields read from the
                        // NetResultVo here.
                        String resultCode = resultData.getResultCode();
                        String resultDesc = resultData.getResultDesc();
                        ResultVo checkCertResultVo = new ResultVo();
                        checkCertResultVo.setResultCode(resultCode);
                        checkCertResultVo.setResultDesc(resultDesc);
                        verifySignatureResultVo.verifySignatureCallBack(checkCertResultVo);
                    }
                });
    }

    /**
     * Lets the caller supply the detached-sign value to the local verification.
     */
    public void verifySignature(String businessUserID, String businessCode, int type, byte[] content, String signCert,
                                byte[] signature, String isDeatchSign) {
        Variables.processName = ErrorCodeConstants.VERIFY_SIGN_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        SecurityService securityService = SecurityServiceImplLocal
                .getInstance(context);
        final VerifySignatureResultVo verifySignatureResultVo = (VerifySignatureResultVo) context;
        securityService.verifySignature(businessUserID, businessCode, type,
                content, signCert, signature, isDeatchSign, new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo resultData) {
                        String resultCode = resultData.getResultCode();
                        String resultDesc = resultData.getResultDesc();
                        ResultVo checkCertResultVo = new ResultVo();
                        checkCertResultVo.setResultCode(resultCode);
                        checkCertResultVo.setResultDesc(resultDesc);
                        verifySignatureResultVo.verifySignatureCallBack(checkCertResultVo);
                    }
                });
    }

    /**
     * Adding hashAlg selects the local service overload that also takes the hash algorithm.
     */
    public void verifySignature(String businessUserID, String businessCode, int type, byte[] content, String signCert,
                                byte[] signature, String isDeatchSign, String hashAlg) {
        Variables.processName = ErrorCodeConstants.VERIFY_SIGN_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        // Cast before the request, so a Context without VerifySignatureResultVo fails with a
        // ClassCastException before anything is verified.
        final VerifySignatureResultVo verifySignatureResultVo = (VerifySignatureResultVo) context;
        SecurityServiceImplLocal.getInstance(context)
                .verifySignature(businessUserID, businessCode, type, content, signCert, signature, isDeatchSign, hashAlg, new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo resultData) {
                        String resultCode = resultData.getResultCode();
                        String resultDesc = resultData.getResultDesc();
                        ResultVo checkCertResultVo = new ResultVo();
                        checkCertResultVo.setResultCode(resultCode);
                        checkCertResultVo.setResultDesc(resultDesc);
                        verifySignatureResultVo.verifySignatureCallBack(checkCertResultVo);
                    }
                });
    }

    /**
     * iFlag, type, content and cert are forwarded in this order to the local asyEncrypt; the
     * callback copies the code, description and encrypted bytes.
     */
    public void asyEncrypt(String businessUserID, String businessCode, int iFlag, int type,
                           byte[] content, byte[] cert) {
        Variables.processName = ErrorCodeConstants.ASY_ENCRYPT_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        final AsyEncAndDecResultVo asyEncAndDecResultVo = (AsyEncAndDecResultVo) context;
        SecurityServiceImplLocal.getInstance(context)
                .asyEncrypt(businessUserID, businessCode, iFlag, type, content, cert, new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo resultData) {
                        AsyResultVo asyResultVo = new AsyResultVo();
                        asyResultVo.setResultCode(resultData.getResultCode());
                        asyResultVo.setResultDesc(resultData.getResultDesc());
                        asyResultVo.setEncData(resultData.getEncData());
                        asyEncAndDecResultVo.AsyEncAndDecCallBack(asyResultVo);
                    }
                });
    }

    /**
     * algoid and Certs are passed to the local service unchanged.
     */
    public void envelopedData(String businessUserID, String businessCode, String algoid, String Certs, byte[] content,
                              String extraInfo) {
        Variables.processName = ErrorCodeConstants.P7_MAKE_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        final EnvelopedDataResultVo resultVo = (EnvelopedDataResultVo) context;
        SecurityServiceImplLocal.getInstance(context)
                .envelopedData(businessUserID, businessCode, algoid, Certs, content, extraInfo,
                        new ResultForShieldInterface() {
                            @Override
                            public void callback(NetResultVo resultData) {
                                // The envelope, result code and description are the only fields
                                // carried into the result.
                                EnvelopedDataVo envelopedDataVo = new EnvelopedDataVo();
                                envelopedDataVo.setEnvelopedData(resultData.getEnvelopedData());
                                envelopedDataVo.setResultCode(resultData.getResultCode());
                                envelopedDataVo.setResultDesc(resultData.getResultDesc());
                                resultVo.envelopedDataCallBack(envelopedDataVo);
                            }
                        });
    }

    /**
     * The local hash result is delivered the same way as the service-backed one, with the digest
     * in encData.
     */
    public void getHash(String businessUserID, String businessCode, String algid, byte[] content) {
        Variables.processName = ErrorCodeConstants.DIGEST_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        final DigestResultVo digestResultVo = (DigestResultVo) context;
        SecurityServiceImplLocal.getInstance(context)
                .getHash(businessUserID, businessCode, algid, content, new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo resultData) {
                        HashResultVo hashResultVo = new HashResultVo();
                        hashResultVo.setResultCode(resultData.getResultCode());
                        hashResultVo.setResultDesc(resultData.getResultDesc());
                        hashResultVo.setEncData(resultData.getEncData());
                        digestResultVo.digestCallBack(hashResultVo);
                    }
                });
    }

    /**
     * Overrides a BaseSDK method; unlike the rest, it stores only the business user ID, leaving
     * processName and BusinessCode as the previous call set them.
     */
    @Override
    public void getCert(String businessUserID, String businessCode, int certType) {
        Variables.businessUserID = businessUserID;
        // Cast before the request, so a Context lacking GetCertVo throws a ClassCastException and
        // no certificate is fetched.
        final GetCertVo getCertVo = (GetCertVo) context;
        SecurityServiceImplLocal.getInstance(context)
                .getCert(businessUserID, businessCode, certType, new ResultForShieldInterface() {
                    @Override
                    public void callback(NetResultVo resultData) {
                        // Returns both the encryption certificate (stored through setEnCert) and
                        // the signing certificate, along with the code and description.
                        CommonResultVo resultVo = new CommonResultVo();
                        resultVo.setResultCode(resultData.getResultCode());
                        resultVo.setResultDesc(resultData.getResultDesc());
                        resultVo.setEnCert(resultData.getEncCert());
                        resultVo.setSignCert(resultData.getSignCert());
                        // Delivered through GetCertSynCallBack.
                        getCertVo.GetCertSynCallBack(resultVo);
                    }
                });
    }
}
