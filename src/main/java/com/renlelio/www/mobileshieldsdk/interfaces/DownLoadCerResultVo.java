/*
 * One method receiving the sdkresultvo ResultVo with the download outcome.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;

/**
 * Callback of downloading a certificate.
 */
public interface DownLoadCerResultVo {
    void downLoadCerCallBack(ResultVo result);
}
