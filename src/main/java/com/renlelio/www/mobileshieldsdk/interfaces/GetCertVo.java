/*
 * One method receiving a CommonResultVo with the stored certificates.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.CommonResultVo;

/**
 * Callback of reading the stored certificates.
 */
public interface GetCertVo {
    void GetCertSynCallBack(CommonResultVo result);
}
