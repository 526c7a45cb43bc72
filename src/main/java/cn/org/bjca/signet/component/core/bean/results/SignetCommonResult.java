package cn.org.bjca.signet.component.core.bean.results;

/**
 * Result of a registration or find-back job of the core API: errCode "0000" on success, the user id and the job's data.
 */
public class SignetCommonResult {
    private String errCode;
    private String errMsg;
    private String msspID;
    private String succData;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getMsspID() {
        return msspID;
    }

    public void setMsspID(String msspID) {
        this.msspID = msspID;
    }

    public String getSuccData() {
        return succData;
    }

    public void setSuccData(String succData) {
        this.succData = succData;
    }
}
