/*
 * Callback that delivers the result of an SMS request as a BaseInfo.
 */
package com.fentador.qcdzhapp.login.callback;

import com.fentador.qcdzhapp.bean.BaseInfo;

public interface MsgListener {
    void getNote(BaseInfo baseInfo);
}
