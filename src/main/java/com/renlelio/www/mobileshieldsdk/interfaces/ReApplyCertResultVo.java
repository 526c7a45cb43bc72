/*
 * One method receiving the sdkresultvo ResultVo with the reissue outcome.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;

/**
 * Callback of reissuing a certificate.
 */
public interface ReApplyCertResultVo {
    void reApplyCertCallBack(ResultVo result);
}
