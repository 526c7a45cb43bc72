/*
 * Restarts detection on a retry tap: dismisses the return popup, resets the activity's detection
 * state, then calls onResume directly so detection starts again.
 */
package cn.org.bjca.ocr.core;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;

final class RetryClickListener implements View.OnClickListener
{
    private LiveActivity activity;
    
    RetryClickListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    	PopupUtils.dismissReturnPopup();
    	activity.resetDetection();
    	activity.onResume();
    }
}
