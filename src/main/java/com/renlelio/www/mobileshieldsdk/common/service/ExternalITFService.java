/*
 * Declares every call the SDK makes to its shield server, covering initialisation, device and user
 * checks, and certificate apply, renew, extend, reissue and download. It also covers activation
 * codes, enterprise and CSR flows, and electronic-seal digest, sign and verify. Nearly every
 * method returns void and hands its outcome to a NetResult, a type nested in
 * ExternalITFServiceNormalImpl. So the interface itself depends on that implementation class. The
 * Context is set once through SetContext, and the other calls rely on it, except accessAuth, which
 * takes its own.
 */
package com.renlelio.www.mobileshieldsdk.common.service;

import android.content.Context;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl.NetResult;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;

/**
 * The calls to the shield server; the Normal implementation talks to it, the Test one answers locally.
 */
public interface ExternalITFService {
    /**
     * Returns the service so setting the context and making a call can be chained, for example
     * SetContext(ctx).checkInitSDK(result).
     */
    ExternalITFService SetContext(Context context);

    void checkInitSDK(NetResult handlerNetResult);

    void checkSdkVersion(NetResult handlerNetResult);

    void initSDKLocal(NetResult handlerNetResult);

    void checkPlatCodeForApplyCert(String businessUserID, NetResult result);

    void checkPlatCode(String businessUserID, NetResult netResult);

    /**
     * The algorithm is an int here, while most certificate calls take their algorithm flag as a
     * String.
     */
    void checkEquipmentID(String businessUserID, int algorithm, NetResult result);

    void getContainerIDByEquipmentID(String equipmentID, String businessUserID, NetResult result);

    void getEquipmentID(String businessUserID, int algorithm, NetResult result);

    /**
     * Every argument is a String, so swapped positions still compile; keep the order
     * businessUserID, Imei, CipherEquipmentId, SysFlag.
     */
    void register(String businessUserID, String Imei, String CipherEquipmentId, String SysFlag, NetResult netResult);

    void userLogin(String businessUserID, String BusiCode, NetResult netResult);

    void userLoginForSignature(String businessUserID, String BusiCode, NetResult netResult);

    void busQuery(String businessCode, NetResult netResult);

    /**
     * Over twenty String parameters in fixed order follow the User, so the compiler cannot catch a
     * shifted argument. Match each position to its name exactly.
     */
    void applyCertForActivity(User user, String BusinessCode, String businessUserID, String pin, String userName, String certType, String certNum, String locality, String province, String email, String mobile, String unit, String org, String gender, String zip, String address, String countryName, String AlgFlag, String CAFlag, String pubKeyType, String realTimeFlag, NetResult netResult);

    void applyCertForForgetActivity(String certFlag, String pin, String businessUserID, String userName, String certType, String certNum, String BusinessCode, String city, String province, String userEmail, String userMobile, String displayName, String unit, String org, String sex, String zip, String address, String countryName, String AlgFlag, String CAFlag, String pubKeyType, String realTimeFlag, NetResult netResult);

    void verifyUser(String businessCode, String businessUserId, String certificateType, String certificateNum, String operateFlag, NetResult netResult);

    /**
     * No NetResult is taken, so the caller receives no outcome of this synchronisation through
     * this interface.
     */
    void signatureDataSyn(String businessCode, String businessDataNo, String originalText, String businessUserId, String scheme, String signatureValue);

    /**
     * No NetResult here either. originalText is raw bytes, unlike the String originalText of
     * signatureDataSyn.
     */
    void asyEncAndDecDataSyn(String businessCode, String businessUserId, String signatureValue, String userName, String encORdec, byte[] originalText, String schemeCode, String schemeMessage, String algFlag, String scheme, String status);

    void updateCertStatus(String businessCode, String busiUserCode, int reserved, int certType, String remark, NetResult netResult);

    void verifyActionCode(String codeID, NetResult netResult);

    void applyCertByPhoneForActivity(String BusinessCode, String businessUserID, String AuthCode, String pin, String AlgFlag, String PubKeyType, String realTimeFlag, NetResult netResult);

    void updateCert(String BusinessCode, String businessUserID, String month, String startDate, String pin, String country, String province, String locality, String organization, String organizationalUnits, String AlgFlag, String CAFlag, String PubKeyType, String realTimeFlag, String commonName, NetResult netResult);

    /**
     * AlgFlag is an int in this method but a String in updateCert and the other apply calls.
     */
    void extendCertMethod(String BusinessCode, String businessUserID, String pin, String startDate, String endDate, String realTimeFlag, int AlgFlag, String CAFlag, NetResult netResult);

    void updateCertUserInfo(User user, String BusinessCode, String businessUserId, String startDate, String endDate, String pin, String AlgFlag, String CAFlag, String PubKeyType, String Flag, String commonName, NetResult netResult);

    void savePfxCert(String certId, String signCert, String encCert, String pfxCertPin, String containerId,NetResult result);

    void checkCertReissue(String businessCode, String businessUserId, String imei, NetResult netResult);

    void downLoadCert(String businessCode, String businessUserId, String applyNum, String AlgFlag, String caFlag, String extraParam, String pin, NetResult netResult);

    /**
     * Takes its own Context in addition to the one given to SetContext.
     */
    void accessAuth(String BusiUserCode, String Phone, String BusinessCode, Context context, NetResult netResult);

    void getCertByID(String appId, String businessUserId, String businessCode, NetResult result);

    void getCertByIDSignature(String appId, String businessUserId, NetResult result);

    void checkPlatCodeForAuth(String appId, NetResult result);

    void bussQueryForAuth(String businessCode,NetResult netResult);

    void certReissue(String pin, String AlgFlag, String PubKeyType, String certNum, String UserType, String businessUserId, String businessCode, NetResult netResult);

    /**
     * The only activation-code check without a callback; verifyActionCode reports through a
     * NetResult.
     */
    void verifyActionCodeByPhone( String actionCode,String phone);

    void applyCertByAuthForActivity(String appKey, String authCodeLen, String authCodeNew, String securityPWD, String cipherEquipmentId, String inputPwdLen, String keyAlg, NetResult netResult);

    void initinalCheck(String businessUserID, String businessCode, String originalPlatformID, String appId, NetResult netResult);

    void createEnterprise(Enterprise enterprise, String BusiCode, String BusiUserCode, String PlatformId, String ContainerId, NetResult netResult);

    void csrUserCreate(User user, String PlatformId, String BusiUserCode, String BusiCode, String ContainerId, NetResult netResult);

    /**
     * Overloads the User-based applyCertForActivity; the Enterprise first argument picks this
     * version.
     */
    void applyCertForActivity(Enterprise enterprise, String BusinessCode, String businessUserID, String platformId, String pubKeyType, String certType, String csralgorithm, String pin, String realTimeFlag, String CAFlag, NetResult netResult);

    void securityPolicySyn(String cipherEquipmentID, NetResult handlerNetResult);

    void anaSM1DigEnv(String dkey, int alg, String prukey, String cipherData, NetResult handlerNetResult);

    void eraseResultAsy(String CipherEquipmentID, NetResult handlerNetResult);

    void initSDKLocalForDT(NetResult netResult);

    void initinalCheckForDT(String userID, String businessCode, String platformCode, String paramValue, NetResult netResult);

    void applyCertForDT(User user, String businessCode, String businessUserID, String platformId, String pubKeyType, String algType, String pin, String applyType, String caCode, NetResult handlerNetResult);

    /**
     * moveX and moveY are boxed Integer, so unlike the int parameters they can be passed as null.
     */
    void genElectronicSignDigest(String businessCode, String appId, String keyWord, String position, String keyWordIndex, byte[] pdfBty, String signAlg, String signCert, int hashAlg, String signImgType, byte[] signImgBty, Integer moveX, Integer moveY, NetResult netResult);

    void genElectronicSign(String BusinessCode, String businessUserID, String SignUniqueID, String FileUniqueID, int DigestAlgorithm, int SignatureAlgorithm, byte[] ClientSignData, NetResult callback);

    void verifyElectronicSign(String businessCode, String platformId, int digestAlgorithm, int signatureAlgorithm, byte[] pdfData, NetResult netResult);
}
