/*
 * Declares a callback type that passes its implementer a single String value.
 */
package com.seldebex.commonpageinfo.cache

interface StringCallback2 {
    fun onResult(value: String)
}
