/*
 * One method receiving the sdkresultvo ResultVo after a status change.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;

/**
 * Callback of changing the certificate status.
 */
public interface UpdateCertStatusResultVo {
    void updateCertStatusCallBack(ResultVo result);
}
