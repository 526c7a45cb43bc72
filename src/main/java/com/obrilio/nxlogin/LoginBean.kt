/*
 * Mutable data holder pairing a success flag with a token and message.
 */
package com.obrilio.nxlogin

data class LoginBean(
    var success: Boolean,
    var token: String,
    var msg: String
)
