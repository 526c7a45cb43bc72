package cn.org.bjca.signet.task;

import android.view.View;
import android.widget.LinearLayout;

import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.keyboard.KeyBoardUtils;

/**
 * <p/>
 * 用户签章任务错误处理
 */

final class SignRetryListener implements View.OnClickListener {
	private SignTask task;

	SignRetryListener(SignTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(View view) {
		((LinearLayout) ((LinearLayout) view.getParent()).getParent())
				.setVisibility(View.INVISIBLE);

		// signDataInfos is never assigned in SignTask, so a null value takes the keyboard
		// branch when the listener runs.
		if ("AUTH".equalsIgnoreCase(task.signDataInfos)) {
			PopupUtils.showSignConfirmPopup(task.dataId, task.webView, task.activity,
					null, task.extra, task.requestCode, task.signType,
					null, task.initResponse);
		} else {
			KeyBoardUtils.showNumKeyBoard(null, task.dataId, task.webView,
					task.activity, null, task.extra, task.requestCode,
					"userSignDataFinish", task.signType, null,
					task.initResponse);
		}
	}
}
