/*
 * Receives a login outcome: a token string on success, a message on failure.
 */
package com.obrilio.nxlogin

interface LoginCallback {

    fun success(token: String)
    fun fail(msg: String)

}
