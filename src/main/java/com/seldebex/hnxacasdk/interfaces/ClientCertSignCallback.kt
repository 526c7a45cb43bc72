/*
 * Passes seven strings. The last three carry signCert, signData and signContent separately instead
 * of as one result.
 */
package com.seldebex.hnxacasdk.interfaces

interface ClientCertSignCallback {

    fun resultCallback(
        flag: String,
        businessNo: String,
        resultCode: String,
        resultDesc: String,
        signCert: String,
        signData: String,
        signContent: String
    )

}
