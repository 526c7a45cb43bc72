/*
 * Signs one byte array with the certificate held by the native wrapper and passes the outcome to a
 * callback. signData runs its work in async on CommonPool. That work connects the provider, reads
 * the certificate, checks the certificate's end time against the clock, makes a pkcs7 signature
 * and fills a SignResult. The calling coroutine then awaits that result and passes five of its
 * fields to certResultCallback. Each early return skips all later steps, so a call that completes
 * normally invokes the callback once.
 */
package com.seldebex.hnxacasoftkey

import com.seldebex.commonlibsinterface.api.CertService
import com.seldebex.commonlibsinterface.model.AppParams
import com.seldebex.commonlibsinterface.model.ResultCodes
import com.seldebex.commonlibsinterface.model.SignResult
import com.seldebex.commonlibsinterface.util.getCertificateField
import com.seldebex.hnxacasoftkey.nativemethod.NativeMethodWrapper
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.CoroutineScope
import kotlinx.coroutines.experimental.async
import org.bouncycastle.util.encoders.Base64

/**
 * Holds the request parameters, the bytes to sign and the callback; nothing is kept between calls,
 * so each signData call repeats the whole native sequence.
 */
class SignDataCoroutine(
    private val paramsBean: AppParams,
    private val data: ByteArray,
    private val certResultCallback: (
        flag: String?,
        businessNo: String?,
        resultCode: String?,
        resultDesc: String?,
        result: String?
    ) -> Unit
) {

    /**
     * Declared as a CoroutineScope extension, so it can only be called with a scope receiver; it
     * suspends at await until the pool work finishes.
     */
    suspend fun CoroutineScope.signData() {
        val signResult = async(CommonPool) {
            // with makes lastErrorCode, lastErrorMsg and the native calls below resolve against
            // the shared wrapper instance, whose error fields reflect its most recent call.
            with(NativeMethodWrapper.instance) {
                val signResult = SignResult()
                signResult.businessNo = paramsBean.businessNo
                signResult.flag = CertService.OPERATIONS.signDataFlag()
                // The provider is set up before any certificate access; a nonzero return ends the
                // work here and becomes the result code.
                val numConnect = setProvider(paramsBean)
                if (numConnect != 0) {
                    signResult.resultCode = numConnect.toString()
                    signResult.resultDesc = lastErrorMsg
                    signResult.result = "初始化错误"
                    return@async signResult
                }
                val cert = getCert(2)
                // getCert reports failure through the wrapper's lastErrorCode rather than its
                // return value, so this check reads that state right after the call.
                if (lastErrorCode != 0) {
                    signResult.resultCode = lastErrorCode.toString()
                    signResult.resultDesc = lastErrorMsg
                    signResult.result = "证书读取错误"
                    return@async signResult
                }
                val subject = getCertificateField(cert, 12)
                // The field is read as milliseconds. A null field falls through to the expired
                // branch, while a non-numeric one makes toLong throw NumberFormatException; await
                // then rethrows it and the callback is not reached.
                val endTime = subject?.toLong()
                //本地验证时间有效
                if (endTime != null && endTime >= System.currentTimeMillis()) {
                    // The check passes when endTime is at or after the current time; for example,
                    // endTime 1000 with the clock at 1000 still signs.
                    setParam("signtype", "pkcs7")
                    // The signature is written into this fixed buffer and destSize[0] receives its
                    // length; only that prefix is Base64-encoded below.
                    val destData = ByteArray(10240)
                    val destSize = IntArray(1)
                    signDataByte(data, data.size, 6, destData, destSize)
                    if (lastErrorCode != 0) {
                        signResult.resultCode = lastErrorCode.toString()
                        signResult.resultDesc = lastErrorMsg
                        signResult.result = "签名错误"
                        return@async signResult
                    }
                    signResult.resultCode = ResultCodes.codeSuccess
                    signResult.resultDesc = ResultCodes.messageSuccess
                    // For example, destSize[0] = 3 encodes just destData[0..2] into a
                    // four-character string and ignores the rest of the buffer.
                    signResult.result = Base64.toBase64String(destData.copyOfRange(0, destSize[0]))
                    return@async signResult
                }
                //证书过期
                signResult.resultCode = ResultCodes.codeServerError
                // Reached when endTime is null or already past.
                signResult.resultDesc = ResultCodes.messageCertExpired
                signResult.result = ResultCodes.messageCertExpired
                // signData, signCert and signContent are set on the result, but only flag,
                // businessNo, resultCode, resultDesc and result reach certResultCallback.
                signResult.signData = ResultCodes.messageCertExpired
                signResult.signCert = ResultCodes.messageCertExpired
                signResult.signContent = "mark"
                return@async signResult
            }

        }
        // After await resumes, the callback runs in the calling coroutine, not on CommonPool.
        signResult.await().let { result ->
            certResultCallback(
                result.flag,
                result.businessNo,
                result.resultCode,
                result.resultDesc,
                result.result
            )
        }
    }


}
