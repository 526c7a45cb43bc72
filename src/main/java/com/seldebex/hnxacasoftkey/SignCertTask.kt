/*
 * Signs a byte array with the native provider's certificate and reports every outcome as a
 * SignResult through a seven-argument callback. execute runs SignAsyncWork on the CommonPool,
 * awaits it, and unpacks the result's fields into the callback in order. The worker calls the
 * shared NativeMethodWrapper instance in sequence: provider setup, certificate read, expiry check,
 * setting signtype to pkcs1, and signing. It returns at the first failure, and every path sets
 * signContent to "mark".
 */
package com.seldebex.hnxacasoftkey

import com.seldebex.commonlibsinterface.api.CertService
import com.seldebex.commonlibsinterface.model.AppParams
import com.seldebex.commonlibsinterface.model.ResultCodes
import com.seldebex.commonlibsinterface.model.SignResult
import com.seldebex.commonlibsinterface.util.getCertificateField
import com.seldebex.hnxacasoftkey.nativemethod.NativeMethodWrapper
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.async
import org.bouncycastle.util.encoders.Base64

class SignCertTask(
        private val paramsBean: AppParams,
        private val data: ByteArray,
        private val certSignCallback: (
                flag: String,
                businessNo: String,
                resultCode: String,
                resultDesc: String,
                signCert: String,
                signData: String,
                signContent: String
        ) -> Unit
) {

    suspend fun execute() {
        val signResultAsync = async(CommonPool) {
            SignAsyncWork().execute()
        }
        val signResult = signResultAsync.await()
        // The callback runs after await in the caller's coroutine. Fields are passed positionally,
        // so their order must match the callback's parameter list.
        certSignCallback(
                signResult.flag,
                signResult.businessNo,
                signResult.resultCode,
                signResult.resultDesc,
                signResult.signCert,
                signResult.signData,
                signResult.signContent
        )
    }

    inner class SignAsyncWork {

        fun execute(): SignResult {
            val nativeMethods = NativeMethodWrapper.instance
            // businessNo and flag are set before any native call, so every early return still
            // carries them.
            val signResult = SignResult()
            signResult.businessNo = paramsBean.businessNo
            signResult.flag = CertService.OPERATIONS.signFlag()

            val initResult = nativeMethods.setProvider(paramsBean)
            // A non-zero setup code fills resultCode, and the wrapper's message fills resultDesc.
            // signData and signCert get a fixed label instead of data.
            when (initResult) {
                0 -> {
                }
                else -> {
                    signResult.resultCode = "" + initResult.toString()
                    signResult.resultDesc = nativeMethods.lastErrorMsg
                    signResult.result = "初始化错误"
                    signResult.signData = "签名错误"
                    signResult.signCert = "签名错误"
                    signResult.signContent = "mark"
                    return signResult
                }
            }

            //certificate
            val signCert = nativeMethods.getCert(2)

            // The error code is checked straight after getCert, before the expiry check parses
            // signCert.
            if (nativeMethods.lastErrorCode != 0) {
                signResult.resultCode = "" + nativeMethods.lastErrorCode.toString()
                signResult.resultDesc = nativeMethods.lastErrorMsg
                signResult.result = "读取证书错误"
                signResult.signData = "签名错误"
                signResult.signCert = "签名错误"
                signResult.signContent = "mark"
                return signResult
            }

            //普通签名
            //check if cert is expired (a missing expiry date counts as expired)
            val notAfterDate = getCertificateField(signCert, 12)
            val notAfter = notAfterDate?.toLong()
            // A missing expiry counts as expired. Otherwise it is compared with
            // System.currentTimeMillis, so a value one millisecond in the past already fails. This
            // path returns codeServerError, with the expired message in resultDesc, result,
            // signData and signCert.
            if (notAfter == null || notAfter < System.currentTimeMillis()) {
                signResult.resultCode = ResultCodes.codeServerError
                signResult.resultDesc = ResultCodes.messageCertExpired
                signResult.result = ResultCodes.messageCertExpired
                signResult.signData = ResultCodes.messageCertExpired
                signResult.signCert = ResultCodes.messageCertExpired
                signResult.signContent = "mark"
                return signResult
            }
            //set algorithm
            nativeMethods.setParam("signtype", "pkcs1")
            // The signtype setting is checked here, so signDataByte never runs after setParam has
            // reported an error.
            if (nativeMethods.lastErrorCode != 0) {
                signResult.resultCode = "" + nativeMethods.lastErrorCode.toString()
                signResult.resultDesc = nativeMethods.lastErrorMsg
                signResult.result = "设置参数错误"
                signResult.signData = "签名错误"
                signResult.signCert = "签名错误"
                signResult.signContent = "mark"
                return signResult
            }
            //sign
            val times = IntArray(1)
            // A fixed 512-byte output buffer. After signDataByte, times[0] is read as the number
            // of signature bytes written into it.
            val signedData = ByteArray(512)
            nativeMethods.signDataByte(data,
                    data.size, 6, signedData, times)
            if (nativeMethods.lastErrorCode != 0) {
                signResult.resultCode = "" + nativeMethods.lastErrorCode.toString()
                signResult.resultDesc = nativeMethods.lastErrorMsg
                signResult.result = "签名错误"
                signResult.signData = "签名错误"
                signResult.signCert = "签名错误"
                signResult.signContent = "mark"
                return signResult
            }

            signResult.resultCode = ResultCodes.codeSuccess
            signResult.resultDesc = ResultCodes.messageSuccess
            signResult.result = ResultCodes.messageSuccess
            // Only the first times[0] bytes are encoded; for example, 256 bytes become a
            // 344-character Base64 string. copyOfRange needs times[0] between 0 and 512, or it
            // throws.
            signResult.signData = Base64.toBase64String(signedData.copyOfRange(0, times[0]))
            // The certificate string from getCert is returned unchanged alongside the signature.
            signResult.signCert = signCert
            signResult.signContent = "mark"
            return signResult

        }

    }
}
