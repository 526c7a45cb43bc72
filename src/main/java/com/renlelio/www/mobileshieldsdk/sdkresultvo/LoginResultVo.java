/*
 * Holds a login result: result code and text, the user's identity, contact and organisation
 * details, platform ID and status, server time and a business user code. All values are Strings
 * stored as set, with no parsing, so codes keep their leading zeros and the time stays unparsed
 * text. There are no equals, hashCode or toString overrides.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

public class LoginResultVo
{
    /**
     * 状态描述
     */
    private String ResultDesc;
    /**
     * 状态码
     * 注意:为00才是成功，其他状态码请参考SDK的错误码。
     */
    private String ResultCode;
    /**
     * 证件号码
     * Ps：在登入时用到  ，此项值为用户传递的值，不用管
     */
    private String  CertificateNum;
    /**
     * 证件类型
     * 值：
     * 01
     * 02
     * 03
     */
    private String CertificateType;
    /**
     * 城市
     */
    private String  City;
    /**
     * 平台ID
     * ps:在登入的时候传入
     */
    private String  PlatformId;
    /**
     * 省份
     */
    private String  Province;
    /**
     * 邮箱
     */
    private String  UserEmail;
    /**
     * 手机号码
     */
    private String  UserMobile;
    /**
     * 用户姓名
     */
    private String UserName;
    /**
     * 用户状态
     */
    private String UserStatus;
    /**
     *单位
     */
    private String Unit;
    /**
     * 组织
     */
    private String Org;
    /**
     * 性别
     */
    private String Sex;
    /**
     * 邮政编码
     */
    private String Zip;
    /**
     * 地址
     */
    private String Adress;
    private String CountryName;

    /**
     * 系统时间
     * 格式为:yyyy/mm/dd-HH:MM:SS -> 2016/08/23-13:24:23
     */
    private String SystemTime;
    /*
     *业务用户编码 拼接必填 备注:唯一
     */
    private String UserCode;
    /**
     * 平台状态:00:可用    01:用户数已达上限    02:注册码失效或已冻结    03:系统授权不全 
     */
    private String PlatStatus;

    /**
     * PlatStatus is a two-digit String, so compare it with "00".equals(...); parsing it to an int
     * would make "00" and "0" the same value and drop the leading zero.
     */
    public String getPlatStatus() {
        return PlatStatus;
    }

    public void setPlatStatus(String platStatus) {
        PlatStatus = platStatus;
    }

    /**
     * This class names the user's state UserStatus, as CertReissueVo does, where
     * ApplyCertByPhoneVo calls it Status.
     */
    public String getUserStatus() {
        return UserStatus;
    }

    public void setUserStatus(String userStatus) {
        UserStatus = userStatus;
    }

    public String getResultDesc() {
        return ResultDesc;
    }

    public void setResultDesc(String resultDesc) {
        ResultDesc = resultDesc;
    }

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
    }

    public String getCertificateNum() {
        return CertificateNum;
    }

    public void setCertificateNum(String certificateNum) {
        CertificateNum = certificateNum;
    }

    /**
     * Codes such as 01 keep their leading zero only because the field is a String; converting to a
     * number would give 1.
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

    public String getPlatformId() {
        return PlatformId;
    }

    public void setPlatformId(String platformId) {
        PlatformId = platformId;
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

    /**
     * The value is unparsed text; with SimpleDateFormat it matches the pattern
     * yyyy/MM/dd-HH:mm:ss, where uppercase MM is the month and lowercase mm the minutes.
     */
    public String getSystemTime() {
        return SystemTime;
    }

    public void setSystemTime(String systemTime) {
        SystemTime = systemTime;
    }

    /**
     * UserCode is described as unique, but nothing in this class enforces that; uniqueness depends
     * on whoever supplies the value.
     */
    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

}
