/*
 * Carries the input for an enterprise certificate request and is taken by the Enterprise overloads
 * of generateCompanyCSR and applyCert in CertService. It holds two groups of strings: the
 * company's own details (name, registration and tax numbers, codes, contact and location) and a
 * User-prefixed group describing a person, plus five Extend slots. All 29 fields are independent
 * strings that start as null. Setters store arguments unchecked, so the code that reads the object
 * decides which fields are required.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

/**
 * 企业信息（企业证书申请）
 */
public class Enterprise {
    /**
     * Address, City, Province, CountryName and Zip describe the company. The User-prefixed fields
     * such as UserAddress and UserZip are a separate set, and filling one set never fills the
     * other.
     */
    private String Address;
    /**
     * BusiRegNo, EntOrgCode, EntTaxRegNo and SocialCreditCode are four separate identifier fields.
     * The class does not derive one from another or require any of them, so each must be set on
     * its own if the reader needs it.
     */
    private String BusiRegNo;
    private String City;
    private String CountryName;
    private String Email;
    private String EntName;
    private String EntOrgCode;
    private String EntTaxRegNo;
    /**
     * Extend1 to Extend5 are untyped spare strings with no meaning fixed by this class. Whatever
     * is stored is returned unchanged, and an unset slot reads as null.
     */
    private String Extend1;
    private String Extend2;
    private String Extend3;
    private String Extend4;
    private String Extend5;
    /**
     * Fax and PhoneNumber are kept as text, so leading zeros, plus signs and separators survive
     * exactly as given.
     */
    private String Fax;
    private String PhoneNumber;
    private String Province;
    private String SocialCreditCode;
    private String UserAddress;
    /**
     * UserCardNum and UserCardType are stored independently. Nothing here ties a number to a type
     * or checks the number's format against the type.
     */
    private String UserCardNum;
    private String UserCardType;
    private String UserCity;
    private String UserCompany;
    private String UserEmail;
    /**
     * UserGender is a free string, not a fixed set of values, so the accepted codes are whatever
     * the consuming code expects.
     */
    private String UserGender;
    private String UserMobile;
    private String UserName;
    private String UserProvince;
    private String UserZip;
    /**
     * Zip belongs with the company address fields, not with UserZip.
     */
    private String Zip;


    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public String getBusiRegNo() {
        return BusiRegNo;
    }

    public void setBusiRegNo(String busiRegNo) {
        this.BusiRegNo = busiRegNo;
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

    public String getEntName() {
        return EntName;
    }

    public void setEntName(String entName) {
        this.EntName = entName;
    }

    public String getEntOrgCode() {
        return EntOrgCode;
    }

    public void setEntOrgCode(String entOrgCode) {
        this.EntOrgCode = entOrgCode;
    }

    public String getEntTaxRegNo() {
        return EntTaxRegNo;
    }

    public void setEntTaxRegNo(String entTaxRegNo) {
        this.EntTaxRegNo = entTaxRegNo;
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

    public String getFax() {
        return Fax;
    }

    public void setFax(String fax) {
        this.Fax = fax;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.PhoneNumber = phoneNumber;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        this.Province = province;
    }

    public String getSocialCreditCode() {
        return SocialCreditCode;
    }

    public void setSocialCreditCode(String socialCreditCode) {
        this.SocialCreditCode = socialCreditCode;
    }

    public String getUserAddress() {
        return UserAddress;
    }

    public void setUserAddress(String userAddress) {
        this.UserAddress = userAddress;
    }

    public String getUserCardNum() {
        return UserCardNum;
    }

    public void setUserCardNum(String userCardNum) {
        this.UserCardNum = userCardNum;
    }

    public String getUserCardType() {
        return UserCardType;
    }

    public void setUserCardType(String userCardType) {
        this.UserCardType = userCardType;
    }

    public String getUserCity() {
        return UserCity;
    }

    public void setUserCity(String userCity) {
        this.UserCity = userCity;
    }

    public String getUserCompany() {
        return UserCompany;
    }

    public void setUserCompany(String userCompany) {
        this.UserCompany = userCompany;
    }

    public String getUserEmail() {
        return UserEmail;
    }

    public void setUserEmail(String userEmail) {
        this.UserEmail = userEmail;
    }

    public String getUserGender() {
        return UserGender;
    }

    public void setUserGender(String userGender) {
        this.UserGender = userGender;
    }

    public String getUserMobile() {
        return UserMobile;
    }

    public void setUserMobile(String userMobile) {
        this.UserMobile = userMobile;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public String getUserProvince() {
        return UserProvince;
    }

    public void setUserProvince(String userProvince) {
        this.UserProvince = userProvince;
    }

    public String getUserZip() {
        return UserZip;
    }

    public void setUserZip(String userZip) {
        this.UserZip = userZip;
    }

    public String getZip() {
        return Zip;
    }

    public void setZip(String zip) {
        this.Zip = zip;
    }
}
