/*
 * Pairs a card type code with its display name; both are plain strings and neither is checked.
 */
package cn.org.bjca.signet.helper.bean;

/**
 * An ID card type the service accepts for OCR.
 */
public class IdCardTypeInfo {
    private String type;
    private String name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
