/*
 * Supplies a hostname verifier that logs each call, rejects a null hostname or session, and
 * otherwise returns whatever the platform's default HttpsURLConnection verifier decides.
 */
package com.seldebex.commonlibsinterface.util

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

object AcceptAllHostnameVerifier : HostnameVerifier {
    override fun verify(s: String?, sslSession: SSLSession?): Boolean {

        logDebug("----htts-----HostnameVerifier verify()----htts-----")
        if (s == null || sslSession == null) return false
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession)
    }
}
