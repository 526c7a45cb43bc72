/*
 * One method; the hash result comes wrapped in a HashResultVo rather than raw bytes.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.HashResultVo;

/**
 * Callback of a hash.
 */
public interface DigestResultVo {
    void digestCallBack(HashResultVo result);
}
