/*
 * Holds the result of a symmetric encrypt or decrypt call and is returned directly by
 * SecurityService.symEncrypt and symDecrypt. It carries EncData, DecData, and a result code with
 * its description. The two arrays are stored by reference, and either may be null when not set.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

/**
 * 对称加解密结果Vo对象
 */
public class SymResultVo {
    private byte[] DecData;
    private byte[] EncData;
    private String ResultCode;
    private String ResultDesc;


    public byte[] getDecData() {
        return DecData;
    }

    public void setDecData(byte[] decData) {
        this.DecData = decData;
    }

    public byte[] getEncData() {
        return EncData;
    }

    public void setEncData(byte[] encData) {
        this.EncData = encData;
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
