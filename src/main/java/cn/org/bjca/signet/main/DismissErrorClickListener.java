/*
 * Button handler for the format-error popup: hides that popup's outer layout, then finishes the
 * scan screen with result 303 and error type E0007.
 */
package cn.org.bjca.signet.main;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 取消错误popwindow点击取消事件
 * */
final class DismissErrorClickListener implements View.OnClickListener {
	private QRScanActivity activity;
	DismissErrorClickListener(QRScanActivity activity){
		this.activity = activity;
	}
	@Override
    public final void onClick(View view) {
        // Climbs two levels up from the clicked button, so it expects the button to sit two
        // LinearLayouts deep in the popup.
        LinearLayout linearLayout = (LinearLayout) ((LinearLayout) view.getParent())
                .getParent();
        linearLayout.setVisibility(View.INVISIBLE);
        Intent intent = new Intent();
        intent.putExtra("QR_ERR_TYPEQR_ERR_TYPE", "E0007");
        activity.setResult(303, intent);
        activity.finish();
    }

};
