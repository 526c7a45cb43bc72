package cn.org.bjca.signet.keyboard;

import android.view.View;

/**
 * 对话框关闭按钮点击监听器，
 * 关闭当前弹窗。
 */
final class DialogDismissClickListener implements View.OnClickListener {

	/**
	 * 构造函数。
	 *
	 * @param outer 所属的删除证书点击监听器实例（非静态内部类持有）
	 */
	DialogDismissClickListener(DeleteCertClickListener outer) {
	}

	/**
	 * 点击时关闭弹窗。
	 *
	 * @param v 被点击的关闭按钮视图
	 */
	@Override
	public final void onClick(View v) {
		// 关闭弹窗
		cn.org.bjca.signet.helper.utils.PopupUtils.dismissReturnPopup();
	}
}
