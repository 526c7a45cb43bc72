/*
 * Carries what a PIN entry screen reports back: the entered Pin string, a long Time, and a result
 * code with its description.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

/**
 * PIN码输入界面的结果Vo对象
 */
public class InputPinActivityCallBackResultVo {
    private String Pin;
    private String ResultCode;
    private String ResultDesc;
    /**
     * Time is a primitive long, so unlike the string fields it reads as 0, not null, when never
     * set.
     */
    private long Time;


    public String getPin() {
        return Pin;
    }

    public void setPin(String pin) {
        this.Pin = pin;
    }

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        this.ResultCode = resultCode;
    }

    public String getResultDesc() {
        return ResultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.ResultDesc = resultDesc;
    }

    public long getTime() {
        return Time;
    }

    public void setTime(long time) {
        this.Time = time;
    }
}
