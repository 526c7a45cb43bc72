/*
 * Opens the SDK's screens. Every show method takes a Context to start from and a callback
 * interface, and results come back through that callback instead of a return value. getPinForCheck
 * and closeInputPinView let the caller read and close the PIN screen from outside.
 */
package com.renlelio.www.mobileshieldsdk.common.service;

import android.content.Context;
import com.renlelio.www.mobileshieldsdk.interfaces.HandwriteSignActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.IdentityAuditActivityResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.InputActivationCodeVo;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ReviewActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinByAuthVo;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinDialogActivityResultVo;

/**
 * The SDK's screens (PIN entry, set PIN, hand-written signature).
 */
public interface ViewService {
    void showIdentityAuditActivity(Context context,IdentityAuditActivityResultVo indentityAuditActivityCallBackInterface);

    /**
     * The callback receives the Context and the PIN that passed the dialog's checks.
     */
    void showSetPinDialogActivity(Context context, SetPinDialogActivityResultVo SetPinDialogActivityCallBackInterface);

    void showSetPinDialogByAuthActivity(Context context,SetPinByAuthVo setPinByAuthCallBackInterface);

    void showInputPinActivity(Context context, InputPinActivityInterface callBackInterface);

    void showInputActivationCodeActivity(Context context, String ActiveCode, String businessCode,InputActivationCodeVo inputActivatedCallBackInterface);

    /**
     * Reuses IdentityAuditActivityResultVo, so its callback gets only a Context and no code.
     */
    void showInputActivationCodeByPhoneActivity(Context context, String ActiveCode, String businessCode,IdentityAuditActivityResultVo inputActivatedCallBackInterface);

    void showReviewActivity(Context context, ReviewActivityInterface reviewCallBackInterface);

    /**
     * Also uses IdentityAuditActivityResultVo, so only the confirmation reaches the caller.
     */
    void showIdentityEnterpriseActivity(Context context, IdentityAuditActivityResultVo indentityAuditActivityCallBackInterface);

    void showSetPinActivity(Context context, SetPinActivityInterface SetPinActivityCallBack);

    void showHandwriteSignActivity(Context context, HandwriteSignActivityInterface callBackInterface);

    /**
     * Lets the caller read the entered PIN directly rather than through a callback.
     */
    String getPinForCheck();

    void closeInputPinView();
}
