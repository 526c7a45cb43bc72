/*
 * Handles the 重试 button after a failed UserSignDataTask2. It closes the return popup and restarts
 * entry from the task's saved values. A sign type of AUTH, matched ignoring case, reopens the sign
 * confirm popup. Any other sign type reopens the numeric keyboard with method userSignDataFinish,
 * the name SignActionRunnable routes to UserSignDataTask2 or SignDataTask.
 */
package cn.org.bjca.signet.keyboard;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;

final class UserSignRetryClickListener implements android.view.View.OnClickListener
{
	private UserSignDataTask2 task;

	UserSignRetryClickListener(UserSignDataTask2 task)
	{
		this.task = task;
	}

	public final void onClick(View view)
	{
		PopupUtils.dismissReturnPopup();

		if(this.task.initResponse.getSignType().equalsIgnoreCase("AUTH")){
			PopupUtils.showSignConfirmPopup(this.task.signDataId,this.task.webView,this.task.activity,null,this.task.certificate,this.task.requestCode,this.task.pin,this.task.initResponse,null);

		}else{
			KeyBoardUtils.showNumKeyBoard(null,this.task.signDataId,this.task.webView,this.task.activity,null,this.task.certificate,this.task.requestCode,"userSignDataFinish",this.task.pin,this.task.initResponse,null);

		}



	}
}
