/*
 * Declares a callback type that passes its implementer a List of String values together.
 */
package com.seldebex.commonpageinfo.cache

interface StringListCallback {
    fun onResults(values: List<String>)
}
