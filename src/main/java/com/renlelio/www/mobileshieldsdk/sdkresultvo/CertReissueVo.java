/*
 * Holds a certificate reissue result together with the user's identity, contact and organisation
 * details, the serial numbers of the signing and encryption certificates, five extension slots and
 * a signature. Every value is a String stored exactly as given. ResultDesc and ResultCode are
 * public, so code can read or write them directly as well as through their accessors, and both
 * paths touch the same field. The other fields are private and reached only through accessors,
 * which are listed in a different order from the declarations.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

public class CertReissueVo
{
    /*
     *结果描述
     */
    public String ResultDesc;
    /*
     *结果编码
     */
    public String ResultCode;

    //用户名称
    private String UserName;
    //证件号
    private String CertificateNum;
    //证件类型
    private String CertificateType;
    //用户状态
    private String UserStatus;
    //业务标识
    private String BusinessCode;
    //省份
    private String Province;
    //城市
    private String City;
    //用户邮箱
    private String UserEmail;
    //用户手机号
    private String UserMobile;
    //部门
    private String Org;
    //单位
    private String  Unit;
    //性别
    private String Gender;
    //地址
    private String Adress;
    //邮编
    private String Zip;
    //国家
    private String CountryName;
    //签名证书序列号
    private String SignCertSn;
    //加密证书序列号
    private String EncCertSn;
    //扩展值
    private String Extend1;
    /**
     * Extend2 to Extend5, like Extend1, have no fixed meaning in this class; each is an
     * independent String slot with its own getter and setter.
     */
    private String Extend2;
    private String Extend3;
    private String Extend4;
    private String Extend5;
    //数字签名
    private String Signature;

    /**
     * This class names the user's state UserStatus and the gender Gender, where ApplyCertByPhoneVo
     * uses Status and Sex, so copying between the two needs an explicit field-by-field mapping.
     */
    public String getUserStatus() {
        return UserStatus;
    }

    public void setUserStatus(String userStatus) {
        UserStatus = userStatus;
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
     * The two serial numbers are held independently; nothing here ties EncCertSn to SignCertSn or
     * checks that either is set.
     */
    public String getEncCertSn() {
        return EncCertSn;
    }

    public void setEncCertSn(String encCertSn) {
        EncCertSn = encCertSn;
    }

    public String getSignCertSn() {
        return SignCertSn;
    }

    public void setSignCertSn(String signCertSn) {
        SignCertSn = signCertSn;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getBusinessCode() {
        return BusinessCode;
    }

    public void setBusinessCode(String businessCode) {
        BusinessCode = businessCode;
    }

    public String getUserEmail() {
        return UserEmail;
    }

    public void setUserEmail(String userEmail) {
        UserEmail = userEmail;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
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

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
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

    public String getExtend1() {
        return Extend1;
    }

    public void setExtend1(String extend1) {
        Extend1 = extend1;
    }

    public String getExtend2() {
        return Extend2;
    }

    public void setExtend2(String extend2) {
        Extend2 = extend2;
    }

    public String getExtend3() {
        return Extend3;
    }

    public void setExtend3(String extend3) {
        Extend3 = extend3;
    }

    public String getExtend4() {
        return Extend4;
    }

    public void setExtend4(String extend4) {
        Extend4 = extend4;
    }

    public String getExtend5() {
        return Extend5;
    }

    public void setExtend5(String extend5) {
        Extend5 = extend5;
    }

    /**
     * Signature is stored as an opaque String; this class neither computes nor verifies it, so
     * changing other fields leaves it as it was.
     */
    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    /**
     * Because ResultCode is also a public field, a value written directly to it is exactly what
     * this getter returns.
     */
    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
    }

    public String getResultDesc() {
        return ResultDesc;
    }

    public void setResultDesc(String resultDesc) {
        ResultDesc = resultDesc;
    }
}
