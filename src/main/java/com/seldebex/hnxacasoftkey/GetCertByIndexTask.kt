/*
 * Reads one certificate through the native wrapper and reports the outcome to a callback. An async
 * block on CommonPool sets the provider from the app parameters and then fetches the certificate
 * of the given type. It yields four strings: business number, result code, description and result.
 * The caller awaits them and passes them to the callback after the certificate flag from
 * CertService.
 */
package com.seldebex.hnxacasoftkey

import com.seldebex.commonlibsinterface.api.CertService
import com.seldebex.commonlibsinterface.model.AppParams
import com.seldebex.commonlibsinterface.model.ResultCodes
import com.seldebex.hnxacasoftkey.nativemethod.NativeMethodWrapper
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.CoroutineScope
import kotlinx.coroutines.experimental.async

internal class GetCertByIndexTask(
    private val paramsBean: AppParams,
    private val type: Int,
    private val certResultCallback: (flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) -> Unit
) {
    suspend operator fun CoroutineScope.invoke() {
        val status = async(CommonPool) {
            val nativeMethodWrapper = NativeMethodWrapper.instance
            //证书初始化
            val initCode = nativeMethodWrapper.setProvider(paramsBean)
            // A nonzero provider code stops the read. The code becomes text (5 gives "5"), the
            // wrapper's last error message becomes the description, and a fixed
            // initialization-error text becomes the result.
            if (initCode != 0) {
                return@async arrayOf(
                    paramsBean.businessNo,
                    "" + initCode.toString(),
                    nativeMethodWrapper.lastErrorMsg,
                    "初始化错误"
                )
            }
            val certInfo = nativeMethodWrapper.getCert(type)
            // Failure of getCert is seen only through the wrapper's last error code, not its
            // return value, so this check reads the state that call left behind.
            if (nativeMethodWrapper.lastErrorCode != 0) {
                return@async arrayOf(
                    paramsBean.businessNo,
                    "" + nativeMethodWrapper.lastErrorCode.toString(),
                    nativeMethodWrapper.lastErrorMsg,
                    "读取证书错误"
                )
            }
            return@async arrayOf(
                paramsBean.businessNo,
                ResultCodes.codeSuccess,
                ResultCodes.messageSuccess,
                certInfo
            )

        }
        // The callback runs in the calling coroutine after the await, not on CommonPool.
        val awaitStatus = status.await()
        certResultCallback(
            CertService.getCertFlag(),
            awaitStatus[0],
            awaitStatus[1],
            awaitStatus[2],
            awaitStatus[3]
        )
    }
}
