/*
 * One method receiving the sdkresultvo ResultVo, not the core component's ResultVo.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;

/**
 * Callback of applying a personal certificate.
 */
public interface ApplyCertSynResultVo {
    void applyCertSynCallBack(ResultVo result);
}
