/*
 * Signs every entry of a byte map with the shared NativeMethodWrapper on CommonPool, then reports
 * the outcome through a callback. The wrapper is set up in a fixed order: provider, certificate
 * read, expiry check, then signature type pkcs7. Each native step reports failure only through
 * getLastErrorCode and getLastErrorMsg. The first setup failure returns early, so no entries are
 * signed.
 */
package com.seldebex.hnxacasoftkey

import android.util.ArrayMap
import com.seldebex.commonlibsinterface.api.CertService
import com.seldebex.commonlibsinterface.model.AppParams
import com.seldebex.commonlibsinterface.model.ResultCodes
import com.seldebex.commonlibsinterface.model.SignResult
import com.seldebex.commonlibsinterface.util.getCertificateField
import com.seldebex.hnxacasoftkey.nativemethod.NativeMethodWrapper
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.CoroutineScope
import kotlinx.coroutines.experimental.async

suspend fun CoroutineScope.signDataCoroutine2(
    paramsBean: AppParams,
    datas: Map<String, ByteArray>,
    certResultCallback: (flag: String, businessNo: String, resultCode: String, resultDesc: String, results: Map<String, ByteArray>) -> Unit) {
    // Await below suspends the caller until the SignResult is built, so the callback runs once,
    // after all native work ends.
    val signResult = async(CommonPool) {
        val wrapper = NativeMethodWrapper
        val result = SignResult()
        val results = ArrayMap<String, ByteArray>(datas.size)
        result.businessNo = paramsBean.businessNo
        result.flag = CertService.OPERATIONS.signDataFlag()
        // One buffer is reused for every entry; outlength[0] receives how many of its bytes the
        // latest call filled.
        val output = ByteArray(10240)
        val outlength = IntArray(1)
//      设置初始化参数
        val flag = wrapper.setProvider(paramsBean)
        if (flag != 0) {
            result.apply {
                resultCode = "" + flag.toString()
                resultDesc = wrapper.getLastErrorMsg()
                this.result = "初始化错误"
            }
            return@async result
        }
        // 获取证书
        val certBase64 = wrapper.getCert(2)
        if (wrapper.getLastErrorCode() != 0) {
            result.apply {
                resultCode = "" + wrapper.getLastErrorCode().toString()
                resultDesc = wrapper.getLastErrorMsg()
                this.result = "证书读取错误"
            }
            return@async result
        }
        //证书有效期校验
        var certEndTime: Long? = getCertificateField(certBase64, 12)?.toLong()
        if (certEndTime == null || certEndTime < System.currentTimeMillis()) {
            result.apply {
                resultCode = ResultCodes.codeServerError
                resultDesc = ResultCodes.messageCertExpired
                this.result = ResultCodes.messageCertExpired
                signData = ResultCodes.messageCertExpired
                signCert = ResultCodes.messageCertExpired
                signContent = "mark"
            }
            return@async result
        }
        //    明文需设置，签名格式为pkcs7类型
        wrapper.setParam("signtype", "pkcs7")
        if (wrapper.getLastErrorCode() != 0) {
            result.apply {
                resultCode = "" + wrapper.getLastErrorCode().toString()
                resultDesc = wrapper.getLastErrorMsg()
                this.result = "设置参数错误"
            }
            return@async result
        }
        var signFailed = false
        for (data in datas) {
            // An empty array is stored first, so a key whose signing fails still appears in
            // results, with no bytes.
            results[data.key] = "".toByteArray()
            wrapper.signDataByte(data.value, data.value.size, 6, output, outlength)
            if (wrapper.getLastErrorCode() != 0) {
                result.apply {
                    resultCode = "" + wrapper.getLastErrorCode().toString()
                    resultDesc = wrapper.getLastErrorMsg()
                    this.result = "签名错误"
                }
                signFailed = true
                // Later entries are still signed after a failure; result keeps the code and
                // message of the last failing entry.
                continue
            }
            // Copies only the filled part, e.g. a 1500-byte signature gives a 1500-byte array out
            // of the 10240-byte buffer.
            results[data.key] = output.copyOfRange(0, outlength[0])
        }
        result.apply {
            // Success codes are set only if no entry failed; results is attached either way.
            if (!signFailed) {
                resultCode = ResultCodes.codeSuccess
                resultDesc = ResultCodes.messageSuccess
            }
            this.results = results
        }
        return@async result
    }
    val result: SignResult = signResult.await()
    certResultCallback(result.flag, result.businessNo, result.resultCode, result.resultDesc, result.results)
}
