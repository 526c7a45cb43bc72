/*
 * Holds enterprise details as seven strings: name, credit code, email, address, city, province and
 * country. Each field is null until set, and setters store values exactly as given, with no
 * trimming or format checks.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

/**
 * 平台返回的企业信息
 */
public class EntVo {
    private String EntAdress;
    private String EntCity;
    private String EntCountry;
    /**
     * EntCreditCode is a free string whose length and characters are not checked here, so any
     * validation must happen before the setter is called.
     */
    private String EntCreditCode;
    private String EntEmail;
    private String EntName;
    private String EntProvince;


    public String getEntAdress() {
        return EntAdress;
    }

    public void setEntAdress(String entAdress) {
        this.EntAdress = entAdress;
    }

    public String getEntCity() {
        return EntCity;
    }

    public void setEntCity(String entCity) {
        this.EntCity = entCity;
    }

    public String getEntCountry() {
        return EntCountry;
    }

    public void setEntCountry(String entCountry) {
        this.EntCountry = entCountry;
    }

    public String getEntCreditCode() {
        return EntCreditCode;
    }

    public void setEntCreditCode(String entCreditCode) {
        this.EntCreditCode = entCreditCode;
    }

    public String getEntEmail() {
        return EntEmail;
    }

    public void setEntEmail(String entEmail) {
        this.EntEmail = entEmail;
    }

    public String getEntName() {
        return EntName;
    }

    public void setEntName(String entName) {
        this.EntName = entName;
    }

    public String getEntProvince() {
        return EntProvince;
    }

    public void setEntProvince(String entProvince) {
        this.EntProvince = entProvince;
    }
}
