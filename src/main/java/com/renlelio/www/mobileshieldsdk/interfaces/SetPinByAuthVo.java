/*
 * Receives the Context and the chosen PIN as a plain String.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import android.content.Context;

/**
 * Result of the set-PIN screen of the activation-code flow.
 */
public interface SetPinByAuthVo {
    void setPinByAuthCallBack(Context context, String pin);
}
