/*
 * Declares certificate operations: applying by user details, authorization code or phone,
 * downloading, querying, renewing, reissuing, extending, changing status or user info, generating
 * requests, and importing certificates and keys. Most methods have no return value and take a
 * ResultForShieldInterface argument instead. Only analysisCert, getCert and the SOF_ methods
 * return a value directly. Several names are overloaded with different parameter lists, so each
 * call is resolved by its full argument list.
 */
package com.renlelio.www.mobileshieldsdk.service;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;

/**
 * Certificate jobs: apply, renew, reissue, extend, query, download.
 */
public interface CertService {
    /**
     * returnResultForDownLoadCer and returnResultForUpdate take the description first and the code
     * second, and callers and implementations must keep that order.
     */
    void returnResultForDownLoadCer(String resultDesc, String resultCode);

    void returnResultForUpdate(String resultDesc, String resultCode);

    void applyCert(User user, String businessUserID, String businessCode, String flag, String pin, ResultForShieldInterface certServiceImplInterface);

    String analysisCert(String cert);

    void applyCertByAuth(String serialNo, String businessCode, String pin, ResultForShieldInterface resultForShield);

    String getCert(String userCode);

    void applyCertByPhone(String businessUserID,String businessCode,String flag,String pin, ResultForShieldInterface certServiceImplInterface);

    void DownLoadCert(String businessUserID, String businessCode, String pin, ResultForShieldInterface rInterface);

    void extendCertDate(String businessUserID,String businessCode, String startDate, String endDate,String pin, ResultForShieldInterface rInterface);

    void queryCert(String businessUserID,String businessCode, ResultForShieldInterface rInterface);

    void reApplyCert(String businessUserID,String businessCode, String Flag, String pin, ResultForShieldInterface resultForShield);


    /**
     * updateCert takes the new validity as a month count plus a start date, while extendCertDate
     * takes explicit start and end dates.
     */
    void updateCert(String businessUserID, String businessCode, int month, String startDate, String pin, ResultForShieldInterface rInterface);

    /**
     * certType is an int here, while the Enterprise overload of applyCert takes certType as a
     * String.
     */
    void updateCertStatus(String businessUserID, String businessCode, int certType, ResultForShieldInterface resultForShieldInterface);

    void updateCertUserInfo(User user, String businessUserID, String businessCode, String startDate, String endDate, String pin, ResultForShieldInterface resultForShieldInterface);

    /**
     * This generateCSR overload takes an int algorithm and a parameter named pinype. The later
     * overload takes the algorithm as a String together with container and platform ids, so the
     * two forms are not interchangeable.
     */
    void generateCSR(User user, String businessCode, String pin, String pinype, int algorithm, String businessUserID, ResultForShieldInterface rInterface);

    void generateCompanyCSR(Enterprise enterprise, String businessCode, String pin, int algorithm, String businessUserID, ResultForShieldInterface rInterface);

    void importCertInfo(String businessCode, int algorithm, String businessUserID, String pin, String signatureCert, String encryptCert, String encryptedPrivateKey, int synAlgorithm, String encryptKeyType, String encCertPin, ResultForShieldInterface rInterface);

    void generateCSR(User user, String businessCode, String pin, String containerIdArg, String algorithm, String businessUserID, String platformIdArg, ResultForShieldInterface rInterface);

    void applyCert(Enterprise enterprise, String businessUserID, String businessCode, String algorithm, String certType, String attachedInfo, String FLAG, String remark, ResultForShieldInterface resultCallback);

    void generateCompanyCSR(Enterprise enterprise, String businessCode, String businessUserID, String certAlgorithm, String reserved, ResultForShieldInterface rInterface);

    void importCertInfo(String businessCode, String businessUserID, String businessPwd, String signatureCert, String encryptCert, String encryptedPrivateKey, int synAlgorithm, String encryptKeyType, String encCertPin, String certType, String operationMode, String equipmentId, String schemeType, ResultForShieldInterface resultInterface);

    void SOF_Finalize();

    /**
     * SOF_Initialize returns an int and may throw Exception, and it is the only SOF_ method here
     * that takes a User.
     */
    int SOF_Initialize(String appId, String CipherEquipmentID, User user, String os, String businessUserID) throws Exception;

    String SOF_GetCertBase64(String certId) throws Exception;

    String SOF_GetCertSerialNo(int type) throws Exception;

    int SOF_DestoryData() throws Exception;
}
