/*
 * One method receiving an AsyResultVo, which holds both encrypted and decrypted bytes.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.AsyResultVo;

/**
 * Callback of asymmetric encryption and decryption.
 */
public interface AsyEncAndDecResultVo {
    void AsyEncAndDecCallBack(AsyResultVo result);
}
