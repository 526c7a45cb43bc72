/*
 * Ends the owning scan screen with result code 800 and no data, the same result the back key
 * gives.
 */
package cn.org.bjca.signet.main;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	private QRScanActivity activity;
	CancelClickListener(QRScanActivity activity){
		this.activity = activity;
	}
	@Override
    public final void onClick(View v) {
        activity.setResult(800);
        activity.finish();
    }
};
