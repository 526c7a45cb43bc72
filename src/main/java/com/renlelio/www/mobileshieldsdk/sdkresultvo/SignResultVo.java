/*
 * Holds the outcome of a signing call as plain strings: result code and description, request and
 * signature serial numbers, business and sign numbers, signature data and two certificate fields.
 * It does not extend ResultVo, so its result fields are its own. Each getter returns its stored
 * value and each setter overwrites it without checks, so unset fields read null.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

/**
 * 签名结果Vo对象
 */
public class SignResultVo {

    /**
     * 平台返回的信息
     */
    private String ResultDesc;

    /**
     * 平台返回的结果码
     */
    private String ResultCode;

    /**
     * 请求流水号
     */
    private String SerialNumberForRequest;

    /**
     * 签名流水号
     */
    private String SerialNumberForSignature;

    /**
     * 业务编号
     */
    private String businessNo;

    /**
     * 签名数据
     */
    private String signData;

    /**
     * 签名证书
     */
    private String signCert;

    /**
     * 流水号
     */
    private String signNo;


    /**
     * 服务器返回的签名证书
     */
    private String SigningCertificate;

    /**
     * SigningCertificate and signCert are two independent fields. Setting one leaves the other
     * unchanged, so callers must read whichever one the producer filled.
     */
    public String getSigningCertificate() {
        return SigningCertificate;
    }
    public void setSigningCertificate(String signingCertificate) {
        SigningCertificate = signingCertificate;
    }

    public String getSerialNumberForRequest() {
        return SerialNumberForRequest;
    }

    public void setSerialNumberForRequest(String serialNumberForRequest) {
        SerialNumberForRequest = serialNumberForRequest;
    }

    public String getSerialNumberForSignature() {
        return SerialNumberForSignature;
    }

    public void setSerialNumberForSignature(String serialNumberForSignature) {
        SerialNumberForSignature = serialNumberForSignature;
    }

    public String getSignData() {
        return signData;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }

    /**
     * Returns only the signCert field and never falls back to SigningCertificate when it is null.
     */
    public String getSignCert() {
        return signCert;
    }

    public void setSignCert(String signCert) {
        this.signCert = signCert;
    }

    /**
     * businessNo is not linked to signNo or to either serial number field.
     */
    public String getBusinessNo() {
        return businessNo;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    /**
     * signNo is a separate field from SerialNumberForSignature and SerialNumberForRequest; the
     * class keeps no link among them.
     */
    public String getSignNo() {
        return signNo;
    }

    public void setSignNo(String signNo) {
        this.signNo = signNo;
    }

    public String getResultDesc() {
        return ResultDesc;
    }

    public void setResultDesc(String resultDesc) {
        ResultDesc = resultDesc;
    }

    /**
     * The result code is stored as a raw string and is not checked or mapped to any outcome here.
     */
    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
    }
}
