/*
 * Read-only reply; success reads false and msg and phoneNumber null when the reply leaves them
 * out.
 */
package com.fentador.qcdzhapp.bean;

/**
 * 签名人短信应答：签名人手机号
 */
public class SignBean {

    private boolean success;
    private String msg;
    private String phoneNumber;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
