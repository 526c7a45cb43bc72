/*
 * Has the same string parameters as the operate callback, but the result arrives as a ByteArray.
 */
package com.seldebex.hnxacasdk.interfaces

interface ClientCertOperateCallbackByte {

    fun resultCallback(
        flag: String,
        businessNo: String,
        resultCode: String,
        resultDesc: String,
        result: ByteArray
    )

}
