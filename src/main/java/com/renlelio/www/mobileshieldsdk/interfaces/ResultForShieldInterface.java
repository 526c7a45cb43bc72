/*
 * One method receiving a NetResultVo from the service layer.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;

/**
 * Callback of the service layer.
 */
public interface ResultForShieldInterface {
    void callback(NetResultVo netResultVo);
}
