/*
 * Carries only a Context. ViewService also uses it for the enterprise and phone activation
 * screens.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import android.content.Context;

/**
 * The user confirmed the identity screen.
 */
public interface IdentityAuditActivityResultVo {
    void indentutyAuditActivityCallBack(Context context);
}
