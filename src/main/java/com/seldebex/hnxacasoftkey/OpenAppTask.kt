/*
 * Sets up the native provider on the common pool and opens the app, handing one integer result to
 * the callback.
 */
package com.seldebex.hnxacasoftkey

import com.seldebex.commonlibsinterface.model.AppParams
import com.seldebex.commonlibsinterface.util.logDebug
import com.seldebex.hnxacasoftkey.nativemethod.NativeMethodWrapper
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.CoroutineScope
import kotlinx.coroutines.experimental.async

internal class OpenAppTask(
        private val paramsBean: AppParams,        //所需的所有参数
        private val openAppCallback: ((Int) -> Unit)
) {
    suspend fun CoroutineScope.execute() {
        val openResult = async(CommonPool) {     //打开应用检测任务
            logDebug("打开app测试是否有证书")
            val nativeMethodWrapper = NativeMethodWrapper.instance
            val initProv = nativeMethodWrapper.setProvider(paramsBean)
            if (initProv != 0) {
                logDebug(initProv.toString() + nativeMethodWrapper.getLastErrorMsg())
                // A nonzero setup code goes to the callback unchanged, sharing one channel with
                // openApp's own result.
                return@async initProv
            }
            return@async nativeMethodWrapper.openApp()
        }.await()
        // Runs in the caller's coroutine after the background work has finished.
        openAppCallback(openResult)
    }
}
