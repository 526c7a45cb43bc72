/*
 * Function object that copies the wrapper's last error code into the SignResult as text and
 * returns that text.
 */
package com.seldebex.hnxacasoftkey

import com.seldebex.commonlibsinterface.model.SignResult
import com.seldebex.hnxacasoftkey.nativemethod.NativeMethodWrapper

class ResultCodeFetcher(private val certResultBean: SignResult, private val secCtrl: NativeMethodWrapper) : () -> String{
    override fun invoke(): String {
        certResultBean.resultCode = "${secCtrl.lastErrorCode}"
        return certResultBean.resultCode
    }

}
