/*
 * Encrypts a string with a string key through the native wrapper on CommonPool and reports to a
 * callback. The async block returns a four-element array of business number, result code, message
 * and payload. execute passes these to the callback after the symmetric-encrypt flag. On failure,
 * the payload slot holds a fixed error text instead of ciphertext.
 */
package com.seldebex.hnxacasoftkey

import com.seldebex.commonlibsinterface.api.CertService
import com.seldebex.commonlibsinterface.model.AppParams
import com.seldebex.commonlibsinterface.model.ResultCodes
import com.seldebex.hnxacasoftkey.nativemethod.NativeMethodWrapper
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.CoroutineScope
import kotlinx.coroutines.experimental.async

/**
 * description: 对字符串进行加密
 */
internal class EncryptTask(
        private val paramsBean: AppParams,
        private val data: String,
        private val symkey: String,
        private val algorithm: Int,
        private val certResultCallback:(String, String, String, String, String) -> Unit
        )

{
    suspend fun CoroutineScope.execute() {
        val outcome = async(CommonPool) {
        val  secCtrl  = NativeMethodWrapper.instance
        var businessNo = paramsBean.businessNo
        var retcode = ResultCodes.codeSuccess
        var resultdes = ResultCodes.messageSuccess
        //初始化
        var result = secCtrl.setProvider(paramsBean)
        if (result != 0) {
            return@async arrayOf(businessNo,"" + result.toString(),secCtrl.lastErrorMsg,"初始化错误")}
            val encData = secCtrl.symmEncrypt(data,symkey,algorithm)
            // The error code is checked after the call, so encData is only returned when the
            // wrapper reports code 0.
            if (secCtrl.lastErrorCode != 0) {
                return@async arrayOf(businessNo,"" + secCtrl.lastErrorCode.toString(),secCtrl.lastErrorMsg,"对称加密错误")
            }

        return@async arrayOf(businessNo,retcode,resultdes,encData)
    }.await()

        certResultCallback(CertService.OPERATIONS.symmEncrypt, outcome[0], outcome[1], outcome[2], outcome[3])
    }

}
