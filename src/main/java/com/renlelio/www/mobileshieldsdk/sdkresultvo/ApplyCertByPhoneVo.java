/*
 * Flat, mutable holder for a user's identity, contact and organisation details plus a result code
 * and description, all as Strings. Every field starts as null and changes only through its setter.
 * No method validates, trims or converts a value, so callers decide what empty or null means.
 * There are no equals, hashCode or toString overrides, so two instances holding the same values
 * are still distinct objects.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

public class ApplyCertByPhoneVo
{

    /**
     * 状态描述
     */
    private String ResultDesc;
    /**
     * 状态
     */
    private String ResultCode;
    /**
     * 用户姓名
     */
    private String UserName;
    /**
     * 用户证件号码
     */
    private String CertificateNum;
    /**
     * 证件类型
     */
    private String CertificateType;
    /**
     * 用户状态
     */
    private String Status;
    /**
     * 业务用户编码
     */
    private String BusiUserCode;
    /**
     * 地市
     */
    private String  City;
    /**
     * 省份
     */
    private String Province;
    /**
     * 用户邮箱
     */
    private String UserEmail;
    /**
     * 用户的手机号码
     */
    private String UserMobile;
    /**
     * 所在单位
     */
    private String Unit;
    /**
     * 部门
     */
    private String Org;

    /**
     * No fixed set of codes is enforced for this value; any string, including null, is kept as
     * given.
     */
    private String Sex;

    /**
     * 邮编
     */
    private String Zip;
    /**
     *地址
     */
    private String Adress;
    /**
     * 国家
     */
    private String CountryName;

    public String getResultDesc() {
        return ResultDesc;
    }

    public void setResultDesc(String resultDesc) {
        // The parameter is lower camel case while the field is capitalised, so this bare
        // assignment reaches the field; if the parameter were renamed to match the field exactly,
        // it would assign to itself unless prefixed with this.
        ResultDesc = resultDesc;
    }

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
    }

    /**
     * Getters return the stored reference as is, so a field that was never set reads back as null.
     */
    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getCertificateNum() {
        return CertificateNum;
    }

    public void setCertificateNum(String certificateNum) {
        CertificateNum = certificateNum;
    }

    public String getCertificateType() {
        return CertificateType;
    }

    public void setCertificateType(String certificateType) {
        CertificateType = certificateType;
    }

    /**
     * Status is the user's state and is independent of ResultCode; setting one never changes the
     * other, so call success must be read from ResultCode.
     */
    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getBusiUserCode() {
        return BusiUserCode;
    }

    public void setBusiUserCode(String busiUserCode) {
        BusiUserCode = busiUserCode;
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

    public String getAdress() {
        return Adress;
    }

    public void setAdress(String adress) {
        Adress = adress;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }
}
