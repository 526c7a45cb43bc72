/*
 * Hashes a byte array through the shared native wrapper on the CommonPool dispatcher and reports
 * the digest through a five-string callback. The steps run in a fixed order: configure the
 * provider from the app parameters, call the native hash into a local buffer, read the wrapper's
 * last error code, then fill a SignResult. Each failure returns early with the numeric code, the
 * wrapper's message and a fixed text, so the callback still runs once.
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
import org.bouncycastle.util.encoders.Base64

class ByteHashCoroutine(
        private val paramsBean: AppParams,
        private val data: ByteArray,
        private val algorithm: String,
        private val certResultCallback: (flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) -> Unit) {

    /**
     * As a CoroutineScope extension it needs a scope receiver to be called, and it suspends until
     * the background block completes.
     */
    suspend fun CoroutineScope.run() {
        val result = async(CommonPool) {
            val client = NativeMethodWrapper
            val signResult = SignResult()
            signResult.businessNo = this@ByteHashCoroutine.paramsBean.businessNo
            signResult.flag = CertService.OPERATIONS.hashFlag()
            // A non-zero return means the provider was not set up, so the hash is skipped and the
            // code is reported as a decimal string, for example -1 becomes "-1".
            var code = client.setProvider(paramsBean)
            if (code != 0) {
                signResult.resultCode = "" + code.toString()
                signResult.resultDesc = client.getLastErrorMsg()
                signResult.result = "初始化错误"
                return@async signResult
            }

            // the native call writes the hash here and its length into length[0]
            val output = ByteArray(100)
            val length = IntArray(1)
            // algorithm must hold a decimal integer; otherwise toInt throws, await rethrows it,
            // and the callback is not invoked.
            client.hashDataByte(this@ByteHashCoroutine.data,
                    this@ByteHashCoroutine.data.size,
                    this@ByteHashCoroutine.algorithm.toInt(),
                    output,
                    length
            )
            val err = client.getLastErrorCode()
            if (err != 0) {
                signResult.resultCode = "" + client.getLastErrorCode().toString()
                signResult.resultDesc = client.getLastErrorMsg()
                signResult.result = "Hash函数异常"
                return@async signResult
            }
            signResult.resultCode = ResultCodes.codeSuccess
            signResult.resultDesc = ResultCodes.messageSuccess
            // Only the first length[0] bytes are encoded, so a 32-byte digest gives 44 Base64
            // characters.
            signResult.result = Base64.toBase64String(output.copyOfRange(0, length[0]))
            return@async signResult
        }.await()
        this@ByteHashCoroutine.certResultCallback.invoke(
                result.flag,
                result.businessNo,
                result.resultCode,
                result.resultDesc,
                result.result
        )
    }
}
