/*
 * Signs a Base64-encoded hash as PKCS#7 through the native wrapper on a background pool and
 * reports the outcome through a callback. The async block runs provider setup, certificate read,
 * an expiry check and signing in that order. At the first failure it returns early with a string
 * array. The suspending caller awaits that array and passes its first four entries to the callback
 * along with the PKCS#7 flag.
 */
package com.seldebex.hnxacasoftkey

import com.seldebex.commonlibsinterface.api.CertService
import com.seldebex.commonlibsinterface.model.AppParams
import com.seldebex.commonlibsinterface.model.ResultCodes
import com.seldebex.commonlibsinterface.util.getCertificateField
import com.seldebex.hnxacasoftkey.nativemethod.NativeMethodWrapper
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.CoroutineScope
import kotlinx.coroutines.experimental.async
import org.bouncycastle.util.encoders.Base64

/**
 *    flag 默认
 *    businessNo 调用时设置
 *    resultCode 结果码
 *    resultDesc 结果说明
 *    @param hashData hash值字符串
 */
suspend fun CoroutineScope.CertInfoCoroutine(hashData:String, paramsBean: AppParams, certResultCallback: (flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) -> Unit) {
    // CommonPool keeps the native calls off the caller's thread, and the await below suspends the
    // caller until the array is ready.
    val deferred = async(CommonPool) {
        val nativeMethod = NativeMethodWrapper.instance
        //对hash值字符串BASE64解码
        val hashDataBytes = Base64.decode(hashData)
        //证书初始化
        val initCode = nativeMethod.setProvider(paramsBean)
        if (initCode != 0) {
            return@async arrayOf(paramsBean.businessNo, "" + initCode, nativeMethod.lastErrorMsg, "初始化错误")
        }

        //获取证书
        val signCert = nativeMethod.getCert(2)
        // lastErrorCode is shared wrapper state, so it has to be read right after getCert, before
        // another native call can change it.
        if (nativeMethod.lastErrorCode != 0) {
            return@async arrayOf(paramsBean.businessNo, "" + nativeMethod.lastErrorCode, nativeMethod.lastErrorMsg, "证书读取错误")
        }

        //辨别证书是否有效，是否在有效期内
        val TimeLimited = getCertificateField(signCert, 12)?.toLong()
        // A missing field, or a value below the current epoch milliseconds, counts as expired; for
        // example, a field value of 1000 is long past, so this branch returns.
        if (TimeLimited == null || TimeLimited < System.currentTimeMillis()) {
            return@async arrayOf(paramsBean.businessNo, ResultCodes.codeServerError, ResultCodes.messageCertExpired, ResultCodes.messageCertExpired, ResultCodes.messageCertExpired, "MARK")
        }

        //设置p7签名参数
        nativeMethod.setParam("signtype", "pkcs7")
        //签名
        val result = arrayOf(paramsBean.businessNo, ResultCodes.codeSuccess, ResultCodes.messageSuccess, nativeMethod.signHashData(hashDataBytes))
        // The success array is built before this check, so on a signing error it is discarded and
        // replaced by the error array.
        if (nativeMethod.lastErrorCode != 0) {
            return@async  arrayOf(paramsBean.businessNo, "" + nativeMethod.lastErrorCode, nativeMethod.lastErrorMsg, "签名错误")
        }
        result
    }
    val result = deferred.await()
    // Only indices 0 to 3 reach the callback: the business number, the code, the message and the
    // signature or error text; any later entries are not passed on.
    certResultCallback(CertService.OPERATIONS.pkcs7SignFlag(), result[0], result[1], result[2], result[3])
}
