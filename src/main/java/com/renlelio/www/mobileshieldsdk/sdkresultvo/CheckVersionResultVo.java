/*
 * Reports, through Status, whether an update is needed, plus a result code and description, all as
 * Strings. It implements Serializable, so Java derives the serial version from the class shape;
 * adding, removing or renaming a field makes older serialized forms unreadable.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

import java.io.Serializable;

public class CheckVersionResultVo implements Serializable
{
    /**
     * 状态:1需要更新,0不需要更新
     */
    private String Status;
    /**
     * 状态描述
     */
    private String ResultDesc;
    /**
     * 状态码  返回 00 表示成功
     * 00 就表示成功
     */
    private String ResultCode;

    /**
     * Status is a String, so test it as "1".equals(getStatus()); null or any value other than "1"
     * and "0" is outside the documented states.
     */
    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }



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
