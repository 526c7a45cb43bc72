/*
 * Mutable signer record with a getter and setter for every field. certType is a fourth field
 * beyond the name, ID number and phone, and all four stay null until set.
 */
package com.fentador.qcdzhapp.bean;

/**
 * 签名人信息：姓名、证件号、手机号
 */
public class PersonInfo {

    private String name;
    private String cerNo;
    private String phone;
    private String certType;

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCerNo() {
        return cerNo;
    }

    public void setCerNo(String cerNo) {
        this.cerNo = cerNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
