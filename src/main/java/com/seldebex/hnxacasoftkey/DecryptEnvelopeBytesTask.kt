/*
 * Opens a digital envelope given as raw bytes on the CommonPool background pool and passes the
 * outcome to a byte-array callback. Inside withContext, run sets the provider first and then opens
 * the envelope, stopping at the first step that reports a nonzero code. The callback runs once,
 * after withContext resumes, with whichever SignResult was built.
 */
package com.seldebex.hnxacasoftkey

import com.seldebex.commonlibsinterface.api.CertService
import com.seldebex.commonlibsinterface.model.AppParams
import com.seldebex.commonlibsinterface.model.ResultCodes
import com.seldebex.commonlibsinterface.model.SignResult
import com.seldebex.hnxacasoftkey.nativemethod.NativeMethodWrapper
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.withContext

internal class DecryptEnvelopeBytesTask(
        private val paramsBean: AppParams,
        private val envelopedData: ByteArray,
        private val certResultCallbackByte: (flag: String,
                                             businessNo: String,
                                             resultCode: String,
                                             resultDesc: String,
                                             result: ByteArray) -> Unit) {
    /**
     * 异步执行数字信封解析操作，并回调结果（byte数组）
     */
    suspend fun run() {

        // Every branch sets flag, businessNo, code, description and bytes before returning, so the
        // callback below always has all five values.
        val signResult = withContext(CommonPool) {

            val nativeMethodWrapper = NativeMethodWrapper

            val signResult = SignResult()

            signResult.businessNo = paramsBean.businessNo

            signResult.flag = CertService.OPERATIONS.envelopeFlag()

            // setProvider must succeed before openEnvelopeByte is called; a nonzero state skips
            // decryption and becomes the result code.
            val state = nativeMethodWrapper.setProvider(paramsBean)

            if (state != 0) {
                signResult.resultCode = "" + state.toString()
                signResult.resultDesc = nativeMethodWrapper.lastErrorMsg
                signResult.resultBytes = "初始化错误".toByteArray()
                return@withContext signResult
            }

            //解析数字信封
            val byteLength = IntArray(1)
            // The output buffer is sized to the enveloped input, and openEnvelopeByte writes the
            // real output length into byteLength[0]. For example, a 512-byte envelope that yields
            // 300 bytes leaves byteLength[0] at 300, and only those 300 bytes are returned below.
            val envelopedDataTarget = ByteArray(this@DecryptEnvelopeBytesTask.envelopedData.size)
            nativeMethodWrapper.openEnvelopeByte(this@DecryptEnvelopeBytesTask.envelopedData,
                    this@DecryptEnvelopeBytesTask.envelopedData.size, envelopedDataTarget, byteLength)

            // Success is judged only by lastErrorCode after the call, and any bytes already
            // written to the buffer are discarded on failure.
            if (nativeMethodWrapper.lastErrorCode != 0) {
                signResult.resultCode = nativeMethodWrapper.lastErrorCode.toString()
                signResult.resultDesc = nativeMethodWrapper.lastErrorMsg
                signResult.resultBytes = "数字信封解析错误".toByteArray()
                return@withContext signResult
            }

            signResult.resultCode = ResultCodes.codeSuccess
            signResult.resultDesc = ResultCodes.messageSuccess
            signResult.resultBytes = envelopedDataTarget.copyOfRange(0, byteLength[0])

            signResult
        }

        certResultCallbackByte(signResult.flag, signResult.businessNo, signResult.resultCode,
                signResult.resultDesc, signResult.resultBytes)
    }
}
