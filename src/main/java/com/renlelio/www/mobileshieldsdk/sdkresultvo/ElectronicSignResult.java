/*
 * Gathers the outputs of one handwritten-signature operation: the signature bytes, the seal image
 * bytes, a PDF field held as a string, a signing digest, two unique ids, and a result code with
 * its description. The class only stores and returns these values. It does no encoding between its
 * byte and string fields.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

/**
 * 手写签名结果Vo对象
 */
public class ElectronicSignResult {
    /**
     * ElecSign and SealImg keep the array reference passed to the setter, and the getters return
     * that same array. A change made through any reference, before or after setting, is seen by
     * every holder.
     */
    private byte[] ElecSign;
    private String FileUniqueId;
    private String PdfBty;
    private String ResultCode;
    private String ResultDesc;
    private byte[] SealImg;
    private String SignDigestData;
    private String SignUniqueId;


    public byte[] getElecSign() {
        return ElecSign;
    }

    public void setElecSign(byte[] elecSign) {
        this.ElecSign = elecSign;
    }

    public String getFileUniqueId() {
        return FileUniqueId;
    }

    public void setFileUniqueId(String fileUniqueId) {
        this.FileUniqueId = fileUniqueId;
    }

    public String getPdfBty() {
        return PdfBty;
    }

    public void setPdfBty(String pdfBty) {
        this.PdfBty = pdfBty;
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

    public byte[] getSealImg() {
        return SealImg;
    }

    public void setSealImg(byte[] sealImg) {
        this.SealImg = sealImg;
    }

    public String getSignDigestData() {
        return SignDigestData;
    }

    public void setSignDigestData(String signDigestData) {
        this.SignDigestData = signDigestData;
    }

    public String getSignUniqueId() {
        return SignUniqueId;
    }

    public void setSignUniqueId(String signUniqueId) {
        this.SignUniqueId = signUniqueId;
    }
}
