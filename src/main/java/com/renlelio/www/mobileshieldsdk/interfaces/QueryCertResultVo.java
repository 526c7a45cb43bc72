/*
 * One method receiving a CertResultVo rather than the general ResultVo.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.CertResultVo;

/**
 * Callback of querying a certificate.
 */
public interface QueryCertResultVo {
    void queryCertCallBack(CertResultVo result);
}
