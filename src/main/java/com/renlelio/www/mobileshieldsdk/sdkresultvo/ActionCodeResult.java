/*
 * Carries a user name, status and business user code on top of whatever ResultVo holds; each
 * accessor reads or writes its field directly with no checks, so null or empty values pass through
 * unchanged.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

public class ActionCodeResult extends ResultVo
{
    private String UserName;
    private String Status;
    private String BusiUserCode;

    public String getUserName()
    {
        return UserName;
    }

    public void setUserName(String value)
    {
        this.UserName = value;
    }

    public String getStatus()
    {
        return Status;
    }

    public void setStatus(String value)
    {
        this.Status = value;
    }

    public String getBusiUserCode()
    {
        return BusiUserCode;
    }

    public void setBusiUserCode(String value)
    {
        this.BusiUserCode =value;
    }
}
