/*
 * Describes a signing job with its status: the content to sign (data, data type, sign type,
 * algoPolicy, memo), the party that sent it (sender name, client name, app id, app URL and icon
 * URL), a uiType and a signDataJobID. The status fields come from MSSPResponseBase.
 */
package cn.org.bjca.signet.helper.protocol;

public class UserGetSignDataResponse extends MSSPResponseBase {
    /**
     * Defaults to "AUTH" when the setter is never called. Calling setSignType(null) replaces the
     * default with null.
     */
    private String signType = "AUTH";

    /**
     * Defaults to "CLEAR_DATA" in the same way. The other ten fields have no default and read null
     * until set.
     */
    private String dataType = "CLEAR_DATA";

    private String memo;

    private String algoPolicy;

    private String data;

    private String senderName;

    private String appId;

    private String appURL;

    private String appIconURL;

    private String uiType;

    /**
     * Has the same name and String type as the fields in UserSignDataRequest and
     * UserSignDataFinishRequest, so a value read here can be passed to their setters unchanged.
     */
    private String signDataJobID;

    private String clientName;

    public String getAlgoPolicy() {
        return algoPolicy;
    }

    public String getAppIconURL() {
        return appIconURL;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppURL() {
        return appURL;
    }

    public String getClientName() {
        return clientName;
    }

    public String getData() {
        return data;
    }

    public String getDataType() {
        return dataType;
    }

    public String getMemo() {
        return memo;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSignDataJobID() {
        return signDataJobID;
    }

    public String getSignType() {
        return signType;
    }

    public String getUiType() {
        return uiType;
    }

    public void setAlgoPolicy(String algoPolicy) {
        this.algoPolicy = algoPolicy;
    }

    public void setAppIconURL(String appIconURL) {
        this.appIconURL = appIconURL;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppURL(String appURL) {
        this.appURL = appURL;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSignDataJobID(String signDataJobID) {
        this.signDataJobID = signDataJobID;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

}
