/*
 * Read-only reply; success reads false and code null when the reply omits them.
 */
package com.fentador.qcdzhapp.bean;

/**
 * 业务可用的签名方式应答
 */
public class SignTypeBean {

    private boolean success;
    /** 签名方式代码 */
    private String code;

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }
}
