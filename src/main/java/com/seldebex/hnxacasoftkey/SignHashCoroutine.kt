/*
 * Signs one Base64-encoded hash with the shared NativeMethodWrapper on CommonPool and reports the
 * outcome through a callback. The steps run in order, each able to return early: provider setup,
 * certificate read, expiry check, pkcs1 type, then signHashData. Every path yields a six-string
 * array that is unpacked by position after the signHash flag.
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

suspend fun CoroutineScope.signHashCoroutine(
    hashData: String,
    paramsBean: AppParams,
    certSignCallback: (flag: String, businessNo: String, resultCode: String, resultDesc: String, cert: String, result: String, signContent: String) -> Unit) {
    val signResult: Array<String> = async(CommonPool) {
        val wrapper = NativeMethodWrapper
        // Only the decoded bytes go to signHashData; the original text is echoed back in the last
        // slot.
        val hash = Base64.decode(hashData)
//      设置初始化参数
        val flag = wrapper.setProvider(paramsBean)
        if (flag != 0) {
            return@async arrayOf(paramsBean.businessNo, "" + flag, wrapper.getLastErrorMsg(), "初始化失败", "初始化失败", hashData)
        }
        // 获取证书
        val cert = wrapper.getCert(2)
        if (wrapper.getLastErrorCode() != 0) {
            return@async arrayOf(paramsBean.businessNo, "" + wrapper.getLastErrorCode(), wrapper.getLastErrorMsg(), "获取签名证书错误", "获取签名证书错误", hashData)
        }
        //证书有效期校验
        var certEndTime: Long? = getCertificateField(cert, 12)?.toLong()
        if (certEndTime == null || certEndTime < System.currentTimeMillis()) {
            // On expiry the last slot is "MARK" rather than the hash text.
            return@async arrayOf(paramsBean.businessNo, ResultCodes.codeServerError, ResultCodes.messageCertExpired, ResultCodes.messageCertExpired, ResultCodes.messageCertExpired, "MARK")
        }
        //    签名格式为pkcs1类型
        wrapper.setParam("signtype", "pkcs1")
        val resultByte = wrapper.signHashData(hash)
        if (wrapper.getLastErrorCode() != 0) {
            return@async arrayOf(paramsBean.businessNo, "" + wrapper.getLastErrorCode(), wrapper.getLastErrorMsg(), "hash签名错误", "hash签名错误", hashData)
        }
        return@async arrayOf(
            paramsBean.businessNo,
            ResultCodes.codeSuccess,
            ResultCodes.messageSuccess,
            cert,
            resultByte,
            hashData
        )
    }.await()
    // Indices follow the arrays above: business number, code, description, certificate, signature,
    // content.
    certSignCallback(CertService.OPERATIONS.signHashFlag(), signResult[0], signResult[1], signResult[2], signResult[3], signResult[4], signResult[5])
}
