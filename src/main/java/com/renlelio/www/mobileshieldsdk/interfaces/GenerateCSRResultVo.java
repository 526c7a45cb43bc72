/*
 * One method receiving a CSRResultVo, the same type as the enterprise CSR callback.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.CSRResultVo;

/**
 * Callback of generating a personal CSR.
 */
public interface GenerateCSRResultVo {
    void generateCSRCallback(CSRResultVo result);
}
