package cn.org.bjca.signet.component.core.bean.results;

/**
 * Result of a signing job of the core API: errCode "0000" on success, the certificate and the signed id.
 */
public class SignDataResult {
    private String errCode;
    private String errMsg;
    private String cert;
    private String signId;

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

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }
}
