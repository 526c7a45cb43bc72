/*
 * Delivers a nullable Android Bitmap, so implementers must handle the case where no image arrives.
 */
package com.seldebex.hnxacasdk.interfaces

import android.graphics.Bitmap

interface GeneratorQrCodeBitmapCallback {
    fun resultCallback(
        flag: String,
        businessNo: String,
        resultCode: String,
        resultDesc: String,
        result: Bitmap?
    )

}
