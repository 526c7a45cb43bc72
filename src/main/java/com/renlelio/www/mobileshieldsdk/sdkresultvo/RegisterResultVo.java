/*
 * Holds a platform reply made of a platform number, a result code and a description, all plain
 * strings set and read without checks. It declares its own result fields instead of extending
 * ResultVo, so it cannot be passed where a ResultVo is expected.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

/**
 * 用户注册，修改时的结果返回Vo对象
 */
public class RegisterResultVo {

    /**
     * 平台编号
     */
    private String PlatFormId;

    /**
     * 平台返回的信息
     */
    private String ResultDesc;

    /**
     * 平台返回的结果码
     */
    private String ResultCode;

    public String getPlatFormId() {
        return PlatFormId;
    }

    public void setPlatFormId(String platFormId) {
        PlatFormId = platFormId;
    }

    public String getResultDesc() {
        return ResultDesc;
    }

    public void setResultDesc(String resultDesc) {
        ResultDesc = resultDesc;
    }

    /**
     * The result code stays null until it is set; this class does not interpret or check it.
     */
    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
    }
}
