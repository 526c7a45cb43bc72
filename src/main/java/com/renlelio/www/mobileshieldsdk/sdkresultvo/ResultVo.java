/*
 * Base holder for a platform result code and description, both plain strings set and read without
 * checks; NetResultVo extends it and inherits these two fields.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

/**
 * 结果ResultVo对象
 */
public class ResultVo {

    /**
     * 平台返回的信息
     */
    private String ResultDesc;

    /**
     * 平台返回的结果码
     */
    private String ResultCode;

    public String getResultDesc() {
        return ResultDesc;
    }

    public void setResultDesc(String resultDesc) {
        ResultDesc = resultDesc;
    }

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
    }
}
