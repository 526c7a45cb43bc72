/*
 * Plain holder of the upload's answer. Nothing here checks errCode before fileId is read, so
 * callers must check the code first.
 */
package cn.org.bjca.signet.helper.bean;

/**
 * Answer of m2/uploadfile.
 */
public class UploadIDPicBean {
    private String errCode;
    private String errMsg;
    private String fileId;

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

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
