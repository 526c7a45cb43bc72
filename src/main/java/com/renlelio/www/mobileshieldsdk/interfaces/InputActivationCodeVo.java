/*
 * Receives the entered code as a plain String, with no Context.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;


/**
 * Result of the activation-code screen.
 */
public interface InputActivationCodeVo {
    void inputActivationCodeCallBack(String key);
}
