/*
 * Asks the user to confirm deleting the local certificate before anything is done. A click opens a
 * two-button popup: the yes button hands the held activity, popup, user ID and view to
 * DeleteCertConfirmClickListener, and the no button only closes the popup through
 * DialogDismissClickListener.
 */
package cn.org.bjca.signet.keyboard;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import cn.org.bjca.signet.helper.utils.PopupUtils;

final class DeleteCertClickListener implements View.OnClickListener
{
	private final Activity activity;
	private final PopupWindow popupWindow;
	private final String userId;
	private final View view;

	DeleteCertClickListener(Activity activity, PopupWindow popupWindow, String userId, View view)
	{
		this.activity = activity;
		this.popupWindow = popupWindow;
		this.userId = userId;
		this.view = view;
	}

	public final void onClick(View view)
	{
		String str = "本操作将删除本地证书\n\n确认继续?";


			PopupUtils.showLoginWithReturnPopup(this.activity, "提示", str, "是", new DeleteCertConfirmClickListener(this, this.popupWindow, this.activity, this.userId, this.view), "否", new DialogDismissClickListener(this));
	}
}
