/*
 * A single-method listener that receives four strings: flag, result code, description and result
 * text.
 */
package com.seldebex.hnxacasdk.interfaces

interface ClientCertApplyCallback {
    fun resultCallback(flag: String, resultCode: String, resultDesc: String, result: String)
}
