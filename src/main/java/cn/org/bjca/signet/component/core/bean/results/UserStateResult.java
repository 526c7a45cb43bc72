package cn.org.bjca.signet.component.core.bean.results;

/**
 * Key state of a user on this device: errCode "0000" when it could be read; userStateCode is the service's state (NORMAL, PIN_ERROR, PIN_LOCKED).
 */
public class UserStateResult {
    private String errCode;
    private String errMsg;
    private String userStateCode;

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

    public String getUserStateCode() {
        return userStateCode;
    }

    public void setUserStateCode(String userStateCode) {
        this.userStateCode = userStateCode;
    }
}
