/*
 * A callable that copies the wrapper's last error code into the result bean's resultCode as a
 * string and returns that string.
 */
package com.seldebex.hnxacasoftkey

import com.seldebex.commonlibsinterface.model.SignResult
import com.seldebex.hnxacasoftkey.nativemethod.NativeMethodWrapper

class ErrorCodeLambda(private val certResultBean :SignResult,
                      private val secCtrl : NativeMethodWrapper): () -> String {
    override fun invoke(): String {
        certResultBean.resultCode = "" + secCtrl.lastErrorCode.toString()
        return certResultBean.resultCode
    }
}
