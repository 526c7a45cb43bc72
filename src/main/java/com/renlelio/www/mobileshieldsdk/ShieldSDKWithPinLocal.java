/*
 * Runs certificate operations that need a PIN: signing data, signing a precomputed hash,
 * asymmetric decryption, opening a PKCS#7 envelope and changing the PIN. Each operation writes its
 * process name, and usually the user and certificate IDs, into the global Variables. It encrypts
 * the PIN with SecurePreOperate where it uses one and hands the call to SecurityServiceImplLocal.
 * The service answers through a ResultForShieldInterface callback. That callback copies the
 * NetResultVo into a smaller result object and passes it to the shared context, cast to the
 * listener interface for that operation. getInstance must run first so that the static context is
 * set.
 */
package com.renlelio.www.mobileshieldsdk;

import android.content.Context;

import com.renlelio.www.mobileshieldsdk.base.BaseShieldSDKLocal;
import com.renlelio.www.mobileshieldsdk.constant.ErrorCodeConstants;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.AsyEncAndDecResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ModifyPinResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ParseEnvelopedData;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SignatureByHashResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.SignatureResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.AsyResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EnvelopedDataVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SignResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.service.impl.SecurityServiceImplLocal;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * All state lives in static fields, so every instance returned by getInstance shares the last
 * context and the cached SecurePreOperate.
 */
public class ShieldSDKWithPinLocal extends BaseShieldSDKLocal {
    /**
     * Set by getInstance and cast by each operation to its listener interface, so it must
     * implement that interface or the cast throws ClassCastException.
     */
    private static Context context;
    /**
     * Created lazily by signature, signatureByHash and disEnvelopedData and then reused;
     * asyDecrypt replaces it on every call.
     */
    private static SecurePreOperate securePreOperate;
    private static ShieldSDKWithPinLocal shieldSDKWithPin ;
    private ShieldSDKWithPinLocal(Context context){
        super(context);
    }
    /**
     * Builds a new instance on every call and overwrites the shared context, so a later call with
     * another context redirects the callbacks of all following operations.
     */
    public static ShieldSDKWithPinLocal getInstance(Context mContext){
        context = mContext;
        shieldSDKWithPin = new ShieldSDKWithPinLocal(mContext);
        return shieldSDKWithPin;
    }
    public void signature(byte[] srcData,
                          String businessUserID,
                          String signCertId,
                          String newCertId,
                          final String signAlg,
                          final String pin){
        // These globals hold only the most recent operation's values; any later call overwrites
        // them, and the certificate ID is stored under BusinessCode.
        Variables.processName = ErrorCodeConstants.CONTENT_SIGN_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = signCertId;
        if (securePreOperate == null){
            securePreOperate = new SecurePreOperate(context);
        }
        SecurityService securityService = SecurityServiceImplLocal.getInstance(context);
        // The cast comes before the service call, so a context that does not implement
        // SignatureResultVo fails here before any signing starts.
        final SignatureResultVo signatureResultVo = (SignatureResultVo)context;
        // The PIN is encrypted by SecurePreOperate before it reaches the service; the outcome
        // arrives later in the anonymous callback rather than as a return value.
        securityService.signature(srcData, businessUserID, signCertId, newCertId, signAlg, securePreOperate.encrypt(pin),"",new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo netResultVo) {
                // Only result code "0" gets the fixed success description; any other code keeps
                // whatever description the service placed in the NetResultVo.
                if("0".equals(netResultVo.getResultCode())){
                    netResultVo.setResultDesc("签名成功");
                }
                SignResultVo signResultVo = new SignResultVo();

                signResultVo.setResultDesc(netResultVo.getResultDesc());
                signResultVo.setResultCode(netResultVo.getResultCode());
                signResultVo.setSignData(netResultVo.getSignData());
                signResultVo.setSignCert(netResultVo.getSignCert());
                // The request serial number becomes businessNo and the signature serial number
                // becomes signNo.
                signResultVo.setBusinessNo(netResultVo.getSerialNumberForRequest());
                signResultVo.setSignNo(netResultVo.getSerialNumberForSignature());
                signatureResultVo.signatureCallBack(signResultVo);
            }
        });
    }

    /**
     * Follows the same steps as signature, but passes the hash algorithm code and reports to
     * SignatureByHashResultVo using the same SignResultVo mapping.
     */
    public void signatureByHash(byte[] srcData, int signHashAlg, String businessUserID,
                                String signCertId,
                                String newCertId,String signAlg,
                                final String pin){
        Variables.processName = ErrorCodeConstants.DIGEST_SIGN_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = signCertId;
        if (securePreOperate == null){
            securePreOperate = new SecurePreOperate(context);
        }
        SecurityService securityService = SecurityServiceImplLocal.getInstance(context);
        final SignatureByHashResultVo signatureByHashResultVo = (SignatureByHashResultVo)context;
        securityService.signatureByHash(srcData, signHashAlg, businessUserID, signCertId, newCertId, signAlg, securePreOperate.encrypt(pin), new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo netResultVo) {
                if("0".equals(netResultVo.getResultCode())){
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
     * Unlike the signing methods it sets only the process name, so businessUserID and BusinessCode
     * keep the values left by the previous operation.
     */
    public void asyDecrypt(String encAlg,
                           String padding,
                           int keyId,
                           byte[] encData,
                           String pin){
        Variables.processName = ErrorCodeConstants.ASY_DECRYPT_FLAG_;
        final AsyEncAndDecResultVo asyEncAndDecResultVo = (AsyEncAndDecResultVo)context;
        SecurityService securityService = SecurityServiceImplLocal.getInstance(context);
        // Makes a fresh SecurePreOperate on every call and stores it in the shared field that the
        // other methods reuse.
        securePreOperate=new SecurePreOperate(context);
        securityService.asyDecrypt(encAlg, padding, keyId, encData, securePreOperate.encrypt(pin), new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo netResultVo) {
                if("0".equals(netResultVo.getResultCode())){
                    netResultVo.setResultDesc("非对称解密成功");
                }
                // Only the code, the description and the decrypted bytes are copied into the
                // result.
                AsyResultVo asyEncAndDecResultVoTemp = new AsyResultVo();
                asyEncAndDecResultVoTemp.setResultCode(netResultVo.getResultCode());
                asyEncAndDecResultVoTemp.setResultDesc(netResultVo.getResultDesc());
                asyEncAndDecResultVoTemp.setDecData(netResultVo.getDecData());
                asyEncAndDecResultVo.AsyEncAndDecCallBack(asyEncAndDecResultVoTemp);
            }
        });
    }

    public void disEnvelopedData(String businessUserID,
                                 String businessCode,
                                 String pkcs7certID,
                                 String encAlg,
                                 String envelopedData,
                                 String pin) {
        Variables.processName = ErrorCodeConstants.P7_ANALYSIS_FLAG_;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;
        final ParseEnvelopedData parseEnvelopedData = (ParseEnvelopedData) context;
        SecurityService securityService = SecurityServiceImplLocal.getInstance(context);
        if (securePreOperate == null){
            securePreOperate = new SecurePreOperate(context);
        }
        securityService.ParseP7EnvelopedData(businessUserID, businessCode, envelopedData, securePreOperate.encrypt(pin), new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo netResultVo) {
                // Code "0" replaces the service's description with a generic success text; other
                // codes pass the service text through unchanged.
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

    /**
     * Stores certID, not businessCode, in Variables.BusinessCode, as the signing methods do, and
     * passes the old PIN, new PIN and confirmation to the service as given.
     */
    public void modifyPin(String businessUserID,String certID, String businessCode,
                          String oldPin, String newPin, String newPinConfirm) {
        Variables.processName = ErrorCodeConstants.MODIFY_PIN;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = certID;
        SecurityService securityService = SecurityServiceImplLocal.getInstance(context);
        final ModifyPinResultVo modifyPinResultVo = (ModifyPinResultVo)context;
        securityService.modifyPin(businessUserID, certID, businessCode, oldPin, newPin, newPinConfirm, new ResultForShieldInterface() {
            @Override
            public void callback(NetResultVo netResultVo) {
                if("0".equals(netResultVo.getResultCode())){
                    netResultVo.setResultDesc("证书密码修改成功");
                }
                // A plain ResultVo carries just the code and the description, since a PIN change
                // returns no data.
                ResultVo resultVo = new ResultVo();
                resultVo.setResultCode(netResultVo.getResultCode());
                resultVo.setResultDesc(netResultVo.getResultDesc());
                modifyPinResultVo.modifyPinCallBack(resultVo);
            }
        });
    }

}
