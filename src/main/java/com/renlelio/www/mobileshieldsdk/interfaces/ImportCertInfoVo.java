/*
 * One method receiving the sdkresultvo ResultVo with the import outcome.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;

/**
 * Callback of importing a certificate.
 */
public interface ImportCertInfoVo {
    void importCertInfoCallback(ResultVo result);
}
