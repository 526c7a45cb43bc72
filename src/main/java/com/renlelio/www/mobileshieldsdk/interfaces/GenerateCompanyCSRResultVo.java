/*
 * Same CSRResultVo payload as GenerateCSRResultVo, under a different method name.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.CSRResultVo;

/**
 * Callback of generating an enterprise CSR.
 */
public interface GenerateCompanyCSRResultVo {
    void generateCompanyCSRCallback(CSRResultVo result);
}
