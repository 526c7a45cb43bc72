/*
 * Button handler for the popup shown when a scanned code cannot be used: it closes the popup and
 * finishes the scan screen with result 303, carrying E0007 as the error type.
 */
package cn.org.bjca.signet.main;

import android.content.Intent;
import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;

/**
 * 二维码错误
 * */
final class ErrorE0007ClickListener implements View.OnClickListener {
	private QRScanActivity activity;
	ErrorE0007ClickListener(QRScanActivity activity){
		this.activity = activity;
	}
	@Override
    public final void onClick(View v) {
        PopupUtils.dismissLoginPopup();
        Intent intent = new Intent();
        intent.putExtra("QR_ERR_TYPEQR_ERR_TYPE", "E0007");
        activity.setResult(303, intent);
        activity.finish();
    }
};
