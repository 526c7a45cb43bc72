/*
 * Plain holder of the name and ID card number passed to the page action; neither value is checked
 * here.
 */
package cn.org.bjca.signet.helper.params;

/**
 * Parameters of the userActiveDevice page action.
 */
public class ParamUserActiveDevice {
    private String name;
    private String idCardNumber;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }
}
