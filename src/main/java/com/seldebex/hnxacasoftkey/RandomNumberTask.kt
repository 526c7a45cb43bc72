/*
 * Asks the native wrapper for a Base64 random value with length argument len, then reports it
 * through the callback. The outcome travels as a four-slot array: businessNo, code, message and
 * result text. The operation flag is supplied separately from randomFlag. Provider setup runs
 * first. A setup failure fills the array with its code and message, and the random call is
 * skipped.
 */
package com.seldebex.hnxacasoftkey

import com.seldebex.commonlibsinterface.api.CertService
import com.seldebex.commonlibsinterface.model.AppParams
import com.seldebex.commonlibsinterface.model.ResultCodes
import com.seldebex.hnxacasoftkey.nativemethod.NativeMethodWrapper
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.CoroutineScope
import kotlinx.coroutines.experimental.async

class RandomNumberTask(
    private val paramsBean: AppParams,
    private val len: Int,
    private val certOperateCallback: (String, String, String, String, String) -> Unit
) {
    suspend fun CoroutineScope.execute() {
        val result = async(CommonPool) {
            val secCtrl = NativeMethodWrapper
            //初始化
            var editResult = arrayOf("", "", "", "")
            editResult[0] = paramsBean.businessNo
            var errorCode = secCtrl.setProvider(paramsBean)
            if (errorCode != 0) {
                editResult[1] = "$errorCode"
                editResult[2] = secCtrl.lastErrorMsg
                editResult[3] = "初始化错误"
            } else {
                //生成随机数
                val rnd = secCtrl.genRandomBase64(len)
                // Each branch builds a fresh array and fills all four slots, so no value from an
                // earlier branch survives.
                editResult = arrayOf("", "", "", "")
                editResult[0] = paramsBean.businessNo
                editResult[1] = ResultCodes.codeSuccess
                editResult[2] = ResultCodes.messageSuccess
                editResult[3] = rnd
                // The random call returns a value even when it fails, so lastErrorCode is checked
                // afterwards. A nonzero code drops rnd and replaces the success fields.
                errorCode = secCtrl.lastErrorCode
                if (errorCode != 0) {
                    editResult = arrayOf("", "", "", "")
                    editResult[0] = paramsBean.businessNo
                    editResult[1] = "${secCtrl.lastErrorCode}"
                    editResult[2] = secCtrl.lastErrorMsg
                    editResult[3] = "生成真随机数失败"
                }
            }
            editResult
        }.await()
        // The flag comes from randomFlag, not from the array, which carries only the four
        // remaining callback arguments.
        certOperateCallback(
            CertService.OPERATIONS.randomFlag(),
            result[0],
            result[1],
            result[2],
            result[3]
        )
    }
}
