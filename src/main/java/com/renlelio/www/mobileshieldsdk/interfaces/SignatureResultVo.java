/*
 * Same SignResultVo payload as the hash-signing callback.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.SignResultVo;

/**
 * Callback of signing.
 */
public interface SignatureResultVo {
    void signatureCallBack(SignResultVo result);
}
