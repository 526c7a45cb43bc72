/*
 * One method receiving the sdkresultvo ResultVo with the PIN change outcome.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;

/**
 * Callback of modifying the PIN.
 */
public interface ModifyPinResultVo {
    void modifyPinCallBack(ResultVo result);
}
