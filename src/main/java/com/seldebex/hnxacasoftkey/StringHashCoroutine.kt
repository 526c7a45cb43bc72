/*
 * Hashes a string through the shared native wrapper on CommonPool and passes the result to the
 * callback with the hash flag. The provider is configured first. A non-zero code there, or a
 * non-zero last error after hashData, ends the block early with the code, the wrapper's message
 * and a fixed failure text. The array slots follow the same order the callback reads them in.
 */
package com.seldebex.hnxacasoftkey

import com.seldebex.commonlibsinterface.api.CertService
import com.seldebex.commonlibsinterface.model.AppParams
import com.seldebex.commonlibsinterface.model.ResultCodes
import com.seldebex.hnxacasoftkey.nativemethod.NativeMethodWrapper
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.CoroutineScope
import kotlinx.coroutines.experimental.async

class StringHashCoroutine(
        private val paramsBean: AppParams,
        private val data: String,
        private val algorithm: String,
        private val certResultCallback: (flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) -> Unit) {

    suspend fun CoroutineScope.run() {
        val result = async(CommonPool) {
            val client = NativeMethodWrapper
            var code = client.setProvider(paramsBean)
            if (code != 0) {
                return@async arrayOf(paramsBean.businessNo, "" + code.toString(), client.getLastErrorMsg(), "初始化错误")
            }
            // algorithm must parse as an integer; a NumberFormatException here is rethrown by
            // await, and the callback never runs.
            val hashResult: String = client.hashData(data, algorithm.toInt())
            val err = client.getLastErrorCode()
            if (err != 0) return@async arrayOf(paramsBean.businessNo, "" + client.getLastErrorCode().toString(), client.getLastErrorMsg(), "Hash函数异常")
            return@async arrayOf(paramsBean.businessNo, ResultCodes.codeSuccess, ResultCodes.messageSuccess, hashResult)
        }.await()
        this@StringHashCoroutine.certResultCallback.invoke(CertService.OPERATIONS.hashFlag(),
                result[0],
                result[1],
                result[2],
                result[3]

        )
    }

}
