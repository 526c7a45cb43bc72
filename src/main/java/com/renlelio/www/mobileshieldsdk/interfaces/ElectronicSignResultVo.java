/*
 * One method; both success and failure arrive through the same ElectronicSignResult parameter.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ElectronicSignResult;

/**
 * Callback of a hand-written signature.
 */
public interface ElectronicSignResultVo {
    void electronicSignCallback(ElectronicSignResult result);
}
