/*
 * Success and failure share one ElectronicSignResult type, so which method runs tells them apart.
 * Each method also receives a Context.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

import android.content.Context;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ElectronicSignResult;

/**
 * Result of the hand-written signature screen.
 */
public interface HandwriteSignActivityInterface {
    void callBackSucess(Context context, ElectronicSignResult result);

    void callBackFail(Context context, ElectronicSignResult result);
}
