/*
 * One method receiving the sdkresultvo ResultVo with the renewal outcome.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;

/**
 * Callback of renewing a certificate.
 */
public interface UpdateCertResultVo {
    void updateCertCallBack(ResultVo result);
}
