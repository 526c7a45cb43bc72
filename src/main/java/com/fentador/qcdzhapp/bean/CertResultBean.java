/*
 * Immutable holder filled by its one constructor; arguments are stored as given, so null or
 * untrimmed values pass through unchanged.
 */
package com.fentador.qcdzhapp.bean;

/**
 * 实名认证结果：手机号、姓名、证件号
 */
public class CertResultBean {

    private String phone;
    private String name;
    private String cerNo;

    public CertResultBean(String phone, String name, String cerNo) {
        this.phone = phone;
        this.name = name;
        this.cerNo = cerNo;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getCerNo() {
        return cerNo;
    }
}
