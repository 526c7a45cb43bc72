/*
 * Handles the Back button of the batch-signing failure popup. It closes the popup, and unless the
 * task's scene is -1 it also reports an error result through ErrorReporter with code E0001, empty
 * strings and the task's extraInfo.
 */
package cn.org.bjca.signet.keyboard;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.main.ErrorReporter;

final class SignBackListener
    implements View.OnClickListener
{

    private SignDataTask signTask;

    SignBackListener(SignDataTask signdatatask)
    {
        signTask = signdatatask;
    }

    public final void onClick(View view)
    {
        if (signTask.scene != -1)
        {
            PopupUtils.dismissReturnPopup();
            new ErrorReporter(signTask.activity).deliverSignDataResult("", "", signTask.extraInfo, "E0001", signTask.scene);
            return;
        } else
        {
        	PopupUtils.dismissReturnPopup();
            return;
        }
    }
}
