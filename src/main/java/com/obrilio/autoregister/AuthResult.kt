/*
 * Defines distinct integer codes for authentication outcomes: success, cancel and failure.
 */
package com.obrilio.autoregister

object AuthResult {
    const val success = 1
    const val cancel = 2
    const val fail = 3
}
