/*
 * Single-method callback, so a lambda or anonymous class fits; the outcome arrives as a
 * ResultByAuthVo.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultByAuthVo;

/**
 * Callback of applying a certificate by activation code.
 */
public interface ApplyCertByAuthVo {
    void applyCertSynCallBack(ResultByAuthVo result);
}
