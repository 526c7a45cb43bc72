/*
 * Single-method callback whose outcome arrives as a ResultCompanyVo, not as the personal ResultVo
 * type.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultCompanyVo;

/**
 * Callback of applying an enterprise certificate.
 */
public interface ApplyCertCompanyResultVo {
    void applyCertCompanyCallBack(ResultCompanyVo result);
}
