/*
 * A single-method listener like the apply callback, with an extra businessNo string after flag.
 */
package com.seldebex.hnxacasdk.interfaces

interface ClientCertOperateCallback {

    fun resultCallback(
        flag: String,
        businessNo: String,
        resultCode: String,
        resultDesc: String,
        result: String
    )

}
