/*
 * Holds the status fields shared by the response types that extend it: a version, an error code,
 * an error message, an error trace and an optional map of extra string pairs. A new instance
 * starts with version "2.0", error code "0" and an empty message and trace, so a response that is
 * never filled in still reports those values.
 */
package cn.org.bjca.signet.helper.protocol;

import java.util.Map;

public class MSSPResponseBase {
    private String version = "2.0";

    private String errCode = "0";
    private String errMsg = "";

    private String errTrace = "";

    private Map<String, String> extMap;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getErrTrace() {
        return errTrace;
    }

    public Map<String, String> getExtMap() {
        return extMap;
    }


    public String getVersion() {
        return version;
    }


    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setErrTrace(String errTrace) {
        this.errTrace = errTrace;
    }

    /**
     * A null throwable leaves the current trace unchanged. Otherwise the trace is replaced by the
     * throwable's message, which can itself be null.
     */
    public void setErrTraceByException(Throwable e) {
        if (e == null) {
            return;
        }
        this.errTrace = e.getMessage();
    }


    public void setExtMap(Map<String, String> extMap) {
        this.extMap = extMap;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
