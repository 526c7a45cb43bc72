/*
 * Mutable holder of OCR text for the same eight fields that IdCardField numbers, one string each.
 * Every field starts as null, and setNull returns all of them to null, so a half-read card shows
 * as null fields rather than stale text.
 */
package cn.org.bjca.signet.helper.bean;

/**
 * ID card data read by OCR: the front (name to card number) and the back (issuer, period).
 */
public class IdCardInfo {
    private String name;
    private String sex;
    private String folk;
    /**
     * Kept as the text that was read; nothing here parses it as a date.
     */
    private String birthDay;
    private String address;
    private String cardNum;
    private String issue;
    /**
     * Validity period as read, not parsed.
     */
    private String period;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getFolk() {
        return folk;
    }

    public void setFolk(String folk) {
        this.folk = folk;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    /** Forgets everything read so far. */
    public void setNull() {
        // One chained assignment clears all eight fields. A field added to the class must be added
        // here too, or it keeps its old value across scans.
        name = sex = folk = birthDay = address = cardNum = issue = period = null;
    }
}
