/*
 * Returns the result of a digital-envelope job: EnvelopedData for the sealed output, DecData for
 * the recovered plain bytes, and a result code with its description. Both arrays are stored and
 * returned by reference, so a caller sharing an array sees later writes to it. An unset array
 * reads as null.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

/**
 * 数字信封结果Vo对象
 */
public class EnvelopedDataVo {
    private byte[] DecData;
    private byte[] EnvelopedData;
    private String ResultCode;
    private String ResultDesc;


    public byte[] getDecData() {
        return DecData;
    }

    public void setDecData(byte[] decData) {
        this.DecData = decData;
    }

    public byte[] getEnvelopedData() {
        return EnvelopedData;
    }

    public void setEnvelopedData(byte[] envelopedData) {
        this.EnvelopedData = envelopedData;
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
