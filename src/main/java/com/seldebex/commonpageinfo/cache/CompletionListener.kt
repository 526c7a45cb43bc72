/*
 * Declares a single callback method with no arguments and no result.
 */
package com.seldebex.commonpageinfo.cache

interface CompletionListener {
    fun onComplete()
}
