/*
 * Each enum constant is one shared instance, so setTime and setPhone change state seen by every
 * holder of that constant, and values from an earlier query stay until they are overwritten.
 */
package com.fentador.qcdzhapp.enums;

/**
 * 实名认证查询结果：有效、过期、未认证；带认证时间与手机号
 */
public enum CertResult {
    CERT_USEFUL, CERT_UNUSEFUL, CERT_NULL;

    private long time;
    private String phone;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
