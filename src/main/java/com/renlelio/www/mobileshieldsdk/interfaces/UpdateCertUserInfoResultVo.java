/*
 * One method receiving the sdkresultvo ResultVo after the user details change.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;

/**
 * Callback of updating the user information.
 */
public interface UpdateCertUserInfoResultVo {
    void UpdateCertUserInfoCallBack(ResultVo result);
}
