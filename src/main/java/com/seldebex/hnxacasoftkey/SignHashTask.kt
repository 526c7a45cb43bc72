/*
 * Signs data with the signing certificate on the CommonPool pool and reports the outcome through a
 * seven-argument callback. Inside withContext the provider is set, the certificate is read, and
 * its end date is checked against the clock; only then is the data signed. Each step returns a
 * six-entry array of businessNo, code, description, cert, signValue and certSn, which run passes
 * to the callback once.
 */
package com.seldebex.hnxacasoftkey

import com.seldebex.commonlibsinterface.api.CertService
import com.seldebex.commonlibsinterface.model.AppParams
import com.seldebex.commonlibsinterface.model.ResultCodes
import com.seldebex.commonlibsinterface.util.getCertificateField
import com.seldebex.commonlibsinterface.util.logDebug
import com.seldebex.hnxacasoftkey.nativemethod.NativeMethodWrapper
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.withContext

internal class SignHashTask(private val data: String,
                            private val paramsBean: AppParams,
                            private val certSignCallback:
                                    (
                                    flag: String,
                                    businessNo: String,
                                    resultCode: String,
                                    resultDesc: String,
                                    cert: String,
                                    signValue: String,
                                    certSn: String
                            ) -> Unit
) {
    /**
     * 异步执行证书签名操作，并回调结果
     */
    suspend fun run() {

        val result = withContext(CommonPool) {

            // The data to be signed is written to the debug log before any native call.
            logDebug("签名函数子线程------data:" + data)

            val nativeMethodWrapper = NativeMethodWrapper

            val state = nativeMethodWrapper.setProvider(paramsBean)

            if (state != 0) {

                // Failure arrays put the error text in both the cert and signValue slots, keeping
                // six entries so that result[5] exists at the callback.
                return@withContext arrayOf(paramsBean.businessNo,
                        state.toString(),
                        nativeMethodWrapper.lastErrorMsg,
                        "初始化失败", "初始化失败", "MARK")
            }

            var cert: String
            var signValue: String
            // certSn holds the same fixed text on every path, including the early initialization
            // failure.
            val certSn: String = "MARK"

            //读取签名证书
            cert = nativeMethodWrapper.getCert(2)

            if (nativeMethodWrapper.lastErrorCode != 0) {
                return@withContext arrayOf(paramsBean.businessNo,
                        nativeMethodWrapper.lastErrorCode.toString(),
                        nativeMethodWrapper.lastErrorMsg,
                        "获取签名证书错误",
                        "获取签名证书错误", certSn)
            }

            // Field 12 is parsed as a Long and compared with System.currentTimeMillis, so it is
            // treated as epoch milliseconds. A null field takes the expired branch.
            val endDate = getCertificateField(cert, 12)?.toLong()

            if (endDate != null && endDate >= System.currentTimeMillis()) {

                //证书签名
                nativeMethodWrapper.setParam("signtype", "pkcs1")

                signValue = nativeMethodWrapper.signData(data, 6)

                if (nativeMethodWrapper.lastErrorCode != 0) {
                    return@withContext arrayOf(paramsBean.businessNo,
                            nativeMethodWrapper.lastErrorCode.toString(),
                            nativeMethodWrapper.lastErrorMsg,
                            "签名错误",
                            "签名错误", certSn)
                } else {
                    return@withContext arrayOf(paramsBean.businessNo,
                            ResultCodes.codeSuccess,
                            ResultCodes.messageSuccess,
                            cert, signValue, certSn)
                }
            } else {
                // A missing or past end date skips signing and returns the server-error code, with
                // the expired-certificate message in the description, cert and signValue slots.
                return@withContext arrayOf(paramsBean.businessNo,
                        ResultCodes.codeServerError,
                        ResultCodes.messageCertExpired,
                        ResultCodes.messageCertExpired,
                        ResultCodes.messageCertExpired, certSn)
            }
        }

        certSignCallback(CertService.OPERATIONS.signFlag(), result[0], result[1], result[2], result[3], result[4], result[5])
    }
}
