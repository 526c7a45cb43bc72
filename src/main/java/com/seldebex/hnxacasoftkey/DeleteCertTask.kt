/*
 * Deletes the certificate application through the native wrapper on the CommonPool background
 * pool, then reports the outcome through the five-string callback. Inside the async block a
 * SignResult is filled in. Provider setup runs first, and a nonzero return stops the work.
 * Otherwise deleteApp runs, and the wrapper's last error code decides between failure and success.
 * The callback runs after await, in the calling coroutine.
 */
package com.seldebex.hnxacasoftkey

import com.seldebex.commonlibsinterface.api.CertService
import com.seldebex.commonlibsinterface.model.AppParams
import com.seldebex.commonlibsinterface.model.ResultCodes
import com.seldebex.commonlibsinterface.model.SignResult
import com.seldebex.hnxacasoftkey.nativemethod.NativeMethodWrapper
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.CoroutineScope
import kotlinx.coroutines.experimental.async

class DeleteCertTask(
    private val paramsBean: AppParams,
    private val certOperateCallback: (String, String, String, String, String) -> Unit
) {

    /**
     * This is an extension on CoroutineScope, so it must be called with a scope as receiver. It
     * suspends until the native work finishes.
     */
    suspend fun CoroutineScope.execute() {
        val certResultBean = async(CommonPool) {
            val secCtrl = NativeMethodWrapper
            val certResultBean = SignResult()
            certResultBean.businessNo = paramsBean.businessNo
            certResultBean.flag = CertService.OPERATIONS.deleteFlag()
            //初始化
            var errorCode = secCtrl.setProvider(paramsBean)
            // setProvider must succeed before deleteApp. A nonzero code is stored as text and
            // return@async skips the delete entirely.
            if (errorCode != 0) {
                certResultBean.resultCode = "$errorCode"
                certResultBean.resultDesc = secCtrl.lastErrorMsg
                certResultBean.result = "初始化错误"
                return@async certResultBean
            }
            //删除证书，然后读取错误码
            val getCertResultCode = {
                certResultBean.resultCode = "${secCtrl.lastErrorCode}"
                certResultBean.resultCode
            }
            // The return value of deleteApp is not used. The outcome is read from lastErrorCode
            // afterwards, so this call must run before getCertResultCode.
            secCtrl.deleteApp()
            // The lambda writes the code into the bean as a string and returns it, which is why it
            // is compared with "0" rather than 0.
            val rcode = getCertResultCode()
            if (rcode != "0") {
                certResultBean.resultDesc = secCtrl.lastErrorMsg
                certResultBean.result = "删除失败"
            } else {
                // On success the native "0" is replaced by the shared success code and message.
                certResultBean.resultCode = ResultCodes.codeSuccess
                certResultBean.resultDesc = ResultCodes.messageSuccess
                certResultBean.result = "删除成功"
            }
            certResultBean
        }.await()
        certOperateCallback(
            certResultBean.flag,
            certResultBean.businessNo,
            certResultBean.resultCode,
            certResultBean.resultDesc,
            certResultBean.result
        )
    }
}
