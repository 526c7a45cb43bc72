/*
 * Signs a string with the certificate held by a native provider and reports the outcome through a
 * callback. execute runs CertReadWork on the CommonPool, waits for it, then passes a flag from
 * CertService.OPERATIONS and the first four array elements to the callback. The worker calls the
 * shared NativeMethodWrapper instance in a fixed order: provider setup, certificate read, expiry
 * check, signature type, signing. It returns at the first failure.
 */
package com.seldebex.hnxacasoftkey

import com.seldebex.commonlibsinterface.api.CertService
import com.seldebex.commonlibsinterface.model.AppParams
import com.seldebex.commonlibsinterface.model.ResultCodes
import com.seldebex.commonlibsinterface.util.getCertificateField
import com.seldebex.hnxacasoftkey.nativemethod.NativeMethodWrapper
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.async

class CertResultTask(
        private val paramsBean: AppParams,
        private val data: String,
        private val certResultCallback: (
                flag: String,
                businessNo: String,
                resultCode: String,
                resultDesc: String,
                signCert: String
        ) -> Unit
) {

    suspend fun execute() {
        val certResultAsync = async(CommonPool) {
            CertReadWork().execute()
        }
        // await suspends the caller until the pool work is done, so the callback below runs in the
        // caller's coroutine and not on the pool.
        val certResult = certResultAsync.await()
        // Only indices 0 to 3 are forwarded, so any further array elements, such as the extra
        // entries on the expired path, never reach the callback.
        certResultCallback(
                CertService.OPERATIONS.certFlag(),
                certResult[0],
                certResult[1],
                certResult[2],
                certResult[3])
    }

    /**
     * Inner so it can read paramsBean and data from the enclosing task. It returns businessNo, a
     * result code, a message and a fourth value: the signature on success, otherwise a fixed label
     * or the expired message.
     */
    inner class CertReadWork {

        fun execute(): Array<String> {
            val nativeMethods = NativeMethodWrapper.instance

            val initResult = nativeMethods.setProvider(paramsBean)
            // A non-zero setProvider result ends the work at once, returning that code as text and
            // the wrapper's last error message, so no certificate is read.
            when (initResult) {
                0 -> {
                }
                else -> {
                    return arrayOf(paramsBean.businessNo,
                            "" + initResult.toString(),
                            nativeMethods.lastErrorMsg,
                            "初始化错误"
                    );
                }
            }

            //certificate
            val signCert = nativeMethods.getCert(2)

            // lastErrorCode is checked straight after getCert and taken as that call's status; a
            // non-zero value returns before signCert is parsed.
            if (nativeMethods.lastErrorCode != 0) {
                return arrayOf(paramsBean.businessNo,
                        "" + nativeMethods.lastErrorCode.toString(),
                        nativeMethods.lastErrorMsg,
                        "证书读取错误"
                );
            }

            //check if cert is expired (a missing expiry date counts as expired)
            val notAfterDate = getCertificateField(signCert, 12)
            // A null value counts as expired. Otherwise the value is compared as epoch
            // milliseconds, so an expiry only one millisecond before the current clock already
            // fails.
            val notAfter = notAfterDate?.toLong()
            if (notAfter == null || notAfter < System.currentTimeMillis()) {
                return arrayOf(paramsBean.businessNo,
                        ResultCodes.codeServerError,
                        ResultCodes.messageCertExpired,
                        ResultCodes.messageCertExpired,
                        ResultCodes.messageCertExpired,
                        "MARK")
            }
            //set algorithm
            nativeMethods.setParam("signtype", "pkcs7")
            //sign
            val result = arrayOf(paramsBean.businessNo,
                    ResultCodes.codeSuccess,
                    ResultCodes.messageSuccess,
                    nativeMethods.signData(data, 6));
            // signData has already run while result was built, so this check sees the signing
            // call's error state; on failure the prepared result is dropped.
            if (nativeMethods.lastErrorCode != 0) {
                return arrayOf(paramsBean.businessNo,
                        "" + nativeMethods.lastErrorCode.toString(),
                        nativeMethods.lastErrorMsg,
                        "签名错误"
                );
            }

            return result;

        }

    }
}
