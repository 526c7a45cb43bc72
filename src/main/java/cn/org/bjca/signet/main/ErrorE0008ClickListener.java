/*
 * Button handler for the camera-failure popup: it closes the popup and finishes the scan screen
 * with result 303, carrying E0008 so callers can tell camera failures from bad codes.
 */
package cn.org.bjca.signet.main;

import android.content.Intent;
import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;

/**
 * 摄像头错误
 * */
final class ErrorE0008ClickListener implements View.OnClickListener {
	private QRScanActivity activity;

	ErrorE0008ClickListener(QRScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		PopupUtils.dismissLoginPopup();
		Intent intent = new Intent();
		intent.putExtra("QR_ERR_TYPEQR_ERR_TYPE", "E0008");
		activity.setResult(303, intent);
		activity.finish();
	}

	;
};
