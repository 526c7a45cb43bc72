/*
 * Handles the sign button of a UserSignTask popup by closing the return popup and reopening the
 * sign step for the task's data. An "AUTH" sign type from the task's initResponse goes straight to
 * a confirm popup. Any other type opens the numeric keyboard for PIN entry, tagged "userSignData".
 */
package cn.org.bjca.signet.task;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.keyboard.KeyBoardUtils;

/**
 * 重新尝试监听
 */
final class SignButtonListener implements View.OnClickListener {

    private UserSignTask owner;

    SignButtonListener(UserSignTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        PopupUtils.dismissReturnPopup();
        // The comparison ignores case, so "auth" also takes the confirm branch.
        if (
                owner.initResponse.getSignType().equalsIgnoreCase("AUTH")
                )  {
            PopupUtils.showSignConfirmPopup(
                    owner.dataId, owner.webView,
                    owner.activity,
                    null,
                    owner.extra,
                    owner.requestCode,
                    owner.signType,
                    owner.initResponse,
                    null);
        } else {
            KeyBoardUtils.showNumKeyBoard(
                    null,
                    owner.dataId, owner.webView,
                    owner.activity,
                    null,
                    owner.extra,
                    owner.requestCode,
                    "userSignData",
                    owner.signType, owner.initResponse, null);
        }
    }
}
