/*
 * Closes the return popup after a failed sign-data job. Unless the owner's scene is -1, it also
 * reports code E0001 with the job ID from the owner's response, using the scene as the request
 * code.
 */
package cn.org.bjca.signet.keyboard;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.main.ErrorReporter;

final class JobErrorClickListener implements View.OnClickListener
{
	private UserSignDataTask owner;


	JobErrorClickListener(UserSignDataTask owner)
	{
		this.owner = owner;
	}


	public final void onClick(View view)
	{
		if (owner.scene != -1)
		{
			PopupUtils.dismissReturnPopup();
			new ErrorReporter(owner.activity).deliverSignDataResult("", "", this.owner.response.getSignDataJobID(), "E0001", this.owner.scene);


		}
		else
		{
			PopupUtils.dismissReturnPopup();
		}
	}
}
