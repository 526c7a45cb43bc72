/*
 * Dialog button listener that dismisses the dialog whichever button is pressed.
 */
package com.seldebex.hnxacasoftkey

import android.content.DialogInterface

object DismissOnClickListener: DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface, which: Int) {
		dialog.dismiss()
	}
}
