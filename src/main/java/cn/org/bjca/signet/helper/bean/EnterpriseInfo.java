/*
 * Holds five enterprise attributes with upper-case names, all as strings, each with a plain getter
 * and setter and no defaults or validation.
 */
package cn.org.bjca.signet.helper.bean;

public class EnterpriseInfo {
    /**
     * Accessors keep the field's upper-case spelling, for example getGS and setGS for GS.
     */
    private String GS;
    private String NAME;
    private String ORG;
    private String TAX;
    private String XY;

    public String getGS() {
        return GS;
    }

    public void setGS(String GS) {
        this.GS = GS;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getORG() {
        return ORG;
    }

    public void setORG(String ORG) {
        this.ORG = ORG;
    }

    public String getTAX() {
        return TAX;
    }

    public void setTAX(String TAX) {
        this.TAX = TAX;
    }

    public String getXY() {
        return XY;
    }

    public void setXY(String XY) {
        this.XY = XY;
    }
}
