/*
 * Plain holder of the applicant's identity, card pictures and mobile number. Every field is a
 * string, so the pictures are held as text, not bytes, and nothing here checks any value.
 */
package cn.org.bjca.signet.helper.bean;

/**
 * User data sent with m2/selfreg.
 */
public class SelfRegUserInfo {
    private String name;
    private String idCard;
    /**
     * A card type code held as a string, not as IdCardType.
     */
    private String idCardType;
    private String idCardPositivePicture;
    private String idCardNegtivePicture;
    /**
     * Held as given; no format check happens here.
     */
    private String mobile;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdCardType() {
        return idCardType;
    }

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }

    public String getIdCardPositivePicture() {
        return idCardPositivePicture;
    }

    public void setIdCardPositivePicture(String idCardPositivePicture) {
        this.idCardPositivePicture = idCardPositivePicture;
    }

    public String getIdCardNegtivePicture() {
        return idCardNegtivePicture;
    }

    public void setIdCardNegtivePicture(String idCardNegtivePicture) {
        this.idCardNegtivePicture = idCardNegtivePicture;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
