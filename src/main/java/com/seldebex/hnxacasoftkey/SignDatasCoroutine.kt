/*
 * Signs every entry of a keyed map of byte arrays with the wrapper's certificate and reports one
 * Base64 signature per key through a callback. The work runs in async on CommonPool. It connects
 * the provider, reads the certificate and checks its end time, then sets signing type pkcs1 and
 * signs each entry in map iteration order into one shared buffer. The signatures and the
 * certificate are collected in a SignResult, and the awaiting coroutine forwards six of its fields
 * to certSignCallback. Any native error ends the work at that step.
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
import org.bouncycastle.util.encoders.Base64

/**
 * The keys of datas become the keys of the returned signature map; an empty map skips the loop and
 * still reports success, with an empty map and the certificate.
 */
class SignDatasCoroutine(
    private val paramsBean: AppParams,
    private val datas: Map<String, ByteArray>,
    private val certSignCallback: (
        flag: String?, businessNo: String?, resultCode: String?, resultDesc: String?, signCert: String?, signData: Map<String, String>?
    ) -> Unit
) {

    /**
     * An extension on CoroutineScope that suspends at await; each call redoes the provider setup
     * and the certificate read.
     */
    suspend fun CoroutineScope.signDatas() {
        val signResult = async(CommonPool) {
            with(NativeMethodWrapper.instance) {
                val signResult = SignResult()
                signResult.businessNo = paramsBean.businessNo
                signResult.flag = CertService.OPERATIONS.signDatasFlag()
                // Sized to datas so it can hold one signature per key; ArrayMap is the Android map
                // type, so this class needs the Android runtime.
                val signResultMap = ArrayMap<String, String>(datas.size)
                // One 512-byte buffer is reused for every entry; destSize[0] is rewritten on each
                // signing call, so each Base64 step reads only the current signature's bytes.
                val destData = ByteArray(512)
                val destSize = IntArray(1)
                // The provider is set first; a nonzero return is reported as the result code and
                // no certificate is read.
                val numConnect = setProvider(paramsBean)
                if (numConnect != 0) {
                    signResult.resultCode = numConnect.toString()
                    signResult.resultDesc = lastErrorMsg
                    signResult.result = "初始化错误"
                    // On this path signCert carries an error text instead of a certificate, and
                    // that text is what the callback receives.
                    signResult.signCert = "签名错误"
                    return@async signResult
                }
                val cert = getCert(2)
                // getCert signals failure through the wrapper's lastErrorCode, which is read right
                // after the call.
                if (lastErrorCode != 0) {
                    signResult.resultCode = lastErrorCode.toString()
                    signResult.resultDesc = lastErrorMsg
                    signResult.result = "读取证书错误"
                    signResult.signCert = "签名错误"
                    signResult.signContent = "mark"
                    return@async signResult
                }
                val subject = getCertificateField(cert, 12)
                // Read as epoch milliseconds. A null value goes to the expired branch, and a
                // non-numeric value makes toLong throw, which propagates out of await.
                val endTime = subject?.toLong()
                //本地验证时间有效
                if (endTime != null && endTime >= System.currentTimeMillis()) {
                    // The outcome of setting the signing type is checked before any entry is
                    // signed.
                    setParam("signtype", "pkcs1")
                    if (lastErrorCode != 0) {
                        signResult.resultCode = lastErrorCode.toString()
                        signResult.resultDesc = lastErrorMsg
                        signResult.result = "设置参数错误"
                        signResult.signCert = "签名错误"
                        return@async signResult
                    }
                    for (data in datas) {
                        // Each key is recorded with an empty string before it is signed. If that
                        // entry then fails, the reported map holds it as "" beside the earlier
                        // signatures; for example, keys a and b with b failing give {a: base64
                        // text, b: ""}.
                        signResultMap[data.key] = ""
                        signDataByte(data.value, data.value.size, 6, destData, destSize)
                        if (lastErrorCode != 0) {
                            signResult.resultCode = lastErrorCode.toString()
                            signResult.resultDesc = lastErrorMsg
                            signResult.result = "签名错误"
                            signResult.signCert = "签名错误"
                            // A failed entry stops the loop and reports its error fields, together
                            // with the entries signed so far.
                            signResult.signDatas = signResultMap
                            return@async signResult
                        }
                        // Replaces the placeholder with the Base64 of the first destSize[0] bytes
                        // of the shared buffer.
                        signResultMap[data.key] =
                                Base64.toBase64String(destData.copyOfRange(0, destSize[0]))
                    }
                    // On success, signCert carries the value returned by getCert, so callers get
                    // the certificate alongside the signatures.
                    signResult.signCert = cert
                    signResult.resultCode = ResultCodes.codeSuccess
                    signResult.resultDesc = ResultCodes.messageSuccess
                    signResult.result = ResultCodes.messageSuccess
                    signResult.signDatas = signResultMap

                    return@async signResult
                } else {
                    //证书过期
                    signResult.resultCode = ResultCodes.codeServerError
                    // Reached when endTime is null or earlier than now; signDatas is not assigned
                    // on this path.
                    signResult.resultDesc = ResultCodes.messageCertExpired
                    signResult.result = ResultCodes.messageCertExpired
                    signResult.signData = ResultCodes.messageCertExpired
                    signResult.signCert = ResultCodes.messageCertExpired
                    signResult.signContent = "mark"
                    return@async signResult
                }

            }

        }
        // Only flag, businessNo, resultCode, resultDesc, signCert and signDatas are forwarded;
        // result and signContent stay on the SignResult.
        signResult.await().let { result ->
            certSignCallback(
                result.flag,
                result.businessNo,
                result.resultCode,
                result.resultDesc,
                result.signCert,
                result.signDatas
            )
        }
    }
}
