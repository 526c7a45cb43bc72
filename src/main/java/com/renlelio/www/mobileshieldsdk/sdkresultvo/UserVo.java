/*
 * Holds a person's identity document, contact, location and organisation details as plain strings.
 * NetResultVo keeps one of these objects by reference through its userInfoVo field. Each getter
 * returns the stored value directly and each setter overwrites it without checks, so fields stay
 * null until set. Its fields share names with fields in NetResultVo and UserConfireResultVo, but
 * nothing here copies values between them.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

/**
 * 用户信息Vo对象
 */
public class UserVo {

    /**
     * 证件号码
     */
    private String CertificateNum;

    /**
     * 证件类型
     */
    private String CertificateType;

    /**
     * 地址
     */
    private String Adress;

    /**
     * 所在城市
     */
    private String City;

    /**
     * 国家
     */
    private String CountryName;

    /**
     * 组织名称
     */
    private String Org;

    /**
     * 省份
     */
    private String Province;

    /**
     * 性别
     */
    private String Sex;

    /**
     * 单位名称
     */
    private String Unit;

    /**
     * 用户Email
     */
    private String UserEmail;

    /**
     * 用户手机号
     */
    private String UserMobile;

    /**
     * 用户姓名
     */
    private String UserName;

    /**
     * 邮编
     */
    private String Zip;

    /**
     * The certificate number is stored exactly as given, with no check on format or length.
     */
    public String getCertificateNum() {
        return CertificateNum;
    }

    public void setCertificateNum(String certificateNum) {
        CertificateNum = certificateNum;
    }

    /**
     * The certificate type is a raw string; this class does not map it to any set of allowed
     * values.
     */
    public String getCertificateType() {
        return CertificateType;
    }

    public void setCertificateType(String certificateType) {
        CertificateType = certificateType;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    /**
     * The email address is not checked for format.
     */
    public String getUserEmail() {
        return UserEmail;
    }

    public void setUserEmail(String userEmail) {
        UserEmail = userEmail;
    }

    public String getUserMobile() {
        return UserMobile;
    }

    public void setUserMobile(String userMobile) {
        UserMobile = userMobile;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getOrg() {
        return Org;
    }

    public void setOrg(String org) {
        Org = org;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getZip() {
        return Zip;
    }

    public void setZip(String zip) {
        Zip = zip;
    }

    /**
     * The JavaBeans property for this pair is adress, spelled as it stands.
     */
    public String getAdress() {
        return Adress;
    }

    public void setAdress(String adress) {
        Adress = adress;
    }

    /**
     * CountryName is kept as free text and is not checked or normalised, like every other field
     * here.
     */
    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }
}
