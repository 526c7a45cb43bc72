/*
 * Both values are Strings; returnCode matches string constants such as APPLY_SUCCESS_CODE in
 * BjcaConatnt.
 */
package com.fentador.qcdzhapp.bean;

/**
 * 北京CA证书申请应答：返回码与注册码
 */
public class ApplyBjcaBean {

    private String returnCode;
    private String userQrCode;

    public String getReturnCode() {
        return returnCode;
    }

    public String getUserQrCode() {
        return userQrCode;
    }
}
