/*
 * SetPinDialogActivity calls this with itself as the Context and the confirmed PIN.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import android.content.Context;

/**
 * Result of the set-PIN dialog.
 */
public interface SetPinDialogActivityResultVo {
    void SetPinDialogActivityCallBack(Context context, String pin);
}
