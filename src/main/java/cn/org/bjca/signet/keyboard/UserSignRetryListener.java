/*
 * Handles Retry for a failed single-data signing: it hides the popup and reopens input using the
 * failed task's fields. The popup is found by going two levels up from the clicked button, so the
 * button must sit in a LinearLayout row whose parent LinearLayout is the popup; any other nesting
 * throws ClassCastException at the cast.
 */
package cn.org.bjca.signet.keyboard;

import android.view.View;
import android.widget.LinearLayout;

import cn.org.bjca.signet.helper.utils.PopupUtils;

final class UserSignRetryListener
    implements View.OnClickListener
{

    private UserSignDataTask signTask;

    UserSignRetryListener(UserSignDataTask userSignDataTask)
    {
        signTask = userSignDataTask;
    }

    public final void onClick(View view)
    {
        LinearLayout buttonRow = (LinearLayout)view.getParent();
        LinearLayout popupLayout = (LinearLayout)buttonRow.getParent();
        popupLayout.setVisibility(View.INVISIBLE);
        // An AUTH sign type reopens the confirmation popup; any other value, including a null
        // signType, opens the numeric keyboard with an empty extraInfo.
        if ("AUTH".equalsIgnoreCase(signTask.signType))
        {
            PopupUtils.showSignConfirmPopup(signTask.userId, signTask.webView, signTask.activity, signTask.response, signTask.certId, signTask.scene, "", null, null);
        } else
        {
            KeyBoardUtils.showNumKeyBoard(null, signTask.userId, signTask.webView, signTask.activity, signTask.response, signTask.certId, signTask.scene, "userSignData", "", null, null);
        }
    }
}
