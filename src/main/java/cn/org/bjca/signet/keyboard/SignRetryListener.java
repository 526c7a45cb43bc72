/*
 * Handles Retry in the batch-signing failure popup. It closes the popup and reopens input with the
 * failed task's user, web view, activity, pinCode, scene, extraInfo and job response. If the
 * task's operation is AUTH (ignoring case) the sign confirmation popup is shown; otherwise the
 * numeric keyboard opens, tagged userSignDataFinish for scene 1050 and userSignData for any other
 * scene.
 */
package cn.org.bjca.signet.keyboard;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;

final class SignRetryListener implements View.OnClickListener
{

    private SignDataTask signTask;

    SignRetryListener(SignDataTask signDataTask)
    {
        signTask = signDataTask;
    }

    public final void onClick(View view)
    {
        PopupUtils.dismissReturnPopup();
        if ("AUTH".equalsIgnoreCase(signTask.operation))
        {
            PopupUtils.showSignConfirmPopup(signTask.userId, signTask.webView, signTask.activity, null, signTask.pinCode,
                                 signTask.scene, signTask.extraInfo, null, signTask.response);
        } else
        {
            if (signTask.scene == 1050)
            {
                KeyBoardUtils.showNumKeyBoard(null, signTask.userId, signTask.webView, signTask.activity,
                                              null, signTask.pinCode, signTask.scene, "userSignDataFinish",
                                              signTask.extraInfo, null, signTask.response);
            } else
            {
                KeyBoardUtils.showNumKeyBoard(null, signTask.userId, signTask.webView, signTask.activity,
                                              null, signTask.pinCode, signTask.scene, "userSignData",
                                              signTask.extraInfo, null, signTask.response);
            }
        }
    }
}
