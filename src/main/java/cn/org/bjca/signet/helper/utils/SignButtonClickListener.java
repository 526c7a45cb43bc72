/*
 * Confirm-button handler for the sign confirmation popup. It holds everything showSignConfirmPopup
 * captured when the popup was built. On click it closes the prompt popup, then starts one of three
 * sign tasks chosen by type, each run through execute with a single null argument. anchorView must
 * be a WebView, because every branch casts it.
 */
package cn.org.bjca.signet.helper.utils;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import cn.org.bjca.signet.helper.protocol.AddSignDataJobResponse;
import cn.org.bjca.signet.helper.protocol.UserGetSignDataResponse;
import cn.org.bjca.signet.helper.protocol.UserSignInitResponse;
import cn.org.bjca.signet.task.SignDataTask;
import cn.org.bjca.signet.task.SignTask;
import cn.org.bjca.signet.task.UserSignTask;

final class SignButtonClickListener implements View.OnClickListener {

    private final Activity activity;
    private final String loginRandom;
    private final String userId;
    private final String signData;
    private final UserSignInitResponse initResponse;
    private final View anchorView;
    private final String memo;
    private final AddSignDataJobResponse addSignResponse;
    private final UserGetSignDataResponse getSignDataResponse;
    private final int type;

    SignButtonClickListener(int type, Activity activity, String loginRandom, String userId, String signData, UserSignInitResponse initResponse, View anchorView, String memo, AddSignDataJobResponse addSignResponse, UserGetSignDataResponse getSignDataResponse) {
        this.type = type;
        this.activity = activity;
        this.loginRandom = loginRandom;
        this.userId = userId;
        this.signData = signData;
        this.initResponse = initResponse;
        this.anchorView = anchorView;
        this.memo = memo;
        this.addSignResponse = addSignResponse;
        this.getSignDataResponse = getSignDataResponse;
    }

    @Override
    public final void onClick(View view) {
        // Dismissed before the task starts, which also clears the prompt slot so the next
        // confirmation builds a new window.
        PopupUtils.dismissPromptPopup();
        // The same six codes that make showSignConfirmPopup read its memo from initResponse go to
        // UserSignTask along with that response.
        if (1009 == type || 1002 == type || 1001 == type || 1035 == type || 1004 == type || 1008 == type) {
            new UserSignTask(activity, loginRandom, userId, signData, initResponse, (WebView) anchorView, type, memo).execute(new Void[]{null});
        } else if (1036 == type) {
            new SignTask(activity, loginRandom, userId, signData, addSignResponse, (WebView) anchorView, type, memo).execute(new Void[]{null});
        } else {
            new SignDataTask(userId, (WebView) anchorView, activity, getSignDataResponse, signData, type, loginRandom).execute(new Void[]{null});
        }
    }
}
