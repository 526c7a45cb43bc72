/*
 * Delivers several results at once as a map from string names to ByteArrays, and any of those
 * values may be null.
 */
package com.seldebex.hnxacasdk.interfaces

interface ClientCertOperateCallbackMap {
    fun resultCallback(
        flag: String,
        businessNo: String,
        resultCode: String,
        resultDesc: String,
        results: Map<String, ByteArray?>
    )

}
