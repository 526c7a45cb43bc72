/*
 * Click handler for the close button of the failed-PIN popup: it dismisses the login popup, then
 * finishes the task's activity with a fingerprint-setup failure message.
 */
package cn.org.bjca.signet.task;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.main.MSSPMainActivity;

final class FingerSetupFailListener implements View.OnClickListener {

    private PinVerifyTask task;

	FingerSetupFailListener(PinVerifyTask task)  {
	    this.task = task;
	}


    @Override
    public final void onClick(View view) {

        PopupUtils.dismissLoginPopup();
        MSSPMainActivity activity = (MSSPMainActivity) task.context;
        activity.finishWithError("指纹设置失败", "指纹设置失败");
    }
}
