/*
 * Produces a PKCS7 signature over caller-supplied hash bytes in the background and passes the
 * outcome to a callback. The work sets up the native wrapper and reads the certificate with
 * getCert(2). It then compares certificate field 12, parsed as a Long, with the current epoch
 * milliseconds. If the certificate is still valid, it signs into a fixed buffer and Base64-encodes
 * the used part. Each failing stage fills a SignResult with the wrapper's code and message plus a
 * stage label, then returns early.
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

/**
 * 对哈希数据做 pkcs7 签名，并通过回调返回结果
 */
internal class SignCertCoroutine(
    private val paramsBean: AppParams,
    private val hashData: ByteArray,
    private val certResultCallback: (String, String, String, String, String) -> Unit
) {

    suspend fun run() {
        // 耗时操作放在 CommonPool 中执行
        val result: SignResult = async(context = CommonPool) {
            val mWrapper = NativeMethodWrapper
            val rec = SignResult()
            rec.businessNo = paramsBean.businessNo
            // The flag is set before any check, so every returned SignResult carries the
            // signHashData operation name.
            rec.flag = CertService.OPERATIONS.signHashData()
            val initRet = mWrapper.setProvider(paramsBean)
            if (initRet != 0) {
                rec.resultCode = initRet.toString()
                rec.resultDesc = mWrapper.lastErrorMsg
                rec.result = "初始化错误"
                return@async rec
            }
            val cert: String? = mWrapper.getCert(2)
            if (mWrapper.lastErrorCode != 0) {
                rec.resultCode = mWrapper.lastErrorCode.toString()
                rec.resultDesc = mWrapper.lastErrorMsg
                rec.result = "证书读取错误"
                return@async rec
            }
            // A null certificate field leaves dateNotAfter null and falls into the expired branch;
            // a non-numeric value makes toLong throw out through await.
            val notAfter: String? = getCertificateField(cert, 12)
            val dateNotAfter: Long? = notAfter?.toLong()
            // The comparison is inclusive: an expiry exactly equal to the current millisecond
            // still signs.
            if (dateNotAfter != null && dateNotAfter >= System.currentTimeMillis()) {
                mWrapper.setParam("signtype", "pkcs7") // 设置签名类型
                // The native call writes the real signature length into signDataLenTmp[0].
                val signDataTmp = ByteArray(10240)
                val signDataLenTmp = IntArray(1)
                mWrapper.signHashDataByte(
                    hashData,
                    hashData.size,
                    signDataTmp,
                    signDataLenTmp
                )
                if (mWrapper.lastErrorCode != 0) {
                    rec.resultCode = mWrapper.lastErrorCode.toString()
                    rec.resultDesc = mWrapper.lastErrorMsg
                    rec.result = "签名错误"
                    return@async rec
                }
                // 签名成功
                rec.resultCode = ResultCodes.codeSuccess
                rec.resultDesc = ResultCodes.messageSuccess
                // Only the reported length is kept, so a length of 1500 takes bytes 0 to 1499 of
                // the 10240-byte buffer.
                val signData = signDataTmp.copyOfRange(0, signDataLenTmp[0])
                rec.result = Base64.toBase64String(signData)
                return@async rec
            } else {
                // 证书已经过期
                rec.resultCode = ResultCodes.codeServerError
                rec.resultDesc = ResultCodes.messageCertExpired
                rec.result = ResultCodes.messageCertExpired
                rec.signData = ResultCodes.messageCertExpired
                rec.signCert = ResultCodes.messageCertExpired
                rec.signContent = "mark"
                return@async rec
            }
        }.await()
        // Only these five SignResult fields reach the caller.
        certResultCallback.invoke(result.flag, result.businessNo, result.resultCode, result.resultDesc, result.result)
    }

}
