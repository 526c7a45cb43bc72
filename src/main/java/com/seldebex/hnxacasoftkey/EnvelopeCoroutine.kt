/*
 * Builds a digital envelope from a string and a certificate through the shared native wrapper on
 * CommonPool and reports it through the callback. The background block returns a four-string array
 * in a fixed order: business number, result code, description, then payload. The callback adds the
 * envelope flag in front, so that order must match the indexes read at the end.
 */
package com.seldebex.hnxacasoftkey

import com.seldebex.commonlibsinterface.api.CertService
import com.seldebex.commonlibsinterface.model.AppParams
import com.seldebex.commonlibsinterface.model.ResultCodes
import com.seldebex.hnxacasoftkey.nativemethod.NativeMethodWrapper
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.CoroutineScope
import kotlinx.coroutines.experimental.async

class EnvelopeCoroutine(
        private val paramsBean: AppParams,
        private val inputData: String,
        private val cert: String,
        private val certResultCallback: (flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) -> Unit) {

    suspend fun CoroutineScope.run() {
        val result = async(CommonPool) {
            val client = NativeMethodWrapper
            // 初始化
            var code = client.setProvider(paramsBean)
            if (code != 0) {
                return@async arrayOf(paramsBean.businessNo, "" + code.toString(), client.getLastErrorMsg(), "初始化错误")
            }
            val envelope = client.makeEnvelope(inputData, cert)
            // Success is judged by the wrapper's last error code, not by the returned envelope, so
            // it is read straight after makeEnvelope.
            val err = client.getLastErrorCode()
            if (err != 0) return@async arrayOf(paramsBean.businessNo, "" + client.getLastErrorCode().toString(), client.getLastErrorMsg(), "数字信封制作错误")
            return@async arrayOf(paramsBean.businessNo, ResultCodes.codeSuccess, ResultCodes.messageSuccess, envelope)
        }.await()
        this@EnvelopeCoroutine.certResultCallback.invoke(CertService.OPERATIONS.envelopeFlag(),
                result[0],
                result[1],
                result[2],
                result[3]

        )
    }
}
