/*
 * Closes the login popup when its button is clicked, without reporting any result to a caller.
 */
package cn.org.bjca.signet.task;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;

/**
 * <p/>
 * 自注册失败处理
 */

final class SelfRegErrorListener implements View.OnClickListener {
	private SelfRegTask task;

	SelfRegErrorListener(SelfRegTask task) {
	}

	@Override
	public final void onClick(View v) {
		PopupUtils.dismissLoginPopup();
	}
}
