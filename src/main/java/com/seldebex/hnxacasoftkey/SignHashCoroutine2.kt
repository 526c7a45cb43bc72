/*
 * Produces a PKCS#1 signature over raw hash bytes through the native wrapper on a background pool
 * and delivers it as seven callback arguments. A SignResult is filled step by step through
 * provider setup, certificate read, expiry check, parameter set and signing. After each step a
 * check returns early once every field holds error text. On success the object carries the Base64
 * signature and the certificate string, and the awaiting caller unpacks it field by field into the
 * callback.
 */
package com.seldebex.hnxacasoftkey

import com.seldebex.commonlibsinterface.api.CertService
import com.seldebex.commonlibsinterface.model.AppParams
import com.seldebex.commonlibsinterface.model.ResultCodes
import com.seldebex.commonlibsinterface.model.SignResult
import com.seldebex.commonlibsinterface.util.getCertificateField
import com.seldebex.hnxacasoftkey.nativemethod.NativeMethodWrapper
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.CoroutineScope
import kotlinx.coroutines.experimental.async
import org.bouncycastle.util.encoders.Base64

suspend fun CoroutineScope.SignHashCoroutine2(paramsBean: AppParams, hashData: ByteArray, certSignCallback: (flag: String, businessNo: String, resultCode: String, resultDesc: String, signCert: String, signData: String, signContent: String) -> Unit) {
    val deferred = async(CommonPool) {
        val nativeMethod = NativeMethodWrapper.instance
        // Business number and flag are set before any step runs, so every early return still
        // carries them.
        val signResult = SignResult()
        signResult.businessNo = paramsBean.businessNo
        signResult.flag = CertService.OPERATIONS.pkcs1SignFlag()

        //证书初始化
        val initCode = nativeMethod.setProvider(paramsBean)
        // Setup reports failure through its return value, whereas the later steps are checked
        // through the wrapper's shared lastErrorCode.
        if (initCode != 0) {
            signResult.resultCode = "" + initCode
            signResult.resultDesc = nativeMethod.lastErrorMsg
            signResult.result = "初始化错误"
            signResult.signData = "签名错误"
            signResult.signCert = "签名错误"
            signResult.signContent = "mark"
            return@async signResult
        }

        //获取证书
        val signCert = nativeMethod.getCert(2)
        if (nativeMethod.lastErrorCode != 0) {
            signResult.resultCode = "" + nativeMethod.lastErrorCode
            signResult.resultDesc = nativeMethod.lastErrorMsg
            signResult.result = "读取证书错误"
            signResult.signData = "签名错误"
            signResult.signCert = "签名错误"
            signResult.signContent = "mark"
            return@async signResult
        }

        //辨别证书是否有效，是否在有效期内
        val TimeLimited = getCertificateField(signCert, 12)?.toLong()
        // The certificate field is parsed as a Long and compared with the current epoch
        // milliseconds; a missing field counts as expired, just like a past value.
        if (TimeLimited == null || TimeLimited < System.currentTimeMillis()) {
            signResult.resultCode = ResultCodes.codeServerError
            signResult.resultDesc = ResultCodes.messageCertExpired
            signResult.result = ResultCodes.messageCertExpired
            signResult.signData = ResultCodes.messageCertExpired
            signResult.signCert = ResultCodes.messageCertExpired
            signResult.signContent = "mark"
            return@async signResult
        }

        //设置p1签名参数
        //签名
        nativeMethod.setParam("signtype", "pkcs1")
        // The error code is read immediately after setParam, because the signing call that follows
        // would overwrite the shared error state.
        if (nativeMethod.lastErrorCode != 0) {
            signResult.resultCode = "" + nativeMethod.lastErrorCode
            signResult.resultDesc = nativeMethod.lastErrorMsg
            signResult.result = "设置参数错误"
            signResult.signData = "签名错误"
            signResult.signCert = "签名错误"
            signResult.signContent = "mark"
            return@async signResult
        }
        // The output buffer has a fixed size of 512 bytes, and the native call writes the actual
        // signature length into signLen[0].
        val signByte = ByteArray(512)
        val signLen = IntArray(1)
        nativeMethod.signHashDataByte(hashData, hashData.size, signByte, signLen)
        if (nativeMethod.lastErrorCode != 0) {
            signResult.resultCode = "" + nativeMethod.lastErrorCode
            signResult.resultDesc = nativeMethod.lastErrorMsg
            signResult.result = "签名错误"
            signResult.signData = "签名错误"
            signResult.signCert = "签名错误"
            signResult.signContent = "mark"
            return@async signResult
        }

        signResult.resultCode = ResultCodes.codeSuccess
        signResult.resultDesc = ResultCodes.messageSuccess
        signResult.result = ResultCodes.messageSuccess
        // Only the first signLen[0] bytes are encoded; for example, a 256-byte signature gives
        // copyOfRange(0, 256), which drops the 256 unused buffer bytes.
        signResult.signData = Base64.toBase64String(signByte.copyOfRange(0, signLen[0]))
        // signCert is the string returned by getCert, passed through unchanged.
        signResult.signCert = signCert
        signResult.signContent = "mark"

        signResult
    }
    val result = deferred.await()
    // Argument order follows the callback signature, so signCert comes before signData here.
    certSignCallback(result.flag, result.businessNo, result.resultCode,  result.resultDesc, result.signCert, result.signData, result.signContent)
}
