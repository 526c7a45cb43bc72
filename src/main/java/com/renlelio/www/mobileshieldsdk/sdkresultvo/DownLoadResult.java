/*
 * Holds a certificate download result: result code and text, certificate ID, signing and
 * encryption certificates, an encrypted key with its algorithm, PIN and key type, and a
 * confirmation code. Values are Strings stored as given, with no decoding or checks.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

public class DownLoadResult
{
    /**
     * 状态描述
     */
    private String ResultDesc;
    /**
     * 状态码
     * 注意:为00才是成功，其他状态码请参考SDK的错误码。
     */
    private String ResultCode;
    /*
     * 证书ID
     */
    private String CertId;
    /*
     *加密证书
     */
    private String EncrptCert;
    /*
     *签名证书
     */
    private String SignCert;
    /*
     *加密私钥
     */
    private String EncrptKey;

    /**
     * Alg, PfxCertPin and EncKeyType carry no fixed value set in this class; they are read back
     * exactly as the producer set them.
     */
    private String Alg;

    private String PfxCertPin;

    private String EncKeyType;

    /**
     * 确认码
     */
    private String AuthorizationCode;

    /**
     * The confirmation code is independent of ResultCode; it can be set whether or not the result
     * succeeded.
     */
    public String getAuthorizationCode() {
        return AuthorizationCode;
    }

    public void setAuthorizationCode(String authorizationCode) {
        AuthorizationCode = authorizationCode;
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

    public String getCertId() {
        return CertId;
    }

    public void setCertId(String certId) {
        CertId = certId;
    }

    public String getResultDesc() {
        return ResultDesc;
    }

    public void setResultDesc(String resultDesc) {
        ResultDesc = resultDesc;
    }

    /**
     * ResultCode is a String, so success is a text comparison with "00"; a numeric comparison
     * would also treat "0" as success.
     */
    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
    }

}
