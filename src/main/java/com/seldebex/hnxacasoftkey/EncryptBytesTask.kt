/*
 * Encrypts a byte array with a symmetric key and IV through the native wrapper on a background
 * pool and hands the result to a callback. execute configures the provider, encrypts into a buffer
 * and fills a SignResult flagged as symmetric encryption. The callback receives the flag, business
 * number, code, message and bytes in that order. Error paths put a fixed error text in the bytes.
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
 * description: 对数据进行加密
 */
internal class EncryptBytesTask(
        private val paramsBean: AppParams,
        private val data: ByteArray,
        private val symkey: ByteArray,
        private val pcIV: ByteArray,
        private val algorithm: Int,
        private val certResultCallbackByte:(String, String, String, String, ByteArray) -> Unit
     )


{
    suspend fun CoroutineScope.execute() {
        val certResultBean = async(CommonPool) {
            val secCtrl = NativeMethodWrapper.instance
            val certResultBean = SignResult()
            certResultBean.businessNo = paramsBean.businessNo
            certResultBean.flag = CertService.OPERATIONS.symmEncrypt

            var result: Int
            // A nonzero result stops before encryption and returns that code with the wrapper's
            // last error message.
            result = secCtrl.setProvider(paramsBean)
            if (result != 0) {
                certResultBean.resultCode = "" +  result.toString()
                certResultBean.resultDesc = secCtrl.lastErrorMsg
                certResultBean.resultBytes = "初始化错误".toByteArray()
                return@async certResultBean
            }
            // Rounds data.size + 16 down to a multiple of 16, which gives the next multiple of 16
            // above the input size: 10 bytes get 16, 16 bytes get 32, and an empty array gets 16.
            var encryptData= ByteArray((data.size + 16)/16*16)
            var len = IntArray(1)
            secCtrl.symmEncryptByte(data, data.size,pcIV, pcIV.size,symkey, symkey.size, algorithm.toLong(), encryptData, len)
            // Success is judged by lastErrorCode alone, and len[0] is only read after this check
            // passes.
            if (secCtrl.lastErrorCode != 0) {
                certResultBean.resultCode = "" +  secCtrl.lastErrorCode.toString()
                certResultBean.resultDesc = secCtrl.lastErrorMsg
                certResultBean.resultBytes = "对称加密错误".toByteArray()
                return@async  certResultBean
            }
            certResultBean.resultCode = ResultCodes.codeSuccess
            certResultBean.resultDesc = ResultCodes.messageSuccess
            certResultBean.resultBytes = encryptData.copyOfRange(0,len[0])

            return@async certResultBean
        }.await()



        certResultCallbackByte(certResultBean.flag, certResultBean.businessNo, certResultBean.resultCode, certResultBean.resultDesc, certResultBean.resultBytes)
    }


}
