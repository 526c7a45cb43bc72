/*
 * Generates a key pair through the native wrapper and reports the outcome to a callback. On
 * CommonPool it fills a SignResult with the business number and the key-pair flag from
 * CertService, sets the provider, and then calls genKeyPair. The caller awaits that bean and
 * passes its flag, business number, code, description and result to the callback.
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

//默认操作，产生密钥对
internal class OperateDefaultCertTask(
    private val paramsBean: AppParams,
    private val certOperateCallback: (flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) -> Unit
) {
    suspend operator fun CoroutineScope.invoke() {
        val signResult = async(CommonPool) {
            val nativeMethodWrapper = NativeMethodWrapper.instance
            val resultBean = SignResult()
            resultBean.businessNo = paramsBean.businessNo
            var flag = CertService.genKeyPairFlag()
            resultBean.flag = flag
            //初始化
            val initCode = nativeMethodWrapper.setProvider(paramsBean)
            // A nonzero provider code ends the task early, with that code as text and the
            // wrapper's last error message. The fixed initialization-error text goes into
            // resultBytes, not result.
            if (initCode != 0) {
                resultBean.resultCode = "" + initCode.toString()
                resultBean.resultDesc = nativeMethodWrapper.lastErrorMsg
                resultBean.resultBytes = "初始化错误".toByteArray()
                return@async resultBean
            }
            val genPubKey = nativeMethodWrapper.genKeyPair()
            // The immediately invoked lambda stores the wrapper's last error code as text in the
            // bean and returns it, so success needs that code to be 0 after genKeyPair. For
            // example, code 3 leaves "3" in resultCode, together with the native message and a
            // fixed failure text.
            val resultCode = {
                resultBean.resultCode = "" + nativeMethodWrapper.lastErrorCode.toString()
                resultBean.resultCode
            }()
            if (resultCode != "0") {
                resultBean.resultDesc = nativeMethodWrapper.lastErrorMsg
                resultBean.result = "生成密钥对失败"
                return@async resultBean
            }
            // On success the "0" stored above is replaced by the shared success code and message,
            // and the string returned by genKeyPair becomes the result.
            resultBean.resultCode = ResultCodes.codeSuccess
            resultBean.resultDesc = ResultCodes.messageSuccess
            resultBean.result = genPubKey
            return@async resultBean
        }
        val signResultAwait = signResult.await()
        certOperateCallback(signResultAwait.flag, signResultAwait.businessNo, signResultAwait.resultCode, signResultAwait.resultDesc, signResultAwait.result)
    }
}
