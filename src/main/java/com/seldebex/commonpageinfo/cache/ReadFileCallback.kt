/*
 * Receives the bytes of one file read from the cache in a single call.
 */
package com.seldebex.commonpageinfo.cache

interface ReadFileCallback {

    fun onBytesRead(fileBytes: ByteArray)
}
