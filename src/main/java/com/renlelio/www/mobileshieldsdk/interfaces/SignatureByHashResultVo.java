/*
 * One method receiving a SignResultVo, the same type as SignatureResultVo.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.SignResultVo;

/**
 * Callback of signing a hash.
 */
public interface SignatureByHashResultVo {
    void signatureByHashCallBack(SignResultVo result);
}
