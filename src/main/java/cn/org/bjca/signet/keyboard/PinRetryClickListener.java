/*
 * Retry handler for a failed PinSignTask. It closes the return popup, reads the access token
 * again, and reopens the numeric keyboard for the same user, job and sign type under request code
 * 1009.
 */
package cn.org.bjca.signet.keyboard;

import android.view.View;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.helper.utils.PopupUtils;

final class PinRetryClickListener implements android.view.View.OnClickListener
{
	private PinSignTask task;

	PinRetryClickListener(PinSignTask task)
	{
		this.task = task;
	}

	public final void onClick(View view)
	{
		PopupUtils.dismissReturnPopup();

		String accessToken = CertStore.getSecurePref(task.activity,"KEY_ACCESS_TOKEN"+task.userId);
		KeyBoardUtils.showNumKeyBoard(null,task.userId,task.webView,task.activity,null,accessToken, 1009,task.signType,task.signJobId,null,null);



	}
}
