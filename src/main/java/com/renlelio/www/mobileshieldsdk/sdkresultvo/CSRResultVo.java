/*
 * Holds the outcome of a certificate-request generation call as four strings: the request text, an
 * equipment id, and a result code with its description. Nothing is checked or converted here: each
 * setter stores its argument as given, and each getter returns it.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

/**
 * 生成CSR结果Vo对象
 */
public class CSRResultVo {
    private String Csr;
    private String EquipmentId;
    private String ResultCode;
    private String ResultDesc;


    public String getCsr() {
        return Csr;
    }

    public void setCsr(String csr) {
        this.Csr = csr;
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
}
