/*
 * Plain holder of the name, ID card and ORG for the page action.
 */
package cn.org.bjca.signet.helper.params;

/**
 * Parameters of the enterpriseActiveDevice page action.
 */
public class ParamEnterActiveDevice {
    private String name;
    private String idCard;
    /**
     * The field and its accessors keep the upper-case name, so the bean property is named ORG as
     * well.
     */
    private String ORG;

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

    public String getORG() {
        return ORG;
    }

    public void setORG(String ORG) {
        this.ORG = ORG;
    }
}
