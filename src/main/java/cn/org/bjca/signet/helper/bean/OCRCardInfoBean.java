/*
 * Carries only the name and card number the user confirms; the other fields of IdCardInfo are not
 * part of it.
 */
package cn.org.bjca.signet.helper.bean;

/**
 * ID card data the confirm page submits.
 */
public class OCRCardInfoBean {
    private String name;
    private String cardNum;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }
}
