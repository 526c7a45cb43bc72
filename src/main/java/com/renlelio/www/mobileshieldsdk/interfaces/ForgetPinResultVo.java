/*
 * Carries no data, so the call itself is the whole signal.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;


/**
 * Callback of the forgotten-PIN flow.
 */
public interface ForgetPinResultVo {
    void forgetPinCallBack();
}
