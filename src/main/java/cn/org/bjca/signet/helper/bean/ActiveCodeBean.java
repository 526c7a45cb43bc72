/*
 * Plain holder for an activation-code payload: a version, an operation type and a data string,
 * each read and written through getters and setters with no validation.
 */
package cn.org.bjca.signet.helper.bean;

/**
 * 激活码BEAN
 */
public class ActiveCodeBean {
    /**
     * Starts as "2.0" on every new instance; setVersion can replace it with any value, null
     * included.
     */
    private String version = "2.0";
    private String operType;//该业务的操作类型
    private String data;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getOperType() {
        return operType;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
