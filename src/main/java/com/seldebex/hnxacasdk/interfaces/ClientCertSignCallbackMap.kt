/*
 * Carries one signCert string shared by all entries, plus a map of named string results whose
 * values may be null.
 */
package com.seldebex.hnxacasdk.interfaces

interface ClientCertSignCallbackMap {

    fun resultCallback(
        flag: String,
        businessNo: String,
        resultCode: String,
        resultDesc: String,
        signCert: String,
        results: Map<String, String?>
    )

}
