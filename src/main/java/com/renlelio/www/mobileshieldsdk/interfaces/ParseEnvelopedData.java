/*
 * One method receiving an EnvelopedDataVo, the type EnvelopedDataResultVo also uses.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.EnvelopedDataVo;

/**
 * Callback of opening an envelope.
 */
public interface ParseEnvelopedData {
    void parseEnvelopedDataCallBack(EnvelopedDataVo result);
}
