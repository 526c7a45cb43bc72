/*
 * Runs once the user confirms certificate deletion. It closes the keyboard popup and then the
 * confirmation popup, and starts ResetPasswordLoader on the UI thread with the same activity, user
 * ID and view.
 */
package cn.org.bjca.signet.keyboard;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import cn.org.bjca.signet.helper.utils.PopupUtils;

final class DeleteCertConfirmClickListener implements View.OnClickListener
{
	private DeleteCertClickListener owner;
	private final PopupWindow popupWindow;
	private final Activity activity;
	private final String userId;
	private final View view;

	DeleteCertConfirmClickListener(DeleteCertClickListener listener, PopupWindow popupWindow, Activity activity, String userId, View view)
	{

		this.popupWindow = popupWindow;
		this.activity = activity;
		this.userId = userId;
		this.view = view;
	}

	public final void onClick(View view)
	{
		// Set before any popup is dismissed, the same flag PinDigitClickListener2 raises when a
		// full PIN has been entered.
		KeyBoardUtils.pinComplete = true;

		this.popupWindow.dismiss();

			PopupUtils.dismissReturnPopup();


			ResetPasswordLoader resetLoader = new ResetPasswordLoader(this, this.activity, this.userId, this.view);
			this.activity.runOnUiThread(resetLoader);

	}
}
