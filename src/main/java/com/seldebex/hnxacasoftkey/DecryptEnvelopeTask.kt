/*
 * Opens a digital envelope given as a String on the CommonPool pool and reports the outcome
 * through a string callback. Inside withContext the provider is set first and then the envelope is
 * opened. Each stage returns an array of businessNo, code, description and text, and run passes
 * those entries, after the envelope flag, to the callback once.
 */
package com.seldebex.hnxacasoftkey

import com.seldebex.commonlibsinterface.api.CertService
import com.seldebex.commonlibsinterface.model.AppParams
import com.seldebex.commonlibsinterface.model.ResultCodes
import com.seldebex.hnxacasoftkey.nativemethod.NativeMethodWrapper
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.withContext

internal class DecryptEnvelopeTask(
        private val paramsBean: AppParams,
        private val envelopedData: String,
        private val certResultCallback: (flag: String,
                                         businessNo: String,
                                         resultCode: String,
                                         resultDesc: String,
                                         result: String) -> Unit) {
    /**
     * 异步执行数字信封解析操作，并回调结果
     */
    suspend fun run() {

        val result = withContext(CommonPool) {

            val nativeMethodWrapper = NativeMethodWrapper

            // A nonzero state stops here, before openEnvelope is called, and becomes the result
            // code; the text is a fixed initialization-error message.
            val state = nativeMethodWrapper.setProvider(paramsBean)

            if (state != 0) {

                return@withContext arrayOf(paramsBean.businessNo,
                        "" + state.toString(),
                        nativeMethodWrapper.lastErrorMsg,
                        "初始化错误")
            }

            // Three entries plus the opened text make four, matching both error arrays, so result[3]
            // is always present at the callback.
            var successResult = arrayOf(paramsBean.businessNo,
                    ResultCodes.codeSuccess,
                    ResultCodes.messageSuccess)

            //解析数字信封
            val envelopedDataTarget = nativeMethodWrapper.openEnvelope(envelopedData)

            // The opened value is judged by lastErrorCode after the call, not by the returned
            // text, so a nonzero code discards it.
            if (nativeMethodWrapper.lastErrorCode != 0) {

                return@withContext arrayOf(paramsBean.businessNo,
                        nativeMethodWrapper.lastErrorCode.toString(),
                        nativeMethodWrapper.lastErrorMsg,
                        "数字信封解析错误")
            }

            successResult += envelopedDataTarget

            successResult
        }

        certResultCallback(CertService.OPERATIONS.envelopeFlag(), result[0], result[1], result[2], result[3])
    }
}
