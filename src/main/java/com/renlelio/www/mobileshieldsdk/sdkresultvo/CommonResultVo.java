/*
 * Holds a generic call result: the two certificates EnCert and SignCert as strings, plus a result
 * code and its description. Fields start as null and setters store values unchecked, so a caller
 * sees null for any certificate the producer did not set.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

/**
 * 通用结果Vo对象
 */
public class CommonResultVo {
    private String EnCert;
    private String ResultCode;
    private String ResultDesc;
    private String SignCert;


    public String getEnCert() {
        return EnCert;
    }

    public void setEnCert(String enCert) {
        this.EnCert = enCert;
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
