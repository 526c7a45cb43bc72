/*
 * Same shape as InputPinActivityInterface. The method name, not the payload type, separates
 * success from failure.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import android.content.Context;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;

/**
 * Result of the set-PIN screen.
 */
public interface SetPinActivityInterface {
    void callBackSucess(Context context, InputPinActivityCallBackResultVo result);

    void callBackFail(Context context, InputPinActivityCallBackResultVo result);
}
