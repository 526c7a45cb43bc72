/*
 * Describes a person applying for or holding a personal certificate, and is passed into
 * CertService calls such as applyCert, generateCSR, updateCertUserInfo and SOF_Initialize. It
 * holds 18 independent strings covering name, identity card, contact details, location,
 * organisation and five Extend slots. Every field starts as null and setters store values without
 * checks, so required fields and formats are enforced, if at all, by the code that reads the
 * object.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

/**
 * 用户信息（个人证书申请人）
 */
public class User {
    private String Address;
    /**
     * CardNum and CardType are separate strings. Nothing here checks that the number suits the
     * type, so the caller must set both consistently.
     */
    private String CardNum;
    private String CardType;
    private String City;
    private String CountryName;
    private String Email;
    /**
     * Extend1 to Extend5 are spare strings with no meaning fixed by this class, and they are
     * returned exactly as stored.
     */
    private String Extend1;
    private String Extend2;
    private String Extend3;
    private String Extend4;
    private String Extend5;
    /**
     * Gender is a free string, not a fixed set of codes.
     */
    private String Gender;
    /**
     * MobilePhone and PostalCode stay as text, so leading zeros and symbols are kept as given.
     */
    private String MobilePhone;
    private String PostalCode;
    private String Province;
    /**
     * UnitName and UserOrg are two distinct organisation fields, and setting one leaves the other
     * null.
     */
    private String UnitName;
    private String UserName;
    private String UserOrg;


    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public String getCardNum() {
        return CardNum;
    }

    public void setCardNum(String cardNum) {
        this.CardNum = cardNum;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        this.CardType = cardType;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        this.City = city;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        this.CountryName = countryName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        this.Email = email;
    }

    public String getExtend1() {
        return Extend1;
    }

    public void setExtend1(String extend1) {
        this.Extend1 = extend1;
    }

    public String getExtend2() {
        return Extend2;
    }

    public void setExtend2(String extend2) {
        this.Extend2 = extend2;
    }

    public String getExtend3() {
        return Extend3;
    }

    public void setExtend3(String extend3) {
        this.Extend3 = extend3;
    }

    public String getExtend4() {
        return Extend4;
    }

    public void setExtend4(String extend4) {
        this.Extend4 = extend4;
    }

    public String getExtend5() {
        return Extend5;
    }

    public void setExtend5(String extend5) {
        this.Extend5 = extend5;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        this.Gender = gender;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.MobilePhone = mobilePhone;
    }

    public String getPostalCode() {
        return PostalCode;
    }

    public void setPostalCode(String postalCode) {
        this.PostalCode = postalCode;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        this.Province = province;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        this.UnitName = unitName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public String getUserOrg() {
        return UserOrg;
    }

    public void setUserOrg(String userOrg) {
        this.UserOrg = userOrg;
    }
}
