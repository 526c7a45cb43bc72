/*
 * Carries the details of one certificate query as plain strings: the algorithm, status, two serial
 * numbers, validity dates, issuer and subject names, public key and version, plus a result code
 * with its description. Every field starts as null and keeps whatever its setter was last given.
 * No field is parsed or checked against another.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

/**
 * 证书查询结果Vo对象
 */
public class CertResultVo {
    private String Algorithm;
    private String CertStatus;
    /**
     * EncCertSerial and SignCertSerial are held apart, and each stays null until its own setter
     * runs, so a caller reading one must not assume the other is set.
     */
    private String EncCertSerial;
    /**
     * EndDate and StartDate are kept as text in whatever format the producer stored. Nothing here
     * compares them or checks that StartDate comes first.
     */
    private String EndDate;
    private String IssuerDN;
    private String Pubkey;
    private String ResultCode;
    private String ResultDesc;
    private String SignCertSerial;
    private String StartDate;
    private String SubjectDN;
    private String Version;


    public String getAlgorithm() {
        return Algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.Algorithm = algorithm;
    }

    public String getCertStatus() {
        return CertStatus;
    }

    public void setCertStatus(String certStatus) {
        this.CertStatus = certStatus;
    }

    public String getEncCertSerial() {
        return EncCertSerial;
    }

    public void setEncCertSerial(String encCertSerial) {
        this.EncCertSerial = encCertSerial;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        this.EndDate = endDate;
    }

    public String getIssuerDN() {
        return IssuerDN;
    }

    public void setIssuerDN(String issuerDN) {
        this.IssuerDN = issuerDN;
    }

    public String getPubkey() {
        return Pubkey;
    }

    public void setPubkey(String pubkey) {
        this.Pubkey = pubkey;
    }

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        this.ResultCode = resultCode;
    }

    public String getResultDesc() {
        return ResultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.ResultDesc = resultDesc;
    }

    public String getSignCertSerial() {
        return SignCertSerial;
    }

    public void setSignCertSerial(String signCertSerial) {
        this.SignCertSerial = signCertSerial;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        this.StartDate = startDate;
    }

    public String getSubjectDN() {
        return SubjectDN;
    }

    public void setSubjectDN(String subjectDN) {
        this.SubjectDN = subjectDN;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        this.Version = version;
    }
}
