/*
 * Holds one digest result, with the bytes in a field named EncData, plus a result code and its
 * description. The array is kept by reference and is null until setEncData is called.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

/**
 * 摘要结果Vo对象
 */
public class HashResultVo {
    private byte[] EncData;
    private String ResultCode;
    private String ResultDesc;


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
