/*
 * Handles an exit tap: closes the return popup first, then finishes LiveActivity with 200006, the
 * same cancel code the close listener uses.
 */
package cn.org.bjca.ocr.core;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;

final class ExitClickListener implements View.OnClickListener
{
    private LiveActivity activity;
    
    ExitClickListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    	PopupUtils.dismissReturnPopup();
    	activity.setResult(200006);
        activity.finish();
    }
}
