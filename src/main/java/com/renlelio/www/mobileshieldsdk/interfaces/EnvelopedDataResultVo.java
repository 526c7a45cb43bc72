/*
 * One method receiving an EnvelopedDataVo, the same type ParseEnvelopedData delivers.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.EnvelopedDataVo;

/**
 * Callback of making an envelope.
 */
public interface EnvelopedDataResultVo {
    void envelopedDataCallBack(EnvelopedDataVo result);
}
