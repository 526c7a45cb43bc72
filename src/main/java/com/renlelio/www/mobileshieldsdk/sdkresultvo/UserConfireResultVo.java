/*
 * Holds the reply to a user check or user lookup as plain strings: result code, description and a
 * separate verification result, plus personal, location, extension and certificate serial fields.
 * It stands alone rather than extending ResultVo or reusing UserVo, so its fields overlap theirs
 * but are never copied to or from them. Each getter returns its stored value and each setter
 * overwrites it with no checks, so any field that was not set reads null.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

/**
 *  用户信息验证，查询用户信息的结果的返回值对象
 */
public class UserConfireResultVo {

    /**
     *所在城市
     */
    private String City;

    /**
     *平台返回的结果码
     */
    private String ResultCode;

    /**
     * 省份
     */
    private String Province;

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
     * 验证结果
     */
    private String Result;

    /**
     *返回的描述信息
     */
    private String ResultDesc;

    /**
     *单位名称
     */
    private String Unit;

    /**
     *组织名称
     */
    private String Org;

    /**
     * 性别
     */
    private String Sex;

    /**
     * 邮编
     */
    private String Zip;

    /**
     * 地址
     */
    private String Adress;

    /**
     * 国家
     */
    private String CountryName;

    /**
     * 扩展字段1
     */
    private String Extend1;

    /**
     * 扩展字段2
     */
    private String Extend2;

    /**
     * 扩展字段3
     */
    private String Extend3;

    /**
     * 扩展字段4
     */
    private String Extend4;

    /**
     * 扩展字段5
     */
    private String Extend5;

    /**
     * 签名证书序列号
     */
    private String SignCertSn;

    /**
     * 加密证书序列号
     */
    private String EncCertSn;

    /**
     * Unit and Org are two separate strings with their own accessor pairs.
     */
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

    /**
     * Result is kept apart from ResultCode and ResultDesc, so a caller must read it on its own;
     * this class does not derive any one of them from the others.
     */
    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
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

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getResultDesc() {
        return ResultDesc;
    }

    public void setResultDesc(String resultDesc) {
        ResultDesc = resultDesc;
    }

    /**
     * Returns the code exactly as stored and does not interpret it.
     */
    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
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
     * The JavaBeans property for this pair is adress, spelled as it stands, which is the name
     * bean-based mappers will use.
     */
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

    /**
     * Extend1 to Extend5 are five independent strings with no fixed meaning in this class.
     */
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
     * SignCertSn and EncCertSn are stored separately, and neither is checked against the other.
     */
    public String getSignCertSn() {
        return SignCertSn;
    }

    public void setSignCertSn(String signCertSn) {
        SignCertSn = signCertSn;
    }

    public String getEncCertSn() {
        return EncCertSn;
    }

    public void setEncCertSn(String encCertSn) {
        EncCertSn = encCertSn;
    }
}
