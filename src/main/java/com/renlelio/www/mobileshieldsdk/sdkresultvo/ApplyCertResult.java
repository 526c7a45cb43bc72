/*
 * Holds the outcome of a certificate application: result code and text, identifiers for the
 * request and user, signing and encryption certificates, key material and algorithm details. Every
 * value is a String kept exactly as set, with no parsing or checks. Format rules such as Base64 or
 * the success code are therefore left to whoever fills or reads the object. Key and PIN values sit
 * in ordinary fields next to everything else and are returned by public getters.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

//申请证书结果
public class ApplyCertResult
{
    /**
     * 提示信息
     */
    private String ResultDesc;
    /**
     * 状态码
     * 注意:为00才是成功，其他状态码请参考SDK的错误码。
     */
    private String ResultCode;

    private String CertId;
    /**
     * 申请码
     */
    private String  ApplyNum;
    /**
     * 加密私钥
     */

   private String EncPriKey;
    /**
     * 加密公钥
     */
    private String EncPubKey;

    private String UserId;

    /**
     * Status is separate from ResultCode; a result can carry any Status whatever its code says.
     */
    private String Status;

    /*签名证书
     * 注意证书格式为（Base 64编码）
     */
    private String SignCert;
    /*
     * 加密证书
     * 注意证书格式为（Base 64编码）
     */
   private String EncrptCert;
    /*
     * 加密私钥
     */
   private String EncrptKey;

   /**
    * Alg, PfxCertPin, EncKeyType and AlgPattern are plain Strings with no value set checked here;
    * whatever the producer supplies is returned unchanged.
    */
   private String Alg;

    private String PfxCertPin;

    private String EncKeyType;

    private String AlgPattern;

    private String EquipmentID;

    private String EntCode;

    public String getEntCode() {
        return EntCode;
    }

    public void setEntCode(String entCode) {
        EntCode = entCode;
    }

    public String getEquipmentID() {
        return EquipmentID;
    }

    public void setEquipmentID(String equipmentID) {
        EquipmentID = equipmentID;
    }

    public String getAlgPattern() {
        return AlgPattern;
    }

    public void setAlgPattern(String algPattern) {
        AlgPattern = algPattern;
    }

    public String getEncKeyType() {
        return EncKeyType;
    }

    public void setEncKeyType(String encKeyType) {
        EncKeyType = encKeyType;
    }

    public String getPfxCertPin() {
        return PfxCertPin;
    }

    public void setPfxCertPin(String pfxCertPin) {
        PfxCertPin = pfxCertPin;
    }

    public String getAlg() {
        return Alg;
    }

    public void setAlg(String alg) {
        Alg = alg;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getSignCert() {
        return SignCert;
    }

    public void setSignCert(String signCert) {
        SignCert = signCert;
    }

    public String getEncrptCert() {
        return EncrptCert;
    }

    public void setEncrptCert(String encrptCert) {
        EncrptCert = encrptCert;
    }

    public String getEncrptKey() {
        return EncrptKey;
    }

    public void setEncrptKey(String encrptKey) {
        EncrptKey = encrptKey;
    }

    public String getApplyNum() {
        return ApplyNum;
    }

    public void setApplyNum(String applyNum) {
        ApplyNum = applyNum;
    }

    public String getCertId() {
        return CertId;
    }

    public void setCertId(String certId) {
        CertId = certId;
    }

    /**
     * EncPriKey and EncrptKey are both described as the encryption private key, yet they are
     * separate fields with separate setters; setting one leaves the other as it was.
     */
    public String getEncPriKey() {
        return EncPriKey;
    }

    public void setEncPriKey(String encPriKey) {
        EncPriKey = encPriKey;
    }

    public String getEncPubKey() {
        return EncPubKey;
    }

    public void setEncPubKey(String encPubKey) {
        EncPubKey = encPubKey;
    }

    public String getResultDesc() {
        return ResultDesc;
    }

    public void setResultDesc(String resultDesc) {
        ResultDesc = resultDesc;
    }

    /**
     * ResultCode is a String, so test success with "00".equals(code); comparing as a number would
     * also accept "0".
     */
    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
    }

}
