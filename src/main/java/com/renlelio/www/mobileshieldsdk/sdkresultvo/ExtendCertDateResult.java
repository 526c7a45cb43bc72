/*
 * Holds the result of extending a certificate's validity: result code and text, a signature,
 * certificate ID, signing and encryption certificates, an application number, algorithm,
 * encryption key details and a PIN. Every value is a String kept exactly as set, and no method
 * checks or converts it.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

public class ExtendCertDateResult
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
    /**
     * 签名数据
     */
    private  String Signature;
    /**
     * 证书ID
     */
    private String CertId;
    /**
     * 算法
     */
    private String Alg;
    /**
     * 加密密钥
     */
    private String EncKey;

    private String EncKeyType;
    /**
     * 介质文件凭据
     */
    private String PfxCertPin;

    /**
     * SignCert, EncCert and ApplyNum have no description here; their encoding is not fixed by this
     * class and is whatever the producer supplies.
     */
    private String SignCert;

   private String EncCert;

   private String ApplyNum;

    /**
     * EncPriKey and EncPubKey are separate from EncKey; setting either of them never updates
     * EncKey, so a consumer must know which field the producer filled.
     */
    private String EncPriKey;

    private String EncPubKey;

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

    public String getApplyNum() {
        return ApplyNum;
    }

    public void setApplyNum(String applyNum) {
        ApplyNum = applyNum;
    }

    public String getSignCert() {
        return SignCert;
    }

    public void setSignCert(String signCert) {
        SignCert = signCert;
    }

    public String getEncCert() {
        return EncCert;
    }

    public void setEncCert(String encCert) {
        EncCert = encCert;
    }

    public String getEncKey() {
        return EncKey;
    }

    public void setEncKey(String encKey) {
        EncKey = encKey;
    }

    public String getEncKeyType() {
        return EncKeyType;
    }

    public void setEncKeyType(String encKeyType) {
        EncKeyType = encKeyType;
    }

    public String getAlg() {
        return Alg;
    }

    public void setAlg(String alg) {
        Alg = alg;
    }

    public String getPfxCertPin() {
        return PfxCertPin;
    }

    public void setPfxCertPin(String pfxCertPin) {
        PfxCertPin = pfxCertPin;
    }

    public String getCertId() {
        return CertId;
    }

    public void setCertId(String certId) {
        CertId = certId;
    }

    /**
     * Signature is stored as received; nothing in this class computes it or checks it against the
     * other fields.
     */
    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public String getResultDesc() {
        return ResultDesc;
    }

    public void setResultDesc(String resultDesc) {
        ResultDesc = resultDesc;
    }

    /**
     * ResultCode is compared as text, so only the exact string "00" marks success; "0" or " 00"
     * would not.
     */
    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
    }
}
