/*
 * One method; the verification outcome arrives as an sdkresultvo ResultVo.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;

/**
 * Callback of verifying a signature.
 */
public interface VerifySignatureResultVo {
    void verifySignatureCallBack(ResultVo result);
}
