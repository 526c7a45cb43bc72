/*
 * Holds the outcome of an enterprise certificate request: the EncCert and SignCert strings, the
 * EquipmentId involved, and a result code with its description. This class names the field
 * EncCert, while CommonResultVo and ResultByAuthVo call it EnCert, so code copying values between
 * these classes must map the names by hand.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

/**
 * 企业证书申请结果Vo对象
 */
public class ResultCompanyVo {
    private String EncCert;
    private String EquipmentId;
    private String ResultCode;
    private String ResultDesc;
    private String SignCert;


    public String getEncCert() {
        return EncCert;
    }

    public void setEncCert(String encCert) {
        this.EncCert = encCert;
    }

    public String getEquipmentId() {
        return EquipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.EquipmentId = equipmentId;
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

    public String getSignCert() {
        return SignCert;
    }

    public void setSignCert(String signCert) {
        this.SignCert = signCert;
    }
}
