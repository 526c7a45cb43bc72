/*
 * One method receiving the sdkresultvo ResultVo for the extension outcome.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;

/**
 * Callback of extending a certificate.
 */
public interface ExtendCertDateResultVo {
    void extendCertDateCallback(ResultVo result);
}
