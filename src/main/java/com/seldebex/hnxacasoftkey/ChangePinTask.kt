/*
 * Changes the PIN through the native wrapper on the common pool and reports the outcome through a
 * five-string callback. The provider is set up from the parameters first, then the old and new
 * PINs go to changePin, and the wrapper's last error code decides success.
 */
package com.seldebex.hnxacasoftkey

import com.seldebex.commonlibsinterface.api.CertService
import com.seldebex.commonlibsinterface.model.AppParams
import com.seldebex.commonlibsinterface.model.ResultCodes
import com.seldebex.hnxacasoftkey.nativemethod.NativeMethodWrapper
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.CoroutineScope
import kotlinx.coroutines.experimental.async

internal class ChangePinTask(
        private val paramsBean: AppParams,        //所需的所有参数
        private val newPin: String,                //新密码
        private val certResultCallback: (String, String, String, String, String) -> Unit
) {
    /**
     * Suspends until the background work finishes, so the callback runs after the native calls
     * complete, in the caller's coroutine.
     */
    suspend fun CoroutineScope.execute() {
        val result = async(CommonPool) {     //修改密码任务
            val nativeMethodWrapper = NativeMethodWrapper.instance
            val initProv = nativeMethodWrapper.setProvider(paramsBean)  //初始化服务提供者
            if (initProv != 0) {
                return@async arrayOf(paramsBean.businessNo, initProv.toString() + "", nativeMethodWrapper.getLastErrorMsg(), "初始化错误")
            }

            val successResult = arrayOf(paramsBean.businessNo, ResultCodes.getCodeSuccess(), ResultCodes.getMessageSuccess(), "")
            //取出"&&"分隔的旧密码和新密码
            val oldPIN = paramsBean.pin.split("&&".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()[0]
            val newPIN = newPin.split("&&".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()[0]

            successResult[3] = nativeMethodWrapper.changePin(oldPIN, newPIN).toString() + ""
            // Success is judged by the last error code, not by changePin's return value, which
            // only fills the fourth field.
            if (nativeMethodWrapper.getLastErrorCode() != 0) {
                return@async arrayOf(paramsBean.businessNo, nativeMethodWrapper.getLastErrorCode().toString() + "", nativeMethodWrapper.getLastErrorMsg(), "修改密码失败")
            }
            return@async successResult
        }.await()

        certResultCallback(CertService.OPERATIONS.changePinFlag(), result[0], result[1], result[2], result[3])

    }
}
