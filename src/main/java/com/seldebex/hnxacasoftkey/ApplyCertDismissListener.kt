package com.seldebex.hnxacasoftkey

import android.content.DialogInterface
import com.seldebex.commonlibsinterface.api.CertService

/**
 * results must hold at least three entries: business number, result code and message, in that
 * order, or onDismiss throws.
 */
class ApplyCertDismissListener(private val owner: ApplyCertCoroutine, private val results: Array<String>) : DialogInterface.OnDismissListener {
	/**
	 * The applyCert result is delivered when the dialog is dismissed, however that happens, not
	 * when a button is clicked.
	 */
	override fun onDismiss(dialog: DialogInterface) {
		owner.certResultCallback(CertService.OPERATIONS.applyCert(), results[0], results[1], results[2])
	}
}
