/*
 * Runs a symmetric decryption on the CommonPool and reports the outcome through a five-argument
 * callback whose first argument is the symmDecrypt operation name. The background block sets up
 * the native wrapper from the app params and then decrypts. Either failure turns into the same
 * four-slot array, filled with the wrapper's error code and message.
 */
package com.seldebex.hnxacasoftkey

import com.seldebex.commonlibsinterface.api.CertService
import com.seldebex.commonlibsinterface.model.AppParams
import com.seldebex.commonlibsinterface.model.ResultCodes
import com.seldebex.hnxacasoftkey.nativemethod.NativeMethodWrapper
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.async

/**
 * 对称解密数据，并通过回调返回结果
 */
internal class DecryptCertCoroutine(
    private val paramsBean: AppParams,
    private val encryptData: String,
    private val symkey: String,
    private val algorithm: Int,
    private val certResultCallback: (String, String, String, String, String) -> Unit
) {

    suspend fun run() {
        // 耗时操作放在 CommonPool 中执行
        val result: Array<String> = async(context = CommonPool) {
            val mWrapper = NativeMethodWrapper
            val initRet = mWrapper.setProvider(paramsBean)
            // A non-zero return from setProvider skips decryption entirely.
            if (initRet != 0) {
                return@async arrayOf(paramsBean.businessNo, initRet.toString(), mWrapper.lastErrorMsg, "初始化错误")
            }
            // The slot order is business number, code, description, result, matching the callback
            // arguments result[0] to result[3].
            val rec: Array<String> = arrayOf(paramsBean.businessNo,
                ResultCodes.codeSuccess, ResultCodes.messageSuccess,
                mWrapper.symmDecrypt(encryptData, symkey, algorithm))
            // The check comes after rec is built because symmDecrypt runs inside arrayOf, so its
            // output is dropped whenever lastErrorCode is non-zero.
            if (mWrapper.lastErrorCode != 0) {
                return@async arrayOf(paramsBean.businessNo, mWrapper.lastErrorCode.toString(), mWrapper.lastErrorMsg, "对称解密错误")
            }
            return@async rec
        }.await()
        // Every path yields exactly four slots, so indexes 0 to 3 are always present.
        certResultCallback.invoke(CertService.OPERATIONS.symmDecrypt(), result[0], result[1], result[2], result[3])
    }

}
