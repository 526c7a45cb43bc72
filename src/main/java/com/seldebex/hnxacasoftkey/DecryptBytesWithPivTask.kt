/*
 * Decrypts a byte array with a symmetric key and IV through the native wrapper and reports the
 * outcome through a callback. execute first configures the provider from the app parameters, then
 * runs the native decryption into a preallocated buffer. It puts the code, message and bytes into
 * a SignResult whose flag marks symmetric decryption. On any failure, the bytes carry a fixed
 * error text rather than plaintext.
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

/**
 * description: 对数据进行对称解密
 */
internal class DecryptBytesWithPivTask(
        private val paramsBean: AppParams,
        private val encryptData: ByteArray,
        private val symkey: ByteArray,
        private val pcIV: ByteArray,
        private val algorithm: Int,
        private val certResultCallbackByte:(String, String, String, String, ByteArray) -> Unit
        )


{


    suspend fun CoroutineScope.execute() {
        // The native work runs on CommonPool, and await suspends the caller until it finishes, so
        // the callback always runs after the result is complete.
        val certResultBean = async(CommonPool) {

            val secCtrl = NativeMethodWrapper.instance
            val certResultBean = SignResult()
            certResultBean.businessNo = paramsBean.businessNo
            certResultBean.flag = CertService.OPERATIONS.symmDecrypt

            var result: Int
            result = secCtrl.setProvider(paramsBean)
            if (result != 0) {
                certResultBean.resultCode = "" +  result.toString()
                certResultBean.resultDesc = secCtrl.lastErrorMsg
                certResultBean.resultBytes = "初始化错误".toByteArray()

                return@async certResultBean
            }
            // The plaintext is expected to fit in the ciphertext length plus 16 bytes; for
            // example, 32 input bytes give a 48-byte buffer, and the native call reports the real
            // length in len[0].
            var decryptData = ByteArray(encryptData.size + 16)
            var len = IntArray(1)

            secCtrl.symmDecryptByte(encryptData, encryptData.size, pcIV, pcIV.size, symkey, symkey.size, algorithm.toLong(), decryptData, len)
            // Failure is read from lastErrorCode after the call rather than from a return value,
            // so this check has to come right after the call.
            if (secCtrl.lastErrorCode != 0) {
                certResultBean.resultCode = "" +  secCtrl.lastErrorCode.toString()
                certResultBean.resultDesc = secCtrl.lastErrorMsg
                certResultBean.resultBytes = "对称解密错误".toByteArray()
                return@async  certResultBean
            }
            certResultBean.resultCode = ResultCodes.codeSuccess
            certResultBean.resultDesc = ResultCodes.messageSuccess
            // Trims the buffer to the reported length; for example, a 48-byte buffer with len[0] =
            // 27 returns 27 bytes.
            certResultBean.resultBytes = decryptData.copyOfRange(0,len[0])

            return@async certResultBean
        }.await()

        certResultCallbackByte(certResultBean.flag, certResultBean.businessNo, certResultBean.resultCode, certResultBean.resultDesc, certResultBean.resultBytes)
    }


}
